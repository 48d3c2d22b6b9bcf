/*
 * Builds a Swing form that creates a logical volume on the controller held in GrmFrame.ctlr.
 * Qualifying logical drives are loaded into an Available list, and the Add and Remove buttons move
 * the chosen entries between the Available and Selected list models. Each move recomputes the
 * smallest selected capacity and whether the controller-assignment combo is enabled. OK confirms,
 * packs the assignment and write-policy choices into a flag word, checks the controller's LV limit
 * and the drives' assignments, then calls createLogicalVolume; on success the navigation tree
 * gains a node and the content pane gets a fresh instance of this panel. Cancel and most failure
 * paths rebuild both lists from the controller.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.ChannelSetting;
import com.quadefen.raidclass.LogicalDrive;
import com.quadefen.raidclass.LogicalVolume;
import com.quadefen.raidclass.Partition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

public class CreateLvPanel
    extends BevelPanel {
  BorderLayout borderLayout1;
  BorderLayout borderLayout2;
  GroupBox groupBox2 = new GroupBox();
  JList selList;
  JList avaLdList;
  JScrollPane jScrollPane1;
  JScrollPane jScrollPane2;
  BevelPanel bevelPanel1;
  JPanel jPanel2;
  BevelPanel bevelPanel4;
  FlowLayout flowLayout1;
  JPanel jPanel1;
  JPanel jPanel3;
  JPanel jPanel4;
  BevelPanel bevelPanel5;
  BorderLayout borderLayout4;
  BevelPanel bevelPanel7;
  BorderLayout borderLayout5;
  BorderLayout borderLayout6;
  BoxLayout2 boxLayout22;
  BevelPanel bevelPanel8;
  /**
   * Drives chosen for the new volume; OK copies them, in list order, into the array handed to
   * createLogicalVolume.
   */
  DefaultListModel selModel;
  /**
   * Drives that passed the filter in initAvaLdList and are not selected; Add and Remove move
   * entries so that each drive sits in one model or the other.
   */
  DefaultListModel avaLdModel;
  /**
   * Scratch reference shared by the Add and Remove loops; after a move it holds the last entry
   * moved.
   */
  Object selItem;
  JButton addBut_createLv;
  JButton remBut_createLv;
  JLabel jLabel1;
  JTextField ldCapacity;
  JButton okBut_createLv;
  JButton canBut_createLv;
  GroupBox groupBox3;
  GroupBox groupBox4;
  VerticalFlowLayout verticalFlowLayout3;
  BevelPanel bevelPanel9;
  FlowLayout flowLayout3;
  JPanel jPanel5;
  /**
   * Set by createLogicalVolume in the OK handler; stays null until a creation succeeds, then
   * becomes the user object of the new navigation-tree node.
   */
  LogicalVolume lv;
  JPanel jPanel6;
  JPanel jPanel7;
  BevelPanel bevelPanel2;
  BoxLayout2 boxLayout23;
  JLabel jLabel2;
  JComboBox lvAssignCmb;
  JLabel jLabel3;
  /**
   * Kept so a replacement panel can be built with the same arguments after a volume is created.
   */
  Object node;
  RaidView rv;
  /**
   * Static, so shared by every instance; initSelList and initAvaLdList remove whatever listener is
   * stored here before storing and installing a new one, so repeated calls on the same list do not
   * stack listeners.
   */
  static MouseAdapter ma2;
  static MouseAdapter ma1;

  /**
   * Read once when the instance is created, so later changes to RaidView.naviSelNode are not seen
   * here; it becomes the parent of the new volume's tree node.
   */
  Object naviSelNode = RaidView.naviSelNode;
  ResourceBundle res = GrmApplet.messages;
  GroupBox groupBox5;
  BorderLayout borderLayout3;
  JPanel jPanel8;
  BorderLayout borderLayout7;
  JPanel jPanel9;
  BoxLayout2 boxLayout24;
  BorderLayout borderLayout8;
  JPanel jPanel10;
  FlowLayout flowLayout4;
  JPanel jPanel11;
  FlowLayout flowLayout5;
  JLabel jLabel5;
  JComboBox writePolicy;
  BorderLayout borderLayout10;
  BevelPanel bevelPanel10;
  BoxLayout2 boxLayout25;
  JComboBox exeInit;
  JLabel jLabel6;

  /**
   * Any exception from jbInit is only printed, so the panel can be left partly built.
   */
  public CreateLvPanel(Object node, RaidView rv) {
    this.node = node;
    this.rv = rv;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void addBut_createLv_actionPerformed(ActionEvent e) {
    // The empty-model test comes first so the user gets a different message for nothing available
    // than for nothing chosen.
    if (avaLdModel.getSize() == 0) {
      JOptionPane.showMessageDialog(this,
                                    res.getString("There is no available LD to add."),
                                    res.getString("Warning"),
                                    JOptionPane.WARNING_MESSAGE);
      return;
    }
    if (avaLdList.isSelectionEmpty()) {
      JOptionPane.showMessageDialog(this,
                                    res.getString("Please choose a target LD to add."),
                                    res.getString("Warning"),
                                    JOptionPane.WARNING_MESSAGE);
      return;
    }
    // Each selected value is removed from the Available model and appended to the end of the
    // Selected model, so selected drives appear in the order they were added.
    Object[] selected = avaLdList.getSelectedValues();
    for (int i = 0; i < Array.getLength(selected); i++) {
      selItem = selected[i];
      if (selItem != null) {
        avaLdModel.removeElement(selItem);
        selModel.addElement(selItem);
      }
    }
    // Both follow-ups read selModel, so they must run after the move; otherwise the capacity and
    // combo state would describe the old selection.
    initCreateLvParams();
    reInitLvAssignCmb();
  }

  void canBut_createLv_actionPerformed(ActionEvent e) {
    // initAvaLdList only appends, so the model is cleared first; without this every drive would be
    // listed twice.
    avaLdModel.clear();
    initAvaLdList();
    selModel.clear();
    ldCapacity.setText("0");
    // Resets the assignment to index 0, the primary controller, and locks it until drives are
    // selected again.
    lvAssignCmb.setSelectedIndex(0);
    lvAssignCmb.setEnabled(false);
  }

  private void initAvaLdList() {
    Vector ldVect = new Vector();
    ldVect = GrmFrame.ctlr.getLogicalDriveList();
    Partition[] part = new Partition[1];
    Enumeration e = ldVect.elements();
    int i, j;
    while (e.hasMoreElements()) {
      LogicalDrive ld = (LogicalDrive) e.nextElement();
      part = ld.getPartition(false);
      // only unmapped single-partition LDs in status 0, 1 or 3 that belong to no LV
      if ( ( (i = ld.getLogicalVolumeId()) == 0) &&
          (ld.getPartitionCount() == 1) &&
          ( (ld.getStatus() == 0) ||
           (ld.getStatus() == 1) ||
           (ld.getStatus() == 3)) &&
          !ld.isMapped()) {
        // Example: a drive with LV id 0, one partition, status 1 and no mapping is listed; the
        // same drive with status 2, two partitions, or a nonzero LV id is skipped.
        avaLdModel.addElement(ld);
      }
    }

    avaLdList.setCellRenderer(new GrmListCellRenderer());
    // Removing the listener stored in the static field before installing a new one keeps repeated
    // calls from adding a second click handler to this list.
    avaLdList.removeMouseListener(ma1);
    avaLdList.addMouseListener(ma1 = new CreateLvPanelClosure6(this));
  }

  private void initCreateLvParams() {
    // MAX_VALUE is a sentinel that survives only when no drive is selected, which the check below
    // maps to "0".
    int min = Integer.MAX_VALUE, cur = 0;
    Enumeration e = selModel.elements();
    while (e.hasMoreElements()) {
      LogicalDrive ld = (LogicalDrive) e.nextElement();
      // Capacity is narrowed to int before comparing. Example: selected drives of 500 and 300 give
      // min 300, so the field shows 300.
      cur = (int) ld.getCapacity();
      if (min > cur) {
        min = cur;
      }
    }
    // An empty selection leaves the sentinel and a smallest capacity of 0 or below fails the first
    // test; both cases show "0".
    if ( (min > 0) && (min != Integer.MAX_VALUE)) {
      ldCapacity.setText(String.valueOf(min));
    }
    else {
      ldCapacity.setText("0");
    }
  }

  void initExeInit() {
    Vector eiVect = new Vector();
    eiVect.addElement("OFFLINE");
    eiVect.addElement("ONLINE");
    // The model is taken from a throwaway JComboBox built from the vector, giving index 0 OFFLINE
    // and index 1 ONLINE; the combo is then disabled, so it stays on ONLINE.
    exeInit.setModel(new JComboBox(eiVect).getModel());
    exeInit.setSelectedIndex(1); //default set ONLINE
    exeInit.setEnabled(false);
  }

  void initLvAssignCmb() {
    Vector lvAssignVect = new Vector();
    lvAssignVect.addElement(res.getString("Primary Controller"));
    lvAssignVect.addElement(res.getString("Secondary Controller"));
    // Index 0 is the primary controller and index 1 the secondary; the OK handler sets bit 0x80
    // for any nonzero index and compares the index with a drive's getAssignment value.
    lvAssignCmb.setModel(new JComboBox(lvAssignVect).getModel());
    lvAssignCmb.setSelectedIndex(0); //default set Primary Controller
    lvAssignCmb.setEnabled(false);
  }

  /**
   * Runs only after createLogicalVolume has returned a volume, since it inserts lv as the first
   * child of the navigation node captured at construction.
   */
  private void initNaviStructPane() {
    //navi tree
    ( (DefaultTreeModel) RaidView.naviTree.getModel()).insertNodeInto(new
        DefaultMutableTreeNode(lv),
        (MutableTreeNode) naviSelNode, 0);
    // The path ends at naviSelNode itself, so the parent node is selected, not the inserted volume
    // node.
    TreePath tp = new TreePath( ( (DefaultMutableTreeNode) naviSelNode).getPath());
    RaidView.naviTree.setSelectionPath(tp);

    //structure tree
    RaidView rv = this.rv;
    // An empty model taken from a JTree built on an empty vector clears the structure tree.
    rv.structTree.setModel(new JTree(new Vector()).getModel());

    //content panel
    rv.contentScrollPane.getViewport().removeAll();
    // A new panel rebuilds the Available list from the controller's current drive list and starts
    // with an empty selection and default parameters.
    rv.contentScrollPane.getViewport().add(new CreateLvPanel(node, rv));
    rv.contentScrollPane.revalidate();
    rv.contentScrollPane.repaint();
  }

  private void initSelList() {
    selList.setCellRenderer(new GrmListCellRenderer());
    selList.removeMouseListener(ma2);
    selList.addMouseListener(ma2 = new CreateLvPanelClosure7(this));
  }

  void initWritePolicy() {
    Vector wpVect = new Vector();
    String defaultSetting;
    // The default entry's label shows the controller's current cache mode, for example "Default
    // (Write Back)"; index 0 adds no write-policy bits to the flag word.
    if (GrmFrame.ctlr.isWriteBackCache()) {
      defaultSetting = "Write Back";
    }
    else {
      defaultSetting = "Write Through";
    }

    wpVect.addElement("Default (" + defaultSetting + ")");
    wpVect.addElement("Write Through");
    wpVect.addElement("Write Back");

    writePolicy.setModel(new JComboBox(wpVect).getModel());
    writePolicy.setSelectedIndex(0);
  }

  /**
   * Creates every widget first, then sets properties and nests panels; helpers such as
   * initAvaLdList and initSelList need their models and lists created before they run.
   */
  private void jbInit() throws Exception {
    groupBox3 = new GroupBox();
    groupBox4 = new GroupBox();
    groupBox5 = new GroupBox();
    borderLayout1 = new BorderLayout();
    borderLayout2 = new BorderLayout();
    ldCapacity = new JTextField();
    selModel = new DefaultListModel();
    selList = new JList(selModel);
    avaLdModel = new DefaultListModel();
    avaLdList = new JList(avaLdModel);
    jScrollPane1 = new JScrollPane();
    jScrollPane2 = new JScrollPane();
    bevelPanel1 = new BevelPanel();
    jPanel1 = new JPanel();
    jPanel2 = new JPanel();
    bevelPanel4 = new BevelPanel();
    flowLayout1 = new FlowLayout();
    jPanel3 = new JPanel();
    jPanel4 = new JPanel();
    bevelPanel5 = new BevelPanel();
    bevelPanel7 = new BevelPanel();
    borderLayout5 = new BorderLayout();
    borderLayout6 = new BorderLayout();
    bevelPanel8 = new BevelPanel();
    verticalFlowLayout3 = new VerticalFlowLayout();
    bevelPanel9 = new BevelPanel();
    flowLayout3 = new FlowLayout();
    borderLayout4 = new BorderLayout();
    jPanel5 = new JPanel();
    borderLayout3 = new BorderLayout();
    borderLayout10 = new BorderLayout();
    canBut_createLv = new JButton();
    okBut_createLv = new JButton();
    jPanel6 = new JPanel();
    jPanel7 = new JPanel();
    jLabel1 = new JLabel();
    boxLayout22 = new BoxLayout2();
    bevelPanel2 = new BevelPanel();
    boxLayout23 = new BoxLayout2();
    jLabel2 = new JLabel();
    lvAssignCmb = new JComboBox();
    jLabel3 = new JLabel();
    jPanel8 = new JPanel();
    borderLayout7 = new BorderLayout();
    jPanel9 = new JPanel();
    boxLayout24 = new BoxLayout2();
    borderLayout8 = new BorderLayout();
    jPanel10 = new JPanel();
    flowLayout4 = new FlowLayout();
    jPanel11 = new JPanel();
    flowLayout5 = new FlowLayout();
    addBut_createLv = new JButton();
    remBut_createLv = new JButton();
    jLabel5 = new JLabel();
    jLabel6 = new JLabel();
    writePolicy = new JComboBox();
    boxLayout25 = new BoxLayout2();
    exeInit = new JComboBox();
    bevelPanel10 = new BevelPanel();
    this.setLayout(borderLayout10);

    // Only when GrmApplet.langType is 'w' do the group-box titles get a bold 12-point Dialog font;
    // otherwise the default font is kept.
    if (GrmApplet.langType == 'w') {
      groupBox2.setFont(new java.awt.Font("Dialog", 1, 12));
    }
    groupBox2.setForeground(new Color(0, 0, 128));
    groupBox2.setLabel(res.getString("Available"));
    groupBox2.setLayout(borderLayout1);
    if (GrmApplet.langType == 'w') {
      groupBox3.setFont(new java.awt.Font("Dialog", 1, 12));
    }
    groupBox3.setForeground(new Color(0, 0, 128));
    groupBox3.setLabel(res.getString("Selected"));
    groupBox3.setLayout(borderLayout2);
    groupBox4.setLayout(verticalFlowLayout3);
    if (GrmApplet.langType == 'w') {
      groupBox4.setFont(new java.awt.Font("Dialog", 1, 12));
    }
    groupBox4.setForeground(new Color(0, 0, 128));
    groupBox4.setLabel(res.getString("Logical Volume Parameters"));
    if (GrmApplet.langType == 'w') {
      groupBox5.setFont(new java.awt.Font("Dialog", 1, 12));
    }
    groupBox5.setForeground(new Color(0, 0, 128));
    groupBox5.setLabel(res.getString("LDs Selection"));
    groupBox5.setLayout(borderLayout8);

    ldCapacity.setEnabled(false);
    ldCapacity.setMinimumSize(new Dimension(4, 24));
    ldCapacity.setPreferredSize(new Dimension(180, 24));
    ldCapacity.setText("0");
    ldCapacity.setHorizontalAlignment(SwingConstants.RIGHT);

    // Fills the Available model from the controller while the panel is built, so the list is
    // populated before it is placed in its scroll pane.
    initAvaLdList();
    avaLdList.getSelectionModel().setSelectionMode(ListSelectionModel.
        MULTIPLE_INTERVAL_SELECTION);
    jPanel2.setBackground(new Color(220, 255, 255));
    jPanel1.setBackground(new Color(220, 255, 255));
    bevelPanel4.setLayout(flowLayout1);
    bevelPanel1.setLayout(borderLayout4);
    jPanel3.setPreferredSize(new Dimension(20, 20));
    jPanel4.setPreferredSize(new Dimension(20, 20));
    jScrollPane2.setPreferredSize(new Dimension(60, 100));
    jScrollPane1.setPreferredSize(new Dimension(60, 100));
    bevelPanel7.setLayout(borderLayout5);
    bevelPanel5.setLayout(borderLayout6);
    bevelPanel8.setLayout(boxLayout22);
    bevelPanel8.setBevelInner(BevelBorder.RAISED);
    bevelPanel5.setBevelInner(BevelBorder.RAISED);
    bevelPanel7.setBevelInner(BevelBorder.RAISED);
    bevelPanel4.setBevelInner(BevelBorder.RAISED);
    bevelPanel9.setLayout(flowLayout3);
    bevelPanel9.setBevelInner(BevelBorder.RAISED);
    verticalFlowLayout3.setAlignment(1);
    this.setBevelInner(BevelBorder.RAISED);
    // Only the removal event is forwarded; additions and moves are ignored.
    this.addAncestorListener(new javax.swing.event.AncestorListener() {
      public void ancestorAdded(AncestorEvent e) {
      }

      public void ancestorMoved(AncestorEvent e) {
      }

      public void ancestorRemoved(AncestorEvent e) {
        this_ancestorRemoved(e);
      }
    });

    jPanel5.setLayout(borderLayout3);
    jPanel5.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel5.setPreferredSize(new Dimension(540, 420));
    canBut_createLv.setToolTipText(res.getString(
        "Reset create logical volume parameters settings."));
    canBut_createLv.setMnemonic('C');
    canBut_createLv.setText(res.getString("Cancel"));
    canBut_createLv.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        canBut_createLv_actionPerformed(e);
      }
    });
    okBut_createLv.setToolTipText(res.getString("Start to create logical volume."));
    okBut_createLv.setMnemonic('O');
    okBut_createLv.setText(res.getString("OK"));
    okBut_createLv.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okBut_createLv_actionPerformed(e);
      }
    });
    flowLayout1.setHgap(20);
    jPanel7.setBackground(new Color(220, 255, 255));
    jPanel7.setPreferredSize(new Dimension(40, 40));
    jPanel6.setBackground(new Color(220, 255, 255));
    jPanel6.setPreferredSize(new Dimension(40, 40));
    jLabel1.setPreferredSize(new Dimension(240, 17));
    jLabel1.setText(res.getString("Max LD Capacity (MB) :"));
    bevelPanel2.setBevelInner(BevelBorder.RAISED);
    bevelPanel2.setLayout(boxLayout23);
    jLabel2.setMaximumSize(new Dimension(240, 17));
    jLabel2.setPreferredSize(new Dimension(240, 17));
    jLabel2.setText(res.getString("Logical Volume Assignment :"));

    lvAssignCmb.setMinimumSize(new Dimension(40, 24));
    lvAssignCmb.setPreferredSize(new Dimension(180, 24));
    if (GrmApplet.langType == 'w') {
      jLabel3.setFont(new java.awt.Font("SansSerif", 1, 14));
    }
    else {
      jLabel3.setFont(new java.awt.Font("Dialog", 0, 14));
    }
    jLabel3.setForeground(Color.blue);
    jLabel3.setText(res.getString("Create Logical Volume"));
    jPanel8.setLayout(borderLayout7);
    jPanel9.setLayout(boxLayout24);
    jPanel10.setLayout(flowLayout4);
    jPanel11.setLayout(flowLayout5);
    flowLayout5.setVgap(0);
    flowLayout4.setVgap(0);
    addBut_createLv.setToolTipText(res.getString(
        "Add logical drives from Available list to Selected list."));
    addBut_createLv.setMnemonic('A');
    addBut_createLv.setText(res.getString("Add") + " >>");
    addBut_createLv.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addBut_createLv_actionPerformed(e);
      }
    });
    remBut_createLv.setToolTipText(res.getString(
        "Remove logical drives from Selected list to Available list."));
    remBut_createLv.setMargin(new Insets(2, 4, 2, 4));
    remBut_createLv.setMnemonic('R');
    remBut_createLv.setText("<< " + res.getString("Remove"));
    remBut_createLv.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        remBut_createLv_actionPerformed(e);
      }
    });
    bevelPanel1.setBevelInner(BevelBorder.RAISED);

    jLabel5.setText("Write Policy :   ");
    jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel5.setPreferredSize(new Dimension(120, 17));
    jLabel6.setText("Execute Init :   ");
    writePolicy.setPreferredSize(new Dimension(140, 24));
    writePolicy.setMinimumSize(new Dimension(80, 24));
    exeInit.setPreferredSize(new Dimension(124, 24));
    exeInit.setMinimumSize(new Dimension(120, 24));
    bevelPanel10.setMargins(new Insets(2, 2, 2, 2));
    bevelPanel10.setBevelInner(BevelBorder.RAISED);
    bevelPanel10.setLayout(boxLayout25);
    this.add(jPanel1, BorderLayout.SOUTH);
    this.add(jPanel2, BorderLayout.NORTH);
    this.add(jPanel5, BorderLayout.CENTER);
    jPanel5.add(bevelPanel1, BorderLayout.CENTER);
    // Fills the assignment combo and leaves it disabled; reInitLvAssignCmb decides later whether
    // it can be changed.
    initLvAssignCmb();
    bevelPanel1.add(bevelPanel4, BorderLayout.SOUTH);
    bevelPanel4.add(okBut_createLv, null);
    bevelPanel4.add(canBut_createLv, null);
    bevelPanel1.add(jPanel3, BorderLayout.WEST);
    bevelPanel1.add(jPanel4, BorderLayout.EAST);
    bevelPanel1.add(bevelPanel9, BorderLayout.NORTH);
    bevelPanel9.add(jLabel3, null);
    bevelPanel1.add(jPanel8, BorderLayout.CENTER);
    jPanel8.add(groupBox4, BorderLayout.SOUTH);

    groupBox4.add(bevelPanel2, null);
    bevelPanel2.add(jLabel2, null);
    bevelPanel2.add(lvAssignCmb, null);
    groupBox4.add(bevelPanel8, null);
    bevelPanel8.add(jLabel1, null);
    bevelPanel8.add(ldCapacity, null);

    // the write policy / init row is only shown when the minor firmware digit is above 2
    GrmFrame f = GrmApplet.f;
    // Takes the single character after the first dot and compares it as a string with "2".
    // Example: "3.31" yields "3", so the write-policy row is added; "3.21" yields "2" and the row
    // stays hidden.
    String fwV = GrmFrame.ctlr.getFwVersion();
    if (fwV.substring(fwV.indexOf(".") + 1, fwV.indexOf(".") + 2).compareTo("2") >
        0) {
      groupBox4.add(bevelPanel10, null);
    }
    // bevelPanel10 is filled either way; its widgets appear only if the firmware test above added
    // it to groupBox4.
    bevelPanel10.add(jLabel6, null);
    bevelPanel10.add(exeInit, null);
    bevelPanel10.add(jLabel5, null);
    bevelPanel10.add(writePolicy, null);

    jPanel8.add(groupBox5, BorderLayout.CENTER);
    groupBox5.add(jPanel9, BorderLayout.CENTER);
    jPanel9.add(bevelPanel5, null);
    bevelPanel5.add(groupBox2, BorderLayout.CENTER);
    groupBox2.add(jScrollPane2, BorderLayout.CENTER);
    bevelPanel5.add(jPanel10, BorderLayout.SOUTH);
    jPanel10.add(addBut_createLv, null);
    jPanel9.add(bevelPanel7, null);
    bevelPanel7.add(groupBox3, BorderLayout.CENTER);
    groupBox3.add(jScrollPane1, BorderLayout.CENTER);
    bevelPanel7.add(jPanel11, BorderLayout.SOUTH);
    jPanel11.add(remBut_createLv, null);
    jScrollPane1.getViewport().add(selList, null);
    // Color.WHITE's blue component is 255, so this is RGB 255, 255, 255, plain white.
    avaLdList.setBackground(new Color(255, 255, Color.WHITE.getBlue()));
    jScrollPane2.getViewport().add(avaLdList, null);
    this.add(jPanel6, BorderLayout.EAST);
    this.add(jPanel7, BorderLayout.WEST);
    initSelList();
    selList.getSelectionModel().setSelectionMode(ListSelectionModel.
        MULTIPLE_INTERVAL_SELECTION);
    selList.setBackground(new Color(255, 255, Color.WHITE.getBlue()));
    initWritePolicy();
    initExeInit();
  }

  /**
   * Validates in a fixed order: user confirmation, a nonempty selection, the controller's LV
   * limit, the single-drive assignment prompt, then a uniform assignment across drives; only then
   * is createLogicalVolume called.
   */
  void okBut_createLv_actionPerformed(ActionEvent e) {
    int option = new ConfirmDialog(RaidView.f, res.getString("Please Confirm"),
                                   true,
                                   null,
                                   res.getString(
                                       "*This will create a new logical volume.")).
        getResponse();

    // A response other than 0 aborts and leaves both lists untouched.
    if (option != 0) {
      return;
    }
    int flag = 0;
    if (lvAssignCmb.getSelectedIndex() != 0) {
      // Bit 0x80 marks the secondary controller; index 0 leaves it clear.
      flag = flag | 0x80;
    }
    if (selModel.getSize() > 0) {
      // The array is sized from a snapshot of the Selected model and filled in list order.
      LogicalDrive[] ld = new LogicalDrive[Array.getLength(selModel.toArray())];
      int i = 0;
      Enumeration eu = selModel.elements();
      while (eu.hasMoreElements()) {
        ld[i++] = (LogicalDrive) eu.nextElement();
      }
      //write policy setting
      if (writePolicy.getSelectedIndex() == 1) {
        flag = flag | 0x40;
      }
      else if (writePolicy.getSelectedIndex() == 2) {
        flag = flag | 0x60;
      }
      // A null volume list skips the limit test; when the count has reached getSupportedLVCount
      // the form is reset and nothing is created.
      Vector lvVect = GrmFrame.ctlr.getLogicalVolumeList();
      if ( (lvVect != null) &&
          (lvVect.size() >= GrmFrame.ctlr.getSupportedLVCount())) {
        JOptionPane.showMessageDialog(this,
                                      new StringBuffer().append("Currently, the controller supports ").append(GrmFrame.ctlr.getSupportedLVCount()).append(" LVs.").toString(),
                                      "Warning",
                                      JOptionPane.WARNING_MESSAGE);
        canBut_createLv_actionPerformed(e);
        return;
      }

      // Only a single-drive volume whose assignment differs from the combo index asks to continue;
      // answering anything but Yes (0) aborts.
      if ( (ld.length == 1) && (lvAssignCmb.getSelectedIndex() != ld[0].getAssignment())) {
        int option1 = JOptionPane.showConfirmDialog(this,
            "Your LV and LD have different controller assignment, if you still wanna create LV, system will change LD assignment as LV. And you need reset controller to make LV work.",
            "Warning",
            JOptionPane.YES_NO_OPTION);
        if (option1 != 0) {
          return;
        }
      }
      for (i = 0; i < ld.length; i++) {
        // Comparing each drive with the one before it makes all assignments equal. Example:
        // assignments 0, 0, 1 stop at i = 2 with a warning and create nothing.
        if ( (i > 0) && (ld[i - 1].getAssignment() != ld[i].getAssignment())) {
          JOptionPane.showMessageDialog(this,
                                        "You can't add multiple logcail drives via different controller into a logical volume ",
                                        "Warning",
                                        JOptionPane.WARNING_MESSAGE);
          return;
        }
      }

      // The flag word and the drive array are all the controller call receives; a null result is
      // treated as failure.
      lv = GrmFrame.ctlr.createLogicalVolume(ld, flag);

      if (lv != null) {
        initNaviStructPane();
      }
      else {
        JOptionPane.showMessageDialog(this,
                                      res.getString("Create Logical Volume Failed !"),
                                      res.getString("Warning"),
                                      JOptionPane.WARNING_MESSAGE);
        // After a failed creation the form is reset so the lists reflect the controller again.
        canBut_createLv_actionPerformed(e);
      }
    }
    else {
      JOptionPane.showMessageDialog(this,
                                    res.getString(
                                        "Please select available LDs to create."),
                                    res.getString("Warning"),
                                    JOptionPane.WARNING_MESSAGE);
      canBut_createLv_actionPerformed(e);
    }
  }

  /**
   * With no drives selected the combo is forced to primary and disabled; otherwise channel
   * settings decide if it is enabled.
   */
  void reInitLvAssignCmb() {
    if (selModel.isEmpty()) {
      lvAssignCmb.setSelectedIndex(0);
      lvAssignCmb.setEnabled(false);
    }
    else {
      Vector chlVect = GrmFrame.ctlr.getScsiChannelList();
      Enumeration e = chlVect.elements();
      Channel chl;
      while (e.hasMoreElements()) {
        chl = (Channel) e.nextElement();
        // For each SCSI channel whose mode has bit 1 set, the combo is disabled, then enabled with
        // the loop stopped if that channel reports any IDs; so it ends enabled when some such
        // channel has IDs, and is left as it was when no channel has the bit.
        if ( (chl.getMode() & 1) == 1) {
          ChannelSetting chlset = chl.getChannelSettings();
          lvAssignCmb.setEnabled(false);
          if (!chlset.getAllIdString(false).isEmpty()) {
            lvAssignCmb.setEnabled(true);
            break;
          }
        }
      }
      // The fibre-channel pass applies the same rule afterwards, so when any fibre channel has
      // mode bit 1 set its result replaces the SCSI pass's result.
      chlVect = GrmFrame.ctlr.getFibreChannelList();
      Enumeration e1 = chlVect.elements();
      while (e1.hasMoreElements()) {
        chl = (ChannelSetting) e1.nextElement();
        if ( (chl.getMode() & 1) == 1) {
          lvAssignCmb.setEnabled(false);
          if (!chl.getAllIdString(false).isEmpty()) {
            lvAssignCmb.setEnabled(true);
            break;
          }
        }
      }
    }

  }

  /**
   * Mirror of the Add handler: moves the chosen Selected entries back to the end of the Available
   * model, then recomputes capacity and the assignment combo.
   */
  void remBut_createLv_actionPerformed(ActionEvent e) {
    if (selModel.getSize() == 0) {
      JOptionPane.showMessageDialog(this,
                                    res.getString(
                                        "There are no selected LDs to remove."),
                                    res.getString("Warning"),
                                    JOptionPane.WARNING_MESSAGE);
      return;
    }
    // The empty-model test precedes the no-selection test so each case gets its own message.
    if (selList.isSelectionEmpty()) {
      JOptionPane.showMessageDialog(this,
                                    res.getString("Please choose a target LD to remove."),
                                    res.getString("Warning"),
                                    JOptionPane.WARNING_MESSAGE);
      return;
    }
    Object[] selected = selList.getSelectedValues();
    for (int i = 0; i < Array.getLength(selected); i++) {
      selItem = selected[i];
      if (selItem != null) {
        selModel.removeElement(selItem);
        avaLdModel.addElement(selItem);
      }
    }
    initCreateLvParams();
    reInitLvAssignCmb();
  }

  /**
   * Called by the ancestor listener when the panel is removed from its container; it does nothing.
   */
  void this_ancestorRemoved(AncestorEvent e) {
  }
}
