/*
 * Passes pointer moves made with no button held to StatisticsRw's rwChart_mouseMoved; drags use
 * the adapter's empty method.
 */
package grm;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class StatisticsRwClosure4 extends MouseMotionAdapter {

	private final StatisticsRw frame;

	StatisticsRwClosure4(StatisticsRw frame) {
		this.frame = frame;
	}

	public void mouseMoved(MouseEvent e) {
		frame.rwChart_mouseMoved(e);
	}

}
