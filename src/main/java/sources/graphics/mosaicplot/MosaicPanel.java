/*
 * Draws a mosaic plot or a fluctuation diagram of categorical variables inside a scroll viewport,
 * with the current case selection shaded in. MosaicRect.create turns the variables, sort order and
 * optional weight into a vector of cells. createRects turns those cells into pixel rectangles for
 * each whole cell and its selected share, and paint2 fills and outlines them and draws the
 * variable name bars. A mouse press starts either a rubber-band selection or a drag of a variable
 * label; the release then either merges the brushed cases into the selection or swaps two
 * variables and rebuilds. rects, selrects, isff and isfalse are indexed in the order of vec, so
 * every rebuild of vec must be followed by createRects(false) before painting.
 */
package sources.graphics.mosaicplot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JViewport;
import javax.swing.event.ListSelectionEvent;

import sources.CategorialVariable;
import sources.ContinuousVariable;
import sources.LDataSet;
import sources.Utils;
import sources.Variable;
import sources.graphics.PlotPanel;
import sources.gui.QueryDisplay;
import sources.gui.WeightVarAdder;
import sources.tools.SelectionListener;
import sources.tools.SortFeld;

public class MosaicPanel extends PlotPanel implements SelectionListener {

	JInternalFrame parent;
	
	JPopupMenu popmen = new JPopupMenu();
	JRadioButtonMenuItem norm = new JRadioButtonMenuItem("Normal Mosaic Plot");
	JRadioButtonMenuItem fluctu = new JRadioButtonMenuItem("Fluctuation Diagram");
	ButtonGroup gr = new ButtonGroup();
	JMenuItem wei = new JMenuItem("Add Weight Variable");

	
	/**
	 * Variables in layout order: those at even indices split horizontally, those at odd indices
	 * split vertically.
	 */
	CategorialVariable[] vs;
	Rectangle[] rects;
	Rectangle[] selrects;
	boolean[] isff;
	/**
	 * Sort order handed to MosaicRect.create; it is always reset to the identity permutation here.
	 */
	int[] sortfeld;
	Vector vec;
	/**
	 * Label bars, one per entry of vs with the same index; they are built in paint2 and used as
	 * drag sources and drop targets.
	 */
	Rectangle[] varRects;
	Rectangle left, down;
	int from;
	int xgap = 3;
	int ygap = 3;
	
	/**
	 * Number of categories per variable, from Utils.createCatsAnzFeld.
	 */
	int[] catsnaz;
	int xanz, yanz;


	/**
	 * True draws the fluctuation diagram, false the normal mosaic; the radio items norm and fluctu
	 * mirror it.
	 */
	boolean fluct = true;
	
	/**
	 * Largest cell count, or weight sum when weighted; it scales bar heights in the fluctuation
	 * diagram.
	 */
	double maxval = 0;
	
	/**
	 * Drag state: 0 idle, 1 rubber-band selection, 2 dragging a variable label.
	 */
	int dragged=0;
	int bx,by;
	Point topleft;
	
