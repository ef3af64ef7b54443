/*
 * Shows a dialog with four combo boxes for choosing the x and y variables of two transfer points.
 * On OK, it hands the choices to the data set's selectioner as a "TransferP" action. The
 * constructor sorts the data set's variables into continuous and ordinal lists, builds one display
 * list from them and preselects the entries that match the four variables passed in. The OK
 * handler reverses that index mapping, converts any ordinal choice to a continuous variable and
 * sends the four results in order. Cancel only closes the dialog.
 */
package sources.gui;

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
import javax.swing.border.TitledBorder;

import sources.ContinuousVariable;
import sources.LDataSet;
import sources.OrdinalVariable;
import sources.Variable;
import sources.tools.SelectionListener;

public class TransferPointAdder extends JDialog {
	LDataSet dat;
	/**
	 * These are parallel lists: contvars[i] is the continuous variable named contvarnames[i], and
	 * ordvars and ordvarnames pair up the same way for ordinal variables.
	 */
	Vector contvars = new Vector(); Vector contvarnames = new Vector();
	Vector ordvars = new Vector(); Vector ordvarnames = new Vector();
	/**
	 * Holds the entries shown in every combo box: a blank at index 0, then all continuous names,
	 * then all ordinal names; the offsets used in the constructor and in the OK handler depend on
	 * this order.
	 */
	Vector contordvars = new Vector();
	/**
	 * This listener is passed through to processAction when OK is pressed.
	 */
	SelectionListener list;
  /** Creates new form TransferPointAdder */
  public TransferPointAdder( LDataSet data,
															 SelectionListener lis,
															 ContinuousVariable xp1,
															 ContinuousVariable yp1,
														   ContinuousVariable xp2,
															 ContinuousVariable yp2,
														   Point loc) {
    // Creates the combo boxes and buttons first, since the code below sets their models, their
    // selections and the default button.
    initComponents();

		setTitle("Select Transfer Points");

		setVisible(true);
		setLocation(loc);

		dat = data;
		list = lis;
    int k=0;
		// For each of the four incoming variables, indexN is its position in contvars or ordvars,
		// or -1 when it is null or not found. ordN is 1 if it was found among the ordinal
		// variables, else 0.
		int index1 = -1;
		int index2 = -1;
		int index3 = -1;
		int index4 = -1;

		int ord1 = 0;
		int ord2 = 0;
		int ord3 = 0;
		int ord4 = 0;
    // Variables of any type other than 1 or 2 go into neither list, so they cannot be chosen.
    for(int i = 0; i< dat.getAnzVars(); i++)
    {
      Variable v = dat.getVar(i);
      // type 1: ordinal variable
      if (dat.getVarType(i) == 1)
      {
        ordvarnames.addElement(v.getName());
				ordvars.addElement(v);
				// Matching is by ID, not by object identity; the index is read right after the
				// add, so it points at the element just added.
				if (xp1!=null && v.getID() == xp1.getID()) {ord1 = 1; index1 = ordvars.size()-1;}
				if (yp1!=null && v.getID() == yp1.getID()) {ord2 = 1; index2 = ordvars.size()-1;}
				if (xp2!=null && v.getID() == xp2.getID()) {ord3 = 1; index3 = ordvars.size()-1;}
				if (yp2!=null && v.getID() == yp2.getID()) {ord4 = 1; index4 = ordvars.size()-1;}
			}
      // type 2: continuous variable
      if (dat.getVarType(i) == 2)
      {
        contvarnames.addElement(v.getName());
  			contvars.addElement(v);
				if (xp1!=null && v.getID() == xp1.getID()) {ord1 = 0; index1 = contvars.size()-1;}
				if (yp1!=null && v.getID() == yp1.getID()) {ord2 = 0; index2 = contvars.size()-1;}
				if (xp2!=null && v.getID() == xp2.getID()) {ord3 = 0; index3 = contvars.size()-1;}
				if (yp2!=null && v.getID() == yp2.getID()) {ord4 = 0; index4 = contvars.size()-1;}
			}
		}
  	contordvars.addElement(" ");
  	for(int i=0; i<contvarnames.size(); i++) contordvars.addElement(contvarnames.elementAt(i));
  	for(int i=0; i<ordvarnames.size(); i++) contordvars.addElement(ordvarnames.elementAt(i));

  	jComboBox1.setModel(new DefaultComboBoxModel(contordvars));
  	jComboBox2.setModel(new DefaultComboBoxModel(contordvars));
  	jComboBox3.setModel(new DefaultComboBoxModel(contordvars));
  	jComboBox4.setModel(new DefaultComboBoxModel(contordvars));
		// Maps a found variable to its combo position: the blank slot plus, for an ordinal, all
		// continuous entries before it. With 3 continuous and 2 ordinal variables, xp1 as the
		// second ordinal gives 1*3+1+1 = 5. A variable not found gives 0*3-1+1 = 0, the blank
		// entry.
		jComboBox1.setSelectedIndex(ord1*contvars.size()+index1+1);
		jComboBox2.setSelectedIndex(ord2*contvars.size()+index2+1);
		jComboBox3.setSelectedIndex(ord3*contvars.size()+index3+1);
		jComboBox4.setSelectedIndex(ord4*contvars.size()+index4+1);
		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(jButton1);
  }

