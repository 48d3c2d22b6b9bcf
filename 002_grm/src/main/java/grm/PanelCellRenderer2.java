/*
 * Renders a JTable of controller and enclosure panels as images. Each cell value is one of several
 * panel objects, and setValue picks an image resource and a semicolon-separated tooltip from that
 * object's controller, channel, battery, network, power or fan state.
 * getTableCellRendererComponent resets colours, font and border, then calls setValue.
 * getToolTipText later turns the stored tooltip into HTML with one line per field. One renderer
 * instance paints every cell, so a branch that sets no icon or tooltip leaves the values from the
 * previous cell. Image names are built from a model number fixed by the constructor, and several
 * checks also read the static GrmFrame.ift5251fr and GrmFrame.ctlr.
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

public class PanelCellRenderer2 extends JLabel implements TableCellRenderer, Serializable {

  /**
   * Raw model code passed to the constructor; the image choices below read it as this.ift5251fr
   * and compare it to 1006 or 1005.
   */
  private int ift5251fr = 0;

  /**
   * Collapsed model number placed inside image file names: 1 for codes 1003, 1004 and 1006, and 2
   * for any other code.
   */
  private int modeltype;

  /**
   * Empty border shared by all instances; each constructor replaces it with a new zero-inset
   * border, and every render reapplies it, so focus never draws an outline.
   */
  protected static Border noFocusBorder;

  /**
   * Colours set explicitly through setBackground/setForeground; while null, rendering uses the
   * table's own colours.
   */
  private Color unselectedBackground;

  private Color unselectedForeground;

  /**
   * Opaque so the label fills its cell with the background colour. Example: new
   * PanelCellRenderer2(1004) stores 1004 in ift5251fr and 1 in modeltype, while 1005 gives
   * modeltype 2.
   */
  public PanelCellRenderer2(int modeltype) {
    super();
    noFocusBorder = new EmptyBorder(0, 0, 0, 0);
    setOpaque(true);
    setBorder(noFocusBorder);

    ift5251fr = modeltype;

    if (modeltype == 1003 || modeltype == 1004 || modeltype == 1006) {
      this.modeltype = 1;
    }
    else {
      this.modeltype = 2;
    }
  }

  /**
   * Builds the controller summary used in LED-panel tooltips as "label: value; " pairs, so
   * getToolTipText later puts each field on its own line. Cache size is narrowed to int and
   * followed by a memory-type suffix: type 2 with size 256 gives "Cache: 256MB(SDRAM)", and any
   * type outside 0-3 gives plain "MB". A null name prints "N/A".
   */
  private String controllerinfo(Device ctlr) {
    String result = "";

    int i, cacheSize = (int) ctlr.getCacheSize();

    long sn = ctlr.getSerialNo() & 0xffffffffL;
    String cacheMemoryType, fwLabel, brLabel, cpuLabel, ctlrName;

    i = ctlr.getMemoryType();
    if (i == 0) cacheMemoryType = "MB(FPG)";
    else if (i == 1) cacheMemoryType = "MB(EDO)";
    else if (i == 2) cacheMemoryType = "MB(SDRAM)";
    else if (i == 3) cacheMemoryType = "MB(ECC SDRAM)";
    else cacheMemoryType = "MB";

    fwLabel = ctlr.getFwVersion();
    brLabel = ctlr.getBrVersion();
    cpuLabel = ctlr.getCpuType();

    ctlrName = ctlr.getName();
    result = "Name: " + ((ctlrName == null) ? "N/A" : ctlrName) + "; " + "SN: " + ctlr.getSerialNo() + "; " + "CPU: "
        + cpuLabel + "; " + "Cache: " + cacheSize + cacheMemoryType + "; " + "FW: " + fwLabel + "; " + "BR: " + brLabel
        + "; ";
    return result;
  }

  /**
   * Colours come from the explicit unselected colours when set, else from the table; selection and
   * focus do not change them. The font follows the table and the border is reset. setValue then
   * sets icon and tooltip for this value, and the same label instance is returned for every cell.
   */
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
      int row, int column) {
    // Keeps the icon against the bottom edge of the cell when the row is taller than the image.
    setVerticalAlignment(BOTTOM);

    // Calls super directly so the table's colours are not recorded as the unselected colours,
    // which this class's own setters would do.
    super.setForeground(unselectedForeground != null ? unselectedForeground : table.getForeground());
    super.setBackground(unselectedBackground != null ? unselectedBackground : table.getBackground());

    setFont(table.getFont());

    setBorder(noFocusBorder);
    setValue(value, row);
    return this;
  }

  public String getToolTipText(MouseEvent e) {
    String txt = super.getToolTipText();
    if (txt == null) return null;
    int brk = 0, br = 0;
    String txt1 = "<html><table><td align=right>";
    for (int i = 0; i < txt.length(); i++) {
      if (txt.charAt(i) == ';') {
        br = i / 30;
        txt1 = txt1 + txt.substring(brk, i) + "<br>";
        brk = i + 1;
      }
    }
    // Text after the last semicolon has no terminator, so it is appended without a trailing break.
    if (brk < txt.length()) txt1 = txt1 + txt.substring(brk);
    return txt1;
  }

  /**
   * Returning true tells the image producer that this observer still wants updates; the LED branch
   * registers this label as the icon's observer, and nothing here requests a repaint.
   */
  public boolean imageUpdate(Image img, int infoflags, int x, int y, int w, int h) {
    return true;
  }

  /**
   * Also records the colour as the unselected background so it survives later render calls; null
   * makes cells fall back to the table's background.
   */
  public void setBackground(Color c) {
    super.setBackground(c);
    unselectedBackground = c;
  }

  /**
   * Also records the colour as the unselected foreground; null makes cells fall back to the
   * table's foreground.
   */
  public void setForeground(Color c) {
    super.setForeground(c);
    unselectedForeground = c;
  }

  /**
   * Dispatches on the runtime class of the cell value; any other class, including null, changes
   * nothing and leaves the previous cell's icon and tooltip on the shared label. This local
   * shadows the field: unqualified uses below read GrmFrame.ift5251fr, while this.ift5251fr reads
   * the constructor's code.
   */
  protected void setValue(Object value, int row) {
    int ift5251fr = GrmFrame.ift5251fr;

    // Channel panels: the tooltip lists channel mode, primary and secondary IDs and clock speed,
    // and the icon depends on panel type (1 to 6), controller slot and peripheral redundant
    // status. The live channel is preferred over the channel setting; if both are null, nothing is
    // set.
    if (value instanceof ChannelPanel) {
      Channel chlset = null;
      Device ctlr = null;
      int type = (int) 0;
      type = ((ChannelPanel) value).getType();
      ctlr = ((ChannelPanel) value).getController();
      chlset = (((ChannelPanel) value).getChannel() == null) ? ((ChannelPanel) value).getChannelSetting()
          : ((ChannelPanel) value).getChannel();
      if (chlset != null) {
        Channel chl = chlset;
        // Bit 0 and bit 0x200 of the mode choose one of four labels that together cover every
        // combination. For example, mode 0x201 gives "RCCOM" and mode 0x200 gives "DRV+RCC".
        int mode = chl.getMode1();
        String chlMode = "";
        if ((mode & 1) == 1 && (mode & 0x200) == 0)
          chlMode = "Host Channel";
        else if ((mode & 1) == 0 && (mode & 0x200) == 0)
          chlMode = "Drive Channel";
        else if ((mode & 1) == 1 && (mode & 0x200) == 0x200)
          chlMode = "RCCOM";
        else if ((mode & 1) == 0 && (mode & 0x200) == 0x200) chlMode = "DRV+RCC";
        byte chltype = chl.getChannelType();
        String s = chl.getClockString(3);
        String pid = null;
        String sid = null;
        StringBuffer pids = null;
        StringBuffer sids = null;

        // true asks for primary IDs and false for secondary ones; entries are strings such as "ID
        // 3" or "AUTO". A null or empty result gets an "N/A" prefix and is replaced by an empty
        // Vector, so contains() below has a list to search.
        Vector pidVect = chl.getAllIdString(true);
        Vector sidVect = chl.getAllIdString(false);

        if (pidVect == null || pidVect.isEmpty()) {
          pid = "PID : N/A ";
          pidVect = new Vector();
        }
        else
          pid = "PID : ";

        if (sidVect == null || sidVect.isEmpty()) {
          sid = "SID : N/A ";
          sidVect = new Vector();
        }
        else
          sid = "SID : ";

        // Reads the controller held by GrmFrame, not this panel's controller. When the low three
        // bits of its redundant config load are all set, or the value is zero, the secondary text
        // is cleared and the first character of the primary text is dropped.
        if ((GrmFrame.ctlr.getRedundantCfgLoad() & 7) == 7 || GrmFrame.ctlr.getRedundantCfgLoad() == 0) {
          if (pid.length() > 0) {
            pid = pid.substring(1);
            sid = "";
          }
        }

        pids = new StringBuffer();
        sids = new StringBuffer();
        // Channel type 0 checks IDs 0-15, and type 2 checks IDs 0-125 plus "AUTO". Because of the
        // else, an ID in both lists is shown only as primary. Each ID adds "n,", then the last
        // character becomes ';': IDs 0 and 7 give "PID : 0,7;", and an empty list gives "PID :
        // N/A;". Cleared secondary text is left empty.
        if (chltype == 0) {
          for (int i = 0; i < 16; i++) {
            if (pidVect.contains("ID " + i)) {
              pid = pid + i + ",";
            }
            else if (sidVect.contains("ID " + i)) {
              sid = sid + i + ",";
            }
          }

          pids = new StringBuffer(pid);
          sids = new StringBuffer(sid);

          pids.setCharAt(pid.length() - 1, ';');
          if (sid.length() > 0) {
            sids.setCharAt(sid.length() - 1, ';');
          }
        }
        else if (chltype == 2) {
          for (int i = 0; i < 126; i++) {
            if (pidVect.contains("ID " + i)) {
              pid = pid + i + ",";
            }
            else if (sidVect.contains("ID " + i)) {
              sid = sid + i + ",";
            }
          }
          if (pidVect.contains("AUTO")) pid = pid + "AUTO ";
          if (sidVect.contains("AUTO")) sid = sid + "AUTO ";

          pids = new StringBuffer(pid);
          sids = new StringBuffer(sid);

          pids.setCharAt(pid.length() - 1, ';');
          if (sid.length() > 0) {
            sids.setCharAt(sid.length() - 1, ';');
          }
        }
        else if ((chltype & 0x40) > 0) {
          pids = new StringBuffer(pid);
          sids = new StringBuffer(sid);

          pids.setCharAt(pid.length() - 1, ';');
          if (sid.length() > 0) {
            sids.setCharAt(sid.length() - 1, ';');
          }
        }

        // While the status's low six bits are not all set and it is not 1: a nonzero status shows
        // details only on the half that matches the slot (types 1 and 2 on slot 0, types 5 and 6
        // on slot 1) and "Controller is redundanted" on the other half. A status of 0 shows
        // details on all four types.
        if ((ctlr.getPeripheralRedundantStatus() & 0x3f) != 0x3f && ctlr.getPeripheralRedundantStatus() != 1) {
          if (ctlr.getPeripheralRedundantStatus() != 0) {
            if (ctlr.getControllerSlot() != 0 && (type == 1 || type == 2))
              setToolTipText("Controller is redundanted");

            if (ctlr.getControllerSlot() == 0 && (type == 1 || type == 2))
              setToolTipText(chlMode + "; " + pids.toString() + " " + sids.toString() + "Speed : " + s);

            if (ctlr.getControllerSlot() != 1 && (type == 5 || type == 6))
              setToolTipText("Controller is redundanted");

            if (ctlr.getControllerSlot() == 1 && (type == 5 || type == 6))
              setToolTipText(chlMode + "; " + pids.toString() + " " + sids.toString() + "Speed : " + s);
          }
          else if (type == 1 || type == 2 || type == 5 || type == 6) {
            setToolTipText(chlMode + "; " + pids.toString() + " " + sids.toString() + " Speed : " + s);
          }
        }
        else if (ctlr.getControllerSlot() == 0) {
          if (type == 1 || type == 2) {
            setToolTipText(chlMode + "; " + pids.toString() + " " + sids.toString() + "Speed : " + s);
          }
          if (type == 5 || type == 6) {
            if (ctlr.getPeripheralRedundantStatus() == 1) {
              setToolTipText("Redudant is scanning");
            }
            else {
              setToolTipText("Controller had failed");
            }
          }
        }
        else {
          if (type == 5 || type == 6) {
            setToolTipText(chlMode + "; " + pids.toString() + " " + sids.toString() + "Speed : " + s);
          }
          if (type == 1 || type == 2) {
            if (ctlr.getPeripheralRedundantStatus() == 1) {
              setToolTipText("Redudant is scanning");
            }
            else {
              setToolTipText("Controller had failed");
            }
          }
        }

        // Types 3 and 4 get the details text first, whatever the redundancy state.
        if (type == 3 || type == 4) {
          setToolTipText(chlMode + "; " + pids.toString() + " " + sids.toString() + "Speed : " + s);
        }
        // Compares the GrmFrame model code. Because the outer test already needs slot 0, only slot
        // 0 with type 4 reaches the inner messages: low six bits all set give "Controller had
        // failed", and any other status gives "Controller is redundanted".
        if (ift5251fr == 1004) {
          if (type == 4 || type == 3) {
            if (ctlr.getControllerSlot() == 0
                && ((ctlr.getControllerSlot() == 0 && type == 4) || (ctlr.getControllerSlot() == 1 && type == 3))) {
              if ((ctlr.getPeripheralRedundantStatus() & 0x3f) == 0x3f) {
                if (ctlr.getPeripheralRedundantStatus() == 1) {
                  setToolTipText("Redudant is scanning");
                }
                else {
                  setToolTipText("Controller had failed");
                }
              }
              else {
                setToolTipText("Controller is redundanted");
              }
            }
          }
        }

        // Types 3 and 4 use r3 images. The partner position (type 4 on slot 0, type 3 on slot 1)
        // is "ok" only when the status is nonzero and its low six bits are not all set, otherwise
        // "bad"; other type 3 or 4 cells are "ok". With modeltype 2 this gives "ok-2-con-r3.gif".
        // Images are resolved relative to GrmTreeCellRenderer's class, and a new ImageIcon is
        // built on each render.
        if (type == 3 || type == 4) {
          if ((ctlr.getControllerSlot() == 0 && type == 4) || (ctlr.getControllerSlot() == 1 && type == 3)) {
            if ((ctlr.getPeripheralRedundantStatus() & 0x3f) != 0x3f && ctlr.getPeripheralRedundantStatus() != 0)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + modeltype + "-con-r3.gif")));
            else
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/bad-" + modeltype + "-con-r3.gif")));
          }
          else
            setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + modeltype + "-con-r3.gif")));
        }

        // Types 1 and 5 use r5 images, and types 2 and 6 use r4. Channel type 0 raises the number
        // in the name by one (modeltype 1 gives "ok-2-con-r5.gif"). For other channel types,
        // constructor code 1006 uses the fixed "5" variant. With status 0 all four types are ok.
        if (ctlr.getPeripheralRedundantStatus() == 0) {
          if (type == 1 || type == 5) {
            if (chltype == 0)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + (modeltype + 1) + "-con-r5.gif")));
            else if (this.ift5251fr == 1006)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-5-con-r5.gif")));
            else
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + modeltype + "-con-r5.gif")));
          }
          if (type == 2 || type == 6) {
            if (chltype == 0)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + (modeltype + 1) + "-con-r4.gif")));
            else if (this.ift5251fr == 1006)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-5-con-r4.gif")));
            else
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + modeltype + "-con-r4.gif")));
          }
        }
        else if ((ctlr.getPeripheralRedundantStatus() & 0x3f) != 0x3f && ctlr.getPeripheralRedundantStatus() != 1) {
          if (type == 1) {
            if (this.ift5251fr == 1006)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-5-con-r5.gif")));
            else
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + modeltype + "-con-r5.gif")));
          }
          if (type == 2) {
            if (this.ift5251fr == 1006)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-5-con-r4.gif")));
            else
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + modeltype + "-con-r4.gif")));
          }
          if (type == 5) {
            if (this.ift5251fr == 1006)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-5-con-r5.gif")));
            else
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + modeltype + "-con-r5.gif")));
          }
          if (type == 6) {
            if (this.ift5251fr == 1006)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-5-con-r4.gif")));
            else
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + modeltype + "-con-r4.gif")));
          }
        }
        else if (ctlr.getControllerSlot() == 0) {
          if (type == 1) {
            if (chltype == 0)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + (modeltype + 1) + "-con-r5.gif")));
            else if (this.ift5251fr == 1006)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-5-con-r5.gif")));
            else
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + modeltype + "-con-r5.gif")));
          }
          if (type == 2) {
            if (chltype == 0)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + (modeltype + 1) + "-con-r4.gif")));
            else if (this.ift5251fr == 1006)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-5-con-r4.gif")));
            else
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + modeltype + "-con-r4.gif")));
          }
          if (type == 5) {
            if (ctlr.getPeripheralRedundantStatus() == 1)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/empty-" + modeltype + "-con-r5.gif")));
            else if (chltype == 0)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/bad-" + (modeltype + 1) + "-con-r5.gif")));
            else if (this.ift5251fr == 1006)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/bad-5-con-r5.gif")));
            else
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/bad-" + modeltype + "-con-r5.gif")));
          }
          if (type == 6) {
            if (ctlr.getPeripheralRedundantStatus() == 1)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/empty-" + modeltype + "-con-r4.gif")));
            else if (chltype == 0)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/bad-" + (modeltype + 1) + "-con-r4.gif")));
            else if (this.ift5251fr == 1006)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/bad-5-con-r4.gif")));
            else
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/bad-" + modeltype + "-con-r4.gif")));
          }
        }
        else {
          if (type == 5) {
            if (chltype == 0)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + (modeltype + 1) + "-con-r5.gif")));
            else if (this.ift5251fr == 1006)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-5-con-r5.gif")));
            else
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + modeltype + "-con-r5.gif")));
          }
          if (type == 6) {
            if (chltype == 0)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + (modeltype + 1) + "-con-r4.gif")));
            else if (this.ift5251fr == 1006)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-5-con-r4.gif")));
            else
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + modeltype + "-con-r4.gif")));
          }
          if (type == 1) {
            if (ctlr.getPeripheralRedundantStatus() == 1)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/empty-" + modeltype + "-con-r5.gif")));
            else if (chltype == 0)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/bad-" + (modeltype + 1) + "-con-r5.gif")));
            else if (this.ift5251fr == 1006)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/bad-5-con-r5.gif")));
            else
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/bad-" + modeltype + "-con-r5.gif")));
          }
          if (type == 2) {
            if (ctlr.getPeripheralRedundantStatus() == 1)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/empty-" + modeltype + "-con-r4.gif")));
            else if (chltype == 0)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/bad-" + (modeltype + 1) + "-con-r4.gif")));
            else if (this.ift5251fr == 1006)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/bad-5-con-r4.gif")));
            else
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/bad-" + modeltype + "-con-r4.gif")));
          }
        }
      }
    }
    else if (value instanceof LedPanel) {
      int type = (int) 0;
      type = ((LedPanel) value).getType();
      Device ctlr = null;
      PanelView1 pv = null;
      SAFTEDevice bap = ((LedPanel) value).getBattery();
      ctlr = ((LedPanel) value).getController();
      pv = ((LedPanel) value).getPanelView1();

      // Digits are: status LED 1, host busy 2 or 0, drive busy 2 or 0, a redundancy digit unless
      // the GrmFrame code is 1005, dirty cache 1 or 0, then battery. Example: host busy, drive
      // idle, config load's low three bits not all set, status low six bits all set, clean cache
      // and no battery give "120100", so "state120100.gif". Code 1005 yields five digits.
      String iconstr = "1"; // STATUS LED initial color ; ON
      if (pv.isHostBusy() == false) iconstr += "0";
      else
        iconstr += "2";
      if (pv.isDriveBusy() == false) iconstr += "0";
      else
        iconstr += "2";

      if (ift5251fr != 1005) {
        if ((ctlr.getRedundantCfgLoad() & 7) == 7) {
          iconstr += "0";
        }
        else if ((ctlr.getPeripheralRedundantStatus() & 0x3f) == 0x3f) {
          iconstr += "1";
        }
        else
          iconstr += "0";
      }
      if (pv.getDirtyCacheBlock() == 0x0) iconstr += "0";
      else
        iconstr += "1";

      String sts = "";
      // Status 255 is unknown (digit 1). Otherwise bits are tested in order: 0x80 not present (1),
      // 0x40 backup disabled (0), 0x01 malfunction (1). Only when none is set does bit 0x02 give
      // digit 2 or 0, and bits 0x0c add the charge level. Status 0x06 yields "Battery charging
      // ON(Battery not fully charged)" and digit 2.
      if (bap != null) {
        int s = bap.getStatus();
        switch (s) {
          case 255:
            sts += "Battery unknown status";
            iconstr += "1";
            break;
          default:
            if ((s & 0x80) == 0x80) {
              sts += "Battery is not present";
              iconstr += "1";
            }
            else if ((s & 0x40) == 0x40) {
              sts += "Battery-backup is disabled";
              iconstr += "0";
            }
            else if ((s & 0x01) == 1) {
              sts += "Battery malfunctioning";
              iconstr += "1";
            }
            else {
              switch (s & 0x02) {
                case 0x00:
                  sts += "Battery charging OFF";
                  iconstr += "0";
                  break;
                case 0x02:
                  sts += "Battery charging ON";
                  iconstr += "2";
                  break;
              }
              switch (s & 0x0c) {
                case 0x00:
                  sts += "(Battery fully charged)";
                  break;
                case 0x04:
                  sts += "(Battery not fully charged)";
                  break;
                case 0x08:
                  sts += "(Battery charge critical low)";
                  break;
                case 0x0c:
                  sts += "(Battery completely drained)";
                  break;
              }
            }
            break;
        }
      }
      else {
        // A missing battery still adds a 0, so the name keeps its digit count.
        iconstr += "0";
      }

      // Same split as for channels. The half matching the slot (type 1 on slot 0, type 2 on other
      // slots) gets the LED image and the controller summary plus battery text. With a nonzero
      // status, the other half gets "state100000.gif" and "Controller is redundanted".
      ImageIcon icon = null;
      if ((ctlr.getPeripheralRedundantStatus() & 0x3f) != 0x3f && ctlr.getPeripheralRedundantStatus() != 1) {
        if (ctlr.getPeripheralRedundantStatus() != 0) {
          if ((ctlr.getControllerSlot() == 0 && type == 1) || (ctlr.getControllerSlot() != 0 && type == 2)) {
            icon = new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/state" + iconstr + ".gif"));
            setToolTipText(controllerinfo(ctlr) + sts);
          }
          if ((ctlr.getControllerSlot() != 0 && type == 1) || (ctlr.getControllerSlot() == 0 && type == 2)) {
            icon = new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/state100000.gif"));
            setToolTipText("Controller is redundanted");
          }
        }
        else if ((ctlr.getControllerSlot() == 0 && type == 1) || (ctlr.getControllerSlot() != 0 && type == 2)) {
          icon = new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/state" + iconstr + ".gif"));
          setToolTipText(controllerinfo(ctlr) + sts);
        }
      }
      else {
        // With low six bits all set or status 1, the other half shows an r2 image: "empty" while
        // scanning, "bad" otherwise, using the fixed "4" variant for constructor code 1005. The
        // matching half still gets the LED image below.
        if ((ctlr.getControllerSlot() != 0 && type == 1) || (ctlr.getControllerSlot() == 0 && type == 2)) {
          if (ctlr.getPeripheralRedundantStatus() == 1) {
            setToolTipText("Redudant is scanning");
            if (this.ift5251fr == 1005) { // 4U
              icon = new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/empty-4-con-r2.gif"));
            }
            else {
              icon = new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/empty-" + modeltype + "-con-r2.gif"));
            }
            setIcon(icon);
          }
          else {
            setToolTipText("Controller had failed");
            if (this.ift5251fr == 1005) { // 4U
              icon = new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/bad-4-con-r2.gif"));
            }
            else {
              icon = new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/bad-" + modeltype + "-con-r2.gif"));
            }
          }
        }
        if ((ctlr.getControllerSlot() == 0 && type == 1) || (ctlr.getControllerSlot() != 0 && type == 2)) {
          icon = new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/state" + iconstr + ".gif"));
          setToolTipText(controllerinfo(ctlr) + sts);
        }
      }
      // Registering the label as observer routes image notifications to imageUpdate. If no branch
      // chose an image, icon is null and setIcon removes the previous one, while the tooltip keeps
      // its earlier text.
      if (icon != null) icon.setImageObserver(this);
      setIcon(icon);
    }
    else if (value instanceof LanPanel) {
      int type = (int) 0;
      type = ((LanPanel) value).getType();
      Device ctlr = null;
      ctlr = ((LanPanel) value).getController();
      cfgChannel cfgchl = null;
      // Four-byte arrays, so the formatting below can index 0 to 3 even when neither address
      // length is positive.
      byte[] addr = new byte[4];
      byte[] mask = new byte[4];
      byte[] gatewayip = new byte[4];
      String ipaddr = "";
      String netmask = "";
      String gateway = "";
      cfgchl = ((LanPanel) value).getNetworkChannel();
      if (cfgchl != null) {
        // The configured address is used when its length is positive; otherwise the assigned one
        // is used.
        if (cfgchl.getIpAddrLen() > 0) {
          addr = cfgchl.getIp();
          mask = cfgchl.getMask();
          gatewayip = cfgchl.getGateway();
        }
        else if (cfgchl.getAssIpAddrLen() > 0) {
          addr = cfgchl.getAssIp();
          mask = cfgchl.getAssMask();
          gatewayip = cfgchl.getAssGateway();
        }
        cfgchl.getSupportedIpMechanisms();
        // More than one mechanism gives "Multiple dynamic IP". A single one is named by its code:
        // 1 DHCP, 2 BOOTP, 3 RARP, anything else DHCP. With none, a dynamic mechanism of -1 gives
        // "NONE_IP", and any other value gives "STATIC".
        int mechLen = cfgchl.getIpMechLen();
        int dynamicIpMech = cfgchl.getDynamicIpMech();
        String iptype = "STATIC";
        if (mechLen > 0) {
          byte[] mechList = cfgchl.getIpMechList();
          if (mechLen > 1) iptype = "Multiple dynamic IP";
          else if (mechLen == 1) {
            if (mechList[0] == 1) {
              iptype = "DHCP";
            }
            else if (mechList[0] == 2) {
              iptype = "BOOTP";
            }
            else if (mechList[0] == 3) {
              iptype = "RARP";
            }
            else {
              iptype = "DHCP";
            }
          }
        }
        else if (dynamicIpMech == -1) iptype = "NONE_IP";
        else
          iptype = "STATIC";
        // For NONE_IP the three address strings stay empty. Each byte is masked with 0xFF so
        // values above 127 print unsigned, e.g. byte -64 prints as 192.
        if (!iptype.equals("NONE_IP")) {
          ipaddr = ((int) (addr[0] & 0x000000FF)) + "." + ((int) (addr[1] & 0x000000FF)) + "."
              + ((int) (addr[2] & 0x000000FF)) + "." + ((int) (addr[3] & 0x000000FF));
          netmask = ((int) (mask[0] & 0x000000FF)) + "." + ((int) (mask[1] & 0x000000FF)) + "."
              + ((int) (mask[2] & 0x000000FF)) + "." + ((int) (mask[3] & 0x000000FF));
          gateway = ((int) (gatewayip[0] & 0x000000FF)) + "." + ((int) (gatewayip[1] & 0x000000FF)) + "."
              + ((int) (gatewayip[2] & 0x000000FF)) + "." + ((int) (gatewayip[3] & 0x000000FF));
        }
        // If the low six bits are not all set and the status is not 1: status 0 shows addresses on
        // both halves, while a nonzero status shows them on the matching half (type 1 on slot 0,
        // type 2 elsewhere) and "Controller is redundanted" on the other. Otherwise the matching
        // half shows addresses, and the other half shows scanning for status 1 or failed.
        if ((ctlr.getPeripheralRedundantStatus() & 0x3f) != 0x3f && ctlr.getPeripheralRedundantStatus() != 1) {
          if (ctlr.getPeripheralRedundantStatus() != 0) {
            if (ctlr.getControllerSlot() == 0 && type == 1 || ctlr.getControllerSlot() != 0 && type == 2)
              setToolTipText("IP: " + ipaddr + "; " + "Mask: " + netmask + "; " + "Gateway: " + gateway + "; "
                  + "IPType: " + iptype);
            else
              setToolTipText("Controller is redundanted");
          }
          else {
            setToolTipText("IP: " + ipaddr + "; " + "Mask: " + netmask + "; " + "Gateway: " + gateway + "; "
                + "IPType: " + iptype);
          }
        }
        else if (ctlr.getControllerSlot() == 0 && type == 1 || ctlr.getControllerSlot() != 0 && type == 2) {
          setToolTipText("IP: " + ipaddr + "; " + "Mask: " + netmask + "; " + "Gateway: " + gateway + "; " + "IPType: "
              + iptype);
        }
        else if (ctlr.getPeripheralRedundantStatus() == 1) {
          setToolTipText("Redudant is scanning");
        }
        else {
          setToolTipText("Controller had failed");
        }

        // Icons follow the tooltip split: ok where addresses show, empty for redundanted or
        // scanning, bad for failed.
        if ((ctlr.getPeripheralRedundantStatus() & 0x3f) != 0x3f && ctlr.getPeripheralRedundantStatus() != 1) {
          if (ctlr.getPeripheralRedundantStatus() != 0) {
            if (ctlr.getControllerSlot() == 0 && type == 1 || ctlr.getControllerSlot() != 0 && type == 2)
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + modeltype + "-con-r1.gif")));
            else
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/empty-" + modeltype + "-con-r1.gif")));
          }
          else {
            setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + modeltype + "-con-r1.gif")));
          }
        }
        else if (ctlr.getControllerSlot() == 0 && type == 1 || ctlr.getControllerSlot() != 0 && type == 2) {
          setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + modeltype + "-con-r1.gif")));
        }
        else if (ctlr.getPeripheralRedundantStatus() == 1) {
          setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/empty-" + modeltype + "-con-r1.gif")));
        }
        else {
          setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/bad-" + modeltype + "-con-r1.gif")));
        }
      }
      else {
        // Without a network channel, status 1 shows scanning and returns at once. Otherwise bits
        // 0x30 both set mean failed, and anything else means redundanted.
        if (ctlr.getPeripheralRedundantStatus() == 1) {
          setToolTipText("Redudant is scanning");
          setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/empty-" + modeltype + "-con-r1.gif")));
          return;
        }
        if ((ctlr.getPeripheralRedundantStatus() & 0x30) == 0x30) {
          setToolTipText("Controller had failed");
          setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/bad-" + modeltype + "-con-r1.gif")));
        }
        else {
          setToolTipText("Controller is redundanted");
          setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/ok-" + modeltype + "-con-r1.gif")));
        }
      }
    }
    else if (value instanceof PowerSupplyPanel) {
      // Power supplies: type 1 uses left-hand images and any other type right-hand ones. A missing
      // device shows "not present" and returns.
      int type = (int) 0;
      type = ((PowerSupplyPanel) value).getType();
      SAFTEDevice sdev = null;
      sdev = ((PowerSupplyPanel) value).getSafteDevice();
      if (sdev == null) {
        setToolTipText("Power supply is not present");
        if (type == 1) {
          setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/power-left-no.gif")));

        }
        else {
          setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/power-right-no.gif")));
        }
        return;
      }
      // Status 255 is unknown and drawn as failed. Otherwise 0x80 not present, 0x40 off and 0x01
      // malfunction are tested in that order, and with none set the supply is normal. The shown
      // index is the device index minus one, so index 1 reads "Power Supply 0: ".
      int s = sdev.getStatus();
      String sts = "Power Supply " + (sdev.getDeviceIndex() - 1) + ": ";
      switch (s) {
        case 255:
          sts += "unknown status";
          if (type == 1) {
            setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/power-left-fail.gif")));

          }
          else {
            setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/power-right-fail.gif")));
          }
          setToolTipText(sts);
          break;
        default:
          if ((s & 0x80) == 0x80) {
            sts += "Power supply is not present";
            if (type == 1) {
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/power-left-no.gif")));

            }
            else {
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/power-right-no.gif")));
            }
            setToolTipText(sts);
          }
          else if ((s & 0x40) == 0x40) {
            sts += "Power supply is OFF";
            if (type == 1) {
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/power-left-fail.gif")));

            }
            else {
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/power-right-fail.gif")));
            }
            setToolTipText(sts);
          }
          else if ((s & 0x01) == 1) {
            sts += "Power supply malfunctioning";
            if (type == 1) {
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/power-left-fail.gif")));

            }
            else {
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/power-right-fail.gif")));
            }
            setToolTipText(sts);
          }
          else {
            sts += "Power supply functioning normally";
            if (type == 1) {
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/power-left-ok.gif")));

            }
            else {
              setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/power-right-ok.gif")));
            }
            setToolTipText(sts);
          }
          break;
      }
    }
    else if (value instanceof CoolingFanPanel) {
      // Fans use a single set of images and test status bits in the same order as power supplies.
      SAFTEDevice sdev = null;
      sdev = ((CoolingFanPanel) value).getSafteDevice();
      if (sdev == null) {
        setToolTipText("Fan is not present");
        setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/fan-no.gif")));
        return;
      }
      float rpm = sdev.getValue();
      int s = sdev.getStatus();
      int idx = sdev.getDeviceIndex() - 1;
      String sts = "Fan " + idx + ": ";
      // Masking with 0xff lets 255 match even when the status carries higher bits. A positive
      // speed is appended: device index 1 at 2400 gives "Fan 0: Fan functioning normally (2400.0
      // rpm)", since the float prints with a decimal. Zero or less gives the plain text.
      switch (s & 0xff) {
        case 255:
          sts += "unknown status";
          setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/fan-fail.gif")));
          setToolTipText(sts);
          break;
        default:
          if ((s & 0x80) == 0x80) {
            sts += "Fan is not present";
            setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/fan-no.gif")));
            setToolTipText(sts);
          }
          else if ((s & 0x40) == 0x40) {
            sts += "Fan is OFF";
            setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/fan-fail.gif")));
            setToolTipText(sts);
          }
          else if ((s & 0x01) == 1) {
            sts += "Fan malfunctioning";
            setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/fan-fail.gif")));
            setToolTipText(sts);
          }
          else {
            if (rpm > 0) sts += "Fan functioning normally (" + rpm + " rpm)";
            else
              sts += "Fan functioning normally";
            setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/fan-ok.gif")));
            setToolTipText(sts);
          }
          break;
      }
    }
    else if (value instanceof DummyControllerPanel) {
      // The panel's type becomes the image's r number, and row 0 uses the "empty-s-" variant. Type
      // 3 with modeltype 1 gives "empty-s-1-con-r3.gif" in row 0 and "empty-1-con-r3.gif"
      // elsewhere.
      if (row == 0) {
        setToolTipText("This is dummy panel");
        setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/empty-s-" + modeltype + "-con-r"
            + Integer.toString(((DummyControllerPanel) value).getType()) + ".gif")));
      }
      else {
        setToolTipText("This is dummy controller panel");
        setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("6800/empty-" + modeltype + "-con-r"
            + Integer.toString(((DummyControllerPanel) value).getType()) + ".gif")));
      }

    }
    else if (value instanceof DummyLeftPanel) {
      // Dummy left and right panels show fixed images that depend on neither model nor state.
      setToolTipText("This is dummy left panel");
      setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/empty-left.gif")));
    }
    else if (value instanceof DummyRightPanel) {
      setToolTipText("This is dummy right panel");
      setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("5800/empty-right.gif")));
    }
  }

  /**
   * After a look-and-feel change, the overridden setters clear the explicit colours, so cells use
   * the table's colours again.
   */
  public void updateUI() {
    super.updateUI();
    setForeground(null);
    setBackground(null);
  }

  /**
   * Adds the javax.swing.plaf.UIResource marker, which Swing uses to tell values installed by the
   * look and feel from those set by the application.
   */
  public static class UIResource extends PanelCellRenderer implements javax.swing.plaf.UIResource {
  }
}
