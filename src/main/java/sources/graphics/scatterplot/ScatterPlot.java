package sources.graphics.scatterplot;

import javax.swing.ImageIcon;

import sources.ContinuousVariable;
import sources.LDataSet;
import sources.Variable;
import sources.gui.SavePrintIntFrame;

/**
 * Frame that shows a scatterplot of two continuous variables
 */
public class ScatterPlot extends SavePrintIntFrame
{
	private final void initComponents() {
		pack();
	}


	/**
	 * Constructs a ScatterPlot of y against x with the referred DataSet (to display the data)
	 */
	public ScatterPlot(LDataSet dataset, ContinuousVariable x, ContinuousVariable y)   
	{
		super(dataset.getJPEGSaver(), "Scatterplot of " + y.getName() + " vs. " + x.getName(), dataset);

		// Index 0 holds the x variable and index 1 the y variable, matching the title order.
		vars = new Variable[2];
		vars[0] = x;
		vars[1] = y;

		// Set icons for JInternalFrame
		ImageIcon icon = new ImageIcon(getClass().
				getResource("/Icons/ScatterButton.gif"));
		this.setFrameIcon(icon);         // make symbol displayed when iconifying

		pan2 = new ScatterPanel(dataset, x, y, this);
		// Registering the panel with the dataset's selectioner lets it receive selection changes
		// made in other views.
		dataset.getSelectioner().addSelectionListener((ScatterPanel) pan2);
		addComponent(pan2);
	}

};
