/*
 * Draws a symmetry diagram of two categorical variables. Each category becomes a dot placed by its
 * count, or its weight sum, in the first and the second variable. The dots form either a diagonal
 * scatter or a Tukey diagram of mean against half difference. The constructor builds a category
 * map and per-category totals through create and createValues. paint23 maps the totals to pixels
 * and tints each dot by its selected share. Rubber-band selection (startDrag, drag, endDrag) and
 * point queries (showInfo) repeat the same pixel mapping, so a change to that formula must be made
 * in all three.
 */
package sources.graphics.symmdiagrams;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;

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

public class NodeSymmetryPanel extends PlotPanel implements SelectionListener{
    
    
    JPopupMenu popmen;
    JMenuItem wei;
    JRadioButtonMenuItem norm;
    JRadioButtonMenuItem twoK;
    ButtonGroup b1;
    JRadioButtonMenuItem abs;
    JRadioButtonMenuItem rel;
    ButtonGroup b2;
    
    JInternalFrame parent;
    
    
    CategorialVariable n1,n2;
    /**
     * Axis ranges: min stays 0, max is the largest total, max2 is the largest half difference, and
     * min2 is set to -max2 before each Tukey mapping.
     */
    double max,min,max2,min2;
    /**
     * Node index for each n2 category: the n1 index of the same-named category, or nr1 plus a
     * running count for names absent from n1.
     */
    int[] match;
    /**
     * nr1 and nr2 are the category counts, and moren2 counts n2 categories with no n1 namesake, so
     * every per-node array has nr1+moren2 entries.
     */
    int nr1,nr2,moren2;
    /**
     * Per-node totals: vv from the first variable, vv2 from the second, and selvv and selvv2
     * restricted to selected rows.
     */
    double[] vv,selvv,vv2,selvv2;
    /**
     * Dot transparency, kept between 1 and 255, and dot diameter in pixels, at least 2.
     */
    int alpha,psize;
    boolean weighted;
    ContinuousVariable weight;
    // 1: Tukey (rotated) diagram, 0: diagonal diagram
    int state;
    boolean abso;
    
    /**
     * dragged is 1 while a rubber-band drag is active, and bx, by hold the point where it started.
     */
    int dragged,bx,by,xalt, yalt;
    Point topleft;

    /**
     * Example: n1 categories {A,B} and n2 categories {B,C} give match {1,2} and moren2 1, so there
     * are three nodes and C is counted only in the second variable.
     */
    private final void create() {
	nr1=n1.getCatsAnz();
	nr2=n2.getCatsAnz();
	

	match=new int[nr2];
	moren2=0;
	for(int i=0;i<nr2;i++){
	    int cc=n1.getCatNumberFromName(n2.getNamefromCat(i));
	    if(cc==-1){
		match[i]=moren2+nr1;
		moren2++;
	    }
	    else
		match[i]=cc;
	}

	createValues(false);
    }

    

    public void paint2(Graphics g) {
        if ((getSize().width==0)||(getSize().height==0)) return;
        Rectangle vsRect=((JViewport) getParent()).getViewRect();  
        paint23(g,vsRect);
    }    

