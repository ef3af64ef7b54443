/*
 * Passes the "A-" command to dataSet.sel, with the panel of the currently selected frame as the
 * listener.
 */
package sources;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import sources.gui.SavePrintIntFrame;
import sources.tools.SelectionListener;

class ProcessAMinusAction extends AbstractAction {
    private final LDataSet dataSet;

    ProcessAMinusAction(final LDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void actionPerformed(final ActionEvent e) {
        try {
            // Any failure, such as a pan2 that is not a SelectionListener, makes the action do
            // nothing.
            final SelectionListener l=(SelectionListener)
                    ((SavePrintIntFrame) dataSet.dkp.getSelectedFrame()).pan2;

            dataSet.sel.processAction("A-",null,null,null,l);
        }
        catch(final Exception ee) {}
    }
}
