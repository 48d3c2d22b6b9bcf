package com.quadefen.raidclass;

import com.quadefen.raidclass.event.RaidEvent;

import java.util.Vector;

public class Eventlog {

    int total=0;				//total event log number
    int totalOnCheck=0;
    Device ctlr = null;
    Vector container = null;

    /**
     * Create a new Eventlog
     */
    public Eventlog(Device ctlr)
    {
         container = new Vector();
         this.ctlr = ctlr;
    }

    /**
     * Clear event log
     */
    public synchronized void clear()
    {
	totalOnCheck = 0;
	total = 0;
	container.clear();
    }

    /**
     * Get total number of event logs
     */
    public synchronized int getCount()
    {
	return total;
    }

    /**
     * This function returns the agent event index of first element in Eventlog.
     *
     */
    public synchronized int getFirstAgentEventIndex()
    {
	// -1 means the list is empty or its first element is not a RaidEvent.
	int rc = -1;
	if (container.isEmpty()) {
	    return rc;
	}
	Object obj = (Object)container.elementAt(0);
	if(obj != null) {
	   if(obj instanceof RaidEvent)
	     rc = ((RaidEvent)obj).getAgentEventIndex();
	}
	return rc;
    }

    /**
     * Returns a RaidEvent vector.
     */
    public synchronized Vector readEvent()
    {
	Vector rc = new Vector();
	try {
	    if (ctlr.agent.getUpdateLog() == null) {
		// With no update log, block until events arrive after the last read; total equal to
		// totalOnCheck means nothing new.
		while (total == totalOnCheck) {
		    wait();
		}
	    } else {
		// Readers also return when the agent's update log has entries, so updateEvent() can
		// release them with no new events.
		while (total == totalOnCheck && (ctlr.agent.getUpdateLog()).size() == 0) {
		    wait();
		}
	    }
	    // The whole list is returned, not only new events; recording total here is what lets
	    // remove() proceed.
	    rc.addAll(container);
	    totalOnCheck = total;
	} catch (InterruptedException ex) {
	    // On interrupt an empty vector is returned and totalOnCheck stays unchanged.
	    ;
	}
	return rc;
    }

    /**
     * Remove a RaidEvent object
     */
    public synchronized int remove(RaidEvent r)
    {
        // Firstly, checks to see if there is still no new event.
        //  If the total has changed since the last readEvent(),
        //  the removal is refused.
        int rc = 0;
        if (r == null) {
            rc = 5;
            return rc;
        }
        // Refused with 4 while events written since the last readEvent() are unread.
        if (total != totalOnCheck) {
            rc = 4;
            return rc;
        }

        /* Initial the variable before searching */
        int from = 0;
        int to = container.size();
        int mid = 0;
        RaidEvent t = null;

        // Searching
        int diff = -1;
        // Binary search on a list ordered so compare() is positive when r lies after the element
        // at mid; with 5 elements, index 2 is probed first.
        while (from < to) {
            mid = (from + to) / 2;
            t = (RaidEvent)container.elementAt(mid);
            diff = t.compare(r);
            if (diff == 0) {
                break;
            }
            else if (diff > 0) {
                from = mid + 1;
            }
            else {
                to = mid;
            }
        }

        // Remove
        if (diff == 0) {
            // total is not decreased, so getCount() still counts removed events; 0 is returned
            // even when r is not found.
            container.removeElementAt(mid);
        }

	return rc;
    }

    /**
     * This function wakes the threads waiting in readEvent().
     *
     */
    public synchronized int updateEvent()
    {
        notifyAll();
        return 0;
    }

    /**
     * This function appends the given events to the end of the list.
     *
     */
    public synchronized int writeEvent(RaidEvent[] r)
    {
	if ( r == null ) return 5;

	int rc = 0;
	int len = r.length;
	for (int i=0; i<len; i++) {
	   container.addElement(r[i]);
	}
	total += len;
	notifyAll();

	return rc;
    }

    /**
     * This function appends the RaidEvent objects of a vector to the end of the list.
     * Returns 5 if the vector is null or holds no RaidEvent.
     */
    public synchronized int writeEvent(Vector v)
    {
	if (v != null) {
	    int len = v.size();
	    Object obj = null;
	    int total_inc = 0;
	    for (int i=0; i<len; i++) {
	       obj = (Object)v.elementAt(i);
	       if (obj instanceof RaidEvent) {
		   container.addElement(obj);
		   total_inc++;
	       }
	   }
	   // Non-RaidEvent entries are skipped; if none were added, readers are not woken.
	   if (total_inc == 0) {
	      return 5;
	   }
	   total+=total_inc;
	   notifyAll();
	} else {
	    return 5;
	}
	return 0;
    }

    /**
     * Add an event to the end of a list.
     */
    public synchronized int writeEvent(RaidEvent r)
    {
        int rc = 0;
        if (r != null) {
            container.addElement(r);
            total++;
            notifyAll();
        } else {
            rc = 5;
        }
        return rc;
    }
}
