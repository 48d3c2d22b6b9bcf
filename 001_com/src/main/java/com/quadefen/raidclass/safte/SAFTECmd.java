/*
 * Models a SAFTE command header made of qualifier, command set, command code, data version major
 * and minor, and type, and serializes it through OutputCdataStream into a caller's byte array. The
 * constructors or setters fill the fields, and copyByteArray writes them in a fixed order.
 * Subclasses append their own payload after the header, at the index that the base sizeOf reports.
 */
package com.quadefen.raidclass.safte;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class SAFTECmd {

	    int cmdCode = 0;
		int cmdQualifier = 0;
		int cmdSet = 0;
		int dataMajor = 0;
		int dataMinor = 0;
		int type = 0;

		
		
		public SAFTECmd(
			int cmdQualifier,
			int cmdSet,
			int cmdCode,
			int type)
		{
			dataMajor = 0;
			dataMinor = 0;

			this.cmdQualifier = cmdQualifier;
			this.cmdSet = cmdSet;
			this.cmdCode = cmdCode;
			this.type = type;
		}
	

		/**
		 * Note the parameter order starts with the command set; the qualifier is forced to 0 and
		 * the data version stays at the field default of 0.
		 */
		public SAFTECmd(
			int cmdSet,
			int cmdCode,
			int type)
		{
			this.cmdQualifier = 0;
			this.cmdSet = cmdSet;
			this.cmdCode = cmdCode;
			this.type = type;
		}
	

		public SAFTECmd(
			int cmdQualifier,
			int cmdSet,
			int cmdCode,
			int dataMajor,
			int dataMinor,
			int type){
			
			this.cmdQualifier = cmdQualifier;
			this.cmdSet = cmdSet;
			this.cmdCode = cmdCode;
			this.dataMajor = dataMajor;
			this.dataMinor = dataMinor;
			this.type = type;
		}
	
	
		public int copyByteArray(byte[]	buffer)
	{
	  				     return copyByteArray(buffer, 0);
	}

		public int copyByteArray(byte[]	buffer, int offset)
	{
			ByteArrayOutputStream   bs = new ByteArrayOutputStream ();
			OutputCdataStream       out	= new OutputCdataStream (bs);
	        int						rc	= 0;

			try {
			     // This order sets the wire layout: the qualifier as a C int, then command set,
			     // code, data major, data minor and type as C chars.
			     out.writeCInt  (this.cmdQualifier);
				 out.writeCChar (this.cmdSet);
				 out.writeCChar (this.cmdCode);
				 out.writeCChar (this.dataMajor);
				 out.writeCChar (this.dataMinor);
				 out.writeCChar (this.type);

				byte[] b = bs.toByteArray();
				// A buffer shorter than the encoded header receives only its leading bytes.
				System.arraycopy(b, 0, buffer, offset, Math.min(buffer.length, b.length));
				b = null;
				bs = null;
				out = null;
			}
			catch (IOException x)
			{
				// The return code is 0 when written and 3 when the stream raised IOException.
				rc = 3;
			}

			return rc;
	}


		public int	getType ()
	{
				return	this.type;
	}
	

		public void setCmdHeader(int cmdQualifier, int cmdSet, int cmdCode)
	{
				this.cmdQualifier = cmdQualifier;
				this.cmdSet	   = cmdSet;
				this.cmdCode   = cmdCode;
	}
	

		public void setDataVersion (int major, int minor)
	{
				this.dataMajor = major;
				this.dataMinor = minor;
	}
	
		public void setType (int type)
	{
				this.type = type;
	}


		/**
		 * A constant 7, which subclasses use as the index where their payload starts.
		 */
		public int sizeOf()
	{
				return	6 + 1;
	}
}
