/*
 * Holds the configuration of one channel: id and lun limits, primary and secondary IDs, a 4-byte
 * and a 16-byte option block, and for network channels a MAC, transfer speeds, static and assigned
 * IP blocks and a list of IP assignment mechanisms. The static pattern tables list fields as id,
 * type code and count. Each id is routed by the matching setByField overload (byte[], byte or int)
 * into a member, and ids not handled here go to extSpecObject. For network channels the length and
 * offset fields must be set before parseVariablePart, which uses them to pull the variable IP data
 * out of a byte buffer.
 */
package com.quadefen.raidclass.extSpec;

public class cfgChannel extends extSpecObject
{
    public static final int TYPE_SCSI = 0x00;
    public static final int TYPE_PCI = 0x01;  // for other interafce
    public static final int TYPE_FIBER = 0x02;
    public static final int TYPE_IDE = 0x03;
    public static final int TYPE_SATA = 0x04;
    public static final int TYPE_NETWORK = 0x11;
    public static final int TYPE_COMMUNICATION = 0x40;
    
    public static final int DEFAULT = 0x02;
    public static final int CURRENT = 0x03;
    
    /**
     * PERIOD, OFFSET and WIDTH (0-2) pick the row, and MAX, MIN, DEFAULT and CURRENT (0-3) pick
     * the column, of the transfer grid in option2. MIN equals OFFSET and MAX equals PERIOD by
     * value, so the meaning comes from the argument position.
     */
    public static final int PERIOD = 0;
    public static final int OFFSET = 1;
    public static final int MIN = 1;
    public static final int MAX = 0;
    public static final int WIDTH = 2;

    public static final int CHL_DRIVE = 0;
    public static final int CHL_HOST = 1;
    
    public static final int FIBER_DATA_START = rsp.sizeof() + 10;
    public static final int FIBER_DATA_LEN = 14;

    /**
     * Byte 0 holds the logical channel number, byte 1 the physical one and byte 2 the channel
     * type; no accessor here reads byte 3.
     */
    byte[] option1 = new byte[4];

    /**
     * Keeps only the top three bits of the raw byte, so it ranges from 0 to 7.
     */
    byte fiberHostIdBase = 0;

    int maxId;
    int maxLun;
    int mode;
    /**
     * channelId1 and channelId2 are the primary and secondary IDs; plain channel-id, fiber host
     * and fiber drive fields all land here, and getIdMap returns one of them.
     */
    int channelId1;
    int channelId2;

    byte[] mac = new byte[6];
    byte[] ip = new byte[4];
    byte[] mask = new byte[4];
    byte[] gateway = new byte[4];
    byte[] assIp = new byte[4];
    byte[] assMask = new byte[4];
    byte[] assGateway = new byte[4];

    /**
     * Bytes 0-11 hold the transfer grid at objid*4+limit, and bytes 13 and 14 hold the tag counts;
     * no accessor here touches bytes 12 or 15.
     */
    public byte[] option2 = new byte[16];
    public int bitmap;

    /*---------------for network chl-------------*/
    byte supportedTranspeed;
    byte negoTranspeed;
    byte chipStatus;
    byte curNegoTranspeed; //current negotiate transfer speed
    byte supportedIpMechanism;
    byte aliasIpNumber;
    int ipMechanismLen; // the sizeof supported IP Mechanism
    /**
     * These offsets are taken relative to the off argument of parseVariablePart, not to the start
     * of its buffer.
     */
    int ipMechanismOff;
    int ipAddrLen; //the sizeof entry list
    int ipAddrOff;
    int assIpAddrLen; //the sizeof assign entry list
    int assIpAddrOff;
    /**
     * Stays null until parseVariablePart copies a non-empty list that fits; then it is a new array
     * of ipMechanismLen bytes.
     */
    byte[] ipMechanism;
    int dynamicIpMech;

