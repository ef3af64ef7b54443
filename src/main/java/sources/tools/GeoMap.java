/*
 * Holds a map as named polygons with a bounding box and the categorial variables that link polygon
 * names to cases. createMap reads a map from a text file, and saveMap writes the same format back.
 * createNAlgoMap, createNonContinuousCartogram and clone build new maps from changed polygons
 * while reusing the names, the binding variables and the stored bounding box.
 */
package sources.tools;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;
import java.util.Vector;

import sources.CategorialVariable;
import sources.ContinuousVariable;

public class GeoMap {

  Poly2D [] ps;
  String [] nam;
  String n;
  CategorialVariable [] bi;
  double xmax,xmin,ymax,ymin;

  public GeoMap(String name,Poly2D[] polys, String[] names,CategorialVariable[] bindings,double xma,double xmi,double yma,double ymi) {
    ps = polys;
    bi = bindings;
    nam = names;
    xmax = xma;
    ymax = yma;
    xmin = xmi;
    ymin = ymi;
    n = name;
  }

  public boolean[] getCasesFromBindingVar(int var,String nam) {
    return (bi[var].getPositionsfrom(nam));
  }


  /**
   * Uses the first binding variable with that name; an unknown name gives an empty array.
   */
  public boolean[] getCasesFromBindingVar(String varname,String nam) {
    for (int i = 0;i<bi.length;i++)
      if (bi[i].getName().equals(varname))
	return (bi[i].getPositionsfrom(nam));
    return (new boolean[0]);
  }


  public double getMinx() {
    return (xmin);
  }


  public double getMiny() {
    return (ymin);
  }

  public double getMaxx() {
    return (xmax);
  }


  public double getMaxy() {
    return (ymax);
  }

  public String getNameFrom(int i) {
    return (nam[i]);
  }

  public Poly2D getPolyFrom(int i) {
    return (ps[i]);
  }

  public CategorialVariable[] getVars() {
    return (bi);
  }

  public int getLength() {
    return (ps.length);
  }

  public static GeoMap createMap(String filename,CategorialVariable [] bindings) {

    Vector vnames = new Vector();
    Vector vdats = new Vector();
    int j = 0;
    boolean kkk = false;
    double xmin=0.,xmax=0.,ymin=0.,ymax=0.;
    BufferedReader in = null;
    try {
      in = new BufferedReader(new FileReader(filename));
      String line;
      while((line = in.readLine()) != null) {
	StringTokenizer tok = new StringTokenizer(line);
	String [] fel = new String[tok.countTokens()];
	j = 0;
	while (tok.hasMoreTokens()) {
	  fel[j] = tok.nextToken();
	  j++;
	}
	// A line with three or more tokens starts a polygon, with the name as the first token and the
	// point count as the third. That many coordinate lines follow, and shorter lines, such as the
	// blank line saveMap writes, are skipped.
	if (j>=3) {
	  vnames.addElement(fel[0]);
	  int c = new Integer(fel[2]).intValue();
	  double [] xk = new double[c];
	  double [] yk = new double[c];
	  for (int i=0;i<c;i++) {
	    line = in.readLine();
	    StringTokenizer tok2 = new StringTokenizer(line);
	    String cc = new String();
	    int z = 0;
	    while (tok2.hasMoreTokens()) {
	      cc = tok2.nextToken();
	      try {
		// The first number read becomes x and each later token overwrites y, so y is the last
		// number on the line. A token that fails to parse is printed and skipped.
		if (z==0) {
		  xk[i] = new Double(cc).doubleValue();
		  z++;
		  continue;
		}
		yk[i] = new Double(cc).doubleValue();
	      }
	      catch(Exception ee) {
		System.out.println(""+ee);
	      }
	    }
	    // The first point sets all four bounds; a file with no polygons leaves the box at 0.
	    if (!kkk) {
	      xmax = xk[i];
	      xmin = xk[i];
	      ymax = yk[i];
	      ymin = yk[i];
	      kkk = true;
	    }
	    else {
	      xmax = Math.max(xmax,xk[i]);
	      xmin = Math.min(xmin,xk[i]);
	      ymax = Math.max(ymax,yk[i]);
	      ymin = Math.min(ymin,yk[i]);
	    }
	  }
	  vdats.addElement(new Poly2D(xk,yk));
	}
      }
      in.close();
    }
    catch(Exception e) {
      // Any read or parse failure, including a point count larger than the lines that follow,
      // yields null for the whole map.
      return (null);
    }
    finally {
      try {
	if (in!=null) in.close();
      }
      catch(Exception e) {}
    }
    Poly2D[] ps = new Poly2D[vdats.size()];
    String [] n = new String[vdats.size()];
    for (int k = 0;k<n.length;k++) {
      ps[k] = (Poly2D)vdats.elementAt(k);
      n[k] = (String)vnames.elementAt(k);
    }
    return (new GeoMap(filename.substring(Math.max(filename.lastIndexOf(File.separator),0)),ps,n,bindings,xmax,xmin,ymax,ymin));
  }

