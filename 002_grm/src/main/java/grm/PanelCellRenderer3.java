/*
 * Draws hardware panel objects as table cells, with one JLabel reused for every cell of a JTable.
 * getTableCellRendererComponent resets the colors, font and border, then calls setValue. setValue
 * branches on the runtime class of the cell value: channel, LED, LAN, power supply, fan or one of
 * the dummy panels. Each branch picks a GIF, loaded relative to grm.GrmTreeCellRenderer, and
 * builds a semicolon-separated tooltip. getToolTipText later turns those semicolons into HTML line
 * breaks. State comes from modeltype, fixed at construction, and from the static fields ift5251fr
 * and ctlr on GrmFrame; a label property a branch does not set keeps its value from the previously
 * drawn cell.
 */
package grm;

import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.SAFTEDevice;
import com.quadefen.raidclass.extSpec.cfgChannel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class PanelCellRenderer3 extends JLabel implements TableCellRenderer, Serializable {

	/**
	 * Lazily cached Class object shared by all instances. It is used only as the anchor for
	 * getResource, so a relative name such as "6800/state10.gif" resolves inside that class's
	 * package.
	 */
	static Class grmTreeCellRendererClass;
	/**
	 * Only the constructor writes this field: it becomes 2 when the constructor argument is 2001
	 * or more, and otherwise keeps the int default 0. Icon names add 0, 1 or 2 to it, so with 2
	 * the names use digits 2, 3 and 4.
	 */
	private int modeltype;
	
	/**
	 * Static, so every construction replaces the one border shared by all instances.
	 */
	protected static Border noFocusBorder;
	/**
	 * Set through the overridden setBackground. Null means the table's own background is used when
	 * a cell is drawn.
	 */
	private Color unselectedBackground;
	private Color unselectedForeground;


	/**
	 * The argument is only compared against 2001; below that, modeltype is never assigned and
	 * stays 0.
	 */
	public PanelCellRenderer3(int modeltype) {
		noFocusBorder = new EmptyBorder(0, 0, 0, 0);
		//only setOpaque(false); need to worry about selection background
		setOpaque(true);
		setBorder(noFocusBorder);


		// Example: an argument of 2005 gives modeltype 2, while 1999 leaves modeltype 0.
		if(modeltype>=2001)
			this.modeltype = 2;

		
	}
	
    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * inline lazy lookups in setValue need no try blocks.
     */
    static Class classForName(String className) {
       try {
           return Class.forName(className);
       } catch (ClassNotFoundException e) {
           throw new NoClassDefFoundError(e.getMessage());
       }
    }
	
	/**
	 * Builds the controller part of the LED tooltip as "label: value; " pairs, which
	 * getToolTipText later splits into one line each.
	 */
	private String controllerinfo(Device ctlr) {
		String result = "";
		int cacheSize  = (int)ctlr.getCacheSize();
        // This masked copy of the serial number is not used in the result below; the text shows
        // the raw getSerialNo value.
        long sn = ctlr.getSerialNo()&0x00000000ffffffffL;
        int i = ctlr.getMemoryType();
		String cacheLabel;
		// Memory types 0 to 3 get a labelled unit; any other value gets plain "MB". Example: a
		// cache size of 256 with type 2 prints "Cache: 256MB(SDRAM)".
		if( i == 0 ) cacheLabel = "MB(FPG)";
		else if( i == 1 ) cacheLabel = "MB(EDO)";
		else if( i == 2 ) cacheLabel = "MB(SDRAM)";
		else if( i == 3 ) cacheLabel = "MB(ECC SDRAM)";
		else cacheLabel = "MB";
		String fwLabel = ctlr.getFwVersion();
		String brLabel = ctlr.getBrVersion();
		String cpuLabel = ctlr.getCpuType();
		String ctlrName = ctlr.getName();

		// A null name prints as "N/A". A null firmware, boot or CPU string is concatenated as the
		// text "null". The trailing ";  " means whatever the caller appends, such as battery
		// status, starts on a new tooltip line.
		result = "Name: " + ((ctlrName == null) ? ("N/A") : ctlrName) + "; " +
				"SN: " + ctlr.getSerialNo() + "; " +
				"CPU: " + cpuLabel + "; " +
				"Cache: " + cacheSize + cacheLabel + "; " +
				"FW: " + fwLabel + "; " +
				"BR: " + brLabel + ";  ";
		
		return result;
	}

	/**
	 * Returns the default label renderer. 
	 * @param table the table to configure
	 * @param value the value to assign 
	 * @param isSelected whether or not the cell is selected 
	 * @param hasFocus whether or not the cell has focus
	 * @param row the row of the cell to render
	 * @param column the column of the cell to render
	 * @return the default label renderer
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {


			// isSelected and hasFocus are ignored, so selected cells look the same as unselected
			// ones.
			setVerticalAlignment(SwingConstants.BOTTOM);
			// Calls super rather than the overridden setter, so the table's colors are not stored
			// into unselectedForeground. If they were stored, they would stick to later cells and
			// to other tables.
			super.setForeground(unselectedForeground != null ? unselectedForeground : table.getForeground());
			super.setBackground(unselectedBackground != null ? unselectedBackground : table.getBackground());
			setFont(table.getFont());
			setBorder(noFocusBorder);
			// A value that matches none of the panel classes sets no icon or tooltip here, so the
			// label keeps what the previous cell left.
			setValue(value,column);
		return this;

	}
	
	
	/**
	 * Swing calls this for the cell's tooltip. The mouse position is ignored, and the plain text
	 * stored by setToolTipText is reformatted into one right-aligned HTML table cell.
	 */
	public String getToolTipText(MouseEvent e) {
		String txt = super.getToolTipText();
		if (txt == null) return null;
		int brk = 0, br = 0;
		String txt1 = "<html><table><td align=right>";

		// Each ';' ends a line: the text before it is copied and "<br>" is added. Example: "Name:
		// X; SN: 5" becomes "<html><table><td align=right>Name: X<br> SN: 5".
		for(int i =0; i < txt.length(); i++) {
			if(txt.charAt(i) == ';') {
				br = i/30;
				txt1 = txt1 + txt.substring(brk,i) + "<br>";
				brk = i+1;
			}
		}

		// Copies any text after the last ';', so a tooltip with no semicolon becomes a single
		// line.
		if(brk < txt.length()) 
			txt1 = txt1 + txt.substring(brk);
		return txt1;
	}

	/**
	 * Returning true tells the image producer to keep sending frame updates. Because nothing is
	 * repainted here, animated LED GIFs do not trigger table repaints through this label.
	 */
	public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
        return true;
	}


    /**
     * Overrides <code>JComponent.setForeground</code> to assign
     * the unselected-foreground color to the specified color.
     *
     * @param c set the foreground color to this value
     */
    public void setForeground(Color c) {
        // The color is stored as well as applied, so getTableCellRendererComponent reuses it for
        // every later cell instead of the table's color.
        super.setForeground(c);
        unselectedForeground = c;
    }

    /**
     * Overrides <code>JComponent.setBackground</code> to assign
     * the unselected-background color to the specified color.
     *
     * @param c set the background color to this value
     */
    public void setBackground(Color c) {
        // Same storage as setForeground; passing null makes cells fall back to the table
        // background.
        super.setBackground(c);
        unselectedBackground = c;
    }


	/**
	 * Sets the icon and tooltip text for the given panel value.
	 * @param value the panel shown in the cell
	 * @param column the column of the cell
	 */
	protected void setValue(Object value, int column) {

		// Snapshot of the static GrmFrame value. Its last decimal digit and the exact values 2011
		// and 2016 choose icon names and battery handling below.
		int ift5251fr = GrmFrame.ift5251fr;

		// Channel cells. A non-null channel gives an icon and a tooltip listing its mode, IDs and
		// speed; a null channel gives an empty-slot icon.
		if (value instanceof ChannelPanel) {
			Device ctlr = null;
			int i;
			int type = ((ChannelPanel) value).getType();
			ctlr = ((ChannelPanel) value).getController();
			
			Channel chl = ((ChannelPanel) value).getChannel();

			if(chl != null) {
				// Bits 0x0001 and 0x0200 choose one of four labels. Example: a mode of 0x0201 has
				// both bits set and reads "RCCOM", and 0x0000 reads "Drive Channel".
				int mode = chl.getMode1();
				String chlMode="";
				if(((mode&0x0001) == 1) && (((mode & 0x0200)) == 0))
					chlMode = "Host Channel";
				else if(((mode&0x0001) == 0) && (((mode & 0x0200)) == 0))
					chlMode = "Drive Channel";
				else if(((mode&0x0001) == 1) && (((mode & 0x0200)) == 0x0200))
					chlMode = "RCCOM";
				else if(((mode&0x0001) == 0) && (((mode & 0x0200)) == 0x0200))
					chlMode = "DRV+RCC";
				
				byte chltype = chl.getChannelType();
				String s = chl.getClockString(3);
				String pid = null;
				String sid = null;

				StringBuffer pids = null;
				StringBuffer sids = null;
				
				Vector pidVect = chl.getAllIdString(true);
				Vector sidVect = chl.getAllIdString(false);
				
				// A null or empty ID list shows "N/A" and is replaced by an empty Vector, so the
				// contains calls below cannot hit null.
				if(pidVect == null || pidVect.isEmpty()) {
					pid = "PID : N/A ";
					pidVect = new Vector();
				}
				else {
					pid = "PID : "; 
				}

				if(sidVect == null || sidVect.isEmpty()) {
					sid = "SID : N/A ";
					sidVect = new Vector();
				}
				else {
					sid = "SID : "; 
				}
				
				// Reads the controller held statically on GrmFrame, not this panel's controller.
				// When its low three bits are all set, or its value is zero, the "P" is dropped so
				// the text reads "ID : ", and the secondary list is blanked.
				if(((GrmFrame.ctlr.getRedundantCfgLoad() & 0x07) == 7) ||
				    (GrmFrame.ctlr.getRedundantCfgLoad() == 0)){
					if(pid.length() > 0) {
						pid = pid.substring(1);
						sid = "";
					}
				}

				/* set tooltip txt to ID table tag */
				if (chltype  == 0)	{	/* SCSI Channel */		
					// SCSI IDs 0 to 15 are tested. An ID found in the primary list is never added
					// to the secondary text because of the else-if.
					for(i = 0; i < 16; i++) {
						if(pidVect.contains(("ID "+i))) {
							pid += i + ",";
						}
						else if(sidVect.contains(("ID "+i))) {
							sid += i + ",";
						}						
					}

					pids = new StringBuffer(pid);
					sids = new StringBuffer(sid);
					// Replaces the trailing comma or space with ';' so the tooltip splitter breaks
					// there. Example: "PID : 0,3," becomes "PID : 0,3;", and with no IDs found
					// "PID : " becomes "PID :;".
					pids.setCharAt(pid.length()-1,';');
					
					// sid may have been blanked above, and setCharAt on an empty buffer would
					// throw, hence the length check. pid is never empty at this point.
					if(sid.length() > 0)
						sids.setCharAt(sid.length()-1,';');
				}
				else if (chltype  == 2) {	/* Fibre Channel */
					// Fibre IDs 0 to 125 are tested the same way as SCSI IDs; an "AUTO" entry is
					// then appended with a trailing space, which is the character later turned
					// into ';'.
					for(i = 0; i < 126 ; i++) {
						if(pidVect.contains(("ID "+i))) {
							pid += i + ",";
						}
						else if(sidVect.contains(("ID "+i))) {
							sid += i + ",";
						}
					}

					if(pidVect.contains("AUTO")) {
						pid += "AUTO ";
					}
					if(sidVect.contains("AUTO")) {
						sid += "AUTO ";
					}

					pids = new StringBuffer(pid);
					sids = new StringBuffer(sid);
					pids.setCharAt(pid.length()-1,';');

					if(sid.length() > 0)
						sids.setCharAt(sid.length()-1,';');				
				}
				else
				{
					// Other channel types list no numeric IDs, only the "PID : " or "N/A" prefix,
					// terminated the same way.
					pids = new StringBuffer(pid);
					sids = new StringBuffer(sid);
					pids.setCharAt(pid.length()-1,';');
					if(sid.length() > 0)
						sids.setCharAt(sid.length()-1,';');
				}

				if(type==1 || type==2 || type==5 || type==6) {
					// Example result: "Host Channel; PID : 0,3; SID : 1;Speed : " followed by the
					// clock string, which shows as four tooltip lines.
					setToolTipText(chlMode+"; "+pids.toString()+" "+sids.toString()+"Speed : "+s);
				}
				// The panel's controller must be non-null here. Icons are set only when its
				// redundant status is 0; otherwise this branch sets no icon.
				if(ctlr.getPeripheralRedundantStatus()==0) {
					if (type == 1 ) {
						// Resolves the shared anchor class on first use and loads a GIF by name.
						// Example: with modeltype 2, a type 1 channel loads
						// "6800/ok-4-con-r5.gif".
						setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("6800/" + "ok-" + String.valueOf(modeltype+2)+ "-con-r5.gif"))));
					}
					if (type == 2 ) {
						setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("6800/" + "ok-" + String.valueOf(modeltype+2)+ "-con-r4.gif"))));
					}
					if (type == 5 ) {
						// Fibre channels use the unshifted modeltype. When ift5251fr is 2011,
						// column 2 gets an "L" variant and other columns an "R" variant; for
						// example, modeltype 2 in column 2 gives "6800/ok-3L-con-r5.gif".
						if( chltype == 2 )
							setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("6800/" + "ok-" + String.valueOf(modeltype)+ "-con-r5.gif"))));
						else if (ift5251fr == 2011) {
							if (column == 2)
								setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ?
										(grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) :
											grmTreeCellRendererClass).getResource(("6800/" + "ok-" + String.valueOf(modeltype+1) + "L" + "-con-r5.gif"))));
							else
								setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ?
										(grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) :
											grmTreeCellRendererClass).getResource(("6800/" + "ok-" + String.valueOf(modeltype+1) + "R" + "-con-r5.gif"))));
						}
						else	
							setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("6800/" + "ok-" + String.valueOf(modeltype+1)+ "-con-r5.gif"))));
					}
					if (type == 6) {
						if( chltype == 2 )
							setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("6800/" + "ok-" + String.valueOf(modeltype)+ "-con-r4.gif"))));

						else if (ift5251fr == 2011) {
							// The same pattern as type 5, but with column 4 selecting the "L"
							// variant and the r4 images.
							if (column == 4)
								setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ?
										(grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) :
											grmTreeCellRendererClass).getResource(("6800/" + "ok-" + String.valueOf(modeltype+1) + "L" + "-con-r4.gif"))));
							else
								setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ?
										(grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) :
											grmTreeCellRendererClass).getResource(("6800/" + "ok-" + String.valueOf(modeltype+1) + "R" + "-con-r4.gif"))));
						}
						else	
							setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("6800/" + "ok-" + String.valueOf(modeltype+1)+ "-con-r4.gif"))));
					
					}
				}
			} else {
				// A channel-less panel of type 1 or 5 shows the empty r5 image, and type 2 or 6
				// the empty r4 image. Other types keep the previous icon but still get the dummy
				// tooltip.
				if((type == 1)||(type == 5))
					setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("6800/" + "empty-" + String.valueOf(modeltype)+ "-con-r5.gif"))));

				if((type == 2)||(type == 6))
					setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("6800/" + "empty-" + String.valueOf(modeltype)+ "-con-r4.gif"))));
				setToolTipText("This is dummy channel");		
			}
		} // end if (value instanceof ChannelPanel)
		else if (value instanceof LedPanel) {
			// LED cells. State digits are collected into iconstr, which names the image
			// "6800/state" + iconstr + ".gif". The battery status text is appended to the
			// controller tooltip.
			int type = ((LedPanel) value).getType();
			Device ctlr = null;
			PanelView2 pv = null;
			SAFTEDevice bap = ((LedPanel) value).getBattery();

			ctlr = ((LedPanel) value).getController();
			pv = ((LedPanel) value).getPanelView2();
			String iconstr = "1";

			// When the last digit of ift5251fr is 1, host and drive activity share one digit, 2
			// for busy and 0 for idle. The panel view must be non-null.
			if (ift5251fr % 10 == 1) {
				if (pv.isHostBusy() || pv.isDriveBusy())
					iconstr = iconstr + "2";
				else
					iconstr = iconstr + "0";
			} else {
				// Otherwise host and drive each get a digit. A padding "0" is added when the last
				// digit is below 5, then a dirty-cache digit. Example: last digit 3, host busy,
				// drive idle, clean cache gives "12000".
				if (pv.isHostBusy())
					iconstr = iconstr + "2";
				else
					iconstr = iconstr + "0";

				if (pv.isDriveBusy())
					iconstr = iconstr + "2";
				else
					iconstr = iconstr + "0";

				if (ift5251fr % 10 < 5)
					iconstr = iconstr + "0";

				if (pv.getDirtyCacheBlock() == 0)
					iconstr = iconstr + "0";
				else
					iconstr = iconstr + "1";
			}

			String sts = "";
			if( ift5251fr != 2016 ) {
				// No battery object, or a last digit of 3, adds "0" and no status text. Example:
				// "12000" becomes "120000".
				if ((bap == null) || (ift5251fr % 10 == 3)) {
					iconstr += "0";	
				} else {
					int s = bap.getStatus();
					switch (s) {
					// 0xff means unknown. Otherwise bits are tested in the order 0x80, 0x40, 0x01,
					// and the break inside each if leaves the outer switch, so the first set bit
					// wins. Example: 0xC1 reports "not present" and adds digit 1.
					case 255:	//0xff
					    sts += "Battery unknown status";
					    iconstr += "1";
					    break;
					default:
						if ((s & 0x80) == 0x80) {
							sts += "Battery is not present";
							iconstr += "1";
							break;
						}
						else if ((s & 0x40) == 0x40) {
							sts += "Battery-backup is disabled";
							iconstr += "0";
							break;
						}
						else if ((s & 0x01) == 0x01) {
							sts += "Battery malfunctioning";
							iconstr += "1";
							break;
						}	

						// Reached only when none of the three flags is set. Bit 0x02 chooses the
						// charging text and a digit of 2 for on or 0 for off.
						switch(s & 0x02) {
						case 0x00:
							sts += "Battery charging OFF";
							iconstr += "0";
							break;

						case 0x02:
							sts += "Battery charging ON";
							iconstr += "2";
							break;
						}
	
					    // Adds charge-level text but no digit. Example: a status of 0x06 gives
					    // "Battery charging ON(Battery not fully charged)" and digit 2.
					    switch(s & 0x0c) {
						case 0x0:
							sts += "(Battery fully charged)";
							break;
						case 0x4:
							sts += "(Battery not fully charged)";
							break;
						case 0x8:
							sts += "(Battery charge critical low)";
							break;
						case 0xc:
							sts += "(Battery completely drained)";
							break;
						}	
					}
				}
			} else {
				sts = "N/A";
				iconstr += "0";	
			}
			
			// Only the three-character form is reversed. Example: "122" stays "122", while "120"
			// becomes "021". Longer strings are used as built.
			if(iconstr.length() == 3)
				iconstr = iconstr.substring(2,3)+iconstr.substring(1,2)+iconstr.substring(0,1);

			ImageIcon icon = null;

			// Only the cell for this controller's own slot gets an icon and tooltip: type 1 for
			// slot 0, type 2 for any other slot. Any other cell gets a null icon and keeps its old
			// tooltip.
			if (((ctlr.getControllerSlot() == 0 && type == 1)) || ((ctlr.getControllerSlot() != 0 && type == 2)))
			{
				icon = new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("6800/state" + iconstr + ".gif")));
				setToolTipText(controllerinfo(ctlr)+sts);
			}
			if (icon != null)
				icon.setImageObserver(this);
			setIcon(icon);
		} else if (value instanceof LanPanel) {
			// LAN cells. The tooltip shows IP, mask, gateway and addressing type. Both the tooltip
			// and the icon depend on the controller's redundant status and on whether this cell
			// matches the controller's slot.
			int type = ((LanPanel) value).getType();
			Device ctlr = null;
			ctlr = ((LanPanel) value).getController();
	
			cfgChannel cfgchl = null;
			cfgchl = ((LanPanel) value).getNetworkChannel();
			byte[] addr = new byte[4], mask = new byte[4], gatewayip = new byte[4];
			String ipaddr="", netmask="", gateway="";
			
			if(cfgchl != null) {
					// Addresses with a positive length are used first; the other address set,
					// fetched through the getAss* methods, is the fallback.
					if(cfgchl.getIpAddrLen() > 0) {
						addr = cfgchl.getIp();
						mask = cfgchl.getMask();
						gatewayip = cfgchl.getGateway();
					}
					else if(cfgchl.getAssIpAddrLen() > 0) {
						addr = cfgchl.getAssIp();
						mask = cfgchl.getAssMask();
						gatewayip = cfgchl.getAssGateway();
					}
				

				cfgchl.getSupportedIpMechanisms();
				int mechLen = cfgchl.getIpMechLen();
				int dynamicIpMech = cfgchl.getDynamicIpMech();
				String iptype = "STATIC";
			
				// More than one mechanism means "Multiple dynamic IP". A single code maps 1, 2 and
				// 3 to DHCP, BOOTP and RARP, and any other code reads as DHCP. With no mechanisms,
				// a dynamic value of -1 gives "NONE_IP"; any other value gives "STATIC".
				if(mechLen > 0) {
					byte[] mechList = cfgchl.getIpMechList();
					if(mechLen > 1)
						iptype = "Multiple dynamic IP";
					else if(mechLen == 1) {
						if(mechList[0] == 0x01)
							iptype = "DHCP";
						else if(mechList[0] == 0x02)
							iptype = "BOOTP";
						else if(mechList[0] == 0x03)
							iptype = "RARP";
						else
							iptype = "DHCP";
					}
				}
				else {
					if(dynamicIpMech == -1)
						iptype = "NONE_IP";
					else
						iptype = "STATIC";
				}

				// For "NONE_IP" the three address strings stay empty. Masking with 0xFF turns
				// Java's signed bytes into 0 to 255; for example, byte -64 prints as 192.
				if(!iptype.equals("NONE_IP")){

					ipaddr = ((int)(addr[0] & 0xFF))+"."+((int)(addr[1] & 0xFF))+"."+((int)(addr[2] & 0xFF))+"."+((int)(addr[3] & 0xFF));
					netmask = ((int)(mask[0] & 0xFF))+"."+((int)(mask[1] & 0xFF))+"."+((int)(mask[2] & 0xFF))+"."+((int)(mask[3] & 0xFF));
					gateway = ((int)(gatewayip[0] & 0xFF))+"."+((int)(gatewayip[1] & 0xFF))+"."+((int)(gatewayip[2] & 0xFF))+"."+((int)(gatewayip[3] & 0xFF));
				}
				// The status equals 1, or its low six bits are all set. The slot's own cell shows
				// its address; any other cell reads "Redudant is scanning" when the status is 1,
				// and "Controller had failed" otherwise.
				if( ((ctlr.getPeripheralRedundantStatus()&0x3f) == 63) || (ctlr.getPeripheralRedundantStatus() == 1) ) {
					if ( (type == 1 && ctlr.getControllerSlot() == 0) || 
					     (type == 2 && ctlr.getControllerSlot() != 0) ) {
						setToolTipText("IP: "+ipaddr+"; Mask: "+netmask+"; "+"Gateway: "+gateway+"; "+"IPType: "+iptype);
					}
					else 
						if(ctlr.getPeripheralRedundantStatus() == 1) 
							setToolTipText("Redudant is scanning");
						else
							setToolTipText("Controller had failed");
				} else {
					// Any other nonzero status shows the address only on the slot's own cell, and
					// "Controller is redundanted" on the others. A status of 0 shows the address
					// on every cell.
					if(ctlr.getPeripheralRedundantStatus()!=0) {
						if ( (type == 1 && ctlr.getControllerSlot() == 0) || 
						     (type == 2 && ctlr.getControllerSlot() != 0) ) {
							setToolTipText("IP: "+ipaddr+"; Mask: "+netmask+"; "+"Gateway: "+gateway+"; "+"IPType: "+iptype);
						}
						else setToolTipText("Controller is redundanted");

					} else {
						setToolTipText("IP: "+ipaddr+"; Mask: "+netmask+"; "+"Gateway: "+gateway+"; "+"IPType: "+iptype);
					}
				}

				/* set tooltiptext end */
				if( ((ctlr.getPeripheralRedundantStatus()&0x3f) == 63) ||  (ctlr.getPeripheralRedundantStatus() == 1) ) {
					if ( (type == 1 && ctlr.getControllerSlot() == 0) || 
					     (type == 2 && ctlr.getControllerSlot() != 0) ) 
						setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("6800/" + "ok-" + String.valueOf(modeltype+1) + "-con-r1.gif"))));
					else 
						if(ctlr.getPeripheralRedundantStatus() == 1)
							setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("6800/" + "empty-" + String.valueOf(modeltype)+ "-con-r1.gif"))));
						else 
							setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("6800/" + "bad-" + String.valueOf(modeltype+1)+ "-con-r1.gif"))));
				} else {

					if(ctlr.getPeripheralRedundantStatus()!=0) {						
						if ( (type == 1 && ctlr.getControllerSlot() == 0) || 
						     (type == 2 && ctlr.getControllerSlot() != 0) ) 
							setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("6800/" + "ok-" + String.valueOf(modeltype+1) + "-con-r1.gif"))));
						else 
							setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("6800/" + "empty-" + String.valueOf(modeltype)+ "-con-r1.gif"))));
					}
					else 						
						setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("6800/" + "ok-" + String.valueOf(modeltype+1)+ "-con-r1.gif"))));
					
				}
			} else {
				// Without network channel data only the status is consulted: 1 means scanning, and
				// both bits of 0x30 set means failed. Anything else, including 0, is treated as
				// redundant.
				if(ctlr.getPeripheralRedundantStatus() == 1) {
					setToolTipText("Redudant is scanning");
					setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("6800/" + "empty-" + String.valueOf(modeltype)+ "-con-r1.gif"))));
					return;
				}
				if((ctlr.getPeripheralRedundantStatus() & 0x30) == 0x30) {
					setToolTipText("Controller had failed");
					setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("6800/" + "bad-" + String.valueOf(modeltype+1)+ "-con-r1.gif"))));
				} else {
					setToolTipText("Controller is redundanted");
					setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("6800/" + "ok-" + String.valueOf(modeltype+1)+ "-con-r1.gif"))));
				}
			}

		} else if (value instanceof PowerSupplyPanel) {

			// Power supply cells. Type 1 uses the left-hand images and any other type the
			// right-hand ones.
			int type = ((PowerSupplyPanel) value).getType();
			SAFTEDevice sdev = null;
			sdev = ((PowerSupplyPanel) value).getSafteDevice();

			if (sdev == null) {
				setToolTipText("Power supply is not present");
				if (type == 1)
					setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("5800/power-left-no.gif"))));
				else
					setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("5800/power-right-no.gif"))));
				return;
			}

			int s = sdev.getStatus();
			// Device indexes are shown minus one, so device 1 prints as "Power Supply 0: ".
			String sts = "Power Supply " + (sdev.getDeviceIndex()-1) + ": ";

			switch (s) {
			case 255:	//0xff
			    sts += "unknown status";
				if (type == 1)
					setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("5800/power-left-fail.gif"))));
				else
					setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("5800/power-right-fail.gif"))));

				setToolTipText(sts);
				break;
			default:
				// Flags are tested as for the battery: 0x80 not present, then 0x40 off, then 0x01
				// malfunctioning. The first match wins, and no flag means normal.
				if ((s & 0x80) == 0x80) {
					sts += "Power supply is not present";
					if (type == 1)
						setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("5800/power-left-no.gif"))));
					else
						setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("5800/power-right-no.gif"))));
	
					setToolTipText(sts);
					break;
				}
				else if ((s & 0x40) == 0x40) {
					sts += "Power supply is OFF";
					if (type == 1)
						setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("5800/power-left-fail.gif"))));
					else
						setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("5800/power-right-fail.gif"))));
	
	
					setToolTipText(sts);
					break;
				}
				else if ((s & 0x01) == 0x01) {
					sts += "Power supply malfunctioning";
					if (type == 1)
						setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("5800/power-left-fail.gif"))));
					else
						setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("5800/power-right-fail.gif"))));
	
	
					setToolTipText(sts);
					break;
				}
				else {
					sts += "Power supply functioning normally";
					if (type == 1)
						setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("5800/power-left-ok.gif"))));
					else
						setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("5800/power-right-ok.gif"))));
	
					setToolTipText(sts);
					break;
				} 
			}

		} else if (value instanceof CoolingFanPanel) {

			// Column 4 selects the "fan-1" image set; every other column uses "fan".
			String fantype = ((column == 4) ? ("-1") : (""));
			String fanname = "5800/fan" + fantype;
			SAFTEDevice sdev = ((CoolingFanPanel) value).getSafteDevice();

			if (sdev == null) {
				setToolTipText("Fan is not present");
				setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource((fanname+"-no.gif"))));
				return;
			}

			float rpm = sdev.getValue();
			int s = sdev.getStatus();
			int idx = sdev.getDeviceIndex()-1;
			String sts = "Fan " + idx + ": ";

			// Only the low byte is compared with 255; the flag bits are then tested in the same
			// order as for power supplies.
			switch (s & 0xff) {
			case 255:	//0xff
			    sts += "unknown status";
				setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource((fanname+"-fail.gif"))));
				setToolTipText(sts);
				break;
			default:
				if ((s & 0x80) == 0x80) {
					sts += "Fan is not present";
					setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource((fanname+"-no.gif"))));
					setToolTipText(sts);
					break;
				} else if ((s & 0x40) == 0x40) {
					sts += "Fan is OFF";
					setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource((fanname+"-fail.gif"))));
					setToolTipText(sts);
					break;
				} else if ((s & 0x01) == 0x01) {
					sts += "Fan malfunctioning";
					setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource((fanname+"-fail.gif"))));
					setToolTipText(sts);
					break;
				} else {
					// The speed is shown only when positive, printed as a float, for example
					// "(3000.0 rpm)".
					if (rpm > 0)
						sts += "Fan functioning normally" + " (" + rpm
								+ " rpm)";
					else
						sts += "Fan functioning normally";
					setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource((fanname+"-ok.gif"))));
					setToolTipText(sts);
					break;
				}
			}

		} else if (value instanceof DummyControllerPanel) {

			setToolTipText("This is dummy controller panel");
			// The panel's type is the digit after "-con-r". Example: modeltype 2 and type 1 load
			// "6800/empty-2-con-r1.gif".
			setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("6800/" + "empty-" + String.valueOf(modeltype)+ "-con-r" + Integer.toString(((DummyControllerPanel) value).getType()) + ".gif"))));
		} else if (value instanceof DummyLeftPanel) {

			setToolTipText("This is dummy left panel");
			setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("5800/empty-left.gif"))));
		} else if (value instanceof DummyRightPanel) {

			setToolTipText("This is dummy right panel");
			setIcon(new ImageIcon(((grmTreeCellRendererClass == null) ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass).getResource(("5800/empty-right.gif"))));
		}
	}


    /**
     * Notification from the <code>UIManager</code> that the look and feel
     * has changed.
     * Replaces the current UI object with the latest version from the 
     * <code>UIManager</code>.  
     *
     * @see JComponent#updateUI
     */
    public void updateUI() {
        // Both colors are reset to null after the look and feel changes. Cells then take their
        // colors from the table until setForeground or setBackground is called again.
        super.updateUI();
        setForeground(null);
        setBackground(null);
    }


	/**
	 * The <code>PanelCellRenderer3.UIResource</code> class is a subclass of 
	 * <code>PanelCellRenderer</code> that implements the
	 * <code>UIResource</code> marker interface.
	 */
	public static class UIResource extends PanelCellRenderer 
	                               implements javax.swing.plaf.UIResource {}

}
