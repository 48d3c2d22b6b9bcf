/*
 * Builds the 0x11 command, whose payload is a channel number byte followed by a type byte, placed
 * four bytes after the superclass part.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class cmdGetChannel extends cmd {
	
	byte channelNo;
	byte type;
	public cmdGetChannel(int protocolMajor, int protocolMinor, byte channel_no, byte type) {
		super(0x11, protocolMajor, protocolMinor);
		init(channel_no, type);
	}
	public cmdGetChannel(byte channel_no, byte type) {
		super(0x11);
		opCode = 0x11;
		init(channel_no, type);
	}
	/**
	 * Int arguments are narrowed to their low byte, so 257 becomes 1 and 255 becomes -1 as a byte.
	 */
	public cmdGetChannel(int channel_no, int type) {
		super(0x11);
		opCode = 0x11;
		init((byte) channel_no, (byte) type);
	}
	private void init(byte channel_no, byte type) {
		this.channelNo = channel_no;
		this.type = type;
	}
	
	/**
	 * A nonzero rc from the superclass is returned without writing the payload; a stream failure
	 * gives 1.
	 */
	public int copyByteArray(byte[] buffer, int offset) {
		int rc = 0;
		rc = super.copyByteArray(buffer, offset);
		if (rc == 0) {
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			OutputCdataStream out = new OutputCdataStream(bs);

			try {
				out.writeCChar(channelNo);
				out.writeCChar(type);
				
				byte[] b = bs.toByteArray();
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

}
