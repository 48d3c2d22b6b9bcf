/*
 * Renders the cells of a table that draws a storage enclosure as a grid of pictures. Each cell
 * value is one of several panel objects: channel, LED, LAN, power supply, cooling fan, or a dummy
 * placeholder. getTableCellRendererComponent resets colours, font and border from the table, then
 * passes the value to setValue. setValue branches on the value's class, its type code, the
 * controller's peripheral redundant status and its controller slot, and picks an icon plus tooltip
 * text. Icons load as classpath resources relative to grm.GrmTreeCellRenderer, looked up once and
 * cached in a static field. getToolTipText later splits the ';'-separated tooltip into HTML lines.
 */
package grm;

import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.ChannelSetting;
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
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
 * The same label instance is returned for every cell. Any icon or tooltip that a branch of
 * setValue does not overwrite stays from the previously rendered cell.
 */
public class PanelCellRenderer1 extends JLabel implements TableCellRenderer, Serializable {
	/**
	 * Chooses between the two expansion icon sets for channel types 3/4 and 7/8: 1 picks the
	 * "exp-empty" images, anything else the "exp-ok" ones. The no-arg constructor leaves it at -1.
	 */
	private int mode=-1;

	// Constructors
	public PanelCellRenderer1(int mode) {
		// Only the mode differs from the no-arg constructor; the border and opacity setup below is
		// the same in both.
		this.mode=mode;
		// noFocusBorder is static, so each construction replaces the shared border with a fresh
		// zero-inset one that all instances then use.
		noFocusBorder = new EmptyBorder(0,0,0,0);
		// JLabel is not opaque by default, and without this the background colour set per cell
		// would never be painted.
		setOpaque(true);
		setBorder(noFocusBorder);
	}
	
	/**
	 * Leaves mode at -1, so setValue shows the "exp-ok" expansion images rather than the
	 * "exp-empty" ones.
	 */
	public PanelCellRenderer1() {
		noFocusBorder = new EmptyBorder(0,0,0,0);
		setOpaque(true);
		setBorder(noFocusBorder);
	}

	// use for loading icon
	static Class grmTreeCellRendererClass;
	/**
	 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error. This lets the
	 * lazy class lookups inside setValue's expressions need no try block; a missing class aborts
	 * rendering with that error.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			// Only the message of the original exception is carried over, not the exception itself
			// as a cause.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Builds a ';'-separated controller summary for the LED tooltip. For example, memory type 2
	 * with cache size 256 gives "Cache: 256MB(SDRAM)". Memory types outside 0..3 leave the plain
	 * "MB" suffix, and a null name prints as "N/A". The string ends with "; " so that a battery
	 * status appended by the caller becomes its own tooltip line.
	 */
	private String controllerinfo(Device ctlr) {
		String result = "";

		int cacheSize = (int) ctlr.getCacheSize();
		long sn = ctlr.getSerialNo()&0xffffffffL;

		String memorytypestring = "MB";
		// Memory type codes 0 to 3 map to FPG, EDO, SDRAM and ECC SDRAM in the suffix below.
		int i=ctlr.getMemoryType();
		if(i==0)memorytypestring="MB(FPG)";
		else if(i==1)memorytypestring="MB(EDO)";
		else if(i==2)memorytypestring="MB(SDRAM)";
      else if(i==3)memorytypestring="MB(ECC SDRAM)";

		String fwLabel = ctlr.getFwVersion();
		String brLabel = ctlr.getBrVersion();
		String cpuLabel = ctlr.getCpuType();
		String ctlrName = ctlr.getName();
		result = "Name: " + (ctlrName == null ? "N/A" : ctlrName) + "; " + "SN: " +
			ctlr.getSerialNo() + "; " + "CPU: " + cpuLabel + "; " + "Cache: " +
			cacheSize + memorytypestring + "; " + "FW: " + fwLabel + "; " + "BR: " +
			brLabel + "; ";
		return result;
	}

	/**
	 * The selection, focus, row and column arguments are ignored, so a selected or focused cell
	 * looks the same as any other. Only the value decides the picture.
	 */
	public Component getTableCellRendererComponent(
		JTable table, Object value,
		boolean isSelected, boolean hasFocus,
		int row, int column) {
				
		// Set the alignment
		setVerticalAlignment(BOTTOM);

		// Calls the superclass setter directly, because the overridden setForeground would store
		// the table colour as unselectedForeground. That would make later table colour changes
		// stop showing.
		super.setForeground(unselectedForeground != null
			? unselectedForeground
			: table.getForeground());
		super.setBackground(unselectedBackground != null
			? unselectedBackground
			: table.getBackground());
		setFont(table.getFont());
		// Reapplied on every call because the border is static and shared, and can be replaced by
		// constructing another renderer.
		setBorder(noFocusBorder);

		// Must run after the colour and font reset; setValue only changes the icon and tooltip.
		setValue(value);

		return this;
	}

	// Turns the ';'-separated tooltip into HTML lines
	public String getToolTipText(MouseEvent e) {
		// Swing's tooltip manager asks this overload for the text. Each ';' ends an HTML line, and
		// text after a ';' keeps its leading space. For example, "Name: X; SN: 5; " becomes the
		// prefix followed by "Name: X<br> SN: 5<br> ". With no tooltip set, null is returned and
		// no tooltip shows.
		String txt = super.getToolTipText();
		if (txt == null) return null;
		int brk = 0;
		int br = 0;
		// The html prefix makes Swing render the tooltip as HTML, with the lines placed in a
		// right-aligned table cell.
		String txt1 = "<html><table><td align=right>";
		for (int i = 0; i < txt.length(); i++) {
			if (txt.charAt(i) == ';') {
				br = i / 30;
				txt1 = txt1 + txt.substring(brk, i) + "<br>";
				brk = i + 1;
			}
		}
		// Keeps any text after the last ';', such as "IPType: DHCP" at the end of the LAN tooltip,
		// which has no closing ';'.
		if (brk < txt.length()) {
			txt1 = txt1 + txt.substring(brk);
		}
		return txt1;
	}
	
