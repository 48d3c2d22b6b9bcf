package com.quadefen.raidclass;
import com.quadefen.raidclass.extSpec.Datablock;
import com.quadefen.raidclass.extSpec.cmdDateTime;
import com.quadefen.raidclass.extSpec.cmdDisk;
import com.quadefen.raidclass.extSpec.cmdDownload;
import com.quadefen.raidclass.extSpec.cmdDownloadUploadConfiguration;
import com.quadefen.raidclass.extSpec.cmdLogicalDrive;
import com.quadefen.raidclass.extSpec.cmdLogicalVolume;
import com.quadefen.raidclass.extSpec.cmdMiscellanea;
import com.quadefen.raidclass.extSpec.cmdSetController;
import com.quadefen.raidclass.extSpec.rawDataManager;
import com.quadefen.raidclass.extSpec.rspGeneral;
import com.quadefen.raidclass.extSpec.rspGetController;
import com.quadefen.raidclass.job.job;
import com.quadefen.raidclass.job.jobRunner;
import com.quadefen.raidclass.message.IftMessageManager;
import com.quadefen.raidclass.util.Bits32;
import com.quadefen.raidclass.util.parsingAgent;
import java.io.IOException;

public class Agent {
	
	
	IftMessageManager	manager = null;	// Used to convert message format.
	int[]				callbackData;	// Used to record status code and error code.
	jobRunner			jobRunner = null;
	
	
	

	/*-----------------------------------------
	 |		method for set configuration	   |
	 *----------------------------------------*/
	synchronized int sendSetAndGetRS232Config(byte portIndex, Device device, rawDataManager rawData, byte[] dataBlock, int cfgIndex) {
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
				new parsingAgent(out, rspGetController.pattern, rsp);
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
	
	
	public synchronized void setCmdWaitTime(int min) {
		jobRunner.setCmdWaitTime(min);
	}

	protected void setError(int statusCode, int errorCode) {
		callbackData[1] = statusCode;
		callbackData[2] = errorCode;
	}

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
		final int page = 3;
		final int subpage = 1;
		final int mask = 6 ;
		
		Datablock[] data = new Datablock[1];
		data[0] = new Datablock(1, mask, modeValue, null);
		return this.setGetPageAndWait(page, subpage, data, rawData, device);
	}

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

	synchronized int setCacheSyncPeriod(int time, rawDataManager rawData, Device device) {
		final int page = 3 ;
		final int subpage = 1 ;
		
		final int mask = 0x70000 ;
		time = ( time & 0x07) << 16 ;
		
		Datablock[] data = new Datablock[1] ;
		
		data[0] = new Datablock(1, mask, time, null) ;
		return this.setGetPageAndWait(page, subpage, data, rawData, device);
	}
	
	
	synchronized int setHostParameter(int n, int count, int lunCnt, rawDataManager rawData, Device device) {
		int page = 6 ;
		int subpage = 1 ;
		
		Datablock[] data = new Datablock[n] ;
		int i = 0 ;
		
		data[i++] = new Datablock(2, 0, Bits32.getHighestBitPosition(count) + 1  , null) ;
		data[i++] = new Datablock(3, 0, Bits32.getHighestBitPosition(lunCnt) + 1    , null) ;
		return this.setGetPageAndWait(page, subpage, data, rawData, device);
	}
	
	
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

}
