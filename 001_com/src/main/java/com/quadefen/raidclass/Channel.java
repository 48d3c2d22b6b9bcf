/*
 * Wraps one channel entry of the device configuration, chosen by cfgIndex, and reads every
 * property fresh through getCfgChannel on each call, so nothing is cached. It converts between
 * display strings such as "ID 5", "AUTO", "N/A" or "40 MHZ" and the integer codes the
 * configuration holds. A change flows from the String updateChannel overload, which parses ids and
 * period, to the int overload, which validates through checkParameter, packs ids into maps and
 * hands them to Device.updateChannel or updateChannelOnIDE. Static channel counts are shared by
 * all instances, set through setCount and consulted by convertLogical2PhysicalChannelId.
 */
package com.quadefen.raidclass;

import com.quadefen.raidclass.extSpec.cfgChannel;

import java.util.Vector;

public class Channel {

    /**
     * Communication variants are encoded as the base type plus TYPE_COMMUNICATION, so fiber is
     * detected throughout as either 2 or 66 (2 + 64).
     */
    public static final int TYPE_SCSI = 0x00;
    public static final int TYPE_PCI = 0x01;
    public static final int TYPE_FIBER = 0x02;
    public static final int TYPE_IDE =	0x03;
    public static final int TYPE_SATA = 0x04;
    public static final int TYPE_COMMUNICATION = 64;

    // Channel Mode
    public static final int MODE_DEFAULT = 0x00;
    /**
     * These act as bits of the configured mode byte: getMode tests 0x01, getTerminator 0x02 and
     * getParity 0x04; MODE_DEFAULT (bit 0 clear) is the drive-channel mode that disk listing and
     * scanning require.
     */
    public static final int MODE_HOST = 0x01;
    public static final int MODE_TERMINATED = 0x02;
    public static final int MODE_PARITIED = 0x04;
    /**
     * Used both as indexes into the two-slot ids arrays (ids[CHL_DRIVE]) and, in getAllId, as the
     * host bit of the mode byte.
     */
    public static final int CHL_DRIVE = 0x00;
    public static final int CHL_HOST = 0x01;

    // Transfer data kind
    public static final int MIN = 1;
    public static final int DEFAULT = 2;
    public static final int MAX = 0;
    public static final int CURRENT = 3;

    // Channel Bus Width
    public static final int WIDTH_NARROW = 0;
    public static final int WIDTH_WIDE = 1;

    /**
     * Index passed to device.getCfgChannel(2, cfgIndex); it is also the sole identity used by
     * equals and hashCode.
     */
    int cfgIndex;
    Device device;

    // static variable
    static int totalChannelCount;
    /**
     * Static, so every Channel instance sees the same counts; they stay 0 until setCount is
     * called.
     */
    static int hostChannelCount;
    static int driveChannelCount;

    static {
        totalChannelCount = hostChannelCount = driveChannelCount = 0;
    }

    public static final int CTR_PRIMARY = 0;
    public static final int CTR_SECONDARY = 1;

    public Channel (int cfgIndex, Device device) {
        this.cfgIndex = cfgIndex;
        this.device = device;
    }

    /**
     * Returns 0 when acceptable, the nonzero code from mode.checkData as is, or 5 otherwise: width
     * must be narrow, wide or -1 (unchanged), and period must be at least -2. On fiber channels
     * parity, termination and width must all be -1, and a fiber channel in drive mode also fails
     * with 5 when no drive-slot ids are given.
     */
    private int checkParameter (ChannelMode mode, int[][] ids, int period, int width) {
        int rc = 0;

        if ((width == WIDTH_NARROW) || (width == WIDTH_WIDE) || (width == -1)) {
            if (period >= -2) {
                if ((rc = mode.checkData()) == 0) {
                    if ((getChannelType() == Channel.TYPE_FIBER) || (getChannelType()-Channel.TYPE_COMMUNICATION==Channel.TYPE_FIBER)) {
                        if ((mode.getParity() == -1) && (mode.getTerminated() == -1) && (width == -1)) {
                            if ((getMode() == Channel.MODE_DEFAULT) && ((ids == null) || (ids[CHL_DRIVE] == null))) {
                                rc = 5;
                            }
                            else {
                                for (int i = 0; (i < 2) && (ids != null) && ((ids[i] == null) || (ids[i].length <= 1)); i++) {
                                    // no per-id check is performed
                                }
                            }
                        }
                        else rc = 5;
                    }
                }

            } else rc = 5;

        } else rc = 5;
        return rc;
    }

