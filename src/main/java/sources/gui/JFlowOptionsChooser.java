/*
 * Modal dialog that lets the user pick the variables for a flow diagram from an LDataSet and then
 * asks that data set to build the diagram. The constructor sorts the data set's variables by type
 * code into parallel name and object vectors. It then builds two combo lists:
 * continuous-then-ordinal for coordinate boxes, and categorical-then-ordinal for node boxes. When
 * Create is pressed, each selected index is mapped back through that same ordering, and ordinal
 * picks are converted. The Coordinates tab supplies source and target X/Y variables, while the
 * Layouts tab takes positions from the data set's selected layout. Because the dialog is modal,
 * the constructor blocks until the dialog is closed.
 */
package sources.gui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import sources.CategorialVariable;
import sources.ContinuousVariable;
import sources.LDataSet;
import sources.NetworkFrame;
import sources.OrdinalVariable;
import sources.Utils;
import sources.Variable;
import sources.tools.Layout;

/**
 * Dialog to choose variables for Flow Diagram
 *
 */
public class JFlowOptionsChooser extends JDialog {
    
    /**
     * Data set the variables come from; read again by the Create handler to build the flow frame.
     */
    LDataSet dat;
    
    
    /**
     * Names per type in data set order; each index matches the same index in contvars, catvars or
     * ordvars below.
     */
    Vector contvarnames   = new Vector();  
    Vector catvarnames    = new Vector();  
    Vector ordvarnames    = new Vector();  
    
    /**
     * Continuous names followed by ordinal names, so an index below contvars.size() means a
     * continuous variable and any higher index i means ordvars[i - contvars.size()]; e.g. 3
     * continuous and 2 ordinal, index 4 gives ordvars[1].
     */
    Vector contordvars    = new Vector();  
    /**
     * Categorical names followed by ordinal names, resolved the same way against catvars.size().
     */
    Vector catordvars     = new Vector();  
    
