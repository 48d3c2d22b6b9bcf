package com.quadefen.raidclass;
import com.quadefen.raidclass.extSpec.cfgController18;
import com.quadefen.raidclass.extSpec.cfgController23;
import com.quadefen.raidclass.extSpec.cfgController52;
import com.quadefen.raidclass.extSpec.cfgLogicalDrive;
import com.quadefen.raidclass.extSpec.cfgLogicalVolume;
import com.quadefen.raidclass.extSpec.cfgPeripheral;
import com.quadefen.raidclass.extSpec.cmd;
import com.quadefen.raidclass.extSpec.cmdDisk;
import com.quadefen.raidclass.extSpec.cmdLogicalDrive;
import com.quadefen.raidclass.extSpec.cmdLogicalVolume;
import com.quadefen.raidclass.extSpec.cmdMiscellanea;
import com.quadefen.raidclass.extSpec.cmdRestoreDefault;
import com.quadefen.raidclass.extSpec.cmdSaveRestoreConfiguration;
import com.quadefen.raidclass.extSpec.extSpecObject;
import com.quadefen.raidclass.extSpec.rawDataManager;
import com.quadefen.raidclass.extSpec.rsp;
import com.quadefen.raidclass.extSpec.rspGeneral;
import com.quadefen.raidclass.extSpec.rspGetController;
import com.quadefen.raidclass.extSpec.rspParser;
import com.quadefen.raidclass.extSpec.rspSaveRestoreConfigureData;
import com.quadefen.raidclass.job.job;
import com.quadefen.raidclass.job.jobRunner;
import com.quadefen.raidclass.message.IftMessageManager;
import com.quadefen.raidclass.safte.SAFTECmd;
import com.quadefen.raidclass.util.InputCdataStream;
import com.quadefen.raidclass.util.IntegerVector;
import com.quadefen.raidclass.util.parsingAgent;
import java.io.ByteArrayInputStream;
import java.io.IOException;

public class Agent {
	jobRunner jobRunner;
	IftMessageManager manager;
	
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
	int sendGetLogicalDriveAndWaitOn(Device device, int logicalId,rawDataManager rawData,int index){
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
		int sendGetLogicalDriveList(IntegerVector v,rawDataManager rawData,Device device) throws IOException{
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
			}
		}
		job.setOutput(null);
		return rc;
	}
	int sendGetLogicalVolumeList(IntegerVector v,rawDataManager rawData,Device device) throws IOException{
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
			rc=(rcBytes[0] | (rcBytes[1]<<1));
		}
		return rc;
	}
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
	synchronized int sendSaveRestoreCfgDataToDrive(int operation,int offset,byte[] cfgData, Device device){
		int rc=0;
		cmdSaveRestoreConfiguration cmd;
		byte[] msgBuf;
		job job;
		
		cmd=new cmdSaveRestoreConfiguration(operation);
		msgBuf=new byte[4*4+cfgData.length+(4-(cfgData.length%4))];
		job=new job();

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
}
