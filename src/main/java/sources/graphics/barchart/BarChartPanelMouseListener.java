/*
 * Routes mouse presses and releases on a BarChartPanel. A popup trigger inside the panel's rest
 * area shows info, a zoom cursor zooms in or out on press, and otherwise a press starts a drag
 * that the release ends. Entering the panel records the pointer position and picks the bin-width
 * cursor over the south area.
 */
package sources.graphics.barchart;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import sources.Utils;

class BarChartPanelMouseListener extends MouseAdapter {
    private final BarChartPanel panel;

    BarChartPanelMouseListener(BarChartPanel panel) {
        this.panel = panel;
    }

    public void mousePressed(MouseEvent e) {
        if (e.isPopupTrigger() && panel.rest.contains(e.getPoint())) {
            panel.showInfo(e);
            return;
        }
        // Other potential popup triggers are swallowed so they neither zoom nor start a drag.
        if (Utils.isPotentialPopupTrigger(e)) {
            return;
        }
        if (panel.dat.actualCursor == panel.dat.zoomInCursor) {
            panel.zoomIn(e);
            return;
        }
        if (panel.dat.actualCursor == panel.dat.zoomOutCursor) {
            panel.zoomOut(e);
            return;
        }
        panel.startDrag(e.getPoint());
    }

    public void mouseReleased(MouseEvent e) {
        // Checked again on release because platforms differ on which event reports the popup
        // trigger.
        if (e.isPopupTrigger() && panel.rest.contains(e.getPoint())) {
            panel.showInfo(e);
            return;
        }
        // In zoom mode the press already acted, so the release must not reach endDrag.
        if (panel.dat.actualCursor == panel.dat.zoomInCursor) {
            return;
        }
        if (panel.dat.actualCursor == panel.dat.zoomOutCursor) {
            return;
        }
        if (Utils.isPotentialPopupTrigger(e)) {
            return;
        }
        panel.endDrag(e.getPoint());
    }

    public void mouseEntered(MouseEvent e) {
        panel.xalt = e.getX(); // muss hier gesetzt werden!
        panel.yalt = e.getY();
        if (panel.south.contains(panel.xalt, panel.yalt)) {
            panel.setCursor(panel.dat.binwidthCursor);
        } else {
            panel.setCursor(panel.dat.actualCursor);
        }
    }

}
