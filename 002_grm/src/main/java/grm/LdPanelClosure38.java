/*
 * Calls remBut_spare_actionPerformed on a double-click only when selList has a selection and the
 * modifiers equal 16. That value is InputEvent.BUTTON1_MASK alone: the left button with no Shift,
 * Ctrl, Alt or Meta held.
 */
package grm;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LdPanelClosure38 extends MouseAdapter {
	private final LdPanel ldPanel;
	
	LdPanelClosure38(LdPanel ldPanel) {
		this.ldPanel = ldPanel;
	}
	public void mouseClicked(MouseEvent evt) {
	    if( (evt.getClickCount() == 2)&&(!ldPanel.selList.isSelectionEmpty())
	        &&((int)evt.getModifiers() == 16) ) {
	        ldPanel.remBut_spare_actionPerformed(new ActionEvent(new Object(),0,new String()));
	    }
	}
}
