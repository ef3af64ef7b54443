/*
 * Builds, at construction, a polynomial of the requested degree from the two continuous variables
 * through Polynom.interPol and keeps it together with that degree.
 */
package sources.graphics.scatterplot;

import java.awt.Graphics;

import sources.ContinuousVariable;
import sources.tools.Polynom;

public class PolynomialRegression  extends Smoothing{
 private Polynom pol ;
 private int grade ;

 public void paintSmooth(Graphics gr){


 }

 public double[] getResiduals(){

  return new double[1] ;
 }

 public void calcNow(int width,int height,boolean onlyselected ,int[] vv,int[] yv){



 }

 public PolynomialRegression(ContinuousVariable vx,ContinuousVariable vy,int grad) {

        grade = grad ;

    pol = Polynom.interPol(vx,vy,grade );

 }
}
