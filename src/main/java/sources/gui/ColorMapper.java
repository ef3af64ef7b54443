/*
 * Shows a small frame in which the exponent of the map colouring is edited; Apply sends the
 * spinner's value to the data set's selectioner as the action MapColorFunction and leaves the
 * frame open for further tries.
 */
package sources.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

import sources.LDataSet;

/** Sets the exponent of the map colouring (the power of the shares). */
public class ColorMapper extends JInternalFrame {
	LDataSet dat;

  public ColorMapper(double base, LDataSet data, Point where) {
    super("Map Colors", false, true);
    dat = data;

    initComponents(base);

		// Makes Enter in the spinner press Apply.
		getRootPane().setDefaultButton(jButton1);
		pack();
		setLocation(where);
		setVisible(true);
  }

  private void initComponents(double base)
  {
    jPanel1 = new JPanel();
    jLabel1 = new JLabel();
    // The exponent starts at base, cannot go below 0, has no upper bound (null maximum) and steps
    // by 0.1.
    jSpinner1 = new JSpinner(new SpinnerNumberModel(new Double(base), new Double(0), null, new Double(0.1)));
    jPanel2 = new JPanel();
    jButton1 = new JButton();

    getContentPane().setLayout(new BorderLayout(2, 2));

    jPanel1.setLayout(new GridLayout(1, 2, 2, 2));

    jLabel1.setDisplayedMnemonic('E');
    jLabel1.setLabelFor(jSpinner1);
    jLabel1.setText("Exponent:");
    jPanel1.add(jLabel1);

    jPanel1.add(jSpinner1);

    getContentPane().add(jPanel1, "Center");

    jButton1.setText("Apply");
    jButton1.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(java.awt.event.ActionEvent evt)
      {
        jButton1ActionPerformed(evt);
      }
    });

    jPanel2.add(jButton1);

    getContentPane().add(jPanel2, "South");
  }

  private void jButton1ActionPerformed(ActionEvent evt)
  {
    // Takes over text that was typed but not yet confirmed; if it does not parse, the exception is
    // dropped and the spinner's last valid value is used.
    try { jSpinner1.commitEdit(); } catch(ParseException e) {}
    double[] base = new double[1];
    // The value travels as a one-element double array, the fourth argument of processAction.
    base[0] = ((Number)jSpinner1.getValue()).doubleValue();
    dat.getSelectioner().processAction("MapColorFunction", null, null, base, null);
  }

  private JButton jButton1;
  private JLabel jLabel1;
  private JPanel jPanel1;
  private JPanel jPanel2;
  private JSpinner jSpinner1;

}
