/*
 * Shows and edits the LUN mapping of one host ID on one channel. The constructor takes the channel
 * from the parent of the given tree node and the ID from the digits in the node's text. It then
 * builds two tabs: a read-only table with one row per LUN, filled from ctlr.getPartitionAt, and a
 * mapping page with a LUN combo box and a tree of partitions. The Map and Unmap buttons check the
 * selection and the current mapping, ask for confirmation and send the change to the controller.
 * On success they reload the table and switch back to it.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.LogicalDrive;
import com.quadefen.raidclass.LogicalVolume;
import com.quadefen.raidclass.Partition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

/**
 * LUN mapping of one host ID: the LUN table, and mapping a partition of a
 * logical drive or logical volume to a LUN or unmapping a LUN.
 */
public class LunMapPanel extends BevelPanel {
    /**
     * The host ID tree node given to the constructor; its text holds the ID number and its parent
     * holds the Channel.
     */
    Object node;
    Channel chl;
    /**
     * Host ID number parsed by getNumber; together with the channel's logical ID and a LUN, it
     * addresses one mapping slot on the controller.
     */
    int id;
    int lunCnt;
    /**
     * Controller and message texts are read from the statics of GrmFrame and GrmApplet when the
     * panel is created.
     */
    Device ctlr = GrmFrame.ctlr;
    ResourceBundle res = GrmApplet.messages;

    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JTabbedPane lunTabbedPane = new JTabbedPane();

    // LUN Table
    BevelPanel tablePanel = new BevelPanel();
    BevelPanel bevelPanel1 = new BevelPanel();
    JLabel lunTitle = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    DefaultTableModel ltm;
    JTable lunTable;

    // LUN Mapping
    BevelPanel mapPanel = new BevelPanel();
    BevelPanel bevelPanel2 = new BevelPanel();
    BevelPanel bevelPanel3 = new BevelPanel();
    GroupBox groupBox1 = new GroupBox();
    JLabel jLabel1 = new JLabel();
    JComboBox lunCmb = new JComboBox();
    JScrollPane jScrollPane2 = new JScrollPane();
    /**
     * Starts with an empty model; initPartTree replaces it with the partition tree.
     */
    JTree partTree = new JTree(new Vector());
    JButton mapBut = new JButton();
    JButton unmapBut = new JButton();

