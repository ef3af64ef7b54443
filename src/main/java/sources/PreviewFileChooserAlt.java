package sources;

import java.io.File;

import javax.swing.JFileChooser;

import sources.gui.PreviewImage;

class PreviewFileChooserAlt extends JFileChooser {
    private final PreviewImage pre;
    private final LDataSet dataSet;

    PreviewFileChooserAlt(final LDataSet dataSet, final PreviewImage pre) {
        this.dataSet = dataSet;
        this.pre = pre;
    }

    public void setSelectedFile(final File f) {
        super.setSelectedFile(f);

        pre.changeFile(f);
    }
}
