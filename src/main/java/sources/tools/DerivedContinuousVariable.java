/*
 * A continuous variable that remembers the variable it was built from and returns it from
 * getCreatorVariable.
 */
package sources.tools;

import sources.ContinuousVariable;
import sources.Variable;

public class DerivedContinuousVariable extends ContinuousVariable implements Derived{


  ContinuousVariable orig;

  /**
   * The other arguments pass unchanged to ContinuousVariable.
   */
  public DerivedContinuousVariable(ContinuousVariable origin,double [] values, int length, int gen, String nam, int identnr) {
    super(values,length,gen,nam,identnr);
    orig = origin;
  }

  // gibt die Ursprungsvariable der aktuellen Variablen zur&uuml;ck
  public Variable getCreatorVariable() {
    return (orig);
  }
}
