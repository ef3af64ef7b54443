/*
 * Builds the rectangles of a mosaic plot by recursively splitting the unit square, one variable
 * per level in the order given by sortfeld. Each parent is cut into one piece per category, with
 * size proportional to the number of its cases in that category, or to their summed weight. Pieces
 * for variables at even indices split along x and width; odd ones split along y and height. Each
 * leaf stores its category slots and a grid position, and is collected in the result vector.
 */
package sources.graphics.mosaicplot;

import java.util.Vector;

import sources.CategorialVariable;
import sources.ContinuousVariable;
import sources.Selectioner;
import sources.Utils;
import sources.tools.SortFeld;

/**
 * This class contains helpful functions to perform the mosaic plot.
 *
 *
 */
public class MosaicRect {

    /**
     * Case indices that fall in this rectangle; null gives the rectangle and all its descendants
     * zero size.
     */
    public  int[] cas;
    /**
     * Slot index chosen per variable, indexed by variable number; set only on leaves.
     */
    public  int[] cats;
    public  double w;
    public  double h;
    public  double x;
    public  double y;
    /**
     * Cell position in the grid of leaves; set only on leaves.
     */
    public  int xp,yp; //Position im Bild




    public static Vector create(CategorialVariable[] vars, int[] sortfeld, Selectioner slect, ContinuousVariable weight) {
        Vector vecs = new Vector();
        int[] all = new int[vars[0].getCount()];
        for (int i=0; i<all.length; i++) all[i]=i; 
        int[] catsf = Utils.createCatsAnzFeld(vars);

        // The root covers the unit square and holds every case, so x, y, w and h are fractions of
        // the plot.
        createRects(vars, slect, sortfeld, catsf, 0, vecs, new MosaicRect(all, 0.0, 0.0, 1.0, 1.0), new int[vars.length], 0, 0, weight);

        return vecs;
    }

    /**
     * Splits rect by the variable at sortfeld[level] and recurses. The cases array is shared and
     * overwritten across branches.
     */
    public static void createRects(CategorialVariable[] vars, Selectioner slect, int[] sortfeld, int[] catsf, int level, Vector vecs, MosaicRect rect, int[] cases, int xpos, int ypos, ContinuousVariable weight) {
        if (level<vars.length) { //Rekursionsanker
            double total;
            if (rect.cas!=null)
                if (weight!=null) {
                    total = 0.0;
                    for (int i=0; i<rect.cas.length; i++)
                        total += weight.getValueAt(rect.cas[i]);
                } else
                    total = (double) rect.cas.length;
             else total = 0.0;
            double offset=0.0;
            double x,y,w,h;
            x = rect.x; y = rect.y; w = rect.w; h = rect.h;
            int stride = 1;
            // Stride is the product of catsf values for the later levels split in the same
            // direction, so siblings are spaced to leave room for their sub-grids. For example,
            // with catsf[sortfeld[level+2]] = 3, slot i moves xpos by 3*i.
            for (int k=level+2; k<vars.length; k+=2) stride *= catsf[sortfeld[k]];
            SortFeld sf = slect.getSortfeldforVar(vars[sortfeld[level]].getID());

            for (int i=0; i<vars[sortfeld[level]].getCatsAnz(); i++) {
                int[] ncas;
                // Slot i draws category sf.feld[i], so the selectioner's sort order sets the order
                // of the pieces.
                if (rect.cas!=null) ncas = vars[sortfeld[level]].getCasesFromCat(sf.feld[i], rect.cas);
                else ncas = null;
                //Calculate new position for the rect
                if ((sortfeld[level] %2) ==0) {
                     // Moves past the previous sibling's width, placing the pieces side by side
                     // starting at rect.x.
                     x+=offset;
                     if (ncas!=null)
                        if (weight!=null) {
                            w=0.0;
                            for (int l=0; l<ncas.length; l++)
                                w+=rect.w*weight.getValueAt(ncas[l])/total;
                        } else
                            w = (rect.w*(double)ncas.length)/total;
                     else
                         w = 0.0;
                     offset=w;
                } else {
                    y += offset;
                    if (ncas!=null)
                        if (weight!=null) {
                            h = 0.0;
                            for (int l=0; l<ncas.length; l++)
                                h+=rect.h*weight.getValueAt(ncas[l])/total;
                        } else
                            h = (rect.h*(double)ncas.length)/total;
                     else
                         h = 0.0;
                    offset=h;
                }
                cases[sortfeld[level]]=i;//Anordnung der Kategoriennummern
                if ((sortfeld[level] %2) ==0)
                     createRects(vars, slect, sortfeld, catsf, level+1, vecs, new MosaicRect(ncas, x, y, w, h), cases, xpos+i*stride, ypos, weight);                 
                    else
                 createRects(vars, slect, sortfeld, catsf,level+1, vecs, new MosaicRect(ncas, x, y, w, h), cases, xpos, ypos+i*stride, weight);
            }
        } else {
            // Cloned because the shared cases array is changed again by later branches.
            rect.cats = cases.clone();
            rect.xp = xpos; rect.yp = ypos;
            vecs.addElement(rect);
        }

    }
    //Test
  
    public static void main(String[] args) {

        
    }

    public MosaicRect(int[] cases, double xdim, double ydim, double wit, double heig) {
        cas = cases;
        w = wit;
        h = heig;
        x = xdim;
        y = ydim;
    }
}
