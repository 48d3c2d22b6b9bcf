/*
 * Tests run the raidclass library's Agent3 and Agent4 clients over TCP against a StandInAgent that
 * each test starts afresh on a free local port. Each test connects, takes the first Device of the
 * connection, locks it, and then checks return codes, list sizes and event-log text. It then
 * unlocks and disconnects. job is one create-partition-delete scenario run under three client
 * configurations. awaitEvent polls the controller's event log with no bound of its own, so the
 * 60000 ms test timeout is what fails a test whose event never arrives.
 */
package com.quadefen.raidclass;

import static org.junit.Assert.*;

import com.quadefen.raidclass.event.RaidEvent;
import com.quadefen.raidclass.extSpec.rawDataManager;
import com.quadefen.raidclass.extSpec.rspDisk;
import com.quadefen.raidclass.job.job;
import hostagent.StandInAgent;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The library's jobs over the wire, against the stand-in host agent on a free port of 127.0.0.1. */
public class LibraryJobsTest {
	StandInAgent agent;
	int port;

	@Before
	public void start() throws Exception {
		// Port 0 lets the agent pick a free port, which getPort reports once the agent has
		// started.
		agent = new StandInAgent(0);
		agent.start();
		port = agent.getPort();
		// Drains lock-change notifications still queued from an earlier test, so that the
		// notification checked in aControllerLockedByAnotherHostIsForceLocked can only come from
		// that test.
		while (LockChangeNotification.getLockChangeNotification(1) != null)
			;
	}

	@After
	public void stop() throws Exception {
		agent.stop();
	}

	static Device controller(Agent3 a) {
		// A failed connect fails the test here, before the first element of getAllComm is taken as
		// the controller.
		assertEquals(0, a.connect());
		return (Device) a.getAllComm().elementAt(0);
	}

	// reads the Eventlog, as the event processor fills it, until an event says what
	static void awaitEvent(Device d, String what) {
		// Loops until a match is found, and each pass rescans every event that readEvent returned.
		for (;;) {
			Vector v = d.getEventlog().readEvent();
			for (int i = 0; i < v.size(); i++)
				if (((RaidEvent) v.elementAt(i)).toString().contains(what))
					return;
		}
	}

	void job(Agent3 a) {
		Device d = controller(a);
		// A lock has to succeed before any of the updates below, and unlock at the end must also
		// return 0.
		assertEquals(0, d.lock(d.getMethod()[0], 0, new byte[4]));
		assertEquals("3.4A", d.getFwVersion());
		assertEquals(2, d.getScsiChannelList().size());
		assertEquals(3, d.getLogicalDriveList().size());
		Channel drives = null, host = null;
		// A channel in mode 0 is taken as the drive channel and any other mode as the host
		// channel. With the two channels asserted above, each variable is set once.
		for (Object c : d.getScsiChannelList())
			if (((Channel) c).getMode() == 0)
				drives = (Channel) c;
			else
				host = (Channel) c;
		Vector disks = drives.getScsiDiskList();
		assertEquals(10, disks.size());
		// only the clock changes: no id list
		assertEquals(0, host.updateChannel(new ChannelMode(-1, -1, -1), (String[][]) null, host.getClockString(3), -1));

		// Drives at list positions 3 and 4 are used. Their status goes to STS_ONLINE once they
		// join the new drive and to STS_USEDDRIVE after it is deleted.
		Disk[] two = {(Disk) disks.elementAt(3), (Disk) disks.elementAt(4)};
		LogicalDrive ld = d.createLogicalDrive(two, null, 3, 1000, (short) 0);
		assertNotNull(ld);
		assertEquals(1000, ld.getCapacity());
		assertEquals(Disk.STS_ONLINE, two[0].getStatus());
		// Event text names the drive by its id in lowercase hex, so id 26 gives the prefix "LD(1a)
		// ".
		String name = "LD(" + Integer.toHexString(ld.getLogicalId()) + ") ";
		awaitEvent(d, name + "Init. Commenced(Off-line Init. Operation Started.)");

		// The second array sums to 400 + 600 = 1000, the capacity given at creation. Two
		// partitions must come back.
		assertEquals(0, ld.createPartition(new long[] {0, 400}, new long[] {400, 600}));
		assertEquals(2, ld.getPartition(false).length);
		awaitEvent(d, name + "Table Event");

		// After deletion the partition list is null and the drive list is back at its starting
		// count of three.
		assertEquals(0, d.deleteLogicalDrive(ld));
		assertNull(ld.getPartition(false));
		assertEquals(3, d.getLogicalDriveList().size());
		assertEquals(Disk.STS_USEDDRIVE, two[0].getStatus());
		awaitEvent(d, name + "Init. Failed");
		assertEquals(0, d.unlock());
		assertEquals(0, a.disconnect());
	}

	@Test(timeout = 60000)
	public void agent3CreatesAndDeletesALogicalDrive() {
		job(new Agent3("127.0.0.1", port));
	}

	@Test(timeout = 60000)
	public void agent4CreatesAndDeletesALogicalDrive() {
		job(new Agent4("127.0.0.1", port, 1));
	}

	@Test(timeout = 60000)
	public void agent4OfProtocol32ReadsShortEventRecords() {
		// Runs the same scenario with the five-argument Agent4 constructor. Only the event text
		// that awaitEvent matches tells the record format apart.
		job(new Agent4("127.0.0.1", port, 1, 3, 2));
	}

