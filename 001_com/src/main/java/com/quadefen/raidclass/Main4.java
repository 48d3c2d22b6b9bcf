/*
 * Console test harness for a RAID controller reached through an Agent2 connection. The constructor
 * resolves this host's address and builds the agent, and main starts irun. irun connects, lists
 * every device and its methods, and locks the first device with its first method, forcing the lock
 * if someone else holds it. It then starts a second thread on run(), which reacts to lock-change
 * notifications by releasing and force-locking the device again, while the main thread parks in
 * endlessLoop. Both threads share device, wm, holder and isLockedOk. The many test methods are
 * separate exercises: several of them index into diskList, so testPhysicalElements or
 * testChannelSetting has to fill it first.
 */
package com.quadefen.raidclass;

import com.quadefen.raidclass.extSpec.rspCompletedStatus;
import com.quadefen.raidclass.message.IftMessageManager2;
import com.quadefen.raidclass.method.Method;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

//	This class provide you how to use RaidClass

class Main4 implements Runnable{
	/**
	 * Assigned in irun before the notification thread starts; both run() and irun's final unlock
	 * act on this device.
	 */
	Device device = null;
	/**
	 * The lock method that run() passes to forceLock when it takes the lock again.
	 */
	Method wm;
	Agent2 agent;
	/**
	 * Becomes true once lock or forceLock returns 0. run() only cycles the lock while it is true,
	 * and irun only unlocks at the end when it is true.
	 */
	boolean isLockedOk = false;
	/**
	 * Four-byte output buffer that lock and forceLock fill in. irun prints it through
	 * ipArray2IpString as the current lock owner.
	 */
	byte[] holder = new  byte[4];


	/**
	 * Only builds the agent; nothing connects until irun. If the local host name cannot be
	 * resolved, the loopback address is used as this side's address.
	 */
	public Main4(String ip,int port){
		String myIp;
		try{
			myIp = InetAddress.getLocalHost().getHostAddress();
		}catch(UnknownHostException e){
			myIp = "127.0.0.1";	
		}
		agent = new Agent2(ip,port,myIp);
	}

	//
	// This method only for debugging
	//
	static void dumpAllMappedPartition(int count,Device device){
		// Walks 2 x 32 x 8 = 512 slots. The three indexes sit in the same positions as the logical
		// channel, SCSI id and LUN arguments that testMapId2 passes to getPartitionAt.
		for(int i=0;i<2;i++){
			for(int j=0;j<32;j++){
				for(int k=0;k<8;k++){
					System.out.print("["+i+","+j+","+k+"]-");
					Partition p = device.getPartitionAt(i,j,k);
					// A null from getPartitionAt means nothing is mapped at that slot, and it
					// prints as "fails".
					if(p!=null){
						System.out.println("index "+p.getIndex()+" offset "+p.getOffset());
					}else{
						System.out.println("fails");
					}
				}
			}
		} 
	}

	/**
	 * Writes a comma after every element, including the last, so {1,2} prints as "[1,2,]". A null
	 * array prints as "[]".
	 */
	static void dumpIntArray(int[] ia){
		System.out.print('[');
		if(ia!=null){
			for(int i=0;i<ia.length;i++){
				System.out.print(ia[i]);
				System.out.print(',');
			}
		}
		System.out.println(']');
	}

	/**
	 * For each channel the logical drive uses, prints the disks on that channel that belong to the
	 * drive. A drive spread over several channels shows up as several groups.
	 */
	static void dumpLogicalDriveMember(LogicalDrive ld){
		System.out.println("dumpLogicalDriveMember");
		Vector chlv = ld.getScsiChannelList();
		for(int i=0;i<chlv.size();i++){
			Channel chl = (Channel)chlv.elementAt(i);
			System.out.println(chl.toString());	     
			Vector diskv = chl.getMemberDisksOf(ld);
			for(int j=0;j<diskv.size();j++){
				Disk disk = (Disk)diskv.elementAt(j);
				System.out.println("\t"+disk.toString()+" size:"+disk.getSize()+" name:"+disk.getVendorString());
			}
		}
	}

	static void dumpLogicalVolumeMember(LogicalVolume lv){
		Vector v = lv.getLogicalDriveList();
		for(int i=0;i<v.size();i++){
			LogicalDrive ld = (LogicalDrive)v.elementAt(i);
			System.out.println(ld.toString()+" size:"+ld.getCapacity()+" id:"+ld.getLogicalId());
		}
	}

	/**
	 * Selectors 0 to 3 are read in turn. Each one is labelled only by the text printed beside it.
	 */
	static void dumpMaximumLength(Device device){
		System.out.println("CtlrName Len"+device.getMaximumLength(0));
		System.out.println("Passwd Len"+device.getMaximumLength(1));
		System.out.println("logo Len"+device.getMaximumLength(2));
		System.out.println("uid Len"+device.getMaximumLength(3));
	}
	
	
	
	/**
	 * Returns only when the calling thread is interrupted. Until then, the unlock and disconnect
	 * at the end of irun are never reached.
	 */
	void endlessLoop(){
		System.out.println("enter endless loop");
		try{
			while(true){
				Thread.currentThread().sleep(1000);
			}
		}catch(InterruptedException e){
			System.out.println("endlessLoop Interrupted");	
		}
	}
	
	/**
	 * Connect, enumerate, lock, then block. A non-zero connect code is printed and the method
	 * returns before any device is touched.
	 */
	public void irun(){

            int rc = agent.connect();
	    if(rc!=0){
		    System.out.println("Connect Fails("+rc+")");	
		    return;
	    }

		Hashtable hash0 = new Hashtable();
		Vector last = new Vector();
		// v.elementAt(0) below assumes the agent reports at least one device. An empty Vector
		// would throw ArrayIndexOutOfBoundsException.
		Vector v = agent.getAllComm();
		testGetAllComm(v);
		device = (Device)v.elementAt(0);
		Method[] m = device.getMethod();
		// Returns 0 when the lock is granted. On failure, holder tells who owns the lock.
		rc = device.lock(m[0],0,holder);
		System.out.println("hash Code="+device.hashCode());

		Device ddd = (Device)hash0.get(device);


		// The notification thread runs this object's run() and shares device, wm, holder and
		// isLockedOk with the main thread.
		Thread t = new Thread(this,"readEventlog");
		t.start();
		wm = m[0];
		// If the normal lock fails, the lock is taken by force. If forceLock also fails,
		// isLockedOk stays false and control falls through to disconnect without unlocking.
		if(rc!=0){
			System.out.println("lock fails and current lock owner="+IftMessageManager2.ipArray2IpString(holder));
			rc = device.forceLock(m[0],0,holder);
			if(rc==0){
				isLockedOk = true;
				endlessLoop();
			}
		}else{
			isLockedOk = true;
			endlessLoop();
		}


		// Skipped when neither lock call succeeded, so unlock is only called on a lock this
		// session took.
		if(isLockedOk)
			device.unlock();

        agent.disconnect();
	}
	
	public static void main(String argv[]){
	
		// Host and port come from the agent.ip and agent.port system properties.
		// Integer.getInteger returns the default when the property is missing or not a valid
		// integer.
		Main4 MainC = new Main4(System.getProperty("agent.ip", "192.168.10.123"),Integer.getInteger("agent.port", 58632));
		MainC.irun();
	}
	/**
	 * Loops forever. Each pass waits for a lock-change notification, prints it, sleeps two
	 * seconds, and then, if this session holds the lock, unlocks and force-locks again with wm and
	 * holder. A failed forceLock leaves isLockedOk unchanged. Only an interrupt during the sleep
	 * ends the loop.
	 */
	public void run(){
		try{
			while(true){
				LockChangeNotification lc = LockChangeNotification.getLockChangeNotification(0);
				System.out.println("got lock change notification="+lc.toString());

		     Thread.currentThread().sleep(2000);
		     if(isLockedOk){
			     int rc = device.unlock();
			     System.out.println("unlock rc="+rc);
				rc = device.forceLock(wm,0,holder);
				if(rc==0){
					isLockedOk = true;
				}
			}
			}
		}catch(InterruptedException e){
			System.out.println("run:InterruptedException ");	
		}
	}
	
	/**
	 * Disk cache that the later tests index by fixed position, such as diskList[3].
	 * testPhysicalElements gives it 30 slots; testChannelSetting and testChannelSetting2 give it
	 * 5. Tests that need it return early while it is null.
	 */
	Disk[] diskList = null;

	/**
	 * Builds a three-disk logical drive from cached disks 3, 4 and 2, so at least five slots must
	 * be filled. It prints each disk's status before creation, after creation and after the abort,
	 * to show how the abort changes them.
	 */
	public void testAbortLogicalDrive(Device device){    
		System.out.println("testAbortLogicalDrive.......");
		if(diskList==null){
			System.out.println("Should run testPhysicalElements first");	
			return;	
		}	
		Disk[] disk1 = new Disk[3];
		disk1[0] = diskList[3];
		disk1[1] = diskList[4];
		disk1[2] = diskList[2];

		for(int i=0;i<3;i++){
			System.out.println("0 disk1["+i+"]="+disk1[i].getStatus());
		}

		LogicalDrive newLogicalDrive = device.createLogicalDrive(disk1,null,6,80,(short)0);  

		for(int i=0;i<3;i++){
			System.out.println("1 disk1["+i+"]="+disk1[i].getStatus());
		}

		// A 100 ms pause between creating the drive and aborting it. An interrupt is ignored and
		// the abort still goes ahead.
		try{
			Thread.sleep(100);
		}catch(InterruptedException e){

		}
		if(newLogicalDrive==null){
			System.out.println("\tCreateLogicalDrive Fails");
		}else{
			device.abortLogicalDrive(0x01,newLogicalDrive);
		}
		
		for(int i=0;i<3;i++){
			System.out.println("2 disk1["+i+"]="+disk1[i].getStatus());
		}
	}
	
