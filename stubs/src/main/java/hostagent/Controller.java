/*
 * The one RAID controller the stand-in host agent simulates: its configuration pages,
 * a host and a drive channel, the disks, the logical drives with their partitions, a
 * logical volume, the host LUN maps, the long tasks on the logical drives (init, rebuild,
 * parity, expand, add drives, media check), a SAF-TE enclosure, the agent-side files and the
 * event log. It answers the pass-through ("extSpec") commands in the byte layouts that
 * the library's cmd*, cfg*, rsp* and safte classes write and read; a command it does not
 * know gets status 0 and zeros. Commands that change something append an event.
 */
package hostagent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

class Controller {
	static final int DEVICE_ID = 1;          // the handle a client sends in every request
	static final int SERIAL = 10237;
	static final int DRIVE_PHYSICAL = 1;     // channel 0 is the host channel, 1 the drive channel
	static final int SECTOR_SHIFT = 9;       // sizes are kept in 512-byte sectors

	static class Disk {
		int id, status, ldId;
		int state, check, resv;  // state bit 0 while a media check runs; check: the steps it has done; reserved space
		int cloneOf = -1, spareStatus;   // the clone's source, the status it had before the clone
		boolean again;           // the check starts over after each pass (continuous)
		long sectors;
		Disk(int id, int mb, int status, int ldId) {
			this.id = id;
			this.sectors = (long) mb << 11;
			this.status = status;
			this.ldId = ldId;
		}
	}

	// a logical drive or a logical volume: both carry partitions that host LUNs map
	static class Container {
		int id, raid, lvId;
		int stripe, mode, status, state;   // stripe 2^n sectors; mode: write policy 0x60, assignment 0x80
		int task, step;                     // the long task running (TASK_*) and the polls it has had
		long sectors, per, after;           // size, size used on each member disk, size after the task
		boolean volume;
		String name = "";
		List<long[]> parts = new ArrayList<long[]>();   // {offset, size} in sectors
		List<Container> members = new ArrayList<Container>();
	}

	static class Event {
		int index, type, severity = 1, ctype;   // severity: 1 information, 2 warning, 3 critical
		byte[] body;     // the type-specific bytes from record offset 28
		String text;     // type 0x7F: the message after the binary part in body
		Calendar time;   // the controller's clock when it was logged
	}

	final int deviceId, serial;     // the n-th controller of an agent: DEVICE_ID + n, SERIAL + n
	String name = "StandIn";
	String password = "";
	int uniqueId;
	List<Disk> disks = new ArrayList<Disk>();
	List<Container> lds = new ArrayList<Container>();
	List<Container> lvs = new ArrayList<Container>();
	Map<Integer, int[]> maps = new HashMap<Integer, int[]>();     // chl<<16|id<<8|lun -> {container id, partition}
	List<Event> log = new ArrayList<Event>();
	int firstIndex = 0;      // agent index of the oldest event kept
	Map<String, byte[]> files = new HashMap<String, byte[]>();
	int nextId = 0x1B2C3D01;
	// the model the controller reports (ER2510FS-4S, ES A16F-G2430, ES A12F-G2422, ES U12U-G4020,
	// ES F12F-R2840 ... choose RAIDWatch's panel view), its enclosures and its statistics
	String model = System.getProperty("standin.model", "SA-3102");
	Enclosure enclosure = new Enclosure(this, model);
	Statistics statistics = new Statistics();
	List<Disk> inserted = new ArrayList<Disk>();     // drives in a slot the controller has not scanned yet
	List<Task> tasks = new ArrayList<Task>();
	int[] chlMode = {0x07, 0x06}, chlIds = {0x0001, 0x0080}, chlClock = {8, 8}, chlWide = {1, 1};  // per physical channel
	int faultBusStatus, faultBusPolarity;
	// the controller's clock: the machine's, moved by what a client set (ms), in its time zone (quarter hours)
	final long started = System.currentTimeMillis();
	long clock;
	int zone = TimeZone.getDefault().getOffset(started) / 900000;

	Controller(int n) {
		deviceId = DEVICE_ID + n;
		serial = uniqueId = SERIAL + n;
		int[][] d = {{70000, 1}, {70000, 1}, {140000, 1}, {140000, 0}, {140000, 0}, {70000, 9},
				{140000, 0}, {70000, 1}, {70000, 1}, {140000, 0}};
		for (int i = 0; i < d.length; i++)
			disks.add(new Disk(i, d[i][0], d[i][1], 0));
		Container a = newLd(RAID1, new int[] {0, 1});
		a.parts.clear();
		long half = (long) 30000 << 11;
		a.parts.add(new long[] {0, half});
		a.parts.add(new long[] {half, a.sectors - half});
		Container b = newLd(NRAID, new int[] {2});
		resize(b, (long) 100000 << 11);              // 40000 MB of its drive left to expand into
		Container g = newLd(RAID1, new int[] {7, 8});
		g.status = 3;                                // degraded: its second drive has failed
		disks.get(8).status = 255;
		Container v = new Container();
		v.id = 0x4E5F6001;
		v.volume = true;
		v.sectors = b.sectors;
		v.members.add(b);
		v.parts.add(new long[] {0, v.sectors});
		b.lvId = v.id;
		lvs.add(v);
		maps.put(0 << 16 | 0 << 8 | 0, new int[] {a.id, 0});
		maps.put(0 << 16 | 0 << 8 | 1, new int[] {a.id, 1});
		maps.put(0 << 16 | 0 << 8 | 2, new int[] {v.id, 0});
		inserted.add(new Disk(10, 70000, 0, 0));
		add(controllerEvent(0x81, 0));           // Controller Init Complete
		add(controllerEvent(0xA5, 2));           // Battery-Backup Battery Notification (Fully-charged)
		Event f = ldEvent(g.id, 1, 0, 2);        // Drive Failed: logical channel 0, ID 8
		f.body[9] = 8;
		add(f);
	}

	Container newLd(int raid, int[] ids) {
		Container c = new Container();
		c.id = nextId++;
		c.raid = raid;
		long min = Long.MAX_VALUE;
		for (int i = 0; i < ids.length; i++) {
			Disk k = disks.get(ids[i]);
			k.status = 1;
			k.ldId = c.id;
			min = Math.min(min, k.sectors);
		}
		c.parts.add(new long[] {0, 0});
		resize(c, min);
		lds.add(c);
		return c;
	}

