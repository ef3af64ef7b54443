/*
 * Saves the data set's current selection state and sets it to 3, so that the exit action can later
 * put the saved state back.
 */
package sources;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class EnterSelectionModeAction extends AbstractAction {
    private final LDataSet dataSet;

    EnterSelectionModeAction(final LDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void actionPerformed(final ActionEvent e) {
        // -1 means nothing is saved yet; a repeated entry is ignored so the state saved first
        // survives.
        if(dataSet.oldselectionState == -1) {
            dataSet.oldselectionState = dataSet.selectionState;
            dataSet.selectionState = 3;
            dataSet.owner.setToggle();
        }
    }
}
