/*
 * Hands every key press to SearchCtlr's txtPort_keyPressed; other key events fall to KeyAdapter's
 * empty methods.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class SearchCtlrClosure7 extends KeyAdapter {

	private final SearchCtlr dialog;

	SearchCtlrClosure7(SearchCtlr dialog) {
		this.dialog = dialog;
	}

	public void keyPressed(KeyEvent e) {
		dialog.txtPort_keyPressed(e);
	}

}