	/**
	 * Chains three spare operations on cached disk 2, each run only when the one before returned
	 * 0. First the disk becomes a spare of the new drive, then addSpareDiskTo(null) detaches it,
	 * then the no-argument addSpareDiskTo makes it a global spare, going by the printed messages.
	 */
	public void testAddSpareDrive(Device device){    
		int rc;
		System.out.println("testAddSpareDrives.......");	
		if(diskList==null){
			System.out.println("Should run testPhysicalElements first");	
			return;	
		}	
		Disk[] disk1 = new Disk[2];
		disk1[0] = diskList[0];
		disk1[1] = diskList[1];
		LogicalDrive newLogicalDrive = device.createLogicalDrive(disk1,null,3,10,(short)8);	     

		if(newLogicalDrive==null){
			System.out.println("\tCreateLogicalDrive Fails");
		}else{
			// Guards the diskList[2] reads that follow.
			if(diskList.length<3){
				System.out.println("\t ScsiDisk Nos >2 ?");	
			}else{
				rc = diskList[2].addSpareDiskTo(newLogicalDrive);
				if(rc!=0){
					System.out.println("Add local spare fails");
				}else{	
					System.out.println("SpareCount:"+newLogicalDrive.getSpareCount()+" status:"+diskList[2].getStatus());
					rc = diskList[2].addSpareDiskTo(null);
					if(rc!=0){
						System.out.println("Deassign spare drive fails");
					}else{
						System.out.println("status: "+diskList[2].getStatus());
						rc = diskList[2].addSpareDiskTo();
						if(rc!=0){
							System.out.println("fails to Global Spare");
						}else{
							System.out.println("status: "+diskList[2].getStatus());
						}
					}
				
				}	
			}	
		}	
	}
	/**
	 * Turns statistics on, then samples cache counters once a second and prints read and write hit
	 * percentages for each interval. It stops only when the sleep is interrupted; a failing
	 * setStatistic ends it at once.
	 */
	public void testCacheStatistic(Device device){
		CacheStatistic prevst1 = null;
		CacheStatistic st1;
		ReadWriteStatistic st2 = new ReadWriteStatistic();
		int rc = device.setStatistic(true);
		if(rc!=0)
			return;
		
		while(true){
			st1  = new CacheStatistic();
		 	rc = device.getCacheStatistic(st1);
			if(rc==0){
			
				int ratio1;
				int ratio2;
				long diff;


				// The first successful sample only becomes the baseline, so percentages start with
				// the second one.
				if(prevst1!=null){

					diff = st1.diffReadRequestCount(prevst1);
				
					if(st1.getReadRequestCount()!=0)
						System.out.println(".");			
					
					// A zero request delta would make the division throw, so the ratio is set to 0
					// instead. Example: 30 new hits out of 120 new requests gives 30*100/120 =
					// 25%.
					if(diff==0){
						ratio1 = 0;
					}else{
						ratio1 = (int)(st1.diffReadHitCount(prevst1) * 100/ diff);
	
					}	

					diff = st1.diffWriteRequestCount(prevst1);


                                	if(diff==0){
                                        	ratio2 = 0;
                                	}else{
                                        	ratio2 = (int)(st1.diffWriteHitCount(prevst1) * 100/ diff);
                                	}
					System.out.println("read "+ratio1+"% write "+ratio2+"%");	
				}
			
				// Only successful samples move the baseline, so a failed read makes the next
				// interval span the gap.
				prevst1 =st1;
			}
			try{
				Thread.currentThread().sleep(1000);
			}catch(InterruptedException e){
				break;
			}
			
		}
	}
	
	
	/**
	 * Lists every channel with its current settings and gathers drive-mode disks into diskList.
	 * Channels with physical ids 6, 7, 1, 2 and 3 get specific updates, and each update is
	 * followed by a re-read of the stored settings.
	 */
	public void testChannelSetting(Device device){
		Vector v = device.getScsiChannelList();	
		diskList = new Disk[5];
		int diskindex=0;
		for(int i=0;i< v.size();i++){
			Channel ch = (Channel)v.elementAt(i);
			System.out.println(ch.toString());
			// getWide indexes 3, 0, 2 and 1 are printed under the labels CURRENT, MAX, DEFAULT and
			// MIN. Clock strings 0, 2, 1 and 3 are printed under MAX, DEFAULT, MIN and CURRENT. A
			// width of 1 prints Wide, 0 prints Narrow, and anything else prints unknown.
			System.out.print("\t"+"<"+i+">"+(ch.getMode()==0?"Drive":"Host")+" "+
					(ch.getTerminator()?"Term":"Not Term")+" "+
					(ch.getParity()?"Parity":"No Parity")+" "+
		"Wide(CURRENT,MAX,DEFAULT,MIN)="+
	    "( "+
			(ch.getWide(3)==1?"Wide":
			(ch.getWide(3)==0?"Narrow":"unknown"))+","+
			(ch.getWide(0)==1?"Wide":
			(ch.getWide(0)==0?"Narrow":"unknown"))+","+
			(ch.getWide(2)==1?"Wide":
			(ch.getWide(2)==0?"Narrow":"unknown"))+","+
			(ch.getWide(1)==1?"Wide":
			(ch.getWide(1)==0?"Narrow":"unknown"))+
		")"+
		"CLK-(MAX,DEFAULT,MIN,CURRENT)"+ch.getClockString(0)+
		" "+ch.getClockString(2)+
		" "+ch.getClockString(1)+
		" "+ch.getClockString(3)+
		"<PID>");	
			int[] id=ch.getAllId(true);
			dumpIntArray(id);
			if(ch.getMode()==0){
				Vector vs = ch.getScsiDiskList();
				for(int k=0;k<vs.size();k++){
					Disk disk = (Disk)vs.elementAt(k);
					// Doubles the cache when it is full. The sixth disk grows it from 5 to 10
					// slots, the eleventh from 10 to 20.
					if(diskindex==diskList.length)
						diskList = java.util.Arrays.copyOf(diskList,diskList.length*2);
					diskList[diskindex++] = disk;
					System.out.println("\t\t"+disk.toString()+" Id:"+disk.getScsiId()+" size:"+disk.getSize()+"MB Vender:"+disk.getVendorString()+"Status:"+disk.getStatus());
				}
			}

			// Writes a new mode and id string to physical channel 6, then replaces ch with
			// getChannelSettings() so the stored values get printed. The later physical-id checks
			// in this pass test that replacement object.
			if(ch.getPhysicalChannelId()==6){
				String[][] idString = new String[][]{{"ID 89"},{"N/A"}};
				ch.updateChannel(new ChannelMode(0,-1,-1),idString,null,-1);
				ch = ch.getChannelSettings();
				System.out.println("NVRram setting...\n");
				System.out.print("\t"+"<"+i+">"+(ch.getMode()==0?"Drive":"Host")+" "+
					(ch.getTerminator()?"Term":"Not Term")+" "+
					(ch.getParity()?"Parity":"No Parity")+" "+
					(ch.getWide(3)==1?"Wide":"Narrow")+" "+ 
					"CLK(MAX,DEFAULT,MIN,CURRENT)="+
					"("+(ch.getClockString(0))+","+
					(ch.getClockString(2))+","+
					(ch.getClockString(1))+","+
					(ch.getClockString(3))+")"+
				"<PID>");
				id=ch.getAllId(true);
				dumpIntArray(id);	
				System.out.println("---------------------------------");
			}
			
			if(ch.getPhysicalChannelId()==7){
				String[][] idString = new String[][]{{"ID 120"},{"N/A"}};
				ch.updateChannel(new ChannelMode(-1,-1,-1),idString,null,-1);
				ch = ch.getChannelSettings();
				System.out.println("NVRram setting...\n");
				System.out.print("\t"+"<"+i+">"+(ch.getMode()==0?"Drive":"Host")+" "+
					(ch.getTerminator()?"Term":"Not Term")+" "+
					(ch.getParity()?"Parity":"No Parity")+" "+
					"Wide(CURRENT,MAX,DEFAULT,MIN)="+
					"( "+
					(ch.getWide(3)==1?"Wide":
					(ch.getWide(3)==0?"Narrow":"unknown"))+","+
					(ch.getWide(0)==1?"Wide":
					(ch.getWide(0)==0?"Narrow":"unknown"))+","+
					(ch.getWide(2)==1?"Wide":
					(ch.getWide(2)==0?"Narrow":"unknown"))+","+
					(ch.getWide(1)==1?"Wide":
					(ch.getWide(1)==0?"Narrow":"unknown"))+
					")"+
				    " "+"CLK(MAX,DEFAULT,MIN,CURRENT)="+
					"("+(ch.getClockString(0))+","+
					(ch.getClockString(2))+","+
					(ch.getClockString(1))+","+
					(ch.getClockString(3))+")"+
				"<PID>");
				id=ch.getAllId(true);
				dumpIntArray(id);	
				System.out.println("---------------------------------");
			}
			System.out.println("update Channel termination,parity,width,period");
			int rc;
			int[][] allids = new int[2][];
			// The int-array overload of updateChannel gets the current primary ids in allids[0];
			// allids[1] stays null.
			if(ch.getPhysicalChannelId()==1){
				ch.getMode();
				allids[0] = ch.getAllId(true);
				rc = ch.updateChannel(new ChannelMode(-1,1,0),
							  allids,0,0);	
				ch = ch.getChannelSettings();
				System.out.println("NVRram setting...\n");
				System.out.print("\t"+"<"+i+">"+(ch.getMode()==0?"Drive":"Host")+" "+
					(ch.getTerminator()?"Term":"Not Term")+" "+
					(ch.getParity()?"Parity":"No Parity")+" "+
					"Wide(CURRENT,MAX,DEFAULT,MIN)="+
					"( "+
					(ch.getWide(3)==1?"Wide":
					(ch.getWide(3)==0?"Narrow":"unknown"))+","+
					(ch.getWide(0)==1?"Wide":
					(ch.getWide(0)==0?"Narrow":"unknown"))+","+
					(ch.getWide(2)==1?"Wide":
					(ch.getWide(2)==0?"Narrow":"unknown"))+","+
					(ch.getWide(1)==1?"Wide":
					(ch.getWide(1)==0?"Narrow":"unknown"))+
					")"+
				    " "+"CLK(MAX,DEFAULT,MIN,CURRENT)="+
					"("+(ch.getClockString(0))+","+
					(ch.getClockString(2))+","+
					(ch.getClockString(1))+","+
					(ch.getClockString(3))+")"+
				"<PID>");
				id=ch.getAllId(true);
				dumpIntArray(id);	
				System.out.println("---------------------------------");
			}else if(ch.getPhysicalChannelId()==2){
				System.out.println("update Channel mode and Id");
				String[][] ids = new String[][]{{"ID 4"},{"N/A"}};
				// Passes a clock string along with the new id. cur keeps the live channel because
				// ch is about to be replaced by the settings read-back, and the disk list is then
				// taken from cur.
				rc = ch.updateChannel(new ChannelMode(-1,-1,-1),ids,"5.8mhz",-1);
				System.out.println("clock string:"+ch.getClockString(2));
				Channel cur = ch;

				ch = ch.getChannelSettings();
				System.out.println("NVRram setting...\n");
				System.out.print("\t"+"<"+i+">"+(ch.getMode()==0?"Drive":"Host")+" "+
					(ch.getTerminator()?"Term":"Not Term")+" "+
					(ch.getParity()?"Parity":"No Parity")+" "+
					"Wide(CURRENT,MAX,DEFAULT,MIN)="+
					"( "+
					(ch.getWide(3)==1?"Wide":
					(ch.getWide(3)==0?"Narrow":"unknown"))+","+
					(ch.getWide(0)==1?"Wide":
					(ch.getWide(0)==0?"Narrow":"unknown"))+","+
					(ch.getWide(2)==1?"Wide":
					(ch.getWide(2)==0?"Narrow":"unknown"))+","+
					(ch.getWide(1)==1?"Wide":
					(ch.getWide(1)==0?"Narrow":"unknown"))+
					")"+
				    " "+"CLK(MAX,DEFAULT,MIN,CURRENT)="+
					"("+(ch.getClockString(0))+","+
					(ch.getClockString(2))+","+
					(ch.getClockString(1))+","+
					(ch.getClockString(3))+")"+
				"<PID>");
				id=ch.getAllId(true);
				dumpIntArray(id);
    		   	Vector vs = ch.getAllIdString(true);
				vs = cur.getScsiDiskList();
				System.out.println("---------------------------------");
			}else if(ch.getPhysicalChannelId()==3){
				System.out.println("update Channel mode and Id");
				String[][] ids = new String[][]{{"ID 6"},{"N/A"}};
				rc = ch.updateChannel(new ChannelMode(-1,-1,-1),ids,null,-1);
				Channel cur = ch;
				ch = ch.getChannelSettings();
				System.out.println("NVRram setting...\n");
				System.out.print("\t"+"<"+i+">"+(ch.getMode()==0?"Drive":"Host")+" "+
					(ch.getTerminator()?"Term":"Not Term")+" "+
					(ch.getParity()?"Parity":"No Parity")+" "+
					"Wide(CURRENT,MAX,DEFAULT,MIN)="+
					"( "+
					(ch.getWide(3)==1?"Wide":
					(ch.getWide(3)==0?"Narrow":"unknown"))+","+
					(ch.getWide(0)==1?"Wide":
					(ch.getWide(0)==0?"Narrow":"unknown"))+","+
					(ch.getWide(2)==1?"Wide":
					(ch.getWide(2)==0?"Narrow":"unknown"))+","+
					(ch.getWide(1)==1?"Wide":
					(ch.getWide(1)==0?"Narrow":"unknown"))+
					")"+
				    " "+"CLK(MAX,DEFAULT,MIN,CURRENT)="+
					"("+(ch.getClockString(0))+","+
					(ch.getClockString(2))+","+
					(ch.getClockString(1))+","+
					(ch.getClockString(3))+")"+
				"<PID>");
				id=ch.getAllId(true);
				dumpIntArray(id);
    		   	Vector vs = cur.getScsiDiskList();
				System.out.println("---------------------------------");
			}
		}
	}
	
