/*
 * Internal frame that shows one component in a scroll pane and can print it, save it as an image
 * and report which part of it is visible. Scrolling either bar sends the visible rectangles of
 * pan2 to the dataset's overview when pan2 is a PlotPanel. addComponent fills the viewport but
 * does not set pan2, so callers assign that public field themselves. print() hands the frame to a
 * PrinterJob as both Printable and Pageable, and every printed page is a snapshot of the viewport.
 * A menu item titled like the frame brings it back to the front.
 */
package sources.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import sources.LDataSet;
import sources.Variable;
import sources.graphics.PlotPanel;

public class SavePrintIntFrame extends JInternalFrame implements Printable,Pageable {
	protected Variable[] vars;
	protected JPEGSaver sav;
	protected JScrollPane pan=new JScrollPane();
    public JPanel pan2;
	protected boolean wasin=false;
    protected LDataSet dat;
    JMenuItem menuItem;
    
	public SavePrintIntFrame(JPEGSaver saver, String title,LDataSet data) {
        // Arguments are title, resizable, closable, not maximizable, iconifiable.
        super(title,true,true,false,true);
        initComponents();
        dat=data;
		sav=saver;
		getContentPane().add(pan,BorderLayout.CENTER);
		setSize(new Dimension(200,200));
		setLocation(new Point(20,20));
		pan.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
                // If pan2 is not a PlotPanel, or is null, the cast or the call throws, and the
                // overview instead gets two null rectangles and no panel.
                try {
                    PlotPanel pp=(PlotPanel)pan2;
                    dat.getOverview().setRects(pp.getRectForOverview(),pp);
                } catch(Exception ee)
                {
                    Rectangle[] r=new Rectangle[2];
                    dat.getOverview().setRects(r,null);
                }
            }
        });
		pan.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener() {
			public void adjustmentValueChanged(AdjustmentEvent e)
			{
				// Same handling as the horizontal bar, so the overview follows scrolling in both
				// directions.
				try {
                    PlotPanel pp=(PlotPanel)pan2;
                    dat.getOverview().setRects(pp.getRectForOverview(),pp);
                } catch(Exception ee)
                {
                    Rectangle[] r=new Rectangle[2];
                    dat.getOverview().setRects(r,null);
                }
			}
		});
		JScrollBar scr1=pan.getHorizontalScrollBar();
		// Both bars move 20 pixels per arrow click and 200 per page click.
		scr1.setBlockIncrement(200);
		scr1.setUnitIncrement(20);
		JScrollBar scr2=pan.getVerticalScrollBar();
		scr2.setBlockIncrement(200);
		scr2.setUnitIncrement(20);
		menuItem=new JMenuItem();
		menuItem.setText(getTitle());
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e)
			{
				windowActivated();
			}
        });
    }
    
	/**
	 * Restores the frame from an icon, activates it and selects it; a frame not on a desktop pane,
	 * or a vetoed deiconify, throws and is ignored.
	 */
	public void windowActivated()
	{
		try {
			setIcon(false);
			JDesktopPane pan=getDesktopPane();
			pan.getDesktopManager().activateFrame(this);
			pan.setSelectedFrame(this);
		} catch(Exception eee) {}
    }

    public void print()
	{
		PrinterJob pj=PrinterJob.getPrinterJob();
		pj.setPrintable(this);
		// setPageable is called after setPrintable, so the job uses this frame's Pageable methods,
		// which report one page.
		pj.setPageable(this);
		pj.setJobName("VanGogh Printing");
		// The job prints only if the user confirms the print dialog; any printing failure shows an
		// error message instead.
		if(pj.printDialog())
		{
			try {
				pj.print();
			} catch (Exception e) {JOptionPane.showMessageDialog(this,"Not possible!","Error",JOptionPane.ERROR_MESSAGE);}
		}
	}
	
	public void addComponent(Component co)
	{
		pan.setViewportView(co);
	}
	
	public Image save()
	{
		JViewport vp=pan.getViewport();
		int width=pan.getViewport().getSize().width;
		int height=pan.getViewport().getSize().height;
		// createImage needs a displayable viewport of non-zero size; the image holds only the
		// visible part, not the whole view.
		Image im=vp.createImage(width,height);
		vp.paint(im.getGraphics());
		return im;		
		
	}
	
    /**
     * Returns the visible part as fractions of the view size, as left, top, right, bottom: a 500
     * by 250 window at (250, 0) on a 1000 by 500 view gives 0.25, 0, 0.75, 0.5.
     */
    public double[] getScrollEdits()
	{
		double[] d=new double[4];
		Rectangle r=pan.getViewport().getViewRect();
		Dimension di=pan.getViewport().getView().getSize();
		d[0]=(double)r.x/di.width;
		d[1]=(double)r.y/di.height;
		d[2]=(double)r.width/di.width+d[0];
		d[3]=(double)r.height/di.height+d[1];
		return d;
    }
	
    public Variable[] getVariables()
	{
		return vars;
	}
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        pack();
    }//GEN-END:initComponents

	/**
	 * Print the content of the PageFormat specified.
	 * @param graphics <code>Graphics</code> to draw on.
	 * @param pageFormat <code>PageFormat</code> that describes the orientation
	 * and the imageable area of the page to be printed.
	 * @param pageIndex Index of the page to print (0 based).
	 * @return Error code.
	 * @throws PrinterException if an error occurs while printing.
	 * @see PrinterJob
	 * @see Printable#print
	 */
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException
	{
		JViewport vp = pan.getViewport();
		Image im = createImage(vp.getSize().width,vp.getSize().height);
		Graphics imageGraphics = im.getGraphics();
		vp.paint(imageGraphics);
		// The snapshot is drawn unscaled at the imageable origin, so any part of the viewport
		// beyond the imageable area does not appear on the page.
		graphics.drawImage(im,(int)pageFormat.getImageableX(),
		(int)pageFormat.getImageableY(), this);

		// Indexes 0 and 1 report PAGE_EXISTS; the job's page count comes from getNumberOfPages.
		if (pageIndex < 2) return PAGE_EXISTS;
		else return NO_SUCH_PAGE;
	}

	/**
	 * From Pageable. Every page is printed by this frame.
	 */
	public Printable getPrintable(int pageIndex) throws IndexOutOfBoundsException
	{
		return this;
	}

	/**
	 * From Pageable. Returns a new default <code>PageFormat</code>.
	 */
	public PageFormat getPageFormat(int pageIndex) throws IndexOutOfBoundsException
	{
		PageFormat format = new PageFormat();
		return format;
	}

	/**
	 * From <code>Pageable</code>. Returns the number of pages that are available for printing.
	 */
	public int getNumberOfPages()
	{
		return 1;
	}

	public JMenuItem getMenuItem() {
		// The icon is copied from the frame on each call, while the text stays the title read at
		// construction.
		menuItem.setIcon(getFrameIcon());
		return menuItem;
	}

	public void setMenuItem(JMenuItem menuItem) {
		this.menuItem = menuItem;
	}
    
}
