/*
 * Decodes a SAFTE reply carrying a class code, a capability bitmap, a port attribute and a
 * variable field. setByField stores the fixed values and the offsets into the variable field.
 * parseForVariableField then reads from those offsets, relative to the caller's start offset: four
 * length-prefixed strings and a device block that sets typeCode and either the channel and device
 * IDs or a controller state flag. The offsets must therefore be set before parsing.
 */
package com.quadefen.raidclass.safte;

import com.quadefen.raidclass.message.IftMessageManager;

public class SAFTERsp22	extends SAFTEResponse {
	
//	Field ID
	final static int FD_CLASSCODE   =   0x20;
	final static int FD_CAPABILITY   =	0x40;
	final static int FD_ATTRIBUTE   =	0x80;

	final static int FD_OFFSET_UDCIO   =	0x100;
	final static int FD_OFFSET_VIDO   = 0x200;
	final static int FD_OFFSET_LUIDO   = 0x400;
	final static int FD_OFFSET_HWRO   =   0x800;
	final static int FD_OFFSET_SWRO   =   0x1000;


	int classCode;
	int capability;
	int	attribute;
	/**
	 * These stay -1 unless the parsed type code is SES or SAFTE managed.
	 */
	int	channelId = -1;
	int	deviceId  = -1;
	int	typeCode;
	int	conStateFlag;
	int	offsetUDCIO;
	int	offsetVIDO;
	int	offsetLUIDO;
	int	offsetHWRO;
	int	offsetSWRO;
	String  vendorId = null;
	String	logicalUnitId = null;
	String	hwVer = null;
	String	swVer = null;
	
	
	public static final int
				 SAFTE_MANAGED	  = 1,	//  SAFTE Managed
				 CONTROLLER_PERIPHERAL_MANAGED = 2,		    //  Controller Peripheral Managed
				 I2C_MANAGED	   = 3,	    //  I2C Managed Device
				 SES_MANAGED	   = 4;	    //  SCSI Enclosure Services Managed Device




