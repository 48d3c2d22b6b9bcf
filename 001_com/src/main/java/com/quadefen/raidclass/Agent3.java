/*
 * Talks to an agent through jobs. The argument constructors call init, which builds the job
 * runner, a device table shared by the lock-change processor and I/O monitor, and the
 * IftMessageManager3 that other methods cast manager to. logon sends the logon request and stores
 * the version bytes and platform tag from the reply. doAfterLogon sends a query-mode message and
 * keeps any nonzero peer IP from its reply. readOnlyLock registers a device, starts the
 * lock-change thread if it is idle and sets passthrough on success; readOnlyUnlock clears
 * passthrough.
 */
package com.quadefen.raidclass;

import com.quadefen.raidclass.event.EventNotifierList;
import com.quadefen.raidclass.event.registeredDevice;
import com.quadefen.raidclass.event.registeredDeviceTable;
import com.quadefen.raidclass.extSpec.rawDataManager;
import com.quadefen.raidclass.job.LockChangeProcessor;
import com.quadefen.raidclass.job.ioMonitor2;
import com.quadefen.raidclass.job.job;
import com.quadefen.raidclass.job.jobRunner;
import com.quadefen.raidclass.message.IftMessageManager;
import com.quadefen.raidclass.message.IftMessageManager2;
import com.quadefen.raidclass.message.IftMessageManager3;

import java.io.IOException;

public class Agent3 extends Agent2 {
	String peerIp;
	/**
	 * Uses agentPort as given; -1 is not replaced here.
	 */
	public Agent3 (String agentHost, int agentPort, String myIp){
		init(agentHost,agentPort,myIp);
	}
	
	public Agent3 (String agentHost, int agentPort){
		// -1 selects the default port
		if (agentPort == -1)
			agentPort = 58632;
		init(agentHost,agentPort,null);
	}
	
	public Agent3 (String myIp){
		init("127.0.0.1",58632,myIp);
	}
	
	/**
	 * Calls no init, so this class sets none of the fields that init assigns.
	 */
	public Agent3(){}
	
	byte agentPlatformTag = (byte)'w';
	int[] agentVersion=new int[3]; 
	
	/**
	 * Puts myIp in the 68-byte request only when sendIpFlag is set, and returns null if building
	 * the message throws IOException.
	 */
	job createLogonJob()
	{
		job  returnJob=null;
		byte message[];

		String ip = null;
		if (sendIpFlag)
			ip = myIp;
		try {
			message = new byte[68];
			((IftMessageManager3)manager).createLogonRequest(message, message.length, job.getId(), 4, ip);
			returnJob = new job(message, message.length);
		} catch (IOException ex) {
		}
		return returnJob;
	}

	int doAfterLogon()
	{
		byte message[];
		job Job;
		int rc;
		// Starts at 6, so an IOException before the job status is read still returns a nonzero
		// code.
		rc = 6;
		try {
			message = new byte[44];
			((IftMessageManager3)manager).createQueryModeMessage(message, message.length, job.getId());
			Job = new job(message, message.length);
			jobRunner.run(Job);
			message = null;
			rc = Job.status2Rc();
			
			if ( rc == 0 ){
				byte[] myInfo = Job.getOutput();
				// Reads four bytes at offset 4 of the reply; a zero value leaves any earlier
				// peerIp in place.
				int peerIp=IftMessageManager.getInt(myInfo, 4, 4);
				if ( peerIp != 0 )	this.peerIp=IftMessageManager2.ipArray2IpString(myInfo, 4);
			}
			
		} catch (IOException ex) {}
		return rc;
	}
	

	public int getAgentEngineeringVersion(){
		return agentVersion[2];
	}
	public int getAgentMajorVersion(){
		return agentVersion[0];
	}
	public int getAgentMinorVersion(){
		return agentVersion[1];
	}
	public char getAgentPlatformTag()
	{
		return (char)agentPlatformTag;
	}

	private void init(String agentHost, int agentPort,String myIp)
	{
		dumpVersion();
		this.myIp=myIp;
		ip = agentHost;
		portNumber = agentPort;
		jobRunner = new jobRunner(false);
		eventDevices = new registeredDeviceTable();
		lockChangeProcessor = new LockChangeProcessor(eventDevices);
		ioMonitor = new ioMonitor2(false,lockChangeProcessor);
		notifierList = new EventNotifierList();
		processor = new EventProcessor(false);
		manager = new IftMessageManager3();
		nonRegProcessor = new NonRegEventProcessor(noregeventDevices);
		callbackData=new int[3];
		callbackData[0]=0;
		callbackData[1]=0;
		callbackData[2]=350;
	}
	int logon()
	{
		int rc;
		int node,count;
		byte output[];
		job logonJob = createLogonJob();
		jobRunner.run(logonJob);
		rc = logonJob.status2Rc();
		if (rc == 0)
		{
			output=logonJob.getOutput();
			// A successful status with no output still returns 0 and leaves the versions at zero
			// and the tag at 'w'.
			if (output==null)
			{
				System.err.println("Not support Version");
				return rc;
			}			
			// major, minor and engineering version, then the platform tag
			for (count=0,node=4;count<3;count++,node++)
				agentVersion[count]=IftMessageManager.getInt(output, 1, node);
			// Example: reply bytes 4, 5 and 6 of 2, 1 and 9 give major 2, minor 1 and engineering
			// 9.
			agentPlatformTag = output[7];
		}
		return rc;
	}
	public int readOnlyLock(Device in,rawDataManager rawData)
	{
		int rc;
		byte[] message = new byte[52];
		boolean lockHasBeenSent = false;

		Integer key=new Integer(in.getWorkingMethod().getDeviceId());
		eventDevices.putRegisteredDevice(key, new registeredDevice(in.getWorkingMethod().getDeviceId(), in));

		job lockJob = new job();
		try {
			// Starts the lock-change thread only when it is not already running.
			if (!lockChangeProcessorT.isAlive())
			{
				lockChangeProcessorT.start();
			}
			
			// Passthrough is set only when fetching controller information returns 0; any other
			// code is returned as is.
			if ((rc= fetchControllerInformation(lockJob, in,rawData))==0)
				setPassthroughFlag(1);
		} catch (IOException ex) {
			rc = 3;  // communication error
		} catch (IllegalAccessException ex) {
			rc = 3;
		} catch (InterruptedException ex) {
			rc = 3;
		}
		return rc;
	}
	
	public int readOnlyUnlock(Device in){
		int rc;
		if ((rc=unlock(in,true))== 0)
			setPassthroughFlag(0);
		return rc;
	}
	
	public String toString(){
		return "Agent3";
	}

}
