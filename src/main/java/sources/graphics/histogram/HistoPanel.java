/*
 * Draws a histogram of one continuous variable on a Swing panel and ties it to the data set's
 * shared case selection, overlaying the selected share of each bin. The constructor sorts case
 * indices by value once. createValues then walks that sorted order to fill bin totals, createRects
 * turns the totals into pixel rectangles, and paint2 draws them, so any change to anchor, bin
 * width, weight or confidence settings must run createValues before createRects. Mouse handlers go
 * through startDrag, drag and endDrag to rubber-band select bins or to drag the anchor or
 * bin-width handle. Selection events refresh only the selected overlay.
 */
package sources.graphics.histogram;

import distributions.NormalDistribution;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.event.ListSelectionEvent;

import sources.ContinuousVariable;
import sources.LDataSet;
import sources.Utils;
import sources.Variable;
import sources.graphics.PlotPanel;
import sources.gui.ConfiAdder;
import sources.gui.QueryDisplay;
import sources.gui.WeightVarAdder;
import sources.tools.SelectionListener;

public class HistoPanel  extends PlotPanel  implements SelectionListener{
	
	JPopupMenu anpop=new JPopupMenu("AnchorPoint");

	JMenuItem anval=new JMenuItem();
	JMenuItem anmin=new JMenuItem();
	JMenuItem changean=new JMenuItem("Change AnchorPoint");
	JPopupMenu hpop=new JPopupMenu("Binwidth");
	JMenuItem hval=new JMenuItem();
	JMenuItem hsturges=new JMenuItem();
	JMenuItem hscott=new JMenuItem();
	JMenuItem hdiac=new JMenuItem();
	JMenuItem changeh=new JMenuItem("Change Binwidth");

	JPopupMenu popmen=new JPopupMenu();
	JMenuItem wei=new JMenuItem("Add Weight Variable");
	JMenuItem cof=new JMenuItem("Add Confidence Intervals");
	ContinuousVariable v;
	double danchor, dhscott,dhsturges,dhdiac;
	/**
	 * Case indices ordered by the variable's value; createValues relies on this order to assign
	 * each case to a bin in one forward pass.
	 */
	int[] sortfeld;
	/**
	 * Per-bin totals for all cases and for selected cases, as counts or as weight sums when
	 * weighted; entry i covers [anchor+(i-1)*h, anchor+i*h), so entry 0 holds only values below
	 * the anchor.
	 */
	double[] vals, selvals;
	/**
	 * maxval is the largest entry of vals and sets the vertical scale for both bar sets.
	 */
	double anchor,h,min,max,maxval;
	int bx,by,xalt,yalt;
	/**
	 * Drag mode set by startDrag: 0 none, 1 rubber-band selection, 2 anchor handle, 3 bin-width
	 * handle.
	 */
	int dragged=0;
	Point topleft;
	JInternalFrame parent;
	boolean weighted=false;
	ContinuousVariable weight;
	boolean confI;
	double alpha=0.95;
	double quart;
	double[] vconf, vselconf;
	Rectangle confIs[], sconfIs[];
	Rectangle rects[],selrects[],lines[];
    Rectangle selLine=new Rectangle();
    Rectangle south=new Rectangle();
    Rectangle west=new Rectangle();
    Rectangle southwest=new Rectangle();
    Rectangle rest=new Rectangle();
    Rectangle anchorLine=new Rectangle();
	int pastKomma=0;

