/*
 * Calls showWAdder on the selected frame's pan2, trying BarChartPanel, then HistoPanel, then
 * MapPanel; each attempt is reached only when the previous cast or call has thrown.
 */
package sources;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import sources.graphics.barchart.BarChartPanel;
import sources.graphics.histogram.HistoPanel;
import sources.graphics.mapdiagram.MapPanel;
import sources.gui.SavePrintIntFrame;

class ShowWeightAdderAction extends AbstractAction {
    private final LDataSet dataSet;

    ShowWeightAdderAction(final LDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void actionPerformed(final ActionEvent e) {
        try {
            final BarChartPanel bc = (BarChartPanel) ((SavePrintIntFrame) dataSet.dkp.getSelectedFrame()).pan2;
            bc.showWAdder();
        } catch(final Exception ee) {
            try {
                 final HistoPanel bc = (HistoPanel)((SavePrintIntFrame) dataSet.dkp.getSelectedFrame()).pan2;
                 bc.showWAdder();
            } catch(final Exception ee1) {
                // Last fallback: when pan2 matches none of the three types, the exception is
                // discarded and nothing is shown.
                try {
                     final MapPanel bc = (MapPanel)((SavePrintIntFrame) dataSet.dkp.getSelectedFrame()).pan2;
                     bc.showWAdder();
                } catch(final Exception ee2){}
            }
        }
    }
}
