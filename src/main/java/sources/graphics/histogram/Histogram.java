/*
 * Builds an internal frame showing a histogram of one continuous variable. The variable becomes
 * the frame's single entry in vars, and a HistoPanel is added as content and registered for the
 * data set's selection changes.
 */
package sources.graphics.histogram;

import javax.swing.ImageIcon;

import sources.ContinuousVariable;
import sources.LDataSet;
import sources.Variable;
import sources.gui.SavePrintIntFrame;

public class Histogram extends SavePrintIntFrame {


  public Histogram(ContinuousVariable v, LDataSet data) {

    super(data.getJPEGSaver(), "Histogram of " + v.getName(), data);
    vars = new Variable[1];
    vars[0] = v;
    setFrameIcon(new ImageIcon(this.getClass().getResource("/Icons/HistogrammButton.gif")));

    pan2 = new HistoPanel(data, v, this);
    data.getSelectioner().addSelectionListener((HistoPanel) pan2);

    addComponent(pan2);
  }

  private final void initComponents() {
    pack();
  }
}
