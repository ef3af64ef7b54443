/*
 * Static helpers for a data-analysis GUI. They round numbers, sort permutation arrays by data
 * values, count category combinations, and build arrow shapes for drawing. They also derive new
 * variables from a selection, test and convert values and variables, lay out internal frames on a
 * desktop pane, and test whether a file is an image, data set or polygon file. No fields are
 * shared, so the methods need no call order beyond feeding createCatsAnzFeld's result into
 * createMosaic and the quicksorts relying on swap.
 */
package sources;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.GeneralPath;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import sources.gui.SavePrintIntFrame;
import sources.gui.VarFrame;
import sources.tools.DerivedCategorialVariable;
import sources.tools.DerivedContinuousVariable;
import sources.tools.MapImage;

public class Utils {

	/**
	 * Scales by 10^anzst, rounds to a whole number, then scales back; for example round(3.14159,
	 * 2) gives 314.159, then 314, then 3.14. The int cast limits the scaled value to the int
	 * range.
	 */
	public static double round(double val, double anzst) {
		// rounds a double-value to certain number of decimal places
		return (int) Math.round(val * Math.pow(10, anzst)) / Math.pow(10, anzst);
	}

	/**
	 * Strings shorter than n come back unchanged, and a string of exactly length n comes back
	 * whole from substring(0, n); for example ("abcdef", 3) gives "abc".
	 */
	public static String truncTo(String s, int n) {
		// truncates String to a certain size
		if (s.length() < n)
			return s;
		// A negative n keeps only the first character instead of throwing from substring.
		if (n < 0)
			return s.substring(0, 1);
		return s.substring(0, n);
	}

	/**
	 * Same scaling and rounding as round, with an int digit count; for example (2.71828, 3) gives
	 * 2718.28, then 2718, then 2.718.
	 */
	public static double trunctoafterComma(double s, int n) {
		return (int) Math.round(s * Math.pow(10, n)) / Math.pow(10, n);
	}

	/**
	 * Lomuto-style partition over listarray[left..right], comparing array[listarray[i]], so array
	 * itself never moves. Call with left = 0 and right = length - 1 on an index permutation.
	 * Elements equal to the pivot end up to its right.
	 */
	public static void quicksort1(int left, int right, int[] array, int[] listarray, boolean up) {
		// quicksort for int-arrays with a order array
		// only order-array is changed
		int last;
		if (left > right) {
			return;
		}
		// Moves the middle element to the left slot to act as pivot, which avoids worst-case depth
		// on already sorted input.
		swap(left, (left + right) / 2, listarray);
		last = left;
		for (int i = left + 1; i <= right; i++) {
			if (up) {
				if (array[listarray[i]] < array[listarray[left]]) {
					swap(++last, i, listarray);
				}
			} else {
				if (array[listarray[i]] > array[listarray[left]]) {
					swap(++last, i, listarray);
				}
			}
		}
		// Puts the pivot between the smaller and larger groups; it is then in its final place and
		// is left out of both recursive calls.
		swap(left, last, listarray);
		quicksort1(left, last - 1, array, listarray, up);
		quicksort1(last + 1, right, array, listarray, up);
	}

	public static void quicksort2(int left, int right, double[] array, int[] listarray, boolean up) {
		// quicksort for double-arrays with a order array
		// only order-array is changed
		int last;

		if (left > right) {
			return;
		}
		swap(left, (left + right) / 2, listarray);
		last = left;
		for (int i = left + 1; i <= right; i++) {
			if (up) {
				if (array[listarray[i]] < array[listarray[left]]) {
					swap(++last, i, listarray);
				}
			} else {
				if (array[listarray[i]] > array[listarray[left]]) {
					swap(++last, i, listarray);
				}
			}
		}
		swap(left, last, listarray);
		quicksort2(left, last - 1, array, listarray, up);
		quicksort2(last + 1, right, array, listarray, up);
	}

