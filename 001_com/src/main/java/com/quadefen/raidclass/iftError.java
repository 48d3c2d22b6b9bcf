package com.quadefen.raidclass;

/**
 * error codes
 */
public interface iftError
{
	/**
	 * error
	 */
	public static final int ERR_NETWORK_FAIL = 0x01;
	/**
	 * error
	 */
	public static final int ERR_NOT_SUPPORT = 0x02;
	/**
	 * error
	 */
	public static final int ERR_IOEXCEPTION = 0x03;

	/**
	 * error
	 */
	public static final int ERR_CTRL_LOCKED = 0x158;
	/**
	 * error
	 */
	public static final int ERR_PWD_MISMATCH = 0x159;

	/**
	 * error
	 */
	public static final int ERR_NOT_AUTHENTICATE = 0x15A;
	/**
	 * error
	 */
	public static final int ERR_NOT_SUPPORTED_PROTOCOL = 0x15B;
	/**
	 * error
	 */
	public static final int ERR_INVALID_CMD = 0x15C;
	/**
	 * error
	 */
	public static final int ERR_INVALID_ID = 0x15D;
	/**
	 * error
	 */
	public static final int ERR_OK = 0x15E;
	/**
	 * error
	 */
	public static final int ERR_BAD_HEADER = 0x15F;

	/**
	 * error
	 */
	public static final int ERR_BAD_CLIENTID = 0x160;
	/**
	 * error
	 */
	public static final int ERR_NOT_LOGIN = 0x161;
	/**
	 * error
	 */
	public static final int ERR_AGENT_INIT = 0x162;
	/**
	 * error
	 */
	public static final int ERR_AGENT_BUSY = 0x163;

	/**
	 * error
	 */
	public static final int ERR_FILE_NOT_EXIST = 0x166;
	/**
	 * error
	 */
	public static final int ERR_CANNOT_CREATE_FILE = 0x167;
	/**
	 * error
	 */
	public static final int ERR_NOT_LOCKED = 0x168;

	/**
	 * error
	 */
	public static final int ERR_NOT_LOCK_HOLDER = 0x169;
	/**
	 * error
	 */
	public static final int ERR_AGENT_NOT_IN_ACTIVE_MODE = 0x16A;
	/**
	 * error
	 */
	public static final int ERR_REDUNDANT_NPC = 0x16B;
	/**
	 * error
	 */
	public static final int ERR_EVENT_OPERATION_DISABLED = 0x16C;

	/**
	 * error
	 */
	public static final int ERR_NOT_AUTHENTICATED = 0x172;
	/**
	 * error
	 */
	public static final int ERR_GUEST_NOT_PERMIT = 0x16D;
	/**
	 * error
	 */
	public static final int ERR_MORE_DATA = 999;
}
