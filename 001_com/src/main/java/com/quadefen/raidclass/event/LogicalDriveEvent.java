/*
 * Turns a logical-drive event's code, sub code and ext code into a readable line. toString picks a
 * base phrase by code, then for some codes appends a parenthesised detail from one of the
 * checkSubCode helpers. It then prefixes an LD or LV label with the drive id in hex. A non-empty
 * error string set on the event replaces the whole text.
 */
package com.quadefen.raidclass.event;

public class LogicalDriveEvent extends RaidEvent	{
	int logicalDriveId;

	long stripsize;
	/**
	 * Chooses the LV label over LD in toString; only changeeventstr sets it.
	 */
	boolean iflv = false;

	public LogicalDriveEvent(int logicalDriveId, long stripsize) {
		this.logicalDriveId = logicalDriveId;
		this.stripsize = stripsize;
	}

	/**
	 * Leaves stripsize at 0.
	 */
	public LogicalDriveEvent(int logicalDriveId) {

		this.logicalDriveId = logicalDriveId;

	}

	/**
	 * Overrides the empty base hook so later toString calls label the drive as LV instead of LD.
	 */
	public void changeeventstr() {

		iflv = true;
	}

	/**
	 * Builds the detail text for the commenced/stopped codes in two passes: the first switch opens
	 * the parenthesis and may add an operation-mode word from extCode, and the second closes it
	 * with a status from subCode. For code 129 with extCode 3 and subCode 1 the result is
	 * "(On-Line Init. Operation Started.)". For code 131 with extCode 0 and subCode 2 it is
	 * "(Operation Continued.)".
	 */
	private String checkSubCode() 	{
		String ss = "";
		// With both codes zero there is no detail at all, not even "()".
		if (subCode == 0 && extCode == 0)	return ss;

		switch (code) {

			case 129:
			case 130:
				if (extCode == 2) {
					ss += "(Off-line Init. ";
				} else if (extCode == 3)	{
					ss += "(On-Line Init. ";
				} else if (extCode == 1)	{
					ss += "(Creation ";
				} else if (extCode == 0) 	{
					ss += "(";
				}
				break;
			case 135:
			case 136:
				if (extCode == 1)	{
					ss += "(On-line Expansion ";
				} else if (extCode == 2)	{
					ss += "(Off-line Expansion ";
				} else if (extCode == 0)	{
					ss += "(";
				}
				break;
			default:
				ss += "(";
				break;
		}

		// Odd "commenced" codes and 161 read subCode as started or continued; the "stopped" codes,
		// 130 and 162 read it as a completion or pause reason.
		switch (code) {
			case 129:
			case 131:
			case 133:
			case 135:
			case 137:
			case 139:
			case 161:

				if (subCode == 1) 	{
					ss += "Operation Started.)";
				} else if (subCode == 2) 	{
					ss += "Operation Continued.)";
				} else if (subCode == 0) 	{
					ss += ")";
				}
				break;
			case 132:
			case 134:
			case 136:
			case 138:
			case 140:

			case 130:
			case 162:

				if (subCode == 1) 	{
					ss += "Operation Complete Ok.)";
				} else if (subCode == 2) 	{
					ss += "Operation Paused due to state change.)";
				} else if (subCode == 3) 	{
					ss += "Operation paused by user command.)";
				} else if (extCode == 0) 	{
					ss += ")";
				}
				break;
			default:
				break;
		}

		return ss;
	}

	private String checkSubCode1() 	{

		String ss = "";
		if (subCode == 0)	return ss;

		if (subCode == 1) {
			ss += "(Bad Block Recovered Successfully.)";
		} else if (subCode == 2) {
			ss += "(Bad Block Recovery Operation Failed.)";
		}
		return ss;
	}

	private String checkSubCode2()	{
		String ss = "";
		if (subCode == 0)	return ss;

		if (subCode == 1) {
			ss += "(Inconsistent Data/Parity Encounered.)";
		} else if (subCode == 2) {
			ss += "(Inconsistent Data/Parity Recovered.)";
		} else if (subCode == 3) {
			ss += "(Media Error Encounered.)";
		} else if (subCode == 4) {
			ss += "(Media Error Recovered.)";

		}
		return ss;
	}

