/*
 * Forwards every mouse click to Enclosure.hDeleteBut_mouseClicked without handling it here.
 */
package grm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EnclosureClosure6 extends MouseAdapter {

	private final Enclosure enclosure;

	EnclosureClosure6(Enclosure enclosure) {
		this.enclosure = enclosure;
	}

	public void mouseClicked(MouseEvent e) {
		enclosure.hDeleteBut_mouseClicked(e);
	}

}
