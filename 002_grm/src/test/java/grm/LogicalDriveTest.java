/*
 * Drives the RAID View's logical drive and logical volume pages, on a fresh connection for each
 * test. The tests create, split, join, assign, expand and delete logical drives, and create,
 * partition, map and delete a logical volume. Quick Install runs on a controller emptied of its
 * logical drives and volumes. Each action runs through RaidViewTest.answering, so its
 * confirmations and messages are answered. Results are read back from GrmFrame.ctlr and from the
 * navigation tree.
 */
package grm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.Disk;
import com.quadefen.raidclass.LogicalDrive;
import com.quadefen.raidclass.LogicalVolume;
import com.quadefen.raidclass.Partition;

import java.awt.Window;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/*
 * Logical drives and volumes from the RAID View's Logical Drive, LD, Logical Volume and LV
 * nodes, a LUN map of a volume's partition and Quick Install, on the stand-in's controller
 * (needs DISPLAY).
 */
public class LogicalDriveTest {

	@Before
	public void start() throws Exception {       // each test on a controller of its own
		RaidViewTest.start();
	}

	@After
	public void stop() throws Exception {
		RaidViewTest.stop();
	}

	// the navigation node whose object reads name, or null
	static DefaultMutableTreeNode navi(String name) {
		// Searches the whole tree, root included, in depth-first post-order, so a child that
		// matches is found before its parent; the text compared is String.valueOf of the node's
		// object.
		Enumeration e = ((DefaultMutableTreeNode) RaidView.naviTree.getModel().getRoot()).depthFirstEnumeration();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (name.equals(String.valueOf(n.getUserObject())))
				return n;
		}
		return null;
	}

	// selects the node and opens its panel, as Enter on the navigation tree does
	static void open(String name) {
		// The node must exist, because navi returns null for a name it doesn't find.
		RaidView.naviTree.setSelectionPath(new TreePath(navi(name).getPath()));
		GrmFrame.rv.naviTree_keyPressed(RaidViewTest.enter(RaidView.naviTree));
	}

	@Test
	public void createLdPanelCreatesARaid5FromThreeDrivesShownInTheTree() throws Exception {
		open("Logical Drive");
		final CreateLdPanel cld = GrmFrame.rv.cld;
		// Rows 1 to 3 of the available-drive tree are taken as the three drives for the new array.
		CreateLdPanel.avaDrvTree.setSelectionRows(new int[] {1, 2, 3});
		cld.addBut_create_actionPerformed(null);
		cld.raidLevel.setSelectedItem("RAID 5");
		cld.drvCapacity.setText("50000");
		RaidViewTest.answering(new Runnable() {
			public void run() {
				cld.okBut_create_actionPerformed(null);
			}
		});
		LogicalDrive ld = cld.ld;
		assertNotNull(ld);
		assertTrue(GrmFrame.ctlr.getLogicalDriveList().contains(ld));
		assertEquals(6, ld.getRaidLevel());
		assertEquals(3, ld.getDriveCount());
		// Three drives of 50000 each in RAID 5 keep one drive's worth for parity: (3 - 1) * 50000
		// = 100000.
		assertEquals(100000, ld.getCapacity());
		// After the create, the navigation selection has moved to the new LD's node.
		assertSame(ld, ((DefaultMutableTreeNode) RaidView.naviSelNode).getUserObject());
		assertNotNull(RaidView.ldColorHash.get(RaidView.getLdIdObj(ld.getLogicalId())));
	}

	@Test
	public void anEmptyDriveSizeIsRefused() throws Exception {
		open("Logical Drive");
		final CreateLdPanel cld = GrmFrame.rv.cld;
		CreateLdPanel.avaDrvTree.setSelectionRows(new int[] {1, 2});
		cld.addBut_create_actionPerformed(null);
		cld.raidLevel.setSelectedItem("RAID 0");
		cld.drvCapacity.setText("");
		// Counts the LDs before the attempt, to show afterwards that none was added.
		int n = GrmFrame.ctlr.getLogicalDriveList().size();
		RaidViewTest.answering(new Runnable() {
			public void run() {
				cld.okBut_create_actionPerformed(null);
			}
		});
		// The confirmation is answered first, and then an error message reports the empty size.
		assertEquals(Arrays.asList("confirm", new Integer(JOptionPane.ERROR_MESSAGE)), RaidViewTest.answered);
		assertEquals(n, GrmFrame.ctlr.getLogicalDriveList().size());
	}

	// edits the size of a partition in the table, as its cell editor does
	static void edit(LdPanel ldp, int row, String size) {
		ldp.partTable.setRowSelectionInterval(row, row);
		ldp.tf.setText(String.valueOf(ldp.partTable.getValueAt(row, 2)));
		// The field holds the old size when the editor is signalled as shown; it holds the new
		// size, also written into the cell, when the editor is signalled as removed, as in a real
		// edit.
		ldp.tf_ancestorAdded(null);
		ldp.partTable.setValueAt(size, row, 2);
		ldp.tf.setText(size);
		ldp.tf_ancestorRemoved(null);
	}

	@Test
	public void ldPanelSplitsAndJoinsPartitionsAssignsAndDeletesTheLd() throws Exception {
		open("LD 2");
		final LdPanel ldp = RaidView.ldp;
		LogicalDrive ld = ldp.ld;
		edit(ldp, 0, "30000");
		Partition[] p = ld.getPartition(false);
		assertEquals(2, p.length);
		// The >> 11 divides by 2048, which brings getSizeL to the units typed into the table. The
		// LD's 30000 + 40000 shows that the split left the rest of its size in the second
		// partition.
		assertEquals(30000, p[0].getSizeL() >> 11);
		assertEquals(40000, p[1].getSizeL() >> 11);
		// A size of 0 for the second partition joins it back into the first.
		edit(ldp, 1, "0");
		assertEquals(1, ld.getPartition(false).length);

		ldp.ldAssignCmb.setSelectedIndex(1);
		RaidViewTest.answering(new Runnable() {
			public void run() {
				ldp.okBut_ass_actionPerformed(null);
			}
		});
		assertEquals(1, ld.getAssignment());

		RaidViewTest.answering(new Runnable() {
			public void run() {
				ldp.okBut_del_actionPerformed(null);
			}
		});
		assertFalse(GrmFrame.ctlr.getLogicalDriveList().contains(ld));
		assertNull(navi("LD 2"));
	}

	@Test
	public void anLdWithMappedPartitionsIsDeletedOnlyOnceTheyAreUnmapped() throws Exception {
		open("LD 0");                   // LUN 0 and 1 of host channel 0, ID 0 map its two partitions
		final LdPanel ldp = RaidView.ldp;
		Runnable delete = new Runnable() {
			public void run() {
				ldp.okBut_del_actionPerformed(null);
			}
		};
		// While the partitions are mapped, the first delete gets a warning and the LD stays.
		RaidViewTest.answering(delete);
		assertEquals(Arrays.asList("confirm", new Integer(JOptionPane.WARNING_MESSAGE)), RaidViewTest.answered);
		assertTrue(GrmFrame.ctlr.getLogicalDriveList().contains(ldp.ld));
		// The partitions are unmapped on the controller directly, outside the panel, so the second
		// delete goes through.
		GrmFrame.ctlr.deletePartitionAt(0, 0, 0);
		GrmFrame.ctlr.deletePartitionAt(0, 0, 1);
		RaidViewTest.answering(delete);
		assertFalse(GrmFrame.ctlr.getLogicalDriveList().contains(ldp.ld));
	}

	@Test
	public void expandReportsProgressToItsEnd() throws Exception {
		open("LD 1");
		final LdPanel ldp = RaidView.ldp;
		int parts = ldp.ld.getPartition(false).length;
		// Asks to expand LD 1 by 20000; confirming starts the expansion on the controller.
		ldp.expSize.setText("20000");
		RaidViewTest.answering(new Runnable() {
			public void run() {
				ldp.okBut_exp_actionPerformed(null);
			}
		});
		open("LD 1");                   // its panel again, with the expansion running
		final LdPanel running = RaidView.ldp;
		// While an expansion runs, the expand button acts as Cancel.
		assertEquals("Cancel", running.okBut_exp.getActionCommand());
		// each poll moves the stand-in's expansion a step: the updaters the panels started end first,
		// as on leaving the page, so that the one below sees it to its end
		UpdateExpandProgress.ancestorRemoved = true;
		// Joins every thread whose stack trace shows UpdateExpandProgress.run, once
		// ancestorRemoved tells those threads to end.
		for (Thread u : Thread.getAllStackTraces().keySet())
			if (Arrays.toString(u.getStackTrace()).contains("UpdateExpandProgress.run"))
				u.join();
		UpdateExpandProgress.ancestorRemoved = false;     // as showing its page does
		new UpdateExpandProgress(running);
		Thread t;
		// The static field is read again after each join, so a thread that replaced it is waited
		// for as well.
		while ((t = UpdateExpandProgress.progressThread).isAlive())
			t.join();
		assertEquals(100, running.expProgressBar.getValue());
		assertEquals("OK", running.okBut_exp.getActionCommand());
		// A finished expansion adds one partition to the LD.
		assertEquals(parts + 1, running.ld.getPartition(false).length);
	}

	@Test
	public void lvCreatedFromAnLdIsPartitionedMappedToALunAndDeleted() throws Exception {
		open("Logical Volume");
		final CreateLvPanel clv = GrmFrame.rv.clv;
		// The first available LD is added to the new volume.
		clv.avaLdList.setSelectedIndex(0);
		clv.addBut_createLv_actionPerformed(null);
		RaidViewTest.answering(new Runnable() {
			public void run() {
				clv.okBut_createLv_actionPerformed(null);
			}
		});
		final LogicalVolume lv = clv.lv;
		assertNotNull(lv);
		assertTrue(GrmFrame.ctlr.getLogicalVolumeList().contains(lv));
		assertNotNull(navi(lv.toString()));

		open(lv.toString());
		// The LV page is read from the content viewport that opening its node filled.
		final LvPanel lvp = (LvPanel) GrmFrame.rv.contentScrollPane.getViewport().getView();
		// These are the same editing steps as edit, on the LV's partition table: a split at 30000
		// makes two partitions.
		lvp.lvPartTable.setRowSelectionInterval(0, 0);
		lvp.tf.setText(String.valueOf(lvp.lvPartTable.getValueAt(0, 2)));
		lvp.tf_ancestorAdded(null);
		lvp.lvPartTable.setValueAt("30000", 0, 2);
		lvp.tf.setText("30000");
		lvp.tf_ancestorRemoved(null);
		assertEquals(2, lv.getPartition(false).length);

		JTree ids = new JTree(GrmFrame.rv.getHostIdHash());
		ids.expandRow(0);
		// Once row 0 is expanded, row 1 is the first child of the host ID tree's root; the panel
		// maps LUNs for that node.
		final LunMapPanel lmp = new LunMapPanel(ids.getPathForRow(1).getLastPathComponent());
		int chl = lmp.chl.getLogicalChannelId(), lun = 3;      // LUN 0-2 map the stand-in's drives
		lmp.lunCmb.setSelectedIndex(lun);
		// Selects the row of the LV's partition with index 1, the one the split made.
		for (int i = 0; i < lmp.partTree.getRowCount(); i++) {
			Object o = ((DefaultMutableTreeNode) lmp.partTree.getPathForRow(i).getLastPathComponent()).getUserObject();
			if (o instanceof Partition && ((Partition) o).getContainer().getLogicalId() == lv.getLogicalId()
					&& ((Partition) o).getIndex() == 1)
				lmp.partTree.setSelectionRow(i);
		}
		RaidViewTest.answering(new Runnable() {
			public void run() {
				lmp.mapBut_actionPerformed(null);
			}
		});
		Partition q = GrmFrame.ctlr.getPartitionAt(chl, lmp.id, lun);
		assertEquals(lv.getLogicalId(), q.getContainer().getLogicalId());
		assertEquals(1, q.getIndex());
		RaidViewTest.answering(new Runnable() {
			public void run() {
				lmp.unmapBut_actionPerformed(null);
			}
		});
		assertNull(GrmFrame.ctlr.getPartitionAt(chl, lmp.id, lun));

		RaidViewTest.answering(new Runnable() {
			public void run() {
				lvp.okBut_delLv_actionPerformed(null);
			}
		});
		assertFalse(GrmFrame.ctlr.getLogicalVolumeList().contains(lv));
		assertNull(navi(lv.toString()));
	}

	@Test
	public void quickInstallCreatesARaid5FromAllFreeDrives() throws Exception {
		// Unmaps LUN 0 to 7 of channel 0, ID 0, then deletes every LV and then every LD. The loops
		// iterate over copies, so they don't run over the lists the deletes shrink.
		for (int lun = 0; lun < 8; lun++)
			GrmFrame.ctlr.deletePartitionAt(0, 0, lun);
		for (Object lv : new Vector(GrmFrame.ctlr.getLogicalVolumeList()))
			GrmFrame.ctlr.deleteLogicalVolume((LogicalVolume) lv);
		for (Object ld : new Vector(GrmFrame.ctlr.getLogicalDriveList()))
			GrmFrame.ctlr.deleteLogicalDrive((LogicalDrive) ld);
		// Counts the drives on every channel whose status is 0 or 2; the Quick Install LD is
		// expected to span exactly that many.
		int free = 0;
		for (Object chl : GrmFrame.ctlr.getScsiChannelList())
			for (Object dsk : ((Channel) chl).getScsiDiskList())
				free += ((Disk) dsk).getStatus() == 0 || ((Disk) dsk).getStatus() == 2 ? 1 : 0;

		// A one-element array, so the anonymous Runnable can set the flag; the flag keeps the
		// Quick Install dialog from being filled in twice.
		final boolean[] chosen = new boolean[1];
		Thread answer = new Thread() {       // Yes, RAID 5 and OK once, then OK to the message
			public void run() {
				while (!isInterrupted()) {
					// Each window is checked on the event dispatch thread every 300 ms. The
					// dialog's combo and button are found by their positions, 1 and 2, in its
					// content pane.
					for (final Window w : Window.getWindows()) {
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if (!w.isShowing() || !(w instanceof JDialog))
									return;
								Object c = ((JDialog) w).getContentPane().getComponent(0);
								if (c instanceof JOptionPane) {
									((JOptionPane) c).setValue(new Integer(JOptionPane.YES_OPTION));
								} else if ("Quick Install".equals(((JDialog) w).getTitle()) && !chosen[0]) {
									chosen[0] = true;
									((JComboBox) ((JDialog) w).getContentPane().getComponent(1)).setSelectedItem("RAID 5");
									((JButton) ((JDialog) w).getContentPane().getComponent(2)).doClick();
								}
							}
						});
					}
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		answer.start();
		// quickInstall runs on the test thread while the answering thread handles its dialogs, and
		// that thread is stopped once quickInstall returns.
		ConnectTest.f.quickInstall();
		answer.interrupt();
		answer.join();

		Vector lds = GrmFrame.ctlr.getLogicalDriveList();
		assertEquals(1, lds.size());
		assertEquals(6, ((LogicalDrive) lds.get(0)).getRaidLevel());
		assertEquals(free, ((LogicalDrive) lds.get(0)).getDriveCount());
		assertEquals(128, ((LogicalDrive) lds.get(0)).getStripeSize());     // RAID 5's default, 2^8 sectors, in KB
	}
}
