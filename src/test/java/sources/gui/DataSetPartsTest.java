/*
 * Drives the data-set frame's variable list and the variable frames with synthetic mouse events
 * and menu items. A double click opens a frame of values, a right click shows a variable's type
 * and range, and Sort Up, Sort Down and Undo reorder a variable frame or the bars of a bar chart.
 * varFrame selects a variable, opens its frame and makes it active, so the menu items that follow
 * act on it.
 */
package sources.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.MenuSelectionManager;

import org.junit.Test;

import sources.CategorialVariable;
import sources.VanGoghCase;

/** Jobs 3 (variable frames, variable info) and 4 (sort up/down). */
public class DataSetPartsTest extends VanGoghCase {

	// the user's mouse on the data-set frame's list, at the variable's cell
	void mouse(String var, int id, int clicks, boolean right) throws Exception {
		// Aims ten pixels into the named variable's list cell, at half its height; only a
		// right-button press carries the popup-trigger flag.
		final MyJList list = (MyJList) component(dat.getDataSetFrame(), MyJList.class);
		int i = Arrays.asList(dat.getVarNames()).indexOf(var);
		Rectangle r = list.getCellBounds(i, i);
		int mods = right ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		MouseEvent e = new MouseEvent(list, id, System.currentTimeMillis(), mods, r.x + 10, r.y + r.height / 2,
				clicks, right && id == MouseEvent.MOUSE_PRESSED, right ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1);
		edt(() -> list.dispatchEvent(e));
	}

	void doubleClick(String var) throws Exception {
		// Two rounds of press, release and click, with click counts 1 and then 2, as a list
		// receives them from a real double click.
		for (int c = 1; c <= 2; c++) {
			mouse(var, MouseEvent.MOUSE_PRESSED, c, false);
			mouse(var, MouseEvent.MOUSE_RELEASED, c, false);
			mouse(var, MouseEvent.MOUSE_CLICKED, c, false);
		}
	}

	VarFrame varFrame(String var) throws Exception {
		select(var);
		menu("Variable Frames");
		final VarFrame f = (VarFrame) frames(VarFrame.class)[0];
		edt(() -> f.setSelected(true));
		return f;
	}

	static String[] values(VarFrame f) {
		// Copies the frame's list model into an array; the cast needs every element to be a
		// String.
		String[] s = new String[f.jList1.getModel().getSize()];
		for (int i = 0; i < s.length; i++) s[i] = (String) f.jList1.getModel().getElementAt(i);
		return s;
	}

	@Test
	public void doubleClickOnAVariableOpensAFrameOfItsValues() throws Exception {
		doubleClick("volume");
		assertEquals(1, frames(VarFrame.class).length);
		VarFrame f = (VarFrame) frames(VarFrame.class)[0];
		// The title holds the variable's name and its 30 values.
		assertEquals("volume #30", f.getTitle());
		assertEquals("30.5", values(f)[0]);
		assertEquals("13.25", values(f)[29]);
	}

	@Test
	public void aVariableFrameOpensOnlyOnceAndAgainAfterItWasClosed() throws Exception {
		final VarFrame f = varFrame("from");
		menu("Variable Frames");
		assertEquals(1, frames(VarFrame.class).length);
		// doDefaultCloseAction closes the frame as its close button would, so none is left open.
		edt(() -> f.doDefaultCloseAction());
		assertEquals(0, frames(VarFrame.class).length);
		menu("Variable Frames");
		assertEquals(1, frames(VarFrame.class).length);
	}

	@Test
	public void rightClickOnAVariableShowsItsTypeAndRange() throws Exception {
		mouse("count", MouseEvent.MOUSE_PRESSED, 1, true);
		// The popup shown by the press is the first element of the menu selection path.
		QueryDisplay q = (QueryDisplay) MenuSelectionManager.defaultManager().getSelectedPath()[0];
		assertTrue(q.isShowing());
		String s = "";
		for (int i = 0; i < q.getComponentCount(); i++) s += ((JMenuItem) q.getComponent(i)).getText() + "\n";
		// Joins the popup's items with newlines, so a failure message shows all of them.
		assertTrue(s, s.contains("count") && s.contains("Ordinal Variable") && s.contains("[1, 25]"));
	}

	@Test
	public void sortUpOrdersTheActiveVariableFrameAscending() throws Exception {
		VarFrame f = varFrame("volume");
		menu("Sort Up");
		String[] v = values(f);
		assertEquals(30, v.length);
		for (int i = 1; i < v.length; i++)
			assertTrue(v[i - 1] + " before " + v[i], Double.parseDouble(v[i - 1]) <= Double.parseDouble(v[i]));
	}

	@Test
	public void undoTakesBackASortAfterASelectionAndKeepsTheSortBeforeIt() throws Exception {
		VarFrame f = varFrame("volume");
		String[] unsorted = values(f);
		menu("Select All");
		menu("Sort Up");
		menu("Undo");
		// A sort made after Select All is undone back to the unsorted order.
		assertArrayEquals(unsorted, values(f));
		menu("Sort Up");
		String[] up = values(f);
		menu("Sort Down");
		menu("Undo");
		menu("Sort Down");
		menu("Undo");
		// Each Undo takes back only the latest sort, so after two rounds of Sort Down and Undo the
		// earlier Sort Up remains.
		assertArrayEquals(up, values(f));
	}

	@Test
	public void sortDownOrdersAnOrdinalVariableDescending() throws Exception {
		VarFrame f = varFrame("count");
		menu("Sort Down");
		String[] v = values(f);
		for (int i = 1; i < v.length; i++)
			assertTrue(v[i - 1] + " before " + v[i], Integer.parseInt(v[i - 1]) >= Integer.parseInt(v[i]));
	}

	@Test
	public void sortUpOrdersACategorialVariableAlphabetically() throws Exception {
		VarFrame f = varFrame("from");
		menu("Sort Up");
		String[] v = values(f);
		for (int i = 1; i < v.length; i++)
			assertTrue(v[i - 1] + " before " + v[i], v[i - 1].compareTo(v[i]) <= 0);
	}

	@Test
	public void sortUpOrdersTheBarsOfTheActiveBarChartBySelectedCases() throws Exception {
		edt(() -> dat.getSelectioner().setSelection(new int[] {0, 3, 4, 5, 6})); // North once, Centre four times
		select("from");
		menu("Bar Charts");
		final Component bc = frames(sources.graphics.barchart.BarChart.class)[0];
		edt(() -> ((javax.swing.JInternalFrame) bc).setSelected(true));
		menu("Sort Up");
		// The sort order of variable 0 lists category numbers. With North selected once and Centre
		// four times, the last two positions hold North and then Centre.
		int[] order = dat.getSelectioner().getSortfeldforVar(0).feld;
		CategorialVariable from = (CategorialVariable) dat.getVar(0);
		List<String> bars = Arrays.asList(from.getNamefromCat(order[4]), from.getNamefromCat(order[5]));
		assertEquals(Arrays.asList("North", "Centre"), bars);
	}
}
