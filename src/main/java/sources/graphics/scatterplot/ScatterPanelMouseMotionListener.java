/*
 * Drives cursor changes and dragging on a ScatterPanel. Moves switch the cursor only when the
 * pointer crosses into or out of the panel's south region, and drags hand the point to the panel.
 * The last pointer position (xalt, yalt) is shared with the mouse listener, which sets it when the
 * pointer enters.
 */
package sources.graphics.scatterplot;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class ScatterPanelMouseMotionListener extends MouseMotionAdapter {
  final ScatterPanel panel;

  /**
   * Changes the Cursor if necessary
   */
  public final void mouseMoved(MouseEvent e) {
    if(!this.panel.south.contains(this.panel.xalt, this.panel.yalt) &&
       this.panel.south.contains(e.getX(), e.getY())) {
      this.panel.setCursor(this.panel.dat.selCursor);
      // The position is stored only on a boundary crossing, so xalt and yalt hold the point of the
      // last crossing rather than the last move.
      this.panel.xalt = e.getX();
      this.panel.yalt = e.getY();
    }
    if(!this.panel.south.contains(e.getX(), e.getY()) &&
       this.panel.south.contains(this.panel.xalt, this.panel.yalt)) {
      this.panel.setCursor(this.panel.dat.actualCursor);
      this.panel.xalt = e.getX();
      this.panel.yalt = e.getY();
    }
  }

  /**
   * Paints additionally a rectangular selection if dragging with the left mouse button
   */
  public final void mouseDragged(MouseEvent e) {
    this.panel.drag(e.getPoint());
  }

    ScatterPanelMouseMotionListener(final ScatterPanel panel) {
        this.panel = panel;
    }
}
