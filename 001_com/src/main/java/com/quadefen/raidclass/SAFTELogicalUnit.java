package com.quadefen.raidclass;

import com.quadefen.raidclass.safte.SAFTERsp22;

/**
 * SAFTELogicalUnit
 *
 *
 */
public class  SAFTELogicalUnit extends SAFTEObject
{
	
	/**
	 * safteDeviceArray
	 */
	SAFTEDevice[] safteDeviceArray = null;
	/**
	 * SAFTELogicalUnit constructor comment.
	 * 
	 * @param index int
	 * @param device Device
	 */
	public SAFTELogicalUnit(int index , Device device)
	{
		super(index, device);
	}
	
	/**
	 * addDevice
	 * 
	 * @param list SAFTEDevice[]
	 */
	void addDevice(SAFTEDevice[] list)
	{
		safteDeviceArray = list;
	}
	
	/**
	 * getDevices
	 * 
	 * @return com.quadefen.raidclass.SAFTEDevice[]
	 */
	public SAFTEDevice[] getDevices()
	{
		return safteDeviceArray;
	}
	
	/**
	 * getHwVer
	 * 
	 * @return java.lang.String
	 */
	public String getHwVer()
	{
		return getMyRawData().getHwVer();
	}
	
	/**
	 * getLogicalUnitId
	 * 
	 * @return java.lang.String
	 */
	public String getLogicalUnitId()
	{
		return getMyRawData().getLogicalUnitId();
	}
	
	/**
	 * getMyRawData
	 * 
	 * @return com.quadefen.raidclass.safte.SAFTERsp22
	 */
	SAFTERsp22 getMyRawData()
	{
		return device.getSafteLogicalUnit(cfgIndex);
	}
	
	/**
	 * getSwVer
	 * 
	 * @return java.lang.String
	 */
	public String getSwVer()
	{
		return getMyRawData().getSwVer();
	}
	
	/**
	 * getTypeCode
	 * 
	 * @return int
	 */
	public int getTypeCode()
	{
		return getMyRawData().getTypeCode();
	}

	/**
	 * getVendorId
	 * 
	 * @return java.lang.String
	 */
	public String getVendorId()
	{
		return getMyRawData().getVendorId();
	}
	
	/**
	 * removeAllDevices
	 */
	public void removeAllDevices()
	{
		safteDeviceArray = null;
	}
}