	// the controller's RAID level codes, as the library and the GUI write them
	static final int NRAID = 1, RAID0 = 2, RAID1 = 3, RAID3 = 4, RAID5 = 6;

	// drives whose space holds data; 0 when the level cannot be built from n drives
	static int dataDisks(int raid, int n) {
		if (raid == NRAID || raid == RAID0)
			return n;
		if (raid == RAID1)
			return n % 2 == 0 ? n / 2 : 0;
		if (raid == RAID3 || raid == RAID5)
			return n >= 3 ? n - 1 : 0;
		return 0;
	}

	// per: the sectors used on each member drive; the only partition grows with the drive
	void resize(Container c, long per) {
		c.per = per;
		c.sectors = c.after = per * dataDisks(c.raid, members(c).size());
		if (c.parts.size() == 1)
			c.parts.get(0)[1] = c.sectors;
	}

	// the member drives of a logical drive, its spares left out
	List<Disk> members(Container c) {
		List<Disk> l = new ArrayList<Disk>();
		for (Disk k : disks)
			if (k.ldId == c.id && k.status != 3)
				l.add(k);
		return l;
	}

	synchronized int logSize() {
		return firstIndex + log.size();
	}

	synchronized int firstIndex() {
		return firstIndex;
	}

	synchronized void clearLog() {
		firstIndex = logSize();
		log.clear();
	}

	synchronized boolean passwordMatches(String pw) {
		return password.length() == 0 || password.equals(pw);
	}

	// op 9: events [start, start+count) as records of len bytes, after the u32 0 and the u32 first index
	synchronized byte[] events(int start, int count, int len) {
		int n = (start < firstIndex || start >= logSize()) ? 0 : Math.min(count, logSize() - start);
		byte[] r = new byte[8 + n * len];
		put32(r, 4, n == 0 ? firstIndex : start);
		for (int i = 0; i < n; i++)
			record(log.get(start - firstIndex + i), r, 8 + i * len, len);
		return r;
	}

	// the layout IftMessageManager.parsingGetEventAndTranslate reads
	static void record(Event e, byte[] r, int o, int len) {
		r[o + 1] = (byte) e.severity;
		put32(r, o + 4, e.index);
		put16(r, o + 16, e.time.get(Calendar.YEAR));
		r[o + 18] = (byte) (e.time.get(Calendar.MONTH) + 1);
		r[o + 19] = (byte) e.time.get(Calendar.DAY_OF_MONTH);
		r[o + 20] = (byte) e.time.get(Calendar.HOUR_OF_DAY);
		r[o + 21] = (byte) e.time.get(Calendar.MINUTE);
		r[o + 22] = (byte) e.time.get(Calendar.SECOND);
		r[o + 24] = (byte) e.type;
		r[o + 27] = (byte) e.ctype;      // 0x80: the logical drive event is about a logical volume
		byte[] b = e.body;
		if (e.text != null) {      // binary length, offset, string length, offset, binary, string
			byte[] s = e.text.getBytes(StandardCharsets.US_ASCII);
			int sl = Math.min(s.length, len - 37 - e.body.length);
			b = new byte[8 + e.body.length + sl];
			put16(b, 0, e.body.length);
			put16(b, 2, 8);
			put16(b, 4, sl);
			put16(b, 6, 8 + e.body.length);
			System.arraycopy(e.body, 0, b, 8, e.body.length);
			System.arraycopy(s, 0, b, 8 + e.body.length, sl);
		}
		System.arraycopy(b, 0, r, o + 28, Math.min(b.length, len - 29));
	}

	synchronized void add(Event e) {
		e.index = logSize();
		e.time = now();
		log.add(e);
	}

	Calendar now() {
		Calendar t = Calendar.getInstance(new SimpleTimeZone(zone * 900000, "controller"));
		t.setTimeInMillis(System.currentTimeMillis() + clock);
		return t;
	}

	static Event controllerEvent(int code, int subCode) {
		Event e = new Event();
		e.type = 0x01;
		e.body = new byte[8];
		e.body[0] = (byte) code;
		e.body[6] = (byte) subCode;
		return e;
	}

	// a member drive that failed (code 1, critical) has its chl/id/lun at 8; a task the user stopped (sub-code 3) is a warning
	static Event ldEvent(int ldId, int code, int extCode, int subCode) {
		Event e = new Event();
		e.type = 0x21;
		e.body = new byte[12];
		put32(e.body, 0, ldId);
		e.body[4] = (byte) code;
		e.body[5] = (byte) (extCode << 6 | subCode);
		e.severity = code == 1 ? 3 : subCode == 3 ? 2 : 1;
		return e;
	}

	// type 0x7F: a binary event of the given type (controller 0x01, drive 0x11, host 0x12) and its message
	static Event textEvent(int binType, int chl, int id, int lun, String text) {
		Event e = new Event();
		e.type = 0x7F;
		e.body = new byte[20];
		e.body[0] = (byte) binType;
		if (binType == 0x11) {
			e.body[8] = (byte) chl;
			e.body[9] = (byte) id;
			e.body[10] = (byte) lun;
		} else if (binType == 0x12) {
			e.body[4] = (byte) chl;
			e.body[5] = (byte) id;
			e.body[7] = (byte) lun;
		}
		e.text = text;
		return e;
	}

	Disk disk(int id, int lun) {
		for (Disk k : disks)
			if (k.id == id && lun == 0)
				return k;
		return null;
	}

	Container container(int id) {
		for (Container c : lds)
			if (c.id == id)
				return c;
		for (Container c : lvs)
			if (c.id == id)
				return c;
		return null;
	}

