/*
 * Runs the console programs Main, Main3, Main4, Main5, Main6 and MyTest through their own main
 * against a StandInAgent started before each test and stopped after. System.out is redirected into
 * a buffer, so each test checks what a program printed by searching, counting or waiting for text.
 * System.in is replaced where a program waits for keys. Programs that loop run on their own
 * thread, and the test ends them by interrupting it.
 */
package com.quadefen.raidclass;

import static org.junit.Assert.*;

import hostagent.StandInAgent;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.util.Vector;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Each console program's job through its own main(), against the stand-in host agent on a free port. */
public class ConsoleProgramsTest {
	StandInAgent agent;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	PrintStream savedOut = System.out;
	InputStream savedIn = System.in;

	@Before
	public void start() throws Exception {
		agent = new StandInAgent(0);
		agent.start();
		// Set before any program runs, with the port the agent actually bound, since it was made
		// with 0 to get a free one.
		System.setProperty("agent.ip", "127.0.0.1");
		System.setProperty("agent.myip", "127.0.0.1");
		System.setProperty("agent.port", String.valueOf(agent.getPort()));
		// Autoflush means text printed from program threads reaches the buffer at once, so count
		// and await see it while the program still runs.
		System.setOut(new PrintStream(out, true));
		// Drains notifications left by earlier tests, so that later reads of the queue only see
		// this test's.
		while (LockChangeNotification.getLockChangeNotification(1) != null)
			;
	}

	@After
	public void stop() throws Exception {
		// Restored so the runner and later tests print and read normally again.
		System.setOut(savedOut);
		System.setIn(savedIn);
		agent.stop();
	}

	/**
	 * Overlapping hits are counted, because each search restarts one character after the last hit:
	 * "aa" in "aaa" is found at 0 and 1, giving 2.
	 */
	int count(String what) {
		String s = out.toString();
		int n = 0;
		for (int i = s.indexOf(what); i >= 0; i = s.indexOf(what, i + 1))
			n++;
		return n;
	}

	void assertPrinted(String... lines) {
		for (String line : lines)
			assertTrue(line, out.toString().contains(line));
	}

	/**
	 * Polls every 50 ms until what has appeared at least times times, failing after 20 s with
	 * everything printed so far.
	 */
	void await(String what, int times) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000; count(what) < times; Thread.sleep(50))
			if (System.currentTimeMillis() > end)
				fail("no " + what + " in:\n" + out);
	}

	/**
	 * connect must return 0, and the first entry of getAllComm is taken as the controller.
	 */
	Device otherClient(Agent2 a) {
		assertEquals(0, a.connect());
		return (Device) a.getAllComm().elementAt(0);
	}

	static Thread started(Runnable r) {
		Thread t = new Thread(r);
		t.start();
		return t;
	}

	// takes the lock from whoever holds it
	static void forceLock(Device d) {
		byte[] holder = new byte[4];
		// forceLock is called only when lock answers 11, with holder filled in by that call; a 0
		// means the lock was simply taken.
		if (d.lock(d.getMethod()[0], 0, holder) == 11)
			assertEquals(0, d.forceLock(d.getMethod()[0], 0, holder));
	}

	// another client takes the lock and reads the event log it is then sent
	Device lockedByAnother(Agent2 a) {
		Device d = otherClient(a);
		forceLock(d);
		d.getEventlog().readEvent();
		return d;
	}

	@Test(timeout = 60000)
	public void mainPrintsTheControllerAndSetsThePassword() throws Exception {
		Main.main(new String[0]);
		assertPrinted("toString:Stand-alone(ID: 10237)");
		assertEquals(2, count("Channel "));
		assertPrinted("HDD  Id:3 size:140000MB");
		assertEquals(2, count("Passwd Len16"));
		Agent4 a = new Agent4("127.0.0.1", agent.getPort(), 1);
		Device d = otherClient(a);
		// Main set a password, so a client without one is refused with 17 until it sends that
		// password.
		assertEquals(17, d.lock(d.getMethod()[0], 0, new byte[4]));
		d.setPassword("123456789abcde");
		assertEquals(0, d.lock(d.getMethod()[0], 0, new byte[4]));
		d.getEventlog().readEvent();
		assertEquals(0, d.unlock());
		a.disconnect();
	}

	@Test(timeout = 60000)
	public void main3PrintsTheLayoutAndTheEventLogUntilAKey() throws Exception {
		// available answers 0 on the first look and 1 afterwards, so Main3 prints the event log
		// once before it sees a key.
		System.setIn(new InputStream() {
			int looks;

			public int available() {
				return looks++ == 0 ? 0 : 1;    // the key comes after the first look
			}

			public int read() {
				return '\n';
			}
		});
		Main3.main(new String[0]);
		assertPrinted("Channel 1", "<Event 0>: Controller Init Complete", "got key and exit", "rc=0");
	}

	@Test(timeout = 60000)
	public void main4TakesTheLockBack() throws Exception {
		// Main4 loops without end, so it runs on its own thread while this one acts as the other
		// client.
		Thread main4 = started(() -> Main4.main(new String[0]));
		await("enter endless loop", 1);
		Agent2 a = new Agent2("127.0.0.1", agent.getPort());
		lockedByAnother(a);
		// Main4's unlock fails with 13 once the other client holds the lock.
		await("unlock rc=13", 1);
		await("got lock change notification", 2);    // the other client's, when Main4 took the lock back
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t.getName().equals("readEventlog"))
				t.interrupt();                          // Main4's watcher, asleep before its next unlock
		a.disconnect();
		// Interrupting ends Main4's loop, and join waits until main has returned.
		main4.interrupt();
		main4.join();
	}

	@Test(timeout = 60000)
	public void main5RunsItsLockChangeTestTwice() throws Exception {
		// The pipe lets the test feed an answer only after each round's prompt has appeared.
		PipedOutputStream keys = new PipedOutputStream();
		System.setIn(new PipedInputStream(keys));
		Thread main5 = started(() -> Main5.main(new String[0]));
		for (int round = 1; round <= 2; round++) {
			Agent2 a = new Agent2("127.0.0.1", agent.getPort());
			lockedByAnother(a);
			await("Would you like exit?", round);
			a.disconnect();
			// Answering Y ends the round; after the second one main5 returns, so the join below
			// completes.
			keys.write("Y\n".getBytes());
			keys.flush();
		}
		main5.join();
		// One notification per round, as each round's other client took the lock once.
		assertEquals(2, count("got lock change notification"));
	}

	@Test(timeout = 60000)
	public void main6PrintsVersionLayoutEventsAndSafte() throws Exception {
		Main6.main(new String[0]);
		assertPrinted("agentMajorVer=2", "RAID Level:3Size:70000MB DriveCount:2-isMapped",
				"<Event 1>: Battery-Backup Battery Notification(Fully-charged)", "DeviceString <Temperature Sensor 0>");
	}

	@Test(timeout = 60000)
	public void myTestClearsTheEventLog() throws Exception {
		MyTest.main(new String[0]);
		Agent4 a = new Agent4("127.0.0.1", agent.getPort(), 1);
		Device d = otherClient(a);
		forceLock(d);
		assertNotNull(LockChangeNotification.getLockChangeNotification(20000));    // MyTest's client is told
		Vector events = new Vector();
		// An empty result from the first old index shows MyTest cleared the log.
		assertEquals(0, d.getEvent(d.getFirstOldAgentEventIndex(), 2, events));
		assertEquals(0, events.size());
		a.disconnect();
	}
}
