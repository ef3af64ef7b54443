package sources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;

import org.junit.Test;

public class NetworkFrameTest extends VanGoghCase {

	@Test
	public void startShowsTheMainWindowWithTheDataSetOfTheCommandLine() throws Exception {
		edt(() -> NetworkFrame.main(new String[] {"data/flows.txt"}));
		NetworkFrame started = null;
		Frame[] f = Frame.getFrames();
		for (int i = 0; i < f.length; i++)
			if (f[i] instanceof NetworkFrame && f[i] != nf && f[i].isShowing()) started = (NetworkFrame) f[i];
		assertEquals(11, started.dat.getAnzVars());
		assertTrue(started.dat.createDataSetFrame().isShowing());
	}

	@Test
	public void openReadsNamesAndTypes() throws Exception {
		assertEquals("from", dat.getVarNames()[0]);
		assertEquals(30, dat.getAnzCases());
		assertEquals(0, dat.getVarType(0)); // from: categorial
		assertEquals(2, dat.getVarType(2)); // x1: continuous
		assertEquals(1, dat.getVarType(8)); // count: ordinal
	}

	@Test
	public void aFileThatIsNoDataSetIsRefused() throws Exception {
		LDataSet before = dat;
		answer();
		edt(() -> nf.openDataSet("data/background.png"));
		assertTrue(nf.dat == before);
		assertTrue(answered.getContentPane().getComponent(0) instanceof javax.swing.JOptionPane);
	}
}