	/**
	 * Orders by String.compareTo, i.e. lexicographic by UTF-16 code unit; a null entry in array
	 * throws NullPointerException.
	 */
	public static void quicksort3(int left, int right, String[] array, int[] listarray, boolean up) {
		// quicksort for String-arrays with a order array
		// only order-array is changed
		int last;
		if (left > right) {
			return;
		}
		swap(left, (left + right) / 2, listarray);
		last = left;
		for (int i = left + 1; i <= right; i++) {
			if (up) {
				if (array[listarray[i]].compareTo(array[listarray[left]]) < 0) {
					swap(++last, i, listarray);
				}
			} else {
				if (array[listarray[i]].compareTo(array[listarray[left]]) > 0) {
					swap(++last, i, listarray);
				}
			}
		}
		swap(left, last, listarray);
		quicksort3(left, last - 1, array, listarray, up);
		quicksort3(last + 1, right, array, listarray, up);
	}

	public static void swap(int x, int y, int[] listarray) {
		// only used by the quicksort-functions
		int z;
		z = listarray[x];
		listarray[x] = listarray[y];
		listarray[y] = z;
		return;
	}

	/**
	 * Counts cases per combination of categories, using a mixed-radix index. With catsanzfeld
	 * {2,3}, a case with category 1 in the first variable and 2 in the second lands in cell 1 +
	 * 2*2 = 5 of 6 cells. Each getCatsValueFrom result must lie in 0..catsanzfeld[j]-1, vs must be
	 * non-empty, and every variable needs at least vs[0].getCount() cases.
	 */
	public static int[] createMosaic(CategorialVariable[] vs, int[] catsanzfeld) {
		// creates a multivariate mosaic for multiple categoral Variables
		int n = 1;
		for (int i = 0; i < catsanzfeld.length; i++) {
			n *= catsanzfeld[i];
		}
		int[] erg = new int[n];

		for (int i = 0; i < vs[0].getCount(); i++) {
			int kk = vs[0].getCatsValueFrom(i);
			int kalt = 1;
			for (int j = 1; j < vs.length; j++) {
				// kalt becomes the product of the category counts of all earlier variables, i.e.
				// the place value of variable j.
				kalt *= catsanzfeld[j - 1];
				kk += vs[j].getCatsValueFrom(i) * kalt;
			}
			erg[kk]++;
		}
		return erg;
	}

	public static int[] createCatsAnzFeld(CategorialVariable[] vs) {
		// retrieves number of categories for a series of categoral Variables
		// needed to create mosaic
		int[] v = new int[vs.length];
		for (int i = 0; i < v.length; i++) {
			v[i] = vs[i].getCatsAnz();
		}
		return v;
	}

	public static void main(String[] args) {
	}

	/**
	 * Draws one character per line, stepping down by the font's point size; the first baseline
	 * sits at y + size, so the text starts below y.
	 */
	public static void paintVertString(Graphics g, int x, int y, String s) {
		// paints strings vertically
		Font f = g.getFont();
		int h = f.getSize();
		y += h;
		for (int i = 0; i < s.length(); i++) {
			g.drawString("" + s.substring(i, i + 1), x, y);
			y += h;
		}
	}

	/**
	 * Returns a triangle whose tip is (x2,y2) and whose base is centred on (x1,y1), perpendicular
	 * to the line, with half-width thick.
	 */
	public static Polygon paintArrow(int x1, int y1, int x2, int y2, float thick) {
		// plots a arrow line from the center of a parent cell to center of a
		// child cell
		int[] xkoord = new int[3];
		int[] ykoord = new int[3];
		xkoord[0] = x2;
		ykoord[0] = y2;
		if (x1 == x2) {
			// if arrow is vertical
			xkoord[1] = x1 - (int) thick;
			ykoord[1] = y1;
			xkoord[2] = x1 + (int) thick;
			ykoord[2] = y1;
		} else {
			// For a horizontal line m is 0, and -(1/m) becomes -Infinity, whose atan is -pi/2.
			// From (0,0) to (10,0) with thick 3 this gives the base points (0,3) and (0,-3).
			double m = ((double) y1 - y2) / ((double) x1 - x2); // steigung
			m = -(1 / m); // steigung vuebs/2
			m = Math.atan(m);
			xkoord[1] = x1 - (int) (Math.cos(m) * thick);
			ykoord[1] = y1 - (int) (Math.sin(m) * thick);
			// The second base point is the first mirrored through (x1,y1), so the base is
			// symmetric about the line.
			xkoord[2] = 2 * x1 - xkoord[1];
			ykoord[2] = 2 * y1 - ykoord[1];
		}
		return new Polygon(xkoord, ykoord, 3);
	}

