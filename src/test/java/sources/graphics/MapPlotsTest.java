package sources.graphics;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashSet;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.MenuSelectionManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sources.VanGoghCase;
import sources.graphics.mapdiagram.MapFrame;
import sources.graphics.mapdiagram.MapPanel;
import sources.gui.ColorMapper;
import sources.gui.QueryDisplay;
import sources.tools.GeoMap;
import sources.tools.Poly2D;

public class MapPlotsTest extends VanGoghCase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void importRegions() throws Exception {
		answer(); // binds the map to the preselected first categorial variable, from
		edt(() -> dat.importMapWithoutDialog(new File("data/regions.txt").getAbsolutePath(), nf));
		waitFor(() -> dat.mf != null); // the import thread makes it after it sets ismap
		assertTrue(dat.ismap);
	}

	/** the share of the map colour over the background at the map point (x, y) of the panel */
	double coverage(MapPanel p, double x, double y) throws Exception {
		final BufferedImage im = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> p.paint23(im.createGraphics(), new Rectangle(0, 0, p.getWidth(), p.getHeight())));
		// Map coordinates span x 0..90 and y 0..60 with y pointing up; e.g. (15, 45) on a 360 x
		// 240 panel is pixel (60, 60).
		Color c = new Color(im.getRGB((int) (x / 90 * p.getWidth()), (int) ((60 - y) / 60 * p.getHeight())));
		Color m = dat.mapColor, b = dat.bgrColor;
		int[] d = {m.getRed() - b.getRed(), m.getGreen() - b.getGreen(), m.getBlue() - b.getBlue()};
		int[] e = {c.getRed() - b.getRed(), c.getGreen() - b.getGreen(), c.getBlue() - b.getBlue()};
		int k = 0;
		// Uses the colour channel where map and background differ most; the result is 0 for
		// background and 1 for the full map colour.
		for (int i = 1; i < 3; i++) if (Math.abs(d[i]) > Math.abs(d[k])) k = i;
		// d[k] is zero only if the map and background colours are equal.
		return (double) e[k] / d[k];
	}

	/** the map plot of from, active, laid out at 400 x 300 */
	MapPanel mapOfFrom() throws Exception {
		select("from");
		menu("Maps");
		final JInternalFrame f = frames(MapFrame.class)[0];
		edt(() -> {
			f.setSize(400, 300);
			f.validate();
			f.setSelected(true);
		});
		// An empty EDT task lets events queued by the resize and selection run before the panel is
		// used.
		edt(() -> {});
		return (MapPanel) ((MapFrame) f).pan2;
	}

	@Test
	public void mapPlotColoursTheRegionsByTheShareOfTheirCasesToTheChosenPower() throws Exception { // job 15
		final MapPanel p = mapOfFrom();
		// West has 4 flows, Centre the most, 6
		assertEquals(4 / 6.0, coverage(p, 15, 15), 0.02);
		// Alt+M opens the colour mapper of the active plot.
		edt(() -> press(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.ALT_MASK)));
		final ColorMapper cm = (ColorMapper) frames(ColorMapper.class)[0];
		edt(() -> {
			((JSpinner) component(cm, JSpinner.class)).setValue(2.0);
			cm.getRootPane().getDefaultButton().doClick();
		});
		assertEquals(Math.pow(4 / 6.0, 2), coverage(p, 15, 15), 0.02);
		// The region with the largest share stays at 1 for any power.
		assertEquals(1, coverage(p, 45, 45), 0.02);
	}

	@Test
	public void mapQueryShowsTheWeightedTotalsOfARegion() throws Exception { // job 15
		final MapPanel p = mapOfFrom();
		edt(() -> p.addWeightVar(dat.getVar(9))); // volume dropped on the map
		menu("Select All");
		// Converts the map point (15, 45) to pixels the same way coverage does.
		final int x = 15 * p.getWidth() / 90, y = 45 * p.getHeight() / 60; // West
		// A right press with the popup trigger set opens the query popup.
		edt(() -> p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_MASK, x, y, 1, true, MouseEvent.BUTTON3)));
		// The query popup is the first element of the open menu path.
		QueryDisplay q = (QueryDisplay) MenuSelectionManager.defaultManager().getSelectedPath()[0];
		// West's flows weigh 12.5 + 17.25 + 9.75 + 15.5
		assertEquals("from, #total: 55.0, selected: 55.0", ((JMenuItem) q.getComponent(2)).getText());
	}

	@Test
	public void simplifyMapAddsItsResultAndKeepsTheOriginal() throws Exception { // job 16
		answer(); // eps 1, every 2nd point
		menu("Simplify Map...");
		// Simplification runs in its own thread, so the test waits for the second map.
		waitFor(() -> dat.map.length == 2);
		assertEquals(2, dat.map.length);
		GeoMap original = dat.map[0], simple = dat.map[1];
		assertEquals(6, simple.getLength());
		assertEquals(2, ((javax.swing.JList) component(dat.mf, javax.swing.JList.class)).getModel().getSize());
		// The original keeps all 8 points of each region.
		for (int i = 0; i < 6; i++) assertEquals(8, original.getPolyFrom(i).getLength());
	}

	@Test
	public void simplifyMapTakesTheSharedSidesOfAFineMapAlikeFromBothNeighbours() throws Exception { // job 16
		answer();
		final String fine = new File("src/test/resources/towns-fine.txt").getAbsolutePath();
		edt(() -> dat.importMapWithoutDialog(fine, nf));
		final javax.swing.JList maps = (javax.swing.JList) component(dat.mf, javax.swing.JList.class);
		waitFor(() -> find(nf.getJMenuBar(), fine) != null); // the import thread lists the map, then puts it in the recent maps
		// Index 1 is the fine map, listed after regions.txt.
		edt(() -> maps.setSelectedIndex(1));
		// six 20x20 squares, a point each 5 units: every 2nd point leaves the corners and the sides' middles, Douglas-Peucker the corners
		for (int art = 0; art < 2; art++) {
			final int method = art;
			// Method 0 keeps every 2nd point (8 per square), method 1 only the corners (4).
			edt(() -> dat.makeNPointMapAlgorithm(1, 2, method));
			GeoMap simple = dat.map[dat.map.length - 1];
			HashSet points = new HashSet();
			for (int r = 0; r < 6; r++) {
				Poly2D p = simple.getPolyFrom(r);
				assertEquals(art == 0 ? 8 : 4, p.getLength());
				// Both methods keep each 20 x 20 square whole, area 400.
				assertEquals(400, p.getArea(), 0.001);
				for (int i = 0; i < p.getLength(); i++) points.add(new Point2D.Double(p.getXKoord()[i], p.getYKoord()[i]));
			}
			// Shared points count once: six squares in a 3 x 2 grid have 12 distinct corners, and
			// method 0 adds 17 distinct side middles.
			assertEquals(art == 0 ? 12 + 17 : 12, points.size());
		}
	}

	@Test
	public void aSavedMapReadsBackAndASaveThatCannotWriteSaysSo() throws Exception { // job 16
		File saved = tmp.newFile("saved.txt");
		assertTrue(dat.map[0].saveMap(saved.getPath()));
		assertEquals(6, GeoMap.createMap(saved.getPath(), null).getLength());
		// A folder cannot be written as a file, so both saves report false.
		assertFalse(dat.map[0].saveMap(tmp.getRoot().getPath())); // a folder
		assertTrue(dat.map[0].getPolyFrom(0).savePoly(saved.getPath()));
		assertFalse(dat.map[0].getPolyFrom(0).savePoly(tmp.getRoot().getPath()));
	}

	@Test
	public void nonContinuousCartogramKeepsTheHeaviestRegionAndShrinksTheOthersByWeight() throws Exception { // job 16
		select("volume");
		menu("Non-continuous Cartogram");
		assertEquals(2, dat.map.length);
		GeoMap c = dat.map[1];
		double[] volume = new double[6];
		// Sums volume per region by matching the text of from to the region name.
		for (int i = 0; i < 30; i++)
			for (int r = 0; r < 6; r++)
				if (dat.getVar(0).getTextualRepresentation(i).equals(c.getNameFrom(r)))
					volume[r] += Double.parseDouble(dat.getVar(9).getTextualRepresentation(i));
		// the regions are squares of one size; each keeps its weight's share of the largest weight of the area
		double max = 0;
		for (int r = 0; r < 6; r++) max = Math.max(max, volume[r]);
		for (int r = 0; r < 6; r++)
			assertEquals(c.getNameFrom(r), 900 * volume[r] / max, c.getPolyFrom(r).getArea(), 0.001);
	}
}
