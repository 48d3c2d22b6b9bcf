/*
 * Builds the 0x18 diagnostic command. After the superclass part it writes an eight-byte header of
 * sub-opcode, diagnostic operation, type, channel and device. For diagnostic operation 1 it adds a
 * mode byte, iteration count, payload size and the first eight payload bytes.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class cmdIoDiag extends cmd {
	
	public static final int MOD_EXT_LOOPBACK=0;
	public static final int MOD_10BIT_LOOPBACK=1;
	public static final int MOD_1BIT_LOOPBACK=2;
		
	/**
	 * Hides the inherited opCode: super receives 0x18, while this field is written as the first
	 * payload byte.
	 */
	int opCode = 0;
	int diagOp = 0;
	int diagType = 0;
	int channelNo=0;
	int deviceId1=0;
	int loopbackType=0;
	boolean compareData=false;
	boolean stopError= false;
	long iterationCnt=0;
	int payloadSize=0;
	byte[] payloadData=null;
	
	
	public cmdIoDiag(int opCode, int diagOp, int diagType, int channelNo, int deviceId1) {
		super(0x18);
		this.opCode = opCode;
		this.diagOp = diagOp;
		this.diagType = diagType;
		this.channelNo = channelNo;
		this.deviceId1 = deviceId1;
	}
	
	public cmdIoDiag (int opCode, 
			int diagOp,
			int diagType,
			int channelNo, 
			int deviceId1,
			int loopbackType,
			boolean compareData,
			boolean stopError,
			long iterationCnt,
			int payloadSize,
			byte[] payloadData) {
		
		super(0x18);
		this.opCode = opCode;
		this.diagOp = diagOp;
		this.diagType = diagType;
		this.channelNo = channelNo;
		this.deviceId1 = deviceId1;
		this.loopbackType = loopbackType;
		this.compareData = compareData;
		this.stopError = stopError;
		this.iterationCnt = iterationCnt;
		this.payloadSize = payloadSize;
		this.payloadData = payloadData;
	}
	
	public int copyByteArray(byte[] buffer) {
		return copyByteArray(buffer, 0); 
	}
	
	public int copyByteArray(byte[] buffer, int offset) {
		int rc = 0;
		
		rc = super.copyByteArray(buffer, offset);
	
		if (rc == 0) {
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			OutputCdataStream out = new OutputCdataStream(bs);
			try {
				out.writeCChar(opCode);
				out.writeCChar(diagOp);
				out.writeCChar(diagType);
				out.writeCChar(0);  // reserved[0]
				out.writeCChar(channelNo);
				out.writeCChar(deviceId1);
				out.write(0, 2);  // reserved[1..2]
				
				// Operation 1 adds the loopback settings; other operations end after the eight
				// header bytes.
				if (diagOp == 1) {
					byte modeByte = 0;
					// The loopback type counts only for diagType 1 and values 1 to 3, in the low
					// bits; 0x10 marks compare and 0x20 stop-on-error. Example: loopbackType 2,
					// compareData true and stopError false give 0x12.
					if (diagType == 1 && 
						loopbackType > 0 && 
						loopbackType <= 3) {
						
						modeByte += loopbackType;
					}
					if (compareData) modeByte += 0x10;
					if (stopError) modeByte += 0x20;
					
					out.write(modeByte);
					
					// bytes[9],[10],[11]: reserved:
					out.write(0, 3);
					
					// The iteration count uses writeJLong while the size uses writeCLong; only the
					// first eight payload bytes are sent, whatever payloadSize says.
					out.writeJLong(iterationCnt);
					out.writeCLong(payloadSize);	
					out.write(payloadData, 0, 8);
				}
				
				byte[] b = bs.toByteArray();
				// The payload goes four bytes past offset, after the superclass part; a stream
				// failure gives rc 1.
				System.arraycopy(b, 0, buffer, offset + 4, Math.min(buffer.length, b.length));
				b = null;
				bs = null;
				out = null;
			}
			catch (IOException e) {
				rc = 1;
			}
		}
		return rc;
	}

	public void setDiagOperation(int op) {
		diagOp = op;
	}
	
}
