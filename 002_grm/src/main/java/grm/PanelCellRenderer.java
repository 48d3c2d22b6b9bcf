/*
 * Renders each cell of a JTable that lays out the front panel of a storage controller enclosure.
 * Each cell value is one panel object: controller, channel, LED, LAN, battery, power supply,
 * cooling fan or filler. setValue turns that object's live state into a GIF icon and usually a
 * semicolon-separated tooltip. getTableCellRendererComponent resets colours, font and border
 * before every setValue call, and getToolTipText later splits the tooltip into HTML lines at each
 * ';'. Icons load as class resources anchored on a lazily cached Class, and several choices also
 * read the static GrmFrame.ift5251fr and GrmFrame.ctlr.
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
 * Identify the ctlPanel, chlPanel, ledPanel, lanPanel, batteryPanel,
 * powerPanel and fanPanel by appropriate icons.
 */
public class PanelCellRenderer extends JLabel implements TableCellRenderer, Serializable {
  
  /**
   * Anchor class for every icon lookup. It is null until the first setValue that sets an icon,
   * then filled by classForName and reused. Relative names such as "gif/ctlPanel.gif" therefore
   * resolve against the grm package, where GrmTreeCellRenderer lives.
   */
  static Class grmTreeCellRendererClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError. The lookup can then
     * sit inside the conditional expressions used for icon loading without a try block at each
     * call site.
     */
    static Class classForName(String className) {
      try {
        return Class.forName(className);
      } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }
    
  /**
   * Static, so one border is shared by every instance. Each constructor call replaces it with a
   * new zero-inset EmptyBorder.
   */
  protected static Border noFocusBorder;
   
  public PanelCellRenderer() {
    // Zero insets let the icon fill the cell with no padding.
    noFocusBorder = new EmptyBorder(0, 0, 0, 0);
    // A JLabel is transparent by default, so without this the background colour set for each cell
    // would never be painted.
    setOpaque(true);
    setBorder(noFocusBorder);
  }
  
  /**
   * Colour last given through the overridden setForeground; null means use the table's foreground.
   * JLabel's constructor calls updateUI, which sets both fields to null, so a new renderer follows
   * the table's colours.
   */
  private Color unselectedForeground;
  /**
   * Background counterpart of unselectedForeground, with the same null-means-table rule.
   */
  private Color unselectedBackground;
  
