/*
 * Turns mouse presses and releases on a histogram panel into panel actions. A popup trigger opens
 * the menu for the region hit, tested in the order rest, anchorLine, selLine. Otherwise the shared
 * cursor in panel.dat picks zoom in or zoom out on press, and any other press starts a drag that a
 * later plain release ends.
 */
package sources.graphics.histogram;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import sources.Utils;

class HistoPanelMouseListener extends MouseAdapter {
  private final HistoPanel panel;

  HistoPanelMouseListener(HistoPanel panel) {
    this.panel = panel;
  }


  @Override
  public void mousePressed(MouseEvent e) {
    // Popup triggers are tested on both press and release because AWT platforms differ in which of
    // the two reports isPopupTrigger.
    if (e.isPopupTrigger() && panel.rest.contains(e.getPoint())) {
      panel.showInfo(e);
    } else if (e.isPopupTrigger() && panel.anchorLine.contains(e.getPoint())) {
      panel.showan(e);
    } else if (e.isPopupTrigger() && panel.selLine.contains(e.getPoint())) {
      panel.showh(e);
    } else if (Utils.isPotentialPopupTrigger(e)) {
    } else if (panel.dat.actualCursor == panel.dat.zoomInCursor) {
      panel.zoomIn(e);
    } else if (panel.dat.actualCursor == panel.dat.zoomOutCursor) {
      panel.zoomOut(e);
    } else {
      panel.startDrag(e.getPoint());
    }
  }

  @Override
  public void mouseReleased(MouseEvent e) {
    if (e.isPopupTrigger() && panel.rest.contains(e.getPoint())) {
      panel.showInfo(e);
    } else if (e.isPopupTrigger() && panel.anchorLine.contains(e.getPoint())) {
      panel.showan(e);
    } else if (e.isPopupTrigger() && panel.selLine.contains(e.getPoint())) {
      panel.showh(e);
    } else if (panel.dat.actualCursor == panel.dat.zoomInCursor) {
    } else if (panel.dat.actualCursor == panel.dat.zoomOutCursor) {
    } else if (Utils.isPotentialPopupTrigger(e)) {
    } else
      panel.endDrag(e.getPoint());
  }


  @Override
  public void mouseEntered(MouseEvent e) {
    // Seeds xalt and yalt so the motion listener's region-crossing tests start from the entry
    // point.
    panel.xalt = e.getX();
    panel.yalt = e.getY();
    if (panel.south.contains(panel.xalt, panel.yalt)) {
      panel.setCursor(panel.dat.selCursor);
    } else
      panel.setCursor(panel.dat.actualCursor);
  }

}
