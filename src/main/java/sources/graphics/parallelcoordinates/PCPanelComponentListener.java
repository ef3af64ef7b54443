/*
 * Calls the panel's resized method each time the panel's size changes.
 */
package sources.graphics.parallelcoordinates;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class PCPanelComponentListener extends ComponentAdapter {

    public final void componentResized(ComponentEvent e) {
        panel.resized();
    }

    PCPanelComponentListener(PCPanel pcpanel) {
        panel = pcpanel;
    }

    final PCPanel panel;
}
