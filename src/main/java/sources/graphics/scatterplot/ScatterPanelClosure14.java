package sources.graphics.scatterplot;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class ScatterPanelClosure14 extends ComponentAdapter {
  final ScatterPanel panel;

  /**
   * Update diagram and all structures if the JPanel was resized
   */
  public final void componentResized(ComponentEvent e) {
    this.panel.resized();
  }

    ScatterPanelClosure14(final ScatterPanel panel) {
        this.panel = panel;
    }
}
