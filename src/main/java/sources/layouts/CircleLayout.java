/*
 * Places cases on a circle of radius 1 centred at (1,1), once in x1,y1 for n1 and once in x2,y2
 * for n2, with one slot per category. A single counter k numbers the slots. n1's categories come
 * first, and when n2 returns positions for an n1 category's name, those n2 cases share that slot.
 * The remaining n2 categories follow. Each slot index becomes the angle 2π·index/k, and the four
 * arrays are returned as continuous variables.
 */
package sources.layouts;

import java.util.Arrays;

import sources.ContinuousVariable;
import sources.tools.Layout;
import sources.tools.LayoutCreator;

public class CircleLayout extends LayoutCreator{

  public static String name = "Circle Layout";
  public static boolean needweights = false,needeps = false,needmaxit = false;

  public void create() {

  }

  public void createValues(boolean eval) {

  }

  public Layout createLayout() {
    double [] x1 = new double[n1.getCount()];
    double [] x2 = new double[n1.getCount()];
    double [] y1 = new double[n1.getCount()];
    double [] y2 = new double[n1.getCount()];

    // -1 marks a case that has no slot yet; the second n2 pass checks x2 against it.
    Arrays.fill(x1,-1.);
    Arrays.fill(x2,-1.);
    Arrays.fill(y1,-1.);
    Arrays.fill(y2,-1.);

    // Pos anhand von n1 bestimmen
    int k = 0;
    for (int i=0;i<n1.getCatsAnz();i++) {
      boolean [] pos = n1.getPositionsfrom(i);
      for (int j = 0;j<pos.length;j++) {
	if (pos[j]) {
	  x1[j] = k;
	  y1[j] = k;
	}
      }

      // n2 überprüfen
      String nam = n1.getNamefromCat(i);
      pos = n2.getPositionsfrom(nam);
      if (pos != null) {
	for (int j = 0;j<pos.length;j++)
	  if (pos[j]) {
	    x2[j] = k;
	    y2[j] = k;
	  }
	k++;
      }
      else
	k++;
    }

    // jetzt n2 überarbeiten
    for (int i=0;i<n2.getCatsAnz();i++) {
      boolean [] pos = n2.getPositionsfrom(i);
      boolean err = false;
      for (int j = 0;j<pos.length;j++)
	if (pos[j]) {
	  if (x2[j]==-1.) {

	    x2[j] = k;
	    y2[j] = k;
	  }
	  else {
	    err = true;
	    break;
	  }
	}
      // A category that reaches a case already placed by name in the first pass takes no new slot,
      // so k counts only fresh categories.
      if (!err) k++;
    }

    for (int i = 0;i<n1.getCount();i++) {
      // With k=4, slot 1 gives x=1+sin(π/2)=2 and y=1+cos(π/2)=1, and slot 0 gives (1,2).
      x1[i] = 1 + Math.sin(2 * x1[i] * Math.PI / k);
      y1[i] = 1 + Math.cos(2 * y1[i] * Math.PI / k);
      x2[i] = 1 + Math.sin(2 * x2[i] * Math.PI / k);
      y2[i] = 1 + Math.cos(2 * y2[i] * Math.PI / k);
    }

    ContinuousVariable [] ret = new ContinuousVariable[4];
    ret[0] = new ContinuousVariable(x1,x1.length,-1,"X1 "+name,dat.getAnzVars());
    ret[1] = new ContinuousVariable(y1,x1.length,-1,"Y1 "+name,dat.getAnzVars()+1);
    ret[2] = new ContinuousVariable(x2,x1.length,-1,"X2 "+name,dat.getAnzVars()+2);
    ret[3] = new ContinuousVariable(y2,x1.length,-1,"Y2 "+name,dat.getAnzVars()+3);
    return new Layout("CircleLayout",ret,Layout.CIRCLE_LAYOUT);
  }
}
