package com.quadefen.raidclass;

/**
 * SAFTETemperatureOutOfRange
 *
 *
 */
public class SAFTETemperatureOutOfRange extends SAFTEDevice
{
	/**
	 * SAFTETemperatureOutOfRange constructor comment.
	 * 
	 * @param index int
	 * @param device Device
	 * @param unit SAFTELogicalUnit
	 */
	public SAFTETemperatureOutOfRange(int index, Device device, SAFTELogicalUnit unit)
	{
		super(index, device, unit);
	}

	/**
	 * getSignalBitMap: one bit per temperature sensor out of range
	 * 
	 * @return int
	 */
	public int getSignalBitMap()
	{
		return getValueCnt();
	}
}
