/*
 * Orders the nr1+moren2 items around a circle so that strongly tied items sit side by side,
 * measuring a tie by the symmetric sum vv[a][b]+vv[b][a]. The strongest pair takes position 0 and
 * the last position, which are neighbours on the circle. A greedy loop then grows a chain from
 * both ends, each round placing the unplaced item most tied to the current right or left end.
 * Positions are mapped to points on a unit circle around (1,1) and handed to assignBack.
 */
package sources.layouts;

import sources.tools.Layout;
import sources.tools.LayoutCreator;

public class OptimizedCircleLayout extends LayoutCreator{

  public static String name = "Optimized Circle Layout";
  public static boolean needweights = true,needeps = false,needmaxit = false;

  public Layout createLayout() {
    create();
    createValues(false);
    double max = 0.;
    // ben&ouml;tigte Arrays werden initialisiert
    x = new double[nr1+moren2];
    y = new double[nr1+moren2];
    int [] pos = new int[nr1+moren2];
    boolean [] isweg = new boolean[nr1+moren2];
    int maxst1=0,maxst2=0;
    // 1. Schritt: Bestimmung des st&auml;rksten Paares
    for (int i=0;i<nr1+moren2;i++) {
      for (int j=0;j<i;j++) {
	double z = vv[i][j]+vv[j][i];
	if ((z)>max) {
	  max = z;
	  maxst1 = i;
	  maxst2 = j;
	}
      }
    }
    pos[maxst1] = 0;
    pos[maxst2] = nr1+moren2-1;
    isweg[maxst1] = true;
    isweg[maxst2] = true;
    System.out.println("Beste sind:    "+maxst1+" und "+maxst2);
    System.out.println("Kommen an Pos: 0 und "+(nr1+moren2-1));
    // 2. Schritt: Restliche Elemente ermitteln.

    boolean aus = false;
    double rightval = 0.,leftval = 0.;
    boolean left = true;
    max = 0.;

    int leftpos = nr1+moren2-1;
    int rightpos = 0;
    int noderight = maxst1,nodeleft = maxst2;
    int maxst=0;
    while (true) {
      aus = true;
      rightval = 0.;
      leftval = 0.;
      left = true;
      max = 0.;
      maxst = 0;
      for (int i=0;i<nr1+moren2;i++) {
	if (!isweg[i]) {
	  aus = false;

	  rightval = vv[noderight][i]+vv[i][noderight];
	  leftval = vv[nodeleft][i]+vv[i][nodeleft];
	  // Right is tested before left and both use >=, so a tie goes to left, and a later index
	  // replaces an earlier one of equal strength.
	  if (rightval>=max) {

	    max = rightval;
	    maxst = i;
	    left = false;
	  }
	  if (leftval>=max) {
	    max = leftval;
	    maxst = i;
	    left = true;
	  }
	}
      }
      if (aus) break;
      // 3. Schritt: Element hinzurechnen
      if (left) {
	// The left end counts down from the last position and the right end counts up from 0, so the
	// two chains close toward the middle.
	leftpos--;
	pos[maxst] = leftpos;
	isweg[maxst] = true;
	nodeleft = maxst;
      }
      else {
	rightpos++;
	pos[maxst] = rightpos;
	isweg[maxst] = true;
	noderight = maxst;
      }
      System.out.println("Bester ist "+maxst+" und kommt an Pos: "+pos[maxst]);
    }
    // 4. Schritt: x,y-Werte umrechnen
    for (int i = 0;i<nr1+moren2;i++) {
      // With N=4, position 2 gives (1+sin π, 1+cos π) = (1,0).
      x[i] = 1+Math.sin(2 * pos[i] * Math.PI / (nr1+moren2));
      y[i] = 1+Math.cos(2 * pos[i] * Math.PI / (nr1+moren2));
    }
    return (assignBack(name));
  }
}
