package com.quadefen.raidclass;

import com.quadefen.raidclass.message.IftMessageManager2;

import java.util.Vector;

/**
 * This class is used for sending lock change notification message
 */

public class LockChangeNotification {
    /**
     * The device whose lock holder changed
     */
    Device device = null;
    /**
     * The vector of all pending Lock Change Notification
     */
    static Vector holders = new Vector( 4 );
    /**
     * The IP address of the new lock holder.
     */
    byte[] newHolder = null;

    /**
    Creates a new LockChangeNotification object.
    @param device the device whose lock holder changed
    @param newHolder the IP address of the new lock holder
    */
    public LockChangeNotification( Device device, byte[] newHolder )
    {
        this.device = device;
        this.newHolder = newHolder;
    }

    /**
     * This function will add a lock change notification to the vector
     * and wake the waiting readers.

     * @param device the device whose lock holder changed
     * @param newHolder the IP address of the new lock holder
     * @return 0
     */
    public static int add(Device device, byte[] newHolder)
    {
        synchronized ( holders )
        {
            LockChangeNotification lcn =
                new LockChangeNotification( device, newHolder );
            if ( lcn == null )
                System.err.println( "LockChangeNotification::add--null LCN" );
            else
            {
                holders.addElement( lcn );
                holders.notifyAll();
            }
        }

        return 0;
    }

    /**
     * Returns a lock change notification object.
     * If there are no objects to return, then waits until one comes.
     * @param waitTime - the milliseconds to wait if the vector is empty,
     * if it zero then it is equivalent to wait(), the indefinite wait.
     * @return a LockChangeNotification object, or null if none arrived or the wait was interrupted.
     */
    public static LockChangeNotification getLockChangeNotification(long waitTime)
    {
        LockChangeNotification rc = null;
        synchronized ( holders )
        {
            try
            {
                if ( holders.isEmpty() )
                {
	                holders.wait( waitTime );
                }

                if ( !holders.isEmpty() )
                {
                    rc = ( LockChangeNotification )holders.elementAt( 0 );
                    holders.removeElementAt( 0 );
                }
            }
            catch (java.lang.InterruptedException e)
            {
                return null;
            }
        }
        return rc;

    }

    public String getNewLockHolder()
    {
        return (newHolder == null) ? null :
               IftMessageManager2.ipArray2IpString(newHolder);
    }

    public String toString()
    {
        StringBuffer buffer = new StringBuffer();
        buffer.append("Device=");
        buffer.append(device.toString());
        buffer.append(",holder=");
        buffer.append(IftMessageManager2.ipArray2IpString(newHolder));

        return buffer.toString();
    }

}
