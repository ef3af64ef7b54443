/*
 * Calls showMapCol on the selected frame's pan2 when that panel is a MapPanel.
 */
package sources;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import sources.graphics.mapdiagram.MapPanel;
import sources.gui.SavePrintIntFrame;

class ShowMapColorAction extends AbstractAction {
    private final LDataSet dataSet;

    ShowMapColorAction(final LDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void actionPerformed(final ActionEvent e) {
        try {
            // For any other panel the cast throws, and the catch below leaves everything
            // unchanged.
            final MapPanel bc = (MapPanel) ((SavePrintIntFrame) dataSet.dkp.getSelectedFrame()).pan2;
            bc.showMapCol();
        } catch(final Exception ee) {}
    }
}
