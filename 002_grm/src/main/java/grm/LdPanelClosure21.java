/*
 * Forwards each focus-gained event it receives, unchanged, to the owning LdPanel's
 * globalList_focusGained method.
 */
package grm;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class LdPanelClosure21 extends FocusAdapter {
	private final LdPanel ldPanel;
	
	LdPanelClosure21(LdPanel ldPanel) {
		this.ldPanel = ldPanel;
	}
	public void focusGained(FocusEvent e) {
	    ldPanel.globalList_focusGained(e);
	}
}
