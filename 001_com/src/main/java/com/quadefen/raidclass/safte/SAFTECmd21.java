/*
 * Extends the SAFTE header with a class-qualifier payload. The three-argument super call sets
 * command set 1, command code 0x21 and the given type. copyByteArray appends a zero byte, the
 * qualifier and a zero int after the header.
 */
package com.quadefen.raidclass.safte;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SAFTECmd21 extends SAFTECmd 
{
    
    int classQualifier;

	public SAFTECmd21 (int type, int classQualier)
	{
				super (1, 0x21, type);
				classQualifier = classQualier;
	}


	public int copyByteArray (byte[] buffer, int offset)
	{

        int rc = 0;
        
		// Returns 5 without writing if the buffer cannot hold sizeOf bytes. Otherwise the header's
		// return code is kept unless the payload write throws; the payload is written from index 7
		// and cut to the room left.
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
				 out.writeCInt(classQualifier);
				 out.writeCInt(0);
		   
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
