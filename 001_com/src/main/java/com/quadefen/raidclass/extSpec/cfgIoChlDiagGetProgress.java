/*
 * Holds the progress report of a channel diagnostic. It covers header values, the diagnostic's
 * operation, type and target device, and six iteration and error counters. Three setByField
 * overloads split the field ids by value type (byte, int, long) and store them for the getters.
 * Ids that none of them matches go to the superclass.
 */
package com.quadefen.raidclass.extSpec;

public class cfgIoChlDiagGetProgress extends extSpecObject {
	static final int FD_CMD = 0x04;
	static final int FD_STATUS = 0x08;
	static final int FD_ADDITIONAL_STATUS = 0x10;
	static final int FD_OPCODE = 0x20;
	static final int FD_DIAGOP = 0x40;
	static final int FD_DIAGTYPE = 0x80;
	static final int FD_DEVICEID = 0x100;
	static final int FD_REQUEST_ITERATION_CNT = 0x200;
	static final int FD_ACT_EXE_ITERATION_CNT = 0x400;
	static final int FD_IO_ERROR_NUM = 0x800;
	static final int FD_ITERATION_CNT_LAST_IO_EEROR = 0x1000;
	static final int FD_MISCOMPARE_NUM = 0x2000;
	static final int FD_ITERATION_CNT_LAST_MISCOMP = 0x4000;

	/**
	 * Rows with 1 in the second column are stored by the byte overload, rows with 0 by the int
	 * overload and rows with 5 by the long overload. Rows with id 0 are reserved.
	 */
	public static int[][] pattern = {
			{0x01, 1, 0},
			{0x02, 1, 0},
			{FD_CMD, 0, 0},
			{FD_STATUS, 0, 0},
			{FD_ADDITIONAL_STATUS, 0, 0},
			{FD_OPCODE, 1, 0},
			{FD_DIAGOP, 1, 0},
			{FD_DIAGTYPE, 1, 0},
			{0, 1, 0},
			{FD_DEVICEID, 0, 0},
			{0, 0, 0},
			{FD_REQUEST_ITERATION_CNT, 5, 0},
			{FD_ACT_EXE_ITERATION_CNT, 5, 0},
			{FD_IO_ERROR_NUM, 5, 0},
			{FD_ITERATION_CNT_LAST_IO_EEROR, 5, 0},
			{FD_MISCOMPARE_NUM, 5, 0},
			{FD_ITERATION_CNT_LAST_MISCOMP, 5, 0},
	};
	
	int major = 0;
	int minor = 0;
	int cmd = 0;
	int status = 0;
	int addStatusCode = 0;
	int opCode = 0;
	int diagOp =  0;
	int diagType = 0;
	int deviceId = 0;
	/**
	 * These counters are held as long and are filled only through the long overload of setByField,
	 * so they are never narrowed to int.
	 */
	long reqItCnt = 0;
	long actExeItCnt = 0;
	long ioErrEncountNum = 0;
	long lastIoErrItCnt = 0;
	long numMiscompEncount = 0;
	long lastMiscompItCnt = 0; 
	
	public cfgIoChlDiagGetProgress(){
	}

	public long getActExeItCnt() {
		return actExeItCnt;
	}

	public int getAddStatusCode() {
		return addStatusCode;
	}

	public int getDeviceId() {
		return deviceId;
	}

	public int getDiagOp() {
		return diagOp;
	}


	public int getDiagType() {
		return diagType;
	}

	public long getIoErrEncountNum() {
		return ioErrEncountNum;
	}
	
	public long getLastIoErrItCnt() {
		return lastIoErrItCnt;
	}

	public long getLastMiscompItCnt() {
		return lastMiscompItCnt;
	}

	public long getNumMiscompEncount() {
		return numMiscompEncount;
	}

	public int getOpCode() {
		return opCode;
	}

	public long getReqItCnt() {
		return reqItCnt;
	}

	public int getStatus() {
		return status;
	}

	
	public void setByField(int fieldId, long value) {
		switch (fieldId) {
		case FD_REQUEST_ITERATION_CNT:
			this.reqItCnt = value;
			break;
		case FD_ACT_EXE_ITERATION_CNT:
			this.actExeItCnt = value;
			break;
		case FD_IO_ERROR_NUM:
			this.ioErrEncountNum = value;
			break;
		case FD_ITERATION_CNT_LAST_IO_EEROR:	
			this.lastIoErrItCnt = value;
			break;
		case FD_MISCOMPARE_NUM:
			this.numMiscompEncount = value;
			break;
		case FD_ITERATION_CNT_LAST_MISCOMP:
			this.lastMiscompItCnt = value;
			break;
		default:
			super.setByField(fieldId, value);
		}
	}

	/**
	 * Unlike the controller configuration classes above, ids 0x01 and 0x02 are stored here as
	 * major and minor instead of going to the superclass. Byte values are sign-extended, so an op
	 * code byte of 0xF0 reads back as -16.
	 */
	public void setByField(int fieldId, byte value) {
		switch (fieldId) {
		case 0x01:
			this.major = value;
			break;
		case 0x02:
			this.minor = value;
			break;
		case FD_OPCODE:
			this.opCode = value;
			break;
		case FD_DIAGOP:
			this.diagOp = value;
			break;
		case FD_DIAGTYPE:
			this.diagType = value;
			break;
		default:
			super.setByField(fieldId, value);
		}
	}

	public void setByField(int fieldId, int value) {
		switch (fieldId) {
		case FD_CMD:
			this.cmd = value;
			break;
		case FD_STATUS:
			this.status = value;
			break;
		case FD_ADDITIONAL_STATUS:
			this.addStatusCode = value;
			break;
		case FD_DEVICEID:
			this.deviceId = value;
			break;
		default:
			super.setByField(fieldId, value);
		}
	}


	
}
