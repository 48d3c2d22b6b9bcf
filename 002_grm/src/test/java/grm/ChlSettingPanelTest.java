/*
 * Checks ChlSettingPanel against the RAID View that RaidViewTest starts, whose controller every
 * test here shares. Each test builds a panel on a channel from the navigation tree, changes its
 * controls as a user would, and calls the OK handler inside RaidViewTest.answering. It then reads
 * the result back from the Channel, from a freshly built panel, or from the message types
 * collected in RaidViewTest.answered.
 */
package grm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quadefen.raidclass.Channel;

import java.util.Arrays;

import javax.swing.ListModel;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/*
 * The channel panel of the RAID View against the stand-in's drive channel (needs DISPLAY).
 */
public class ChlSettingPanelTest {

	@BeforeClass
	public static void start() throws Exception {
		RaidViewTest.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		RaidViewTest.stop();
	}

	/**
	 * The first channel in the navigation tree whose mode has bit 0 clear, the test used in node;
	 * channels with bit 0 set are treated as host channels below.
	 */
	static Channel drive() {
		return (Channel) DrvSettingPanelTest.node(RaidView.naviTree, Channel.class, 0).getUserObject();
	}

	@Test
	public void settingsAppliedWithOkAreReadBackFromTheChannel() throws Exception {
		// A new panel reads the channel's current settings, so the second panel built after OK
		// shows what the controller kept.
		final ChlSettingPanel csp = new ChlSettingPanel(drive());
		csp.termCmb.setSelectedItem("Off");
		csp.clkCmb.setSelectedItem("80 Mhz");
		RaidViewTest.answering(new Runnable() {
			public void run() {
				csp.okBut_chl_actionPerformed(null);
			}
		});
		assertFalse(drive().getChannelSettings().getTerminator());
		ChlSettingPanel again = new ChlSettingPanel(drive());
		assertEquals("Off", again.termCmb.getSelectedItem());
		assertEquals("80 Mhz", again.clkCmb.getSelectedItem());
	}

	@Test
	public void driveChannelLeftWithoutAnIdIsRefused() throws Exception {
		final ChlSettingPanel csp = new ChlSettingPanel(drive());
		// Removing entry 0 leaves the drive channel without an id; OK must then warn, and id 7
		// must still be in place at the controller.
		csp.pidList.setSelectedIndex(0);
		csp.remPidBut_actionPerformed(null);
		RaidViewTest.answering(new Runnable() {
			public void run() {
				csp.okBut_chl_actionPerformed(null);
			}
		});
		assertTrue(RaidViewTest.answered.contains(new Integer(JOptionPane.WARNING_MESSAGE)));
		assertEquals(7, drive().getChannelSettings().getAllId(true)[0]);
	}

	@Test
	public void hostIdAddedSortsTheIdPoolAndIsReadBack() throws Exception {
		Channel host = null;
		// The last channel whose mode has bit 0 set is taken as the host channel.
		for (Object c : GrmFrame.ctlr.getScsiChannelList())
			if ((((Channel) c).getMode() & 1) != 0)
				host = (Channel) c;
		final ChlSettingPanel csp = new ChlSettingPanel(host);
		csp.idList.setSelectedValue(GrmApplet.messages.getString("ID") + 3, false);
		csp.addPidBut_actionPerformed(null);
		ListModel pool = csp.idList.getModel();
		// Every adjacent pair must be strictly increasing, so after the add the pool is sorted
		// with no duplicates; substring(3) drops the first three characters of each entry before
		// its number is parsed.
		for (int i = 1; i < pool.getSize(); i++)
			assertTrue(pool.getElementAt(i - 1) + " before " + pool.getElementAt(i), Integer.parseInt(((String) pool.getElementAt(i - 1)).substring(3))
					< Integer.parseInt(((String) pool.getElementAt(i)).substring(3)));
		RaidViewTest.answering(new Runnable() {
			public void run() {
				csp.okBut_chl_actionPerformed(null);
			}
		});
		// After sorting, the ids must be exactly 0 and 3, 3 being the one just added.
		int[] pids = host.getChannelSettings().getAllId(true);
		Arrays.sort(pids);
		assertEquals("[0, 3]", Arrays.toString(pids));
	}

	@Test
	public void statisticsTabShowsTheChannelsCounters() throws Exception {
		DrvSettingPanelTest.click(RaidView.naviTree, DrvSettingPanelTest.node(RaidView.naviTree, Channel.class, 0));
		final ChlSettingPanel csp = GrmFrame.rv.csp;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				csp.chlTabbedPane.setSelectedIndex(csp.chlTabbedPane.indexOfTab("Statistics"));
			}
		});
		// Polls for up to 5 seconds, 50 times 100 ms, for jlabStatChlEC_lip_reset to end in ": 0".
		for (int i = 0; i < 50 && !csp.jlabStatChlEC_lip_reset.getText().endsWith(": 0"); i++)
			Thread.sleep(100);
		assertTrue(csp.jlabStatChlEC_lip_reset.getText(), csp.jlabStatChlEC_lip_reset.getText().endsWith(": 0"));
	}
}
