/*
 * Switches the histogram panel's cursor as the pointer crosses into or out of the south, rest,
 * selLine and anchorLine regions, and passes drags on to the panel. Crossings are judged against
 * xalt and yalt, which hold the point of the last cursor change (or of mouse entry), not the
 * previous event's position.
 */
package sources.graphics.histogram;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class HistoPanelMouseMotionListener extends MouseMotionAdapter {
  private final HistoPanel panel;

  HistoPanelMouseMotionListener(HistoPanel panel) {
    this.panel = panel;
  }


  @Override
  public void mouseMoved(MouseEvent e) {

    // Each firing check overwrites xalt and yalt with the current point, so every later check
    // compares that point with itself and is false. At most one cursor change happens per event,
    // and the earliest matching check wins.
    if (!panel.south.contains(panel.xalt, panel.yalt) && panel.south.contains(e.getX(), e.getY())) {
      panel.setCursor(panel.dat.selCursor);
      panel.xalt = e.getX();
      panel.yalt = e.getY();
    }
    if (!panel.rest.contains(panel.xalt, panel.yalt) && panel.rest.contains(e.getX(), e.getY())) {
      panel.setCursor(panel.dat.actualCursor);
      panel.xalt = e.getX();
      panel.yalt = e.getY();
    }
    if (!panel.selLine.contains(panel.xalt, panel.yalt) && panel.selLine.contains(e.getX(), e.getY())) {
      panel.setCursor(panel.dat.binwidthCursor);
      panel.xalt = e.getX();
      panel.yalt = e.getY();
    }
    if (!panel.anchorLine.contains(panel.xalt, panel.yalt) && panel.anchorLine.contains(e.getX(), e.getY())) {
      panel.setCursor(panel.dat.anchorCursor);
      panel.xalt = e.getX();
      panel.yalt = e.getY();
    }
    // Leaving selLine or anchorLine restores the selection cursor, not the tool cursor.
    if (panel.selLine.contains(panel.xalt, panel.yalt) && !panel.selLine.contains(e.getX(), e.getY())) {
      panel.setCursor(panel.dat.selCursor);
      panel.xalt = e.getX();
      panel.yalt = e.getY();
    }
    if (panel.anchorLine.contains(panel.xalt, panel.yalt) && !panel.anchorLine.contains(e.getX(), e.getY())) {
      panel.setCursor(panel.dat.selCursor);
      panel.xalt = e.getX();
      panel.yalt = e.getY();
    }
  }


  @Override
  public void mouseDragged(MouseEvent e) {
    panel.drag(e.getPoint());
  }

}
