/*
 * Runs a three-step wizard that builds a graph layout. The steps are: choose a layout class,
 * choose source and target node variables, then set a weight variable, a maximum iteration count
 * and an eps value. The candidate classes come from a whitespace-separated list of class names,
 * and each one is read by reflection for a static display name and three flags saying which
 * settings it uses. Back and Forward move a card panel and the step counter state, and upd() then
 * refreshes the buttons, the sidebar and the header. Finish instantiates the chosen class, passes
 * it the data and the chosen values, and hands it to the data set's makeLayout.
 */
package sources.gui;

import java.awt.CardLayout;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.TitledBorder;

import sources.CategorialVariable;
import sources.ContinuousVariable;
import sources.LDataSet;
import sources.NetworkFrame;
import sources.OrdinalVariable;
import sources.Utils;
import sources.Variable;
import sources.tools.LayoutCreator;

public class LayoutDialog2 extends javax.swing.JDialog {
    /**
     * Data set whose variables fill the combo boxes and which builds the layout when Finish is
     * pressed.
     */
    LDataSet dat;
    NetworkFrame owner;
    
    /**
     * Variable names grouped by type in data-set order; each name vector runs parallel to the
     * variable vector of the same type below.
     */
    Vector contvarnames=new Vector();
    Vector catvarnames=new Vector();
    Vector ordvarnames=new Vector();
    /**
     * Entries for the weight box: continuous names, then ordinal names, with "None" inserted at
     * index 0 later in the constructor.
     */
    Vector contordvars=new Vector();
    /**
     * Entries shared by the source and target boxes: categorical names first, then ordinal ones.
     * Finish relies on this order when it maps a box index back to a variable.
     */
    Vector catordvars=new Vector();
    
    /**
     * Variable objects in the same order as the matching name vectors, so a position in one is the
     * same position in the other.
     */
    Vector contvars=new Vector();
    Vector catvars=new Vector();
    Vector ordvars=new Vector();
    
    /**
     * Current wizard step, 0 to 2, kept in step with the card shown in jPanel2.
     */
    int state=0;
    /**
     * The arrays below are parallel, with one entry per class name in paramString, and loadLayouts
     * fills them.
     */
    String[] names=null;
    String[] classnames=null;
    boolean[] needweights=null;
    boolean[] needeps=null;
    boolean[] needmaxit=null;
    String paramString="";
    /**
     * True when the selected layout uses at least one of weights, eps or max iterations; when
     * false, the wizard stops at step 1.
     */
    boolean ueberhaupt=true;

