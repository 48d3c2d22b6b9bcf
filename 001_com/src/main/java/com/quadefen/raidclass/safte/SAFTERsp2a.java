/*
 * Decodes one device entry from a response in two passes. parsingAgent first walks the pattern
 * over the fixed part and calls setByField. parseForVariableField then uses the decoded offsets
 * and device type to read an optional name and a type-specific block from the same array. The
 * fixed pass must come first, because offsetDDO, offsetDDCIO and deviceType start at zero. Status,
 * value and container are set separately through their setters.
 */
package com.quadefen.raidclass.safte;

import com.quadefen.raidclass.message.IftMessageManager;
import com.quadefen.raidclass.util.parsingAgent;

public class SAFTERsp2a extends SAFTEResponse{
// Public static final fields
	public static final int DEVICE_TYPE_POWER_SUPPLY=1;
	public static final int DEVICE_TYPE_FAN=2;
	public static final int DEVICE_TYPE_TEMPERATURE_SENSOR=3;
	public static final int DEVICE_TYPE_UPS=4;
	public static final int DEVICE_TYPE_VOLTAGE_SENSOR=5;
	public static final int DEVICE_TYPE_CURRENT_SENSOR=6;
	public static final int DEVICE_TYPE_TEMPERATURE_FLAG=8;
	public static final int DEVICE_TYPE_DOOR=9;
	public static final int DEVICE_TYPE_SPEAKER=10;
	public static final int DEVICE_TYPE_BATTERY=11;
	public static final int DEVICE_TYPE_SLOT=17;
// Package scope static final fields
	static final int FD_DEVICE_TYPE=0x40;
	static final int FD_CAPABILITY=0x80;
	static final int FD_ATTRIBUTE=0x100;
	static final int FD_DEVICE_INDEX=0x200;
	static final int FD_OFFSET_DDCIO=0x400;
	static final int FD_OFFSET_DDO=0x800;
	static final int FD_LOGICAL_UNIT_TYPE=0x20;

// Public static fields
	public static int[][]pattern={
		{1,parsingAgent.TYPE_CINT,0},
		{2,parsingAgent.TYPE_CCHAR,0},
		{4,parsingAgent.TYPE_CCHAR,0},
		{8,parsingAgent.TYPE_CINT,0},
		{16,parsingAgent.TYPE_CINT,0},
		{0,parsingAgent.TYPE_BYTE_ARRAY,12},
		{FD_LOGICAL_UNIT_TYPE,parsingAgent.TYPE_CINT,0},
		{FD_DEVICE_TYPE,parsingAgent.TYPE_CINT,0},
		{0,parsingAgent.TYPE_BYTE_ARRAY,4},
		{FD_CAPABILITY,parsingAgent.TYPE_CINT,0},
		{FD_ATTRIBUTE,parsingAgent.TYPE_CINT,0},
		{FD_DEVICE_INDEX,parsingAgent.TYPE_CINT,0},
		{0,parsingAgent.TYPE_BYTE_ARRAY,6},
		{FD_OFFSET_DDCIO,parsingAgent.TYPE_CINT,0},
		{FD_OFFSET_DDO,parsingAgent.TYPE_CINT,0}
		};

// Instance fields
	int logicalUnitType=0;
	int deviceType=0;
	int capability=0;
	int attribute=0;
	int deviceIndex=0;
	int offsetDDCIO=0;
	int offsetDDO=0;

	String deviceString=null;
	int voltageUnit=0;
	/**
	 * channel and deviceId keep -1 unless a slot block is parsed.
	 */
	int channel=-1;
	int deviceId=-1;
	int deviceStatus=0;
	int deviceStatus2=0;
	int onboardSensorValue=0xffff;
	SAFTERsp22 logicalUnit=null;

	public SAFTERsp2a(){
		super();
		deviceType=capability=attribute=deviceIndex=offsetDDCIO=offsetDDO=0;
		deviceString=null;
		voltageUnit=0;
		channel=-1;
		deviceId=-1;
		deviceStatus=deviceStatus2=0;
		onboardSensorValue=0xffff;
		logicalUnit=null;
	}

	public int getAttribute(){
		return(attribute);
	}


	public int getCapability(){
		return(capability);
	}

	public SAFTERsp22 getContainer(){
		return(logicalUnit);
	}

	/**
	 * Throws NullPointerException until setContainer supplies a container.
	 */
	public String getContainerRoleString(){
		return(getContainer().getRoleString());
	}

	public int getDeviceIndex(){
		return(deviceIndex);
	}

	public int getDeviceSlotChannelNumber(){
		return(channel);
	}

	public int getDeviceSlotDeviceId(){
		return(deviceId);
	}

	public String getDeviceString(){
		return(new StringBuffer().append(getContainerRoleString()).
			append(deviceString).toString());
	}

	public int getDeviceTypeCode(){
		return(deviceType);
	}

