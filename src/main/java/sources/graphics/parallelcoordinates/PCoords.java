package sources.graphics.parallelcoordinates;

import sources.LDataSet;
import sources.Variable;
import sources.gui.SavePrintIntFrame;
import sources.tools.SelectionListener;

/**
 * This class creates the frame for the parallel coordinate matrix.
 *
 *
 */


public class PCoords extends SavePrintIntFrame    {

     private final void initComponents ()
    {
                pack ();
    }

    /** Creates the parallel coordinate matrix.
      * @param dat The interactive data set.
      * @param acon The columns for the plot.
      * @param con The columns that will be shown as graphics.
     * */

     public PCoords(LDataSet dat, Variable[] acon, int[] con) {
            super(dat.getJPEGSaver(),"Parallel Coordinates", dat);

            // acon holds all columns and con the indices that are drawn.
            pan2 = new PCPanel(dat,acon,con, this);

            // The cast requires PCPanel to implement SelectionListener. Registering it lets the
            // panel receive selection changes from the data set's selectioner.
            dat.getSelectioner().addSelectionListener((SelectionListener)pan2);

            this.addComponent(pan2);
    }




}
