/*
 * Draws a kernel density estimate of scatterplot points on a grid of square cells, optionally with
 * gradient arrows. createRects must run first. It stores the pixel coordinates and sizes the grid,
 * builds Gaussian kernel tables in cell units, and counts points per cell split into selected and
 * unselected. It then convolves the counts with the kernels to get the smoothed density ww and, in
 * modes 1 and 2, the gradient components wwfx and wwfy. paintDensity shades each visible cell with
 * an opacity given by its density relative to max, in a colour mixed from its selected and
 * unselected counts. Mode 1 adds an arrow in every cell, mode 2 only where a gradient statistic
 * passes a threshold.
 */
package sources.graphics.scatterplot;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

import sources.LDataSet;

public class MarronDens extends DensityEstimator{
    /**
     * Gaussian kernel table indexed by absolute cell offset, filled by calcf.
     */
    private double[][] f;

    /**
     * Kernel first-derivative tables along x and y, built only in modes 1 and 2 and used by
     * matmult with mo 1 and 2.
     */
    private double[][] dfx;
    private double[][] dfy;

    private double[][] dfxx;
    private double[][] dfxy;
    private double[][] dfyy;

    /**
     * Per-cell point counts: entf all points, entf2 selected, entf3 unselected; entf stays null
     * until createRects runs.
     */
    private int[][] entf;
    private int[][] entf2;
    private int[][] entf3;

    private int xgr,ygr ;//anzahl der zu zeichnenden quadrate
    private double h ;// wert, für den die funktion f berechnet wird, h = maxalpha/punktgr

    /**
     * Largest absolute convolution results recorded by matmult; paintDensity divides by max for
     * opacity and by max1 for arrow length.
     */
    double max,max1,max2,max3,max4,max5 ;
    double[][] ww,wwfx,wwfy,wwfxx,wwfyy,wwfxy;

    /**
     * Screen coordinates from the last createRects call, kept so paintDensity can measure their
     * spread with calcSigma.
     */
    private int[] px ;
    private int[] py ;
    float maxal ; //Standardabweichung des Kerns in Pixeln



    public void paintDensity(Graphics g,Rectangle vsRect){

        if(entf==null)
            return ;

        g.setColor(dat.bgrColor) ;
        g.fillRect(vsRect.x,vsRect.y,vsRect.width,vsRect.height) ;

        int gr = dat.foreColor.getGreen() ;
        int bl = dat.foreColor.getBlue() ;
        int re = dat.foreColor.getRed() ;
        int sgr= dat.selColor.getGreen() ;
        int sbl= dat.selColor.getBlue() ;
        int sre= dat.selColor.getRed() ;

        double sx = calcSigma(px) ;
        double sy = calcSigma(py) ;

        for(int i=0;i<xgr;i++){
            for(int j=0;j<ygr;j++){

                if(vsRect.intersects(new Rectangle(i*punktgr , j*punktgr ,punktgr ,punktgr))){
                    Color pcol ;
                    if(entf3[i][j]+entf2[i][j]>0){
                    // Count-weighted mean of foreground and selection colours, e.g. 3 unselected
                    // and 1 selected with red 0 and 255 gives red (0*3+255*1)/4/255 = 0.25; alpha
                    // is |ww|/max capped at 1.
                    pcol = new Color((float)(entf3[i][j]*re+entf2[i][j]*sre)/((float)entf2[i][j]+entf3[i][j])/255,(float)(entf3[i][j]*gr+entf2[i][j]*sgr)/((float)entf2[i][j]+entf3[i][j])/255,(float)(entf3[i][j]*bl+entf2[i][j]*sbl)/((float)entf2[i][j]+entf3[i][j])/255,(float)Math.min(Math.abs(ww[i][j])/max,1));
                    g.setColor(pcol) ;
                    }
                    else{
                    pcol = new Color((float)re/255 , (float)gr/255 , (float)bl/255 , (float)Math.min(Math.abs(ww[i][j])/max,1) ) ;
                    g.setColor(pcol) ;

                    }
                    g.fillRect(i*punktgr,j*punktgr,punktgr,punktgr) ;

                   // The statistic adds each squared gradient component times 4h², divided by the
                   // spread of that coordinate from calcSigma; arrows appear only when it exceeds
                   // 5.99.
                   if(modus==2){
                        // Pfeil nur bei signifikantem Gradienten
                        if(wwfx[i][j]*wwfx[i][j]*4*h*h/sx+wwfy[i][j]*wwfy[i][j]*4*h*h/sy>5.99){
                                g.setColor(new Color(255-pcol.getRed(),255-pcol.getGreen(),255-pcol.getBlue()));
                                int xc = i*punktgr+punktgr/2 ;
                                int yc = j*punktgr+punktgr/2 ;
                                // wwfx and wwfy hold the negated gradient, so the head at the
                                // minus end points toward rising density; a component equal to
                                // max1 reaches half a cell from the centre on each side.
                                drawPfeil(g , (int) (xc+ wwfx[i][j]/max1*punktgr/2),(int) (yc+wwfy[i][j]/max1*punktgr/2),(int) (xc- wwfx[i][j]/max1*punktgr/2),(int) (yc-wwfy[i][j]/max1*punktgr/2));

                        }


                    }


                if(modus==1){
                        g.setColor(new Color(255-pcol.getRed(),255-pcol.getGreen(),255-pcol.getBlue()));
                        int xc = i*punktgr+punktgr/2 ;
                        int yc = j*punktgr+punktgr/2 ;
                     drawPfeil(g , (int) (xc+ wwfx[i][j]/max1*punktgr/2),(int) (yc+wwfy[i][j]/max1*punktgr/2),(int) (xc- wwfx[i][j]/max1*punktgr/2),(int) (yc-wwfy[i][j]/max1*punktgr/2));
                    }

                }

            }
        }
    }

