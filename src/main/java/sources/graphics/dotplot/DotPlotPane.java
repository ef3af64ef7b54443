/*
 * Draws a one-dimensional dot plot of one continuous variable inside a scrolling viewport, either
 * horizontally or vertically, and lets the user brush a band of it into the data set's shared
 * selection. calcPoints maps values to pixel positions, calcweights sets each dot's diameter
 * (optionally scaled by a weight variable), and paint23 draws a map-coloured underlay, then
 * unselected dots, then selected dots on top, all with the current transparency. The mouse
 * handlers installed in the constructor route presses and releases to info popups, zooming, or the
 * startDrag, drag and endDrag sequence. Changes of size, orientation, point size or weight go
 * through resized or calcweights before repainting, so vals, psizes and isfalse stay in step.
 */
package sources.graphics.dotplot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JViewport;
import javax.swing.event.ListSelectionEvent;

import sources.ContinuousVariable;
import sources.LDataSet;
import sources.Utils;
import sources.Variable;
import sources.graphics.PlotPanel;
import sources.gui.QueryDisplay;
import sources.gui.WeightVarAdder;
import sources.tools.SelectionListener;

public class DotPlotPane extends PlotPanel implements SelectionListener {

	ContinuousVariable v; // Die anzuzeigende Ratiovariable
	int alpha, psize; // Punktsize + Transparenz fuer Dichteplots
	/**
	 * min and max bound the value-to-pixel mapping in calcPoints and the inverse mapping in
	 * showInfo; the constructor sets them from the variable.
	 */
	double min, max, median, upHin, loHin;
	boolean hori, box;
	/**
	 * vals holds each case's pixel coordinate along the plot axis, indexed like the variable;
	 * sortedvals is a sorted copy, so vals itself keeps case order for painting and selection.
	 */
	int[] vals, sortedvals;
	/**
	 * Hit-test regions for mouse events; resized recomputes them for the current orientation.
	 */
	Rectangle west, south, rest, southwest;
	/**
	 * dragged is 1 only between a press accepted by startDragR and the following endDrag; bx and
	 * by hold the press point.
	 */
	int dragged, bx, by;
	Point topleft;
	int xalt, yalt;

	boolean weighted; // wenn weighted auf false steht, muss niemand die weight-Variable ueberpruefen.
	ContinuousVariable weightvar;
	double weimax;
	/**
	 * psizes holds each case's dot diameter; isfalse marks cases whose weighted diameter was
	 * capped at pmaxsize, which paint23 outlines in red.
	 */
	int[] psizes;
	int pmaxsize;
	boolean[] isfalse;

	JInternalFrame parent;
	JComponent[] popmen;
	JMenuItem swei; // Select Weightvar...

	/**
	 * Opens the weight variable chooser at the frame's screen position; the popup menu item calls
	 * it.
	 */
	public void showWAdder() { new WeightVarAdder(dat, this, weightvar, parent.getLocationOnScreen()).show(); }

	public void calcPoints() {
		if (getSize().width == 0 || getSize().height == 0) return;
		if (hori) {
			// Horizontal mapping keeps a 15 pixel margin at each end, e.g. width 230, range 0..10,
			// value 5 gives 5/10*200+15 = 115.
			for (int i = 0; i < vals.length; i++) vals[i] = (int)((v.getValueAt(i) - min)/(max - min) * (getSize().width - 30)) + 15;
		} //15 ist Hintergrundstreifenverbreiterung
		else {
			// Vertical mapping is inverted so the maximum lies at the top: height 230, value 10
			// gives 15 and value 0 gives 215.
			for (int i = 0; i < vals.length; i++) vals[i] = (int)((max - v.getValueAt(i))/(max - min) * (getSize().height - 30)) + 15;
		}
		calcweights();
		sortedvals = vals.clone();
		Arrays.sort(sortedvals);
	}

