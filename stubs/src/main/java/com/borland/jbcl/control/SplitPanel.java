/*
 * Replacement for com.borland.jbcl.control.SplitPanel of Borland JBCL (JBuilder),
 * which no registry serves: two panes, the "Root" one and one added to its
 * "Left", "Right", "Top" or "Bottom" that takes the given proportion of the space,
 * split by a movable gap (a Swing JSplitPane).
 */
package com.borland.jbcl.control;

import com.borland.jbcl.layout.PaneConstraints;
import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class SplitPanel extends JPanel {
	JSplitPane split = new JSplitPane();
	double share = 0.5;
	boolean placed;

	public SplitPanel() {
		super(new BorderLayout());
		split.setBorder(null);
		split.setContinuousLayout(true);
		super.addImpl(split, BorderLayout.CENTER, -1);
	}

	public void setGap(int gap) {
		split.setDividerSize(gap);
	}

	protected void addImpl(Component comp, Object constraints, int index) {
		PaneConstraints pc = (PaneConstraints) constraints;
		String pos = pc.position;
		if (pos.equals("Root")) {
			split.setLeftComponent(comp);
			return;
		}
		Component root = split.getLeftComponent();
		split.setOrientation(pos.equals("Left") || pos.equals("Right") ? JSplitPane.HORIZONTAL_SPLIT : JSplitPane.VERTICAL_SPLIT);
		if (pos.equals("Left") || pos.equals("Top")) {
			split.setLeftComponent(comp);
			split.setRightComponent(root);
			share = pc.proportion;
		} else {
			split.setRightComponent(comp);
			share = 1 - pc.proportion;
		}
		split.setResizeWeight(share);
		placed = false;
	}

	public void doLayout() {
		super.doLayout();
		if (!placed && split.getWidth() > 0 && split.getHeight() > 0) {
			placed = true;
			split.setDividerLocation(share);
		}
	}
}
