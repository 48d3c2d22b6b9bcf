/*
 * Passes every mouse click it receives straight to the frame's butStatistics_mouseClicked handler.
 */
package grm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class GrmFrameClosure17 extends MouseAdapter {

	private final GrmFrame frame;

	GrmFrameClosure17(GrmFrame frame) {
		this.frame = frame;
	}

	public void mouseClicked(MouseEvent e) {
		frame.butStatistics_mouseClicked(e);
	}

}