	/**
	 * Returns a quadrilateral of width 2*thick along the segment. The corners run from one side at
	 * (x2,y2) across to the other side at (x2,y2), then back along the line to (x1,y1), so the
	 * polygon does not cross itself.
	 */
	public static Polygon paintBar(int x1, int y1, int x2, int y2, float thick) {
		// plots a bar line from the center of a parent cell to center of a
		// child cell (like a cybernetic arrow)
		int[] xkoord = new int[4];
		int[] ykoord = new int[4];
		if (x1 == x2) {
			// if arrow is vertical
			xkoord[1] = x2 - (int) thick;
			ykoord[1] = y2;
			xkoord[0] = x2 + (int) thick;
			ykoord[0] = y2;
			xkoord[2] = x1 - (int) thick;
			ykoord[2] = y1;
			xkoord[3] = x1 + (int) thick;
			ykoord[3] = y1;
		} else {
			double m = ((double) y1 - y2) / ((double) x1 - x2); // steigung
			m = -(1 / m); // steigung vuebs/2
			m = Math.atan(m);
			xkoord[1] = x2 - (int) (Math.cos(m) * thick);
			ykoord[1] = y2 - (int) (Math.sin(m) * thick);
			xkoord[0] = 2 * x2 - xkoord[1];
			ykoord[0] = 2 * y2 - ykoord[1];
			xkoord[2] = x1 - (int) (Math.cos(m) * thick);
			ykoord[2] = y1 - (int) (Math.sin(m) * thick);
			xkoord[3] = 2 * x1 - xkoord[2];
			ykoord[3] = 2 * y1 - ykoord[2];
		}
		return new Polygon(xkoord, ykoord, 4);
	}

	/**
	 * The base offsets are perpendicular to the chord from (x1,y1) to the control point (xp,yp).
	 * The path goes out from the left base point through the control point to the tip (x2,y2),
	 * then back through the same control point to the right base point, giving a thin curved
	 * wedge.
	 */
	public static GeneralPath paintCurveArrow(int x1, int y1, int xp, int yp, int x2, int y2, float thick) {
		// plots a quadratric curve arrow line from the center of a parent cell
		// to center of a child cell
		GeneralPath p = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		int x1l = 0, x1r = 0, y1l = 0, y1r = 0, xpl = 0, xpr = 0, ypl = 0, ypr = 0;

		if (x1 == xp) {
			// if arrow is vertical
			x1l = x1 - (int) thick;
			y1l = y1;
			x1r = x1 + (int) thick;
			y1r = y1;
			xpl = xp - (int) thick;
			ypl = yp;
			xpr = xp + (int) thick;
			ypr = yp;
		} else {
			double m = ((double) y1 - yp) / ((double) x1 - xp); // steigung
			m = -(1 / m); // steigung vuebs/2
			m = Math.atan(m);
			x1l = x1 - (int) (Math.cos(m) * thick);
			y1l = y1 - (int) (Math.sin(m) * thick);
			x1r = 2 * x1 - x1l;
			y1r = 2 * y1 - y1l;
			xpl = xp - (int) (Math.cos(m) * thick);
			ypl = yp - (int) (Math.sin(m) * thick);
			xpr = 2 * xp - xpl;
			ypr = 2 * yp - ypl;
		}
		p.moveTo(x1l, y1l);
		p.quadTo(xp, yp, x2, y2);
		p.quadTo(xp, yp, x1r, y1r);
		p.closePath();
		return p;
	}

