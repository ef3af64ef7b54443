/*
 * Tracks pointer motion over a BarChartPanel. It swaps to the bin-width cursor when the pointer
 * crosses into the south area and back to the current tool cursor when it leaves, and forwards
 * drags to the panel.
 */
package sources.graphics.barchart;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class BarChartPanelMouseMotionListener extends MouseMotionAdapter {
    private final BarChartPanel panel;

    BarChartPanelMouseMotionListener(BarChartPanel panel) {
        this.panel = panel;
    }

    public void mouseMoved(MouseEvent e) {
        // xalt/yalt hold the last position where the cursor was switched, so setCursor runs only
        // on a crossing, not on every move.
        if (!panel.south.contains(panel.xalt, panel.yalt)) {
            if (panel.south.contains(e.getX(), e.getY())) {
                panel.setCursor(panel.dat.binwidthCursor);
                panel.xalt = e.getX();
                panel.yalt = e.getY();
            }
        }
        if (!panel.south.contains(e.getX(), e.getY())) {
            if (panel.south.contains(panel.xalt, panel.yalt)) {
                panel.setCursor(panel.dat.actualCursor);
                panel.xalt = e.getX();
                panel.yalt = e.getY();
            }
        }
    }

    public void mouseDragged(MouseEvent e) {
        panel.drag(e.getPoint());
    }

}
