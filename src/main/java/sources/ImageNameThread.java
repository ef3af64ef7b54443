/*
 * Loads the image at the given name or path on a separate thread, then ends the owner's progress
 * display; any exception from that last call is ignored.
 */
package sources;

class ImageNameThread extends Thread {
    private final String imageName;
    private final LDataSet dataSet;


    ImageNameThread(final LDataSet dataSet, final String imageName) {
        this.dataSet = dataSet;
        this.imageName = imageName;
    }

    public void run(){
        dataSet.iImage(imageName);
        try{ dataSet.owner.endProgress();}
        catch(final Exception eee){}
    }
}
