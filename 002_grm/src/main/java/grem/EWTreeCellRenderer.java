package grem;

import com.quadefen.raidclass.Device;

import grm.GrmTreeCellRenderer;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Renders the Event Monitor's tree of hosts, controllers and connection
 * methods; a controller with events not yet looked at shows the event flag.
 */
public class EWTreeCellRenderer extends GrmTreeCellRenderer {
	EWFrame ef;

	public EWTreeCellRenderer(EWFrame ef) {
		this.ef = ef;
		res = EvtWatch.messages;
	}

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		Object obj = ((DefaultMutableTreeNode) value).getUserObject();
		if (obj instanceof Device) {
			int serlNo = ((Device) obj).getMyId();
			if (ef.eh.hasNewEvent(serlNo))
				setIcon(icon("flagRG.gif"));
			setToolTipText(obj + " " + res.getString(ef.eh.isCtlrConnect(serlNo) ? "This_controller_is_ON" : "This_controller_is"));
		}
		else if (String.valueOf(obj).startsWith("IP : "))
			setIcon(icon("net09a-Nb.gif"));
		return this;
	}
}
