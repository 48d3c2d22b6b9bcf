/*
 * Drives the Event Monitor's EWFrame end to end against a StandInAgent. The agent and frame are
 * started once for the class and shared by every test through the static ef. startFromCtlrLst
 * saves ctlr_lst and ipport, writes a ctlr_lst that names the agent's port, builds the frame and
 * waits until it is connected. stop closes the connections and restores both files. The helpers
 * poll with waitFor, read the log table column by column with shown, and run UI actions on the
 * event dispatch thread through onEdt, so each assertion sees the table only after Swing has
 * applied the change.
 */
package grem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.quadefen.raidclass.Agent4;
import com.quadefen.raidclass.Device;

import grm.GrmResource;
import hostagent.StandInAgent;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

/**
 * The Event Monitor as its users run it, against a stand-in agent with two controllers.
 * grem keeps ctlr_lst and ipport in the working directory; what was there is put back.
 */
public class EvtWatchTest {
	/**
	 * JUnit creates this folder before the class and deletes it after, and save writes the
	 * exported logs into it, so no export lands in the working directory.
	 */
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();

	static StandInAgent agent;
	static EWFrame ef;
	/**
	 * Prior contents of ctlr_lst and ipport by file name, or null when the file did not exist, so
	 * stop knows whether to rewrite or delete it.
	 */
	static Map<String, byte[]> kept = new HashMap<String, byte[]>();

	@BeforeClass
	public static void startFromCtlrLst() throws Exception {
		for (String name : new String[] {"ctlr_lst", "ipport"}) {
			File f = new File(name);
			kept.put(name, f.exists() ? Files.readAllBytes(f.toPath()) : null);
		}
		// The port the agent actually listens on is read back with getPort everywhere below rather
		// than fixed here.
		agent = new StandInAgent(0, 2);
		agent.start();
		EvtWatch.isStandalone = true;
		EvtWatch.messages = new GrmResource(0, null, null, null);
		// The frame reads ctlr_lst when it starts, so writing the agent's address here as
		// host:port, a tab and 1; makes the new frame reconnect to this host, which
		// hostInCtlrLstIsReconnectedWithItsControllers then checks.
		Files.writeString(new File("ctlr_lst").toPath(), "127.0.0.1:" + agent.getPort() + "\t1;");
		ef = new EWFrame();
		// EWInit is built with the finished frame, and waitConnected blocks until the connecting
		// thread has ended, so no test races it.
		ef.ei = new EWInit(ef);
		waitConnected(ef);
	}

	@AfterClass
	public static void stop() throws Exception {
		// Teardown runs in the reverse order of setup: connections first, then the window, then
		// the agent.
		ef.eh.delAllConnect();
		ef.dispose();
		agent.stop();
		// A null entry means the file did not exist before the class ran, so the copy the tests
		// left behind is deleted.
		for (Map.Entry<String, byte[]> e : kept.entrySet())
			if (e.getValue() == null)
				new File(e.getKey()).delete();
			else
				Files.write(new File(e.getKey()).toPath(), e.getValue());
	}

	/**
	 * Polls c every 100 ms until it returns true and fails with "timed out" once 20 seconds have
	 * passed; an exception thrown by c propagates at once.
	 */
	static void waitFor(Callable<Boolean> c) throws Exception {
		for (long end = System.currentTimeMillis() + 20000; !c.call(); Thread.sleep(100))
			assertTrue("timed out", System.currentTimeMillis() < end);
	}

