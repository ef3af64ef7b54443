/*
 * Forwards each resize of the component it listens to on to the histogram panel's resized method.
 */
package sources.graphics.histogram;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class HistoPanelComponentListener extends ComponentAdapter {
  private final HistoPanel panel;

  HistoPanelComponentListener(HistoPanel panel) {
    this.panel = panel;
  }

  @Override
  public void componentResized(ComponentEvent e) {
    panel.resized();
  }

}
