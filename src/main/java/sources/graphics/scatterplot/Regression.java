/*
 * Keeps the data set passed to its constructor for the Smoothing methods and declares the fields
 * bquer and aquer.
 */
package sources.graphics.scatterplot;

import java.awt.Graphics;

import sources.LDataSet;

public class Regression extends Smoothing {
    double bquer,aquer;

 public void paintSmooth(Graphics gr){
 }

 public double[] getResiduals(){

  return new double[10] ;
 }

 public void calcNow(int width, int height,boolean onlyselected ,int[] xval,int[] yval){
     double xquer=0,yquer=0,buffer1=0,buffer2=0;

 }

 public Regression() {}
 public Regression(LDataSet data) {
        dat = data ;
    }

}