    /**
     * Each field id is a distinct single bit; ids that none of the setByField overloads here match
     * are handed to extSpecObject.
     */
    static final int FD_OPTION1 = 0x00000004;
    static final int FD_MAXID = 0x00000008;
    static final int FD_MAXLUN = 0x00000010;
    static final int FD_MODE = 0x00000020;
    static final int FD_CHANNELID1 = 0x00000040;
    static final int FD_CHANNELID2 = 0x00000080;
    static final int FD_OPTION2 = 0x00000100;
    static final int FD_BITMAP = 0x00000200;

    static final int FD_FIBER_HOST_IDBASE = 0x00000400;
    static final int FD_FIBER_HOST_PRIMARYID = 0x00000800;
    static final int FD_FIBER_HOST_SECONDARYID = 0x00001000;
    static final int FD_FIBER_DRIVE_PRIMARYID = 0x00002000;
    static final int FD_FIBER_DRIVE_SECONDARYID = 0x00004000;

    static final int FD_MAC = 0x00008000;

    static final int FD_SUPPORTED_TRANSPEED = 0x00010000;
    static final int FD_SUPPORTED_DYNAMIC_IP_ASSIGN_MECHANISM = 0x00020000;
    static final int FD_ALIAS_IP_NUMBER = 0x00040000;
    static final int FD_NEGOTIATE_TRANSPEED = 0x00080000;
    static final int FD_CURRENT_CHIP_STATUS = 0x00100000;
    static final int FD_CURRENT_NEGOTIATE_TRANSPEED = 0x00200000;
    static final int FD_DYNAMIC_IP_ASSIGN_MECHANISM_LENGTH = 0x00400000;
    static final int FD_DYNAMIC_IP_ASSIGN_MECHANISM_OFFSET = 0x00800000;
    static final int FD_STATIC_IP_ADDRESS_ENTRY_LENGTH = 0x01000000;
    static final int FD_STATIC_IP_ADDRESS_ENTRY_OFFSET = 0x02000000;
    static final int FD_DYNAMICALLY_ASSIGNED_IP_ADDRESS_LENGTH = 0x04000000;
    static final int FD_DYNAMICALLY_ASSIGNED_IP_ADDRESS_OFFSET = 0x08000000;

    /*----------------------------------------------------------------------*/

    // each row: field id (0 = no field), data type code, element count
    public static int[][] pattern =
        {
             {FD_OPTION1, 3, 4},
             {FD_MAXID, 0, 0},
             {FD_MAXLUN, 1, 0},
             {0, 1, 0},
             {FD_MODE, 0, 0},
             {0, 0, 0},
             {FD_CHANNELID1, 0, 0},
             {FD_CHANNELID2, 0, 0},
             {0, 3, 8},
             {FD_OPTION2, 3, 16},
             {FD_BITMAP, 2, 0},
             };

    /**
     * Supplies the length and offset fields that parseVariablePart needs, so these values must be
     * applied first; the MAC row gives 8 bytes, but setByField copies only the 6 that mac holds.
     */
    public static int[][] networkPattern =
        {
             {FD_OPTION1, 3, 4},
             {FD_MODE, 0, 0},
             {0, 0, 0},
             {FD_MAC, 3, 8},

             {FD_SUPPORTED_TRANSPEED, 1, 0},
             {FD_SUPPORTED_DYNAMIC_IP_ASSIGN_MECHANISM, 1, 0},
             {FD_ALIAS_IP_NUMBER, 1, 0},

             {0, 3, 5},

             {FD_NEGOTIATE_TRANSPEED, 1, 0},


             {0, 3, 7},
             {FD_CURRENT_CHIP_STATUS, 1, 0},
             {FD_CURRENT_NEGOTIATE_TRANSPEED, 1, 0},

             {0, 3, 6},
             {FD_DYNAMIC_IP_ASSIGN_MECHANISM_LENGTH, 0, 0},
             {FD_DYNAMIC_IP_ASSIGN_MECHANISM_OFFSET, 0, 0},
             {FD_STATIC_IP_ADDRESS_ENTRY_LENGTH, 0, 0},
             {FD_STATIC_IP_ADDRESS_ENTRY_OFFSET, 0, 0},
             {FD_DYNAMICALLY_ASSIGNED_IP_ADDRESS_LENGTH, 0, 0},
             {FD_DYNAMICALLY_ASSIGNED_IP_ADDRESS_OFFSET, 0, 0},

             };