	public HistoPanel(LDataSet data, ContinuousVariable var, JInternalFrame par){
		initComponents();
		dat=data;
		parent=par;
		v=var;
		confI=false;
		// quart multiplies every confidence half-width and comes from the standard normal getCDF
		// at (alpha+1)/2, which is 0.975 for the default alpha.
		quart=new NormalDistribution(0,1).getCDF((alpha+1)/2);
		min=v.getMinimum();
		max=v.getMaximum();
		// Three candidate widths for the Binwidth menu: 3.5*sigma*n^(-1/3), range/(1+log2 n) and
		// 3.5*IQR*n^(-1/3); the first is the starting width, and the minimum is the starting
		// anchor.
		dhscott=3.5*v.getSigma()*Math.pow(v.getCount(),-1/3.);
		dhsturges=(max-min)/(1+Math.log(v.getCount())/Math.log(2));
		dhdiac= 3.5*v.getIRQ()*Math.pow(v.getCount(),-1/3.);
		danchor=v.getMinimum();	
		h=dhscott; anchor=danchor;
		
		popmen.add(wei);popmen.add(cof);
		cof.addActionListener(new ActionListener(){
		    public void actionPerformed(ActionEvent e){showConfiAdder();}});
		wei.addActionListener(new ActionListener(){
		    public void actionPerformed(ActionEvent e){showWAdder();}});

		hval.setText("actual Value:   "+h);
		hsturges.setText("Sturge\u00b4s rule:  "+dhsturges);
		hsturges.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				h=dhsturges;
				hchanged();
				}
			});
		hscott.setText("Scott\u00b4s rule:   "+dhscott);
		hscott.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				h=dhscott;
				hchanged();
				}
			});
		hdiac.setText("Diaconi\u00b4s rule: "+dhdiac);
		hdiac.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				h=dhdiac;
				hchanged();
				}
			});
		changeh.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				changeBinWidth();
				}
			});
		anval.setText("actual_Value:   "+anchor);
		anmin.setText("Minimum:        "+danchor);
		anmin.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				anchor=danchor;
				anchanged();
				}
			});
		changean.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				changeAnchor();
				}
			});
		hpop.add(hval);hpop.add(hsturges);hpop.add(hscott);hpop.add(hdiac);hpop.add(changeh);
		anpop.add(anval);anpop.add(anmin);anpop.add(changean);
		addComponentListener(new HistoPanelComponentListener(this));
		addMouseListener(new HistoPanelMouseListener(this));
		addMouseMotionListener(new HistoPanelMouseMotionListener(this));
		
		sortfeld=new int[v.getCount()];
		for(int i=0;i<sortfeld.length;i++){
			sortfeld[i]=i;
			}
		Utils.quicksort2(0,sortfeld.length-1,v.getValues(),sortfeld, true);
		createValues(false);
		setPreferredSize(new Dimension(500,100));
		
		createRects(false);
		double span=max-min;
		pastKomma=0;
		int i;
         // Decimal places for tooltips: i falls while span < 10^(i+2), so span 5 stops at i=-2 (2
         // places) and span 50 at i=-1 (1 place); spans of 100 or more keep 0.
         if (span<100){
	        for(i=0;(span<(Math.pow(10,(i+2))));i--) {;}
	        pastKomma=-i;
	        }
	}
	
	
	//calculates the values for the histogram
	public void createValues(boolean onlyselected){
		// With onlyselected true, vals and maxval keep their previous contents, which is valid
		// only while h and anchor are unchanged since the last full call.
		if(!onlyselected) {
		maxval=0;
		// For min 0, max 10 and h 3 this gives 5 bins with upper bounds 0, 3, 6, 9 and 12, so the
		// maximum fits. Cases beyond the last bound go uncounted because the loop ends when j
		// reaches the length.
		vals=new double[(int)((max-min)/h+2)];
		for(int i=0,j=0;(j<vals.length)&&(i<sortfeld.length);){
			// Two-pointer walk: a case goes into bin j if it is below that bin's upper bound,
			// otherwise the bin index advances, so each case and each bin is visited at most once.
			if(v.getValueAt(sortfeld[i])<(anchor+j*h)){
			if(weighted)
				vals[j]+=weight.getValueAt(sortfeld[i]);
			else
				vals[j]++;
			if(vals[j]>maxval) maxval=vals[j];
			i++;
			}
			else j++;
		}
		}
		selvals=new double[(int)((max-min)/h+2)];
		for(int i=0,j=0;(j<vals.length)&&(i<sortfeld.length);){
			// Unselected cases are skipped without moving the bin pointer, so selected cases land
			// in the same bins as in vals.
			if(!dat.getSelectioner().isselected(sortfeld[i])) i++;
			else
			if(v.getValueAt(sortfeld[i])<(anchor+j*h)){
			if(weighted)
				selvals[j]+=weight.getValueAt(sortfeld[i]);
			else
				selvals[j]++;
			i++;
			}
			else j++;
		}
		// Half-widths are quart*sqrt(k(n-k)/n) for all cases and quart*sqrt(s(k-s)/k) for selected
		// cases, where k is the bin total. Empty bins get 0, which also keeps the selected formula
		// from dividing by zero.
		if(confI){
			vselconf=new double[vals.length];
			if(!onlyselected) vconf=new double[vals.length];
			for(int k=0;k<vals.length;k++){			
				if(!onlyselected){
				if(vals[k]==0)
				vconf[k]=0;
				else
				vconf[k]=quart*Math.sqrt(vals[k]*(v.getCount()-vals[k])/v.getCount());}
				
				if(selvals[k]==0)
					vselconf[k]=0;
					else
				vselconf[k]=quart*Math.sqrt(selvals[k]*(vals[k]-selvals[k])/vals[k]);
			}
		}
	}
	
	
	/**
	 * Maps data values min..max+h onto wid-50 pixels starting at x 20, and scales heights by
	 * vals/maxval onto hei-40 pixels above the baseline hei-30. With onlyselected true the
	 * previous rects and confIs are reused, so a full call must come first.
	 */
	public void createRects(boolean onlyselected){
		int hei=getSize().height;
		int wid=getSize().width;
		double hv= h/(max-min+h)*(wid-50);
		// Drawing starts one bin left of the anchor because bin 0 ends there. With wid 550, min 0,
		// max 10, h 2 and anchor 0, hv is 83.33, so bin 0 starts at x -63 and bin 1 at 20.
		double actx=(anchor-min)/(max-min+h)*(wid-50)+20-hv;
		if(!onlyselected)
			{rects=new Rectangle[vals.length];
			confIs=new Rectangle[vals.length];
			}
		selrects=new Rectangle[vals.length];
		lines=new Rectangle[vals.length];
		sconfIs=new Rectangle[vals.length];
		int hg=0, hg1, hg2;
		// anchorLine marks the anchor and selLine the upper edge of bin 1 at anchor+h; startDrag
		// treats both as grab handles.
		anchorLine=new Rectangle((int)((anchor-min)/(max-min+h)*(wid-50)+20),hei-30,2,20);
        selLine=new Rectangle((int)((anchor-min)/(max-min+h)*(wid-50)+20+hv),hei-30,2,30);
		for(int i=0;i<vals.length;i++){
			lines[i]=new Rectangle();
			if(!onlyselected){
			hg=(int)(vals[i]/maxval*(hei-40));
			rects[i]=new Rectangle((int)actx,hei-hg-30,(int)hv,hg);
			if(confI){
			hg1=(int)((vals[i]+vconf[i])/maxval*(hei-40));
			hg2=(int)(vconf[i]*2/maxval*(hei-40));
			confIs[i]=new Rectangle((int)actx,hei-hg1-30,4,hg2);
			}
			}
			hg=(int)(selvals[i]/maxval*(hei-40));
			selrects[i]=new Rectangle((int)actx,hei-hg-30,(int)hv,hg);
			// A nonempty bin whose bar rounds below one pixel gets a 2-pixel red marker under the
			// baseline, so it stays visible and clickable.
			if(selrects[i].height<1&&selvals[i]>0) lines[i]=new Rectangle((int)actx,hei-25,(int)hv,2);
			if(rects[i].height<1&&vals[i]>0) lines[i]=new Rectangle((int)actx,hei-25,(int)hv,2);
			if(confI){
			hg1=(int)((selvals[i]+vselconf[i])/maxval*(hei-40));
			hg2=(int)(vselconf[i]*2/maxval*(hei-40));
			sconfIs[i]=new Rectangle((int)actx,hei-hg1-30,4,hg2);
			}
			actx+=hv;
		}		
	}

	/**
	 * Paints in layers: background, bars, selected overlay, outlines, red markers and width
	 * handle, anchor handle, then white interval boxes outlined in black. It skips painting when
	 * the panel has zero width or height.
	 */
	public void paint2(Graphics g){
		if((getSize().width==0)||(getSize().height==0))
			return;
		g.clearRect(0,0,getSize().width,getSize().height);
		g.setColor(dat.bgrColor);
		g.fillRect(0,0,getSize().width,getSize().height);
		Graphics2D g2=((Graphics2D)g);
		g2.setColor(dat.foreColor);
		for(int i=0;i<rects.length;i++) g2.fill(rects[i]);
		g2.setColor(dat.selColor);
		for(int i=0;i<rects.length;i++) g2.fill(selrects[i]);
		g2.setColor(Color.black);
		g2.draw(southwest);
		for(int i=0;i<rects.length;i++) g2.draw(rects[i]);
		g2.setColor(Color.red);
		for(int i=0;i<rects.length;i++) g2.fill(lines[i]);
		g2.fill(selLine);
		g2.setColor(dat.selColor);
		g2.fill(anchorLine);
		if(confI){
				g2.setColor(Color.white);
				for(int i=0;i<rects.length;i++) g2.fill(confIs[i]);
				g2.setColor(Color.white);
				for(int i=0;i<rects.length;i++) g2.fill(sconfIs[i]);
				g2.setColor(Color.black);
				for(int i=0;i<rects.length;i++){
				g2.draw(confIs[i]);
				g2.draw(sconfIs[i]);
				}
					}
	}	
			
	private void initComponents(){
		this.setLayout(new BorderLayout());	
	}
	
	/**
	 * A press in the plot area or left strip starts a rubber band, and a press on a handle starts
	 * the matching drag; a press anywhere else leaves dragged at 0.
	 */
	public void startDrag(Point p){
		if(rest.contains(p)||west.contains(p)){
            startDragR(p);
            }
        else
		if(anchorLine.contains(p)){
		     startDragA(p);         		      
		     }
		 else
		if(selLine.contains(p)){
	         startDragH(p);
	    	         }
    }
    
	public void startDragR(Point p){
		Rectangle vsRect=((JViewport)getParent()).getViewRect();
		bx=p.x;
		by=p.y;
		dragged=1;
	}
       
    public void startDragA(Point p){
    		dragged=2;
    }
    
    public void startDragH(Point p){
    		dragged=3;
    }
		public void drag(Point p){
			if(dragged==1){
				// Redraws the buffered image at the visible origin to erase the previous band
				// before drawing the new one.
				Rectangle vsRect=((JViewport)getParent()).getViewRect();
				Graphics g=getGraphics();
				g.drawImage(bfgIm,vsRect.x,vsRect.y,this);
				int xx=Math.min(p.x,bx);
				int yy=Math.min(p.y,by);
				int bb=Math.max(p.x,bx)-xx;
				int hh=Math.max(p.y,by)-yy;
				g.drawRect(xx,yy,bb,hh);
				g.dispose();
			}
			if(dragged==2){
				// Inverts the createRects x mapping, then folds the value into [min, min+h] by
				// whole bin widths; with min 0 and h 2, a pointer at 5.3 gives anchor 1.3.
				double anchorValue=((p.x-20)*(max-min+h)/(getSize().width-50.))+min;
				while(anchorValue>(min+h)) anchorValue-=h;
				while(anchorValue<min) anchorValue+=h;
				anchor=anchorValue;
				anchanged();
				}
			if(dragged==3){
				// The width handle sits at anchor+h, so the new width is the pointer's data value
				// minus the anchor; positions at or left of the anchor are ignored.
				double hValue=((p.x-20)*(max-min+h)/(getSize().width-50.))+min-anchor;
				if(hValue>0){
				h=hValue;
				hchanged();
				}
				}		
		}
	
	public void endDrag(Point p){
		if(dragged==0) return;
		if(dragged==1){
		int	xx=Math.min(p.x,bx);
		int	yy=Math.min(p.y,by);
		int	bb=Math.max(p.x,bx)-xx;
		int	hh=Math.max(p.y,by)-yy;
		// A zero-size band is widened to one pixel so a plain click still intersects a bar.
		if(bb==0) bb=1; if(hh==0) hh=1;
		Rectangle rc=new Rectangle(xx,yy,bb,hh);
		boolean[] erg=new boolean[v.getCount()];
		for(int i=0;i<vals.length;i++){
			// Marks every case whose value lies in a touched bin's half-open interval, scanning
			// all cases for each touched bin.
			if(rc.intersects(rects[i])||rc.intersects(lines[i]))
			for(int j=0;j<v.getCount();j++)
			if(v.getValueAt(j)<(anchor+i*h)&&v.getValueAt(j)>=(anchor+(i-1)*h)) erg[j]=true;
			}
			// Combines the marks with the current selection according to dat.selectionState: 1
			// union, 2 intersection, 3 exclusive or, and 4 keeps current cases not newly marked;
			// any other state replaces the selection.
			if(dat.selectionState==1){
					boolean[] v=dat.getSelectioner().getSelected();
					for(int i=0;i<v.length;i++)
						erg[i]=erg[i]||v[i];
					}
				if(dat.selectionState==2){
					boolean[] v=dat.getSelectioner().getSelected();
					for(int i=0;i<v.length;i++)
						erg[i]=erg[i]&&v[i];
					}
				if(dat.selectionState==3){
					boolean[] v=dat.getSelectioner().getSelected();
					for(int i=0;i<v.length;i++)
						erg[i]=erg[i]^v[i];
					}
				if(dat.selectionState==4){
					boolean[] v=dat.getSelectioner().getSelected();
					for(int i=0;i<v.length;i++)
						erg[i]=v[i]&&!erg[i];
					}
		dat.getSelectioner().setSelection(erg);		
	}
	// Reached for every drag mode, so anchor and width drags also reset the mode and repaint.
	dragged=0;
	update=true;
	repaint();
	}

	
	/**
	 * Confidence boxes are tested before bars, the selected box first, so a box overlapping a bar
	 * wins. A click that hits nothing opens the weight and confidence menu. When a weight line is
	 * present, it shifts the later tooltip lines down one slot.
	 */
	public void showInfo(MouseEvent e){
		for(int i=0;i<vals.length;i++){
			if(confI==true){
			   if(sconfIs[i].contains(e.getPoint())){
				 String[] s=new String[2];
				 s[0]="Confidence Interval";
				 s[1]="["+(selvals[i]-vselconf[i])+", "+(selvals[i]+vselconf[i])+"]";
					
				 new QueryDisplay(e.getX(),e.getY(),this, s, dat.bgrColor).show(this,e.getX(),e.getY());           
				return;
			    }
			   if(confIs[i].contains(e.getPoint())){
				 String[] s=new String[2];
				 s[0]="Confidence Interval";
				 s[1]="["+(vals[i]-vconf[i])+", "+(vals[i]+vconf[i])+"]";
					
				 new QueryDisplay(e.getX(),e.getY(),this, s, dat.bgrColor).show(this,e.getX(),e.getY());           
				return;
			  }
			}
			if(rects[i].contains(e.getPoint())||lines[i].contains(e.getPoint())){
					int o=0;
				if(weighted) o=1;
				String[] s=new String[4+o];
				s[0]="["+Utils.trunctoafterComma((anchor+(i-1)*h),pastKomma)+",_"+Utils.trunctoafterComma((anchor+i*h),pastKomma)+"]";
				if(weighted) s[1]="Weights: "+weight.getName();
				s[1+o]="_#Value         : "+Utils.trunctoafterComma(vals[i],pastKomma);
				s[2+o]="_#selected Value: "+Utils.trunctoafterComma(selvals[i],pastKomma);
				s[3+o]="%selected Value: "+Utils.trunctoafterComma(100*selvals[i]/vals[i],2)+"%";
					
				new QueryDisplay(e.getX(),e.getY(),this, s, dat.bgrColor).show(this,e.getX(),e.getY());           
			  return;
			  }
		  }
		  popmen.show(this,e.getX(),e.getY());
	}

	/**
	 * Rebuilds the bars and the hit regions that startDrag tests: a 20-pixel left strip, a
	 * 30-pixel bottom strip, their corner and the remaining plot area, then paints immediately.
	 */
	public void resized(){
		createRects(false);
        west=new Rectangle(0,0,20,getSize().height-30);
        southwest=new Rectangle(0,getSize().height-30,20,30);
		south=new Rectangle(20,getSize().height-30,getSize().width-20,30);
        rest=new Rectangle(20,0,getSize().width-20,getSize().height-30);
		update=true;
		paint(getGraphics());
		}

	/**
	 * Only the overlay depends on the selection, so the full totals and maxval are kept.
	 */
	public void selectionChanged(ListSelectionEvent e){
		createValues(true);
		createRects(true);
		update=true;	
		repaint();
	}
	
	public void sortingChanged(int index){		
	}
	
	/**
	 * anchanged and hchanged rebuild everything because both move bin boundaries, and a new h also
	 * changes the bin count.
	 */
	public void anchanged(){
		anval.setText("actual Value:   "+anchor);
		createValues(false);
		createRects(false);
		update=true;	
		repaint();
	}
	public void hchanged(){
		hval.setText("actual Value:   "+h);
		createValues(false);
		createRects(false);
		update=true;	
		repaint();
	}

	public void showh(MouseEvent e){
		   hpop.show(this,e.getX(),e.getY());
	}

	public void showan(MouseEvent e){
		anpop.show(this,e.getX(),e.getY());
		}
	public void changeAnchor(){
		// A cancelled dialog or a non-numeric entry throws inside the try and leaves the anchor
		// unchanged; accepted values are folded into [min, min+h] as in drag.
		String c=JOptionPane.showInternalInputDialog(this,"Input new Anchor value");
		double anchorValue;
		try{
		anchorValue=new Double(c).doubleValue();
		while(anchorValue>(min+h)) anchorValue-=h;
		while(anchorValue<min) anchorValue+=h;
		anchor=anchorValue;
		anchanged();
	}catch(Exception e){}
	}
	public void changeBinWidth(){
			String c=JOptionPane.showInternalInputDialog(this,"Input new Bin Width");
			try{
			double hValue=new Double(c).doubleValue();
			// Zero or negative widths are ignored and the current h stays.
			if(hValue>0){
			h=hValue;
			hchanged();
			}
		}catch(Exception e){}
	}
	/**
	 * Callback from the dialogs that acts only when sel is this panel. "Weightvar" sets or clears
	 * the weight from objs[0] and turns confidence intervals off when a weight is set. "ConfiInt"
	 * reads the on flag from ints[0] and the level from doubles[0]. "Options" opens the menu at
	 * the visible top-left corner.
	 */
	public void actionP(String action, Object[] objs, int[] ints, double[] doubles, SelectionListener sel){		
		if(action.equals("Weightvar")&&sel==this){
		weight=(ContinuousVariable)objs[0];
		if(weight==null){
		weighted=false;
		parent.setTitle("Histogram of "+v.getName());
		}
		else {
		weighted=true;	
		confI=false;
		parent.setTitle("Histogram of "+v.getName()+"; Weights: "+weight.getName());
		}
		createValues(false);
		createRects(false);
		update=true;
		createTTImage();
		repaint();		
		}
		if(action.equals("ConfiInt")&&sel==this){
		if(ints[0]==1) confI=true;
		else confI=false;
		alpha=doubles[0];
		quart=new NormalDistribution(0,1).getCDF((alpha+1)/2.);
		createValues(false);
		createRects(false);
		update=true;	
		repaint();
		} 
		
		if(action.equals("Options")&&sel==this){
			Rectangle vsRect=((JViewport)getParent()).getViewRect();
			popmen.show(this,vsRect.x,vsRect.y);
			}		

	} 

	public void zoomOut(MouseEvent e){
		Dimension d=getSize();
		JViewport par=(JViewport)getParent();
		Point p=e.getPoint();
		// Scales the preferred and view width by 1.5 and scrolls so the scaled click point is
		// centred; zooming in from x 300 in a 400-pixel viewport scrolls to 450-200 = 250, and
		// never below 0.
		setPreferredSize(new Dimension((int)(d.width/1.5),getSize().height));
		resized();
		par.setViewSize(new Dimension((int)(d.width/1.5),getSize().height));
		par.setViewPosition(new Point((int)Math.max((p.x/1.5-par.getSize().width/2),0),0));
	}
	public void zoomIn(MouseEvent e){
		Dimension d=getSize();
		JViewport par=(JViewport)getParent();
		Point p=e.getPoint();
		setPreferredSize(new Dimension((int)(d.width*1.5),getSize().height));
		resized();
		par.setViewSize(new Dimension((int)(d.width*1.5),getSize().height));
		par.setViewPosition(new Point((int)Math.max((p.x*1.5-par.getSize().width/2),0),0));
	}
					
	public void showWAdder(){
		WeightVarAdder e=new WeightVarAdder(dat,this,weight,parent.getLocationOnScreen());
		e.show();
	}
	public void showConfiAdder(){
		ConfiAdder e=new ConfiAdder(dat,this,confI,alpha,parent.getLocationOnScreen());
		e.show();
	}
	
	public int[] getIDs(){
		int[] erg=new int[1];
		erg[0]=v.getID();
		return erg;
		}
		
	public Variable[] createGroupVariables(){
		Variable[] v1=new Variable[1];
		v1[0]=Utils.createNewFromSelected(v,dat.getSelectioner(),dat.getAnzVars());
		return v1;
	}
	public void addWeightVar(Variable weightSource){
		// A source that Utils.makeCont returns null for leaves the weight settings unchanged;
		// otherwise the weight is applied as in actionP.
		ContinuousVariable weightVar=Utils.makeCont(weightSource);
		if(weightVar==null){
			return;
		}
		weight=weightVar;
		if(weight==null){
		weighted=false;
		parent.setTitle("Histogram of "+v.getName());
		}
		else {
		weighted=true;	
		confI=false;
		parent.setTitle("Histogram of "+v.getName()+"; Weights: "+weight.getName());
		}
		createValues(false);
		createRects(false);
		update=true;
		createTTImage();
		repaint();

	}
	
}
