/*
 * Relays a window-closing request to the SelectLanguage frame; other window events use
 * WindowAdapter's empty defaults.
 */
package grm;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class SelectLanguageClosure extends WindowAdapter {

	private final SelectLanguage frame;

	SelectLanguageClosure(SelectLanguage frame) {
		this.frame = frame;
	}

	public void windowClosing(WindowEvent e) {
		frame.this_windowClosing(e);
	}

}
