/*
 * Passes pointer moves made with no button held to StatisticsCache's rwChart_mouseMoved; drags use
 * the adapter's empty method.
 */
package grm;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class StatisticsCacheClosure3 extends MouseMotionAdapter {

	private final StatisticsCache frame;

	StatisticsCacheClosure3(StatisticsCache frame) {
		this.frame = frame;
	}

	public void mouseMoved(MouseEvent e) {
		frame.rwChart_mouseMoved(e);
	}

}
