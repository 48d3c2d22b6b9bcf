package com.quadefen.raidclass;

import com.quadefen.raidclass.safte.SAFTERsp2a;

/**
 * SAFTEDevice
 *
 *
 */
public class  SAFTEDevice extends SAFTEObject
{
	/**
	 * logicalUnit
	 */
	SAFTELogicalUnit logicalUnit;
	/**
	 * valueDiff default to 0
	 */
	float valueDiff = 0;
	/**
	 * valueFactor default to 1
	 */
	float valueFactor = 1;
	/**
	 * SAFTEDevice constructor comment.
	 * 
	 * @param index int
	 * @param device Device
	 * @param unit SAFTELogicalUnit
	 */
	public SAFTEDevice(int index, Device device, SAFTELogicalUnit unit)
	{
		super(index, device);
		logicalUnit = unit;
	}
	
	/**
	 * getAttribute
	 * 
	 * @return int
	 */
	public int getAttribute()
	{
		return getMyRawData().getAttribute();
	}
	
	/**
	 * getCapability
	 * 
	 * @return int
	 */
	public int getCapability()
	{
		return getMyRawData().getCapability();
	}
	
	/**
	 * getDeviceIndex
	 * 
	 * @return int
	 */
	public int getDeviceIndex()
	{
		return getMyRawData().getDeviceIndex();
	}
	
	/**
	 * getDeviceString
	 * 
	 * @return java.lang.String
	 */
	public String getDeviceString()
	{
		return getMyRawData().getDeviceString();
	}
	
	/**
	 * getDeviceTypeCode
	 * 
	 * @return int
	 */
	public int getDeviceTypeCode()
	{
		return getMyRawData().getDeviceTypeCode();
	}

	/**
	 * getLogicalUnit
	 * 
	 * @return com.quadefen.raidclass.SAFTELogicalUnit
	 */
	public SAFTELogicalUnit getLogicalUnit()
	{
		return logicalUnit;
	}
	
	/**
	 * getLogicalUnitType
	 * 
	 * @return int
	 */
	public int getLogicalUnitType()
	{
		return getMyRawData().getLogicalUnitType();
	}

	/**
	 * getMyRawData
	 * 
	 * @return com.quadefen.raidclass.safte.SAFTERsp2a
	 */
	SAFTERsp2a getMyRawData()
	{
		return device.getSafteDevice(cfgIndex, logicalUnit.getMyRawData());
	}

	/**
	 * getStatus
	 * 
	 * @return int
	 */
	public int getStatus()
	{
		return getMyRawData().getStatus();
	}

	/**
	 * getValue
	 * 
	 * @return float
	 */
	public float getValue()
	{
		float result= -1 ;
		float value = getMyRawData().getValue();
		float unit = getMyRawData().getVoltageUnit();
		if(value != 65535 )
		{
			result =  (value * unit) / valueFactor - valueDiff;		
		}
		return result;
	}

	/**
	 * getValueCnt
	 * 
	 * @return int
	 */
	public int getValueCnt()
	{
		return getMyRawData().getValue();
	}
	
	/**
	 * getValueUnit
	 * 
	 * @return int
	 */
	public int getValueUnit()
	{
		return getMyRawData().getVoltageUnit();
	}
	/**
	 * setValueDiff
	 * 
	 * @param diff float
	 */
	protected void setValueDiff(float diff)
	{
		valueDiff = diff;
	}
	/**
	 * setValueFactorAndDiff
	 * 
	 * @param factor float
	 * @param diff float
	 */
	protected void setValueFactorAndDiff(float factor, float diff)
	{
		valueFactor = factor;
		valueDiff = diff;
	}
}
