/*
 * Lets the user pick drives and RAID options and then asks the controller to build a logical drive
 * from them. The Available tree is built by getAvaDrvHash from each eligible channel's disks of
 * status 0 or 2. The Selected list model holds the chosen Disk objects. Each add or remove handler
 * moves drives between the two and then calls initCreateParams and reInitLdAssign, which refresh
 * the RAID levels, the size and the assignment box. The OK handler turns the chosen labels into a
 * level code, flag bits and a stripe index, then calls createLogicalDrive. On success it updates
 * the RaidView navigation tree and shows a ProgressPanel. Controller state comes through
 * GrmFrame.ctlr, and the tree and two mouse adapters are static and shared by all instances.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.BoxLayout2;
import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.ChannelSetting;
import com.quadefen.raidclass.Disk;
import com.quadefen.raidclass.LogicalDrive;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Placed in the RaidView content area; node is kept only to hand to the ProgressPanel that
 * replaces this panel after a create, and rv gives access to that content area and to getLdHash.
 */
public class CreateLdPanel extends BevelPanel {

    // Logical Drive
    LogicalDrive ld;    

    // Node
    Object node;
    /**
     * Static, so it holds the navigation node of the most recently created drive across all
     * instances; assigned at the end of initNaviStructPane.
     */
    public static Object newNode;
    Object selNode;
    Object selItem;

    // Model and Selection List/Tree
    public static JTree avaDrvTree;
    JList selList;
    /**
     * Holds the Disk objects chosen for the new drive; getMaxSize and okBut_create_actionPerformed
     * cast every element to Disk, so only Disk objects may be added.
     */
    DefaultListModel model;

    RaidView rv;
    /**
     * Rows 0..4 match the stripe index passed to the controller in initStripeSize;
     * raidLevel_actionPerformed picks a row from the RAID label digit and isValidStripeSize uses
     * raidLvl - 2, and both land on the same row per level (RAID 0 -> 0, RAID 1 -> 1, RAID 3 -> 2,
     * RAID 5 -> 4).
     */
    byte[][] sslist = new byte[5][];
    /**
     * Default stripe code per row; the sslist entry equal to it gets the "(Default)" label and is
     * preselected.
     */
    int[] ssDefVal = {0, 0, 0, 0, 0};
    int[] ssDefIdx = {0, 0, 0, 0, 0};
    /**
     * Per-row offset added to the combo index in okBut_create_actionPerformed to form the stripe
     * index sent to the controller.
     */
    int[] ssBaseIdx = {0, 0, 0, 0, 0};

    // Layout
    ResourceBundle res = GrmApplet.messages;

    JButton addAllBut;
    BevelPanel bevelPanel1;
    BorderLayout borderLayout1;
    BorderLayout borderLayout2;
    BorderLayout borderLayout3;
    BorderLayout borderLayout4;
    BorderLayout borderLayout5;
    BorderLayout borderLayout6;
    BorderLayout borderLayout7;
    BorderLayout borderLayout8;
    BorderLayout borderLayout9;
    BoxLayout2 boxLayout21;
    BoxLayout2 boxLayout22;
    BoxLayout2 boxLayout23;
    BoxLayout2 boxLayout24;
    BoxLayout2 boxLayout25;
    FlowLayout flowLayout1;
    FlowLayout flowLayout2;
    FlowLayout flowLayout3;
    FlowLayout flowLayout4;
    JButton addBut_create;
    JButton canBut_create;
    JButton okBut_create;
    BevelPanel bevelPanel2;
    BevelPanel bevelPanel4;
    BevelPanel bevelPanel5;
    BevelPanel bevelPanel7;
    JButton remAllBut;
    JButton remBut_create;
    JComboBox exeInit;
    JComboBox ldAssign;
    JTextField drvCapacity;
    JComboBox raidLevel;
    JLabel jLabel1;
    JLabel jLabel2;
    JLabel jLabel3;
    JLabel jLabel4;
    JLabel jLabel5;
    JLabel jLabel6;
    JLabel jLabel7;

    BevelPanel bevelPanel3;
    BevelPanel bevelPanel6;
    BevelPanel bevelPanel8;
    BevelPanel bevelPanel9;
    BevelPanel bevelPanel10;

    GroupBox groupBox2;
    GroupBox groupBox3;
    GroupBox groupBox4;
    GroupBox groupBox5;

    JComboBox writePolicy;
    JComboBox stripeCmb;

    /**
     * Stored so the listener can be removed before a new one is added, which keeps drvCapacity
     * from collecting duplicate key listeners.
     */
    KeyAdapter ka1;
    /**
     * Static like avaDrvTree; initAvaDrvTree removes the stored adapter before registering and
     * storing a new one.
     */
    static MouseAdapter ma1;
    /**
     * Removed from selList and replaced by a new adapter in initSelList.
     */
    static MouseAdapter ma2;

    // Panels
    JPanel jPanel1;
    JPanel jPanel2;
    JPanel jPanel3;
    JPanel jPanel4;
    JPanel jPanel5;
    JPanel jPanel6;
    JPanel jPanel7;
    JPanel jPanel8;
    JPanel jPanel9;
    JScrollPane jScrollPane1;
    JScrollPane jScrollPane2;


