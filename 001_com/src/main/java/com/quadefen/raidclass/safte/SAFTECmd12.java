/*
 * Builds the opcode 0x12 command and appends one zero byte after the superclass header.
 */
package com.quadefen.raidclass.safte;

public class SAFTECmd12 extends SAFTECmd 
{
    public SAFTECmd12 (int type)
	{
				super (1, 0x12, type);
	}

	public int copyByteArray (byte[] buffer, int offset)
	{

			int rc = 0;

			// Buffers shorter than 8 bytes return 5, and nothing is written.
			if (buffer.length < 8)
			{
				rc = 5;
			} 
			else
			{
				rc = super.copyByteArray (buffer, offset);
				buffer[7] = 0;
			}

			return rc;			
	}
	
	public int sizeOf()
	{
				return super.sizeOf() + 1;
	}
}