  /**
   * Called by the table for every visible cell, and it returns this same label each time.
   * Selection, focus, row and column are ignored, so selected cells look like unselected ones.
   * Because the label is reused, an icon or tooltip that setValue leaves untouched keeps whatever
   * the previously rendered cell set.
   */
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    // Calls super directly instead of the overridden setForeground, so the table colour is not
    // written into unselectedForeground. Otherwise it would stick as an explicit override for
    // later cells.
    super.setForeground(unselectedForeground != null ? unselectedForeground : table.getForeground());
    // Same reasoning as the foreground line: the table background is applied without being
    // recorded.
    super.setBackground(unselectedBackground != null ? unselectedBackground : table.getBackground());
    // Takes the table's font each time, so a font change on the table reaches the cells.
    setFont(table.getFont());
    // Border is reapplied per cell because the label is shared and something else may have changed
    // it between renders.
    setBorder(noFocusBorder);
    // Sets the icon and tooltip; it must run after the colour reset so it works on a freshly
    // prepared label.
    setValue(value);
    return this;
  }
  
  /**
   * Reformats the stored tooltip for display and ignores the mouse event. Null or empty text is
   * returned unchanged, which Swing treats as no tooltip. Otherwise each ';' becomes a line break
   * inside an HTML table cell. For example "Name: A; SN: 5" becomes "<html><table><td
   * align=right>Name: A<br> SN: 5". The space after each ';' stays at the start of the next line,
   * and a trailing ';' leaves a final "<br>" with nothing after it.
   */
  public String getToolTipText(MouseEvent event) {
    String txt = super.getToolTipText();
    if (txt == null || txt.equals("")) {
      return txt;
    }
    else {
      //line break after each ';'-separated piece
      int brk=0; //start index of the next piece
      int br=0;
      // The unclosed table and cell tags are left for the HTML renderer to close.
      String txt1 = "<html><table><td align=right>";
      // Scans character by character. brk marks where the current piece starts, so each ';' copies
      // txt[brk, i) and moves brk past the separator.
      for (int i=0; i < txt.length(); i++) {
        if (txt.charAt(i)==';') {
          br = i / 30;
          txt1 = txt1 + txt.substring(brk,i) + "<br>";
          brk = i + 1;
        }
      }
      //last piece...
      if (brk < txt.length())
        txt1 = txt1 + txt.substring(brk);
      // When the text ends in ';', brk equals the length and no last piece is appended.
      return txt1;
    }
  }
  
  /**
   * Returns true without calling super. Image-loading progress therefore never triggers the
   * repaint that JLabel's own imageUpdate would request for an animated or still-loading icon.
   */
  public boolean imageUpdate(Image img, int flags, int x, int y, int w, int h) {
    return true;
  }
  
  /**
   * Records the colour as well as applying it, so getTableCellRendererComponent reapplies it to
   * every cell. Passing null restores the table's background.
   */
  public void setBackground(Color color) {
    super.setBackground(color);
    unselectedBackground = color;
  }
  
  /**
   * Records the foreground for reuse on every cell, as setBackground does.
   */
  public void setForeground(Color color) {
    super.setForeground(color);
    unselectedForeground = color;
  }
  
  /**
   * Dispatches on the runtime type of the cell value in a fixed order. Each branch sets the icon,
   * and most also set a tooltip. A value matching no branch, including null, changes nothing.
   */
  protected void setValue(Object value) {
    if (value instanceof ControllerPanel) {
      // Only the controller's data feeds this cell; the panel object itself adds nothing else.
      Device ctlr = ((ControllerPanel)value).getController();
      // The cache size is narrowed to int before being shown, so any fractional part is dropped.
      int cacheSize = (int)ctlr.getCacheSize();
      long sn = ctlr.getSerialNo() & 0x00ffffffffL;
      // Memory-type code picks the unit suffix appended to the cache size. For example, type 2
      // with a 128 cache gives "Cache: 128MB(SDRAM)", while an unlisted code gives plain "128MB".
      int i = ctlr.getMemoryType();
      String cacheLabel;
      switch (i) {
        case 0: //FPG memory
          cacheLabel = "MB(FPG)";
          break;
        
        case 1: //EDO
          cacheLabel = "MB(EDO)";
          break;
        case 2: //SDRAM
          cacheLabel = "MB(SDRAM)";
          break;
        case 3: //ECC-SDRAM
          cacheLabel = "MB(ECC SDRAM)";
          break;
        default: //unknown type
          cacheLabel = "MB";
          break;
      }
      
      String fwLabel = ctlr.getFwVersion();
      String brLabel = ctlr.getBrVersion();
      String cpuLabel = ctlr.getCpuType();
      String ctlrName = ctlr.getName();
      // Fields are joined with "; " so getToolTipText shows one field per line. A null name shows
      // as "N/A", and the serial number is printed from getSerialNo as returned.
      setToolTipText(
      "Name: " + (ctlrName == null ? "N/A" : ctlrName) + "; " +
      "SN: " + ctlr.getSerialNo() + "; " +
      "CPU: " + cpuLabel + "; " +
      "Cache: " + cacheSize + cacheLabel + "; " +
      "FW: " + fwLabel + "; " +
      "BR: " + brLabel
      );
      
      // Same icon for every controller, whatever its state.
      setIcon(new ImageIcon(
      (grmTreeCellRendererClass == null?
      (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
      .getResource(
      "gif/ctlPanel.gif"
      )));
    } else if (value instanceof ChannelPanel) {
      // The controller is needed later to tell which slot the channel belongs to when choosing the
      // icon.
      Device ctlr = ((ChannelPanel)value).getController();
      ChannelSetting chlset;
      // A channel panel without a ChannelSetting gets only the generic "chlPanel-n.gif" icon, and
      // its tooltip is left untouched.
      if ((chlset = ((ChannelPanel)value).getChannelSetting()) != null) {
        // The setting is cast to Channel for its mode, type and ID accessors; a ChannelSetting
        // that is not a Channel would throw ClassCastException here.
        Channel chl = (Channel) chlset;
        int mode = chl.getMode1();
        String chlMode = "";
        // Bit 0 (0x01) and bit 9 (0x0200) of the mode give four combinations, and every one is
        // covered. For example, mode 0x0201 has both bits set and gives "RCCOM", while mode 0x0000
        // gives "Drive Channel".
        if (((mode & 0x01) == 0x01) && ((mode & 0x0200) == 0x0000))
          chlMode = "Host Channel";
        else if (((mode & 0x01) == 0x00) && ((mode & 0x0200) == 0x0000))
          chlMode = "Drive Channel";
        else if (((mode & 0x01) == 0x01) && ((mode & 0x0200) == 0x0200))
          chlMode = "RCCOM";
        else if (((mode & 0x01) == 0x00) && ((mode & 0x0200) == 0x0200))
          chlMode = "DRV+RCC";
        
        // Channel type decides how many IDs are searched: 0 checks IDs 0–15, 2 checks IDs 0–125
        // plus "AUTO", and any other type lists none.
        byte type = chl.getChannelType();
        // Speed text for the tooltip comes from clock entry 3. The numeric value from the same
        // entry later selects the icon variant.
        String s = chl.getClockString(3);
        String pid = null, sid = null;
        StringBuffer pids = null;
        StringBuffer sids = null;
        // The list fetched with true feeds the "PID" part of the tooltip and the list fetched with
        // false feeds the "SID" part. Entries are matched as strings like "ID 5" and "AUTO".
        Vector pidVect = chl.getAllIdString(true);
        Vector sidVect = chl.getAllIdString(false);
        
        // A null or empty list shows "N/A" and is replaced by an empty Vector, so the contains
        // checks below never see null.
        if (pidVect != null && !pidVect.isEmpty())
          pid = "PID : ";
        else {
          pid = "PID : N/A ";
          pidVect = new Vector();
        }
        
        // Same null/empty handling for the SID list.
        if (sidVect != null && !sidVect.isEmpty())
          sid = "SID : ";
        else {
          sid = "SID : N/A ";
          sidVect = new Vector();
        }
        
        // When the low three bits of the controller's redundant configuration value are all set,
        // or the whole value is 0, the SID part is dropped. In that case "PID : " loses its first
        // character and shows as "ID : ". For example 0x0F & 0x07 = 7 takes this path, while 0x05
        // does not. pid is always one of two non-empty literals here, so the length check always
        // passes.
        if ((GrmFrame.ctlr.getRedundantCfgLoad() & 0x07) == 0x07 || GrmFrame.ctlr.getRedundantCfgLoad() == 0x00) {
          if (pid.length() > 0) {
            pid = pid.substring(1);
            sid = "";
          }
        }
        
        // An ID found in both lists is appended only to pid, because the SID test sits in the else
        // branch.
        if (type == 0) {
          for (int i = 0;i < 16;i++) {
            if (pidVect.contains("ID " + i)) {
              pid += i + ",";
            } else if (sidVect.contains("ID " + i))
              sid += i + ",";
          }
          // StringBuffers are used so the last character can be replaced in place.
          pids = new StringBuffer(pid);
          sids = new StringBuffer(sid);
          // The trailing ',' (or the trailing space of "N/A " or of the bare prefix) becomes ';'
          // so the tooltip breaks a line after this part. For example "PID : 0,3," becomes "PID :
          // 0,3;". The sid check skips the case where sid was cleared to "".
          pids.setCharAt(pid.length() - 1, ';');
          if (sid.length() > 0)
            sids.setCharAt(sid.length() - 1, ';');
        } else if (type == 2) {
          // Same as type 0, but across IDs 0–125.
          for (int i = 0;i < 126;i++) {
            if (pidVect.contains("ID " + i)) {
              pid += i + ",";
            } else if (sidVect.contains("ID " + i))
              sid += i + ",";
          }
          // "AUTO " ends with a space that the setCharAt below turns into ';', giving for example
          // "PID : 1,AUTO;".
          if (pidVect.contains("AUTO"))
            pid += "AUTO ";
          if (sidVect.contains("AUTO"))
            sid += "AUTO ";
          pids = new StringBuffer(pid);
          sids = new StringBuffer(sid);
          pids.setCharAt(pid.length() - 1, ';');
          if (sid.length() > 0)
            sids.setCharAt(sid.length() - 1, ';');
        } else {
          // No IDs are searched for other channel types, so only the prefix remains. For example
          // "PID : " ends as "PID :;" and "PID : N/A " ends as "PID : N/A;".
          pids = new StringBuffer(pid);
          sids = new StringBuffer(sid);
          pids.setCharAt(pid.length() - 1, ';');
          if (sid.length() > 0)
            sids.setCharAt(sid.length() - 1, ';');
        }
        
        // Example result: "Host Channel; PID : 0; SID : 1;Speed : " followed by the clock string.
        // getToolTipText shows this as four lines: the mode, the PID list, the SID list and the
        // speed.
        setToolTipText(chlMode + "; " + pids.toString() + " " + sids.toString() + "Speed : " + s);
        
        // The physical channel number matters only when GrmFrame.ift5251fr is 4 or 6, where
        // channels 0 and 1 use the "2" icon family and all others the "1" family.
        int chlno = chlset.getPhysicalChannelId();
        // A clock of 32 picks the "-0" variant, 16 picks "-1", and any other value picks "-2".
        int clk = chlset.getClock(3);
        // icon depends on board model, controller slot, channel number and clock
        if (ctlr.getControllerSlot() == 0) {
          // Values 0, 1, 5 and 7 use the "1" family, and 2 and 3 use the "2" family. Any value not
          // listed sets no icon, so the previous cell's icon remains.
          switch(GrmFrame.ift5251fr) {
            case 0:
            case 1:
            case 5:
            case 7:
              if (clk == 32)
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/chlPanel_1-0-0.gif")));
              else if (clk == 16)
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/chlPanel_1-1-0.gif")));
              else
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/chlPanel_1-2-0.gif")));
              break;
            case 2:
            case 3:
              if (clk == 32)
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/chlPanel_2-0-0.gif")));
              else if (clk == 16)
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/chlPanel_2-1-0.gif")));
              else
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/chlPanel_2-2-0.gif")));
              break;
            case 4:
            case 6:
              switch(chlno) {
                case 0:
                case 1:
                  if (clk == 32)
                    setIcon(new ImageIcon(
                    (grmTreeCellRendererClass == null?
                    (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                    .getResource("gif/chlPanel_2-0-0.gif")));
                  else if (clk == 16)
                    setIcon(new ImageIcon(
                    (grmTreeCellRendererClass == null?
                    (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                    .getResource("gif/chlPanel_2-1-0.gif")));
                  else
                    setIcon(new ImageIcon(
                    (grmTreeCellRendererClass == null?
                    (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                    .getResource("gif/chlPanel_2-2-0.gif")));
                  break;
                default:
                  if (clk == 32)
                    setIcon(new ImageIcon(
                    (grmTreeCellRendererClass == null?
                    (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                    .getResource("gif/chlPanel_1-0-0.gif")));
                  else if (clk == 16)
                    setIcon(new ImageIcon(
                    (grmTreeCellRendererClass == null?
                    (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                    .getResource("gif/chlPanel_1-1-0.gif")));
                  else
                    setIcon(new ImageIcon(
                    (grmTreeCellRendererClass == null?
                    (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                    .getResource("gif/chlPanel_1-2-0.gif")));
                  break;
              }
              break;
          }
        } else {
          // Same family mapping as for slot 0, differing only in where the clock variant appears
          // in the file name.
          switch(GrmFrame.ift5251fr) {
            case 0:
            case 1:
            case 5:
            case 7:
              if (clk == 32)
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/chlPanel_1-0-0.gif")));
              else if (clk == 16)
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/chlPanel_1-0-1.gif")));
              else
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/chlPanel_1-0-2.gif")));
              break;
            case 2:
            case 3:
              if (clk == 32)
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/chlPanel_2-0-0.gif")));
              else if (clk == 16)
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/chlPanel_2-0-1.gif")));
              else
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/chlPanel_2-0-2.gif")));
              break;
            case 4:
            case 6:
              switch(chlno) {
                case 0:
                case 1:
                  if (clk == 32)
                    setIcon(new ImageIcon(
                    (grmTreeCellRendererClass == null?
                    (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                    .getResource("gif/chlPanel_2-0-0.gif")));
                  else if (clk == 16)
                    setIcon(new ImageIcon(
                    (grmTreeCellRendererClass == null?
                    (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                    .getResource("gif/chlPanel_2-0-1.gif")));
                  else
                    setIcon(new ImageIcon(
                    (grmTreeCellRendererClass == null?
                    (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                    .getResource("gif/chlPanel_2-0-2.gif")));
                  break;
                default:
                  if (clk == 32)
                    setIcon(new ImageIcon(
                    (grmTreeCellRendererClass == null?
                    (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                    .getResource("gif/chlPanel_1-0-0.gif")));
                  else if (clk == 16)
                    setIcon(new ImageIcon(
                    (grmTreeCellRendererClass == null?
                    (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                    .getResource("gif/chlPanel_1-0-1.gif")));
                  else
                    setIcon(new ImageIcon(
                    (grmTreeCellRendererClass == null?
                    (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                    .getResource("gif/chlPanel_1-0-2.gif")));
                  break;
              }
              break;
          }
        }
      } else {
        // Placeholder icon when the channel has no setting to describe.
        setIcon(new ImageIcon(
        (grmTreeCellRendererClass == null?
        (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
        .getResource("gif/chlPanel-n.gif")));
      }
    } else if (value instanceof LedPanel) {
      // The LED icon name has six two-digit fields, and the tooltip is never set in this branch.
      // Slot 0 uses "10"/"20" in the fields and other slots use "01"/"02". The third field shows a
      // non-zero dirty cache block count, the fourth shows all six low redundancy status bits set,
      // the fifth shows drive busy and the sixth shows host busy.
      Device ctlr = ((LedPanel)value).getController();
      PanelView pv = ((LedPanel)value).getPanelView();
      
      // Slot 0 picks the "10" family of LED images; any other slot picks the "01" family.
      if (ctlr.getControllerSlot() == 0) {
        // A dirty cache count of 0 leaves the third field at "00"; any other count, negative
        // included, sets it.
        if (pv.getDirtyCacheBlock() == 0) {
          // All six bits must be set; for example 0x7f & 0x3f = 0x3f passes, while 0x1f fails and
          // gives "00" in the fourth field. Example: slot 0, no dirty blocks, status 0x3f, host
          // busy, drive idle gives "ledPanel-10-10-00-10-00-20.gif".
          if ((ctlr.getPeripheralRedundantStatus() & 0x3f) == 0x3f) {
            if (pv.isHostBusy()) {
              if (pv.isDriveBusy()) {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource(
                "gif/ledPanel-10-10-00-10-20-20.gif")));
              } else {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource(
                "gif/ledPanel-10-10-00-10-00-20.gif")));
              }
            } else {
              if (pv.isDriveBusy()) {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-10-10-00-10-20-00.gif")));
              } else {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-10-10-00-10-00-00.gif")));
              }
            }
          } else {
            if (pv.isHostBusy()) {
              if (pv.isDriveBusy()) {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-10-10-00-00-20-20.gif")));
              } else {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-10-10-00-00-00-20.gif")));
              }
            } else {
              if (pv.isDriveBusy()) {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-10-10-00-00-20-00.gif")));
              } else {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-10-10-00-00-00-00.gif")));
              }
            }
          }
        } else {
          // Same redundancy and busy tests as above, now with the third field set because cache
          // blocks are dirty.
          if ((ctlr.getPeripheralRedundantStatus() & 0x3f) == 0x3f) {
            if (pv.isHostBusy()) {
              if (pv.isDriveBusy()) {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource(
                "gif/ledPanel-10-10-10-10-20-20.gif")));
              } else {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource(
                "gif/ledPanel-10-10-10-10-00-20.gif")));
              }
            } else {
              if (pv.isDriveBusy()) {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-10-10-10-10-20-00.gif")));
              } else {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-10-10-10-10-00-00.gif")));
              }
            }
          } else {
            if (pv.isHostBusy()) {
              if (pv.isDriveBusy()) {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-10-10-10-00-20-20.gif")));
              } else {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-10-10-10-00-00-20.gif")));
              }
            } else {
              if (pv.isDriveBusy()) {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-10-10-10-00-20-00.gif")));
              } else {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-10-10-10-00-00-00.gif")));
              }
            }
          }
        } //end dirty cache
      } //end ctlr 1 status
      else {
        // Other slot: same decision tree as slot 0, producing "01"/"02" field values.
        if (pv.getDirtyCacheBlock() == 0) {
          if ((ctlr.getPeripheralRedundantStatus() & 0x3f) == 0x3f) {
            if (pv.isHostBusy()) {
              if (pv.isDriveBusy()) {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource(
                "gif/ledPanel-01-01-00-01-02-02.gif")));
              } else {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource(
                "gif/ledPanel-01-01-00-01-00-02.gif")));
              }
            } else {
              if (pv.isDriveBusy()) {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-01-01-00-01-02-00.gif")));
              } else {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-01-01-00-01-00-00.gif")));
              }
            }
          } else {
            if (pv.isHostBusy()) {
              if (pv.isDriveBusy()) {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-01-01-00-00-02-02.gif")));
              } else {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-01-01-00-00-00-02.gif")));
              }
            } else {
              if (pv.isDriveBusy()) {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-01-01-00-00-02-00.gif")));
              } else {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-01-01-00-00-00-00.gif")));
              }
            }
          }
        } else {
          // Dirty-cache half of the other-slot tree; the third field becomes "01".
          if ((ctlr.getPeripheralRedundantStatus() & 0x3f) == 0x3f) {
            if (pv.isHostBusy()) {
              if (pv.isDriveBusy()) {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource(
                "gif/ledPanel-01-01-01-01-02-02.gif")));
              } else {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource(
                "gif/ledPanel-01-01-01-01-00-02.gif")));
              }
            } else {
              if (pv.isDriveBusy()) {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-01-01-01-01-02-00.gif")));
              } else {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-01-01-01-01-00-00.gif")));
              }
            }
          } else {
            if (pv.isHostBusy()) {
              if (pv.isDriveBusy()) {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-01-01-01-00-02-02.gif")));
              } else {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-01-01-01-00-00-02.gif")));
              }
            } else {
              if (pv.isDriveBusy()) {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-01-01-01-00-02-00.gif")));
              } else {
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/ledPanel-01-01-01-00-00-00.gif")));
              }
            }
          }
        } //end dirty cache
      } //end ctlr 2 status
    } else if (value instanceof LanPanel) {
      ((LanPanel)value).getController();
      byte[] addr = new byte[4];
      byte[] mask = new byte[4];
      byte[] gatewayip = new byte[4];
      // These stay empty when the IP type is "NONE_IP", giving a tooltip such as "IP: ; Mask: ;
      // Gateway: ; IPType: NONE_IP".
      String ipaddr = "";
      String netmask = "";
      String gateway = "";
      
      cfgChannel cfgchl;
      
      // Without a network channel the tooltip is left unchanged and only an icon is chosen.
      if ((cfgchl = ((LanPanel)value).getNetworkChannel()) != null) {
        // A positive configured address length wins. Otherwise the getAss* set is used, and if
        // neither length is positive the zero defaults remain.
        if (cfgchl.getIpAddrLen() > 0) {
          addr = cfgchl.getIp();
          mask = cfgchl.getMask();
          gatewayip = cfgchl.getGateway();
        } else if (cfgchl.getAssIpAddrLen() > 0) {
          addr = cfgchl.getAssIp();
          mask = cfgchl.getAssMask();
          gatewayip = cfgchl.getAssGateway();
        }

        cfgchl.getSupportedIpMechanisms();
        // A positive mechanism count marks the address as dynamic. When the count is zero, the
        // dynamic mechanism value of -1 marks no IP at all, and anything else means static.
        int mechLen = cfgchl.getIpMechLen();
        int dynamicIpMech = cfgchl.getDynamicIpMech();
        String iptype = "STATIC";
        
        if (mechLen > 0 ) {
          //Get current IP mech to determine the current IP type
          byte[] mechList = cfgchl.getIpMechList();
          // More than one mechanism only gives a summary label, and the list is read only when
          // there is exactly one. Codes 1, 2 and 3 map to DHCP, BOOTP and RARP, and any other code
          // is shown as DHCP.
          if (mechLen > 1)
            iptype = "Multiple dynamic IP";
          else if (mechLen == 1) {
            if (mechList[0] == 1)
              iptype = "DHCP";
            else if (mechList[0] == 2)
              iptype = "BOOTP";
            else if (mechList[0] == 3)
              iptype = "RARP";
            else
              iptype = "DHCP";
          }
        }
        else if (dynamicIpMech == -1) {
          iptype = "NONE_IP";
        }
        else
          iptype = "STATIC";
        
        if (!iptype.equals("NONE_IP")){
          // & 0xff turns each signed Java byte into 0–255 before printing; for example byte -64
          // prints as 192. Each array must hold at least four bytes.
          ipaddr = "" + (addr[0] & 0xff) + "." + (addr[1] & 0xff) + "." + (addr[2] & 0xff) + "." + (addr[3] & 0xff);
          netmask = "" + (mask[0] & 0xff) + "." + (mask[1] & 0xff) + "." + (mask[2] & 0xff) + "." + (mask[3] & 0xff);
          gateway = "" + (gatewayip[0] & 0xff) + "." + (gatewayip[1] & 0xff) + "." + (gatewayip[2] & 0xff) + "." + (gatewayip[3] & 0xff);
        }
        // Four fields separated by ';', shown by getToolTipText as four lines.
        setToolTipText("IP: " + ipaddr + "; " + "Mask: " + netmask + "; " + "Gateway: " + gateway + "; " + "IPType: " + iptype);
        
        setIcon(new ImageIcon(
        (grmTreeCellRendererClass == null?
        (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
        .getResource("gif/lanPanel.gif")));
      } else { //no network channel
        // GrmFrame.ift5251fr values 0 and 1 show the "-n" placeholder; every other value shows the
        // normal LAN icon even though no channel exists.
        switch(GrmFrame.ift5251fr) {
          case 0:
          case 1:
            setIcon(new ImageIcon(
            (grmTreeCellRendererClass == null?
            (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
            .getResource("gif/lanPanel-n.gif")));
            break;
          default:
            setIcon(new ImageIcon(
            (grmTreeCellRendererClass == null?
            (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
            .getResource("gif/lanPanel.gif")));
            break;
        }
      }
    } else if (value instanceof BatteryPanel) {
      // With no SAFTE device the icon depends on GrmFrame.ift5251fr, and the method returns early
      // without setting a tooltip.
      SAFTEDevice sdev = ((BatteryPanel)value).getSafteDevice();
      
      if (sdev == null) {
        switch(GrmFrame.ift5251fr) {
          case 0:
          case 1:
            setIcon(new ImageIcon(
            (grmTreeCellRendererClass == null?
            (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
            .getResource("gif/batPanel-n.gif")));
            break;
          default:
            setIcon(new ImageIcon(
            (grmTreeCellRendererClass == null?
            (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
            .getResource("gif/batPanel-0.gif")));
            break;
        }
        return;
      }
      
      // Status is tested in priority order: the whole value 0xff means unknown; then bit 7 (0x80)
      // means not present, bit 6 (0x40) disabled and bit 0 (0x01) malfunction. Only when none of
      // these apply are bit 1 and bits 2–3 decoded. 0xff is handled first because it also has bits
      // 7, 6 and 0 set.
      int s = sdev.getStatus();
      String sts = "";
      
      switch (s) {
        case 0xff:
          sts = "unknown status";
          setIcon(new ImageIcon(
          (grmTreeCellRendererClass == null?
          (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
          .getResource("gif/batPanel-1.gif")));
          setToolTipText(sts);
          break;
        default:
          // The else-if chain reports only the highest-priority bit. For example 0x41 reports
          // "disabled" and never mentions the malfunction bit.
          if ((s & 0x80) == 0x80) {
            sts = "Battery is not present";
            setIcon(new ImageIcon(
            (grmTreeCellRendererClass == null?
            (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
            .getResource("gif/batPanel-1.gif")));
            setToolTipText(sts);
          } else if ((s & 0x40) == 0x40) {
            sts = "Battery-backup is disabled";
            setIcon(new ImageIcon(
            (grmTreeCellRendererClass == null?
            (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
            .getResource("gif/batPanel-0.gif")));
            setToolTipText(sts);
          } else if ((s & 0x01) == 0x01) {
            sts = "Battery malfunctioning";
            setIcon(new ImageIcon(
            (grmTreeCellRendererClass == null?
            (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
            .getResource("gif/batPanel-1.gif")));
            setToolTipText(sts);
          } else {
            // Bit 1 chooses charging OFF (batPanel-0) or ON (batPanel-2). The charge-level switch
            // below can overwrite that icon.
            switch ((s & 0x02) >> 1) {
              case 0:
                sts = "Battery charging OFF";
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/batPanel-0.gif")));
                break;
              case 1:
                sts = "Battery charging ON";
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/batPanel-2.gif")));
                break;
              default:
                break;
            }
            // Bits 2–3 give a level from 0 to 3, appended to the charging text. Example: s = 0x06
            // gives "Battery charging ON(Battery not fully charged)" with batPanel-2. Example: s =
            // 0x08 starts with charging OFF, then level 2 adds "(Battery charge critical low)" and
            // switches the icon to batPanel-2.
            switch ((s & 0x0C) >> 2) {
              case 0:
                sts += "(Battery fully charged)";
                break;
              case 1:
                sts += "(Battery not fully charged)";
                break;
              case 2:
                sts += "(Battery charge critical low)";
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/batPanel-2.gif")));
                break;
              case 3:
                sts += "(Battery completely drained)";
                setIcon(new ImageIcon(
                (grmTreeCellRendererClass == null?
                (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
                .getResource("gif/batPanel-2.gif")));
                break;
              default:
                sts += "(Battery status unknown)";
                break;
            }
            setToolTipText(sts);
          }
          break;
      }
    } else if (value instanceof PowerSupplyPanel) {
      // A missing SAFTE device shows the "-n" icon and returns without setting a tooltip.
      SAFTEDevice sdev = ((PowerSupplyPanel)value).getSafteDevice();
      
      if (sdev == null) {
        setIcon(new ImageIcon(
        (grmTreeCellRendererClass == null?
        (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
        .getResource("gif/powPanel-n.gif")));
        return;
      }
      
      int s = sdev.getStatus();
      // The displayed number is the device index minus one, so index 1 shows "Power Supply 0: ".
      String sts = "Power Supply " + (sdev.getDeviceIndex()-1) + ": ";
      // Same priority order as the battery: 0xff is checked before bits 7, 6 and 0, and only the
      // first match is reported. For example s = 0x00 gives "Power supply functioning normally"
      // with powPanel.gif, while 0x41 reports "OFF".
      switch (s) {
        case 0xff:
          sts += "unknown status";
          setIcon(new ImageIcon(
          (grmTreeCellRendererClass == null?
          (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
          .getResource("gif/powPanel-f.gif")));
          setToolTipText(sts);
          break;
        default:
          if ((s & 0x80) == 0x80) {
            sts += "Power supply is not present";
            setIcon(new ImageIcon(
            (grmTreeCellRendererClass == null?
            (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
            .getResource("gif/powPanel-n.gif")));
            setToolTipText(sts);
          } else if ((s & 0x40) == 0x40) {
            sts += "Power supply is OFF";
            setIcon(new ImageIcon(
            (grmTreeCellRendererClass == null?
            (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
            .getResource("gif/powPanel-f.gif")));
            setToolTipText(sts);
          } else if ((s & 0x01) == 0x01) {
            sts += "Power supply malfunctioning";
            setIcon(new ImageIcon(
            (grmTreeCellRendererClass == null?
            (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
            .getResource("gif/powPanel-f.gif")));
            setToolTipText(sts);
          } else {
            sts += "Power supply functioning normally";
            setIcon(new ImageIcon(
            (grmTreeCellRendererClass == null?
            (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
            .getResource("gif/powPanel.gif")));
            setToolTipText(sts);
          }
          break;
      }
    } else if (value instanceof CoolingFanPanel) {
      // Fans follow the power-supply pattern: no device means the "-n" icon with no tooltip.
      SAFTEDevice sdev = ((CoolingFanPanel)value).getSafteDevice();
      
      if (sdev == null) {
        setIcon(new ImageIcon(
        (grmTreeCellRendererClass == null?
        (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
        .getResource("gif/fanPanel-n.gif")));
        return;
      }
      
      // The device value is shown as a rate only when it is positive. Because it is a float, 3000
      // prints as "3000.0 rpm".
      float rpm = sdev.getValue();
      int s = sdev.getStatus();
      // Index minus one gives the fan number, so index 1 shows as "Fan 0: ".
      int idx = sdev.getDeviceIndex()-1;
      //fan numbers start at 0
      
      String sts= "Fan "+ idx + ": ";
      // Only the switch masks to the low byte. A status such as 0x1ff therefore still counts as
      // unknown, while the bit tests below read s unmasked.
      switch (s&0xff) {
        case 0xff:
          sts += "unknown status";
          setIcon(new ImageIcon(
          (grmTreeCellRendererClass == null?
          (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
          .getResource("gif/fanPanel-f.gif")));
          setToolTipText(sts);
          break;
        default:
          if ((s & 0x80) == 0x80) {
            sts += "Fan is not present";
            setIcon(new ImageIcon(
            (grmTreeCellRendererClass == null?
            (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
            .getResource("gif/fanPanel-n.gif")));
            setToolTipText(sts);
          } else if ((s & 0x40) == 0x40) {
            sts += "Fan is OFF";
            setIcon(new ImageIcon(
            (grmTreeCellRendererClass == null?
            (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
            .getResource("gif/fanPanel-f.gif")));
            setToolTipText(sts);
          } else if ((s & 0x01) == 0x01) {
            sts += "Fan malfunctioning";
            setIcon(new ImageIcon(
            (grmTreeCellRendererClass == null?
            (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
            .getResource("gif/fanPanel-f.gif")));
            setToolTipText(sts);
          } else {
            // Example: status 0x00 and a value of 1200 give "Fan 0: Fan functioning normally
            // (1200.0 rpm)". A value of 0 or less omits the rate.
            if (rpm > 0)
              sts += "Fan functioning normally (" + rpm + " rpm)";
            else
              sts += "Fan functioning normally";
            setIcon(new ImageIcon(
            (grmTreeCellRendererClass == null?
            (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
            .getResource("gif/fanPanel.gif")));
            setToolTipText(sts);
          }
          break;
      }
    } else if (value instanceof DummyLeftPanel)
      setIcon(new ImageIcon(
      (grmTreeCellRendererClass == null?
      (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
      .getResource("gif/dlfPanel.gif")));
    else if (value instanceof DummyRightPanel)
      setIcon(new ImageIcon(
      (grmTreeCellRendererClass == null?
      (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer")):grmTreeCellRendererClass)
      .getResource("gif/driPanel.gif")));
    
  }
  
  /**
   * Runs on every look-and-feel change, and also from JLabel's constructor. Calling the overridden
   * setters with null clears the stored colours, so the next cell takes the table's colours again.
   */
  public void updateUI() {
    super.updateUI();
    setForeground(null);
    setBackground(null);
  }
  
  
  /**
   * Marker subclass: implementing javax.swing.plaf.UIResource lets look-and-feel code tell a
   * renderer it installed apart from one set by the application, for example when a table is
   * reconfigured.
   */
  public static class UIResource extends PanelCellRenderer implements javax.swing.plaf.UIResource {
  }
}
