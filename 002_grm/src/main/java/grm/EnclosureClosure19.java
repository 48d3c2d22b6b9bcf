/*
 * Forwards every key press to Enclosure.hTable_keyPressed without handling it here.
 */
package grm;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnclosureClosure19 extends KeyAdapter {

	private final Enclosure enclosure;

	EnclosureClosure19(Enclosure enclosure) {
		this.enclosure = enclosure;
	}

	public void keyPressed(KeyEvent e) {
		enclosure.hTable_keyPressed(e);
	}

}
