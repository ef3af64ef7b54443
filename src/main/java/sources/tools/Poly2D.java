package sources.tools;

import java.awt.geom.GeneralPath;
import java.io.BufferedWriter;
import java.io.FileWriter;

/**
 * This class stores sets of 2D-Polygons as pairs of double-arrays.
 * <p>
 * The constructor <p><code>(double[] x, double[] y)</code><p>
 * restores them.
 *
 */

public class Poly2D {

    /**
     * Parallel arrays of one polygon, x and y, which must have the same length. They are kept as
     * passed, not copied.
     */
    double[] xk, yk;

    public Poly2D(double[] xkoord, double[] ykoord) {
        xk=xkoord;
	yk=ykoord;
    }

      public double [] getXKoord() {
	  return xk;
      }

      public double [] getYKoord() {
	  return yk;
      }

      public int getLength() {
	  return xk.length;
      }

      /**
       * Keeps every n-th point, with n capped at a quarter of the length so at least four points
       * remain. For example, 10 points with n=100 gives n=2 and indices 0,2,4,6,8. n must be at
       * least 1.
       */
      public Poly2D createNPoly(int n) {
	  if (xk.length<4) {
		    return new Poly2D(xk.clone(), yk.clone());
	  } else {
		n=Math.min(xk.length/4, n);

		double[] zxk = new double[xk.length/n];
		double[] zyk = new double[xk.length/n];

		for (int i=0;i<zxk.length;i++) {
		    zxk[i]=xk[n*i];
		    zyk[i]=yk[n*i];
		}
		return new Poly2D(zxk, zyk);
	  }
      }

      /**
       * Shoelace formula; the sign depends on orientation and is dropped. If the last point
       * repeats the first, the ring is already closed, so the closing edge is added only
       * otherwise. The unit square 0,0 1,0 1,1 0,1 sums to 2, giving area 1.
       */
      public double getArea() {

	  boolean bg=false;

	  if (xk[0]==xk[xk.length-1] && yk[0]==yk[yk.length-1]) {
	      bg=true; //if polygon is closed.
	  }


	  double area=0;

	  for (int i=0;i<xk.length-1;i++) {//Griechen-Integral
	      area+=xk[i]*yk[i+1];
	      area-=yk[i]*xk[i+1];
	  }

	  if (!bg) {
	      area+=xk[xk.length-1]*yk[0];
	      area-=yk[xk.length-1]*xk[0];
	  }

	  area/=2;

	  area=Math.abs(area);

	  return area;
      }

      /**
       * Scales about the bounding box's lower corner, which stays fixed: with minx=1, x=3 and c=2,
       * x becomes 5.
       */
      public Poly2D enlargeBy(double c) {
	  double minx, miny;

	  minx=xk[0];
	  miny=yk[0];

	  //Vergroesserung des Polygons um Faktor c
	  for (int i=0;i<xk.length;i++) {
	      minx=Math.min(minx, xk[i]);
	      miny=Math.min(miny, yk[i]);
	  }

	  double[] rxk, ryk;
	  rxk= new double[xk.length];
	  ryk= new double[yk.length];

	  for (int i=0;i<xk.length;i++) {
	      rxk[i]=minx+(xk[i]-minx)*c;
	      ryk[i]=miny+(yk[i]-miny)*c;
	  }

	return new Poly2D(rxk, ryk);
      }

      public boolean isNeighbor(Poly2D pol) {
	  //Sind die Polygone Nachbarn ?
	  //Nachbarn sind Polygone, wenn mindestens eine Linie von pol auf this liegt.

	  //Polygone aufspannen
	  GeneralPath p1=new GeneralPath();

	  p1.moveTo((float)xk[0], (float)yk[0]);
	  for (int i=1;i<xk.length;i++) {
	      p1.lineTo((float)xk[i],(float)yk[i]);
	  }
	  p1.closePath();

	  //Methode GeneralPath.contains, liefert mit x,y als Schnittpunkte zwei ansonsten gleiche Polygone, false.

	 //SchnittmNengen zwischen den Polygonen
	  for (int i=0;i<xk.length;i++) {
	      for (int j=0;j<pol.xk.length;j++) {
		  if (p1.contains(pol.xk[j],pol.yk[j])) {
		      return true;
		  }
	      }
	  }

	  return false;
    }

	public boolean contains(double x, double y) {
	    //enthaelt das Polygon den Punkt (x/y)

	    for (int i=0;i<xk.length;i++) {//Falls der Punkt bereits Teil des Polygons ist
		// Checked first because Shape.contains may report a point on the outline, such as a
		// vertex, as outside.
		if (xk[i]==x && yk[i]==y) {
		    return true;
		}
	    }

	    // Polygon aufspannen
	    GeneralPath p1=new GeneralPath();
	    p1.moveTo((float)xk[0], (float)yk[0]);
	    for (int i=1;i<xk.length;i++) {
		p1.lineTo((float)xk[i], (float)yk[i]);
	    }
	    p1.closePath();

	    return p1.contains(x,y);
	}

	/**
	 * The new point ends up at index st, and the old point there moves one place on; st ranges
	 * from 0 to the length. For example, st=2 turns a,b,c into a,b,p,c.
	 */
	public void insertPoint(double x, double y, int st) {
	  //Neuen Punkt x/y in eingezeichnetes Polygon einfuegen
	  //St steht fuer die Stelle, hinter die eingefuegt werden muss

	  double[] zx= new double[xk.length+1], zy= new double[xk.length+1];


	  System.arraycopy(xk, 0, zx, 0, st);
	  System.arraycopy(xk, st, zx, st+1, xk.length-st);
	  zx[st]=x;
	  System.arraycopy(yk, 0, zy, 0, st);
	  System.arraycopy(yk, st, zy, st+1, xk.length-st);
	  zy[st]=y;


	  xk=zx;
	  yk=zy;
      }

