/*
 * Holds a response's op2 byte and sequence number, which setByField stores by field id, passing
 * any other id on to rsp.
 */
package com.quadefen.raidclass.extSpec;

public class rspSaveRestoreConfigureData extends rsp{
	private byte op2=0;
	static final int FD_OP2=0x20;
	static final int FD_SequenceNumber=0x40;
	private long seqNum=0;
 	static public final int Op_SaveToDrive=17;
	static public final int Op_RestoreFromDrive=18;
	static public final int Op_PollSave=19;
	static public final int Op_PollRestore=20;
 
	/**
	 * Each row starts with a field id. FD_OP2 and FD_SequenceNumber match the setByField cases
	 * below; any other id reaches rsp.
	 */
	static public final int[][] pattern = {
		      {1,1,0},
		      {2,1,0},
		      {4,0,0},
		      {8,0,0},
		      {16,0,0},
		      {FD_OP2,1,0},
		      {0,3,3},
		      {FD_SequenceNumber,4,0}
	};

	public int getOp2() 
	{
		// Masks so the stored byte reads as unsigned: a stored -1 returns 255.
		return 0xff & op2;
	}

	public int[][] getPattern()
	{
		return this.pattern;
	}

	public long getSeqNum() {
		// Keeps only the low 16 bits: a stored 0x12345 returns 0x2345.
		return 0xffff & seqNum;
	}

	public void setByField(int id, byte value) {
		switch (id) {
		case FD_OP2:
			op2 = value;
			break;
		default:
			super.setByField(id, value);
		}
	}

	public void setByField(int id, long value) {
		switch (id) {
		case FD_SequenceNumber:
			seqNum = value;
			break;
		default:
			super.setByField(id, value);
		}
	}
}
