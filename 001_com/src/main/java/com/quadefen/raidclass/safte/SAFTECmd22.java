/*
 * Serializes the opcode 0x22 command: the superclass header, then a zero byte and the class
 * descriptor, encoded through OutputCdataStream into a scratch byte array.
 */
package com.quadefen.raidclass.safte;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SAFTECmd22 extends SAFTECmd 
{
    
    int descriptor;

	public SAFTECmd22 (int type, int classDescriptor)
	{
				super (1, 0x22, type);
				descriptor = classDescriptor;
	}



	public int copyByteArray (byte[] buffer, int offset)
	{
							 
        int rc = 0;
        
		// A buffer too short returns 5 with nothing written, and an IOException from the stream
		// returns 3; otherwise the superclass result is kept.
		if (buffer.length < sizeOf())
		{
			rc = 5;
		}
		else
		{
			rc = super.copyByteArray(buffer, offset);

			ByteArrayOutputStream   bs  = new ByteArrayOutputStream ();
			OutputCdataStream       out = new OutputCdataStream (bs);
		    
			try
			{
			     out.writeCChar (0);
				 out.writeCLong (descriptor);
		   
				byte[] b = bs.toByteArray();

				// The payload goes right after the header, and the copy length is limited to the
				// bytes actually encoded.
				int size = buffer.length - super.sizeOf();

				if (size > b.length)
				{
					size = b.length;
				}
				System.arraycopy(b, 0, buffer, super.sizeOf(), size);
				b = null;
				
			}
			catch (IOException x)
			{
				rc = 3;
			}
		}
			
        return rc;
	}

	public int sizeOf()
	{
				return super.sizeOf() + 1 + 4;
	}

}
