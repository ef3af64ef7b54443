/*
 * Draws a geographic map whose regions are painted by a MapLayer, built from a GeoMap, a
 * categorial binding variable and optional continuous weights. A mouse press starts a rubber-band
 * rectangle and each drag redraws it over a buffered image. On release, the regions under the
 * rectangle become a case selection, which is merged with the current one. A popup trigger shows
 * per-region counts instead. Whenever the weights change, the layer is rebuilt and then gets
 * polygons before colors; on resize or a selection change, only its polygons are recomputed.
 */
package sources.graphics.mapdiagram;

import java.awt.BorderLayout;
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

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.event.ListSelectionEvent;

import sources.CategorialVariable;
import sources.ContinuousVariable;
import sources.LDataSet;
import sources.Utils;
import sources.Variable;
import sources.graphics.PlotPanel;
import sources.gui.ColorMapper;
import sources.gui.QueryDisplay;
import sources.gui.WeightVarAdder;
import sources.tools.Derived;
import sources.tools.GeoMap;
import sources.tools.SelectionListener;

/**
 * Registers as a selection listener so it can rebuild region polygons and repaint whenever the
 * shared selection changes.
 */
public class MapPanel extends PlotPanel implements SelectionListener {
    
    JInternalFrame parent;
    JPopupMenu     popmen;
    JMenuItem      mcf;
    JMenuItem      wei;
    
    GeoMap              map;
    MapLayer            lay;
    CategorialVariable  binvar;
    boolean             weighted;
    ContinuousVariable  weights;
    
    /**
     * Set to 1 between startDragR and endDrag; drag only draws while it is 1. bx and by hold the
     * anchor corner of the rectangle.
     */
    int      dragged;
    int      bx,by;
  
    Point topleft;
    
    /**
     * Paints only the visible part of the view; the cast assumes the panel sits inside a
     * JViewport.
     */
    public void paint2(Graphics g) {
	Rectangle vsRect=((JViewport)getParent()).getViewRect();
	paint23 (g,vsRect);	
    }
        
    /**
     * Used both for on-screen painting and, with the full panel bounds, for the off-screen image
     * in createTTImage.
     */
    public void paint23(Graphics g, Rectangle vsRect) {	
	g.clearRect(vsRect.x,vsRect.y,vsRect.width,vsRect.height);
	g.setColor(dat.bgrColor);
	g.fillRect(vsRect.x,vsRect.y,vsRect.width,vsRect.height);
	lay.paintLayer ((Graphics2D)g,true,vsRect);
    }
  
    private final void initComponents() {
	setLayout(new BorderLayout());
	
    }
    
    public void resized() {
	// Passes false here, where selectionChanged passes true for the same rebuild.
	lay.createPolygons(getSize().width,getSize().height,false);
	update=true;
	repaint();
   }

    public void sortingChanged(int axis) {
    }
  
    /**
     * Dispatches on the id string. "Options" and "Weightvar" act only when this panel is the
     * source, so the same message from another listener is ignored.
     */
    public void actionP(String id,Object[] aux, int[]av, double[] ax, SelectionListener src) {
	
	if (id.equals("MapColorFunction")) {
	    lay.functionChanged(ax[0]);
	    lay.createColors(false);
	    update=true;
	    repaint();
	}
	
	if (id.equals("Options")) {
	    if (src==this) {
		Rectangle vsRect=((JViewport)getParent()).getViewRect();
		popmen.show(this,vsRect.x,vsRect.y);
	    }
	}
	if (id.equals("Weightvar")) {
	    if (src==this) {
		weights=(ContinuousVariable)aux[0];
		if (weights==null) {
		    weighted=false;
		    parent.setTitle("Map of "+binvar.getName());
		}
		else {
		    weighted=true;
		    parent.setTitle("Map of "+binvar.getName()+"; Weights: "+weights.getName());
		}
		
		// A new layer replaces the old one so the new weights take effect; polygons must exist
		// before createColors runs.
		lay=new MapLayer(dat,map,weights,binvar,map.getMinx(),map.getMiny(),map.getMaxx(),map.getMaxy());
		lay.createPolygons(getSize().width,getSize().height,false);
		lay.createColors(false);
		update=true;
		repaint();
	    }
	}
    }
    
    
    public void selectionChanged(ListSelectionEvent e) {
	lay.createPolygons(getSize().width,getSize().height,true);
	update=true;
	repaint();
    }
    
