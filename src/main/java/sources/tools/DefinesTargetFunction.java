/*
 * Declares one distance between two points, left to implementing classes.
 */
package sources.tools;

public interface DefinesTargetFunction {

  public double distance(double x1,double y1, double x2, double y2);

}