    /**
     * Order matters here: paramString must be set before loadLayouts, and loadLayouts must run
     * before the layout box gets its model and before needeps[0] and the other flags are read.
     */
    public LayoutDialog2(NetworkFrame parent, boolean modal, LDataSet data, String paramString) {
	super(parent, modal);
	owner=parent;
	initComponents();
	
	// Max iterations defaults to 10 within 1..1000 in steps of 1; eps defaults to 0.05 within 0..1
	// in steps of 0.01.
	jSpinner1.setModel(new SpinnerNumberModel(10,1,1000,1));
	jSpinner2.setModel(new SpinnerNumberModel(0.05d,0.0d,1.0d,0.01d));
	
	this.paramString=paramString;
	loadLayouts();
	jComboBox1.setModel(new DefaultComboBoxModel(names));
	// Assumes paramString names at least one class, since index 0 is selected here and its flags
	// are read below.
	jComboBox1.setSelectedIndex(0);
	
	dat=data;
	// variable types: 0 = categorial, 1 = ordinal, 2 = continuous
	for (int i=0; i<dat.getAnzVars(); i++) {
	    Variable v=dat.getVar(i);
	    // Type codes are checked separately, so a variable whose code is not 0, 1 or 2 goes into
	    // no list.
	    if (dat.getVarType(i)==0) {
		catvarnames.addElement(v.getName());
		catvars.addElement(v);
	    }
	    if (dat.getVarType(i)==1) {
		ordvarnames.addElement(v.getName());
		ordvars.addElement(v);
	    }
	    if (dat.getVarType(i)==2) {
		contvarnames.addElement(v.getName());
		contvars.addElement(v);
	    }	    
	}

	// Categorical names go before the ordinal names appended at the later loop. For example, with
	// 2 categorical and 3 ordinal variables, box index 3 refers to ordvars element 1.
	for (int i=0; i<catvarnames.size(); i++) {
	    catordvars.addElement(catvarnames.elementAt(i));
	}
	// Continuous names are added before ordinal ones, matching the index arithmetic Finish uses
	// for the weight.
	for (int i=0; i<contvarnames.size(); i++) {
	    contordvars.addElement(contvarnames.elementAt(i));
	}
	for (int i=0; i<ordvarnames.size(); i++) {
	    contordvars.addElement(ordvarnames.elementAt(i));
	}
	for (int i=0; i<ordvarnames.size(); i++) {
	    catordvars.addElement(ordvarnames.elementAt(i));
	}
	
	
	
	// Source and target each get their own model, so their selections are independent even though
	// they list the same entries.
	jComboBox3.setModel(new DefaultComboBoxModel(catordvars));
	
	
	jComboBox4.setModel(new DefaultComboBoxModel(catordvars));

	// Index 0 now means "no weight", which is why Finish subtracts 1 before looking up a weight
	// variable.
	contordvars.insertElementAt("None",0);
	jComboBox2.setModel(new DefaultComboBoxModel(contordvars));
	
	                        
	jComboBox3.setSelectedIndex(0);
	// Target defaults to the second entry so that source and target differ. If there is only one
	// entry, min(1, 0) = 0 and both boxes point to it.
	jComboBox4.setSelectedIndex(Math.min(1,catordvars.size()-1));
	jComboBox2.setSelectedIndex(0);
	// Applies the same rule as jComboBox1ItemStateChanged to the initially selected layout, so
	// Forward knows how many steps there are.
	if ((!needeps[0])&&(!needmaxit[0])&&(!needweights[0])) ueberhaupt=false;
	else ueberhaupt=true;
	
	
	Utils.centerOnVanGogh(this, parent);
	
	// Pressing Enter acts as Forward.
	getRootPane().setDefaultButton(jButton2);
					
        jLabel29.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
	// Adding jPanel20 to the image label moves it out of the content pane's east side, because a
	// component has only one parent. The step list is then drawn on top of the image.
	jLabel11.setLayout(new java.awt.BorderLayout());
	jLabel11.add(jPanel20);
        jLabel32.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
	

    }

