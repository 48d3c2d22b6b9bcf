/*
 * Builds the RAID View frame: a navigation tree of the controller, a structure tree of the chosen
 * navigation node, and a content pane that starts with the controller page. initNavigateTree fills
 * the navigation tree from channels, enclosure units, logical drives and volumes, plus fixed text
 * nodes. getStructHash turns a navigation node into a nested Hashtable, which new JTree(Hashtable)
 * makes into the structure tree. refreshStructTree, reInitDrvSettingPanel and updateData reload
 * controller data and replay a click on the trees' mouse listeners. Static fields share the frame,
 * trees, selection, enclosure units and logical drive colours; GrmTreeCellRenderer reads the
 * colours to pick icons.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.quadefen.raidclass.Agent4;
import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.Disk;
import com.quadefen.raidclass.LogicalDrive;
import com.quadefen.raidclass.LogicalVolume;
import com.quadefen.raidclass.SAFTEDevice;
import com.quadefen.raidclass.SAFTELogicalUnit;
import com.quadefen.raidclass.extSpec.rspCompletedStatus;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * RAID View: the navigation tree of the controller, the structure tree of the
 * selected item and the panel of the item chosen in either tree.
 */
public class RaidView extends JInternalFrame {

    /**
     * Set by each constructor, so the newest RaidView's GrmFrame owns the confirmation dialogs
     * here and in LunMapPanel.
     */
    public static GrmFrame f;
    public static JTree naviTree;
    public static JTree structTree;
    /**
     * The navigation node whose structure is shown; refreshStructTree rebuilds the structure tree
     * from it.
     */
    public static Object naviSelNode;
    /**
     * Set to true when the frame is closed.
     */
    public static boolean ancestorRemoved;

    // logical drive id -> colour of its icons and enclosure slots
    public static Hashtable ldColorHash = new Hashtable();
    /**
     * Eight colours, chosen by a logical drive's configuration index modulo 8; the first, yellow,
     * has no letter in GrmTreeCellRenderer.colorLetter, so it falls back to the Y icons.
     */
    static String[] color = {"yellow", "cyan", "light green", "blue", "orange",
                             "purple", "green", "magenta"};

    // the current content panels and the threads that refresh them
    public static ProgressPanel pp;
    public static LdPanel ldp;
    public static DrvSettingPanel dsp;
    public static SaftePanel sp;
    public static IicBusPanel ib;
    public static UpdateManagementDevicesPanel ump;
    public static UpdateBoardInfoPane ubp;
    public static SesManDevPanel sesPanel;
    public static UpdateNetworkStatisticsPanel unp;

    // enclosure logical units
    public static SAFTELogicalUnit iic;
    /**
     * Set by getSafteHash to the last unit of type code 4, or null if there is none; iic holds the
     * last unit of type code 3 in the same way.
     */
    public static SAFTELogicalUnit ses;

    ResourceBundle res = GrmApplet.messages;
    Device ctlr = GrmFrame.ctlr;
    RaidView rv = this;
    /**
     * Set at start to the first navigation row; initSelAllDriveTree names the All Drives trees
     * after its text.
     */
    Object selNode;
    /**
     * The selected structure tree node, or null; refreshStructTree tries to select it again after
     * a rebuild and leaves this null if the item is gone.
     */
    Object structSelNode;
    Channel chl;
    LogicalDrive ld;
    rspCompletedStatus compSts = new rspCompletedStatus();
    ChlSettingPanel csp;
    CreateLdPanel cld;
    CreateLvPanel clv;
    FaultBusPanel fb;

    JSplitPane jSplitPane1 = new JSplitPane();
    JSplitPane jSplitPane2 = new JSplitPane();
    JScrollPane naviScrollPane = new JScrollPane();
    JScrollPane structScrollPane = new JScrollPane();
    JScrollPane contentScrollPane = new JScrollPane();
    /**
     * Content-pane tree used by initSelAllDriveTree; it starts empty.
     */
    JTree contTree = new JTree(new Vector());
    /**
     * Kept so that reInitDrvSettingPanel, updateData and the Enter key handlers can replay a click
     * through these listeners.
     */
    MouseAdapter naviMa;
    MouseAdapter structMa;
    /**
     * Guards introPane_ancestorAdded so the tab updater starts only on the first showing.
     */
    boolean introShown;

    BevelPanel emptyPane = new BevelPanel();
    JLabel emptyLab = new JLabel();

    // the controller page; the network statistics are shown on it too
    BevelPanel introPane = new BevelPanel();
    /**
     * The content panel starts as the controller page.
     */
    BevelPanel contPanel = introPane;
    BevelPanel bevelPanel1 = new BevelPanel();
    JLabel ctlrTitle = new JLabel();
    JTabbedPane ctlrTabbedPane = new JTabbedPane();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();

    // Information: board sensors
    SAFTEDevice[][] bdev = new SAFTEDevice[0][];
    /**
     * Board table model: five controller rows, then one blank row per board sensor in bdev.
     */
    DefaultTableModel btm;
    JTable boardTable;
    JScrollPane jScrollPane1 = new JScrollPane();

    // LAN statistics
    DefaultTableModel btm1;
    JTable lanStsTable;
    JScrollPane jScrollPane2 = new JScrollPane();

