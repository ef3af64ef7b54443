/*
 * Dialog with a show-intervals check box and an alpha field. OK parses alpha and sends both values
 * to the data set's selectioner as a "ConfiInt" action for the given listener; Cancel just closes.
 * Nothing is sent unless alpha parses as a number.
 */
package sources.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import sources.LDataSet;
import sources.tools.SelectionListener;

public class ConfiAdder extends JDialog {
	LDataSet dat;
	SelectionListener list;
  /** Creates new form ConfiAdder */
  public ConfiAdder( LDataSet data,
											 SelectionListener lis,
												 boolean shown,
												 double alpha,
												 Point loc) {
    // The components must exist before the check box, field and default button are set below.
    initComponents();

		setTitle("Confidence Intervals");

		setVisible(true);
		setLocation(loc);

		dat = data;
		list = lis;
		// The check box starts from shown and the field from alpha, so 0.05 shows as "0.05"; OK is
		// the default button, so Enter confirms.
		jCheckBox1.setSelected(shown);
		jTextField1.setText(""+alpha);
		getRootPane().setDefaultButton(jButton1);
  }

  private void initComponents()
  {//GEN-BEGIN:initComponents
    jPanel1 = new JPanel();
    jCheckBox1 = new JCheckBox();
    jLabel1 = new JLabel();
    jTextField1 = new JTextField();
    jPanel2 = new JPanel();
    jButton1 = new JButton();
    jButton2 = new JButton();

    getContentPane().setLayout(new BorderLayout(2, 2));

    // One row of three cells: check box, label and alpha field.
    jPanel1.setLayout(new GridLayout(1, 3, 2, 2));

    jCheckBox1.setMnemonic('S');
    jCheckBox1.setText("Show Confidence Intervals");
    jPanel1.add(jCheckBox1);

    jLabel1.setDisplayedMnemonic('A');
    // With setLabelFor, the label's mnemonic Alt+A moves the focus to the alpha field.
    jLabel1.setLabelFor(jTextField1);
    jLabel1.setText("Alpha:");
    jPanel1.add(jLabel1);

    jPanel1.add(jTextField1);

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
    dispose(); setVisible(false);
  }//GEN-LAST:event_jButton2ActionPerformed

  private void jButton1ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton1ActionPerformed
  {//GEN-HEADEREND:event_jButton1ActionPerformed
		// The values travel as one-element arrays, the flag as 1 or 0 and alpha as a double, in
		// processAction's array parameters.
		int[] shown = new int[1];
		shown[0] = jCheckBox1.isSelected() ? 1 : 0;
		double[] alpha = new double[1];
		try {
			// Text that is not a number shows an error and returns with the dialog still open, so
			// the user can correct it; nothing is sent.
			alpha[0] = Double.parseDouble(jTextField1.getText());
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog(this,jTextField1.getText()+" is no number!","Error",JOptionPane.ERROR_MESSAGE);
			return;
		}
		dat.getSelectioner().processAction("ConfiInt", null, shown, alpha, list );
    dispose(); setVisible(false);
  }//GEN-LAST:event_jButton1ActionPerformed

  // Variables declaration - do not modify//GEN-BEGIN:variables
  private JButton jButton1;
  private JButton jButton2;
  private JCheckBox jCheckBox1;
  private JLabel jLabel1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JTextField jTextField1;
  // End of variables declaration//GEN-END:variables

}