	/**
	 * Same listing as testChannelSetting, but only physical channel 2 is updated, with a mode
	 * value of 1 and two id strings. diskList is replaced with five empty slots that this method
	 * never fills.
	 */
	public void testChannelSetting2(Device device){
		Vector v = device.getScsiChannelList();	
		diskList = new Disk[5];
		int diskindex=0;
		for(int i=0;i< v.size();i++){
			Channel ch = (Channel)v.elementAt(i);
			System.out.println(ch.toString());
			System.out.print("\t"+"<"+i+">"+(ch.getMode()==0?"Drive":"Host")+" "+
					(ch.getTerminator()?"Term":"Not Term")+" "+
					(ch.getParity()?"Parity":"No Parity")+" "+
		"Wide(CURRENT,MAX,DEFAULT,MIN)="+
	    "( "+
			(ch.getWide(3)==1?"Wide":
			(ch.getWide(3)==0?"Narrow":"unknown"))+","+
			(ch.getWide(0)==1?"Wide":
			(ch.getWide(0)==0?"Narrow":"unknown"))+","+
			(ch.getWide(2)==1?"Wide":
			(ch.getWide(2)==0?"Narrow":"unknown"))+","+
			(ch.getWide(1)==1?"Wide":
			(ch.getWide(1)==0?"Narrow":"unknown"))+
		")"+
		"CLK-(MAX,DEFAULT,MIN,CURRENT)"+ch.getClockString(0)+
		" "+ch.getClockString(2)+
		" "+ch.getClockString(1)+
		" "+ch.getClockString(3)+
		"<PID>");	
			int[] id=ch.getAllId(true);
			dumpIntArray(id);
			if(ch.getPhysicalChannelId()==2){
				String[][] idString = new String[][]{{"ID 0"},{"ID 1"}};
				ch.updateChannel(new ChannelMode(1,-1,-1),idString,null,-1);
				ch = ch.getChannelSettings();
				System.out.println("NVRram setting...\n");
				System.out.print("\t"+"<"+i+">"+(ch.getMode()==0?"Drive":"Host")+" "+
					(ch.getTerminator()?"Term":"Not Term")+" "+
					(ch.getParity()?"Parity":"No Parity")+" "+
					(ch.getWide(3)==1?"Wide":"Narrow")+" "+ 
					"CLK(MAX,DEFAULT,MIN,CURRENT)="+
					"("+(ch.getClockString(0))+","+
					(ch.getClockString(2))+","+
					(ch.getClockString(1))+","+
					(ch.getClockString(3))+")"+
				"<PID>");
				id=ch.getAllId(true);
				dumpIntArray(id);	
				System.out.println("---------------------------------");
			}
		}
	}

