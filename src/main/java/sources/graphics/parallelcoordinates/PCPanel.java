/*
 * Draws a parallel-coordinates plot in which each case is a Path polyline crossing vertical axis
 * rectangles, one per slot of sortfeld, where -1 marks an empty separator slot. The constructor
 * computes per-variable ranges, a shared range for ordinal and continuous variables, and sort
 * statistics, builds the popup menu, and then calls createRects. createRects lays out axes and
 * paths from the current size, axis order and scale mode, then calcweights sets stroke widths;
 * paint2 draws unselected cases first and selected ones on top. A mouse drag either selects cases
 * with a rubber band, combined with the existing selection according to dat.selectionState, or
 * moves an axis. Menu and toolbar actions change size, transparency, weighting, scale or order,
 * and each ends by setting update and calling repaint.
 */
package sources.graphics.parallelcoordinates;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JViewport;
import javax.swing.event.ListSelectionEvent;

import sources.CategorialVariable;
import sources.ContinuousVariable;
import sources.LDataSet;
import sources.OrdinalVariable;
import sources.Utils;
import sources.Variable;
import sources.graphics.PlotPanel;
import sources.gui.QueryDisplay;
import sources.gui.WeightVarAdder;
import sources.tools.Path;
import sources.tools.SelectionListener;
import sources.tools.SortFeld;
import sources.tools.Sortable;

/**
 *   Parallel Coordinates real Thing
 */
