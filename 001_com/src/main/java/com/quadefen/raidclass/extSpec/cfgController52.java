/*
 * Holds a controller configuration record made of a fixed part and an optional variable parameter
 * block. Fixed fields arrive by field id through the setByField overloads. parseVariablePart is
 * then called, after offsetToParameter has been set, to read the variable block from the raw
 * buffer. That block gives the configurability value, the channel type count and bitmap, and one
 * channel index bitmap per type. Two bits of currentMode are exposed as 0/1 flags.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.message.IftMessageManager;

public class cfgController52 extends extSpecObject {

	static final int FD_CURRENTCFG = 0x04;
	static final int FD_CURRENTMODE = 0x08;
	static final int FD_CURRENTCHANNELTYPE = 0x10;
	static final int FD_CURRENTCHANNELINDEX = 0x20;
	static final int FD_OFFSETTOPARAMETER = 0x40;
	static final int FD_CURRENTCHANNELINDEXBMAP = 0x80;
	static final int FD_CURRENTCFGLOAD = 0x100;
	/**
	 * As in the other record classes, rows with 1 in the second column go to the byte overload of
	 * setByField and rows with 0 go to the int overload; rows with id 0 are reserved.
	 */
	public static final int[][] pattern = new int[][] {
			{ 1, 1, 0 },
			{ 2, 1, 0 },
			{ 0, 3, 2 }, // reserved
			{ FD_CURRENTCFGLOAD, 1, 0 }, // currentCfgLoad
			{ 0, 3, 15 }, // reserved
			{ FD_OFFSETTOPARAMETER, 0, 0 }, // offsetToParameter
			{ 0, 3, 2 }, // reserved
			{ FD_CURRENTCFG, 1, 0 }, // currentCfg
			{ 0, 3, 3 }, // reserved
			{ FD_CURRENTMODE, 0, 0 }, // currentMode
			{ 0, 0, 0 }, // reserved
			{ FD_CURRENTCHANNELTYPE, 1, 0 }, // CurrentChannelType
			{ 0, 1, 0 }, // reserved
			{ FD_CURRENTCHANNELINDEXBMAP, 0, 0 }, // currentChannelIndexBitMap
	};

	int currentCfg = 0;
	int currentCfgLoad = 0;
	int currentMode = 0;
	int currentChannelType = 0;
	int currentChannelIndex = 0;
	int currentChannelIndexBitMap = 0;

	int rcModesConfigurability = 0;
	int offsetToParameter = 0;
	int numberOfChannelType = 0;
	int channelTypeBitMap = 0;
	int[] channelIndexBitmapArray = null;

	public int getChannelIndexBitmap() {
		return currentChannelIndexBitMap;
	}

	public int[] getChannelIndexBitmapArray() {
		return channelIndexBitmapArray;
	}

	public int getChannelTypeBitmap() {
		return channelTypeBitMap;
	}

	public int getCurrentCfg() {
		return currentCfg;
	}

	public int getCurrentCfgLoad() {
		return currentCfgLoad;
	}

	public int getNumberOfChannelType() {
		return numberOfChannelType;
	}

	public int getOffsetToParameter() {
		return offsetToParameter;
	}

	public int getRCModesConfigurability() {
		return rcModesConfigurability;
	}

	public int getRedundantChannelType() {
		return currentChannelType;
	}

	/**
	 * Tests bit 2 of currentMode, while getWriteThroughSync tests bit 3. A mode of 0x0C gives 1
	 * from both methods, and 0x04 gives 1 here and 0 there.
	 */
	public int getRemoteRedundantStatus() {
		return ((currentMode & 0x4) == 0) ? (byte) 0x0 : (byte) 0x1;
	}

	public int getWriteThroughSync() {
		return ((currentMode & 0x8) == 0) ? (byte) 0x0 : (byte) 0x1;
	}

	/**
	 * Returns 4 when offsetToParameter is 0 and nothing is read; otherwise it returns the result
	 * of setChannelIndexBitmapArray, which is 0 or 5. Starting at offset 10 with offsetToParameter
	 * 20, the configurability is read at 30, the channel type count at 34, the type bitmap at 36
	 * and the index array from 38.
	 */
	public int parseVariablePart(byte[] output, int offset) {
		int rc;
		if (offsetToParameter == 0) {
			rc = 4;
		} else {
			offset += offsetToParameter; // start of parameters
			setRCModesConfigurability(IftMessageManager.getInt(output, 2, offset));
			offset += 4;
			setNumberOfChannelType(IftMessageManager.getInt(output, 1, offset));
			offset += 2; // + 2 reserved
			setChannelTypeBitmap(IftMessageManager.getInt(output, 2, offset));
			offset += 2;
			// Depends on numberOfChannelType having been set just above, so this call must stay
			// last.
			rc = setChannelIndexBitmapArray(output, offset);
		}
		return rc;
	}

	public void setByField(int fieldId, byte value) {
		switch (fieldId) {
		case FD_CURRENTCFG:
			currentCfg = value;
			break;
		case FD_CURRENTCFGLOAD:
			currentCfgLoad = value;
			break;
		case FD_CURRENTCHANNELTYPE:
			currentChannelType = value;
			break;
		case FD_CURRENTCHANNELINDEX:
			currentChannelIndex = value;
			break;
		default:
			super.setByField(fieldId, value);
			break;
		}
	}

	public void setByField(int fieldId, int value) {
		switch (fieldId) {
			case FD_CURRENTMODE:
				currentMode = value;
				break;

			case FD_CURRENTCHANNELINDEXBMAP:
				currentChannelIndexBitMap = value;
				break;

			case FD_OFFSETTOPARAMETER:
				offsetToParameter = value;
				break;

			default:
		super.setByField(fieldId, value);
	}
	}

	/**
	 * Reads numberOfChannelType two-byte entries starting at offset, but only when the count is
	 * non-zero and the buffer holds every entry: a count of 3 at offset 38 needs a length of at
	 * least 44. Otherwise it returns 5 and leaves channelIndexBitmapArray as it was; on success it
	 * returns 0.
	 */
	public int setChannelIndexBitmapArray(byte[] output, int offset) {
		int rc = 0;

		int count = numberOfChannelType;
		int start = offset;
		if (count != 0 && output.length >= (start + ((count << 1)))) {
			channelIndexBitmapArray = new int[count];
			for (int i = 0; i < count; i++) {
				channelIndexBitmapArray[i] = IftMessageManager.getInt(output, 2, start);
				start += 2;
			}
		} else {
			rc = 5;
		}
		return rc;
	}

	public void setChannelTypeBitmap(int bitMap) {
		channelTypeBitMap = bitMap;
	}

	public void setNumberOfChannelType(int number) {
		numberOfChannelType = number;
	}

	public void setRCModesConfigurability(int mode) {
		rcModesConfigurability = mode;
	}
}
