/*
 * Runs dataSet.cMap on a separate thread, then tells the owner to end its progress display.
 */
package sources;

class CategoryMapThread extends Thread {
    private final String name;
    private final CategorialVariable[] vars;
    private final LDataSet dataSet;


    CategoryMapThread(final LDataSet dataSet, final String name, final CategorialVariable[] vars) {
        this.dataSet = dataSet;
        this.name = name;
        this.vars = vars;
    }

    public void run() {
        dataSet.cMap(name,vars);

        // Reached only after cMap has returned normally; any exception thrown by endProgress is
        // ignored.
        try{ dataSet.owner.endProgress();}
        catch(final Exception eee){}
    }
}
