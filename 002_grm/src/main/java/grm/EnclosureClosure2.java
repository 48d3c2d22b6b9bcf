/*
 * When the Enclosure internal frame has closed, hands the event to its this_internalFrameClosed
 * handler for cleanup.
 */
package grm;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class EnclosureClosure2 extends InternalFrameAdapter {

	private final Enclosure enclosure;

	EnclosureClosure2(Enclosure enclosure) {
		this.enclosure = enclosure;
	}

	public void internalFrameClosed(InternalFrameEvent e) {
		enclosure.this_internalFrameClosed(e);
	}

}