    /**
     * Host IDs here are handled by the int setByField and drive IDs in the table below by the byte
     * one, yet both end in channelId1 and channelId2; the id base byte goes through the three-bit
     * shift in setByField.
     */
    public static int[][] fiberHostPattern =
         {
                 {0, 1, 0},
                 {FD_FIBER_HOST_IDBASE, 1, 0},
                 {FD_FIBER_HOST_PRIMARYID, 0, 0},
                 {FD_FIBER_HOST_SECONDARYID, 0, 0},
                 {0, 3, 8}
         };

     public static int[][] fiberDrivePattern =
        {
                 {0, 1, 0},
                 {FD_FIBER_HOST_IDBASE, 1, 0},
                 {FD_FIBER_DRIVE_PRIMARYID, 1, 0},
                 {FD_FIBER_DRIVE_SECONDARYID, 1, 0},
                 {0, 3, 10}
        };

    public cfgChannel()
    {
    }

    public void copyTo(cfgChannel dest)
    {
        System.arraycopy(this.option1, 0, dest.option1, 0, dest.option1.length);
        this.fiberHostIdBase = dest.fiberHostIdBase;
        this.maxId = dest.maxId;
        this.maxLun = dest.maxLun;
        this.mode = dest.mode;
        this.channelId1 = dest.channelId1;
        this.channelId2 = dest.channelId2;
        System.arraycopy(this.option2, 0, dest.option2, 0, this.option2.length);
        this.bitmap = dest.bitmap;

        super.copyTo(dest);
    }

    /**
     * Copies into dest the option arrays by content (dest keeps its own arrays), plus the fiber id
     * base, id and lun limits, mode, channel IDs and bitmap, then lets extSpecObject copy its
     * part; MAC, IP and transfer-speed fields are not copied.
     */
    public void copyTo1(cfgChannel dest)
    {
        System.arraycopy(this.option1, 0, dest.option1, 0, dest.option1.length);
        dest.fiberHostIdBase = this.fiberHostIdBase;
        dest.maxId = this.maxId;
        dest.maxLun = this.maxLun;
        dest.mode = this.mode;
        dest.channelId1 = this.channelId1;
        dest.channelId2 = this.channelId2;
        System.arraycopy(this.option2, 0, dest.option2, 0, this.option2.length);
        dest.bitmap = this.bitmap;

        super.copyTo1(dest);
    }

    public byte[] getAssGateway()
    {
        return assGateway;
    }

    public byte[] getAssIp()
    {
        return assIp;
    }

    public int getAssIpAddrLen()
    {
        return assIpAddrLen;
    }

    public byte[] getAssMask()
    {
        return assMask;
    }

    public byte getChannelType()
    {
        return this.option1[2];
    }

    public int getDynamicIpMech()
    {
        return this.dynamicIpMech;
    }

    public int getFiberHostIdBase()
    {
        return this.fiberHostIdBase;
    }


    public byte[] getGateway()
    {
        return gateway;
    }

    public int getIdMap(boolean isPrimary)
    {
        return isPrimary ? channelId1 : channelId2;
    }

    public byte[] getIp()
    {
        return ip;
    }

    public int getIpAddrLen()
    {
        return ipAddrLen;
    }

    public int getIpAddressOffset()
    {
        return ipAddrOff;
    }

    public int getIpMechLen()
    {
        return ipMechanismLen;
    }

    public byte[] getIpMechList()
    {
        return ipMechanism;
    }

    public byte getLogicalChannelNo()
    {
        return this.option1[0];
    }

    public byte[] getMac()
    {
        return mac;
    }

    public byte[] getMask()
    {
        return mask;
    }

    public int getMaxId()
    {
        return this.maxId;
    }

    public int getMaxLun()
    {
        return this.maxLun;
    }

