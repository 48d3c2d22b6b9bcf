package com.quadefen.raidclass.util;

public class extMath{
	/**
	 * True when [start,end) lies inside [begin,begin+length)
	 */
	public static boolean bound(int start,int end,int begin,int length){
		return((start>=begin)&&(start<=end)&&(end<=begin+length));
	}
}
