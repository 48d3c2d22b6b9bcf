/*
 * Console test driver that connects to a RAID agent, takes the first device it reports, and
 * exercises controller features one test method at a time: channels and IDs, logical drives and
 * volumes, spares, partition mapping, statistics, event logs, SAF-TE units and clone or copy jobs.
 * main builds one instance and calls irun twice; irun connects, prints every device, locks the
 * first one (forcing the lock if needed), runs the lock-change notification loop, then unlocks and
 * disconnects. The other test methods are not called from irun. testPhysicalElements,
 * testChannelSetting and testChannelSetting2 fill the shared diskList field, and the
 * drive-creation tests return early while it is null. The device and method fields are set in irun
 * and read by run() and testLockChangeNotification.
 */
package com.quadefen.raidclass;

import com.quadefen.raidclass.event.RaidEvent;
import com.quadefen.raidclass.extSpec.rspCompletedStatus;
import com.quadefen.raidclass.message.IftMessageManager2;
import com.quadefen.raidclass.method.Method;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Implements Runnable so that testEventlog3 can hand this object to a new thread, whose run()
 * reads events from the device stored in the field rather than from a parameter.
 */
class Main5  implements Runnable
{
	/**
	 * Connection to the agent, created in the constructor and connected and disconnected on each
	 * irun call.
	 */
	Agent2 agent;
	/**
	 * Device picked by irun (the first one the agent reports); run() reads it, so it must be set
	 * before an event thread is started.
	 */
	Device device ;
	/**
	 * Builds the agent connection from the given host and port plus a local address, and leaves
	 * device null until irun picks one.
	 */
	public Main5(java.lang.String hostname, int port) {
		device = null;
    	// The local address comes from the system property agent.myip, with a built-in fallback
    	// when the property is absent.
    	String myIp = System.getProperty("agent.myip", "192.168.30.42");
		agent = new Agent2( hostname, port, myIp);
	}
	
    /*==============================================================
     * method name: main
     * input : java.lang.String[] argv
     * return: void
     * ==============================================================*/
    public static void main(String[] argv){
		// Host and port can be overridden with -Dagent.ip and -Dagent.port; Integer.getInteger
		// returns the fallback when the property is missing or not a valid integer.
		String hostIp = System.getProperty("agent.ip", "192.168.10.123");
		int port = Integer.getInteger("agent.port", 58632);
		Main5 MainC = new Main5(hostIp, port);
		// Each irun call is a full session: connect, lock, notification loop, unlock, disconnect.
		// The second call repeats all of it on the same Agent2 object.
		MainC.irun();
		MainC.irun();
		return ;
    }
	/**
	 * Shared disk table, filled by testPhysicalElements, testChannelSetting or testChannelSetting2
	 * and read by the create, spare, rebuild and mapping tests. Those tests take disks at fixed
	 * positions (0 to 4, and 13 and 14 in one case), so enough entries must have been collected
	 * first.
	 */
	Disk [] diskList = null;
	
    /*==============================================================
     * method name: testEventlog
     * input : Device device
     * return: void
     * ==============================================================*/
    public void testEventlog(Device device){
 
    	// The event log object is fetched once and reused on every pass of the loop.
    	Eventlog eventlog = device.getEventlog();
    
        // The loop's only exit is a pending key on standard input. The check runs at the top of
        // each pass, so a key is noticed only between two readEvent calls.
        for (;;) {
        	try {
				if(System.in.available() != 0)
				{
					// Reads up to 50 pending bytes to consume the key press. Their contents are
					// ignored.
					byte[] b = new byte[50];
					System.in.read(b);
					System.out.println("got key and exit");
					break;
				}
        	} catch ( java.io.IOException e) {
        		// An IOException from the key check is only printed, and the pass goes on to read
        		// events.
        		System.out.println("Exception e");
	    	}
        	java.util.Vector v = eventlog.readEvent();
        	System.out.println("Got an event");
        	// A null or empty batch prints nothing. continue goes straight back to the key check.
        	if ( v == null || v.size() == 0) {
                continue;
        	}
		    // Events are numbered within each batch, so the index restarts at 0 for every
		    // readEvent result.
		    for ( int i = 0; i < v.size(); i ++){
		    	RaidEvent event = (RaidEvent) v.elementAt(i);
	            System.out.println("<Event "+ i + ">: "+ event.toString());
		    }
        }	
    }	
    /*==============================================================
     * method name: testEventlog2
     * input : Device device1, Device device2
     * return: void
     * ==============================================================*/
    public void testEventlog2(Device device1, Device device2)
    {
		// Each Main2 gets one device and an index (0 and 1). The references are not used again;
		// after creating them the method just sleeps.
		Main2 m2a = new Main2(device1, 0);
		Main2 m2b = new Main2(device2, 1);
    	try {
            for (;;) {
            	// Sleeps 1000*10 = 10000 ms per pass. sleep is static, so it always acts on the
            	// calling thread.
            	Thread.currentThread().sleep(1000*10);
            }
        } catch ( java.lang.InterruptedException ie) {
            // Interruption is the only way out of the sleep loop.
            return;
        }
    }
    
	/*==============================================================
	 * method name: run
	 * input : void
	 * return: void
	 * ==============================================================*/
    public void run()
    {
        // Uses the device field, not a parameter, so irun (or other code) must assign it before
        // the thread that calls run() starts.
        testEventlog(device);
    }

	/*==============================================================
	 * method name: testEventlog3
	 * input : Device device
	 * return: void
	 * ==============================================================*/
    public void testEventlog3(Device device){
 
    	// The device parameter is not used. The new thread, named readEventlog, runs this object's
    	// run(), and the method returns right after starting it, leaving the thread in
    	// testEventlog's loop.
    	Thread t = new Thread(this, "readEventlog");
    	t.start();    	                 	        
    }
                				
    /*==============================================================
     * method name: testContinueAddScsiDrives
     * input : Device device
     * return: void
     * ==============================================================*/
	public void testContinueAddScsiDrives(Device device){
		// Works only on the first logical drive and the first channel that drive reports, and
		// stops with a message when either list is empty.
		java.util.Vector v = device.getLogicalDriveList();
		if ( v.size() == 0) {
			System.out.println("no logical drive");
			return;
		} 
		LogicalDrive ld = (LogicalDrive) v.elementAt(0);
		System.out.println("***** " + ld.toString() + " is got");
        System.out.println("RAID Level:"+ ld.getRaidLevel() + 
            		  "Size:" + ld.getCapacity() + "MB DriveCount:" + ld.getDriveCount());
		java.util.Vector chlv = ld.getScsiChannelList();
		if ( chlv.size() == 0 ) {
			System.out.println("no channel");
			return;
		}

		Disk disk1 = null;
		Disk disk2 = null;
		Channel chl = (Channel) chlv.elementAt(0);
		System.out.println(chl.toString());
		java.util.Vector diskv = chl.getMemberDisksOf(ld);
		int i = 0;
		// i is declared outside the loop so its final value survives. It stops at the first member
		// disk whose status is 6, or ends equal to diskv.size() when none matches, and that is
		// what the check below tests.
		for  ( i = 0; i < diskv.size(); i ++) {
			Disk disk = (Disk) diskv.elementAt(i);
			if (disk.getStatus() == 6 ) 
				break;
		}
		if ( i >= diskv.size() ) {
			System.out.println("No member drive of status \" ADDING \"");
			return;
		}
		// Reached only when at least one member disk on the first channel has status 6.
		ld.addScsiDrives(null);
	}
    
    
    /*==============================================================
     * method name: testCreateLDAssignmentDelete
     * input : Device device
     * return: void
     * ==============================================================*/
	public void testCreateLDAssignmentDelete(Device device){
        System.out.println("testCreateDeleteLogicalElement........");
        // Precondition: diskList must already be filled by one of the disk-collecting tests;
        // otherwise the method only prints a hint.
        if ( diskList == null ) {
			System.out.println("Should run testPhysicalElements first");
			return;        
        }
		java.util.Vector v = device.getLogicalDriveList();
		System.out.println("count:"+ v.size());
		// Uses the disks at positions 13 and 14, so at least 15 disks must have been collected.
		// Each one is wrapped in its own one-element array.
		Disk [] disk1 = {diskList[13]};
		Disk [] disk2 = {diskList[14]};
		// createLogicalDrive returns null when it fails, which is checked next. Only the first
		// one-disk array is used here.
		LogicalDrive newLogicalDrive = 
			device.createLogicalDrive(disk1, (Disk[]) null, 1, 50, (short) 8);
		if ( newLogicalDrive == null ) {
			System.out.println("createLogicalDrive fails");
		} else {
			// The list is fetched again so the printed count shows the drive just added.
			v = device.getLogicalDriveList();
			System.out.println("count:"+ v.size());
			Partition [] p = newLogicalDrive.getPartition(false);
			// Sets the assignment to 0 and then deletes the drive. rc is overwritten by the delete
			// result, so only the delete decides whether the recount below is printed.
			int rc = newLogicalDrive.setAssignment(0);
			rc = device.deleteLogicalDrive(newLogicalDrive);		
			if (rc == 0){
				System.out.println("delete logical drive 0 ok");
				v = device.getLogicalDriveList();
				System.out.println("count:"+ v.size());
			}		
		}
    }	
    
    
    /*==============================================================
     * method name: testLvAssignment
     * input : Device device
     * return: void
     * ==============================================================*/
	public void testLvAssignment(Device device){
			// Uses the first logical volume only. The message printed on an empty list mentions a
			// logical drive.
			java.util.Vector lvv = device.getLogicalVolumeList();
			if ( lvv.size() == 0) {
				System.out.println("no logical drive");
				return;
			} 
			LogicalVolume lv = (LogicalVolume) lvv.elementAt(0);
			int rc1, rc2;
			// The if (true) block always runs and always returns.
			if ( true) {
				// rc1 keeps the value read back; rc2 becomes (old + 1) % 2. Example: 0 gives 1 and
				// 1 gives 0, so for these two values the assignment flips.
				rc2 =  rc1 = lv.getAssignment();
				System.out.println(" Assignment " + rc1);
				rc2++;
				rc2%=2;
				lv.setAssignment(rc2);
				// reset runs between the write and the read-back, so the comparison uses the value
				// read after the reset.
				device.reset();
				rc1 = lv.getAssignment();
				if (rc1 == rc2) System.out.println("test pass");
				return;
			}
    }
    /*==============================================================
     * method name: testLdAssignment
     * input : Device device
     * return: void
     * ==============================================================*/
	public void testLdAssignment(Device device) {
		int i;
		java.util.Vector v = device.getScsiChannelList();
		// Channels are keyed by toString in a Hashtable. Two channels with the same string
		// collapse into one entry, and they are listed in Hashtable order, not in the order the
		// device returned them.
		java.util.Hashtable ht = new java.util.Hashtable();
		for (i = 0; i < v.size(); i ++) {
			Channel ch = (Channel) v.elementAt(i);
		    ht.put(ch.toString(), ch);
      	} 
		java.util.Enumeration e = ht.elements();
		for (i =0; e.hasMoreElements(); i ++) {
			Channel ch = (Channel) e.nextElement();
			System.out.println(ch.toString());
			System.out.println("primary ....");
			// getAllId(true) and getAllId(false) are printed under the labels primary and
			// secondary.
			int [] id = ch.getAllId(true);
			dumpIntArray(id);
			System.out.println("secondary....");
			id = ch.getAllId(false);
			dumpIntArray(id);
		}
		java.util.Vector ldv = device.getLogicalDriveList();
		if ( ldv.size() == 0) {
			System.out.println("no logical drive");
			return;
		} 
		LogicalDrive ld = (LogicalDrive) ldv.elementAt(0);
		int rc1, rc2;
		if ( true) {
			// Same toggle as testLvAssignment, but on the first logical drive: (old + 1) % 2, then
			// reset, then read back.
			rc2 =  rc1 = ld.getAssignment();
			System.out.println(" Assignment " + rc1);
			rc2++;
			rc2%=2;
			ld.setAssignment(rc2);
			device.reset();
			rc1 = ld.getAssignment();
			// A mismatch only prints a message; a match prints nothing.
			if (rc1 != rc2) System.out.println("fail pass");
			return;
		}
    }   
    /*==============================================================
     * method name: testAddSpareDrive
     * input : Device device
     * return: void
     * ==============================================================*/
	public void testAddSpareDrive(Device device) {
        System.out.println("testAddSpareDrives.......");
        if ( diskList == null ) {
        	System.out.println("Should run testPhysicalElements first");
			return;
        }
         // The new drive is built from disks 0 and 1, and disk 2 is then used as the spare
         // candidate.
         Disk [] disk1 = new Disk[2];
         disk1[0] = diskList[0];
         disk1[1] = diskList[1];
         LogicalDrive newLogicalDrive = 
		    device.createLogicalDrive(disk1, (Disk[]) null, 3, 10, (short) 8);
         if ( newLogicalDrive == null) {
        	System.out.println("\tCreateLogicalDrive Fails");
	    } else {
		    if ( diskList.length < 3 ) {
		    	System.out.println("\t ScsiDisk Nos >2 ?");
		    } else {
		    	// Three spare operations run in a chain, each only if the previous one returned 0:
		    	// spare for the new drive, then addSpareDiskTo(null), then the no-argument form.
		    	// The disk status is printed after each.
		    	int rc = diskList[2].addSpareDiskTo(newLogicalDrive);
		    	if ( rc != 0) {
		    		System.out.println("Local spare fails");
		    		
		    	} else {
		    		System.out.println("SpareCount:" + newLogicalDrive.getSpareCount() + " status:" + diskList[2].getStatus());
		    		// The cast to LogicalDrive selects which overload receives the null argument.
		    		rc = diskList[2].addSpareDiskTo((LogicalDrive) null);
		    		if ( rc != 0) {
		    			System.out.println("Deassign spare drive fails");
		    		} else {
		    			System.out.println("status: " + diskList[2].getStatus());
		    			rc = diskList[2].addSpareDiskTo();
		    			if ( rc != 0) {
		    				System.out.println("fails to Global Spare");
		    			} else {
		    			System.out.println("status: " + diskList[2].getStatus());
		    			}
		    		}
		    	}
		    }
		} 
    }
        
