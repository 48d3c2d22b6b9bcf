/*
 * Hands every key press it receives, unchanged, to the about box's jtextArea1_keyPressed handler.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class GrmFrameAboutBoxClosure extends KeyAdapter {

	private final GrmFrame_AboutBox dialog;

	GrmFrameAboutBoxClosure(GrmFrame_AboutBox dialog) {
		this.dialog = dialog;
	}

	public void keyPressed(KeyEvent e) {
		dialog.jtextArea1_keyPressed(e);
	}

}
