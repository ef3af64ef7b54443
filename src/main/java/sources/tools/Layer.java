/*
 * Base for a drawable layer. Subclasses build polygons for a width and height, paint them, find
 * objects under a point or rectangle and adjust bin heights, each call taking a flag that chooses
 * the selected or unselected part. The base keeps a mode value and the colours for selected and
 * other objects.
 */
package sources.tools;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

public abstract class Layer {
  protected int mode;
  protected Color selCol = Color.red;
  protected Color nonCol = Color.black;

  public void setSelectionColor(Color col) {
    selCol = col;
  }

  public void setForegroundColor(Color col) {
    nonCol = col;
  }

  public abstract void createPolygons(int width,int height,boolean selected);
  public abstract void paintLayer(Graphics2D grap,boolean selected,Rectangle bounds);
  public abstract Object getObjectAtKoord(int x,int y, boolean selected);
  public abstract Object getObjectsUnderRect(Rectangle rect, boolean selected);
  public abstract void changeBinheight(int height);
  public abstract void changeMaxBinheight(int height);
  public abstract void createValues(boolean selected);

  public int getMode() {
    return mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public abstract boolean isOnly();

  public abstract void setOnly(boolean only);
}
