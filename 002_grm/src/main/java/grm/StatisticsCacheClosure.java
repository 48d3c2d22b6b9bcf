/*
 * Relays both the closing and the closed event of an internal frame to the StatisticsCache it
 * wraps.
 */
package grm;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class StatisticsCacheClosure extends InternalFrameAdapter {

	private final StatisticsCache frame;

	StatisticsCacheClosure(StatisticsCache frame) {
		this.frame = frame;
	}

	public void internalFrameClosed(InternalFrameEvent e) {
		frame.this_internalFrameClosed(e);
	}

	/**
	 * Closing fires when a close is requested, before the closed event.
	 */
	public void internalFrameClosing(InternalFrameEvent e) {
		frame.this_internalFrameClosing(e);
	}

}
