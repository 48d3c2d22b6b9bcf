/*
 * On a double-click, and only while avaLdList has a selection, runs the panel's addBut_createLv
 * handler with an empty-command action event.
 */
package grm;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CreateLvPanelClosure6 extends MouseAdapter {

	private final CreateLvPanel panel;

	CreateLvPanelClosure6(CreateLvPanel panel) {
		this.panel = panel;
	}

	public void mouseClicked(MouseEvent evt) {
		if ((evt.getClickCount() == 2) && (!panel.avaLdList.isSelectionEmpty())) {
			panel.addBut_createLv_actionPerformed(new ActionEvent(new Object(), 0, new String()));
		}
	}

}
