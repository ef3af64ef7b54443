/*
 * A small internal frame that lets the user choose a group variable from the data set's categorial
 * and ordinal variables. The constructor fills a combo box with a blank entry, then the categorial
 * names, then the ordinal names, and preselects the entry matching init. OK maps the chosen entry
 * back to a variable, converting an ordinal with convertToCat, or to null for the blank entry. It
 * then sends a "Groupvar" action through the data set's selectioner to the listener and closes.
 * Cancel closes without sending anything.
 */
package sources.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import sources.CategorialVariable;
import sources.LDataSet;
import sources.OrdinalVariable;
import sources.Variable;
import sources.tools.SelectionListener;

/**
  Klasse. Zeigt das Fenster zum Ausw√§hlen der Grubbiervariablen
 */


public class GroupAdder extends JInternalFrame
{
    LDataSet dat;
    /**
     * The name and variable vectors are filled in step, so the same position refers to the same
     * variable. catordvars is the combo model and is offset by one because of the leading blank
     * entry.
     */
    Vector catvars= new Vector();
    Vector catvarnames= new Vector();
    Vector ordvars= new Vector();
    Vector ordvarnames= new Vector();
    Vector catordvars= new Vector();

    SelectionListener list;

    public GroupAdder(LDataSet data, SelectionListener lis, CategorialVariable init, Point loc)
    {
        initComponents();
        setVisible(true);
        setLocation(loc);
        dat=data;
        list=lis;
        // index stays -1 and ord 0 when init is null or matches no variable. The selected index
        // then works out to 0*n + (-1) + 1 = 0, the blank entry.
        int k=0;
        int index=-1;
        int ord=0;
        for(int i=0;i<dat.getAnzVars();i++)
        {
            Variable v= dat.getVar(i);
            // 1 = ordinal
            if(dat.getVarType(i)==1)
            {
                // Variables are matched to init by getID, so a variable with the same ID but a
                // different object is still preselected.
                ordvarnames.addElement(v.getName());
                ordvars.addElement(v);
                if(init!=null)
                    if(v.getID()==init.getID())
                    {
                        ord=1;
                        index=(ordvars.size())-1;
                    }
            }
            // 0 = kategorial
            if(dat.getVarType(i)==0)
            {
                catvarnames.addElement(v.getName());
                catvars.addElement(v);
                if(init!=null)
                    if(v.getID()==init.getID())
                    {
                        ord=0;
                        index=(catvars.size())-1;
                    }
            }
        }
        // The blank first entry stands for "no group variable" and is sent as null.
        catordvars.addElement(" ");
        for(int i=0;i<catvarnames.size();i++)
            catordvars.addElement(catvarnames.elementAt(i));

        for(int i=0;i<ordvarnames.size();i++)
            catordvars.addElement(ordvarnames.elementAt(i));


        jComboBox1.setModel(new DefaultComboBoxModel(catordvars));
        // Ordinal entries come after all categorial ones, hence the offset ord * catvars.size().
        // For example, with 3 categorial variables and init being the second ordinal (index 1),
        // the result is 1*3 + 1 + 1 = 5. With init being the third categorial (index 2), it is 0 +
        // 2 + 1 = 3.
        jComboBox1.setSelectedIndex(ord*catvars.size()+index+1);
        // Pressing Enter in the frame triggers OK.
        getRootPane().setDefaultButton(jButton1);
    }

    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        jButton1 = new JButton();
        jButton2 = new JButton();
        jPanel2 = new JPanel();
        jLabel1 = new JLabel();
        jComboBox1 = new JComboBox();



        jButton1.setText("OK");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        }
        );

        jPanel1.add(jButton1);

        jButton2.setText("Cancel");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        }
        );

        jPanel1.add(jButton2);

        getContentPane().add(jPanel1, BorderLayout.SOUTH);

        jPanel2.setLayout(new GridLayout(1, 2));

        // Alt+G moves the focus to the combo box, because the label is bound to it by setLabelFor.
        jLabel1.setDisplayedMnemonic('G');

        jLabel1.setLabelFor(jComboBox1);
        jLabel1.setText("Group Variable");
        jPanel2.add(jLabel1);

        jPanel2.add(jComboBox1);

        getContentPane().add(jPanel2, BorderLayout.CENTER);

        pack();
    }//GEN-END:initComponents

    private void jButton2ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
        // Cancel sends no action, so the current grouping stays unchanged.
        dispose();
        setVisible(false);
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
        CategorialVariable x1=null;
        // Index 0 is the blank entry, which leaves x1 null.
        if(!(jComboBox1.getSelectedIndex()==0))
        {
            // Indices 1 to catvars.size() are categorial. Higher indices are ordinal. For example,
            // with 3 categorial variables, entry 5 gives ordvars element 5 - 1 - 3 = 1.
            if(jComboBox1.getSelectedIndex()<=catvars.size())
                x1=(CategorialVariable)catvars.elementAt(jComboBox1.getSelectedIndex()-1);
            else
                x1= ((OrdinalVariable)ordvars.elementAt(jComboBox1.getSelectedIndex()-1-catvars.size())).convertToCat();

        }
        CategorialVariable[] cont= new CategorialVariable[1];
        cont[0]=x1;
        // The chosen variable, or null, goes in a one-element array. The two other value arrays
        // are null, and the listener is passed as the receiver.
        dat.getSelectioner().processAction("Groupvar", cont,null, null, list);
        dispose();
        setVisible(false);
    }//GEN-LAST:event_jButton1ActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton jButton1;
    private JButton jButton2;
    private JComboBox jComboBox1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    // End of variables declaration//GEN-END:variables

}
