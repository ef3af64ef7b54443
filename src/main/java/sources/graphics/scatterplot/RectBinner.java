/*
 * Counts scatterplot points per square cell of punktgr pixels, separately for selected and
 * unselected points, and paints each cell that meets the visible rectangle. createRects fills the
 * counts and must run before paintDensity draws anything. Each cell's colour mixes the foreground
 * and selection colours in proportion to its two counts. The mode decides whether the total count
 * sets opacity, square size or a sunflower glyph.
 */
package sources.graphics.scatterplot;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import sources.LDataSet;

public class RectBinner extends DensityEstimator
{
    /**
     * Unselected counts in entf and selected counts in entf2, each sized n by m cells.
     */
    private int[][] entf;
    private int[][] entf2;

    private int xgr, ygr;
    //anzahl der zu zeichnenden quadrate


    public void paintDensity(Graphics g,Rectangle vsRect)
    {
    if(entf==null) return;

    g.setColor(dat.bgrColor);
    g.fillRect(vsRect.x,vsRect.y,vsRect.width,vsRect.height);

    int gr = dat.foreColor.getGreen() ;
    int bl = dat.foreColor.getBlue() ;
    int re = dat.foreColor.getRed() ;
    int sgr= dat.selColor.getGreen() ;
    int sbl= dat.selColor.getBlue() ;
    int sre= dat.selColor.getRed() ;

    // xgr and ygr are one less than the array sizes, so the +1 bounds visit every cell.
    for(int i=0;i<xgr+1;i++){
        for(int j=0;j<ygr+1;j++){
            if(vsRect.intersects(new Rectangle(i*punktgr , j*punktgr ,punktgr ,punktgr))){
        if(modus==COLORED){
        float co1 = (float)(re*entf[i][j]+sre*entf2[i][j])/(entf[i][j]+entf2[i][j]) ;
        float co2 = (float)(gr*entf[i][j]+sgr*entf2[i][j])/(entf[i][j]+entf2[i][j]) ;
        float co3 = (float)(bl*entf[i][j]+sbl*entf2[i][j])/(entf[i][j]+entf2[i][j]) ;
        // Opacity rises with the total count and reaches full at maxalpha points.
        g.setColor(new Color(co1/255,co2/255,co3/255,Math.min((float)(entf[i][j]+entf2[i][j])/maxalpha,1)));
        g.fillRect(i*punktgr,j*punktgr,punktgr,punktgr);
        }
        if(modus==GROWING){
        float co1 = (float)(re*entf[i][j]+sre*entf2[i][j])/(entf[i][j]+entf2[i][j]) ;
        float co2 = (float)(gr*entf[i][j]+sgr*entf2[i][j])/(entf[i][j]+entf2[i][j]) ;
        float co3 = (float)(bl*entf[i][j]+sbl*entf2[i][j])/(entf[i][j]+entf2[i][j]) ;
        g.setColor(new Color(co1/255,co2/255,co3/255));
        // Side grows with the count up to maxalpha and is centred in the cell, e.g. punktgr 10,
        // maxalpha 5 and 2 points give b = 4 with an offset of 3.
        int b =(int)((float)punktgr*Math.min((entf[i][j]+entf2[i][j]),maxalpha)/maxalpha);
        g.fillRect(i*punktgr+(punktgr-b)/2,j*punktgr+(punktgr-b)/2,b,b);
         }
        if(modus==SUNFLOWERS){
        float co1 = (float)(re*entf[i][j]+sre*entf2[i][j])/(entf[i][j]+entf2[i][j]) ;
        float co2 = (float)(gr*entf[i][j]+sgr*entf2[i][j])/(entf[i][j]+entf2[i][j]) ;
        float co3 = (float)(bl*entf[i][j]+sbl*entf2[i][j])/(entf[i][j]+entf2[i][j]) ;
        Color col = new Color(co1/255,co2/255,co3/255) ;
        // The glyph receives the total count capped at maxalpha.
        paintFlower(g, i*punktgr+punktgr/2,j*punktgr+punktgr/2,punktgr,punktgr,Math.min(entf[i][j]+entf2[i][j],maxalpha),col);
            }
            }

        }
    }
     }

    public void createRects(int width, int height, boolean onlySelected,int[] x, int[] y)
    {
        sizex = width ;
        sizey = height ;
        // One extra column and row so points on the right or bottom edge (x == width) still have a
        // slot.
        int n = width/punktgr+1 ;
        int m = height/punktgr+1 ;
        xgr = n-1 ;
        ygr = m-1 ;
        entf = new int[n][m] ;
        entf2= new int[n][m];

        for(int i = 0;i<x.length ;i++)
        {
            // Points outside the plot are skipped; index i is also the row passed to isselected,
            // so x and y must follow the data-set row order.
            if(x[i]<0 || y[i]<0 || x[i]>width || y[i]>height)
                continue ;
            if(!dat.getSelectioner().isselected(i))
                entf[x[i]/punktgr][y[i]/punktgr]++ ;
            else
                entf2[x[i]/punktgr][y[i]/punktgr]++;
        }
    }

    public RectBinner(LDataSet data, int punktgr2, int maxal, int mod1)
    {
        dat = data;
        modus = mod1;
        // Binning is fixed to EASY_BINNING; maxalpha is the count at which opacity, square size
        // and glyph count stop growing.
        binmod = EASY_BINNING;
        punktgr = punktgr2;
        maxalpha = maxal;
    }
}
