package grm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/*
 * The dialog that asks RAIDWatch's and the Event Monitor's agent, with no saved agents (needs DISPLAY).
 */
public class SearchCtlrTest {

	// the dialog, shown as RAIDWatch first shows it
	static SearchCtlr open() throws Exception {
		new File("ipport").delete();
		GrmApplet.messages = new GrmResource(0, null, null, null);
		GrmInit.agent = null;
		SwingUtilities.invokeLater(() -> new SearchCtlr(null, "", true));
		SearchCtlr sc = null;
		while (sc == null) {
			Thread.sleep(100);
			for (Window w : Window.getWindows())
				if (w instanceof SearchCtlr && w.isShowing())
					sc = (SearchCtlr) w;
		}
		return sc;
	}

	@Test(timeout = 60000)
	public void anAddressTypedIntoTheBoxIsTakenAndAnEmptyOneRefused() throws Exception {
		final SearchCtlr d = open();
		SwingUtilities.invokeLater(() -> d.butOk.doClick());     // the box left empty
		JOptionPane warning = LockChangeTest.message(GrmApplet.messages.getString("Please input IP address to connect !"));
		assertEquals(JOptionPane.WARNING_MESSAGE, warning.getMessageType());
		LockChangeTest.answer(warning, JOptionPane.OK_OPTION);
		assertTrue(d.isShowing());

		SwingUtilities.invokeAndWait(() -> {
			((JTextField) d.txtIp.getEditor().getEditorComponent()).setText("127.0.0.1");     // typed, no Tab or Enter
			d.butOk.doClick();
		});
		assertFalse(d.isShowing());
		assertEquals("127.0.0.1", d.getIp());
	}

	@Test(timeout = 60000)
	public void enterOnOkTakesTheSslBox() throws Exception {
		final SearchCtlr d = open();
		SwingUtilities.invokeAndWait(() -> {
			((JTextField) d.txtIp.getEditor().getEditorComponent()).setText("127.0.0.1");
			d.jcboxSSL.setSelected(true);
			d.butOk_keyPressed(RaidViewTest.enter(d.butOk));
		});
		assertFalse(d.isShowing());
		assertEquals(2, d.useSSL);
	}
}
