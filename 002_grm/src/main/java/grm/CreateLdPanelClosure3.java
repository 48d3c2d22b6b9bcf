/*
 * Passes every key press to CreateLdPanel.drvCapacity_keyPressed, adding no key handling of its
 * own.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class CreateLdPanelClosure3 extends KeyAdapter {

	private final CreateLdPanel panel;

	CreateLdPanelClosure3(CreateLdPanel panel) {
		this.panel = panel;
	}

	public void keyPressed(KeyEvent e) {
		panel.drvCapacity_keyPressed(e);
	}

}