    /**
     * Creates every component before jbInit runs, because jbInit configures and places them and
     * would fail on a null field. Exceptions from jbInit are printed and swallowed, which leaves a
     * partly built panel.
     */
    public CreateLdPanel(Object node, RaidView f) {
        jLabel1 = new JLabel();
        groupBox2 = new GroupBox();
        groupBox3 = new GroupBox();
        borderLayout1 = new BorderLayout();
        borderLayout2 = new BorderLayout();
        model = new DefaultListModel();
        selList = new JList(model);
        groupBox4 = new GroupBox();
        drvCapacity = new JTextField();
        okBut_create = new JButton();
        canBut_create = new JButton();
        raidLevel = new JComboBox();
        groupBox5 = new GroupBox();
        jScrollPane1 = new JScrollPane();
        jScrollPane2 = new JScrollPane();
        bevelPanel1 = new BevelPanel();
        borderLayout3 = new BorderLayout();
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
        bevelPanel9 = new BevelPanel();
        boxLayout23 = new BoxLayout2();
        bevelPanel10 = new BevelPanel();
        flowLayout2 = new FlowLayout();
        boxLayout22 = new BoxLayout2();
        boxLayout24 = new BoxLayout2();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jPanel5 = new JPanel();
        borderLayout4 = new BorderLayout();
        borderLayout8 = new BorderLayout();
        jPanel6 = new JPanel();
        jPanel7 = new JPanel();
        bevelPanel2 = new BevelPanel();
        jLabel4 = new JLabel();
        ldAssign = new JComboBox();
        jPanel8 = new JPanel();
        borderLayout7 = new BorderLayout();
        borderLayout9 = new BorderLayout();
        jPanel9 = new JPanel();
        boxLayout21 = new BoxLayout2();
        addBut_create = new JButton();
        addAllBut = new JButton();
        remBut_create = new JButton();
        remAllBut = new JButton();
        bevelPanel3 = new BevelPanel();
        flowLayout3 = new FlowLayout();
        bevelPanel6 = new BevelPanel();
        flowLayout4 = new FlowLayout();
        writePolicy = new JComboBox();
        jLabel5 = new JLabel();
        exeInit = new JComboBox();
        jLabel6 = new JLabel();
        stripeCmb = new JComboBox();
        jLabel7 = new JLabel();
        boxLayout25 = new BoxLayout2();

        this.node = node;
        rv = f;

        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Moves every eligible drive into the Selected list at once. The list is cleared and refilled
     * from the controller rather than from the tree, so drives already selected are not
     * duplicated; the tree is then emptied.
     */
    void addAllBut_actionPerformed(ActionEvent e) {
        int i = 0;
        Vector chlVect = new Vector();

        // An empty tree means every available drive is already selected, so there is nothing to
        // move.
        if (avaDrvTree.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this, "There is no available drive to add.", "Warning", JOptionPane.WARNING_MESSAGE);
            return;
        }

        model.clear();
        chlVect = GrmFrame.ctlr.getScsiChannelList();
        for (Enumeration en = chlVect.elements() ; en.hasMoreElements() ;) {
            Channel chl = (Channel)en.nextElement();

            // Same filter as getAvaDrvHash: channels with mode bit 0 set or channel type 64 are
            // skipped, so the list and the tree agree on which channels contribute drives.
            if ((chl.getMode() & 1) != 0 || chl.getChannelType() == 64)
                continue;

            Vector dskVect;

            if ((dskVect = chl.getScsiDiskList()).isEmpty())
                continue;

            for (Enumeration ee = dskVect.elements() ; ee.hasMoreElements() ;) {
                Disk dsk = (Disk)ee.nextElement();
                // Only disks with status 0 or 2 count as available, matching the tree's contents.
                int dsksts = dsk.getStatus();
                if ((dsksts == 0) || (dsksts == 2))
                    model.addElement(dsk);
            }
        }

        Object root = ((DefaultTreeModel) avaDrvTree.getModel()).getRoot();
        int count = ((DefaultTreeModel) avaDrvTree.getModel()).getChildCount(root);

        // Always removes child index 0, because each removal shifts the remaining children down;
        // with 3 channels the first child is removed three times, leaving an empty root.
        for (i = 0; i < count; i++) {
            Object child = ((DefaultTreeModel) avaDrvTree.getModel()).getChild(root, 0);
            ((DefaultTreeModel) avaDrvTree.getModel()).removeNodeFromParent((DefaultMutableTreeNode) child);
        }

        // After any change to the selection, the RAID choices and size are recomputed first, then
        // the LD assignment box; every add and remove handler ends with this pair.
        initCreateParams();
        reInitLdAssign();
    }

    /**
     * Moves the selected disk nodes from the tree into the Selected list. Several nodes may be
     * selected at once because initAvaDrvTree enables discontiguous selection.
     */
    void addBut_create_actionPerformed(ActionEvent e) {
        int i = 0;
        int cnt = 0;
        TreePath tp[];
        boolean flag = false;
        Object selNode;
        MutableTreeNode parent;

        if (avaDrvTree.getRowCount() == 0) {
            JOptionPane.showMessageDialog(this, res.getString("There is no available drive to add."),
                    res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }

        if (avaDrvTree.isSelectionEmpty()) {
            JOptionPane.showMessageDialog(this, res.getString("Please choose a target drive to add."), res.getString("Warning"),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }

        cnt = avaDrvTree.getSelectionCount();
        tp = avaDrvTree.getSelectionPaths();


        // cnt equals the length of tp, since both come from the same selection.
        for (i = 0; i < cnt; i++) {
            selNode = tp[i].getLastPathComponent();
            parent = (MutableTreeNode) ((DefaultMutableTreeNode) selNode).getParent();

            // Only nodes whose label starts with "HDD" are moved; selected channel nodes are
            // passed over.
            if (selNode.toString().regionMatches(0, "HDD", 0, 3)) {
                flag = true;
                model.addElement( ((DefaultMutableTreeNode) selNode).getUserObject());
                // A channel whose last disk is being moved is removed too, so the tree keeps no
                // empty channel node after a move.
                if (parent.getChildCount() == 1) {
                    ((DefaultTreeModel) avaDrvTree.getModel()).removeNodeFromParent(parent);
                }

                ((DefaultTreeModel) avaDrvTree.getModel()).removeNodeFromParent((MutableTreeNode) selNode);
            }

        }

        // flag stays false when the selection held only channel nodes, so the user is told to
        // choose a drive.
        if (!flag) {
            JOptionPane.showMessageDialog(this, res.getString("Please choose a target drive to add."), res.getString("Warning"),
                                          JOptionPane.WARNING_MESSAGE);
        }

        // Parameters are recomputed even when nothing moved.
        initCreateParams();
        reInitLdAssign();
    }

    /**
     * Tab selects row 1, which with the root hidden and channels expanded is the first entry under
     * the first channel; at least two rows are required.
     */
    void avaDrvTree_keyPressed(KeyEvent e) {
        if ( (e.getKeyCode() == KeyEvent.VK_TAB) && (avaDrvTree.getRowCount() > 1)) {
            avaDrvTree.setSelectionRow(1);
        }
    }

    /**
     * Resets the panel: rebuilds the tree from the controller, clears the Selected list and
     * empties the RAID level choices. okBut_create_actionPerformed calls this after every rejected
     * or failed create, so each failure returns the panel to this state.
     */
    void canBut_create_actionPerformed(ActionEvent e) {
        TreePath tp[];

        // A new model drops expansion state, so each channel is expanded again below.
        avaDrvTree.setModel(new JTree(getAvaDrvHash()).getModel());
        int count = ((DefaultTreeModel) avaDrvTree.getModel()).getChildCount(
                ((DefaultTreeModel) avaDrvTree.getModel()).getRoot());

        // Paths for rows 0..count-1 are collected before any expansion, while those rows are
        // exactly the top-level channels; expanding first would push later channels to higher
        // rows.
        tp = new TreePath[count];

        for (int i = 0; i < count; i++) {
            tp[i] = avaDrvTree.getPathForRow(i);
        }
        for (int i = 0; i < count; i++) {
            avaDrvTree.expandPath(tp[i]);
        }

        model.clear();

        // An empty RAID level model leaves nothing selected until drives are added again and
        // initCreateParams refills it.
        raidLevel.setModel(new DefaultComboBoxModel());
        // Made editable and reset to 0, undoing the lock that drvCapacity_keyPressed applies on
        // Alt.
        drvCapacity.setEditable(true);
        drvCapacity.setText("0");
        ldAssign.setSelectedIndex(0);
        ldAssign.setEnabled(false);
    }

    /**
     * Alt makes the capacity field read-only; canBut_create_actionPerformed and
     * okBut_create_actionPerformed make it editable again.
     */
    void drvCapacity_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ALT)
            drvCapacity.setEditable(false);
    }