	/**
	 * Four clone and copy phases on members of the first logical drive's first channel, which
	 * needs at least three members. disk1 is the second member with status 1 and disk2 the first
	 * with status 3. The phases run clone-and-replace into disk2, make disk1 a spare and clone
	 * onto it, copy-and-replace into disk2, and finally clone and abort. A status check after each
	 * phase returns early when the disk is not in the expected state.
	 */
	public void testCloneOperation(Device device){
		Disk disk1=null;
		Disk disk2=null;
		int rc = 0;
		Vector v = device.getLogicalDriveList();
		if(v.size()==0){
			System.out.println("no logical drive");	
			return;	
		}
		LogicalDrive ld= (LogicalDrive)v.elementAt(0);
		System.out.println("***** "+ld.toString()+" is got");
		System.out.println("RAID Level:"+ld.getRaidLevel()+"Size:"+ld.getCapacity()+"MB DriveCount:"+ld.getDriveCount());
		Vector chlv = ld.getScsiChannelList();
		if(chlv.size()==0){
			System.out.println("no channel");	
			return;	
		}
		Channel chl = (Channel)chlv.elementAt(0);
		System.out.println(chl.toString());	     
		Vector diskv = chl.getMemberDisksOf(ld);
		System.out.println("diskv size "+diskv.size());
		if(diskv.size()<3){
			System.out.println("At least 3 disk is need");	
			return;
		}
		int j=0;
		Disk disk;
		// pick the second on-line member drive
		for( int i=0;i<diskv.size();i++){
			disk = (Disk)diskv.elementAt(i);
			if(disk.getStatus()==1){
				if(++j==2){
					disk1 = disk;
					break;
				}
			}	
		}
		if(disk1==null){
			System.out.println("No on-line drive");	
			return;
		}
		// disk2 is the first member with status 3, the status this method names spare when none is
		// found.
		for( int i=0;i<diskv.size();i++){
			disk = (Disk)diskv.elementAt(i);
			if(disk.getStatus()==3){
				disk2 = disk;
				break;
			}	
		}
		if(disk2==null){
			System.out.println("No spare drive");	
			return;
		}


                System.out.print("Start clone and Replace - from "+disk1.toString()+" to "+disk2.toString());
	    // A non-zero code is only printed; the progress polling below runs either way.
	    if((rc=disk2.cloneAndReplaceFrom(disk1))!=0){
                        System.out.println(" --- fails (rc:"+rc+")");
             }else{
                        System.out.println(" --- ok");
             }
	     int i;
			rspCompletedStatus rsp = new rspCompletedStatus();
	     // Polls progress at most 30 times, one second apart. A total count of 0 from the status
	     // call ends polling early.
	     for( i=0;i<30;i++){
		     disk2.getCompletedStatusForCloneOrCopy(rsp);
					if(rsp.getTotalCopyOrCloneCount()==0){
						break;
					}
					long rate =rsp.getCompletedCopyOrCloneCount();	
					// Multiplying before dividing keeps the percentage from truncating to 0.
					// Example: 45 done of 180 gives 45*100/180 = 25%.
					rate*=100;
					rate/=rsp.getTotalCopyOrCloneCount();
					System.out.println("job completd "+rate+"%");
			try{
				Thread.currentThread().sleep(1000);
			}catch(InterruptedException e){
					break;
			}
		}

		// Refreshes both disks so the status checks below see the controller's current state
		// rather than cached values.
		disk1.refresh();
		disk2.refresh();

		disk1.addSpareDiskTo(ld);
		if(disk1.getStatus()!= 3){
			System.out.println("add spare fails");	
			return;
		}

                System.out.print("Start clone - from "+disk2.toString()+" to "+disk1.toString());
	    if((rc=disk1.cloneFrom(disk2))!=0){
                        System.out.println(" --- fails (rc:"+rc+")");
             }else{
                        System.out.println(" --- ok");
             }
	     for( i=0;i<30;i++){
		     disk1.getCompletedStatusForCloneOrCopy(rsp);
					if(rsp.getTotalCopyOrCloneCount()==0){
						break;
					}
					long rate =rsp.getCompletedCopyOrCloneCount();	
					rate*=100;
					rate/=rsp.getTotalCopyOrCloneCount();
					System.out.println("job completd "+rate+"%");
			try{
				Thread.currentThread().sleep(1000);
			}catch(InterruptedException e){
					break;
			}
		}

		disk1.refresh();
		disk2.refresh();


		
		// After the clone, disk1 is told to replace the cloned drive, and disk2 is then expected
		// to report status 0.
		rc = disk1.replaceTheCloned();
		if(disk2.getStatus()!= 0){
			System.out.println("clone fails");	
			return;
		}

		disk1.refresh();
		disk2.refresh();


                System.out.print("Start copy and Replace - from "+disk1.toString()+" to "+disk2.toString());
	    if((rc=disk2.copyAndReplaceFrom(disk1))!=0){
                        System.out.println(" --- fails (rc:"+rc+")");
             }else{
                        System.out.println(" --- ok");
             }

	     for( i=0;i<30;i++){
		     disk2.getCompletedStatusForCloneOrCopy(rsp);
					if(rsp.getTotalCopyOrCloneCount()==0){
						break;
					}
					long rate =rsp.getCompletedCopyOrCloneCount();	
					rate*=100;
					rate/=rsp.getTotalCopyOrCloneCount();
					System.out.println("job completd "+rate+"%");
			try{
				Thread.currentThread().sleep(1000);
			}catch(InterruptedException e){
					break;
			}
		}

		disk1.refresh();
		disk2.refresh();


		disk1.addSpareDiskTo(ld);
		if(disk1.getStatus()!= 3){
			System.out.println("add spare fails");	
			return;
		}

                System.out.print("Start test Abort clone - from "+disk2.toString()+" to "+disk1.toString());
	    if((rc=disk1.cloneFrom(disk2))!=0){
                        System.out.println(" --- fails (rc:"+rc+")");
             }else{
                        System.out.println(" --- ok");
             }

	     // This poll prints no percentage; it only waits until the total count reads 0 or 30
	     // seconds pass, before the abort is issued.
	     for( i=0;i<30;i++){
		     disk1.getCompletedStatusForCloneOrCopy(rsp);
					if(rsp.getTotalCopyOrCloneCount()==0){
						break;
					}
			try{
				Thread.currentThread().sleep(1000);
			}catch(InterruptedException e){
					break;
			}
		}

		disk1.refresh();
		disk2.refresh();

		rc = disk1.abortCloning();

		disk1.refresh();

		// After the abort, any status other than 18 counts as "abort ok".
		if(disk1.getStatus()!= 18){
			System.out.println("abort ok");	
		}else{
			System.out.println("abort fails");	
		}
	}

	/**
	 * Uses the same selection as testCloneOperation, except disk2 is the first member with status
	 * 18, which the message calls a clone drive. It tells that disk to replace the cloned drive
	 * and expects disk1 to read status 0.
	 */
	public void testCloneOperation2(Device device){
		Disk disk1=null;
		Disk disk2=null;
		int rc = 0;
		Vector v = device.getLogicalDriveList();
		if(v.size()==0){
			System.out.println("no logical drive");	
			return;	
		}
		LogicalDrive ld= (LogicalDrive)v.elementAt(0);
		System.out.println("***** "+ld.toString()+" is got");
		System.out.println("RAID Level:"+ld.getRaidLevel()+"Size:"+ld.getCapacity()+"MB DriveCount:"+ld.getDriveCount());
		Vector chlv = ld.getScsiChannelList();
		if(chlv.size()==0){
			System.out.println("no channel");	
			return;	
		}
		Channel chl = (Channel)chlv.elementAt(0);
		System.out.println(chl.toString());	     
		Vector diskv = chl.getMemberDisksOf(ld);
		if(diskv.size()<3){
			System.out.println("At least 3 disk is need");	
			return;
		}
		int j=0;
		Disk disk;
		for( int i=0;i<diskv.size();i++){
			disk = (Disk)diskv.elementAt(i);
			if(disk.getStatus()==1){
				if(++j==2){
					disk1 = disk;
					break;
				}
			}	
		}
		if(disk1==null){
			System.out.println("No on-line drive");	
			return;
		}
		for( int i=0;i<diskv.size();i++){
			disk = (Disk)diskv.elementAt(i);
			if(disk.getStatus()==18){
				disk2 = disk;
				break;
			}	
		}
		if(disk2==null){
			System.out.println("No clone drive");	
			return;
		}

		rc = disk2.replaceTheCloned();
		if(disk1.getStatus()!= 0){
			System.out.println("clone fails");	
			return;
		}
	}

	/**
	 * Looks on the first logical drive's first channel for a member with status 6, which the
	 * message calls ADDING. When one exists, it calls addScsiDrives with null rather than a disk
	 * list.
	 */
	public void testContinueAddScsiDrives(Device device){
		Vector v = device.getLogicalDriveList();
		if(v.size()==0){
			System.out.println("no logical drive");	
			return;	
		}
		LogicalDrive ld = (LogicalDrive)v.elementAt(0);
		System.out.println("***** "+ld.toString()+" is got");
		System.out.println("RAID Level:"+ld.getRaidLevel()+"Size:"+ld.getCapacity()+"MB DriveCount:"+ld.getDriveCount());
		Vector chlv = ld.getScsiChannelList();
		if(chlv.size()==0){
			System.out.println("no channel");	
			return;	
		}
		Disk disk1=null;
		Disk disk2=null;
		Channel chl = (Channel)chlv.elementAt(0);
		System.out.println(chl.toString());	     
		Vector diskv = chl.getMemberDisksOf(ld);
		int i;
		for( i=0;i<diskv.size();i++){
			disk1 = (Disk)diskv.elementAt(i);
			if(disk1.getStatus()==6){
					break;
			}	
		}
		// i only reaches the member count when the loop ran out without a break, so this means no
		// member matched.
		if(i>=diskv.size()){
			System.out.println("No member drive of status \" ADDING \"");	
			return;
		}
		ld.addScsiDrives(null);
	}

