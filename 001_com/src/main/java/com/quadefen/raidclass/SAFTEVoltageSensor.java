package com.quadefen.raidclass;

/**
 * SAFTEVoltageSensor
 *
 *
 */
public class SAFTEVoltageSensor extends SAFTEDevice
{
	/**
	 * SAFTEVoltageSensor constructor comment.
	 * 
	 * @param index int
	 * @param device Device
	 * @param unit SAFTELogicalUnit
	 */
	public SAFTEVoltageSensor(int index, Device device, SAFTELogicalUnit unit)
	{
		super(index, device, unit);
	}
}
