/*
 * Closing the window runs the exit button's code, calling butExit_actionPerformed with a null
 * event.
 */
package grem;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class EWSearchCtlrClosure8 extends WindowAdapter {

	private final EWSearchCtlr dialog;

	EWSearchCtlrClosure8(EWSearchCtlr dialog) {
		this.dialog = dialog;
	}

	public void windowClosing(WindowEvent e) {
		dialog.butExit_actionPerformed(null);
	}

}
