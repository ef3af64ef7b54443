/*
 * Forwards every resize of the panel to BarChartPanel.resized, so its layout zones and bar
 * rectangles follow the new size.
 */
package sources.graphics.barchart;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener
        extends ComponentAdapter {

    private final BarChartPanel panel;

    ResizeListener(BarChartPanel panel) {
        this.panel = panel;
    }

    @Override
    public void componentResized(ComponentEvent e) {
        panel.resized();
    }
}
