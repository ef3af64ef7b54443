/*
 * Routes mouse presses and releases on a FlowerPanel. Popup triggers show info, a zoom cursor
 * zooms at the press point, and otherwise a press and release start and end a drag rectangle.
 * Entering the panel records the position and applies the data set's current cursor.
 */
package sources.graphics.flowdiagram;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import sources.Utils;

class FlowerPanelMouseListener extends MouseAdapter{
    private final FlowerPanel panel;

    FlowerPanelMouseListener(FlowerPanel panel) {
        this.panel = panel;
    }

    public void mousePressed(MouseEvent e){
        if (e.isPopupTrigger()){
            panel.showInfo(e);
        }else{

            // Events that Utils.isPotentialPopupTrigger reports are ignored, so they neither zoom
            // nor start a drag.
            if(Utils.isPotentialPopupTrigger(e)){
                return;
            }

            if (panel.dat.actualCursor == panel.dat.zoomInCursor){
                panel.zoomIn(e);
            }else if (panel.dat.actualCursor == panel.dat.zoomOutCursor){
                panel.zoomOut(e);
            }else{
                panel.startDragR(e.getPoint());
            }
        }
    }


    public void mouseReleased(MouseEvent e){
    if (e.isPopupTrigger()){
        panel.showInfo(e);
    }else{
        // zooming is handled on press; only a drag is finished on release
        if (panel.dat.actualCursor == panel.dat.zoomInCursor ||
            panel.dat.actualCursor == panel.dat.zoomOutCursor){
        }else{

            if(Utils.isPotentialPopupTrigger(e)){
                return;
            }

            panel.endDrag(e.getPoint());

        }
    }

}

    public void mouseEntered(MouseEvent e) {
         // Stores the entry point as the panel's last known mouse position.
         panel.xalt = e.getX();
         panel.yalt = e.getY();
         panel.setCursor(panel.dat.actualCursor);

    }

    public void mouseClicked(MouseEvent e) {
    }
}
