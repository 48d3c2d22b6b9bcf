/*
 * Forwards only clicks counted as exactly two to EWFrame.ctlrTree_DoubleClick_actionPerformed;
 * single and triple clicks do nothing.
 */
package grem;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class EWFrameClosure27 extends MouseAdapter {

	private final EWFrame frame;

	EWFrameClosure27(EWFrame frame) {
		this.frame = frame;
	}

	public void mouseClicked(MouseEvent evt) {
		if (evt.getClickCount() == 2) {
			frame.ctlrTree_DoubleClick_actionPerformed(evt);
		}
	}

}
