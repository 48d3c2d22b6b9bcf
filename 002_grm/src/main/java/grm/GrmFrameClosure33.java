/*
 * Turns a click whose count is exactly 2 into a call to the frame's
 * conTreeDoubleClick_actionPerformed; single and triple clicks do nothing.
 */
package grm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class GrmFrameClosure33 extends MouseAdapter {

	private final GrmFrame frame;

	GrmFrameClosure33(GrmFrame frame) {
		this.frame = frame;
	}

	public void mouseClicked(MouseEvent evt) {
		if (evt.getClickCount() == 2) {
			frame.conTreeDoubleClick_actionPerformed(evt);
		}
	}

} //GrmFrameClosure33
