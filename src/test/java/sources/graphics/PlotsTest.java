package sources.graphics;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;

import org.junit.Test;

import sources.ContinuousVariable;
import sources.OrdinalVariable;
import sources.VanGoghCase;
import sources.graphics.dotplot.DotPlot;
import sources.graphics.mosaicplot.MosaicPlot;
import sources.graphics.parallelcoordinates.PCPanel;
import sources.graphics.parallelcoordinates.PCoords;
import sources.graphics.scatterplot.DensityEstimator;
import sources.graphics.scatterplot.HexBinner;
import sources.graphics.scatterplot.ScatterPanel;
import sources.graphics.scatterplot.ScatterPlot;
import sources.graphics.symmdiagrams.NodeSymmetryDiagram;
import sources.graphics.symmdiagrams.SymmetryDiagram;
import sources.gui.SavePrintIntFrame;
import sources.tools.Polynom;

public class PlotsTest extends VanGoghCase {

	/** the plot panel of the frame, laid out at this frame size */
	static JComponent panel(final JInternalFrame f, final int w, final int h) throws Exception {
		edt(() -> {
			f.setSize(w, h);
			f.validate();
		});
		// Lets events queued by the resize run, so the panel has its new size.
		edt(() -> {});
		return ((SavePrintIntFrame) f).pan2;
	}