    public void showInfo(MouseEvent e) {
	// Takes the first flagged region under the pointer. If none is flagged, st stays empty and the
	// options popup is shown instead.
	boolean[] bc=(boolean[])lay.getObjectAtKoord(e.getX(),e.getY(),false);
	String st=new String();
	for (int i=0;i<bc.length;i++) {
	    if (bc[i]) {
		st=map.getNameFrom(i);break;
	    }
	}
	if (st.equals("")) {
	    popmen.show(this,e.getX(),e.getY());return;
	}
			
	int o=0;
	// o shifts the variable lines down one slot when s[1] holds the weights line; with two map
	// variables and weights, s has length 4 and the variables go into s[2] and s[3].
	if (weighted) o=1;
			
	String[] s=new String[1+map.getVars().length+o];
	s[0]=st;
			
	if (weighted) {
	    s[1]="Weights: "+weights.getName();
	}
			
	for (int i=0;i<map.getVars().length;i++) {
	    boolean[] bk=map.getVars()[i].getPositionsfrom(st);
	    double sum=0,ssum=0;
	    // A variable with no positions for this region name is reported with a total of 0.
	    if (bk!=null) {
		for (int j=0;j<bk.length;j++) {
		    if (bk[j]) {
			// Unweighted mode counts cases; weighted mode sums each case's weight, both for the
			// total and for the selected part.
			if (!weighted) {
			    sum++;
			    if (dat.getSelectioner().isselected(j)) {
				ssum++;
			    }
			}
			else {
			    sum+=weights.getValueAt(j);
			    if (dat.getSelectioner().isselected(j)) {
				ssum+=weights.getValueAt(j);
			    }
			}
		    }
		}
		s[i+1+o]=map.getVars()[i].getName()+", #total: "+sum+", selected: "+ssum;
	    }
	    else {
		s[i+1+o]=map.getVars()[i].getName()+", #total: 0";
	    }
	}
	new QueryDisplay(e.getX(),e.getY(),this,s,dat.bgrColor).show(this,e.getX(),e.getY());
    }
    
    
    public void startDrag(Point p) {
	startDragR(p);
    }
    
    
    public void startDragR(Point p) {
	dragged=1;
	Rectangle vsRect=((JViewport)getParent()).getViewRect();
	// Records the view origin and paints the current state into the back buffer, so drag can
	// restore the map under the moving rectangle.
	topleft=new Point(vsRect.x,vsRect.y);
	paint(bfgGr);
	bx=p.x;
	by=p.y;
    }
    
    
    public void drag(Point p) {
	if (dragged==1) {
	    Rectangle vsRect=((JViewport)getParent()).getViewRect();
	    Graphics g=getGraphics();
	    // Copying the buffer back first erases the previous rectangle. The rectangle is normalised
	    // from any corner: anchor (50,40) and pointer (20,60) give x=20, y=40, width 30, height
	    // 20.
	    g.drawImage(bfgIm,vsRect.x,vsRect.y,this);
	    int xx=Math.min(p.x,bx);int yy=Math.min(p.y,by);
	    int bb=Math.max(p.x,bx)-xx;int hh=Math.max(p.y,by)-yy;
	    g.drawRect(xx,yy,bb,hh);
	    g.dispose();
	}
    }
    
    
    public void endDrag(Point p) {
	if (dragged==1) {
	    int xx=Math.min(p.x,bx);int yy=Math.min(p.y,by);
	    int bb=Math.max(p.x,bx)-xx;int hh=Math.max(p.y,by)-yy;
	    // A zero extent is widened to 1, so a click without movement still hits the region under
	    // the point.
	    if (bb==0) bb=1;if (hh==0) hh=1;
	    Rectangle rc=new Rectangle(xx,yy,bb,hh);
	    boolean[] bd=(boolean[])lay.getObjectsUnderRect(rc,false);
	    String st=new String();
	    
	    // Each region under the rectangle ORs in the cases whose binding-variable value matches
	    // that region's name.
	    boolean[] erg=new boolean[map.getVars()[0].getCount()];
	    for (int i=0;i<bd.length;i++) {
		if (bd[i]) {
		    st=map.getNameFrom(i);
		    boolean[] bk=binvar.getPositionsfrom(st);
		    if (bk!=null) {
			for (int k=0;k<bk.length;k++) {
			    erg[k]=erg[k]||bk[k];
			}
		    }
		}
	    }
	    // combine with the current selection according to the selection mode
	    if (dat.selectionState==1) {
		boolean[] v=dat.getSelectioner().getSelected();
		for (int i=0;i<v.length;i++) erg[i]=erg[i]||v[i];
	    }
	    if (dat.selectionState==2) {
		boolean[] v=dat.getSelectioner().getSelected();
		for (int i=0;i<v.length;i++) erg[i]=erg[i]&&v[i];
	    }
	    if (dat.selectionState==3) {
		boolean[] v=dat.getSelectioner().getSelected();
		for (int i=0;i<v.length;i++) erg[i]=erg[i]^v[i];
	    }
	    if (dat.selectionState==4) {
		boolean[] v=dat.getSelectioner().getSelected();
		// Mode 1 ORs, 2 ANDs and 3 XORs with the current selection, while 4 removes the new cases
		// from it; with any other mode, erg replaces the selection.
		for (int i=0;i<v.length;i++) erg[i]=v[i]&&(!erg[i]);
	    }
	    dat.getSelectioner().setSelection(erg);
	}
	// The drag state and repaint are reset even when no drag was active.
	dragged=0;
	update=true;
	repaint();
    }
    
    
    
    
    public void showWAdder() {
	
	new WeightVarAdder(dat,this,weights,parent.getLocationOnScreen()).show();
    }
    
