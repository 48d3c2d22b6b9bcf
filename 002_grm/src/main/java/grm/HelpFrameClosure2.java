/*
 * Forwards a HelpFrame window's closing event to that frame's this_windowClosing handler; other
 * window events are ignored.
 */
package grm;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class HelpFrameClosure2 extends WindowAdapter {

	private final HelpFrame frame;

	HelpFrameClosure2(HelpFrame frame) {
		this.frame = frame;
	}

	public void windowClosing(WindowEvent e) {
		frame.this_windowClosing(e);
	}

}
