/*
 * Draws weighted flows between two points as curved arrows on a plot, with one or two control
 * points per flow read from variables at the flow's first case. The constructor collects the flows
 * and their largest weight. createPolygons must run before painting or hit testing, since it
 * scales each flow to pixels and fills the per-flow arrow shapes, centre curves, first halves and
 * capping flags that paintLayer, getObjectAtKoord and getObjectsUnderRect read by flow index.
 * Arrow width grows with weight and is capped at maxbinheight, and capped flows are outlined in
 * red. Mode 0 paints the arrow shapes; higher modes paint along the centre curve.
 */
package sources.graphics.flowdiagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.GeneralPath;
import java.awt.geom.QuadCurve2D;
import java.util.Enumeration;
import java.util.Vector;

import sources.CategorialVariable;
import sources.ContinuousVariable;
import sources.LDataSet;
import sources.Utils;
import sources.tools.AbstractFlow;
import sources.tools.Layer;

public class FlowLayer2Curves extends Layer {
	/**
	 * AbstractFlow objects; a flow's position here is its index into pols, selpols, curves,
	 * halves, selvals, ooRt and sooRt.
	 */
	Vector flows;

	double xmin, xmax, ymin, ymax;

	/**
	 * Weight range used to scale widths; the constructor leaves weightmin at 0 and sets weightmax
	 * to the largest flow weight, or 0 if no weight is positive.
	 */
	double weightmin, weightmax;

	/**
	 * True when both second control-point variables are given, so flows become cubic curves;
	 * otherwise they are quadratic.
	 */
	boolean cubic;

	LDataSet dat;

	/**
	 * Arrow shapes sized by total weight; rebuilt only when createPolygons is called with
	 * onlyselected false.
	 */
	GeneralPath[] pols;

	/**
	 * Arrow shapes sized by selected weight; rebuilt on every createPolygons call.
	 */
	GeneralPath[] selpols;

	// the flows' centre curves and their first halves
	Shape[] curves, halves;

	CategorialVariable gr, fr, t;

	ContinuousVariable xp1, yp1;

	ContinuousVariable xp2, yp2;

	ContinuousVariable wei;

	boolean only = false;

	/**
	 * True for flows whose selected weight is positive; only these are painted in the selected
	 * pass.
	 */
	boolean[] selvals;

	/**
	 * Width in pixels that a weight equal to weightmax maps to.
	 */
	int binheight = 5;

	/**
	 * Cap on arrow width; wider arrows are clipped to it and flagged in ooRt or sooRt.
	 */
	int maxbinheight = 5;

	/**
	 * Per-flow flags set when the total (ooRt) or selected (sooRt) width was capped; painting
	 * outlines those flows in red.
	 */
	boolean[] ooRt, sooRt;

	public FlowLayer2Curves(LDataSet data, CategorialVariable from, CategorialVariable to, ContinuousVariable vx1, ContinuousVariable vy1, ContinuousVariable vxp1, ContinuousVariable vyp1,
			ContinuousVariable vxp2, ContinuousVariable vyp2, ContinuousVariable vx2, ContinuousVariable vy2, ContinuousVariable vweight, double vxmin, double vymin, double vxmax, double vymax,
			boolean onlySelected, int mod) {
		// Builds the flows from the from/to categories, weights and end-point coordinates, then
		// keeps the categories and weight for the tooltip text.
		this(data, AbstractFlow.createFlows(from, to, vweight, vx1, vy1, vx2, vy2, true), vxp1, vyp1, vxp2, vyp2, vxmin, vymin, vxmax, vymax, onlySelected, mod);
		t = to;
		fr = from;
		wei = vweight;
	}

	protected FlowLayer2Curves(LDataSet data, Vector vflows, ContinuousVariable vxp1, ContinuousVariable vyp1, ContinuousVariable vxp2, ContinuousVariable vyp2,
			double vxmin, double vymin, double vxmax, double vymax, boolean onlySelected, int mod) {
		dat = data;

		xmin = vxmin;
		xmax = vxmax;

		ymin = vymin;
		ymax = vymax;

		xp1 = vxp1;
		yp1 = vyp1;

		xp2 = vxp2;
		yp2 = vyp2;

		// Both second control-point variables are needed for a cubic curve; if either is missing
		// the quadratic form is used.
		if ((xp2 == null) || (yp2 == null))
			cubic = false;
		else
			cubic = true;

		mode = mod;

		only = onlySelected;

		flows = vflows;

		// weightmin stays 0, so widths scale from zero; for example, weights 2, 5 and 10 give
		// weightmax 10.
		weightmin = 0;
		weightmax = 0;
		Enumeration enumeration = flows.elements();
		while (enumeration.hasMoreElements()) {
			weightmax = Math.max(weightmax, ((AbstractFlow) enumeration.nextElement()).getWeight());
		}

		ooRt = new boolean[dat.getAnzCases()];
		sooRt = new boolean[dat.getAnzCases()];
	}

