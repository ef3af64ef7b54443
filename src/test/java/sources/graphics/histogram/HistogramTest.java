/*
 * Checks a volume histogram through synthetic mouse events: setting the bin width by Sturges' rule
 * from the handle's popup, selecting the cases of a clicked bin, that bin's confidence interval,
 * and keeping the width when the handle is dragged past the anchor or a negative width is typed
 * in.
 */
package sources.graphics.histogram;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.MenuElement;

import org.junit.Test;

import sources.VanGoghCase;

public class HistogramTest extends VanGoghCase {

	/**
	 * Sends a press and a release at the same point. For a popup, the press carries button 3 and
	 * the popup-trigger flag, which is what opens hpop.
	 */
	static void click(final Component c, final int x, final int y, final boolean popup) throws Exception {
		final int m = popup ? InputEvent.BUTTON3_MASK : InputEvent.BUTTON1_MASK, b = popup ? MouseEvent.BUTTON3 : MouseEvent.BUTTON1;
		edt(() -> {
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, m, x, y, 1, popup, b));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, m, x, y, 1, false, b));
		});
	}

	/** the histogram of volume, active */
	HistoPanel histogramOfVolume() throws Exception {
		select("volume");
		menu("Histograms");
		final Histogram f = (Histogram) frames(Histogram.class)[0];
		edt(() -> f.setSelected(true));
		return (HistoPanel) f.pan2;
	}

	@Test
	public void histogramWithSturgesBinWidthSelectsTheCasesOfAClickedBinAndShowsItsConfidenceInterval() throws Exception { // job 8
		final HistoPanel p = histogramOfVolume();
		// the bin width popup of the handle right of the anchor
		click(p, p.selLine.x + 1, p.selLine.y + 10, true);
		assertTrue(p.hpop.isShowing());
		for (MenuElement m : p.hpop.getSubElements())
			if (((JMenuItem) m).getText().startsWith("Sturge")) {
				final JMenuItem it = (JMenuItem) m;
				edt(() -> it.doClick());
			}
		// Sturges' rule divides the range by 1 + log2(n). For 30 cases: 67.75 / (1 + 4.907) ≈
		// 11.47.
		double h = (70.5 - 2.75) / (1 + Math.log(30) / Math.log(2));
		assertEquals(h, p.h, 1e-9);
		Rectangle r = p.rects[1]; // the first bin from the anchor, volume 2.75 up to 2.75 + h
		// Clicks just above the bin's bottom edge, inside its bar.
		click(p, r.x + r.width / 2, r.y + r.height - 2, false);
		for (int i = 0; i < 30; i++)
			assertEquals(Double.parseDouble(dat.getVar(9).getTextualRepresentation(i)) < 2.75 + h, dat.getSelectioner().isselected(i));
		showConfidenceIntervals(); // alpha stays 0.95
		// The half-width is 1.96·sqrt(n·p·(1−p)) with p = 13/30: 13·17/30 ≈ 7.37, so about 5.32.
		assertEquals(1.96 * Math.sqrt(13 * 17 / 30.0), p.vconf[1], 0.01); // 13 of 30 in the bin
	}

	@Test
	public void binWidthStaysWhenItsHandleIsDraggedPastTheAnchorOrANegativeWidthIsEntered() throws Exception { // job 8
		final HistoPanel p = histogramOfVolume();
		double h = p.h;
		final Rectangle s = p.selLine;
		// The drop point lies five pixels left of the anchor, past it.
		final int x = p.anchorLine.x - 5, y = s.y + 10;
		edt(() -> {
			p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON1_MASK, s.x + 1, y, 1, false, MouseEvent.BUTTON1));
			p.drag(new Point(x, y)); // as the mouse moves
			p.dispatchEvent(new MouseEvent(p, MouseEvent.MOUSE_RELEASED, 0, InputEvent.BUTTON1_MASK, x, y, 1, false, MouseEvent.BUTTON1));
		});
		assertEquals(h, p.h, 0);
		// Change Binwidth in the handle's popup, answered with -1
		Thread t = new Thread(() -> {
			// The helper waits for the input pane inside the frame's root pane, types -1 and
			// presses its first button. Any exception is swallowed, so a dialog that never appears
			// only ends this thread.
			try {
				waitFor(() -> component(nf.getRootPane(), JOptionPane.class) != null);
				edt(() -> {
					JOptionPane o = (JOptionPane) component(nf.getRootPane(), JOptionPane.class);
					((JTextField) component(o, JTextField.class)).setText("-1");
					((JButton) component(o, JButton.class)).doClick();
				});
			} catch (Exception e) {
			}
		});
		// Runs as a daemon, so an unanswered wait cannot keep the JVM alive.
		t.setDaemon(true);
		t.start();
		click(p, s.x + 1, y, true);
		edt(() -> p.changeh.doClick());
		assertEquals(h, p.h, 0);
	}
}
