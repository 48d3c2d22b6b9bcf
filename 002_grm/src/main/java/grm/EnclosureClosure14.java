/*
 * Forwards every mouse click to Enclosure.vInsertBut_mouseClicked without handling it here.
 */
package grm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EnclosureClosure14 extends MouseAdapter {

	private final Enclosure enclosure;

	EnclosureClosure14(Enclosure enclosure) {
		this.enclosure = enclosure;
	}

	public void mouseClicked(MouseEvent e) {
		enclosure.vInsertBut_mouseClicked(e);
	}

}
