/*
 * Forwards every key press on the component it listens to straight to
 * ConfirmDialog.passwd_keyPressed.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ConfirmDialogClosure2 extends KeyAdapter {

	private final ConfirmDialog dialog;

	ConfirmDialogClosure2(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	public void keyPressed(KeyEvent e) {
		dialog.passwd_keyPressed(e);
	}

}
