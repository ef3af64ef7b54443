package sources.graphics.histogram;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class HistoPanelClosure9 extends ComponentAdapter {
  private final HistoPanel panel;

  HistoPanelClosure9(HistoPanel panel) {
    this.panel = panel;
  }

  @Override
  public void componentResized(ComponentEvent e) {
    panel.resized();
  }

}