    /**
     * Variable objects parallel to the name vectors; the handler picks from these by the resolved
     * index.
     */
    Vector contvars       = new Vector();  
    Vector catvars        = new Vector();  
    Vector ordvars        = new Vector();  
    
    
    /**
     * The standard constructor
     * @param data the data from which the variables should be chosen
     * @param fram the owner frame of the dialog
     */
    public JFlowOptionsChooser(LDataSet data,NetworkFrame fram) {
        // Modal, so the setVisible(true) at the end of the constructor does not return until the
        // dialog is hidden or disposed.
        super(fram,"Flow Diagram Options", true);
        // Must run first, since the tab removal and combo models below use components it creates.
        initComponents();
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
                }
            });
        // Index 1 is the Layouts tab, because it was added second. Without layouts only
        // Coordinates remains, so the handler always takes its index-0 branch; with layouts the
        // Layouts tab is preselected.
        if (!data.islayout) jTabbedPane1.remove(1);
        else jTabbedPane1.setSelectedIndex(1);
        dat=data;
        // Type codes 0, 1 and 2 map to categorical, ordinal and continuous; a variable with any
        // other code is left out of every list.
        for(int i=0;i<dat.getAnzVars();i++) {
          Variable v=dat.getVar(i);
          if (dat.getVarType(i)==0) {catvarnames.addElement(v.getName()); catvars.addElement(v);}
          if (dat.getVarType(i)==1) {ordvarnames.addElement(v.getName()); ordvars.addElement(v);}
          if (dat.getVarType(i)==2) {contvarnames.addElement(v.getName()); contvars.addElement(v);}
        }
        // Initialize combo boxes
        for (int i=0;i<catvarnames.size();i++) catordvars.addElement(catvarnames.elementAt(i));
        // Continuous names must go in before ordinal ones, because the handler's index arithmetic
        // assumes exactly this order.
        for (int i=0;i<contvarnames.size();i++) contordvars.addElement(contvarnames.elementAt(i));
        for (int i=0;i<ordvarnames.size();i++) contordvars.addElement(ordvarnames.elementAt(i));
        // Ordinal variables appear in both lists, so they can serve as coordinates or as nodes.
        for (int i=0;i<ordvarnames.size();i++) catordvars.addElement(ordvarnames.elementAt(i));
        // Each box gets its own model instance, so the boxes keep separate selections even when
        // they show the same list.
        jComboBox1.setModel(new javax.swing.DefaultComboBoxModel(contordvars));
        jComboBox2.setModel(new javax.swing.DefaultComboBoxModel(contordvars));
        jComboBox3.setModel(new javax.swing.DefaultComboBoxModel(catordvars));
        jComboBox4.setModel(new javax.swing.DefaultComboBoxModel(contordvars));
        jComboBox5.setModel(new javax.swing.DefaultComboBoxModel(contordvars));
        jComboBox6.setModel(new javax.swing.DefaultComboBoxModel(catordvars));
        jComboBox7.setModel(new javax.swing.DefaultComboBoxModel(catordvars));
        jComboBox8.setModel(new javax.swing.DefaultComboBoxModel(catordvars));
        // Both lists must be non-empty. Otherwise the dialog is disposed and the constructor
        // returns before it is shown, and no diagram is created.
        if (contordvars.size()==0 || catordvars.size()==0) {
            JOptionPane.showMessageDialog(fram,"Flow Diagrams need continuous and categorial Variables!","Warning",JOptionPane.ERROR_MESSAGE);
            this.dispose();
            return;
        }
        // Spread the defaults over different variables. Math.min(k, size-1) clamps to the last
        // entry, so with 2 coordinate entries boxes 1, 2, 4 and 5 get indices 0, 1, 1, 1.
        jComboBox1.setSelectedIndex(0);
        jComboBox2.setSelectedIndex(Math.min(1,contordvars.size()-1));
        jComboBox3.setSelectedIndex(0);
        jComboBox4.setSelectedIndex(Math.min(2,contordvars.size()-1));
        jComboBox5.setSelectedIndex(Math.min(3,contordvars.size()-1));
        jComboBox6.setSelectedIndex(Math.min(1,catordvars.size()-1));
        jComboBox7.setSelectedIndex(0);
        jComboBox8.setSelectedIndex(Math.min(1,catordvars.size()-1));        
        // Pressing Enter triggers Create Flow Diagram.
        this.getRootPane().setDefaultButton(jButton1);
        // Places the dialog relative to the owner frame; pack() has already fixed its size.
        Utils.centerOnVanGogh(this,fram);
        this.setVisible(true);
      }
    
        
    /**
     * Builds the button bar in the South and a tabbed pane in the Center. The Coordinates tab has
     * Sources and Targets panels, each with X, Y and node boxes; the Layouts tab has only a node
     * box per side. Text-less labels fill the unused grid cells.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel12 = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jTabbedPane1 = new JTabbedPane();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jPanel6 = new JPanel();
        jLabel1 = new JLabel();
        jComboBox1 = new JComboBox();
        jLabel2 = new JLabel();
        jComboBox2 = new JComboBox();
        jPanel7 = new JPanel();
        jLabel3 = new JLabel();
        jComboBox3 = new JComboBox();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jPanel8 = new JPanel();
        jPanel9 = new JPanel();
        jLabel6 = new JLabel();
        jComboBox4 = new JComboBox();
        jLabel7 = new JLabel();
        jComboBox5 = new JComboBox();
        jPanel10 = new JPanel();
        jLabel8 = new JLabel();
        jComboBox6 = new JComboBox();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jComboBox7 = new JComboBox();
        jLabel15 = new JLabel();
        jLabel17 = new JLabel();
        jLabel18 = new JLabel();
        jPanel5 = new JPanel();
        jLabel16 = new JLabel();
        jLabel14 = new JLabel();
        jLabel19 = new JLabel();
        jComboBox8 = new JComboBox();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        jLabel22 = new JLabel();
        jLabel23 = new JLabel();

        jPanel12.setBorder(new EtchedBorder());
        jButton1.setText("Create Flow Diagram");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel12.add(jButton1);

        jButton2.setText("Cancel");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jPanel12.add(jButton2);

        // The "South" constraint places the button bar below the tabbed pane in the content pane's
        // border layout.
        getContentPane().add(jPanel12, "South");

        jPanel1.setLayout(new GridLayout(2, 1));

        jPanel2.setLayout(new GridLayout(1, 2, 2, 2));

        jPanel2.setBorder(new TitledBorder("Sources"));
        jPanel6.setLayout(new GridLayout(2, 2, 2, 2));

        // Together with setLabelFor, Alt+X moves focus to the source X box.
        jLabel1.setDisplayedMnemonic('X');
        jLabel1.setLabelFor(jComboBox1);
        jLabel1.setText("X-Coordinates");
        jPanel6.add(jLabel1);

        jPanel6.add(jComboBox1);

        jLabel2.setDisplayedMnemonic('Y');
        jLabel2.setLabelFor(jComboBox2);
        jLabel2.setText("Y-Coordinates");
        jPanel6.add(jLabel2);

        jPanel6.add(jComboBox2);

        jPanel2.add(jPanel6);

        jPanel7.setLayout(new GridLayout(2, 2, 2, 2));

        jLabel3.setDisplayedMnemonic('N');
        jLabel3.setLabelFor(jComboBox3);
        jLabel3.setText("Nodes");
        jPanel7.add(jLabel3);

        jPanel7.add(jComboBox3);

        // Two empty labels fill the second row of the 2x2 grid, keeping the Nodes row the same
        // height as the coordinate rows.
        jPanel7.add(jLabel4);

        jPanel7.add(jLabel5);

        jPanel2.add(jPanel7);

        jPanel1.add(jPanel2);

        jPanel8.setLayout(new GridLayout(1, 2, 2, 2));

        jPanel8.setBorder(new TitledBorder("Targets"));
        jPanel9.setLayout(new GridLayout(2, 2, 2, 2));

        jLabel6.setDisplayedMnemonic('C');
        jLabel6.setLabelFor(jComboBox4);
        jLabel6.setText("X-Coordinates");
        jPanel9.add(jLabel6);

        jPanel9.add(jComboBox4);

        jLabel7.setDisplayedMnemonic('o');
        jLabel7.setLabelFor(jComboBox5);
        jLabel7.setText("Y-Coordinates");
        jPanel9.add(jLabel7);

        jPanel9.add(jComboBox5);

        jPanel8.add(jPanel9);

        jPanel10.setLayout(new GridLayout(2, 2, 2, 2));

        jLabel8.setDisplayedMnemonic('d');
        jLabel8.setLabelFor(jComboBox6);
        jLabel8.setText("Nodes");
        jPanel10.add(jLabel8);

        jPanel10.add(jComboBox6);

        jPanel10.add(jLabel9);

        jPanel10.add(jLabel10);

        jPanel8.add(jPanel10);

        jPanel1.add(jPanel8);

        // Added first, so Coordinates is tab 0, which the constructor and the Create handler
        // depend on.
        jTabbedPane1.addTab("Coordinates", null, jPanel1, "Use Coordinates");

        jPanel3.setLayout(new GridLayout(2, 1));

        jPanel4.setLayout(new GridLayout(2, 4));

        jPanel4.setBorder(new TitledBorder("Sources"));
        jPanel4.add(jLabel11);

        jPanel4.add(jLabel12);

        jLabel13.setDisplayedMnemonic('N');
        jLabel13.setText("Nodes");
        jPanel4.add(jLabel13);

        jPanel4.add(jComboBox7);

        jPanel4.add(jLabel15);

        jPanel4.add(jLabel17);

        jPanel4.add(jLabel18);

        jPanel3.add(jPanel4);

        jPanel5.setLayout(new GridLayout(2, 4));

        jPanel5.setBorder(new TitledBorder("Targets"));
        jPanel5.add(jLabel16);

        jPanel5.add(jLabel14);

        jLabel19.setDisplayedMnemonic('d');
        jLabel19.setText("Nodes");
        jPanel5.add(jLabel19);

        jPanel5.add(jComboBox8);

        jPanel5.add(jLabel20);

        jPanel5.add(jLabel21);

        jPanel5.add(jLabel22);

        jPanel5.add(jLabel23);

        jPanel3.add(jPanel5);

        // Added second, so Layouts is tab 1, the tab the constructor removes when the data set has
        // no layouts.
        jTabbedPane1.addTab("Layouts", null, jPanel3, "Use Layouts");

        getContentPane().add(jTabbedPane1, "Center");

        // Sizes the dialog to its components before the constructor centers it.
        pack();
    }//GEN-END:initComponents

    /**
     * Cancel closes the dialog without creating a flow frame.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
         this.setVisible(false);
         this.dispose();        	
    }//GEN-LAST:event_jButton2ActionPerformed

    /**
     * Resolves each relevant box to a variable using the list ordering from the constructor.
     * Ordinal picks are converted with convertToCont for coordinates or convertToCat for nodes,
     * and the data set is then asked to create the flow frame.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        ContinuousVariable x1,x2,y1,y2;
        CategorialVariable cat1=null,cat2=null;
        // Coordinates tab: six boxes give source X/Y/nodes and target X/Y/nodes.
        if (jTabbedPane1.getSelectedIndex()==0) {
            // Example: with 2 continuous variables, index 1 takes contvars[1], while index 3 takes
            // ordvars[1] converted to a continuous variable.
            if (jComboBox1.getSelectedIndex()<contvars.size()) x1=(ContinuousVariable)(contvars.elementAt(jComboBox1.getSelectedIndex()));
            else x1=((OrdinalVariable)(ordvars.elementAt(jComboBox1.getSelectedIndex()-contvars.size()))).convertToCont();
            if (jComboBox2.getSelectedIndex()<contvars.size()) y1=(ContinuousVariable)(contvars.elementAt(jComboBox2.getSelectedIndex()));
            else y1=((OrdinalVariable)(ordvars.elementAt(jComboBox2.getSelectedIndex()-contvars.size()))).convertToCont();
            // Node boxes are offset by catvars.size() instead of contvars.size(), matching
            // catordvars.
            if (jComboBox3.getSelectedIndex()<catvars.size()) cat1=(CategorialVariable)(catvars.elementAt(jComboBox3.getSelectedIndex()));
            else cat1=((OrdinalVariable)(ordvars.elementAt(jComboBox3.getSelectedIndex()-catvars.size()))).convertToCat();
            if (jComboBox4.getSelectedIndex()<contvars.size()) x2=(ContinuousVariable)(contvars.elementAt(jComboBox4.getSelectedIndex()));
            else x2=((OrdinalVariable)(ordvars.elementAt(jComboBox4.getSelectedIndex()-contvars.size()))).convertToCont();
            if (jComboBox5.getSelectedIndex()<contvars.size()) y2=(ContinuousVariable)(contvars.elementAt(jComboBox5.getSelectedIndex()));
            else y2=((OrdinalVariable)(ordvars.elementAt(jComboBox5.getSelectedIndex()-contvars.size()))).convertToCont();
            if (jComboBox6.getSelectedIndex()<catvars.size()) cat2=(CategorialVariable)(catvars.elementAt(jComboBox6.getSelectedIndex()));
            else cat2=((OrdinalVariable)(ordvars.elementAt(jComboBox6.getSelectedIndex()-catvars.size()))).convertToCat();
            // The dialog is closed before the flow frame is created.
            this.dispose();
            this.setVisible(false);
            dat.createFlowFrame(x1,y1,x2,y2,cat1,cat2);
        } else {
            // Layouts tab: only the two node boxes are read, since positions come from the layout.
            if (jComboBox7.getSelectedIndex()<catvars.size()) cat1=(CategorialVariable)(catvars.elementAt(jComboBox7.getSelectedIndex()));
            else cat1=((OrdinalVariable)(ordvars.elementAt(jComboBox7.getSelectedIndex()-catvars.size()))).convertToCat();
            if (jComboBox8.getSelectedIndex()<catvars.size()) cat2=(CategorialVariable)(catvars.elementAt(jComboBox8.getSelectedIndex()));
            else cat2=((OrdinalVariable)(ordvars.elementAt(jComboBox8.getSelectedIndex()-catvars.size()))).convertToCat();
            // The layout currently selected in dat.laf indexes the data set's layout array.
            Layout lay=dat.layouts[dat.laf.getSelectedLayout()];
            lay.getX1();lay.getX2();lay.getY1();lay.getY2();
            // Layout-based overload of createFlowFrame, called before this dialog is closed.
            dat.createFlowFrame(lay,cat1,cat2);
            this.dispose();
            this.setVisible(false);
        }
    }//GEN-LAST:event_jButton1ActionPerformed

    /** Closes the dialog */
    final void closeDialog(WindowEvent evt) {//GEN-FIRST:event_closeDialog
        // Closing the window behaves like Cancel.
        this.setVisible(false);
        this.dispose();
    }//GEN-LAST:event_closeDialog
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton1;
    private JButton jButton2;
    /**
     * Source X and Y boxes; jComboBox4 and jComboBox5 are the target X and Y boxes.
     */
    private JComboBox jComboBox1;
    private JComboBox jComboBox2;
    /**
     * Source node box of the Coordinates tab; jComboBox6 is its target counterpart.
     */
    private JComboBox jComboBox3;
    private JComboBox jComboBox4;
    private JComboBox jComboBox5;
    private JComboBox jComboBox6;
    /**
     * Source and target node boxes of the Layouts tab.
     */
    private JComboBox jComboBox7;
    private JComboBox jComboBox8;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    /**
     * Tab 0 is Coordinates, tab 1 is Layouts when present; the Create handler branches on this
     * index.
     */
    private JTabbedPane jTabbedPane1;
    // End of variables declaration//GEN-END:variables
    
}
