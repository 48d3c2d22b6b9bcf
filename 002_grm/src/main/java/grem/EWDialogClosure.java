/*
 * Forwards every key press it hears to EWDialog.jtextArea1_keyPressed, unfiltered.
 */
package grem;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EWDialogClosure extends KeyAdapter {

	private final EWDialog dialog;

	EWDialogClosure(EWDialog dialog) {
		this.dialog = dialog;
	}

	public void keyPressed(KeyEvent e) {
		dialog.jtextArea1_keyPressed(e);
	}

}
