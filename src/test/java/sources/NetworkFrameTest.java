/*
 * JUnit tests that drive the main window through its menus and the event thread, using the helpers
 * and the frame nf and data set dat that VanGoghCase provides. They check startup from the command
 * line, the refusal of files that are not data sets, the variable types read from the flows file,
 * zooming and overview scrolling, default and Alt+W weights, grouping and deleting variables, the
 * Edit menu's cursor after a new load, and the Window and View menus.
 */
package sources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JViewport;
import javax.swing.KeyStroke;

import org.junit.Test;

import sources.graphics.barchart.BarChart;
import sources.gui.SavePrintIntFrame;
import sources.gui.WeightVarAdder;

public class NetworkFrameTest extends VanGoghCase {

	@Test
	public void startShowsTheMainWindowWithTheDataSetOfTheCommandLine() throws Exception {
		NetworkFrame.main(new String[] {"data/flows.txt"}); // from the main thread, as java -jar starts it
		NetworkFrame started = null;
		Frame[] f = Frame.getFrames();
		for (int i = 0; i < f.length; i++)
			if (f[i] instanceof NetworkFrame && f[i] != nf && f[i].isShowing()) started = (NetworkFrame) f[i];
		// The flows file has 11 variables, the same count the grouping test starts from.
		assertEquals(11, started.dat.getAnzVars());
		assertTrue(started.dat.getDataSetFrame().isShowing());
	}

	@Test
	public void aDataSetGivenByAFileNameWithoutFolderOpens() throws Exception {
		final File here = File.createTempFile("flows", ".txt", new File("").getAbsoluteFile());
		try {
			Files.copy(new File("data/flows.txt").toPath(), here.toPath(), StandardCopyOption.REPLACE_EXISTING);
			// Passing only the file name checks that a name without a folder is found in the
			// working folder, where the copy was made.
			edt(() -> nf.openDataSet(here.getName()));
			assertEquals(here.getName(), nf.dat.getDataSetFrame().getTitle());
		} finally {
			here.delete();
		}
	}

	@Test
	public void openReadsNamesAndTypes() throws Exception {
		assertEquals("from", dat.getVarNames()[0]);
		assertEquals(30, dat.getAnzCases());
		assertEquals(0, dat.getVarType(0)); // from: categorial
		assertEquals(2, dat.getVarType(2)); // x1: continuous
		assertEquals(1, dat.getVarType(8)); // count: ordinal
	}

	@Test
	public void aFileThatIsNoDataSetIsRefused() throws Exception {
		LDataSet before = dat;
		// answer() is set up before the refusal's dialog appears; its title is then read from
		// answered.
		answer();
		edt(() -> nf.openDataSet("data/background.png"));
		assertTrue(nf.dat == before);
		assertEquals("Error", answered.getTitle());
	}

	@Test
	public void aDataSetFileWithNamesButNoCasesIsRefused() throws Exception {
		final File f = File.createTempFile("names", ".txt");
		f.deleteOnExit();
		// A header line with no data rows must be refused just like a file that is not a data set.
		Files.write(f.toPath(), "from to count\n".getBytes());
		LDataSet before = dat;
		answer();
		edt(() -> nf.openDataSet(f.getPath()));
		assertTrue(nf.dat == before);
		assertEquals("Error", answered.getTitle());
	}

	@Test
	public void zoomCursorEnlargesThePlotAndTheOverviewMovesItsVisiblePart() throws Exception {
		select("from");
		menu("Bar Charts");
		final SavePrintIntFrame f = (SavePrintIntFrame) frames(BarChart.class)[0];
		menu("Zoom In");
		assertTrue(dat.actualCursor == dat.zoomInCursor);
		final int w = f.pan2.getWidth();
		// A press at 10,10 with the zoom-in cursor enlarges the panel, which shows after validate
		// as a larger width.
		edt(() -> f.pan2.dispatchEvent(new MouseEvent(f.pan2, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_DOWN_MASK, 10, 10, 1, false, MouseEvent.BUTTON1)));
		edt(() -> f.validate());
		assertTrue(f.pan2.getWidth() > w);

		edt(() -> f.setSelected(true));
		final Component over = dat.getOverview().getContentPane().getComponent(0);
		// Pressing at the overview's right edge moves the plot's viewport right, so its x position
		// becomes positive.
		edt(() -> over.dispatchEvent(new MouseEvent(over, MouseEvent.MOUSE_PRESSED, 0, 0, over.getWidth() - 1, 5, 1, false, MouseEvent.BUTTON1)));
		assertTrue(((JViewport) f.pan2.getParent()).getViewPosition().x > 0);
	}

