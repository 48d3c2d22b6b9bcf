/*
 * Opens Help > Contents with a JavaHelp set and without one, and opens Help > About, all on one
 * frame built with English messages. The help URL is a static field, so it is reset at the end.
 */
package grm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.net.URL;

import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/*
 * Help > Contents and Help > About, run from 002_grm where the help files are (needs DISPLAY).
 */
public class HelpTest {

	static GrmFrame f;

	@BeforeClass
	public static void start() {
		// The English messages come from the class path and are set before the frame is built.
		GrmApplet.messages = new GrmResource(0, null, null, null);
		f = new GrmFrame();
	}

	@AfterClass
	public static void stop() {
		GrmApplet.helpUrl = null;
		f.dispose();
	}

	// Help > Contents, on the event dispatch thread as the menu runs it
	static void contents() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				f.menuHelpContents_actionPerformed(new ActionEvent(f, 0, ""));
			}
		});
	}

	@Test
	public void contentsOpensTheHelpSetAtItsHomePage() throws Exception {
		GrmApplet.helpUrl = new URL("file", "localhost", "javahelp/grmhelp.hs");
		contents();
		assertEquals("RAIDWatch Help", GrmFrame.helpFrame.hs.getTitle());
		assertTrue(GrmFrame.helpFrame.jh.getModel().getCurrentURL().getPath().endsWith("help/contents/toc.htm"));
		GrmFrame.helpFrame.dispose();
	}

	@Test
	public void withoutTheHelpSetContentsOpensTheHtmlHelp() throws Exception {
		GrmApplet.helpUrl = null;        // as when RAIDWatch starts with an agent's address
		contents();
		assertTrue(GrmFrame.helpFrame1.helpPane.getPage().getPath().endsWith("help/contents/toc.htm"));
		GrmFrame.helpFrame1.dispose();
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		// Uses invokeLater rather than invokeAndWait, so the test thread can look for the box
		// while the handler runs.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				f.helpAbout_actionPerformed(new ActionEvent(f, 0, ""));
			}
		});
		GrmFrame_AboutBox box = null;
		// Polls up to 50 times, every 100 ms, which is 5 s in all; if no box shows, box stays null
		// and the assertion below fails.
		for (int i = 0; i < 50 && box == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof GrmFrame_AboutBox && w.isShowing())
					box = (GrmFrame_AboutBox) w;
		}
		assertTrue(box.jtextArea1.getText().contains("Version: 1.57"));
		box.ok_But.doClick();
	}
}
