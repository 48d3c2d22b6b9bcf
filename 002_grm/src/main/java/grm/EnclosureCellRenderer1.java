/*
 * Paints each cell of the enclosure tables as a JLabel whose icon and tool tip describe what the
 * cell holds: a Device gets a controller icon, a Disk gets an image picked from its logical
 * drive's color and its status code, and anything else gets an empty-slot image. For a disk, the
 * logical drive id is resolved through GrmFrame.ctlr and RaidView.ldColorHash to pick a GIF color
 * family. Whether the table is Enclosure.hTable picks horizontal or vertical images. The status
 * code then picks the image and the localized status text. Selection color and focus borders
 * depend on the static flags Enclosure.isVTableSelected and Enclosure.editMode. All images load
 * through the cached GrmTreeCellRenderer class, so their paths resolve relative to that class's
 * package.
 */
package grm;

import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.Disk;
import com.quadefen.raidclass.LogicalDrive;

import java.awt.Color;
import java.awt.Component;
import java.awt.SystemColor;
import java.io.Serializable;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableCellRenderer;

/**
 * A renderer for use with the Enclosure tables.
 */
public class EnclosureCellRenderer1 extends JLabel implements TableCellRenderer, Serializable {
	/**
	 * Creates EnclosureCellRenderer1 object
	 */
	public EnclosureCellRenderer1() {
		super();
		// The borders are static, so each new renderer replaces the instances shared by all
		// renderers of this class; they are the only two borders getTableCellRendererComponent
		// switches between.
		noFocusBorder = new EmptyBorder(0, 0, 0, 0);
		lineBorder = new LineBorder(Color.red, 1);
		// Opaque is needed for the per-cell background colors to be painted at all, since a JLabel
		// is transparent by default.
		setOpaque(true);
		setBorder(noFocusBorder);
	}

	/**
	 * Read from GrmApplet.messages when the renderer is built; each getString call below throws
	 * MissingResourceException if its key is absent from the bundle.
	 */
	ResourceBundle res = GrmApplet.messages;

