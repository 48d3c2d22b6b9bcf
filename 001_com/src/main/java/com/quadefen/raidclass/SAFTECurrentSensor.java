package com.quadefen.raidclass;

/**
 * SAFTECurrentSensor
 *
 *
 */
public class SAFTECurrentSensor extends SAFTEDevice
{
	/**
	 * SAFTECurrentSensor constructor comment.
	 * 
	 * @param index int
	 * @param device Device
	 * @param unit SAFTELogicalUnit
	 */
	public SAFTECurrentSensor(int index, Device device, SAFTELogicalUnit unit)
	{
		super(index, device, unit);
	}
}
