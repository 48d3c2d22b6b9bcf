/*
 * Builds a SAFTE command with command set 1, command code 0x2c, type 0 and data version 0.1,
 * followed by a payload of a zero byte and the class descriptor written as a C long.
 */
package com.quadefen.raidclass.safte;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SAFTECmd2c extends SAFTECmd 
{
    
    int descriptor;

	public SAFTECmd2c (int classDescriptor)
	{
				super (1, 0x2c, 0);
				
				setDataVersion (0, 1);
				descriptor = classDescriptor;
	}



	public int copyByteArray (byte[] buffer, int offset)
	{
							 
        int rc = 0;
        
		// Follows the same flow as the 0x21 command: it returns 5 for a buffer shorter than
		// sizeOf, else writes the header and then the payload from index 7, cut to the room left.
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
