/*
 * Draws flows between two coordinate pairs per case, with optional node markers, a map and a
 * background image, inside a scrollable view, and lets the user query and select them with the
 * mouse. The constructor builds the popup menu, wires its listeners and then runs the prepare
 * methods. prepareMinMax computes one shared bounding box, and every layer (flows, nodes, map,
 * image) is built from that box. So whenever the box can change, the whole chain reruns in the
 * fixed order prepareMinMax, prepareFlowLayer, prepareNodeLayer, prepareMapLayer,
 * prepareMapImageLayer. paint23 stacks the layers, showInfo answers clicks with query text or the
 * menu, startDragR, drag and endDrag run rubber-band selection, and actionP dispatches string
 * commands.
 */
package sources.graphics.flowdiagram;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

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
import sources.Utils;
import sources.Variable;
import sources.graphics.PlotPanel;
import sources.graphics.mapdiagram.MapLayer;
import sources.gui.QueryDisplay;
import sources.gui.TransferPointAdder;
import sources.gui.WeightVarAdder;
import sources.tools.GeoMap;
import sources.tools.Layer;
import sources.tools.MapImage;
import sources.tools.SelectionListener;

/**
 * Implements SelectionListener so that a selection change made anywhere recomputes node values and
 * aggregated flow polygons before repainting.
 */
public class FlowerPanel extends PlotPanel implements SelectionListener {

    /**
     * Internal frame holding this panel; its screen location positions the weight and
     * transfer-point dialogs.
     */
    JInternalFrame parent;

    /**
     * Popup menu shown by showInfo when a click hits neither a node nor a flow, and by the
     * "Options" command.
     */
    JPopupMenu popmen = new JPopupMenu();
    JCheckBoxMenuItem sflowed = new JCheckBoxMenuItem("Show Flows");
    JMenu sflowO = new JMenu("Flow Options");
    /**
     * Radio group for flow visibility; sflowA, sflowAl and sflowS set onlySelectedFlows to 0, 1
     * and 2.
     */
    ButtonGroup bg3 = new ButtonGroup();
    JRadioButtonMenuItem sflowA = new JRadioButtonMenuItem("Show all Flows");
    JRadioButtonMenuItem sflowAl = new JRadioButtonMenuItem("Show not selected with Alpha Blending");
    JRadioButtonMenuItem sflowS = new JRadioButtonMenuItem("Show only selected Flows");
    /**
     * Radio group for flow drawing style; arrows, repres, lines and bars2 set flowstate and the
     * layer mode to 0, 1, 2 and 3.
     */
    ButtonGroup bg1 = new ButtonGroup();
    JRadioButtonMenuItem arrows = new JRadioButtonMenuItem("Arrows");
    JRadioButtonMenuItem repres = new JRadioButtonMenuItem("Representations");
    JRadioButtonMenuItem lines = new JRadioButtonMenuItem("Lines");
    JRadioButtonMenuItem bars2 = new JRadioButtonMenuItem("Bars");
    JCheckBoxMenuItem groupi = new JCheckBoxMenuItem("Aggregate Flows");
    JMenuItem transP = new JMenuItem("Select Transfer Points");
    JCheckBoxMenuItem snoded = new JCheckBoxMenuItem("Show Nodes");
    JMenu snodO = new JMenu("Nodes Options");
    JCheckBoxMenuItem snodS = new JCheckBoxMenuItem("Show only selected Nodes");
    /**
     * Radio group for node style; bars gives nodestate 0 (NodeLayer) and circles gives nodestate 1
     * (NodeLayer2).
     */
    ButtonGroup bg2 = new ButtonGroup();
    JRadioButtonMenuItem bars = new JRadioButtonMenuItem("Bars");
    JRadioButtonMenuItem circles = new JRadioButtonMenuItem("Circles");
    JCheckBoxMenuItem smap = new JCheckBoxMenuItem("Show Map");
    JCheckBoxMenuItem sima = new JCheckBoxMenuItem("Show Image");
    JMenuItem swei = new JMenuItem("Select Weight Variable");

    /**
     * Case i is a flow from (x1, y1) to (x2, y2); n1 and n2 give the labels of its start and end
     * nodes.
     */
    ContinuousVariable x1, y1, x2, y2;
    CategorialVariable n1, n2;
    /**
     * Shared data bounds set by prepareMinMax; each layer receives them at construction, so they
     * are fixed inside a layer until it is rebuilt.
     */
    double xmin, xmax, ymin, ymax;

    /**
     * Optional transfer-point variables; curve is true once xp1 and yp1 are set, and cubic is true
     * when xp2 and yp2 are set as well.
     */
    ContinuousVariable xp1, yp1, xp2, yp2;
    boolean curve = false, cubic = false;