    /**
     * Builds the Channel -> Vector of Disk table that JTree turns into the Available tree: each
     * key becomes a channel node and the vector's elements its children. Channels without a disk
     * of status 0 or 2 are left out, and the Hashtable's order decides the order in which channels
     * are shown.
     */
    private Hashtable getAvaDrvHash() {
        int i = 0;
        Vector[] avaVect = null;
        Channel chl;
        Vector chlVect = new Vector();
        Vector dskVect;

        Hashtable chlHash = new Hashtable(35);

        chlVect = GrmFrame.ctlr.getScsiChannelList();

        // One slot per channel plus one; i grows by at most one per channel, so it stays inside
        // the array.
        avaVect = new Vector[chlVect.size() + 1];

        for (Enumeration e = chlVect.elements() ; e.hasMoreElements() ;) {
            avaVect[i] = new Vector();
            chl = (Channel)e.nextElement();

            if ((chl.getMode() & 1) != 0 || chl.getChannelType() == 64) {
                i++;
                continue;
            }

            // A channel with an empty disk list continues without advancing i, so the next channel
            // reuses that slot with a new Vector.
            if ((dskVect = chl.getScsiDiskList()).isEmpty())
                continue;

            for (Enumeration ee = dskVect.elements() ; ee.hasMoreElements() ;) {
                Disk dsk = (Disk)ee.nextElement();
                int dsksts = dsk.getStatus();
                if ((dsksts == 0) || (dsksts == 2))
                    avaVect[i].addElement(dsk);
            }
            // Only non-empty vectors become table entries.
            if (!avaVect[i].isEmpty())
                chlHash.put(chl, avaVect[i]);

            i++;
        }

        return chlHash;
    }

    /**
     * Maps each eligible channel to a one-element vector. The element is the first disk of status
     * 0 or 2 whose physical channel id and SCSI id equal those of selItem, or the localized "No
     * Drive" string when none matches. dskVect has room for 16 channels.
     */
    private Hashtable getAvaDrvHash1(Object selItem) {
        int i = 0;
        Channel chl;
        Vector chlVect = new Vector();
        Vector dskVect[] = new Vector[16];
        Vector dskVect1;
        Hashtable chlHash = new Hashtable();
        Disk dsk1 = (Disk) selItem;

        chlVect = GrmFrame.ctlr.getScsiChannelList();

        for (Enumeration e = chlVect.elements() ; e.hasMoreElements() ;) {
            dskVect[i] = new Vector();
            chl = (Channel) e.nextElement();

            if ( ((chl.getMode() & 1) != 0) || chl.getChannelType() == 64) {
                i++;
                continue;
            }

            if ( !(dskVect1 = chl.getScsiDiskList()).isEmpty()) {

                for (Enumeration ee = dskVect1.elements() ;
                     ee.hasMoreElements() ; ) {
                    Disk dsk = (Disk) ee.nextElement();
                    int dsksts = dsk.getStatus();

                    if ( ( (dsksts == 0)
                        || (dsksts == 2))
                        && (dsk.getPhysicalChannelId() ==
                            dsk1.getPhysicalChannelId())
                        && (dsk.getScsiId() == dsk1.getScsiId())) {

                        dskVect[i].addElement(dsk);

                        // Stops at the first match, so each vector holds at most one disk.
                        break;
                    }
                }
            }

            if (dskVect[i].isEmpty())
                dskVect[i].addElement(res.getString("No Drive"));

            chlHash.put(chl, dskVect[i]);
            i++;
        }

        return chlHash;
    }

    /**
     * Maps each eligible channel to a vector holding only the localized "No Drive" string, so the
     * resulting tree lists every such channel with no drives; avaVect has room for 16 channels.
     */
    private Hashtable getAvaDrvHash2 () {
        int i = 0;
        Channel chl;
        Vector chlVect = new Vector();
        Vector[] avaVect = new Vector[16];
        Hashtable chlHash = new Hashtable();

        chlVect = GrmFrame.ctlr.getScsiChannelList();

        for (Enumeration e = chlVect.elements() ; e.hasMoreElements() ;) {
            avaVect[i] = new Vector();
            chl = (Channel)e.nextElement();

            if (( (chl.getMode() & 1) != 0) || (chl.getChannelType() == 64)) {
                i++;
                continue;
            }
            else {
                // The post-increment fills slot i, and avaVect[i-1] then refers to that same slot.
                avaVect[i++].addElement(res.getString("No Drive"));
                chlHash.put(chl, avaVect[i-1] );
            }
        }

        return chlHash;
    }

    /**
     * Returns the smallest disk size in the Selected list, cast to int; sizes 500, 300 and 400
     * give 300, which initCreateParams shows as the drive size. An empty list returns
     * Integer.MAX_VALUE, so it is only called with at least one drive.
     */
    private int getMaxSize() {
        Enumeration e;
        int min = Integer.MAX_VALUE;
        int cur = 0;

        for (e = model.elements(); e.hasMoreElements();) {
            Disk dsk = (Disk) e.nextElement();

            cur = (int) dsk.getSize();
            if (min > cur) {
                min = cur;
            }
        }

        return min;
    }

    /**
     * Turns the selected RAID label into the controller's level code: Non RAID 1, RAID 0 2, RAID 1
     * 3, RAID 3 4, RAID 5 6, and 7, 8, 9 for the three "+ Spare" labels. An unmatched label gives
     * 0, and a missing selection throws on toString.
     */
    private int getRaidLevel() {
        int raidlevel = 0;
        String rl = raidLevel.getSelectedItem().toString();

        // Both the literal and the localized "Non RAID" are matched, because initCreateParams adds
        // the localized text for one to three drives and the literal text for four or more.
        if (rl.equals("Non RAID") || rl.equals(res.getString("Non RAID"))) raidlevel = 1;
        else if (rl.equals("RAID 0")) raidlevel = 2;
        else if (rl.equals("RAID 1")) raidlevel = 3;
        else if (rl.equals("RAID 3")) raidlevel = 4;
        else if (rl.equals("RAID 5")) raidlevel = 6;
        else if (rl.equals("RAID 1 + Spare")) raidlevel = 7;
        else if (rl.equals("RAID 3 + Spare")) raidlevel = 8;
        else if (rl.equals("RAID 5 + Spare")) raidlevel = 9;

        return raidlevel;
    }

    /**
     * Creates a new Available tree and stores it in the static field; jbInit places avaDrvTree in
     * jScrollPane1 only after this has run.
     */
    void initAvaDrvTree () {
        TreePath tp[];

        avaDrvTree = new JTree(getAvaDrvHash());

        int count = ((DefaultTreeModel) avaDrvTree.getModel()).getChildCount(
                ((DefaultTreeModel) avaDrvTree.getModel()).getRoot());

        // With the root hidden, rows 0..count-1 are the channel nodes; their paths are all
        // collected before any row is expanded.
        avaDrvTree.setRootVisible(false);
        tp = new TreePath[count];

        for (int i = 0; i < count; i++) {
            tp[i] = avaDrvTree.getPathForRow(i);
        }
        for (int i = 0; i < count; i++) {
            avaDrvTree.expandPath(tp[i]);
        }

        avaDrvTree.setRootVisible(true);
        avaDrvTree.setRootVisible(false);
        avaDrvTree.getSelectionModel().setSelectionMode(
                TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);

        avaDrvTree.setCellRenderer(new GrmTreeCellRenderer());
        ToolTipManager.sharedInstance().registerComponent(avaDrvTree);
        // Row 0 is the first channel node, so the panel opens with a selection that
        // addBut_create_actionPerformed would pass over.
        avaDrvTree.setSelectionRow(0);

        // The stored adapter is removed before a new one is registered and kept in the static ma1.
        avaDrvTree.removeMouseListener(ma1);
        avaDrvTree.addMouseListener(ma1 = new CreateLdPanelClosure11(this));
    }

