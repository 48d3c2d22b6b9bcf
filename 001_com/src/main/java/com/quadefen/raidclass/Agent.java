package com.quadefen.raidclass;

import com.quadefen.raidclass.event.EventNotifierList;
import com.quadefen.raidclass.event.registeredDeviceTable;
import com.quadefen.raidclass.extSpec.cfgLogicalDrive;
import com.quadefen.raidclass.extSpec.cfgMap;
import com.quadefen.raidclass.extSpec.cmd;
import com.quadefen.raidclass.extSpec.cmdDownload;
import com.quadefen.raidclass.extSpec.cmdDownloadUploadConfiguration;
import com.quadefen.raidclass.extSpec.cmdLogicalDrive;
import com.quadefen.raidclass.extSpec.cmdMap;
import com.quadefen.raidclass.extSpec.cmdPartition;
import com.quadefen.raidclass.extSpec.cmdPassword;
import com.quadefen.raidclass.extSpec.rawDataManager;
import com.quadefen.raidclass.extSpec.rsp;
import com.quadefen.raidclass.extSpec.rspGeneral;
import com.quadefen.raidclass.job.ioMonitor;
import com.quadefen.raidclass.job.job;
import com.quadefen.raidclass.job.jobRunner;
import com.quadefen.raidclass.job.waitJobList;
import com.quadefen.raidclass.message.IftMessageManager;
import com.quadefen.raidclass.util.parsingAgent;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

public class Agent {
	static final int GUI_ID = 4;
	static final boolean debug = false;
	static boolean versionIsNotShown = true;
	static final int ENABLE_PAGE_PROTOCOL = 1;
	static final int INTERNAL_GET_CONTROL = 3;
	static final int INTERNAL_GET_CONTROLCOUNT = 2;
	static final int INTERNAL_GET_SERIALNO = 4;
	static final int INTERNAL_LOCK = 5;
	static final int INTERNAL_LOCK2 = 6;
	static final int INTERNAL_WAIT_LOGON = 1;
    static final int JOB_TIMEOUT = 300;
	public boolean IDEMachine = false;
	public boolean SATAMachine = false;
    static final int READ_TIMEOUT = 10;
	static final int REQ_HEADER_SIZE = 44;
    /**
     * The data after 28bytes is considered data part
     */
    static final int RSP_HEADER_SIZE = 28;
    boolean scsiDrvChlExist = false;
    boolean shouldStopTimer = false;

	int [] callbackData = null;
    deviceManager deviceManager;
    jobRunner jobRunner = null;
	public ioMonitor ioMonitor = null;
	int portNumber;
	EventProcessor processor = null;
	NonRegEventProcessor nonRegProcessor = null;
    Thread processorT = null;
    Thread processorN = null;
    int rs232VectorIndex = 0;
    Thread eventProcessorT = null;
	Thread monitor = null;

    int lockedDeviceCount = 0;

	registeredDeviceTable eventDevices = null;
	Vector noregeventDevices = new Vector();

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
    IftMessageManager manager;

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

	Socket so;

    public Agent() {
		// do nothing
	}

	public Agent(String ip, int portNumber) {
		init(ip, portNumber);
	}

	/**
	 * Create Logical Drive
	 */
	synchronized int addScsiDrives(int rg, byte identifierLists[] [] , int ownerCfgIndex , rawDataManager pp, Device controller) {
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

            new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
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
		int returnValue = 0 ;
        cmdLogicalDrive c = new cmdLogicalDrive(channel, scsiId , scsiLun , logicalDriveId);
        byte [] b = new byte [12];
        c.copyByteArray(b);
        job jb = new job();
        int r = sendCmdAndWait(jb, c, b, b.length , 8 , controller);
        returnValue = r;

		if (r == 0) {
		    rspGeneral rsp = new rspGeneral();
            new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
			try {
				if (rsp.getStatus() < 0) {
					returnValue = 2;
				}
				else {
					// get logical drive(s) according to logicalDriveId
					if(logicalDriveId == 0 || logicalDriveId == -1 ) {
						int n = pp.getLogicalDriveCount();
						int ownerCfgIndex = -1 ;
						jb.startTransaction();
						for( int i = 0 ; i < n ; i++ ) {
							ownerCfgIndex = pp.getDataNode(4, ownerCfgIndex );
							cfgLogicalDrive cfg = (cfgLogicalDrive)pp.getRawData(4 , ownerCfgIndex  );
							// end transaction on last job
							if(i == (n-1)  ) {
								jb.endTransaction();
							}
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
		int returnValue = 6;
		byte [] [] testIDLst = getScsiDiskList(controller);
		if( testIDLst != null ) {
			returnValue = 0 ;
			Debug.stdout("Agent::checkAndFreeDiskNode-target:(");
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
            new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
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
		int returnValue = 0 ;

        cmdPassword c = new cmdPassword(status, pw);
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


		cmdPartition cmd = null;
		if(	controller.getFwVersion().charAt(2) >
			'2' ) {
			cmd = new cmdPartition(1 , 1, id );
		}
		else {
			cmd = new cmdPartition(1 , id );
		}
		byte [] b = new byte [ 12 + 16 * offsets.length ];

        int returnValue = 0 ;
		for( int i = 0 ; i < offsets.length ; i++ ) {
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
        if (fileData == null) {
            return 5;
        }

		int returnValue = 2;

        cmdDownload download = new cmdDownload(len , offset,  fileData);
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
				status2[0] =  rsp.getStatus2();
			}
			catch (java.io.IOException e) {
                returnValue = 3;
			}
		}
		
		return returnValue;
	}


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

	public void dumpVersion() {
		if( versionIsNotShown ) {
			System.out.println( LibInfo.getVersion() );
			versionIsNotShown = false;
		}
	}
}
