/*
 * Records a polyline as straight Line2D.Float segments for drawing and hit testing. moveTo starts
 * a fresh list at a point, and each lineTo adds a segment from the current point and then moves
 * it. intersects tests the segments against a rectangle, and paint draws them. moveTo must be
 * called first.
 */
package sources.tools;

import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Line2D;
import java.util.Enumeration;
import java.util.Vector;

public class Path {
	Vector lines;
	float startx,starty;
	
	/**
	 * Check if path intersects BB
	 */
	public boolean intersects(Rectangle rect){
		for (Enumeration e=lines.elements();e.hasMoreElements();){
			Line2D.Float l=(Line2D.Float)e.nextElement();
			if (l.intersects(rect))
				return true;
		}
		return false;
	}
	
	public void moveTo(float x1,float y1){
		// Replaces the list, dropping any segments drawn before.
		lines=new Vector();
		startx=x1;starty=y1;
	}
	
	public void lineTo(float x,float y){
		lines.add(new Line2D.Float(startx,starty,x,y));
		startx=x;starty=y;
	}
	
	public void paint(Graphics2D g){
		for (Enumeration e=lines.elements();e.hasMoreElements();){
			g.draw((Line2D.Float)e.nextElement());
			}
		}	
			
}