  private void initComponents()
  {//GEN-BEGIN:initComponents
    jPanel1 = new JPanel();
    jPanel3 = new JPanel();
    jLabel1 = new JLabel();
    jComboBox1 = new JComboBox();
    jLabel2 = new JLabel();
    jComboBox2 = new JComboBox();
    jPanel4 = new JPanel();
    jLabel3 = new JLabel();
    jComboBox3 = new JComboBox();
    jLabel4 = new JLabel();
    jComboBox4 = new JComboBox();
    jPanel2 = new JPanel();
    jButton1 = new JButton();
    jButton2 = new JButton();

    // Places two titled panels side by side, each a 2x2 grid of label and combo for x and y.
    jPanel1.setLayout(new GridLayout(1, 2, 2, 2));

    jPanel3.setLayout(new GridLayout(2, 2, 2, 2));

    jPanel3.setBorder(new TitledBorder("Transferpoints 1"));
    // setLabelFor lets the mnemonic key move focus to the matching combo box.
    jLabel1.setDisplayedMnemonic('x');
    jLabel1.setLabelFor(jComboBox1);
    jLabel1.setText("x-Coordinates");
    jPanel3.add(jLabel1);

    jPanel3.add(jComboBox1);

    jLabel2.setDisplayedMnemonic('y');
    jLabel2.setLabelFor(jComboBox2);
    jLabel2.setText("y-Coordinates");
    jPanel3.add(jLabel2);

    jPanel3.add(jComboBox2);

    jPanel1.add(jPanel3);

    jPanel4.setLayout(new GridLayout(2, 2, 2, 2));

    jPanel4.setBorder(new TitledBorder("Transferpoints 2"));
    jLabel3.setDisplayedMnemonic('c');
    jLabel3.setLabelFor(jComboBox3);
    jLabel3.setText("x-Coordinates");
    jPanel4.add(jLabel3);

    jPanel4.add(jComboBox3);

    jLabel4.setDisplayedMnemonic('o');
    jLabel4.setLabelFor(jComboBox4);
    jLabel4.setText("y-Coordinates");
    jPanel4.add(jLabel4);

    jPanel4.add(jComboBox4);

    jPanel1.add(jPanel4);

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
    // Closes the dialog without sending anything to the selectioner.
    dispose(); setVisible(false);
  }//GEN-LAST:event_jButton2ActionPerformed

  private void jButton1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton1ActionPerformed
  {//GEN-HEADEREND:event_jButton1ActionPerformed
    // Slots 0 to 3 hold x and y of point 1, then x and y of point 2; a slot stays null when the
    // blank entry is chosen.
    ContinuousVariable[] cont = new ContinuousVariable[4];
		ContinuousVariable x1 = null;
		// Reverses the constructor's mapping: index 0 means none, 1 to contvars.size() picks
		// contvars[index-1], and anything higher picks ordvars[index-1-contvars.size()], which
		// convertToCont then converts. With 3 continuous variables, index 5 gives ordvars[1].
		if(jComboBox1.getSelectedIndex()!=0)
	  	if(jComboBox1.getSelectedIndex()<=contvars.size())
				x1 = (ContinuousVariable)contvars.elementAt(jComboBox1.getSelectedIndex()-1);
	  	else
	  	{
	  		OrdinalVariable tmp = (OrdinalVariable)ordvars.elementAt(jComboBox1.getSelectedIndex()-1-contvars.size());
				x1 = tmp.convertToCont();
			}
		cont[0] = x1;
		// Reset here so a choice from one combo box never carries into the next slot.
		x1 = null;
		if(jComboBox2.getSelectedIndex()!=0)
	  	if(jComboBox2.getSelectedIndex()<=contvars.size())
				x1 = (ContinuousVariable)contvars.elementAt(jComboBox2.getSelectedIndex()-1);
	  	else
	  	{
	  		OrdinalVariable tmp = (OrdinalVariable)ordvars.elementAt(jComboBox2.getSelectedIndex()-1-contvars.size());
				x1 = tmp.convertToCont();
			}
		cont[1] = x1;
		x1 = null;
		if(jComboBox3.getSelectedIndex()!=0)
	  	if(jComboBox3.getSelectedIndex()<=contvars.size())
				x1 = (ContinuousVariable)contvars.elementAt(jComboBox3.getSelectedIndex()-1);
	  	else
	  	{
	  		OrdinalVariable tmp = (OrdinalVariable)ordvars.elementAt(jComboBox3.getSelectedIndex()-1-contvars.size());
				x1 = tmp.convertToCont();
			}
		cont[2] = x1;
		x1 = null;
		if(jComboBox4.getSelectedIndex()!=0)
	  	if(jComboBox4.getSelectedIndex()<=contvars.size())
				x1 = (ContinuousVariable)contvars.elementAt(jComboBox4.getSelectedIndex()-1);
	  	else
	  	{
	  		OrdinalVariable tmp = (OrdinalVariable)ordvars.elementAt(jComboBox4.getSelectedIndex()-1-contvars.size());
				x1 = tmp.convertToCont();
			}
		cont[3] = x1;
		// All four slots are sent together, including any that are null.
		dat.getSelectioner().processAction("TransferP", cont, null, null, list );
    dispose(); setVisible(false);
  }//GEN-LAST:event_jButton1ActionPerformed

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JButton jButton1;
  private JButton jButton2;
  private JComboBox jComboBox1;
  private JComboBox jComboBox2;
  private JComboBox jComboBox3;
  private JComboBox jComboBox4;
  private JLabel jLabel1;
  private JLabel jLabel2;
  private JLabel jLabel3;
  private JLabel jLabel4;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JPanel jPanel3;
  private JPanel jPanel4;
  // End of variables declaration//GEN-END:variables

}
