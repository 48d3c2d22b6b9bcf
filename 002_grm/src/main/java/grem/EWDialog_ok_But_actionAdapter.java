/*
 * Forwards each action event it receives to EWDialog.ok_But_actionPerformed, which does the work.
 */
package grem;

import java.awt.event.ActionEvent;

class EWDialog_ok_But_actionAdapter implements java.awt.event.ActionListener {
	EWDialog adaptee;

	EWDialog_ok_But_actionAdapter(EWDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.ok_But_actionPerformed(e);
	}
}
