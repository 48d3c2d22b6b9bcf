/*
 * Checks which components the installer frame offers for a platform name and install type. It sets
 * the frame's platform and rebuilds the list, then reads each check box's text back out of the
 * list model.
 */
package installshield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

import org.junit.Test;

// Needs an X display (Frame1).
public class ComponentsTest {
	/**
	 * The platform must be set before initcomponents runs. One frame is reused across calls, and
	 * the exact lists expected below show that each call replaces the previous entries.
	 */
	static List<String> offered(Frame1 f, String os, int type) {
		f.installfiles.localOsName = os;
		f.initcomponents(type);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < f.checkboxlist1.getcount(); i++)
			names.add(((JCheckBox) f.checkboxlist1.getModel().getElementAt(i)).getText());
		return names;
	}

	@Test
	public void aPlatformAndInstallTypeOfferTheirComponents() {
		Frame1 f = new Frame1();
		assertEquals("[RAID Watch, Event Monitor, System files]", offered(f, "LINUX", 3).toString());
		// In the list just built for LINUX and type 3, index 2 is System files: it is offered, but
		// its box is disabled.
		assertFalse(((JCheckBox) f.checkboxlist1.getModel().getElementAt(2)).isEnabled());
		assertEquals("[RAID Watch, Event Monitor, Primary Agent, Secondary Agent, NPC Agent, System files]",
				offered(f, "LINUX", 2).toString());
		assertEquals("[RAID Watch, Event Monitor, Primary Agent, Secondary Agent, NPC Agent, System files, Sun/Solaris Drivers]",
				offered(f, "SUNOS", 2).toString());
		assertEquals("[RAID Watch, Event Monitor, System files, Sun/Solaris Drivers]", offered(f, "SUNOS", 4).toString());
	}
}
