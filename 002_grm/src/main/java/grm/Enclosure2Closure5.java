/*
 * Forwards every key press to Enclosure2.allDrvTree_keyPressed without handling any key itself.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class Enclosure2Closure5 extends KeyAdapter {

	private final Enclosure2 enclosure;

	Enclosure2Closure5(Enclosure2 enclosure) {
		this.enclosure = enclosure;
	}

	public void keyPressed(KeyEvent e) {
		enclosure.allDrvTree_keyPressed(e);
	}

}
