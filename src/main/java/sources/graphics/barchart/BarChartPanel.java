/*
 * Draws a bar chart or spine plot of a categorical variable's category counts, optionally
 * weighted, with the currently selected counts overlaid and optional confidence intervals on top.
 * Each rebuild runs createValues, then createKonfIs, then createRects: counts go into vals and
 * selvals, interval half-widths into vconf and vselconf, and pixel rectangles into rects and its
 * siblings, which paint2 then draws. vals and selvals are indexed by category, while every
 * Rectangle array is indexed by display position; sortfeld.feld maps a position to its category
 * and is shared with the data set's selectioner. Mouse drags either rubber-band select categories
 * or swap two bars in that ordering. Popup items and actionP commands toggle spine mode, weights,
 * intervals and extra height, and each one re-runs the same rebuild chain.
 */
package sources.graphics.barchart;

import distributions.NormalDistribution;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;

import javax.swing.ButtonGroup;
import javax.swing.JInternalFrame;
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
import sources.gui.ConfiAdder;
import sources.gui.QueryDisplay;
import sources.gui.WeightVarAdder;
import sources.tools.SelectionListener;
import sources.tools.SortFeld;

public class BarChartPanel extends PlotPanel implements  SelectionListener{
    

    /**
     * Frame holding this panel; its title shows the weight variable and its screen location places
     * the weight and interval dialogs.
     */
    JInternalFrame parent;
    JPopupMenu popmen = new JPopupMenu();
    ButtonGroup bg = new ButtonGroup();
    JRadioButtonMenuItem bar = new JRadioButtonMenuItem("Bar Chart");
    JRadioButtonMenuItem spi = new JRadioButtonMenuItem("Spine Plot");
    JMenuItem wei = new JMenuItem("Add Weight Variable");
    JMenuItem cof = new JMenuItem("Add Confidence Intervals");


    /**
     * rects, selrects and lines are indexed by display position, not by category.
     */
    CategorialVariable v;
    Rectangle[] rects;
    Rectangle[] selrects;
    Rectangle[] lines;
    
    double[] vals;
    double[] selvals;

    boolean spine = false;
    /**
     * Largest full count, the 100% height in bar mode; sum is the total of all counts and sets the
     * spine widths.
     */
    double jmax = 0;
    double sum;
    /**
     * Layout zones, empty until resized() first runs; startDrag picks the drag kind from the zone
     * that holds the press point.
     */
    Rectangle south = new Rectangle();
    Rectangle west = new Rectangle();
    Rectangle southwest = new Rectangle();
    Rectangle rest = new Rectangle();

    /**
     * 0 means no drag, 1 a rubber-band selection and 2 a bar being moved along the label strip.
     */
    int dragged = 0;
    /**
     * In mode 2 bx and by hold the grabbed bar's width and height instead of a point.
     */
    int bx, by; //start-Punkt für Drag
    String bstr;
    /**
     * Display position of the grabbed bar, used by endDrag as one side of the swap.
     */
    int bindex; //Start-Punkt für Drag
    Point topleft;

    int xalt,yalt;
    
    boolean weighted;
    ContinuousVariable weightvar;

    //Sorting:
    SortFeld sortfeld;

    /**
     * Gap in pixels left between neighbouring bars; in spine mode it also shrinks the width shared
     * out among categories.
     */
    int offset = 5;

    boolean confI;
    /**
     * Confidence level; quart is derived from it and scales every interval half-width, so the two
     * must be updated together.
     */
    double alpha = 0.95;
    double quart;
    /**
     * vconf and vselconf are half-widths per category; confIs and sconfIs are their rectangles per
     * display position.
     */
    double[] vconf;
    double[] vselconf;
    Rectangle[] confIs;
    Rectangle[] sconfIs;
    
    /**
     * Extra pixels added to the scaling height; bars that then exceed the plot area are clipped
     * and flagged in isfalse.
     */
    int plusvalue = 0;
    boolean[] isfalse;
    