    // controller statistics
    BevelPanel statPanel = new BevelPanel();
    BevelPanel bevelPanel2 = new BevelPanel();
    JScrollPane jScrollPane3 = new JScrollPane();
    JPanel jPanel5 = new JPanel();
    JCheckBox jchkboxTF = new JCheckBox();
    GroupBox gboxStatCtlr = new GroupBox();
    GroupBox gboxStatHost = new GroupBox();
    GroupBox gboxStatCache = new GroupBox();
    /**
     * Replaced by a new QueryStatistics every time statistics are enabled; until then, this object
     * gives isAlive and setContinue something to act on.
     */
    QueryStatistics thrStatCtlr = new QueryStatistics();
    JLabel jlabStatCtlrEC_reset = new JLabel();
    JLabel jlabStatCtlrEC_version = new JLabel();
    JLabel jlabStatCtlrEC_mem_err = new JLabel();
    JLabel jlabStatCtlrLT_reset = new JLabel();
    JLabel jlabStatCtlrLT_download = new JLabel();
    JLabel jlabStatCtlrLT_mem_err = new JLabel();
    JLabel jlabStatHostRS_read_req = new JLabel();
    JLabel jlabStatHostRS_write_req = new JLabel();
    JLabel jlabStatHostRS_read_sec = new JLabel();
    JLabel jlabStatHostRS_write_sec = new JLabel();
    JLabel jlabStatHostEC_scsi_bus_reset = new JLabel();
    JLabel jlabStatHostEC_scsi_bus_device_reset = new JLabel();
    JLabel jlabStatHostEC_scsi_abort = new JLabel();
    JLabel jlabStatHostEC_reselect_timeout = new JLabel();
    JLabel jlabStatHostEC_unrecovered_reselect_timeout = new JLabel();
    JLabel jlabStatHostEC_ctlr_detect_parity_err = new JLabel();
    JLabel jlabStatHostEC_init_detect_err = new JLabel();
    JLabel jlabStatHostLE_scsi_bus_reset = new JLabel();
    JLabel jlabStatHostLE_scsi_bus_device_reset = new JLabel();
    JLabel jlabStatHostLE_scsi_abort = new JLabel();
    JLabel jlabStatHostLE_reselect_timeout = new JLabel();
    JLabel jlabStatHostLE_unrecovered_reselect_timeout = new JLabel();
    JLabel jlabStatHostLE_ctlr_detect_parity_err = new JLabel();
    JLabel jlabStatHostLE_init_detect_err = new JLabel();
    JLabel jlabStatCache_read_req = new JLabel();
    JLabel jlabStatCache_write_req = new JLabel();
    JLabel jlabStatCache_read_entire_hit = new JLabel();
    JLabel jlabStatCache_write_entire_hit = new JLabel();
    JLabel jlabStatCache_read_partial_hit = new JLabel();
    JLabel jlabStatCache_write_partial_hit = new JLabel();
    JLabel jlabStatCache_read_entire_miss = new JLabel();
    JLabel jlabStatCache_write_entire_miss = new JLabel();
    JLabel jlabStatCache_read_sec = new JLabel();
    JLabel jlabStatCache_write_sec = new JLabel();
    JLabel jlabStatCache_read_sec_hit = new JLabel();
    JLabel jlabStatCache_write_sec_hit = new JLabel();
    JLabel jlabStatCache_read_sec_miss = new JLabel();
    JLabel jlabStatCache_write_sec_miss = new JLabel();

    // settings: name, password, unique ID
    BevelPanel setPanel = new BevelPanel();
    GroupBox groupBox1 = new GroupBox();
    GroupBox groupBox2 = new GroupBox();
    GroupBox groupBox3 = new GroupBox();
    BevelPanel bevelPanel3 = new BevelPanel();
    BevelPanel bevelPanel4 = new BevelPanel();
    BevelPanel bevelPanel5 = new BevelPanel();
    BevelPanel bevelPanel6 = new BevelPanel();
    BevelPanel bevelPanel7 = new BevelPanel();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JTextField newName = new JTextField();
    JPasswordField newPwd = new JPasswordField();
    JPasswordField verPwd = new JPasswordField();
    JTextField uniqueId = new JTextField();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
    VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();

