package com.quadefen.raidclass;
import com.quadefen.raidclass.extSpec.cfgChannel;
import com.quadefen.raidclass.extSpec.cfgLogicalDrive;
import com.quadefen.raidclass.extSpec.cmd;
import com.quadefen.raidclass.extSpec.cmdGetChannel;
import com.quadefen.raidclass.extSpec.cmdGetController;
import com.quadefen.raidclass.extSpec.cmdLogicalDrive;
import com.quadefen.raidclass.extSpec.cmdLogicalVolume;
import com.quadefen.raidclass.extSpec.cmdMiscellanea;
import com.quadefen.raidclass.extSpec.rawDataManager;
import com.quadefen.raidclass.extSpec.rsp;
import com.quadefen.raidclass.extSpec.rspCompletedStatus;
import com.quadefen.raidclass.extSpec.rspDisk;
import com.quadefen.raidclass.extSpec.rspGeneral;
import com.quadefen.raidclass.extSpec.rspParser;
import com.quadefen.raidclass.job.job;
import com.quadefen.raidclass.job.jobRunner;
import com.quadefen.raidclass.message.IftMessageManager;
import com.quadefen.raidclass.safte.SAFTERsp22;
import com.quadefen.raidclass.safte.SAFTERsp2a;
import com.quadefen.raidclass.util.parsingAgent;
import java.io.IOException;

public class Agent {
	jobRunner jobRunner;
	EventProcessor processor;
	IftMessageManager manager;
	public int pmajor;
	int logon() {
		job logonJob = createLogonJob();
		jobRunner.run(logonJob);
		// when finished
		int rc = logonJob.status2Rc();
		return rc;
	}
	/** 
	* passthrough command - only for internal use
	* @param ibuf request buffer
	* @param obuf output data
	* @param device current working device
	* @return status code
	*/
	synchronized int passthroughCmd(byte[] ibuf, byte[] obuf, Device device) {
		int rc = 3;
		int ibufLen = ibuf.length;
		int obufLen = obuf.length;
		int deviceId = device.getWorkingMethod().getDeviceId();
		byte[] mesg = new byte[8 + ibufLen + 44];
		job jb = new job();
		int jid = jb.getRequestId();
		try {
			manager.createPassThroughRequest(jid, deviceId, mesg, obufLen, ibuf);
			jb.setMessage(mesg);
			jobRunner.run(jb);
			rc = jb.status2Rc();
			if (rc == 0) {
				System.arraycopy(jb.getOutput(), 0, obuf, 0, obuf.length);
			}
		} catch (IOException e) {
			System.out.println("Agent::passthroughCmd-IOException");
		}
		return rc;

	}

