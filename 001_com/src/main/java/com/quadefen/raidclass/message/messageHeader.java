/*
 * Holds the fields of a message header behind parsingTarget's field-id interface. Each field has a
 * bit-flag id from MAGIC_CODE (0x01) to OUTPUT_SIZE (0x40), the setByField overloads store values
 * by id, and getByField returns them boxed. The overload a value arrives through matters: the int
 * fields are set only by the int overload and MESSAGE_TYPE only by the byte overload. The long
 * overload ignores every call, and the byte[] overload stores nothing.
 */
package com.quadefen.raidclass.message;

import com.quadefen.raidclass.Debug;
import com.quadefen.raidclass.util.parsingTarget;

/**
 * MII message header.
 */
public class messageHeader implements parsingTarget {
	// fields
	public static final int MAGIC_CODE = 0x01;
	public static final int HEADER_SIZE = 0x02;
	public static final int OP_COMMAND = 0x04;
	public static final int MESSAGE_TYPE = 0x08;
	public static final int REQUEST_ID = 0x10;
	public static final int AGENT_STATUS = 0x20;
	public static final int OUTPUT_SIZE = 0x40;

	/**
	 * These are the values for messageType.
	 */
	public static final int MESSAGE_REQUEST = 0x00;
	public static final int MESSAGE_RESPONSE = 0x01;

	// fields
	int magicCode;
	int headerSize;	
	int opCommand;
	byte messageType;	
	int requestId;
	int agentStatus;
	int outputSize;

	/**
	 * object constructor
	 */
	public messageHeader() {
		magicCode = 0;
		headerSize = 0;
		opCommand = 0;
		messageType = 0;
		requestId = 0;
		agentStatus = 0;
		outputSize = 0;
	}
	public int getMagicCode() {
		return magicCode;
	}
	public int getHeaderSize() {
		return headerSize;
	}	
	public int getOpCommand() {
		return opCommand;
	}
	public byte getMessageType() {
		return messageType;
	}
	public int getRequestId() {
		return requestId;
	}
	public int getStatus() {
		return agentStatus;
	}

	public int getOutputSize() {
		return outputSize;
	}

	/**
	 * Returns an Integer for the int fields and a Byte for MESSAGE_TYPE. An unknown id prints a
	 * debug line and returns null, and ids do not combine, so MAGIC_CODE | HEADER_SIZE (0x03)
	 * counts as unknown.
	 */
	public Object getByField(int fieldId) {
		Object rc = null;
		switch(fieldId) {
		case MAGIC_CODE:
			rc = new Integer(magicCode);	break;
		case HEADER_SIZE:
			rc = new Integer(headerSize);	break;
		case OP_COMMAND:
			rc = new Integer(opCommand);	break;
		case MESSAGE_TYPE:
			rc = new Byte(messageType);	break;
		case REQUEST_ID:
			rc = new Integer(requestId);	break;
		case AGENT_STATUS:
			rc = new Integer(agentStatus);	break;
		case OUTPUT_SIZE:
			rc = new Integer(outputSize);	break;
		default:
			Debug.stdout("non-supported fieldId");
		}
		return(rc);
	}

	/* (non-Javadoc)
	 * @see com.quadefen.raidclass.util.parsingTarget#setByField(int, long)
	 */
	public void setByField(int fieldId, long value) {
		// do nothing
	}

	/* (non-Javadoc)
	 * @see com.quadefen.raidclass.util.parsingTarget#setByField(int, int)
	 */
	public void setByField(int fieldId, int value) {
		// MESSAGE_TYPE is not handled here and falls through to the debug message; it must arrive
		// through the byte overload.
		switch(fieldId) {
		case MAGIC_CODE:
			magicCode = value;	break;
		case HEADER_SIZE:
			headerSize = value;	break;
		case OP_COMMAND:
			opCommand = value;	break;
		case REQUEST_ID:
			requestId = value;	break;
		case AGENT_STATUS:
			agentStatus = value;	break;
		case OUTPUT_SIZE:
			outputSize = value;	break;
		default:
			Debug.stdout("non-supported fieldId");
		}
	}

	/* (non-Javadoc)
	 * @see com.quadefen.raidclass.util.parsingTarget#setByField(int, byte)
	 */
	public void setByField(int fieldId, byte value) {
		switch(fieldId) {
		case MESSAGE_TYPE:
			messageType = value;	break;
		default:
			Debug.stdout("non-supported fieldId");
		}
	}

	/* (non-Javadoc)
	 * @see com.quadefen.raidclass.util.parsingTarget#setByField(int, byte[])
	 */
	public void setByField(int fieldId, byte[] value) {
		switch(fieldId) {
		// add support if needed
		default:
			// Every id ends here, so no byte[] value is stored.
			Debug.stdout("non-supported fieldId");
		}
	}
}
