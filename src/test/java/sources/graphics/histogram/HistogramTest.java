package sources.graphics.histogram;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JMenuItem;
import javax.swing.MenuElement;

import org.junit.Test;

import sources.VanGoghCase;

public class HistogramTest extends VanGoghCase {

	static void click(final Component c, final int x, final int y, final boolean popup) throws Exception {
		final int m = popup ? InputEvent.BUTTON3_MASK : InputEvent.BUTTON1_MASK, b = popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
		edt(() -> {
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, m, x, y, 1, popup, b));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, m, x, y, 1, false, b));
		});
	}

	@Test
	public void histogramWithSturgesBinWidthSelectsTheCasesOfAClickedBinAndShowsItsConfidenceInterval() throws Exception { // job 8
		select("volume");
		menu("Histograms");
		final Histogram f = (Histogram) frames(Histogram.class)[0];
		edt(() -> f.setSelected(true));
		final HistoPanel p = (HistoPanel) f.pan2;
		// the bin width popup of the handle right of the anchor
		click(p, p.selLine.x + 1, p.selLine.y + 10, true);
		assertTrue(p.hpop.isShowing());
		for (MenuElement m : p.hpop.getSubElements())
			if (((JMenuItem) m).getText().startsWith("Sturge")) {
				final JMenuItem it = (JMenuItem) m;
				edt(() -> it.doClick());
			}
		double h = (70.5 - 2.75) / (1 + Math.log(30) / Math.log(2));
		assertEquals(h, p.h, 1e-9);
		Rectangle r = p.rects[1]; // the first bin from the anchor, volume 2.75 up to 2.75 + h
		click(p, r.x + r.width / 2, r.y + r.height - 2, false);
		for (int i = 0; i < 30; i++)
			assertEquals(Double.parseDouble(dat.getVar(9).getTextualRepresentation(i)) < 2.75 + h, dat.getSelectioner().isselected(i));
		showConfidenceIntervals(); // alpha stays 0.95
		assertEquals(1.96 * Math.sqrt(13 * 17 / 30.0), p.vconf[1], 0.01); // 13 of 30 in the bin
	}
}
