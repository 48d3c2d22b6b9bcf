/*
 * Replacement for com.borland.jbcl.control.GroupBox of Borland JBCL (JBuilder),
 * which no registry serves: a Swing panel inside an etched frame whose label is
 * drawn in the panel's font and foreground colour.
 */
package com.borland.jbcl.control;

import java.awt.Color;
import java.awt.Font;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class GroupBox extends JPanel {
	TitledBorder frame;

	public GroupBox() {
		frame = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "");
		frame.setTitleFont(getFont());
		frame.setTitleColor(getForeground());
		setBorder(frame);
	}

	public void setLabel(String label) {
		frame.setTitle(label);
		revalidate();
		repaint();
	}

	public void setFont(Font font) {
		super.setFont(font);
		if (frame != null)
			frame.setTitleFont(font);
	}

	public void setForeground(Color fg) {
		super.setForeground(fg);
		if (frame != null)
			frame.setTitleColor(fg);
	}
}
