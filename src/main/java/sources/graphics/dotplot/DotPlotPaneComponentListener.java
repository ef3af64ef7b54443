package sources.graphics.dotplot;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Forwards every resize to the pane; the listener keeps no state.
 */
final class DotPlotPaneComponentListener extends ComponentAdapter {
  final DotPlotPane panel;

  /**
   * Update diagram and all structures if the JPanel was resized
   */
  public final void componentResized(ComponentEvent e) {
    this.panel.resized();
  }

    DotPlotPaneComponentListener(final DotPlotPane panel) {
        this.panel = panel;
    }
}
