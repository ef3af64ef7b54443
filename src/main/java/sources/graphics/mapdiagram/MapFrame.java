/*
 * Builds an internal frame that draws a GeoMap bound to a categorical variable. The variable names
 * the frame and is its only entry in vars. The MapPanel content is registered with the data set's
 * selectioner so it hears selection changes.
 */
package sources.graphics.mapdiagram;

import javax.swing.ImageIcon;

import sources.CategorialVariable;
import sources.LDataSet;
import sources.Variable;
import sources.gui.SavePrintIntFrame;
import sources.tools.GeoMap;

public class MapFrame extends SavePrintIntFrame {



  public MapFrame(LDataSet dat, GeoMap map, CategorialVariable binvar) {
    super(dat.getJPEGSaver(), "Map, Binding: " + binvar.getName(),
        dat);

    vars = new Variable[1];
    vars[0] = binvar;

    setFrameIcon(new ImageIcon(this.getClass().getResource("/Icons/MapButton.gif")));

    pan2 = new MapPanel(dat, map, binvar, this);
    dat.getSelectioner().addSelectionListener((MapPanel) pan2);
    addComponent(pan2);
  }

  private final void initComponents() {
    pack();
  }
}
