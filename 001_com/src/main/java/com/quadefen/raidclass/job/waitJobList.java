package com.quadefen.raidclass.job;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class holds jobs for executing.
 */
public class waitJobList{	
	//----------------------------------------------------------------------------
	public static int SIG_SERVER_DOWN=1;        //server down
	public static int SIG_SERVER_RESET=2;       //server reset
	public static int SIG_SERVER_SHUTDOWN=3;    //server shutdown
	public static int SIG_SERVER_DATA_UPDATE=4; //need update data
	int cmdWaitTime=4;	// minute
	static final boolean debug=false;
	
	public Hashtable jobIndex;
	
	public int signal=0;
	/**
	 * Constructor
	*/	
	public waitJobList(){		
		jobIndex=new Hashtable();
	}

	/**
	 * Wait for a job to complete, at most cmdWaitTime minutes
	 */
	public synchronized void append(job job) throws IOException{
		int count=cmdWaitTime;		
		// With the default 4 minutes, the deadline is 240000 ms ahead. Zero or a negative value
		// skips the wait, and a still-pending job then times out.
		long deadline=System.currentTimeMillis()+1000L*60*cmdWaitTime;
		try{
			// check if need to wait 
			while((job.getStatus()==1)&&
					((signal==0)||(signal==SIG_SERVER_DATA_UPDATE))&&(count>0)){
				// Any notifyAll wakes every waiter, so each pass rechecks its own job and the time
				// left.
				long left=deadline-System.currentTimeMillis();
				if(left>0)
					wait(left);	 // wait the remaining time
				if(System.currentTimeMillis()>=deadline)
					count=0;
			}
			// The job is removed before the signal checks, so it never stays indexed when one of
			// them throws.
			remove(job);

			// Signals are tested as bits. 3 also has bit 1 set and reports server down, while 4
			// matches none and falls through.
			if((signal & SIG_SERVER_DOWN)!=0){		
				System.out.println("Server down");
				throw new IOException("server down");
			}else if((signal & SIG_SERVER_RESET)!=0){
				System.err.println("Server will reset");				
				throw new IOException("server will reset");
			}else if((signal & SIG_SERVER_SHUTDOWN)!=0){
				System.err.println("Server will shutdown");				
				throw new IOException("server will shutdown");
			}else{
				if((job.getStatus()==1)&&(count==0)){
					System.err.println("Network breakdown");
					throw new IOException("time out");
				}
			}
		}catch(InterruptedException e){
			remove(job);	// its reply must not complete the next request
			job.setError(6,350);
		}
	}
	/**
	 * complete a request
	 * @param requestId the request id
	 * @param status the job status, describes in job class
	 * @param exError the error describe
	 * @param ouput the returned information
	 */	
	public synchronized void complete(int requestId,int status,int exError,byte[] ouput){
		job job=find(requestId);
		if(job==null)
			System.out.println("waitjobList::complete:bad requestId-"+requestId);
		else{
	 		 job.setError(status,exError);
	 		 if(ouput!=null)
	 		 	job.setOutput(ouput);
		}
		// This notifies even for an unknown id, and the job stays indexed until its waiter removes
		// it.
		notifyAll();
	}
	/**
	 * find a job with a reqeust id
	 * @param requestId request id
	 * @return the job found
	 */
	public synchronized job find(int requestId){
		
		job jb=(job)jobIndex.get(new Integer(requestId));
		return jb;
	}	
	/**
	 * Remove a job queue with a request id
	 * @param requestId the request id
	 * @return the job 
	 */
	public synchronized job findAndRemove(int requestId){
		Integer ii=new Integer(requestId);
		job job=(job)jobIndex.get(ii);		
		jobIndex.remove(ii);		
		ii=null;	
		return job;
	}	
	public synchronized int getCmdWaitTime(){
		return cmdWaitTime;
	}
	/**
     * get waiting jobs
     * @return the jobs list
     */	
	public synchronized job[] getWaitJobs(){
		int count;
		// This blocks until a job is indexed; an interrupt is ignored and the wait resumes.
		while((count=size())==0){
			try{
				wait();
			}catch(InterruptedException e){}
		}
		job[] jba=new job[size()];
		Enumeration e=jobIndex.elements();
		for(int i=0;i<count&&e.hasMoreElements();i++){
			jba[i]=(job)e.nextElement();
		}		
		return jba;
	}
	
	/**
	 * Remove a job from queue
	 */
	public synchronized job remove(job entry){
		Integer i=new Integer(entry.getRequestId());
		job r=(job)jobIndex.get(i);
		if(r!=null)
			jobIndex.remove(i);

		return r;
	}
	public synchronized void setCmdWaitTime(int min){
		cmdWaitTime=min;
	}	

	/**
	 * Set and notify job queue for execution
	 */
	public synchronized void signal(int signal){ 
		// The signal is never cleared here, so later waits end at once until it is set back to 0
		// or 4.
		this.signal=signal;
		notifyAll(); 
	}

	/**
	 * get the jobs list number
	 */
	public synchronized int size(){
		return jobIndex.size();
	}

}
