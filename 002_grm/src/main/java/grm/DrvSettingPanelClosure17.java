/*
 * Forwards every key press to DrvSettingPanel.cloneTree_keyPressed without handling any key
 * itself.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DrvSettingPanelClosure17 extends KeyAdapter {

	private final DrvSettingPanel panel;

	DrvSettingPanelClosure17(DrvSettingPanel panel) {
		this.panel = panel;
	}

	public void keyPressed(KeyEvent e) {
		panel.cloneTree_keyPressed(e);
	}

}
