package com.quadefen.raidclass.job;

import com.quadefen.raidclass.message.IftMessageManager;
import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * This class sends a message to Raid and gets reply.
 */
public class jobRunner{
	BufferedOutputStream oms;
	waitJobList waitJobList;
	boolean debug=false;
	boolean ready=false;
	static int count=0;
	/**
	 * Constructor
	 */	
	public jobRunner(boolean debug){
		this.debug=debug;
	}		
	/**
	 * Constructor
	 * @param waitJobList the jobs list
	 * @param osm output stream for sending a RAID message
	 */	
	public jobRunner(waitJobList waitJobList,BufferedOutputStream osm){
		initialize(waitJobList,osm);
		debug=false;
	}
	/**
	 * Constructor
	 * @param waitJobList the jobs list
	 * @param osm output stream for sending a RAID message
	 */	
	public jobRunner(waitJobList waitJobList,BufferedOutputStream osm,boolean debug){
		initialize(waitJobList,osm);
		this.debug=debug;
	}
	public synchronized int getCmdWaitTime(){
		return waitJobList.getCmdWaitTime();
	}

	/**
	 * Set the jobs list and the output stream
	 * @param waitJobList the jobs list
	 * @param osm output stream for sending a RAID message
	 */
	public void initialize(waitJobList waitJobList,BufferedOutputStream osm){
		this.waitJobList=waitJobList;
		oms=osm;
		ready=true;
	}

	/**
	 * Queue a job to be executed. 
	 */			
	public synchronized void queue(job job){

		try {
			waitJobList.append(job);
		}catch (IOException e){
			job.setError(3,1);
		}
	}
	/**
	 * Run a job, poll job queue till the request ends or time out
	 */
	public synchronized int run(job job){	
		return run(job,true);
	}
	
	/**
	 * Run a job, poll job queue till the request ends or time out
	 */	
	public synchronized int run(job job,boolean waitReply){
		// The runner lock is held through the whole wait, so other synchronized calls on this
		// runner block for up to cmdWaitTime minutes, including the check-alive.
		if(!ready)
			return 0;
		job.setRequestId(IftMessageManager.getInt(job.getMessage(),4,12));	// the id the reply carries
		// The job is registered before the write, so a reply that arrives before the wait starts
		// still finds it. A duplicate request id replaces the earlier job.
		waitJobList.jobIndex.put(new Integer(job.getRequestId()),job);
		int jobId=runDirect(job);
		try {
			if(debug)
				System.out.println("ioRunner:wait on Job"+job.getRequestId());
			// Without a wait, the job stays in jobIndex until timeout or remove takes it out.
			if(waitReply)
				waitJobList.append(job);
			if(debug)
				System.out.println("ioRunner:wake on Job");				
		}catch (IOException e){
			job.setError(3,1);
		}
		return jobId;
	}
	/**
	 * Run a request directly without job queue polling 
	 */	
	private int runDirect(job job){
		int jobId;
		job.setTime(System.currentTimeMillis());
		// Status 1 marks the job as pending, and the wait in append lasts only while it stays 1.
		job.setError(1,350);
		try{
			if(debug){
				if(job.getDataLen()==0)	
					System.out.println("jobRunner::runDirect-send zero length messages");
			}
			oms.write(job.getMessage(),0,job.getDataLen());
			oms.flush();		
			jobId = job.getId();
		}catch(IOException e){
			// With status 3, append stops waiting at once and removes the job, and run returns 0.
			job.setError(3,1);//write error
			jobId = 0;
		}
		return jobId;
	}

	/**
	 * Send a Check Alive message
	 */
	public synchronized void sendCheckAlive(int sn){	
		if(!ready)
			return ;
		try{
			ByteArrayOutputStream bs=new ByteArrayOutputStream();
			OutputCdataStream ocms=new OutputCdataStream(bs);		
			CRC32 crc=new CRC32();
			//Frame Header
			ocms.writeCInt(0xAEFA);		
			//28 00! Message Length
			ocms.writeCInt(40);
			//35 00! Instruction Length (53 bytes)
			ocms.writeCInt(53);
			//Message Format
			ocms.writeCInt(0);
			//01! I.F.T. Protocol, Version 1
			ocms.writeCChar(1);
			//00 00 00 reserve for I.F.T. header
			ocms.write(0,3);
			//Request Tag
			ocms.writeCLong(sn);
			//error code (350, no error)
			ocms.writeCInt(350);
			//sense key
			ocms.writeCInt(0);
			//sense
			ocms.writeCLong(0);
			//Reserve for future Alive Packet
			ocms.write(0,16);
			// CRC32 of the Alive Packet
			crc.update(bs.toByteArray());
			// The CRC covers every byte written before it, so it must be written last.
			ocms.writeCLong((int)crc.getValue());
			oms.write(bs.toByteArray());
			oms.flush();
		}catch(IOException e){
			System.out.println("jobRunner:sendCheckAlive:IOException");
		}
	}
	/**
	 * Set maximum waiting time for waiting a reply (in minutes)
	 * @param min maximum time out (minutes)	
	 */		
	public synchronized void setCmdWaitTime(int min){
		waitJobList.setCmdWaitTime(min);
	}
	/**
	 * The job request has been totally timed out!
	 */	
	public int timeout(job job){
		// 0 means the job was still registered and is now removed; 1 means it was already gone.
		if((waitJobList.findAndRemove(job.getRequestId()))!=null)
			return 0;
		return 1;
	}
}
