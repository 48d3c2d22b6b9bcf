/*
 * Holds the request and response fields of a pass-through SCSI command, plus an optional data
 * buffer. Three pattern tables share the same op code, reserved and tag rows and differ only in
 * their trailing fields. A response adds status, target status and sense length; a send or receive
 * adds base offset and data length. The setByField overloads store the decoded values.
 * parseRecData or parseSenseData cut the payload out of a raw reply into buf, which getByteData
 * returns.
 */
package com.quadefen.raidclass.extSpec;

public class cfgIssueScsiCmd extends extSpecObject {
	static final int FD_OP_CODE = 0x04;
	static final int FD_CMD_TAG = 0x08;
	static final int FD_BASE_OFFSET = 0x10;
	static final int FD_DATA_LENGTH = 0x20;
	static final int FD_IO_OP_STATUS = 0x40;
	static final int FD_TARGET_STATUS = 0x80;
	static final int FD_SENSE_LEN = 0x100;

	/**
	 * Carries only the op code and command tag; the two tables below start with these same three
	 * rows.
	 */
	public static int[][] pattern = { { FD_OP_CODE, 1, 0 }, { 0, 3, 3 }, { FD_CMD_TAG, 5, 0 } };

	public static int[][] getResponsePttern = { { FD_OP_CODE, 1, 0 }, { 0, 3, 3 }, { FD_CMD_TAG, 5, 0 },
			{ FD_IO_OP_STATUS, 0, 0 }, { FD_TARGET_STATUS, 1, 0 }, { FD_SENSE_LEN, 1, 0 } };

	public static int[][] sendRecPattern = { { FD_OP_CODE, 1, 0 }, { 0, 3, 3 }, { FD_CMD_TAG, 5, 0 },
			{ FD_BASE_OFFSET, 2, 0 }, { FD_DATA_LENGTH, 2, 0 } };

	int major = 0;
	int minor = 0;
	int cmd = 0;
	int status = 0;
	int addStatusCode = 0;
	int opCode = 0;
	int baseOffset = 0;
	int dataLen = 0;
	int ioOpStatus = 0;
	int targetStatus = 0;
	int senseLen = 0;
	long cmdTag = 0;

	byte[] buf = null;

	public cfgIssueScsiCmd() {
		cmd = 0;
		status = 0;
		addStatusCode = 0;
		opCode = 0;
		baseOffset = 0;
		dataLen = 0;
		ioOpStatus = 0;
		targetStatus = 0;
		senseLen = 0;
		cmdTag = 0;
		buf = null;
	}

	public int getAddStatusCode() {
		return addStatusCode;
	}

	public int getBaseOffset() {
		return baseOffset;
	}

	public byte[] getByteData() {
		return buf;
	}

	public long getCmdTag() {
		return cmdTag;
	}

	public int getDataLen() {
		return dataLen;
	}

	public int getIoOpStatus() {
		return ioOpStatus;
	}

	public int getOpCode() {
		return opCode;
	}

	public int getSenseLen() {
		return senseLen;
	}

	public int getStatus() {
		return status;
	}

	public int getTargetStatus() {
		return targetStatus;
	}

	/**
	 * Keeps the bytes after the first 28: a 40-byte buffer gives 12 bytes copied from index 28. At
	 * 28 bytes or fewer, buf stays null, so getByteData can return null.
	 */
	public void parseRecData(byte[] buffer) {
		buf = null;
		if (buffer.length > 28) {
			byte[] b = new byte[buffer.length - 28];
			System.arraycopy(buffer, 28, b, 0, b.length);
			buf = b;
		}
	}

	/**
	 * senseLen only decides whether to copy; the length copied is buffer.length - 24. A 50-byte
	 * buffer therefore gives 26 bytes from index 24, whatever senseLen holds above 24. A senseLen
	 * of 24 or less leaves buf null.
	 */
	public void parseSenseData(byte[] buffer) {
		buf = null;
		if (senseLen > 24) {
			byte[] b = new byte[buffer.length - 24];
			System.arraycopy(buffer, 24, b, 0, b.length);
			buf = b;
		}
	}

	public void setAddStatusCode(int addStatusCode) {
		this.addStatusCode = addStatusCode;
	}

	public void setByField(int fieldId, byte[] value) {
		byte[] des = null;
		switch (fieldId) {
		default:
			super.setByField(fieldId, value);
		}
		System.arraycopy(value, 0, des, 0, Math.min(des.length, value.length));
	}

	public void setByField(int fieldId, long value) {
		switch (fieldId) {
		case FD_CMD_TAG:
			cmdTag = value;
			break;
		default:
			super.setByField(fieldId, value);
			break;
		}
	}

	/**
	 * Byte values are sign-extended into the int fields, so a sense length byte of 0x80 is stored
	 * as -128.
	 */
	public void setByField(int fieldId, byte value) {
		switch (fieldId) {
		case FD_OP_CODE:
			opCode = value;
			break;
		case FD_TARGET_STATUS:
			targetStatus = value;
			break;
		case FD_SENSE_LEN:
			senseLen = value;
			break;
		default:
			super.setByField(fieldId, value);
			break;
		}
	}

	public void setByField(int fieldId, int value) {
		switch (fieldId) {
		// The op code is also accepted through the byte overload; both paths write opCode.
		case FD_OP_CODE: // FD_MAJOR
			opCode = value;
			break;
		case FD_BASE_OFFSET:
			baseOffset = value;
			break;
		case FD_DATA_LENGTH:
			dataLen = value;
			break;
		case FD_IO_OP_STATUS:
			ioOpStatus = value;
			break;
		default:
			super.setByField(fieldId, value);
			break;
		}
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
