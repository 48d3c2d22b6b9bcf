/*
 * Reuses ConnectTest's connected RAIDWatch frame and agent. The agent's shutdown runs on a
 * separate thread, because the warning it causes is modal and has to be answered from the test
 * thread.
 */
package grm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import javax.swing.JOptionPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/*
 * MonitorServer's warning and exit when the agent says it shuts down (needs DISPLAY).
 */
public class AgentShutdownTest {

	/**
	 * Started only by the test and joined in stop, so the shutdown call has returned before the
	 * class ends.
	 */
	static Thread shutdown = new Thread() {
		public void run() {
			ConnectTest.standIn.shutdown();
		}
	};

	@BeforeClass
	public static void start() throws Exception {
		ConnectTest.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		ConnectTest.stop();
		shutdown.join();
	}

	@Test
	public void agentShutdownIsWarnedAndEndsRaidWatch() throws Exception {
		shutdown.start();
		JOptionPane pane = LockChangeTest.message("Server will be shutdown.");
		assertNotNull(pane);
		LockChangeTest.answer(pane, JOptionPane.OK_OPTION);
		// Polls for up to 20 seconds, 200 times 100 ms, for GrmApplet.f to be cleared.
		for (int i = 0; i < 200 && GrmApplet.f != null; i++)
			Thread.sleep(100);
		assertNull(GrmApplet.f);
		assertFalse(ConnectTest.f.isDisplayable());
	}
}