public class PCPanel extends PlotPanel implements SelectionListener,
		Sortable {

	/**
	 * Its screen location positions the weight-variable dialog.
	 */
	JInternalFrame parent;

	/**
	 * Plotted variables; vars[0].getCount() sizes every per-case array, so all variables are taken
	 * to have that many cases.
	 */
	Variable[] vars;

	// Variable types: 0 = categorial, 1 = ordinal, 2 = continuous
	int[] types;

	/**
	 * When true, ordinal and continuous axes share the range gmin..gmax; when false, each axis
	 * uses its own mins..maxs. Categorical axes always use their own 0..catsanz range.
	 */
	boolean samescale = true;

	boolean points = true;

	/**
	 * One polyline per case, rebuilt by createRects whenever size, order or scale changes.
	 */
	Path[] rects;
	
	/**
	 * Axis bars, 4 pixels wide and full height, one per sortfeld slot; they also serve as hit
	 * areas for tooltips and axis dragging.
	 */
	Rectangle[] lines;

	/**
	 * Per-variable lower bound; 0 for categorical variables, whose upper bound in maxs is the
	 * category count.
	 */
	double[] mins;

	double[] maxs;

	int[] catsanz;

	/**
	 * Shared range over ordinal and continuous variables only; both stay 0 when there are none.
	 */
	double gmax;

	double gmin;

	int alpha = 130; // Transparency of Points

	int psize = 1; // size of Points

	/**
	 * Drag mode: 0 none, 1 rubber-band selection, 2 moving an axis.
	 */
	int dragged = 0;

	/**
	 * Fixed corner of the rubber band, set when the drag starts.
	 */
	int bx, by;

	String bstr;

	/**
	 * Slot index in sortfeld of the axis being dragged.
	 */
	int bindex;

	java.awt.Point topleft;

	/**
	 * Display order: each entry is an index into vars, or -1 for a separator; separators make it
	 * longer than vars.
	 */
	int[] sortfeld;

	/**
	 * When true, unselected cases are neither drawn nor hit by tooltips or rubber bands.
	 */
	boolean onlysel = true;

	boolean weighted = false;

	ContinuousVariable weightvar;

	/**
	 * Largest weight value, divisor that scales weights to stroke widths.
	 */
	double weimax = 1.0;

	/**
	 * Per-case stroke width computed by calcweights.
	 */
	int[] psizes;

	/**
	 * Cap on weighted stroke width.
	 */
	int pmaxsize = 14;

	/**
	 * Marks cases whose width was clamped to pmaxsize; paint2 draws them again with a 1-pixel red
	 * overlay.
	 */
	boolean[] isfalse;

	Point lastAEvent = new Point(0,0);
	
	// Componenten fuer PopupMenu:
	JPopupMenu popmen = new JPopupMenu();

	/**
	 * Makes the two scale options mutually exclusive.
	 */
	ButtonGroup bg = new ButtonGroup();

	ButtonGroup bg2 = new ButtonGroup();

	/**
	 * Switches samescale off so every axis spans its own range.
	 */
	JRadioButtonMenuItem bar = new JRadioButtonMenuItem("All to Maximum");

	JRadioButtonMenuItem spi = new JRadioButtonMenuItem("Same Scale");

	JRadioButtonMenuItem wei = new JRadioButtonMenuItem("Points");

	JRadioButtonMenuItem cof = new JRadioButtonMenuItem("Boxes");

	JMenuItem addSep = new JMenuItem("Add Separator");
	
	JMenu sort = new JMenu("Sort");
	
	JMenuItem sortmean = new JMenuItem("Sort by Mean");

	JMenuItem sortmedian = new JMenuItem("Sort by Median");

	JMenuItem sortstd = new JMenuItem("Sort by Std. Error");

	JCheckBoxMenuItem only = new JCheckBoxMenuItem(
			"Show only Selected Cases");

	JMenuItem swei = new JMenuItem("Select Weight Variable");

	/**
	 * Sort keys indexed by variable; categorical variables get 0 for all three.
	 */
	double[] mean;

	double[] median;

	double[] sigma;

	/** Shows the dialog for choosing the weight variable
	 */
	public void showWAdder() {
		// The dialog opens at the parent frame's screen position; actionP's Weightvar branch takes
		// val1[0] as a new weight variable.
		new WeightVarAdder(dat, this, weightvar, parent.getLocationOnScreen())
				.show();
	}

	/**
	 *  Called from the Component when resized
	 */
	public void resized(){
		// Axis positions depend on width and y values on height, so both axes and paths must be
		// rebuilt.
		createRects();
		update=true;
		repaint();
	}
	
	/**
	 *  Sets the layout of the panel
	 */
	private final void initComponents() {
		setLayout(new BorderLayout());
	}

	/**
	 * Rebuilds axis bars and case paths for the current size; each value v maps to y = (max -
	 * v)/(max - min)*(height - 20) + 10, so the maximum sits at y = 10 and the minimum at height -
	 * 10.
	 */
	public void createRects() {
		int width = getSize().width;
		int height = getSize().height;
		int offset = 20;
		int space = 0;
		// A single slot is centred; otherwise 20-pixel margins at both ends, with the integer
		// remainder of the spacing left on the right. Example: width 440 with 5 slots gives space
		// 100 and axes centred at x = 20, 120, 220, 320, 420.
		if (sortfeld.length == 1) {
			offset = width / 2;
		} else {
			space = (width - 40) / (sortfeld.length - 1);
		}
		lines = new Rectangle[sortfeld.length];
		for (int i = 0; i < sortfeld.length; i++) {
			lines[i] = new Rectangle(offset-2, 0, 4, height);
			offset += space;
		}
		// Requires at least one slot that is not a separator, as the scan has no bound check.
		int f = 0; // the first axis that is no separator
		while (sortfeld[f] == -1) f++;
		if (samescale) {
			for (int i = 0; i < vars[0].getCount(); i++) {
				rects[i] = new Path();
				float x1 = lines[f].x+2;
				float y1 = 0;
				// Categorical cases are placed by their category's position in the shared SortFeld
				// for that variable, so reordering categories elsewhere moves them here. Position
				// k maps against 0..catsanz; k = 0 lands at height - 10, and the top at y = 10 is
				// never reached because k stays below catsanz.
				if (types[sortfeld[f]] == 0) {
					SortFeld sf2 = dat.getSelectioner()
							.getSortfeldforVar(vars[sortfeld[f]].getID());
					int k = sf2
							.getPosFrom(((CategorialVariable) vars[sortfeld[f]])
									.getCatsValueFrom(i));
					y1 = (float) ((maxs[sortfeld[f]] - k)
							/ (maxs[sortfeld[f]] - mins[sortfeld[f]])
							* (height - 20) + 10);
				}
				if (types[sortfeld[f]] == 1) {
					// Example of shared scale: height 220, gmin 0, gmax 10, value 5 gives 5/10*200
					// + 10 = 110.
					y1 = (float) ((gmax - ((OrdinalVariable) vars[sortfeld[f]])
							.getValueAt(i))
							/ (gmax - gmin) * (height - 20) + 10);
				}
				if (types[sortfeld[f]] == 2) {
					y1 = (float) ((gmax - ((ContinuousVariable) vars[sortfeld[f]])
							.getValueAt(i))
							/ (gmax - gmin) * (height - 20) + 10);
				}
				// The path starts at the first real axis; later separator slots are skipped, so
				// the line crosses their gap straight to the next axis.
				rects[i].moveTo(x1,y1);
				for (int j = f + 1; j < sortfeld.length; j++) {
					if (sortfeld[j] != -1) {
						float x = lines[j].x+2;
						float y = 0;
						if (types[sortfeld[j]] == 0) {
							SortFeld sf2 = dat.getSelectioner()
									.getSortfeldforVar(vars[sortfeld[j]].getID());
							int k = sf2
									.getPosFrom(((CategorialVariable) vars[sortfeld[j]])
											.getCatsValueFrom(i));
							y = (float) ((maxs[sortfeld[j]] - k)
									/ (maxs[sortfeld[j]] - mins[sortfeld[j]])
									* (height - 20) + 10);
						}
						if (types[sortfeld[j]] == 1) {
							y = (float) ((gmax - ((OrdinalVariable) vars[sortfeld[j]])
									.getValueAt(i))
									/ (gmax - gmin) * (height - 20) + 10);
						}
						if (types[sortfeld[j]] == 2) {
							y = (float) ((gmax - ((ContinuousVariable) vars[sortfeld[j]])
									.getValueAt(i))
									/ (gmax - gmin) * (height - 20) + 10);
						}
						
						rects[i].lineTo(x,y);
					}
				}
			}
		} else {
			for (int i = 0; i < vars[0].getCount(); i++) {
				rects[i] = new Path();
				float x1 = lines[f].x+2;
				float y1 = 0;
				if (types[sortfeld[f]] == 0) {
					SortFeld sf2 = dat.getSelectioner()
							.getSortfeldforVar(vars[sortfeld[f]].getID());
					int k = sf2
							.getPosFrom(((CategorialVariable) vars[sortfeld[f]])
									.getCatsValueFrom(i));
					y1 = (float) ((maxs[sortfeld[f]] - k)
							/ (maxs[sortfeld[f]] - mins[sortfeld[f]])
							* (height - 20) + 10);
				}
				if (types[sortfeld[f]] == 1) {
					y1 = (float) ((maxs[sortfeld[f]] - ((OrdinalVariable) vars[sortfeld[f]])
							.getValueAt(i))
							/ (maxs[sortfeld[f]] - mins[sortfeld[f]])
							* (height - 20) + 10);
				}
				if (types[sortfeld[f]] == 2) {
					y1 = (float) ((maxs[sortfeld[f]] - ((ContinuousVariable) vars[sortfeld[f]])
							.getValueAt(i))
							/ (maxs[sortfeld[f]] - mins[sortfeld[f]])
							* (height - 20) + 10);
				}
				rects[i].moveTo(x1,y1);				
				for (int j = f + 1; j < sortfeld.length; j++) {
					if (sortfeld[j] != -1) {
						float x  = lines[j].x+2;
						float y = 0;
						if (types[sortfeld[j]] == 0) {
							SortFeld sf2 = dat.getSelectioner()
									.getSortfeldforVar(vars[sortfeld[j]].getID());
							int k = sf2
									.getPosFrom(((CategorialVariable) vars[sortfeld[j]])
											.getCatsValueFrom(i));
							y = (float) ((maxs[sortfeld[j]] - k)
									/ (maxs[sortfeld[j]] - mins[sortfeld[j]])
									* (height - 20) + 10);
						}
						if (types[sortfeld[j]] == 1) {
							y = (float) ((maxs[sortfeld[j]] - ((OrdinalVariable) vars[sortfeld[j]])
									.getValueAt(i))
									/ (maxs[sortfeld[j]] - mins[sortfeld[j]])
									* (height - 20) + 10);
						}
						if (types[sortfeld[j]] == 2) {
							y = (float) ((maxs[sortfeld[j]] - ((ContinuousVariable) vars[sortfeld[j]])
									.getValueAt(i))
									/ (maxs[sortfeld[j]] - mins[sortfeld[j]])
									* (height - 20) + 10);
						}
						rects[i].lineTo(x,y);
					}
				}
			}
		}
		// Stroke widths are refreshed with the paths so paint2 finds matching sizes.
		calcweights();
	}

	/**
	 * Weighted width is weight / weimax * psize, truncated. Example: psize 10, pmaxsize 6, weimax
	 * 20, weight 15 gives 7, clamped to 6 and flagged in isfalse. Without weighting, every width
	 * is psize and nothing is flagged.
	 */
	public void calcweights() {
		if (weighted) {
			for (int i = 0; i < psizes.length; i++) {
				psizes[i] = (int) (weightvar.getValueAt(i) / weimax * psize);
				if (psizes[i] > pmaxsize) {
					psizes[i] = pmaxsize;
					isfalse[i] = true;
				} else {
					isfalse[i] = false;
				}
			}
		} else {
			Arrays.fill(psizes, psize);
			Arrays.fill(isfalse, false);
		}
	}

	/**
	 *  Draw the Parallel Coordinates without updating the Graphics
	 *@param  g  The Graphics to draw in
	 */
	public void paint2(Graphics g) {
		// Nothing to draw before createRects has run.
		if (lines == null)
			return;
		int width = getSize().width;
		int height = getSize().height;
		if (width == 0 || height == 0) {
			return;
		}
		Graphics2D g2 = (Graphics2D) g;
		// The background is repainted in full because paint2 redraws everything each time.
		g2.clearRect(0, 0, width, height);
		g2.setColor(dat.bgrColor);
		g2.fillRect(0, 0, width, height);
		g2.setColor(Color.black);
		for (int i = 0; i < sortfeld.length; i++) {
			g2.fill(lines[i]);
		}
		int red = dat.foreColor.getRed();
		int green = dat.foreColor.getGreen();
		int blue = dat.foreColor.getBlue();
		Color col = new Color(red, green, blue, alpha);
		g2.setColor(col);
		// Unselected cases are drawn only when onlysel is off, and before the selected ones so the
		// selection stays on top; both passes use the same alpha.
		for (int i = 0; i < vars[0].getCount(); i++) {
			if (!dat.getSelectioner().isselected(i) && !onlysel) {
				g2.setStroke(new BasicStroke(psizes[i]));
				rects[i].paint(g2);
				if (isfalse[i]) {
					// The thin red overlay on the thick stroke shows that this case's weighted
					// width was clamped.
					g2.setColor(Color.red);
					g2.setStroke(new BasicStroke(1));
					rects[i].paint(g2);
					g2.setColor(col);
				}
			}
		}
		red = dat.selColor.getRed();
		green = dat.selColor.getGreen();
		blue = dat.selColor.getBlue();
		col = new Color(red, green, blue, alpha);
		g2.setColor(col);
		// Selected cases are drawn regardless of onlysel.
		for (int i = 0; i < vars[0].getCount(); i++) {
			if (dat.getSelectioner().isselected(i)) {
				g2.setStroke(new BasicStroke(psizes[i]));
				rects[i].paint(g2);
				if (isfalse[i]) {
					g2.setColor(Color.red);
					g2.setStroke(new BasicStroke(1));
					rects[i].paint(g2);
					g2.setColor(col);
				}
			}
		}
	}

	public Variable[] createGroupVariables() {
		return null;
	}

	public int[] getIDs() {
		return null;
	}

	/**
	 *  Method called by the SelectionSaver when the Selection is changed
	 *@param  e  The ListSelectionEvent
	 */
	public void selectionChanged(ListSelectionEvent e) {
		// Selection only changes colours, so the paths are reused and only a redraw is requested.
		update = true;
		repaint();
	}

	/**
	 *  Implements Sortable, gets called when anything is sorted
	 *@param  i
	 */
	public void sortingChanged(int i) {
		// Categorical y positions come from the shared SortFeld, so any reorder requires
		// rebuilding the paths.
		createRects();
		update = true;
		repaint();
	}

	/**
	 * Method from Interface Actionlistener called by Toolbars and the Popup Menu
	 * @param val1 the first value to be passed
	 * @param val2 the second value to be passed
	 * @param val3 the tird value to be passed
	 * @param sel Who called the method
	 */
	public void actionP(String action, Object[] val1, int[] val2,
			double[] val3, SelectionListener sel) {
		// Every action applies only when sel is this panel. P changes base width and cap together;
		// A changes base width and lowers the cap to it; Al changes transparency.
		if (action.equals("Weightvar") && sel == this) {
			this.addWeightVar((ContinuousVariable) val1[0]);
		}
		if (action.equals("P+") && sel == this) {
			grc(1);
		}
		if (action.equals("P-") && sel == this) {
			grc(-1);
		}
		if (action.equals("P10+") && sel == this) {
			grc(10);
		}
		if (action.equals("P10-") && sel == this) {
			grc(-10);
		}
		if (action.equals("A+") && sel == this) {
			alphac2(1);
		}
		if (action.equals("A-") && sel == this) {
			alphac2(-1);
		}
		if (action.equals("A10+") && sel == this) {
			alphac2(10);
		}
		if (action.equals("A10-") && sel == this) {
			alphac2(-10);
		}
		if (action.equals("Al+") && sel == this) {
			alphac(1);
		}
		if (action.equals("Al-") && sel == this) {
			alphac(-1);
		}
		if (action.equals("Al10+") && sel == this) {
			alphac(10);
		}
		if (action.equals("Al10-") && sel == this) {
			alphac(-10);
		}
		if (action.equals("Options") && sel == this) {
			// Assumes the panel sits in a JViewport and shows the menu at the top-left of the
			// visible area.
			Rectangle vsRect = ((JViewport) getParent()).getViewRect();
			popmen.show(this, vsRect.x, vsRect.y);
		}
	}

	/**
	 *  Shows information about the lines or axis under the mouse,
	 *  or the popup menu if there is nothing
	 *@param  e  The mouse event
	 */
	public void showInfo(MouseEvent e) {
		// A case is hit when its path meets a square the size of its own stroke width centred on
		// the mouse; only visible cases count, and the square built before the loop is replaced
		// for each case.
		Rectangle rect = new Rectangle(e.getX() - psize / 2, e.getY() - psize
				/ 2, psize, psize);
		int st = -1;
		int anz = 0;
		for (int i = 0; i < rects.length; i++) {
			rect = new Rectangle(e.getX() - psizes[i] / 2, e.getY() - psizes[i]
					/ 2, psizes[i], psizes[i]);
			if (rects[i].intersects(rect)
					&& (dat.getSelectioner().isselected(i) || !onlysel)) {
				st = i;
				anz++;
			}
		}
		// An extra row is reserved for the weight when weighting is on.
		int woff = 0;
		if (this.weighted)
			woff = 1;
		// Exactly one hit: one row per slot, blank for separators, showing the values of case st.
		if (anz == 1) {
			String[] s = new String[sortfeld.length + woff];
			for (int i = 0; i < sortfeld.length; i++) {
				int c = sortfeld[i];
				if (c == -1) {
					s[i] = "";
				} else {
					s[i] = vars[c].getName() + ": "
							+ vars[c].getTextualRepresentation(st);
				}
			}
			if (this.weighted) {
				s[s.length - 1] = "Weight: " + weightvar.getName() + ": "
						+ weightvar.getTextualRepresentation(st);
			}
			new QueryDisplay(e.getX(), e.getY(), this, s, dat.bgrColor).show(
					this, e.getX(), e.getY());
		} else if (anz > 1) {
			String[] s = new String[1 + woff];
			s[0] = anz + " Points";
			if (this.weighted) {
				s[1] = "Weights: " + this.weightvar.getName();
			}
			new QueryDisplay(e.getX(), e.getY(), this, s, dat.bgrColor).show(
					this, e.getX(), e.getY());
		} else {
			// No case hit, so the axis bars are tested; outside any bar the popup menu opens.
			st = -1;
			for (int i= 0;i<lines.length;i++) {
				if (lines[i].contains(e.getPoint())) {
					st = i;
					break;
				}
			}
			if (st > -1) {
				if (sortfeld[st] == -1) {
					String[] s = new String[1];
					s[0] = "Separator";
					new QueryDisplay(e.getX(), e.getY(), this, s, dat.bgrColor)
							.show(this, e.getX(), e.getY());
				} else {
					String[] s = new String[1];
					s[0] = vars[sortfeld[st]].getName();
					new QueryDisplay(e.getX(), e.getY(), this, s, dat.bgrColor)
							.show(this, e.getX(), e.getY());
				}
			} else {
				this.popmen.show(this, e.getX(), e.getY());
			}
		}
	}

	/**
	 * A press on an axis bar starts an axis move; anywhere else starts a rubber band.
	 */
	public void startDrag(java.awt.Point p) {
		Rectangle vsRect = ((JViewport) getParent()).getViewRect();
		topleft = new Point(vsRect.x, vsRect.y);
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].contains(p)) {
				startDragS(p, i);
				return;
			}
		}
		startDragR(p);
	}

	public void startDragR(java.awt.Point p) {
		dragged = 1;
		bx = p.x;
		by = p.y;
	}

	public void startDragS(java.awt.Point p, int index) {
		dragged = 2;
		bindex = index;
	}

	/**
	 *  Dragging
	 *@param  p  Actual painting Point
	 */
	public void drag(java.awt.Point p) {
		// Each step blits the buffered image bfgIm at the view origin, erasing the previous rubber
		// band or bar, then draws the current one directly without a repaint.
		if (dragged == 2 || dragged == 1) {
			Rectangle vsRect = ((JViewport) getParent()).getViewRect();
			Graphics g = getGraphics();
			g.drawImage(bfgIm, vsRect.x, vsRect.y, this);
			if (dragged == 1) {
				int xx = Math.min(p.x, bx);
				int yy = Math.min(p.y, by);
				int bb = Math.max(p.x, bx) - xx;
				int hh = Math.max(p.y, by) - yy;
				g.drawRect(xx, yy, bb, hh);
			}
			if (dragged == 2) {
				((Graphics2D) g).fill(new Rectangle(p.x-2, 0, 4,
						getSize().height));
			}
			g.dispose();
		}
	}

	/**
	 *  Stop Dragging mode and in case of moving a separator change the order of
	 *  the varibles an refit rects to new Order
	 */
	public void endDrag(java.awt.Point p) {
		if (dragged == 1) {
			// Corners are normalised so dragging in any direction gives a positive size. Example:
			// from (50,80) to (10,20) gives the rectangle (10,20,40,60).
			int xx = Math.min(p.x, bx);
			int yy = Math.min(p.y, by);
			int bb = Math.max(p.x, bx) - xx;
			int hh = Math.max(p.y, by) - yy;
			Rectangle rc = new Rectangle(xx, yy, bb, hh);
			boolean[] selection = new boolean[vars[0].getCount()];
			for (int i = 0; i < selection.length; i++) {
				if (rects[i].intersects(rc)
						&& (dat.getSelectioner().isselected(i) || !onlysel)) {
					selection[i] = true;
				}
			}
			// selectionState 1 unions with the current selection, 2 intersects, 3 takes the
			// exclusive or, 4 removes the hit cases; any other value replaces the selection.
			if (dat.selectionState == 1) {
				boolean[] selected = dat.getSelectioner().getSelected();
				for (int i = 0; i < selected.length; i++) {
					selection[i] = selection[i] || selected[i];
				}
			}
			if (dat.selectionState == 2) {
				boolean[] selected = dat.getSelectioner().getSelected();
				for (int i = 0; i < selected.length; i++) {
					selection[i] = selection[i] && selected[i];
				}
			}
			if (dat.selectionState == 3) {
				boolean[] selected = dat.getSelectioner().getSelected();
				for (int i = 0; i < selected.length; i++) {
					selection[i] = selection[i] ^ selected[i];
				}
			}
			if (dat.selectionState == 4) {
				boolean[] selected = dat.getSelectioner().getSelected();
				for (int i = 0; i < selected.length; i++) {
					selection[i] = selected[i] && !selection[i];
				}
			}
			dat.getSelectioner().setSelection(selection);
		}
		if (dragged == 2) {
			// The drop slot stays bindex unless the axis passes a neighbour. Example: bars at x =
			// 18, 118, 218, 318, 418, bindex 1, drop at 350: the left scan finds nothing, the
			// right scan stops at i = 3, giving in = 4.
			int in = bindex;
			for (int i = 0; i < bindex; i++) {
				if (p.x < lines[i].x) {
					in = i;
					break;
				}
			}
			for (int i = lines.length - 1; i > bindex; i--) {
				if (p.x > lines[i].x) {
					in = i + 1; // changeOrder puts it before this position
					break;
				}
			}
			System.out.println("begin:" + bindex + "  end:" + in);
			Utils.changeOrder(bindex, in, sortfeld);
			createRects();
		}
		dragged = 0;
		update = true;
		repaint();
	}

	/**
	 *  Add a Separator at Point p
	 *@param  p  at position
	 */
	public void addSeparator(java.awt.Point p) {
		// Starts at 1 so a separator is never placed before the first axis; it goes in front of
		// the first bar right of p, and nothing is inserted when p lies right of every bar.
		// Example: [0,1,2] with p between bars 1 and 2 becomes [0,1,-1,2].
		for (int i = 1; i < sortfeld.length; i++) {
			if (p.x < lines[i].x) {
				int[] sf2 = new int[sortfeld.length + 1];
				System.arraycopy(sortfeld, 0, sf2, 0, i);
				sf2[i] = -1;
				System.arraycopy(sortfeld, i, sf2, i + 1, sortfeld.length - i);
				sortfeld = sf2;
				break;
			}
		}
		createRects();
		update = true;
		repaint();
	}

	/**
	 * Base width and cap move together, each kept at least 2.
	 */
	public void grc(int i) {
		psize += i;
		pmaxsize += i;
		psize = Math.max(psize, 2);
		pmaxsize = Math.max(pmaxsize, 2);
		update = true;
		calcweights();
		repaint();
	}

	/**
	 * Transparency is kept within 1..255, the range Color accepts for alpha.
	 */
	public void alphac(int i) {
		alpha += i;
		if (alpha < 1)
			alpha = 1;
		if (alpha > 255)
			alpha = 255;
		update = true;
		repaint();
	}

	/**
	 * Lowers the cap to the base width, so weighted strokes cannot exceed psize.
	 */
	public void alphac2(int i) {
		psize += i;
		psize = Math.max(psize, 2);
		pmaxsize = Math.min(pmaxsize, psize);
		update = true;
		calcweights();
		repaint();
	}

	public void addWeightVar(Variable v) {
		// A null result from Utils.makeCont turns weighting off with a neutral divisor of 1.
		this.weightvar = Utils.makeCont(v);
		if (weightvar == null) {
			weighted = false;
			weimax = 1.0;
		} else {
			weighted = true;
			weimax = weightvar.getMaximum();
		}
		update = true;
		calcweights();
		createTTImage();
		repaint();
	}
	
	public void sort(boolean decrease) {
		
	}

	/**
	 *  Sorts the axes between each two separators by this statistic of their variables
	 *@param  stat  the statistic, by variable
	 */
	void sortBetweenSeparators(double[] stat) {
		// Each run of slots between separators, or the ends of sortfeld, is passed to
		// Utils.quicksort2 as the index range s..i-1; separators stay in place. Example:
		// [2,0,-1,1,3] sorts slots 0..1 and 3..4. Adjacent separators give an empty range with s
		// greater than i - 1.
		int s = 0;
		for (int i = 0; i <= sortfeld.length; i++) {
			if (i == sortfeld.length || sortfeld[i] == -1) {
				Utils.quicksort2(s, i - 1, stat, sortfeld, true);
				s = i + 1;
			}
		}
	}

	public void sortMean() {
		sortBetweenSeparators(mean);
		createRects();
		update = true;
		repaint();
	}

	public void sortMedian() {
		sortBetweenSeparators(median);
		createRects();
		update = true;
		repaint();
	}

	public void sortStd() {
		sortBetweenSeparators(sigma);
		createRects();
		update = true;
		repaint();
	}

	/**
	 * Per-case arrays are sized from vars[0]; lines here is only a placeholder until createRects
	 * rebuilds it.
	 */
	public PCPanel(LDataSet data, Variable[] vars, int[] types, JInternalFrame parent) {
		this.vars = vars;
		dat = data;
		this.parent = parent;
		this.types = types;
		rects = new Path[vars[0].getCount()];
		psizes = new int[vars[0].getCount()];
		isfalse = new boolean[vars[0].getCount()];
		lines = new Rectangle[vars.length];
		mins = new double[vars.length];
		maxs = new double[vars.length];
		// The first ordinal or continuous variable seeds gmax and gmin so that the initial zeros
		// do not widen the shared range.
		boolean allSet = false;
		catsanz = new int[vars.length];
		for (int i = 0; i < vars.length; i++) {
			if (types[i] == 0) {
				catsanz[i] = ((CategorialVariable) vars[i]).getCatsAnz();
				mins[i] = 0;
				maxs[i] = catsanz[i];
			}
			if (types[i] == 1) {
				maxs[i] = ((OrdinalVariable) vars[i]).getMaximum();
				mins[i] = ((OrdinalVariable) vars[i]).getMinimum();
				if (!allSet) {
					gmax = maxs[i];
					gmin = mins[i];
					allSet = true;
				}
				gmax = Math.max(gmax, maxs[i]);
				gmin = Math.min(gmin, mins[i]);
			}
			if (types[i] == 2) {
				maxs[i] = ((ContinuousVariable) vars[i]).getMaximum();
				mins[i] = ((ContinuousVariable) vars[i]).getMinimum();
				if (!allSet) {
					gmax = maxs[i];
					gmin = mins[i];
					allSet = true;
				}
				gmax = Math.max(gmax, maxs[i]);
				gmin = Math.min(gmin, mins[i]);
			}
		}

		// Constructing PopupMenu:

		bg.add(bar);
		// The defaults match the fields: Same Scale for samescale = true and the check box for
		// onlysel = true.
		bg.add(spi);
		spi.setSelected(true);
		wei.setSelected(true);
		popmen.add(bar);
		popmen.add(spi);
		popmen.add(new JPopupMenu.Separator());
		popmen.add(only);
		only.setSelected(true);
		popmen.add(new JPopupMenu.Separator());
		popmen.add(sort);
		popmen.add(new JPopupMenu.Separator());
		popmen.add(swei);
		sort.add(sortmean);
		sort.add(sortmedian);
		sort.add(sortstd);

		// END: Constructing PopupMenu:

		bar.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				samescale = false;
				createRects();
				update = true;
				repaint();
			}
		});

		spi.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				samescale = true;
				createRects();
				update = true;
				repaint();
			}
		});

		cof.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
			}
		});
		wei.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
			}
		});
		addSep.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				addSeparator(lastAEvent);
				createRects();
				repaint();
			}
		});
		sortstd.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				sortStd();
			}
		});
		sortmean.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				sortMean();
			}
		});
		sortmedian.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				sortMedian();
			}
		});
		only.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				onlysel = only.isSelected();
				update = true;
				repaint();
			}
		});
		swei.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent e) {
				showWAdder();
			}
		});

		addComponentListener(new PCPanelComponentListener(this));
		addMouseListener(new PCPanelMouseListener(this));
		addMouseMotionListener(new PCPanelMouseMotionListener(this));

		// Initial order is the identity, with no separators.
		sortfeld = new int[vars.length];
		for (int i = 0; i < sortfeld.length; i++) {
			sortfeld[i] = i;
		}

		mean = new double[sortfeld.length];
		median = new double[sortfeld.length];
		sigma = new double[sortfeld.length];
		for (int i = 0; i < mean.length; i++) {
			// Categorical variables all get 0, so they tie when sorting.
			if (types[i] == 0) {
				mean[i] = 0.0;
				median[i] = 0.0;
				sigma[i] = 0.0;
			}
			if (types[i] == 1) {
				// Ordinal mean and sigma come from a continuous conversion, while the median is
				// read directly.
				mean[i] = ((OrdinalVariable) vars[i]).convertToCont().getMean();
				median[i] = ((OrdinalVariable) vars[i]).getMedian();
				sigma[i] = ((OrdinalVariable) vars[i]).convertToCont().getSigma();
			}
			if (types[i] == 2) {
				mean[i] = ((ContinuousVariable) vars[i]).getMean();
				median[i] = ((ContinuousVariable) vars[i]).getMedian();
				sigma[i] = ((ContinuousVariable) vars[i]).getSigma();
			}
		}

		// Must run last, as it needs sortfeld and the ranges; it uses the size at construction
		// time, and resized rebuilds the plot for later sizes.
		createRects();
	}
}
