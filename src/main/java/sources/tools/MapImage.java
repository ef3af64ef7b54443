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
	Image im;
	double x, y, width, height;

	public MapImage(String name, Image image, double x, double y, double width, double height) {
		this.name = name;
		im = image;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** Reads the image completely; returns null if the file is not a readable image.
	 *  The pane is not needed for reading and may be null. */
	public static MapImage createMapImageFromFile(String path, JDesktopPane pane) {
		try {
			BufferedImage b = ImageIO.read(new File(path));
			if(b == null) return null;
			return new MapImage(new File(path).getName(), b, 0, 0, b.getWidth(), b.getHeight());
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
		return x;
	}

	public double getY() {
		return y;
	}

	public double getWidth() {
		return width;
	}

	public double getHeight() {
		return height;
	}
}
