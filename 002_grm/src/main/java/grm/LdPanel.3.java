package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.Disk;
import com.quadefen.raidclass.LogicalDrive;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.lang.reflect.Array;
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
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class LdPanel extends BevelPanel {
    public static boolean ancestorRemoved = false;

    public static UpdateAddProgress uap = null;
    public static UpdateCheckParityProgress ucp = null;

    ResourceBundle res = GrmApplet.messages;

    int state;

    RaidView rv;
    DefaultListModel selListModel;
    GroupBox addGroupBox;
    JProgressBar addProgressBar;
    JLabel addProgressLabel;
    JLabel addLabel;
    BorderLayout borderLayout22;
    GroupBox expGroupBox;
    JLabel expLabel;
    BevelPanel bevelPanel33;
    BevelPanel bevelPanel13;
    BevelPanel bevelPanel12;
    JTextField expSize;
    JLabel jLabel10;
    JComboBox exeInit;
    JPanel jPanel25;
    VerticalFlowLayout verticalFlowLayout1;
    BevelPanel bevelPanel6;
    JComboBox parityOpModeCmb;
    GroupBox parityGroupBox;
    BevelPanel bevelPanel20;
    JComboBox parityEventCmb;
    JProgressBar parityProgressBar;
    JLabel parityProgressLabel;
    VerticalFlowLayout verticalFlowLayout2;
    VerticalFlowLayout verticalFlowLayout5;
    JLabel parityLabel;
    JButton okBut_offline;
    JButton okBut_exp;
    JButton okBut_parity;
    JButton okBut_add;
    BevelPanel bevelPanel23;
    JList localList;
    JList globalList;
    JList delList;
    JList addList;
    Object node;
    TreePath tp;
    Object parent;

    DefaultListModel addListModel;
    DefaultListModel delListModel;
    DefaultListModel localListModel;
    DefaultListModel globalListModel;

    public static JTree delLdTree = new JTree(new Vector());
    public static JTree addTree;
    public static JTree assignTree;
    public static JTree spareTree;
    LogicalDrive ld;
    public static boolean okToEdit = false;
    AncestorListener trigger;

    static MouseAdapter ma1;
    static MouseAdapter ma2;
    static MouseAdapter ma7;
    void addBut_add_actionPerformed(ActionEvent e) {
        int cnt = 0;
        boolean flag = false;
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
                if (selNode.toString().regionMatches(0, "HDD", 0, 3)) {
                    flag = true;
                    addListModel.addElement( ( (DefaultMutableTreeNode) selNode).getUserObject());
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

    void addBut_spr_actionPerformed(ActionEvent e) {
        if (localListModel.getSize() == 0 && globalListModel.getSize() == 0) {
            JOptionPane.showMessageDialog(LdPanel.this, res.getString("There is no available drive to add."), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (localList.isSelectionEmpty() && globalList.isSelectionEmpty()) {
            JOptionPane.showMessageDialog(LdPanel.this, res.getString("Please choose a target drive to add."), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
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
    void delBut_actionPerformed(ActionEvent e) {
        ConfirmDialog cd = new ConfirmDialog(RaidView.f, res.getString("Please Confirm"), true); int option = cd.getResponse(); if (option != JOptionPane.YES_OPTION) return;
        if (! (delListModel.isEmpty())) {
            for (Enumeration delEnum = delListModel.elements(); delEnum.hasMoreElements(); ) {
                Disk dsk = (Disk) delEnum.nextElement();
                dsk.addSpareDiskTo(null);
            }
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
    void edit_actionPerformed(ActionEvent e) {
        ConfirmDialog cd = new ConfirmDialog(RaidView.f, res.getString("Please Confirm"), true, null, res.getString("*This may cause host LUN mapping lost!")); int option = cd.getResponse(); if (option == JOptionPane.YES_OPTION) {
            okToEdit = true;
        }
        else {
            okToEdit = false;
        }
    }

    void expSize_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ALT) {
            expSize.setEditable(false);
        }
    }

    private Hashtable getAddHash() {
        int i = 0;
        Vector[] avaVect = null;
        Vector chlVect = new Vector(), dskVect;
        Channel chl;
        Disk dsk;
        Hashtable chlHash = new Hashtable();
        Hashtable ldHash = new Hashtable();
        long curSize = getDrvSizeOfLd(ld);

        chlVect = GrmFrame.ctlr.getScsiChannelList();
        avaVect = new Vector[chlVect.size() + 1];

        for (Enumeration chlEnum = chlVect.elements(); chlEnum.hasMoreElements(); ) {
            avaVect[i] = new Vector();
            chl = (Channel) chlEnum.nextElement();
            if ( (chl.getMode() & 0x01) != 0x00 ||
                chl.getChannelType() == 64) {
                i++;
                continue;
            }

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

    void globalList_focusGained(FocusEvent e) {
        localList.setModel(localList.getModel());
    }

    void initAddList() {
        addListModel.clear();
        addList.setCellRenderer(new GrmListCellRenderer());
        addList.removeMouseListener(ma2);
        addList.addMouseListener(ma2 = new LdPanelClosure34(this));
    }

    public void initAddPane() {
        addLabel.setText(res.getString("Add Drives Into Logical Drive ?"));
        addGroupBox.setLabel(res.getString("Select Drives"));
        addGroupBox.removeAll();
        addGroupBox.setLayout(borderLayout22);
        initAddTree();
        initAddList();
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

        if ( (state & 0x04) != 0) {
            uap = new UpdateAddProgress(this);
        }
        refreshNaviStructTree();
    }

    void initAddTree() {
        addTree.setModel(new JTree(getAddHash()).getModel());
        int count = ( (DefaultTreeModel) addTree.getModel()).getChildCount( ( (
            DefaultTreeModel) addTree.getModel()).getRoot());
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

    void initAssignTree() {
        assignTree.setModel(new JTree(rv.getLdHash(node)).getModel());
        assignTree.getSelectionModel().setSelectionMode(
            TreeSelectionModel.SINGLE_TREE_SELECTION);
        assignTree.setCellRenderer(new GrmTreeCellRenderer());
        ToolTipManager.sharedInstance().registerComponent(assignTree);
        assignTree.setSelectionRow(0);
    }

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

    private void initDelList() {
        delListModel.clear();
        delList.setCellRenderer(new GrmListCellRenderer());
        delList.removeMouseListener(ma7);
        delList.addMouseListener(ma7 = new LdPanelClosure39(this));
    }

    void initExeInit() {
        GrmFrame f = GrmApplet.f;
        String fwV = GrmFrame.ctlr.getFwVersion();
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
}
