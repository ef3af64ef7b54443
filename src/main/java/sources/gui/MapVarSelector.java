/*
 * Asks which categorial or ordinal variables bind the polygons of a map file to the data. The
 * constructor collects those variables and their names into two vectors with matching indices and
 * builds a multi-selection list of the names; it does not show the dialog. OK maps the selected
 * rows back to the variables, turns ordinal ones into categorial variables with convertToCat,
 * closes the dialog and then calls dat.createMap; Cancel only closes it.
 */
package sources.gui;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import sources.CategorialVariable;
import sources.LDataSet;
import sources.OrdinalVariable;
import sources.Variable;

/** Asks for the categorial or ordinal variables whose categories
 *  name the polygons of the map that is to be imported. */
public class MapVarSelector extends JDialog {
	LDataSet dat;
	String mapFile;
	/**
	 * catvarnames.elementAt(i) is the name of catvars.elementAt(i), so a row of the list indexes
	 * both vectors.
	 */
	Vector catvars = new Vector(); Vector catvarnames = new Vector();

  public MapVarSelector(JFrame parent, boolean modal, LDataSet data, String mapFile, Point where) {
    super(parent, modal);

		dat = data;
		this.mapFile = mapFile;
    for(int i = 0; i< dat.getAnzVars(); i++)
    {
      Variable v = dat.getVar(i);
      // type 0: categorial, type 1: ordinal variable
      if (dat.getVarType(i) == 0 || dat.getVarType(i) == 1)
      {
        catvarnames.addElement(v.getName());
				catvars.addElement(v);
			}
		}

    initComponents();

		setTitle("Bind Map");
		// Preselects the first variable so OK works at once; with no suitable variable the list
		// stays empty and OK passes an empty array.
		if(catvars.size() > 0) jList1.setSelectedIndex(0);
		getRootPane().setDefaultButton(jButton1);
		pack();
		setLocation(where);
  }

  private void initComponents()
  {
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    jList1 = new JList(catvarnames);
    jPanel2 = new JPanel();
    jButton1 = new JButton();
    jButton2 = new JButton();

    getContentPane().setLayout(new BorderLayout(2, 2));

    jPanel1.setLayout(new BorderLayout(2, 2));

    jLabel1.setDisplayedMnemonic('B');
    jLabel1.setLabelFor(jList1);
    jLabel1.setText("Binding Variables:");
    jPanel1.add(jLabel1, "North");

    // Several variables may be chosen together, also in separate ranges.
    jList1.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    jList1.setVisibleRowCount(6);
    jPanel1.add(new JScrollPane(jList1), "Center");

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
  }

  private void jButton2ActionPerformed(ActionEvent evt)
  {
    dispose(); setVisible(false);
  }

  private void jButton1ActionPerformed(ActionEvent evt)
  {
		// getSelectedIndices is ascending, so vars follow the order of the list, not the order of
		// clicking.
		int[] sel = jList1.getSelectedIndices();
		CategorialVariable[] vars = new CategorialVariable[sel.length];
		for(int i = 0; i < sel.length; i++) {
			Variable v = (Variable)catvars.elementAt(sel[i]);
			if(v instanceof OrdinalVariable)
				vars[i] = ((OrdinalVariable)v).convertToCat();
			else
				vars[i] = (CategorialVariable)v;
		}
    // The dialog is gone before createMap runs.
    dispose(); setVisible(false);
		dat.createMap(mapFile, vars);
  }

  private JButton jButton1;
  private JButton jButton2;
  private JList jList1;
  private JLabel jLabel1;
  private JPanel jPanel1;
  private JPanel jPanel2;

}
