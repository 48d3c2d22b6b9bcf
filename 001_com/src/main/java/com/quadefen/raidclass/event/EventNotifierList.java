/*
 * Queue of event notifiers plus an update log, shared between threads through this object's
 * monitor. add appends and wakes waiters, and peekHead blocks until the queue or the log has
 * entries. The head is then read by getElement and dropped separately by removeHead.
 */
package com.quadefen.raidclass.event;

import com.quadefen.raidclass.DataUpdateLog;

import java.util.Vector;

/**<pre>
* Title: EventNotifierList
* Summary: EventNotifierList class
</pre>
*/
public class EventNotifierList
{
	Vector container;
	boolean isInterrupted;
	public DataUpdateLog updateLog;
	
	public EventNotifierList()
	{
    	container = new Vector();
    	isInterrupted = false;
    	updateLog = new DataUpdateLog();	
	}
	public synchronized int add ( EventNotifier en )
	{
		int rc = 0;
		container.addElement(en);
		notifyAll();
		return rc;
	}

  public synchronized boolean getAndResetInterruptStatus()
  {
    // Read and clear happen under the lock, so a recorded interrupt is reported as true once and
    // then cleared.
    boolean status = isInterrupted;
    isInterrupted = false;
    return status;
  }

	public EventNotifier getElement()
	{
		if(container.size()>0)
			return (EventNotifier) container .elementAt( 0 ) ;
		else
			return null;
	}

	// waits until an event or a log update is available; false if interrupted
	public synchronized boolean peekHead()
	{
    boolean ret = false;
    try{
	   // The wait runs in 3-second slices and rechecks both sources. A log update that arrives
	   // without a notify is therefore still noticed within about 3 seconds.
	   while(container.size() == 0 && updateLog .getSize() == 0 )
      wait( 3000 );

	    ret = true;
    }
    catch( InterruptedException ex )
    {
    	isInterrupted = true;
    }
    return ret;
	}

	// returns 2 when the list is empty
	public synchronized int removeHead()
	{
		int rc = 0;
		if( container.size() > 0 )
		{
			container.removeElementAt(0);
		   rc = 0;
		}
		else
		{
			rc=2;
		}
		return rc;
	}

	public synchronized int size()
    {
        return container.size();
	}
}
