/*
 * On any click, first tries to select the enclosure frame, printing any failure, then takes the
 * user object of the static drive tree's selected node and passes it to the single-click or
 * double-click handler; with no selection nothing more happens.
 */
package grm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.DefaultMutableTreeNode;

class Enclosure2Closure10 extends MouseAdapter {

	private final Enclosure2 enclosure;

	Enclosure2Closure10(Enclosure2 enclosure) {
		this.enclosure = enclosure;
	}

	public void mouseClicked(MouseEvent evt) {
		try {
			enclosure.setSelected(true);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
		if (Enclosure2.allDrvTree.isSelectionEmpty())
			return;
		Object value = ((DefaultMutableTreeNode) Enclosure2.allDrvTree.getSelectionPath().getLastPathComponent()).getUserObject();
		if (evt.getClickCount() == 1)
			enclosure.allDrvTreeMouseClick1(value);
		else if (evt.getClickCount() == 2)
			enclosure.allDrvTreeMouseClick2(value);
	}

}
