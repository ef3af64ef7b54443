/*
 * Reuses the list of MaFrame for the names of the imported images in dat.mapi; getSelectedImage is
 * the selected row, or 0 when none is selected.
 */
package sources.gui;

import java.util.Vector;

import sources.LDataSet;

/**
 * Panel des Images-Tabs im DataSetFrame: listet die importierten Bilder.
 */
public class MapImageFrame extends MaFrame {

    public MapImageFrame(LDataSet ldat) {
        super(ldat);
    }

    Vector names() {
        Vector v = new Vector();
        for (int i = 0; i < dat.mapi.length; i++) {
            v.addElement(dat.mapi[i].getName());
        }
        return v;
    }

    public int getSelectedImage() {
        return getSelectedMap();
    }
}
