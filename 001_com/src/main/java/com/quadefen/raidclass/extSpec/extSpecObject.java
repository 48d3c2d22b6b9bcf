/*
 * Holds a protocol version, major 0 and minor 1 by default, and exposes it through the
 * parsingTarget field interface, where field ids 1 and 2 name major and minor. Only getByField and
 * the byte overload of setByField accept those ids. Other ids, and the other setByField overloads,
 * just log through Debug.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.Debug;
import com.quadefen.raidclass.util.parsingTarget;

public class extSpecObject implements parsingTarget {
    static final int FD_PMAJOR = 0x01;
    static final int FD_PMINOR = 0x02;
    /**
     * Highest field id defined here.
     */
    static final int FD_LASTID = FD_PMINOR;
    int protocolMajor=0;
    int protocolMinor=1;
    
    public extSpecObject(int protocolMajor, int protocolMinor) {
        this.protocolMajor = protocolMajor;
        this.protocolMinor = protocolMinor;
    }
    
    public extSpecObject() {
    }
    
    // takes the version from target into this object
    public void copyTo(extSpecObject target) {
        this.protocolMajor = target.protocolMajor;
        this.protocolMinor = target.protocolMinor;
    }
    
    /**
     * Works in the opposite direction to copyTo and pushes this object's version into target;
     * setPVersion(source) does the same as copyTo.
     */
    public void copyTo1(extSpecObject target) {
        target.protocolMajor = this.protocolMajor;
        target.protocolMinor = this.protocolMinor;
    }
    
    /**
     * Boxes the requested part as an Integer; an unknown id logs a message and returns null.
     */
    public Object getByField(int fieldID) {
		Object rc = null;
		switch(fieldID) {
		    case FD_PMAJOR: rc = new Integer(protocolMajor); break;
		    case FD_PMINOR: rc = new Integer(protocolMinor); break;
	        default: Debug.stdout("Not Support fieldId-" + fieldID);
		}
        return rc;
    }
    
    public int getPMajor() { return protocolMajor; }
    
    public int getPMinor() { return protocolMinor; }
    
    public void setByField(int fieldID, byte[] value) {
		switch(fieldID) {
	        default: Debug.stdout("Not Support fieldId-" + fieldID);
		}
    }
    
    public void setByField(int fieldID, byte value) {
		switch(fieldID) {
		    // The byte is sign-extended, so a value of (byte)0xFF stores -1.
		    case FD_PMAJOR: protocolMajor = value; break;
		    case FD_PMINOR: protocolMinor = value; break;
	        default: Debug.stdout("Not Support fieldId-" + fieldID);
		}
    }
    
    public void setByField(int fieldID, long value) {
		switch(fieldID) {
	        default: Debug.stdout("Not Support fieldId-" + fieldID);
		}
    }
    
    public void setByField(int fieldID, int value) {
		switch(fieldID) {
	        default: Debug.stdout("Not Support fieldId-" + fieldID);
		}
    }
    
    public void setPMajor(int value) { protocolMajor = value; }
    
    public void setPMinor(int value) { protocolMinor = value; }
    
    public void setPVersion(extSpecObject source) {
        protocolMajor = source.protocolMajor;
        protocolMinor = source.protocolMinor;
    }
    
    public void setPVersion(int major, int minor) {
        protocolMajor = major;
        protocolMinor = minor;
    }
}
