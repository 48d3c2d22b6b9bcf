/*
 * On a double-click, and only while the static avaDrvTree has a selection, runs the panel's
 * add-button handler with an empty-command action event.
 */
package grm;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CreateLdPanelClosure11 extends MouseAdapter {

	private final CreateLdPanel panel;

	CreateLdPanelClosure11(CreateLdPanel panel) {
		this.panel = panel;
	}

	public void mouseClicked(MouseEvent evt) {
		if ((evt.getClickCount() == 2) && (!CreateLdPanel.avaDrvTree.isSelectionEmpty())) {
			panel.addBut_create_actionPerformed(new ActionEvent(new Object(), 0, new String()));
		}
	}

}