	boolean weighted=false;
	ContinuousVariable weight=null;
	
	
	/**
	 * vs refers to the same array as vars, so the swap for exactly two variables also reorders the
	 * caller's array.
	 */
	public MosaicPanel(LDataSet data, CategorialVariable[] vars, JInternalFrame par) {

		
		parent=par;
		dat=data;
	

		vs=vars;
		if (vars.length==2){
			CategorialVariable b=vars[0];
			vars[0]=vars[1];
			vars[1]=b;
		}
			
		varRects = new Rectangle[vars.length];

		sortfeld = new int[vs.length];

		
		gr.add(norm);
		gr.add(fluctu);
		fluctu.setSelected(true);
		
		popmen.add(norm);
		popmen.add(fluctu);
		popmen.add(new JPopupMenu.Separator());
		popmen.add(wei);
		
		
		norm.addActionListener(new ActionListener(){
				public void actionPerformed (ActionEvent e){
					fluct=false;
					createRects(false);
					update=true;
					createTTImage();
					repaint();
					}
				});
		
		fluctu.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				fluct=true;
				createRects(false);
				update=true;
				createTTImage();
				repaint();
				}
			});
		
		wei.addActionListener(new ActionListener(){
			public void actionPerformed (ActionEvent e){
				showWAdder();
				}
			});

		

		// Identity sort order, so cells follow each variable's own category order.
		for (int i=0; i<sortfeld.length;i++){
			sortfeld[i]=i;
		}
		
		createValues();


		catsnaz=Utils.createCatsAnzFeld(vs);
		
		
		// xg and yg become the products of the category counts of the even-indexed and the
		// odd-indexed variables. For example, counts 3, 2 and 4 give xg=12 and yg=2. They are the
		// grid's column and row counts, used for gaps and for fluctuation cell size.
		for (int i = 0; i < catsnaz.length; i++) {
			if (i % 2 == 0)
				xg *= catsnaz[i];
			else
				yg *= catsnaz[i];
		}
		

		


		this.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				resized();
			}
		});
		
		// A popup trigger is handled first, then the zoom cursors; any other press starts a drag.
		this.addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e){
				if (e.isPopupTrigger()){
					showInfo(e);
					return;
				}
				if (Utils.isPotentialPopupTrigger(e)) return;
				
				
				if (dat.actualCursor== dat.zoomInCursor){
					zoomIn(e);
					return;
				}
				if (dat.actualCursor== dat.zoomOutCursor){
					zoomOut(e);
					return;
				}
				
				
				startDragR(e.getPoint());
			}
			public void mouseReleased(MouseEvent e){
				if (e.isPopupTrigger()){
					showInfo(e);
					return;
				}
				// With a zoom cursor the press already zoomed, so the release does nothing.
				if (dat.actualCursor== dat.zoomInCursor || dat.actualCursor==dat.zoomOutCursor ){ return;}
				if (Utils.isPotentialPopupTrigger(e)) return;

				
				endDrag(e.getPoint());
			}
			public void mouseEntered(MouseEvent e){
				setCursor(dat.actualCursor);
			}
		});
		addMouseMotionListener(new MouseMotionAdapter(){
			public void mouseDragged(MouseEvent e){
				drag(e.getPoint());
			}
		});
	}
	public void createValues(){
		
		vec=MosaicRect.create(vs,sortfeld,dat.getSelectioner(), weight);
		createRects(false);
	}

	/**
	 * With onlySel true, only selrects is recomputed; rects, isff and maxval keep their last
	 * full-layout values.
	 */
	public void createRects(boolean onlySel) {

		if (!fluct){

		// Space is kept for 12-pixel label bars plus margins. With three variables offx=12*1+10=22
		// and offy=12*2=24, and the gaps between all xg columns and yg rows come off the drawing
		// width and height.
		int offx= 12* ((int) Math.floor((vs.length) / 2.0)) + 10;
		int offy= 12* (int) Math.ceil((vs.length) / 2.0);
		int br = getSize().width - 20 - offx - xgap *xg;
		int he = getSize().height - 20 - offy - ygap*yg;
		
		if (!onlySel){
			rects = new Rectangle[vec.size()];
			isff=new boolean[vec.size()];
		}
		selrects = new Rectangle[vec.size()];
		

		Enumeration enumeration = vec.elements();
		MosaicRect mr;
		int i = 0;
		while (enumeration.hasMoreElements()) {

			mr = (MosaicRect) enumeration.nextElement();

			// mr.x, mr.y, mr.w and mr.h are scaled to pixels by br and he, and xp and yp add one
			// gap per preceding cell. Each size is at least 1 pixel.
			int bre = (int) (mr.w * br);
			if (bre == 0)
				bre = 1;
			int hei = (int) (mr.h * he);
			if (hei == 0)
				hei = 1;
			if (!onlySel)
				rects[i] = new Rectangle((int) (mr.x * br)+offx + (mr.xp) *xgap, (int) (mr.y * he)+10 + (mr.yp) *ygap, bre, hei);
			
			
			if (mr.cas==null){
				selrects[i] = new Rectangle((int) (mr.x * br)+offx + (mr.xp) *xgap, (int) (mr.y * he)+10 + (mr.yp) *ygap, bre, hei);
			}
			else {
				// The selected share sets the width: bre times the selected count (or selected
				// weight) over the total. With bre=40 and 3 of 4 cases selected, the width is 30.
				double ersel = 0;
				for (int k = 0; k < mr.cas.length; k++) {
					if (dat.getSelectioner().isselected(mr.cas[k])){
						if (!weighted)
							ersel++;
						else
							ersel+=weight.getValueAt(mr.cas[k]);
					}
				}
				double ck = 0;
				if (!weighted)
					ck = mr.cas.length;
				else{
					for (int ii = 0; ii < mr.cas.length; ii++)
						ck += weight.getValueAt(mr.cas[ii]);
				}
				selrects[i] = new Rectangle((int) (mr.x * br)+offx + (mr.xp) *xgap, (int) (mr.y * he)+10 + (mr.yp) *ygap, (int)((double)bre*ersel/ck), hei);
			}
			i++;
		}
		}
		else {
			// In the fluctuation diagram each grid cell is br by he pixels and is placed by mr.xp
			// and mr.yp alone. For example, a width of 300 with offx 22 gives br=(300-20-22)/xg.
			int offx= 12* ((int) Math.floor((vs.length) / 2.0)) + 10;
			int offy= 12* (int) Math.ceil((vs.length) / 2.0);
			int br = ((getSize().width - 20 - offx) / (xg ));
			int he = ((getSize().height - 20 - offy) / (yg));
			
			isfalse=new boolean[vec.size()];
			if (!onlySel){
				rects = new Rectangle[vec.size()];
				isff=new boolean[vec.size()];
			}
			selrects = new Rectangle[vec.size()];
			
			
			// maxval is only recomputed on a full layout, so a selection update keeps the same bar
			// scale.
			if (!onlySel){
				maxval=0;
				MosaicRect mr;
				Enumeration enumeration = vec.elements();
				int i = 0;
				while (enumeration.hasMoreElements()) {
					mr = (MosaicRect) enumeration.nextElement();
					if (mr.cas!=null){
						if (!weighted)
							maxval=(int)Math.max(maxval,mr.cas.length);
						else{
						double cc=0;
						for (int ii = 0; ii < mr.cas.length; ii++)
							cc += weight.getValueAt(mr.cas[ii]);
						maxval=Math.max(cc, maxval);
						}
					}
				i++;
				};
			}

			Enumeration enumeration = vec.elements();
			MosaicRect mr;
			int i = 0;
			while (enumeration.hasMoreElements()) {

				mr = (MosaicRect) enumeration.nextElement();
				int bre=0; 
				if (mr.cas!=null) 
					{
					 // The bar height is count/maxval*(he+plusvalue), so the largest cell reaches
					 // he+plusvalue. With he=50, plusvalue=10 and maxval=20, a cell of 20 gives
					 // 60, which is clipped below.
					 if (!weighted)
						 bre = Math.max((int)(((double)mr.cas.length/maxval)*(he + plusvalue)), 0);
					 else{
						 double cc=0;
						 for (int ii = 0; ii < mr.cas.length; ii++) cc += weight.getValueAt(mr.cas[ii]);
						 bre =(int) Math.max((cc/maxval)*(he + plusvalue),1);
						 // Cells with zero weight, an empty case list or no case list are marked
						 // in isff so paint2 neither fills nor outlines them.
						 if (cc==0) isff[i]=true;
						 
					 }
					 if (mr.cas.length==0)isff[i]=true; 
					}
				else
					 isff[i]=true; 
				
				// bars higher than the cell are clipped and outlined in red
				int showhei=bre;
				if (bre>he){
				 showhei = he;
				 isfalse[i]=true;
				}

				if (!onlySel)
					rects[i] =  new Rectangle(mr.xp *br +offx, mr.yp * he+10- showhei + he, br, showhei);
				
				if (mr.cas==null){
					selrects[i] = new Rectangle( mr.xp *br +offx, mr.yp * he+10 + he, br, 0);
				}
				else {
					// The selected bar is bre times the selected fraction, capped at the cell
					// height, and is bottom-aligned like the full bar.
					double ersel = 0;
					int hei=0; 
					if (!weighted)
						{
						for (int k = 0; k < mr.cas.length; k++) {
							if (dat.getSelectioner().isselected(mr.cas[k]))	{
								ersel++;
							}
						}
						hei = (int)((double)bre * ersel / mr.cas.length);
						}
					else{
						double cc=0;
						for (int k = 0; k < mr.cas.length; k++) {
							cc += weight.getValueAt(mr.cas[k]);
							if (dat.getSelectioner().isselected(mr.cas[k]))	{
								ersel+=weight.getValueAt(mr.cas[k]);
							}
						}
						hei = (int)((double)bre * ersel / cc);
						
					}
					if (hei>he) hei=he;
					selrects[i] = new Rectangle( mr.xp * br +offx, mr.yp * he +10- hei +he, br, hei );

				}
				i++;
			}
			
		}
	}

	
	/**
	 * Nothing is drawn until the panel has a size and createRects has run at least once.
	 */
	public void paint2(Graphics g) {
		
		if ((getSize().width == 0) || (getSize().height == 0)){
			return;}

		
		if (rects==null) return;
		
		Graphics2D g2 = (Graphics2D) g;
		
		g2.clearRect(0, 0, getSize().width, getSize().height);
		g2.setColor(dat.bgrColor);
		g2.fillRect(0, 0, getSize().width, getSize().height);
		
		
		g2.setColor(dat.foreColor);
		
		// In fluctuation mode, clipped and empty cells get no fill; clipped ones are only outlined
		// in red below.
		for (int i=0;i<rects.length;i++){
			if (fluct){
				if (!isfalse[i] && !isff[i])
					g2.fill(rects[i]);
				
				
				}
			else
				g2.fill(rects[i]);
		}
		g2.setColor(dat.selColor);
		
		for (int i=0;i<selrects.length;i++){
			g2.fill(selrects[i]);
		}
		g2.setColor(Color.black);
		for (int i=0;i<rects.length;i++){
			if (fluct){
			if (isfalse[i])g.setColor(Color.red);
			if (!isff[i])
				g2.draw(rects[i]);
			if (isfalse[i])g.setColor(Color.black);
			}
			else g2.draw(rects[i]);
		}
		
		
		int w = this.getSize().width;
		int h = this.getSize().height;

		// Horizontal label bars are stacked upward from the bottom edge, each one font-size tall,
		// starting right of the iny vertical bars on the left. Text is centred by treating each
		// character as font-size wide.
		int inx = (int) Math.ceil(vs.length / 2.0);
		int iny = (int) Math.floor(vs.length / 2.0);

		int pp = g.getFont().getSize();

		int acty = h - pp;
		int actx = iny * pp;

		String s;
		for (int i = 0; i < vs.length; i= i + 2) {
			varRects[i] = new Rectangle(actx, acty, w - actx, pp);

			g.setColor(Color.black);
			((Graphics2D)g).draw(varRects[i]);
			s= vs[i].getName();
			g.setColor(Color.black);
			g.drawString(s, actx + (w - actx - s.length() * pp) / 2, acty + pp);
			acty = acty - pp;
		}

		// down and left enclose the horizontal and vertical label areas; drag uses them to show a
		// dragged name.
		down = new Rectangle(actx, acty, w - actx, h - acty);

		actx = 0;
		for (int i = 1; i < vs.length; i= i + 2) {
			varRects[i] = new Rectangle(actx, 0, pp, acty);

			g.setColor(Color.black);
			((Graphics2D)g).draw(varRects[i]);
			s=vs[i].getName();
			g.setColor(Color.black);
			Utils.paintVertString(g, actx, (acty - s.length() * pp) / 2, s);
			actx = actx + pp;
		}
		left = new Rectangle(0, 0, actx, acty);
	}
	
	private void initComponents() {

		this.setLayout(new BorderLayout());

	}

	
	/**
	 * Cells are only rebuilt when the variable whose sorting changed is one of those plotted.
	 */
	public void sortingChanged(int index) {
		
		boolean b=false;
		for (int i=0; i< vs.length;i++)
			if (vs[i].getID()==index){
				b=true;
				break;
			}
		
		if (b){
			
			vec=MosaicRect.create(vs,sortfeld,dat.getSelectioner(),weight);
			
			createRects(false);

			update=true;
			createTTImage();
			this.repaint();
		}
	}
	
	/**
	 * The cell sizes stay the same; only the selected overlays change.
	 */
	public void selectionChanged(ListSelectionEvent e) {
		
		createRects(true);
		
		update=true;
		this.repaint();
	}
	
	
	/**
	 * Lays out again and paints at once through getGraphics instead of waiting for a repaint.
	 */
	public void resized(){
		
		createRects(false);

		
		update=true;
		this.paint(this.getGraphics());
	}
	
	
	/**
	 * The first cell containing the point gives a text block: its case count or weight sum, its
	 * selected count or weight, then one line per variable. A point outside every cell opens the
	 * options menu instead.
	 */
	public void showInfo(MouseEvent e){
		Point p= new Point(e.getX(), e.getY());
		for (int i=0;i<rects.length;i++){
			if (rects[i].contains(p)){
				MosaicRect mr= (MosaicRect)vec.elementAt(i);
				String[] s=new String[2+mr.cats.length];
				if (mr.cas==null)s[0]= "_#Points:   0";
				else
					if (!weighted)
						s[0]= "_#Points:   " + mr.cas.length;
					else{
						double cc=0;
						for (int ii=0; ii<mr.cas.length; ii++)
							cc+= weight.getValueAt(mr.cas[ii]);
						s[0]= "Weights:" + cc;
					}
				
				
				if (!weighted){
				int cc=0;
				for (int ii=0; mr.cas!=null && ii<mr.cas.length; ii++)
					if (dat.getSelectioner().isselected(mr.cas[ii])) cc++;
				
				s[1]= "Selected Points:" + cc;
				}
				else{
					double cc=0;
					for (int ii=0; mr.cas!=null && ii<mr.cas.length; ii++)
						if (dat.getSelectioner().isselected(mr.cas[ii])) 
							cc+= weight.getValueAt(mr.cas[ii]);
					
					s[1]= "Selected Weights:" + cc;
				}
				
				for (int k=0; k< mr.cats.length;k++){
					SortFeld sf=dat.getSelectioner().getSortfeldforVar(vs[k].getID());
					// mr.cats[k] is a position in the variable's current sort order; sf.feld maps
					// it back to the category passed to getNamefromCat.
					s[k+2]=vs[k].getName()+ ": "+vs[k].getNamefromCat(sf.feld[mr.cats[k]]);
				}
				
				(new QueryDisplay(e.getX(),e.getY(),this,s,dat.bgrColor)).show(this,e.getX(),e.getY()); 
				return;
			}
		} 
		popmen.show(this,e.getX(),e.getY());
	}
	
	public void startDrag(Point p){
		startDragR(p);
	}
	
	/**
	 * A press on a label bar switches to label dragging and stores which bar in from. The panel
	 * must sit in a JViewport, whose origin is stored in topleft.
	 */
	public void startDragR(Point p){
		dragged=1;
		bx = p.x;
		by = p.y;
		
		for (int i=0; i< varRects.length;i++)
			if (varRects[i].contains(p)){
				from=i;
				dragged=2;
				break;
			}
		
		Rectangle vsRect = ((JViewport)this.getParent()).getViewRect();
		topleft=new Point(vsRect.x,vsRect.y);
	}
	
	/**
	 * The buffered image bfgIm is drawn again at the viewport origin first, which erases the
	 * previous rubber band or drag marks.
	 */
	public void drag(Point p){
		if (dragged!=2 && dragged!=1) return;
		
		Rectangle vsRect = ((JViewport)this.getParent()).getViewRect();
		Graphics g0 = this.getGraphics();
		g0.drawImage(bfgIm,vsRect.x,vsRect.y,this);
		
		if (dragged==1){
		int xx,yy,bb,hh;
		xx=Math.min(p.x,bx);
		yy=Math.min(p.y,by);
		bb=Math.max(p.x,bx)-xx;
		hh=Math.max(p.y,by)-yy;
		g0.drawRect(xx, yy, bb, hh);
		g0.dispose();
		return;
		}
		g0.dispose();
		if (dragged==2){
			for (int i=0;i<varRects.length; i++){
				if (varRects[i].contains(p)){
					Graphics2D g2 = (Graphics2D)this.getGraphics();
					g2.setColor(dat.selColor);
					g2.fill(varRects[i]);
					g2.dispose();
				}
			}
			
			if (left.contains(p)){
				Graphics g= this.getGraphics();
				g.setColor(Color.black);
				Utils.paintVertString(g,p.x, p.y, vs[from].getName() );
				g.dispose();
			}
				
			if (down.contains(p)){
				Graphics g= this.getGraphics();
				g.setColor(Color.black);
				g.drawString(vs[from].getName(), p.x,p.y);
				g.dispose();
			}
				
		}
	}
	
	/**
	 * A zero-sized rectangle becomes 1 by 1, so a plain click selects the cases of the cell under
	 * it.
	 */
	public void endDrag(Point p){
		
		
		
		if (dragged==1){
		int xx,yy,bb,hh;
		xx=Math.min(p.x,bx);
		yy=Math.min(p.y,by);
		bb=Math.max(p.x,bx)-xx;
		hh=Math.max(p.y,by)-yy;
		
		if (bb==0) bb=1;
		if (hh==0) hh=1;
		
		Rectangle rc =new Rectangle(xx,yy,bb,hh);
		
	    // erg has one flag per case, sized from the first variable's count, and every case in any
	    // cell touching the rectangle is flagged.
	    boolean[] erg = new boolean[vs[0].getCount()];
	    
	    for (int i=0; i<rects.length; i++){
	    	if (rects[i].intersects(rc)){
	    		MosaicRect mr = (MosaicRect)vec.elementAt(i);
	    		if (mr.cas!=null)
	    			for (int k=0; k< mr.cas.length;k++)
	    				erg[mr.cas[k]]=true;
	    		}
	    	}
		
	    
	    
	    
	    // selectionState combines the brushed cases with the old selection: 1 OR, 2 AND, 3 XOR, 4
	    // old minus brushed; any other value replaces it.
	    if (dat.selectionState==1) {
			boolean [] v = dat.getSelectioner().getSelected();
			for (int i = 0; i < v.length; i++) {
				erg[i] = erg[i] || v[i];
			}
		}
		if (dat.selectionState==2) {
			boolean [] v = dat.getSelectioner().getSelected();
			for (int i = 0; i < v.length; i++) {
				erg[i] = (erg[i] && v[i]);
			}	
		}
		if (dat.selectionState==3) {
			boolean [] v = dat.getSelectioner().getSelected();
			for (int i = 0; i < v.length; i++) {
				erg[i] = erg[i] ^ v[i];
			}	
		}
		if (dat.selectionState==4) {
			boolean [] v = dat.getSelectioner().getSelected();
			for (int i = 0; i < v.length; i++) {
				erg[i] = v[i] && !erg[i];
			}	
		}
	    dat.getSelectioner().setSelection(erg);
	    }
	    
	    // A drop on a label bar swaps the two variables, and changeVars rebuilds and repaints; a
	    // drop anywhere else just ends the drag.
	    if (dragged==2){
	    	
	    	int to=-1;
	    	for (int i=0; i< varRects.length;i++)
				if (varRects[i].contains(p)){
					to=i;
					break;
				}
	    	
	    	if (to!=-1){
	    		
	    		CategorialVariable k=vs[to];
	    		vs[to]=vs[from];
	    		vs[from]=k;
	    		
	    		changeVars(vs);
		    	dragged=0;
					       
				update=true;
				
				
				return;
	    	}
	    }
	    
		dragged=0;
		
				       
		update=true;
		repaint();
	}
	
	/**
	 * The radio items are set by hand so the menu agrees with a toggle that came from outside it.
	 */
	public void switchd(){
		fluct=!fluct;
		fluctu.setSelected(fluct);
		norm.setSelected(!fluct);
		createRects(false);
		

		update=true;
		createTTImage();
		this.repaint();
		
	}
	
	/**
	 * xg and yg are recomputed after the first createRects, so the resized() call at the end lays
	 * out again with the new grid sizes.
	 */
	public void changeVars(CategorialVariable[] vars){
		
		vs=vars;
		sortfeld = new int[vs.length];
		for (int i=0; i<sortfeld.length;i++){
			sortfeld[i]=i;
		}
		vec=new Vector();
		vec=MosaicRect.create(vs,sortfeld,dat.getSelectioner(), weight);
		createRects(false);

		catsnaz=Utils.createCatsAnzFeld(vs);
		xg=1; yg=1;
		for (int i = 0; i < catsnaz.length; i++) {
			if (i % 2 == 0)
				xg *= catsnaz[i];
			else
				yg *= catsnaz[i];
		}
		
		createTTImage();
		resized();
	}
	
	/**
	 * Each command is only acted on when it is addressed to this panel. A+ and A- change plusvalue
	 * by 1, and A10+ and A10- by 10.
	 */
	public void actionP(String action, Object[] val1, int[] val2, double[] val3, SelectionListener sel) {
		
		if (action.equals("Switch") && sel==this)
			switchd();
		
		if (action.equals("Weightvar") && sel==this){
			
			// A null weight variable turns weighting off; either way the cells are rebuilt with
			// the new weight.
			weight=(ContinuousVariable)val1[0];
			if (weight==null) weighted=false;
			else weighted=true;
			this.createValues();
			update=true;
			createTTImage();
			this.repaint();
		}
		
		if (action.equals("A+") && sel==this){
			grc(1);
		}
		if (action.equals("A-") && sel==this){
			grc(-1);
		}
		if (action.equals("A10+") && sel==this){
			grc(10);
		}
		if (action.equals("A10-") && sel==this){
			grc(-10);
		}
		
		if (action.equals("Options") && sel==this)
		{
			Rectangle vsRect = ((JViewport)this.getParent()).getViewRect();
			popmen.show(this,vsRect.x,vsRect.y);
			
		}
			
	}
	
	public int[] getIDs(){
		int[] erg= new int[vs.length];
		for (int i=0; i< vs.length;i++)
			erg[i]=vs[i].getID();
		
		return erg;
	}
	
	public Variable[] createGroupVariables() {
	return null;
	}
	
	
	public void showWAdder(){
		(new WeightVarAdder(dat,this,weight,parent.getLocationOnScreen())).show();
	}
	
	
	/**
	 * Extra pixels added to the bar scale in the fluctuation diagram, never below 0.
	 */
	int plusvalue;
	boolean [] isfalse;
	int xg = 1;
	int yg = 1;
	/**
	 * When the sum would go negative it is set to 0 and the layout is left as it was. For example,
	 * plusvalue 5 with grc(-10) gives -5, which becomes 0 without a redraw.
	 */
	public void grc(int i){
		plusvalue=plusvalue+i;
		if (plusvalue<0){
			plusvalue=0;
			return;
		}
		
		createRects(false);
		
		
		update=true;
		this.repaint();
	}
	
	/**
	 * If Utils.makeCont gives null, the current weight and layout stay unchanged.
	 */
	public void addWeightVar(Variable wei){
		
		ContinuousVariable weightvar2 = Utils.makeCont(wei);
		if (weightvar2 == null) return;
			
		weight = weightvar2;
		if (weight == null)
			weighted = false;
		else
			weighted = true;

		this.createValues();

		update = true;
		createTTImage();

		this.repaint();
		
	}
	
}