  public static void main(String [] args) {
    GeoMap gm = GeoMap.createMap("c:\\Oilpoly.txt",null);
    System.out.println(""+gm.getMinx()+" "+gm.getMaxx()+" "+gm.getMiny()+" "+gm.getMaxy());
  }

  public String getN() {
    return n;
  }

  public void setN(String n) {
    this.n = n;
  }

  public GeoMap createNAlgoMap(int n) {
    Poly2D [] ps2 = new Poly2D[ps.length];
    for (int i=0;i<ps.length;i++)
      ps2[i] = ps[i].createNPoly(n);
    // The bounding box is copied, not recomputed from the new polygons.
    return (new GeoMap(this.n,ps2,nam,bi,xmax,xmin,ymax,ymin));
  }

  public GeoMap createNonContinuousCartogram(CategorialVariable binv,ContinuousVariable wei) {
    double[] areas = new double[ps.length];
    double maxarea = 0.;
    for (int i=0;i<ps.length;i++) {
      areas[i] = ps[i].getArea();
      maxarea = Math.max(maxarea,areas[i]);
    }

    double [] cc;
    if (wei==null)
      cc = binv.getCountsforCats();
    else
      cc = binv.getCountsforCats(wei);

    // Starting below cc[0] makes max end as the largest count.
    double max = cc[0]-1;
    int maxd = -1;
    for (int i=0;i<cc.length;i++)
      if (max < cc[i]) {
	max = cc[i];
	maxd = i;
      }
    Poly2D [] pols = new Poly2D[ps.length];
    for (int i=0;i<ps.length;i++) {
      int d = binv.getCatNumberFromName(nam[i]);
      if (d!=-1)
	pols[i] = ps[i].enlargeBy(Math.sqrt(cc[d]*maxarea/(max*areas[i])));
      else
	pols[i] = ps[i].enlargeBy(0.);

    }
    return (new GeoMap(n,pols,nam,bi,xmax,xmin,ymax,ymin));
  }

  public boolean saveMap(String filename) {
    BufferedWriter out = null;
    try {
      out = new BufferedWriter(new FileWriter(filename));
      for (int i=0;i<ps.length;i++) {
	// Writes what createMap reads: name, type word and point count, then one tab-separated x y
	// line per point, then a blank line.
	out.write(nam[i]+"\t"+"Polygon"+"\t"+ps[i].xk.length+"\n");
	for (int j=0;j<ps[i].xk.length;j++)
	  out.write(""+ps[i].xk[j]+"\t"+ps[i].yk[j]+"\n");
	out.write("\n");
      }
      out.close();
      return true;
    }
    catch (Exception e){
      return false;
    }
    finally {
      try {
	if (out!=null) out.close();
      }
      catch(Exception e) {}
    }
  }

  public Object clone() {
    try {
      Poly2D [] poly = new Poly2D[ps.length];
      for (int i=0;i<poly.length;i++)
	poly[i] = (Poly2D)ps[i].clone();
      // Polygons are cloned one by one and the name array is copied, while the binding variables
      // stay shared.
      return (new GeoMap(n,poly,nam.clone(),bi,xmax,xmin,ymax,ymin));
    }
    catch (Throwable e) {
      throw e;
    }
  }
}
