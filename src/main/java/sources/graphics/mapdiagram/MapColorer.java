/*
 * Callback that passes on a changed numeric value; MapLayer stores it as its colour exponent.
 */
package sources.graphics.mapdiagram;

public interface MapColorer {

  void functionChanged(double value);
}
