/*
 * Forwards every key press to DrvSettingPanel.copyTree_keyPressed without handling any key itself.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DrvSettingPanelClosure15 extends KeyAdapter {

	private final DrvSettingPanel panel;

	DrvSettingPanelClosure15(DrvSettingPanel panel) {
		this.panel = panel;
	}

	public void keyPressed(KeyEvent e) {
		panel.copyTree_keyPressed(e);
	}

}