	/*==============================================================
	 * method name: testChannelSetting
	 * input : Device device
	 * return: void
	 * ==============================================================*/
	public void testChannelSetting(Device device) {
		java.util.Vector v = device.getScsiChannelList();
        // Starts with five slots. The copyOf on the next lines doubles it when full, so any number
        // of disks fits here.
        diskList = new Disk[5];
        int diskindex = 0;
        // Each channel is printed, then its drive-side disks are collected, then physical channels
        // 6, 7, 1, 2 and 3 each get a specific update followed by a dump of the stored settings.
        for ( int i = 0; i < v.size(); i ++) {
        	Channel ch = (Channel) v.elementAt(i);
        	System.out.println(ch.toString());
        	// The order of the Wide part follows its label CURRENT,MAX,DEFAULT,MIN with getWide
        	// indexes 3,0,2,1. Clock strings are printed for MAX,DEFAULT,MIN,CURRENT with indexes
        	// 0,2,1,3. A wide value of 1 prints Wide, 0 prints Narrow, and anything else prints
        	// unknown.
        	System.out.print("\t<"+i+">"+(ch.getMode()  == 0?"Drive":"Host")
							+" "+(!ch.getTerminator()?"Not Term":"Term")				
							+" "+(ch.getParity()?"Parity":"No Parity")				
							+" "+"Wide(CURRENT,MAX,DEFAULT,MIN)"
							+ "=( " + (ch.getWide(3) == 1?"Wide":ch.getWide(3)  == 0?"Narrow":"unknown")
							+","+(ch.getWide(0) == 1? "Wide" : ch.getWide(0) == 0?"Narrow":"unknown")
							+","+(ch.getWide(2) == 1?"Wide":ch.getWide(2)  == 0?"Narrow":"unknown") 
							+","+(ch.getWide(1) == 1?"Wide":ch.getWide(1)  == 0?"Narrow":"unknown") 
							+ ")" 
							+ "CLK-(MAX,DEFAULT,MIN,CURRENT)"
							+ ch.getClockString(0)  + " " + ch.getClockString(2) + " "
							+ ch.getClockString(1)  + " " + ch.getClockString(3) + "<PID>");
			int [] id = ch.getAllId(true);
			dumpIntArray(id);
			// Disks are collected only from mode-0 channels, which the printout labels Drive.
			if ( ch.getMode() == 0) {
				java.util.Vector vs = ch.getScsiDiskList();							 			
				for ( int k = 0; k < vs.size(); k ++) {
					Disk disk = (Disk) vs.elementAt(k);
					// Growth example: when the sixth disk arrives, diskindex is 5 and equals the
					// length 5, so the array is copied to 10 slots and the disk is stored at index
					// 5.
					if ( diskindex == diskList.length) diskList = java.util.Arrays.copyOf(diskList, diskList.length * 2);
					diskList[diskindex++] = disk;
					System.out.println("\t\t" + disk.toString() + " Id:" + disk.getScsiId() + " size:" +disk.getSize()+"MB "
					+ "Vender:" + disk.getVendorString() + "Status:" +disk.getStatus()); 
	        	}
			}
		    // Physical channel 6 gets ChannelMode(0,-1,-1) and the ID strings {"ID 89"} and
		    // {"N/A"}.
		    if ( ch.getPhysicalChannelId() == 6) {
                String [][] idString = {{"ID 89"},{"N/A"}};
                ch.updateChannel(new ChannelMode(0,-1,-1), idString,null,-1);
                // From here on, ch is the object returned by getChannelSettings, not the live
                // channel. The later physical-id tests in the same pass, and all the following
                // prints, read that object.
                ch = ch.getChannelSettings();
                System.out.println("NVRram setting...\n");
				System.out.print("\t<"+i+">"+(ch.getMode()  == 0?"Drive":"Host")
									+" "+(!ch.getTerminator()?"Not Term":"Term")				
									+" "+(ch.getParity()?"Parity":"No Parity")				
									+" "+(ch.getWide(3) == 1?"Wide":"Narrow")
									+ " CLK(MAX,DEFAULT,MIN,CURRENT)="+ "(" + ch.getClockString(0)  + "," + ch.getClockString(2) + ","
									+ ch.getClockString(1)  + "," + ch.getClockString(3) + ")"
									+ "<PID>");
				id = ch.getAllId(true);
				dumpIntArray(id);
				System.out.println("---------------------------------");
			}
		    // Physical channel 7 gets the same kind of update with ChannelMode(-1,-1,-1) and the
		    // ID string "ID 120".
		    if ( ch.getPhysicalChannelId() == 7) {
                String [][] idString = {{"ID 120"},{"N/A"}};
                ch.updateChannel(new ChannelMode(-1,-1,-1), idString,null,-1);
                ch = ch.getChannelSettings();
                System.out.println("NVRram setting...\n");
				System.out.print("\t<"+i+">"+(ch.getMode()  == 0?"Drive":"Host")
							+" "+(!ch.getTerminator()?"Not Term":"Term")				
							+" "+(ch.getParity()?"Parity":"No Parity")				
							+" "+"Wide(CURRENT,MAX,DEFAULT,MIN)"
							+ "=( " + (ch.getWide(3) == 1?"Wide":ch.getWide(3)  == 0?"Narrow":"unknown")
							+","+(ch.getWide(0) == 1? "Wide" : ch.getWide(0) == 0?"Narrow":"unknown")
							+","+(ch.getWide(2) == 1?"Wide":ch.getWide(2)  == 0?"Narrow":"unknown") 
							+","+(ch.getWide(1) == 1?"Wide":ch.getWide(1)  == 0?"Narrow":"unknown") 
							+ ")" 
							+ " CLK(MAX,DEFAULT,MIN,CURRENT)="+ "(" + ch.getClockString(0)  + "," + ch.getClockString(2) + ","
							+ ch.getClockString(1)  + "," + ch.getClockString(3) + ")"
							+ "<PID>");
				id = ch.getAllId(true);
				dumpIntArray(id);
				System.out.println("---------------------------------");
			}
	    	// Printed for every channel, whether or not any update below applies.
	    	System.out.println("update Channel termination,parity,width,period");
			int rc;
			// Two rows for the ID table. Only row 0 is filled, with the current primary IDs, so
			// row 1 stays null in the call below.
			int [][] allids = new int[2][];
			// The branches for channels 1, 2 and 3 are chained with else, so at most one of them
			// runs per channel.
			if ( ch.getPhysicalChannelId() == 1) {	
				ch.getMode();
				allids[0] =  ch.getAllId(true);
				// Channel 1 keeps its own IDs and gets ChannelMode(-1, 1, 0), with 0 passed for
				// both trailing arguments.
				rc = ch.updateChannel(new ChannelMode(-1, 1, 0), allids ,
							0, 0);
                ch = ch.getChannelSettings();
                System.out.println("NVRram setting...\n");
				System.out.print("\t<"+i+">"+(ch.getMode()  == 0?"Drive":"Host")
									+" "+(!ch.getTerminator()?"Not Term":"Term")				
									+" "+(ch.getParity()?"Parity":"No Parity")				
									+" "+"Wide(CURRENT,MAX,DEFAULT,MIN)"
									+ "=( " + (ch.getWide(3) == 1?"Wide":ch.getWide(3)  == 0?"Narrow":"unknown")
									+","+(ch.getWide(0) == 1? "Wide" : ch.getWide(0) == 0?"Narrow":"unknown")
									+","+(ch.getWide(2) == 1?"Wide":ch.getWide(2)  == 0?"Narrow":"unknown") 
									+","+(ch.getWide(1) == 1?"Wide":ch.getWide(1)  == 0?"Narrow":"unknown") 
									+ ")" 
									+ " CLK(MAX,DEFAULT,MIN,CURRENT)="+ "(" + ch.getClockString(0)  + "," + ch.getClockString(2) + ","
									+ ch.getClockString(1)  + "," + ch.getClockString(3) + ")"
									+ "<PID>");
				id = ch.getAllId(true);
				dumpIntArray(id);	
				System.out.println("---------------------------------");
			} else
			if ( ch.getPhysicalChannelId() == 2) {	
	    		System.out.println("update Channel mode and Id");	    	 	
				String [][] ids = {{"ID 4"},{"N/A"}};
				// Channel 2 gets the ID "ID 4" and the clock string "5.8mhz". The clock string at
				// index 2 is printed from the live channel before the settings are fetched.
				rc = ch.updateChannel(new ChannelMode(-1,-1,-1), ids, "5.8mhz", 
							-1);
				System.out.println("clock string:" + ch.getClockString(2));
				// cur keeps the live channel so its disk list can still be read after ch is
				// replaced by the settings object.
				Channel cur = ch;
                ch = ch.getChannelSettings();				
                System.out.println("NVRram setting...\n");
				System.out.print("\t<"+i+">"+(ch.getMode()  == 0?"Drive":"Host")
									+" "+(!ch.getTerminator()?"Not Term":"Term")				
									+" "+(ch.getParity()?"Parity":"No Parity")				
									+" "+"Wide(CURRENT,MAX,DEFAULT,MIN)"
									+ "=( " + (ch.getWide(3) == 1?"Wide":ch.getWide(3)  == 0?"Narrow":"unknown")
									+","+(ch.getWide(0) == 1? "Wide" : ch.getWide(0) == 0?"Narrow":"unknown")
									+","+(ch.getWide(2) == 1?"Wide":ch.getWide(2)  == 0?"Narrow":"unknown") 
									+","+(ch.getWide(1) == 1?"Wide":ch.getWide(1)  == 0?"Narrow":"unknown") 
									+ ")" 
									+ " CLK(MAX,DEFAULT,MIN,CURRENT)="+ "(" + ch.getClockString(0)  + "," + ch.getClockString(2) + ","
									+ ch.getClockString(1)  + "," + ch.getClockString(3) + ")"
									+ "<PID>");
				id = ch.getAllId(true);
				dumpIntArray(id);	
				java.util.Vector vs = ch.getAllIdString(true);
				vs = cur.getScsiDiskList();							 			
				System.out.println("---------------------------------");
		    } else
			if ( ch.getPhysicalChannelId() == 3) {	
	    		System.out.println("update Channel mode and Id");	    	 	
				String [][] ids = {{"ID 6"},{"N/A"}};
				// Channel 3 gets the ID "ID 6" with no clock string.
				rc = ch.updateChannel(new ChannelMode(-1,-1,-1), ids, null, -1);
				Channel cur = ch;
                ch = ch.getChannelSettings();				
                System.out.println("NVRram setting...\n");
				System.out.print("\t<"+i+">"+(ch.getMode()  == 0?"Drive":"Host")
									+" "+(!ch.getTerminator()?"Not Term":"Term")				
									+" "+(ch.getParity()?"Parity":"No Parity")				
									+" "+"Wide(CURRENT,MAX,DEFAULT,MIN)"
									+ "=( " + (ch.getWide(3) == 1?"Wide":ch.getWide(3)  == 0?"Narrow":"unknown")
									+","+(ch.getWide(0) == 1? "Wide" : ch.getWide(0) == 0?"Narrow":"unknown")
									+","+(ch.getWide(2) == 1?"Wide":ch.getWide(2)  == 0?"Narrow":"unknown") 
									+","+(ch.getWide(1) == 1?"Wide":ch.getWide(1)  == 0?"Narrow":"unknown") 
									+ ")" 
									+ " CLK(MAX,DEFAULT,MIN,CURRENT)="+ "(" + ch.getClockString(0)  + "," + ch.getClockString(2) + ","
									+ ch.getClockString(1)  + "," + ch.getClockString(3) + ")"
									+ "<PID>");
				id = ch.getAllId(true);
				dumpIntArray(id);	
				java.util.Vector vs = cur.getScsiDiskList();							 			
				System.out.println("---------------------------------");
		    }
		}		
	}
	/*==============================================================
	 * method name: testChannelSetting2
	 * input : Device device
	 * return: void
	 * ==============================================================*/
	public void testChannelSetting2(Device device) {
		java.util.Vector v = device.getScsiChannelList();
        // This method never stores a disk, so after it runs diskList holds five null slots.
        diskList = new Disk[5];
        int diskindex = 0;
        for ( int i = 0; i < v.size(); i ++) {
        	Channel ch = (Channel) v.elementAt(i);
        	System.out.println(ch.toString());
        	System.out.print("\t<"+i+">"+(ch.getMode()  == 0?"Drive":"Host")
							+" "+(!ch.getTerminator()?"Not Term":"Term")				
							+" "+(ch.getParity()?"Parity":"No Parity")				
							+" "+"Wide(CURRENT,MAX,DEFAULT,MIN)"
							+ "=( " + (ch.getWide(3) == 1?"Wide":ch.getWide(3)  == 0?"Narrow":"unknown")
							+","+(ch.getWide(0) == 1? "Wide" : ch.getWide(0) == 0?"Narrow":"unknown")
							+","+(ch.getWide(2) == 1?"Wide":ch.getWide(2)  == 0?"Narrow":"unknown") 
							+","+(ch.getWide(1) == 1?"Wide":ch.getWide(1)  == 0?"Narrow":"unknown") 
							+ ")" 
							+ "CLK-(MAX,DEFAULT,MIN,CURRENT)"
							+ ch.getClockString(0)  + " " + ch.getClockString(2) + " "
							+ ch.getClockString(1)  + " " + ch.getClockString(3) + "<PID>");
			int [] id = ch.getAllId(true);
			dumpIntArray(id);
 		    // Only physical channel 2 is changed here, to ChannelMode(1,-1,-1) with the ID strings
 		    // "ID 0" and "ID 1". Afterwards its stored settings are printed.
 		    if ( ch.getPhysicalChannelId() == 2) {
		    	String [][] idString = {{"ID 0"},{"ID 1"}};
		        ch.updateChannel(new ChannelMode(1, -1,-1), idString,null,-1);
                ch = ch.getChannelSettings();
                System.out.println("NVRram setting...\n");
				System.out.print("\t<"+i+">"+(ch.getMode()  == 0?"Drive":"Host")
									+" "+(!ch.getTerminator()?"Not Term":"Term")				
									+" "+(ch.getParity()?"Parity":"No Parity")				
									+" "+(ch.getWide(3) == 1?"Wide":"Narrow")
									+ " CLK(MAX,DEFAULT,MIN,CURRENT)="+ "(" + ch.getClockString(0)  + "," + ch.getClockString(2) + ","
									+ ch.getClockString(1)  + "," + ch.getClockString(3) + ")"
									+ "<PID>");
				id = ch.getAllId(true);
				dumpIntArray(id);	
				System.out.println("---------------------------------");
		    }
		
		
        }
	}
	/*==============================================================
	 * method name: testCacheStatistic
	 * input : Device device
	 * return: void
	 * ==============================================================*/
	public void testCacheStatistic(Device device)
	{
       	CacheStatistic st1;
       	CacheStatistic prevst1 = null;
       	new ReadWriteStatistic();
		long diff;
		int ratio1, ratio2;
		// Statistics collection is switched on first; any nonzero result ends the test before
		// polling starts.
		int rc = device.setStatistic(true);
		if ( rc != 0) return;
		for (; ;) {
			// A new snapshot object is made on every pass, so prevst1 still holds the previous
			// sample when the two are compared.
			st1 = new CacheStatistic();
			rc = device.getCacheStatistic(st1);
			if ( rc == 0) {
                // The first successful sample is only stored. Ratios need two samples.
                if ( prevst1 != null ) {
                	diff = st1.diffReadRequestCount(prevst1);
                	if ( st1.getReadRequestCount() != 0)  System.out.println(".");
                	// The hit ratio is the difference in hits between two samples divided by the
                	// difference in requests. Example: 200 more reads with 150 more hits gives
                	// 150*100/200 = 75 percent. A zero request difference yields 0 instead of
                	// dividing by zero.
                	ratio1 = diff == 0? 0:(int)( st1.diffReadHitCount(prevst1)*100/diff);
                	diff = st1.diffWriteRequestCount(prevst1);
                	ratio2 = diff == 0 ?0:(int) (st1.diffWriteHitCount(prevst1)*100/diff);
                	System.out.println("read "+ ratio1 + "% write " + ratio2 + "%");
				}
				// prevst1 moves forward only on success, so after a failed poll the next ratio
				// covers two intervals.
				prevst1 = st1;
            }			
        	try {
                // Polls once per second. Interruption ends the loop.
                Thread.currentThread().sleep(1000);
            } catch (java.lang.InterruptedException ie) {
                return;
        	}
		}
	}

