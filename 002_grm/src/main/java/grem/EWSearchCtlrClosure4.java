/*
 * Forwards each key press, unfiltered, to EWSearchCtlr.txtIp_keyPressed.
 */
package grem;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EWSearchCtlrClosure4 extends KeyAdapter {

	private final EWSearchCtlr dialog;

	EWSearchCtlrClosure4(EWSearchCtlr dialog) {
		this.dialog = dialog;
	}

	public void keyPressed(KeyEvent e) {
		dialog.txtIp_keyPressed(e);
	}

}