	/**
	 * Builds two single-disk logical drives from cached disks 0 and 1, joins them into a logical
	 * volume, and expands both drives and the volume. It splits the volume into two 50-unit
	 * partitions, waits for console input, deletes everything in reverse order of creation, and
	 * re-lists the physical elements. If either drive fails to create, nothing else happens.
	 */
	public void testCreateDeleteLogicalElements(Device device){
		int rc;
		System.out.println("testCreateDeleteLogicalElement........");
		if(diskList==null){
			System.out.println("Should run testPhysicalElements first");	
			return;	
		}	
		LogicalDrive[] newLogicalDrive = new LogicalDrive[2];
		Disk[] disk1 = new Disk[] {diskList[0]};
		Disk[] disk2 = new Disk[] {diskList[1]};
		newLogicalDrive[0] = device.createLogicalDrive(disk1,null,1,50,(short)8);  
		newLogicalDrive[1] = device.createLogicalDrive(disk2,null,1,50,(short)8);  

		if(newLogicalDrive[0]!=null && newLogicalDrive[1]!=null){

			Partition[] p = newLogicalDrive[0].getPartition(false);
			p =  newLogicalDrive[1].getPartition(false);

			LogicalDrive[] list1 = new LogicalDrive[2];
			list1[0] = newLogicalDrive[0];
			list1[1] = newLogicalDrive[1];
			LogicalVolume lv1 = device.createLogicalVolume(list1,0);  
			dumpLogicalVolumeMember(lv1);
			newLogicalDrive[0].expand(50);
			newLogicalDrive[1].expand(50);
			lv1.expand(30);
			System.out.println("After expand");
			dumpLogicalVolumeMember(lv1);
			long[] size = new long[2];
			long[] offset = new long[2];
			size[1] = 50;
			size[0] = 50;
			offset[0] = 0;
			// The second partition starts where the first ends: 0 + 50 = 50.
			offset[1] = offset[0] + size[0];
			lv1.createPartition(offset,size);
			System.out.println("Now start to delete all logical elements.....");
			System.out.println("When ready, press any key......");
			byte[] b = new byte[1];
			try{
				// Blocks until input arrives on standard input. An IOException is swallowed and
				// the deletes go ahead.
				System.in.read(b);
			}catch(IOException e){

			}

			rc = device.deleteLogicalVolume(lv1);
			if(rc==0){
				System.out.println("delete logical volume ok");	
			}	
			rc = device.deleteLogicalDrive(newLogicalDrive[0]);
			if(rc==0){
				System.out.println("delete logical drive 0 ok");	
			}	
			rc = device.deleteLogicalDrive(newLogicalDrive[1]);
			if(rc==0){
				System.out.println("delete logical drive 1 ok");	
			}	
			// Re-lists channels and disks, which also rebuilds diskList with 30 slots.
			testPhysicalElements(device);

		}else{
			System.out.println("createLogicalDrive fails");	
			}
	}
	/**
	 * Creates a logical drive from cached disk 13, sets its assignment to 0, and deletes it,
	 * printing the logical drive count before, after creation and after deletion. Reading slot 13
	 * needs the 30-slot cache that testPhysicalElements builds.
	 */
	public void testCreateLDAssignmentDelete(Device device){
		int rc;
		System.out.println("testCreateDeleteLogicalElement........");
		Vector v;
		if(diskList==null){
			System.out.println("Should run testPhysicalElements first");	
			return;	
		}	
		v = device.getLogicalDriveList();
		System.out.println("count:"+v.size());
		Disk[] disk1 = new Disk[] {diskList[13]};
		Disk[] disk2 = new Disk[] {diskList[14]};
		LogicalDrive newLogicalDrive = device.createLogicalDrive(disk1,null,1,50,(short)8);  

		if(newLogicalDrive==null){
			System.out.println("createLogicalDrive fails");	
		}else{
			v = device.getLogicalDriveList();
                	System.out.println("count:"+v.size());
			Partition[] p = newLogicalDrive.getPartition(false);
			rc = newLogicalDrive.setAssignment(0);
			rc = device.deleteLogicalDrive(newLogicalDrive);
			if(rc==0){
				System.out.println("delete logical drive 0 ok");	
			v = device.getLogicalDriveList();
			System.out.println("count:"+v.size());
			}	

		}

	}

	/**
	 * For each drive-mode channel (mode 0) whose channel type is 2, creates a one-disk logical
	 * drive from the channel's first disk and prints the channel's members of the new drive. A
	 * channel with no disks prints an error and is skipped.
	 */
	public void testCreateLogicalDriveOnFiberChannel(Device device){
	    Channel ch = null;
		Vector v = device.getScsiChannelList();
		for(int i=0;i< v.size();i++){
			ch = (Channel)v.elementAt(i);
			if(ch.getMode()==0){
				if(ch.getChannelType()==2){
					System.out.println("physical Id:"+ch.getPhysicalChannelId());
					Vector disks = ch.getScsiDiskList();
					if(disks.size()<=0){
						System.out.println("Error: No Scsi Disks");
						continue;
					}
					Disk[] diskArray = new Disk[1];
					diskArray[0] = (Disk)disks.elementAt(0);
					LogicalDrive ld = device.createLogicalDrive(diskArray,null,1,50,
					(short)0);
					Vector memberDisks = ch.getMemberDisksOf(ld);
					System.out.println("member disks:"+memberDisks);
				}
			}

		}
		
	}
	/**
	 * Uploads the configuration to a fixed file and, only when that returns 0, downloads it back
	 * from the same file. It returns the upload code on failure, otherwise the download code.
	 */
	public int testDownloadUploadConfiguration(Device device){
		java.lang.String fileName = "d:\\nvram.dat";
		int rc = device.uploadConfiguration(fileName);
		if(rc==0)
			rc = device.downloadConfiguration(fileName);
		return rc;	
	}
	
	/**
	 * Reads the device event log in a loop until a key is pressed. "Got an event" is printed on
	 * every pass, even when the read returns null or nothing.
	 */
	public void testEventlog(Device device){
		Eventlog eventlog = device.getEventlog();
		while(true){
			try{
				// Any pending standard-input byte ends the loop; up to 50 bytes are consumed first
				// so they do not linger.
				if(System.in.available()!=0){
					byte[] b = new byte[50]; 
					System.in.read(b);
					System.out.println("got key and exit");
					break;
				}
			}catch(IOException e){
					System.out.println("Exception e");
			}	

			Vector v = eventlog.readEvent();
			System.out.println("Got an event");
			if(v!=null){
				// An empty batch goes straight back to the keyboard check without printing.
				if(v.size()==0) continue;
					for(int i=0;i<v.size();i++){
						com.quadefen.raidclass.event.RaidEvent event = (com.quadefen.raidclass.event.RaidEvent)v.elementAt(i);
						System.out.println("<Event "+i+">: "+event.toString());
					}
			}
		}
	}

	public void testEventlog2(Device device1,Device device2){
		
		// Two Main2 objects are created, one for each device, with the indexes 0 and 1. The
		// caller's thread then sleeps in 10-second steps until interrupted.
		Main2 m1 = new Main2(device1,0);
		Main2 m2 = new Main2(device2,1);
		try{
		while(true){
			Thread.currentThread().sleep(10000);
		}
		}catch(InterruptedException e){
		}
	}
 
	/**
	 * Starts another thread on this object's run(), the lock-change loop that irun also starts,
	 * not an event-log reader.
	 */
	public void testEventlog3(Device device){
		Thread t = new Thread(this,"readEventlog");
		t.start();
	}

	/**
	 * Creates a logical drive from cached disks 0 and 1, asks it to expand by 100, waits 10
	 * seconds before re-reading the capacity, and prints the old and new size when expand returned
	 * 0. It then adds cached disk 2 and prints the new drive count.
	 */
	public void testExpandLogicalDrivesAndAddDrives(Device device){    
		System.out.println("testExpandLogicalDrivesAndAddDrives.......");	
		int rc;
		if(diskList==null){
			System.out.println("Should run testPhysicalElements first");	
			return;	
		}	
		Disk[] disk1 = new Disk[2];
		disk1[0] = diskList[0];
		disk1[1] = diskList[1];
		LogicalDrive newLogicalDrive = device.createLogicalDrive(disk1,null,2,100,(short)8);  

		if(newLogicalDrive==null){
			System.out.println("\tCreateLogicalDrive Fails");
		}else{

			long old = newLogicalDrive.getCapacity();
			rc = newLogicalDrive.expand(100);
			// The pause gives the controller time to report the grown capacity. An interrupt
			// shortens the wait silently.
			try{
				Thread.currentThread().sleep(10000);
			}catch(InterruptedException e){
			}
			long newsize  =newLogicalDrive.getCapacity();

			Disk[] list = new Disk[1];

			if(rc==0){
				System.out.println("size transitiont:"+old+"-->"+newsize);
			}
			if(diskList.length>2){
				list[0] = diskList[2];
				rc = newLogicalDrive.addScsiDrives(list);
				if(rc==0){
					System.out.println("Now total Drive Count:"+newLogicalDrive.getDriveCount());
				}
			}
		}
	}

	/**
	 * Writes each fault-bus status value 0 to 15, passing -1 as the polarity, and checks that
	 * getFaultBusStatus reads each one back. It then does the same for polarity, and finally
	 * writes polarity 32768 and expects polarity 129 with status 8. The first failure returns at
	 * once, which skips the (0,0) reset at the end.
	 */
	public void testFaultBusSetting(Device device){
		int i=0;
		int rc;

		for(i=0;i<16;i++){
			rc = device.setFaultBusParameter(i,-1);
			if(rc!=0){
				System.out.println("exec setFaultBusParameter fail 1");
				return;
			}
			int code = device.getFaultBusStatus();
			if(i!=code){
				System.out.println("test setFaultBusParameter fail 1");
				return;
			}
		}

		for(i=0;i<16;i++){
			rc = device.setFaultBusParameter(-1,i);
			if(rc!=0){
				System.out.println("exec setFaultBusParameter fail 2");
				return;
			}
			int code = device.getFaultBusPolarity();
			if(i!=code){
				System.out.println("test setFaultBusParameter fail 2");
				return;
			}	
		}

		rc = device.setFaultBusParameter(-1,32768);
		if(rc!=0){
			System.out.println("exec setFaultBusParameter fail 3");
			return;
		}
		if(device.getFaultBusPolarity()!=129 ||
		   device.getFaultBusStatus()!=8){
			System.out.println("test setFaultBusParameter fail 3");
			return;
		}
		device.setFaultBusParameter(0,0);
	}

