/*
 * Holds one diagnostic result for a device channel and turns its status, diagnostic operation and
 * additional status code into a readable message. setStatusString must run before getStatusString
 * returns anything but the empty starting text.
 */
package com.quadefen.raidclass;

public class ioChannelDiagOutput {

public int opCode;	
public int status;
public int diagType;
public int deviceId;
public int diagOp;
public long actExeItCnt;
public long reqItCnt;
public long ioErrEncountNum;
public long lastIoErrItCnt;
public long numMiscompEncount;
public long lastMiscompItCnt;

public int addStatusCode; 
/**
 * Starts empty. Branches for a nonzero status append to it, so calling setStatusString twice
 * repeats the message, while status zero overwrites it.
 */
String statusString = "";
/**
 * @return String
 */
public String getStatusString() {
    return statusString;
}
/**
 * @return String
 */
public String setStatusString() {

    // For status zero the message depends on diagOp: ops 1 and 2 report success only with code
    // zero, and op 3 maps codes zero to four. Anything else leaves the text unchanged.
    if( status == 0x0 ) {
    	if( ( diagOp == 0x1 || diagOp == 0x2 ) && addStatusCode == 0x0 ) {
	        statusString = "Test initiated/aborted successfully.";
	    }
	    
    	if( diagOp == 0x3 ) {
	        switch( addStatusCode ) {
	            case 0x0: statusString = "Test in progress."; break;
	            case 0x1: statusString = "Test completed error-free."; break;
	            case 0x2: statusString = "Test completed with errors."; break;
	            case 0x3: statusString = "Test aborted by user error-free."; break;
	            case 0x4: statusString = "Test aborted by user with errors."; break;
	            default: statusString = "Undefined";
	        }
	    }
	}
	else if ( status == 0x1 ) {
	    if( diagOp == 0x1 )
	        statusString = statusString + "Busy";
	}	    	
	else if( status == 0xffff ) {
	    if( addStatusCode == 0x0 )
	        statusString = statusString + "General invalid parameter.";
	    else if ( addStatusCode == 0x1 )
	        statusString = statusString + "Test not initiated or already aborted.";
	    else if ( addStatusCode == 0x2 )
	        statusString = statusString + "Invalid Device Identifier."; 
	}
	else if( status == 0xfffd ) {
	    if( addStatusCode == 0x0 )
	        statusString = statusString + "General insufficient resources.";
	    else if ( addStatusCode == 0x1 )
	        statusString = statusString + "Maximum number of concurrent operations exceeded.";
    }
	else if( status == 0xfffc ) {
	    // This status ignores addStatusCode. A status matching no branch returns the current text,
	    // which is empty on the first call.
	    statusString = statusString + "Not ready.";
	}

    return statusString;
}

}
