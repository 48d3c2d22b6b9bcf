/*
 * Holds a controller response's major and minor numbers, page and subpage, and a pattern table of
 * nine field domains; setByField stores a byte in the field matching its domain bit and passes
 * other domains to the superclass.
 */
package com.quadefen.raidclass.extSpec;

public class rspGetController extends rsp
{
	// field domains
	static final int FD_PAMAJOR	= 0x00000020;
	static final int FD_PAMINOR  	= 0x00000040;
	static final int FD_PAGE 	= 0x00000080;	
	static final int FD_SUBPAGE 	= 0x00000100;	
	
	// about size
	public static final int SIZE = 12;
	
	/**
	 * Each row pairs a domain bit with a second value, which is 1 for the length, direction and
	 * four controller domains and 0 for the rest; the third column is 0 in every row.
	 */
	static public final int [][] pattern = 
	{ 
		{ /* FD_PALEN		*/  0x00000001,	1,	       		0	},
		{ /* FD_PADIRECTION	*/  0x00000002,	1,	       		0	},

		{ /* FD_SENSE		*/  0x00000004,	0,	       		0	},
		{ /* FD_PANAME  	*/  0x00000008,	0,	       		0	},
		{ /* FD_DATABUFF	*/  0x00000010,	0,	       		0	},
		
		{ /* FD_PAMAJOR	*/  0x00000020,	1,					0	},
		{ /* FD_PAMINOR  	*/  0x00000040,	1, 	       		0	},
		{ /* FD_PAGE 		*/  0x00000080,	1,	       		0	},
		{ /* FD_SUBPAGE 	*/  0x00000100,	1,	       		0	},
	};
	
	int paMajor;		
	int paMinor;		
	int page;
	int subpage;
	
	extSpecObject cfg;
	public rspGetController ()
	{
		paMajor = 0;
		paMinor = 0;
		page = 0;
		subpage = 0;
		
		cfg = null;
	}
	
	public int[][] getPattern(){
		return pattern;
	}
	
	/**
	 * The byte is sign-extended into an int, so a value of 0xFF is stored as -1.
	 */
	public void setByField(int field, byte value)
	{
		switch (field) {
			case FD_PAMAJOR:        	paMajor = value;			break;
			case FD_PAMINOR:        	paMinor = value;			break;
			case FD_PAGE: 
				page = value;			
				break;
			case FD_SUBPAGE:	
				subpage = value;		
				break;
			
			// Other domains, such as FD_PALEN, are handled by the superclass.
			default:  super.setByField(field, value);	break;
		}
	}
}
