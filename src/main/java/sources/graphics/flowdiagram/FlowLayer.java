package sources.graphics.flowdiagram;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Vector;

import sources.ContinuousVariable;
import sources.LDataSet;
import sources.tools.AbstractFlow;

/**
 * The flows of single cases: one arrow per case from (x1, y1) to (x2, y2).
 */
public class FlowLayer extends FlowLayer2 {

	// size of the last createPolygons, for the selected arrows at paint time
	int width, height;

	public FlowLayer(LDataSet data, ContinuousVariable vx1, ContinuousVariable vy1, ContinuousVariable vx2, ContinuousVariable vy2, ContinuousVariable vweight,
			double vxmin, double vymin, double vxmax, double vymax, boolean only, int mod) {
		super(data, createCaseFlows(vweight, vx1, vy1, vx2, vy2), vxmin, vymin, vxmax, vymax, only, mod);
	}

	// one AbstractFlow per case, weighted by the case's weight (1 without weights)
	static Vector createCaseFlows(ContinuousVariable weights, ContinuousVariable x1, ContinuousVariable y1, ContinuousVariable x2, ContinuousVariable y2) {
		Vector vec = new Vector();
		for (int i=0; i<x1.getCount(); i++) {
			double w = 1;
			if (weights != null) w = weights.getValueAt(i);
			vec.addElement(new AbstractFlow(i, i, new int[] {i}, new double[] {w}, x1.getValueAt(i), y1.getValueAt(i), x2.getValueAt(i), y2.getValueAt(i)));
		}
		return vec;
	}

	public Object getObjectAtKoord(int x, int y, boolean selected) {
		return getObjectsUnderRect(new Rectangle(x, y, 1, 1), selected);
	}

	public void createPolygons(int width, int height, boolean onlyselected) {
		this.width = width;
		this.height = height;
		super.createPolygons(width, height, onlyselected);
	}

	public void paintLayer(Graphics2D g, boolean selected, Rectangle vsRect) {
		if (selected) createPolygons(width, height, true);
		super.paintLayer(g, selected, vsRect);
	}

}
