package sources.graphics.scatterplot;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import sources.LDataSet;

/**	  
 * The abstract class for hexagonal and square binned density estimation.  
 *
  *
 */

public abstract class DensityEstimator {

	/**Paintstyle 1, i.e. colored squares/hexagons.*/
	public static final int COLORED = 0;
	/**Paintstyle 2, i.e. growing squares/hexagons.*/
	public static final int GROWING = 1;
	/**Paintstyle 3, i.e. sunflowers.*/
	public static final int SUNFLOWERS= 2;
	/** The binning method.*/
	public static final int EASY_BINNING = 0;
	/** The binning method.*/
	public static final int LINEAR_BINNING = 1;

	/** The paint modus.*/
	protected int modus;
	/** The binning modus.*/
	protected int binmod;	
	/** The size for coloring.*/
	protected int punktgr;	
	/** All colors will have an alpha value lower or equal than this value.*/
	protected int maxalpha;	
	/**The size of the area in the X-direction.*/
	protected int sizex;
	/**The size of the area in the Y-direction.*/
	protected int sizey;
	/** The interactive data set for this matrix.*/
	protected LDataSet dat;


	/**Paints the density on the given graphic.
	 * @param g The given graphic.
	 * @param vsRect The visible area on the panel.*/
	public abstract void paintDensity(Graphics g, Rectangle vsRect);	
	/** Recomputes the centers for the rectangles.
	 * @param sizeX The total size in X-direction.
	 * @param sizeY The total size in Y-direction.
	 * @param withCols Indicates if the density centers are weighted with colors.
	 * @param now The list of X-positions of all points.
	 * @param nowy The list of Y-positions of all points.*/
	public abstract void createRects(int sizeX, int sizeY, boolean withCols, int[] now, 
			 int[] nowy);

	/** Sets the paint modus.
	  * @param a The paint modus.*/

	public void setPointPainter(int a) {
			modus = a;
	}

	/** Returns the paint modus.
	  */
	public int getPointPainter() {
			return modus;
	}

	/** Sets the binning modus.
	  * @param b The binning modus.*/
	public void setBinning(int b) {
			binmod = b;
	}

	/** Returns the binning modus.
	  */
	public int getBinning() {
			return binmod;
	}


	/**
	 * Counts at or above this value reach full alpha or full hexagon size in the subclasses.
	 */
	public void setAlpha(int x) {
		maxalpha=x;
	}

	/** Paints a sunflower to the Graphic g.
	  *@param g The Graphics tool.
	  *@param x The x-position of the star.
	  *@param y The y-position of the star.
	  *@param b The total width for the plot of the star.
	  *@param h The total height for the plot of the star.
	  *@param alpha The amount of pointed leaves.
	  *@param frgCol The color of the star.
	  */
	protected static void paintFlower(Graphics g, int x, int y, int b, int h, int alpha, java.awt.Color frgCol) {
		g.setColor(frgCol);
		// A zero count draws nothing, but g keeps the new color. A count of 1 draws a small circle
		// of diameter 2 instead of a single leaf.
		if (alpha==0) return;

		//Für jeden Winkel wird ein Blatt der Blume gemalt.
		if (alpha!=1) {
			// The leaves are spread evenly around the full circle. With alpha 4 the step is pi/2,
			// so the leaves point down, right, up and left, since sin drives x and cos drives y.
			// Each leaf is b/2-1 long, for example 4 pixels when b is 10.
			double winkel = (2*Math.PI)/alpha;
			double winkel2 = 0.0;
			for (int i=0; i<alpha; i++) {
				g.drawLine(x,y,x+(int)(Math.sin(winkel2)* (b/2-1)),y+(int)(Math.cos(winkel2)* (h/2-1)));
				winkel2+=winkel;
			}
		} else g.drawOval(x-1,y-1,2,2);
	}
	/**
	 * initialize all defaults
	 */
	private void initDefaults() {
		// These are the defaults. Subclass constructors may overwrite both.
		modus = GROWING;
		binmod	= EASY_BINNING;
	}
	
	/** Creates the density estimator.
	  */

	public DensityEstimator() {
		initDefaults();
	}

}
