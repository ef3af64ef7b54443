/*
 * Forwards each resize of the symmetry panel to the panel, which flags itself for redrawing and
 * repaints.
 */
package sources.graphics.symmdiagrams;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class NodeSymmetryComponentListener extends ComponentAdapter {
	final NodeSymmetryPanel panel;

	public void componentResized(ComponentEvent e) {
		panel.resized();
	}

	NodeSymmetryComponentListener(NodeSymmetryPanel panel) {
		this.panel=panel;
	}
}
