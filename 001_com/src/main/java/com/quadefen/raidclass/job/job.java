/*
 * Holds one request sent to or received from a RAID controller: the outgoing message and its
 * length, the returned output, an execution time, a status and error code, and a transaction flag.
 * Each constructor takes the next value of a class-wide counter as the request id, and the static
 * methods and getSetAndIncId share that counter. setMessage resets the status to 1 and the error
 * to 350. status2Rc turns the final status and error into a result code.
 */
package com.quadefen.raidclass.job;

/**
 * This class presents a job which is sending to/receiving from RAID controller
 */
public class job {
	/**
	 * Next request id to hand out, shared by every job and starting at 1.
	 */
	static int id=1;
	int requestId;
	int count=0;
	int dataLen=0;
	int exeStatus=1;	// waiting
	int exeError=350;	// no error
	byte[] message=null;
	byte[] output=null;
	long exeTime=0;
	boolean transactionStart=false;				

	public job(byte[] message,int dataLen){
			
		this.dataLen=dataLen;
		this.message=message;
		init();
	}
	public job(){
		init();
	}
	
	public synchronized void endTransaction(){
		transactionStart=false;
	}
	
	/**
	 * Returns the current counter value and then advances it; unlike getSetAndIncId it leaves
	 * every job's requestId unchanged.
	 */
	public static synchronized int getAndIncId(){
		return id++;
	}
	
	public synchronized int getDataLen(){
		return dataLen;
	}

	public synchronized int getError(){
		return exeError;
	}
	
	public static synchronized int getId(){
		return id;
	}

	public synchronized byte[] getMessage(){
		return message;
	}
	
	public synchronized byte[] getOutput(){
		return output;
	}	
	public synchronized int getRequestId(){
		return requestId;
	}
	

	public synchronized int getSetAndIncId(){
		requestId=id++;
		return requestId;
	}
	public synchronized int getStatus(){
		return exeStatus;
	}
	public synchronized long getTime(){
		return exeTime;
	}
	/**
	 * Takes the current counter value as this job's id and advances it, so two jobs built one
	 * after the other get consecutive ids, such as 5 and then 6.
	 */
	private void init(){
			requestId=id;		
			id++;
	}
	public synchronized void setDataLen(int v){
		dataLen=v;
	}
	public synchronized void setError(int error){
		exeError=error;
	}
	public synchronized void setError(int status,int error){
		exeStatus=status;
		exeError=error;
	}		
	
	public static synchronized void setId(int i){
		id=i;
	}

	public synchronized void setMessage(byte[] message){
		setError(1,350);
		
		this.message=message;
		// A null message gives a length of 0; otherwise the array length replaces any earlier
		// dataLen.
		dataLen=(message==null)?0:message.length;
	}
	public synchronized void setOutput(byte[] data){
		output=data;
	}			
	public synchronized void setRequestId(int id){
		requestId=id;
	}


	public synchronized void setStatus(int status){
		exeStatus=status;
	}
	
	public synchronized void setTime(long v){
		exeTime=v;
	}
	public synchronized void startTransaction(){
		transactionStart=true;
	}
	
	
	/**
	 * Map the job status and error code into a result code
	 */
	public synchronized int status2Rc(){
		int rc;
		// Clears the top bit of the status, so 0x80000002 is handled the same as 2.
		int newstatus=((exeStatus & 0x80000000)!=0)?(exeStatus ^ 0x80000000):exeStatus;
		// Status 2 maps to 0, and statuses 1 and 6 both map to 1; status 3 is mapped by its error
		// code below, and any other status gives 2.
		if(newstatus==2)
			rc=0;
		else if(newstatus==1)
			rc=1;
		else if(newstatus==3){
			// Error 350 gives 0, the same as success, and any error code not listed gives 2; for
			// example, status 3 with error 345 returns 17.
			switch(exeError){
				case 1:
					rc=9;
					break;
				case 2:
					rc=10;
					break;
				case 3:
					rc=18;
					break;
				case 344:
					rc=11;
					break;
				case 345:
					rc=17;
					break;
				case 346:
					rc=16;
					break;
				case 347:
					rc=19;
					break;
				case 348:
					rc=20;
					break;
				case 349:
					rc=21;
					break;
				case 350:
					rc=0;
					break;
				case 351:
					rc=22;
					break;
				case 352:
					rc=23;
					break;
				case 353:
					rc=24;
					break;
				case 354:
					rc=25;
					break;
				case 355:
					rc=8;
					break;
				case 358:
					rc=26;
					break;
				case 359:
					rc=27;
					break;
				case 360:
					rc=14;
					break;
				case 361:
					rc=13;
					break;
				case 362:
					rc=28;
					break;
				case 363:
					rc=29;
					break;
				case 364:
					rc=30;
					break;
				case 365:
					rc=32;
					break;
				case 370:
					rc=31;
					break;
				default:
					rc=2;
			}	
		}
		else if(newstatus==6)
			rc=1;
		else	
			rc=2;
					
		return rc;
	}
	
	public synchronized boolean testTransactionBegin(){
		return transactionStart;
	}
	
	

}