	/*==============================================================
	 * method name: testReadWriteStatistic
	 * input : Device device
	 * return: void
	 * ==============================================================*/
	public void testReadWriteStatistic(Device device)
	{
		ReadWriteStatistic st2;
		ReadWriteStatistic prevst2 = null;
		long diff;
		// Same structure as testCacheStatistic: enable statistics, sample, then compare each
		// sample with the previous one.
		int rc = device.setStatistic(true);
		if ( rc != 0) return;
		for (; ;) {
			st2 = new ReadWriteStatistic();
			rc = device.getReadWriteStatistic(st2);
			if ( rc == 0) {
				if ( prevst2 != null) {
					if ( st2.getTotalReadNumbers() != 0)  System.out.println(".");
					diff = st2.diffTotalReadNumbers(prevst2);
					// Elapsed time is the tick difference between the two samples times the
					// device's tick period.
					double ptime = st2.diffTime(prevst2)*device.getClockTickPeriod();
					// bytes per block count scaled to MB/sec
					double ratio1 = diff*0.5*0.001/ptime;
					diff = st2.diffTotalWriteNumbers(prevst2);
					double ratio2 = diff*0.5*0.001/ptime;
					System.out.println("read "+ ratio1 + "MB/sec write " + ratio2 + "MB/sec");
				}
				prevst2 = st2;
			}
        	try {
                // Samples every 200 ms. Interruption ends the loop.
                Thread.currentThread().sleep(200);
            } catch (java.lang.InterruptedException ie) {
                return;
        	}
		}
	}
	   
