/*
 * Checks the RAID View's enclosure-device pages on a connected controller. The SAF-TE and SES
 * pages must show the device's identity and the sensor lines of its enclosures, and the IIC bus
 * page must show its fans. The fault bus page must write its device and signal settings to the
 * controller. All three tests share the one connection that RaidViewTest's setup makes; the last
 * test disconnects and connects again, and the class teardown then disconnects that second
 * connection.
 */
package grm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.Enumeration;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/*
 * The SAF-TE, SES, IIC bus and fault bus nodes of the RAID View on the stand-in's
 * enclosures (needs DISPLAY).
 */
public class EnclosureDevicesTest {

	@BeforeClass
	public static void start() throws Exception {
		RaidViewTest.start();
	}

	@AfterClass
	public static void stop() throws Exception {
		RaidViewTest.stop();
	}

	/**
	 * Opens a page through its navigation node, which LogicalDriveTest.navi finds by the node's
	 * text.
	 */
	static void open(String name) throws Exception {
		DrvSettingPanelTest.click(RaidView.naviTree, LogicalDriveTest.navi(name));
	}

	/**
	 * Walks every node depth-first and renders its object to text as the tree's renderer would,
	 * returning true on the first exact match.
	 */
	static boolean shows(JTree tree, String text) {
		Enumeration e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
		while (e.hasMoreElements())
			if (new GrmTreeCellRenderer().getText(((DefaultMutableTreeNode) e.nextElement()).getUserObject()).equals(text))
				return true;
		return false;
	}

	@Test
	public void managementDeviceNodesShowTheirEnclosures() throws Exception {
		open("SAF-TE Management Devices");
		assertEquals(1, RaidView.sp.getLU().getTypeCode());
		assertEquals("StandIn", RaidView.sp.venderId.getText());
		assertTrue(shows(SaftePanel.safteTree, "Cooling Fan 0: malfunctioning (0.0 rpm)"));     // the stand-in's stopped fan
		assertTrue(UpdateManagementDevicesPanel.progressThread.isAlive());
		open("SES Management Devices");
		assertEquals(4, RaidView.sp.getLU().getTypeCode());
		assertEquals("SES Enclosure", RaidView.sp.safteId.getText());
		open("IIC Bus");
		assertTrue(shows(IicBusPanel.ibTree, "Cooling Fan 3: functioning normally (4050.0 rpm)"));
	}

	@Test
	public void faultBusDevicesAndSignalsAreSetOnTheController() throws Exception {
		open("Fault Bus");
		final FaultBusPanel fb = GrmFrame.rv.fb;
		fb.powerCmb.setSelectedIndex(1);
		fb.pActiveCmb.setSelectedIndex(1);
		RaidViewTest.answering(new Runnable() {
			public void run() {
				fb.okBut_device_actionPerformed(null);
				fb.okBut_signal_actionPerformed(null);
			}
		});
		// The & 1 keeps bit 0 of each value, which is the bit that index 1 of the two combos is
		// expected to set.
		assertEquals(1, GrmFrame.ctlr.getFaultBusStatus() & 1);
		assertEquals(1, GrmFrame.ctlr.getFaultBusPolarity() & 1);
		assertTrue(shows(FaultBusPanel.fbTree, GrmApplet.messages.getString("Power Supply ")));
	}

	@Test
	public void sesMonitorRunsAgainAfterAReconnect() throws Exception {
		GrmFrame f = ConnectTest.f;
		f.butDisconnect_actionPerformed(new ActionEvent(f, 0, ""));
		ConnectTest.connect("");
		assertTrue(f.sesThread.isAlive());
	}
}