    public void paint23(Graphics g,Rectangle vsRect) {        
        if ((getSize().width==0)||(getSize().height==0)) return;

        // The cleared area reaches psize beyond the view on every side, so dots whose corner lies
        // just outside the view are also wiped and redrawn.
        Rectangle vsRectE=new Rectangle(vsRect.x-psize,vsRect.y-psize,vsRect.width+2*psize,vsRect.height+2*psize);
        g.clearRect(vsRectE.x,vsRectE.y,vsRectE.width,vsRectE.height);
        g.setColor(dat.bgrColor);
	
        g.fillRect(vsRectE.x,vsRectE.y,vsRectE.width,vsRectE.height);
	
        double x[]=new double[nr1+moren2];
	double y[]=new double[nr1+moren2];	
	double sx[]=new double[nr1+moren2];	
	double sy[]=new double[nr1+moren2];
	
	double sum[]=new double[nr1+moren2];	
	double ssum[]=new double[nr1+moren2];
	double nssum[]=new double[nr1+moren2];
	int xx[]=new int[nr1+moren2];
	int yy[]=new int [nr1+moren2];
	for(int i=0;i<nr1+moren2;i++){
	    x[i]=vv[i];
	    y[i]=vv2[i];
	    sum[i]=x[i]+y[i];
	    sx[i]=selvv[i];
	    sy[i]=selvv2[i];
	    ssum[i]=selvv[i]+selvv2[i];
	    // ssum and nssum become the selected and unselected shares of the node total; a node with
	    // total 0 gets 0 for both shares.
	    if(sum[i]!=0){
		nssum[i]=sum[i]-ssum[i];
		ssum[i]=ssum[i]/sum[i];
		nssum[i]=nssum[i]/sum[i];
	    }
	    else {
		nssum[i]=0;
		ssum[i]=0;
	    }
	    // Tukey mode: x becomes the mean of the two totals and y half their difference, with a
	    // vertical range that runs symmetrically from -max2 to max2.
	    if(state==1){
		y[i]=(x[i]-y[i])/2;
		sy[i]=(sx[i]-sy[i])/2;
		x[i]=sum[i]/2;
		sx[i]=ssum[i]/2;
		min2=-max2;
		// Leaves a 20-pixel margin on each side and subtracts psize/2 to centre the dot; e.g.
		// width 440, min 0, max 100 and x 50 give 200+20-7=213 for psize 14.
		xx[i]=(int)((x[i]-min)/(max-min)*(getSize().width-40))-psize/2+20;
		yy[i]=(int)((max2-y[i])/(max2-min2)*(getSize().height-40))-psize/2+20;
	    }
	    if(state==0){
		// Diagonal mode uses the same 0..max range on both axes, with y flipped so that larger
		// totals sit higher.
		xx[i]=(int)((x[i]-min)/(max-min)*(getSize().width-40))-psize/2+20;
		yy[i]=(int)((max-y[i])/(max-min)*(getSize().height-40))-psize/2+20;
	    }
	}


	int r=dat.foreColor.getRed();
	int gg=dat.foreColor.getGreen();
	int b=dat.foreColor.getBlue();

	int sr=dat.selColor.getRed();
	int sgg=dat.selColor.getGreen();
	int sb=dat.selColor.getBlue();
	
        for(int i=0;i<nr1+moren2;i++ ){
            // Only dots whose top-left corner falls inside the enlarged view are painted.
            if(vsRectE.contains(xx[i],yy[i])){
		// Blends the foreground and selection colours by the node's unselected and selected
		// shares, so a half-selected node gets the midpoint colour.
		g.setColor(new Color((int)(r*nssum[i]+sr*ssum[i]),
		       (int)(gg*nssum[i]+sgg*ssum[i]),
		       (int)(b*nssum[i]+sb*ssum[i]),alpha));
                g.fillOval(xx[i],yy[i],psize,psize);
            }
        }               
    }
   


private void initComponents(){
    setLayout(new BorderLayout());
}





    


