/*
 * Reuses the list of MaFrame for the names of dat.layouts; the selected layout is the selected
 * row, or 0 when none is selected.
 */
package sources.gui;

import java.util.Vector;

import sources.LDataSet;

/**
 * Panel des Layouts-Tabs im DataSetFrame: listet die Layouts.
 */
public class LayoutFrame extends MaFrame {

    public LayoutFrame(LDataSet ldat) {
        super(ldat);
    }

    Vector names() {
        Vector v = new Vector();
        for (int i = 0; i < dat.layouts.length; i++) {
            v.addElement(dat.layouts[i].getName());
        }
        return v;
    }

    public int getSelectedLayout() {
        return getSelectedMap();
    }
}
