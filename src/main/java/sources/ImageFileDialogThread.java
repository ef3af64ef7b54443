/*
 * Loads the image picked in an AWT FileDialog on a separate thread, then ends the owner's progress
 * display.
 */
package sources;

import java.awt.FileDialog;
import java.io.File;

class ImageFileDialogThread extends Thread {
    private final FileDialog chooser;
    private final LDataSet dataSet;

    ImageFileDialogThread(final LDataSet dataSet, final FileDialog chooser) {
        this.dataSet = dataSet;
        this.chooser = chooser;
    }

    public void run(){
        // getFile() gives only the name, so it is joined to the directory with the platform
        // separator.
        dataSet.iImage(chooser.getDirectory()+File.separator+chooser.getFile());
        try{ dataSet.owner.endProgress();}
        catch(final Exception eee){}
    }
}