	@Test
	public void defaultWeightAndAltWWeighNewPlots() throws Exception {
		edt(() -> nf.weightBox.setSelectedItem("volume"));
		select("from");
		menu("Bar Charts");
		assertEquals("BarChart of from; Weights: volume", frames(BarChart.class)[0].getTitle());

		final SavePrintIntFrame f = (SavePrintIntFrame) frames(BarChart.class)[0];
		edt(() -> f.setSelected(true));
		// Alt+W on the selected plot opens the weight dialog; choosing count and pressing its
		// default button changes the weight in the title.
		edt(() -> press(KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.ALT_MASK)));
		Window[] ws = Window.getWindows();
		JDialog adder = null;
		for (int i = 0; i < ws.length; i++) if (ws[i] instanceof WeightVarAdder && ws[i].isShowing()) adder = (JDialog) ws[i];
		final JDialog a = adder;
		edt(() -> {
			((JComboBox) component(a.getContentPane(), JComboBox.class)).setSelectedItem("count");
			a.getRootPane().getDefaultButton().doClick();
		});
		assertEquals("BarChart of from; Weights: count", f.getTitle());
	}

	@Test
	public void groupMakesAVariableOfThePlotsSelectionAndDeleteRemovesIt() throws Exception {
		select("from");
		menu("Bar Charts");
		final SavePrintIntFrame f = (SavePrintIntFrame) frames(BarChart.class)[0];
		edt(() -> {
			// Selects the cases whose from value is North, so the group variable's value 0 reads
			// "[North]".
			dat.getSelectioner().setSelection(((CategorialVariable) dat.getVar(0)).getPositionsfrom("North"));
			f.setSelected(true);
		});
		menu("Group");
		// The file's 11 variables plus the new group variable give 12, named after the plotted
		// variable.
		assertEquals(12, dat.getAnzVars());
		assertEquals("from:Selected Values", dat.getVarNames()[11]);
		assertEquals("[North]", dat.getVar(11).getTextualRepresentation(0));

		select("from", "from:Selected Values");
		menu("Delete Variables");
		assertEquals(11, dat.getAnzVars()); // the data set's own variables stay
		assertEquals("from", dat.getVarNames()[0]);
	}

	@Test
	public void aGroupVariableStillPlotsAfterAnEarlierOneIsDeleted() throws Exception {
		select("kind", "from");
		menu("Bar Charts");
		edt(() -> dat.getSelectioner().setSelection(((CategorialVariable) dat.getVar(0)).getPositionsfrom("North")));
		// One bar chart each for kind and from; grouping on each adds variables 11 and 12.
		// Deleting the first must leave the second plottable, giving 3 charts at the end.
		for (final JInternalFrame f : frames(BarChart.class)) {
			edt(() -> f.setSelected(true));
			menu("Group");
		}
		String second = dat.getVarNames()[12];
		select(dat.getVarNames()[11]);
		menu("Delete Variables");
		select(second);
		answer(); // a warning, if no chart opens
		menu("Bar Charts");
		assertEquals(3, frames(BarChart.class).length);
	}

	@Test
	public void aNewDataSetShowsItsSelectCursorInTheEditMenu() throws Exception {
		menu("Zoom In");
		edt(() -> nf.openDataSet("data/flows.txt"));
		assertTrue(find(nf.getJMenuBar(), "Select").isSelected());
	}

	@Test
	public void windowMenuListsThePlotsAndViewHidesPanels() throws Exception {
		select("from");
		menu("Bar Charts");
		// Index 5 is the Window menu, the sixth added to the bar.
		JMenu window = nf.getJMenuBar().getMenu(5);
		assertEquals("Barchart of from", window.getItem(0).getText());

		// The first toggle hides the overview and the second shows it again; Map Panel stays
		// disabled because this data set has no map.
		menu("Overview");
		assertFalse(dat.getOverview().isVisible());
		assertFalse(dat.isOverviewVisible);
		menu("Overview");
		assertTrue(dat.getOverview().isVisible());
		assertFalse(find(nf.getJMenuBar(), "Map Panel").isEnabled());

		menu("Arrange Cascade"); // the plots go beside or below the data-set frame and the overview
		Rectangle plot = frames(BarChart.class)[0].getBounds();
		assertFalse(plot.intersects(dat.getDataSetFrame().getBounds()));
		assertFalse(plot.intersects(dat.getOverview().getBounds()));
	}
}
