/*
 * Draws one node per category of two categorical variables on a plane, with bars showing each
 * category's total and its selected share, as a layer of a flow diagram. createValues fills the
 * per-category totals (counts, or sums of the weight variable) and the shared maximum jmax. The
 * constructor places each node at the coordinates of the first object in that category.
 * createPolygons turns those positions and values into pixel rectangles, which paintLayer,
 * getObjectAtKoord and getObjectsUnderRect then read. createPolygons must run with onlyselected
 * false before any of those three methods, since it alone creates trects, frects and centers.
 */
package sources.graphics.flowdiagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import sources.CategorialVariable;
import sources.ContinuousVariable;
import sources.LDataSet;
import sources.Utils;
import sources.tools.Layer;

public class NodeLayer extends Layer{
		

		CategorialVariable fromVar;

		CategorialVariable toVar;
	Rectangle[] trects;

		Rectangle[] tselrects;

		Rectangle[] tlines;

		Rectangle[] frects;

		Rectangle[] fselrects;

		Rectangle[] flines;

		Rectangle[] centers;
		
		/**
		 * Set to false in the constructor when no weight variable is given, so totals become plain
		 * object counts.
		 */
		boolean weighted=true;
		ContinuousVariable weight;
		/**
		 * Largest total over the categories of both variables; every bar height is scaled against
		 * this one value.
		 */
		double jmax=0;
		/**
		 * Totals per category of fromVar, indexed by category number; fselvals holds the same for
		 * the current selection only.
		 */
		double[] fvals;

		double[] fselvals;

		/**
		 * Node position of each fromVar category in data coordinates, taken from vx1 and vy1.
		 */
		double[] fxk;

		double[] fyk;

		double[] tvals;

		double[] tselvals;

		double[] txk;

		double[] tyk;

		LDataSet dat;

		double xmin;

		double xmax;

		double ymin;

		double ymax;

		/**
		 * Bar width in pixels; binheight is the height of a bar whose value equals jmax, and
		 * maxbinheight caps any bar's height.
		 */
		int binwidth=20;
		int binheight=50;
		int maxbinheight=50;

		/**
		 * Marks bars whose height was capped at maxbinheight, so paintLayer outlines them in red.
		 */
		boolean[] ooRt;

		boolean[] ooRf;

		boolean[] sooRt;

		boolean[] sooRf;
		