      /**
       * Replaces olen points with all points of line, so the result has the old length minus olen
       * plus line's length.
       */
      public void insertLineSegment(Poly2D line, boolean rdir, int st, int olen) {
	  //Neuen Teilstreckenzug in anderen einfuegen

	  //rdir gibt an, ob die Daten in einfacher(rvf)-oder umgekehrter(rvt)-Richtung verarbeitet werden sollen
	  //st gibt die Stelle an, hinter der eingefuegt werden soll
	  //olen gibt die Laenge des zu verdraengenden Anteils an

	  if (rdir) {
	      // Forward: the replaced run is st..st+olen-1. If it would run past the end, rotating
	      // makes st the start, so the run wraps round the ring.
	      if (st+olen>xk.length) {
		  //Polygon muss von vorne angefangen werden

		  rotate(st);

		  st=0;
	      }

	      //rvf
	      double[] zx= new double[xk.length-olen+line.xk.length];
	      double[] zy= new double[xk.length-olen+line.xk.length];


	      System.arraycopy(xk, 0, zx, 0, st);
	      System.arraycopy(line.xk, 0, zx, st, line.xk.length);

	      System.arraycopy(yk, 0, zy, 0, st);
	      System.arraycopy(line.yk, 0, zy, st, line.xk.length);

	      // Points after the replaced run, from st+olen on, are copied only if any remain.
	      if (zx.length-st-line.xk.length>0) {//nur dann Werte uebertragen, wenn etwas angefuegt wurde
		  System.arraycopy(xk, st+olen, zx, st+line.xk.length, zx.length-st-line.xk.length);
		  System.arraycopy(yk, st+olen, zy, st+line.xk.length, zx.length-st-line.xk.length);
	      }

	      xk=zx;
	      yk=zy;
	  } else {
	      // Reverse: the replaced run is st-olen..st-1, and line is inserted back to front. If the
	      // run starts before index 0, rotating puts its start at index 0, so st becomes olen.
	      if (st-olen<0) {
		  //Polygon muss von hinten begonnen bearbeitet werden

		  //xk und yk werden geaendert: der verdraengte Anteil beginnt bei 0
		  rotate(st-olen+xk.length);

		  st=olen;
	      }

	      //rvt
	      double[] zx= new double[xk.length-olen+line.xk.length];
	      double[] zy= new double[xk.length-olen+line.xk.length];

	      System.arraycopy(xk, 0, zx, 0, st-olen);

	      for (int i=0;i<line.xk.length;i++) {
		  zx[st-olen+i]=line.xk[line.xk.length-i-1];
	      }

	      System.arraycopy(xk, st, zx, st-olen+line.xk.length, xk.length-st);

	      System.arraycopy(yk, 0, zy, 0, st-olen);

	      for (int i=0;i<line.xk.length;i++) {
		  zy[st-olen+i]=line.yk[line.xk.length-i-1];
	      }

	      System.arraycopy(yk, st, zy, st-olen+line.xk.length, xk.length-st);

	      xk=zx;
	      yk=zy;
	  }
      }

      /**
       * Renumbers the ring so old point s becomes index 0; s must not be negative. For example,
       * s=2 on a,b,c,d gives c,d,a,b.
       */
      void rotate(int s) {
	  //Polygon beginnt mit dem Punkt s

	  double[] zx= new double[xk.length];
	  double[] zy= new double[xk.length];

	  for (int i=0;i<xk.length;i++) {
	      zx[i]=xk[(i+s)%xk.length];
	      zy[i]=yk[(i+s)%xk.length];
	  }

	  xk=zx;
	  yk=zy;
      }

      /**
       * File format: a tab-separated header of 0, Polygon and the point count, then one
       * tab-separated x and y pair per line.
       */
      public boolean savePoly(String filename) {
	  //Speichert Polygone als Punktwolken, false wenn das Schreiben scheitert

	  BufferedWriter out = null;
	  try {
	    out = new BufferedWriter(new FileWriter(filename));
	    out.write( "0\tPolygon\t"+xk.length+"\n");

	    for (int j=0;j<xk.length;j++) {
		out.write ( ""+xk[j]+"\t"+yk[j]+"\n");
	    }
	    out.close();
	    return true;
	  } catch (Exception e) {
	    return false;
	  } finally {
	    try {
		// Closing again after a successful write has no effect; errors here are ignored.
		if (out!=null) out.close();
	    } catch (Exception e) { }
	  }
      }

      /**
       * Returns the index with the smallest squared distance, keeping the earlier index on ties,
       * and -1 for an empty polygon. -1 works as a start marker because squared distances are
       * never negative.
       */
      public int nearest(double x, double y) {
	  //Liefert den naheliegensten Punkt

		double dist = -1.0;
		int xs = -1;
		for (int i = 0; i < xk.length; i++) {
			if (dist == -1) {
				dist = Math.pow(x - xk[i], 2) + Math.pow(y - yk[i], 2);
				xs = i;
			} else {
				double dist2 = Math.pow(x - xk[i], 2) + Math.pow(y - yk[i], 2);
				if (dist2 == 0) {
					return i;
				}
				if (dist2 < dist) {
					dist = dist2;
					xs = i;
				}
			}
		}
		return(xs);

      }

      public Object clone() {
	  // Copies the arrays, so changing the clone leaves this polygon unchanged.
	  return new Poly2D(xk.clone(), yk.clone());
      }
}
