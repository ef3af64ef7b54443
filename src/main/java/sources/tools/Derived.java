package sources.tools;

import sources.Variable;

/**
 * Marks a variable computed from another one, which getCreatorVariable returns.
 */
public interface Derived {

  // gibt die Ursprungsvariable der aktuellen Variablen zur&uuml;ck
  public Variable getCreatorVariable();
}
