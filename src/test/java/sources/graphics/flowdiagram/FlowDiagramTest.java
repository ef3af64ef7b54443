/*
 * Drives the flow diagram window through its Swing components and checks the geometry it computes:
 * arrow polygons or curved shapes per case or per aggregated from-to pair, selections made by
 * dragging, node bars, transfer-point bends, and drawing over an imported map and image. Most
 * tests call open to build a diagram from the variables x1, y1, x2, y2, from and to, and keep its
 * panel in the field p. The menu toggles replace the panel's layer, so each test reads p.lay again
 * after a toggle. Clicks and mouse events run on the event thread through edt, and waitFor polls
 * for results that arrive later.
 */
package sources.graphics.flowdiagram;

import static org.junit.Assert.*;

import java.awt.*;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.QuadCurve2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.List;

import javax.swing.*;

import org.junit.Test;

import sources.*;
import sources.gui.TransferPointAdder;
import sources.gui.WeightVarAdder;
import sources.tools.AbstractFlow;
import sources.tools.Layout;

public class FlowDiagramTest extends VanGoghCase {

	/**
	 * Panel of the diagram made by the last open call; null until open has run.
	 */
	FlowerPanel p;

	/**
	 * Finds a variable by its index in getVarNames; an unknown name gives index -1, which is
	 * passed on to getVar as is.
	 */
	Variable v(String name) {
		return dat.getVar(Arrays.asList(dat.getVarNames()).indexOf(name));
	}

	// what the options dialog calls for x1 y1 -> x2 y2 between from and to; the user enlarges the frame
	void open() throws Exception {
		edt(() -> dat.createFlowFrame((ContinuousVariable) v("x1"), (ContinuousVariable) v("y1"), (ContinuousVariable) v("x2"),
				(ContinuousVariable) v("y2"), (CategorialVariable) v("from"), (CategorialVariable) v("to")));
		FlowerFrame f = (FlowerFrame) frames(FlowerFrame.class)[0];
		p = (FlowerPanel) f.pan2;
		edt(() -> f.setSize(600, 500));
		// Waits until the larger size reaches the panel, before any pixel coordinates are read
		// from it.
		waitFor(() -> p.getWidth() > 500);
		edt(() -> {}); // the resize event
	}

	// sets the combo boxes of the showing dialog of class k to these items (null: keep) and clicks its default button
	void pick(Class k, String... items) throws Exception {
		// Polls until a dialog of class k is showing, before its boxes are touched.
		waitFor(() -> dialog(k) != null);
		edt(() -> {
			List<JComboBox> boxes = new ArrayList<>();
			collect(dialog(k), boxes);
			// Boxes match items in the order collect finds them, a depth-first walk of the
			// component tree. A null item skips its box, so pick(k, null, null, "x1", "y2") sets
			// only the third and fourth boxes.
			for (int i = 0; i < items.length; i++) if (items[i] != null) boxes.get(i).setSelectedItem(items[i]);
			// Clicking the default button confirms the dialog, as Enter would.
			dialog(k).getRootPane().getDefaultButton().doClick();
		});
	}

	static JDialog dialog(Class k) {
		// Returns the first showing window that is a k, or null while none is showing; the cast
		// needs k to be a JDialog type.
		for (Window w : Window.getWindows()) if (k.isInstance(w) && w.isShowing()) return (JDialog) w;
		return null;
	}

	/**
	 * Appends combo boxes in component order and recurses into other containers, but not into a
	 * combo box itself.
	 */
	static void collect(Container c, List<JComboBox> boxes) {
		for (Component x : c.getComponents()) {
			if (x instanceof JComboBox) boxes.add((JComboBox) x);
			else if (x instanceof Container) collect((Container) x, boxes);
		}
	}

