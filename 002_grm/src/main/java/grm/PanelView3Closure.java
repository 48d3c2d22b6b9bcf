/*
 * Forwards the internal frame's closed event to PanelView3's this_internalFrameClosed method; the
 * adapter's other frame events do nothing.
 */
package grm;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class PanelView3Closure extends InternalFrameAdapter {
  private final PanelView3 panel;

  PanelView3Closure(PanelView3 panel) {
    this.panel = panel;
  }
  public void internalFrameClosed (InternalFrameEvent e) {
    panel.this_internalFrameClosed(e);
  }
}
