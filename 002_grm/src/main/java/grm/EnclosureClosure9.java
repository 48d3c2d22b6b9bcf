/*
 * Forwards every mouse click to Enclosure.vDeleteBut_mouseClicked without handling it here.
 */
package grm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EnclosureClosure9 extends MouseAdapter {

	private final Enclosure enclosure;

	EnclosureClosure9(Enclosure enclosure) {
		this.enclosure = enclosure;
	}

	public void mouseClicked(MouseEvent e) {
		enclosure.vDeleteBut_mouseClicked(e);
	}

}