	/*==============================================================
	 * method name: testPollingAndUpdateLogicalDrive
	 * input : Device device
	 * return: void
	 * ==============================================================*/
	public void testPollingAndUpdateLogicalDrive(Device device) {
		// The logical elements are printed before and after the poll so the output shows what the
		// poll changed.
		testLogicalElements(device);
		System.out.println("debugger stop here");
		device.pollingAndUpdateLogicalDrive();	
		testLogicalElements(device);		 
	}
	/*==============================================================
	 * method name: testPollingAndUpdateLogicalVolume
	 * input : Device device
	 * return: void
	 * ==============================================================*/
	public void testPollingAndUpdateLogicalVolume(Device device) {
		testLogicalElements(device);
		System.out.println("debugger stop here");
		device.pollingAndUpdateLogicalVolume();	
		testLogicalElements(device);
	}
	/*==============================================================
	 * method name: testAbortLogicalDrive
	 * input : Device device
	 * return: void
	 * ==============================================================*/
	public void testAbortLogicalDrive(Device device) {
        System.out.println("testAbortLogicalDrive.......");
        if ( diskList == null ) {
        	System.out.println("Should run testPhysicalElements first");
			return;
        }
         // Uses disks 3, 4 and 2, in that order, for the new drive.
         Disk [] disk1 = new Disk[3];
         disk1[0] = diskList[3];
         disk1[1] = diskList[4];
         disk1[2] = diskList[2];   	
         // Disk statuses are printed three times, tagged 0, 1 and 2: before creation, right after
         // creation, and after the abort attempt.
         for (int i = 0; i < 3; i ++) {
         	System.out.println("0 disk1["+i+"]=" + disk1[i].getStatus());
		 } 
         LogicalDrive newLogicalDrive = device.createLogicalDrive(disk1, (Disk[]) null, 6, 80, (short) 0);
         for (int i = 0; i < 3; i ++) {
         	System.out.println("1 disk1["+i+"]=" + disk1[i].getStatus());
		 } 
         try {
			// Short 100 ms pause between creation and abort. An interruption is ignored.
			Thread.sleep(100);
		} catch ( java.lang.InterruptedException ie) {
		}
         if ( newLogicalDrive == null) {
        	System.out.println("\tCreateLogicalDrive Fails");
	    } else {
	    	// The abort runs only when creation returned a drive. The status dump after it runs
	    	// either way.
	    	device.abortLogicalDrive(1, newLogicalDrive); 
	    }
         for (int i = 0; i < 3; i ++) {
         	System.out.println("2 disk1["+i+"]=" + disk1[i].getStatus());
		 } 
    }

	
	/*==============================================================
	 * method name: testExpandLogicalDrivesAndAddDrives
	 * input : Device device
	 * return: void
	 * ==============================================================*/
	public void testExpandLogicalDrivesAndAddDrives(Device device) {
        System.out.println("testExpandLogicalDrivesAndAddDrives.......");
        if ( diskList == null ) {
        	System.out.println("Should run testPhysicalElements first");
			return;
        }
         Disk [] disk1 = new Disk[2];
         disk1[0] = diskList[0];
         disk1[1] = diskList[1];
         
         LogicalDrive newLogicalDrive = device.createLogicalDrive(disk1, (Disk[]) null, 2, 100, (short) 8);
         if ( newLogicalDrive == null) {
        	System.out.println("\tCreateLogicalDrive Fails");
	    } else {
	    	// The capacity is read before expanding, and again ten seconds after the expand call,
	    	// so the printed transition shows what happened in that wait.
	    	long old = newLogicalDrive.getCapacity();
			int rc = newLogicalDrive.expand(100);
	    	try {
				Thread.currentThread().sleep(10000);
		    } catch ( java.lang.InterruptedException ie) {
		    }      	
	    	long newsize = newLogicalDrive.getCapacity();
	    	Disk list[] = new Disk[1];
	    	// The size change is printed only when expand returned 0, but the add-drive step below
	    	// runs either way.
	    	if (rc == 0) {
	    	    System.out.println("size transitiont:"+ old + "-->" + newsize);
	    	}
	    	// Checks the array length before using index 2, then adds that disk as a single extra
	    	// member.
	    	if ( diskList.length > 2 ) {
		    	list[0] = diskList[2];
		    	rc = newLogicalDrive.addScsiDrives(list);
		    	if (rc == 0 ) {
		    	    System.out.println("Now total Drive Count:"+ newLogicalDrive.getDriveCount());
		    	}
		    }   
	    }   
	}
	/*==============================================================
	 * method name: testCreateLogicalDriveOnFiberChannel
	 * input : Device device
	 * return: void
	 * ==============================================================*/
	public void testCreateLogicalDriveOnFiberChannel(Device device ) {
		Channel ch = null;
		java.util.Vector v = device.getScsiChannelList();

		java.util.Vector disks;
		
        for ( int i = 0; i < v.size(); i ++) {
        	ch = (Channel) v.elementAt(i);
        	// Only channels with mode 0 and channel type 2 are used. Each matching channel that
        	// has disks produces one new single-disk drive built from its first disk.
        	if (ch.getMode()==0 && ch.getChannelType() == 2) {
        		System.out.println("physical Id:"+ch.getPhysicalChannelId());
				disks = ch.getScsiDiskList();
				if (disks.size() <= 0) {
					System.out.println("Error: No Scsi Disks");
				} else {
					Disk [] diskArray = new Disk[1];
					diskArray[0] = (Disk) disks.elementAt(0);
		    	 	LogicalDrive ld = device.createLogicalDrive(diskArray, (Disk[]) null, 
		        									1, 50, (short) 0);
		        	// The member list is read through the same channel the disk came from.
		        	java.util.Vector memberDisks = ch.getMemberDisksOf(ld);
		        	System.out.println("member disks:"+memberDisks);						
				}
		    }
		}
	}
	
    /*==============================================================
     * method name: testPhysicalElements
     * input : Device device
     * return: void
     * ==============================================================*/
    public void testPhysicalElements(Device device){
        java.util.Vector v = device.getScsiChannelList();
        
        // Fixed at 30 slots and not grown, unlike testChannelSetting, so this test collects at
        // most 30 disks.
        diskList = new Disk[30];
        int diskindex = 0;
		Hashtable ht = new Hashtable();
		int i;
		for ( i = 0; i < v.size(); i ++)
		{
			Channel ch = (Channel) v.elementAt(i);
			// Same toString-keyed Hashtable as testLdAssignment: duplicate names collapse, and the
			// order follows the Hashtable.
			ht.put(ch.toString(), ch);
		}
        java.util.Enumeration e = ht.elements();
		for ( i = 0; e.hasMoreElements(); i ++)
		{
			Channel ch = (Channel) e.nextElement();
        	System.out.println(ch.toString());
        	// Channels of type 64 print only a marker. Their settings and disks are skipped.
        	if (ch.getChannelType() == 64) {
        		System.out.println("RC...");
        	} else {
	        	System.out.print("\t<"+i+">"+(ch.getMode()  == 0?"Drive":"Host")
								+" "+(!ch.getTerminator()?"Not Term":"Term")				
								+" "+(ch.getParity()?"Parity":"No Parity")				
								+" "+(ch.getWide(3) == 1?"Wide":"Narrow")
								+ "CLK-(MAX,DEFAULT,MIN,CURRENT)"
								+ ch.getClockString(0)  + " " + ch.getClockString(2) + " "
								+ ch.getClockString(1)  + " " + ch.getClockString(3) + "<PID>");
	        	System.out.println("LogicalChannelId=" + ch.getLogicalChannelId() +
	        						" ChannelType=" + ch.getChannelType());
				int [] id = ch.getAllId(true);
				dumpIntArray(id);
				System.out.println("&&&&&&");
				// The primary ID strings are printed; NA is printed when the secondary list is
				// empty.
				System.out.print(ch.getAllIdString(true).toString());
				if ( ch.getAllIdString(false).size() == 0 ) {
					System.out.println("NA");
				}
				System.out.println("&&&&&&");
				if ( ch.getMode() == 0) {
					java.util.Vector vs = ch.getScsiDiskList();							 			
					for ( int k = 0; k < vs.size(); k ++) {
						Disk disk = (Disk) vs.elementAt(k);
						// diskindex counts across all channels, so disks are stored in the order
						// the channels come out of the Hashtable.
						diskList[diskindex++] = disk;
						System.out.println("\t\t" + disk.toString() + " Id:" + disk.getScsiId() + " size:" +disk.getSize()+"MB "
						+ "Vender:" + disk.getVendorString() + "Status:" +disk.getStatus() + "Speed:" + disk.getXferRateString()); 
	            	}
				}
	        	// The stored settings replace ch for the second dump, so the two printouts can be
	        	// compared line by line.
	        	ch = ch.getChannelSettings();
	            System.out.println("NVRram setting...\n");
				System.out.print("\t<"+i+">"+(ch.getMode()  == 0?"Drive":"Host")
								+" "+(!ch.getTerminator()?"Not Term":"Term")				
								+" "+(ch.getParity()?"Parity":"No Parity")				
								+" "+(ch.getWide(3) == 1?"Wide":"Narrow")
								+ "CLK-(MAX,DEFAULT,MIN,CURRENT)"
								+ ch.getClockString(0)  + " " + ch.getClockString(2) + " "
								+ ch.getClockString(1)  + " " + ch.getClockString(3) + "<PID>");
				System.out.println("---------------------------------");
				id = ch.getAllId(true);
				dumpIntArray(id);
	        }
		}		
    }
    /*==============================================================
     * method name: testReadWriteFile
     * input : Device device
     * return: void
     * ==============================================================*/
    
    public void testReadWriteFile(Device device) {
    	String data = "1234";
    	for (int i= 0; i < 5; i ++ ) {
    		// Writes "1234" five times at offsets 0, 4, 8, 12 and 16, so the file covers 20 bytes
    		// if every write succeeds.
    		device.writeFile("AA.T", i*data.length(),data.length(), data.getBytes());
    	}
    	int bufsize = 4;
    	byte [] buffer = new byte[bufsize];
    	int [] fileSize = new int[1];
    	for (int i=0; i < 5; i ++ ) {
            // Reads the same five 4-byte ranges back into one reused buffer. The size is passed as
            // a one-element array and printed after each read.
            device.readFile("AA.T",i*4,bufsize,buffer,fileSize);
    		System.out.println("buffer-"+new String(buffer) + " fileSize"+ fileSize[0]);
    	}
    }
    
    /*==============================================================
     * method name: testGetDirtyCacheStatus
     * input : Device device
     * return: void
     * ==============================================================*/
    public void testGetDirtyCacheStatus(Device device) {
    	int rc;
    	int [] caches = new int[2];
    	for (;;) {
            // caches is a two-element array that getDirtyCache fills when it returns 0.
            rc = device.getDirtyCache(caches);
    	    if ( rc == 0) {    	
	    		// Percentage is caches[1]*100/caches[0] in integer arithmetic. Example: {400, 100}
	    		// prints rate=25.
	    		System.out.println("rate="+caches[1]*100/caches[0]);    	      
    	    } else {
	    		System.out.println("fails");
			}
		    try {
                // The InterruptedException is swallowed, so this polling loop has no exit.
                Thread.currentThread().sleep(2000);
            } catch ( java.lang.InterruptedException ie) {
            }
    	}    
    }
    
    
    /*==============================================================
     * method name: testGetHistoryEvent
     * input : Device device
     * return: void
     * ==============================================================*/
    public void testGetHistoryEvent(Device device) {
    	int rc = 0;
    	int size = 0;
    	java.util.Vector v = new java.util.Vector();
    	int len=30;
    	int [] index = new int[1];
        // The starting index comes back through a one-element array; a nonzero rc ends the test.
        rc = device.getFirstEventIndex(index);
        if (rc!= 0) return;
    	int start = index[0];
    	// Events are requested in pages of 30. size counts how many have been requested so far.
    	do {
    		rc = device.getEvent(start,len,v);
    		start += len;
    	    size += len;
    	} while (size == v.size() && start >= 0);
	    // The printed size is the requested count and can be larger than the number of events
	    // actually dumped.
	    System.out.println("size="+size+"\ndump log");
    	for (int i = 0; i < v.size(); i ++ ) {
    		RaidEvent e = (RaidEvent) v.elementAt(i);
    		System.out.println("["+i+"]" + e.toString());
    	}
    }

