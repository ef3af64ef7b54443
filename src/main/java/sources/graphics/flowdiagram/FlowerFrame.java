/*
 * Internal frame showing a flow diagram. It records the four coordinate variables and the two
 * category variables in vars, builds a FlowerPanel on them, registers the panel for selection
 * changes and adds it. The second constructor takes the coordinates from a Layout and passes up to
 * two transfer points on to the panel. Zooming scales the panel's preferred size by a factor of
 * 1.2.
 */
package sources.graphics.flowdiagram;

import java.awt.Dimension;

import javax.swing.ImageIcon;

import sources.CategorialVariable;
import sources.ContinuousVariable;
import sources.LDataSet;
import sources.Variable;
import sources.gui.SavePrintIntFrame;
import sources.tools.Layout;



public class FlowerFrame extends SavePrintIntFrame {
	
	
	public FlowerFrame(LDataSet data, ContinuousVariable vx1,ContinuousVariable vy1,ContinuousVariable vx2,ContinuousVariable vy2,CategorialVariable cat1, CategorialVariable cat2) {
		super(data.getJPEGSaver(),"Flow Diagram; Layout: None",data);
		
		vars=new Variable[6];
		vars[0] = vx1;vars[1] = vy1; vars[2] = vx2; vars[3] = vy2; vars[4] = cat1; vars[5] = cat2;
		
		this.setFrameIcon(new ImageIcon(getClass().getResource("/Icons/FlowButton.gif")));


		pan2 = new FlowerPanel(data, this, cat1, cat2, vx1, vy1, vx2, vy2);
		// The panel must listen to the selector so that changes to the selection repaint its
		// selected flows.
		data.getSelectioner().addSelectionListener((FlowerPanel)pan2);
		addComponent(pan2);

		
	}
	
	public FlowerFrame(LDataSet data, Layout lay, CategorialVariable cat1, CategorialVariable cat2) {
		super(data.getJPEGSaver(),"Flow Diagram; Layout: "+lay.getName(),data);
		
		vars=new Variable[6];
		vars[0] = lay.getX1();vars[1] = lay.getY1(); vars[2] = lay.getX2(); vars[3] = lay.getY2(); vars[4] = cat1; vars[5] = cat2;
		
		this.setFrameIcon(new ImageIcon(getClass().getResource("/Icons/FlowButton.gif")));


		pan2 = new FlowerPanel(data, this, cat1, cat2, lay.getX1(), lay.getY1(), lay.getX2(), lay.getY2());
		data.getSelectioner().addSelectionListener((FlowerPanel)pan2);
		addComponent(pan2);
		
		// Four slots for the x and y of two transfer points, and unused slots stay null; for
		// example, a layout with one transfer point fills only the first two.
		ContinuousVariable[] transferPoints= new ContinuousVariable[4];
		if(lay.getTransferPoints()>=1){
			transferPoints[0] = lay.getTx1();transferPoints[1] = lay.getTy1(); }
		if(lay.getTransferPoints()==2){
			transferPoints[2] = lay.getTx2();transferPoints[3] = lay.getTy2(); }
		((FlowerPanel)pan2).actionP("TransferP", transferPoints, new int[1], new double[1],(FlowerPanel)pan2);
	
		
	}


	
	private void initComponents() {
		pack();
	}
	
	/**
	 * Grows the preferred size by 1.2 from the current size, so 500 by 400 becomes 600 by 480;
	 * validate lets the enclosing layout react.
	 */
	public void zoomIn() {
		Dimension d = pan2.getSize();
		pan2.setPreferredSize(new Dimension((int) (d.width * 1.2),
				(int) (d.height * 1.2)));
		pan2.validate();

	}

	/**
	 * Reverse of zoomIn; because the int casts truncate, repeated zooming in and out can drift by
	 * a pixel.
	 */
	public void zoomOut() {
		Dimension d = pan2.getSize();
		pan2.setPreferredSize(new Dimension((int) (d.width / 1.2),
				(int) (d.height / 1.2)));
		pan2.validate();
	}

}
