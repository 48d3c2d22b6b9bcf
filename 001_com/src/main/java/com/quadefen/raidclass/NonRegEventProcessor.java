/*
 * Polls, every three seconds, each device in the vector given to the constructor, pulling its
 * pending events, merging any it gets into the device's raw data and then writing them to its
 * event log, until the thread is interrupted.
 */
package com.quadefen.raidclass;

import java.util.Vector;

/**
 * Polls the events of the devices that could not register for event notification
 */
public class NonRegEventProcessor implements Runnable
{
	static final int POLL_PERIOD = 3000;
	Vector devices = null;

	public NonRegEventProcessor(Vector devices)
	{
		this.devices = devices;
	}

	public void run()
	{
		Vector errorEvents = new Vector();
		while(!Thread.currentThread().isInterrupted()){
			for(int i = 0; i < devices.size(); i++){
				Device device;
				try{
					device = (Device) devices.elementAt(i);
				}catch(ArrayIndexOutOfBoundsException e){
					// The vector may have shrunk since size() was read, so an index past its end
					// ends this pass instead of failing the thread.
					break;
				}
				Vector iftevents = new Vector();
				while(device.sendGetEvent(iftevents) == 0);
				if(iftevents.size() > 0){
					// One error list is reused for all devices, so it is emptied before each
					// update.
					errorEvents.removeAllElements();
					device.updateRawData(iftevents, errorEvents);
					device.getEventlog().writeEvent(iftevents);
				}
			}
			try{
				Thread.sleep(POLL_PERIOD);
			}catch(InterruptedException e){
				// Sleep clears the interrupt flag, so the loop test would never see it; returning
				// here is what stops the thread.
				return;
			}
		}
	}
}
