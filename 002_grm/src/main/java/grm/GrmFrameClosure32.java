/*
 * Passes key presses to the frame's conTree_keyPressed handler only for the Enter key; every other
 * key is ignored.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class GrmFrameClosure32 extends KeyAdapter {

	private final GrmFrame frame;

	GrmFrameClosure32(GrmFrame frame) {
		this.frame = frame;
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			frame.conTree_keyPressed(e);
	}
	
} //GrmFrameClosure32
