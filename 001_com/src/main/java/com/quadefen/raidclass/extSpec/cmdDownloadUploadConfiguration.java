/*
 * Builds the 0x84 command, which carries one of two records after the part written by the
 * superclass. The no-argument and totalLength constructors build a length record, and the
 * recordSize/offset constructors build a data record. Each constructor stores its record in a
 * two-slot array at the index later held in kind: 0 for the length record and 1 for the data
 * record. copyByteArray writes the superclass part first, then that record eight bytes further on.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class cmdDownloadUploadConfiguration extends cmdMiscellanea {
	
	/**
	 * Two slots indexed by kind; only the slot chosen by the constructor is filled, and the other
	 * stays null.
	 */
	DownloadUploadConfigurationHeader[] downloads;
	short kind = 0;
	/**
	 * Base record whose copyByteArray writes nothing and reports success; op2 is the sub-operation
	 * byte each subclass sets in its constructors.
	 */
	class DownloadUploadConfigurationHeader {
		int op2 = 0;
		public int copyByteArray(byte[] buffer, int offset) { return 0; }
	}
	
	class DownloadUploadData extends DownloadUploadConfigurationHeader {
		int recordSize = 0;
		int offset = 0;
		byte[] data = null;
		
		/**
		 * Without data, op2 is 1 and no bytes follow the header.
		 */
		DownloadUploadData(int recordSize, int offset) {
			this.recordSize = recordSize;
			this.offset = offset;
			op2 = 1;
		}
		DownloadUploadData(int recordSize, int offset, byte[] data) {
			this.recordSize = recordSize;
			this.offset = offset;
			this.data = data;
			op2 = 2;
		}
		/**
		 * Layout: op2 byte, reserved byte, recordSize as a C int, the record's offset as a C long,
		 * then recordSize bytes of data when data is present. The parameter offset is the buffer
		 * position, while this.offset is the record's own offset. Returns 3 if the stream fails.
		 */
		public int copyByteArray(byte[] buffer, int offset) {
			int rc = 0;
			
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			OutputCdataStream out = new OutputCdataStream(bs);
	
			try {
				out.writeCChar(op2);
				out.writeCChar(0); // reserved[0]
				out.writeCInt(recordSize);
				out.writeCLong(this.offset);
				if (data != null) {
					out.write(data, 0, recordSize);
				}
				
				byte[] b = bs.toByteArray();
				System.arraycopy(b, 0, buffer, offset, Math.min(buffer.length, b.length));
				b = null;
				bs = null;
				out = null;
				
			}
			catch (IOException e) {
				rc = 3;
			}
			
			return rc;
		}		
	}
	
	class DownloadUploadLen extends DownloadUploadConfigurationHeader {
		int totalLength = 0;
		
		DownloadUploadLen() {
			op2 = 1;
		}
		/**
		 * op2 becomes 2; a totalLength of 0 is treated as absent, so no length field is written.
		 */
		DownloadUploadLen(int totalLength) {
			op2 = 2;
			this.totalLength = totalLength;
		}
		public int copyByteArray(byte[] buffer, int offset) {
			int rc = 0;
			
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			OutputCdataStream out = new OutputCdataStream(bs);
	
			try {
				out.writeCChar(op2);
				out.write(0, 3); // reserved[0..2]
				// Example: totalLength 4096 gives op2 2, three zero bytes, then 4096 as a C long;
				// totalLength 0 stops after the four header bytes.
				if (totalLength != 0) out.writeCLong(totalLength);
				
				byte[] b = bs.toByteArray();
				System.arraycopy(b, 0, buffer, offset, Math.min(buffer.length, b.length));
				b = null;
				bs = null;
				out = null;
				
			}
			catch (IOException e) {
				rc = 3;
			}
			
			return rc;
		}
	}
	
	public cmdDownloadUploadConfiguration(int recordSize, int offset) {
		super(0x84);
		
		downloads = new DownloadUploadConfigurationHeader[2];
		downloads[1] = new DownloadUploadData(recordSize, offset);
		kind = 1;
	}
	public cmdDownloadUploadConfiguration(int recordSize, int offset, byte[] data) {
		super(0x84);
		
		downloads = new DownloadUploadConfigurationHeader[2];
		downloads[1] = new DownloadUploadData(recordSize, offset, data);
		kind = 1;
	}
	public cmdDownloadUploadConfiguration() {
		super(0x84);
		
		downloads = new DownloadUploadConfigurationHeader[2];
		downloads[0] = new DownloadUploadLen();
	}
	public cmdDownloadUploadConfiguration(int totalLength) {
		super(0x84);
		
		downloads = new DownloadUploadConfigurationHeader[2];
		downloads[0] = new DownloadUploadLen(totalLength);
	}
	
	
	
	/**
	 * Returns a nonzero superclass code unchanged; otherwise the record in slot kind is written
	 * starting at offset + 8.
	 */
	public int copyByteArray(byte[] buffer, int offset) {
		int rc = 0;
		
		rc = super.copyByteArray(buffer, offset);
		if (rc == 0) {
			DownloadUploadConfigurationHeader header = downloads[kind];

			rc = header.copyByteArray(buffer, offset + 8);
		}
		
		return rc;
	}
	
}
