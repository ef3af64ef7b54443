/*
 * Lets the user pick variables for a new layout and adds that layout to the data set. The
 * constructor sorts the data set's variables by type code into parallel name and object vectors.
 * It fills four coordinate lists with continuous names followed by ordinal names, and four
 * transfer-point lists with the same names after a blank entry. The Create Layout button maps each
 * selected index back to a variable, converting ordinal ones to continuous, builds the variable
 * array and adds a Layout unless a chosen variable already has one. Cancel or closing the window
 * only hides and disposes the dialog.
 */
package sources.gui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

import sources.ContinuousVariable;
import sources.LDataSet;
import sources.OrdinalVariable;
import sources.Utils;
import sources.Variable;
import sources.tools.Layout;

public class LayoutBuilder extends JDialog 
{
/**
 * Data set given to the constructor; it supplies the variables and receives the new layout.
 */
LDataSet dat;

/**
 * Each name vector is filled in data-set order and stays index-aligned with the variable vector of
 * the same type below; the button handler relies on this alignment.
 */
Vector contvarnames = new Vector();
Vector catvarnames = new Vector();
Vector ordvarnames = new Vector();
/**
 * Continuous names followed by ordinal names; this order lets a combo index below contvars.size()
 * address contvars directly.
 */
Vector contordvars = new Vector(); //for Plotlists
Vector catordvars = new Vector();

Vector contvars = new Vector();
Vector catvars = new Vector();
Vector ordvars= new Vector();