    /**
     * With onlySel true, the full totals are kept and only the selected totals are rebuilt. Each
     * row adds 1, or its weight when weighted, to its n1 category node and to the matched node of
     * its n2 category.
     */
    public void createValues(boolean onlySel) {
	    if(onlySel==false){
		vv=new double[nr1+moren2];
		vv2=new double[nr1+moren2];
	    }
	    selvv=new double[nr1+moren2];
	    selvv2=new double[nr1+moren2];
	    for(int i=0;i<n1.getCount();i++){
		if(onlySel==false){
		    if(weighted){
			vv[n1.getCatsValueFrom(i)]+=weight.getValueAt(i);
			vv2[match[n2.getCatsValueFrom(i)]]+=weight.getValueAt(i);
		    }
		    else{
			vv[n1.getCatsValueFrom(i)]++;
			vv2[match[n2.getCatsValueFrom(i)]]++;
		    }
		}

		if(dat.getSelectioner().isselected(i)){
		    if(weighted){
			selvv[n1.getCatsValueFrom(i)]+=weight.getValueAt(i);
			selvv2[match[n2.getCatsValueFrom(i)]]+=weight.getValueAt(i);
		    }
		    else{
			selvv[n1.getCatsValueFrom(i)]++;
			selvv2[match[n2.getCatsValueFrom(i)]]++;
		    }
		}
	    }
	    // Both maxima are recomputed from the full totals on every call; max2 is the largest half
	    // difference between a node's two totals.
	    max=0;max2=0;
	    for(int i=0;i<nr1+moren2;i++){
		max=Math.max(max,vv[i]);
		max=Math.max(max,vv2[i]);
		max2=Math.max(max2,Math.abs(vv[i]-vv2[i])/2);
	    }
    } 

    public Variable[] createGroupVariables(){
	return null;
    }


    public int[] getIDs(){
	return null;
    }

    public void resized() {
	update=true;
	repaint();
    }

    
    public void startDrag(Point p){startDragR(p);}

     /**
      * Records the view's top-left corner and the press point, which stays the fixed corner of the
      * rubber band.
      */
     public void startDragR(Point p) {
	 dragged=1;
	 Rectangle vsRect=((JViewport) getParent()).getViewRect();  
	 topleft=new Point(vsRect.x,vsRect.y);
	 bx=p.x; by=p.y; 
    }    
    
    /**
     * Redraws the buffered image at the view origin to erase the previous rectangle, then outlines
     * the box between the start point and the current point, whichever way the drag runs.
     */
    public void drag(Point p) {
	if(dragged!=1) return;
        Rectangle vsRect=((JViewport) getParent()).getViewRect();  
        Graphics g=getGraphics();
        g.drawImage(bfgIm,vsRect.x,vsRect.y,this);                
        int xx=Math.min(p.x,bx);
        int yy=Math.min(p.y,by);
        int bb=Math.max(p.x,bx);
        int hh=Math.max(p.y,by);
        g.drawRect(xx,yy,bb-xx,hh-yy);
        g.dispose();
    }    
    