	// one pass-through command; the reply is outSize bytes long, as the client asked
	synchronized byte[] command(byte[] c, int outSize) {
		if (c.length < 4)
			return new byte[Math.max(outSize, 8)];     // no command: OK and zeros
		byte[] r = new byte[Math.max(outSize, 8) + 2048];
		int op = get16(c, 2);
		advance();
		r[0] = c[0];
		r[1] = c[1];
		put16(r, 2, op);
		boolean ok = true;
		switch (op) {
		case 0x01: getPage(c, r); break;
		case 0x02: ok = setPage(c); break;
		case 0x05: dateTime(r); break;
		case 0x06: ok = setDateTime(c); break;
		case 0x08: ok = c[4] != 17 || password(c); break;
		case 0x11: ok = channel(c[4], c[5], r, 8); break;
		case 0x12: ok = setChannel(c); break;
		case 0x21: diskList(get32(c, 8), r); break;
		case 0x22: ok = disk(c[4], c[5], c[6], r); break;
		case 0x23: ok = setDisk(c, r); break;
		case 0x24: ok = scan(c[4], c[5], c[6]); break;
		case 0x31: containerList(lds, r); break;
		case 0x32: ok = get32(c, 4) == 0 ? stripeList(c[20] - 2, r) : ld(get32(c, 4), r); break;
		case 0x33: ok = get32(c, 4) == 0 ? createLd(c, r) : setLd(c, r); break;
		case 0x34: ok = deleteLd(get32(c, 4)); break;
		case 0x35: ok = spare(c); break;
		case 0x37: ok = get32(c, 4) != 0 ? ldTask(c) : (c[8] & 0x7F) > 0x10 ? mediaCheck(c) : diskTask(c); break;
		case 0x39: ok = get32(c, 4) != 0 ? ldProgress(get32(c, 4), r) : diskProgress(c, r); break;
		case 0x41: ok = partitions(get32(c, 4), c.length > 8 ? c[8] : 0, r); break;
		case 0x42: ok = setPartitions(c); break;
		case 0x51: ok = c[1] != 0 || map(c, r); break;
		case 0x52: ok = c[1] != 0 || setMap(c); break;
		case 0x53: ok = c[1] != 0 || maps.remove(mapKey(c)) != null && add("Host LUN Unmapped", c); break;
		case 0x61: containerList(lvs, r); break;
		case 0x62: ok = lv(get32(c, 4), r); break;
		case 0x63: ok = get32(c, 4) == 0 ? createLv(c, r) : c[8] == 0 ? expandLv(c) : setLv(c); break;
		case 0x64: ok = deleteLv(get32(c, 4)); break;
		case 0x89: ok = statistics.get(c, r, this); break;
		case 0x8A: ok = statistics.set(c); break;
		default: break;
		}
		if (!ok)
			put16(r, 4, -1);
		if (op != 0x89)
			statistics.served(c, outSize, WRITES.indexOf(op) >= 0, op >= 0x22 && op <= 0x24 || op == 0x35 ? c[5] : -1);
		byte[] out = new byte[Math.max(outSize, 8)];
		System.arraycopy(r, 0, out, 0, out.length);
		return out;
	}

	void getPage(byte[] c, byte[] r) {
		int page = c[6], sub = c[7];
		r[8] = c[4];
		r[9] = c[5];
		r[10] = (byte) page;
		r[11] = (byte) sub;
		if (page == 0 && sub == 0) {
			put16(r, 12 + 2, 0x3102);                       // hardware id
			put16(r, 12 + 4, 1);                            // hardware version
			r[12 + 6] = 1;                                  // class: stand-alone
			r[12 + 8] = 1; r[12 + 9] = 3; r[12 + 10] = 1;  // boot record "1.3A"
			r[12 + 12] = 3; r[12 + 13] = 4; r[12 + 14] = 1; // firmware "3.4A"
			put32(r, 12 + 16, serial);
			r[12 + 20] = 1;                                 // memory type
			r[12 + 21] = 2; r[12 + 22] = 1; r[12 + 23] = 1; // channels: total, host, drive
			put16(r, 12 + 24, 256);                         // cache MB
			put32(r, 12 + 28, 0xD8000000);                  // clock tick period: 2^-10 s
			putStr(r, 12 + 32, "PPC750", 16);
			r[12 + 76] = 8; r[12 + 77] = (byte) lvs.size(); r[12 + 78] = 8;      // the third: how many it supports
			r[12 + 80] = 32; r[12 + 81] = (byte) lds.size(); r[12 + 82] = 32;
			r[12 + 84] = 32;
			put16(r, 12 + 88, 16);
			put16(r, 12 + 90, disks.size());
			put16(r, 12 + 92, disks.size());
		} else if (page == 1 && sub == 8) {                 // cfgController18: lengths, offsets, strings
			int[] f = {32, 16, name.length(), 36, 16, 0, 0, 8, 52, 8, 60, model.length(), 68, 0, 0, 4, 68 + model.length()};
			for (int i = 0; i < f.length; i++)
				put16(r, 12 + 2 + 2 * i, f[i]);
			putStr(r, 12 + 36, name, 16);
			putStr(r, 12 + 52, "RAID", 8);
			putStr(r, 12 + 60, "StandIn", 8);
			putStr(r, 12 + 68, model, model.length());
			put32(r, 12 + 68 + model.length(), uniqueId);
		} else if (page == 1 && sub == 1 && c.length > 12) {
			enclosure.command(c, r);
		} else if (page == 5 && sub == 1) {                 // cfgController51: fault bus support, status, polarity
			put16(r, 12 + 4, 0x0F);
			put16(r, 12 + 6, faultBusStatus);
			put16(r, 12 + 8, faultBusPolarity);
		}
	}

	// set page: data blocks of index, mask, value and, for page 1/8, the name (1) or unique id (9) bytes
	boolean setPage(byte[] c) {
		int size = get16(c, 8);
		if (size != 0 && c[6] == 5 && c[7] == 1)
			return setFaultBus(c);
		if (size == 0 || c[6] != 1 || c[7] != 8)
			return true;
		for (int o = 12; o + 12 <= c.length && o < 12 + size; ) {
			int index = get32(c, o), len = get32(c, o + 8);
			o += 12;
			if (index == 1) {
				name = new String(c, o, Math.min(len, 16), StandardCharsets.US_ASCII);
				add(textEvent(0x01, 0, 0, 0, "Controller Name Changed: " + name));
			} else if (index == 9) {
				uniqueId = get32(c, o) & 0xFFFFFF;
				add(textEvent(0x01, 0, 0, 0, "Controller Unique ID Changed"));
			} else {
				continue;
			}
			o += len;
		}
		return true;
	}

	// date and time (0x05): the controller's start at 8 and its clock at 16, in seconds since 1970, its time zone at 20
	void dateTime(byte[] r) {
		put32(r, 8, (int) (started / 1000));
		put32(r, 16, (int) (now().getTimeInMillis() / 1000));
		r[20] = (byte) zone;
	}

	// set (0x06): index at 8, 4 the clock (seconds at 16) or 5 the time zone (at 16)
	boolean setDateTime(byte[] c) {
		int index = get32(c, 8);
		if (index == 4)
			clock = (get32(c, 16) & 0xFFFFFFFFL) * 1000 - System.currentTimeMillis();
		else if (index == 5)
			zone = c[16];
		else
			return false;
		add(textEvent(0x01, 0, 0, 0, "Controller Date/Time Changed"));
		return true;
	}

