/*
 * Holds controller settings as a mode bit field and an eight-byte option block, filled through
 * setByField with ids that also appear in pattern; ids this class does not handle go to the
 * superclass.
 */
package com.quadefen.raidclass.extSpec;

public class cfgController61 extends extSpecObject {
	static final int FD_MODE = 0x04;
	static final int FD_OPTION = 0x08;

	public int mode;
	public byte[] option;

	public static final int QUEUED_IO = 0;

	public static final byte IN_BAND_EI_ACCESS = 7;
	public static final byte FIBRE_CONNECTION = 4;

	public static final int[][] pattern = new int[][] { { 1, 1, 0 }, { 2, 1, 0 }, { 0, 3, 2 }, { FD_MODE, 2, 0 },
			{ FD_OPTION, 3, 8 }, };

	public static final int LUN = 1;
	public static final int MIN = 1;
	public static final int MAX = 0;
	public static final int DEFAULT = 2;
	public static final int CURRENT = 3;

	public cfgController61() {
		mode = 0;
		option = new byte[8];
	}

	public byte getMode(byte target) {
		// Returns bit number target of mode, e.g. mode 6 (binary 110) with target 2 gives 1.
		return (byte) ((mode >> target) & 1);
	}

	public byte getOption(byte obj, byte limit) {
		// option holds eight bytes, so obj*4+limit must stay within 0..7; obj 1 with limit 3 reads
		// option[7].
		int index = (obj * 4 + limit);
		return option[index];
	}

	public void setByField(int fieldId, int value) {
		switch (fieldId) {
		case FD_MODE:
			mode = value;
			break;
		default:
			super.setByField(fieldId, value);
		}
	}

	public void setByField(int fieldId, byte[] value) {
		byte[] rc = null;
		switch (fieldId) {
		case FD_OPTION:
			rc = option;
			break;
		default:
			super.setByField(fieldId, value);
		}
		// Copies option.length bytes, so value needs at least eight bytes.
		System.arraycopy(value, 0, rc, 0, rc.length);
	}
}
