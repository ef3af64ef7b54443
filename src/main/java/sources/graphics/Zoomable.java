package sources.graphics;

import java.awt.event.MouseEvent;

/**
 * Interface. Indicates that a plot can be zoomed.
 */
public interface Zoomable {

    /**
     * The MouseEvent forms zoom at the event's point. The no-argument forms zoom at the view.
     */
    public void zoomIn(MouseEvent e);

    public void zoomOut(MouseEvent e);

    public void zoomIn();

    public void zoomOut();
}