	/**
	 * Like paintCurveArrow, but with two control points. The return curve lists them in reverse
	 * order so it retraces the outgoing curve toward the right base point.
	 */
	public static GeneralPath paintCubicArrow(int x1, int y1, int xp1, int yp1, int xp2, int yp2, int x2, int y2, float thick) {
		// plots a cubic curve arrow line from the center of a parent cell
		// to center of a child cell
		// with 2 control points
		GeneralPath p = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		int x1l = 0, x1r = 0, y1l = 0, y1r = 0, xpl = 0, xpr = 0, ypl = 0, ypr = 0;

		if (x1 == xp1) {
			// if arrow is vertical
			x1l = x1 - (int) thick;
			y1l = y1;
			x1r = x1 + (int) thick;
			y1r = y1;
			xpl = xp1 - (int) thick;
			ypl = yp1;
			xpr = xp1 + (int) thick;
			ypr = yp1;
		} else {
			double m = ((double) y1 - yp1) / ((double) x1 - xp1); // steigung
			m = -(1 / m); // steigung vuebs/2
			m = Math.atan(m);
			x1l = x1 - (int) (Math.cos(m) * thick);
			y1l = y1 - (int) (Math.sin(m) * thick);
			x1r = 2 * x1 - x1l;
			y1r = 2 * y1 - y1l;
			xpl = xp1 - (int) (Math.cos(m) * thick);
			ypl = yp1 - (int) (Math.sin(m) * thick);
			xpr = 2 * xp1 - xpl;
			ypr = 2 * yp1 - ypl;
		}
		p.moveTo(x1l, y1l);
		p.curveTo(xp1, yp1, xp2, yp2, x2, y2);
		p.curveTo(xp2, yp2, xp1, yp1, x1r, y1r);
		p.closePath();
		return p;
	}

	/**
	 * Every selected case gets one merged label made of the distinct selected values in first-seen
	 * order. For example, values {a,b,a,c} with cases 0 to 2 selected become
	 * {[a][b],[a][b],[a][b],c}. The clone keeps the source variable's array unchanged.
	 */
	public static CategorialVariable createNewFromSelected(CategorialVariable catvar, Selectioner slect, int nid) {
		// creates a new categoral Variable from all selected categories in a
		// view
		int l = catvar.getCount();
		String[] vs = catvar.getValues().clone();
		String nam = catvar.getName() + ":Selected Values";
		String cname = new String();
		Vector vc = new Vector();
		for (int i = 0; i < vs.length; i++) {
			if (slect.isselected(i)) {
				String c = vs[i];
				boolean b = false;
				// Linear search for duplicates, so each distinct value appears only once in the
				// merged label.
				for (int j = 0; j < vc.size(); j++) {
					if (c.equals((String) vc.elementAt(j))) {
						b = true;
						break;
					}
				}
				if (b) {
				} else {
					cname += "[" + c + "]";
					vc.add(c);
				}
			}
		}
		for (int i = 0; i < vs.length; i++) {
			if (slect.isselected(i)) {
				vs[i] = cname;
			}
		}
		return new DerivedCategorialVariable(catvar, vs, l, nam, nid);
	}

	/**
	 * Replaces each selected value with the mean of all selected values and keeps the others. For
	 * example, {1,2,3,10} with the first three selected gives {2,2,2,10}.
	 */
	public static ContinuousVariable createNewFromSelected(ContinuousVariable catvar, Selectioner slect, int nid) {
		// creates a new continuous Variable and fills it with the value of the
		// means of the selected values
		String nam = catvar.getName() + ":Selected Values";
		int l = catvar.getCount();
		double[] vs = catvar.getValues().clone();
		double cname = 0.0;
		double anz = 0.0;
		for (int i = 0; i < vs.length; i++) {
			if (slect.isselected(i)) {
				cname += vs[i];
				anz++;
			}
		}
		// With nothing selected, this is 0/0 and gives NaN, but the loop below then assigns it to
		// no case.
		cname = cname / anz;
		for (int i = 0; i < vs.length; i++) {
			if (slect.isselected(i)) {
				vs[i] = cname;
			}
		}
		return new DerivedContinuousVariable(catvar, vs, l, -1, nam, nid);
	}

