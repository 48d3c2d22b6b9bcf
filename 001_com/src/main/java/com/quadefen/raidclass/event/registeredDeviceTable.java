package com.quadefen.raidclass.event;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Maps Integer device ids to registeredDevice entries in a Hashtable. Putting an existing id
 * replaces its entry, and a null id or device throws NullPointerException.
 */
public class registeredDeviceTable
{
	Hashtable table = new Hashtable();

	public  registeredDeviceTable()
	{

	}
	public registeredDevice getRegisteredDevice(Integer deviceId)
	{
		return (registeredDevice) table.get(deviceId);
	}
	public Enumeration getRegisteredDeviceEnumeration()
	{
		return table.elements();
	}
	public void putRegisteredDevice(Integer deviceId,registeredDevice rdevice)
	{
		table.put(deviceId,rdevice);
	}
	public void removeRegisteredDevice(Integer deviceId)
	{

		table.remove(deviceId);
	}
}