    /**
     * Recomputes the RAID level choices and the shown size from the drive count n in the Selected
     * list. With 0 drives the list is empty and the size is 0. 1 drive offers Non RAID; 2 add RAID
     * 0 and 1; 3 offer Non RAID, 0, 3, 5 and 1 + Spare. From 4 on, an even n offers RAID 1 and an
     * odd n offers RAID 1 + Spare, both alongside 3 + Spare and 5 + Spare, so 5 drives give 7
     * entries.
     */
    void initCreateParams() {
        int n, cap = 0;
        Vector rlVect = new Vector();

        switch (n = model.getSize()) {
        case 0:
            break;

        case 1:
            rlVect.addElement(res.getString("Non RAID"));
            cap = getMaxSize();
            break;

        case 2:
            rlVect.addElement(res.getString("Non RAID"));
            rlVect.addElement("RAID 0");
            rlVect.addElement("RAID 1");
            cap = getMaxSize();
            break;

        case 3:
            rlVect.addElement(res.getString("Non RAID"));
            rlVect.addElement("RAID 0");
            rlVect.addElement("RAID 3");
            rlVect.addElement("RAID 5");
            rlVect.addElement("RAID 1 + Spare");
            cap = getMaxSize();
            break;

        default:
            if (n % 2 == 0) {
                rlVect.addElement("Non RAID");
                rlVect.addElement("RAID 0");
                rlVect.addElement("RAID 1");
                rlVect.addElement("RAID 3");
                rlVect.addElement("RAID 5");
                rlVect.addElement("RAID 3 + Spare");
                rlVect.addElement("RAID 5 + Spare");
            } else {
                rlVect.addElement("Non RAID");
                rlVect.addElement("RAID 0");
                rlVect.addElement("RAID 3");
                rlVect.addElement("RAID 5");
                rlVect.addElement("RAID 1 + Spare");
                rlVect.addElement("RAID 3 + Spare");
                rlVect.addElement("RAID 5 + Spare");
            }

            cap = getMaxSize();
                 break;
            }

            // A model built from a non-empty Vector selects its first entry, so Non RAID is the
            // initial choice whenever drives are present.
            raidLevel.setModel(new JComboBox(rlVect).getModel());

            // The size is the smallest selected drive, so drives of 1000 and 800 MB show 800; the
            // field stays locked until raidLevel_actionPerformed enables it for a RAID level.
            drvCapacity.setText(String.valueOf(cap));
            drvCapacity.setEnabled(false);

            // Index 1 is ONLINE in the list built by initExeInit; the choice stays locked until a
            // level other than Non RAID or RAID 0 is picked.
            exeInit.setEnabled(false);
            exeInit.setSelectedIndex(1);
    }

    /**
     * Index 0 is OFFLINE and index 1 is ONLINE; at create time, any index but 0 adds 16 to the
     * flags, and the index is passed to ProgressPanel.
     */
    void initExeInit() {
        Vector eiVect = new Vector();
        eiVect.addElement("OFFLINE");
        eiVect.addElement("ONLINE");
        exeInit.setModel(new JComboBox(eiVect).getModel());
        exeInit.setEnabled(false);
        exeInit.setSelectedIndex(1);
    }

    /**
     * Index 0 is the primary controller; any other index sets the flag value 128 at create time.
     * reInitLdAssign decides when the box is enabled.
     */
    void initLdAssign() {
        Vector ldAssignVect = new Vector();
        ldAssignVect.addElement("Primary Controller");
        ldAssignVect.addElement("Secondary Controller");
        ldAssign.setModel(new JComboBox(ldAssignVect).getModel());
        ldAssign.setSelectedIndex(0);
        ldAssign.setEnabled(false);
    }

    /**
     * Inserts the new logical drive as the first child of the selected navigation node and selects
     * it. RaidView.naviSelNode was the insertion parent and is updated to the new node only
     * afterwards. The structure tree is then rebuilt from rv.getLdHash for that node.
     */
    private void initNaviStructPane() {
        DefaultMutableTreeNode n = new DefaultMutableTreeNode(ld);

        ( (DefaultTreeModel) RaidView.naviTree.getModel()).insertNodeInto(n,
                (MutableTreeNode) RaidView.naviSelNode, 0);

        TreePath tp = new TreePath(n.getPath());
        RaidView.naviTree.setSelectionPath(tp);
        RaidView.naviSelNode = n;

        RaidView.structTree.setModel(new JTree(rv.getLdHash(n)).getModel());
        RaidView.structTree.setSelectionRow(0);

        newNode = n;
    }

    /**
     * Replaces the viewport's content with a ProgressPanel for the new drive, also stored in
     * RaidView.pp. Revalidate and repaint make Swing lay out and draw the new child after the
     * viewport's children change.
     */
    private void initProgressPanel(int init) {
        rv.contentScrollPane.getViewport().removeAll();
        rv.contentScrollPane.getViewport().add(
                RaidView.pp = new ProgressPanel(node, ld, rv, init));
        rv.contentScrollPane.revalidate();
        rv.contentScrollPane.repaint();
    }

    /**
     * Clears the list model, sets the list renderer and swaps the stored mouse adapter ma2 for a
     * new one.
     */
    private void initSelList() {
        model.clear();
        selList.setCellRenderer(new GrmListCellRenderer());

        // remove
        selList.removeMouseListener(ma2);

        // add
        selList.addMouseListener(ma2 = new CreateLdPanelClosure12(this));
    }

    /**
     * For stripe rows 0..4, loads the valid stripe codes, the default code, the default index and
     * the base index from the controller. The combo gets an empty model here;
     * raidLevel_actionPerformed fills it for the chosen level.
     */
    void initStripeSize() {
        if (stripeCmb.getItemCount() > 0){
            stripeCmb.removeAllItems();
        }

        for (int i = 0; i < 5; i++) {
            sslist[i] = GrmFrame.ctlr.getStripeSizeValidValueList((byte)i);
            ssDefVal[i] = GrmFrame.ctlr.getStripeSizeDefaultValue((byte)i);
            ssDefIdx[i] = GrmFrame.ctlr.getStripeSizeDefaultIndex((byte)i);
            ssBaseIdx[i] = GrmFrame.ctlr.getStripeSizeBaseIndex((byte)i);
        }
        Vector stripeVect = new Vector();
        stripeCmb.setModel(new JComboBox(stripeVect).getModel());
    }