	/**
	 * Prints every device in the list with each of its methods indented beneath it.
	 */
	public void testGetAllComm(Vector v){
		for(int i=0;i<v.size();i++){
			Device device = (Device)v.elementAt(i);
		System.out.println(device.toString());	
			Method[] m = device.getMethod();
			for(int j=0;j<m.length;j++){
				System.out.println("\t"+m[j].toString());	
			}
		}
	}
	/**
	 * Creates a logical drive from cached disks 0 and 2 and polls its completion status once a
	 * second, printing the initializing percentage while the status is 0. When the polling loop
	 * ends, the drive is deleted.
	 */
	public void testGetCompletedStatus(Device device){
		System.out.println("testGetCompltedStatus........");
		if(diskList==null){
			System.out.println("Should run testPhysicalElements first");	
			return;	
		}
		LogicalDrive[] newLogicalDrive = new LogicalDrive[2];
		Disk[] disk1 = new Disk[2];
		disk1[0] = diskList[0];
		disk1[1] = diskList[2];
		newLogicalDrive[0] = device.createLogicalDrive(disk1,null,3,500,(short)8);
		if(newLogicalDrive[0]!=null){
			int rc=0;
			rspCompletedStatus rsp = new rspCompletedStatus();
			while(true){
				rc= newLogicalDrive[0].getCompletedStatus(rsp);
				try{
					Thread.sleep(1000);
				}catch(InterruptedException e){
				}	
				// Integer arithmetic with the multiplication first: 250 done of 1000 gives
				// 250*100/1000 = 25%.
				if(rsp.getStatus()==0)
					System.out.println("complete "+(100 * rsp.getCompletedInitializingCount()/rsp.getTotalInitializingCount())+"%");
				else
					System.out.println("finished ********");
				// Polling ends on an error code or when getLdStatus reads 0.
				if(rc!=0 || rsp.getLdStatus()==0) break;
			}
			device.deleteLogicalDrive(newLogicalDrive[0]);
		}else{
			System.out.println("createLogicalDrive fails");	
		}
	}
	/**
	 * Creates a three-disk logical drive from cached disks 0, 1 and 3. It waits, polling every 500
	 * ms, until getLdStatus reads 0 or an error comes back. It then adds cached disk 2 and prints
	 * add-drive progress until the status turns non-zero or a call fails.
	 */
	public void testGetCompletedStatusForAddDrive(Device device){
		if(diskList==null){
			System.out.println("Should run testPhysicalElements first");
			return;
		}
        Disk[] disk1 = new Disk[3];
        disk1[0] = diskList[0];
        disk1[1] = diskList[1];
        disk1[2] = diskList[3];
	    rspCompletedStatus rsp = new rspCompletedStatus();
        LogicalDrive ld = device.createLogicalDrive(disk1,null,6,500,(short)8);
		if(ld==null){
			System.out.println("createLogicalDrive fails");
			return;
		}
        int rc;

        while(true){
                rc= ld.getCompletedStatus(rsp);
                try{
                        Thread.sleep(500);
                }catch(InterruptedException e){
                }
				if(rc!=0 || rsp.getLdStatus()==0)break;
        }

		Disk[] disks = new Disk[1];
		disks[0] = diskList[2];
		// The drive is only extended once the first loop has ended, so the add-drive progress
		// below starts from a settled drive.
		ld.addScsiDrives(disks);

        while(true){
                rc= ld.getCompletedStatus(rsp);
                try{
                        Thread.sleep(500);
                }catch(InterruptedException e){
                }

                if(rsp.getStatus()==0){
                        System.out.println("***complete "+(100 * rsp.getCompletedAddDriveCount()/rsp.getTotalAddDriveCount())+"%");
                }else{
                        System.out.println("finished...");
						break;
			    }
				if(rc!=0){
					break;
				}
        }
	}

	/**
	 * Starts a rebuild of the first logical drive and prints rebuild progress every 500 ms until
	 * an error code or an ld status of 0. elementAt(0) throws on an empty list, so at least one
	 * logical drive must exist.
	 */
	public void testGetCompletedStatusForRebuild(Device device){
		Vector v1 = device.getLogicalDriveList();
		LogicalDrive ld = (LogicalDrive)v1.elementAt(0);
	    rspCompletedStatus rsp = new rspCompletedStatus();
		device.rebuild(ld);
		int rc;
        while(true){
                rc= ld.getCompletedStatus(rsp);
                try{
                        Thread.sleep(500);
                }catch(InterruptedException e){
                }
                if(rsp.getStatus()==0){
                        System.out.println("***complete "+(100 * rsp.getCompletedRebuildCount()/rsp.getTotalRebuildCount())+"%");
                }else{
                        System.out.println("finished...");
			    }
				if(rc!=0 || rsp.getLdStatus()==0) break;
        }
	}

	/**
	 * Polls every two seconds, forever. getDirtyCache fills both array slots, and the printed rate
	 * is slot 1 as a percentage of slot 0; for example, 64 of 256 prints 25. Interrupts are
	 * ignored.
	 */
	public void testGetDirtyCacheStatus(Device device){
           int[] caches = new int[2];	
		while(true){
                int rc = device.getDirtyCache(caches);
                	if(rc==0){
				System.out.println("rate="+caches[1] *100 / caches[0]);
			}
			else
				System.out.println("fails");
			try{
				Thread.currentThread().sleep(2000);
			}catch(InterruptedException e){

			}
		}
	}

	/**
	 * Reads the event history in 30-event batches, starting at the first index the device reports.
	 * It stops when a batch comes back short or start turns negative after int overflow, then
	 * prints everything gathered.
	 */
	public void testGetHistoryEvent(Device device){
		int rc=0;
		int size=0;
		int start;
		Vector v = new Vector();
		int len = 30;
		int[] index = new int[1];  
		rc = device.getFirstEventIndex(index);
		if(rc!=0)
			return;	
		
		start = index[0];
		
		do{
			rc = device.getEvent(start,len,v);
			start+=len;
			// size counts events requested, so the loop condition relies on getEvent appending to
			// v. Example: batches from 100 and 130 returning 30 and then 12 leave v at 42, which
			// is not 60, so the loop stops.
			size+=len;
		}while(size == v.size() && start>=0);
	
		// Prints the requested total; the number actually received is v.size().
		System.out.println("size="+size+"\ndump log");
		for(int i=0;i<v.size();i++){
			com.quadefen.raidclass.event.RaidEvent e = (com.quadefen.raidclass.event.RaidEvent)v.elementAt(i);
			System.out.println("["+i+"]"+e.toString());	
		}
	}
	/**
	 * Prints primary and secondary ids for each distinct channel. It then flips the first logical
	 * drive's assignment between 0 and 1, resets the device, and checks that the new value reads
	 * back.
	 */
	public void testLdAssignment(Device device){
		Vector v = device.getScsiChannelList();	
		Hashtable ht = new Hashtable();
		// Channels are keyed by toString, so channels with equal strings collapse into one.
		// Hashtable enumeration order also need not match the device's list order.
		for(int i=0;i<v.size();i++){
			Channel ch = (Channel)v.elementAt(i);
			ht.put(ch.toString(),ch);
		}


		Enumeration e = ht.elements();	
		int i=0;
		while(e.hasMoreElements()){
			Channel ch = (Channel)e.nextElement();
			System.out.println(ch.toString());
			System.out.println("primary ....");
			int[] id=ch.getAllId(true);
			dumpIntArray(id);	
			System.out.println("secondary....");
			id=ch.getAllId(false);
			dumpIntArray(id);	
			i++;
		}

		Vector ldv = device.getLogicalDriveList();
		if(ldv.size()==0){
			System.out.println("no logical drive");	
			return;	
		}
		LogicalDrive ld = (LogicalDrive)ldv.elementAt(0);
		int rc1;
		int rc2 = rc1 = ld.getAssignment();
		System.out.println(" Assignment "+rc1);
		// (n + 1) % 2 turns 0 into 1 and 1 into 0; any other value, such as 2, becomes 1.
		rc2++;
		rc2%=2;
		ld.setAssignment(rc2);
		device.reset();
		rc1 = ld.getAssignment();
		if(rc1!=rc2)
			System.out.println("fail pass");
	}

	/**
	 * Keeps asking until a notification is returned. Each null reply prints as "null" through
	 * string concatenation.
	 */
	public void testLockChangeNotification(Device device){
		LockChangeNotification lc;
		do{
			lc = LockChangeNotification.getLockChangeNotification(0);
			System.out.println("got lock change notification="+lc);
		}while(lc==null);
	}
	/**
	 * For every logical drive, prints its RAID level, size, mapped state, member disks, partitions
	 * and logical volume id. It then prints each logical volume's size, member drives and
	 * partitions.
	 */
	public void testLogicalElements(Device device){
		System.out.println("testLogicalElements..............");
		Vector v = device.getLogicalDriveList();
		for(int i=0;i<v.size();i++){
			System.out.println("*************************");
			LogicalDrive ld= (LogicalDrive)v.elementAt(i);
			System.out.println(ld.toString());	
			System.out.print("\tRAID Level:"+ld.getRaidLevel()+"Size:"+ld.getCapacity()+"MB DriveCount:"+ld.getDriveCount());

			if(ld.isMapped())
				System.out.print("-isMapped");
			else
				System.out.print("-isNotMapped");	

			System.out.println("\ndump Logical Drive Member\n");
			dumpLogicalDriveMember(ld);

			// Get partitions
			Partition[] p = ld.getPartition(false);
			for(int j=0;j<p.length;j++){
				System.out.println("<"+j+"> ["+p[j].getOffset()+","+p[j].getSize()+"]");	      
			}
			System.out.println("partition count"+ld.getPartitionCount());

			// Masking with 0xFFFFFFFFL shows the int id as an unsigned 32-bit value, so -1 prints
			// as 4294967295.
			long logicalVolumeId = ld.getLogicalVolumeId()&0xFFFFFFFFL;
			System.out.println("logicalVolume Id:"+logicalVolumeId);
		}
		v = device.getLogicalVolumeList();
		for(int i=0;i< v.size();i++){
			LogicalVolume lv = (LogicalVolume)v.elementAt(i);
			System.out.println(lv.toString());	     
			System.out.println("Size: "+lv.getCapacity()+"MB");
			dumpLogicalVolumeMember(lv);

			Partition[] p = lv.getPartition(false);
			for(int j=0;j<p.length;j++){
				System.out.println("<"+j+"> ["+p[j].getOffset()+","+p[j].getSize()+"]");	      
			}
			System.out.println("partition count"+lv.getPartitionCount());
		}
	} 

