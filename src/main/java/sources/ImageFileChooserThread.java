/*
 * Loads the image picked in a JFileChooser on a separate thread, then ends the owner's progress
 * display.
 */
package sources;

import java.io.File;

import javax.swing.JFileChooser;

class ImageFileChooserThread extends Thread {
    private final JFileChooser chooser;
    private final LDataSet dataSet;

    ImageFileChooserThread(final LDataSet dataSet, final JFileChooser chooser) {
        this.dataSet = dataSet;
        this.chooser = chooser;
    }

    public void run() {
        // The path is the chooser's current directory, a separator and the chosen file's name.
        dataSet.iImage(chooser.getCurrentDirectory()+File.separator+chooser.getSelectedFile().getName());
        try{ dataSet.owner.endProgress();}
        catch(final Exception eee){}
    }
}
