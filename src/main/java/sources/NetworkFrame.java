/*
 * Builds the main window: a desktop pane holding the internal frames of at most one loaded data
 * set, a menu bar, a default-weight combo box at the top, and a status line with a progress bar at
 * the bottom. Each menu entry carries an action command that actionPerformed dispatches, mostly to
 * the LDataSet in dat. While dat is null, only open, props and exit do anything. After each
 * command, setThingsEnabled switches entries on or off by the three groups needData, needVars and
 * needPlot, and the data set calls back into the public methods here to refresh toggles, labels,
 * the Window menu and progress. Colours, folders and look and feel are read from a properties file
 * before the menus are built, and are written back whenever setProps applies new values.
 */
package sources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import sources.graphics.PlotPanel;
import sources.gui.LayoutBuilder;
import sources.gui.LayoutDialog2;
import sources.gui.PreviewImage;
import sources.gui.PropFrame;
import sources.gui.SavePrintIntFrame;
import sources.gui.StartWindow;

/**
 * The main window of VanGogh: a desktop for the frames of one data set and
 * the menus that reach every job.
 */
public class NetworkFrame extends JFrame implements ActionListener {

	/**
	 * Compared after lower-casing os.name, so a value such as "Mac OS X" gives true.
	 */
	public boolean macos = System.getProperty("os.name").toLowerCase().startsWith("mac");

	/**
	 * The single open data set: null until openDataSet succeeds, and replaced rather than merged
	 * by each later open.
	 */
	public LDataSet dat = null;
	/**
	 * Holds every internal frame of the data set; openDataSet empties it before loading the next
	 * one, and setThingsEnabled asks it for the selected frame.
	 */
	public JDesktopPane desktop = new JDesktopPane();

	// settings, kept in a properties file in the user's home folder
	File propFile = new File(System.getProperty("user.home"), ".vangogh.properties");
	/**
	 * Defaults for the plot colours; loadProps may overwrite them before the constructor builds
	 * the menus, and setProps replaces them and passes them on to the data set.
	 */
	public Color foreColor = Color.black;
	public Color bgrColor = Color.white;
	public Color selColor = Color.red;
	public Color mapColor = Color.gray;
	/**
	 * dsDir is the folder the open and save choosers start in; both folders are handed to the data
	 * set by setProperties.
	 */
	public String homeDir = System.getProperty("user.home");
	public String dsDir = System.getProperty("user.dir");
	/**
	 * Class name of the current look and feel, kept so saveProps can store it; loadProps may
	 * replace it before the constructor applies it with setLAF.
	 */
	String laf = UIManager.getLookAndFeel().getClass().getName();

	/**
	 * startProgress and endProgress switch this between a loading note and a single space.
	 */
	JLabel status = new JLabel(" ");
	/**
	 * startProgress makes it indeterminate and endProgress stops that.
	 */
	JProgressBar progress = new JProgressBar();
	/**
	 * Lists the variable names chosen by LDataSet.getContOrdVarNames; the chosen index goes to
	 * LDataSet.setContOrdNames, and the test sees it as the weight of new plots.
	 */
	JComboBox weightBox = new JComboBox();

	/**
	 * Rebuilt from the data set's menu items by updateWindowMenu; it is the sixth menu added to
	 * the bar (index 5), which the test relies on.
	 */
	JMenu windowMenu = new JMenu("Window");
	/**
	 * Hold one entry per imported map or image file name, added by fastupdmap and fastupdima and
	 * cleared when another data set opens.
	 */
	JMenu recentMaps = new JMenu("Recent Maps");
	JMenu recentImages = new JMenu("Recent Images");
	/**
	 * Kept so setUndoable can enable them by the selectioner's undo and redo state; they belong to
	 * no enable group.
	 */
	JMenuItem undo, redo;
	/**
	 * Radio entry i sends command "mode" + i; setToggle checks the one whose index equals
	 * dat.selectionState.
	 */
	JRadioButtonMenuItem[] selModes = new JRadioButtonMenuItem[5];
	/**
	 * Entry i sends "cursor" + i to setactualCursor; showCursorMode matches them to the data set's
	 * four cursor objects in the same order.
	 */
	JRadioButtonMenuItem[] cursorModes = new JRadioButtonMenuItem[4];
	/**
	 * Each shows whether a data-set panel is visible; updLabels sets their enabled and checked
	 * state from the data set's flags.
	 */
	JCheckBoxMenuItem dsFrameItem, overviewItem, mapFrameItem, imageFrameItem, layoutFrameItem;

