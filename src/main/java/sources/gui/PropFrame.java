/*
 * Modal dialog that edits display settings for a NetworkFrame owner: a dataset directory, four
 * colors and the Swing look and feel. The constructor copies the owner's current values into
 * fields, builds the form through initComponents, then removes the home directory row and adds one
 * radio button per installed look and feel. The directory choosers and color buttons change only
 * these fields and the button swatches. Nothing reaches the owner until Save passes them all to
 * setProps. The look-and-feel buttons are different: selecting one calls the owner's setLAF at
 * once through updUI.
 */
package sources.gui;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JRadioButton;
import javax.swing.UIManager;

import sources.NetworkFrame;
import sources.Utils;

public class PropFrame extends JDialog {

    public PropFrame(NetworkFrame parent,Color bgr,Color frg,Color sel, Color map,String home,String ds,String lang)
    {
        // Modal, so a caller's setVisible(true) blocks until Save, Cancel or the window's close
        // box disposes the dialog.
        super(parent,true);
        setTitle("Properties");
        bgrColor=bgr; foreColor=frg; selColor=sel; mapColor=map;
        homeDir=home; dsDir=ds;
        owner=parent;
        initComponents();
        // The home directory label and its text-field row are taken out of the tab, so only the
        // dataset directory and look-and-feel panels show, and homeDir goes back to setProps as it
        // came in.
        this.jPanel2.remove(this.jLabel1);
        this.jPanel2.remove(this.jPanel6);
        // Both choosers open at the stored directories and accept only directories, so the
        // handlers get a folder path rather than a file.
        c1.setCurrentDirectory(new File(homeDir));
        c2.setCurrentDirectory(new File(dsDir));
        c1.setFileSelectionMode(c1.DIRECTORIES_ONLY);
        c2.setFileSelectionMode(c2.DIRECTORIES_ONLY);
        this.jTextField1.setText(homeDir);
        this.jTextField2.setText(dsDir);
        jButton1.setBackground(foreColor);
        jButton2.setBackground(bgrColor);
        jButton3.setBackground(selColor);
        jButton4.setBackground(mapColor);
        // Class name of the active look and feel; it preselects the matching radio button below
        // and is what Save sends if the user picks no other.
        laf=UIManager.getLookAndFeel().getClass().getName();
        inf=UIManager.getInstalledLookAndFeels();
        togs=new JRadioButton[inf.length];
        // One grid row per installed look and feel, stacked in a single column under a titled
        // border.
        jPanel8.setLayout(new java.awt.GridLayout(inf.length,1));
        jPanel8.setBorder(new javax.swing.border.TitledBorder("Look and Feel"));
        for(int i=0;i<inf.length;i++)
        {
            // The button whose class name equals laf starts selected; if the current look and feel
            // is not among the installed ones, none does.
            togs[i]=new JRadioButton(inf[i].getName(),inf[i].getClassName().equals(laf));
            gr.add(togs[i]);
            jPanel8.add(togs[i]);
            // The listener is attached after the button is built, so the initial preselection does
            // not fire updUI; only later changes by the user do.
            togs[i].addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // A switch fires DESELECTED on the old button and SELECTED on the new one;
                    // filtering to SELECTED makes updUI run once per change.
                    if(e.getStateChange()==ItemEvent.SELECTED) updUI(e);
                }
            });
        }
        pack();
        Utils.centerOnVanGogh(this,owner);
        // Pressing Enter anywhere in the dialog triggers Save.
        getRootPane().setDefaultButton(jButton5);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jTabbedPane1 = new javax.swing.JTabbedPane();
        jPanel2 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jPanel6 = new javax.swing.JPanel();
        jTextField1 = new javax.swing.JTextField();
        jButton7 = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jTextField2 = new javax.swing.JTextField();
        jButton8 = new javax.swing.JButton();
        jPanel8 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jButton4 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jButton5 = new javax.swing.JButton();
        jButton6 = new javax.swing.JButton();

        // Closing from the window frame goes to closeDialog, which, like Cancel, disposes the
        // dialog without calling setProps.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel1.setLayout(new java.awt.BorderLayout());

        jPanel2.setLayout(new java.awt.GridBagLayout());

        jLabel1.setDisplayedMnemonic('H');
        jLabel1.setLabelFor(jTextField1);
        jLabel1.setText("Home Directory:  ");
        jLabel1.setToolTipText("Set Home Directory");
        // These constraints leave gridx and gridy RELATIVE, which places the label and jPanel6 on
        // the first row; the constructor removes both again.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(1, 1, 1, 1);
        jPanel2.add(jLabel1, gridBagConstraints1);

        jPanel6.setLayout(new javax.swing.BoxLayout(jPanel6,javax.swing.BoxLayout.X_AXIS));

        jTextField1.setColumns(20);
        jTextField1.setText("jTextField1");
        jPanel6.add(jTextField1);

        jButton7.setText("...");
        jButton7.setMargin(new Insets(1, 4, 1, 4));
        jButton7.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton7ActionPerformed(evt);
            }
        });

        jPanel6.add(jButton7);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(1, 1, 1, 1);
        jPanel2.add(jPanel6, gridBagConstraints1);

        jLabel2.setDisplayedMnemonic('D');
        jLabel2.setLabelFor(jTextField2);
        jLabel2.setText("Dataset Directory:  ");
        jLabel2.setToolTipText("Set Dataset Directory");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(1, 1, 1, 1);
        jPanel2.add(jLabel2, gridBagConstraints1);

        jPanel7.setLayout(new javax.swing.BoxLayout(jPanel7,javax.swing.BoxLayout.X_AXIS));

        jTextField2.setColumns(20);
        jTextField2.setText("jTextField2");
        jPanel7.add(jTextField2);

        jButton8.setText("...");
        jButton8.setMargin(new Insets(1, 4, 1, 4));
        jButton8.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });

        jPanel7.add(jButton8);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(1, 1, 1, 1);
        jPanel2.add(jPanel7, gridBagConstraints1);

        // The look-and-feel panel sits at row 3 and spans both columns; the constructor adds its
        // radio buttons later.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(1, 1, 1, 1);
        jPanel2.add(jPanel8, gridBagConstraints1);

        jTabbedPane1.addTab("DataSet Directory", jPanel2);

        // Four rows, one per color button; the constructor sets each button's background to its
        // color so the button doubles as a swatch.
        jPanel9.setLayout(new java.awt.GridLayout(4,1));

        jButton1.setMnemonic('F');
        jButton1.setText("Foreground Color");
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel9.add(jButton1);

        jButton2.setMnemonic('B');
        jButton2.setText("Background Color");
        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jPanel9.add(jButton2);

        jButton3.setMnemonic('S');
        jButton3.setText("Selection Color");
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jPanel9.add(jButton3);

        jButton4.setMnemonic('M');
        jButton4.setText("Map Color");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jPanel9.add(jButton4);

        jPanel4.add(jPanel9);

        jTabbedPane1.addTab("Colors", jPanel4);

        jPanel3.add(jTabbedPane1);

        jPanel1.add(jPanel3, java.awt.BorderLayout.CENTER);

        getContentPane().add(jPanel1, java.awt.BorderLayout.CENTER);

        jButton5.setText("Save");
        jButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton5ActionPerformed(evt);
            }
        });

        jPanel5.add(jButton5);

        jButton6.setText("Cancel");
        jButton6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton6ActionPerformed(evt);
            }
        });

        jPanel5.add(jButton6);

        getContentPane().add(jPanel5, java.awt.BorderLayout.SOUTH);

        pack();
    }//GEN-END:initComponents

    /**
     * Cancel drops the edited fields because setProps is never called, although a look and feel
     * chosen through updUI has already been passed to setLAF.
     */
    private void jButton6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton6ActionPerformed
        this.dispose();
        this.setVisible(false);
    }//GEN-LAST:event_jButton6ActionPerformed

    /**
     * The dataset directory is read from jTextField2's text, so typed edits count as well as
     * chooser picks; the language argument is the fixed string En.
     */
    private void jButton5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton5ActionPerformed
        this.dispose();
        this.setVisible(false);
        owner.setProps(foreColor,bgrColor,selColor,mapColor,homeDir,jTextField2.getText(),"En",laf);
    }//GEN-LAST:event_jButton5ActionPerformed

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
        // a cancelled chooser returns null and keeps the current color
        Color chosen=JColorChooser.showDialog(owner,"Select Map Color!",mapColor);
        if(chosen!=null) mapColor=chosen;
        this.jButton4.setBackground(mapColor);
    }//GEN-LAST:event_jButton4ActionPerformed

    /**
     * Same pattern as the map color: a null result keeps selColor, and the swatch is repainted
     * either way.
     */
    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
        Color chosen=JColorChooser.showDialog(owner,"Select Selection Color!",selColor);
        if(chosen!=null) selColor=chosen;
        this.jButton3.setBackground(selColor);
    }//GEN-LAST:event_jButton3ActionPerformed

    /**
     * A cancelled chooser leaves bgrColor unchanged; only Save passes the new value to the owner.
     */
    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        Color chosen=JColorChooser.showDialog(owner,"Select Background Color!",bgrColor);
        if(chosen!=null) bgrColor=chosen;
        this.jButton2.setBackground(bgrColor);
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * The foreground color is updated the same way, and jButton1's background follows it.
     */
    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        Color chosen=JColorChooser.showDialog(owner,"Select Foreground Color!",foreColor);
        if(chosen!=null) foreColor=chosen;
        this.jButton1.setBackground(foreColor);
    }//GEN-LAST:event_jButton1ActionPerformed

    private void jButton8ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        // The chooser uses Choose as its approve text; only APPROVE_OPTION updates the text field
        // and dsDir, while cancel or error leave both as they were.
        int k=c2.showDialog(owner,"Choose");
        if(k==c2.APPROVE_OPTION)
        {
            // String concatenation turns the selected File into its path through toString.
            this.jTextField2.setText(""+c2.getSelectedFile());
            this.dsDir=""+c2.getSelectedFile();
        }
    }//GEN-LAST:event_jButton8ActionPerformed

    private void jButton7ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton7ActionPerformed
        // Sets homeDir the same way, but this button sits in jPanel6, which the constructor
        // removes, so it is not shown.
        int k=c1.showDialog(owner,"Choose");
        if(k==c1.APPROVE_OPTION)
        {
            this.jTextField1.setText(""+c1.getSelectedFile());
            this.homeDir=""+c1.getSelectedFile();
        }
    }//GEN-LAST:event_jButton7ActionPerformed
    
    /** Closes the dialog */
    final void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
        // Hides and releases the dialog without passing any value to the owner.
        setVisible(false);
        dispose();
    }//GEN-LAST:event_closeDialog
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    private javax.swing.JButton jButton5;
    private javax.swing.JButton jButton6;
    private javax.swing.JButton jButton7;
    private javax.swing.JButton jButton8;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JTextField jTextField1;
    private javax.swing.JTextField jTextField2;
    // End of variables declaration//GEN-END:variables
        
    private void updUI(ItemEvent e)
    {
        // Finds the radio button that fired by identity, because togs[k] and inf[k] share an
        // index; an event from any other source returns with nothing changed.
        try {
            int k=-1;
            for(int j=0;j<togs.length;j++)
            {
                if(e.getSource()==togs[j]) k=j;
            }
            if(k==-1) return;
            // setLAF runs before laf is updated, so if it throws, the empty catch swallows the
            // exception and laf keeps the previous class name.
            owner.setLAF(inf[k].getClassName());
            laf=inf[k].getClassName();
        } catch(Exception ee) {}
    }
 
    /**
     * togs[i] is the radio button for inf[i]; the constructor fills both arrays in the same order.
     */
    JRadioButton[] togs;
    /**
     * The group keeps at most one look-and-feel button selected.
     */
    ButtonGroup gr=new ButtonGroup();
    UIManager.LookAndFeelInfo[] inf;
    String laf;
    javax.swing.LookAndFeel cl;
    /**
     * c1 picks the home directory and c2 the dataset directory; both are limited to directories in
     * the constructor.
     */
    protected JFileChooser c1=new JFileChooser();
    protected JFileChooser c2=new JFileChooser();
    /**
     * The constructor replaces these defaults with its arguments; after that the color handlers
     * update them and Save reads them.
     */
    protected Color foreColor=Color.blue;
    protected Color bgrColor=Color.green;
    protected Color selColor=Color.white;
    protected Color mapColor=Color.gray;
    /**
     * The constructor overwrites both directories before either chooser uses them.
     */
    protected String homeDir="c:";
    protected String dsDir="c:";
    /**
     * Receives setProps on Save and setLAF on each look-and-feel selection.
     */
    NetworkFrame owner;
}
