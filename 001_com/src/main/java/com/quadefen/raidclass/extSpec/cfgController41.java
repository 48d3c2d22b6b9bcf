/*
 * Holds a mode value and an eight-byte option block for one controller setting, filled by field id
 * through setByField, with unlisted ids going to the superclass. Options are read back in groups
 * of four, indexed by MAX, MIN, DEFAULT and CURRENT.
 */
package com.quadefen.raidclass.extSpec;

/**
 * 0x41
 */
public class cfgController41 extends extSpecObject {
    static final int FD_MODE = 4;
    static final int FD_OPTION = 8;
   	// rows: field id, value type, array length
   	public static final int [][] pattern = {{1,1,0},
   									  		    {2,1,0},
											    {0,3,2},
											    {FD_MODE,2,0},
											    {FD_OPTION,3,8}
                                          };
    public static final int MAX = 0;
    public static final int MIN = 1;
    public static final int DEFAULT = 2;
    public static final int CURRENT = 3;
    public int mode;
    public byte [] option = new byte[8];
    public static final int REBUILD_PRIORITY = 0;


    // options are stored in groups of four: MAX, MIN, DEFAULT, CURRENT
    public byte getOption(byte index, byte idCode){
        // Index 1 with idCode CURRENT gives byte 7; only indexes 0 and 1 fit in the eight bytes.
        int int_index = (int) index * 4 + (int) idCode;
        return option[int_index];
    }

    public int getWriteVerifyMode(){
        // Reads the current value of the second option group as unsigned, so 0xFF gives 255.
        return (int) (option[4 + CURRENT] & 0xFF);
    }

	public void setByField(int field,int value){
		switch(field){
			case FD_MODE:
				 mode = value;
                 break;
            default:
				super.setByField(field,value);
				break;
			}
	}
	public void setByField(int field,byte [] value){
        byte [] des =null;
        switch (field){
            case FD_OPTION:
                des= option;
                break;
            default:
                super.setByField(field,value);
                break;
        }
        // Copies exactly eight bytes, so a shorter input throws IndexOutOfBoundsException.
        if (des != null)
            System.arraycopy(value,0,des,0,des.length);
    }
}
