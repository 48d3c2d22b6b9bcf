/*
 * Draws the cells of a JTable that shows a device front panel. Each cell value is a panel object:
 * a channel, LED, LAN, power supply, cooling fan or dummy placeholder. setValue reads device
 * status from that object and sets a GIF icon plus a tooltip whose parts are separated by
 * semicolons. getTableCellRendererComponent resets colors, font and border before delegating to
 * setValue, and getToolTipText later turns the semicolons into HTML line breaks. Icons are loaded
 * as class resources relative to grm.GrmTreeCellRenderer, whose Class object is cached in a static
 * field. Because one JLabel is reused for every cell, a branch that skips setIcon or
 * setToolTipText leaves whatever the previously rendered cell set.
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

public class PanelCellRenderer4 extends JLabel
    implements TableCellRenderer, Serializable
{

    /**
     * The model number is only used here: values of 3001 or more set modeltype to 2, and anything
     * lower leaves the default of 0. That number is later spliced into icon file names, so the
     * icon set is picked once per renderer.
     */
    public PanelCellRenderer4(int model)
    {
        // noFocusBorder is static but is reassigned by every constructor call, so all instances
        // share whichever empty border was created last.
        noFocusBorder = new EmptyBorder(0, 0, 0, 0);
        setOpaque(true);
        setBorder(noFocusBorder);
        if(model>=3001) modeltype=2;
    }

    /**
     * Resolves a class by name and rethrows ClassNotFoundException as the unchecked
     * NoClassDefFoundError. This lets the inline lazy lookups in setValue call it without a try
     * block.
     */
    static Class classForName(String x0)
    {
        try
        {
            return Class.forName(x0);
        }
        catch(ClassNotFoundException x1)
        {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }
    /**
     * Builds the controller part of the LED tooltip as "label: value; " segments, for example
     * "Name: N/A; SN: ...; CPU: ...; Cache: 128MB(SDRAM); FW: ...; BR: ...;  ". setValue appends
     * the battery text after the final separator, so that text becomes the last tooltip line.
     */
    private String controllerinfo(Device ctlr)
    {
	String txtmemtype;
	String result = "";
	int cashsize =(int)ctlr.getCacheSize();
	long sn = ctlr.getSerialNo() & 0xFFFFFFFFL;
	int i=ctlr.getMemoryType();
    	// Memory type codes 0 to 3 add a memory kind in parentheses after "MB". Any other code
    	// gives plain "MB", so the cache size is always followed by a unit.
    	if(i==0)
    	{
	    txtmemtype="MB(FPG)";
  	}
    	else if(i==1)
    	{
            txtmemtype="MB(EDO)";
    	}
    	else if(i==2)
    	{
	    txtmemtype="MB(SDRAM)";
    	}
    	else if(i==3)
    	{
	    txtmemtype="MB(ECC SDRAM)";
    	}
    	else txtmemtype="MB";
	String fwver = ctlr.getFwVersion();
	String brver = ctlr.getBrVersion();
    	String cpu=ctlr.getCpuType();
    	String name = ctlr.getName();
	// A null name prints as "N/A". The other values are concatenated as returned, so a null from
	// them prints as "null".
	result = "Name: "+ (name==null ? "N/A" : name)+"; "
            +"SN: "+ ctlr.getSerialNo()+"; "
    		+"CPU: "+cpu+"; "
            +"Cache: "+cashsize+txtmemtype+"; "
            +"FW: "+fwver+"; "
            +"BR: "+brver+";  ";
	return result;
    }

    /**
     * isSelected and hasFocus are ignored, so every cell looks the same whether or not it is
     * selected. Colors come from the stored unselected colors, or from the table when none were
     * set.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        setVerticalAlignment(SwingConstants.BOTTOM);
        // super.setForeground and super.setBackground are called instead of this class's
        // overrides. The overrides would record the table's color as unselectedForeground or
        // unselectedBackground, and later changes to the table's colors would then never be picked
        // up.
        super.setForeground(unselectedForeground != null ? unselectedForeground : table.getForeground());
        super.setBackground(unselectedBackground != null ? unselectedBackground : table.getBackground());

        setFont(table.getFont());
        setBorder(noFocusBorder);
        // The column is passed on because the fan branch of setValue picks its icon variant by
        // column.
        setValue(value,column);
        return this;
    }
    /**
     * Reformats the plain tooltip into HTML by ending each ';'-separated segment with <br>. For
     * example, "A;B;C" becomes "<html><table><td align=right>A<br>B<br>C". The separators
     * themselves are dropped, and text after the last ';' is appended only if any remains.
     */
    public String getToolTipText(MouseEvent event)
    {
	String txt =super.getToolTipText();
	// A null tooltip passes through as null, which keeps Swing from showing a tooltip for cells
	// that never set one.
	if (txt == null) return null;
	int brk=0,br=0;
	String txt1="<html><table><td align=right>";
	for (int i =0;i<txt.length();i++)
	{
		char m=txt.charAt(i);
		if(m==';')
		{
			br=i/30;
			txt1=txt1+txt.substring(brk,i)+"<br>";
			brk=i+1;
		}
	}
	if (brk <txt.length())
		txt1=txt1+txt.substring(brk);
	return txt1;
    }

    /**
     * Always returns true, which under the ImageObserver contract asks for further updates, and
     * does nothing else. Loading progress of an icon observed by this label therefore does not
     * trigger a repaint from here.
     */
    public boolean imageUpdate(Image image, int i, int j, int k, int l, int i1)
    {
        return true;
    }

    /**
     * Records the color as the cell's normal background as well as applying it, so
     * getTableCellRendererComponent reuses it instead of the table's color.
     */
    public void setBackground(Color color)
    {
        super.setBackground(color);
        unselectedBackground = color;
    }

    public void setForeground(Color color)
    {
        super.setForeground(color);
        unselectedForeground = color;
    }

    /**
     * Dispatches on the runtime type of the cell value. Each branch sets the tooltip text, which
     * getToolTipText later splits at semicolons, and the icon. A value of none of the handled
     * types leaves the label exactly as the previous cell left it.
     */
    protected void setValue(Object value, int column)
    {
    // Only the last decimal digit of this value is used below. A digit of 1 selects the
    // single-activity-light LED layout, and a digit of 3 suppresses the battery state.
    int ift5251fr=GrmFrame.ift5251fr;
        if (value instanceof ChannelPanel)
        {
            Device ctlr = null;
            ChannelPanel cp=(ChannelPanel)value;
            int type = cp.getType();
            ctlr = ((ChannelPanel)value).getController();
            Channel chl = ((ChannelPanel)value).getChannel();
	// A ChannelPanel without a Channel is drawn as an empty slot, handled in the else branch
	// further down.
	if(chl != null)
	{
	    int mode=chl.getMode1();
	    StringBuffer sids=null,pids=null;
	    String pid=null,sid=null;

	    String chlMode="";
	    // Bit 0x01 separates host from drive channels and bit 0x200 adds the RCC variant. For
	    // example, mode 0x201 gives "RCCOM" and mode 0x000 gives "Drive Channel". The four tests
	    // cover every combination of the two bits.
	    if((mode & 0x01)==0x01&&(mode & 0x200)==0) chlMode="Host Channel";
	    else if((mode & 0x01)==0x00&&(mode & 0x200)==0) chlMode="Drive Channel";
	    else if((mode & 0x01)==0x01&&(mode & 0x200)==512) chlMode="RCCOM";
	    else if((mode & 0x01)==0x00&&(mode & 0x200)==512) chlMode="DRV+RCC";
	    byte chltype = chl.getChannelType();

            String s = chl.getClockString(3);
            Vector pidVect=null ,sidVect=null ;
	    pidVect= chl.getAllIdString(true);
            sidVect = chl.getAllIdString(false);
            // An empty or null ID list becomes "N/A" plus a fresh empty Vector. The contains()
            // loops below can then run without null checks.
            if(pidVect!=null && !pidVect.isEmpty())
		pid="PID : ";
             else
	     {
		pid="PID : N/A ";
		pidVect=new Vector();
	     }
	    if(sidVect!=null && !sidVect.isEmpty())
		sid="SID : ";
             else
	     {
		sid="SID : N/A ";
        	sidVect=new Vector();
	     }
	    // pid is always non-empty at this point, so the test depends only on the low three load
	    // bits being all set or all clear. In that case the first character of pid is dropped and
	    // the SID part is emptied. This is why later code guards sid.length() > 0 before editing
	    // its last character.
	    if(((GrmFrame.ctlr.getRedundantCfgLoad()&7)==7||GrmFrame.ctlr.getRedundantCfgLoad()==0)&&pid.length()>0)
		 {pid=pid.substring(1);sid="";}

            if(chltype==0)
	    {
                // Type 0 channels are scanned for IDs 0 to 15. An ID listed as primary is not also
                // listed as secondary because of the else-if.
                for (int i = 0; i < 16; i++)
                {
			if(pidVect.contains("ID "+i))
                        	pid = pid+i+",";
                	else if(sidVect.contains("ID "+i))
                        	sid = sid+i+",";
                }
		pids= new StringBuffer(pid);
		sids= new StringBuffer(sid);
		// Replaces the trailing comma or space with ';' so the list ends a tooltip line. For
		// example, "PID : 0,3," becomes "PID : 0,3;" and "PID : N/A " becomes "PID : N/A;".
		pids.setCharAt(pid.length()-1,';');
		if(sid.length()>0)
                	sids.setCharAt(sid.length()-1,';');
	    }else
	    if(chltype==2)
	    {
                for (int i = 0; i < 126; i++)
                {
			if(pidVect.contains("ID "+i))
                        	pid = pid+i+",";
                	else if(sidVect.contains("ID "+i))
                        	sid = sid+i+",";
                }
		if(pidVect.contains("AUTO"))
                        pid = pid+"AUTO ";
                if(sidVect.contains("AUTO"))
                        sid = sid+"AUTO ";
		pids= new StringBuffer(pid);
		sids= new StringBuffer(sid);
		pids.setCharAt(pid.length()-1,';');
		if(sid.length()>0)
        	        sids.setCharAt(sid.length()-1,';');
	    }else
            {
		// Other channel types list no numeric IDs, so only the "PID : " or "N/A" prefix is
		// terminated.
		pids= new StringBuffer(pid);
		sids= new StringBuffer(sid);
		pids.setCharAt(pid.length()-1,';');
		if(sid.length()>0)
			sids.setCharAt(sid.length()-1,';');
	    }

	    // The tooltip is only set for panel types 1, 2, 5 and 6. The result reads, for example,
	    // "Host Channel; PID : 0,3; SID : 1;Speed : ...", which getToolTipText splits into four
	    // lines.
	    if(type==1||type==2  ||type ==5||type==6 )
		setToolTipText(chlMode+"; "+pids.toString()+" "+sids.toString()+ "Speed : "+s);
	    // Channel icons are only chosen when the peripheral redundant status is 0. Otherwise the
	    // icon left by the previous cell stays.
	    if(ctlr.getPeripheralRedundantStatus()==0)
	    {
		if(type==5)
		{
		    // Type 2 channels use the modeltype icon set and other channel types use modeltype+2.
		    // With modeltype 0, this gives ok-0 versus ok-2.
		    if(chltype==2)
			setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("6800/ok-"+modeltype+"-con-r5.gif")));
		    else
			setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("6800/ok-"+(modeltype+2)+"-con-r5.gif")));
		}
		if(type==6)
		{
		    if(chltype==2)
			setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("6800/ok-"+modeltype+"-con-r4.gif")));
		    else
			setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("6800/ok-"+(modeltype+2)+"-con-r4.gif")));
		}
	    }
	}
	else
	{
		// An empty slot uses the r5 image for types 1 and 5 and the r4 image for types 2 and 6.
		// Other types keep the previous icon but still get the dummy tooltip.
		if(type==1||type==5)
			setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("6800/empty-"+modeltype+"-con-r5.gif")));
		if(type==2||type==6)
		        setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("6800/empty-"+modeltype+"-con-r4.gif")));
		setToolTipText("This is dummy channel");
	  }
        }
		else if(value instanceof LedPanel)
        {
            int type = ((LedPanel)value).getType();
            Device ctlr = null;
	    PanelView3 pv=null;
            SAFTEDevice bap = ((LedPanel)value).getBattery();
            ctlr = ((LedPanel)value).getController();
            pv = ((LedPanel)value).getPanelView3();
	    String iconstr="1";
		// iconstr spells the LED image name digit by digit, starting from "1". In this layout one
		// digit covers host and drive activity together. The other layout adds host, drive, a
		// fixed 0 and a dirty-cache digit.
		if(ift5251fr%10==1)
		{
			if(!pv.isHostBusy()&&!pv.isDriveBusy())
                                iconstr+="0";//no light
                        else
                                iconstr+="2";//active
		}
		else
		{
                if(!pv.isHostBusy()) iconstr+="0";//no light
                else iconstr+="2";//active

                if(!pv.isDriveBusy()) iconstr+="0";//no light
                else iconstr+="2";//active

                iconstr+="0";
                if(pv.getDirtyCacheBlock()==0) iconstr+="0";//no light
                else iconstr+="1";//red
		}
                String sts="";
            // Battery state contributes one more digit and a status text unless no battery object
            // exists or the last digit of ift5251fr is 3. In those cases a '0' is added and the
            // text stays empty.
            if(bap != null && ift5251fr%10 !=3)
	    {
                int s=bap.getStatus();
	        switch(s)
                {
                    // Status 255 means unknown. Otherwise the bits are tested in priority order:
                    // 0x80 not present, 0x40 disabled, 0x01 malfunction. Only when none is set are
                    // the charging bit 0x02 and the charge-level bits 0x0C reported.
                    case 255:
                        sts+="Battery unknown status";
			iconstr+="1";
                    break;

                    default:
                        if((s & 128) == 128)
                        {
                            sts+="Battery is not present";
			    iconstr+="1";
                        }
                        else
                        if((s & 64) == 64)
                        {
                            sts+="Battery-backup is disabled";
			    iconstr+="0";
                        }
                        else
                        if((s & 1) == 1)
                        {
                            sts+="Battery malfunctioning";
			    iconstr+="1";
                        }
                        else
                        {
                        // s & 2 can only be 0 or 2, so the default case never runs. The same holds
                        // for s & 12 below, which can only be 0, 4, 8 or 12.
                        switch(s & 2)
                        {
                            case 0:
                                sts+="Battery charging OFF";
				iconstr+="0";
                            break;

                            case 2:
                                sts+="Battery charging ON";
				iconstr+="2";
                            break;

                        default:
                        break;
                        }
                        switch(s & 12)
                        {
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
                    break;
                }

 	    }
	    else iconstr+="0";//no battery state shown
                // Only the combined-activity layout produces three digits ("1", activity,
                // battery), and those are reversed. For example, "120" becomes "021". The other
                // layout has six digits, such as host busy, drive idle, dirty cache and charging
                // giving "120012", and is used unchanged.
                if(iconstr.length()==3) // reverse the three state digits
		{
			iconstr=iconstr.substring(2,3)+iconstr.substring(1,2)+iconstr.substring(0,1);
                }
	    ImageIcon icon = null ;
            // The LED image is only shown in the cell that matches the controller's own slot: slot
            // 0 with type 1, or any other slot with type 2. In every other case icon stays null,
            // so setIcon clears the image and the tooltip keeps its previous value.
            if( (ctlr.getControllerSlot()==0&&type==1) ||
                (ctlr.getControllerSlot()!=0&&type==2) )
	    {
			icon=new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("6800/state"+iconstr+".gif"));
		        setToolTipText(controllerinfo(ctlr)+sts);
           }
           // The label itself is the icon's observer, so image loading reports go to the
           // imageUpdate override above.
           if(icon != null) icon.setImageObserver(this);
	   setIcon(icon);
        }
	else if(value instanceof LanPanel)
        {
            int type = ((LanPanel)value).getType();
            Device ctlr = ((LanPanel)value).getController();
	    cfgChannel cfgchl =null;
	    // The address arrays default to four zero bytes, so a channel with neither a primary nor
	    // an assigned address shows 0.0.0.0.
	    byte[] addr = new byte[4];
	    byte[] mask = new byte[4];
	    byte[] gatewayip = new byte[4];
	    String ipaddr="";
            String netmask="";
            String gateway="";
	    cfgchl = ((LanPanel)value).getNetworkChannel();
	    if(cfgchl !=null)
	    {
	    // A primary address is preferred when its length is positive. Otherwise the assigned
	    // address, mask and gateway are used if present.
	    if(cfgchl.getIpAddrLen()>0)
	    {
		addr = cfgchl.getIp();
		mask = cfgchl.getMask();
		gatewayip = cfgchl.getGateway();
	    }else
	    if(cfgchl.getAssIpAddrLen()>0)
	    {
		addr = cfgchl.getAssIp();
		mask = cfgchl.getAssMask();
		gatewayip = cfgchl.getAssGateway();
	    }
            cfgchl.getSupportedIpMechanisms();
            int ipmelen=cfgchl.getIpMechLen();
            int ipmedyn=cfgchl.getDynamicIpMech();

            String iptype="STATIC";
            // One mechanism is named by its code: 1 is DHCP, 2 is BOOTP, 3 is RARP, and any other
            // code falls back to DHCP. Several mechanisms give "Multiple dynamic IP". With none
            // listed, a dynamic value of -1 means NONE_IP and anything else STATIC.
            if(ipmelen > 0)
            {
                byte[] melist=cfgchl.getIpMechList();
                if(ipmelen > 1)  iptype="Multiple dynamic IP";
                else if(ipmelen == 1)
                {
                    if(melist[0] == 1)        iptype="DHCP";
                    else if(melist[0] == 2)  iptype="BOOTP";
                    else if(melist[0] == 3)   iptype="RARP";
                    else iptype="DHCP";
                }
            }
            else
            {
                if(ipmedyn == -1) iptype="NONE_IP";
                else iptype="STATIC";
            }
            // For NONE_IP the address strings stay empty, and the tooltip prints the labels
            // without values.
            if(!iptype.equals("NONE_IP"))
            {
                // Masking with 0xff turns Java's signed bytes into 0 to 255. For example, byte -64
                // prints as 192 rather than -64.
                ipaddr=((addr[0]) & 0xff)+"."+((addr[1]) & 0xff)+"."+((addr[2]) & 0xff)+"."+((addr[3]) & 0xff);
                netmask=((mask[0]) & 0xff)+"."+((mask[1]) & 0xff)+"."+((mask[2]) & 0xff)+"."+((mask[3]) & 0xff);
                gateway=((gatewayip[0]) & 0xff)+"."+((gatewayip[1]) & 0xff)+"."+((gatewayip[2]) & 0xff)+"."+((gatewayip[3]) & 0xff);
            }
	    // Status with all six low bits set, or exactly 1, shows the network data only in the cell
	    // matching the controller slot. The other cell reports scanning for status 1 and failure
	    // otherwise. Any other non-zero status shows the data in the matching cell and "redundant"
	    // in the other. Status 0 always shows the data.
	    if((ctlr.getPeripheralRedundantStatus()&0x3f)==0x3f||ctlr.getPeripheralRedundantStatus()==1)
	    {
		if((ctlr.getControllerSlot()==0&&type==1) ||
		   (ctlr.getControllerSlot()!=0&&type==2) )
			setToolTipText("IP: "+ipaddr+"; "+"Mask: "+netmask+"; "+"Gateway: "+gateway+"; "+"IPType: "+iptype );
		else if(ctlr.getPeripheralRedundantStatus()==1)
                    setToolTipText("Redudant is scanning");
		else
                    setToolTipText("Controller had failed");
	    }
	    else if (ctlr.getPeripheralRedundantStatus()!=0)
	    {
		if((ctlr.getControllerSlot()==0&&type==1) ||
		   (ctlr.getControllerSlot()!=0&&type==2) )
			setToolTipText("IP: "+ipaddr+"; "+"Mask: "+netmask+"; "+"Gateway: "+gateway+"; "+"IPType: "+iptype );
		else
			setToolTipText("Controller is redundanted");
	    }
	    else
		setToolTipText("IP: "+ipaddr+"; "+"Mask: "+netmask+"; "+"Gateway: "+gateway+"; "+"IPType: "+iptype );

	    // The icon choice repeats the tooltip decision above: an ok image where network data is
	    // shown, empty for scanning or the redundant peer, and bad for a failed peer. modeltype+1
	    // gives ok-1 or ok-3.
	    if((ctlr.getPeripheralRedundantStatus()&0x3f)==0x3f||ctlr.getPeripheralRedundantStatus()==1)
            {
		if((ctlr.getControllerSlot()==0&&type==1) ||
		   (ctlr.getControllerSlot()!=0&&type==2) )
            	        setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("6800/ok-"+(modeltype+1)+"-con-r1.gif")));
		else if(ctlr.getPeripheralRedundantStatus()==1)
                    setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("6800/empty-"+modeltype+"-con-r1.gif")));
		else
                    setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("6800/bad-"+(modeltype+1)+"-con-r1.gif")));
	    }
	    else if(ctlr.getPeripheralRedundantStatus()!=0)
            {
		if((ctlr.getControllerSlot()==0&&type==1) ||
			(ctlr.getControllerSlot()!=0&&type==2) )
			setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("6800/ok-"+(modeltype+1)+"-con-r1.gif")));
		else
			setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("6800/empty-"+modeltype+"-con-r1.gif")));
            }
	    else
		setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("6800/ok-"+(modeltype+1)+"-con-r1.gif")));
	    }
	    else
	    {
		// Without a network channel the status alone decides. Status 1 means scanning. Both 0x30
		// bits set means failure. Anything else, including 0, is shown as a redundant controller
		// with the ok image.
		if(ctlr.getPeripheralRedundantStatus()==1)
		{
		        setToolTipText("Redudant is scanning");
			setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("6800/empty-"+modeltype+"-con-r1.gif")));
		}
		else
		{	
			if((ctlr.getPeripheralRedundantStatus()&0x30)==0x30)
			{
		        	setToolTipText("Controller had failed");
				setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("6800/bad-"+(modeltype+1)+"-con-r1.gif")));
			}
			else
			{
		                setToolTipText("Controller is redundanted");
				setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("6800/ok-"+(modeltype+1)+"-con-r1.gif")));
			}
		}
	    }
        }
	else if(value instanceof PowerSupplyPanel)
	{
	    int type = ((PowerSupplyPanel)value).getType();
	    SAFTEDevice sdev=null;
	    sdev  = ((PowerSupplyPanel)value).getSafteDevice();
	    // A missing SAFTE device is treated as an absent supply, and the method returns early
	    // because there is no status to decode. Type 1 selects the left image and every other type
	    // selects the right one.
	    if(sdev==null)
	    {
		setToolTipText("Power supply is not present");
	 	if(type==1)
			setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("5800/power-left-no.gif")));
		else
			setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("5800/power-right-no.gif")));
		return;
	    }
	    int s=sdev.getStatus();
	    String sts;
	    // The device index is shown one lower than reported, so device index 1 prints as "Power
	    // Supply 0".
	    sts="Power Supply "+(sdev.getDeviceIndex()-1)+": ";
	    switch(s)
	    {
		case 255:
		    sts+="unknown status";
		    if(type==1)
			setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("5800/power-left-fail.gif")));
		    else
			setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("5800/power-right-fail.gif")));
		    setToolTipText(sts);
		break;

		default:
    		    // Same priority order as the battery: 0x80 not present, then 0x40 off, then 0x01
    		    // malfunction, otherwise normal. Off, malfunction and unknown all share the fail
    		    // image.
    		    if((s & 0x80) == 0x80)
    		    {
			sts+="Power supply is not present";
			if(type==1)
				setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("5800/power-left-no.gif")));
			else
				setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("5800/power-right-no.gif")));
			setToolTipText(sts);
		    }
		    else if((s & 0x40) == 0x40)
		    {
			sts+="Power supply is OFF";
			if(type==1)
				setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("5800/power-left-fail.gif")));
			else
				setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("5800/power-right-fail.gif")));
			setToolTipText(sts);
		    }
		    else if((s & 0x01) == 0x01)
		    {
			sts+="Power supply malfunctioning";
			if(type==1)
				setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("5800/power-left-fail.gif")));
			else
				setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("5800/power-right-fail.gif")));
			setToolTipText(sts);
		    }
		    else
		    {
			sts+="Power supply functioning normally";
			if(type==1)
				setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("5800/power-left-ok.gif")));
			else
				setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("5800/power-right-ok.gif")));
			setToolTipText(sts);
		    }
	    }
	}
	else if(value instanceof CoolingFanPanel)
	{
	    // Column 4 uses the "fan-1" image set and every other column uses "fan".
	    String fantype=(column==4?"-1":"");
	    String fanname="5800/fan"+fantype;
	    SAFTEDevice sdev=null;
	    sdev = ((CoolingFanPanel)value).getSafteDevice();
	    if(sdev==null)
	    {
		setToolTipText("Fan is not present");
		setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource(fanname+"-no.gif")));
		return;
	    }
	    float rpm = sdev.getValue();
	    int s= sdev.getStatus();
	    int idx= sdev.getDeviceIndex()-1;
	    String sts="Fan "+idx+": ";
    	    // Only the low byte of the status is compared with 255, and the bit tests below also
    	    // only look at low bits.
    	    switch(s&0xFF)
            {
		case 255:
                	sts+="unknown status";
			setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource(fanname+"-fail.gif")));
			setToolTipText(sts);
                break;

                default:
		    if((s & 0x80) == 0x80)
		    {
                        sts+="Fan is not present";
	                setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource(fanname+"-no.gif")));
			setToolTipText(sts);
		    }
		    else if((s & 0x40) == 0x40)
		    {
                        sts+="Fan is OFF";
			setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource(fanname+"-fail.gif")));
			setToolTipText(sts);
		    }
		    else if((s & 0x01) == 0x01)
		    {
                        sts+="Fan malfunctioning";
			setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource(fanname+"-fail.gif")));
			setToolTipText(sts);
		    }
		    else
		    {
			// The speed is only printed when positive, so a zero reading gives the plain
			// "functioning normally" text.
			if(rpm > 0)
                        sts+="Fan functioning normally ("+rpm+" rpm)";
			else
                        sts+="Fan functioning normally";
			setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource(fanname+"-ok.gif")));
			setToolTipText(sts);
		    }
   	    }
	    // Columns 1 and 6 always end up with the no-fan image and an empty tooltip, replacing
	    // whatever the status decoding above chose.
	    switch(column)
	    {
		case 1:
		    setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("5800/fan-no.gif")));
		    setToolTipText("");
		break;
		case 6:
		    setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("5800/fan-no.gif")));
		    setToolTipText("");
		break;
	    }
        }   
	else if(value instanceof DummyControllerPanel)
        {
		setToolTipText("This is dummy controller panel");
		// The panel type number goes straight into the image name, so type 4 loads
		// "empty-<modeltype>-con-r4.gif".
		setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("6800/empty-"+modeltype+"-con-r"+Integer.toString(((DummyControllerPanel)value).getType())+".gif")));
        }
	else if(value instanceof DummyLeftPanel)
	{
		setToolTipText("This is dummy left panel");
		setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("5800/empty-left.gif")));	
	}
	else if(value instanceof DummyRightPanel)
	{
		setToolTipText("This is dummy right panel");
		setIcon(new ImageIcon((grm.PanelCellRenderer4.grmTreeCellRendererClass != null ? grm.PanelCellRenderer4.grmTreeCellRendererClass : (grm.PanelCellRenderer4.grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))).getResource("5800/empty-right.gif")));	
	}
    }
    /**
     * After a look-and-feel change, the null colors clear the stored unselected colors through the
     * overrides above, so cells fall back to the table's colors again.
     */
    public void  updateUI()
    {
        super.updateUI();
        setForeground(null);
        setBackground(null);
    }
	/**
	 * Lazily filled cache of the GrmTreeCellRenderer Class. Every icon lookup checks it before
	 * calling classForName, so the name lookup runs only while it is still null.
	 */
	static Class grmTreeCellRendererClass;
	/**
	 * Either 0 or 2, fixed by the constructor. Icon names use it directly or offset by 1 or 2.
	 */
	private int modeltype;
    protected static Border noFocusBorder;
    /**
     * Colors set explicitly through setBackground or setForeground. A null value means the table's
     * color is used instead.
     */
    private Color unselectedBackground;
    private Color unselectedForeground;
    /**
     * Marker subclass that pairs grm.PanelCellRenderer with the Swing UIResource interface and
     * adds no members.
     */
    public static class UIResource extends grm.PanelCellRenderer
        implements javax.swing.plaf.UIResource
    {
    }
}