    /*==============================================================
     * method name: testGetCompletedStatus
     * input : Device device
     * return: void
     * ==============================================================*/
    public void testGetCompletedStatus(Device device){
        System.out.println("testGetCompltedStatus........");
        if ( diskList == null ) {
        	System.out.println("Should run testPhysicalElements first");
			return;
        }
         LogicalDrive [] newLogicalDrive = new LogicalDrive[2];

		 Disk [] disk1 = new Disk[2];
         // The two-disk drive uses disks 0 and 2, skipping disk 1.
         disk1[0] = diskList[0];
         disk1[1] = diskList[2];

         newLogicalDrive[0] = 
			device.createLogicalDrive(disk1, (Disk[]) null, 3, 500, (short) 8);
         if ( newLogicalDrive[0] !=null) {
         		int rc = 0;
         		// One response object is reused for every poll and refilled by each
         		// getCompletedStatus call.
         		rspCompletedStatus rsp = new rspCompletedStatus();
         		do {
					rc = newLogicalDrive[0].getCompletedStatus(rsp);
					try {
	                	Thread.sleep(1000);
		        	} catch ( java.lang.InterruptedException ie) {
            		}
	        	    if ( rsp.getStatus() == 0) {
         	 			// Progress is completed*100/total. Example: 250 of 500 gives 50 percent.
         	 			// This is printed only while the response status is 0.
         	 			System.out.println("complete "+rsp.getCompletedInitializingCount()*100/rsp.getTotalInitializingCount()+"%");
         	 		} else {
		         		System.out.println("finished ********");	
                	}
        		} while ( (rc == 0 )  && rsp.getLdStatus() != 0);	
             	// The drive is deleted once polling stops, however it ended.
             	device.deleteLogicalDrive(newLogicalDrive[0]);             	            	          	 
        } else {System.out.println("createLogicalDrive fails");
		}
        	
    }
    
    
	/*==============================================================
	 * method name: testGetCompletedStatusForAddDrive
	 * input : Device device
	 * return: void
	 * ==============================================================*/
	public void testGetCompletedStatusForAddDrive(Device device){
        if ( diskList == null ) {
			System.out.println("Should run testPhysicalElements first");
			return;
        }

	 	 // The three-disk drive uses disks 0, 1 and 3; disk 2 is kept for the add step.
	 	 Disk [] disk1 = new Disk[3];
         disk1[0] = diskList[0];
         disk1[1] = diskList[1];
         disk1[2] = diskList[3];

		int rc;
		rspCompletedStatus rsp = new rspCompletedStatus();
		
		LogicalDrive ld = 
			device.createLogicalDrive(disk1, (Disk[]) null, 6, 500, (short) 8);
		if ( ld == null ) {
			System.out.println("createLogicalDrive fails");
			return;
		}
		
		// First waits, polling every 500 ms, until the new drive's status reads 0, so the add
		// starts only after creation has settled.
		do {
			rc = ld.getCompletedStatus(rsp);
		    try {
            	Thread.sleep(500);
           	} catch ( java.lang.InterruptedException ie) {
           	}
        } while ((rc == 0) && rsp.getLdStatus() != 0);				 
	 	Disk [] disks = new Disk[1];
	 	disks[0] = diskList[2]; 
	 	
		// Adds disk 2 as a single new member.
		ld.addScsiDrives(disks);

       	do {
			rc = ld.getCompletedStatus(rsp);
		    try {
            	Thread.sleep(500);
           	} catch ( java.lang.InterruptedException ie) {
           	}
            // While the status is 0, progress is completedAddDrive*100/totalAddDrive. Any other
            // status prints finished and returns. A nonzero rc also ends the loop.
            if ( rsp.getStatus() == 0) {
         	 	System.out.println("***complete "+rsp.getCompletedAddDriveCount()*100/rsp.getTotalAddDriveCount()+"%");
       	 	} else {
		       	System.out.println("finished...");
		       	return;
               }               	
        } while ( rc == 0);
	}
	
	/*==============================================================
	 * method name: testGetCompletedStatusForRebuild
	 * input : Device device
	 * return: void
	 * ==============================================================*/
	public void testGetCompletedStatusForRebuild(Device device) {
       	int rc;
       	java.util.Vector v1 = device.getLogicalDriveList();
        // Requires at least one logical drive, because elementAt(0) on an empty Vector throws.
        LogicalDrive ld = (LogicalDrive) v1.elementAt(0);
       	rspCompletedStatus rsp = new rspCompletedStatus();
        device.rebuild(ld);
       	// Polls every 500 ms after starting the rebuild, printing
       	// completedRebuild*100/totalRebuild while the status is 0, until a call fails or the drive
       	// status reads 0.
       	do {
			rc = ld.getCompletedStatus(rsp);
		    try {
            	Thread.sleep(500);
           	} catch ( java.lang.InterruptedException ie) {
           	}
            if ( rsp.getStatus() == 0) {
         	 	System.out.println("***complete "+rsp.getCompletedRebuildCount()*100/rsp.getTotalRebuildCount()+"%");
       	 	} else {
		       	System.out.println("finished...");
               }
        } while ( (rc == 0 )  && rsp.getLdStatus() != 0);
	}
	
    
    /*==============================================================
     * method name: testLogicalElements
     * input : Device device
     * return: void
     * ==============================================================*/
    public void testLogicalElements(Device device ){
		 int i;
		 System.out.println("testLogicalElements..............");
         // Prints each logical drive with its members and partitions, then each logical volume
         // with its member drives and partitions.
         java.util.Vector v = device.getLogicalDriveList();
         for ( i = 0; i < v.size(); i ++) {
			System.out.println("*************************");
         	LogicalDrive ld = (LogicalDrive) v.elementAt(i);
			System.out.println(ld.toString());
			System.out.print("\tRAID Level:"+ ld.getRaidLevel() + 
            			  "Size:" + ld.getCapacity() + "MB DriveCount:" + ld.getDriveCount());
            if ( ld.isMapped() ) {
            	System.out.print("-isMapped");
            } else {
            	System.out.print("-isNotMapped");
            }
            System.out.println("\ndump Logical Drive Member\n");
			 dumpLogicalDriveMember(ld);
            // Partitions are printed as [offset,size] with their index.
            Partition [] p = ld.getPartition(false);
            for (int j = 0; j < p.length; j ++) {
         		System.out.println("<"+j+"> [" +p[j].getOffset() + "," + p[j].getSize() + "]");
			}		
			System.out.println("partition count" + ld.getPartitionCount());
			long l = ld.getLogicalVolumeId();
			// Keeps the low 32 bits so a negative id prints unsigned. Example: -1 becomes
			// 4294967295.
			l =(long)(l & 0xffffffffl);
			System.out.println("logicalVolume Id:"+l);
        }        
        v = device.getLogicalVolumeList();
        for ( i = 0; i < v.size(); i ++) {
			LogicalVolume lv = (LogicalVolume) v.elementAt(i);
			System.out.println(lv.toString());
			System.out.println("Size: "+lv.getCapacity()+"MB");
            dumpLogicalVolumeMember(lv);
    		// Volume partitions are listed the same way as drive partitions.
    		Partition []p = lv.getPartition(false);
    		for ( int j = 0; j < p.length; j ++) {
				System.out.println("<"+j+"> [" +p[j].getOffset() + "," + p[j].getSize() + "]");
			}		
			System.out.println("partition count" + lv.getPartitionCount());        	
        }
    }

    /*==============================================================
     * method name: dumpLogicalDriveMember
     * input : LogicalDrive ld
     * return: void
     * ==============================================================*/
    static void dumpLogicalDriveMember(LogicalDrive ld) {
		System.out.println("dumpLogicalDriveMember");
		// Walks every channel the drive spans and prints only the disks on that channel that
		// belong to this drive.
		Vector chlv = ld.getScsiChannelList();
		for ( int i = 0; i < chlv.size(); i ++) {
			Channel chl = (Channel) chlv.elementAt(i);
			System.out.println(chl.toString());
			Vector diskv = chl.getMemberDisksOf(ld);
			for ( int j = 0; j < diskv.size(); j ++) {
				Disk disk = (Disk) diskv.elementAt(j);
				System.out.println("\t" + disk.toString() + " size:" + disk.getSize() + " name:" + disk.getVendorString());
			}
		}
    }

    /*==============================================================
     * method name: dumpLogicalVolumeMember
     * input : LogicalVolume lv
     * return: void
     * ==============================================================*/
    static void dumpLogicalVolumeMember(LogicalVolume lv) {
		// Prints each member drive of the volume with its capacity and logical id.
		Vector v = lv.getLogicalDriveList();
		for ( int i = 0; i < v.size(); i ++) {
			LogicalDrive ld = (LogicalDrive) v.elementAt(i);
			System.out.println(ld.toString() + " size:" + ld.getCapacity() + " id:" + ld.getLogicalId());
		}
    }

    /*==============================================================
     * method name: dumpIntArray
     * input : int[] ia
     * return: void
     * ==============================================================*/
    static void dumpIntArray(int [] ia) {
		System.out.print('[');
		// A null array prints "[]". Otherwise every element is followed by a comma. Example: {1,2}
		// prints "[1,2,]".
		if ( ia != null) {
			for ( int i = 0; i < ia.length; i ++) {
				System.out.print(ia[i]);
				System.out.print(',');
			}
		}
		System.out.println(']');
    }
    
    /*==============================================================
     * method name: testDownloadUploadConfiguration
     * input : Device device
     * return: int
     * ==============================================================*/
    public int testDownloadUploadConfiguration(Device device){
        String fileName = "d:\\nvram.dat";
        int rc;
       
        // The configuration is uploaded to a local file and then downloaded from that same file,
        // but only if the upload returned 0. The result of the last step run is returned.
        rc = device.uploadConfiguration(fileName);
        if (rc == 0) {
        	rc = device.downloadConfiguration(fileName);	
        }
	    return rc;
    }