	/**
	 * Retrieves the cells renderer of Graphic Enclosure tables.
	 *
	 * @return The Enclosure table cell renderer.
	 * @param table A reference to the Enclosure table class object.
	 * @param value A object containing the values held by a cell.
	 * @param isSelected Is this cell the currently selected cell?
	 * @param hasFocus Does this cell have focus?
	 * @param row The cells row.
	 * @param column The cells column.
	 */

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {

		// When selected Disk use Color Yellow instead of the blue color.
		if (isSelected && Enclosure.isVTableSelected) {
			// Calls the superclass directly because the overridden setBackground below would force
			// black and overwrite unselectedBackground, losing the yellow highlight.
			super.setForeground(table.getSelectionForeground());
			super.setBackground(Color.yellow);
		} else {
			// Falls back to the table colors only when no unselected color is stored; since the
			// overridden setBackground always stores black, once it has run the unselected
			// background here is black.
			super.setForeground(unselectedForeground != null ? unselectedForeground
					: table.getForeground());
			super.setBackground((unselectedBackground != null) ? unselectedBackground : table
					.getBackground());
		}
		setFont(table.getFont());
		// Borders change only in edit mode; outside it the renderer keeps whichever border was
		// last set on it.
		if (Enclosure.editMode) {
			if (hasFocus) {
				setBorder(lineBorder);
			} else {
				setBorder(noFocusBorder);
			}
		}
		// Setting the Disks Icon and tool tip based on Logical Drive and the disk status.
		if (value instanceof Device) {
			// The class reference is looked up on first use and cached in the static field, so
			// later image loads skip Class.forName; the gif path resolves relative to that class's
			// package.
			setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
							: grmTreeCellRendererClass).getResource("gif/Ctlrv.GIF")));
			setToolTipText(value.toString());
		} else if (value instanceof Disk) {
			// Kept in the instance field, so after painting the field holds the last disk
			// rendered.
			disk = (Disk) value;
	
			int slot = disk.getSlot();
			String slotstr = "N/A";

			// Slot 0 is shown as N/A rather than as a number.
			if (slot != 0)
				slotstr = slot + "";

			status = disk.getStatus();
			String vender = disk.getVendorString();

			int ldid = disk.getLogicalDriveId();
			String ldidstr;

			// Id 0 means the disk belongs to no logical drive; other ids are shown in hexadecimal,
			// e.g. 26 becomes 1a.
			if (ldid == 0)
				ldidstr = "None";
			else
				ldidstr = Integer.toHexString(ldid);

			int id = disk.getScsiId();

			long size = disk.getSize();

			int chl = disk.getPhysicalChannelId();

			String xferRate = disk.getXferRateString();

			String color;
			if (ldid != 0) {
				// The hash is refilled before each lookup, once for every disk cell that belongs
				// to a logical drive, so the color reflects the drives at the time of this paint.
				RaidView.initLdColorHash(); // refill RaidView.ldColorHash
				LogicalDrive logDrv = (LogicalDrive) GrmFrame.ctlr
						.getPartitionContainer(ldid);

				// An id the controller cannot resolve yields unknown, which maps to the magenta
				// images; a disk with no drive yields the empty string and so the plain enclosure
				// images.
				if (logDrv != null)
					color = (String) (RaidView.ldColorHash.get(RaidView.getLdIdObj(ldid)));
				else
					color = "unknown";
			}
			else
				color = "";

			// Each color family has five images numbered by role: 1 for good, 2 for degrade, 3 for
			// missing, 4 for lSpare and 5 for bad; the a suffix marks the versions used for any
			// table other than hTable.
			String good, bad, degrade, lSpare, missing;

			// A color name not listed in these branches falls through to the final branch as well.
			if (color == "yellow") {
				if (table.equals(Enclosure.hTable)) {
					good = "EncY1.GIF";
					bad = "EncY5.GIF";
					degrade = "EncY2.GIF";
					lSpare = "EncY4.GIF";
					missing = "EncY3.GIF";
				} else {
					good = "EncY1a.GIF";
					bad = "EncY5a.GIF";
					degrade = "EncY2a.GIF";
					lSpare = "EncY4a.GIF";
					missing = "EncY3a.GIF";
				}
			} else if (color == "cyan") {
				if (table.equals(Enclosure.hTable)) {
					good = "EncC1.GIF";
					bad = "EncC5.GIF";
					degrade = "EncC2.GIF";
					lSpare = "EncC4.GIF";
					missing = "EncC3.GIF";
				} else {
					good = "EncC1a.GIF";
					bad = "EncC5a.GIF";
					degrade = "EncC2a.GIF";
					lSpare = "EncC4a.GIF";
					missing = "EncC3a.GIF";
				}
			} else if (color == "blue") {
				if (table.equals(Enclosure.hTable)) {
					good = "EncB1.GIF";
					bad = "EncB5.GIF";
					degrade = "EncB2.GIF";
					lSpare = "EncB4.GIF";
					missing = "EncB3.GIF";
				} else {
					good = "EncB1a.GIF";
					bad = "EncB5a.GIF";
					degrade = "EncB2a.GIF";
					lSpare = "EncB4a.GIF";
					missing = "EncB3a.GIF";
				}
			} else if (color == "green") {
				if (table.equals(Enclosure.hTable)) {
					good = "EncG1.GIF";
					bad = "EncG5.GIF";
					degrade = "EncG2.GIF";
					lSpare = "EncG4.GIF";
					missing = "EncG3.GIF";
				} else {
					good = "EncG1a.GIF";
					bad = "EncG5a.GIF";
					degrade = "EncG2a.GIF";
					lSpare = "EncG4a.GIF";
					missing = "EncG3a.GIF";
				}
			} else if (color == "light green") {
				if (table.equals(Enclosure.hTable)) {
					good = "EncLG1.GIF";
					bad = "EncLG5.GIF";
					degrade = "EncLG2.GIF";
					lSpare = "EncLG4.GIF";
					missing = "EncLG3.GIF";
				} else {
					good = "EncLG1a.GIF";
					bad = "EncLG5a.GIF";
					degrade = "EncLG2a.GIF";
					lSpare = "EncLG4a.GIF";
					missing = "EncLG3a.GIF";
				}
			} else if (color == "orange") {
				if (table.equals(Enclosure.hTable)) {
					good = "EncO1.GIF";
					bad = "EncO5.GIF";
					degrade = "EncO2.GIF";
					lSpare = "EncO4.GIF";
					missing = "EncO3.GIF";
				} else {
					good = "EncO1a.GIF";
					bad = "EncO5a.GIF";
					degrade = "EncO2a.GIF";
					lSpare = "EncO4a.GIF";
					missing = "EncO3a.GIF";
				}
			} else if (color == "purple") {
				if (table.equals(Enclosure.hTable)) {
					good = "EncP1.GIF";
					bad = "EncP5.GIF";
					degrade = "EncP2.GIF";
					lSpare = "EncP4.GIF";
					missing = "EncP3.GIF";
				} else {
					good = "EncP1a.GIF";
					bad = "EncP5a.GIF";
					degrade = "EncP2a.GIF";
					lSpare = "EncP4a.GIF";
					missing = "EncP3a.GIF";
				}
			} else if (color == "magenta") {
				if (table.equals(Enclosure.hTable)) {
					good = "EncM1.GIF";
					bad = "EncM5.GIF";
					degrade = "EncM2.GIF";
					lSpare = "EncM4.GIF";
					missing = "EncM3.GIF";
				} else {
					good = "EncM1a.GIF";
					bad = "EncM5a.GIF";
					degrade = "EncM2a.GIF";
					lSpare = "EncM4a.GIF";
					missing = "EncM3a.GIF";
				}
			} else if (color == "unknown") {
				// Uses the same images as magenta.
				if (table.equals(Enclosure.hTable)) {
					good = "EncM1.GIF";
					bad = "EncM5.GIF";
					degrade = "EncM2.GIF";
					lSpare = "EncM4.GIF";
					missing = "EncM3.GIF";
				} else {
					good = "EncM1a.GIF";
					bad = "EncM5a.GIF";
					degrade = "EncM2a.GIF";
					lSpare = "EncM4a.GIF";
					missing = "EncM3a.GIF";
				}
			} else {
				// Without a color, only bad gets its own image; every other role reuses the plain
				// enclosure picture for the table's orientation.
				if (table.equals(Enclosure.hTable)) {
					good = "Enclosureh.GIF";
					bad = "EnclosurehBad.GIF";
					degrade = "Enclosureh.GIF";
					lSpare = "Enclosureh.GIF";
					missing = "Enclosureh.GIF";
				} else {
					good = "Enclosurev.GIF";
					bad = "EnclosurevBad.GIF";
					degrade = "Enclosurev.GIF";
					lSpare = "Enclosurev.GIF";
					missing = "Enclosurev.GIF";
				}
			}

			String sts;
			// The two switches differ only in the fixed images for new, used, global spare, absent
			// and unknown codes, which take an h or v suffix; statuses that use the color family
			// map the same way in both.
			if (table.equals(Enclosure.hTable))
				switch (status) {
				// New and used disks ignore the logical drive color and show the plain enclosure
				// image.
				case 0:
					sts = res.getString("New");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/Enclosureh.GIF")));
					break;

				case 1:
					sts = res.getString("On-Line");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + good)));

					break;

				case 2:
					sts = res.getString("Used");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/Enclosureh.GIF")));
					break;

				case 3:
					sts = res.getString("Local Spare");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + lSpare)));
					break;

				// Creating, rebuilding, adding, cloning, clone and copying all share the degrade
				// image of the color family.
				case 4:
					sts = res.getString("Creating");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + degrade)));
					break;

				case 5:
					sts = res.getString("Rebuilding");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + degrade)));
					break;

				case 6:
					sts = res.getString("Adding");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + degrade)));
					break;

				case 9:
					sts = res.getString("Global Spare");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/GSpareH.GIF")));
					break;

				case 17:
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + degrade)));
					sts = res.getString("Cloning");
					break;

				// 0x12 is 18, which sits between the cloning code 17 and the copying code 19.
				case 0x12:
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + degrade)));
					sts = res.getString("Clone");
					break;

				case 19:
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + degrade)));
					sts = res.getString("Copying");
					break;

				case 63:
					sts = res.getString("Absent");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/absenth.GIF")));
					break;

				// Codes 252 to 254 share the missing image and differ only in their status text.
				case 252:
					sts = res.getString("Global Spare Missing");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + missing)));
					break;

				case 253:
					sts = res.getString("Local Spare Missing");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + missing)));
					break;

				case 254:
					sts = res.getString("Drive Missing");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + missing)));
					break;

				case 255:
					sts = res.getString("Bad");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + bad)));
					break;

				// Any code not listed, e.g. 7, gets the undefined image and the Unknown text.
				default:
					sts = res.getString("Unknown");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/undefh.GIF")));
				}
			else
				switch (status) {
				case 0:
					sts = res.getString("New");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/Enclosurev.GIF")));
					break;

				case 1:
					sts = res.getString("On-Line");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + good)));
					break;

				case 2:
					sts = res.getString("Used");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/Enclosurev.GIF")));
					break;

				case 3:
					sts = res.getString("Local Spare");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + lSpare)));
					break;

				case 4:
					sts = res.getString("Creating");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + degrade)));
					break;

				case 5:
					sts = res.getString("Rebuilding");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + degrade)));
					break;

				case 6:
					sts = res.getString("Adding");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + degrade)));
					break;

				case 9:
					sts = res.getString("Global Spare");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/GSpareV.GIF")));
					break;

				case 17:
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + degrade)));
					sts = res.getString("Cloning");
					break;

				case 0x12:
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + degrade)));
					sts = res.getString("Clone");
					break;

				case 19:
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + degrade)));
					sts = res.getString("Copying");
					break;

				case 63:
					sts = res.getString("Absent");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/absentv.GIF")));
					break;

				case 252:
					sts = res.getString("Global Spare Missing");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + missing)));
					break;

				case 253:
					sts = res.getString("Local Spare Missing");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + missing)));
					break;

				case 254:
					sts = res.getString("Drive Missing");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + missing)));
					break;

				case 255:
					sts = res.getString("Bad");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/" + bad)));
					break;

				default:
					sts = res.getString("Unknown");
					setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
									: grmTreeCellRendererClass).getResource("gif/undefv.GIF")));
				}
			// Type 3 disks leave channel and SCSI id out of the tool tip; only the LD and ID
			// labels go through the bundle, while Slot, Chl and MB are fixed English.
			if (disk.getType() == 3) {

				// Size, transfer rate and vendor appear only when the size is positive; e.g. drive
				// 1a, slot 4 and 1000 MB give LD : 1a, Slot : 4, 1000 MB, followed by rate, status
				// and vendor.
				if (size > 0) {
					setToolTipText(res.getString("LD : ") + ldidstr + ", Slot : " + slotstr + ", "
							+ size + " MB, " + xferRate + ", " + sts + ", " + vender);
				} else {
					setToolTipText(res.getString("LD : ") + ldidstr + ", Slot : " + slotstr + ", "
							+ sts);
				}
			} else {

				// For other types, channel and id follow the slot, e.g. Slot : 4, Chl : 1, ID : 3,
				// before the size part.
				if (size > 0) {
					setToolTipText(res.getString("LD : ") + ldidstr + ", Slot : " + slotstr
							+ ", Chl : " + chl + res.getString(", ID : ") + id + ", " + size
							+ " MB, " + xferRate + ", " + sts + ", " + vender);
				} else {
					setToolTipText(res.getString("LD : ") + ldidstr + ", Slot : " + slotstr
							+ ", Chl : " + chl + res.getString(", ID : ") + id + ", " + sts);
				}
			}
			// Alignment is set only for disk cells, so device and empty cells rendered afterwards
			// keep left and top alignment.
			setHorizontalAlignment(SwingConstants.LEFT);
			setVerticalAlignment(SwingConstants.TOP);
		} else {
			// Null and any other value get the horizontal empty-slot image in both tables, with
			// the tool tip cleared.
			setIcon(new ImageIcon((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
							: grmTreeCellRendererClass).getResource("gif/EemptyH.GIF")));
			setToolTipText(null);
		}
		// The same label is returned for every cell, so each property that varies must be set on
		// every call; the text is not touched here and stays as last set.
		return this;
	}

	/**
	 * Intializes the class object.
	 *
	 * @exception Exception if initialization fails.
	 */
	private void jbInit() throws Exception {
		border6 = BorderFactory.createCompoundBorder(border5, noFocusBorder);
		border5 = BorderFactory.createLineBorder(SystemColor.controlText, 1);
		border4 = BorderFactory.createCompoundBorder(border3, noFocusBorder);
		border3 = BorderFactory.createLineBorder(SystemColor.controlText, 1);
		border2 = BorderFactory.createCompoundBorder(border1, noFocusBorder);
		border1 = BorderFactory.createLineBorder(SystemColor.controlText, 1);
		setBorder(border6);
	}

	Border border1;

	Border border2;

	Border border3;

	Border border4;

	Border border5;

	Border border6;

	/**
	 * A null value gives empty text instead of the string null.
	 */
	protected void setValue(Object value) {
		setText((value == null) ? "" : value.toString());
	}

	/**
	 * Shared by all instances; null until the first image load fills it through classForName.
	 */
	static Class grmTreeCellRendererClass;

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the
	 * lookup can be used inside the icon expressions above.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		} catch (ClassNotFoundException exception) {
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}

	/**
	 * Disk object reference
	 *
	 * @see Disk
	 */
	Disk disk;

	/**
	 * status of disk
	 */
	int status;

	/**
	 * <code>TitledBorder</code>
	 */
	TitledBorder titledBorder1;

	/**
	 * Shared by every instance; the red one-pixel line set around the focused cell in edit mode.
	 */
	protected static Border lineBorder;

	/**
	 * Shared by every instance; an empty border of zero width used for cells without focus.
	 */
	protected static Border noFocusBorder;

	/**
	 * Sets the background to black; the given color is ignored.
	 *
	 * @param c Color object
	 * @see #getBackground
	 */
	public void setBackground(Color c) {
		// The argument is ignored: the background is always black, and unselectedBackground is
		// stored as black, so the unselected branch of getTableCellRendererComponent paints black.
		super.setBackground(java.awt.Color.black);
		unselectedBackground = Color.black;
	}

	/**
	 * Sets the <code>forground</code> property.
	 *
	 * @param c Color object
	 * @see #getForeground
	 */
	public void setForeground(Color c) {
		super.setForeground(c);
		// Stores the color as the unselected foreground; null clears it so unselected cells take
		// the table's foreground. Selection uses super.setForeground, so the stored value survives
		// highlighting.
		unselectedForeground = c;
	}

	private Color unselectedBackground;

	private Color unselectedForeground;

	/**
	 * Called every time the UI is changed, which indicates that the UI for
	 * this component changed.
	 */
	public void updateUI() {
		super.updateUI();
		// A null foreground lets cells follow the table, while setBackground(null) still stores
		// black; JLabel's constructor calls updateUI, so these run before the constructor body of
		// this class.
		setForeground(null);
		setBackground(null);
	}

	/**
	 * A subclass of <code>EnclosureCellRenderer</code> that implements
	 * <code>UIResource</code>.
	 */
	public static class UIResource extends EnclosureCellRenderer
			implements javax.swing.plaf.UIResource {
	}
}
