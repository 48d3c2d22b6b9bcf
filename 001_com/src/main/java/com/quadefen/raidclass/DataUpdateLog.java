/*
 * Stores raw byte-array log entries in arrival order under the object's lock: writeLog appends and
 * wakes waiting threads, and readers fetch entries by index and may remove them.
 */
package com.quadefen.raidclass;

import com.quadefen.raidclass.message.IftMessageManager;

import java.util.Vector;

public class DataUpdateLog {

    Vector updateLog = new Vector();

    public synchronized Vector getAllLog () {
        // Waiting threads are woken only when there are entries; the caller gets the live list
        // itself.
        if (updateLog.size() > 0) notifyAll();
        return updateLog;
    }
    
    public synchronized int getDeviceId () {    
        int deviceId = 0;
        if (getSize() > 0) {
            readLog (0);
            // Reads an int from offset 4 of the oldest entry; an empty log gives 0.
            deviceId = IftMessageManager.getInt(readLog(0), 4, 0);
        }
        
        return deviceId;
    }
    
    public synchronized int getSize() {
        if (updateLog == null) {
            return 0;
        }
        return updateLog.size();
    }

    public synchronized byte[] readLog (int idx, boolean remove) {
        byte[] rLog = null;
        // An index at or past the end returns null instead of throwing.
        if (idx < updateLog.size()) {
            rLog = (byte[])updateLog.get(idx);
            // The entry is fetched before it is removed, so the caller still receives it.
            if (remove) removeLog (idx);
        }
        return rLog;
    }

    public synchronized byte[] readLog (int idx) {
        return readLog(idx, false);
    }

    public synchronized void removeLog (int idx) {
        updateLog.remove(idx);
    }

    public synchronized void writeLog (byte[] log) {
        updateLog.add(log);
        notifyAll();
    }

}
