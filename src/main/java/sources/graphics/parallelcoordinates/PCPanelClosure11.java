package sources.graphics.parallelcoordinates;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class PCPanelClosure11 extends ComponentAdapter {

    public final void componentResized(ComponentEvent e) {
        panel.resized();
    }

    PCPanelClosure11(PCPanel pcpanel) {
        panel = pcpanel;
    }

    final PCPanel panel;
}