    /**
     * Index 0 names the controller's current cache mode as the default and adds nothing to the
     * create flags. Index 1 (Write Through) adds 64 and index 2 (Write Back) adds 96 in
     * okBut_create_actionPerformed.
     */
    void initWritePolicy() {
        Vector wpVect = new Vector();

        String defaultSetting;

        // Default CacheMode Setting
        if (GrmFrame.ctlr.isWriteBackCache())
            defaultSetting = "Write Back";
        else
            defaultSetting = "Write Through";

        wpVect.addElement("Default (" + defaultSetting + ")");
        wpVect.addElement("Write Through");
        wpVect.addElement("Write Back");
        writePolicy.setModel(new JComboBox(wpVect).getModel());
        writePolicy.setSelectedIndex(0);
    }

    /**
     * Passes a stripe choice when its size in KB is at least the controller's cache block size in
     * KB. The size is (1 << code) / 2 KB, so code 7 gives 64 KB, which passes for a 65536-byte
     * block and fails for 131072 bytes. Index 0, and -1 from an emptied combo as with Non RAID,
     * skip the test, which keeps raidLvl 1 from reaching row -1.
     */
    private boolean isValidStripeSize(int ssidx, int raidLvl) {
        boolean rc = true;

        if (ssidx > 0) {
            rc = (((1 << sslist[raidLvl-2][ssidx])/2)
                    >= (GrmFrame.ctlr.getCacheBlockSize()/1024));
        }

        return rc;
    }


