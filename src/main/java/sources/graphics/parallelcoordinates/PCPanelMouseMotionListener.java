/*
 * Sends each drag position to the panel between the startDrag and endDrag calls made by the mouse
 * listener.
 */
package sources.graphics.parallelcoordinates;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class PCPanelMouseMotionListener extends MouseMotionAdapter {

    public final void mouseDragged(MouseEvent e) {
        panel.drag(e.getPoint());
    }

    PCPanelMouseMotionListener(PCPanel pcpanel) {
        panel = pcpanel;
    }

    final PCPanel panel;
}
