package sources.graphics;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JViewport;

import sources.LDataSet;
import sources.Variable;

/**
 * Something general which can be painted. All plots inherit from this class.
 */
public abstract class PlotPanel extends JPanel implements Zoomable,
        DragGestureListener, DragSourceListener,
        DropTargetListener {


    DropTarget drtar;
    DragSource drgsrc;

    public LDataSet dat; // the data set

    public Image bfgIm; // backup image for backgrounds

    /**
     * backup graphic for backgrounds. The rectangle belonging to an image
     * defines if the image still can be used
     */
    public Graphics bfgGr;

    /**
     * backup graphic for backgrounds. The rectangle belonging to an image
     * defines if the image still can be used
     */
    public Rectangle oldRect;
    public boolean update; // updates the image of the backup of the background
    public Image ttim; // image to be shown on the top border
    public boolean ttima; // image for top left corner should be computed new?
    public int anzrepaints;
    boolean scroll;

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        setLayout(new java.awt.BorderLayout());

    }


// Zoom-Methods
    /**
     * Zooms out at the point e (as far as possible). Sets the new point in
     * the middle.
     */
    public void zoomOut(MouseEvent e) {
        // Shrinks the panel by a factor of 1.5 and keeps the clicked point near the middle of the
        // view. For example, at 900x600 a click at x=450 gives width 600, and with a 400-wide
        // viewport the view starts at 300-200=100. Needs a JViewport parent.
        Dimension d = getSize();
        JViewport par = (JViewport) getParent();
        Point p = e.getPoint();
        setPreferredSize(new Dimension((int) (d.width / 1.5), (int) (d.height / 1.5)));
        par.setViewSize(new Dimension((int) (d.width / 1.5), (int) (d.height / 1.5)));
        // The point is scaled with the panel, then moved left/up by half the viewport size. It is
        // kept at 0 or more so the view never starts at a negative offset.
        par.setViewPosition(new Point((int) Math.max(p.x / 1.5 - par.getSize().width / 2, 0), (int) Math.max(p.y / 1.5 - par.getSize().height / 2, 0)));
        resized();
    }

    /**
     * Zooms in at the given point
     */
    public void zoomIn(MouseEvent e) {
        Dimension d = getSize();
        JViewport par = (JViewport) getParent();
        Point p = e.getPoint();
        // Grows the panel by a factor of 1.5, so 600 becomes 900. The clicked point x=300 maps to
        // 450 before it is centred the same way as in zoomOut.
        setPreferredSize(new Dimension((int) (d.width * 1.5), (int) (d.height * 1.5)));
        par.setViewSize(new Dimension((int) (d.width * 1.5), (int) (d.height * 1.5)));
        par.setViewPosition(new Point((int) Math.max(p.x * 1.5 - par.getSize().width / 2, 0), (int) Math.max(p.y * 1.5 - par.getSize().height / 2, 0)));
        resized();
    }

    /**
     * Called after the plot was resized. Usually makes new computations
     */
    public abstract void resized();

    /**
     * Returns the dataset-IDs belonging to the points.
     */
    public abstract int[] getIDs();


    /**
     * Returns the variables used for the group-plot. The vars returned should
     * be objects of the sources.LSubDataSet
     */
    public abstract Variable[] createGroupVariables();

