package sources.graphics.flowdiagram;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import sources.CategorialVariable;
import sources.ContinuousVariable;
import sources.LDataSet;
import sources.Utils;
import sources.tools.Layer;

/**
 * NodeLayer for the NodeDiagramm
 *
 *
 */

public class NodeLayer3 extends Layer
{
	/**
	 * group is set only by the constructor.
	 */
	CategorialVariable fromVar,toVar,group; //Variables form start and destination
	Rectangle[] trects,tselrects; //the Rectangles with the values (unselekted and selectes)
	Rectangle[] tlines,flines;
	Rectangle[] frects,fselrects;	//the Rectangles with the values
	Rectangle[] centers;			//Rectangles for the "Centers of the Bins"

	boolean weighted=true;			//is it a weighted Plot??

	ContinuousVariable weight;		//the Weights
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
		 * @param groupvar		group variable
		 * @param vxmin			xmin
		 * @param vymin			ymin
		 * @param vxmax			xmax
		 * @param vymax			ymax
		 * @param bh			binheight
		 * @param maxbh			maxbinheight
		 */

		public NodeLayer3(LDataSet data,CategorialVariable from,CategorialVariable to, ContinuousVariable vx1,ContinuousVariable vy1, ContinuousVariable vx2,ContinuousVariable vy2, ContinuousVariable weights,CategorialVariable groupvar,double vxmin,double vymin,double vxmax,double vymax,int bh,int maxbh)
		{
			dat=data;
			fromVar=from;
			toVar=to;
			binheight=bh;
			maxbinheight=maxbh;
			weight=weights;
			if(weights==null) weighted=false;
			group=groupvar;
			xmin=vxmin;xmax=vxmax;
			ymin=vymin;ymax=vymax;
			createValues(false);
			txk=new double[tvals.length];
			tyk=new double[tvals.length];
			// Each category's position is taken from the first case with that category; a category
			// with no case keeps 0.0.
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
		// When weighted, a "Weights" row is inserted and the following rows move down by one.
		int o=0;
		if(weighted)
			o=1;
		int tt=-1;
		for(int i=0;i<tvals.length;i++) {
			if(centers[i].contains(x,y)){
				tt=i;
				break;
			}
		}
		int fr=-1;
		for(int i=0;i<fvals.length;i++) {
			// Start categories sit after the destination ones in centers, at i+tvals.length.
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
			s[3+o]="% selected value: "+Utils.trunctoafterComma(100*fselvals[fr]/fvals[fr],2)+"%";
			return s;
		}else if((tt!=-1)&&(fr==-1)){
			String s[]=new String[4+o];
			s[0]=toVar.getName()+": "+toVar.getNamefromCat(tt);
			if(weighted)
				s[1]="Weights: "+weight.getName();
			s[1+o]="Value: "+tvals[tt];
			s[2+o]="Selected Value: "+tselvals[tt];
			// Truncated to two decimals, e.g. 1 of 3 selected gives 33.33%.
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

	}


	public void createPolygons(int width,int height,boolean onlyselected)
	{

	}

	/**
	 * Unlike NodeLayer2, an all-false mask is returned when no centre touches rect, never null.
	 */
	public Object getObjectsUnderRect(Rectangle rect,boolean selected){
		boolean[] erg=new boolean[fromVar.getCount()];
		for(int i=0;i<tvals.length;i++)
		{
			if(centers[i].intersects(rect))
			{
				boolean b[]=toVar.getPositionsfrom(i);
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
				if (b!=null){
					for(int j=0;j<b.length;j++) erg[j]=erg[j]||b[j];
				}
			}
		}
			return erg;
	}



	public void createValues(boolean onlySelected){
	}

	/**
	 * Only stored; nothing is rebuilt here.
	 */
	public void changeBinheight(int i){
		binheight=i;
	}

	/**
	 * Only stored; nothing is rebuilt here.
	 */
	public void changeMaxBinheight(int i){
		maxbinheight=i;
	}



}