    boolean flowed = true;
    /**
     * Mirrors the bg1 choice so that a rebuilt flow layer starts in the same mode.
     */
    int flowstate = 0;
    /**
     * 0 shows all flows, 1 shows unselected flows blended, 2 shows only selected flows; the
     * default 2 matches sflowS being preselected in the constructor.
     */
    int onlySelectedFlows = 2;
    Layer lay;
    /**
     * Flow size parameters changed by grc and alphac, never below 0, and reapplied each time
     * prepareFlowLayer builds a new layer.
     */
    int fbinheight = 20, fmaxbinheight = 20;

    /**
     * weighted tracks whether weight is non-null; it decides whether showInfo sums weights or
     * counts cases.
     */
    boolean weighted = false;
    ContinuousVariable weight = null;
    double weightmin = 0, weightmax = 0;

    /**
     * Switches prepareFlowLayer to the FlowLayer2 classes and changes what a flow hit test returns
     * in showInfo, from a boolean array to text lines.
     */
    boolean grouped = false;

    boolean snodes = false;
    int nodestate = 0;
    /**
     * Passed to the node layer when painting and when hit testing, but changing it triggers no
     * rebuild.
     */
    boolean onlySelectedNodes = false;
    Layer nlay;
    /**
     * Node size parameters, kept separately from the flow ones and adjusted first by grc and
     * alphac whenever nodes are shown.
     */
    int binheight = 50, maxbinheight = 50;

    /**
     * Starts true but is cleared in the constructor when the dataset has no map; the image flag
     * below works the same way.
     */
    boolean map = true;
    MapLayer mlay;
    GeoMap gmap;

    boolean imag = true;
    ImageLayer imlay;
    MapImage maim;

    /**
     * 1 while a rubber-band drag is in progress; drag and endDrag do nothing otherwise, and
     * endDrag resets it to 0.
     */
    int dragged = 0;
    int bx, by, xalt, yalt;
    /**
     * View origin recorded when a drag starts.
     */
    Point topleft;