	// miscellaneous command 17: check (0) or set (1) the controller password
	boolean password(byte[] c) {
		String pw = new String(c, 12, c[11] & 0xFF, StandardCharsets.US_ASCII);
		if (c[8] == 0)
			return password.equals(pw);
		password = pw;
		add(textEvent(0x01, 0, 0, 0, "Controller Password Changed"));
		return true;
	}

	// kind 0: physical channel, 1: drive channel, 2: host channel
	boolean channel(int index, int kind, byte[] r, int o) {
		int physical = kind == 1 ? DRIVE_PHYSICAL + index : index;
		if (index < 0 || index > (kind == 0 ? 1 : 0))
			return false;
		r[o] = 0;                               // logical channel number
		r[o + 1] = (byte) physical;
		r[o + 2] = 0;                           // SCSI
		put16(r, o + 4, 15);                    // max id
		r[o + 6] = 7;                           // max lun
		put16(r, o + 8, chlMode[physical]);     // host, terminator, parity
		put16(r, o + 12, chlIds[physical]);     // primary and secondary controller IDs
		put16(r, o + 14, chlIds[physical] >>> 16);
		r[o + 24] = 12; r[o + 25] = 8; r[o + 26] = (byte) chlClock[physical]; r[o + 27] = 8;   // period: max, min, set, current
		r[o + 32] = 1; r[o + 33] = 1; r[o + 34] = (byte) chlWide[physical]; r[o + 35] = 1;    // wide
		return true;
	}

	void diskList(int ldId, byte[] r) {
		int n = 0;
		for (Disk k : disks) {
			if (ldId != 0 && k.ldId != ldId)
				continue;
			r[12 + 4 * n + 1] = (byte) k.id;
			n++;
		}
		put16(r, 8, n);
	}

	boolean disk(int chl, int id, int lun, byte[] r) {
		Disk k = disk(id, lun);
		if (chl != 0 || k == null)
			return false;
		r[9] = DRIVE_PHYSICAL;
		r[10] = (byte) id;
		put32(r, 12, k.ldId);
		put32(r, 16, (int) k.sectors);
		r[20] = SECTOR_SHIFT;
		r[21] = 8;                 // speed: 160 MHz
		r[23] = 1;                 // wide
		r[24] = (byte) k.status;
		r[25] = (byte) k.state;
		put16(r, 26, id + 1);      // slot
		r[29] = (byte) k.cloneOf;  // the clone's source: logical channel 0, ID, LUN 0
		put16(r, 32, k.resv);
		int[] f = {16, 48, 4, 64, 12, 68};    // model, firmware, serial: length and offset after byte 8
		for (int i = 0; i < f.length; i++)
			put16(r, 36 + 2 * i, f[i]);
		putStr(r, 56, "ST373307LC      ", 16);
		putStr(r, 72, "0006", 4);
		putStr(r, 76, "3HZ0" + (1000 + id), 12);
		return true;
	}

	static void containerList(List<Container> l, byte[] r) {
		r[8] = (byte) l.size();
		for (int i = 0; i < l.size(); i++)
			put32(r, 12 + 4 * i, l.get(i).id);
	}

	boolean ld(int id, byte[] r) {
		Container c = container(id);
		if (c == null || c.volume)
			return false;
		int online = 0, failed = 0, spare = 0;
		for (Disk k : disks)
			if (k.ldId == id) {
				online += k.status == 1 ? 1 : 0;
				failed += k.status == 255 ? 1 : 0;
				spare += k.status == 3 ? 1 : 0;
			}
		put32(r, 8, id);
		put32(r, 12, (int) (c.sectors >> c.stripe));    // in stripes of 2^(9 + stripe) bytes
		r[16] = (byte) (SECTOR_SHIFT + c.stripe);
		r[17] = (byte) (c.raid | c.mode);
		r[18] = (byte) c.status;
		r[19] = (byte) c.state;
		r[20] = (byte) members(c).size();
		r[21] = (byte) online;
		r[22] = (byte) spare;
		r[23] = (byte) failed;
		put32(r, 24, (int) (c.after >> c.stripe));
		put16(r, 32, 32);
		put16(r, 34, c.name.length());
		put16(r, 36, 32);
		putStr(r, 40, c.name, 32);
		return true;
	}

	boolean lv(int id, byte[] r) {
		Container c = container(id);
		if (c == null || !c.volume)
			return false;
		put32(r, 8, id);
		put32(r, 12, (int) c.sectors);
		r[20] = SECTOR_SHIFT;
		r[21] = (byte) c.mode;
		r[24] = (byte) c.members.size();
		for (int i = 0; i < c.members.size(); i++)
			put32(r, 28 + 4 * i, c.members.get(i).id);
		return true;
	}

	// raid u8, stripe index u8, flags u16, size on each drive in sectors, disk count, spare count,
	// then chl/id/lun/0 per disk; flags: 0x80 secondary controller, 0x60 write policy, 0x10 on-line
	// init, 2 the last drive is a local spare
	boolean createLd(byte[] c, byte[] r) {
		int raid = c[8], flag = get16(c, 10), n = c[16] & 0xFF, spares = c[17] & 0xFF;
		if ((flag & 2) != 0) {
			n--;
			spares++;
		}
		if (n <= 0 || dataDisks(raid, n) == 0 || 20 + 4 * (n + spares) > c.length)
			return false;
		int[] ids = new int[n + spares];
		long min = Long.MAX_VALUE;
		for (int i = 0; i < ids.length; i++) {
			Disk k = disk(c[21 + 4 * i], c[22 + 4 * i]);
			if (c[20 + 4 * i] != 0 || k == null || (k.status != 0 && k.status != 2))
				return false;
			ids[i] = k.id;
			min = Math.min(min, k.sectors);
		}
		long size = get32(c, 12) & 0xFFFFFFFFL;
		if (size > min)
			return false;
		int[] members = new int[n];
		System.arraycopy(ids, 0, members, 0, n);
		Container ld = newLd(raid, members);
		ld.stripe = raid == NRAID ? 0 : stripe(raid, c[9]);
		ld.mode = flag & 0xE0;
		resize(ld, size == 0 ? min : size);
		for (int i = n; i < ids.length; i++) {
			disks.get(ids[i]).status = 3;
			disks.get(ids[i]).ldId = ld.id;
		}
		put32(r, 8, ld.id);
		boolean online = (flag & 0x10) != 0;
		start(ld, TASK_INIT, online ? 0 : 2, online ? 2 : 0, online ? 3 : 2);   // Init. Commenced
		return true;
	}

