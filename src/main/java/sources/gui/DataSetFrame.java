/*
 * Shows one data set in an internal frame with four tabs placed on the left. Tab 0 lists one
 * toggle button per variable, above a grid of counts and a bar for the selected cases. The Maps,
 * Images and Layouts tabs start disabled and are enabled only when addPanel puts a panel into
 * them. buildit must run after dat is set: it creates the buttons, which serve both as list cells
 * (this frame is the renderer) and as drag sources, and upd calls it again to rebuild the list.
 * selectionChanged refreshes the selected count and the bar from the data set's selectioner.
 */
package sources.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import sources.CategorialVariable;
import sources.ContinuousVariable;
import sources.LDataSet;
import sources.OrdinalVariable;
import sources.tools.SelectionListener;

/**
 * Klasse. Zeigt den Inhalt eines LDataSets in Form eines JInternalFrames
 *
 * @see LDataSet
 */
public class DataSetFrame extends JInternalFrame implements ListCellRenderer,
        SelectionListener, DragGestureListener, DragSourceListener {

    // JList fuer die Variablennamen:
    MyJList pan;
    // das DataSet
    LDataSet dat;
    // die Variablenbuttons
    JToggleButton[] vbu;

    /**
     * initComponents runs before dat is assigned; this is allowed because the closing listener
     * reads dat only when the frame is closed. buildit, however, reads dat and must stay after the
     * assignment.
     */
    public DataSetFrame(LDataSet ldat) {
        // The arguments make the frame resizable and closable, but neither maximizable nor
        // iconifiable.
        super(ldat.getShortName(), true, true, false, false);

        initComponents();

        this.addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent e) {
                // Closing the frame is reported to the data set, so it can record that it no
                // longer has a frame.
                dat.closeDSFrame();
            }
        });
        dat = ldat;
        this.setLocation(new Point(0, 0));
        this.setSize(new Dimension(250, 300));
        this.setVisible(true);
        buildit();
        // Tabs 1 to 3 (Maps, Images, Layouts) stay disabled until addPanel enables them. The calls
        // below can re-enable some of them right away.
        jTabbedPane1.setEnabledAt(1, false);
        jTabbedPane1.setEnabledAt(2, false);
        jTabbedPane1.setEnabledAt(3, false);
        // a new frame of the data set shows its maps, images and layouts again
        if (dat.ismap) addPanel(dat.mf, 0);
        // Each addPanel call also selects its tab, so when several panels exist the last one added
        // is the tab shown.
        if (dat.isima) addPanel(dat.mif, 1);
        if (dat.islayout) addPanel(dat.laf, 2);
    }

    /**
     * Liefert eine Liste der Ausgew√§hlten Variablen
     *
     * @return boolean[]
     */
    public boolean[] getSelectedVars() {
        // The list's selected row indices equal the variable indices, because buildit adds exactly
        // one row per variable in data set order.
        int[] c = pan.getSelectedIndices();
        boolean[] bu = new boolean[vbu.length];
        for (int i = 0; i < c.length; i++) {
            // Each selected index sets one flag. For example, with 4 variables and rows 0 and 2
            // selected, the result is [true, false, true, false]. An empty selection gives all
            // false.
            bu[c[i]] = true;
        }
        return bu;
    }

    public void setMap(String c) {
        // Fills the value label to the right of the "Map:" label in the counts grid.
        jLabel10.setText(c);
    }

    public void buildit() {

        // Both arrays have one slot per variable. Index i in vbu, drgsrc and the list row all
        // refer to variable i.
        vbu = new JToggleButton[dat.getAnzVars()];
        drgsrc = new DragSource[dat.getAnzVars()];
        for (int i = 0; i < vbu.length; i++) {
            vbu[i] = new JToggleButton();
            vbu[i].setPreferredSize(new Dimension(40, 30));
            vbu[i].setText(dat.getVarNames()[i]);
            vbu[i].setHorizontalAlignment(SwingConstants.LEFT);
            // 0 = kategorial, 1 = ordinal, 2 = stetig
            if (dat.getVarType(i) == 0) {
                // Only type codes 0, 1 and 2 get an icon; any other code leaves the button without
                // one.
                vbu[i].setIcon(new ImageIcon(getClass().getResource(
                        "/Icons/Categorial.gif")));
            }
            if (dat.getVarType(i) == 1) {
                vbu[i].setIcon(new ImageIcon(getClass().getResource(
                        "/Icons/Ordinal.gif")));
            }
            if (dat.getVarType(i) == 2) {
                vbu[i].setIcon(new ImageIcon(getClass().getResource(
                        "/Icons/Continuous.gif")));
            }

            vbu[i].addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    // wenn ueber Variablenlabel gedoppelklickt wird, soll deren
                    // Variablensicht geoeffnet werden:
                    if (e.getClickCount() == 2) {
                        // A double click opens the variable views and skips any further handling
                        // of the click.
                        dat.varFramesopen();
                        return;
                    }
                }

                // rechte Maustaste dient dem Aufruf von Variableninfos:
                public void mousePressed(MouseEvent e) {

                    // The popup trigger is checked on both press and release because platforms
                    // differ in which of the two events reports it.
                    if (e.isPopupTrigger()) {
                        showInfo(e);
                    }
                }

                public void mouseReleased(MouseEvent e) {

                    if (e.isPopupTrigger()) {
                        showInfo(e);
                    }
                }
            });
            // macht den Button draggable:
            drgsrc[i] = DragSource.getDefaultDragSource();
            // Every slot holds the same default DragSource. Drag gestures on the button call
            // dragGestureRecognized on this frame and offer only a copy action.
            drgsrc[i].createDefaultDragGestureRecognizer(vbu[i],
                    DnDConstants.ACTION_COPY, this);
        }
        // The list is built from the button array, and the renderer set below hands back these
        // same buttons as the cells.
        pan = new MyJList(vbu);
        pan.setCellRenderer(this);
        pan.setVisible(true);
        jScrollPane1.setViewportView(pan);
        jLabel3.setText("" + dat.getAnzVars());
        // max, the number of cases, is the denominator of the bar's fill fraction.
        max = dat.getAnzCases();
        jLabel4.setText("" + max);
        sel = dat.getSelectioner().getSelectedCounts();
        jLabel6.setText("" + sel);
        bar.setVisible(true);
        bar.setPreferredSize(new Dimension(50, 35));
        // "South" is the BorderLayout.SOUTH constraint, so the bar sits below the counts grid.
        jPanel1.add("South", bar);
        // Clears both the map value and its "Map:" caption until setMap supplies a name.
        jLabel10.setText("");
        jLabel9.setText("");
        /*
         * wenn sich die Auswahl in der Liste aendert, werden die
         * Bedienelemente des Hauptfensters aktualisiert
         */
        pan.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e)

            {
                // Any change in which variables are selected makes the main window re-evaluate its
                // controls, using getSelectedVars.
                dat.owner.setThingsEnabled();
            }
        });
        pan.addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                try {
                    // Moving the mouse into the list makes this the active internal frame.
                    // setSelected may veto the change with an exception, and the exception is
                    // ignored.
                    setSelected(true);
                } catch (Exception e1) {
                }
            }
        });
    }

    /**
     * Rebuilds the variable list, for example after the data set's variables change. The old
     * scroll pane is swapped for a new one, so the list buttons and listeners built by buildit
     * attach to a fresh view. The bar is added to the South position again, where it replaces
     * itself.
     */
    public void upd() {
        jPanel3.remove(jScrollPane1);
        pan = null;
        jScrollPane1 = new JScrollPane();
        jPanel3.add(jScrollPane1, BorderLayout.CENTER);
        buildit();
        // Switches back to the variables tab, since the rebuilt content is there.
        jTabbedPane1.setSelectedIndex(0);
    }

    /**
     * Builds the fixed layout. Tab 0 holds the variable list and the counts, and tabs 1 to 3 hold
     * placeholder labels that addPanel later removes.
     */
    private void initComponents() {
        jTabbedPane1 = new JTabbedPane();
        jPanel3 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jPanel4 = new JPanel();
        jLabel11 = new JLabel();
        jPanel5 = new JPanel();
        jLabel12 = new JLabel();
        jPanel6 = new JPanel();
        jLabel13 = new JLabel();

        setFrameIcon(new ImageIcon(getClass().getResource(
                "/Icons/LittleStream.gif")));
        jTabbedPane1.setBackground(new Color(153, 153, 204));
        jTabbedPane1.setTabPlacement(SwingConstants.LEFT);

        jPanel3.setLayout(new BorderLayout());

        jPanel3.add(jScrollPane1, BorderLayout.CENTER);

        jPanel1.setLayout(new BorderLayout());

        // A grid of 5 rows and 2 columns. The first row holds two labels that are never given
        // text, and the other four rows pair a caption with its value.
        jPanel2.setLayout(new GridLayout(5, 2));

        jPanel2.add(jLabel7);

        jPanel2.add(jLabel8);

        jLabel1.setText("# Variables:");
        jPanel2.add(jLabel1);

        // The "jLabelN" texts are placeholders; buildit overwrites them with the real counts.
        jLabel3.setText("jLabel3");
        jPanel2.add(jLabel3);

        jLabel2.setText("# Cases:");
        jPanel2.add(jLabel2);

        jLabel4.setText("jLabel4");
        jPanel2.add(jLabel4);

        jLabel5.setText("# selected Cases:");
        jPanel2.add(jLabel5);

        jLabel6.setText("jLabel6");
        jPanel2.add(jLabel6);

        jLabel9.setText("Map:");
        jPanel2.add(jLabel9);

        jLabel10.setText("jLabel10");
        jPanel2.add(jLabel10);

        jPanel1.add(jPanel2, BorderLayout.CENTER);

        jPanel3.add(jPanel1, BorderLayout.SOUTH);

        // The tab order fixes the indices: 0 variables, 1 Maps, 2 Images, 3 Layouts. addPanel
        // relies on this through its pos + 1.
        jTabbedPane1.addTab("Variables & DataSet", jPanel3);

        jPanel4.setLayout(new BorderLayout());

        jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel11.setText("No Maps imported!");
        jPanel4.add(jLabel11, BorderLayout.CENTER);

        jTabbedPane1.addTab("Maps", new ImageIcon(getClass().getResource(
                "/Icons/MapButton.gif")), jPanel4);

        jPanel5.setLayout(new BorderLayout());

        jLabel12.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel12.setText("No Images imported!");
        jPanel5.add(jLabel12, BorderLayout.CENTER);

        jTabbedPane1.addTab("Images", new ImageIcon(getClass().getResource(
                "/Icons/Import216.gif")), jPanel5);

        jPanel6.setLayout(new BorderLayout());

        jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel13.setText("No Layouts created!");
        jPanel6.add(jLabel13, BorderLayout.CENTER);

        jTabbedPane1.addTab("Layouts", new ImageIcon(getClass().getResource(
                "/Icons/CreateLayout.gif")), jPanel6);

        getContentPane().add(jTabbedPane1, BorderLayout.CENTER);

        pack();
    }

    /**
     * Ignores obj and returns the variable's own button for the row, after setting its pressed
     * state to match the list selection. As a result, one component per variable is reused on
     * every repaint.
     */
    public Component getListCellRendererComponent(JList jList, Object obj,
            int index, boolean isSelected, boolean cellHasFocus)

    {

        if (isSelected)

        {
            vbu[index].setSelected(true);
        } else {
            vbu[index].setSelected(false);
        }
        return vbu[index];
    }

    public void sortingChanged(int index)

    {
    }

    public void selectionChanged(ListSelectionEvent e) {
        // Rereads the selected-case count from the data set and repaints the bar with it. The
        // bar's width scales with sel relative to max.
        sel = dat.getSelectioner().getSelectedCounts();
        jLabel6.setText("" + sel);
        bar.repaint();
    }

    public void showInfo(MouseEvent e) {
        // Turns the click position on the button into the variable index, which is then used for
        // the name, the type and the variable object.
        int c = pan.mouseEventToIndex((Component) e.getSource(), e.getPoint());
        // For a type code outside 0 to 2, none of the branches below runs, and the info holds a
        // single empty line.
        String[] s = {""};
        if (dat.getVarType(c) == 0) {
            s = new String[3];
            s[0] = "Name:        " + dat.getVarNames()[c];
            s[1] = "Type:        Categorial Variable";
            s[2] = "#Categories: "
                    + ((CategorialVariable) dat.getVar(c)).getCatsAnz();
        }
        if (dat.getVarType(c) == 1) {
            s = new String[4];
            s[0] = "Name:        " + dat.getVarNames()[c];
            s[1] = "Type:        Ordinal Variable";
            s[2] = "#Categories: "
                    + ((OrdinalVariable) dat.getVar(c)).getCatsAnz();
            // Ordinal variables are the only type that shows both a category count and a value
            // range.
            s[3] = "Range:       ["
                    + ((OrdinalVariable) dat.getVar(c)).getMinimum() + ", "
                    + ((OrdinalVariable) dat.getVar(c)).getMaximum() + "]";
        }
        if (dat.getVarType(c) == 2) {
            s = new String[3];
            s[0] = "Name:        " + dat.getVarNames()[c];
            s[1] = "Type:        Continuous Variable";
            s[2] = "Range:       ["
                    + ((ContinuousVariable) dat.getVar(c)).getMinimum() + ", "
                    + ((ContinuousVariable) dat.getVar(c)).getMaximum() + "]";
        }

        (new QueryDisplay(e.getX(), e.getY(), vbu[c], s, dat
                .bgrColor)).show((Component) e.getSource(), e.getX(), e.getY());
    }

    public void actionP(String action, Object[] val1, int[] val2, double[] val3,
            SelectionListener sel)

    {
    }

    /**
     * The drag source callbacks need no action here; only the start of a drag, in
     * dragGestureRecognized, is handled.
     */
    public void dragDropEnd(DragSourceDropEvent dragSourceDropEvent) {
    }

    public void dropActionChanged(DragSourceDragEvent dragSourceDragEvent) {
    }

    public void dragOver(DragSourceDragEvent dragSourceDragEvent) {
    }

    public void dragExit(DragSourceEvent dragSourceEvent) {
    }

    public void dragEnter(DragSourceDragEvent dragSourceDragEvent) {
    }

    public void dragGestureRecognized(DragGestureEvent dragGestureEvent) {
        // Finds the variable under the drag origin, so the drag carries that variable.
        int i = (pan.mouseEventToIndex(dragGestureEvent.getComponent(),
                dragGestureEvent.getDragOrigin()));

        // The drag image is as wide as the list and 30 pixels high, matching the 30-pixel
        // preferred height of the buttons. The button paints itself into it.
        Image im = createImage(pan.getSize().width, 30);
        Graphics g = im.getGraphics();
        vbu[i].paint(g);
        // The transferable is the variable index as text, for example "3" for the fourth variable.
        // A drop target must parse it back into an index of this data set.
        drgsrc[i].startDrag(dragGestureEvent, DragSource.DefaultCopyDrop, im,
                new Point(0, 0), new StringSelection("" + i), this);

    }

    /**
     * pos 0 is the map panel, 1 the image panel and 2 the layout panel, which land on tabs 1, 2
     * and 3. The parameter hides the list field pan. The placeholder label is removed first, so a
     * second call for the same pos puts the new panel into the center slot in its place.
     */
    public void addPanel(JPanel pan, int pos) {
        if (pos == 0) {
            jPanel4.remove(jLabel11);
            jPanel4.add(pan, BorderLayout.CENTER);
        }
        if (pos == 1) {
            jPanel5.remove(jLabel12);
            jPanel5.add(pan, BorderLayout.CENTER);
        }
        if (pos == 2) {
            jPanel6.remove(jLabel13);
            jPanel6.add(pan, BorderLayout.CENTER);
        }
        // Enables the target tab and brings it to the front.
        jTabbedPane1.setEnabledAt(pos + 1, true);

        jTabbedPane1.setSelectedIndex(pos + 1);
    }

    // Querbar fuer die Auswahl-Anzeige im JInternalFrame
    int max = 0;
    /**
     * sel is the selected-case count and max the case count, both filled by buildit and
     * selectionChanged. For example, sel 25, max 100 and a bar 200 pixels wide fill 50 pixels in
     * the selection color.
     */
    int sel = 0;
    JPanel bar = new JPanel() {
        public void paint(Graphics g) {
            int w = getSize().width;
            int h = getSize().height;
            // Clears the whole area first, so a smaller count doesn't leave the old fill showing.
            g.clearRect(0, 0, w, h);
            g.setColor(dat.selColor);
            g.fillRect(0, 0, (int) (((double) sel / (double) max) * w), h);
            g.setColor(Color.black);
            g.drawRect(0, 0, w, h);
        }
    };
    /**
     * One entry per variable, indexed like vbu; see buildit.
     */
    DragSource[] drgsrc;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    private JTabbedPane jTabbedPane1;
}