  /**
   * initComponents must run first, because it creates the combo boxes whose models are set further
   * down.
   */
  public LayoutBuilder( Frame p, boolean modal,  LDataSet data) 
  {
    super(p, modal);
    initComponents();
    
   
    dat = data;
    
    
    // Type code 0 goes to the categorical vectors, 1 to the ordinal ones and 2 to the continuous
    // ones; a variable with any other code is left out of every list.
    for (int i=0;i<dat.getAnzVars();i++)
		{
	    Variable v = dat.getVar(i);
	    if (dat.getVarType(i)==0){catvarnames.addElement(v.getName());catvars.addElement(v);}
	    if (dat.getVarType(i)==1) {ordvarnames.addElement(v.getName());ordvars.addElement(v);}
	    if (dat.getVarType(i)==2) {contvarnames.addElement(v.getName());contvars.addElement(v);}
	    
		}

	// Built as categorical names then ordinal names; in this dialog only contordvars feeds the
	// combo boxes.
	for (int i=0;i<catvarnames.size();i++)
		  {
	  		catordvars.addElement(catvarnames.elementAt(i));
		  }
   // Continuous names must come before ordinal names: with 3 continuous and 2 ordinal variables,
   // list index 3 means ordvars[0] in the handler.
   for (int i=0;i<contvarnames.size();i++)
		{
			contordvars.addElement(contvarnames.elementAt(i));
		  }
   for (int i=0;i<ordvarnames.size();i++)
			{
					contordvars.addElement(ordvarnames.elementAt(i));
			}
	
    
   for (int i=0;i<ordvarnames.size();i++)
			{
					catordvars.addElement(ordvarnames.elementAt(i));
			}
    
    //Fill the coordinate lists with continuous and ordinal variables
	jComboBox1.setModel(new DefaultComboBoxModel(contordvars));
	// All four models wrap the same vector, so the lists show the same entries while each model
	// keeps its own selection.
	jComboBox2.setModel(new DefaultComboBoxModel(contordvars));
	jComboBox3.setModel(new DefaultComboBoxModel(contordvars));
	jComboBox4.setModel(new DefaultComboBoxModel(contordvars));
	
	// Defaults pick the first four entries, capped at the last index: with 3 entries the lists
	// start at 0, 1, 2, 2.
	jComboBox1.setSelectedIndex(0);
	jComboBox2.setSelectedIndex(Math.min(1,contordvars.size()-1));
	
	jComboBox3.setSelectedIndex(Math.min(2,contordvars.size()-1));
	jComboBox4.setSelectedIndex(Math.min(3,contordvars.size()-1));

//transfer point lists start with a blank entry meaning "none"
Vector choices = (Vector)contordvars.clone();
// Cloned first because DefaultComboBoxModel keeps the Vector it is given, so inserting the blank
// into contordvars itself would shift every coordinate list by one.
choices.insertElementAt(" ", 0);
    
jComboBox5.setModel(new DefaultComboBoxModel(choices));
jComboBox6.setModel(new DefaultComboBoxModel(choices));
jComboBox7.setModel(new DefaultComboBoxModel(choices));
jComboBox8.setModel(new DefaultComboBoxModel(choices));

// Index 0 is the blank entry, so by default no transfer point is chosen.
jComboBox5.setSelectedIndex(0);
jComboBox6.setSelectedIndex(0);
jComboBox7.setSelectedIndex(0);
jComboBox8.setSelectedIndex(0);


	Utils.centerOnVanGogh(this, p);
    
    // Pressing Enter in the dialog triggers Create Layout.
    getRootPane().setDefaultButton(jButton1); 
    
   
  }
  

  
  /**
   * Builds a two-tab form: Coordinates holds the source and target X/Y lists, Transfer Points
   * holds two optional point pairs, and the two buttons sit along the bottom. Only widgets and
   * listeners are set up here; the constructor supplies the list contents.
   */
  private void initComponents() {
    jPanel2 = new JPanel();
    jButton1 = new JButton();
    jButton2 = new JButton();
    jTabbedPane1 = new JTabbedPane();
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
    jPanel6 = new JPanel();
    jPanel5 = new JPanel();
    jLabel5 = new JLabel();
    jComboBox5 = new JComboBox();
    jLabel7 = new JLabel();
    jComboBox7 = new JComboBox();
    jPanel7 = new JPanel();
    jLabel6 = new JLabel();
    jComboBox6 = new JComboBox();
    jLabel8 = new JLabel();
    jComboBox8 = new JComboBox();

    setTitle("Create Layout");
    // Closing the window goes through closeDialog, which hides and disposes the dialog just as
    // Cancel does.
    addWindowListener(new LayoutBuilderWindowListener(this));

    jButton1.setText("Create Layout");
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

    jPanel1.setLayout(new GridLayout(2, 1, 2, 2));

    jPanel3.setLayout(new GridLayout(2, 2, 2, 2));

    jPanel3.setBorder(new TitledBorder("Sources"));
    // Alt plus the mnemonic letter moves focus to the combo box named in setLabelFor.
    jLabel1.setDisplayedMnemonic('X');
    jLabel1.setLabelFor(jComboBox1);
    jLabel1.setText("X Coordinates");
    jPanel3.add(jLabel1);

    jPanel3.add(jComboBox1);

    jLabel2.setDisplayedMnemonic('Y');
    jLabel2.setLabelFor(jComboBox2);
    jLabel2.setText("Y Coordinates");
    jPanel3.add(jLabel2);

    jPanel3.add(jComboBox2);

    jPanel1.add(jPanel3);

    jPanel4.setLayout(new GridLayout(2, 2, 2, 2));

    jPanel4.setBorder(new TitledBorder("Targets"));
    jLabel3.setDisplayedMnemonic('C');
    jLabel3.setLabelFor(jComboBox3);
    jLabel3.setText("X Coordinates");
    jPanel4.add(jLabel3);

    jPanel4.add(jComboBox3);

    jLabel4.setDisplayedMnemonic('o');
    jLabel4.setLabelFor(jComboBox4);
    jLabel4.setText("Y Coordinates");
    jPanel4.add(jLabel4);

    jPanel4.add(jComboBox4);

    jPanel1.add(jPanel4);

    jTabbedPane1.addTab("Coordinates", null, jPanel1, "Set Coordinates");

    jPanel6.setLayout(new GridLayout(2, 1, 2, 2));

    jPanel5.setLayout(new GridLayout(2, 2, 2, 2));

    // Panel one pairs combo 5 (X1) with combo 7 (Y1), and panel two pairs combo 6 (X2) with combo
    // 8 (Y2); the handler reads them in this pairing, so the combo numbers do not follow panel
    // order.
    jPanel5.setBorder(new TitledBorder("TransferPoints 1"));
    jLabel5.setDisplayedMnemonic('X');
    jLabel5.setLabelFor(jComboBox5);
    jLabel5.setText("X1 Coordinates");
    jPanel5.add(jLabel5);

    jPanel5.add(jComboBox5);

    jLabel7.setDisplayedMnemonic('Y');
    jLabel7.setLabelFor(jComboBox7);
    jLabel7.setText("Y1 Coordinates");
    jPanel5.add(jLabel7);

    jPanel5.add(jComboBox7);

    jPanel6.add(jPanel5);

    jPanel7.setLayout(new GridLayout(2, 2, 2, 2));

    jPanel7.setBorder(new TitledBorder("Transfer Points 2"));
    jLabel6.setDisplayedMnemonic('C');
    jLabel6.setLabelFor(jComboBox6);
    jLabel6.setText("X2 Coordinates");
    jPanel7.add(jLabel6);

    jPanel7.add(jComboBox6);

    jLabel8.setDisplayedMnemonic('o');
    jLabel8.setLabelFor(jComboBox8);
    jLabel8.setText("Y2 Coordinates");
    jPanel7.add(jLabel8);

    jPanel7.add(jComboBox8);

    jPanel6.add(jPanel7);

    jTabbedPane1.addTab("Transfer Points", null, jPanel6, "Set Transfer Points");

    getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

    pack();
  }

