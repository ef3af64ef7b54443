/*
 * Draws the grouped flows as arrows in a turnable 3D box. The constructor groups the cases with
 * AbstractFlow.createFlows, takes each flow's heights from z1 and z2, and records the range of
 * every axis and the largest weight, which project and paintFlows then use on each repaint.
 * Dragging the mouse changes theta and phi and repaints; the frame also repaints on every
 * selection change and stops listening when the window is closed.
 */
package vg3d;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;

import sources.CategorialVariable;
import sources.ContinuousVariable;
import sources.LDataSet;
import sources.Utils;
import sources.tools.AbstractFlow;
import sources.tools.SelectionListener;

/**
 * Window showing the grouped flows from n1 to n2 in three dimensions,
 * projected with plain Java2D and turned by dragging the mouse.
 */
public class Flower3DFrame extends JFrame implements SelectionListener {

	LDataSet dat;
	ContinuousVariable x1, y1, z1, x2, y2, z2;
	Vector flows;
	double[] zf, zt;
	double xmin, xmax, ymin, ymax, zmin, zmax, weightmax;
	/**
	 * Arrow width in pixels of the flow with the largest weight.
	 */
	int binheight = 20;

	// rotation around the vertical (z) axis and tilt around the horizontal screen axis
	double theta = 0.6, phi = 0.5;
	/**
	 * Last mouse position; each drag step turns by the distance moved since then.
	 */
	int xalt, yalt;

	JPanel panel;

	public Flower3DFrame(LDataSet data, CategorialVariable n1, CategorialVariable n2,
			ContinuousVariable x1, ContinuousVariable y1, ContinuousVariable x2, ContinuousVariable y2,
			ContinuousVariable z1, ContinuousVariable z2, ContinuousVariable weight) {
		super("3D Flow Diagram");
		dat = data;
		this.x1 = x1; this.y1 = y1; this.z1 = z1;
		this.x2 = x2; this.y2 = y2; this.z2 = z2;

		flows = AbstractFlow.createFlows(n1, n2, weight, x1, y1, x2, y2, true);
		zf = new double[flows.size()];
		zt = new double[flows.size()];
		xmin = ymin = zmin = Double.MAX_VALUE;
		xmax = ymax = zmax = -Double.MAX_VALUE;
		weightmax = 0.0;
		for (int i=0; i<flows.size(); i++) {
			AbstractFlow af = (AbstractFlow)flows.elementAt(i);
			// The heights come from the first case of each flow only.
			zf[i] = z1.getValueAt(af.cases[0]);
			zt[i] = z2.getValueAt(af.cases[0]);
			xmin = Math.min(xmin, Math.min(af.xf, af.xt));
			xmax = Math.max(xmax, Math.max(af.xf, af.xt));
			ymin = Math.min(ymin, Math.min(af.yf, af.yt));
			ymax = Math.max(ymax, Math.max(af.yf, af.yt));
			zmin = Math.min(zmin, Math.min(zf[i], zt[i]));
			zmax = Math.max(zmax, Math.max(zf[i], zt[i]));
			weightmax = Math.max(weightmax, af.getWeight());
		}

		panel = new JPanel() {
			public void paintComponent(Graphics g) {
				super.paintComponent(g);
				paintFlows((Graphics2D)g);
			}
		};
		panel.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				xalt = e.getX();
				yalt = e.getY();
			}
		});
		panel.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseDragged(MouseEvent e) {
				// 0.01 radians per pixel: a 100-pixel drag turns by about 57 degrees.
				theta += (e.getX()-xalt)*0.01;
				phi += (e.getY()-yalt)*0.01;
				xalt = e.getX();
				yalt = e.getY();
				panel.repaint();
			}
		});
		getContentPane().add(panel);

		dat.getSelectioner().addSelectionListener(this);
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				dat.getSelectioner().removeSelectionListener(Flower3DFrame.this);
			}
		});
		setSize(500, 500);
		setLocation(100, 100);
	}

	static double norm(double v, double min, double max) {
		// A range of one value maps to the centre instead of dividing by 0.
		if (max == min) return 0.0;
		// Maps min to -0.5 and max to 0.5: 15 between 10 and 30 gives 0.25 - 0.5 = -0.25.
		return (v-min)/(max-min)-0.5;
	}

	/**
	 * Projects a data point to panel coordinates: each axis is scaled to [-0.5, 0.5],
	 * turned by theta around the vertical (z) axis and tilted by phi around the horizontal screen axis.
	 */
	Point project(double x, double y, double z) {
		double u = norm(x, xmin, xmax);
		double v = norm(y, ymin, ymax);
		double w = norm(z, zmin, zmax);
		double ur = u*Math.cos(theta) - v*Math.sin(theta);
		double vr = u*Math.sin(theta) + v*Math.cos(theta);
		// Screen height mixes height and rotated depth by phi: at 0 only z shows, at pi/2 only the
		// turned y; the remaining depth is dropped, so there is no perspective.
		double up = w*Math.cos(phi) + vr*Math.sin(phi);
		double scale = Math.min(panel.getWidth(), panel.getHeight())*0.55;
		// Screen y grows downward, hence the minus.
		return new Point((int)(panel.getWidth()/2 + ur*scale), (int)(panel.getHeight()/2 - up*scale));
	}

	void paintFlows(Graphics2D g) {
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(dat.bgrColor);
		g.fillRect(0, 0, panel.getWidth(), panel.getHeight());

		g.setColor(dat.foreColor);
		// The axes start at the corner of the minimum values and carry the names of x1, y1 and z1.
		Point o = project(xmin, ymin, zmin);
		Point px = project(xmax, ymin, zmin);
		Point py = project(xmin, ymax, zmin);
		Point pz = project(xmin, ymin, zmax);
		g.drawLine(o.x, o.y, px.x, px.y);
		g.drawLine(o.x, o.y, py.x, py.y);
		g.drawLine(o.x, o.y, pz.x, pz.y);
		g.drawString(x1.getName(), px.x, px.y);
		g.drawString(y1.getName(), py.x, py.y);
		g.drawString(z1.getName(), pz.x, pz.y);

		for (int i=0; i<flows.size(); i++) {
			AbstractFlow af = (AbstractFlow)flows.elementAt(i);
			Point f = project(af.xf, af.yf, zf[i]);
			Point t = project(af.xt, af.yt, zt[i]);
			g.setColor(dat.foreColor);
			// Width scales with weight: weight 30 with a largest weight of 60 and binheight 20
			// gives 10 pixels.
			g.fill(Utils.paintArrow(f.x, f.y, t.x, t.y, (float)(af.getWeight()*binheight/weightmax)));
			double sw = af.getSelWeight(dat.getSelectioner());
			// The selected part is drawn over the flow with the same ends and a width from the
			// selected weight.
			if (sw > 0) {
				g.setColor(dat.selColor);
				g.fill(Utils.paintArrow(f.x, f.y, t.x, t.y, (float)(sw*binheight/weightmax)));
			}
		}
	}

	public void selectionChanged(ListSelectionEvent lse) {
		panel.repaint();
	}

	/**
	 * Sorting and actions do not change this view.
	 */
	public void sortingChanged(int sortIndex) {
	}

	public void actionP(String id, Object[] fields, int[] selection, double[] raffung, SelectionListener s) {
	}
}
