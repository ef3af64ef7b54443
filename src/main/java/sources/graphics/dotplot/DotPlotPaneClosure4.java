package sources.graphics.dotplot;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

final class DotPlotPaneClosure4 extends ComponentAdapter {
  final DotPlotPane panel;

  /**
   * Update diagram and all structures if the JPanel was resized
   */
  public final void componentResized(ComponentEvent e) {
    this.panel.resized();
  }

    DotPlotPaneClosure4(final DotPlotPane panel) {
        this.panel = panel;
    }
}
