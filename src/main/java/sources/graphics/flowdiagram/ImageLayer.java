/*
 * Background layer that draws a map image scaled to the plot's data range. It holds no selectable
 * objects, so its hit tests return null. createPolygons only stores the pixel size, which
 * paintLayer needs before it draws anything. On each repaint only the part of the image behind the
 * visible rectangle is copied.
 */
package sources.graphics.flowdiagram;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;

import sources.tools.Layer;
import sources.tools.MapImage;

public class ImageLayer extends Layer {


	/**
	 * Data range that the plot area spans, used to map screen pixels back to image pixels.
	 */
	double xmin, xmax, ymin, ymax;
	
	MapImage map;
	
	int width;
	
	int height;
	
	
	JComponent parent;


    public ImageLayer(JComponent parent, MapImage mi, double vxmin, double vymin, double vxmax, double vymax
            ) {
        
		
		this.parent = parent;
		
		xmin = vxmin;
        xmax = vxmax;

        ymin = vymin;
        ymax = vymax;
	
		
		map = mi;

    }



    public Object getObjectAtKoord(int x, int y, boolean selected) {
        return null;
    }

    public void setOnly(boolean only) {
    }

	public void paintLayer(Graphics2D g, boolean selected, Rectangle vsRect) {  
    	
    	// Skips painting until createPolygons has set a size, which also avoids dividing by zero
    	// below.
    	if (width==0 || height==0) return;
    	
    	// map the visible screen rectangle to the matching source region of the image
    	double xk=(((vsRect.x)*(xmax-xmin)/map.getWidth())+xmin-map.getX())*(map.getImage().getWidth(parent)/map.getWidth())*map.getImage().getWidth(parent)/width;
    	double yk=(((vsRect.y)*(ymax-ymin)/map.getHeight())+ymin-map.getY())*(map.getImage().getHeight(parent)/map.getHeight())*map.getImage().getHeight(parent)/height;
    	
    	// Source width and height use the same scaling, without the origin shift.
    	double wk=(((vsRect.width)*(xmax-xmin)/map.getWidth()))*(map.getImage().getWidth(parent)/map.getWidth())*map.getImage().getWidth(parent)/width;
    	double hk=(((vsRect.height)*(ymax-ymin)/map.getHeight()))*(map.getImage().getHeight(parent)/map.getHeight())*map.getImage().getHeight(parent)/height;   
  		    
    	

    	
    	// drawImage copies the source region from (xk,yk) to (xk+wk,yk+hk) into the visible
    	// rectangle, stretching it to fit; parent is the observer told as the image loads.
    	g.drawImage(map.getImage(),vsRect.x,vsRect.y,vsRect.x+vsRect.width,vsRect.y+vsRect.height,(int) xk, (int) yk,(int) (xk+wk),(int) (yk+hk),parent); 	
  		
  		
    }

    public Object getObjectsUnderRect(Rectangle rect, boolean selected) {
    	return null;
    }

    public void changeMaxBinheight(int i) {
    	
    }

    public void createValues(boolean onlySelected) {
      
    }

    public boolean isOnly() { 
        return false;
    }


    public void createPolygons(int width, int height, boolean onlyselected) {
       // Only the size is kept, because the image itself is scaled at paint time.
       this.width=width; this.height=height;
    }

    public void changeBinheight(int i) {

    }
}
