/*
 * Forwards the internal frame's closed event to PanelView4's this_internalFrameClosed method; the
 * adapter's other frame events do nothing.
 */
package grm;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class PanelView4Closure extends InternalFrameAdapter {
  private final PanelView4 panel;

  PanelView4Closure(PanelView4 panel) {
    this.panel = panel;
  }
  public void internalFrameClosed (InternalFrameEvent e) {
    panel.this_internalFrameClosed(e);
  }
}