	/**
	 * Returns null when no arrow contains the point, a five-line text with categories and weights
	 * when exactly one does, or a count with summed weights when several overlap. In the selected
	 * pass an arrow only counts if its selected weight is positive.
	 */
	@Override
	public Object getObjectAtKoord(int x, int y, boolean selected) {
		boolean[] b = new boolean[pols.length];
		int c = 0;
		int akt = -1;

		for (int i = 0; i < flows.size(); i++) {
			if (selected) {
				if ((selpols[i].contains(x, y)) && (((AbstractFlow) flows.elementAt(i)).getSelWeight(dat.getSelectioner()) > 0)) {
					c++;
					akt = i;
					b[i] = true;
				}
			} else {
				if (pols[i].contains(x, y)) {
					c++;
					akt = i;
					b[i] = true;
				}
			}
		}
		if (c == 0)
			return null;

		if (c == 1) {
			AbstractFlow af = (AbstractFlow) flows.elementAt(akt);

			String[] s = new String[5];
			s[0] = "1 Flow";
			s[1] = fr.getName() + ": " + fr.getNamefromCat(af.from);
			s[2] = t.getName() + ": " + t.getNamefromCat(af.to);
			s[3] = "Value: " + af.getWeight();
			s[4] = "selected Value: " + af.getSelWeight(dat.getSelectioner());
			return s;
		} else {
			String[] s = new String[3];
			s[0] = "" + c + " Flows";

			double val = 0;
			double sval = 0;
			for (int i = 0; i < b.length; i++) {
				if (b[i]) {
					val = val + ((AbstractFlow) flows.elementAt(i)).getWeight();
					sval = sval + ((AbstractFlow) flows.elementAt(i)).getSelWeight(dat.getSelectioner());
				}

			}
			s[1] = "Value: " + val;
			s[2] = "selected Value: " + sval;

			return s;
		}

	}

	public void setOnly(boolean only) {
		this.only = only;
	}

	/**
	 * Paints either the whole flows (selected false) or the selected part on top; only flows whose
	 * full arrow meets the visible rectangle are drawn.
	 */
	public void paintLayer(Graphics2D g, boolean selected, Rectangle vsRect) {
		g.setStroke(new BasicStroke(1));

		if (selected == false) {
			// With only set, the whole flows are drawn in the foreground colour at alpha 20 of
			// 255, so the selected pass stands out over them.
			if (only) {
				int red = dat.foreColor.getRed();
				int green = dat.foreColor.getGreen();
				int blue = dat.foreColor.getBlue();
				Color fcol = new Color(red, green, blue, 20);
				g.setColor(fcol);

				for (int i = 0; i < flows.size(); i++) {
					if (pols[i].intersects(vsRect)) {
						if (mode == 0) {
							g.fill(pols[i]);
							g.draw(pols[i]);
							if (ooRt[i]) {
								g.setColor(Color.red);
								g.draw(pols[i]);
								// Restores the fill colour, because the red outline changed it
								// before the next flow.
								g.setColor(fcol);
							}
						}
						if (mode > 0)
							paintCurve(g, i, ((AbstractFlow) flows.elementAt(i)).getWeight(), ooRt[i], false);
					}
				}

			} else {
				g.setColor(dat.foreColor);
				for (int i = 0; i < flows.size(); i++) {
					if (pols[i].intersects(vsRect)) {
						if (mode == 0) {
							g.fill(pols[i]);
							g.draw(pols[i]);
							if (ooRt[i]) {
								g.setColor(Color.red);
								g.draw(pols[i]);
								g.setColor(dat.foreColor);
							}
						}
						if (mode > 0)
							paintCurve(g, i, ((AbstractFlow) flows.elementAt(i)).getWeight(), ooRt[i], false);
					}
				}
			}

		} else {

			for (int i = 0; i < flows.size(); i++) {
				// Visibility is tested against the full arrow, but the smaller selected arrow is
				// what gets painted.
				if (pols[i].intersects(vsRect) && selvals[i]) {
					if (mode == 0) {
						g.setColor(dat.selColor);
						g.fill(selpols[i]);
						g.setColor(Color.black);
						g.draw(selpols[i]);
						if (sooRt[i]) {
							g.setColor(Color.red);

							g.draw(selpols[i]);
						}
					}
					if (mode > 0) {
						g.setColor(dat.selColor);
						// In the curve modes the selected pass sizes the curve by selected weight
						// and uses the selected capping flag.
						paintCurve(g, i, ((AbstractFlow) flows.elementAt(i)).getSelWeight(dat.getSelectioner()), sooRt[i], true);
					}
				}
			}
		}
	}

