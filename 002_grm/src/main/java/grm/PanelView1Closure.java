/*
 * Forwards each internal-frame-closed event to the this_internalFrameClosed handler of the
 * PanelView1 given at construction.
 */
package grm;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class PanelView1Closure extends InternalFrameAdapter {

	private final PanelView1 panel;

	PanelView1Closure(PanelView1 panel) {
		this.panel = panel;
	}

	public void internalFrameClosed(InternalFrameEvent e) {
		panel.this_internalFrameClosed(e);
	}

}
