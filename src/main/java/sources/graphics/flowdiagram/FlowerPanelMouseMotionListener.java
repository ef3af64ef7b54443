/*
 * Passes each drag position on the flow panel to its drag method, between the startDragR and
 * endDrag calls made by the mouse listener.
 */
package sources.graphics.flowdiagram;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class FlowerPanelMouseMotionListener extends MouseMotionAdapter{
    private final FlowerPanel panel;

    FlowerPanelMouseMotionListener(FlowerPanel panel) {
        this.panel = panel;
    }

    public void mouseDragged(MouseEvent e) {
            panel.drag(e.getPoint());
        }

}