	/**
	 * One row per reply field, in order, with the field-ID mask first; rows with mask 0 have no ID
	 * that setByField accepts.
	 */
	public static final int[][] pattern  =
	{
		//	mask,  length,  type
			{ 0x00000001,0,0 },     // FD_CMDQUALIFIER
			{ 0x00000002,1,0 },     // FD_CMDSET
			{ 0x00000004,1,0 },     // FD_CMDCODE
			{ 0x00000008,0,0 },     // FD_STATUS
			{ 0x00000010,0,0 },     // FD_SUBSTATUS

			{ 0x00000000,3,14},     // descriptor

			{ FD_CLASSCODE,     0,0 },    // class code
			{ FD_CAPABILITY,     0,0 },   // function bitmap
			{ FD_ATTRIBUTE,      0,0 },   // controller port attribute

			{ 0x00000000,               3  ,14},// variable field
			{ 0x00100,    0,  0} ,   // FD_OFFSET_UDCIO
			{ 0x00200,    0,  0},    // FD_OFFSET_VIDO
			{ 0x00400,    0,  0},    // FD_OFFSET_LUIDO
			{ 0x00800,    0,  0},    // FD_OFFSET_HWRO
			{ 0x01000,    0,  0},    // FD_OFFSET_SWRO
	} ;

public SAFTERsp22(){
    vendorId = null;
	logicalUnitId = null;
	hwVer = null;
	swVer = null;
}

public int getAttribute(){
	return attribute;
}

public int getCapability(){
	return capability;
}

public int getChannelId(){
	return channelId;
}

public int getClassCode(){
	return classCode;
}

/**
 * Bit 1 of the state flag: for a flag of 0x03, (0x03 & 0x02) >> 1 gives 1.
 */
public int getControllerRole(){
	return (conStateFlag & 0x02) >> 1;
}

public int getDeviceId(){
	return deviceId;
}

public String getHwVer(){
	return hwVer;
}

public String getLogicalUnitId(){
	return logicalUnitId;
}

public String getRoleString(){
	String rc = "";
	
	// Non-empty only for a controller-peripheral-managed device whose role bit is 1.
	if ((typeCode == CONTROLLER_PERIPHERAL_MANAGED) && (getControllerRole() == 1))
		rc = "(Redundant Controller)";
	
	return rc;
}

public String getSwVer(){
	return swVer;
}

public int getTypeCode(){
	return typeCode;
}

public String getVendorId(){
	return vendorId;
}

private int parseForStrings(byte[]	buffer, int offset){
		int	rc = 0;
		int[] offsetArray = {offsetVIDO, offsetLUIDO, offsetHWRO, offsetSWRO};
		String[] offsetString = {null, null, null, null};
		
//		Parse strings
		if (buffer != null){
			for(int i = 0; i< offsetArray.length; i++){
				// Each string is a 2-byte length followed by the text. With offset 10 and a vendor
				// offset of 4, the length comes from bytes 14 and 15 and the text starts at 16.
				int start = offset + offsetArray[i];
				
				// A bounds failure only prints and leaves that string null; rc stays 0, so only a
				// null buffer returns 5.
				if (buffer.length <= (start + 2)){
					System.out.println("Error2");
				}
				else{
					int length = IftMessageManager.getInt(buffer, 2, start);
					start +=2;
					if	(buffer.length < start + length) {
						System.out.println("Error3");
					}
					else					 {
						offsetString[i] =  new String(buffer, start, length);
					}	
				}
			}
		}
		else{
			rc = 5;
			System.out.println("Error1");
		}
		// Only strings that parsed replace fields, so a failed string keeps its earlier value.
		if (rc == 0){
			// Strings validated
			try{
				if (offsetString[0] != null)
					vendorId = spacingUndisplayableChar(offsetString[0]);
				if (offsetString[1] != null)
					logicalUnitId = spacingUndisplayableChar(offsetString[1]);
				if (offsetString[2] != null)
					hwVer = spacingUndisplayableChar(offsetString[2]);
				if (offsetString[3] != null)
					swVer = spacingUndisplayableChar(offsetString[3]);
			}
			catch(Exception e){
				
			}
			
		}
		return rc;
	}

public int parseForUDCIO(byte[] buffer, int offset){
	int rc = 0;
	
	int start = offset + offsetUDCIO;
	
	
	// Returns 5 if the length prefix, or the block it describes, does not fit inside the buffer.
	if (buffer.length	<= ( start + 2)){
		rc = 5;
	}
	else{
		int length = IftMessageManager.getInt(buffer, 2, start);
		start +=2;

		if (buffer.length <= start + length){
			rc = 5;
		}
		else{
			// Reads skip two bytes past the prefix. With start at 22, the type code is at 24, the
			// channel at 26 and the device at 28; a controller-peripheral-managed device instead
			// has a one-byte state flag at 26.
			typeCode = IftMessageManager.getInt(buffer, 2, start + 2);
			
			if	((typeCode == SES_MANAGED) || (typeCode == SAFTE_MANAGED)){
				channelId = IftMessageManager.getInt(buffer, 2, start + 4);
				deviceId = IftMessageManager.getInt(buffer, 2, start + 6);
			}
			else if	  (typeCode == CONTROLLER_PERIPHERAL_MANAGED)
					conStateFlag = IftMessageManager.getInt(buffer, 1, start + 4);
		}
	}
	
	return rc;
}

public int parseForVariableField( byte[] buffer, int offset){

	int rc = parseForStrings( buffer, offset);
	
	// The UDCIO block is parsed only after the strings succeed, which also keeps a null buffer
	// away from its length checks.
	if (rc == 0)
		rc = parseForUDCIO( buffer, offset);
	
	return rc;
	
}


public void setByField(int fieldId, int value){
	
	switch (fieldId){
		case FD_CLASSCODE:
			this.classCode = value;
			break;
		case FD_CAPABILITY:
			this.capability	= value;
			break;
		case FD_ATTRIBUTE:
			this.attribute   = value;
			break;
		case FD_OFFSET_UDCIO:
			this.offsetUDCIO = value;
			break;
		case FD_OFFSET_VIDO:
			this.offsetVIDO	  = value;
			break;
		case FD_OFFSET_LUIDO:
			this.offsetLUIDO  = value;
			break;
		case FD_OFFSET_HWRO:
			this.offsetHWRO = value;
			break;
		case FD_OFFSET_SWRO:
			this.offsetSWRO = value;
			break;
		default:
			// Any other ID goes to the superclass int overload, which keeps the qualifier, status
			// and substatus and logs the rest.
			super.setByField (fieldId, value);
	}



}
private String spacingUndisplayableChar(String in){
		char inCh[]  = in.toCharArray();
		int len =	inCh.length;
		
		char[] outCh = new char[len];
		
		for (int i = 0; i < len; i++)
		{
			// ' ' + 95 is 127, so control characters, DEL and anything above ASCII become a space,
			// and the length is unchanged; "AB\0" becomes "AB ".
			if (inCh[i] <= ' ' || inCh[i] >= ' ' + 95)
				outCh[i] = ' ';
			else	
				outCh[i] = inCh[i];
		}
		
		return new String(outCh);
}
}