	// modes 1 to 3 along the centre curve, as FlowLayer2 along the line: 1 thin with its first half in the weight's width, 2 thin, 3 a bar
	void paintCurve(Graphics2D g, int i, double weight, boolean capped, boolean selected) {
		Color col = g.getColor();
		// Width from weight: for example, weight 4 with weightmin 0, weightmax 10 and binheight 5
		// gives (4+1)*5/10 = 2.5 pixels; unlike createPolygons, this width is not capped.
		float w = (float) ((weight - weightmin + 1) * binheight / (weightmax - weightmin));
		// The shape outlined in red when capped: the whole curve, or only the first half in mode
		// 1.
		Shape red = curves[i];
		g.setStroke(new BasicStroke(1f));
		if (mode != 3)
			g.draw(curves[i]);
		if (mode == 1) {
			g.setStroke(new BasicStroke(w));
			g.draw(halves[i]);
			red = halves[i];
		}
		if (mode == 3) {
			// Mode 3 strokes the curve into a filled band 2*w wide with butt ends, so the bar
			// stops at the end points.
			Shape bar = new BasicStroke(2 * w, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER).createStrokedShape(curves[i]);
			g.fill(bar);
			if (selected) {
				g.setColor(Color.black);
				g.draw(bar);
			}
		}
		// Mode 2 never gets the red outline.
		if (capped && mode != 2) {
			g.setStroke(new BasicStroke(1f));
			g.setColor(Color.red);
			g.draw(red);
		}
		// Restores the caller's colour.
		g.setColor(col);
	}

	/**
	 * Marks every case of every arrow that meets the rectangle in a per-case flag array, or
	 * returns null if none was hit. In the selected pass, flows with no selected weight are
	 * skipped.
	 */
	@Override
	public Object getObjectsUnderRect(Rectangle rect, boolean selected) {
		boolean[] b = new boolean[dat.getAnzCases()];
		boolean c = false;

		for (int i = 0; i < pols.length; i++) {
			if (selected) {
				if (selpols[i].intersects(rect)) {
					AbstractFlow af = (AbstractFlow) flows.elementAt(i);
					if (af.getSelWeight(dat.getSelectioner()) > 0) {
						for (int j = 0; j < af.cases.length; j++) {
							b[af.cases[j]] = true;
						}
						c = true;
					}
				}
			} else {
				if (pols[i].intersects(rect)) {
					AbstractFlow af = (AbstractFlow) flows.elementAt(i);
					for (int j = 0; j < af.cases.length; j++) {
						b[af.cases[j]] = true;
					}
					c = true;
				}
			}
		}

		if (!c)
			return null;

		return b;
	}

	@Override
	public void changeMaxBinheight(int i) {
		// Takes effect only when createPolygons is called next.
		maxbinheight = i;

	}

	public void createValues(boolean onlySelected) {
	}

	public boolean isOnly() {
		return true;
	}

