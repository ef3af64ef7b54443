/*
 * Implementers sort their own content, with the direction chosen by the ascending flag.
 */
package sources.tools;

public interface Sortable {
    public void sort(boolean ascending);
}