	// both controllers are connected and the thread that connects them and builds the tree has ended
	static void waitConnected(EWFrame f) throws Exception {
		// Waiting for the SetupConnection thread to end, and not only for the connection flags,
		// keeps tests from reading the tree while it is still being built.
		waitFor(() -> f.eh.ec[0] != null && f.eh.ec[0].isConnect[0] && f.eh.ec[0].isConnect[1]
				&& Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof EWHost.SetupConnection));
	}

	static DefaultMutableTreeNode host(EWFrame f) {
		return (DefaultMutableTreeNode) ((DefaultMutableTreeNode) f.ctlrTree.getModel().getRoot()).getChildAt(0);
	}

	/**
	 * Id of the i-th controller under the host, taken from the Device stored in that tree node;
	 * rename and hasNewEvent use it to name a controller.
	 */
	static int serial(int i) {
		return ((Device) ((DefaultMutableTreeNode) host(ef).getChildAt(i)).getUserObject()).getMyId();
	}

	// the user clicks the i-th controller in the tree
	static void select(int i) throws Exception {
		// Setting the selection on the event dispatch thread is what the tests rely on to switch
		// the log to that controller.
		onEdt(() -> ef.ctlrTree.setSelectionPath(new TreePath(((DefaultMutableTreeNode) host(ef).getChildAt(i)).getPath())));
	}

	/**
	 * Each row's value in column col as trimmed text; String.valueOf turns a null cell into "null"
	 * instead of throwing.
	 */
	static List<String> shown(int col) {
		List<String> l = new ArrayList<String>();
		for (int r = 0; r < ef.tableView.getRowCount(); r++)
			l.add(String.valueOf(ef.tableView.getValueAt(r, col)).trim());
		return l;
	}

	// another client renames a controller at the agent, which logs an event there
	static void rename(int serial, String name) {
		// A separate Agent4 client, so the frame receives the event as it would from another
		// program; each call below is asserted to return 0.
		Agent4 a = new Agent4("127.0.0.1", agent.getPort(), 1, 3, 4);
		assertEquals(0, a.connect());
		// Only the controller whose id matches is locked with its first method, renamed and
		// unlocked; the other controller is left unchanged.
		for (Object o : a.getAllComm()) {
			Device d = (Device) o;
			if (d.getMyId() == serial) {
				assertEquals(0, d.lock(d.getMethod()[0]));
				assertEquals(0, d.setControllerString(name, null));
				d.unlock();
			}
		}
		a.disconnect();
	}

	static void onEdt(Runnable r) throws Exception {
		// invokeAndWait blocks until r has run on the event dispatch thread, so assertions after
		// it see its effects; it must not be called from that thread itself.
		SwingUtilities.invokeAndWait(r);
	}

	@Test(timeout = 60000)
	public void hostInCtlrLstIsReconnectedWithItsControllers() throws Exception {
		assertEquals("IP : 127.0.0.1", host(ef).toString());
		assertEquals(2, host(ef).getChildCount());
		assertTrue(ef.eh.agent[0] instanceof Agent4);
		assertEquals(4, ((Agent4) ef.eh.agent[0]).getpversionminor());
		assertTrue(ef.eh.isCtlrConnect(serial(0)) && ef.eh.isCtlrConnect(serial(1)));
	}

	@Test(timeout = 60000)
	public void newEventsShowInTheLogOrMarkTheirController() throws Exception {
		select(0);
		waitFor(() -> shown(4).contains("Controller Init Complete"));
		rename(serial(0), "First");
		waitFor(() -> shown(4).contains("Controller Name Changed: First"));
		// Controller 1 is not selected, so its event only raises hasNewEvent and stays out of the
		// table; selecting it shows the event and clears the flag.
		rename(serial(1), "Second");
		waitFor(() -> ef.eh.hasNewEvent(serial(1)));
		assertFalse(shown(4).contains("Controller Name Changed: Second"));
		assertFalse(shown(3).contains("" + serial(1)));
		select(1);
		assertTrue(shown(4).contains("Controller Name Changed: Second"));
		assertFalse(ef.eh.hasNewEvent(serial(1)));
	}

	@Test(timeout = 60000)
	public void categoryAndTimeWindowFilterTheLog() throws Exception {
		select(0);
		waitFor(() -> ef.tableView.getRowCount() > 0);
		// Row count with no filter, the reference for the filtered counts below: the Critical row
		// plus the Information rows make up all of them.
		int all = ef.tableView.getRowCount();
		onEdt(() -> ef.selectBox1.setSelectedIndex(2));     // Warning: the stand-in logs none
		assertEquals(0, ef.tableView.getRowCount());
		onEdt(() -> ef.selectBox1.setSelectedIndex(3));     // Critical: the failure of disk 8
		assertEquals(1, ef.tableView.getRowCount());
		onEdt(() -> ef.selectBox1.setSelectedIndex(1));     // Information: the others
		assertEquals(all - 1, ef.tableView.getRowCount());
		onEdt(() -> ef.selectBox1.setSelectedIndex(0));
		onEdt(() -> ef.selectBox2.setSelectedIndex(1));     // From ...
		onEdt(() -> ef.startYearSelectBox.setSelectedIndex(0));     // ... next year
		assertEquals(0, ef.tableView.getRowCount());
		onEdt(() -> ef.startYearSelectBox.setSelectedIndex(1));     // ... the first of this year
		assertEquals(all, ef.tableView.getRowCount());
		// Both boxes go back to index 0, so later tests that share ef start with the unfiltered
		// log.
		onEdt(() -> ef.selectBox2.setSelectedIndex(0));
	}

	@Test(timeout = 60000)
	public void clickedColumnSortsTheLog() throws Exception {
		select(0);
		waitFor(() -> ef.tableView.getRowCount() > 1);
		JTableHeader h = ef.tableView.getTableHeader();
		Rectangle r = h.getHeaderRect(4);
		// A single click dispatched at a point 5 pixels inside the header cell of column 4, run on
		// the event dispatch thread.
		Runnable click = () -> h.dispatchEvent(new MouseEvent(h, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 5, r.y + 5, 1, false));
		onEdt(click);
		// The first click must give ascending order and the second descending, each compared
		// against a copy sorted in natural String order.
		List<String> up = shown(4), sorted = new ArrayList<String>(up);
		sorted.sort(null);
		assertEquals(sorted, up);
		onEdt(click);
		sorted.sort(java.util.Collections.reverseOrder());
		assertEquals(sorted, shown(4));
	}

	@Test(timeout = 60000)
	public void savesTheShownEventsAsTextAndXml() throws Exception {
		select(0);
		waitFor(() -> ef.tableView.getRowCount() > 0);
		// Both exports write the same shown rows, so the text and XML files are checked against
		// the same ef.data.
		File txt = save(ef.menuItemSaveTxt, "log.txt"), xml = save(ef.menuItemSaveXml, "log.xml");
		List<String> lines = Files.readAllLines(txt.toPath());
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml);
		assertEquals(ef.data.length, doc.getElementsByTagName("Event").getLength());
		for (int i = 0; i < ef.data.length; i++) {
			String description = ((String) ef.data[i][4]).trim();
			// Event rows start on the third line of the text file; each begins with a category
			// word and ends with the row's description.
			assertTrue(lines.get(i + 2).matches("(Information|Stop) .*") && lines.get(i + 2).endsWith(description));
			assertEquals(description, doc.getElementsByTagName("Description").item(i).getTextContent());
		}
	}

	// Events Save > Text or XML, and the user picks the file
	static File save(Object item, String name) throws Exception {
		File f = new File(tmp.getRoot(), name);
		// invokeLater rather than onEdt, because the handler shows the chooser's modal dialog and
		// does not return until it closes; this thread must stay free to find and answer it.
		SwingUtilities.invokeLater(() -> ef.menuItemSave_actionPerformed(new ActionEvent(item, 0, "")));
		// A one-element array so the lambda below can hand the chooser back to this method.
		JFileChooser[] fc = new JFileChooser[1];
		waitFor(() -> {
			// The chooser is recognised as the first component in the content pane of a showing
			// JDialog.
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser)
					fc[0] = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
			return fc[0] != null;
		});
		onEdt(() -> {
			fc[0].setSelectedFile(f);
			fc[0].approveSelection();
		});
		// Once the file has content, an empty onEdt waits for the events queued before it to run,
		// so the handler has finished before the file is read.
		waitFor(() -> f.length() > 0);
		onEdt(() -> {});
		return f;
	}

	@Test(timeout = 60000)
	public void helpShowsTheShippedPagesAndAboutTheVersion() throws Exception {
		// The page text may arrive after the page is set, hence the wait for it.
		onEdt(() -> ef.menuItemHelp_actionPerformed(null));
		assertTrue(ef.ewHelp2.helpPane.getPage().toString().endsWith("em_help/contents/toc.htm"));
		waitFor(() -> ef.ewHelp2.helpPane.getText().contains("Event Monitor Help"));
		// The Help item stays disabled while the help window is open and is enabled again once it
		// is closed through this_windowClosing.
		assertFalse(ef.menuItemHelp.isEnabled());
		onEdt(() -> ef.ewHelp2.this_windowClosing(null));
		assertTrue(ef.menuItemHelp.isEnabled());

		// invokeLater again because the About dialog is modal; the dialog is then found among the
		// showing windows and closed with its OK button.
		SwingUtilities.invokeLater(() -> ef.menuItemAbout_actionPerformed(null));
		EWDialog[] about = new EWDialog[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof EWDialog)
					about[0] = (EWDialog) w;
			return about[0] != null;
		});
		assertTrue(about[0].jtextArea1.getText().contains("Version 1.14"));
		onEdt(() -> about[0].ok_But.doClick());
	}

	@Test(timeout = 60000)
	public void closeDropsTheHostAndExitEveryConnection() throws Exception {
		// A frame of its own, so closing its host and exiting leave the shared ef connected for
		// the other tests.
		EWFrame f = new EWFrame();
		try {
			assertEquals(0, f.eh.addConnection("127.0.0.1", "" + agent.getPort(), 1));
			waitConnected(f);
			Files.writeString(new File("ctlr_lst").toPath(), f.eh.myIp + ":" + agent.getPort() + "\t1;");     // as Open saves it
			f.selNode = host(f);
			// Close acts on selNode, so the host node is set directly first; afterwards the tree
			// has no host, f.eh.ec[0] is null and ctlr_lst no longer names the agent's port.
			f.menuItemClose_actionPerformed(null);
			assertEquals(0, ((DefaultMutableTreeNode) f.ctlrTree.getModel().getRoot()).getChildCount());
			assertNull(f.eh.ec[0]);
			assertFalse(Files.readString(new File("ctlr_lst").toPath()).contains(":" + agent.getPort() + "\t"));

			// Reconnected so that Exit has a live connection to end.
			assertEquals(0, f.eh.addConnection("127.0.0.1", "" + agent.getPort(), 1));
			waitConnected(f);
			EWHost eh = f.eh;
			EvtWatch.callFromOthers = true;      // so that Exit does not end the test's JVM
			f.menuItemExit_actionPerformed(null);
			assertNull(f.eh);
			assertNull(eh.agent[0]);
			assertNull(eh.ec[0]);
		} finally {
			// Reset in finally, and the test frame disposed, whether or not an assertion failed.
			EvtWatch.callFromOthers = false;
			f.dispose();
		}
	}
}