	// set a logical drive parameter: index at 12 (4: mode, 5: status, 8: name), then the mask and
	// the value, or the name's length and the name
	boolean setLd(byte[] c, byte[] r) {
		Container ld = container(get32(c, 4));
		int index = get32(c, 12), mask = c[16] & 0xFF, value = c[20] & 0xFF;
		if (ld == null)
			return false;
		if (index == 8)
			ld.name = new String(c, 24, Math.min(get32(c, 20), 32), StandardCharsets.US_ASCII).trim();
		else if (index == 4)
			ld.mode = ld.mode & ~mask | value & mask & 0xE0;
		else if (index == 5 && (ld.status & mask) == (value & mask))
			put16(r, 4, 3);             // already so: an off-line request repeated
		else if (index == 5)
			ld.status = ld.status & ~mask | value & mask;
		return true;
	}

	// stripe sizes per RAID level (0 RAID 0 ... 4 RAID 5): 2^n sectors, from index 1 up
	static final byte[] STRIPES = {5, 6, 7, 8, 9, 10};

	static int defaultStripe(int raid) {
		return raid == RAID3 || raid == RAID5 ? 8 : 7;
	}

	// index 0: the level's default
	static int stripe(int raid, int index) {
		return index > 0 && index <= STRIPES.length ? STRIPES[index - 1] : defaultStripe(raid);
	}

	// valid stripe sizes: count at 12, base index 15, default index 16, default at 18, list from 19
	boolean stripeList(int i, byte[] r) {
		if (i < 0 || i > 4)
			return false;
		put16(r, 12, STRIPES.length);
		r[15] = 1;
		r[18] = (byte) defaultStripe(i + 2);
		r[16] = (byte) (r[18] - STRIPES[0]);
		System.arraycopy(STRIPES, 0, r, 19, STRIPES.length);
		return true;
	}

	boolean deleteLd(int id) {
		Container ld = container(id);
		if (ld == null || ld.volume || ld.lvId != 0)
			return false;
		lds.remove(ld);
		for (Disk k : disks)
			if (k.ldId == id) {
				k.status = k.status == 3 ? 0 : k.status == 255 ? 255 : 2;    // a failed drive stays failed
				k.ldId = 0;
			}
		for (Iterator<int[]> i = maps.values().iterator(); i.hasNext(); )
			if (i.next()[0] == id)
				i.remove();
		add(ldEvent(id, 2, 0, 0));     // the code the library takes for a logical drive that is gone
		return true;
	}

	// assign the disk as local spare of the logical drive, global spare (0), or release it (-1)
	boolean spare(byte[] c) {
		Disk k = disk(c[5], c[6]);
		int ld = get32(c, 8);
		if (c[4] != 0 || k == null)
			return false;
		if (ld == -1) {
			if (k.status != 3 && k.status != 9)
				return false;
			k.status = 0;
			k.ldId = 0;
		} else if (k.status != 0 && k.status != 2 || ld != 0 && container(ld) == null) {
			return false;
		} else {
			k.status = ld == 0 ? 9 : 3;
			k.ldId = ld;
		}
		add(textEvent(0x11, 0, k.id, 0, "CHL:" + DRIVE_PHYSICAL + " ID:" + k.id
				+ (ld == -1 ? " Spare Drive Removed" : ld == 0 ? " Global Spare Drive Added" : " Local Spare Drive Added")));
		return true;
	}

	// the commands that change the controller, for the statistics
	static final String WRITES = new String(new char[] {0x02, 0x06, 0x08, 0x12, 0x23, 0x24, 0x33, 0x34, 0x35, 0x37, 0x42, 0x52, 0x53, 0x63, 0x64, 0x8A});
	static final int RESERVED_MB = 256;            // the one reserved-space size the controller offers
	static final long TASK_MS = 8000;              // a clone or copy takes this long

	// a drive task: clone (0), clone and replace (1), copy and replace (3) into target
	static class Task {
		int op;
		Disk source, target;
		long start = System.currentTimeMillis(), done;
	}

	// set channel (0x12): physical channel at 4, then blocks of index, mask, value from 8
	boolean setChannel(byte[] c) {
		int chl = c[4];
		if (chl < 0 || chl >= chlMode.length)
			return false;
		for (int o = 8; o + 12 <= c.length && o < 8 + get16(c, 6); o += 12) {
			int index = get32(c, o), mask = get32(c, o + 4), value = get32(c, o + 8);
			if (index == 1)
				chlMode[chl] = chlMode[chl] & ~mask | value & mask;
			else if (index == 4)
				chlIds[chl] = value;
			else if (index == 0x0F)
				chlClock[chl] = value;
			else if (index == 0x11)
				chlWide[chl] = value;
		}
		add(textEvent(0x01, 0, 0, 0, "CHL:" + chl + " Channel Settings Changed"));
		return true;
	}

	// set disk (0x23): without data it asks for the reserved-space sizes (MB); data 0x12, 0, n
	// sets the reserved space to size n of that list, n 255 removes it
	boolean setDisk(byte[] c, byte[] r) {
		if (get16(c, 8) == 0) {
			r[8] = 1;
			put16(r, 12, 2);           // two sizes of two bytes, base index 0, default 1
			r[14] = 2;
			r[16] = 1;
			put16(r, 24, RESERVED_MB);
			return true;
		}
		Disk k = disk(c[5], c[6]);
		int n = get32(c, 20);
		if (c[4] != 0 || k == null || get32(c, 12) != 0x12 || n != 255 && n != 1 || n == 255 && (k.resv == 0 || k.status == 1))
			return false;
		k.resv = n == 255 ? 0 : RESERVED_MB * 16 - 1;
		add(textEvent(0x11, 0, k.id, 0, "CHL:" + DRIVE_PHYSICAL + " ID:" + k.id + (n == 255 ? " Reserved Space Removed" : " Reserved Space Created")));
		return true;
	}

	// scan (0x24): a drive waiting in the slot of that ID joins the controller's drives
	boolean scan(int chl, int id, int lun) {
		if (chl != 0 || lun != 0)
			return false;
		if (disk(id, lun) != null)
			return true;
		for (Disk k : inserted)
			if (k.id == id) {
				inserted.remove(k);
				int i = 0;
				while (i < disks.size() && disks.get(i).id < id)
					i++;
				disks.add(i, k);
				add(textEvent(0x11, 0, id, 0, "CHL:" + DRIVE_PHYSICAL + " ID:" + id + " New Drive Scanned"));
				return true;
			}
		return false;
	}

