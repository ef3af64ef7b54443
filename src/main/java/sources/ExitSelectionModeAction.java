/*
 * Restores the selection state saved by EnterSelectionModeAction and resets the saved slot to -1.
 */
package sources;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ExitSelectionModeAction extends AbstractAction {
    private final LDataSet dataSet;

    ExitSelectionModeAction(final LDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void actionPerformed(final ActionEvent e) {
        dataSet.selectionState = dataSet.oldselectionState;
        dataSet.oldselectionState = -1;
        // Called after both assignments so the owner sees the restored state.
        dataSet.owner.setToggle();
    }
}
