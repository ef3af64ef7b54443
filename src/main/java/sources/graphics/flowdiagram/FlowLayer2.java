/*
 * Draws weighted flows between pairs of points as one layer of a plot, with one shape per flow,
 * and answers hover and rectangle queries against those shapes. The constructor gathers the flows
 * and their largest weight. createPolygons must then run to build the screen polygons in pols and
 * selpols before paintLayer, getObjectAtKoord or getObjectsUnderRect read them. createPolygons
 * also sets the per-flow cap flags and the has-selection flags that the painters use. The mode
 * field picks one of four drawing styles, and the selected pass draws only the selected part of
 * each flow over the full one.
 */
package sources.graphics.flowdiagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

import sources.CategorialVariable;
import sources.ContinuousVariable;
import sources.LDataSet;
import sources.Utils;
import sources.tools.AbstractFlow;
import sources.tools.Layer;

public class FlowLayer2 extends Layer {

	/**
	 * Holds AbstractFlow elements; index i here matches index i in pols, selpols, selvals, ooRt
	 * and sooRt.
	 */
	Vector flows;
	double xmin, xmax, ymin, ymax, weightmin, weightmax;
	LDataSet dat;
	/**
	 * Shapes for the full weights; selpols holds shapes for the selected weights, and both are
	 * rebuilt by createPolygons.
	 */
	Polygon[] pols;
	Polygon[] selpols;

	CategorialVariable gr;
	CategorialVariable fr;
	CategorialVariable t;
	ContinuousVariable wei;
	
	boolean only = false;
	/**
	 * True where a flow has a positive selected weight; the selected pass of paintLayer skips
	 * every other flow.
	 */
	boolean[] selvals;
	
	/**
	 * Pixel width is (weight - weightmin) * binheight / (weightmax - weightmin), and any width
	 * above maxbinheight is cut down to it.
	 */
	int binheight = 5;
	int maxbinheight = 5;
	
	// flags for flows whose drawn width was capped at maxbinheight
	boolean[] ooRt;
	boolean[] sooRt;

	public FlowLayer2(LDataSet data, CategorialVariable from, CategorialVariable to, 
			ContinuousVariable vx1, ContinuousVariable vy1, ContinuousVariable vx2, ContinuousVariable vy2, ContinuousVariable vweight,
			double vxmin, double vymin, double vxmax, double vymax, boolean only, int mod) {
		// The flows come from AbstractFlow.createFlows using the category pair, the weight and the
		// coordinate variables; the protected constructor runs fully before these fields are set.
		this(data, AbstractFlow.createFlows(from, to, vweight, vx1, vy1, vx2, vy2, true), vxmin, vymin, vxmax, vymax, only, mod);
		t = to;
		fr = from;
		wei = vweight;
	}

	protected FlowLayer2(LDataSet data, Vector vflows, double vxmin, double vymin, double vxmax, double vymax, boolean only, int mod) {
		dat = data;
		xmin = vxmin;
		xmax = vxmax;
		ymin = vymin;
		ymax = vymax;
		mode = mod;
		this.only = only;
		
		flows =  vflows;

		// weightmin stays 0 and weightmax starts at 0, so weightmax ends as the largest flow
		// weight, or 0 if no weight is above 0.
		weightmin = 0.0;
		weightmax = 0.0;
		Enumeration enumeration = flows.elements();
		while (enumeration.hasMoreElements()) {
			weightmax = Math.max(weightmax, ((AbstractFlow)enumeration.nextElement()).getWeight());
		}
		
		// Both flag arrays get one slot per case of the data set.
		ooRt = new boolean[dat.getAnzCases()];
		sooRt = new boolean[dat.getAnzCases()];

		
	}
	
	
	/**
	 * Tests the point against every flow polygon; in the selected case a hit counts only if the
	 * flow's selected weight is positive. It returns null when nothing is hit, five text lines for
	 * exactly one hit, and otherwise a count with summed weights.
	 */
	public Object getObjectAtKoord(int x, int y, boolean selected) {
		boolean[] b = new boolean[pols.length];
		int c = 0;
		int akt =-1;

		for (int i=0; i<flows.size(); i++) {
			if (selected) {
				if (selpols[i].contains(x, y) && ((AbstractFlow)flows.elementAt(i)).getSelWeight(dat.getSelectioner())>0) {
					c++;
					akt=i;
					b[i]=true;
				}
			}
			else if (pols[i].contains(x, y)) {
				
				c++;
				akt=i;
				b[i]=true;
			}
		}

		if (c==0) return null;
		
		if (c==1) {
			AbstractFlow af =(AbstractFlow)flows.elementAt(akt);

			String s[]=new String[5];
			s[0]="1 Flow";
			s[1]=fr.getName()+": "+fr.getNamefromCat(af.from);
			s[2]=t.getName()+": "+t.getNamefromCat(af.to);
			s[3]="Value: "+af.getWeight();
			s[4]="selected Value: "+af.getSelWeight(dat.getSelectioner());
			return s;

		}
		
		// With hits on weights 3 and 4 whose selected weights are 1 and 0, the lines read "2
		// Flows", "Value: 7.0" and "selected Value: 1.0".
		String s[] = new String[3];
		s[0]=""+c+" Flows";
		double val =0.0;
		double sval =0.0;
		for (int i=0; i<b.length; i++) {
			if (b[i]) {
				val+=((AbstractFlow)flows.elementAt(i)).getWeight();
				sval+=((AbstractFlow)flows.elementAt(i)).getSelWeight(dat.getSelectioner());
			}

		}
		s[1]="Value: "+val;
		s[2]="selected Value: "+sval;

		return s;
		
		
	}
	
