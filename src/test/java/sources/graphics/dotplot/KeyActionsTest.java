/*
 * Checks that Alt keystrokes, sent on the event thread while the dot plot frame is active, change
 * the pane's point size, alpha and orientation fields, and that adding Shift makes a size step ten
 * times larger.
 */
package sources.graphics.dotplot;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

import org.junit.Test;

import sources.VanGoghCase;

public class KeyActionsTest extends VanGoghCase {

	@Test
	public void altKeysChangeTheActivePlotShiftTenfold() throws Exception {
		select("volume");
		menu("Dot Plots");
		final DotPlot f = (DotPlot) frames(DotPlot.class)[0];
		final DotPlotPane p = (DotPlotPane) f.pan2;
		edt(() -> f.setSelected(true));
		int size = p.psize;
		int alpha = p.alpha;
		edt(() -> press(KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.ALT_MASK)));
		assertEquals(size + 1, p.psize);
		// Alt+Shift+Up adds ten on top of the earlier one-step increase, so the size ends at its
		// start value plus eleven.
		edt(() -> press(KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK)));
		assertEquals(size + 11, p.psize);
		edt(() -> press(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, KeyEvent.ALT_MASK)));
		assertEquals(alpha - 1, p.alpha);
		edt(() -> press(KeyStroke.getKeyStroke(KeyEvent.VK_S, KeyEvent.ALT_MASK)));
		assertEquals(false, p.hori);
	}
}