	/**
	 * Flips the first logical volume's assignment between 0 and 1, resets the device, and prints
	 * "test pass" when the re-read value matches.
	 */
	public void testLvAssignment(Device device){
		Vector lvv = device.getLogicalVolumeList();
		if(lvv.size()==0){
			System.out.println("no logical drive");	
			return;	
		}
		LogicalVolume lv = (LogicalVolume)lvv.elementAt(0);
		int rc1;
		int rc2 = rc1 = lv.getAssignment();
		System.out.println(" Assignment "+rc1);
		rc2++;
		rc2%=2;
		lv.setAssignment(rc2);
		device.reset();
		rc1 = lv.getAssignment();
		if(rc1==rc2)
			System.out.println("test pass");
	}
	

	/**
	 * Creates a logical drive from cached disks 0 and 2 and cuts it into two 25-unit partitions at
	 * offsets 0 and 25. It maps the second partition to slot (0,0,0), then removes that mapping.
	 * The drive is deleted only when partitioning succeeded.
	 */
	public void testMapId(Device device){
		int rc;
		System.out.println("testMapId........");
		if(diskList==null){
			System.out.println("Should run testPhysicalElements first");	
			return;	
		}
		LogicalDrive[] newLogicalDrive = new LogicalDrive[1];
		Disk[] disk1 = new Disk[2];
		disk1[0] = diskList[0];
		disk1[1] = diskList[2];
		newLogicalDrive[0] = device.createLogicalDrive(disk1,null,3,50,(short)8);
		if(newLogicalDrive[0]==null){
			System.out.println("createLogicalDrive fails");	
		}else{
			long[] offset = new long[2];
			long[] size =  new long[2];
			offset[0] = 0;
			size[0] = 25; 
			offset[1] = offset[0] + size[0];
			size[1] = 25; 
			rc = newLogicalDrive[0].createPartition(offset,size);
			if(rc==0){
				Partition[] p = newLogicalDrive[0].getPartition(false);
				rc = device.setPartitionAt(p[1],0,0,0);
				if(rc!=0){
					System.out.println("mapped fails");	
				}else{
					rc  = device.deletePartitionAt(0,0,0);
					if(rc==0){
						System.out.println("delete mapping ok");	
					}else{
						System.out.println("delete map fails");	
					}
				}
			device.deleteLogicalDrive(newLogicalDrive[0]);
			}else{
				System.out.println("createPartition file");	
			}
		}	
	}
	/**
	 * Clears any mapping at logical channel 0, id 115, LUN 0, maps the first partition of the
	 * first logical drive there, and reads the slot back. The delete code is only printed, so
	 * mapping goes ahead even when there was nothing to delete.
	 */
	public void testMapId2(Device device){
		int logicalChlId=0;
		int scsiId=115;
		int scsiLun=0;
		Vector v = device.getLogicalDriveList();
		System.out.println("LogicalDrive count="+v.size());
		LogicalDrive ld= (LogicalDrive)v.elementAt(0);
		Partition[] partitions = ld.getPartition(false);
		System.out.println("Partitions count="+partitions.length);
		System.out.println("HWID="+device.getHardwareId());
		int rc = device.deletePartitionAt(logicalChlId,scsiId,scsiLun);
		System.out.println("rc value"+rc);
		rc = device.setPartitionAt(partitions[0],logicalChlId,scsiId,scsiLun);
		System.out.println("rc value="+rc);
		Partition p = device.getPartitionAt(logicalChlId,scsiId,scsiLun);
		if(p!=null){
			System.out.println("p.toString()="+p.toString());
		}else{
			System.out.println("No partition");
		}
	}

	public void testMuteBeep(Device device){
		device.muteBeep();
	}

	/**
	 * Sends a fixed eight-byte command with an eight-byte output buffer. Only the return code is
	 * reported; obuf is never read.
	 */
	public void testPassthroughCmd(Device device){
		byte[] ibuf = new byte[]{0,0,(byte)0x24,0,0,3,0,0};
		byte[] obuf = new byte[8];	
		int rc = device.passthroughCmd(ibuf,obuf);
		if(rc==0){
			System.out.println("cmd send ok");
		}else{
			System.out.println("cmd fails");
		}
	}
	/**
	 * Repeats the passthrough command every two seconds until the thread is interrupted.
	 */
	public void testPassthroughFlag(Device device){
		try{
			while(true){
				testPassthroughCmd(device);
				Thread.currentThread().sleep(2000);
			}
		}catch(InterruptedException e){
		}
	}
	/**
	 * Lists each distinct channel with its current and stored settings and ids, and collects
	 * drive-mode disks into a fresh 30-slot diskList. The collection order follows the Hashtable
	 * enumeration, and the fixed positions used by the other tests depend on that order.
	 */
	public void testPhysicalElements(Device device){
		Vector v = device.getScsiChannelList();	
		diskList = new Disk[30];
		int diskindex=0;
		Hashtable ht = new Hashtable();
		for(int i=0;i<v.size();i++){
			Channel ch = (Channel)v.elementAt(i);
			ht.put(ch.toString(),ch);
		}
		Enumeration e = ht.elements();	
		int i=0;
		while(e.hasMoreElements()){
			Channel ch = (Channel)e.nextElement();
			System.out.println(ch.toString());
			// Channels of type 64 print "RC..." and are skipped, but i still advances so the
			// printed <i> numbers stay in step with the enumeration.
			if(ch.getChannelType()==64){
				System.out.println("RC...");	
				i++;
				continue;
			}
			System.out.print("\t"+"<"+i+">"+(ch.getMode()==0?"Drive":"Host")+" "+
					(ch.getTerminator()?"Term":"Not Term")+" "+
					(ch.getParity()?"Parity":"No Parity")+" "+
		(ch.getWide(3)==1?"Wide":"Narrow")+
		"CLK-(MAX,DEFAULT,MIN,CURRENT)"+ch.getClockString(0)+
		" "+ch.getClockString(2)+
		" "+ch.getClockString(1)+
		" "+ch.getClockString(3)+
		"<PID>");	
			System.out.println("LogicalChannelId="+ch.getLogicalChannelId()+" ChannelType="+ch.getChannelType());
			int[] id=ch.getAllId(true);
			dumpIntArray(id);
			System.out.println("&&&&&&");
			System.out.print(ch.getAllIdString(true).toString());
			// "NA" is printed when the channel has no secondary id strings.
			if(ch.getAllIdString(false).size()==0) 
				System.out.println("NA");
			System.out.println("&&&&&&");

			if(ch.getMode()==0){
				Vector vs = ch.getScsiDiskList();
				for(int k=0;k<vs.size();k++){
					Disk disk = (Disk)vs.elementAt(k);
					diskList[diskindex++] = disk;
					System.out.println("\t\t"+disk.toString()+" Id:"+disk.getScsiId()+" size:"+disk.getSize()+"MB Vender:"+disk.getVendorString()+"Status:"+disk.getStatus()+"Speed:"+disk.getXferRateString());
				}
			}
			// From here ch is the stored-settings object, so the ids dumped below are the stored
			// ones.
			ch = ch.getChannelSettings();
			System.out.println("NVRram setting...\n");
			System.out.print("\t"+"<"+i+">"+(ch.getMode()==0?"Drive":"Host")+" "+
					(ch.getTerminator()?"Term":"Not Term")+" "+
					(ch.getParity()?"Parity":"No Parity")+" "+
		(ch.getWide(3)==1?"Wide":"Narrow")+
		"CLK-(MAX,DEFAULT,MIN,CURRENT)"+ch.getClockString(0)+
		" "+ch.getClockString(2)+
		" "+ch.getClockString(1)+
		" "+ch.getClockString(3)+
		"<PID>");	
			System.out.println("---------------------------------");
			id=ch.getAllId(true);
			dumpIntArray(id);	
			i++;

		}
	}

	/**
	 * Prints the logical elements, asks the device to poll and update its logical drives, and
	 * prints them again so the two listings can be compared.
	 */
	public void testPollingAndUpdateLogicalDrive(Device device){
		testLogicalElements(device);
		System.out.println("debugger stop here");
		device.pollingAndUpdateLogicalDrive();
		testLogicalElements(device);
	}

	/**
	 * Same before-and-after listing, this time around polling and updating the logical volumes.
	 */
	public void testPollingAndUpdateLogicalVolume(Device device){
		testLogicalElements(device);
		System.out.println("debugger stop here");
		device.pollingAndUpdateLogicalVolume();
		testLogicalElements(device);
	}

	/**
	 * Writes "1234" five times into the device file AA.T at offsets 0, 4, 8, 12 and 16, then reads
	 * four bytes back from each offset with the reported file size. The digits encode to one byte
	 * each, so length() equals the byte count that is written.
	 */
	public void testReadWriteFile(Device device){
		String data = "1234";

		for(int i=0;i<5;i++)
        	device.writeFile("AA.T",i* data.length(),data.length(),data.getBytes());

    	byte[] buffer = new byte[4];
   		int[] fileSize = new int[1];
		for(int i=0;i<5;i++){
        	device.readFile("AA.T",i* 4,4,buffer,fileSize);
    		System.out.println("buffer-"+new String(buffer)+" fileSize"+fileSize[0]);
		}
	}
	/**
	 * Turns statistics on and, every 200 ms, prints read and write throughput over the interval
	 * since the previous successful sample. Only an interrupt ends the loop.
	 */
	public void testReadWriteStatistic(Device device){
		ReadWriteStatistic st2;
		ReadWriteStatistic prevst2 = null;
		
		int rc = device.setStatistic(true);
		if(rc!=0)
			return;
		
		while(true){
			st2 = new ReadWriteStatistic();
			rc = device.getReadWriteStatistic(st2);
			if(rc==0){
			
				double ratio1;
				double ratio2;
				long diff;


				if(prevst2!=null){

					if(st2.getTotalReadNumbers()!=0)
						System.out.println(".");

					diff = st2.diffTotalReadNumbers(prevst2);
					
					// The interval in time units is the tick difference times the device's tick
					// period.
					double ptime = st2.diffTime(prevst2) * device.getClockTickPeriod();
	
         				// Example: a delta of 4000 over a ptime of 2.0 gives 4000*0.5*0.001/2.0 =
         				// 1.0. With double arithmetic, a zero ptime yields Infinity or NaN rather
         				// than an exception.
         				ratio1 =  diff *  (double)0.5 *  (double)0.001 /  ptime;

					diff = st2.diffTotalWriteNumbers(prevst2);


                     	ratio2 =  diff *  (double)0.5 *  (double)0.001 /  ptime;

					System.out.println("read "+ratio1+"MB/sec write "+ratio2+"MB/sec");	
				}
			
				prevst2 =st2;
			}
			try{
				Thread.currentThread().sleep(200);
			}catch(InterruptedException e){
				break;
			}	
		}
	}

