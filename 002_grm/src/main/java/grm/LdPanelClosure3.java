/*
 * Forwards each key press in the LdPanel size field to that panel's expSize_keyPressed handler.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class LdPanelClosure3 extends KeyAdapter {

	private final LdPanel ldPanel;

	LdPanelClosure3(LdPanel ldPanel) {
		this.ldPanel = ldPanel;
	}

	public void keyPressed(KeyEvent e) {
		ldPanel.expSize_keyPressed(e);
	}

}