	// drive task (0x37 with logical drive 0) but the media check: operation at 8, source port at 12, target port at 16
	boolean diskTask(byte[] c) {
		int op = c[8] & 0xFF;
		Disk source = disk(c[13], c[14]), target = c.length > 18 ? disk(c[17], c[18]) : null;
		Task t = new Task();
		t.op = op;
		t.source = source;
		t.target = target;
		String what;
		if (op == 0x81) {
			if (target == null || target.cloneOf < 0)
				return false;
			tasks.remove(task(target));
			target.status = target.spareStatus;
			target.cloneOf = -1;
			what = "Clone Aborted";
		} else if (op == 0x80) {
			if (target == null || target.status != 18)
				return false;
			replace(disk(target.cloneOf, 0), target);
			what = "Replaced by the Clone";
		} else if (op == 0 || op == 1 || op == 3) {
			boolean copy = op == 3;
			if (source == null || target == null || source.status != 1 || source.ldId == 0
					|| (copy ? target.status != 0 && target.status != 2 : target.status != 3 && target.status != 9))
				return false;
			target.spareStatus = target.status;
			target.status = copy ? 0x13 : 0x11;
			target.cloneOf = source.id;
			what = copy ? "Copy and Replace Started" : "Clone Started";
		} else {
			return false;
		}
		if (op != 0x81 && op != 0x80)
			tasks.add(t);
		Event e = textEvent(0x11, 0, target.id, 0, "CHL:" + DRIVE_PHYSICAL + " ID:" + target.id + " " + what);
		e.severity = op == 0x81 ? 2 : 1;
		add(e);
		return true;
	}

	Task task(Disk k) {
		for (Task t : tasks)
			if (t.target == k)
				return t;
		return null;
	}

	// the target takes the source's place in its logical drive
	void replace(Disk source, Disk target) {
		target.status = 1;
		target.ldId = source.ldId;
		target.cloneOf = -1;
		source.status = 2;
		source.ldId = 0;
	}

	// the tasks move on with the time; a finished one changes the drives and logs its event
	void advance() {
		long now = System.currentTimeMillis();
		for (Task t : new ArrayList<Task>(tasks)) {
			Disk k = t.target;
			long done = Math.min(k.sectors, (now - t.start) * k.sectors / TASK_MS);
			statistics.moved(t.source.id, done - t.done, 0);
			statistics.moved(k.id, 0, done - t.done);
			t.done = done;
			if (done < k.sectors)
				continue;
			String what;
			tasks.remove(t);
			if (t.op == 0) {
				k.status = 18;
				what = "Clone Completed";
			} else {
				replace(t.source, k);
				what = t.op == 3 ? "Copy and Replace Completed" : "Clone and Replace Completed";
			}
			add(textEvent(0x11, 0, k.id, 0, "CHL:" + DRIVE_PHYSICAL + " ID:" + k.id + " " + what));
		}
	}

	// fault bus (page 5/1): blocks of index, mask, value; 4 the devices enabled, 5 their active signals
	boolean setFaultBus(byte[] c) {
		for (int o = 12; o + 12 <= c.length && o < 12 + get16(c, 8); o += 12) {
			int index = get32(c, o), mask = get32(c, o + 4), value = get32(c, o + 8);
			if (index == 4)
				faultBusStatus = faultBusStatus & ~mask | value & mask;
			else if (index == 5)
				faultBusPolarity = faultBusPolarity & ~mask | value & mask;
		}
		add(textEvent(0x01, 0, 0, 0, "Fault Bus Settings Changed"));
		return true;
	}

	// long tasks on a logical drive: each poll of the drive's progress (0x39) moves its task a step
	static final int STEPS = 4, MAX_PARTS = 32;
	static final int TASK_INIT = 1, TASK_REBUILD = 2, TASK_PARITY = 3, TASK_EXPAND = 4, TASK_ADD = 5;
	static final int[] TASK_EVENT = {0, 129, 131, 133, 135, 137};   // "Commenced"; "Stopped" is one more

	void start(Container ld, int task, int status, int state, int ext) {
		ld.task = task;
		ld.step = 0;
		ld.status = status;
		ld.state = state;
		add(ldEvent(ld.id, TASK_EVENT[task], ext, 1));
	}

	// sub-command at 8: rebuild 0, check/regenerate parity 1, expand 0x10 (on-line flag at 10, sectors
	// per drive at 12), add drives 0x11 (count at 10, chl/id/lun/0 from 12), abort 0x80 (rebuild or
	// parity) or 0x90 (initialisation, expansion, adding drives)
	boolean ldTask(byte[] c) {
		Container ld = container(get32(c, 4));
		int sub = c[8] & 0xFF;
		if (ld == null || ld.volume)
			return false;
		if (sub == 0x80 || sub == 0x90) {
			if (ld.task == 0 || (sub == 0x90) == (ld.task == TASK_REBUILD || ld.task == TASK_PARITY))
				return false;
			finish(ld, false);
			return true;
		}
		if (ld.task != 0)
			return false;
		if (sub == 0)
			return rebuild(ld);
		if (ld.status != 0)
			return false;
		if (sub == 1 && ld.raid != NRAID && ld.raid != RAID0) {
			start(ld, TASK_PARITY, 0, 1, 0);
			return true;
		}
		if (sub == 0x10)
			return expand(ld, get32(c, 12) & 0xFFFFFFFFL, c[10] != 0);
		return sub == 0x11 && addDrives(ld, c);
	}

	// the failed drive leaves; the drive's local spare, else a global spare, is rebuilt in its place
	boolean rebuild(Container ld) {
		Disk spare = null;
		for (Disk k : disks)
			if (k.sectors >= ld.per && (k.status == 3 && k.ldId == ld.id || k.status == 9 && spare == null))
				spare = k;
		if (ld.status != 3 && ld.status != 7 || spare == null)
			return false;
		for (Disk k : disks)
			if (k.ldId == ld.id && k.status == 255)
				k.ldId = 0;
		spare.ldId = ld.id;
		spare.status = 5;
		start(ld, TASK_REBUILD, 1, 1, 0);
		return true;
	}

