/*
 * Tests that drive the running application through its menus to check saving the data set, the
 * active plot and the active variable frame, the "Not possible!" message when saving or printing
 * fails, and the Properties dialog whose settings reach open plots and are read again by the next
 * NetworkFrame. Each test gets its own temporary user.home, so settings written by one test do not
 * reach another. The helpers says and properties run a menu item on a second thread, because the
 * dialog it opens blocks that thread until the test closes it.
 */
package sources.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static sources.gui.LayoutsTest.named;
import static sources.gui.MapsAndImagesTest.async;
import static sources.gui.MapsAndImagesTest.message;
import static sources.gui.MapsAndImagesTest.showing;
import static sources.gui.MapsAndImagesTest.with;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.rules.RuleChain;
import org.junit.rules.TemporaryFolder;

import sources.NetworkFrame;
import sources.VanGoghCase;
import sources.graphics.PlotPanel;
import sources.graphics.barchart.BarChart;

/** Jobs 24 (save the data set, the active plot or variable frame; print) and 25 (properties kept between runs). */
public class SaveAndPropertiesTest extends VanGoghCase {

	/**
	 * Not a rule by itself: it is the outer rule of the chain below, so its folder exists before
	 * user.home points at it and is deleted only after user.home is restored.
	 */
	public TemporaryFolder tmp = new TemporaryFolder();

	// the settings file goes to user.home: a temporary one for each test
	@Rule
	public RuleChain home = RuleChain.outerRule(tmp).around(new ExternalResource() {
		// Read when the test object is built, before before() changes the property.
		String old = System.getProperty("user.home");

		protected void before() {
			System.setProperty("user.home", tmp.getRoot().getPath());
		}

		protected void after() {
			System.setProperty("user.home", old);
		}
	});

	/**
	 * Caught when the test object is built, before any test can switch to Nimbus, so the look and
	 * feel can be set back after each test.
	 */
	LookAndFeel laf = UIManager.getLookAndFeel();

	@After
	public void keepTheLookAndFeel() throws Exception {
		UIManager.setLookAndFeel(laf);
	}

	/**
	 * Selects the first open frame of class k on the event thread, so Save... and Print... act on
	 * that frame.
	 */
	JInternalFrame active(Class k) throws Exception {
		final JInternalFrame f = frames(k)[0];
		edt(() -> f.setSelected(true));
		return f;
	}

	@Test
	public void saveDataSetWritesTheVariablesAsTheyWereRead() throws Exception {
		File f = new File(tmp.getRoot(), "copy.txt");
		answer(f);
		menu("Save Data Set...");
		// The saved copy must match the source file line for line.
		assertEquals(Files.readAllLines(new File("data/flows.txt").toPath()), Files.readAllLines(f.toPath()));
	}

	@Test
	public void saveWritesTheActivePlotAsJpeg() throws Exception {
		select("from");
		menu("Bar Charts");
		SavePrintIntFrame bc = (SavePrintIntFrame) active(sources.graphics.barchart.BarChart.class);
		// Given without an extension: the save adds ".jpg", which is the file read below.
		answer(new File(tmp.getRoot(), "plot"));
		menu("Save...");
		BufferedImage jpeg = ImageIO.read(new File(tmp.getRoot(), "plot.jpg"));
		// The picture has the size of the scroll pane's viewport, not the size of the whole plot.
		assertEquals(bc.pan.getViewport().getWidth(), jpeg.getWidth());
		assertEquals(bc.pan.getViewport().getHeight(), jpeg.getHeight());
	}

	@Test
	public void saveWritesTheActiveVariableFrameAsText() throws Exception {
		select("volume");
		menu("Variable Frames");
		VarFrame v = (VarFrame) active(VarFrame.class);
		answer(new File(tmp.getRoot(), "values"));
		menu("Save...");
		// The file must hold exactly the lines that save(true) gives.
		assertEquals(Arrays.asList(v.save(true)), Files.readAllLines(new File(tmp.getRoot(), "values.txt").toPath()));
	}

	@Test
	public void whatCannotBeSavedOrPrintedSaysNotPossible() throws Exception {
		// The folder "missing" is never created, so the data set cannot be written there.
		answer(new File(tmp.getRoot(), "missing/copy.txt"));
		assertEquals("Not possible!", says("Save Data Set..."));
		active(DataSetFrame.class); // no plot and no variable frame
		assertEquals("Not possible!", says("Save..."));
		assertEquals("Not possible!", says("Print..."));
	}

	@Test
	public void aVariableFrameOrPlotThatCannotBeWrittenSaysNotPossible() throws Exception {
		// Each folder takes the name that the save would give its file, so the file cannot be
		// written.
		tmp.newFolder("values.txt"); // folders where the files would go
		tmp.newFolder("plot.jpg");
		select("volume");
		menu("Variable Frames");
		active(VarFrame.class);
		answer(new File(tmp.getRoot(), "values"));
		assertEquals("Not possible!", says("Save..."));
		select("from");
		menu("Bar Charts");
		active(BarChart.class);
		answer(new File(tmp.getRoot(), "plot"));
		assertEquals("Not possible!", says("Save..."));
	}

