/*
 * On a double-click, and only while selList has a selection, runs the panel's remove-button
 * handler with an empty-command action event.
 */
package grm;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CreateLdPanelClosure12 extends MouseAdapter {

	private final CreateLdPanel panel;

	CreateLdPanelClosure12(CreateLdPanel panel) {
		this.panel = panel;
	}

	public void mouseClicked(MouseEvent evt) {
		if ((evt.getClickCount() == 2) && (!panel.selList.isSelectionEmpty())) {
			panel.remBut_create_actionPerformed(new ActionEvent(new Object(), 0, new String()));
		}
	}

}