	// per: the sectors added on each member drive; on-line the drive has its new size at once
	boolean expand(Container ld, long per, boolean online) {
		List<Disk> m = members(ld);
		for (Disk k : m)
			if (ld.per + per > k.sectors)
				return false;
		if (per <= 0)
			return false;
		ld.after = (ld.per + per) * dataDisks(ld.raid, m.size());
		if (online)
			ld.sectors = ld.after;
		start(ld, TASK_EXPAND, ld.status, 2, online ? 1 : 2);
		return true;
	}

	boolean addDrives(Container ld, byte[] c) {
		int n = get16(c, 10);
		List<Disk> add = new ArrayList<Disk>();
		for (int i = 0; i < n && 15 + 4 * i < c.length; i++) {
			Disk k = disk(c[13 + 4 * i], c[14 + 4 * i]);
			if (c[12 + 4 * i] != 0 || k == null || k.status != 0 && k.status != 2 || k.sectors < ld.per || add.contains(k))
				return false;
			add.add(k);
		}
		int total = members(ld).size() + add.size();
		if (add.isEmpty() || dataDisks(ld.raid, total) == 0)
			return false;
		for (Disk k : add) {
			k.ldId = ld.id;
			k.status = 6;
		}
		ld.after = ld.per * dataDisks(ld.raid, total);
		start(ld, TASK_ADD, ld.status, 4, 0);
		return true;
	}

	// the task ends, done (ok) or aborted, with its "Stopped" event
	void finish(Container ld, boolean ok) {
		int t = ld.task;
		ld.task = 0;
		ld.state = 0;
		add(ldEvent(ld.id, TASK_EVENT[t] + 1, 0, ok ? 1 : 3));
		if (t == TASK_INIT && !ok && ld.status == 2) {
			deleteLd(ld.id);                // an aborted off-line initialisation leaves no drive
			return;
		}
		if (t == TASK_INIT)
			ld.status = 0;
		if (t == TASK_REBUILD)
			ld.status = ok ? 0 : 3;
		for (Disk k : disks)
			if (k.ldId == ld.id && (k.status == 5 || k.status == 6))
				k.status = ok ? 1 : k.status == 5 ? 3 : 0;
		for (Disk k : disks)
			if (k.ldId == ld.id && k.status == 0)
				k.ldId = 0;
		long end = ld.parts.get(ld.parts.size() - 1)[0] + ld.parts.get(ld.parts.size() - 1)[1];
		if ((t == TASK_EXPAND || t == TASK_ADD) && ok) {
			ld.per = ld.after / dataDisks(ld.raid, members(ld).size());
			grow(ld, ld.after);
		} else if (t == TASK_EXPAND || t == TASK_ADD) {
			ld.sectors = ld.after = end;
		}
	}

	// the space added to a drive or volume becomes a new partition, or joins the last one when the table is full
	static void grow(Container c, long sectors) {
		long[] last = c.parts.get(c.parts.size() - 1);
		if (c.parts.size() < MAX_PARTS)
			c.parts.add(new long[] {last[0] + last[1], sectors - last[0] - last[1]});
		else
			last[1] = sectors - last[0];
		c.sectors = c.after = sectors;
	}

	// status at 6, task state at 7 (1 rebuild or parity, 2 expansion or on-line init, 4 adding drives),
	// then the task's total and completed counts
	boolean ldProgress(int id, byte[] r) {
		Container ld = container(id);
		if (ld == null || ld.volume)
			return false;
		if (ld.task != 0 && ld.step == STEPS)
			finish(ld, true);             // the poll after the one that showed it complete
		else if (ld.task != 0)
			ld.step++;
		r[6] = (byte) ld.status;
		r[7] = (byte) ld.state;
		if (ld.task != 0) {
			put32(r, 8, STEPS * 1024);
			put32(r, 12, ld.step * 1024);
		}
		return true;
	}

	// drive media check (0x37 with no logical drive): 0x11 continuous, 0x12 one pass, 0x91 abort;
	// the drive's chl/id/lun at 12
	boolean mediaCheck(byte[] c) {
		int op = c[8] & 0xFF;
		Disk k = disk(c[13], c[14]);
		if (c[12] != 0 || k == null || (op == 0x91) != (k.state != 0))
			return false;
		if (op == 0x91) {
			endCheck(k, false);
			return true;
		}
		if (op != 0x11 && op != 0x12 || k.status != 1 && k.status != 3 && k.status != 9)
			return false;
		k.state = 1;
		k.check = 0;
		k.again = op == 0x11;
		add(ldEvent(k.ldId, 139, 0, 1));         // Media Scan Commenced
		return true;
	}

	void endCheck(Disk k, boolean ok) {
		k.state = 0;
		add(ldEvent(k.ldId, 140, 0, ok ? 1 : 3));
	}

	// progress of the drive at 8 (chl/id/lun): a clone or copy into it (its single status at 6), else
	// its media check: state at 7; then total, completed and the pass
	boolean diskProgress(byte[] c, byte[] r) {
		Disk k = disk(c[9], c[10]);
		if (c[8] != 0 || k == null)
			return false;
		Task t = task(k);
		if (t != null) {
			r[6] = (byte) (t.op == 3 ? 0x13 : 0x11);
			put32(r, 8, (int) (k.sectors >> 8));
			put32(r, 12, (int) (t.done >> 8));
			put32(r, 16, 1);
			return true;
		}
		if (k.state != 0 && k.check == STEPS && !k.again)
			endCheck(k, true);
		else if (k.state != 0)
			k.check++;
		r[7] = (byte) k.state;
		if (k.state != 0) {
			put32(r, 8, STEPS * 1024);
			put32(r, 12, ((k.check - 1) % STEPS + 1) * 1024);
			put32(r, 16, (k.check - 1) / STEPS + 1);
		}
		return true;
	}

	// a host LUN maps the partition (-1: any partition) of the drive or volume
	boolean mapped(Container ct, int part) {
		for (int[] m : maps.values())
			if (m[0] == ct.id && (part < 0 || m[1] == part))
				return true;
		return false;
	}

