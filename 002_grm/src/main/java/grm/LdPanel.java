/*
 * Builds the Swing panel that shows one logical drive and runs operations on it. It has a
 * partition table whose size column can be edited to shrink, split or remove partitions, an
 * Operation tab set (rebuild, expand, add drives, spares, assignment, parity, write policy,
 * delete/off-line, name) and a Media Check tab. The constructor stores the selected tree node and
 * RaidView, and jbInit builds every tab, reads the LogicalDrive from the node in initPartTable,
 * and uses the drive's status and state bits to show either a setup pane or a progress pane for
 * each operation. Each init*ProgressPane swaps in a progress bar and starts a static
 * Update*Progress updater, which an AncestorListener restarts whenever the box is shown again.
 * Button handlers confirm with a ConfirmDialog, call the drive or GrmFrame.ctlr, show the return
 * code text from the resource bundle on failure, and refresh the trees and lists, some of which
 * are static and shared by every instance.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.control.SplitPanel;
import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.ChannelSetting;
import com.quadefen.raidclass.Disk;
import com.quadefen.raidclass.LogicalDrive;
import com.quadefen.raidclass.Partition;
import com.quadefen.raidclass.extSpec.rspCompletedStatus;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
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
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The panel's own BorderLayout has ldTabbedPane at its centre and plain coloured panels as
 * margins. Several fields below are static, so each new LdPanel rebinds the shared trees, mouse
 * listeners and progress updaters that the previous panel used.
 */
public class LdPanel extends BevelPanel 
{
  /**
   * Localized strings. ResourceBundle.getString throws MissingResourceException for a missing key,
   * so every "rc_" + rc key that an error path can build must exist in the bundle.
   */
  ResourceBundle res = GrmApplet.messages;
  RaidView rv;
  /**
   * Assigned in initPartTable and again in refreshPartTable from the user object of node. It is
   * null until jbInit reaches initPartTable, so no step that reads the drive may run before that
   * call.
   */
  LogicalDrive ld;
  /**
   * Inner tab set of the Operation tab. initRaidOperationPane removes the tabs that do not apply,
   * and reInitRaidOperationPane puts all of them back in a new order before pruning again.
   */
  public JTabbedPane opTabbedPane;
  JTabbedPane jTabbedPane1;
  JList selList;
  /**
   * On the Spare tab, localList and globalList show the current local and global spares and
   * delList holds the spares picked for release. addList holds drives picked for adding, and
   * selList holds disks picked to become spares.
   */
  JList localList,delList,addList,globalList;
  DefaultListModel selListModel,localListModel,delListModel,addListModel,globalListModel;
  JButton okBut_del,delBut,remBut_add,remBut_spr,remBut_spare;
  JButton okBut_add,okBut_ass,localBut,addBut_add,addBut_spr,addBut_spare,globalBut;
  JButton okBut_exp,okBut_ldName,okBut_offline,okBut_parity,okBut_reb,okBut_writePolicy;
  JProgressBar rebProgressBar,expProgressBar,addProgressBar;
  JProgressBar parityProgressBar;
  JLabel rebLabel,progressLabel;
  JLabel rebTextControl,freeLabel,expandLabel, expLabel,addProgressLabel,parityProgressLabel;
  JLabel addLabel;
  JLabel ldNameLab,parityLabel,parityLabel1,parityLabel2;
  /**
   * Set by okBut_exp from the Execute Init combo. It is true only when index 1 (ONLINE) is
   * selected.
   */
  public boolean online;
  JTextField expSize,freeSize,tf;
  /**
   * Partition size before and after a size-cell edit, in the units shown in the table.
   * tf_ancestorAdded captures oldsize and tf_ancestorRemoved captures newsize.
   */
  int oldsize,newsize;
  /**
   * These five trees are static, so all LdPanel instances share them. Each init*Tree call replaces
   * the tree's model, so the panel built last decides what they show.
   */
  public static JTree rebLdTree = new JTree(new Vector());
  public static JTree delLdTree = new JTree(new Vector());
  public static JTree addTree = new JTree(new Vector());
  public static JTree spareTree = new JTree(new Vector());
  public static JTree assignTree = new JTree(new Vector());
  /**
   * Static slots for the mouse listeners on the lists and trees. Each init method removes the
   * listener stored here before it installs a new one, so rebuilding a list or tree, even from a
   * new panel, does not stack listeners.
   */
  static MouseAdapter ma1,ma2,ma3,ma4,ma5,ma6,ma7;
  KeyAdapter ka1;
  SplitPanel splitPanel1;
  TreePath tp;
  /**
   * node is the tree node passed to the constructor and parent is its parent. n is
   * RaidView.naviSelNode at construction time and p is its parent, which okBut_del and
   * okBut_offline select after the drive is removed or taken off-line.
   */
  Object node,parent,n,tNode,p;
  /**
   * Copies of the drive's state and status codes. jbInit reads them after all tabs exist to choose
   * setup or progress panes, and initAddProgressPane refreshes state before it sets up its button.
   */
  int state;
  int status;
  /**
   * The controller's partition limit. It fixes the row count of the partition table and the length
   * of part.
   */
  int maxPar;
  /**
   * Row being edited in partTable, captured when the size editor appears.
   */
  int selrow;
  /**
   * The table model's own row vectors as returned by getDataVector, not a copy.
   */
  Vector dataVect;
  /**
   * Filled by mediaCheckStatus: drvList holds the member drives of ld, and drvCheckList holds the
   * drives that get a progress bar in the media-check progress view.
   */
  Vector drvList;
  Vector drvCheckList;
  JComboBox opModeCombo;
  JComboBox opPriorityCombo;
  JPanel jPanel8;
  BevelPanel ldNamePanel;
  GroupBox ldNameGroupBox;
  GroupBox ldGb;
  GroupBox addGroupBox;
  BorderLayout borderLayout7;
  JPanel jPanel9;
  BorderLayout borderLayout11;
  JPanel jPanel10;
  GroupBox groupBox6;
  VerticalFlowLayout verticalFlowLayout4;
  GroupBox groupBox4;
  VerticalFlowLayout verticalFlowLayout2;
  GroupBox groupBox8;
  FlowLayout flowLayout1;
  FlowLayout flowLayout2;
  FlowLayout flowLayout3;
  FlowLayout flowLayout7;
  FlowLayout flowLayout8;
  FlowLayout flowLayout9;
  FlowLayout flowLayout10;
  BorderLayout borderLayout12;
  BorderLayout borderLayout13;
  BorderLayout borderLayout18;
  BorderLayout borderLayout17;
  GroupBox groupBox5;
  VerticalFlowLayout verticalFlowLayout3;
  JPanel jPanel21;
  JPanel jPanel22;
  JPanel jPanel24;
  JPanel jPanel25;
  JPanel jPanel26;
  JPanel jPanel27;
  JPanel jPanel28;
  JPanel jPanel29;
  JPanel jPanel32;
  JPanel jPanel34;
  FlowLayout flowLayout13;
  FlowLayout flowLayout14;
  FlowLayout flowLayout15;
  FlowLayout flowLayout16;
  JScrollPane jScrollPane1;
  JScrollPane jScrollPane2;
  JPanel jPanel31;
  JPanel jPanel33;
  GroupBox groupBox3;
  VerticalFlowLayout verticalFlowLayout5;
  GroupBox groupBox12;
  FlowLayout flowLayout111;
  FlowLayout flowLayout112;
  FlowLayout flowLayout113;
  JScrollPane jScrollPane3;
  GroupBox groupBox11;
  JScrollPane jScrollPane5;
  JPanel jPanel35;
  FlowLayout flowLayout17;
  GroupBox groupBox1;
  FlowLayout flowLayout24;
  FlowLayout flowLayout25;
  BoxLayout2 boxLayout27;
  BoxLayout2 boxLayout21;
  BevelPanel bevelPanel13;
  BorderLayout borderLayout22;
  JPanel jPanel16;
  JPanel jPanel17;
  FlowLayout flowLayout28;
  FlowLayout flowLayout29;
  JLabel jlabStatDrvRS_read_sec;
  JLabel jlabStatDrvRS_write_sec;
  JLabel jlabStatDrvRS_read_req;
  JLabel jlabStatDrvRS_write_req;
  JLabel jlabStatDrvLE_scsi_err;
  JLabel jlabStatDrvLE_unrecoverable_read_err;
  JLabel jlabStatDrvLE_unrecoverable_write_err;
  JLabel jlabStatDrvLE_retry_recover_read_err;
  JLabel jlabStatDrvLE_retry_recover_write_err;
  JLabel jlabStatDrvLE_ecc_corrected_err;
  JLabel jlabStatDrvLE_misc_sense;
  JLabel jlabStatDrvLE_parity_err;
  JLabel jlabStatDrvLE_sec_reassign_ok;
  JLabel jlabStatDrvLE_sec_reassign_fail;
  JLabel jlabStatDrvLE_target_powerup_reset;
  JLabel jlabStatDrvLE_scsi_reset;
  JLabel jlabStatDrvLE_not_ready;
  JLabel jlabStatDrvLE_target_timeout;
  JLabel jlabStatDrvEC_retry_recover_read_media_err;
  JLabel jlabStatDrvEC_retry_recover_read_hw_err;
  JLabel jlabStatDrvEC_retry_recover_write_media_err;
  JLabel jlabStatDrvEC_retry_recover_write_hw_err;
  JLabel jlabStatDrvEC_err_recovery_scsi_reset;
  JLabel jlabStatDrvEC_ecc_correct_err;
  JLabel jlabStatDrvEC_unrecover_read_media_err;
  JLabel jlabStatDrvEC_unrecover_read_hw_err;
  JLabel jlabStatDrvEC_unrecover_write_media_err;
  JLabel jlabStatDrvEC_unrecover_write_hw_err;
  JLabel jlabStatDrvEC_undefine_senses;
  JLabel jlabStatDrvEC_target_powerup_reset;
  JLabel jlabStatDrvEC_reassign_sec_ok;
  JLabel jlabStatDrvEC_reassign_sec_fail;
  JLabel jlabStatDrvEC_undefine_err;
  JLabel jlabStatDrvEC_unexpect_senses;
  JLabel jlabStatDrvEC_undefine_attention;
  JLabel jlabStatDrvEC_target_parity_err;
  JLabel jlabStatDrvEC_disconnect;
  JLabel jlabStatDrvEC_select_timout;
  JLabel jlabStatDrvEC_negotiation_err;
  JLabel jlabStatDrvEC_timeout;
  JLabel jlabStatDrvEC_data_overrun_underrun;
  JLabel jlabStatDrvEC_abort_cmd;
  JLabel jlabStatDrvEC_ctlr_parity_err;
  JLabel jlabStatDrvEC_not_ready_err;
  JLabel jlabStatDrvEC_phase_err;
  JPanel jPanel18;
  JPanel jPanel19;
  JPanel jPanel20;
  JScrollPane jScrollPane4;
  JScrollPane jScrollPane6;
  JPanel jPanel11;
  JPanel jPanel12;
  JPanel jPanel13;
  JPanel jPanel14;
  JPanel jPanel15;
  BevelPanel ldCheckPanel;
  GroupBox ldCheckGBox;
  JLabel ldCheckLab;
  JPanel ldCheckCenter;
  JScrollPane ldCheckCenterScPane;
  JComboBox exeInit;
  JButton edit;
  BorderLayout borderLayout3;
  BorderLayout borderLayout4;
  BoxLayout2 boxLayout23;
  BoxLayout2 boxLayout26;
  BoxLayout2 boxLayout25;
  BoxLayout2 boxLayout24;
  DefaultCellEditor ce;
  JPanel ldCheckNorth;
  JPanel ldCheckSouth;
  JPanel ldCheckWest;
  JComboBox ldAssignCmb;
  JPanel ldCheckEast;
  JComboBox parityOpModeCmb;
  BevelPanel opPanel;
  FlowLayout flowLayout11;
  FlowLayout flowLayout12;
  JPanel checkSPane;
  JLabel jLabel2;
  JLabel jLabel3;
  JButton checkOkBut;
  JPanel checkCPane1;
  JPanel checkCPane2;
  JLabel checkOpModeLab;
  JLabel checkOpPrioityLab;
  JComboBox parityEventCmb;
  JLabel jLabel6;
  public BevelPanel addPanel;
  JLabel jLabel7;
  BevelPanel bpanStat;
  GroupBox gboxStat;
  JPanel jPanel1;
  JPanel jpanStat_N;
  JPanel jPanel2;
  JPanel jPanel3;
  JPanel jPanel4;
  JPanel jpanStat_S;
  JPanel jpanStat_E;
  JPanel jPanel7;
  JPanel jPanel5;
  JPanel jPanel6;
  BorderLayout borderLayout5;
  BorderLayout borderLayout6;
  BorderLayout borderLayout9;
  BorderLayout borderLayout10;
  JPanel jpanStat_W;
  JPanel jPanel41;
  JPanel jPanel42;
  JLabel jLabel8;
  JPanel jPanel43;
  JPanel jPanel44;
  JPanel jPanel45;
  FlowLayout flowLayout114;
  BorderLayout borderLayout27;
  BorderLayout borderLayout28;
  BorderLayout borderLayout29;
  BorderLayout borderLayout210;
  FlowLayout flowLayout26;
  FlowLayout flowLayout27;

  FlowLayout flowLayout18;
  FlowLayout flowLayout19;
  FlowLayout flowLayout20;
  FlowLayout flowLayout21;
  FlowLayout flowLayout210;
  FlowLayout flowLayout211;
  JPanel jPanel36;
  JPanel jPanel37;
  BorderLayout borderLayout20;
  BorderLayout borderLayout23;
  BorderLayout borderLayout24;
  BorderLayout borderLayout25;
  BorderLayout borderLayout26;
  FlowLayout flowLayout22;
  FlowLayout flowLayout23;
  BorderLayout borderLayout14;
  BorderLayout borderLayout15;
  BorderLayout borderLayout16;
  FlowLayout flowLayout4;
  FlowLayout flowLayout5;
  FlowLayout flowLayout6;
  BorderLayout borderLayout21;
  JPanel jPanel23;
  JLabel jLabel9;
  JComboBox writePolicyCmb;
  JComboBox writePolicyCmb1;
  JLabel jLabel10;
  JLabel jLabel11;
  /**
   * Member class for table model.
   */
  static class PartTableModel extends DefaultTableModel {
    private final LdPanel owner;

    public PartTableModel(LdPanel owner, Object[][] data, Object[] header) {
      super(data, header);
      this.owner = owner;
    }

    /**
     * Only the size column (index 2) can be edited, and only after the Edit button's confirmation
     * has set okToEdit. The drive must also belong to no logical volume (volume id 0).
     */
    public boolean isCellEditable(int row, int column) {
      if ( owner.ld.getLogicalVolumeId() != 0) return false;
      if(column!=2 || !LdPanel.okToEdit)return false;    
      // The test is a reference comparison. Blank rows hold the literal "" set by jbInit or
      // refreshPartTable, which is the same interned object, so they stay locked. Rows filled
      // through String.valueOf hold new strings and pass.
      if((owner.part[row].elementAt(1)).toString() != "")return true;
      return false;
    }
  }
  /**
   * Backing model of partTable, built by jbInit with maxPar rows.
   */
  PartTableModel dtm;
  /**
   * part[i] is the same Vector object as row i of dtm's data. Writing an element therefore changes
   * the table model directly: element 1 is the offset and element 2 is the size.
   */
  Vector[] part;
  JTable partTable;
  /**
   * One bar and one serial-number label per drive in drvCheckList. Both arrays are recreated each
   * time initMediaCheckProgressPane runs.
   */
  JProgressBar[] mediaCheckProgressBar;
  JLabel[] mediaCheckProgressLabel;
  GroupBox parityGroupBox;
  JTextField ldNameTxt;
  JLabel jLabel1;
  JLabel jLabel4;
  BorderLayout borderLayout1;
  BorderLayout borderLayout2;
  JPanel jPanel46;
  JTabbedPane ldTabbedPane;
  JScrollPane jScrollPane7;
  BevelPanel partPanel;
  BorderLayout borderLayout8;
  JPanel jPanel39;
  JScrollPane jScrollPane8;
  JScrollPane jScrollPane9;
  JScrollPane jScrollPane10;
  BevelPanel bevelPanel6;
  JLabel jLabel5;
  BevelPanel bevelPanel1;
  BevelPanel bevelPanel2;
  BevelPanel bevelPanel3;
  BevelPanel bevelPanel4;
  BevelPanel bevelPanel5;
  BevelPanel bevelPanel7;
  BevelPanel bevelPanel8;
  BevelPanel bevelPanel9;
  BevelPanel bevelPanel10;
  BevelPanel bevelPanel11;
  BevelPanel bevelPanel110;
  BevelPanel bevelPanel111;
  BevelPanel bevelPanel12;
  BevelPanel bevelPanel14;
  BevelPanel bevelPanel15;
  BevelPanel bevelPanel16;
  BevelPanel bevelPanel17;
  BevelPanel bevelPanel18;
  BevelPanel bevelPanel19;
  BevelPanel bevelPanel20;
  BevelPanel bevelPanel21;
  BevelPanel bevelPanel210;
  BevelPanel bevelPanel211;
  BevelPanel bevelPanel212;
  BevelPanel bevelPanel213;
  BevelPanel bevelPanel214;
  BevelPanel bevelPanel23;
  BevelPanel bevelPanel24;
  BevelPanel bevelPanel25;
  BevelPanel bevelPanel26;
  BevelPanel bevelPanel27;
  BevelPanel bevelPanel28;
  BevelPanel bevelPanel29;
  BevelPanel bevelPanel30;
  BevelPanel bevelPanel31;
  BevelPanel bevelPanel32;
  BevelPanel bevelPanel33;
  BevelPanel bevelPanel34;
  BevelPanel bevelPanel35;
  BorderLayout borderLayout19;
  JScrollPane jScrollPane11;
  public BevelPanel expPanel;
  public BevelPanel rebPanel;
  BevelPanel writePolicyPanel;
  public BevelPanel delPanel;
  BevelPanel parityPanel;
  JPanel jPanel30;
  BevelPanel bevelPanel22;
  FlowLayout flowLayout110;
  GroupBox rebGroupBox;
  VerticalFlowLayout verticalFlowLayout1;

  GroupBox expGroupBox;
  GroupBox writePolicyGroupBox;
  JPanel jPanel38;
  JPanel jPanel40;

  /**
   * The AncestorListener most recently created by any of the progress panes. Each pane removes
   * this listener from its own component before installing a new one, so the removal only detaches
   * a listener that was registered on that same component.
   */
  AncestorListener trigger;
  /**
   * Number of partitions the drive reported at the last initPartTable or refreshPartTable. It
   * bounds the mapping check in okBut_del and every layout built in tf_ancestorRemoved.
   */
  int lastp;
  GroupBox writePolicyGroupBox1;
  public BevelPanel sprPanel;
  public static boolean ancestorRemoved;
  public BevelPanel assPanel;
  /**
   * True when mediaCheckStatus found a media check running. It selects the progress view over the
   * setup view of the Media Check tab.
   */
  boolean isMediaChecking;
  /**
   * Current progress updaters. They are static so the button handlers can reach them, and each
   * progress pane or restart listener replaces them with a new one bound to the panel.
   */
  public static UpdateRebuildProgress urp;
  public static UpdateExpandProgress uep;
  public static UpdateAddProgress uap;
  public static UpdateCheckParityProgress ucp;
  public static UpdateLogicalDriveCheckProgress uldp;
  VerticalFlowLayout verticalFlowLayout6;
  VerticalFlowLayout verticalFlowLayout7;
  /**
   * Set by edit_actionPerformed and read by PartTableModel. Because it is static, the choice
   * applies to whichever LdPanel is showing until the next constructor clears it.
   */
  public static boolean okToEdit;

