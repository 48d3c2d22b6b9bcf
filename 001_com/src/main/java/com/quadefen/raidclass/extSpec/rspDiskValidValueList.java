/*
 * Describes a list of valid disk values: setByField stores the entry count and the bytes per entry
 * from the pattern rows, then parseValueList reads that many entries from the raw data, so both
 * must be set before it runs.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.message.IftMessageManager;

public class rspDiskValidValueList extends extSpecObject {

	final static int FD_FORMAT_MAJOR = 0x0004;
	final static int FD_FORMAT_MINOR = 0x0008;
	final static int FD_NUMVALUELIST = 0x0010;
	final static int FD_BYTEPERVALUE = 0x0020;
	final static int FD_BASEINDEX = 0x0040;
	final static int FD_DEFAULTINDEX = 0x0080;
	final static int FD_UNFORMATTEDINDEX = 0x0100;
	final static int FD_BACKCOMPATIBLEINDEX = 0x0200;

	byte formatMajor;
	byte formatMinor;
	int number = 0;
	int unit = 0;
	byte baseindex = 0;
	byte defaultindex = 0;
	int defaultvalue = 0;
	byte unformattedindex = 0;
	byte backcompatibleindex = 0;
	int[] valuelist = null;

	
	public int getBaseIndex() {
		return baseindex;
	}

	
	public int getDefaultIndex() {
		return defaultindex;
	}

	
	public int[][] getPattern() {
		return pattern;
	}

	public int[] getValueList() {
		return valuelist;
	}

	public int getunit() {
		return unit;
	}

	public int parseValueList(byte[] dat, int offset) {

		// A count of -1 leaves valuelist unchanged and returns 4; a count of 0 gives an empty
		// list, and any other negative count makes the array allocation throw.
		if (number != -1) {
			super.setPVersion((byte) 0, (byte) 0);
			valuelist = new int[number];

			for (int i = 0; i < number; i++) {

				// Entries are unit bytes apart: number 3, unit 4 and offset 20 read at 20, 24 and
				// 28; the caller's offset is not advanced.
				valuelist[i] = (int) IftMessageManager.getInt(dat, unit,
						offset);

				offset += unit;
			}

			return 0;
		}
		return 4;
	}

	public void setByField(int offsetBit, int value) {
		switch (offsetBit) {
		case FD_NUMVALUELIST:
			number = value;
			break;
		default:
			super.setByField(offsetBit, value);
		}

	}

	public void setByField(int offsetBit, byte value) {
		switch (offsetBit) {
		case FD_BYTEPERVALUE:
			unit = value;
			break;
		case FD_BASEINDEX:
			baseindex = value;
			break;
		case FD_DEFAULTINDEX:
			defaultindex = value;
			break;
		case FD_UNFORMATTEDINDEX:
			unformattedindex = value;
			break;
		case FD_BACKCOMPATIBLEINDEX:
			backcompatibleindex = value;
			break;
		default:
			super.setByField(offsetBit, value);
		}
	}

	/**
	 * Rows with field 0 match no case here and go to the superclass.
	 */
	public final static int[][] pattern = {
			// storage logical disk valid combination
			{ FD_FORMAT_MAJOR, 1, 0 }, { FD_FORMAT_MINOR, 1, 0 },
			{ 0, 0, 0 }, { FD_NUMVALUELIST, 0, 0 },
			{ FD_BYTEPERVALUE, 1, 0 },
			{ FD_BASEINDEX, 1, 0 }, { FD_DEFAULTINDEX, 1, 0 },
			{ FD_UNFORMATTEDINDEX, 1, 0 },
			{ FD_BACKCOMPATIBLEINDEX, 1, 0 },
			{ 0, 1, 0 } };

}
