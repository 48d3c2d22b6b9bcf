/*
 * Selects the frame first through the parent, then treats a single click with modifiers equal to 4
 * (BUTTON3_MASK, the right button alone) as a request for the node popup menu at the pointer, and
 * a double-click with a tree selection as the add button.
 */
package grm;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

class EnclosureClosure30 extends EnclosureClosure29 {

	EnclosureClosure30(Enclosure enclosure) {
		super(enclosure);
	}

	public void mouseClicked(MouseEvent evt) {
		super.mouseClicked(evt);
		if (evt.getClickCount() == 1 && evt.getModifiers() == 4) {
			enclosure.mnuNode.show((Component) evt.getSource(), evt.getX(), evt.getY());
		} else if (evt.getClickCount() == 2 && !Enclosure.allDrvTree.isSelectionEmpty()) {
			enclosure.addBut_actionPerformed(new ActionEvent(new Object(), 0, new String()));
		}
	}

}
