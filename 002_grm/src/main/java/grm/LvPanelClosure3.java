/*
 * Passes each key press it receives to the LvPanel's expSize_keyPressed handler.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class LvPanelClosure3 extends KeyAdapter {

	private final LvPanel panel;

	LvPanelClosure3(LvPanel panel) {
		this.panel = panel;
	}

	public void keyPressed(KeyEvent e) {
		panel.expSize_keyPressed(e);
	}

}
