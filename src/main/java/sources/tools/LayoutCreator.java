package sources.tools;

import sources.CategorialVariable;
import sources.ContinuousVariable;
import sources.LDataSet;
import sources.NetworkFrame;

/**
 * Klasse definiert den Algorithmus zur Erstellung eines layoutmap.
 */

public abstract class LayoutCreator {

	/**
	 * Name des Layoutalgos
	 */
	public static String name = "Layout";
	public NetworkFrame owner;

	/**
	 * DataSet
	 */
	public LDataSet dat;

	/**
	 * Ersten beiden Variablen, n1 = z.B. Herkunft, n2 = Ziel
	 */
	protected CategorialVariable n1, n2;

	/**
	 * These flags are static, so each holds one value shared by all creators.
	 */
	public static boolean needweights = false,needeps=false,needmaxit=false;
	
	/**
	 * Weight-Variable
	 */
	protected ContinuousVariable weights;
    /**
     * Eps if algo needs it
     */
	public double eps=0;
    /**
     * Maxit if algo needs it
     */
	public int maxit=0;
	/**
	 * number of categories for n1
	 */
	protected int nr1;
	/**
	 * number of categories for n2
	 */
	protected int nr2;
	/**
	 * points to cats in n1, if more cat´s than in n1, cat´s without neighbors
	 * will be added and matched to an index. match[i] = j; // means
	 * n2 cat i at index j
	 */
	protected int[] match;
    
	
	protected int moren2;
	
	/**
	 * Array vv holds the weighted adjacency values in a square
	 * tabel
	 */
	protected double[][] vv;
  
	/**
	 * Array selvv holds the weighted adjacency values for selected objects in a
	 * square tabel
	 */
	protected double[][] selvv;
	
	/**
	 * Flag for weighted values
	 */
	protected boolean weighted = false;
	
	/**
	 * Ergebniskoordinaten+Skalierungswerte 
	 */
	 protected double[] x, y;
	 protected double max = 0.0, min = 0.0, max2 = 0.0, min2 = 0.0;

/**
 * Erstellen der Daten, Ergebnisliste in x,y
 *
 */
public abstract Layout createLayout();

	
	/**
	 * Create the basic things
	 */
	public void create() {
        // n1, n2 and dat must be set, and weights too if weighting is on.
        nr1=n1.getCatsAnz();
		nr2=n2.getCatsAnz();
		// fill table match
		match=new int[nr2];
		moren2=0;
		for (int i=0;i<nr2;i++){
			int cc=n1.getCatNumberFromName(n2.getNamefromCat(i));
			if (cc==-1){
				match[i]=moren2+nr1;
				moren2++;
			}
			else
				match[i]=cc;
		}
		createValues(false);
	}

	/**
	 * Create basics in adjacency table
	 */
	public void createValues(boolean onlySel) {
		// With onlySel, only selvv is rebuilt and vv from an earlier full run is kept, so create
		// must have run first.
		if (!onlySel)
			vv = new double[nr1 + moren2][nr1 + moren2];
		selvv = new double[nr1 + moren2][nr1 + moren2];
		    // Rows come from each case's n1 category and columns from its matched n2 category.
		    // Each case adds its weight, or 1 when unweighted.
		    for (int i = 0; i < n1.getCount(); i++) {
		    	               
			   if (!onlySel) {
			   	if (weighted)
					vv[n1.getCatsValueFrom(i)][match[n2.getCatsValueFrom(i)]] += weights.getValueAt(i);
			   	else
			   	    vv[n1.getCatsValueFrom(i)][match[n2.getCatsValueFrom(i)]] ++;
			   }
											
			   // take only selected
			   if (dat.getSelectioner().isselected(i)) {
					if (weighted)
						selvv[n1.getCatsValueFrom(i)][match[n2.getCatsValueFrom(i)]] += weights.getValueAt(i);
					else
				   	    selvv[n1.getCatsValueFrom(i)][match[n2.getCatsValueFrom(i)]] ++;
			   }
		    }
		// get maxima
		max = 0.0;
		// max2 is the largest half difference between opposite cells, e.g. vv[0][1] = 5 and
		// vv[1][0] = 1 give 2.0. It starts at 0, so it never goes negative. Both maxima use vv
		// even when only selvv was rebuilt.
		max2 = 0.0;
		for (int i = 0; i < nr1 + moren2; i++)
			for (int j = 0; j < nr1 + moren2; j++) {
				max = Math.max(max, vv[i][j]);
				max2 = Math.max(max2, (vv[i][j] - vv[j][i]) / 2.0);
			}
	}

