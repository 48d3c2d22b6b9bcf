/*
 * Forwards only Enter key presses to EWFrame.ctlrTree_keyPressed; every other key is ignored here.
 */
package grem;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EWFrameClosure26 extends KeyAdapter {

	private final EWFrame frame;

	EWFrameClosure26(EWFrame frame) {
		this.frame = frame;
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			frame.ctlrTree_keyPressed(e);
	}

}
