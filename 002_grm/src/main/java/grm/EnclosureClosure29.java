/*
 * On any click, makes the enclosure frame the selected one; a vetoed or failed selection is only
 * printed. EnclosureClosure30 builds on this.
 */
package grm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EnclosureClosure29 extends MouseAdapter {

	final Enclosure enclosure;

	EnclosureClosure29(Enclosure enclosure) {
		this.enclosure = enclosure;
	}

	public void mouseClicked(MouseEvent evt) {
		try {
			enclosure.setSelected(true);
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

}
