package grm;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JList;

/**
 * Renders the drive, logical drive and ID lists with the icon and text
 * that GrmTreeCellRenderer gives the same objects in the trees.
 */
public class GrmListCellRenderer extends DefaultListCellRenderer {
	GrmTreeCellRenderer kinds = new GrmTreeCellRenderer();

	public Component getListCellRendererComponent(JList list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, kinds.getText(value), index, isSelected, cellHasFocus);
		ImageIcon icon = kinds.getIcon(value);
		if (icon != null)
			setIcon(icon);
		return this;
	}
}
