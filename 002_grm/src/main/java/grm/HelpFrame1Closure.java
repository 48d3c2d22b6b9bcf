/*
 * Forwards a HelpFrame1 window's closing event to that frame's this_windowClosing handler; other
 * window events are ignored.
 */
package grm;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class HelpFrame1Closure extends WindowAdapter {

	private final HelpFrame1 frame;

	HelpFrame1Closure(HelpFrame1 frame) {
		this.frame = frame;
	}

	public void windowClosing(WindowEvent e) {
		frame.this_windowClosing(e);
	}

}
