package sources.gui;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/** A JFileChooser adapted for saving JPEGs
 *
 */
public class JPEGSaver extends JFileChooser {
   BufferedImage im;
   JFrame parent;
	
	
 /** Simple constructor which takes the image that should be saved.
  * Additionally the size of the parent's drawing, the parent JFrame
  * and the start directory must be supplied */
  public JPEGSaver(Image image,int width, int height,JFrame father,File directory) {
    super();
    setApproveButtonText("Save");
    parent=father;
    setCurrentDirectory(directory);
    ExampleFileFilter filter = new ExampleFileFilter();
    filter.addExtension("jpg");
    filter.setDescription("JPEG-Images");
    setFileFilter(filter);
    setVisible(true);					
    // The whole save runs inside the constructor. If the user cancels, nothing is written.
    int returnVal = showSaveDialog(parent);
    if (returnVal==JFileChooser.APPROVE_OPTION) {
		 im=convertToBufferedImage(image,width,height,BufferedImage.TYPE_3BYTE_BGR);
		 String name=getSelectedFile().getName();
		 // The check is case-sensitive, so "a.JPG" becomes "a.JPG.jpg".
		 if (!name.endsWith(".jpg")) name+=".jpg";
		 // The path is rebuilt from the chooser's current directory plus the bare file name.
		 // Quality is 0.5 on the 0.0 to 1.0 scale.
		 saveImageAsJPEG(im,(float)0.5,getCurrentDirectory()+File.separator+name);
    }
  }
  
  public static void saveImageAsJPEG(BufferedImage bi,float quality,String filename) {
	  try   {
		 // The image is encoded fully in memory first, so a failed encode leaves no partial file
		 // on disk.
		 ByteArrayOutputStream boutstream=new ByteArrayOutputStream();
		 JPEGImageEncoder enc=JPEGCodec.createJPEGEncoder(boutstream);
		 JPEGEncodeParam enparam=JPEGCodec.getDefaultJPEGEncodeParam(bi);
		 //set final jpeg size
		 enparam.setQuality(quality,true);
		 //encode the image
		 enc.encode(bi,enparam);
		 
		 //we now write everything in a file
		 FileOutputStream fimage=new FileOutputStream(new File(filename));
		 // The file is closed even if the write fails.
		 try {
			 boutstream.writeTo(fimage);
		 } finally {
			 //we close the file ...
			 fimage.close();
		 }
      } catch(Exception e) {System.out.println(e.toString()); JOptionPane.showMessageDialog(null,"Not possible!","Error",JOptionPane.ERROR_MESSAGE);}
  }
  
 
 
 public static BufferedImage convertToBufferedImage(Image img,int wid,int ht,int type) {
	 // Width and height must be positive or BufferedImage throws. TYPE_3BYTE_BGR has no alpha
	 // channel, which suits JPEG.
	 BufferedImage bi=new BufferedImage(wid,ht,type);
	 Graphics2D g2d=bi.createGraphics();
	 // The image is scaled to fill wid x ht.
	 g2d.drawImage(img,0,0,wid,ht,null);
	 g2d.dispose();
    return bi;
 }
 
}
