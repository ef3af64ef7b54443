/*
 * Calls showConfiAdder on the selected frame's pan2, trying it first as a BarChartPanel and then
 * as a HistoPanel.
 */
package sources;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import sources.graphics.barchart.BarChartPanel;
import sources.graphics.histogram.HistoPanel;
import sources.gui.SavePrintIntFrame;

class ShowConfidenceAdderAction extends AbstractAction {
    private final LDataSet dataSet;

    ShowConfidenceAdderAction(final LDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void actionPerformed(final ActionEvent e) {
        try {
            final BarChartPanel bc = (BarChartPanel) ((SavePrintIntFrame) dataSet.dkp.getSelectedFrame()).pan2;
            bc.showConfiAdder();
        } catch(final Exception ee) {
            // Reached when the bar chart cast or call throws; if pan2 is not a HistoPanel either,
            // the action does nothing.
            try {
                 final HistoPanel bc = (HistoPanel)((SavePrintIntFrame) dataSet.dkp.getSelectedFrame()).pan2;
                 bc.showConfiAdder();
            } catch(final Exception ee1) {}
        }
    }
}
