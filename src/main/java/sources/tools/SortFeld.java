package sources.tools;

/**
 * Einzelne Spalte von zusammen ausgewaehlten x/y Feldern unterschiedlicher Laenge.
 *
 * <p>
 * Speichert Feldlaenge und Reihenfolge(Sortierung) der Elemente, die dann z.B. fuer Darstellung der Abfrageergebnisse in Tabellen eingesetzt werden.
 *
 * <p>
 * Enthaelt ebenfalls eine Nummer, die als Referenz fuer andere Datenstrukturen dienen kann.
 *
 */

public class SortFeld implements Cloneable {

    public int[] feld;//Sortierte Feldeintraege
    public int id;//Referenz

    public SortFeld(int laenge, int identnr) {
	id=identnr;
	feld= new int[laenge];
	for (int i=0; i<laenge; i++) {
	    feld[i]=i;//Zunaechst unsortiert
	}
    }

    public Object clone() {
    	SortFeld sf = new SortFeld(feld.length, id);
    	// The constructor's initial order is replaced by a copy, so sorting the clone leaves this
    	// one unchanged.
    	sf.feld=feld.clone();
    	return sf;
    }

    /**
     * An element that is not found also gives 0, the same as one at position 0.
     */
    public int getPosFrom(int element) {

    	//Gibt die Position von element im aktuellen Sortiervektor aus, sonst 0
    	for (int i=0; i<feld.length; i++) {
	    if (feld[i]==element) {
    		return i;
	    }
    	}

    	return 0;
    }
}