    public LunMapPanel(Object hostIdNode) {
        this.node = hostIdNode;
        // The node must be a DefaultMutableTreeNode whose parent's user object is a Channel,
        // otherwise these casts throw ClassCastException.
        this.chl = (Channel) ((DefaultMutableTreeNode) ((DefaultMutableTreeNode) node).getParent()).getUserObject();
        this.id = getNumber(node.toString());
        this.lunCnt = chl.getMaxLun() + 1;  // LUN 0 to the channel's highest LUN
        try {
            jbInit();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Joins every digit of the text into one number, so a text of the ID label followed by 12
     * gives 12; a text with no digits makes parseInt throw NumberFormatException.
     */
    private int getNumber(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            if (Character.isDigit(s.charAt(i)))
                sb.append(s.charAt(i));
        }
        return Integer.parseInt(sb.toString());
    }

    private void jbInit() throws Exception {
        setLayout(borderLayout1);
        setBevelInner(0);
        jPanel1.setBackground(new Color(220, 255, 255));
        jPanel1.setPreferredSize(new Dimension(20, 20));
        jPanel2.setBackground(new Color(220, 255, 255));
        jPanel2.setPreferredSize(new Dimension(20, 20));
        jPanel3.setBackground(new Color(220, 255, 255));
        jPanel3.setPreferredSize(new Dimension(20, 20));
        jPanel4.setBackground(new Color(220, 255, 255));
        jPanel4.setPreferredSize(new Dimension(20, 20));
        lunTabbedPane.setPreferredSize(new Dimension(520, 400));
        add(jPanel1, BorderLayout.NORTH);
        add(jPanel2, BorderLayout.SOUTH);
        add(jPanel3, BorderLayout.EAST);
        add(jPanel4, BorderLayout.WEST);
        add(lunTabbedPane, BorderLayout.CENTER);

        tablePanel.setLayout(new BorderLayout());
        tablePanel.setBevelInner(0);
        bevelPanel1.setLayout(new FlowLayout());
        bevelPanel1.setBevelInner(0);
        // Language type 'w' gets a bold SansSerif title; every other type gets a plain Dialog
        // font.
        if (GrmApplet.langType == 'w')
            lunTitle.setFont(new Font("SansSerif", Font.BOLD, 14));
        else
            lunTitle.setFont(new Font("Dialog", Font.PLAIN, 14));
        lunTitle.setForeground(Color.blue);
        lunTitle.setHorizontalAlignment(SwingConstants.CENTER);
        // The title is the channel's text, then the ID text with surrounding spaces removed by
        // trim.
        lunTitle.setText(chl.toString() + " " + node.toString().trim());
        ltm = new DefaultTableModel(new Object[] {"LUN", res.getString("LD/LV"), res.getString("Partition"),
                                                  res.getString("Size(MB)")}, 0);
        lunTable = new JTable(ltm);
        // A disabled JTable ignores user input, so refreshLunTable is the only thing that changes
        // the rows.
        lunTable.setEnabled(false);
        lunTabbedPane.add(tablePanel, res.getString("LUN Table"));
        tablePanel.add(bevelPanel1, BorderLayout.NORTH);
        bevelPanel1.add(lunTitle, null);
        tablePanel.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(lunTable, null);

        mapPanel.setLayout(new BorderLayout());
        mapPanel.setBevelInner(0);
        bevelPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
        bevelPanel2.setBevelInner(0);
        jLabel1.setText("LUN :");
        lunCmb.setPreferredSize(new Dimension(100, 24));
        groupBox1.setLabel(res.getString("Partitions of Logical Drives and Logical Volumes"));
        groupBox1.setLayout(new BorderLayout());
        jScrollPane2.setBorder(BorderFactory.createEmptyBorder());
        // Single selection, so mapBut_actionPerformed reads exactly one chosen node.
        partTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        partTree.setCellRenderer(new GrmTreeCellRenderer());
        ToolTipManager.sharedInstance().registerComponent(partTree);
        bevelPanel3.setLayout(new FlowLayout());
        bevelPanel3.setBevelInner(0);
        mapBut.setMnemonic('M');
        mapBut.setText(res.getString("Map"));
        mapBut.setToolTipText(res.getString("Map the selected partition to the LUN"));
        mapBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                mapBut_actionPerformed(e);
            }
        });
        unmapBut.setMnemonic('U');
        unmapBut.setText(res.getString("Unmap"));
        unmapBut.setToolTipText(res.getString("Remove the mapping of the LUN"));
        unmapBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                unmapBut_actionPerformed(e);
            }
        });
        lunTabbedPane.add(mapPanel, res.getString("LUN Mapping"));
        mapPanel.add(bevelPanel2, BorderLayout.NORTH);
        bevelPanel2.add(jLabel1, null);
        bevelPanel2.add(lunCmb, null);
        mapPanel.add(groupBox1, BorderLayout.CENTER);
        groupBox1.add(jScrollPane2, BorderLayout.CENTER);
        jScrollPane2.getViewport().add(partTree, null);
        mapPanel.add(bevelPanel3, BorderLayout.SOUTH);
        bevelPanel3.add(mapBut, null);
        bevelPanel3.add(unmapBut, null);

        // Items are added from LUN 0 upward, so the combo box's selected index equals the LUN
        // number that the Map and Unmap handlers use.
        for (int lun = 0; lun < lunCnt; lun++) {
            lunCmb.addItem("LUN " + lun);
        }
        // Both fill-ins need ltm, lunTable and partTree to exist, so they run last.
        refreshLunTable();
        initPartTree();
    }

    /**
     * Rebuilds every row from the controller on each call: one row per LUN from 0 to lunCnt - 1. A
     * LUN with no partition gets blank cells; a mapped one gets its container's text, the
     * partition index and the size.
     */
    void refreshLunTable() {
        ltm.setRowCount(0);
        for (int lun = 0; lun < lunCnt; lun++) {
            Partition p = ctlr.getPartitionAt(chl.getLogicalChannelId(), id, lun);
            if (p == null) {
                ltm.addRow(new Object[] {"" + lun, "", "", ""});
            }
            else {
                // Shifting right by 11 divides the long size by 2048 for the Size(MB) column; a
                // size of 4194304 shows as 2048.
                ltm.addRow(new Object[] {"" + lun, p.getContainer().toString(), "" + p.getIndex(),
                                         "" + (p.getSizeL() >> 11)});
            }
        }
        lunTable.revalidate();
        lunTable.repaint();
    }

    // the logical drives that are not members of a logical volume, and the logical volumes
    private void initPartTree() {
        // Each container maps to a Vector of its partitions; new JTree(Hashtable) turns the keys
        // into top-level nodes under a hidden root and the Vector elements into their children.
        Hashtable partHash = new Hashtable();
        for (Enumeration e = ctlr.getLogicalDriveList().elements(); e.hasMoreElements(); ) {
            LogicalDrive d = (LogicalDrive) e.nextElement();
            if (d.getLogicalVolumeId() == 0)
                partHash.put(d, getPartVect(d.getPartition(false)));
        }
        for (Enumeration e = ctlr.getLogicalVolumeList().elements(); e.hasMoreElements(); ) {
            LogicalVolume lv = (LogicalVolume) e.nextElement();
            partHash.put(lv, getPartVect(lv.getPartition(false)));
        }
        // Only the model is taken from the temporary JTree, so partTree keeps its renderer,
        // selection mode and tool tips.
        partTree.setModel(new JTree(partHash).getModel());
        // Hashtable order is arbitrary, so the nodes are sorted by text, shorter first and then
        // alphabetically.
        new GrmTreeCellRenderer().sortTree((DefaultMutableTreeNode) partTree.getModel().getRoot());
        // getRowCount grows as rows expand, so this loop also opens rows that appear while it
        // runs, and the whole tree ends up expanded.
        for (int i = 0; i < partTree.getRowCount(); i++) {
            partTree.expandRow(i);
        }
    }

    /**
     * A null array gives an empty Vector, so the container is still listed, just with no
     * partitions under it.
     */
    private Vector getPartVect(Partition[] p) {
        Vector v = new Vector();
        for (int i = 0; p != null && i < p.length; i++) {
            v.addElement(p[i]);
        }
        return v;
    }

    /**
     * The checks run in order: a LUN and a Partition leaf must be chosen, the LUN must still be
     * free, and the user must confirm; only then is the controller changed.
     */
    void mapBut_actionPerformed(ActionEvent e) {
        int lun = lunCmb.getSelectedIndex();
        Object obj = null;
        if (!partTree.isSelectionEmpty())
            obj = ((DefaultMutableTreeNode) partTree.getSelectionPath().getLastPathComponent()).getUserObject();
        // A container node holds a LogicalDrive or LogicalVolume, not a Partition, so selecting
        // one is rejected here just like an empty selection.
        if (lun < 0 || !(obj instanceof Partition)) {
            JOptionPane.showMessageDialog(this, res.getString("Please choose a LUN and a partition !"),
                                          res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (ctlr.getPartitionAt(chl.getLogicalChannelId(), id, lun) != null) {
            JOptionPane.showMessageDialog(this, res.getString("This LUN has been mapped !"),
                                          res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        int option = new ConfirmDialog(RaidView.f, res.getString("Please Confirm"), true).getResponse();
        if (option != JOptionPane.YES_OPTION)
            return;
        // A non-zero return code is shown with the text under key rc_ plus the code, e.g. rc_5,
        // and the table is left as it was.
        int rc = ctlr.setPartitionAt((Partition) obj, chl.getLogicalChannelId(), id, lun);
        if (rc != 0) {
            JOptionPane.showMessageDialog(this, res.getString("LUN mapping failed !") + "\n"
                                          + res.getString("rc_" + rc), res.getString("Warning"),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }
        refreshLunTable();
        // Tab 0 is the LUN Table, so a successful change is shown at once.
        lunTabbedPane.setSelectedIndex(0);
    }

    /**
     * Unmapping needs only a LUN that currently holds a partition; the partition tree selection is
     * not used.
     */
    void unmapBut_actionPerformed(ActionEvent e) {
        int lun = lunCmb.getSelectedIndex();
        if (lun < 0 || ctlr.getPartitionAt(chl.getLogicalChannelId(), id, lun) == null) {
            JOptionPane.showMessageDialog(this, res.getString("This LUN is not mapped !"),
                                          res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        int option = new ConfirmDialog(RaidView.f, res.getString("Please Confirm"), true).getResponse();
        if (option != JOptionPane.YES_OPTION)
            return;
        int rc = ctlr.deletePartitionAt(chl.getLogicalChannelId(), id, lun);
        if (rc != 0) {
            JOptionPane.showMessageDialog(this, res.getString("Delete LUN mapping failed !") + "\n"
                                          + res.getString("rc_" + rc), res.getString("Warning"),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }
        refreshLunTable();
        lunTabbedPane.setSelectedIndex(0);
    }
}
