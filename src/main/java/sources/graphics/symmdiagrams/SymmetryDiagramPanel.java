/*
 * Draws a symmetry diagram for two categorical variables that share category names, and lets the
 * user select records from it. The categories of both variables are mapped to one index range.
 * Records are then counted, or their weights summed, into a square cross table, with a second
 * table for selected records only. Each pair of mirrored cells is drawn as a point, shaded by its
 * selected share. The point sits at the two cell values in the diagonal view, or at their mean and
 * half difference in the Tukey view. Dragging a band selects the records behind the points inside
 * it, and a popup shows either the values of the point under the mouse or an options menu.
 */
package sources.graphics.symmdiagrams;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.ButtonGroup;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

import sources.CategorialVariable;
import sources.ContinuousVariable;
import sources.LDataSet;
import sources.Utils;
import sources.Variable;
import sources.graphics.PlotPanel;
import sources.gui.QueryDisplay;
import sources.gui.WeightVarAdder;

/**
 * Acts as a SelectionListener, so changes to the shared selection only rebuild the selected-record
 * table and repaint.
 */
public class SymmetryDiagramPanel extends PlotPanel
        implements sources.tools.SelectionListener {

    /**
     * Shown by the Options action or by a popup click on empty space; it holds the weight item and
     * the two diagram-type items.
     */
    JPopupMenu popmen = new JPopupMenu();
    JMenuItem wei = new JMenuItem("Add Weight Variable");
    JRadioButtonMenuItem norm = new JRadioButtonMenuItem("Diagonal SymDiagram");
    JRadioButtonMenuItem twoK = new JRadioButtonMenuItem("Tukey SymDiagram");
    /**
     * b1 keeps the two diagram-type items mutually exclusive; b2 does the same for abs and rel.
     */
    ButtonGroup b1 = new ButtonGroup();
    JRadioButtonMenuItem abs = new JRadioButtonMenuItem("Absolute Difference");
    JRadioButtonMenuItem rel = new JRadioButtonMenuItem("Relative Difference");
    ButtonGroup b2 = new ButtonGroup();
    JInternalFrame parent;

    /**
     * n1 supplies the row categories and n2 the column categories; record i is read from both, so
     * they must describe the same records.
     */
    CategorialVariable n1, n2;
    /**
     * min stays 0 in the code shown, so both axes start at zero; max is the largest cell of vv and
     * max2 the largest half difference, used as the vertical half range of the Tukey view.
     */
    double max = 0, min = 0, max2 = 0, min2 = 0;
    /**
     * match[k] is the table index for category k of n2: n1's index for the category of the same
     * name, otherwise an index from nr1 upward.
     */
    int[] match;
    /**
     * moren2 counts the n2 categories with no namesake in n1, so both tables are (nr1 + moren2)
     * square.
     */
    int nr1, nr2, moren2;
    /**
     * vv[a][b] holds the count or weight sum of records with n1 index a and matched n2 index b;
     * selvv holds the same for selected records only.
     */
    double[][] vv;
    double[][] selvv;
    /**
     * alpha is the point opacity, kept in 1..255 by alphac; psize is the point diameter in pixels,
     * never below 2 after grc.
     */
    int alpha = 130, psize = 14;
    boolean weighted = false;
    sources.ContinuousVariable weight = null;
    // 1 = Tukey diagram (mean vs. half difference), 0 = diagonal diagram
    int state = 1;
    /**
     * Set to true by the abs item and false by the rel item.
     */
    boolean abso = true;
    /**
     * 1 between startDragR and endDrag; drag and endDrag do nothing otherwise, so a release
     * without a band press is ignored.
     */
    int dragged = 0;
    /**
     * bx, by anchor the rubber band at the press point; xalt, yalt keep where the mouse last
     * entered.
     */
    int bx, by, xalt, yalt;
    java.awt.Point topleft;

    /**
     * Must run after n1, n2 and dat are set. Example: n1 categories {a, b} and n2 categories {b,
     * c} give match = {1, 2} and moren2 = 1, so the tables are 3 by 3 and c takes index 2, which
     * n1 rows never fill.
     */
    private final void create() {
        nr1 = n1.getCatsAnz();
        nr2 = n2.getCatsAnz();
        match = new int[nr2];
        moren2 = 0;
        int cc;
        // map the categories of n2 onto those of n1; unknown ones get indices after nr1
        for (int i = 0; i < nr2; i++) {
            cc = n1.getCatNumberFromName(n2.getNamefromCat(i));
            if (cc == -1) {
                match[i] = moren2 + nr1;
                moren2++;
            } else {
                match[i] = cc;
            }
        }
        // Builds both tables and the axis maxima, so paint23 can read them afterwards.
        createValues(false);

    }

    @Override
    public void paint2(Graphics g) {
        if ((this.getSize().width == 0) || (this.getSize().height == 0)) {
            return;
        }
        java.awt.Rectangle vsRect = ((javax.swing.JViewport) getParent()).getViewRect();
        paint23(g, vsRect);
    }

    /**
     * Draws one point per ordered cell pair (i, j), so each off-diagonal pair appears twice:
     * mirrored across the diagonal in the diagonal view, and at plus and minus the half difference
     * in the Tukey view. vsRect is in component coordinates; createTTImage passes the whole
     * component.
     */
    public void paint23(Graphics g, java.awt.Rectangle vsRect) {
        if ((this.getSize().width == 0) || (this.getSize().height == 0)) {
            return;
        }
        // Widened by psize on each side so ovals that cross the view edge are still cleared and
        // drawn.
        java.awt.Rectangle vsRectE = new java.awt.Rectangle(vsRect.x - psize, vsRect.y - psize, vsRect.width + 2 * psize, vsRect.height + 2 * psize);
        g.clearRect(vsRectE.x, vsRectE.y, vsRectE.width, vsRectE.height);

        g.setColor(dat.bgrColor);
        g.fillRect(vsRectE.x, vsRectE.y, vsRectE.width, vsRectE.height);

        double x = 0, y = 0;

        double sum = 0, ssum = 0, nssum = 0;
        for (int i = 0; i < nr1 + moren2; i++) {
            for (int j = 0; j < nr1 + moren2; j++) {
                x = vv[i][j];
                y = vv[j][i];
                sum = x + y;
                ssum = selvv[i][j] + selvv[j][i];
                // With a nonzero sum, ssum and nssum become the selected and unselected shares,
                // adding up to 1; e.g. 10 records with 4 selected give 0.4 and 0.6. An empty pair
                // gets 0 for both and is drawn black at the current alpha.
                if (sum != 0) {
                    nssum = sum - ssum;
                    ssum /= sum;
                    nssum /= sum;
                } else {
                    nssum = 0;
                    ssum = 0;
                }
                double miny = min;

                int xx = 0, yy = 0;
                if (state == 1) {
                    // Tukey view: x is the mean of the two cells and y half their difference, on a
                    // vertical range from -max2 to max2, so symmetric pairs lie on the centre
                    // line; cells 30 and 10 give x 20 and y 10.
                    y = (x - y) / 2;
                    x = sum / 2;
                    min2 = -max2;
                    // A 20-pixel margin is kept on each side, and psize/2 is subtracted so the
                    // oval is centred on the value: width 440, max 100 and x 50 give 200 + 20 - 7
                    // = 213 with psize 14, centre 220.
                    xx = (int) (((x - min) / (max - min)) * (getSize().width - 40)) - psize / 2 + 20;
                    yy = (int) (((max2 - y) / (max2 - min2)) * (getSize().height - 40)) - psize / 2 + 20;
                }

                if (state == 0) {
                    xx = (int) (((x - min) / (max - min)) * (getSize().width - 40)) - psize / 2 + 20;
                    // The vertical value is taken from max downward so larger values sit higher on
                    // screen.
                    yy = (int) (((max - y) / (max - min)) * (getSize().height - 40)) - psize / 2 + 20;
                }

                // Only ovals whose top-left corner lies in the widened rectangle are drawn.
                if (vsRectE.contains(xx, yy)) {

                    int r = dat.foreColor.getRed();
                    int gg = dat.foreColor.getGreen();
                    int b = dat.foreColor.getBlue();

                    int sr = dat.selColor.getRed();
                    int sgg = dat.selColor.getGreen();
                    int sb = dat.selColor.getBlue();
                    // blend foreground and selection colour by the selected share
                    g.setColor(new Color((int) (r * nssum + sr * ssum), (int) (gg * nssum + sgg * ssum), (int) (b * nssum + sb * ssum), alpha));

                    g.fillOval(xx, yy, psize, psize);
                }

            }
        }

    }

    private final void initComponents() {
        this.setLayout(new java.awt.BorderLayout());

    }

    /**
     * With onlySel true, vv is kept and only selvv is rebuilt, which is all a selection change
     * needs; the record loop and maxima scan still run. The row index is n1's category value as
     * is, while the column goes through match.
     */
    public void createValues(boolean onlySel) {
        if (!onlySel) {
            vv = new double[nr1 + moren2][nr1 + moren2];
        }
        selvv = new double[nr1 + moren2][nr1 + moren2];

        for (int i = 0; i < n1.getCount(); i++) {
            if (!onlySel) {
                if (weighted) {
                    vv[n1.getCatsValueFrom(i)][match[n2.getCatsValueFrom(i)]] += weight.getValueAt(i);
                } else {
                    vv[n1.getCatsValueFrom(i)][match[n2.getCatsValueFrom(i)]] += 1;
                }
            }
            if (dat.getSelectioner().isselected(i)) {
                if (weighted) {
                    selvv[n1.getCatsValueFrom(i)][match[n2.getCatsValueFrom(i)]] += weight.getValueAt(i);
                } else {
                    selvv[n1.getCatsValueFrom(i)][match[n2.getCatsValueFrom(i)]] += 1;
                }
            }
        }

        // Both (i, j) and (j, i) are visited, so max2 ends as the largest absolute half
        // difference; cells 30 and 10 give 10 from the (30, 10) order.
        max = 0;
        max2 = 0;
        for (int i = 0; i < nr1 + moren2; i++) {
            for (int j = 0; j < nr1 + moren2; j++) {
                max = Math.max(max, vv[i][j]);
                max2 = Math.max(max2, (vv[i][j] - vv[j][i]) / 2);

            }
        }
        if (max2 == 0) {
            max2 = 1; // symmetric table: all points lie on the centre line
        }
    }

    @Override
    public Variable[] createGroupVariables() {
        return null;
    }

    @Override
    public int[] getIDs() {
        return null;
    }

    /**
     * Called from the component listener; flags a redraw and repaints.
     */
    public void resized() {
        update = true;
        repaint();
    }

    public void startDrag(java.awt.Point p) {
        startDragR(p);
    }

    /**
     * Records the press point as the band anchor and the viewport's top-left corner in topleft.
     */
    public void startDragR(java.awt.Point p) {
        dragged = 1;
        java.awt.Rectangle vsRect = ((javax.swing.JViewport) getParent()).getViewRect();
        topleft = new java.awt.Point(vsRect.x, vsRect.y);
        bx = p.x;
        by = p.y;
    }

    /**
     * Draws the rubber band straight onto the component while the mouse moves.
     */
    public void drag(java.awt.Point p) {
        if (dragged != 1) {
            return;
        }
        java.awt.Rectangle vsRect = ((javax.swing.JViewport) getParent()).getViewRect();
        Graphics g = getGraphics();
        // Drawing bfgIm at the viewport corner paints over the band from the previous drag event
        // before the new outline is drawn.
        g.drawImage(bfgIm, vsRect.x, vsRect.y, this);
        int xx = Math.min(p.x, bx);
        int yy = Math.min(p.y, by);
        int bb = Math.max(p.x, bx);
        int hh = Math.max(p.y, by);
        g.drawRect(xx, yy, bb - xx, hh - yy);
        g.dispose();
    }

    /**
     * Marks every record whose cell pair has either of its two drawn points inside the band, then
     * merges this with the current selection according to dat.selectionState.
     */
    public void endDrag(java.awt.Point p) {
        if (dragged != 1) {
            return;
        }
        int xx = Math.min(p.x, bx);
        int yy = Math.min(p.y, by);
        int bb = Math.max(p.x, bx) - xx;
        int hh = Math.max(p.y, by) - yy;
        // A zero-sized band is widened to 1, because a Rectangle of zero width contains no point;
        // a plain click then tests only the pixel under it.
        if (bb == 0) {
            bb = 1;
        }
        if (hh == 0) {
            hh = 1;
        }
        java.awt.Rectangle rr = new java.awt.Rectangle(xx, yy, bb, hh);
        boolean[] erg = new boolean[n1.getCount()];
        double x = 0, y = 0;
        for (int i = 0; i < n1.getCount(); i++) {
            x = vv[n1.getCatsValueFrom(i)][match[n2.getCatsValueFrom(i)]];
            y = vv[match[n2.getCatsValueFrom(i)]][n1.getCatsValueFrom(i)];
            // These tests use the oval centre, without the offset paint23 subtracts, and check
            // both the point and its mirror, since paint23 draws each pair both ways.
            if (state == 0) {
                if (rr.contains((int) (((x - min) / (max - min)) * (getSize().width - 40)) + 20, (int) (((max - y) / (max - min)) * (getSize().height - 40)) + 20)) {
                    erg[i] = true;
                }
                if (rr.contains((int) (((y - min) / (max - min)) * (getSize().width - 40)) + 20, (int) (((max - x) / (max - min)) * (getSize().height - 40)) + 20)) {
                    erg[i] = true;
                }
            }
            if (state == 1) {
                double sum = x + y;
                y = (x - y) / 2;
                x = sum / 2;
                min2 = -max2;
                if (rr.contains((int) (((x - min) / (max - min)) * (getSize().width - 40)) + 20, (int) (((max2 - y) / (max2 - min2)) * (getSize().height - 40)) + 20)) {
                    erg[i] = true;
                }
                // max2 + y is the screen position of the mirror point at minus the half
                // difference.
                if (rr.contains((int) (((x - min) / (max - min)) * (getSize().width - 40)) + 20, (int) (((max2 + y) / (max2 - min2)) * (getSize().height - 40)) + 20)) {
                    erg[i] = true;
                }
            }

        }

        boolean v[];

        // State 1 adds to the current selection, 2 intersects, 3 toggles by exclusive or, 4
        // removes the new records from it; any other value replaces it. These loops assume
        // getSelected has one entry per record.
        if (dat.selectionState == 1) {
            v = dat.getSelectioner().getSelected();
            for (int i = 0; i < v.length; i++) {
                erg[i] = (erg[i] || v[i]);
            }
        }
        if (dat.selectionState == 2) {
            v = dat.getSelectioner().getSelected();
            for (int i = 0; i < v.length; i++) {
                erg[i] = (erg[i] && v[i]);
            }
        }
        if (dat.selectionState == 3) {
            v = dat.getSelectioner().getSelected();
            for (int i = 0; i < v.length; i++) {
                erg[i] = (erg[i] ^ v[i]);
            }
        }
        if (dat.selectionState == 4) {
            v = dat.getSelectioner().getSelected();
            for (int i = 0; i < v.length; i++) {
                erg[i] = (v[i] && !erg[i]);
            }
        }

        dat.getSelectioner().setSelection(erg);

        dragged = 0;

        update = true;
        repaint();
    }

    /**
     * Tests the points under a circle of diameter psize around the mouse. One hit shows its two
     * directed cell values, record counts and difference; several hits show only their number; no
     * hit opens the options menu.
     */
    public void showInfo(java.awt.event.MouseEvent e) {
        java.awt.geom.Ellipse2D.Float rr = new java.awt.geom.Ellipse2D.Float(e.getX() - psize / 2, e.getY() - psize / 2, psize, psize);
        double weix = 0, weiy = 0;
        boolean ob = false;

        String nam1 = new String();
        String nam2 = new String();
        int st = -1;
        int anz = 0, anz2 = 0, anz3 = 0;
        double x = 0, y = 0;
        // Once a point is hit, its cell is marked, and later records of that cell or its mirror
        // are only tallied into anz2 and anz3 rather than tested again. Which tally belongs to the
        // hit cell depends on whether the direct or mirror point was hit; diagonal cells count in
        // both.
        boolean[][] was = new boolean[nr1 + moren2][nr1 + moren2];
        for (int i = 0; i < n1.getCount(); i++) {
            int z1 = n1.getCatsValueFrom(i);
            int z2 = match[n2.getCatsValueFrom(i)];
            if (was[z1][z2]) {
                anz2++;
            } else if (was[z2][z1]) {
                anz3++;
            } else {
                x = vv[z1][z2];
                y = vv[z2][z1];
                // Pairs whose two cells are both zero are not tested; with weights, a record's own
                // cell can still be zero.
                if (x != 0 || y != 0) {
                    // The first branch tests the direct point and sets ob; the else branch tests
                    // the mirror point.
                    if (state == 0) {
                        if (rr.contains((int) (((x - min) / (max - min)) * (getSize().width - 40)) + 20, (int) (((max - y) / (max - min)) * (getSize().height - 40)) + 20)) {
                            st = i;
                            weix = x;
                            weiy = y;
                            nam1 = n1.getTextualRepresentation(i);
                            nam2 = n2.getTextualRepresentation(i);
                            anz++;
                            anz2++;
                            if (z1 == z2) {
                                anz3++;
                            }
                            was[z1][z2] = true;
                            ob = true;
                        } else if (rr.contains((int) (((y - min) / (max - min)) * (getSize().width - 40)) + 20, (int) (((max - x) / (max - min)) * (getSize().height - 40)) + 20)) {
                            st = i;
                            weix = x;
                            weiy = y;
                            nam1 = n1.getTextualRepresentation(i);
                            nam2 = n2.getTextualRepresentation(i);
                            anz++;
                            anz3++;
                            if (z1 == z2) {
                                anz2++;
                            }
                            was[z2][z1] = true;

                        }
                    }
                    if (state == 1) {
                        double sum = x + y;
                        double yn = (x - y) / 2;
                        double xn = sum / 2;
                        min2 = -max2;
                        if (rr.contains((int) (((xn - min) / (max - min)) * (getSize().width - 40)) + 20, (int) (((max2 - yn) / (max2 - min2)) * (getSize().height - 40)) + 20)) {
                            st = i;
                            weix = x;
                            weiy = y;
                            nam1 = n1.getTextualRepresentation(i);
                            nam2 = n2.getTextualRepresentation(i);
                            anz++;
                            anz2++;
                            if (z1 == z2) {
                                anz3++;
                            }
                            was[z1][z2] = true;
                            ob = true;
                        } else if (rr.contains((int) (((xn - min) / (max - min)) * (getSize().width - 40)) + 20, (int) (((max2 + yn) / (max2 - min2)) * (getSize().height - 40)) + 20)) {
                            st = i;
                            weix = x;
                            weiy = y;
                            nam1 = n1.getTextualRepresentation(i);
                            nam2 = n2.getTextualRepresentation(i);
                            anz++;
                            anz3++;
                            if (z1 == z2) {
                                anz2++;
                            }
                            was[z2][z1] = true;
                        }
                    }

                }
            }
        }
        // The point counts are numbers of records even when weighted, while weix and weiy are
        // table values. When ob is false the mirror point was hit, so the lines are swapped so
        // that the first line and the difference follow the hit point's direction.
        if (anz == 1) {
            String[] lines = new String[3];
            if (ob) {
                lines[0] = n1.getName() + ':' + nam1 + "->" + n2.getName() + ':' + nam2 + "= " + weix + " :#Points:" + anz2;
                lines[1] = n1.getName() + ':' + nam2 + "->" + n2.getName() + ':' + nam1 + "= " + weiy + " :#Points:" + anz3;
                lines[2] = "Difference: " + ((weix - weiy));
                QueryDisplay dis = new QueryDisplay(e.getX(), e.getY(), this, lines, dat.bgrColor);
                dis.show(this, e.getX(), e.getY());
            } else {
                lines[1] = n1.getName() + ':' + nam1 + "->" + n2.getName() + ':' + nam2 + "= " + weix + " :#Points:" + anz3;
                lines[0] = n1.getName() + ':' + nam2 + "->" + n2.getName() + ':' + nam1 + "= " + weiy + " :#Points:" + anz2;
                lines[2] = "Difference: " + ((weiy - weix));
                QueryDisplay dis = new QueryDisplay(e.getX(), e.getY(), this, lines, dat.bgrColor);
                dis.show(this, e.getX(), e.getY());
            }

        } else if (anz > 1) {
            String[] lines = new String[1];
            lines[0] = "#Points: " + anz;
            QueryDisplay dis = new QueryDisplay(e.getX(), e.getY(), this, lines, dat.bgrColor);
            dis.show(this, e.getX(), e.getY());

        } else {
            popmen.show(this, e.getX(), e.getY());
        }
    }

    /**
     * Counts do not change with the selection, so only selvv is rebuilt.
     */
    public void selectionChanged(javax.swing.event.ListSelectionEvent e) {
        createValues(true);
        update = true;
        repaint();
    }

    public void sortingChanged(int index) {
    }

    /**
     * Commands are ignored unless sel is this panel. Weightvar takes a ContinuousVariable from
     * objs[0], where null clears weighting, and rebuilds both tables and the cached image. P and
     * Al commands change point size and opacity by 1 or 10, Switch toggles the view, and Options
     * shows the menu at the viewport corner.
     */
    public void actionP(String action, java.lang.Object[] objs, int[] ints, double[] doubles, sources.tools.SelectionListener sel) {
        if ((action.equals("Weightvar")) && (sel == this)) {
            weight = (ContinuousVariable) objs[0];
            if (weight == null) {
                weighted = false;
            } else {
                weighted = true;
            }
            createValues(false);
            update = true;
            createTTImage();
            repaint();
        }

        if ((action.equals("P+")) && (sel == this)) {
            grc(1);
        }
        if ((action.equals("P-")) && (sel == this)) {
            grc(-1);
        }
        if ((action.equals("P10+")) && (sel == this)) {
            grc(10);
        }
        if ((action.equals("P10-")) && (sel == this)) {
            grc(-10);
        }
        if ((action.equals("Al+")) && (sel == this)) {
            alphac(1);
        }
        if ((action.equals("Al-")) && (sel == this)) {
            alphac(-1);
        }
        if ((action.equals("Al10+")) && (sel == this)) {
            alphac(10);
        }
        if ((action.equals("Al10-")) && (sel == this)) {
            alphac(-10);
        }
        if ((action.equals("Switch")) && (sel == this)) {
            swap();
        }
        if ((action.equals("Options")) && (sel == this)) {
            java.awt.Rectangle vsRect = ((javax.swing.JViewport) getParent()).getViewRect();
            popmen.show(this, vsRect.x, vsRect.y);
        }
    }

    /**
     * Grows or shrinks points by i pixels, never below 2.
     */
    public void grc(int i) {
        psize += i;
        if (psize < 2) {
            psize = 2;
        }
        update = true;
        repaint();
    }

    /**
     * Keeps opacity within the Color alpha range, excluding fully transparent 0.
     */
    public void alphac(int i) {
        alpha += i;
        if (alpha < 1) {
            alpha = 1;
        }
        if (alpha > 255) {
            alpha = 255;
        }
        update = true;
        repaint();
    }

    /**
     * Toggles the view and keeps the radio items in step; abs and rel are enabled only in the
     * Tukey view.
     */
    public void swap() {
        if (state == 1) {
            state = 0;
            norm.setSelected(true);
            abs.setEnabled(false);
            rel.setEnabled(false);
            update = true;
            createTTImage();
            repaint();
        } else {
            state = 1;
            twoK.setSelected(true);
            abs.setEnabled(true);
            rel.setEnabled(true);
            update = true;
            createTTImage();
            repaint();
        }
    }

    public void showWAdder() {
        // getLocationOnScreen throws IllegalComponentStateException unless the parent frame is
        // showing.
        WeightVarAdder adder = new WeightVarAdder(dat, this, weight, parent.getLocationOnScreen());
        adder.show();
    }

    public void addWeightVar(Variable wei) {
        // A null conversion result leaves the current weighting as it was.
        sources.ContinuousVariable weightvar2 = Utils.makeCont(wei);
        if (weightvar2 == null) {
            return;
        } else {
            weight = weightvar2;
            if (weight == null) {
                weighted = false;
            } else {
                weighted = true;
            }
            createValues(false);
            update = true;
            createTTImage();
            repaint();
        }
    }

    @Override
    public void createTTImage() {
        if (this.getSize().width >= 6 && this.getSize().height >= 6) {
            ttim = createImage(this.getSize().width, this.getSize().height);
            paint23(ttim.getGraphics(), new java.awt.Rectangle(0, 0, this.getSize().width, this.getSize().height));
            try {
                dat.getOverview().redo();
            } catch (Exception ee) {
            }
        } else {
            ttim = null;
        }
    }

    /**
     * dat must be assigned before create(), since createValues reads the selection from it. twoK
     * is preselected to match the default Tukey state, and abs is preselected too.
     */
    public SymmetryDiagramPanel(LDataSet data, CategorialVariable from, CategorialVariable to, JInternalFrame par) {
        super();

        initComponents();
        n1 = from;
        n2 = to;
        dat = data;
        parent = par;

        popmen.add(wei);
        popmen.add(new javax.swing.JPopupMenu.Separator());
        popmen.add(twoK);
        popmen.add(norm);
        twoK.setSelected(true);
        b1.add(twoK);
        b1.add(norm);
        popmen.add(new javax.swing.JPopupMenu.Separator());
        b2.add(abs);
        b2.add(rel);
        abs.setSelected(true);

        // Each view or difference switch also rebuilds the cached image, not only the screen.
        norm.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public final void actionPerformed(java.awt.event.ActionEvent e) {
                state = 0;
                abs.setEnabled(false);
                rel.setEnabled(false);
                update = true;
                createTTImage();
                repaint();
            }
        });

        twoK.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public final void actionPerformed(java.awt.event.ActionEvent e) {
                state = 1;
                abs.setEnabled(true);
                rel.setEnabled(true);
                update = true;
                createTTImage();
                repaint();
            }
        });

        abs.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public final void actionPerformed(java.awt.event.ActionEvent e) {
                abso = true;
                update = true;
                createTTImage();
                repaint();
            }
        });

        rel.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public final void actionPerformed(java.awt.event.ActionEvent e) {
                abso = false;
                update = true;
                createTTImage();
                repaint();
            }
        });

        wei.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public final void actionPerformed(java.awt.event.ActionEvent e) {
                showWAdder();
            }
        });

        // Runs after the menus are built and all fields are assigned.
        create();

        // The popup trigger is checked on both press and release because platforms differ on which
        // event carries it.
        this.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public final void mousePressed(java.awt.event.MouseEvent e) {

                if (e.isPopupTrigger()) {
                    showInfo(e);
                } else if (Utils.isPotentialPopupTrigger(e)) {
                } else {
                    // Under a zoom cursor a press zooms; otherwise it starts a selection band.
                    if (dat.actualCursor == dat.zoomInCursor) {
                        zoomIn(e);
                    } else if (dat.actualCursor == dat.zoomOutCursor) {
                        zoomOut(e);
                    } else {
                        startDrag(e.getPoint());
                    }
                }
            }

            @Override
            public final void mouseReleased(java.awt.event.MouseEvent e) {
                if (e.isPopupTrigger()) {
                    showInfo(e);
                } else if (dat.actualCursor == dat.zoomInCursor || dat.actualCursor == dat.zoomOutCursor) {
                } else {
                    if (Utils.isPotentialPopupTrigger(e)) {
                    } else {
                        endDrag(e.getPoint());
                    }
                }
            }

            @Override
            public final void mouseClicked(java.awt.event.MouseEvent e) {
            }

            @Override
            public final void mouseEntered(java.awt.event.MouseEvent e) {
                xalt = e.getX();
                yalt = e.getY();
                // Applies the dataset's current tool cursor whenever the mouse enters.
                setCursor(dat.actualCursor);
            }
        });

        this.addComponentListener(new java.awt.event.ComponentAdapter() {
            @Override
            public final void componentResized(java.awt.event.ComponentEvent e) {
                resized();
            }
        });

        // Mouse motion with a button held feeds drag, which draws only while a band is active.
        this.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
            @Override
            public final void mouseDragged(java.awt.event.MouseEvent e) {
                drag((e.getPoint()));
            }
        });

    }
}
