/*
 * Agent drives one TCP session to a RAID management service: it opens the socket, logs on,
 * discovers the controllers and then turns each high-level request into a binary message that runs
 * synchronously as a job. A typical operation serializes a command object into a byte buffer,
 * wraps it through IftMessageManager as a pass-through or configuration message, hands it to
 * jobRunner and parses the job output with parsingAgent or rspParser into objects kept in a
 * rawDataManager. A daemon ioMonitor thread reads replies from the socket into the waitJobList
 * that jobRunner also uses, and lock starts event processor threads. Status and error codes for
 * callers live in callbackData, and results are int codes where 0 means success, 2 a negative
 * reply status and 3 an I/O or interrupt failure. connect must run before any exchange, and lock
 * fills the rawDataManager that the later set, update and refresh methods read and rewrite.
 */
package com.quadefen.raidclass;

import com.quadefen.raidclass.event.EventNotifierList;
import com.quadefen.raidclass.event.registeredDevice;
import com.quadefen.raidclass.event.registeredDeviceTable;
import com.quadefen.raidclass.extSpec.Datablock;
import com.quadefen.raidclass.extSpec.StatisticCacheParameterTargetQualifier;
import com.quadefen.raidclass.extSpec.StatisticControllerParameterTargetQualifier;
import com.quadefen.raidclass.extSpec.StatisticDriveParameterTargetQualifier;
import com.quadefen.raidclass.extSpec.StatisticHostParameterTargetQualifier;
import com.quadefen.raidclass.extSpec.StatisticIOChannelParameterTargetQualifier;
import com.quadefen.raidclass.extSpec.StatisticsDriveParameterTargetQualifier;
import com.quadefen.raidclass.extSpec.cfgChannel;
import com.quadefen.raidclass.extSpec.cfgController00;
import com.quadefen.raidclass.extSpec.cfgController18;
import com.quadefen.raidclass.extSpec.cfgController23;
import com.quadefen.raidclass.extSpec.cfgController31;
import com.quadefen.raidclass.extSpec.cfgController52;
import com.quadefen.raidclass.extSpec.cfgIoChlDiagGetProgress;
import com.quadefen.raidclass.extSpec.cfgIssueScsiCmd;
import com.quadefen.raidclass.extSpec.cfgLogicalDrive;
import com.quadefen.raidclass.extSpec.cfgLogicalVolume;
import com.quadefen.raidclass.extSpec.cfgMap;
import com.quadefen.raidclass.extSpec.cfgPartition;
import com.quadefen.raidclass.extSpec.cfgPeripheral;
import com.quadefen.raidclass.extSpec.cfgValueList;
import com.quadefen.raidclass.extSpec.cmd;
import com.quadefen.raidclass.extSpec.cmdDateTime;
import com.quadefen.raidclass.extSpec.cmdDisk;
import com.quadefen.raidclass.extSpec.cmdDownload;
import com.quadefen.raidclass.extSpec.cmdDownloadUploadConfiguration;
import com.quadefen.raidclass.extSpec.cmdGetChannel;
import com.quadefen.raidclass.extSpec.cmdGetController;
import com.quadefen.raidclass.extSpec.cmdGetEvent;
import com.quadefen.raidclass.extSpec.cmdIoDiag;
import com.quadefen.raidclass.extSpec.cmdIssueScsi;
import com.quadefen.raidclass.extSpec.cmdLogicalDrive;
import com.quadefen.raidclass.extSpec.cmdLogicalVolume;
import com.quadefen.raidclass.extSpec.cmdMap;
import com.quadefen.raidclass.extSpec.cmdMiscellanea;
import com.quadefen.raidclass.extSpec.cmdPartition;
import com.quadefen.raidclass.extSpec.cmdPassword;
import com.quadefen.raidclass.extSpec.cmdRestoreDefault;
import com.quadefen.raidclass.extSpec.cmdSaveRestoreConfiguration;
import com.quadefen.raidclass.extSpec.cmdSetChannel;
import com.quadefen.raidclass.extSpec.cmdSetController;
import com.quadefen.raidclass.extSpec.cmdStatistic;
import com.quadefen.raidclass.extSpec.extSpecObject;
import com.quadefen.raidclass.extSpec.rawDataManager;
import com.quadefen.raidclass.extSpec.rsp;
import com.quadefen.raidclass.extSpec.rspCompletedStatus;
import com.quadefen.raidclass.extSpec.rspCrossReferenceValueList;
import com.quadefen.raidclass.extSpec.rspDateTime;
import com.quadefen.raidclass.extSpec.rspDisk;
import com.quadefen.raidclass.extSpec.rspDiskValidValueList;
import com.quadefen.raidclass.extSpec.rspEvent;
import com.quadefen.raidclass.extSpec.rspGeneral;
import com.quadefen.raidclass.extSpec.rspGetController;
import com.quadefen.raidclass.extSpec.rspParser;
import com.quadefen.raidclass.extSpec.rspSaveRestoreConfigureData;
import com.quadefen.raidclass.job.ioMonitor;
import com.quadefen.raidclass.job.job;
import com.quadefen.raidclass.job.jobRunner;
import com.quadefen.raidclass.job.waitJobList;
import com.quadefen.raidclass.message.IftMessageManager;
import com.quadefen.raidclass.method.Method;
import com.quadefen.raidclass.safte.SAFTECmd12;
import com.quadefen.raidclass.safte.SAFTECmd21;
import com.quadefen.raidclass.safte.SAFTECmd22;
import com.quadefen.raidclass.safte.SAFTECmd29;
import com.quadefen.raidclass.safte.SAFTECmd2a;
import com.quadefen.raidclass.safte.SAFTECmd2c;
import com.quadefen.raidclass.safte.SAFTECmd;
import com.quadefen.raidclass.safte.SAFTERsp22;
import com.quadefen.raidclass.safte.SAFTERsp2a;
import com.quadefen.raidclass.util.Bits32;
import com.quadefen.raidclass.util.InputCdataStream;
import com.quadefen.raidclass.util.IntegerVector;
import com.quadefen.raidclass.util.parsingAgent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Enumeration;
import java.util.Vector;

public class Agent {
	/**
	 * Client identifier written into the logon and logoff requests that createLogonJob and
	 * createLogoffJob build.
	 */
	static final int GUI_ID = 4;
	static final boolean debug = false;
	/**
	 * Static, so it is shared by every Agent in the JVM; dumpVersion clears it after the first
	 * print, so the library version is printed only once however many agents are built.
	 */
	static boolean versionIsNotShown = true;
	static final int ENABLE_PAGE_PROTOCOL = 1;
	static final int INTERNAL_GET_CONTROL = 3;
	static final int INTERNAL_GET_CONTROLCOUNT = 2;
	static final int INTERNAL_GET_SERIALNO = 4;
	static final int INTERNAL_LOCK = 5;
	static final int INTERNAL_LOCK2 = 6;
	static final int INTERNAL_WAIT_LOGON = 1;
    static final int JOB_TIMEOUT = 300;
	/**
	 * Set to true by getPhysicalComponents when a channel of type 3 or 4 is found; SATAMachine is
	 * set only for type 4. Nothing in this class sets either flag back to false, so once set they
	 * stay set for the life of the Agent.
	 */
	public boolean IDEMachine = false;
	public boolean SATAMachine = false;
    static final int READ_TIMEOUT = 10;
	/**
	 * Size of a request header. Logoff requests are exactly this long, and the pass-through
	 * messages built here reserve the same 44 bytes, plus 8, plus the command bytes.
	 */
	static final int REQ_HEADER_SIZE = 44;
    /**
     * The data after 28bytes is considered data part
     */
    static final int RSP_HEADER_SIZE = 28;
    /**
     * Set by getPhysicalComponents when a drive channel of type 0 or 2 is found;
     * isScsiChannelExist reports it for kind 0.
     */
    boolean scsiDrvChlExist = false;
    boolean shouldStopTimer = false;

	/**
	 * Three shared ints set up by init: index 1 is the connection or operation status and index 2
	 * the error code, both written by setError and read by getStatus and getError. connect and
	 * disconnect decide what is allowed from index 1.
	 */
	int [] callbackData = null;
    /**
     * Built by createController during connect; it stays null until a controller list has been
     * parsed, and getAllComm copes with that null.
     */
    deviceManager deviceManager;
    /**
     * Runs each job synchronously; it writes through the socket output stream that
     * initializeComponent hands it.
     */
    jobRunner jobRunner = null;
	/**
	 * Reader side of the socket: its thread fills the waiting jobs and passes notifications to
	 * notifierList.
	 */
	public ioMonitor ioMonitor = null;
	int portNumber;
	/**
	 * Event thread bodies: processor serves registered devices and nonRegProcessor polls the
	 * devices listed in noregeventDevices.
	 */
	EventProcessor processor = null;
	NonRegEventProcessor nonRegProcessor = null;
    /**
     * Threads for the two processors. lock starts each one the first time it is needed, and unlock
     * interrupts them.
     */
    Thread processorT = null;
    Thread processorN = null;
    int rs232VectorIndex = 0;
    Thread eventProcessorT = null;
	Thread monitor = null;

    /**
     * Counts live event registrations: eventRegisterOrUnregister adds one on each successful
     * register and takes one away on each unregister.
     */
    int lockedDeviceCount = 0;

	/**
	 * Table of registered devices keyed by device id, filled and emptied by
	 * eventRegisterOrUnregister and handed to the event processor in lock.
	 */
	registeredDeviceTable eventDevices = null;
	/**
	 * Devices handled by polling instead of registration; lock adds them and unlock removes them.
	 * The same Vector object is given to nonRegProcessor in init.
	 */
	Vector noregeventDevices = new Vector();

    /**
     * Protocol version, 3.4 by default. A version above 3.3 selects 152-byte event records instead
     * of 60, and a major version of 3 or more allows the nondestructive pass-through form.
     */
    public int pmajor = 3;

    public int pminor = 4;

    /**
     * Keep the IP
     */
    String ip;

    /**
     * Job list
     */
	waitJobList jobs;
    EventNotifierList notifierList;
    /**
     * Builds every outgoing message and decodes integers from replies.
     */
    IftMessageManager manager;

	/**
	 * Running counter used while cfgPages is built. Field initializers run in textual order, so
	 * the rows get 0, 1, 2 and so on in their third column, equal to their row numbers, and the
	 * counter ends at 10. The fourth column is the reply size asked for that page, where 0xFF
	 * means the default of 102 is used.
	 */
	byte cfgPageIndex = 0;
	// Each entry: page, subpage, running index, per-page value
    final byte [] [] cfgPages =
                 {{0,0, cfgPageIndex++,(byte)108},
                 {1,8, cfgPageIndex++,(byte)0xFF},
                 {3,1, cfgPageIndex++,(byte)0xFF},
                 {4,1, cfgPageIndex++,(byte)0xFF},
                 {5,1, cfgPageIndex++,(byte)40},
                 {5,2, cfgPageIndex++,(byte)108},
                 {6,1, cfgPageIndex++,(byte)0xFF},
                 {6,2, cfgPageIndex++,(byte)0xFF},
                 {2,1, cfgPageIndex++,(byte)24},
                 {2,3, cfgPageIndex++,(byte)0xFF}
	};

	/**
	 * Socket opened by initializeComponent and closed and set to null by closeTCP.
	 */
	Socket so;

    /**
     * Runs no init, so jobRunner, manager and callbackData stay null with this constructor until
     * they are set up.
     */
    public Agent() {
		// do nothing
	}

	/**
	 * Sets up the components through init but opens no socket; connect does that later.
	 */
	public Agent(String ip, int portNumber) {
		init(ip, portNumber);
	}

	/**
	 * Create Logical Drive
	 */
	synchronized int addScsiDrives(int rg, byte identifierLists[] [] , int ownerCfgIndex , rawDataManager pp, Device controller) {
		// The request is 12 bytes plus 4 for each identifier entry, so 3 entries make a 24-byte
		// buffer. Returns the transport code if sending fails, 2 when the reply status is negative
		// (parseStatus also counts an unreadable reply as negative), 3 when the refresh is
		// interrupted or hits I/O trouble, or else the result of re-reading logical drive rg into
		// node ownerCfgIndex of pp.
		int returnValue = 0 ;
        cmdLogicalDrive cmd = new cmdLogicalDrive(rg, identifierLists);
        int len = 12;
        if( identifierLists != null ) {
        	len += identifierLists.length * 4;
        }
         byte[] b= new byte[len];
        cmd.copyByteArray(b);
        job jb = new job();
        int r = sendCmdAndWait(jb, cmd, b, b.length, 8, controller);
        returnValue = r;
		if (r == 0) {
            rspGeneral rsp = new rspGeneral();

            parseStatus(jb.getOutput(), rsp);
            if( rsp.getStatus() < 0)
            {
            	returnValue = 2;
            }// not success
            else
            {
				// get logical drive according to rg
				try {
					returnValue = sendGetLogicalDriveAndWaitOn(jb, controller , rg , pp , ownerCfgIndex);
				}
				catch (InterruptedException ie) {
					returnValue = 3;
				}
				catch (IOException ioe) {
					returnValue = 3;
				}
			}
        } // sendCmdAndWait

		return returnValue;
	}

	/**
	 * Add spare disk(s)
	 *
	 */
	synchronized int addSpareDiskTo(int channel, int scsiId, int scsiLun, int logicalDriveId, Device controller, int logicalDriveOwnerCfgIndex, rawDataManager pp) {
		// Adds the disk at channel, scsiId and scsiLun as a spare, then re-reads the logical drive
		// data it affects. A logicalDriveId of 0 or -1 re-reads every logical drive that pp knows
		// of; any other id re-reads only that drive into node logicalDriveOwnerCfgIndex.
		int returnValue = 0 ;
        cmdLogicalDrive c = new cmdLogicalDrive(channel, scsiId , scsiLun , logicalDriveId);
        byte [] b = new byte [12];
        c.copyByteArray(b);
        job jb = new job();
        int r = sendCmdAndWait(jb, c, b, b.length , 8 , controller);
        returnValue = r;

		if (r == 0) {
		    rspGeneral rsp = new rspGeneral();
            parseStatus(jb.getOutput(), rsp);
			try {
				if (rsp.getStatus() < 0) {
					returnValue = 2;
				}
				else {
					// get logical drive(s) according to logicalDriveId
					if(logicalDriveId == 0 || logicalDriveId == -1 ) {
						int n = pp.getLogicalDriveCount();
						int ownerCfgIndex = -1 ;
						// Every re-read uses this one job inside a transaction. endTransaction is
						// called just before the last request so that the final call closes the
						// transaction; with one drive, it is ended before the first request.
						jb.startTransaction();
						for( int i = 0 ; i < n ; i++ ) {
							// Walks the logical drive nodes of kind 4: each call is given the
							// previous node index, starting from -1, and the drive id is read from
							// the node it returns.
							ownerCfgIndex = pp.getDataNode(4, ownerCfgIndex );
							cfgLogicalDrive cfg = (cfgLogicalDrive)pp.getRawData(4 , ownerCfgIndex  );
							// end transaction on last job
							if(i == (n-1)  ) {
								jb.endTransaction();
							}
							// The re-read is stored in node i; the first non-zero result stops the
							// loop and is returned.
							returnValue = sendGetLogicalDriveAndWaitOn(jb, controller, cfg.getId() , pp, i );
							if( returnValue != 0 ) break;
						}
					}
					else {
						returnValue = sendGetLogicalDriveAndWaitOn(jb, controller, logicalDriveId , pp , logicalDriveOwnerCfgIndex );
					}
				}
			}
			catch (InterruptedException ie) {
				returnValue = 3;
			}
			catch (IOException ioe) {
				returnValue = 3;
			}
		} // sendCmdAndWait
		return returnValue;
	}

	/*
	 * checkAndFreeDiskNode
	 */
	synchronized int checkAndFreeDiskNode( byte [] [] [] diskPool , Device controller , rawDataManager pp ) {
		// Starts at 6, the code returned when the current disk list cannot be read; once a list is
		// available the result is 0, however many nodes end up freed.
		int returnValue = 6;
		byte [] [] testIDLst = getScsiDiskList(controller);
		if( testIDLst != null ) {
			returnValue = 0 ;
			Debug.stdout("Agent::checkAndFreeDiskNode-target:(");
			// Each diskPool entry holds channel, id and lun in its first three bytes and, at index
			// 3, the rawDataManager node index of that disk.
			for( int i = 0 ; i < diskPool.length ; i++ ) {
				Debug.stdout("len1="+diskPool[i]);
				for( int j = 0 ; j < diskPool[i].length ; j++ ) {
					Debug.stdout("len2="+diskPool[i][j].length);
					for( int k = 0 ; k < diskPool [i] [j].length ; k++ ) {
						int c1 = (int)diskPool [i] [j] [0];
			            int d1 = (int)diskPool [i] [j] [1];
			            int l1 = (int)diskPool [i] [j] [2];
			            Debug.stdout(c1+","+d1+","+l1+")");
					
						int l = 0 ;
			            // Linear search of the fresh list for the same channel, id and lun; when l
			            // reaches testIDLst.length no entry matched.
			            for( l = 0 ; l < testIDLst.length ; l++ ) {
			            	int c2 = (int)testIDLst [l] [0];
			            	int d2 = (int)testIDLst [l] [1];
			            	int l2 = (int)testIDLst [l] [2];
			            	Debug.stdout("test:("+c2+","+d2+","+l2+")");
			            	if( c1 == c2 && d1 == d2 && l1 == l2 ) {
			            		break;
			            	}
			            }
			            // cannot find freed node at device
			            if( l == testIDLst.length ) {
			            	// remove freed node
			            	pp.freeNode(3, diskPool [i] [j] [3]);
			            	Debug.stdout("Agent::checkAndFreeDiskNode-remove "+"("+c1+","+d1+","+l1+")");
			            }
					}// k
				}// j
			}// i
		} // testIDLst not null

		return returnValue;
	}

	/**
	 * Sends a 12-byte logical drive command for parity work on driveId with startFrom and
	 * clearOption. Returns 0 on success, the transport code when sending fails and 2 when the
	 * reply status is negative; no stored data is re-read.
	 */
	synchronized int checkGenerateParity(int driveId, int startFrom, int clearOption, Device controller) {
		int returnValue = 0;
		cmdLogicalDrive cache = new cmdLogicalDrive(driveId ,(byte) 0x01, startFrom, clearOption);
        byte[] b= new byte[12];
        cache.copyByteArray(b);
        job jb = new job();
        int r = sendCmdAndWait(jb, cache, b, b.length, 8, controller);
        returnValue = r;

		if (r == 0) {
		    rspGeneral rsp = new rspGeneral();
            parseStatus(jb.getOutput(), rsp);
			if (rsp.getStatus() < 0) {
				returnValue = 2;
			}
		}
		return returnValue;
	}

    /**
     * Set password
     */
    synchronized int checkSetPassword(int status, String pw, com.quadefen.raidclass.Device controller, rawDataManager pp) {
		// Sets or checks the controller password with status and pw; on success it re-reads the
		// configuration page that holds it so the stored copy matches the controller.
		int returnValue = 0 ;

        cmdPassword c = new cmdPassword(status, pw);
        // 12 bytes plus the password padded up to a multiple of 4, which always adds at least one
        // byte: a length of 6 gives 12 + 6 + 2 = 20, and a length of 8 gives 12 + 8 + 4 = 24.
        byte[] b = new byte[12 + pw.length() + (4 -  pw.length() %4)];
		job jb = new job();
		int r = sendCmdAndWait(jb, c, b, b.length, 8, controller);
		returnValue = r;

		if (r == 0) {
			try{
			    rspGeneral rsp = new rspGeneral();
	            parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
			    parser.run();
				if (rsp.getStatus() < 0) {
					returnValue = 2;
				}
				else {
					// get Password config page
					int index = getCfgPageIndex(0x01,8);
					returnValue = sendGetPageAndWait(jb, controller , 01, 8 ,pp, index);
				}
			}
			catch(IllegalAccessException ie) {
				returnValue = 3;
			}catch(IOException ioe) {
				returnValue = 3;
			}
			catch(InterruptedException ie) {
				returnValue = 3;
			}
		} // send&wait

		return returnValue;
	}


	/**
	 * Clone
	 *
	 */
	synchronized int cloneOperation(int operation,  int [] ids , int [] options, Device controller, int writeBackLimitCount) {
		// Sends a 20-byte clone command for the given ids and options together with a write-back
		// limit. Returns 2 on a negative reply status and 3 when parsing the reply throws.
		int returnValue = 0 ;
		cmdLogicalDrive clone = new cmdLogicalDrive(operation, ids, options , writeBackLimitCount  );
        byte[] b= new byte[20];
        job jb = new job();
		int r = sendCmdAndWait(jb, clone, b, b.length, 8, controller);
		returnValue = r;

		if (r == 0) {
			try{
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				if( rsp.getStatus() < 0 ) {
					returnValue = 2;
				}
			}
			catch(IOException ie) {
				returnValue = 3;
			}
		}

		return returnValue;
	}

	/**
	 * Same clone request without the write-back limit argument; the buffer is also 20 bytes.
	 */
	synchronized int cloneOperation(int operation,  int [] ids , int [] options, Device controller) {
		int returnValue = 0 ;
		cmdLogicalDrive clone = new cmdLogicalDrive(operation, ids, options  );
        byte[] b= new byte[20];
        job jb = new job();
        int r = sendCmdAndWait(jb, clone, b, b.length, 8, controller);
        returnValue = r;

		if (r == 0 ) {
			try {	
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				if( rsp.getStatus() < 0 ) {
					returnValue = 2;
				}
			}
			catch( IOException ie ) {
				returnValue = 3;
			}
		}

		return returnValue;
	}

	/**
	 * Close TCP
	 *
	 */
	public void closeTCP() {
		// The reader thread is interrupted first, then the socket is closed and set to null so
		// getSocket returns null afterwards. The JVM is then asked to run finalizers and collect
		// garbage; a failed close is only logged.
		if(monitor != null && monitor.isAlive() ) monitor.interrupt();
		try {
			if (so != null) {
				so.close();
				so = null;
			}
			System.runFinalization();
			System.gc();
		}
		catch (IOException ioe) {
			System.err.println("Agent::closeTCP-close socket fails");
		}
	}
	/**
	 * Connect
	 */
    public synchronized int connect() {
		// A connection is started only when the status in callbackData[1] is 0; any other status
		// returns 4 and leaves the socket alone.
		int returnValue = 0;
        // If status is not disconnect handle error.
        if (callbackData[1] !=  0) {
            returnValue = 4;
        }
		else {
			returnValue = startConnect();
		}
		return returnValue;
	}

    /**
     * ids holds the three vectors filled from the controller list reply. With no entries at all,
     * no manager is built and the method returns at once. The hash table size is half the total
     * plus one, so 5 controllers give 3. Vectors 1 and 2 are stored directly; vector 0 goes in
     * with plain put only when the other two are empty, and through putAndCheck otherwise. Always
     * returns 0.
     */
    private int createController(Vector[] ids) {
		int r = 0;
		int numberOfController = ids[0].size()+ids[1].size()+ids[2].size();
		if( numberOfController == 0 ) {
			return r;
		}
		int hashTableSize = (int)(numberOfController/2) + 1;
		deviceManager = new deviceManager(hashTableSize, this);
		if( ids[1].size() != 0 ) deviceManager.put(ids[1]);
		if( ids[2].size() != 0 ) deviceManager.put(ids[2]);
		if( ids[0].size() != 0 ) {
			if( ids[1].size() == 0 && ids[2].size() == 0 ) {
				deviceManager.put(ids[0]);
			}
			else  {
				deviceManager.putAndCheck(ids[0]);
			}
		}
		return r;
	}

    /**
     * Builds a logoff request exactly REQ_HEADER_SIZE bytes long, tagged with GUI_ID. An I/O
     * failure while building gives null, which sendLogoffMessage reports as 6.
     */
    private job createLogoffJob() {
		job job = null;

		try {
			byte[] msg = new byte[REQ_HEADER_SIZE];
			this.manager.createLogoffRequest(msg, msg.length, job.getId(),  Agent.GUI_ID);
			job = new job(msg, msg.length);
		}
		catch (java.io.IOException e) {
			job = null;
		}

		return job;
	}

    /**
     * Logon requests are 60 bytes, the 44-byte header plus 16; an I/O failure while building
     * returns null.
     */
    job createLogonJob() {
		int logonsize = 44 + 16;
		job job = null;

		try {
			byte[] msg = new byte[logonsize];
			this.manager.createLogonRequest(msg, msg.length, job.getId(),  Agent.GUI_ID);
			job = new job(msg, msg.length);
		}
		catch (java.io.IOException e) {
			job = null;
		}

		return job;
	}

	/**
	 * Logical file partitioning
	 */
	synchronized int createPartition( long offsets [], long sizes [], int id , Device controller) {


		// Firmware whose version string has a third character above '2' gets the three-argument
		// command form, and older firmware the two-argument form; for "3.48", charAt(2) is '4',
		// which picks the newer form.
		cmdPartition cmd = null;
		if(	controller.getFwVersion().charAt(2) >
			'2' ) {
			cmd = new cmdPartition(1 , 1, id );
		}
		else {
			cmd = new cmdPartition(1 , id );
		}
		// 12 bytes plus 16 per partition, so two partitions need 44 bytes.
		byte [] b = new byte [ 12 + 16 * offsets.length ];

        int returnValue = 0 ;
		for( int i = 0 ; i < offsets.length ; i++ ) {
			// Offsets and sizes are multiplied by 2048 (a shift by 11) before they are added, so
			// an offset of 3 is sent as 6144. Only the transport code of the exchange is returned.
			cmd.addPartition(offsets[i]<<11, sizes[i]<<11 );
		}
		cmd.copyByteArray(b);
		job jb = new job();
		returnValue = sendCmdAndWait(jb, cmd, b, b.length, 8 ,controller );

		return returnValue;
	}

	/**
	 * Delete a partition
	 */
	synchronized int deletePartitionAt(int startSectorH , int startSectorL , int endSectorH , cfgMap pt, Device controller,  int startSectorH1 , int startSectorL1) {
		// Sends a 12-byte map command with operation 1, the sector values and the second
		// start-sector pair, and asks for an 8-byte reply. Returns 2 when the reply status is
		// negative and 3 when parsing throws.
		int returnValue = 0;
		byte [] b= new byte [12];
		job jb = new job();
		cmdMap c = new cmdMap(1 , startSectorH , startSectorL , endSectorH ,null , startSectorH1 , startSectorL1 );
        int r = sendCmdAndWait(jb, c, b, b.length, 8, controller);
        returnValue = r;

		if (r == 0) {
			try {
				// parse "delete"
				byte [] rspB= jb.getOutput();
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(rspB, rspGeneral.pattern , rsp);
				parser.run();

				if (rsp.getStatus() < 0) {
					returnValue = 2;
				}
			}
			catch (IOException ioe) {
				returnValue = 3;
			}
		}
		return returnValue;
	}

	/**
	 * Delete a partition
	 */
	synchronized int deletePartitionAt(int startSectorH , int startSectorL , int lun , cfgMap pt,  Device controller ) {
		// Variant that names the entry by start sector and lun with operation 2, using an 8-byte
		// request and a 16-byte reply.
		int returnValue = 0;
		byte [] b= new byte [8];
		job jb = new job();
		cmdMap c = new cmdMap(2 ,startSectorH , startSectorL , lun ,null );
        int r = sendCmdAndWait(jb, c, b, b.length, 16, controller);
        returnValue = r;

		if (r == 0) {
			try {
				// parse "delete"
				byte [] rspB= jb.getOutput();
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(rspB, rspGeneral.pattern , rsp);
				parser.run();

				if (rsp.getStatus() < 0) {
					returnValue = 2;
				}
			}
			catch (IOException ioe) {
				returnValue = 3;
			}
		}
		return returnValue;

	}

    /**
     * Disconnect indication by user
     */
    public synchronized int disconnect() {
		// Refused with 4 while the status is 0 or 1. Otherwise the status is 1 with error 350
		// while the logoff runs, and afterwards it becomes 0 on success or 3 with the failure
		// code. For example, a logoff that returns 2 leaves status 3 and error 2 with the socket
		// still open, because startDisconnect closes it only after a good logoff.
		int returnValue = 0;

		if (callbackData[1] == 0 || callbackData[1] ==  1) {
			returnValue = 4;
		}
        else {

			setError(1,  350);

			try {
				returnValue = startDisconnect();
			}
			catch (InterruptedException ie) {
				returnValue = 3;
			}
		}

		if (returnValue == 0) {
			setError(0,  returnValue);
		}
		else {
			setError(3,   returnValue);
		}

        return returnValue;
	}

	/**
	 * Step in startConnect between logon and controller discovery; it returns 0 here, so discovery
	 * always follows a good logon.
	 */
	int doAfterLogon() {
		int rc = 0 ;
		return rc;

	}

    /**
     * Download data
     *
     * @param fileData  the data to download
     * @param status2 receives the second status of the response
     * @return return code
     */
	synchronized int downloadData(int len, int offset, byte [] fileData, Device controller, int [] status2 ) {
        // A null buffer returns 5 before anything is sent.
        if (fileData == null) {
            return 5;
        }

		int returnValue = 2;

        cmdDownload download = new cmdDownload(len , offset,  fileData);
        // 20 bytes plus the data padded to a multiple of 4, adding a full 4 when the data is
        // already aligned: 10 bytes of data give 20 + 10 + 2 = 32.
        byte[] b = new byte[20 + fileData.length + (4 - fileData.length %4 )];
        job jb = new job();
		int r = sendCmdAndWait(jb, download, b, b.length, 8, controller);
		returnValue = r;

		if (r == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				if ( rsp.getStatus() < 0) {
					returnValue = 2;
				}
				// status2[0] receives the second status word even when the first status is
				// negative, so callers can see it after a failure.
				status2[0] =  rsp.getStatus2();
			}
			catch (java.io.IOException e) {
                returnValue = 3;
			}
		}
		
