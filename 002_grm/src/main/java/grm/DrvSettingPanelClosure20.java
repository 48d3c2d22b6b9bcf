/*
 * Turns a double-click on avaLdTree, when it has a selection, into a synthetic Enter key press
 * sent to avaLdTree_keyPressed, so double-click and Enter share one path.
 */
package grm;

import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class DrvSettingPanelClosure20 extends MouseAdapter {

	private final DrvSettingPanel panel;

	DrvSettingPanelClosure20(DrvSettingPanel panel) {
		this.panel = panel;
	}

	public void mouseClicked(MouseEvent evt) {
		if ((evt.getClickCount() == 2) && (!panel.avaLdTree.isSelectionEmpty())) {
			panel.avaLdTree_keyPressed(new KeyEvent(evt.getComponent(), KeyEvent.KEY_PRESSED, evt.getWhen(), 0, KeyEvent.VK_ENTER, '\n'));
		}
	}

}