	/**
	 * Returns 1 only when diskList is still null and 0 otherwise, whether or not creation
	 * succeeded. It creates a drive from cached disks 3 and 4, then starts a rebuild after
	 * printing instructions for the operator.
	 */
	public int testRebuild(Device device){    
		System.out.println("testRebuild.......");	
		if(diskList==null){
			System.out.println("Should run testPhysicalElements first");	
			return 1;
		}	
	
		Disk[] disk1 = new Disk[2];
		disk1[0] = diskList[3];
		disk1[1] = diskList[4];
		LogicalDrive newLogicalDrive = device.createLogicalDrive(disk1,null,3,10,(short)8);  

		if(newLogicalDrive==null){
			System.out.println("\tCreateLogicalDrive Fails");
		}else{
			if(diskList.length<3){
				System.out.println("\t ScsiDisk Nos >2 ?");	
                	}else{
				System.out.println("Next remove Disk1,wait and insert again");
				device.rebuild(newLogicalDrive);
			}
		}	
		return 0;
	}
	/**
	 * Writes redundant-configuration values 1, 2, then 0 followed by 3, checking each with
	 * getRedundantCfg. It then checks channel type 0, then configuration 2 with type 1 together,
	 * and ends by writing (0,0). Mismatches are printed but do not stop the sequence.
	 */
	public void testRedudantControllerSetting(Device device){
		int rc;

		device.setRedundantParameter(1,-1);

		if((rc=device.getRedundantCfg())!=1){
			System.out.println("fails 1");	
		}

		device.setRedundantParameter(2,-1);


		if((rc=device.getRedundantCfg())!=2){
			System.out.println("fails 2");	
		}

		device.setRedundantParameter(0,-1);
		device.setRedundantParameter(3,-1);

		if((rc=device.getRedundantCfg())!=3){
			System.out.println("fails 3");	
		}

		device.setRedundantParameter(-1,0);	
		if((rc=device.getRedundantChannelType())!=0){
			System.out.println("fails 4");	
		}
		System.out.println("channelType "+device.getRedundantChannelType());
		device.setRedundantParameter(2,1);
		if(device.getRedundantChannelType()!=1 ||
		   device.getRedundantCfg()!=2 ){
		   System.out.println("fails 5");
		}

		device.setRedundantParameter(0,0);
	}

	/**
	 * Calls restoreDefault with 1 and then with 0; the device acts on both in that order.
	 */
	public void testRestoreDefault(Device device){
		device.restoreDefault(1);	
		device.restoreDefault(0);	
	}


	/**
	 * Prints every SAF-TE logical unit and each device it holds. Temperature-out-of-range devices
	 * also print their signal bit map.
	 */
	public void testSafteDevice(Device device){
		SAFTELogicalUnit[] units = device.getSafteLogicalUnit();
		for(int i=0;i<units.length;i++){
			System.out.println("Vendor id-"+units[i].getVendorId()+" HwVer-"+units[i].getHwVer()+" SwVer-"+units[i].getSwVer()+" LUId-"+units[i].getLogicalUnitId()+" TypeCode-"+units[i].getTypeCode());
			SAFTEDevice[] lists = units[i].getDevices();
			for(int j=0;j<lists.length;j++){
				System.out.print("DeviceString <"+lists[j].getDeviceString()+">"+"attribute-"+lists[j].getAttribute()+" capability-"+lists[j].getCapability()+" logicalUnitType-"+lists[j].getLogicalUnitType()+" DeviceTypeCode-"+lists[j].getDeviceTypeCode()+"DeviceIndex-"+lists[j].getDeviceIndex()+" ******"+lists[j].getLogicalUnit().getVendorId());
				// Only the temperature subtype ends its line with println, so output for the other
				// devices runs together on one line.
				System.out.print("value- "+lists[j].getValue()+" status- "+lists[j].getStatus());

				if(lists[j] instanceof SAFTETemperatureOutOfRange){
					System.out.println(" bit map - "+((SAFTETemperatureOutOfRange)lists[j]).getSignalBitMap());
				}
			}
		}
	}

	/**
	 * Prints the SAF-TE tree twice, then 200 times with a three-second pause and a status refresh
	 * after each print, about ten minutes in all. An interrupt during a pause skips only that
	 * round's refresh.
	 */
	public void testSafteDevice2(Device device){
		testSafteDevice(device);
		testSafteDevice(device);
		for(int i=0;i<200;i++){
			try{
				testSafteDevice(device);
				Thread.currentThread().sleep(3000);
				device.refreshSafteDeviceStatus();
			}catch(InterruptedException e){
			}
		}
	}

	/**
	 * Sets the controller strings, cycles the cache parameters and prints the resulting
	 * optimization and write mode after each call. It also writes three RAID parameter arrays,
	 * resets them with (0, null), and sets host, drive and polling values.
	 */
	public void testSetParameter(Device device,Agent agent){
		device.setControllerString("Ift3102","7879");	

		device.setCacheParameter(1,1);

		System.out.println((device.isSequentialOptimized()?"Sequential":"Random")+
						   "   "+
						   (device.isWriteBackCache()?"WriteBack":"Writetrhough"));
		device.setCacheParameter(0,2);

		System.out.println((device.isSequentialOptimized()?"Sequential":"Random")+
						   "   "+
						   (device.isWriteBackCache()?"WriteBack":"Writetrhough"));


		device.setCacheParameter(1,1);

		System.out.println((device.isSequentialOptimized()?"Sequential":"Random")+
						   "   "+
						   (device.isWriteBackCache()?"WriteBack":"Writetrhough"));

		device.setCacheParameter(0,2);
	    System.out.println((device.isSequentialOptimized()?"Sequential":"Random")+
						   "   "+
						   (device.isWriteBackCache()?"WriteBack":"Writetrhough"));

		device.setCacheParameter(2,0);
	    System.out.println((device.isSequentialOptimized()?"Sequential":"Random")+
						   "   "+
						   (device.isWriteBackCache()?"WriteBack":"Writetrhough"));

		int[] a = new int[3];
		a[0] = 1;
		a[1] = 1;
		a[2] = 1;

		// The same array is reused and edited between calls, so the device sees {1,1,1}, then
		// {1,2,1}, then {2,2,2}.
		device.setRaidParameter(1,a);
		a[1] = 2;
		device.setRaidParameter(1,a);

		a[2] = 2;
		a[0] = 2;
		device.setRaidParameter(1,a);
		device.setRaidParameter(0,null);	

		device.setHostParameter(16);

		device.setDriveParameter(new DriveMode(0,0,-1),-1,-1,-1,-1,1,-1);

		device.getSAFTEPollingPeriod(3);
	}

	/**
	 * Checks that the memory type reads 3, then writes ECC-related controller parameters built
	 * from the ECC value it reads back, printing bit 0 as enabled or disabled each time.
	 */
	public void testSetParameter2(Device device){

		int value = device.getMemoryType();
		if(value!=3){
			System.out.println("bad memory type");
		}else{
			System.out.println("memory type==3");
		}



        value = device.getECCFunctionality();

        System.out.println((value & 1)==1?"Enable ECC":"Disable ECC");
        System.out.println("value="+value);

		// Keeping bit 0 and adding one gives 1 when the bit was clear and 2 when it was set; for
		// example, 5 gives 1 + 1 = 2.
		value = value & 1;
		value= ++value;


        device.setControllerParameter(1,
                1,value);

        value = device.getECCFunctionality();

        System.out.println((value & 1)==1?"Enable ECC":"Disable ECC");
        System.out.println("value="+value);


		// This increment uses the freshly read value, not the 1 or 2 written above.
		value= ++value;
        device.setControllerParameter(2,
                0,value);


        value = device.getECCFunctionality();

        System.out.println((value & 1)==1?"Enable ECC":"Disable ECC");
        System.out.println("value="+value);

		device.setControllerParameter(0,
			2,
			0);



	}

	/**
	 * Reads an event log on a dedicated thread. The constructor starts that thread, so building
	 * the object is enough to begin reading.
	 */
	class readEventThread implements Runnable{
		Eventlog log;	
		Thread t;

		public readEventThread(Eventlog log){
			this.log = log;
			t = new Thread(this);
			t.start();
		}	

	/**
	 * Loops forever with no exit condition. Null or empty batches are skipped, and every event in
	 * a batch is printed with its position.
	 */
	public void run(){
		while(true){
			Vector v = log.readEvent();
			System.out.println("Got an event");
			if(v!=null){
				if(v.size()==0) continue;
				for(int i=0;i<v.size();i++){
					com.quadefen.raidclass.event.RaidEvent event = (com.quadefen.raidclass.event.RaidEvent)v.elementAt(i);

					System.out.println("<Event "+i+">: "+event.toString());
				}
			}
		}	
	}	
}
}
