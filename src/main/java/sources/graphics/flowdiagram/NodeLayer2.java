package sources.graphics.flowdiagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;

import sources.CategorialVariable;
import sources.ContinuousVariable;
import sources.LDataSet;
import sources.Utils;
import sources.tools.Layer;

/**
 * NodeLayer for the NodeDiagramm
 */

public class NodeLayer2 extends Layer
{
	CategorialVariable fromVar,toVar; //Variables form start and destination
	/**
	 * Destination nodes are drawn as circles and start nodes as squares; both span 2*hg around the
	 * node centre.
	 */
	Ellipse2D.Float[] trects,tselrects; //the shapes with the values of the destination (unselected and selected)
	Rectangle[] frects,fselrects;	//the Rectangles with the values
	/**
	 * Index layout: the first tvals.length entries are destination categories, then the start
	 * categories. The start category i is at i+tvals.length.
	 */
	Rectangle[] centers;			//Rectangles for the "Centers of the Bins"

	boolean weighted=true;			//is it a weighted Plot??

	ContinuousVariable weight;		//the Weights
	/**
	 * One maximum over both destination and start totals, so circles and squares share a single
	 * scale.
	 */
	double jmax=0;		//The max value of Bin (for sizing the bins) !!ABSOLUTE!!

	//Values
	double fvals[],fselvals[];				//Values all from and selected from
	double fxk[],fyk[];						//x and y values !!REAL!!
	double tvals[],tselvals[];				//Values all to and selected to
	double txk[],tyk[];

	LDataSet dat;							//the Dataset

	//Min and Max-Values
	double xmin,xmax,ymin,ymax;

	int binwidth=20;			//width of the BINS (Bin for every interval)
	int binheight=50;			//highth of the BINS
	int maxbinheight=50;		//maxhight of the BINS

	/**
	 * Set by createPolygons when a radius hit maxbinheight. The painter then adds a thin red
	 * outline to mark the clipped shape.
	 */
	boolean ooRt[],ooRf[],sooRt[],sooRf[];		//Were the (selected) shapes of the to and from variable cut at maxbinheight ??

			//Constructors
		/**
		 * Construct a new NodeLayer
		 *
		 * @param data			the dataset
		 * @param from			start variable
		 * @param to			destination variable
		 * @param vx1			x positions of the start
		 * @param vy1			y positions of the start
		 * @param vx2			x positions of the destination
		 * @param vy2			y positions of the destination
		 * @param weights		weights, or null for an unweighted plot
		 * @param vxmin			xmin
		 * @param vymin			ymin
		 * @param vxmax			xmax
		 * @param vymax			ymax
		 * @param bh			binheight
		 * @param maxbh			maxbinheight
		 */

		public NodeLayer2(LDataSet data,CategorialVariable from,CategorialVariable to, ContinuousVariable vx1,ContinuousVariable vy1, ContinuousVariable vx2,ContinuousVariable vy2, ContinuousVariable weights,double vxmin,double vymin,double vxmax,double vymax,int bh,int maxbh)
		{
			dat=data;
			fromVar=from;
			toVar=to;
			binheight=bh;
			maxbinheight=maxbh;
			weight=weights;
			if(weights==null) weighted=false;
			xmin=vxmin;xmax=vxmax;
			ymin=vymin;ymax=vymax;
			// Must run first because the coordinate arrays below take their lengths from tvals and
			// fvals.
			createValues(false);
			txk=new double[tvals.length];
			tyk=new double[tvals.length];
			// A category's node position is read from the first case that has that category; later
			// cases are not read. A category with no case keeps position 0.0.
			for(int i=0;i<tvals.length;i++){
				boolean[] b=toVar.getPositionsfrom(i);
				for(int j=0;j<b.length;j++){
					if(b[j]){
						txk[i]=vx2.getValueAt(j);
						tyk[i]=vy2.getValueAt(j);
						break;
					}
				}
			}
			fxk=new double[fvals.length];
			fyk=new double[fvals.length];
			for(int i=0;i<fvals.length;i++){
				boolean[] b=fromVar.getPositionsfrom(i);
				for(int j=0;j<b.length;j++){
					if(b[j]){
						fxk[i]=vx1.getValueAt(j);
						fyk[i]=vy1.getValueAt(j);
						break;
					}
				}
			}
		}