	/**
	 * With weights, diameter is weight/weimax*psize, truncated: weight 3, weimax 6, psize 14 gives
	 * 7. Without weights, every case gets psize.
	 */
	public void calcweights() {
		if (weighted) {
			for (int i = 0; i < vals.length; i++) {
				psizes[i] = (int)(weightvar.getValueAt(i) / weimax * psize);
				// The cap applies when psize exceeds pmaxsize, e.g. psize 24 and pmaxsize 14 turns
				// a full-weight 24 into 14 and flags the case.
				if (psizes[i] > pmaxsize) {
					psizes[i] = pmaxsize;
					isfalse[i] = true;
				} 
				else isfalse[i] = false;
			}
		} else {
			Arrays.fill(psizes, psize);
			Arrays.fill(isfalse, false);
		}
	}

	public void paint2(Graphics g) {
		if (getSize().width == 0 || getSize().height == 0) return;
		// Only the part visible in the enclosing viewport is drawn; the cast assumes the parent is
		// a JViewport.
		Rectangle vsRect = ((JViewport)getParent()).getViewRect();
		paint23(g, vsRect);
	}

	public void paint23(Graphics g, Rectangle vsRect) {

		Graphics2D g2 = (Graphics2D) g;
		// The clip area grows by psize on every side, so dots whose centre lies just outside the
		// view but overlap its edge are still cleared and drawn.
		Rectangle vsRectE = new Rectangle(vsRect.x - psize, vsRect.y - psize, vsRect.width + 2*psize, vsRect.height + 2*psize);

		g2.clearRect(vsRectE.x, vsRectE.y, vsRectE.width, vsRectE.height);

		g2.setColor(dat.bgrColor);
		g2.fillRect(vsRectE.x, vsRectE.y, vsRectE.width, vsRectE.height);

		if (hori) {
			if (box) {

			}
			else {
				g2.setColor(dat.mapColor);
				// In horizontal mode the dots form one row at a third of the height. This first
				// pass paints every dot in the map colour beneath the translucent passes.
				for (int i = 0; i < vals.length; i++) if (vsRectE.contains(vals[i], getSize().height/3 - psizes[i]/2)) 
					g2.fillOval(vals[i]-psizes[i]/2, getSize().height/3 - psizes[i]/2, psizes[i], psizes[i]);
				//Hier Non-Selected-Punkte malen
				int r=dat.foreColor.getRed();
				int g_=dat.foreColor.getGreen();
				int b=dat.foreColor.getBlue();
				// Rebuilding the foreground colour with alpha makes stacked dots darker where many
				// cases share a position.
				Color col=new Color(r,g_,b,alpha);
				g2.setColor(col);
				for (int i = 0; i < vals.length; i++) if (!dat.getSelectioner().isselected(i) && vsRectE.
						contains(vals[i], getSize().height/3 - psizes[i]/2)) {
					g2.fillOval(vals[i]-psizes[i]/2, getSize().height/3-psizes[i]/2,psizes[i],psizes[i]);
					// g and g2 are the same object, so after the red outline the colour is
					// restored to col for the next dot.
					if (isfalse[i]) {
						g.setColor(Color.red);
						g2.drawOval(vals[i]-psizes[i]/2, getSize().height/3-psizes[i]/2,psizes[i],psizes[i]);
						g.setColor(col);
					}
				}	
				//Hier Selected-Punkte malen
				r=dat.selColor.getRed(); g_=dat.selColor.getGreen(); b=dat.selColor.getBlue();
				// Selected dots are painted after unselected ones so they stay on top.
				col=new Color(r,g_,b,alpha);
				g2.setColor(col);
				for (int i = 0; i < vals.length; i++) if (dat.getSelectioner().isselected(i)&&vsRectE.
						contains(vals[i], getSize().height/3 - psizes[i]/2)) {
					g2.fillOval(vals[i]-psizes[i]/2, getSize().height/3-psizes[i]/2,psizes[i],psizes[i]);
					if (isfalse[i]) {
						g.setColor(Color.red);
						g2.drawOval(vals[i]-psizes[i]/2, getSize().height/3-psizes[i]/2,psizes[i],psizes[i]);
						g.setColor(col);
					}
				}	
			}
		} else { //Vertikal
			if (box) {

			}
			else {
				g2.setColor(dat.mapColor);
				// In vertical mode the dots form one column at two thirds of the width; the three
				// passes match the horizontal branch.
				for (int i = 0; i < vals.length; i++) if (vsRectE.contains(getSize().width*2/3 - psizes[i]/2,vals[i]-psizes[i]/2)) 
					g2.fillOval(getSize().width*2/3 - psizes[i]/2, vals[i]-psizes[i]/2, psizes[i], psizes[i]);
				//Hier Non-Selected Punkte malen
				int r=dat.foreColor.getRed();
				int g_=dat.foreColor.getGreen();
				int b=dat.foreColor.getBlue();
				Color col=new Color(r,g_,b,alpha);
				g2.setColor(col);
				for (int i = 0; i < vals.length; i++) if (!dat.getSelectioner().isselected(i)&&vsRectE.
						contains(getSize().width*2/3 - psizes[i]/2,vals[i]-psizes[i]/2)) {
					g2.fillOval(getSize().width*2/3 - psizes[i]/2, vals[i]-psizes[i]/2,psizes[i], psizes[i]);
					if (isfalse[i]) {
						g.setColor(Color.red);
						g2.drawOval(getSize().width*2/3 - psizes[i]/2, vals[i]-psizes[i]/2,psizes[i], psizes[i]);
						g.setColor(col);
					}
				}	
				//Hier Selected Punkte malen
				r=dat.selColor.getRed(); g_=dat.selColor.getGreen(); b=dat.selColor.getBlue();
				col=new Color(r,g_,b,alpha);
				g2.setColor(col);
				for (int i = 0; i < vals.length; i++) if (dat.getSelectioner().isselected(i)&&vsRectE.
						contains(getSize().width*2/3 - psizes[i]/2,vals[i]-psizes[i]/2)) {
					g2.fillOval(getSize().width*2/3 - psizes[i]/2, vals[i]-psizes[i]/2,psizes[i], psizes[i]);
					if (isfalse[i]) {
						g.setColor(Color.red);
						g2.drawOval(getSize().width*2/3 - psizes[i]/2, vals[i]-psizes[i]/2,psizes[i], psizes[i]);
						g.setColor(col);
					}
				}	
			}
		}
	}

