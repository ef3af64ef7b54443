/*
 * Shows a dialog with one combo box for choosing a weight variable, or None, from the data set's
 * continuous and ordinal variables. The constructor builds the choice list and preselects the
 * variable passed in. On OK, the dialog maps the selected position back to a variable, converts an
 * ordinal choice to a continuous one and sends it to the selectioner in a one-element array. It
 * sends this as a "Weightvar" action while weight is true and as "Groupvar" otherwise. Cancel
 * closes the dialog without sending anything.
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import sources.ContinuousVariable;
import sources.LDataSet;
import sources.OrdinalVariable;
import sources.Variable;
import sources.tools.SelectionListener;

public class WeightVarAdder extends JDialog {
	LDataSet dat;
	/**
	 * contvars/contvarnames and ordvars/ordvarnames are parallel lists; contordvars is the combo's
	 * list: None, then the continuous names, then the ordinal names.
	 */
	Vector contvars = new Vector(); Vector contvarnames = new Vector();
	Vector ordvars = new Vector(); Vector ordvarnames = new Vector();
	Vector contordvars = new Vector();
	SelectionListener list;
	/**
	 * Chooses which action name OK sends; it starts as true.
	 */
	boolean weight = true;
  /** Creates new form WeightVarAdder */
  public WeightVarAdder( LDataSet data,
													 SelectionListener lis,
														 ContinuousVariable init,
														 Point loc) {
    initComponents();

		setTitle("Set Weights");

		setVisible(true);
		setLocation(loc);

		dat = data;
		list = lis;
    // index is init's position in contvars or ordvars, or -1 if init is null or not found; ord is
    // 1 when it was found among the ordinal variables.
    int k=0; int index = -1; int ord = 0;
    for(int i = 0; i< dat.getAnzVars(); i++)
    {
      Variable v = dat.getVar(i);
      // type 1: ordinal variable
      if (dat.getVarType(i) == 1)
      {
        ordvarnames.addElement(v.getName());
				ordvars.addElement(v);
				if (init!=null && v.getID() == init.getID()) {ord = 1; index = ordvars.size()-1;}
			}
      // type 2: continuous variable
      if (dat.getVarType(i) == 2)
      {
        contvarnames.addElement(v.getName());
  			contvars.addElement(v);
				if (init!=null && v.getID() == init.getID()) {ord = 0; index = contvars.size()-1;}
			}
		}
  	contordvars.addElement("None");
  	for(int i=0; i<contvarnames.size(); i++) contordvars.addElement(contvarnames.elementAt(i));
  	for(int i=0; i<ordvarnames.size(); i++) contordvars.addElement(ordvarnames.elementAt(i));
  	jComboBox1.setModel(new DefaultComboBoxModel(contordvars));
		// With 2 continuous and 3 ordinal variables and init as the third ordinal, this gives
		// 1*2+2+1 = 5, the last entry. No match gives -1+1 = 0, which is None.
		jComboBox1.setSelectedIndex(ord*contvars.size()+index+1);
		getRootPane().setDefaultButton(jButton1);
  }

  private void initComponents()
  {//GEN-BEGIN:initComponents
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    jComboBox1 = new JComboBox();
    jPanel2 = new JPanel();
    jButton1 = new JButton();
    jButton2 = new JButton();

    getContentPane().setLayout(new BorderLayout(2, 2));

    jPanel1.setLayout(new GridLayout(1, 2, 2, 2));

    jLabel1.setDisplayedMnemonic('W');
    jLabel1.setLabelFor(jComboBox1);
    jLabel1.setText("Weight Variable:");
    jPanel1.add(jLabel1);

    jPanel1.add(jComboBox1);

    getContentPane().add(jPanel1, "Center");

    jButton1.setText("OK");
    jButton1.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jButton1ActionPerformed(evt);
      }
    });

    jPanel2.add(jButton1);

    jButton2.setText("Cancel");
    jButton2.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jButton2ActionPerformed(evt);
      }
    });

    jPanel2.add(jButton2);

    getContentPane().add(jPanel2, "South");

    pack();
  }//GEN-END:initComponents

  private void jButton2ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton2ActionPerformed
  {//GEN-HEADEREND:event_jButton2ActionPerformed
    // Closes the dialog without calling processAction.
    dispose(); setVisible(false);
  }//GEN-LAST:event_jButton2ActionPerformed

  private void jButton1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton1ActionPerformed
  {//GEN-HEADEREND:event_jButton1ActionPerformed
   		ContinuousVariable x1 = null;
		// Inverts the constructor's mapping: 0 leaves x1 null, 1 to contvars.size() picks
		// contvars[index-1], and higher values pick ordvars[index-1-contvars.size()]. With 2
		// continuous variables, index 5 gives ordvars[2].
		if(jComboBox1.getSelectedIndex()!=0)
	  	if(jComboBox1.getSelectedIndex()<=contvars.size())
				x1 = (ContinuousVariable)contvars.elementAt(jComboBox1.getSelectedIndex()-1);
	  	else
	  	{
	  		OrdinalVariable tmp = (OrdinalVariable)ordvars.elementAt(jComboBox1.getSelectedIndex()-1-contvars.size());
				x1 = tmp.convertToCont();
			}
		ContinuousVariable[] cont = new ContinuousVariable[1];
		cont[0] = x1;
		// Choosing None still sends the action, with a null in the array.
		if(weight) dat.getSelectioner().processAction("Weightvar", cont, null, null, list );
		else dat.getSelectioner().processAction("Groupvar", cont, null, null, list );
    dispose(); setVisible(false);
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
