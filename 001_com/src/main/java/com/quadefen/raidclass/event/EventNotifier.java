package com.quadefen.raidclass.event;

/**<pre>
* Title: EventNotifier
* Summary: the agent's event notification: the device and the size of its event log
</pre>
*/
public class EventNotifier
{
	int deviceId;
	int primaryEventIndex;

	public EventNotifier(int deviceId, int count)
	{
		this.deviceId = deviceId;
		this.primaryEventIndex = count;
	}

	public int getDeviceId()
	{
		return deviceId;
	}

	public int getPrimaryEventIndex()
	{
		return primaryEventIndex;
	}
}
