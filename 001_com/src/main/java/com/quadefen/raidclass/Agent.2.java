package com.quadefen.raidclass;
import com.quadefen.raidclass.event.registeredDevice;
import com.quadefen.raidclass.event.registeredDeviceTable;
import com.quadefen.raidclass.extSpec.StatisticCacheParameterTargetQualifier;
import com.quadefen.raidclass.extSpec.StatisticControllerParameterTargetQualifier;
import com.quadefen.raidclass.extSpec.cfgValueList;
import com.quadefen.raidclass.extSpec.cmd;
import com.quadefen.raidclass.extSpec.cmdLogicalDrive;
import com.quadefen.raidclass.extSpec.cmdLogicalVolume;
import com.quadefen.raidclass.extSpec.cmdSetController;
import com.quadefen.raidclass.extSpec.cmdStatistic;
import com.quadefen.raidclass.extSpec.rawDataManager;
import com.quadefen.raidclass.extSpec.rsp;
import com.quadefen.raidclass.extSpec.rspCrossReferenceValueList;
import com.quadefen.raidclass.extSpec.rspGeneral;
import com.quadefen.raidclass.extSpec.rspGetController;
import com.quadefen.raidclass.job.job;
import com.quadefen.raidclass.job.jobRunner;
import com.quadefen.raidclass.message.IftMessageManager;
import com.quadefen.raidclass.method.Method;
import com.quadefen.raidclass.safte.SAFTERsp22;
import com.quadefen.raidclass.safte.SAFTERsp2a;
import com.quadefen.raidclass.util.parsingAgent;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

public class Agent {

	final byte[][] cfgPages;
	deviceManager deviceManager;
	jobRunner jobRunner;

	IftMessageManager manager;

	registeredDeviceTable eventDevices;
	int lockedDeviceCount;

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
			int requestId = job.getAndIncId();
			manager.createEventRegisterOrUnregister(buffer, buffer.length,
					isRegister, deviceId, requestId);

			jb.setMessage(buffer);
			jb.setRequestId(requestId);
			jobRunner.run(jb);
			if ((rc = jb.status2Rc()) == 0) {
				byte[] out = jb.getOutput();
				if (out != null
						&& ((out.length == 4 && !isRegister) || (out.length == 8 && isRegister))) {
					int id = IftMessageManager.getInt(out, 4, 0);
					if (id == deviceId) {
						if (isRegister) {
							agentEventIndex = IftMessageManager.getInt(out, 4,
									4);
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
			jb.setOutput(null);
			buffer = null;
		} catch (IOException inte) {
			rc = 3;// Internal error
			System.out.println("int error exception");
		}

		return rc;
	}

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

	public synchronized int getAllSafteDevices(  job jb, Device device,
	rawDataManager dataMgr)
			throws IOException, InterruptedException, IllegalAccessException, IllegalAccessException {
		int rc = 2;// error
		if ((this.getSafteCapability(jb, device) & 0x01) == 0) {
			rc = 10;
			return rc;
		}

		int[][] descriptorAndSequenceNoList;

		descriptorAndSequenceNoList = this.getSafteLuSequenceNumbersList(jb, device);

		if (descriptorAndSequenceNoList != null){
			dataMgr.initializeSafteLogicalUnit(descriptorAndSequenceNoList.
					length);

			SAFTERsp22 sluPage = null;

			for (int i = 0; i < descriptorAndSequenceNoList.length; i++) {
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

	byte[][] getCfgPages() {
		return this.cfgPages;
	}

	public synchronized int getCmdWaitTime() {
		return this.jobRunner.getCmdWaitTime();
	}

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
		return rc;
	}
	
	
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
}
