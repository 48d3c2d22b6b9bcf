/*
 * Tracks one registered device and buffers events for it that are not yet complete. Events are
 * added in batches, then drained in one call into a caller's vector. It also records the last
 * known log size.
 */
package com.quadefen.raidclass.event;

import com.quadefen.raidclass.Device;

import java.util.Vector;

public class registeredDevice
{
	Device device = null;
	int deviceId = -1;
	int previousLogSize = 0;
	Vector uncompletedEventVectors = null;

	public registeredDevice(int deviceId,Device device)
	{
		this.device = device;
		this.deviceId = deviceId;
		uncompletedEventVectors = new Vector();
	}
	public registeredDevice(int deviceId,int previousLogSize,Device device)
	{
		this.device = device;
		this.previousLogSize = previousLogSize;
		this.deviceId = deviceId;
		uncompletedEventVectors = new Vector();
	}
	/**
	 * Appends each element of events in order and returns 0; a null events adds nothing.
	 */
	public synchronized int addUncompletedEvent(Vector events)
	{
		int rc=0;

		// Recreates the buffer after destroy, so adding events revives it.
		if(uncompletedEventVectors == null)
		{
			uncompletedEventVectors = new Vector();
			if(uncompletedEventVectors == null)
				rc= 6;
		}
		if(uncompletedEventVectors!=null && events!=null)
		{
			int count = events.size();
			for(int i=0;i<count;i++)
				uncompletedEventVectors.add(events.elementAt(i));
		}
		return rc;
	}
	public void destroy()
	{
		uncompletedEventVectors = null;
	}
	public Device getDevice()
	{
		return device;
	}
	public int getDeviceId()
	{
		return deviceId;
	}
	public int getPreviousLogSize()
	{
		return previousLogSize;
	}
	/**
	 * Not synchronized, and throws NullPointerException after destroy until addUncompletedEvent
	 * runs again.
	 */
	public int getUncompletedEventCount()
	{
		return  uncompletedEventVectors.size();
	}
	/**
	 * Moves all buffered events into v and empties the buffer, so each event is handed out once.
	 */
	public synchronized int getUncompletedEvents(Vector v)
	{
		int count = uncompletedEventVectors.size();
		for(int i=0;i<count;i++)
			v.add(uncompletedEventVectors.elementAt(i));
		uncompletedEventVectors.removeAllElements();
		return 0;
	}
	public void setPreviousLogSize(int size)
	{
		previousLogSize = size;
	}
}
