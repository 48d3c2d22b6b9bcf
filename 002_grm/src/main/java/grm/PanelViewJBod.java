/*
 * Builds and keeps a three-row, eight-column rear view of a JBOD enclosure as a JTable whose cells
 * hold component panels drawn by PanelCellRenderer1. The constructor picks a mode from the logical
 * unit id, then jbInit creates panels from the unit's SAF-TE devices, installs the table model and
 * places each panel in a fixed-width column. Callers attach or detach the table with addreartable
 * and removereartable, and refresh it through updateData, which asks the controller for new device
 * status before repainting.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.quadefen.raidclass.ReadWriteStatistic;
import com.quadefen.raidclass.SAFTEDevice;
import com.quadefen.raidclass.SAFTELogicalUnit;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.lang.reflect.Array;

import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class PanelViewJBod {
  String Caption;
  BevelPanel bevelPanel2;
  BorderLayout borderLayout1;

  public CoolingFanPanel[] cfp;
  public ChannelPanel[] chp2;
  public ChannelPanel[] chp3;
  public DummyControllerPanel[] ctlrJbod;
  public DummyControllerPanel[] dcp;
  int dirtyCache = 0;
  public DummyLeftPanel dlp;
  public DummyRightPanel drp;
  GrmFrame gf;
  /**
   * Set to 1 when the logical unit id starts with either JBOD prefix checked in the constructor,
   * else 0; every cell renderer receives it, and it decides where controller placeholders go.
   */
  int jbodMode;
  SAFTELogicalUnit lu;
  public PowerSupplyPanel[] psp;
  public PowerSupplyPanel[] psp1;
  JTable rearTable;
  TableColumnModel tcm;
  
  boolean hostBusy = false;
  boolean drvBusy = false;
  ReadWriteStatistic[] rwSts = new ReadWriteStatistic[2];
  ReadWriteStatistic[] rwSts1 = new ReadWriteStatistic[2];


  /**
   * Builds the rear panel view of a JBOD enclosure.
   * 
   * @param grmFrame owning frame
   * @param bevelPanel panel the rear table is placed on
   * @param lu SAF-TE logical unit of the enclosure
   */
  public PanelViewJBod(GrmFrame grmFrame, BevelPanel bevelPanel, SAFTELogicalUnit lu) {
    //For jbod model
    jbodMode = 0;

    // Array sizes match table slots: two channel panels per channel kind, two power supplies each
    // shown as two panels, four fans, and five controller placeholders of which only the first
    // four are filled.
    chp2 = new ChannelPanel[2]; 
    chp3 = new ChannelPanel[2]; 

    psp = new PowerSupplyPanel[2];
    psp1 = new PowerSupplyPanel[2];

    cfp = new CoolingFanPanel[4];

    dlp = new DummyLeftPanel();
    drp = new DummyRightPanel();

    dcp = new DummyControllerPanel[5];
    ctlrJbod = new DummyControllerPanel[5];
    
    borderLayout1 = new BorderLayout();
    rearTable = new JTable();
    bevelPanel2 = null;
    Caption ="";
    
    gf = grmFrame; 	 
    bevelPanel2=bevelPanel; 
    this.lu = lu;

    if ( (lu.getLogicalUnitId().startsWith("ES A16F-J")) ||
         (lu.getLogicalUnitId().startsWith("A16F-J")) ) {
      jbodMode = 1;
    }

    // Any exception from jbInit is only printed, so the object can still be returned with a partly
    // built table.
    try {
      jbInit();
    }    
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public void addcaption(String s) {
    Caption = s;
  }

  public void addreartable() {
    bevelPanel2.add(rearTable, BorderLayout.CENTER);
  }

  public void initAllPanel() {
    GrmFrame grmframe = this.gf;
    chp2[0] = new ChannelPanel(null, grmframe.ctlr, 7);
    chp2[1] = new ChannelPanel(null, grmframe.ctlr, 7);
    chp3[0] = new ChannelPanel(null, grmframe.ctlr, 8);
    chp3[1] = new ChannelPanel(null, grmframe.ctlr, 8);
    int psCnt=0;
    int cfCnt=0;
    if (lu!=null) {
      // Only a logical unit of type code 0x04 has its devices scanned; a third or later power
      // supply and a fifth or later fan are ignored.
      if (lu.getTypeCode() == 0x04) { //JBOD
        SAFTEDevice[] sdev = lu.getDevices();
        for (int i=0;i<Array.getLength(sdev);i++) {
          if (sdev[i].getDeviceTypeCode() == 0x01) { // power supply
            if (psCnt<2) {
              psp[psCnt] = new PowerSupplyPanel(sdev[i], grmframe.ctlr, 1);
              // Each power supply device backs two panels, variants 1 and 2, which end up in
              // adjacent columns.
              psp1[psCnt] = new PowerSupplyPanel(sdev[i], grmframe.ctlr, 2);
              psCnt++;
            }
          } else if (sdev[i].getDeviceTypeCode() == 0x02) { // Cooling Fans
            if (cfCnt<4) {
              cfp[cfCnt++] = new CoolingFanPanel(sdev[i], grmframe.ctlr, 0);
            }
          }
        }
        
        // Empty slots get panels built on a plain Object, so every entry is non-null before
        // initColWidth1 places it; when lu is null or not type 0x04, the fill below does the same
        // job.
        if (psCnt<2) {
          for (;psCnt<2;psCnt++) {
            psp[psCnt]  = new PowerSupplyPanel(new Object(), grmframe.ctlr, 1);
            psp1[psCnt] = new PowerSupplyPanel(new Object(), grmframe.ctlr, 2);
          }
        }
        
        if (cfCnt<4) {
          for (;cfCnt<4;cfCnt++) {
            cfp[cfCnt] = new CoolingFanPanel(new Object(), grmframe.ctlr, 0);
          }
        } 
      } // End JBOD
    }
    
    if (psCnt<2) { // Fill the remaining slots with placeholder panels
      for (;psCnt<2;psCnt++) {
        psp[psCnt]  = new PowerSupplyPanel(new Object(), grmframe.ctlr, 1);
        psp1[psCnt] = new PowerSupplyPanel(new Object(), grmframe.ctlr, 2);
      }
    }
    
    if (cfCnt<4) {
      for (;cfCnt<4;cfCnt++) {
        cfp[cfCnt] = new CoolingFanPanel(new Object(), grmframe.ctlr, 0);
      }
    } 
  }

  /**
   * Requires the 3 by 8 model from initRearTable. Columns 0, 1, 6 and 7 are fixed at 110 pixels
   * and columns 2 to 5 at 78; row 0 puts the left and right dummy panels in the outer columns.
   */
  public void initColWidth1() {
    TableColumn tc = new TableColumn();
    tcm = (DefaultTableColumnModel) rearTable.getColumnModel();
    
    for (int i = 1; i <= 8; i++) {
      if ( (i < 3) || (i > 6) ) {
        tc = tcm.getColumn(i - 1);
        tc.setPreferredWidth(110);
        tc.setMaxWidth(110);
        tc.setMinWidth(110);
        if (i == 1 || i == 7) {
          rearTable.setValueAt(dlp, 0, i - 1);
        }
        if (i == 2 || i == 8) {
          rearTable.setValueAt(drp, 0, i - 1);
        }
        tc.setCellRenderer(new PanelCellRenderer1(jbodMode));
      }
    }
    
    // i = 1 fills columns 2 and 3 with chp2[0] and chp3[0]; i = 2 fills columns 4 and 5 with
    // chp2[1] and chp3[1].
    for (int i = 1; i <= 2; i++) {
      tc = tcm.getColumn(i * 2);
      tc.setPreferredWidth(78);
      tc.setMaxWidth(78);
      tc.setMinWidth(78);
      rearTable.setValueAt(chp2[i - 1], 0, i * 2);
      tc.setCellRenderer(new PanelCellRenderer1(jbodMode));
      
      tc = tcm.getColumn(i * 2 + 1);
      tc.setPreferredWidth(78);
      tc.setMaxWidth(78);
      tc.setMinWidth(78);
      rearTable.setValueAt(chp3[i - 1], 0, i * 2 + 1);
      tc.setCellRenderer(new PanelCellRenderer1(jbodMode));
    }
    
    // j only advances in outer columns because the else branch undoes its increment: i = 1 and 2
    // place cfp[0] and cfp[1], i = 3 to 6 leave j at 3, so i = 7 places cfp[2] and i = 8 places
    // cfp[3].
    for (int i = 1, j = 1; i <= 8; i++, j++) {
      if ( (i < 3) || (i > 6) ) {
        tc = tcm.getColumn(i - 1);
        tc.setPreferredWidth(110);
        tc.setMaxWidth(110);
        tc.setMinWidth(110);
        rearTable.setValueAt(cfp[j - 1], 1, i - 1);
        tc.setCellRenderer(new PanelCellRenderer1(jbodMode));
      } else {
        j--;
      }
    }
    
    // Row 2: i = 1 puts psp[0] and psp1[0] in columns 0 and 1; i = 2 puts psp[1] and psp1[1] in
    // columns 6 and 7.
    for (int i = 1; i <= 2; i++) {
      if (i == 1) {
        tc = tcm.getColumn(i - 1);
      } else {
        tc = tcm.getColumn(i + 4);
      }
      tc.setPreferredWidth(110);
      tc.setMaxWidth(110);
      tc.setMinWidth(110);
      if (i == 1) {
        rearTable.setValueAt(psp[i - 1], 2, i - 1);
      } else {
        rearTable.setValueAt(psp[i - 1], 2, i + 4);
      }
      tc.setCellRenderer(new PanelCellRenderer1(jbodMode));

      if (i == 1) {
        tc = tcm.getColumn(i);
      } else {
        tc = tcm.getColumn(i + 5);
      }
      tc.setPreferredWidth(110);
      tc.setMaxWidth(110);
      tc.setMinWidth(110);
      if (i == 1) {
        rearTable.setValueAt(psp1[i - 1], 2, i);
      } else {
        rearTable.setValueAt(psp1[i - 1], 2, i + 5);
      }
      tc.setCellRenderer(new PanelCellRenderer1(jbodMode));
    }

    for (int i = 1;i <= 4;i++) {
      dcp[i - 1] = new DummyControllerPanel(i);
    }

    if (jbodMode > 0) {
      for (int i = 1;i <= 4;i++) {
        ctlrJbod[i - 1] = new DummyControllerPanel(i, jbodMode);
      }
    }
    
    // Row 1 of columns 2 to 5 gets dcp; in JBOD mode ctlrJbod overwrites row 1 and dcp moves to
    // row 2, otherwise row 2 of those columns keeps no value.
    for (int i = 3; i <= 6; i++) {
      tc = tcm.getColumn(i - 1);
      tc.setPreferredWidth(78);
      tc.setMaxWidth(78);
      tc.setMinWidth(78);
      rearTable.setValueAt(dcp[i - 3], 1, i - 1);
      if (jbodMode > 0) {
        rearTable.setValueAt(ctlrJbod[i - 3], 1, i - 1);
        rearTable.setValueAt( dcp[i - 3] , 2, i - 1);
      }
      tc.setCellRenderer(new PanelCellRenderer1(jbodMode));
    }
  }

  private void initLedButton() {
  }

  /**
   * The model must be set before initColWidth1, since setModel rebuilds the columns that getColumn
   * and setValueAt then use.
   */
  void initRearTable() {
    PanelTableModel tm = new PanelTableModel(this, 3, 8);
    rearTable.setModel(tm);
    rearTable.setRowSelectionAllowed(false);
    rearTable.setColumnSelectionAllowed(false);
    rearTable.setCellSelectionEnabled(false);
    // Auto-resize is off so the fixed column widths set later are kept instead of being stretched
    // to the table width.
    rearTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    rearTable.setIntercellSpacing(new Dimension(0, 0));
    initColWidth1();
    initRowHeight1();
  }

  private void initRowHeight1() {
    rearTable.setRowHeight(94);
  }

  /**
   * Creates the component panels and sets up the rear table.
   * @throws Exception 
   */
  public void jbInit() throws Exception {
    // Panels are created first because initRearTable puts the array entries straight into cells.
    initAllPanel();
    rearTable.setPreferredSize(new Dimension(750, 75));
    initRearTable();
    initLedButton();
  }

  public void reInitLanPanel() {
  }
  
  public void removereartable() {
    bevelPanel2.remove(rearTable);
  }
  
  /**
   * Requests a device status refresh from the controller, then revalidates and repaints so the
   * renderers draw the panels again; updatePanelView2 only repaints and updatePanelView3 only
   * requests the refresh.
   */
  public void updateData() {
    gf.ctlr.refreshSafteDeviceStatus(4, 1);
    rearTable.revalidate();
    rearTable.repaint();
  }  
  
  public void updatePanelView2() {
    rearTable.revalidate();
    rearTable.repaint();
  }  

  public void updatePanelView3() {
    gf.ctlr.refreshSafteDeviceStatus(4, 0);
  }
  
  static class PanelTableModel extends DefaultTableModel {
    private final PanelViewJBod viewJBod;
    
    public PanelTableModel(PanelViewJBod viewJBod) {
      this.viewJBod = viewJBod;
    }

    public PanelTableModel(PanelViewJBod viewJBod, int i, int j) {
      super(i, j);
      this.viewJBod = viewJBod;
    }

    public PanelTableModel(PanelViewJBod viewJBod, Object[][] object, Object[] object1) {
      super(object, object1);
      this.viewJBod = viewJBod;
    }

    /**
     * Returns false for every cell, so the table never opens an editor on the panels it shows.
     */
    public boolean isCellEditable(int i, int j) {
      return false;
    }
  }

}