	/**
	 * Use get controller command to test if the controller in front of us is alive
	 * 
	 * @return 0 if it can get proper controller information, 2 if the response status is
	 * negative, 1 if the channel count or cache size is zero, 3 for exceptions, and
	 * otherwise the status of sending the command.
	 */
	synchronized int pingController(Device device) {
		cmdGetController c = new cmdGetController(0, 0);
		byte[] b = new byte[8];
		job jb = new job();
		int rc = sendCmdAndWait(jb, c, b, b.length, 60, device);
		if (rc == 0) {

			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) {
					rc = 2;
					return rc;
				}

				int totalChannelCount = IftMessageManager.getInt(jb.getOutput(), 1, 33);
				int cacheSize = IftMessageManager.getInt(jb.getOutput(), 2, 34);
				if (totalChannelCount == 0 || cacheSize == 0) {
					rc = 1;
				} else {
					rc = 0;
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}

	int sendCmdAndWait(job jb, cmd cmd, byte[] ibuf, int ibufLen, int obufLen, Device device) {
		int rc = 3;
		byte[] mesg = new byte[8 + ibufLen + 44];
		int jid = job.getAndIncId();
		try {
			cmd.copyByteArray(ibuf);
			int deviceId = device.getWorkingMethod().getDeviceId();
			manager.createPassThroughRequest(jid, deviceId, mesg, obufLen, ibuf);
			jb.setMessage(mesg);
			jb.setRequestId(jid);
			jobRunner.run(jb);
			rc = jb.status2Rc();
		} catch (IOException e) {
			System.out.println("Agent::SendCmdAndWait-IOException");
		}
		return rc;
	}

	/*
	 * @param passThruCmd when true (regardless of pmajor) a PassThroughRequest is generated, else
	 * a PassThroughRequestNondestructive is generated when pmajor >= 3.
	 * @see Agent#sendCmdAndWait(job, cmd, byte[], int, int, Device)
	 */
	int sendCmdAndWait(job jb, cmd cmd, byte[] ibuf, int ibufLen, int obufLen, Device device,
					   boolean passThruCmd) {
		int rc = 3;
		byte[] mesg = new byte[8 + ibufLen + 44];
		int jid = job.getAndIncId();
		try {
			cmd.copyByteArray(ibuf);
			int deviceId = device.getWorkingMethod().getDeviceId();
			if (passThruCmd || pmajor < 3)
				manager.createPassThroughRequest(jid, deviceId, mesg, obufLen, ibuf);
			else
				manager.createPassThroughRequestNondestructive(jid, deviceId, mesg,
															   obufLen, ibuf);
			jb.setMessage(mesg);
			jb.setRequestId(jid);
			jobRunner.run(jb);
			rc = jb.status2Rc();
		} catch (IOException e) {
			System.out.println("Agent::SendCmdAndWait-IOException");
		}
		return rc;
	}

	synchronized void reinit(Device device) {

	}

	public void removeUpdateLog() {
		processor.notifiers.updateLog.removeLog(0);
	}

	/*
	* send an abort command for a logical drive
	* @param kind 0 or 1, any other value returns 5
	* @param removeCfg free the logical drive's raw data node when the abort succeeds
	*/
	synchronized int sendAbortLogicalDrive(int kind, int logicalDriveId, rawDataManager rawData,
										   int index, Device device, boolean removeCfg) {
		int rc;
		if (kind < 0 || kind > 1) return 5;
		cmdLogicalDrive cmd = new cmdLogicalDrive(logicalDriveId,
												  (byte)(128 + kind * 16 /*abort*/),null, null);
		byte[] b = new byte[6 + 3];
		job jb = new job();
		rc = sendCmdAndWait(jb, cmd, b, b.length,
							8, device);
		if (rc == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) {
					rc = 2;
				} else {
					if (removeCfg) {
						rawData.freeNode(4, index);
						rawData.decLogicalDriveCount();
					}
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}

	synchronized int sendCreateAndGetLogicalDrive(byte[][] diskb, byte[][] sparediskb, 
												  int raidLevel,
												  int stripeIdx, 
												  int capacity, 
												  short sflag, rawDataManager rawData, int index,
												  Device device) {
		int flag = 0;
		int rc = 0;

		flag = sflag;
		
		// make cmd object
		cmdLogicalDrive cmd = new cmdLogicalDrive(raidLevel, flag,
							  capacity << 11, diskb, sparediskb, stripeIdx);
		int len = 20 + 4 * (diskb.length +
							 (sparediskb == null ? 0 : sparediskb.length));
		byte[] b = new byte[len];

		job jb = new job();

		rc = sendCmdAndWait(jb, cmd, b, b.length, 16, device);
		System.out.println(Main6.rbyteArrayToHexString(b));
		if (rc == 0) {
			// get response, check status field, then get the new logical drive
			byte[] out = jb.getOutput();
			System.out.println(Main6.rbyteArrayToHexString(out));
			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent agent = new parsingAgent(out, rspGeneral.pattern, rsp);
				agent.run();
				if (rsp.getStatus() >= 0) {
					//8-11
					long id = out[8] & 0xFF | ((out[9] & 0xFF) << 8) |
							  ((out[10] & 0xFF) << 16) | ((out[11] & 0xFF) << 24);
					rc = sendGetLogicalDriveAndWaitOn(jb, device, (int)id, rawData, index);
				}
			} catch (IOException e) {
				rc = 3;
			} catch (InterruptedException e) {
				rc = 3;
			}
		} else {
			rc = 5;
		}
		jb.setOutput(null);
		return rc;
	}

	/**
	 * Send logical drive creation messages
	 * @param diskb all physical drives
	 * @param sparediskb prepared for LD with spare
	 * @param sflag flags in FLAG_LOGICAL_DRIVE
	 */
	synchronized int sendCreateAndGetLogicalDrive(byte[][] diskb, byte[][] sparediskb, 
												  int raidLevel,
												  int capacity, 
												  short sflag, rawDataManager rawData, int index,
												  Device device) {
		int flag = 0;
		int rc = 0;

		flag = sflag;
		// make cmd object
		cmdLogicalDrive cmd = new cmdLogicalDrive(raidLevel, flag,
							  capacity << 11, diskb, sparediskb);
		int len = 20 + 4 * (diskb.length +
							 (sparediskb == null ? 0 : sparediskb.length));
		byte[] b = new byte[len];

		job jb = new job();

		rc = sendCmdAndWait(jb, cmd, b, b.length, 16, device);
		if (rc == 0) {
			// get response, check status field, then get the new logical drive
			byte[] out = jb.getOutput();
			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent agent = new parsingAgent(out, rspGeneral.pattern, rsp);
				agent.run();
				if (rsp.getStatus() >= 0) {
					//8-11
					long id = out[8] & 0xFF | ((out[9] & 0xFF) << 8) |
										((out[10] & 0xFF) << 16) | ((out[11] & 0xFF) << 24);
					rc = sendGetLogicalDriveAndWaitOn(jb, device, (int)id, rawData, index);
					cfgLogicalDrive cfg = (cfgLogicalDrive)rawData.getRawData(4, index);
					cfg.setRaidLevel(raidLevel);
				}
			} catch (IOException e) {
				rc = 3;
			} catch (InterruptedException e) {
				rc = 3;
			}
		} else {
			rc = 5;
		}
		jb.setOutput(null);
		return rc;
	}

