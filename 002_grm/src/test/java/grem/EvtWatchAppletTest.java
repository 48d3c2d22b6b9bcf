package grem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import applethost.AppletHost;
import hostagent.StandInAgent;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.stream.IntStream;

import org.junit.Test;

/**
 * The Event Monitor as an applet, started by the example applet host with the language file's
 * folder as its code base, which names the stand-in agent's port (needs DISPLAY).
 */
public class EvtWatchAppletTest {

	@Test(timeout = 60000)
	public void appletShowsTheEventsOfTheAgentOfItsCodeBase() throws Exception {
		File ctlrLst = new File("ctlr_lst");      // the applet keeps its host list there; put it back
		byte[] kept = ctlrLst.exists() ? Files.readAllBytes(ctlrLst.toPath()) : null;
		StandInAgent agent = new StandInAgent(0);
		agent.start();
		try {
			AppletHost.main(new String[] {"grem.EvtWatch", "src/main/resources/grm", "" + agent.getPort()});
			EWFrame ef = EvtWatch.frame;
			// Waits for rows and for every connecting thread to end, so the tree and ports are
			// settled before the asserts.
			EvtWatchTest.waitFor(() -> ef.tableView.getRowCount() > 0
					&& Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof EWHost.SetupConnection));
			assertEquals("IP : 127.0.0.1", EvtWatchTest.host(ef).toString());
			assertEquals(agent.getPort(), ef.eh.port[0]);
			assertTrue(IntStream.range(0, ef.tableView.getRowCount())
					.anyMatch(r -> ((String) ef.tableView.getValueAt(r, 4)).trim().equals("Controller Init Complete")));
			assertFalse(ef.menuItemHelp.isEnabled());
		} finally {
			EvtWatch.frame.eh.delAllConnect();
			new EvtWatch().destroy();
			EvtWatch.ip = null;
			EvtWatch.protocol = EvtWatch.host = EvtWatch.file = null;      // the code base, for the tests after
			// The host window is found by its title, which is the applet's class name.
			for (Frame w : Frame.getFrames())
				if (w.getTitle().equals("grem.EvtWatch"))
					w.dispose();
			agent.stop();
			if (kept == null)
				ctlrLst.delete();
			else
				Files.write(ctlrLst.toPath(), kept);
		}
	}
}