    /**
     * Finds "ID" anywhere in the upper-cased string and parses the trimmed remainder, so "id 12"
     * gives 12 while "AUTO" or "ID x" give -1; callers treat -1 as "not a numeric id".
     */
    static int convertId2Value (String id) {
        int rc = -1;

        id = id.toUpperCase();
        String target = new String("ID");
        int index = id.indexOf(target);
        if (index != -1) {
            String valueString = id.substring(index+target.length(), id.length()).trim();
            try {
                rc = Integer.parseInt (valueString);
            } catch (NumberFormatException e) {
            }
        }

        return rc;
    }

    /**
     * Returns -1 for lid -1 or any lid at or above the drive channel count, so before setCount
     * runs (count 0) every lid is rejected.
     */
    public static int convertLogical2PhysicalChannelId(Device device, int lid) {
        int rc = -1;

        if ((lid != -1) && (lid < getDriveChannelCount())) {
            rc = device.convertLogical2PhysicalChannelId(lid);
        }

        return rc;
    }

    /**
     * Maps a speed string to the configuration's period code, or -1 if unrecognised. Fiber: "1
     * GHZ"→32, "2 GHZ"→16, "AUTO"→0, any other "...MHZ" → 32000/n, e.g. "500 MHZ"→64. IDE/SATA use
     * a fixed table only. Other types use a table, else 250/n, e.g. "50 MHZ"→5.
     */
    public static int convertPeriod2Value (int type, String periodString) {
        int rc = -1;
        int dividend=0;
        // The input is upper-cased once here, so all later comparisons, including the "MHZ" search
        // below, are case-insensitive.
        periodString = periodString.toUpperCase();

        if ((type == TYPE_FIBER) || (type-Channel.TYPE_COMMUNICATION==Channel.TYPE_FIBER)) {
            if (periodString.toUpperCase().equals("1 GHZ")) rc = 32;
            else if (periodString.toUpperCase().equals("2 GHZ")) rc = 16;
            else if (periodString.toUpperCase().equals("AUTO")) rc = 0;
            else if (periodString.toUpperCase().endsWith("MHZ")) dividend = 32000;
        }
        else if ((type == TYPE_IDE) || (type == TYPE_SATA)) {
            // Rows from 66 upward use endsWith, so any text before the number is ignored; there is
            // no computed fallback, so unlisted speeds return -1.
            if (periodString.toUpperCase().equals("AUTO")) rc = 0;
            else if (periodString.toUpperCase().equals("33 MHZ") ||
                     periodString.toUpperCase().equals("33 MB")) rc = 96;
            else if (periodString.toUpperCase().equals("44 MHZ") ||
                     periodString.toUpperCase().equals("44 MB")) rc = 72;
            else if (periodString.toUpperCase().endsWith("66 MHZ") ||
                     periodString.toUpperCase().endsWith("66 MB")) rc = 48;
            else if (periodString.toUpperCase().endsWith("100 MHZ") ||
                     periodString.toUpperCase().endsWith("100 MB")) rc = 32;
            else if (periodString.toUpperCase().endsWith("133 MHZ") ||
                     periodString.toUpperCase().endsWith("133 MB")) rc = 24;
            else if (periodString.toUpperCase().endsWith("150 MHZ") ||
                     periodString.toUpperCase().endsWith("150 MB")) rc = 21;

        } else {
            if (periodString.toUpperCase().equals("ASYNC")) rc = 0;
            else if (periodString.toUpperCase().equals("1 MHZ")) rc = 250;
            else if (periodString.toUpperCase().equals("320 MHZ")) rc = 7;
            else if (periodString.toUpperCase().equals("160 MHZ")) rc = 8;
            else if (periodString.toUpperCase().equals("80 MHZ")) rc = 9;
            else if (periodString.toUpperCase().equals("40 MHZ")) rc = 10;
            else if (periodString.toUpperCase().equals("33 MHZ")) rc = 11;
            else if (periodString.toUpperCase().equals("20 MHZ")) rc = 12;
            else if (periodString.endsWith("MHZ")) dividend = 250;
        }

        try {
            if (dividend != 0) {
                // The text before "MHZ" is parsed as a float and the quotient truncated toward
                // zero: for a non-fiber, non-IDE type, "3 MHZ" gives 250/3 = 83.3 → 83; a
                // non-numeric prefix lands in the catch and yields -1.
                String value = periodString.substring(0, periodString.indexOf("MHZ")).trim();
                rc = (int)(dividend / Float.valueOf(value).floatValue());
            }

        } catch (NumberFormatException e) {
            rc = -1;
        }

        return rc;
    }