	@Test(timeout = 60000)
	public void aWrongControllerPasswordIsRefused() {
		Agent4 a = new Agent4("127.0.0.1", port, 1);
		Device d = controller(a);
		assertEquals(0, d.lock(d.getMethod()[0], 0, new byte[4]));
		// Mode 1 sets the password to "secret". Checking "wrong" in mode 0 must then give 2. The
		// password stays set, but the next test gets a new agent from start.
		assertEquals(0, d.checkSetPassword(1, "secret"));
		assertEquals(2, d.checkSetPassword(0, "wrong"));
		awaitEvent(d, "Controller Password Changed");
		assertEquals(0, d.unlock());
		assertEquals(0, a.disconnect());

		// A second client has to send the password with its lock: "wrong" gives 17 and "secret"
		// gives 0.
		Agent4 b = new Agent4("127.0.0.1", port, 1);
		Device e = controller(b);
		e.setPassword("wrong");
		assertEquals(17, e.lock(e.getMethod()[0], 0, new byte[4]));
		e.setPassword("secret");
		assertEquals(0, e.lock(e.getMethod()[0], 0, new byte[4]));
		awaitEvent(e, "Controller Password Changed");
		assertEquals(0, e.unlock());
		assertEquals(0, b.disconnect());
	}

	@Test(timeout = 60000)
	public void aControllerLockedByAnotherHostIsForceLocked() {
		Agent4 a = new Agent4("127.0.0.1", port, "127.0.0.2", 1);
		a.enableSendMyIpWhenLogon(true);
		Device d = controller(a);
		assertEquals(0, d.lock(d.getMethod()[0], 0, new byte[4]));
		awaitEvent(d, "Controller Init Complete");

		Agent3 b = new Agent3("127.0.0.1", port);
		Device e = controller(b);
		byte[] holder = new byte[4];
		// A plain lock by the second client must give 11 and fill holder with 127.0.0.2. forceLock
		// then succeeds using that same buffer.
		assertEquals(11, e.lock(e.getMethod()[0], 0, holder));
		assertArrayEquals(new byte[] {127, 0, 0, 2}, holder);
		assertEquals(0, e.forceLock(e.getMethod()[0], 0, holder));
		awaitEvent(e, "Controller Init Complete");
		LockChangeNotification lc = LockChangeNotification.getLockChangeNotification(20000);
		assertNotNull(lc);
		assertTrue(lc.toString().endsWith("holder=127.0.0.1"));
		// After the force lock, the first client's unlock gives 13 instead of 0.
		assertEquals(13, d.unlock());
		assertEquals(0, e.unlock());
		assertEquals(0, b.disconnect());
		assertEquals(0, a.disconnect());
	}

	@Test(timeout = 60000)
	public void aLogicalDriveAnotherClientCreatesAndDeletesComesAndGoesInTheList() {
		Agent4 a = new Agent4("127.0.0.1", port, 1);
		Device d = controller(a);
		assertEquals(0, d.lock(d.getMethod()[0], 0, new byte[4]));
		awaitEvent(d, "Controller Init Complete");
		assertEquals(3, d.getLogicalDriveList().size());

		Agent3 b = new Agent3("127.0.0.1", port);
		Device e = controller(b);
		// Force-locks while d still holds the lock, so the drive is created by a client other than
		// the one whose list is checked.
		assertEquals(0, e.forceLock(e.getMethod()[0], 0, new byte[4]));
		Channel drives = null;
		for (Object c : e.getScsiChannelList())
			if (((Channel) c).getMode() == 0)
				drives = (Channel) c;
		Vector disks = drives.getScsiDiskList();
		Disk[] two = {(Disk) disks.elementAt(3), (Disk) disks.elementAt(4)};
		LogicalDrive ld = e.createLogicalDrive(two, null, 3, 1000, (short) 0);
		assertNotNull(ld);
		String name = "LD(" + Integer.toHexString(ld.getLogicalId()) + ") ";
		// d's drive count is read only after d's own event log shows the new drive, so the count
		// of 4 reflects what d learned from events.
		awaitEvent(d, name + "Init. Commenced");
		assertEquals(4, d.getLogicalDriveList().size());

		assertEquals(0, e.deleteLogicalDrive(ld));
		// After e's deletion, waiting for the failure event on d comes before the count drops back
		// to 3.
		awaitEvent(d, name + "Init. Failed");
		assertEquals(3, d.getLogicalDriveList().size());
		assertEquals(13, d.unlock());
		assertEquals(0, e.unlock());
		assertEquals(0, b.disconnect());
		assertEquals(0, a.disconnect());
	}

	@Test(timeout = 60000)
	public void aRequestInterruptedWhileItWaitsLeavesItsReplyToNoOther() throws Exception {
		Agent4 a = new Agent4("127.0.0.1", port, 1);
		Device d = controller(a);
		assertEquals(0, d.lock(d.getMethod()[0], 0, new byte[4]));
		rawDataManager raw = d.getMyRawData();
		// getRspDisk(null) gives the first disk key, and passing that key gives the next one.
		Integer first = raw.getRspDisk(null), second = raw.getRspDisk(first);
		int id = ((rspDisk) raw.getRawData(3, second.intValue())).getScsiId();
		job jb = new job();
		Thread.currentThread().interrupt();		// as when a monitor is stopped during its pass
		// With the interrupt flag set, the first update must fail (non-zero). The second update on
		// the same job must still succeed with 0 and keep its own disk's SCSI id.
		assertTrue(a.updateRspDisk(jb, raw, first.intValue(), d) != 0);
		assertEquals(0, a.updateRspDisk(jb, raw, second.intValue(), d));
		assertEquals(id, ((rspDisk) raw.getRawData(3, second.intValue())).getScsiId());
		assertEquals(0, d.unlock());
		assertEquals(0, a.disconnect());
	}
}
