/*
 * Forwards mouse clicks on the enclosure button to the frame's butEnclosure_mouseClicked handler,
 * using the frame given at construction.
 */
package grm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class GrmFrameClosure29 extends MouseAdapter {

	private final GrmFrame frame;

	GrmFrameClosure29(GrmFrame frame) {
		this.frame = frame;
	}

	public void mouseClicked(MouseEvent e) {
		frame.butEnclosure_mouseClicked(e);
	}

}
