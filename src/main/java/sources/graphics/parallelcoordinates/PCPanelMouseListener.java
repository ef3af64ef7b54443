/*
 * Turns mouse presses and releases on the parallel coordinates panel into panel actions. A popup
 * trigger shows info. A press with a zoom cursor zooms in or out. Any other press starts a drag,
 * and its release ends it.
 */
package sources.graphics.parallelcoordinates;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import sources.Utils;

final class PCPanelMouseListener extends MouseAdapter {

    public final void mousePressed(MouseEvent e) {
        if(e.isPopupTrigger()) {
            panel.showInfo(e);
            return;
        }
        // Presses that Utils flags as potential popup triggers neither zoom nor start a drag.
        if(Utils.isPotentialPopupTrigger(e))
            return;
        if(panel.dat.actualCursor == panel.dat.zoomInCursor) {
            panel.zoomIn(e);
            return;
        }
        if(panel.dat.actualCursor == panel.dat.zoomOutCursor) {
            panel.zoomOut(e);
            return;
        } else {
            panel.startDrag(e.getPoint());
            return;
        }
    }

    public final void mouseReleased(MouseEvent e) {
        if(e.isPopupTrigger()) {
            panel.showInfo(e);
            return;
        }
        // In zoom mode the press started no drag, so the release has nothing to end.
        if(panel.dat.actualCursor == panel.dat.zoomInCursor || panel.dat.actualCursor == panel.dat.zoomOutCursor)
            return;
        if(Utils.isPotentialPopupTrigger(e))
            return;
        else {
            panel.endDrag(e.getPoint());
            return;
        }
    }

    public final void mouseEntered(MouseEvent e) {
        panel.setCursor(panel.dat.actualCursor);
    }

    PCPanelMouseListener(PCPanel pcpanel) {
        panel = pcpanel;
    }

    final PCPanel panel;
}
