/*
 * On a double-click with any mouse button, and only when the static LdPanel.addTree has a
 * selection, calls addBut_add_actionPerformed with a bare ActionEvent whose id is 0 and whose
 * command is empty.
 */
package grm;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LdPanelClosure33 extends MouseAdapter {
	private final LdPanel ldPanel;
	
	LdPanelClosure33(LdPanel ldPanel) {
		this.ldPanel = ldPanel;
	}
	public void mouseClicked(MouseEvent evt) {
	    if( (evt.getClickCount() == 2)&&(!LdPanel.addTree.isSelectionEmpty()) ) {
		    ldPanel.addBut_add_actionPerformed(new ActionEvent(new Object(),0,new String()));
	    }
	}
}