	// Builds the strings for the pointInfoBox
	public Object getObjectAtKoord(int x,int y,boolean selected){
		// When weighted, a "Weights" row is inserted, shifting the following rows down by one.
		int o=0;
		if(weighted)
			o=1;
		// The first matching centre wins. Destination and start are searched separately, so a
		// point can hit one of each.
		int tt=-1;
		for(int i=0;i<tvals.length;i++) {
			if(centers[i].contains(x,y)){
				tt=i;
				break;
			}
		}
		int fr=-1;
		for(int i=0;i<fvals.length;i++) {
			if(centers[i+tvals.length].contains(x,y)){
				fr=i;
				break;
			}
		}
		if((tt==-1)&&(fr==-1)) return null;
		if((tt==-1)&&(fr!=-1)) {
			String s[]=new String[4+o];
			s[0]=fromVar.getName()+": "+fromVar.getNamefromCat(fr);
			if(weighted)
				s[1]="Weights: "+weight.getName();
			s[1+o]="Value: "+fvals[fr];
			s[2+o]="Selected Value: "+fselvals[fr];
			// The percentage is truncated to two decimals, e.g. 3 selected of 8 gives 37.5%.
			s[3+o]="% selected value: "+Utils.trunctoafterComma(100*fselvals[fr]/fvals[fr],2)+"%";
			return s;
		}else if((tt!=-1)&&(fr==-1)){
			String s[]=new String[4+o];
			s[0]=toVar.getName()+": "+toVar.getNamefromCat(tt);
			if(weighted)
				s[1]="Weights: "+weight.getName();
			s[1+o]="Value: "+tvals[tt];
			s[2+o]="Selected Value: "+tselvals[tt];
			s[3+o]="% selected value: "+Utils.trunctoafterComma(100*tselvals[tt]/tvals[tt],2)+"%";
			return s;
		}else{
			String s[]=new String[5+o];
			s[0]=fromVar.getName()+": "+fromVar.getNamefromCat(fr);
			s[1]=toVar.getName()+": "+toVar.getNamefromCat(tt);
			if(weighted)
				s[2]="Weights: "+weight.getName();
			s[2+o]="Value: "+(tvals[tt]+fvals[fr]);
			s[3+o]="Selected Value: "+(tselvals[tt]+fselvals[fr]);
			s[4+o]="% selected value: "+Utils.trunctoafterComma(100*(tselvals[tt]+fselvals[fr])/(tvals[tt]+fvals[fr]),2)+"%";
			return s;
		}
	}

	/**
	 * What should be Never Painted on Selection???
	 * FOR ONLY GRAPHIC!
	 *
	 */
	public void setOnly(boolean only){
	}

	/**
	 * Always true
	 */
	public boolean isOnly(){
		return true;
	}

	public void paintLayer(Graphics2D g,boolean selected,Rectangle vsRect)
	{
		g.setStroke(new BasicStroke(1f));
		g.setColor(Color.black);
		// Centres are filled in both the selected and unselected pass.
		for(int i=0;i<centers.length;i++){
			if(centers[i].intersects(vsRect)) g.fill(centers[i]); //Fill the Centers black !?
		}
		//Paint all unselected Pixels (Rectangles) !!
		if(!selected){
			for(int i=0;i<tvals.length;i++){
				if(trects[i].intersects(vsRect)){
					g.setColor(dat.foreColor);
					// A 4px outline in the data colour. A clipped shape gets an extra 1px red line
					// over it.
					g.setStroke(new BasicStroke(4f));
					g.draw(trects[i]);
					if(ooRt[i])
					{
						g.setColor(Color.red);
						g.setStroke(new BasicStroke(1f));
						g.draw(trects[i]);
					}
				}
			}
			for(int i=0;i<fvals.length;i++){
				if(frects[i].intersects(vsRect)){
					g.setColor(dat.foreColor);
					g.setStroke(new BasicStroke(4f));
					g.draw(frects[i]);
					if(ooRf[i]){
						g.setColor(Color.red);
						g.setStroke(new BasicStroke(1f));
						g.draw(frects[i]);
					}
				}
			}
		}
		//Paint the Pixels of the Selected Group
		g.setColor(dat.selColor);
		for(int i=0;i<tselvals.length;i++)
		{
			if(tselrects[i].intersects(vsRect)){
				g.setColor(dat.selColor);
				g.setStroke(new BasicStroke(4f));
				g.draw(tselrects[i]);
				if(sooRt[i])
				{
					g.setColor(Color.red);
					g.setStroke(new BasicStroke(1f));
					g.draw(tselrects[i]);
				}
			}
		}
		for(int i=0;i<fselvals.length;i++){
			if(fselrects[i].intersects(vsRect)){
				g.setColor(dat.selColor);
				g.setStroke(new BasicStroke(4f));
				g.draw(fselrects[i]);
				if(sooRf[i])
				{
					g.setColor(Color.red);
					g.setStroke(new BasicStroke(1f));
					g.draw(fselrects[i]);
				}
			}
		}
	}


	/**
	 * Builds the shapes; with onlyselected only the selected ones are rebuilt
	 */