    public void endDrag(Point p) {
	if(dragged!=1) return;
        int xx=Math.min(p.x,bx);
        int yy=Math.min(p.y,by);
        int bb=Math.max(p.x,bx)-xx;
        int hh=Math.max(p.y,by)-yy;
        // A plain click gives a zero-size box, so the box is widened to 1 pixel so that it can
        // still hit a dot centre.
        if(bb==0) bb=1;
        if(hh==0) hh=1;
        Rectangle rr=new Rectangle(xx,yy,bb,hh);	
	boolean[] erg=new boolean[n1.getCount()];

	double x=0;double y=0;
	double x2=0;double y2=0;
	// A row is hit when the centre of its n1 node or its n2 node lies in the box; centres use the
	// paint23 formula without the psize/2 shift. Rows whose two nodes have all-zero totals are
	// skipped.
	for(int i=0;i<n1.getCount();i++){
	    // vv2 can be indexed by the n1 category because every n1 category keeps its own index in
	    // the node space.
	    x=vv[n1.getCatsValueFrom(i)]; y=vv2[n1.getCatsValueFrom(i)];
	    x2=vv[match[n2.getCatsValueFrom(i)]]; y2=vv2[match[n2.getCatsValueFrom(i)]];

	    if(x==0 && y==0 && x2==0 && y2==0)continue;
	    if(state==0){ 
		if(
		(rr.contains((int)((x-min)/(max-min)*(getSize().width-40))+20,(int)((max-y)/(max-min)*(getSize().height-40))+20))
		||
		(rr.contains((int)((x2-min)/(max-min)*(getSize().width-40))+20,(int)((max-y2)/(max-min)*(getSize().height-40))+20))
		)
		    erg[i]=true;
	    }    
	    // Applies the same Tukey transform as paint23 to both nodes of the row.
	    if(state==1){
		double sum=x+y;
		double sum2=x2+y2;
		y=(x-y)/2;
		y2=(x2-y2)/2;
		x=sum/2;
		x2=sum2/2;
		min2=-max2;
		if(
		(rr.contains((int)((x-min)/(max-min)*(getSize().width-40))+20,(int)((max2-y)/(max2-min2)*(getSize().height-40))+20))
		||
		(rr.contains((int)((x2-min)/(max-min)*(getSize().width-40))+20,(int)((max2-y2)/(max2-min2)*(getSize().height-40))+20))
		)
		    erg[i]=true;
	    }
	}	
        // combine with the current selection: 1 or, 2 and, 3 xor, 4 and-not
        if((dat.selectionState==1)){
            boolean [] v=dat.getSelectioner().getSelected();
            for(int i=0;i<v.length;i++) erg[i]=(erg[i] || v[i]);
        }
        if((dat.selectionState==2)){
            boolean [] v=dat.getSelectioner().getSelected();
            for(int i=0;i<v.length;i++) erg[i]=(erg[i] && v[i]);
        }
        if((dat.selectionState==3)){
            boolean [] v=dat.getSelectioner().getSelected();
            for(int i=0;i<v.length;i++) erg[i]=(erg[i] ^ v[i]);
        }
        if((dat.selectionState==4)){
            boolean [] v=dat.getSelectioner().getSelected();
            for(int i=0;i<v.length;i++) erg[i]=(v[i] && !erg[i]);
        }
	// For any other selectionState, the box result replaces the current selection outright.
	dat.getSelectioner().setSelection(erg);
	// Clearing dragged turns later drag and endDrag calls into no-ops until the next press starts
	// a new drag.
	dragged=0;update=true;
	repaint();
    }    
    
       

       /**
        * Tests a circle psize wide around the pointer against each node centre: one hit shows both
        * totals and their difference, several hits show the count, and no hit opens the options
        * menu.
        */
       public void showInfo(MouseEvent e) {
		    
	    Ellipse2D.Float rr=new Ellipse2D.Float(e.getX()-psize/2,e.getY()-psize/2,psize,psize);
	    double weix=0,weiy=0;
	    boolean ob=false;
	    String nam1=new String();
	    int st=-1;
	    int anz=0;
	    int anz2=0,anz3=0;
	    double x=0,y=0;
	    double x2=0,y2=0;
	    boolean was[][]=new boolean[nr1+moren2][nr1+moren2];
	    
	    // The first pass covers the nr1 nodes of the first variable.
	    for(int i=0;i<nr1;i++){
		x=vv[i]; y=vv2[i];
		    if(state==0 && rr.contains((int)((x-min)/(max-min)*(getSize().width-40))+20,(int)((max-y)/(max-min)*(getSize().height-40))+20))
		    {anz++;
		    st=i;
		    nam1=n1.getNamefromCat(i);
		    weix=vv[i];
		    weiy=vv2[i];
		}
		if(state==1){
		    double sum=x+y;
		    y=(x-y)/2;
		    x=sum/2;
		    min2=-max2;
		    if((rr.contains((int)((x-min)/(max-min)*(getSize().width-40))+20,(int)((max2-y)/(max2-min2)*(getSize().height-40))+20)))
		    {anz++;
		    st=i;
		    nam1=n1.getNamefromCat(i);
		    weix=vv[i];
		    weiy=vv2[i];
		}
		}   
		
	    }
	    
	    // The second pass walks n2 in the same order as create, so moren3+nr1 gives the same node
	    // index that create gave each unmatched category.
	    int moren3=0;
	    for(int i=0;i<nr2;i++){
		String name2=n2.getNamefromCat(i);
		int cc=n1.getCatNumberFromName(name2);
		if(cc==-1){
		    int ma=moren3+nr1;
		    moren3++;
		    
		    x=vv[ma]; y=vv2[ma];
		    if(state==0 && rr.contains((int)((x-min)/(max-min)*(getSize().width-40))+20,(int)((max-y)/(max-min)*(getSize().height-40))+20))
		    {anz++;
		    st=i;
		    nam1=name2;
		    weix=vv[ma];
		    weiy=vv2[ma];
		}
		    if(state==1){
		    double sum=x+y;
		    y=(x-y)/2;
		    x=sum/2;
		    min2=-max2;
		    if((rr.contains((int)((x-min)/(max-min)*(getSize().width-40))+20,(int)((max2-y)/(max2-min2)*(getSize().height-40))+20)))
		    {anz++;
		    st=i;
		    nam1=name2;
		    weix=vv[ma];
		    weiy=vv2[ma];
		}   
		}
		}
	    }
	    
	    if(anz==1){
		String[] str=new String[3];
		// Both lines use the one category name, since a single node stands for the same-named
		// category in both variables.
		str[0]=new String(n1.getName()+':'+nam1+"= "+weix);
		str[1]=new String(n2.getName()+':'+nam1+"= "+weiy);
		str[2]=new String("Difference: "+(weix-weiy));
		QueryDisplay fr=new QueryDisplay(e.getX(),e.getY(),this,str,dat.bgrColor);
		fr.show(this,e.getX(),e.getY());}
	    else  {
		if(anz>1){
		    String[] str=new String[1];
		    str[0]=new String("#Nodes: "+anz);
		    QueryDisplay fr=new QueryDisplay(e.getX(),e.getY(),this,str,dat.bgrColor);
		    fr.show(this,e.getX(),e.getY());
		    
		}
		else
		    popmen.show(this,e.getX(),e.getY());
	    }
	
    }
    
