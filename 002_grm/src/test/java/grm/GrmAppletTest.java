package grm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import applethost.AppletHost;
import com.quadefen.raidclass.Device;
import hostagent.StandInAgent;

import java.awt.Frame;
import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Test;

/*
 * RAIDWatch as an applet, started by the example applet host with the language file's folder
 * as its code base, which names the stand-in agent's port (needs DISPLAY).
 */
public class GrmAppletTest {

	/**
	 * Bounded, since the applet's connect could otherwise leave the run waiting.
	 */
	@Test(timeout = 60000)
	public void appletConnectsToTheAgentOfItsCodeBase() throws Exception {
		// Port 0. The port in use is read back with getPort and handed to the host.
		StandInAgent standIn = new StandInAgent(0);
		standIn.start();
		try {
			AppletHost.main(new String[] {"grm.GrmApplet", "src/main/resources/grm", "" + standIn.getPort()});
			assertEquals("127.0.0.1", GrmApplet.ip);
			assertEquals(standIn.getPort(), GrmApplet.port);
			assertFalse(GrmApplet.f.menuHelpContents.isEnabled());
			// One controller node under the root, holding a Device.
			assertEquals(1, GrmApplet.f.root.getChildCount());
			assertTrue(((DefaultMutableTreeNode) GrmApplet.f.root.getFirstChild()).getUserObject() instanceof Device);
		} finally {
			// Everything the applet leaves running or static is torn down here, since later tests
			// in the same JVM start RAIDWatch again.
			GrmInit.monitorServer.interrupt();
			GrmInit.agent.closeTCP();
			new GrmApplet().destroy();
			GrmApplet.protocol = GrmApplet.host = GrmApplet.file = null;      // the code base, for the tests after
			for (Frame w : Frame.getFrames())
				if (w.getTitle().equals("grm.GrmApplet"))
					w.dispose();
			standIn.stop();
			// The ipport file is removed from the working folder so the tests after start without
			// it.
			new File("ipport").delete();
		}
	}
}
