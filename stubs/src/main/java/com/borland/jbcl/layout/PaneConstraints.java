/*
 * Replacement for com.borland.jbcl.layout.PaneConstraints of Borland JBCL (JBuilder),
 * which no registry serves: where a pane goes in a SplitPanel, that is which pane
 * it splits, on which side of it ("Root", "Top", "Bottom", "Left", "Right") and
 * the share of the space it takes.
 */
package com.borland.jbcl.layout;

public class PaneConstraints {
	public String name;
	public String splitComponentName;
	public String position;
	public float proportion;

	public PaneConstraints(String name, String splitComponentName, String position, float proportion) {
		this.name = name;
		this.splitComponentName = splitComponentName;
		this.position = position;
		this.proportion = proportion;
	}
}