	private final void initComponents() {
		setLayout(new BorderLayout());
	}

	/**
	 * Shrinks only the plot axis by 1.5, recomputes through resized, then scrolls so the clicked
	 * point, scaled by the same factor, sits mid-view; the axis offset is clamped at 0.
	 */
	public void zoomOut(MouseEvent e) {
		Dimension d=getSize();
		JViewport par=(JViewport) getParent();
		Point p=e.getPoint();
		if (hori) setPreferredSize(new Dimension((int)(d.width/1.5),d.getSize().height));
		else setPreferredSize(new Dimension(d.getSize().width,(int)(d.height/1.5)));
		resized();
		if (hori) {
			par.setViewSize(new Dimension((int)(d.width/1.5),d.getSize().height));
			par.setViewPosition(new Point((int)Math.max(p.x/1.5-par.getSize().width/2,0),p.y-par.getSize().height/2));
		} else {
			par.setViewSize(new Dimension(d.getSize().width,(int)(d.height/1.5)));
			par.setViewPosition(new Point(p.x-par.getSize().width/2,(int)Math.max(p.y/1.5-par.getSize().height/2,0)));
		}
	}

	/**
	 * Same as zoomOut with factor 1.5 upward: a click at x 600 in a 400 pixel wide viewport
	 * scrolls to 600*1.5-200 = 700.
	 */
	public void zoomIn(MouseEvent e) {
		Dimension d=getSize();
		JViewport par=(JViewport) getParent();
		Point p=e.getPoint();
		if (hori) setPreferredSize(new Dimension((int)(d.width*1.5),d.getSize().height));
		else setPreferredSize(new Dimension(d.getSize().width,(int)(d.height*1.5)));
		resized();
		if (hori) {
			par.setViewSize(new Dimension((int)(d.width*1.5),d.getSize().height));
			par.setViewPosition(new Point((int)Math.max(p.x*1.5-par.getSize().width/2,0),p.y-par.getSize().height/2));
		} else {
			par.setViewSize(new Dimension(d.getSize().width,(int)(d.height*1.5)));
			par.setViewPosition(new Point(p.x-par.getSize().width/2,(int)Math.max(p.y*1.5-par.getSize().height/2,0)));
		}
	}