		public NodeLayer(LDataSet data,CategorialVariable from, CategorialVariable to, ContinuousVariable vx1,
				ContinuousVariable vy1, ContinuousVariable vx2, ContinuousVariable vy2, ContinuousVariable weights,double vxmin,double vymin,double vxmax,double vymax, int bh,int maxbh){
			this.dat=data;
			fromVar=from;
			toVar=to;
			this.binheight=bh;
			this.maxbinheight=maxbh;
			this.weight=weights;
			{
				if(weights ==null){
					weighted=false;
				}
			}
			xmin=vxmin;
			xmax=vxmax;
			ymin=vymin;
			ymax=vymax;
			// Values must exist before the loops below, which size the coordinate arrays by the
			// number of categories.
			createValues(false);				
			//transform k bins of second variable on the plain
			txk=new double[tvals.length];
			tyk=new double[tvals.length];
			for(int i=0; i<tvals.length; i++){
				// The node takes the coordinates of the first object in category i. If a category
				// has no objects, its node stays at 0,0.
				boolean[] b= toVar.getPositionsfrom(i);
				for(int j=0; j<b.length; j++){
					if(b[j]==true){
						txk[i]=vx2.getValueAt(j);
						tyk[i]=vy2.getValueAt(j);
						break;
					}
				}
			}		
			//transform i bins of fist variable on the plain
			fxk=new double[fvals.length];
			fyk= new double[fvals.length];
			for(int i=0; i<fvals.length;i++){
				boolean[] b = fromVar.getPositionsfrom(i);
				for(int j=0;j<b.length;j++){
					if(b[j]){
						fxk[i]=vx1.getValueAt(j);
						fyk[i]=vy1.getValueAt(j);
						break;
						
					}
				}
			}
		
		}
		public Object getObjectAtKoord(int x, int y, boolean selected) {
			int o=0;
			// When weighted, an extra "Weights" line is inserted at index 1 or 2, so o shifts the
			// later indices by one.
			if(weighted) o=1;
			int tt=-1;
			// A hit on the small center square is checked before a hit on the bar. The first
			// matching category wins.
			for(int i=0;i<tvals.length;i++){
				if(centers[i].contains(x, y)){
					tt=i;
					break;
				}
				else if(trects[i].contains(x, y)){
					tt=i;
					break;
				}
			}
			int fr=-1;
			for(int i=0;i<fvals.length;i++){
				// Centers of fromVar nodes are stored after all toVar centers, hence the offset of
				// tvals.length.
				if(centers[i+tvals.length].contains(x,y)){
					fr= i;
					break;
				}
				else if(frects[i].contains(x, y)){
					fr=i;
					break;
				}
			}
			if(tt==-1 &&fr==-1)return null;
			else if (tt==-1 && fr!=-1){
				String[] s= new String[4+o];
				s[0]=fromVar.getName()+": "+fromVar.getNamefromCat(fr);
				if(weighted) s[1]="Weights: "+weight.getName();
				s[1+o]="Value: "+fvals[fr];
				s[2+o]="Selected Value: "+fselvals[fr];
				s[3+o]="% selected value: "+Utils.trunctoafterComma(100*fselvals[fr]/fvals[fr],2)+"%";
				return s;
				}
			else if( tt!= -1 && fr==-1){
			String[] s= new String[4+o];
			s[0]=toVar.getName()+": "+toVar.getNamefromCat(tt);
			if(weighted) s[1]="Weights: "+weight.getName();
			s[1+o]="Value: "+tvals[tt];
			s[2+o]="Selected Value: "+tselvals[tt];
			s[3+o]="% selected value: "+Utils.trunctoafterComma(100*tselvals[tt]/tvals[tt],2)+"%";
			return s;
			}
			else{
				// When the point hits a node of each variable, the tooltip adds both totals. For
				// example, 40 and 10 give 50, and selected values 20 and 5 give 25, or 50%.
				String[] s= new String[5+o];
				s[0]=fromVar.getName()+": "+fromVar.getNamefromCat(fr);
				s[1]=toVar.getName()+": "+toVar.getNamefromCat(tt);
				if(weighted) s[2]="Weights: "+weight.getName();
				s[2+o]="Value: "+(tvals[tt]+fvals[fr]);
				s[3+o]="Selected Value: "+(tselvals[tt]+fselvals[fr]);
				s[4+o]="% selected value: "+Utils.trunctoafterComma(100*(tselvals[tt]+fselvals[fr])/(tvals[tt]+fvals[fr]),2)+"%";
				return s;
			}

		}
		public void paintLayer(Graphics2D g, boolean selected, Rectangle vsRect) {
			g.setStroke(new BasicStroke(1));
			g.setColor(Color.black);
			// Only shapes that intersect the visible rectangle vsRect are painted.
			for(int i=0;i<centers.length;i++){
				if(centers[i].intersects(vsRect)){
					g.fill(centers[i]);
				}
			}
			// Full bars are drawn only in the unselected pass. Selected bars are drawn in both
			// passes, over the full bars.
			if(!selected){
				g.setColor(dat.foreColor);
				for(int i=0;i<tvals.length;i++){
					if(trects[i].intersects(vsRect)){
						g.setColor(dat.foreColor);
						g.fill(trects[i]);
						Color cg=Color.black;
						if(ooRt[i])cg=Color.red;
						g.setColor(cg);
						g.draw(trects[i]);
					}
				}
				for(int i=0;i<fvals.length;i++){
					if(frects[i].intersects(vsRect)){
						g.setColor(dat.foreColor);
						g.fill(frects[i]);
						Color cg=Color.black;
						if(ooRf[i])cg=Color.red;
						g.setColor(cg);
						g.draw(frects[i]);
					}

				}
			}
			for(int i=0;i<tselvals.length;i++){
				if(tselrects[i].intersects(vsRect)){		
					g.setColor(dat.selColor);
					g.fill(tselrects[i]);
					Color cg=Color.black;
					if(sooRt[i])cg=Color.red;
					g.setColor(cg);
					g.draw(tselrects[i]);

				}
			}
			for(int i=0;i<fselvals.length;i++){
				if(fselrects[i].intersects(vsRect)){		
					g.setColor(dat.selColor);
					g.fill(fselrects[i]);
					Color cg=Color.black;
					if(sooRf[i])cg=Color.red;
					g.setColor(cg);
					g.draw(fselrects[i]);
				}
			}

		}
		
