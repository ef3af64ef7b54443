/*
 * Lets a file chooser show every folder and those files whose text after the last dot matches an
 * added extension, ignoring case.
 */
package sources.gui;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/** Accepts folders and files with one of the added extensions. */
public class ExampleFileFilter extends FileFilter {

	Vector extensions = new Vector();
	String description;

	public void addExtension(String ext) {
		extensions.addElement(ext.toLowerCase());
	}

	public void setDescription(String desc) {
		description = desc;
	}

	public String getDescription() {
		return description;
	}

	public boolean accept(File f) {
		if(f.isDirectory()) return true;
		String name = f.getName();
		int i = name.lastIndexOf('.');
		// A name without a dot is rejected, since it has no extension.
		if(i < 0) return false;
		return extensions.contains(name.substring(i+1).toLowerCase());
	}
}
