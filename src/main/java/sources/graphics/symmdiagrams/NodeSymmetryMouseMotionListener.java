/*
 * Passes each mouse-drag position to the panel, which draws the rubber-band selection rectangle.
 */
package sources.graphics.symmdiagrams;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

final class NodeSymmetryMouseMotionListener extends MouseMotionAdapter {
	final NodeSymmetryPanel panel;

	public void mouseDragged(MouseEvent e) {
		panel.drag(e.getPoint());
	}

	NodeSymmetryMouseMotionListener(NodeSymmetryPanel panel) {
		this.panel = panel;
	}
}