	/**
	 * Sets the inherited update flag so the next paint redraws rather than reusing the buffered
	 * image.
	 */
	public void selectionChanged(ListSelectionEvent e) { 
		update=true; 
		repaint();
	}

	public void sortingChanged(int index) {	}

	/**
	 * Recomputes the points, then the hit regions. Horizontally, rest is the upper two thirds
	 * above the south strip; vertically, west is the left third and south a 15 pixel bottom strip.
	 * A click in southwest swaps the orientation.
	 */
	public void resized() {
		calcPoints();
		if (hori) {
			west = new Rectangle(0, 0, 15, getSize().height-15);
			southwest = new Rectangle(0, getSize().height-15, 15, getSize().height*2/3);
			south = new Rectangle(15, getSize().height*2/3, getSize().width-15, getSize().height/3);
			rest = new Rectangle(15, 0, getSize().width-15, getSize().height*2/3);
		} else {
			west = new Rectangle(0, 0, getSize().width/3, getSize().height-15);
			southwest = new Rectangle(0, getSize().height-15, getSize().width/3, 15);
			south = new Rectangle(getSize().width/3, getSize().height-15, getSize().width*2/3, 15);
			rest = new Rectangle(getSize().width/3, 0, getSize().width*2/3, getSize().height-15);
		}
		update = true;
		repaint();
	}

	/**
	 * Collects the cases whose dot, with its own diameter, lies under the click: s counts them, l
	 * keeps the last one, and the local min and max track their value range.
	 */
	public void showInfo(MouseEvent e) {
		Ellipse2D.Float el=new Ellipse2D.Float(e.getX()-psize/2,e.getY()-psize/2,psize,psize);
		int l=-1, s=0;
		// These locals shadow the fields; the no-point branch uses this.min and this.max
		// explicitly.
		double min=v.getValueAt(0), max=v.getValueAt(0);
		boolean br=false;
		for (int i=0;i<vals.length;i++) {
			el=new Ellipse2D.Float(e.getX()-psizes[i]/2,e.getY()-psizes[i]/2,psizes[i],psizes[i]);
			if (hori) { 
				if (el.contains(vals[i],getSize().height/3)) {
					s++;
					l=i;
					if (br==false) {
						min=v.getValueAt(i);
						max=v.getValueAt(i);
						br=true;
					}
					else {
						if (v.getValueAt(i)<min) min=v.getValueAt(i);
						if (v.getValueAt(i)>max) max=v.getValueAt(i);
					}
				}
			} 
			else if (el.contains(getSize().width*2/3,vals[i])) {
				s++;
				l=i;
				if (br==false) {
					min=v.getValueAt(i);
					max=v.getValueAt(i);
					br=true;
				}
				else {
					if (v.getValueAt(i)<min) min=v.getValueAt(i);
					if (v.getValueAt(i)>max) max=v.getValueAt(i);
				}
			}
		}
		// woff reserves one extra popup line for the weight variable when weighting is on.
		int woff=0;
		if (weighted) woff=1;
		// With no dot hit, the click position is turned back into a value by inverting calcPoints:
		// x 115, width 230, range 0..10 gives 100*10/200 = 5.
		if (s==0) {
			String[] st=new String[2+woff];
			st[0]="No Points:";
			double ck;
			// map the click position back onto the variable's full range
			if (hori) ck=(e.getX()-15)*(this.max-this.min)/(getSize().width-30)+this.min;
			else ck=this.max-(e.getY()-15)*(this.max-this.min)/(getSize().height-30);
			st[1]=v.getName()+"Value: "+ck;
			if (weighted) st[2]="No weights:"+weightvar.getName();
			// Only this popup receives popmen, so the weight chooser item is offered only when no
			// point is hit.
			new QueryDisplay(e.getX(),e.getY(),this,st,dat.bgrColor,popmen).show(this,e.getX(),e.getY());
		}
		else if (s==1) {
			int dd=0;
			boolean[] b=dat.getSelectedVars();
			for (int i=0;i<b.length;i++) if (b[i]) dd++;
			String[] st=new String[dd+2+woff];
			st[0]="1 Point:";
			st[1]=v.getName()+": "+v.getValueAt(l);
			if (weighted) st[2]="Weight: "+weightvar.getName()+": "+weightvar.getTextualRepresentation(l);
			int akt=0;
			for (int i=0;i<b.length;i++) {
				if (b[i]) {
					st[akt+2+woff]=dat.getVar(i).getName()+": "+dat.getVar(i).getTextualRepresentation(l);
					akt++;
				}
			}
			new QueryDisplay(e.getX(),e.getY(),this,st,dat.bgrColor).show(this,e.getX(),e.getY());	
		}
		else {
			// For several hits, the popup shows their count and value range.
			String[] st=new String[2+woff];
			st[0]=s+" Points:";
			st[1]=v.getName()+": ["+min+", "+max+']';
			if (weighted) st[2]="Weights: "+weightvar.getName();
			new QueryDisplay(e.getX(),e.getY(),this,st,dat.bgrColor).show(this,e.getX(),e.getY());	
		}
	}

