/*
 * Each hook first lets DefaultDesktopManager do its own work, then updates LDataSet's menuItems
 * list and asks the owner to refresh the window menu and the enabled actions.
 */
package sources;

import javax.swing.DefaultDesktopManager;
import javax.swing.JInternalFrame;

import sources.gui.SavePrintIntFrame;

/** Desktop manager for the internal frames of LDataSet. It forwards closing
 * to closeFrame2() of LDataSet and keeps the window menu in sync with the
 * open frames.*/
 class LDataSetDesktopManager extends DefaultDesktopManager {
    private final LDataSet dataSet;

    LDataSetDesktopManager(final LDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void closeFrame(final JInternalFrame f) {
        super.closeFrame(f);

        // A frame that is not a SavePrintIntFrame makes the cast fail; the exception is printed
        // and closing continues below.
        try {dataSet.menuItems.remove(((SavePrintIntFrame) f).getMenuItem());
              dataSet.owner.updateWindowMenu();
        }
        catch(final Exception eee){System.out.println(""+eee);}

        // Runs whether or not the menu removal above succeeded.
        dataSet.closeFrame2(f);
        dataSet.owner.setThingsEnabled();
    }

    public void activateFrame(final JInternalFrame f) {
        super.activateFrame(f);

        dataSet.owner.setThingsEnabled();

        dataSet.setOver();

        try{
            // The contains check keeps one menu entry per frame however often the frame is
            // activated; a failing cast is skipped without output.
            if(!dataSet.menuItems.contains(((SavePrintIntFrame) f).getMenuItem())) {
                dataSet.menuItems.addElement(((SavePrintIntFrame) f).getMenuItem());
                 dataSet.owner.updateWindowMenu();
            }
        }
        catch(final Exception eee){}
    }


    public void openFrame(final JInternalFrame f) {
        super.openFrame(f);
        // activateFrame already adds the menu item, so the check below normally finds it present
        // and adds nothing.
        activateFrame(f);

        try{
            if(!dataSet.menuItems.contains(((SavePrintIntFrame) f).getMenuItem())) {
                dataSet.menuItems.addElement(((SavePrintIntFrame) f).getMenuItem());
                 dataSet.owner.updateWindowMenu();
            }
        }
        catch(final Exception eee){}
    }
}
