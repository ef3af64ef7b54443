package sources.graphics.scatterplot;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import sources.Utils;

final class ScatterPanelMouseListener extends MouseAdapter {
  final ScatterPanel panel;

  /**
   * Just shows the Popup menu if this is the trigger else zooms in/out if there are
   * the respective cursors. Otherwise it is interpreted as Selection
   */
  public final void mousePressed(MouseEvent e) {
    // The info popup opens only for a trigger inside rest; a trigger elsewhere falls through to
    // the checks below.
    if(e.isPopupTrigger() && this.panel.rest.contains(e.getPoint()))
      this.panel.showInfo(e);
    else {
      // A press that may still turn into a popup on release neither zooms nor starts a selection.
      if(Utils.isPotentialPopupTrigger(e)) return;
      if(this.panel.dat.actualCursor == this.panel.dat.zoomInCursor)
        this.panel.zoomIn(e);
      else if(this.panel.dat.actualCursor == this.panel.dat.zoomOutCursor)
        this.panel.zoomOut(e);
      else // The mousbutton was pressed but not a popup so the selection may begin
        this.panel.startDrag(e.getPoint());
    }
  }

    ScatterPanelMouseListener(final ScatterPanel panel) {
        this.panel = panel;
    }
  /**
   * shows the popup and terminates the selection (if there's no popup trigger)
   */
  public final void mouseReleased(MouseEvent e) {
    // Zoom cursors act on the press only, so their release must not end a selection.
    if(e.isPopupTrigger())
      this.panel.showInfo(e);
    else if(this.panel.dat.actualCursor == this.panel.dat.zoomInCursor || this.panel.dat.actualCursor == this.panel.dat.zoomOutCursor) {
      // zooming cursors: nothing to do here
    }
    else if(Utils.isPotentialPopupTrigger(e)) return;
    else // just do selection
      this.panel.endDrag(e.getPoint());
  }

  /**
   * Changes Cursor if necessary
   */
  public final void mouseEntered(MouseEvent e) {
    // Remembers the entry point so mouseMoved can tell when the pointer crosses the border of
    // south.
    this.panel.xalt = e.getX();
    this.panel.yalt = e.getY();

    if(this.panel.south.contains(this.panel.xalt, this.panel.yalt))
      this.panel.setCursor(this.panel.dat.selCursor);
    else
      this.panel.setCursor(this.panel.dat.actualCursor);
  }
}