    private final void calcf(){
        f = new double[xgr][ygr] ;
        for(int i=0;i<xgr;i++){
            for(int j=0;j<ygr;j++){
                // Math.pow(sqrt(e), t) is e^(t/2), so this is exp(-(i²+j²)/(2h²))/h²; only
                // non-negative offsets are stored because matmult indexes the table with absolute
                // differences.
                f[i][j] = 1/Math.pow(Math.sqrt(Math.E),(double)i*i/h/h + (double)j*j/h/h )/h/h ;
            }
        }
    }
    private final void calcdfx(){
        dfx = new double[xgr][ygr] ;
        for(int i=0;i<xgr;i++){
            for(int j=0;j<ygr;j++){
                // Derivative along x of the kernel at offset i, equal to -i/h² times f, so it is
                // negative for positive offsets.
                dfx[i][j] = -(double)i/Math.pow(Math.sqrt(Math.E),(double)i*i/h/h + (double)j*j/h/h )/h/h/h/h ;
            }
        }
    }
    private final void calcdfy(){
        dfy = new double[xgr][ygr] ;
        for(int i=0;i<xgr;i++){
            for(int j=0;j<ygr;j++){
                dfy[i][j] = -(double)j/Math.pow(Math.sqrt(Math.E),(double)i*i/h/h + (double)j*j/h/h )/h/h/h/h ;
            }
        }
    }
    private final void calcdfxx(){
        dfxx = new double[xgr][ygr] ;
        for(int i=0;i<xgr;i++){
            for(int j=0;j<ygr;j++){
                dfxx[i][j] = -1/Math.pow(Math.sqrt(Math.E),(double)i*i/h/h + (double)j*j/h/h )/h/h/h/h+ (double)i*i/Math.pow(Math.sqrt(Math.E),(double)i*i/h/h + (double)j*j/h/h )/h/h/h/h/h/h ;
            }
        }
    }
    private final void calcdfyy(){
        dfyy = new double[xgr][ygr] ;
        for(int i=0;i<xgr;i++){
            for(int j=0;j<ygr;j++){
                dfyy[i][j] = -1/Math.pow(Math.sqrt(Math.E),(double)i*i/h/h + (double)j*j/h/h )/h/h/h/h+ (double)j*j/Math.pow(Math.sqrt(Math.E),(double)i*i/h/h + (double)j*j/h/h )/h/h/h/h/h/h ;
            }
        }
    }
    private final void calcdfxy(){
        dfxy = new double[xgr][ygr] ;
        for(int i=0;i<xgr;i++){
            for(int j=0;j<ygr;j++){
                dfxy[i][j] = (double)i*j/Math.pow(Math.sqrt(Math.E),(double)i*i/h/h + (double)j*j/h/h )/h/h/h/h/h/h ;
            }
        }
    }

    // Faltung der Zählmatrix mit dem Kern ent
    public double[][] matmult(int[][] mat ,double[][] ent ,int n, int m,int mo){
        // Only the maximum matching mo is reset; mo 2 resets max2 but records into max1, so after
        // the mo 1 then mo 2 calls max1 is the largest absolute x or y component.
        if(mo==0) max=0 ;
        else if(mo==1)max1 = 0 ;
        else max2 = 0 ;
        // For mo 1 and 2 each term is weighted by the sign of the offset, turning the symmetric
        // table entry into sign(k-i)·(-|k-i|)/h²·f = -(k-i)/h²·f, the negated gradient of the
        // density at cell i,j.
        double[][] c = new double[n][m] ;
        for(int i=0;i<n;i++){
            for(int j=0;j<m;j++){
                c[i][j] = 0 ;
                for(int k=0;k<n;k++){
                    for(int l=0;l<m;l++){
                        // Direct convolution over every pair of cells, costing n²·m² steps; |i-k|
                        // < n and |j-l| < m keep the kernel index in range when ent is at least n
                        // by m.
                        if(mo==0) c[i][j]+=mat[k][l]*ent[Math.abs(i-k)][Math.abs(j-l)] ;
                        else if(mo==1) c[i][j]+= sign((double)k-i)*mat[k][l]*ent[Math.abs(i-k)][Math.abs(j-l)] ; //x-Komponente des Gradienten
                        else  c[i][j]+= sign((double)l-j)*mat[k][l]*ent[Math.abs(i-k)][Math.abs(j-l)];
                    }
                }
                if(mo==0){
                    if(Math.abs(c[i][j])>max)max=Math.abs(c[i][j]) ;
                }
                else if(mo==1||mo==2){
                    if(Math.abs(c[i][j])>max1)max1=Math.abs(c[i][j]) ;
                }
                else if(Math.abs(c[i][j])>max2)max2=Math.abs(c[i][j]) ;

                }
            }
        return c ;
    }

