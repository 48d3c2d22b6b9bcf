package com.quadefen.raidclass;

/**
 * Debug: trace output of the library, off unless switched on
 */
public class Debug {
	public static boolean debug = false;

	public static void stdout(String s) {
		if (debug) System.out.println(s);
	}
}
