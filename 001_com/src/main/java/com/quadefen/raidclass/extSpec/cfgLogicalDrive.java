package com.quadefen.raidclass.extSpec;

public class cfgLogicalDrive extends extSpecObject {
	static final int FD_LOGICALID = 0x04;
	static final int FD_UNUSEDSIZE = 0x08;
	static final int FD_OPTION = 0x10;
	static final int FD_SIZEAFTERADD = 0x20;
	static final int FD_MAXNAMELEN = 0x40;
	static final int FD_CURNAMELEN = 0x80;
	static final int FD_NAMEOFFSET = 0x100;

	/**
	 * Field definition for options member
	 */
	public static final int TOTAL = 0; // option[4]
	public static final int ONLINE = 1; // option[5]
	public static final int SPARE = 2; // option[6]
	public static final int FAILED = 3; // option[7]

	public static final int[][] pattern = new int[][] { { FD_LOGICALID, 2, 0 }, // logicalId
			{ FD_UNUSEDSIZE, 4, 0 }, // usedSize
			{ FD_OPTION, 3, 8 }, // opts
			{ FD_SIZEAFTERADD, 4, 0 }, // sizeAfterAdd
			{ 0, 2, 0 }, // reserved
			{ FD_MAXNAMELEN, 0, 0 }, // maxnamelen
			{ FD_CURNAMELEN, 0, 0 }, // curnamelen
			{ FD_NAMEOFFSET, 0, 0 }, // nameOffset

	};

	public static final int[][] pattern_valid_value = new int[][] {
			{ FD_LOGICALID, 2, 0 },
			{ FD_UNUSEDSIZE, 4, 0 },
			{ FD_OPTION, 3, 8 },
			{ FD_SIZEAFTERADD, 4, 0 },
	};

	int logicalId = 0;
	long usedSize = 0;
	byte[] option;
	long sizeAfterAdd = 0;

	int maxNameLen;
	int curNameLen;
	int nameOffset;

	String ldname;

	public cfgLogicalDrive() {
		option = new byte[8];
		sizeAfterAdd = 0;
		ldname = "";
	}

	/**
	 * return LD capacity, scaled by the stripe index in option[0]
	 */
	public long getCapacity() {
		return usedSize * (1l << option[0]);
	}

	/**
	 * get drive states by kind
	 *
	 * @param kind
	 * @return
	 */
	public byte getDriveCount(int kind) {
		return option[4 + kind];
	}

	/**
	 * return ldd struct ID
	 *
	 * @return
	 */
	public int getId() {
		return logicalId;
	}

	public int getMaxNameLen() {
		return maxNameLen;
	}

	/**
	 * @return option[1]
	 */
	public byte getMode() {
		return option[1];
	}

	public String getName() {
		return ldname;
	}

	/**
	 * size after the action, scaled by the stripe index in option[0]
	 */
	public long getSizeAfterAction() {
		return sizeAfterAdd * (1l << option[0]);
	}

	/**
	 * get ld status from option
	 *
	 * @return
	 */
	public byte getState() {
		return option[3];
	}

	public byte getStatus() {
		return option[2];
	}

	public byte getStripeIdx() {
		return option[0];
	}

	public void parseLDName(byte[] buffer) {
		ldname = "";
		if (curNameLen > 0) {
			byte[] b = new byte[curNameLen];
			System.arraycopy(buffer, nameOffset + 8, b, 0, b.length);
			ldname = new String(b);
		}
	}

	public void setByField(int fieldId, byte[] value) {
		byte[] des = null;
		switch (fieldId) {
		case FD_OPTION:
			des = option;
			break;
		default:
			super.setByField(fieldId, value);
		}
		System.arraycopy(value, 0, des, 0, Math.min(des.length, value.length));
	}

	public void setByField(int fieldId, long value) {
		switch (fieldId) {
		case FD_UNUSEDSIZE:
			usedSize = value;
			break;
		case FD_SIZEAFTERADD:
			sizeAfterAdd = value;
			break;
		default:
			super.setByField(fieldId, value);
			break;
		}
	}

	public void setByField(int fieldId, int value) {
		switch (fieldId) {
		case FD_LOGICALID:
			logicalId = value;
			break;
		case FD_MAXNAMELEN:
			maxNameLen = value;
			break;
		case FD_CURNAMELEN:
			curNameLen = value;
			break;
		case FD_NAMEOFFSET:
			nameOffset = value;
			break;
		default:
			super.setByField(fieldId, value);
			break;
		}
	}

	/**
	 * to set RAID mode to ld option
	 *
	 * @param lev
	 */
	public void setRaidLevel(int lev) {
		option[1] = (byte) (option[1] & 0xf0);
		option[1] = (byte) (option[1] | lev);
	}
}
