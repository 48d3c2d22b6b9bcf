/*
 * Drives a console test harness for a RAID controller reached through an agent connection. The
 * constructor builds an Agent4 aimed at the given address and port, and irun connects, takes a
 * device from the agent, locks it, runs a fixed sequence of inspection tests, then unlocks and
 * disconnects. Each test method takes a Device and prints results to standard output, often
 * writing a setting and comparing what is read back. Many tests depend on the diskList field,
 * which testPhysicalElements, testChannelSetting or testChannelSetting2 must fill first. The
 * device and holder fields carry lock state from irun to the lock-notification loop in run, which
 * a thread started by testEventlog3 executes.
 */
package com.quadefen.raidclass;

import com.quadefen.raidclass.event.RaidEvent;
import com.quadefen.raidclass.extSpec.rspCompletedStatus;
import com.quadefen.raidclass.message.IftMessageManager2;
import com.quadefen.raidclass.method.Method;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implements Runnable so that a Thread built on this object (see testEventlog3) runs the
 * lock-change notification loop in run while the test methods keep using the same fields.
 */
public class Main6 implements Runnable {
	/**
	 * Connection to the management agent; created in the constructor as an Agent4, and every
	 * device query in irun starts from it.
	 */
	Agent3 agent;
	/**
	 * Disks gathered in channel order by testPhysicalElements, testChannelSetting or
	 * testChannelSetting2; stays null until one of them runs, and the tests that build logical
	 * drives check for null and return early. They index it directly (for example [3], [4], [13],
	 * [14]), so enough disks must have been found or the slot is null or out of range.
	 */
	Disk[] diskList = null;
	/**
	 * Method passed to forceLock inside run; it is read there but not assigned anywhere in this
	 * class.
	 */
	Method wm;
	/**
	 * Guards the unlock and force-lock retry inside run; starts false in the constructor.
	 */
	boolean isLockedOk;
	/**
	 * Four-byte buffer given to lock and forceLock; when locking fails irun prints it through
	 * ipArray2IpString as the current lock owner, matching the length of an IPv4 address.
	 */
	byte[] holder;
	/**
	 * Device chosen in irun; run reads this field, so run only has a device to unlock once irun
	 * has assigned it.
	 */
	Device device;

	/**
	 * Works out this host's own address for the agent, falling back to the loopback address when
	 * the local host name cannot be resolved, and reads the connect type from the system property
	 * agent.connecttype with a default of 1.
	 */
	public Main6(String ifstmgr0IPAddress, int ifstmgr0Port) {
		device = null;
		isLockedOk = false;
		holder = new byte[4];

		String myIp;
		try {
			myIp = InetAddress.getLocalHost().getHostAddress();

		} catch (UnknownHostException uhe) {
			myIp = "127.0.0.1";
		}

		// myIp is the address that enableSendMyIpWhenLogon(true) in irun asks the agent to send at
		// logon.
		agent = new Agent4(ifstmgr0IPAddress, ifstmgr0Port, myIp, Integer.getInteger("agent.connecttype", 1));
	}

