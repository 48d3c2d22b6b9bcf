/*
 * The statistics pages of the stand-in controller (get 0x89, set 0x8A), counted from its
 * own traffic while statistics are enabled: every command it serves is a host read or
 * write request (the bytes it moves, in sectors), a read it has answered since the last
 * write is a cache hit, the commands addressing a drive and the data a drive operation
 * moves count for that drive, and the messages of the agent are the LAN packets.
 * A page answers the fields its data qualifier selects, packed from byte 36 (4 bytes a
 * count, 8 bytes a time), after the time stamp at byte 20 in ticks of 1/1024 s.
 */
package hostagent;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static hostagent.Controller.get32;
import static hostagent.Controller.put32;

class Statistics {
	static final int CONTROLLER = 1, HOST = 2, DRIVE = 3, CACHE = 4;

	final long start = System.nanoTime();
	boolean enabled;
	// host page: 5 read requests, 6 write requests, 7 sectors read, 8 sectors written
	long[] host = new long[64];
	// cache page: 0/1 read/write requests, 2/3 hits, 6/7 misses, 8/9 sectors, 10/11 read sectors hit/missed, 12 written
	long[] cache = new long[64];
	// drive page per drive ID: 4/5 read/write requests, 6/7 sectors read/written
	Map<Integer, long[]> drives = new HashMap<Integer, long[]>();
	long packetsIn, packetsOut;
	Set<String> answered = new HashSet<String>();       // reads the cache holds

	long ticks() {
		return (System.nanoTime() - start) * 1024 / 1000000000L;
	}

	synchronized void packet(boolean in) {
		if (in)
			packetsIn++;
		else
			packetsOut++;
	}

	// one command served: c the command, reply the bytes of its answer
	synchronized void served(byte[] c, int reply, boolean write, int disk) {
		if (!enabled)
			return;
		long in = (c.length + 511) / 512, out = (reply + 511) / 512;
		host[write ? 6 : 5]++;
		host[7] += out;
		host[8] += in;
		cache[write ? 1 : 0]++;
		cache[8] += out;
		cache[9] += in;
		if (write) {
			answered.clear();
			cache[3]++;                // written into the write-back cache
			cache[12] += in;
		} else if (answered.add(new String(c, StandardCharsets.ISO_8859_1))) {
			cache[6]++;
			cache[11] += out;
		} else {
			cache[2]++;
			cache[10] += out;
		}
		if (disk >= 0) {
			long[] d = drive(disk);
			d[write ? 5 : 4]++;
			d[write ? 7 : 6] += write ? in : out;
		}
	}

	long[] drive(int disk) {
		long[] d = drives.get(disk);
		if (d == null)
			drives.put(disk, d = new long[64]);
		return d;
	}

	// data a drive moves for the controller (clone, copy, media check), in sectors
	synchronized void moved(int disk, long read, long written) {
		if (enabled) {
			drive(disk)[6] += read;
			drive(disk)[7] += written;
		}
	}

	// 0x8A: page 0 mode bit 7 turns the statistics on or off
	synchronized boolean set(byte[] c) {
		enabled = (c[5] & 0x80) != 0;
		return true;
	}

	// 0x89: page, qualifier at 7, target at 8 and 12, data qualifier from 16
	synchronized boolean get(byte[] c, byte[] r, Controller ctlr) {
		int page = c[4], q = c[7];
		put32(r, 20, (int) ticks());
		long[] v = new long[64];
		if (page == HOST && q == 3) {             // LAN: speed, packets received and sent
			put32(r, 36, 1);                      // 100 Mbit/s
			put32(r, 52, (int) packetsIn);
			put32(r, 56, (int) packetsOut);
			return true;
		} else if (page == HOST && q == 1) {
			v = host;
		} else if (page == CACHE && q == 1) {
			v = cache;
		} else if (page == DRIVE && q == 1) {
			int ld = get32(c, 8), target = get32(c, 12);
			for (Controller.Disk k : ctlr.disks)
				if (drives.containsKey(k.id) && (target == -1 ? ld == 0 || k.ldId == ld : (target >> 8 & 0xFF) == k.id))
					for (int i = 0; i < v.length; i++)
						v[i] += drives.get(k.id)[i];
		} else if (page < CONTROLLER || page > CACHE && page != 0x11) {
			return false;
		}
		int width = q == 4 || page == CONTROLLER && q == 2 ? 8 : 4;      // times or counts
		for (int bit = 0, o = 36; bit < 8 * (c.length - 16) && o + width <= r.length; bit++)
			if ((c[16 + bit / 8] >> bit % 8 & 1) != 0) {
				if (width == 4)
					put32(r, o, (int) v[bit]);
				o += width;
			}
		return true;
	}
}
