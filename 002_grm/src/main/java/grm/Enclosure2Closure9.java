/*
 * Sends each click to the main frame's butEnclosure_mouseClicked, reached through the enclosure's
 * f field.
 */
package grm;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class Enclosure2Closure9 extends MouseAdapter {

	private final Enclosure2 enclosure;

	Enclosure2Closure9(Enclosure2 enclosure) {
		this.enclosure = enclosure;
	}

	public void mouseClicked(MouseEvent e) {
		enclosure.f.butEnclosure_mouseClicked(e);
	}

}
