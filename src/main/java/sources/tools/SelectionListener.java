/*
 * Callbacks for list selection changes, sort index changes and identified actions carrying field
 * and selection arrays.
 */
package sources.tools;

import javax.swing.event.ListSelectionEvent;

public interface SelectionListener {
	public void selectionChanged(ListSelectionEvent lse);
    public void sortingChanged(int sortIndex);
    public void actionP(String id, Object[] fields, int[] selection, double[] raffung, SelectionListener s);
}
