package com.quadefen.raidclass;

/**
 * SAFTESESManagementDevice
 *
 *
 */
public class SAFTESESManagementDevice extends SAFTEManagementDevice
{
	/**
	 * SAFTESESManagementDevice constructor comment.
	 * 
	 * @param index int
	 * @param device Device
	 */
	public SAFTESESManagementDevice(int index, Device device)
	{
		super(index, device);
	}
}