	private String checkSubCode3() 	{

		String ss = "";
		if (subCode == 0)	return ss;
		if (subCode == 1) {
			ss += "(Block Marked Bad.)";
		} else if (subCode == 5) {
			ss += "(Marked-Bad Block Recovered.)";
		}

		return ss;
	}

	/**
	 * Builds the whole description for code 1, which has no base phrase; subCode 0 and 2 both read
	 * as a failure.
	 */
	private String checkSubCode4() 	{

		String ss = "";

		switch (subCode) {
			case 1:
				ss += "Drive Missing";
				break;
			case 3:
				ss += "Drive Removed";
				break;
			case 0:
			case 2:
				ss += "Drive Failed";
				break;

		}
		// Casts this to LogicalDriveDisk, so an event with code 1 must be an instance of that
		// subclass or a ClassCastException is thrown.
		ss += ":(" + ((LogicalDriveDisk) this).getDriveString() + ") ";

		return ss;
	}

	public int getLogicalDriveId() {
		return logicalDriveId;
	}

	public String toString() {
		String des = "";

		// Unboxes device slot 0, so it must already hold an Integer or toString throws.
		int st = (Integer) deviceInfo[0];
		switch (code) {
			case 2:
				des += "Init. Failed";
				break;
			case 3:
				des += "Rebuild Failed";
				break;
			case 4:
				des += "Check Parity Failed";
				break;
			case 5:
				des += "Expand Failed";
				break;
			case 6:
				des += "Add Drive Failed";
				break;
			case 7:
				des += "Media Scan Failed";
				break;
			case 17:
				des += "Drive Clone Failed";
				break;

			case 129:
				des += "Init. Commenced";
				des += checkSubCode();
				break;
			case 130:
				des += "Init. Stopped";
				des += checkSubCode();
				break;

			case 131:
				des += "Rebuild Commenced";
				des += checkSubCode();
				break;
			case 132:
				des += "Rebuild Stopped";
				des += checkSubCode();
				break;
			case 133:
				des += "Check/Regenerate Parity Commenced";
				des += checkSubCode();
				break;
			case 134:
				des += "Check/Regenerate Parity Stopped";
				des += checkSubCode();
				break;
			case 135:
				des += "Expand Commenced";
				des += checkSubCode();
				break;
			case 136:
				des += "Expand Stopped";
				des += checkSubCode();
				break;
			case 137:
				des += "Add Drive Commenced";
				des += checkSubCode();
				break;
			case 138:
				des += "Add Drive Stopped";
				des += checkSubCode();
				break;
			case 139:
				des += "Media Scan Commenced";
				des += checkSubCode();
				break;
			case 140:
				des += "Media Scan Stopped";
				des += checkSubCode();
				break;
			case 161:
				des += "Clone Physical Drive Commenced";
				des += checkSubCode();
				break;
			case 162:
				des += "Clone Physical Drive Stopped";
				des += checkSubCode();
				break;

			case 225:
				des += "Media Scan Bad Block Recovered";
				break;

			case 66:
				des += "Bad Block Event";
				des += checkSubCode3();
				break;

			case 67:
				des += "Media Scan Bad Block Recovery Event";
				des += checkSubCode1();
				break;
			case 68:
				des += "Check/Regenerate Parity Event";
				des += checkSubCode2();
				break;
			case 65:
				des += "Table Event";
				break;
			case 1:
				des += checkSubCode4();
				break;
			default:
				des += "Unknown Events(" + code + ")";
				break;
		}

		// An id of 0 gets a bare "LD " label; for example, id 31 gives "LD(1f) ".
		if (iflv && logicalDriveId != 0)	{
			des = "LV(" + Integer.toHexString(logicalDriveId) + ") " + des;
		} else if (!iflv && logicalDriveId != 0) {
			des = "LD(" + Integer.toHexString(logicalDriveId) + ") " + des;
		} else {
			des = "LD " + des;

		}

		// RaidEvent.toString returns errstr, so this prepends the error string.
		des = super.toString() + des;

		// Any error text set with addErrString wins over the built description.
		if (errstr.compareTo("") == 0)	return des;
		else 	return errstr;
	}
}
