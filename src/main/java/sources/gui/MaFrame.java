/*
 * Holds a single-selection list whose rows come from names(), which subclasses override to list
 * other arrays of the data set; upd refills the rows and tries to keep the selected row.
 */
package sources.gui;

import java.awt.BorderLayout;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import sources.LDataSet;

/**
 * Panel des Maps-Tabs im DataSetFrame: listet die importierten Karten, eine
 * davon ist ausgewaehlt.
 */
public class MaFrame extends JPanel {

    LDataSet dat;
    JList list = new JList();

    public MaFrame(LDataSet ldat) {
        dat = ldat;
        setLayout(new BorderLayout());
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        add(new JScrollPane(list), BorderLayout.CENTER);
        // Because dat is assigned above, an overriding names() called from here already finds it
        // set.
        upd();
    }

    // die Namen der gelisteten Eintraege
    Vector names() {
        Vector v = new Vector();
        for (int i = 0; i < dat.map.length; i++) {
            v.addElement(dat.map[i].getN());
        }
        return v;
    }

    public void upd() {
        int k = list.getSelectedIndex();
        list.setListData(names());
        list.setSelectedIndex(Math.max(k, 0));
    }

    public int getSelectedMap() {
        // Gives 0 when no row is selected, so callers never see -1.
        return Math.max(list.getSelectedIndex(), 0);
    }
}
