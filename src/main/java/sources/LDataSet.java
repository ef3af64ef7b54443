/*
 * Holds one loaded data set: its variables, the selection model shared by every view, and the
 * internal frames on a desktop pane that display it. createDataSetfromFile reads a
 * whitespace-separated text table, turns each column into a categorical, ordinal or continuous
 * variable, and builds the object. The constructor opens the data set and overview frames and
 * binds the keyboard shortcuts. The show methods read the variables ticked in the data set frame
 * and open one plot frame per variable or per variable group, registering each plot with the
 * Selectioner so selections stay linked. Maps, background images and layouts are kept in arrays
 * that grow by one per import, each with its own list frame, and save writes variables back in the
 * format the reader accepts, with layout roles encoded in the column names.
 */
package sources;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

import sources.graphics.PlotPanel;
import sources.graphics.barchart.BarChart;
import sources.graphics.dotplot.DotPlot;
import sources.graphics.flowdiagram.FlowerFrame;
import sources.graphics.histogram.Histogram;
import sources.graphics.mapdiagram.MapFrame;
import sources.graphics.mosaicplot.MosaicPlot;
import sources.graphics.parallelcoordinates.PCoords;
import sources.graphics.scatterplot.ScatterPlot;
import sources.graphics.symmdiagrams.NodeSymmetryDiagram;
import sources.graphics.symmdiagrams.SymmetryDiagram;
import sources.gui.DataSetFrame;
import sources.gui.JFlowOptionsChooser;
import sources.gui.JPEGSaver;
import sources.gui.LayoutFrame;
import sources.gui.MaFrame;
import sources.gui.MapImageFrame;
import sources.gui.MapVarSelector;
import sources.gui.Overviewer;
import sources.gui.PreviewImage;
import sources.gui.SavePrintIntFrame;
import sources.gui.TextSaver;
import sources.gui.VarFrame;
import sources.tools.GeoMap;
import sources.tools.Layout;
import sources.tools.LayoutCreator;
import sources.tools.MapAlgos;
import sources.tools.MapImage;
import sources.tools.SelectionListener;
import sources.tools.Sortable;

import vg3d.Flower3DFrame;

public class LDataSet {
	
	public boolean isDSFrameVisible = true;
	public boolean isOverviewVisible = true;
	public boolean isImageFrameVisible = false;
	public boolean isMapFrameVisible = false;
	public boolean isLayoutFrameVisible = false;
	/**
	 * Variables in column order; openvarframes is kept index-parallel to it, so addVariable and
	 * removeVariable resize both together.
	 */
	Variable[] vars;
	String n;
	Overviewer over;
	DataSetFrame fram;
	Selectioner sel;
	public JDesktopPane dkp;
	JPEGSaver sav;
	JMenu windowsMenu = new JMenu();
	public NetworkFrame owner;
	int selectedComboBox = 0;
	/**
	 * Weight variable picked in the combo box through setContOrdNames; every new plot gets it
	 * through addWeightVar, and null means unweighted.
	 */
	Variable cv = null;

	int anzOVars; // #variables in original dataset
	public MaFrame mf;
	public boolean ismap = false;
	/**
	 * Imported maps; only meaningful once ismap is true, and mf's selected index picks the entry
	 * that map-based methods use.
	 */
	public GeoMap[] map;
	public MapImageFrame mif;
	public boolean isima = false;
	public MapImage[] mapi;

	public LayoutFrame laf;
	public boolean islayout = false;
	public Layout[] layouts = null;

	/**
	 * One flag per variable, true once varFramesopen has opened a VarFrame for it, so a second
	 * request does not open a duplicate.
	 */
	boolean[] openvarframes;
	int nativeVars;
	
	public Color foreColor;
	public Color bgrColor;
	public Color selColor;
	public Color mapColor;
	public String homeDir;
	public String dsDir;
	
	/**
	 * Plain flag written by setSelectionState; nothing else in this class reads it.
	 */
	public int selectionState = 0;
	int oldselectionState = -1;
	
	/**
	 * All cursors stay the default cursor until setProperties loads the custom images.
	 */
	public Cursor zoomInCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	public Cursor zoomOutCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	public Cursor selCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	public Cursor queryCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	public Cursor actualCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	public Cursor anchorCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	public Cursor binwidthCursor = new Cursor(Cursor.DEFAULT_CURSOR);
	
	Vector menuItems = new Vector();

	public Variable dragvar = null;
	
	public LDataSet() {}
	
	/**
	 * The case count is taken from vars[0], so at least one variable is required. The Selectioner
	 * is sized to that count before any frame that listens to it is created.
	 */
	public LDataSet(Variable[] variables,String name,JDesktopPane pane, NetworkFrame parent) {
		
		dkp = pane;
		// A custom desktop manager is installed first, so every frame added below is already
		// handled by it.
		dkp.setDesktopManager(new LDataSetDesktopManager(this));
		
		vars = variables;
		anzOVars = vars.length;
		nativeVars = vars.length;
		n = name;
		sel = new Selectioner(vars[0].getCount(),this);
		openvarframes = new boolean[variables.length];
		fram = new DataSetFrame(this);
		over = new Overviewer(this);
		over.setVisible(true);
		// Places the overview frame at the top edge, 150 pixels in from the right border of the
		// desktop.
		over.setLocation(new Point(dkp.getSize().width-150,0));
		dkp.add(over, 0);
		fram.show();
		owner = parent;

		sel.addSelectionListener(fram);
		
		pane.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
		
		
		// add some keyboard actions
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP,KeyEvent.ALT_MASK),"P+");
		dkp.getActionMap().put("P+", new ProcessPPlusAction(this));
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,KeyEvent.ALT_MASK),"P-");
		dkp.getActionMap().put("P-", new ProcessPMinusAction(this));
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,KeyEvent.ALT_MASK),"A+");
		dkp.getActionMap().put("A+", new ProcessAPlusAction(this));
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,KeyEvent.ALT_MASK),"A-");
		dkp.getActionMap().put("A-", new ProcessAMinusAction(this));
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_PLUS,KeyEvent.ALT_MASK),"Al+");
		dkp.getActionMap().put("Al+", new ProcessAlPlusAction(this));
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS,KeyEvent.ALT_MASK),"Al+");
		dkp.getActionMap().put("Al+", new ProcessAlPlusAction(this));
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS,KeyEvent.ALT_MASK),"Al-");
		dkp.getActionMap().put("Al-", new ProcessAlMinusAction(this));
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP,KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK),"P10+");
		dkp.getActionMap().put("P10+", new ProcessP10PlusAction(this));
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK),"P10-");
		dkp.getActionMap().put("P10-", new ProcessP10MinusAction(this));
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK),"A10+");
		dkp.getActionMap().put("A10+", new ProcessA10PlusAction(this));
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK),"A10-");
		dkp.getActionMap().put("A10-", new ProcessA10MinusAction(this));
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_PLUS,KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK),"Al10+");
		dkp.getActionMap().put("Al10+", new ProcessAl10PlusAction(this));
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS,KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK),"Al10+");
		dkp.getActionMap().put("Al10+", new ProcessAl10PlusAction(this));
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS,KeyEvent.ALT_MASK | KeyEvent.SHIFT_MASK),"Al10-");
		dkp.getActionMap().put("Al10-", new ProcessAl10MinusAction(this));
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_O,KeyEvent.ALT_MASK),"Options");
		dkp.getActionMap().put("Options", new ProcessOptionsAction(this));
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_S,KeyEvent.ALT_MASK),"Switch");
		dkp.getActionMap().put("Switch", new ProcessSwitchAction(this));
		
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_C,KeyEvent.ALT_MASK),"Confidence");
		dkp.getActionMap().put("Confidence", new ShowConfidenceAdderAction(this));
		
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_W,KeyEvent.ALT_MASK),"Weight");
		dkp.getActionMap().put("Weight", new ShowWeightAdderAction(this));
		
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_M,KeyEvent.ALT_MASK),"MapColor");
		dkp.getActionMap().put("MapColor", new ShowMapColorAction(this));
		
		
		
		// Pressing Shift enters selection mode and releasing it exits, so selection mode lasts
		// only while Shift is held.
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_SHIFT,KeyEvent.SHIFT_MASK,false),"SHIFTON");
		dkp.getActionMap().put("SHIFTON", new EnterSelectionModeAction(this));
		dkp.getInputMap(dkp.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_SHIFT,0,true),"SHIFTOFF");
		dkp.getActionMap().put("SHIFTOFF", new ExitSelectionModeAction(this));
		
	}
	
	
