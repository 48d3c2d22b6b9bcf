/*
 * Queues raw lock-change messages from producers and drains them oldest first on a worker thread.
 * Each message is passed to LockChangeNotification together with the device registered under the
 * handle in that message. Adding a message and the drain loop share the vector's lock, and the
 * loop ends once its thread is interrupted.
 */
package com.quadefen.raidclass.job;

import com.quadefen.raidclass.LockChangeNotification;
import com.quadefen.raidclass.event.registeredDevice;
import com.quadefen.raidclass.event.registeredDeviceTable;
import com.quadefen.raidclass.message.IftMessageManager;

import java.util.Vector;

public class LockChangeProcessor implements Runnable{
	
	registeredDeviceTable eventDevices;
	Vector rawLockChangeNotification = new Vector();

	public LockChangeProcessor(registeredDeviceTable eventDevices)
	{
		this.eventDevices = eventDevices;
	}
	
	public void addRawLockChangeNotification(byte[] p)
	{
		synchronized(rawLockChangeNotification) {
			rawLockChangeNotification.add(p);
		}
	}

	synchronized int receiveLockChange(int sHandle, byte[] holder)
	{	
		registeredDevice rs = null;
		// Stays 6 when no device is registered for the handle.
		int rc = 6;
		rs = eventDevices.getRegisteredDevice(new Integer(sHandle));
		if (rs!=null) {
			rc = LockChangeNotification.add(rs.getDevice(), holder);
		}
		return rc;
	}
	
	public synchronized int receiveLockChange(byte b[])
	{
		byte lockHolder[];
		int sHandle;
		lockHolder = new byte[4];
		sHandle = IftMessageManager.getInt(b, 4, 0);
		// Bytes 4 to 7 of the message become the lock holder, so a message shorter than 8 bytes
		// throws here.
		System.arraycopy(b, 4, lockHolder, 0, lockHolder.length);
		return receiveLockChange(sHandle, lockHolder);
		
	}
	
	public void run() {
		byte[] raw = null;
		try {
			for (;;) {
				synchronized(rawLockChangeNotification) {
					if (rawLockChangeNotification.isEmpty()) {
						if (Thread.currentThread().isInterrupted()) {
							break;
						}
						// The timed wait makes the loop recheck interruption at least every 1.5
						// seconds.
						rawLockChangeNotification.wait(1500);
					}
					else {
						raw = (byte[])rawLockChangeNotification.elementAt(0);
						rawLockChangeNotification.removeElementAt(0);
						// Runs while the vector lock is still held, so
						// addRawLockChangeNotification blocks until processing finishes.
						receiveLockChange(raw);
						
						if (Thread.currentThread().isInterrupted()) {
							break;
						}
					}
				}
			}
		}
		catch(InterruptedException ie) {
			Thread myThread = Thread.currentThread();
			System.err.println(myThread.getName()+" InterruptedException");			
		}
	}
}
