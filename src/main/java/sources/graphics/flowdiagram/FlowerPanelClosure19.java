package sources.graphics.flowdiagram;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class FlowerPanelClosure19 extends ComponentAdapter{
    private final FlowerPanel panel;

    FlowerPanelClosure19(FlowerPanel panel) {
        this.panel = panel;
    }

    public void componentResized(ComponentEvent e) {
            panel.resized();
        }

}
