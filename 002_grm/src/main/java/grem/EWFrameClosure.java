/*
 * Forwards only the window-closing event to EWFrame.this_windowClosing; other window events do
 * nothing.
 */
package grem;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EWFrameClosure extends WindowAdapter {

	private final EWFrame frame;

	EWFrameClosure(EWFrame frame) {
		this.frame = frame;
	}

	public void windowClosing(WindowEvent e) {
		frame.this_windowClosing(e);
	}

}
