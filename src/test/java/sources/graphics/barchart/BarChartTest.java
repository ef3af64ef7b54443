/*
 * Tests the bar charts of the flows data: clicking a bar selects its cases, a drag that starts
 * between bars leaves the bar order alone, and confidence intervals are sized from the counts.
 * Each test gets its panel from chart, which opens both charts the first time it is called in a
 * test and then activates the one asked for.
 */
package sources.graphics.barchart;

import static org.junit.Assert.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;


import org.junit.Test;

import sources.VanGoghCase;

public class BarChartTest extends VanGoghCase {

	/** the bar charts of from and count: activates the one of v and returns its panel */
	BarChartPanel chart(String v) throws Exception {
		// The charts are opened only once per test, so a second call only switches which one is
		// active.
		if (frames(BarChart.class).length == 0) {
			select("from", "count");
			menu("Bar Charts");
		}
		assertEquals(2, frames(BarChart.class).length);
		// When the first frame's title does not end with v, the second is taken. This relies on
		// exactly two bar charts being open.
		final BarChart f = (BarChart) frames(BarChart.class)[frames(BarChart.class)[0].getTitle().endsWith(v) ? 0 : 1];
		edt(() -> f.setSelected(true));
		return (BarChartPanel) f.pan2;
	}

	@Test
	public void barChartsOfACategorialAndAnOrdinalVariableSelectTheClickedBar() throws Exception { // job 5
		// The count variable has 20 distinct values, so it has 20 bars.
		assertEquals(20, chart("count").vals.length); // a bar for each distinct count
		final BarChartPanel p = chart("from");
		int centre = 0;
		while (!p.v.getNamefromCat(p.sortfeld.feld[centre]).equals("Centre")) centre++;
		final Rectangle r = p.rects[centre];
		edt(() -> {
			// The click lands 2 pixels above the bar's bottom edge, which is inside even a short
			// bar.
			p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, r.x + r.width / 2, r.y + r.height - 2, 1, false, MouseEvent.BUTTON1));
			p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_MASK, r.x + r.width / 2, r.y + r.height - 2, 1, false, MouseEvent.BUTTON1));
		});
		for (int i = 0; i < 30; i++)
			assertEquals(dat.getVar(0).getTextualRepresentation(i).equals("Centre"), dat.getSelectioner().isselected(i));
	}

	@Test
	public void aDragFromTheLabelStripBetweenTwoBarsMovesNoBar() throws Exception { // job 5
		final BarChartPanel p = chart("from");
		int[] order = p.sortfeld.feld.clone();
		// The press is 2 pixels right of the first bar, in the label strip 10 pixels above the
		// panel bottom. It is released over the third bar.
		final int x = p.rects[0].x + p.rects[0].width + 2, to = p.rects[2].x + 5, y = p.getHeight() - 10;
		edt(() -> {
			p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			p.drag(new Point(to, y)); // as the mouse moves
			p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_MASK, to, y, 1, false, MouseEvent.BUTTON1));
		});
		assertArrayEquals(order, p.sortfeld.feld);
	}

	@Test
	public void confidenceIntervalsForAlpha95SpanTheCountPlusMinus196StandardErrors() throws Exception { // rule
		BarChartPanel p = chart("from");
		showConfidenceIntervals(); // alpha stays 0.95
		assertTrue(p.confI);
		for (int i = 0; i < p.vals.length; i++) {
			double n = p.vals[i];
			// With 30 cases the error is 1.96 times the square root of n(30-n)/30. For example, n
			// = 6 gives the square root of 4.8, which is 2.19, times 1.96, which is about 4.29.
			assertEquals(1.96 * Math.sqrt(n * (30 - n) / 30), p.vconf[i], 0.01);
			// confIs follow display order, but vconf is indexed by category. The interval spans
			// twice the error and is scaled like the bars, by jmax over the panel height minus 40.
			assertEquals((int) (2 * p.vconf[p.sortfeld.feld[i]] / p.jmax * (p.getHeight() - 40)), p.confIs[i].height);
		}
	}
}
