package sources.gui;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.EventListener;

import javax.swing.CellRendererPane;
import javax.swing.JList;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicButtonListener;

/**
 * Liste der Variablenbuttons des DataSetFrames. Die Buttons werden nur
 * gezeichnet; die Mausereignisse der Liste gehen an die Handler der Buttons
 * (Doppelklick, Info-Popup, Drag).
 */
public class MyJList extends JList {

    JToggleButton[] buttons;

    public MyJList(JToggleButton[] buttons) {
        super(buttons);
        this.buttons = buttons;
    }

    /**
     * Index des Eintrags unter p, p in den Koordinaten von c
     */
    public int mouseEventToIndex(Component c, Point p) {
        for (int i = 0; i < buttons.length; i++) {
            if (c == buttons[i]) {
                return i;
            }
        }
        return locationToIndex(SwingUtilities.convertPoint(c, p, this));
    }

    protected void processMouseEvent(MouseEvent e) {
        super.processMouseEvent(e);
        forward(e);
    }

    protected void processMouseMotionEvent(MouseEvent e) {
        super.processMouseMotionEvent(e);
        forward(e);
    }

    // reicht das Ereignis an die Listener des Buttons unter der Maus weiter
    void forward(MouseEvent e) {
        int i = locationToIndex(e.getPoint());
        if (i == -1) {
            return;
        }
        // a drag starts only from a button inside the window; painting the list leaves it without parent
        if (buttons[i].getParent() == null) {
            ((CellRendererPane) getComponent(0)).add(buttons[i]);
        }
        EventListener[] l = buttons[i].getMouseListeners();
        if (e.getID() == MouseEvent.MOUSE_DRAGGED) {
            l = buttons[i].getMouseMotionListeners();
        }
        for (int k = 0; k < l.length; k++) {
            // der Listener des Look and Feels erwartet den Button als Quelle
            if (l[k] instanceof BasicButtonListener) {
                continue;
            }
            switch (e.getID()) {
                case MouseEvent.MOUSE_PRESSED:
                    ((MouseListener) l[k]).mousePressed(e);
                    break;
                case MouseEvent.MOUSE_RELEASED:
                    ((MouseListener) l[k]).mouseReleased(e);
                    break;
                case MouseEvent.MOUSE_CLICKED:
                    ((MouseListener) l[k]).mouseClicked(e);
                    break;
                case MouseEvent.MOUSE_DRAGGED:
                    ((MouseMotionListener) l[k]).mouseDragged(e);
                    break;
            }
        }
    }
}
