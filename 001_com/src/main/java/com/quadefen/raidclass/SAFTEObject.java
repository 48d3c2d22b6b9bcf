package com.quadefen.raidclass;

/**
 * SAFTEObject
 *
 *
 */
public abstract class SAFTEObject
{
	/**
	 * cfgIndex
	 */
	protected int cfgIndex;
	/**
	 * device
	 */
	protected Device device;
	/**
	 * SAFTEObject constructor comment.
	 * 
	 * @param index int
	 * @param device Device
	 */
	public SAFTEObject(int index, Device device)
	{
		cfgIndex = index;
		this.device = device;
	}
}