    /**
     * Inverse of convertPeriod2Value for display: table hits return fixed text, otherwise the
     * dividend (32000 for fiber, 3200 for IDE/SATA, 250 otherwise) is divided by the value and
     * formatted below.
     */
    public static String convertValue2Period (int type, int value) {
        String rc = null;
        float v = value;

        if ((type == TYPE_FIBER) || (type-Channel.TYPE_COMMUNICATION==Channel.TYPE_FIBER)) {
            if (value == 32) rc = new String ("1 Ghz");
            else if (value == 16) rc = new String ("2 Ghz");
            else if (value == 0) rc = new String ("Auto");
            else v = (float)32000 / v;
        }
        else if ((type == TYPE_IDE) || (type == TYPE_SATA)) {
            if (value == 96) rc = new String ("33 Mhz");
            else if (value == 72) rc = new String ("44 Mhz");
            else if (value == 48) rc = new String ("66 Mhz");
            else if (value == 32) rc = new String ("100 Mhz");
            else if (value == 24) rc = new String ("133 Mhz");
            else if (value == 21) rc = new String ("150 Mhz");
            else if (value == 0) rc = new String ("Auto");
            else v = (float)3200 / v;

        } else {
            if (value == 0) rc = new String ("Async");
            else if (value == 250) rc = new String ("1 Mhz");
            else if (value == 7) rc = new String ("320 Mhz");
            else if (value == 8) rc = new String ("160 Mhz");
            else if (value == 9) rc = new String ("80 Mhz");
            else if (value == 10) rc = new String ("40 Mhz");
            else if (value == 11) rc = new String ("33 Mhz");
            else if (value == 12) rc = new String ("20 Mhz");
            else v = (float)250 / v;
        }

        // Truncates to one decimal by scaling by 10 and casting: value 3 on a non-fiber, non-IDE
        // type gives 83.333 → 833 → 83.3, shown as "83.3 Mhz"; fiber value 64 gives "500.0 Mhz".
        if (rc == null) {
            v *= 10;
            v = (int)v / 10.0F;
            rc = new StringBuffer().append(new Float(v).toString()).append(" Mhz").toString();
        }

        return rc;
    }



    /**
     * Compares only cfgIndex, matching hashCode, which is derived from cfgIndex alone; the
     * argument is cast to Channel without a type check.
     */
    public boolean equals(Object o) {
        return ((Channel) o).cfgIndex == cfgIndex;
    }


    // Return all id assigned to this channel
    // If primary == true, host ids or fiber id on primary controller is returned.
    // Otherwise, host ids or fiber id on secondary controller is returned.
    public int[] getAllId(boolean primary)
    {
        // For non-fiber channels or host-mode channels, the id map is a bitmask: each set bit i
        // yields id i + base*16, so map 0x21 with base 1 gives {16, 21}, and an empty map returns
        // null. A fiber channel in drive mode instead returns its low byte as one id, which may be
        // 127 or 255.
        int[] rc = null;
        int map;
        int count;
        int ids = (map = getCfgChannel().getIdMap(primary));

        if ( ((getCfgChannel().getChannelType() != Channel.TYPE_FIBER) &&
              ((getCfgChannel().getChannelType() - Channel.TYPE_COMMUNICATION) != Channel.TYPE_FIBER)) ||
             ((getCfgChannel().getMode() & Channel.CHL_HOST ) != 0) ) {
            // A first pass counts set bits so the result array can be sized exactly before the
            // second pass fills it.
            for (count = 0; ids != 0; ids >>= 1) {
                if ((ids & 0x01) != 0) count++;
            }

            if (count > 0) {
                int id = 0;
                int base = getCfgChannel().getFiberHostIdBase();
                rc = new int[count];
                count = 0;
                while (map != 0) {
                    if ((map & 0x01) != 0) {
                        rc[count++] = id + (base * 16);
                    }
                    map >>= 1;
                    id++;
                }
            }
        }
        else {
            rc = new int[1];
            rc[0] = map & 0x0FF;
        }

        return rc;
    }

