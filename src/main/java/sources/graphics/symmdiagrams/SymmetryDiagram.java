/*
 * Opens an internal frame that draws a symmetry diagram of two categorical variables from one data
 * set, and hooks its panel to the data set's selection changes.
 */
package sources.graphics.symmdiagrams;

import javax.swing.ImageIcon;

import sources.CategorialVariable;
import sources.LDataSet;
import sources.Variable;
import sources.gui.SavePrintIntFrame;
import sources.tools.SelectionListener;

public class SymmetryDiagram extends SavePrintIntFrame
{

	private final void initComponents() {
		pack();
	}

	/** Creates new form SymmetryDiagram */
	public SymmetryDiagram(LDataSet ds, CategorialVariable from, CategorialVariable to) {
		super(ds.getJPEGSaver(),"SymmDiagram of "+ from.getName()+" and "+to.getName(),ds);
		// The order is kept: index 0 holds the from variable and index 1 the to variable.
		super.vars=new Variable[2];//Two variables for this diagram
		super.vars[0]=from;
		super.vars[1]=to;
		this.setFrameIcon( new ImageIcon(getClass().getResource("/Icons/SymmButton.gif")));
		this.pan2 = new SymmetryDiagramPanel(ds,from,to,this);
		// Registering the panel lets it react to selections made through the data set's
		// selectioner.
		ds.getSelectioner().addSelectionListener((SelectionListener) pan2);
		this.addComponent(pan2);
	}

}
