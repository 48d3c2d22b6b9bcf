/*
 * Forwards every mouse click to Enclosure2.jLayeredPane1_mouseClicked without handling it here.
 */
package grm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class Enclosure2Closure6 extends MouseAdapter {

	private final Enclosure2 enclosure;

	Enclosure2Closure6(Enclosure2 enclosure) {
		this.enclosure = enclosure;
	}

	public void mouseClicked(MouseEvent e) {
		enclosure.jLayeredPane1_mouseClicked(e);
	}

}