    public double sign(double x){
        if(x==0) return 0 ;
        if(x<0) return -1 ;
        return 1 ;
    }
    /**
     * Sample standard deviation (divisor length-1) of the coordinates after dividing them by
     * punktgr into cell units.
     */
    public double calcSigma(int[] z){
        double xq=0 ;
        for(int i = 0;i<z.length;i++){
            xq+=(double)z[i]/punktgr ; }
        xq/=z.length;
        double s = 0;
        for(int i = 0;i<z.length;i++){
            s+=Math.pow((double)z[i]/punktgr-xq,2); }
        s/=(z.length-1);
        s = Math.sqrt(s);
        return s ; }

    /**
     * Shaft runs from the first point to the head at the second; the barbs start 60% along and sit
     * 30% of the length to either side, e.g. (0,0) to (10,0) gives barbs from (10,0) to (6,-3) and
     * (6,3).
     */
    public void drawPfeil(Graphics g,int x1,int y1,int x2,int y2){
        g.drawLine(x1,y1,x2,y2);
        int x = (int)(x1+0.6*((float)x2-x1));
        int y = (int)(y1+0.6*((float)y2-y1));
        g.drawLine(x2,y2,(int)(x+0.3*((float)y2-y1)),(int)(y-0.3*((float)x2-x1))) ;
        g.drawLine(x2,y2,(int)(x-0.3*((float)y2-y1)),(int)(y+0.3*((float)x2-x1)));
    }
    /**
     * Writes col into a b by h block of a row-major pixel buffer whose rows are width long;
     * nothing clips the block, so callers keep it inside the buffer; the parameter h hides the
     * bandwidth field.
     */
    public void fillR(int[] byt,int width,int height,int col,int x,int y,int b,int h){
        for(int i=y;i<y+h;i++){
            for(int j=x;j<x+b;j++){
                byt[i*width+j] = col;
            }
        }    }



    public void createRects(int width,int height,boolean onlySelected,int[] x,int[] y){
        px = x ;
        py = y ;
        sizex = width ;
        sizey = height ;
        // One extra cell so that a point at x == width, which maps to index width/punktgr, still
        // has a slot.
        int n = width/punktgr+1 ;
        int m = height/punktgr+1;
        xgr = n ;
        ygr =m ;

        // Bandwidth in cells, e.g. maxalpha 12 with punktgr 4 gives h = 3.
        h = (float)maxalpha/punktgr ;
        calcf() ;
        if(modus==1||modus==2){
            calcdfx() ;
            calcdfy() ;
        }
        else if(modus==3||modus==4){
        }

        entf = new int[n][m] ;
        entf2 = new int[n][m] ;
        entf3 = new int[n][m] ;
        for(int i = 0 ;i<x.length ;i++){
        // Points outside 0..width and 0..height are not counted; index i is also the row passed to
        // isselected, so x and y must follow the data-set row order.
        if(x[i]<0||y[i]<0 || x[i] > width || y[i] >height) continue ;
        entf[x[i]/punktgr][y[i]/punktgr]++ ;

        if(!dat.getSelectioner().isselected(i)) entf3[x[i]/punktgr][y[i]/punktgr]++ ;
        else entf2[x[i]/punktgr][y[i]/punktgr]++ ;

        }

        max = 0 ;
        max1 = 0 ;
        max2 = 0 ;

        ww = matmult(entf , f ,n, m,0) ;

        // Gradient fields are needed only in modes 1 and 2, the only modes in which paintDensity
        // reads them.
        if(modus==1||modus==2){
            wwfx = matmult(entf , dfx, n, m,1) ;
            wwfy = matmult(entf , dfy, n, m,2) ;

        }

    }



    public MarronDens(LDataSet data ,int punktgr2,float maxal2,int mod1) {
        modus = mod1 ;
        dat = data ;
        punktgr = punktgr2 ;
        maxal = maxal2 ; //SD!
        // maxalpha holds the kernel standard deviation truncated to whole pixels, from which
        // createRects derives h.
        maxalpha = (int)maxal ;
    }

}
