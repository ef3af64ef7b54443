/*
 * Tests the 3D flow diagram opened from the menu: which variables it needs, one flow for each
 * from/to pair, flow widths by count or by a chosen weight, and how dragging the mouse turns and
 * tilts the view. open selects eight variables and waits for the frame, flow finds a flow by its
 * first case, and mouse sends button-1 events straight to the frame's panel.
 */
package vg3d;

import static org.junit.Assert.*;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComboBox;

import org.junit.Test;

import sources.VanGoghCase;
import sources.tools.AbstractFlow;

public class Flower3DFrameTest extends VanGoghCase {

	Flower3DFrame shown() {
		// Only a frame that is still showing counts, so a frame disposed earlier is skipped.
		for (Frame f : Frame.getFrames()) if (f instanceof Flower3DFrame && f.isShowing()) return (Flower3DFrame) f;
		return null;
	}

	Flower3DFrame open() throws Exception {
		select("from", "to", "x1", "y1", "z1", "x2", "y2", "z2");
		menu("3D Flow Diagram");
		waitFor(() -> shown() != null);
		return shown();
	}

	AbstractFlow flow(Flower3DFrame f, int firstCase) {
		for (Object o : f.flows) if (((AbstractFlow) o).cases[0] == firstCase) return (AbstractFlow) o;
		return null;
	}

	void mouse(Flower3DFrame f, int id, int x, int y) throws Exception {
		edt(() -> f.panel.dispatchEvent(new MouseEvent(f.panel, id, 0, InputEvent.BUTTON1_MASK, x, y, 1, false)));
	}

	@Test
	public void theMenuItemShowsTheFlowsBetweenTheSelectedNodesIn3D() throws Exception {
		Flower3DFrame f = open();
		assertNotNull(f);
		assertEquals(29, f.flows.size()); // one per from/to pair
		AbstractFlow hw = flow(f, 23); // West -> Harbour: (15.5, 15.5, 4.5) -> (75.5, 15.5, 0.25)
		int i = f.flows.indexOf(hw);
		// zf and zt run parallel to flows, so the flow's index picks out its heights.
		assertArrayEquals(new double[] {15.5, 15.5, 4.5, 75.5, 15.5, 0.25}, new double[] {hw.xf, hw.yf, f.zf[i], hw.xt, hw.yt, f.zt[i]}, 0);
	}

	@Test
	public void withoutTwoCategorialAndSixContinuousVariablesAWarningShows() throws Exception {
		select("from", "to", "x1", "y1");
		// Prepared before the menu item, so the warning dialog is answered and its title recorded.
		answer();
		menu("3D Flow Diagram");
		assertEquals("Warning", answered.getTitle());
		assertNull(shown());
	}

	@Test
	public void flowsAreWideByTheirCountOrByTheSummedDefaultWeight() throws Exception {
		Flower3DFrame f = open();
		assertEquals(2, flow(f, 3).getWeight(), 0); // Centre -> North: cases 3 and 26
		assertEquals(2, f.weightmax, 0);
		JComboBox weights = (JComboBox) component(nf.getContentPane(), JComboBox.class);
		// The weight is read when the diagram opens, so the frame is disposed and opened again.
		edt(() -> weights.setSelectedItem("volume"));
		edt(f::dispose);
		f = open();
		assertEquals(21.5 + 16.25, flow(f, 3).getWeight(), 1e-9);
		assertEquals(70.5, f.weightmax, 0); // South -> Harbour
	}

	@Test
	public void draggingTurnsAndTiltsTheView() throws Exception {
		Flower3DFrame f = open();
		// from theta 0.6, phi 0.5 to the side view (theta 0, phi 0): x to the right, z up, y away from the viewer
		mouse(f, MouseEvent.MOUSE_PRESSED, 200, 200);
		mouse(f, MouseEvent.MOUSE_DRAGGED, 140, 150);
		assertEquals(0, f.theta, 1e-9);
		assertEquals(0, f.phi, 1e-9);
		Point o = f.project(f.xmin, f.ymin, f.zmin);
		assertTrue(f.project(f.xmax, f.ymin, f.zmin).x > o.x + 100);
		assertTrue(f.project(f.xmin, f.ymin, f.zmax).y < o.y - 100);
		assertEquals(o, f.project(f.xmin, f.ymax, f.zmin));
		// tilted a quarter turn down: seen from above, y up and z away
		mouse(f, MouseEvent.MOUSE_DRAGGED, 140, 150 + (int) Math.round(50 * Math.PI));
		assertEquals(Math.PI / 2, f.phi, 0.01);
		Point b = f.project(f.xmin, f.ymin, f.zmin);
		assertTrue(f.project(f.xmin, f.ymax, f.zmin).y < b.y - 100);
		assertEquals(b.y, f.project(f.xmin, f.ymin, f.zmax).y, 2);
	}
}
