/*
 * Serializes logical-volume commands for `cmd`. Constructors choose the command code and an
 * `opKind`. `copyByteArray` runs the superclass copy first. For a nonzero `opKind` it then writes
 * `logicalId`. When `opKind` is 2, `logicalCount` selects the body: 0 sends `addedSize`, 0xFF
 * sends the prebuilt `data` with a length prefix, and any other count sends `flag` plus the id
 * list.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class cmdLogicalVolume extends cmd {
	int logicalId = 0;	
	int logicalCount = 0;
	int[] idData;
	int flag = 0;
	int addedSize;
	int opKind = 0;
	byte[] data;	
	
	/**
	 * `addedSize` is narrowed to int, dropping its high 32 bits. `logicalCount` 0 makes
	 * `copyByteArray` send it after three zero bytes.
	 */
	public cmdLogicalVolume(int id, long addedSize) {
		super(0x63, 0, 0);
		opKind = 0;
		opKind = 2;
		this.logicalId = id;
		this.logicalCount = 0;
		this.addedSize = (int) addedSize;
	}
	
	public cmdLogicalVolume(int id, byte param1, int param2) {
		super(0x63, 0, 0);
		opKind = 0;
		this.logicalId = id;
		opKind = 2;
		// 0xFF selects the length-prefixed `data` layout. A byte `param1` gets the 0x60 tag here,
		// while an int goes to the next constructor with 0x80.
		logicalCount = 0xFF;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputCdataStream cdataOut = new OutputCdataStream(b);
		try {
			cdataOut.writeCLong(8);
			cdataOut.writeCLong(0x60);
			cdataOut.writeCLong(param1);
			data = b.toByteArray();
		}catch(IOException e) {
		}		
	}
	
	public cmdLogicalVolume(int id, int param1, int param2) {
		super(0x63, 0, 0);
		opKind = 0;
		this.logicalId = id;
		opKind = 2;
		logicalCount = 0xFF;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputCdataStream cdataOut = new OutputCdataStream(b);
		try {
			cdataOut.writeCLong(8);
			cdataOut.writeCLong(0x80);
			cdataOut.writeCLong(param1);
			data = b.toByteArray();
		}catch(IOException e) {
		}		
	}
		
	public cmdLogicalVolume(int id, byte param1) {
		// For example, `param1` 1 gives code 0x65. `opKind` 1 sends only `logicalId`.
		super(0x66 - param1, 0, 0);
		opKind = 0;
		this.logicalId = id;
		opKind = 1;
	}		

	public cmdLogicalVolume(int task, int id) {
		// For example, `task` 2 gives 0x63 and `opKind` 2, which with `logicalCount` still 0 sends
		// an `addedSize` of 0.
		super(0x61 + task, 0, 0);
		opKind = 0;
		this.logicalId = id;
		opKind = task;
	}

	/**
	 * `opKind` 0 means `copyByteArray` appends no body.
	 */
	public cmdLogicalVolume() {
		super(0x61);
		opKind = 0;
	}

	/**
	 * `id_count` is sent as one byte, but the loop writes every element of `array`, and the two
	 * are not checked against each other. A count of 0 or 0xFF would route to the size or data
	 * layouts instead.
	 */
	public cmdLogicalVolume(int id, int id_count, int[] array, int flag) {
		super(0x63, 0, 0);
		this.logicalId = 0;
		this.flag = 0;
		this.opKind = 0;
		this.logicalId = id;
		this.logicalCount = id_count;
		this.idData = array;
		this.flag = flag;
		opKind = 2;
	}
	
	public int copyByteArray(byte[] ret_cmd, int offset) {
		int res = 0;				
		res = super.copyByteArray(ret_cmd, offset);
		if (res != 0) {
			return res;
		}

		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputCdataStream cdataOut = new OutputCdataStream(b);

		try {
			if (opKind != 0) {
				cdataOut.writeCLong(logicalId);

				if(opKind == 2) {

					cdataOut.writeCChar((byte)logicalCount);
					
					if ((logicalCount == 0) || (logicalCount == 0xFF)) {
						if (logicalCount == 0) {
							cdataOut.write(0, 3);
							cdataOut.writeCLong(addedSize);
						}
						else {
							cdataOut.writeCChar(0);
							cdataOut.writeCInt(data.length); 
							cdataOut.write(data);						
						}
					}else {
						cdataOut.writeCChar(0);
						cdataOut.writeCChar(flag);
						cdataOut.writeCChar(0);
						for (int i=0; i<idData.length; i++) {
							cdataOut.writeCLong(idData[i]);
						}
					}
				}
			}		
			byte[] tmp = b.toByteArray();
			System.arraycopy(tmp, 0, ret_cmd, offset + 4,
					Math.min(ret_cmd.length, tmp.length));
			tmp = null;
			b = null;
			cdataOut = null;			
		}catch(IOException e) {
			res = 1;
		}
		return res;
	}
}
