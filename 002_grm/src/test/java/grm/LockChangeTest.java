/*
 * Has another connection force the controller's lock while RAIDWatch is connected. It then checks
 * that the warning naming the host that took the lock shows, and that answering Cancel leaves
 * RAIDWatch disconnected.
 */
package grm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/*
 * The warning RAIDWatch shows when another host takes the controller's lock (needs DISPLAY).
 */
public class LockChangeTest {

	@BeforeClass
	public static void start() throws Exception {
		RaidViewTest.start();        // connected
	}

	@AfterClass
	public static void stop() throws Exception {
		// The lock forced in the test is released first. The test itself ends disconnected, so
		// only the agent is stopped.
		ConnectTest.otherCtlr.unlock();
		ConnectTest.stop();
	}

	// the message showing a text with part in it, waited for up to 15 s, or null
	static JOptionPane message(String part) throws InterruptedException {
		// Each pass checks every showing dialog whose first content component is a JOptionPane,
		// then sleeps 100 ms.
		for (int i = 0; i < 150; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog && ((JDialog) w).getContentPane().getComponentCount() > 0
						&& ((JDialog) w).getContentPane().getComponent(0) instanceof JOptionPane) {
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					if (String.valueOf(pane.getMessage()).contains(part))
						return pane;
				}
			Thread.sleep(100);
		}
		return null;
	}

	static void answer(final JOptionPane pane, final int option) {
		// Sets the value on the event dispatch thread, as the pane's own buttons would set it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				pane.setValue(new Integer(option));
			}
		});
	}

	@Test
	public void anotherHostTakingTheLockIsWarnedAndRaidWatchDisconnectsUnlessItLocksAgain() throws Exception {
		assertEquals(0, ConnectTest.otherCtlr.forceLock(ConnectTest.otherCtlr.getMethod()[0], 0, new byte[4]));
		JOptionPane pane = message("forced unlock by 127.0.0.1");
		assertNotNull(pane);
		answer(pane, JOptionPane.CANCEL_OPTION);
		// Waits up to 20 s, in 200 polls of 100 ms, for the disconnect.
		for (int i = 0; i < 200 && GrmAfterConnect.isConnected; i++)
			Thread.sleep(100);
		assertFalse(GrmAfterConnect.isConnected);
	}
}
