/*
 * Passes every key press to CreateLdPanel.avaDrvTree_keyPressed, adding no key handling of its
 * own.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CreateLdPanelClosure4 extends KeyAdapter {

	private final CreateLdPanel panel;

	CreateLdPanelClosure4(CreateLdPanel panel) {
		this.panel = panel;
	}

	public void keyPressed(KeyEvent e) {
		panel.avaDrvTree_keyPressed(e);
	}

}
