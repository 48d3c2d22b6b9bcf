/*
 * Forwards the internal frame's closed event to PanelView2's this_internalFrameClosed method; the
 * adapter's other frame events do nothing.
 */
package grm;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class PanelView2Closure extends InternalFrameAdapter {
  private final PanelView2 panel;

  PanelView2Closure(PanelView2 panel) {
    this.panel = panel;
  }
  public void internalFrameClosed (InternalFrameEvent e) {
    panel.this_internalFrameClosed(e);
  }
}