	// drags a small rectangle from (x, y) with the mouse
	void drag(int x, int y) throws Exception {
		edt(() -> {
			// Press at (x, y) and release two pixels right and down, which makes a 2 by 2
			// selection rectangle; both events go straight to the panel without a real mouse.
			p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, x, y, 1, false));
			p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_MASK, x + 2, y + 2, 1, false));
		});
	}

	// a point inside the arrow a quarter of the way from its start, off its middle line
	static Point inside(Polygon a) {
		// (bx, by) is the midpoint of the base between vertices 1 and 2, and vertex 0 is the tip.
		// The point moves a quarter of the way toward the tip, then 60 percent of the half-base
		// toward vertex 1. For base (0,0)-(10,0) and tip (5,40): b = (5,0), giving (5 + 0 - 3, 0 +
		// 10 + 0) = (2,10).
		double bx = (a.xpoints[1] + a.xpoints[2]) / 2.0, by = (a.ypoints[1] + a.ypoints[2]) / 2.0;
		return new Point((int) (bx + (a.xpoints[0] - bx) / 4 + (a.xpoints[1] - bx) * 0.6), (int) (by + (a.ypoints[0] - by) / 4 + (a.ypoints[1] - by) * 0.6));
	}

	static double width(Polygon a) {
		// The arrow's width is the length of its base, from vertex 1 to vertex 2.
		return Point.distance(a.xpoints[1], a.ypoints[1], a.xpoints[2], a.ypoints[2]);
	}

	static double[] segment(Shape s, int type) {
		// Returns the coordinates of the first path segment of the given type, or null if the
		// shape has none. A new array for each segment keeps the returned one from being
		// overwritten. For SEG_QUADTO the control point is in c[0..1] and the end in c[2..3];
		// SEG_CUBICTO fills c[0..5].
		for (PathIterator it = s.getPathIterator(null); !it.isDone(); it.next()) {
			double[] c = new double[6];
			if (it.currentSegment(c) == type) return c;
		}
		return null;
	}

	List<Integer> selected() {
		List<Integer> r = new ArrayList<>();
		// Indices of the selected cases, in ascending order.
		for (int i = 0; i < dat.getAnzCases(); i++) if (dat.getSelectioner().isselected(i)) r.add(i);
		return r;
	}

	int flow(FlowLayer2 l, String from, String to) {
		// Index of this layer's aggregated flow from one category name to another, or -1 if there
		// is none.
		return flow(l.flows, l.fr, l.t, from, to);
	}

	static int flow(Vector flows, CategorialVariable fr, CategorialVariable t, String from, String to) {
		for (int i = 0; i < flows.size(); i++) {
			AbstractFlow af = (AbstractFlow) flows.elementAt(i);
			// Compares category names rather than numbers, so the lookup works with any category
			// coding; the first match wins.
			if (fr.getNamefromCat(af.from).equals(from) && t.getNamefromCat(af.to).equals(to)) return i;
		}
		return -1;
	}

	@Test
	public void theMenuItemDrawsOneArrowPerCaseFromTheChosenCoordinates() throws Exception {
		// Set up before the menu click; the "Enter creates the diagram" check below expects the
		// options dialog to be confirmed with its default choices.
		answer();
		menu("Flow Diagram...");
		waitFor(() -> frames(FlowerFrame.class).length == 1);
		assertEquals("Enter creates the diagram", 1, frames(FlowerFrame.class).length);
		FlowerPanel fp = (FlowerPanel) ((FlowerFrame) frames(FlowerFrame.class)[0]).pan2;
		assertSame(v("x1"), fp.x1);
		assertSame(v("y1"), fp.y1);
		assertSame(v("from"), fp.n1);
		assertSame(v("to"), fp.n2);
		assertEquals(FlowLayer.class, fp.lay.getClass());
		// One flow per case, and the data set has 30 cases.
		assertEquals(30, ((FlowLayer) fp.lay).flows.size());
	}

	@Test
	public void aDataSetWithoutCategorialVariablesGetsAMessageInsteadOfTheOptions() throws Exception {
		File f = File.createTempFile("continuous", ".txt");
		f.deleteOnExit();
		// Two numeric columns only, so the data set has no categorial variable.
		Files.write(f.toPath(), "a\tb\n1.5\t2.5\n3.5\t4.5\n".getBytes());
		edt(() -> nf.openDataSet(f.getPath()));
		// The click is queued with invokeLater, which leaves the test thread free to wait for the
		// message dialog and read it while it is showing.
		SwingUtilities.invokeLater(() -> find(nf.getJMenuBar(), "Flow Diagram...").doClick());
		waitFor(() -> dialog(JDialog.class) != null);
		assertEquals("Flow Diagrams need continuous and categorial Variables!", ((JOptionPane) component(dialog(JDialog.class), JOptionPane.class)).getMessage());
		answer().join();
	}

	@Test
	public void aLayoutGivesTheCoordinatesAndBothItsTransferPoints() throws Exception {
		ContinuousVariable[] c = new ContinuousVariable[8];
		// Eight coordinates in the layout's order. The test expects c[2] and c[3] as the targets,
		// and c[6] as the x of the second transfer point.
		String[] names = {"x1", "y1", "x2", "y2", "x2", "y1", "x1", "y2"};
		for (int i = 0; i < 8; i++) c[i] = (ContinuousVariable) v(names[i]);
		edt(() -> dat.addLayout(new Layout("corners", c, Layout.SELF_LAYOUT)));
		answer();
		menu("Flow Diagram...");
		waitFor(() -> frames(FlowerFrame.class).length == 1);
		assertEquals(1, frames(FlowerFrame.class).length);
		FlowerFrame f = (FlowerFrame) frames(FlowerFrame.class)[0];
		assertEquals("Flow Diagram; Layout: corners", f.getTitle());
		FlowerPanel fp = (FlowerPanel) f.pan2;
		assertSame(c[2], fp.x2);
		assertSame(c[3], fp.y2);
		// A layout with transfer points gives the curved single-case layer.
		assertEquals(FlowLayer1Curves.class, fp.lay.getClass());
		assertSame(c[6], fp.xp2);
	}

	@Test
	public void withoutWeightsAllArrowsAreEqualAndAHeavierCaseGetsAWiderOne() throws Exception {
		open();
		FlowLayer l = (FlowLayer) p.lay;
		// Without a weight variable every arrow's base matches the first one, within four pixels
		// for rounding.
		for (int i = 0; i < 30; i++) assertEquals(width(l.pols[0]), width(l.pols[i]), 4); // rounded to pixels
		edt(() -> p.swei.doClick());
		// Choosing volume as the weight builds a new layer, so its polygons are read again from
		// p.lay.
		pick(WeightVarAdder.class, "volume");
		Polygon[] w = ((FlowLayer) p.lay).pols;
		assertTrue(width(w[13]) > width(w[0]) + 10); // volume 70.5 against 30.5
		assertTrue(width(w[0]) > width(w[1]) + 10); // 30.5 against 8.25
	}

	@Test
	public void aRectangleOverOneArrowSelectsExactlyItsCase() throws Exception {
		open();
		edt(() -> p.sflowA.doClick()); // Show all Flows: unselected arrows can be hit
		Point a = inside(((FlowLayer) p.lay).pols[27]); // East -> West, alone on its line
		drag(a.x, a.y);
		assertEquals(Arrays.asList(27), selected());
	}

	@Test
	public void aSelectionMadeElsewhereHighlightsTheMatchingArrows() throws Exception {
		open();
		// The selection is set through the selectioner, not the panel. The layer picks it up
		// later, so the test waits on selvals.
		edt(() -> dat.getSelectioner().setSelection(new int[] {13}));
		FlowLayer l = (FlowLayer) p.lay;
		waitFor(() -> l.selvals[13]);
		for (int i = 0; i < 30; i++) assertEquals("case " + i, i == 13, l.selvals[i]);
		// A selected single case draws its highlight exactly as wide as its arrow.
		assertEquals(width(l.pols[13]), width(l.selpols[13]), 0);
		edt(() -> p.groupi.doClick());
		edt(() -> dat.getSelectioner().setSelection(new int[] {3})); // one of the two Centre -> North cases
		FlowLayer2 g = (FlowLayer2) p.lay;
		int k = flow(g, "Centre", "North");
		// After aggregating, the flags belong to flows, so only the flow that holds case 3 is
		// marked.
		for (int i = 0; i < g.flows.size(); i++) assertEquals("flow " + i, i == k, g.selvals[i]);
		// One of the flow's two cases is selected, so the highlight is half the flow's width,
		// within two pixels.
		assertEquals(width(g.pols[k]) / 2, width(g.selpols[k]), 2);
	}

	@Test
	public void aggregatingGivesOneFlowPerFromToPairWideByItsCount() throws Exception {
		open();
		edt(() -> p.sflowA.doClick());
		edt(() -> p.groupi.doClick());
		assertEquals(FlowLayer2.class, p.lay.getClass());
		FlowLayer2 g = (FlowLayer2) p.lay;
		assertEquals(29, g.flows.size()); // 30 cases, Centre -> North twice
		int k = flow(g, "Centre", "North");
		// The aggregated flow holds the indices of its member cases, here 3 and 26.
		assertArrayEquals(new int[] {3, 26}, ((AbstractFlow) g.flows.elementAt(k)).cases);
		// Width follows the count: two cases against the single North -> Centre case.
		assertEquals(2 * width(g.pols[flow(g, "North", "Centre")]), width(g.pols[k]), 3);
		Point a = inside(g.pols[k]);
		drag(a.x, a.y);
		// Hitting an aggregated flow selects every case in it.
		assertEquals(Arrays.asList(3, 26), selected());
	}

	@Test
	public void theAlphaBlendingChoiceHoldsForAggregatedFlows() throws Exception {
		open();
		edt(() -> p.sflowAl.doClick());
		edt(() -> p.groupi.doClick());
		// The alpha-blending choice made on the single-case layer must carry over to the
		// FlowLayer2 that groupi creates.
		assertTrue(((FlowLayer2) p.lay).only);
	}

	@Test
	public void transferPointsBendTheArrowsThroughThem() throws Exception {
		open();
		edt(() -> p.transP.doClick());
		pick(TransferPointAdder.class, "x2", "y1"); // North -> South bends over Centre
		FlowLayer1Curves c = (FlowLayer1Curves) p.lay;
		// Case 2's quadratic control point must equal the end of case 0's curve, which is the
		// Centre position.
		double[] bend = segment(c.pols[2], PathIterator.SEG_QUADTO), centre = segment(c.pols[0], PathIterator.SEG_QUADTO);
		assertArrayEquals(new double[] {centre[2], centre[3]}, new double[] {bend[0], bend[1]}, 0);
		edt(() -> p.transP.doClick());
		pick(TransferPointAdder.class, null, null, "x1", "y2"); // and then over West
		Shape[] s = ((FlowLayer1Curves) p.lay).pols;
		double[] cubic = segment(s[2], PathIterator.SEG_CUBICTO), west = segment(s[6], PathIterator.SEG_CUBICTO); // Centre -> West ends at West
		assertNotNull("two transfer points give a cubic curve", cubic);
		// In the cubic, the first control point is the first transfer point (Centre, from case 0's
		// end) and the second is West, from case 6's end.
		assertArrayEquals(new double[] {centre[2], centre[3], west[4], west[5]}, Arrays.copyOf(cubic, 4), 0);
		double[] n = segment(s[3], PathIterator.SEG_CUBICTO); // Centre -> North ends where case 2 starts
		// Evaluates the cubic Bezier at t = 0.75, with u = 1 - t and start (n[4], n[5]), the end
		// of case 3, which the comment places where case 2 starts. That point must lie inside the
		// arrow shape.
		double t = 0.75, u = 0.25, x = u * u * u * n[4] + 3 * u * u * t * cubic[0] + 3 * u * t * t * cubic[2] + t * t * t * cubic[4];
		assertTrue("the arrow covers its curve", s[2].contains(x, u * u * u * n[5] + 3 * u * u * t * cubic[1] + 3 * u * t * t * cubic[3] + t * t * t * cubic[5]));
	}

	@Test
	public void aggregatedCurvedFlowsDrawRepresentationsLinesAndBarsAlongTheirCurves() throws Exception {
		open();
		edt(() -> p.sflowA.doClick());
		edt(() -> p.groupi.doClick());
		edt(() -> p.transP.doClick());
		pick(TransferPointAdder.class, "x2", "y1"); // North -> South bends over Centre
		FlowLayer2Curves c = (FlowLayer2Curves) p.lay;
		QuadCurve2D q = (QuadCurve2D) c.curves[flow(c.flows, c.fr, c.t, "North", "South")];
		// a quarter of the way along the curve, away from the straight line
		int x = (int) ((9 * q.getX1() + 6 * q.getCtrlX() + q.getX2()) / 16), y = (int) ((9 * q.getY1() + 6 * q.getCtrlY() + q.getY2()) / 16);
		// The sample point must be more than 20 pixels from the chord, so a straight drawing would
		// miss it.
		assertTrue(Line2D.ptSegDist(q.getX1(), q.getY1(), q.getX2(), q.getY2(), x, y) > 20);
		for (JRadioButtonMenuItem mode : new JRadioButtonMenuItem[] {p.repres, p.lines, p.bars2}) {
			edt(() -> mode.doClick());
			BufferedImage b = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
			// paint23 draws straight into the image, with the panel's full bounds as the
			// rectangle.
			edt(() -> p.paint23(b.getGraphics(), new Rectangle(0, 0, p.getWidth(), p.getHeight())));
			boolean drawn = false;
			// A 3 by 3 neighbourhood allows for one-pixel rounding of the curve; any pixel in the
			// foreground colour counts.
			for (int i = -1; i <= 1; i++)
				for (int j = -1; j <= 1; j++) drawn |= b.getRGB(x + i, y + j) == dat.foreColor.getRGB();
			assertTrue(mode.getText(), drawn);
		}
	}

	@Test
	public void nodesShowBarsByCountAndARectangleOnANodeSelectsItsFlows() throws Exception {
		open();
		edt(() -> p.snoded.doClick());
		NodeLayer n = (NodeLayer) p.nlay;
		CategorialVariable from = (CategorialVariable) v("from");
		int centre = from.getCatNumberFromName("Centre"), west = from.getCatNumberFromName("West");
		assertEquals(6.0 / 4, (double) n.frects[centre].height / n.frects[west].height, 0.1); // 6 flows from Centre, 4 from West
		// The source-node rectangles come after the first tvals.length entries of centers, so the
		// Centre node is offset by that length.
		Rectangle c = n.centers[n.tvals.length + centre];
		drag(c.x + 2, c.y + 2);
		assertEquals(Arrays.asList(0, 3, 4, 5, 6, 7, 10, 14, 18, 21, 26), selected()); // from or to Centre
	}

	@Test
	public void mapAndImageBehindTheFlowsLieInTheFlowsCoordinates() throws Exception {
		answer();
		edt(() -> dat.importMapWithoutDialog(new File("data/regions.txt").getAbsolutePath(), nf));
		waitFor(() -> dat.mf != null); // the import thread makes it after it sets ismap
		edt(() -> dat.importImageWithoutDialog(new File("data/background.png").getAbsolutePath()));
		waitFor(() -> dat.mif != null);
		open();
		FlowLayer l = (FlowLayer) p.lay;
		CategorialVariable from = (CategorialVariable) v("from");
		int[] at = new int[60];
		for (int i = 0; i < 30; i++) {
			Polygon a = l.pols[i];
			// The midpoint of each arrow's base is taken as the case's from location.
			int x = (a.xpoints[1] + a.xpoints[2]) / 2, y = (a.ypoints[1] + a.ypoints[2]) / 2;
			// getObjectAtKoord gives one flag per map region. Each flag must be set exactly when
			// that region's name equals the case's from category.
			boolean[] in = (boolean[]) p.mlay.getObjectAtKoord(x, y, false);
			for (int j = 0; j < in.length; j++) assertEquals("case " + i, p.gmap.getNameFrom(j).equals(from.getTextualRepresentation(i)), in[j]);
			// Base midpoints are stored in pairs: case i at at[2i] and at[2i+1].
			at[2 * i] = x;
			at[2 * i + 1] = y;
		}
		BufferedImage b = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
		edt(() -> p.paint23(b.getGraphics(), new Rectangle(0, 0, p.getWidth(), p.getHeight())));
		// Samples ten pixels below case 0's base and ten pixels above case 10's base, to read the
		// image colours there.
		Color north = new Color(b.getRGB(at[0], at[1] + 10)), west = new Color(b.getRGB(at[20], at[21] - 10));
		Color disk = new Color(b.getRGB(at[6], (at[7] + 2 * at[27]) / 3)); // between Centre and South
		assertTrue("sky on top " + north, north.getBlue() > north.getRed());
		assertTrue("sand below " + west, west.getRed() > west.getBlue());
		assertTrue("green disk " + disk, disk.getGreen() > disk.getRed() + 20 && disk.getGreen() > disk.getBlue() + 20);
	}
}