	/** a left-button press at (x1,y1) and release at (x2,y2) on the plot panel */
	static void drag(final Component c, final int x1, final int y1, final int x2, final int y2) throws Exception {
		edt(() -> {
			// Press and release in one EDT task, with no drag events between them.
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, x1, y1, 1, false, MouseEvent.BUTTON1));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_MASK, x2, y2, 1, false, MouseEvent.BUTTON1));
		});
	}

	/** presses Alt+key on the active plot, as LDataSet's keyboard actions do */
	void altKey(int key) throws Exception {
		edt(() -> press(KeyStroke.getKeyStroke(key, InputEvent.ALT_MASK)));
	}

	/** the cases whose value of variable v lies in (lo, hi) */
	boolean[] casesBetween(int v, double lo, double hi) {
		// flows.txt has 30 cases.
		boolean[] b = new boolean[30];
		for (int i = 0; i < 30; i++) {
			double x = Double.parseDouble(dat.getVar(v).getTextualRepresentation(i));
			// An open interval: both ends are excluded.
			b[i] = x > lo && x < hi;
		}
		return b;
	}

	/** the cases whose values of variables v1 and v2 are these */
	boolean[] cases(int v1, String s1, int v2, String s2) {
		boolean[] b = new boolean[30];
		for (int i = 0; i < 30; i++)
			b[i] = dat.getVar(v1).getTextualRepresentation(i).equals(s1) && dat.getVar(v2).getTextualRepresentation(i).equals(s2);
		return b;
	}

	boolean[] selection() {
		return dat.getSelectioner().getSelected();
	}

	@Test
	public void mosaicPlotSelectsTheCasesOfAClickedCell() throws Exception { // job 6
		select("from", "kind");
		menu("Mosaic Plot");
		// fluctuation diagram: kind (3 categories) across from x 22, from (6) down from y 10, bars on the cell bottoms
		JComponent p = panel(frames(MosaicPlot.class)[0], 400, 300);
		// Cell size of the fluctuation diagram inside its margins of 42 across and 32 down; e.g. a
		// 390 x 260 panel gives 116 x 38.
		int cw = (p.getWidth() - 42) / 3, ch = (p.getHeight() - 32) / 6;
		// The bottom pixel of the first row hits the bar even when the bar is short.
		drag(p, 22 + cw / 2, 10 + ch - 1, 22 + cw / 2, 10 + ch - 1); // goods, North
		assertArrayEquals(cases(0, "North", 10, "goods"), selection());
	}

	@Test
	public void weightedMosaicPlotFillsTheCellsOfSelectedCasesWhole() throws Exception { // job 6
		select("kind");
		menu("Mosaic Plot");
		final JInternalFrame f = frames(MosaicPlot.class)[0];
		final PlotPanel p = (PlotPanel) panel(f, 400, 400);
		edt(() -> {
			f.setSelected(true);
			p.addWeightVar(dat.getVar(9)); // volume dropped on the plot
		});
		dat.foreColor = Color.blue; // what is left unselected
		menu("Select All");
		for (String mode : new String[] {"Fluctuation Diagram", "Normal Mosaic Plot"}) {
			option(mode);
			int[] pic = picture(p);
			// With everything selected, no pixel may keep the unselected colour.
			for (int i = 0; i < pic.length; i++) assertNotEquals(mode, Color.blue.getRGB(), pic[i]);
		}
	}

	@Test
	public void dotPlotSelectsTheDotsBetweenTheDraggedBordersAfterAResize() throws Exception { // job 7
		select("volume", "count");
		menu("Dot Plots");
		assertEquals(2, frames(DotPlot.class).length);
		JInternalFrame[] f = frames(DotPlot.class);
		JComponent p = panel(f[f[0].getTitle().endsWith("volume") ? 0 : 1], 430, 200); // resized from 200 x 200
		// volume 2.75..70.5 lies on x = 15..width-15
		double scale = (p.getWidth() - 30) / (70.5 - 2.75);
		int y = p.getHeight() / 3;
		// Converts volumes 20.5 and 32 to x; e.g. on a panel 430 wide the scale is 400 / 67.75,
		// about 5.9, giving x 119 and 187.
		drag(p, (int) (15 + (20.5 - 2.75) * scale), y, (int) (15 + (32 - 2.75) * scale), y);
		assertArrayEquals(casesBetween(9, 20.5, 32), selection());
	}

	@Test
	public void scatterplotMatrixSelectsThePointsInTheDraggedRectangleAlsoBinnedOrAsDensity() throws Exception { // job 9
		select("x1", "y1", "volume");
		menu("Scatterplots");
		assertEquals(3, frames(ScatterPlot.class).length);
		JInternalFrame f = null;
		// The order of the matrix plots is not fixed, so the x1 by y1 plot is found by its
		// variables.
		for (JInternalFrame g : frames(ScatterPlot.class))
			if (((SavePrintIntFrame) g).getVariables()[0].getName().equals("x1") && ((SavePrintIntFrame) g).getVariables()[1].getName().equals("y1")) f = g;
		final JInternalFrame sc = f;
		final PlotPanel p = (PlotPanel) panel(sc, 300, 200);
		edt(() -> sc.setSelected(true));
		for (String mode : new String[] {"Std. Scatterplot", "Hex-Binning/colored", "Marron/arrows"}) {
			option(mode);
			edt(() -> p.createTTImage()); // paints the plot
			drag(p, 5, 5, 25, 25); // x1 = 15.5, y1 = 45.5 at the top left
			assertArrayEquals(mode, cases(2, "15.5", 3, "45.5"), selection());
			// Inverting changes the selection, so the next mode's drag must set it again rather
			// than match the old one.
			menu("Invert Selection");
		}
	}

	@Test
	public void hexagonsHoldTheirPointsAlsoInAScrolledView() throws Exception { // job 9
		HexBinner hb = new HexBinner(dat, 14, 1, DensityEstimator.COLORED);
		// a point left of the area first; then two on centres of the first lattice (14 apart, 14 * sqrt(3) down)
		hb.createRects(300, 200, false, new int[] {-5, 140, 280}, new int[] {0, 97, 97});
		BufferedImage b = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
		// The clip is the view scrolled down by 90; points must still be drawn at their own
		// coordinates.
		hb.paintDensity(b.getGraphics(), new Rectangle(0, 90, 300, 110)); // the view scrolled down by 90
		assertEquals(dat.foreColor.getRGB(), b.getRGB(140, 97));
		assertEquals(dat.foreColor.getRGB(), b.getRGB(280, 97));
	}

	/** clicks this item of the active plot's options popup (Alt+O) */
	void option(String text) throws Exception {
		altKey(KeyEvent.VK_O);
		JMenuItem it = null;
		for (Window w : Window.getWindows()) {
			// Alt+O shows the popup in one of the windows, so each window is searched.
			JPopupMenu pop = (JPopupMenu) component(w, JPopupMenu.class);
			if (pop != null && pop.isShowing())
				for (MenuElement m : pop.getSubElements()) if (((JMenuItem) m).getText().equals(text)) it = (JMenuItem) m;
		}
		final JMenuItem item = it;
		edt(() -> item.doClick());
	}

	/** what the plot panel draws */
	static int[] picture(final PlotPanel p) throws Exception {
		final BufferedImage b = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
		// paint2 draws straight into the image, so the pixels do not depend on what is on screen.
		edt(() -> p.paint2(b.getGraphics()));
		return b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth());
	}

	@Test
	public void marronSignificantArrowsDrawOnTheDensity() throws Exception { // job 9
		select("x1", "y1");
		menu("Scatterplots");
		final JInternalFrame f = frames(ScatterPlot.class)[0];
		final ScatterPanel p = (ScatterPanel) panel(f, 300, 200);
		edt(() -> f.setSelected(true));
		for (int i = 0; i < 12; i++) // Alt+Shift+minus: a narrow kernel (alpha 130 -> 10), so that gradients are significant
			edt(() -> press(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, InputEvent.ALT_MASK | InputEvent.SHIFT_MASK)));
		option("Marron/sig._arrows");
		int[] arrows = picture(p);
		edt(() -> p.changed(3, 0)); // the density alone
		// The arrows must change the picture; identical pixels mean none were drawn.
		assertFalse(Arrays.equals(arrows, picture(p)));
	}

	@Test
	public void polynomialSmoothingFitsRepeatedXValuesAndRefusesTooFewOfThem() throws Exception { // job 9
		ContinuousVariable x = new ContinuousVariable(new double[] {0, 0, 1, 1, 2, 2}, 6, 2, "x", 0);
		ContinuousVariable y = new ContinuousVariable(new double[] {1, 1, 2, 2, 5, 5}, 6, 2, "y", 1);
		assertArrayEquals(new double[] {1, 0, 1}, Polynom.interPol(x, y, 3).p, 1e-9); // 1 + x^2
		ContinuousVariable x2 = new ContinuousVariable(new double[] {1, 1, 2, 2}, 4, 2, "x", 0);
		assertNull(Polynom.interPol(x2, x2, 3)); // two x values leave a parabola open
	}

	@Test
	public void parallelCoordinatesSelectTheLinesThroughTheDraggedRectangle() throws Exception { // job 10
		select("x1", "volume");
		menu("Parallel Coordinates");
		JComponent p = panel(frames(PCoords.class)[0], 300, 200);
		menu("Select All"); // only the selected lines are shown
		drag(p, 15, 0, 25, 15); // the first axis (x1) at its maximum 75.5
		assertArrayEquals(casesBetween(2, 75, 76), selection());
	}

	@Test
	public void theMedianOfAnOddNumberOfValuesIsTheMiddleOne() { // job 10: Sort by Median
		// Unsorted input: sorted, {9, 1, 2} becomes {1, 2, 9}, whose middle value is 2.
		assertEquals(2, new OrdinalVariable(new int[] {9, 1, 2}, 3, "o", 0).getMedian(), 0);
		assertEquals(2, new ContinuousVariable(new double[] {9, 1, 2}, 3, -1, "c", 0).getMedian(), 0);
	}

	@Test
	public void symmetryDiagramsWarnIfLessThanTwoCategorialVariablesAreSelected() throws Exception { // job 11
		select("from", "volume");
		// Each menu opens a modal warning, so an answer thread is started before each one.
		answer();
		menu("Symmetry Diagram");
		assertEquals("Warning", answered.getTitle());
		answer();
		menu("Node Symmetry Diagram");
		assertEquals("Warning", answered.getTitle());
	}

	@Test
	public void parallelCoordinatesMoveAxesAndSeparatorsAndSortBetweenThem() throws Exception { // job 10
		select("x1", "volume");
		menu("Parallel Coordinates");
		final PCPanel p = (PCPanel) panel(frames(PCoords.class)[0], 300, 200);
		final int w = p.getWidth();
		menu("Select All");
		drag(p, 20, 50, w - 5, 50); // the first axis (x1) right of the second
		// The maximum now lies on the right end, so the same cases must be selected there.
		drag(p, w - 25, 0, w - 15, 15); // the last axis at its maximum
		assertArrayEquals(casesBetween(2, 75, 76), selection());
		menu("Select All");
		edt(() -> p.addSeparator(new Point(w / 2, 50))); // between the axes
		drag(p, w / 2, 50, 5, 50); // the separator left of the first axis
		// After sorting, the check at the right end must still find x1's maximum.
		edt(() -> p.sortMean());
		drag(p, w - 25, 0, w - 15, 15);
		assertArrayEquals(casesBetween(2, 75, 76), selection());
	}

	@Test
	public void symmetryDiagramGroupsTheFlowsOfAPairOfNodes() throws Exception { // job 11
		select("from", "to");
		menu("Node Symmetry Diagram");
		assertEquals(1, frames(NodeSymmetryDiagram.class).length);
		menu("Symmetry Diagram");
		JComponent p = panel(frames(SymmetryDiagram.class)[0], 300, 200);
		// Tukey diagram: x = mean of both directions (0..2), y = half difference (-0.5..0.5)
		// North->Centre 1 and Centre->North 2 flows: x 1.5, y -0.5 and mirrored 0.5
		int x = 20 + (int) (0.75 * (p.getWidth() - 40));
		// A 10 x 10 box at y 15..25 near the top, where y 0.5 is drawn.
		drag(p, x - 5, 15, x + 5, 25);
		boolean[] b = cases(0, "North", 1, "Centre");
		boolean[] back = cases(0, "Centre", 1, "North");
		// Both directions of the pair are drawn as one point, so the cases of either direction are
		// selected.
		for (int i = 0; i < 30; i++) b[i] |= back[i];
		assertArrayEquals(b, selection());
	}
}
