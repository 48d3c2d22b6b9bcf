/*
 * Checks the RAID View that a connect opens: its navigation tree, mapping a partition to a LUN,
 * and setting the controller's name and unique ID from the controller page. The other RAID View
 * tests share its class setup, its teardown, sesTakenIn, answering and enter. answering runs a
 * handler on the test thread while a second thread answers the handler's dialogs on the event
 * dispatch thread. That thread records what it answered in answered, which the tests then check.
 */
package grm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quadefen.raidclass.Partition;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/*
 * The RAID View that a connect to the stand-in agent's controller opens (needs DISPLAY).
 */
public class RaidViewTest {

	static Vector answered = new Vector();      // "confirm" or the type of each message answered

	@BeforeClass
	public static void start() throws Exception {
		ConnectTest.start();
		ConnectTest.connect("");
		sesTakenIn();
	}

	// the SES monitor's first pass takes the SES enclosure in, turns the view to its start page and
	// opens the panel view again: wait till it sleeps before its next pass
	static void sesTakenIn() throws Exception {
		Thread t = ConnectTest.f.sesThread;
		// Loops, with no time limit, until the monitor has made at least one pass and its thread
		// is in a timed wait with a method named run at frame 1 of its stack, so a wait deeper
		// inside a pass doesn't count.
		while (ConnectTest.f.sesMonitor.sesCount == 0 || t.getState() != Thread.State.TIMED_WAITING
				|| !t.getStackTrace()[1].getMethodName().equals("run"))
			Thread.sleep(200);
	}

	@AfterClass
	public static void stop() throws Exception {
		ConnectTest.f.butDisconnect_actionPerformed(new ActionEvent(ConnectTest.f, 0, ""));
		ConnectTest.stop();
	}

	// runs the handler, pressing OK on each confirmation and message it shows
	static void answering(Runnable handler) throws Exception {
		// Cleared at each call, so answered holds only this handler's answers.
		answered.clear();
		Thread answer = new Thread() {
			public void run() {
				while (!isInterrupted()) {
					for (final Window w : Window.getWindows()) {
						// Each window is checked on the event dispatch thread, where Swing
						// components are meant to be touched; a window that isn't showing is
						// skipped.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if (!w.isShowing())
									return;
								if (w instanceof ConfirmDialog) {
									answered.add("confirm");
									((ConfirmDialog) w).okBut_confirm.doClick();
								} else if (w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
										&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
									JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
									// Records the pane's message type, such as
									// JOptionPane.ERROR_MESSAGE, before answering OK.
									answered.add(new Integer(pane.getMessageType()));
									pane.setValue(new Integer(JOptionPane.OK_OPTION));
								}
							}
						});
					}
					try {
						// An interrupt during the sleep ends the thread here; an interrupt between
						// sleeps is seen by isInterrupted.
						Thread.sleep(300);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		answer.start();
		// Dialogs the handler opens block it until the answering thread closes them; once the
		// handler returns, that thread is stopped.
		handler.run();
		answer.interrupt();
		answer.join();
	}

	static KeyEvent enter(JComponent c) {
		// Builds a key press of Enter with no modifiers and time 0, for the handlers that act on
		// Enter.
		return new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n');
	}

	@Test
	public void connectOpensTheRaidViewWithTheControllersChannelsAndLogicalDrives() {
		assertNotNull(GrmFrame.rv);
		Vector names = new Vector();
		Enumeration e = ((DefaultMutableTreeNode) RaidView.naviTree.getModel().getRoot()).depthFirstEnumeration();
		while (e.hasMoreElements())
			names.add(String.valueOf(((DefaultMutableTreeNode) e.nextElement()).getUserObject()));
		Vector chls = GrmFrame.ctlr.getScsiChannelList();
		Vector lds = GrmFrame.ctlr.getLogicalDriveList();
		assertFalse(chls.isEmpty());
		assertFalse(lds.isEmpty());
		// Every channel and every LD of the controller must appear, by its text, among the node
		// texts.
		for (Object o : chls)
			assertTrue(names.contains(o.toString()));
		for (Object o : lds)
			assertTrue(names.contains(o.toString()));
	}

	@Test
	public void lunMapPanelMapsAPartitionToALunAndUnmapsIt() throws Exception {
		JTree ids = new JTree(GrmFrame.rv.getHostIdHash());
		ids.expandRow(0);
		final LunMapPanel lmp = new LunMapPanel(ids.getPathForRow(1).getLastPathComponent());
		int chl = lmp.chl.getLogicalChannelId();
		int lun = 0;
		// Finds the lowest LUN that has nothing mapped for this channel and ID.
		while (GrmFrame.ctlr.getPartitionAt(chl, lmp.id, lun) != null)
			lun++;
		lmp.lunCmb.setSelectedIndex(lun);
		// Row 1 of the partition tree is taken as a partition, and its object is cast to
		// Partition.
		lmp.partTree.setSelectionRow(1);
		Partition p = (Partition) ((DefaultMutableTreeNode) lmp.partTree.getSelectionPath().getLastPathComponent())
				.getUserObject();

		answering(new Runnable() {
			public void run() {
				lmp.mapBut_actionPerformed(null);
			}
		});
		Partition q = GrmFrame.ctlr.getPartitionAt(chl, lmp.id, lun);
		assertEquals(p.getContainer().getLogicalId(), q.getContainer().getLogicalId());
		assertEquals(p.getIndex(), q.getIndex());
		// Column 1 of the LUN's row shows the LD or LV holding the partition, and shows "" once
		// the partition is unmapped.
		assertEquals(p.getContainer().toString(), lmp.lunTable.getValueAt(lun, 1));

		answering(new Runnable() {
			public void run() {
				lmp.unmapBut_actionPerformed(null);
			}
		});
		assertNull(GrmFrame.ctlr.getPartitionAt(chl, lmp.id, lun));
		assertEquals("", lmp.lunTable.getValueAt(lun, 1));
	}

	@Test
	public void controllerNameSetOnTheControllerPageIsReadBack() throws Exception {
		final RaidView rv = GrmFrame.rv;
		rv.newName.setText("Box 2");
		answering(new Runnable() {
			public void run() {
				rv.newName_keyPressed(enter(rv.newName));
			}
		});
		assertEquals("Box 2", GrmFrame.ctlr.getSetName());
		assertEquals("Box 2", rv.newName.getText());
	}

	@Test
	public void uniqueIdThatIsNoHexNumberIsRefused() throws Exception {
		final RaidView rv = GrmFrame.rv;
		int id = GrmFrame.ctlr.getUniqueId();
		rv.uniqueId.setText("XYZ");
		answering(new Runnable() {
			public void run() {
				rv.uniqueId_keyPressed(enter(rv.uniqueId));
			}
		});
		assertEquals(1, answered.size());
		assertEquals(new Integer(JOptionPane.WARNING_MESSAGE), answered.get(0));
		assertEquals(id, GrmFrame.ctlr.getUniqueId());
	}
}
