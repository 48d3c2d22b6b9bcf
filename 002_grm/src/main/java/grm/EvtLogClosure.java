/*
 * Calls EvtLog.this_internalFrameClosed once the log frame has closed, so the frame's cleanup
 * runs.
 */
package grm;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class EvtLogClosure extends InternalFrameAdapter {
  private final EvtLog log;

  EvtLogClosure(EvtLog log) {
    this.log = log;
  }
  public void internalFrameClosed (InternalFrameEvent e) {
    log.this_internalFrameClosed(e);
  }
}