    public int getMode()
    {
        return this.mode;
    }

    public byte getPhysicalChannelNo()
    {
        return this.option1[1];
    }

    public int getSupportedIpMechanisms()
    {
        return this.supportedIpMechanism;
    }

    
    /**
     * limit MAX (0) reads option2[13] and 2, the DEFAULT value, reads option2[14]; any other
     * limit, MIN included, yields 0.
     */
    public byte getTagCount(int limit)
    {
        byte rc = 0;

        if (limit == MAX)
        {
            rc = this.option2[13];
        }
        else if(limit == 2)
        {
            rc = this.option2[14];
        }
        return rc;
    }

    public byte getTransferData(int objid, int limit)
    {
        byte rc = 0;
        int count = 0;

        if (objid < 3 && limit < 4)
        {
            // Row-major index into the 4-wide grid; e.g. OFFSET (1) with CURRENT (3) gives 1*4+3 =
            // 7, and WIDTH (2) with DEFAULT (2) gives 10. Only the upper bounds are checked, so
            // callers must pass non-negative values.
            count = (objid) * 4 + limit;
            rc = this.option2[count];
        }

        return rc;
    }

    /**
     * @param output byte[]
     * @param off int
     * @return int
     */
    public int parseVariablePart(byte[] output, int off)
    {
        // Returns 0 in every case. Each block is read only if its length is positive and it lies
        // inside output; otherwise its fields keep their earlier contents.
        int rc = 0;
        int offset = 0;

        if (ipMechanismLen > 0 && isWithin(output, off, ipMechanismOff, ipMechanismLen))
        {
            ipMechanism = new byte[ipMechanismLen];
            offset = off + ipMechanismOff;
            System.arraycopy(output, offset, ipMechanism, 0, ipMechanismLen);
        }

        // Only 12 bytes are taken, ip then mask then gateway, whatever ipAddrLen says; e.g. off
        // 100 and ipAddrOff 40 copy output[140..151].
        if (ipAddrLen > 0 && isWithin(output, off, ipAddrOff, 12))
        {
            offset = off + ipAddrOff;
            System.arraycopy(output, offset, ip, 0, 4);
            offset += 4;
            System.arraycopy(output, offset, mask, 0, 4);
            offset += 4;
            System.arraycopy(output, offset, gateway, 0, 4);
        }

        // The assigned address block has the same 12-byte ip, mask, gateway layout.
        if (assIpAddrLen > 0 && isWithin(output, off, assIpAddrOff, 12))
        {
            offset = off + assIpAddrOff;
            System.arraycopy(output, offset, assIp, 0, 4);
            offset += 4;
            System.arraycopy(output, offset, assMask, 0, 4);
            offset += 4;
            System.arraycopy(output, offset, assGateway, 0, 4);
        }

        return rc;
    }

    /**
     * Works in long so that base plus offset plus length cannot wrap: 2,147,483,000 plus 1,000
     * would turn negative as an int and pass the bound check.
     */
    private static boolean isWithin(byte[] buf, int base, int rel, int len)
    {
        long start = (long) base + rel;
        return buf != null && start >= 0 && len >= 0 && start + len <= buf.length;
    }

    /**
     * Array fields take exactly their own length from value (4, 16 or 6 bytes), so value must be
     * at least that long; other ids pass the whole array to extSpecObject.
     */
    public void setByField(int fieldId, byte[] value)
    {
        byte[] rc = null;

        switch (fieldId)
        {
            case FD_OPTION1:
                rc = option1;
                break;
            case FD_OPTION2:
                rc = option2;
                break;
            case FD_MAC:
                rc = mac;
                break;
            default:
                super.setByField(fieldId, value);
                break;
        }

        if (rc != null)
            System.arraycopy(value, 0, rc, 0, rc.length);
    }

