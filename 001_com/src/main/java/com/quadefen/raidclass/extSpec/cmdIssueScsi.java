/*
 * Builds the 0x18 command that carries a SCSI request and its data-section operations. Each
 * constructor fixes the sub-opcode and the fields that operation needs. copyByteArray writes the
 * superclass part, then, four bytes past it, the sub-opcode, three reserved bytes and the body for
 * that sub-opcode. The two issue variants share fillDriveSideScsiStruct for target address, mode
 * flags, lengths, timeout and CDB bytes.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class cmdIssueScsi extends cmd {
	
	public static final int OP_ISSUE_SAMPLE = 1;
	public static final int OP_ISSUE_CMD = 10;
	public static final int OP_IO_CHL_DIAG = 0x41;
	public static final int OP_SEND_DATA_SEC = 2;
	public static final int OP_REC_DATA_SEC = 3;
	public static final int OP_GET_RESPONSE = 4;
	public static final int OP_POST_DATA_SET = 9;
	public static final int OP_FREE_RES_ASSOCIATED = 11;

	/**
	 * Sub-opcode written as the first payload byte; it hides the inherited opCode, which super
	 * sets to 0x18.
	 */
	int opCode;
	int lgChlNum = 0;
	int deviceID = 0;
	int deviceLun = 0;
	boolean transDirect = false;
	boolean CDBtype = false;
	boolean priority = false;
	boolean ignoreUnderrun = false;
	boolean ignoreOverrun = false;
	int senseDataAllocLen = 0;
	int dataTransLen = 0;
	int timeout = 0;
	byte[] CDBdata = null;
	long cmdTag = 0;
	int offset = 0;
	byte[] dataSecData = null;
	long maxLen = 0;
	int recDataLen = 0;
	
	public cmdIssueScsi(int lgChlNum, int deviceID, int deviceLun, boolean transDirect,
						boolean CDBtype, boolean priority, boolean ignoreUnderrun, boolean ignoreOverrun,
						int senseDataAllocLen, int dataTransLen, int timeout, byte[] CDBdata) {
		
		super(0x18);
		opCode = OP_ISSUE_SAMPLE;
		this.lgChlNum = lgChlNum;
		this.deviceID = deviceID;
		this.deviceLun = deviceLun;
		this.transDirect = transDirect;
		this.CDBtype = CDBtype;
		this.priority = priority;
		this.ignoreUnderrun = ignoreUnderrun;
		this.ignoreOverrun = ignoreOverrun;
		this.senseDataAllocLen = senseDataAllocLen;
		this.dataTransLen = dataTransLen;
		this.timeout = timeout;
		this.CDBdata = CDBdata;
	}
	
	/**
	 * Sends a data section: cmdTag, offset and the section bytes, with the length taken from the
	 * array.
	 */
	public cmdIssueScsi(long cmdTag, int offset, byte[] dataSecData) {
		super(0x18);
		opCode = OP_SEND_DATA_SEC;
		this.cmdTag = cmdTag;
		this.offset = offset;
		this.dataSecData = dataSecData;
	}
	
	/**
	 * Overload resolution matters here: a call with an int third argument picks the
	 * OP_GET_RESPONSE constructor, so maxLen must be passed as a long, e.g. 512L, to reach this
	 * one.
	 */
	public cmdIssueScsi(long cmdTag, int offset, long maxLen) {
		super(0x18);
		opCode = OP_REC_DATA_SEC;
		this.cmdTag = cmdTag;
		this.maxLen = maxLen;
		this.offset = offset;
	}
	
	public cmdIssueScsi(long cmdTag, int timeout, int recDataLen) {
		super(0x18);
		opCode = OP_GET_RESPONSE;
		this.cmdTag = cmdTag;
		this.timeout = timeout;
		this.recDataLen = recDataLen;
	}
	
	/**
	 * maxLen carries the total length written for OP_POST_DATA_SET.
	 */
	public cmdIssueScsi(int totalLen) {
		super(0x18);
		opCode = OP_POST_DATA_SET;
		maxLen = totalLen;
	}
	
	/**
	 * Same fields as the sample constructor plus cmdTag and offset, which are written before the
	 * drive-side structure.
	 */
	public cmdIssueScsi(long cmdTag, int offset, int lgChlNum, int deviceID, int deviceLun, 
						boolean transDirect,
						boolean CDBtype, boolean priority, boolean ignoreUnderrun, boolean ignoreOverrun,
						int senseDataAllocLen, int dataTransLen, int timeout, byte[] CDBdata) {
		super(0x18);
		opCode = OP_ISSUE_CMD;
		this.cmdTag = cmdTag;
		this.offset = offset;
		
		this.lgChlNum = lgChlNum;
		this.deviceID = deviceID;
		this.deviceLun = deviceLun;
		this.transDirect = transDirect;
		this.CDBtype = CDBtype;
		this.priority = priority;
		this.ignoreUnderrun = ignoreUnderrun;
		this.ignoreOverrun = ignoreOverrun;
		this.senseDataAllocLen = senseDataAllocLen;
		this.dataTransLen = dataTransLen;
		this.timeout = timeout;
		this.CDBdata = CDBdata;
	}
	
	public cmdIssueScsi(long cmdTag) {
		super(0x18);
		opCode = OP_FREE_RES_ASSOCIATED;
		this.cmdTag = cmdTag;
	}
	
	public int copyByteArray(byte[] buffer) {
		return copyByteArray(buffer, 0);
	}
	
	/**
	 * Returns a nonzero superclass code unchanged; a stream failure gives rc 1 and a console
	 * message. Only the branch matching opCode writes a body, so an opCode with no branch ends
	 * after the four-byte sub-opcode header.
	 */
	public int copyByteArray(byte[] buffer, int byteOffset) {
		int rc = 0;
		
		rc = super.copyByteArray(buffer, byteOffset);
	
		if (rc == 0) {
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			OutputCdataStream out = new OutputCdataStream(bs);
			try {
				out.writeCChar(opCode);
				out.write(0, 3);
				
				if (opCode == OP_ISSUE_SAMPLE) {
					fillDriveSideScsiStruct(out);
				}
				else if (opCode == OP_SEND_DATA_SEC) {
					out.writeJLong(cmdTag);
					
					out.writeCLong(offset);
	
					// A null section is sent as length 0 with no data bytes.
					if (dataSecData != null) {
						out.writeCLong(dataSecData.length);
						out.write(dataSecData);
					}
					else out.writeCLong(0);
				}
				else if (opCode == OP_REC_DATA_SEC) {
					out.writeJLong(cmdTag);
					
					out.writeCLong(offset);
					
					out.writeCLong(maxLen);
				}
				else if (opCode == OP_GET_RESPONSE) {
					out.writeJLong(cmdTag);
					out.writeCLong(timeout);
				}
				else if (opCode == OP_POST_DATA_SET) {
					out.writeCLong(maxLen);
				}
				else if (opCode == OP_ISSUE_CMD) {
					out.writeJLong(cmdTag);
					
					out.writeCLong(offset);
					
					fillDriveSideScsiStruct(out);
				}
				else if (opCode == OP_FREE_RES_ASSOCIATED) {
					out.writeJLong(cmdTag);
				}
				
				
				byte[] b = bs.toByteArray();
				System.arraycopy(b, 0, buffer, byteOffset + 4, Math.min(buffer.length, b.length));
				b = null;
				bs = null;
				out = null;
			}
			catch (IOException e) {
				rc = 1;
				System.out.println("OutputCdataStream out IOException!");
			}
		}
		return rc;
	}

	/**
	 * Layout: channel, device, LUN, reserved, mode, reserved, CDB length and sense allocation
	 * length as bytes, then transfer length and timeout as C longs, then the CDB itself. CDBdata
	 * must be non-null. An IOException here is printed and not passed on, so copyByteArray still
	 * returns 0.
	 */
	void fillDriveSideScsiStruct(OutputCdataStream out) {
		try {
			out.writeCChar(lgChlNum);
			out.writeCChar(deviceID);
			out.writeCChar(deviceLun);
			out.writeCChar(0);
			// Mode bits: 0 direction, 1 CDB type, 4 priority, 6 ignore underrun, 7 ignore overrun.
			// Example: transDirect, priority and ignoreOverrun set give 1 + 16 + 128 = 145 (0x91).
			int mode = (transDirect? 1 : 0) + 
					((CDBtype? 1 : 0) << 1)  +
					((priority? 1 : 0) << 4) +
					((ignoreUnderrun? 1 : 0) << 6) +
					((ignoreOverrun? 1 : 0) << 7);
			
			out.writeCChar(mode);
			out.writeCChar(0);  // reserved[0]
			out.writeCChar(CDBdata.length);
			out.writeCChar(senseDataAllocLen);
			out.writeCLong(dataTransLen);
			out.writeCLong(timeout);
			out.write(CDBdata);			
		}
		catch (IOException e) {
			System.out.println("OutputCdataStream out IOException!");
		}
	}
}
