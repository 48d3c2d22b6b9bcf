package com.quadefen.raidclass;

/**
 * return codes in interface.
 */
public interface returnCode
{
	/**
	* OK = 0, TIMEOUT = 1, CMD_FAIL = 2, EXCEPTION = 3, BAD_STATUS = 4,
	* BAD_PARAMETER = 5
	*/   
	public static final int
		OK = 0,
		TIMEOUT = 1,
		CMD_FAIL = 2,
		EXCEPTION = 3,
		BAD_STATUS = 4,
		BAD_PARAMETER = 5,
		INTERNAL_ERROR = 6,
		NO_DEVICE = 7;
	/**
	* return code
	*/   
	public static final int
		BUSY = 8,
		SERVER_DOWN = 9;
	/**
	* return code
	*/   
	public static final int
		NOT_SUPPORT = 10,
		CTRL_LOCKED = 11,
		LOCK_CHANGE = 12,
		NOT_LOCK_HOLDER = 13,
		NOT_LOCKED = 14;
	/**
	* return code
	*/   
	public static final int
		UPDATE_STATUS_FAIL = 15,
		NOT_AUTHENTICATE = 16,
		BAD_PWD = 17,
		IOEXCEPTION = 18,
		NOT_SUPPORTED_PROTOCOL = 19;
		
	/**
	* return code
	*/   
	public static final int
		INVALID_CMD = 20,
		INVALID_ID = 21,
		BAD_HEADER = 22,
		BAD_CLIENTID = 23,
		NOT_LOGIN = 24;
	
	/**
	* return code
	*/
	public static final int
		AGENT_INIT = 25;

	/**
	* return code
	*/
	public static final int
		FILE_NOT_EXIST = 26,
		CANNOT_CREATE_FILE = 27,
		AGENT_NOT_IN_ACTIVE_MODE = 28,
		REDUNDANT_NPC = 29;
	
	/**
	* return code
	*/
	public static final int
		EVENT_OPERATION_DISABLED = 30; 

	/**
	* return code
	*/
	public static final int
		NOT_AUTHENTICATED = 31,
		GUEST_NOT_PERMIT = 32;
		
	/**
	* return code
	*/
	public static final int
		MORE_DATA = 33;

    /**
     * status
     */
    String result[] = {
		"Ok",
		"Time out",
		"Command failed",
		"Execute exception",
		"Bad status",
		"Bad parameter",
		"Internal error",
		"No device",
		"Busy",
		"Server down",
		"Not support",
		"Controller lock",
		"Lock change",
		"Not lock holder",
		"Not locked",
		"Update status failed",
		"Not authenticate",
		"Bad password",
		"IO exception",
		"Not supported protocal",
		"Invalid command",
		"Invalid ID",
		"Bad Header",
		"Bad client ID",
		"Not login",
		"Agent initial",
		"File not exist",
		"Cannot create file",
		"Agent not in active mode",
		"Redundant NPC",
		"Event operation disabled",
		"Not authenticated",
		"Guest not permit",
		"Device's Event not registry"
		};
}
