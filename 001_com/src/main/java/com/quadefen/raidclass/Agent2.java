/*
 * Connects to a controller over a socket, logs on, and locks devices on it. After a successful
 * lock it reads the controller's configuration, components, value lists and enclosure devices. It
 * then either registers the device for event notification, which starts one shared event processor
 * thread, or reads the device's event log and hands the device to a polling thread. init must run
 * first to build the job runner, monitor, processors and message manager; initializeComponent then
 * opens the socket and starts the I/O monitor. The passthrough flag lives on the shared message
 * manager and is saved and restored around each fetch.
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
import com.quadefen.raidclass.job.waitJobList;
import com.quadefen.raidclass.message.IftMessageManager2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

public class Agent2 extends Agent {
	/**
	 * Last flag passed to lock or forceLock; it becomes the passthrough flag only after controller
	 * information is fetched with result 0.
	 */
	int     			agentFlag = 0;
	LockChangeProcessor lockChangeProcessor = null;
	
	/**
	 * When true, createLogonJob puts myIp into the logon request; otherwise it passes null.
	 */
	boolean 			sendIpFlag = false;
	String				myIp=null;
	/**
	 * Created anew by each initializeComponent call and started by lock or forceLock after their
	 * first successful lock.
	 */
	Thread				lockChangeProcessorT = null;

	public Agent2 (String agentHost, int agentPort)
	{
		// -1 selects the default port
		if (agentPort == -1)
			agentPort = 58632;
		init(agentHost, agentPort,null);
	}
	
	public Agent2(String myIp)
	{
		init("127.0.0.1", 58632, myIp);
	}

	public Agent2 (String agentHost, int agentPort, String myIp)
	{
		init(agentHost, agentPort, myIp);
	}
	
	public Agent2()
	{}

	/**
	 * Builds a 52-byte logon request with the current job id; returns null if building the message
	 * throws IOException.
	 */
	job createLogonJob()
	{
		job  returnJob=null;
		byte message[];

		String ip = null;
		if (sendIpFlag)
			ip = myIp;
		try {
			message = new byte[52];
			((IftMessageManager2)manager).createLogonRequest(message, message.length, job.getId(), 4, ip);
			returnJob = new job(message, message.length);
		} catch (IOException ex) {
		}
		return returnJob;
	}

	/**
	 * Sends a query-mode message through the job runner and maps the job status to a result; 6 is
	 * returned if building the message throws IOException.
	 */
	int doAfterLogon()
	{
		byte message[];
		job Job;
		int rc;
		rc = 6;
		try {
			message = new byte[44];
			((IftMessageManager2)manager).createQueryModeMessage(message, message.length, job.getId());
			Job = new job(message, message.length);
			jobRunner.run(Job);
			message = null;
			rc = Job.status2Rc();
		} catch (IOException ex) {}
		return rc;
	}

	public void enableSendMyIpWhenLogon(boolean flag)
	{
		sendIpFlag = flag;
	}

	public int fetchControllerInformation(job lockJob, Device in, rawDataManager rawData) throws IOException, InterruptedException, IllegalAccessException
	{
		boolean isRegistered = true;
		int i;
		int iflag;
		// The current flag is saved so it can be restored before returning; it is forced to 1
		// while the fetch runs.
		iflag = ((IftMessageManager2)manager).getPassthroughFlag();//thread unsafe
		((IftMessageManager2)manager).setPassthroughFlag(1);//thread unsafe
		int rc;

		// Short-circuit chain: each step runs only if the previous one returned 0, so rc keeps the
		// first nonzero result.
		if ((rc=getControllerCfg(lockJob, in,rawData)) == 0
				&& (rc=getPhysicalComponents(lockJob, in,rawData)) == 0
				&& (rc=getLogicalComponents(lockJob, in,rawData)) == 0)
		{
			// Requests value lists 4 to 7 (i + 4) into slots 0 to 3, stopping at the first nonzero
			// result.
			for (i=0; i<4; i++)
				if ((rc = getAvailableValueList(i + 4, in,rawData, i)) != 0)
					break;
			rc=getDiskAvailableValueList(in,rawData,0);
			
			rc=getCrossReferenceValueList(in,rawData);
			
			// The event setup below is skipped when the enclosure-device query returns 3, the
			// communication-error code.
			if ((rc=getAllSafteDevices(lockJob,in,rawData)) != 3)
			{
				if (in.getEvent(in.getFirstOldAgentEventIndex(),1,new Vector())!=0)
				{// device without event notification: read its event log and poll it later
					in.getDateTime();
					in.setnoeventnotify();
					Vector getEvents = new Vector();
					// 0 stands for success. Any other result means
					// the event log has been read completely.
					while (in.sendGetEvent(getEvents)==0)
					{
						if (in.whoCallMe==1)
						{
							in.getEventlog().writeEvent(getEvents);
						}

						getEvents.removeAllElements();
					}
					// The device moves from the registered table to the polling list.
					noregeventDevices.addElement(in);
					eventDevices.removeRegisteredDevice(new Integer(in.getWorkingMethod().getDeviceId()));
					// Only one polling thread is created per agent; as a daemon it does not keep
					// the JVM running.
					if (processorN==null)
					{
						processorN=new Thread(nonRegProcessor,"NotRegEventProcessor Thread");
						processorN.setDaemon(true);
						processorN.start();
					}
				}
				else
				{
					rc = eventRegisterOrUnregister(lockJob, isRegistered, in);
					if (rc==0)
					{
						// The event processor is given the notifier list and the registered table,
						// and is started once per agent.
						if (processorT==null)
						{
							processor.init(notifierList, eventDevices);
							processorT = new Thread(processor,"eventProcessor Thread");
							processorT.setDaemon(true);
							processorT.start();
						}
					}
					else
					{
						// A registration result of 12 triggers an unregister attempt; that call's
						// result is ignored, so rc stays 12.
						if (rc==12)
							eventRegisterOrUnregister(lockJob, false, in);
					}
				}
			}
		}
		((IftMessageManager2)manager).setPassthroughFlag(iflag);
		
		return rc;
	}

	/**
	 * Same flow as lock but sends a force-lock message, and copies the owner IP only when the lock
	 * succeeds. Results 0 and 11 return at once. Otherwise, if the lock was taken, it is released.
	 * Unlock results 0, 13 and 14 keep the original rc; any other unlock result replaces it.
	 */
	synchronized int forceLock(int flag,byte ownerIp[], Device in,rawDataManager rawData)
	{
		int rc;
		byte[] message = new byte[80];
		boolean lockHasBeenSent = false;
		agentFlag = flag;

		Integer key=new Integer(in.getWorkingMethod().getDeviceId());
		// The device is put in the registered table before the lock is sent, keyed by its device
		// id.
		eventDevices.putRegisteredDevice(key, new registeredDevice(in.getWorkingMethod().getDeviceId(), in));

		job forceLockJob = new job();
		try {
			if ((rc = sendForceLockAndWait(forceLockJob,message, in)) == 0)
			{
				if (!lockChangeProcessorT.isAlive())
				{
					lockChangeProcessorT.start();
				}
				lockHasBeenSent = true;
				byte[] outputBuffer=forceLockJob.getOutput();
				// Copies ownerIp.length bytes starting at output offset 4, so the output must hold
				// at least 4 + ownerIp.length bytes.
				System.arraycopy(outputBuffer,4,ownerIp,0,ownerIp.length);
				if ((rc= fetchControllerInformation(forceLockJob, in,rawData))==0)
					((IftMessageManager2)manager).setPassthroughFlag(agentFlag);//thread unsafe
			}
		} catch (IOException ex) {
			rc = 3;  // communication error
		} catch (IllegalAccessException ex) {
			rc = 3;
		} catch (InterruptedException ex) {
			rc = 3;
		}

		try {
			if (rc == 0 || rc == 11)
			{
				return rc;
			}
			// the lock was taken but fetching the controller information failed: release it again
			if (lockHasBeenSent)
			{
				byte message2[] = new byte[48];
				int rc2;
				if ((rc2 = sendUnlockAndWait(forceLockJob,message2, in)) == 0)
					;
				else if(rc2 == 13 || rc2 == 14)
					;
				else
					rc=rc2;
			}
		} catch (InterruptedException ex) {
			rc = 3;
		} catch (IOException ex) {
			rc = 3;  // communication error
		}

		return rc;
	}

	public String getMyIp()
	{
		return this.myIp;
	}

	public synchronized int getPassthroughFlag()
	{
		return ((IftMessageManager2)manager).getPassthroughFlag() ;
	}
	
	/**
	 * Builds every collaborator for one agent. callbackData is set to {0, 0, 350};
	 * sendForceLockAndWait uses the same 350 in its preset error.
	 */
	private void init(String agentHost, int agentPort,String myIp)
	{
		dumpVersion();
		this.myIp=myIp;
		ip = agentHost;
		portNumber = agentPort;
		jobRunner = new jobRunner(false);
		eventDevices=new registeredDeviceTable();
				
		lockChangeProcessor = new LockChangeProcessor(this.eventDevices);
		ioMonitor = new ioMonitor2(false,lockChangeProcessor);
		notifierList = new EventNotifierList();
		processor = new EventProcessor(false);
		nonRegProcessor = new NonRegEventProcessor(noregeventDevices);
		manager = new IftMessageManager2();
		callbackData=new int[3];
		callbackData[0]=0;
		callbackData[1]=0;
		callbackData[2]=350;
	}	
	
	/**
	 * Each connection gets a new wait-job list and socket. A timeout of 0 makes reads block with
	 * no limit. The result starts at 2, becomes 0 on success and 3 on IOException.
	 */
	int initializeComponent()
	{
		jobs = new waitJobList();
		int rc=2;
		try {
			so = new Socket(ip, portNumber);
			so.setSoTimeout(0);
			jobRunner.initialize(jobs,new BufferedOutputStream(so.getOutputStream(),4096));
			ioMonitor = new ioMonitor2(false,lockChangeProcessor);	// the last connection's monitor may still be running
			ioMonitor.initialize(new BufferedInputStream(so.getInputStream(),4096),jobs,notifierList);
			monitor = new Thread(ioMonitor,"ioMonitor");
			monitor.setDaemon(true);
			// The lock-change thread is only created here; lock or forceLock starts it.
			lockChangeProcessorT= new Thread(lockChangeProcessor,"LCN processor");
			lockChangeProcessorT.setDaemon(true);
			monitor.start();
			rc = 0;
		} catch (IOException ex) {
			ex.printStackTrace();
			rc = 3;//create socket is wrong
		}
		return rc;
	}

	/**
	 * Sends a lock, fetches controller information and applies agentFlag when the lock succeeds.
	 * If the fetch fails, the lock is released, and any nonzero unlock result replaces rc.
	 */
	synchronized int lock(int flag,byte ownerIp[], Device in,rawDataManager rawData)
	{
		int rc;
		byte[] message = new byte[80];
		boolean isRegistered = true;
		boolean lockHasBeenSent = false;
		agentFlag = flag;

		Integer key=new Integer(in.getWorkingMethod().getDeviceId());
		eventDevices.putRegisteredDevice(key, new registeredDevice(in.getWorkingMethod().getDeviceId(), in));

		job lockJob = new job();
		try {
			if ((rc = sendLockAndWait(lockJob,message, in)) == 0)
			{
				if (!lockChangeProcessorT.isAlive())
				{
					lockChangeProcessorT.start();
				}
				lockHasBeenSent = true;
				
				if ((rc= fetchControllerInformation(lockJob, in,rawData))==0)
					((IftMessageManager2)manager).setPassthroughFlag(agentFlag);
			}
			else
			{
				byte[] outputBuffer=lockJob.getOutput();
				// With a 4-byte ownerIp, output bytes 4 to 7 are copied, which the length check of
				// at least 8 covers.
				if (outputBuffer!=null && outputBuffer.length>=8)
				{
					System.arraycopy(outputBuffer,4,ownerIp,0,ownerIp.length);
				}
			}
		} catch (IOException ex) {
			rc = 3;  // communication error
		} catch (IllegalAccessException ex) {
			rc = 3;
		} catch (InterruptedException ex) {
			rc = 3;
		}

		try {
			if (rc == 0 || rc == 11)
			{
				return rc;
			}
			// the lock was taken but fetching the controller information failed: release it again
			if (lockHasBeenSent)
			{
				int rc2;
				if ((rc2 = sendUnlockAndWait(lockJob,message, in)) != 0)
					rc = rc2;
			}
		} catch (InterruptedException ex) {
			rc = 3;
		} catch (IOException ex) {
			rc = 3;  // communication error
		}

		return rc;
	}

	/**
	 * Takes a fresh job id, presets the error to (1, 350) before running, then records the job's
	 * real status and error.
	 */
	int sendForceLockAndWait(job Job, byte message[],Device in)
			throws IOException, InterruptedException
	{
		int rc;
		int deviceId;
		int jobId;
		
		rc = 0;
		deviceId = in.getWorkingMethod().getDeviceId();
		jobId = job.getAndIncId();
		setError(1, 350);
		((IftMessageManager2)manager).createForceLockMessage(message, message.length, jobId, deviceId, 0);
		Job.setMessage(message);
		Job.setRequestId(jobId);
		jobRunner.run(Job);
		setError(Job.getStatus(), Job.getError());
		rc=Job.status2Rc();
		return rc;
	}

	public void setMyIp(String ip)
	{
		this.myIp=ip;
	}

	public synchronized void setPassthroughFlag(int flag)
	{
		((IftMessageManager2)manager).setPassthroughFlag(flag);
	}

	/**
	 * A polling device is only dropped from the polling list; a registered device is unregistered
	 * from events first. The unlock message is sent only when that step returns 0.
	 */
	synchronized int unlock(Device in)
	{
		int rc;
		boolean isRegistered = false;
		byte message[];
		job unlockJob;

		try {
			message = new byte[48];
			unlockJob= new job();
			if (in.getnoeventnotify())
			{
				rc= 0;
				if (noregeventDevices.size()==0)
					processorN.interrupt();
				noregeventDevices.remove(in);
			}
			else
			{
				// The event processor is interrupted when the registered table has no entries.
				if (!eventDevices.getRegisteredDeviceEnumeration().hasMoreElements())
				{// no registered device left: stop the event processor
					if (processorT!=null)
						processorT.interrupt();
				}
				rc =eventRegisterOrUnregister(unlockJob, isRegistered, in);
			}

			if (rc == 0)
				rc = sendUnlockAndWait(unlockJob,message, in);
		} catch (InterruptedException ex) {
			rc = 3;
		} catch (IOException ex) {
			rc= 3;  // communication error
		}
		return rc;
	}

}
