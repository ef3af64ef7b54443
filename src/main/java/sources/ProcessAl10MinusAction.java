/*
 * Passes the "Al10-" command to dataSet.sel, with the panel of the currently selected frame as the
 * listener.
 */
package sources;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import sources.gui.SavePrintIntFrame;
import sources.tools.SelectionListener;

class ProcessAl10MinusAction extends AbstractAction {
    private final LDataSet dataSet;

    ProcessAl10MinusAction(final LDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void actionPerformed(final ActionEvent e) {
        try {
            // Any failure, such as a pan2 that is not a SelectionListener, makes the action do
            // nothing at all.
            final SelectionListener l=(SelectionListener)
                    ((SavePrintIntFrame) dataSet.dkp.getSelectedFrame()).pan2;

            dataSet.sel.processAction("Al10-",null,null,null,l);
        }
        catch(final Exception ee) {}
    }
}
