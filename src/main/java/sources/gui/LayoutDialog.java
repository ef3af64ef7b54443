/*
 * Asks the user for a source and a target variable, each categorical or ordinal, and hands them to
 * a LayoutCreator before asking the data set to make the layout. The constructor sorts the
 * variables by type code and fills both lists with categorical names followed by ordinal names.
 * okPressed maps each selected index back to a variable, converting ordinal ones to categorical.
 * The ok flag records whether OK or Cancel ended the dialog.
 */
package sources.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import sources.CategorialVariable;
import sources.LDataSet;
import sources.OrdinalVariable;
import sources.Utils;
import sources.Variable;
import sources.tools.LayoutCreator;

public class LayoutDialog extends JDialog {
    /**
     * Set to true only in okPressed; Cancel sets it to false, and closing the window leaves it
     * unchanged.
     */
    boolean ok = false;
    LDataSet dat;
    /**
     * Creator supplied by the caller; okPressed sets its two variables before handing it to the
     * data set.
     */
    LayoutCreator lay;

    Vector contvarnames = new Vector();
    Vector catvarnames = new Vector();
    Vector ordvarnames = new Vector();
    Vector contordvars = new Vector(); //for Plotlists
    /**
     * Categorical names then ordinal names; this order lets okPressed treat an index below
     * catvars.size() as a categorical variable.
     */
    Vector catordvars = new Vector();

    Vector contvars = new Vector();
    Vector catvars = new Vector();
    Vector ordvars = new Vector();


    /**
     * Only an owner and a title are passed, so the dialog is non-modal; it is shown before the
     * lists are filled, and the combo models are set at the end of the constructor.
     */
    public LayoutDialog(JFrame p,  LDataSet data,LayoutCreator l) {
        super(p, "Layout Options");
        lay= l;
        initComponents();
        setVisible(true);
        Utils.centerOnVanGogh(this, p);
        dat=data;


        // Type code 0 goes to the categorical vectors, 1 to the ordinal ones and 2 to the
        // continuous ones; any other code is skipped.
        for (int i = 0; i < dat.getAnzVars(); i++) {
            Variable v = dat.getVar(i);
            if (dat.getVarType(i) == 0) {
                catvarnames.addElement(v.getName());
                catvars.addElement(v);
            }
            if (dat.getVarType(i) == 1) {
                ordvarnames.addElement(v.getName());
                ordvars.addElement(v);
            }
            if (dat.getVarType(i) == 2) {
                contvarnames.addElement(v.getName());
                contvars.addElement(v);
            }

        }
        for (int i = 0; i < catvarnames.size(); i++) {
            catordvars.addElement(catvarnames.elementAt(i));
        }
        for (int i = 0; i < contvarnames.size(); i++) {
            contordvars.addElement(contvarnames.elementAt(i));
        }
        for (int i = 0; i < ordvarnames.size(); i++) {
            contordvars.addElement(ordvarnames.elementAt(i));
        }


        for (int i = 0; i < ordvarnames.size(); i++) {
            catordvars.addElement(ordvarnames.elementAt(i));
        }

        //Fill the source and target lists with categorical and ordinal variables

        jComboBox1.setModel(new DefaultComboBoxModel(catordvars));
        jComboBox2.setModel(new DefaultComboBoxModel(catordvars));

        jComboBox1.setSelectedIndex(0);
        // With one entry both lists start at index 0; with more entries, the target defaults to
        // the second one.
        jComboBox2.setSelectedIndex(Math.min(1, catordvars.size() - 1));


    }


    private void initComponents() {
        jPanel1 = new JPanel();
        jPanel4 = new JPanel();
        jLabel1 = new JLabel();
        jComboBox1 = new JComboBox();
        jLabel2 = new JLabel();
        jComboBox2 = new JComboBox();
        jPanel2 = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jPanel3 = new JPanel();

        addWindowListener(new LayoutDialogWindowListener(this));

        jPanel1.setLayout(new GridLayout(3, 1));

        jPanel4.setLayout(new GridLayout(2, 2));

        jPanel4.setBorder(new TitledBorder("Sources and Targets"));
        jLabel1.setDisplayedMnemonic('S');
        jLabel1.setLabelFor(jComboBox1);
        jLabel1.setText("Sources");
        jPanel4.add(jLabel1);

        jPanel4.add(jComboBox1);

        jLabel2.setDisplayedMnemonic('T');
        jLabel2.setLabelFor(jComboBox2);
        jLabel2.setText("Targets");
        jPanel4.add(jLabel2);

        jPanel4.add(jComboBox2);

        jPanel1.add(jPanel4);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        jButton1.setText("Ok");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel2.add(jButton1);

        jButton2.setText("Cancel");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jPanel2.add(jButton2);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);

        getContentPane().add(jPanel3, BorderLayout.NORTH);

        pack();
    }

    /**
     * Cancel only closes the dialog; neither the creator nor the data set is touched.
     */
    private void jButton2ActionPerformed(ActionEvent evt) {
        dispose();
        setVisible(false);
        ok=false;
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        okPressed();
    }



    /**
     * Invoked by the window listener; unlike Cancel, it does not reset ok.
     */
    final void closeDialog(WindowEvent evt) {
        setVisible(false);
        dispose();

    }

    /**
     * Index example: with 2 categorical variables, index 3 gives ordvars[1], converted with
     * convertToCat.
     */
    public void okPressed() {
        CategorialVariable cat1 = null;
        CategorialVariable cat2 = null;

        if (jComboBox1.getSelectedIndex() < catvars.size())
	cat1 = (CategorialVariable)catvars.elementAt(jComboBox1.getSelectedIndex());
	else  cat1 =(((OrdinalVariable)(ordvars.elementAt(jComboBox1.getSelectedIndex()-catvars.size()))).convertToCat());

	if (jComboBox2.getSelectedIndex() < catvars.size())
	cat2 = (CategorialVariable)catvars.elementAt(jComboBox2.getSelectedIndex());
	else  cat2 =(((OrdinalVariable)(ordvars.elementAt(jComboBox2.getSelectedIndex()-catvars.size()))).convertToCat());

        // Both variables are set on the creator before dat.makeLayout receives it.
        lay.setN1(cat1);
        lay.setN2(cat2);
        dispose();
        setVisible(false);
        ok=true;

        dat.makeLayout(lay);

    }


    private JPanel jPanel1;
    private JPanel jPanel4;
    private JLabel jLabel1;
    private JComboBox jComboBox1;
    private JLabel jLabel2;
    private JComboBox jComboBox2;
    private JPanel jPanel2;
    private JButton jButton1;
    private JButton jButton2;
    private JPanel jPanel3;

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }
}
