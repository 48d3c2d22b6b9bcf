/*
 * Replacement for com.borland.jbcl.control.BevelPanel of Borland JBCL (JBuilder),
 * which no registry serves: a Swing panel framed by an outer and an inner bevel
 * (FLAT, RAISED or LOWERED; inner RAISED and outer FLAT by default), with margins
 * inside the bevels.
 */
package com.borland.jbcl.control;

import java.awt.Insets;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class BevelPanel extends JPanel {
	public static final int FLAT = 0;
	public static final int RAISED = 1;
	public static final int LOWERED = 2;

	int bevelInner = RAISED;
	int bevelOuter = FLAT;
	Insets margins = new Insets(0, 0, 0, 0);

	public BevelPanel() {
		updateBevel();
	}

	public void setBevelInner(int bevel) {
		bevelInner = bevel;
		updateBevel();
	}

	public void setBevelOuter(int bevel) {
		bevelOuter = bevel;
		updateBevel();
	}

	public void setMargins(Insets margins) {
		this.margins = (Insets) margins.clone();
		updateBevel();
	}

	static Border bevel(int type) {
		if (type == RAISED)
			return BorderFactory.createBevelBorder(BevelBorder.RAISED);
		if (type == LOWERED)
			return BorderFactory.createBevelBorder(BevelBorder.LOWERED);
		return null;
	}

	void updateBevel() {
		Border border = BorderFactory.createEmptyBorder(margins.top, margins.left, margins.bottom, margins.right);
		Border inner = bevel(bevelInner);
		Border outer = bevel(bevelOuter);
		if (inner != null)
			border = BorderFactory.createCompoundBorder(inner, border);
		if (outer != null)
			border = BorderFactory.createCompoundBorder(outer, border);
		setBorder(border);
	}
}
