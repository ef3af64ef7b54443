/*
 * Draws the regions of a GeoMap as screen polygons and, when bound to a categorical variable,
 * shades each region by its category's count. createPolygons scales map coordinates into the
 * component and, with a category, calls createColors. paintLayer then fills and outlines the
 * polygons. The hit tests return one boolean per polygon, in map order.
 */
package sources.graphics.mapdiagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;

import sources.CategorialVariable;
import sources.ContinuousVariable;
import sources.LDataSet;
import sources.tools.GeoMap;
import sources.tools.Layer;
import sources.tools.Poly2D;
import sources.tools.Polynom;

public class MapLayer extends Layer implements MapColorer {

  Polygon[] p;
  double xmin, xmax, ymin, ymax;
  GeoMap m;
  LDataSet dat;
  Color[] cols, scols;
  boolean weighted;
  ContinuousVariable weightvar;
  boolean withcat;
  CategorialVariable cat;
  ContinuousVariable weights;
  double base;
  Polynom polynom;



  @Override
  public Object getObjectAtKoord(int x, int y, boolean selected) {
    // Several overlapping polygons can all be true.
    boolean[] b = new boolean[p.length];

    for (int i = 0; i < p.length; i++)
      b[i] = p[i].contains(x, y);

    return b;
  }



  @Override
  public void createPolygons(int widthc, int heightc, boolean onlyselected) {
    Poly2D pp;
    int l = m.getLength();
    int polyl;
    double xk[], yk[];
    int[] zx, zy;

    // When only the selection changed, the polygons built by an earlier full call are reused.
    if (!onlyselected) {
      p = new Polygon[l];

      for (int i = 0; i < l; i++) {
        pp = m.getPolyFrom(i);
        polyl = pp.getLength();
        xk = pp.getXKoord();
        yk = pp.getYKoord();
        zx = new int[polyl];
        zy = new int[polyl];

        for (int j = 0; j < polyl; j++) {
          // Linear scaling, with y flipped because screen y grows downward, so ymax maps to 0.
          // Example: xmin 0, xmax 10, widthc 200 turns xk 2.5 into 50.
          zx[j] = (int) (((xk[j] - xmin) / (xmax - xmin)) * widthc);
          zy[j] = (int) (((ymax - yk[j]) / (ymax - ymin)) * heightc);
        }

        p[i] = new Polygon(zx, zy, polyl);
      }
    }

    if (withcat) {
      createColors(onlyselected);
    }
  }

  public void createColors(boolean onlyselected) {
    double[] doe, sdoe, doe2, sdoe2;
    int l = m.getLength();
    int re, gr, bl, sre, sgr, sbl, dr;
    double cmax = 0.0, scmax = 0.0;

    if (!onlyselected) {
      cols = new Color[l];
    }

    scols = new Color[l];

    doe = new double[1];

    // Category counts are taken twice, overall and for the current selection, and are weighted
    // only when weights is set.
    if (weights == null) {
      doe = cat.getCountsforCats();
      sdoe = cat.getCountsforCats(dat.getSelectioner());
    } else {
      doe = cat.getCountsforCats(weights);
      sdoe = cat.getCountsforCats(weights, dat.getSelectioner());
    }

    doe2 = new double[1];

    if (!onlyselected)
      doe2 = new double[l];

    sdoe2 = new double[l];

    // If every selected count is 0, scmax stays 0. The later 0/0 is then NaN, which the int cast
    // turns into alpha 0 for any base other than 0.
    for (int i = 0; i < doe.length; i++) {
      cmax = Math.max(cmax, doe[i]);
      scmax = Math.max(scmax, sdoe[i]);
    }

    for (int i = 0; i < l; i++) {
      // Regions are matched to categories by name. A name that is no category (dr -1) leaves the
      // count at 0, which gives alpha 0 for a positive base.
      dr = cat.getCatNumberFromName(m.getNameFrom(i));

      if (dr > -1) {
        if (!onlyselected) {
          doe2[i] = doe[dr];
        }

        sdoe2[i] = sdoe[dr];
      }
    }

    re = dat.mapColor.getRed();
    gr = dat.mapColor.getGreen();
    bl = dat.mapColor.getBlue();
    sre = dat.selColor.getRed();
    sgr = dat.selColor.getGreen();
    sbl = dat.selColor.getBlue();

    // Alpha is 255·(count/max)^base. Example: count 25, cmax 100, base 0.5 gives 255·0.5 = 127.5,
    // truncated to 127. A base below 1 lifts small counts.
    for (int i = 0; i < l; i++) {
      if (!onlyselected)
        cols[i] = new Color(re, gr, bl, (int) (255 * Math.pow((doe2[i] / cmax), base)));

      scols[i] = new Color(sre, sgr, sbl, (int) (255 * Math.pow((sdoe2[i] / scmax), base)));
    }
  }

  @Override
  public Object getObjectsUnderRect(Rectangle r, boolean selected) {
    boolean[] b = new boolean[p.length];

    for (int i = 0; i < p.length; i++)
      b[i] = p[i].intersects(r);

    return b;
  }

  @Override
  public void paintLayer(Graphics2D g, boolean onlyselected, Rectangle r) {

    g.setStroke(new BasicStroke((float) 1.0));

    // The translucent selection colour is filled over the overall colour. Only polygons meeting r
    // are painted.
    if (withcat) {
      for (int i = 0; i < p.length; i++) {
        if (p[i].intersects(r)) {
          g.setColor(cols[i]);
          g.fill(p[i]);
          g.setColor(scols[i]);
          g.fill(p[i]);
        }
      }
    }

    g.setColor(Color.black);

    for (int i = 0; i < p.length; i++) {
      if (p[i].intersects(r))
        g.draw(p[i]);
    }
  }


  /**
   * The remaining Layer hooks do nothing, and isOnly always reports true.
   */
  @Override
  public void createValues(boolean onlySelected) {
  }

  @Override
  public void setOnly(boolean onlyselected) {
  }

  @Override
  public void changeMaxBinheight(int i) {
  }

  @Override
  public void changeBinheight(int i) {
  }

  @Override
  public boolean isOnly() {
    return true;
  }

  /**
   * The new exponent takes effect only at the next createColors call.
   */
  @Override
  public void functionChanged(double arg) {
    base = arg;

  }


  public double getBase() {
    return base;
  }

  public void setBase(double d) {
    base = d;
  }


  private final void initFields() {
    weighted = false;
    withcat = false;
    base = 1.0;
  }


  /**
   * Outline-only layer: withcat stays false, so no colours are built and paintLayer draws only
   * borders.
   */
  public MapLayer(LDataSet data, GeoMap map, double vxmin, double vymin, double vxmax, double vymax) {
    initFields();
    xmin = vxmin;
    xmax = vxmax;
    ymin = vymin;
    ymax = vymax;
    m = map;
    dat = data;
  }

  /**
   * weight may be null, which createColors treats as unweighted counting.
   */
  public MapLayer(LDataSet data, GeoMap map, ContinuousVariable weight, CategorialVariable catvar,
      double vxmin, double vymin, double vxmax, double vymax) {
    initFields();
    xmin = vxmin;
    xmax = vxmax;
    ymin = vymin;
    ymax = vymax;
    m = map;
    dat = data;
    withcat = true;
    cat = catvar;
    weights = weight;
  }


}
