/*
 * Holds a date-time response (tick count, time, zone) that setByField fills one field at a time as
 * pattern rows are matched; field bits not handled here go to the superclass.
 */
package com.quadefen.raidclass.extSpec;

public class rspDateTime extends rsp {

	final static int FD_TICKTIME = 0x04;
	final static int FD_TIME     = 0x08;
	final static int FD_ZONE     = 0x10;

	private int ticktime;
	private int time;
	private int zone;

	/**
	 * Rows read field bit, type, count; the int setter stores the type-2 fields and the byte
	 * setter stores the type-1 zone, while field 0 matches no case here.
	 */
	public final static int[][] pattern = {
			{ FD_TICKTIME, 2, 0 },
			{           0, 3, FD_TICKTIME },
			{ FD_TIME, 2, 0 },
			{ FD_ZONE, 1, 0 }, };

	public  final static int[][] pattern_valid_value = {
			{ FD_TICKTIME, 2, 0 },
			{           0, 3, FD_TICKTIME },
			{ FD_TIME, 2, 0 },
			{ FD_ZONE, 1, 0 }, };


	public int getticktime() {
		return ticktime;
	}

	public int gettime() {
		return time;
	}

	public int getzone() {
		return zone;
	}

	@Override
	public void setByField(int offsetBit, byte value) {
		switch (offsetBit) {
		case FD_ZONE:
			zone = value;
			break;
		default:
			super.setByField(offsetBit, value);
		}

	}

	@Override
	public void setByField(int offsetBit, int value) {
		switch (offsetBit) {
		case FD_TICKTIME:
			ticktime = value;
			break;
		case FD_TIME:
			time = value;
			break;
		default:
			super.setByField(offsetBit, value);
		}

	}

}
