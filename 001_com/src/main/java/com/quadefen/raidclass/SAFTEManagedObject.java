package com.quadefen.raidclass;

/**
 * SAFTEManagedObject
 *
 *
 */
public class SAFTEManagedObject extends SAFTEDevice
{
	/**
	 * SAFTEManagedObject constructor comment.
	 * 
	 * @param index int
	 * @param device Device
	 * @param unit SAFTELogicalUnit
	 */
	public SAFTEManagedObject(int index, Device device, SAFTELogicalUnit unit)
	{
		super(index, device, unit);
	}
}
