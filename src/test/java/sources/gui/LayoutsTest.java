/*
 * Opens the layout dialogs on a helper thread while the test thread waits for each modal dialog
 * and fills it in. It then checks the layouts, their coordinate variables, how they are listed,
 * the refusal of a variable already used, and that layouts survive saving and reopening. The
 * dialog helpers come from MapsAndImagesTest, and open swaps in a small data set by reassigning
 * dat.
 */
package sources.gui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sources.gui.MapsAndImagesTest.async;
import static sources.gui.MapsAndImagesTest.message;
import static sources.gui.MapsAndImagesTest.showing;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sources.ContinuousVariable;
import sources.LDataSet;
import sources.VanGoghCase;
import sources.tools.Layout;

/** Job 18: layouts by algorithm and from variables, listed, saved with the data set and read back. */
public class LayoutsTest extends VanGoghCase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * A step run on a dialog on the event thread; it may throw, so lambdas can make checked calls.
	 */
	interface Moves {
		void on(JDialog d) throws Exception;
	}

	/** clicks the menu item and makes the moves in the modal dialog of class k it opens */
	void dialog(String item, Class k, Moves m) throws Exception {
		// The menu click runs on its own thread because the dialog it opens is modal and blocks
		// until it closes.
		Thread t = async(() -> menu(item));
		waitFor(() -> showing(k) != null);
		final JDialog d = showing(k);
		edt(() -> m.on(d));
		// Joins the menu thread only when the dialog has closed. A step that leaves the dialog
		// open, as a refusal does, would otherwise block on the join.
		if (!d.isShowing()) t.join();
	}

	/** the button with this text or the component labelled with it */
	static Component named(Container c, String text) {
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			if (cs[i] instanceof AbstractButton && text.equals(((AbstractButton) cs[i]).getText())) return cs[i];
			// A label match returns the component from getLabelFor, which is null for a label
			// without one. The first match in the depth-first walk ends the search.
			if (cs[i] instanceof JLabel && text.equals(((JLabel) cs[i]).getText())) return ((JLabel) cs[i]).getLabelFor();
			Component r = cs[i] instanceof Container ? named((Container) cs[i], text) : null;
			if (r != null) return r;
		}
		return null;
	}

	void createCircleLayout() throws Exception {
		dialog("Create Layout...", LayoutDialog2.class, d -> {
			d.getRootPane().getDefaultButton().doClick(); // forward to the node variables
			((AbstractButton) named(d, "Finish")).doClick();
		});
	}

	/** Build Layout with these choices: label text, variable name */
	void buildLayout(final String... choices) throws Exception {
		dialog("Build Layout...", LayoutBuilder.class, d -> {
			// Choices are read in label/value pairs.
			for (int i = 0; i < choices.length; i += 2) ((JComboBox) named(d, choices[i])).setSelectedItem(choices[i + 1]);
			d.getRootPane().getDefaultButton().doClick();
		});
	}

	Object var(String name) {
		return dat.getVar(Arrays.asList(dat.getVarNames()).indexOf(name));
	}

	@Test
	public void createLayoutAddsACircleLayoutWithItsCoordinateVariablesAndListsIt() throws Exception {
		createCircleLayout();
		assertTrue(dat.islayout);
		assertEquals(15, dat.getAnzVars());
		// Checks identity, not equality: the layout must hold the same variable object that the
		// data set lists.
		assertTrue(dat.layouts[0].getX1() == var("X1 Circle Layout"));
		assertEquals(dat.layouts[0].getName(), dat.laf.list.getModel().getElementAt(0));
		assertTrue(SwingUtilities.isDescendingFrom(dat.laf, dat.getDataSetFrame()));
	}

	@Test
	public void buildLayoutMakesALayoutOfTheChosenVariables() throws Exception {
		buildLayout("Y Coordinates", "y2"); // sources: x1 and y2; targets: z1 and x2, as the lists preselect
		Layout l = dat.layouts[0];
		assertTrue(l.getX1() == var("x1") && l.getY1() == var("y2") && l.getX2() == var("z1") && l.getY2() == var("x2"));
		assertEquals("Created Layout", dat.laf.list.getModel().getElementAt(0));
	}

	void open(String text) throws Exception {
		File f = tmp.newFile("small.txt");
		Files.write(f.toPath(), text.getBytes());
		edt(() -> nf.openDataSet(f.getPath()));
		// The new data set replaces dat, so var and the layout checks read from it.
		dat = nf.dat;
	}

	@Test
	public void buildLayoutTakesTheLastVariableWhereTheDataSetHasFewerThanFour() throws Exception {
		open("a\tb\n1.5\t2.5\n3.5\t4.5\n");
		buildLayout();
		Layout l = dat.layouts[0];
		// With only two variables, every role after the first falls back to b, the last variable.
		assertTrue(l.getX1() == var("a") && l.getY1() == var("b") && l.getX2() == var("b") && l.getY2() == var("b"));
	}

	@Test
	public void layoutOptionsOfOneCategorialVariableTakeItForTheTargets() throws Exception {
		open("from\ta\nNorth\t1.5\nSouth\t2.5\n");
		edt(() -> {
			// Built directly rather than through the menu, and disposed within the same
			// event-thread task.
			LayoutDialog d = new LayoutDialog(nf, dat, null);
			assertEquals("from", ((JComboBox) named(d, "Targets")).getSelectedItem());
			d.dispose();
		});
	}

	@Test
	public void buildLayoutRefusesAVariableThatIsInALayoutAlready() throws Exception {
		buildLayout();
		// The second build clicks later because the refusal message it raises is modal. The
		// builder stays open, so dialog does not join its thread.
		dialog("Build Layout...", LayoutBuilder.class, d -> SwingUtilities.invokeLater(() -> d.getRootPane().getDefaultButton().doClick()));
		waitFor(() -> message() != null);
		assertTrue(((JOptionPane) component(message(), JOptionPane.class)).getMessage().toString().contains("two Layouts"));
		edt(() -> {
			// The message is closed first, then the builder is cancelled, which lets the menu
			// thread end.
			message().dispose();
			((AbstractButton) named(showing(LayoutBuilder.class), "Cancel")).doClick();
		});
		// Only the first layout was added.
		assertEquals(1, dat.layouts.length);
	}

	@Test
	public void buildLayoutTakesTheTransferPointOfItsFirstPanel() throws Exception {
		buildLayout("X1 Coordinates", "volume", "Y1 Coordinates", "z2");
		Layout l = dat.layouts[0];
		// Filling only the X1 and Y1 coordinates gives one transfer point.
		assertEquals(1, l.getTransferPoints());
		assertTrue(l.getTx1() == var("volume") && l.getTy1() == var("z2"));
	}

	void saveAndReopen() throws Exception {
		File f = tmp.newFile("layout.txt");
		answer(f);
		menu("Save Data Set...");
		// Reopening creates a new data set, which is read afterwards through nf.dat.
		edt(() -> nf.openDataSet(f.getPath()));
	}

	@Test
	public void aLayoutIsSavedWithTheDataSetAndReadBackOnOpen() throws Exception {
		createCircleLayout();
		double[] x1 = dat.layouts[0].getX1().getValues();
		double[] y2 = dat.layouts[0].getY2().getValues();
		saveAndReopen();
		LDataSet back = nf.dat;
		assertEquals(1, back.layouts.length);
		assertArrayEquals(x1, back.layouts[0].getX1().getValues(), 0);
		assertArrayEquals(y2, back.layouts[0].getY2().getValues(), 0);
		// After the round trip through the file, the spaces in the variable name have become
		// underscores.
		assertTrue(Arrays.asList(back.getVarNames()).contains("X1_Circle_Layout"));
		assertTrue("layout listed in the data-set frame", SwingUtilities.isDescendingFrom(back.laf, back.getDataSetFrame()));
	}

	@Test
	public void transferPointsOfALayoutAreSavedAndReadBack() throws Exception {
		buildLayout("X1 Coordinates", "volume", "Y1 Coordinates", "count", "X2 Coordinates", "z2", "Y2 Coordinates", "y2");
		assertEquals(2, dat.layouts[0].getTransferPoints());
		saveAndReopen();
		assertEquals(2, nf.dat.layouts[0].getTransferPoints());
		ContinuousVariable tx1 = nf.dat.layouts[0].getTx1();
		assertEquals(30.5, tx1.getValues()[0], 0); // volume of the first flow
	}
}
