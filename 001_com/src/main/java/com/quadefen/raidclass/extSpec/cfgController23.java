/*
 * Holds PPP name and password lengths and offsets set through setByField(int,int), then slices the
 * name and password text out of a page with parsingPPPNameAndPW. That call must come after the
 * lengths and offsets are set, since it reads pppNL, pppNO, pppPL and pppPO. Byte and array fields
 * go to the superclass.
 */
package com.quadefen.raidclass.extSpec;

/**
 * 0x23
 */
public class cfgController23 extends extSpecObject {
	static final int FD_MAXNLANDPL = 4;
	static final int FD_PPPMAXNL = 8;
	static final int FD_PPPNL = 16;
	static final int FD_PPPNO = 32;
	static final int FD_PPPMAXPL = 64;
	static final int FD_PPPPL = 128;
	static final int FD_PPPPO = 256;

   	// rows: field id, value type, array length
   	public static final int [][] pattern = {{1,1,0},
   									  		 {2,1,0},
											 {0,0,0},
											 {0,3,4},
		   									 {0,3,10},
											 {FD_MAXNLANDPL,0,0},
											 {FD_PPPMAXNL,0,0},
											 {FD_PPPNL,0,0},
											 {FD_PPPNO,0,0},
											 {FD_PPPMAXPL,0,0},
											 {FD_PPPPL,0,0},
											 {FD_PPPPO,0,0}
                                          };
                                        
	int maxNLAndPL;
	int pppMaxNL;
	int pppNL;
	int pppNO;
	int pppMaxPL;
	int pppPL;
	int pppPO;
	
	String pppName = null;
	String pppPW = null; 
	
	public String getPPPName() {
		return pppName;
	}
	
	public String getPPPPW(){
		return pppPW;
	}
	
	// offsets are relative to the data after the 12-byte page header
	public void parsingPPPNameAndPW(byte[] pppNamePw){
		// A zero length or offset leaves the string null; otherwise pppNO 4 and pppNL 6 read bytes
		// 16 to 21 with the platform default charset.
		if((pppNL !=0) && (pppNO !=0) )
			pppName = new String(pppNamePw,12 + pppNO,pppNL);
		if((pppPL != 0) && (pppPO !=0))
			pppPW = new String(pppNamePw,12 + pppPO,pppPL);
	}
	
	public void setByField(int field,byte [] value){
		super.setByField(field,value);
	}
	
	public void setByField(int field,int value){
		switch(field){
			case FD_MAXNLANDPL:
				maxNLAndPL = value;
				break;
			case FD_PPPMAXNL:
				pppMaxNL = value;
				break;
			case FD_PPPNL:
				pppNL = value;
				break;
			case FD_PPPNO:
				pppNO = value;
				break;
			case FD_PPPMAXPL:
				pppMaxPL = value;
				break;
			case FD_PPPPL:
				pppPL = value;
				break;
			case FD_PPPPO:
				pppPO = value;
				break;
			// Ids outside these seven, including 1 and 2 from pattern, go to the superclass.
			default:
				super.setByField(field,value);
				break;
			}
		}

	public void setByField(int field, byte value){
		super.setByField(field,value);
		}
}
