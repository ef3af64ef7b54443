/*
 * Represents a flow from one category to another, holding the indices of the cases it covers, a
 * weight per case, and start (xf,yf) and end (xt,yt) coordinates. createFlows builds flows either
 * one per case or one per (from,to) pair. getWeight sums all case weights, and getSelWeight sums
 * only those of selected cases.
 */
package sources.tools;

import java.util.Vector;

import sources.CategorialVariable;
import sources.ContinuousVariable;
import sources.Selectioner;

public class AbstractFlow {

  public int from,to;
  /**
   * cases and weights are parallel arrays of equal length.
   */
  public int [] cases;
  public double [] weights;
  public double xf,xt,yf,yt;

  public AbstractFlow(int fr,int t,int [] cas,double [] weight,double x1,double y1, double x2, double y2) {
    from = fr;
    to = t;
    cases = cas;
    weights = weight;
    xf = x1;
    yf = y1;
    xt = x2;
    yt = y2;
  }

  public double getWeight() {
    double c = 0.;
    for (int i=0;i<weights.length;i++)
      c+=weights[i];
    return (c);
  }

  public double getSelWeight(Selectioner slect) {
    double c = 0.;
    for (int i=0;i<weights.length;i++)
      if (slect.isselected(cases[i]))
       	c+=weights[i];
    return (c);
  }

  public static Vector createFlows(CategorialVariable from,CategorialVariable to,ContinuousVariable weights,ContinuousVariable x1,ContinuousVariable y1,ContinuousVariable x2,ContinuousVariable y2,boolean group) {
    Vector vec = new Vector();
    if (!group) {
      if (weights==null)
	for (int i = 0;i<to.getCount();i++) {
	  int [] k1 = new int[1];
	  k1[0] = i;
	  double [] k2 = new double[1];
	  k2[0] = 1;
	  vec.addElement(new AbstractFlow(from.getCatsValueFrom(i),to.getCatsValueFrom(i),k1,k2,x1.getValueAt(i),y1.getValueAt(i),x2.getValueAt(i),y2.getValueAt(i)));
	}
      else
	for (int i = 0;i<to.getCount();i++) {
	  int [] k1 = new int[1];
	  k1[0] = i;
	  double [] k2 = new double[1];
	  k2[0] = weights.getValueAt(i);
	  vec.addElement(new AbstractFlow(from.getCatsValueFrom(i),to.getCatsValueFrom(i),k1,k2,x1.getValueAt(i),y1.getValueAt(i),x2.getValueAt(i),y2.getValueAt(i)));
	}
      return (vec);
    }
    else {
      // kll[fr][t] holds the position in vec of that pair's flow, or -1 while none exists, so
      // category values must lie in 0..n-1 and 0..m-1.
      int n=from.getCatsAnz(),m=to.getCatsAnz();
      int [][] kll = new int[n][m];
      for (int i=0;i<n;i++)
	for (int j=0;j<m;j++)
	  kll[i][j] = -1;
      for (int i=0;i<to.getCount();i++) {
	int fr = from.getCatsValueFrom(i);
	int t = to.getCatsValueFrom(i);
	if (kll[fr][t]>=0) {
	  AbstractFlow af = (AbstractFlow)vec.elementAt(kll[fr][t]);
	  // Appending copies both arrays one element longer. Example: cases 0,1,2 with pairs
	  // (0,1),(0,1),(1,0) give two flows, the first holding cases {0,1} with weight 2 when weights
	  // is null.
	  int [] hh = new int[af.cases.length+1];
	  System.arraycopy(af.cases,0,hh,0,af.cases.length);
	  double [] fl = new double[af.weights.length+1];
	  System.arraycopy(af.weights,0,fl,0,af.weights.length);
	  hh[af.cases.length] = i;
	  if (weights!=null)
	    fl[af.cases.length] = weights.getValueAt(i);
	  else
	    fl[af.cases.length] = 1.;
	  af.cases = hh;
	  af.weights = fl;
	}
	else {
	  int [] k1 = new int[1];
	  k1[0] = i;
	  double [] k2 = new double[1];
	  if (weights!=null)
	    k2[0] = weights.getValueAt(i);
	  else
	    k2[0] = 1.;
	  // A grouped flow keeps the coordinates of its first case.
	  vec.addElement(new AbstractFlow(fr,t,k1,k2,x1.getValueAt(i),y1.getValueAt(i),x2.getValueAt(i),y2.getValueAt(i)));
	  kll[fr][t] = vec.size()-1;
	}
      }
      return (vec);
    }
  }
}
