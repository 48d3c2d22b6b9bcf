/*
 * When the Enclosure2 internal frame has closed, hands the event to its this_internalFrameClosed
 * handler for cleanup.
 */
package grm;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class Enclosure2Closure2 extends InternalFrameAdapter {

	private final Enclosure2 enclosure;

	Enclosure2Closure2(Enclosure2 enclosure) {
		this.enclosure = enclosure;
	}

	public void internalFrameClosed(InternalFrameEvent e) {
		enclosure.this_internalFrameClosed(e);
	}

}
