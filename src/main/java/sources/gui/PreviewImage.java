/*
 * Fills four labels with what Utils reads from the chosen file for the kind given at construction,
 * or with a "No ... File" message when the file is missing, a folder or not of that kind; for
 * images it also shows a thumbnail.
 */
package sources.gui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Image;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import sources.Utils;
import sources.tools.MapImage;

/** Accessory of the file choosers: shows what the selected file contains.
 *  kind 0: data set, 1: map, 2: image */
public class PreviewImage extends JPanel {

	int kind;
	JLabel[] lines = new JLabel[4];
	JLabel picture = new JLabel();

	public PreviewImage(int kind) {
		this.kind = kind;

		setLayout(new BorderLayout(2, 2));
		JPanel pan = new JPanel();
		pan.setLayout(new GridLayout(4, 1, 2, 2));
		for(int i = 0; i < 4; i++) {
			lines[i] = new JLabel(" ");
			pan.add(lines[i]);
		}
		add(pan, "North");
		picture.setHorizontalAlignment(SwingConstants.CENTER);
		add(picture, "Center");
		setPreferredSize(new Dimension(200, 200));
	}

	public void changeFile(File f) {
		String[] info = new String[4];
		boolean ok = false;

		if(f != null && f.isFile()) {
			if(kind == 0) ok = Utils.isDataSetFile(f, info);
			if(kind == 1) ok = Utils.isMapFile(f, info);
			if(kind == 2) ok = Utils.isImageFile(f, info);
		}

		// Clearing first means an earlier thumbnail never stays beside another file's text.
		picture.setIcon(null);
		if(!ok) {
			if(kind == 0) lines[0].setText("No VanGogh DataSet File");
			if(kind == 1) lines[0].setText("No VanGogh Polygon File");
			if(kind == 2) lines[0].setText("No VanGogh Image File");
			for(int i = 1; i < 4; i++) lines[i].setText(" ");
			return;
		}

		for(int i = 0; i < 4; i++) lines[i].setText(info[i]);

		if(kind == 2) {
			MapImage mi = MapImage.createMapImageFromFile(f.getAbsolutePath(), null);
			if(mi != null) {
				// getWidth and getHeight are doubles, so this divides in floating point and fits
				// the image into 180x100, enlarging small ones too: 360x400 gives min(0.5, 0.25) =
				// 0.25 and a 90x100 icon.
				double s = Math.min(180/mi.getWidth(), 100/mi.getHeight());
				// At least 1 pixel, because getScaledInstance rejects a size of 0.
				int w = Math.max(1, (int)(mi.getWidth()*s));
				int h = Math.max(1, (int)(mi.getHeight()*s));
				picture.setIcon(new ImageIcon(mi.getImage().getScaledInstance(w, h, Image.SCALE_SMOOTH)));
			}
		}
	}
}
