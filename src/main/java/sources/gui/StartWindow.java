/*
 * Undecorated splash dialog that shows two classpath images with a progress bar between them. The
 * constructor builds the dialog and places its top-left corner 220 pixels left of and 210 above
 * the screen center. The loading code then calls setProgress to change the bar's text and value.
 */
package sources.gui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JDialog;

public class StartWindow extends JDialog {
    
    public StartWindow(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        Dimension dim=Toolkit.getDefaultToolkit().getScreenSize();
        // On a 1920 by 1080 screen this puts the corner at (740, 330).
        setLocation(new Point(dim.width/2-220,dim.height/2-210));
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jProgressBar1 = new javax.swing.JProgressBar();

        setUndecorated(true);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel1.setLayout(new java.awt.BorderLayout());

        // An outer black line, two pixels of padding, then an inner black line.
        jPanel1.setBorder(new javax.swing.border.CompoundBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 1, false), new javax.swing.border.CompoundBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(2, 2, 2, 2)), new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0)))));
        // Both images are read from the classpath root under Icons and must be present there for
        // the dialog to build.
        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Icons/Start.jpg")));
        jPanel1.add(jLabel1, java.awt.BorderLayout.SOUTH);

        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Icons/Start2.jpg")));
        jPanel1.add(jLabel2, java.awt.BorderLayout.NORTH);

        jProgressBar1.setBackground(new java.awt.Color(255, 255, 153));
        // Progress values run from 0 to 50, so callers of setProgress scale their steps to that
        // range.
        jProgressBar1.setMaximum(50);
        jProgressBar1.setString("Loading VanGogh...");
        jProgressBar1.setStringPainted(true);
        jPanel1.add(jProgressBar1, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents
    
    /** Closes the dialog */
    final void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Shows the splash non-modally over a new, unshown frame, for viewing the layout on its
        // own.
        new StartWindow(new javax.swing.JFrame(), false).show();
    }
    
    /**
     * Replaces the bar text and moves the bar; values outside 0 to 50 are held within that range
     * by the bar's model.
     */
    public void setProgress(String text,int value)
    {
        jProgressBar1.setString(text);
        jProgressBar1.setValue(value);
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JProgressBar jProgressBar1;
    // End of variables declaration//GEN-END:variables
    
}
