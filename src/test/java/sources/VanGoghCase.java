package sources;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

import sources.gui.ConfiAdder;
import sources.gui.MyJList;

/**
 * Starts the main window on data/flows.txt for each test and offers the
 * user's moves: menu items, variable selection, answers to modal dialogs.
 */
public abstract class VanGoghCase {

	protected NetworkFrame nf;
	protected LDataSet dat;

	// the dialog answered last; answers left from a finished test stop
	public static volatile JDialog answered;
	/**
	 * Raised after each test; answer threads from an earlier generation stop polling.
	 */
	static volatile int generation;

	public interface Action {
		void run() throws Exception;
	}

	@Before
	public void startVanGogh() throws Exception {
		edt(() -> {
			nf = new NetworkFrame();
			nf.setVisible(true);
			nf.openDataSet("data/flows.txt");
			dat = nf.dat;
		});
	}

	@After
	public void closeWindows() throws Exception {
		// Raised before the windows are disposed, so pending answer threads stop instead of
		// clicking in the next test.
		generation++;
		edt(() -> {
			Window[] w = Window.getWindows();
			for (int i = 0; i < w.length; i++) w[i].dispose();
		});
	}

	/** runs a on the event dispatch thread and waits for it */
	public static void edt(final Action a) throws Exception {
		// A Runnable cannot throw checked exceptions, so the exception is caught on the EDT and
		// rethrown here unchanged. invokeAndWait refuses calls made on the EDT itself.
		final Exception[] ex = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				a.run();
			} catch (Exception e) {
				ex[0] = e;
			}
		});
		if (ex[0] != null) throw ex[0];
	}

	/** clicks the menu item with this text in the main window's menu bar */
	public void menu(String text) throws Exception {
		final JMenuItem it = find(nf.getJMenuBar(), text);
		edt(() -> it.doClick());
	}

	public JMenuItem find(MenuElement m, String text) {
		// Depth-first; the first item with exactly this text wins, and null means none was found.
		if (m instanceof JMenuItem && text.equals(((JMenuItem) m).getText())) return (JMenuItem) m;
		MenuElement[] sub = m.getSubElements();
		for (int i = 0; i < sub.length; i++) {
			JMenuItem it = find(sub[i], text);
			if (it != null) return it;
		}
		return null;
	}

	/** selects the variables with these names in the data-set frame's list */
	public void select(String... names) throws Exception {
		final MyJList list = (MyJList) component(dat.getDataSetFrame(), MyJList.class);
		final int[] idx = new int[names.length];
		String[] all = dat.getVarNames();
		for (int i = 0; i < names.length; i++)
			for (int j = 0; j < all.length; j++)
				if (all[j].equals(names[i])) idx[i] = j;
		edt(() -> list.setSelectedIndices(idx));
	}

	public static Component component(Container c, Class k) {
		Component[] cs = c.getComponents();
		for (int i = 0; i < cs.length; i++) {
			// Depth-first; returns the first instance of k, or null.
			if (k.isInstance(cs[i])) return cs[i];
			if (cs[i] instanceof Container) {
				Component r = component((Container) cs[i], k);
				if (r != null) return r;
			}
		}
		return null;
	}

	/** presses k as the desktop's key bindings take it */
	public void press(KeyStroke k) {
		// Goes through the desktop's WHEN_IN_FOCUSED_WINDOW bindings, so no real keyboard focus is
		// needed; an unbound key throws NullPointerException.
		Object key = nf.desktop.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).get(k);
		nf.desktop.getActionMap().get(key).actionPerformed(new ActionEvent(nf.desktop, 0, ""));
	}

	/** Alt+C on the active plot, then OK in its confidence dialog with the intervals shown */
	public void showConfidenceIntervals() throws Exception {
		edt(() -> press(KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.ALT_MASK)));
		Window[] w = Window.getWindows();
		for (int i = 0; i < w.length; i++)
			if (w[i] instanceof ConfiAdder && w[i].isShowing()) {
				final ConfiAdder c = (ConfiAdder) w[i];
				edt(() -> {
					((JCheckBox) component(c, JCheckBox.class)).setSelected(true);
					c.getRootPane().getDefaultButton().doClick();
				});
			}
	}

	/** the internal frames of this class on the desktop */
	public JInternalFrame[] frames(Class k) {
		JInternalFrame[] all = nf.desktop.getAllFrames();
		// Two passes, counting and then filling, so the array holds exactly the matching frames.
		int n = 0;
		for (int i = 0; i < all.length; i++) if (k.isInstance(all[i])) n++;
		JInternalFrame[] r = new JInternalFrame[n];
		n = 0;
		for (int i = 0; i < all.length; i++) if (k.isInstance(all[i])) r[n++] = all[i];
		return r;
	}

	/** answers the next modal dialog: a file chooser with file, any other with its default button */
	public static Thread answer(final File file) {
		// Taken before the thread starts, so a later test's generation ends this thread's loop.
		final int gen = generation;
		// Cleared so the test reads the dialog of this answer, not one from before.
		answered = null;
		Thread t = new Thread(() -> {
			// At most 200 polls of 50 ms each, about 10 seconds.
			for (int k = 0; k < 200 && gen == generation; k++) {
				Window[] w = Window.getWindows();
				for (int i = 0; i < w.length; i++) {
					if (w[i] instanceof JDialog && w[i].isShowing() && ((Dialog) w[i]).isModal()) {
						final JDialog d = (JDialog) w[i];
						answered = d;
						// The click runs on the EDT; this thread only finds the dialog.
						SwingUtilities.invokeLater(() -> {
							JFileChooser fc = (JFileChooser) component(d, JFileChooser.class);
							JButton b = d.getRootPane().getDefaultButton();
							// A file chooser gets the file; otherwise the default button is
							// clicked, and without one the dialog is closed.
							if (fc != null) {
								fc.setSelectedFile(file);
								fc.approveSelection();
							} else if (b != null) b.doClick();
							else d.dispose();
						});
						// Answers a single dialog only.
						return;
					}
				}
				pause(50);
			}
		});
		// A daemon thread, so a thread still waiting cannot keep the JVM alive.
		t.setDaemon(true);
		t.start();
		return t;
	}

	public static Thread answer() {
		return answer(null);
	}

	/** waits until c holds, at most 10 seconds */
	public static void waitFor(BooleanSupplier c) throws Exception {
		for (int k = 0; k < 200 && !c.getAsBoolean(); k++) {
			pause(50);
			// An empty EDT task lets pending events run before c is checked again.
			edt(() -> {});
		}
	}

	public static void pause(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
