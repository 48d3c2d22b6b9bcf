/*
 * Forwards every mouse click, whatever its count, to EWFrame.generatehint_mouseClicked.
 */
package grem;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EWFrameClosure29 extends MouseAdapter {

	private final EWFrame frame;

	EWFrameClosure29(EWFrame frame) {
		this.frame = frame;
	}

	public void mouseClicked(MouseEvent e) {
		frame.generatehint_mouseClicked(e);
	}

}
