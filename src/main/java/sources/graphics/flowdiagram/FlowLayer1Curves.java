/*
 * Draws one curved arrow per case: FlowLayer.createCaseFlows turns each case into a flow weighted
 * by its weight, and FlowLayer2Curves bends it through the transfer points. createPolygons keeps
 * the last width and height so that paintLayer, when painting the selected layer, first rebuilds
 * the polygons for the selected cases only, at that same size.
 */
package sources.graphics.flowdiagram;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import sources.ContinuousVariable;
import sources.LDataSet;

/**
 * The flows of single cases, curved through the transfer points.
 */
public class FlowLayer1Curves extends FlowLayer2Curves {

	// size of the last createPolygons, for the selected arrows at paint time
	int width, height;

	public FlowLayer1Curves(LDataSet data, ContinuousVariable vx1, ContinuousVariable vy1, ContinuousVariable vxp1, ContinuousVariable vyp1,
			ContinuousVariable vxp2, ContinuousVariable vyp2, ContinuousVariable vx2, ContinuousVariable vy2, ContinuousVariable vweight, double vxmin, double vymin, double vxmax, double vymax,
			boolean onlySelected, int mod) {
		super(data, FlowLayer.createCaseFlows(vweight, vx1, vy1, vx2, vy2), vxp1, vyp1, vxp2, vyp2, vxmin, vymin, vxmax, vymax, onlySelected, mod);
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
		// Both fields are 0 until createPolygons has run once.
		if (selected) createPolygons(width, height, true);
		super.paintLayer(g, selected, vsRect);
	}

}
