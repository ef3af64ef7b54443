package sources.graphics.mosaicplot;

import javax.swing.ImageIcon;

import sources.CategorialVariable;
import sources.LDataSet;
import sources.gui.SavePrintIntFrame;

/**
 * This class creates a frame for the mosaicplot.
 *
 *
 */




public class MosaicPlot extends SavePrintIntFrame   {

     private final void initComponents ()
    {
                pack ();
    }

    /** Creates the mosaicplot.
      * @param vars The variables for the plot.
     * @param d The interactive data set.
     * */

     public MosaicPlot(CategorialVariable[] vars, LDataSet d) {
               super(d.getJPEGSaver(), "Fluctuation Diagram ", d);

            this.vars = vars;
            this.setFrameIcon(new ImageIcon(this.getClass().getResource("/Icons/MosaicButton.gif")));

            // The panel gets this frame as well as the data and the variables.
            pan2 = new MosaicPanel(d,vars,this);
            // The cast requires the panel just built to be a MosaicPanel. Registering it with the
            // data set's selectioner lets it receive selection changes made in other views.
            d.getSelectioner().addSelectionListener((MosaicPanel)pan2);

            addComponent(pan2);
                 

    }

}