    /*==============================================================
     * method name: dumpMaximumLength
     * input : Device device
     * return: void
     * ==============================================================*/
	static void  dumpMaximumLength(Device device) {
		// Indexes 0 to 3 are reported under the printed labels controller name, password, logo and
		// uid.
		System.out.println("CtlrName Len" + device.getMaximumLength(0));
		System.out.println("Passwd Len" + device.getMaximumLength(1));
		System.out.println("logo Len" + device.getMaximumLength(2));
		System.out.println("uid Len" +device.getMaximumLength(3));
	}
   /*==============================================================
     * method name: testFaultBusSetting
     * input : Device device
     * return: void
     * ==============================================================*/
    public void testFaultBusSetting(Device device) {
    	int i = 0;
    	// Sets the status part to each value from 0 to 15, passing -1 for polarity, and reads it
    	// back. The first nonzero rc or mismatch prints a message and ends the test.
    	for ( i = 0; i < 16; i ++ ) {
    		int rc = device.setFaultBusParameter(i, -1);
    		if ( rc != 0 ){
    			System.out.println("exec setFaultBusParameter fail 1");
    			return;
    		} else {
    			int code = device.getFaultBusStatus();
    			if ( i != code) { 
    				System.out.println("test setFaultBusParameter fail 1");
    				return;
    			}
    		}
    	}
    	// Same sweep for polarity, passing -1 for status.
    	for ( i = 0; i < 16; i ++ ) {
    		int rc = device.setFaultBusParameter(-1,i);
    		if ( rc != 0 ){
    			System.out.println("exec setFaultBusParameter fail 2");
    			return;
    		} else {
    			int code = device.getFaultBusPolarity();
    			if ( i != code) { 
    				System.out.println("test setFaultBusParameter fail 2");
    				return;
    			}
    		}
    	}
		// Sets polarity to 1<<15 = 32768, then expects polarity (1<<7)+1 = 129 and status 1<<3 = 8
		// when read back.
		int rc = device.setFaultBusParameter(-1,0x1<<15);
		if ( rc != 0 ){
			System.out.println("exec setFaultBusParameter fail 3");
			return;
		} else {
			if (( 0x1<<7)+1 != device.getFaultBusPolarity() || (0x1 << 3)  != device.getFaultBusStatus() ) { 
				System.out.println("test setFaultBusParameter fail 3");
				return;
			}
		}
		// Both values are reset to 0 only when every check above passed, because each failure
		// returns early.
		device.setFaultBusParameter(0, 0);	             		
    }
    
    
    /*==============================================================
     * method name: testRedudantControllerSetting
     * input : Device device
     * return: void
     * ==============================================================*/
    public void testRedudantControllerSetting(Device device) {
        // Sets the configuration to 1, 2 and then 3 with -1 for the channel type, checking each
        // read-back. The intermediate set to 0 is not checked.
        device.setRedundantParameter(1, -1);
        int rc;
        if ( (rc = device.getRedundantCfg()) != 1) System.out.println("fails 1");
        device.setRedundantParameter(2, -1);
        if ( (rc = device.getRedundantCfg()) != 2) System.out.println("fails 2");
   		device.setRedundantParameter(0, -1);
        device.setRedundantParameter(3, -1);
        if ( (rc = device.getRedundantCfg()) != 3) System.out.println("fails 3");
   		// Then sets only the channel type to 0, and after that both values at once to 2 and 1.
   		device.setRedundantParameter(-1, 0);
        if ( (rc = device.getRedundantChannelType()) != 0) System.out.println("fails 4");
        System.out.println("channelType "+ device.getRedundantChannelType());
   		device.setRedundantParameter(2, 1);
        if ( device.getRedundantChannelType() != 1 || device.getRedundantCfg() != 2) System.out.println("fails 5");
        // Failures only print, so this final reset to 0,0 always runs.
        device.setRedundantParameter(0,0);
    }
    /*==============================================================
     * method name: testRestoreDefault
     * input : Device device
     * return: void
     * ==============================================================*/
    public void testRestoreDefault(Device device) {
    	// Calls restoreDefault with 1 and then with 0.
    	device.restoreDefault(1);
    	device.restoreDefault(0);
    }

    /*==============================================================
     * method name: testMuteBeep
     * input : Device device
     * return: void
     * ==============================================================*/
    public void testMuteBeep(Device device) {
    	device.muteBeep();
    }
    
    /*==============================================================
     * method name: testPassthroughCmd
     * input : Device device
     * return: void
     * ==============================================================*/
    public void testPassthroughCmd( Device device) {
    	int rc;
    	// Sends a fixed 8-byte command with an 8-byte output buffer. Only the return code is
    	// reported; obuf is never printed.
    	byte [] ibuf = { 0x00,0x00,0x24,0x00,0x00,0x03,0x00,0x00};
        byte [] obuf = new byte[8];
        
    	rc = device.passthroughCmd(ibuf,obuf);
	    if (rc == 0) {
	    	System.out.println("cmd send ok");
	    } else {
	    	System.out.println("cmd fails");
	    }
	}	
    
    /*==============================================================
     * method name: testPassthroughFlag
     * input : Device device
     * return: void
     * ==============================================================*/
    public void testPassthroughFlag(Device device) {
    	// Resends the same passthrough command every 2 seconds until the thread is interrupted.
    	for (;;) {
    		testPassthroughCmd(device);
    		try {
                Thread.currentThread().sleep(2000);
            } catch ( java.lang.InterruptedException ie) {
				return;
            }
    		
    	}
    }


   /*==============================================================
     * method name: testSetParameter
     * input : Device device, Agent agent
     * return: void
     * ==============================================================*/
    public void testSetParameter( Device device, Agent agent) {
        	// Each setCacheParameter call is followed by a read-back print of the
        	// sequential/random and write-back/write-through flags, so the output shows the effect
        	// of each pair.
        	device.setControllerString("Ift3102", "7879");
        	device.setCacheParameter(1, 1);
       		System.out.println( (device.isSequentialOptimized()?"Sequential":"Random" ) + "   " +
            	(device.isWriteBackCache()?"WriteBack":"Writetrhough"));
	       	device.setCacheParameter(0, 2);
	       	System.out.println( (device.isSequentialOptimized()?"Sequential":"Random" ) + "   " +
            	(device.isWriteBackCache()?"WriteBack":"Writetrhough"));
	       	device.setCacheParameter(1, 1);
       		System.out.println( (device.isSequentialOptimized()?"Sequential":"Random" ) + "   " +
            	(device.isWriteBackCache()?"WriteBack":"Writetrhough"));
       		device.setCacheParameter(0, 2);
       		System.out.println( (device.isSequentialOptimized()?"Sequential":"Random" ) + "   " +
            	(device.isWriteBackCache()?"WriteBack":"Writetrhough"));
	       	device.setCacheParameter(2, 0);
       		System.out.println( (device.isSequentialOptimized()?"Sequential":"Random" ) + "   " +
            	(device.isWriteBackCache()?"WriteBack":"Writetrhough"));
            // The array is changed between calls, so the three setRaidParameter(1, ...) calls send
            // {1,1,1}, {1,2,1} and {2,2,2}, followed by a call with 0 and null.
            int [] a = {1,1,1};
	       	device.setRaidParameter(1, a);
	       	a[1]= 2;
	       	device.setRaidParameter(1, a);
	       	a[2] = 2;
	       	a[0] = 2;
	       	device.setRaidParameter(1, a);
	       	device.setRaidParameter(0, null);
           device.setHostParameter(16);
           // Drive parameters are set with DriveMode(0, 0, -1), -1 in every other argument except
           // the sixth, which is 1.
           device.setDriveParameter(new DriveMode( 0, 0, -1),
           								-1,
                                        -1,
                                        -1,
                                        -1,
                                        1,
                                        -1);
	       	device.getSAFTEPollingPeriod( 3);                                                            		
    }
    /*==============================================================
	 * method name: testSetParameter2
	 * input : Device device
	 * return: void
	 * ==============================================================*/
	public void testSetParameter2(Device device ) {
		
		// A memory type other than 3 is reported as bad, but the test goes on.
		int value = device.getMemoryType();
		if ( value != 3) {
			System.out.println("bad memory type");
		} else {	
			System.out.println("memory type==3");
		}
		value =  device.getECCFunctionality();
		System.out.println( (value & 0x1) == 1 ? "Enable ECC":"Disable ECC");		
		System.out.println("value="+value);
		// value ends up as 1 when ECC bit 0 was clear and as 2 when it was set. It is incremented
		// again before the second call, to 2 or 3.
		value &= 1;
		value++;
		device.setControllerParameter(0x1, 1, value);
		value =  device.getECCFunctionality();
		System.out.println( (value & 0x1) == 1 ? "Enable ECC":"Disable ECC");		
		System.out.println("value="+value);
		value++;
		// Each setControllerParameter call is followed by an ECC read-back. The last call, with
		// (0x0, 2, 0), is not read back.
		device.setControllerParameter(0x2, 0, value);
		value =  device.getECCFunctionality();
		System.out.println( (value & 0x1) == 1 ? "Enable ECC":"Disable ECC");		
		System.out.println("value="+value);

		device.setControllerParameter(0x0, 2, 0);
	}
	
	/*==============================================================
	 * method name: dumpAllMappedPartition
	 * input : int logicalChlId, Device device
	 * return: void
	 */

	static void dumpAllMappedPartition(int logicalChlId, Device device) 
	{
		// Probes 2 channels × 32 IDs × 8 LUNs = 512 positions. Each prints the partition's index
		// and offset, or "fails" when nothing comes back.
		for ( int channelId = 0; channelId < 2; channelId ++ ) {
			for ( int scsiId = 0; scsiId < 32; scsiId ++) {
				for ( int scsiLun = 0; scsiLun < 8; scsiLun ++ ) {
					System.out.print("["+channelId+","+scsiId+","+scsiLun+"]-");
					Partition p = device.getPartitionAt(channelId, scsiId, scsiLun );
					if (p != null) {
				 		System.out.println("index "+p.getIndex()+" offset "+ p.getOffset());
					} else {
				 		System.out.println("fails");
					} 
				}
			}
		}
	}
    
    
	/*==============================================================
	 * method name: testMapId2
	 * input : Device device
	 * return: void
	 * ==============================================================*/
	public void testMapId2(Device device)
	{
		int logicalChlId = 0;
		// Fixed target: logical channel 0, SCSI ID 115, LUN 0.
		int scsiId = 115;
		int scsiLun = 0;
		java.util.Vector v = device.getLogicalDriveList();
		System.out.println("LogicalDrive count="+ v.size());
		// Requires at least one logical drive and one partition on it, since elementAt(0) and
		// partitions[0] are used directly.
		LogicalDrive ld = (LogicalDrive) v.elementAt(0);
		Partition [] partitions = ld.getPartition(false);
		System.out.println("Partitions count="+ partitions.length);
		System.out.println("HWID="+device.getHardwareId());
			 		
		int rc;
		// Any existing mapping at the target is deleted first, then the first partition is mapped
		// there and read back. Each return code is printed, not checked.
		rc = device.deletePartitionAt(logicalChlId, scsiId, scsiLun);
		System.out.println("rc value"+ rc);
		rc = device.setPartitionAt(partitions[0], logicalChlId, scsiId, scsiLun);
		System.out.println("rc value="+ rc);
		Partition p = device.getPartitionAt(logicalChlId, scsiId, scsiLun);
		if (p != null) {
			System.out.println("p.toString()="+p.toString()); 		
		} else {
			System.out.println("No partition");
		}
	}
	
