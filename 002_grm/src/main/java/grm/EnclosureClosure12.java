/*
 * Forwards every mouse click to Enclosure.hInsertBut_mouseClicked without handling it here.
 */
package grm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EnclosureClosure12 extends MouseAdapter {

	private final Enclosure enclosure;

	EnclosureClosure12(Enclosure enclosure) {
		this.enclosure = enclosure;
	}

	public void mouseClicked(MouseEvent e) {
		enclosure.hInsertBut_mouseClicked(e);
	}

}