	/**
	 * Creates every component first, clears the static edit and ancestor flags, stores the
	 * selection context, and then builds the layout in jbInit. An exception in jbInit is only
	 * printed, which leaves the panel partly built.
	 */
	public LdPanel(Object selNode, RaidView rv) {
	    ldTabbedPane = new JTabbedPane();
	    partPanel = new BevelPanel();
	    opPanel = new BevelPanel();
	    partTable = new JTable();
	    jScrollPane1 = new JScrollPane();
	    // Provisional size. jbInit reallocates part with maxPar entries before initPartTable fills
	    // it.
	    part = new Vector[32];
	    ldGb = new GroupBox();
	    opTabbedPane = new JTabbedPane();
	    rebPanel = new BevelPanel();
	    delPanel = new BevelPanel();
	    expPanel = new BevelPanel();
	    addPanel = new BevelPanel();
	    sprPanel = new BevelPanel();
	    groupBox3 = new GroupBox();
	    groupBox4 = new GroupBox();
	    borderLayout1 = new BorderLayout();
	    selListModel = new DefaultListModel();
	    selList = new JList(selListModel);
	    borderLayout2 = new BorderLayout();
	    groupBox5 = new GroupBox();
	    rebGroupBox = new GroupBox();
	    jLabel1 = new JLabel();
	    tf = new JTextField();
	    ce = new DefaultCellEditor(tf);
	    jScrollPane2 = new JScrollPane();
	    rebProgressBar = new JProgressBar();
	    rebLabel = new JLabel();
	    jScrollPane3 = new JScrollPane();
	    jScrollPane5 = new JScrollPane();
	    jPanel1 = new JPanel();
	    jPanel2 = new JPanel();
	    jPanel4 = new JPanel();
	    jPanel5 = new JPanel();
	    bevelPanel4 = new BevelPanel();
	    flowLayout2 = new FlowLayout();
	    jPanel6 = new JPanel();
	    jPanel7 = new JPanel();
	    bevelPanel5 = new BevelPanel();
	    flowLayout4 = new FlowLayout();
	    jPanel8 = new JPanel();
	    jPanel9 = new JPanel();
	    bevelPanel7 = new BevelPanel();
	    bevelPanel8 = new BevelPanel();
	    bevelPanel9 = new BevelPanel();
	    verticalFlowLayout4 = new VerticalFlowLayout();
	    borderLayout11 = new BorderLayout();
	    borderLayout12 = new BorderLayout();
	    jScrollPane6 = new JScrollPane();
	    bevelPanel1 = new BevelPanel();
	    flowLayout5 = new FlowLayout();
	    borderLayout3 = new BorderLayout();
	    bevelPanel14 = new BevelPanel();
	    flowLayout6 = new FlowLayout();
	    borderLayout7 = new BorderLayout();
	    borderLayout8 = new BorderLayout();
	    bevelPanel15 = new BevelPanel();
	    flowLayout7 = new FlowLayout();
	    borderLayout9 = new BorderLayout();
	    borderLayout10 = new BorderLayout();
	    jPanel10 = new JPanel();
	    jPanel11 = new JPanel();
	    jPanel12 = new JPanel();
	    jPanel13 = new JPanel();
	    borderLayout4 = new BorderLayout();
	    borderLayout13 = new BorderLayout();
	    expGroupBox = new GroupBox();
	    jPanel14 = new JPanel();
	    jPanel15 = new JPanel();
	    bevelPanel10 = new BevelPanel();
	    bevelPanel11 = new BevelPanel();
	    okBut_exp = new JButton();
	    flowLayout8 = new FlowLayout();
	    expLabel = new JLabel();
	    flowLayout9 = new FlowLayout();
	    verticalFlowLayout1 = new VerticalFlowLayout();
	    bevelPanel12 = new BevelPanel();
	    bevelPanel13 = new BevelPanel();
	    bevelPanel16 = new BevelPanel();
	    bevelPanel17 = new BevelPanel();
	    boxLayout23 = new BoxLayout2();
	    freeLabel = new JLabel();
	    flowLayout10 = new FlowLayout();
	    freeSize = new JTextField();
	    flowLayout11 = new FlowLayout();
	    boxLayout24 = new BoxLayout2();
	    bevelPanel18 = new BevelPanel();
	    bevelPanel19 = new BevelPanel();
	    expandLabel = new JLabel();
	    flowLayout12 = new FlowLayout();
	    expSize = new JTextField();
	    flowLayout13 = new FlowLayout();
	    borderLayout14 = new BorderLayout();
	    addGroupBox = new GroupBox();
	    jPanel16 = new JPanel();
	    jPanel17 = new JPanel();
	    bevelPanel21 = new BevelPanel();
	    addLabel = new JLabel();
	    flowLayout14 = new FlowLayout();
	    okBut_add = new JButton();
	    bevelPanel22 = new BevelPanel();
	    bevelPanel23 = new BevelPanel();
	    bevelPanel24 = new BevelPanel();
	    groupBox6 = new GroupBox();
	    borderLayout15 = new BorderLayout();
	    remBut_add = new JButton();
	    groupBox8 = new GroupBox();
	    borderLayout16 = new BorderLayout();
	    jScrollPane7 = new JScrollPane();
	    borderLayout17 = new BorderLayout();
	    jScrollPane8 = new JScrollPane();
	    borderLayout18 = new BorderLayout();
	    addListModel = new DefaultListModel();
	    addList = new JList(addListModel);
	    expProgressBar = new JProgressBar();
	    parityProgressBar = new JProgressBar();
	    progressLabel = new JLabel();
	    parityProgressLabel = new JLabel();
	    flowLayout16 = new FlowLayout();
	    verticalFlowLayout5 = new VerticalFlowLayout();
	    addProgressLabel = new JLabel();
	    addProgressBar = new JProgressBar();
	    globalBut = new JButton();
	    jScrollPane4 = new JScrollPane();
	    localListModel = new DefaultListModel();
	    localList = new JList(localListModel);
	    jScrollPane9 = new JScrollPane();
	    globalListModel = new DefaultListModel();
	    globalList = new JList(globalListModel);
	    groupBox12 = new GroupBox();
	    bevelPanel25 = new BevelPanel();
	    remBut_spr = new JButton();
	    borderLayout20 = new BorderLayout();
	    jScrollPane10 = new JScrollPane();
	    delListModel = new DefaultListModel();
	    delList = new JList(delListModel);
	    borderLayout6 = new BorderLayout();
	    borderLayout21 = new BorderLayout();
	    jPanel18 = new JPanel();
	    jPanel19 = new JPanel();
	    jPanel20 = new JPanel();
	    jPanel21 = new JPanel();
	    okBut_reb = new JButton();
	    okBut_del = new JButton();
	    okBut_offline = new JButton();
	    bevelPanel27 = new BevelPanel();
	    flowLayout1 = new FlowLayout();
	    edit = new JButton();
	    assPanel = new BevelPanel();
	    groupBox11 = new GroupBox();
	    borderLayout23 = new BorderLayout();
	    bevelPanel28 = new BevelPanel();
	    flowLayout17 = new FlowLayout();
	    jLabel2 = new JLabel();
	    borderLayout24 = new BorderLayout();
	    jScrollPane11 = new JScrollPane();
	    bevelPanel29 = new BevelPanel();
	    okBut_ass = new JButton();
	    flowLayout18 = new FlowLayout();
	    jPanel3 = new JPanel();
	    jPanel22 = new JPanel();
	    bevelPanel30 = new BevelPanel();
	    borderLayout25 = new BorderLayout();
	    bevelPanel31 = new BevelPanel();
	    flowLayout19 = new FlowLayout();
	    jLabel3 = new JLabel();
	    ldAssignCmb = new JComboBox();
	    jPanel23 = new JPanel();
	    jPanel24 = new JPanel();
	    rebTextControl = new JLabel();
	    jLabel4 = new JLabel();
	    borderLayout22 = new BorderLayout();
	    jPanel25 = new JPanel();
	    flowLayout20 = new FlowLayout();
	    boxLayout25 = new BoxLayout2();
	    jPanel26 = new JPanel();
	    boxLayout26 = new BoxLayout2();
	    flowLayout21 = new FlowLayout();
	    jPanel27 = new JPanel();
	    boxLayout21 = new BoxLayout2();
	    flowLayout22 = new FlowLayout();
	    borderLayout28 = new BorderLayout();
	    groupBox1 = new GroupBox();
	    splitPanel1 = new SplitPanel();
	    borderLayout5 = new BorderLayout();
	    jTabbedPane1 = new JTabbedPane();
	    jPanel28 = new JPanel();
	    jPanel29 = new JPanel();
	    jPanel30 = new JPanel();
	    jPanel31 = new JPanel();
	    jPanel32 = new JPanel();
	    borderLayout19 = new BorderLayout();
	    jPanel33 = new JPanel();
	    borderLayout27 = new BorderLayout();
	    jPanel34 = new JPanel();
	    jPanel35 = new JPanel();
	    jPanel36 = new JPanel();
	    jPanel37 = new JPanel();
	    jPanel38 = new JPanel();
	    jPanel39 = new JPanel();
	    jPanel40 = new JPanel();
	    localBut = new JButton();
	    addBut_spare = new JButton();
	    remBut_spare = new JButton();
	    delBut = new JButton();
	    addBut_spr = new JButton();
	    addBut_add = new JButton();
	    parityPanel = new BevelPanel();
	    borderLayout26 = new BorderLayout();
	    parityGroupBox = new GroupBox();
	    bevelPanel2 = new BevelPanel();
	    bevelPanel3 = new BevelPanel();
	    parityLabel = new JLabel();
	    flowLayout3 = new FlowLayout();
	    okBut_parity = new JButton();
	    flowLayout15 = new FlowLayout();
	    jPanel41 = new JPanel();
	    jPanel42 = new JPanel();
	    bevelPanel6 = new BevelPanel();
	    bevelPanel20 = new BevelPanel();
	    verticalFlowLayout2 = new VerticalFlowLayout();
	    flowLayout23 = new FlowLayout();
	    jLabel6 = new JLabel();
	    parityOpModeCmb = new JComboBox();
	    flowLayout24 = new FlowLayout();
	    parityEventCmb = new JComboBox();
	    jLabel7 = new JLabel();
	    flowLayout25 = new FlowLayout();
	    jLabel5 = new JLabel();
	    jLabel8 = new JLabel();
	    flowLayout26 = new FlowLayout();
	    writePolicyCmb = new JComboBox();
	    flowLayout110 = new FlowLayout();
	    writePolicyPanel = new BevelPanel();
	    flowLayout27 = new FlowLayout();
	    parityLabel1 = new JLabel();
	    verticalFlowLayout3 = new VerticalFlowLayout();
	    jPanel43 = new JPanel();
	    jPanel44 = new JPanel();
	    writePolicyGroupBox = new GroupBox();
	    bevelPanel26 = new BevelPanel();
	    bevelPanel32 = new BevelPanel();
	    borderLayout29 = new BorderLayout();
	    okBut_writePolicy = new JButton();
	    bevelPanel210 = new BevelPanel();
	    jLabel10 = new JLabel();
	    boxLayout27 = new BoxLayout2();
	    exeInit = new JComboBox();
	    bevelPanel33 = new BevelPanel();
	    flowLayout111 = new FlowLayout();
	    bevelPanel110 = new BevelPanel();
	    flowLayout112 = new FlowLayout();
	    bevelPanel111 = new BevelPanel();
	    jPanel45 = new JPanel();
	    jLabel9 = new JLabel();
	    writePolicyGroupBox1 = new GroupBox();
	    bevelPanel34 = new BevelPanel();
	    borderLayout210 = new BorderLayout();
	    bevelPanel211 = new BevelPanel();
	    flowLayout28 = new FlowLayout();
	    parityLabel2 = new JLabel();
	    writePolicyCmb1 = new JComboBox();
	    flowLayout113 = new FlowLayout();
	    flowLayout29 = new FlowLayout();
	    ldNamePanel = new BevelPanel();
	    jPanel46 = new JPanel();
	    verticalFlowLayout6 = new VerticalFlowLayout();
	    bevelPanel212 = new BevelPanel();
	    jLabel11 = new JLabel();
	    ldNameGroupBox = new GroupBox();
	    flowLayout210 = new FlowLayout();
	    verticalFlowLayout7 = new VerticalFlowLayout();
	    bevelPanel213 = new BevelPanel();
	    ldNameTxt = new JTextField(10);
	    bevelPanel214 = new BevelPanel();
	    flowLayout114 = new FlowLayout();
	    okBut_ldName = new JButton();
	    bevelPanel35 = new BevelPanel();
	    ldNameLab = new JLabel();
	    flowLayout211 = new FlowLayout();
	    bpanStat = new BevelPanel();
	    jpanStat_E = new JPanel();
	    jpanStat_W = new JPanel();
	    jpanStat_S = new JPanel();
	    jpanStat_N = new JPanel();
	    gboxStat = new GroupBox();
	    jlabStatDrvRS_read_req = new JLabel();
	    jlabStatDrvRS_write_req = new JLabel();
	    jlabStatDrvRS_read_sec = new JLabel();
	    jlabStatDrvRS_write_sec = new JLabel();
	    jlabStatDrvEC_err_recovery_scsi_reset = new JLabel();
	    jlabStatDrvEC_select_timout = new JLabel();
	    jlabStatDrvEC_negotiation_err = new JLabel();
	    jlabStatDrvEC_disconnect = new JLabel();
	    jlabStatDrvEC_phase_err = new JLabel();
	    jlabStatDrvEC_data_overrun_underrun = new JLabel();
	    jlabStatDrvEC_timeout = new JLabel();
	    jlabStatDrvEC_ctlr_parity_err = new JLabel();
	    jlabStatDrvEC_target_parity_err = new JLabel();
	    jlabStatDrvEC_undefine_err = new JLabel();
	    jlabStatDrvEC_not_ready_err = new JLabel();
	    jlabStatDrvEC_ecc_correct_err = new JLabel();
	    jlabStatDrvEC_retry_recover_read_media_err = new JLabel();
	    jlabStatDrvEC_unrecover_read_media_err = new JLabel();
	    jlabStatDrvEC_retry_recover_write_media_err = new JLabel();
	    jlabStatDrvEC_unrecover_write_media_err = new JLabel();
	    jlabStatDrvEC_retry_recover_read_hw_err = new JLabel();
	    jlabStatDrvEC_unrecover_read_hw_err = new JLabel();
	    jlabStatDrvEC_retry_recover_write_hw_err = new JLabel();
	    jlabStatDrvEC_unrecover_write_hw_err = new JLabel();
	    jlabStatDrvEC_reassign_sec_ok = new JLabel();
	    jlabStatDrvEC_reassign_sec_fail = new JLabel();
	    jlabStatDrvEC_target_powerup_reset = new JLabel();
	    jlabStatDrvEC_undefine_attention = new JLabel();
	    jlabStatDrvEC_abort_cmd = new JLabel();
	    jlabStatDrvEC_unexpect_senses = new JLabel();
	    jlabStatDrvEC_undefine_senses = new JLabel();
	    jlabStatDrvLE_scsi_reset = new JLabel();
	    jlabStatDrvLE_scsi_err = new JLabel();
	    jlabStatDrvLE_target_timeout = new JLabel();
	    jlabStatDrvLE_parity_err = new JLabel();
	    jlabStatDrvLE_not_ready = new JLabel();
	    jlabStatDrvLE_ecc_corrected_err = new JLabel();
	    jlabStatDrvLE_retry_recover_read_err = new JLabel();
	    jlabStatDrvLE_unrecoverable_read_err = new JLabel();
	    jlabStatDrvLE_retry_recover_write_err = new JLabel();
	    jlabStatDrvLE_unrecoverable_write_err = new JLabel();
	    jlabStatDrvLE_sec_reassign_ok = new JLabel();
	    jlabStatDrvLE_sec_reassign_fail = new JLabel();
	    jlabStatDrvLE_target_powerup_reset = new JLabel();
	    jlabStatDrvLE_misc_sense = new JLabel();
	    ldCheckPanel = new BevelPanel();
	    ldCheckGBox = new GroupBox();
	    ldCheckNorth = new JPanel();
	    ldCheckSouth = new JPanel();
	    ldCheckEast = new JPanel();
	    ldCheckWest = new JPanel();
	    ldCheckCenter = new JPanel();
	    ldCheckLab = new JLabel("Logical Drive Media Check");
	    checkOpModeLab = new JLabel("Operation Mode:");
	    checkOpPrioityLab = new JLabel("Operation Priority:");
	    opModeCombo = new JComboBox();
	    opPriorityCombo = new JComboBox();
	    checkCPane1 = new JPanel();
	    checkCPane2 = new JPanel();
	    checkSPane = new JPanel();
	    checkOkBut = new JButton("OK");
	    isMediaChecking = false;
	    drvList = new Vector();
	    drvCheckList = new Vector();
	    okToEdit = false;
	    ancestorRemoved = false;
	    this.rv = rv;
	    this.node = selNode;
	    // okBut_del opens a CreateLdPanel for this parent node after the drive is deleted.
	    parent    = ((DefaultMutableTreeNode) selNode).getParent();
	    // Snapshot of the navigation selection at construction. After delete or off-line, the
	    // navigation tree selects p, the parent of this snapshot.
	    n         = RaidView.naviSelNode;
	    p         = ((DefaultMutableTreeNode) n).getParent();
	    try {
	      jbInit();
	    }
	    catch (Exception e) {
	      e.printStackTrace();
	    }
	}

