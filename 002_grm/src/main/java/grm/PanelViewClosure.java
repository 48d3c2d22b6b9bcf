/*
 * Forwards each internal-frame-closed event to the this_internalFrameClosed handler of the
 * PanelView given at construction.
 */
package grm;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class PanelViewClosure extends InternalFrameAdapter {

	private final PanelView panel;

	PanelViewClosure(PanelView panel) {
		this.panel = panel;
	}

	public void internalFrameClosed(InternalFrameEvent e) {
		panel.this_internalFrameClosed(e);
	}

}
