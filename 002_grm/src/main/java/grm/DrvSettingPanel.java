package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.Disk;
import com.quadefen.raidclass.LogicalDrive;
import com.quadefen.raidclass.MissDisk;
import com.quadefen.raidclass.returnCode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * Every Swing component is a field created when the panel is constructed, so jbInit only
 * configures and nests them. The init* methods later change what the same group boxes and button
 * bars contain, instead of creating new panels.
 */
public class DrvSettingPanel extends BevelPanel {
  /**
   * The drive shown by this panel. It is null when the selected node's user object is not a Disk;
   * in that case initDrvSettingPane removes the tabs whose handlers use it.
   */
  Disk dsk;
  /**
   * Source drive picked with Enter in copyTree. It is set only after the drive passes the status-1
   * and size checks, and okBut_copy_actionPerformed reads it.
   */
  Disk copyDsk;
  /**
   * Source drive picked with Enter in cloneTree under the same checks. The Perpetual Clone and
   * Replace After Clone handlers read it.
   */
  Disk cloneDsk;
  /**
   * Channel taken from the parent tree node. It stays null when that user object is not a Channel.
   */
  Channel chl;
  RaidView rv;
  /**
   * The tree node for this drive and its parent node; the constructor computes the parent. jbInit
   * reads the Disk and the Channel from their user objects.
   */
  Object node;
  Object parent;
  Object dskobj;
  Object chlobj;
  /**
   * Last node chosen with Enter in the copy, clone or spare tree. The three handlers share this
   * field, which is why localBut_actionPerformed checks that its user object is a LogicalDrive.
   */
  Object selNode;
  ResourceBundle res = GrmApplet.messages;
  /**
   * Statistics poller. Each time the Statistics tab is selected a new one is created and started,
   * and the current one is stopped when another tab is selected.
   */
  QueryStatistics thrStatDrive = new QueryStatistics();

  /**
   * The most recently installed progress AncestorListener. The copy, clone and media-check
   * progress panes all store their listener here, and each removes the stored one from its own
   * group box before adding a new one.
   */
  AncestorListener trigger;
  /**
   * The progress updaters are static, so every DrvSettingPanel shares them. Each one is replaced
   * by a new instance bound to the panel that last showed its group box.
   */
  public static UpdateCopyReplaceProgress ucp;
  public static UpdateDriveCheckProgress udp;
  public static UpdateCloneReplaceProgress urp;
  BorderLayout borderLayout1 = new BorderLayout();
  BevelPanel DrvInfoPanel = new BevelPanel();
  public BevelPanel DrvOpPanel = new BevelPanel();
  JTabbedPane DrvOpTabbedPane = new JTabbedPane();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel5 = new JPanel();
  JPanel jPanel6 = new JPanel();
  JPanel jPanel7 = new JPanel();
  JPanel jPanel8 = new JPanel();
  JPanel jPanel9 = new JPanel();
  JPanel jPanel10 = new JPanel();
  JPanel jPanel11 = new JPanel();
  JPanel jPanel12 = new JPanel();
  JPanel jPanel13 = new JPanel();
  JPanel jPanel14 = new JPanel();
  public JTabbedPane DrvSettingTabbedPane = new JTabbedPane();
  BevelPanel copyPanel = new BevelPanel();
  BorderLayout borderLayout5 = new BorderLayout();
  JButton okBut_copy = new JButton();
  GroupBox copyGb = new GroupBox();
  FlowLayout flowLayout2 = new FlowLayout();
  BevelPanel bevelPanel8 = new BevelPanel();
  JLabel copyLbl = new JLabel();
  FlowLayout flowLayout1 = new FlowLayout();
  BevelPanel bevelPanel7 = new BevelPanel();
  JLabel target = new JLabel();
  BevelPanel copyBp = new BevelPanel();
  JTextField target_copy = new JTextField();
  FlowLayout flowLayout3 = new FlowLayout();
  JTree copyTree;
  JScrollPane copySp = new JScrollPane();
  BorderLayout borderLayout6 = new BorderLayout();
  JProgressBar copyPb = new JProgressBar();
  JLabel perCopy = new JLabel();
  BevelPanel clonePanel = new BevelPanel();
  GroupBox cloneGb = new GroupBox();
  BorderLayout borderLayout8 = new BorderLayout();
  JLabel cloneLbl = new JLabel();
  BevelPanel bevelPanel10 = new BevelPanel();
  FlowLayout flowLayout4 = new FlowLayout();
  BorderLayout borderLayout9 = new BorderLayout();
  JButton cloneBut = new JButton();
  BevelPanel cloneBp1 = new BevelPanel();
  JButton replaceBut = new JButton();
  BevelPanel cloneBp = new BevelPanel();
  JLabel targetLbl = new JLabel();
  JTextField target_clone = new JTextField();
  FlowLayout flowLayout5 = new FlowLayout();
  FlowLayout flowLayout6 = new FlowLayout();
  JTree cloneTree;
  JScrollPane cloneSp = new JScrollPane();
  JProgressBar clonePb = new JProgressBar();
  JLabel clonePgs = new JLabel();
  VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
  BorderLayout borderLayout99 = new BorderLayout();
  JPanel jPanel44 = new JPanel();
  FlowLayout flowLayout38 = new FlowLayout();
  BevelPanel bevelPanel15 = new BevelPanel();
  BoxLayout2 boxLayout22 = new BoxLayout2();
  JPanel jPanel16 = new JPanel();
  JLabel slotLabel = new JLabel();
  JTextField slotTxt = new JTextField();
  JButton soltBut = new JButton();
  FlowLayout flowLayout7 = new FlowLayout();
  FlowLayout flowLayout37 = new FlowLayout();
  JPanel jPanel18 = new JPanel();
  JLabel chlLabel = new JLabel();
  BoxLayout2 boxLayout23 = new BoxLayout2();
  BevelPanel bevelPanel14 = new BevelPanel();
  FlowLayout flowLayout9 = new FlowLayout();
  JLabel chlLbl = new JLabel();
  JPanel jPanel17 = new JPanel();
  FlowLayout flowLayout10 = new FlowLayout();
  JPanel jPanel20 = new JPanel();
  JLabel idLabel = new JLabel();
  BoxLayout2 boxLayout24 = new BoxLayout2();
  BevelPanel bevelPanel13 = new BevelPanel();
  FlowLayout flowLayout11 = new FlowLayout();
  JLabel idLbl = new JLabel();
  JPanel jPanel19 = new JPanel();
  FlowLayout flowLayout12 = new FlowLayout();
  JPanel jPanel22 = new JPanel();
  JLabel capLabel = new JLabel();
  BoxLayout2 boxLayout25 = new BoxLayout2();
  BevelPanel bevelPanel6 = new BevelPanel();
  FlowLayout flowLayout13 = new FlowLayout();
  JLabel capLbl = new JLabel();
  JPanel jPanel21 = new JPanel();
  FlowLayout flowLayout14 = new FlowLayout();
  JPanel jPanel24 = new JPanel();
  JLabel statusLabel = new JLabel();
  BoxLayout2 boxLayout26 = new BoxLayout2();
  BevelPanel bevelPanel16 = new BevelPanel();
  FlowLayout flowLayout15 = new FlowLayout();
  JLabel statusLbl = new JLabel();
  JPanel jPanel23 = new JPanel();
  FlowLayout flowLayout16 = new FlowLayout();
  JPanel jPanel26 = new JPanel();
  JLabel xferLabel = new JLabel();
  BoxLayout2 boxLayout27 = new BoxLayout2();
  BevelPanel bevelPanel17 = new BevelPanel();
  FlowLayout flowLayout17 = new FlowLayout();
  JLabel xferLbl = new JLabel();
  JPanel jPanel25 = new JPanel();
  FlowLayout flowLayout18 = new FlowLayout();
  JPanel jPanel28 = new JPanel();
  JLabel ldLabel = new JLabel();
  BoxLayout2 boxLayout28 = new BoxLayout2();
  BevelPanel bevelPanel18 = new BevelPanel();
  FlowLayout flowLayout19 = new FlowLayout();
  JLabel ldLbl = new JLabel();
  JPanel jPanel27 = new JPanel();
  FlowLayout flowLayout20 = new FlowLayout();
  JLabel venderLabel = new JLabel();
  BoxLayout2 boxLayout29 = new BoxLayout2();
  BevelPanel bevelPanel19 = new BevelPanel();
  FlowLayout flowLayout21 = new FlowLayout();
  JLabel venderLbl = new JLabel();
  JPanel jPanel29 = new JPanel();
  JPanel jPanel30 = new JPanel();
  FlowLayout flowLayout22 = new FlowLayout();
  /**
   * The tree mouse listeners are static while the key listeners belong to each instance. Each
   * init*Tree method reassigns the pair for its own tree.
   */
  static MouseAdapter ma1;
  static MouseAdapter ma2;
  static MouseAdapter ma3;
  KeyAdapter ka1;
  KeyAdapter ka2;
  KeyAdapter ka3;
  BevelPanel DrvScanPanel = new BevelPanel();
  BorderLayout borderLayout7 = new BorderLayout();
  GroupBox groupBox4 = new GroupBox();
  BevelPanel bevelPanel20 = new BevelPanel();
  BevelPanel bevelPanel21 = new BevelPanel();
  FlowLayout flowLayout23 = new FlowLayout();
  JPanel jPanel31 = new JPanel();
  JPanel jPanel32 = new JPanel();
  JLabel jLabel5 = new JLabel();
  JButton okBut_scan = new JButton();
  FlowLayout flowLayout24 = new FlowLayout();
  BoxLayout2 boxLayout210 = new BoxLayout2();
  BevelPanel bevelPanel22 = new BevelPanel();
  BorderLayout borderLayout10 = new BorderLayout();
  BevelPanel bevelPanel24 = new BevelPanel();
  JPanel jPanel33 = new JPanel();
  JPanel jPanel36 = new JPanel();
  BevelPanel bevelPanel23 = new BevelPanel();
  JPanel jPanel34 = new JPanel();
  FlowLayout flowLayout25 = new FlowLayout();
  FlowLayout flowLayout26 = new FlowLayout();
  JLabel jLabel7 = new JLabel();
  JPanel jPanel35 = new JPanel();
  FlowLayout flowLayout27 = new FlowLayout();
  JLabel jLabel8 = new JLabel();
  FlowLayout flowLayout32 = new FlowLayout();
  FlowLayout flowLayout33 = new FlowLayout();
  FlowLayout flowLayout34 = new FlowLayout();
  /**
   * Created once with an empty model. initAllDrvTree later replaces only its model, so the
   * instance placed in jScrollPane3 stays in place.
   */
  JTree allDrvTree = new JTree(new Vector());
  /**
   * Lists the channels that can hold drives, leaving out host-mode and type-64 channels. Any item
   * change rebuilds idSel for the newly selected channel.
   */
  JComboBox<Object> chlSel = new JComboBox<Object>();
  /**
   * Holds entries made of the ID resource text, a number and padding, or a padded N/A.
   * okBut_scan_actionPerformed extracts the number with getNumber.
   */
  JComboBox<String> idSel = new JComboBox<String>();
  JScrollPane jScrollPane3 = new JScrollPane();
  BevelPanel drvAddSparePanel = new BevelPanel();
  GroupBox groupBox5 = new GroupBox();
  BorderLayout borderLayout13 = new BorderLayout();
  BevelPanel bevelPanel1 = new BevelPanel();
  JButton globalBut = new JButton();
  BevelPanel bevelPanel2 = new BevelPanel();
  BorderLayout borderLayout11 = new BorderLayout();
  JPanel jPanel37 = new JPanel();
  JPanel jPanel38 = new JPanel();
  JPanel jPanel39 = new JPanel();
  BorderLayout borderLayout12 = new BorderLayout();
  JButton localBut = new JButton();
  FlowLayout flowLayout28 = new FlowLayout();
  BevelPanel bevelPanel5 = new BevelPanel();
  FlowLayout flowLayout30 = new FlowLayout();
  JLabel jLabel9 = new JLabel();
  JTextField targetLd = new JTextField();
  JTree avaLdTree;
  BevelPanel bevelPanel25 = new BevelPanel();
  FlowLayout flowLayout35 = new FlowLayout();
  JScrollPane jScrollPane4 = new JScrollPane();
  JLabel jLabel10 = new JLabel();
  JButton delBut = new JButton();
  JButton delBut_clone = new JButton();
  JLabel jLabel11 = new JLabel();
  JLabel perDrvCheck = new JLabel();
  VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
  JPanel jPanel40 = new JPanel();
  JPanel jPanel41 = new JPanel();
  public BevelPanel drvCheckPanel = new BevelPanel();
  GroupBox drvScanGroupBox = new GroupBox();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel jPanel45 = new JPanel();
  JPanel jPanel15 = new JPanel();
  JPanel jPanel46 = new JPanel();
  JPanel jPanel47 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  BevelPanel bevelPanel3 = new BevelPanel();
  FlowLayout flowLayout41 = new FlowLayout();
  /**
   * The order fixes the mode index that is passed unchanged to drvMediaCheck: 0 is Continuous and
   * 1 is One-Pass.
   */
  JComboBox<String> drvScanCmb = new JComboBox<String>();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  /**
   * The selected index is multiplied by 3 before it is passed to drvMediaCheck as the priority.
   */
  JComboBox<String> dsPriorityCmb = new JComboBox<String>();
  BevelPanel bevelPanel4 = new BevelPanel();
  JButton okBut_drvScan = new JButton();
  FlowLayout flowLayout39 = new FlowLayout();
  FlowLayout flowLayout40 = new FlowLayout();
  FlowLayout flowLayout42 = new FlowLayout();
  JProgressBar drvCheckPb = new JProgressBar();
  JLabel drvScanLabel = new JLabel();
  FlowLayout flowLayout29 = new FlowLayout();
  FlowLayout flowLayout36 = new FlowLayout();
  BevelPanel bevelPanel11 = new BevelPanel();
  BevelPanel bevelPanel9 = new BevelPanel();
  FlowLayout flowLayout43 = new FlowLayout();
  FlowLayout flowLayout44 = new FlowLayout();
  JLabel creReserLab = new JLabel();
  JButton okBut_resSpace = new JButton();
  BorderLayout borderLayout14 = new BorderLayout();
  BevelPanel resSpPane = new BevelPanel();
  GroupBox resGb = new GroupBox();
  JLabel resSpaceLab = new JLabel();
  /**
   * Filled by initReserSpace with the default-size entry, when there is one, followed by Remove.
   * okBut_resSpace_actionPerformed compares the selected item with Remove.
   */
  JComboBox<String> resSizeComboBox = new JComboBox<String>();
  FlowLayout flowLayout45 = new FlowLayout();
  BevelPanel bevelPanel12 = new BevelPanel();
  JPanel jPanel48 = new JPanel();
  JPanel jPanel49 = new JPanel();
  /**
   * Bottom bar of the Drive Info tab. It holds delBut and delBut_clone, and initDriveInfo decides
   * which of them are visible.
   */
  BevelPanel jPanel43 = new BevelPanel();
  JPanel jPanel312 = new JPanel();
  JPanel jPanel212 = new JPanel();
  FlowLayout flowLayout213 = new FlowLayout();
  FlowLayout flowLayout214 = new FlowLayout();
  BoxLayout2 boxLayout214 = new BoxLayout2();
  BevelPanel bevelPanel112 = new BevelPanel();
  JLabel resvSpaceVal = new JLabel();
  JLabel resvSpace = new JLabel();
  BevelPanel bevelPanel111 = new BevelPanel();
  BoxLayout2 boxLayout212 = new BoxLayout2();
  BoxLayout2 boxLayout213 = new BoxLayout2();
  JPanel jPanel310 = new JPanel();
  JLabel serial = new JLabel();
  JPanel jPanel210 = new JPanel();
  FlowLayout flowLayout210 = new FlowLayout();
  JLabel serialVal = new JLabel();
  BevelPanel bevelPanel110 = new BevelPanel();
  BoxLayout2 boxLayout21 = new BoxLayout2();
  JPanel jPanel42 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JPanel jPanel211 = new JPanel();
  JPanel jPanel311 = new JPanel();
  FlowLayout flowLayout212 = new FlowLayout();
  FlowLayout flowLayout211 = new FlowLayout();
  FlowLayout flowLayout31 = new FlowLayout();
  FlowLayout flowLayout8 = new FlowLayout();
  JLabel jLabel1 = new JLabel();
  JLabel nodeName = new JLabel();
  JLabel nodeNameVal = new JLabel();
  /**
   * Statistics group box. jbInit gives it a 25 by 2 grid for the 45 labels that QueryStatistics
   * fills.
   */
  GroupBox gboxStat = new GroupBox();
  JLabel jlabStatDrvRS_read_req = new JLabel();
  JButton abort = new JButton();
  JPanel jpanStat_E = new JPanel();
  JPanel jpanStat_W = new JPanel();
  JPanel jpanStat_S = new JPanel();
  JPanel jpanStat_N = new JPanel();
  BevelPanel bpanStat = new BevelPanel();
  JLabel jlabStatDrvRS_write_req = new JLabel();
  JLabel jlabStatDrvRS_read_sec = new JLabel();
  JLabel jlabStatDrvRS_write_sec = new JLabel();
  JLabel jlabStatDrvEC_err_recovery_scsi_reset = new JLabel();
  JLabel jlabStatDrvEC_select_timout = new JLabel();
  JLabel jlabStatDrvEC_negotiation_err = new JLabel();
  JLabel jlabStatDrvEC_disconnect = new JLabel();
  JLabel jlabStatDrvEC_phase_err = new JLabel();
  JLabel jlabStatDrvEC_data_overrun_underrun = new JLabel();
  JLabel jlabStatDrvEC_timeout = new JLabel();
  JLabel jlabStatDrvEC_ctlr_parity_err = new JLabel();
  JLabel jlabStatDrvEC_target_parity_err = new JLabel();
  JLabel jlabStatDrvEC_undefine_err = new JLabel();
  JLabel jlabStatDrvEC_not_ready_err = new JLabel();
  JLabel jlabStatDrvEC_ecc_correct_err = new JLabel();
  JLabel jlabStatDrvEC_retry_recover_read_media_err = new JLabel();
  JLabel jlabStatDrvEC_unrecover_read_media_err = new JLabel();
  JLabel jlabStatDrvEC_retry_recover_write_media_err = new JLabel();
  JLabel jlabStatDrvEC_unrecover_write_media_err = new JLabel();
  JLabel jlabStatDrvEC_retry_recover_read_hw_err = new JLabel();
  JLabel jlabStatDrvEC_unrecover_read_hw_err = new JLabel();
  JLabel jlabStatDrvEC_retry_recover_write_hw_err = new JLabel();
  JLabel jlabStatDrvEC_unrecover_write_hw_err = new JLabel();
  JLabel jlabStatDrvEC_reassign_sec_ok = new JLabel();
  JLabel jlabStatDrvEC_reassign_sec_fail = new JLabel();
  JLabel jlabStatDrvEC_target_powerup_reset = new JLabel();
  JLabel jlabStatDrvEC_undefine_attention = new JLabel();
  JLabel jlabStatDrvEC_abort_cmd = new JLabel();
  JLabel jlabStatDrvEC_unexpect_senses = new JLabel();
  JLabel jlabStatDrvEC_undefine_senses = new JLabel();
  JLabel jlabStatDrvLE_scsi_reset = new JLabel();
  JLabel jlabStatDrvLE_scsi_err = new JLabel();
  JLabel jlabStatDrvLE_target_timeout = new JLabel();
  JLabel jlabStatDrvLE_parity_err = new JLabel();
  JLabel jlabStatDrvLE_not_ready = new JLabel();
  JLabel jlabStatDrvLE_ecc_corrected_err = new JLabel();
  JLabel jlabStatDrvLE_retry_recover_read_err = new JLabel();
  JLabel jlabStatDrvLE_unrecoverable_read_err = new JLabel();
  JLabel jlabStatDrvLE_retry_recover_write_err = new JLabel();
  JLabel jlabStatDrvLE_unrecoverable_write_err = new JLabel();
  JLabel jlabStatDrvLE_sec_reassign_ok = new JLabel();
  JLabel jlabStatDrvLE_sec_reassign_fail = new JLabel();
  JLabel jlabStatDrvLE_target_powerup_reset = new JLabel();
  JLabel jlabStatDrvLE_misc_sense = new JLabel();
  /**
   * Called on every selection change of the outer tabbed pane. The title is compared with the
   * literal Statistics, which is the title jbInit uses when it adds the statistics tab. Selecting
   * that tab builds a new poller with this drive's logical drive ID, logical channel ID, SCSI ID
   * and all 45 labels, then starts it. dsk is dereferenced here; this holds because jbInit adds
   * that tab only when dsk is non-null.
   */
  private void DrvSettingTabbedChangeEvent(int index) {
    if(DrvSettingTabbedPane.getTitleAt(index).compareTo("Statistics") == 0) {
      thrStatDrive = new QueryStatistics();
      thrStatDrive.setDSDrive(dsk.getLogicalDriveId(),
                              dsk.getChannel().getLogicalChannelId(),
                              dsk.getScsiId(),
                              DrvSettingTabbedPane,
                              jlabStatDrvRS_read_req,
                              jlabStatDrvRS_write_req,
                              jlabStatDrvRS_read_sec,
                              jlabStatDrvRS_write_sec,
                              jlabStatDrvEC_err_recovery_scsi_reset,
                              jlabStatDrvEC_select_timout,
                              jlabStatDrvEC_negotiation_err,
                              jlabStatDrvEC_disconnect,
                              jlabStatDrvEC_phase_err,
                              jlabStatDrvEC_data_overrun_underrun,
                              jlabStatDrvEC_timeout,
                              jlabStatDrvEC_ctlr_parity_err,
                              jlabStatDrvEC_target_parity_err,
                              jlabStatDrvEC_undefine_err,
                              jlabStatDrvEC_not_ready_err,
                              jlabStatDrvEC_ecc_correct_err,
                              jlabStatDrvEC_retry_recover_read_media_err,
                              jlabStatDrvEC_unrecover_read_media_err,
                              jlabStatDrvEC_retry_recover_write_media_err,
                              jlabStatDrvEC_unrecover_write_media_err,
                              jlabStatDrvEC_retry_recover_read_hw_err,
                              jlabStatDrvEC_unrecover_read_hw_err,
                              jlabStatDrvEC_retry_recover_write_hw_err,
                              jlabStatDrvEC_unrecover_write_hw_err,
                              jlabStatDrvEC_reassign_sec_ok,
                              jlabStatDrvEC_reassign_sec_fail,
                              jlabStatDrvEC_target_powerup_reset,
                              jlabStatDrvEC_undefine_attention,
                              jlabStatDrvEC_abort_cmd,
                              jlabStatDrvEC_unexpect_senses,
                              jlabStatDrvEC_undefine_senses,
                              jlabStatDrvLE_scsi_reset,
                              jlabStatDrvLE_scsi_err,
                              jlabStatDrvLE_target_timeout,
                              jlabStatDrvLE_parity_err,
                              jlabStatDrvLE_not_ready,
                              jlabStatDrvLE_ecc_corrected_err,
                              jlabStatDrvLE_retry_recover_read_err,
                              jlabStatDrvLE_unrecoverable_read_err,
                              jlabStatDrvLE_retry_recover_write_err,
                              jlabStatDrvLE_unrecoverable_write_err,
                              jlabStatDrvLE_sec_reassign_ok,
                              jlabStatDrvLE_sec_reassign_fail,
                              jlabStatDrvLE_target_powerup_reset,
                              jlabStatDrvLE_misc_sense);
      thrStatDrive.setContinue(true);
      thrStatDrive.start();
    }
    else {
      // Runs on every selection of a tab other than Statistics, including before any poller was
      // started. In that case it acts on the instance created when the field was initialized.
      thrStatDrive.setContinue(false);
      thrStatDrive.interrupt();
    }
  }

