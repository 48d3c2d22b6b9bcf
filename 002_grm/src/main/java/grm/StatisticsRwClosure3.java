/*
 * Passes each mouse click to StatisticsRw's rwChart_mouseClicked; presses, releases and other
 * mouse events do nothing here.
 */
package grm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class StatisticsRwClosure3 extends MouseAdapter {

	private final StatisticsRw frame;

	StatisticsRwClosure3(StatisticsRw frame) {
		this.frame = frame;
	}

	public void mouseClicked(MouseEvent e) {
		frame.rwChart_mouseClicked(e);
	}

}
