/*
 * Passes each mouse click to StatisticsCache's rwChart_mouseClicked; presses, releases and other
 * mouse events do nothing here.
 */
package grm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class StatisticsCacheClosure2 extends MouseAdapter {

	private final StatisticsCache frame;

	StatisticsCacheClosure2(StatisticsCache frame) {
		this.frame = frame;
	}

	public void mouseClicked(MouseEvent e) {
		frame.rwChart_mouseClicked(e);
	}

}