	public int getLogicalUnitType(){
		return(logicalUnitType);
	}

	public int getStatus(){
		return(deviceStatus);
	}

	public int getStatus2(){
		return(deviceStatus2);
	}

	public int getValue(){
		return(onboardSensorValue);
	}

	public int getVoltageUnit(){
		return(voltageUnit);
	}
	/**
	 * Reads a length at responseOffset+offsetDDCIO, then the channel and device id 6 and 8 bytes
	 * past that start. For example, offsetDDCIO 20 with responseOffset 0 reads them at 26 and 28.
	 * If the array is too short, both are left unchanged.
	 */
	private int parseForDeviceSlot(byte[]response,int responseOffset){
		int ddctLen=0;
		int offset=responseOffset+offsetDDCIO;
		int rc=0;
		if(response.length<offset+2)
			return(0);
		ddctLen=IftMessageManager.getInt(response,2,offset);
		offset+=2;
		if((response.length<=offset+ddctLen)||(response.length<offset+8))
			rc=5;
		else{
			offset+=4;
			channel=IftMessageManager.getInt(response,2,offset);
			deviceId=IftMessageManager.getInt(response,2,offset+2);
			rc=0;
			}
		return(0);
	}

	/**
	 * The length sits at responseOffset+offsetDDO and the text starts two bytes later. Returns 5
	 * when the array is too short, otherwise 0, even if no name is kept.
	 */
	private int parseForStrings(byte[]response,int responseOffset){
		int length=0;
		int offset=responseOffset;
		int rc=0;
		rc=0;
		if(response.length<=offset+offsetDDO+2){
			rc=5;
		}
		else{
			offset+=offsetDDO;
			length=IftMessageManager.getInt(response,2,offset);
			// 255 means no string is present
			if(length!=255){
				int loop=0;
				offset+=2;
				if(response.length<offset+length)
					rc=5;
				else{
					rc=0;
					if(length!=0){
						// accept printable ASCII only
						for(loop=0;loop<length;loop++){
							if(response[offset+loop]<32||
								response[offset+loop]>126)
								break;
						}
						if(loop==length)
							deviceString=new String(response,offset,length);
					}
				}
			}
		}
		return(rc);
	}

	/**
	 * parseForStrings runs first, so deviceString is already set when parseForVoltageUnit tests
	 * it. The type block is read only when that call returned 0 and offsetDDCIO is positive. Fan,
	 * temperature, voltage and current sensors read a voltage unit, slots read channel and id, and
	 * other types read nothing.
	 */
	public int parseForVariableField(byte[]response,int responseOffset){
		int rc=parseForStrings(response,responseOffset);
		if(rc==0){
			if(offsetDDCIO<=0){
			}
			else if((deviceType==SAFTERsp2a.DEVICE_TYPE_FAN)||
					(deviceType==SAFTERsp2a.DEVICE_TYPE_TEMPERATURE_SENSOR)||
				(deviceType==SAFTERsp2a.DEVICE_TYPE_VOLTAGE_SENSOR)||
					(deviceType==SAFTERsp2a.DEVICE_TYPE_CURRENT_SENSOR)){
				rc=parseForVoltageUnit(response,responseOffset);
				}
			else if(deviceType==SAFTERsp2a.DEVICE_TYPE_SLOT){
				rc=parseForDeviceSlot(response,responseOffset);
				}
			}
		return(rc);
	}

	/**
	 * Skips six bytes of the block and reads a 4-byte unit, but only when the array extends past
	 * offset+4.
	 */
	private int parseForVoltageUnit(byte[]response,int responseOffset){
		int offset=responseOffset;
		int rc=0;
		offset+=offsetDDCIO+6;
		if(response.length<=offset+4)
			rc=5;
		else{
			voltageUnit=IftMessageManager.getInt(response,4,offset);
			if(deviceString==null)
				rc=6;
			else
				rc=0;
			}
		return(0);
		}

	public void setByField(int field,int value){
		switch(field){
			case FD_DEVICE_TYPE:
				deviceType=value;
				break;
			case FD_CAPABILITY:
				capability=value;
				break;
			case FD_ATTRIBUTE:
				attribute=value;
				break;
			case FD_DEVICE_INDEX:
				deviceIndex=value;
				break;
			case FD_OFFSET_DDCIO:
				offsetDDCIO=value;
				break;
			case FD_OFFSET_DDO:
				offsetDDO=value;
				break;
			case FD_LOGICAL_UNIT_TYPE:
				logicalUnitType=value;
				break;
			default:
				super.setByField(field,value);
				break;
			}
	}

	public void setContainer(SAFTERsp22 container){
		logicalUnit=container;
	}

	public void setStatus(int status){
		deviceStatus=status;
	}

	public void setStatus2(int status2){
		deviceStatus2=status2;
	}

	public void setValue(int value){
		onboardSensorValue=value;
	}

}
