package sources.graphics.scatterplot;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards every size change of the scatter panel so its diagram is rebuilt for the new bounds.
 */
final class ScatterPanelComponentListener extends ComponentAdapter {
  final ScatterPanel panel;

  /**
   * Update diagram and all structures if the JPanel was resized
   */
  public final void componentResized(ComponentEvent e) {
    this.panel.resized();
  }

    ScatterPanelComponentListener(final ScatterPanel panel) {
        this.panel = panel;
    }
}
