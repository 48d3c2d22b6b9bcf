package com.quadefen.raidclass;
import com.quadefen.raidclass.extSpec.cfgIoChlDiagGetProgress;
import com.quadefen.raidclass.extSpec.cfgIssueScsiCmd;
import com.quadefen.raidclass.extSpec.cmd;
import com.quadefen.raidclass.extSpec.cmdDateTime;
import com.quadefen.raidclass.extSpec.cmdDisk;
import com.quadefen.raidclass.extSpec.cmdGetEvent;
import com.quadefen.raidclass.extSpec.cmdIoDiag;
import com.quadefen.raidclass.extSpec.cmdIssueScsi;
import com.quadefen.raidclass.extSpec.cmdLogicalDrive;
import com.quadefen.raidclass.extSpec.rawDataManager;
import com.quadefen.raidclass.extSpec.rsp;
import com.quadefen.raidclass.extSpec.rspDateTime;
import com.quadefen.raidclass.extSpec.rspDisk;
import com.quadefen.raidclass.extSpec.rspEvent;
import com.quadefen.raidclass.extSpec.rspGeneral;
import com.quadefen.raidclass.extSpec.rspParser;
import com.quadefen.raidclass.job.job;
import com.quadefen.raidclass.job.jobRunner;
import com.quadefen.raidclass.message.IftMessageManager;
import com.quadefen.raidclass.method.Method;
import com.quadefen.raidclass.util.InputCdataStream;
import com.quadefen.raidclass.util.parsingAgent;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Vector;

public class Agent {
	jobRunner            jobRunner;
	IftMessageManager    manager;
	public int pmajor;
	public int pminor;

		int sendGetDateTimeAndWaitOn(Device device) throws IOException,InterruptedException {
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
}
