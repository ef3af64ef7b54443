/*
 * A categorial variable that remembers the variable it was built from and returns it from
 * getCreatorVariable.
 */
package sources.tools;

import sources.CategorialVariable;
import sources.Variable;

public class DerivedCategorialVariable extends CategorialVariable implements Derived{


  CategorialVariable orig;

  /**
   * The other arguments pass unchanged to CategorialVariable.
   */
  public DerivedCategorialVariable(CategorialVariable origin,String [] names, int length, String nam, int identnr) {
    super(names,length,nam,identnr);
    orig = origin;
  }

  // gibt die Ursprungsvariable der aktuellen Variablen zur&uuml;ck
  public Variable getCreatorVariable() {
    return (orig);
  }
}
