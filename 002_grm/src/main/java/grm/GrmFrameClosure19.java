/*
 * Passes every key press it receives straight to the frame's butStatistics_keyPressed handler.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class GrmFrameClosure19 extends KeyAdapter {

	private final GrmFrame frame;

	GrmFrameClosure19(GrmFrame frame) {
		this.frame = frame;
	}

	public void keyPressed(KeyEvent e) {
		frame.butStatistics_keyPressed(e);
	}

}
