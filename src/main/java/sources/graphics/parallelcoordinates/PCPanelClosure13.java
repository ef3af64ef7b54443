package sources.graphics.parallelcoordinates;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class PCPanelClosure13 extends MouseMotionAdapter {

    public final void mouseDragged(MouseEvent e) {
        panel.drag(e.getPoint());
    }

    PCPanelClosure13(PCPanel pcpanel) {
        panel = pcpanel;
    }

    final PCPanel panel;
}