    /**
     * Builds the widget tree: a south bar with Back, Forward, Finish and Cancel, a sidebar listing
     * the three steps, and a center card panel. Its cards are added in the order layout choice,
     * node variables, settings. CardLayout next/previous follow that insertion order, not the card
     * names, so state 0, 1 and 2 match those cards.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel3 = new javax.swing.JPanel();
        jPanel4 = new javax.swing.JPanel();
        jButton1 = new javax.swing.JButton();
        jButton2 = new javax.swing.JButton();
        jButton3 = new javax.swing.JButton();
        jPanel5 = new javax.swing.JPanel();
        jButton4 = new javax.swing.JButton();
        jPanel20 = new javax.swing.JPanel();
        jPanel21 = new javax.swing.JPanel();
        jLabel32 = new javax.swing.JLabel();
        jSeparator1 = new javax.swing.JSeparator();
        jLabel29 = new javax.swing.JLabel();
        jLabel7 = new javax.swing.JLabel();
        jLabel30 = new javax.swing.JLabel();
        jPanel2 = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jComboBox1 = new javax.swing.JComboBox();
        jPanel11 = new javax.swing.JPanel();
        jPanel14 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jLabel9 = new javax.swing.JLabel();
        jComboBox3 = new javax.swing.JComboBox();
        jPanel13 = new javax.swing.JPanel();
        jLabel10 = new javax.swing.JLabel();
        jComboBox4 = new javax.swing.JComboBox();
        jPanel6 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jPanel8 = new javax.swing.JPanel();
        jLabel4 = new javax.swing.JLabel();
        jComboBox2 = new javax.swing.JComboBox();
        jPanel9 = new javax.swing.JPanel();
        jLabel5 = new javax.swing.JLabel();
        jSpinner1 = new javax.swing.JSpinner();
        jPanel10 = new javax.swing.JPanel();
        jLabel6 = new javax.swing.JLabel();
        jSpinner2 = new javax.swing.JSpinner();
        jLabel11 = new javax.swing.JLabel();
        jLabel12 = new javax.swing.JLabel();

        setTitle("Create new Layout");
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel3.setLayout(new java.awt.BorderLayout());

        jPanel3.setBorder(new javax.swing.border.EtchedBorder());
        jButton1.setIcon(new ImageIcon(getClass().getResource("/Icons/Back16.gif")));

        // Back starts disabled because the wizard opens at step 0.
        jButton1.setEnabled(false);
        jButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jPanel4.add(jButton1);

        jButton2.setIcon(new ImageIcon(getClass().getResource("/Icons/Forward16.gif")));

        jButton2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton2ActionPerformed(evt);
            }
        });

        jPanel4.add(jButton2);

        jButton3.setText("Finish");
        // Finish stays disabled until upd() reaches step 1, when node variables have been shown.
        jButton3.setEnabled(false);
        jButton3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton3ActionPerformed(evt);
            }
        });

        jPanel4.add(jButton3);

        jPanel3.add(jPanel4, java.awt.BorderLayout.CENTER);

        jButton4.setText("Cancel");
        jButton4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButton4ActionPerformed(evt);
            }
        });

        jPanel5.add(jButton4);

        jPanel3.add(jPanel5, java.awt.BorderLayout.EAST);

        getContentPane().add(jPanel3, java.awt.BorderLayout.SOUTH);

        jPanel20.setBackground(java.awt.Color.white);
        jPanel20.setBorder(new javax.swing.border.EtchedBorder());
        jPanel20.setOpaque(false);
        // Five rows: title, separator, and one label per step; upd() bolds the label of the
        // current step.
        jPanel21.setLayout(new java.awt.GridLayout(5, 1));

        jPanel21.setOpaque(false);
        jLabel32.setBackground(java.awt.Color.white);
        jLabel32.setText("Create a new Layout");
        jPanel21.add(jLabel32);

        jPanel21.add(jSeparator1);

        jLabel29.setBackground(java.awt.Color.lightGray);
        jLabel29.setIcon(new ImageIcon(getClass().getResource("/Icons/tree_coll.gif")));
        jLabel29.setText("Select Layout");
        jPanel21.add(jLabel29);

        jLabel7.setBackground(java.awt.Color.white);
        jLabel7.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabel7.setIcon(new ImageIcon(getClass().getResource("/Icons/tree_coll.gif")));
        jLabel7.setText("Select Node Variables");
        jPanel21.add(jLabel7);

        jLabel30.setBackground(java.awt.Color.white);
        jLabel30.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
        jLabel30.setIcon(new ImageIcon(getClass().getResource("/Icons/tree_coll.gif")));
        jLabel30.setText("Set Layout Settings");
        jPanel21.add(jLabel30);

        jPanel20.add(jPanel21);

        getContentPane().add(jPanel20, java.awt.BorderLayout.EAST);

        jPanel2.setLayout(new java.awt.CardLayout());

        jPanel2.setPreferredSize(new java.awt.Dimension(295, 184));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jLabel1.setDisplayedMnemonic('L');
        jLabel1.setLabelFor(jComboBox1);
        jLabel1.setText("Layout: ");
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        jPanel1.add(jLabel1, gridBagConstraints1);

        // Changing the layout rebuilds the settings card and recomputes ueberhaupt.
        jComboBox1.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                jComboBox1ItemStateChanged(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        jPanel1.add(jComboBox1, gridBagConstraints2);

        // First card, state 0.
        jPanel2.add(jPanel1, "card2");

        jPanel11.setLayout(new java.awt.GridBagLayout());

        jPanel14.setLayout(new java.awt.GridLayout(2, 1));

        jPanel12.setBorder(new TitledBorder("Sources"));
        jLabel9.setDisplayedMnemonic('S');
        jLabel9.setLabelFor(jComboBox3);
        jLabel9.setText("Select Sources: ");
        jPanel12.add(jLabel9);

        jPanel12.add(jComboBox3);

        jPanel14.add(jPanel12);

        jPanel13.setBorder(new TitledBorder("Targets"));
        jLabel10.setDisplayedMnemonic('T');
        jLabel10.setLabelFor(jComboBox4);
        jLabel10.setText("Select Targets: ");
        jPanel13.add(jLabel10);

        jPanel13.add(jComboBox4);

        jPanel14.add(jPanel13);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        jPanel11.add(jPanel14, gridBagConstraints3);

        // Second card, state 1, although its name is "card4".
        jPanel2.add(jPanel11, "card4");

        jPanel6.setLayout(new java.awt.GridBagLayout());

        // Holds up to three settings panels; which ones appear depends on the selected layout's
        // flags.
        jPanel7.setLayout(new java.awt.GridLayout(3, 1));

        jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jPanel8.setBorder(new TitledBorder("Weights"));
        jLabel4.setDisplayedMnemonic('W');
        jLabel4.setLabelFor(jComboBox2);
        jLabel4.setText("Select Weight Variable: ");
        jPanel8.add(jLabel4);

        jPanel8.add(jComboBox2);

        jPanel7.add(jPanel8);

        jPanel9.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jPanel9.setBorder(new TitledBorder("Iterations"));
        jLabel5.setDisplayedMnemonic('m');
        jLabel5.setLabelFor(jSpinner1);
        jLabel5.setText("Set maximum number of Interations: ");
        jPanel9.add(jLabel5);

        jSpinner1.setPreferredSize(new java.awt.Dimension(60, 20));
        jPanel9.add(jSpinner1);

        jPanel7.add(jPanel9);

        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        jPanel10.setBorder(new TitledBorder("Eps"));
        jLabel6.setDisplayedMnemonic('e');
        jLabel6.setLabelFor(jSpinner2);
        jLabel6.setText("Set eps value: ");
        jPanel10.add(jLabel6);

        jSpinner2.setMinimumSize(new java.awt.Dimension(60, 20));
        jSpinner2.setPreferredSize(new java.awt.Dimension(60, 20));
        jPanel10.add(jSpinner2);

        jPanel7.add(jPanel10);

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 3;
        jPanel6.add(jPanel7, gridBagConstraints4);

        // Third card, state 2.
        jPanel2.add(jPanel6, "card3");

        getContentPane().add(jPanel2, java.awt.BorderLayout.CENTER);

        jLabel11.setIcon(new ImageIcon(getClass().getResource("/Icons/LittleStreamBlass.jpg")));

        jLabel11.setPreferredSize(new java.awt.Dimension(160, 183));
        getContentPane().add(jLabel11, java.awt.BorderLayout.WEST);

        jLabel12.setBackground(new java.awt.Color(153, 153, 204));
        jLabel12.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel12.setText("                                         Select Layout");
        jLabel12.setHorizontalTextPosition(javax.swing.SwingConstants.LEADING);
        jLabel12.setOpaque(true);
        getContentPane().add(jLabel12, java.awt.BorderLayout.NORTH);

        pack();
    }//GEN-END:initComponents

    /**
     * Uses the selected index to look up the flags, so handling both the deselect and select
     * events of one change gives the same result.
     */
    private void jComboBox1ItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_jComboBox1ItemStateChanged
	int i=jComboBox1.getSelectedIndex();
	// All three panels are removed first, so only the needed ones remain and they are re-added in
	// the fixed order weights, iterations, eps.
	jPanel7.remove(jPanel8);
	jPanel7.remove(jPanel9);
	jPanel7.remove(jPanel10);
	if (needweights[i]==true) jPanel7.add(jPanel8);
	if (needmaxit[i]==true) jPanel7.add(jPanel9);
	if (needeps[i]==true) jPanel7.add(jPanel10);
	
