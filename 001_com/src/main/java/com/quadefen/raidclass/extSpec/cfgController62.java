/*
 * Holds a controller configuration record made of a mode word, an 8-byte option block and four
 * pairs of default and current values. The int overload of setByField maps each default or current
 * field id onto an option1 slot through setOption1. The byte[] overload copies the option block,
 * and the getters read values back by object and limit index.
 */
package com.quadefen.raidclass.extSpec;

public class cfgController62 extends extSpecObject {

	static final int FD_MODE = 0x04;
	static final int FD_OPTION = 0x08;

	static final int FD_DEF_SCSI_TIMEOUT = 0x10;
	static final int FD_CUR_SCSI_TIMEOUT = 0x20;

	static final int FD_DEF_CHECK_PERIOD = 0x40;
	static final int FD_CUR_CHECK_PERIOD = 0x80;

	static final int FD_DEF_SAFTE_POLLING = 0x100;
	static final int FD_CUR_SAFTE_POLLING = 0x200;

	static final int FD_DEF_SWAP_CHECK_PERIOD = 0x400;
	static final int FD_CUR_SWAP_CHECK_PERIOD = 0x800;

	public int mode;
	public byte[] option;
	public int[] option1;

	public static final int SCSI_TAG = 1;
	public static final int SAFTE_POLLING = 2;
	public static final int SCSI_TIMEOUT = 0;
	public static final int CHECK_PERIOD = 1;
	public static final int DELAY_TIME = 0;
	public static final int SWAP_CHECK_PERIOD = 3;

	public static final int MIN = 1;
	public static final int MAX = 0;
	public static final int DEFAULT = 2;
	public static final int CURRENT = 3;

	public static final int[][] pattern = new int[][] { { 1, 1, 0 }, { 2, 1, 0 }, { 0, 3, 2 }, { FD_MODE, 2, 0 },
			{ FD_OPTION, 3, 8 },
			{ 0, 3, 4 }, { FD_DEF_SCSI_TIMEOUT, 0, 0 }, { FD_CUR_SCSI_TIMEOUT, 0, 0 },
			{ 0, 3, 4 }, { FD_DEF_CHECK_PERIOD, 0, 0 }, { FD_CUR_CHECK_PERIOD, 0, 0 },
			{ 0, 3, 4 }, { FD_DEF_SAFTE_POLLING, 0, 0 }, { FD_CUR_SAFTE_POLLING, 0, 0 },
			{ 0, 3, 4 }, { FD_DEF_SWAP_CHECK_PERIOD, 0, 0 }, { FD_CUR_SWAP_CHECK_PERIOD, 0, 0 }, };

	public cfgController62() {
		mode = 0;
		option = new byte[8];
		option1 = new int[9];
	}

	public int getMode() {
		return mode;
	}

	/**
	 * Uses four limit bytes per object: CHECK_PERIOD with MIN gives 1*4+1 = 5. With 8 bytes, only
	 * obj 0 or 1 with a limit of 0 to 3 stays in range.
	 */
	public byte getOption(byte obj, byte limit) {
		int index = (obj * 4 + limit);
		return option[index];
	}

	public int getOption1(int obj, int limit) {
		// Uses two slots per object, and limit must be DEFAULT (2) or CURRENT (3): SAFTE_POLLING
		// with CURRENT gives 2*2+1 = 5.
		return option1[(obj * 2) + (limit - 2)];
	}

	/**
	 * Tests bit 0 of mode; isPowerUpScsiReset tests bit 1.
	 */
	public boolean isMotorSpinUp() {
		return (mode & 0x1) == 1;
	}

	public boolean isPowerUpScsiReset() {
		return (mode & 0x2) == 0x2;
	}

	/**
	 * Default and current ids land in option1 slots 0 and 1 (SCSI timeout), 2 and 3 (check
	 * period), 4 and 5 (SAFTE polling), and 6 and 7 (swap check period). Slot 8 is not written
	 * here.
	 */
	public void setByField(int fieldId, int value) {
		switch (fieldId) {
		case FD_MODE:
			mode = value;
			break;
		case FD_DEF_SCSI_TIMEOUT:
			setOption1(SCSI_TIMEOUT, DEFAULT, value);
			break;
		case FD_CUR_SCSI_TIMEOUT:
			setOption1(SCSI_TIMEOUT, CURRENT, value);
			break;
		case FD_DEF_CHECK_PERIOD:
			setOption1(CHECK_PERIOD, DEFAULT, value);
			break;
		case FD_CUR_CHECK_PERIOD:
			setOption1(CHECK_PERIOD, CURRENT, value);
			break;
		case FD_DEF_SAFTE_POLLING:
			setOption1(SAFTE_POLLING, DEFAULT, value);
			break;
		case FD_CUR_SAFTE_POLLING:
			setOption1(SAFTE_POLLING, CURRENT, value);
			break;
		case FD_DEF_SWAP_CHECK_PERIOD:
			setOption1(SWAP_CHECK_PERIOD, DEFAULT, value);
			break;
		case FD_CUR_SWAP_CHECK_PERIOD:
			setOption1(SWAP_CHECK_PERIOD, CURRENT, value);
			break;
		default:
			super.setByField(fieldId, value);
		}
	}

	public void setByField(int fieldId, byte[] value) {
		byte[] rc = null;
		switch (fieldId) {
		// Fills the option block by copying exactly option.length (8) bytes, so value must be at
		// least that long.
		case FD_OPTION:
			rc = option;
			break;
		default:
			super.setByField(fieldId, value);
		}
		System.arraycopy(value, 0, rc, 0, rc.length);
	}

	public void setOption1(int obj, int limit, int value) {
		// Keeps only the low 16 bits: 0x12345 is stored as 0x2345.
		option1[(obj * 2) + (limit - 2)] = value & 0x0000ffff;
	}

}
