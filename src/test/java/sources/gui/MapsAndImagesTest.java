/*
 * Imports maps and images through the File menu and its recent-file submenus, then checks what the
 * data set holds, that bad files are refused with a message, and that an image shows behind a flow
 * diagram. Menu items that open modal dialogs run on helper threads started by async. The test
 * thread finds dialogs with showing, with and message, and uses settled to wait for the import
 * thread. These static helpers are shared with LayoutsTest.
 */
package sources.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sources.VanGoghCase;
import sources.graphics.flowdiagram.FlowerFrame;

/** Jobs 14 (import a map, recent maps) and 17 (import an image, recent images, image behind flows). */
public class MapsAndImagesTest extends VanGoghCase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Absolute paths, so recent-file entries can be compared with getPath.
	 */
	static final File MAP = new File("data/regions.txt").getAbsoluteFile();
	static final File IMAGE = new File("data/background.png").getAbsoluteFile();
	/**
	 * A data file, used as input that is neither a map nor an image.
	 */
	static final File NO_MAP_OR_IMAGE = new File("data/flows.txt").getAbsoluteFile();

	/**
	 * Runs the action on a new thread that is already started. A failure is wrapped in a
	 * RuntimeException that ends only that thread; callers join it to wait.
	 */
	static Thread async(final Action a) {
		Thread t = new Thread(() -> {
			try {
				a.run();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		t.start();
		return t;
	}

	static JDialog showing(Class k) {
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++)
			if (k.isInstance(w[i]) && w[i].isShowing()) return (JDialog) w[i];
		return null;
	}

	/** the showing dialog that holds a k */
	static JDialog with(Class k) {
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++)
			if (w[i] instanceof JDialog && w[i].isShowing() && component((JDialog) w[i], k) != null) return (JDialog) w[i];
		return null;
	}

	static JDialog message() {
		return with(JOptionPane.class);
	}

	/** File > Import Map... with file, OK in the variable selector */
	void importMap(File file) throws Exception {
		answer(file);
		Thread t = async(() -> menu("Import Map..."));
		waitFor(() -> showing(MapVarSelector.class) != null);
		answer().join();
		// t.join waits for the menu action, which the modal selector held up, to return.
		t.join();
	}

	/** waits until the import thread is through */
	void settled() throws Exception {
		final JProgressBar p = (JProgressBar) component(nf, JProgressBar.class);
		// The progress bar stays indeterminate while the import thread runs, so its return to
		// determinate marks the end.
		waitFor(() -> !p.isIndeterminate());
	}

	JMenu recent(String text) {
		// Menu 0 is File. getItem returns null for separators, hence the check, and the cast needs
		// the matching item to be a submenu.
		JMenu file = nf.getJMenuBar().getMenu(0);
		for (int i = 0; i < file.getItemCount(); i++)
			if (file.getItem(i) != null && text.equals(file.getItem(i).getText())) return (JMenu) file.getItem(i);
		return null;
	}

	@Test
	public void importMapBindsItToTheFirstCategorialVariableAndListsIt() throws Exception {
		importMap(MAP);
		settled();
		assertEquals(6, dat.map[0].getLength());
		assertEquals("from", dat.map[0].getVars()[0].getName());
		assertEquals(1, dat.mf.list.getModel().getSize());
		assertTrue(SwingUtilities.isDescendingFrom(dat.mf, dat.getDataSetFrame()));
		assertEquals(MAP.getPath(), recent("Recent Maps").getItem(0).getText());
	}

	@Test
	public void aMapGivenByAFileNameWithoutFolderImports() throws Exception {
		// Created in the working directory, so its bare name resolves against it.
		File here = File.createTempFile("map", ".txt", new File("").getAbsoluteFile());
		try {
			Files.copy(MAP.toPath(), here.toPath(), StandardCopyOption.REPLACE_EXISTING);
			answer();
			edt(() -> dat.importMapWithoutDialog(here.getName(), nf));
			// Either outcome ends the wait; the length check then fails if a message came instead
			// of a map.
			waitFor(() -> dat.mf != null || message() != null);
			assertEquals(6, dat.map[0].getLength());
		} finally {
			here.delete();
		}
	}

	@Test
	public void aRecentMapImportsAgainWithoutTheFileChooser() throws Exception {
		importMap(MAP);
		settled();
		// The click runs through edt on a helper thread, because the selector it opens blocks.
		Thread t = async(() -> edt(() -> recent("Recent Maps").getItem(0).doClick()));
		waitFor(() -> showing(MapVarSelector.class) != null);
		answer().join();
		t.join();
		settled();
		assertEquals(2, dat.mf.list.getModel().getSize());
		// Two imports list the map twice, but the recent list holds its path only once.
		assertEquals(1, recent("Recent Maps").getItemCount());
	}

	@Test
	public void aFileThatIsNoMapIsRefusedWithAMessage() throws Exception {
		importMap(NO_MAP_OR_IMAGE);
		waitFor(() -> dat.ismap || message() != null);
		// Both outcomes are in one wait, so the assertion tells which one came.
		assertTrue(!dat.ismap && message() != null);
		answer().join();
	}

	void importImage(File file) throws Exception {
		answer(file);
		menu("Import Image...");
	}

	@Test
	public void importImageListsItAndItsFileInRecentImages() throws Exception {
		importImage(IMAGE);
		settled();
		// The test image is 90 pixels wide, the same 90 by 60 that is read below.
		assertEquals(90, (int) dat.mapi[0].getWidth());
		assertEquals("background.png", dat.mif.list.getModel().getElementAt(0));
		assertTrue(SwingUtilities.isDescendingFrom(dat.mif, dat.getDataSetFrame()));
		assertEquals(IMAGE.getPath(), recent("Recent Images").getItem(0).getText());
	}

	@Test
	public void aRecentImageImportsAgainWithoutTheFileChooser() throws Exception {
		importImage(IMAGE);
		settled();
		edt(() -> recent("Recent Images").getItem(0).doClick());
		settled();
		assertEquals(2, dat.mif.list.getModel().getSize());
		assertEquals(1, recent("Recent Images").getItemCount());
	}

	@Test
	public void aFileThatIsNoImageIsRefusedWithAMessage() throws Exception {
		importImage(NO_MAP_OR_IMAGE);
		waitFor(() -> message() != null);
		assertTrue(((JOptionPane) component(message(), JOptionPane.class)).getMessage().toString().startsWith("Error reading"));
		answer().join();
		assertFalse(dat.isima);
	}

	@Test
	public void aFlowDiagramDrawnAfterTheImportShowsTheImageBehindTheFlows() throws Exception {
		importImage(IMAGE);
		settled();
		Thread t = async(() -> menu("Flow Diagram..."));
		waitFor(() -> showing(JFlowOptionsChooser.class) != null);
		final JButton create = (JButton) component(showing(JFlowOptionsChooser.class), JButton.class);
		edt(() -> create.doClick()); // "Create Flow Diagram"
		t.join();
		final FlowerFrame ff = (FlowerFrame) frames(FlowerFrame.class)[0];
		final BufferedImage shot = new BufferedImage(ff.getWidth(), ff.getHeight(), BufferedImage.TYPE_INT_RGB);
		// ff.save() gives an image of the frame, which is copied into shot.
		edt(() -> shot.getGraphics().drawImage(ff.save(), 0, 0, null));
		BufferedImage image = ImageIO.read(IMAGE);
		Set<Integer> colors = new HashSet<Integer>();
		// Collects every colour of the 90 by 60 source image, pixel by pixel in row order.
		for (int i = 0; i < 90 * 60; i++) colors.add(image.getRGB(i % 90, i / 90));
		colors.remove(0xffffffff); // the diagram's background
		int n = 0;
		// Counts frame pixels whose colour occurs in the image; more than 100 shows that the image
		// was drawn.
		for (int i = 0; i < shot.getWidth() * shot.getHeight(); i++)
			if (colors.contains(shot.getRGB(i % shot.getWidth(), i / shot.getWidth()))) n++;
		assertTrue(n + " pixels of the image", n > 100);
	}
}