		public void createPolygons(int width, int height, boolean onlyselected) {
			if(!onlyselected){
				trects=new Rectangle[tvals.length];
				frects=new Rectangle[fvals.length];
				centers=new Rectangle[tvals.length+fvals.length];
			}
			tselrects=new Rectangle[tvals.length];
			tlines=new Rectangle[tvals.length];
			fselrects=new Rectangle[fvals.length];
			flines=new Rectangle[fvals.length];
	
			for(int i=0;i<tvals.length;i++){
				tlines[i]=new Rectangle();
				int hg=0;
				// The y axis is flipped, so larger data values land higher on screen. For example,
				// with ymin 0, ymax 10 and height 200, y=8 maps to pixel 40.
				int xg=(int)((txk[i]-xmin)/(xmax-xmin)*width);
				int yg=(int)((ymax-tyk[i])/(ymax-ymin)*height);
				if(!onlyselected){		
					// For example, tvals 30, jmax 60 and binheight 50 give a height of 25. With
					// binheight 120 and a value equal to jmax, the height is 120, which is capped
					// at 50 and flagged.
					hg=(int)((tvals[i]/jmax)*binheight);
					if(hg>maxbinheight){
						hg=maxbinheight;
						ooRt[i]=true;	
					}
					else
						ooRt[i]=false;	
						// This line sits outside the else and runs for every category. The bar's
						// bottom edge sits at the node's y and extends right of the node.
						trects[i]=new Rectangle(xg,yg-hg,binwidth,hg);
						centers[i]=new Rectangle(xg-3,yg-3,6,6);
				}
				// Selected bars use the same jmax, so their height is comparable to the full bar's
				// height.
				hg=(int)((tselvals[i]/jmax)*binheight);
				if(hg>maxbinheight){
					hg=maxbinheight;
					sooRt[i]=true;
				}
				else
					sooRt[i]=false;
					tselrects[i]=new Rectangle(xg,yg-hg,binwidth,hg);
			}
			for(int i=0;i<fvals.length;i++){
				flines[i]=new Rectangle();
				int hg=0;
				int xg=(int)((fxk[i]-xmin)/(xmax-xmin)*width);
				int yg=(int)((ymax-fyk[i])/(ymax-ymin)*height);
				if(!onlyselected){		
					hg=(int)((fvals[i]/jmax)*binheight);
					if(hg>maxbinheight){
						hg=maxbinheight;
						ooRf[i]=true;
						}
					else ooRf[i]=false;
					// fromVar bars extend to the left of the node, so the two variables at one
					// position do not overlap.
					frects[i]=new Rectangle(xg-binwidth,yg-hg,binwidth,hg);
					centers[i+tvals.length]=new Rectangle(xg-3,yg-3,6,6);
				}
				hg=(int)((fselvals[i]/jmax)*binheight);
				if(hg>maxbinheight){
					hg=maxbinheight;
					sooRf[i]=true;
				}
				else sooRf[i]=false;
				fselrects[i]=new Rectangle(xg-binwidth,yg-hg,binwidth,hg);
			}
		}
			
		
		/**
		 * returns a boolean[] marking the positions of the objects of all categories
		 * whose node or bar intersects the given rectangle, or null if none does
		 */
		public Object getObjectsUnderRect(Rectangle rect, boolean selected) {
			// The result has one flag per object. A flag is set when that object belongs to any
			// category whose node or relevant bar meets rect.
			boolean[] erg= new boolean[fromVar.getCount()];
			boolean c=false;
			for(int i=0; i<tvals.length;i++){
				if(centers[i].intersects(rect)){		
						boolean[] b=toVar.getPositionsfrom(i);
						c=true;
						// The hit still counts when positions are null, so the method can return
						// an all-false array rather than null.
						if(b!=null){
							for(int j=0;j<b.length;j++){
								erg[j]=erg[j]||b[j];
							}
						}
				}
				else if(!selected){
					if(trects[i].intersects(rect)){
						boolean[] b=toVar.getPositionsfrom(i);
						c=true;
						if(b!=null){
							for(int j=0;j<b.length;j++){
								erg[j]=erg[j]||b[j];
							}
						}
					}
				}
				else{
					if(tselrects[i].intersects(rect)){
						boolean[] b=toVar.getPositionsfrom(i);
						c=true;
						if(b!=null){
							for(int j=0;j<b.length;j++){
								erg[j]=erg[j]||b[j];
							}
						}
					}
				}
			}
			for(int i=0; i<fvals.length;i++){
				if(centers[i+tvals.length].intersects(rect)){		
					boolean[] b=fromVar.getPositionsfrom(i);
					c=true;
					if(b!=null){
						for(int j=0;j<b.length;j++){
							erg[j]=erg[j]||b[j];
						}
					}
				}
				else if(!selected){
					if(frects[i].intersects(rect)){
						boolean[] b=fromVar.getPositionsfrom(i);
						c=true;
						if(b!=null){
							for(int j=0;j<b.length;j++){
								erg[j]=erg[j]||b[j];
							}
						}
					}
				}
				else{
					if(fselrects[i].intersects(rect)){
						boolean[] b=fromVar.getPositionsfrom(i);
						c=true;
						if(b!=null){
							for(int j=0;j<b.length;j++){
								erg[j]=erg[j]||b[j];
							}
						}
					}
				}
			}
			if(!c)return null;
			return erg;
		}
		