      /**
       * Acts only on commands addressed to this panel. A Weightvar command with a null variable
       * turns weighting off, and any weight change rebuilds every total and the offscreen image.
       */
      public void actionP(String action,Object [] val1,int[] val2,double[] val3,SelectionListener sel){
	if(action.equals("Weightvar")&& sel==this){
	    weight=(ContinuousVariable)val1[0];
	    if(weight==null) weighted=false;
	    else weighted=true;
	    createValues(false);
	    update=true;
	    createTTImage();
	    repaint();
	}
           
	if(action.equals("P+") && sel==this) grc(1);
	if(action.equals("P-") && sel==this) grc(-1);
	if(action.equals("P10+")&& sel==this) grc(10);
	if(action.equals("P10-")&& sel==this) grc(-10);
	if(action.equals("Al+") && sel==this) alphac(1);
	if(action.equals("Al-") && sel==this) alphac(-1);
	if(action.equals("Al10+")&& sel==this) alphac(10);
	if(action.equals("Al10-")&& sel==this) alphac(-10);
        if(action.equals("Switch")&& sel==this) swap();
	// Options opens the popup menu at the view's top-left corner.
	if(action.equals("Options")&& sel==this) {Rectangle vsRect=((JViewport) getParent()).getViewRect();  popmen.show(this,vsRect.x,vsRect.y);}
            
    }
    
   
    /**
     * Selection does not change the full totals, so only the selected totals are rebuilt.
     */
    public void selectionChanged(ListSelectionEvent e) {
	createValues(true);
	update=true;
	repaint();
    }    
    
    public void sortingChanged(int index) {
    }


    /**
     * Grows or shrinks the dot size by i, with a floor of 2 pixels and no upper bound.
     */
    public void grc(int i){
	psize+=i;
	if(psize<2) psize=2;
	update=true;
	repaint();
    }
    
    /**
     * Clamping keeps the alpha that paint23 passes to Color inside the range that Color accepts.
     */
    public void alphac(int i){
	alpha+=i;
	if(alpha<1) alpha=1;
	if(alpha>255) alpha=255;
	update=true;
	repaint();
    }
    