	// logical volumes (0x63): create (id 0; count at 8, flags at 10, drive ids from 12), expand (count
	// 0; sectors per member at 12) or set (count 0xFF; type at 16: 0x60 write policy, 0x80 assignment)
	boolean createLv(byte[] c, byte[] r) {
		int n = c[8] & 0xFF;
		Container v = new Container();
		long min = Long.MAX_VALUE;
		for (int i = 0; i < n; i++) {
			Container ld = container(get32(c, 12 + 4 * i));
			if (ld == null || ld.volume || ld.lvId != 0 || ld.parts.size() != 1 || mapped(ld, -1) || v.members.contains(ld))
				return false;
			v.members.add(ld);
			min = Math.min(min, ld.sectors);
		}
		if (n == 0)
			return false;
		v.id = nextId++;
		v.volume = true;
		v.mode = c[10] & 0xE0;
		v.sectors = v.after = min * n;
		v.parts.add(new long[] {0, v.sectors});
		for (Container ld : v.members)
			ld.lvId = v.id;
		lvs.add(v);
		put32(r, 8, v.id);
		return true;
	}

	boolean expandLv(byte[] c) {
		Container v = container(get32(c, 4));
		long per = get32(c, 12) & 0xFFFFFFFFL;
		if (v == null || !v.volume || per <= 0)
			return false;
		for (Container ld : v.members)
			if (v.sectors / v.members.size() + per > ld.sectors)
				return false;
		grow(v, v.sectors + per * v.members.size());
		return true;
	}

	boolean setLv(byte[] c) {
		Container v = container(get32(c, 4));
		int mask = c[16] & 0xFF, value = c[20] & 0xFF;
		if (v == null || !v.volume)
			return false;
		v.mode = v.mode & ~mask | value & mask & 0xE0;
		for (Container ld : v.members)
			if (mask == 0x80)
				ld.mode = ld.mode & ~mask | value & mask;
		return true;
	}

	boolean deleteLv(int id) {
		Container v = container(id);
		if (v == null || !v.volume)
			return false;
		lvs.remove(v);
		for (Container ld : v.members)
			ld.lvId = 0;
		for (Iterator<int[]> i = maps.values().iterator(); i.hasNext(); )
			if (i.next()[0] == id)
				i.remove();
		return true;
	}

	// new form: count at 8, then offset and size (u64 sectors) from 16; asked for one partition
	// (identifier n from 1), its flags at 12: 0x10 a host LUN maps it
	boolean partitions(int id, int n, byte[] r) {
		Container c = container(id);
		if (c == null)
			return false;
		r[8] = (byte) c.parts.size();
		r[12] = (byte) (n > 0 && mapped(c, n - 1) ? 0x10 : 0);
		for (int i = 0; i < c.parts.size(); i++) {
			put64(r, 16 + 16 * i, c.parts.get(i)[0]);
			put64(r, 24 + 16 * i, c.parts.get(i)[1]);
		}
		return true;
	}

	boolean setPartitions(byte[] c) {
		Container ct = container(get32(c, 4));
		int n = c[8] & 0xFF;
		if (ct == null || n == 0 || 12 + 16 * n > c.length)
			return false;
		List<long[]> parts = new ArrayList<long[]>();
		long end = 0;
		for (int i = 0; i < n; i++) {
			long off = get64(c, 12 + 16 * i), size = get64(c, 20 + 16 * i);
			if (off < end || size <= 0 || off + size > ct.sectors)
				return false;
			parts.add(new long[] {off, size});
			end = off + size;
		}
		if (end < ct.sectors && n < MAX_PARTS)
			parts.add(new long[] {end, ct.sectors - end});     // the space left is a partition of its own
		ct.parts = parts;
		for (Iterator<int[]> i = maps.values().iterator(); i.hasNext(); ) {
			int[] m = i.next();
			if (m[0] == ct.id && m[1] >= n)
				i.remove();
		}
		Event e = ldEvent(ct.id, 65, 0, 0);     // Table Event
		e.ctype = ct.volume ? 0x80 : 0;
		add(e);
		return true;
	}

	static int mapKey(byte[] c) {
		return c[4] << 16 | (c[5] & 0x7F) << 8 | c[6];
	}

	boolean map(byte[] c, byte[] r) {
		int[] m = maps.get(mapKey(c));
		if (m != null) {
			put32(r, 8, m[0]);
			r[12] = (byte) m[1];
		}
		return true;
	}

	boolean setMap(byte[] c) {
		Container ct = container(get32(c, 8));
		if (c[4] != 0 || ct == null || c[12] >= ct.parts.size() || maps.containsKey(mapKey(c)))
			return false;
		maps.put(mapKey(c), new int[] {ct.id, c[12]});
		return add("Host LUN Mapped", c);
	}

	boolean add(String what, byte[] c) {
		add(textEvent(0x12, c[4], c[5] & 0x7F, c[6], what + ": CHL:" + c[4] + " ID:" + (c[5] & 0x7F) + " LUN:" + c[6]));
		return true;
	}

	synchronized byte[] readFile(String fileName, int offset, int len) {
		byte[] f = files.get(fileName);
		if (f == null)
			return null;
		int n = Math.max(0, Math.min(len, f.length - offset));
		byte[] r = new byte[12 + n];
		put32(r, 0, f.length);
		put32(r, 4, n);
		put32(r, 8, 12);
		if (n > 0)
			System.arraycopy(f, offset, r, 12, n);
		return r;
	}

	synchronized void writeFile(String fileName, int offset, byte[] data, int from, int len) {
		byte[] f = files.get(fileName);
		byte[] g = new byte[Math.max(f == null ? 0 : f.length, offset + len)];
		if (f != null)
			System.arraycopy(f, 0, g, 0, f.length);
		System.arraycopy(data, from, g, offset, len);
		files.put(fileName, g);
	}

	static void putStr(byte[] b, int o, String s, int max) {
		byte[] a = s.getBytes(StandardCharsets.US_ASCII);
		System.arraycopy(a, 0, b, o, Math.min(a.length, max));
	}

	static void put16(byte[] b, int o, int v) {
		b[o] = (byte) v;
		b[o + 1] = (byte) (v >> 8);
	}

	static void put32(byte[] b, int o, int v) {
		put16(b, o, v);
		put16(b, o + 2, v >> 16);
	}

	static void put64(byte[] b, int o, long v) {
		put32(b, o, (int) v);
		put32(b, o + 4, (int) (v >> 32));
	}

	static int get16(byte[] b, int o) {
		return o + 1 < b.length ? (b[o] & 0xFF) | (b[o + 1] & 0xFF) << 8 : 0;
	}

	static int get32(byte[] b, int o) {
		return get16(b, o) | get16(b, o + 2) << 16;
	}

	static long get64(byte[] b, int o) {
		return (get32(b, o) & 0xFFFFFFFFL) | (long) get32(b, o + 4) << 32;
	}
}
