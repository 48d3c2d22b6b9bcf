/*
 * Forwards every key press to DrvSettingPanel.avaLdTree_keyPressed without handling any key
 * itself.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DrvSettingPanelClosure19 extends KeyAdapter {

	private final DrvSettingPanel panel;

	DrvSettingPanelClosure19(DrvSettingPanel panel) {
		this.panel = panel;
	}

	public void keyPressed(KeyEvent e) {
		panel.avaLdTree_keyPressed(e);
	}

}
