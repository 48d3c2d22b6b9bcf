/*
 * GUI tests start a StandInAgent, point GrmApplet's static settings at it, build a GrmFrame with
 * GrmInit, and connect a second Agent4 client to the same agent. The second client's lock result
 * shows whether the GUI holds the controller. connect writes the saved agent list, starts a thread
 * that answers every dialog, and presses the frame's connect button. All state is static and built
 * once per class. EnclosureTest calls start, stop and connect to reuse it.
 */
package grm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quadefen.raidclass.Agent4;
import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.method.Method;

import hostagent.StandInAgent;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/*
 * RAIDWatch's start and connect against the stand-in agent (needs DISPLAY).
 */
public class ConnectTest {

	static StandInAgent standIn;
	static GrmFrame f;
	static Agent4 other;        // a second client of the stand-in
	static Device otherCtlr;

	@BeforeClass
	public static void start() throws Exception {
		// Removing the saved agent list means the start does not read one from an earlier run.
		new File("ipport").delete();
		standIn = new StandInAgent(0);
		standIn.start();
		// These statics are set before GrmFrame and GrmInit are built, which read them.
		GrmApplet.messages = new GrmResource(0, null, null, null);
		GrmApplet.enterType = 1;
		GrmApplet.ip = "127.0.0.1";
		GrmApplet.port = standIn.getPort();
		GrmApplet.ssl = 1;
		f = GrmApplet.f = new GrmFrame();
		new GrmInit(100, f);
		// The second client connects outside the GUI and keeps its own handle on the controller,
		// otherCtlr.
		other = new Agent4("127.0.0.1", standIn.getPort(), 1);
		other.connect();
		otherCtlr = (Device) other.getAllComm().elementAt(0);
	}

	@AfterClass
	public static void stop() throws Exception {
		// Shutdown stops the GUI's monitor thread, closes both clients' connections, stops the
		// agent and deletes the list the GUI saved.
		GrmInit.monitorServer.interrupt();
		other.closeTCP();
		GrmInit.agent.closeTCP();
		standIn.stop();
		new File("ipport").delete();
	}

	// rc of a lock by the second client, which sets the controller password to pw
	// unless it is null and unlocks again
	static int otherLock(String pw) throws Exception {
		// The password is set and the lock released only when the lock succeeded, so a non-zero rc
		// leaves the controller as it was.
		int rc = otherCtlr.lock(otherCtlr.getMethod()[0], 0, new byte[4]);
		if (rc == 0) {
			if (pw != null)
				otherCtlr.checkSetPassword(1, pw);
			Thread.sleep(500);      // the event notices come while it is still registered
			otherCtlr.unlock();
		}
		return rc;
	}

	// answers the password dialog with pw and closes every message
	static void connect(final String pw) throws Exception {
		// the agent list as the start saves it, with no saved password: the dialog asks it
		Files.writeString(new File("ipport").toPath(), "127.0.0.1:" + standIn.getPort() + "\t1;");
		// The answering thread is started before the connect action, so the password dialog and
		// any message the action opens get answered.
		Thread answer = answer(pw);
		// Selects the last child of the first controller node, which startFillsTheConnectionTree
		// checks holds a Method.
		DefaultMutableTreeNode ctlrNode = (DefaultMutableTreeNode) f.root.getFirstChild();
		f.setSelNode((DefaultMutableTreeNode) ctlrNode.getLastChild());
		f.butConnect_actionPerformed(new ActionEvent(new Object(), 0, new String()));
		// Interrupting and then joining makes sure the answering thread has ended before the next
		// test opens dialogs of its own.
		answer.interrupt();
		answer.join();
	}