    /**
     * Signed bytes widen to int here, so a raw 0x80 stored into channelId1, channelId2 or maxLun
     * becomes -128.
     */
    public void setByField(int fieldId, byte value)
    {
        int temp;

        switch (fieldId)
        {
            case FD_FIBER_DRIVE_PRIMARYID:
                channelId1 = value;
                break;
            case FD_FIBER_DRIVE_SECONDARYID:
                channelId2 = value;
                break;
            case FD_FIBER_HOST_IDBASE:
                // Masking first stops sign extension: 0xE0 gives 224 >> 5 = 7, while without the
                // mask the shift would give -1.
                temp = value & 0xff;
                temp = temp >> 5;
                this.fiberHostIdBase = (byte) temp;
                break;
            case FD_MAXLUN:
                maxLun = value;
                break;
            case FD_SUPPORTED_TRANSPEED:
                supportedTranspeed = value;
                break;
            case FD_SUPPORTED_DYNAMIC_IP_ASSIGN_MECHANISM:
                supportedIpMechanism = value;
                break;
            case FD_ALIAS_IP_NUMBER:
                aliasIpNumber = value;
                break;
            case FD_NEGOTIATE_TRANSPEED:
                negoTranspeed = value;
                break;
            case FD_CURRENT_CHIP_STATUS:
                chipStatus = value;
                break;
            case FD_CURRENT_NEGOTIATE_TRANSPEED:
                curNegoTranspeed = value;
                break;
            default:
                super.setByField(fieldId, value);
                break;
        }
    }

    /**
     * FD_CHANNELID1 and FD_FIBER_HOST_PRIMARYID share channelId1, and likewise the secondary ids
     * share channelId2, so whichever is set last wins.
     */
    public void setByField(int fieldId, int value)
    {
        switch (fieldId)
        {
            case FD_MAXID:
                maxId = value;
                break;
            case FD_CHANNELID1:
            case FD_FIBER_HOST_PRIMARYID:
                channelId1 = value;
                break;
            case FD_CHANNELID2:
            case FD_FIBER_HOST_SECONDARYID:
                channelId2 = value;
                break;
            case FD_BITMAP:
                bitmap = value;
                break;
            case FD_MODE:
                mode = value;
                break;


            // parseVariablePart later uses these lengths and offsets to locate the variable
            // blocks.
            case FD_DYNAMIC_IP_ASSIGN_MECHANISM_LENGTH:
                ipMechanismLen = value;
                break;
            case FD_DYNAMIC_IP_ASSIGN_MECHANISM_OFFSET:
                ipMechanismOff = value;
                break;
            case FD_STATIC_IP_ADDRESS_ENTRY_LENGTH:
                ipAddrLen = value;
                break;
            case FD_STATIC_IP_ADDRESS_ENTRY_OFFSET:
                ipAddrOff = value;
                break;
            case FD_DYNAMICALLY_ASSIGNED_IP_ADDRESS_LENGTH:
                assIpAddrLen = value;
                break;
            case FD_DYNAMICALLY_ASSIGNED_IP_ADDRESS_OFFSET:
                assIpAddrOff = value;
                break;
            default:
                super.setByField(fieldId, value);
                break;
        }
    }

    public void setChannelType(byte v)
    {
        this.option1[2] = v;
    }

    public void setDynamicIpMech(int value)
    {
        dynamicIpMech = value;
    }

    public void setLogicalChannelNo(byte v)
    {
        this.option1[0] = v;
    }

    public void setPhysicalChannelNo(byte v)
    {
        this.option1[1] = v;
    }

    /**
     * Mirrors getTagCount: MAX writes option2[13], 2 writes option2[14], and other limits are
     * ignored.
     */
    public void setTagCount(int limit, byte v)
    {
        if (limit == MAX)
        {
            this.option2[13] = v;
        }
        else if(limit == 2)
        {
            this.option2[14] = v;
        }
    }
    public void setTransferData(int objid, int limit, byte v)
    {
        int count = 0;

        // Uses the same objid*4+limit index as getTransferData; values past the grid's upper
        // bounds are ignored without error.
        if (objid < 3 && limit < 4)
        {
            count = (objid) * 4 + limit;
            this.option2[count] = v;
        }
    }
}
