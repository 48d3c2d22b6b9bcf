package grm;

import com.borland.jbcl.control.BevelPanel;
import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.Disk;
import com.quadefen.raidclass.LogicalDrive;
import com.quadefen.raidclass.Partition;
import java.awt.event.ActionEvent;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.AncestorEvent;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class LdPanel extends BevelPanel {
    RaidView rv;

    LogicalDrive ld;
    Object n;
    Object node;
    Object p;
    PartTableModel dtm;
    JTable partTable;
    Vector dataVect;
    public static boolean okToEdit = false;
    Vector[] part;
    int oldsize, newsize, lastp, maxPar, selrow;
    // operation control begin//
    public JTabbedPane opTabbedPane;
    public BevelPanel rebPanel;
    public BevelPanel expPanel;
    public BevelPanel sprPanel;
    public BevelPanel addPanel;
    public BevelPanel delPanel;
    public BevelPanel assPanel;
    BevelPanel parityPanel;
    BevelPanel writePolicyPanel;
    BevelPanel ldNamePanel;
    // operation control end//
    // del control begin//
    DefaultListModel delListModel;
    JList delList;
    DefaultListModel globalListModel;
    JList globalList;
    DefaultListModel localListModel;
    JList localList;
    // del control end//
    // add control begin//
    DefaultListModel addListModel;
    JList addList;
    public static JTree addTree;
    //add control end//
    // spare begin//
    public static JTree spareTree;
    DefaultListModel selListModel;
    JList selList;
    // spare end//

    JTextField tf;
    JComboBox writePolicyCmb;

    ResourceBundle res = GrmApplet.messages;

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

    public void reInitRaidOperationPane() {

        opTabbedPane.remove(delPanel);
        opTabbedPane.remove(rebPanel);
        opTabbedPane.remove(expPanel);
        opTabbedPane.remove(addPanel);
        opTabbedPane.remove(sprPanel);
        opTabbedPane.remove(assPanel);
        opTabbedPane.remove(ldNamePanel);
        opTabbedPane.remove(writePolicyPanel);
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

    public void refreshNaviStructTree() {
        RaidView.naviTree.revalidate();
        RaidView.naviTree.repaint();
        RaidView.structTree.revalidate();
        RaidView.structTree.repaint();
    }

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
            addTree.setRootVisible(true);
            for (int i = 0; i <= (count + 1); i++) {
                addTree.expandRow(i);
            }
            addTree.setRootVisible(false);
        }
    }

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

    private Object searchTargetLv() {
        Enumeration e = ((DefaultMutableTreeNode) n).children();
        while (e.hasMoreElements()) {
            Object d = e.nextElement();
            Object ldrv = ((DefaultMutableTreeNode) d).getUserObject();
            if (((DefaultMutableTreeNode) node).getUserObject().equals(ldrv)) return d;
        }
        return null;
    }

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

        if (newsize >= oldsize) {
            refreshPartTable();
        } else {
            boolean map[] = new boolean[1];
            GrmApplet.f.ctlr.isPartitionMapped(ld.getLogicalId(), selrow, map);
            if (map[0]) {
                JOptionPane.showMessageDialog(this, "Partition is mapped, Can't be modified", 
                                                res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
                refreshPartTable();
                return;
            }
            map = null;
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
                size[0] += offset[0];
                offset[0] = 0;
                ld.createPartition(offset, size);

            } else if (newsize == 0) { //delete partition selrow and give its space to the previous one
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
                offset[selrow + 1] = offset[selrow] + newsize;
                size[selrow + 1] = oldsize - newsize;
                ld.createPartition(offset, size);
            }
            refreshPartTable();
        }
    }

    void this_ancestorRemoved(AncestorEvent e) {
    }

    static class PartTableModel extends DefaultTableModel {
        private final LdPanel owner;

        public PartTableModel(LdPanel owner, Object tableData[][], Object tableColNames[]) {
            super(tableData, tableColNames);
            this.owner = owner;
        }

        public boolean isCellEditable(int r, int c) {
            if (owner.ld.getLogicalVolumeId() == 0) {
                return (c == 2 && (okToEdit == true) && owner.part[r].elementAt(1).toString() != "");
            }
            return false;
        }
    }
}
