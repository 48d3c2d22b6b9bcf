/*
 * Describes one disk as a response that setByField fills as pattern rows are matched. Sizes,
 * offsets and lengths are stored as ints, the size index as a byte, and the attribute, option and
 * cloned-info blocks as byte arrays. Getters read single bytes of those arrays through the index
 * constants below. parseForName must run after the offset and length fields are set, because it
 * uses them to cut the model, firmware and serial strings out of the raw response.
 */
package com.quadefen.raidclass.extSpec;

public class rspDisk extends extSpecObject {

	final static int FD_LDID = 0x0008;
	final static int FD_DRIVESIZE = 0x0010;
	final static int FD_ATTRIBUTE = 0x0004;
	final static int FD_SIZEINDEX = 0x0020;
	final static int FD_OPTION = 0x0040;
	final static int FD_SLOTNO = 0x0080;
	final static int FD_CLONEDINFO = 0x8000;
	final static int FD_UNFORMATEDCAPACITY = 0x4000;
	final static int FD_RESVSPACE = 0x10000;

	final static int FD_MODELLEN = 0x100;
	final static int FD_MODELOFFSET = 0x200;
	final static int FD_FWLEN = 0x400;
	final static int FD_FWOFFSET = 0x800;
	final static int FD_SERIALNOLEN = 0x1000;
	final static int FD_SERIALOFFSET = 0x2000;

	/**
	 * PHYSICAL_CHANNEL, LOGICAL_CHANNEL, SCSIID and SCSILUN index attribute; WIDTH, SPEED, STATUS
	 * and OFFSET index option.
	 */
	public final static int PHYSICAL_CHANNEL = 1;
	public final static int LOGICAL_CHANNEL = 0;
	public final static int SCSIID = 2;
	public final static int SCSILUN = 3;
	public final static int WIDTH = 2;
	public final static int SPEED = 0;
	public final static int STATUS = 3;
	public final static int OFFSET = 1;
	int driveSize;
	byte sizeIndex;
	/**
	 * Starts as all 0xFF, so the attribute getters return -1 until FD_ATTRIBUTE data is copied in.
	 */
	byte[] attribute = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
	byte[] option = new byte[5];
	int slotNo;
	byte[] clonedInfo = new byte[3];
	long unformatedCapacity;
	int drvResvSpace;

	int modelLen;
	int modelOffset;
	int fwLen;
	int fwOffset;
	int serialNoLen;
	int serialNoOffset;

	int logicalDriveId = 0;
	String model;
	String firmware;
	String serialNo;

	public byte getAttribute(int attributeId) {
		return attribute[attributeId];
	}

	public long getCapacity() {
		// Subtraction binds before the shift, so this is driveSize >> (20 - sizeIndex): driveSize
		// 1073741824 with sizeIndex 0 gives 1024, and with sizeIndex 10 gives 1048576.
		return driveSize >> 20 - this.sizeIndex;

	}

	public int getClonedLogicalChannelId() {

		return this.clonedInfo[0];
	}

	public int getClonedScsiId() {

		return this.clonedInfo[1];
	}

	public int getClonedScsiLun() {

		return this.clonedInfo[2];
	}

	public int getDataWidth() {
		return option[WIDTH] & 0xFF;
	}

	public int getDrvResvSpace() {
		return drvResvSpace;
	}

	public String getFwString() {
		return firmware;
	}

	public byte getLogicalChannelId() {
		return getAttribute(LOGICAL_CHANNEL);
	}

	public int getLogicalDriveId() {
		return logicalDriveId;
	}

	public String getModelString() {
		return model;
	}

	public byte getOption(int optionId) {
		return option[optionId];
	}

	public int[][] getPattern() {
		return pattern;
	}

	public byte getPhysicalChannelId() {
		return getAttribute(PHYSICAL_CHANNEL);
	}

	public byte getScsiId() {
		return getAttribute(SCSIID);
	}

	public byte getScsiLun() {
		return getAttribute(SCSILUN);
	}

	public String getSerialNumString() {
		return serialNo;

	}

	public int getSlotNo() {
		return slotNo;
	}

	public int getSpeed() {
		// Unlike the masked option getters, this byte is sign-extended, so 0xFF reads as -1.
		return option[SPEED];
	}

	public int getState() {
		return option[4] & 0xFF;
	}

	public int getStatus() {
		return option[STATUS] & 0xFF;
	}

