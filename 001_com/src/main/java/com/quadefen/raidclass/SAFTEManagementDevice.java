package com.quadefen.raidclass;

/**
 * SAFTEManagementDevice
 *
 *
 */
public class SAFTEManagementDevice extends SAFTELogicalUnit
{
	/**
	 * SAFTEManagementDevice constructor comment.
	 * 
	 * @param index int
	 * @param device Device
	 */
	public SAFTEManagementDevice(int index, Device device)
	{
		super(index, device);
	}

	/**
	 * getChannelId
	 * 
	 * @return int
	 */
	public int getChannelId()
	{
		return getMyRawData().getChannelId();
	}

	/**
	 * getDeviceId
	 * 
	 * @return int
	 */
	public int getDeviceId()
	{
		return getMyRawData().getDeviceId();
	}
}