	/**
	 * Appends each byte as two hex digits, low nibble first and then high nibble, and reverses the
	 * whole buffer at the end. The reversal puts each byte back in high-then-low order but also
	 * reverses the byte order: {0x12, (byte)0xAB} builds "21ba", which reversed and upper-cased
	 * gives "AB12". The & 0x0f and & 0xf0 masks keep negative bytes from sign-extending into extra
	 * digits.
	 */
	public static String byteArrayToHexString(byte[] b) {
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < b.length; i++) {
			sb.append(Integer.toHexString(b[i] & 0x0f));
			sb.append(Integer.toHexString((b[i] & 0xf0) >> 4));
		}
		sb = sb.reverse();
		return sb.toString().toUpperCase();
	}

	/**
	 * Probes every mapping slot of logical channels 0–1, SCSI ids 0–31 and LUNs 0–7, so 2 × 32 × 8
	 * = 512 lookups, printing the partition index and offset for each mapped slot and "fails" when
	 * getPartitionAt returns null. The count argument does not affect the loop.
	 */
	static void dumpAllMappedPartition(final int count, final Device device) {
		for (int lchl = 0; lchl < 2; lchl++) {
			for (int scsi = 0; scsi < 32; scsi++) {
				for (int lun = 0; lun < 8; lun++) {
					System.out.print("[" + lchl + "," + scsi + "," + lun + "]-");
					final Partition p = device.getPartitionAt(lchl, scsi, lun);
					if (p != null) {
						System.out.println("index " + p.getIndex() + " offset " + p.getOffset());
					} else {
						System.out.println("fails");
					}
				}
			}
		}
	}

	// method for dumping
	static void dumpIntArray(final int[] ia) {

		System.out.print('[');
		if (ia != null) {
			for (int i = 0; i < ia.length; i++) {
				System.out.print(ia[i]);
				System.out.print(',');
			}
		}
		System.out.println(']');
		return;
	}

	/**
	 * Walks the drive's channel list and, for each channel, the disks that getMemberDisksOf
	 * reports for this drive, printing each disk indented under its channel with size and vendor
	 * string.
	 */
	static void dumpLogicalDriveMember(final LogicalDrive ld) {

		System.out.println("dumpLogicalDriveMember");

		final Vector chlv = ld.getScsiChannelList();

		for (int i = 0; i < chlv.size(); i++) {
			final Channel chl = (Channel) chlv.elementAt(i);
			System.out.println(chl.toString());

			final Vector diskv = chl.getMemberDisksOf(ld);

			for (int j = 0; j < diskv.size(); j++) {
				final Disk disk = (Disk) diskv.elementAt(j);
				System.out.println("\t" + disk.toString() + " size:" + disk.getSize() + " name:" + disk.getVendorString());
			}
		}
	}

	/**
	 * Prints each logical drive that makes up the volume with its capacity and logical id; used by
	 * testCreateDeleteLogicalElements and testLogicalElements.
	 */
	static void dumpLogicalVolumeMember(final LogicalVolume lv) {

		final Vector v = lv.getLogicalDriveList();

		for (int i = 0; i < v.size(); i++) {
			final LogicalDrive ld = (LogicalDrive) v.elementAt(i);
			System.out.println(ld.toString() + " size:" + ld.getCapacity() + " id:" + ld.getLogicalId());
		}
	}

	/**
	 * Queries getMaximumLength for indices 0 to 3, which the printed labels tie to controller
	 * name, password, logo and uid.
	 */
	static void dumpMaximumLength(final Device device) {

		System.out.println("CtlrName Len" + device.getMaximumLength(0));
		System.out.println("Passwd Len" + device.getMaximumLength(1));
		System.out.println("logo Len" + device.getMaximumLength(2));
		System.out.println("uid Len" + device.getMaximumLength(3));
	}

	/**
	 * Sleeps in one-second steps until the thread is interrupted, which is the only way out and
	 * returns after printing a notice.
	 */
	void endlessLoop() {
		System.out.println("enter endless loop");
		for (;;) {
			try {
				Thread.currentThread().sleep(1000);
			} catch (final InterruptedException e1) {
				System.out.println("endlessLoop Interrupted");
				return;
			}
		}
	}

	/**
	 * Main test sequence. Order matters: connect before any query, reject an Agent4 whose primary
	 * major version is below 3, list devices, lock the chosen device before tests that read or
	 * change it, and unlock before disconnecting. A failed connect or an old agent returns before
	 * anything is locked, so there is nothing to release.
	 */
	public void irun() {
		int rc;

		agent.enableSendMyIpWhenLogon(true);
		rc = agent.connect();
		// A nonzero rc from connect is printed and ends the run; zero is the success value
		// throughout this class.
		if (rc != 0) {
			System.out.println("Connect Fails(" + rc + ")");
			return;
		} else {
			System.out.println("agentMajorVer=" + agent.getAgentMajorVersion());
			System.out.println("agentMinorVer=" + agent.getAgentMinorVersion());
			System.out.println("agentEngineeering=" + agent.getAgentEngineeringVersion());
			System.out.println("agentPlatform=" + agent.getAgentPlatformTag());
		}
		if (agent instanceof Agent4) {
			final Agent4 tempagent = (Agent4) agent;
			// getpversionmajor below 3 stops the run; for example a value of 2 prints "Primary
			// agent too old" and returns while still connected.
			if (tempagent.getpversionmajor() < 3) {
				System.out.println("Primary agent too old");
				return;
			}
		}
		final Hashtable hash0 = new Hashtable();

		final Vector vector0 = new Vector();
		// getAllComm returns the devices the agent knows; testGetAllComm prints each one with its
		// access methods. elementAt(0) on the next lines throws ArrayIndexOutOfBoundsException
		// when the list is empty.
		final Vector v = agent.getAllComm();

		testGetAllComm(v);

		device = (Device) v.elementAt(0);

		// Each pass overwrites device, so after the loop the field holds the last device in the
		// list, not the first; every later test and the run loop act on that one.
		for (int i = 0; i < v.size(); i++) {
			device = (Device) v.elementAt(i);
			System.out.println("device:" + device.toString());
		}
		// The first access method of the chosen device is the one used for locking.
		final Method[] m = device.getMethod();

		// Tries a normal lock first; if it fails the holder bytes are printed as the owner and
		// forceLock is tried. A failed forceLock is only reported, and the tests below still run.
		if ((rc = device.lock(m[0], 0, this.holder)) != 0) {
			System.out.println("lock fails and current lock owner=" + IftMessageManager2.ipArray2IpString(this.holder));
			if ((rc = device.forceLock(m[0], 0, this.holder)) != 0) {
				System.out.println("forceLock fails\n");
			}
		}

		testPhysicalElements(device);

		final Vector v1 = device.getScsiChannelList();
		// For channels of type 2 in mode 0 the host ids are printed; getHostIdList takes the
		// position i in the channel list, so the list order must match the device's own channel
		// numbering.
		for (int i = 0; i < v1.size(); i++) {
			final Channel ch = (Channel) v1.elementAt(i);
			if ((2 == ch.getChannelType()) && (ch.getMode() == 0)) {
				final Vector hidList = device.getHostIdList(i);
				for (final Enumeration e = hidList.elements(); e.hasMoreElements();) {
					final String hostId = (String) e.nextElement();
					System.out.println(hostId);
				}
			}
		}
		// Logical elements are printed once, then physical and logical are printed again, so the
		// second pass shows state after the lock and any changes made in between.
		testLogicalElements(device);
		System.out.println("hash Code=" + device.hashCode());
		hash0.get(device);

		testPhysicalElements(device);
		testLogicalElements(device);

		System.out.println("test passthrough\n");
		// Reads one batch from the device event log and prints each event.
		testEventlog(device);

		System.out.println("print safteDevice");
		testSafteDevice(device);

		// Releases the lock taken above before the agent connection closes.
		device.unlock();

		agent.disconnect();
		return;

	}

	/**
	 * Reads the agent address from the system property agent.ip and the port from agent.port, each
	 * with a built-in default, and runs the sequence on the calling thread.
	 */
	public static void main(final String argv[]) {
		final Main6 MainC = new Main6(System.getProperty("agent.ip", "192.168.201.103"), Integer.getInteger("agent.port", 58632));

		MainC.irun();
	}

	/**
	 * Same digit building as byteArrayToHexString but walks the bytes from last to first, so the
	 * final reversal restores the original byte order: {0x12, (byte)0xAB} builds "ba21", reversed
	 * to "12AB".
	 */
	public static String rbyteArrayToHexString(final byte[] b) {
		StringBuffer sb = new StringBuffer();

		for (int i = b.length - 1; i >= 0; i--) {
			sb.append(Integer.toHexString(b[i] & 0x0f));
			sb.append(Integer.toHexString((b[i] & 0xf0) >> 4));
		}
		sb = sb.reverse();
		return sb.toString().toUpperCase();
	}

	/**
	 * Waits on getLockChangeNotification(0) in a loop, prints each notification, pauses two
	 * seconds, and, when isLockedOk is set, unlocks the device and force-locks it again with wm
	 * and holder, setting isLockedOk only on a zero return. An interrupt during the sleep ends the
	 * loop.
	 */
	public void run() {
		try {
			for (;;) {
				final LockChangeNotification lc = LockChangeNotification.getLockChangeNotification(0);

				System.out.println("got lock change notification=" + lc.toString());

				Thread.currentThread().sleep(2000);

				if (this.isLockedOk) {
					int rc;
					rc = device.unlock();
					System.out.println("unlock rc=" + rc);
					if ((rc = device.forceLock(this.wm, 0, this.holder)) == 0) {
						this.isLockedOk = true;
					}
				}
			}
		} catch (final InterruptedException e1) {
			System.out.println("run:InterruptedException ");
		}
	}

	/**
	 * Builds a logical drive from diskList entries 3, 4 and 2 with the arguments 6 and 80, then
	 * aborts it, printing the three disks' status before creation, after creation and after the
	 * abort so the transitions can be compared. Needs at least five collected disks.
	 */
	public void testAbortLogicalDrive(final Device device) {
		System.out.println("testAbortLogicalDrive.......");

		if (this.diskList == null) {
			System.out.println("Should run testPhysicalElements first");
			return;
		}

		final Disk[] disk1 = new Disk[3];
		disk1[0] = this.diskList[3];
		disk1[1] = this.diskList[4];
		disk1[2] = this.diskList[2];

		for (int i = 0; i < 3; i++) {
			System.out.println("0 disk1[" + i + "]=" + disk1[i].getStatus());
		}

		final LogicalDrive newLogicalDrive = device.createLogicalDrive(disk1, null, 6, 80, (short) 0);

		for (int i = 0; i < 3; i++) {
			System.out.println("1 disk1[" + i + "]=" + disk1[i].getStatus());
		}

		// A short pause between creation and abort; an interrupt is ignored and the test goes on.
		try {
			Thread.currentThread().sleep(100);
		} catch (final InterruptedException e) {
		}

		if (newLogicalDrive == null) {
			System.out.println("\tCreateLogicalDrive Fails");
		} else {
			// abortLogicalDrive is only called when creation returned a drive; the final status
			// print happens in both cases.
			device.abortLogicalDrive(1, newLogicalDrive);
		}

		for (int i = 0; i < 3; i++) {
			System.out.println("2 disk1[" + i + "]=" + disk1[i].getStatus());
		}
	}

	/**
	 * Creates a two-disk drive from diskList[0] and [1], then moves diskList[2] through three
	 * spare assignments in turn: to the new drive, then addSpareDiskTo(null), then the no-argument
	 * addSpareDiskTo. Each step runs only if the one before returned 0, and the messages name the
	 * step that failed.
	 */
	public void testAddSpareDrive(final Device device) {
		System.out.println("testAddSpareDrives.......");

		if (this.diskList == null) {
			System.out.println("Should run testPhysicalElements first");
			return;
		}

		final Disk[] disk1 = new Disk[2];
		disk1[0] = this.diskList[0];
		disk1[1] = this.diskList[1];

		final LogicalDrive newLogicalDrive = device.createLogicalDrive(disk1, null, 3, 10, (short) 0x08);

		if (newLogicalDrive == null) {
			System.out.println("\tCreateLogicalDrive Fails");
		} else {
			// diskList.length is the array's capacity, not the number of disks found, so this
			// check only rules out arrays shorter than three slots.
			if (this.diskList.length < 3) {
				System.out.println("\t ScsiDisk Nos >2 ?");
			} else {
				int rc;

				if ((rc = this.diskList[2].addSpareDiskTo(newLogicalDrive)) == 0) {
					System.out.println(
							"SpareCount:" + newLogicalDrive.getSpareCount() + " status:" + this.diskList[2].getStatus());
					if ((rc = this.diskList[2].addSpareDiskTo(null)) == 0) {
						System.out.println("status: " + this.diskList[2].getStatus());
						if ((rc = this.diskList[2].addSpareDiskTo()) == 0) {
							System.out.println("status: " + this.diskList[2].getStatus());
						} else {
							System.out.println("fails to Global Spare");
						}
					} else {
						System.out.println("Deassign spare drive fails");
					}
				} else {
					System.out.println("Local spare fails");
				}
			}
		}
	}

	// test Cache Statistic
	public void testCacheStatistic(final Device device) {

		// Enables statistics on the device and then samples cache counters once a second forever,
		// printing read and write hit percentages from the difference between each sample and the
		// one before. Returns if setStatistic fails or the sleep is interrupted.
		CacheStatistic st1, prevst1 = null;
		new ReadWriteStatistic();

		int rc;

		if ((rc = device.setStatistic(true)) != 0) {
			return;
		}

		for (; true;) {
			st1 = new CacheStatistic();
			if ((rc = device.getCacheStatistic(st1)) == 0) {
				// The first good sample has nothing to compare with, so it only becomes prevst1; a
				// failed read keeps the previous sample so the next difference spans the gap.
				if (prevst1 != null) {
					long diff;
					diff = st1.diffReadRequestCount(prevst1);
					if (st1.getReadRequestCount() != 0) {
						System.out.println(".");
					}
					int r1, r2;
					// Hit rate is hit difference × 100 / request difference, with 0 when no
					// requests arrived: 45 new hits out of 60 new reads gives 4500 / 60 = 75%. The
					// multiplication happens before the division so integer division keeps
					// precision.
					r1 = (diff == 0) ? 0 : (int) (st1.diffReadHitCount(prevst1) * 100 / diff);
					diff = st1.diffWriteRequestCount(prevst1);
					r2 = (diff == 0) ? 0 : (int) (st1.diffWriteHitCount(prevst1) * 100 / diff);
					System.out.println("read " + r1 + "% write " + r2 + "%");
				}
				prevst1 = st1;
			}
			try {
				Thread.currentThread().sleep(1000);
			} catch (final InterruptedException e1) {
				return;
			}
		}
	}

	/**
	 * Lists every channel with its settings and, for drive-mode channels, collects disks into
	 * diskList, then applies fixed updates to channels whose physical ids are 6, 7, 1, 2 or 3,
	 * printing the settings read back after each update. Unlike testPhysicalElements, diskList
	 * here starts at five slots and grows.
	 */
	public void testChannelSetting(final Device device) {

		final Vector v = device.getScsiChannelList();

		this.diskList = new Disk[5];
		int diskindex = 0;

		for (int i = 0; i < v.size(); i++) {
			Channel ch = (Channel) v.elementAt(i);
			System.out.println(ch.toString());
			// getWide is printed in the order 3, 0, 2, 1 and getClockString in the order 0, 2, 1,
			// 3 so that the values line up with the printed labels; getWide values other than 1
			// and 0 print as "unknown".
			System.out.print("\t<" + i + ">" + (ch.getMode() == 0 ? "" + "Drive" : "Host") + " "
					+ (!ch.getTerminator() ? "" + "Not Term" : "Term") + " " + (ch.getParity() ? "" + "Parity" : "No Parity")
					+ " Wide(CURRENT,MAX,DEFAULT,MIN)=( "
					+ (ch.getWide(3) == 1 ? "Wide" : ch.getWide(3) == 0 ? "Narrow" : "unknown")
					+ "," + (ch.getWide(0) == 1 ? "Wide" : ch.getWide(0) == 0 ? "Narrow" : "unknown") + ","
					+ (ch.getWide(2) == 1 ? "Wide" : ch.getWide(2) == 0 ? "Narrow" : "unknown")
					+ "," + (ch.getWide(1) == 1 ? "Wide" : ch.getWide(1) == 0 ? "Narrow" : "unknown") + ")"
					+ "CLK-(MAX,DEFAULT,MIN,CURRENT)" + ch.getClockString(0) + " "
					+ ch.getClockString(2) + " " + ch.getClockString(1) + " "
					+ ch.getClockString(3) + "<PID>");
			int[] id = ch.getAllId(true);
			dumpIntArray(id);
			if (ch.getMode() == 0) {
				final Vector vs = ch.getScsiDiskList();

				for (int k = 0; k < vs.size(); k++) {
					final Disk disk = (Disk) vs.elementAt(k);
					// When the array is full it is doubled with Arrays.copyOf: the sixth disk
					// grows it from 5 to 10 slots and the eleventh to 20.
					if (diskindex == this.diskList.length) {
						this.diskList = java.util.Arrays.copyOf(this.diskList, this.diskList.length * 2);
					}
					this.diskList[diskindex++] = disk;
					System.out.println("\t\t" + disk.toString() + " Id:" + disk.getScsiId() + " size:" + disk.getSize()
							+ "MB Vender:" + disk.getVendorString() + "Status:" + disk.getStatus());
				}
			}
			// For physical channel 6 the channel is updated with ChannelMode(0, -1, -1) and the
			// primary id string "ID 89", then getChannelSettings is re-read so the print shows the
			// stored settings rather than the object that was updated.
			if (ch.getPhysicalChannelId() == 6) {
				final String[][] idString = { { "ID 89" }, { "N/A" } };
				ch.updateChannel(new ChannelMode(0, -1, -1), idString, null, -1);
				ch = ch.getChannelSettings();
				System.out.println("NVRram setting...\n");
				System.out.print("\t<" + i + ">" + (ch.getMode() == 0 ? "" + "Drive" : "Host") + " "
						+ (!ch.getTerminator() ? "" + "Not Term" : "Term") + " "
						+ (ch.getParity() ? "" + "Parity" : "No Parity") + " "
						+ (ch.getWide(3) == 1 ? "Wide" : "Narrow") + " CLK(MAX,DEFAULT,MIN,CURRENT)=("
						+ ch.getClockString(0) + "," + ch.getClockString(2) + ","
						+ ch.getClockString(1) + "," + ch.getClockString(3) + ")<PID>");
				id = ch.getAllId(true);
				dumpIntArray(id);
				System.out.println("---------------------------------");
			}
			// Physical channel 7 gets ChannelMode(-1, -1, -1) with "ID 120"; the re-read and print
			// follow the same pattern as channel 6.
			if (ch.getPhysicalChannelId() == 7) {
				final String[][] idString = { { "ID 120" }, { "N/A" } };
				ch.updateChannel(new ChannelMode(-1, -1, -1), idString, null, -1);
				ch = ch.getChannelSettings();
				System.out.println("NVRram setting...\n");
				System.out.print("\t<" + i + ">" + (ch.getMode() == 0 ? "" + "Drive" : "Host") + " "
						+ (!ch.getTerminator() ? "" + "Not Term" : "Term") + " "
						+ (ch.getParity() ? "" + "Parity" : "No Parity") + " Wide(CURRENT,MAX,DEFAULT,MIN)=( "
						+ (ch.getWide(3) == 1 ? "Wide" : ch.getWide(3) == 0 ? "Narrow" : "unknown")
						+ ","
						+ (ch.getWide(0) == 1 ? "Wide" : ch.getWide(0) == 0 ? "Narrow" : "unknown") + ","
						+ (ch.getWide(2) == 1 ? "Wide" : ch.getWide(2) == 0 ? "Narrow" : "unknown")
						+ ","
						+ (ch.getWide(1) == 1 ? "Wide" : ch.getWide(1) == 0 ? "Narrow" : "unknown") + ")"
						+ " CLK(MAX,DEFAULT,MIN,CURRENT)=(" + ch.getClockString(0) + ","
						+ ch.getClockString(2) + "," + ch.getClockString(1) + ","
						+ ch.getClockString(3) + ")<PID>");
				id = ch.getAllId(true);
				dumpIntArray(id);
				System.out.println("---------------------------------");
			}

			System.out.println("update Channel termination,parity,width,period");
			// allids has two rows; only row 0 is filled (with the current primary ids) before the
			// update for physical channel 1, which passes ChannelMode(-1, 1, 0) with 0 and 0 as
			// the last two arguments.
			int[][] allids = new int[2][];
			int rc;
			if (ch.getPhysicalChannelId() == 1) {
				final int mode = ch.getMode();
				allids[0] = ch.getAllId(true);
				rc = ch.updateChannel(new ChannelMode(-1, 1, 0), allids, 0, 0);
				ch = ch.getChannelSettings();
				System.out.println("NVRram setting...\n");
				System.out.print("\t<" + i + ">" + (ch.getMode() == 0 ? "" + "Drive" : "Host") + " "
						+ (!ch.getTerminator() ? "" + "Not Term" : "Term") + " "
						+ (ch.getParity() ? "" + "Parity" : "No Parity") + " Wide(CURRENT,MAX,DEFAULT,MIN)=( "
						+ (ch.getWide(3) == 1 ? "Wide"
								: ch.getWide(3) == 0 ? "Narrow" : "unknown")
						+ "," + (ch.getWide(0) == 1 ? "Wide"
								: ch.getWide(0) == 0 ? "Narrow" : "unknown")
						+ ","
						+ (ch.getWide(2) == 1 ? "Wide"
								: ch.getWide(2) == 0 ? "Narrow" : "unknown")
						+ ","
						+ (ch.getWide(1) == 1 ? "Wide"
								: ch.getWide(1) == 0 ? "Narrow" : "unknown")
						+ ")" + " CLK(MAX,DEFAULT,MIN,CURRENT)=(" + ch.getClockString(0) + ","
						+ ch.getClockString(2) + "," + ch.getClockString(1) + ","
						+ ch.getClockString(3) + ")<PID>");

				id = ch.getAllId(true);
				dumpIntArray(id);

				System.out.println("---------------------------------");

			} else if (ch.getPhysicalChannelId() == 2) {
				System.out.println("update Channel mode and Id");
				final String[][] ids = { { "ID 4" }, { "N/A" } };
				// Channel 2 is given the primary id "ID 4" and the clock string "5.8mhz"; the
				// clock string at index 2 is printed from the updated object before the settings
				// are re-read.
				rc = ch.updateChannel(new ChannelMode(-1, -1, -1), ids, "5.8mhz", -1);
				System.out.println("clock string:" + ch.getClockString(2));
				// cur keeps the channel object that was updated, because ch is replaced by the
				// re-read settings; the disk list is then taken from cur.
				final Channel cur = ch;
				ch = ch.getChannelSettings();
				System.out.println("NVRram setting...\n");
				System.out.print("\t<" + i + ">" + (ch.getMode() == 0 ? "" + "Drive" : "Host") + " "
						+ (!ch.getTerminator() ? "" + "Not Term" : "Term") + " "
						+ (ch.getParity() ? "" + "Parity" : "No Parity") + " Wide(CURRENT,MAX,DEFAULT,MIN)=( "
						+ (ch.getWide(3) == 1 ? "Wide"
								: ch.getWide(3) == 0 ? "Narrow" : "unknown")
						+ "," + (ch.getWide(0) == 1 ? "Wide"
								: ch.getWide(0) == 0 ? "Narrow" : "unknown")
						+ ","
						+ (ch.getWide(2) == 1 ? "Wide"
								: ch.getWide(2) == 0 ? "Narrow" : "unknown")
						+ ","
						+ (ch.getWide(1) == 1 ? "Wide"
								: ch.getWide(1) == 0 ? "Narrow" : "unknown")
						+ ")" + " CLK(MAX,DEFAULT,MIN,CURRENT)=(" + ch.getClockString(0) + ","
						+ ch.getClockString(2) + "," + ch.getClockString(1) + ","
						+ ch.getClockString(3) + ")<PID>");

				id = ch.getAllId(true);
				dumpIntArray(id);
				final Vector vs = ch.getAllIdString(true);
				final Vector vdiskv = cur.getScsiDiskList();

				System.out.println("---------------------------------");
			} else if (ch.getPhysicalChannelId() == 3) {
				System.out.println("update Channel mode and Id");
				// Channel 3 gets the primary id "ID 6" with no clock string; as with channel 2,
				// cur keeps the updated object for the disk list query.
				final String[][] ids = { { "ID 6" }, { "N/A" } };
				rc = ch.updateChannel(new ChannelMode(-1, -1, -1), ids, null, -1);
				final Channel cur = ch;
				ch = ch.getChannelSettings();
				System.out.println("NVRram setting...\n");
				System.out.print("\t<" + i + ">" + (ch.getMode() == 0 ? "" + "Drive" : "Host") + " "
						+ (!ch.getTerminator() ? "" + "Not Term" : "Term") + " "
						+ (ch.getParity() ? "" + "Parity" : "No Parity") + " Wide(CURRENT,MAX,DEFAULT,MIN)=( "
						+ (ch.getWide(3) == 1 ? "Wide"
								: ch.getWide(3) == 0 ? "Narrow" : "unknown")
						+ "," + (ch.getWide(0) == 1 ? "Wide"
								: ch.getWide(0) == 0 ? "Narrow" : "unknown")
						+ ","
						+ (ch.getWide(2) == 1 ? "Wide"
								: ch.getWide(2) == 0 ? "Narrow" : "unknown")
						+ ","
						+ (ch.getWide(1) == 1 ? "Wide"
								: ch.getWide(1) == 0 ? "Narrow" : "unknown")
						+ ")" + " CLK(MAX,DEFAULT,MIN,CURRENT)=(" + ch.getClockString(0) + ","
						+ ch.getClockString(2) + "," + ch.getClockString(1) + ","
						+ ch.getClockString(3) + ")<PID>");

				id = ch.getAllId(true);
				dumpIntArray(id);

				final Vector vdiskv = cur.getScsiDiskList();

				System.out.println("---------------------------------");
			}
		}
	}

	/**
	 * Prints every channel's settings and updates only physical channel 2 to ChannelMode(1, -1,
	 * -1) with "ID 0" as primary and "ID 1" as secondary id, re-reading its stored settings
	 * afterwards. diskList is reset to five empty slots and nothing is stored in it here.
	 */
	public void testChannelSetting2(final Device device) {

		final Vector v = device.getScsiChannelList();

		this.diskList = new Disk[5];
		int diskindex = 0;

		for (int i = 0; i < v.size(); i++) {
			Channel ch = (Channel) v.elementAt(i);
			System.out.println(ch.toString());
			System.out.print("\t<" + i + ">" + (ch.getMode() == 0 ? "" + "Drive" : "Host") + " "
					+ (!ch.getTerminator() ? "" + "Not Term" : "Term") + " " + (ch.getParity() ? "" + "Parity" : "No Parity")
					+ " Wide(CURRENT,MAX,DEFAULT,MIN)=( "
					+ (ch.getWide(3) == 1 ? "Wide" : ch.getWide(3) == 0 ? "Narrow" : "unknown")
					+ "," + (ch.getWide(0) == 1 ? "Wide" : ch.getWide(0) == 0 ? "Narrow" : "unknown") + ","
					+ (ch.getWide(2) == 1 ? "Wide" : ch.getWide(2) == 0 ? "Narrow" : "unknown")
					+ "," + (ch.getWide(1) == 1 ? "Wide" : ch.getWide(1) == 0 ? "Narrow" : "unknown") + ")"
					+ "CLK-(MAX,DEFAULT,MIN,CURRENT)" + ch.getClockString(0) + " "
					+ ch.getClockString(2) + " " + ch.getClockString(1) + " "
					+ ch.getClockString(3) + "<PID>");
			int[] id = ch.getAllId(true);
			dumpIntArray(id);
			if (ch.getPhysicalChannelId() == 2) {
				final String[][] idString = { { "ID 0" }, { "ID 1" } };
				ch.updateChannel(new ChannelMode(1, -1, -1), idString, null, -1);
				ch = ch.getChannelSettings();
				System.out.println("NVRram setting...\n");
				System.out.print("\t<" + i + ">" + (ch.getMode() == 0 ? "" + "Drive" : "Host") + " "
						+ (!ch.getTerminator() ? "" + "Not Term" : "Term") + " "
						+ (ch.getParity() ? "" + "Parity" : "No Parity") + " "
						+ (ch.getWide(3) == 1 ? "Wide" : "Narrow") + " CLK(MAX,DEFAULT,MIN,CURRENT)=("
						+ ch.getClockString(0) + "," + ch.getClockString(2) + ","
						+ ch.getClockString(1) + "," + ch.getClockString(3) + ")<PID>");
				id = ch.getAllId(true);
				dumpIntArray(id);
				System.out.println("---------------------------------");
			}
		}
	}

	/**
	 * Runs a chain of disk operations on the first logical drive's first channel:
	 * clone-and-replace from the second status-1 member into the first status-3 member, clone
	 * back, replace the cloned disk, copy-and-replace, then start a clone and abort it. Each step
	 * checks the refreshed status before the next one and returns early when a required disk or
	 * status is missing.
	 */
	public void testCloneOperation(final Device device) {
		final Vector v = device.getLogicalDriveList();

		if (v.size() == 0) {
			System.out.println("no logical drive");
			return;
		}

		final LogicalDrive ld = (LogicalDrive) v.elementAt(0);
		System.out.println("***** " + ld.toString() + " is got");
		System.out.println("RAID Level:" + ld.getRaidLevel() + "Size:" + ld.getCapacity() + "MB DriveCount:"
				+ ld.getDriveCount());

		final Vector chlv = ld.getScsiChannelList();
		if (chlv.size() == 0) {
			System.out.println("no channel");
			return;
		}

		Disk disk1 = null, disk2 = null;

		final Channel chl = (Channel) chlv.elementAt(0);

		System.out.println(chl.toString());

		final Vector diskv = chl.getMemberDisksOf(ld);
		System.out.println("diskv size " + diskv.size());
		// At least three member disks on this channel are required before any disk is chosen.
		if (diskv.size() < 3) {
			System.out.println("At least 3 disk is need");
			return;
		}

		Disk disk;
		int j = 0;
		// second on-line member
		for (int i = 0; i < diskv.size(); i++) {
			disk = (Disk) diskv.elementAt(i);
			if (disk.getStatus() == 1) {
				if (++j == 2) {
					disk1 = disk;
					break;
				}
			}
		}

		if (disk1 == null) {
			System.out.println("No on-line drive");
			return;
		}

		// The target is the first member with status 3, which the code's messages treat as a
		// spare.
		for (int i = 0; i < diskv.size(); i++) {
			disk = (Disk) diskv.elementAt(i);
			if (disk.getStatus() == 3) {
				disk2 = disk;
				break;
			}
		}

		if (disk2 == null) {
			System.out.println("No spare drive");
			return;
		}

		int rc;
		System.out.print("Start clone and Replace - from " + disk1.toString() + " to " + disk2.toString());
		if ((rc = disk2.cloneAndReplaceFrom(disk1)) != 0) {
			System.out.println(" --- fails (rc:" + rc + ")");
		} else {
			System.out.println(" --- ok");
		}

		int i = 0;
		final rspCompletedStatus rsp = new rspCompletedStatus();

		// Polls progress once a second for at most 30 tries, stopping early when the total count
		// reads 0. Rate is completed × 100 / total in long arithmetic: 150 of 600 gives 15000 /
		// 600 = 25%.
		for (; i < 30; i++) {
			disk2.getCompletedStatusForCloneOrCopy(rsp);
			if (rsp.getTotalCopyOrCloneCount() == 0) {
				break;
			}
			long rate = rsp.getCompletedCopyOrCloneCount();

			rate *= 100;
			rate /= rsp.getTotalCopyOrCloneCount();
			System.out.println("job completd " + rate + "%");

			try {
				Thread.currentThread().sleep(1000);
			} catch (final InterruptedException e) {
				break;
			}
		}

		// refresh re-reads both disks so the status checks below see the state after the operation
		// rather than cached values.
		disk1.refresh();
		disk2.refresh();

		// disk1 must become status 3 again before it can be the clone target; otherwise the chain
		// stops.
		disk1.addSpareDiskTo(ld);
		if (disk1.getStatus() != 3) {
			System.out.println("add spare fails");
			return;
		}

		System.out.print("Start clone - from " + disk2.toString() + " to " + disk1.toString());
		rc = disk1.cloneFrom(disk2);
		if (rc != 0) {
			System.out.println(" --- fails (rc:" + rc + ")");
		} else {
			System.out.println(" --- ok");
		}

		i = 0;
		for (; i < 30; i++) {
			disk1.getCompletedStatusForCloneOrCopy(rsp);
			if (rsp.getTotalCopyOrCloneCount() == 0) {
				break;
			}
			long rate = rsp.getCompletedCopyOrCloneCount();

			rate *= 100;
			rate /= rsp.getTotalCopyOrCloneCount();
			System.out.println("job completd " + rate + "%");
			try {
				Thread.currentThread().sleep(1000);
			} catch (final InterruptedException e) {
				break;
			}
		}

		disk1.refresh();
		disk2.refresh();

		// After replaceTheCloned the test expects disk2's refreshed status to read 0 and stops
		// otherwise.
		disk1.replaceTheCloned();
		if (disk2.getStatus() != 0) {
			System.out.println("clone fails");
			return;
		}

		disk1.refresh();
		disk2.refresh();

		System.out.print("Start copy and Replace - from " + disk1.toString() + " to " + disk2.toString());
		if ((rc = disk2.copyAndReplaceFrom(disk1)) != 0) {
			System.out.println(" --- fails (rc:" + rc + ")");
		} else {
			System.out.println(" --- ok");
		}

		i = 0;
		for (; i < 30; i++) {
			disk2.getCompletedStatusForCloneOrCopy(rsp);
			if (rsp.getTotalCopyOrCloneCount() == 0) {
				break;
			}
			long rate = rsp.getCompletedCopyOrCloneCount();

			rate *= 100;
			rate /= rsp.getTotalCopyOrCloneCount();
			System.out.println("job completd " + rate + "%");

			try {
				Thread.currentThread().sleep(1000);
			} catch (final InterruptedException e) {
				break;
			}
		}

		disk1.refresh();
		disk2.refresh();

		disk1.addSpareDiskTo(ld);
		if (disk1.getStatus() != 3) {
			System.out.println("add spare fails");
			return;
		}

		System.out.print("Start test Abort clone - from " + disk2.toString() + " to " + disk1.toString());
		rc = disk1.cloneFrom(disk2);
		if (rc != 0) {
			System.out.println(" --- fails (rc:" + rc + ")");
		} else {
			System.out.println(" --- ok");
		}

		// This wait prints no progress; it only gives the clone up to 30 seconds before the abort
		// is sent.
		i = 0;
		for (; i < 30; i++) {
			disk1.getCompletedStatusForCloneOrCopy(rsp);
			if (rsp.getTotalCopyOrCloneCount() == 0) {
				break;
			}
			try {
				Thread.currentThread().sleep(1000);
			} catch (final InterruptedException e) {
				break;
			}
		}

		disk1.refresh();
		disk2.refresh();
		// test abort
		rc = disk1.abortCloning();

		disk1.refresh();
		// After the abort, any refreshed status other than 18 is reported as success.
		if (disk1.getStatus() != 18) {
			System.out.println("abort ok");
		} else {
			System.out.println("abort fails");
		}
	}

	/**
	 * Finishes a clone: picks the second member with status 1 and the first member with status 18,
	 * which the message calls a clone drive, on the first logical drive's first channel, calls
	 * replaceTheCloned on the latter, and checks that the chosen status-1 disk now reads 0.
	 */
	public void testCloneOperation2(final Device device) {
		final Vector v = device.getLogicalDriveList();

		if (v.size() == 0) {
			System.out.println("no logical drive");
			return;
		}

		final LogicalDrive ld = (LogicalDrive) v.elementAt(0);
		System.out.println("***** " + ld.toString() + " is got");
		System.out.println("RAID Level:" + ld.getRaidLevel() + "Size:" + ld.getCapacity() + "MB DriveCount:"
				+ ld.getDriveCount());

		final Vector chlv = ld.getScsiChannelList();
		if (chlv.size() == 0) {
			System.out.println("no channel");
			return;
		}

		Disk disk1 = null, disk2 = null;

		final Channel chl = (Channel) chlv.elementAt(0);

		System.out.println(chl.toString());

		final Vector diskv = chl.getMemberDisksOf(ld);
		if (diskv.size() < 3) {
			System.out.println("At least 3 disk is need");
			return;
		}

		Disk disk;
		int j = 0;
		for (int i = 0; i < diskv.size(); i++) {
			disk = (Disk) diskv.elementAt(i);
			if (disk.getStatus() == 1) {
				if (++j == 2) {
					disk1 = disk;
					break;
				}
			}
		}

		if (disk1 == null) {
			System.out.println("No on-line drive");
			return;
		}

		for (int i = 0; i < diskv.size(); i++) {
			disk = (Disk) diskv.elementAt(i);
			if (disk.getStatus() == 18) {
				disk2 = disk;
				break;
			}
		}

		if (disk2 == null) {
			System.out.println("No clone drive");
			return;
		}

		disk2.replaceTheCloned();

		if (disk1.getStatus() != 0) {
			System.out.println("clone fails");
			return;
		}

	}

	/**
	 * Looks for a member of the first logical drive, on its first channel, with status 6, which
	 * the message names ADDING, and only then calls addScsiDrives(null) on the drive. The loop
	 * leaves i equal to the list size when no such disk exists.
	 */
	public void testContinueAddScsiDrives(final Device device) {
		final Vector v = device.getLogicalDriveList();

		if (v.size() == 0) {
			System.out.println("no logical drive");
			return;
		}

		final LogicalDrive ld = (LogicalDrive) v.elementAt(0);
		System.out.println("***** " + ld.toString() + " is got");
		System.out.println("RAID Level:" + ld.getRaidLevel() + "Size:" + ld.getCapacity() + "MB DriveCount:"
				+ ld.getDriveCount());

		final Vector chlv = ld.getScsiChannelList();

		if (chlv.size() == 0) {
			System.out.println("no channel");
			return;
		}

		Disk disk1 = null, disk2 = null;

		final Channel chl = (Channel) chlv.elementAt(0);

		System.out.println(chl.toString());

		final Vector diskv = chl.getMemberDisksOf(ld);

		int i;
		for (i = 0; i < diskv.size(); i++) {
			final Disk disk = (Disk) diskv.elementAt(i);
			if (disk.getStatus() == 6) {
				break;
			}
		}

		if (i >= diskv.size()) {
			System.out.println("No member drive of status \" ADDING \"");
			return;
		}

		ld.addScsiDrives(null);

	}

	/**
	 * Creates two single-disk drives from diskList[0] and [1], joins them into a logical volume,
	 * expands both drives and the volume, splits the volume into two 50-unit partitions, waits for
	 * a key, then deletes the volume followed by its two drives and re-lists physical elements to
	 * show the disks released.
	 */
	public void testCreateDeleteLogicalElements(final Device device) {
		System.out.println("testCreateDeleteLogicalElement........");

		if (this.diskList == null) {
			System.out.println("Should run testPhysicalElements first");
			return;
		}

		LogicalDrive[] newLogicalDrive = new LogicalDrive[2];
		Disk[] disk1;

		disk1 = new Disk[]{this.diskList[0]};
		Disk[] disk2 = {this.diskList[1]};
		newLogicalDrive[0] = device.createLogicalDrive(disk1, null, 1, 50, (short) 0x08);
		newLogicalDrive[1] = device.createLogicalDrive(disk2, null, 1, 50, (short) 0x08);

		// Either creation failing stops the test before a volume is built, so a half-built pair is
		// left in place.
		if ((newLogicalDrive[0] == null) || (newLogicalDrive[1] == null)) {
			System.out.println("createLogicalDrive fails");
			return;
		}

		Partition[] p;

		p = newLogicalDrive[0].getPartition(false);
		p = newLogicalDrive[1].getPartition(false);

		final LogicalDrive[] list1 = new LogicalDrive[2];
		list1[0] = newLogicalDrive[0];
		list1[1] = newLogicalDrive[1];

		final LogicalVolume lv1 = device.createLogicalVolume(list1, 0);

		dumpLogicalVolumeMember(lv1);

		// test expand
		newLogicalDrive[0].expand(50);
		newLogicalDrive[1].expand(50);
		lv1.expand(30);

		System.out.println("After expand");
		dumpLogicalVolumeMember(lv1);

		// Partitions are laid end to end: offset[1] = offset[0] + size[0] = 0 + 50 = 50, giving
		// [0, 50) and [50, 100).
		final long[] size = new long[2];
		final long[] offset = new long[2];
		size[1] = 50;
		size[0] = 50;
		offset[0] = 0;
		offset[1] = offset[0] + size[0];

		lv1.createPartition(offset, size);

		System.out.println("Now start to delete all logical elements.....");
		System.out.println("When ready, press any key......");
		// Blocks on standard input for one byte so the created layout can be inspected before
		// deletion; an IOException is ignored and deletion proceeds.
		final byte[] b = new byte[1];
		try {
			System.in.read(b);
		} catch (final IOException ie) {
		}

		int rc;
		// Deletion runs in reverse order of creation: the volume first, then each member drive,
		// each reported only on a zero return.
		if ((rc = device.deleteLogicalVolume(lv1)) == 0) {
			System.out.println("delete logical volume ok");
		}

		if ((rc = device.deleteLogicalDrive(newLogicalDrive[0])) == 0) {
			System.out.println("delete logical drive 0 ok");
		}

		if ((rc = device.deleteLogicalDrive(newLogicalDrive[1])) == 0) {
			System.out.println("delete logical drive 1 ok");
		}

		this.testPhysicalElements(device);

	}

	/**
	 * Creates a single-disk drive from diskList[13], sets its assignment to 0 and deletes it,
	 * printing the logical drive count before, after creation and after deletion so each change
	 * shows as a step of one. diskList must hold at least 14 disks.
	 */
	public void testCreateLDAssignmentDelete(final Device device) {
		System.out.println("testCreateDeleteLogicalElement........");

		if (this.diskList == null) {
			System.out.println("Should run testPhysicalElements first");
			return;
		}

		Vector v = device.getLogicalDriveList();
		System.out.println("count:" + v.size());

		LogicalDrive newLogicalDrive;
		Disk[] disk1;

		disk1 = new Disk[]{this.diskList[13]};
		Disk[] disk2 = {this.diskList[14]};
		newLogicalDrive = device.createLogicalDrive(disk1, null, 1, 50, (short) 0x08);

		if (newLogicalDrive == null) {
			System.out.println("createLogicalDrive fails");
			return;
		}

		v = device.getLogicalDriveList();
		System.out.println("count:" + v.size());

		newLogicalDrive.getPartition(false);

		int rc = newLogicalDrive.setAssignment(0);

		if ((rc = device.deleteLogicalDrive(newLogicalDrive)) == 0) {
			System.out.println("delete logical drive 0 ok");
			v = device.getLogicalDriveList();
			System.out.println("count:" + v.size());
		}

	}

	/**
	 * For every channel in mode 0 with type 2, builds a single-disk drive from the first disk on
	 * that channel and prints which disks the channel reports as its members; a channel with no
	 * disks prints an error and is skipped.
	 */
	public void testCreateLogicalDriveOnFiberChannel(final Device device) {
		Vector disks;
		Disk[] diskArray;
		LogicalDrive ld;

		Channel ch = null;

		Vector v = device.getScsiChannelList();

		for (int i = 0; i < v.size(); i++) {
			ch = (Channel) v.elementAt(i);
			if (ch.getMode() == 0 && ch.getChannelType() == 2) {
				System.out.println("physical Id:" + ch.getPhysicalChannelId());
				// Get disk
				disks = ch.getScsiDiskList();
				if (disks.size() <= 0) {
					System.out.println("Error: No Scsi Disks");
				} else {
					diskArray = new Disk[1];
					diskArray[0] = (Disk) disks.elementAt(0);
					ld = device.createLogicalDrive(diskArray, null, 1, 50, (short) 0);
					final Vector memberDisks = ch.getMemberDisksOf(ld);
					System.out.println("member disks:" + memberDisks);
				}
			}
		}
	}

	/**
	 * Uploads the configuration to a fixed local file and downloads it back from the same file,
	 * returning the first nonzero rc or 0 when both succeed.
	 */
	public int testDownloadUploadConfiguration(final Device device) {
		int rc;

		final String fileName = "d:\\nvram.dat";

		if ((rc = device.uploadConfiguration(fileName)) != 0) {
			return rc;
		}
		if ((rc = device.downloadConfiguration(fileName)) != 0) {
			return rc;
		}

		return 0;
	}

	/**
	 * Reads one batch from the event log; a null or empty batch ends the test, otherwise each
	 * event is printed with its position in the batch.
	 */
	public void testEventlog(final Device device) {
		final Eventlog eventlog = device.getEventlog();

		System.out.println("Got an event");
		Vector v;
		v = eventlog.readEvent();

		if ((v == null) || (v.size() == 0)) {
			return;
		}
		System.out.println("Got an event");

		for (int i = 0; i < v.size(); i++) {
			final RaidEvent event = (RaidEvent) v.elementAt(i);
			System.out.println("<Event " + i + ">: " + event.toString());
		}

		return;
	}

	/**
	 * Starts a thread named "readEventlog" on this object; because Main6 is the Runnable, the new
	 * thread executes run, the lock-change notification loop, not an event log reader.
	 */
	public void testEventlog3(final Device device) {

		final Thread t = new Thread(this, "readEventlog");
		t.start();
	}

	/**
	 * Creates a two-disk drive from diskList[0] and [1], expands it by 100, waits ten seconds so
	 * the new capacity can settle, prints the size change when expand returned 0, then adds
	 * diskList[2] and prints the new drive count.
	 */
	public void testExpandLogicalDrivesAndAddDrives(final Device device) {
		System.out.println("testExpandLogicalDrivesAndAddDrives.......");

		if (this.diskList == null) {
			System.out.println("Should run testPhysicalElements first");
			return;
		}

		final Disk[] disk1 = new Disk[2];
		disk1[0] = this.diskList[0];
		disk1[1] = this.diskList[1];

		final LogicalDrive newLogicalDrive = device.createLogicalDrive(disk1, null, 2, 100, (short) 0x08);

		if (newLogicalDrive == null) {
			System.out.println("\tCreateLogicalDrive Fails");
		} else {
			final long old = newLogicalDrive.getCapacity();

			int rc = newLogicalDrive.expand(100);

			try {
				Thread.currentThread().sleep(10000);
			} catch (final InterruptedException e) {
			}

			final long newsize = newLogicalDrive.getCapacity();

			final Disk[] list = new Disk[1];

			if (rc == 0) {
				System.out.println("size transitiont:" + old + "-->" + newsize);
			}

			if (this.diskList.length > 2) {
				list[0] = this.diskList[2];
				if ((rc = newLogicalDrive.addScsiDrives(list)) == 0) {
					System.out.println("Now total Drive Count:" + newLogicalDrive.getDriveCount());
				}
			}
		}
	}

	/**
	 * Steps the first fault-bus argument through 0–15 with -1 as the second, checking
	 * getFaultBusStatus reads back each value, then does the same for the second argument against
	 * getFaultBusPolarity, and finally checks that 32768 as the second argument reads back
	 * polarity 129 and status 8. Any mismatch prints which phase failed and returns; only a full
	 * pass reaches the closing reset to (0, 0).
	 */
	public void testFaultBusSetting(final Device device) {
		int i = 0;
		int rc;
		int code;

		for (i = 0; i < 16; i++) {
			rc = device.setFaultBusParameter(i, -1);
			if (rc != 0) {
				System.out.println("exec setFaultBusParameter fail 1");
				return;
			}
			code = device.getFaultBusStatus();
			if (i != code) {
				System.out.println("test setFaultBusParameter fail 1");
				return;
			}
		}

		for (i = 0; i < 16; i++) {
			rc = device.setFaultBusParameter(-1, i);
			if (rc != 0) {
				System.out.println("exec setFaultBusParameter fail 2");
				return;
			}
			code = device.getFaultBusPolarity();
			if (i != code) {
				System.out.println("test setFaultBusParameter fail 2");
				return;
			}
		}

		rc = device.setFaultBusParameter(-1, 32768);
		if (rc != 0) {
			System.out.println("exec setFaultBusParameter fail 3");
			return;
		}

		if ((device.getFaultBusPolarity() != 129)
				|| (device.getFaultBusStatus() != 8)) {
			System.out.println("test setFaultBusParameter fail 3");
			return;
		}

		device.setFaultBusParameter(0, 0);
	}

	/**
	 * Prints every device with each of its access methods indented beneath it.
	 */
	public void testGetAllComm(final Vector v) {
		for (int i = 0; i < v.size(); i++) {
			final Device device = (Device) v.elementAt(i);
			System.out.println(device.toString());
			Method[] m = device.getMethod();
			for (int j = 0; j < m.length; j++) {
				System.out.println("\t" + m[j].toString());
			}
		}
	}

	/**
	 * Creates a two-disk drive from diskList[0] and [2] and polls its completion status each
	 * second, printing the initializing percentage while status is 0, until a call fails or the
	 * drive's status reads 0; the drive is then deleted.
	 */
	public void testGetCompletedStatus(final Device device) {
		System.out.println("testGetCompltedStatus........");

		if (this.diskList == null) {
			System.out.println("Should run testPhysicalElements first");
			return;
		}

		final LogicalDrive[] newLogicalDrive = new LogicalDrive[2];
		final Disk[] disk1 = new Disk[2];
		disk1[0] = this.diskList[0];
		disk1[1] = this.diskList[2];

		newLogicalDrive[0] = device.createLogicalDrive(disk1, null, 3, 500, (short) 0x08);

		if (newLogicalDrive[0] != null) {
			int rc = 0;
			final rspCompletedStatus rsp = new rspCompletedStatus();

			do {
				rc = newLogicalDrive[0].getCompletedStatus(rsp);

				try {
					Thread.currentThread().sleep(1000);
				} catch (final InterruptedException e) {
				}

				if (rsp.getStatus() == 0) {
					// Percentage is completed × 100 / total: 120 of 480 gives 25%.
					System.out
							.println("complete " + (rsp.getCompletedInitializingCount() * 100 / rsp.getTotalInitializingCount()) + "%");
				} else {
					System.out.println("finished ********");
				}

			} while ((rc == 0) && (rsp.getLdStatus() != 0));

			device.deleteLogicalDrive(newLogicalDrive[0]);

		} else {
			System.out.println("createLogicalDrive fails");
		}
	}

	/**
	 * Creates a three-disk drive from diskList[0], [1] and [3], waits in half-second polls until
	 * its status reads 0, then adds diskList[2] and polls again, printing the add-drive percentage
	 * until the reported status is nonzero or a call fails.
	 */
	public void testGetCompletedStatusForAddDrive(final Device device) {
		if (this.diskList == null) {
			System.out.println("Should run testPhysicalElements first");
			return;
		}

		final Disk[] disk1 = new Disk[3];

		disk1[0] = this.diskList[0];
		disk1[1] = this.diskList[1];
		disk1[2] = this.diskList[3];

		final rspCompletedStatus rsp = new rspCompletedStatus();

		final LogicalDrive ld = device.createLogicalDrive(disk1, null, 6, 500, (short) 0x08);
		if (ld == null) {
			System.out.println("createLogicalDrive fails");
			return;
		}

		int rc;

		// The add is only issued after this loop, so the drive is no longer busy initializing when
		// addScsiDrives is called.
		do {
			rc = ld.getCompletedStatus(rsp);

			try {
				Thread.currentThread().sleep(500);
			} catch (final InterruptedException e) {
			}
		} while ((rc == 0) && (rsp.getLdStatus() != 0));

		final Disk[] disks = new Disk[1];
		disks[0] = this.diskList[2];
		ld.addScsiDrives(disks);

		do {
			rc = ld.getCompletedStatus(rsp);

			try {
				Thread.currentThread().sleep(500);
			} catch (final InterruptedException e) {
			}

			// A nonzero status ends the test before the percentage line, so no percentage is
			// printed for the finishing poll.
			if (rsp.getStatus() != 0) {

				System.out.println("finished...");
				return;
			}

			System.out.println("***complete " + (rsp.getCompletedAddDriveCount() * 100 / rsp.getTotalAddDriveCount()) + "%");
		} while (rc == 0);
	}

	/**
	 * Starts a rebuild of the first logical drive and polls every half second, printing the
	 * rebuild percentage while status is 0, until a call fails or the drive's status reads 0. An
	 * empty drive list throws on elementAt(0).
	 */
	public void testGetCompletedStatusForRebuild(final Device device) {
		final Vector v1 = device.getLogicalDriveList();
		final LogicalDrive ld = (LogicalDrive) v1.elementAt(0);
		final rspCompletedStatus rsp = new rspCompletedStatus();
		int rc;
		device.rebuild(ld);

		do {
			rc = ld.getCompletedStatus(rsp);

			try {
				Thread.currentThread().sleep(500);
			} catch (final InterruptedException e) {
			}

			if (rsp.getStatus() == 0) {
				System.out
						.println("***complete " + (rsp.getCompletedRebuildCount() * 100 / rsp.getTotalRebuildCount()) + "%");
			} else {
				System.out.println("finished...");
			}
		} while ((rc == 0) && (rsp.getLdStatus() != 0));
	}

	/**
	 * Polls the dirty cache every two seconds without end; caches[0] is the divisor and caches[1]
	 * the part, so 30 of 120 prints rate=25. Interrupts are swallowed, so the loop does not stop
	 * on them.
	 */
	public void testGetDirtyCacheStatus(final Device device) {
		final int[] caches = new int[2];
		int rc;

		for (;;) {

			rc = device.getDirtyCache(caches);
			if (rc == 0) {
				System.out.println("rate=" + (caches[1] * 100 / caches[0]));
			} else {
				System.out.println("fails");
			}

			try {
				Thread.currentThread().sleep(2000);
			} catch (final InterruptedException e) {
			}

		}

	}

	// get history event
	public void testGetHistoryEvent(final Device device) {
		// Reads the event history in chunks of 30 starting at the first index the device reports,
		// printing every gathered event with its index, text and date.
		int rc = 0;
		int size = 0;
		final Vector v = new Vector();
		final int len = 30;
		int start;

		final int[] index = new int[1];
		rc = device.getFirstEventIndex(index);
		if (rc != 0) {
			return;
		}

		start = index[0];
		do {

			rc = device.getEvent(start, len, v);
			start += len;
			// size counts how many events have been requested so far; the loop continues only
			// while v.size() matches it, meaning each chunk came back full. Starting at 100: a
			// full chunk makes start 130 and size 30; if the next call leaves v at 42 entries
			// instead of 60, the loop stops. start >= 0 ends the loop if the index wraps negative.
			size += len;
		} while (size == v.size() && start >= 0);

		System.out.println("size=" + size + "\ndump log");

		for (int i = 0; i < v.size(); i++) {
			final RaidEvent e = (RaidEvent) v.elementAt(i);
			System.out.println(e.getEventIndex() + ":" + e.toString() + " <" + e.getDateTime().toString() + ">");
		}
	}

	/**
	 * Prints primary and secondary ids of each channel, then flips the first logical drive's
	 * assignment between 0 and 1, resets the device and checks that the new value is read back.
	 */
	public void testLdAssignment(final Device device) {
		final Vector v = device.getScsiChannelList();

		Channel ch;
		final Hashtable ht = new Hashtable();

		// Channels are keyed by toString in a Hashtable, so channels with the same string collapse
		// to one, and they are printed in the table's enumeration order rather than list order.
		for (int i = 0; i < v.size(); i++) {
			ch = (Channel) v.elementAt(i);
			ht.put(ch.toString(), ch);
		}

		final Enumeration e = ht.elements();
		for (int i = 0; e.hasMoreElements(); i++) {
			ch = (Channel) e.nextElement();
			System.out.println(ch.toString());
			System.out.println("primary ....");
			int[] id = ch.getAllId(true);
			dumpIntArray(id);
			System.out.println("secondary....");
			id = ch.getAllId(false);
			dumpIntArray(id);
		}

		final Vector ldv = device.getLogicalDriveList();
		if (ldv.size() == 0) {
			System.out.println("no logical drive");
			return;
		}

		final LogicalDrive ld = (LogicalDrive) ldv.elementAt(0);
		int rc1, rc2;
		rc1 = rc2 = ld.getAssignment();
		System.out.println(" Assignment " + rc1);
		// rc2 = (rc2 + 1) % 2 toggles 0 to 1 and 1 to 0.
		rc2++;
		rc2 %= 2;
		ld.setAssignment(rc2);
		device.reset();
		rc1 = ld.getAssignment();
		if (rc1 == rc2) {
		} else {
			System.out.println("fail pass");
			return;
		}

	}

	/**
	 * Keeps asking for a lock change notification until a non-null one arrives, printing each
	 * result including nulls.
	 */
	public void testLockChangeNotification(final Device device) {
		LockChangeNotification lc;
		do {
			lc = LockChangeNotification.getLockChangeNotification(0);
			System.out.println("got lock change notification=" + lc);
		} while (lc == null);
	}

	/**
	 * Prints every logical drive with its level, capacity, drive count, mapped state, member disks
	 * and partitions, then every logical volume with its capacity, member drives and partitions.
	 */
	public void testLogicalElements(final Device device) {
		System.out.println("testLogicalElements..............");
		Vector v = device.getLogicalDriveList();

		for (int i = 0; i < v.size(); i++) {
			System.out.println("*************************");
			final LogicalDrive ld = (LogicalDrive) v.elementAt(i);
			System.out.println(ld.toString());
			System.out.print("\tRAID Level:" + ld.getRaidLevel() + "Size:" + ld.getCapacity() + "MB DriveCount:"
					+ ld.getDriveCount());

			if (ld.isMapped()) {
				System.out.print("-isMapped");
			} else {
				System.out.print("-isNotMapped");
			}

			System.out.println("\ndump Logical Drive Member\n");
			dumpLogicalDriveMember(ld);

			Partition[] p = ld.getPartition(false);

			for (int j = 0; j < p.length; j++) {
				System.out.println("<" + j + "> [" + p[j].getOffset() + "," + p[j].getSize() + "]");
			}
			System.out.println("partition count" + ld.getPartitionCount());

			// Masking with 0xFFFFFFFFL turns the id into its unsigned 32-bit value, so -1 prints
			// as 4294967295 instead of a negative number.
			final long logicalVolumeId = ld.getLogicalVolumeId() & 0x00000000FFFFFFFFL;

			System.out.println("logicalVolume Id:" + logicalVolumeId);
		}

		v = device.getLogicalVolumeList();
		for (int i = 0; i < v.size(); i++) {
			final LogicalVolume lv = (LogicalVolume) v.elementAt(i);
			System.out.println(lv.toString());
			System.out.println("Size: " + lv.getCapacity() + "MB");
			dumpLogicalVolumeMember(lv);
			Partition[] p = lv.getPartition(false);

			for (int j = 0; j < p.length; j++) {
				System.out.println("<" + j + "> [" + p[j].getOffset() + "," + p[j].getSize() + "]");
			}
			System.out.println("partition count" + lv.getPartitionCount());
		}
	}

	/**
	 * Flips the first logical volume's assignment with the same (n + 1) % 2 toggle as
	 * testLdAssignment, resets the device, and prints "test pass" when the new value reads back; a
	 * mismatch prints nothing.
	 */
	public void testLvAssignment(final Device device) {
		final Vector lvv = device.getLogicalVolumeList();
		if (lvv.size() == 0) {
			System.out.println("no logical drive");
			return;
		}

		final LogicalVolume lv = (LogicalVolume) lvv.elementAt(0);
		int rc1, rc2;
		rc1 = rc2 = lv.getAssignment();
		System.out.println(" Assignment " + rc1);
		rc2++;
		rc2 %= 2;
		lv.setAssignment(rc2);
		device.reset();
		rc1 = lv.getAssignment();
		if (rc1 == rc2) {
			System.out.println("test pass");
			return;
		}
	}

	/**
	 * Creates a two-disk drive from diskList[0] and [2], splits it into two 25-unit partitions at
	 * offsets 0 and 25, maps the second partition to channel 0, id 0, LUN 0, removes that mapping,
	 * and deletes the drive. The drive is deleted whether or not mapping worked, as long as
	 * partitioning did.
	 */
	public void testMapId(final Device device) {
		System.out.println("testMapId........");

		if (this.diskList == null) {
			System.out.println("Should run testPhysicalElements first");
			return;
		}

		final LogicalDrive[] newLogicalDrive = new LogicalDrive[1];
		final Disk[] disk1 = new Disk[2];
		disk1[0] = this.diskList[0];
		disk1[1] = this.diskList[2];

		newLogicalDrive[0] = device.createLogicalDrive(disk1, null, 3, 50, (short) 0x08);

		if (newLogicalDrive[0] == null) {
			System.out.println("createLogicalDrive fails");
		} else {
			int rc;

			final long[] offset = new long[2];
			final long[] size = new long[2];

			offset[0] = 0;
			size[0] = 25;
			offset[1] = offset[0] + size[0];
			size[1] = 25;

			if ((rc = newLogicalDrive[0].createPartition(offset, size)) == 0) {
				final Partition[] p = newLogicalDrive[0].getPartition(false);

				if ((rc = device.setPartitionAt(p[1], 0, 0, 0)) != 0) {
					System.out.println("mapped fails");
				} else {
					if ((rc = device.deletePartitionAt(0, 0, 0)) == 0) {
						System.out.println("delete mapping ok");
					} else {
						System.out.println("delete map fails");
					}
				}

				device.deleteLogicalDrive(newLogicalDrive[0]);
			} else {
				System.out.println("createPartition file");
			}

		}
	}

	/**
	 * Clears any mapping at logical channel 0, SCSI id 115, LUN 0 before mapping the first
	 * partition of the first logical drive there, then reads the slot back to confirm. Clearing
	 * first means an existing mapping at that slot cannot make setPartitionAt fail; both return
	 * codes are only printed.
	 */
	public void testMapId2(final Device device) {

		final int logicalChlId = 0;
		final int scsiId = 115;
		final int scsiLun = 0;

		final Vector v = device.getLogicalDriveList();

		System.out.println("LogicalDrive count=" + v.size());

		final LogicalDrive ld = (LogicalDrive) v.elementAt(0);

		final Partition[] partitions = ld.getPartition(false);

		System.out.println("Partitions count=" + partitions.length);

		System.out.println("HWID=" + device.getHardwareId());

		int rc = device.deletePartitionAt(logicalChlId, scsiId, scsiLun);

		System.out.println("rc value" + rc);

		rc = device.setPartitionAt(partitions[0], logicalChlId, scsiId, scsiLun);
		System.out.println("rc value=" + rc);

		final Partition p = device.getPartitionAt(logicalChlId, scsiId, scsiLun);

		if (p != null) {
			System.out.println("p.toString()=" + p.toString());
		} else {
			System.out.println("No partition");
		}

	}

	public void testMuteBeep(final Device device) {
		device.muteBeep();
	}

	/**
	 * Sends a fixed 8-byte command buffer through passthroughCmd with an 8-byte output buffer and
	 * reports only whether rc was 0; the output bytes are not examined.
	 */
	public void testPassthroughCmd(final Device device) {
		final byte[] ibuf = {0, 0, 0x24, 0, 0, 0x03, 0, 0};

		final byte[] obuf = new byte[8];
		final int rc = device.passthroughCmd(ibuf, obuf);
		if (rc == 0) {
			System.out.println("cmd send ok");
		} else {
			System.out.println("cmd fails");
		}
	}

	/**
	 * Repeats the passthrough command every two seconds until the sleep is interrupted.
	 */
	public void testPassthroughFlag(final Device device) {
		for (;;) {
			this.testPassthroughCmd(device);
			try {
				Thread.currentThread().sleep(2000);
			} catch (final InterruptedException e1) {
				break;
			}
		}
	}

	/**
	 * Prints every channel with its live and stored settings and ids and collects the disks of
	 * drive-mode channels into diskList, which most create and rebuild tests need first. diskList
	 * has 30 fixed slots and does not grow, so at most 30 disks fit.
	 */
	public void testPhysicalElements(final Device device) {
		final Vector v = device.getScsiChannelList();

		this.diskList = new Disk[30];
		int diskindex = 0;

		Channel ch;
		final Hashtable ht = new Hashtable();

		// Channels are keyed by toString, so equal strings keep only the last channel; the printed
		// index i follows the Hashtable's enumeration order, not the device's channel order.
		for (int i = 0; i < v.size(); i++) {
			ch = (Channel) v.elementAt(i);
			ht.put(ch.toString(), ch);
		}

		final Enumeration e = ht.elements();
		for (int i = 0; e.hasMoreElements(); i++) {
			ch = (Channel) e.nextElement();
			System.out.println(ch.toString());

			// Channels of type 64 are printed by name only and skipped, so their disks never enter
			// diskList.
			if (ch.getChannelType() == 64) {
				System.out.println("RC...");
				continue;
			}

			System.out.print("\t<" + i + ">" + (ch.getMode() == 0 ? "" + "Drive" : "Host") + " "
					+ (!ch.getTerminator() ? "" + "Not Term" : "Term") + " " + (ch.getParity() ? "" + "Parity" : "No Parity")
					+ " " + (ch.getWide(3) == 1 ? "Wide" : "Narrow") + "CLK-(MAX,DEFAULT,MIN,CURRENT)"
					+ ch.getClockString(0) + " " + ch.getClockString(2) + " "
					+ ch.getClockString(1) + " " + ch.getClockString(3) + "<PID>");
			System.out.println("LogicalChannelId=" + ch.getLogicalChannelId() + " ChannelType=" + ch.getChannelType());
			int[] id = ch.getAllId(true);
			dumpIntArray(id);
			// Print out Id(s).
			System.out.println("&&&&&&");
			System.out.print(ch.getAllIdString(true).toString());

			// "NA" is printed when the channel has no secondary id strings.
			if (ch.getAllIdString(false).size() == 0) {
				System.out.println("NA");
			}
			System.out.println("&&&&&&");
			if (ch.getMode() == 0) {
				final Vector vs = ch.getScsiDiskList();

				for (int k = 0; k < vs.size(); k++) {
					final Disk disk = (Disk) vs.elementAt(k);
					this.diskList[diskindex++] = disk;
					System.out.println("\t\t" + disk.toString() + " Id:" + disk.getScsiId() + " size:" + disk.getSize()
							+ "MB Vender:" + disk.getVendorString() + "Status:" + disk.getStatus() + "Speed:"
							+ disk.getXferRateString());
				}
			}
			// ch is replaced by the stored settings, so the second print and the id dump show
			// stored values, which may differ from the live values printed above.
			ch = ch.getChannelSettings();
			System.out.println("NVRram setting...\n");
			System.out.print("\t<" + i + ">" + (ch.getMode() == 0 ? "" + "Drive" : "Host") + " "
					+ (!ch.getTerminator() ? "" + "Not Term" : "Term") + " " + (ch.getParity() ? "" + "Parity" : "No Parity")
					+ " " + (ch.getWide(3) == 1 ? "Wide" : "Narrow") + "CLK-(MAX,DEFAULT,MIN,CURRENT)"
					+ ch.getClockString(0) + " " + ch.getClockString(2) + " "
					+ ch.getClockString(1) + " " + ch.getClockString(3) + "<PID>");
			System.out.println("---------------------------------");
			id = ch.getAllId(true);
			dumpIntArray(id);
		}
	}

	/**
	 * Prints logical elements, asks the device to poll and update its logical drives, and prints
	 * them again so the two listings can be compared; the message marks a place to pause in a
	 * debugger.
	 */
	public void testPollingAndUpdateLogicalDrive(final Device device) {
		this.testLogicalElements(device);

		System.out.println("debugger stop here");
		device.pollingAndUpdateLogicalDrive();
		this.testLogicalElements(device);
	}

	/**
	 * Same before-and-after comparison as testPollingAndUpdateLogicalDrive, for logical volumes.
	 */
	public void testPollingAndUpdateLogicalVolume(final Device device) {
		this.testLogicalElements(device);

		System.out.println("debugger stop here");
		device.pollingAndUpdateLogicalVolume();
		this.testLogicalElements(device);
	}

	public void testReadWriteFile(final Device device) {

		// Writes "1234" five times to the device file "AA.T" at offsets 0, 4, 8, 12 and 16, then
		// reads each 4-byte slice back and prints it with the size reported in fileSize[0].
		final String data = "1234";
		for (int i = 0; i < 5; i++) {
			device.writeFile("AA.T", i * data.length(), data.length(), data.getBytes());
		}

		final byte[] buffer = new byte[4];
		final int[] fileSize = new int[1];

		for (int i = 0; i < 5; i++) {
			device.readFile("AA.T", i * 4, 4, buffer, fileSize);
			System.out.println("buffer-" + new String(buffer) + " fileSize" + fileSize[0]);
		}

	}

	// Test readwrite statistic
	public void testReadWriteStatistic(final Device device) {

		// Samples read/write counters every 200 ms after enabling statistics and prints throughput
		// from the difference to the previous sample. The elapsed time is the tick difference ×
		// getClockTickPeriod(); each rate is difference × 0.5 × 0.001 / time, so 4000 more reads
		// over 1.0 gives 2.0. Stops when setStatistic fails or the sleep is interrupted.
		ReadWriteStatistic st2, prevst2 = null;

		int rc;

		if ((rc = device.setStatistic(true)) != 0) {
			return;
		}

		for (; true;) {
			st2 = new ReadWriteStatistic();

			if ((rc = device.getReadWriteStatistic(st2)) == 0) {
				// The first good sample only seeds prevst2; a failed read keeps the older sample
				// so the next difference covers the gap.
				if (prevst2 != null) {
					if (st2.getTotalReadNumbers() != 0) {
						System.out.println(".");
					}
					long diff;

					diff = st2.diffTotalReadNumbers(prevst2);
					final double ptime = st2.diffTime(prevst2) * device.getClockTickPeriod();

					double r1 = diff * 0.5 * 0.001 / ptime;

					diff = st2.diffTotalWriteNumbers(prevst2);
					final double r2 = diff * 0.5 * 0.001 / ptime;
					System.out.println("read " + r1 + "MB/sec write " + r2 + "MB/sec");
				}
				prevst2 = st2;
			}

			try {
				Thread.currentThread().sleep(200);
			} catch (final InterruptedException e1) {
				return;
			}

		}

	}

	/**
	 * Creates a two-disk drive from diskList[3] and [4] and starts a rebuild on it, printing a
	 * prompt to pull and reinsert a disk. Returns 1 only when diskList has not been filled and 0
	 * otherwise, even when creation fails.
	 */
	public int testRebuild(final Device currentDevice) {
		System.out.println("testRebuild.......");

		if (this.diskList == null) {
			System.out.println("Should run testPhysicalElements first");
			return 1;
		}

		final Disk[] disk1 = new Disk[2];
		disk1[0] = this.diskList[3];
		disk1[1] = this.diskList[4];

		final LogicalDrive newLogicalDrive = currentDevice.createLogicalDrive(disk1, null, 3, 10, (short) 0x08);

		if (newLogicalDrive == null) {
			System.out.println("\tCreateLogicalDrive Fails");
		} else {
			if (this.diskList.length < 3) {
				System.out.println("\t ScsiDisk Nos >2 ?");
			} else {
				System.out.println("Next remove Disk1,wait and insert again");
				currentDevice.rebuild(newLogicalDrive);
			}
		}
		return 0;
	}

	/**
	 * Sets redundancy configuration values 1, 2 and 3 and channel type 0, checking each by reading
	 * it back, then sets both together as (2, 1) and checks both; the value 0 is written before 3
	 * without a check. Mismatches only print a numbered failure and the test goes on, ending with
	 * a reset to (0, 0).
	 */
	public void testRedudantControllerSetting(final Device device) {
		int rc;
		device.setRedundantParameter(0x01, -1);
		if ((rc = device.getRedundantCfg()) != 0x01) {
			System.out.println("fails 1");
		}
		device.setRedundantParameter(0x02, -1);
		if ((rc = device.getRedundantCfg()) != 0x02) {
			System.out.println("fails 2");
		}
		device.setRedundantParameter(0x00, -1);
		device.setRedundantParameter(0x03, -1);
		if ((rc = device.getRedundantCfg()) != 0x03) {
			System.out.println("fails 3");
		}
		device.setRedundantParameter(-1, 0);
		if ((rc = device.getRedundantChannelType()) != 0x00) {
			System.out.println("fails 4");
		}

		System.out.println("channelType " + device.getRedundantChannelType());
		device.setRedundantParameter(0x02, 1);
		if ((device.getRedundantChannelType() != 1) || (device.getRedundantCfg() != 2)) {
			System.out.println("fails 5");
		}
		device.setRedundantParameter(0, 0);
	}

	/**
	 * Calls restoreDefault with 1 and then with 0.
	 */
	public void testRestoreDefault(final Device device) {
		device.restoreDefault(1);
		device.restoreDefault(0);
	}

	/**
	 * Prints each SAF-TE logical unit's identity fields and every device it holds; for temperature
	 * out-of-range devices the signal bit map is printed as well.
	 */
	public void testSafteDevice(final Device device) {

		final SAFTELogicalUnit[] units = device.getSafteLogicalUnit();

		for (int i = 0; i < units.length; i++) {
			System.out.println("Vendor id-" + units[i].getVendorId() + " HwVer-" + units[i].getHwVer() + " SwVer-"
					+ units[i].getSwVer() + " LUId-" + units[i].getLogicalUnitId() + " TypeCode-"
					+ units[i].getTypeCode());

			final SAFTEDevice[] lists = units[i].getDevices();

			for (int j = 0; j < lists.length; j++) {

				System.out.println("DeviceString <" + lists[j].getDeviceString() + ">" + "attribute-" + lists[j].getAttribute()
						+ " capability-" + lists[j].getCapability() + " logicalUnitType-" + lists[j].getLogicalUnitType()
						+ " DeviceTypeCode-" + lists[j].getDeviceTypeCode() + "DeviceIndex-" + lists[j].getDeviceIndex()
						+ " ******" + lists[j].getLogicalUnit().getVendorId() + "value- " + lists[j].getValue() + " status- "
						+ lists[j].getStatus());

				if (lists[j] instanceof SAFTETemperatureOutOfRange) {
					System.out.println(" bit map - " + ((SAFTETemperatureOutOfRange) lists[j]).getSignalBitMap());
				}
			}
		}

	}

	/**
	 * Prints SAF-TE data twice, then 200 more times with a three-second pause and a status refresh
	 * after each, so a full run takes at least ten minutes. An interrupt skips the rest of that
	 * pass, including the refresh, but not the loop.
	 */
	public void testSafteDevice2(final Device device) {
		testSafteDevice(device);
		testSafteDevice(device);

		for (int i = 0; i < 200; i++) {
			try {
				testSafteDevice(device);
				Thread.currentThread().sleep(3000);
				device.refreshSafteDeviceStatus();

			} catch (final InterruptedException e1) {
			}

		}
	}

	/**
	 * Sets the controller name and password strings, then alternates cache parameters between (1,
	 * 1), (0, 2) and (2, 0), printing the optimization and write policy after each; then sends
	 * RAID parameters {1,1,1}, {1,2,1}, {2,2,2} by changing the shared array between calls, and
	 * finally host and drive parameters.
	 */
	public void testSetParameter(final Device device, final Agent agent) {
		device.setControllerString("Ift3102", "7879");
		device.setCacheParameter(0x01, 0x01);
		System.out.println((device.isSequentialOptimized() ? "Sequential" : "Random") + "   "
				+ (device.isWriteBackCache() ? "WriteBack" : "Writetrhough"));
		device.setCacheParameter(0x00, 0x02);
		System.out.println((device.isSequentialOptimized() ? "Sequential" : "Random") + "   "
				+ (device.isWriteBackCache() ? "WriteBack" : "Writetrhough"));
		device.setCacheParameter(0x01, 0x01);
		System.out.println((device.isSequentialOptimized() ? "Sequential" : "Random") + "   "
				+ (device.isWriteBackCache() ? "WriteBack" : "Writetrhough"));
		device.setCacheParameter(0x00, 0x02);
		System.out.println((device.isSequentialOptimized() ? "Sequential" : "Random") + "   "
				+ (device.isWriteBackCache() ? "WriteBack" : "Writetrhough"));
		device.setCacheParameter(0x02, 0x00);
		System.out.println((device.isSequentialOptimized() ? "Sequential" : "Random") + "   "
				+ (device.isWriteBackCache() ? "WriteBack" : "Writetrhough"));
		final int[] a = new int[]{1, 1, 1};
		device.setRaidParameter(1, a);
		a[1] = 2;
		device.setRaidParameter(1, a);
		a[0] = 2;
		a[2] = 2;
		device.setRaidParameter(1, a);
		device.setRaidParameter(0, null);
		device.setHostParameter(0x10);
		device.setDriveParameter(new DriveMode(0, 0, -1), -1, -1, -1, -1, 0x01, -1);
		device.getSAFTEPollingPeriod(3);
	}

	/**
	 * Checks the memory type reads 3, then writes ECC values through setControllerParameter and
	 * prints bit 0 of the value read back each time. The first write sends (bit 0) + 1, so a read
	 * of 0 sends 1 and a read of 1 sends 2; the second sends the latest reading plus one; the last
	 * call passes (0, 2, 0).
	 */
	public void testSetParameter2(final Device device) {
		int value;

		if ((value = device.getMemoryType()) != 3) {
			System.out.println("bad memory type");
		} else {
			System.out.println("memory type==3");
		}

		value = device.getECCFunctionality();
		System.out.println((value & 0x01) == 0x01 ? "Enable ECC" : "Disable ECC");
		System.out.println("value=" + value);
		value &= 1;
		value += 1;
		device.setControllerParameter(1, 1, value);
		value = device.getECCFunctionality();
		System.out.println((value & 0x01) == 0x01 ? "Enable ECC" : "Disable ECC");
		System.out.println("value=" + value);
		value += 1;
		device.setControllerParameter(2, 0, value);
		value = device.getECCFunctionality();
		System.out.println((value & 0x01) == 0x01 ? "Enable ECC" : "Disable ECC");
		System.out.println("value=" + value);
		device.setControllerParameter(0, 2, 0);
	}

	/**
	 * Inner reader that starts its own thread in the constructor and then loops forever reading
	 * from the given event log, skipping empty batches and printing each event with its position
	 * in the batch.
	 */
	class readEventThread implements Runnable {
		Eventlog log;
		Thread t;

		public readEventThread(final Eventlog log) {
			this.log = log;
			// The thread starts inside the constructor, so run can begin before the caller
			// receives the object; log is assigned before start so run always sees it.
			this.t = new Thread(this);
			this.t.start();
		}

		public void run() {
			for (;;) {
				final Vector v = this.log.readEvent();

				System.out.println("Got an event");
				if ((v == null) || (v.size() == 0)) {
					continue;
				}

				for (int i = 0; i < v.size(); i++) {
					final RaidEvent event = (RaidEvent) v.elementAt(i);
					System.out.println("<Event " + i + ">: " + event.toString());
				}
			}
		}
	}
}
