/*
 * Represents one physical disk of a RAID device as a view onto the device's rsp disk list, keyed
 * by its index. Most getters fetch that entry again through getRspDisk, so they reflect whatever
 * the device last stored, and refresh asks the device to reload it. Clone, copy, replace, spare
 * and media-check operations first test the disk's current status and return 4 (or 5 for a bad
 * source) without touching the device. They then pack channel, SCSI id and LUN into four-int port
 * arrays for Device. The cloned field links a clone target to its source from cloneFrom until
 * replaceTheCloned or abortCloning succeeds.
 */
package com.quadefen.raidclass;

import com.quadefen.raidclass.extSpec.rspCompletedStatus;
import com.quadefen.raidclass.extSpec.rspDisk;
import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class Disk {
    public static final int  ASG_NULL = 0;
    public static final int  ASG_GLOBALSPARE = 1;
    public static final int  ASG_LOCAlSPARE = 2;
    public static final int  ASG_LOGICALDRIVE = 3;

    /**
     * Values compared with getStatus(); each operation below checks the target's status against a
     * subset of these before any device call.
     */
    public static final int STS_NEWDRIVE = 0;
    public static final int STS_ONLINE = 1;
    public static final int STS_USEDDRIVE = 2;
    public static final int STS_SPAREDRIVE = 3;
    public static final int STS_GLOBALSPARE = 9;
    public static final int STS_ONADDINGDRIVE = 6;
    public static final int STS_ONCLONING = 0x11;
    public static final int STS_CLONING = 18;
    public static final int STS_ONCOPYING = 0x13;

    public static final int TYPE_SCSI = 0;
    public static final int TYPE_FIBER = 2;
    public static final int TYPE_IDE = 3;
    public static final int TYPE_SATA = 4;

    /**
     * Opcodes passed first to device.cloneOperation or drvMediaCheckOperation.
     */
    private static final int OP_CLONEONLY = 0;
    private static final int OP_CLONEANDREPLACE = 1;
    private static final int OP_COPYANDREPLACE = 3;
    private static final int OP_REPLACE = 0x80;
    private static final int OP_ABORT = 0x81;
    private static final int OP_DRIVE_MEDIA_CHECK = 0x11;
    private static final int OP_ABORT_DRIVE_MEDIA_CHECKING = 0x91;

    /**
     * Set only by the four-argument constructor; the three-argument one leaves it 0, equal to
     * TYPE_SCSI. getType returns this field, while getDiskType reads the channel instead.
     */
    int type = 0;

    // This disk's index in the device's rsp disk list
    int index = -1;
    Channel channel = null;
    Device device = null;

    // Source disk, set by a successful cloneFrom
    Disk cloned = null;


    public Disk (int index, Channel channel, Device device, int type) {
        this.type = type;
        this.index = index;
        this.channel = channel;
        this.device = device;
    }

    public Disk (int index, Channel channel, Device device) {
        this.index = index;
        this.channel = channel;
        this.device = device;
    }

    /**
     * Allowed only while this disk is in one of the three clone or copy states; otherwise returns
     * 4 without contacting the device. The abort passes null in the source position and this
     * disk's own address as the destination, and on rc 0 drops the cloned link.
     */
    public int abortCloning() {

        int s = getStatus();

        if ((s != STS_CLONING)&&(s != STS_ONCLONING)&&(s != STS_ONCOPYING)) {
            return 4;
        }

        int[] sourcePort = {0,0,0,0};
        sourcePort[0] = index; // Target disk to abort
        sourcePort[1] = channel.getLogicalChannelId();
        sourcePort[2] = getScsiId();
        sourcePort[3] = getScsiLun();

        int rc = device.cloneOperation(OP_ABORT,
            null,
            sourcePort);

        if (rc == 0) {
            cloned = null;
        }

        return rc;
    }

    public int abortDrvMediaChecking() {

        int s = getStatus();
        int s2 = getState();

        // Proceeds only when status is online, spare or global spare and bit 0 of getState() is
        // set, e.g. state 3 passes while state 2 returns 4.
        if (((s == STS_ONLINE)||(s == STS_SPAREDRIVE)|| (s == STS_GLOBALSPARE)) && ((s2&1) == 1)) {
        } else {
            return 4;
        }

        int[] dstPort = {0,0,0,0};
        dstPort[0] = index; // The disk being checked
        dstPort[1] = channel.getLogicalChannelId();
        dstPort[2] = getScsiId();
        dstPort[3] = getScsiLun();

        // The trailing 0 fills the mode argument that drvMediaCheck takes from its caller.
        int rc = device.drvMediaCheckOperation(OP_ABORT_DRIVE_MEDIA_CHECKING, dstPort, 0);

        return rc;

    }


    /**
     * Sends 0 as the logical drive id and -1 as the config index, unlike addSpareDiskTo(null),
     * which sends -1 for both, so the two calls differ to the device.
     */
    public int addSpareDiskTo() {
        Channel chlobj = getChannel();
        int rc = device.addSpareDiskTo(chlobj.getLogicalChannelId(),
            getScsiId(),
            getScsiLun(),
            0,
            index,
            -1);
        return rc;
    }

    /**
     * A null ld sends -1 for both the logical drive id and its config index; otherwise both come
     * from ld. This disk's own rsp index is passed fifth.
     */
    public int addSpareDiskTo(LogicalDrive ld) {
        int lgDriveID;
        int ldCfgIndex;
        Channel chlobj = getChannel();

        if (ld == null) {
            lgDriveID = -1;
            ldCfgIndex = -1;

        } else {
            lgDriveID = ld.getLogicalId();
            ldCfgIndex = ld.getCfgIndex();
        }

        int rc = device.addSpareDiskTo(chlobj.getLogicalChannelId(),
            getScsiId(),
            getScsiLun(),
            lgDriveID,
            index,
            ldCfgIndex);
        return rc;
    }

    /**
     * The target (this) must be a spare or global spare, else 4. src must be non-null, have status
     * 1 (STS_ONLINE) and a nonzero logical drive id, else 5. Unlike cloneFrom, success does not
     * record src in cloned.
     */
    public int cloneAndReplaceFrom(Disk src, int mode) {

        int rc = 0;
        int sts = getStatus();
        if (!((sts == STS_SPAREDRIVE)||(sts == STS_GLOBALSPARE))){
            return 4;
        }

        // The || chain short-circuits, so src's status is only read after the null check.
        if ((src == null)|| (src.getStatus() != 1) || (src.getLogicalDriveId() == 0)) {
            return 5;
        }

        // Each port is {rsp disk index, logical channel, SCSI id, LUN}; the source address comes
        // from src's own channel and rsp entry.
        int[] sourcePort = {0,0,0,0};
        int[] destPort = {0,0,0,0};

        sourcePort[0] = src.index; // Source disk(the one which is being cloned)
        sourcePort[1] = src.channel.getLogicalChannelId();
        sourcePort[2] = src.getScsiId();
        sourcePort[3] = src.getScsiLun();

        destPort[0] = this.index; // The target disk which clones to.
        destPort[1] = channel.getLogicalChannelId();
        destPort[2] = getScsiId();
        destPort[3] = getScsiLun();

        rc = device.cloneOperation(OP_CLONEANDREPLACE,
            sourcePort,
            destPort,
            mode);
        return rc;
    }


    /**
     * Same checks and ports as the mode overload, but uses the three-argument cloneOperation with
     * no mode.
     */
    public int cloneAndReplaceFrom(Disk src) {

        int rc = 0;
        int sts = getStatus();
        if (!((sts == STS_SPAREDRIVE)||(sts == STS_GLOBALSPARE))){
            return 4;
        }

        if ((src == null)|| (src.getStatus() != 1) || (src.getLogicalDriveId() == 0)) {
            return 5;
        }

        int[] sourcePort = {0,0,0,0};
        int[] destPort = {0,0,0,0};

        sourcePort[0] = src.index; // Source disk(the one which is being cloned)
        sourcePort[1] = src.channel.getLogicalChannelId();
        sourcePort[2] = src.getScsiId();
        sourcePort[3] = src.getScsiLun();

        destPort[0] = this.index; // The target disk which clones to.
        destPort[1] = channel.getLogicalChannelId();
        destPort[2] = getScsiId();
        destPort[3] = getScsiLun();

        rc = device.cloneOperation(OP_CLONEANDREPLACE,
            sourcePort,
            destPort);
        return rc;
    }

    /**
     * Same checks as cloneAndReplaceFrom but sends OP_CLONEONLY. On rc 0 it remembers src in
     * cloned, so replaceTheCloned can use src's index directly rather than looking the source up
     * by address.
     */
    public int cloneFrom(Disk src, int mode) {

        int rc = 0;
        int sts = getStatus();
        if (!((sts == STS_SPAREDRIVE)||(sts == STS_GLOBALSPARE))){
            return 4;
        }

        if ((src == null)|| (src.getStatus() != 1) || (src.getLogicalDriveId() == 0)) {
            return 5;
        }

        int[] sourcePort = {0,0,0,0};
        int[] destPort = {0,0,0,0};

        sourcePort[0] = src.index; // Source disk(the one which is being cloned)
        sourcePort[1] = src.channel.getLogicalChannelId();
        sourcePort[2] = src.getScsiId();
        sourcePort[3] = src.getScsiLun();

        destPort[0] = this.index; // The target disk which clones to.
        destPort[1] = channel.getLogicalChannelId();
        destPort[2] = getScsiId();
        destPort[3] = getScsiLun();

        rc = device.cloneOperation(OP_CLONEONLY,
            sourcePort,
            destPort,
            mode);
        if (rc == 0) { // OK
            cloned = src;
        }

        return rc;
    }

    /**
     * Mode-less overload; it also records src in cloned on success.
     */
    public int cloneFrom(Disk src) {

        int rc = 0;
        int sts = getStatus();
        if (!((sts == STS_SPAREDRIVE)||(sts == STS_GLOBALSPARE))){
            return 4;
        }

        if ((src == null)|| (src.getStatus() != 1) || (src.getLogicalDriveId() == 0)) {
            return 5;
        }

        int[] sourcePort = {0,0,0,0};
        int[] destPort = {0,0,0,0};

        sourcePort[0] = src.index; // Source disk(the one which is being cloned)
        sourcePort[1] = src.channel.getLogicalChannelId();
        sourcePort[2] = src.getScsiId();
        sourcePort[3] = src.getScsiLun();

        destPort[0] = this.index; // The target disk which clones to.
        destPort[1] = channel.getLogicalChannelId();
        destPort[2] = getScsiId();
        destPort[3] = getScsiLun();

        rc = device.cloneOperation(OP_CLONEONLY,
            sourcePort,
            destPort);
        if (rc == 0) { // OK
            cloned = src;
        }
        return rc;

    }

    /**
     * Unlike the clone methods, the target must be a new or used drive (status 0 or 2), not a
     * spare. The source checks and port layout are the same, with OP_COPYANDREPLACE.
     */
    public int copyAndReplaceFrom(Disk src, int mode) {

        int rc = 0;
        int sts = getStatus();
        if (!((sts == STS_NEWDRIVE)||(sts == STS_USEDDRIVE))){
            return 4;
        }

        if ((src == null)|| (src.getStatus() != 1) || (src.getLogicalDriveId() == 0)) {
            return 5;
        }

        int[] sourcePort = {0,0,0,0};
        int[] destPort = {0,0,0,0};

        sourcePort[0] = src.index; // Source disk(the one which is being cloned)
        sourcePort[1] = src.channel.getLogicalChannelId();
        sourcePort[2] = src.getScsiId();
        sourcePort[3] = src.getScsiLun();

        destPort[0] = this.index; // The target disk which clones to.
        destPort[1] = channel.getLogicalChannelId();
        destPort[2] = getScsiId();
        destPort[3] = getScsiLun();

        rc = device.cloneOperation(OP_COPYANDREPLACE,
            sourcePort,
            destPort,
            mode);
        return rc;

    }


    public int copyAndReplaceFrom(Disk src) {

        int rc = 0;
        int sts = getStatus();
        if (!((sts == STS_NEWDRIVE)||(sts == STS_USEDDRIVE))){
            return 4;
        }

        if ((src == null)|| (src.getStatus() != 1) || (src.getLogicalDriveId() == 0)) {
            return 5;
        }

        int[] sourcePort = {0,0,0,0};
        int[] destPort = {0,0,0,0};

        sourcePort[0] = src.index; // Source disk(the one which is being cloned)
        sourcePort[1] = src.channel.getLogicalChannelId();
        sourcePort[2] = src.getScsiId();
        sourcePort[3] = src.getScsiLun();

        destPort[0] = this.index; // The target disk which clones to.
        destPort[1] = channel.getLogicalChannelId();
        destPort[2] = getScsiId();
        destPort[3] = getScsiLun();

        rc = device.cloneOperation(OP_COPYANDREPLACE,
            sourcePort,
            destPort);
        return rc;

    }


    /**
     * Accepts online, spare and global spare disks and returns 4 otherwise. The opcode sent is
     * OP_DRIVE_MEDIA_CHECK plus opCode, so opCode 0 sends 0x11 and opCode 1 sends 0x12.
     */
    public int drvMediaCheck(int opCode, int mode) {

        int s = getStatus();
        if ((s != STS_ONLINE)&&(s != STS_SPAREDRIVE)&&(s != STS_GLOBALSPARE)) {
            return 4;
        }

        int[] sourcePort = {0,0,0,0};

        sourcePort[0] = index; // Source disk it self
        sourcePort[1] = channel.getLogicalChannelId();
        sourcePort[2] = getScsiId();
        sourcePort[3] = getScsiLun();

        return device.drvMediaCheckOperation(OP_DRIVE_MEDIA_CHECK + opCode,
            sourcePort,
            mode);

    }


    /**
     * Same value as getCfgIndex: the position in the device's rsp disk list.
     */
    public int getCfgDiskIdx() {
        return index;
    }


    int getCfgIndex() {
        return index;
    }

    public Channel getChannel() {
        return channel;
    }

    /**
     * The Cloned* getters read the address the device records for this disk's clone partner;
     * hasCloned and replaceTheCloned compare against or look up by them.
     */
    public int getClonedLogicalChannelId() {
        return getRspDisk().getClonedLogicalChannelId();
    }

    public int getClonedScsiId() {
        return getRspDisk().getClonedScsiId();
    }

    public int getClonedScsiLun() {
        return getRspDisk().getClonedScsiLun();
    }

    /**
     * The getStatus() result is ignored. Logical id 0 is set on cmp before the device fills it and
     * returns its code.
     */
    public int getCompletedStatusForCloneOrCopy(rspCompletedStatus cmp) {
        getStatus();
        byte[] scsiChl;
        scsiChl = new byte[4];
        cmp.setlogicalid(0);
        // Each address part is cast to a byte, so values above 127 wrap negative; the fourth byte
        // stays 0.
        scsiChl[0]=((byte)channel.getLogicalChannelId());
        scsiChl[1]=((byte)getScsiId());
        scsiChl[2]=((byte)getScsiLun());

        return device.getCompletedStatus(0, scsiChl, cmp);
    }

    public int getDataWidth() {
        return getRspDisk().getDataWidth();
    }

    public int getDiskType() {
        // Reads the type from the channel, not from the type field.
        return this.getChannel().getChannelType();
    }


    /**
     * reserved capacity for Drive
     */
    public int getDrvResvSpace() {
        return getRspDisk().getDrvResvSpace();
    }

    public String getFwString() {
        return getRspDisk().getFwString();
    }

    public int getLogicalChannelId() {
        return getRspDisk().getLogicalChannelId();
    }

    public int getLogicalDriveId() {
        return getRspDisk().getLogicalDriveId();
    }

    public String getModelString() {
        return getRspDisk().getModelString();
    }

    // get my Logicaldrive
    public LogicalDrive getMyLogicalDrive() {
        LogicalDrive ld = null;
        PartitionContainer pc = device.getPartitionContainer(getLogicalDriveId());
        if (pc != null) {
            ld = (LogicalDrive)pc;
        }
        return ld;
    }


    public int getPhysicalChannelId() {
        return getRspDisk().getPhysicalChannelId();
    }


    // Get my rspdisk
    private rspDisk getRspDisk() {

        return device.getRspDisk(index);
    }


    public int getScsiId() {
        return getRspDisk().getScsiId();
    }

    public int getScsiLun() {
        return getRspDisk().getScsiLun();
    }


    public String getSerialNumString() {
        return getRspDisk().getSerialNumString();
    }

    public long getSize() {
        long c = getRspDisk().getCapacity();
        return c;
    }


    public int getSlot() {
        return getRspDisk().getSlotNo();
    }


    public int getSpeed() {
        return getRspDisk().getSpeed();
    }


    /**
     * abortDrvMediaChecking tests bit 0 of this value.
     */
    public int getState() {
        return getRspDisk().getState();
    }

    public int getStatus() {
        return getRspDisk().getStatus();
    }

    public int getType() {
        return type;
    }

    public String getVendorString() {
        return getRspDisk().getVendorString();
    }


    /* format display for
     * Speed/DataWidth
     * n mb/s
     * nbit
     *
     */
    public String getXferRateString() {
        // Takes the number before the first space and multiplies it by 2 to the power of
        // getDataWidth(), then appends the single character after the space and a B. E.g. "20
        // M..." with data width 1 gives 20 * 2 = 40.0 and the result "40.0MB".
        String xferString = Channel.convertValue2Period(this.getDiskType(),this.getSpeed());
        String rt = "";
        int i = xferString.indexOf(' ');
        float x = (float)0.0;
        try {
            if (i != -1) {
                x = new Float(xferString.substring(0, i)).floatValue();
                int buswidth = this.getDataWidth();
                x *= ((float)(1 << buswidth))  ;

                rt = Float.toString(x) + xferString.substring(i + 1, i + 2) + "B";
            } else {
                // A string without a space yields "ASYNC" when it equals that ignoring case,
                // otherwise an empty string.
                if (xferString.toUpperCase().equals("ASYNC")) {
                    rt = new String("ASYNC");
                } else {
                    rt = new String("");
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric prefix gives an empty string instead of propagating the exception.
            rt = new String("");
        }

        return rt;
    }

    /**
     * Scans each channel of this disk's logical drive and every member disk on it. It returns true
     * as soon as one is in STS_CLONING with a cloned channel and SCSI id matching this disk's; the
     * LUN is not compared. A null from getMyLogicalDrive makes ld.getScsiChannelList throw
     * NullPointerException.
     */
    public boolean hasCloned() {
        LogicalDrive ld = getMyLogicalDrive();
        Enumeration e;
        Vector chlVect = ld.getScsiChannelList();
        e = chlVect.elements();
        Channel ch;
        Disk dsk;
        Vector dskVect;
        Enumeration en;
        while (e.hasMoreElements()) {
            ch = (Channel)e.nextElement();
            dskVect = ch.getMemberDisksOf(ld);
            en = dskVect.elements();
                while (en.hasMoreElements()) {
                    dsk = (Disk)en.nextElement();
                    // return the clone target by "this" disk
                    if ((dsk.getStatus() == STS_CLONING)
                        &&(dsk.getClonedLogicalChannelId() == getLogicalChannelId())
                        &&(dsk.getClonedScsiId() == getScsiId())
                        ) {

                        return true;
                    }
                }
        }


        return false;
    }




    /**
     * Asks the device to reload this disk's rsp entry, which the getters then read.
     */
    public int refresh() {
        return device.refreshRspDisk(index);
    }

    /**
     * Only a disk in STS_CLONING may replace its source; otherwise returns 4. The source index
     * comes from cloned when cloneFrom succeeded on this object, else from the device's lookup by
     * the cloned channel, SCSI id and LUN. Only element 0 of the source port is filled; the rest
     * stay 0.
     */
    public int replaceTheCloned() {

        int sts = getStatus();
        if (sts != STS_CLONING) {
            return 4;
        }

        int[] sourcePort = {0,0,0,0};
        int[] destPort = {0,0,0,0};
        int rcIdx = 0;
        if (cloned == null) {
            // get my original Disk out
            rcIdx = device.getRspDiskIndexByAddress(getClonedLogicalChannelId(),
                getClonedScsiId(),
                getClonedScsiLun());
        } else {
            rcIdx = cloned.index;
        }

        int rc=0;
        // An index of -1 on this disk returns 4 without calling the device.
        if (index == -1) {
            rc = 4;
        } else {
            sourcePort[0] = rcIdx; // Source disk (the cloned one)
            destPort[0] = this.index; // Dest disk
            destPort[1] = channel.getLogicalChannelId();
            destPort[2] = getScsiId();
            destPort[3] = getScsiLun();
            rc = device.cloneOperation(OP_REPLACE,
                sourcePort,
                destPort);

            if (rc == 0) {
                cloned = null;
            }
        }

        return rc;

    }


    /**
     * Writes four C chars through OutputCdataStream: channel id, SCSI id and LUN, each masked to
     * its low 8 bits (0x105 becomes 0x05), then a zero. The channel id comes from the Channel
     * object, not from the rsp entry that getLogicalChannelId reads.
     */
    public byte[] toByteArray() throws IOException {
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        OutputCdataStream bcs = new OutputCdataStream(bs);
        bcs.writeCChar((byte)(channel.getLogicalChannelId()&0xFF));
        bcs.writeCChar((byte)(getScsiId()&0xFF));
        bcs.writeCChar((byte)(getScsiLun()&0xFF));
        bcs.writeCChar((byte)(0));
        return bs.toByteArray();
    }

    /**
     * Returns "HDD " with a trailing space for every disk.
     */
    public String toString() {
        String rt = new String("HDD ");
        return rt;
    }
}
