/*
 * Routes mouse presses and releases on the symmetry panel to the info popup, to zooming or to
 * rubber-band selection, and restores the current cursor when the pointer enters.
 */
package sources.graphics.symmdiagrams;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import sources.Utils;

final class NodeSymmetryMouseListener extends MouseAdapter {
	final NodeSymmetryPanel panel;

	public void mousePressed(MouseEvent e) {
		if (e.isPopupTrigger()) {
			panel.showInfo(e);
			return;
		}
		// A press that may still turn into a popup trigger is ignored, so it starts neither a zoom
		// nor a drag.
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
		if (e.isPopupTrigger()) {
			panel.showInfo(e);
			return;
		} else if ((panel.dat.actualCursor == panel.dat.zoomInCursor)
				|| (panel.dat.actualCursor == panel.dat.zoomOutCursor)) {
			// Zooming already happened on the press, so the release must not finish a drag.
			return;
		} else if (Utils.isPotentialPopupTrigger(e)) {
			return;
		}

		panel.endDrag(e.getPoint());
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
		panel.xalt = e.getX();
		panel.yalt = e.getY();
		panel.setCursor(panel.dat.actualCursor);
	}

	NodeSymmetryMouseListener(NodeSymmetryPanel panel) {
		this.panel=panel;
	}
}