	/**
	 * Scales each flow's ends and control points into a width by height pixel area and builds its
	 * curve, half curve and arrow shapes. The arrays are reallocated on each call. With
	 * onlyselected true, pols and ooRt keep the earlier totals and only the selected shapes are
	 * redone, so a call with false must come first for pols to exist.
	 */
	public void createPolygons(int width, int height, boolean onlyselected) {
		int xc1 = 0;
		int yc1 = 0;
		int xc2 = 0;
		int yc2 = 0;
		int xcp1 = 0;
		int ycp1 = 0;
		int xcp2 = 0;
		int ycp2 = 0;
		float w = (float) 0;

		if (!onlyselected) {
			pols = new GeneralPath[flows.size()];
		}
		selpols = new GeneralPath[flows.size()];
		selvals = new boolean[flows.size()];
		curves = new Shape[flows.size()];
		halves = new Shape[flows.size()];

		Enumeration enumeration = flows.elements();

		for (int i = 0; i < flows.size(); i++) {
			AbstractFlow af = (AbstractFlow) enumeration.nextElement();

			// x grows left to right from xmin; for example, xmin 0, xmax 100 and width 400 put x
			// 25 at pixel 100.
			xc1 = (int) ((af.xf - xmin) / (xmax - xmin) * width);
			xc2 = (int) ((af.xt - xmin) / (xmax - xmin) * width);

			// y is flipped so that ymax maps to pixel row 0 and ymin to row height.
			yc1 = (int) ((ymax - af.yf) / (ymax - ymin) * height);
			yc2 = (int) ((ymax - af.yt) / (ymax - ymin) * height);


			// Control points come from the flow's first case; with no cases, the control point
			// falls on the start point and the curve becomes straight.
			if (af.cases != null) {
				if (af.cases.length == 0) {
					xcp1 = xc1;
					ycp1 = yc1;
				} else {
					xcp1 = (int) ((xp1.getValueAt(af.cases[0]) - xmin) / (xmax - xmin) * width);
					ycp1 = (int) ((ymax - yp1.getValueAt(af.cases[0])) / (ymax - ymin) * height);
				}

			} else {
				xcp1 = xc1;
				ycp1 = yc1;
			}
			if (cubic) {
				if (af.cases != null) {
					if (af.cases.length == 0) {
						xcp2 = xc2;
						ycp2 = yc2;
					} else {
						xcp2 = (int) ((xp2.getValueAt(af.cases[0]) - xmin) / (xmax - xmin) * width);
						ycp2 = (int) ((ymax - yp2.getValueAt(af.cases[0])) / (ymax - ymin) * height);
					}

				} else {
					xcp2 = xc2;
					ycp2 = yc2;
				}
			}

			if (!cubic) {
				QuadCurve2D c = new QuadCurve2D.Float(xc1, yc1, xcp1, ycp1, xc2, yc2), h = new QuadCurve2D.Float();
				// subdivide stores the half running from the start to the curve's parameter
				// midpoint in h; the other half is not kept.
				c.subdivide(h, null);
				curves[i] = c;
				halves[i] = h;
			} else {
				CubicCurve2D c = new CubicCurve2D.Float(xc1, yc1, xcp1, ycp1, xcp2, ycp2, xc2, yc2), h = new CubicCurve2D.Float();
				c.subdivide(h, null);
				curves[i] = c;
				halves[i] = h;
			}

			if (!onlyselected) {
				// For example, weight 8 with weightmax 10 and binheight 5 gives width 4; a width
				// above maxbinheight is clipped and flagged.
				w = (float) ((af.getWeight() - weightmin) * binheight / (weightmax - weightmin));
				if (w > maxbinheight) {
					w = maxbinheight;
					ooRt[i] = true;
				} else
					ooRt[i] = false;

				if (!cubic)
					pols[i] = Utils.paintCurveArrow(xc1, yc1, xcp1, ycp1, xc2, yc2, w);
				else
					pols[i] = Utils.paintCubicArrow(xc1, yc1, xcp1, ycp1, xcp2, ycp2, xc2, yc2, w);
			}

			w = (float) ((af.getSelWeight(dat.getSelectioner()) - weightmin) * binheight / (weightmax - weightmin));
			if (w > maxbinheight) {
				w = maxbinheight;
				sooRt[i] = true;
			} else
				sooRt[i] = false;
			// selvals is only ever set true here, since the array is fresh on each call.
			if (af.getSelWeight(dat.getSelectioner()) > 0) {
				selvals[i] = true;
			}

			if (!cubic)
				selpols[i] = Utils.paintCurveArrow(xc1, yc1, xcp1, ycp1, xc2, yc2, w);
			else
				selpols[i] = Utils.paintCubicArrow(xc1, yc1, xcp1, ycp1, xcp2, ycp2, xc2, yc2, w);

		}

	}

	/**
	 * Read directly by paintCurve, and by the arrow shapes from the next createPolygons call.
	 */
	public void changeBinheight(int i) {
		binheight = i;

	}
}
