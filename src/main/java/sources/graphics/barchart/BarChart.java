/*
 * Shows one categorical variable as a bar chart: the constructor stores it as the frame's only
 * variable, builds a BarChartPanel for it, registers that panel for selection events from the data
 * set and adds it to the frame; sorting calls are passed on to that panel.
 */
package sources.graphics.barchart;

import javax.swing.ImageIcon;

import sources.CategorialVariable;
import sources.LDataSet;
import sources.Variable;
import sources.gui.SavePrintIntFrame;
import sources.tools.Sortable;

/**
 * A Frame showing a BarChart.
 */
public class BarChart extends SavePrintIntFrame
    implements Sortable {

    public BarChart(CategorialVariable var,
                    LDataSet data) {
        super(data.getJPEGSaver(), "Barchart of " + var.getName(), data);
        vars = new Variable[1];
        vars[0]=var;
        setFrameIcon(new ImageIcon(this.getClass().getResource(
            "/Icons/BarchartButton.gif")));
        pan2 = new BarChartPanel(data, var, this);
        // The cast holds because pan2 was just given a BarChartPanel; sort relies on the same
        // cast.
        data.getSelectioner().addSelectionListener((BarChartPanel) pan2);
        addComponent(pan2);
    }

    /**
     * Lays out the frame.
     */
    private void initComponents() {
    pack();
  }

    public void sort(boolean increasing) {
    ((BarChartPanel)pan2).sort( increasing);
  }
}
