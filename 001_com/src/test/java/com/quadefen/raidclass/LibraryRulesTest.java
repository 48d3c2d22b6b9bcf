/*
 * Checks byte-level rules without any agent: the frames IftMessageManager builds for a lock
 * request and a read-file request, how rspParser fills cfgController00 from a controller reply,
 * and how parsingGetEventAndTranslate turns fixed-size event records into RaidEvent kinds. Buffers
 * are read and written little-endian through le. Each frame ends with a CRC32 computed over all
 * the bytes before it.
 */
package com.quadefen.raidclass;

import static org.junit.Assert.*;

import com.quadefen.raidclass.event.HostParity;
import com.quadefen.raidclass.event.LogicalDriveEvent;
import com.quadefen.raidclass.event.RaidEvent;
import com.quadefen.raidclass.extSpec.cfgController00;
import com.quadefen.raidclass.extSpec.rspGetController;
import com.quadefen.raidclass.extSpec.rspParser;
import com.quadefen.raidclass.message.IftMessageManager;
import com.quadefen.raidclass.method.ScsiMethod;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Vector;
import java.util.zip.CRC32;
import org.junit.Test;

/** The rules the library's jobs rest on: request framing, reply parsing, event decoding. */
public class LibraryRulesTest {

	static ByteBuffer le(byte[] b) {
		return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
	}

	@Test
	public void requestIsFramedWithHeaderPayloadAndCrc() throws Exception {
		byte[] buf = new byte[80];
		// The 80-byte buffer is larger than the frame; only bytes up to 52 are checked, with the
		// CRC at 48 covering bytes 0 to 47.
		new IftMessageManager().createLockMessage(buf, buf.length, 77, 0x1234, 1);
		ByteBuffer b = le(buf);
		assertEquals(0xAEFA, b.getShort(0) & 0xffff);
		assertEquals(40, b.getShort(2));
		assertEquals(54, b.getShort(4));
		assertEquals(0, buf[8]);
		assertEquals(77, b.getInt(12));
		assertEquals(8, b.getInt(20));
		assertEquals(0x1234, b.getInt(40));
		assertEquals(1, b.getShort(44));
		CRC32 crc = new CRC32();
		crc.update(buf, 0, 48);
		assertEquals((int) crc.getValue(), b.getInt(48));
	}

	@Test
	public void aTwelveCharacterFileNameIsCutToElevenAndEndedByANul() throws Exception {
		byte[] buf = new byte[64];		// as Agent.readFile
		// The 12-character name is cut to 11 characters at 40 so that a NUL fits at 51; 4096
		// follows at 56, and the CRC at 60 covers bytes 0 to 59.
		new IftMessageManager().createReadFileRequest(78, buf, "s1000000.dat", 0, 4096);
		ByteBuffer b = le(buf);
		assertEquals(56, b.getShort(4));
		assertEquals("s1000000.da", new String(buf, 40, 11));
		assertEquals(0, buf[51]);
		assertEquals(4096, b.getInt(56));
		CRC32 crc = new CRC32();
		crc.update(buf, 0, 60);
		assertEquals((int) crc.getValue(), b.getInt(60));
	}

	/**
	 * A 12-byte reply header with the status at offset 4, followed by a 94-byte page at 12, where
	 * the parser is told to start.
	 */
	static byte[] controllerPage(int status) {
		byte[] r = new byte[12 + 94];
		ByteBuffer b = le(r);
		b.put(0, (byte) 3).put(1, (byte) 4).putShort(2, (short) 1).putShort(4, (short) status);
		b.put(12, (byte) 3).put(13, (byte) 4);
		b.put(24, (byte) 3).put(25, (byte) 4).put(26, (byte) 1);	// firmware 3.4A
		b.putInt(28, 7654321);										// serial
		b.put(33, (byte) 4).put(34, (byte) 1).put(35, (byte) 3);	// channels total, host, drive
		b.putShort(36, (short) 256);								// cache MB
		return r;
	}

	@Test
	public void controllerPageIsParsedOnlyWhenTheStatusIsGood() throws Exception {
		cfgController00 cfg = new cfgController00();
		new rspParser(controllerPage(0), 12, 94, new rspGetController(), cfgController00.pattern, cfg).run();
		assertEquals("3.4A", cfg.getFwVersion());
		assertEquals(7654321, cfg.getSerialNo());
		assertEquals(4, cfg.getChannelCount());
		assertEquals(1, cfg.getHostChannelCount());
		assertEquals(3, cfg.getDriveChannelCount());
		assertEquals(256, cfg.getCacheSize());
		assertEquals(3, cfg.getPMajor());

		cfgController00 failed = new cfgController00();
		// With status -1 the parser leaves cfg untouched, so the serial stays at its default of 0.
		new rspParser(controllerPage(-1), 12, 94, new rspGetController(), cfgController00.pattern, failed).run();
		assertEquals(0, failed.getSerialNo());
	}

	/**
	 * Writes a record header at at: severity at +1, index at +4, time fields from +16 to +22, type
	 * at +24.
	 */
	static void header(ByteBuffer b, int at, int severity, int index, int type) {
		b.put(at + 1, (byte) severity).putInt(at + 4, index);
		b.putShort(at + 16, (short) 2026).put(at + 18, (byte) 12).put(at + 19, (byte) 10);
		b.put(at + 20, (byte) 20).put(at + 21, (byte) 42).put(at + 22, (byte) 5);
		b.put(at + 24, (byte) type);
	}

	@Test
	public void eventRecordsDecodeIntoTheirKindsAndDroppedCodesAreSkipped() throws Exception {
		// Three records of 152 bytes, the record size also passed as the last argument below.
		byte[] log = new byte[3 * 152];
		ByteBuffer b = le(log);
		header(b, 0, 2, 31, 0x21);			// logical drive 5, code 2
		b.putInt(28, 5).put(32, (byte) 2);
		header(b, 152, 1, 32, 0x01);		// controller code 0xFF: not shown
		b.put(152 + 28, (byte) 0xff);
		header(b, 304, 3, 33, 0x12);		// host parity error on CHL 0 ID 1
		b.put(304 + 28, (byte) 0).put(304 + 29, (byte) 1).put(304 + 32, (byte) 4);

		Vector events = new Vector();
		Device device = new Device(new ScsiMethod(), new Agent());
		// Agent event indexes start at 100, so the first record, which is kept, carries 100.
		new IftMessageManager().parsingGetEventAndTranslate(log, log.length, 0, events, 100, device, 152);

		assertEquals(2, events.size());
		RaidEvent ld = (RaidEvent) events.elementAt(0);
		assertTrue(ld instanceof LogicalDriveEvent);
		assertEquals(2, ld.getSeverity());
		assertEquals(31, ld.getEventIndex());
		assertEquals(100, ld.getAgentEventIndex());
		assertEquals("2026/12/10 20:42:05", ld.getDateTime().toString());
		RaidEvent host = (RaidEvent) events.elementAt(1);
		assertTrue(host instanceof HostParity);
		assertEquals(3, host.getSeverity());
		assertEquals(1, ((HostParity) host).getScsiId());
		// ld, from the record with index 31, compares below host, whose index is 33.
		assertTrue(ld.compare(host) < 0);
	}
}
