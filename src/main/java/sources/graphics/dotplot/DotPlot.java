/*
 * Opens a frame showing a dot plot of one continuous variable. Its DotPlotPane is registered with
 * the data set's selectioner so it is told of selection changes.
 */
package sources.graphics.dotplot;

import javax.swing.ImageIcon;

import sources.ContinuousVariable;
import sources.LDataSet;
import sources.Variable;
import sources.gui.SavePrintIntFrame;

public class DotPlot extends SavePrintIntFrame {

    public DotPlot(LDataSet data, ContinuousVariable var) {
        super(data.getJPEGSaver(), "Dotplot of " + var.getName(), data);
        vars = new Variable[1];
        vars[0] = var;
        setFrameIcon(new ImageIcon(getClass().getResource("/Icons/BoxplotButton.gif")));
        pan2 = new DotPlotPane(data, var, this);
        data.getSelectioner().addSelectionListener((DotPlotPane) pan2);
        addComponent(pan2);
    }

    private final void initComponents() {
        pack();
    }
}