    /*==============================================================
     * method name: testMapId
     * input : Device device
     * return: void
     * ==============================================================*/
      public void testMapId(Device device) {
        System.out.println("testMapId........");
        if ( diskList == null ) {
        	System.out.println("Should run testPhysicalElements first");
			return;
        }
         LogicalDrive [] newLogicalDrive = new LogicalDrive[1];
         Disk [] disk1 = new Disk[2];
		 disk1[0] = diskList[0];
		 disk1[1] = diskList[2];
		 int rc;     	
		 newLogicalDrive[0] = 
			device.createLogicalDrive(disk1, (Disk[]) null, 3, 50, (short) 8);
         if ( newLogicalDrive[0] ==null) {
         	System.out.println("createLogicalDrive fails");
        } else {		
	    	// Splits the drive into two partitions of 25 each, at offsets 0 and 25, so the second
	    	// starts where the first ends.
	    	long offset[] = new long[2];
	    	long size[] = new long[2];
		    offset[0] = 0;
		    size[0] = 25;
		    offset[1] = offset[0] + size[0];
		    size[1] = 25;
		    rc = newLogicalDrive[0].createPartition(offset, size);
		    if ( rc != 0) {
		    	System.out.println("createPartition file");
		    } else {	
			 	Partition [] p = newLogicalDrive[0].getPartition(false);
             	// Maps the second partition to channel 0, ID 0, LUN 0, and removes that mapping
             	// again only if the mapping succeeded.
             	rc = device.setPartitionAt(p[1], 0, 0, 0);
             	if ( rc != 0) {
					System.out.println("mapped fails");
				} else {
						rc = 	device.deletePartitionAt(0, 0,0);			             	
						if ( rc == 0) {
							System.out.println("delete mapping ok");
						} else {
							System.out.println("delete map fails");
						}
					}
					// The drive is deleted whenever partitioning succeeded, whether or not the
					// mapping steps worked.
					device.deleteLogicalDrive(newLogicalDrive[0]);             		
		    }
         }
         
    }
    
    
    /*==============================================================
     * method name: testCreateDeleteLogicalElements
     * input : Device device
     * return: void
     * ==============================================================*/
    public void testCreateDeleteLogicalElements(Device device){
        System.out.println("testCreateDeleteLogicalElement........");
        if ( diskList == null ) {
			System.out.println("Should run testPhysicalElements first");
			return;        
        }
         LogicalDrive [] newLogicalDrive = new LogicalDrive[2];
         // Two single-disk drives, from disks 0 and 1, become the members of one logical volume.
         Disk [] disk1 = {diskList[0]};
         Disk [] disk2 = {diskList[1]};

         newLogicalDrive[0] = device.createLogicalDrive(disk1, (Disk[]) null, 1, 50, (short) 8);
         newLogicalDrive[1] = device.createLogicalDrive(disk2, (Disk[]) null, 1, 50, (short) 8);
          if ( newLogicalDrive[0] !=null && newLogicalDrive[1] != null) {
            	Partition [] p = newLogicalDrive[0].getPartition(false);
             	p = newLogicalDrive[1].getPartition(false);
             	LogicalDrive [] list1 = new LogicalDrive [2];
             	list1[0] = newLogicalDrive[0];
             	list1[1] = newLogicalDrive[1];
             	LogicalVolume lv1 = device.createLogicalVolume(list1, 0);
		    dumpLogicalVolumeMember(lv1);
		    // Each drive is expanded by 50 and the volume by 30, and the members are printed
		    // before and after.
		    newLogicalDrive[0].expand(50);
		    newLogicalDrive[1].expand(50);
		    lv1.expand(30);
		    System.out.println("After expand");
		    dumpLogicalVolumeMember(lv1);
 		    long[] size = new long[2];
 		    long[] offset = new long[2];
		    // Two volume partitions of 50 each, at offsets 0 and 50.
		    size[1] = 50;
		    size[0] = 50;
		    offset[0] = 0;
 		    offset[1] = offset[0] + size[0];
 		    lv1.createPartition(offset, size);
 		    System.out.println("Now start to delete all logical elements.....");
 		    System.out.println("When ready, press any key......");
 		    // Blocks until a byte arrives on standard input, so the created elements can be
 		    // inspected before deletion.
 		    byte[] b = new byte[1];
 		    try {
				System.in.read(b);
 		    } catch (java.io.IOException ie) {
 		    }
 		    // The volume, built from both drives, is deleted first, then each drive. Each success
 		    // is printed separately.
 		    int rc = device.deleteLogicalVolume(lv1);
 		    if (rc == 0) System.out.println("delete logical volume ok");
         	rc = device.deleteLogicalDrive(newLogicalDrive[0]);             		
 		    if (rc == 0) System.out.println("delete logical drive 0 ok");
         	rc = device.deleteLogicalDrive(newLogicalDrive[1]);
 		    if (rc == 0) System.out.println("delete logical drive 1 ok");
 		    // Re-collects diskList and prints the channels after the deletions.
 		    testPhysicalElements(device);
         } else {System.out.println("createLogicalDrive fails");}
    }
    
    /*==============================================================
     * method name: testRebuild
     * input : Device device
     * return: int
     * ==============================================================*/
    public int testRebuild(Device device) {
        System.out.println("testRebuild.......");
        if ( diskList == null ) {
			System.out.println("Should run testPhysicalElements first");
			// Returns 1 only when diskList is missing. Every other path returns 0, whatever the
			// create and rebuild calls did.
			return 1; 
        }
         Disk []disk1 = new Disk[2];
         // The two-disk drive is built from disks 3 and 4.
         disk1[0] = diskList[3];
         disk1[1] = diskList[4];
         
         LogicalDrive newLogicalDrive = device.createLogicalDrive(disk1, (Disk[]) null, 3, 10, (short) 8);
         if ( newLogicalDrive == null ) {
         	System.out.println("\tCreateLogicalDrive Fails");
	     } else {
		    if ( diskList.length < 3) {
		   	 	System.out.println("\t ScsiDisk Nos >2 ?");
		    } else {
                System.out.println("Next remove Disk1,wait and insert again");
		        device.rebuild(newLogicalDrive);
            }
        }            
        return 0;
    }

   
    /*==============================================================
     * method name: testLockChangeNotification
     * input : Device device
     * return: void
     * ==============================================================*/
    public void testLockChangeNotification(Device device) {
    	try {
            for (;;) {
            	// Each pass gets a notification through the static getLockChangeNotification(0L)
            	// and prints it.
            	LockChangeNotification lc = LockChangeNotification.getLockChangeNotification(0L);
				System.out.println("got lock change notification="+lc.toString());
				System.out.println( "Would you like exit?Y/N");
				// Reads two bytes, typically the answer and the line end. Only the first byte is
				// compared with Y or y.
				byte[] b = new byte[2];
				System.in.read(b);
				if (b[0] == 'Y' || b[0] == 'y')
					break;
				// When the answer is not Y, the lock is released and then force-taken again with
				// the method saved in the field. The 4-byte holder receives lock owner data.
				int rc = device.unlock();
				System.out.println("1.rc="+rc);
				byte[] holder = new byte[4];
			    rc = device.forceLock(method, 0, holder);
				System.out.println("2.rc="+rc);
            	
            }
        } catch ( IOException e ) {
            System.out.println("IOException e");
        }
    }

	/**
	 * First communication method of the device, stored by irun and reused by
	 * testLockChangeNotification for forceLock.
	 */
	Method method;
    /*==============================================================
     * method name: testGetAllComm
     * input : java.util.Vector v
     * return: void
     * ==============================================================*/
   	public void testGetAllComm(java.util.Vector v){
        // Prints each device in the vector followed by its communication methods.
        for (int j = 0; j < v.size(); j ++) {
        	Device device = (Device) v.elementAt(j);
        	System.out.println(device.toString());
        	Method [] m = device.getMethod();
        	for (int i = 0; i < m.length; i ++) {
        		System.out.println("\t" + m[i].toString());
			}

        }
    }
    
    /*==============================================================
     * method name: irun
     * input : void
     * return: void
     * ==============================================================*/
    public void irun() {
		// Any nonzero connect result prints the code and ends this session before any device is
		// touched.
		int rc = agent.connect();
		if ( rc != 0 ) {
			System.out.println("Connect Fails(" + rc + ")");
			return;
		}
		java.util.Hashtable ht = new java.util.Hashtable();
		java.util.Vector v = new java.util.Vector();
		v = agent.getAllComm( );
        testGetAllComm(v);
        
        // Requires at least one device from the agent; elementAt(0) throws on an empty Vector.
        device = (Device) v.elementAt(0);
        
        Method [] m = device.getMethod();
        
        // Four-byte holder filled with the current lock owner, which ipArray2IpString turns into a
        // printable address when the lock attempt fails.
        byte[] holder = new byte[4];
	    method = m[0];
        // Tries a normal lock with the first method; on failure it prints the owner and tries
        // forceLock with the same method and holder.
        rc = device.lock(m[0] , 0, holder);
        if ( rc != 0 ) {
        	System.out.println("lock fails and current lock owner="+IftMessageManager2.ipArray2IpString(holder));
			rc = device.forceLock(m[0], 0, holder );
			if (rc == 0) {
				System.out.println("forceLock ok");
            }
        }
  		// Blocks in the notification loop until the user answers Y or an IOException occurs. Only
  		// then is the device unlocked and the agent disconnected.
  		testLockChangeNotification(device);
       	device.unlock();
       	agent.disconnect();
	}
	

	/*==============================================================
	 * method name: testSafteDevice2
	 * input : Device device
	 * return: void
	 * ==============================================================*/
	
	public void testSafteDevice2(Device device) 
	{
		// Two immediate dumps, then 200 rounds of dump, 3-second sleep and refresh. An interrupted
		// sleep skips that round's refresh, but the loop goes on.
		testSafteDevice(device);
		testSafteDevice(device);
		for ( int i =0; i < 200; i ++) {
			try {
		    	testSafteDevice(device);
                Thread.currentThread().sleep(3000);
                device.refreshSafteDeviceStatus();
            } catch (java.lang.InterruptedException ie) {
	        }
	    }	
    }
	/*==============================================================
	 * method name: testSafteDevice
	 * input : Device device
	 * return: void
	 * ==============================================================*/
	
	public void testSafteDevice( Device device) 
	{
       	// Prints each SAF-TE logical unit and every device it contains, each device line including
       	// its owning unit's vendor id.
       	SAFTELogicalUnit[] units = device.getSafteLogicalUnit();
           	              
        for (int i = 0; i < units.length; i ++ ) {
           	System.out.println("Vendor id-" + units[i].getVendorId() +
           							" HwVer-" + units[i].getHwVer() +
           							" SwVer-" + units[i].getSwVer() +
           							" LUId-" + units[i].getLogicalUnitId()+
           							" TypeCode-"+units[i].getTypeCode());
          	SAFTEDevice [] lists = units[i].getDevices();
          	for (int j = 0; j < lists.length; j ++) {
          		System.out.print("DeviceString <" + lists[j].getDeviceString() +">" +
          							"attribute-" +      lists[j].getAttribute() +
          							" capability-" +    lists[j].getCapability() +
          							" logicalUnitType-" + lists[j].getLogicalUnitType()+
          							" DeviceTypeCode-" + lists[j].getDeviceTypeCode() +
          							"DeviceIndex-" + lists[j].getDeviceIndex()+
          							" ******"+ lists[j].getLogicalUnit().getVendorId()+
          							"value- " + lists[j].getValue()+
          							" status- " + lists[j].getStatus());
          		// Temperature out-of-range devices also print their signal bit map.
          		if (lists[j] instanceof SAFTETemperatureOutOfRange) {
          			System.out.println(" bit map - "+ ((SAFTETemperatureOutOfRange)lists[j]).getSignalBitMap());
				}
				
          	}
     	}	
	}	
		