	/**
	 * Always returns true, which tells the image producer to keep sending updates. The override
	 * does no repaint on image progress.
	 */
	public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
		return true;
	}

	// Overrides
	public void setBackground(Color c) {
		// Storing the colour as well lets getTableCellRendererComponent prefer it over the table
		// background. Passing null restores the fallback to the table colour.
		super.setBackground(c);
		unselectedBackground = c;
	}	

	public void setForeground(Color c) {
		super.setForeground(c);
		unselectedForeground = c;
	}
	

	/**
	 * Dispatches on the runtime class of the cell value. A value of any class not tested here
	 * leaves the label's icon and tooltip exactly as the previous cell left them.
	 */
	protected void setValue(Object value) {
		// With a channel setting present, the tooltip is built first and then the icon. Without
		// one, only types 7 and 8 get an expansion icon, with a blank tooltip.
		if (value instanceof ChannelPanel) {
			ChannelSetting chlset = null;
			Device ctlr = null; // Peripheral redundant status
			
			int type = ((ChannelPanel) value).getType();
			ctlr = ((ChannelPanel) value).getController();
			chlset = ((ChannelPanel) value).getChannelSetting();	// Channel
			
			if(chlset!=null){
				// Casts the setting to Channel unchecked, so a ChannelSetting that is not a
				// Channel throws ClassCastException here.
				Channel chl = (Channel)(chlset);
				// This local mode hides the mode field for the rest of this block, which is why
				// the icon code below reads this.mode. Bits 0x01 and 0x200 pick the label. For
				// example, 0x201 gives "RCCOM" and 0x000 gives "Drive Channel".
				int mode=(int)chl.getMode1();
				String chlMode="";
				if ((mode & 0x01) == 0x01 && (mode & 0x200) == 0)
					chlMode = "Host Channel";
				else if ((mode & 0x01) == 0 && (mode & 0x200) == 0)
					chlMode = "Drive Channel";
				else if ((mode & 0x01) == 0x01 && (mode & 0x200) ==0x200)
					chlMode = "RCCOM";
				else if ((mode & 0x01) == 0 && (mode & 0x200) ==0x200)
					chlMode = "DRV+RCC";
								
				byte chltype=chl.getChannelType();
				String s=chl.getClockString(3);
				String pid=null;
				String sid=null;
				StringBuffer pids=null;
				StringBuffer sids=null;
				
				// Setup Tool Tip Text for All Channel Icon
				Vector pidVect=chl.getAllIdString(true);
				// true asks for the PID list and false for the SID list. Either may come back null
				// or empty.
				Vector sidVect=chl.getAllIdString(false);
				// An absent or empty list is swapped for an empty Vector, so the contains calls
				// below never see null. The header then reads "N/A".
				if(pidVect!=null && pidVect.isEmpty()==false)pid="PID : ";
				else {pid="PID : N/A ";pidVect=new Vector();}
				if(((GrmFrame.ctlr.getRedundantCfgLoad()&0x7)==0x7) ||(GrmFrame.ctlr.getRedundantCfgLoad()==0x0)) {
					if(pid.length()>0) {pid=pid.substring(1);sid="";}
				}
				if(sidVect!=null && sidVect.isEmpty()==false)sid="SID : ";
				else {sid="SID : N/A ";sidVect=new Vector();}
				
				if(((GrmFrame.ctlr.getRedundantCfgLoad()&0x7)==0x7) ||(GrmFrame.ctlr.getRedundantCfgLoad()==0x0)) {
					if(pid.length()>0) {pid=pid.substring(1);sid="";}
				}				
				
				if (chltype == (byte) 0x00) {
					for (int i = 0; i < 16; i++) {
						if (pidVect.contains("ID "+i))
							pid = pid + i + ",";
						else if (sidVect.contains("ID "+i))
							sid = sid + i + ",";
					}
					pids = new StringBuffer(pid);
					sids = new StringBuffer(sid);

					// Replaces the last character, whether a trailing comma or the space after
					// "N/A", so each list ends in ';' and becomes its own tooltip line. pid is
					// never empty here.
					pids.setCharAt(pid.length() - 1, ';');
					// sid can be empty at this point, and setCharAt on an empty buffer would
					// throw, hence the length guard.
					if(sid.length()>0) sids.setCharAt(sid.length() - 1, ';');
				}
				else if (chltype == (byte) 0x02) {
					// For channel type 0x02, IDs 0 to 125 are scanned, and an "AUTO" entry is
					// appended after the numbers. For example, "PID : 3,AUTO " becomes "PID :
					// 3,AUTO;".
					for (int i = 0; i < 126; i++) {
						if (pidVect.contains("ID "+i) )
							pid = pid + i + ",";
						else if (sidVect.contains("ID "+i) )
							sid = sid + i + ",";
					}
					
					if(pidVect.contains("AUTO"))pid = pid +"AUTO ";
					if(sidVect.contains("AUTO"))sid = sid +"AUTO ";
					
					pids = new StringBuffer(pid);
					sids = new StringBuffer(sid);

					pids.setCharAt(pid.length() - 1, ';');
					if(sid.length()>0)sids.setCharAt(sid.length() - 1, ';');
				}
				else{
					// Other channel types list no IDs; only the header text is kept, with its last
					// character turned into ';'.
					pids = new StringBuffer(pid);
					sids = new StringBuffer(sid);

					pids.setCharAt(pid.length()-1,';');
					if(sid.length()>0)sids.setCharAt(sid.length()-1,';');
				}

				// Tooltip Text for Icon
				if((ctlr.getPeripheralRedundantStatus()&0x3f) == (int) 0x3f ||  // Redundant
				   (ctlr.getPeripheralRedundantStatus() == (int) 0x01)) { // scanning
					
					if (ctlr.getControllerSlot()==0x00) {
						if (type==1 || type==2)
							setToolTipText(chlMode + "; " + pids.toString()+" "+sids.toString()+"Speed : "+s);
						if (type==5 || type==6) {
							if(ctlr.getPeripheralRedundantStatus()==1)setToolTipText("Redudant is scanning");
							else setToolTipText("Controller had failed");
						}
					}
					else{
						if (type==5 || type==6)
							setToolTipText(chlMode + "; " + pids.toString()+" "+sids.toString()+"Speed : "+s);
						if (type==1 || type==2) {
							if(ctlr.getPeripheralRedundantStatus()==1)setToolTipText("Redudant is scanning");
							else setToolTipText("Controller had failed");
						}
					}
				} else if(ctlr.getPeripheralRedundantStatus() != (int) 0x0) { // Redundant
					if ( ctlr.getControllerSlot()!=0x00 && 
					      (type==1 || type==2))
						setToolTipText("Controller is redundanted");
					
					if (ctlr.getControllerSlot()==0x00 && 
					      (type==1 || type==2))
							setToolTipText(chlMode + "; " + pids.toString()+" "+sids.toString()+"Speed : "+s);
							
					if ( ctlr.getControllerSlot()!=0x01 && 
					      (type==5 || type==6))
						setToolTipText("Controller is redundanted");
					
					if (ctlr.getControllerSlot()==0x01 && 
					      (type==5 || type==6))
							setToolTipText(chlMode + "; " + pids.toString()+" "+sids.toString()+"Speed : "+s);

				} else { // not Redundant
					if(type==1 || type==2 ||
					   type==5 || type==6)
								setToolTipText(chlMode + "; " + pids.toString()+" "+sids.toString()+"Speed : "+s);
				}
				
				// Types 3 and 4 get the channel details whatever the redundant status, since none
				// of the branches above set a tooltip for them.
				if (type == 3) {
					setToolTipText(chlMode + "; " + pids.toString()+" "+sids.toString()+"Speed : "+s);
				} 
				if (type == 4) {
					setToolTipText(chlMode + "; " + pids.toString()+" "+sids.toString()+"Speed : "+s);
				} 		
				
				
				// Picture Icon
				chlset.getClock(3);
				
				// Uses the renderer's mode field, not the channel mode above. The relative path
				// resolves against the grm package, so the image must exist at grm/5800 on the
				// classpath.
				if (type == 3) {
					if(this.mode==1){
						setIcon(new ImageIcon(
							(grmTreeCellRendererClass == null
								? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
								: grmTreeCellRendererClass)
								.getResource("5800/exp-empty-1.gif")));
					}else {
						setIcon(new ImageIcon(
							(grmTreeCellRendererClass == null
								? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
								: grmTreeCellRendererClass)
								.getResource("5800/exp-ok-2.gif")));
					}
				} 
				if (type == 4) {
					if(this.mode==1){
						setIcon(new ImageIcon(
							(grmTreeCellRendererClass == null
								? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
								: grmTreeCellRendererClass)
								.getResource("5800/exp-empty-4.gif")));
					}else {
						setIcon(new ImageIcon(
							(grmTreeCellRendererClass == null
								? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
								: grmTreeCellRendererClass)
								.getResource("5800/exp-ok-1.gif")));
					}
				}

				// With status 0, types 1 and 5 share one controller image and types 2 and 6 share
				// the other.
				if(ctlr.getPeripheralRedundantStatus() == (int) 0x00) { // not Redundant
					if(type ==1 || type ==5 ) {
						setIcon(new ImageIcon(
							(grmTreeCellRendererClass == null
								? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
								: grmTreeCellRendererClass)
								.getResource("5800/controller-3-ok.gif")));
					}
					if(type ==2 || type ==6 ) {
						setIcon(new ImageIcon(
							(grmTreeCellRendererClass == null
								? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
								: grmTreeCellRendererClass)
								.getResource("5800/controller-4-ok.gif")));
					}					
				}
				else if((ctlr.getPeripheralRedundantStatus()&0x3f) == (int) 0x3f || // Redundant
				   (ctlr.getPeripheralRedundantStatus() == (int) 0x01)) { // scanning
					// Mirrors the tooltip logic: in slot 0, types 1/2 show ok, while types 5/6
					// show the empty image when status is 1 (scanning) and the fail image
					// otherwise.
					if (ctlr.getControllerSlot()==0x00) {
						if(type ==1 ) {
							setIcon(new ImageIcon(
								(grmTreeCellRendererClass == null
									? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
									: grmTreeCellRendererClass)
									.getResource("5800/controller-3-ok.gif")));
						}
						if(type ==2 ) {
							setIcon(new ImageIcon(
								(grmTreeCellRendererClass == null
									? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
									: grmTreeCellRendererClass)
									.getResource("5800/controller-4-ok.gif")));
						}
						if(type ==5 ) {
							if(ctlr.getPeripheralRedundantStatus()==1)setIcon(new ImageIcon(
								(grmTreeCellRendererClass == null
									? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
									: grmTreeCellRendererClass)
									.getResource("5800/controller-3-empty.gif")));
							else setIcon(new ImageIcon(
								(grmTreeCellRendererClass == null
									? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
									: grmTreeCellRendererClass)
									.getResource("5800/controller-3-fail.gif")));							
						}
						if(type ==6 ) {
							if(ctlr.getPeripheralRedundantStatus()==1)setIcon(new ImageIcon(
								(grmTreeCellRendererClass == null
									? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
									: grmTreeCellRendererClass)
									.getResource("5800/controller-4-empty.gif")));
							else setIcon(new ImageIcon(
								(grmTreeCellRendererClass == null
									? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
									: grmTreeCellRendererClass)
									.getResource("5800/controller-4-fail.gif")));
						}
					}
					else{
						// Any slot other than 0 reverses the pairs: types 5/6 show ok, and types
						// 1/2 show empty or fail.
						if(type ==5 ) {
							setIcon(new ImageIcon(
								(grmTreeCellRendererClass == null
									? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
									: grmTreeCellRendererClass)
									.getResource("5800/controller-3-ok.gif")));
						}
						if(type ==6 ) {
							setIcon(new ImageIcon(
								(grmTreeCellRendererClass == null
									? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
									: grmTreeCellRendererClass)
									.getResource("5800/controller-4-ok.gif")));
						}
						if(type ==1 ) {
							if(ctlr.getPeripheralRedundantStatus()==1)setIcon(new ImageIcon(
								(grmTreeCellRendererClass == null
									? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
									: grmTreeCellRendererClass)
									.getResource("5800/controller-3-empty.gif")));
							else setIcon(new ImageIcon(
								(grmTreeCellRendererClass == null
									? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
									: grmTreeCellRendererClass)
									.getResource("5800/controller-3-fail.gif")));							
						}
						if(type ==2 ) {
							if(ctlr.getPeripheralRedundantStatus()==1)setIcon(new ImageIcon(
								(grmTreeCellRendererClass == null
									? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
									: grmTreeCellRendererClass)
									.getResource("5800/controller-4-empty.gif")));
							else setIcon(new ImageIcon(
								(grmTreeCellRendererClass == null
									? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
									: grmTreeCellRendererClass)
									.getResource("5800/controller-4-fail.gif")));
						}
					}
				} else { // Redundant
					// Other nonzero statuses show ok images for all four types, even where the
					// tooltip above says "Controller is redundanted".
					if(type ==1 || type ==5 ) {
						setIcon(new ImageIcon(
							(grmTreeCellRendererClass == null
								? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
								: grmTreeCellRendererClass)
								.getResource("5800/controller-3-ok.gif")));
					}
					if(type ==2 || type ==6) {
						setIcon(new ImageIcon(
							(grmTreeCellRendererClass == null
								? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
								: grmTreeCellRendererClass)
								.getResource("5800/controller-4-ok.gif")));
					}										
				}
			}	
			else
			{						
				// Without a channel setting, the field mode again picks the expansion image. Types
				// other than 7 and 8 leave the icon and tooltip from the previous cell.
				if (type == 7) {
					if(mode==1){
						setIcon(new ImageIcon(
							(grmTreeCellRendererClass == null
								? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
								: grmTreeCellRendererClass)
								.getResource("5800/exp-empty-1.gif")));
					}else {
						setIcon(new ImageIcon(
							(grmTreeCellRendererClass == null
								? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
								: grmTreeCellRendererClass)
								.getResource("5800/exp-ok-2.gif")));
					}
					// A blank tooltip replaces whatever text an earlier cell left on the shared
					// label.
					setToolTipText("");
				} 
				if (type == 8) {
					if(mode==1){
						setIcon(new ImageIcon(
							(grmTreeCellRendererClass == null
								? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
								: grmTreeCellRendererClass)
								.getResource("5800/exp-empty-4.gif")));
					}else {
						setIcon(new ImageIcon(
							(grmTreeCellRendererClass == null
								? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
								: grmTreeCellRendererClass)
								.getResource("5800/exp-ok-1.gif")));
					}
					setToolTipText("");
				}			
				
			}
		} else if (value instanceof LedPanel) {
			// Builds the LED icon name one digit at a time after a leading "1": host busy, drive
			// busy, dirty cache, redundant, then battery. For example, a busy host, idle drive, 5
			// dirty blocks, status 0x3f and battery status 0x02 give "120112", so state120112.gif
			// is loaded.
			int type = ((LedPanel) value).getType();

			Device ctlr = null; // Peripheral redundant status
			PanelView1 pv = null;
			// The battery may be absent. In that case the battery digit is "0" and no battery text
			// is added to the tooltip.
			SAFTEDevice bap= ((LedPanel) value).getBattery();; // Battery Status

			ctlr = ((LedPanel) value).getController();
			
			pv = ((LedPanel) value).getPanelView1();

			String iconstr = "1";

			// The panel view is dereferenced without a check, so a LedPanel must always carry one.
			boolean hostBusy = pv.isHostBusy(); // host 
			boolean driveBusy = pv.isDriveBusy(); // drive
			int dirtyBlock = pv.getDirtyCacheBlock(); // dirty cache
			if (hostBusy==false) {
				iconstr += "0";
			} else {
				iconstr += "2";
			}
			
			if (driveBusy==false) {
				iconstr += "0";
			} else {
				iconstr += "2";
			}
			
			if (dirtyBlock ==0) {
				iconstr += "0";
			} else {
				iconstr += "1";
			}
			// Only a status whose low six bits are all set counts as redundant for this digit;
			// status 1 (scanning) gives "0".
			if((ctlr.getPeripheralRedundantStatus()&0x3f) == (int) 0x3f) { // Redundant
				iconstr += "1";
			}
			else{
				iconstr += "0";			
			}

			String sts = "";
			if (bap != null) {
				int s = bap.getStatus();
				// Checks the battery conditions in priority order: 0xff (unknown), then bit 0x80,
				// 0x40, 0x01. Each hit breaks out before the charge bits are read. For example,
				// 0xC0 reports "not present" with digit "1", and bit 0x40 is never looked at.
				switch (s) {
					case 0xff:
						sts += "Battery unknown status";
						iconstr += "1";
						break;
					default:
						if ((s & 0x80) == 0x80) {
							sts += "Battery is not present";
							iconstr += "1";
							break;
						}
						if ((s & 0x40) == 0x40) {
							sts += "Battery-backup is disabled";
							iconstr += "0";
							break;
						}
						if ((s & 1) == 1) {
							sts += "Battery malfunctioning";
							iconstr += "1";
							break;
						}
						
						// Bit 0x02 picks charging ON (digit "2") or OFF (digit "0"). This is the
						// only path that adds both a charge state and a charge level.
						switch (s & 0x02) {
							default:
								break;
								
							case 0:
								sts += "Battery charging OFF";
								iconstr += "0";
								break;
								
							case 2:
								sts += "Battery charging ON";								
								iconstr += "2";
								break;								
						}
						
						// Bits 0x04 and 0x08 together give four charge levels, appended in
						// parentheses straight after the charging text. For example, status 0x06
						// gives "Battery charging ON(Battery not fully charged)".
						switch(s&(0x04|0x08)){
							default:
								break;
							case 0:
								sts +="(Battery fully charged)";
								break;
							case 4:
								sts +="(Battery not fully charged)";
								break;
							case 8:
								sts +="(Battery charge critical low)";
								break;
							case 12:
								sts +="(Battery completely drained)";
								break;
						}
						
						break;
				}
			} else {
				iconstr += "0";
			}

			if((ctlr.getPeripheralRedundantStatus()&0x3f) == (int) 0x3f ||  // Redundant
				   (ctlr.getPeripheralRedundantStatus() == (int) 0x01)) { // scanning
				if ( 	(ctlr.getControllerSlot()!=0x00) && (type==0x1) ||
						(ctlr.getControllerSlot()==0x00) && (type==0x2)){
					// Status 1 means scanning. Any other status in this branch has all low six
					// bits set, and the non-active pairing is then shown as failed.
					if(ctlr.getPeripheralRedundantStatus()==1) {
						setToolTipText("Redudant is scanning");
						setIcon(new ImageIcon(
						(grmTreeCellRendererClass == null
							? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
							: grmTreeCellRendererClass)
							.getResource("5800/controller-1-empty.gif")));
					}
					else { // controller had failed
						setToolTipText("Controller had failed");
						setIcon(new ImageIcon(
						(grmTreeCellRendererClass == null
							? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
							: grmTreeCellRendererClass)
							.getResource("5800/controller-1-fail.gif")));		
					}
				}
				if ( 	(ctlr.getControllerSlot()==0x00) && (type ==0x1) ||
						(ctlr.getControllerSlot()!=0x00) && (type ==0x2)){
					setIcon(new ImageIcon(
					(grmTreeCellRendererClass == null
						? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
						: grmTreeCellRendererClass)
						.getResource("5800/state"+iconstr+".gif")));
					// controllerinfo ends with "; ", so the battery text becomes its own HTML line
					// in the tooltip.
					setToolTipText(controllerinfo(ctlr)+sts);
				}
			}
			else if(ctlr.getPeripheralRedundantStatus() != (int) 0x00) { // Redundant
				// For other nonzero statuses, the active pairing still gets the computed state
				// icon and controller details.
				if ( 	(ctlr.getControllerSlot()==0x00) && (type ==0x1) ||
						(ctlr.getControllerSlot()!=0x00) && (type ==0x2)){
					setIcon(new ImageIcon(
					(grmTreeCellRendererClass == null
						? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
						: grmTreeCellRendererClass)
						.getResource("5800/state"+iconstr+".gif")));
					setToolTipText(controllerinfo(ctlr)+sts);
				}
				if( ctlr.getControllerSlot()!=0x00 && (type ==0x1) ||
						ctlr.getControllerSlot()==0x00 && (type ==0x2)	
					) {
					// state100000 is the name iconstr would have with host and drive idle, no
					// dirty blocks, not redundant, and battery digit "0".
					setIcon(new ImageIcon(
						(grmTreeCellRendererClass == null
							? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
							: grmTreeCellRendererClass)
							.getResource("5800/state100000.gif")));
					setToolTipText("Controller is redundanted");	
				}
			}
			else if ( 	(ctlr.getControllerSlot()==0x00) && (type ==0x1) ||
						(ctlr.getControllerSlot()!=0x00) && (type ==0x2)){ // not Redundant
				// With status 0, only the active pairing is drawn. The other combination of slot
				// and type gets no new icon or tooltip here.
				setIcon(new ImageIcon(
					(grmTreeCellRendererClass == null
						? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
						: grmTreeCellRendererClass)
						.getResource("5800/state"+iconstr+".gif")));
				setToolTipText(controllerinfo(ctlr)+sts);	
			}
		} else if (value instanceof LanPanel) {
			int type = ((LanPanel) value).getType();

			Device ctlr = null;
			
			ctlr = ((LanPanel) value).getController();

			cfgChannel cfgchl=null;
			
			// Zero-filled defaults stay in use when neither the configured nor the assigned
			// address has a positive length, so the tooltip then reads 0.0.0.0.
			byte[] addr = new byte[4];
			byte[] mask = new byte[4];
			byte[] gatewayip = new byte[4];

			String ipaddr = "";
			String netmask = "";
			String gateway = "";

			cfgchl = ((LanPanel) value).getNetworkChannel();
			if(cfgchl!=null) // get network channel
			{
					// The configured address set is preferred; the assigned ("Ass") set is used
					// only when no configured address is present.
					if(cfgchl.getIpAddrLen()>0) {
					addr = cfgchl.getIp();
					mask = cfgchl.getMask();
					gatewayip = cfgchl.getGateway();
				}else if(cfgchl.getAssIpAddrLen()>0)
				{
					addr = cfgchl.getAssIp();
					mask = cfgchl.getAssMask();
					gatewayip = cfgchl.getAssGateway();
				}
				cfgchl.getSupportedIpMechanisms();
				int ipmechlen = cfgchl.getIpMechLen();
				int dynaIP=cfgchl.getDynamicIpMech();	
				String ipType="STATIC";
		

				// More than one mechanism gives "Multiple dynamic IP". A single one maps code 1, 2
				// or 3 to DHCP, BOOTP or RARP, and any other code also to DHCP. With none, a
				// dynamic mechanism of -1 gives "NONE_IP"; otherwise the type is "STATIC".
				if(ipmechlen>0){
					byte[] ipmechlist = cfgchl.getIpMechList();

					if (ipmechlen >1){
						ipType = "Multiple dynamic IP";
					}else if (ipmechlen ==1){
						if (ipmechlist[0] == 0x01) {
							ipType = "DHCP";
						}else if (ipmechlist[0] == 0x02) {
							ipType = "BOOTP";
						}else if (ipmechlist[0] == 0x03) {
							ipType = "RARP";
						}else {
							ipType = "DHCP";
						}
					}
				}else{
					if(dynaIP==(-1))ipType="NONE_IP"; // None IP
					else ipType="STATIC";
				}
					
				// Masking with 0xff prints each signed byte as 0 to 255; for example, byte -64
				// prints as 192. For NONE_IP the three strings stay empty, so the tooltip shows
				// "IP: ; Mask: ; ...".
				if(ipType.equals("NONE_IP")==false) {
					ipaddr = "" + (addr[0] & 0xff) + "."
						+ (addr[1] & 0xff) + "."
						+ (addr[2] & 0xff) + "."
						+ (addr[3] & 0xff);
					netmask = "" + (mask[0] & 0xff) + "."
						+ (mask[1] & 0xff) + "."
						+ (mask[2] & 0xff) + "."
						+ (mask[3] & 0xff);
					gateway = "" + (gatewayip[0] & 0xff) + "."
						+ (gatewayip[1] & 0xff) + "."
						+ (gatewayip[2] & 0xff) + "."
						+ (gatewayip[3] & 0xff);
				}
							
				// Uses the same slot and type pairing as the LED cells: slot 0 with type 1, or
				// another slot with type 2, shows the network details. The other pairing shows
				// scanning or failure.
				if((ctlr.getPeripheralRedundantStatus()&0x3f) == (int) 0x3f || // Redundant
				   (ctlr.getPeripheralRedundantStatus() == (int) 0x01)) { // scanning
				   	if ( 	(ctlr.getControllerSlot()==0x00) && (type==1) ||
								(ctlr.getControllerSlot()!=0x00) && (type==2)) {
						setToolTipText("IP: "+ipaddr+"; "+"Mask: "+netmask+"; "+"Gateway: "+gateway+"; "+"IPType: "+ipType);
					}
					else{
						if(ctlr.getPeripheralRedundantStatus()==1)setToolTipText("Redudant is scanning");
						else setToolTipText("Controller had failed");
					}
				}
				else if( ctlr.getPeripheralRedundantStatus() != (int) 0x0) { // Redundant
					// For other nonzero statuses, the non-active pairing only says the controller
					// is redundant.
					if ( 	(ctlr.getControllerSlot()==0x00) && (type==1)||
								(ctlr.getControllerSlot()!=0x00) && (type==2)) {
						setToolTipText("IP: "+ipaddr+"; "+"Mask: "+netmask+"; "+"Gateway: "+gateway+"; "+"IPType: "+ipType);
					}
					else setToolTipText("Controller is redundanted");				
				} 
				else {// not redundant
					setToolTipText("IP: "+ipaddr+"; "+"Mask: "+netmask+"; "+"Gateway: "+gateway+"; "+"IPType: "+ipType);	
					
				}
				
				// The icon follows the same status, slot and type split as the tooltip just set,
				// so the two always describe the same case.
				if((ctlr.getPeripheralRedundantStatus()&0x3f) == (int) 0x3f || // Redundant
				   (ctlr.getPeripheralRedundantStatus() == (int) 0x01)) { // scanning
				   	if ( 	(ctlr.getControllerSlot()==0x00) && (type==1) ||
								(ctlr.getControllerSlot()!=0x00) && (type==2 )){
						setIcon(new ImageIcon(
							(grmTreeCellRendererClass == null
								? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
								: grmTreeCellRendererClass)
								.getResource("5800/controller-2-ok.gif")));
					}
					else{ // controller had failed
						if(ctlr.getPeripheralRedundantStatus()==1)setIcon(new ImageIcon(
							(grmTreeCellRendererClass == null
								? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
								: grmTreeCellRendererClass)
								.getResource("5800/controller-2-empty.gif")));
						else {
							setIcon(new ImageIcon(
							(grmTreeCellRendererClass == null
								? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
								: grmTreeCellRendererClass)
								.getResource("5800/controller-2-fail.gif")));
								
						}
					}
				} 
				else if(ctlr.getPeripheralRedundantStatus() != (int) 0x0) { // Redundant
					// Here the non-active pairing gets the "no" image rather than empty or fail.
					if ( ctlr.getControllerSlot()==0x00 && type==1 ||
							ctlr.getControllerSlot()!=0x00 && type==2){
						setIcon(new ImageIcon(
							(grmTreeCellRendererClass == null
								? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
								: grmTreeCellRendererClass)
								.getResource("5800/controller-2-ok.gif")));
					}
					else {
						setIcon(new ImageIcon(
							(grmTreeCellRendererClass == null
								? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
								: grmTreeCellRendererClass)
								.getResource("5800/controller-2-no.gif")));
					}
				} else
				{
					// Status 0 shows the ok image whatever the type or slot.
					setIcon(new ImageIcon(
						(grmTreeCellRendererClass == null
							? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
							: grmTreeCellRendererClass)
							.getResource("5800/controller-2-ok.gif")));
				}
				
						
			} // get network channel
			else{
			// Without a network channel, only the status decides. Status 1 is scanning; otherwise
			// bits 0x30 both set mean failed. For example, 0x3f & 0x30 gives 0x30, so it shows
			// failed, while status 0 gives "Controller is redundanted" with the ok image.
			if ( ctlr.getPeripheralRedundantStatus()==1){
				setToolTipText("Redudant is scanning");
				setIcon(new ImageIcon(
					(grmTreeCellRendererClass == null
						? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
						: grmTreeCellRendererClass)
						.getResource("5800/controller-2-empty.gif")));
			}
			else{ // controller had failed
				if((ctlr.getPeripheralRedundantStatus()&0x30) == (int) 0x30) {
					setToolTipText("Controller had failed");
					setIcon(new ImageIcon(
						(grmTreeCellRendererClass == null
							? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
							: grmTreeCellRendererClass)
							.getResource("5800/controller-2-fail.gif")));
				}
				else{
					setToolTipText("Controller is redundanted");
					setIcon(new ImageIcon(
					(grmTreeCellRendererClass == null
						? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
						: grmTreeCellRendererClass)
						.getResource("5800/controller-2-ok.gif")));									
				}
			}
			}// no get network channel	
		} else if (value instanceof PowerSupplyPanel) {
			// Type 1 selects the left-hand images and every other type the right-hand ones. A
			// missing SAFTE device is shown as not present.
			int type = ((PowerSupplyPanel) value).getType();
			SAFTEDevice sdev = null;
			sdev = ((PowerSupplyPanel) value).getSafteDevice();
			if (sdev == null) {
				setToolTipText("Power supply is not present");
				if (type==1) {
					setIcon(new ImageIcon(
						(grmTreeCellRendererClass == null
							? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
							: grmTreeCellRendererClass)
							.getResource("5800/power-left-no.gif")));
				} else {
					setIcon(new ImageIcon(
						(grmTreeCellRendererClass == null
							? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
							: grmTreeCellRendererClass)
							.getResource("5800/power-right-no.gif")));
				}
			} else {
				int s = sdev.getStatus();
				// The label subtracts one from the device index, so index 1 reads "Power Supply 0:
				// ".
				String sts = "Power Supply " + (sdev.getDeviceIndex()-1) + ": ";
				// Switches on the raw status, so only exactly 0xff counts as unknown. The
				// remaining bits are checked in priority order 0x80, 0x40, 0x01. For example, 0x41
				// reports "OFF" with the fail image.
				switch (s) {
					case 0xff : // unknown
						sts += "unknown status";
						if (type == 1) {
							setIcon(new ImageIcon(
								(grmTreeCellRendererClass == null
									? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
									: grmTreeCellRendererClass)
									.getResource("5800/power-left-fail.gif")));
						} else {
							setIcon(new ImageIcon(
								(grmTreeCellRendererClass == null
									? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
									: grmTreeCellRendererClass)
									.getResource("5800/power-right-fail.gif")));
						}
						setToolTipText(sts);
						break;
					default :
						if ((s & 0x80) == 0x80) { // not install
							sts += "Power supply is not present";
							if (type == 1) {
								setIcon(new ImageIcon(
									(grmTreeCellRendererClass == null
										? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
										: grmTreeCellRendererClass)
										.getResource("5800/power-left-no.gif")));
							} else {
								setIcon(new ImageIcon(
									(grmTreeCellRendererClass == null
										? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
										: grmTreeCellRendererClass)
										.getResource("5800/power-right-no.gif")));
							}
							setToolTipText(sts);
							break;
						} else if ((s & 0x40) == 0x40) { // shutdown
							sts += "Power supply is OFF";
							if (type == 1) {
								setIcon(new ImageIcon(
									(grmTreeCellRendererClass == null
										? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
										: grmTreeCellRendererClass)
										.getResource("5800/power-left-fail.gif")));
							} else {
								setIcon(new ImageIcon(
									(grmTreeCellRendererClass == null
										? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
										: grmTreeCellRendererClass)
										.getResource("5800/power-right-fail.gif")));
							}
							setToolTipText(sts);
							break;
						} else if ((s & 1) == 1) { // failed
							sts += "Power supply malfunctioning";
							if (type == 1) {
								setIcon(new ImageIcon(
									(grmTreeCellRendererClass == null
										? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
										: grmTreeCellRendererClass)
										.getResource("5800/power-left-fail.gif")));
							} else {
								setIcon(new ImageIcon(
									(grmTreeCellRendererClass == null
										? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
										: grmTreeCellRendererClass)
										.getResource("5800/power-right-fail.gif")));
							}
							setToolTipText(sts);
							break;
						} else { // ok
							sts += "Power supply functioning normally";
							if (type == 1) {
								setIcon(new ImageIcon(
									(grmTreeCellRendererClass == null
										? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
										: grmTreeCellRendererClass)
										.getResource("5800/power-left-ok.gif")));
							} else {
								setIcon(new ImageIcon(
									(grmTreeCellRendererClass == null
										? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
										: grmTreeCellRendererClass)
										.getResource("5800/power-right-ok.gif")));
							}
							setToolTipText(sts);
							break;
						}
				}
			}
		} else if (value instanceof CoolingFanPanel) {
			// Unlike the power supply, the fan has no left or right variant; every fan cell uses
			// the same images.
			SAFTEDevice sdev = ((CoolingFanPanel) value).getSafteDevice();
			if (sdev == null) { // Not present
				setToolTipText("Fan is not present");
				setIcon(new ImageIcon(
					(grmTreeCellRendererClass == null
						? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
						: grmTreeCellRendererClass)
						.getResource("5800/fan-no.gif")));
			} else {
				// The reading is only shown when above zero. For example, 3000 prints as "Fan 0:
				// Fan functioning normally (3000.0 rpm)", since a float concatenates with one
				// decimal.
				float rpm = sdev.getValue();
				int s = sdev.getStatus();
				int idx = sdev.getDeviceIndex()-1;
				String sts = "Fan " + idx + ": ";
				// Masking to the low byte means a status such as 0x1ff is also treated as unknown.
				switch (s&0xff) {
					case (int) 0xff: // unknown
						sts += "unknown status";
						setIcon(new ImageIcon(
							(grmTreeCellRendererClass == null
								? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
								: grmTreeCellRendererClass)
								.getResource("5800/fan-fail.gif")));
						setToolTipText(sts);
						break;
					default :
						if ((s & 0x80) == 0x80) { // not install
							sts += "Fan is not present";
							setIcon(new ImageIcon(
								(grmTreeCellRendererClass == null
									? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
									: grmTreeCellRendererClass)
									.getResource("5800/fan-no.gif")));
							setToolTipText(sts);
							break;
						} else if ((s & 0x40) == 0x40) { // shutdown
							sts += "Fan is OFF";
							setIcon(new ImageIcon(
								(grmTreeCellRendererClass == null
									? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
									: grmTreeCellRendererClass)
									.getResource("5800/fan-fail.gif")));
							setToolTipText(sts);
							break;
						} else if ((s & 1) == 1) { // failed
							sts += "Fan malfunctioning";
							setIcon(new ImageIcon(
								(grmTreeCellRendererClass == null ? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer") : grmTreeCellRendererClass)
									.getResource("5800/fan-fail.gif")));
							setToolTipText(sts);
							break;
						} else { // ok
							if (rpm > 0) {
								sts += "Fan functioning normally (" + rpm + " rpm)";
							} else {
								sts += "Fan functioning normally";
							}
							setIcon(new ImageIcon(
								(grmTreeCellRendererClass == null ? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer") : grmTreeCellRendererClass)
									.getResource("5800/fan-ok.gif")));
							setToolTipText(sts);
							break;
						}
				} // switch 
			} // else
		} else if (value instanceof DummyControllerPanel) {
			// Reads the panel's public mode field directly. A positive mode builds
			// "jbod-<mode>-<type>.gif"; for example, mode 2 with type 1 loads 5800/jbod-2-1.gif.
			// Otherwise it builds the empty controller image for that type.
			setToolTipText("This is dummy controller panel");
			DummyControllerPanel dcp=(DummyControllerPanel)value;
			if(dcp.mode>0){
				setIcon(new ImageIcon(
					(grmTreeCellRendererClass == null
					? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
					: grmTreeCellRendererClass)
					.getResource("5800/jbod-"+dcp.mode+"-"+Integer.toString(dcp.getType())+".gif")));	
			}else{
				setIcon(new ImageIcon(
					(grmTreeCellRendererClass == null
					? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
					: grmTreeCellRendererClass)
					.getResource("5800/controller-"+Integer.toString(((DummyControllerPanel) value).getType())+"-empty.gif")));
			}
		} else if (value instanceof DummyLeftPanel) {
			// The dummy panels take fixed images and text, with no status lookup.
			setToolTipText("This is dummy left panel");
			setIcon(new ImageIcon(
				(grmTreeCellRendererClass == null
					? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
					: grmTreeCellRendererClass)
					.getResource("5800/empty-left.gif")));
		} else if (value instanceof DummyRightPanel) {
			setToolTipText("This is dummy right panel");
			setIcon(new ImageIcon(
				(grmTreeCellRendererClass == null
					? grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")
					: grmTreeCellRendererClass)
					.getResource("5800/empty-right.gif")));
		}		
	}

	/**
	 * Updates the UI. 
	 * resets unselectedForeground and unselectedBackground.
	 *
	 */
	public void updateUI() {
		// The colours are cleared through the overridden setters, so the stored unselected colours
		// become null and the next render takes the table's colours.
		super.updateUI();
		setForeground(null);
		setBackground(null);
	}

	/**
	 * Set only through setBackground and setForeground; null means "use the table's colour" in
	 * getTableCellRendererComponent.
	 */
	private Color unselectedBackground;
	private Color unselectedForeground;
	/**
	 * Shared by every instance and reassigned by each constructor.
	 */
	protected static Border noFocusBorder;

	/**
	 * A subclass of PanelCellRenderer that implements UIResource.
	 */
	public static class UIResource extends PanelCellRenderer implements javax.swing.plaf.UIResource {}
}