	/**
	 * Maps each flow's endpoints from data to pixel coordinates and builds arrow polygons with
	 * Utils.paintArrow. With onlyselected set, pols and ooRt keep their earlier values, so at
	 * least one full pass must have run before.
	 */
	public void createPolygons(int width, int height, boolean onlyselected) {
		
		int xc1 = 0;
		int yc1 = 0;
		int xc2 = 0;
		int yc2 = 0;
		float w = 0.0f;


		if (!onlyselected)
			pols =  new Polygon[flows.size()];
		
		selpols =  new Polygon[flows.size()];
		selvals = new boolean[flows.size()];
		Enumeration enumeration = flows.elements();

		

		for (int i=0; i<flows.size(); i++) {
			AbstractFlow af = (AbstractFlow)enumeration.nextElement();
			// Linear map onto the width: with xmin 0, xmax 10 and width 200, a value of 2.5 gives
			// pixel 50.
			xc1 = (int)((af.xf-xmin)/(xmax-xmin)*width);
			xc2 = (int)((af.xt-xmin)/(xmax-xmin)*width);

			// The y axis is flipped because screen y grows downward: with ymin 0, ymax 10 and
			// height 100, a value of 2.5 gives pixel 75.
			yc1 = (int)((ymax-af.yf)/(ymax-ymin)*height);
			yc2 = (int)((ymax-af.yt)/(ymax-ymin)*height);

			
			if (!onlyselected) {
				// With weightmax 40 and binheight 10, a weight of 30 gives 7.5; if maxbinheight is
				// 5, the width becomes 5 and the flow is flagged for a red outline.
				w = (float)((af.getWeight()-weightmin)*binheight/(weightmax-weightmin));
				if (w>maxbinheight) {
					w =maxbinheight;
					ooRt[i]=true;
				}
				else ooRt[i]=false;
				pols[i] = Utils.paintArrow(xc1, yc1, xc2, yc2, w);
			}

			// The selected weight uses the same scale, so a selected shape is never wider than the
			// full shape of equal weight, and it is capped on its own.
			w = (float)((af.getSelWeight(dat.getSelectioner())-weightmin)*binheight/(weightmax-weightmin));
			
			if (w>maxbinheight) {
				w =maxbinheight;
				sooRt[i]=true;
			}
			else sooRt[i]=false;
			
			// selvals is a new array on each call, so flows without selected weight stay false.
			if (af.getSelWeight(dat.getSelectioner())>0) selvals[i]=true;
			
			selpols[i] = Utils.paintArrow(xc1, yc1, xc2, yc2, w);
			
		}

	}
	
	


	/**
	 * Returns one boolean per case, marking the cases of each flow whose polygon meets the
	 * rectangle, or null when no flow matches.
	 */
	public Object getObjectsUnderRect(Rectangle rect, boolean selected) {
		boolean[] b = new boolean[dat.getAnzCases()];
		boolean c = false;
		
		for (int i=0; i<pols.length; i++) {
			if (selected) {
				if (selpols[i].intersects(rect)) {
					AbstractFlow af = (AbstractFlow)flows.elementAt(i);
					if (af.getSelWeight(dat.getSelectioner())>0) {
						for (int j=0; j<af.cases.length; j++) b[af.cases[j]]=true;
						c = true;
					}
				}
			}
			
			else if (pols[i].intersects(rect)) {
				AbstractFlow af = (AbstractFlow)flows.elementAt(i);
				for (int j=0; j<af.cases.length; j++) b[af.cases[j]]=true;
				c = true;

			}
		}
		if (!c) return null;
		return b;
	}
	
	
	
