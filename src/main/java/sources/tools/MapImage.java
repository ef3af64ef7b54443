package sources.tools;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JDesktopPane;

/** An image (GIF, JPEG, PNG) that can be drawn behind the flows.
 *  It lies at 0,0 in the data's coordinates and is as wide and high
 *  as the image in pixels. */
public class MapImage {

	String name;
	BufferedImage im;

	public MapImage(String name, BufferedImage image) {
		this.name = name;
		im = image;
	}

	/** Reads the image completely; returns null if the file is not a readable image.
	 *  The pane is not needed for reading and may be null. */
	public static MapImage createMapImageFromFile(String path, JDesktopPane pane) {
		try {
			BufferedImage b = ImageIO.read(new File(path));
			if(b == null) return null;
			return new MapImage(new File(path).getName(), b);
		}
		catch(Exception e) {
			return null;
		}
	}

	public String getName() {
		return name;
	}

	public Image getImage() {
		return im;
	}

	public double getX() {
		return 0;
	}

	public double getY() {
		return 0;
	}

	public double getWidth() {
		return im.getWidth();
	}

	public double getHeight() {
		return im.getHeight();
	}
}
