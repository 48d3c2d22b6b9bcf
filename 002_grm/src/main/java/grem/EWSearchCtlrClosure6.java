/*
 * Forwards each key press, unfiltered, to EWSearchCtlr.txtPort_keyPressed.
 */
package grem;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EWSearchCtlrClosure6 extends KeyAdapter {

	private final EWSearchCtlr dialog;

	EWSearchCtlrClosure6(EWSearchCtlr dialog) {
		this.dialog = dialog;
	}

	public void keyPressed(KeyEvent e) {
		dialog.txtPort_keyPressed(e);
	}

}
