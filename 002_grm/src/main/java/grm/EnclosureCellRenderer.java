/*
 * Renders each enclosure table cell as a JLabel whose icon and tooltip depend on the value in the
 * cell. A Device gets a controller icon. A Disk gets a slot image chosen from three things: its
 * logical drive's color, whether the table is Enclosure.hTable, and its status code. Anything else
 * gets an empty-slot image. For a Disk, the logical drive id is resolved through GrmFrame.ctlr,
 * and the color comes from RaidView's color hash, which initLdColorHash prepares before each
 * lookup. Selection colors and the focus border follow the static flags Enclosure.isHTableSelected
 * and Enclosure.editMode.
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
 * One instance paints many cells: the table calls getTableCellRendererComponent for each cell and
 * paints the returned label. Anything one call sets stays on the label for the next cell unless
 * that cell's path sets it again.
 */
public class EnclosureCellRenderer extends JLabel
		implements TableCellRenderer, Serializable {
	Border border1;

	Border border2;

	Border border3;

	Border border4;

	Border border5;

	Border border6;

	/**
	 * Last Disk rendered; the tooltip code after the status switches reads its type from here.
	 */
	Disk d;

	/**
	 * Static, so every renderer shares these borders, and each constructor call replaces both with
	 * new instances.
	 */
	protected static Border lineBorder;

	
	protected static Border noFocusBorder;
	
	/**
	 * Message bundle taken once when the renderer is created; it supplies the localized status
	 * words and some tooltip labels.
	 */
	ResourceBundle res = GrmApplet.messages;

	/**
	 * Raw status code of the last Disk; it picks both the status word and the icon in the switches
	 * below.
	 */
	int status;

	TitledBorder titledBorder1;

	/**
	 * Colors for unselected cells; while a field is null, the table's own color is used instead,
	 * and the setBackground override always stores black here.
	 */
	private Color unselectedBackground;

	private Color unselectedForeground;

	public EnclosureCellRenderer() {
        super();
        noFocusBorder = new javax.swing.border.EmptyBorder(0, 0, 0, 0);
		lineBorder = new LineBorder(Color.red, 1);
		
		// Opaque so the label fills its own background; without it the yellow selection and the
		// black fill would not be painted.
		setOpaque(true);
        setBorder(noFocusBorder);
	}
	
    public Component getTableCellRendererComponent(JTable table,
			Object value, 
			boolean isSelected, 
			boolean hasFocus, 
			int row, 
			int column) {
		// Yellow is used only when the cell is selected and Enclosure.isHTableSelected is set. The
		// super setters are called directly so the overrides below do not overwrite the remembered
		// unselected colors.
		if (isSelected && Enclosure.isHTableSelected) {
			super.setForeground(table.getSelectionForeground());
			super.setBackground(Color.yellow);
		} else {
			super.setForeground(unselectedForeground != null ? unselectedForeground
					: table.getForeground());
			super.setBackground(unselectedBackground != null ? unselectedBackground
					: table.getBackground());
		}

		setFont(table.getFont());
		// Outside edit mode the border is not touched, so it keeps whatever the previous cell left
		// on the shared label.
		if (Enclosure.editMode) {
			if (hasFocus) {
				setBorder(lineBorder);
			} else {
				setBorder(noFocusBorder);
			}
		}

		// Controllers get a fixed icon and their toString as the tooltip; text and alignment are
		// left unchanged.
		if (value instanceof Device) { // Controller
			setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/Ctlrh.GIF")));	    

			setToolTipText(value.toString());
		} else if (value instanceof Disk) {
			int slot, id, chl;
			long size;
			String s;
		

			// Stored in the field d because the tooltip code after the status switches reads its
			// type.
			d = (Disk) value;

			slot = d.getSlot();
			String slotstr = "N/A";
			// Slot 0 is shown as N/A; slot 7, for example, gives "7".
			if (slot != 0)
				slotstr = slot + "";

			status = d.getStatus();
			String vender = d.getVendorString();

			int ldid = d.getLogicalDriveId();
			String ldidstr;
            // Id 0 means the disk belongs to no logical drive; any other id is shown in hex, so 26
            // becomes "1a".
            if (ldid == 0)
            	ldidstr = "None";
            else
            	ldidstr = Integer.toHexString(ldid);
			id = d.getScsiId();
			size = d.getSize();
			chl = d.getPhysicalChannelId();
			s = d.getXferRateString();

			Object ldidobj;
			String color;
			// No drive id gives an empty color. An id the controller does not resolve gives
			// "unknown". Otherwise the color is the hash entry for the id's key object.
			if (ldid != 0) {
				RaidView.initLdColorHash();
				// check LogicalDrive Id
				LogicalDrive logDrv;
				logDrv = (LogicalDrive) (GrmFrame.ctlr.getPartitionContainer(ldid));
				if (logDrv != null) {
					ldidobj = RaidView.getLdIdObj(ldid);
					color = (String) RaidView.ldColorHash.get(ldidobj);
				} else {
					color = "unknown";
				}
			} else {
				color = "";
			}


			// pick the slot images by the logical drive's color and the table orientation
			String good, bad, degrade, lSpare, missing;
			if (color == "yellow") {
				// Each color has five images, one per slot state; the hTable gets one set of names
				// and every other table the set ending in "a".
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
				// A logical drive the controller could not return reuses the magenta images.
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
				// Reached for a disk with no logical drive or a color name not listed above; only
				// the bad state gets a distinct image here.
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
			// The two switches map status codes to the same words. They differ only in the fixed
			// images for codes 0, 2, 9, 0x3f and unlisted codes: the h images for the hTable and
			// the v images for other tables.
			if (table.equals(Enclosure.hTable)) {

			// New (0) and Used (2) always show the plain enclosure image whatever the drive's
			// color. Codes 4, 5, 6 and 0x11 to 0x13 share the degrade image, and 0xfc to 0xfe
			// share the missing image.
			switch (status) {
			case 0:

				sts = res.getString("New");

				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/Enclosureh.GIF")));
				break;

			case 1:

				sts = res.getString("On-Line");

				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+good)));
				break;

			case 2:

				sts = res.getString("Used");

				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/Enclosureh.GIF")));
				break;

			case 3:

				sts = res.getString("Local Spare");

				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+lSpare)));
				break;

			case 4:

				sts = res.getString("Creating");

				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+degrade)));
				break;

			case 5:

				sts = res.getString("Rebuilding");

				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+degrade)));
				break;

			case 6:

				sts = res.getString("Adding");

				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+degrade)));
				break;

			case 9:
				sts = res.getString("Global Spare");
				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/GSpareH.GIF")));
				break;

			case 0x11:
				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+degrade)));

				sts = res.getString("Cloning");
				break;

			case 0x12:
				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+degrade)));
				sts = res.getString("Clone");
				break;

			case 0x13:
				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+degrade)));
				sts = res.getString("Copying");
				break;

			case 0x3f:
				sts = res.getString("Absent");
				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/absenth.GIF")));
				break;

			case 0xfc:

				sts = res.getString("Global Spare Missing");
				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+missing)));
				break;

			case 0xfd:

				sts = res.getString("Local Spare Missing");
				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+missing)));
				break;

			case 0xfe:

				sts = res.getString("Drive Missing");
			    setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+missing)));
				break;

			case 0xff:

				sts = res.getString("Bad");				

				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+bad)));
				break;

			// Any code not listed, 7 for example, shows Unknown with its own fixed image.
			default:

				sts = res.getString("Unknown");

				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/undefh.GIF")));
				break;

			}
		} else {

			switch (status) {
			case 0:

				sts = res.getString("New");

				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/Enclosurev.GIF")));
				break;

			case 1:

				sts = res.getString("On-Line");

				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+good)));
				break;

			case 2:

				sts = res.getString("Used");

				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/Enclosurev.GIF")));
				break;

			case 3:

				sts = res.getString("Local Spare");

				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+lSpare)));
				break;

			case 4:

				sts = res.getString("Creating");

				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+degrade)));
				break;

			case 5:

				sts = res.getString("Rebuilding");

				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+degrade)));
				break;

			case 6:

				sts = res.getString("Adding");

				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+degrade)));
				break;

			case 9:
				sts = res.getString("Global Spare");
				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/GSpareV.GIF")));
				break;

			case 0x11:
				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+degrade)));

				sts = res.getString("Cloning");
				break;

			case 0x12:
				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+degrade)));
				sts = res.getString("Clone");
				break;

			case 0x13:
				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+degrade)));
				sts = res.getString("Copying");
				break;

			case 0x3f:
				sts = res.getString("Absent");
				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/absentv.GIF")));
				break;

			case 0xfc:

				sts = res.getString("Global Spare Missing");
				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+missing)));
				break;

			case 0xfd:

				sts = res.getString("Local Spare Missing");
				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+missing)));
				break;

			case 0xfe:

				sts = res.getString("Drive Missing");
			    setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+missing)));
				break;

			case 0xff:

				sts = res.getString("Bad");				

				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/"+bad)));
				break;

			default:

				sts = res.getString("Unknown");

				setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/undefv.GIF")));
				break;

			}

		}

			// Type 3 disks leave out channel and SCSI id. For any type, a size of 0 or less drops
			// size, transfer rate and vendor, leaving only drive, slot and status. For example, a
			// type 3 disk of 500 MB in slot 3 of drive 0x1a reads "LD : 1a, Slot : 3, 500 MB, "
			// followed by rate, status and vendor. The LD and ID labels come from the bundle.
			if (d.getType() == 3) {
				if (size > 0)
					setToolTipText(res.getString("LD : ") + ldidstr +
									", Slot : " + slotstr +
									", " + size +
									" MB, " + s +
									", " + sts +
									", " + vender);
				else
					setToolTipText(res.getString("LD : ") + ldidstr +
									", Slot : " + slotstr +
									", " + sts);
			} else {
				if (size > 0)
					setToolTipText(res.getString("LD : ") + ldidstr +
									", Slot : " + slotstr +
									", Chl : " + chl +
									res.getString(", ID : ") + id +
									", " + size +
									" MB, " + s +
									", " + sts +
									", " + vender);
				else
					setToolTipText(res.getString("LD : ") + ldidstr +
									", Slot : " + slotstr +
									", Chl : " + chl +
									res.getString(", ID : ") + id +
									", " + sts);
			}
			// Alignment is set only on the Disk path; other values keep whatever alignment the
			// label last had.
			setHorizontalAlignment(SwingConstants.LEFT);
			setVerticalAlignment(SwingConstants.TOP);
		} else {
			// Null or any other kind of value shows the empty-slot image and clears the tooltip.
			setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/EemptyV.GIF")));
			setToolTipText(null);
		}
		
		return this;
	}

	private void jbInit() throws Exception {


		border6 = BorderFactory.createCompoundBorder(border5, noFocusBorder);
		border5 = BorderFactory.createLineBorder(SystemColor.controlText, 1);
		border4 = BorderFactory.createCompoundBorder(border3, noFocusBorder);
		border3 = BorderFactory.createLineBorder(SystemColor.controlText, 1);

		border2 = BorderFactory.createCompoundBorder(border1, noFocusBorder);
		border1 = BorderFactory.createLineBorder(SystemColor.controlText, 1);

		setBorder(border6);


	}

	/**
	 * overrides JComponent.setBackground; the background, and the
	 * unselected-background color, are always set to black.
	 */

	public void setBackground(Color c) {

		super.setBackground(Color.black);
		unselectedBackground = Color.black;
	}

	/**
	 * overrides JComponent.setForeground to also assign the
	 * unselected-foreground color.
	 */
	public void setForeground(Color c) {
		super.setForeground(c);
		unselectedForeground = c;
	}

	/**
	 * <p>
	 * Sets the <code>String</code> object for the cell being rendered to
	 * <code>value</code>.
	 * 
	 * @param value
	 *            the string value for this cell; if value is <code>null</code>
	 *            it sets the text value to an empty string
	 * @see JLabel#setText
	 * 
	 */
	protected void setValue(Object value) {

		setText((value == null) ? "" : value.toString());
	}

	/**
	 * resets the foreground and background colors after the look and feel
	 * changes.
	 */

	public void updateUI() {

		// setForeground(null) clears the remembered foreground, so unselected cells fall back to
		// the table's foreground. setBackground(null) still ends as black through the override.
		super.updateUI();
		setForeground(null);
		setBackground(null);
	}

	/**
	 * Implementing the Swing UIResource marker tells look-and-feel code that this renderer was
	 * installed by it and may be replaced when the UI changes.
	 */
	public static class UIResource extends EnclosureCellRenderer implements
			javax.swing.plaf.UIResource {
	}
}