	/*==============================================================
	 * method name: testCloneOperation
	 * input : Device device
	 * return: void
	 * ==============================================================*/
	public void testCloneOperation(Device device) {
		java.util.Vector v = device.getLogicalDriveList();
		if ( v.size() == 0) {
				System.out.println("no logical drive");
				return;
		} 
		LogicalDrive ld = (LogicalDrive) v.elementAt(0);
		System.out.println("***** " + ld.toString() + " is got");
        System.out.println("RAID Level:"+ ld.getRaidLevel() + 
            		  "Size:" + ld.getCapacity() + "MB DriveCount:" + ld.getDriveCount());
		// Like the add-drive test, this works only on the first logical drive and the member disks
		// on its first channel.
		java.util.Vector chlv = ld.getScsiChannelList();
		if ( chlv.size() == 0 ) {
			System.out.println("no channel");
			return;
		}
		Disk disk1 = null;
		Disk disk2 = null;
		Channel chl = (Channel) chlv.elementAt(0);
		System.out.println(chl.toString());
		java.util.Vector diskv = chl.getMemberDisksOf(ld);
		System.out.println("diskv size " + diskv.size());
		// Needs at least three member disks on that channel.
		if ( diskv.size() < 3) {
			System.out.println("At least 3 disk is need");
			return;
		}
		Disk disk;
		int j = 0;
		// j counts disks with status 1, so disk1 is the second such disk in list order, not the
		// first.
		for ( int i = 0; i < diskv.size(); i ++) {
			 disk = (Disk) diskv.elementAt(i);
			if (disk.getStatus() == 1 ) {
				j ++;
				if ( j == 2) {
		 	        disk1 = disk;
					break;
				}
			}
		}
		if ( disk1 == null ) {
			System.out.println("No on-line drive");
			return;
		}
		// disk2 is the first member with status 3.
		for ( int i = 0; i < diskv.size(); i ++) {
			 disk = (Disk) diskv.elementAt(i);
			if (disk.getStatus() == 3 ) {
	 	        disk2 = disk;
			break;
			}
		}
		if ( disk2 == null ) {
			System.out.println("No spare drive");
			return;
		}	
	   	int rc;
	   	System.out.print("Start clone and Replace - from "+ disk1.toString()+ " to " + disk2.toString());
	   	// Phase one is clone-and-replace from disk1 to disk2. The progress polling below runs
	   	// whether or not the call returned 0.
	   	if ((rc = disk2.cloneAndReplaceFrom(disk1)) != 0) {
	   		System.out.println(" --- fails (rc:"+rc+")");
	   	} else {
	   	   	System.out.println(" --- ok");
		
	   	}
	   	
	   	rspCompletedStatus rsp = new rspCompletedStatus();
	   	// Polls at most 30 times, once per second. A total of 0 ends polling early, and an
	   	// interruption also stops it.
	   	for ( int i = 0; i < 30; i ++) {
	   		disk2.getCompletedStatusForCloneOrCopy(rsp);
	   		if ( rsp.getTotalCopyOrCloneCount() == 0) {
	   			break;
	   		}
			// rate is a long, so the multiply by 100 happens in 64-bit arithmetic before the
			// division. Example: 3000 of 12000 gives 25.
			long rate = rsp.getCompletedCopyOrCloneCount();
			rate *= 100;
			rate /= rsp.getTotalCopyOrCloneCount();
			System.out.println("job completd "+rate+"%");

			try {
            	Thread.currentThread().sleep(1000);
			} catch ( java.lang.InterruptedException ie) {
	           	break;
			}
		}
	   	// Both disks are refreshed before their statuses are read again. disk1 is then made a
	   	// spare for the drive, and the test stops unless its status becomes 3.
	   	disk1.refresh();
	   	disk2.refresh();
	   	disk1.addSpareDiskTo(ld);
	   	if ( disk1.getStatus() != 3) {
	   		System.out.println("add spare fails");
	   		return;
	   	}
	    System.out.print("Start clone - from "+ disk2.toString()+ " to " + disk1.toString());
	    // Phase two clones back from disk2 to disk1, polls the same way, then calls
	    // replaceTheCloned and expects disk2's status to be 0.
	    rc = disk1.cloneFrom(disk2);
	    if ( rc != 0) {
	    	System.out.println(" --- fails (rc:"+rc+")");
	    } else {
	    	System.out.println(" --- ok");
	    }
	    for ( int i = 0; i < 30; i ++) {
	    	disk1.getCompletedStatusForCloneOrCopy(rsp);
	   		if ( rsp.getTotalCopyOrCloneCount() == 0) {
	   			break;
	   		}
			long rate = rsp.getCompletedCopyOrCloneCount();
			rate *= 100;
			rate /= rsp.getTotalCopyOrCloneCount();
			System.out.println("job completd "+rate+"%");

			try {
            	Thread.currentThread().sleep(1000);
			} catch ( java.lang.InterruptedException ie) {
	           	break; 
			}	    	
        }	
        disk1.refresh();
       	disk2.refresh();
       	disk1.replaceTheCloned();
       	if ( disk2.getStatus() != 0) {
       		System.out.println("clone fails");
	   		return;
       	}
   	   	disk1.refresh();
   	   	disk2.refresh();
	   	System.out.print("Start copy and Replace - from "+ disk1.toString()+ " to " + disk2.toString());
	   	// Phase three is copy-and-replace from disk1 to disk2, polled like the earlier phases.
	   	rc = disk2.copyAndReplaceFrom(disk1);
	   	if (rc != 0) {
	   		System.out.println(" --- fails (rc:"+rc+")");
	   	} else {
	   	   	System.out.println(" --- ok");
		
	   	}
	   	for ( int i = 0; i < 30; i ++) {
	   		disk2.getCompletedStatusForCloneOrCopy(rsp);
	   		if ( rsp.getTotalCopyOrCloneCount() == 0) {
	   			break;
	   		}
			long rate = rsp.getCompletedCopyOrCloneCount();
			rate *= 100;
			rate /= rsp.getTotalCopyOrCloneCount();
			System.out.println("job completd "+rate+"%");

			try {
            	Thread.currentThread().sleep(1000);
			} catch ( java.lang.InterruptedException ie) {
	           	break;
			}	
        }   	
        disk1.refresh();
	   	disk2.refresh();
  	   	// disk1 becomes a spare again before the clone whose abort is tested.
  	   	disk1.addSpareDiskTo(ld);
		if ( disk1.getStatus() != 3) {
	   		System.out.println("add spare fails");
	   		return;
	   	}
		
		
		System.out.print("Start test Abort clone - from "+ disk2.toString()+ " to " + disk1.toString());
	    rc = disk1.cloneFrom(disk2);
	    if ( rc != 0) {
	    	System.out.println(" --- fails (rc:"+rc+")");
	    } else {
	    	System.out.println(" --- ok");
	    }
		// This polling loop prints no progress. It only waits up to 30 seconds, or until the total
		// reads 0, before the abort is issued.
		for ( int i = 0; i < 30; i ++) {
	    	disk1.getCompletedStatusForCloneOrCopy(rsp);
	   		if ( rsp.getTotalCopyOrCloneCount() == 0) {
	   			break;
	   		}
			try {
            	Thread.currentThread().sleep(1000);
			} catch ( java.lang.InterruptedException ie) {
	           	break; 
			}	    	
        }
        disk1.refresh();
	   	disk2.refresh();
	   	rc = disk1.abortCloning();
        disk1.refresh();
		if ( disk1.getStatus() != 18) {
	   		System.out.println("abort ok");
	   	} else {
	   	   	System.out.println("abort fails");
		
	   	}
	}	

 	/*==============================================================
	 * method name: testCloneOperation2
	 * input : Device device
	 * return: void
	 ==============================================================*/
	public void testCloneOperation2(Device device) {
		java.util.Vector v = device.getLogicalDriveList();
		if ( v.size() == 0) {
				System.out.println("no logical drive");
				return;
		} 
		LogicalDrive ld = (LogicalDrive) v.elementAt(0);
		System.out.println("***** " + ld.toString() + " is got");
        System.out.println("RAID Level:"+ ld.getRaidLevel() + 
            		  "Size:" + ld.getCapacity() + "MB DriveCount:" + ld.getDriveCount());
		java.util.Vector chlv = ld.getScsiChannelList();
		if ( chlv.size() == 0 ) {
			System.out.println("no channel");
			return;
		}
		Disk disk1 = null;
		Disk disk2 = null;
		Channel chl = (Channel) chlv.elementAt(0);
		System.out.println(chl.toString());
		java.util.Vector diskv = chl.getMemberDisksOf(ld);
		if ( diskv.size() < 3) {
			System.out.println("At least 3 disk is need");
			return;
		}
		Disk disk;
		int j = 0;
		// Picks disk1 the same way as testCloneOperation (the second member with status 1), but
		// disk2 is the first member with status 18.
		for ( int i = 0; i < diskv.size(); i ++) {
			 disk = (Disk) diskv.elementAt(i);
			if (disk.getStatus() == 1 ) {
				j ++;
				if ( j == 2) {
		 	        disk1 = disk;
					break;
				}
			}
		}
		if ( disk1 == null ) {
			System.out.println("No on-line drive");
			return;
		}
		for ( int i = 0; i < diskv.size(); i ++) {
			 disk = (Disk) diskv.elementAt(i);
			if (disk.getStatus() == 18 ) {
	 	        disk2 = disk;
			break;
			}
		}
		if ( disk2 == null ) {
			System.out.println("No clone drive");
			return;
		}	
	   	// Completes the replacement on disk2, then checks disk1's status against 0.
	   	disk2.replaceTheCloned();
       	if ( disk1.getStatus() != 0) {
       		System.out.println("clone fails");
	   		return;
       	}
 	}

	/**
	 * Inner event reader that starts its own thread in the constructor. It prints each batch from
	 * the given log, like testEventlog, but has no keyboard exit. As an inner class, each instance
	 * also holds a reference to its Main5.
	 */
	class readEventThread implements Runnable
	{
		Eventlog log;
		Thread t;

		/**
		 * Starting the thread inside the constructor means the reader runs as soon as the object
		 * exists. t keeps a reference to that thread.
		 */
		public readEventThread(Eventlog log) {
			this.log = log;
			t = new Thread(this);
			t.start();
		}

		public void run() {
			// Loops forever. An empty or null batch goes straight back to readEvent.
			for (;;) {
				Vector v = log.readEvent();
				System.out.println("Got an event");
				if ( v == null || v.size() == 0) {
					continue;
				}
				for ( int i = 0; i < v.size(); i ++){
					RaidEvent event = (RaidEvent) v.elementAt(i);
					System.out.println("<Event "+ i + ">: "+ event.toString());
				}
			}
		}
	}
    
}