    public RaidView(GrmFrame f) {
        this.f = f;
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Give every logical drive of the controller its colour.
     */
    public static void initLdColorHash() {
        // Cleared first so that logical drives which no longer exist lose their colour.
        ldColorHash.clear();
        Vector ldVect = GrmFrame.ctlr.getLogicalDriveList();
        for (Enumeration e = ldVect.elements(); e.hasMoreElements(); ) {
            LogicalDrive ld = (LogicalDrive) e.nextElement();
            // Configuration index 9 gives color[1], cyan, which colorLetter turns into the
            // LdC1-Nb.gif icon; index 0 or 8 gives yellow and the Y icon.
            ldColorHash.put(getLdIdObj(ld.getLogicalId()), color[ld.getCfgIndex() % color.length]);
        }
    }

    /**
     * A new Integer on each call; Integer equals and hashCode compare by value, so it still finds
     * the entry stored under the same ID.
     */
    public static Object getLdIdObj(int ldId) {
        return new Integer(ldId);
    }

    private void jbInit() throws Exception {
        // Colours and enclosure units must be known before the trees and the controller page are
        // built: icons read ldColorHash, and initBoardTable sizes its rows from bdev.
        initLdColorHash();
        getSafteHash();

        setClosable(true);
        setResizable(true);
        setMaximizable(true);
        setIconifiable(true);
        setFrameIcon(new ImageIcon(RaidView.class.getResource("gif/Ldrive.gif")));
        setTitle(res.getString("RAID View"));
        setSize(new Dimension(780, 540));
        addInternalFrameListener(new RaidViewClosure2(this));
        getContentPane().setLayout(new BorderLayout());

        naviTree = new JTree(new Vector());
        structTree = new JTree(new Vector());
        initNavigateTree();
        initTree(naviTree);
        initTree(structTree);
        initTree(contTree);
        // The listeners are kept in naviMa and structMa so that clicks can be replayed later.
        naviTree.addMouseListener(naviMa = new RaidViewClosure65(this));
        naviTree.addKeyListener(new RaidViewClosure38(this));
        structTree.addMouseListener(structMa = new RaidViewClosure64(this));
        structTree.addKeyListener(new RaidViewClosure34(this));

        jSplitPane2.setOrientation(JSplitPane.VERTICAL_SPLIT);
        jSplitPane2.setDividerLocation(300);
        jSplitPane2.add(naviScrollPane, JSplitPane.TOP);
        jSplitPane2.add(structScrollPane, JSplitPane.BOTTOM);
        naviScrollPane.getViewport().add(naviTree, null);
        structScrollPane.getViewport().add(structTree, null);
        jSplitPane1.setDividerLocation(210);
        jSplitPane1.add(jSplitPane2, JSplitPane.LEFT);
        jSplitPane1.add(contentScrollPane, JSplitPane.RIGHT);
        getContentPane().add(jSplitPane1, BorderLayout.CENTER);

        emptyPane.setLayout(new FlowLayout());
        emptyPane.setBevelInner(0);
        emptyLab.setForeground(Color.blue);
        emptyPane.add(emptyLab, null);

        initIntroPane();
        // Row 0 is the controller node because the root is hidden; it becomes the current
        // navigation node, matching the controller page put in the content pane.
        naviTree.setSelectionRow(0);
        naviSelNode = selNode = naviTree.getPathForRow(0).getLastPathComponent();
        contentScrollPane.getViewport().add(introPane, null);
        setVisible(true);
    }

    /**
     * All three trees get the same set-up: one selection at a time, texts and icons from
     * GrmTreeCellRenderer, and tool tips, which need the tree registered with the ToolTipManager.
     */
    private void initTree(JTree tree) {
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.setCellRenderer(new GrmTreeCellRenderer());
        ToolTipManager.sharedInstance().registerComponent(tree);
    }

    /**
     * Build the navigation tree: the controller with its channels, devices
     * and logical components.
     */
    public void initNavigateTree() {
        // The root is hidden below, so the controller node is the top row.
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
        DefaultMutableTreeNode ctlrNode = new DefaultMutableTreeNode(ctlr);
        DefaultMutableTreeNode ldNode = new DefaultMutableTreeNode(res.getString("Logical Drive"));
        DefaultMutableTreeNode lvNode = new DefaultMutableTreeNode(res.getString("Logical Volume"));
        // Called before the IIC Bus check below, because it sets iic.
        Hashtable[] safteHash = getSafteHash();

        root.add(ctlrNode);
        for (Enumeration e = ctlr.getScsiChannelList().elements(); e.hasMoreElements(); ) {
            ctlrNode.add(new DefaultMutableTreeNode(e.nextElement()));
        }
        // The SAF-TE and SES nodes appear only when units of that kind exist.
        if (!((Vector) safteHash[0].get("SAF-TE Management Devices")).isEmpty()) {
            ctlrNode.add(new DefaultMutableTreeNode("SAF-TE Management Devices"));
        }
        if (!((Vector) safteHash[1].get("SES Management Devices")).isEmpty()) {
            ctlrNode.add(new DefaultMutableTreeNode("SES Management Devices"));
        }
        // These texts must match GrmTreeCellRenderer.getIcon and getStructHash, which compare them
        // exactly: some are translated through res, while Fault Bus, IIC Bus, Host IDs and the
        // management device nodes are literal.
        ctlrNode.add(new DefaultMutableTreeNode(res.getString("All Drives")));
        ctlrNode.add(new DefaultMutableTreeNode("Fault Bus"));
        if (iic != null) {
            ctlrNode.add(new DefaultMutableTreeNode("IIC Bus"));
        }
        ctlrNode.add(ldNode);
        // Logical drives and volumes are listed by configuration index, not in the controller's
        // list order.
        for (Enumeration e = sortByCfgIndex(ctlr.getLogicalDriveList()).elements(); e.hasMoreElements(); ) {
            ldNode.add(new DefaultMutableTreeNode(e.nextElement()));
        }
        ctlrNode.add(lvNode);
        for (Enumeration e = sortByCfgIndex(ctlr.getLogicalVolumeList()).elements(); e.hasMoreElements(); ) {
            lvNode.add(new DefaultMutableTreeNode(e.nextElement()));
        }
        ctlrNode.add(new DefaultMutableTreeNode(res.getString("All LDs")));
        ctlrNode.add(new DefaultMutableTreeNode("Host IDs"));
        ctlrNode.add(new DefaultMutableTreeNode(res.getString("Logical View")));
        ctlrNode.add(new DefaultMutableTreeNode(res.getString("Physical View")));

        naviTree.setModel(new DefaultTreeModel(root));
        naviTree.setRootVisible(false);
        naviTree.setShowsRootHandles(true);
        // The Logical Drive and Logical Volume folders start open.
        naviTree.expandPath(new TreePath(ldNode.getPath()));
        naviTree.expandPath(new TreePath(lvNode.getPath()));
    }

    /**
     * Insertion sort: each element goes before the first one whose index is not smaller, so [3, 1,
     * 2] becomes [3], then [1, 3], then [1, 2, 3]; two elements with equal index end up in reverse
     * of their input order.
     */
    private Vector sortByCfgIndex(Vector v) {
        Vector sorted = new Vector();
        for (Enumeration e = v.elements(); e.hasMoreElements(); ) {
            Object o = e.nextElement();
            int i = 0;
            while (i < sorted.size() && cfgIndexOf(sorted.elementAt(i)) < cfgIndexOf(o)) {
                i++;
            }
            sorted.insertElementAt(o, i);
        }
        return sorted;
    }

    /**
     * Anything that is not a LogicalDrive is cast to LogicalVolume, so the Vector must hold only
     * those two types.
     */
    private int cfgIndexOf(Object o) {
        if (o instanceof LogicalDrive) {
            return ((LogicalDrive) o).getCfgIndex();
        }
        return ((LogicalVolume) o).getCfgIndex();
    }

    /**
     * The controller page: a title above tabs for Information, Statistics, LAN Statistics and
     * Settings, framed by four 20-pixel light cyan padding panels.
     */
    private void initIntroPane() {
        introPane.setLayout(new BorderLayout());
        introPane.setBevelInner(0);
        jPanel1.setBackground(new Color(220, 255, 255));
        jPanel1.setPreferredSize(new Dimension(20, 20));
        jPanel2.setBackground(new Color(220, 255, 255));
        jPanel2.setPreferredSize(new Dimension(20, 20));
        jPanel3.setBackground(new Color(220, 255, 255));
        jPanel3.setPreferredSize(new Dimension(20, 20));
        jPanel4.setBackground(new Color(220, 255, 255));
        jPanel4.setPreferredSize(new Dimension(20, 20));
        bevelPanel1.setLayout(new BorderLayout());
        bevelPanel1.setBevelInner(0);
        // Language type 'w' gets a bold SansSerif title, any other type a plain Dialog font.
        if (GrmApplet.langType == 'w')
            ctlrTitle.setFont(new Font("SansSerif", Font.BOLD, 14));
        else
            ctlrTitle.setFont(new Font("Dialog", Font.PLAIN, 14));
        ctlrTitle.setForeground(Color.blue);
        ctlrTitle.setHorizontalAlignment(SwingConstants.CENTER);
        ctlrTitle.setText(ctlr.toString());
        ctlrTabbedPane.setPreferredSize(new Dimension(520, 400));
        ctlrTabbedPane.addMouseListener(new RaidViewClosure14(this));

        introPane.add(jPanel1, BorderLayout.NORTH);
        introPane.add(jPanel2, BorderLayout.SOUTH);
        introPane.add(jPanel3, BorderLayout.EAST);
        introPane.add(jPanel4, BorderLayout.WEST);
        introPane.add(bevelPanel1, BorderLayout.CENTER);
        bevelPanel1.add(ctlrTitle, BorderLayout.NORTH);
        bevelPanel1.add(ctlrTabbedPane, BorderLayout.CENTER);

        initBoardTable();
        // The Information title is a literal rather than a res text, and
        // ctlrTabbedPane_mouseClicked compares against the same literal.
        ctlrTabbedPane.add(jScrollPane1, "Information");
        jScrollPane1.getViewport().add(boardTable, null);

        initStatPane();
        ctlrTabbedPane.add(statPanel, res.getString("Statistics"));

        // Seven blank Item and Value rows.
        btm1 = new DefaultTableModel(new Object[][] {{"", ""}, {"", ""}, {"", ""}, {"", ""},
                                                     {"", ""}, {"", ""}, {"", ""}},
                                     new Object[] {res.getString("Item"), res.getString("Value")});
        lanStsTable = new JTable(btm1);
        lanStsTable.setEnabled(false);
        ctlrTabbedPane.add(jScrollPane2, res.getString("LAN Statistics"));
        jScrollPane2.getViewport().add(lanStsTable, null);

        initSetPane();
        ctlrTabbedPane.add(setPanel, res.getString("Settings"));

        introPane.addAncestorListener(new RaidViewClosure3(this));
    }

    private void initBoardTable() {
        Vector data = new Vector();
        // Each entry is a label and a value; the label goes into the first (Type) column and the
        // value into the third (Value) column. The mask 0xFFFFFFFFL shows the serial number as
        // unsigned, so an int of -1 shows as 4294967295.
        String[][] info = {
            {res.getString("Firmware Version"), ctlr.getFwVersion()},
            {res.getString("Boot Record Version"), ctlr.getBrVersion()},
            {res.getString("Serial Number"), Long.toString(ctlr.getSerialNo() & 0xFFFFFFFFL)},
            {res.getString("CPU Type"), ctlr.getCpuType()},
            {res.getString("Cache Size"), ctlr.getCacheSize() + " MB"}};
        for (int i = 0; i < info.length; i++) {
            Vector row = new Vector();
            row.addElement(info[i][0]);
            row.addElement("");
            row.addElement(info[i][1]);
            row.addElement("");
            data.addElement(row);
        }
        // One blank row per board sensor across all board units; the loop stops at a null unit
        // array, which getSafteHash never stores.
        for (int c = 0; c < bdev.length && bdev[c] != null; c++) {
            for (int i = 0; i < bdev[c].length; i++) {
                Vector row = new Vector();
                for (int j = 0; j < 4; j++) {
                    row.addElement("");
                }
                data.addElement(row);
            }
        }
        Vector header = new Vector();
        header.addElement(res.getString("Type"));
        header.addElement(res.getString("Description"));
        header.addElement(res.getString("Value"));
        header.addElement(res.getString("Status"));
        btm = new DefaultTableModel(data, header);
        boardTable = new JTable(btm);
        boardTable.setEnabled(false);
    }

    /**
     * The labels start empty and are handed to the QueryStatistics thread in
     * jchkboxTF_actionPerformed.
     */
    private void initStatPane() {
        statPanel.setLayout(new BorderLayout());
        statPanel.setBevelInner(0);
        bevelPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        bevelPanel2.setBevelInner(0);
        jchkboxTF.setText(res.getString("Enable Statistics"));
        jchkboxTF.addMouseListener(new RaidViewClosure58(this));
        bevelPanel2.add(jchkboxTF, null);
        statPanel.add(bevelPanel2, BorderLayout.NORTH);
        statPanel.add(jScrollPane3, BorderLayout.CENTER);
        jScrollPane3.getViewport().add(jPanel5, null);
        jPanel5.setLayout(new VerticalFlowLayout());

        // Row i of labs goes into gbox[i] under title[i], so the three arrays must keep the same
        // order and length.
        JLabel[][] labs = {
            {jlabStatCtlrEC_reset, jlabStatCtlrEC_version, jlabStatCtlrEC_mem_err,
             jlabStatCtlrLT_reset, jlabStatCtlrLT_download, jlabStatCtlrLT_mem_err},
            {jlabStatHostRS_read_req, jlabStatHostRS_write_req, jlabStatHostRS_read_sec,
             jlabStatHostRS_write_sec, jlabStatHostEC_scsi_bus_reset,
             jlabStatHostEC_scsi_bus_device_reset, jlabStatHostEC_scsi_abort,
             jlabStatHostEC_reselect_timeout, jlabStatHostEC_unrecovered_reselect_timeout,
             jlabStatHostEC_ctlr_detect_parity_err, jlabStatHostEC_init_detect_err,
             jlabStatHostLE_scsi_bus_reset, jlabStatHostLE_scsi_bus_device_reset,
             jlabStatHostLE_scsi_abort, jlabStatHostLE_reselect_timeout,
             jlabStatHostLE_unrecovered_reselect_timeout, jlabStatHostLE_ctlr_detect_parity_err,
             jlabStatHostLE_init_detect_err},
            {jlabStatCache_read_req, jlabStatCache_write_req, jlabStatCache_read_entire_hit,
             jlabStatCache_write_entire_hit, jlabStatCache_read_partial_hit,
             jlabStatCache_write_partial_hit, jlabStatCache_read_entire_miss,
             jlabStatCache_write_entire_miss, jlabStatCache_read_sec, jlabStatCache_write_sec,
             jlabStatCache_read_sec_hit, jlabStatCache_write_sec_hit, jlabStatCache_read_sec_miss,
             jlabStatCache_write_sec_miss}};
        GroupBox[] gbox = {gboxStatCtlr, gboxStatHost, gboxStatCache};
        String[] title = {"Statistics of Controller", "Statistics of Host", "Statistics of Cache"};
        for (int i = 0; i < gbox.length; i++) {
            gbox[i].setFont(new Font("Dialog", Font.BOLD, 12));
            gbox[i].setForeground(new Color(0, 0, 128));
            gbox[i].setLabel(res.getString(title[i]));
            gbox[i].setLayout(new VerticalFlowLayout());
            for (int j = 0; j < labs[i].length; j++) {
                gbox[i].add(labs[i][j], null);
            }
            jPanel5.add(gbox[i], null);
        }
    }

    /**
     * Boxes for name, password and unique ID, plus a hint line; the key handlers below act only on
     * Enter.
     */
    private void initSetPane() {
        setPanel.setLayout(verticalFlowLayout1);
        setPanel.setBevelInner(0);
        groupBox1.setLabel(res.getString("Controller Name"));
        groupBox1.setLayout(verticalFlowLayout2);
        groupBox2.setLabel(res.getString("Password"));
        groupBox2.setLayout(verticalFlowLayout3);
        groupBox3.setLabel(res.getString("Unique ID"));
        groupBox3.setLayout(new VerticalFlowLayout());
        bevelPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));
        bevelPanel3.setBevelInner(0);
        bevelPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));
        bevelPanel4.setBevelInner(0);
        bevelPanel5.setLayout(new FlowLayout(FlowLayout.LEFT));
        bevelPanel5.setBevelInner(0);
        bevelPanel6.setLayout(new FlowLayout(FlowLayout.LEFT));
        bevelPanel6.setBevelInner(0);
        bevelPanel7.setLayout(new FlowLayout(FlowLayout.LEFT));
        bevelPanel7.setBevelInner(0);

        jLabel1.setPreferredSize(new Dimension(130, 17));
        jLabel1.setText(res.getString("Name :"));
        newName.setPreferredSize(new Dimension(200, 21));
        // Starts with the controller's stored name.
        newName.setText(ctlr.getSetName());
        newName.addKeyListener(new RaidViewClosure11(this));
        jLabel2.setPreferredSize(new Dimension(130, 17));
        jLabel2.setText(res.getString("New Password :"));
        newPwd.setPreferredSize(new Dimension(200, 21));
        newPwd.addKeyListener(new RaidViewClosure13(this));
        jLabel3.setPreferredSize(new Dimension(130, 17));
        jLabel3.setText(res.getString("Verify Password :"));
        verPwd.setPreferredSize(new Dimension(200, 21));
        verPwd.addKeyListener(new RaidViewClosure12(this));
        jLabel4.setPreferredSize(new Dimension(130, 17));
        jLabel4.setText(res.getString("ID (Hex) :"));
        uniqueId.setPreferredSize(new Dimension(200, 21));
        // Shown as upper-case hex, so 703 appears as 2BF.
        uniqueId.setText(Integer.toHexString(ctlr.getUniqueId()).toUpperCase());
        uniqueId.addKeyListener(new RaidViewClosure32(this));
        jLabel5.setText(res.getString("Press Enter to apply a setting."));

        setPanel.add(groupBox1, null);
        groupBox1.add(bevelPanel3, null);
        bevelPanel3.add(jLabel1, null);
        bevelPanel3.add(newName, null);
        setPanel.add(groupBox2, null);
        groupBox2.add(bevelPanel4, null);
        bevelPanel4.add(jLabel2, null);
        bevelPanel4.add(newPwd, null);
        groupBox2.add(bevelPanel5, null);
        bevelPanel5.add(jLabel3, null);
        bevelPanel5.add(verPwd, null);
        setPanel.add(groupBox3, null);
        groupBox3.add(bevelPanel7, null);
        bevelPanel7.add(jLabel4, null);
        bevelPanel7.add(uniqueId, null);
        setPanel.add(bevelPanel6, null);
        bevelPanel6.add(jLabel5, null);
    }

    /**
     * Sort the enclosure logical units: [0] SAF-TE and [1] SES for the trees;
     * also keeps the IIC bus unit, the SES unit and the board sensors.
     */
    public Hashtable[] getSafteHash() {
        // Two fresh tables with one key each, so new JTree(Hashtable) gives one top node named by
        // the key, with the units beneath it.
        Hashtable[] safteHash = {new Hashtable(), new Hashtable()};
        Vector safteVect = new Vector();
        Vector sesVect = new Vector();
        Vector boardVect = new Vector();
        SAFTELogicalUnit[] lu = ctlr.getSafteLogicalUnit();
        SAFTELogicalUnit iicLu = null;
        SAFTELogicalUnit sesLu = null;

        // A null unit array leaves every list empty, iic and ses null and bdev an empty array.
        for (int i = 0; lu != null && i < lu.length; i++) {
            // Type codes: 1 goes to the SAF-TE list, 2 to the board units whose devices fill bdev,
            // 3 becomes iic, and 4 goes to the SES list and becomes ses; other codes are skipped.
            // For codes 3 and 4, a later unit replaces an earlier one as iic or ses.
            switch (lu[i].getTypeCode()) {
            case 1:
                safteVect.addElement(lu[i]);
                break;
            case 2:
                boardVect.addElement(lu[i]);
                break;
            case 3:
                iicLu = lu[i];
                break;
            case 4:
                sesVect.addElement(lu[i]);
                sesLu = lu[i];
                break;
            }
        }
        // These are static, so the navigation tree and other classes see the units found by the
        // latest call.
        iic = iicLu;
        ses = sesLu;

        SAFTEDevice[][] b = new SAFTEDevice[boardVect.size()][];
        for (int c = 0; c < b.length; c++) {
            SAFTEDevice[] dev = ((SAFTELogicalUnit) boardVect.elementAt(c)).getDevices();
            Vector v = new Vector();
            // Null devices are dropped, so every entry of bdev is non-null and each row's length
            // is its count of real devices.
            for (int i = 0; dev != null && i < dev.length; i++) {
                if (dev[i] != null) {
                    v.addElement(dev[i]);
                }
            }
            b[c] = new SAFTEDevice[v.size()];
            v.copyInto(b[c]);
        }
        bdev = b;

        safteHash[0].put("SAF-TE Management Devices", safteVect);
        safteHash[1].put("SES Management Devices", sesVect);
        return safteHash;
    }

    /**
     * The drive channels with their drives under the given node's name.
     */
    public Hashtable getAllDrvsHash(Object node) {
        Hashtable allDrvsHash = new Hashtable();
        Hashtable chlHash = new Hashtable();
        for (Enumeration e = ctlr.getScsiChannelList().elements(); e.hasMoreElements(); ) {
            Channel c = (Channel) e.nextElement();
            // Drive channels are those with mode bit 0 clear; channels of type 64 are left out.
            if ((c.getMode() & 1) == 0 && c.getChannelType() != 64) {
                chlHash.put(c, getDrvVect(c));
            }
        }
        // The outer key is the node's text, so the structure tree's top node reads the same as the
        // navigation node.
        allDrvsHash.put(node.toString(), chlHash);
        return allDrvsHash;
    }

    /**
     * All logical drives with their member drives under the given node's name.
     */
    public Hashtable getAllLdsHash(Object node) {
        Hashtable allLdsHash = new Hashtable();
        Hashtable ldsHash = new Hashtable();
        for (Enumeration e = ctlr.getLogicalDriveList().elements(); e.hasMoreElements(); ) {
            LogicalDrive d = (LogicalDrive) e.nextElement();
            ldsHash.put(d, getLdChlHash(d));
        }
        allLdsHash.put(node.toString(), ldsHash);
        return allLdsHash;
    }

    /**
     * One-key table: the channel with its drives, or with the No Drive entry.
     */
    public Hashtable getDrvChlHash(Channel chl) {
        Hashtable drvChlHash = new Hashtable();
        drvChlHash.put(chl, getDrvVect(chl));
        return drvChlHash;
    }

    private Vector getDrvVect(Channel chl) {
        Vector dskVect = chl.getScsiDiskList();
        // An empty channel gets a single No Drive text so that it still shows a child.
        if (dskVect.isEmpty()) {
            dskVect.addElement(res.getString("No Drive"));
        }
        return dskVect;
    }

    /**
     * One-key table: the host channel with its ID texts.
     */
    public Hashtable getHstChlHash(Channel chl) {
        Hashtable hstChlHash = new Hashtable();
        hstChlHash.put(chl, getHostIdVect(chl));
        return hstChlHash;
    }

    /**
     * Host channels with the IDs of the primary ("ID n") and the
     * secondary (" ID n") controller.
     */
    public Hashtable getHostIdHash() {
        // Host channels are those with mode bit 0 set; channels of type 64 are left out.
        Hashtable hostIdHash = new Hashtable();
        for (Enumeration e = ctlr.getScsiChannelList().elements(); e.hasMoreElements(); ) {
            Channel c = (Channel) e.nextElement();
            if ((c.getMode() & 1) != 0 && c.getChannelType() != 64) {
                hostIdHash.put(c, getHostIdVect(c));
            }
        }
        return hostIdHash;
    }

    private Vector getHostIdVect(Channel chl) {
        Vector idVect = new Vector();
        // true gives the primary controller's IDs and false the secondary's. GrmTreeCellRenderer
        // matches these texts with startsWith to pick the LUN map icon, and LunMapPanel reads the
        // ID number from their digits.
        int[] pid = chl.getAllId(true);
        int[] sid = chl.getAllId(false);
        for (int i = 0; pid != null && i < pid.length; i++) {
            idVect.addElement(res.getString("ID") + pid[i]);
        }
        for (int i = 0; sid != null && i < sid.length; i++) {
            idVect.addElement(res.getString(" ID") + sid[i]);
        }
        return idVect;
    }

    public Hashtable getLdHash(Object node) {
        Hashtable ldHash = new Hashtable();
        // The node's user object must be a LogicalDrive.
        LogicalDrive d = (LogicalDrive) ((DefaultMutableTreeNode) node).getUserObject();
        ldHash.put(d, getLdChlHash(d));
        return ldHash;
    }

    /**
     * The drive channels holding members of the logical drive, with those members.
     */
    private Hashtable getLdChlHash(LogicalDrive d) {
        Hashtable chlHash = new Hashtable();
        for (Enumeration e = ctlr.getScsiChannelList().elements(); e.hasMoreElements(); ) {
            Channel c = (Channel) e.nextElement();
            // Host channels and channels of type 64 hold no member drives, so they are skipped.
            if ((c.getMode() & 1) != 0 || c.getChannelType() == 64) {
                continue;
            }
            Vector mem = c.getMemberDisksOf(d);
            // Channels with no member of the drive are left out, so a drive without members gets
            // an empty table.
            if (mem != null && !mem.isEmpty()) {
                chlHash.put(c, mem);
            }
        }
        return chlHash;
    }

    public Hashtable getLvHash(Object node) {
        Hashtable lvHash = new Hashtable();
        Hashtable ldsHash = new Hashtable();
        LogicalVolume lv = (LogicalVolume) ((DefaultMutableTreeNode) node).getUserObject();
        // Each member logical drive of the volume gets its channels and member drives, so the
        // tree's levels are volume, drives, channels, disks.
        for (Enumeration e = lv.getLogicalDriveList().elements(); e.hasMoreElements(); ) {
            LogicalDrive d = (LogicalDrive) e.nextElement();
            ldsHash.put(d, getLdChlHash(d));
        }
        lvHash.put(lv, ldsHash);
        return lvHash;
    }

    /**
     * The structure of a node of the navigation tree.
     */
    private Hashtable getStructHash(Object node) {
        // The checks run in this order; a node that matches none, such as Fault Bus, gets an empty
        // table and so an empty structure tree.
        Object obj = ((DefaultMutableTreeNode) node).getUserObject();
        if (obj instanceof Channel) {
            Channel c = (Channel) obj;
            // Type 64 channels have no structure; mode bit 0 clear means a drive channel, and set
            // means a host channel.
            if (c.getChannelType() == 64)
                return new Hashtable();
            if ((c.getMode() & 0x01) == 0x00)
                return getDrvChlHash(c);
            return getHstChlHash(c);
        }
        if (obj instanceof LogicalDrive)
            return getLdHash(node);
        if (obj instanceof LogicalVolume)
            return getLvHash(node);
        if (node.toString().equals(res.getString("All Drives")))
            return getAllDrvsHash(node);
        if (node.toString().equals("Host IDs"))
            return getHostIdHash();
        // Calling getSafteHash here also refreshes iic, ses and bdev.
        if (node.toString().equals("SAF-TE Management Devices"))
            return getSafteHash()[0];
        if (node.toString().equals("SES Management Devices"))
            return getSafteHash()[1];
        return new Hashtable();
    }

    /**
     * All Drives: the drives in the structure tree and in the content pane.
     */
    public void initSelAllDriveTree() {
        // Each new JTree(Hashtable) builds its own nodes, so the two calls give the structure tree
        // and the content tree separate node sets.
        structTree.setModel(new JTree(getAllDrvsHash(selNode)).getModel());
        structTree.expandRow(0);
        structTree.setSelectionRow(0);
        contTree.setModel(new JTree(getAllDrvsHash(selNode)).getModel());
        // The row count grows as rows open, so every level of the drive tree gets expanded.
        for (int i = 0; i < contTree.getRowCount(); i++) {
            contTree.expandRow(i);
        }
        contTree.setSelectionRow(0);
        // Replaces whatever panel the content pane held with the drive tree.
        contentScrollPane.getViewport().removeAll();
        contentScrollPane.getViewport().add(contTree);
        contentScrollPane.revalidate();
        contentScrollPane.repaint();
    }

    /**
     * Rebuild the structure tree of the selected navigation node and select
     * the same item again.
     */
    public void refreshStructTree() {
        // The rebuilt tree has new node objects, so the old selection is found again by the keys
        // along its remembered path.
        Object[] oldPath = null;
        if (structSelNode != null) {
            oldPath = ((DefaultMutableTreeNode) structSelNode).getPath();
        }
        // naviSelNode, not selNode, decides what is rebuilt.
        structTree.setModel(new JTree(getStructHash(naviSelNode)).getModel());
        structTree.expandRow(0);
        // Cleared so that a vanished item leaves no stale selection; callers check it afterwards.
        structSelNode = null;
        if (oldPath != null) {
            // Depth 1 skips the root, whose object is new after the rebuild.
            DefaultMutableTreeNode n = findNode((DefaultMutableTreeNode) structTree.getModel().getRoot(), oldPath, 1);
            if (n != null) {
                TreePath tp = new TreePath(n.getPath());
                // The parent is expanded so the reselected node is visible.
                structTree.expandPath(tp.getParentPath());
                structTree.setSelectionPath(tp);
                structSelNode = n;
            }
        }
        structTree.revalidate();
        structTree.repaint();
    }

    /**
     * Follows the path from depth onward, matching each level by nodeKey and taking the first
     * matching child; it returns null if any level is missing. For an old path of root, channel,
     * HDD 0:3, it matches the channel's text at depth 1 and HDD 0:3 at depth 2, then returns at
     * depth 3.
     */
    private DefaultMutableTreeNode findNode(DefaultMutableTreeNode node, Object[] path, int depth) {
        if (depth == path.length) {
            return node;
        }
        Object key = nodeKey(((DefaultMutableTreeNode) path[depth]).getUserObject());
        for (Enumeration e = node.children(); e.hasMoreElements(); ) {
            DefaultMutableTreeNode child = (DefaultMutableTreeNode) e.nextElement();
            if (nodeKey(child.getUserObject()).equals(key)) {
                return findNode(child, path, depth + 1);
            }
        }
        return null;
    }

    // drives are told apart by channel and ID, everything else by its name
    private Object nodeKey(Object obj) {
        if (obj instanceof Disk) {
            // A drive on physical channel 2 with ID 5 gives HDD 2:5.
            return "HDD " + ((Disk) obj).getPhysicalChannelId() + ":" + ((Disk) obj).getScsiId();
        }
        return String.valueOf(obj);
    }

    /**
     * Reload the drive and logical drive data and show the drive again.
     */
    public void reInitDrvSettingPanel() {
        // Controller data is reloaded first, then the tree built from it, then a single click is
        // replayed on the structure tree to show the drive's panel again.
        ctlr.updateAllRspDisks();
        ctlr.refreshLogicalComponent();
        refreshStructTree();
        if (structSelNode != null) {
            // A synthetic single click at 0,0 with no modifiers, sent straight to the listener.
            structMa.mouseClicked(new MouseEvent(structTree, MouseEvent.MOUSE_CLICKED,
                                                 System.currentTimeMillis(), 0, 0, 0, 1, false));
        }
    }

    /**
     * Reload the controller's drives and logical components and show the
     * selected item again.
     */
    public void updateData() {
        // Runs on the Swing event thread, so callers on other threads can use it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ctlr.updateAllRspDisks();
                ctlr.refreshLogicalComponent();
                naviTree.repaint();
                if (structSelNode != null) {
                    refreshStructTree();
                }
                // Checked again because refreshStructTree sets structSelNode to null when the item
                // is gone; in that case the navigation node's click is replayed instead.
                if (structSelNode != null) {
                    structMa.mouseClicked(new MouseEvent(structTree, MouseEvent.MOUSE_CLICKED,
                                                         System.currentTimeMillis(), 0, 0, 0, 1, false));
                }
                else {
                    naviMa.mouseClicked(new MouseEvent(naviTree, MouseEvent.MOUSE_CLICKED,
                                                       System.currentTimeMillis(), 0, 0, 0, 1, false));
                }
            }
        });
    }

    void naviTree_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter acts as a single click, using the key event's time.
            naviMa.mouseClicked(new MouseEvent(naviTree, MouseEvent.MOUSE_CLICKED,
                                               e.getWhen(), 0, 0, 0, 1, false));
        }
    }

    void structTree_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            structMa.mouseClicked(new MouseEvent(structTree, MouseEvent.MOUSE_CLICKED,
                                                 e.getWhen(), 0, 0, 0, 1, false));
        }
    }

    /**
     * Start the updater of the chosen page of the controller; leaving the
     * statistics page stops the statistics.
     */
    void ctlrTabbedPane_mouseClicked(MouseEvent e) {
        // e may be null, since introPane_ancestorAdded passes null; it is only handed on to
        // jchkboxTF_actionPerformed, which does not read it.
        String title = ctlrTabbedPane.getTitleAt(ctlrTabbedPane.getSelectedIndex());
        if (title.equals(res.getString("Statistics"))) {
            // Restarts only when statistics are enabled and no query thread is running;
            // jchkboxTF_actionPerformed makes a fresh QueryStatistics each time.
            if (jchkboxTF.isSelected() && !thrStatCtlr.isAlive()) {
                jchkboxTF_actionPerformed(e);
            }
        }
        else {
            // Any other tab stops the statistics query.
            thrStatCtlr.setContinue(false);
        }
        if (title.equals("Information")) {
            // The board updater runs only for controller class 1, and a new one is made only when
            // none exists or its thread has finished; ubp == null short-circuits before the static
            // thread is read.
            if (ctlr.getControllerClass() == 1
                && (ubp == null || !UpdateBoardInfoPane.progressThread.isAlive())) {
                ubp = new UpdateBoardInfoPane(this);
            }
        }
        else if (title.equals(res.getString("LAN Statistics"))) {
            // The same rule applies to the LAN statistics updater.
            if (unp == null || !UpdateNetworkStatisticsPanel.progressThread.isAlive()) {
                unp = new UpdateNetworkStatisticsPanel(this);
            }
        }
    }

    // the first showing of the controller page, when the view opens
    void introPane_ancestorAdded(AncestorEvent e) {
        if (!introShown) {
            introShown = true;
            ctlrTabbedPane_mouseClicked(null);
        }
    }

    void jchkboxTF_actionPerformed(MouseEvent e) {
        // Enabling creates and starts a new query thread on the labels; disabling tells the
        // running thread to stop and interrupts it.
        if (jchkboxTF.isSelected()) {
            thrStatCtlr = new QueryStatistics();
            thrStatCtlr.setRVCtlr(ctlrTabbedPane,
                jlabStatCtlrEC_reset, jlabStatCtlrEC_version, jlabStatCtlrEC_mem_err,
                jlabStatCtlrLT_reset, jlabStatCtlrLT_download, jlabStatCtlrLT_mem_err,
                jlabStatHostRS_read_req, jlabStatHostRS_write_req, jlabStatHostRS_read_sec,
                jlabStatHostRS_write_sec, jlabStatHostEC_scsi_bus_reset,
                jlabStatHostEC_scsi_bus_device_reset, jlabStatHostEC_scsi_abort,
                jlabStatHostEC_reselect_timeout, jlabStatHostEC_unrecovered_reselect_timeout,
                jlabStatHostEC_ctlr_detect_parity_err, jlabStatHostEC_init_detect_err,
                jlabStatHostLE_scsi_bus_reset, jlabStatHostLE_scsi_bus_device_reset,
                jlabStatHostLE_scsi_abort, jlabStatHostLE_reselect_timeout,
                jlabStatHostLE_unrecovered_reselect_timeout, jlabStatHostLE_ctlr_detect_parity_err,
                jlabStatHostLE_init_detect_err,
                jlabStatCache_read_req, jlabStatCache_write_req, jlabStatCache_read_entire_hit,
                jlabStatCache_write_entire_hit, jlabStatCache_read_partial_hit,
                jlabStatCache_write_partial_hit, jlabStatCache_read_entire_miss,
                jlabStatCache_write_entire_miss, jlabStatCache_read_sec, jlabStatCache_write_sec,
                jlabStatCache_read_sec_hit, jlabStatCache_write_sec_hit, jlabStatCache_read_sec_miss,
                jlabStatCache_write_sec_miss);
            thrStatCtlr.setContinue(true);
            thrStatCtlr.start();
        }
        else {
            thrStatCtlr.setContinue(false);
            thrStatCtlr.interrupt();
        }
    }

    // CONTROLLER NAME
    void newName_keyPressed(KeyEvent e) {
        if (e.getKeyCode() != KeyEvent.VK_ENTER)
            return;
        String name = newName.getText();
        // The length limit comes from the controller.
        if (name.length() > ctlr.getMaximumLength(Device.MAX_LEN_NAME)) {
            JOptionPane.showMessageDialog(this, res.getString("The controller name is too long !"),
                                          res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        int option = new ConfirmDialog(f, res.getString("Please Confirm"), true).getResponse();
        if (option != JOptionPane.YES_OPTION)
            return;
        int rc = ctlr.setControllerString(name, null);
        if (rc != 0) {
            JOptionPane.showMessageDialog(this, res.getString("Set controller name failed !") + "\n"
                                          + res.getString("rc_" + rc), res.getString("Warning"),
                                          JOptionPane.WARNING_MESSAGE);
        }
        // The field is reloaded from the controller whatever the result, so it shows the stored
        // name; the title and the navigation tree both show ctlr.toString(), so both are redrawn.
        newName.setText(ctlr.getSetName());
        refreshCtlrTitle();
    }

    // PASSWORD: the new one, then the same again
    void newPwd_keyPressed(KeyEvent e) {
        // Enter moves focus to the verify field, where verPwd_keyPressed does the work.
        if (e.getKeyCode() == KeyEvent.VK_ENTER)
            verPwd.requestFocus();
    }

    void verPwd_keyPressed(KeyEvent e) {
        if (e.getKeyCode() != KeyEvent.VK_ENTER)
            return;
        String pwd = new String(newPwd.getPassword());
        // On a mismatch, only the verify field is cleared.
        if (!pwd.equals(new String(verPwd.getPassword()))) {
            JOptionPane.showMessageDialog(this, res.getString("The verify password is not the same as the new password !"),
                                          res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            verPwd.setText("");
            return;
        }
        int option = new ConfirmDialog(f, res.getString("Please Confirm"), true).getResponse();
        if (option != JOptionPane.YES_OPTION)
            return;
        int rc = ctlr.checkSetPassword(Device.DIR_SET_PASSWORD, pwd);
        // With an Agent4 agent, the password also goes to the agent, but only after the controller
        // has accepted it; the local copy is set only when every step returned 0.
        if (rc == 0 && GrmInit.agent instanceof Agent4)
            rc = ctlr.agentSetPassword(pwd);
        if (rc != 0) {
            JOptionPane.showMessageDialog(this, res.getString("Set password failed !") + "\n"
                                          + res.getString("rc_" + rc), res.getString("Warning"),
                                          JOptionPane.WARNING_MESSAGE);
        }
        else {
            ctlr.setPassword(pwd);
            JOptionPane.showMessageDialog(this, res.getString("Set password successful !"),
                                          res.getString("Information"), JOptionPane.INFORMATION_MESSAGE);
        }
        // Both fields are cleared after a confirmed attempt, whether it succeeded or not;
        // declining the confirmation keeps them.
        newPwd.setText("");
        verPwd.setText("");
    }

    // UNIQUE ID, in hex
    void uniqueId_keyPressed(KeyEvent e) {
        if (e.getKeyCode() != KeyEvent.VK_ENTER)
            return;
        int id;
        try {
            // Parsed as hex, so 1A2B gives 6699; text that is not hex or lies beyond int range
            // becomes -1.
            id = Integer.parseInt(uniqueId.getText().trim(), 16);
        }
        catch (NumberFormatException ex) {
            id = -1;
        }
        // A leading minus sign parses to a negative value, which is rejected here too.
        if (id < 0 || id > 0xFFFFFF) {
            JOptionPane.showMessageDialog(this, res.getString("Unique ID must be a hex number up to FFFFFF !"),
                                          res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        int option = new ConfirmDialog(f, res.getString("Please Confirm"), true, null,
                                       res.getString("*Settings will take effect only after controller reset.")).getResponse();
        if (option != JOptionPane.YES_OPTION)
            return;
        // Sent as a decimal string: 6699, not 1A2B.
        int rc = ctlr.setControllerString(null, Integer.toString(id));
        if (rc != 0) {
            JOptionPane.showMessageDialog(this, res.getString("Set unique ID failed !") + "\n"
                                          + res.getString("rc_" + rc), res.getString("Warning"),
                                          JOptionPane.WARNING_MESSAGE);
        }
        // Reloaded from the controller whatever the result, so the field shows the stored ID.
        uniqueId.setText(Integer.toHexString(ctlr.getUniqueId()).toUpperCase());
        refreshCtlrTitle();
    }

    private void refreshCtlrTitle() {
        ctlrTitle.setText(ctlr.toString());
        naviTree.repaint();
    }

    void this_internalFrameClosed(InternalFrameEvent e) {
        // Sets the closed flags of this class and of UpdateNetworkStatisticsPanel, tells the
        // statistics thread to stop, empties the content pane and enables the menu item and button
        // that open the view.
        ancestorRemoved = true;
        thrStatCtlr.setContinue(false);
        UpdateNetworkStatisticsPanel.ancestorRemoved = true;
        contentScrollPane.getViewport().removeAll();
        f.menuOpenRaidView.setEnabled(true);
        f.butRaidView.setEnabled(true);
        // GrmFrame.rv no longer refers to this frame.
        GrmFrame.rv = null;
    }
}