	/**
	 * The unselected pass draws each visible flow in the foreground colour. The selected pass
	 * draws, in selColor, only the flows marked in selvals. In every mode a red mark flags a
	 * capped width.
	 */
	public void paintLayer(Graphics2D g, boolean selected, Rectangle vsRect) {

		g.setStroke(new BasicStroke(1f));
		if (!selected) {
						
			 if (only) {
				int re = dat.foreColor.getRed();
				int gr = dat.foreColor.getGreen();
				int bl = dat.foreColor.getBlue();
			
				// An alpha of 20 out of 255 makes the flows faint, so the selected pass drawn over
				// them stands out.
				Color fcol = new Color(re,gr,bl,20);
				 
				g.setColor(fcol);
			
				for (int i=0; i<flows.size(); i++) {
			
				
					if (pols[i].intersects(vsRect)) {
						// Mode 0 fills and outlines the arrow polygon built by createPolygons.
						if (mode ==0) {
							g.fill(pols[i]);
							g.draw(pols[i]);
							if (ooRt[i]) {
								g.setColor(Color.red);
								g.draw(pols[i]);
								g.setColor(fcol);
							}

						}
						
						// Mode 1 draws a thin line from the midpoint of polygon points 1 and 2 to
						// point 0, then thickens its first half. That stroke uses weight -
						// weightmin + 1 and is never capped: a weight of 20 with weightmax 40 and
						// binheight 5 gives 21 * 5 / 40 = 2.625.
						if (mode==1) {
							g.setStroke(new BasicStroke(1f));
							int x1 = (pols[i].xpoints[1]+pols[i].xpoints[2])/2;
							int y1 = (pols[i].ypoints[1]+pols[i].ypoints[2])/2;
							int x2 = pols[i].xpoints[0];
							int y2 = pols[i].ypoints[0];
							g.drawLine(x1,y1,x2,y2);
							g.setStroke(new BasicStroke((float)((((AbstractFlow)flows.elementAt(i)).getWeight()-weightmin+1)*binheight/(weightmax-weightmin))));
							g.drawLine(x1,y1,(x1+x2)/2,(y1+y2)/2);
							if (ooRt[i]) {
								g.setStroke(new BasicStroke(1f));
								g.setColor(Color.red);
								g.drawLine(x1,y1,(x1+x2)/2,(y1+y2)/2);
								g.setColor(fcol);
							}
						}

						// Mode 2 draws only the thin line, with no weight shown.
						if (mode==2) {
							g.setStroke(new BasicStroke(1f));
							int x1 = (pols[i].xpoints[1]+pols[i].xpoints[2])/2;
							int y1 = (pols[i].ypoints[1]+pols[i].ypoints[2])/2;
							int x2 = pols[i].xpoints[0];
							int y2 = pols[i].ypoints[0];
							g.drawLine(x1,y1,x2,y2);
						}
						
						// Mode 3 fills a bar from Utils.paintBar between the same two points, with
						// the uncapped width formula from mode 1.
						if (mode==3) {
							int x1 = (pols[i].xpoints[1]+pols[i].xpoints[2])/2;
							int y1 = (pols[i].ypoints[1]+pols[i].ypoints[2])/2;
							int x2 = pols[i].xpoints[0];
							int y2 = pols[i].ypoints[0];
							
							g.fill(Utils.paintBar(x1,y1,x2,y2,(float)((((AbstractFlow)flows.elementAt(i)).getWeight()-weightmin+1)*binheight/(weightmax-weightmin))));
							if (ooRt[i]) {
								g.setStroke(new BasicStroke(1f));
								g.setColor(Color.red);
								g.drawLine(x1,y1,x2,y2);
								g.setColor(fcol);
							}

							
						}


					}
				
				
				}
			 }

			 else {

				// Same four modes in the opaque foreground colour.
				g.setColor(dat.foreColor);
				for (int i=0; i<flows.size(); i++) {
					if (pols[i].intersects(vsRect)) {
						if (mode ==0) {
							g.fill(pols[i]);
							g.draw(pols[i]);
							if (ooRt[i]) {
								g.setColor(Color.red);
								g.draw(pols[i]);
								g.setColor(dat.foreColor);
							}
						}
						
						if (mode==1) {
							g.setStroke(new BasicStroke(1f));
							int x1 = (pols[i].xpoints[1]+pols[i].xpoints[2])/2;
							int y1 = (pols[i].ypoints[1]+pols[i].ypoints[2])/2;
							int x2 = pols[i].xpoints[0];
							int y2 = pols[i].ypoints[0];
							g.drawLine(x1,y1,x2,y2);
							g.setStroke(new BasicStroke((float)((((AbstractFlow)flows.elementAt(i)).getWeight()-weightmin+1)*binheight/(weightmax-weightmin))));
							g.drawLine(x1,y1,(x1+x2)/2,(y1+y2)/2);
							if (ooRt[i]) {
								g.setStroke(new BasicStroke(1f));
								g.setColor(Color.red);
								g.drawLine(x1,y1,(x1+x2)/2,(y1+y2)/2);
								g.setColor(dat.foreColor);
							}
						}

						if (mode==2) {
							g.setStroke(new BasicStroke(1f));
							int x1 = (pols[i].xpoints[1]+pols[i].xpoints[2])/2;
							int y1 = (pols[i].ypoints[1]+pols[i].ypoints[2])/2;
							int x2 = pols[i].xpoints[0];
							int y2 = pols[i].ypoints[0];
							g.drawLine(x1,y1,x2,y2);
						}
						
						if (mode==3) {
							int x1 = (pols[i].xpoints[1]+pols[i].xpoints[2])/2;
							int y1 = (pols[i].ypoints[1]+pols[i].ypoints[2])/2;
							int x2 = pols[i].xpoints[0];
							int y2 = pols[i].ypoints[0];
							g.fill(Utils.paintBar(x1,y1,x2,y2,(float)((((AbstractFlow)flows.elementAt(i)).getWeight()-weightmin+1)*binheight/(weightmax-weightmin))));
							if (ooRt[i]) {
								g.setStroke(new BasicStroke(1f));
								g.setColor(Color.red);
								g.drawLine(x1,y1,x2,y2);
								g.setColor(dat.foreColor);
							}

							
						}



					}
				}
			 }
			
		}

		else {

			for (int i=0; i<flows.size(); i++) {
				// Visibility is tested on the full-weight polygon, not the selected one.
				if (pols[i].intersects(vsRect) && selvals[i]) {
				
					if (mode ==0) {
						g.setColor(dat.selColor);
						g.fill(selpols[i]);
						g.setColor(Color.black);
						g.draw(selpols[i]);
						if (sooRt[i]) {
							g.setColor(Color.red);
							g.draw(selpols[i]);
						}
						
					}
					if (mode==1) {
						g.setStroke(new BasicStroke(1f));
						g.setColor(dat.selColor);
						int x1 = (selpols[i].xpoints[1]+selpols[i].xpoints[2])/2;
						int y1 = (selpols[i].ypoints[1]+selpols[i].ypoints[2])/2;
						int x2 = selpols[i].xpoints[0];
						int y2 = selpols[i].ypoints[0];
						g.drawLine(x1,y1,x2,y2);
						g.setStroke(new BasicStroke((float)((((AbstractFlow)flows.elementAt(i)).getSelWeight(dat.getSelectioner())-weightmin+1)*binheight/(weightmax-weightmin))));
						g.drawLine(x1,y1,(x1+x2)/2,(y1+y2)/2);
						
						if (sooRt[i]) {
							g.setStroke(new BasicStroke(1f));
							g.setColor(Color.red);
							g.drawLine(x1,y1,(x1+x2)/2,(y1+y2)/2);
						}

						
					}
					if (mode==2) {
						g.setColor(dat.selColor);
						g.setStroke(new BasicStroke(1f));
						int x1 = (selpols[i].xpoints[1]+selpols[i].xpoints[2])/2;
						int y1 = (selpols[i].ypoints[1]+selpols[i].ypoints[2])/2;
						int x2 = selpols[i].xpoints[0];
						int y2 = selpols[i].ypoints[0];
						g.drawLine(x1,y1,x2,y2);

						
					}
					if (mode==3) {
						g.setColor(dat.selColor);
						int x1 = (selpols[i].xpoints[1]+selpols[i].xpoints[2])/2;
						int y1 = (selpols[i].ypoints[1]+selpols[i].ypoints[2])/2;
						int x2 = selpols[i].xpoints[0];
						int y2 = selpols[i].ypoints[0];
						
						// The bar width comes from the selected weight, so it is thinner than the
						// bar from the unselected pass.
						Polygon pol = Utils.paintBar(x1,y1,x2,y2,(float)((((AbstractFlow)flows.elementAt(i)).getSelWeight(dat.getSelectioner())-weightmin+1)*binheight/(weightmax-weightmin)));
						
						g.setColor(dat.selColor);
						g.fill(pol);
						g.setColor(Color.black);
						g.draw(pol);
						
						if (sooRt[i]) {
							g.setStroke(new BasicStroke(1f));
							g.setColor(Color.red);
							g.drawLine(x1,y1,x2,y2);
						}

						
					}

				}
			
			}
		}

	}
	
	/**
	 * Does nothing; the shapes are built in createPolygons.
	 */
	public void createValues(boolean onlySelected) {
	}
	
	/**
	 * Takes effect only after the next createPolygons call rebuilds the shapes.
	 */
	public void changeBinheight(int i) {
		binheight = i;
	}

	public void changeMaxBinheight(int i) {
		maxbinheight = i;
	}


	/**
	 * Switches the unselected pass between translucent and opaque drawing on the next paint.
	 */
	public void setOnly(boolean only) {
		this.only = only;
		
	}

	public boolean isOnly() {
		return true;
	}

}
