/*
 * Checks how a click on a bar combines with the current selection under each mode chosen in the
 * menu, and that Undo and Redo restore earlier selections and bar orders. Clicks call startDrag
 * and endDrag straight on the panel, so no mouse events are involved. The shift test drives the
 * key bindings of the desktop alone.
 */
package sources.graphics.barchart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import org.junit.Test;

import sources.CategorialVariable;
import sources.VanGoghCase;

public class SelectionModesTest extends VanGoghCase {

	/**
	 * Each test must set this before calling click or cases.
	 */
	BarChartPanel p;

	// a click on the i-th bar selects its cases, combined by the selection mode
	boolean[] click(final int i) throws Exception {
		edt(() -> {
			Rectangle r = p.rects[i];
			Point c = new Point(r.x + r.width / 2, r.y + r.height / 2);
			p.startDrag(c);
			p.endDrag(c);
		});
		// A copy is returned, so each step's result stays as it was when compared, separate from
		// the array the selectioner holds.
		return dat.getSelectioner().getSelected().clone();
	}

	boolean[] cases(int i) {
		// These are the cases of the bar at display position i, found by mapping the position
		// through sortfeld.feld to its category.
		return ((CategorialVariable) dat.getVar(0)).getPositionsfrom(p.sortfeld.feld[i]);
	}

	boolean[] or(boolean[] a, boolean[] b) {
		boolean[] r = new boolean[a.length];
		for (int i = 0; i < r.length; i++) r[i] = a[i] || b[i];
		return r;
	}

	@Test
	public void modesCombineAPlotsSelectionWithTheCurrentOne() throws Exception {
		select("from");
		menu("Bar Charts");
		p = (BarChartPanel) ((BarChart) frames(BarChart.class)[0]).pan2;

		assertArrayEquals(cases(0), click(0));
		menu("Add");
		// The categories do not overlap. So Xor of bar 0 with the selection of bar 1 gives their
		// union, Intersect with bar 1 keeps bar 1, and Subtract of bar 1 leaves bar 0.
		assertArrayEquals(or(cases(0), cases(1)), click(1));
		menu("Intersect");
		assertArrayEquals(cases(1), click(1));
		menu("Xor");
		assertArrayEquals(or(cases(0), cases(1)), click(0));
		menu("Subtract");
		assertArrayEquals(cases(0), click(1));
		menu("Replace");
		assertArrayEquals(cases(2), click(2));

		menu("Undo");
		// Undo goes back one step, from bar 2 to the result of Subtract, which is bar 0.
		assertArrayEquals(cases(0), dat.getSelectioner().getSelected());
		menu("Redo");
		assertArrayEquals(cases(2), dat.getSelectioner().getSelected());
	}

	@Test
	public void undoneStepsStayAsTheyWereAfterTheSelectionChangesAgain() throws Exception {
		select("from");
		menu("Bar Charts");
		p = (BarChartPanel) ((BarChart) frames(BarChart.class)[0]).pan2;
		boolean[] first = click(0);
		click(2);
		menu("Undo");
		// Select All is a new change made after an undo. Undoing it must bring back the first
		// click as it was.
		menu("Select All");
		menu("Undo");
		assertArrayEquals(first, dat.getSelectioner().getSelected());
	}

	@Test
	public void undoToTheStartPutsSwappedBarsBack() throws Exception {
		select("from");
		menu("Bar Charts");
		p = (BarChartPanel) ((BarChart) frames(BarChart.class)[0]).pan2;
		edt(() -> {
			int y = p.south.y + p.south.height / 2;
			// Both points lie in the label strip south, so the drag moves bar 0 to the place of
			// bar 2 instead of selecting.
			p.startDrag(new Point(p.rects[0].x + p.rects[0].width / 2, y));
			p.endDrag(new Point(p.rects[2].x + p.rects[2].width / 2, y));
		});
		assertEquals(2, p.sortfeld.feld[0]);
		menu("Undo");
		// The six categories of from start in their own order, 0 to 5.
		assertArrayEquals(new int[] {0, 1, 2, 3, 4, 5}, p.sortfeld.feld);
	}

	@Test
	public void shiftSwitchesToXorWhileItIsHeld() throws Exception {
		menu("Add");
		edt(() -> press(KeyStroke.getKeyStroke(KeyEvent.VK_SHIFT, KeyEvent.SHIFT_MASK, false)));
		// While shift is held the mode is Xor, which is state 3. On release the earlier mode, Add,
		// which is state 1, comes back.
		assertEquals(3, dat.selectionState);
		assertTrue(((javax.swing.JRadioButtonMenuItem) find(nf.getJMenuBar(), "Xor")).isSelected());
		edt(() -> press(KeyStroke.getKeyStroke(KeyEvent.VK_SHIFT, 0, true)));
		assertEquals(1, dat.selectionState);
		assertTrue(((javax.swing.JRadioButtonMenuItem) find(nf.getJMenuBar(), "Add")).isSelected());
	}
}
