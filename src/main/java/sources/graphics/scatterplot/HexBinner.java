package sources.graphics.scatterplot;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;

import sources.LDataSet;

/** * This class computes the binned density for hexagonal density estimation. 
 *    
  *
 */




public class HexBinner extends DensityEstimator {

	/** The sizes of the area in terms of hexagon coordinates.*/
	private int xgr,ygr;
	/** The amount of points for each coordinate (i.e. center of hexagon) of the first lattice.*/
	private int[][] lat1;
	/** The amount of points for each coordinate (i.e. center of hexagon) of the second, offset lattice.*/
	private int[][] lat2;
	/** The amount of points for each coordinate (i.e. center of hexagon) of the first lattice (only of the selected points).*/
	private int[][] lat1s;
	/** The amount of points for each coordinate (i.e. center of hexagon) of the second, offset lattice (only of the selected points).*/
	private int[][] lat2s;





	
	/**Paints the density on the given graphic.
	 * @param g The given graphic.
	 * @param vsRect The visible area on the panel.*/
	public void paintDensity(Graphics g, Rectangle vsRect) {
		int gr,sgr,re,bl,sre,sbl;
		float co1,co2,co3,co4,co5,co6;

		// lat1 stays null until createRects has run, so nothing is painted before that.
		if (lat1==null) return;
		g.setColor(dat.bgrColor);
		g.fillRect(vsRect.x, vsRect.y, vsRect.width, vsRect.height); //Neue Anzeige

		gr = dat.foreColor.getGreen();
		bl = dat.foreColor.getBlue();
		re = dat.foreColor.getRed(); //Färbe abhängig von der Anzahl im Loch.
		sgr = dat.selColor.getGreen();
		sbl = dat.selColor.getBlue();
		sre = dat.selColor.getRed(); //Selektiere abhängig von der Anzahl im Loch.

		//First pass: Paint the holes
		for (int i=0; i<xgr; i++) {
			for (int j=0; j<ygr;j++) {
				// This box is centered on the hexagon of first-lattice cell (i,j). Row j sits at y
				// = j*punktgr*sqrt(3). The box only decides whether the cell touches the visible
				// area.
				Rectangle rc = new Rectangle(i*punktgr-punktgr/2,(int)(j*punktgr*Math.sqrt(3))-punktgr/2,punktgr,punktgr);
				if (rc.intersects(vsRect)) {
					// Skipping empty cells also keeps the color mix below from dividing by zero.
					if ((lat1[i][j]+lat1s[i][j])==0) continue; //Leeres Rechteck, das nicht gemalt wird.
					// The color is the average of the foreground and selection colors, weighted by
					// the unselected and selected counts. For example, 3 unselected and 1 selected
					// point with red values 200 and 0 give red 150.
					co1 = (((float)(re*lat1[i][j]+sre*lat1s[i][j]))/(lat1[i][j]+ lat1s[i][j]));
					co2 = (((float)(gr*lat1[i][j]+sgr*lat1s[i][j]))/(lat1[i][j]+lat1s[i][j]));
					co3 = (((float)(bl*lat1[i][j]+sbl*lat1s[i][j]))/(lat1[i][j]+ lat1s[i][j])); //Gewichteter Anteil der Farben
					if (modus==COLORED) { //Paint colored hexagons
							// Color takes float parts in 0..1, hence the division by 255. Alpha is
							// count/maxalpha, capped at 1. For example, 4 points with maxalpha 10
							// give 0.4.
							Color col = new Color(co1/255,co2/255,co3/255,Math.min((float)(lat1[i][j]+lat1s[i][j])/maxalpha,1));
							paintHex(g, i*punktgr, (int)(j*punktgr*Math.sqrt(3)), punktgr, col);
					}
					if (modus==GROWING) {//Paint growing hexagons
							Color col = new Color(co1/255,co2/255,co3/255);
							// The hexagon size grows with the count until it reaches punktgr at
							// maxalpha points.
							double z  = Math.min(1,(double)(lat1[i][j]+lat1s[i][j])/maxalpha);
							paintHex(g, i *punktgr, (int)(j*punktgr*Math.sqrt(3)), (int)(punktgr * z), col);
					}
					if (modus==SUNFLOWERS) {// Paint sunflowers
						Color col = new Color(co1/255,co2/255,co3/255);
						paintFlower(g,(int)((float)i*punktgr),(int)((float)j*punktgr*Math.sqrt(3)), punktgr, punktgr, lat1[i][j] + lat1s[i][j], col);
					}
				}     
			}
		}

		//Second pass: Paint the offset lattice
		for (int i=0; i<xgr; i++) {
			for (int j=0; j<ygr;j++) {
				// The second lattice is shifted by half a cell in x and by half a row,
				// 0.5*punktgr*sqrt(3), in y.
				Rectangle rc = new Rectangle(i*punktgr,(int)((j+0.5)*punktgr*Math.sqrt(3))-punktgr/2,punktgr,punktgr);
				if (rc.intersects(vsRect)) {
					if ((lat2[i][j]+lat2s[i][j])==0) continue; //Leeres Rechteck, das nicht gemalt wird.
					co4 = (((float)(re*lat2[i][j]+sre*lat2s[i][j]))/(lat2[i][j]+ lat2s[i][j]));
					co5 = (((float)(gr*lat2[i][j]+sgr*lat2s[i][j]))/(lat2[i][j]+lat2s[i][j]));
					co6 = (((float)(bl*lat2[i][j]+sbl*lat2s[i][j]))/(lat2[i][j]+ lat2s[i][j]));
					if (modus==COLORED) {
							Color col2 = new Color(co4/255,co5/255,co6/255,Math.min((float)(lat2[i][j]+lat2s[i][j])/maxalpha,1));
							paintHex(g,(int)(((float)i+0.5)*punktgr),(int)(((float)j+0.5)*punktgr*Math.sqrt(3)),punktgr,col2);
					}
					if (modus==GROWING) {
							Color col2 = new Color(co4/255,co5/255,co6/255);
                            double z = Math.min(1,(double)(lat2[i][j]+lat2s[i][j])/maxalpha);
							// Adding 1 keeps the size from truncating to 0 when z*punktgr is below
							// 1.
							paintHex(g,(int)(((float)i+0.5)*punktgr),(int)(((float)j+0.5)*punktgr*Math.sqrt(3)),((int)(punktgr * z))+1,col2);
					}
					if (modus==SUNFLOWERS) {//Paint sunflowers
						Color col2 = new Color(co4/255,co5/255,co6/255);
						paintFlower(g,(int)(((float)i+0.5)*punktgr),(int)(((float)j+0.5)*punktgr*Math.sqrt(3)),punktgr,punktgr,lat2[i][j]+lat2s[i][j],col2);
					}
				}            
			}
		}
	}