    /**
     * Configures and places the components made in the constructor and wires their listeners.
     * initSelList and initAvaDrvTree run before the list and tree go into their scroll panes,
     * because initAvaDrvTree replaces the tree object. The four combo init methods run before the
     * firmware test that decides which option rows are shown.
     */
    private void jbInit() throws Exception {
        drvCapacity.setEnabled(false);

        // Stripe Size Combo Box
        stripeCmb.setEnabled(false);
        stripeCmb.setAlignmentX( (float) 1.0);

        jLabel1.setFont(new java.awt.Font("SansSerif", Font.BOLD, 14));
        jLabel1.setForeground(Color.blue);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Create Logical Drive");
        setLayout(borderLayout8);

        // Available Group Box
        groupBox2.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
        groupBox2.setForeground(new Color(0, 0, 128));
        groupBox2.setLabel("Available");
        groupBox2.setLayout(borderLayout1);

        // Selected Group Box
        groupBox3.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
        groupBox3.setForeground(new Color(0, 0, 128));
        groupBox3.setLabel("Selected");
        groupBox3.setLayout(borderLayout2);

        groupBox4.setLayout(boxLayout24);

        okBut_create.setToolTipText(res.getString("Start to create logical drive."));
        okBut_create.setMnemonic('O');
        okBut_create.setText("OK");
        okBut_create.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okBut_create_actionPerformed(e);
            }
        });

        canBut_create.setToolTipText(res.getString("Reset create logical drive parameters selection."));
        canBut_create.setMnemonic('C');
        canBut_create.setText("Cancel");
        canBut_create.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                canBut_create_actionPerformed(e);
            }
        });

        groupBox4.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
        groupBox4.setForeground(new Color(0, 0, 128));
        groupBox4.setLabel("RAID Parameters");
        groupBox5.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
        groupBox5.setForeground(new Color(0, 0, 128));
        groupBox5.setLabel("Drives Selection");
        groupBox5.setLayout(borderLayout9);

        drvCapacity.setPreferredSize(new Dimension(80, 21));
        drvCapacity.setText("0");
        drvCapacity.setHorizontalAlignment(SwingConstants.RIGHT);
        drvCapacity.removeKeyListener(ka1);
        // The previously stored listener is removed before the new one is added and stored.
        drvCapacity.addKeyListener(ka1 = new CreateLdPanelClosure3(this));

        bevelPanel1.setLayout(borderLayout3);
        initSelList();
        selList.setBackground(new Color(255, 255, 255));
        // Multiple-interval selection lets remBut_create_actionPerformed move several drives back
        // at once.
        selList.getSelectionModel().setSelectionMode(DefaultListSelectionModel.
                MULTIPLE_INTERVAL_SELECTION);
        initAvaDrvTree();
        avaDrvTree.setBackground(new Color(255, 255, 255));
        avaDrvTree.addKeyListener(new CreateLdPanelClosure4(this));

        bevelPanel4.setLayout(flowLayout1);

        bevelPanel7.setLayout(borderLayout6);
        bevelPanel5.setLayout(borderLayout5);

        jScrollPane1.setPreferredSize(new Dimension(60, 80));
        jScrollPane2.setPreferredSize(new Dimension(60, 80));

        bevelPanel5.setBevelInner(0);

        bevelPanel7.setBevelInner(0);

        bevelPanel8.setLayout(boxLayout22);
        bevelPanel9.setLayout(boxLayout23);
        bevelPanel8.setBevelInner(0);
        bevelPanel8.setMargins(new Insets(2, 2, 2, 2));

        bevelPanel9.setBevelInner(0);
        bevelPanel9.setMargins(new Insets(2, 2, 2, 2));
        raidLevel.setPreferredSize(new Dimension(124, 24));
        raidLevel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                raidLevel_actionPerformed(e);
            }
        });
        bevelPanel4.setBevelInner(0);
        flowLayout1.setHgap(10);
        jPanel1.setBackground(new Color(220, 255, 255));
        jPanel2.setBackground(new Color(220, 255, 255));
        bevelPanel10.setLayout(flowLayout2);
        bevelPanel10.setBevelInner(0);
        boxLayout24.setAxis(BoxLayout.Y_AXIS);
        jLabel2.setPreferredSize(new Dimension(77, 17));
        jLabel2.setText("RAID Level :   ");
        jLabel3.setPreferredSize(new Dimension(120, 17));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Drive Size (MB) :   ");

        setBevelInner(0);
        // Only removal from an ancestor is routed on, to this_ancestorRemoved.
        addAncestorListener(new AncestorListener() {
            public void ancestorAdded(AncestorEvent e) {
            }

            public void ancestorMoved(AncestorEvent e) {
            }

            public void ancestorRemoved(AncestorEvent e) {
                this_ancestorRemoved(e);
            }

        });

        jPanel5.setLayout(borderLayout4);

        jPanel5.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel5.setPreferredSize(new Dimension(540, 410));

        jPanel6.setBackground(new Color(220, 255, 255));
        jPanel6.setPreferredSize(new Dimension(40, 40));

        jPanel7.setBackground(new Color(220, 255, 255));
        jPanel7.setPreferredSize(new Dimension(40, 40));

        bevelPanel2.setLayout(boxLayout25);
        jLabel4.setPreferredSize(new Dimension(120, 17));
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel4.setText("LD Assignment :    ");
        ldAssign.setAlignmentX( (float) 1.0);
        ldAssign.setPreferredSize(new Dimension(140, 24));
        bevelPanel2.setBevelInner(0);
        bevelPanel2.setMargins(new Insets(2, 2, 2, 2));
        jPanel8.setLayout(borderLayout7);
        jPanel9.setLayout(boxLayout21);
        addBut_create.setToolTipText(res.getString("Add drives from Available list to Selected list."));
        addBut_create.setActionCommand(res.getString("Add"));
        addBut_create.setMnemonic('A');
        addBut_create.setText(" Add >> ");
        addBut_create.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addBut_create_actionPerformed(e);
            }
        });

        // Tab from Add All moves focus to the Selected list.
        addAllBut.setNextFocusableComponent(selList);
        addAllBut.setToolTipText(res.getString("Add all drives from Available list to Selected list."));
        addAllBut.setActionCommand(res.getString("Add All"));
        addAllBut.setMargin(new Insets(2, 9, 2, 9));
        addAllBut.setMnemonic('D');
        addAllBut.setText("Add All >>");
        addAllBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addAllBut_actionPerformed(e);
            }
        });
        remBut_create.setToolTipText(res.getString("Remove drives from Selected list to Available list."));
        remBut_create.setActionCommand(res.getString("Remove"));
        remBut_create.setMargin(new Insets(2, 5, 2, 5));
        remBut_create.setMnemonic('R');
        remBut_create.setText("<< Remove");
        remBut_create.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                remBut_create_actionPerformed(e);
            }
        });
        remAllBut.setToolTipText(res.getString("Remove all drives from Selected list to Available list."));
        remAllBut.setActionCommand("Rem All");
        remAllBut.setMargin(new Insets(2, 6, 2, 6));
        remAllBut.setMnemonic('E');
        remAllBut.setText("<< Rem All");
        remAllBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                remAllBut_actionPerformed(e);
            }
        });

        jPanel9.setPreferredSize(new Dimension(480, 151));
        bevelPanel1.setBevelInner(0);
        bevelPanel3.setLayout(flowLayout3);
        bevelPanel3.setBevelInner(0);
        bevelPanel3.setMargins(new Insets(0, 0, 5, 0));
        flowLayout3.setHgap(10);
        bevelPanel6.setLayout(flowLayout4);
        bevelPanel6.setBevelInner(0);
        bevelPanel6.setMargins(new Insets(0, 0, 5, 0));
        flowLayout4.setHgap(10);
        jLabel6.setText("Execute Init :   ");
        jLabel5.setPreferredSize(new Dimension(120, 17));
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Write Policy :   ");
        exeInit.setMinimumSize(new Dimension(120, 24));
        exeInit.setPreferredSize(new Dimension(124, 24));
        writePolicy.setMinimumSize(new Dimension(80, 24));
        writePolicy.setPreferredSize(new Dimension(140, 24));
        jLabel7.setPreferredSize(new Dimension(77, 17));
        jLabel7.setText("Stripe Size :   ");
        stripeCmb.setPreferredSize(new Dimension(124, 24));

        add(jPanel1, BorderLayout.NORTH);
        add(jPanel2, BorderLayout.SOUTH);
        add(jPanel5, BorderLayout.CENTER);

        jPanel5.add(bevelPanel1, BorderLayout.CENTER);

        initLdAssign();
        initWritePolicy();
        initExeInit();
        initStripeSize();

        bevelPanel1.add(bevelPanel4, BorderLayout.SOUTH);
        bevelPanel4.add(okBut_create, null);
        bevelPanel4.add(canBut_create, null);

        bevelPanel1.add(jPanel3, BorderLayout.EAST);
        bevelPanel1.add(jPanel4, BorderLayout.WEST);
        bevelPanel1.add(bevelPanel10, BorderLayout.NORTH);
        bevelPanel10.add(jLabel1, null);

        bevelPanel1.add(jPanel8, BorderLayout.CENTER);
        jPanel8.add(groupBox5, BorderLayout.CENTER);
        groupBox5.add(jPanel9, BorderLayout.CENTER);
        jPanel9.add(bevelPanel5, null);
        bevelPanel5.add(groupBox2, BorderLayout.CENTER);
        groupBox2.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(avaDrvTree, null);
        bevelPanel5.add(bevelPanel3, BorderLayout.SOUTH);
        bevelPanel3.add(addBut_create, null);
        bevelPanel3.add(addAllBut, null);

        jPanel9.add(bevelPanel7, null);
        bevelPanel7.add(groupBox3, BorderLayout.CENTER);
        groupBox3.add(jScrollPane2, BorderLayout.CENTER);
        bevelPanel7.add(bevelPanel6, BorderLayout.SOUTH);
        bevelPanel6.add(remBut_create, null);
        bevelPanel6.add(remAllBut, null);
        jScrollPane2.getViewport().add(selList, null);
        jPanel8.add(groupBox4, BorderLayout.SOUTH);
        groupBox4.add(bevelPanel8, null);
        bevelPanel8.add(jLabel2, null);
        bevelPanel8.add(raidLevel, null);
        bevelPanel8.add(jLabel3, null);
        bevelPanel8.add(drvCapacity, null);

        // if lower fw, disable setting!
        GrmFrame f =  GrmApplet.f;
        // The firmware version is tested by the single character right after its first '.'.
        String fwV = f.ctlr.getFwVersion();

        // This is a one-character string compare with "2": a version like 1.3 gives "3", which is
        // greater, so the Execute Init / Write Policy row is shown; 1.2 gives "2" and the row is
        // not added. With no '.', indexOf returns -1 and the first character is compared instead.
        if (fwV.substring(fwV.indexOf(".") + 1, fwV.indexOf(".") + 2).
            compareTo("2") > 0) {
            groupBox4.add(bevelPanel9, null);
        }  // end if

        bevelPanel9.add(jLabel6, null);
        bevelPanel9.add(exeInit, null);
        bevelPanel9.add(jLabel5, null);
        bevelPanel9.add(writePolicy, null);
        groupBox4.add(bevelPanel2, null);

        // The same test hides the stripe label and combo when the digit is "2" or lower; both are
        // still added to bevelPanel2, only invisible.
        if (fwV.substring(fwV.indexOf(".") + 1, fwV.indexOf(".") + 2).
            compareTo("2") <= 0) {
            jLabel7.setVisible(false);
            stripeCmb.setVisible(false);
        }  // end if
        bevelPanel2.add(jLabel7, null);
        bevelPanel2.add(stripeCmb, null);
        bevelPanel2.add(jLabel4, null);
        bevelPanel2.add(ldAssign, null);

        add(jPanel6, BorderLayout.EAST);
        add(jPanel7, BorderLayout.WEST);
    }

    /**
     * Creates the logical drive from the Selected list after the user confirms. The RAID label
     * becomes a level code, the option combos become flag bits, and the stripe index is checked
     * and offset before createLogicalDrive is called. Success inserts the drive into the
     * navigation tree and switches to the progress panel. Each rejection or failure shows a
     * message and resets the panel through canBut_create_actionPerformed.
     */
    void okBut_create_actionPerformed(ActionEvent e) {
        int option;
        int i, drvSize;
        int ssidx;
        int raidLvl;
        boolean CMDSTS = false;
        Disk[] dsk;
        int cnt;
        short flag, flag1;

        ConfirmDialog cd = new ConfirmDialog(RaidView.f, "Please Confirm", true,
                    null, "*This will create a new logical drive.");
            option = cd.getResponse();

            // Any answer but Yes leaves the panel untouched.
            if (option != JOptionPane.YES_OPTION)
            {
                return;
            }

        drvCapacity.setEditable(true);
        // Equals model.getSize() and sizes the Disk array built below.
        cnt = Array.getLength(model.toArray());
        flag = flag1 = 0;
        if (model.getSize() > 0) {

            raidLvl = getRaidLevel();
            // Spare variants map to their base level with flag1 = 2: RAID 1 + Spare (7) becomes 3,
            // RAID 3 + Spare (8) becomes 4 and RAID 5 + Spare (9) becomes 6, so the checks below
            // treat them as the base level.
            switch ( raidLvl ) {
            case 7:
                raidLvl = 3;
                flag1 = 2;
                break;

            case 8:
                raidLvl = 4;
                flag1 = 2;
                break;

            case 9:
                raidLvl = 6;
                flag1 = 2;
                break;

            default:
                break;
            }

            // This runs after the spare mapping, so RAID 3 or 5, with or without a spare, is
            // limited to 31 drives; 32 selected drives are rejected.
            if ( ( raidLvl == 4 ||
                raidLvl == 6 ) && (cnt >= 32) ) {
                JOptionPane.showMessageDialog(this, "Maximum RAID 3 or RAID 5 drive count is 31 !", "Warning",
                                              JOptionPane.WARNING_MESSAGE);
                canBut_create_actionPerformed(e);
                return;
            }

            Vector ldVect = GrmFrame.ctlr.getLogicalDriveList();
            // Without a logical drive list, the supported LD count is not checked.
            if (ldVect != null) {
                if (ldVect.size() >= GrmFrame.ctlr.getSupportedLDCount() ) {
                    JOptionPane.showMessageDialog(this, "Currently, the controller supports " +
                                    GrmFrame.ctlr.getSupportedLDCount() +
                                    " LDs.", "Warning",
                                              JOptionPane.WARNING_MESSAGE);
                    canBut_create_actionPerformed(e);
                    return;
                }
            }

            // The flags add up from the options: secondary assignment 128, ONLINE init 16, Write
            // Through 64 and Write Back 96. For example, secondary, ONLINE, Write Back and a spare
            // level give 128 + 16 + 96 + 2 = 242 in the create call.
            if (ldAssign.getSelectedIndex() != 0) {
                flag = 128;
            } // end if

            if (exeInit.getSelectedIndex() != 0) {
                flag += 16;
            } // end if

            if (writePolicy.getSelectedIndex() == 1) {
                flag += 64;
            } // end if

            if (writePolicy.getSelectedIndex() == 2) {
                flag += 96;
            } // end if

            ssidx = stripeCmb.getSelectedIndex();

            // Checks the raw combo index before the base offset is added, which is the form
            // isValidStripeSize indexes sslist with.
            if (!isValidStripeSize(ssidx,raidLvl)) {
                JOptionPane.showMessageDialog(this, "Stripe size should be greater than or equal to optional I/O size!", "Warning",
                                              JOptionPane.WARNING_MESSAGE);
                canBut_create_actionPerformed(e);
                return;
            }

            // For a RAID level, the combo index is shifted by that level's base, so base 3 and
            // index 2 give 5; Non RAID always sends 0.
            if (raidLvl >= 2)
                ssidx += ssBaseIdx[raidLvl - 2];
            else
                ssidx = 0;

            GrmFrame f =  GrmApplet.f;
            String fwV = f.ctlr.getFwVersion();

            // if lower fw, disable setting!
            if (fwV.substring(fwV.indexOf(".") + 1, fwV.indexOf(".") + 2).
                compareTo("2") > 0){
                // On firmware that passes the version test, a choice labelled "(Default)" sends 0
                // instead of the shifted index.
                if ((raidLvl != 1) && (stripeCmb.getSelectedItem().toString().indexOf("Default") != -1))
                    ssidx = 0;
            }  // end if

            dsk = new Disk[cnt];

            if (raidLevel.getItemCount() > 0) {

                try {
                    drvSize = Integer.parseInt(drvCapacity.getText());

                    // Negative sizes are sent as 0, and text that does not parse is rejected
                    // below.
                    if (drvSize < 0) {
                        drvSize = 0;
                    }

                }
                catch (Exception exp) {
                    JOptionPane.showMessageDialog(this, "Capacity field must be a number.", "Error",
                                                  JOptionPane.ERROR_MESSAGE);
                    canBut_create_actionPerformed(e);
                    return;
                }

                i = 0;

                // Drives are passed in the Selected list's order.
                for (Enumeration eu = model.elements(); eu.hasMoreElements(); ) {
                    dsk[i++] = (Disk) eu.nextElement();
                }

                ld = GrmFrame.ctlr.createLogicalDrive(dsk, null, raidLvl, drvSize, (short)(flag1 + flag), ssidx);

                // A null return is the only failure signal checked; a new drive also refreshes
                // RaidView's drive color table.
                if (ld != null) {
                    CMDSTS = true;
                    RaidView.initLdColorHash();
                }
                if (CMDSTS) {
                    initNaviStructPane();
                    // The OFFLINE/ONLINE index is passed on to ProgressPanel.
                    initProgressPanel(exeInit.getSelectedIndex());
                } else {
                    JOptionPane.showMessageDialog(this, res.getString("Create Logical Drive failed !"), res.getString("Error"),
                                                  JOptionPane.ERROR_MESSAGE);
                    canBut_create_actionPerformed(e);
                }
            }   // end if
            else {
                JOptionPane.showMessageDialog(this, res.getString("Please select available drives to create."),
                                              res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
                canBut_create_actionPerformed(e);
            }
        }
        else {
            JOptionPane.showMessageDialog(this, res.getString("Please select available drives to create."),
                                          res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            canBut_create_actionPerformed(e);
        }
    }

    /**
     * Sets up the dependent controls for the chosen RAID label. Non RAID locks size, stripe and
     * init. Other levels unlock them, except that RAID 0 keeps init locked at ONLINE. For any
     * level but Non RAID, the stripe combo is filled from sslist.
     */
    void raidLevel_actionPerformed(ActionEvent e) {

        // A null selection occurs while the model is empty, as after
        // canBut_create_actionPerformed.
        if (raidLevel.getSelectedItem() == null){
            return;
        }
        String raid = raidLevel.getSelectedItem().toString();

        if (stripeCmb.getItemCount() > 0){
            stripeCmb.removeAllItems();
        }

        if (raid.equals("Non RAID") || raid.equals(res.getString("Non RAID"))) {
            drvCapacity.setEnabled(false);
            stripeCmb.setEnabled(false);
            exeInit.setEnabled(false);
            exeInit.setSelectedIndex(1);
        } else {
            exeInit.setEnabled(true);
            if (raid.equals("RAID 0")) {
                exeInit.setEnabled(false);
                exeInit.setSelectedIndex(1);
            }
            int selectitemno = 0;
            // Reads the digit two characters after the "D" of "RAID", so "RAID 5 + Spare" gives 5.
            // Levels above 2 step down by one, giving rows 0, 1, 2 and 4 for RAID 0, 1, 3 and 5.
            int lev = Integer.parseInt(raid.substring(raid.indexOf("D") + 2,
                                                      raid.indexOf("D") + 3));

            if (lev > 2) {
                lev--;
            }
            // With no valid list for the row, the combo keeps the empty state it was given above.
            if (sslist[lev] != null) {
                Vector stripeVect = new Vector();

                for (int i = 0; i < sslist[lev].length; i++) {
                    if (sslist[lev][i] == ssDefVal[lev]) {
                        // Each code becomes (1 << code) / 2 KB, so code 8 gives 128 KB; the entry
                        // equal to the default code is marked and becomes the selection.
                        stripeVect.addElement( (1 << sslist[lev][i]) / 2 +
                                              " KB" + " (Default)");
                        selectitemno = i;
                    } else {
                        stripeVect.addElement( (1 << sslist[lev][i]) / 2 +
                                              " KB");
                    }

                }
                stripeCmb.setModel(new JComboBox(stripeVect).getModel());
                stripeCmb.setSelectedIndex(selectitemno);
                stripeCmb.setEnabled(true);
            }

            drvCapacity.setEnabled(true);
        }
    }

    /**
     * Enables the LD Assignment box only while drives are selected and a channel with mode bit 0
     * set reports a non-empty getAllIdString(false). SCSI channels are scanned first, then fibre
     * channels. Each scan disables the box on reaching such a channel, then enables it and stops
     * at the first non-empty id string. So a fibre scan that reaches any such channel decides the
     * final state; otherwise the SCSI result stands.
     */
    void reInitLdAssign() {
        Channel chl;
        Vector chlVect;
        ChannelSetting chlset;

        if (model.isEmpty()) {
            ldAssign.setSelectedIndex(0);
            ldAssign.setEnabled(false);
        } else {
            // checking possible dual controller

            // scsi
            chlVect = GrmFrame.ctlr.getScsiChannelList();
            for (Enumeration e = chlVect.elements() ; e.hasMoreElements() ;) {
                chl = (Channel)e.nextElement();
                // This is the reverse of the Available-tree filter: only channels with mode bit 0
                // set are examined.
                if ((chl.getMode() & 1) != 1)
                    continue;

                chlset = chl.getChannelSettings();
                ldAssign.setEnabled(false);
                if(!chlset.getAllIdString(false).isEmpty()) {
                    ldAssign.setEnabled(true);
                    break;
                }
            }

            // fiber
            chlVect = GrmFrame.ctlr.getFibreChannelList();
            for (Enumeration e1 = chlVect.elements() ; e1.hasMoreElements() ;) {
                chl = (ChannelSetting)e1.nextElement();

                if ((chl.getMode() & 1) != 1)
                    continue;
                ldAssign.setEnabled(false);
                if( !chl.getAllIdString(false).isEmpty()) {
                    ldAssign.setEnabled(true);
                    break;
                }
            }
        }
    }

    /**
     * Returns all selected drives by clearing the list and rebuilding the tree from the
     * controller, then expands each channel again, as canBut_create_actionPerformed does.
     */
    void remAllBut_actionPerformed(ActionEvent e) {
        int i = 0;
        TreePath tp[];

        if (model.getSize() == 0) {
            JOptionPane.showMessageDialog(this, "There is no selected drive to remove !", "Warning",
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }

        model.clear();
        avaDrvTree.setModel(new JTree(getAvaDrvHash()).getModel());
        int count = ((DefaultTreeModel) avaDrvTree.getModel()).getChildCount(
                ((DefaultTreeModel) avaDrvTree.getModel()).getRoot());

        tp = new TreePath[count];
        avaDrvTree.setRootVisible(false);

        for (i = 0; i < count; i++) {
            tp[i] = avaDrvTree.getPathForRow(i);
        }
        for (i = 0; i < count; i++) {
            avaDrvTree.expandPath(tp[i]);
        }
        avaDrvTree.setRootVisible(true);
        avaDrvTree.setRootVisible(false);
        initCreateParams();
        reInitLdAssign();
    }

    /**
     * Puts each selected list entry back into the tree as the first child of the channel node with
     * the same physical channel id. A drive whose channel is not in the tree gets a new top-level
     * channel node built from dsk.getChannel().
     */
    void remBut_create_actionPerformed(ActionEvent e) {
        int i = 0, j;

        // Read before the checks; getSelectedValues returns an empty array when nothing is
        // selected, and the -1 index check below catches that case.
        Object selected[] = selList.getSelectedValues();

        if (model.getSize() == 0) {
            JOptionPane.showMessageDialog(this, res.getString("There is no selected drive to remove !"), res.getString("Warning"),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }

        if (selList.getSelectedIndex() == -1) {
            JOptionPane.showMessageDialog(this, res.getString("Please choose a target drive to remove !"),
                                          res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }

        for (j = 0; j < Array.getLength(selected); j++) {
            Object selItem = selected[j];
            model.removeElement(selItem);
            Disk dsk = (Disk) selItem;
            DefaultMutableTreeNode dsknode = new DefaultMutableTreeNode(selItem);
            Channel chl = dsk.getChannel();
            DefaultMutableTreeNode chlnode = new DefaultMutableTreeNode(chl);
            Object root = ((DefaultTreeModel) (avaDrvTree.getModel())).getRoot();
            int count = ((DefaultTreeModel) (avaDrvTree.getModel())).getChildCount(root);

            for (i = 0; i < count; i++) {
                Object child = ((DefaultTreeModel) (avaDrvTree.getModel())).getChild(root, i);

                if ( (chl.getPhysicalChannelId()) == ( ( (Channel)
                        ( (DefaultMutableTreeNode) child).getUserObject()).
                                                    getPhysicalChannelId())) {

                    ( (DefaultTreeModel) avaDrvTree.getModel()).insertNodeInto(
                            dsknode, (DefaultMutableTreeNode) child, 0);

                    break;
                }
            }

            // i reaches count only when no matching channel was found, which includes an empty
            // tree.
            if (count == 0 || i >= count) {
                ( (DefaultTreeModel) avaDrvTree.getModel()).insertNodeInto(
                        chlnode, (DefaultMutableTreeNode) root, 0);

                ( (DefaultTreeModel) avaDrvTree.getModel()).insertNodeInto(
                        dsknode, chlnode, 0);
            }
        }

        // With the root shown, row 0 is the root; rows 0 through count are expanded, then the root
        // is hidden again.
        avaDrvTree.setRootVisible(true);
        int count = ( (DefaultTreeModel) (avaDrvTree.getModel())).getChildCount( ( (
                DefaultTreeModel) (avaDrvTree.getModel())).getRoot());
        for (i = 0; i <= count; i++) {
            avaDrvTree.expandRow(i);
        }
        avaDrvTree.setRootVisible(false);

        initCreateParams();
        reInitLdAssign();
    }

    /**
     * Invoked by the ancestor listener set up in jbInit when the panel or an ancestor leaves the
     * hierarchy; its body is empty, so removal triggers no cleanup.
     */
    void this_ancestorRemoved(AncestorEvent e) {
    }
}
