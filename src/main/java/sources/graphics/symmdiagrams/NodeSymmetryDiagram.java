/*
 * Internal frame that shows a node symmetry diagram of two categorial variables. The constructor
 * stores both variables, sets the frame icon, builds a NodeSymmetryPanel and registers it with the
 * dataset's selectioner so it hears selection changes, then adds it to the frame.
 */
package sources.graphics.symmdiagrams;

import javax.swing.ImageIcon;

import sources.CategorialVariable;
import sources.LDataSet;
import sources.Variable;
import sources.gui.SavePrintIntFrame;
import sources.tools.SelectionListener;

public class NodeSymmetryDiagram extends SavePrintIntFrame
{
    private final void initComponents() {
        pack();
    }

    public NodeSymmetryDiagram(LDataSet dataset, CategorialVariable from, CategorialVariable to)
    {
        super(dataset.getJPEGSaver(),"NodeSymmDiagram of "+from.getName()+" and "+to.getName(), dataset);
        // The variables are kept with from at index 0 and to at index 1, the same order as in the
        // title.
        vars=new Variable[2];
        vars[0]=from;
        vars[1]=to;

        // Set icons for JInternalFrame
        ImageIcon icon = new ImageIcon(getClass().
                                       getResource("/Icons/SymmButton.gif"));
        this.setFrameIcon(icon);         // make symbol displayed when iconifying

        pan2 = new NodeSymmetryPanel(dataset, from, to, this);

        dataset.getSelectioner().addSelectionListener((SelectionListener)pan2);

        addComponent(pan2);       


    }
}