		return returnValue;
	}


	/**
	 * Same shape as downloadData but for configuration data with a 16-byte prefix; fileData's
	 * length sizes the buffer, so it must not be null here.
	 */
	synchronized int downloadUploadConfigurationData(int len, int offset, byte [] fileData, Device controller ) {

		int returnValue = 0 ;

        cmdDownloadUploadConfiguration download = new cmdDownloadUploadConfiguration(len , offset,  fileData);
        byte[] b = new byte[16 + fileData.length +(4-fileData.length%4 ) ];
        job jb = new job();
		int r = sendCmdAndWait(jb, download, b, b.length, 8, controller);
		returnValue = r;
		
		if (r == 0 ) {
			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				if ( rsp.getStatus() < 0 ) returnValue =2;
			}
			catch (java.io.IOException e) {
                returnValue = 3;
			}
		}
		return returnValue;
	}
    /**
     * Media check
     */
	synchronized int drvMediaCheckOperation(int operation,  int ids[] , Device controller, int writeBackLimitCount) {

		// Sends a 16-byte media check command for the given ids with a write-back limit. It prints
		// the request and the reply in hex through Main6 before the reply status is checked,
		// returning 2 on a negative status and 3 when parsing throws.
		int returnValue = 0 ;
		cmdLogicalDrive clone = new cmdLogicalDrive(operation, ids , writeBackLimitCount  );
        byte[] b= new byte[16];
        job jb = new job();
		
        int r = sendCmdAndWait(jb, clone, b, b.length, 8, controller);
        returnValue = r;
        System.out.println(Main6.rbyteArrayToHexString(b));
		System.out.println(Main6.rbyteArrayToHexString(jb.getOutput() ));
		if (r == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				if( rsp.getStatus() < 0 ) {
					returnValue = 2;
				}
			}
			catch (java.io.IOException e) {
				returnValue = 3;
			}
		}

		return returnValue;
	}

	/**
	 * Prints LibInfo's version only while the static flag is still set, then clears it.
	 */
	public void dumpVersion() {
		if( versionIsNotShown ) {
			System.out.println( LibInfo.getVersion() );
			versionIsNotShown = false;
		}
	}

	/**
	 * Registers or unregisters the device for event notification on the caller's job. A null
	 * device or a device with no working method gives 5, an unexpected reply length or a different
	 * device id gives 6, and I/O trouble gives 3.
	 */
	synchronized int eventRegisterOrUnregister(job jb, boolean isRegister,
			Device device) {

		byte[] buffer = new byte[56];
		int rc = 0;

		int deviceId = 0, agentEventIndex = 0;

		if (device == null) {
			rc = 5;// internel error
			System.err
					.println("Agent::eventRegisterOrUnregister-Bad Device.(device="
							+ device + ")");
			return rc;
		}

		Method pWorkingMethod = device.getWorkingMethod();

		if (pWorkingMethod == null) {
			System.err
					.println("Agent::eventRegisterOrUnregister-Null method");
			rc = 5;// internel error
			return rc;
		}

		deviceId = pWorkingMethod.getDeviceId();

		try {
			// A fresh request id is drawn from the shared job counter and set on both the message
			// and the job, so that the reply can be matched to this job.
			int requestId = job.getAndIncId();
			manager.createEventRegisterOrUnregister(buffer, buffer.length,
					isRegister, deviceId, requestId);

			jb.setMessage(buffer);
			jb.setRequestId(requestId);
			jobRunner.run(jb);
			if ((rc = jb.status2Rc()) == 0) {
				byte[] out = jb.getOutput();
				// A register reply is 8 bytes (device id, then the first event index) and an
				// unregister reply is 4 bytes (device id only); any other length gives 6.
				if (out != null
						&& ((out.length == 4 && !isRegister) || (out.length == 8 && isRegister))) {
					int id = IftMessageManager.getInt(out, 4, 0);
					if (id == deviceId) {
						if (isRegister) {
							agentEventIndex = IftMessageManager.getInt(out, 4,
									4);
							// The returned index is kept on the device and in eventDevices, the
							// table that lock hands to the event processor.
							device.setFirstOldAgentEventIndex(agentEventIndex);
							eventDevices.putRegisteredDevice(
									new Integer(deviceId),
									new registeredDevice(deviceId,
											agentEventIndex, device));
							lockedDeviceCount++;
						} else {
							device.setFirstOldAgentEventIndex(-1);
							eventDevices.removeRegisteredDevice(new Integer(
									deviceId));
							lockedDeviceCount--;
						}
					} else {
						System.err
								.println("agent::eventRegisteredOrUnregister-bad id");
						rc = 6;
					}

				} else {
					rc = 6;

				}

			}
			// The output is cleared so the caller's job does not carry this reply into its next
			// use.
			jb.setOutput(null);
			buffer = null;
		} catch (IOException inte) {
			rc = 3;// Internal error
			System.out.println("int error exception");
		}

		return rc;
	}

	/**
	 * Adds addedSize, multiplied by 2048, to the logical drive, online or offline, then re-reads
	 * the drive into node pageIndex of dataManager. For example, addedSize 5 is sent as 10240. The
	 * transport code is returned when sending fails.
	 */
	synchronized int expandLogicalDrive( int logicalDriveId, long addedSize, int pageIndex, rawDataManager dataManager, Device device, boolean online)
	{
		int rc = 0;
		
		cmdLogicalDrive cmd = new cmdLogicalDrive(logicalDriveId, addedSize<<11, online);
		byte[] b= new byte[16];
		cmd.copyByteArray(b);
		job jb = new job();
		rc= sendCmdAndWait( jb,  cmd, b, b.length, 8, device);
		if(rc != 0)
			;
		else
		{
			//parsing the status
			rspGeneral rsp = new rspGeneral();
			parsingAgent parser = new parsingAgent( jb.getOutput(),rspGeneral.pattern, rsp);
			if(rsp.getStatus() <0)
				rc = 2;
			else
			{
				try {
					rc= sendGetLogicalDriveAndWaitOn(jb,  device, logicalDriveId, dataManager,pageIndex);
				} catch (InterruptedException e) {
					rc = 3;
				} catch (IOException e) {
					rc = 3;
				}
				
			}
		}
			
		return rc;
	}
	
	/**
	 * The size is first multiplied by 2048 and then divided by 2 to the power striperSize - 9:
	 * addedSize 4 with striperSize 12 becomes 8192 >> 3 = 1024. The command is set to protocol
	 * minor 1 before it is serialized, the volume is re-read into node pageIndex afterwards, and
	 * both values are printed.
	 */
	synchronized int expandLogicalVolume(int logicalVolumeId, long addedSize, int pageIndex, rawDataManager dataManager, Device device, int striperSize)
	{
		System.out.println( "agent:" + (striperSize-9));
		addedSize <<= 11;
		// scale the added size down by the stripe size
		addedSize >>= (striperSize-9);
		System.out.println( "agent:AddedSize " + addedSize);
		cmdLogicalVolume cmd = new cmdLogicalVolume( logicalVolumeId, addedSize);
		cmd.setPMinor(1);
		byte[] b = new byte[16];
		cmd.copyByteArray( b);
		job jb = new job();
		int rc = sendCmdAndWait( jb, cmd, b, b.length, 8, device);
		if( rc != 0);
		else
		{
			//parsing status first
			rspGeneral rsp = new rspGeneral();
			parsingAgent parser = new parsingAgent( jb.getOutput(),rspGeneral.pattern, rsp);
			if( rsp.getStatus() < 0)
				rc = 2;
			else
			{
				//status normal, go on
				try {
					rc = sendGetLogicalVolumeAndWaitOn(jb,device, logicalVolumeId, dataManager, pageIndex);
				} catch (InterruptedException e) {
					rc = 3;
				} catch (IOException e) {
					rc = 3;
				}
			}
		}
		
		return rc;
		
	}
	
	/**
	 * Form without stripe scaling: the size is only multiplied by 2048, and the volume is re-read
	 * into node pageIndex after the exchange.
	 */
	synchronized int expandLogicalVolume(int logicalVolumeId, long addedSize, int pageIndex, rawDataManager dataManager, Device device)
	{
		int rc = 0;
		cmdLogicalVolume cmd = new cmdLogicalVolume( logicalVolumeId, addedSize<<11);
		byte[] b = new byte[16];
		cmd.copyByteArray( b);
		job jb = new job();
		rc = sendCmdAndWait( jb, cmd, b, b.length, 8, device);
		if( rc != 0);//error
		else//no error
		{
			//parsing status first
			rspGeneral rsp = new rspGeneral();
			parsingAgent parser = new parsingAgent( jb.getOutput(),rspGeneral.pattern, rsp);
			if( rsp.getStatus() <0)//Abnormal
			{
				rc = 2;
			}
			else//normal
			{
				try {
					rc = sendGetLogicalVolumeAndWaitOn( jb, device, logicalVolumeId, dataManager, pageIndex);
				} catch (InterruptedException e) {
					rc = 3;
				} catch (IOException e) {
					rc = 3;
				}
				
			}
		}
		return rc;
	}

	/**
	 * getAllComm
	 *
	 * @return Vector communication entity
	 */
	public synchronized Vector getAllComm() {
		// Copies the device manager's devices into a new Vector. It returns null when no manager
		// exists yet (the NullPointerException is caught) or when the manager has no devices, so
		// it never returns an empty Vector.
		Enumeration e = null;
		try {
			e = this.deviceManager.devices();
		} catch (NullPointerException nullEx) {
		}
		Vector rc = null;

		if (e != null) {
			if (e.hasMoreElements()) {
				rc = new Vector();

				while (e.hasMoreElements()) {
					rc.addElement(e.nextElement());
				}
			} else {
				rc = null;
			}
		} else {
			rc = null;
		}

		return rc;
	}

	/**
	 * Fills dataMgr with every SAFTE logical unit and, under each unit, every device with its
	 * configuration and its current status. Returns 10 when capability bit 0 is clear or a list
	 * cannot be read, 6 when no free logical unit node is left, the first failing configuration
	 * code, or otherwise the last code reached.
	 */
	public synchronized int getAllSafteDevices(  job jb, Device device,
	rawDataManager dataMgr)
			throws IOException, InterruptedException, IllegalAccessException, IllegalAccessException {
		int rc = 2;// error
		// Bit 0 of the capability value decides whether any SAFTE scan happens at all.
		if ((this.getSafteCapability(jb, device) & 0x01) == 0) {
			rc = 10;
			return rc;
		}

		int[][] descriptorAndSequenceNoList;

		// Each row of the list is a descriptor and a sequence number; the descriptor is the value
		// passed on as the sequence number in the unit and device calls that follow.
		descriptorAndSequenceNoList = this.getSafteLuSequenceNumbersList(jb, device);

		if (descriptorAndSequenceNoList != null){
			dataMgr.initializeSafteLogicalUnit(descriptorAndSequenceNoList.
					length);

			SAFTERsp22 sluPage = null;

			for (int i = 0; i < descriptorAndSequenceNoList.length; i++) {
				// The previous node is passed in; a null result means no node is available for
				// this unit and is reported as 6.
				sluPage = dataMgr.getFreeSafteLogicalUnit( sluPage);
				if (sluPage == null) {
					rc = 6;
					return rc;
				}
				//get each LU

				sluPage.
							 setDescriptorAndSequenceNumber(descriptorAndSequenceNoList[i][0],
						descriptorAndSequenceNoList[i][1]);

				//get LU configuration
				rc = this.getSafteLogicalUnitConfiguration(
						descriptorAndSequenceNoList[i][0],
						sluPage,
						jb, device);
				if (rc != 0) {
					//error
					return rc;
				}

				int[][] deviceSequenceNoList = null;
				// Devices of this unit are listed with a filter of 0; when no list comes back, rc
				// becomes 10 and the scan goes on with the next unit.
				deviceSequenceNoList = this.getSafteDeviceSequenceNumber(  descriptorAndSequenceNoList[i][0], 0,  jb, device);
				if (deviceSequenceNoList != null) {
					dataMgr.initializeSafteDevice(deviceSequenceNoList.length, sluPage);

					SAFTERsp2a sdPage = null;

					for (int j = 0; j < deviceSequenceNoList.length; j++) {
						sdPage = dataMgr.getFreeSafteDevice(sdPage, sluPage);
						sdPage.
								 setDescriptorAndSequenceNumber( deviceSequenceNoList[j][0], deviceSequenceNoList[j][1]);
						//get config. page
						rc = this.getSafteDeviceConfiguration(
								0, deviceSequenceNoList[j][0], sdPage,
								 jb, device);

						if (rc != 0) {
							//error
							return rc;
						}
						//read status or value
						rc = this.getSafteDeviceStatusOrValue(  deviceSequenceNoList[j][0], sdPage,  jb, device);
					}
					//end for()

				}
				else
				{
					rc = 10;
				}

			}
			//end for();
		}
		else
		{
			rc = 10;
		}
		return rc;
	}


	/**
	 * Reads the valid-value list of the given type (lock asks for types 4 to 7) and stores it as
	 * node path of kind 6. The reply has a 12-byte header, a 4-byte size word, a 12-byte list
	 * header and then the values, so the list starts at byte 28.
	 */
	synchronized int getAvailableValueList( int type, Device device, rawDataManager dataMgr, int path)
	{
		//get the cfgValueList obj from job and parse it.
		//rawDataManager. store the cfgValueList
		
		cmdSetController cmd=  new cmdSetController( 0, 1, 6, 2);
		
		cmd.setParametersAndDataBlock( null, 0, type);
		int rc;
		byte[] b = new byte[16];
		job jb = new job();
		rc = this.sendCmdAndWait( jb, cmd, b, b.length, 58, device);
		// The job's status and error are copied into callbackData whatever the outcome, so
		// getStatus and getError show this call's result.
		this.setError( jb.getStatus(), jb.getError());
		try
		{
			if( rc == 0)
			{
				byte[] out = jb.getOutput();
				rspGetController rsp = new rspGetController();
				parsingAgent parser = new parsingAgent( out, rspGetController.pattern, rsp);
				if( rsp.getStatus() < 0)
					
					;//errror
				else
				{
					int offset = 12;
					int size= IftMessageManager.getInt( out, 4, offset);
					offset +=4; 
					//start to cfgValueList
					cfgValueList cfg = new cfgValueList();
					parser = new parsingAgent( out, offset, out.length, cfgValueList.pattern, cfg);
					parser.run();
					offset += 12;
					// rc becomes parseValueList's result, and the list is stored only when that is
					// 0.
					if( (rc= cfg.parseValueList( out, offset)) == 0)
					{
						dataMgr.setRawData( 6, path, cfg);
					}			
				}
					
			}
		}catch( IOException e)
		{
			rc=3;
		}
		return rc;
	}

	/**
	 * Reads cache counters with a 256-byte reply. The time is the word at 20 joined with the word
	 * at 24 shifted 16 bits, so a low word of 0x1234 and a high word of 0x2 give 0x21234. The
	 * counters are 4-byte words every 4 bytes from 36 to 88, in the order of the locals.
	 */
	synchronized int getCacheStatistic( CacheStatistic data, Device device)
	{
		int rc =0;

		//DataQualifier data
		byte[] dataQualifier = { (byte)0xff,0x3f,0,0,0,0,0,0};
		StatisticCacheParameterTargetQualifier pmq = new StatisticCacheParameterTargetQualifier( 0);
		//get cache statistic data
		cmdStatistic cmd = new cmdStatistic( 0, 0, 0, 4, 8, 1, pmq, dataQualifier);
		
		byte[] b = new byte[24];
		job jb = new job();
		rc = this.sendCmdAndWait( jb, cmd, b, b.length, 256, device);
		if( rc == 0)
		{
			try
			{
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent( jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				if( rsp.getStatus() < 0)
					rc =2;
				else
				{
					//statistic related
					//get value from offset and value
					//time
					long time = IftMessageManager.getInt( jb.getOutput(), 4, 20);
					time |= (IftMessageManager.getInt(jb.getOutput(), 4, 24)<<16);
					

					//read_command
					int readRequests = IftMessageManager.getInt(jb.getOutput(), 4, 36);
					//write_command
					int writeRequests = IftMessageManager.getInt( jb.getOutput(), 4, 40);
					//read_hit
					int readHit = IftMessageManager.getInt( jb.getOutput(), 4, 44);
					//write_hit
					int writeHit = IftMessageManager.getInt( jb.getOutput(), 4, 48);
					//read_partial_hit
					int readPartialHit = IftMessageManager.getInt( jb.getOutput(), 4, 52);
					//write_partial_hit
					int writePartialHit = IftMessageManager.getInt( jb.getOutput(), 4, 56);
					//read_entire_miss
					int readEntireMiss = IftMessageManager.getInt( jb.getOutput(), 4, 60);
					//write_entire_miss
					int writeEntireMiss = IftMessageManager.getInt( jb.getOutput(), 4, 64);

					//sgpf_read
					int readSgpf = IftMessageManager.getInt( jb.getOutput(), 4, 68);
					//sgpf_write
					int writeSgpf = IftMessageManager.getInt( jb.getOutput(), 4, 72);
					//sgpf_read_hit

					int readSgpfHit = IftMessageManager.getInt( jb.getOutput(), 4, 76);
					//sgpf_read_miss
					int readSgpfMiss = IftMessageManager.getInt( jb.getOutput(), 4, 80);
					//sgpf_write_hit
					int writeSgpfHit = IftMessageManager.getInt( jb.getOutput(), 4, 84);
					//sgpf_write_miss
					int writeSgpfMiss = IftMessageManager.getInt( jb.getOutput(), 4, 88);

					data.setAll( time, readHit, writeHit,
						readRequests, writeRequests,
						readPartialHit, writePartialHit,
						readEntireMiss, writeEntireMiss ,
						readSgpf, writeSgpf,
						readSgpfHit, readSgpfMiss,
						writeSgpfHit, writeSgpfMiss);


					

				}
			}catch( IOException e)
			{
				rc =3;
			}
		}

		return rc;
	}
	/**
	 * Linear search of cfgPages by page and subpage. It returns the index column, which equals the
	 * row number, or -1 when there is no match: (5,2) gives 5, (2,3) gives 9 and (7,1) gives -1.
	 */
	int getCfgPageIndex(int pageCode, int subPageCode) {
		int rc = -1;
		int i = 0;

		while (i < this.cfgPages.length) {
			if (this.cfgPages[i][0] == pageCode) {
				if (this.cfgPages[i][1] == subPageCode) {
					rc = this.cfgPages[i][2];
					break;
				}
			}
			i++;
		}
		return rc;
	}

	/**
	 * Returns the live table itself, so a caller that changes it changes the sizes and indexes
	 * every later page request uses.
	 */
	byte[][] getCfgPages() {
		return this.cfgPages;
	}

	/**
	 * Delegates to jobRunner; setCmdWaitTime sets the same value.
	 */
	public synchronized int getCmdWaitTime() {
		return this.jobRunner.getCmdWaitTime();
	}

	/**
	 * Discovers the controllers behind this connection: it sends a get-all request with a 0xc00
	 * (3072) byte allocation on job1, then getSerialNo builds the device manager from the reply.
	 * An I/O failure sets status 3 and error 3, clears the output and returns 3.
	 */
	private int getController(job job1) {
		int rc;
		job1.setMessage(null);
		try {

			int allocateSize = 0xc00;
			byte[] buffer = new byte[44];

			manager.createGetAllCommRequest(buffer, buffer.length,
					job.getId(), allocateSize);

			job1.setMessage(buffer);

			int reqId = job1.getSetAndIncId();

			this.jobRunner.run(job1);

			rc = job1.status2Rc();

			if (rc == 0) {
				rc = this.getSerialNo(job1);
			}

		} catch (IOException inte) {
			rc = 3;
			this.setError(3, 3);
			job1.setOutput(null);
		}
		return rc;

	}

	/**
	 * Reads the ten pages of cfgPages in table order into kind 0 nodes 0 to 9, stopping at the
	 * first non-zero code, which is then returned.
	 */
	synchronized int getControllerCfg(job jb, Device device,  rawDataManager rawDataMgr)
			throws IOException, IllegalAccessException, InterruptedException {
		//types of controller config. page
		int rc = 0;
		int i = 0;
		while (i < this.cfgPages.length && rc == 0) {
			rc = this.sendGetPageAndWait(jb, device,
							 this.cfgPages[i][0], this.cfgPages[i][1],
					rawDataMgr, this.cfgPages[i][2]);
			i++;
		}

		return rc;
	}

	/**
	 * Gives the reply size to request for a page: the fourth column of its cfgPages row, or 102
	 * when the page is not listed or the column holds 0xFF, which reads back as -1 from a byte.
	 * For example, (5,1) gives 40 and (3,1) gives 102. The index from getCfgPageIndex can serve as
	 * a row number because the index column counts the rows.
	 */
	private int getControllerConfigSize(int pageCode, int subPageCode) {

		int rc = 102;
		int index;
		index = this.getCfgPageIndex(pageCode, subPageCode);
		if (index != -1) {
			if (this.cfgPages[index][3] != -1) {
				rc = this.cfgPages[index][3];
			}
		}
		return rc;
	}

	/**
	 * Sub-function 1 of the controller statistics: three 4-byte counters at 36, 40 and 44 of a
	 * 256-byte reply are stored as event counts.
	 */
	synchronized int getControllerEventCountStatistic( ControllerStatistic data, Device device) {
		int rc = 0;

		//DataQualifier data
		byte[] dataQualifier = { 28, 0, 0, 0, 0, 0, 0, 0};
		StatisticControllerParameterTargetQualifier pmq = new StatisticControllerParameterTargetQualifier();
		//get controller statistic data
		cmdStatistic cmd = new cmdStatistic( 0, 0, 0, 1, 8,1, pmq, dataQualifier);
		
		byte[] b = new byte[24];
		job jb = new job();
		rc = this.sendCmdAndWait( jb, cmd, b, b.length, 256, device);
		if (rc == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent( jb.getOutput(), rspGeneral.pattern,
												rsp);
				parser.run();
				if( rsp.getStatus() < 0)
					rc = 2;
				else
				{
					//statistic related
					//get value from offset and value
					
					//controller_reset
					int ctrlReset = IftMessageManager.getInt( jb.getOutput(), 4, 36);
					//preboot_firmware_version
					int preFwVer = IftMessageManager.getInt( jb.getOutput(), 4, 40);
					//memory_parity_error
					int parityMemErr = IftMessageManager.getInt( jb.getOutput(), 4, 44);
					
					data.setEventCount( ctrlReset, preFwVer, parityMemErr);
				}
			} catch (IOException ex) {
				rc = 3;
			}
		}

		return rc;
	}

	/**
	 * Sub-function 2 of the same statistics. Each time value is a pair of words joined as low |
	 * high << 16, with pairs starting at 20, 36, 44 and 52. The raw reply is also printed in hex.
	 */
	synchronized int getControllerLastEventTimeStatistic( ControllerStatistic data, Device device) {
		int rc = 0;

		//DataQualifier data
		byte[] dataQualifier = { 28, 0, 0, 0, 0, 0, 0, 0};
		StatisticControllerParameterTargetQualifier pmq = new StatisticControllerParameterTargetQualifier();
		//get controller statistic data
		cmdStatistic cmd = new cmdStatistic( 0, 0, 0, 1, 8,2, pmq, dataQualifier);
		
		byte[] b = new byte[24];
		job jb = new job();
		rc = this.sendCmdAndWait( jb, cmd, b, b.length, 256, device);
		if (rc == 0) {
			System.out.println( "CtrlLE: " + Main6.rbyteArrayToHexString( jb.getOutput()));
			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent( jb.getOutput(), rspGeneral.pattern,
												rsp);
				parser.run();
				if( rsp.getStatus() < 0)
					rc = 2;
				else
				{
					//statistic related
					//get value from offset and value
					//time
					long tmCtrl = IftMessageManager.getInt( jb.getOutput(), 4, 20);
					tmCtrl |= (IftMessageManager.getInt( jb.getOutput(), 4, 24)<<16);
					
					//controller_reset
					long tmCtrlReset = IftMessageManager.getInt( jb.getOutput(), 4, 36);
					tmCtrlReset |= (IftMessageManager.getInt( jb.getOutput(), 4, 40)<<16);
					//preboot_firmware_version
					long tmFwDownload = IftMessageManager.getInt( jb.getOutput(), 4, 44);
					tmFwDownload |= (IftMessageManager.getInt( jb.getOutput(), 4, 48)<<16);
					//memory_parity_error
					long tmMemParityErr = IftMessageManager.getInt( jb.getOutput(), 4, 52);
					tmMemParityErr |= (IftMessageManager.getInt( jb.getOutput(), 4, 56)<<16);

					data.setLastEventTime( tmCtrl, tmCtrlReset,
								 tmFwDownload, tmMemParityErr);

				}
			} catch (IOException ex) {
				rc = 3;
			}
		}

		return rc;
	}

	/**
	 * Fetches six cross-reference lists and stores type t as node t of kind 10. Types 0 to 2 read
	 * page 3, subpage 1, destination 1 at offsets 0x10, 0x13 and 0x16; types 3 and 4 read page 5,
	 * subpage 1, destination 0xc at offsets 0 and 4; type 5 reads page 6, subpage 2, destination 4
	 * at offset 0.
	 */
	synchronized int getCrossReferenceValueList( Device device, rawDataManager dataMgr)
	{
		int rc = 0;
		int deviceId = device.getWorkingMethod().getDeviceId();
		for( int type =0; type< 6; type++){

			int infoOffset =16;
			job jb = new job();
			int s=0, ss=0, dest=0, destOfs=0;

			byte[] buffer = new byte[68];
			if( type < 3)
			{
				s=3; ss=1; dest=1;
			}
			else if( type < 5 )
			{
				s=5; ss=1; dest=0xc;
			}
			else
			{
				s=6; ss=2; dest =4;
			}
			if(type==0)destOfs=0x10;
			else if(type ==1)destOfs=0x13;
			else if(type ==2)destOfs=0x16;
			else if(type ==3)destOfs=0;
			else if(type ==4)destOfs=4;
			
			try{
				int requestId = jb.getRequestId();			
				manager.createGetCrossReferenceMessage( buffer, requestId, deviceId, 0x3c, s, ss,dest, destOfs);
				
				jb.setMessage( buffer);
				jobRunner.run( jb);
				rc = jb.status2Rc();
				// A transport failure moves on to the next type without stopping, and rc is
				// overwritten by that type's result; a negative status gives 2 and stops the loop.
				if( rc != 0)
					continue;
				
				rspGeneral target = new rspGeneral();
				parsingAgent parser = new parsingAgent( jb.getOutput(), rspGeneral.pattern, target);
				parser.run();
				if( target.getStatus() < 0)
					{
						rc = 2;
						break;
					}
				else
				{
					rspCrossReferenceValueList rsp = new rspCrossReferenceValueList();
					parser = new parsingAgent( jb.getOutput(), infoOffset,
								 jb.getOutput().length,
								 rspCrossReferenceValueList.pattern, rsp);
					parser.run();
					// The values start after a 16-byte header, a 10-byte list header and the unit
					// bytes, so a unit of 4 puts them at byte 30. A list that fails to parse gives
					// 10 and stops the loop.
					infoOffset += 10+ rsp.getunit();
					if( (rc = rsp.parseValueList( jb.getOutput(), infoOffset)) == 0)
					{
						dataMgr.setRawData( 10, type, rsp);
					}
					else
					{
						rc = 10;//fail parsing
						break;
					}
				}
					
				
			}
			catch( Exception e){rc= 3; break;}
			
		}
		// Any exception in the loop, runtime ones included, ends it with 3.
		return rc;
	}
	
	
	/**
	 * Counts the fields updateChannel will send: each of mode, terminated, parity, start slot,
	 * period and offset that is not -1, plus one for a non-null id array, plus one more when that
	 * array has two entries and the second is not -1. Example: mode 1, period 10 and the other
	 * values -1, with ids {7, -1}, gives 2 + 1 = 3.
	 */
	private int getDatablockCount(ChannelMode channelMode, int[] channelID, int startSlotNum, int period, int offset) {
		int rc = 0;
		int[] data = new int[6];

		data[0] = channelMode.getMode();
		data[1] = channelMode.getTerminated();
		data[2] = channelMode.getParity();
		data[3] = startSlotNum;
		data[4] = period;
		data[5] = offset;

		int i = 0;
		while (i < data.length) {
			if (data[i] != -1) {
				rc++;
			}
			i++;
		}

		if (channelID != null) {
			rc++;
			if (channelID.length == 2) {
				if (channelID[1] != -1) {
					rc++;
				}
			}
		}

		return rc;
	}
	/**
	 * Reads page 3, subpage 1 directly with a configure message and puts the total block count in
	 * buffer[0] and the dirty block count in buffer[1]. buffer stays unchanged when the exchange
	 * fails or the status is negative. The reply size comes from getControllerConfigSize, which
	 * gives 102 for this page.
	 */
	synchronized int getDirtyCache2(int[] buffer, Device d) {
		int rc = 0;
		int pdt = d.getWorkingMethod().getDeviceId();
		byte [] b = new byte[60];
		int jid = job.getAndIncId();
		job jb = new job();
		try {
			setError(1, 350);
			manager.createGetConfigureMessage(b, jid, pdt, getControllerConfigSize(3, 0x01), 1, 3, 1, null );
			jb.setMessage(b);
			jb.setRequestId(jid);
			jobRunner.run(jb);
			setError(jb.getStatus(), jb.getError());
			rc = jb.status2Rc();
			if (rc == 0) {
				b = jb.getOutput();
				rspGetController rspDef = new rspGetController();
				parsingAgent pa = new parsingAgent(b, rspGetController.pattern, rspDef);
				pa.run();
				if (rspDef.getStatus() >= 0) {
					// controller configuration follows the 12-byte response header
					cfgController31 ctrDef = new cfgController31();
					pa = new parsingAgent(b, 12, b.length - 12, cfgController31.pattern, ctrDef);
					pa.run();
					buffer[0] = ctrDef.getTotalBlocks();
					buffer[1] = ctrDef.getTotalDirtyBlocks();
					jb.setMessage(null);
				}
			}
		} catch (IOException f) {
			rc = 3;
		}
		return rc;
	}
	/**
	 * Same exchange as getDirtyCache2, but it returns the dirty block count itself and not a
	 * status code; when anything fails the value returned is 0.
	 */
	synchronized int getDirtyCacheBlock(Device d) {
		int rc = 0;
		int pdt = d.getWorkingMethod().getDeviceId();
		byte [] b = new byte[60];
		int jid = job.getAndIncId();
		job jb = new job();
		int dirtyBlocks = 0;
		try {
			setError(1, 350);
			manager.createGetConfigureMessage(b, jid, pdt, getControllerConfigSize(3, 0x01), 1, 3, 1, null );
			jb.setMessage(b);
			jb.setRequestId(jid);
			jobRunner.run(jb);
			setError(jb.getStatus(), jb.getError());
			rc = jb.status2Rc();
			if (rc == 0) {
				b = jb.getOutput();
				rspGetController rspDef = new rspGetController();
				parsingAgent pa = new parsingAgent(b, rspGetController.pattern, rspDef);
				pa.run();
				if (rspDef.getStatus() >= 0) {
					cfgController31 ctrDef = new cfgController31();
					pa = new parsingAgent(b, 12, b.length - 12, cfgController31.pattern, ctrDef);
					pa.run();
					dirtyBlocks = ctrDef.getTotalDirtyBlocks();
					jb.setMessage(null);
				}
			}
		} catch (IOException f) {
			rc = 3;
		}
		return dirtyBlocks;
	}
	/**
	 * Asks for the disk valid-value list using the first disk of the current list as the target,
	 * and returns 2 when there are no disks. The list header starts at byte 8 and its values 12
	 * bytes plus the unit length later; a good list is stored as node 0 of kind 9 and a bad one
	 * gives 10.
	 */
	synchronized int getDiskAvailableValueList(Device d, rawDataManager dataStore, int diskIdx) {
		byte[][] diskInfo = getScsiDiskList(d);
		if (diskInfo == null) {
			System.out.println("no disk");
			return 2;
		}
		cmdDisk cg = new cmdDisk((byte) 1, diskInfo[0][0], diskInfo[0][1], diskInfo[0][2], null);
		byte[] b = new byte[16];
		job jb = new job();
		int rc = sendCmdAndWait(jb, cg, b, b.length, 58, d);
		setError(jb.getStatus(), jb.getError());
		try {
			if (rc == 0) {
				b = jb.getOutput();
				rspGeneral rspDef = new rspGeneral();
				parsingAgent pa = new parsingAgent(b, rspGeneral.pattern, rspDef);
				int index = 8;
				if (rspDef.getStatus() >= 0) {
					rspDiskValidValueList lvDef = new rspDiskValidValueList();
					pa = new parsingAgent(b, index, b.length, rspDiskValidValueList.pattern, lvDef);
					pa.run();
					// value list starts after the 12-byte list header and the unit field
					index = index + 12 + lvDef.getunit();
					if (lvDef.parseValueList(b, index) == 0) {
						dataStore.setRawData(9, 0, lvDef);
					} else {
						rc = 10;
					}
				} else {
					rc = 2;
				}
			}
		} catch (IOException f) {
			rc = 3;
		}
		return rc;
	}
	/**
	 * The target qualifier narrows the query: the default when logicalDriveID is -1, the whole
	 * logical drive when channel is -1, and otherwise the member disk at channel, vid and lun. The
	 * 256-byte reply holds a time pair at 20 and 24 and then 27 counters, one word each from 36 to
	 * 140.
	 */
	synchronized int getDriveErrorCountStatistic(DriveStatistic statistic, Device d, int logicalDriveID, int channel, int vid, int lun) {
		int rc = 0;
		byte[] dataQualifier = {0x3F, (byte)0xD8, (byte)0xFF, 0x1F, 0x63, 0x00, 0x00, 0x00};
		StatisticDriveParameterTargetQualifier  targetQualifier = new StatisticDriveParameterTargetQualifier();
		if (logicalDriveID != -1) {
			if (channel != -1) {
				targetQualifier = new StatisticDriveParameterTargetQualifier(logicalDriveID, channel, vid, lun);
			} else {
				targetQualifier = new StatisticDriveParameterTargetQualifier(logicalDriveID);
			}
		}
		cmdStatistic cg = new cmdStatistic(0x0, 0x0, 0x0, 0x3, 0x8, 0x2, targetQualifier, dataQualifier);
		byte [] b = new byte[24];
		job jb = new job();
		rc = sendCmdAndWait(jb, cg, b, b.length, 0x100, d);
		if (rc == 0) {
			try {
				rspGeneral rspDef = new rspGeneral();
				parsingAgent pa;
				pa = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rspDef);
				pa.run();
				if (rspDef.getStatus() < 0) {
					rc = 2;
				} else {
					// time stamp is split over two words
					long timeStamp = (IftMessageManager.getInt(jb.getOutput(), 4, 20)) | (IftMessageManager.getInt(jb.getOutput(), 4, 24) << 16);
					int errorRecovery = IftMessageManager.getInt(jb.getOutput(), 4, 36);
					int selectTimeOut = IftMessageManager.getInt(jb.getOutput(), 4, 40);
					int scsiNegoErr = IftMessageManager.getInt(jb.getOutput(), 4, 44);
					int disconnect = IftMessageManager.getInt(jb.getOutput(), 4, 48);
					int phaseErr = IftMessageManager.getInt(jb.getOutput(), 4, 52);
					int dataOverUnder = IftMessageManager.getInt(jb.getOutput(), 4, 56);
					int timeOut = IftMessageManager.getInt(jb.getOutput(), 4, 60);
					int ctrlParityErr = IftMessageManager.getInt(jb.getOutput(), 4, 64);
					int tarParityErr = IftMessageManager.getInt(jb.getOutput(), 4, 68);
					int undefineErr = IftMessageManager.getInt(jb.getOutput(), 4, 72);
					int notReadyErr = IftMessageManager.getInt(jb.getOutput(), 4, 76);
					int eccCorectErr = IftMessageManager.getInt(jb.getOutput(), 4, 80);
					int retryReadMediaErr = IftMessageManager.getInt(jb.getOutput(), 4, 84);
					int unrecoverReadMediaErr = IftMessageManager.getInt(jb.getOutput(), 4, 88);
					int retryWriteMediaErr = IftMessageManager.getInt(jb.getOutput(), 4, 92);
					int unrecoverWriteMediaErr = IftMessageManager.getInt(jb.getOutput(), 4, 96);
					int retryReadHWErr = IftMessageManager.getInt(jb.getOutput(), 4, 100);
					int unrecoverHWErr = IftMessageManager.getInt(jb.getOutput(), 4, 104);
					int retryWriteHWErr = IftMessageManager.getInt(jb.getOutput(), 4, 108);
					int unrecoverWriteHWErr = IftMessageManager.getInt(jb.getOutput(), 4, 112);
					int secReassignOK = IftMessageManager.getInt(jb.getOutput(), 4, 116);
					int secReassignFail = IftMessageManager.getInt(jb.getOutput(), 4, 120);
					int tarPowerupReset = IftMessageManager.getInt(jb.getOutput(), 4, 124);
					int undefineUnitAttention = IftMessageManager.getInt(jb.getOutput(), 4, 128);
					int abortCmd = IftMessageManager.getInt(jb.getOutput(), 4, 132);
					int unexpectSenses = IftMessageManager.getInt(jb.getOutput(), 4, 136);
					int undefineSense = IftMessageManager.getInt(jb.getOutput(), 4, 140);
					statistic.setErrorCount(timeStamp, errorRecovery, selectTimeOut, scsiNegoErr,
						disconnect, phaseErr, dataOverUnder, timeOut,
						ctrlParityErr, tarParityErr, undefineErr, notReadyErr,
						eccCorectErr, retryReadMediaErr, unrecoverReadMediaErr, retryWriteMediaErr, unrecoverWriteMediaErr,
						retryReadHWErr, unrecoverHWErr, retryWriteHWErr, unrecoverWriteHWErr,
						secReassignOK, secReassignFail, tarPowerupReset, undefineUnitAttention,
						abortCmd, unexpectSenses, undefineSense);
					rc = 0;
				}
			} catch (IOException f) {
				rc = 3;
			}
		}
		return rc;
	}
	/**
	 * Same targeting with sub-function 4: the 14 values are low/high word pairs joined as low |
	 * high << 16, starting at 36 and stepping by 8 up to 140.
	 */
	synchronized int getDriveLastErrTimeStatistic(DriveStatistic statistic, Device d, int logicalDriveID, int channel, int vid, int lun) {
		int rc = 0;
		byte[] dataQualifier = {(byte)0xEF, (byte)0xBF, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
		StatisticDriveParameterTargetQualifier  targetQualifier = new StatisticDriveParameterTargetQualifier();

		if (logicalDriveID != -1) {
			if (channel != -1) {
				targetQualifier = new StatisticDriveParameterTargetQualifier(logicalDriveID, channel, vid, lun);
			} else {
				targetQualifier = new StatisticDriveParameterTargetQualifier(logicalDriveID);
			}
		}
		cmdStatistic cg = new cmdStatistic(0x0, 0x0, 0x0, 0x3, 0x8, 0x4, targetQualifier, dataQualifier);
		byte [] b = new byte[24];
		job jb = new job();
		rc = sendCmdAndWait(jb, cg, b, b.length, 0x100, d);
		if (rc == 0) {
			try {
				rspGeneral rspDef = new rspGeneral();
				parsingAgent pa;
				pa = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rspDef);
				pa.run();
				if (rspDef.getStatus() < 0) {
					rc = 2;
				} else {
					long sbReset = (IftMessageManager.getInt(jb.getOutput(), 4, 36)) | (IftMessageManager.getInt(jb.getOutput(), 4, 40) << 16);
					long sUndefineErr = (IftMessageManager.getInt(jb.getOutput(), 4, 44)) | (IftMessageManager.getInt(jb.getOutput(), 4, 48) << 16);
					long tarTimeOut = (IftMessageManager.getInt(jb.getOutput(), 4, 52)) | (IftMessageManager.getInt(jb.getOutput(), 4, 56) << 16);
					long pErr = (IftMessageManager.getInt(jb.getOutput(), 4, 60)) | (IftMessageManager.getInt(jb.getOutput(), 4, 64) << 16);
					long notReady = (IftMessageManager.getInt(jb.getOutput(), 4, 68)) | (IftMessageManager.getInt(jb.getOutput(), 4, 72) << 16);
					long eErr = (IftMessageManager.getInt(jb.getOutput(), 4, 76)) | (IftMessageManager.getInt(jb.getOutput(), 4, 80) << 16);
					long reRead = (IftMessageManager.getInt(jb.getOutput(), 4, 84)) | (IftMessageManager.getInt(jb.getOutput(), 4, 88) << 16);
					long Rerr = (IftMessageManager.getInt(jb.getOutput(), 4, 92)) | (IftMessageManager.getInt(jb.getOutput(), 4, 96) << 16);
					long reWrite = (IftMessageManager.getInt(jb.getOutput(), 4, 100)) | (IftMessageManager.getInt(jb.getOutput(), 4, 104) << 16);
					long Werr = (IftMessageManager.getInt(jb.getOutput(), 4, 108)) | (IftMessageManager.getInt(jb.getOutput(), 4, 112) << 16);
					long secOK = (IftMessageManager.getInt(jb.getOutput(), 4, 116)) | (IftMessageManager.getInt(jb.getOutput(), 4, 120) << 16);
					long secFail = (IftMessageManager.getInt(jb.getOutput(), 4, 124)) | (IftMessageManager.getInt(jb.getOutput(), 4, 128) << 16);
					long tarPowerupReset = (IftMessageManager.getInt(jb.getOutput(), 4, 132)) | (IftMessageManager.getInt(jb.getOutput(), 4, 136) << 16);
					long miscUnexpectSense = (IftMessageManager.getInt(jb.getOutput(), 4, 140)) | (IftMessageManager.getInt(jb.getOutput(), 4, 144) << 16);
					statistic.setLastErrTime(sbReset, sUndefineErr, tarTimeOut, pErr, notReady, eErr, reRead, Rerr, reWrite, Werr,
						secOK, secFail, tarPowerupReset, miscUnexpectSense);
					rc = 0;
				}
			} catch (IOException f) {
				rc = 3;
			}
		}
		return rc;
	}
	/**
	 * Uses the drive read/write qualifier with no target: a time pair at 20 and 24, request counts
	 * at 36 and 40, and block counts at 44 and 48. setAll takes the block counts before the
	 * request counts.
	 */
	synchronized int getDriveReadWriteStatistic(ReadWriteStatistic statistic, Device d) {
		int rc = 0;
		byte[] dataQualifier = {(byte)0xF0, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
		StatisticsDriveParameterTargetQualifier  targetQualifier = new StatisticsDriveParameterTargetQualifier();
		cmdStatistic cg = new cmdStatistic(0x0, 0x0, 0x0, 0x3, 0x8, 0x1, targetQualifier, dataQualifier);
		byte [] b = new byte[24];
		job jb = new job();
		rc = sendCmdAndWait(jb, cg, b, b.length, 0x100, d);
		if (rc == 0) {
			try {
				rspGeneral rspDef = new rspGeneral();
				parsingAgent pa;
				pa = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rspDef);
				pa.run();
				if (rspDef.getStatus() < 0) {
					rc = 2;
				} else {
					long timeStamp = (IftMessageManager.getInt(jb.getOutput(), 4, 20)) | (IftMessageManager.getInt(jb.getOutput(), 4, 24) << 16);
					int readNumberOfRequest = IftMessageManager.getInt(jb.getOutput(), 4, 36);
					int writeNumberOfRequest = IftMessageManager.getInt(jb.getOutput(), 4, 40);
					int readNumber = IftMessageManager.getInt(jb.getOutput(), 4, 44);
					int writeNumber = IftMessageManager.getInt(jb.getOutput(), 4, 48);
					statistic.setAll(timeStamp, readNumber, writeNumber, readNumberOfRequest, writeNumberOfRequest);
					rc = 0;
				}
			} catch (IOException f) {
				rc = 3;
			}
		}
		return rc;
	}
	/**
	 * Same targeting as the error count: a time pair at 20 and 24, then five single words from 36
	 * to 52.
	 */
	synchronized int getDriveReqSecCountStatistic(DriveStatistic statistic, Device d, int logicalDriveID, int channel, int vid, int lun) {
		int rc = 0;
		byte[] dataQualifier = {(byte)0xF1, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
		StatisticDriveParameterTargetQualifier  targetQualifier = new StatisticDriveParameterTargetQualifier();
		if (logicalDriveID != -1) {
			if (channel != -1) {
				targetQualifier = new StatisticDriveParameterTargetQualifier(logicalDriveID, channel, vid, lun);
			} else {
				targetQualifier = new StatisticDriveParameterTargetQualifier(logicalDriveID);
			}
		}
		cmdStatistic cg = new cmdStatistic(0x0, 0x0, 0x0, 0x3, 0x8, 0x1, targetQualifier, dataQualifier);
		byte [] b = new byte[24];
		job jb = new job();
		rc = sendCmdAndWait(jb, cg, b, b.length, 0x100, d);
		if (rc == 0) {
			try {
				rspGeneral rspDef = new rspGeneral();
				parsingAgent pa;
				pa = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rspDef);
				pa.run();
				if (rspDef.getStatus() < 0) {
					rc = 2;
				} else {
					long timeStamp = (IftMessageManager.getInt(jb.getOutput(), 4, 20)) | (IftMessageManager.getInt(jb.getOutput(), 4, 24) << 16);
					int scsiNego = IftMessageManager.getInt(jb.getOutput(), 4, 36);
					int reqRead = IftMessageManager.getInt(jb.getOutput(), 4, 40);
					int reqWrite = IftMessageManager.getInt(jb.getOutput(), 4, 44);
					int secRead = IftMessageManager.getInt(jb.getOutput(), 4, 48);
					int secWrite = IftMessageManager.getInt(jb.getOutput(), 4, 52);
					statistic.setReqSec(timeStamp, scsiNego, reqRead, reqWrite, secRead, secWrite);
					rc = 0;
				}
			} catch (IOException f) {
				rc = 3;
			}
		}
		return rc;
	}
	/**
	 * The error code in callbackData[2], last written by setError.
	 */
	protected int getError() {
		return callbackData[2];
	}
	/**
	 * A null device gives 6; otherwise size and filter are passed on as the log size and count to
	 * read events into eventV, using a new job and a 52-byte message buffer.
	 */
	synchronized int getEvent(int size, int filter, Vector eventV, Device d) {
		int rc = 0;
		if (d == null) {
			rc = 6;
		} else {
			job jb = new job();
			byte[] b = new byte[52];
			rc = sendGetEventAndWait(jb, b, size, filter, eventV, d);
		}
		return rc;
	}
	/**
	 * A channelID of 0xFF keeps the default qualifier and any other value targets that channel.
	 * The reply holds a time pair at 20 and 24 and seven counters from 36 to 60.
	 */
	synchronized int getFibreChannelErrorCountStatistic(IOChannelStatistic channelStatistic, Device d, int channelID) {
		int rc = 0;
		byte[] dataQualifier = {(byte)0xFD, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
		StatisticIOChannelParameterTargetQualifier  targetQualifier = new StatisticIOChannelParameterTargetQualifier();
		if (channelID != 0xFF) {
			targetQualifier = new StatisticIOChannelParameterTargetQualifier(channelID, 0xFF);
		}
		cmdStatistic cg = new cmdStatistic(0x0, 0x0, 0x0, 0x11, 0x8, 0x2, targetQualifier, dataQualifier);
		byte [] b = new byte[24];
		job jb = new job();
		rc = sendCmdAndWait(jb, cg, b, b.length, 0x100, d);
		if (rc == 0) {
			try {
				rspGeneral rspDef = new rspGeneral();
				parsingAgent pa;
				pa = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rspDef);
				pa.run();
				if (rspDef.getStatus() < 0) {
					rc = 2;
				} else {
					long timeStamp = (IftMessageManager.getInt(jb.getOutput(), 4, 20)) | (IftMessageManager.getInt(jb.getOutput(), 4, 24) << 16);
					int libReset = IftMessageManager.getInt(jb.getOutput(), 4, 36);
					int linkFail = IftMessageManager.getInt(jb.getOutput(), 4, 40);
					int lossSync = IftMessageManager.getInt(jb.getOutput(), 4, 44);
					int lossSignal = IftMessageManager.getInt(jb.getOutput(), 4, 48);
					int priSeqProtocalErr = IftMessageManager.getInt(jb.getOutput(), 4, 52);
					int invalidTransWord = IftMessageManager.getInt(jb.getOutput(), 4, 56);
					int invalidCrc = IftMessageManager.getInt(jb.getOutput(), 4, 60);
					channelStatistic.setFibreErrorCount(timeStamp, libReset, linkFail, lossSync, lossSignal, priSeqProtocalErr, invalidTransWord, invalidCrc);
					rc = 0;
				}
			} catch (IOException f) {
				rc = 3;
			}
		}
		return rc;
	}


	// get fibre channel last error time statistic information
	synchronized int getFibreChannelLastErrTimeStatistic(
			IOChannelStatistic lastErrorTimeStatistic, Device dv, int chl) {
		// Same targeting as the fibre error count, with sub-function 4. Every value is a word
		// pair, at 20 and 24 and then from 36 in steps of 8; since << binds tighter than |, each
		// expression is low | (high << 16).
		byte[] b;
		byte dataQualifier[] = { (byte) 0xfd, (byte) 0x00, (byte) 0x00,
				(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
		StatisticIOChannelParameterTargetQualifier target = new StatisticIOChannelParameterTargetQualifier();
		if (chl != 0xff) {
			target = new StatisticIOChannelParameterTargetQualifier(chl, 0xff);
		}
		cmdStatistic cmd = new cmdStatistic(0, 0, 0, 0x11, 0x08, 0x04, target,
				dataQualifier);
		b = new byte[24];
		job jb = new job();
		int reVal = sendCmdAndWait(jb, cmd, b, b.length, 256, dv);
		if (reVal == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp)
						.run();
				if (rsp.getStatus() < 0) {
					reVal = 2;
				} else {
					// each time value is built from a low and a high part
					long time = IftMessageManager.getInt(jb.getOutput(), 4, 20)
							| IftMessageManager.getInt(jb.getOutput(), 4, 24)
							<< 16;
					long tmLipReset = IftMessageManager.getInt(jb.getOutput(),
							4, 36)
							| IftMessageManager.getInt(jb.getOutput(), 4, 40)
							<< 16;
					long tmLinkFail = IftMessageManager.getInt(jb.getOutput(),
							4, 44)
							| IftMessageManager.getInt(jb.getOutput(), 4, 48)
							<< 16;
					long tmLossSync = IftMessageManager.getInt(jb.getOutput(),
							4, 52)
							| IftMessageManager.getInt(jb.getOutput(), 4, 56)
							<< 16;
					long tmLossSignal = IftMessageManager.getInt(
							jb.getOutput(), 4, 60)
							| IftMessageManager.getInt(jb.getOutput(), 4, 64)
							<< 16;
					long tmPriSeqProtocalErr = IftMessageManager.getInt(
							jb.getOutput(), 4, 68)
							| IftMessageManager.getInt(jb.getOutput(), 4, 72)
							<< 16;
					long tmInvalidTransWord = IftMessageManager.getInt(
							jb.getOutput(), 4, 76)
							| IftMessageManager.getInt(jb.getOutput(), 4, 80)
							<< 16;
					long tmInvalidCrc = IftMessageManager.getInt(
							jb.getOutput(), 4, 84)
							| IftMessageManager.getInt(jb.getOutput(), 4, 88)
							<< 16;
					lastErrorTimeStatistic.setFibreLastErrTime(time,
							tmLipReset, tmLinkFail, tmLossSync, tmLossSignal,
							tmPriSeqProtocalErr, tmInvalidTransWord,
							tmInvalidCrc);
					reVal = 0;
				}
			} catch (IOException e) {
				reVal = 3;
			}
		}
		return reVal;
	}

	/**
	 * A null device gives 6; otherwise zero events are requested only to learn the current event
	 * index, which goes into index[0].
	 */
	synchronized int getFirstEventIndex(int[] index, Device dv) {
		byte[] b;
		job jb;
		int rc;

		if (dv == null) {
			return 6;
		} else {
			jb = new job();
		}
		b = new byte[52];
		rc = sendGetFirstEventIndex(jb, b, dv, index);
		return rc;
	}

	// get host error count statistic information
	synchronized int getHostErrorCountStatistic(
			HostStatistic hostErrCountStatistic, Device dv) {
		// Host error counters: a time pair at 20 and 24 and seven single words from 36 to 60 of a
		// 256-byte reply.
		byte[] b;
		byte dataQualifier[] = { (byte) 0xf7, (byte) 0x00, (byte) 0x00,
				(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
		StatisticHostParameterTargetQualifier target = new StatisticHostParameterTargetQualifier();
		cmdStatistic cmd = new cmdStatistic(0, 0, 0, 0x02, 0x08, 0x02, target,
				dataQualifier);
		b = new byte[24];
		job jb = new job();
		int rc = sendCmdAndWait(jb, cmd, b, b.length, 256, dv);
		if (rc == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp)
						.run();
				if (rsp.getStatus() < 0) {
					rc = 2;
				} else {
					long time = IftMessageManager.getInt(jb.getOutput(), 4, 20)
							| IftMessageManager.getInt(jb.getOutput(), 4, 24)
							<< 16;
					int scsiBusReset = IftMessageManager.getInt(jb.getOutput(),
							4, 36);
					int scsiBusDevReset = IftMessageManager.getInt(
							jb.getOutput(), 4, 40);
					int scsiAbort = IftMessageManager.getInt(jb.getOutput(), 4,
							44);
					int totalReselect = IftMessageManager.getInt(jb.getOutput(),
							4, 48);
					int unrecoverReselectTimeout = IftMessageManager.getInt(
							jb.getOutput(), 4, 52);
					int ctrlDetectParityErr = IftMessageManager.getInt(
							jb.getOutput(), 4, 56);
					int initDetectErr = IftMessageManager.getInt(jb.getOutput(),
							4, 60);
					hostErrCountStatistic.setErrorCount(time, scsiBusReset,
							scsiBusDevReset, scsiAbort, totalReselect,
							unrecoverReselectTimeout, ctrlDetectParityErr,
							initDetectErr);
					rc = 0;
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}

	/**
	 * Lists host ids of channel chl with map operation 8, from sequence number seqNum and start
	 * index startIdx, for idCnt entries, and parses up to 640 reply bytes into map with
	 * pattern111. The extra flag is passed through to the command, and the output is cleared
	 * before returning.
	 */
	synchronized int getHostIdList(cfgMap map, Device dv, int chl,
			int seqNum, int idCnt, int startIdx, boolean ifcontroller) {
		byte[] b;
		byte[] out;
		b = new byte[20];
		job jb = new job();
		cmdMap cmd = new cmdMap(0x8, chl, seqNum, idCnt, startIdx, ifcontroller);
		int rc;

		rc = sendCmdAndWait(jb, cmd, b, b.length, 640, dv);
		if (rc == 0) {
			out = jb.getOutput();
			rspParser rparser = new rspParser(out, cfgMap.pattern111, map);
			try {
				rparser.run();
				if (rparser.getRspStatus() < 0) {
					rc = 2;
				} else {
					rc = 0;
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		jb.setOutput(null);
		return rc;
	}

	/**
	 * Same request without the flag argument.
	 */
	synchronized int getHostIdList(cfgMap map, Device dv, int chl,
			int seqNum, int idCnt, int startIdx) {
		byte[] b;
		byte[] out;
		b = new byte[20];
		job jb = new job();
		cmdMap cmd = new cmdMap(0x8, chl, seqNum, idCnt, startIdx);
		int rc;
		rc = sendCmdAndWait(jb, cmd, b, b.length, 640, dv);

		if (rc == 0) {
			out = jb.getOutput();
			rspParser rparser = new rspParser(out, cfgMap.pattern111, map);
			try {
				rparser.run();
				if (rparser.getRspStatus() < 0) {
					rc = 2;
				} else {
					rc = 0;
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		jb.setOutput(null);
		return rc;
	}

	// get last error time host status statistic information
	synchronized int getHostLastErrorTimeStatistic(
			HostStatistic hostLastErrTmStatistic, Device dv) {
		// Host last-error times: eight low/high word pairs starting at 20 and then from 36 in
		// steps of 8.
		byte[] b;
		byte dataQualifier[] = { (byte) 0xf7, (byte) 0x00, (byte) 0x00,
				(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
		StatisticHostParameterTargetQualifier target = new StatisticHostParameterTargetQualifier();
		cmdStatistic cmd = new cmdStatistic(0, 0, 0, 0x02, 0x08, 0x04, target,
				dataQualifier);
		b = new byte[24];
		job jb = new job();
		int reVal = sendCmdAndWait(jb, cmd, b, b.length, 256, dv);
		if (reVal == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp)
						.run();
				if (rsp.getStatus() < 0) {
					reVal = 2;
				} else {
					long time = IftMessageManager.getInt(jb.getOutput(), 4, 20)
							| IftMessageManager.getInt(jb.getOutput(), 4, 24)
							<< 16;
					long tmScsiBusReset = IftMessageManager.getInt(
							jb.getOutput(), 4, 36)
							| IftMessageManager.getInt(jb.getOutput(), 4, 40)
							<< 16;
					long tmScsiBusDevReset = IftMessageManager.getInt(
							jb.getOutput(), 4, 44)
							| IftMessageManager.getInt(jb.getOutput(), 4, 48)
							<< 16;
					long tmAborts = IftMessageManager.getInt(jb.getOutput(), 4,
							52)
							| IftMessageManager.getInt(jb.getOutput(), 4, 56)
							<< 16;
					long tmReselectTimeout = IftMessageManager.getInt(
							jb.getOutput(), 4, 60)
							| IftMessageManager.getInt(jb.getOutput(), 4, 64)
							<< 16;
					long tmUnrecoverReselectTimeout = IftMessageManager
							.getInt(jb.getOutput(), 4, 68)
							| IftMessageManager.getInt(jb.getOutput(), 4, 72)
							<< 16;
					long tmCtrlDetectParityErr = IftMessageManager.getInt(
							jb.getOutput(), 4, 76)
							| IftMessageManager.getInt(jb.getOutput(), 4, 80)
							<< 16;
					long tmInitDetectErr = IftMessageManager.getInt(
							jb.getOutput(), 4, 84)
							| IftMessageManager.getInt(jb.getOutput(), 4, 88)
							<< 16;
					hostLastErrTmStatistic.setLastErrorTime(time,
							tmScsiBusReset, tmScsiBusDevReset, tmAborts,
							tmReselectTimeout, tmUnrecoverReselectTimeout,
							tmCtrlDetectParityErr, tmInitDetectErr);
					reVal = 0;
				}
			} catch (IOException e) {
				reVal = 3;
			}
		}
		return reVal;
	}

	// get host request count statistic information
	synchronized int getHostReqSecCountStatistic(HostStatistic reqSecStatistic,
			Device dv) {
		// Host request counts: a time pair, request counts at 36 and 40, block counts at 44 and
		// 48; setReqSec takes the block counts first.
		byte[] b;
		byte dataQualifier[] = { (byte) 0xe0, (byte) 0x01, (byte) 0x00,
				(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
		StatisticHostParameterTargetQualifier target = new StatisticHostParameterTargetQualifier();
		cmdStatistic cmd = new cmdStatistic(0, 0, 0, 0x02, 0x08, 0x01, target,
				dataQualifier);
		b = new byte[24];

		job jb = new job();
		int reVal = sendCmdAndWait(jb, cmd, b, b.length, 256, dv);
		if (reVal == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp)
						.run();
				if (rsp.getStatus() < 0) {
					reVal = 2;
				} else {
					long time = IftMessageManager.getInt(jb.getOutput(), 4, 20)
							| IftMessageManager.getInt(jb.getOutput(), 4, 24)
							<< 16;
					int readNumberOfRequest = IftMessageManager.getInt(
							jb.getOutput(), 4, 36);
					int writeNumberOfRequest = IftMessageManager.getInt(
							jb.getOutput(), 4, 40);
					int readNumber = IftMessageManager.getInt(jb.getOutput(), 4,
							44);
					int writeNumber = IftMessageManager.getInt(jb.getOutput(),
							4, 48);

					reqSecStatistic.setReqSec(time, readNumber, writeNumber,
							readNumberOfRequest, writeNumberOfRequest);
					reVal = 0;
				}
			} catch (IOException e) {
				reVal = 3;
			}
		}
		return reVal;
	}

	public String getIp() {
		return ip;
	}

	/**
	 * Reads the logical drives and, only when that succeeds, the logical volumes. The stripe-size
	 * lists are read in every case, but their result does not change the code returned.
	 */
	synchronized int getLogicalComponents(job jb, Device dv,
			rawDataManager rawData) throws IOException, InterruptedException {

		int rc = 2;
		rc = sendGetLogicalDriveAndWait(jb, dv, rawData);
		if (rc == 0) {
			rc = sendGetLogicalVolumeAndWait(jb, dv, rawData);
			if (rc == 0) {
			}
		}
		sendGetLogicalDriveStripingSizeValidValueListAndWait(jb, dv,
				rawData);
		return rc;
	}

	/**
	 * Lists the member disks of id with a 1024-byte reply. The count is the little-endian 16-bit
	 * value in bytes 8 and 9; a reply shorter than 12 bytes, or a count larger than the number of
	 * 4-byte entries that fit after byte 12, returns null. Each row keeps all four entry bytes.
	 * Example: a 28-byte reply fits 4 entries, so a count of 5 returns null.
	 */
	public synchronized byte[][] getMemberDiskListByID(Device device, int id) {
		byte[][] diskPools = null;
		try {
			cmdDisk cmd = new cmdDisk((byte) 0xff, (byte) 0, id);
			byte[] b = new byte[12];
			job jb = new job();

			int rc = 2;

			rc = sendCmdAndWait(jb, cmd, b, b.length, 1024, device);
			if (rc != 0) {
				return diskPools;
			}

			rspGeneral rsp = new rspGeneral();
			parsingAgent parser = new parsingAgent(jb.getOutput(),
					rspGeneral.pattern, rsp);
			parser.run();

			if (rsp.getStatus() < 0) {
				return diskPools;
			}

			byte[] out = jb.getOutput();
			if (out == null || out.length < 12) {
				return diskPools;
			}
			int count = ((out[9] & 0xff) << 8) | (out[8] & 0xff);
			if (count > (out.length - 12) / 4) {
				return diskPools;
			}
			if (count != 0)
				diskPools = new byte[count][4];
			else
				return null;

			Debug.stdout("Agent::getScsiDiskList-count=" + count + " ");
			for (int i = 0; i < count; i++) {

				diskPools[i][0] = out[i * 4 + 12];
				diskPools[i][1] = out[i * 4 + 12 + 1];
				diskPools[i][2] = out[i * 4 + 12 + 2];
				diskPools[i][3] = out[i * 4 + 12 + 3];
				Debug.stdout("Agent::getScsiDiskList-(" + diskPools[i][0]
						+ "," + diskPools[i][1] + "," + diskPools[i][2] + ","
						+ diskPools[i][3] + ")");
			}

			Debug.stdout(" ");

		} catch (IOException e) {
			System.err.println("Agent::getScsiDiskList-Exception Error!!");
			diskPools = null;
		}

		return diskPools;
	}

	/**
	 * Uses a 16-byte qualifier, which makes the request 32 bytes. The values are single words at
	 * 36, 52 and 56 and from 196 to 208.
	 */
	synchronized int getNetworkStatistics(NetworkStatistics networkStatistics,
			Device dv) {
		byte[] b;
		byte dataQualifier[] = { (byte) 0x49, (byte) 0x00, (byte) 0x00,
				(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
				(byte) 0x0f, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
				(byte) 0x00, (byte) 0x00, (byte) 0x00 };
		StatisticHostParameterTargetQualifier target = new StatisticHostParameterTargetQualifier();
		cmdStatistic cmd = new cmdStatistic(0, 0, 0, 0x02, 0x08, 0x03, target,
				dataQualifier);
		b = new byte[32];
		job jb = new job();
		int rc = sendCmdAndWait(jb, cmd, b, b.length, 256, dv);
		if (rc == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp)
						.run();
				if (rsp.getStatus() < 0) {
					rc = 2;
				} else {
					byte[] output = jb.getOutput();
					int transmissionSpeed = IftMessageManager.getInt(output, 4,
							36);
					int totalPacketsReceived = IftMessageManager.getInt(output,
							4, 52);
					int totalPacketsTransmitted = IftMessageManager.getInt(
							output, 4, 56);
					int totalPacketsCollided = IftMessageManager.getInt(output,
							4, 196);
					int totalReceiveErrors = IftMessageManager.getInt(output, 4,
							200);
					int totalTransmitErrors = IftMessageManager.getInt(output,
							4, 204);
					int totalReceiveMissErrors = IftMessageManager.getInt(
							output, 4, 208);
					networkStatistics.setAll(transmissionSpeed,
							totalPacketsReceived, totalPacketsTransmitted,
							totalPacketsCollided, totalReceiveErrors,
							totalTransmitErrors, totalReceiveMissErrors);
					rc = 0;
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}

	// reads a reply's general part into rsp; a reply too short to read counts as failed
	private static void parseStatus(byte[] out, rspGeneral rsp) {
		try {
			new parsingAgent(out, rspGeneral.pattern, rsp).run();
		} catch (IOException ioe) {
			rsp.setStatus(-1);
		}
	}

	/**
	 * The count is the signed byte at 8, so values above 127 read as negative and no entries are
	 * parsed. Entries start at byte 16 as two 8-byte values read with readJLong. addToList is
	 * called with 0 and null before parsing and with the number read and the array after.
	 */
	synchronized int getPartition(int logicalId, int identifier, Device dv) {
		cmdPartition cmd = new cmdPartition(0, identifier, logicalId);
		byte[] b = new byte[12];
		job jb = new job();
		int rc = sendCmdAndWait(jb, cmd, b, b.length, 512, dv);
		if (rc == 0) {

			byte[] out = jb.getOutput();

			rspGeneral rsp = new rspGeneral();

			parseStatus(out, rsp);

			if (rsp.getStatus() < 0) {
				rc = 2;
			} else {
				int count = (int) out[8];
				cfgPartition.addToList(0, null);
				if (count > 0) {
					ByteArrayInputStream bs = new ByteArrayInputStream(out, 16,
							out.length);
					InputCdataStream ics = new InputCdataStream(bs);
					cfgPartition[] cfg = new cfgPartition[count];
					try {
						int i;
						for (i = 0; i < count; i++) {
							cfg[i] = new cfgPartition();
							if (cfg[i] != null) {
								cfg[i].setOffsetL(ics.readJLong());
								cfg[i].setSizeL(ics.readJLong());
							}
						}
						cfgPartition.addToList(i, cfg);
					} catch (java.io.IOException e) {
						rc = 3;
					}
				}
			}
		}
		return rc;
	}

	/**
	 * Older layout: entries start at byte 12, each an offset and a size read with readCLongL
	 * followed by an 8-byte name, and byte 10 gives a size unit applied to every entry.
	 */
	synchronized int getPartition(int logicalId, Device dv) {
		cmdPartition cmd = new cmdPartition(0, logicalId);
		byte[] b = new byte[8];
		job jb = new job();
		int rc = sendCmdAndWait(jb, cmd, b, b.length, 512, dv);
		if (rc == 0) {
			byte[] out = jb.getOutput();
			rspGeneral rsp = new rspGeneral();
			parseStatus(out, rsp);
			if (rsp.getStatus() < 0) {
				rc = 2;
			} else {
				int count = (int) out[8];
				byte sizeunit = out[10];
				cfgPartition.addToList(0, null);
				if (count > 0) {
					ByteArrayInputStream bs = new ByteArrayInputStream(out, 12,
							out.length);
					InputCdataStream ics = new InputCdataStream(bs);
					byte[] name = new byte[8];
					cfgPartition[] cfg = new cfgPartition[count];
					try {
						int i;
						for (i = 0; i < count; i++) {
							cfg[i] = new cfgPartition();
							if (cfg[i] != null) {
								cfg[i].setOffsetL(ics.readCLongL());
								cfg[i].setSizeL(ics.readCLongL());
								ics.read(name);
								cfg[i].setName(name);
								cfg[i].setsizeunit(sizeunit);
							}
						}
						cfgPartition.addToList(i, cfg);
					} catch (java.io.IOException e) {
						rc = 3;
					}
				}
			}
		}
		return rc;
	}

	/**
	 * Reads the mapping of one channel, id and lun with a 16-byte reply parsed by cfgMap.pattern
	 * into map; the output is cleared before returning.
	 */
	synchronized int getPartitionAt(int chl, int scsiId, int scsiLun,
			cfgMap map, Device dv) {
		byte[] b;
		byte[] out;
		job jb;
		rspParser rparser;
		int rc;

		b = new byte[8];
		jb = new job();
		cmdMap cmd = new cmdMap(0, chl, scsiId, scsiLun, null);

		rc = sendCmdAndWait(jb, cmd, b, b.length, 16, dv);
		if (rc == 0) {
			out = jb.getOutput();
			rparser = new rspParser(out, cfgMap.pattern, map);
			try {
				rparser.run();
				if (rparser.getRspStatus() < 0) {
					rc = 2;
				} else {
					rc = 0;
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		jb.setOutput(null);
		return rc;
	}

	/**
	 * Pages through the mapping entries from startEntIdx, desCnt at a time, with a reply of up to
	 * 780 bytes parsed by pattern11.
	 */
	synchronized int getPartitionAt(cfgMap map, Device dv, int startEntIdx,
			int desCnt) {
		byte[] b;
		byte[] out;
		job jb;
		int rc;

		b = new byte[12];
		jb = new job();
		cmdMap cmd = new cmdMap(0, null, null, startEntIdx, desCnt);

		rc = sendCmdAndWait(jb, cmd, b, b.length, 780, dv);
		if (rc == 0) {
			out = jb.getOutput();
			rspParser rparser = new rspParser(out, cfgMap.pattern11, map);
			try {
				rparser.run();
				if (rparser.getRspStatus() < 0) {
					rc = 2;
				} else {
					rc = 0;
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		jb.setOutput(null);
		return rc;
	}

	/**
	 * Paged variant for one channel, id and lun, with a reply of up to 1292 bytes parsed by
	 * pattern1.
	 */
	synchronized int getPartitionAt(int chl, int scsiId, int scsiLun,
			cfgMap map, Device dv, int startEntIdx, int desCnt) {
		byte[] b;
		byte[] out;
		job jb;
		int rc;

		b = new byte[12];
		jb = new job();
		cmdMap cmd = new cmdMap(0, chl, scsiId, scsiLun, null, null, null, null,
				-1, -1, startEntIdx, desCnt);

		rc = sendCmdAndWait(jb, cmd, b, b.length, 1292, dv);
		if (rc == 0) {
			out = jb.getOutput();
			rspParser rparser = new rspParser(out, cfgMap.pattern1, map);
			try {
				rparser.run();
				if (rparser.getRspStatus() < 0) {
					rc = 2;
				} else {
					rc = 0;
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		jb.setOutput(null);
		return rc;
	}


    public int getPortNumber() {
        return portNumber;
    }

    /**
     * The status in callbackData[1]: startConnect sets 1 while connecting, 2 once connected and 0
     * after a failure, and disconnect sets 1 while running, then 0 or 3.
     */
    protected int getStatus() {

        return callbackData[1];
    }

    /**
     * Get physical components
     *
     * @return status code
     */
    synchronized int getPhysicalComponents(job jb, Device device, rawDataManager rawData)
        throws IOException, InterruptedException {
        // Each row of info holds a channel count and the rawDataManager kind its nodes go into:
        // row 0 covers all physical channels in kind 7, row 1 drive channels and row 2 host
        // channels, both in kind 2.
        int[][] info = {
            {
                0, 7
            }, // channel count, kind
            {
                0, 2
            },
            {
                0, 2
            }
        };

        int[] pid = null;

        int status = 2;

        // get channel counts from the controller configuration

        cfgController00 controller = (cfgController00) rawData.getRawData(0, 0);

        if (info == null) {
            return 6;
        }

        // The counts come from controller page node 0 of kind 0, so getControllerCfg must have
        // filled that node first.
        info[0][0] = controller.getChannelCount();
        info[1][0] = controller.getDriveChannelCount();
        info[2][0] = controller.getHostChannelCount();

        // pid has one slot per physical channel. 1 marks a channel whose type has bit 0x40 set and
        // that no drive or host channel has claimed yet; -1 marks everything else.
        pid = new int[info[0][0]];

        // set up a pid table physical channel
        //
        for (int i = 0; i < pid.length; i++) {
            pid[i] = -1;

        }
        // get channel information of every physical channel
        //          check pid of slot id
        int cfgIndex = -1;

        cfgChannel cfgchl;

        // Pass one queries every physical channel with type 0 into a new kind 7 node. A failed
        // query frees its node, and running out of nodes ends the pass with 6.
        for (int channelIndex = 0; channelIndex < info[0][0]; channelIndex++) {

            // Get free node
            if ((cfgIndex = rawData.getFreeNode(info[0][1])) == -1) {
                // Out of memory
                status = 6;
                break;
            }
            cfgchl = (cfgChannel) rawData.getRawData(info[0][1], cfgIndex);

            status = sendGetChannelAndWait(jb, device, 0, channelIndex, cfgchl);

            if (status == 0) {


                if ((cfgchl.getChannelType() & 0x40) > 0) {
                    pid[channelIndex] = 1;

                }

            }
            else {
                rawData.freeNode(info[0][1], cfgIndex);
            }
        } // for loop

        // Pass two queries drive channels (kind 1) and then host channels (kind 2) into kind 2
        // nodes. Each success clears pid for the physical channel it sits on; a failed query ends
        // only the current kind, while running out of nodes ends both with 6.
        lbKindLoop: for (int kind = 1; kind < info.length; kind++) {
            for (int channelIndex = 0; channelIndex < info[kind][0]; channelIndex++) {

                // Get free node
                if ((cfgIndex = rawData.getFreeNode(info[kind][1])) == -1) {
                    // Out of memory
                    status = 6;
                    break lbKindLoop;
                }
                cfgchl = (cfgChannel) rawData.getRawData(info[kind][1], cfgIndex);

                status = sendGetChannelAndWait(jb, device, kind, channelIndex, cfgchl);

                if (status == 0) {


                    pid[cfgchl.getPhysicalChannelNo()] = -1;

                    // ide info check
                    byte channeltype = cfgchl.getChannelType();
                    // Channel types 3 and 4 mark the machine as IDE, and type 4 also as SATA; only
                    // the first such channel is checked, since the test is skipped once IDEMachine
                    // is true.
                    if (IDEMachine == false) {
                        if (channeltype == 3 || channeltype == 4) {
                            IDEMachine = true;
                            if (channeltype == 4) {
                                SATAMachine = true;

                            }
                        } // if (channeltype == 3 || channeltype == 4)
                    } // if (IDEMachine == false)

                    // Drive channels of type 0 or 2 count as SCSI drive channels for
                    // isScsiChannelExist.
                    if (kind == 1 && (channeltype == 0 || channeltype == 2)) {
                        scsiDrvChlExist = true;
                    }
                }
                else {
                    // stop querying this kind on error
                    break;
                }

            } // for
        } // for

        cfgIndex = -1;
        // Pass three gives each physical channel still marked in pid its own kind 2 node, copied
        // from the kind 7 node found at the same channel index.
        for (int channelIndex = 0; channelIndex < pid.length; channelIndex++) {
            if (pid[channelIndex] != -1) {
                // Get free node
                if ((cfgIndex = rawData.getFreeNode(info[1][1])) == -1) {
                    // Out of memory
                    status = 6;
                    break;
                }

                cfgchl = (cfgChannel) rawData.getRawData(info[1][1], cfgIndex);
                cfgChannel fromCfg = (cfgChannel) rawData.getRawData(info[0][1], channelIndex);

                fromCfg.copyTo1(cfgchl);
            }
        }
        pid = null;

        // Peripheral and disk data are read only when the last channel step succeeded, and the
        // disk read's result does not change status.
        if (status == 0) {
            status = sendGetPeripheralAndWait(jb, device, rawData);
            if (status == 0) {

                sendGetDiskAndWait(jb, device, rawData);
            }
        }
        return status;

    }

    /**
     * Read Write Statistic
     *
     * @return status code
     */
    synchronized int getReadWriteStatistic(ReadWriteStatistic readWriteStatistic, Device device)
    {
        // Host read/write statistics: the first value joins the words at 0x14 and 0x18 the same
        // way the time stamps are built elsewhere, then come requests at 0x24 and 0x28 and blocks
        // at 0x2C and 0x30.
        StatisticHostParameterTargetQualifier qualifier = new StatisticHostParameterTargetQualifier();
        cmdStatistic statSys = null;
        job jb;
        byte[] b;
        int status;
        byte[] sysByteQualifier = {
            (byte) 0xe0, (byte) 0x01, (byte) 0x00, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0
        };
        statSys = new cmdStatistic(0, 0, 0, 2, 8, 1, qualifier, sysByteQualifier);

        b = new byte[24];
        jb = new job();
        status = sendCmdAndWait(jb, statSys, b, b.length, 0x100, device);

        if (status == 0)
        {
            try {
                // Parse head part

                rspGeneral rsp = new rspGeneral();
                parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
                parser.run();
                if (rsp.getStatus() < 0) {
                    status = 2;
                }
                else {

                    long readCounter = IftMessageManager.getInt(jb.getOutput(), 4, 0x14) | (IftMessageManager.getInt(jb.getOutput(), 4, 0x18)) << 16;
                    int readRequest = IftMessageManager.getInt(jb.getOutput(), 4, 0x24);
                    int writeRequest = IftMessageManager.getInt(jb.getOutput(), 4, 0x28);
                    int readBlock = IftMessageManager.getInt(jb.getOutput(), 4, 0x2C);
                    int writeBlock = IftMessageManager.getInt(jb.getOutput(), 4, 0x30);
                    readWriteStatistic.setAll(readCounter, readBlock, writeBlock, readRequest, writeRequest);
                    status = 0;

                }


            }
            catch (IOException e) {
                status = 3;
            }
        }
        return status;
    }

    /**
     * Get SAFTE capability
     *
     * @return capability, 0 on failure
     */
    private int getSafteCapability(job jb, Device device) throws IOException, InterruptedException,
        IllegalAccessException {
        // Sends SAFTE command 12 and returns the 2-byte value at 0x20 of the reply. Any failure
        // returns 0, which getAllSafteDevices treats as bit 0 being clear and reports as 10.
        SAFTECmd12 s12 = new SAFTECmd12(0);
        byte[] out;
        int capability = 0;

        int status = sendSAFTECmd(jb, s12, 0x20, device);
        if (status == 0) {
            out = jb.getOutput();
            rspGeneral rsp = new rspGeneral();
            parsingAgent parser = new parsingAgent(out, rspGeneral.pattern, rsp);
            parser.run();

            if (rsp.getStatus() >= 0) {
                capability = IftMessageManager.getInt(out, 2, 0x20);
            }
        }
        return capability;
    }

    /**
     * Reads one device's configuration, up to 256 bytes, into sdevice starting at byte 12, then
     * its variable part from byte 20. Returns 2 on a negative status and 0 after the variable
     * part, whatever that part's own code was.
     */
    private int getSafteDeviceConfiguration(int deviceCategory, int sequenceNumber, SAFTERsp2a sdevice, job jb,
                                            Device device) throws IOException, InterruptedException,
        IllegalAccessException {
        int status;
        byte[] out;
        SAFTECmd2a s2a = new SAFTECmd2a(0, sequenceNumber);

        status = sendSAFTECmd(jb, s2a, 256, device);
        if (status == 0) {
            out = jb.getOutput();
            rspParser parser = new rspParser(out, 12, out.length - 12, SAFTERsp2a.pattern, sdevice);
            parser.run();
            status = parser.getRspStatus();
            if (status < 0) {
                status = 2;
            }
            else {
                status = sdevice.parseForVariableField(out, 20);
                status = 0;
            }
        }
        return status;
    }

    /**
     * Lists the devices of a logical unit. The count is the 2-byte value at 0x22, capped at the
     * 8-byte entries that fit from 0x24, and each entry is a descriptor followed by a sequence
     * number. A 60-byte reply fits 3 entries, so a count of 4 yields 3 rows, while a count of 0 or
     * a negative status yields null.
     */
    private int[][] getSafteDeviceSequenceNumber(int typeCode, int filter, job jb, Device device) throws IOException,
        InterruptedException, IllegalAccessException {
        int[][] number = null;
        byte[] b;
        int status;

        SAFTECmd29 s29 = new SAFTECmd29(1, typeCode, filter);

        status = sendSAFTECmd(jb, s29, 0x40C, device);
        if (status == 0) {
            b = jb.getOutput();
            rspGeneral rsp = new rspGeneral();
            parsingAgent parser = new parsingAgent(b, rspGeneral.pattern, rsp);
            parser.run();

            if (rsp.getStatus() < 0) {
                return number; // error
            }
            int count = IftMessageManager.getInt(b, 2, 0x22);
            count = Math.min(count, Math.max(0, (b.length - 0x24) / 8));

            if (count > 0) {
                number = new int[count][2];
            }
            else {
                return number;
            }

            if (number == null) {
                return number;
            }

            for (int i = 0; i < count; i++) {
                number[i][0] = IftMessageManager.getInt(b, 4, 0x24 + 8 * i);
                number[i][1] = IftMessageManager.getInt(b, 4, 0x24 + 8 * i + 4);
            }
        }
        return number;
    }

    /**
     * Row n of map belongs to device type code n: a -1 in the first column, or a code outside 0 to
     * 0x11, means the type is not supported and gives 10. The other two columns go to
     * setDataVersion, so types 2 and 3 ask for 0 and 1 and the rest for 0 and 0.
     */
    private int getSafteDeviceStatusOrValue(int sequenceNumber, SAFTERsp2a sdevice, job jb, Device device) throws
        IOException, InterruptedException, IllegalAccessException {
        int status;
        int[][] map = {
            {
                -1, 0, 0
            },
            {
                1, 0, 0
            },
            {
                2, 0, 1
            },
            {
                3, 0, 1
            },
            {
                4, 0, 0
            },
            {
                5, 0, 0
            },
            {
                6, 0, 0
            },
            { -1, 0, 0 },
            {
                8, 0, 0
            },
            {
                9, 0, 0
            },
            { //0xa
                10, 0, 0
            },
            { //0xb
                11, 0, 0
            },
            {
                -1, 0, 0
            },
            {
                -1, 0, 0
            },
            {
                -1, 0, 0
            },
            {
                -1, 0, 0
            },
            {
                -1, 0, 0
            },
            { //0x11
                0x11, 0, 0
            }
        };
        int deviceCategory;
        byte[] out;

        deviceCategory = sdevice.getDeviceTypeCode();
        if (deviceCategory < 0 || deviceCategory >= map.length || map[deviceCategory][0] == -1) {
            status = 10;
        } // not support device type

        else {

            SAFTECmd2c sc2 = new SAFTECmd2c(sequenceNumber);
            sc2.setDataVersion(map[deviceCategory][1], map[deviceCategory][2]);
            status = sendSAFTECmd(jb, sc2, 0x60, device);

            if (status == 0) {
                out = jb.getOutput();
                rspGeneral rsp = new rspGeneral();
                parsingAgent parser = new parsingAgent(out, rspGeneral.pattern, rsp);
                parser.run();

                if (rsp.getStatus() < 0) {
                    status = 2;
                }
                else {
                    // Device data starts 40 bytes into the reply (20 plus dombase 20). Type 8 has
                    // a group count at 40, a status byte at 41 and a bit field of (groups + 7) / 8
                    // bytes at 42, so 10 groups give 2 bytes. Other types have a status byte at
                    // 40, and types 1, 2, 3, 5 and 6 also a 2-byte value at 44.
                    int dombase = 20;
                    if (deviceCategory == 8) {
                        int groups = IftMessageManager.getInt(out, 1, 20 + dombase);
                        int status2 = IftMessageManager.getInt(out, 1, 20 + dombase + 1);
                        sdevice.setStatus(status2);
                        int status3 = IftMessageManager.getInt(out, (groups + 7) / 8,
                                                               20 + dombase + 2);
                        sdevice.setStatus2(status3);
                    }
                    else {
                        if (deviceCategory == 3 || deviceCategory == 5 || deviceCategory == 2 || deviceCategory == 6 ||
                            deviceCategory == 1) {
                            int value = IftMessageManager.getInt(out, 2, 20 + dombase + 4);
                            sdevice.setValue(value);
                        }
                        int deviceStatus = IftMessageManager.getInt(out, 1, 20 + dombase);
                        sdevice.setStatus(deviceStatus);
                    }
                }

            }
        }

        return status;
    }

    /**
     * Reads a logical unit's page, up to 200 bytes, starting at byte 12 and leaving out the last 8
     * bytes, then its variable part from byte 20, whose code is returned; a negative status gives
     * 2.
     */
    private int getSafteLogicalUnitConfiguration(int sequenceNumber, SAFTERsp22 unit, job jb, Device device) throws
        IOException, InterruptedException, IllegalAccessException {
        int status;
        byte[] out;
        SAFTECmd22 s22 = new SAFTECmd22(0, sequenceNumber);

        status = sendSAFTECmd(jb, s22, 200, device);
        if (status == 0) {
            out = jb.getOutput();
            rspParser parser = new rspParser(out, 12, out.length - 12 - 8, SAFTERsp22.pattern, unit);
            parser.run();
            status = parser.getRspStatus();
            if (status < 0) {
                status = 2;
            }
            else {
                status = unit.parseForVariableField(out, 20);
            }
        }
        return status;
    }

    /**
     * The count is the 2-byte value at 30, capped at the 8-byte entries that fit from 32; entry i
     * holds a descriptor at 32 + 8i and a sequence number at 36 + 8i. A negative status or a count
     * of 0 gives null.
     */
    private int[][] getSafteLuSequenceNumbersList(job jb, Device device) throws IOException, InterruptedException,
        IllegalAccessException {
        byte[] out;
        int[][] number = null;

        SAFTECmd21 sc21 = new SAFTECmd21(1, 0);

        int status = sendSAFTECmd(jb, sc21, 0x3f4, device);
        if (status == 0) {
            out = jb.getOutput();
            rspGeneral rsp = new rspGeneral();
            parsingAgent parser = new parsingAgent(out, rspGeneral.pattern, rsp);
            parser.run();
            status = rsp.getStatus();
            if (status < 0) {
                status = 2;
            }
            else {
                int count = IftMessageManager.getInt(out, 2, 30);
                count = Math.min(count, Math.max(0, (out.length - 32) / 8));

                if (count == 0) {
                    return number;
                }
                else {
                    number = new int[count][2];
                }
                if (number == null) {
                    return number;
                }

                for (int i = 0; i < count; i++) {
                    number[i][0] = IftMessageManager.getInt(out, 4, 32 + i * 8);
                    number[i][1] = IftMessageManager.getInt(out, 4, 36 + i * 8);
                }
            }
        }
        return number;
    }

    /**
     * Get the list of SCSI disks
     *
     * @return one entry of three bytes per disk, or null
     */
    private synchronized byte[][] getScsiDiskList(Device device) {
        // Lists the disks with a 1024-byte reply. The count is bytes 8 and 9, low byte first,
        // capped at the entries that fit after byte 12, and only the first three bytes of each
        // 4-byte entry are kept. Example: 0x03, 0x00 with a 20-byte reply gives min(3, 2) = 2
        // rows. No disks, a failed exchange, a negative status or an I/O error all give null.
        byte[][] diskList = null;
        try {
            cmdDisk cmdD = new cmdDisk((byte) -1, (byte) 0, 0);
            byte[] b = new byte[12];
            job jb = new job();
            int status = 2;
            status = sendCmdAndWait(jb, cmdD, b, b.length, 1024, device);
            if (status != 0) {
                return diskList;
            }
            rspGeneral rsp = new rspGeneral();
            parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
            parser.run();
            if (rsp.getStatus() < 0) {
                return diskList;
            }
            byte[] out = jb.getOutput();
            // 16-bit disk count, low byte first
            int count = (out[9] & 0xFF) << 8 | (out[8] & 0xFF);
            count = Math.min(count, Math.max(0, (out.length - 12) / 4));
            if (count != 0) {
                diskList = new byte[count][3];
                Debug.stdout("Agent::getScsiDiskList-count=" + count + " ");
                // entries of 4 bytes start at offset 12
                for (int i = 0; i < count; i++) {
                    diskList[i][0] = out[i * 4 + 12];
                    diskList[i][1] = out[i * 4 + 12 + 1];
                    diskList[i][2] = out[i * 4 + 12 + 2];
                    Debug.stdout("Agent::getScsiDiskList-(" + diskList[i][0] + "," + diskList[i][1] + ","
                                 + diskList[i][2] + ")");
                }
                Debug.stdout(" ");
                return diskList;
            }
            return null;
        }
        catch (IOException e) {
            System.err.println("Agent::getScsiDiskList-Exception Error!!");
            diskList = null;
            return diskList;
        }
    }

    /**
     * Parses the controller list reply as 48-byte records into three vectors and builds the device
     * manager from them; a null output gives 7. The output is cleared in both paths, and the job's
     * status code is returned even when parsing failed and set status 3.
     */
    private int getSerialNo(job job1) {
        byte[] out = job1.getOutput();
        if (out == null) {
            return 7;
        }
        Vector[] v = new Vector[3];
        for (int i = 0; i < v.length; i++) {
            v[i] = new Vector();
        }
        try {
            // the response holds 48-byte entries
            manager.parseGetAllCommResponse(out, out.length, out.length / 48, v);
            job1.setOutput(null);
            createController(v);
        }
        catch (IOException e) {
            setError(3, 3);
            job1.setOutput(null);
        }
        return job1.status2Rc();
    }

    public Socket getSocket() {
        return so;
    }

    /**
     * Any exception, such as a processor or log that is not there, is caught and gives null.
     */
    public Vector getUpdateLog() {
        try {
            return processor.notifiers.updateLog.getAllLog();
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Get the length of the uploaded configuration
     *
     * @param fileSize receives the length in fileSize[0]
     * @return status code
     */
    synchronized int getUploadConfigurationLen(int[] fileSize, Device device) {
        // The length is the word at byte 12 of a 16-byte reply and goes into fileSize[0]; a
        // negative status gives 2.
        int status = 0;
        cmdDownloadUploadConfiguration cmdConfig = new cmdDownloadUploadConfiguration();
        byte[] b = new byte[12];
        job jb = new job();
        status = sendCmdAndWait(jb, cmdConfig, b, b.length, 16, device);
        if (status == 0) {
            try {
                rspGeneral rsp = new rspGeneral();
                parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
                parser.run();
                if (rsp.getStatus() < 0) {
                    status = 2;
                }
                else {
                    fileSize[0] = IftMessageManager.getInt(jb.getOutput(), 4, 12);
                    status = 0;
                }
            }
            catch (IOException e) {
                status = 3;
            }
        }
        return status;
    }

    public int getpversionmajor() {
        return pmajor;
    }

    public int getpversionminor() {
        return pminor;
    }

    //------------------------------------------------------------------------
    // Initializer
    private void init(String ipAddress, int port) {
        // Creates the runner, monitor, event processors, notifier list and message manager, all
        // still idle; the socket and threads come later in initializeComponent and lock.
        // callbackData starts as status 0 with error 350.
        dumpVersion();

        ip = ipAddress;
        portNumber = port;

        jobRunner = new jobRunner(false);

        eventDevices = new  registeredDeviceTable();

        ioMonitor = new ioMonitor(false);

        notifierList =  new EventNotifierList();

        processor = new EventProcessor(false);

        nonRegProcessor = new NonRegEventProcessor(noregeventDevices);

        manager = new IftMessageManager();

        callbackData = new int[3];
        callbackData[0] = 0;
        callbackData[1] = 0;
        callbackData[2] = 350;
    }

    /**
     * Initialize agent
     *
     * @return status code
     */
    int initializeComponent() {
        // Each call makes a new waitJobList that jobRunner (writing) and ioMonitor (reading)
        // share, so both are set up with it before any job runs. A read timeout of 0 means the
        // reader blocks without limit, and reads and writes go through 4096-byte buffers. The
        // monitor thread is a daemon, so it does not keep the JVM running. Any I/O failure returns
        // 3.
        jobs = new waitJobList();

        int status = 2;
        try {
            so = new Socket(ip, portNumber);
            so.setSoTimeout(0);
            jobRunner.initialize(jobs, new BufferedOutputStream(so.getOutputStream(),
                                                                4096));
            ioMonitor.initialize(new BufferedInputStream(so.getInputStream(),
                                                         4096), jobs, notifierList);
            monitor = new Thread(ioMonitor, "ioMonitor");
            monitor.setDaemon(true);
            monitor.start();
            status = 0;
        }
        catch (IOException e) {
            status = 3;
        }
        return status;
    }

    //------------------------------------------------------------------------

    /**
     * Validate if the partition is mapped to host
     */
    synchronized int isPartitionMapped(int ld_id, int parIndex, Device device, boolean[] result) {
        byte[] b;
        int status;
        // The lun is one-based, so parIndex 0 asks about lun 1.
        int deviceLun = parIndex + 1;

        cmdPartition cmdPI = new cmdPartition(0, deviceLun, ld_id);

        b = new byte[12];
        job jb = new job();
        status = sendCmdAndWait(jb, cmdPI, b, b.length, 32,
                                device);

        // Parse
        if (status == 0) {
            b = jb.getOutput();

            rspGeneral rsp = new rspGeneral();
            parsingAgent parser = new parsingAgent(b, rspGeneral.pattern, rsp);

            if (rsp.getStatus() < 0) {
                status = 2;
                return status;
            }

            // Bit 0x10 of byte 12 tells whether the partition is mapped; result[0] is written only
            // when the exchange succeeded.
            if ( (b[12] & 0x10) != 0) {
                result[0] = true;
            }
            else {
                result[0] = false;
            }
        }
        return status;
    }


    //------------------------------------------------------------------------

    public boolean isScsiChannelExist(int kind) {
        // Only kind 0 is answered, from the flag getPhysicalComponents sets; every other kind
        // gives false.
        if (kind == 0)
            return scsiDrvChlExist;
        return false;
    }

    //------------------------------------------------------------------------

    synchronized int lock(Device device, rawDataManager rawData) {
        // Locks the device and loads its whole picture into rawData: controller pages, channels,
        // peripheral and disks, logical drives and volumes, value lists and SAFTE data. Then
        // either it registers for events and starts the event thread, or, when reading the
        // device's first stored event returns non-zero, it marks the device for polling, drains
        // its pending events and starts the polling thread. Each thread is started once per Agent.
        // Once the lock request went through, any non-zero outcome sends an unlock before
        // returning.
        byte[] b = new byte[80];

        int status;
        boolean lockHasBeenSent = false;

        // register the event notification of the agent
        boolean eventStateRegistered = true;

        job jb = new job();

        try {

            /* --  Lock device   */
            if ((status = sendLockAndWait(jb, b, device)) == 0) {
                lockHasBeenSent = true;

                /* -- Get controller configuration, channel view and logical view configuration */
                if ((status = getControllerCfg(jb, device, rawData)) == 0
                    && (status = getPhysicalComponents(jb, device, rawData)) == 0
                    && (status = getLogicalComponents(jb, device, rawData)) == 0) {

                    /* -- Get available value list */
                    for (int i = 0; i < 4; i++) {
                        // Value list types 4 to 7 go into kind 6 nodes 0 to 3; the first failure
                        // unlocks and returns at once.
                        status = getAvailableValueList(4 + i, device, rawData, i);
                        if (status != 0) {
                            sendUnlockAndWait(jb, b, device);
                            return status;
                        }
                    }

                    /* -- Set perpheral disk state */
                    status = getDiskAvailableValueList(device, rawData, 0);
                    /* -- Get cross reference value list*/
                    if (status != 0 || (status = getCrossReferenceValueList(device, rawData)) != 0) {
                        sendUnlockAndWait(jb, b, device);
                        return status;
                    }

                    /* -- Get SAFTE devices related information*/
                    if ((status = getAllSafteDevices(jb, device, rawData)) != 3) {

                        if (device.getEvent(device.getFirstOldAgentEventIndex(),
                                            1, new Vector()) != 0) {

                            device.getDateTime();

                            // process the events without registration in a thread
                            device.setnoeventnotify();
                            Vector deviceCollectAllEventVector = new Vector();
                            // Events are fetched until sendGetEvent returns non-zero; the vector
                            // is cleared each round, so the events are discarded and only the
                            // device's event index moves forward.
                            while (device.sendGetEvent(deviceCollectAllEventVector) ==
                                   0) {
                                deviceCollectAllEventVector.removeAllElements();

                            }

                            noregeventDevices.addElement(device);

                            if (processorN == null) {
                                processorN = new Thread(nonRegProcessor, "NotRegEventProcessor Thread");
                                processorN.setDaemon(true);
                                processorN.start();
                            }

                        }
                        else if ((status = eventRegisterOrUnregister(jb,
                            eventStateRegistered, device)) == 0 && processorT == null) {

                            processor.init(notifierList, eventDevices);
                            processorT = new Thread(processor, "eventProcessor Thread");
                            processorT.setDaemon(true);
                            processorT.start();
                        }
                    }
                }
            }
        }
        catch (IOException ioe) {
            status = 3;
        }
        catch (IllegalAccessException iae) {
            status = 3;
        }
        catch (InterruptedException ex) {
            status = 3;
        }

        try {
            // Unlock is sent only if the lock request itself went through, and a failing unlock's
            // code replaces status.
            if ( (status != 0) && lockHasBeenSent) {
                int rc2;
                if ((rc2 = sendUnlockAndWait(jb, b, device)) != 0)
                    status = rc2;
            }
        }
        catch (InterruptedException ex1) {
            status = 3;
        }
        catch (IOException ioe) {
            status = 3;
        }

        return status;
    }

	/**
	 * Runs the job from createLogonJob and returns its status code.
	 */
	int logon() {
		job logonJob = createLogonJob();
		jobRunner.run(logonJob);
		// when finished
		int rc = logonJob.status2Rc();
		return rc;
	}
	/** 
	* passthrough command - only for internal use
	* @param ibuf request buffer
	* @param obuf output data
	* @param device current working device
	* @return status code
	*/
	synchronized int passthroughCmd(byte[] ibuf, byte[] obuf, Device device) {
		// Sends the caller's raw request bytes as they are and, on success, copies obuf.length
		// reply bytes into obuf. The message is 44 + 8 + the request length; an I/O error while
		// building leaves 3.
		int rc = 3;
		int ibufLen = ibuf.length;
		int obufLen = obuf.length;
		int deviceId = device.getWorkingMethod().getDeviceId();
		byte[] mesg = new byte[8 + ibufLen + 44];
		job jb = new job();
		int jid = jb.getRequestId();
		try {
			manager.createPassThroughRequest(jid, deviceId, mesg, obufLen, ibuf);
			jb.setMessage(mesg);
			jobRunner.run(jb);
			rc = jb.status2Rc();
			if (rc == 0) {
				System.arraycopy(jb.getOutput(), 0, obuf, 0, obuf.length);
			}
		} catch (IOException e) {
			System.out.println("Agent::passthroughCmd-IOException");
		}
		return rc;

	}

	/**
	 * Use get controller command to test if the controller in front of us is alive
	 * 
	 * @return 0 if it can get proper controller information, 2 if the response status is
	 * negative, 1 if the channel count or cache size is zero, 3 for exceptions, and
	 * otherwise the status of sending the command.
	 */
	synchronized int pingController(Device device) {
		// Reads 60 bytes of controller information: byte 33 is the total channel count and bytes
		// 34 and 35 the cache size.
		cmdGetController c = new cmdGetController(0, 0);
		byte[] b = new byte[8];
		job jb = new job();
		int rc = sendCmdAndWait(jb, c, b, b.length, 60, device);
		if (rc == 0) {

			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) {
					rc = 2;
					return rc;
				}

				int totalChannelCount = IftMessageManager.getInt(jb.getOutput(), 1, 33);
				int cacheSize = IftMessageManager.getInt(jb.getOutput(), 2, 34);
				if (totalChannelCount == 0 || cacheSize == 0) {
					rc = 1;
				} else {
					rc = 0;
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}

	/**
	 * Common request path: the command is serialized into ibuf, wrapped as a pass-through message
	 * for the working method's device id and run synchronously under a fresh request id, with
	 * obufLen as the reply size requested. The message is 8 + ibufLen + 44 bytes, so a 12-byte
	 * command makes 64. Returns the job's status code, or 3 when building the message throws.
	 */
	int sendCmdAndWait(job jb, cmd cmd, byte[] ibuf, int ibufLen, int obufLen, Device device) {
		int rc = 3;
		byte[] mesg = new byte[8 + ibufLen + 44];
		int jid = job.getAndIncId();
		try {
			cmd.copyByteArray(ibuf);
			int deviceId = device.getWorkingMethod().getDeviceId();
			manager.createPassThroughRequest(jid, deviceId, mesg, obufLen, ibuf);
			jb.setMessage(mesg);
			jb.setRequestId(jid);
			jobRunner.run(jb);
			rc = jb.status2Rc();
		} catch (IOException e) {
			System.out.println("Agent::SendCmdAndWait-IOException");
		}
		return rc;
	}

	/*
	 * @param passThruCmd when true (regardless of pmajor) a PassThroughRequest is generated, else
	 * a PassThroughRequestNondestructive is generated when pmajor >= 3.
	 * @see Agent#sendCmdAndWait(job, cmd, byte[], int, int, Device)
	 */
	int sendCmdAndWait(job jb, cmd cmd, byte[] ibuf, int ibufLen, int obufLen, Device device,
					   boolean passThruCmd) {
		// With passThruCmd false and pmajor 3 or more, the nondestructive form is built;
		// passThruCmd true or a major version below 3 always gives the plain form.
		int rc = 3;
		byte[] mesg = new byte[8 + ibufLen + 44];
		int jid = job.getAndIncId();
		try {
			cmd.copyByteArray(ibuf);
			int deviceId = device.getWorkingMethod().getDeviceId();
			if (passThruCmd || pmajor < 3)
				manager.createPassThroughRequest(jid, deviceId, mesg, obufLen, ibuf);
			else
				manager.createPassThroughRequestNondestructive(jid, deviceId, mesg,
															   obufLen, ibuf);
			jb.setMessage(mesg);
			jb.setRequestId(jid);
			jobRunner.run(jb);
			rc = jb.status2Rc();
		} catch (IOException e) {
			System.out.println("Agent::SendCmdAndWait-IOException");
		}
		return rc;
	}

	synchronized void reinit(Device device) {

	}

	/**
	 * Removes the first entry of the event processor's update log.
	 */
	public void removeUpdateLog() {
		processor.notifiers.updateLog.removeLog(0);
	}

	/*
	* send an abort command for a logical drive
	* @param kind 0 or 1, any other value returns 5
	* @param removeCfg free the logical drive's raw data node when the abort succeeds
	*/
	synchronized int sendAbortLogicalDrive(int kind, int logicalDriveId, rawDataManager rawData,
										   int index, Device device, boolean removeCfg) {
		// kind selects the abort code: 0 sends 128 and 1 sends 144; any other kind returns 5. On
		// success with removeCfg, node index of kind 4 is freed and the logical drive count
		// lowered, so rawData drops the aborted drive.
		int rc;
		if (kind < 0 || kind > 1) return 5;
		cmdLogicalDrive cmd = new cmdLogicalDrive(logicalDriveId,
												  (byte)(128 + kind * 16 /*abort*/),null, null);
		byte[] b = new byte[6 + 3];
		job jb = new job();
		rc = sendCmdAndWait(jb, cmd, b, b.length,
							8, device);
		if (rc == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) {
					rc = 2;
				} else {
					if (removeCfg) {
						rawData.freeNode(4, index);
						rawData.decLogicalDriveCount();
					}
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}

	/**
	 * Creates a logical drive from diskb and the optional spares with a stripe index, then reads
	 * the new drive into node index. The request is 20 bytes plus 4 per disk and spare, so 4 disks
	 * and 1 spare give 40; the capacity is multiplied by 2048. A failed send becomes 5, and the
	 * request and reply are printed in hex.
	 */
	synchronized int sendCreateAndGetLogicalDrive(byte[][] diskb, byte[][] sparediskb, 
												  int raidLevel,
												  int stripeIdx, 
												  int capacity, 
												  short sflag, rawDataManager rawData, int index,
												  Device device) {
		int flag = 0;
		int rc = 0;

		flag = sflag;
		
		// make cmd object
		cmdLogicalDrive cmd = new cmdLogicalDrive(raidLevel, flag,
							  capacity << 11, diskb, sparediskb, stripeIdx);
		int len = 20 + 4 * (diskb.length +
							 (sparediskb == null ? 0 : sparediskb.length));
		byte[] b = new byte[len];

		job jb = new job();

		rc = sendCmdAndWait(jb, cmd, b, b.length, 16, device);
		System.out.println(Main6.rbyteArrayToHexString(b));
		if (rc == 0) {
			// get response, check status field, then get the new logical drive
			byte[] out = jb.getOutput();
			System.out.println(Main6.rbyteArrayToHexString(out));
			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent agent = new parsingAgent(out, rspGeneral.pattern, rsp);
				agent.run();
				if (rsp.getStatus() >= 0) {
					//8-11
					long id = out[8] & 0xFF | ((out[9] & 0xFF) << 8) |
							  ((out[10] & 0xFF) << 16) | ((out[11] & 0xFF) << 24);
					// The new drive's id is bytes 8 to 11, low byte first: 0x05, 0x00, 0x00, 0x00
					// gives 5.
					rc = sendGetLogicalDriveAndWaitOn(jb, device, (int)id, rawData, index);
				}
			} catch (IOException e) {
				rc = 3;
			} catch (InterruptedException e) {
				rc = 3;
			}
		} else {
			rc = 5;
		}
		jb.setOutput(null);
		return rc;
	}

	/**
	 * Send logical drive creation messages
	 * @param diskb all physical drives
	 * @param sparediskb prepared for LD with spare
	 * @param sflag flags in FLAG_LOGICAL_DRIVE
	 */
	synchronized int sendCreateAndGetLogicalDrive(byte[][] diskb, byte[][] sparediskb, 
												  int raidLevel,
												  int capacity, 
												  short sflag, rawDataManager rawData, int index,
												  Device device) {
		// Same as the stripe variant without a stripe index; after the re-read, raidLevel is
		// written into the stored node over whatever was parsed.
		int flag = 0;
		int rc = 0;

		flag = sflag;
		// make cmd object
		cmdLogicalDrive cmd = new cmdLogicalDrive(raidLevel, flag,
							  capacity << 11, diskb, sparediskb);
		int len = 20 + 4 * (diskb.length +
							 (sparediskb == null ? 0 : sparediskb.length));
		byte[] b = new byte[len];

		job jb = new job();

		rc = sendCmdAndWait(jb, cmd, b, b.length, 16, device);
		if (rc == 0) {
			// get response, check status field, then get the new logical drive
			byte[] out = jb.getOutput();
			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent agent = new parsingAgent(out, rspGeneral.pattern, rsp);
				agent.run();
				if (rsp.getStatus() >= 0) {
					//8-11
					long id = out[8] & 0xFF | ((out[9] & 0xFF) << 8) |
										((out[10] & 0xFF) << 16) | ((out[11] & 0xFF) << 24);
					rc = sendGetLogicalDriveAndWaitOn(jb, device, (int)id, rawData, index);
					cfgLogicalDrive cfg = (cfgLogicalDrive)rawData.getRawData(4, index);
					cfg.setRaidLevel(raidLevel);
				}
			} catch (IOException e) {
				rc = 3;
			} catch (InterruptedException e) {
				rc = 3;
			}
		} else {
			rc = 5;
		}
		jb.setOutput(null);
		return rc;
	}

	/**
	 * Builds a volume from idArray with a request of 12 bytes plus 4 per id, then reads the new
	 * volume, whose id is bytes 8 to 11 low byte first, into node cfgIndex; a negative status
	 * gives 4.
	 */
	synchronized int sendCreateLogicalVolume(int[] idArray, int flag, rawDataManager rawData, int cfgIndex, 
			Device device) {
		int rc = 0;
		cmdLogicalVolume cmd = new cmdLogicalVolume(0, idArray.length,
													idArray, flag);
													
		int len = 12 + 4 * idArray.length;
		byte[] b = new byte[len];
		job jb = new job();
		rc = sendCmdAndWait(jb, cmd, b, b.length, 12, device);
		if (rc == 0) {
			try {
				byte[] out = jb.getOutput();
				rspGeneral rsp = new rspGeneral();
				long newId = 0;
				parsingAgent agent = new parsingAgent(out, rspGeneral.pattern, rsp);
				agent.run();
				if (rsp.getStatus() >= 0) {
					// new logical volume id in bytes 8-11
					newId = ((out[8 + 3] & 0xFF) << 24) | ((out[8 + 2] & 0xFF) << 16)
						 | ((out[8 + 1] & 0xFF) << 8) | (out[8] & 0xFF);
					
					rc = sendGetLogicalVolumeAndWaitOn(jb, device, (int)newId, rawData, cfgIndex
														);
				} else {
					rc = 4;
				}
			} catch (IOException e) {
				rc = 3;
			} catch (InterruptedException e) {
				rc = 3;
			}
		}
		return rc;

	}

	/**
	 * Reads one channel with a 6-byte request and a 58-byte reply and parses the common part into
	 * cfg. Fibre channels (type 2) and type 17 channels need a second exchange for their extra
	 * fields; other types are done after the first. Returns 2 when either parse reports a negative
	 * status.
	 */
	private int sendGetChannelAndWait(job jb, Device device, int type, int channel, cfgChannel cfg) throws IOException, InterruptedException {
		// get channel status
		byte[] b = new byte[6];
		cmdGetChannel cmd = new cmdGetChannel(channel, type);
		int rc = sendCmdAndWait(jb, cmd, b, b.length, 58, device);
		setError(jb.getStatus(), jb.getError());
		if (rc == 0) {
			rspParser rparser = new rspParser(jb.getOutput(), cfgChannel.pattern, cfg);
			rparser.run();
			if (rparser.getRspStatus() >= 0) {
				if (cfg.getChannelType() == 2) {
					// Fibre channels are queried again with protocol 1.1. Mode bit 0 picks the
					// host layout (1) or the drive layout (0), parsed from FIBER_DATA_START with a
					// length argument of 14.
					cmd.setPVersion(1, 1);
					rc = sendCmdAndWait(jb, cmd, b, b.length, 58, device);
					if (rc == 0) {
						int[][] pattern = null;
						if ((cfg.getMode() & 0x01) == 0x01) {
							// format each record for host connection
							pattern = cfgChannel.fiberHostPattern;
						} else if ((cfg.getMode() & 0x01) == 0) {
							// format each record for drive connection
							pattern = cfgChannel.fiberDrivePattern;
						}
						if (pattern == null) {
							rc = 6;
						} else {
							rparser = new rspParser(jb.getOutput(), cfgChannel.FIBER_DATA_START,
													14,
													pattern, cfg);						
							rparser.run();
							if (rparser.getRspStatus() >= 0) {
								rc = 0;
							} else {
								rc = 2;
							}
						}
					}
				} else if (cfg.getChannelType() == 17) {
					// here requires messenger size to be 88
					rc = sendCmdAndWait(jb, cmd, b, b.length,
										88, device);
					if (rc == 0) {
						int[][] pattern = cfgChannel.networkPattern;
						if (pattern == null) {
							rc = 6;
						} else {
							rparser = new rspParser(jb.getOutput(), pattern, cfg);
							rparser.run();
							if (rparser.getRspStatus() >= 0) {
								rc = 0;
							} else {
								rc = 2;
							}
							if (rc == 0) {
								rc = cfg.parseVariablePart(jb.getOutput(), 8);
							}
						}
					}			
				} else {
					rc = 0;
				}
			} else {
				rc = 2;
			}
		}
		return rc;
	}	
	/*
	* get the completed status of a logical drive, or of the disk at scsiAddress when logicalDriveId is 0
	*/
	synchronized int sendGetCompletedStatus(int logicalDriveId, byte[] scsiAddress, rspCompletedStatus rsp, Device device) {
		// A non-zero id queries that logical drive with an 8-byte request; id 0 sends the disk
		// address instead, in 12 bytes. Extended data is parsed from byte 8 when the status is not
		// negative.
		cmdLogicalDrive cmd; 
		int cmdSize;
		if (logicalDriveId != 0) {
			cmd = new cmdLogicalDrive(8, logicalDriveId, null);	
			cmdSize = 8;
		} else {
			cmd = new cmdLogicalDrive(scsiAddress);
			cmdSize = 12;
		}
		byte[] b = new byte[cmdSize];
		job jb = new job();
		int rc = sendCmdAndWait(jb, cmd, b, b.length, 32, device);

		if (rc == 0) {
			try {
			parsingAgent parser = new parsingAgent(jb.getOutput(), rspCompletedStatus.pattern, rsp);
			parser.run();
			if (rsp.getStatus() < 0) {
				rc = 2;
			} else {
				// further parse for extended data
				rsp.parseForStatus(jb.getOutput(), 8);
			}
			} catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}


	/*
	* send a delete command and, when it succeeds, free the logical drive's raw data node
	*/
	synchronized int sendDeleteLogicalDrive(int logicalId, rawDataManager rawData, int index,
											Device device) {
		// The kind 4 node is freed and the count lowered as soon as the exchange returns 0.
		cmdLogicalDrive cmd = new cmdLogicalDrive(3, logicalId, null);
		byte[] b = new byte[6 + 2];
		job jb = new job();
		int rc = sendCmdAndWait(jb, cmd, b, b.length,
								8, device);
		if (rc == 0) {
			rawData.freeNode(4, index);
			rawData.decLogicalDriveCount();
		}
		return rc;
	}

	/**
	 * Same for logical volumes, freeing the kind 5 node and lowering the volume count.
	 */
	synchronized int sendDeleteLogicalVolume(int logicalId, rawDataManager rawData, int index,
											Device device) {
		int rc;
		cmdLogicalVolume cmd = new cmdLogicalVolume(3, logicalId);
		byte[] b = new byte[6 + 2];
		job jb = new job();
		rc = sendCmdAndWait(jb, cmd, b, b.length,
								8, device);
		if (rc == 0) {
			rawData.freeNode(5, index);
			rawData.decLogicalVolumeCount();
		}
		return rc;
	}

	/**
	 * Returns the reply's own status and not a 0/2 code, so negative values reach the caller.
	 */
	synchronized int sendEngage(Device device) {
		cmdMiscellanea cmd = new cmdMiscellanea(1,
												1,
												/*mode*/0,
												1);
		byte[] b = new byte[6 + 4 + 2];
		job jb = new job();
		int rc = sendCmdAndWait(jb, cmd, b, b.length,8, device);
		if (rc == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				rc = rsp.getStatus();
			} catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}

	/**
	 * Refresh the disk list, returns 3 when interrupted
	 */
	synchronized int refreshDiskListAndWait(Device device, rawDataManager rawData) {
		// Turns an interruption during the refresh into 3.
		int rc;

		try {
			rc = refreshDiskListAndWait1(device, rawData);
		} catch (InterruptedException e) {
			rc = 3;
		}
		return rc;
	}

	/**
	* free the rspDisk nodes whose disks are no longer listed and update the others
	*/
	synchronized int refreshDiskListAndWait1(Device device, rawDataManager rawData
				) throws InterruptedException {

		// Walks every stored disk node, where getRspDisk gives the index after the one passed and
		// null at the end, and compares its channel, id and lun with the current list. Disks no
		// longer listed are freed and the others re-read. Returns 6 when no list can be read; a
		// null node sets 5 and the walk goes on; otherwise the last re-read's code is returned.
		int rc = 0;
		Integer rspDiskIndex = null;
		byte chl, scsiId, scsiLun;
		byte[][] diskPools = getScsiDiskList(device);
		if (diskPools == null) {
			rc = 6;
			return rc;
		}
		rspDisk disk;
		while ((rspDiskIndex = rawData.getRspDisk(rspDiskIndex)) != null) {
			int cfgIndex = (int)rspDiskIndex;
			disk = (rspDisk)rawData.getRawData(3, cfgIndex);
			if (disk == null) {
				rc = 5;
				continue;
			}
			chl = disk.getLogicalChannelId();
			scsiId = disk.getScsiId();
			scsiLun = disk.getScsiLun();

			int i;
			for (i = 0; i < diskPools.length; i++) {
				if (diskPools[i][0] == chl && diskPools[i][1] == scsiId && diskPools[i][2] == scsiLun)
					break;
			}

			if (i == diskPools.length) {
				// not found - release
				rawData.freeNode(3, cfgIndex);
				Debug.stdout("agent::refreshDiskListAndWait-chl=" + chl + 
					" scsiId=" + scsiId + 
					" scsiLun=" + scsiLun);
				continue;
			} else {
				rc = updateRspDisk(
									rawData,								   
								   (int)rspDiskIndex, device);
				if (rc != 0) {
					Debug.stdout("Device::refreshDiskListAndWait-fail(" + chl + "," + scsiId + "," + scsiLun + ")");
				}
			}
		}
		return rc;
	}	

	/**
	 * refresh safte devices' status
	 * @param flag 0 - only device types 1, 2, 3, 5 and 6, 1 - all
	 */
	synchronized int refreshSafteDevicesStatus(Device device, rawDataManager rawData, int luTypeCode, int flag
						) throws IOException, InterruptedException, IllegalAccessException {
		// Visits only the logical units whose type code equals luTypeCode. Type 1 devices are
		// always refreshed, flag 0 adds types 2, 3, 5 and 6, and flag 1 refreshes every device.
		// The first failure is returned; with no units the result is 0, and with no matching
		// devices it stays 2.
		int rc = 2;

		int unitCount;
		int deviceCount = 0;
		int[] sequence = {-1};
		job jb = new job();

		if ((unitCount = rawData.getSafteLogicalUnitCount())
				== 0) {
			rc = 0;
			return rc;
		}

		int type = -1;
		SAFTERsp22 rawUnit;
		for (int i = 0; i < unitCount; i++) {
			rawUnit = rawData.getSafteLogicalUnit(i);

			if (rawUnit.getTypeCode() == luTypeCode) {
				deviceCount = rawData.getSafteDeviceCount(rawUnit);
				SAFTERsp2a sdevice = null;
				for (int j = 0; j < deviceCount; j++) {
					sdevice = rawData.getSafteDevice(j, rawUnit);
					type = sdevice.getDeviceTypeCode();
					if ((flag == 0 && (type == 3
									   || type == 5
									   || type == 2
									   || type == 6
									   ))
							|| type == 1) {

						rc = getSafteDeviceStatusOrValue(sdevice.getDescriptor(), sdevice, jb, device
								);	
						if (rc != 0) return rc;
					} else if (flag == 1) {
						rc = getSafteDeviceStatusOrValue(sdevice.getDescriptor(), sdevice, jb, device
								);	
						if (rc != 0) return rc;
					}
				}
			}
		}
		return rc;
	}

	/**
	 * Re-reads configuration and then status for every device of every unit, and the first failing
	 * step ends the walk. With units but no devices the result stays 2.
	 */
	synchronized int refreshSafteDevicesStatus(Device device, rawDataManager rawData) throws IOException, InterruptedException, IllegalAccessException {
		int rc = 2;
		int unitCount;
		int deviceCount = 0;
		int[] sequence = {-1};
		job jb = new job();

		if ((unitCount = rawData.getSafteLogicalUnitCount())
				== 0) {
			rc = 0;
			return rc;
		}
		SAFTERsp22 rawUnit;
		for (int i = 0; i < unitCount; i++) {
			rawUnit = rawData.getSafteLogicalUnit(i);
			deviceCount = rawData.getSafteDeviceCount(rawUnit);

			SAFTERsp2a sdevice = null;
			for (int j = 0; j < deviceCount; j++) {
				sdevice = rawData.getSafteDevice(j, rawUnit);

				rc = getSafteDeviceConfiguration(0, sdevice.getDescriptor(), sdevice, jb, device
												 );
				if (rc != 0) return rc;
				rc = getSafteDeviceStatusOrValue(sdevice.getDescriptor(), sdevice, jb, device
										 );
				if (rc != 0) return rc;
			}
		}
		return rc;
	}

	/*
		@param fileName file name such as /etc/redboot.conf
		@param offset offset of the file
		@param dataLen length of data
		@param buffer output data buffer
		@param fileSize as output
	*/
	synchronized int readFile(String fileName, int offset, int dataLen, byte[] buffer, int[] fileSize) {
		// The request is 64 bytes, the header plus 20. The reply holds the file size at 0, the
		// chunk length at 4 and the data offset at 8, and the chunk is copied into buffer only
		// when offset plus length fits inside the reply, else 6. Example: a 100-byte reply with
		// length 80 at offset 12 copies 80 bytes, while offset 24 gives 6.
		int size = 44;
		byte[] b = null;
		int rc = 2;
		byte[] out;
		int len, dataOffset;
		try {
			size += 20;
			b = new byte[size];	
			int jid = job.getId();
			manager.createReadFileRequest(jid, b, fileName, offset, dataLen);
			job jb = new job(b, b.length);
			jb.setRequestId(jid);
			jobRunner.run(jb);
			// when finished
			rc = jb.status2Rc();
			if (rc == 0) {
				out = jb.getOutput();
				fileSize[0] = IftMessageManager.getInt(out, 4, 0);
				len = IftMessageManager.getInt(out, 4, 4);
				dataOffset = IftMessageManager.getInt(out, 4, 8);
				if (len + dataOffset > out.length) {
					rc = 6;
				} else {
					System.arraycopy(out, dataOffset, buffer, 0, len);
					rc = 0;
				}
			} 
		} catch (IOException e) {
			rc = 3;
		}
		return rc;
	}


	/**
	 * Goes from the last byte to the first, adding the low nibble and then the high nibble, then
	 * reverses the whole text, which gives the bytes in their own order with the high nibble
	 * first. For {0x12, 0xAB} it builds "ba21", reverses it to "12ab" and returns "12AB".
	 */
	public String rbyteArrayToHexString(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = b.length - 1; i >= 0; i--) {
			sb.append(Integer.toHexString(b[i] & 0x00F));
			sb.append(Integer.toHexString((b[i] & 0x00F0) >> 4));
		}
		sb.reverse();
		return sb.toString().toUpperCase();
	}


		/**
		 * Reads the controller clock with a 32-byte reply, in the nondestructive form when the
		 * protocol allows. The 16 bytes after the 8-byte header are parsed and copied into the
		 * device's ticktime, time and zone.
		 */
		synchronized int sendGetDateTimeAndWaitOn(Device device) throws IOException,InterruptedException {
			int rc =2;
			if (device == null) rc = 4;
			cmdDateTime cmd= new cmdDateTime(0);
			job jb=new job();
			byte[] b=new byte[8];
			rc=sendCmdAndWait(jb,cmd,b,b.length,32,device,false);
			if (rc == 0) {
				rspGeneral rsp =new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(),rspGeneral.pattern,rsp);
				parser.run();
				if(rsp.getStatus()<0){
					rc=2;
				}
				else{
					byte [] out1=new byte[16];
					rspDateTime target=new rspDateTime();
					System.arraycopy(jb.getOutput(),8,out1,0,16);
					parser=new parsingAgent(out1,rspDateTime.pattern,target);
					parser.run();
					if(target.getStatus()<0)	rc=2;
					else{
						rc=0;
						device.ticktime=target.getticktime();
						device.time=target.gettime();
						device.zone=target.getzone();
					}
					
				}
				jb.setOutput(null);
			} 
			return rc;
		}

	/**
	 * Lists the disks and reads each one into kind 3 node i in list order; the code of the last
	 * disk read is returned. When the list status is negative, the 0 from the exchange is returned
	 * without reading any disk.
	 */
	private int sendGetDiskAndWait(job job1,Device device,rawDataManager rawData) throws IOException, InterruptedException{
	cmdDisk cmd=new cmdDisk((byte)0xff,(byte)0,0);
	byte[] b=new byte[12];
	int rc=2;
	rc=sendCmdAndWait(job1,cmd,b,b.length,1024,device);
	setError(job1.getStatus(),job1.getError());
	if (rc == 0) {
            rspGeneral rsp=new rspGeneral();
            parsingAgent parser = new parsingAgent(job1.getOutput(),rspGeneral.pattern,rsp);
            parser.run();
			if(rsp.getStatus()<0){
				return rc;
			}
			byte[] out=job1.getOutput();
			// disk count is a little-endian unsigned 16-bit value
			int count=((out[9]&0xff)<<8)|(out[8]&0xff);
			for(int i=0;i<count;i++){
				byte chanle=out[4*i+12];
				byte id    =out[4*i+12+1];
				byte lun   =out[4*i+12+2];
				rc=sendGetDiskAndWait(chanle,id,lun,job1,device,rawData,i);
			}
			return rc;
	}else return rc;

	}
	/**
	 * Reads one disk, with a 256-byte reply, into node cfgIndex of kind 3 together with its name;
	 * that node must already exist.
	 */
	private int sendGetDiskAndWait(int chl,int id,int lun,job jb,Device device,rawDataManager rawData,int cfgIndex) throws IOException,InterruptedException{
	cmdDisk cmd = new cmdDisk((byte)0,(byte)chl,(byte)id,(byte)lun,null);
	byte[] b = new byte[8];
	int rc=sendCmdAndWait(jb,cmd,b,b.length,256,device);
	if(rc == 0){
		rspDisk rsp_1=(rspDisk)rawData.getRawData(3,cfgIndex);
		rspParser rparser=new rspParser(jb.getOutput(),rspDisk.pattern,rsp_1);
		rparser.run();
		rsp_1.parseForName(jb.getOutput());
		if(rsp_1.getStatus()<0) rc = 2;
		else					rc = 0;
	}
		return rc;
	}

	/**
	 * Same read on a job of its own, with interruption and I/O failures turned into 3.
	 */
	int sendGetDiskAndWait(int chl,int id,int lun,Device device,rawDataManager rawData,int cfgIndex){
		int rc;
		job jb=new job();
		try {
			rc = sendGetDiskAndWait(chl,id,lun,jb,device,rawData,cfgIndex);
		} catch (IOException e) {
			rc=3;
		} catch (InterruptedException e) {
			rc=3;
		}
		return rc;
	}
	/**
	 * Reads the event after eventIndex, giving the protocol version, with a 184-byte reply. The
	 * reply past its 8-byte header is parsed; an event index of 0 means nothing is available and
	 * gives 4, otherwise the events are added to events and device.eventIndex moves one past the
	 * index reported. Any exception gives 3.
	 */
	synchronized  int sendGetEvent(int eventIndex,Device device,Vector events){

		cmdGetEvent cmd=new cmdGetEvent(eventIndex,pmajor,pminor);
		byte[] b=new byte[12];
		job jb=new job();
		int rc=sendCmdAndWait(jb,cmd,b,b.length,184,device,false);
		setError(jb.getStatus(),jb.getError());
		try{
			if(rc == 0){
				byte[] out1=jb.getOutput();
				byte[] out = new byte[200];
				System.arraycopy(out1,8,out,0,out1.length-8);
				
				rspEvent rsp = new rspEvent();
				parsingAgent parser = new parsingAgent(out,rspEvent.pattern,rsp);
				parser.run();
				if(rsp.getStatus()<0){
					return rc;
				}
				else{
					if(rsp.getevtidx()!=0){
						rsp.parsingEvent(jb.getOutput(),jb.getOutput().length,events,device);
						device.eventIndex=rsp.getevtidx()+1;
					}
					else{
						rc=4;
					}
				}
			} 	
		}catch(Exception e){
			rc=3;
		}	
		return rc;
		
	}
	 /**
	  * Reads logCount events in rounds, each asking for the ones still missing and parsing every
	  * usable reply into eventV. The record length is 60 bytes, or 152 when the protocol version
	  * is above 3.3, which holds for the default 3.4. A failed exchange returns its code at once.
	  */
	 synchronized int  sendGetEventAndWait(job jb,byte[] b,int logSize,int logCount,Vector eventV,Device device){

		 Method method = device.getWorkingMethod();
		int deviceId=method.getDeviceId();
		int evtLength=60;
		if((getpversionmajor() >3)|((getpversionmajor() == 3) & (getpversionminor() > 3))){
			evtLength=152;
		}

		int rc;
		int jid;
		try{
			int got=0;
			System.out.println("logCount: "+logCount);
			do{
				jid = job.getAndIncId();
				manager.createGetEventMessage(b, b.length,logSize,
								   (logCount-got),
								   deviceId, jid,evtLength);
				jb.setMessage(b);
				jb.setRequestId(jid);
				jobRunner.run(jb);
				
				rc=jb.status2Rc();
				if(rc !=0) return rc;
				byte[] out = jb.getOutput();
				 
				 if(out==null) {rc=6;
				 				got=logCount;
				 }
				 else if((out.length != 8)&(((out.length-8)%evtLength)==0)){
						got+=(out.length-8)/evtLength;
						System.out.println("got count "+((out.length-8)/evtLength)+
										   ", total "+got);
						
						// header word at offset 0 is read but not used
						IftMessageManager.getInt(out, out.length, 0);
						int eventIndex=IftMessageManager.getInt(out, out.length, 4);
						manager.parsingGetEventAndTranslate(out, out.length, 8,eventV,
												  eventIndex,device,evtLength);
		       } else {
					got=logCount; 
				}		
			}while(got<logCount);
		}catch(IOException e){
			rc=3;
		}
	return rc;
	 }
	 /**
	  * Asks for zero events, so the reply should be just the 8-byte header, whose word at 4 is the
	  * current event index. Any other length leaves index[0] as it was, with rc 0.
	  */
	 synchronized  int sendGetFirstEventIndex(job jb,byte[] b,Device device,int[] index){

		int deviceId=device.getWorkingMethod().getDeviceId();
		int evtLength=60;
		if((getpversionmajor() >3)|((getpversionmajor() == 3) & (getpversionminor() > 3))){
			evtLength=152;
		}

		int rc;
		int jid;
		try{
				jid = job.getAndIncId();
				int logCount=0;
				manager.createGetEventMessage(b, b.length,0,logCount,
								   deviceId, jid,evtLength);
				jb.setMessage(b);
				jb.setRequestId(jid);
				jobRunner.run(jb);
				
				rc=jb.status2Rc();
				
				if(rc ==0){
					 byte[] out = jb.getOutput();
					 
					 if(out==null) rc=6;
					 else if(out.length==(8+logCount*evtLength)){
						 // header word at offset 0 is read but not used
						 IftMessageManager.getInt(out, out.length, 0);
						 int eventIndex=IftMessageManager.getInt(out, out.length, 4);
						 index[0]=eventIndex;
						 rc=0;
					 }
							
				}
		
		}catch(IOException e){
			rc=3;
		}
	return rc;
	 }
	 



	 /**
	  * Stops an I/O channel diagnostic with sub-command 2 and returns the reply status as it is,
	  * negative values included.
	  */
	 synchronized   int sendGetIoChlDiagAbort(job job1,Device  device,int opCode,int diagType,int channelNo,int deviceId1,int retAddStatus) 
	  throws IOException,InterruptedException{
		int rc=2;
		cmdIoDiag    cmd=new  cmdIoDiag(opCode,2,diagType,channelNo,deviceId1);
		byte[]       b=new byte[12];
		
		rc=sendCmdAndWait(job1,cmd,b,b.length,16,device);
		setError(job1.getStatus(),job1.getError());	
		if (rc == 0) {
			rspGeneral rsp = new rspGeneral();
			parsingAgent parser = new parsingAgent(job1.getOutput(), rspGeneral.pattern,rsp);
			parser.run();
			rc=rsp.getStatus();
			retAddStatus=rsp.getStatus2();
			job1.setOutput(null);
		}
		b=null;
		return rc;
	}



	 
	 /**
	  * Starts a diagnostic with sub-command 1 in a 36-byte request, carrying the mode, the compare
	  * and stop-on-error options, the iteration count and the payload.
	  */
	 synchronized   int sendGetIoChlDiagInit(job job1,Device  device,int opCode,int diagType,int channelNo,int deviceId1,int mode,
	           boolean compareData,
	           boolean stopOnError,
	           int iterationCnt,
	           int payLoadSize,
	           byte[] payLoadData,
	           int retAddStatus
	           ) 
	 throws IOException,InterruptedException{
		 int rc=2;
		 cmdIoDiag    cmd=new cmdIoDiag(opCode,1,diagType,channelNo,deviceId1,mode,compareData,stopOnError,iterationCnt, payLoadSize, payLoadData);		 
		 byte[]       b=new byte[36];
		 
		 rc=sendCmdAndWait(job1,cmd,b,b.length,16,device);
		 setError(job1.getStatus(),job1.getError());	
		 if (rc == 0) {
			 rspGeneral rsp = new rspGeneral();
			 parsingAgent parser = new parsingAgent(job1.getOutput(), rspGeneral.pattern,rsp);
			 parser.run();
			 rc=rsp.getStatus();
			 retAddStatus=rsp.getStatus2();
			 job1.setOutput(null);
		 }
		 b=null;
		 return rc;
	 } 
	 /**
	  * Reads diagnostic progress with sub-command 3 into cfg and returns the parser's status.
	  */
	 synchronized  int sendGetIoChlDiagProgress(job job1,Device  device,int opCode,int diagType,
			                                    int channelNo,int deviceId1,cfgIoChlDiagGetProgress cfg) 
	 throws IOException,InterruptedException{
		 int rc=2;
		 cmdIoDiag    cmd=new  cmdIoDiag(opCode,3,diagType,channelNo,deviceId1);
		 byte[] b = new byte[12];
		 rc=sendCmdAndWait(job1,cmd,b,b.length,64,device);
		 setError(job1.getStatus(),job1.getError());	
		 if (rc == 0) {
			 rspParser rparser = new rspParser(job1.getOutput(),cfgIoChlDiagGetProgress.pattern,cfg);
			 rparser.run();
			 rc=rparser.getRspStatus();
			 job1.setOutput(null);
		 }
		b=null;
		return rc;
	 } 

	 
	 /**
	  * Every issue-SCSI step copies the reply status and the additional status into cfg first and
	  * returns on a non-zero status; this one frees the resources held for cmdTag.
	  */
	 synchronized int sendGetIssueScsiCmdFreeResource(job     job1,
	                                                  Device  device,
	                                                  long    cmdTag,
	                                                  cfgIssueScsiCmd cfg) throws IOException,InterruptedException{
		 int rc=2;
		 cmdIssueScsi cmd =new cmdIssueScsi(cmdTag);
		 byte[] b         = new byte[16];
		 rc=sendCmdAndWait(job1,cmd,b,b.length,20,device);
		 setError(job1.getStatus(),job1.getError());
		 if (rc == 0) {
			 rspGeneral rsp = new rspGeneral();
			 parsingAgent parser = new parsingAgent(job1.getOutput(), rspGeneral.pattern,rsp);
			 parser.run();
			 rc=rsp.getStatus();
			 cfg.setStatus(rsp.getStatus());
			 cfg.setAddStatusCode(rsp.getStatus2());
			 if (rc !=0)	return rc;
			 rspParser rparser = new rspParser(job1.getOutput(),cfgIssueScsiCmd.pattern,cfg);
			 rparser.run();
			 rc=rparser.getRspStatus();
			 job1.setOutput(null);
		 }
		 b=null;
		 return rc;
	 } 
	 /**
	  * Fetches the response for cmdTag with room for 24 bytes plus recDataLen; sense data is
	  * parsed only when recDataLen is not 0.
	  */
	 synchronized  int sendGetIssueScsiCmdGetResponse(job     job1,
	                                                  Device  device,
	                                                  long    cmdTag,
	                                                  int     timeout,
	                                                  int     recDataLen,
	                                                  cfgIssueScsiCmd cfg)      throws IOException,InterruptedException {
		 int rc=2;
		 cmdIssueScsi cmd=new cmdIssueScsi(cmdTag,timeout,recDataLen);
		 byte[]    b=new byte[20];
		 rc=sendCmdAndWait(job1,cmd,b,b.length,24+recDataLen,device);
		 setError(job1.getStatus(),job1.getError());
		 if (rc == 0) {
			 rspGeneral rsp = new rspGeneral();
			 parsingAgent parser = new parsingAgent(job1.getOutput(), rspGeneral.pattern,rsp);
			 parser.run();
			 rc=rsp.getStatus();
			 cfg.setStatus(rsp.getStatus());
			 cfg.setAddStatusCode(rsp.getStatus2());
			 if (rc !=0)	return rc;
			 if(recDataLen !=0){
				 rspParser rparser = new rspParser(job1.getOutput(),cfgIssueScsiCmd.getResponsePttern,cfg);
				 rparser.run();
				 rc=rparser.getRspStatus();
				 cfg.parseSenseData(job1.getOutput());
			 }job1.setOutput(null);
		 } 
		b=null;
		return rc;
	 } 
	 
	 /**
	  * Issues a CDB in one step; the request is 24 bytes plus the CDB, so a 10-byte CDB gives 34.
	  */
	 synchronized int sendGetIssueScsiCmdIssuSimple(job     job1,
	                                               Device  device,
	                                               int     lgChlNum,
	                                               int     deviceID,
	                                               int     deviceLun,
	                                               boolean transDirect,
	                                               boolean CDBtype,
	                                               boolean priority,
	                                               boolean ignoreUnderrun,
	                                               boolean ignoreOverrun,
	                                               int     senseDataAllocLen,
	                                               int     dataTransLen,
	                                               int     timeout,
	                                               byte[]  CDBdata,
	                                               cfgIssueScsiCmd cfg) throws IOException,InterruptedException{
		 int rc=2;
		 cmdIssueScsi cmd=new cmdIssueScsi(lgChlNum, 
							       deviceID, 
								   deviceLun, 
				  				   transDirect, 
				  				   CDBtype, 
				  				   priority, 
				  				   ignoreUnderrun, 
				  				   ignoreOverrun, 
				  				   senseDataAllocLen, 
				  				   dataTransLen, 
				  				   timeout, 
                                   CDBdata);
		 byte[] b = new byte[24+CDBdata.length];
		 rc=sendCmdAndWait(job1,cmd,b,b.length,20,device);
		 setError(job1.getStatus(),job1.getError());
		 if (rc == 0) {
			 rspGeneral rsp = new rspGeneral();
			 parsingAgent parser = new parsingAgent(job1.getOutput(), rspGeneral.pattern,rsp);
			 parser.run();
			 rc=rsp.getStatus();
			 cfg.setStatus(rsp.getStatus());
			 cfg.setAddStatusCode(rsp.getStatus2());
			 if (rc !=0)	return rc;
			 rspParser rparser = new rspParser(job1.getOutput(),cfgIssueScsiCmd.pattern,cfg);
			 rparser.run();
			 rc=rparser.getRspStatus();
			 job1.setOutput(null);
		 }
		 b=null;
		 return      rc;
		} 

	 
	 /**
	  * Issues a CDB under an existing tag and offset; the request is 36 bytes plus the CDB.
	  */
	 synchronized   int sendGetIssueScsiCmdIssueCmd(job     job1,
	                                               Device  device,
	                                               long    cmdTag, 
	                                               int     offset,
	                                               int     lgChlNum,
	                                               int     deviceID,
	                                               int     deviceLun,
	                                               boolean transDirect,
	                                               boolean CDBtype,
	                                               boolean priority,
	                                               boolean ignoreUnderrun,
	                                               boolean ignoreOverrun,
	                                               int     senseDataAllocLen,
	                                               int     dataTransLen,
	                                               int     timeout,
	                                               byte[]  CDBdata,
	                                               cfgIssueScsiCmd cfg) throws IOException,InterruptedException{
		 int rc=2;
		 cmdIssueScsi cmd=new cmdIssueScsi( cmdTag,
									offset, 
	                                lgChlNum, 
	  							    deviceID, 
	  								deviceLun, 
	  								transDirect, 
	  								CDBtype, 
	  								priority, 
	  								ignoreUnderrun, 
	  								ignoreOverrun, 
	  								senseDataAllocLen, 
	  								dataTransLen, 
	  								timeout, 
                                    CDBdata);
		 byte[] b=new   byte[36+CDBdata.length];
		 rc=sendCmdAndWait(job1,cmd,b,b.length,20,device);
		 setError(job1.getStatus(),job1.getError());
		 if (rc == 0){
			 rspGeneral rsp = new rspGeneral();
			 parsingAgent parser = new parsingAgent(job1.getOutput(), rspGeneral.pattern,rsp);
			 parser.run();
			 rc=rsp.getStatus();
			 cfg.setStatus(rsp.getStatus());
			 cfg.setAddStatusCode(rsp.getStatus2());
			 if (rc !=0)	return rc;
			 rspParser rparser = new rspParser(job1.getOutput(),cfgIssueScsiCmd.pattern,cfg);
			 rparser.run();
			 rc=rparser.getRspStatus();
			 job1.setOutput(null);						 
		 } 
		 b=null;
		 return rc;
		} 
	 
	 /**
	  * Sends the total length of the data to be posted, in a 12-byte request.
	  */
	 synchronized   int sendGetIssueScsiCmdPostData(job     job1,
	                                               Device  device,
	                                               int     totalLen,
	                                               cfgIssueScsiCmd cfg) throws IOException,InterruptedException{
	int rc=2;
	cmdIssueScsi cmd=new cmdIssueScsi(totalLen);
	byte[] b=new byte[12];
	rc=sendCmdAndWait(job1,cmd,b,b.length,20,device);
	setError(job1.getStatus(),job1.getError());
	if(rc == 0){
		rspGeneral rsp=new rspGeneral();
		parsingAgent parser= new parsingAgent(job1.getOutput(), rspGeneral.pattern,rsp);
		parser.run();
		rc=rsp.getStatus();
		cfg.setStatus(rsp.getStatus());
		cfg.setAddStatusCode(rsp.getStatus2());
		if(rc!=0) return rc;
		rspParser rparser=new rspParser(job1.getOutput(),cfgIssueScsiCmd.pattern,cfg);
		rparser.run();
		rc=rparser.getRspStatus();
		job1.setOutput(null); 
	}
	b=null;
	return rc;
	}

	 
	 
	 /**
	  * Receives one chunk: recLen is the smaller of maxLen and what remains after offset, and the
	  * reply is sized 28 + recLen. Example: total 1000, offset 800 and maxLen 512 give 200 and a
	  * 228-byte reply.
	  */
	 synchronized   int sendGetIssueScsiCmdRecData(job job1,
	                                               Device  device,
	                                               long cmdTag,
	                                               int offset,
	                                               long maxLen, 
	                                               long totalSize,
	                                               cfgIssueScsiCmd cfg) throws IOException,InterruptedException{
		int rc =2;
		cmdIssueScsi cmd =new cmdIssueScsi(cmdTag,offset,maxLen);
		byte[]       b=new byte[24];
		long  recLen=(((totalSize-offset)>=maxLen)?maxLen:(totalSize-offset));
		rc=sendCmdAndWait(job1,cmd,b,b.length,(int)(28L+recLen),device);
		setError(job1.getStatus(),job1.getError());
		if (rc == 0) {
			rspGeneral rsp = new rspGeneral();
			parsingAgent parser = new parsingAgent(job1.getOutput(), rspGeneral.pattern,rsp);
			parser.run();
			rc=rsp.getStatus();
			cfg.setStatus(rsp.getStatus());
			cfg.setAddStatusCode(rsp.getStatus2());
			if (rc !=0)	return rc;
			rspParser rparser = new rspParser(job1.getOutput(),cfgIssueScsiCmd.sendRecPattern,cfg);
			rparser.run();
			rc=rparser.getRspStatus();
			cfg.parseRecData(job1.getOutput());
			job1.setOutput(null);
		} 
		return rc;
	}


	 
	 /**
	  * Sends one chunk at offset; the request is 24 bytes plus the chunk, where a null chunk
	  * counts as 0.
	  */
	 synchronized   int sendGetIssueScsiCmdSendData(job job1,
	                                               Device  device,
	                                               long cmdTag,
	                                               int     offset,
	                                               byte[]  dataSecData, 
	                                               cfgIssueScsiCmd cfg) throws IOException,InterruptedException{
		int rc =2;
		cmdIssueScsi cmd =new cmdIssueScsi(cmdTag,offset,dataSecData);
		int nlength=0;
		if(dataSecData !=null)
		   nlength =  dataSecData.length;
		byte[]       b=new byte[24+nlength];
		rc=sendCmdAndWait(job1,cmd,b,b.length,28,device);
		setError(job1.getStatus(),job1.getError());
		if (rc == 0) {
			rspGeneral rsp = new rspGeneral();
			parsingAgent parser = new parsingAgent(job1.getOutput(), rspGeneral.pattern,rsp);
			parser.run();
			rc=rsp.getStatus();
			cfg.setStatus(rsp.getStatus());
			cfg.setAddStatusCode(rsp.getStatus2());
			if (rc !=0)	return rc;
			rspParser rparser = new rspParser(job1.getOutput(),cfgIssueScsiCmd.sendRecPattern,cfg);
			rparser.run();
			rc=rparser.getRspStatus();
			job1.setOutput(null);
		} 
		b=null;
		return rc ;
	}

	 
	 /**
	  * Lists the logical drives (the count is the signed byte at 8, the ids 4-byte values from
	  * byte 12), records the count in rawData and reads each drive into node i. Only the last
	  * drive's code is returned.
	  */
	 int sendGetLogicalDriveAndWait(job job1,Device device,rawDataManager rawData) throws IOException,InterruptedException{
	 int rc=0;	 
	 device.getWorkingMethod().getDeviceId();
	 cmdLogicalDrive cmd = new cmdLogicalDrive(0,0,null);
	 byte[] b= new byte[8];
	 rc=sendCmdAndWait(job1,cmd,b,b.length,256,device);
	 setError(job1.getStatus(),job1.getError());
	 if (rc == 0)
	 {
	 byte[] out=job1.getOutput();
	 int count=out[8];
	 rawData.setLogicalDriveCount(count);
	 InputCdataStream cis = new InputCdataStream(new ByteArrayInputStream(out,12,out.length-12));
	 for (int i = 0; i < count; i++) {
	 int id=cis.readCLong();
	 rc=sendGetLogicalDriveAndWaitOn(job1,device,id,rawData,i);
	 }
	 return rc;
	 }else return rc;
	}  
	
	/**
	 * 獲取邏輯磁碟資料
	 * @param job job
	 * @param device 裝置
	 * @param logicalId 磁碟ID
	 * @param rawData 儲存資料 
	 * @param index  磁碟物件指標
	 * @return rc
	 * @throws IOException
	 * @throws InterruptedException
	 */
	int sendGetLogicalDriveAndWaitOn(job job,Device device, int logicalId,rawDataManager rawData,int index) throws IOException, InterruptedException{
		// A null device gives 4. The 1024-byte reply is parsed into kind 4 node index, which must
		// already exist, and then the drive name is read.
		int rc=2;
		rspParser rparser;
		cfgLogicalDrive cfg;
		byte msgBuf[];
		if(device==null) return 4;
		device.getWorkingMethod().getDeviceId();
		cmdLogicalDrive cmd=new cmdLogicalDrive(1, logicalId,null);
		msgBuf=new byte[8];

		rc=sendCmdAndWait(job,cmd,msgBuf,msgBuf.length,1024,device);
		setError(job.getStatus(), job.getError());
		if(rc==0){
			cfg=(cfgLogicalDrive)rawData.getRawData(4, index);
			rparser=new rspParser(job.getOutput(),cfgLogicalDrive.pattern,cfg);
			rparser.run();
			if(rparser.getRspStatus()>=0){
				cfg.parseLDName(job.getOutput());
				rc=0;
			}else{
				rc=2;
			}
			job.setOutput(null);

		}
		return rc;
	}	
	/**
	 * Same read on a job of its own, with interruption and I/O failures turned into 3.
	 */
	synchronized int sendGetLogicalDriveAndWaitOn(Device device, int logicalId,rawDataManager rawData,int index){
		job job;
		int rc=2;
		
		job=new job();
		try{
			rc=sendGetLogicalDriveAndWaitOn(job, device, logicalId, rawData, index);
		}catch(IOException e){	
			rc=3;
		}catch(InterruptedException e){
			rc=3;
		}
		return rc;
	}
		/**
		 * Puts the logical drive ids into v without reading the drives or changing rawData.
		 */
		synchronized int sendGetLogicalDriveList(IntegerVector v,rawDataManager rawData,Device device) throws IOException{
		int rc=0;
		cmdLogicalDrive cmd;
		byte[] msgBuf;
		job job;
		
		device.getWorkingMethod().getDeviceId();
		cmd=new cmdLogicalDrive(0, 0,null);
		msgBuf=new byte[8];
		job=new job();
		rc=sendCmdAndWait(job,cmd,msgBuf,msgBuf.length,256,device);
		setError(job.getStatus(), job.getError());
		if(rc==0){
			
			msgBuf=job.getOutput();
			int listSize;
			listSize=msgBuf[8];
			// logical drive ids follow the 12-byte response header
			InputCdataStream cis=new InputCdataStream(new ByteArrayInputStream(msgBuf,12,msgBuf.length-12));
			int ldId;
			int i;
			for(i=0;i<listSize;i++){
				ldId=cis.readCLong();
				v.put(ldId);
			}
		}
		return rc;
	}
	/**
	 * Reads five stripe-size lists (i from 0 to 4) and copies 32 bytes from byte 8 of each reply
	 * into the device. Only a status of exactly 0 counts, and the last list's code is returned.
	 */
	int sendGetLogicalDriveStripingSizeValidValueListAndWait(job job,Device device,rawDataManager rawData) throws IOException, InterruptedException{
		int rc=2,i;
		rsp rsp1;
		byte msgBuf[];
		byte tmpBuf[];
		parsingAgent parser;
 		cmdLogicalDrive cmd;
		for(i=0;i<5;i++){
			if(device==null) return 4;
			device.getWorkingMethod().getDeviceId();
			cmd=new cmdLogicalDrive(6, 0,3,(byte)i);
			msgBuf=new byte[24];
			
			tmpBuf=new byte[32];
			rc=sendCmdAndWait(job, cmd, msgBuf,msgBuf.length, 1024, device);
			setError(job.getStatus(), job.getError());
			if(rc==0){
				msgBuf=job.getOutput();
				rsp1=new rspGeneral();
				parser=new parsingAgent(msgBuf,rsp1.getPattern(),rsp1);
				parser.run();
				if(rsp1.getStatus()==0){
					System.arraycopy(msgBuf,8,tmpBuf,0,32);
					device.setStripeSizeValidValueList((byte)i, tmpBuf);
					rc=0;
				}else{
					rc=2;
				}	
				job.setOutput(null);
			}
		}
		return rc;
	}
	/**
	 * Builds the pass-through message by hand: a 4-byte command makes a 56-byte message, following
	 * the same 44 + 8 + command rule as sendCmdAndWait, with a 256-byte reply. The volume count is
	 * stored and each volume read into node i.
	 */
	int sendGetLogicalVolumeAndWait(job job,Device device,rawDataManager rawData) throws IOException, InterruptedException{
		int rc=0;
		int cid,jid;
		byte[] message;
		cmdLogicalVolume cmd;
		byte[] msgBuf;

			
		
		cid=device.getWorkingMethod().getDeviceId();
		cmd=new cmdLogicalVolume();
		msgBuf=new byte[4];
		cmd.copyByteArray(msgBuf);
		message=new byte[56];
		jid = job.getAndIncId();
		manager.createPassThroughRequest(jid,cid,message,(int)0x100, msgBuf);
		job.setMessage(message);
		job.setRequestId(jid);
		jobRunner.run(job);
		setError(job.getStatus(), job.getError());
		message=null;msgBuf=null;
		rc=job.status2Rc();
		if(rc==0){
			msgBuf=job.getOutput();
			int listSize;
			listSize=msgBuf[8];
			rawData.setLogicalVolumeCount(listSize);
			InputCdataStream cis=new InputCdataStream(new ByteArrayInputStream(msgBuf,12,msgBuf.length-12));
			int ldId;
			int i;
			for(i=0;i<listSize;i++){
				ldId=cis.readCLong();
				rc=sendGetLogicalVolumeAndWaitOn(job,device, ldId, rawData, i);
			}
		}
		return rc;
	}
	/**
	 * An 8-byte command in a 60-byte message with a 1024-byte reply, parsed into kind 5 node
	 * index; the member drive ids are read from byte 28. The output is cleared in every case.
	 */
	int sendGetLogicalVolumeAndWaitOn(job job,Device device,int logicalId,rawDataManager rawData,int index) throws IOException, InterruptedException{
		int rc=2;
		int cid,jid;
		byte[] message;
		cmdLogicalVolume cmd;
		byte[] msgBuf;
		rspParser rparser;
		cfgLogicalVolume cfg;
		
		cid=device.getWorkingMethod().getDeviceId();
		cmd=new cmdLogicalVolume(1, logicalId);
		msgBuf=new byte[8];
		message=new byte[60];
		cmd.copyByteArray(msgBuf);
		jid = job.getAndIncId();
		manager.createPassThroughRequest(jid,cid,message,(int)0x400, msgBuf);
		job.setMessage(message);
		job.setRequestId(jid);
		jobRunner.run(job);
		setError(job.getStatus(), job.getError());
		message=null;msgBuf=null;
		rc=job.status2Rc();
		if(rc==0){
			cfg=(cfgLogicalVolume)rawData.getRawData(5, index);
			rparser=new rspParser(job.getOutput(),cfgLogicalVolume.pattern,cfg);
			rparser.run();
			if(rparser.getRspStatus()>=0){
				cfg.parseMyLogicalDriveId(job.getOutput(),28);
				rc=0;
			}else{
				rc=2;
			}
		}
		job.setOutput(null);
		return rc;
	}
	/**
	 * Puts the volume ids into v and also updates the stored volume count; the request id comes
	 * from job.getId and not from getAndIncId.
	 */
	synchronized int sendGetLogicalVolumeList(IntegerVector v,rawDataManager rawData,Device device) throws IOException{
		int rc=0;
		int cid,jid;
		byte[] message;
		cmdLogicalVolume cmd;
		byte[] msgBuf;
		job job;
		
		cid=device.getWorkingMethod().getDeviceId();
		cmd=new cmdLogicalVolume();
		msgBuf=new byte[4];
		message=new byte[56];
		cmd.copyByteArray(msgBuf);
		job=new job();
		jid = job.getId();
		manager.createPassThroughRequest(jid,cid,message,(int)0x100, msgBuf);
		job.setMessage(message);
		job.setRequestId(jid);
		jobRunner.run(job);	
		setError(job.getStatus(), job.getError());
		message=null;msgBuf=null;
		rc=job.status2Rc();
		if(rc==0){	
			msgBuf=job.getOutput();
			int listSize;
			listSize=msgBuf[8];
			rawData.setLogicalVolumeCount(listSize);
			InputCdataStream cis=new InputCdataStream(new ByteArrayInputStream(msgBuf,12,msgBuf.length-12));
			int ldId;
			int i;
			for(i=0;i<listSize;i++){
				ldId=cis.readCLong();
				v.put(ldId);
			}
		}
		return rc;
	}
	
	/**
	 * Reads one configuration page into kind 0 node dataId. The reply size comes from
	 * getControllerConfigSize, and the 12-byte reply header is checked before the rest is parsed
	 * into the stored object.
	 */
	private int sendGetPageAndWait(job jb, Device device,int page,int subpage,rawDataManager rawData,int dataId) throws IOException, InterruptedException, IllegalAccessException{
		int rc=0,did,jid;
		
		did=device.getWorkingMethod().getDeviceId();
		
		byte[] buffer=new byte[60];
		byte[] msgBuf;
		jid = job.getAndIncId();
		
		setError(1, 350);
		manager.createGetConfigureMessage(buffer,jid,did,this.getControllerConfigSize(page, subpage),1,page,subpage,null);

		jb.setMessage(buffer);
		jb.setRequestId(jid);
		jobRunner.run(jb);	
		setError(jb.getStatus(), jb.getError());
		rc=jb.status2Rc();
		if(rc==0){
			msgBuf=jb.getOutput();
			rspGetController target=new rspGetController();
			parsingAgent parser=new parsingAgent(msgBuf,rspGetController.pattern,target);
			parser.run();
			if(target.getStatus()>=0){
				try{
					extSpecObject cfg=null;
					cfg=(extSpecObject)rawData.getRawData(0, dataId);
					// each config class carries its own static parsing pattern
					int[][] pattern=(int[][])cfg.getClass().getField("pattern").get(null);
					parser=new parsingAgent(msgBuf,12,msgBuf.length-12,pattern,cfg);
					parser.run();
					// Pages 1/8, 5/2 and 2/3 carry parts beyond the fixed pattern, and their own
					// classes parse them.
					if(page==1&&subpage==8){
						((cfgController18)cfg).parsingPrivateLogo(msgBuf, 0, msgBuf.length);
					}else if(page==5&&subpage==2){
						((cfgController52)cfg).parseVariablePart(msgBuf, 12);
					}else if(page==2&&subpage==3){
						((cfgController23)cfg).parsingPPPNameAndPW(msgBuf);
					}
					rc=jb.status2Rc();			
					jb.setMessage(null);
				}catch(NoSuchFieldException e){
					rc=6;
				}
			}
		}
		
		return rc;
	}
	/**
	 * Same read on a job of its own, with interruption and I/O failures turned into 3.
	 */
	int sendGetPeripheralAndWait(Device device,  rawDataManager rawData){

			job rep;
			int rc;
			
			rep=new job();
			try{
				rc=sendGetPeripheralAndWait(rep, device, rawData);
			}catch(IOException e){	
				rc=3;
			}catch(InterruptedException e){
				rc=3;
			}
			return rc;	
	}
	/**
	 * Command code 41 as a bare 4-byte command in a 56-byte message, with a 48-byte reply parsed
	 * into kind 1 node 0.
	 */
	private int sendGetPeripheralAndWait(job job, Device device,  rawDataManager rawData) throws IOException, InterruptedException{
		cmd cmd=new cmd(41);	
		byte[] msgBuf=new byte[4],message=new byte[56];
		int did,jid;
		
		did=device.getWorkingMethod().getDeviceId();
		
		cmd.copyByteArray(msgBuf,0);
		jid = job.getAndIncId();
		manager.createPassThroughRequest (jid,did,message, 48,msgBuf);
		job.setMessage(message);
		job.setRequestId(jid);
		jobRunner.run(job);	
		setError(job.getStatus(), job.getError());
		cmd=null;
		int rc;
		rc=job.status2Rc();
		if(rc==0){

			cfgPeripheral cfg;
			rspParser parser;
			
			cfg=(cfgPeripheral)rawData.getRawData(1, 0);
			parser=new rspParser(job.getOutput(),cfgPeripheral.pattern,cfg);
			parser.run();
			if(parser.getRspStatus()<0){
				rc=2;
			}else{
				rc=0;
			}
		}
		msgBuf=null;message=null;		
		return rc;
	}
	

	
	/**
	 * Reads page 2, subpage 1 for one port, with portIndex as the first data byte and a reply size
	 * of 24 from cfgPages. A negative status is returned as it is, and any exception while parsing
	 * gives 6.
	 */
	synchronized int sendGetRS232Config(job jb,Device device,rawDataManager rawData,int cfgIndex, byte portIndex) throws IOException,InterruptedException{
		int rc=0,did,jid;
		
		did=device.getWorkingMethod().getDeviceId();
			
		byte[] buffer=new byte[64];
		byte[] data={portIndex,0,0,0};
		byte[] msgBuf;
		jid = job.getAndIncId();
		
		setError(1, 350);
		manager.createGetConfigureMessage(buffer,jid,did,this.getControllerConfigSize(2, 1),1,2,1,data);
		jb.setMessage(buffer);
		jb.setRequestId(jid);
		jobRunner.run(jb);	
		setError(jb.getStatus(), jb.getError());
		rc=jb.status2Rc();
		if(rc==0){
			msgBuf=jb.getOutput();
			rspGetController target=new rspGetController();
			parsingAgent parser=new parsingAgent(msgBuf,rspGetController.pattern,target);
			parser.run();
			rc=target.getStatus();
			if(target.getStatus()>=0){
				try{
					extSpecObject cfg=null;
					cfg=(extSpecObject)rawData.getRawData(0, cfgIndex);
					int[][] pattern=(int[][])cfg.getClass().getField("pattern").get(null);
					parser=new parsingAgent(msgBuf,12,msgBuf.length-12,pattern,cfg);
					parser.run();
					rc=jb.status2Rc();			
					jb.setMessage(null);
				}catch(Exception e){
					rc=6;
				}
			}
		}
		
		return rc;
	}
	/**
	 * Status is 1 with error 350 while the lock runs, and then the job's own status and error are
	 * copied into callbackData.
	 */
	int sendLockAndWait(job jb ,byte[] buffer,Device device) throws IOException, InterruptedException{
		
		int rc=0,did,jid;		
		did=device.getWorkingMethod().getDeviceId();
			
		jid = job.getAndIncId();
		
		setError(1, 350);
		manager.createLockMessage(buffer, buffer.length, jid, did, 0);


		jb.setMessage(buffer);
		jb.setRequestId(jid);
		jobRunner.run(jb);	
		setError(jb.getStatus(), jb.getError());			
		rc=jb.status2Rc();
					
		return rc;
	}
	
	/**
	 * Returns 6 when no logoff job could be built, otherwise the logoff job's status code.
	 */
	int sendLogoffMessage(){
		job job;
		int rc=0;
		job=createLogoffJob();
		if(job!=null){
			jobRunner.run(job);
			rc=job.status2Rc();
		}else{
			rc=6;
		}
		return rc;
	}
	
	/**
	 * Miscellaneous command 33 in an 8-byte request; returns 2 when the reply status is negative.
	 */
	synchronized int sendMuteBeep(Device device){
		cmdMiscellanea cmd=new cmdMiscellanea(33);				
		byte[] msgBuf=new byte[8];
		job job=new job();
		int rc;
		
		rc=sendCmdAndWait(job, cmd, msgBuf, msgBuf.length, 8, device);
		if(rc==0){
			try{
				rspGeneral rsp=new rspGeneral();
				parsingAgent parser=new parsingAgent(job.getOutput(),rspGeneral.pattern,rsp);
				parser.run();
				if(rsp.getStatus()<0){
					rc=2;
				}
			}catch(IOException e){
				rc=3;
			}
		}
		return rc;
	}
	
	
	/**
	 * Sends a 24-byte offline request. The result is the 16-bit status in reply bytes 4 and 5, low
	 * byte first, with the high byte sign-extended so negative statuses stay negative: 0x02, 0x00
	 * gives 2, and 0xFE, 0xFF gives -2.
	 */
	synchronized int sendOfflineLogicalDrive(int logicalDriveId, rawDataManager rawData, int cfgIndex, Device device){
		
		cmdLogicalDrive cmd=new cmdLogicalDrive(logicalDriveId,5,
												(byte)-128,(byte)-128);
		byte[] msgBuf=new byte[8+4+4+8];
		job job=new job();
		int rc;
		
		rc=sendCmdAndWait(job, cmd, msgBuf, msgBuf.length, 8, device);
		byte[] rcBytes=new byte[2];
		
		if(rc==0){
			// the command status is the two bytes at offset 4 of the response
			System.arraycopy(job.getOutput(), 4, rcBytes, 0, 2);
			rc=((rcBytes[0] & 0xFF) | (rcBytes[1]<<8));
		}
		return rc;
	}
	/**
	 * Sends a 9-byte rebuild request for the logical drive; no stored data is re-read afterwards.
	 */
	synchronized int sendRebuild(int logicalDriveId,int phyDriveId,rawDataManager rawData, Device device){
		cmdLogicalDrive cmd=new cmdLogicalDrive(logicalDriveId,(byte)0,null,null);
		byte[] msgBuf=new byte[8+1];
		job job=new job();
		int rc;
		
		rc=sendCmdAndWait(job, cmd, msgBuf, msgBuf.length, 8, device);
		if(rc==0){
			try{
				rspGeneral rsp=new rspGeneral();
				parsingAgent parser=new parsingAgent(job.getOutput(),rspGeneral.pattern,rsp);
				parser.run();
				if(rsp.getStatus()<0){
					rc=2;
				}
			}catch(IOException e){
				rc=3;
			}
		}
		return rc;
	}
	/**
	 * Sends an 8-byte reset request; returns 2 when the reply status is negative.
	 */
	synchronized int sendReset(Device device){
		cmdMiscellanea cmd=new cmdMiscellanea(1, 0, 0);
		byte[] msgBuf=new byte[8];
		job job=new job();
		int rc;
		
		rc=sendCmdAndWait(job, cmd, msgBuf, msgBuf.length, 8, device);
		if(rc==0){
			try{
				rspGeneral rsp=new rspGeneral();
				parsingAgent parser=new parsingAgent(job.getOutput(),rspGeneral.pattern,rsp);
				parser.run();
				if(rsp.getStatus()<0){
					rc=2;
				}
			}catch(IOException e){
				rc=3;
			}
		}
		return rc;
	}
	/**
	 * Sends a 12-byte restore-default request for restoreItem; returns 2 when the reply status is
	 * negative.
	 */
	synchronized int sendRestoreDefault(int restoreItem, Device device){
		cmdRestoreDefault cmd=new cmdRestoreDefault(restoreItem);
		byte[] msgBuf=new byte[4+4+4];
		job job=new job();
		int rc;
		
		rc=sendCmdAndWait(job, cmd, msgBuf, msgBuf.length, 8, device);
		if(rc==0){
			try{
				rspGeneral rsp=new rspGeneral();
				parsingAgent parser=new parsingAgent(job.getOutput(),rspGeneral.pattern,rsp);
				parser.run();
				if(rsp.getStatus()<0){
					rc=2;
				}
			}catch(IOException e){
				rc=3;
			}
		}
		return rc;
	}
	/**
	 * Wraps a SAFTE command as a get-configure request on page 1, subpage 1, with the serialized
	 * command as its data. The buffer is 16 + the command size + 44, and the reply size asked is
	 * retDataSize + 12. rc starts at 5, and a non-zero result from serializing is returned without
	 * sending.
	 */
	private int sendSAFTECmd(job jb, SAFTECmd cmd,int retDataSize, Device device) throws IOException,InterruptedException, IllegalAccessException{
		int rc=5,did,jid;
		did=device.getWorkingMethod().getDeviceId();
		byte[] buffer=new byte[16+cmd.sizeOf()+44];
		byte[] cmdBuffer=new byte[cmd.sizeOf()];
		
		if(buffer!=null&&cmdBuffer!=null){
			if((rc=cmd.copyByteArray(cmdBuffer,0))==0){
				jid = job.getAndIncId();
				
				setError(1, 350);
				manager.createGetConfigureMessage(buffer,jid,did,retDataSize+12,1,1,1,cmdBuffer);
				jb.setMessage(buffer);
				jb.setRequestId(jid);
				jobRunner.run(jb);	
				setError(jb.getStatus(), jb.getError());
				rc=jb.status2Rc();
				buffer=null;cmdBuffer=null;	
			}			
		}		
		return rc;
	}
	/**
	 * cfgData is placed at byte 16 of the request, which is padded to a multiple of 4 by 1 to 4
	 * bytes, and the reply is parsed in the save/restore status form.
	 */
	synchronized int sendSaveRestoreCfgDataToDrive(int operation,int offset,byte[] cfgData, Device device){
		int rc=0;
		cmdSaveRestoreConfiguration cmd;
		byte[] msgBuf;
		job job;
		
		cmd=new cmdSaveRestoreConfiguration(operation);
		msgBuf=new byte[4*4+cfgData.length+(4-(cfgData.length%4))];
		job=new job();
		System.arraycopy(cfgData, 0, msgBuf, 16, cfgData.length);

		rc=sendCmdAndWait(job, cmd, msgBuf, msgBuf.length, 16, device);
		if(rc==0){
			try{
				rspSaveRestoreConfigureData rsp=new rspSaveRestoreConfigureData();
				parsingAgent parser=new parsingAgent(job.getOutput(),rspSaveRestoreConfigureData.pattern,rsp);
				parser.run();
				if(rsp.getStatus()<0){
					rc=2;
				}
			}catch(IOException e){
				rc=3;
			}
		}
		return rc;
	}

	
	/**
	 * After a good scan of channel and targetId at lun 0, the disk is read into freeNode; -1 there
	 * means a new kind-disk node is taken, and 6 is returned when none is free. If that read
	 * fails, the node is freed again, whether or not the caller supplied it.
	 */
	synchronized int sendScanScsiDevice(int channel, int targetId, rawDataManager rawData, Device device, int freeNode){
		cmdDisk cmd=new cmdDisk((byte)2, (byte)channel, (byte) targetId, (byte)0, null);
		byte[] msgBuf=new byte[8];
		job job=new job();
		int rc;
		rspGeneral rsp=null;
			
		rc=sendCmdAndWait(job, cmd, msgBuf, msgBuf.length, 32, device);
		if(rc==0){
			rsp=new rspGeneral();
			try{
				parsingAgent parser=new parsingAgent(job.getOutput(),rspGeneral.pattern,rsp);
				parser.run();
				if(rsp.getStatus()<0){
					rc=2;
				}else{
						if(freeNode==-1&&(freeNode=rawData.getFreeNode(rawDataManager.KIND_DISK))==-1){
							rc=6; // 沒有可用的node
						}else{
							rc=this.sendGetDiskAndWait(channel, targetId, 0, device, rawData, freeNode);
							if(rc!=0) rawData.freeNode(rawDataManager.KIND_DISK, freeNode);
						}
				}
			}catch(IOException e){
				rc=3;
			}
		}
		return rc;
	}
	
	
	

	/*-----------------------------------------
	 |		method for set configuration	   |
	 *----------------------------------------*/
	synchronized int sendSetAndGetRS232Config(byte portIndex, Device device, rawDataManager rawData, byte[] dataBlock, int cfgIndex) {
		// Sends the RS-232 settings for portIndex with dataBlock, then reads the port's page back
		// into node cfgIndex on a new job; any exception gives 3.
		cmdSetController cmd = new cmdSetController(0, 1, 2, 1);
		byte[] parameter = {portIndex, 0, 0, 0};
		cmd.setParametersAndDataBlock(parameter, parameter.length, dataBlock, dataBlock.length);
		byte[] b = new byte[40];
		job jb = new job();
		int rc = sendCmdAndWait(jb, cmd, b, b.length, 12, device);
		this.setError(jb.getStatus(), jb.getError());
		try{
			if(rc == 0){
				byte[] out = jb.getOutput();
				rspGetController rsp = new rspGetController();
				new parsingAgent(out, rspGetController.pattern, rsp).run();
				if(rsp.getStatus() >= 0){
					// read the port configuration back
					rc = sendGetRS232Config(new job(), device, rawData, cfgIndex, portIndex);
				}
			}
		}catch(Exception e){
			rc = 3;
		}
		return rc;
	}

	// type 0 sets the date and time, type 1 sets the time zone
	synchronized int sendSetDateTimeAndWaitOn(Device device, int type, int tvar) throws IOException,
	InterruptedException {
		// type 0 sets the date and time from tvar and type 1 the time zone; other types send the
		// command without either. Only the transport code is returned.
		int rc = 2;
		if(device == null){
			rc = 4;
		}
		job jb = new job();
		byte[] b = new byte[20];
		cmdDateTime cmd = new cmdDateTime(1);
		if(type == 0){
			cmd.SetDateTime(tvar);
		}
		if(type == 1){
			cmd.setTimeZone(tvar);
		}
		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		return rc;
	}

	/**
	 * Sends a 24-byte disk setting with info {0x12, 0, resSize}. After a good status it waits 100
	 * ms and then re-reads the disk into node cfgIndex on a new job; a negative status gives 2 and
	 * a failed send with any other resSize gives 5.
	 */
	synchronized int sendSetDiskAndWait(byte chl, byte scsiId, byte lun, int resSize, rawDataManager rawData, int cfgIndex, Device device) {
		int rc = 0; 
		int[] info = {0x12, 0, resSize};

		cmdDisk cmd = new cmdDisk((byte) 1, chl, scsiId, lun, info);
		byte[] b = new byte[24];
		job jb = new job();
		
		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		
		// with resSize 255 the response is parsed even when the command failed
		if(rc != 0 && resSize != 255){
			rc = 5;
		}else{
			byte[] out = jb.getOutput();
			try{
				// response the general result
				rspGeneral rsp = new rspGeneral();
				parsingAgent agent = new parsingAgent(out, rspGeneral.pattern, rsp);
				agent.run();
				if(rsp.getStatus() >= 0){
					Thread.currentThread().sleep(100);
					rc = sendGetDiskAndWait(chl, scsiId, lun, new job(), device, rawData, cfgIndex);
				}else{
					rc = 2;
				}
			}catch(IOException e){
				rc = 3;
			}catch(InterruptedException e){
				rc = 3;
			}
		}
		jb.setOutput(null);
		return rc;
	}

	/**
	 * Sets an operation mode byte on the logical drive and re-reads the drive on success; a failed
	 * send becomes 5 and a negative status 2.
	 */
	synchronized int sendSetLogicalDrive(int logicalId, byte ldOpMode, rawDataManager rawData, int cfgIndex, Device device) {
		int rc = 0;
		cmdLogicalDrive cmd = new cmdLogicalDrive(logicalId, ldOpMode);
		byte[] b = new byte[24];
		job jb = new job();
		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		
		if(rc == 0){ // return the byte[] which contains status
			byte[] out = jb.getOutput();
			try{
				// parse the status into object rsp
				rspGeneral rsp = new rspGeneral();
				parsingAgent agent = new parsingAgent(out, rspGeneral.pattern, rsp);
				agent.run();
				if(rsp.getStatus() >= 0){
					rc = sendGetLogicalDriveAndWaitOn(jb, device, logicalId, rawData, cfgIndex);
				}else{
					rc = 2;
				}
			}catch(IOException e){
				rc = 3;
			}catch(InterruptedException e){
				rc = 3;
			}
		}else{
			rc = 5;
		}
		jb.setOutput(null);
		return rc;
	}

	/**
	 * which is shifted left by 7, so 1 is sent as 128.
	 */
	synchronized int sendSetLogicalDrive(int logicalId, int which, rawDataManager rawData, int cfgIndex, Device device){
		int mode = which << 7;
		int rc = 0;
		
		cmdLogicalDrive cmd = new cmdLogicalDrive(logicalId, mode);
		byte[] b = new byte[24];
		job jb = new job();
		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
	
		if(rc == 0){
			byte[] out = jb.getOutput();
			try{
				rspGeneral rsp = new rspGeneral();
				parsingAgent agent = new parsingAgent(out, rspGeneral.pattern, rsp);
				agent.run();
				if(rsp.getStatus() >= 0){
					//refetch the data
					rc = sendGetLogicalDriveAndWaitOn(jb, device, logicalId, rawData, cfgIndex);
				}else{
					rc = 2;
				}
			}catch(IOException e){
				rc = 3;
			}catch(InterruptedException e){
				rc = 3;
			}
		}else{
			rc = 5;
		}
		jb.setOutput(null);
		return rc;
	}

	/**
	 * The request is 24 bytes plus the name.
	 */
	synchronized int sendSetLogicalDriveName(int logicalId, byte[] namebuf, rawDataManager rawData, int cfgIndex, Device device){
		int rc = 0;
		cmdLogicalDrive cmd = new cmdLogicalDrive(logicalId, namebuf); 
		byte[] b = new byte[24 + namebuf.length];
		job jb = new job();
		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		
		if(rc == 0){
			byte[] out = jb.getOutput();
			try{
				rspGeneral rsp = new rspGeneral();
				parsingAgent agent = new parsingAgent(out, rspGeneral.pattern, rsp);
				agent.run();
				if(rsp.getStatus() >= 0){
					rc = sendGetLogicalDriveAndWaitOn(jb, device, logicalId, rawData, cfgIndex);
				}else{
					rc = 2;
				}
			}catch(IOException e){
				rc = 3;
			}catch(InterruptedException e){
				rc = 3;
			}
		}else{
			rc = 5;
		}
		jb.setOutput(null);
		return rc;
	}

	/**
	 * Byte mode for volumes with a trailing argument of 0; the volume is re-read on success.
	 */
	synchronized int sendSetLogicalVolume(int logicalId, byte which, rawDataManager rawData, int cfgIndex, Device device){
		byte mode;
		int rc = 0;
		mode = which;
		cmdLogicalVolume cmd = new cmdLogicalVolume(logicalId, mode, 0x0);	
		byte[] b = new byte[24];
		job jb = new job();
		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		
		if(rc == 0){
			byte[] out = jb.getOutput();
			try{
				rspGeneral rsp = new rspGeneral();
				parsingAgent agent = new parsingAgent(out, rspGeneral.pattern, rsp);
				agent.run();
				if(rsp.getStatus() >= 0){
					rc = sendGetLogicalVolumeAndWaitOn(jb, device, logicalId, rawData, cfgIndex);
				}else{
					rc = 2;
				}
			}catch(IOException e){
				rc = 3;
			}catch(InterruptedException e){
				rc = 3;
			}
		}else{
			rc = 5;
		}
		jb.setOutput(null);
		return rc;
	}

	/**
	 * which is shifted left by 7, as for logical drives.
	 */
	synchronized int sendSetLogicalVolume(int logicalId, int which, rawDataManager rawData, int cfgIndex, Device device){
		int mode = which << 7;
		int rc = 0;
		
		cmdLogicalVolume cmd = new cmdLogicalVolume(logicalId, mode, 0x0);
		byte[] b = new byte[24];
		job jb = new job();
		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		
		if(rc == 0){
			byte[] out = jb.getOutput();
			try{
				rspGeneral rsp = new rspGeneral();
				parsingAgent agent = new parsingAgent(out, rspGeneral.pattern, rsp);
				agent.run();
				if(rsp.getStatus() >= 0){
					rc = sendGetLogicalVolumeAndWaitOn(jb, device, logicalId, rawData, cfgIndex);
				}else{
					rc = 2;
				}
			}catch(IOException e){
				rc = 3;
			}catch(InterruptedException e){
				rc = 3;
			}
		}else{
			rc = 5;
		}
		jb.setOutput(null);
		return rc;
	}

	/**
	 * Always uses the plain pass-through form (passThruCmd true) and does not re-read the volume
	 * afterwards.
	 */
	synchronized int sendSetLogicalVolumeOnOffLine(int id, byte online, Device device) {
		cmdLogicalVolume cmd = new cmdLogicalVolume(id, online);
		job jb = new job(); 
		byte[] b = new byte[8];
		
		int rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device, true); 
		if ( rc == 0 ) {
			rspGeneral rsp = new rspGeneral();
			parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
			try {
				parser.run();
				if ( rsp.getStatus() < 0 ) {
					rc = 2 ;
				} else {
					rc = 0 ;
				}
			}catch ( IOException e) {
				return 3 ;
			}
		}
		jb.setOutput(null);
		return rc ;
	}
	
	
	/**
	 * Passes the wait time to jobRunner, which getCmdWaitTime reads back.
	 */
	public synchronized void setCmdWaitTime(int min) {
		jobRunner.setCmdWaitTime(min);
	}

	/**
	 * Writes status and error into callbackData; several configure-style exchanges set 1 and 350
	 * before they run and copy the job's values afterwards.
	 */
	protected void setError(int statusCode, int errorCode) {
		callbackData[1] = statusCode;
		callbackData[2] = errorCode;
	}

	/**
	 * Status is 1 with error 350 while the unlock runs, then the job's values are copied into
	 * callbackData.
	 */
	int sendUnlockAndWait(job jb, byte[] buffer, Device device) throws IOException,
	InterruptedException {
		int rc = 0;
		int deviceId = device.getWorkingMethod().getDeviceId();
		int jid = job.getAndIncId();
		this.setError(1, 350);
		manager.createUnlockMessage(buffer, buffer.length, jid, deviceId, 0);
		jb.setMessage(buffer);
		jb.setRequestId(jid);
		jobRunner.run(jb);
		this.setError(jb.getStatus(), jb.getError());
		rc = jb.status2Rc();
		return rc;
	}
	
	
	/*-----------------------------------------
	 |		method for set cache config	   |
	 *----------------------------------------*/
	synchronized int setCacheMode(int modeValue, rawDataManager rawData, Device device) {
		// Writes modeValue under mask 6, which covers bits 1 and 2, into page 3, subpage 1, and
		// re-reads the page.
		final int page = 3;
		final int subpage = 1;
		final int mask = 6 ;
		
		Datablock[] data = new Datablock[1];
		data[0] = new Datablock(1, mask, modeValue, null);
		return this.setGetPageAndWait(page, subpage, data, rawData, device);
	}

	/**
	 * Sends at most one block: writeBack goes to bit 0 and random to bit 8, each only when
	 * non-zero and each giving its lowest bit. Example: writeBack 1 and random 1 give mask 0x101
	 * and value 0x101; both 0 send nothing and return 0.
	 */
	synchronized int setCacheParameter(int writeBack, int random, rawDataManager rawData, Device device) {
		final int page = 3 ;
		final int subpage = 1 ;
		int size = 0 ;
		if ( writeBack != 0 || random != 0) {
			size++ ;
		}
		int rc = 0 ;
		if ( size == 0 ) {
			rc = 0 ;
		} else {
			Datablock[] data = new Datablock[size];
			int i = 0, mask = 0, value = 0 ;
			if ( writeBack != 0 ) {
				mask = mask | 0x01 ;
				value = value | (writeBack & 0x01 );
			}
			if ( random != 0 ) {
				mask = mask | 0x100 ;
				value = value | ( (random & 0x01) << 8 );
			}
			if ( mask != 0 ) {
				data[i++] = new Datablock(1, mask, value, null);
			}
			rc = this.setGetPageAndWait(page, subpage, data, rawData, device) ;
		}
		return rc ;
	}

	/**
	 * Only the low 3 bits of time are kept, moved to bits 16 to 18: 5 becomes 0x50000 and 9
	 * becomes 0x10000.
	 */
	synchronized int setCacheSyncPeriod(int time, rawDataManager rawData, Device device) {
		final int page = 3 ;
		final int subpage = 1 ;
		
		final int mask = 0x70000 ;
		time = ( time & 0x07) << 16 ;
		
		Datablock[] data = new Datablock[1] ;
		
		data[0] = new Datablock(1, mask, time, null) ;
		return this.setGetPageAndWait(page, subpage, data, rawData, device);
	}
	
	
	/**
	 * n sizes the block array and must be at least 2, since both entries are written. Each value
	 * is one more than Bits32's highest bit position of count or lunCnt.
	 */
	synchronized int setHostParameter(int n, int count, int lunCnt, rawDataManager rawData, Device device) {
		int page = 6 ;
		int subpage = 1 ;
		
		Datablock[] data = new Datablock[n] ;
		int i = 0 ;
		
		data[i++] = new Datablock(2, 0, Bits32.getHighestBitPosition(count) + 1  , null) ;
		data[i++] = new Datablock(3, 0, Bits32.getHighestBitPosition(lunCnt) + 1    , null) ;
		return this.setGetPageAndWait(page, subpage, data, rawData, device);
	}
	
	
	/**
	 * argc sizes the array and must cover every argument that is not -1; types 4 and 5 on page 5,
	 * subpage 1 use mask 65535.
	 */
	synchronized int setFaultBusParameter(int argc, int status, int polarity, rawDataManager rawData, Device device) {
		int page = 5 ;
		int subpage = 1 ;
		
		Datablock[] data = new Datablock[argc] ;
		int i = 0 ;
		
		if ( status != -1 ) {
			data[i++] = new Datablock(4, 65535, status  , null);
		}
		if ( polarity != -1 ) {
			data[i++] = new Datablock(5, 65535, polarity , null );
		}
		
		return this.setGetPageAndWait(page, subpage, data, rawData, device);
	}

	/**
	 * Sends one mode block when needed plus one block per arg entry that is not -1, where arg[j]
	 * becomes type 2 + j. Mode bits: spin-up at bit 0, power-up reset at bit 1, SMART at bits 16
	 * and 17 (its value is shifted, not masked) and auto-spare at bit 18. Example: spinUp 1 and
	 * smart 2, the rest 0, give mask 0x30001 and value 0x20001.
	 */
	synchronized int setDriveParameter(DriveMode mode, int[] arg, rawDataManager rawData, Device device) {
		int page = 6 ;
		int subpage = 2 ;
		int size = 0 ;
		
		if ( mode != null) {
			if (mode.getSpinUp() != 0 || mode.getPowerUpReset() != 0 ||
					mode.getAutoSpare() != 0 || mode.getSmart() != -1 )
				size ++ ;
		}
		
		for (int i = 0; i < arg.length; i++ ) {
			// -1 leaves the entry unchanged
			if (arg[i] != -1)
				size ++;
		}
		
		if (size == 0) {
			return 0 ;
		}
		
		Datablock[] data = new Datablock[size] ;
		int i = 0, temp = 0, mask = 0, value = 0;
		
		if (mode != null) {
			if ((temp = mode.getSpinUp()) != 0) {
				mask = 0x01 ;
				value = value | (temp & 0x01);
			}
			
			if ((temp = mode.getAutoSpare()) != 0){
				mask = mask | 0x40000 ;
				value = value | ((temp & 0x01) << 18);
			}
			
			if ((temp = mode.getPowerUpReset()) != 0) {
				mask = mask | 0x02;
				value = value | ((temp & 0x01) << 1);
			}
			
			if ((temp = mode.getSmart()) != -1) {
				mask = mask | 0x30000 ;
				value = value | (temp << 16);
			}
			
			if(mask != 0) {
				//datablock<type, mask, value, pdata>
				data[i++] = new Datablock(1, mask, value, null);
			}
		}
		
		
		for (int j = 0; j < arg.length; j++) {
			if (arg[j] != -1) {
				data[i++] = new Datablock(2 + j, 0, arg[j], null );
			}
		}
			
		return this.setGetPageAndWait(page, subpage, data, rawData, device);
	}

	/**
	 * Each non-zero flag becomes its own type 1 block on page 0, subpage 0: spin-up at bit 1 (mask
	 * 2), power-up reset at bit 2 (mask 4) and ECC at bit 12 (mask 0x1000), each taking the flag's
	 * lowest bit. All zero returns 0 without a request.
	 */
	synchronized int setControllerParameter(int spinUp, int ppr, int ecc, rawDataManager rawData, Device device) {
		int page = 0 ;
		int subpage = 0 ;
		int mask2 = 0x2 ;
		int mask3 = 0x4 ;
		int size = 0 ;
		
		if (spinUp != 0){
			//force a spinup to all drives in each power-up
			size++;
		}
		if (ppr != 0) {
			//power-up reset
			size++;
		}
		if (ecc != 0) {
			size++;
		}
		int rc;
		if (size == 0) {
			return 0;
		}
		Datablock[] data = new Datablock[size];
		
		int i = 0;
		if (spinUp != 0) {
			data[i++] = new Datablock(1, mask2, ((spinUp & 0x1) << 1), null);
		}
		
		if (ppr != 0) {
			data[i++] = new Datablock(1, mask3, ((ppr & 0x1) << 2), null);
		}
		
		if (ecc != 0) {
			data[i++] = new Datablock(1, 0x1000, ((ecc & 0x1) << 12), null);
		}
		rc = setGetPageAndWait(page, subpage, data, rawData, device);
		return rc ; 
	}
	
	/**
	 * Same as the form above, without the ECC flag.
	 */
	synchronized int setControllerParameter(int spinUp, int ppr, rawDataManager rawData, Device device ) {
		int page = 0 ;
		int subpage = 0 ;
		int mask2 = 0x2 ;
		int mask3 = 0x4 ;
		int size = 0 ;
		
		if (spinUp != 0){
			//force a spinup to all drives in each power-up
			size++;
		}
		if (ppr != 0) {
			//power-up reset
			size++;
		}
		int rc;
		if (size == 0) {
			return 0;
		}
		Datablock[] data = new Datablock[size];
		
		int i = 0;
		if (spinUp != 0) {
			data[i++] = new Datablock(1, mask2, ((spinUp & 0x1) << 1), null);
		}
		
		if (ppr != 0) {
			data[i++] = new Datablock(1, mask3, ((ppr & 0x1) << 2), null);
		}
		
		rc = setGetPageAndWait(page, subpage, data, rawData, device);
		return rc ; 
	}

	/**
	 * The name becomes a type 1 block of length name.length(), and an id other than -1 becomes a
	 * type 9 block of three bytes, low byte first: 0x123456 is sent as 0x56, 0x34, 0x12. Neither
	 * set returns 0 without a request.
	 */
	synchronized int setControllerString(String name, int id, rawDataManager rawData, Device device) {
		int page = 1 ;
		int subpage = 8 ;
		int size = 0 ;
		if (name != null) {
			size++;
		}
		if (id != -1) {
			size++;
		}
		int rc ;
		if (size == 0) {
			rc = 0;
		} else {
			Datablock[] data = new Datablock[size];
			int i = 0;
			if (name != null) {
				data[i++] = new Datablock(1, 0, name.length(), name.getBytes());
			}
			
			if (id != -1) {
				// 24-bit id, low byte first
				byte[] buf = new byte[3];
				buf[0] = (byte) (id & 0xFF);
				buf[1] = (byte) ((id >> 8) & 0xFF);
				buf[2] = (byte) ((id >> 16) & 0xFF);
	
				data[i++] = new Datablock(9, 0, buf.length, buf);
			}
	
			rc = setGetPageAndWait(page, subpage, data, rawData, device);
		}
		return rc ;
	}

	/**
	 * Sends the three download lengths in a 24-byte request; returns 2 when the reply status is
	 * negative.
	 */
	synchronized int setDownloadLen(int brLen, int fwLen, int bsLen, Device device) {
		int rc = 0;
		cmdDownload cmd = new cmdDownload(brLen, fwLen, bsLen);
		byte[] b = new byte[24];
		job jb = new job();
		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);

		if (rc == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) {
					rc = 2;
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}

	/**
	 * Sends the configuration transfer length in a 16-byte request; returns 2 when the reply
	 * status is negative.
	 */
	synchronized int setDownloadUploadConfigurationLen(int len, Device device) {
		int rc = 0;
		cmdDownloadUploadConfiguration cmd = new cmdDownloadUploadConfiguration(len);
		byte[] b = new byte[16];
		job jb = new job();
		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);

		if (rc == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) {
					rc = 2;
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}
	
	// sets the page (when data is given) and reads it back
	private int setGetPageAndWait(int page, int subpage, Datablock[] data, rawDataManager rawData, Device device ){
		// Shared by the page setters: it writes the blocks when data is given (null only
		// re-reads), then re-reads the page into its cfgPages slot so rawData matches the
		// controller. A page not in cfgPages gives 6.
		int rc = 0;
		int dataIndex;
		try{
			job jb = new job();
			
			if (data != null){
				rc = sendSetPageAndWait(jb, data, page, subpage, rawData, device);
			}
			if(rc == 0){
				dataIndex = getCfgPageIndex(page, subpage);
				if(dataIndex == -1){
					rc = 6;
				}else{
					rc = sendGetPageAndWait(jb, device, page, subpage, rawData, dataIndex);
				}
			}
		}catch(IOException e){
			rc = 3;
		}catch(IllegalAccessException e){
			rc = 3;
		}catch(InterruptedException e){
			rc = 3;
		}
		return rc;
	}

	/**
	 * The length is 12 bytes plus 12 per block, plus a block's value when it carries data, since
	 * the callers put the data length in value. Two blocks, one with a 5-byte name, give 12 + 12 +
	 * 12 + 5 = 41; the buffer adds 44 + 8, and the message is told of 29 bytes of block data.
	 */
	int sendSetPageAndWait(job jb, Datablock[] data, int page, int subpage,
			rawDataManager rawData, Device device) throws IOException,
	InterruptedException, IllegalAccessException {
		int rc = 0, jid;
		int deviceId = device.getWorkingMethod().getDeviceId();
		byte[] buffer ;
		int n = 12, size ;
		for ( int i = 0 ; i < data.length ; i++ ) {
			//(type vs length and value)
			n = n + 12 ;
			if (data[i].getData() != null) {
				n = n + data[i].getValue();
			}
		}
		size = n ; // ( type + length + value )
		// room for the message header and trailer
		buffer = new byte[size + 44 + 8 ] ;
		if (buffer == null) {
			return 6;
		}
		
		
		jid = job.getAndIncId();
		//create a specific message and send it to operation client 
		manager.createSetConfigureMessage(buffer, jid, deviceId, 12, 1, page, subpage, data, size - 12);
		jb.setMessage(buffer);
		jb.setRequestId(jid);
		jobRunner.run(jb);
		rc = jb.status2Rc();
		if (rc == 0) {
			rspGeneral target = new rspGeneral();
			parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, target);
			parser.run();

			if (target.getStatus() < 0) {
				rc = 2;
			}
		}
		return rc;

	}
	
	
	/**
	 * Returns the reply's own status, so negative values reach the caller.
	 */
	synchronized int sendShutdown(Device device) {
		cmdMiscellanea cmd = new cmdMiscellanea(1, 3, 0, 1);
		byte[] b = new byte[12];
	
		job jb = new job();
		int rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);

		if (rc == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				rc = rsp.getStatus();
			} catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}


	/**
	 * Sets status 1, opens the socket and threads, logs on, runs the after-logon step and then
	 * finds the controllers. A result of 1 returns at once without cleanup. Any other failure
	 * closes the socket and sets status 0 with the code; if logon had succeeded, a logoff is sent
	 * and its result becomes the return value. Success sets status 2.
	 */
	private int startConnect() {
		int rc = 0;
		boolean HasLoginOk = false;
		job logonJob = new job();

		setError(1, 0);

		rc = initializeComponent();
		if (rc == 0) {
			rc = logon();
			if (rc == 0) {
				HasLoginOk = true;
				rc = doAfterLogon();
					if (rc == 0) {
						rc = getController(logonJob);
					}
			}
		}

		if (rc == 1) return rc;

		if (rc != 0) {
			closeTCP();
			setError(0, rc);
			if (HasLoginOk) {
				rc = sendLogoffMessage();
			}
		} else {
			setError(2, 0);
		}

		return (rc);
	}

	/**
	 * The socket is closed only after a good logoff; otherwise it stays open and the logoff code
	 * is returned.
	 */
	private int startDisconnect() throws InterruptedException {
		int rc;

		rc = sendLogoffMessage();
		if (rc == 0) {
			closeTCP();
		}

		return (rc);
	}

	/**
	 * @param device 設備 */
	synchronized int setHostParameter(int hid, rawDataManager rawData, Device device) {
		// hid becomes a type 2 block on page 6, subpage 1, as one more than Bits32's highest bit
		// position of hid.
		int page = 0x06;
		int subpage = 0x01;
		int rc;

		Datablock[] data = new Datablock[1];
		int i = 0;

		data[i++] = new Datablock(0x02, 0, Bits32.getHighestBitPosition(hid)+1, null);

		rc = setGetPageAndWait(page, subpage, data, rawData, device);

        return rc;
	}


	/**
	 * Sets the address, mask and gateway of channel chlno, then re-reads it as type 0 into chlcfg.
	 */
	synchronized int setNetworkChannel(byte[] ip, byte[] mask, byte[] gateway, int chlno, Device device, cfgChannel chlcfg) {
		int rc = 0;
		byte[] b = new byte[40];
		cmdSetChannel cmd = new cmdSetChannel
			(0, chlno, ip, mask, gateway, chlcfg);
		job jb = new job();
		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		if (rc == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) {
					rc = 2;
				} else {
					rc = sendGetChannelAndWait(jb, device, 0, chlno, chlcfg);
				}
			} catch (IOException e) {
				rc = 3;
			}
			catch (InterruptedException ee)
			{
				rc=3;
			}
		}
		return rc;
	}
    /**
     * @param name PPP 名稱.
     * @param pw PPP 密碼.
     * @param device Device 類別的實體 .
     * @return 狀態碼.
     */
    synchronized int setPPPParameter(String name, String pw, Device device, rawDataManager rawData) {
    	// Sends only the fields that differ from the device's current PPP name and password, type
    	// 0x11 for the name and 0x12 for the password; when nothing differs, it returns 0 without
    	// a request. When both change, the loop puts the name first.
    	int page = 0x02;
    	int subpage = 0x03;
    	int rc = 0;
    	int size = 0;
    	int index1 = 0, index2 = 0;
    	if(!name.equals(device.getPPPName()))
    	{
    		size++;
    		index1 = 0x11;
    	}
    	if(!pw.equals(device.getPPPPassword()))
    	{
    		size++;
    		index2 = 0x12;
    	}
		if(size!=0)
		{
    		Datablock data[] = new Datablock[size];
    		int mask = 0;
    		for(int i=0; i<size; i++)
    		{
    			if(index1!=0)
    			{
    				data[i] = new Datablock(index1, mask, name.length(), name.getBytes());
    				index1 = 0;
    			}
    			else if(index2!=0)
    			{
    				data[i] = new Datablock(index2, mask, pw.length(), pw.getBytes());
    			}
    		}
    		rc = setGetPageAndWait(page, subpage, data, rawData, device);
    	}
    	return rc;
    }	

	/**
	 * Maps partition p at channel, id and lun with a host filter (group name, host id, id mask,
	 * filter type, access mode) and entry paging, in a 92-byte request of 20 + 40 + 32 bytes.
	 */
	synchronized int setPartitionAt(Partition p, int chl, int scsiId, int scsiLun, Device device, byte[] gname, byte[] hostId, byte[] idMask, int filterType, int accessMode, int startEntIdx, int desCnt)
	{
		int rc = 0;
		byte[] b = new byte[20+40+32];
		job jb = new job();

		cmdMap cmd = new cmdMap
			(1, chl, scsiId, scsiLun,
			p, gname, hostId, idMask, filterType, accessMode, startEntIdx, desCnt);
		byte[] out;

		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		if (rc == 0) {
			try {
				out = jb.getOutput();
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(out, rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) rc = 2;
			}
			catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}

	/**
	 * Map operation 1 for a page of entries with no names, in a 12-byte request.
	 */
	synchronized int setPartitionAt(int startEntIdx, int desCnt, Device device) {
		int rc = 0;
		byte[] b = new byte[12];
		job jb = new job();

		cmdMap cmd = new cmdMap
			(1, null, null, startEntIdx, desCnt);
		byte[] out;

		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		if (rc == 0) {
			try {
				out = jb.getOutput();
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(out, rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) rc = 2;
			}
			catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}

	/**
	 * Map operation 1 carrying a name and a host id, in a 48-byte request.
	 */
	synchronized int setPartitionAt(byte[] wname, byte[] hid, int startEntIdx, int desCnt, Device device) {
		int rc = 0;
		byte[] b = new byte[40+8];
		job jb = new job();


		cmdMap cmd = new cmdMap(1, wname, hid, startEntIdx, desCnt);
		byte[] out;

		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		if (rc == 0) {
			try {
				out = jb.getOutput();
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(out, rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) rc = 2;
			}
			catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}


	/**
	 * Maps partition p at one channel, id and lun in a 16-byte request.
	 */
	synchronized int setPartitionAt(Partition p, int chl, int scsiId, int scsiLun, Device device) {
		int rc = 0;
		byte[] b = new byte[16];
		job jb = new job();

		cmdMap cmd = new cmdMap(1, chl, scsiId, scsiLun, p);
		byte[] out;

		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		if (rc == 0) {
			try {
				out = jb.getOutput();
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(out, rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) rc = 2;
			}
			catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}

    public void setIp(String ip) {
        this.ip = ip;
    }


    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }

	/**
	 * rp becomes a type 2 block. When any of wv's first three entries is non-zero, they become one
	 * type 3 block where each non-zero entry sets its mask bit and gives its lowest bit: wv {1, 0,
	 * 2} gives mask 5 and value 1. wv must hold at least three entries.
	 */
	synchronized int setRaidParameter(int rp, int[] wv, rawDataManager rawData, Device device) {
		int page = 0x04;
		int subpage = 0x01;
		int rc;
		Datablock[] data;

		int size = 0;
		int mode = 0;
		int value = 0;
		int j = 0;
		if (rp != -1) {
			size++;
		}
		if (wv != null) {
			for (j=0; j<3; j++) {
				if (wv[j] != 0) {
					size++;
					break;
				}
			}
		}

		if (size == 0)
			return 0;

		data = new Datablock[size];
		int i = 0;

		if (rp != -1) {
			data[i++] = new Datablock(0x02, 0, rp, null);
		}

		if (wv != null) {
			for (j=0; j<3; j++) {
				if (wv[j] != 0) {
					mode |= 1<<j;
					value |= (wv[j]&1)<<j;
				}
			}
			if (mode != 0)
				data[i++] = new Datablock(0x03, mode, value, null);
		}

		rc = setGetPageAndWait(page, subpage, data, rawData, device);

		return rc;
	}

	/**
	 * @param rcmd 要設定的項目數
	 * @param device 設備
	 */
	synchronized int setRedundantParameter(int rcmd, int red, int srb, rawDataManager rawData, Device device) {
		// rcmd sizes the block array and must cover the arguments that are not -1. red is sent as
		// type 2 and srb as type 9 on page 5, subpage 2; when red was given and the write
		// succeeded, page 5, subpage 1 is re-read as well.
		int page = 0x05;
		int subpage = 0x02;
		int rc;
		Datablock[] data = new Datablock[rcmd];

		int i = 0;

		if (red != -1) {
			data[i++] = new Datablock(0x02, 0, red, null);
		}

		if (srb != -1) {
			data[i++] = new Datablock(0x09, 0, srb, null);
		}

		rc = setGetPageAndWait(page, subpage, data, rawData, device);

		if (rc==0 && red!=-1) {
			rc = setGetPageAndWait(page, 0x01, null, rawData, device);
		}

        return rc;
	}

	/**
	 * Adds a type 6 block under mask 0x0C for redMode when it is not -1.
	 */
	synchronized int setRedundantParameter(int rcmd, int red, int srb, int redMode, rawDataManager rawData, Device device) {
		int page = 0x05;
		int subpage = 0x02;
		int rc;
		Datablock[] data = new Datablock[rcmd];

		int i = 0;

		if (red != -1) {
			data[i++] = new Datablock(0x02, 0, red, null);
		}

		if (srb != -1) {
			data[i++] = new Datablock(0x09, 0, srb, null);
                }
		if(redMode !=-1)
			data[i++] = new Datablock(0x06, 0x0C, redMode, null);

		rc = setGetPageAndWait(page, subpage, data, rawData, device);

		if (rc==0 && red!=-1) {
			rc = setGetPageAndWait(page, 0x01, null, rawData, device);
		}

        return rc;
	}

	/**
	 * The mode is 0x42, with bit 7 added when enabling, so 0xC2 turns statistics on and 0x42 turns
	 * them off.
	 */
	synchronized int setStatistic(boolean enable, Device device) {
		cmd cmd;
		int mode = 0x42;
		int rc;
		byte[] b = new byte[8];

		if (enable) {
			mode |= 1<<7;
		}

		cmd = new cmdStatistic(0, 0,
			0x1, 0, mode, 0, null, null);


		job jb = new job();
		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		if (rc == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) rc = 2;
				else rc = 0;
			}
			catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}
    /**
     * @param mtf 觸發旗標
     */
    synchronized int setTriggerFlag(int mtf, rawDataManager rawData, Device device) {
    	// mtf goes into type 8 of page 5, subpage 1 under mask 0xFF.
    	int page = 0x05;
    	int subpage = 0x01;
    	int rc;
    	int mask = 0xFF;

    	Datablock[] data = new Datablock[1];
    	data[0] = new Datablock(0x08, mask, mtf, null);

    	rc = setGetPageAndWait(page, subpage, data, rawData, device);

    	return rc;
    }

    /**
     * Changes the protocol version that picks the event record size and the message form; the new
     * version is also printed.
     */
    public void setpversion(int i, int j) {
        pmajor = i;
        pminor = j;
        System.out.println(i+":"+j);
    }

    /**
     * Full unlock: unregisters events and sends the unlock command.
     */
    synchronized int unlock(Device device) {
        return unlock(device, false);
    }

    /**
     * @param device 設備
     * @param bfalsereg true 時不送出 unlock 命令<br>
     */
    synchronized int unlock(Device device, boolean bfalsereg) {
        // A polling device is removed from noregeventDevices, and the polling thread is
        // interrupted when that list is empty at the moment of the check. A registered device is
        // unregistered, and the event thread is interrupted when the registration table is empty
        // at that moment. When bfalsereg is true, the unlock command itself is not sent.
        int rc;
        boolean isRegistered = false;

        try {
            byte[] buffer = new byte[52];
            job jb = new job();

            if (device.getnoeventnotify()) {
                rc = 0;
		if (this.noregeventDevices.size() == 0) processorN.interrupt();
                this.noregeventDevices.remove(device);
            }
	    else {
            		if (!eventDevices.getRegisteredDeviceEnumeration().hasMoreElements()) {
                		processorT.interrupt();
            		}
            		rc = eventRegisterOrUnregister(jb, false, device);
	    }

            if (rc == 0 && !bfalsereg)
                rc = sendUnlockAndWait(jb, buffer, device);
        } catch (InterruptedException e) {
            rc = 3;
        }
        catch (IOException e) {
            rc = 3;
        }

        return rc;
    }

    /**
     * 8 while any event notifier is in notifierList, otherwise 0.
     */
    synchronized int unlockCheck(Device device) {
        int rc = 8;
        if (this.notifierList.size() == 0) rc = 0;
        return rc;
    }

    /**
     * Changes a channel's settings and then re-reads its physical entry. Rows of data are [field
     * index, mask, value], and only the fields not set to -1 are sent.
     */
    synchronized int updateChannel(ChannelMode mode, int[] ids, int idBase, int period,  int width, int cfgIndex, rawDataManager rawData, Device device, boolean isFiber) {
        byte[] b;
		int physicalId, MODE_INDEX = 0x01, IDS_INDEX = 0x04, PERIOD_INDEX = 0x0F, WIDTH_INDEX = 0x11;

        cfgChannel cfg = (cfgChannel) rawData.getRawData(2, cfgIndex);
		cfgChannel pcfg = null;
		cfg.getLogicalChannelNo();
        physicalId =  cfg.getPhysicalChannelNo();
		// search downwards for the physical channel entry matching this channel
		for(int i=physicalId; i>=0; i--){
			pcfg = (cfgChannel) rawData.getRawData(7, i);
        	if ( pcfg != null && pcfg.getPMajor() != -1 && pcfg.getPMinor() != -1 && pcfg.getPhysicalChannelNo() == physicalId)
        		break;
        	pcfg = null;
        }
        // The physical entry is a kind 7 node with both protocol versions set and the same
        // physical number, searched from index physicalId down to 0; when none is found the result
        // is 5.
        if (pcfg == null)
        	return 5;

        // Mode uses mask 0x0201, terminated is bit 1 (mask 2), parity bit 2 (mask 4), the ids go
        // to fields 4 and 5, period to 0x0F, width to 0x11, and the id base to field 3 shifted
        // left by 5 bits, so a base of 2 is sent as 64.
        int size = getDatablockCount(mode, ids, idBase, period, width);
        int[][] data = new int[size][3];

		int index = 0;
		if (mode.getMode() != -1) {
			data[index][0] = MODE_INDEX;
			data[index][1] = 0x0201;
			data[index][2] = mode.getMode();
			index++;
		}
		if (mode.getTerminated() != -1) {
			data[index][0] = MODE_INDEX;
			data[index][1] = 0x02;
			data[index][2] = mode.getTerminated()<<1;
			index++;
		}
		if (mode.getParity() != -1) {
			data[index][0] = MODE_INDEX;
			data[index][1] = 0x04;
			data[index][2] = mode.getParity()<<2;
			index++;
		}
		if (ids!=null && ids.length >= 1) {
			data[index][0] = IDS_INDEX;
			data[index][1] = 0x00;
			data[index][2] = ids[0];
			index++;
			if (ids.length == 2 && ids[1] != -1) {
				data[index][0] = IDS_INDEX+1;
				data[index][1] = 0x00;
				data[index][2] = ids[1];
				index++;
			}
		}

		if (period != -1) {
			data[index][0] = PERIOD_INDEX;
			data[index][1] = 0x00;
			data[index][2] = period;
			index++;
		}
		if (width != -1) {
			data[index][0] = WIDTH_INDEX;
			data[index][1] = 0x00;
			data[index][2] = width;
			index++;
		}
		if (idBase != -1) {
			data[index][0] = 0x003;
			data[index][1] = 0x00;
			data[index][2] = idBase<<5;
		}

		// The request is 8 bytes plus 12 per row, so 3 rows give 44; request and reply are printed
		// in hex.
		b = new byte[8+(12)*data.length];

		cmdSetChannel cmd = new cmdSetChannel
			(isFiber?1:0, 1, 0, physicalId, data);

		int rc;
		job jb = new job();
		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		if (rc == 0) {
			try {

		System.out.println("chli "+Main6.rbyteArrayToHexString(b));
byte[] out = jb.getOutput();
		System.out.println("chlo "+Main6.rbyteArrayToHexString(out));

				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) {
					rc = 2;
				} else {
			    	rc = sendGetChannelAndWait(jb, device, 0, physicalId, pcfg);
				}
			} catch (IOException e) {
				rc = 3;
			} catch (InterruptedException e) {
				rc = 3;
			}
		}
		return rc;
    }

    /**
     * Re-reads one stored disk on a job of its own.
     */
    public int updateRspDisk(rawDataManager rawData, int cfgIndex, Device device) {
    	job job = new job();
    	int rc = updateRspDisk(job, rawData, cfgIndex, device);

    	return rc;
    }

	/**
	 * Re-reads the disk at kind 3 node cfgIndex using the channel, id and lun kept in that node; a
	 * missing node gives 5.
	 */
	public synchronized int updateRspDisk(job job, rawDataManager rawData, int cfgIndex, Device device) {
    	rspDisk disk = (rspDisk) rawData.getRawData(3, cfgIndex);
        int rc = 0;
        if (disk == null)
        	rc = 5;
        else {
			int chl = disk.getLogicalChannelId();
			int scsiId = disk.getScsiId();
			int scsiLun = disk.getScsiLun();
        	try {
            	rc = sendGetDiskAndWait(chl, scsiId, scsiLun, job, device, rawData, cfgIndex);
        	} catch (InterruptedException e) {
            	rc = 3;
        	} catch (IOException e) {
            	rc = 3;
        	}
        }

        return rc;
    }

    /**
     * Re-reads the disk nodes listed in cfgIndexV inside one transaction on a shared job, ending
     * it before the last request, and stops at the first failure. An empty vector returns 5.
     */
    synchronized int updateRspDiskList(rawDataManager rawData, Vector cfgIndexV, Device device) {
    	int rc = 5;
        int loop = 0;
        job jb = new job();
        jb.startTransaction();
        loop = cfgIndexV.size();

        for (int i = 0; i < loop; ++i) {
            if (i == loop-1)
                jb.endTransaction();

            rc = updateRspDisk(jb, rawData, ((Integer)cfgIndexV.elementAt(i)).intValue(), device);

            if (rc != 0)
                break;
        }

        return rc;
    }
    /**
     * <br>
     * @param arg <br>
     * @param maxLen <br>
     * @param buffer <br>
     * @param device 設備
     */
    synchronized int uploadConfigurationData(int[] arg, int maxLen, byte[] buffer, Device device) {
		// arg[1] is the offset sent and is replaced by the reply's offset at byte 12, while arg[0]
		// receives the chunk length from the 2-byte value at 10. Data from byte 16 is copied, up
		// to the smaller of buffer's length and that chunk length. A maxLen above buffer.length
		// returns 5 without sending.
		int rc = 0;
		byte [] b;
		cmdDownloadUploadConfiguration cmd;

		if (maxLen > buffer.length) {
			rc = 5;
		} else {
			cmd = new cmdDownloadUploadConfiguration(maxLen, arg[1]);
			b = new byte[16+maxLen+(4-maxLen%4)];
			job jb = new job();
			rc = sendCmdAndWait(jb, cmd, b, b.length, maxLen+16, device);
			if (rc == 0) {
				try {
					rspGeneral rsp = new rspGeneral();
					parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
					parser.run();
					if (rsp.getStatus() < 0) {
						rc = 2;
					} else {
						byte[] out = jb.getOutput();
						arg[0] = IftMessageManager.getInt(out, 2, 10); //sizeOfBuf
						arg[1] = IftMessageManager.getInt(out, 4, 12); //offset
						System.arraycopy(out, 16, buffer, 0, Math.min(buffer.length, arg[0]));
					}
				} catch (IOException e) {
					rc = 3;
				}
			}
		}
		return rc;
    }
    /**
     * <br>
     * @param fileName <br>
     * @param offset <br>
     * @param dataLen <br>
     * @param buffer <br>
     * @return 狀態碼 <br>
     */
    synchronized int writeFile(String fileName, int offset, int dataLen, byte[] buffer) {
        // The request is 44 + 24 + the data length, so 100 bytes of data give 168; the job's
        // status code is returned, or 3 when building the request throws.
        int size = 44;
        int rc = 2;
        byte[] b = null;

        try {
		size += 24 + buffer.length;
		b = new byte[size];

            int jid = job.getId();
            manager.createWriteFileRequest(jid, b, fileName, offset, dataLen, buffer);

            job jb = new job(b, b.length);
            jb.setRequestId(jid);

            jobRunner.run(jb);

            rc = jb.status2Rc();
        }
        catch (IOException e) {
            rc = 3;
        }

        return rc;
    }
}
