/*
 * Keeps baud-rate and mode settings. setByField(byte) turns each baud-rate index into a rate,
 * setByField(byte[]) keeps the mode bytes, and getByField returns the rates as boxed ints, sending
 * other ids to the superclass. mode stays null until FD_MODE is set, so getPPPStatus and
 * getTerEmuStatus need that call first.
 */
package com.quadefen.raidclass.extSpec;

/**
 * 0x21
 */
public class cfgController21 extends extSpecObject {
	static final int FD_MODE = 4;
	static final int FD_MAXBAUDRATE = 8;
	static final int FD_MINBAUDRATE = 16;
	static final int FD_DEFBAUDRATE = 32;
	static final int FD_CURBAUDRATE = 64;

   	// rows: field id, value type, array length
   	public static final int [][] pattern = {{1,1,0},
   									  		  {2,1,0},
											  {0,0,0},
											  {FD_MODE,3,4},
											  {FD_MAXBAUDRATE,1,0},
		   									  {FD_MINBAUDRATE,1,0},
											  {FD_DEFBAUDRATE,1,0},
											  {FD_CURBAUDRATE,1,0}
                                          };

	byte [] mode;

	int maxBaudrate;
	int minBaudrate;
	int defBaudrate;
	int curBaudrate;

	public Object getByField(int field){
		Object des = null;
		switch(field){
			case FD_MAXBAUDRATE:
				des = new Integer(maxBaudrate);
				break;
			case FD_MINBAUDRATE :
				des = new Integer(minBaudrate);
				break;
			case FD_DEFBAUDRATE :
				des = new Integer(defBaudrate);
				break;
			case FD_CURBAUDRATE :
				des = new Integer(curBaudrate);
				break;
			default :
				des = super.getByField(field);
				break;
				}
		return des;
	}

	public int getCurBaudrate(){
		return curBaudrate;
		}

	public int getDefBaudrate() {
		return defBaudrate;
	}

	public byte getPPPStatus() {
		// Bit 4 of the first mode byte, shifted down to 0 or 1; mode[0] = 0x11 gives 1 here and 1
		// from getTerEmuStatus.
		return (byte)((mode[0] & 0x10) >>4);
	}

	public byte getTerEmuStatus() {
		return (byte)(mode[0] & 0x01);
	}


	public void setByField(int field,byte [] value){
		switch(field){
			case FD_MODE:
                 // The array is kept as given, not copied, so later changes made by the caller
                 // show through.
                 mode = value;
                 break;
			default:
				super.setByField(field,value);
				break;
			}
		}

	public void setByField(int field,int value){
		super.setByField(field,value);
	}

	// baudrate index n means 300 * 2^n
	public void setByField(int field, byte value){
		switch(field){
			case FD_MAXBAUDRATE :
				// Index 5 gives 32 * 300 = 9600; index 0 gives 300.
				maxBaudrate = (1<<value) * 300;
				break;
			case FD_MINBAUDRATE :
				minBaudrate = (1<<value) * 300;
				break;
			case FD_DEFBAUDRATE :
				defBaudrate = (1<<value) * 300;
				break;
			case FD_CURBAUDRATE :
				curBaudrate = (1<<value) * 300;
				break;
			default:
				super.setByField(field,value);
				break;
			}
		}

}
