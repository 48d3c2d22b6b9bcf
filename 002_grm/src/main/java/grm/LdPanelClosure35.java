/*
 * On a double-click with any mouse button, and only when the static LdPanel.spareTree has a
 * selection, calls addBut_spare_actionPerformed with a bare ActionEvent whose id is 0 and whose
 * command is empty.
 */
package grm;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LdPanelClosure35 extends MouseAdapter {
	private final LdPanel ldPanel;
	
	LdPanelClosure35(LdPanel ldPanel) {
		this.ldPanel = ldPanel;
	}
	public void mouseClicked(MouseEvent evt) {
	    if( (evt.getClickCount() == 2)&&(!LdPanel.spareTree.isSelectionEmpty()) ) {
		    ldPanel.addBut_spare_actionPerformed(new ActionEvent(new Object(),0,new String()));
	    }
	}
}