	if ((!needeps[i])&&(!needmaxit[i])&&(!needweights[i])) ueberhaupt=false;
	else ueberhaupt=true;
	
	
    }//GEN-LAST:event_jComboBox1ItemStateChanged

    private void jButton4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton4ActionPerformed
	this.setVisible(false);
	this.dispose();
    }//GEN-LAST:event_jButton4ActionPerformed

    private void jButton3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton3ActionPerformed
	CategorialVariable cat1=null;
	CategorialVariable cat2=null;
	ContinuousVariable weight=null;
	
	// Maps a box index back to a variable. Indices below catvars.size() are categorical; the rest
	// are ordinal and get converted. With 2 categorical variables, index 4 becomes ordvars element
	// 2, converted with convertToCat().
	if (jComboBox3.getSelectedIndex()<catvars.size()) {
	    cat1=(CategorialVariable) catvars.elementAt(jComboBox3.getSelectedIndex());
	} else {
	    cat1=((OrdinalVariable)ordvars.elementAt(jComboBox3.getSelectedIndex()-catvars.size())).convertToCat();
	}
	
	if (jComboBox4.getSelectedIndex()<catvars.size()) {
	    cat2=(CategorialVariable) catvars.elementAt(jComboBox4.getSelectedIndex());
	} else {
	    cat2=((OrdinalVariable)ordvars.elementAt(jComboBox4.getSelectedIndex()-catvars.size())).convertToCat();
	}
	
 	LayoutCreator lay=null;
	
	try {
	    // Needs a public no-argument constructor. Any exception, including a failed cast, leaves
	    // lay null, so the dialog shows a message and stays open.
	    lay=(LayoutCreator) Class.forName(classnames[jComboBox1.getSelectedIndex()]).newInstance();
	} catch (Exception e) {
	}
	if (lay==null) {
	    JOptionPane.showMessageDialog(null,"Error reading class "+classnames[jComboBox1.getSelectedIndex()]);
	    return;
	}
	
	// The owner, data, source and target are set before the optional weight and the numeric
	// settings.
	lay.setOwner(owner);
	
	lay.setDat(dat);
	lay.setN1(cat1);
	lay.setN2(cat2);
	
	// index 0 of the weight box is "None", continuous variables follow, then ordinal ones
	if (jComboBox2.getSelectedIndex()>0) {
	    // With 2 continuous variables, box index 2 gives contvars element 1. Box index 3 fails the
	    // test and gives ordvars element 3 - 2 - 1 = 0, converted with convertToCont().
	    if (jComboBox2.getSelectedIndex()-1<contvars.size()) {
		weight=(ContinuousVariable) contvars.elementAt(jComboBox2.getSelectedIndex()-1);
	    } else {
		weight=((OrdinalVariable)ordvars.elementAt(jComboBox2.getSelectedIndex()-contvars.size()-1)).convertToCont();
	    }
	}
	// weight is still null when "None" is selected.
	lay.setWeights(weight);
	
	// Spinner values are always passed, even when the layout's flags hide those panels.
	lay.setMaxit(((SpinnerNumberModel) jSpinner1.getModel()).getNumber().intValue());
	
	lay.setEps(((SpinnerNumberModel) jSpinner2.getModel()).getNumber().doubleValue());
	
	// Only after the layout has been built is the dialog closed.
	dat.makeLayout(lay);
	
	this.setVisible(false);
	this.dispose();
    }//GEN-LAST:event_jButton3ActionPerformed

    private void jButton2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton2ActionPerformed
	// Without settings, Forward stops at step 1; otherwise it stops at step 2. The card only moves
	// when state moves.
	if (ueberhaupt==false) {
	    if (state<1) {
		state++;
		((CardLayout)jPanel2.getLayout()).next(jPanel2);
	    }
	} else {
	    if (state<2) {
		state++;
		((CardLayout)jPanel2.getLayout()).next(jPanel2);
	    }
	}	
	// Refreshes the buttons and labels even when state did not change.
	upd();
    }//GEN-LAST:event_jButton2ActionPerformed

    private void jButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButton1ActionPerformed
	// Back never goes below step 0.
	if (state>0) {
	    state--;
	    ((CardLayout)jPanel2.getLayout()).previous(jPanel2);
	}
	upd();
    }//GEN-LAST:event_jButton1ActionPerformed

    /** Closes the dialog */
    final void closeDialog(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_closeDialog
	// Closing the window acts like Cancel: no layout is built.
	this.setVisible(false);
	this.dispose();
    }//GEN-LAST:event_closeDialog

    /**
     * Sets the buttons, the bold sidebar label and the header text for the current state. Each
     * step sets all three button states itself.
     */
    public void upd() {
	// Restored on every call because step 1 blanks it when the layout has no settings.
	jLabel30.setText("Set Layout Settings");
	if (state==0) {
	    jButton3.setEnabled(false);
	    jButton1.setEnabled(false);
	    jButton2.setEnabled(true);
            jLabel29.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
	    jLabel7.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
	    jLabel30.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
	    jLabel12.setText("                                         Select Layout");
	}
	
	if (state==1) {
	    jButton3.setEnabled(true);
	    jButton1.setEnabled(true);
	    jButton2.setEnabled(true);
            jLabel29.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
	    jLabel7.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
	    jLabel30.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
	    // The settings step is hidden from the sidebar and Forward is disabled, so Finish is the
	    // only way forward.
	    if (ueberhaupt==false) {
		jLabel30.setText("");
		jButton2.setEnabled(false);
	    }	    
	    jLabel12.setText("                                         Select Node Variables");
	}
	if (state==2) {
	    jButton3.setEnabled(true);
	    jButton1.setEnabled(true);
	    jButton2.setEnabled(false);
            jLabel29.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
	    jLabel7.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
	    jLabel30.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
	    jLabel12.setText("                                         Set Layout Settings");
	}	
    }

    private void loadLayouts() {
	// Prints the location of the layouts resource folder, or null if it is not found.
	System.out.println(""+this.getClass().getResource("/sources/layouts/"));
	// Tokens are split on whitespace, one fully qualified class name each.
	StringTokenizer tok=new StringTokenizer(paramString);
	// countTokens is read before any nextToken call, so all five arrays get the same length. For
	// example, "a.B c.D" gives length 2.
	classnames=new String[tok.countTokens()];
	names=new String[tok.countTokens()];
	needweights=new boolean[tok.countTokens()];
	needeps=new boolean[tok.countTokens()];
	needmaxit=new boolean[tok.countTokens()];
	
	int i=0;
	while (tok.hasMoreTokens()) {
	    classnames[i]=tok.nextToken();
	    try {
		Class lay=Class.forName(classnames[i]);
		// The fields are read with get(null), so they must be static; name must be a String and
		// the three flags booleans.
		names[i]=(String) lay.getField("name").get(null);
		needweights[i]=lay.getField("needweights").getBoolean(null);
		needeps[i]=lay.getField("needeps").getBoolean(null);
		needmaxit[i]=lay.getField("needmaxit").getBoolean(null);
	    } catch (Exception e) {
		System.out.println("Fehler");
		names[i]=" ";
		needweights[i]=false;
		needeps[i]=false;
		needmaxit[i]=false;
	    }
	    // Advances on failure too, keeping all arrays aligned with the token order.
	    i++;
	}
    }
    
    

    private javax.swing.JButton jButton1;
    private javax.swing.JButton jButton2;
    private javax.swing.JButton jButton3;
    private javax.swing.JButton jButton4;
    /**
     * Layout choice; its index selects from names, classnames and the three flag arrays.
     */
    private javax.swing.JComboBox jComboBox1;
    /**
     * Weight choice; index 0 is "None".
     */
    private javax.swing.JComboBox jComboBox2;
    /**
     * Source choice; its index is mapped through catvars and then ordvars.
     */
    private javax.swing.JComboBox jComboBox3;
    /**
     * Target choice, mapped the same way as the source.
     */
    private javax.swing.JComboBox jComboBox4;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel29;
    private javax.swing.JLabel jLabel30;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    /**
     * Card panel whose visible card follows state.
     */
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    /**
     * Settings holder rebuilt by jComboBox1ItemStateChanged.
     */
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JSeparator jSeparator1;
    /**
     * Max iterations, read through its SpinnerNumberModel on Finish.
     */
    private javax.swing.JSpinner jSpinner1;
    private javax.swing.JSpinner jSpinner2;
    // End of variables declaration//GEN-END:variables
    
}