	/**
	 * Toggles orientation, swaps the preferred width and height, recomputes, rebuilds the overview
	 * image, then removes and re-adds the pane to its parent.
	 */
	public void swap() {
		Dimension d=getSize();
		hori=!hori;
		setPreferredSize(new Dimension(d.height, d.width));
		resized();
		createTTImage();
		Container par=getParent();
		par.remove(this);
		par.add(this);
	}

	
	/**
	 * Brushing starts only in rest or west; presses in south or southwest do not start a drag.
	 */
	public void startDrag(Point p) {
		if (rest.contains(p)||west.contains(p)) startDragR(p);
	}

	public void startDragR(Point p) { 
		dragged=1; 
		Rectangle vsRect = ((JViewport)getParent()).getViewRect();
		topleft=new Point(vsRect.x, vsRect.y); 
		bx=p.x; by=p.y;
	}

	/**
	 * Redraws the buffered image at the view origin to erase the previous band, then draws the two
	 * band borders straight onto the component, across the dot area only.
	 */
	public void drag(Point p) { //Auswahl ziehen - waehrend Eingabe
		if (dragged!=1) return;
		Rectangle vsRect = ((JViewport)getParent()).getViewRect();
		Graphics g=getGraphics();
		g.drawImage(bfgIm, vsRect.x, vsRect.y, this);
		int xx=Math.min(p.x,bx), yy=Math.min(p.y,by);
		int bb=Math.max(p.x,bx), hh=Math.max(p.y,by);
		if (hori) {
			g.drawLine(xx,0,xx,getSize().height*2/3);
			g.drawLine(bb,0,bb,getSize().height*2/3);
		} else {
			g.drawLine(getSize().width/3,yy,getSize().width,yy);
			g.drawLine(getSize().width/3,hh,getSize().width,hh);
		}
		g.dispose();

	}

