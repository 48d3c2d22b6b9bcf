package grm;

import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.Disk;
import com.quadefen.raidclass.LogicalDrive;
import com.quadefen.raidclass.LogicalVolume;
import com.quadefen.raidclass.MissDisk;
import com.quadefen.raidclass.SAFTEDevice;
import com.quadefen.raidclass.SAFTELogicalUnit;
import com.quadefen.raidclass.method.Method;

import java.awt.Component;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the nodes of the controller trees (connection view, navigation,
 * structure, drive and logical drive trees): an icon and a text for each kind
 * of node, the text also as tool tip.
 * The class is also the anchor of the images under grm/.
 */
public class GrmTreeCellRenderer extends DefaultTreeCellRenderer {
	protected ResourceBundle res = GrmApplet.messages;
	static Hashtable icons = new Hashtable();

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel,
			boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		Object obj = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
		String text = getText(obj);
		setText(text);
		setToolTipText(text);
		ImageIcon icon = getIcon(obj);
		if (icon != null)
			setIcon(icon);
		return this;
	}

	/** The text shown for a node's object. */
	String getText(Object obj) {
		if (obj instanceof Disk) {
			Disk d = (Disk) obj;
			String text = d.toString() + "Ch" + d.getPhysicalChannelId() + " ID" + d.getScsiId();
			return d.getSize() > 0 ? text + " (" + d.getSize() + " MB)" : text;
		}
		if (obj instanceof SAFTELogicalUnit)
			return ((SAFTELogicalUnit) obj).getLogicalUnitId();
		if (obj instanceof SAFTEDevice)
			return ((SAFTEDevice) obj).getDeviceString() + ": " + getState((SAFTEDevice) obj);
		return String.valueOf(obj);
	}

	/** A device's state from its status bits, as the panel view renderers read them, and its value with its unit. */
	static String getState(SAFTEDevice dev) {
		int s = dev.getStatus(), type = dev.getDeviceTypeCode();
		String state = s == 0xff ? "unknown status" : (s & 0x80) != 0 ? "not present" : (s & 0x40) != 0 ? "OFF"
				: (s & 0x01) != 0 ? "malfunctioning" : "functioning normally";
		String unit = type == 2 ? " rpm" : type == 3 ? " C" : type == 5 ? " V" : null;
		return (unit != null && dev.getValue() >= 0) ? state + " (" + dev.getValue() + unit + ")" : state;
	}

	/** The icon of a node's object, null for the tree's own folder and leaf icons. */
	ImageIcon getIcon(Object obj) {
		String name = null;
		if (obj instanceof Device)
			name = "Ldrive.gif";
		else if (obj instanceof Method)
			name = "connect.GIF";
		else if (obj instanceof Channel) {
			Channel chl = (Channel) obj;
			boolean host = (chl.getMode() & 1) != 0;
			if (chl.getChannelType() == 0)
				name = host ? "ScsiHost-Nb.gif" : "ScsiDri-Nb.gif";
			else
				name = host ? "FibHost-Nb.gif" : "FibDri-Nb.gif";
		}
		else if (obj instanceof Disk || obj instanceof MissDisk)
			name = "DirY1.GIF";
		else if (obj instanceof LogicalDrive)
			name = "Ld" + colorLetter(((LogicalDrive) obj).getLogicalId()) + "1-Nb.gif";
		else if (obj instanceof LogicalVolume)
			name = "VolY1-Nb.gif";
		else if (obj instanceof SAFTEDevice) {
			int s = ((SAFTEDevice) obj).getStatus(), type = ((SAFTEDevice) obj).getDeviceTypeCode();
			String state = (s & 0x80) != 0 && s != 0xff ? "-n" : (s & 0x41) != 0 ? "-f" : "";
			name = type == 1 ? "powPanel" + state + ".gif" : type == 2 ? "fanPanel" + state + ".gif"
					: type == 11 ? ((s & 0x81) != 0 ? "batPanel-1.gif" : (s & 0x42) == 2 ? "batPanel-2.gif" : "batPanel-0.gif") : "chipsNb.gif";
		}
		else if (obj instanceof SAFTELogicalUnit)
			name = "chipsNb.gif";
		else {
			String s = String.valueOf(obj);
			if (s.equals(res.getString("Physical View")))
				name = "eye.GIF";
			else if (s.equals(res.getString("Logical View")))
				name = "think-Nb.gif";
			else if (s.equals(res.getString("All Drives")))
				name = "AllDr-Nb.gif";
			else if (s.equals(res.getString("All LDs")))
				name = "Allld-Nb.gif";
			else if (s.equals(res.getString("Logical Volume")))
				name = "LogVol-Nb.gif";
			else if (s.equals(res.getString("Logical Drive")))
				name = "LogDri-Nb.gif";
			else if (s.equals("Fault Bus") || s.equals("IIC Bus"))
				name = "busNb.gif";
			else if (s.equals("SAF-TE Management Devices") || s.equals("SES Management Devices"))
				name = "chipsNb.gif";
			else if (s.equals("Host IDs") || s.startsWith(res.getString("ID")) || s.startsWith(res.getString(" ID")))
				name = "Lunmap.gif";
		}
		return name == null ? null : icon(name);
	}

	/** The image grm/gif/name, loaded once. */
	protected static ImageIcon icon(String name) {
		ImageIcon icon = (ImageIcon) icons.get(name);
		if (icon == null)
			icons.put(name, icon = new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/" + name)));
		return icon;
	}

	/** The letter of the colour RaidView gives a logical drive, as the Ld?1-Nb icons name it. */
	static String colorLetter(int ldId) {
		Object color = RaidView.ldColorHash == null ? null : RaidView.ldColorHash.get(RaidView.getLdIdObj(ldId));
		String[] colors = {"cyan", "light green", "blue", "orange", "purple", "green", "magenta"};
		String[] letters = {"C", "LG", "B", "O", "P", "G", "M"};
		for (int i = 0; i < colors.length; i++)
			if (colors[i].equals(color))
				return letters[i];
		return "Y";
	}

	/**
	 * Sorts the children of a node, and theirs, by their text (shorter first, so
	 * "LD 2" comes before "LD 10"). The child nodes stay in place and take over the
	 * objects and children in sorted order, so a tree already showing them shows the new order.
	 */
	public void sortTree(DefaultMutableTreeNode node) {
		int n = node.getChildCount();
		final Object[] objs = new Object[n];
		boolean[] allows = new boolean[n];
		Vector[] kids = new Vector[n];
		Integer[] order = new Integer[n];
		for (int i = 0; i < n; i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
			objs[i] = child.getUserObject();
			allows[i] = child.getAllowsChildren();
			kids[i] = new Vector();
			for (int j = 0; j < child.getChildCount(); j++)
				kids[i].addElement(child.getChildAt(j));
			child.removeAllChildren();
			order[i] = Integer.valueOf(i);
		}
		Arrays.sort(order, new Comparator() {
			public int compare(Object a, Object b) {
				String s = String.valueOf(objs[((Integer) a).intValue()]);
				String t = String.valueOf(objs[((Integer) b).intValue()]);
				return s.length() != t.length() ? s.length() - t.length() : s.compareTo(t);
			}
		});
		for (int i = 0; i < n; i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(i);
			int k = order[i].intValue();
			child.setUserObject(objs[k]);
			child.setAllowsChildren(allows[k]);
			for (int j = 0; j < kids[k].size(); j++)
				child.add((DefaultMutableTreeNode) kids[k].elementAt(j));
			sortTree(child);
		}
	}
}
