package com.quadefen.raidclass;

/**
 * SAFTETemperatureSensor
 *
 *
 */
public class SAFTETemperatureSensor extends SAFTEDevice
{
	/**
	 * SAFTETemperatureSensor constructor comment.
	 * 
	 * @param index int
	 * @param device Device
	 * @param unit SAFTELogicalUnit
	 */
	public SAFTETemperatureSensor(int index, Device device, SAFTELogicalUnit unit)
	{
		super(index, device, unit);
	}
}