	public void createPolygons(int width,int height,boolean onlyselected)
	{
		//unselected...
		if(!onlyselected){
			// With onlyselected, the previous full shapes and centres are kept, so an earlier full
			// call is required.
			trects=new Ellipse2D.Float[tvals.length];
			frects=new Rectangle[fvals.length];
			centers=new Rectangle[tvals.length+fvals.length];
		}
		tselrects=new Ellipse2D.Float[tvals.length];
		fselrects=new Rectangle[fvals.length];
		for(int i=0;i<tvals.length;i++)
		{
			// Real coordinates are mapped to pixels with y inverted so ymax is at the top. E.g.
			// xmin 0, xmax 10, width 500, x 2 gives xg 100.
			int xg=(int)((txk[i]-xmin)/(xmax-xmin)*width);
			int yg=(int)((ymax-tyk[i])/(ymax-ymin)*height);
			int hg=0;
			if(!onlyselected)
			{
				// The radius grows with the square root, so area follows the value. E.g. binheight
				// 50 with value jmax/4 gives hg 25, and value jmax gives 50.
				hg=(int)(binheight*Math.sqrt(tvals[i]/jmax));
				if(hg>maxbinheight){
					hg=maxbinheight;
					ooRt[i]=true;
				}else ooRt[i]=false;
				centers[i]=new Rectangle(xg-3,yg-3,6,6);
				trects[i]=new Ellipse2D.Float(xg-hg,yg-hg,2*hg,2*hg);
			}
			//selected ...
			hg=(int)(binheight*Math.sqrt(tselvals[i]/jmax));
			if(hg>maxbinheight ){
				hg=maxbinheight;
				sooRt[i]=true;
			}else sooRt[i]=false;
				tselrects[i]=new Ellipse2D.Float(xg-hg,yg-hg,2*hg,2*hg);
		}
		for(int i=0;i<fvals.length;i++)
		{
			int xg=(int)((fxk[i]-xmin)/(xmax-xmin)*width);
			int yg=(int)((ymax-fyk[i])/(ymax-ymin)*height);
			int hg=0;
			if(!onlyselected)
			{
				hg=(int)(binheight*Math.sqrt(fvals[i]/jmax));
				if(hg>maxbinheight){
					hg=maxbinheight;
					ooRf[i]=true;
				}else ooRf[i]=false;
				centers[i+tvals.length]=new Rectangle(xg-3,yg-3,6,6);
				frects[i]=new Rectangle(xg-hg,yg-hg,2*hg,2*hg);
			}
			//selected ...
			hg=(int)(binheight*Math.sqrt(fselvals[i]/jmax));
			if(hg>maxbinheight){
				hg=maxbinheight;
				sooRf[i]=true;
			}else sooRf[i]=false;
			fselrects[i]=new Rectangle(xg-hg,yg-hg,2*hg,2*hg);
		}
	}

	/**
	 * Returns a per-case mask ORing every category whose centre touches rect, or null if none
	 * does. Category masks must not be longer than fromVar.getCount().
	 */
	public Object getObjectsUnderRect(Rectangle rect,boolean selected){
		boolean[] erg=new boolean[fromVar.getCount()];
		boolean c=false;
		for(int i=0;i<tvals.length;i++)
		{
			if(centers[i].intersects(rect))
			{
				boolean b[]=toVar.getPositionsfrom(i);
				c=true;
				if (b!=null){
					for(int j=0;j<b.length;j++) erg[j]=erg[j]||b[j];
				}
			}
		}
		for(int i=0;i<fvals.length;i++)
		{
			if(centers[i+tvals.length].intersects(rect))
			{
				boolean b[]=fromVar.getPositionsfrom(i);
				c=true;
				if (b!=null){
					for(int j=0;j<b.length;j++) erg[j]=erg[j]||b[j];
				}
			}
		}
		if(!c)return null;
		else return erg;
	}



	/**
	 * Create the Values for Selecnd/noselected
	 */
	public void createValues(boolean onlySel){
		// Weighted plots use per-category weight sums; otherwise plain case counts.
		if(weighted){
			if (!onlySel)
			{
				// jmax is recomputed only on a full rebuild, so a selection change keeps the
				// existing scale.
				jmax=0;
				tvals=toVar.getCountsforCats(weight);
				fvals=fromVar.getCountsforCats(weight);
				for(int i=0;i<tvals.length;i++) if(tvals[i]>jmax) jmax=tvals[i];
				for(int i=0;i<fvals.length;i++) if(fvals[i]>jmax) jmax=fvals[i];
			}
			tselvals=toVar.getCountsforCats(weight,dat.getSelectioner());
			fselvals=fromVar.getCountsforCats(weight,dat.getSelectioner());
		}else{
			if(!onlySel)
			{
				jmax=0;
				tvals=toVar.getCountsforCats();
				fvals=fromVar.getCountsforCats();
				for(int i=0;i<tvals.length;i++) if(tvals[i]>jmax) jmax=tvals[i];
				for(int i=0;i<fvals.length;i++) if(fvals[i]>jmax) jmax=fvals[i];

			}
			tselvals=toVar.getCountsforCats(dat.getSelectioner());
			fselvals=fromVar.getCountsforCats(dat.getSelectioner());
		}
		// Reallocated on every call, all false until createPolygons sets them.
		ooRt=new boolean[tselvals.length];
		ooRf=new boolean[fselvals.length];
		sooRt=new boolean[tselvals.length];
		sooRf=new boolean[fselvals.length];
	}

	/**
	 * Only stored here; it takes effect on the next createPolygons call.
	 */
	public void changeBinheight(int i){
		binheight=i;
	}

	public void changeMaxBinheight(int i){
		maxbinheight=i;
	}



}