  /**
   * Stores the node and the RaidView, takes the parent node (which is expected to hold a Channel),
   * then builds the UI. An exception from jbInit is only printed, so the panel can be left partly
   * built.
   */
  public DrvSettingPanel(Object node, RaidView rv) {
    this.node = node;
    this.rv = rv;
    this.parent = ((DefaultMutableTreeNode)node).getParent();
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Abort button of the cloning progress pane. After a yes in the confirmation dialog it calls
   * abortCloning. A nonzero code is shown with the text stored under rc_ plus that code; for
   * example, return code 5 looks up rc_5. This panel is not refreshed here.
   */
  void abort_actionPerformed(ActionEvent e) {
    int option = new ConfirmDialog(rv.f, res.getString("Please Confirm"), true).getResponse();
    if(option != JOptionPane.YES_OPTION)
      return;

    int rc = dsk.abortCloning();
    if(rc != 0)
      JOptionPane.showMessageDialog(this, res.getString("Abort cloning failed !") + "\n" + res.getString("rc_" + rc) , res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
  }

  /**
   * find the missing disks from a logical drive list and
   * insert into within a special MissDisk object
   * in order to show the Absent drive
   * @param okDrives a logical drive's current members
   * @param allDisks a logical drive's original members
   */
  void addMissingDrive(Channel chl,
                       Vector okDrives,
                       byte[][] allDisks,
                       int logicalid) {
    Vector<MissDisk> add = new Vector<MissDisk>();
    int i, j;
    // Each allDisks row is read as channel ID, SCSI ID and two further bytes passed to MissDisk.
    // Only rows whose first byte equals this channel's logical ID are examined, and a row counts
    // as present when some Disk in okDrives has the same SCSI ID. Example: rows (1,3) and (1,5),
    // chlid 1, and okDrives holding only ID 3 add one MissDisk, for ID 5.
    int chlid = chl.getLogicalChannelId();
    for(i = 0; i < allDisks.length; i++) {
      if(allDisks[i][0] == chlid) { // find out disk corresponding to the logical channel
        for(j = 0; j < okDrives.size(); j++) {
          Disk d = (Disk)okDrives.elementAt(j);
          if(d.getScsiId() == allDisks[i][1])
            break;
        }
        // j reaches okDrives.size() only when the inner loop ended without a match.
        if(j >= okDrives.size()) { // can't find one
          add.addElement(new MissDisk(allDisks[i][0], allDisks[i][1],
                                      allDisks[i][2], allDisks[i][3], logicalid));
        }
      }
    }
    // insert missing disks
    if(add.size() != 0)
      okDrives.addAll(add);
  }

  /**
   * Enter picks the target for a local spare. A node whose text begins with LD is copied into
   * targetLd, and any other node clears it. selNode keeps the chosen node for
   * localBut_actionPerformed.
   */
  void avaLdTree_keyPressed(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER) {
      try {
        selNode = avaLdTree.getSelectionPath().getLastPathComponent();
      }
      catch(Exception ee) {
        ee.printStackTrace();
      }
      if(selNode.toString().regionMatches(0, "LD", 0, 2))
        targetLd.setText(selNode.toString());
      else
        targetLd.setText("");
    }
  }

  /**
   * Also fires for the selection made programmatically in initChlSel, so the ID list always
   * follows the channel shown.
   */
  void chlSel_itemStateChanged(ItemEvent e) {
    initIdSel();
  }

  /**
   * Perpetual Clone button. The target text must start with HDD. That holds only after
   * cloneTree_keyPressed accepted a drive, because that handler writes the node text, which begins
   * with HDD, into target_clone.
   */
  void cloneBut_actionPerformed(ActionEvent e) {
    int option = new ConfirmDialog(rv.f, res.getString("Please Confirm"), true).getResponse();
    if(option != JOptionPane.YES_OPTION)
      return;

    String s = target_clone.getText();
    if(s == null || s.regionMatches(0, "HDD", 0, 3) == false) {
      JOptionPane.showMessageDialog(this, res.getString("Please choose a member drive of LD to clone."), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
      initClonePane();
      initDriveInfo();
      return;
    }

    // cloneFrom is called with the chosen cloneDsk and 0. On failure the pane and the info tab are
    // reset to the selection state. On success the clone tab switches to its progress view, the
    // labels are refreshed, and the RaidView structure tree is rebuilt.
    int rc = dsk.cloneFrom(cloneDsk, 0);
    if(rc != 0) {
      JOptionPane.showMessageDialog(this, res.getString("Clone failed !") + "\n" + res.getString("rc_" + rc) , res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
      initClonePane();
      initDriveInfo();
    }
    else {
      initCloningPane();
      initDriveInfo();
      rv.refreshStructTree();
    }
  }

  /**
   * Enter on an HDD node checks it as the clone source. A drive is refused when it already serves
   * as the source of a copy or clone (another disk in status 19 or 17 points at it) or when it
   * reports hasCloned.
   */
  void cloneTree_keyPressed(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER) {
      try {
        selNode = cloneTree.getSelectionPath().getLastPathComponent();
      }
      catch(Exception ee) {
        ee.printStackTrace();
      }
      if(selNode.toString().regionMatches(0, "HDD", 0, 3)) {
        Disk dsk1 = (Disk)(((DefaultMutableTreeNode)(selNode)).getUserObject());

        // the source drive cannot be copied or cloned, either.
        if(isSrcDrvBeingCopyingOrCloning(dsk1) || dsk1.hasCloned()) {
          JOptionPane.showMessageDialog(rv, res.getString("The source drive is being copied or cloned !"),
                                        res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
          target_clone.setText("");
        }
        else {
          // The source must have status 1 and a size no larger than this drive's. For example, 500
          // against 500 passes and 600 against 500 fails. The accepted text is the node text
          // followed by slot, physical channel and SCSI ID, with slot 0 shown as N/A, e.g. "(Slot:
          // N/A, CHL: 1, ID: 3)".
          if(dsk1.getStatus() == 1 && dsk1.getSize() <= dsk.getSize()) {
             cloneDsk = dsk1;
             int id = dsk1.getScsiId();
             int chl = dsk1.getPhysicalChannelId();
             int slot = dsk1.getSlot();
             String slotstr="N/A";
             if(slot!=0) slotstr=""+slot;
             target_clone.setText(selNode.toString() + "(" + "Slot: " + slotstr + ", CHL: " +chl + ", ID: " + id + ")");
          }
          else {
            JOptionPane.showMessageDialog(rv,
                                          res.getString("The source drive must be an on-line drive, and it's") + " \n"
                                          + res.getString("capacity must be less or equal to the destination drive."),
                                          res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            target_clone.setText("");
          }
        }
      }
    }
  }

  /**
   * Same checks as cloneTree_keyPressed, but the accepted drive goes to copyDsk and target_copy
   * for copy and replace.
   */
  void copyTree_keyPressed(KeyEvent e) {
    if(e.getKeyCode() == KeyEvent.VK_ENTER) {
      try {
        selNode = copyTree.getSelectionPath().getLastPathComponent();
      }
      catch(Exception ee) {
        ee.printStackTrace();
      }
      if(selNode.toString().regionMatches(0, "HDD", 0, 3)) {
        Disk dsk1 = (Disk)(((DefaultMutableTreeNode)(selNode)).getUserObject());

        // the source drive cannot be copied or cloned, either.
        if(isSrcDrvBeingCopyingOrCloning(dsk1) || dsk1.hasCloned()) {
          JOptionPane.showMessageDialog(rv, res.getString("The source drive is being copied or cloned !"),
                                        res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
          target_copy.setText("");
        }
        else {
          if(dsk1.getStatus() == 1 && dsk1.getSize() <= dsk.getSize()) {
             copyDsk = dsk1;
             int id = dsk1.getScsiId();
             int chl = dsk1.getPhysicalChannelId();
             int slot = dsk1.getSlot();
             String slotstr="N/A";
             if(slot!=0) slotstr=""+slot;
             target_copy.setText(selNode.toString() + "(" + "Slot: " + slotstr + ", CHL: " +chl + ", ID: " + id + ")");
          }
          else {
            JOptionPane.showMessageDialog(rv,
                                          res.getString("The source drive must be an on-line drive, and it's") + " \n"
                                          + res.getString("capacity must be less than or equal to the destination drive."),
                                          res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            target_copy.setText("");
          }
        }
      }
    }
  }

  /**
   * One button with two roles, chosen by the action command that initDriveInfo sets. Delete Spare
   * is used for spare statuses 3 and 9 and calls addSpareDiskTo(null); Replace is used for status
   * 18 and calls replaceTheCloned. Either success rebuilds the drive panel through
   * rv.reInitDrvSettingPanel. A failure shows the rc_ text and leaves the panel unchanged.
   */
  void delBut_actionPerformed(ActionEvent e) {
    int option;
    if(delBut.getActionCommand().equals("Delete Spare") == true) {
      option = new ConfirmDialog(rv.f,
                                 res.getString("Please Confirm"),
                                 true,
                                 null,
                                 null).getResponse();
      if(option != JOptionPane.YES_OPTION)
        return;

      // delete spare
      if(dsk != null) {
        int rc = dsk.addSpareDiskTo(null);
        if(rc != 0) {
          JOptionPane.showMessageDialog(this, res.getString("Delete spare drive failed !") + "\n" + res.getString("rc_" + rc) , res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
          return;
        }
        rv.reInitDrvSettingPanel();
      }
    }
    else {
      option = new ConfirmDialog(rv.f,
                                 res.getString("Please Confirm"),
                                 true,
                                 null,
                                 null).getResponse();
      if(option != JOptionPane.YES_OPTION)
        return;

      // replace original drive with cloned drive
      int rc = dsk.replaceTheCloned();
      if(rc != 0) {
        JOptionPane.showMessageDialog(this, res.getString("Replace the cloned drive failed !") + "\n" + res.getString("rc_" + rc) , res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
        return;
      }
      rv.reInitDrvSettingPanel();
    }
  }

  /**
   * Delete button, which initDriveInfo shows only for status 18. It removes the clone by calling
   * abortCloning, then rebuilds the drive panel.
   */
  void delBut_clone_actionPerformed(ActionEvent e) {
    int option = new ConfirmDialog(rv.f, res.getString("Please Confirm"), true).getResponse();
    if(option != JOptionPane.YES_OPTION)
      return;

    // abort cloning
    int rc = dsk.abortCloning();
    if(rc != 0) {
      JOptionPane.showMessageDialog(this, res.getString("Delete cloned drive failed !") + "\n" + res.getString("rc_" + rc) , res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
      return;
    }
    rv.reInitDrvSettingPanel();
  }

  /**
   * get all channels and get all their drives
   * @return a Hashtable containing channels and drives
   */
  private Hashtable getAllDrvsHash() {
    Vector<Channel> chlVect = new Vector<Channel>();
    Hashtable<Channel, Vector> chlHash = new Hashtable<Channel, Vector>();
    Hashtable<String, Hashtable> allDrvsHash = new Hashtable<String, Hashtable>();
    Vector dskVect = null;
    // The tree source has two levels: one root key, the All Drives text, maps each drive channel
    // to its disk vector. Host-mode channels (mode bit 0 set) and type-64 channels are skipped, as
    // in initChlSel.
    chlVect = GrmFrame.ctlr.getScsiChannelList();
    Enumeration e = chlVect.elements();
    while(e.hasMoreElements()) {
      Channel chl = (Channel)e.nextElement();
      if(((chl.getMode()) & 1) != 0) // remove host mode channel
        continue;
      if(chl.getChannelType()==64) continue; // remove the network channel
      // A channel without disks gets the No Drives text added to the vector returned by
      // getScsiDiskList, so the tree still shows a leaf under it.
      if((dskVect = chl.getScsiDiskList()).isEmpty() == true)
        dskVect.addElement(res.getString("No Drives"));
      chlHash.put(chl, dskVect);
    }
    allDrvsHash.put(res.getString("All Drives"), chlHash);
    return allDrvsHash;
  }

  /**
   * get available logical drives to be cloned From
   * @return a Hashtable containing available logical drives and its drives
   */
  Hashtable getAvaLdHash() {
    long member;
    if(dsk != null) {
      Hashtable<String, Hashtable> ldsHash = new Hashtable<String, Hashtable>();
      Hashtable ldHash = new Hashtable();
      // Returns null when dsk is null. Otherwise it returns a root key, the Available LDs text,
      // mapping each eligible LogicalDrive to a Hashtable from Channel to member-disk vector.
      // drvChlHash is indexed by position in ldVect, so i advances for every logical drive,
      // eligible or not.
      Vector ldVect = GrmFrame.ctlr.getLogicalDriveList();
      Hashtable[] drvChlHash =new Hashtable[ldVect.size()];
      int i = 0;

      member = 0;
      Vector<Channel> chlVect = new Vector<Channel>();
      Vector dskVect = new Vector();

      Enumeration e = ldVect.elements();

      while(e.hasMoreElements()) {
        drvChlHash[i] = new Hashtable();
        LogicalDrive ld = (LogicalDrive)e.nextElement();
        // A logical drive is skipped when its status is 1 or when either state bit with value 2 or
        // 4 is set.
        if(ld.getStatus() != 1 && (ld.getState()&2) == 0 && (ld.getState()&4) == 0) {
          byte[][] allDisks = GrmFrame.ctlr.agent.getMemberDiskListByID(GrmFrame.ctlr, ld.getLogicalId());

          int raidlevel = ld.getRaidLevel();
          // a local spare is only offered its own logical drive
          if((dsk.getStatus() != 3 || dsk.getLogicalDriveId() == ld.getLogicalId()) &&
             raidlevel != 1 && raidlevel != 3) {
            // member is the per-drive share of the logical drive's capacity. Raid level value 2
            // divides by the drive count, and values 4 and 6 divide by one less. Example: capacity
            // 3000 with 4 drives gives 750 for value 2 and 1000 for values 4 or 6. The logical
            // drive is listed only when member is nonzero and no larger than this drive's size.
            switch(raidlevel) {
              case 2 :
                member = ld.getCapacity() / ld.getDriveCount();
                break;
              case 4 :
              case 6 :
                member = ld.getCapacity() / (ld.getDriveCount() - 1);
                break;
              default:
            }
            if(dsk.getSize() >= member && member != 0) {
              for(int j = 0; j < allDisks.length; j++) {
                // For each original member row, a Channel is built from the controller's channel
                // index; rows whose index is -1 are skipped. That channel's current members of the
                // logical drive are collected and addMissingDrive appends the absent ones, so the
                // tree can show absent members too.
                int channelindex = GrmFrame.ctlr.getChannelIndexById(allDisks[j][0], false, 0);
                if(channelindex!=-1){
                  Channel chl = new Channel(channelindex,GrmFrame.ctlr);
                  Vector mem = chl.getMemberDisksOf(ld);
                  addMissingDrive(chl, mem, allDisks, ld.getLogicalId());
                  if(mem.size() > 0)
                    drvChlHash[i].put(chl,mem);
                }
              }
              ldHash.put(ld, drvChlHash[i]);
            }
          }
        }
        i++;
      }
      // The No Available LD entry with an empty vector keeps the root from being empty, so the
      // tree shows that nothing can be chosen.
      if(ldHash.isEmpty() == true)
        ldHash.put(res.getString("No Available LD"), new Vector());
      ldsHash.put(res.getString("Available LDs"), ldHash);
      return ldsHash;
    }
    else
      return null;
  }

  /**
   * get logical drives this drive can be a local spare for
   * @return a Hashtable containing available logical drives
   */
  private Hashtable getAvaLdsHash() {
    LogicalDrive ld;
    Vector avaLdVect = new Vector();
    int raidlevel;
    // Only raid level values 3, 4 and 6 are offered, and only when this drive's size reaches
    // LdPanel.getDrvSizeOfLd for that logical drive; with dsk null nothing qualifies. The result
    // maps the Available LDs text to a flat vector, or to the No Available LD text when the vector
    // is empty.
    Vector ldVect = GrmFrame.ctlr.getLogicalDriveList();
    Hashtable avaLdsHash = new Hashtable();
    Enumeration e = ldVect.elements();
    while(e.hasMoreElements()) {
      ld = (LogicalDrive)e.nextElement();
      raidlevel = ld.getRaidLevel();

      // the spare drive must be at least as large as the member drives
      if(raidlevel == 3 || raidlevel == 4 || raidlevel == 6) {
        if(dsk != null && dsk.getSize() >= LdPanel.getDrvSizeOfLd(ld))
          avaLdVect.addElement(ld);
      }
    }
    if(avaLdVect.isEmpty() == true)
      avaLdVect.addElement(res.getString("No Available LD"));
    avaLdsHash.put(res.getString("Available LDs"), avaLdVect);
    return avaLdsHash;
  }

  /**
   * get the number out of a string
   * @param s the source string
   * @return The number of the string
   */
  private int getNumber(String s) {
    // Joins every digit in order, so ID12 followed by spaces gives 12, and digits spread through
    // the text are joined too (a1b2 gives 12). Text with no digits, or with more digits than fit
    // in an int, makes Integer.parseInt throw NumberFormatException. okBut_scan_actionPerformed
    // filters out the N/A entry before calling this.
    StringBuffer sb = new StringBuffer();
    for(int i = 0; i < s.length(); i++) {
      if(Character.isDigit(s.charAt(i)))
        sb.append(s.charAt(i));
    }
    return Integer.parseInt(sb.toString());
  }

  /**
   * Makes this drive a global spare by calling addSpareDiskTo with no argument. The drive panel is
   * rebuilt after the call, whatever it returns.
   */
  void globalBut_actionPerformed(ActionEvent e) {
    int option = new ConfirmDialog(rv.f, res.getString("Please Confirm"), true).getResponse();
    if(option != JOptionPane.YES_OPTION)
      return;

    // create global spare
    if(dsk != null) {
      dsk.addSpareDiskTo();
      rv.reInitDrvSettingPanel();
    }
  }

  /**
   * Replaces only the model of the existing allDrvTree by taking it from a temporary JTree built
   * over getAllDrvsHash, so the component already in jScrollPane3 is kept. Single selection, the
   * renderer and tooltip registration are applied again, and row 0, the root, is selected.
   */
  void initAllDrvTree() {
    allDrvTree.setModel(new JTree(getAllDrvsHash()).getModel());
    allDrvTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    allDrvTree.setCellRenderer(new GrmTreeCellRenderer());
    ToolTipManager.sharedInstance().registerComponent(allDrvTree);
    allDrvTree.setSelectionRow(0);
  }

  /**
   * Unlike initAllDrvTree, this creates a new JTree, so jbInit must call it before putting
   * avaLdTree into jScrollPane4. The listener fields are reassigned to new closure objects built
   * with this panel and attached to the new tree.
   */
  private void initAvaLdTree() {
    avaLdTree = new JTree(getAvaLdsHash());
    avaLdTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    avaLdTree.setCellRenderer(new GrmTreeCellRenderer());
    ToolTipManager.sharedInstance().registerComponent(avaLdTree);
    avaLdTree.setSelectionRow(0);
    avaLdTree.removeKeyListener(ka3);
    ka3 = new DrvSettingPanelClosure19(this);
    avaLdTree.addKeyListener(ka3);
    avaLdTree.removeMouseListener(ma3);
    ma3 = new DrvSettingPanelClosure20(this);
    avaLdTree.addMouseListener(ma3);
  }

  /**
   * Fills chlSel with the drive channels, using the same filter as getAllDrvsHash, through a
   * temporary combo box's model. It then preselects the channel whose physical ID equals that of
   * the Channel in the parent tree node, so the parent must hold a Channel.
   */
  private void initChlSel() {
    Vector chlVect = new Vector();
    Vector drvChlVect = new Vector();
    chlVect = GrmFrame.ctlr.getScsiChannelList();
    Enumeration e = chlVect.elements();
    Channel chl;
    while(e.hasMoreElements()) {
      chl = (Channel)e.nextElement();
      if(((chl.getMode()) & 1) != 0)
        continue;
      if(chl.getChannelType()==64) continue;
      drvChlVect.addElement(chl);
    }
    chlSel.setModel(new JComboBox<Object>(drvChlVect).getModel());
    chl = (Channel)((DefaultMutableTreeNode)parent).getUserObject(); // choosed channel
    Channel ch = null;
    Enumeration ee = drvChlVect.elements();
    while(ee.hasMoreElements()) {
      ch = (Channel)ee.nextElement();
      if(chl.getPhysicalChannelId() == ch.getPhysicalChannelId())
        break;
    }
    if(ch != null)
      chlSel.setSelectedItem(ch);
    else
      chlSel.setSelectedIndex(0);
  }

  /**
   * Puts the clone group box back into its selection layout: the source-drive row on top, the tree
   * below, and the Perpetual Clone and Replace After Clone buttons in cloneBp1. It reverses
   * initCloningPane and also runs after a clone attempt that failed.
   */
  void initClonePane() {
    cloneLbl.setText(res.getString("Clone Failing Drive of Logical Drive"));
    cloneGb.removeAll();
    cloneGb.setLayout(borderLayout9);
    cloneGb.add(cloneBp, BorderLayout.NORTH);
    cloneGb.add(cloneSp, BorderLayout.CENTER);
    cloneBp1.removeAll();
    cloneBp1.add(cloneBut, null);
    cloneBp1.add(replaceBut, null);
    cloneBp1.revalidate();
    cloneBp1.repaint();
  }

  /**
   * Builds a new cloneTree over getAvaLdHash, the same source copyTree uses, and attaches new key
   * and mouse listener objects. jbInit calls it before putting cloneTree into cloneSp.
   */
  void initCloneTree() {
    cloneTree = new JTree(getAvaLdHash());
    cloneTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    cloneTree.setCellRenderer(new GrmTreeCellRenderer());
    ToolTipManager.sharedInstance().registerComponent(cloneTree);
    cloneTree.setSelectionRow(0);
    cloneTree.removeKeyListener(ka2);
    ka2 = new DrvSettingPanelClosure17(this);
    cloneTree.addKeyListener(ka2);
    cloneTree.removeMouseListener(ma2);
    ma2 = new DrvSettingPanelClosure18(this);
    cloneTree.addMouseListener(ma2);
  }

  /**
   * Switches the clone group box to the progress view (bar plus percentage label) and the button
   * bar to the single Abort button.
   */
  void initCloningPane() {
    cloneLbl.setText(res.getString("Drive Cloning In Progress"));
    cloneGb.setLabel(res.getString("Cloning"));

    cloneGb.removeAll();
    cloneGb.setLayout(verticalFlowLayout3);
    cloneGb.add(clonePb, null);
    cloneGb.add(clonePgs, null);
    cloneBp1.removeAll();
    cloneBp1.add(abort, null);
    cloneBp1.revalidate();
    cloneBp1.repaint();

    // update cloning percentage
    cloneGb.removeAncestorListener(trigger);     // shares the trigger listener with initCopyingPane()
    // Hiding the group box sets ancestorRemoved on the current urp. Showing it again clears that
    // flag and replaces urp with a new updater for this panel. urp is also created directly below,
    // so an updater exists before the first ancestor event.
    cloneGb.addAncestorListener(trigger = new AncestorListener() {
      public void ancestorAdded(AncestorEvent e) {
        urp.ancestorRemoved = false;
        urp = new UpdateCloneReplaceProgress(DrvSettingPanel.this);
      }

      public void ancestorMoved(AncestorEvent e) {
      }

      public void ancestorRemoved(AncestorEvent e) {
        urp.ancestorRemoved = true;
      }
    });
    urp = new UpdateCloneReplaceProgress(DrvSettingPanel.this);
  }

  /**
   * Restores the copy group box to its selection layout and sets okBut_copy back to the OK action
   * command. okBut_copy_actionPerformed reads that command to start a copy rather than abort one.
   */
  void initCopyPane() {
    copyLbl.setText(res.getString("Copy and Replace Member of Logical Drive"));
    copyGb.removeAll();
    copyGb.setLayout(borderLayout6);
    copyGb.add(copySp, BorderLayout.CENTER);
    copyGb.add(copyBp, BorderLayout.NORTH);
    okBut_copy.setToolTipText(res.getString("Start to copy and then replace with this source drive"));
    okBut_copy.setActionCommand("OK");
    okBut_copy.setMnemonic('O');
    okBut_copy.setText(res.getString("OK"));
  }

  /**
   * Builds a new copyTree over getAvaLdHash with new key and mouse listener objects. jbInit must
   * call it before it uses copyTree.
   */
  void initCopyTree() {
    copyTree = new JTree(getAvaLdHash());
    copyTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    copyTree.setCellRenderer(new GrmTreeCellRenderer());
    ToolTipManager.sharedInstance().registerComponent(copyTree);
    copyTree.setSelectionRow(0);
    copyTree.removeKeyListener(ka1);
    ka1 = new DrvSettingPanelClosure15(this);
    copyTree.addKeyListener(ka1);
    copyTree.removeMouseListener(ma1);
    ma1 = new DrvSettingPanelClosure16(this);
    copyTree.addMouseListener(ma1);
  }

  /**
   * Progress view for copy and replace. okBut_copy becomes the Abort button by switching its
   * action command to Cancel, so one button and one handler serve both phases.
   */
  void initCopyingPane() {
    copyLbl.setText(res.getString("Drive Copying In Progress"));
    copyGb.setLabel(res.getString("Copying"));
    copyGb.removeAll();
    copyGb.setLayout(verticalFlowLayout2);
    copyGb.add(copyPb, null);
    copyGb.add(perCopy, null);
    okBut_copy.setToolTipText(res.getString("Abort copying operation"));
    okBut_copy.setActionCommand("Cancel");
    okBut_copy.setMnemonic('A');
    okBut_copy.setText(res.getString("Abort"));

    // update copying percentage
    copyGb.removeAncestorListener(trigger);   // shares the trigger listener with initCloningPane()
    // Same show and hide handling as in initCloningPane, driving the static ucp updater.
    copyGb.addAncestorListener(trigger = new AncestorListener() {
      public void ancestorAdded(AncestorEvent e) {
        ucp.ancestorRemoved = false;
        ucp = new UpdateCopyReplaceProgress(DrvSettingPanel.this);
      }

      public void ancestorMoved(AncestorEvent e) {
      }

      public void ancestorRemoved(AncestorEvent e) {
        ucp.ancestorRemoved = true;
      }
    });
    ucp = new UpdateCopyReplaceProgress(DrvSettingPanel.this);
  }

  /**
   * Rewrites every Drive Info value from dsk and does nothing when dsk is null. It runs at
   * construction and again after clone attempts and reserved-space changes.
   */
  private void initDriveInfo() {
    if(dsk != null) {
      int ldid = dsk.getLogicalDriveId();
      int status = dsk.getStatus();
      long size = dsk.getSize();
      slotTxt.setText("");
      chlLbl.setText("");
      idLbl.setText("");
      capLbl.setText("");
      statusLbl.setText("");
      xferLbl.setText("");
      ldLbl.setText("");
      venderLbl.setText("");
      serialVal.setText("");
      resvSpaceVal.setText("");
      // A slot of 0 or below is shown as N/A; for example, slot 4 shows 4.
      if(dsk.getSlot()>0)
        slotTxt.setText(dsk.getSlot()+"");
      else
        slotTxt.setText("N/A");
      chlLbl.setText(dsk.getChannel().getPhysicalChannelId() + "");
      idLbl.setText(dsk.getScsiId() + "");
      // Drive type 3 drops the channel and ID rows from jPanel42. Nothing adds them back, so they
      // stay hidden on later calls.
      if(dsk.getType()==3){
        jPanel42.remove(bevelPanel14); // hide the channel and ID rows
        jPanel42.remove(bevelPanel13);
        jPanel42.revalidate();
        jPanel42.repaint();
      }
      if(size > 0)
        capLbl.setText(dsk.getSize() + " MB");
      else
        capLbl.setText(res.getString("N/A"));

      // Maps the status code to a resource string, and codes not listed show Unknown. Status 0 is
      // split by reserved space: a value of 0 reads New Drive and any other value reads Frmt
      // Drive.
      switch(status) {
        case 63:
          statusLbl.setText(res.getString("Absent"));
          break;

        case 0:
          if(dsk.getDrvResvSpace() == 0)
            statusLbl.setText(res.getString("New Drive"));
          else
            statusLbl.setText(res.getString("Frmt Drive"));
          break;

        case 1:
          statusLbl.setText(res.getString("On-Line Drive"));
          break;

        case 2:
          statusLbl.setText(res.getString("Used Drive"));
          break;

        case 6:
          statusLbl.setText(res.getString("Adding"));
          break;

        case 5:
          statusLbl.setText(res.getString("Rebuilding"));
          break;

        case 4:
          statusLbl.setText(res.getString("Initializing"));
          break;

        case 3:
          statusLbl.setText(res.getString("Local Spare"));
          break;

        case 253:
          statusLbl.setText(res.getString("Local Spare Drive Missing"));
          break;

        case 9:
          statusLbl.setText(res.getString("Global Spare"));
          break;

        case 252:
          statusLbl.setText(res.getString("Global Spare Drive Missing"));
          break;

        case 254:
          statusLbl.setText(res.getString("Drive Missing"));
          break;

        case 255:
          statusLbl.setText(res.getString("Bad"));
          break;

        case 17:
          statusLbl.setText(res.getString("Cloning"));
          break;
          
        case 18:
          statusLbl.setText(res.getString("Clone1"));
          break;
          
        case 19:
          statusLbl.setText(res.getString("Copying"));
          break;
          
        default:
          statusLbl.setText(res.getString("Unknown"));
          break;
      }
      xferLbl.setText(dsk.getXferRateString() + res.getString("/Sec."));
      // A logical drive ID of 0 is shown as None; any other ID is shown in lower-case hex, e.g. 26
      // shows 1a.
      if(ldid == 0)
        ldLbl.setText(res.getString("None"));
      else
        ldLbl.setText(Integer.toHexString(ldid));
      venderLbl.setText(dsk.getModelString());
      serialVal.setText(dsk.getFwString() + " / " + dsk.getSerialNumString());
      // Same conversion as in initReserSpace. A value of 16 or more gives value/16 + 1 in MB (32
      // gives 3 MB); a value below 16 gives value*64 in KB (8 gives 512 KB, 0 gives 0 KB).
      int rs = dsk.getDrvResvSpace();
      if(rs >= 16) {
        rs = rs / 16 + 1;
        resvSpaceVal.setText(rs + " MB");
      }
      else {
        rs *= 64;
        resvSpaceVal.setText(rs + " KB");
      }

      // The bottom bar offers Delete Spare for statuses 3 and 9, and Replace plus Delete for
      // status 18. Any other status gets an empty 20 by 20 bar with both buttons hidden. The
      // action command set here is what delBut_actionPerformed switches on.
      if(status == 3 ||
         status == 9) {
        jPanel43.setVisible(true);
        delBut_clone.setVisible(false);
        delBut.setMnemonic('D');
        delBut.setText(res.getString("Delete Spare"));
        delBut.setActionCommand("Delete Spare");
        delBut.setToolTipText(res.getString("Delete spare drive"));
        jPanel43.revalidate();
        jPanel43.repaint();
      }
      else if(status == 18) {
        jPanel43.setVisible(true);
        delBut_clone.setVisible(true);
        delBut.setMnemonic('R');
        delBut.setText(res.getString("Replace"));
        delBut.setActionCommand("Replace");
        delBut.setToolTipText(res.getString("Replace with this clone drive"));
        jPanel43.revalidate();
        jPanel43.repaint();
      }
      else {
        jPanel43.setVisible(true);
        jPanel43.setPreferredSize(new Dimension(20,20));
        delBut.setVisible(false);
        delBut_clone.setVisible(false);
      }
    }
  }

  /**
   * Selection view of the media-check tab: the mode and priority rows, with okBut_drvScan given
   * the OK action command so that its handler starts a check.
   */
  void initDrvCheckPane() {
    drvScanLabel.setText("Drive Media Check");
    drvScanGroupBox.removeAll();
    verticalFlowLayout1.setAlignment(0);
    drvScanGroupBox.setLayout(verticalFlowLayout1);
    drvScanGroupBox.add(bevelPanel3);
    drvScanGroupBox.add(bevelPanel4);
    okBut_drvScan.setText(res.getString("OK"));
    okBut_drvScan.setToolTipText("Start Drive Media Checking");
    okBut_drvScan.setActionCommand("OK");
    drvScanGroupBox.revalidate();
    drvScanGroupBox.repaint();
  }

  /**
   * Progress view of the media-check tab. The Cancel action command makes okBut_drvScan abort the
   * running check.
   */
  void initDrvCheckingPane() {
    drvScanLabel.setText("Drive Media Checking Progress");
    drvScanGroupBox.removeAll();
    verticalFlowLayout1.setAlignment(1);
    drvScanGroupBox.setLayout(verticalFlowLayout1);
    drvScanGroupBox.add(drvCheckPb, null);
    drvScanGroupBox.add(perDrvCheck, null);
    okBut_drvScan.setActionCommand("Cancel");
    okBut_drvScan.setMnemonic('A');
    okBut_drvScan.setText(res.getString("Abort"));
    okBut_drvScan.setToolTipText("Abort Drive Media Checking");
    drvScanGroupBox.revalidate();
    drvScanGroupBox.repaint();

    // update drive media checking percentage
    drvScanGroupBox.removeAncestorListener(trigger);
    // Shares the trigger field with the copy and clone panes and drives the static udp updater in
    // the same way.
    drvScanGroupBox.addAncestorListener(trigger = new AncestorListener() {
      public void ancestorAdded(AncestorEvent e) {
        udp.ancestorRemoved = false;
        udp = new UpdateDriveCheckProgress(DrvSettingPanel.this);
      }

      public void ancestorMoved(AncestorEvent e) {
      }

      public void ancestorRemoved(AncestorEvent e) {
        udp.ancestorRemoved = true;
      }
    });
    udp = new UpdateDriveCheckProgress(DrvSettingPanel.this);
  }

  private void initDrvScanCmb() {
    Vector<String> drvScanVect = new Vector<String>();
    drvScanVect.addElement("Continuous");
    drvScanVect.addElement("One-Pass");
    drvScanCmb.setModel(new JComboBox<String>(drvScanVect).getModel());
    drvScanCmb.setSelectedIndex(0); // default value
  }

  private void initDrvScanPriorityCmb() {
    Vector<String> drvScanVect = new Vector<String>();
    drvScanVect.addElement("Default");
    drvScanVect.addElement("Low");
    drvScanVect.addElement("Normal");
    drvScanVect.addElement("Improved");
    drvScanVect.addElement("High");
    dsPriorityCmb.setModel(new JComboBox<String>(drvScanVect).getModel());
    dsPriorityCmb.setSelectedIndex(0); // default value
  }

  public void initDrvSettingPane() {
    if(dsk != null) {
      // Removes the tabs that do not apply to this status. Statuses 0 and 2 lose clone and media
      // check. Status 1 loses Operation and Add Spare. Spares (3, 9) lose copy, reserved space and
      // Add Spare. Statuses 4, 5, 6 and 255 keep only info and scan. Status 17 keeps only clone
      // inside Operation, 19 keeps only copy, and 18 loses Operation. JTabbedPane.remove ignores
      // components that are not in the pane, so repeated removals are harmless.
      switch(dsk.getStatus()) {
        case 0:
        case 2:
          DrvOpTabbedPane.remove(clonePanel);
          DrvSettingTabbedPane.remove(drvCheckPanel);
          break;

        case 1:
          DrvSettingTabbedPane.remove(DrvOpPanel);
          DrvSettingTabbedPane.remove(drvAddSparePanel);
          break;

        case 3:
        case 9:
          DrvOpTabbedPane.remove(copyPanel);
          DrvOpTabbedPane.remove(resSpPane);
          DrvSettingTabbedPane.remove(drvAddSparePanel);
          break;

        case 4:
        case 5:
        case 6:
        case 255:
          DrvSettingTabbedPane.remove(DrvOpPanel);
          DrvSettingTabbedPane.remove(drvCheckPanel);
          DrvSettingTabbedPane.remove(drvAddSparePanel);
          break;

        case 17:
          DrvOpTabbedPane.remove(copyPanel);
          DrvOpTabbedPane.remove(resSpPane);
          DrvSettingTabbedPane.remove(drvCheckPanel);
          DrvSettingTabbedPane.remove(drvAddSparePanel);
          break;
          
        case 18:
          DrvSettingTabbedPane.remove(DrvOpPanel);
          DrvSettingTabbedPane.remove(drvCheckPanel);
          DrvSettingTabbedPane.remove(drvAddSparePanel);
          break;
          
        case 19:
          DrvOpTabbedPane.remove(clonePanel);
          DrvOpTabbedPane.remove(resSpPane);
          DrvSettingTabbedPane.remove(drvCheckPanel);
          DrvSettingTabbedPane.remove(drvAddSparePanel);
          break;
          
        default:
          DrvSettingTabbedPane.remove(DrvInfoPanel);
          DrvSettingTabbedPane.remove(DrvOpPanel);
          DrvSettingTabbedPane.remove(drvCheckPanel);
          DrvSettingTabbedPane.remove(drvAddSparePanel);
          break;
      }

      // The drive type then prunes further. Types 3 and 4 lose Scan New Drive, and also lose
      // either all of Operation (spares) or its clone tab. Type 2 loses only Scan New Drive.
      if(dsk.getType() == 3 || dsk.getType() == 4) {
        DrvSettingTabbedPane.remove(DrvScanPanel);
        if(dsk.getStatus() == 3 ||
           dsk.getStatus() == 9)
          DrvSettingTabbedPane.remove(DrvOpPanel);
        else
          DrvOpTabbedPane.remove(clonePanel);
      }
      else if(dsk.getType() == 2){
        DrvSettingTabbedPane.remove(DrvScanPanel);
      }
    }
    else { // disk == null
      // Without a Disk, a channel of type 3 drops the whole tabbed pane. For any other channel,
      // Scan New Drive is the only tab left of those jbInit added.
      if(chl.getChannelType()==3)
        remove(DrvSettingTabbedPane);
      else {
        DrvSettingTabbedPane.remove(DrvInfoPanel); // Drive Info panel
        DrvSettingTabbedPane.remove(DrvOpPanel); // Drive Operation panel
        DrvSettingTabbedPane.remove(drvCheckPanel); // Drive Media Check panel
        DrvSettingTabbedPane.remove(drvAddSparePanel); // Add Spare
      }
    }
  }

  /**
   * Lists the IDs a scan may use on the selected channel: 0 to 15 for channel type 0, otherwise 0
   * to 125. An ID is taken when a disk on it has a status other than 254, 63, 252, 253 or 255. IDs
   * equal to the first entries returned by getAllId(true) and getAllId(false) are also left out.
   */
  private void initIdSel() {
    Vector dskVect = new Vector();
    Vector idVect = new Vector();
    Channel chl = (Channel)chlSel.getSelectedItem();
    int maxid;
    if(chl.getChannelType() == 0)
      maxid = 16;
    else
      maxid = 126;
    dskVect = chl.getScsiDiskList();
    boolean found = false;
    int[] pid = chl.getAllId(true);
    int[] sid = chl.getAllId(false);
    int sts;
    Disk dsk;
    for(int i = 0; i < maxid; i++) {
      if(chl != null) {
        Enumeration e = dskVect.elements();
        while(e.hasMoreElements()) {
          dsk = (Disk)e.nextElement();
          if(dsk.getScsiId() == i) {
            sts = dsk.getStatus();
            // missing, absent and bad drives leave the ID free
            if(sts != 254 &&
               sts != 63  &&
               sts != 252 &&
               sts != 253 &&
               sts != 255) {
              found = true;
              break;
            }
          }
        }
        // found holds the disk-scan result for ID i and is reset to false on both paths before the
        // next ID. Example: type 0, disks at ID 0 (status 1) and ID 2 (status 254), first
        // getAllId(true) entry 7, and getAllId(false) null. The list then holds IDs 1 to 15 except
        // 7.
        if(found == false) {
          if(!(((pid != null) && (pid[0] == i)) ||
               ((sid != null) && (sid[0] == i)))) {
            found = false;
            idVect.addElement(res.getString("ID") + i + "          ");
          }
        }
        else
          found = false;
      }
    }
    // The padded N/A entry keeps the combo from being empty. okBut_scan_actionPerformed compares
    // its trimmed text with N/A and refuses the scan.
    if(idVect.size() == 0)
      idVect.addElement("N/A              ");
    idSel.setModel(new JComboBox<String>(idVect).getModel());
  }

  /**
   * Builds the reserved-space choices from controller data and preselects the one that matches
   * this drive's current reservation. jbInit calls it only for a drive that belongs to no logical
   * drive, and it needs dsk to be set.
   */
  void initReserSpace() {
    int size = 0;
    boolean got = false;
    int[] values = GrmFrame.ctlr.getDiskAvailableValueList();
    int defaultIndex = GrmFrame.ctlr.getReservedSpaceDefaultIndex();
    int baseIndex = GrmFrame.ctlr.getReservedSpaceBaseIndex();
    Vector<String> v = new Vector<String>();

    // rs goes through the same MB/KB conversion as in initDriveInfo before it is compared with the
    // candidate sizes.
    int rs = dsk.getDrvResvSpace();
    if(rs >= 16)
      rs = rs / 16 + 1;
    else
      rs *= 64;

    int i;
    int currIndex = 0;
    String sizeS;
    // Position i stands for controller index i + baseIndex. The entry at the default index is
    // sized values[i] and gets a label; every other entry is sized values[i]*64. The first size
    // equal to rs sets currIndex.
    for(i = 0; i < values.length; i++) {
      if(i + baseIndex == defaultIndex) {
        size = values[i];
        sizeS = new String("Default " + size + "MB");
      }
      else {
        size = values[i] * 64;
        sizeS = new String("");
      }

      if(got == false && size == rs) {
        currIndex = i;
        got = true;
      }

      // Only the labelled default entry reaches the list, as the fixed text 256MB. The combo
      // therefore holds that entry, when there is one, followed by Remove.
      if(sizeS.compareTo("") != 0)
        v.addElement("256MB"); // only the default entry is listed
    }
    v.addElement("Remove");
    // Example: four values with the default at i = 1 and values[1] equal to rs gives currIndex 1,
    // then 0 after the decrement, which selects 256MB. If nothing matches, currIndex becomes 4,
    // then 3, and the min with v.size() - 1 selects the last entry, Remove.
    if(!got)
      currIndex = i;
    resSizeComboBox.setModel(new JComboBox<String>(v).getModel());
    if(currIndex > 0)
      currIndex--;
    resSizeComboBox.setSelectedIndex(Math.min(currIndex, v.size() - 1));
  }

  /**
   * Returns true when some disk on a channel that is not in host mode has status 19 or 17 and
   * records drv as its cloned source, matching on logical channel ID, SCSI ID and LUN. Type-64
   * channels are searched here, unlike in the channel lists built elsewhere.
   */
  boolean isSrcDrvBeingCopyingOrCloning(Disk drv) {
    Vector chlVect = new Vector();
    chlVect = GrmFrame.ctlr.getScsiChannelList();
    Enumeration e = chlVect.elements();
    while(e.hasMoreElements()) {
      Channel chl = (Channel)e.nextElement();
      if(((chl.getMode()) & 1) != 0)
        continue;
      Vector dskVect = chl.getScsiDiskList();
      Enumeration en = dskVect.elements();
      while(en.hasMoreElements()) {
        Disk d = (Disk)en.nextElement();
        if((d.getStatus() == 19 || d.getStatus() == 17) &&
           d.getClonedLogicalChannelId() == drv.getChannel().getLogicalChannelId() &&
           d.getClonedScsiId() == drv.getScsiId() && d.getClonedScsiLun() == drv.getScsiLun())
          return true;
      }
    }
    return false;
  }

  /**
   * Order matters here. First the Disk and Channel fields are set and the status is refreshed,
   * then every tab and tree is created and added, and only then are tabs removed by status, so the
   * later removals win over the earlier adds.
   */
  private void jbInit() throws Exception {
    int status, state;
    // node and parent are cast to DefaultMutableTreeNode, and their user objects decide whether
    // this is a drive panel or a panel with no drive.
    dskobj = ((DefaultMutableTreeNode)node).getUserObject();
    chlobj = ((DefaultMutableTreeNode)parent).getUserObject();
    if(chlobj instanceof Channel)
      chl = (Channel)chlobj;
    if(dskobj instanceof Disk) {
      dsk = (Disk)dskobj;
      // update the real info-data for the display
      rv.ctlr.agent.updateRspDisk(rv.ctlr.getMyRawData(), dsk.getCfgDiskIdx(),rv.ctlr);
      int diskidx = dsk.getScsiId();
      // status and state are read after updateRspDisk, so they reflect the refreshed data.
      status = dsk.getStatus();
      state = dsk.getState();
    }
    else {
      dsk = null;
      // A status of -1 matches none of the later status checks, and a state of 0 means no media
      // check is treated as running.
      status = -1;
      state = 0;
    }

    this.setLayout(borderLayout2);
    DrvInfoPanel.setLayout(borderLayout1);
    DrvOpPanel.setLayout(borderLayout4);
    copyPanel.setLayout(borderLayout5);
    // A langType of w selects a bold SansSerif title font, and every other language type uses
    // plain Dialog. The same choice is repeated for each title label below.
    if(GrmApplet.langType == 'w')
      copyLbl.setFont(new java.awt.Font("SansSerif", Font.BOLD, 14));
    else
      copyLbl.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    copyLbl.setForeground(Color.blue);
    copyLbl.setHorizontalAlignment(SwingConstants.CENTER);
    copyLbl.setText("Copy and Replace Member of Logical Drive");
    bevelPanel7.setLayout(flowLayout1);
    bevelPanel7.setBevelInner(0);
    okBut_copy.setToolTipText("Start to copy and then replace with this source drive");
    okBut_copy.setActionCommand("OK");
    okBut_copy.setMnemonic('O');
    okBut_copy.setText("OK");
    okBut_copy.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okBut_copy_actionPerformed(e);
      }
    });
    bevelPanel8.setLayout(flowLayout2);
    bevelPanel8.setBevelInner(0);
    flowLayout2.setHgap(10);
    copyGb.setLayout(borderLayout6);
    target.setPreferredSize(new Dimension(90, 17));
    target.setText("Source Drive : ");
    copyBp.setLayout(flowLayout3);
    target_copy.setPreferredSize(new Dimension(200, 17));
    target_copy.setEditable(false);
    copyBp.setBevelInner(0);
    cloneGb.setLayout(borderLayout9);
    if(GrmApplet.langType == 'w')
      cloneLbl.setFont(new java.awt.Font("SansSerif", Font.BOLD, 14));
    else
      cloneLbl.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    cloneLbl.setForeground(Color.blue);
    cloneLbl.setHorizontalAlignment(SwingConstants.CENTER);
    cloneLbl.setText("Clone Failing Drive of Logical Drive");
    targetLbl.setPreferredSize(new Dimension(90, 17));
    targetLbl.setText("Source Drive : ");
    flowLayout5.setHgap(10);
    clonePanel.setLayout(borderLayout8);
    replaceBut.setToolTipText("Start to clone and then replace with this source drive");
    replaceBut.setMnemonic('R');
    replaceBut.setText("Replace After Clone");
    replaceBut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        replaceBut_actionPerformed(e);
      }
    });
    cloneBut.setToolTipText("Start to perpetual clone the target drive");
    cloneBut.setMnemonic('C');
    cloneBut.setText("Perpetual Clone");
    cloneBut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        cloneBut_actionPerformed(e);
      }
    });
    bevelPanel10.setLayout(flowLayout4);
    bevelPanel10.setBevelInner(0);
    cloneBp1.setLayout(flowLayout5);
    cloneBp1.setBevelInner(0);
    cloneBp.setLayout(flowLayout6);
    cloneBp.setBevelInner(0);
    target_clone.setPreferredSize(new Dimension(200, 17));
    target_clone.setEditable(false);
    DrvSettingTabbedPane.setPreferredSize(new Dimension(505, 410));
    bevelPanel15.setLayout(boxLayout22);
    slotLabel.setPreferredSize(new Dimension(160, 17));
    slotLabel.setText("Slot Number");
    jPanel16.setLayout(flowLayout7);
    flowLayout7.setAlignment(FlowLayout.LEFT);
    bevelPanel15.setBevelInner(0);
    bevelPanel14.setLayout(boxLayout23);
    jPanel18.setLayout(flowLayout9);
    jPanel17.setLayout(flowLayout10);
    chlLabel.setPreferredSize(new Dimension(200, 25));
    chlLabel.setText("Channel Number");
    chlLbl.setPreferredSize(new Dimension(280, 17));
    chlLbl.setText("0");
    flowLayout9.setAlignment(FlowLayout.LEFT);
    flowLayout10.setAlignment(FlowLayout.LEFT);
    bevelPanel14.setBevelInner(0);
    bevelPanel13.setLayout(boxLayout24);
    idLabel.setPreferredSize(new Dimension(200, 17));
    idLabel.setText("ID Number");
    idLbl.setPreferredSize(new Dimension(280, 17));
    idLbl.setText("0");
    jPanel20.setLayout(flowLayout11);
    flowLayout11.setAlignment(FlowLayout.LEFT);
    jPanel19.setLayout(flowLayout12);
    flowLayout12.setAlignment(FlowLayout.LEFT);
    bevelPanel13.setBevelInner(0);
    bevelPanel6.setLayout(boxLayout25);
    jPanel22.setLayout(flowLayout13);
    jPanel21.setLayout(flowLayout14);
    capLabel.setPreferredSize(new Dimension(200, 17));
    capLabel.setText("Capacity");
    capLbl.setPreferredSize(new Dimension(280, 17));
    capLbl.setText("0");
    flowLayout13.setAlignment(FlowLayout.LEFT);
    flowLayout14.setAlignment(FlowLayout.LEFT);
    bevelPanel6.setBevelInner(0);
    bevelPanel16.setLayout(boxLayout26);
    jPanel24.setLayout(flowLayout15);
    jPanel23.setLayout(flowLayout16);
    statusLabel.setPreferredSize(new Dimension(200, 17));
    statusLabel.setText("Status");
    statusLbl.setPreferredSize(new Dimension(280, 17));
    statusLbl.setText("On-Line");
    flowLayout15.setAlignment(FlowLayout.LEFT);
    flowLayout16.setAlignment(FlowLayout.LEFT);
    bevelPanel16.setBevelInner(0);
    bevelPanel17.setLayout(boxLayout27);
    xferLabel.setPreferredSize(new Dimension(200, 17));
    xferLabel.setText("Transfer Rate");
    xferLbl.setPreferredSize(new Dimension(280, 17));
    xferLbl.setText("20 MB");
    jPanel26.setLayout(flowLayout17);
    flowLayout17.setAlignment(FlowLayout.LEFT);
    jPanel25.setLayout(flowLayout18);
    flowLayout18.setAlignment(FlowLayout.LEFT);
    bevelPanel17.setBevelInner(0);
    bevelPanel18.setLayout(boxLayout28);
    ldLabel.setPreferredSize(new Dimension(200, 17));
    ldLabel.setText("Logical Drive ID");
    ldLbl.setPreferredSize(new Dimension(280, 17));
    ldLbl.setText("0");
    jPanel28.setLayout(flowLayout19);
    flowLayout19.setAlignment(FlowLayout.LEFT);
    jPanel27.setLayout(flowLayout20);
    flowLayout20.setAlignment(FlowLayout.LEFT);
    bevelPanel18.setBevelInner(0);
    venderLabel.setPreferredSize(new Dimension(200, 17));
    venderLabel.setText("Vendor/Product ID");
    venderLbl.setPreferredSize(new Dimension(280, 17));
    venderLbl.setText("Seagate 31055");
    venderLbl.setText("Seagate 31055");
    bevelPanel19.setLayout(boxLayout29);
    jPanel30.setLayout(flowLayout21);
    jPanel29.setLayout(flowLayout22);
    flowLayout22.setAlignment(FlowLayout.LEFT);
    flowLayout21.setAlignment(FlowLayout.LEFT);
    bevelPanel19.setBevelInner(0);
    DrvScanPanel.setLayout(borderLayout7);
    bevelPanel21.setLayout(flowLayout23);
    if(GrmApplet.langType == 'w')
      jLabel5.setFont(new java.awt.Font("SansSerif", Font.BOLD, 14));
    else
      jLabel5.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    jLabel5.setForeground(Color.blue);
    jLabel5.setText("Scan New Drive");
    bevelPanel21.setBevelInner(0);
    okBut_scan.setToolTipText("Start to scan SCSI drive.");
    okBut_scan.setMnemonic('O');
    okBut_scan.setText("OK");
    okBut_scan.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okBut_scan_actionPerformed(e);
      }
    });
    bevelPanel20.setLayout(flowLayout24);
    flowLayout24.setHgap(10);
    bevelPanel20.setBevelInner(0);
    groupBox4.setLayout(boxLayout210);
    boxLayout210.setAxis(1);
    bevelPanel24.setLayout(flowLayout34);
    jPanel33.setLayout(flowLayout25);
    jPanel34.setLayout(flowLayout26);
    jLabel7.setPreferredSize(new Dimension(150, 17));
    jLabel7.setText("Channel Number :");
    flowLayout26.setAlignment(FlowLayout.LEFT);
    flowLayout26.setVgap(0);
    bevelPanel23.setLayout(flowLayout33);
    jLabel8.setPreferredSize(new Dimension(150, 17));
    jLabel8.setText("ID Number :");
    jPanel36.setLayout(flowLayout32);
    bevelPanel22.setLayout(borderLayout10);
    jScrollPane3.setPreferredSize(new Dimension(82, 100));
    bevelPanel22.setBevelInner(0);
    bevelPanel24.setBevelInner(0);
    bevelPanel23.setBevelInner(0);
    if(GrmApplet.langType == 'w')
      groupBox4.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    groupBox4.setForeground(new Color(0, 0, 128));
    // Registered before initChlSel runs, so the channel selection made there already rebuilds
    // idSel. The explicit initIdSel call later runs as well.
    chlSel.addItemListener(new java.awt.event.ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        chlSel_itemStateChanged(e);
      }
    });
    setBackground(new Color(220, 255, 255));
    setBevelInner(0);
    // Only removal is forwarded, to this_ancestorRemoved, whose body is empty.
    this.addAncestorListener(new javax.swing.event.AncestorListener() {
      public void ancestorAdded(AncestorEvent e) {
      }

      public void ancestorMoved(AncestorEvent e) {
      }

      public void ancestorRemoved(AncestorEvent e) {
        this_ancestorRemoved(e);
      }
    });
    drvAddSparePanel.setLayout(borderLayout11);
    if(GrmApplet.langType == 'w')
      groupBox5.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    groupBox5.setForeground(new Color(0, 0, 128));
    groupBox5.setLayout(borderLayout13);
    globalBut.setMnemonic('G');
    globalBut.setText("Global");
    globalBut.setToolTipText("Create global spare drive.");
    globalBut.setActionCommand("Global");
    globalBut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        globalBut_actionPerformed(e);
      }
    });
    bevelPanel1.setLayout(flowLayout28);
    bevelPanel2.setLayout(borderLayout12);
    bevelPanel2.setBevelInner(0);
    bevelPanel1.setBevelInner(0);
    localBut.setToolTipText("Create local spare drive for  the target LD.");
    localBut.setMnemonic('L');
    localBut.setText("Local");
    localBut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        localBut_actionPerformed(e);
      }
    });
    flowLayout28.setHgap(10);
    bevelPanel25.setLayout(flowLayout35);
    jLabel9.setPreferredSize(new Dimension(120, 17));
    jLabel9.setText("Target LD :");
    if(GrmApplet.langType == 'w')
      jLabel10.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
    jLabel10.setForeground(Color.blue);
    jLabel10.setText("*Global spare drive is for any rebuildable LD.");
    bevelPanel5.setLayout(flowLayout30);
    flowLayout30.setAlignment(FlowLayout.LEFT);
    bevelPanel5.setBevelInner(0);
    targetLd.setPreferredSize(new Dimension(120, 21));
    targetLd.setEditable(false);
    targetLd.setText("");
    bevelPanel25.setBevelInner(0);
    delBut.setToolTipText("Delete spare setting of this drive.");
    delBut.setMnemonic('D');
    delBut.setText("Delete Spare");
    delBut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        delBut_actionPerformed(e);
      }
    });
    if(GrmApplet.langType == 'w')
      jLabel11.setFont(new java.awt.Font("SansSerif", Font.BOLD, 14));
    else
      jLabel11.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    jLabel11.setForeground(Color.blue);
    jLabel11.setText("Drive Information");
    verticalFlowLayout2.setAlignment(1);
    perCopy.setHorizontalAlignment(SwingConstants.CENTER);
    perCopy.setText("0 % Completed");

    perDrvCheck.setHorizontalAlignment(SwingConstants.CENTER);
    perDrvCheck.setText("0 % Completed");
    if(GrmApplet.langType == 'w')
      copyGb.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    copyGb.setForeground(new Color(0, 0, 128));
    if(GrmApplet.langType == 'w')
      cloneGb.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    cloneGb.setForeground(new Color(0, 0, 128));
    if(GrmApplet.langType == 'w')
      resGb.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    resGb.setForeground(new Color(0, 0, 128));
    resGb.setLayout(borderLayout99);
    abort.setMnemonic('A');
    abort.setText("Abort");
    abort.setToolTipText("Abort cloning");
    abort.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        abort_actionPerformed(e);
      }
    });
    verticalFlowLayout3.setAlignment(1);
    clonePgs.setHorizontalAlignment(SwingConstants.CENTER);
    clonePgs.setText("0 % Completed");
    delBut_clone.setToolTipText("Delete clone drive");
    delBut_clone.setMnemonic('D');
    delBut_clone.setText("Delete");
    delBut_clone.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        delBut_clone_actionPerformed(e);
      }
    });
    flowLayout3.setAlignment(FlowLayout.LEFT);
    flowLayout6.setAlignment(FlowLayout.LEFT);
    jPanel4.setBackground(new Color(220, 255, 255));
    jPanel1.setBackground(new Color(220, 255, 255));
    DrvInfoPanel.setBevelInner(0);
    if(GrmApplet.langType == 'w')
      DrvInfoPanel.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    DrvInfoPanel.setForeground(SystemColor.textHighlight);
    DrvOpPanel.setBevelInner(0);
    if(GrmApplet.langType == 'w')
      DrvOpPanel.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    DrvOpPanel.setForeground(SystemColor.textHighlight);

    jPanel35.setLayout(flowLayout27);
    jPanel35.setPreferredSize(new Dimension(150, 34));
    flowLayout32.setAlignment(FlowLayout.LEFT);
    flowLayout32.setVgap(0);
    flowLayout33.setAlignment(FlowLayout.LEFT);
    flowLayout34.setAlignment(FlowLayout.LEFT);
    jPanel34.setPreferredSize(new Dimension(160, 27));
    jPanel36.setPreferredSize(new Dimension(160, 27));
    jPanel33.setPreferredSize(new Dimension(150, 34));
    jPanel41.setBackground(new Color(220, 255, 255));
    jPanel41.setPreferredSize(new Dimension(60, 60));
    jPanel40.setBackground(new Color(220, 255, 255));
    jPanel40.setPreferredSize(new Dimension(60, 60));
    DrvScanPanel.setBevelInner(0);
    drvAddSparePanel.setBevelInner(0);
    copyPanel.setBevelInner(0);
    clonePanel.setBevelInner(0);
    jPanel29.setPreferredSize(new Dimension(300, 27));
    jPanel30.setPreferredSize(new Dimension(160, 27));
    jPanel28.setPreferredSize(new Dimension(160, 27));
    jPanel27.setPreferredSize(new Dimension(300, 27));
    jPanel26.setPreferredSize(new Dimension(160, 27));
    jPanel25.setPreferredSize(new Dimension(300, 27));
    jPanel23.setPreferredSize(new Dimension(300, 27));
    jPanel24.setPreferredSize(new Dimension(160, 27));
    jPanel22.setPreferredSize(new Dimension(160, 27));
    jPanel21.setPreferredSize(new Dimension(300, 27));
    jPanel19.setPreferredSize(new Dimension(300, 27));
    jPanel20.setPreferredSize(new Dimension(160, 27));
    jPanel17.setPreferredSize(new Dimension(300, 27));
    jPanel18.setPreferredSize(new Dimension(160, 27));
    jPanel16.setPreferredSize(new Dimension(160, 27));
    flowLayout35.setAlignment(FlowLayout.LEFT);
    flowLayout35.setHgap(10);
    flowLayout25.setVgap(0);
    flowLayout27.setVgap(0);

    // info items
    jPanel42.setLayout(boxLayout21);
    flowLayout211.setAlignment(FlowLayout.LEFT);
    
    flowLayout212.setAlignment(FlowLayout.LEFT);

    //nodename
    nodeName.setText("Node Name(WWN)");
    nodeName.setPreferredSize(new Dimension(200, 17));
    jPanel211.setPreferredSize(new Dimension(300, 27));
    jPanel211.setLayout(flowLayout212);
    jPanel311.setLayout(flowLayout211);
    jPanel311.setPreferredSize(new Dimension(160, 27));
    nodeNameVal.setPreferredSize(new Dimension(280, 17));
    nodeNameVal.setText("Seagate 31055");
    nodeNameVal.setText("0000000000000000        ");

    bevelPanel111.setLayout(boxLayout213);
    bevelPanel111.setBevelInner(0);

    flowLayout29.setAlignment(FlowLayout.LEFT);
    flowLayout210.setAlignment(FlowLayout.LEFT);

    serial.setText("Revision / Serial Number");
    serial.setPreferredSize(new Dimension(200, 17));

    jPanel210.setPreferredSize(new Dimension(300, 27));
    jPanel210.setLayout(flowLayout210);

    jPanel310.setLayout(flowLayout29);
    jPanel310.setPreferredSize(new Dimension(160, 27));

    serialVal.setPreferredSize(new Dimension(280, 17));
    serialVal.setText("Seagate 31055");
    serialVal.setText("12345");

    bevelPanel110.setLayout(boxLayout212);
    bevelPanel110.setBevelInner(0);
    boxLayout21.setAxis(1);
    jPanel42.setMinimumSize(new Dimension(0, 0));
    jPanel42.setPreferredSize(new Dimension(0, 0));

    jPanel12.setPreferredSize(new Dimension(20, 20));
    jPanel13.setPreferredSize(new Dimension(20, 20));

    jPanel43.setBevelInner(0);
    jPanel43.setLayout(flowLayout36);

    jPanel312.setPreferredSize(new Dimension(160, 27));
    jPanel312.setLayout(flowLayout213);

    flowLayout213.setAlignment(FlowLayout.LEFT);
    flowLayout214.setAlignment(FlowLayout.LEFT);

    bevelPanel112.setLayout(boxLayout214);
    bevelPanel112.setBevelInner(0);
    resvSpaceVal.setPreferredSize(new Dimension(280, 17));
    resvSpaceVal.setText("Seagate 31055");
    resvSpaceVal.setText("256");
    jPanel212.setPreferredSize(new Dimension(300, 27));
    jPanel212.setLayout(flowLayout214);
    resvSpace.setText("Disk Reserved Space");
    resvSpace.setPreferredSize(new Dimension(200, 17));
    soltBut.setPreferredSize(new Dimension(60, 20));
    soltBut.setMnemonic('S');
    soltBut.setText("Set");
    slotTxt.setPreferredSize(new Dimension(80, 20));
    slotTxt.setEditable(false);
    jPanel11.setLayout(flowLayout37);
    jPanel44.setLayout(flowLayout38);
    flowLayout38.setAlignment(FlowLayout.LEFT);
    flowLayout37.setAlignment(FlowLayout.LEFT);
    jLabel1.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
    jLabel1.setForeground(Color.blue);
    jLabel1.setText("Create Spare Drive");
    jPanel39.setLayout(flowLayout8);
    jPanel11.setPreferredSize(new Dimension(200, 27));
    jPanel44.setPreferredSize(new Dimension(100, 31));

    // Media Check
    drvCheckPanel.setBevelInner(0);
    drvCheckPanel.setLayout(borderLayout3);
    drvScanGroupBox.setLayout(verticalFlowLayout1);
    drvScanLabel.setFont(new java.awt.Font("Dialog", Font.BOLD, 14));
    drvScanLabel.setForeground(Color.blue);
    drvScanLabel.setText("Drive Media Check");
    jPanel45.setLayout(flowLayout39);
    jPanel15.setLayout(flowLayout40);
    okBut_drvScan.setMnemonic('O');
    okBut_drvScan.setText("OK");
    okBut_drvScan.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okBut_drvScan_actionPerformed(e);
      }
    });
    bevelPanel3.setLayout(flowLayout41);
    jLabel2.setPreferredSize(new Dimension(120, 17));
    jLabel2.setText("Operation Mode :");
    bevelPanel3.setBevelInner(0);
    flowLayout41.setAlignment(FlowLayout.LEFT);
    drvScanCmb.setPreferredSize(new Dimension(160, 24));
    jLabel3.setText("Operation Priority :");
    jLabel3.setPreferredSize(new Dimension(120, 17));
    dsPriorityCmb.setPreferredSize(new Dimension(160, 24));
    flowLayout42.setAlignment(FlowLayout.LEFT);
    bevelPanel4.setBevelInner(0);
    bevelPanel4.setLayout(flowLayout42);

    // reserved space
    DrvOpTabbedPane.setPreferredSize(new Dimension(480, 487));
    flowLayout44.setHgap(10);
    resSpPane.setLayout(borderLayout14);
    resSpPane.setBevelInner(0);
    creReserLab.setForeground(Color.blue);
    creReserLab.setHorizontalAlignment(SwingConstants.CENTER);
    creReserLab.setText("Reserved Space");
    if(GrmApplet.langType == 'w')
      creReserLab.setFont(new java.awt.Font("SansSerif", Font.BOLD, 14));
    else
      creReserLab.setFont(new java.awt.Font("Dialog", Font.PLAIN, 14));
    okBut_resSpace.setToolTipText("Start to create/remove reserved space");
    okBut_resSpace.setActionCommand("OK");
    okBut_resSpace.setMnemonic('O');
    okBut_resSpace.setText("OK");
    okBut_resSpace.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okBut_resSpace_actionPerformed(e);
      }
    });
    bevelPanel9.setLayout(flowLayout43);
    bevelPanel9.setBevelInner(0);
    bevelPanel11.setLayout(flowLayout44);
    bevelPanel11.setBevelInner(0);
    flowLayout45.setHgap(10);
    bevelPanel12.setBevelInner(0);
    bevelPanel12.setLayout(flowLayout45);
    resSpaceLab.setText("Reserved Space Size Selection");

    this.add(jPanel1, BorderLayout.SOUTH);
    this.add(jPanel4, BorderLayout.NORTH);
    this.add(DrvSettingTabbedPane, BorderLayout.CENTER);
    DrvSettingTabbedPane.add(DrvInfoPanel, "Drive Info");
    DrvInfoPanel.add(jPanel14, BorderLayout.NORTH);
    jPanel14.add(jLabel11, null);
    DrvInfoPanel.add(jPanel12, BorderLayout.WEST);
    DrvInfoPanel.add(jScrollPane1, BorderLayout.CENTER);
    // Drive-info rows go into jPanel42 inside a scroll pane. Each row is a BevelPanel holding a
    // caption panel and a value panel, and the vertical BoxLayout2 stacks the rows.
    jScrollPane1.getViewport().add(jPanel42, null);

    jPanel42.add(bevelPanel15,null);
    bevelPanel15.add(jPanel16,null);
    jPanel16.add(slotLabel, null);
    bevelPanel15.add(jPanel11,null);
    jPanel11.add(slotTxt,null);
    bevelPanel15.add(jPanel44,null);

    jPanel42.add(bevelPanel14, null);
    bevelPanel14.add(jPanel18, null);
    jPanel18.add(chlLabel, null);
    bevelPanel14.add(jPanel17, null);
    jPanel17.add(chlLbl, null);
    jPanel42.add(bevelPanel13, null);
    bevelPanel13.add(jPanel20, null);
    jPanel20.add(idLabel, null);
    bevelPanel13.add(jPanel19, null);
    jPanel19.add(idLbl, null);
    jPanel42.add(bevelPanel6, null);
    bevelPanel6.add(jPanel22, null);
    jPanel22.add(capLabel, null);
    bevelPanel6.add(jPanel21, null);
    jPanel21.add(capLbl, null);
    jPanel42.add(bevelPanel17, null);
    bevelPanel17.add(jPanel26, null);
    jPanel26.add(xferLabel, null);
    bevelPanel17.add(jPanel25, null);
    jPanel25.add(xferLbl, null);
    jPanel42.add(bevelPanel18, null);
    bevelPanel18.add(jPanel28, null);
    jPanel28.add(ldLabel, null);
    bevelPanel18.add(jPanel27, null);
    jPanel27.add(ldLbl, null);
    jPanel42.add(bevelPanel16, null);
    bevelPanel16.add(jPanel24, null);
    jPanel24.add(statusLabel, null);
    bevelPanel16.add(jPanel23, null);
    jPanel23.add(statusLbl, null);
    jPanel42.add(bevelPanel19, null);
    bevelPanel19.add(jPanel30, null);
    jPanel30.add(venderLabel, null);
    bevelPanel19.add(jPanel29, null);
    jPanel29.add(venderLbl, null);
    jPanel42.add(bevelPanel110, null);
    bevelPanel110.add(jPanel310, null);
    jPanel310.add(serial, null);
    bevelPanel110.add(jPanel210, null);
    jPanel210.add(serialVal, null);

    if(dsk != null && dsk.getChannel().getChannelType() == 2) {
    }
    //Add nodename.
    bevelPanel111.add(jPanel311, null);
    jPanel311.add(nodeName, null);
    bevelPanel111.add(jPanel211, null);
    jPanel211.add(nodeNameVal, null);

    jPanel42.add(bevelPanel112, null);
    bevelPanel112.add(jPanel312, null);
    jPanel312.add(resvSpace, null);
    bevelPanel112.add(jPanel212, null);
    jPanel212.add(resvSpaceVal, null);
    DrvInfoPanel.add(jPanel13, BorderLayout.EAST);
    DrvInfoPanel.add(jPanel43, BorderLayout.SOUTH);
    jPanel43.add(delBut, null);
    jPanel43.add(delBut_clone, null);
    DrvSettingTabbedPane.add(DrvOpPanel, "Operation");
    DrvOpPanel.add(DrvOpTabbedPane, BorderLayout.CENTER);
    DrvOpTabbedPane.add(copyPanel, "Copy & Replace");
    copyPanel.add(copyGb, BorderLayout.CENTER);
    copyGb.add(copyBp, BorderLayout.NORTH);
    copyBp.add(target, null);
    copyBp.add(target_copy, null);
    copyGb.add(copySp, BorderLayout.CENTER);
    // copyTree is null until initCopyTree creates it, so this call must come before setBackground
    // and the viewport add.
    initCopyTree();
    copyTree.setBackground(new Color(255, 255, 255));
    copySp.getViewport().add(copyTree, null);
    copyPanel.add(bevelPanel7, BorderLayout.NORTH);
    bevelPanel7.add(copyLbl, null);
    copyPanel.add(bevelPanel8, BorderLayout.SOUTH);
    bevelPanel8.add(okBut_copy, null);
    copyPanel.add(jPanel7, BorderLayout.EAST);
    copyPanel.add(jPanel8, BorderLayout.WEST);
    DrvOpTabbedPane.add(clonePanel, "Clone Failing Drive");
    clonePanel.add(cloneGb, BorderLayout.CENTER);
    cloneGb.add(cloneBp, BorderLayout.NORTH);
    cloneBp.add(targetLbl, null);
    cloneBp.add(target_clone, null);
    cloneGb.add(cloneSp, BorderLayout.CENTER);
    clonePanel.add(bevelPanel10, BorderLayout.NORTH);
    bevelPanel10.add(cloneLbl, null);
    clonePanel.add(cloneBp1, BorderLayout.SOUTH);
    cloneBp1.add(cloneBut, null);
    cloneBp1.add(replaceBut, null);
    clonePanel.add(jPanel10, BorderLayout.EAST);
    clonePanel.add(jPanel9, BorderLayout.WEST);
    DrvOpTabbedPane.add(resSpPane, "Reserved Space");
    resSpPane.add(resGb, BorderLayout.CENTER);
    resSpPane.add(bevelPanel9, BorderLayout.NORTH);
    bevelPanel9.add(creReserLab, null);
    resGb.add(bevelPanel11, BorderLayout.SOUTH);
    bevelPanel11.add(okBut_resSpace, null);
    resSpPane.add(jPanel49, BorderLayout.EAST);
    resSpPane.add(jPanel48, BorderLayout.WEST);
    resGb.add(bevelPanel12, BorderLayout.CENTER);
    bevelPanel12.add(resSpaceLab, null);
    bevelPanel12.add(resSizeComboBox, null);

    // cloneTree is created here, so this call must come before its background is set and it is
    // placed in cloneSp.
    initCloneTree();
    cloneTree.setBackground(new Color(255, 255, 255));
    cloneSp.getViewport().add(cloneTree, null);

    DrvOpPanel.add(jPanel2, BorderLayout.SOUTH);
    DrvOpPanel.add(jPanel3, BorderLayout.WEST);
    DrvOpPanel.add(jPanel5, BorderLayout.EAST);
    DrvOpPanel.add(jPanel6, BorderLayout.NORTH);
    DrvSettingTabbedPane.add(DrvScanPanel, "Scan New Drive");
    DrvScanPanel.add(groupBox4, BorderLayout.CENTER);
    groupBox4.add(bevelPanel24, null);
    bevelPanel24.add(jPanel34, null);
    jPanel34.add(jLabel7, null);
    bevelPanel24.add(jPanel33, null);
    // initChlSel must run before initIdSel, because the ID list is built for the channel currently
    // selected in chlSel.
    initChlSel();
    jPanel33.add(chlSel, null);
    groupBox4.add(bevelPanel23, null);
    bevelPanel23.add(jPanel36, null);
    jPanel36.add(jLabel8, null);
    bevelPanel23.add(jPanel35, null);
    initIdSel();
    jPanel35.add(idSel, null);
    groupBox4.add(bevelPanel22, null);
    bevelPanel22.add(jScrollPane3, BorderLayout.CENTER);
    initAllDrvTree();
    allDrvTree.setBackground(new Color(255, 255, 255));
    jScrollPane3.getViewport().add(allDrvTree, null);
    DrvScanPanel.add(bevelPanel20, BorderLayout.SOUTH);
    bevelPanel20.add(okBut_scan, null);
    DrvScanPanel.add(bevelPanel21, BorderLayout.NORTH);
    bevelPanel21.add(jLabel5, null);
    DrvScanPanel.add(jPanel31, BorderLayout.EAST);
    DrvScanPanel.add(jPanel32, BorderLayout.WEST);
    DrvSettingTabbedPane.add(drvAddSparePanel, "Add Spare");
    drvAddSparePanel.add(bevelPanel1, BorderLayout.SOUTH);
    bevelPanel1.add(localBut, null);
    bevelPanel1.add(globalBut, null);
    drvAddSparePanel.add(bevelPanel2, BorderLayout.CENTER);
    bevelPanel2.add(groupBox5, BorderLayout.CENTER);
    groupBox5.add(bevelPanel5, BorderLayout.SOUTH);
    bevelPanel5.add(jLabel10, null);
    groupBox5.add(jScrollPane4, BorderLayout.CENTER);
    // avaLdTree is created by this call and is placed in jScrollPane4 only afterwards.
    initAvaLdTree();
    avaLdTree.setBackground(new Color(255, 255, 255));
    jScrollPane4.getViewport().add(avaLdTree, null);
    groupBox5.add(bevelPanel25, BorderLayout.NORTH);
    bevelPanel25.add(jLabel9, null);
    bevelPanel25.add(targetLd, null);
    drvAddSparePanel.add(jPanel37, BorderLayout.WEST);
    drvAddSparePanel.add(jPanel38, BorderLayout.EAST);
    drvAddSparePanel.add(jPanel39, BorderLayout.NORTH);
    jPanel39.add(jLabel1, null);
    DrvSettingTabbedPane.add(drvCheckPanel, "Media Check");
    drvCheckPanel.add(drvScanGroupBox, BorderLayout.CENTER);
    drvScanGroupBox.add(bevelPanel3, null);
    bevelPanel3.add(jLabel2, null);
    bevelPanel3.add(drvScanCmb, null);
    drvScanGroupBox.add(bevelPanel4, null);
    bevelPanel4.add(jLabel3, null);
    bevelPanel4.add(dsPriorityCmb, null);
    // The mode and priority models are filled after the combos are placed; until then the combos
    // are empty.
    initDrvScanCmb(); // init the drvScanCmb
    initDrvScanPriorityCmb(); // init the DsPriorityCmb
    drvCheckPanel.add(jPanel15, BorderLayout.SOUTH);
    jPanel15.add(okBut_drvScan, null);
    drvCheckPanel.add(jPanel45, BorderLayout.NORTH);
    jPanel45.add(drvScanLabel, null);
    drvCheckPanel.add(jPanel46, BorderLayout.EAST);
    drvCheckPanel.add(jPanel47, BorderLayout.WEST);
    this.add(jPanel40, BorderLayout.EAST);
    this.add(jPanel41, BorderLayout.WEST);

    initDriveInfo();
    // A non-spare drive whose state has bit 0 set gets the media-check progress view. Otherwise
    // the tab is removed, then added back in its selection view only when the drive's logical
    // drive ID matches an existing logical drive and the drive is not a spare.
    if(status != 3 && status != 9 && (state&1) == 1) {
      // media check already running
      initDrvCheckingPane();
    }
    else {
      Vector ldVect = GrmFrame.ctlr.getLogicalDriveList();
      DrvSettingTabbedPane.remove(drvCheckPanel);
      Enumeration e = ldVect.elements();
      while(e.hasMoreElements()) {
        LogicalDrive ld = (LogicalDrive)e.nextElement();
        if(dsk != null && ld.getLogicalId() == dsk.getLogicalDriveId() &&
           status != 3 && status != 9) {
          initDrvCheckPane();
          DrvSettingTabbedPane.add(drvCheckPanel, "Media Check");
          break;
        }
      }
    }

    // A second pass removes the media-check tab whenever the drive's logical drive has the state
    // bit with value 2 set, even if the tab was added above.
    Vector ldVect = GrmFrame.ctlr.getLogicalDriveList();
    Enumeration e = ldVect.elements();
    while(e.hasMoreElements()) {
      LogicalDrive ld = (LogicalDrive)e.nextElement();
      if(dsk != null && ld.getLogicalId() == dsk.getLogicalDriveId()) {
        if((ld.getState()&2)!=0) {
          DrvSettingTabbedPane.remove(drvCheckPanel);
          break;
        }
      }
    }

    // Pruning by status runs after the media-check handling. It can remove drvCheckPanel again but
    // never adds a tab.
    initDrvSettingPane();

    // Status 19 opens the copy tab in its progress view and status 17 opens the clone tab in its
    // progress view. Other statuses get the selection views, which also give okBut_copy its OK
    // command.
    if(status == 19)
      initCopyingPane();
    else
      initCopyPane();
    if(status == 17)
      initCloningPane();
    else
      initClonePane();

    // Reserved space is set up only for drives that belong to no logical drive, and the Statistics
    // tab is added only for drives that belong to one.
    if (dsk != null && dsk.getLogicalDriveId() == 0) {
      initReserSpace();
    }

    if(dsk != null && dsk.getLogicalDriveId() != 0) {
      DrvSettingTabbedPane.add(bpanStat, "Statistics");
    }
    // The change listener is attached after every tab exists, so adding tabs during construction
    // does not start a statistics poller.
    DrvSettingTabbedPane.addChangeListener(new javax.swing.event.ChangeListener(){
      public void stateChanged(ChangeEvent changeEvent){
        DrvSettingTabbedChangeEvent(DrvSettingTabbedPane.getSelectedIndex());
      }
    });

    bpanStat.setLayout(new BorderLayout());
    bpanStat.setBevelInner(0);

    bpanStat.add(gboxStat, BorderLayout.CENTER);
    bpanStat.add(jpanStat_E, BorderLayout.EAST);
    bpanStat.add(jpanStat_W, BorderLayout.WEST);
    bpanStat.add(jpanStat_S, BorderLayout.SOUTH);
    bpanStat.add(jpanStat_N, BorderLayout.NORTH);
    gboxStat.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    gboxStat.setForeground(new Color(0,0,128));
    gboxStat.setLabel(res.getString("Statistics of Physical Drive"));
    // 25 rows by 2 columns hold the 45 labels, filled row by row in the order QueryStatistics
    // receives them.
    gboxStat.setLayout(new GridLayout(25, 2));

    gboxStat.add(jlabStatDrvRS_read_req);
    gboxStat.add(jlabStatDrvRS_write_req);
    gboxStat.add(jlabStatDrvRS_read_sec);
    gboxStat.add(jlabStatDrvRS_write_sec);

    //Error Conditions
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

    //Latest Error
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

  }

  /**
   * Makes this drive a local spare of the logical drive chosen with Enter in the spare tree. Both
   * selNode and the targetLd text must be set. Because selNode is shared with the copy and clone
   * trees, its user object must also be a LogicalDrive before addSpareDiskTo is called. Success
   * rebuilds the drive panel.
   */
  void localBut_actionPerformed(ActionEvent e) {
    int option = new ConfirmDialog(rv.f, res.getString("Please Confirm"), true).getResponse();
    if(option != JOptionPane.YES_OPTION)
      return;

    // create local spare
    if(selNode == null || targetLd.getText().equals("")) {
      JOptionPane.showMessageDialog(this, res.getString("Pleae choose a target LD !"), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
      return;
    }

    Object obj = ((DefaultMutableTreeNode)selNode).getUserObject();
    if(obj instanceof LogicalDrive) {
      if(dsk != null) {
        int rc = dsk.addSpareDiskTo((LogicalDrive)obj);
        if(rc != 0) {
          JOptionPane.showMessageDialog(this, res.getString("Add local spare drive failed !") + "\n" + res.getString("rc_" + rc) , res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
          return;
        }
        rv.reInitDrvSettingPanel();
      }
    }
    else {
      JOptionPane.showMessageDialog(this, res.getString("Pleae choose a target LD !"), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
      return;
    }
  }

  /**
   * The action command set by initCopyPane or initCopyingPane selects start or abort. Starting
   * requires target_copy text beginning with HDD, which only copyTree_keyPressed writes after
   * accepting copyDsk. A failure shows the raw return code. Aborting uses abortCloning, the same
   * call the clone pane's Abort button makes.
   */
  void okBut_copy_actionPerformed(ActionEvent e) {
    int option;
    if(okBut_copy.getActionCommand().equals("OK") == true) {
      option = new ConfirmDialog(rv.f, res.getString("Please Confirm"), true, null, null).getResponse();
      if(option != JOptionPane.YES_OPTION)
        return;

      String s = target_copy.getText();
      if(s == null || s.regionMatches(0, "HDD", 0, 3) == false) {
        JOptionPane.showMessageDialog(this, res.getString("Please choose a member drive of LD to copy."), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
        return;
      }
      int rc = dsk.copyAndReplaceFrom(copyDsk, 0);
      if(rc != 0) {
        JOptionPane.showMessageDialog(this, res.getString("Copy and Replace failed ! (rc =") + rc + ")", res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
        return;
      }
    }
    else {
      option = new ConfirmDialog(rv.f, res.getString("Please Confirm"), true, null, null).getResponse();
      if(option != JOptionPane.YES_OPTION)
        return;

      int rc = dsk.abortCloning();
      if(rc != 0) {
        JOptionPane.showMessageDialog(this, res.getString("Abort copying failed !") + "\n" + res.getString("rc_" + rc) , res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
        return;
      }
    }
  }

  // DRIVE MEDIA CHECK
  void okBut_drvScan_actionPerformed(ActionEvent e) {
    int option;
    if(okBut_drvScan.getActionCommand().equals("OK") == true) { // start to check
      option = new ConfirmDialog(rv.f, res.getString("Please Confirm"), true, null, null).getResponse();
      if(option != JOptionPane.YES_OPTION)
        return;
        
      okBut_drvScan.setEnabled(false);
      int rc = dsk.drvMediaCheck(drvScanCmb.getSelectedIndex(), dsPriorityCmb.getSelectedIndex() * 3);
      okBut_drvScan.setEnabled(true);
      if(rc != 0) {
        JOptionPane.showMessageDialog(this, "Drive media check failed !\n" + returnCode.result[rc], res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
      }
      else {
        rv.updateData();
      }
    }
    else { // abort
      option = new ConfirmDialog(rv.f, res.getString("Please Confirm"), true, null, null).getResponse();
      if(option != JOptionPane.YES_OPTION)
        return;

      okBut_drvScan.setEnabled(false);
      int rc = dsk.abortDrvMediaChecking();
      okBut_drvScan.setEnabled(true);
      if(rc != 0) {
        JOptionPane.showMessageDialog(this, "Abort drive media checking failed !\n" + res.getString("rc_" + rc), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
      }
      else {
        rv.updateData();
      }
    }
  }

  // CREATE/CHANGE/REMOVE RESERVED SPACE
  void okBut_resSpace_actionPerformed(ActionEvent e) {
    int option = new ConfirmDialog(rv.f, res.getString("Please Confirm"), true).getResponse();
    if(option != JOptionPane.YES_OPTION)
      return;

    int baseIndex = GrmFrame.ctlr.getReservedSpaceBaseIndex();
    int selIndex = resSizeComboBox.getSelectedIndex() + baseIndex;
    int chl = dsk.getChannel().getLogicalChannelId();
    int id = dsk.getScsiId();
    int lun = dsk.getScsiLun();
    int cfgIndex = dsk.getCfgDiskIdx();

    int rc = 0;
    // With reserved space already present, Remove issues code 255, and any other choice issues 255
    // followed by a create with 1 + baseIndex. rc then holds only the create result. Without
    // reserved space, Remove returns at once and any other choice creates. On success the info tab
    // is refreshed from dsk.
    if(dsk.getDrvResvSpace() > 0) {
      if(resSizeComboBox.getSelectedItem().equals("Remove") == true) {
        GrmFrame.ctlr.setDiskReservedSpace(chl, id, lun, 255, cfgIndex); // remove it
      }
      else {
        GrmFrame.ctlr.setDiskReservedSpace(chl, id, lun, 255, cfgIndex); // remove it
        rc = GrmFrame.ctlr.setDiskReservedSpace(chl, id, lun, 1 + baseIndex, cfgIndex); // create
      }
    }
    else {
      if(resSizeComboBox.getSelectedItem().equals("Remove") == true)
        return;
      rc = GrmFrame.ctlr.setDiskReservedSpace(chl, id, lun, 1 + baseIndex, cfgIndex); // create
    }

    if(rc != 0) {
      JOptionPane.showMessageDialog(this, res.getString("Create failed !") + "\n" + res.getString("rc_" + rc) , res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
      return;
    } else {
      JOptionPane.showMessageDialog(this, "Setting Successfully!", "Information", JOptionPane.INFORMATION_MESSAGE);
      initDriveInfo();
    }
  }

  // SCAN NEW DRIVE
  void okBut_scan_actionPerformed(ActionEvent e) {
    // Scans the chosen ID on the chosen channel. The N/A entry is refused before getNumber, which
    // would throw on it. After a successful scan the RaidView tree and content are rebuilt for
    // that channel.
    int option = new ConfirmDialog(rv.f, res.getString("Please Confirm"), true).getResponse();
    if(option != JOptionPane.YES_OPTION)
      return;

    okBut_scan.setEnabled(false);
    Channel chl = (Channel)chlSel.getSelectedItem();
    String idstr = idSel.getSelectedItem().toString();
    if(idstr.trim().equals("N/A")) {
      okBut_scan.setEnabled(true);
      JOptionPane.showMessageDialog(this, res.getString("Scan new drive failed !"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
      return;
    }
    int id = getNumber(idstr);
    int rc = chl.scanDisk(id);
    okBut_scan.setEnabled(true);

    if(rc != 0) {
      JOptionPane.showMessageDialog(this, res.getString("Scan new drive failed !") + " \n "
                                    + res.getString("Return Code = ") + rc , res.getString("Error"), JOptionPane.ERROR_MESSAGE);
    }
    else {
      JOptionPane.showMessageDialog(this, res.getString("Scan new drive successful !") + " \n", res.getString("Information"), JOptionPane.INFORMATION_MESSAGE);
      reInitStructTreeContPane(chl);
    }
  }

  /**
   * Replaces the RaidView structure-tree model with the channel's drive hash and selects its root.
   * It then swaps the content pane for a new ChlSettingPanel of that channel, which takes this
   * panel out of view.
   */
  private void reInitStructTreeContPane(Channel chl) {
    rv.structTree.setModel(new JTree(rv.getDrvChlHash(chl)).getModel());
    rv.structTree.setSelectionRow(0);
    rv.contentScrollPane.getViewport().removeAll();
    rv.contentScrollPane.getViewport().add(rv.csp = new ChlSettingPanel(chl));
    rv.contentScrollPane.revalidate();
    rv.contentScrollPane.repaint();
  }

  /**
   * Same target check as in cloneBut_actionPerformed, then cloneAndReplaceFrom(cloneDsk). Unlike
   * the Perpetual Clone path, success does not switch the pane or refresh the tree here.
   */
  void replaceBut_actionPerformed(ActionEvent e) {
    int option = new ConfirmDialog(rv.f, res.getString("Please Confirm"), true).getResponse();
    if(option != JOptionPane.YES_OPTION)
      return;

    String s = target_clone.getText();
    if(s == null || s.regionMatches(0, "HDD", 0, 3) == false) {
      JOptionPane.showMessageDialog(this, res.getString("Please choose a member drive of LD to clone."), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
      return;
    }

    int rc = dsk.cloneAndReplaceFrom(cloneDsk);
    if(rc != 0) {
      JOptionPane.showMessageDialog(this, res.getString("Clone failed !") + "\n" + res.getString("rc_" + rc) , res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
      return;
    }
  }

  void this_ancestorRemoved(AncestorEvent e) {
  }
}
