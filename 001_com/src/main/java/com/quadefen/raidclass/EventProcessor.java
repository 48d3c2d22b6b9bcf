/*
 * Runs as a background loop that moves new event records from registered devices into their event
 * logs. init must supply the notifier queue and device table first. Otherwise run returns at once.
 * While the queue has no head, run retries each device's uncompleted events. When a notifier
 * arrives, run fetches that device's new log range, passes it to updateRawData and writes it to
 * the device's event log. Each pass also services the queue's updateLog.
 */
package com.quadefen.raidclass;

import com.quadefen.raidclass.event.EventNotifier;
import com.quadefen.raidclass.event.EventNotifierList;
import com.quadefen.raidclass.event.registeredDevice;
import com.quadefen.raidclass.event.registeredDeviceTable;

import java.util.Enumeration;
import java.util.Vector;

public class EventProcessor implements Runnable
{
	boolean			debug = false;
	int 			previousLogSize = 0;
	
	EventNotifierList	notifiers = null;
	registeredDeviceTable eventDevices = null;
	private boolean		noeventnotify = false;
	 

	public EventProcessor(boolean deb){debug = deb;}
	public EventProcessor(){}

	/**
	 * Stores the queue and table that run polls. Without this call, run exits on its first check.
	 */
	public void init(EventNotifierList notifiers, registeredDeviceTable devices)
	{
		this.notifiers = notifiers;
		eventDevices = devices;
	}

	public void run()	
	{
		int rc = 0;
		registeredDevice rdevice;
		Device device;
		int					count;
		int					previousLogSize;
		Vector errorEvents = new Vector();
		if(notifiers == null) {
			if(debug) System.out.println("EventProcessor::run-Not initialized");
			return;
		}
		
		while(!Thread.currentThread().isInterrupted()){
			// Idle phase: until peekHead returns true, each registered device that has pending
			// events is retried.
			while(!notifiers.peekHead()){
				if(notifiers.getAndResetInterruptStatus()) return;
				Enumeration devices = eventDevices.getRegisteredDeviceEnumeration();
				while(devices.hasMoreElements()){
					rdevice = (registeredDevice) devices.nextElement();
					int eventcount = rdevice.getUncompletedEventCount();
					if(eventcount > 0){
						Vector iftevents = new Vector();
						rdevice.getUncompletedEvents(iftevents);
						device = rdevice.getDevice();
						
						// The same fetched vector goes to updateRawData once per counted event,
						// and each failure re-queues errorEvents on the device.
						while(eventcount > 0){
							rc = device.updateRawData(iftevents, errorEvents);
							System.out.println("update event 1 "+rc);			
							if(rc != 0){
								rdevice.addUncompletedEvent(errorEvents);
								if(debug) System.out.println("EventProcessor::run-retry update fails");
							}
							eventcount--;
						}
					}
				}
			}
			EventNotifier en = notifiers.getElement();
			Integer deviceKey = null;
			if(en != null){
				count = en.getPrimaryEventIndex();
				deviceKey = new Integer(en.getDeviceId());
				rdevice = eventDevices.getRegisteredDevice(deviceKey);
				if(rdevice == null){
					System.err.println("DeviceId="+deviceKey.intValue()+" has been removed");
					notifiers.removeHead();
				}else{
					previousLogSize = rdevice.getPreviousLogSize();
					if(debug) System.out.println("previousLogSize="+previousLogSize+" count="+count);
					device = rdevice.getDevice();
					// If the notifier's index is not beyond what was already read, the head is
					// just dropped. Example: previousLogSize 10 and count 14 fetch 4 entries
					// starting at offset 10, then mark 14 as read.
					if (count <= previousLogSize){
						notifiers.removeHead();
					}else{
						Vector iftevents = new Vector();
						rc = device.getEvent(previousLogSize, count - previousLogSize, iftevents);
						// On a fetch failure the head stays queued, so the same range is fetched
						// again on a later pass.
						if(rc != 0){
							if(debug) System.out.println("EventProcessor::run-getEvents rc("+rc+")");
						}else{
							// The read position advances before the update, so a failed update
							// survives only through the uncompleted-event list and is not fetched
							// again.
							rdevice.setPreviousLogSize(count);
							notifiers.removeHead();
						
							rc = device.updateRawData(iftevents, errorEvents);
							if(rc != 0){
								if(debug) System.out.println("EventProcessor::run-update fail");
								rdevice.addUncompletedEvent(errorEvents);
							}
							device.getEventlog().writeEvent(iftevents);
						}
					}
					deviceKey = null;
				}
			}
			// A pending updateLog entry for a device that is no longer registered is discarded.
			// Otherwise that device's event log is updated.
			if(notifiers.updateLog.getSize() != 0){
				deviceKey = new Integer(notifiers.updateLog.getDeviceId());
				rdevice = eventDevices.getRegisteredDevice(deviceKey);
				if(rdevice == null){
					if(debug) System.out.println("DeviceId="+deviceKey.intValue()+" has been removed");
					notifiers.updateLog.removeLog(0);
				}else{
					device = rdevice.getDevice();
					device.getEventlog().updateEvent();
				}
			}
		}	// end of while
	}
};