	/**
	 * The last test is true when the button-1 bit is absent from the modifiers, so a control-click
	 * or any non-primary button also counts as a popup request.
	 */
	public static boolean isPotentialPopupTrigger(MouseEvent e) {
		// for compatibility with Mac's 1-Button-Mice
		return e.isPopupTrigger() || e.isControlDown() || (e.getModifiers() | InputEvent.BUTTON1_MASK) != e.getModifiers();
	}

	/**
	 * True exactly when the Double constructor parses the text, which includes forms such as "1e3"
	 * and "NaN"; a null or malformed string gives false.
	 */
	public static boolean iscont(String c) {
		double d = 0.0;
		try {
			d = (new Double(c)).doubleValue();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Integer text is accepted first; otherwise a double whose value equals its int cast is
	 * accepted. For example "3.0" gives true, and "3.5" or "1e10" gives false, because the cast
	 * saturates at the int maximum.
	 */
	public static boolean isord(String c) {
		int d = 0;
		try {
			d = (new Integer(c)).intValue();
			return true;
		} catch (Exception e) {
			try {
				double dou = (new Double(c)).doubleValue();
				if (dou == ((int) dou)) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e1) {
				return false;
			}
		}
	}

	/**
	 * A categorial variable is returned as is, and an ordinal one is converted. Any other type
	 * ends in a caught cast exception and gives null; a null var casts without error and also
	 * gives null.
	 */
	public static CategorialVariable makeCat(Variable var) {
		try {
			CategorialVariable c = (CategorialVariable) var;
			return c;
		} catch (Exception e) {
			try {
				CategorialVariable c = ((OrdinalVariable) var).convertToCat();
				return c;
			} catch (Exception e1) {
				return null;
			}
		}
	}

	public static ContinuousVariable makeCont(Variable var) {
		try {
			ContinuousVariable c = (ContinuousVariable) var;
			return c;
		} catch (Exception e) {
			try {
				ContinuousVariable c = ((OrdinalVariable) var).convertToCont();
				return c;
			} catch (Exception e1) {
				return null;
			}
		}
	}

	/**
	 * Sorts frames into three groups: VarFrame, then SavePrintIntFrame, then all others. Each
	 * group is cascaded in 25-pixel diagonal steps from the top of its own third of the pane
	 * width. For a width of 900, the other frames start at x 0, variable frames at 300 and plot
	 * frames at 600.
	 */
	public static void arrangeDesktopNext(JDesktopPane pane) {
		Dimension d = pane.getSize();
		JInternalFrame[] fa = pane.getAllFrames();
		Vector vars = new Vector();
		Vector hard = new Vector();
		Vector plots = new Vector();

		for (int i = 0; i < fa.length; i++) {
			try {
				VarFrame f = (VarFrame) fa[i];
				vars.addElement(f);
			} catch (Exception e) {
				try {
					SavePrintIntFrame f = (SavePrintIntFrame) fa[i];
					plots.addElement(f);
				} catch (Exception e1) {
					hard.addElement(fa[i]);
				}
			}
		}
		int off = d.width / 3;
		int x = 0, y = 0;
		for (int i = 0; i < hard.size(); i++) {
			JInternalFrame f = (JInternalFrame) hard.elementAt(i);
			f.moveToFront();
			f.setLocation(new Point(x, y));
			x += 25;
			y += 25;
		}
		x = off;
		y = 0;
		for (int i = 0; i < vars.size(); i++) {
			JInternalFrame f = (JInternalFrame) vars.elementAt(i);
			f.moveToFront();
			f.setLocation(new Point(x, y));
			x += 25;
			y += 25;
		}
		x = 2 * off;
		y = 0;
		for (int i = 0; i < plots.size(); i++) {
			JInternalFrame f = (JInternalFrame) plots.elementAt(i);
			f.moveToFront();
			f.setLocation(new Point(x, y));
			x += 25;
			y += 25;
		}
	}

	/**
	 * Lays the other frames in one row at the top and the variable frames in a row beneath it. The
	 * plot frames are then tiled into whichever leftover region is larger: the strip right of both
	 * rows or the strip below them.
	 */
	public static void arrangeDesktopCascade(JDesktopPane pane) {
		Dimension d = pane.getSize();
		JInternalFrame[] fa = pane.getAllFrames();
		Vector vars = new Vector();
		Vector hard = new Vector();
		Vector plots = new Vector();

		for (int i = 0; i < fa.length; i++) {
			try {
				VarFrame f = (VarFrame) fa[i];
				vars.addElement(f);
			} catch (Exception e) {
				try {
					SavePrintIntFrame f = (SavePrintIntFrame) fa[i];
					plots.addElement(f);
				} catch (Exception e1) {
					hard.addElement(fa[i]);
				}
			}
		}
		int x = 0, y = 0, maxx = 0, maxy = 0;
		for (int i = 0; i < hard.size(); i++) {
			JInternalFrame f = (JInternalFrame) hard.elementAt(i);
			f.moveToFront();
			f.setLocation(new Point(x, y));
			x += f.getSize().width;
			maxy = Math.max(maxy, f.getSize().height);
		}
		maxx = x;
		x = 0;
		y = maxy;
		// Starting at maxy means that with no variable frames the lower edge equals the top row's
		// height.
		int maxy2 = maxy;
		for (int i = 0; i < vars.size(); i++) {
			JInternalFrame f = (JInternalFrame) vars.elementAt(i);
			f.moveToFront();
			f.setLocation(new Point(x, y));
			x += f.getSize().width;
			maxy2 = Math.max(maxy2, maxy + f.getSize().height);
		}
		maxx = Math.max(maxx, x);

		int xoff = 0, yoff = 0;
		// Compares the area of the right strip, (width - maxx) * height, with the area of the
		// bottom strip, width * (height - maxy2).
		if ((d.width - maxx) * d.height > d.width * (d.height - maxy2)) {
			yoff = 0;
			xoff = maxx;
		} else {
			yoff = maxy2;
			xoff = 0;
		}

		int c = 0;
		// A c-by-c grid is the smallest square that holds every plot. For example, 5 plots give c
		// = 3.
		c = (int) Math.ceil(Math.sqrt(plots.size()));
		// no plot frames to tile
		if (c == 0) {
			return;
		}
		// c is at least 1 here, so the division cannot be by zero.
		int w = (d.width - xoff) / c;
		int h = (d.height - yoff) / c;

		for (int i = 0; i < c; i++) {
			for (int j = 0; j < c; j++) {
				// Cells fill column by column, because i selects x and j selects y. With 5 plots
				// and c = 3, column 0 takes three frames, column 1 takes two, and the method then
				// returns.
				if ((i * c + j) >= plots.size()) {
					return;
				} else {
					JInternalFrame f = (JInternalFrame) plots.elementAt(i * c + j);
					f.moveToFront();
					f.reshape(i * w + xoff, j * h + yoff, w, h);
				}
			}
		}
	}

	/**
	 * Moves the entry at oldpos to just before the entry originally at newpos and writes the
	 * result back into the same array. newpos may equal array.length to move an entry to the end.
	 */
	public static void changeOrder(int oldpos, int newpos, int[] array) {
		if (oldpos == newpos) {
			return;
		}
		Vector v = new Vector();
		for (int i = 0; i < array.length; i++) {
			v.addElement(new Integer(array[i]));
		}
		if (oldpos > newpos) {
			Integer buffer = (Integer) v.elementAt(oldpos);
			v.removeElementAt(oldpos);
			v.insertElementAt(buffer, newpos);
		} else {
			Integer buffer = (Integer) v.elementAt(oldpos);
			v.removeElementAt(oldpos);
			// Removing an earlier entry shifts later ones left by one, hence newpos - 1. For
			// example, {10,20,30,40} moved from 0 to 3 gives {20,30,10,40}, and moved from 0 to 4
			// gives {20,30,40,10}.
			v.insertElementAt(buffer, newpos - 1);
		}
		for (int i = 0; i < array.length; i++) {
			array[i] = ((Integer) v.elementAt(i)).intValue();
		}
	}

	/**
	 * The file counts as an image when MapImage can load it. When info is given, it must hold at
	 * least four slots, and they receive a type label, the file name and two empty strings.
	 */
	public static boolean isImageFile(File f, String[] info) {
		if (MapImage.createMapImageFromFile(f.getAbsolutePath(), null) == null) {
			return false;
		}
		if (info != null) {
			info[0] = "VanGogh Image File";
			info[1] = f.getName();
			info[2] = "";
			info[3] = "";
		}
		return true;
	}

	/**
	 * The first line sets the column count, and every later line must split into the same number
	 * of whitespace tokens, so a blank line fails. An empty file makes StringTokenizer receive
	 * null, and the resulting exception gives false. info is filled even when a zero count then
	 * makes the result false.
	 */
	public static boolean isDataSetFile(File f, String[] info) {
		int t = 0;
		try (BufferedReader in = new BufferedReader(new FileReader(f.getAbsolutePath()))) {
			String line = in.readLine();
			StringTokenizer tok = new StringTokenizer(line);
			int len = 0, vars = 0;
			t = tok.countTokens();
			vars = t;
			while ((line = in.readLine()) != null) {
				tok = new StringTokenizer(line);
				if (t != tok.countTokens()) {
					return false;
				}
				len++;
			}
			if (info != null) {
				info[0] = "VanGogh DataSet File";
				info[1] = f.getName();
				info[2] = "#Vars : " + vars;
				info[3] = "#Cases: " + len;
			}
			return vars > 0 && len > 0;
		} catch (Exception eee) {
			return false;
		}
	}

	/**
	 * A line with exactly three tokens is a polygon header whose third token is the number of
	 * following point lines. Each point line may hold at most two tokens, and a line with more
	 * than three tokens fails. info is written without a null check, so a null array throws inside
	 * the try and gives false.
	 */
	public static boolean isMapFile(File f, String[] info) {
		int j = 0;
		try (BufferedReader in = new BufferedReader(new FileReader(f.getAbsolutePath()))) {
			String line = new String();
			int anzpol = 0;
			while ((line = in.readLine()) != null) {
				StringTokenizer tok = new StringTokenizer(line);
				String[] fel = new String[tok.countTokens()];
				// After the loop, j equals the line's token count, which the header test below
				// relies on.
				for (j = 0; tok.hasMoreTokens(); j++) {
					fel[j] = tok.nextToken();
				}
				if (j == 3) {
					int c = (new Integer(fel[2])).intValue();
					for (int i = 0; i < c; i++) {
						line = in.readLine();
						StringTokenizer tok2 = new StringTokenizer(line);
						String cc = new String();
						int z = 0;
						while (tok2.hasMoreTokens()) {
							cc = tok2.nextToken();
							z++;
						}
						if (z > 2) {
							return false;
						}
					}
					anzpol++;
				} else {
					if (j > 3) {
						return false;
					}
				}
			}
			info[0] = "VanGogh Polygon File";
			info[1] = f.getName();
			info[2] = "#Poly: " + anzpol;
			info[3] = "";
			return true;
		} catch (Exception eee) {
			System.out.println("" + eee);
			return false;
		}
	}

	/**
	 * Aligns the centre of fram with the centre of vangogh using integer halves. For example, a
	 * 200x100 frame over an 800x600 window at (100,50) goes to (400,300).
	 */
	public static void centerOnVanGogh(Container fram, Frame vangogh) {
		int wi = fram.getSize().width;
		int he = fram.getSize().height;
		Point p = new Point(
				(vangogh.getLocation().x + vangogh.getSize().width / 2
						- wi / 2),
				(vangogh.getLocation().y + vangogh.getSize().height / 2
						- he / 2));
		fram.setLocation(p);
	}
}