		public void createValues(boolean onlySel){
			
			if(weighted){
				// With onlySel true, only the selected values are recomputed. The totals and jmax
				// stay the same, so the scale does not change when the selection changes.
				if(!onlySel){
					jmax=0;
					tvals=toVar.getCountsforCats(weight);
					fvals=fromVar.getCountsforCats(weight);
					for(int i=0; i<tvals.length;i++){
						if(tvals[i]>jmax) jmax=tvals[i];
					}
					for(int i=0; i<fvals.length;i++){
						if(fvals[i]>jmax)jmax=fvals[i];
					}
				}
				tselvals=toVar.getCountsforCats(weight,dat.getSelectioner());
				fselvals=fromVar.getCountsforCats(weight,dat.getSelectioner());
			}
			else{
				if(!onlySel){
					jmax=0;
					tvals=toVar.getCountsforCats();
					fvals=fromVar.getCountsforCats();
					for(int i=0; i<tvals.length;i++){
						if(tvals[i]>jmax)jmax=tvals[i];
					}
					for(int i=0; i<fvals.length;i++){
						if(fvals[i]>jmax)jmax=fvals[i];
					}
				}
				tselvals=toVar.getCountsforCats(dat.getSelectioner());
				fselvals=fromVar.getCountsforCats(dat.getSelectioner());
			}
			// The out-of-range flags are reallocated, so all start false until the next
			// createPolygons sets them.
			ooRt=new boolean[tvals.length];
			ooRf=new boolean[fvals.length];
			sooRt=new boolean[tvals.length];
			sooRf=new boolean[fvals.length];	
		}
		
		public void setOnly(boolean only) {
			
		}
		
		/**
		 * Takes effect only at the next createPolygons call.
		 */
		public void changeBinheight(int i) {
			binheight=i;
		}
		public void changeMaxBinheight(int i){
			maxbinheight=i;
		}
		public boolean isOnly() {
			return true;
		}
	}
