/*
 * Holds a response's opcode and two status words, filled by field id through setByField or set
 * directly, and returns each status as its low 16 bits sign-extended.
 */
package com.quadefen.raidclass.extSpec;

public class rsp extends extSpecObject{
	static final int FD_OPCODE=0x4;
	static final int FD_STATUS=0x8;
	static final int FD_STATUS2=0x10;

	int	opCode;
	int status=0;
	int status2=0;

	public int[][] getPattern(){
		return null;
	}

	public int getStatus(){
		return unsigned2signed(status);
	}

	public int getStatus2(){
		return unsigned2signed(status2);
	}

	public void setByField(int id,byte value){
		super.setByField(id,value);
	}

	public void setByField(int id,int value){
		// Ids other than these three, including combined bit values such as 0xC, fall through to
		// the superclass.
		switch(id){
		case FD_OPCODE:
			opCode=value;
			break;
		case FD_STATUS:
			status=value;
			break;
		case FD_STATUS2:
			status2=value;
			break;
		default:
			super.setByField(id,value);
		}
	}

	public void setStatus(int value){
		status=value;
	}

	public void setStatus2(int value){
		status2=value;
	}

	public static int sizeof(){ return 8;}

	/**
	 * Reads the low 16 bits of the value as a signed short
	 */
	public static int unsigned2signed(int in){
		// For example 0xFFFF becomes -1 and 0x18000 becomes -32768.
		short out=(short)in;
		return (int)out;
	}
}//end of class
