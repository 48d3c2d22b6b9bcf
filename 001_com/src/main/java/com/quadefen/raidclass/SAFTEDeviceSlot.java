package com.quadefen.raidclass;

/**
 * SAFTEDeviceSlot
 *
 *
 */
public class SAFTEDeviceSlot extends SAFTEManagedObject
{
	/**
	 * SAFTEDeviceSlot constructor comment.
	 * 
	 * @param index int
	 * @param device Device
	 * @param unit SAFTELogicalUnit
	 */
	public SAFTEDeviceSlot(int index, Device device, SAFTELogicalUnit unit)
	{
		super(index, device, unit);
	}
	
	/**
	 * getChannelNumber
	 * 
	 * @return int
	 */
	public int getChannelNumber()
	{
		return getMyRawData().getDeviceSlotChannelNumber();
	}
	
	/**
	 * getDeviceId
	 * 
	 * @return int
	 */
	public int getDeviceId()
	{
		return getMyRawData().getDeviceSlotDeviceId();
	}
	
	/**
	 * getDeviceString
	 * 
	 * @return java.lang.String
	 */
	public String getDeviceString()
	{
		String rc = super.getDeviceString();
		rc = new String( new StringBuffer().append("Device Slot ").append(getDeviceIndex()).toString());
		return rc;
	}
	
	/**
	 * toString
	 * 
	 * @return java.lang.String
	 */
	public String toString()
	{
		StringBuffer buffer = new StringBuffer(getDeviceString());
		if(getDeviceId() == 0xFF)
		{
			buffer.append(" : not Installed");
		}
		else
		{
			buffer.append(" : CHL=");
			buffer.append(getChannelNumber());
			buffer.append(" , ID=");
			buffer.append(getDeviceId());
		}
		return buffer.toString();
	}
}