	public LDataSet getDat() {
		return dat;
	}
	public void setDat(LDataSet dat) {
		this.dat = dat;
	}
	public CategorialVariable getN1() {
		return n1;
	}
	public void setN1(CategorialVariable n1) {
		this.n1 = n1;
	}
	public CategorialVariable getN2() {
		return n2;
	}
	public void setN2(CategorialVariable n2) {
		this.n2 = n2;
	}
	public ContinuousVariable getWeights() {
		return weights;
	}
	public void setWeights(ContinuousVariable weights) {
		// Passing null turns weighting off.
		if (weights == null)
			weighted = false;
		else
			weighted = true;

		this.weights = weights;
	}
	
	public double funWert(double[] x1,double[] y1,double[] x2,double[] y2,ContinuousVariable v, DefinesTargetFunction dtf){
	    // Sums dtf.distance over all index pairs, each scaled by v's value at that index when v is
	    // given. y1, x2, y2 and v need at least x1.length entries, and empty arrays give 0.
	    double val=0;
		for (int i=0;i<x1.length;i++){
		    if (v==null)
		        val+=dtf.distance(x1[i],y1[i],x2[i],y2[i]);
			else
		        val+=dtf.distance(x1[i],y1[i],x2[i],y2[i])*v.getValueAt(i);
		}
		return val;
	}
	/**
	 * Create a layout from the actual x,y data
	 * @param lname name of layout
	 */
	public Layout assignBack(String lname){
		// x and y must hold one position per table index, nr1 + moren2 entries, indexed the same
		// way as match.
		ContinuousVariable vars[]=new ContinuousVariable[4];
		double[] x1=new double[n1.getCount()];
		double[] x2=new double[n1.getCount()];
		double[] y1=new double[n1.getCount()];
		double[] y2=new double[n1.getCount()];
		int z1,z2;
		for (int i=0;i<n1.getCount();i++){
			z1=n1.getCatsValueFrom(i);
			z2=match[n2.getCatsValueFrom(i)];			
			x1[i]=x[z1];
			y1[i]=y[z1];
			x2[i]=x[z2];
			y2[i]=y[z2];
		}
		// The new variable numbers follow the data set's current variable count, four in a row.
		vars[0]=new ContinuousVariable(x1,x1.length,-1,"X1 "+lname,dat.getAnzVars());
		vars[1]=new ContinuousVariable(y1,x1.length,-1,"Y1 "+lname,dat.getAnzVars()+1);
		vars[2]=new ContinuousVariable(x2,x1.length,-1,"X2 "+lname,dat.getAnzVars()+2);
		vars[3]=new ContinuousVariable(y2,x1.length,-1,"Y2 "+lname,dat.getAnzVars()+3);
		// The layout is named after the static creator name, not lname, and always gets
		// CIRCLE_LAYOUT.
		return new Layout(name,vars,Layout.CIRCLE_LAYOUT);
	}
	public NetworkFrame getOwner() {
		return owner;
	}
	public void setOwner(NetworkFrame owner) {
		this.owner = owner;
	}
	public double getEps() {
		return eps;
	}
	public void setEps(double eps) {
		this.eps = eps;
	}
	public int getMaxit() {
		return maxit;
	}
	public void setMaxit(int maxit) {
		this.maxit = maxit;
	}

}