/**
 * Stores the colours and directories, then builds the custom cursors from class-path images. Zoom,
 * anchor and bin-width cursors have their hotspot at (15,15), the select and query cursors at
 * (1,1). Selection is the cursor in effect afterwards.
 */
public void setProperties(Color fore,Color bgr,Color sel,Color map,String home, String ds) {
		
		bgrColor = bgr;
		foreColor = fore;
		selColor = sel;
		mapColor = map;
		homeDir = home;
		dsDir = ds;
		
		zoomInCursor = dkp.getToolkit().createCustomCursor(Toolkit.getDefaultToolkit().createImage(getClass().getResource("/Cursors/ZoomIn.gif")),
				                                   new Point(15,15),"ZoomIn");
		zoomOutCursor = dkp.getToolkit().createCustomCursor(Toolkit.getDefaultToolkit().createImage(getClass().getResource("/Cursors/ZoomOut.gif")),
				                                   new Point(15,15),"ZoomOut");
		selCursor = dkp.getToolkit().createCustomCursor(Toolkit.getDefaultToolkit().createImage(getClass().getResource("/Cursors/Select.gif")),
				                                   new Point(1,1),"Select");
		queryCursor = dkp.getToolkit().createCustomCursor(Toolkit.getDefaultToolkit().createImage(getClass().getResource("/Cursors/Query.gif")),
				                                   new Point(1,1),"Query");
		anchorCursor = dkp.getToolkit().createCustomCursor(Toolkit.getDefaultToolkit().createImage(getClass().getResource("/Cursors/Anchor.gif")),
				                                   new Point(15,15),"Anchor");
		binwidthCursor = dkp.getToolkit().createCustomCursor(Toolkit.getDefaultToolkit().createImage(getClass().getResource("/Cursors/BinWidth.gif")),
				                                new Point(15,15),"Binwidth");
		actualCursor = selCursor;
	}
	
	// print method	
	public void print() {
		try {
			// The cast fails for any selected frame that is not a SavePrintIntFrame, and for no
			// selection at all; both end in the error dialog.
			SavePrintIntFrame spif = (SavePrintIntFrame)dkp.getSelectedFrame();
			spif.print();
		}
		catch(Exception e) {JOptionPane.showMessageDialog(owner,"Not possible!","Error",JOptionPane.ERROR_MESSAGE);} 
	}

	// save method	
	public void save(JFrame parent) {
		// data set frame
		try {
			// A VarFrame is exported as text lines; for any other frame the cast throws and the
			// catch branch exports the frame as an image instead.
			VarFrame spif = (VarFrame)dkp.getSelectedFrame();
			String[] c = spif.save(true);
			new TextSaver(c,parent,new File(dsDir));
		}
		// plotpanel
		catch(Exception e) {
			try {
				SavePrintIntFrame spif = (SavePrintIntFrame)dkp.getSelectedFrame();
				Image i = spif.save();
				// Width and height are read with the frame as ImageObserver and passed to the JPEG
				// saver along with the image.
				int h = i.getHeight(spif);
				int w = i.getWidth(spif);
			    sav = new JPEGSaver(i,w,h,parent,new File(dsDir));
			    // Cleared right after the saver is built, so getJPEGSaver does not go on returning
			    // it after this call.
			    sav = null;
			}
			catch(Exception ee) {JOptionPane.showMessageDialog(owner,"Not possible!","Error",JOptionPane.ERROR_MESSAGE);}
		} 
	}
	
	
	
	
	public boolean[] getOpenVarFrames() {
		return openvarframes;
	}
	
	public int getAnzVars() {
		return vars.length;
	}

	/**
	 * Every variable holds the same number of cases, so the first one gives the row count.
	 */
	public int getAnzCases() {
		return vars[0].getCount();
	}
	
	public JPEGSaver getJPEGSaver() {
		return sav;
	}

	public String getName() {
		return n;
	}
	/**
	 * Keeps the part after the last path separator; "/data/cars.txt" gives "cars.txt". With no
	 * separator, lastIndexOf returns -1 and the whole name comes back.
	 */
	public String getShortName() {
		return n.substring(n.lastIndexOf(File.separator)+1);
	}

	public Selectioner getSelectioner() {
		return sel;
	}
	
	public JDesktopPane getDesktop() {
		return dkp;
	}

	public String[] getVarNames() {
		
		String[] c = new String[vars.length];
		for(int i = 0; i < c.length; i++) c[i] = vars[i].getName();
		return c;
	}
	
	// 0->cat,1->ord,2->cont
	public int getVarType(int i) {

		int k = -1;
		
		try {
			CategorialVariable v = (CategorialVariable)vars[i];
			k = 0;
		}
		catch(Exception e) {}
		try {
			OrdinalVariable v = (OrdinalVariable)vars[i];
			k = 1;
		}
		catch(Exception e) {}
		try {
			ContinuousVariable v = (ContinuousVariable)vars[i];
			k = 2;
		}
		catch(Exception e) {}
		
		return k;
	}
	
	public Variable getVar(int i) {
		return vars[i];
	}
	
	/**
	 * For each ticked variable without an open frame, opens a VarFrame and registers it with the
	 * selectioner. Ticked variables that already have a frame still count toward k, so the warning
	 * only appears when nothing is ticked.
	 */
	public void varFramesopen() {
		
		boolean[] b = fram.getSelectedVars();
		int i;
		int k = 0;
		
		for(i = 0; i < b.length; i++) {
			
			if(b[i]) k++;
			if(b[i] && !openvarframes[i]) {
				// variable frame must be opened
				VarFrame vf = new VarFrame(vars[i],this);
				dkp.add(vf,0);
				vf.show();
				openvarframes[i] = true;
			    sel.addSelectionListener(vf);
				
			}
			
		}
		if(k==0) JOptionPane.showMessageDialog(owner,"No Variable selected!","Warning",JOptionPane.ERROR_MESSAGE);
		
	}

	//################### Flowerplot ###############################
	
	public void flowOption() {
		new JFlowOptionsChooser(this,owner);
	}
	
	/**
	 * Builds a flow diagram from two coordinate pairs and two categorical variables, places it at
	 * (30,30) and attaches the current weight variable.
	 */
	public void createFlowFrame(ContinuousVariable vx1, ContinuousVariable vy1,ContinuousVariable vx2, ContinuousVariable vy2, 
			                    CategorialVariable cat1, CategorialVariable cat2) {
		
		FlowerFrame ff = new FlowerFrame(this,vx1,vy1,vx2,vy2,cat1,cat2);
		ff.setVisible(true);
		ff.setLocation(new Point(30,30));
		dkp.add(ff,0);
		((PlotPanel)ff.pan2).addWeightVar(cv);
		ff.show();
	}

	/**
	 * Same as above, except the coordinates come from a stored Layout rather than four separate
	 * variables.
	 */
	public void createFlowFrame(Layout lay, CategorialVariable cat1, CategorialVariable cat2) {
		
		FlowerFrame ff = new FlowerFrame(this,lay, cat1,cat2);
		ff.setVisible(true);
		ff.setLocation(new Point(30,30));
		dkp.add(ff,0);
		((PlotPanel)ff.pan2).addWeightVar(cv);
		ff.show();
	}

	
	//############ End of Flowerplot ###############################
	
	
	public boolean[] getSelectedVars() {
		return fram.getSelectedVars();
	}
	
	public DataSetFrame getDataSetFrame() {
		return fram;
	}
	
	/**
	 * Opens one bar chart per ticked variable. Categorical variables are used directly and ordinal
	 * ones are converted to categorical first. Any other type fails both casts and is skipped
	 * without a message; k records that at least one chart opened.
	 */
	public void showBarcharts() {
		
		boolean[] b = fram.getSelectedVars();
		int k = 0;
		for(int i = 0; i < b.length; i++) {
			if(b[i]) {
				try {
				BarChart bc = new BarChart((CategorialVariable)vars[i],this);
				dkp.add(bc,0);
				bc.show();
				((PlotPanel)bc.pan2).addWeightVar(cv);
				k = 1;
				}
				catch(Exception ee) {
					
					try {
						BarChart bc2 = new BarChart(((OrdinalVariable)vars[i]).convertToCat(), this);
						dkp.add(bc2, 0);
						bc2.show();
						((PlotPanel) bc2.pan2).addWeightVar(cv);
						k = 1;
					}
					catch (Exception ee1) {
					}
					
				}
			
			}
		}
		if(k==0) JOptionPane.showMessageDialog(owner,"No Categorial Variable selected!","Warning",JOptionPane.ERROR_MESSAGE);
		
	}

	/**
	 * Gathers every ticked categorical variable, with ordinal ones converted, into a single mosaic
	 * plot. Other types are dropped without a message.
	 */
	public void showMosaic() {
		
		boolean[] b = fram.getSelectedVars();
		Vector vec = new Vector();
		
		for(int i = 0; i < b.length; i++) {
			if(b[i]) {
				try {
					vec.addElement((CategorialVariable)vars[i]);
				}
				catch(Exception ee) {
					
					try {
						vec.addElement(((OrdinalVariable)vars[i]).convertToCat());
					}catch(Exception ee1) {}
				}
			
			}
		}

		CategorialVariable[] v = new CategorialVariable[vec.size()];
		for(int i = 0; i < v.length; i++) v[i] = (CategorialVariable)vec.elementAt(i);
		
		MosaicPlot bc = new MosaicPlot(v,this);
		dkp.add(bc,0);
		bc.show();
		((PlotPanel)bc.pan2).addWeightVar(cv);
		
	}
	
	
	/**
	 * One dot plot per ticked continuous variable, with ordinal variables converted to continuous;
	 * the warning appears only if no plot opened.
	 */
	public void showDotPlots() {
		
		boolean[] b = fram.getSelectedVars();
		int k = 0;
		for(int i = 0; i < b.length; i++) {
			if(b[i]) {
				try {
				DotPlot bc = new DotPlot(this,(ContinuousVariable)vars[i]);
				dkp.add(bc,0);
				bc.show();
				((PlotPanel)bc.pan2).addWeightVar(cv);
				k = 1;
				}
				catch(Exception ee) {
					
					try {
						DotPlot bc = new DotPlot(this,((OrdinalVariable)vars[i]).convertToCont());
						dkp.add(bc,0);
						bc.show();
						((PlotPanel)bc.pan2).addWeightVar(cv);
						k = 1;
					}
					catch(Exception ee1) {}
				}
			
			}
		}
		if(k==0) JOptionPane.showMessageDialog(owner,"No Continuous Variable selected!","Warning",JOptionPane.ERROR_MESSAGE);

	}
	
	
	/**
	 * Only works after a map has been imported. Each ticked categorical or ordinal variable is
	 * drawn on the map currently selected in the map list frame.
	 */
	public void showmaps() {
		
		if(ismap) {
			
			boolean[] b = fram.getSelectedVars();
			boolean be = false;
			for(int i = 0; i < b.length; i++) {
				if(b[i]) {
					
					try {
						MapFrame mfn = new MapFrame(this,map[mf.getSelectedMap()],(CategorialVariable)vars[i]);
						dkp.add(mfn,0);
						mfn.show();
						((PlotPanel)mfn.pan2).addWeightVar(cv);
						be = true;
					}
					catch(Exception ee) {
							try {
								MapFrame mfn = new MapFrame(this,map[mf.getSelectedMap()],((OrdinalVariable)vars[i]).convertToCat());
								dkp.add(mfn,0);
								mfn.show();
								((PlotPanel)mfn.pan2).addWeightVar(cv);
								be = true;
							}
							catch(Exception  e) {}
					}
					
				}
			}
			if(!be) JOptionPane.showMessageDialog(owner,"No Categorial Variable selected!","Warning",JOptionPane.ERROR_MESSAGE);
			
		}
		
		else {
			
			JOptionPane.showMessageDialog(owner,"No Map imported!","Warning",JOptionPane.ERROR_MESSAGE);
			
		}
		
	}

	
	/**
	 * Collects ticked continuous variables, converting ordinal ones, and needs at least two. Two
	 * variables give one 200x200 plot at (50,50). More variables give one plot per pair, laid out
	 * as a triangle on a grid.
	 */
	public void showScatterPlot() {
		
		boolean[] b = fram.getSelectedVars();
		Vector vec = new Vector();
		int k = 0;
		for(int i = 0; i < b.length; i++) {
			if(b[i]) {
				try {
					ContinuousVariable bc = (ContinuousVariable)vars[i];
					vec.addElement(bc);
				}
				catch(Exception ee) {
					
					try {
					ContinuousVariable bc = ((OrdinalVariable)vars[i]).convertToCont();
					vec.addElement(bc);
					}
					catch(Exception ee1) {}
				}
			}
		}
		
		if(vec.size() < 2) {
			
			JOptionPane.showMessageDialog(owner,"Select at least two continuous Variables!","Warning",JOptionPane.ERROR_MESSAGE);
			return;
			
		}
		else {
			
			// Cell size divides the desktop, less a 100 px margin, by n-1. For example, a 900x700
			// desktop with 3 variables gives xs=400 and ys=300; the pairs (0,1), (0,2) and (1,2)
			// go to (50,50), (50,350) and (450,350).
			int xs = (dkp.getSize().width-100)/(vec.size()-1);
			int ys = (dkp.getSize().height-100)/(vec.size()-1);
			int actx = 50;
			int acty = 50;
			
			if(vec.size()==2) {
				
				ContinuousVariable xvar = (ContinuousVariable)vec.elementAt(0);
				ContinuousVariable yvar = (ContinuousVariable)vec.elementAt(1);
				ScatterPlot sc = new ScatterPlot(this,xvar,yvar);
				sc.setSize(new Dimension(200,200));
				sc.setLocation(new Point(actx,acty));
				dkp.add(sc,0);
				sc.show();
				((PlotPanel)sc.pan2).addWeightVar(cv);
				return;
				
			}
			
			
			// Column i holds variable i on the x axis, paired with each later variable j on the y
			// axis. Row positions start at 50+i*ys, which keeps the grid triangular.
			for(int i = 0; i < vec.size()-1; i++) {
				
				ContinuousVariable xvar = (ContinuousVariable)vec.elementAt(i);
				acty = 50+i*ys;
				
				for(int j = i+1; j < vec.size(); j++) {
					
					ContinuousVariable yvar = (ContinuousVariable)vec.elementAt(j);
					ScatterPlot sc = new ScatterPlot(this,xvar,yvar);
					sc.setSize(new Dimension(xs,ys));
					sc.setLocation(new Point(actx,acty));
					dkp.add(sc,0);
					sc.show();
					((PlotPanel)sc.pan2).addWeightVar(cv);
					acty+=ys;
					
				}
				actx+=xs;
				
			}
		}
		
	}

	
	
	public void showHistograms() {
		
		boolean[] b = fram.getSelectedVars();
		int k = 0;
		for(int i = 0; i < b.length; i++) {
			if(b[i]) {
				try {
				Histogram bc = new Histogram((ContinuousVariable)vars[i],this);
				dkp.add(bc,0);
				bc.show();
				((PlotPanel)bc.pan2).addWeightVar(cv);
				k = 1;
				}
				catch(Exception ee) {
					
					try {
						Histogram bc = new Histogram(((OrdinalVariable)vars[i]).convertToCont(),this);
						dkp.add(bc,0);
						bc.show();
						((PlotPanel)bc.pan2).addWeightVar(cv);
						k = 1;
					}
					catch(Exception ee1) {}
				}
			
			}
		}
		if(k==0) JOptionPane.showMessageDialog(owner,"No Continuous Variable selected!","Warning",JOptionPane.ERROR_MESSAGE);

	}
	
	
	
	/**
	 * Uses the first two ticked variables that are not continuous; any further ones are ignored.
	 * Ordinal variables are converted to categorical before the symmetry diagram is built.
	 */
	public void showSymDiagrams() {
		
		boolean[] b = fram.getSelectedVars();
		int k1 = -1;
		int k2 = -1;
		int anz = 0;
		
		for(int i = 0; i< b.length; i++)
			if(b[i] && getVarType(i) != 2) {
				anz++;
				if(k1==-1) k1 = i;
				else
				if(k2==-1) k2 = i;
			}
		if(k2==-1) {
			JOptionPane.showMessageDialog(owner,"Select two categorial Variables!","Warning",JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		int k = 0;
		CategorialVariable v1;
		if(getVarType(k1)==1)
			v1 = ((OrdinalVariable)vars[k1]).convertToCat();
		else
			v1 = (CategorialVariable)vars[k1];
		CategorialVariable v2;
		if(getVarType(k2)==1)
			v2 = ((OrdinalVariable)vars[k2]).convertToCat();
		else
			v2 = (CategorialVariable)vars[k2];
		
		SymmetryDiagram sym = new SymmetryDiagram(this,v1,v2);
		dkp.add(sym,0);
		sym.show();
		((PlotPanel)sym.pan2).addWeightVar(cv);
		k = 1;
		
		
	}
	
	
	
	/**
	 * Passes every ticked variable, whatever its type, to the parallel coordinates plot, with a
	 * types array in the same order. If nothing is ticked it returns without a message.
	 */
	public void showPC() {
		
		boolean[] b = fram.getSelectedVars();
		int k = 0;
		for(int i = 0; i < b.length; i++) if(b[i]) k++;
		
		if(k==0) return;
		
		Variable[] v = new Variable[k];
		int types[] = new int[k];
		int l = 0;
		for(int i = 0; i< b.length; i++)
			if(b[i]) {
				v[l] = vars[i];
				types[l] = getVarType(i);
				l++;
			}

		PCoords sym = new PCoords(this,v,types);
		dkp.add(sym,0);
		sym.show();
		((PlotPanel)sym.pan2).addWeightVar(cv);
		
	}
	
	
	/**
	 * Uses the same selection rule as showSymDiagrams, taking the first two non-continuous ticked
	 * variables, but builds the node variant of the symmetry diagram.
	 */
	public void showNPC() {
		
		boolean[] b = fram.getSelectedVars();
		int k1 = -1;
		int k2 = -1;
		int anz = 0;
		
		for(int i = 0; i< b.length; i++)
			if(b[i] && getVarType(i) != 2) {
				anz++;
				if(k1==-1) k1 = i;
				else
				if(k2==-1) k2 = i;
			}
		if(k2==-1) {
			JOptionPane.showMessageDialog(owner,"Select two categorial Variables!","Warning",JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		int k = 0;
		CategorialVariable v1;
		if(getVarType(k1)==1)
			v1 = ((OrdinalVariable)vars[k1]).convertToCat();
		else
			v1 = (CategorialVariable)vars[k1];
		CategorialVariable v2;
		if(getVarType(k2)==1)
			v2 = ((OrdinalVariable)vars[k2]).convertToCat();
		else
			v2 = (CategorialVariable)vars[k2];
		
		NodeSymmetryDiagram sym = new NodeSymmetryDiagram(this,v1,v2);
		dkp.add(sym,0);
		sym.show();
		((PlotPanel)sym.pan2).addWeightVar(cv);
		k = 1;
		
		
	}
	
	

	/**
	 * With a VarFrame selected, the selectioner sorts by that frame's variable. Otherwise a
	 * Sortable frame sorts itself, and any other frame, or no selection, does nothing.
	 */
	public void sort(boolean up) {
		
		try {
			sel.sort(((VarFrame)dkp.getSelectedFrame()).getVariable(),up);
		}
		catch(Exception e) {
			
			try {
				
				((Sortable)dkp.getSelectedFrame()).sort(up);
				
			} catch(Exception e2) {
				
			}
		}
		
	}
	
	
	/**
	 * The first line gives the variable names as whitespace-separated tokens. Each later line must
	 * hold at least one token per name; extra tokens are ignored. Any read error is printed and
	 * the rows read so far are kept.
	 */
	public static LDataSet createDataSetfromFile(String name,JDesktopPane pane, NetworkFrame parent) {
		
		Vector v = new Vector();
		Vector dats = new Vector();
		int j = 0;
		
		try {
		BufferedReader in = new BufferedReader(new FileReader(name));
		// read in first line: variable names
		String line = in.readLine();
		StringTokenizer tok = new StringTokenizer(line);
		while(tok.hasMoreElements()) {
			
			String token = tok.nextToken();
			v.addElement(token);
			
		}
		// j counts the data rows read, and becomes the case count of every variable.
		while ( (line = in.readLine()) != null) {
			
			// more data
			String[] fel = new String[v.size()];
	    tok = new StringTokenizer(line);
			for(int i = 0; i < v.size(); i++) {
				
				fel[i] = tok.nextToken();
				
			}
			dats.addElement(fel);
			j++;
		}

		
		in.close();
		}
		catch(Exception ee) {
			System.out.println(ee.toString());
		}
		
		// now we have the data
		
		Variable[] vars = new Variable[v.size()];
		
	  // Builds column i by picking element i from each stored row. The rows are enumerated in the
	  // order they were read, so case order matches the file.
	  for(int i = 0; i < v.size(); i++) {
			
			String[] neu = new String[j];
			Enumeration enumeration = dats.elements();
			for(int k = 0; k < j; k++)
				neu[k] = ((String[])enumeration.nextElement())[i];

			// Every column starts out categorical. If it can also be read as continuous, an
			// ordinal version is tried first and used when possible; otherwise the continuous one
			// is used. Columns that stay categorical are prepared before use.
			CategorialVariable va = new CategorialVariable(neu,j,(String)v.elementAt(i),i,1);
			
			// Try to make CV or OV
			
			ContinuousVariable cva = ContinuousVariable.createFromCatVar(va);
			if(cva != null) {
								
				OrdinalVariable ova = OrdinalVariable.createFromCatVar(va);
				if(ova != null)
					vars[i] = ova;
				else
					vars[i] = cva;

				}
			else {
				
				va.prepare();
				vars[i] = va;
				
			}
		}
		
		LDataSet da = new LDataSet(vars,name,pane,parent);
		
		return da;
		
	}
	
	   
	
	
	
	private void addFrame(String title) {
	}
	 
	 /**
	  * Unregisters a closing frame from the selectioner. The frame itself may be the listener, as
	  * with VarFrame; otherwise its pan2 panel is. Frames that are neither are left alone.
	  */
	 final void closeFrame2(JInternalFrame fr) {
		 
		 try {
		 SelectionListener li = (SelectionListener)fr;
		 sel.removeSelectionListener(li);
	     li = null;
	     return;
		 }
		 catch(Exception e) {
			 
			 // Maybe its a plotpanel
			 
			 try {
				 
			   SelectionListener li = (SelectionListener)((SavePrintIntFrame)fr).pan2;
			   sel.removeSelectionListener(li);
			   li = null;
			   return;
				 
			   		   
			 } catch(Exception e2) {}
			 
			 
			 
		 }
		 
	 }
	
	/**
	 * Codes 0 to 3 select the select, zoom-in, zoom-out and query cursors. Any other value leaves
	 * the current cursor unchanged.
	 */
	public void setactualCursor(int i) {
		
		if(i==0)
		 actualCursor = selCursor;
		if(i==1)
		 actualCursor = zoomInCursor;
		if(i==2)
		 actualCursor = zoomOutCursor;
		if(i==3)
		 actualCursor = queryCursor;
	
	}
	
	public void setSelectionState(int i) {
		selectionState = i;
	}
	
	/**
	 * Outside macOS a Swing chooser with an image preview accessory is used; on macOS the native
	 * AWT FileDialog is used. Either way the chosen path goes to a MapVarSelector centred on the
	 * desktop at (width/2-100, height/2-50).
	 */
	public void importMap(JFrame par) {
		
		if(!owner.macos) {
		PreviewImage pre = new PreviewImage(1);
		  JFileChooser c = new PreviewFileChooser(this, pre);
		c.setAccessory(pre);
		c.setCurrentDirectory(new File(dsDir));
		
		int erg = c.showOpenDialog(par);
		  
		    if(erg == JFileChooser.APPROVE_OPTION) {
		    
		    MapVarSelector mi = new MapVarSelector(par,true,this,c.getCurrentDirectory()+File.separator+c.getSelectedFile().getName(),
		    		new Point(dkp.getSize().width/2-100,dkp.getSize().height/2-50));
		    mi.show();
		    
		    }
		}
		else {
			
			FileDialog c = new FileDialog(owner,"Load a Map");
			c.setDirectory(dsDir);
			c.show();
			
			String erg = c.getFile();

			if(erg != null) {
				
				MapVarSelector mi = new MapVarSelector(par,true,this,c.getDirectory()+File.separator+c.getFile(),
			    		new Point(dkp.getSize().width/2-100,dkp.getSize().height/2-50));
				mi.show();
				
			}
			
		}
	}
	
	public void importMapWithoutDialog(String mapname, JFrame par) {
		
	    MapVarSelector mi = new MapVarSelector(par,true,this,mapname,
	    		new Point(dkp.getSize().width/2-100,dkp.getSize().height/2-50));
	    mi.show();
	    
	}

	
	/**
	 * Shows the same chooser split as importMap. The image is then loaded on a separate thread at
	 * maximum priority, and the progress indicator starts first.
	 */
	public void importImage(JFrame par) {
		
		if(!owner.macos) {
			
		PreviewImage pre = new PreviewImage(2);
		  JFileChooser c = new PreviewFileChooser(this, pre);
		  
		  c.setAccessory(pre);
		  c.setCurrentDirectory(new File(dsDir));
		  int erg = c.showOpenDialog(par);
		  
		  if(erg == JFileChooser.APPROVE_OPTION) {
		   
		    owner.startProgress();
			Thread thr = new ImageFileChooserThread(this, c);
			
			try {
				// setPriority can throw a SecurityException; it is ignored, and the thread then
				// runs at its default priority.
				thr.setPriority(Thread.MAX_PRIORITY);
			}
			catch(Exception e) {}
			
			thr.start();
			
		  }
		}
		else {
			
			FileDialog c = new FileDialog(owner,"Load a Map");
			c.setDirectory(dsDir);
			c.show();
			
			String erg = c.getFile();

			if(erg != null) {
				
				owner.startProgress();
				Thread thr = new ImageFileDialogThread(this, c);
				
				try {
					thr.setPriority(Thread.MAX_PRIORITY);
				}
				catch(Exception e) {}
				
				thr.start();

				
			}
			
			
		}
	}
	
	
	public void importImageWithoutDialog(String imagename) {

		owner.startProgress();
		Thread thr = new ImageNameThread(this, imagename);
		
		try {
			thr.setPriority(Thread.MAX_PRIORITY);
		}
		catch(Exception e) {}
		
		thr.start();

	}

	
	/**
	 * Loads an image file and files it in the image list. The first image creates the image list
	 * frame and adds it to the data set frame as panel 1; later images grow the array by one and
	 * refresh the list.
	 */
	public void iImage(String name) {
		
		MapImage im = null;
		
		try {
			im = MapImage.createMapImageFromFile(name,dkp);
		}
		catch(Exception eee) {
			JOptionPane.showMessageDialog(owner,"Error reading " + name,"Error",JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// A null result counts as a read error: the progress indicator is stopped before the
		// message is shown.
		if(im == null) {
			
		try {
			    owner.endProgress();
			}
		catch(Exception eee) {}
			JOptionPane.showMessageDialog(owner,"Error reading " + name,"Error",JOptionPane.ERROR_MESSAGE);
			return;
		}
		
	if(isima) {
			
			MapImage[] im2 = new MapImage[mapi.length+1];
      System.arraycopy(mapi,0,im2,0,mapi.length);
			im2[mapi.length] = im;
			mapi = im2;
			mif.upd();

		}
		else {
			isima = true;
			mapi = new MapImage[1];
			mapi[0] = im;
			mif = new MapImageFrame(this);
			isImageFrameVisible = true;
			owner.updLabels();
			fram.addPanel(mif,1);
			fram.repaint();
		}

		owner.fastupdima(name);

	}



/**
 * Same growth pattern as iImage: the first layout creates the layout list frame as panel 2, and
 * each later one is appended and the list refreshed.
 */
public void addLayout(Layout lay){
	
	if(islayout) {
		
		Layout[] im2 = new Layout[layouts.length+1];
		System.arraycopy(layouts,0,im2,0,layouts.length);
		im2[layouts.length] = lay;
		layouts = im2;
		laf.upd();

	}
	else {
		islayout = true;
		layouts = new Layout[1];
		layouts[0] = lay;
		laf = new LayoutFrame(this);
		isLayoutFrameVisible = true;
		owner.updLabels();
		fram.addPanel(laf,2);
		fram.repaint();
	}
	
}

/**
 * Starts the progress indicator and hands the map construction to a CategoryMapThread.
 */
public void createMap(String name, CategorialVariable[] vars) {

	owner.startProgress();
	
	new CategoryMapThread(this, name, vars).start();

}


/**
 * Builds a GeoMap from a file and a set of categorical variables. Both an exception and a null
 * result stop the progress indicator and show an error. The first map creates the map list frame
 * as panel 0; later maps go through addMap.
 */
public void cMap(String name, CategorialVariable[] vars) {
	
	GeoMap ma = null;
	
	try {
		ma = GeoMap.createMap(name,vars);
	}
	catch(Exception eee) {
		
		try {
		owner.endProgress();
		}
		catch(Exception eeee) {}
		
		JOptionPane.showMessageDialog(owner,"Error reading " + name,"Error",JOptionPane.ERROR_MESSAGE);
		return;
	}
	
	if(ma == null) {
		
		try {
		owner.endProgress();
		}
		catch(Exception eee) {
		}
		
		JOptionPane.showMessageDialog(owner,"Error reading " + name,"Error",JOptionPane.ERROR_MESSAGE);
		return;
	}
	
	if(!ismap) {
		ismap = true;
		map = new GeoMap[1];
		map[0] = ma;
		mf = new MaFrame(this);
		isMapFrameVisible = true;
		owner.updLabels();
		fram.addPanel(mf,0);
		fram.repaint();
	}
	else {
		
		addMap(ma);

	}
	owner.fastupdmap(name);
	
	
	
	
}

	  
	/**
	 * Appends a variable and a matching closed-frame flag, keeping vars and openvarframes the same
	 * length. The selectioner and the data set frame are then told about the new column.
	 */
	public void addVariable(Variable vari) {
			 
			 Variable[] v2 = new Variable[vars.length+1];
       System.arraycopy(vars,0,v2,0,vars.length);
			 v2[vars.length] = vari;
			 boolean[] b2 = new boolean[vars.length+1];
       System.arraycopy(openvarframes,0,b2,0,vars.length);
			 b2[vars.length] = false;
			 vars = v2;
			 openvarframes = b2;
			 sel.newVariableAdded();
			 fram.upd();
		 }   
		 
		 /**
		  * Only variables added after loading can be removed; indices below anzOVars return at
		  * once. Every plot frame that uses the variable is closed first, then both arrays are
		  * compacted.
		  */
		 public void removeVariable(int index) {
			 
			 if(index < anzOVars) return;
			 
			 // Walks the frames from last to first because frames are removed during the loop.
			 // Frames that are not SavePrintIntFrame fail the cast and are skipped.
			 for(int i = dkp.getAllFrames().length-1;i>=0;i--) {
				 
				 try {
					 
				 SavePrintIntFrame vkd = (SavePrintIntFrame)dkp.getAllFrames()[i];
				 Variable[] vs = vkd.getVariables();
				 for(int l = 0; l < vs.length; l++)
				 if(vs[l].equals(vars[index])) {
					 dkp.remove(vkd);
					 vkd.setVisible(false);
					 vkd.dispose();
					 vkd.setClosed(true);
					 break;
				 }
				 }catch(Exception ee) {}
			 }
			 
			 // Copies the part before index and the part after it one slot down. For example, with
			 // 5 variables and index 3, elements 0..2 stay in place and element 4 moves to 3.
			 Variable[] v2 = new Variable[vars.length-1];
			 if(index>0) System.arraycopy(vars,0,v2,0,index);
			 if(index != vars.length-1) System.arraycopy(vars,index+1,v2,index,vars.length-1-index);
			 
			 boolean[] b2 = new boolean[vars.length-1];
			 if(index>0) System.arraycopy(openvarframes,0,b2,0,index);
			 if(index != vars.length-1) System.arraycopy(openvarframes,index+1,b2,index,vars.length-1-index);
			 
			 vars = v2;
			 // Renumbers ids from the removed position onward, so each id again equals the
			 // variable's array position.
			 for(int i = index; i < vars.length; i++) vars[i].id = i;
			 openvarframes = b2;
			 sel.variableRemoved(index);
			 
		 }
		 
		 /**
		  * Closes the data set frame, removes the ticked variables, and builds a fresh frame at
		  * the old position. Variables are removed from the highest index down so lower indices
		  * stay valid during the loop.
		  */
		 public void delete() {
			 
						 
			 boolean[] b = fram.getSelectedVars();
			 Point p = fram.getLocation();
			 dkp.remove(fram);
			 fram.setVisible(false);
			 fram.dispose();
			 try {
				fram.setClosed(true);
			 }
			 catch(Exception ee) {}
			 for(int i = b.length-1;i >=0; i--) {
				 if(b[i]) removeVariable(i);
			 }
			 
			 // create a new set up
			 
			 fram = new DataSetFrame(this);
       sel.addSelectionListener(fram);
       fram.setLocation(p);
			 dkp.add(fram,0);
			 
			 dkp.repaint();
			 
			 
		 }
		 
		 

	/**
	 * Asks the selected plot for group variables and appends each one. A null result adds nothing,
	 * and a non-plot frame is reported only on the console.
	 */
	public void group() {
			 
     try {
			 
			 SavePrintIntFrame si = (SavePrintIntFrame)dkp.getSelectedFrame();
			 PlotPanel p = (PlotPanel)si.pan2;
			 Variable[] vi = p.createGroupVariables();
			 if(vi == null) return;
			 
			 for(int i = 0; i< vi.length; i++)
				 addVariable(vi[i]);
		}
		
		catch(Exception e) {
		System.out.println(e.toString());
		}
		 
	 }
	 
	
	
	public void selectAll() {
		
		sel.setAllSelected();
		
	}
	

	/**
	 * Works on a clone of the currently selected map, simplifies it with eps, n and art through
	 * MapAlgos.easeAlgo, and lists the result as a new map. Nothing happens when no map is loaded.
	 */
	public void makeNPointMapAlgorithm(double eps, int n, int art) {
		
		if(ismap) {
			
			GeoMap geom = (GeoMap)map[mf.getSelectedMap()].clone();
			
			MapAlgos.easeAlgo(geom,eps,n,art);
			
			addMap(geom);

		}
		
		
	}
	
	// adds a map to the imported ones and lists it
	void addMap(GeoMap geom) {
		
		GeoMap[] ma2 = new GeoMap[map.length+1];
		System.arraycopy(map,0,ma2,0,map.length);
		ma2[map.length] = geom;
		map = ma2;
		mf.upd();
		
	}
	
	
	/**
	 * Uses only the first ticked variable that converts to continuous, and only when a map is
	 * loaded. A cartogram of the selected map, built from the map's first variable and that value,
	 * is added as a new map.
	 */
	public void makeNonContinuousCartogram() { // must be continuous variable
		
		boolean[] b = fram.getSelectedVars();
		int k = 0;
		for(int i = 0; i < b.length; i++) {
			if(b[i] && k==0 && ismap && Utils.makeCont(vars[i]) != null) {
				GeoMap geom = map[mf.getSelectedMap()];
				addMap(geom.createNonContinuousCartogram(geom.getVars()[0],Utils.makeCont(vars[i])));
				k = 1;
			}
		}
		if(k==0) JOptionPane.showMessageDialog(owner,"No Continuous Variable selected!","Warning",JOptionPane.ERROR_MESSAGE);
		
	}
	
	public Overviewer getOverview() {
		return over;
	}
	
	/**
	 * A plot frame passes its overview rectangles and panel to the overviewer. Any other frame, or
	 * none, gets two null rectangles and no panel.
	 */
	public void setOver() {
		
			try {
			SavePrintIntFrame sfp = (SavePrintIntFrame)dkp.getSelectedFrame();
			PlotPanel pp = (PlotPanel)sfp.pan2;
			over.setRects(pp.getRectForOverview(),pp);	
				
			}
			catch(Exception e) {
				
				Rectangle[] r = new Rectangle[2];
				over.setRects(r,null);
				
			}
		
	}

	public void setSelContVar(int c) {
		selectedComboBox = c;
	}
	
public int getSelContVar() {
	return selectedComboBox;
	}



/**
 * Fills the weight combo box with a blank entry, then all continuous names, then all ordinal
 * names. setContOrdNames must build its list in the same order so that a combo index picks the
 * same variable. For example, variables A(cont), B(cat), C(ord), D(cont) give " ", A, D, C.
 */
public static void getContOrdVarNames(LDataSet dat,JComboBox box) {

	// getContvarnames
	if(dat == null) {String[] s = new String[1]; s[0] = " "; box.setModel(new DefaultComboBoxModel(s)); return;}
	Vector contvarnames = new Vector();
	Vector ordvarnames = new Vector();
	Vector contordvars = new Vector();
	for(int i = 0; i < dat.getAnzVars(); i++) {
		Variable v = dat.getVar(i);
		if(dat.getVarType(i)==2)
			contvarnames.addElement(v.getName());
		if(dat.getVarType(i)==1)
			ordvarnames.addElement(v.getName());
	}

	
	for(int i = 0; i < contvarnames.size(); i++)
			contordvars.addElement(contvarnames.elementAt(i));
	for(int i = 0; i < ordvarnames.size(); i++)
			contordvars.addElement(ordvarnames.elementAt(i));
	contordvars.insertElementAt(" ",0);
	box.setModel(new DefaultComboBoxModel(contordvars));
	box.setSelectedIndex(dat.getSelContVar());
}



/**
 * Maps the combo index back to a variable using the order of getContOrdVarNames. In the example
 * above, index 3 selects C. Index 0, the blank entry, clears the weight variable.
 */
public static void setContOrdNames(LDataSet dat,int sel) {

	// getContvarnames
	if(dat == null) return;
	if(sel==0) {dat.setSelContVar(0); dat.cv = null; return;}
	Vector contvars = new Vector();
	Vector ordvars = new Vector();
	Vector contordvars = new Vector();

	for(int i = 0; i < dat.getAnzVars(); i++) {
		Variable v = dat.getVar(i);
		if(dat.getVarType(i)==2)
			contvars.addElement(v);
		if(dat.getVarType(i)==1)
			ordvars.addElement(v);
	}
	
	for(int i = 0; i < contvars.size(); i++)
			contordvars.addElement(contvars.elementAt(i));
	for(int i = 0; i < ordvars.size(); i++)
			contordvars.addElement(ordvars.elementAt(i));
	contordvars.insertElementAt(" ",0);
	dat.setSelContVar(sel);
	dat.cv = (Variable)contordvars.elementAt(sel);
		
}//################# Start of Methods for the DatasetFrame

	/**
	 * Each close method removes its frame from the desktop and clears its visibility flag;
	 * owner.updLabels then refreshes the labels that show which frames are open.
	 */
	public void closeDSFrame() {
		
		dkp.remove(fram);
		fram.setVisible(false);
		dkp.repaint();
		isDSFrameVisible = false;
		owner.updLabels();
		
	}
	/**
	 * Re-adds the frame to the desktop because closeDSFrame removed it; already-visible frames are
	 * left as they are.
	 */
	public void openDSFrame() {
		
		if(fram.isVisible()) return;
		dkp.add(fram);
		fram.setVisible(true);
		isDSFrameVisible = true;
		owner.updLabels();
		
	}
	public void openOverview() {

		if(over.isVisible()) return;
		dkp.add(over);
		over.setVisible(true);
		isOverviewVisible = true;
		owner.updLabels();

	}

	public void closeOverview() {

		dkp.remove(over);
		over.setVisible(false);
		dkp.repaint();
		isOverviewVisible = false;
		owner.updLabels();

	}
	public void closeImageFrame() {
		
		dkp.remove(mif);
		mif.setVisible(false);
		dkp.repaint();
		isImageFrameVisible = false;
		owner.updLabels();

	}

	public void openImageFrame() {
		
		if(mif.isVisible()) return;
		mif.setVisible(true);
		isImageFrameVisible = true;
		owner.updLabels();

	}	

	public void closeMapFrame() {
		
		dkp.remove(mf);
		mf.setVisible(false);
		dkp.repaint();
		isMapFrameVisible = false;
		owner.updLabels();
		
	}

	public void openMapFrame() {
		
		if(mf.isVisible()) return;
		mf.setVisible(true);
		isMapFrameVisible = true;
		owner.updLabels();
		
	}
	public void closeLayoutFrame() {
		
		dkp.remove(laf);
		laf.setVisible(false);
		dkp.repaint();
		isLayoutFrameVisible = false;
		owner.updLabels();

	}

	public void openLayoutFrame() {
		
		if(laf.isVisible()) return;
		laf.setVisible(true);
		isLayoutFrameVisible = true;
		owner.updLabels();

	}

/**
 * Registers the new layout, then appends the continuous variables it returns so they appear as
 * ordinary columns.
 */
public void makeLayout(LayoutCreator lay) {
		
		Layout la = lay.createLayout();
		addLayout(la);
		
		ContinuousVariable[] vars = la.retVars();
		
		for(int i = 0; i < vars.length; i++)
			addVariable(vars[i]);
		
}




/**
 * Writes a tab-separated table with a header row followed by one line per case, and returns false
 * if anything fails. A column that belongs to a layout gets its tag, such as "$ax10$", put before
 * its name so prepareLayouts can rebuild the layout after reading.
 */
public boolean save(String filename) {
	
	try {
	BufferedWriter out = new BufferedWriter(new FileWriter(filename));
	String s = "";
	// setGen(-1) runs only on continuous variables; for other types the cast throws and the call
	// is skipped.
	try {
	((ContinuousVariable)vars[0]).setGen(-1);
	}
	catch(Exception eee){}
	String st = makeLayoutString(vars[0]);
	if(st!=null)
    s = st+ vars[0].getName();
	else
		s = vars[0].getName();
	for(int i = 1; i < vars.length; i++) {
		try {
		((ContinuousVariable)vars[i]).setGen(-1);
		}
		catch(Exception eee){}
		st = makeLayoutString(vars[i]);
		if(st!=null)
			s += "\t"+st+vars[i].getName();
		else
			s += "\t"+vars[i].getName();
	}
	out.write(s.replace(' ','_')+"\n"); // names are read back as whitespace-separated tokens
	// Each value comes from getTextualRepresentation, row by row, in the same column order as the
	// header.
	for(int i = 0; i < vars[0].getCount(); i++) {
		s = vars[0].getTextualRepresentation(i);
		for(int j = 1; j < vars.length; j++) {
			s += "\t" + vars[j].getTextualRepresentation(i);
		}
		out.write(s+"\n");
	}
	out.close();
	
	return true;
	}
	catch(Exception e) {
		System.out.println(""+e.toString());
	return false;
	}
}


// variable names of the form $<kind><nr>$<name> are collected into layouts

public void prepareLayouts() {

	Hashtable hash = new Hashtable();
	
	for(int i = 0; i < vars.length; i++) {
		String varName = vars[i].getName();
		int z1 = varName.indexOf("$");
		int z2 = varName.lastIndexOf("$");
		
		// Needs two distinct $ signs; names with none or one are left unchanged.
		if(z1 != -1 && z2 != -1 && z1 != z2) {
		 String nr = varName.substring(z1+4,z2);
		 String kind = varName.substring(z1+1,z1+4);
		 vars[i].name = varName.substring(z2+1,varName.length());
		 
		 ContinuousVariable conti = null;
		 boolean t = false;
		 
		 // Continuous variables are used as they are and ordinal ones are converted, so both can
		 // serve as layout coordinates.
		 try {
			conti = (ContinuousVariable)vars[i];
			t = true;
		 }
		 catch(Exception ee) {}
		 
		 try {
			conti = ((OrdinalVariable)vars[i]).convertToCont();
			t  = true;
		 }
		 catch(Exception ee) {}

		 if(!t) return;
		 
		 // The first variable seen for a given nr creates the Layout; later ones fill in its
		 // remaining axis variables.
		 if(hash.containsKey(nr)) {
			 
			 if(kind.equals("ax1")) {
			   Layout l = (Layout)hash.get(nr);
				 l.setX1(conti);
			 } 
			 if(kind.equals("ax2")) {
				   Layout l = (Layout)hash.get(nr);
					 l.setX2(conti);
				 } 
			 if(kind.equals("ay1")) {
				   Layout l = (Layout)hash.get(nr);
					 l.setY1(conti);
				 } 
			 if(kind.equals("ay2")) {
				   Layout l = (Layout)hash.get(nr);
					 l.setY2(conti);
				 } 
			 
		 }
		 else {
			 Layout l = new Layout();
			 if(kind.equals("ax1")) {
				 l.setX1(conti);
			 } 
			 if(kind.equals("ax2")) {
				 l.setX2(conti);
			 } 
			 if(kind.equals("ay1")) {
				 l.setY1(conti);
			 } 
			 if(kind.equals("ay2")) {
				 l.setY2(conti);
			 } 
			 hash.put(nr,l);
		 }
		 // the transfer points that save writes
		 Layout tl = (Layout)hash.get(nr);
		 if(kind.equals("tx1")) tl.setTx1(conti);
		 if(kind.equals("ty1")) tl.setTy1(conti);
		 if(kind.equals("tx2")) tl.setTx2(conti);
		 if(kind.equals("ty2")) tl.setTy2(conti);
		}
		
	}
	
	Enumeration enumeration = hash.keys();
	
	// Sets the transfer point count to 1 when tx1 and ty1 are present, and to 2 when tx2 and ty2
	// are present as well. Only layouts flagged vollst are registered. Hashtable key order is
	// unspecified, so layouts may be added in a different order from their nr values.
	while(enumeration.hasMoreElements()) {
		Layout l = (Layout)hash.get(enumeration.nextElement());
		if(l.getTx1()!=null && l.getTy1()!=null) l.setTransferPoints(l.getTx2()!=null && l.getTy2()!=null ? 2 : 1);
		if(l.vollst)
			addLayout(l);		
	}
	

	// Rebuilds the data set frame at its old position so the shortened names are shown.
	Point p = fram.getLocation();
	dkp.remove(fram);
	fram.setVisible(false);
	fram.dispose();
	
	// create a new set up
	
	fram = new DataSetFrame(this);
  sel.addSelectionListener(fram);
  fram.setLocation(p);
	dkp.add(fram,0);

	
}



/**
 * Runs the name parsing of prepareLayouts on a sample string and prints each part. For
 * "$ax1777$hallo" it prints "777", "ax1" and "hallo".
 */
public static void main(String[] args) {
	
	String s = "$ax1777$hallo";
	System.out.println(s);
	int z1 = s.indexOf("$");
	int z2 = s.lastIndexOf("$");
	String nr = s.substring(z1+4,z2);
	System.out.println(nr);
	nr = s.substring(z1+1,z1+4);
	System.out.println(nr);
	nr = s.substring(z2+1,s.length());
	System.out.println(nr);
	
}


/**
 * Returns the tag for the first layout role whose variable has the same id as v, using the
 * layout's array position as the number. Transfer-point roles are checked only up to the layout's
 * transfer point count. Variables outside every layout give null.
 */
public String makeLayoutString(Variable v) {
	
	if(layouts == null) return null;
	if(layouts.length == 0) return null;
	
	for(int i = 0; i < layouts.length; i++) {
		if(v.getID()==layouts[i].getX1().getID())
			return ("$ax1"+i+"$");
		if(v.getID()==layouts[i].getY1().getID())
			return ("$ay1"+i+"$");
		if(v.getID()==layouts[i].getX2().getID())
			return ("$ax2"+i+"$");
		if(v.getID()==layouts[i].getY2().getID())
			return ("$ay2"+i+"$");
		if(layouts[i].getTransferPoints() > 0) {
			if(v.getID()==layouts[i].getTx1().getID())
				return ("$tx1"+i+"$");
			if(v.getID()==layouts[i].getTy1().getID())
				return ("$ty1"+i+"$");
			
		}
		if(layouts[i].getTransferPoints() > 1) {
			if(v.getID()==layouts[i].getTx2().getID())
				return ("$tx2"+i+"$");
			if(v.getID()==layouts[i].getTy2().getID())
				return ("$ty2"+i+"$");
			
		}
		
			
	}
	
	return null;
	
}


/**
 * Opens a 3D flow frame, passing the current weight variable converted to continuous. Note that
 * the constructor takes the coordinates in the order x1, y1, x2, y2, z1, z2.
 */
public void createFlow3DFrame(CategorialVariable n1, CategorialVariable n2, ContinuousVariable x1, ContinuousVariable y1, ContinuousVariable z1,
		                      ContinuousVariable x2, ContinuousVariable y2, ContinuousVariable z2) {
	
	Flower3DFrame ff = new Flower3DFrame(this,n1,n2,x1,y1,x2,y2,z1,z2,Utils.makeCont(cv));
	ff.show();
	
}

public Vector getMenuItems() {
	return menuItems;
}

public void setMenuItems(Vector menuItems) {
	this.menuItems = menuItems;
}




} // end of class LDataSet