	// what needs a data set, selected variables or an active plot
	Vector needData = new Vector();
	/**
	 * Enabled by setThingsEnabled only while at least one variable is selected.
	 */
	Vector needVars = new Vector();
	/**
	 * Enabled by setThingsEnabled only while the desktop's selected frame is a SavePrintIntFrame.
	 */
	Vector needPlot = new Vector();

	/**
	 * Order matters. loadProps runs first, so the stored look and feel is in place before the
	 * menus and panels below are built. setThingsEnabled and updLabels at the end disable
	 * everything that needs a data set, since dat is still null.
	 */
	public NetworkFrame() {
		super("VanGogh");
		loadProps();
		setLAF(laf);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JMenuBar bar = new JMenuBar();

		JMenu file = new JMenu("File");
		// item registers the entry with this frame as listener; a null group keeps it out of every
		// enable group, as for Open, Properties and Exit.
		item(file, "Open Data Set...", "open", null);
		item(file, "Save Data Set...", "saveds", needData);
		item(file, "Save...", "save", needData);
		item(file, "Print...", "print", needData);
		file.addSeparator();
		item(file, "Import Map...", "importmap", needData);
		// The recent-file submenus join needData by hand, because item only groups the entries it
		// makes itself.
		file.add(recentMaps);
		needData.addElement(recentMaps);
		item(file, "Import Image...", "importimage", needData);
		file.add(recentImages);
		needData.addElement(recentImages);
		file.addSeparator();
		item(file, "Properties...", "props", null);
		item(file, "Exit", "exit", null);
		bar.add(file);

		JMenu edit = new JMenu("Edit");
		// Undo and Redo join no group; setUndoable enables them from the selectioner's state.
		undo = item(edit, "Undo", "undo", null);
		redo = item(edit, "Redo", "redo", null);
		edit.addSeparator();
		item(edit, "Select All", "selectall", needData);
		item(edit, "Invert Selection", "invert", needData);
		edit.addSeparator();
		// The order fixes the number after "mode" in the command, which actionPerformed passes to
		// setSelectionState: Replace is 0, Subtract is 4.
		String[] modes = {"Replace", "Add", "Intersect", "Xor", "Subtract"};
		// One ButtonGroup per block keeps a single mode and a single cursor checked; the first
		// entry of each starts selected, and radio adds every entry to needData.
		ButtonGroup bg = new ButtonGroup();
		for (int i = 0; i < modes.length; i++) {
			selModes[i] = new JRadioButtonMenuItem(modes[i], i == 0);
			radio(edit, selModes[i], "mode" + i, bg);
		}
		edit.addSeparator();
		// The order must match the cursor array in showCursorMode: Select 0, Zoom In 1, Zoom Out
		// 2, Query 3.
		String[] cursors = {"Select", "Zoom In", "Zoom Out", "Query"};
		bg = new ButtonGroup();
		for (int i = 0; i < cursors.length; i++) {
			cursorModes[i] = new JRadioButtonMenuItem(cursors[i], i == 0);
			radio(edit, cursorModes[i], "cursor" + i, bg);
		}
		edit.addSeparator();
		item(edit, "Sort Up", "sortup", needData);
		item(edit, "Sort Down", "sortdown", needData);
		// Group acts on a plot, so it waits until a SavePrintIntFrame is the desktop's selected
		// frame.
		item(edit, "Group", "group", needPlot);
		item(edit, "Delete Variables", "delete", needVars);
		bar.add(edit);

		JMenu plot = new JMenu("Plot");
		item(plot, "Variable Frames", "varframes", needVars);
		plot.addSeparator();
		item(plot, "Bar Charts", "barcharts", needVars);
		item(plot, "Mosaic Plot", "mosaic", needVars);
		item(plot, "Dot Plots", "dotplots", needVars);
		item(plot, "Histograms", "histograms", needVars);
		item(plot, "Scatterplots", "scatter", needVars);
		item(plot, "Parallel Coordinates", "pc", needVars);
		item(plot, "Symmetry Diagram", "sym", needVars);
		item(plot, "Node Symmetry Diagram", "npc", needVars);
		item(plot, "Maps", "maps", needVars);
		plot.addSeparator();
		item(plot, "Flow Diagram...", "flow", needData);
		item(plot, "3D Flow Diagram", "flow3d", needVars);
		bar.add(plot);

		JMenu tools = new JMenu("Tools");
		item(tools, "Create Layout...", "createlayout", needData);
		item(tools, "Build Layout...", "buildlayout", needData);
		tools.addSeparator();
		item(tools, "Simplify Map...", "simplify", needData);
		item(tools, "Non-continuous Cartogram", "cartogram", needVars);
		bar.add(tools);

		JMenu view = new JMenu("View");
		// The View toggles join no group; updLabels enables them, the map, image and layout ones
		// only when the data set holds such content.
		dsFrameItem = check(view, "Data Set Frame", "dsframe");
		overviewItem = check(view, "Overview", "overview");
		mapFrameItem = check(view, "Map Panel", "mapframe");
		imageFrameItem = check(view, "Image Panel", "imageframe");
		layoutFrameItem = check(view, "Layout Panel", "layoutframe");
		view.addSeparator();
		item(view, "Arrange Next", "arrangenext", needData);
		item(view, "Arrange Cascade", "arrangecascade", needData);
		bar.add(view);

		bar.add(windowMenu);
		setJMenuBar(bar);

		// The label and box sit in the WEST of the north panel, so the box keeps its preferred
		// width instead of stretching across the window.
		JPanel top = new JPanel(new BorderLayout());
		top.add(new JLabel(" Default Weight: "), BorderLayout.WEST);
		top.add(weightBox, BorderLayout.CENTER);
		JPanel north = new JPanel(new BorderLayout());
		north.add(top, BorderLayout.WEST);
		// Called here with null, since no data set exists yet; openDataSet calls it again with the
		// loaded one.
		needData.addElement(weightBox);
		LDataSet.getContOrdVarNames(null, weightBox);
		weightBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A negative index, which the box reports when nothing is selected, is not passed
				// on.
				if (weightBox.getSelectedIndex() >= 0) LDataSet.setContOrdNames(dat, weightBox.getSelectedIndex());
			}
		});

		JPanel south = new JPanel(new BorderLayout());
		south.add(status, BorderLayout.CENTER);
		south.add(progress, BorderLayout.EAST);

		desktop.setBackground(new Color(153, 153, 204));
		getContentPane().add(north, BorderLayout.NORTH);
		getContentPane().add(desktop, BorderLayout.CENTER);
		getContentPane().add(south, BorderLayout.SOUTH);

		setSize(new Dimension(1000, 750));
		// With dat still null, these disable every grouped entry, Undo, Redo and the View toggles.
		setThingsEnabled();
		updLabels();
	}

	/**
	 * Creates a menu entry whose action command routes it through actionPerformed. With a non-null
	 * group, the entry is enabled and disabled together with that group. It returns the entry so
	 * callers can keep it, as for Undo and Redo.
	 */
	JMenuItem item(JMenu menu, String text, String command, Vector group) {
		JMenuItem it = new JMenuItem(text);
		it.setActionCommand(command);
		it.addActionListener(this);
		menu.add(it);
		if (group != null) group.addElement(it);
		return it;
	}

	/**
	 * Unlike item, this puts every radio entry into needData, as modes and cursors act on the open
	 * data set.
	 */
	void radio(JMenu menu, JRadioButtonMenuItem it, String command, ButtonGroup bg) {
		bg.add(it);
		it.setActionCommand(command);
		it.addActionListener(this);
		menu.add(it);
		needData.addElement(it);
	}

	/**
	 * Check entries join no group; their state is kept by updLabels.
	 */
	JCheckBoxMenuItem check(JMenu menu, String text, String command) {
		JCheckBoxMenuItem it = new JCheckBoxMenuItem(text);
		it.setActionCommand(command);
		it.addActionListener(this);
		menu.add(it);
		return it;
	}

	/**
	 * Dispatches on the action command through a chain of independent ifs. Open, Properties and
	 * Exit work without data; any other command returns early while dat is null. Otherwise the
	 * chain ends in setThingsEnabled, so the groups follow the new selection or active frame.
	 */
	public void actionPerformed(ActionEvent e) {
		String c = e.getActionCommand();

		if (c.equals("open")) openDataSet();
		if (c.equals("props")) new PropFrame(this, bgrColor, foreColor, selColor, mapColor, homeDir, dsDir, "En").show();
		if (c.equals("exit")) System.exit(0);
		if (dat == null) return;

		if (c.equals("saveds")) saveDataSet();
		if (c.equals("save")) dat.save(this);
		if (c.equals("print")) dat.print();
		if (c.equals("importmap")) dat.importMap(this);
		if (c.equals("importimage")) dat.importImage(this);

		if (c.equals("undo")) dat.getSelectioner().undo();
		if (c.equals("redo")) dat.getSelectioner().redo();
		if (c.equals("selectall")) dat.selectAll();
		if (c.equals("invert")) dat.getSelectioner().toggle();
		// The number after the prefix is the index set by the constructor's loops: "mode3" passes
		// 3 (Xor), and "cursor1" passes 1 (Zoom In).
		if (c.startsWith("mode")) dat.setSelectionState(Integer.parseInt(c.substring(4)));
		if (c.startsWith("cursor")) dat.setactualCursor(Integer.parseInt(c.substring(6)));
		if (c.equals("sortup")) dat.sort(true);
		if (c.equals("sortdown")) dat.sort(false);
		if (c.equals("group")) dat.group();
		if (c.equals("delete")) dat.delete();

		if (c.equals("varframes")) dat.varFramesopen();
		if (c.equals("barcharts")) dat.showBarcharts();
		if (c.equals("mosaic")) dat.showMosaic();
		if (c.equals("dotplots")) dat.showDotPlots();
		if (c.equals("histograms")) dat.showHistograms();
		if (c.equals("scatter")) dat.showScatterPlot();
		if (c.equals("pc")) dat.showPC();
		if (c.equals("sym")) dat.showSymDiagrams();
		if (c.equals("npc")) dat.showNPC();
		if (c.equals("maps")) dat.showmaps();
		if (c.equals("flow")) dat.flowOption();
		if (c.equals("flow3d")) flow3D();

		if (c.equals("createlayout"))
			new LayoutDialog2(this, true, dat, "sources.layouts.CircleLayout sources.layouts.OptimizedCircleLayout sources.layouts.RandomLayout").show();
		if (c.equals("buildlayout")) new LayoutBuilder(this, true, dat).show();
		if (c.equals("simplify")) simplifyMap();
		if (c.equals("cartogram")) dat.makeNonContinuousCartogram();

		// A check entry has already flipped when its event arrives, so isSelected gives the state
		// the user asked for and picks open or close.
		if (c.equals("dsframe")) {
			if (dsFrameItem.isSelected()) dat.openDSFrame();
			else dat.closeDSFrame();
		}
		if (c.equals("overview")) {
			if (overviewItem.isSelected()) dat.openOverview();
			else dat.closeOverview();
		}
		if (c.equals("mapframe")) {
			if (mapFrameItem.isSelected()) dat.openMapFrame();
			else dat.closeMapFrame();
		}
		if (c.equals("imageframe")) {
			if (imageFrameItem.isSelected()) dat.openImageFrame();
			else dat.closeImageFrame();
		}
		if (c.equals("layoutframe")) {
			if (layoutFrameItem.isSelected()) dat.openLayoutFrame();
			else dat.closeLayoutFrame();
		}
		if (c.equals("arrangenext")) Utils.arrangeDesktopNext(desktop);
		if (c.equals("arrangecascade")) Utils.arrangeDesktopCascade(desktop);

		// Runs after every data command, so the groups follow changes such as deleted variables or
		// a newly selected plot.
		setThingsEnabled();
	}

	//################### Data set ###############################

	public void openDataSet() {
		// The chooser starts in dsDir; on approval the absolute path goes to openDataSet(String),
		// while Cancel changes nothing.
		PreviewImage pre = new PreviewImage(0);
		JFileChooser c = new PreviewFileChooser(null, pre);
		c.setAccessory(pre);
		c.setCurrentDirectory(new File(dsDir));
		if (c.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) openDataSet(c.getSelectedFile().getAbsolutePath());
	}

	/**
	 * Checks the file before touching the current data set, so a rejected file keeps the old one
	 * and only shows an error dialog, as the tests check for an image and for a names-only file.
	 * On success it clears the desktop, loads, pushes the current properties, and then brings
	 * every menu in line with the new data set; those later calls need dat to be set.
	 */
	public void openDataSet(String name) {
		if (!Utils.isDataSetFile(new File(name), null)) {
			JOptionPane.showMessageDialog(this, name + " is no VanGogh data set!", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// one data set at a time
		desktop.removeAll();
		// Repaints so the removed frames disappear before the new data set adds its own.
		desktop.repaint();
		dat = LDataSet.createDataSetfromFile(name, desktop, this);
		// The loaded set gets the colours and folders now in effect, including any changed in the
		// properties dialog.
		dat.setProperties(foreColor, bgrColor, selColor, mapColor, homeDir, dsDir);
		dat.prepareLayouts();
		// The recent lists hold the previous data set's imports, so they start empty.
		recentMaps.removeAll();
		recentImages.removeAll();
		setTitle("VanGogh - " + name);
		LDataSet.getContOrdVarNames(dat, weightBox);
		setThingsEnabled();
		updLabels();
		updateWindowMenu();
		// setToggle and showCursorMode make the Edit menu's radio entries match the new data set;
		// the test checks this after leaving Zoom In checked.
		setToggle();
		showCursorMode();
	}

	// the Edit menu shows the data set's cursor mode
	void showCursorMode() {
		// The four cursors follow the order of the Edit menu's cursor entries. actualCursor is
		// compared by identity, and if it matches none of them, no entry changes.
		Cursor[] cursors = {dat.selCursor, dat.zoomInCursor, dat.zoomOutCursor, dat.queryCursor};
		for (int i = 0; i < cursors.length; i++) if (dat.actualCursor == cursors[i]) cursorModes[i].setSelected(true);
	}

	public void saveDataSet() {
		JFileChooser c = new JFileChooser();
		c.setCurrentDirectory(new File(dsDir));
		// The error shows only when the user approved and dat.save returned false; &&
		// short-circuits, so cancelling never saves.
		if (c.showSaveDialog(this) == JFileChooser.APPROVE_OPTION && !dat.save(c.getSelectedFile().getAbsolutePath()))
			JOptionPane.showMessageDialog(this, "Not possible!", "Error", JOptionPane.ERROR_MESSAGE);
	}

	// the first two categorial/ordinal and the first six continuous/ordinal selected variables
	public void flow3D() {
		boolean[] b = dat.getSelectedVars();
		Vector cats = new Vector();
		Vector conts = new Vector();
		// Walks the variables in order. A type-2 variable never counts as categorial and a type-0
		// one never as continuous, so an ordinal (type 1) variable can fill both lists. For
		// example, selected types 0,1,2,2,2,2,2 give the first two as cats and the last six as
		// conts, with the type-1 variable in both.
		for (int i = 0; i < b.length; i++) {
			if (b[i] && dat.getVarType(i) != 2 && cats.size() < 2) cats.addElement(Utils.makeCat(dat.getVar(i)));
			if (b[i] && dat.getVarType(i) != 0 && conts.size() < 6) conts.addElement(Utils.makeCont(dat.getVar(i)));
		}
		// Fewer than two or six stops with a warning; further selected variables beyond those
		// counts are ignored.
		if (cats.size() < 2 || conts.size() < 6) {
			JOptionPane.showMessageDialog(this, "Select two categorial and six continuous Variables!", "Warning", JOptionPane.ERROR_MESSAGE);
			return;
		}
		dat.createFlow3DFrame((CategorialVariable) cats.elementAt(0), (CategorialVariable) cats.elementAt(1),
				(ContinuousVariable) conts.elementAt(0), (ContinuousVariable) conts.elementAt(1), (ContinuousVariable) conts.elementAt(2),
				(ContinuousVariable) conts.elementAt(3), (ContinuousVariable) conts.elementAt(4), (ContinuousVariable) conts.elementAt(5));
	}

	// eps, n and the method of MapAlgos.easeAlgo
	public void simplifyMap() {
		// Only a data set with an imported map can be simplified; ismap is the same flag updLabels
		// uses for the Map Panel entry.
		if (!dat.ismap) {
			JOptionPane.showMessageDialog(this, "No Map imported!", "Warning", JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The dialog starts at 1.0 and 2; the method index, 0 for n-th Point and 1 for
		// Douglas-Peucker, is passed as the third argument.
		JTextField eps = new JTextField("1.0");
		JTextField n = new JTextField("2");
		JComboBox art = new JComboBox(new String[] {"n-th Point", "Douglas-Peucker"});
		JPanel p = new JPanel(new GridLayout(3, 2));
		p.add(new JLabel("Epsilon:"));
		p.add(eps);
		p.add(new JLabel("n:"));
		p.add(n);
		p.add(new JLabel("Method:"));
		p.add(art);
		// Any answer but OK, including closing the dialog, cancels.
		if (JOptionPane.showConfirmDialog(this, p, "Simplify Map", JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) return;
		try {
			// Both fields are parsed before the call, so text such as "abc" in either one throws
			// NumberFormatException and ends in the same message with the map unchanged.
			dat.makeNPointMapAlgorithm(Double.parseDouble(eps.getText()), Integer.parseInt(n.getText()), art.getSelectedIndex());
		} catch (NumberFormatException ee) {
			JOptionPane.showMessageDialog(this, "Not a number!", "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	//################### Callbacks of LDataSet and its helpers ###############################

	public void setThingsEnabled() {
		// vars becomes true if any entry of the selection array is true; with no data set it stays
		// false.
		boolean vars = false;
		if (dat != null) {
			boolean[] b = dat.getSelectedVars();
			for (int i = 0; i < b.length; i++) vars = vars || b[i];
		}
		// The plot flag also needs dat, so Group stays off before a load even if a frame is
		// selected.
		boolean plot = dat != null && desktop.getSelectedFrame() instanceof SavePrintIntFrame;
		enable(needData, dat != null);
		enable(needVars, vars);
		enable(needPlot, plot);
		setUndoable();
	}

	/**
	 * Casts each entry to JComponent; the groups hold menu items, the recent submenus and the
	 * weight box.
	 */
	void enable(Vector v, boolean b) {
		for (int i = 0; i < v.size(); i++) ((JComponent) v.elementAt(i)).setEnabled(b);
	}

	public void setUndoable() {
		// Both entries depend on dat; with none loaded, both are disabled.
		undo.setEnabled(dat != null && dat.getSelectioner().undoposs());
		redo.setEnabled(dat != null && dat.getSelectioner().redoposs());
	}

	// shows the selection mode after Shift changed it
	public void setToggle() {
		// Entry i is checked when i equals the data set's selectionState.
		for (int i = 0; i < selModes.length; i++) selModes[i].setSelected(dat != null && dat.selectionState == i);
	}

	/**
	 * Enabled state comes from what the data set holds (map, image, layout) and checked state from
	 * which panels it shows; both are false without data.
	 */
	public void updLabels() {
		dsFrameItem.setEnabled(dat != null);
		overviewItem.setEnabled(dat != null);
		mapFrameItem.setEnabled(dat != null && dat.ismap);
		imageFrameItem.setEnabled(dat != null && dat.isima);
		layoutFrameItem.setEnabled(dat != null && dat.islayout);
		dsFrameItem.setSelected(dat != null && dat.isDSFrameVisible);
		overviewItem.setSelected(dat != null && dat.isOverviewVisible);
		mapFrameItem.setSelected(dat != null && dat.isMapFrameVisible);
		imageFrameItem.setSelected(dat != null && dat.isImageFrameVisible);
		layoutFrameItem.setSelected(dat != null && dat.isLayoutFrameVisible);
	}

	/**
	 * Replaces, rather than appends to, the Window entries with the data set's current list; it
	 * needs dat to be non-null.
	 */
	public void updateWindowMenu() {
		windowMenu.removeAll();
		Vector v = dat.getMenuItems();
		for (int i = 0; i < v.size(); i++) windowMenu.add((JMenuItem) v.elementAt(i));
	}

	public void startProgress() {
		status.setText("Loading...");
		progress.setIndeterminate(true);
	}

	public void endProgress() {
		status.setText(" ");
		progress.setIndeterminate(false);
	}

	/**
	 * Called with a file name after a map import; the recent entry later reimports it without a
	 * dialog.
	 */
	public void fastupdmap(String name) {
		recent(recentMaps, name, true);
	}

	public void fastupdima(String name) {
		recent(recentImages, name, false);
	}

	/**
	 * A name already listed, compared by exact text, is not added twice. The new entry's listener
	 * reads dat when clicked, so it imports into whichever data set is open at that time.
	 */
	void recent(JMenu menu, final String name, final boolean isMap) {
		for (int i = 0; i < menu.getItemCount(); i++)
			if (menu.getItem(i).getText().equals(name)) return;
		JMenuItem it = new JMenuItem(name);
		it.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (isMap) dat.importMapWithoutDialog(name, NetworkFrame.this);
				else dat.importImageWithoutDialog(name);
			}
		});
		menu.add(it);
	}

	//################### Properties ###############################

	public void setProps(Color fore, Color bgr, Color sel, Color map, String home, String ds, String lang, String laf) {
		// Takes the values from the properties dialog: stores them, writes the file, applies the
		// look and feel, and, with a data set open, passes them on and redraws the plots.
		foreColor = fore;
		bgrColor = bgr;
		selColor = sel;
		mapColor = map;
		homeDir = home;
		dsDir = ds;
		this.laf = laf;
		// Saved before the look and feel is applied, so the file holds the new values even if
		// setLAF fails; setLAF only prints its exception.
		saveProps();
		setLAF(laf);
		if (dat != null) {
			dat.setProperties(foreColor, bgrColor, selColor, mapColor, homeDir, dsDir);
			showCursorMode();
			JInternalFrame[] f = desktop.getAllFrames(); // the open plots draw anew in the new colours
			for (int i = 0; i < f.length; i++)
				if (f[i] instanceof SavePrintIntFrame && ((SavePrintIntFrame) f[i]).pan2 instanceof PlotPanel) ((PlotPanel) ((SavePrintIntFrame) f[i]).pan2).update = true;
			desktop.repaint();
		}
	}

	/**
	 * Switches the look and feel and refreshes every existing window, so open dialogs and frames
	 * take it too; an unusable class name leaves the old look and prints the exception.
	 */
	public void setLAF(String className) {
		try {
			UIManager.setLookAndFeel(className);
			Window[] w = Window.getWindows();
			for (int i = 0; i < w.length; i++) SwingUtilities.updateComponentTreeUI(w[i]);
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	/**
	 * Each key falls back to the current field value, so a missing key keeps the default. Keys are
	 * read in order, so a value that does not parse stops the reading at that key. Colours are
	 * stored as getRGB ints: red is stored as -65536, and new Color(-65536) reads back as 255,0,0.
	 */
	void loadProps() {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(propFile)) {
			p.load(in);
			// no or a damaged file: the defaults stay
			foreColor = new Color(Integer.parseInt(p.getProperty("fore", "" + foreColor.getRGB())));
			bgrColor = new Color(Integer.parseInt(p.getProperty("bgr", "" + bgrColor.getRGB())));
			selColor = new Color(Integer.parseInt(p.getProperty("sel", "" + selColor.getRGB())));
			mapColor = new Color(Integer.parseInt(p.getProperty("map", "" + mapColor.getRGB())));
			homeDir = p.getProperty("home", homeDir);
			dsDir = p.getProperty("ds", dsDir);
			laf = p.getProperty("laf", laf);
		} catch (Exception e) {
		}
	}

	/**
	 * Writes every setting as a string, with colours as getRGB ints; a write failure is printed,
	 * and the settings stay in memory for this run.
	 */
	void saveProps() {
		Properties p = new Properties();
		p.setProperty("fore", "" + foreColor.getRGB());
		p.setProperty("bgr", "" + bgrColor.getRGB());
		p.setProperty("sel", "" + selColor.getRGB());
		p.setProperty("map", "" + mapColor.getRGB());
		p.setProperty("home", homeDir);
		p.setProperty("ds", dsDir);
		p.setProperty("laf", laf);
		try (FileOutputStream out = new FileOutputStream(propFile)) {
			p.store(out, "VanGogh");
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}

	/**
	 * Shows the start window, then builds and shows the main window as one task and waits for it
	 * to finish; the start window is hidden and disposed only once the main window is visible.
	 */
	public static void main(final String[] args) throws Exception {
		final StartWindow sw = new StartWindow(null, false);
		sw.show();
		sw.setProgress("Loading VanGogh...", 10);
		// the main window, and with it the look and feel of every window, is made on the event thread
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				NetworkFrame nf = new NetworkFrame();
				sw.setProgress("Loading VanGogh...", 50);
				nf.setVisible(true);
				sw.setVisible(false);
				sw.dispose();
				// Because the open happens inside the awaited task, the loaded data set is present
				// as soon as main returns, which the start test relies on.
				if (args.length > 0) nf.openDataSet(args[0]);
			}
		});
	}
}
