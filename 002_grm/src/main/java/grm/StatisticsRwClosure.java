/*
 * Forwards only the closed event of an internal frame to the StatisticsRw it holds; closing and
 * other events do nothing.
 */
package grm;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class StatisticsRwClosure extends InternalFrameAdapter {

	private final StatisticsRw frame;

	StatisticsRwClosure(StatisticsRw frame) {
		this.frame = frame;
	}

	public void internalFrameClosed(InternalFrameEvent e) {
		frame.this_internalFrameClosed(e);
	}

}
