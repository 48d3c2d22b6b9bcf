/*
 * Replacement for com.borland.jbcl.layout.BoxLayout2 of Borland JBCL (JBuilder),
 * which no registry serves: a javax.swing.BoxLayout that can be made before its
 * container, on the axis set (X_AXIS by default).
 */
package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import javax.swing.BoxLayout;

public class BoxLayout2 implements LayoutManager2 {
	int axis = BoxLayout.X_AXIS;
	BoxLayout box;

	public void setAxis(int axis) {
		this.axis = axis;
		box = null;
	}

	BoxLayout box(Container target) {
		if (box == null || box.getTarget() != target)
			box = new BoxLayout(target, axis);
		return box;
	}

	public void addLayoutComponent(Component comp, Object constraints) {
	}

	public void addLayoutComponent(String name, Component comp) {
	}

	public void removeLayoutComponent(Component comp) {
	}

	public Dimension preferredLayoutSize(Container target) {
		return box(target).preferredLayoutSize(target);
	}

	public Dimension minimumLayoutSize(Container target) {
		return box(target).minimumLayoutSize(target);
	}

	public Dimension maximumLayoutSize(Container target) {
		return box(target).maximumLayoutSize(target);
	}

	public float getLayoutAlignmentX(Container target) {
		return box(target).getLayoutAlignmentX(target);
	}

	public float getLayoutAlignmentY(Container target) {
		return box(target).getLayoutAlignmentY(target);
	}

	public void invalidateLayout(Container target) {
		box(target).invalidateLayout(target);
	}

	public void layoutContainer(Container target) {
		box(target).layoutContainer(target);
	}
}