    /**
     * Moves the disks selected in addTree into the Add Drive tab's Selected list. The selection
     * paths are copied into an array before any node is removed, so removing nodes cannot shift
     * the paths still to be processed.
     */
    void addBut_add_actionPerformed(ActionEvent e) {
        int cnt = 0;
        boolean flag = false;
        // An empty tree, meaning no channel has a candidate disk, and an empty selection each get
        // their own warning and stop the method.
        if (addTree.getRowCount() == 0) {
            JOptionPane.showMessageDialog(LdPanel.this, res.getString("There is no available drive to add."), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (addTree.isSelectionEmpty()) {
            JOptionPane.showMessageDialog(LdPanel.this, res.getString("Please choose a target drive to add."), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        else {
            cnt = addTree.getSelectionCount();
            TreePath tp[] = addTree.getSelectionPaths();
            for (int i = 0; i < cnt; i++) {
                Object selNode = tp[i].getLastPathComponent();
                MutableTreeNode parent = (MutableTreeNode) ( (DefaultMutableTreeNode) selNode).
                    getParent();
                // Only nodes whose label starts with HDD are moved, and channel nodes in the
                // selection are skipped. If only channels were selected, flag stays false and the
                // warning at the end fires.
                if (selNode.toString().regionMatches(0, "HDD", 0, 3)) {
                    flag = true;
                    addListModel.addElement( ( (DefaultMutableTreeNode) selNode).getUserObject());
                    // When the disk is the last child of its channel, the channel node is removed
                    // as well. For example, selecting both disks of a two-disk channel removes the
                    // first disk alone, then removes the second disk together with its channel.
                    if (parent.getChildCount() == 1) {
                        ( (DefaultTreeModel) addTree.getModel()).removeNodeFromParent(parent);
                    }
                    ( (DefaultTreeModel) addTree.getModel()).removeNodeFromParent( (MutableTreeNode)
                        selNode);
                }
            }
            if (!flag) {
                JOptionPane.showMessageDialog(LdPanel.this, res.getString("Please choose a target drive to add."), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Same steps as addBut_add, but the disks come from spareTree and go into selListModel, the
     * Selected list of the spare Add tab.
     */
    void addBut_spare_actionPerformed(ActionEvent e) {
        int cnt = 0;
        boolean flag = false;
        if (spareTree.getRowCount() == 0) {
            JOptionPane.showMessageDialog(LdPanel.this, res.getString("There is no available drive to add."), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (spareTree.isSelectionEmpty()) {
            JOptionPane.showMessageDialog(LdPanel.this, res.getString("Please choose a target drive to add."), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        else {
            cnt = spareTree.getSelectionCount();
            TreePath tp[] = spareTree.getSelectionPaths();
            for (int i = 0; i < cnt; i++) {
                Object selNode = tp[i].getLastPathComponent();
                MutableTreeNode parent = (MutableTreeNode) ( (DefaultMutableTreeNode) selNode).
                    getParent();
                if (selNode.toString().regionMatches(0, "HDD", 0, 3)) {
                    flag = true;
                    selListModel.addElement( ( (DefaultMutableTreeNode) selNode).getUserObject());
                    if (parent.getChildCount() == 1) {
                        ( (DefaultTreeModel) spareTree.getModel()).removeNodeFromParent(parent);
                    }
                    ( (DefaultTreeModel) spareTree.getModel()).removeNodeFromParent( (MutableTreeNode)
                        selNode);
                }
            }
            if (!flag) {
                JOptionPane.showMessageDialog(LdPanel.this, res.getString("Please choose a target drive to add."), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            }
        }
    }

    /**
     * Moves the selected entries of both the local and the global spare lists into delList, the
     * set the spare Delete button will release. Nothing is sent to the controller here.
     */
    void addBut_spr_actionPerformed(ActionEvent e) {
        if (localListModel.getSize() == 0 && globalListModel.getSize() == 0) {
            JOptionPane.showMessageDialog(LdPanel.this, res.getString("There is no available drive to add."), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (localList.isSelectionEmpty() && globalList.isSelectionEmpty()) {
            JOptionPane.showMessageDialog(LdPanel.this, res.getString("Please choose a target drive to add."), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        // getSelectedValues returns a snapshot array, so removing elements from the model inside
        // the loop does not disturb the iteration.
        Object selected[] = localList.getSelectedValues();
        for (int i = 0; i < Array.getLength(selected); i++) {
            Object local = selected[i];
            localListModel.removeElement(local);
            delListModel.addElement(local);
            localList.revalidate();
            localList.repaint();
        }
        Object selected1[] = globalList.getSelectedValues();
        for (int i = 0; i < Array.getLength(selected1); i++) {
            Object global = selected1[i];
            globalListModel.removeElement(global);
            delListModel.addElement(global);
            globalList.revalidate();
            globalList.repaint();
        }
        delList.revalidate();
        delList.repaint();
    }

    void clearContentPanel() {
        // Remove everything from the viewport of rv's contentScrollPane
        rv.contentScrollPane.getViewport().removeAll();
        // revalidate contentScrollPane
        rv.contentScrollPane.revalidate();
        // repaint contentScrollPane(let it show nothing)
        rv.contentScrollPane.repaint();
    }

    /**
     * Returns true as soon as any member disk of ld, on any of its channels, reports status 3, the
     * status initLocalList treats as a local spare. Returns false when no member disk has that
     * status.
     */
    boolean containLocalSpare(LogicalDrive ld) {
        Vector dskVect, chlVect = ld.getScsiChannelList();
        Channel ch;
        Disk dsk;
        for (Enumeration chlEnum = chlVect.elements(); chlEnum.hasMoreElements(); ) {
            ch = (Channel) chlEnum.nextElement();
            dskVect = ch.getMemberDisksOf(ld);
            for (Enumeration dskEnum = dskVect.elements(); dskEnum.hasMoreElements(); ) {
                dsk = (Disk) dskEnum.nextElement();
                if (dsk.getStatus() == 3) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Releases each disk in delList by calling addSpareDiskTo(null) on it, then rebuilds every
     * spare list and drive tree from current controller data. An empty delList only produces a
     * warning.
     */
    void delBut_actionPerformed(ActionEvent e) {
        // JOptionPane.YES_OPTION and OK_OPTION share the value 0, so handlers that compare with
        // either accept the same answer from ConfirmDialog.
        ConfirmDialog cd = new ConfirmDialog(RaidView.f, res.getString("Please Confirm"), true); int option = cd.getResponse(); if (option != JOptionPane.YES_OPTION) return;
        if (! (delListModel.isEmpty())) {
            for (Enumeration delEnum = delListModel.elements(); delEnum.hasMoreElements(); ) {
                Disk dsk = (Disk) delEnum.nextElement();
                dsk.addSpareDiskTo(null);
            }
            // The lists and spare tree are rebuilt before delList is cleared. The structure, add,
            // delete, assignment and rebuild trees are rebuilt afterwards so every tab reflects
            // the new spare set.
            initGlobalList();
            initLocalList();
            initSpareTree();
            initStructTree();
            delListModel.clear();
            initAddTree();
            initDelLdTree();
            initAssignTree();
            initRebLdTree();
        }
        else {
            JOptionPane.showMessageDialog(LdPanel.this, res.getString("No drive selected !"), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
        }
    }

    void edit1_actionPerformed(ActionEvent e) {
    }
    /**
     * Asks for confirmation with a warning about host LUN mapping. YES sets okToEdit so
     * PartTableModel allows edits in the size column, and any other answer locks the column again.
     */
    void edit_actionPerformed(ActionEvent e) {
        ConfirmDialog cd = new ConfirmDialog(RaidView.f, res.getString("Please Confirm"), true, null, res.getString("*This may cause host LUN mapping lost!")); int option = cd.getResponse(); if (option == JOptionPane.YES_OPTION) {
            okToEdit = true;
        }
        else {
            okToEdit = false;
        }
    }

    /**
     * Pressing Alt makes the expansion-size field read-only. okBut_exp makes it editable again
     * when clicked.
     */
    void expSize_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ALT) {
            expSize.setEditable(false);
        }
    }

    /**
     * Builds the channel-to-disks table behind addTree and spareTree. For each usable channel it
     * keeps the disks with status 0 or 2 whose size is at least the per-drive size ld already
     * uses. Channels with mode bit 0x01 set or channel type 64 are skipped, and a channel with no
     * qualifying disk is left out, so the tree lists only channels that have candidates.
     */
    private Hashtable getAddHash() {
        int i = 0;
        Vector[] avaVect = null;
        Vector chlVect = new Vector(), dskVect;
        Channel chl;
        Disk dsk;
        Hashtable chlHash = new Hashtable();
        Hashtable ldHash = new Hashtable();
        // Minimum size a candidate disk needs. For example, a level-4 drive of capacity 3000 on
        // four drives gives 1000, so a disk of 900 is rejected and a disk of exactly 1000 is kept.
        long curSize = getDrvSizeOfLd(ld);

        chlVect = GrmFrame.ctlr.getScsiChannelList();
        // One slot per channel plus one. i advances for channels skipped by the mode/type test and
        // for channels whose disks were scanned.
        avaVect = new Vector[chlVect.size() + 1];

        for (Enumeration chlEnum = chlVect.elements(); chlEnum.hasMoreElements(); ) {
            avaVect[i] = new Vector();
            chl = (Channel) chlEnum.nextElement();
            if ( (chl.getMode() & 0x01) != 0x00 ||
                chl.getChannelType() == 64) {
                i++;
                continue;
            }

            // A channel with no disks continues without advancing i, so the next channel reuses
            // the same slot. The slot is recreated at the top of the loop, so no disks carry over.
            if ( (dskVect = chl.getScsiDiskList()).isEmpty()) {
                continue;
            }
            for (Enumeration dskEnum = dskVect.elements(); dskEnum.hasMoreElements(); ) {
                dsk = (Disk) dskEnum.nextElement();
                int dsksts = dsk.getStatus();
                if (! ( (dsksts == 0 ||
                         dsksts == 2) &&
                       dsk.getSize() >= curSize)) {
                    continue;
                }
                avaVect[i].addElement(dsk);
            }
            if (!avaVect[i].isEmpty()) {
                chlHash.put(chl, avaVect[i]);
            }
            i++;
        }
        return chlHash;
    }

    /**
     * Derives the space each member drive contributes from the drive's capacity and drive count.
     * Levels 1 and 2 divide the capacity by the count, level 3 doubles the capacity first, levels
     * 4 and 6 divide by one less than the count, and any other level gives 0. For example,
     * capacity 1000 on four drives gives 250 at level 1, 500 at level 3 and 333 at level 4, since
     * the division is integer division.
     */
    public static long getDrvSizeOfLd(LogicalDrive ld) {
        long curSize = 0;
        switch (ld.getRaidLevel()) {
            case 1:
            case 2:
                curSize = ld.getCapacity() / ld.getDriveCount();
                break;
            case 3:
                curSize = ld.getCapacity() * 2L / ld.getDriveCount();
                break;
            case 4:
            case 6:
                curSize = ld.getCapacity() / (ld.getDriveCount() - 1);
                break;
            default:
                break;
        }
        return curSize;
    }

    /**
     * Turns the status and state codes into display text. For status 0 and 3 the state is matched
     * as a whole value, so a combination not listed, such as 0x05 under status 0, falls back to
     * plain Good. Statuses 1, 2 and 5 to 7 use localized strings, while Good, Degraded, Dead and
     * the in-progress texts are fixed English.
     */
    private String getLdStatus() {
        int status = ld.getStatus();
        int state = ld.getState();
        String sts;
        switch (status) {
            case 0:
                switch (state) {
                    case 0x01:
                        sts = "Checking parity in Good";
                        break;
                    case 0x02:
                        sts = "Expanding in Good";
                        break;
                    case 0x04:
                        sts = "Adding in Good";
                        break;
                    // 0x44 is the adding bit 0x04 together with the paused bit 0x40, the same pair
                    // initAddProgressPane tests when it offers Continue.
                    case 0x40 + 0x04:
                        sts = "Adding Paused in Good";
                        break;
                    default:
                        sts = "Good";
                        break;
                }
                break;
            case 1:
                sts = res.getString("Rebuilding");
                break;
            case 2:
                sts = res.getString("Initializing");
                break;
            case 3:
                switch (state) {
                    case 0x02:
                        sts = "Expanding in Degraded";
                        break;
                    case 0x04:
                        sts = "Adding in Degraded";
                        break;
                    case 0x40 + 0x04:
                        sts = "Adding Paused in Degraded";
                        break;
                    default:
                        sts = "Degraded";
                }
                break;
            case 4:
                sts = "Dead";
                break;
            case 5:
                sts = res.getString("Invalid");
                break;
            case 6:
                sts = res.getString("Incomplete");
                break;
            case 7:
                sts = res.getString("Drive Missing");
                break;
            default:
                sts = res.getString("Unknown");
        }
        return sts;
    }
    /**
     * Makes each disk in the spare Selected list a global spare through the no-argument
     * addSpareDiskTo, then rebuilds the global list and the trees. It clears both the spare
     * selection and the add selection, because both lists were filled from the same candidate
     * trees.
     */
    void globalBut_actionPerformed(ActionEvent e) {
        ConfirmDialog cd = new ConfirmDialog(RaidView.f, res.getString("Please Confirm"), true); int option = cd.getResponse(); if (option != JOptionPane.YES_OPTION) return;
        if (! (selListModel.isEmpty())) {
            for (Enumeration selEnum = selListModel.elements(); selEnum.hasMoreElements(); ) {
                Disk dsk = (Disk) selEnum.nextElement();
                dsk.addSpareDiskTo();
            }
            initGlobalList();
            initSpareTree();
            initStructTree();
            selListModel.clear();
            initAddTree();
            addListModel.clear();
            initDelLdTree();
            initAssignTree();
            initRebLdTree();
        }
        else {
            JOptionPane.showMessageDialog(LdPanel.this, res.getString("No drive selected !"), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Setting localList's own model again clears its selection, because JList.setModel clears the
     * selection. Once the global list has focus, only its own selection is left for addBut_spr to
     * move.
     */
    void globalList_focusGained(FocusEvent e) {
        localList.setModel(localList.getModel());
    }

    /**
     * Empties the Add Drive tab's Selected list and reinstalls its renderer and mouse listener.
     * Removing the static ma2 first keeps a single listener; on the very first call ma2 is null,
     * and removing a null listener does nothing.
     */
    void initAddList() {
        addListModel.clear();
        addList.setCellRenderer(new GrmListCellRenderer());
        addList.removeMouseListener(ma2);
        addList.addMouseListener(ma2 = new LdPanelClosure34(this));
    }

    /**
     * Restores the drive-selection layout that a progress pane may have replaced. removeAll clears
     * the box, the tree and list are rebuilt from current data, and the button command is reset to
     * OK so okBut_add starts a new add.
     */
    public void initAddPane() {
        addLabel.setText(res.getString("Add Drives Into Logical Drive ?"));
        addGroupBox.setLabel(res.getString("Select Drives"));
        addGroupBox.removeAll();
        addGroupBox.setLayout(borderLayout22);
        initAddTree();
        initAddList();
        // South holds the Add, Remove and OK buttons and Center holds the two-column tree/list
        // panel; removeAll above had detached both.
        addGroupBox.add(bevelPanel23, BorderLayout.SOUTH);
        addGroupBox.add(jPanel25, BorderLayout.CENTER);
        addGroupBox.revalidate();
        addGroupBox.repaint();
        okBut_add.setText(res.getString("OK"));
        okBut_add.setToolTipText(res.getString("start adding drives into logical drive"));
        okBut_add.setActionCommand("OK");
        okBut_add.setEnabled(true);
        refreshNaviStructTree();
    }

    /**
     * Swaps the add box to a progress bar and label, then sets okBut_add from the state bits.
     * Paused adding (0x40 with 0x04) offers an enabled Continue, and plain adding (0x04) shows a
     * disabled Cancel. With 0x04 clear, the button keeps whatever command it had.
     */
    public void initAddProgressPane() {
        addLabel.setText(res.getString("Add Drives In Progress"));
        addGroupBox.setLabel(res.getString("Adding Drives"));
        addGroupBox.setLayout(verticalFlowLayout5);
        addGroupBox.removeAll();
        addGroupBox.add(addProgressBar, null);
        addGroupBox.add(addProgressLabel, null);
        addGroupBox.revalidate();
        addGroupBox.repaint();
        // This could prevent repeated invoking
        addGroupBox.removeAncestorListener(trigger);
        // When the box is shown again, the current updater is flagged and a new UpdateAddProgress
        // bound to this panel is started. When the box is hidden, only the flag of the current
        // updater is set.
        addGroupBox.addAncestorListener(trigger = new AncestorListener() {
            public void ancestorAdded(AncestorEvent e) {
                uap.ancestorRemoved = false;
                uap = new UpdateAddProgress(LdPanel.this);
            }

            public void ancestorMoved(AncestorEvent e) {}

            public void ancestorRemoved(AncestorEvent e) {
                uap.ancestorRemoved = true;
            }
        });

        // state is read again here so the button reflects the drive as it is now, not as jbInit
        // saw it earlier.
        state = ld.getState();

        if ( (state & 0x40) != 0 && (state & 0x04) != 0) {
            okBut_add.setMnemonic('C');
            okBut_add.setText(res.getString("Continue"));
            okBut_add.setToolTipText(res.getString("Continue add drives into logical drive"));
            okBut_add.setActionCommand("Continue");
            okBut_add.setEnabled(true);
        }
        else if ( (state & 0x04) != 0) {
            okBut_add.setMnemonic('C');
            okBut_add.setText(res.getString("Cancel"));
            okBut_add.setToolTipText(res.getString("cancel add drives into logical drive"));
            okBut_add.setActionCommand("Cancel");
            okBut_add.setEnabled(false);
        }

        // An updater starts here only while bit 0x04 is set. Otherwise the ancestor listener
        // starts one the next time the box is shown.
        if ( (state & 0x04) != 0) {
            uap = new UpdateAddProgress(this);
        }
        refreshNaviStructTree();
    }

    /**
     * Rebinds the shared addTree to a fresh model from getAddHash, expands each channel, and
     * installs the renderer, tooltips and mouse listener. Rebuilding the model discards any disks
     * already moved into addList, so callers clear addList alongside.
     */
    void initAddTree() {
        // A JTree built from a Hashtable hides its root and turns each key (here a channel) into a
        // node whose children are the elements of its Vector, the channel's candidate disks.
        addTree.setModel(new JTree(getAddHash()).getModel());
        int count = ( (DefaultTreeModel) addTree.getModel()).getChildCount( ( (
            DefaultTreeModel) addTree.getModel()).getRoot());
        // All channel paths are collected before any is expanded. While every channel is
        // collapsed, rows 0 to count-1 are exactly the channels; expanding row 0 first would push
        // the second channel below the first channel's disks.
        TreePath[] tp = new TreePath[count];
        for (int i = 0; i < count; i++) {
            tp[i] = addTree.getPathForRow(i);
        }
        for (int i = 0; i < count; i++) {
            addTree.expandPath(tp[i]);
        }
        addTree.setCellRenderer(new GrmTreeCellRenderer());
        ToolTipManager.sharedInstance().registerComponent(addTree);
        addTree.setSelectionRow(0);
        addTree.removeMouseListener(ma1);
        addTree.addMouseListener(ma1 = new LdPanelClosure33(this));
    }

    /**
     * Rebinds the shared assignTree to the tree RaidView builds for node, with single selection so
     * at most one entry is picked.
     */
    void initAssignTree() {
        assignTree.setModel(new JTree(rv.getLdHash(node)).getModel());
        assignTree.getSelectionModel().setSelectionMode(
            TreeSelectionModel.SINGLE_TREE_SELECTION);
        assignTree.setCellRenderer(new GrmTreeCellRenderer());
        ToolTipManager.sharedInstance().registerComponent(assignTree);
        assignTree.setSelectionRow(0);
    }

    /**
     * Rebuilds the parity box with its mode and event rows and resets both combos to index 1,
     * which initParityOpModeCmb and initParityEventCmb label Check Parity Only and Enabled. The
     * command OK makes okBut_parity start a check rather than abort one.
     */
    public void initCheckParityPane() {
        parityLabel.setText("Check/Regenerate Parity Bits of LD?");
        parityGroupBox.setLabel("Check/Regenerate Parity Settings");
        parityGroupBox.removeAll();
        verticalFlowLayout2.setAlignment(0);
        parityGroupBox.setLayout(verticalFlowLayout2);
        parityGroupBox.add(bevelPanel20, null);
        parityGroupBox.add(bevelPanel6, null);

        parityOpModeCmb.setSelectedIndex(1);
        parityEventCmb.setSelectedIndex(1);

        parityGroupBox.revalidate();
        parityGroupBox.repaint();
        okBut_parity.setText(res.getString("OK"));
        okBut_parity.setToolTipText("Start checking/regenerating parity bits of LD");
        okBut_parity.setActionCommand("OK");
        refreshNaviStructTree();
    }

    /**
     * Replaces the parity settings with a progress bar and switches the button command to Cancel,
     * so okBut_parity aborts. It starts an UpdateCheckParityProgress and installs a listener that
     * restarts it each time the box is shown again.
     */
    public void initCheckParityProgressPane() {
        parityLabel.setText("Check/Regenerate Parity in Progress");
        parityGroupBox.setLabel("Checking/Regenerating Parity");
        verticalFlowLayout2.setAlignment(1);
        parityGroupBox.setLayout(verticalFlowLayout2);
        parityGroupBox.removeAll();
        parityGroupBox.add(parityProgressBar, null);
        parityGroupBox.add(parityProgressLabel, null);
        parityGroupBox.revalidate();
        parityGroupBox.repaint();
        okBut_parity.setText(res.getString("Cancel"));
        okBut_parity.setToolTipText("Abort checking/regenerating parity");
        okBut_parity.setActionCommand("Cancel");
        ucp = new UpdateCheckParityProgress(this);
        // This could prevent repeated invoking
        parityGroupBox.removeAncestorListener(trigger);
        parityGroupBox.addAncestorListener(trigger = new AncestorListener() {
            public void ancestorAdded(AncestorEvent e) {
                ucp.ancestorRemoved = false;
                ucp = new UpdateCheckParityProgress(LdPanel.this);
            }

            public void ancestorMoved(AncestorEvent e) {}

            public void ancestorRemoved(AncestorEvent e) {
                ucp.ancestorRemoved = true;
            }
        });
        refreshNaviStructTree();
    }

    /**
     * Rebinds the shared delete-tab tree to RaidView's tree for node with single selection and its
     * first row preselected.
     */
    private void initDelLdTree() {
        delLdTree.setModel(new JTree(rv.getLdHash(node)).getModel());
        delLdTree.getSelectionModel().setSelectionMode(
            TreeSelectionModel.SINGLE_TREE_SELECTION);
        delLdTree.setCellRenderer(new GrmTreeCellRenderer());
        ToolTipManager.sharedInstance().registerComponent(delLdTree);
        delLdTree.setSelectionRow(0);
        // Disable the offline button when the LD status has the 0x80 flag set
        if ( (ld.getStatus() & 0x80) == 0x80) {
            okBut_offline.setEnabled(false);
        }

    }

    /**
     * Clears the list of spares picked for release and reinstalls its renderer and the static ma7
     * mouse listener.
     */
    private void initDelList() {
        delListModel.clear();
        delList.setCellRenderer(new GrmListCellRenderer());
        delList.removeMouseListener(ma7);
        delList.addMouseListener(ma7 = new LdPanelClosure39(this));
    }

    /**
     * Offers the Execute Init choice only when the first character after the first dot of the
     * firmware version compares greater than "2". For a version text such as "3.31" the character
     * "3" passes, so OFFLINE and ONLINE appear with ONLINE preselected; "3.21" hides the combo and
     * its label. A hidden combo keeps an empty model, so its selected index is -1 and okBut_exp
     * then sets online to false.
     */
    void initExeInit() {
        GrmFrame f = GrmApplet.f;
        String fwV = GrmFrame.ctlr.getFwVersion();
        // With no dot in the version, indexOf returns -1 and the first character of the whole
        // string is compared instead.
        if (fwV.substring(fwV.indexOf(".") + 1, fwV.indexOf(".") + 2).compareTo("2") > 0) {
            Vector eiVect = new Vector();
            eiVect.addElement("OFFLINE");
            eiVect.addElement("ONLINE");
            exeInit.setModel(new JComboBox(eiVect).getModel());
            exeInit.setSelectedIndex(1);
        }
        else {
            exeInit.setVisible(false);
            jLabel10.setVisible(false);
        }
    }

    private void initExpSize() {
        expSize.setText("");
    }

    /**
     * Restores the three input rows of the expand box (free capacity, expansion size, execute
     * init), recomputes the free capacity and clears the requested size. It also makes the button
     * visible again, since initExpandProgressPane may have hidden it.
     */
    public void initExpandPane() {
        expLabel.setText(res.getString("Expand Logical Drive ?"));
        expGroupBox.setLabel(res.getString("Set Expansion Size"));
        expGroupBox.removeAll();
        verticalFlowLayout1.setAlignment(0);
        expGroupBox.setLayout(verticalFlowLayout1);
        expGroupBox.add(bevelPanel13, null);
        expGroupBox.add(bevelPanel12, null);
        expGroupBox.add(bevelPanel33, null);
        initFreeSize();
        initExpSize();
        expGroupBox.revalidate();
        expGroupBox.repaint();
        okBut_exp.setVisible(true);
        okBut_exp.setText(res.getString("OK"));
        okBut_exp.setToolTipText(res.getString("start expanding logical drive"));
        okBut_exp.setActionCommand("OK");
        refreshNaviStructTree();
    }

  /**
   * Shows expansion progress and turns the button into Cancel for okBut_exp. When online is true
   * the button is hidden, so no abort is offered. jbInit passes true when the drive's size after
   * the action already equals its capacity.
   */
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

  /**
   * Free capacity for expansion is the smallest positive member-disk size minus the size ld
   * already uses per drive, using the same formula as getDrvSizeOfLd. For example, members of
   * 2000, 2500, 2000 and 2000 in a level-4 drive of capacity 3000 give 2000 - 1000 = 1000. With no
   * member of positive size the result is zero or negative, which okBut_exp treats as nothing to
   * expand.
   */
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
          // defSize 0 means no size found yet, so the first positive size is always taken and
          // later sizes only replace it when smaller.
          if (defSize == 0 || dsk.getSize() < defSize) {
            defSize = dsk.getSize();
          }
        }
      }
    }
    // size used per member disk, by raid level
    switch (ld.getRaidLevel()) {
      case 1:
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

  /**
   * Fills the global spare list from every channel of the controller, not only ld's channels. It
   * uses the same channel filter as getAddHash (mode bit 0x01 clear and type other than 0x40,
   * which equals 64) and then reinstalls the renderer and the static ma5 listener.
   */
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

  /**
   * Shows Primary for assignment 0 and Secondary for any other value. The combo is enabled only
   * when the redundant-configuration value is nonzero and its low three bits are not all set: 0x03
   * enables it, while 0 or 0x07 disable it. initRaidOperationPane applies the same test to the
   * whole tab.
   */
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

  /**
   * Titles the partition group box with the node's text plus a localized suffix. This replaces the
   * fixed title jbInit sets earlier.
   */
  void initLdGb(){
    ldGb.setLabel(node.toString()+res.getString(" Partition Table"));
  }

  void initLdName(LogicalDrive ld){
    ldNameTxt.setText(ld.getName());
  }

  /**
   * Refills the local spare list from ld's member disks on each of its channels and reinstalls the
   * renderer and the static ma4 listener.
   */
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

  /**
   * Lays out the idle media-check view: a mode row and a priority row inside ldCheckCenter, with
   * both combos reset to their first item. Adding ldCheckCenter to ldCheckGBox again also takes it
   * out of the scroll pane the progress view used, because an AWT component has only one parent.
   */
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

  /**
   * Builds one serial-number label and one progress bar per drive in drvCheckList, so
   * mediaCheckStatus must run first. The scroll pane is created once and reused. An
   * UpdateLogicalDriveCheckProgress starts now and again each time the panel is shown, and the
   * button becomes Abort with the command Cancel.
   */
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
      // Bars go straight into ldCheckCenter, so the vertical layout alternates a label row and its
      // bar for each drive.
      ldCheckCenter.add(mediaCheckProgressBar[i] = new JProgressBar(), null);
      mediaCheckProgressLabel[i].setText(((Disk) drvCheckList.elementAt(i)).getSerialNumString());
    }
    if (ldCheckCenterScPane == null) {
      ldCheckCenterScPane = new JScrollPane(ldCheckCenter);
    }
    ldCheckGBox.add(ldCheckCenterScPane);
    uldp = new UpdateLogicalDriveCheckProgress(this);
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

  /**
   * Item order matters: okBut_parity passes the selected index straight to checkGenerateParity, 0
   * for Disabled and 1 for Enabled.
   */
  void initParityEventCmb() {
    Vector parityVect = new Vector();
    parityVect.addElement("Disabled");
    parityVect.addElement("Enabled");
    parityEventCmb.setModel(new JComboBox(parityVect).getModel());
    parityEventCmb.setSelectedIndex(1);
  }

  /**
   * Item order matters for the same reason: index 0 is Check and Regenerate and index 1 is Check
   * Parity Only, as sent by okBut_parity.
   */
  void initParityOpModeCmb() {
    Vector parityVect = new Vector();
    parityVect.addElement("Check and Regenerate");
    parityVect.addElement("Check Parity Only");
    parityOpModeCmb.setModel(new JComboBox(parityVect).getModel());
    parityOpModeCmb.setSelectedIndex(1);
  }

  /**
   * Reads the drive from node, which is the first assignment of ld, and writes each partition's
   * offset and size into the matching rows shifted right by 11 bits, that is divided by 2048: an
   * offset of 4194304 shows as 2048. Rows past the last partition keep the blanks jbInit set, and
   * a null partition array only produces a warning.
   */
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

  /**
   * Drops the operation tabs that do not apply. Rebuild stays only for level 3 or higher with
   * status 1, 3 or 7 (Rebuilding, Degraded and Drive Missing in getLdStatus). Any tab whose key
   * LdOpSetting.checkSetting reports true for the current status, state and level is removed.
   * Removing a tab that is already gone does nothing.
   */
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
    // Same redundancy test as initLdAssignCmb. For example, 0x03 keeps the Assignment tab for a
    // drive with volume id 0, while 0 or 0x07 remove it for every drive.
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

  /**
   * Rebinds the shared rebuild-target tree to RaidView's tree for node and preselects its first
   * row.
   */
  private void initRebLdTree() {
    rebLdTree.setModel(new JTree(rv.getLdHash(node)).getModel());
    rebLdTree.setCellRenderer(new GrmTreeCellRenderer());
    ToolTipManager.sharedInstance().registerComponent(rebLdTree);
    rebLdTree.setSelectionRow(0);
  }

  /**
   * Restores the target view of the Rebuild tab: removes any progress widgets, puts rebLdTree back
   * into jScrollPane6, and sets the command OK so okBut_reb starts a rebuild. If no progress view
   * was ever shown, the two removals do nothing.
   */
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

  /**
   * Switches the Rebuild tab to a progress bar and turns the button into Cancel so okBut_reb
   * aborts. It installs the restart listener first and then starts an UpdateRebuildProgress.
   */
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

  /**
   * Clears the spare Selected list and reinstalls its renderer, tooltip registration and the
   * static ma6 listener.
   */
  private void initSelList() {
    selListModel.clear();
    selList.setCellRenderer(new GrmListCellRenderer());
    ToolTipManager.sharedInstance().registerComponent(selList);

    selList.removeMouseListener(ma6);
    selList.addMouseListener(ma6 = new LdPanelClosure38(this));
  }

  /**
   * Built the same way as initAddTree, but for spareTree, so spare candidates follow the same
   * channel and disk rules as drives to add, including the minimum size taken from ld.
   */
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

  /**
   * Rebinds RaidView's structure tree to the tree for node and selects its first row.
   */
  void initStructTree(){
    rv.structTree.setModel(new JTree(rv.getLdHash(node)).getModel());
    rv.structTree.setSelectionRow(0);
  }
  /**
   * Index 0 shows the controller's cache mode as the default. The policy codes 0, 64 (0x40) and 96
   * (0x60) select indices 0, 1 and 2, the same codes okBut_writePolicy sends. Any other code
   * leaves the first item, which a new combo model selects on its own.
   */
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

  /**
   * Returns true only when no channel of ld reports any ID in its channel settings. The first
   * channel with IDs returns false.
   */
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

    /**
     * Builds the whole panel, and the order of steps matters. initPartTable sets ld, so it runs
     * before every step that reads the drive. Each operation tab is added to opTabbedPane before
     * initRaidOperationPane removes those that do not apply. The choice between setup and progress
     * panes comes last, from status and state read after all tabs exist.
     */
    private void jbInit() throws Exception {
	GrmFrame f = GrmApplet.f;
	maxPar = GrmFrame.ctlr.getMaxPartition();
	// One row per possible partition: its number, then a blank offset and a blank size, so the
	// table always has maxPar rows.
	String[][] dd = new String[maxPar][3];
	
	for(int i=0; i<maxPar; i++){
	    dd[i][0] = String.valueOf(i);
	    dd[i][1] = "";
	    dd[i][2] = "";
	}

	part = new Vector[maxPar];
	
	dtm = new PartTableModel(this,dd,
				 new String[]{res.getString("Partition"),"Offset(MB)",res.getString("Size(MB)")});

	this.setLayout(borderLayout6);
	partPanel.setLayout(borderLayout3);
	partTable.setBackground(new Color(255,255,255));
	partTable.setBorder(BorderFactory.createLineBorder(Color.black));
	partTable.setModel(dtm);
	partTable.setRowSelectionAllowed(false);
	// The size column gets the text-field editor; tf's ancestor callbacks below then mark the
	// start and the end of each size edit.
	TableColumn size = partTable.getColumn(res.getString("Size(MB)"));
	size.setCellEditor(ce);

	//initialize partition table
	initPartTable();

	if(GrmApplet.langType == 'w')
	    ldGb.setFont(new java.awt.Font("Dialog", 1, 12));
	ldGb.setForeground(new Color(0, 0, 128));
	ldGb.setLabel("LD Partition Table");
	ldGb.setLayout(borderLayout4);
	if(GrmApplet.langType == 'w')
	    groupBox3.setFont(new java.awt.Font("Dialog", 1, 12));
	groupBox3.setForeground(new Color(0, 0, 128));
	groupBox3.setLabel("Available");
	groupBox3.setLayout(borderLayout1);
	if(GrmApplet.langType == 'w')
	    groupBox4.setFont(new java.awt.Font("Dialog", 1, 12));
	groupBox4.setForeground(new Color(0, 0, 128));
	groupBox4.setLabel("Selected");
	groupBox4.setLayout(borderLayout2);

	groupBox5.setLayout(borderLayout10);
	if(GrmApplet.langType == 'w')
	    rebGroupBox.setFont(new java.awt.Font("Dialog", 1, 12));
	rebGroupBox.setForeground(new Color(0, 0, 128));
	rebGroupBox.setLabel("Target LD");
	rebGroupBox.setLayout(borderLayout8);
	if(GrmApplet.langType == 'w')
	    jLabel1.setFont(new java.awt.Font("SansSerif", 1, 14));
	else
	    jLabel1.setFont(new java.awt.Font("Dialog", 0, 14));
	jLabel1.setForeground(Color.blue);
	jLabel1.setPreferredSize(new Dimension(300, 30));
	jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel1.setText("View and Edit LD Partition Table");
	// JTable adds the editor component while a cell is edited and removes it when editing stops,
	// so these callbacks serve as edit-start and edit-end hooks for the partition logic.
	tf.addAncestorListener(new AncestorListener() {
		public void ancestorAdded(AncestorEvent e) {
		    tf_ancestorAdded(e);
		}
		public void ancestorMoved(AncestorEvent e) {
		}
		public void ancestorRemoved(AncestorEvent e) {
		    tf_ancestorRemoved(e);
		}
	    });
	
	if(GrmApplet.langType == 'w')
	    groupBox5.setFont(new java.awt.Font("Dialog", 1, 12));
	groupBox5.setForeground(new Color(0, 0, 128));
	groupBox5.setLabel("Target LD");
	opPanel.setLayout(borderLayout21);
	delPanel.setLayout(borderLayout9);
	rebLabel.setHorizontalAlignment(SwingConstants.CENTER);
	rebLabel.setText("0% Completed");
	verticalFlowLayout4.setAlignment(1);
	jPanel2.setBackground(new Color(220, 255, 255));
	jPanel1.setBackground(new Color(220, 255, 255));
	jPanel5.setPreferredSize(new Dimension(30, 30));
	jPanel4.setPreferredSize(new Dimension(30, 30));
	jScrollPane1.setPreferredSize(new Dimension(102, 161));
	rebPanel.setLayout(borderLayout7);
	bevelPanel4.setLayout(flowLayout2);
	bevelPanel4.setBevelInner(0);
	bevelPanel5.setLayout(flowLayout4);
	jScrollPane2.setPreferredSize(new Dimension(100, 200));
	bevelPanel5.setBevelInner(0);
	sprPanel.setLayout(borderLayout28);
	bevelPanel8.setLayout(flowLayout22);
	bevelPanel7.setLayout(borderLayout11);
	jScrollPane3.setPreferredSize(new Dimension(60, 80));
	bevelPanel9.setLayout(borderLayout12);
	jScrollPane5.setPreferredSize(new Dimension(60, 80));
	bevelPanel7.setBevelInner(0);
	bevelPanel8.setBevelInner(0);
	bevelPanel9.setBevelInner(0);
	jScrollPane6.setPreferredSize(new Dimension(100, 200));

	//initialize the rebLdTree
	initRebLdTree();

	bevelPanel1.setLayout(flowLayout5);
	bevelPanel1.setBevelInner(0);
	bevelPanel14.setLayout(flowLayout6);
	bevelPanel14.setBevelInner(0);
	bevelPanel15.setLayout(flowLayout7);
	bevelPanel15.setBevelInner(0);
	jPanel10.setPreferredSize(new Dimension(40, 40));
	jPanel12.setPreferredSize(new Dimension(40, 40));
	jPanel11.setPreferredSize(new Dimension(20, 20));
	jPanel13.setPreferredSize(new Dimension(20, 20));
	expPanel.setLayout(borderLayout13);
	if(GrmApplet.langType == 'w')
	    expGroupBox.setFont(new java.awt.Font("Dialog", 1, 12));
	expGroupBox.setForeground(new Color(0, 0, 128));
	expGroupBox.setLabel("Set Expansion Size");
	expGroupBox.setLayout(verticalFlowLayout1);
	okBut_exp.setToolTipText("Start to Expand logical drive");
	okBut_exp.setActionCommand("OK");
	okBut_exp.setMnemonic('O');
	okBut_exp.setText("OK");
	okBut_exp.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    okBut_exp_actionPerformed(e);
		}
	    });
	bevelPanel10.setLayout(flowLayout8);
	if(GrmApplet.langType == 'w')
	    expLabel.setFont(new java.awt.Font("SansSerif", 1, 14));
	else
	    expLabel.setFont(new java.awt.Font("Dialog", 0, 14));
	expLabel.setForeground(Color.blue);
	expLabel.setText("Expand Logical Drive ?");

	bevelPanel11.setLayout(flowLayout9);
	bevelPanel11.setBevelInner(0);
	bevelPanel10.setBevelInner(0);
	bevelPanel13.setLayout(boxLayout23);
	freeLabel.setPreferredSize(new Dimension(240, 17));
	freeLabel.setText("Maximum Free Capacity (MB) :");
	bevelPanel16.setLayout(flowLayout10);
	bevelPanel17.setLayout(flowLayout11);
	freeSize.setEnabled(false);
	freeSize.setPreferredSize(new Dimension(120,21));
	freeSize.setEditable(false);
	bevelPanel12.setLayout(boxLayout24);
	expandLabel.setPreferredSize(new Dimension(240, 17));
	expandLabel.setText("Set Expansion Size (MB) :");
	bevelPanel19.setLayout(flowLayout12);
	expSize.setPreferredSize(new Dimension(120,21));

	// ka1 is an instance field and is still null on this first build; removing a null listener
	// does nothing.
	expSize.removeKeyListener(ka1);
	ka1 = new LdPanelClosure3(this);
	
	expSize.addKeyListener(ka1);
	bevelPanel18.setLayout(flowLayout13);
	bevelPanel18.setBevelInner(0);
	bevelPanel19.setBevelInner(0);

	bevelPanel12.setBevelInner(0);
	bevelPanel17.setBevelInner(0);
	bevelPanel16.setBevelInner(0);
	bevelPanel13.setBevelInner(0);
	
	addPanel.setLayout(borderLayout14);
	if(GrmApplet.langType == 'w')
	    addGroupBox.setFont(new java.awt.Font("Dialog", 1, 12));
	addGroupBox.setForeground(new Color(0, 0, 128));
	addGroupBox.setLabel("Drives Selection");
	addGroupBox.setLayout(borderLayout22);
	if(GrmApplet.langType == 'w')
	    addLabel.setFont(new java.awt.Font("SansSerif", 1, 14));
	else
	    addLabel.setFont(new java.awt.Font("Dialog", 0, 14));
	addLabel.setForeground(Color.blue);
	addLabel.setText("Add Drives Into Logical Drive ?");
	bevelPanel21.setBevelInner(0);
	bevelPanel21.setLayout(flowLayout14);
	okBut_add.setMnemonic('O');
	okBut_add.setToolTipText(res.getString("Start to add drives into logical drive."));
	okBut_add.setActionCommand("OK");
	okBut_add.setMargin(new Insets(2, 16, 2, 16));
	okBut_add.setText("OK");
	okBut_add.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    okBut_add_actionPerformed(e);
		}
	    });
	if(GrmApplet.langType == 'w')
	    groupBox6.setFont(new java.awt.Font("Dialog", 1, 12));
	groupBox6.setForeground(new Color(0, 0, 128));
	groupBox6.setLabel("Available");
	    groupBox6.setLayout(borderLayout17);
	bevelPanel24.setLayout(borderLayout15);
	remBut_add.setToolTipText(res.getString("Remove drives from Selected list to Available list."));
	remBut_add.setMargin(new Insets(2, 5, 2, 5));
	remBut_add.setMnemonic('R');
	remBut_add.setText("<< Remove");
	remBut_add.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    remBut_add_actionPerformed(e);
		}
	    });
	bevelPanel23.setLayout(flowLayout20);
	if(GrmApplet.langType == 'w')
	    groupBox8.setFont(new java.awt.Font("Dialog", 1, 12));
	groupBox8.setForeground(new Color(0, 0, 128));
	groupBox8.setLabel("Selected");
	    groupBox8.setLayout(borderLayout18);
	bevelPanel22.setLayout(borderLayout16);
	jScrollPane7.setPreferredSize(new Dimension(82, 100));
	jScrollPane8.setPreferredSize(new Dimension(82, 100));
	bevelPanel22.setBevelInner(0);
	bevelPanel23.setBevelInner(0);
	bevelPanel24.setBevelInner(0);
	progressLabel.setHorizontalAlignment(SwingConstants.CENTER);
	progressLabel.setText("0 % Completed");
	parityProgressLabel.setHorizontalAlignment(SwingConstants.CENTER);
	parityProgressLabel.setText("0 % Completed");
	jPanel16.setLayout(flowLayout16);
	verticalFlowLayout5.setAlignment(1);
	addProgressLabel.setHorizontalAlignment(SwingConstants.CENTER);
	addProgressLabel.setText("0 % Completed");
	globalBut.setToolTipText(res.getString("Create global spare drives."));
	globalBut.setMnemonic('G');
	globalBut.setText("Global");
	globalBut.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    globalBut_actionPerformed(e);
		}
	    });
	jScrollPane4.setPreferredSize(new Dimension(50, 50));
	jScrollPane9.setPreferredSize(new Dimension(50, 50));
	if(GrmApplet.langType == 'w')
	    groupBox12.setFont(new java.awt.Font("Dialog", 1, 12));
	groupBox12.setForeground(new Color(0, 0, 128));
	groupBox12.setLabel("Selected");
	groupBox12.setLayout(borderLayout20);
	bevelPanel25.setLayout(flowLayout21);
	remBut_spr.setMargin(new Insets(2, 4, 2, 4));
	remBut_spr.setMnemonic('R');
	remBut_spr.setText("<< Remove");
	remBut_spr.setToolTipText(res.getString("Remove drives from Selected list to Spare Drives list."));
	remBut_spr.setActionCommand("Remove");
	remBut_spr.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    remBut_spr_actionPerformed(e);
		}
	    });
	bevelPanel25.setBevelInner(0);
	jScrollPane10.setPreferredSize(new Dimension(40, 40));
	ldTabbedPane.setPreferredSize(new Dimension(520, 410));
	this.setBackground(new Color(220, 255, 255));
	this.setBevelInner(0);
	this.addAncestorListener(new AncestorListener() {
		public void ancestorAdded(AncestorEvent e) {
		}
		public void ancestorMoved(AncestorEvent e) {
		}
		public void ancestorRemoved(AncestorEvent e) {
		    this_ancestorRemoved(e);
		}
	    });
	opTabbedPane.setPreferredSize(new Dimension(480, 400));	
	okBut_reb.setToolTipText(res.getString("Start to rebuild logical drive."));
	okBut_reb.setMnemonic('O');
	okBut_reb.setText("OK");
	okBut_reb.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e){
		    okBut_reb_actionPerformed(e);
		}
	    });

	okBut_del.setToolTipText(res.getString("Delete logical drive."));
	okBut_del.setMnemonic('D');
	okBut_del.setText("Delete");
	okBut_del.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed (ActionEvent e) {
		    okBut_del_actionPerformed(e);
		}
	    });
	okBut_offline.setToolTipText(res.getString("Make logical drive off-line."));
	okBut_offline.setMnemonic('f');
	okBut_offline.setText("Off-line");
	okBut_offline.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e){
		    okBut_offline_actionPerformed(e);
		}
	    });
	
	tf.setColumns(8);
	bevelPanel27.setLayout(flowLayout1);
	edit.setToolTipText(res.getString("Edit logical drive partition table."));
	edit.setMnemonic('E');
	edit.setText("Edit");
	edit.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    edit_actionPerformed(e);
		}
	    });
	bevelPanel27.setBevelInner(0);
	
	if(GrmApplet.langType == 'w')
	    groupBox11.setFont(new java.awt.Font("Dialog", 1, 12));
	groupBox11.setForeground(new Color(0, 0, 128));
	groupBox11.setLabel("Target LD");
	groupBox11.setLayout(borderLayout24);
	assPanel.setLayout(borderLayout23);
	bevelPanel28.setBevelInner(0);
	bevelPanel28.setLayout(flowLayout17);
	if(GrmApplet.langType == 'w')
	    jLabel2.setFont(new java.awt.Font("Dialog", 1, 14));
	else
	    jLabel2.setFont(new java.awt.Font("Dialog", 0, 14));
	jLabel2.setForeground(Color.blue);
	jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel2.setText("Change Logical Drive Assignment ?");
	
	bevelPanel29.setBevelInner(0);
	bevelPanel29.setLayout(flowLayout18);
	okBut_ass.setToolTipText(res.getString("Change logical drive assignment"));
	okBut_ass.setMnemonic('O');
	okBut_ass.setText("OK");
	okBut_ass.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    okBut_ass_actionPerformed(e);
		}
	    });
	bevelPanel30.setLayout(borderLayout25);
	bevelPanel31.setLayout(flowLayout19);
	jLabel3.setPreferredSize(new Dimension(180,20));
	jLabel3.setText("LD Assignment : ");
	flowLayout19.setAlignment(0);
	flowLayout19.setHgap(10);
	bevelPanel31.setBevelInner(0);
	bevelPanel30.setBevelInner(0);
	
	verticalFlowLayout1.setAlignment(1);
	verticalFlowLayout1.setVgap(10);
	jPanel24.setBackground(new Color(220, 255, 255));
	jPanel24.setPreferredSize(new Dimension(40, 40));
	jPanel23.setBackground(new Color(220, 255, 255));
	jPanel23.setPreferredSize(new Dimension(40, 40));
	ldAssignCmb.setPreferredSize(new Dimension(200, 24));
	if(GrmApplet.langType == 'w')
	    rebTextControl.setFont(new java.awt.Font("SansSerif", 1, 14));
	else
	    rebTextControl.setFont(new java.awt.Font("Dialog", 0, 14));
	rebTextControl.setForeground(Color.blue);
	rebTextControl.setText("Rebuild Logical Drive ?");
	if(GrmApplet.langType == 'w')
	    jLabel4.setFont(new java.awt.Font("SansSerif", 1, 14));
	else
	    jLabel4.setFont(new java.awt.Font("Dialog", 0, 14));
	jLabel4.setForeground(Color.red);
	jLabel4.setText("Delete Logical Drive ?");
	partPanel.setBevelInner(0);
	opPanel.setBevelInner(0);
	rebPanel.setBevelInner(0);
	delPanel.setBevelInner(0);
	expPanel.setBevelInner(0);
	addPanel.setBevelInner(0);
	sprPanel.setBevelInner(0);
	assPanel.setBevelInner(0);
	jPanel25.setLayout(boxLayout25);
	flowLayout20.setHgap(20);
	flowLayout20.setVgap(0);

	jPanel26.setLayout(boxLayout26);
	
	jPanel27.setLayout(boxLayout21);
	if(GrmApplet.langType == 'w')
	    groupBox1.setFont(new java.awt.Font("Dialog", 1, 12));
	groupBox1.setForeground(new Color(0, 0, 128));
	groupBox1.setLabel("Spare Drives");
	groupBox1.setLayout(borderLayout5);
	splitPanel1.setGap(1);
	flowLayout21.setHgap(10);
	flowLayout21.setVgap(2);
	flowLayout22.setHgap(10);
	flowLayout22.setVgap(2);
	jPanel32.setLayout(borderLayout19);
	jPanel33.setLayout(borderLayout27);
	addBut_spare.setMnemonic('A');
	addBut_spare.setText("Add >> ");
	addBut_spare.setToolTipText(res.getString("Add drives from Available list to Selected list."));
	addBut_spare.setActionCommand("Add");
	addBut_spare.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    addBut_spare_actionPerformed(e);
		}
	    });
	localBut.setToolTipText(res.getString("Create local spare drives."));
	localBut.setMnemonic('L');
	localBut.setText("Local");
	localBut.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    localBut_actionPerformed(e);
		}
	    });
	addBut_spr.setMargin(new Insets(2, 13, 2, 13));
	addBut_spr.setMnemonic('A');
	addBut_spr.setText("Add >> ");
	addBut_spr.setToolTipText(res.getString("Add drives from Spare Drives list to Selected list."));
	addBut_spr.setActionCommand("Add");
	addBut_spr.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    addBut_spr_actionPerformed(e);
		}
	    });
	remBut_spare.setMargin(new Insets(2, 4, 2, 4));
	remBut_spare.setMnemonic('R');
	remBut_spare.setText("<< Remove");
	remBut_spare.setToolTipText(res.getString("Remove drives from Selected list to Available list."));
	remBut_spare.setActionCommand("Remove");
	remBut_spare.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    remBut_spare_actionPerformed(e);
		}
	    });
	delBut.setToolTipText(res.getString("Delete spare drives."));
	delBut.setMnemonic('D');
	delBut.setText(" Delete ");
	delBut.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    delBut_actionPerformed(e);
		}
	    });
	addBut_add.setMnemonic('A');
	addBut_add.setText("Add >> ");
	addBut_add.setToolTipText(res.getString("Add drives from Available list to Selected list."));
	addBut_add.setActionCommand("Add");
	addBut_add.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    addBut_add_actionPerformed(e);
		}
	    });

	//spare management
	localList.addFocusListener(new LdPanelClosure20(this));
	globalList.addFocusListener(new LdPanelClosure21(this));
	flowLayout10.setAlignment(0);
	flowLayout11.setAlignment(0);
	flowLayout12.setAlignment(0);
	flowLayout13.setAlignment(0);

	jPanel32.setPreferredSize(new Dimension(420, 155));
	jTabbedPane1.setPreferredSize(new Dimension(440, 211));

	jPanel33.setPreferredSize(new Dimension(420, 180));
	jPanel26.setPreferredSize(new Dimension(400, 139));
	
	parityPanel.setBevelInner(0);
	
	parityPanel.setLayout(borderLayout26);
	parityGroupBox.setFont(new java.awt.Font("Dialog", 1, 12));
	parityGroupBox.setForeground(new Color(0, 0, 128));
	parityGroupBox.setLabel("Check/Regenerate Parity");
	parityGroupBox.setLayout(verticalFlowLayout2);
	bevelPanel3.setBevelInner(0);
	bevelPanel3.setLayout(flowLayout3);
	parityLabel.setFont(new java.awt.Font("Dialog", 1, 14));
	parityLabel.setForeground(Color.blue);
	parityLabel.setText("Check/Regenerate Parity Bits of LD?");
	okBut_parity.setMnemonic('O');        
	okBut_parity.setText("OK");
	okBut_parity.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    okBut_parity_actionPerformed(e);
		}
	    });
	bevelPanel2.setBevelInner(0);
	bevelPanel2.setLayout(flowLayout15);
	bevelPanel20.setBevelInner(0);
	bevelPanel20.setLayout(flowLayout23);

	bevelPanel6.setBevelInner(0);
	bevelPanel6.setLayout(flowLayout24);
	jLabel6.setPreferredSize(new Dimension(120, 17));
	jLabel6.setText("Operation Mode :   ");
	flowLayout23.setAlignment(0);
	parityOpModeCmb.setPreferredSize(new Dimension(180,24));
	jLabel7.setPreferredSize(new Dimension(120,17));
	jLabel7.setText("Issuing Event :   ");
	flowLayout24.setAlignment(0);
	parityEventCmb.setPreferredSize(new Dimension(180,24));
	jPanel31.setLayout(flowLayout25);
	jLabel5.setFont(new java.awt.Font("Dialog", 1, 14));
	jLabel5.setForeground(Color.blue);
	jLabel5.setText("Add/Delete Local/Global Spare Drives");
	jLabel8.setText("Write Policy:");
	jLabel8.setPreferredSize(new Dimension(120, 17));
	jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
	writePolicyCmb.setPreferredSize(new Dimension(180,24));

	writePolicyPanel.setLayout(borderLayout29);
	writePolicyPanel.setBevelInner(0);
	flowLayout27.setAlignment(0);
	parityLabel1.setFont(new java.awt.Font("Dialog", 1, 14));
	parityLabel1.setForeground(Color.blue);
	parityLabel1.setText("Change Write Policy of LD?");
	writePolicyGroupBox.setFont(new java.awt.Font("Dialog", 1, 12));
	writePolicyGroupBox.setForeground(new Color(0, 0, 128));
	writePolicyGroupBox.setLayout(verticalFlowLayout3);
	bevelPanel26.setBevelInner(0);
	bevelPanel26.setLayout(flowLayout110);
	bevelPanel32.setBevelInner(0);
	bevelPanel32.setLayout(flowLayout26);
	okBut_writePolicy.setMnemonic('O');
	okBut_writePolicy.setText("OK");
	okBut_writePolicy.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    okBut_writePolicy_actionPerformed(e);
		}
	    });
	bevelPanel210.setBevelInner(0);
	bevelPanel210.setLayout(flowLayout27);
	jLabel10.setText("Execute Init :   ");
	jLabel10.setPreferredSize(new Dimension(240, 17));
	exeInit.setPreferredSize(new Dimension(120, 24));
	bevelPanel33.setBevelInner(0);
	bevelPanel33.setLayout(boxLayout27);
	flowLayout111.setAlignment(0);
	bevelPanel110.setBevelInner(0);
	bevelPanel110.setLayout(flowLayout111);
	flowLayout112.setAlignment(0);
	bevelPanel111.setBevelInner(0);
	bevelPanel111.setLayout(flowLayout112);

	jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel9.setPreferredSize(new Dimension(120, 17));
	jLabel9.setText("Write Policy:");
	writePolicyGroupBox1.setLabel("Write Policy Setting");
	writePolicyGroupBox1.setLayout(verticalFlowLayout6);
	writePolicyGroupBox1.setForeground(new Color(0, 0, 128));
	writePolicyGroupBox1.setFont(new java.awt.Font("Dialog", 1, 12));
	bevelPanel34.setBevelInner(0);
	bevelPanel34.setLayout(flowLayout29);
	bevelPanel211.setBevelInner(0);
	bevelPanel211.setLayout(flowLayout113);
	flowLayout28.setAlignment(0);
	parityLabel2.setFont(new java.awt.Font("Dialog", 1, 14));
	parityLabel2.setForeground(Color.blue);
	parityLabel2.setText("Change Write Policy of LD?");

	//logical drive name
	ldNamePanel.setLayout(borderLayout210);
	ldNamePanel.setBevelInner(0);
	bevelPanel212.setBevelInner(0);
	bevelPanel212.setLayout(flowLayout28);
	jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel11.setPreferredSize(new Dimension(120, 17));
	jLabel11.setText("Logical Drive Name:");
	ldNameGroupBox.setLabel("Logical Drive Name Setting");
	ldNameGroupBox.setLayout(verticalFlowLayout7);
	ldNameGroupBox.setForeground(new Color(0, 0, 128));
	ldNameGroupBox.setFont(new java.awt.Font("Dialog", 1, 12));
	flowLayout210.setAlignment(0);
	bevelPanel213.setBevelInner(0);
	bevelPanel213.setLayout(flowLayout210);
	bevelPanel214.setLayout(flowLayout114);
	bevelPanel214.setBevelInner(0);
	okBut_ldName.setMnemonic('O');
	okBut_ldName.setText("OK");
	okBut_ldName.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    okBut_ldName_actionPerformed(e);
		}
	    });
	bevelPanel35.setLayout(flowLayout211);
	bevelPanel35.setBevelInner(0);
	ldNameLab.setFont(new java.awt.Font("Dialog", 1, 14));
	ldNameLab.setForeground(Color.blue);
	ldNameLab.setText("Change Logical Drive Name");
	
	this.add(jPanel1, BorderLayout.SOUTH);
	this.add(ldTabbedPane, BorderLayout.CENTER);
	// Partition is tab 0 of ldTabbedPane; okBut_del and okBut_offline select index 0 after they
	// finish.
	ldTabbedPane.add(partPanel,"Partition");
	initLdGb();
	partPanel.add(ldGb, BorderLayout.CENTER);
	ldGb.add(jScrollPane1, BorderLayout.CENTER);
	ldGb.add(jPanel10, BorderLayout.NORTH);
	ldGb.add(jPanel11, BorderLayout.WEST);
	ldGb.add(jPanel12, BorderLayout.SOUTH);
	ldGb.add(jPanel13, BorderLayout.EAST);
	partPanel.add(jPanel4, BorderLayout.WEST);
	partPanel.add(jPanel5, BorderLayout.EAST);
	partPanel.add(bevelPanel1, BorderLayout.NORTH);
	bevelPanel1.add(jLabel1, null);
	partPanel.add(bevelPanel27, BorderLayout.SOUTH);
	bevelPanel27.add(edit, null);

	ldTabbedPane.add(opPanel,"Operation");
	opPanel.add(opTabbedPane, BorderLayout.CENTER);
	// The Operation tabs are added in this order: Rebuild, Expand, Add Drive, Spare, Assignment,
	// Parity, Write Policy, Delete / Off-line, Logical Drive Name.
	opTabbedPane.add(rebPanel,"Rebuild");
	rebPanel.add(rebGroupBox, java.awt.BorderLayout.CENTER);
	rebGroupBox.add(jScrollPane6, BorderLayout.CENTER);

	rebPanel.add(bevelPanel4, java.awt.BorderLayout.SOUTH);
	bevelPanel4.add(okBut_reb, null);

	rebPanel.add(jPanel6, java.awt.BorderLayout.EAST);
	rebPanel.add(jPanel7, java.awt.BorderLayout.WEST);
	rebPanel.add(bevelPanel14, java.awt.BorderLayout.NORTH);
	bevelPanel14.add(rebTextControl, null);

	opTabbedPane.add(expPanel,"Expand");  
	expPanel.add(expGroupBox, java.awt.BorderLayout.CENTER);
	expGroupBox.add(bevelPanel13, null);
	bevelPanel13.add(bevelPanel16, null);
	bevelPanel16.add(freeLabel, null);
	bevelPanel13.add(bevelPanel17, null);
	bevelPanel17.add(freeSize, null);
	expGroupBox.add(bevelPanel12, null);
	bevelPanel12.add(bevelPanel19, null);
	bevelPanel19.add(expandLabel, null);
	bevelPanel12.add(bevelPanel18, null);
	bevelPanel18.add(expSize, null);
	expGroupBox.add(bevelPanel33, null);
	bevelPanel33.add(bevelPanel110, null);
	bevelPanel110.add(jLabel10, null);
	bevelPanel33.add(bevelPanel111, null);
	bevelPanel111.add(exeInit, null);
	
	// These run after initPartTable because initFreeSize reads ld. initExeInit also decides
	// whether okBut_exp can ever send online as true.
	initExpSize();
	initExeInit();
	initFreeSize();
	
	expPanel.add(jPanel14, java.awt.BorderLayout.EAST);
	expPanel.add(jPanel15, java.awt.BorderLayout.WEST);
	expPanel.add(bevelPanel10, java.awt.BorderLayout.SOUTH);
	bevelPanel10.add(okBut_exp, null);

	expPanel.add(bevelPanel11, java.awt.BorderLayout.NORTH);
	bevelPanel11.add(expLabel, null);
	
	opTabbedPane.add(addPanel,"Add Drive");
	
	addPanel.add(addGroupBox, BorderLayout.CENTER);
	// The tree is filled before its box is laid out; addTree is attached to jScrollPane7 further
	// down.
	initAddTree();
	addGroupBox.add(bevelPanel23, BorderLayout.SOUTH);
	bevelPanel23.add(addBut_add, null);
	bevelPanel23.add(remBut_add, null);
	bevelPanel23.add(okBut_add, null);

	addGroupBox.add(jPanel25, BorderLayout.CENTER);
	jPanel25.add(bevelPanel24, null);
	bevelPanel24.add(groupBox6, BorderLayout.CENTER);	
	groupBox6.add(jScrollPane7, java.awt.BorderLayout.CENTER);

	jPanel25.add(bevelPanel22, null);
	bevelPanel22.add(groupBox8, BorderLayout.CENTER);
	groupBox8.add(jScrollPane8, java.awt.BorderLayout.CENTER);
	addList.setBackground(new Color(255, 255, 255));
	jScrollPane8.getViewport().add(addList, null);
	addTree.setBackground(new Color(255, 255, 255));
	jScrollPane7.getViewport().add(addTree, null);
	initAddList();
	addPanel.add(jPanel16, java.awt.BorderLayout.EAST);
	addPanel.add(jPanel17, java.awt.BorderLayout.WEST);
	addPanel.add(bevelPanel21, java.awt.BorderLayout.NORTH);
	bevelPanel21.add(addLabel, null);
	addPanel.add(jPanel40, java.awt.BorderLayout.SOUTH);
	opTabbedPane.add(sprPanel,"Spare");
	
	// The spare lists and the spare tree are filled before the Spare tab's layout is built.
	initLocalList();
	initDelList();
	initGlobalList();
	initSpareTree();

	sprPanel.add(jTabbedPane1, java.awt.BorderLayout.CENTER);
	jTabbedPane1.add(jPanel32, "Add");
	jPanel32.add(bevelPanel8, java.awt.BorderLayout.SOUTH);
	bevelPanel8.add(addBut_spare, null);
	bevelPanel8.add(remBut_spare, null);
	bevelPanel8.add(localBut, null); 
	bevelPanel8.add(globalBut, null); 
	jPanel32.add(jPanel27, java.awt.BorderLayout.CENTER);
	jPanel27.add(bevelPanel7, null);
	bevelPanel7.add(groupBox3, BorderLayout.CENTER); 
	groupBox3.add(jScrollPane3, BorderLayout.CENTER);
	jPanel27.add(bevelPanel9, null);
	bevelPanel9.add(groupBox4, BorderLayout.CENTER);
	groupBox4.add(jScrollPane5, BorderLayout.CENTER);

	jPanel32.add(jPanel37, java.awt.BorderLayout.WEST);
	jPanel32.add(jPanel38, java.awt.BorderLayout.EAST);
	jPanel32.add(jPanel39, java.awt.BorderLayout.NORTH);
	jTabbedPane1.add(jPanel33, "Delete");
	jPanel33.add(bevelPanel25, java.awt.BorderLayout.SOUTH);
	bevelPanel25.add(addBut_spr, null);
	bevelPanel25.add(remBut_spr, null);
	bevelPanel25.add(delBut, null);

	jPanel33.add(jPanel26, java.awt.BorderLayout.CENTER);
	jPanel26.add(groupBox1, null);
	
	groupBox1.add(splitPanel1, java.awt.BorderLayout.CENTER);
	// Local spares go in the upper half of the split panel and global spares in the lower half.
	splitPanel1.add(jScrollPane4,new PaneConstraints("jScrollPane4", "jScrollPane4", "Root", (float) 0.5));
	splitPanel1.add(jScrollPane9,new PaneConstraints("jScrollPane9", "jScrollPane4", "Bottom", (float) 0.5121951));	
	jPanel26.add(groupBox12, null);
	
	groupBox12.add(jScrollPane10, BorderLayout.CENTER);

	jPanel33.add(jPanel34, java.awt.BorderLayout.WEST);
	jPanel33.add(jPanel35, java.awt.BorderLayout.EAST);
	jPanel33.add(jPanel36, java.awt.BorderLayout.NORTH);
	
	//for spare
	delList.setBackground(new Color(255,255,255));
	jScrollPane10.getViewport().add(delList, null);
	globalList.setBackground(new Color(255,255,255));
	jScrollPane9.getViewport().add(globalList,null);

	localList.setBackground(new Color(255,255,255));
	jScrollPane4.getViewport().add(localList,null);

	selList.setBackground(new Color(255,255,255));
	jScrollPane5.getViewport().add(selList, null);
	
	spareTree.setBackground(new Color(255,255,255));

	jScrollPane3.getViewport().add(spareTree,null);
	sprPanel.add(jPanel28, java.awt.BorderLayout.SOUTH);
	sprPanel.add(jPanel29, java.awt.BorderLayout.WEST);
	sprPanel.add(jPanel30, java.awt.BorderLayout.EAST);
	sprPanel.add(jPanel31, java.awt.BorderLayout.NORTH);

	jPanel31.add(jLabel5, null);
	opTabbedPane.add(assPanel,"Assignment");
	
	//Assign Tree
	initAssignTree();
	assPanel.add(bevelPanel28, BorderLayout.NORTH);
	bevelPanel28.add(jLabel2, null);
	assPanel.add(bevelPanel29, BorderLayout.SOUTH);	
	bevelPanel29.add(okBut_ass, null);
	assPanel.add(jPanel3, BorderLayout.WEST);
	assPanel.add(jPanel22, BorderLayout.EAST);
	assPanel.add(bevelPanel30, BorderLayout.CENTER);
	bevelPanel30.add(groupBox11, BorderLayout.CENTER);
	groupBox11.add(jScrollPane11,BorderLayout.CENTER);
	bevelPanel30.add(bevelPanel31, BorderLayout.NORTH);
	bevelPanel31.add(jLabel3, null);	

	// The combo gets its items and enabled state before it is added to the assignment row.
	initLdAssignCmb();
	bevelPanel31.add(ldAssignCmb, null);
	assignTree.setBackground(new Color(255,255,255));
	jScrollPane11.getViewport().add(assignTree, null);

	opTabbedPane.add(parityPanel,"Parity");
	opTabbedPane.add(writePolicyPanel,"Write Policy");
	writePolicyPanel.add(writePolicyGroupBox,BorderLayout.CENTER);
	writePolicyGroupBox.setLabel("Write Policy Setting");
	writePolicyGroupBox.add(bevelPanel210,null);
	bevelPanel210.add(jLabel8,null);
	bevelPanel210.add(writePolicyCmb, null);
	initWritePolicyCmb();
	writePolicyPanel.add(bevelPanel26, BorderLayout.SOUTH);
	bevelPanel26.add(okBut_writePolicy, null);
	writePolicyPanel.add(bevelPanel32, BorderLayout.NORTH);
	bevelPanel32.add(parityLabel1, null);
	writePolicyPanel.add(jPanel43, BorderLayout.EAST);
	writePolicyPanel.add(jPanel44, BorderLayout.WEST);

	opTabbedPane.add(delPanel,"Delete / Off-line");
	delPanel.add(groupBox5, BorderLayout.CENTER);
	groupBox5.add(jScrollPane2,BorderLayout.CENTER);
	delPanel.add(bevelPanel5, BorderLayout.SOUTH);
	bevelPanel5.add(okBut_del, null);
	bevelPanel5.add(okBut_offline, null);
	delPanel.add(jPanel8, BorderLayout.WEST);
	delPanel.add(jPanel9, BorderLayout.EAST);
	delPanel.add(bevelPanel15, BorderLayout.NORTH);
	bevelPanel15.add(jLabel4, null);

	opTabbedPane.add(ldNamePanel,"Logical Drive Name");
	jScrollPane2.getViewport().add(delLdTree, null);
	parityPanel.add(parityGroupBox, BorderLayout.CENTER);
	parityGroupBox.add(bevelPanel20, null);
	bevelPanel20.add(jLabel6, null);
	bevelPanel20.add(parityOpModeCmb, null);
	parityGroupBox.add(bevelPanel6, null);
	bevelPanel6.add(jLabel7, null);
	bevelPanel6.add(parityEventCmb, null);
	parityPanel.add(bevelPanel2, BorderLayout.SOUTH);
	bevelPanel2.add(okBut_parity, null);
	parityPanel.add(bevelPanel3, BorderLayout.NORTH);
	bevelPanel3.add(parityLabel, null);
	parityPanel.add(jPanel41, BorderLayout.EAST);
	parityPanel.add(jPanel42, BorderLayout.WEST);
	// Both parity combos get their items here; initCheckParityPane later resets their selection.
	initParityOpModeCmb();
	initParityEventCmb();
	opPanel.add(jPanel18, BorderLayout.SOUTH);
	opPanel.add(jPanel19, BorderLayout.WEST);
	opPanel.add(jPanel20, BorderLayout.EAST);
	opPanel.add(jPanel21, BorderLayout.NORTH);
	this.add(jPanel2, BorderLayout.NORTH);
	this.add(jPanel23, BorderLayout.EAST);
	this.add(jPanel24, BorderLayout.WEST);
	initSelList();
	initDelLdTree();
	delLdTree.setBackground(new Color(255,255,255));
	rebLdTree.setBackground(new Color(255,255,255));
	jScrollPane6.getViewport().add(rebLdTree, null);
	jScrollPane1.getViewport().add(partTable, null);
	status = ld.getStatus();
	state = ld.getState();
	ldNamePanel.add(ldNameGroupBox, BorderLayout.CENTER);
	ldNamePanel.add(jPanel45, BorderLayout.EAST);
	ldNamePanel.add(jPanel46, BorderLayout.WEST);
	bevelPanel213.add(jLabel11, null);	
	ldNameGroupBox.add(bevelPanel213, null);
	bevelPanel213.add(ldNameTxt, null);
	ldNamePanel.add(bevelPanel214, BorderLayout.SOUTH);

	bevelPanel214.add(okBut_ldName, null);
	ldNamePanel.add(bevelPanel35, BorderLayout.NORTH);
	bevelPanel35.add(ldNameLab, null);
	
	
	// Read again after the remaining tabs are built; these values drive every pane choice below.
	status = ld.getStatus();
	state = ld.getState();
	
	
	ldTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
		public void stateChanged(ChangeEvent changeEvent) {
		}
	    });

	ldTabbedPane.add(ldCheckPanel,"Media Check");
	if((state & 2) != 0){ //when under expanding
	    ldTabbedPane.remove(ldCheckPanel);
	}
	
	//Media Check Tab Page
	ldCheckPanel.setBevelInner(0);
	ldCheckPanel.setLayout(new BorderLayout());
	ldCheckPanel.add(ldCheckGBox,"Center");
	ldCheckPanel.add(ldCheckNorth,"North");
	ldCheckPanel.add(ldCheckSouth,"South");
	ldCheckPanel.add(ldCheckEast,"East");
	ldCheckPanel.add(ldCheckWest,"West");
	    
	ldCheckLab.setFont(new java.awt.Font("Dialog", 1, 14));
	ldCheckLab.setForeground(Color.blue);
	
	ldCheckNorth.add(ldCheckLab);
	
	ldCheckSouth.add(checkOkBut);
	checkOkBut.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent actionEvent) {
		  okBut_check_actionPerformer(actionEvent);
		}
	    });

	// Fills drvCheckList and isMediaChecking, which decide which of the two media-check views is
	// shown now.
	mediaCheckStatus();
	
	if(isMediaChecking){
	    initMediaCheckProgressPane();
	}else{
	    initMediaCheckPane();
	}
	// Each resize of the Media Check tab recomputes the scroll-area size in
	// ldCheckPanelPerformedComponentResized.
	ldCheckPanel.addComponentListener(new java.awt.event.ComponentListener(){
	    public  void componentHidden(ComponentEvent e) {
	    }
	    public void componentMoved(ComponentEvent e) {
	    }
	    public void componentResized(ComponentEvent e) {
		ldCheckPanelPerformedComponentResized();
	    }
	    public void componentShown(ComponentEvent e) {
	    }
	});
	
	// Runs after every Operation tab has been added, so each removal applies to a tab that is
	// present.
	initRaidOperationPane();
	// Refreshes the media-check view each time the user switches to that tab.
	ldTabbedPane.addChangeListener(new ChangeListener(){
	  public void stateChanged(ChangeEvent e){
	    ldTabbedChangeEvent(ldTabbedPane.getSelectedIndex());
	  }
	});
	
	// Statistics panel. Its 45 labels go into a GridLayout of 25 rows, which takes its column
	// count from the rows, ceil(45 / 25) = 2, and fills row by row.
	bpanStat.setLayout(new BorderLayout());
	bpanStat.setBevelInner(0);
	bpanStat.add(gboxStat, BorderLayout.CENTER);
	bpanStat.add(jpanStat_E, BorderLayout.EAST);
	bpanStat.add(jpanStat_W, BorderLayout.WEST);
	bpanStat.add(jpanStat_S, BorderLayout.SOUTH);
	bpanStat.add(jpanStat_N, BorderLayout.NORTH);
	gboxStat.setFont(new java.awt.Font("Dialog", 1, 12));
	gboxStat.setForeground(new Color(0,0,128));
	gboxStat.setLabel(res.getString("Statistics of Logical Drive"));
	gboxStat.setLayout(new GridLayout(25,2));
	gboxStat.add(jlabStatDrvRS_read_req);
	gboxStat.add(jlabStatDrvRS_write_req);
	gboxStat.add(jlabStatDrvRS_read_sec);
	gboxStat.add(jlabStatDrvRS_write_sec);
	gboxStat.add(jlabStatDrvEC_err_recovery_scsi_reset);
	gboxStat.add(jlabStatDrvEC_select_timout);
	gboxStat.add(jlabStatDrvEC_negotiation_err);
	gboxStat.add(jlabStatDrvEC_disconnect);
	gboxStat.add(jlabStatDrvEC_phase_err);
	gboxStat.add(jlabStatDrvEC_data_overrun_underrun);
	gboxStat.add(jlabStatDrvEC_timeout);
	gboxStat.add(jlabStatDrvEC_ctlr_parity_err);
	gboxStat.add(jlabStatDrvEC_target_parity_err);
	gboxStat.add(jlabStatDrvEC_undefine_err);
	gboxStat.add(jlabStatDrvEC_not_ready_err);
	gboxStat.add(jlabStatDrvEC_ecc_correct_err);
	gboxStat.add(jlabStatDrvEC_retry_recover_read_media_err);
	gboxStat.add(jlabStatDrvEC_unrecover_read_media_err);
	gboxStat.add(jlabStatDrvEC_retry_recover_write_media_err);
	gboxStat.add(jlabStatDrvEC_unrecover_write_media_err);
	gboxStat.add(jlabStatDrvEC_retry_recover_read_hw_err);
	gboxStat.add(jlabStatDrvEC_unrecover_read_hw_err);
	gboxStat.add(jlabStatDrvEC_retry_recover_write_hw_err);
	gboxStat.add(jlabStatDrvEC_unrecover_write_hw_err);
	gboxStat.add(jlabStatDrvEC_reassign_sec_ok);
	gboxStat.add(jlabStatDrvEC_reassign_sec_fail);
	gboxStat.add(jlabStatDrvEC_target_powerup_reset);
	gboxStat.add(jlabStatDrvEC_undefine_attention);
	gboxStat.add(jlabStatDrvEC_abort_cmd);
	gboxStat.add(jlabStatDrvEC_unexpect_senses);
	gboxStat.add(jlabStatDrvEC_undefine_senses);
	gboxStat.add(jlabStatDrvLE_scsi_reset);
	gboxStat.add(jlabStatDrvLE_scsi_err);
	gboxStat.add(jlabStatDrvLE_target_timeout);
	gboxStat.add(jlabStatDrvLE_parity_err);
	gboxStat.add(jlabStatDrvLE_not_ready);
	gboxStat.add(jlabStatDrvLE_ecc_corrected_err);
	gboxStat.add(jlabStatDrvLE_retry_recover_read_err);
	gboxStat.add(jlabStatDrvLE_unrecoverable_read_err);
	gboxStat.add(jlabStatDrvLE_retry_recover_write_err);
	gboxStat.add(jlabStatDrvLE_unrecoverable_write_err);
	gboxStat.add(jlabStatDrvLE_sec_reassign_ok);
	gboxStat.add(jlabStatDrvLE_sec_reassign_fail);
	gboxStat.add(jlabStatDrvLE_target_powerup_reset);
	gboxStat.add(jlabStatDrvLE_misc_sense);

	// With state bit 0 set, status 1 shows rebuild progress and status 0 shows parity-check
	// progress; any other status initializes neither pane.
	if((state & (1)) != 0){// RAID operation is executing
	    if(status == 1)
		initRebuildProgressPane();
	    else if(status == 0)
		initCheckParityProgressPane();
	}else{
	    // An off-line drive (status 4) loses the Partition and Media Check tabs, and its Off-line
	    // button is disabled.
	    if(status == 4){ 	// off-line
		ldTabbedPane.remove(partPanel);
		ldTabbedPane.remove(ldCheckPanel);
		okBut_offline.setEnabled(false);
	    }else{
		initRebuildPane();
		initCheckParityPane();
	    }
	}
	
	// A drive already at its post-expansion size gets the progress pane without a Cancel button.
	if((state & (1<<1)) != 0){  // under expanding
	    if(ld.getSizeAfterAction() == ld.getCapacity())
		initExpandProgressPane(true);
	    else
		initExpandProgressPane(false);
	}else{
	    initExpandPane();
	}
	
	// Bit 0x04 selects the add progress pane, where initAddProgressPane checks 0x40 for the paused
	// case.
	if((state & (1<<2)) != 0){ // under adding
	    initAddProgressPane();
	}else{
	    initAddPane();
	}
    }

    /**
     * Sizes the media-check scroll area to the group box less a 40-pixel margin each way, and its
     * content to 20 pixels less than that, but tall enough to reach 30 pixels past the last
     * progress bar. For example, a 400 by 300 box gives a 360 by 260 viewport and content 240
     * high; if the last bar sits at y 290, the content grows to 320 and the view scrolls. Nothing
     * happens until a progress view has created the scroll pane.
     */
    void ldCheckPanelPerformedComponentResized() {
        if( ldCheckCenterScPane != null ) {
            int width = 0;
            int height = 0;
            int cHeight = 0;
            width = ldCheckGBox.getWidth() - 40;
            height = ldCheckGBox.getHeight() - 40;

            cHeight = height - 20;
            if( cHeight < mediaCheckProgressBar[mediaCheckProgressBar.length-1].getLocation().getY() + 30 )
                cHeight = (int)mediaCheckProgressBar[mediaCheckProgressBar.length-1].getLocation().getY() + 30;

            ldCheckCenter.setPreferredSize(new Dimension(width, cHeight));
            ldCheckCenterScPane.setPreferredSize(new Dimension(width, height));
            ldCheckCenterScPane.getViewport().revalidate();
            ldCheckCenterScPane.repaint();
        }
    }

    /**
     * Recomputes the media-check state when the selected tab's title is exactly "Media Check" and
     * shows the progress view or the idle view to match. Other tabs are ignored.
     */
    private void ldTabbedChangeEvent(int tabIndex) {
        if( ldTabbedPane.getTitleAt(tabIndex).compareTo("Media Check") == 0  ) {
            mediaCheckStatus();

            if( isMediaChecking ) {
                this.initMediaCheckProgressPane();
            }
            else {
                this.initMediaCheckPane();
            }
        }
    }

    /**
     * Makes each disk in the spare Selected list a local spare of this drive through
     * addSpareDiskTo(ld). It then rebuilds the local list and the trees and clears the spare and
     * add selections. An empty selection only produces a warning.
     */
    void localBut_actionPerformed(ActionEvent e) {

        int option = new ConfirmDialog(RaidView.f,res.getString("Please Confirm"),true).getResponse();

        if( option != JOptionPane.OK_OPTION ) {
            return;
        }

        if(!selListModel.isEmpty()){
            Enumeration eu = selListModel.elements();

            while(eu.hasMoreElements()){
                Disk dsk = (Disk) eu.nextElement();
                dsk.addSpareDiskTo(ld);
            }

            initLocalList();
            initSpareTree();
            initStructTree();

            selListModel.clear();
            initAddTree();
            addListModel.clear();
            initDelLdTree();
            initAssignTree();
            initRebLdTree();


        }else{
            JOptionPane.showMessageDialog(this,res.getString("No drive selected !"),
            res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
        }
    }
    /**
     * Setting globalList's own model again clears its selection, so once the local list has focus
     * only its own selection is left for addBut_spr to move.
     */
    void localList_focusGained(FocusEvent e) {
        globalList.setModel(globalList.getModel());
    }

    /** Collects the member drives of this LD and those with a media check running.
     */
    void mediaCheckStatus() {
        Channel chl;
        Disk drv;
        rspCompletedStatus compSts;
        Vector chlList;
        Vector scsiDrvList;
        int i, j;
        int state = 0;

        // Both lists and the flag are reset first, so each call reflects only the controller data
        // read now.
        drvList.removeAllElements();
        drvCheckList.removeAllElements();

        isMediaChecking = false;

        // One status object is reused for every drive; each call to
        // getCompletedStatusForCloneOrCopy refills it.
        compSts = new rspCompletedStatus();

        chlList = ld.getScsiChannelList();
        for( i = 0; i < chlList.size(); i++ ) {

            chl = (Channel)chlList.elementAt(i);
            scsiDrvList = chl.getScsiDiskList();

            for( j = 0; j < scsiDrvList.size(); j++ ) {
                drv = (Disk)scsiDrvList.elementAt(j);
                // A disk counts as a member when its logical drive id equals ld's logical id.
                // Every disk of each channel that ld uses is checked.
                if( drv.getLogicalDriveId() == ld.getLogicalId() ) {
                    drvList.add(drv);

                    drv.getCompletedStatusForCloneOrCopy(compSts);
                    // The state word is ORed across the member drives visited so far, and its bit
                    // 0 decides whether the current drive joins drvCheckList and sets
                    // isMediaChecking.
                    state |= compSts.getState();

                    if( (state & 1) != 0 ) {
                        drvCheckList.add(drv);
                        isMediaChecking = true;
                    }
                }
            }
        }
    }
    /**
       Add drive into LD.
       @param e: the <code>ActionEvent</code> event.
    */
    void okBut_add_actionPerformed(ActionEvent e) {
        // Handles all three commands the button can carry: OK starts adding the drives in addList,
        // Cancel aborts an add in progress, and Continue resumes a paused add.
        int option, i=0;

        // The Selected list is copied into an array first, because addScsiDrives takes an array of
        // disks.
        Disk []dsk = new Disk[Array.getLength(addListModel.toArray())];
        Enumeration eu = addListModel.elements();
        while(eu.hasMoreElements()){
            dsk[i++] = (Disk)eu.nextElement();
        }


        if( okBut_add.getActionCommand().equals("OK")) {

            // Refused before any dialog when the drive already uses the controller's maximum
            // number of partitions.
            if( ld.getPartitionCount() >= GrmFrame.ctlr.getMaxPartition() ) {
                JOptionPane.showMessageDialog(this,res.getString("The partitions had been all used, so it can't add "+
                                                                 "more drive."), res.getString("Warning"),
                                              JOptionPane.WARNING_MESSAGE
                );
                return;
            }

            option = new ConfirmDialog(RaidView.f,
                                       res.getString("Please Confirm"),true,
                                       null, res.getString("*This will add new member drives into target LD.")
            ).getResponse();

            if( option != JOptionPane.OK_OPTION ) {
                return;
            }

            int rc;

            // An empty Selected list is reported only after the confirmation dialog.
            if(Array.getLength(dsk) <= 0){
                JOptionPane.showMessageDialog(this,res.getString("No drive selected !"),
                                              res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
                return;
            }

            // Level 3 accepts only an even number of new drives: adding 2 passes and adding 3 is
            // refused.
            if( ld.getRaidLevel()==3 && dsk.length % 2 != 0 ) {
                JOptionPane.showMessageDialog(this, "Please Add even number of drives", res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
                return;
            }

            rc = ld.addScsiDrives( dsk );

            if( rc != 0 ){
                JOptionPane.showMessageDialog(this,res.getString("Add drives failed !"),
                                              res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
                return;
            }

            refreshNaviStructTree();

            // The add updater's flag is cleared before the progress pane is built, and the
            // navigation trees were refreshed just above.
            LdPanel.uap.ancestorRemoved = false;
            initAddProgressPane();
        }
        else if( okBut_add.getActionCommand().equals("Cancel") ) {
            option = new ConfirmDialog(RaidView.f,
                                       res.getString("Please Confirm"),true, null, null
            ).getResponse();

            if( option != JOptionPane.OK_OPTION ) {
                return;
            }

            // Abort code 1 is the same code okBut_exp uses to cancel an expansion; the rebuild and
            // parity aborts use 0.
            int rc = GrmFrame.ctlr.abortLogicalDrive(1, ld);

            if( rc != 0 ) {
                JOptionPane.showMessageDialog(this,res.getString("Abort adding drives failed !")+"\n"+
                                              res.getString("rc_"+rc),
                                              res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        else if( okBut_add.getActionCommand().equals("Continue") ) {
            option = new ConfirmDialog(RaidView.f,
                                       res.getString("Please Confirm"),true, null, null
            ).getResponse();

            if( option != JOptionPane.OK_OPTION ) {
                return;
            }

            // Continue passes null in place of a disk array, so whatever addList holds now is not
            // sent.
            int rc = ld.addScsiDrives(null);

            if( rc != 0 ){
                JOptionPane.showMessageDialog(this,res.getString("Continue to add drives failed !") +"\n" +
                                              res.getString("rc_"+rc),
                                              res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
                return;
            }

        }
    }
    /**
    Change LD assignment.
    @param e: the <code>ActionEvent</code> event.
    */
    void okBut_ass_actionPerformed(ActionEvent e) {

        // The warning says the change applies only after a controller reset.
        int option = new ConfirmDialog(RaidView.f,
                                       res.getString("Please Confirm"),true, null,
                                       res.getString("*Settings will take effect after controller reset.")
        ).getResponse();

        if( option != JOptionPane.OK_OPTION ) {
            return;
        }

        int flag;
        // Index 0 (Primary) sends flag 0 and index 1 (Secondary) sends flag 1.
        if( ldAssignCmb.getSelectedIndex() == 0 ){
            flag = 0;
        }
        else {
            flag = 1;
        }

        int rc = ld.setAssignment(flag);
        if(rc != 0){
            JOptionPane.showMessageDialog(this,res.getString("Change LD assignment failed !") +"\n"+
                                          res.getString("rc_"+rc),
                                          res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
        }

        // The combo is set again from the drive after the call, whether it failed or not, so it
        // shows the assignment the drive reports.
        if(ld.getAssignment() == 0){
            ldAssignCmb.setSelectedIndex(0);
        }else{
            ldAssignCmb.setSelectedIndex(1);
        }

        assignTree.revalidate();
        assignTree.repaint();

        RaidView.naviTree.revalidate();
        RaidView.naviTree.repaint();
        RaidView.structTree.revalidate();
        RaidView.structTree.repaint();
    }

    /**
     * After confirmation, refreshes the drive lists with mediaCheckStatus, then starts
     * LdPanelClosure41 for the command OK or LdPanelClosure42 for any other command. The progress
     * view sets that other command to Cancel.
     */
    void okBut_check_actionPerformer(ActionEvent e) {
        int option;

        option = new ConfirmDialog(RaidView.f,res.getString("Please Confirm"),true).getResponse();

        if( option != JOptionPane.OK_OPTION ) {
            return;
        }

        mediaCheckStatus();

        if( e.getActionCommand().equals("OK") ) {
            SwingWorker media = new LdPanelClosure41(this);

            media.start();
        }
        else {

            SwingWorker media = new LdPanelClosure42(this);

            media.start();
        }
    }


    /**
       Delete LD from controller firmware.
       @param e: the <code>ActionEvent</code> event.
    */
    void okBut_del_actionPerformed(ActionEvent e) {


        // Deletion is refused for a drive inside a logical volume and for a drive with any mapped
        // partition. Only after both checks is the controller asked to delete.
        int option = new ConfirmDialog(RaidView.f,
                                       res.getString("Please Confirm"),true, null,
                                       res.getString("*After delete LD, you may lose all data on it!")
        ).getResponse();

        if( option != JOptionPane.OK_OPTION ) {
            return;
        }
        if( ld.getLogicalVolumeId() != 0 ) {
            JOptionPane.showMessageDialog(this, res.getString("LD is a member of an LV, LD cannot be deleted !"), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }

        // isPartitionMapped reports through a one-element array. Partitions 0 to lastp-1 are
        // checked in turn, and the first mapped one stops the deletion.
        boolean map[] = new boolean[1];
        for( int i = 0; i < lastp; i++ ) {
            GrmFrame.ctlr.isPartitionMapped( ld.getLogicalId(), i, map );
            if( map[0] ) {
                JOptionPane.showMessageDialog(this, "Partition has mapped, Can't be deleted", res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        map = null;



        if(ld != null){
            int rc = GrmFrame.ctlr.deleteLogicalDrive( ld );

            if( rc != 0 ) {
                JOptionPane.showMessageDialog(this,
                                              res.getString("Delete Logical Drive failed !")+"\n" + " "+ res.getString("rc") + " = " +rc,
                                              res.getString("Error"),JOptionPane.ERROR_MESSAGE);
                return;
            }

            // After a successful delete, the Partition tab is selected and the drive colours are
            // rebuilt. If the navigation selection is a drive (its label starts with LD), its node
            // is removed and p becomes the selection.
            ldTabbedPane.setSelectedIndex(0);
	    RaidView.initLdColorHash();

            if( ((RaidView.naviSelNode)).toString().regionMatches(0,"LD",0,2) ){
                ((DefaultTreeModel)((RaidView.naviTree).getModel())).removeNodeFromParent((MutableTreeNode)(RaidView.naviSelNode));
                tp = new TreePath(((DefaultMutableTreeNode)p).getPath());
                (RaidView.naviTree).setSelectionPath(tp);
                (RaidView.naviSelNode) = p;
            }
            (RaidView.structTree).setModel(new JTree(new Vector()).getModel());

            // The content area is replaced with a CreateLdPanel for the parent node, so the user
            // lands on drive creation.
            rv.contentScrollPane.getViewport().removeAll();
            rv.contentScrollPane.getViewport().add(new CreateLdPanel(parent,rv));
            rv.contentScrollPane.revalidate();
            rv.contentScrollPane.repaint();
        }else{
            JOptionPane.showMessageDialog(this,res.getString("Logical drive to delete is NULL !"),
                                          res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
        }
    }
    /**
     * OK expands by the requested size, capped at the free capacity; Cancel aborts an expansion in
     * progress. The field is made editable first, undoing the Alt-key lock from
     * expSize_keyPressed.
     */
    void okBut_exp_actionPerformed(ActionEvent e) {

      expSize.setEditable(true);
      long size = 0;
      // freeSize always holds a number written by initFreeSize, so it is parsed without a guard.
      // The requested size falls back to 0 when its field is empty or not a number.
      long fsize = Long.parseLong(freeSize.getText());
      try{
          size = Long.parseLong(expSize.getText());
      }catch(Exception ee){
      }

      if(okBut_exp.getActionCommand().equals("OK")){

          int option = new ConfirmDialog(RaidView.f,
                                         res.getString("Please Confirm"),true, null,
                                         res.getString("*This will expand LD and create a new partition.")
          ).getResponse();

          if( option != JOptionPane.OK_OPTION ) {
              return;
          }

          // When the Execute Init combo is hidden its index is -1, so online is false.
          online = (exeInit.getSelectedIndex() == 1);
          if(fsize <= 0){
	      JOptionPane.showMessageDialog(this,"No free capacity to expand",
                                        res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
	    return;
  	  }
          int rc;
	  // A requested size of 0, or an entry that did not parse, passes the free-capacity test but
	  // calls nothing. For example, with 1000 free, a request of 600 expands by 600 and a request
	  // of 1500 expands by the whole 1000.
	  if(size > 0 && fsize > 0){
		  if(fsize >= size){
			rc = ld.expand(size,online);
	  		if(rc != 0){
          			JOptionPane.showMessageDialog(this,res.getString("Expand logical drive failed !") +"\n"
					+res.getString("rc_"+rc),
                        		res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
				return;
			}
		  }else{
			rc = ld.expand(fsize,online);
                        if(rc != 0){
				JOptionPane.showMessageDialog(this,res.getString("Expand logical drive failed !") +"\n"
                                        +res.getString("rc_"+rc),
                                        res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
                        	return;
			}

	  	  }
		}
      }else{
          int option = new ConfirmDialog(RaidView.f,
                                         res.getString("Please Confirm"),true, null,
                                         null
          ).getResponse();

          if( option != JOptionPane.OK_OPTION ) {
              return;
          }

          // Abort code 1, the same code okBut_add uses to cancel an add.
          int rc = GrmFrame.ctlr.abortLogicalDrive(1, ld);
          if( rc != 0 ) {
              JOptionPane.showMessageDialog(this,res.getString("Abort expanding logical drive failed !")+"\n" +
                                            res.getString("rc_"+rc),
                                            res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
              return;
          }

      }
    }
    /**
       Set LD's name.
       @param e: the <code>ActionEvent</code> event.
    */
    void okBut_ldName_actionPerformed(ActionEvent e) {
        // Names of up to 25 characters are accepted; 26 or more are refused before any controller
        // call.
        if(25 < (ldNameTxt.getText()).length()){
            JOptionPane.showMessageDialog(this,"Name Length is too long", res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        int rc = ld.setLdName(ldNameTxt.getText());
        if( rc != 0) {
            JOptionPane.showMessageDialog(this,"Setting Name failed", res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
        }else{
            // On success only the navigation and structure trees are repainted, so they show the
            // new name.
            JOptionPane.showMessageDialog(this,"Setting Successfully", null, JOptionPane.INFORMATION_MESSAGE);
            RaidView.naviTree.revalidate();
            RaidView.naviTree.repaint();
            RaidView.structTree.revalidate();
            RaidView.structTree.repaint();
        }
    }
    private void okBut_offline_actionPerformed(ActionEvent e) {

        int option = new ConfirmDialog(RaidView.f,
                                       res.getString("Please Confirm"),true, null,
                                       res.getString("*After off-line LD, you should restart the controller to make LD on-line!")
        ).getResponse();

        if( option != JOptionPane.OK_OPTION ) {
            return;
        }

        // A drive inside a logical volume is refused before any controller call.
        if( ld.getLogicalVolumeId() != 0 ) {
            JOptionPane.showMessageDialog(this,
                                          res.getString("LD is a member of an LV, LD cannot be off-lined !"),
                                          res.getString("Warning"),
                                          JOptionPane.WARNING_MESSAGE
            );
            return;
        }
        if( ld != null ){
            int rc = GrmFrame.ctlr.offlineLogicalDrive(ld);

            if( rc != 0 ) {
                JOptionPane.showMessageDialog(this,
                                              res.getString("Off-line Logical Drive") +  " "
                                              + res.getString("failed") +
                                              " !\n "+res.getString("rc_"+rc),
                                              res.getString("Error"),
                                              JOptionPane.ERROR_MESSAGE
                );
                return;
            }
            // repeat the off-line request, at most 1000 times, until the controller returns 3
            b:{
                for (int i=0; i++<1000;) {
                    if (rc==3)
                        break b;
                    rc = GrmFrame.ctlr.offlineLogicalDrive(ld);
                }
            }
            // The controller's logical data is refreshed before the status is read again below, so
            // the 0x80 test sees the result of the off-line request.
            GrmFrame.ctlr.refreshLogicalComponent();
            ldTabbedPane.setSelectedIndex(0);
            RaidView.initLdColorHash();
            if( ((RaidView.naviSelNode)).toString().regionMatches(0,"LD",0,2) ){
                tp = new TreePath(((DefaultMutableTreeNode)p).getPath());
                (RaidView.naviTree).setSelectionPath(tp);
                (RaidView.naviSelNode) = p;
            }
            rv.contentScrollPane.revalidate();
            rv.contentScrollPane.repaint();

            // The outcome shown to the user comes from the 0x80 status flag after the refresh, not
            // from the return codes. In both outcomes the structure tree is emptied.
            if ((ld.getStatus() & 0x80)==0x80){
                JOptionPane.showMessageDialog(this,
                                              res.getString("Off-line Logical Drive") +  " "
                                              + res.getString("success") +
                                              " !",
                                              res.getString("Information"),JOptionPane.INFORMATION_MESSAGE
                );
                (RaidView.structTree).setModel(new JTree(new Vector()).getModel());
            }
            else {
                JOptionPane.showMessageDialog(this,
                                              res.getString("Off-line Logical Drive") +  " "
                                              + res.getString("fail") +
                                              " !",
                                              res.getString("Error"),
                                              JOptionPane.WARNING_MESSAGE
                );
                (RaidView.structTree).setModel(new JTree(new Vector()).getModel());

            }
        }
    }




    /**
       Start or abort checking/regenerating the parity of the LD.
       @param e: the <code>ActionEvent</code> event.
    */
    void okBut_parity_actionPerformed(ActionEvent e) {
        // The command alternates between OK, set by initCheckParityPane, and Cancel, set by
        // initCheckParityProgressPane.
        if( okBut_parity.getActionCommand().equals("OK") ) {

            int option = new ConfirmDialog(RaidView.f,
                                           res.getString("Please Confirm"),true, null,
                                           "*This operation will not affect access to LD."
            ).getResponse();

            if( option != JOptionPane.OK_OPTION ) {
                return;
            }
            // The combo indices go to the controller unchanged: mode 0 checks and regenerates and
            // mode 1 only checks; event 0 is disabled and event 1 is enabled.
            int rc = GrmFrame.ctlr.checkGenerateParity( ld.getLogicalId(),
                                                  parityOpModeCmb.getSelectedIndex(),
                                                  parityEventCmb.getSelectedIndex()
            );
        
            if(rc != 0) {
                JOptionPane.showMessageDialog(this,"Check/Regenerate Parity of LD Failed!"+"\n"+
                                              res.getString("rc_"+rc),
                                              res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
                return;
            }
            // Clears the removed flag of the current parity updater after the check has started.
            LdPanel.ucp.ancestorRemoved = false;
        }
        else {

            int option = new ConfirmDialog(RaidView.f,
                                           res.getString("Please Confirm"),true, null, null
            ).getResponse();

            if( option != JOptionPane.OK_OPTION ) {
                return;
            }
            int rc = GrmFrame.ctlr.abortLogicalDrive(0, ld);
            if( rc != 0 ) {
                JOptionPane.showMessageDialog(this,"Abort Checking/Regenerating Parity of LD Failed!"+"\n"+
                                              res.getString("rc_"+rc),
                                              res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
    }
    
    void okBut_part_actionPerformed(ActionEvent e) {
        Vector[] dataVect = new Vector[8];
        for( int i = 0; i < 8; i ++){
            dataVect[i] = (Vector)this.dataVect.elementAt(i);
        }


    }

    /**
     * OK starts a rebuild only when the status is 3 or 7 (Degraded or Drive Missing in
     * getLdStatus); for any other status nothing follows the confirmation. The other command
     * aborts a running rebuild with abort code 0.
     */
    void okBut_reb_actionPerformed(ActionEvent e) {
        if( okBut_reb.getActionCommand().equals("OK") ) {
            int option = new ConfirmDialog(RaidView.f,
                                           res.getString("Please Confirm"),true, null,
                                           res.getString("*Local spare drive will kick in first.")
            ).getResponse();

            if( option != JOptionPane.OK_OPTION ) {
                return;
            }

            if( ld.getStatus() == 3 ||
                ld.getStatus() == 7 ) {
                int rc = GrmFrame.ctlr.rebuild( ld );
                if( rc != 0 ) {
                    JOptionPane.showMessageDialog(this,res.getString("Rebuild failed !")+"\n"+res.getString("rc_"+rc),
                                                  res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
                    return;
                }
                LdPanel.urp.ancestorRemoved = false;
            }
        }
        else {

            int option = new ConfirmDialog(RaidView.f,
                                           res.getString("Please Confirm"),true, null, null
            ).getResponse();

            if( option != JOptionPane.OK_OPTION ) {
                return;
            }

            int rc = GrmFrame.ctlr.abortLogicalDrive(0, ld);
            if( rc != 0 ) {
                JOptionPane.showMessageDialog(this,res.getString("Abort rebuilding LD failed !")+"\n" +
                                              res.getString("rc_"+rc),
                                              res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
    }

    /**
     * Sends the chosen write policy: index 0 sends 0, index 1 sends 0x40 and index 2 sends 0x60,
     * the codes initWritePolicyCmb maps back to the same indices. Drives inside a logical volume
     * are refused after the confirmation.
     */
    void okBut_writePolicy_actionPerformed(ActionEvent e) {
        int option = new ConfirmDialog(RaidView.f, res.getString("Please Confirm"), true, null, null).getResponse();
        if (option != JOptionPane.YES_OPTION) return;

        if ((ld.getLogicalVolumeId() != 0)) {
            JOptionPane.showMessageDialog(this, "Can't Change policy since LD is a member of LV",
                                          res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }

        int idx = writePolicyCmb.getSelectedIndex();
        int writePolicy = 0;
        switch(idx) {
	    case 0:
	        writePolicy = 0;
	        break;
	    case 1:
	        writePolicy = 0x40;
	        break;
	    case 2:
	        writePolicy = 0x60;
		break;
        }

        int rc = ld.setLdWritePolicy(writePolicy);
        if (rc != 0) {
            JOptionPane.showMessageDialog(this,
                              "Change LD write policy failed!\n"+ res.getString("rc_" + rc),
                               res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
        }

        int wp = ld.getWritePolicy();
        if (wp == 0)
            writePolicyCmb.setSelectedIndex(0);
        else if (wp == 0x10000)
            writePolicyCmb.setSelectedIndex(1);
        else if (wp == 0x60)
            writePolicyCmb.setSelectedIndex(2);

        // refresh trees
        int lvID;
        if ((lvID = ld.getLogicalVolumeId()) != 0) {
            GrmApplet.f.ctlr.refreshLogicalComponent();
        }
        RaidView.naviTree.revalidate();
        RaidView.naviTree.repaint();
        RaidView.structTree.revalidate();
        RaidView.structTree.repaint();
    } //void okBut_writePolicy_actionPerformed(ActionEvent e) {

    /**
     * Puts every Operation tab back in a fixed order and then removes those that do not apply, by
     * the same rules as initRaidOperationPane except that Add Drive is not dropped when partitions
     * run out. parityPanel is not removed first; adding a component that is already in a
     * JTabbedPane moves its tab to the new position.
     */
    public void reInitRaidOperationPane() {

        opTabbedPane.remove(delPanel);
        opTabbedPane.remove(rebPanel);
        opTabbedPane.remove(expPanel);
        opTabbedPane.remove(addPanel);
        opTabbedPane.remove(sprPanel);
        opTabbedPane.remove(assPanel);
        opTabbedPane.remove(ldNamePanel);
        opTabbedPane.remove(writePolicyPanel);
        // New order: Rebuild, Expand, Spare, Add Drive, Delete, Assignment, Parity, Write Policy,
        // Logical Drive Name. Several titles now come from the bundle, and ldTabbedPane's Media
        // Check tab is untouched.
        opTabbedPane.add(rebPanel, "Rebuild");
        opTabbedPane.add(expPanel, "Expand");
        opTabbedPane.add(sprPanel, res.getString("Spare"));
        opTabbedPane.add(addPanel, res.getString("Add Drive"));
        opTabbedPane.add(delPanel, res.getString("Delete"));
        opTabbedPane.add(assPanel, res.getString("Assignment"));
        opTabbedPane.add(parityPanel, "Parity");
        opTabbedPane.add(writePolicyPanel, "Write Policy");
        opTabbedPane.add(ldNamePanel, "Logical Drive Name");

        int status = ld.getStatus();
        int state = ld.getState();
        int level = ld.getRaidLevel();
        if ((level < 0x03) || ((status != 1) && (status != 3)
                               && (status != 7)))
            opTabbedPane.remove(rebPanel);
        LdOpSetting chk = new LdOpSetting();
        chk.setParameter(status, state, level);
        if (chk.checkSetting("expand")) {//Expand
            opTabbedPane.remove(expPanel);
        }
        if (chk.checkSetting("rebuild")) {//Rebuild
            opTabbedPane.remove(rebPanel);
        }

        if (chk.checkSetting("add")) {//Add
            opTabbedPane.remove(addPanel);
        }
        if (chk.checkSetting("spare")) {//Spare
            opTabbedPane.remove(sprPanel);
        }
        if (chk.checkSetting("parity")) {//Check Parity
            opTabbedPane.remove(parityPanel);
        }
        if (chk.checkSetting("policy")) {//Change Write Policy
            opTabbedPane.remove(writePolicyPanel);
        }
        if (chk.checkSetting("ldname")) {//Setup Logical Drive Name
            opTabbedPane.remove(ldNamePanel);
        }
        if (chk.checkSetting("assign")) {//Assignment
            opTabbedPane.remove(assPanel);
        }
        if (((GrmFrame.ctlr.getRedundantCfgLoad() & 0x07) != 0x07) && (GrmFrame.ctlr.getRedundantCfgLoad() != 0)) {
            if (ld.getLogicalVolumeId() != 0)
                opTabbedPane.remove(assPanel);
        } else opTabbedPane.remove(assPanel);
        if (ld.isLDCopyingOrCloning() || ld.containClone()) {
            opTabbedPane.remove(expPanel);
        }

    }

    /**
     * Only revalidates and repaints the shared navigation and structure trees; their models are
     * not rebuilt.
     */
    public void refreshNaviStructTree() {
        RaidView.naviTree.revalidate();
        RaidView.naviTree.repaint();
        RaidView.structTree.revalidate();
        RaidView.structTree.repaint();
    }

    /**
     * Rewrites all maxPar rows from the drive's current partitions. Rows below lastp get offset
     * and size shifted right by 11 bits, as in initPartTable. The remaining rows are blanked with
     * "", so PartTableModel locks them again. This discards any typed value that did not become a
     * partition change.
     */
    public void refreshPartTable() {
        dataVect = dtm.getDataVector();
        ld = (LogicalDrive) (((DefaultMutableTreeNode) node).getUserObject());
        Partition p[] = ld.getPartition(false);
        lastp = Array.getLength(p);
        for (int i = 0; i < maxPar; i++) {
            part[i] = (Vector) dataVect.elementAt(i);
            if (i < lastp) {
                part[i].setElementAt(String.valueOf(p[i].getOffsetL() >> 11), 1);
                part[i].setElementAt(String.valueOf(p[i].getSizeL() >> 11), 2);
            } else {
                part[i].setElementAt("", 1);
                part[i].setElementAt("", 2);
            }
        }
        partTable.revalidate();
        partTable.repaint();
    }

    /**
     * Returns the selected disks from addList to addTree. Each disk goes first under the channel
     * node whose physical channel id matches. If no channel node matches, or the tree is empty, a
     * new channel node is placed first under the root with the disk inside it.
     */
    void remBut_add_actionPerformed(ActionEvent e) {
        Object selObj[] = addList.getSelectedValues();
        if (addListModel.getSize() == 0) {
            JOptionPane.showMessageDialog(this, res.getString("There is no selected drive to remove !"),
                                               res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
        } else if (addList.getSelectedIndex() == -1) {
            JOptionPane.showMessageDialog(this, res.getString("Please choose a target drive to remove !"),
                                           res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
        } else {
            for (int j = 0; j < Array.getLength(selObj); j++) {
                Object selItem = selObj[j];
                addListModel.removeElement(selItem);
                Disk dsk = (Disk) (selItem);
                DefaultMutableTreeNode dsknode = new DefaultMutableTreeNode(selItem);

                Channel chl = dsk.getChannel();
                DefaultMutableTreeNode chlnode = new DefaultMutableTreeNode(chl);
                Object root = ((DefaultTreeModel) addTree.getModel()).getRoot();
                int count = ((DefaultTreeModel) addTree.getModel()).getChildCount(root);

                int i;
                Object child;
                for (i = 0; i < count; i++) {
                    child = ((DefaultTreeModel) addTree.getModel()).getChild(root, i);
                    if (chl.getPhysicalChannelId() ==
                        ((Channel) (((DefaultMutableTreeNode) child).getUserObject())).getPhysicalChannelId()) {
                        ((DefaultTreeModel) addTree.getModel()).
                            insertNodeInto(dsknode, (DefaultMutableTreeNode) child, 0);
                        break;
                    }
                }
                if ((count == 0 || (i >= count))) {
                    ((DefaultTreeModel) addTree.getModel()).
                        insertNodeInto(chlnode, (DefaultMutableTreeNode) root, 0);
                    ((DefaultTreeModel) addTree.getModel()).insertNodeInto(dsknode, chlnode, 0);
                }
            }
            int count = ((DefaultTreeModel) addTree.getModel()).
                getChildCount(((DefaultTreeModel) addTree.getModel()).getRoot());
            // The root is made visible for the moment so rows 0 to count+1 can be expanded to show
            // the returned disks; then the root is hidden again.
            addTree.setRootVisible(true);
            for (int i = 0; i <= (count + 1); i++) {
                addTree.expandRow(i);
            }
            addTree.setRootVisible(false);
        }
    }

    /**
     * Same steps as remBut_add, moving disks from the spare Selected list back into spareTree.
     */
    void remBut_spare_actionPerformed(ActionEvent e) {
        Object selObj[] = selList.getSelectedValues();
        if (selListModel.getSize() == 0) {
            JOptionPane.showMessageDialog(this, res.getString("There is no selected drive to remove!"),
                                           res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
        } else if (selList.getSelectedIndex() == -1) {
            JOptionPane.showMessageDialog(this, res.getString("Please choose a target drive to remove!"),
                                              res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
        } else {
            for (int j = 0; j < Array.getLength(selObj); j++) {
                Object selItem = selObj[j];
                selListModel.removeElement(selItem);
                Disk dsk = (Disk) (selItem);
                DefaultMutableTreeNode dsknode = new DefaultMutableTreeNode(selItem);

                Channel chl = dsk.getChannel();
                DefaultMutableTreeNode chlnode = new DefaultMutableTreeNode(chl);
                Object root = ((DefaultTreeModel) spareTree.getModel()).getRoot();
                int count = ((DefaultTreeModel) spareTree.getModel()).getChildCount(root);

                int i;
                Object child;
                for (i = 0; i < count; i++) {
                    child = ((DefaultTreeModel) spareTree.getModel()).getChild(root, i);
                    if (chl.getPhysicalChannelId() ==
                        ((Channel) (((DefaultMutableTreeNode) child).getUserObject())).getPhysicalChannelId()) {
                        ((DefaultTreeModel) spareTree.getModel()).insertNodeInto(dsknode,
                                                                                 (DefaultMutableTreeNode) child, 0);
                        break;
                    }
                }
                if ((count == 0 || (i >= count))) {
                    ((DefaultTreeModel) spareTree.getModel()).
                        insertNodeInto(chlnode, (DefaultMutableTreeNode) root, 0);
                    ((DefaultTreeModel) spareTree.getModel()).insertNodeInto(dsknode, chlnode, 0);
                }
            }
            int count = ((DefaultTreeModel) spareTree.getModel()).
                getChildCount(((DefaultTreeModel) spareTree.getModel()).getRoot());
            spareTree.setRootVisible(true);
            for (int i = 0; i <= (count + 1); i++) {
                spareTree.expandRow(i);
            }
            spareTree.setRootVisible(false);
        }

    }

    /**
     * Moves the selected entries out of delList back to the list they came from. A disk with
     * status 3, the local-spare status used by initLocalList, returns to the local list, and any
     * other disk to the global list.
     */
    void remBut_spr_actionPerformed(ActionEvent e) {
        if (delListModel.getSize() == 0) {
            JOptionPane.showMessageDialog(this, res.getString("There is no selected drive to remove !"),
                                               res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
        } else if (delList.isSelectionEmpty()) {
            JOptionPane.showMessageDialog(this, res.getString("Please choose a target drive to remove !"),
                                              res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
        } else {
            Object selObj[] = delList.getSelectedValues();
            int i;
            for (i = 0; i < Array.getLength(selObj); i++) {
                Object sel = selObj[i];
                if (sel != null) {
                    if (((Disk) sel).getStatus() == 3) {
                        localListModel.addElement(sel);
                        localList.revalidate();
                        localList.repaint();
                    } else {
                        globalListModel.addElement(sel);
                        globalList.revalidate();
                        globalList.repaint();
                    }
                    delListModel.removeElement(sel);
                    delList.revalidate();
                    delList.repaint();
                }
            }
        }
    }

    /**
     * Looks among the children of n for the node whose user object equals the drive held by node,
     * and returns it; returns null when none matches.
     */
    private Object searchTargetLv() {
        Enumeration e = ((DefaultMutableTreeNode) n).children();
        while (e.hasMoreElements()) {
            Object d = e.nextElement();
            Object ldrv = ((DefaultMutableTreeNode) d).getUserObject();
            if (((DefaultMutableTreeNode) node).getUserObject().equals(ldrv)) return d;
        }
        return null;
    }

    /**
     * Runs when the size editor appears and records the edited row and the size it held. A
     * positive size stops here; zero, a negative value or non-numeric text reloads the table from
     * the drive instead.
     */
    void tf_ancestorAdded(AncestorEvent e) {
        selrow = partTable.getSelectedRow();
        try {
            oldsize = Integer.parseInt(tf.getText());
            if (oldsize > 0)
                return;
            else
                refreshPartTable();
        } catch (Exception ee) {
            refreshPartTable();
        }
    }

    /**
     * Runs when the size editor closes and turns the edit into a new partition layout for
     * createPartition. JTable has already written the edited text into the row vector, so
     * part[selrow] holds the new size. A negative or non-numeric entry, a larger size or a mapped
     * partition only reloads the table. Shrinking the last partition resizes it, a size of 0
     * removes a partition, and shrinking any other partition splits off the freed space.
     */
    void tf_ancestorRemoved(AncestorEvent e) {
        try {
            newsize = Integer.parseInt(tf.getText());
            if (newsize < 0) {
                refreshPartTable();
                return;
            }
        } catch (Exception ee) {
            refreshPartTable();
            return;
        }

        // Only decreases are acted on; equal or larger sizes reload the table, so partitions can
        // be shrunk, split or removed here but never enlarged.
        if (newsize >= oldsize) {
            refreshPartTable();
        } else {
            boolean map[] = new boolean[1];
            // The edited partition itself must be unmapped before any change is made.
            GrmApplet.f.ctlr.isPartitionMapped(ld.getLogicalId(), selrow, map);
            if (map[0]) {
                JOptionPane.showMessageDialog(this, "Partition is mapped, Can't be modified", 
                                                res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
                refreshPartTable();
                return;
            }
            map = null;
            // Last partition shrunk: the rows, which already hold the new size, are sent as they
            // are. For example, rows (0,1000) and (1000,500) with the last set to 200 become
            // (0,1000) and (1000,200).
            if ((selrow == (lastp - 1)) && (newsize != 0)) { //size changed ,
                long offset[] = new long[lastp];
                long size[] = new long[lastp];
                for (int i = 0; i < lastp; i++) {
                    try {
                        offset[i] = Long.parseLong(part[i].elementAt(1).toString());
                        size[i] = Long.parseLong(part[i].elementAt(2).toString());
                    } catch (Exception e1) {
                        refreshPartTable();
                        return;
                    }
                }
                ld.createPartition(offset, size);
                ld.createPartition(offset, size);
            } else if ((selrow == 0) && (newsize == 0)) { //size = 0 and selrow = 0
                map = new boolean[1];
                GrmApplet.f.ctlr.isPartitionMapped(ld.getLogicalId(), selrow+1, map);
                if (map[0]) {
                    JOptionPane.showMessageDialog(this, "Next Partition is mapped, Can't be modified", 
                                                    res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
                    refreshPartTable();
                    return;
                }
                if (lastp == 1) {
                    refreshPartTable();
                    return;
                }
                long offset[] = new long[lastp - 1];
                long size[] = new long[lastp - 1];
                for (int i = selrow; i < lastp - 1; i++) {
                    try {
                        offset[i] = Long.parseLong(part[i + 1].elementAt(1).toString());
                        size[i] = Long.parseLong(part[i + 1].elementAt(2).toString());
                    } catch (Exception e1) {
                        refreshPartTable();
                        return;
                    }
                }
                // For example, rows (0,1000), (1000,500), (1500,300) with row 0 set to 0 copy to
                // (1000,500), (1500,300); size 500 + 1000 = 1500 at offset 0 then gives (0,1500),
                // (1500,300).
                size[0] += offset[0];
                offset[0] = 0;
                ld.createPartition(offset, size);

            } else if (newsize == 0) { //delete partition selrow and give its space to the previous one
                // A later partition set to 0 is dropped, and its old size goes to the partition
                // before it; if it was not the last, the offset of its successor is recomputed.
                // For example, rows (0,1000), (1000,500), (1500,300) with row 1 set to 0 and an
                // old size of 500 give (0,1500), (1500,300).
                long offset[] = new long[lastp - 1];
                long size[] = new long[lastp - 1];
                int j = 0;
                for (int i = 0; i < lastp; i++) {
                    if (i != selrow) {
                        try {
                            offset[j] = Long.parseLong(part[i].elementAt(1).toString());
                            size[j] = Long.parseLong(part[i].elementAt(2).toString());
                        } catch (Exception e1) {
                            refreshPartTable();
                            return;
                        }
                        j++;
                    }
                }
                size[selrow-1] +=oldsize;                                
                if (selrow != lastp-1) 
                    offset[selrow]=offset[selrow-1]+ size[selrow-1];
                ld.createPartition(offset, size);
            } else { //create partition
                // Any other shrink splits the row in two, which needs a free row; when lastp
                // equals maxPar the edit is discarded.
                if (lastp == maxPar) {
                    refreshPartTable();
                    return;
                }
                long offset[] = new long[lastp + 1];
                long size[] = new long[lastp + 1];
                int j = 0;
                for (int i = 0; i < lastp + 1; i++) {
                    if (i != selrow + 1) {
                        try {
                            offset[i] = Long.parseLong(part[j].elementAt(1).toString());
                            size[i] = Long.parseLong(part[j].elementAt(2).toString());
                        } catch (Exception e1) {
                            refreshPartTable();
                            return;
                        }
                        j++;
                    }
                }
                // The new partition starts where the shrunk one now ends and gets the freed size.
                // For example, rows (0,1000), (1000,500) with row 0 cut to 600 give (0,600),
                // (600,400), (1000,500).
                offset[selrow + 1] = offset[selrow] + newsize;
                size[selrow + 1] = oldsize - newsize;
                ld.createPartition(offset, size);
            }
            // The table is reloaded afterwards, so it shows what the drive reports rather than
            // what was typed.
            refreshPartTable();
        }
    }

    void this_ancestorRemoved(AncestorEvent e) {
    }
}
