/*
 * Forwards each focus-gained event it receives, unchanged, to the owning LdPanel's
 * localList_focusGained method.
 */
package grm;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class LdPanelClosure20 extends FocusAdapter {
	private final LdPanel ldPanel;
	
	LdPanelClosure20(LdPanel ldPanel) {
		this.ldPanel = ldPanel;
	}
	public void focusGained(FocusEvent e) {
	    ldPanel.localList_focusGained(e);
	}
}
