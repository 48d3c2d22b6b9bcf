/*
 * Draws each cell of a JTable that shows an enclosure front panel, turning each panel object into
 * an icon and a tooltip. The cell value can be a channel, LED, LAN, power supply, fan or dummy
 * panel, and setValue reads the state of the device behind it to choose both.
 * getTableCellRendererComponent resets colours, font and border on every call, hands the value and
 * column to setValue, and returns this same label for every cell. Icons are loaded as resources
 * relative to the class cached in grmTreeCellRendererClass, which classForName resolves the first
 * time an icon is needed. Tooltip fields are joined with ';', and getToolTipText turns each ';'
 * into an HTML line break when the tooltip is shown.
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
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

public class PanelCellRenderer5
        extends JLabel
        implements TableCellRenderer, Serializable{
	/**
	 * Filled on the first icon lookup and then reused; Class.getResource resolves a relative name
	 * such as 7800/ok-0-con-r2.gif against the package of that class, here grm.
	 */
	static Class grmTreeCellRendererClass;  // for class loader

    /**
     * Stays 0 unless the constructor argument is at least 0x0FA1, then becomes 4; it is spliced
     * into controller icon names such as ok-0-con-r2.gif or ok-4-con-r2.gif, and some names use
     * modeltype+1 instead.
     */
    private int modeltype=0;

    /**
     * Static, so all instances share one border; each constructor call replaces it with a new
     * zero-inset border.
     */
    protected static Border noFocusBorder;
    /**
     * Hold colours passed to setBackground and setForeground; while null,
     * getTableCellRendererComponent uses the table's colours, and updateUI sets both back to null.
     */
    private Color unselectedBackground;
    private Color unselectedForeground;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the
     * icon-loading expressions can call this inline without a try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Returns more controller information.
     */
    private String controllerinfo(Device ctlr){
        String result="";
        // The cache size is cast to int. Memory types 0 to 3 add a type label after "MB", so size
        // 256 with type 2 prints as 256MB(SDRAM), and any other type prints as plain MB.
        int cacheSize=(int)ctlr.getCacheSize();
        long sn=ctlr.getSerialNo()&0xffffffffl;
        int i=ctlr.getMemoryType();
        String cacheLabel;
        if (i == 0) {
                cacheLabel="MB(FPG)";
            } else if (i == 1) {
                cacheLabel="MB(EDO)";
            } else if (i == 2) {
                cacheLabel="MB(SDRAM)";
            } else if (i == 3) {
                cacheLabel="MB(ECC SDRAM)";
            } else {
                cacheLabel="MB";
        }
        String fwLabel=ctlr.getFwVersion();
        String brLabel=ctlr.getBrVersion();
        String cpuLabel=ctlr.getCpuType();
        String ctlrName=ctlr.getName();
        // Each field ends with ';' so getToolTipText shows it on its own line; a null name prints
        // as N/A. The string ends with "; " because the LED branch appends the battery status
        // right after it.
        result="Name: "+((ctlrName==null)?"N/A":ctlrName)+"; "
        +"SN: "+ctlr.getSerialNo()+"; "
        +"CPU: "+cpuLabel+"; "
        +"Cache: "+cacheSize+cacheLabel+"; "
        +"FW: "+fwLabel+"; "
        +"BR: "+brLabel+";  ";

        return result;
    }
	/**
	 * Constructor
     */
    public PanelCellRenderer5(int modeltype) {
        noFocusBorder = new EmptyBorder(0, 0, 0, 0);
        // JLabel is not opaque by default; without this the background colour set for each cell
        // would not be painted.
        setOpaque(true);
        setBorder(noFocusBorder);
        // Model values from 0x0FA1 upward select icon set 4; lower values keep set 0.
        if(modeltype>=0x0FA1)
            this.modeltype=4;
    }

	/**
	 * Sets the String object for the cell being rendered to 'value'.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus,
            int row, int column) {
        setVerticalAlignment(BOTTOM);
        // Selection and focus are ignored, so a selected cell looks like any other. Calling super
        // here keeps the table's colours out of unselectedForeground and unselectedBackground,
        // which the overridden setters would otherwise record.
        super.setForeground(unselectedForeground != null ? unselectedForeground :
            table.getForeground());
        super.setBackground(unselectedBackground != null ? unselectedBackground :
            table.getBackground());

        setFont(table.getFont());

        setBorder(noFocusBorder);

        // The column is passed on because the fan branch of setValue picks its image by column.
        setValue(value ,column);
        return this;
    }
    // splits the tooltip at each ';' into HTML lines
    public String getToolTipText(MouseEvent e){
        // Returns the text stored by setToolTipText; when none is set it returns null, and Swing
        // then shows no tooltip.
        String txt=super.getToolTipText();
        if(txt==null) return null;
        int brk=0;
        int br=0;
        // Wraps the text in a right-aligned HTML table cell. For example "A; B" becomes
        // <html><table><td align=right>A<br> B, with the space after ';' kept at the start of the
        // next line.
        String txt1="<html><table><td align=right>";
        for(int i=0;i<txt.length();i++){
            if(txt.charAt(i)==';'){
                br=i/30;
                txt1=txt1+txt.substring(brk,i)+"<br>";
                brk=i+1;
            }
        }
        // Adds the text after the last ';'; when the text ends with ';' there is nothing left to
        // add.
        if(brk<txt.length())
            txt1=txt1+txt.substring(brk);
        return txt1;
    }

    /**
     * Returns true for every update without repainting, so the image loader keeps sending updates
     * to this label; setValue registers the label as observer of the LED state icon.
     */
    public boolean imageUpdate(Image img, int flags, 
            int x, int y, int w, int h) {
        return true;
    }

    /**
     * Records the colour so later cells reuse it instead of the table's background; setForeground
     * below does the same for the text colour.
     */
    public void setBackground(Color c) {
        super.setBackground(c);
        unselectedBackground = c;
    }
    public void setForeground(Color c) {
        super.setForeground(c);
        unselectedForeground = c;
    }

    protected void setValue(Object value,int column) {
    // Only the last decimal digit of this flag is tested below; when it is 3, the battery is
    // treated as absent.
    int frameFlag=GrmFrame.ift5251fr;
    // Each branch handles one panel class. A value of any other class sets nothing, so the label
    // keeps the icon and tooltip of the cell drawn before it.
    if(value instanceof ChannelPanel){
        Device ctlr=null;
        int type=((ChannelPanel)value).getType();
	    ctlr=((ChannelPanel)value).getController();
            Channel chl=((ChannelPanel)value).getChannel();
            // Without a channel, this cell gets no new icon or tooltip.
            if(chl!=null){
                // Bits 0x1 and 0x200 of the mode select the label: mode 0x201 gives RCCOM, 0x001
                // gives Host Channel, 0x200 gives DRV+RCC and 0 gives Drive Channel.
                int mode=chl.getMode1();
                String chlMode="";
                if ((mode&1)==1 &&(mode&0x200)==0)
                    chlMode= "Host Channel";
                else if ((mode&1)==0 && (mode&0x200)==0) chlMode= "Drive Channel";
                else if ((mode&1)==1 &&(mode&0x200)==0x200)
                    chlMode="RCCOM";
                else if ((mode&1)==0 && (mode&0x200)==0x200)
                    chlMode="DRV+RCC";
                byte chltype=(byte)chl.getChannelType();
                String s=chl.getClockString(3);
                String pid=null;
                String sid=null ;
                StringBuffer pids=null;
                StringBuffer sids=null;
                // The true list feeds the PID text and the false list feeds the SID text; entries
                // are matched below as strings such as "ID 5" or "AUTO".
                Vector pidVect=chl.getAllIdString(true);
                Vector sidVect=chl.getAllIdString(false);
                // A null or empty list is replaced with an empty vector so the contains calls
                // below need no null check; its prefix then reads N/A.
                if(pidVect==null || pidVect.isEmpty()){
                    pid="PID : N/A ";
					pidVect=new Vector();
                }else{
                    pid="PID : ";
				}
                if(sidVect==null || sidVect.isEmpty()){
                    sid="SID : N/A ";
					sidVect=new Vector();
				}else{
                    sid="SID : ";
				}
				// When the redundant config load value of the frame's static controller has its
				// low three bits all set, or is 0, the SID text is dropped and "PID : " loses its
				// first character, becoming "ID : ".
				if(((GrmFrame.ctlr.getRedundantCfgLoad()&7)==7 ||
				GrmFrame.ctlr.getRedundantCfgLoad()==0) && pid.length()>0){
					pid=pid.substring(1);
					sid="";
				}
                // Type 0 checks IDs 0 to 15 and type 2 checks IDs 0 to 125, each followed by a
                // comma. An ID found in the PID list is not looked up in the SID list.
                if(chltype == 0){
                   for(int i=0;i<16;i++){
				        if(pidVect.contains("ID "+i)){
						   pid=pid+i+",";
						}else if(sidVect.contains("ID "+i)){
						   sid=sid+i+",";
                        }
                   }
                   pids=new StringBuffer(pid);
				   sids=new StringBuffer(sid);
                   // The last character becomes ';'. With IDs 0 and 7, "PID : 0,7," becomes "PID :
                   // 0,7;", and an empty list turns "PID : N/A " into "PID : N/A;".
                   pids.setCharAt(pid.length()-1,';');
                   if(sid.length()>0)
               		   sids.setCharAt(sid.length()-1,';');
                }else
                if(chltype == 2){
                   for(int i=0;i<126;i++)
				        if(pidVect.contains("ID "+i)){
						   pid=pid+i+",";
						}else if(sidVect.contains("ID "+i)){
						   sid=sid+i+",";
                        }
                   // AUTO is appended with a trailing space, which the setCharAt below replaces,
                   // so "PID : 3,AUTO " ends as "PID : 3,AUTO;".
                   if(pidVect.contains("AUTO"))
				        pid=pid+"AUTO ";
                   if(sidVect.contains("AUTO"))
				        sid=sid+"AUTO ";

                   pids=new StringBuffer(pid);
				   sids=new StringBuffer(sid);
                   pids.setCharAt(pid.length()-1,';');
                   if(sid.length()>0)
               		   sids.setCharAt(sid.length()-1,';');
                }else
                 if((chltype & 0x40) > 0){
				   pids=new StringBuffer(pid);
				   sids=new StringBuffer(sid);
                   pids.setCharAt(pid.length()-1,';');
                   if(sid.length()>0)
               		   sids.setCharAt(sid.length()-1,';');
                }
				// Only types 1, 2, 5 and 6 get a tooltip. With PID 0 and SID 1, the tooltip reads
				// "Host Channel; PID : 0; SID : 1;Speed : " followed by the clock string.
				if(type==1 || type==2 || type==5 || type==6)
					setToolTipText(chlMode+"; "
					+(pids==null?pid:pids.toString())+" "+(sids==null?sid:sids.toString())+"Speed : "+s);
                // Types 1, 2, 5 and 6 map to the icon suffixes r2, r3, r0 and r1 within the
                // modeltype set.
                if(type==1){
                        setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                            (grmTreeCellRendererClass = classForName(
                            "grm.GrmTreeCellRenderer"))).getResource(
                            "7800/ok-"+modeltype+"-con-r2.gif")));
                }
                if(type==2){
                        setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                            (grmTreeCellRendererClass = classForName(
                            "grm.GrmTreeCellRenderer"))).getResource(
                            "7800/ok-"+modeltype+"-con-r3.gif")));
                }
                if(type==5){
                        setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                            (grmTreeCellRendererClass = classForName(
                            "grm.GrmTreeCellRenderer"))).getResource(
                           "7800/ok-"+modeltype+"-con-r0.gif")));
                }
                if(type==6){
                        setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                            (grmTreeCellRendererClass = classForName(
                            "grm.GrmTreeCellRenderer"))).getResource(
                           "7800/ok-"+modeltype+"-con-r1.gif")));
                }
        }
    }else
	if(value instanceof LedPanel){
        int type=((LedPanel)value).getType();
		Device ctlr=null;
		PanelView4 panelView=null;
		SAFTEDevice battery=((LedPanel)value).getBattery();
		ctlr=((LedPanel)value).getController();
        panelView=((LedPanel)value).getPanelView4();
        // the state icon name is built one digit per LED
        String iconstr="";
        // The first digit is 0 while the drive is idle and 2 while it is busy.
        if(!panelView.isDriveBusy())
        {
            iconstr+="0";
        }
        else
        {
            iconstr+="2";
        }
        String sts="";
		// With no battery, or when the frame flag ends in 3, the battery digit is 0 and the
		// battery status text stays empty.
		if(battery==null || frameFlag%10==3){
                iconstr+="0";
        }
        else{
		   // status bits: 0x80 not present, 0x40 backup off, 0x01 problem
		   int s=battery.getStatus();
           switch(s){
			   // Status 255 is handled before any bit test; an unknown status and a missing
			   // battery both give digit 1.
			   case 255:
                   sts+="Battery unknown status";
				   iconstr+="1";
				   break;
			   default:
				   // Only the first matching bit is reported, and its break leaves the switch.
				   // Every path adds exactly one battery digit, so the state name always has six
				   // digits.
				   if ((s & 0x80)
                    == 0x80){
                       sts+="Battery is not present";
					   iconstr+="1";
					   break;
				   }else if ((s & 0x40)
				   		== 0x40){
                       sts+="Battery-backup is disabled";
					   iconstr+="0";
					   break;
				   }else if ((s & 1)
				   		== 1){
                       sts+="Battery malfunctioning";
					   iconstr+="1";
					   break;
			       }
                // Reached only when none of the bits above is set. Bit 1 gives the digit (0 off, 2
                // on), and bits 2 and 3 add the charge level with no separator; status 6, for
                // example, gives "Battery charging ON(Battery not fully charged)".
                switch(s&2){
				    case 0:
                        iconstr+="0";
                        sts+="Battery charging OFF";
					    break;
				    case 2:
                        iconstr+="2";
                        sts+="Battery charging ON";
						break;
                }
                switch(s&0xC){
				    case 0:
                        sts+="(Battery fully charged)";
						break;
					case 4:
                        sts+="(Battery not fully charged)";
						break;
					case 8:
                        sts+="(Battery charge critical low)";
						break;
					case 12:
                        sts+="(Battery completely drained)";
						break;
                    default:
						break;
				}
           }
        }
		// The third digit is always 1, as is the sixth, added at the end.
		iconstr+="1";
        if(!panelView.isHostBusy())
        {
            iconstr+="0";
        }
        else
        {
            iconstr+="2";
        }
        // The fifth digit is 0 when there are no dirty cache blocks and 1 otherwise. For example,
        // drive busy, charging on, host idle and dirty cache give state221011.gif.
        if(panelView.getDirtyCacheBlock()==0)
        	iconstr+="0";
        else
            iconstr+="1";
		iconstr+="1";

		ImageIcon icon=null;
        // Only the cell whose type matches the controller slot gets the state icon and the
        // controller-plus-battery tooltip: type 1 for slot 0, type 2 for any other slot. The other
        // cell gets a null icon and keeps its previous tooltip.
        if(ctlr.getControllerSlot()==0&&type==1 ||
           ctlr.getControllerSlot()!=0&&type==2){
            icon=new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                    (grmTreeCellRendererClass = classForName(
                    "grm.GrmTreeCellRenderer"))).getResource(
                    "7800/state"+iconstr+".gif"));
            setToolTipText(controllerinfo(ctlr)+sts);
        }
		// With the label as observer, loading updates for this icon go to imageUpdate above.
		if(icon!=null)
			icon.setImageObserver(this);
		setIcon(icon);
    }else
	if(value instanceof LanPanel){
        int type=((LanPanel)value).getType();
        Device ctlr=null;
	    ctlr=((LanPanel)value).getController();
        cfgChannel cfgchl=null;
        // The arrays are zero-filled, so when neither address length is positive the fields print
        // as 0.0.0.0.
        byte[] addr=new byte[4];
        byte[] mask=new byte[4];
        byte[] gatewayip=new byte[4];
        String ipaddr="";
        String netmask="";
        String gateway="";
        cfgchl=((LanPanel)value).getNetworkChannel();
        if(cfgchl!=null){
            // The getIp, getMask and getGateway values are used when getIpAddrLen is positive;
            // otherwise the getAss* values are used when getAssIpAddrLen is positive.
            if(cfgchl.getIpAddrLen()>0){
                addr=cfgchl.getIp();
                mask=cfgchl.getMask();
                gatewayip=cfgchl.getGateway();
            }else
            if(cfgchl.getAssIpAddrLen()>0){
                addr=cfgchl.getAssIp();
                mask=cfgchl.getAssMask();
                gatewayip=cfgchl.getAssGateway();
            }
            cfgchl.getSupportedIpMechanisms();
            int mechLen=cfgchl.getIpMechLen();
            int dynamicIpMech=cfgchl.getDynamicIpMech();
            String iptype="STATIC";
            byte[] mechList;
                // More than one mechanism gives "Multiple dynamic IP". Exactly one maps codes 1, 2
                // and 3 to DHCP, BOOTP and RARP, and any other code to DHCP. With none,
                // dynamicIpMech -1 gives NONE_IP, which leaves the address strings empty.
                if(mechLen>0){
                    mechList=cfgchl.getIpMechList();
                    if(mechLen>1)
                        iptype="Multiple dynamic IP";
                    else if(mechLen==1){
                        if(mechList[0]==1){
                            iptype="DHCP";
                        }else if(mechList[0]==2){
                            iptype="BOOTP";
                        }else if(mechList[0]==3){
                            iptype="RARP";
                        }else
                            iptype="DHCP";
                    }
                }else
                if(dynamicIpMech==-1){
                    iptype="NONE_IP";
                }else{
                    iptype="STATIC";
                }
                if(!iptype.equals("NONE_IP")){
                // Each byte is masked with 0xff so values above 127 print unsigned; byte -64, for
                // example, prints as 192.
                ipaddr=""+(addr[0]&0xff)+"."+(addr[1]&0xff)+"."+
                    (addr[2]&0xff)+"."+(addr[3]&0xff);
                netmask=""+(mask[0]&0xff)+"."+(mask[1]&0xff)+"."+
                    (mask[2]&0xff)+"."+(mask[3]&0xff);
                gateway=""+(gatewayip[0]&0xff)+"."+(gatewayip[1]&0xff)+"."+
                    (gatewayip[2]&0xff)+"."+(gatewayip[3]&0xff);
                }
            // The tooltip splits three ways on the peripheral redundant status. If the low six
            // bits are all set or the status is 1, the slot-matching cell shows the address and
            // the other shows scanning (status 1) or failed. Any other nonzero status shows
            // "Controller is redundanted" on the other cell, and status 0 shows the address on
            // every cell.
            if((ctlr.getPeripheralRedundantStatus()&0x3F)==0x3F || ctlr.getPeripheralRedundantStatus()==1){
                if(ctlr.getControllerSlot()==0&&type==1 ||
                    ctlr.getControllerSlot()!=0&&type==2)
                    setToolTipText("IP: "+ipaddr+"; "
                        +"Mask: "+netmask+"; "
                        +"Gateway: "+gateway+"; "
                        +"IPType: "+iptype);
                else if(ctlr.getPeripheralRedundantStatus()==1)
                    setToolTipText("Redudant is scanning");
                else
                    setToolTipText("Controller had failed");
            }else
            if(ctlr.getPeripheralRedundantStatus()!=0){
                if(ctlr.getControllerSlot()==0&&type==1 ||
                    ctlr.getControllerSlot()!=0&&type==2)
                    setToolTipText("IP: "+ipaddr+"; "
                        +"Mask: "+netmask+"; "
                        +"Gateway: "+gateway+"; "
                        +"IPType: "+iptype);
                else
                    setToolTipText("Controller is redundanted");
            }else
                setToolTipText("IP: "+ipaddr+"; "
                    +"Mask: "+netmask+"; "
                    +"Gateway: "+gateway+"; "
                    +"IPType: "+iptype);
                // Icons follow the same three-way split on the status. Some names use modeltype+1,
                // so modeltype 0 with status 1 on the non-matching cell loads empty-1-con-r3.gif.
                if((ctlr.getPeripheralRedundantStatus()&0x3F)==0x3F || ctlr.getPeripheralRedundantStatus()==1){
                if(ctlr.getControllerSlot()==0&&type==1 ||
                    ctlr.getControllerSlot()!=0&&type==2)
                    setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                        (grmTreeCellRendererClass = classForName(
                        "grm.GrmTreeCellRenderer"))).getResource("7800/controller-"+modeltype+"-ok.gif")));
                else if(ctlr.getPeripheralRedundantStatus()==1){
                setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                    (grmTreeCellRendererClass = classForName(
                    "grm.GrmTreeCellRenderer"))).getResource("7800/empty-"+(modeltype+1)+"-con-r3.gif"))); }
                else
                setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                    (grmTreeCellRendererClass = classForName(
                    "grm.GrmTreeCellRenderer"))).getResource("7800/controller-"+modeltype+"-fail.gif")));
                }else
                if(ctlr.getPeripheralRedundantStatus()!=0){
                if(ctlr.getControllerSlot()==0&&type==1 ||
                    ctlr.getControllerSlot()!=0&&type==2)
                setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                    (grmTreeCellRendererClass = classForName(
                    "grm.GrmTreeCellRenderer"))).getResource("7800/controller-"+modeltype+"-ok.gif")));
                else
                    setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                        (grmTreeCellRendererClass = classForName(
                        "grm.GrmTreeCellRenderer"))).getResource("7800/empty-"+(modeltype+1)+"-con-r3.gif")));
                }else
                setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                            (grmTreeCellRendererClass = classForName(
                            "grm.GrmTreeCellRenderer"))).getResource("7800/controller-"+modeltype+"-ok.gif")));
        }else{
            // With no network channel, the status alone decides, whatever the type or slot: 1
            // means scanning, both 0x30 bits set means failed, and anything else means
            // redundanted.
            if(ctlr.getPeripheralRedundantStatus()==1){
                setToolTipText("Redudant is scanning");
                setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                    (grmTreeCellRendererClass = classForName(
                    "grm.GrmTreeCellRenderer"))).getResource("7800/empty-"+(modeltype)+"-con-r1.gif")));
            }else
            if((ctlr.getPeripheralRedundantStatus()&0x30)==0x30){
                setToolTipText("Controller had failed");
                setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                    (grmTreeCellRendererClass = classForName(
                    "grm.GrmTreeCellRenderer"))).getResource("7800/bad-"+(modeltype+1)+"-con-r1.gif")));
            }else{
                setToolTipText("Controller is redundanted");
                setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                    (grmTreeCellRendererClass = classForName(
                    "grm.GrmTreeCellRenderer"))).getResource("7800/ok-"+(modeltype+1)+"-con-r1.gif")));
            }
        }
    }else
    if(value instanceof PowerSupplyPanel){
        int type=((PowerSupplyPanel)value).getType();
        SAFTEDevice sdev=null;
        sdev=((PowerSupplyPanel)value).getSafteDevice();
        // An absent device gets the not-present image, the left one for type 1 and the right one
        // for every other type. The method returns before any status is read.
        if(sdev ==null){
           setToolTipText("Power supply is not present");
           if(type==1)
                setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                    (grmTreeCellRendererClass = classForName(
                    "grm.GrmTreeCellRenderer"))).getResource("5800/power-left-no.gif")));
            else
                setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                    (grmTreeCellRendererClass = classForName(
                    "grm.GrmTreeCellRenderer"))).getResource("5800/power-right-no.gif")));
           return;
        }
        int s=sdev.getStatus();
        // The label shows getDeviceIndex()-1, so device index 1 prints as "Power Supply 0: ".
        String sts="Power Supply "+(sdev.getDeviceIndex()-1)+": ";
        // Status 255 is checked first, then bits 0x80, 0x40 and 0x01 in that order, and the first
        // match wins; 0xC1, for example, reports not present. With none of them set, the supply
        // counts as working normally.
        switch(s){
				case 255:
				    sts+="unknown status";
                    if(type==1)
                        setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                            (grmTreeCellRendererClass = classForName(
                            "grm.GrmTreeCellRenderer"))).getResource("5800/power-left-fail.gif")));
                    else
                        setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                            (grmTreeCellRendererClass = classForName(
                            "grm.GrmTreeCellRenderer"))).getResource("5800/power-right-fail.gif")));
                    setToolTipText(sts);
					break;
				default:
					if ((s & 0x80)
                    == 0x80){
                        sts+="Power supply is not present";
                        if(type==1)
                            setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                                (grmTreeCellRendererClass = classForName(
                                "grm.GrmTreeCellRenderer"))).getResource("5800/power-left-no.gif")));
                        else
                            setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                                (grmTreeCellRendererClass = classForName(
                                "grm.GrmTreeCellRenderer"))).getResource("5800/power-right-no.gif")));
                        setToolTipText(sts);
                        break;
				    }else if ((s & 0x40)
				   		== 0x40){
                        sts+="Power supply is OFF";
                        if(type==1)
                            setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                                (grmTreeCellRendererClass = classForName(
                                "grm.GrmTreeCellRenderer"))).getResource("5800/power-left-fail.gif")));
                        else
                            setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                                (grmTreeCellRendererClass = classForName(
                                "grm.GrmTreeCellRenderer"))).getResource("5800/power-right-fail.gif")));
                        setToolTipText(sts);
	        			break;
					}else if ((s & 1)
				   		== 1){
                        sts+="Power supply malfunctioning";
                        if(type==1)
                            setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                                (grmTreeCellRendererClass = classForName(
                                "grm.GrmTreeCellRenderer"))).getResource("5800/power-left-fail.gif")));
                        else
                            setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                                (grmTreeCellRendererClass = classForName(
                                "grm.GrmTreeCellRenderer"))).getResource("5800/power-right-fail.gif")));
                        setToolTipText(sts);
					    break;
					}
                    sts+="Power supply functioning normally";
                    if(type==1)
                        setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                            (grmTreeCellRendererClass = classForName(
                            "grm.GrmTreeCellRenderer"))).getResource("5800/power-left-ok.gif")));
                    else
                        setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                            (grmTreeCellRendererClass = classForName(
                            "grm.GrmTreeCellRenderer"))).getResource("5800/power-right-ok.gif")));
                    setToolTipText(sts);

            }
    }else if(value instanceof CoolingFanPanel){
        String fantype="";
        String fanname="5800/fan"+fantype;
        float rpm;
        int s;
		int idx;
        String sts="";
        SAFTEDevice sdev=((CoolingFanPanel)value).getSafteDevice();
        // Columns 2 to 7 select the 7800 fan images -0, -1, -2, -5, -4 and -3 in that order; every
        // other column uses the 5800 fan image with no suffix.
        switch(column){
        case 2:
            {fantype="-0"; fanname="7800/fan"+fantype;}
            break;
        case 3:
            {fantype="-1"; fanname="7800/fan"+fantype;}
            break;
        case 4:
            {fantype="-2"; fanname="7800/fan"+fantype;}
            break;
        case 5:
            {fantype="-5"; fanname="7800/fan"+fantype;}
            break;
        case 6:
            {fantype="-4"; fanname="7800/fan"+fantype;}
            break;
        case 7:
            {fantype="-3"; fanname="7800/fan"+fantype;}
            break;
            default:
                fantype=""; fanname="5800/fan"+fantype;
            }
        if(sdev ==null){
           setToolTipText("Fan is not present");
           setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                (grmTreeCellRendererClass = classForName(
                "grm.GrmTreeCellRenderer"))).getResource(fanname+"-no.gif")));
           return;
        }
        rpm=sdev.getValue();
        s=sdev.getStatus();
        idx=sdev.getDeviceIndex()-1;
        sts+="Fan "+idx+": ";
        // Only the low byte is compared to 255, so a status of 0x1FF also counts as unknown. The
        // bit tests below use the full value.
        switch(s&0xFF){
				case 255:
                    sts+="unknown status";
                    setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                        (grmTreeCellRendererClass = classForName(
                        "grm.GrmTreeCellRenderer"))).getResource(fanname+"-fail.gif")));
                    setToolTipText(sts);
                    break;
				default:
					if ((s & 0x80)
                    == 0x80){
				        sts+="Fan is not present";
                        setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                            (grmTreeCellRendererClass = classForName(
                            "grm.GrmTreeCellRenderer"))).getResource(fanname+"-no.gif")));
                        setToolTipText(sts);
					    break;
					}else if ((s & 0x40)
				   		== 0x40){
                        sts+="Fan is OFF";
	                    setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                            (grmTreeCellRendererClass = classForName(
                            "grm.GrmTreeCellRenderer"))).getResource(fanname+"-fail.gif")));
                        setToolTipText(sts);
                        break;
					}else if ((s & 1)
				   		== 1){
                        sts+="Fan malfunctioning";
	                    setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                            (grmTreeCellRendererClass = classForName(
                            "grm.GrmTreeCellRenderer"))).getResource(fanname+"-fail.gif")));
                        setToolTipText(sts);
	        		    break;
					}
                    // The speed is shown only when positive; a value of 3000 prints as "(3000.0
                    // rpm)".
                    if(rpm>0){
                        sts+="Fan functioning normally ("+rpm+" rpm)";
                    }else{
                        sts+="Fan functioning normally" ;
                    }
                    setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                            (grmTreeCellRendererClass = classForName(
                            "grm.GrmTreeCellRenderer"))).getResource(fanname+"-ok.gif")));
                    setToolTipText(sts);
                    break;
        }
        // Runs after the status switch, so for columns 1 and 8 the status result is replaced by
        // the 5800 empty fan image and an empty tooltip. With a null device, these columns return
        // earlier with the same image, because their fanname is 5800/fan.
        switch(column){
            case 1:
                setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                    (grmTreeCellRendererClass = classForName(
                    "grm.GrmTreeCellRenderer"))).getResource("5800/fan-no.gif")));
                setToolTipText("");
            break;
        case 8:
                setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
                    (grmTreeCellRendererClass = classForName(
                    "grm.GrmTreeCellRenderer"))).getResource("5800/fan-no.gif")));
                setToolTipText("");
            break;
            default:
            break;
            }
    }else
    if(value instanceof DummyControllerPanel){
        setToolTipText("");
        // The panel's type becomes the digit after -r, so type 3 with modeltype 4 loads
        // 7800/empty-4-con-r3.gif.
        setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
            (grmTreeCellRendererClass = classForName(
            "grm.GrmTreeCellRenderer"))).getResource(
            "7800/empty-"+modeltype+"-con-r"+Integer.toString(((DummyControllerPanel)value).getType())+
            ".gif")));
    }else
    if(value instanceof DummyLeftPanel){
        setToolTipText("This is dummy left panel");
        // The left and right dummy panels use fixed 5800 images and fixed tooltips.
        setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
            (grmTreeCellRendererClass = classForName(
            "grm.GrmTreeCellRenderer"))).getResource("5800/empty-left.gif")));
    }else
    if(value instanceof DummyRightPanel){
        setToolTipText("This is dummy right panel");
        setIcon(new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass :
            (grmTreeCellRendererClass = classForName(
            "grm.GrmTreeCellRenderer"))).getResource("5800/empty-right.gif")));
    }
}
    /**
     * Swing calls this when the look and feel changes. Clearing the stored colours through the
     * overridden setters makes the next cell fall back to the table's colours.
     */
    public void updateUI() {
        super.updateUI();
        setForeground(null);
        setBackground(null);
    }

    /**
     * An empty subclass of grm.PanelCellRenderer that adds the javax.swing.plaf.UIResource marker,
     * which Swing uses to tell objects installed by the look and feel from ones the application
     * set.
     */
    public static class UIResource
            extends grm.PanelCellRenderer
            implements javax.swing.plaf.UIResource
    {
    }
}
