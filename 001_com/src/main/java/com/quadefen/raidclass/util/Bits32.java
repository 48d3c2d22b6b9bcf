package com.quadefen.raidclass.util;

public class Bits32{
	public static boolean isSet(int value,int mask){
		return((value&mask)!=0);
	}

	/**
	 * Position of the highest bit set, counted from 0; -1 when none is set
	 */
	public static int getHighestBitPosition(int value){
		return(31-Integer.numberOfLeadingZeros(value));
	}
}