    /**
     * The variables and dat are assigned before prepareMinMax runs, and prepareMinMax runs before
     * the layer builders, because each builder copies the bounds it computes.
     */
    public FlowerPanel(LDataSet dat,
            JInternalFrame par,
            CategorialVariable node1, CategorialVariable node2,
            ContinuousVariable x1, ContinuousVariable y1,
            ContinuousVariable x2, ContinuousVariable y2) {
        initComponents();

        this.parent = par;

        setDoubleBuffered(true);

        // The map and image come from whatever the dataset's selectors point at when the panel is
        // created.
        if (!dat.ismap) {
            map = false;
        } else {
            gmap = dat.map[dat.mf.getSelectedMap()];
        }

        if (!dat.isima) {
            imag = false;
        } else {
            maim = dat.mapi[dat.mif.getSelectedImage()];
        }

        this.x1 = x1;
        this.x2 = x2;
        this.y1 = y1;
        this.y2 = y2;
        n1 = node1;
        n2 = node2;

        // Set before the prepare calls at the end of the constructor, which all read dat.
        this.dat = dat;

        // Button groups make the radio items exclusive; the items were created without selection,
        // so the defaults are set explicitly below.
        bg1.add(arrows);
        bg1.add(repres);
        bg1.add(lines);
        bg1.add(bars2);

        bg2.add(bars);
        bg2.add(circles);

        bg3.add(sflowA);
        bg3.add(sflowAl);
        bg3.add(sflowS);
        //Menu
        popmen.add(sflowed);
        popmen.add(sflowO);
        sflowO.add(sflowA);
        sflowO.add(sflowAl);
        sflowO.add(sflowS);
        sflowO.add(new JPopupMenu.Separator());
        sflowO.add(arrows);
        sflowO.add(repres);
        sflowO.add(lines);
        sflowO.add(bars2);
        sflowO.add(new JPopupMenu.Separator());
        sflowO.add(groupi);
        sflowO.add(transP);
        popmen.add(new JPopupMenu.Separator());
        popmen.add(snoded);
        popmen.add(snodO);
        snodO.add(snodS);
        snodO.add(new JPopupMenu.Separator());
        snodO.add(bars);
        snodO.add(circles);
        popmen.add(new JPopupMenu.Separator());
        popmen.add(smap);
        popmen.add(sima);
        popmen.add(new JPopupMenu.Separator());
        popmen.add(swei);

        // Initial selections match the field defaults: arrows for flowstate 0, bars for nodestate
        // 0, sflowS for onlySelectedFlows 2 and Show Flows for flowed true.
        arrows.setSelected(true);
        bars.setSelected(true);

        // Check boxes reflect map and imag after the dataset check above, so they start cleared
        // when the dataset lacks a map or an image.
        smap.setSelected(map);
        sima.setSelected(imag);

        sflowed.setSelected(true);
        sflowS.setSelected(true);

        //Listeners
        sflowed.addActionListener(new ActionListener() {

            // Turning flows on builds a fresh flow layer; turning them off leaves lay as it is,
            // since prepareFlowLayer only acts while flowed is true.
            public void actionPerformed(ActionEvent e) {
                flowed = sflowed.isSelected();
                prepareFlowLayer();
                update = true;
                repaint();

            }
        });

        sflowA.addActionListener(new ActionListener() {

            // The visibility items update the existing layer through setOnly instead of rebuilding
            // it: mode 0 passes false, and modes 1 and 2 both pass true, so paint23 and the hit
            // tests tell 1 and 2 apart.
            public void actionPerformed(ActionEvent e) {
                if (sflowA.isSelected()) {
                    onlySelectedFlows = 0;
                    lay.setOnly(false);
                    update = true;
                    repaint();

                }
            }
        });

        sflowAl.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (sflowAl.isSelected()) {
                    onlySelectedFlows = 1;
                    lay.setOnly(true);
                    update = true;
                    repaint();

                }
            }
        });

        sflowS.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                if (sflowS.isSelected()) {
                    onlySelectedFlows = 2;
                    lay.setOnly(true);
                    update = true;
                    repaint();

                }
            }
        });

        arrows.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // flowstate is stored so that the next rebuild keeps this mode, while setMode
                // applies it to the current layer at once.
                flowstate = 0;
                lay.setMode(0);
                update = true;
                repaint();

            }
        });

        repres.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                flowstate = 1;
                lay.setMode(1);
                update = true;
                repaint();

            }
        });

        lines.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                flowstate = 2;
                lay.setMode(2);
                update = true;
                repaint();

            }
        });

        bars2.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                flowstate = 3;
                lay.setMode(3);
                update = true;
                repaint();

            }
        });

        groupi.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Aggregation selects a different layer class, so the flow layer is rebuilt rather
                // than switched in place.
                grouped = groupi.isSelected();
                prepareFlowLayer();
                update = true;
                repaint();

            }
        });

        transP.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                showTransAdder();
            }
        });

        snoded.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                snodes = snoded.isSelected();
                prepareNodeLayer();
                update = true;
                repaint();

            }
        });

        snodS.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Only the flag changes; paint23 and endDrag pass it to the node layer on their
                // next use.
                onlySelectedNodes = snodS.isSelected();
                update = true;
                repaint();

            }
        });

        bars.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Each node style is its own layer class, so the node layer is rebuilt.
                nodestate = 0;
                prepareNodeLayer();
                update = true;
                repaint();

            }
        });

        circles.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                nodestate = 1;
                prepareNodeLayer();
                update = true;
                repaint();

            }
        });

        smap.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // The check box state is overridden when the dataset has no map, and otherwise the
                // currently selected map is read again.
                map = smap.isSelected();

                if (!FlowerPanel.this.dat.ismap) {
                    map = false;
                } else {
                    gmap = FlowerPanel.this.dat.map[FlowerPanel.this.dat.mf.getSelectedMap()];
                }

                // Showing or hiding the map can widen or shrink the bounds, so every layer is
                // rebuilt from new bounds, and the stored image is redrawn afterwards.
                prepareMinMax();
                prepareFlowLayer();
                prepareNodeLayer();
                prepareMapLayer();
                prepareMapImageLayer();

                update = true;

                createTTImage();
                repaint();
            }
        });

        sima.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // Same pattern as the map toggle: an image can only be shown when the dataset has
                // one, and its bounds feed prepareMinMax.
                imag = sima.isSelected();

                if (!FlowerPanel.this.dat.isima) {
                    imag = false;
                } else {
                    maim = FlowerPanel.this.dat.mapi[FlowerPanel.this.dat.mif.getSelectedImage()];
                }

                prepareMinMax();
                prepareFlowLayer();
                prepareNodeLayer();
                prepareMapLayer();
                prepareMapImageLayer();

                update = true;

                createTTImage();
                repaint();
            }
        });

        swei.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                showWAdder();
            }
        });

        // The listeners receive this panel and call back into showInfo, the drag methods and
        // resized.
        addMouseListener(new FlowerPanelMouseListener(this));

        addComponentListener(new FlowerPanelComponentListener(this));

        addMouseMotionListener(new FlowerPanelMouseMotionListener(this));

        // Initial build; each layer sizes its polygons to the panel's size at this point.
        prepareMinMax();
        prepareFlowLayer();
        prepareNodeLayer();
        prepareMapLayer();
        prepareMapImageLayer();

    }

    /**
     * Paints only the visible part of the scroll view; the parent must be a JViewport, or the cast
     * throws a ClassCastException.
     */
    public void paint2(Graphics g) {

        Rectangle r = ((JViewport) this.getParent()).getViewRect();

        paint23(g, r);

    }

    /**
     * Paints in the rectangle r, back to front: background, image, blended flows, map, flows,
     * nodes.
     */
    public void paint23(Graphics g, Rectangle r) {
        Graphics2D g2d = (Graphics2D) g;

        //Image-----------------------------------------------------
        g2d.clearRect(r.x, r.y, r.width, r.height);

        // Fills with the dataset background colour after clearing, so the area is never left
        // transparent.
        g2d.setColor(dat.bgrColor);
        g2d.fillRect(r.x, r.y, r.width, r.height);

        if (imag) {
            imlay.paintLayer(g2d, true, r);
        }

        // In modes 0 and 1 the flow layer is painted first with false, beneath the map; in mode 2
        // this pass is skipped.
        if (flowed && onlySelectedFlows < 2) {
            lay.paintLayer(g2d, false, r);
        }

        if (map) {
            mlay.paintLayer(g2d, true, r);
        }

        // Flows are painted again with true on top of the map, in every visibility mode.
        if (flowed) {

            lay.paintLayer(g2d, true, r);
        }

        // Nodes go last so they cover the flow ends.
        if (snodes) {
            nlay.paintLayer(g2d, onlySelectedNodes, r);
        }

    }

    private void initComponents() {//GEN-BEGIN:initComponents
        setLayout(new BorderLayout());
    }//GEN-END:initComponents

    public void sortingChanged(int kind) {
    }

    /**
     * Node values are recomputed before their polygons. A grouped flow layer rebuilds its polygons
     * with true, while an ungrouped one is only repainted.
     */
    public void selectionChanged(ListSelectionEvent e) {
        if (snodes) {
            nlay.createValues(true);
            nlay.createPolygons(getSize().width, getSize().height, true);
        }

        if (grouped) {
            lay.createPolygons(getSize().width, getSize().height, true);
        }

        update = true;
        repaint();
    }

    /**
     * Each visible layer recomputes its polygons for the new panel size; hidden layers are left
     * alone until they are shown again.
     */
    public void resized() {
        if (flowed) {
            lay.createPolygons(getSize().width, getSize().height, false);
        }

        if (snodes) {
            nlay.createPolygons(getSize().width, getSize().height, false);
        }

        if (map) {
            mlay.createPolygons(getSize().width, getSize().height, false);
        }

        if (imag) {
            imlay.createPolygons(getSize().width, getSize().height, false);
        }

        update = true;
        repaint();

    }

    /**
     * Hit priority is nodes, then flows, then the popup menu; the first match opens a QueryDisplay
     * and returns.
     */
    public void showInfo(MouseEvent evt) {
        String[] s;

        if (snodes) {
            // The node layer answers with text lines, or with null when nothing is under the
            // pointer.
            s = (String[]) nlay.getObjectAtKoord(evt.getX(), evt.getY(), false);
            if (s != null) {

                new QueryDisplay(evt.getX(), evt.getY(), this, s, dat.bgrColor).show(this, evt.getX(), evt.getY());
                return;
            }
        }

        //flows
        if (flowed) {
            // A grouped flow layer returns ready text lines; an ungrouped one returns a boolean
            // per case, marking the flows under the pointer.
            if (grouped) {
                // Only mode 2 hit tests with true, matching the second paint pass, which alone is
                // visible in that mode.
                if (onlySelectedFlows == 2) {
                    s = (String[]) (lay).getObjectAtKoord(evt.getX(), evt.getY(), true);
                } else {
                    s = (String[]) (lay).getObjectAtKoord(evt.getX(), evt.getY(), false);
                }

                if (s != null) {

                    new QueryDisplay(evt.getX(), evt.getY(), this, s, dat.bgrColor).show(this, evt.getX(), evt.getY());
                    return;
                }
            } else {

                boolean[] b;
                if (onlySelectedFlows == 2) {
                    b = (boolean[]) (lay).getObjectAtKoord(evt.getX(), evt.getY(), true);
                } else {
                    b = (boolean[]) (lay).getObjectAtKoord(evt.getX(), evt.getY(), false);
                }

                // ss counts the hit cases and sss those of them that are selected, sum and ssum
                // add their weights (or 1 each), and akt ends as the last hit index. Example: hits
                // at cases 3 and 7 weighing 2.5 and 4, with only 7 selected, give ss 2, sss 1, sum
                // 6.5 and ssum 4.0.
                if (b != null) {
                    int ss = 0, sss = 0, akt = -1;
                    double sum = 0, ssum = 0;
                    for (int i = 0; i < b.length; i++) {
                        if (b[i]) {
                            ss++;
                            akt = i;
                            if (weighted) {
                                sum += weight.getValueAt(i);
                                if (dat.getSelectioner().isselected(i)) {
                                    ssum += weight.getValueAt(i);
                                    sss++;
                                }
                            } else {
                                sum += 1.0;
                                if (dat.getSelectioner().isselected(i)) {
                                    ssum += 1.0;
                                    sss++;
                                }
                            }
                        }
                    }
                    // When ss is 0, meaning the array holds no true entry, neither branch runs and
                    // the popup menu is shown instead.
                    if (ss == 1) {
                        //single flow
                        int o = 0;
                        if (weighted) {
                            o = 1;
                        }

                        // Three lines (count, start node, end node), plus a fourth with the weight
                        // when weighted; akt is the only hit case, so its labels are used.
                        s = new String[3 + o];
                        s[0] = "1 Flow";

                        s[1] = n1.getName() + ": " + n1.getTextualRepresentation(akt);
                        s[2] = n2.getName() + ": " + n2.getTextualRepresentation(akt);
                        if (weighted) {
                            s[3] = weight.getName() + ": " + sum;
                        }

                        new QueryDisplay(evt.getX(), evt.getY(), this, s, dat.bgrColor).show(this, evt.getX(), evt.getY());
                        return;
                    } else if (ss > 1) {
                        //multi flow
                        int o = 0;
                        if (weighted) {
                            o = 1;
                        }

                        // o shifts the slots. Unweighted gives two lines, count and selected
                        // count. Weighted gives four; for the example above they are "2 Flows",
                        // weight 6.5, "1 selected", weight 4.0 selected.
                        s = new String[2 + 2 * o];
                        s[0] = "" + ss + " Flows";
                        if (weighted) {
                            s[1] = weight.getName() + ": " + sum;
                        }

                        s[1 + o] = "" + sss + " selected";
                        if (weighted) {
                            s[1 + 2 * o] = weight.getName() + ": " + ssum + " selected";
                        }

                        new QueryDisplay(evt.getX(), evt.getY(), this, s, dat.bgrColor).show(this, evt.getX(), evt.getY());
                        return;
                    }
                }
            }
        }    // flowed

        //menu
        popmen.show(this, evt.getX(), evt.getY());

    }

    public void startDrag(Point p) {
        startDragR(p);
    }

    /**
     * Stores the anchor in panel coordinates, which already include the scroll offset, together
     * with the view origin.
     */
    public void startDragR(Point p) {
        dragged = 1;

        Rectangle r = ((JViewport) this.getParent()).getViewRect();

        topleft = new Point(r.x, r.y);

        bx = p.x;
        by = p.y;

    }

    /**
     * Draws straight onto the screen graphics rather than through repaint: bfgIm is copied back
     * over the visible area to erase the previous rectangle, then the new one is drawn.
     */
    public void drag(Point p) {
        if (dragged != 1) {
            return;
        }

        Rectangle r = ((JViewport) this.getParent()).getViewRect();

        Graphics g = this.getGraphics();
        g.drawImage(bfgIm, r.x, r.y, this);

        int xx, yy, bb, hh;
        // Corners are normalized so any drag direction gives a positive size; anchor (50,40) and
        // pointer (20,90) give x 20, y 40, width 30 and height 50.
        xx = Math.min(p.x, bx);
        yy = Math.min(p.y, by);
        bb = Math.max(p.x, bx);
        hh = Math.max(p.y, by);

        g.drawRect(xx, yy, bb - xx, hh - yy);
        g.dispose();

    }

    public void endDrag(Point p) {
        if (dragged != 1) {
            return;
        }

        int xx, yy, bb, hh;
        xx = Math.min(p.x, bx);
        yy = Math.min(p.y, by);
        bb = Math.max(p.x, bx);
        hh = Math.max(p.y, by);

        // bb and hh are the larger corner coordinates; a 0 there is raised to 1, so a drag ending
        // at the origin still yields a rectangle at least one pixel wide and high.
        if (bb == 0) {
            bb = 1;
        }
        if (hh == 0) {
            hh = 1;
        }

        //nodes
        boolean hit = false;

        boolean[] erg, v;
        // Nodes are tested first; when they hit anything the flows are not tested at all.
        if (snodes) {
            erg = (boolean[]) (nlay.getObjectsUnderRect(new Rectangle(xx, yy, bb - xx, hh - yy),
                    onlySelectedNodes));
            if (erg != null) {
                hit = true;
                // Combines the hit with the current selection according to selectionState: 1 or, 2
                // and, 3 xor, 4 removes the hits; any other value replaces the selection. Hit
                // {T,F,T} with current {T,T,F} gives TTT, TFF, FTT and FTF respectively.
                if (dat.selectionState == 1) { //or
                    v = dat.getSelectioner().getSelected();
                    for (int i = 0; i < v.length; i++) {
                        erg[i] = (erg[i] || v[i]);
                    }
                }
                if (dat.selectionState == 2) { //and
                    v = dat.getSelectioner().getSelected();
                    for (int i = 0; i < v.length; i++) {
                        erg[i] = (erg[i] && v[i]);
                    }
                }
                if (dat.selectionState == 3) { //xor
                    v = dat.getSelectioner().getSelected();
                    for (int i = 0; i < v.length; i++) {
                        erg[i] = erg[i] ^ v[i];
                    }
                }
                if (dat.selectionState == 4) { //deleting
                    v = dat.getSelectioner().getSelected();
                    for (int i = 0; i < v.length; i++) {
                        erg[i] = (v[i] && !erg[i]);
                    }
                }

                (dat.getSelectioner()).setSelection(erg);
                // Reset before returning, so later drag events are ignored until a new start.
                dragged = 0;

                update = true;
                repaint();
                return;
            }    //!=null
        }    //snodes

        //flows
        if (flowed) {
            // Flow hit test uses the same flag rule as showInfo: true only in mode 2.
            if (onlySelectedFlows == 2) {
                erg = (boolean[]) (lay.getObjectsUnderRect(new Rectangle(xx, yy, bb - xx, hh - yy), true));
            } else {
                erg = (boolean[]) (lay.getObjectsUnderRect(new Rectangle(xx, yy, bb - xx, hh - yy), false));
            }

            if (erg != null) {
                hit = true;
                if (dat.selectionState == 1) { //or
                    v = dat.getSelectioner().getSelected();
                    for (int i = 0; i < v.length; i++) {
                        erg[i] = (erg[i] || v[i]);
                    }
                }
                if (dat.selectionState == 2) { //and
                    v = dat.getSelectioner().getSelected();
                    for (int i = 0; i < v.length; i++) {
                        erg[i] = (erg[i] && v[i]);
                    }
                }
                if (dat.selectionState == 3) { //xor
                    v = dat.getSelectioner().getSelected();
                    for (int i = 0; i < v.length; i++) {
                        erg[i] = erg[i] ^ v[i];
                    }
                }
                if (dat.selectionState == 4) { //deleting
                    v = dat.getSelectioner().getSelected();
                    for (int i = 0; i < v.length; i++) {
                        erg[i] = (v[i] && !erg[i]);
                    }
                }
                (dat.getSelectioner()).setSelection(erg);
                dragged = 0;

                update = true;
                repaint();
                return;
            }  // != null
        }

        // Nothing was hit, including when neither nodes nor flows are shown, so the selection is
        // replaced by all false, one entry per case of x1.
        if (!hit) {
            (dat.getSelectioner()).setSelection(new boolean[x1.getCount()]);
        }
        dragged = 0;

        update = true;
        repaint();

    }

    /**
     * Handles commands from other components; each branch acts only when l is this panel, and type
     * names which branch runs.
     */
    public void actionP(String type, Object[] s, int[] i, double[] d, SelectionListener l) {
        if ((type.equals("Weightvar")) && (l == this)) {
            // A null first element turns weighting off; either way the bounds and all layers are
            // rebuilt.
            weight = (ContinuousVariable) s[0];
            if (weight == null) {
                weighted = false;
            } else {
                weighted = true;
            }

            prepareMinMax();
            prepareFlowLayer();
            prepareNodeLayer();
            prepareMapLayer();
            prepareMapImageLayer();

            update = true;
            repaint();

        }

        //TransferPoints
        if (type.equals("TransferP") && (l == this)) {
            // Expects the four transfer variables in the order xp1, yp1, xp2, yp2, any of which
            // may be null.
            xp1 = (ContinuousVariable) s[0];
            yp1 = (ContinuousVariable) s[1];
            xp2 = (ContinuousVariable) s[2];
            yp2 = (ContinuousVariable) s[3];

            // A curve needs the first pair, and a cubic curve needs both pairs; a second pair
            // without the first is ignored.
            if (xp1 == null || yp1 == null) {
                curve = false;
                cubic = false;
            } else {
                curve = true;
                if (xp2 == null || yp2 == null) {
                    cubic = false;
                } else {
                    cubic = true;
                }
            }

            prepareMinMax();
            prepareFlowLayer();
            prepareNodeLayer();
            prepareMapLayer();
            prepareMapImageLayer();

            update = true;
            repaint();

        }

        // Opens the popup at the top-left corner of the visible area, since no mouse position
        // comes with this command.
        if (type.equals("Options") && (l == this)) {
            Rectangle r = ((JViewport) this.getParent()).getViewRect();
            popmen.show(this, r.x, r.y);
        }

        // The P commands resize both size parameters by 1 or 10 through grc; the A commands below
        // change only the base size through alphac.
        if (type.equals("P+") && (l == this)) {
            grc(1);
        }

        if (type.equals("P-") && (l == this)) {
            grc(-1);
        }

        if (type.equals("P10+") && (l == this)) {
            grc(10);
        }

        if (type.equals("P10-") && (l == this)) {
            grc(-10);
        }

        if (type.equals("A+") && (l == this)) {
            alphac(1);
        }

        if (type.equals("A-") && (l == this)) {
            alphac(-1);
        }

        if (type.equals("A10+") && (l == this)) {
            alphac(10);
        }

        if (type.equals("A10-") && (l == this)) {
            alphac(-10);
        }

    }

    /**
     * Bounds are the union of both endpoint ranges, widened by the map extent and by the image
     * rectangle when those are shown.
     */
    public void prepareMinMax() {
        xmin = Math.min(x1.getMinimum(), x2.getMinimum());
        xmax = Math.max(x1.getMaximum(), x2.getMaximum());
        ymin = Math.min(y1.getMinimum(), y2.getMinimum());
        ymax = Math.max(y1.getMaximum(), y2.getMaximum());

        boolean b = false;

        if (map) {
            xmin = Math.min(xmin, gmap.getMinx());
            xmax = Math.max(xmax, gmap.getMaxx());
            ymin = Math.min(ymin, gmap.getMiny());
            ymax = Math.max(ymax, gmap.getMaxy());
            b = true;
        }

        if (imag) {
            xmin = Math.min(xmin, maim.getX());
            xmax = Math.max(xmax, maim.getX() + maim.getWidth());
            ymin = Math.min(ymin, maim.getY());
            ymax = Math.max(ymax, maim.getY() + maim.getHeight());
            b = true;
        }

        // Only without a map or image is a 5% margin added on each side; x from 0 to 100 becomes
        // -5 to 105.
        if (!b) {
            double dx = (xmax - xmin) / 20, dy = (ymax - ymin) / 20;
            xmin = xmin - dx;
            xmax = xmax + dx;
            ymin = ymin - dy;
            ymax = ymax + dy;
        }

        // Transfer points are added after the margin, so a curve reaching beyond the data gets no
        // extra margin.
        if (curve) {
            xmin = Math.min(xp1.getMinimum(), xmin);
            xmax = Math.max(xp1.getMaximum(), xmax);
            ymin = Math.min(yp1.getMinimum(), ymin);
            ymax = Math.max(yp1.getMaximum(), ymax);
            if (cubic) {
                xmin = Math.min(xp2.getMinimum(), xmin);
                xmax = Math.max(xp2.getMaximum(), xmax);
                ymin = Math.min(yp2.getMinimum(), ymin);
                ymax = Math.max(yp2.getMaximum(), ymax);
            }
        }
    }

    /**
     * Picks one of four classes by grouped and curve; the second-to-last argument is false only
     * when onlySelectedFlows is 0, matching setOnly in the listeners.
     */
    public void prepareFlowLayer() {
        if (flowed) {
            if (grouped) {
                if (!curve) {
                    if (onlySelectedFlows == 0) {
                        lay = new FlowLayer2(dat, n1, n2, x1, y1, x2, y2,
                                weight, xmin, ymin, xmax, ymax, false, flowstate);
                    } else {
                        lay = new FlowLayer2(dat, n1, n2, x1, y1, x2, y2,
                                weight, xmin, ymin, xmax, ymax, true, flowstate);
                    }
                } else {
                    if (onlySelectedFlows == 0) {
                        lay = new FlowLayer2Curves(dat, n1, n2, x1, y1,
                                xp1, yp1, xp2, yp2, x2, y2,
                                weight, xmin, ymin, xmax, ymax, false, flowstate);
                    } else {
                        lay = new FlowLayer2Curves(dat, n1, n2, x1, y1,
                                xp1, yp1, xp2, yp2, x2, y2,
                                weight, xmin, ymin, xmax, ymax, true, flowstate);
                    }
                }
            } else { // not grouped
                if (!curve) {
                    if (onlySelectedFlows == 0) {
                        lay = new FlowLayer(dat, x1, y1, x2, y2,
                                weight, xmin, ymin, xmax, ymax, false, flowstate);
                    } else {
                        lay = new FlowLayer(dat, x1, y1, x2, y2,
                                weight, xmin, ymin, xmax, ymax, true, flowstate);
                    }
                } else {
                    if (onlySelectedFlows == 0) {
                        lay = new FlowLayer1Curves(dat, x1, y1, xp1, yp1, xp2, yp2, x2, y2,
                                weight, xmin, ymin, xmax, ymax, false, flowstate);
                    } else {
                        lay = new FlowLayer1Curves(dat, x1, y1, xp1, yp1, xp2, yp2, x2, y2,
                                weight, xmin, ymin, xmax, ymax, true, flowstate);
                    }
                }
            }

            // The stored sizes are reapplied so a rebuild keeps earlier grc and alphac changes,
            // and polygons are created for the current panel size.
            lay.changeBinheight(fbinheight);
            lay.changeMaxBinheight(fmaxbinheight);
            lay.createPolygons(getSize().width, getSize().height, false);
        }

    }

    /**
     * nodestate picks the class; values are created with false before the sizes and polygons, as
     * in selectionChanged.
     */
    public void prepareNodeLayer() {
        if (snodes) {
            if (nodestate == 0) {
                nlay = new NodeLayer(dat, n1, n2, x1, y1, x2, y2,
                        weight, xmin, ymin, xmax, ymax,
                        binheight, maxbinheight);
            }

            if (nodestate == 1) {
                nlay = new NodeLayer2(dat, n1, n2, x1, y1, x2, y2,
                        weight, xmin, ymin, xmax, ymax,
                        binheight, maxbinheight);
            }

            nlay.createValues(false);
            nlay.changeBinheight(binheight);
            nlay.changeMaxBinheight(maxbinheight);
            nlay.createPolygons(getSize().width, getSize().height, false);
        }
    }

    /**
     * The map layer is built from the shared bounds so it lines up with the flows.
     */
    public void prepareMapLayer() {
        if (map) {
            mlay = new MapLayer(dat, gmap, xmin, ymin, xmax, ymax);
            mlay.createPolygons(getSize().width, getSize().height, false);
        }
    }

    /**
     * The image layer receives this panel along with the image and the shared bounds.
     */
    public void prepareMapImageLayer() {
        if (imag) {
            imlay = new ImageLayer(this, maim, xmin, ymin, xmax, ymax);
            imlay.createPolygons(getSize().width, getSize().height, false);
        }
    }

    /**
     * Opens the weight dialog with the current weight variable, placed at the parent frame's
     * screen position.
     */
    public void showWAdder() {
        (new WeightVarAdder(dat, this, weight, parent.getLocationOnScreen())).show();
    }

    /**
     * Opens the transfer-point dialog with the current four variables, placed at the parent
     * frame's screen position.
     */
    public void showTransAdder() {
        (new TransferPointAdder(dat, this, xp1, yp1, xp2, yp2, parent.getLocationOnScreen())).show();
    }

    public void showGAdder() {
    }

    /**
     * Changes only one layer per call: nodes when shown, otherwise flows. Both values move by
     * ranges and are floored at 0, so base 50 and max 50 with P10- become 40 and 40.
     */
    public void grc(int ranges) {
        if (snodes) {
            binheight += ranges;
            maxbinheight += ranges;
            binheight = Math.max(binheight, 0);
            maxbinheight = Math.max(maxbinheight, 0);

            nlay.changeBinheight(binheight);
            nlay.changeMaxBinheight(maxbinheight);
            nlay.createPolygons(getSize().width, getSize().height, false);

            repaint();
            update = true;
            return;
        }

        if (flowed) {
            fbinheight += ranges;
            fmaxbinheight += ranges;
            fbinheight = Math.max(fbinheight, 0);
            fmaxbinheight = Math.max(fmaxbinheight, 0);

            lay.changeBinheight(fbinheight);
            lay.changeMaxBinheight(fmaxbinheight);
            lay.createPolygons(getSize().width, getSize().height, false);

            update = true;
            repaint();
            return;
        }
    }

    /**
     * Moves the base size, floored at 0, then caps the maximum at the base; so the maximum can
     * shrink here but never grow. Flow sizes 20/20 become 10/10 with A10-, and a following A10+
     * gives 20/10.
     */
    public void alphac(int alpha) {
        if (snodes) {
            binheight += alpha;
            binheight = Math.max(binheight, 0);

            nlay.changeBinheight(binheight);

            maxbinheight = Math.min(maxbinheight, binheight);

            nlay.changeMaxBinheight(maxbinheight);
            nlay.createPolygons(getSize().width, getSize().height, false);

            update = true;
            repaint();
            return;
        }

        if (flowed) {
            fbinheight += alpha;
            fbinheight = Math.max(fbinheight, 0);

            lay.changeBinheight(fbinheight);

            //change max
            fmaxbinheight = Math.min(fmaxbinheight, fbinheight);

            lay.changeMaxBinheight(fmaxbinheight);

            lay.createPolygons(getSize().width, getSize().height, false);

            update = true;
            repaint();
            return;
        }

    }

    /**
     * Returns variable IDs in the order n1, x1, y1, n2, x2, y2.
     */
    public int[] getIDs() {
        int[] erg = new int[6];
        erg[0] = n1.getID();
        erg[1] = x1.getID();
        erg[2] = y1.getID();
        erg[3] = n2.getID();
        erg[4] = x2.getID();
        erg[5] = y2.getID();

        return erg;
    }

    public Variable[] createGroupVariables() {
        return null;
    }

    /**
     * Utils.makeCont converts the variable; a null result leaves the current weight in place and
     * rebuilds nothing.
     */
    public void addWeightVar(Variable v) {
        ContinuousVariable v3 = Utils.makeCont(v);
        if (v3 == null) {
            return;
        }

        weight = v3;
        if (weight == null) {
            weighted = false;
        } else {
            weighted = true;
        }

        prepareMinMax();
        prepareFlowLayer();
        prepareNodeLayer();
        prepareMapLayer();
        prepareMapImageLayer();

        update = true;
        repaint();
    }

    /**
     * Renders the whole panel, not just the visible part, into ttim; either dimension below 6
     * pixels clears ttim instead.
     */
    public void createTTImage() {
        if (getSize().width < 6 || getSize().height < 6) {
            ttim = null;
            return;
        }
        //Image

        ttim = this.createImage(getSize().width, getSize().height);

        Graphics g = ttim.getGraphics();
        // The rectangle starts at 0,0 and covers the full size, so the image is independent of the
        // scroll position.
        paint23(g, new Rectangle(0, 0, getSize().width, getSize().height));
        g.dispose();


        // Asks the dataset overview to redraw; any exception is swallowed so the image is kept
        // regardless.
        try {
            dat.getOverview().redo();
        } catch (Exception ee) {
        }

    }
}
