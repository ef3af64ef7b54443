/*
 * Draws a scatterplot of two continuous variables, either as translucent dots or through a density
 * estimator chosen by modus1. calcPoints maps each case's values to pixel positions inside a
 * 15-pixel margin. Painting, hit-testing in showInfo and rubber-band selection in endDrag all read
 * these positions. Dot diameters come from psize, or from a weight variable through calcweights.
 * Popup items and actionP change the mode, size, opacity, axes or weight; each change rebuilds the
 * estimator, recomputes the points and repaints.
 */
package sources.graphics.scatterplot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.geom.Ellipse2D;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.event.ListSelectionEvent;

import sources.ContinuousVariable;
import sources.LDataSet;
import sources.Utils;
import sources.Variable;
import sources.graphics.PlotPanel;
import sources.gui.QueryDisplay;
import sources.gui.WeightVarAdder;
import sources.tools.SelectionListener;

public class ScatterPanel extends PlotPanel
    implements SelectionListener {
  /**
   * modus1 is the drawing mode: 0 plain dots, 1 rectangle bins, 2 hexagon bins, 3 Marron
   * estimator; modus2 is the variant passed to the estimator's constructor.
   */
  int modus1;
  int modus2;
  JInternalFrame parent;
  ContinuousVariable vx;
  ContinuousVariable vy;
  /**
   * Opacity of the dot colours, kept within 1..255 by alphac; psize is the base dot diameter in
   * pixels, never below 2 after grc or alphac2.
   */
  int alpha;
  int psize;
  double minx;
  double maxx;

  double miny;
  double maxy;
  /**
   * Pixel positions per case, indexed like the data cases and refilled by calcPoints.
   */
  int[] xvals;
  int[] yvals;
  DensityEstimator esti;
  /**
   * Layout strips set in resized: a 15-pixel column on the left, a 15-pixel row at the bottom,
   * their corner square and the remaining plot area.
   */
  Rectangle west;

  Rectangle south;
  Rectangle rest;
  Rectangle southwest;
  /**
   * Set to 1 between startDragR and endDrag; bx and by hold the point where the drag began.
   */
  int dragged;
  int bx;
  int by;
  Point topleft;

  int xalt;

  int yalt;
  /**
   * Items of the options popup, also passed to the QueryDisplay shown when no point is under the
   * cursor.
   */
  JComponent[] popmen;
  JMenuItem scat;
  JMenuItem rbc;
  JMenuItem rbg;
  JMenuItem rbs;
  JMenuItem hec;
  JMenuItem heg;
  JMenuItem hes;

  JMenuItem ma1;
  JMenuItem ma2;
  JMenuItem sw;
  JMenuItem swei;
  /**
   * When weighted, dot sizes scale with weightvar relative to its maximum weimax; otherwise weimax
   * stays 1.
   */
  boolean weighted;
  ContinuousVariable weightvar;

  double weimax;

  /**
   * Per-case diameters with upper bound pmaxsize; isfalse marks cases whose size was capped, and
   * these get a red outline when painted.
   */
  int[] psizes;
  int pmaxsize;
  boolean[] isfalse;

  /**
   * The chosen variable is expected back as a "Weightvar" action with this panel as caller, which
   * actionP hands to addWeightVar.
   */
  public void showWAdder() {
    new WeightVarAdder(dat, this, weightvar, 
                       parent.getLocationOnScreen()).show();
  }

  /**
   * Positions are only computed once the panel has a size, because both scales divide by the size
   * minus the margins.
   */
  public void calcPoints() {
    if (getSize().width == 0) {
      return;
    }
    if (getSize().height == 0) {
      return;
    }
   
    // Example: width 230, minx 0, maxx 10, value 5 gives 5/10*200+15 = 115, the horizontal centre.
    for (int i = 0; i < xvals.length; i++) {
      xvals[i] = (int) ((vx.getValueAt(i) - minx) / 
                        (maxx - minx) * (getSize().width - 30.0)) + 15;
    }
    // The y scale is inverted so larger values sit higher: height 230, maxy 10, miny 0, value 8
    // gives 2/10*200+15 = 55.
    for (int i = 0; i < yvals.length; i++) {
      yvals[i] = (int) ( (maxy - vy.getValueAt(i)) / 
                        (maxy - miny) * (getSize().height - 30.0)) + 15;
    }

    // Density modes let the estimator rebuild its bins from the new positions; mode 0 only needs
    // dot sizes recomputed.
    if (modus1 > 0) {
      esti.createRects(getSize().width, getSize().height, false, xvals, yvals);
    }
    else {
   calcweights();}
  }

  /**
   * Size is weight/weimax*psize, truncated: psize 14, weimax 50, weight 20 gives 5. The cap takes
   * effect when alphac2 has raised psize above pmaxsize.
   */
  public void calcweights() {
    if (weighted) {
      for (int i = 0; i < xvals.length; i++) {
        psizes[i] = (int) ( (weightvar.getValueAt(i) / weimax) * psize);
        if (psizes[i] > pmaxsize) {
          psizes[i] = pmaxsize;
          isfalse[i] = true;
        }
        else {
          isfalse[i] = false;
        }
      }
    }
    else {
      Arrays.fill(psizes, psize);

      Arrays.fill(isfalse, false);
    }
  }

  /**
   * Requires the panel to sit directly inside a JViewport, so that only the visible part is drawn.
   */
  public void paint2(Graphics g) {
    Rectangle vsRect = ( (JViewport) getParent()).getViewRect();
    paint24(g, vsRect);
  }

  /**
   * Mode 0 draws the dots itself; the other modes hand painting to the estimator. The corner
   * square is outlined in either case.
   */
  public void paint24(Graphics g, Rectangle vsRect) {
    Graphics2D g2 = (Graphics2D) g;
    if (modus1 == 0) {
      paint23(g, vsRect);
      }
    else {
      esti.paintDensity(g, vsRect);
    }
    g2.draw(southwest);
   }
  /**
   * Draws in three passes: every visible case in opaque mapColor, then unselected cases in the
   * foreground colour, then selected cases in the selection colour. Selected dots therefore always
   * lie on top.
   */
  public void paint23(Graphics g,Rectangle vsRect) {
    Graphics2D g2 = (Graphics2D) g;

    if (getSize().width == 0) {
      return;
    }
    if (getSize().height == 0) {
      return;
    }

    // The view is widened by psize on every side so that dots centred just outside it but
    // overlapping it are still drawn; a view starting at x 100 with psize 14 covers from 86.
    Rectangle vsRectE = new Rectangle(vsRect.x - psize, 
                                      vsRect.y - psize, 
                                      vsRect.width + 2 * psize, 
                                      vsRect.height + 2 * psize);
  g2.clearRect(vsRectE.x, vsRectE.y, vsRectE.width, vsRectE.height);
    g2.setColor(dat.bgrColor);
    g2.fillRect(vsRectE.x, vsRectE.y, vsRectE.width, vsRectE.height);
    
    g2.setColor(dat.mapColor);
    for (int i = 0; i < xvals.length; i++) {
      if (vsRectE.contains(xvals[i], yvals[i])) {
        g2.fillOval(xvals[i] - psizes[i] / 2, yvals[i] - psizes[i] / 2, 
                    psizes[i], psizes[i]);
      }

    }
    // The foreground colour is rebuilt with the current alpha so overlapping dots show density.
    int red=dat.foreColor.getRed();
    int green=dat.foreColor.getGreen();
    int blue=dat.foreColor.getBlue();
        Color col=new Color(red,green,blue,alpha);
        g2.setColor(col);
 for (int i = 0; i < xvals.length; i++) {
      if (!dat.getSelectioner().isselected(i)) {
        if (vsRectE.contains(xvals[i], yvals[i])) {
          g2.fillOval(xvals[i] - psizes[i] / 2, yvals[i] - psizes[i] / 2, 
                      psizes[i], psizes[i]);
          // Capped dots get a red outline; the colour is restored afterwards so later dots keep
          // the translucent fill.
          if (isfalse[i]) {
            g2.setColor(Color.red);
            g2.drawOval(xvals[i] - psizes[i] / 2, yvals[i] - psizes[i] / 2, 
                        psizes[i], psizes[i]);
            g2.setColor(col);
          }
        }
      }

    }
     // fill selected
	red=dat.selColor.getRed();
	green=dat.selColor.getGreen();
	blue=dat.selColor.getBlue();
	col=new Color(red,green,blue,alpha);
 		g2.setColor(col);
   for (int i = 0; i < xvals.length; i++) {
     if (dat.getSelectioner().isselected(i)) {
       if (vsRectE.contains(xvals[i], yvals[i])) {
         g2.fillOval(xvals[i] - psizes[i] / 2, yvals[i] - psizes[i] / 2, 
                     psizes[i], psizes[i]);
         if (isfalse[i]) {
            g2.setColor(Color.red);
            g2.drawOval(xvals[i] - psizes[i] / 2, yvals[i] - psizes[i] / 2, 
                        psizes[i], psizes[i]);
            g2.setColor(col);
          }
       }
     }
   } 
  }

  /**
   * initFields must run first because the menu items, psize and alpha it creates are used below.
   * It leaves modus1 at 0, so no estimator is built here. A freshly constructed component has size
   * 0, so calcPoints returns early; positions are computed once the panel is resized.
   */
  public ScatterPanel(LDataSet data, ContinuousVariable xvar, 
                      ContinuousVariable yvar, JInternalFrame par) {
    initFields();
    initComponents();
    dat = data;
    parent = par;
    vx = xvar;
    vy = yvar;
    xvals = new int[vx.getCount()];
    yvals = new int[vy.getCount()];

    // psizes and isfalse are sized by the x variable's count, matching the loops in calcweights
    // that run over xvals.
    psizes = new int[vx.getCount()];
    isfalse = new boolean[vx.getCount()];
    miny = yvar.getMinimum();
    maxy = yvar.getMaximum();
    minx = xvar.getMinimum();
    maxx = xvar.getMaximum();

    

    if (modus1 == 1) {
      esti = new RectBinner(dat, psize, alpha, modus2);
    }
    if (modus1 == 2) {
      esti = new HexBinner(dat, psize, alpha, modus2);
    }
    if (modus1 == 3) {
      esti = new MarronDens(dat, psize, alpha, modus2);
    }
    calcPoints();

    scat.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        changed(0, 0);
      }
    });

     rbc.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        changed(1, 0);
      }
    });
     rbg.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        changed(1, 1);
      }
    });
    rbs.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        changed(1, 2);
      }
    });
     hec.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        changed(2, 0);
      }
    });
     heg.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        changed(2, 1);
      }
    });
    hes.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        changed(2, 2);
      }
    });
     ma1.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        changed(3, 1);
      }
    });
    ma2.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        changed(3, 2);
      }
    });
    sw.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        swap();
      }
    });
    swei.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        showWAdder();
      }
    }); 

    // Sixteen entries: separators split the plain mode, rectangle binning, hexagon binning,
    // Marron, swap and weight groups.
    popmen=new JComponent[16];
    popmen[0]=scat; popmen[1]=new JPopupMenu.Separator();
    popmen[2]=rbc; popmen[3]=rbg; popmen[4]=rbs; popmen[5]=new JPopupMenu.Separator();
    popmen[6]=hec; popmen[7]=heg; popmen[8]=hes;popmen[9]=new JPopupMenu.Separator();
    popmen[10]=ma1; popmen[11]=ma2;popmen[12]=new JPopupMenu.Separator();
    popmen[13]=sw;popmen[14]=new JPopupMenu.Separator();
    popmen[15]=swei;

    addMouseListener(new ScatterPanelMouseListener(this));
    addMouseMotionListener(new ScatterPanelMouseMotionListener(this));
    addComponentListener(new ScatterPanelComponentListener(this));

  }

  private final void initFields() {
    modus1 = 0;
    modus2 = 0;
    alpha = 130;
    psize = 14;
    west = new Rectangle();
    south = new Rectangle();
    rest = new Rectangle();
    southwest = new Rectangle();
    dragged = 0;
     scat = new JMenuItem("Std. Scatterplot");
     rbc = new JMenuItem("Rect-Binning/colored");
     rbg = new JMenuItem("Rect-Binning/growing");
     rbs = new JMenuItem("Rect-Binning/flowers");
     hec = new JMenuItem("Hex-Binning/colored");
     heg = new JMenuItem("Hex-Binning/growing");
     hes = new JMenuItem("Hex-Binning/flowers");

     ma1 = new JMenuItem("Marron/arrows");
     ma2 = new JMenuItem("Marron/sig._arrows");
    sw = new JMenuItem("Swap Axes");
     swei = new JMenuItem("Select Weight Variable");

    weighted = false;
    weimax = 1;
    pmaxsize = 14;
  }

  

  
  private final void initComponents() {
    
    setLayout(new BorderLayout());
  }

  /**
   * Sorting does not affect this plot, so the callback does nothing.
   */
  public void sortingChanged(int j) {

  }

  /**
   * Points are recomputed so that density modes rebuild their bins with the new selection, and the
   * inherited update flag is set before repainting.
   */
  public void selectionChanged(ListSelectionEvent e) {
    calcPoints();
    update = true;
    repaint();
  }

  /**
   * Example: a 400x300 panel gives west (0,0,15,285), southwest (0,285,15,15), south
   * (15,285,385,15) and rest (15,0,385,285).
   */
  public void resized() {

    calcPoints();
    west = new Rectangle(0, 0, 15, getSize().height - 15);
    southwest = new Rectangle(0, getSize().height - 15, 15, 15);
    south = new Rectangle(15, getSize().height - 15, getSize().width - 15, 15);
    rest = new Rectangle(15, 0, getSize().width - 15, getSize().height - 15);
    update = true;
    repaint();
  }

  /**
   * Hit-tests a circle around the cursor: psize wide, or in mode 0 each case's own diameter. It
   * counts hits in s, keeps the last hit in l and collects the value ranges of all hits. It then
   * shows one of three tooltips: the cursor's data values, one case's details, or the hit count
   * with its ranges.
   */
  public void showInfo(MouseEvent e) {
   
    Ellipse2D.Float el =new Ellipse2D.Float(e.getX()-psize/2, e.getY()-psize/2 ,psize,psize);
    int l=-1;
    int s=0;
    double xmin=vx.getValueAt(0);
    double xmax=vx.getValueAt(0);
    double ymin=vy.getValueAt(0);
    double ymax=vy.getValueAt(0);
    boolean br1=false;
    boolean br2=false;
    for (int i=0;i<xvals.length;i++) {
       if (modus1==0)
        el =new Ellipse2D.Float(e.getX()-psizes[i]/2, e.getY()-psizes[i]/2 ,psizes[i],psizes[i]);
      if (el.contains(xvals[i],yvals[i])) {
	  s++;
	  l=i;
	  // The first hit replaces the starting values taken from case 0, so the ranges cover only the
	  // hit cases.
	  if (!br1) {
              xmin=vx.getValueAt(i);
              xmax=vx.getValueAt(i);
              br1=true;
            }
            else {
              xmin=Math.min(xmin,vx.getValueAt(i));
              xmax=Math.max(xmax,vx.getValueAt(i));
            }
            if (!br2) {
              ymin=vy.getValueAt(i);
              ymax=vy.getValueAt(i);
              br2=true;
            }
            else {
              ymin=Math.min(ymin,vy.getValueAt(i));
              ymax=Math.max(ymax,vy.getValueAt(i));
            }
          }
    }
    int woff=0;
    if (weighted&&(modus1==0)) woff=1;
    if (s==0) {
      String[] st=new String[3+woff];
      st[0]="No Points:";
      // map the cursor position back to data values
      double ck=(e.getX()-15)*(maxx-minx)/(getSize().width-30)+minx;
      st[1]=vx.getName()+" Value: "+ck ;
      ck=maxy-(e.getY()-15)*(maxy-miny)/(getSize().height-30);
      st[2]=vy.getName()+" Value: "+ck ;
      if (weighted&&(modus1==0))
         st[3]="No weights:"+weightvar.getName();
      new QueryDisplay(e.getX(),e.getY(),this,st,dat.bgrColor,popmen).show(this,e.getX(),e.getY());
    }
    else {
      // For a single hit the tooltip also lists every variable selected in the data set. The
      // weight line, when present, is at index 3, so the extra lines start at 3+woff.
      if (s==1) {
	int dd=0;
	boolean[] selectedVars=dat.getSelectedVars();
	for (int i=0;i<selectedVars.length;i++) if (selectedVars[i]) dd++;
	String[] st=new String[dd+3+woff];
	st[0]="1 Point:";
        st[1]=vx.getName()+": "+vx.getValueAt(l) ;
        st[2]=vy.getName()+": "+vy.getValueAt(l) ;
        if (weighted&&(modus1==0))
         st[3]="Weight: "+weightvar.getName()+": "+
                 weightvar.getTextualRepresentation(l) ;
	int akt=0;
        for (int i=0;i<selectedVars.length;i++) if (selectedVars[i]) {
          st[akt+3+woff]= dat.getVar(i).getName()+": "+
              dat.getVar(i).getTextualRepresentation(l);
            akt++;
        }
        new QueryDisplay(e.getX(),e.getY(),this,st,dat.bgrColor).show(this,e.getX(),e.getY());
      }
      else {
    
        // For several hits the tooltip shows only the count and each axis's value range.
        String[] st=new String[3+woff];
	st[0]=""+s+" Points:";
        st[1]=vx.getName()+": ["+xmin+", "+xmax+']' ;
        st[2]=vy.getName()+": ["+ymin+", "+ymax+']' ;
        if (weighted&&(modus1==0))
         st[3]="Weights: "+weightvar.getName();
        new QueryDisplay(e.getX(),e.getY(),this,st,dat.bgrColor).show(this,e.getX(),e.getY());
      }
    }
  }

  /**
   * Exchanges the variables together with their ranges. resized then recomputes positions and
   * layout, and createTTImage re-renders the image before the frame title is updated.
   */
  public void swap() {
    getSize();
    ContinuousVariable hh = vx;
    vx = vy;
    vy = hh;
    miny = vy.getMinimum();
    maxy = vy.getMaximum();
    minx = vx.getMinimum();
    maxx = vx.getMaximum();
    resized();
    createTTImage();
    parent.setTitle("Scatterplot of " + vy.getName() + " vs. " + vx.getName());
    Container par = getParent();
    par.remove(this);
    par.add(this);
  }

  public void startDrag(Point p) {
    startDragR(p);

  }

  public void startDragR(Point p) {

    dragged = 1;
    bx = p.x;
    by = p.y;
  }

  /**
   * Redrawing the inherited buffer image at the view's top-left erases the previous rectangle
   * before the new one is drawn. Example: start (50,40), cursor (20,60) gives x 20, y 40, width
   * 30, height 20.
   */
  public void drag(Point p) {
    if (dragged != 1) {
      return;
    }
    Rectangle vsRect = ( (JViewport) getParent()).getViewRect();
    Graphics g = getGraphics();
    g.drawImage(bfgIm, vsRect.x, vsRect.y, this);
    int xx = Math.min(p.x, bx);
    int yy = Math.min(p.y, by);
    int bb = Math.max(p.x, bx) - xx;
    int hh = Math.max(p.y, by) - yy;

    g.drawRect(xx, yy, bb, hh);
    g.dispose();
  }

  public void endDrag(Point p) {
    if (dragged != 1) {
      return;
    }
    int xx = Math.min(p.x, bx);
    int yy = Math.min(p.y, by);
    int bb = Math.max(p.x, bx) - xx;
    int hh = Math.max(p.y, by) - yy;
    // A Rectangle with zero width or height contains no point, so a plain click is widened to 1
    // pixel and can select the case lying exactly at that pixel.
    if (bb == 0) {
      bb = 1;
    }
    if (hh == 0) {
      hh = 1;
    }
    Rectangle rr = new Rectangle(xx, yy, bb, hh);
    boolean[] erg = new boolean[xvals.length];
    for (int i = 0; i < xvals.length; i++) {
      if (rr.contains(xvals[i], yvals[i])) {
        erg[i] = true;
      }
    }
    // combine with the current selection according to the selection mode
    if (dat.selectionState==1) {
      // State 1 adds the rectangle to the selection, 2 keeps only cases in both, 3 toggles the
      // cases in the rectangle, and 4 removes them. Any other state replaces the selection with
      // the rectangle's cases.
      boolean[] selected = dat.getSelectioner().getSelected();
      for (int i = 0; i < selected.length; i++) {
        erg[i] = (erg[i] || selected[i]);
      }
    }
    if (dat.selectionState==2) {
      boolean[] selected = dat.getSelectioner().getSelected();
      for (int i = 0; i < selected.length; i++) {
        erg[i] = (erg[i] && selected[i]);
      }      
    }
    if (dat.selectionState==3) {
      boolean[] selected = dat.getSelectioner().getSelected();
      for (int i = 0; i < selected.length; i++) {
        erg[i] = (erg[i] ^ selected[i]);
      }      
    }
    if (dat.selectionState==4) {
      boolean[] selected = dat.getSelectioner().getSelected();
      for (int i = 0; i < selected.length; i++) {
        erg[i] = (selected[i] && !erg[i]);
      }      
    }
    dat.getSelectioner().setSelection(erg);
    dragged = 0;
    update = true;
    repaint();
  }

  /**
   * Changes the base size and the cap by the same step, with neither going below 2. The estimator
   * is rebuilt because it receives psize at construction.
   */
  public void grc(int i) {
    psize += i;
    pmaxsize += i;

    psize = Math.max(psize,2);
    pmaxsize = Math.max(pmaxsize,2);
    if (modus1 == 1) {
      esti = new RectBinner(dat, psize, alpha, modus2);
    }
    if (modus1 == 2) {
      esti = new HexBinner(dat, psize, alpha, modus2);
    }
    if (modus1 == 3) {
      esti = new MarronDens(dat, psize, alpha, modus2);
    }
    if (modus1 > 0) {
      calcPoints();
    }
    update = true;
    if (modus1 == 0) {
      calcweights();
    }
    repaint();
  }

  /**
   * Example: alpha 250 plus 10 is clamped to 255, and 5 minus 10 to 1. The estimator is rebuilt
   * because it takes alpha at construction.
   */
  public void alphac(int i) {
    alpha += i;
    if (alpha < 1) {
      alpha = 1;
    }
    if (alpha > 255) {
      alpha = 255;
    }

    if (modus1 == 1) {
      esti = new RectBinner(dat, psize, alpha, modus2);
    }
    if (modus1 == 2) {
      esti = new HexBinner(dat, psize, alpha, modus2);
    }
    if (modus1 == 3) {
      esti = new MarronDens(dat, psize, alpha, modus2);
    }
    if (modus1 > 0) {
      calcPoints();
    }
    update = true;
    repaint();
  }

  /**
   * Changes only the base size and lowers the cap to it. Example: 14/14 minus 10 gives 4/4; adding
   * 10 back gives psize 14 but cap 4, so heavier weighted dots are capped and outlined red.
   */
  public void alphac2(int i) {
    psize += i;

    psize = Math.max(psize, 2);
    pmaxsize = Math.min(pmaxsize, psize);
    if (modus1 == 1) {
      esti = new RectBinner(dat, psize, alpha, modus2);
    }
    if (modus1 == 2) {
      esti = new HexBinner(dat, psize, alpha, modus2);
    }
    if (modus1 == 3) {
      esti = new MarronDens(dat, psize, alpha, modus2);
    }
    if (modus1 > 0) {
      calcPoints();
    }
    update = true;
    if (modus1 == 0) {
      calcweights();
    }
    repaint();
  }

  /**
   * Mode 0 keeps the old estimator, but paint24 consults it only when modus1 is above 0.
   */
  public void changed(int i, int j) {
    modus1 = i;
    modus2 = j;
    if (modus1 == 1) {
      esti = new RectBinner(dat, psize, alpha, modus2);
    }
    if (modus1 == 2) {
      esti = new HexBinner(dat, psize, alpha, modus2);
    }
    if (modus1 == 3) {
      esti = new MarronDens(dat, psize, alpha, modus2);
    }
    calcPoints();
    update = true;
    repaint();
  }

  /**
   * Acts only on events whose caller is this panel. "P" actions resize through grc, "A" actions
   * through alphac2, and "Al" actions change opacity.
   */
  public void actionP(String action, Object[] val1, int[] val2, 
                      double[] val3, SelectionListener caller) {

    if (action.equals("Weightvar") && caller == this) {
      addWeightVar( (ContinuousVariable)val1[0]);
    }

    if (action.equals("P+") && caller == this) {
      grc(1);
    }
    if (action.equals("P-") && caller == this) {
      grc(-1);
    }
    if (action.equals("P10+") && caller == this) {
      grc(10);
    }
    if (action.equals("P10-") && caller == this) {
      grc(-10);
    }
    if (action.equals("A+") && caller == this) {
      alphac2(1);
    }
    if (action.equals("A-") && caller == this) {
      alphac2(-1);
    }
    if (action.equals("A10+") && caller == this) {
      alphac2(10);
    }
    if (action.equals("A10-") && caller == this) {
      alphac2(-10);
    }
    if (action.equals("Al+") && caller == this) {
      alphac(1);
    }
    if (action.equals("Al-") && caller == this) {
      alphac(-1);
    }
    if (action.equals("Al10+") && caller == this) {
      alphac(10);
    }
    if (action.equals("Al10-") && caller == this) {
      alphac(-10);
    }
    if (action.equals("Switch") && caller == this) {
      swap();
    }
    if (action.equals("Options") && caller == this) {
      // The options popup opens at the visible area's top-left corner, whatever the scroll
      // position.
      Rectangle vsRect = ( (JViewport) getParent()).getViewRect();
        JPopupMenu pop = new JPopupMenu();
     
      for (int i=0;i<popmen.length;i++) pop.add(popmen[i]);
      pop.show(this, vsRect.x,vsRect.y);
    }
  }

  /**
   * Returns the x variable's id first, then the y variable's.
   */
  public int[] getIDs() {
    int[] erg = new int[2];
    erg[0] = vx.getID();
    erg[1] = vy.getID();
    return erg;
  }

  /**
   * Builds one variable per axis from the current selection, in x, y order.
   */
  public Variable[] createGroupVariables() {
    Variable[] vars = new Variable[2];

    vars[0] = Utils.createNewFromSelected(vx, dat.getSelectioner(), dat.getAnzVars());
    vars[1] = Utils.createNewFromSelected(vy, dat.getSelectioner(), dat.getAnzVars());

    return vars;
  }

  /**
   * A null result from the conversion turns weighting off and resets weimax to 1; otherwise dots
   * scale against the weight maximum.
   */
  public void addWeightVar(Variable variable) {
    weightvar = Utils.makeCont(variable);

    if (weightvar == null) {
      weighted = false;
      weimax = 1;
    }
    else {
      weighted = true;
      weimax = weightvar.getMaximum();
    }
    update = true;
    calcweights();
    createTTImage();
    repaint();
  }

  /**
   * Renders the whole panel, not just the visible part, into ttim, and leaves it null below 6
   * pixels in either direction. Any exception from refreshing the overview is discarded.
   */
  public void createTTImage(){
   if (getSize().width < 6 || getSize().height < 6) {
     ttim = null; return;
    }
    ttim = createImage(getSize().width, getSize().height);
    Graphics g = ttim.getGraphics();
    paint24(g,new Rectangle(0, 0, getSize().width, getSize().height));
    g.dispose();
   try {dat.getOverview().redo();} catch(Exception ee) {}
   }

}
