/*
 * Builds the 0x81 command by writing its own protocol header (0, 2) and opcode instead of calling
 * the superclass. These are followed by a flag byte, reserved bytes and the index as a C long.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class cmdGetEvent extends cmd {
	
	int index;
	int pmajor, pminor;
	
	public cmdGetEvent(int index, int pmajor, int pminor) {
		super(0x81);
		this.index = index;
		this.pmajor = pmajor;
		this.pminor = pminor;
	}
	
	public int copyByteArray(byte[] buffer) {
		int rc = 0;
		
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		OutputCdataStream out = new OutputCdataStream(bs);

		try {
			out.writeCChar(0);
			out.writeCChar(2);
			out.writeCInt(opCode);
			// 0x3F is written for versions 3.4 and later: 3.4 or 4.0 give 0x3F, while 3.3 or 2.9
			// give 0.
			if (pmajor >= 3 && !(pmajor == 3 && pminor < 4)) out.writeCChar(0x3F);
			else out.writeCChar(0);
			out.writeCChar(0);  // reserved
			out.writeCInt(0);   // reserved
			out.writeCLong(index);
			
			byte[] b = bs.toByteArray();
			System.arraycopy(b, 0, buffer, 0, Math.min(buffer.length, b.length));
			b = null;
			bs = null;
			out = null;
			
		}
		catch (IOException e) {
			rc = 2;
		}

		
		return rc;
	}

}
