/*
 * Opens the drive panel of the RAID View that RaidViewTest starts by clicking the drive channel
 * and then a drive. Each test runs one of the panel's handlers inside RaidViewTest.answering, then
 * checks the Disk as the controller now reports it. disk refreshes the controller's drive list and
 * retries while a drive is briefly missing, so state checks see the controller's answer and not a
 * value cached by the panel. The tests share one controller, so several of them put drives back at
 * the end.
 */
package grm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.Disk;
import com.quadefen.raidclass.LogicalDrive;

import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/*
 * The drive panel of the RAID View: each operation through its handler reaches the
 * stand-in's controller and the refreshed panel shows it (needs DISPLAY).
 * Stand-in drives: 0, 1 members of LD 0, 2 of LD 1, 3 and 4 new, 5 a global spare, 10 in a slot;
 * each test leaves the drives it uses to the others as it found them, but the copy.
 */
public class DrvSettingPanelTest {

	@BeforeClass
	public static void start() throws Exception {
		RaidViewTest.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		RaidViewTest.stop();
	}

	/**
	 * Depth-first search for the first node whose user object is of the given type. A Disk must
	 * have SCSI id id, and any other object is cast to Channel and must have bit 0 of its mode
	 * clear, so id is ignored for channels. Returns null when no node matches.
	 */
	static DefaultMutableTreeNode node(JTree tree, Class type, int id) {
		Enumeration e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			Object o = n.getUserObject();
			if (type.isInstance(o) && (o instanceof Disk ? ((Disk) o).getScsiId() == id : (((Channel) o).getMode() & 1) == 0))
				return n;
		}
		return null;
	}

	static void click(final JTree tree, DefaultMutableTreeNode n) throws Exception {
		// The path is built before switching threads; the selection and a single click then run on
		// the event dispatch thread, and the click goes to naviMa for the navigation tree and to
		// structMa for any other tree.
		final TreePath p = new TreePath(n.getPath());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				tree.setSelectionPath(p);
				(tree == RaidView.naviTree ? GrmFrame.rv.naviMa : GrmFrame.rv.structMa).mouseClicked(
						new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, 1, false));
			}
		});
	}

	// the drive's panel, as a click on the drive channel and then on the drive opens it
	static DrvSettingPanel open(int id) throws Exception {
		click(RaidView.naviTree, node(RaidView.naviTree, Channel.class, 0));
		click(RaidView.structTree, node(RaidView.structTree, Disk.class, id));
		// RaidView.dsp is the panel that the last click opened; tests read it again after a
		// handler, or reopen the drive, to see the refreshed panel.
		return RaidView.dsp;
	}

	// the drive as the controller has it now; while the event processor reads the drives again
	// after an event, the list can lack it for a moment
	static Disk disk(int id) throws InterruptedException {
		// The controller's drives are refreshed first, then a new JTree built on
		// getAllDrvsHash("All") is searched up to 50 times, 100 ms apart; if the drive is still
		// missing, n is null and the test fails with a NullPointerException.
		GrmFrame.ctlr.updateAllRspDisks();
		DefaultMutableTreeNode n;
		for (int i = 0; (n = node(new JTree(GrmFrame.rv.getAllDrvsHash("All")), Disk.class, id)) == null && i < 50; i++)
			Thread.sleep(100);
		return (Disk) n.getUserObject();
	}

	static void run(final Runnable handler) throws Exception {
		// Short name for RaidViewTest.answering, so each test reads as the handler it runs.
		RaidViewTest.answering(handler);
	}

	@Test
	public void scanFindsTheDriveInsertedInSlotTen() throws Exception {
		final DrvSettingPanel dsp = open(3);
		// Selects the entry that reads "ID 10" once trimmed, since entries carry trailing padding;
		// the assert confirms that such an entry exists.
		for (int i = 0; i < dsp.idSel.getItemCount(); i++)
			if (dsp.idSel.getItemAt(i).trim().equals("ID 10"))
				dsp.idSel.setSelectedIndex(i);
		assertEquals("ID 10", dsp.idSel.getSelectedItem().toString().trim());
		run(new Runnable() {
			public void run() {
				dsp.okBut_scan_actionPerformed(null);
			}
		});
		// The scanned drive must show as a new drive at the controller and also appear in the
		// structure tree.
		assertEquals(Disk.STS_NEWDRIVE, disk(10).getStatus());
		assertTrue(node(RaidView.structTree, Disk.class, 10) != null);
	}

	@Test
	public void scanWithNoFreeIdIsRefusedAndCanBeRetried() throws Exception {
		final DrvSettingPanel dsp = open(3);
		dsp.idSel.setModel(new DefaultComboBoxModel<String>(new String[] {"N/A              "}));     // as with no ID free
		run(new Runnable() {
			public void run() {
				dsp.okBut_scan_actionPerformed(null);
			}
		});
		// The refusal shows as an error message, and the scan button stays enabled for a retry.
		assertTrue(RaidViewTest.answered.contains(new Integer(JOptionPane.ERROR_MESSAGE)));
		assertTrue(dsp.okBut_scan.isEnabled());
	}

	@Test
	public void globalAndLocalSpareAreAddedAndDeleted() throws Exception {
		final DrvSettingPanel dsp = open(3);
		run(new Runnable() {
			public void run() {
				dsp.globalBut_actionPerformed(null);
			}
		});
		// Both the controller's drive and the panel's dsk must now be a global spare, with the
		// status label showing the localised name.
		assertEquals(Disk.STS_GLOBALSPARE, disk(3).getStatus());
		assertEquals(Disk.STS_GLOBALSPARE, RaidView.dsp.dsk.getStatus());
		assertEquals(GrmApplet.messages.getString("Global Spare"), RaidView.dsp.statusLbl.getText());
		run(new Runnable() {
			public void run() {
				RaidView.dsp.delBut_actionPerformed(null);
			}
		});
		// Deleting the spare turns the drive back into a new drive, so the local spare step can
		// start from it.
		assertEquals(Disk.STS_NEWDRIVE, disk(3).getStatus());

		final DrvSettingPanel again = open(3);
		// The first logical drive in the controller's list is set directly on selNode and
		// targetLd, as picking it would do.
		LogicalDrive ld = (LogicalDrive) GrmFrame.ctlr.getLogicalDriveList().elementAt(0);
		again.selNode = new DefaultMutableTreeNode(ld);
		again.targetLd.setText(ld.toString());
		run(new Runnable() {
			public void run() {
				again.localBut_actionPerformed(null);
			}
		});
		assertEquals(Disk.STS_SPAREDRIVE, disk(3).getStatus());
		assertEquals(ld.getLogicalId(), disk(3).getLogicalDriveId());
		GrmFrame.ctlr.addSpareDiskTo(0, 3, 0, -1, disk(3).getCfgDiskIdx(), -1);     // release it for the other tests
	}

	@Test
	public void reservedSpaceIsCreatedAndRemoved() throws Exception {
		final DrvSettingPanel dsp = open(3);
		// "256MB" in the box must become "256 MB" on the label, and "Remove" must then bring the
		// reserved space back to 0.
		dsp.resSizeComboBox.setSelectedItem("256MB");
		run(new Runnable() {
			public void run() {
				dsp.okBut_resSpace_actionPerformed(null);
			}
		});
		assertTrue(disk(3).getDrvResvSpace() > 0);
		assertEquals("256 MB", dsp.resvSpaceVal.getText());
		dsp.resSizeComboBox.setSelectedItem("Remove");
		run(new Runnable() {
			public void run() {
				dsp.okBut_resSpace_actionPerformed(null);
			}
		});
		assertEquals(0, disk(3).getDrvResvSpace());
	}

	@Test
	public void mediaCheckRunsOnTheDriveUntilAborted() throws Exception {
		final DrvSettingPanel dsp = open(0);
		run(new Runnable() {
			public void run() {
				dsp.okBut_drvScan_actionPerformed(null);
			}
		});
		// Bit 0 of the drive's state is set while the media check runs; a reopened panel's button
		// then carries the Cancel command, and pressing it clears the bit.
		assertEquals(1, disk(0).getState() & 1);
		final DrvSettingPanel checking = open(0);
		assertEquals("Cancel", checking.okBut_drvScan.getActionCommand());
		run(new Runnable() {
			public void run() {
				checking.okBut_drvScan_actionPerformed(null);
			}
		});
		assertEquals(0, disk(0).getState() & 1);
	}

	@Test
	public void failingDriveIsClonedToTheSpareAndTheCloningAborted() throws Exception {
		final DrvSettingPanel dsp = open(5);
		// Drive 1 is given as the source through cloneDsk and the target text, as choosing it
		// would do, while the panel is that of spare drive 5.
		dsp.cloneDsk = disk(1);
		dsp.target_clone.setText("HDD Ch1 ID1");
		run(new Runnable() {
			public void run() {
				dsp.cloneBut_actionPerformed(null);
			}
		});
		assertEquals(Disk.STS_ONCLONING, disk(5).getStatus());
		// The spare must be cloning drive 1; aborting returns it to a global spare for the other
		// tests.
		assertEquals(1, disk(5).getClonedScsiId());
		run(new Runnable() {
			public void run() {
				dsp.abort_actionPerformed(null);
			}
		});
		assertEquals(Disk.STS_GLOBALSPARE, disk(5).getStatus());
	}

	@Test
	public void cloneWithoutASourceDriveIsRefused() throws Exception {
		final DrvSettingPanel dsp = open(5);
		// With no cloneDsk set, the handler warns and the spare stays global.
		run(new Runnable() {
			public void run() {
				dsp.cloneBut_actionPerformed(null);
			}
		});
		assertTrue(RaidViewTest.answered.contains(new Integer(JOptionPane.WARNING_MESSAGE)));
		assertEquals(Disk.STS_GLOBALSPARE, disk(5).getStatus());
	}

	@Test
	public void copyAndReplaceMovesTheMemberOntoTheNewDrive() throws Exception {
		final DrvSettingPanel dsp = open(4);
		final Disk source = disk(2);
		// The logical drive id of drive 2 is kept so it can be compared with drive 4's after the
		// copy.
		int ld = source.getLogicalDriveId();
		dsp.copyDsk = source;
		dsp.target_copy.setText("HDD Ch1 ID2");
		run(new Runnable() {
			public void run() {
				dsp.okBut_copy_actionPerformed(null);
			}
		});
		assertEquals(Disk.STS_ONCOPYING, disk(4).getStatus());
		// Up to 15 seconds for drive 4 to go online; it must then be in drive 2's logical drive,
		// and drive 2 is left as a used drive.
		for (int i = 0; i < 150 && disk(4).getStatus() != Disk.STS_ONLINE; i++)
			Thread.sleep(100);
		assertEquals(Disk.STS_ONLINE, disk(4).getStatus());
		assertEquals(ld, disk(4).getLogicalDriveId());
		assertEquals(Disk.STS_USEDDRIVE, disk(2).getStatus());
	}
}