	/** the message that the menu item shows */
	String says(String item) throws Exception {
		// The message dialog blocks the thread that opened it, so the menu item runs apart while
		// this thread waits for the dialog, reads it, answers it and joins.
		Thread t = async(() -> menu(item));
		waitFor(() -> message() != null);
		// Concatenation turns the message Object into a String; a null message gives "null".
		String s = "" + ((JOptionPane) component(message(), JOptionPane.class)).getMessage();
		answer().join();
		t.join();
		return s;
	}

	/** File > Properties..., the moves in it, then Save */
	void properties(Action moves) throws Exception {
		Thread t = async(() -> menu("Properties..."));
		waitFor(() -> showing(PropFrame.class) != null);
		moves.run();
		// The default button is Save; clicking it lets the menu thread return.
		edt(() -> showing(PropFrame.class).getRootPane().getDefaultButton().doClick());
		t.join();
	}

	@Test
	public void propertiesChangeColoursAndFoldersAndAreKeptForTheNextRun() throws Exception {
		final File folder = tmp.newFolder("sets");
		// Leaves Select mode, so the check below can see that Save switches back to it.
		menu("Zoom In");
		properties(() -> {
			// invokeLater, not edt: the colour chooser is modal, and waiting for it on the event
			// thread would block the test.
			SwingUtilities.invokeLater(() -> ((AbstractButton) named(showing(PropFrame.class), "Selection Color")).doClick());
			waitFor(() -> with(JColorChooser.class) != null);
			edt(() -> {
				((JColorChooser) component(with(JColorChooser.class), JColorChooser.class)).setColor(Color.green);
				with(JColorChooser.class).getRootPane().getDefaultButton().doClick();
			});
			SwingUtilities.invokeLater(() -> ((AbstractButton) named(showing(PropFrame.class), "...")).doClick());
			waitFor(() -> with(JFileChooser.class) != null);
			edt(() -> {
				JFileChooser c = (JFileChooser) component(with(JFileChooser.class), JFileChooser.class);
				c.setSelectedFile(folder);
				c.approveSelection();
			});
		});
		assertEquals(Color.green, nf.selColor);
		assertEquals(Color.green, dat.selColor);
		assertEquals(folder.getPath(), dat.dsDir);
		assertTrue(find(nf.getJMenuBar(), "Select").isSelected()); // Save sets the cursor back to Select, and the Edit menu shows it
		final NetworkFrame[] next = new NetworkFrame[1];
		// The new frame reads the settings that Save wrote into the temporary user.home.
		edt(() -> next[0] = new NetworkFrame());
		assertEquals(Color.green, next[0].selColor);
		assertEquals(folder.getPath(), next[0].dsDir);
	}

	@Test
	public void aTypedDataSetFolderIsKept() throws Exception {
		final File folder = tmp.newFolder("typed");
		properties(() -> edt(() -> ((JTextField) named(showing(PropFrame.class), "Dataset Directory:  ")).setText(folder.getPath())));
		assertEquals(folder.getPath(), dat.dsDir);
	}

	@Test
	public void newColoursReachThePlotsAlreadyOpen() throws Exception {
		select("from");
		menu("Bar Charts");
		// Selects every bar, so the selection colour must show in the plot.
		menu("Select All");
		final PlotPanel p = (PlotPanel) ((SavePrintIntFrame) frames(BarChart.class)[0]).pan2;
		final BufferedImage b = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> {
			p.paint(b.getGraphics()); // draws anew, then from its picture
			p.paint(b.getGraphics());
			// Changes only the selection colour; every other setting is passed back unchanged.
			nf.setProps(nf.foreColor, nf.bgrColor, Color.green, nf.mapColor, nf.homeDir, nf.dsDir, null, UIManager.getLookAndFeel().getClass().getName());
			p.paint(b.getGraphics());
		});
		boolean green = false;
		// Any single green pixel is enough to pass.
		for (int x = 0; x < b.getWidth(); x++)
			for (int y = 0; y < b.getHeight(); y++) green |= b.getRGB(x, y) == Color.green.getRGB();
		assertTrue(green);
	}

	@Test
	public void aChosenLookAndFeelIsSetAtOnceAndKeptForTheNextRun() throws Exception {
		properties(() -> {
			edt(() -> ((AbstractButton) named(showing(PropFrame.class), "Nimbus")).doClick());
			assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
		});
		// Set back first, so Nimbus can only come from the settings read by the new frame.
		UIManager.setLookAndFeel(laf);
		edt(() -> new NetworkFrame());
		assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
	}

	@Test
	public void aDamagedSettingsFileDoesNotStopTheStart() throws Exception {
		// The test expects these values to be ignored, with the defaults red and user.dir used in
		// their place.
		Files.write(new File(tmp.getRoot(), ".vangogh.properties").toPath(), "sel=green\nds=/data\n".getBytes());
		final NetworkFrame[] next = new NetworkFrame[1];
		edt(() -> next[0] = new NetworkFrame());
		assertEquals(Color.red, next[0].selColor);
		assertEquals(System.getProperty("user.dir"), next[0].dsDir);
	}
}
