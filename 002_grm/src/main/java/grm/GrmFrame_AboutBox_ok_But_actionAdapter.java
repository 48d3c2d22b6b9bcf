/*
 * Hands each action event it receives, unchanged, to the about box's ok_But_actionPerformed
 * method; it does no work itself.
 */
package grm;

import java.awt.event.ActionEvent;

class GrmFrame_AboutBox_ok_But_actionAdapter implements java.awt.event.ActionListener {
	GrmFrame_AboutBox adaptee;

	GrmFrame_AboutBox_ok_But_actionAdapter(GrmFrame_AboutBox adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.ok_But_actionPerformed(e);
	}
}
