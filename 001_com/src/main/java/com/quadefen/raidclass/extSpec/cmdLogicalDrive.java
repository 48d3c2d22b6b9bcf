/*
 * Serializes logical-drive commands into a byte layout for `cmd`. Each constructor does three
 * things: it picks a command code through `super`, sets `opKind`, and usually builds `payload` up
 * front with `OutputCdataStream`. Only the create constructors keep raw fields for later.
 * `copyByteArray` first runs the superclass copy and stops if that returns nonzero. Otherwise it
 * writes a body chosen by `opKind`, either `id` followed by `payload`, `payload` alone, or a
 * creation record assembled from `raidLevel`, `stripeIdx`, `flag`, `capacity`, `data` and
 * `extraData`. It then copies that body into the caller's buffer.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class cmdLogicalDrive extends cmd {
	int id=0;
	byte[][] data;	
	byte[][] extraData;
	OutputCdataStream cdataOut;
	ByteArrayOutputStream byteStream;
	int opKind=0;		
	int raidLevel = 0;
	int stripeIdx = 0;
	int flag = 0;
	int capacity = 0;
	byte[] payload;
	
	/**
	 * Payload layout is two int fields, `pos` as a long, then `slot` and `type`, each followed by
	 * three zero chars.
	 */
	public cmdLogicalDrive(int id, int pos, byte slot, byte type ) {
		super(0x33);
		this.id = id;
		this.opKind = 5;		
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputCdataStream cdataOut = new OutputCdataStream(b);
		try {
			cdataOut.writeCInt(0x0C);
			cdataOut.writeCInt(0);
			cdataOut.writeCLong(pos);
			cdataOut.writeCChar(slot);
			cdataOut.writeCChar(0);
			cdataOut.writeCChar(0);
			cdataOut.writeCChar(0);
			cdataOut.writeCChar(type);
			cdataOut.writeCChar(0);
			cdataOut.writeCChar(0);
			cdataOut.writeCChar(0);
			payload = b.toByteArray();
		}catch(IOException e) {
		}
	}
	/**
	 * Java picks this overload or the int one by static type. A byte argument lands here and tags
	 * the value with 0x60. An int argument goes to the next constructor and is tagged with 0x80.
	 */
	public cmdLogicalDrive(int id, byte param1) {
		super(0x33);
		this.id = id;
		this.opKind = 5;		
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputCdataStream cdataOut = new OutputCdataStream(b);
		try {
			cdataOut.writeCInt(0x0C);
			cdataOut.writeCInt(0);
			cdataOut.writeCLong(4);
			cdataOut.writeCLong(0x60); 
			cdataOut.writeCLong(param1);			
			payload = b.toByteArray();
		}catch(IOException e) {
		}
	}
	
	public cmdLogicalDrive(int id, int param1) {
		super(0x33);
		this.id = id;
		this.opKind = 5;		
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputCdataStream cdataOut = new OutputCdataStream(b);
		try {
			cdataOut.writeCInt(0x0C);
			cdataOut.writeCInt(0);
			cdataOut.writeCLong(4);
			cdataOut.writeCLong(0x80); 
			cdataOut.writeCLong(param1);			
			payload = b.toByteArray();
		}catch(IOException e) {
		}
	}
	
	/**
	 * The first field grows with the array, so a 5-byte `param1` gives 0x0C + 5 = 0x11. The array
	 * length is written again just before the raw bytes.
	 */
	public cmdLogicalDrive(int id, byte[] param1 ) {
		super(0x33);
		this.id = id;
		this.opKind = 5;		
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputCdataStream cdataOut = new OutputCdataStream(b);
		try {
			cdataOut.writeCInt(0x0C + param1.length);
			cdataOut.writeCInt(0);
			cdataOut.writeCLong(0x08);
			cdataOut.writeCLong(0);
			cdataOut.writeCLong(param1.length);			
			cdataOut.write(param1);
			payload = b.toByteArray();
		}catch(IOException e) {
		}
	}	
	
	/**
	 * Only stores the fields, and the record is assembled later in `copyByteArray`. That method
	 * reads `data.length`, so `data` must not be null.
	 */
	public cmdLogicalDrive(int raidLevel, int flag, int capacity, byte[][] data, byte[][] extraData ) {
		super(0x33);
		id = 0;
		this.opKind = 2; 		
		this.data = data;
		this.extraData = extraData;
		this.raidLevel = raidLevel;
		this.flag = flag;
		this.capacity = capacity;
	}
	
	/**
	 * Same as the constructor above, but also sets `stripeIdx`, which is sent as one char right
	 * after `raidLevel`.
	 */
	public cmdLogicalDrive(int raidLevel, int flag, int capacity, byte[][] data, byte[][] extraData, int stripeIdx ) {
		super(0x33);
		id = 0;
		this.opKind = 2; 		
		this.data = data;
		this.extraData = extraData;
		this.raidLevel = raidLevel;
		this.flag = flag;
		this.capacity = capacity;
		this.stripeIdx = stripeIdx;
	}
	
	/**
	 * `id` stays 0, so `copyByteArray` always appends `scsiPath` as given after the id.
	 */
	public cmdLogicalDrive(byte[] scsiPath) {
	    super(0x39, 0, 0);
		id = 0;
		this.opKind = 8;
		this.payload = scsiPath;
	}

	/**
	 * Header is `trans_info`, a zero byte, `trans_method` and a zero byte. Index 0 of `source` is
	 * skipped, so it needs at least four elements; positions 1 to 3 are sent and then a zero,
	 * giving four chars either way.
	 */
	public cmdLogicalDrive(int trans_info, int[] source, int trans_method) {
		super(0x37, 0, 1);
		id = 0;
		this.opKind = 6; 
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputCdataStream cdataOut = new OutputCdataStream(b);
		
		try {
			cdataOut.writeCChar(trans_info);
			cdataOut.write(0, 1);
			cdataOut.writeCChar(trans_method);
			cdataOut.write(0,1);

			if (source != null) {
				for(int i=1;i<4;i++) {
					cdataOut.writeCChar(source[i]);
				}
				cdataOut.writeCChar(0);
			}
			else {
				for(int i=0;i<4;i++) {
					cdataOut.writeCChar(0);
				}
			}
			payload = b.toByteArray();
		}catch(IOException e) {
		}	
	}
	
	/**
	 * Adds a `dest` block after the `source` block, again reading positions 1 to 3 only.
	 */
	public cmdLogicalDrive(int trans_info, int[] source, int[] dest, int trans_method) {
		super(0x37, 0, 1);
		id = 0;
		this.opKind = 6; 
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputCdataStream cdataOut = new OutputCdataStream(b);
		
		try {
			cdataOut.writeCChar(trans_info);
			cdataOut.write(0, 1);
			cdataOut.writeCChar(trans_method);
			cdataOut.write(0,1);

			if (source != null) {
				for(int i=1;i<4;i++) {
					cdataOut.writeCChar(source[i]);
				}
				cdataOut.writeCChar(0);
			}
			else {
				for(int i=0;i<4;i++) {
					cdataOut.writeCChar(0);
				}
			}

			if (dest != null) {
				for(int i=1;i<4;i++) {
					cdataOut.writeCChar(dest[i]);
				}
			}
			else {
				for(int i=0;i<4;i++) {
					cdataOut.writeCChar(0);
				}
			}
			payload = b.toByteArray();
		}catch(IOException e) {
		}
	}
	
	/**
	 * Unlike the overloads above, the header has no `trans_method`: it is `trans_info` followed by
	 * three zero bytes.
	 */
	public cmdLogicalDrive(int trans_info, int[] source, int[] dest) {
		super(0x37, 0, 1);
		id = 0;
		this.opKind = 6; 
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputCdataStream cdataOut = new OutputCdataStream(b);
		
		try {
			cdataOut.writeCChar(trans_info);
			cdataOut.write(0, 3);
			
			if (source != null) {
				for(int i=1;i<4;i++) {
					cdataOut.writeCChar(source[i]);
				}
				cdataOut.writeCChar(0);
			}
			else {
				for(int i=0;i<4;i++) {
					cdataOut.writeCChar(0);
				}
			}

			if (dest != null) {
				for(int i=1;i<4;i++) {
					cdataOut.writeCChar(dest[i]);
				}
			}
			else {
				for(int i=0;i<4;i++) {
					cdataOut.writeCChar(0);
				}
			}

			payload = b.toByteArray();
		}catch(IOException e) {
		}
	}

	/**
	 * `task_method` and `iPauseLevel` are summed into one char, so 0x10 + 2 sends 0x12.
	 */
	public cmdLogicalDrive(int member_id, byte task_subcmd, int task_method, int iPauseLevel) {
		super(0x37, 0, 1);		
		id = member_id;
		this.opKind = 6; 		
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputCdataStream cdataOut = new OutputCdataStream(b);
		try {
			cdataOut.writeCChar(task_subcmd);
			cdataOut.write(0, 1);
			cdataOut.writeCChar(task_method + iPauseLevel);
			cdataOut.write(0, 1);
			payload = b.toByteArray();

		}catch(IOException e) {
		}
	}
		
	public cmdLogicalDrive(int member_id, byte task_subcmd, byte[] source, byte[] destination) {
		super(0x37, 0, 1);		
		id = member_id;
		this.opKind = 6; 		
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputCdataStream cdataOut = new OutputCdataStream(b);
		try {
			cdataOut.writeCChar(task_subcmd);
			// The padded body needs both arrays; if either is null, the payload is just the single
			// `task_subcmd` char.
			if ((source != null) && (destination != null)) {
				cdataOut.write(0, 3);
				cdataOut.write(source);
				cdataOut.write(destination);
			}
			payload = b.toByteArray();

		}catch(IOException e) {
		}
	}			
	
	/**
	 * `opKind` 4 makes `copyByteArray` send this payload without a leading id. So `index`, kept in
	 * `id`, appears only here, after `chl`, `scsi_id`, `lun` and a zero pad.
	 */
	public cmdLogicalDrive(int chl, int scsi_id, int lun, int index) {
		super(0x35);
		id = index;
		this.opKind = 4; 		
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputCdataStream cdataOut = new OutputCdataStream(b);
		try {
			cdataOut.writeCChar(chl);
			cdataOut.writeCChar(scsi_id);
			cdataOut.writeCChar(lun);
			cdataOut.writeCChar(0);
			cdataOut.writeCLong(index);
			payload = b.toByteArray();

		}catch(IOException e) {
			data = null;
		}
	}
	
	public cmdLogicalDrive(int logicalDriveId, byte[][] scsiIdArray) {
		super(0x37, 0, 1);
		id = 0;
		this.opKind = 6;
		id = logicalDriveId;
		// With a zero id no payload is built and the constructor ends here.
		if (id == 0)
			return;

		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputCdataStream cdataOut = new OutputCdataStream(b);
		
		try {
			cdataOut.writeCChar(0x11);
			cdataOut.writeCChar(0);			
			
			if (scsiIdArray != null) { 				
				// The count comes first, then each entry is copied raw with no per-entry length.
				cdataOut.writeCInt(scsiIdArray.length);
				for (int i=0; i<scsiIdArray.length; i++) {
					cdataOut.write(scsiIdArray[i]);
				}
			}
			else { 				
				cdataOut.writeCInt(0);
			}

			payload = b.toByteArray();
		}catch(IOException e) {
		}
	}
	
	/**
	 * Reached only with a long second argument, since an int argument resolves to the (int, int)
	 * constructor. The payload is sub-command 0x10, three zero bytes, then `capacity`.
	 */
	public cmdLogicalDrive(int id, long capacity) {
		super(0x37, 0, 1);
		this.id = 0;
		this.opKind = 6;
		this.id = id;
		if (this.id == 0) {
			return;
		}

		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputCdataStream cdataOut = new OutputCdataStream(b);
		
		try {
			cdataOut.writeCChar(0x10);
			cdataOut.write(0, 3);
			cdataOut.writeCLong(capacity);
			payload = b.toByteArray();
		}catch(IOException e) {
		}		
	}

	public cmdLogicalDrive(int id, long capacity, boolean internal) {
		super(0x37, 0, 1);
		this.id = 0;
		this.opKind = 6;
		this.id = id;
		if (this.id == 0) {
			return;
		}

		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputCdataStream cdataOut = new OutputCdataStream(b);
		
		try {
			cdataOut.writeCChar(0x10);
			cdataOut.write(0, 1);

			// The third header byte carries `internal` as 1 or 0; otherwise the layout matches the
			// constructor above.
			if (internal == true) {
				cdataOut.write(0x1, 1);
			}
			else {
				cdataOut.write(0, 1);
			}
			cdataOut.write(0, 1);
			cdataOut.writeCLong(capacity);
			payload = b.toByteArray();
		}catch(IOException e) {
		}		
	}

	/**
	 * `opKind` takes `task_subcmd`, and `copyByteArray` acts on it as follows. With 4 it sends
	 * `payload` alone; with 5 or 6, `id` then `payload`; with 8, `payload` only if `id` is 0. With
	 * 2 it ignores `payload`, and with any other value it sends just the id.
	 */
	public cmdLogicalDrive(int task_subcmd, int id, int mode, byte boot_up) {
		super(0x32);
		this.id = 0;
		this.opKind = task_subcmd;
		
		this.id = id;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputCdataStream cdataOut = new OutputCdataStream(b);
		try {
			cdataOut.write(0, 4);
			cdataOut.writeCLong(mode);
			
			// Mode 3 appends 0xF and `boot_up + 2`, so `boot_up` 1 sends 3. Other modes send eight
			// zero bytes instead.
			if (mode == 3) {
				cdataOut.writeCLong(0xF);
				cdataOut.writeCLong(boot_up+2);
			}
			else
				cdataOut.write(0, 8);
			
			payload = b.toByteArray();
		}catch(IOException e) {
		}
		
		
		
	}

	
	/**
	 * The command code shifts with `task_subcmd`, so 2 gives 0x33. The fixed payload is built only
	 * for id 0, and when `opKind` is 2, `copyByteArray` uses `data` rather than it.
	 */
	public cmdLogicalDrive(int task_subcmd, int id, byte[][] data) {
		super(0x31+task_subcmd);
		this.id = 0;
		this.opKind = task_subcmd;
		
		this.id = id;
		this.data = data;	

		if (id == 0) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			OutputCdataStream cdataOut = new OutputCdataStream(b);
			try {
				cdataOut.write(0, 4);
				cdataOut.writeCLong(3);
				cdataOut.write(0, 4); 						
				payload = b.toByteArray();
			}catch(IOException e) {
			}
		}
	}	

	/**
	 * Returns the superclass's nonzero result unchanged without writing a body. Otherwise it
	 * serializes by `opKind` and returns 0, or 1 if the stream throws.
	 */
	public int copyByteArray(byte[] ret_cmd, int offset) {
		int res = 0;
		res = super.copyByteArray(ret_cmd, offset);
		if (res != 0) {
			return res;
		}

		ByteArrayOutputStream b = new ByteArrayOutputStream();
		OutputCdataStream cdataOut = new OutputCdataStream(b);
		try {
			if (opKind == 4) {
				cdataOut.write(payload);				
			}
			else {
				// Every kind except 4 starts with the id.
				cdataOut.writeCLong(id);
				if (opKind == 6) {
					cdataOut.write(payload);
				}
				else
			    if ((opKind == 8) && (id == 0)) {
					cdataOut.write(payload); 
			    }
				else 
				if (opKind == 5) {
					cdataOut.write(payload);
				}	
				else 
				if (opKind == 2) {
					// create a new logical drive
					if (id == 0) {
						// Layout is `raidLevel` and `stripeIdx` cut to one byte each (0x105
						// becomes 0x05), then `flag`, `capacity`, the two row counts and a zero
						// int. After that come all `data` rows, then the `extraData` rows.
						cdataOut.writeCChar((byte)raidLevel);
						cdataOut.writeCChar((byte)stripeIdx);
						cdataOut.writeCInt(flag);
						cdataOut.writeCLong(capacity);
						cdataOut.writeCChar(data.length);
						cdataOut.writeCChar(extraData==null? 0: extraData.length);
						cdataOut.writeCInt(0);
	
						for (int i=0; i<data.length; i++) {
							cdataOut.write(data[i]);
						}
	
						if (extraData != null) { 
							for (int i=0; i<extraData.length; i++) {
								cdataOut.write(extraData[i]);
							}
						}				
					}
					else {
						// With a nonzero id, only `data[0]` is sent, preceded by its length and a
						// zero int.
						cdataOut.writeCInt(data[0].length);
						cdataOut.writeCInt(0);
						cdataOut.write(data[0]);
					}
				}				
			}
			byte[] tmp = b.toByteArray();
			// The body is placed starting four bytes past `offset` in `ret_cmd`.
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
