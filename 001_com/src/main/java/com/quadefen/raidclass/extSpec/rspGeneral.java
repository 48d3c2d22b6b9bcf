package com.quadefen.raidclass.extSpec;

/**
 * The generic 8-byte reply header: pMajor, pMinor, opcode, status, status2
 */
public class rspGeneral extends rsp{
	static public final int[][] pattern = {
		      {1,1,0},
		      {2,1,0},
		      {4,0,0},
		      {8,0,0},
		      {16,0,0}
	};

	public int[][] getPattern()
	{
		return this.pattern;
	}
}