	/**
	 * Selects each case whose pixel position lies in the band, borders included; only the axis
	 * coordinate is tested.
	 */
	public void endDrag(Point p) { // Nach der Eingabe
		if (dragged!=1) return;

		int xx=Math.min(p.x,bx), yy=Math.min(p.y,by);
		int bb=Math.max(p.x,bx), hh=Math.max(p.y,by);

		if (bb==0) bb=1; if (hh==0) hh=1;

		boolean[] erg=new boolean[vals.length];

		for (int i=0;i<vals.length;i++) {
			if (hori) {
				if (vals[i]>=xx&&vals[i]<=bb) erg[i]=true;
			} else {
				if (vals[i]>=yy&&vals[i]<=hh) erg[i]=true;
			}
		}
		// selectionState combines the band with the old selection: 1 union, 2 intersection, 3 xor
		// (old {a,b} with band {b,c} gives {a,c}), 4 keeps old cases outside the band. Any other
		// state replaces the selection.
		if (dat.selectionState==1) { // Add
			boolean[] v=dat.getSelectioner().getSelected();
			for (int i=0;i<v.length;i++) erg[i]=erg[i]||v[i];
		}
		if (dat.selectionState==2) { // Intersect
			boolean[] v=dat.getSelectioner().getSelected();
			for (int i=0;i<v.length;i++) erg[i]=erg[i]&&v[i];
		}
		if (dat.selectionState==3) { // Xor
			boolean[] v=dat.getSelectioner().getSelected();
			for (int i=0;i<v.length;i++) erg[i]^=v[i];
		}
		if (dat.selectionState==4) {
			boolean[] v=dat.getSelectioner().getSelected();
			for (int i=0;i<v.length;i++) erg[i]=(v[i]&&!erg[i]);
		}
		dat.getSelectioner().setSelection(erg);
		// Resetting dragged makes later drag and endDrag calls do nothing until the next accepted
		// press.
		dragged=0;
		update=true;
		repaint();

	}

	/**
	 * Changes base size and cap together, each floored at 2, then refreshes the diameters.
	 */
	public void grc(int i) { psize+=i; pmaxsize+=i; psize=Math.max(psize,2); pmaxsize=Math.max(pmaxsize,2); update=true; calcweights(); repaint(); }
	/**
	 * Alpha is clamped to 1..255, so dots never become fully invisible.
	 */
	public void alphac(int i) { alpha+=i; if (alpha<1) alpha=1; if (alpha>255) alpha=255; update=true; repaint(); }
	/**
	 * Changes only the base size and pulls the cap down to it: from 14/14, +10 gives psize 24 with
	 * cap 14, so heavy cases get capped and outlined.
	 */
	public void alphac2(int i) { psize+=i; psize=Math.max(psize,2); pmaxsize=Math.min(pmaxsize,psize); update=true; calcweights(); repaint(); }

	/**
	 * Acts only when sel is this pane. A-prefixed actions resize dots through alphac2, Al-prefixed
	 * ones change transparency through alphac, P-prefixed ones go through grc.
	 */
	public void actionP(String action, Object[] val1, int[] val2, double[] val3, SelectionListener sel) { //Erwartet Menudurchreiche
		if (action.equals("Weightvar") && sel==this) addWeightVar((ContinuousVariable)val1[0]);
		if (action.equals("P+") && sel==this) grc(1);
		if (action.equals("P-") && sel==this) grc(-1);
		if (action.equals("P10+") && sel==this) grc(10);
		if (action.equals("P10-") && sel==this) grc(-10);
		if (action.equals("A+") && sel==this) alphac2(1);
		if (action.equals("A-") && sel==this) alphac2(-1);
		if (action.equals("A10+") && sel==this) alphac2(10);
		if (action.equals("A10-") && sel==this) alphac2(-10);
		if (action.equals("Al+") && sel==this) alphac(1);
		if (action.equals("Al-") && sel==this) alphac(-1);
		if (action.equals("Al10+") && sel==this) alphac(10);
		if (action.equals("Al10-") && sel==this) alphac(-10);
		if (action.equals("Switch") && sel==this) swap();
	}


	public int[] getIDs() { int[] erg=new int[1]; erg[0]=v.getID(); return erg; }
	/**
	 * Returns one new variable built by Utils from this variable and the current selection.
	 */
	public Variable[] createGroupVariables() { Variable[] v1=new Variable[1]; v1[0]=Utils.createNewFromSelected(v,dat.getSelectioner(),dat.getAnzVars()); return v1; }


