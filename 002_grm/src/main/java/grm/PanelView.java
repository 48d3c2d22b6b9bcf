/*
 * Builds an internal frame that draws a storage controller enclosure as a one-row front table and
 * a one-row rear table. Their cells hold panel components for the controller, fibre channels,
 * LEDs, LAN ports, batteries, power supplies and fans, and the frame also holds up to eight JBOD
 * enclosure views. Construction fills the panel arrays from the controller's channel lists and
 * SAFTE logical units, lays out the frame, and places each panel in a fixed-width table column.
 * Three worker threads then share this object: one samples I/O counters and dirty cache every 6 s,
 * one repaints and rotates between controller and JBOD views, and one refreshes device status
 * every 5 s. All three stop when the static ancestorRemoved flag is set on close.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.layout.BoxLayout2;
import com.quadefen.raidclass.ReadWriteStatistic;
import com.quadefen.raidclass.SAFTEDevice;
import com.quadefen.raidclass.SAFTELogicalUnit;
import com.quadefen.raidclass.SAFTESESManagementDevice;
import com.quadefen.raidclass.extSpec.cfgChannel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PanelView extends JInternalFrame implements Runnable
{

  /**
   * Builds all panels and the layout through jbInit, collects JBOD enclosures, then restarts the
   * worker threads. The thread fields and stop flag are static, so a thread left over from an
   * earlier PanelView is visible here. Setting ancestorRemoved makes its loop exit, and pvThread
   * alone is polled every 100 ms until it dies, which can take up to its 6 s sleep.
   */
  public PanelView(GrmFrame parent)
  {
    gf = parent;

    try
    {
      jbInit();
      // Runs after the layout is built and before any thread starts, because every worker loop
      // reads jbodsno and the jbods array.
      initJBodView();

      // Stop any running update threads before starting new ones
      ancestorRemoved = true;
      while ((pvThread != null) && (pvThread.isAlive()))
      {
        try
        {
          Thread.sleep(100);
        }
        catch (Exception err)
        {
          err.printStackTrace();
        }
      }
      // Cleared before the new threads start; if it stayed true, each new loop would exit after
      // its first pass.
      ancestorRemoved = false;

      // All three threads run this same Runnable, and run tells them apart by comparing the
      // current thread with these static fields. The fields must therefore be assigned before
      // start is called.
      pvThread = new Thread(this);
      pvThread2 = new Thread(this);
      pvThread3 = new Thread(this);

      pvThread.start();
      pvThread2.start();
      pvThread3.start();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Creates every panel shown in the two tables. Missing hardware gets a panel built on a bare
   * Object placeholder, so each array ends fully populated and no table cell is left null. The
   * controller slot decides ordering: on a slot other than 0, LAN panels, and fan panels in
   * non-redundant mode, fill from the high index downward.
   */
  public void initAllPanel()
  {
    int no = 0;
    Vector chlVect;

    // Controller Panel
	ctp = new ControllerPanel(gf.ctlr);

    // Fibre Channel Panel
    no = 0;
    chlVect = gf.ctlr.getFibreChannelList();
    // Takes at most six fibre channels. The loop stops at 6 or at the end of the list, and any
    // further entries are not shown.
    for (Enumeration e = chlVect.elements() ; e.hasMoreElements() && (no < 6) ; no++)
	  chp[no] = new ChannelPanel(e.nextElement(), gf.ctlr);
    // Pads the unused channel columns; for example, two fibre channels leave chp[2] through chp[5]
    // as placeholders.
    if ( no < 6)
    {
        while (no < 6) { chp[no] = new ChannelPanel(new Object(), gf.ctlr); no++; }
    }

    // LED Panel
	lep = new LedPanel(this, gf.ctlr);

    // Network Panel
    if (gf.ctlr.getControllerSlot() == 0)
    {
      no = 0;
      chlVect = gf.ctlr.getNetworkChannelList();
      for (Enumeration e = chlVect.elements() ; e.hasMoreElements() && (no < 2) ; no++)
            lap[no] = new LanPanel(e.nextElement(), gf.ctlr);
      if ( no < 2)
      {
          while (no < 2) { lap[no] = new LanPanel(new Object(), gf.ctlr); no++; }
      }
    }
    else
    {
      // On the other slot the channels fill lap[1] first and then lap[0], so the first network
      // channel lands in the higher LAN column. With only one channel, lap[0] becomes the
      // placeholder.
      no = 1;
      chlVect = gf.ctlr.getNetworkChannelList();
      for (Enumeration e = chlVect.elements() ; e.hasMoreElements() && (no >= 0) ; no--)
            lap[no] = new LanPanel(e.nextElement(), gf.ctlr);
      if ( no >= 0)
      {
          while (no >= 0) { lap[no] = new LanPanel(new Object(), gf.ctlr); no--; }
      }
    }

    // May be null. Each hardware section below checks for null before scanning.
    SAFTELogicalUnit[] lu = gf.ctlr.getSafteLogicalUnit();
    SAFTEDevice[] sdev;

    // PowerSupply and CoolingFan Panel
    if (gf.ctlr.getPeripheralRedundantStatus() != 0) 
    {
      // Redundant status uses the forward mapping. The first logical unit with type code 3
      // supplies devices with code 1 to psp (at most 2) and code 2 to cfp (at most 4), in list
      // order.
      no = 0;
      int no1= 0;
      if (lu != null)
      {
        int i;
        for (i = 0; i < Array.getLength(lu); i++)
        {
          if (lu[i].getTypeCode() == 3)
          {
            sdev = lu[i].getDevices();
            for (int j = 0; j < Array.getLength(sdev); j++)
            {
              // Devices beyond two power supplies or four fans are skipped because of the index
              // limits.
              if (sdev[j].getDeviceTypeCode() == 1)
              {
                if (no < 2) psp[no++] = new PowerSupplyPanel(sdev[j], gf.ctlr);
              }
              else if (sdev[j].getDeviceTypeCode() == 2)
              {
                if (no1 < 4) cfp[no1++] = new CoolingFanPanel(sdev[j], gf.ctlr, 0);
              }
            }
            if ( no < 2)
            {
                while (no < 2) { psp[no] = new PowerSupplyPanel(new Object(), gf.ctlr); no++; }
            }
            if (no1 < 4)
            {
                while (no1 < 4) { cfp[no1] = new CoolingFanPanel(new Object(), gf.ctlr, 0); no1++; }
            }
            // Only the first type 3 unit is used. The break also leaves i below the array length,
            // which is how the check after the loop knows a unit was found.
            break;
          }
        }
        // Reached only when no type 3 unit exists, so both arrays still need all their
        // placeholders.
        if (i == Array.getLength(lu))
        {
          if ( no < 2)
          {
              while ( no < 2) { psp[no] = new PowerSupplyPanel(new Object(), gf.ctlr); no++; }
          }
          if (no1 < 4)
          {
              while (no1 < 4) { cfp[no1] = new CoolingFanPanel(new Object(), gf.ctlr, 0); no1++; }
          }
        }
      }
      else
      {
        if ( no < 2)
        {
            while ( no < 2) { psp[no] = new PowerSupplyPanel(new Object(), gf.ctlr); no++; }
        }
        if (no1 < 4)
        {
            while (no1 < 4) { cfp[no1] = new CoolingFanPanel(new Object(), gf.ctlr, 0); no1++; }
        }
      }
    }
    else
    {
      // Non-redundant status: slot 0 repeats the forward mapping above, while the other slot fills
      // fans in reverse.
      if (gf.ctlr.getControllerSlot() == 0)
      {
        no = 0;
        int no1= 0;
        if (lu != null)
        {
          int i;
          for (i = 0; i < Array.getLength(lu); i++)
          {
            if (lu[i].getTypeCode() == 3)
            {
              sdev = lu[i].getDevices();
              for (int j = 0; j < Array.getLength(sdev); j++)
              {
                if (sdev[j].getDeviceTypeCode() == 1)
                {
                  if (no < 2) psp[no++] = new PowerSupplyPanel(sdev[j], gf.ctlr);
                }
                else if (sdev[j].getDeviceTypeCode() == 2)
                {
                  if (no1 < 4) cfp[no1++] = new CoolingFanPanel(sdev[j], gf.ctlr, 0);
                }
              }
              if ( no < 2)
              {
                  while (no < 2) { psp[no] = new PowerSupplyPanel(new Object(), gf.ctlr); no++; }
              }
              if (no1 < 4)
              {
                  while (no1 < 4) { cfp[no1] = new CoolingFanPanel(new Object(), gf.ctlr, 0); no1++; }
              }
              break;
            }
          }
          if (i == Array.getLength(lu))
          {
            if ( no < 2)
            {
                while ( no < 2) { psp[no] = new PowerSupplyPanel(new Object(), gf.ctlr); no++; }
            }
            if (no1 < 4)
            {
                while (no1 < 4) { cfp[no1] = new CoolingFanPanel(new Object(), gf.ctlr, 0); no1++; }
            }
          }
        }
        else
        {
          if ( no < 2)
          {
              while ( no < 2) { psp[no] = new PowerSupplyPanel(new Object(), gf.ctlr); no++; }
          }
          if (no1 < 4)
          {
              while (no1 < 4) { cfp[no1] = new CoolingFanPanel(new Object(), gf.ctlr, 0); no1++; }
          }
        }
      }
      else
      {
        no = 0;
        // Fans fill from cfp[3] downward here, and no1 ends at -1 when four fans were placed.
        int no1= 3;
        if (lu != null)
        {
          int i;
          for (i = 0; i < Array.getLength(lu); i++)
          {
            if (lu[i].getTypeCode() == 3)
            {
              sdev = lu[i].getDevices();
              for (int j = 0; j < Array.getLength(sdev); j++)
              {
                if (sdev[j].getDeviceTypeCode() == 1)
                {
                  if (no < 2) psp[no++] = new PowerSupplyPanel(sdev[j], gf.ctlr);
                }
                else if (sdev[j].getDeviceTypeCode() == 2)
                {
                  if (no1 >= 0) cfp[no1--] = new CoolingFanPanel(sdev[j], gf.ctlr, 0);
                }
              }

              if ( no < 2)
              {
                  while (no < 2) { psp[no] = new PowerSupplyPanel(new Object(), gf.ctlr); no++; }
              }
              if (no1 >= 0)
              {
                  while (no1 >= 0) { cfp[no1] = new CoolingFanPanel(new Object(), gf.ctlr, 0); no1--; }
              }

	            // After reverse filling, the two highest entries are swapped, and only when a type
	            // 3 unit was found. With fans A, B, C, D, filling gives cfp = D, C, B, A and the
	            // swap gives D, C, A, B. Rear columns 3 to 6 then show B, A, C, D, whereas slot 0
	            // shows D, C, B, A.
	            CoolingFanPanel cfps = cfp[3];
              cfp[3] = cfp[2];
              cfp[2] = cfps;
              break;
            }
          }
          if (i == Array.getLength(lu))
          {
            if ( no < 2)
            {
                while ( no < 2) { psp[no] = new PowerSupplyPanel(new Object(), gf.ctlr); no++; }
            }
            if (no1 >= 0)
            {
                while (no1 >= 0) { cfp[no1] = new CoolingFanPanel(new Object(), gf.ctlr, 0); no1--; }
            }
          }
        }
        else
        {
          if ( no < 2)
          {
              while ( no < 2) { psp[no] = new PowerSupplyPanel(new Object(), gf.ctlr); no++; }
          }
          if (no1 >= 0)
          {
              while (no1 >= 0) { cfp[no1] = new CoolingFanPanel(new Object(), gf.ctlr, 0); no1--; }
          }
        }
      }
    }

    // Replaced with an empty array so the battery scans below run zero iterations instead of
    // failing on null.
    if (lu == null) lu = new SAFTELogicalUnit[0];
    // Battery Panel
    if (gf.ctlr.getControllerSlot() == 0)
    {
        int i;
        Object obj;

      // Slot 0 puts its battery in bap[0] and leaves bap[1] as a placeholder. The battery is the
      // first device with code 11 in the first logical unit with type code 2. Each index
      // expression also assigns no as a side effect.
      for (i = 0; i < Array.getLength(lu); i++)
      {
        if (lu[i].getTypeCode() == 2)
        {
          sdev = lu[i].getDevices();
          int j;
          for (j = 0; j < Array.getLength(sdev); j++)
          {
            if (sdev[j].getDeviceTypeCode() == 11)
            {
              bap[no = 0] = new BatteryPanel(sdev[j], gf.ctlr);
              break;
            }
          }
          // The device loop ran to the end without finding code 11, so the battery column gets a
          // placeholder.
          if (j == Array.getLength(sdev))
          {
            obj = new Object();
            bap[no = 0] = new BatteryPanel(obj, gf.ctlr);
          }
          break;
        }
      }
      // No type 2 unit exists at all.
      if (i == Array.getLength(lu))
      {
        obj = new Object();
        bap[no = 0] = new BatteryPanel(obj, gf.ctlr);
      }
      obj = new Object();
      bap[no = 1] = new BatteryPanel(obj, gf.ctlr);
    }
    else
    {
        int i;
        Object obj;

      // On the other slot the layout is mirrored: bap[0] is a placeholder and a found battery goes
      // to bap[1].
      obj = new Object();
      bap[no = 0] = new BatteryPanel(obj, gf.ctlr);

      for (i = 0; i < Array.getLength(lu); i++)
      {
        if (lu[i].getTypeCode() == 2)
        {
          sdev = lu[i].getDevices();
          int j;
          for (j = 0; j < Array.getLength(sdev); j++)
          {
            if (sdev[j].getDeviceTypeCode() == 11)
            {
              bap[no = 1] = new BatteryPanel(sdev[j], gf.ctlr);
              break;
            }
          }
          if (j == Array.getLength(sdev))
          {
            obj = new Object();
            bap[no = 1] = new BatteryPanel(obj, gf.ctlr);
          }
          break;
        }
      }
      if (i == Array.getLength(lu))
      {
        obj = new Object();
        bap[no = 1] = new BatteryPanel(obj, gf.ctlr);
      }
    }
  }

  /**
   * Fixes each front column width by setting preferred, minimum and maximum to the same value. It
   * stores the panel object as the cell value in row 0 and gives the column a PanelCellRenderer.
   * Columns: 0 controller (138 px), 1-6 fibre channels (49), 7 LEDs (49), 8-9 LAN (53), 10-11
   * batteries (68), 723 px in total. Needs the 12-column model and the filled panel arrays.
   */
  public void initColWidth()
  {
    TableColumn tc;
    tcm = (DefaultTableColumnModel) frontTable.getColumnModel();
    tcm.getColumnCount();
    tc = tcm.getColumn(0);
    tc.setPreferredWidth(138);
    tc.setMaxWidth(138);
    tc.setMinWidth(138);
    frontTable.setValueAt(ctp,0,0);
    tc.setCellRenderer(new PanelCellRenderer());
    // Column i shows chp[i-1], so column 1 holds the first fibre channel.
    for (int i = 1; i < 7; i++)
    {
      tc = tcm.getColumn(i);
      tc.setPreferredWidth(49);
      tc.setMaxWidth(49);
      tc.setMinWidth(49);
      frontTable.setValueAt(chp[i-1],0,i);
      tc.setCellRenderer(new PanelCellRenderer());
    }
      tc = tcm.getColumn(7);
      tc.setPreferredWidth(49);
      tc.setMaxWidth(49);
      tc.setMinWidth(49);
      frontTable.setValueAt(lep,0,7);
      tc.setCellRenderer(new PanelCellRenderer());
    for (int i = 8; i < 10; i++)
    {
      tc = tcm.getColumn(i);
      tc.setPreferredWidth(53);
      tc.setMaxWidth(53);
      tc.setMinWidth(53);
      frontTable.setValueAt(lap[i-8],0,i);
      tc.setCellRenderer(new PanelCellRenderer());
    }
    for (int i = 10; i < 12; i++)
    {
      tc = tcm.getColumn(i);
      tc.setPreferredWidth(68);
      tc.setMaxWidth(68);
      tc.setMinWidth(68);
      frontTable.setValueAt(bap[i-10],0,i);
      tc.setCellRenderer(new PanelCellRenderer());
    }
  }

  /**
   * Rear columns: 0 left spacer (37 px), 1-2 power supplies (143), 3-6 fans (97), 7 right spacer
   * (15), 726 px in total. Widths are fixed the same way as on the front table.
   */
  public void initColWidth1()
  {
    TableColumn tc = new TableColumn();
    tcm = (DefaultTableColumnModel) rearTable.getColumnModel();
    tcm.getColumnCount();
    tc = tcm.getColumn(0);
    tc.setPreferredWidth(37);
    tc.setMaxWidth(37);
    tc.setMinWidth(37);
    rearTable.setValueAt(dlp, 0, 0);
    tc.setCellRenderer(new PanelCellRenderer());

    // power supplies are shown in reverse order
    int i = 1, j = 1;
    while (i < 3)
    {
      tc = tcm.getColumn(i);
      tc.setPreferredWidth(143);
      tc.setMaxWidth(143);
      tc.setMinWidth(143);
      // i rises while j falls, so column 1 shows psp[1] and column 2 shows psp[0].
      rearTable.setValueAt(psp[j], 0, i);
      tc.setCellRenderer(new PanelCellRenderer());
      i++; j--;
    }
    // cooling fans are shown in reverse order
    i = 3; j = 3;
    while (i < 7)
    {
      tc = tcm.getColumn(i);
      tc.setPreferredWidth(97);
      tc.setMaxWidth(97);
      tc.setMinWidth(97);
      // Column 3 gets cfp[3] and column 6 gets cfp[0].
      rearTable.setValueAt(cfp[j], 0, i);
      tc.setCellRenderer(new PanelCellRenderer());
      i++; j--;
    }
      tc = tcm.getColumn(7);
      tc.setPreferredWidth(15);
      tc.setMaxWidth(15);
      tc.setMinWidth(15);
      rearTable.setValueAt(drp, 0, 7);
      tc.setCellRenderer(new PanelCellRenderer());
  }

  /**
   * The model must be set before the width setup, because initColWidth reads columns from the
   * table's column model and writes into row 0. Turning auto-resize off keeps the fixed widths,
   * and zero intercell spacing lets neighbouring panels touch.
   */
  void initFrontTable()
  {
    frontTable.setModel(new PanelTableModel(this, 1,12));
    frontTable.setRowSelectionAllowed(false);
    frontTable.setColumnSelectionAllowed(false);
    frontTable.setCellSelectionEnabled(false);
    frontTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    frontTable.setIntercellSpacing(new Dimension(0, 0));
    initColWidth();
    initRowHeight();
  }

  /**
   * Rebuilds the JBOD list from scratch. Each logical unit with type code 4 becomes a
   * PanelViewJBod tied to the front-view panel, up to the eight slots of jbods, and further units
   * are skipped. The caption appends the SES channel and device IDs. With no logical units,
   * jbodsno stays 0 and only the controller view is ever shown.
   */
  public void initJBodView()
  {
    jbodsno = 0;
    SAFTELogicalUnit[] lu = gf.ctlr.getSafteLogicalUnit();
    if (lu == null) return;
    for (int j = 0; j < Array.getLength(lu); j++)
    {
        if (lu[j].getTypeCode() == 4 && jbodsno < jbods.length)
        {
          SAFTESESManagementDevice smd = (SAFTESESManagementDevice) lu[j];
          jbods[jbodsno] = new PanelViewJBod(gf,bevelPanel2,lu[j]);
          jbods[jbodsno].addcaption(", SES (CHL " +
                                    smd.getChannelId() + ", ID " +
                                    smd.getDeviceId() + ")");
          jbodsno++;
        }
    } 
  }

  /**
   * Sets fixed icons for the indicator legend, loaded as resources relative to
   * GrmTreeCellRenderer. None of the update loops here change them.
   */
  private void initLedButton()
  {
    ownerLed.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/ledGreen.gif")));
    readyLed.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/ledGreen.gif")));
    partnerLed.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/ledYellow.gif")));
    dirtyLed.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/ledYellow.gif")));
    driveLed.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/ledGreen.gif")));
    hostLed.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/ledGreen.gif")));
  }

  void initRearTable()
  {
    rearTable.setModel(new PanelTableModel(this, 1,8));
    rearTable.setRowSelectionAllowed(false);
    rearTable.setColumnSelectionAllowed(false);
    rearTable.setCellSelectionEnabled(false);
    rearTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    rearTable.setIntercellSpacing(new Dimension(0, 0));
    initColWidth1();
    initRowHeight1();
  }

  private void initRowHeight()
  {
    frontTable.setRowHeight(74);
  }


  private void initRowHeight1()
  {
    rearTable.setRowHeight(74);
  }

  /**
   * Returns the flag that pvThread last set in updateDriveIOStatus, so the value can be up to
   * about 6 s old.
   */
  boolean isDriveBusy()
  {
    return drvBusy;
  }

  boolean isHostBusy()
  {
    return hostBusy;
  }

  /**
   * True when any StatisticsRw or StatisticsCache frame is open on the desktop. The sampling and
   * run use it so that an open statistics window keeps controller statistics collection on.
   */
  private boolean isStatisticsReady()
  {
    JInternalFrame[] jf = gf.desktop.getAllFrames();
    int i;
    for (i = 0; i < Array.getLength(jf); i++)
      if (jf[i] != null)
      {
	if ((jf[i] instanceof StatisticsRw) || (jf[i] instanceof StatisticsCache))
	  return true;
      }
    return false;
  }

  /**
   * initAllPanel runs first because initFrontTable and initRearTable place those panels into table
   * cells. The component tree is: content pane, then scroll pane, then white bevelPanel1 with
   * jPanel11 and jPanel12 as 30 px side margins and jPanel9 in the centre. jPanel9 stacks
   * bevelPanel2 (front caption, frontTable, LED legend) above bevelPanel3 (rear caption,
   * rearTable).
   */
  public void jbInit() throws Exception
  {
    initAllPanel();
    setClosable(true);
    setIconifiable(true);
    setMaximizable(true);
    setResizable(true);
    setFrameIcon(new ImageIcon(RaidView.class.getResource("gif/panelView.gif")));
    setTitle("Panel View");
    this.getContentPane().setLayout( borderLayout1 );
    this.setSize(200, 300);
    this.setVisible(true);
    this.addInternalFrameListener(new PanelViewClosure(this));
    jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
    bevelPanel1.setLayout(borderLayout4);
    bevelPanel1.setBackground(Color.white);
    bevelPanel1.setBevelInner(0);
    bevelPanel1.setForeground(Color.white);
    bevelPanel2.setLayout(borderLayout2);
    bevelPanel2.setBevelInner(0);
    bevelPanel3.setBevelInner(0);
    bevelPanel3.setLayout(borderLayout3);
    jLabel1.setFont(new java.awt.Font("Dialog", 1, 14));
    jLabel1.setForeground(Color.blue);
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setText("Front View");
    jLabel2.setFont(new java.awt.Font("Dialog", 1, 14));
    jLabel2.setForeground(Color.blue);
    jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel2.setText("Rear View");
    jPanel4.setLayout(flowLayout1);
    jPanel5.setLayout(flowLayout2);
    jPanel9.setLayout(boxLayout21);
    // Axis 1 is the vertical axis, so the front view sits above the rear view.
    boxLayout21.setAxis(1);
    flowLayout2.setAlignment(FlowLayout.LEFT);
    flowLayout1.setAlignment(FlowLayout.LEFT);
    jPanel10.setBackground(Color.white);
    jPanel10.setPreferredSize(new Dimension(40, 40));
    jPanel11.setBackground(Color.white);
    jPanel11.setPreferredSize(new Dimension(30, 30));
    jPanel12.setBackground(Color.white);
    jPanel12.setPreferredSize(new Dimension(30, 30));
    jPanel13.setBackground(Color.white);
    jPanel13.setPreferredSize(new Dimension(40, 40));
    jPanel2.setBackground(Color.white);
    jPanel2.setPreferredSize(new Dimension(50, 70));
    jPanel2.setLayout(flowLayout3);
    jPanel8.setBackground(Color.white);
    jPanel4.setBackground(Color.white);
    jPanel5.setBackground(Color.white);
    flowLayout3.setAlignment(FlowLayout.LEFT);
    flowLayout3.setHgap(0);
    flowLayout3.setVgap(0);
    jPanel9.setBackground(Color.white);
    ledBoard.setFont(new java.awt.Font("Dialog", 1, 12));
    ledBoard.setText("LED Board Indicators : ");
    hostLed.setFont(new java.awt.Font("Dialog", 1, 12));
    hostLed.setPreferredSize(new Dimension(80, 17));
    hostLed.setDisplayedMnemonic('H');
    hostLed.setText("Host Busy");
    driveLed.setFont(new java.awt.Font("Dialog", 1, 12));
    driveLed.setPreferredSize(new Dimension(85, 17));
    driveLed.setDisplayedMnemonic('D');
    driveLed.setText("Drive Busy");
    dirtyLed.setFont(new java.awt.Font("Dialog", 1, 12));
    dirtyLed.setPreferredSize(new Dimension(90, 17));
    dirtyLed.setDisplayedMnemonic('C');
    dirtyLed.setText("Cache Dirty");
    partnerLed.setFont(new java.awt.Font("Dialog", 1, 12));
    partnerLed.setPreferredSize(new Dimension(90, 17));
    partnerLed.setDisplayedMnemonic('P');
    partnerLed.setText("Partner Fail");
    readyLed.setFont(new java.awt.Font("Dialog", 1, 12));
    readyLed.setPreferredSize(new Dimension(120, 17));
    readyLed.setDisplayedMnemonic('R');
    readyLed.setText("Controller Ready");
    ownerLed.setFont(new java.awt.Font("Dialog", 1, 12));
    ownerLed.setPreferredSize(new Dimension(85, 17));
    ownerLed.setDisplayedMnemonic('O');
    ownerLed.setText("LCD Owner");
    this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(bevelPanel1, null);
    bevelPanel1.add(jPanel9, BorderLayout.CENTER);
    jPanel9.add(bevelPanel2, null);
    bevelPanel2.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(ledBoard, null);
    jPanel2.add(ownerLed, null);
    jPanel2.add(readyLed, null);
    jPanel2.add(dirtyLed, null);
    jPanel2.add(partnerLed, null);
    jPanel2.add(driveLed, null);
    jPanel2.add(hostLed, null);
    bevelPanel2.add(jPanel4, BorderLayout.NORTH);
    jPanel4.add(jLabel1, null);
    // frontTable and bevelPanel3 are the components that updatePanelView2 removes and re-adds when
    // the display switches between the controller and a JBOD.
    bevelPanel2.add(frontTable, BorderLayout.CENTER);
    jPanel9.add(bevelPanel3, null);
    bevelPanel3.add(rearTable, BorderLayout.CENTER);
    bevelPanel3.add(jPanel5, BorderLayout.NORTH);
    jPanel5.add(jLabel2, null);
    bevelPanel1.add(jPanel11, BorderLayout.WEST);
    bevelPanel1.add(jPanel12, BorderLayout.EAST);

    initFrontTable();
    initRearTable();
    initLedButton();
  }

  /**
   * Points the existing LAN panels at the current network channels, using the same slot-dependent
   * order as initAllPanel. It does not pad: when the list has fewer than two entries, the panels
   * it does not reach keep their previous channel. Elements are cast to cfgChannel.
   */
  public void reInitLanPanel()
  {
    int no = 0;
    Vector chlVect;

    if (gf.ctlr.getControllerSlot() == 0)
    {
      chlVect = gf.ctlr.getNetworkChannelList();
      for (Enumeration e = chlVect.elements() ; e.hasMoreElements() && (no < 2) ; no++)
            lap[no].setNetworkChannel((cfgChannel) e.nextElement());
    }
    else
    {
      no = 1;
      chlVect = gf.ctlr.getNetworkChannelList();
      for (Enumeration e = chlVect.elements() ; e.hasMoreElements() && (no >= 0) ; no--)
            lap[no].setNetworkChannel((cfgChannel) e.nextElement());
    }
  }

  /**
   * Each of the three threads enters here and runs its own loop until ancestorRemoved ends it.
   * When a loop ends and no statistics frame is open, controller statistics collection is turned
   * off, so collection enabled by updateHostIOStatus does not stay on. Every exiting thread makes
   * this call.
   */
  public void run()
  {
    try
    {
      if (Thread.currentThread() == pvThread)
        updatePanelView();
      else if (Thread.currentThread() == pvThread2)
        updatePanelView2();
      else if (Thread.currentThread() == pvThread3)
        updatePanelView3();

      if (!isStatisticsReady())
        gf.ctlr.setStatistic(false);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Re-enables the menu item and toolbar button that open this view, then sets the shared stop
   * flag. Each worker loop sees the flag at its next check.
   */
  void this_internalFrameClosed(InternalFrameEvent e)
  {
    gf.menuOpenPanelView.setEnabled(true);
    gf.butPanelView.setEnabled(true);
    ancestorRemoved = true;
  }

  /**
   * Refreshes SAFTE device status with arguments 3 and 1, then redraws the rear table and passes
   * the update on to each JBOD view.
   */
  public void updateData()
  {
    gf.ctlr.refreshSafteDeviceStatus(3, 1);
    rearTable.revalidate();
    rearTable.repaint();
    if (jbodsno > 0) 
    {
      for (int k=0; k<jbodsno ; k++)
         jbods[k].updateData();
    }
  }

  /**
   * Takes two drive read/write snapshots back to back, rwSts1[1] first and rwSts1[0] second. The
   * drive is marked busy when any of the four diff values computed from them is above zero. For
   * example, if only diffTotalWriteNumbersOfRequests returns 1, drvBusy becomes true.
   */
  void updateDriveIOStatus()
  {
    int rc = 0;
    long 
      dRead = 0,
      dWrite = 0,
      dReadOfRequest = 0,
      dWriteOfRequest = 0;

    rwSts1[1] = new ReadWriteStatistic();
    // A nonzero return code means the fetch failed. The second snapshot is then skipped and the
    // flag is cleared.
    rc = gf.ctlr.getDriveReadWriteStatistic(rwSts1[1]);

    if (rc == 0)
    {
      rwSts1[0] = new ReadWriteStatistic();
      rc = gf.ctlr.getDriveReadWriteStatistic(rwSts1[0]);
      if (rc == 0)
      {
        dRead = rwSts1[0].diffTotalReadNumbers(rwSts1[1]);
        dWrite = rwSts1[0].diffTotalWriteNumbers(rwSts1[1]);
        dReadOfRequest = rwSts1[0].diffTotalReadNumbersOfRequests(rwSts1[1]);
        dWriteOfRequest = rwSts1[0].diffTotalWriteNumbersOfRequests(rwSts1[1]);

        if ((dRead > 0) || (dWrite > 0) || (dReadOfRequest > 0) || (dWriteOfRequest > 0))
	  drvBusy = true;
        else
	  drvBusy = false;
      }
      else
        drvBusy = false;
    }
    else
      drvBusy = false;
  }

  /**
   * Runs the same two-snapshot test as updateDriveIOStatus, using host statistics in rwSts.
   * Collection is switched on first unless a statistics frame already keeps it on. The next fetch
   * overwrites the return code of that call, so it does not affect the result.
   */
  void updateHostIOStatus()
  {
    int rc = 0;
    long 
      dRead = 0,
      dWrite = 0,
      dReadOfRequest = 0,
      dWriteOfRequest = 0;

    try
    {
      if (!isStatisticsReady())
        rc = gf.ctlr.setStatistic(true);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }

    rwSts[1] = new ReadWriteStatistic();
    rc = gf.ctlr.getReadWriteStatistic(rwSts[1]);
    if (rc == 0)
    {
      rwSts[0] = new ReadWriteStatistic();
      rc = gf.ctlr.getReadWriteStatistic(rwSts[0]);
      if (rc == 0)
      {
        dRead = rwSts[0].diffTotalReadNumbers(rwSts[1]);
        dWrite = rwSts[0].diffTotalWriteNumbers(rwSts[1]);
        dReadOfRequest = rwSts[0].diffTotalReadNumbersOfRequests(rwSts[1]);
        dWriteOfRequest = rwSts[0].diffTotalWriteNumbersOfRequests(rwSts[1]);

        if ((dRead > 0) || (dWrite > 0) || (dReadOfRequest > 0) || (dWriteOfRequest > 0))
	  hostBusy = true;
        else
	  hostBusy = false;
      }
      else
        hostBusy = false;
    }
    else
      hostBusy = false;
  }

  /**
   * pvThread's loop refreshes the host and drive busy flags every 6 s and stores the dirty cache
   * block count for getDirtyCacheBlock. Being a do-while, it runs at least one pass. The stop flag
   * is read only after the sleep, so stopping takes up to 6 s, and the constructor's wait relies
   * on this.
   */
  private void updatePanelView()
  {
    do
    {
      updateHostIOStatus();
      updateDriveIOStatus();

      dirtyCache = gf.ctlr.getDirtyCacheBlock();

      try
      {
        Thread.sleep(6000);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    } while (!ancestorRemoved);
  }

  /**
   * pvThread2's loop ticks every 500 ms. Each tick repaints both tables, updates the JBOD numbered
   * nowenclosure, and advances nowenclosure modulo jbodsno+1. changesec counts the ticks down; at
   * 0 the displayed enclosure switches and the count restarts at 19, so switches come 19 ticks
   * (about 9.5 s) apart.
   */
  private void updatePanelView2()
  {
    while (true)
    {

      if (changesec==0)
      {
         // nowenclosure keeps changing on this thread, so its value is copied into a final local
         // for the Swing task that runs later.
         final int encl = nowenclosure;
         // Removing and re-adding components happens on the event dispatch thread. Every candidate
         // view is removed first, then exactly one is added back.
         SwingUtilities.invokeLater(new Runnable(){ public void run(){
           bevelPanel2.remove(frontTable);
           jPanel9.remove(bevelPanel3);
           if (jbodsno > 0) 
             for (int k=0; k<jbodsno ; k++)
                jbods[k].removereartable();
      
           // With jbodsno 1 the modulus is 2. The first switch comes on tick 20, when nowenclosure
           // is 19 mod 2 = 1 (the JBOD), and the next on tick 39, when it is 38 mod 2 = 0 (the
           // controller), so the two views alternate.
           if (encl==0) 
           {
              jLabel1.setText("Front View");
              jLabel2.setText("Rear View");
              bevelPanel2.add(frontTable, BorderLayout.CENTER);
              jPanel9.add(bevelPanel3, null);
           }
           else
           {
              if (jbodsno > 0) 
              {
                 // The matching JBOD's caption replaces this text inside the loop. The second
                 // label is blanked because the JBOD view adds its own rear table.
                 jLabel1.setText("Rear View of No ");
                 for (int k=0; k<jbodsno ; k++)
                    if (k+1==encl)
                    {
                      jLabel1.setText("Rear View of No "+(k+1)+
                                      " JBod Rear View"+
                                      jbods[k].Caption);
                      jLabel2.setText("");
                      jbods[k].addreartable();
                    }
              }
           }
         }});
         changesec = 19;
      }
     
      frontTable.revalidate();
      frontTable.repaint();
      rearTable.revalidate();
      rearTable.repaint();
      // Only the JBOD matching the rotating counter is updated on this tick, which need not be the
      // one on screen.
      for (int k=0; k<jbodsno ; k++)
         if (k+1 == nowenclosure) jbods[k].updatePanelView2();

      // The flag is checked before the sleep, so the loop exits within one tick of the flag being
      // set.
      if (ancestorRemoved)
        break;
      try
      {
        Thread.sleep(500);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      changesec--;
      nowenclosure++;
      // There are jbodsno+1 slots, one for the controller and one per JBOD. With no JBODs the
      // value stays 0, and every switch re-shows the controller tables.
      nowenclosure %= jbodsno+1;
    }
  }

  /**
   * pvThread3's loop refreshes redundant controller status and SAFTE device status (arguments 3
   * and 0) every 5 s, then runs each JBOD view's own refresh. The stop flag is checked before the
   * sleep.
   */
  private void updatePanelView3()
  {
    while (true)
    {
      gf.ctlr.refreshRedundantCtlrStatus();
      gf.ctlr.refreshSafteDeviceStatus(3, 0);
      if (jbodsno>0) 
         for (int k = 0; k < jbodsno; k++)
            jbods[k].updatePanelView3();
   
      if (ancestorRemoved)
        break;
      try
      {
        Thread.sleep(5000);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Shared stop flag for the worker loops. Because it is static, closing any PanelView stops the
   * loops of every instance, and the constructor uses it to end threads left from an earlier one.
   */
  public static boolean ancestorRemoved = false;
  GrmFrame gf;
  /**
   * bap, cfp, psp, lap and chp are sized to their table columns, and initAllPanel fills them
   * completely before the tables read them.
   */
  public BatteryPanel[] bap = new BatteryPanel[2];
  BevelPanel bevelPanel1 = new BevelPanel();
  BevelPanel bevelPanel2 = new BevelPanel();
  BevelPanel bevelPanel3 = new BevelPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  BoxLayout2 boxLayout21 = new BoxLayout2();
  public CoolingFanPanel[] cfp = new CoolingFanPanel[4];
  public ControllerPanel ctp;
  public DummyLeftPanel dlp = new DummyLeftPanel();
  public DummyRightPanel drp = new DummyRightPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  FlowLayout flowLayout2 = new FlowLayout();
  FlowLayout flowLayout3 = new FlowLayout();
  JTable frontTable = new JTable();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JPanel jPanel10 = new JPanel();
  JPanel jPanel11 = new JPanel();
  JPanel jPanel12 = new JPanel();
  JPanel jPanel13 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel8 = new JPanel();
  JPanel jPanel9 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();

  /**
   * Holds at most eight JBOD views; jbodsno counts the filled entries from index 0.
   */
  PanelViewJBod[] jbods= new PanelViewJBod[8];
  int jbodsno = 0;
  /**
   * Enclosure counter that updatePanelView2 advances every tick: 0 means the controller and k+1
   * means jbods[k].
   */
  int nowenclosure = 0;

  JLabel ledBoard = new JLabel();
  JLabel hostLed = new JLabel();
  JLabel driveLed = new JLabel();
  JLabel dirtyLed = new JLabel();
  JLabel partnerLed = new JLabel();
  JLabel readyLed = new JLabel();
  JLabel ownerLed = new JLabel();
  public LanPanel[] lap = new LanPanel[2];
  public LedPanel lep;
  JTable rearTable = new JTable();
  /**
   * In each pair, index 1 holds the earlier snapshot and index 0 the later one. rwSts holds host
   * statistics and rwSts1 holds drive statistics.
   */
  ReadWriteStatistic[] rwSts = new ReadWriteStatistic[2];
  ReadWriteStatistic[] rwSts1 = new ReadWriteStatistic[2];
  /**
   * Written by pvThread every 6 s and read through getDirtyCacheBlock.
   */
  int dirtyCache = 0;
  boolean drvBusy = false, hostBusy = false;
  public PowerSupplyPanel[] psp = new PowerSupplyPanel[2];
  /**
   * Static so that a new instance can find and wait for the previous instance's pvThread. run
   * compares against these fields to choose a loop.
   */
  public static Thread pvThread, pvThread2, pvThread3;
  /**
   * Ticks left before updatePanelView2 switches the displayed enclosure.
   */
  int changesec = 19;
  TableColumnModel tcm;
  public ChannelPanel[] chp = new ChannelPanel[6];

  int getDirtyCacheBlock()
  {
    return dirtyCache;
  }

  /**
   * One-row model used by both tables. It refuses editing, so clicking a panel cell never starts a
   * cell editor over the panel.
   */
  static class PanelTableModel extends DefaultTableModel
  {
    // owning PanelView instance
    private final PanelView panelView;

	public PanelTableModel(PanelView parent) {
	  super();
	  this.panelView = parent;
	}
	
	public PanelTableModel(PanelView parent, int rowCount, int columnCount) {
	  super(rowCount, columnCount);
	  this.panelView = parent;
	}
	
	public PanelTableModel(PanelView parent, Object[][] data, Object[] colName) {
	  super(data, colName);
	  this.panelView = parent;
	}

    public boolean isCellEditable(int row, int col)
    {
      return false;
    }
  }

}
