/*
 * Sends each key press to RwDialog's range_keyPressed; typed and released keys fall to
 * KeyAdapter's empty methods.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class RwDialogClosure3 extends KeyAdapter {

	private final RwDialog dialog;

	RwDialogClosure3(RwDialog dialog) {
		this.dialog = dialog;
	}

	public void keyPressed(KeyEvent e) {
		dialog.range_keyPressed(e);
	}

}