	/**
	 * A null result from Utils.makeCont switches weighting off. Otherwise weimax is the weight
	 * maximum, so the heaviest case gets diameter psize before the cap.
	 */
	public void addWeightVar(Variable wei) {
		ContinuousVariable weightvar2 = Utils.makeCont(wei);
		weightvar=weightvar2;
		if (weightvar==null) weighted=false;
		else {
			weighted=true;
			weimax=weightvar.getMaximum();
		}
		update=true;
		calcweights();
		createTTImage();
		repaint();
	}

	/**
	 * Renders the whole pane into the off-screen image ttim, or clears it below 6 pixels per side.
	 * Any failure while refreshing the data set overview is ignored.
	 */
	public void createTTImage() {
		if (getSize().width < 6 || getSize().height < 6) { ttim = null; return; }
		ttim=createImage(getSize().width, getSize().height);
		paint23(ttim.getGraphics(), new Rectangle(0,0,getSize().width, getSize().height));
		try{dat.getOverview().redo();} catch (Exception ee) {}
	}

	/**
	 * Defaults must be set before the mouse handlers can fire, because they test the rectangles
	 * before the first resized.
	 */
	private final void initFields() {
		alpha=130;
		psize=14;
		hori=true;
		box=false;
		west=new Rectangle();
		south=new Rectangle();
		rest=new Rectangle();
		southwest = new Rectangle();
		dragged=0;
		weighted=false; weimax=1;
		pmaxsize=14;

		popmen=new JComponent[1];
		swei=new JMenuItem("Select Weight Variable");
	}

	/**
	 * initFields runs first, and the per-case arrays are sized from the variable count before
	 * calcPoints fills them. calcPoints returns early while the pane has no size.
	 */
	public DotPlotPane(LDataSet data, ContinuousVariable var, JInternalFrame par) 
	{
		initFields();
		parent = par;
		initComponents();
		dat = data;
		v = var;
		vals = new int[v.getCount()];
		psizes = new int[v.getCount()];
		isfalse = new boolean[v.getCount()];
		min = var.getMinimum();
		max = var.getMaximum();
		calcPoints();

		popmen[0]=swei;
		swei.addActionListener(new ActionListener(){ public final void actionPerformed(ActionEvent e){ showWAdder(); }});


		addMouseListener(new MouseAdapter() {
			public final void mousePressed(MouseEvent e) { 
				// On press, a popup trigger inside rest shows info and other potential popup
				// triggers are ignored. With the zoom-in cursor, a press in rest zooms in; with
				// the zoom-out cursor, a press anywhere zooms out. Any other press starts a drag.
				if (e.isPopupTrigger() && rest.contains(e.getPoint()))
					showInfo(e);
				else if (Utils.isPotentialPopupTrigger(e))
					;
				else if (dat.actualCursor == dat.zoomInCursor && rest.contains(e.getPoint())) 
					zoomIn(e);
				else if (dat.actualCursor == dat.zoomOutCursor) zoomOut(e);
				else startDrag(e.getPoint()); 
			}
			public final void mouseReleased(MouseEvent e) { 
				// Releases in either zoom mode are ignored, so no band selection finishes while
				// zooming.
				if (e.isPopupTrigger() && rest.contains(e.getPoint()))
					showInfo(e);
				else if (dat.actualCursor == dat.zoomInCursor || dat.actualCursor == dat.zoomOutCursor) ;
				else if (Utils.isPotentialPopupTrigger(e))
					;
				else endDrag(e.getPoint()); 
			}
			public final void mouseClicked(MouseEvent e) {
				if (southwest.contains(e.getPoint())) swap();
			}
			public final void mouseEntered(MouseEvent e) {
				// Entering over the south region switches to the selection cursor; elsewhere the
				// data set's current cursor is used.
				xalt=e.getX(); yalt=e.getY();
				if (south.contains(xalt,yalt)) setCursor(dat.selCursor);
				else setCursor(dat.actualCursor);
			}
			
		});

		// Motion and component events go to helper listeners that receive this pane.
		addMouseMotionListener(new DotPlotPaneMouseMotionListener(this));

		addComponentListener(new DotPlotPaneComponentListener(this));

	}


}