    /**
     * Toggles between Tukey and diagonal mode; the absolute and relative items are enabled only in
     * Tukey mode.
     */
    public void swap(){
	if(state==1){
	    state=0;
	    abs.setEnabled(false);
	    rel.setEnabled(false);
	    update=true;createTTImage();repaint();
	    return;}
	else{
	    state=1;
	    abs.setEnabled(true);
	    rel.setEnabled(true);
	    update=true;createTTImage();repaint();
	}  
    } 
    

    public void showWAdder() {
        new WeightVarAdder(dat,this,weight,parent.getLocationOnScreen()).show();
    }    
  
    /**
     * When the variable cannot be made continuous, the method returns and the existing weight
     * stays in place.
     */
    public void addWeightVar(Variable wei) {
	ContinuousVariable weightvar2=Utils.makeCont(wei);
	if(weightvar2==null) return;
	weight=weightvar2;
	if(weight==null) weighted=false;
	else weighted=true;
	createValues(false);
	update=true;
	createTTImage();
	repaint();
    }
    

    /**
     * Below 6 pixels in either direction the offscreen image is dropped. Otherwise the whole panel
     * is rendered into it and the overview is asked to redo, and any exception from that call is
     * ignored.
     */
    public void createTTImage() {
	 if((getSize().width<6)||(getSize().height<6)) {ttim=null;return;}
          ttim=createImage(getSize().width,getSize().height);
          paint23(ttim.getGraphics(),new Rectangle(0,0,getSize().width,getSize().height));
	  try{
	      dat.getOverview().redo();
	  }catch(Exception ee){}
    }    
    
   
    private final void initFields() {
	popmen=new JPopupMenu();
	wei=new JMenuItem("Add Weight Variable");
	norm=new JRadioButtonMenuItem("Diagonal SymDiagram");
	twoK=new JRadioButtonMenuItem("Tukey SymDiagram");
	b1=new ButtonGroup();
	abs=new JRadioButtonMenuItem("Absolute Difference");
	rel=new JRadioButtonMenuItem("Relative Difference");
	b2=new ButtonGroup();
	
	max=0;min=0;max2=0;min2=0;
	alpha=130;
	psize=14;
	weighted=false;
	weight=null;
	state=1;
	abso=true;
	dragged=0;
    }
    

    
    /**
     * Order matters here. The fields and menu items must exist before the menu is built, and n1,
     * n2 and dat must be set before create, which reads the selection from dat. The mouse and
     * resize listeners are added only after the totals exist.
     */
    public NodeSymmetryPanel(LDataSet data, CategorialVariable from, CategorialVariable to,JInternalFrame par) {
	initFields();
	initComponents();
	n1=from;
	n2=to;
	dat=data;
	parent=par;
	popmen.add(wei);
	popmen.add(new JPopupMenu.Separator());
	popmen.add(twoK);
	popmen.add(norm);
	twoK.setSelected(true);
	    b1.add(twoK);b1.add(norm);
	    popmen.add(new JPopupMenu.Separator());
	    b2.add(abs);b2.add(rel);
	    abs.setSelected(true);
            // Choosing the diagonal diagram disables the absolute and relative items, which apply
            // only in Tukey mode.
            norm.addActionListener( new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
		state=0;
		abs.setEnabled(false);
		rel.setEnabled(false);
		update=true;createTTImage();repaint();
	    }
	});
	
	twoK.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    state=1;
		    abs.setEnabled(true);
		    rel.setEnabled(true);
		    update=true;createTTImage();repaint();
		}
	    });

            abs.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    abso=true;
		    update=true;createTTImage();repaint();
		}
	    });
	    
	    rel.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    abso=false;
		    update=true;createTTImage();repaint();
		}
	    });
	    
	    wei.addActionListener( new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    showWAdder();
		}
	    });
	    
	    
	  
	create();  
	addMouseListener(new NodeSymmetryMouseListener(this));
            addComponentListener(new NodeSymmetryComponentListener(this));


            

	    addMouseMotionListener(new NodeSymmetryMouseMotionListener(this));
	
    }
    
    
}
