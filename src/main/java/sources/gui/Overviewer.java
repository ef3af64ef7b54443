/*
 * Shows the active plot's image scaled down to the frame, with a red rectangle over the part that
 * is visible. setRects hands over the two rectangles and the plot and repaints; pressing or
 * dragging in the panel centres the visible part on the mouse through moveTo and setVisiblePoint.
 * Closing the frame calls dat.closeOverview.
 */
package sources.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import sources.LDataSet;
import sources.graphics.PlotPanel;

/**
 * Uebersichtsfenster: zeigt den ganzen aktiven Plot verkleinert und darin den
 * sichtbaren Ausschnitt. Ein Klick verschiebt den Ausschnitt dorthin.
 */
public class Overviewer extends JInternalFrame {

    LDataSet dat;
    // r[0] der sichtbare Ausschnitt, r[1] der ganze Plot
    Rectangle[] r = new Rectangle[2];
    PlotPanel p;

    JPanel pan = new JPanel() {
        public void paint(Graphics g) {
            g.clearRect(0, 0, getSize().width, getSize().height);
            // Only the cleared background is drawn until setRects has given a plot and a visible
            // rectangle and the plot has an image.
            if (p == null || r[0] == null || p.getTTImage() == null) {
                return;
            }
            double f = factor();
            g.drawImage(p.getTTImage(), 0, 0, (int) (r[1].width * f), (int) (r[1].height * f), this);
            g.setColor(Color.red);
            // The minus 1 keeps the right and bottom edges inside the scaled area.
            g.drawRect((int) (r[0].x * f), (int) (r[0].y * f), (int) (r[0].width * f) - 1, (int) (r[0].height * f) - 1);
        }
    };

    public Overviewer(LDataSet ldat) {
        super("Overview", true, true, false, false);
        dat = ldat;
        getContentPane().add(pan, BorderLayout.CENTER);
        setSize(new Dimension(150, 150));
        addInternalFrameListener(new InternalFrameAdapter() {
            public void internalFrameClosing(InternalFrameEvent e) {
                dat.closeOverview();
            }
        });
        pan.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                moveTo(e.getPoint());
            }
        });
        pan.addMouseMotionListener(new MouseMotionAdapter() {
            public void mouseDragged(MouseEvent e) {
                moveTo(e.getPoint());
            }
        });
    }

    public void setRects(Rectangle[] r, PlotPanel p) {
        this.r = r;
        this.p = p;
        redo();
    }

    // the overview never takes the selection from the active plot
    public void setSelected(boolean b) {
    }

    public void redo() {
        pan.repaint();
    }

    // Verkleinerung des ganzen Plots auf das Fenster
    double factor() {
        // One factor for both axes keeps the plot's proportions: a 150x120 panel and a 600x300
        // plot give min(0.25, 0.4) = 0.25, so the plot is drawn 150x75.
        return Math.min((double) pan.getSize().width / r[1].width, (double) pan.getSize().height / r[1].height);
    }

    // setzt die Mitte des sichtbaren Ausschnitts auf q
    void moveTo(Point q) {
        if (p == null || r[0] == null) {
            return;
        }
        double f = factor();
        // With f = 0.25, a click at (50, 20) is plot point (200, 80); a 200x100 visible part then
        // starts at (100, 30).
        int x = (int) (q.x / f) - r[0].width / 2;
        int y = (int) (q.y / f) - r[0].height / 2;
        // Keeps the visible part inside the plot; if it is wider than the plot, the upper bound is
        // negative and the result is 0.
        x = Math.max(0, Math.min(x, r[1].width - r[0].width));
        y = Math.max(0, Math.min(y, r[1].height - r[0].height));
        p.setVisiblePoint(new Point(x, y));
    }
}
