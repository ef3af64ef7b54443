/*
 * Forwards each resize of the flow panel to its resized method, so the panel can adjust to its new
 * size.
 */
package sources.graphics.flowdiagram;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class FlowerPanelComponentListener extends ComponentAdapter{
    private final FlowerPanel panel;

    FlowerPanelComponentListener(FlowerPanel panel) {
        this.panel = panel;
    }

    public void componentResized(ComponentEvent e) {
            panel.resized();
        }

}