	/** Paints a Hexagon.
	  * @param g The Graphic tool.
	  * @param x The x-position for the hexagon.
	  * @param y The y-position for the hexagon.
	  * @param size The width, height for the hexagon.
	  * @param col The color of the hexagon.
	  */
	   public  void paintHex(Graphics g, int x, int y, int size, java.awt.Color col) {
	                   g.setColor(col);
	                   int[] xpol = new int[6];
	                   int[] ypol = new int[6];
	                   int b=size;
	                   // The hexagon has a pointed top. Its sides sit at x plus or minus size/2,
	                   // its tips at y plus or minus size/sqrt(3), and its shoulders at half that.
	                   // For size 12 this gives x from -6 to 6, tips at y -6 and 6, and shoulders
	                   // at y -3 and 3.
	                   xpol[2]=x-size/2; xpol[1]=x-size/2; xpol[0]=x; xpol[5]=x+size/2; xpol[4]=x+size/2; xpol[3]=x;
	                   ypol[0]=y-(int)(b/Math.sqrt(3)); ypol[1]=y-(int)(0.5*b/Math.sqrt(3)); ypol[2]=y+(int)(0.5*b/Math.sqrt(3));
	                   ypol[3]=y+(int)(b/Math.sqrt(3)); ypol[4]=y+(int)(0.5*b/Math.sqrt(3)); ypol[5]=y-(int)(0.5*b/Math.sqrt(3));
	                   g.fillPolygon(new Polygon(xpol,ypol, 6));
	   }


/** Computes the hexagonal centers.<br>
	  * The "Size" variable gives the disatnce between two points in the middle (along the x-Axis, for the y-axis, the spacing is sqrt(3)*Size)
	  * All of the method is for computing the correct offsets; turn the grid inside a hole!
	  * Exact coordinates in hexagonal position are determined by the following code:
	  * Bild[i][j]=Quad[(2*i)][j]+Quad[(2*i)+1][j+1];
	  * @param sizeX The total size in X-direction.
	  * @param sizeY The total size in Y-direction.
	  * @param withCols Indicates if the density centers are weighted with colors.
	  * @param aux The list of X-positions of all points.
	  * @param auy The list of Y-positions of all points.
	  */
	   public void createRects(int sizeX, int sizeY, boolean withCols, int[] aux, int[] auy) {
	       int j1,j2,i1,i2;
	       double c1;
	       int[] sx, sy;
	       sizex=sizeX;
	       sizey=sizeY;
	       int[] now = aux;
	       int[] nowy= auy;

	       // The grid has one cell per punktgr pixels plus one. For example, sizex 100 with
	       // punktgr 10 gives 11.
	       xgr = (int)((double)sizex/punktgr+1); //In Hexagon-coordinaten
	       ygr = (int)((double)sizey/punktgr+1);
	       // The first index is x and the second is y. The padding of 10 leaves room for the
	       // rounded index j1=(int)(dd+0.5) at the far edge.
	       lat1  = new int[xgr +10][ygr +10];          //Matrix für die ersten Paare (0)
	       lat2  = new int[xgr +10][ygr +10];         // für (0.5;0.5*sqrt(3))
	       lat1s = new int[xgr +10][ygr +10];
	       lat2s = new int[xgr +10][ygr +10];
	       // One y unit of the grid is a row of height punktgr*sqrt(3), so y is scaled more finely
	       // than x.
	       c1=(double)sizey/punktgr/Math.sqrt(3);
	       double dd;
	       sx = now; sy = nowy;

	       for (int k=0; k<sx.length; k++) {
	           dd=(double)sx[k]/sizex; double de=(double)sy[k]/sizey;

	           // Points outside 0..size on either axis are not counted.
	           if (dd<0.0 || dd>1.0 || de<0.0 || de>1.0) continue;
	           //Pass the coordinate to the hexagonal grid
	           dd = (double)sizex/punktgr*dd;
	           // dd and de are now positions in lattice units.
	           de = c1*de;

	           //Determine the two base coordinates
	           j1=(int)(dd+0.5);
	           // j1 and i1 round to the nearest node of the first lattice. j2 and i2 truncate,
	           // which picks the offset node at (j2+0.5, i2+0.5).
	           i1=(int)(de+0.5);
	           j2=(int)dd;
	           i2=(int)de;
	           //First: Distance to the center
	           if (Math.pow(dd-(double)j1,2)+3*Math.pow(de-(double)i1,2) < Math.pow(dd-(double)j2-0.5,2) + 3*Math.pow(de-(double)i2-0.5,2)) {
	               // This branch runs when the first-lattice node is strictly nearer. The squared
	               // y distance is weighted by 3 because one y unit is sqrt(3) x units. Ties go to
	               // the offset lattice.
	               if (!dat.getSelectioner().isselected(k)) lat1[j1][i1]++;
	                   else lat1s[j1][i1]++;
	               continue;
	           }
	           //The offset lattice is nearer
	           if (!dat.getSelectioner().isselected(k)) lat2[j2][i2]++;
	                else lat2s[j2][i2]++;

	      }
	   }

/** Creates the density estimator.
  *@param dat The interactive data set.
  *@param size The sizes of the hexagons.
  *@param factor The factor for the alpha value of the colors.
  *@param mode The paint mode.
  */

	public HexBinner(LDataSet dat, int size,int factor,int mode) {
		// binmod is always set to EASY_BINNING here. mode is taken as given.
		this.dat = dat;
		this.modus = mode;
		binmod=EASY_BINNING;
		punktgr=size;
		maxalpha=factor;
	}




}
