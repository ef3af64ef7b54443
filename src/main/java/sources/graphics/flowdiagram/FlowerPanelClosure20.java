package sources.graphics.flowdiagram;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class FlowerPanelClosure20 extends MouseMotionAdapter{
    private final FlowerPanel panel;

    FlowerPanelClosure20(FlowerPanel panel) {
        this.panel = panel;
    }

    public void mouseDragged(MouseEvent e) {
            panel.drag(e.getPoint());
        }

}
