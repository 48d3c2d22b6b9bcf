package grm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quadefen.raidclass.Agent4;
import com.quadefen.raidclass.Device;

import hostagent.StandInAgent;

import java.io.File;

import org.junit.Test;

/*
 * RAIDWatch as the Event Monitor's Connect > RAIDWatch starts it, for one controller of an agent
 * with two: it connects straight to that controller (needs DISPLAY).
 */
public class TargetControllerTest {

	@Test(timeout = 120000)
	public void theControllerChosenInTheEventMonitorIsConnected() throws Exception {
		new File("ipport").delete();
		StandInAgent standIn = ConnectTest.standIn = new StandInAgent(0, 2);
		standIn.start();
		Agent4 monitor = ConnectTest.other = new Agent4("127.0.0.1", standIn.getPort(), 1);
		monitor.connect();
		Device chosen = (Device) monitor.getAllComm().elementAt(1);
		chosen.lock(chosen.getMethod()[0], 0, new byte[4]);     // the Event Monitor has read its pages
		chosen.unlock();
		GrmApplet.messages = new GrmResource(0, null, null, null);
		GrmApplet.enterType = 2;
		GrmApplet.targetCtlr = chosen;
		GrmApplet.ip = "127.0.0.1";
		GrmApplet.port = standIn.getPort();
		GrmApplet.ssl = 1;
		GrmFrame f = ConnectTest.f = GrmApplet.f = new GrmFrame();
		Thread answer = ConnectTest.answer("");
		new GrmInit(100, f);
		answer.interrupt();
		answer.join();
		try {
			assertTrue(GrmAfterConnect.isConnected);
			assertEquals(chosen.getMyId(), GrmFrame.ctlr.getMyId());
		} finally {
			GrmApplet.enterType = 1;
			GrmApplet.targetCtlr = null;
			RaidViewTest.stop();
		}
	}
}
