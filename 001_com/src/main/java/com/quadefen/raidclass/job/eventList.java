/*
 * Synchronized queue of eventNode objects built on the project's List. remove blocks until an item
 * is present, and append wakes waiting threads once more than three are queued.
 */
package com.quadefen.raidclass.job;

import com.quadefen.raidclass.util.List;

public class eventList {
	
	static final int WAIT_TIMEOUT=1000;
	List list = new List();

	public eventList() {}

	public synchronized void append(eventNode object) 
	{
		list.append(object);
		if (list.size() > 3) {
			notifyAll();
		}
	}

	public synchronized eventNode peekAfter(eventNode refObject) 
	{
		return (eventNode)list.peekAfter(refObject);
	}

	public synchronized eventNode remove() 
	{
		try {
			// The one-second timed wait rechecks the size, so fewer than four appended items are
			// still picked up.
			while (list.size() == 0) {
				wait(WAIT_TIMEOUT);
			}
		}
		catch(InterruptedException ie) {
			System.err.println("catch Interrupted exception");
		}
		return (eventNode)list.remove();
	}
	
	public synchronized int size() {
		return list.size();
	}
}
