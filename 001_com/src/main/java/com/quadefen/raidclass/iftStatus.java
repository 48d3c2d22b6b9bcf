package com.quadefen.raidclass;

/**
 * status to show the flow of connection to server and agent
 */
public interface iftStatus
{
	/**
	 * status
	 */
	public static final int STS_UNDEFINED = 0;
	/**
	 * status
	 */
	public static final int STS_WAIT = 1;
	/**
	 * status
	 */
	public static final int STS_OK = 2;
	/**
	 * status
	 */
	public static final int STS_FAIL = 3;
	/**
	 * status
	 */
	public static final int STS_TIMEOUT = 4;
	/**
	 * status
	 */
	public static final int STS_CONNECT_ABORT = 5;
	/**
	 * status
	 */
	public static final int STS_INTERRUPT = 6;
}
