/*
 * Checks the tabs of the RaidView controller page, using the RAID View that RaidViewTest starts
 * and shares. The page's table models and statistics labels are filled by the controller after a
 * tab is chosen, so each test polls the model or label for a bounded time before asserting. The
 * password test checks its result at the controller itself and then sets the password back to
 * empty.
 */
package grm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quadefen.raidclass.Device;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/*
 * The controller page of the RAID View: board sensors, LAN and controller statistics,
 * the password (needs DISPLAY).
 */
public class ControllerPageTest {

	@BeforeClass
	public static void start() throws Exception {
		RaidViewTest.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		RaidViewTest.stop();
	}

	// the controller page with the tab of that title chosen, as a click on it does
	static void tab(final String title) throws Exception {
		// The root's first child is clicked to show the controller page; the tab is then selected
		// and its mouseClicked handler called directly, because selecting a tab does not fire a
		// mouse event.
		DrvSettingPanelTest.click(RaidView.naviTree,
				(DefaultMutableTreeNode) ((DefaultMutableTreeNode) RaidView.naviTree.getModel().getRoot()).getFirstChild());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				RaidView rv = GrmFrame.rv;
				rv.ctlrTabbedPane.setSelectedIndex(rv.ctlrTabbedPane.indexOfTab(title));
				rv.ctlrTabbedPane_mouseClicked(null);
			}
		});
	}

	/**
	 * True if any row holds these values in columns 1, 2 and 3; column 0 is not compared.
	 */
	static boolean row(Vector rows, String description, String value, String status) {
		for (Object r : rows)
			if (((Vector) r).get(1).equals(description) && ((Vector) r).get(2).equals(value) && ((Vector) r).get(3).equals(status))
				return true;
		return false;
	}

	static long count(JLabel label) {
		String s = label.getText();
		// The number after the label's last space, or -1 while the label is empty so that a count
		// not yet shown fails a > 0 check; for example, "Read: 42" gives 42.
		return s.length() == 0 ? -1 : Long.parseLong(s.substring(s.lastIndexOf(' ') + 1));
	}

	@Test
	public void informationTabShowsTheBoardSensors() throws Exception {
		tab("Information");
		Vector rows = GrmFrame.rv.btm.getDataVector();
		// Polls for up to 5 seconds for the CPU row; the voltage row is then checked only once.
		for (int i = 0; i < 50 && !row(rows, "CPU Temperature", "46.0 C", "Temperature within safe range"); i++)
			Thread.sleep(100);
		assertTrue(row(rows, "CPU Temperature", "46.0 C", "Temperature within safe range"));
		assertTrue(row(rows, "Voltage +12V", "12.0 V", "Voltage within acceptable range"));
	}

	@Test
	public void lanStatisticsCountTheAgentsPackets() throws Exception {
		tab(GrmApplet.messages.getString("LAN Statistics"));
		Vector transmit = (Vector) GrmFrame.rv.btm1.getDataVector().get(1);
		// Row 1 holds the transmit count, empty until it is first filled; a second reading must
		// exceed the first, which shows that the count keeps rising.
		for (int i = 0; i < 50 && transmit.get(1).equals(""); i++)
			Thread.sleep(100);
		long first = Long.parseLong((String) transmit.get(1));
		// Up to 10 more seconds for the count to rise above its first value.
		for (int i = 0; i < 100 && Long.parseLong((String) transmit.get(1)) == first; i++)
			Thread.sleep(100);
		assertTrue(first > 0);
		assertTrue(Long.parseLong((String) transmit.get(1)) > first);
		assertEquals("100MBits/sec", ((Vector) GrmFrame.rv.btm1.getDataVector().get(0)).get(1));
	}

	@Test
	public void controllerStatisticsShowTheRequestsServed() throws Exception {
		tab(GrmApplet.messages.getString("Statistics"));
		final RaidView rv = GrmFrame.rv;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The check box is set and its handler called, as a click on it would do.
				rv.jchkboxTF.setSelected(true);
				rv.jchkboxTF_actionPerformed(null);
			}
		});
		// Up to 15 seconds for the host read-request count to become positive; the cache count
		// only has to be shown, 0 included.
		for (int i = 0; i < 150 && count(rv.jlabStatHostRS_read_req) <= 0; i++)
			Thread.sleep(100);
		assertTrue(rv.jlabStatHostRS_read_req.getText(), count(rv.jlabStatHostRS_read_req) > 0);
		assertTrue(count(rv.jlabStatCache_read_req) >= 0);
	}

	@Test
	public void passwordSetOnThePageIsTheControllersPassword() throws Exception {
		final RaidView rv = GrmFrame.rv;
		rv.newPwd.setText("s3cret");
		rv.verPwd.setText("s3cret");
		RaidViewTest.answering(new Runnable() {
			public void run() {
				// Enter in the verify field submits the password, which is then checked at the
				// controller: the new one gives 0 and any other does not.
				rv.verPwd_keyPressed(RaidViewTest.enter(rv.verPwd));
			}
		});
		try {
			assertEquals(0, GrmFrame.ctlr.checkSetPassword(Device.DIR_CHECK_PASSWORD, "s3cret"));
			assertTrue(GrmFrame.ctlr.checkSetPassword(Device.DIR_CHECK_PASSWORD, "other") != 0);
		} finally {
			// Set back to empty so later tests are not asked for a password.
			GrmFrame.ctlr.checkSetPassword(Device.DIR_SET_PASSWORD, "");
		}
	}
}