    /**
     * The setup order matters: sortfeld must exist before createRects, and createValues must fill
     * vals before the preferred size is set from its length.
     */
    public BarChartPanel (LDataSet data, CategorialVariable var, final JInternalFrame par) {
        this.dat=data;
        this.parent = par;
        this.weighted = false;
        v=var;
        confI = false;

        bg.add(bar);
        bg.add(spi);
        popmen.add(bar);
        popmen.add(spi);
        popmen.add(new JPopupMenu.Separator());
        popmen.add(wei);
        popmen.add(cof);
        
        bar.setSelected(true);
        
        bar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                spine=false;
                createValues(false);
                createKonfIs(false);
                createRects(false);
                update=true;
                createTTImage();
                repaint();
            }
        });
        spi.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                spine=true;
                confI = false;
                createValues(false);
                createKonfIs(false);
                createRects(false);
                update=true;
                createTTImage();
                repaint();
            }
        });
        cof.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showConfiAdder();
            }
        });
        wei.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showWAdder();
            }
        });

        // Value at (alpha+1)/2 from a standard normal distribution; with the default alpha of 0.95
        // that is the value at 0.975.
        quart = new NormalDistribution(0,1).getCDF((alpha+1)/2);

        //1. Listener
        addComponentListener(new ResizeListener(this));
        
        //2. Listener
        addMouseListener(new BarChartPanelMouseListener(this));
          
        //3. Listener
        addMouseMotionListener(new BarChartPanelMouseMotionListener(this));

        // The ordering comes from the selectioner, and later changes to it arrive through
        // sortingChanged.
        sortfeld = dat.getSelectioner().getSortfeldforVar(v.id);

        createValues(false);
        
        // 35 pixels per category plus a 35-pixel margin, so 4 categories ask for 175 pixels of
        // width.
        setPreferredSize(new Dimension(vals.length*35+35,100));
        
        //Konfi-Intervalle
        createKonfIs(false);
        
        //Rechtecke
        this.createRects(false);
    }

    /**
     * Rebuilds the rectangles for the new size, then cuts the panel into a 20-pixel left strip, a
     * 20-pixel label strip at the bottom and the plot area, and paints at once.
     */
    public void resized() {
        this.createRects(false);
        west = new Rectangle(0,0,20,getSize().height-30);
        southwest = new Rectangle(0,getSize().height-30,20,30);
        south = new Rectangle(20,getSize().height-20,getSize().width-20,20);
        rest = new Rectangle(20,0,getSize().width-20,getSize().height-20);
        update = true;
        this.paint(this.getGraphics());
    }

    /**
     * berechnet die Werte, aber in der Reihenfolge,  wie sie geordnet sind
     * @param onlySel
     */
    public void createValues(boolean onlySel) {
        // When onlySel is true, jmax and sum keep their old values, so the bar scale stays fixed
        // while the selection changes.
        if (weighted) {
            if (!onlySel) {
                sum = 0;
                jmax = 0;
                vals = v.getCountsforCats(weightvar);
                for (int i =0; i!= vals.length; ++i) {
                    if (vals[i]>jmax) jmax = vals[i];
                    sum+=vals[i];
                }
            }
            selvals = v.getCountsforCats(weightvar,dat.getSelectioner());
        } else {
            if (!onlySel) {
                sum = 0;
                jmax = 0;
                vals = v.getCountsforCats();
                for (int i =0; i!= vals.length; ++i) {
                    if (vals[i]>jmax) jmax = vals[i];
                    sum+=vals[i];
                }
            }
            selvals = v.getCountsforCats(dat.getSelectioner());
        }
    }

    /**
     * Berechnet die Rechtecke, aber in sortierter Reihenfolge
     * @param onlySel
     */
    public void createRects(boolean onlySel) {
        // With onlySel true, rects, confIs and isfalse are reused from the last full call, so a
        // full call must come first, as the constructor ensures.
        int w = getSize().width;
        int h = getSize().height;
        int br=0;
        int hh = 0;
        // Bar mode gives every category an equal slot, e.g. w=335 and 3 categories give br=100 and
        // a drawn width of 95 after the offset.
        if (!spine) br = (int)((w-35)/(double)vals.length);
        else hh = h-40;

        if (!onlySel) {
            confIs = new Rectangle[vals.length];
            rects = new Rectangle[vals.length];
        }
        selrects = new Rectangle[vals.length];

        lines = new Rectangle[vals.length];
        sconfIs = new Rectangle[vals.length];
        if (!onlySel) isfalse = new boolean[vals.length];
        int actx=20;
        // Spine width left after the margin and the gaps; each category gets a share of it
        // proportional to its count.
        int wf = w-35-offset*vals.length;
        for (int i =0; i!=vals.length; ++i) {
            lines[i] = new Rectangle();
            if (!spine) {
                int hg = 0;
                if (!onlySel) {
                    // Height is scaled so the largest count fills h-40 when plusvalue is 0; e.g.
                    // h=240, jmax=50 and a count of 25 give 100 pixels.
                    hg = (int)((vals[sortfeld.feld[i]]/jmax)*((double)h+plusvalue-40)); //Bis zum Rand
                    int showheight = hg;
                    // Bars taller than the plot area are cut to it and marked, so paint2 outlines
                    // them in red instead of filling them.
                    if (hg>h-40) {
                        isfalse[i] = true;
                        showheight = h-40; //Bis zum Rand
                    }
                    // Bars rest 30 pixels above the bottom edge, leaving room for the category
                    // labels.
                    rects[i] = new Rectangle(actx,h-showheight-30,br-offset,showheight);
                    if (confI) {
                        int hg1 = (int)(((vals[sortfeld.feld[i]]+vconf[sortfeld.feld[i]])/jmax)*((double)h+plusvalue-40));
                        int hg2 = (int)(((vconf[sortfeld.feld[i]]*2)/jmax)*((double)h+plusvalue-40));
                        // A 4-pixel strip at the bar's left edge, running from count plus
                        // half-width down by twice the half-width.
                        confIs[i] = new Rectangle(actx,h-hg1-30,4,hg2); 
                    }
                }
                hg = (int)((selvals[sortfeld.feld[i]]/jmax)*((double)h+plusvalue-40));
                int showheight = hg;
                if (hg>h-40) {
                    isfalse[i] = true;
                    showheight = h-40; //Bis zum Rand
                }
                selrects[i] = new Rectangle(actx,h-showheight-30,br-offset,showheight);
                if (confI) {
                    int hg1 = (int)(((selvals[sortfeld.feld[i]]+vselconf[sortfeld.feld[i]])/jmax)*((double)h+plusvalue-40));
                    int hg2 = (int)(((vselconf[sortfeld.feld[i]]*2)/jmax)*((double)h+plusvalue-40));
                    sconfIs[i] = new Rectangle(actx,h-hg1-30,4,hg2);
                }
                // A nonzero count whose height rounds to 0 gets a 2-pixel marker, so the category
                // stays visible and clickable.
                if (selrects[i].height<1 && selvals[sortfeld.feld[i]]>0) {
                    lines[i] = new Rectangle(actx,h-25,br-offset,2);
                }
                if (rects[i].height<1 && vals[sortfeld.feld[i]]>0) {
                    lines[i] = new Rectangle(actx,h-25,br-offset,2);
                }
                actx+=br;
            } else {
                // Spine widths follow each category's share of sum; every column is hh tall, and
                // the selected part fills the fraction selvals/vals of it from the same bottom
                // line.
                int bg = (int)((vals[sortfeld.feld[i]]/sum)*wf);
                rects[i] = new Rectangle(actx,10,bg,hh);
                int hg = (int)((selvals[sortfeld.feld[i]]/vals[sortfeld.feld[i]])*hh);
                selrects[i] = new Rectangle(actx,h-hg-30,bg,hg);
                if (selrects[i].height<1 && selvals[sortfeld.feld[i]]>0) {
                    lines[i] = new Rectangle(actx,h-25,bg,2);
                }
                // Spine columns are separated by a fixed 5-pixel gap.
                actx+=bg+5;
            }
        }
    }

    /**
     * Layers are drawn in order: outlines and labels, then full fills, then selected fills, then
     * red markers, then intervals, so later layers cover earlier ones.
     */
    public void paint2(Graphics g) {
        if (getSize().width == 0 || getSize().height == 0) return;
        g.clearRect(0,0,getSize().width,getSize().height);
        
        g.setColor(dat.bgrColor);
        g.fillRect(0,0,getSize().width,getSize().height);
        Graphics2D g2 = (Graphics2D)g;
        g2.setColor(Color.black);
        for (int i =0; i!=rects.length; ++i) {
            if (!spine && isfalse[i]) g2.setColor(Color.red); else g2.setColor(Color.black);
            g2.draw(rects[i]);
            // Labels are cut to about one character per 10 pixels of bar width.
            int sp = (int)Math.round(rects[i].width/10.0);
            g2.setColor(Color.black);
            g2.drawString(Utils.truncTo(v.getNamefromCat(sortfeld.feld[i]),sp),rects[i].x+2,getSize().height-5);
        }
        g2.setColor(dat.foreColor);
        for (int i =0; i!=rects.length; ++i) {
            if (!spine) {
                // Clipped bars are left unfilled so they show only their red outline.
                if (!isfalse[i]) g2.fill(rects[i]); 
            } else {
                g2.fill(rects[i]);
            }
        }
        g2.setColor(dat.selColor);
        for (int i =0; i!=rects.length; ++i) {
            g2.fill(selrects[i]);
        }
        g2.setColor(Color.red);
        for (int i =0; i!=rects.length; ++i) {
            g2.fill(lines[i]);
        }

        //Konfidenzintervalle
        if (confI) {
            g2.setColor(Color.white);
            for (int i =0; i!=rects.length; ++i) {
                g2.fill(confIs[i]);
            }
            g2.setColor(Color.white);
            for (int i =0; i!=rects.length; ++i) {
                g2.fill(sconfIs[i]);
            }

            g2.setColor(Color.black);
            for (int i =0; i!=rects.length; ++i) {
                g2.draw(confIs[i]);
                g2.draw(sconfIs[i]);
            }

        }
        
    }


    public void selectionChanged(ListSelectionEvent e) {
        //Nur Selected anpassen
        selvals = v.getCountsforCats(dat.getSelectioner());
        // Only the selection-dependent parts are rebuilt, keeping the full bars and scale
        // unchanged.
        createValues(true);
        createKonfIs(true);
        createRects(true);
        update = true;
        this.repaint();
    }

    public void sortingChanged(int index) {
        // Only an ordering change for this panel's own variable is acted on.
        if (index==v.id) {
            sortfeld = dat.getSelectioner().getSortfeldforVar(index);
            createRects(false);
            update = true;
            createTTImage();
            this.repaint();
        }
    }

    //*************************** Picking & Draging *******************************/
    //***************************+ Picking ****************************************/

    public void showInfo(MouseEvent e) {
        // Interval strips overlap their bars, so they are tested first and win a hit; a click on
        // no bar or marker opens the popup menu.
        Point p = new Point(e.getX(),e.getY());
        for (int i =0; i!=vals.length; ++i) {
            if (confI) {
                if (sconfIs[i].contains(e.getPoint())) {
                    String[] s = new String[2];
                    s [0] = "Confidence Interval";
                    s [1] = "["+(selvals[sortfeld.feld[i]]-vselconf[sortfeld.feld[i]])+","+(selvals[sortfeld.feld[i]]+vselconf[sortfeld.feld[i]])+"]";
                    new QueryDisplay(e.getX(),e.getY(),this,s,dat.bgrColor).show(this,e.getX(),e.getY());
                    return;
                }
                if (confIs[i].contains(e.getPoint())) {
                    String[] s = new String[2];
                    s [0] = "Confidence Interval";
                    s [1] = "["+(vals[sortfeld.feld[i]]-vconf[sortfeld.feld[i]])+","+(vals[sortfeld.feld[i]]+vconf[sortfeld.feld[i]])+"]";
                    new QueryDisplay(e.getX(),e.getY(),this,s,dat.bgrColor).show(this,e.getX(),e.getY());
                    return;
                }
            }
            if (rects[i].contains(p) || lines[i].contains(p)) {
                int o = 0;
                // With weights an extra line naming the weight variable is inserted, shifting the
                // later lines down by one.
                if (weighted) o = 1;
                String[] s = new String[4+o];
                s[0] = v.getNamefromCat(sortfeld.feld[i]);
                if (weighted) s[1] = "Weights: "+weightvar.getName();
                s[1+o] = "_#Value          : "+vals[sortfeld.feld[i]];
                s[2+o] = "_#selected_Value : "+selvals[sortfeld.feld[i]];
                // Selected share in percent, e.g. 5 selected out of 20 shows 25%.
                s[3+o] = "%selected_Value  : "+Utils.trunctoafterComma((100.0*selvals[sortfeld.feld[i]]/vals[sortfeld.feld[i]]),2)+"%";
                new QueryDisplay(e.getX(),e.getY(),this,s,dat.bgrColor).show(this,e.getX(),e.getY());
                return;
            }
        }
        popmen.show(this,e.getX(),e.getY());
    }
    
    /**
     * Toggles bar and spine mode, keeps the radio buttons in step, and turns intervals off in
     * spine mode.
     */
    public void swap() {
        spine=!spine;
        if (spine) confI = false;
        if (spine) spi.setSelected(true); else bar.setSelected(true);
        createValues(false);
        createKonfIs(false);
        createRects(false);
        createTTImage();
        update = true;
        repaint();
    }

    //**************************** Draging ****************************************/

    public void startDrag (Point p) {
        // Presses in the plot area or left strip start a rubber-band selection; presses in the
        // label strip grab the bar above them.
        Rectangle vsRect = ((JViewport)getParent()).getViewRect();
        topleft = new Point(vsRect.x,vsRect.y);
        if (rest.contains(p) || west.contains(p)) {
            startDragR(p);
        } else if (south.contains(p)) {
            startDragS(p);
        }
    }

    public void startDragR(Point p) {
        dragged = 1;
        bx = p.x;
        by = p.y;
    }

    public void startDragS(Point p) {
        // Stays 0 when the press falls in a gap between bars, because the bounds test is strict.
        dragged = 0;
        //bestimme den Balken
        for (int i = 0;i!=vals.length;++i) {
            if (p.x>rects[i].x && p.x<rects[i].x+rects[i].width) {
                dragged = 2;
                bstr = v.getNamefromCat(sortfeld.feld[i]);
                bindex = i;
                bx=rects[i].width;
                by=rects[i].height;
                break;
            }

        }
        
    }

    public void drag(Point p) {
        if (dragged!=2 && dragged!=1) return;
        Rectangle vsRect = ((JViewport)getParent()).getViewRect();
        Graphics g = getGraphics();
        // Redraws the buffered image at the viewport origin before each overlay, erasing the
        // previous frame of the drag.
        g.drawImage(bfgIm,vsRect.x,vsRect.y,this);
        if (dragged==1) {
            int xx = (Math.min(p.x,bx)); 
            int yy = (Math.min(p.y,by));
            int bb = (Math.max(p.x,bx))-xx; 
            int hh = (Math.max(p.y,by))-yy;
            g.drawRect(xx,yy,bb,hh);
        }
        if (dragged==2) {
            g.drawString(bstr,p.x,getSize().height-5);
            // Draws an outline with the grabbed bar's size, following the pointer along the
            // bottom.
            g.drawRect(p.x,getSize().height-30-by,bx,by);
        }
        g.dispose();
    }

    public void endDrag(Point p) {
        if (dragged==1) {
            //Welche wurden ausgewählt?
            int xx = (Math.min(p.x,bx)); 
            int yy = (Math.min(p.y,by));
            int bb = (Math.max(p.x,bx))-xx; 
            int hh = (Math.max(p.y,by))-yy;
            // A plain click gives a zero-size box; widening it to 1 lets the click still hit the
            // bar under it.
            if (bb==0) bb=1;
            if (hh==0) hh=1;

            Rectangle rc = new Rectangle(xx,yy,bb,hh);
            boolean[] erg = new boolean[v.getCount()];
            for (int i =0;i!=vals.length;++i) {
                // Every case of each hit category is ORed into erg, a flag per case.
                if (rc.intersects(rects[i]) || rc.intersects(lines[i])) {
                    boolean[] b =v.getPositionsfrom(sortfeld.feld[i]);
                    for (int j = 0;j!=b.length;++j) {
                        erg[j] = erg[j] || b[j];
                    }
                }
            }
            // The new hits are combined with the current selection by mode: 1 OR, 2 AND, 3 XOR, 4
            // keeps current cases that were not hit; any other value replaces the selection.
            if (dat.selectionState==1) {
                boolean[] v =dat.getSelectioner().getSelected();
                for (int i =0;i!=v.length;++i) erg[i]=erg[i]||v[i];
            }
            if (dat.selectionState==2) {
                boolean[] v =dat.getSelectioner().getSelected();
                for (int i =0;i!=v.length;++i) erg[i]=erg[i]&&v[i];
            }
            if (dat.selectionState==3) {
                boolean[] v =dat.getSelectioner().getSelected();
                for (int i =0;i!=v.length;++i) erg[i]=erg[i]^v[i];
            }
            if (dat.selectionState==4) {
                boolean[] v =dat.getSelectioner().getSelected();
                for (int i =0;i!=v.length;++i) erg[i]=v[i] && (!erg[i]);
            }

            dat.getSelectioner().setSelection(erg);
        }

        if (dragged==2) {
            //Welcher Balken soll wo eingeschoben werden?
            int ind = 0;
            for (int i = 0;i!=vals.length;++i) {
                if (p.x>rects[i].x && p.x<rects[i].x+rects[i].width) {
                    ind = i; 
                    break;
                }
            }

            //Sortier-Feld ändern
            int d = sortfeld.feld[ind];
            // Swaps the two positions in the ordering, then hands the changed ordering back to the
            // selectioner.
            sortfeld.feld[ind] = sortfeld.feld[bindex];
            sortfeld.feld[bindex] = d;
            dat.getSelectioner().setSortFeld(sortfeld);
            createTTImage();
        }
        dragged = 0;
        update = true;
        repaint();
    }

    /**
     * With nothing selected, the ordering is replaced by a new SortFeld of the same length;
     * otherwise categories are ranked by selected count in bar mode or selected share in spine
     * mode.
     */
    public void sort(boolean up) {
        boolean b = false;
        for (int i = 0;i!= v.getCount();++i) {
            if (dat.getSelectioner().isselected(i)) {
                b=true;
                break;
            }
        }

        if (!b) {
            sortfeld = new SortFeld(sortfeld.feld.length,sortfeld.id);
            dat.getSelectioner().setSortFeld(sortfeld);
            createRects(false);
            this.repaint();
            return;
        }
        if (spine) {
           double[] c = new double[vals.length];
            for (int i =0; i!= vals.length; ++i) {
                c[i] = selvals[i]/vals[i];
            }
            Utils.quicksort2(0,selvals.length-1,c,sortfeld.feld,up);
        } else {
            Utils.quicksort2(0,selvals.length-1,selvals,sortfeld.feld,up);
        }
        dat.getSelectioner().setSortFeld(sortfeld);
        createRects(false);

        update = true;
        this.repaint();
    }

    //Konfidenzintervalle

    public void createKonfIs(boolean onlyselected) {
        // Full-count half-width is quart*sqrt(n*(N-n)/N) with N cases, e.g. N=100 and n=20 give
        // quart*4; the selected one uses s*(n-s)/n. Zero counts get zero width.
        if (confI) {
            vselconf = new double[vals.length];
            if (!onlyselected) vconf = new double[vals.length];
            for (int k = 0; k!=vals.length; ++k) {
                if (!onlyselected) {
                    if (vals[k]==0) {
                        vconf[k]=0;
                    } else {
                        vconf[k] = quart*Math.sqrt(vals[k]*(v.getCount()-vals[k])/v.getCount());
                    }
                }
                if (selvals[k]==0) {
                    vselconf[k]=0;
                } else {
                    vselconf[k] = quart*Math.sqrt(selvals[k]*(vals[k]-selvals[k])/vals[k]);
                }
            }
        }
    }
    public void actionP(String action, Object[] val1, int[] val2, double[] val3, SelectionListener sel) {
        // Each command is acted on only when this panel is the addressed listener.
        if (action.equals("Switch") && sel==this) 
            swap();
        else if (action.equals("Options") && sel==this) {
            Rectangle vsRect = ((JViewport)getParent()).getViewRect();
            popmen.show(this,vsRect.x,vsRect.y);
        } 
        if (action.equals("Weightvar") && sel==this) {
            // A null weight variable turns weighting off; weights and intervals are never shown
            // together.
            weightvar = (ContinuousVariable)val1[0];
            if (weightvar == null) {
                weighted = false;
                parent.setTitle("BarChart of "+v.getName());
            } else {
                weighted = true;
                confI = false;
                parent.setTitle("BarChart of "+v.getName()+"; Weights: "+weightvar.getName());
            }
            createValues(false);
            createKonfIs(false);
            createRects(false);
            update = true;
            createTTImage();
            repaint();
        }
        if (action.equals("ConfiInt") && sel==this) {
            //0. Hendling
            if (val2[0]==1) confI = true;
            else confI = false;
            if (spine) confI = false;
            alpha = val3[0];
            quart = new NormalDistribution(0,1).getCDF((alpha+1)/2);
            //1. Recalculate
            createValues(false);
            createKonfIs(false);

            //3. Rectangles
            createRects(false);
            update = true;
            repaint();
        }

        // These commands add or remove 1 or 10 pixels of extra bar height.
        if (action.equals("A+") && sel==this) grc(1);
        if (action.equals("A-") && sel==this) grc(-1);
        if (action.equals("A10+") && sel==this) grc(10);
        if (action.equals("A10-") && sel==this) grc(-10);
     }

    public void zoomOut(MouseEvent e) {
        Dimension d = getSize();
        JViewport par = (JViewport)this.getParent();
        Point p = e.getPoint();
        this.setPreferredSize(new Dimension((int)(d.width/1.5),getSize().height));
        this.resized();
        par.setViewSize(new Dimension((int)(d.width/1.5),getSize().height));
        // Scales the width down by 1.5 and keeps the clicked point near the centre of the view,
        // clamped at 0.
        par.setViewPosition(new Point((int)Math.max(p.x/1.5-par.getSize().width/2,0),0));
    }

    public void zoomIn(MouseEvent e) {
        Dimension d = getSize();
        JViewport par = (JViewport)this.getParent();
        Point p = e.getPoint();
        this.setPreferredSize(new Dimension((int)(d.width*1.5),getSize().height));
        this.resized();
        par.setViewSize(new Dimension((int)(d.width*1.5),getSize().height));
        // E.g. a click at x=600 in a 400-pixel view moves the view to 600*1.5-200=700.
        par.setViewPosition(new Point((int)Math.max(p.x*1.5-par.getSize().width/2,0),0));
    }
    public void showWAdder() {
        new WeightVarAdder(dat,this,weightvar,parent.getLocationOnScreen()).show();       
    }


    public void showConfiAdder() {
        new ConfiAdder(this.dat,this,confI,alpha,parent.getLocationOnScreen()).show();
    }

    public int[] getIDs() {
        int[] erg = new int[1];
        erg[0] = v.getID();
        return erg;
    }

    public Variable[] createGroupVariables() {
        Variable[] v1 = new Variable[1];
        // Builds one new variable from the current selection of this variable.
        v1[0] = Utils.createNewFromSelected(v,dat.getSelectioner(),dat.getAnzVars());
        return v1;
    }

    public void grc(int i) {
        plusvalue += i;
        // Clamped at 0; reaching the clamp returns without a redraw.
        if (plusvalue<0) {
            plusvalue = 0;
            return;
        }
        createRects(false);
        update = true;
        repaint();
    }
    public void addWeightVar(Variable wei) {
        ContinuousVariable weightvar2 = Utils.makeCont(wei);
        // A variable that cannot be converted leaves the current weighting untouched.
        if (weightvar2==null) return;
        weightvar = weightvar2;
        if (weightvar == null) {
            weighted = false;
            parent.setTitle("BarChart of "+v.getName());
        } else {
            weighted = true;
            confI = false;
            parent.setTitle("BarChart of "+v.getName()+"; Weights: "+weightvar.getName());
        }
        createValues(false);
        createKonfIs(false);
        createRects(false);
        update = true;
        createTTImage();
        repaint();
    }

}
