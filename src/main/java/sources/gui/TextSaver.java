/*
 * File chooser that does its whole job in the constructor. It shows a save dialog filtered to txt
 * files and, on approval, writes each given string as one line. Any failure is reported in an
 * error dialog.
 */
package sources.gui;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class TextSaver extends JFileChooser {
    public TextSaver(String[] dats,JFrame father,File directory)
    {
        setApproveButtonText("Save");
        setCurrentDirectory(directory);
        ExampleFileFilter filter=new ExampleFileFilter();
        filter.addExtension("txt");
        filter.setDescription("Text_Files");
        setFileFilter(filter);
        setVisible(true);
        int returnVal=showSaveDialog(father);
        if(returnVal==JFileChooser.APPROVE_OPTION)
        {
            String name=getSelectedFile().getName();
            // The suffix check is case-sensitive, so notes becomes notes.txt and a.TXT becomes
            // a.TXT.txt.
            if(!name.endsWith(".txt")) name+=".txt";
            try {
                // The path is rebuilt from the current directory and this name, and FileWriter
                // without append overwrites an existing file.
                BufferedWriter out=new BufferedWriter(new FileWriter(getCurrentDirectory()+File.separator+name));
                try {
                    for(int i=0;i<dats.length;i++)
                    {
                        out.write(dats[i]+"\n");
                    }
                } finally {
                    // Closing in finally releases the file even when a write fails; a failure at
                    // this point also reaches the outer catch.
                    out.close();
                }
            } catch(Exception e) {JOptionPane.showMessageDialog(father,"Not possible!","Error",JOptionPane.ERROR_MESSAGE);}
        }
    }
}