	// a thread that answers the password dialog with pw and closes every message till interrupted
	static Thread answer(final String pw) {
		// Every 300 ms it scans the showing windows. For each one it queues work on the Swing
		// event thread that types pw into the password dialog and clicks OK, or sets CANCEL_OPTION
		// on a JOptionPane dialog.
		Thread answer = new Thread() {
			public void run() {
				while (!isInterrupted()) {
					for (final Window w : Window.getWindows()) {
						if (!w.isShowing())
							continue;
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								if (w instanceof CtlrNamePasswd) {
									((CtlrNamePasswd) w).passwd.setText(pw);
									((CtlrNamePasswd) w).okBut.doClick();
								} else if (w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
										&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
									((JOptionPane) ((JDialog) w).getContentPane().getComponent(0))
											.setValue(JOptionPane.CANCEL_OPTION);
								}
							}
						});
					}
					try {
						// An interrupt during the sleep ends the thread, and one that comes during
						// the scan is caught by the loop test.
						Thread.sleep(300);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		answer.start();
		return answer;
	}

	@Test
	public void startFillsTheConnectionTree() {
		assertEquals(1, f.root.getChildCount());
		DefaultMutableTreeNode ctlrNode = (DefaultMutableTreeNode) f.root.getFirstChild();
		assertTrue(ctlrNode.getUserObject() instanceof Device);
		assertTrue(ctlrNode.getChildCount() > 0);
		assertTrue(((DefaultMutableTreeNode) ctlrNode.getLastChild()).getUserObject() instanceof Method);
	}

	@Test
	public void wrongPasswordIsRefusedAndLeavesTheControllerUnlocked() throws Exception {
		// The second client sets the controller password to "secret", and must use it itself for
		// its later locks to succeed.
		assertEquals(0, otherLock("secret"));
		otherCtlr.setPassword("secret");
		try {
			connect("wrong");
			assertFalse(GrmAfterConnect.isConnected);
			// A refused GUI login must leave the lock free, so the second client can lock again
			// with 0.
			assertEquals(0, otherLock(null));
		} finally {
			// Cleanup resets the password to "" on the controller and then in the client, so later
			// tests connect with "".
			otherLock("");
			otherCtlr.setPassword("");
		}
	}

	@Test
	public void connectShowsEventsAndDisconnectUnlocks() throws Exception {
		connect("");
		assertTrue(GrmAfterConnect.isConnected);
		assertTrue(f.desktop.isShowing());
		// The saved agent list must not be readable by others. This check needs a file system with
		// POSIX permissions.
		assertFalse(Files.getPosixFilePermissions(new File("ipport").toPath()).contains(PosixFilePermission.OTHERS_READ));
		// While the GUI is connected, the second client's lock gives 11.
		assertEquals(11, otherLock(null));
		String today = "Controller Time: " + new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		// Polls up to 50 times 100 ms for the clock label to show today's date in the yyyy/MM/dd
		// form after its prefix.
		for (int i = 0; i < 50 && !f.timeLab.getText().startsWith(today); i++)
			Thread.sleep(100);
		assertTrue(f.timeLab.getText(), f.timeLab.getText().startsWith(today));     // the controller's clock

		f.butEvtlog_actionPerformed(new ActionEvent(f, 0, ""));
		int rows = GrmFrame.el.evtTable.getRowCount();
		// Setting the password makes the controller log an event. The table is then polled for up
		// to 5 s until it gains rows.
		GrmFrame.ctlr.checkSetPassword(1, "");      // the controller logs the change
		for (int i = 0; i < 50 && GrmFrame.el.evtTable.getRowCount() == rows; i++)
			Thread.sleep(100);
		assertTrue(GrmFrame.el.evtTable.getRowCount() > rows);
		assertTrue(f.butEvtFlag.isVisible());

		f.butDisconnect_actionPerformed(new ActionEvent(f, 0, ""));
		assertFalse(GrmAfterConnect.isConnected);
		assertTrue(GrmFrame.conScrollPane.isShowing());
		// After disconnect the second client can lock again, which shows the GUI released the
		// lock.
		assertEquals(0, otherLock(null));
	}
}
