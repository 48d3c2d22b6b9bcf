/*
 * Calls addBut_spr_actionPerformed on a double-click only when localList has a selection and the
 * modifiers equal 16. That value is InputEvent.BUTTON1_MASK alone: the left button with no Shift,
 * Ctrl, Alt or Meta held.
 */
package grm;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LdPanelClosure36 extends MouseAdapter {
	private final LdPanel ldPanel;
	
	LdPanelClosure36(LdPanel ldPanel) {
		this.ldPanel = ldPanel;
	}
	public void mouseClicked(MouseEvent evt) {
	    if( (evt.getClickCount() == 2)&&(!ldPanel.localList.isSelectionEmpty())
	        &&((int)evt.getModifiers() == 16) ) {
	        ldPanel.addBut_spr_actionPerformed(new ActionEvent(new Object(),0,new String()));
	    }
	}
}
