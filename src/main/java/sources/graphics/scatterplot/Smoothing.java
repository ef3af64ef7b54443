package sources.graphics.scatterplot;

import java.awt.Graphics;

import sources.LDataSet;

/**
 * This class is an umbrella of all the smoothing models
 */

public abstract class Smoothing {
	/**
	 * The DataSet to get the data from
	 */
	protected LDataSet dat;

	/**
	 * Just calculates the actual curve by producing a Vektor of x-y values that represent the originary x-y values
	 */
	public abstract void calcNow(int xBegin, int xEnd, boolean paint, int[] overXValue, int[] overYValue);

	/**
	 * Paints the smoothed curve
	 */
	public abstract void paintSmooth(Graphics g);

	/**
	 * Returns the residuals of the fitted curve
	 */
	public abstract double[] getResiduals();
}
