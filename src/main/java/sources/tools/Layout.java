/*
 * Holds a named layout for direction links as ContinuousVariable columns: start and end
 * coordinates, plus zero, one or two transfer points that bend the line. The constructor fills the
 * fields from an array according to its length, and retVars packs them back into an array of the
 * same shape. The four endpoint setters set vollst once all four endpoints are non-null. The empty
 * flag changes only in the constructor or through setEmpty.
 */
package sources.tools;

import sources.ContinuousVariable;

public class Layout {
   
	private String name;
	/**
	 * Layout kind, compared with the constants below; the no-argument constructor sets
	 * SELF_LAYOUT.
	 */
	private int state = 0;
	// drawing data

	public boolean vollst = false;

	public static final int SELF_LAYOUT = 0, RANDOM_LAYOUT = 1, CIRCLE_LAYOUT = 2;

	/**
	 * Attributes for direction links
	 */
	// empty
	private boolean empty = true;
	// Coordinates
	private ContinuousVariable x1 = null, y1 = null, x2 = null, y2 = null;
	// points for one curved line
	private int transferPoints = 0;// 0 means straigth line
	/**
	 * Only the first transferPoints pairs are used, so tx2/ty2 matter only when transferPoints is
	 * 2.
	 */
	private ContinuousVariable tx1 = null, ty1 = null, tx2 = null, ty2 = null;

	/*
	 * constructor
	 */
	public Layout(String name1, ContinuousVariable[] vars, int state) {
		name = name1;
		this.state = state;
		// A null or zero-length array, or one with fewer than four entries, leaves the layout
		// empty with all coordinates null.
		if (vars != null && vars.length != 0) {
			// The checks add up: six entries take the endpoints and set transferPoints to 1 with
			// tx1/ty1 from entries 4 and 5; a fifth or seventh entry on its own is ignored.
			if (vars.length >= 4) {
				transferPoints = 0;
				this.empty = false;
				vollst = true;
				x1 = vars[0];
				y1 = vars[1];
				x2 = vars[2];
				y2 = vars[3];
			}
			if (vars.length >= 6) {
				transferPoints = 1;
				tx1= vars[4];
				ty1= vars[5];
			}
			// Eight or more entries pass all three blocks, so transferPoints ends at 2.
			if (vars.length >= 8) {
				transferPoints = 2;
				tx2= vars[6];
				ty2= vars[7];
			}
		}
	}
	/*
	 * Dummyconstructor
	 */
	public Layout() {

		state = SELF_LAYOUT;
		name = "LoadedLayout";
	}

	/*
	 * Return the variables of the CDL, or null if the layout is empty
	 */
	public ContinuousVariable[] retVars() {
		if (empty){
			return null;
		}
		System.out.println("geschafft");
		// the 4 coordinates and the points
		ContinuousVariable[] s = new ContinuousVariable[4 + transferPoints * 2];
		s[0] = x1;
		s[1] = y1;
		s[2] = x2;
		s[3] = y2;
		if (transferPoints > 0) {
			s[4] = tx1;
			s[5] = ty1;
		}
		if (transferPoints > 1) {
			s[6] = tx2;
			s[7] = ty2;
		}
		return s;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public ContinuousVariable getX1() {
		return x1;
	}
	public void setX1(ContinuousVariable x1) {
		this.x1 = x1;
		// This only ever sets vollst; setting a coordinate to null later does not clear it.
		if (x1 != null && x2 != null && y1 != null && y2 != null) {
			vollst = true;
		}
	}
	public ContinuousVariable getY1() {
		return y1;
	}
	public void setY1(ContinuousVariable y1) {
		this.y1 = y1;
		if (x1 != null && x2 != null && y1 != null && y2 != null) {
			vollst = true;
		}
	}
	public ContinuousVariable getX2() {
		return x2;
	}
	public void setX2(ContinuousVariable x2) {
		this.x2 = x2;
		if (x1 != null && x2 != null && y1 != null && y2 != null) {
			vollst = true;
		}
	}
	public ContinuousVariable getY2() {
		return y2;
	}
	public void setY2(ContinuousVariable y2) {
		this.y2 = y2;
		if (x1 != null && x2 != null && y1 != null && y2 != null) {
			vollst = true;
		}
	}
	public boolean isEmpty() {
		return empty;
	}
	public void setEmpty(boolean empty) {
		this.empty = empty;
	}
	public int getTransferPoints() {
		return transferPoints;
	}
	public void setTransferPoints(int transferPoints) {
		// Controls how many transfer-point pairs retVars copies out.
		this.transferPoints = transferPoints;
	}
	public ContinuousVariable getTx1() {
		return tx1;
	}
	public void setTx1(ContinuousVariable tx1) {
		this.tx1 = tx1;
	}
	public ContinuousVariable getTy1() {
		return ty1;
	}
	public void setTy1(ContinuousVariable ty1) {
		this.ty1 = ty1;
	}
	public ContinuousVariable getTx2() {
		return tx2;
	}
	public void setTx2(ContinuousVariable tx2) {
		this.tx2 = tx2;
	}
	public ContinuousVariable getTy2() {
		return ty2;
	}
	public void setTy2(ContinuousVariable ty2) {
		this.ty2 = ty2;
	}
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}

}