  /**
   * Cancel leaves the data set untouched.
   */
  private void jButton2ActionPerformed(ActionEvent evt) {
  	setVisible(false);
    dispose();
  }

  /**
   * Maps each selection back to a variable object, puts them in a fixed order and adds one Layout
   * to the data set; the dialog closes only when that succeeds.
   */
  private void jButton1ActionPerformed(ActionEvent evt) {
    ContinuousVariable tx1 = null;
    ContinuousVariable tx2 = null;
    ContinuousVariable ty1 = null;
    ContinuousVariable ty2 = null;
    
    ContinuousVariable x1,y1,y2,x2;
	// An index below contvars.size() is a continuous variable; otherwise subtracting
	// contvars.size() gives the ordinal one, which convertToCont turns into a ContinuousVariable.
	// With 3 continuous variables, index 4 gives ordvars[1].
	if (jComboBox1.getSelectedIndex() < contvars.size()) 
		x1 = (ContinuousVariable)contvars.elementAt(jComboBox1.getSelectedIndex());
	else
		x1 = (((OrdinalVariable)(ordvars.elementAt(jComboBox1.getSelectedIndex()-contvars.size()))).convertToCont());
	
	if (jComboBox2.getSelectedIndex() < contvars.size()) 
			y1 = (ContinuousVariable)contvars.elementAt(jComboBox2.getSelectedIndex());
		else
			y1 = (((OrdinalVariable)(ordvars.elementAt(jComboBox2.getSelectedIndex()-contvars.size()))).convertToCont());
	
	if (jComboBox3.getSelectedIndex() < contvars.size()) 
		x2 = (ContinuousVariable)contvars.elementAt(jComboBox3.getSelectedIndex());
	else
		x2 = (((OrdinalVariable)(ordvars.elementAt(jComboBox3.getSelectedIndex()-contvars.size()))).convertToCont());

	if (jComboBox4.getSelectedIndex() < contvars.size()) 
		y2 = (ContinuousVariable)contvars.elementAt(jComboBox4.getSelectedIndex());
	else
		y2 = (((OrdinalVariable)(ordvars.elementAt(jComboBox4.getSelectedIndex()-contvars.size())) ).convertToCont());

//transfer point lists are shifted by one because of the leading blank entry
if (jComboBox5.getSelectedIndex() > 0) 
	{
	// Index 0 is excluded above, and the blank shifts every entry by one: with 3 continuous
	// variables, index 3 is contvars[2] and index 4 is ordvars[0].
	if ((jComboBox5.getSelectedIndex() ) < contvars.size()+1) 
		tx1 = (ContinuousVariable)contvars.elementAt(jComboBox5.getSelectedIndex()-1);
	else
		tx1 = (((OrdinalVariable)(ordvars.elementAt(jComboBox5.getSelectedIndex()-contvars.size()-1))).convertToCont());	
	}
	
if (jComboBox6.getSelectedIndex() > 0) 
{
	if ((jComboBox6.getSelectedIndex() ) < contvars.size()+1) 
		tx2 = (ContinuousVariable)contvars.elementAt(jComboBox6.getSelectedIndex()-1);
	else
		tx2 = (((OrdinalVariable)(ordvars.elementAt(jComboBox6.getSelectedIndex()-contvars.size()-1))).convertToCont());	
}

if (jComboBox7.getSelectedIndex() > 0) 
{
	if ((jComboBox7.getSelectedIndex() ) < contvars.size()+1) 
		ty1 = (ContinuousVariable)contvars.elementAt(jComboBox7.getSelectedIndex()-1);
	else
		ty1 = (((OrdinalVariable)(ordvars.elementAt(jComboBox7.getSelectedIndex()-contvars.size()-1))).convertToCont());	
}

if (jComboBox8.getSelectedIndex() > 0) 
{
	if ((jComboBox8.getSelectedIndex() ) < contvars.size()+1) 
		ty2 = (ContinuousVariable)contvars.elementAt(jComboBox8.getSelectedIndex()-1);
	else
		ty2 = (((OrdinalVariable)(ordvars.elementAt(jComboBox8.getSelectedIndex()-contvars.size()-1))).convertToCont());	
}

// Array order is x1, y1, x2, y2, then tx1, ty1, then tx2, ty2, giving a length of 4, 6 or 8.
ContinuousVariable[] vars;
int count =4;



		// A transfer point is included only when both its X and Y were chosen, and the second pair
		// is checked only when the first is complete; otherwise those selections are dropped.
		if (tx1 != null && ty1 != null)
		{
			//we have tp1
			count=6;
			if (tx2!=null && ty2!=null)
			{
				//we have tp2
				count=8;
				vars = new ContinuousVariable[8];
				vars[7]=ty2;vars[6]=tx2;vars[5]=ty1;vars[4]=tx1;
			}
			else
			{
				vars = new ContinuousVariable[6];
				vars[5]=ty1;vars[4]=tx1;
			}
		}
		else vars=new ContinuousVariable[4];
	
// The four coordinate slots can be filled last because every branch above allocates at least four
// entries.
vars[3]=y2;vars[2]=x2;vars[1]=y1;vars[0]=x1;

//refuse to accept if any variable already has a layout assigned to it
//VanGogh does not support two layouts for a variable
for (int i=0;i<vars.length;i++)
	{
	 // A single conflict stops the whole creation and returns with the dialog still open, so the
	 // user can change the selection and try again.
	 if (dat.makeLayoutString(vars[i]) != null)
		{
		JOptionPane.showMessageDialog(this,"VanGogh does not support two Layouts for Variable "+vars[i].getName(),"Error",JOptionPane.ERROR_MESSAGE);	
		return;
		} 
	}

	// Reached only when none of the chosen variables already has a layout.
	Layout l = new Layout("Created Layout",vars,Layout.SELF_LAYOUT);

	dat.addLayout(l);
	
    
    setVisible(false);
    dispose();

  }




  /**
   * Called by the window listener when the user closes the window; it only hides and disposes the
   * dialog, as Cancel does.
   */
  final void closeDialog(WindowEvent evt)
  {      setVisible(false);
       dispose();
  }
  
  /**
   * These widgets are created in initComponents; the constructor needs the combo boxes to exist
   * before it sets their models.
   */
  private JTabbedPane jTabbedPane1;
  private JPanel jPanel1;
  private JPanel jPanel3;
  private JLabel jLabel1;
  private JComboBox jComboBox1;
  private JLabel jLabel2;
  private JComboBox jComboBox2;
  private JPanel jPanel4;
  private JLabel jLabel3;
  private JComboBox jComboBox3;
  private JLabel jLabel4;
  private JComboBox jComboBox4;
  private JPanel jPanel2;
  private JButton jButton1;
  private JButton jButton2;
  private JPanel jPanel6;
  private JPanel jPanel5;
  private JLabel jLabel5;
  private JComboBox jComboBox5;
  private JLabel jLabel7;
  private JComboBox jComboBox7;
  private JPanel jPanel7;
  private JLabel jLabel6;
  private JComboBox jComboBox6;
  private JLabel jLabel8;
  private JComboBox jComboBox8;

}