	/*
	 * Deprecated for compatible . Please use getModelString and getFwString ()
	 * separately.
	 */
	public String getVendorString() {

		// A null model or firmware is appended as the text "null".
		return new StringBuffer().append(model).append(firmware).toString();

	}

	public void parseForName(byte[] bytedata) {
		// Offsets are relative to the data that follows rsp.sizeof() bytes; a string whose check
		// fails keeps its earlier value, which is null at first.
		if ((modelOffset + modelLen) < bytedata.length)
			model = new String(bytedata, modelOffset + rsp.sizeof(), modelLen);

		if ((fwOffset + fwLen) < bytedata.length)
			firmware = new String(bytedata, fwOffset + rsp.sizeof(), fwLen);

		if ((serialNoOffset + serialNoLen) < bytedata.length) {
			// the serial number ends at the first zero byte
			int i;
			// Stops at the first zero byte or after serialNoLen bytes: offset 10, length 8 and a
			// zero at the sixth byte give a length of 5.
			for (i = serialNoOffset; i < serialNoOffset + serialNoLen
					&& bytedata[i + rsp.sizeof()] != 0 ; i++) {
			}
			// serialNoLen is overwritten with the trimmed length, so a later call reads at most
			// that many bytes.
			serialNoLen = i - serialNoOffset;

			serialNo = new String(bytedata, serialNoOffset + rsp.sizeof(),
					serialNoLen);
		}

	}

	public void setAttribute(int attributeId, byte newValue) {
		attribute[attributeId] = newValue;
	}

	public void setByField(int offsetBit, byte[] value) {
		byte[] dest = null;

		switch (offsetBit) {
		case FD_ATTRIBUTE:
			dest = attribute;
			break;
		case FD_OPTION:
			dest = option;
			break;
		case FD_CLONEDINFO:
			dest = clonedInfo;
			break;
		default:
			super.setByField(offsetBit, value);
		}
		// Copies dest.length bytes (4, 5 or 3), so value must be at least that long; the pattern
		// counts for these fields match those lengths.
		if (dest != null)

			System.arraycopy(value, 0, dest, 0, dest.length);
	}

	public void setByField(int offsetBit, int value) {
		// as long as pattern is correct these fields should always be correct.
		switch (offsetBit) {
		case FD_LDID:
			logicalDriveId = value;
			break;
		case FD_DRIVESIZE:
			driveSize = value;
			break;
		case FD_RESVSPACE:
			drvResvSpace = value;
			break;
		case FD_SLOTNO:
			slotNo = value;
			break;
		case FD_UNFORMATEDCAPACITY:
			// The int is widened to long, so a negative value stays negative.
			unformatedCapacity = value;
			break;
		case FD_MODELLEN:
			modelLen = value;
			break;
		case FD_MODELOFFSET:
			modelOffset = value;
			break;
		case FD_FWLEN:
			fwLen = value;
			break;
		case FD_FWOFFSET:
			fwOffset = value;
			break;
		case FD_SERIALNOLEN:
			serialNoLen = value;
			break;
		case FD_SERIALOFFSET:
			serialNoOffset = value;
			break;
		default:
			super.setByField(offsetBit, value);
		}

	}

	public void setByField(int offsetBit, byte value) {
		switch (offsetBit) {
		case FD_SIZEINDEX:
			sizeIndex = value;
			break;
		default:
			super.setByField(offsetBit, value);
		}
	}

	public void setOption(int optionId, byte newValue) {
		option[optionId] = newValue;
	}

	/**
	 * Rows with field 0 match no case in this class and go to the superclass setters.
	 */
	public final static int[][] pattern = {
			{ FD_ATTRIBUTE, 3, 4 }, // field, type, count
			{ FD_LDID, 2, 0 },
			{ FD_DRIVESIZE, 2, 0 },
			{ FD_SIZEINDEX, 1, 0 },
			{ FD_OPTION, 3, 5 },
			{ FD_SLOTNO, 0, 0 },
			{ FD_CLONEDINFO, 3, 3 },
			{ 0, 3, 1 },
			{ FD_RESVSPACE, 0, 0 },
			{ 0, 3, 2 },
			{ FD_MODELLEN, 0, 0 },
			{ FD_MODELOFFSET, 0, 0 },
			{ FD_FWLEN, 0, 0 },
			{ FD_FWOFFSET, 0, 0 },
			{ FD_SERIALNOLEN, 0, 0 },
			{ FD_SERIALOFFSET, 0, 0 },
			{FD_UNFORMATEDCAPACITY,2,0},
	};

}