// of zoomable
    public void zoomIn() {
        // The view rectangle is in panel coordinates, so a fake click at its centre zooms around
        // what is shown now.
        Rectangle par = ((JViewport) getParent()).getViewRect();
        MouseEvent e = new MouseEvent(this, 0, 0, 0, par.width / 2 + par.x,
            par.height / 2 + par.y, 1, false);
        zoomIn(e);
    }

    public void zoomOut() {
        Rectangle par = ((JViewport) getParent()).getViewRect();
        MouseEvent e = new MouseEvent(this, 0, 0, 0, par.width / 2 + par.x,
            par.height / 2 + par.y, 1, false);
        zoomOut(e);
    }

    /**
     * Can be used to add another weighting variable. If not possible, nothing
     * will changed anym repaint will still be done.
     */
    public abstract void addWeightVar(Variable v);

    /**
     * (scrolls in direction where mouse is) Scrolls the view
     */
    public void autoscroll(java.awt.Point p) {
        Rectangle par = ((JViewport) getParent()).getViewRect();
        int xdir = 0, ydir = 0;
        // A point within 10 pixels of a visible edge scrolls 10 pixels that way. A point in a
        // corner band scrolls on both axes.
        if (p.x < par.x + 10) xdir--;
        if (p.y < par.y + 10) ydir--;
        if (p.x > par.x + par.width - 10) xdir++;
        if (p.y > par.y + par.height - 10) ydir++;
        Point pt = new Point(par.x + xdir * 10, par.y + ydir * 10);
        // The view is limited to the panel's far edge first and to 0 after. When the panel is
        // smaller than the viewport, 0 wins.
        if (pt.x + par.width > getSize().width) pt.x = getSize().width -
            par.width;
        if (pt.y + par.height > getSize().height) pt.y = getSize().height -
            par.height;
        pt.x = Math.max(pt.x, 0);
        pt.y = Math.max(pt.y, 0);
        ((JViewport) getParent()).setViewPosition(pt);
    }

    public Insets getAutoscrollInsets() {
        Rectangle par = ((JViewport) getParent()).getViewRect();
        // The insets are measured from the panel's edges. They place the scroll band 10 pixels
        // inside the visible rectangle, so a view at y=100 gives a top inset of 110.
        return new Insets(par.y + 10, par.x + 10,
            getSize().height - par.y - par.height + 10,
            getSize().width - par.x - par.width + 10);
    }

    // of DragSourceListener
    public void dragDropEnd(DragSourceDropEvent p1) {
        repaint();
    }

    public void dropActionChanged(DragSourceDragEvent p1) {
    }

    public void dragOver(DragSourceDragEvent p1) {
    }

    public void dragExit(DragSourceEvent p1) {
    }

    public void dragEnter(DragSourceDragEvent p1) {
    }

    // of DragGestureListener
    public void dragGestureRecognized(DragGestureEvent p1) {
        // The drag image is a 10x10 white square with a black border.
        Image im = createImage(10,10);
        Graphics g = im.getGraphics();
        g.setColor(Color.white);
        g.fillRect(0,0,10,10);
        g.setColor(Color.black);
        g.drawRect(0,0,9,9);
        // The payload "k" is not a number. A drop of this panel's own drag therefore fails to
        // parse in drop and goes to endDrag.
        drgsrc.startDrag(p1, DragSource.DefaultMoveDrop, im, new Point(0,0),
            new StringSelection("k"), this);
        startDrag(p1.getDragOrigin());
    }

    // of DropTargetListener
    public void drop(DropTargetDropEvent p1) {
        try {
            Object c = p1.getTransferable().getTransferData(DataFlavor.stringFlavor);
            // Only integer strings are taken as variable indices. Any failure, including a bad
            // index or a non-string transfer, ends in endDrag instead.
            int i = new Integer((String) c).intValue();
            addWeightVar(dat.getVar(i));
        } catch (Exception ee) {
            endDrag(p1.getLocation());
        }
    }

    public void dragEnter(DropTargetDragEvent p1) {
    }

    public void dragExit(DropTargetEvent p1) {
    }

    public void dragOver(DropTargetDragEvent p1) {
        drag(p1.getLocation());
        // The scroll flag skips calls that arrive while a scroll step is still in progress. The 75
        // ms sleep slows autoscrolling down.
        if (!scroll) {
            scroll = true;
            Insets ins = getAutoscrollInsets();
            // This is the visible area minus the 10-pixel band. Scrolling happens only outside it.
            if (! ( new Rectangle(ins.left, ins.top, getSize().width -ins.left - ins.right, getSize().height -ins.bottom -ins.top)).contains(p1.getLocation())) {
                try {
                    Thread.sleep(75);
                } catch (Exception ep) { }
                autoscroll(p1.getLocation());
            }
            scroll = false;
        }
    }

    public void dropActionChanged(DropTargetDragEvent p1) {
    }

    // of PlotPanel itself
    public void startDrag(java.awt.Point p) {
    }

    public void endDrag(java.awt.Point p) {

    }

    public void drag(java.awt.Point p) {
    }


    // backgrounds
    /**
     * paints the plot.
     */
    public void paint(Graphics g) {
        Rectangle vsRect = ((JViewport) getParent()).getViewRect();
        // The cached image is reused only when the view is unchanged, no update was requested and
        // at least two paints have run.
        if (vsRect.equals(oldRect) && !update && anzrepaints > 1)
            g.drawImage(bfgIm, vsRect.x, vsRect.y, this);
        else {
            if (bfgGr != null) bfgGr.dispose();
            bfgIm = createImage(vsRect.width, vsRect.height);
            bfgGr = bfgIm.getGraphics();
            // The translation lets paint2 draw in panel coordinates into an image that covers only
            // the visible part.
            bfgGr.translate( -vsRect.x, -vsRect.y);
            paint2(bfgGr);
            oldRect = vsRect;
            g.drawImage(bfgIm, vsRect.x, vsRect.y, this);
            update = false;
        }
        // Only the first two paints rebuild the top-left image and the overview. After that the
        // counter stays at 2.
        if (anzrepaints < 2) {
            createTTImage();
            dat.getOverview().redo();
            anzrepaints++;
        }
    }

    /**
     * actually painting2. Doesn't have to call super.paint(). It is always
     * overwritten.
     */
    public void paint2(Graphics g) {}

    public void repaint() {
        super.repaint();
        // While ttima is true, repaint does not rebuild the image. Setting it false again requests
        // a new one.
        if (!ttima) {
            createTTImage(); // ggf neues TopLeft-Bild erstelllen
            ttima = true;
        }
    }

    /**
     * Returns an array of rectangles to draw. Used by Overview. The Lenght of
     * this Array defines the number opf rectangles painted.
     */
    public Rectangle[] getRectForOverview() {
        // The first rectangle is the visible part and the second is the whole panel.
        Rectangle[] r = new Rectangle[2];
        r[0] = ((JViewport) getParent()).getViewRect();
        r[1] = new Rectangle(0, 0, getSize().width, getSize().height);
        return r;
    }

    /**
     * Sets the new viewport position.
     */
    public void setVisiblePoint(Point p) {
        ((JViewport) getParent()).setViewPosition(p);
    }

    /**
     * returns the image preferred for the top left corner of the window
     * containing this PlotPanel
     */
    public Image getTTImage() {
        return ttim;
    }

    /**
     * updates the image (by calling paint2) to the top left window
     */
    public void createTTImage() {
        // Under 6 pixels on either side there is no image, and getTTImage returns null.
        if (getSize().width < 6 || getSize().height < 6) {
            ttim = null;
            return;
        }
        ttim = createImage(getSize().width, getSize().height);
        paint2(ttim.getGraphics());
        // Any exception from the overview is ignored, so the image stays set.
        try {
            dat.getOverview().redo();
        } catch (Exception e) {}
    }

    private void initFields() {
        oldRect = new Rectangle();
        update = true;
        ttim = null;
        ttima = false;
        anzrepaints = 0;
        scroll = false;
    }

    public PlotPanel() {
        // Field defaults are set before the layout and the drag-and-drop listeners are installed.
        initFields();
        initComponents();
        drtar = new DropTarget(this, this);
        drgsrc = DragSource.getDefaultDragSource();
        // Gestures start both copy and move drags, with this panel handling the events.
        drgsrc.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_COPY_OR_MOVE, this);
    }

}
