/*
 * Forwards the window-closing event to EWHelp2.this_windowClosing; other window events do nothing.
 */
package grem;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EWHelp2Closure extends WindowAdapter {

	private final EWHelp2 frame;

	EWHelp2Closure(EWHelp2 frame) {
		this.frame = frame;
	}

	public void windowClosing(WindowEvent e) {
		frame.this_windowClosing(e);
	}

}