	synchronized int sendCreateLogicalVolume(int[] idArray, int flag, rawDataManager rawData, int cfgIndex, 
			Device device) {
		int rc = 0;
		cmdLogicalVolume cmd = new cmdLogicalVolume(0, idArray.length,
													idArray, flag);
													
		int len = 12 + 4 * idArray.length;
		byte[] b = new byte[len];
		job jb = new job();
		rc = sendCmdAndWait(jb, cmd, b, b.length, 12, device);
		if (rc == 0) {
			try {
				byte[] out = jb.getOutput();
				rspGeneral rsp = new rspGeneral();
				long newId = 0;
				parsingAgent agent = new parsingAgent(out, rspGeneral.pattern, rsp);
				agent.run();
				if (rsp.getStatus() >= 0) {
					// new logical volume id in bytes 8-11
					newId = ((out[8 + 3] & 0xFF) << 24) | ((out[8 + 2] & 0xFF) << 16)
						 | ((out[8 + 1] & 0xFF) << 8) | (out[8] & 0xFF);
					
					rc = sendGetLogicalVolumeAndWaitOn(jb, device, (int)newId, rawData, cfgIndex
														);
				} else {
					rc = 4;
				}
			} catch (IOException e) {
				rc = 3;
			} catch (InterruptedException e) {
				rc = 3;
			}
		}
		return rc;

	}

