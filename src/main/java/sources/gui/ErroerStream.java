/*
 * A PrintStream that, when out is true, opens a frame at the bottom left of the screen and appends
 * the text from the print and println overloads defined here to its text area. When out is false,
 * these overloads drop the text. Overloads not defined here, such as println(int), still write to
 * the stream passed in.
 */
package sources.gui;

import java.awt.Point;
import java.awt.Toolkit;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**

  Klasse. Erzeugt 'nen kleinen error-output
 */


public class ErroerStream extends PrintStream{
    JFrame fr;
    JTextArea pan;
    JScrollPane pan2;
    boolean out;

    public ErroerStream(OutputStream outp, boolean out ){
        super(outp);
        this.out=out;
        if(out)
        {
            pan=new JTextArea("",20,100);
	    pan2=new JScrollPane(pan);
            fr=new JFrame("Error");
            fr.getContentPane().add(pan2);
            fr.pack();
            fr.show();
            // The position uses the frame's size, so it is set after pack. The frame's bottom edge
            // meets the bottom of the screen.
            fr.setLocation(new Point(0,Toolkit.getDefaultToolkit().getScreenSize().height-fr.getSize().height));
        }
    }

    public void println(String text)
    {
        if(out)
            pan.append(text+"\n");
    }

    public void print(String text)
    {
        if(out)
            pan.append(text);
    }

    public void println()
    {
        if(out)
            pan.append("\n");
    }
    public void println(Object o)
    {
        // Calls toString on the object, so a null argument throws NullPointerException when out is
        // true.
        println1(o);
    }
    public void println1(Object o)
    {
        if(out)
            pan.append(o.toString()+"\n");
    }
    public void print1(Object o)
    {
        if(out)
            pan.append(o.toString());
    }

}
