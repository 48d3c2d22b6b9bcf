/*
 * Replacement for com.borland.jbcl.layout.VerticalFlowLayout of Borland JBCL (JBuilder),
 * which no registry serves: lays the components out from top to bottom, each
 * as wide as the container (horizontal fill), the column aligned to the TOP,
 * MIDDLE or BOTTOM.
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

public class VerticalFlowLayout extends FlowLayout {
	public static final int TOP = 0;
	public static final int MIDDLE = 1;
	public static final int BOTTOM = 2;

	public VerticalFlowLayout() {
		this(TOP);
	}

	public VerticalFlowLayout(int align) {
		super(align, 5, 5);
	}

	public Dimension preferredLayoutSize(Container target) {
		return layoutSize(target, true);
	}

	public Dimension minimumLayoutSize(Container target) {
		return layoutSize(target, false);
	}

	Dimension layoutSize(Container target, boolean preferred) {
		synchronized (target.getTreeLock()) {
			Dimension dim = new Dimension(0, getVgap());
			for (Component m : target.getComponents()) {
				if (m.isVisible()) {
					Dimension d = preferred ? m.getPreferredSize() : m.getMinimumSize();
					dim.width = Math.max(dim.width, d.width);
					dim.height += d.height + getVgap();
				}
			}
			Insets insets = target.getInsets();
			dim.width += insets.left + insets.right + getHgap() * 2;
			dim.height += insets.top + insets.bottom;
			return dim;
		}
	}

	public void layoutContainer(Container target) {
		synchronized (target.getTreeLock()) {
			Insets insets = target.getInsets();
			int width = target.getWidth() - insets.left - insets.right - getHgap() * 2;
			int free = target.getHeight() - layoutSize(target, true).height;
			int y = insets.top + getVgap();
			if (getAlignment() == MIDDLE)
				y += free / 2;
			else if (getAlignment() == BOTTOM)
				y += free;
			for (Component m : target.getComponents()) {
				if (m.isVisible()) {
					int h = m.getPreferredSize().height;
					m.setBounds(insets.left + getHgap(), y, width, h);
					y += h + getVgap();
				}
			}
		}
	}
}