    public void showMapCol() {
	// The color editor works on the layer's base and is inserted at index 0 of dat.dkp, placed at
	// the frame's location.
	dat.dkp.add(new ColorMapper(lay.getBase(),dat,parent.getLocation()),0);
    }
    
    public int[] getIDs() {
	int[] erg=new int[1];
	// After the constructor, binvar is the root of any derived chain, so this ID belongs to that
	// root variable.
	erg[0]=binvar.getID();
	return erg;
    }
    
    public Variable[] createGroupVariables() {
	Variable[] vars=new Variable[1];
	vars[0]=Utils.createNewFromSelected(binvar,dat.getSelectioner(),dat.getAnzVars());
	return vars;
    }
    
    public void addWeightVar(Variable weightVariable) {
	ContinuousVariable newWeights=Utils.makeCont(weightVariable);
	// If the variable cannot be converted, the current weights and layer are kept unchanged.
	if (newWeights==null) return;
	weights=newWeights;
	if (weights==null) {
	    weighted=false;
	    parent.setTitle("Map of "+binvar.getName());
	}
	else {
	    weighted=true;
	    parent.setTitle("Map of "+binvar.getName()+"; Weights: "+weights.getName());
	}
	
	lay=new MapLayer(dat,map,weights,binvar,map.getMinx(),map.getMiny(),map.getMaxx(),map.getMaxy());
	lay.createPolygons(getSize().width,getSize().height,false);
	lay.createColors(false);
	update=true;
	repaint();
    }
    
   
    
    public void createTTImage() {
	// Below 6 pixels in either dimension no image is made and ttim is cleared; any failure while
	// refreshing the overview is ignored.
	if (getSize().width<6||getSize().height<6) {
	    ttim=null;return;
	}
	ttim=createImage(getSize().width,getSize().height);
	paint23(ttim.getGraphics(),new Rectangle(0,0,getSize().width,getSize().height));
	try {dat.getOverview().redo();} catch (Exception ee) {}
    }
    
    private final void initFields() {
	popmen=new JPopupMenu(); 
	mcf=new JMenuItem("Change Map Color Function");
	wei=new JMenuItem("Add Weight Variable");
	weighted=false;
	weights=null;
	dragged=0;
    }
    
    public MapPanel(LDataSet data, GeoMap geom, CategorialVariable bindingvar, JInternalFrame par) {
	initFields();
	parent=par;
	dat=data;
	map=geom;
	binvar=bindingvar;
	CategorialVariable cv=bindingvar;
	// follow the chain of derived variables up to the original one
	try {
	    // The loop leaves only through an exception, for example when cv is not Derived; binvar is
	    // then the last variable reached.
	    while (true) {
		cv=(CategorialVariable)((Derived)cv).getCreatorVariable();
	    }
	}
	catch (Exception e) {
	    binvar=cv;
	}
	
	
	
	setVisible(true);
	lay=new MapLayer(dat,map,weights,binvar,map.getMinx(),map.getMiny(),map.getMaxx(),map.getMaxy());
	// Polygons are built for the size at construction; the component listener rebuilds them on
	// every later resize.
	lay.createPolygons(getSize().width,getSize().height,false);
		
	popmen.add(mcf);popmen.add(wei);
	mcf.addActionListener(new ActionListener() {
	    public final void actionPerformed(ActionEvent e) {
		showMapCol();
	    }});
				     
	wei.addActionListener(new ActionListener() {
	    public final void actionPerformed(ActionEvent e) {
		showWAdder();
	    }});
	addComponentListener(new ComponentAdapter() {
	    public final void componentResized(ComponentEvent e) {
		resized();
	    }});
	addMouseListener(new MouseAdapter(){
	    public final void mousePressed(MouseEvent e) {
		// Popup triggers are checked on both press and release because Swing sets isPopupTrigger
		// on different events on different platforms.
		if (e.isPopupTrigger()) {
		    showInfo(e);return;
		}
			
		if (Utils.isPotentialPopupTrigger(e)) return;
		if (dat.actualCursor==dat.zoomInCursor) {
		    zoomIn(e);
		    return;
		}
		if (dat.actualCursor==dat.zoomOutCursor) {
		    zoomOut(e);
		    return;
		}
		startDragR(e.getPoint());
	    }
	    public final void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
		    showInfo(e);return;
		}
		// In zoom modes the work is done on press, so a release does nothing.
		if (dat.actualCursor==dat.zoomInCursor||dat.actualCursor==dat.zoomOutCursor) {
		    
		}
		else {
		    if (Utils.isPotentialPopupTrigger(e)) return;
		    endDrag(e.getPoint());
		}
	    }
	    public final void mouseEntered(MouseEvent e) {
			setCursor(dat.actualCursor);
	    }});
	    addMouseMotionListener(new MouseMotionAdapter() {
		public final void mouseDragged(MouseEvent e) {
		    drag(e.getPoint());
		}});
			
    }
	
}