    // Return all id assigned to this channel in a string vector.
    public Vector getAllIdString(boolean primary)
    {
        // Turns ids into display strings: 127 becomes "AUTO", 255 is omitted, others become "ID
        // n", forms the String updateChannel accepts back. A null id array yields an empty vector,
        // never null.
        Vector v = null;
        int[] ids = getAllId(primary);

        v = new Vector();
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] == 127) {
                    v.addElement("AUTO");
                } else if (ids[i] == 255) {
                    // Do nothing for N/A value
                } else {
                    v.addElement (new StringBuffer().append(new String("ID ")).append(Integer.toString(ids[i], 10)).toString());
                }
            }
        }

        return v;
    }


    public cfgChannel getCfgChannel() {
        return device.getCfgChannel (2, cfgIndex);
    }

    public int getCfgIndex() {
        return cfgIndex;
    }

    public ChannelSetting getChannelSettings()
    {
        // Searches configuration entries of selector 7 from index mypid down to 0 for one with the
        // same physical channel number and builds the ChannelSetting from that index; only indexes
        // 0..mypid are examined, and null is returned when none match.
        int mypid = getPhysicalChannelId();
        cfgChannel channel = null;
        int pid = -1;
        ChannelSetting c=null;

        for (int i = mypid; i >= 0; i--) {
            channel = device.getCfgChannel(7, i);
            pid = channel.getPhysicalChannelNo();
            if (pid == mypid) {
                c = new ChannelSetting(i, device);
                break;
            }
        }

        return c;
    }

    public byte getChannelType()
    {
        return getCfgChannel().getChannelType();
    }

    /**
     * The clock is transfer-data field 0 masked to its low byte, so the result is always 0..255.
     */
    public int getClock (int kind) {
        int rc = getCfgChannel().getTransferData (0, kind);
        return rc & 0x0FF;
    }

    public String getClockString (int kind) {
        String rc;
        int clk = getClock(kind);

        // A zero current clock shows "Async" only on SCSI and an empty string elsewhere; other
        // kinds with zero go through convertValue2Period, which shows "Async" or "Auto".
        if ((clk == 0) && (kind == CURRENT)) {
            if (getChannelType() == Channel.TYPE_SCSI) rc = "Async";
            else rc = "";
        } else rc = convertValue2Period(getChannelType(), clk);

        return rc;
    }

    public Device getDevice() {
        return device;
    }

    public static int getDriveChannelCount () {
        return driveChannelCount;
    }

    public static int getHostChannelCount () {
        return hostChannelCount;
    }

    public int getLogicalChannelId() {
        return getCfgChannel().getLogicalChannelNo();
    }

    public int getMaxId ()
    {
        return getCfgChannel().getMaxId();
    }

    public int getMaxLun() {
        return getCfgChannel().getMaxLun();
    }

    /**
     * Returns null in host mode. In drive mode it filters the full disk list in place, advancing i
     * only when a disk is kept, because removal shifts later elements down into position i.
     */
    public Vector getMemberDisksOf (LogicalDrive ld) {
        Vector v = null;

        if (getMode() == Channel.MODE_DEFAULT) {
            v = getScsiDiskList();
            if (v != null) {
                int i = 0;
                while (i < v.size()) {
                    Disk disk = (Disk) v.elementAt(i);
                    if (disk.getLogicalDriveId() != ld.getLogicalId())
                        v.removeElement (disk);
                    else i++;
                }
            }

        }

        return v;
    }

    /**
     * Only bit 0 is kept, so the result is 0 (drive) or 1 (host); getMode1 returns the whole mode
     * including terminator and parity bits.
     */
    public byte getMode() {
        return (byte)(getCfgChannel().getMode() & 0x01);
    }

    public int getMode1() {
        return getCfgChannel().getMode();
    }

    public boolean getParity() {
        boolean rc = true;

        if ((getCfgChannel().getMode() & 0x04) == 0) rc = false;
        return rc;
    }

    public int getPhysicalChannelId() {
        return getCfgChannel().getPhysicalChannelNo();
    }

    /**
     * Walks the device's disk indexes on this physical channel by passing the previous index back
     * until -1 is returned, starting from -1; in host mode the vector stays empty.
     */
    public Vector getScsiDeviceList (int type) {
        Vector v = new Vector();
        if (getMode() == Channel.MODE_DEFAULT) {
            int physicalChanelId = getCfgChannel().getPhysicalChannelNo();
            int index = device.getRspDiskIndexByPhysicalChannelId(physicalChanelId, -1, type);
            while (index != -1) {
                Disk disk = new Disk(index, this, device);
                v.addElement(disk);
                index = device.getRspDiskIndexByPhysicalChannelId(physicalChanelId, index, type);
            }
        }
        return v;
    }


    // Return the vector of disks installed on the channel only when this channel is in
    // scsi mode. Otherwise return an empty vector.
    public Vector getScsiDiskList() {
        // Same walk as getScsiDeviceList without the type filter, constructing each Disk with this
        // channel's type.
        Vector v = new Vector();

        if (getMode() == Channel.MODE_DEFAULT) {
            int physicalChanelId = getCfgChannel().getPhysicalChannelNo();
            int index = device.getRspDiskIndexByPhysicalChannelId(physicalChanelId, -1);
            while (index != -1) {
                Disk disk = new Disk(index, this, device, getChannelType());
                v.addElement(disk);
                index = device.getRspDiskIndexByPhysicalChannelId(physicalChanelId, index);
            }
        }
        return v;
    }

    public boolean getTerminator() {
        boolean rc = true;
        if ((getCfgChannel().getMode() & 0x02) == 0) rc = false;
        return rc;
    }

    public static int getTotalChannelCount () {
        return totalChannelCount;
    }

    public int getWide (int kind) {
        return getCfgChannel().getTransferData (2, kind);
    }

    /**
     * Derived from cfgIndex only, so channels that are equal under equals share a hash.
     */
    public int hashCode() {
        return 32 - cfgIndex;
    }

    public int scanDisk (int id) {
        int rc=0;

        // Returns 4 in host mode without calling the device; otherwise the scan is addressed by
        // logical, not physical, channel id.
        if (getMode() != Channel.MODE_DEFAULT) rc = 4;
        else rc = device.scanDisk (getLogicalChannelId(), id);

        return rc;
    }

    /**
     * Package-private; replaces the counts shared by all Channel instances.
     */
    static void setCount (int total, int host, int drive)
    {
        totalChannelCount = total;
        hostChannelCount = host;
        driveChannelCount = drive;
    }

    public String toString() {
        int physicalChannelId = getCfgChannel().getPhysicalChannelNo();
        return new StringBuffer().append(new String("Channel ")).append(physicalChannelId).toString();
    }

    /**
     * ids holds two slots (index 0 and 1) of numeric ids, where 127 means auto, 255 none and -1 an
     * entry to skip; period and width use -1 for unchanged. Returns 0 on success, 5 on invalid
     * input, or whatever checkParameter or the device returns.
     */
    public int updateChannel (ChannelMode mode, int[][] ids, int period, int width) {
        int rc = 0;
        int[] idMap = null;
        int idBase = -1;
        int temp = -1;

        if ((rc = checkParameter (mode, ids, period, width)) == 0) {
            int modeSetting = mode.getMode();
            System.out.println("updateChannel:to mode="+mode.getMode()+" from mode="+getMode()+"channelType="+getChannelType());
            // A mode of -1 means keep the current mode, and the kept mode decides below whether
            // fiber ids are handled as a host bitmask or as single values.
            if (modeSetting == -1) modeSetting = getMode();

            int ctype = getChannelType();
            if ( ((ctype != Channel.TYPE_FIBER) && ((ctype-Channel.TYPE_COMMUNICATION) != Channel.TYPE_FIBER))
                 || ((modeSetting & Channel.MODE_HOST) != 0) ) {
                // IDE and SATA channels pass only mode and period to the device; ids and width are
                // ignored for them.
                if ((ctype == Channel.TYPE_IDE) || (ctype == Channel.TYPE_SATA)) {
                    rc = device.updateChannelOnIDE (mode, period, cfgIndex);
                    return rc;
                }

                // Check for id range on fiber channels, convert them if needed. Save idBase if needed.
                if ( (ids != null) && ((ctype == Channel.TYPE_FIBER) || ((ctype-Channel.TYPE_COMMUNICATION)==Channel.TYPE_FIBER)) ) {
                    // Fiber ids below 126 are split in place into base id/16 and offset id%16, so
                    // the caller's array is modified: {17, 18} becomes {1, 2} with idBase 1. All
                    // ids must share one base, and a value of 126 or more is allowed only as the
                    // sole entry of its slot; otherwise 5.
                    out:
                    for (int i = 0; i < 2; i++) {
                        if (ids[i] != null) {
                            for (int j = 0; j < ids[i].length; j++) {
                                if (ids[i][j] < 126) {
                                    temp = ids[i][j] / 16;
                                    ids[i][j] = ids[i][j] % 16;

                                    if ((idBase != -1) && (temp != -1)) {
                                        if (idBase == temp) {
                                            // Do nothing
                                        } else {
                                            rc = 5;
                                            break out;
                                        }
                                    }
                                    if ((idBase == -1) && (temp != -1)) idBase = temp;
                                }
                                else {
                                    if (ids[i].length > 1) {
                                        rc = 5;
                                        break out;
                                    }
                                }
                            }
                        }
                    }
                }

                // Convert ids to idMap.
                if ((rc == 0) && (ids != null)) {
                    // Each slot becomes a bitmask of its ids, with -1 entries skipped, and is
                    // placed at bits i*16, so slot 0 fills the low 16 bits and slot 1 the high 16:
                    // slot 0 {1, 2} gives 0x00000006.
                    idMap = new int[1];
                    int map = 0;
                    for (int i = 0; i < 2; i++) {
                        if (ids[i] == null) {
                        } else {
                            if (ids[i][0] >= 126) {
                                map = ids[i][0];
                            } else {
                                map = 0;
                                for (int j = 0; j < ids[i].length; j++) {
                                    if (ids[i][j] != -1) {
                                        map |= (1 << ids[i][j]);
                                    }
                                }
                                idMap[0] |= (map << (i * 16));
                            }
                        }
                    }
                }
            } else {
                // A fiber channel in drive mode sends single ids rather than a bitmask; -1 marks
                // an unset slot, and slot 1 is taken only when slot 0 is present and not 127
                // (AUTO).
                idMap = new int[2];
                idMap[0] = idMap[1] = -1;

                if ((ids != null) && (ids[0] != null)) {
                    idMap[0] = ids[0][0];
                }
                if ((ids != null) && (ids[0] != null) && (ids[0][0] != 127) && (ids[1] != null)) {
                    idMap[1] = ids[1][0];
                }
            }

            // idBase stays -1 unless fiber host-mode ids below 126 were supplied; the last
            // argument tells the device whether the channel is fiber.
            if (rc == 0) {
                rc = device.updateChannel (mode, idMap, idBase, period, width, cfgIndex,
                                           ((ctype == Channel.TYPE_FIBER) || ((ctype-Channel.TYPE_COMMUNICATION)==Channel.TYPE_FIBER)));
            }

        }
        return rc;
    }

    /**
     * Parses display strings into codes, then delegates to the int overload. "ID n" gives n;
     * "AUTO" gives 127 only on a fiber channel in drive mode, else 5; "N/A" gives 255 on fiber,
     * but elsewhere keeps -1, which the int overload skips when building the map; any other text
     * gives 5.
     */
    public int updateChannel (ChannelMode mode, String[][] ids, String period, int width) {
        int rc = 0;
        int[][] intIds;
        int value = 0;
        int ctype;

        if (ids != null) {
            intIds = new int[ids.length][];
            ctype = getChannelType();
            out:
            for (int i = 0; i < ids.length; i++) {
                if (ids[i] != null) {
                    intIds[i] = new int[ids[i].length];
                    for (int j = 0; ((ids[i] != null) && (j < ids[i].length)); j++) {
                        value = convertId2Value(ids[i][j]);
                        if (value == -1) {
                            if (ids[i][j].toUpperCase().equals("AUTO")) {
                                if (((ctype == Channel.TYPE_FIBER) || ((ctype-Channel.TYPE_COMMUNICATION)==Channel.TYPE_FIBER))
                                    && (getMode() == Channel.MODE_DEFAULT)) {
                                    value = 127;
                                } else {
                                    rc = 5;
                                    break out;
                                }
                            }
                            else if (ids[i][j].toUpperCase().equals("N/A")) {
                                if ((ctype == Channel.TYPE_FIBER) || ((ctype-Channel.TYPE_COMMUNICATION)==Channel.TYPE_FIBER)) {
                                    value = 255;
                                }
                            }
                            else {
                                rc = 5;
                                break out;
                            }
                        }
                        intIds[i][j] = value;
                    }
                }
            }

        } else intIds = null;


        if (rc == 0) {
            // A null period means unchanged (-1); a string convertPeriod2Value cannot map fails
            // with 5 before the device is touched.
            if (period == null) value = -1;
            else {
                value = convertPeriod2Value(getChannelType(), period);
                if (value == -1) rc = 5;
            }

            if (rc == 0) {
                rc = updateChannel (mode, intIds, value, width);
            }
        }

        return rc;
    }
}
