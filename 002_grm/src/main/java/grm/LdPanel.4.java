package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.ChannelSetting;
import com.quadefen.raidclass.Disk;
import com.quadefen.raidclass.LogicalDrive;
import com.quadefen.raidclass.Partition;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class LdPanel extends BevelPanel {
  public static JTree rebLdTree = new JTree(new Vector());
  public static JTree spareTree;
  RaidView rv;
  public BevelPanel addPanel;
  public static boolean ancestorRemoved;
  public BevelPanel assPanel;
  ResourceBundle res = GrmApplet.messages;
  BorderLayout borderLayout8;
  Object node;
  Object p;
  public static UpdateCheckParityProgress ucp;
  public static UpdateExpandProgress uep;
  public static UpdateLogicalDriveCheckProgress uldp;
  public static UpdateRebuildProgress urp;
  public BevelPanel expPanel;
  public BevelPanel rebPanel;
  BevelPanel parityPanel;
  public BevelPanel sprPanel;
  BevelPanel writePolicyPanel;
  BevelPanel ldNamePanel;
  public JTabbedPane opTabbedPane;
  TreePath tp;
  LogicalDrive ld;
  int lastp;
  Vector dataVect;

  static MouseAdapter ma3;
  static MouseAdapter ma4;
  static MouseAdapter ma5;
  static MouseAdapter ma6;
  GroupBox expGroupBox;
  JLabel expLabel;
  VerticalFlowLayout verticalFlowLayout1;
  JLabel progressLabel;
  JProgressBar expProgressBar;
  GroupBox rebGroupBox;
  JLabel rebLabel;
  JLabel rebTextControl;
  VerticalFlowLayout verticalFlowLayout4;
  JProgressBar rebProgressBar;
  JScrollPane jScrollPane6;
  Vector part[];
  JTable partTable;
  JComboBox ldAssignCmb;
  JTextField ldNameTxt;
  JButton okBut_exp;
  JPanel ldCheckCenter;
  JScrollPane ldCheckCenterScPane;
  GroupBox ldCheckGBox;
  JLabel ldCheckLab;
  PartTableModel dtm;
  JProgressBar[] mediaCheckProgressBar;
  JLabel[] mediaCheckProgressLabel;
  JButton okBut_reb;
  JButton checkOkBut;
  GroupBox ldGb;
  JComboBox writePolicyCmb;
  JComboBox opModeCombo;
  AncestorListener trigger;
  JLabel checkOpModeLab;
  JLabel checkOpPrioityLab;
  JComboBox opPriorityCombo;
  JComboBox parityEventCmb;
  JComboBox parityOpModeCmb;
  Vector drvCheckList;
  JTextField freeSize;
  JList globalList;
  DefaultListModel globalListModel;
  JList localList;
  DefaultListModel localListModel;
  JList selList;
  DefaultListModel selListModel;

  public void initExpandProgressPane(boolean online) {
    expLabel.setText(res.getString("Expand in Progress"));
    expGroupBox.setLabel("Expanding LD");
    verticalFlowLayout1.setAlignment(1);
    expGroupBox.setLayout(verticalFlowLayout1);
    expGroupBox.removeAll();
    expGroupBox.add(expProgressBar, null);
    expGroupBox.add(progressLabel, null);
    expGroupBox.revalidate();
    expGroupBox.repaint();
    if (online) {
      okBut_exp.setVisible(false);
    }
    okBut_exp.setText(res.getString("Cancel"));
    okBut_exp.setToolTipText(res.getString("abort expanding logical drive"));
    okBut_exp.setActionCommand("Cancel");
    uep = new UpdateExpandProgress(this);
    // restart the progress updater whenever the group box is shown again
    expGroupBox.removeAncestorListener(trigger);
    expGroupBox.addAncestorListener(
        trigger =
    new AncestorListener() {
      public void ancestorAdded(AncestorEvent e) {
        LdPanel.uep.ancestorRemoved = false;
        LdPanel.uep = new UpdateExpandProgress(LdPanel.this);
      }

      public void ancestorMoved(AncestorEvent e) {

      }

      public void ancestorRemoved(AncestorEvent e) {
        LdPanel.uep.ancestorRemoved = true;
      }
    });

    refreshNaviStructTree();
  }

  private void initFreeSize() {
    long curSize = (long) 0;
    long defSize = (long) 0;
    Vector chlVect = ld.getScsiChannelList();
    Enumeration en = chlVect.elements();
    while (en.hasMoreElements()) {
      Channel chl = (Channel) en.nextElement();
      Vector dskVect = chl.getMemberDisksOf(ld);
      Enumeration ee = dskVect.elements();
      while (ee.hasMoreElements()) {
        Disk dsk = (Disk) ee.nextElement();
        // smallest positive member disk size
        if (dsk.getSize() > 0) {
          if (defSize == 0 || dsk.getSize() < defSize) {
            defSize = dsk.getSize();
          }
        }
      }
    }
    // size used per member disk, by raid level
    switch (ld.getRaidLevel()) {
      case 2:
        curSize = ld.getCapacity() / (long) ld.getDriveCount();
        break;
      case 3:
        curSize = ld.getCapacity() * (long) 2 / (long) ld.getDriveCount();
        break;
      case 4:
      case 6:
        curSize = ld.getCapacity() / (long) (ld.getDriveCount() - 1);
        break;
      default:
        break;
    }
    freeSize.setText(String.valueOf(defSize - curSize));
  }

  private void initGlobalList() {
    Vector chlVect = new Vector();
    Hashtable chlHasH = new Hashtable();
    Hashtable upData = new Hashtable();
    globalListModel.clear();

    chlVect = GrmFrame.ctlr.getScsiChannelList();
    Enumeration e = chlVect.elements();
    while (e.hasMoreElements()) {
      Channel chl = (Channel) e.nextElement();
      if ((chl.getMode() & 0x01) == 0 && chl.getChannelType() != 0x40) {
        Vector dskVect = chl.getScsiDiskList();
        if (!dskVect.isEmpty()) {
          Enumeration ee = dskVect.elements();
          while (ee.hasMoreElements()) {
            Disk dsk = (Disk) ee.nextElement();
            int dsksts = dsk.getStatus();
            // global spare disk
            if (dsksts == 9) {
              globalListModel.addElement(dsk);
            }
          }
        }
      }
    }
    globalList.setCellRenderer(new GrmListCellRenderer());
    globalList.removeMouseListener(ma5);
    globalList.addMouseListener(ma5 = new LdPanelClosure37(this));
  }

  void initLdAssignCmb() {
    Vector ldAssignVect = new Vector();
    ldAssignVect.addElement(res.getString("Primary Controller"));
    ldAssignVect.addElement(res.getString("Secondary Controller"));
    ldAssignCmb.setModel(new JComboBox(ldAssignVect).getModel());
    if (ld.getAssignment() == 0) {
      ldAssignCmb.setSelectedIndex(0);
    } else {
      ldAssignCmb.setSelectedIndex(1);
    }
    if ((GrmFrame.ctlr.getRedundantCfgLoad() & 7) != 7 && GrmFrame.ctlr.getRedundantCfgLoad() != 0) {
      ldAssignCmb.setEnabled(true);
    } else {
      ldAssignCmb.setEnabled(false);
    }
  }

  void initLdGb(){
    ldGb.setLabel(node.toString()+res.getString(" Partition Table"));
  }

  void initLdName(LogicalDrive ld){
    ldNameTxt.setText(ld.getName());
  }

  private void initLocalList() {
    long curSize = (long) 0;
    long defSize = (long) 0;
    localListModel.clear();
    Vector chlVect = ld.getScsiChannelList();
    Enumeration en = chlVect.elements();
    while (en.hasMoreElements()) {
      Channel chl = (Channel) en.nextElement();
      Vector dskVect = chl.getMemberDisksOf(ld);
      Enumeration ee = dskVect.elements();
      while (ee.hasMoreElements()) {
        Disk dsk = (Disk) ee.nextElement();
        // local spare disk of this logical drive
        if (dsk.getStatus() == 3 && dsk.getLogicalDriveId() != 0) {
          localListModel.addElement(dsk);
        }
      }
    }
    localList.setCellRenderer(new GrmListCellRenderer());
    localList.removeMouseListener(ma4);
    localList.addMouseListener(ma4 = new LdPanelClosure36(this));
  }

  void initMediaCheckPane() {
    ldCheckLab.setText("Logical Drive Media Check");
    ldCheckCenter.removeAll();
    ldCheckCenter.setLayout(new VerticalFlowLayout(0));
    JPanel tmpPane;
    ldCheckCenter.add(tmpPane = new JPanel());
    tmpPane.setLayout(new FlowLayout(FlowLayout.CENTER));
    tmpPane.add(checkOpModeLab);
    tmpPane.add(opModeCombo);
    ldCheckCenter.add(tmpPane = new JPanel());
    tmpPane.setLayout(new FlowLayout(FlowLayout.CENTER));
    tmpPane.add(checkOpPrioityLab);
    tmpPane.add(opPriorityCombo);
    ldCheckGBox.add(ldCheckCenter);
    Vector ldCheckVec=new Vector();
    ldCheckVec.addElement("Continuous");
    ldCheckVec.addElement("One-Pass");
    opModeCombo.setModel(new JComboBox(ldCheckVec).getModel());
    opModeCombo.setSelectedIndex(0);
    ldCheckVec=new Vector();
    ldCheckVec.addElement("Default");
    ldCheckVec.addElement("Low");
    ldCheckVec.addElement("Normal");
    ldCheckVec.addElement("Improved");
    ldCheckVec.addElement("High");
    opPriorityCombo.setModel(new JComboBox(ldCheckVec).getModel());
    opPriorityCombo.setSelectedIndex(0);
    checkOkBut.setText(res.getString("OK"));
    checkOkBut.setToolTipText("Media Checking");
    checkOkBut.setActionCommand("OK");
  }

  void initMediaCheckProgressPane() {
    ldCheckLab.setText("Logical Drive Media Checking in Progress");
    ldCheckCenter.removeAll();
    ldCheckCenter.setLayout(new VerticalFlowLayout(0));
    int drvCount = drvCheckList.size();
    mediaCheckProgressBar = new JProgressBar[drvCount];
    mediaCheckProgressLabel = new JLabel[drvCount];
    for (int i = 0; i < drvCount; i++) {
      JPanel tmpPane;
      ldCheckCenter.add(tmpPane = new JPanel());
      tmpPane.setLayout(new FlowLayout(FlowLayout.CENTER));
      tmpPane.add(mediaCheckProgressLabel[i] = new JLabel());
      ldCheckCenter.add(mediaCheckProgressBar[i] = new JProgressBar(), null);
      mediaCheckProgressLabel[i].setText(((Disk) drvCheckList.elementAt(i)).getSerialNumString());
    }
    if (ldCheckCenterScPane == null) {
      ldCheckCenterScPane = new JScrollPane(ldCheckCenter);
    }
    ldCheckGBox.add(ldCheckCenterScPane);
    ucp = new UpdateCheckParityProgress(this);
    // restart the progress updater whenever the panel is shown again
    ldCheckCenter.removeAncestorListener(trigger);
    ldCheckCenter.addAncestorListener(
      trigger =
      new AncestorListener() {
        public void ancestorAdded(AncestorEvent e) {
          uldp.ancestorRemoved = false;
          uldp = new UpdateLogicalDriveCheckProgress(LdPanel.this);
        }

        public void ancestorMoved(AncestorEvent e) {

        }

        public void ancestorRemoved(AncestorEvent e) {
          uldp.ancestorRemoved = true;
        }
      });

    checkOkBut.setText(res.getString("Abort"));
    checkOkBut.setToolTipText("Abort Media Checking");
    checkOkBut.setActionCommand("Cancel");

    refreshNaviStructTree();
  }

  void initParityEventCmb() {
    Vector parityVect = new Vector();
    parityVect.addElement("Disabled");
    parityVect.addElement("Enabled");
    parityEventCmb.setModel(new JComboBox(parityVect).getModel());
    parityEventCmb.setSelectedIndex(1);
  }

  void initParityOpModeCmb() {
    Vector parityVect = new Vector();
    parityVect.addElement("Check and Regenerate");
    parityVect.addElement("Check Parity Only");
    parityOpModeCmb.setModel(new JComboBox(parityVect).getModel());
    parityOpModeCmb.setSelectedIndex(1);
  }

  public void initPartTable() {
    JTableHeader th = partTable.getTableHeader();
    th.setReorderingAllowed(false);
    th.setResizingAllowed(false);
    dataVect = dtm.getDataVector();
    ld = (LogicalDrive) ( (DefaultMutableTreeNode) node).getUserObject();
    initLdName(ld);
    Partition p[] = ld.getPartition(false);

    if (p != null) {
      lastp = p.length;
      // offsets and sizes shown in MB
      for (int i = 0; i < lastp; i++) {
        part[i] = (Vector) dataVect.elementAt(i);
        part[i].setElementAt(String.valueOf(p[i].getOffsetL() >> 11), 1);
        part[i].setElementAt(String.valueOf(p[i].getSizeL() >> 11), 2);
      }
    } else {
      JOptionPane.showMessageDialog(this,
                                    res.getString("ld.getPartition failed !"),
                                    res.getString("Warning"),
                                    JOptionPane.WARNING_MESSAGE);
    }
  }

  public void initRaidOperationPane() {
    int status = ld.getStatus();
    int state = ld.getState();
    int level = ld.getRaidLevel();
    if (level < 3 || (status != 1 && status != 3 && status != 7)) {
      opTabbedPane.remove(rebPanel);
    }

    LdOpSetting chk = new LdOpSetting();
    chk.setParameter(status, state, level);

    if (chk.checkSetting("expand")) {
      opTabbedPane.remove(expPanel);
    }
    if (chk.checkSetting("rebuild")) {
      opTabbedPane.remove(rebPanel);
    }
    if (chk.checkSetting("add")) {
      opTabbedPane.remove(addPanel);
    } else if (ld.getPartitionCount() >= GrmFrame.ctlr.getMaxPartition()) {
      opTabbedPane.remove(addPanel);
    }
    if (chk.checkSetting("spare")) {
      opTabbedPane.remove(sprPanel);
    }
    if (chk.checkSetting("parity")) {
      opTabbedPane.remove(parityPanel);
    }
    if (chk.checkSetting("policy")) {
      opTabbedPane.remove(writePolicyPanel);
    }
    if (chk.checkSetting("ldname")) {
      opTabbedPane.remove(ldNamePanel);
    }
    if (chk.checkSetting("assign")) {
      opTabbedPane.remove(assPanel);
    }
    if ((GrmFrame.ctlr.getRedundantCfgLoad() & 7) != 7 && GrmFrame.ctlr.
        getRedundantCfgLoad() != 0) {
      if (ld.getLogicalVolumeId() != 0) {
        opTabbedPane.remove(assPanel);
      }
    } else {
      opTabbedPane.remove(assPanel);
    }
    if (ld.isLDCopyingOrCloning() || ld.containClone()) {
      opTabbedPane.remove(expPanel);
    }
  }

  private void initRebLdTree() {
    rebLdTree.setModel(new JTree(rv.getLdHash(node)).getModel());
    rebLdTree.setCellRenderer(new GrmTreeCellRenderer());
    ToolTipManager.sharedInstance().registerComponent(rebLdTree);
    rebLdTree.setSelectionRow(0);
  }

  public void initRebuildPane() {
    rebTextControl.setText(res.getString("Rebuild Logical Drive ?"));
    rebGroupBox.setLabel(res.getString("Target LD"));
    rebGroupBox.remove(rebProgressBar);
    rebGroupBox.remove(rebLabel);
    rebGroupBox.setLayout(borderLayout8);
    jScrollPane6.getViewport().add(rebLdTree, null);
    rebGroupBox.add(jScrollPane6, "Center");
    rebGroupBox.revalidate();
    rebGroupBox.repaint();
    okBut_reb.setText(res.getString("OK"));
    okBut_reb.setToolTipText(res.getString("start rebuilding logical drive"));
    okBut_reb.setActionCommand("OK");
  }

  public void initRebuildProgressPane() {
    rebTextControl.setText(res.getString("Rebuild in Progress"));
    rebGroupBox.setLabel(res.getString("Rebuilding LD"));
    rebGroupBox.setLayout(verticalFlowLayout4);
    rebGroupBox.removeAll();
    rebGroupBox.add(rebProgressBar, null);
    rebGroupBox.add(rebLabel, null);
    rebGroupBox.revalidate();
    rebGroupBox.repaint();
    okBut_reb.setText(res.getString("Cancel"));
    okBut_reb.setToolTipText(res.getString("abort rebuilding logical drive"));
    okBut_reb.setActionCommand("Cancel");
    // restart the progress updater whenever the group box is shown again
    rebGroupBox.removeAncestorListener(trigger);
    rebGroupBox.addAncestorListener(
      trigger =
      new AncestorListener() {
        public void ancestorAdded(AncestorEvent e) {
          urp.ancestorRemoved = false;
          urp = new UpdateRebuildProgress(LdPanel.this);
        }

        public void ancestorMoved(AncestorEvent e) {

        }

        public void ancestorRemoved(AncestorEvent e) {
          urp.ancestorRemoved = true;
        }
      });
    urp = new UpdateRebuildProgress(this);
  }

  private void initSelList() {
    selListModel.clear();
    selList.setCellRenderer(new GrmListCellRenderer());
    ToolTipManager.sharedInstance().registerComponent(selList);

    selList.removeMouseListener(ma6);
    selList.addMouseListener(ma6 = new LdPanelClosure38(this));
  }

  private void initSpareTree() {
    spareTree.setModel(new JTree(getAddHash()).getModel());
    int count = ( (DefaultTreeModel) spareTree.getModel()).getChildCount( ( (DefaultTreeModel) spareTree.getModel()).getRoot());
    TreePath[] tp = new TreePath[count];
    for (int i = 0; i < count; i++) {
      tp[i] = spareTree.getPathForRow(i);
    }
    for (int i = 0; i < count; i++) {
      spareTree.expandPath(tp[i]);
    }
    spareTree.setCellRenderer(new GrmTreeCellRenderer());
    ToolTipManager.sharedInstance().registerComponent(spareTree);
    spareTree.setSelectionRow(0);
    spareTree.removeMouseListener(ma3);
    spareTree.addMouseListener(ma3 = new LdPanelClosure35(this));
  }

  void initStructTree(){
    rv.structTree.setModel(new JTree(rv.getLdHash(node)).getModel());
    rv.structTree.setSelectionRow(0);
  }
  void initWritePolicyCmb() {
    Vector wpVect = new Vector();
    String defaultSetting;
    if (GrmFrame.ctlr.isWriteBackCache()) {
      defaultSetting = "Write Back";
    } else {
      defaultSetting = "Write Through";
    }
    wpVect.addElement(new StringBuffer().append("Default(").append(
        defaultSetting).append(")").toString());
    wpVect.addElement("Write Through");
    wpVect.addElement("Write Back");
    writePolicyCmb.setModel(new JComboBox(wpVect).getModel());
    int wp = ld.getWritePolicy();
    if (wp == 0) {
      writePolicyCmb.setSelectedIndex(0);
    } else if (wp == 64) {
      writePolicyCmb.setSelectedIndex(1);
    } else if (wp == 96) {
      writePolicyCmb.setSelectedIndex(2);
    }
  }

  private boolean isLdCanBeReassigned() {
    ChannelSetting chlset;
    Vector chlVect = ld.getScsiChannelList();
    Enumeration e = chlVect.elements();
    while (e.hasMoreElements()) {
      Channel ch = (Channel) e.nextElement();
      chlset = ch.getChannelSettings();
      if (!chlset.getAllIdString(false).isEmpty()) {
        return false;
      }
    }
    return true;
  }
}