	private int sendGetChannelAndWait(job jb, Device device, int type, int channel, cfgChannel cfg) throws IOException, InterruptedException {
		// get channel status
		byte[] b = new byte[6];
		cmdGetChannel cmd = new cmdGetChannel(channel, type);
		int rc = sendCmdAndWait(jb, cmd, b, b.length, 58, device);
		setError(jb.getStatus(), jb.getError());
		if (rc == 0) {
			rspParser rparser = new rspParser(jb.getOutput(), cfgChannel.pattern, cfg);
			rparser.run();
			if (rparser.getRspStatus() >= 0) {
				if (cfg.getChannelType() == 2) {
					cmd.setPVersion(1, 1);
					rc = sendCmdAndWait(jb, cmd, b, b.length, 58, device);
					if (rc == 0) {
						int[][] pattern = null;
						if ((cfg.getMode() & 0x01) == 0x01) {
							// format each record for host connection
							pattern = cfgChannel.fiberHostPattern;
						} else if ((cfg.getMode() & 0x01) == 0) {
							// format each record for drive connection
							pattern = cfgChannel.fiberDrivePattern;
						}
						if (pattern == null) {
							rc = 6;
						} else {
							rparser = new rspParser(jb.getOutput(), cfgChannel.FIBER_DATA_START,
													14,
													pattern, cfg);						
							rparser.run();
							if (rparser.getRspStatus() >= 0) {
								rc = 0;
							} else {
								rc = 2;
							}
						}
					}
				} else if (cfg.getChannelType() == 17) {
					// here requires messenger size to be 88
					rc = sendCmdAndWait(jb, cmd, b, b.length,
										88, device);
					if (rc == 0) {
						int[][] pattern = cfgChannel.networkPattern;
						if (pattern == null) {
							rc = 6;
						} else {
							rparser = new rspParser(jb.getOutput(), pattern, cfg);
							rparser.run();
							if (rparser.getRspStatus() >= 0) {
								rc = 0;
							} else {
								rc = 2;
							}
							if (rc == 0) {
								rc = cfg.parseVariablePart(jb.getOutput(), 8);
							}
						}
					}			
				} else {
					rc = 0;
				}
			} else {
				rc = 2;
			}
		}
		return rc;
	}	
	/*
	* get the completed status of a logical drive, or of the disk at scsiAddress when logicalDriveId is 0
	*/
	synchronized int sendGetCompletedStatus(int logicalDriveId, byte[] scsiAddress, rspCompletedStatus rsp, Device device) {
		cmdLogicalDrive cmd; 
		int cmdSize;
		if (logicalDriveId != 0) {
			cmd = new cmdLogicalDrive(8, logicalDriveId, null);	
			cmdSize = 8;
		} else {
			cmd = new cmdLogicalDrive(scsiAddress);
			cmdSize = 12;
		}
		byte[] b = new byte[cmdSize];
		job jb = new job();
		int rc = sendCmdAndWait(jb, cmd, b, b.length, 32, device);

		if (rc == 0) {
			try {
			parsingAgent parser = new parsingAgent(jb.getOutput(), rspCompletedStatus.pattern, rsp);
			parser.run();
			if (rsp.getStatus() < 0) {
				rc = 2;
			} else {
				// further parse for extended data
				rsp.parseForStatus(jb.getOutput(), 8);
			}
			} catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}


	/*
	* send a delete command and, when it succeeds, free the logical drive's raw data node
	*/
	synchronized int sendDeleteLogicalDrive(int logicalId, rawDataManager rawData, int index,
											Device device) {
		cmdLogicalDrive cmd = new cmdLogicalDrive(3, logicalId, null);
		byte[] b = new byte[6 + 2];
		job jb = new job();
		int rc = sendCmdAndWait(jb, cmd, b, b.length,
								8, device);
		if (rc == 0) {
			rawData.freeNode(4, index);
			rawData.decLogicalDriveCount();
		}
		return rc;
	}

	synchronized int sendDeleteLogicalVolume(int logicalId, rawDataManager rawData, int index,
											Device device) {
		int rc;
		cmdLogicalVolume cmd = new cmdLogicalVolume(3, logicalId);
		byte[] b = new byte[6 + 2];
		job jb = new job();
		rc = sendCmdAndWait(jb, cmd, b, b.length,
								8, device);
		if (rc == 0) {
			rawData.freeNode(5, index);
			rawData.decLogicalVolumeCount();
		}
		return rc;
	}

	synchronized int sendEngage(Device device) {
		cmdMiscellanea cmd = new cmdMiscellanea(1,
												1,
												/*mode*/0,
												1);
		byte[] b = new byte[6 + 4 + 2];
		job jb = new job();
		int rc = sendCmdAndWait(jb, cmd, b, b.length,8, device);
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

	/**
	 * Refresh the disk list, returns 3 when interrupted
	 */
	synchronized int refreshDiskListAndWait(Device device, rawDataManager rawData) {
		int rc;

		try {
			rc = refreshDiskListAndWait1(device, rawData);
		} catch (InterruptedException e) {
			rc = 3;
		}
		return rc;
	}

	/**
	* free the rspDisk nodes whose disks are no longer listed and update the others
	*/
	synchronized int refreshDiskListAndWait1(Device device, rawDataManager rawData
				) throws InterruptedException {

		int rc = 0;
		Integer rspDiskIndex = null;
		byte chl, scsiId, scsiLun;
		byte[][] diskPools = getScsiDiskList(device);
		if (diskPools == null) {
			rc = 6;
			return rc;
		}
		rspDisk disk;
		while ((rspDiskIndex = rawData.getRspDisk(rspDiskIndex)) != null) {
			int cfgIndex = (int)rspDiskIndex;
			disk = (rspDisk)rawData.getRawData(3, cfgIndex);
			if (disk == null) {
				rc = 5;
				continue;
			}
			chl = disk.getLogicalChannelId();
			scsiId = disk.getScsiId();
			scsiLun = disk.getScsiLun();

			int i;
			for (i = 0; i < diskPools.length; i++) {
				if (diskPools[i][0] == chl && diskPools[i][1] == scsiId && diskPools[i][2] == scsiLun)
					break;
			}

			if (i == diskPools.length) {
				// not found - release
				rawData.freeNode(3, cfgIndex);
				Debug.stdout("agent::refreshDiskListAndWait-chl=" + chl + 
					" scsiId=" + scsiId + 
					" scsiLun=" + scsiLun);
				continue;
			} else {
				rc = updateRspDisk(
									rawData,								   
								   (int)rspDiskIndex, device);
				if (rc != 0) {
					Debug.stdout("Device::refreshDiskListAndWait-fail(" + chl + "," + scsiId + "," + scsiLun + ")");
				}
			}
		}
		return rc;
	}	

	/**
	 * refresh safte devices' status
	 * @param flag 0 - only device types 1, 2, 3, 5 and 6, 1 - all
	 */
	synchronized int refreshSafteDevicesStatus(Device device, rawDataManager rawData, int luTypeCode, int flag
						) throws IOException, InterruptedException, IllegalAccessException {
		int rc = 2;

		int unitCount;
		int deviceCount = 0;
		int[] sequence = {-1};
		job jb = new job();

		if ((unitCount = rawData.getSafteLogicalUnitCount())
				== 0) {
			rc = 0;
			return rc;
		}

		int type = -1;
		SAFTERsp22 rawUnit;
		for (int i = 0; i < unitCount; i++) {
			rawUnit = rawData.getSafteLogicalUnit(i);

			if (rawUnit.getTypeCode() == luTypeCode) {
				deviceCount = rawData.getSafteDeviceCount(rawUnit);
				SAFTERsp2a sdevice = null;
				for (int j = 0; j < deviceCount; j++) {
					sdevice = rawData.getSafteDevice(j, rawUnit);
					type = sdevice.getDeviceTypeCode();
					if ((flag == 0 && (type == 3
									   || type == 5
									   || type == 2
									   || type == 6
									   ))
							|| type == 1) {

						rc = getSafteDeviceStatusOrValue(sdevice.getDescriptor(), sdevice, jb, device
								);	
						if (rc != 0) return rc;
					} else if (flag == 1) {
						rc = getSafteDeviceStatusOrValue(sdevice.getDescriptor(), sdevice, jb, device
								);	
						if (rc != 0) return rc;
					}
				}
			}
		}
		return rc;
	}

	synchronized int refreshSafteDevicesStatus(Device device, rawDataManager rawData) throws IOException, InterruptedException, IllegalAccessException {
		int rc = 2;
		int unitCount;
		int deviceCount = 0;
		int[] sequence = {-1};
		job jb = new job();

		if ((unitCount = rawData.getSafteLogicalUnitCount())
				== 0) {
			rc = 0;
			return rc;
		}
		SAFTERsp22 rawUnit;
		for (int i = 0; i < unitCount; i++) {
			rawUnit = rawData.getSafteLogicalUnit(i);
			deviceCount = rawData.getSafteDeviceCount(rawUnit);

			SAFTERsp2a sdevice = null;
			for (int j = 0; j < deviceCount; j++) {
				sdevice = rawData.getSafteDevice(j, rawUnit);

				rc = getSafteDeviceConfiguration(0, sdevice.getDescriptor(), sdevice, jb, device
												 );
				if (rc != 0) return rc;
				rc = getSafteDeviceStatusOrValue(sdevice.getDescriptor(), sdevice, jb, device
										 );
				if (rc != 0) return rc;
			}
		}
		return rc;
	}

	/*
		@param fileName file name such as /etc/redboot.conf
		@param offset offset of the file
		@param dataLen length of data
		@param buffer output data buffer
		@param fileSize as output
	*/
	synchronized int readFile(String fileName, int offset, int dataLen, byte[] buffer, int[] fileSize) {
		int size = 44;
		byte[] b = null;
		int rc = 2;
		byte[] out;
		int len, dataOffset;
		try {
			size += 20;
			b = new byte[size];	
			int jid = job.getId();
			manager.createReadFileRequest(jid, b, fileName, offset, dataLen);
			job jb = new job(b, b.length);
			jb.setRequestId(jid);
			jobRunner.run(jb);
			// when finished
			rc = jb.status2Rc();
			if (rc == 0) {
				out = jb.getOutput();
				fileSize[0] = IftMessageManager.getInt(out, 4, 0);
				len = IftMessageManager.getInt(out, 4, 4);
				dataOffset = IftMessageManager.getInt(out, 4, 8);
				if (len + dataOffset > out.length) {
					rc = 6;
				} else {
					System.arraycopy(out, dataOffset, buffer, 0, len);
					rc = 0;
				}
			} 
		} catch (IOException e) {
			rc = 3;
		}
		return rc;
	}


	public String rbyteArrayToHexString(byte[] b) {
		StringBuffer sb = new StringBuffer();
		for (int i = b.length - 1; i >= 0; i--) {
			sb.append(Integer.toHexString(b[i] & 0x00F));
			sb.append(Integer.toHexString((b[i] & 0x00F0) >> 4));
		}
		sb.reverse();
		return sb.toString().toUpperCase();
	}

}
