package com.quadefen.raidclass;
import com.quadefen.raidclass.extSpec.StatisticDriveParameterTargetQualifier;
import com.quadefen.raidclass.extSpec.StatisticIOChannelParameterTargetQualifier;
import com.quadefen.raidclass.extSpec.StatisticsDriveParameterTargetQualifier;
import com.quadefen.raidclass.extSpec.cfgController31;
import com.quadefen.raidclass.extSpec.cmdDisk;
import com.quadefen.raidclass.extSpec.cmdStatistic;
import com.quadefen.raidclass.extSpec.rawDataManager;
import com.quadefen.raidclass.extSpec.rspDiskValidValueList;
import com.quadefen.raidclass.extSpec.rspGeneral;
import com.quadefen.raidclass.extSpec.rspGetController;
import com.quadefen.raidclass.job.job;
import com.quadefen.raidclass.job.jobRunner;
import com.quadefen.raidclass.message.IftMessageManager;
import com.quadefen.raidclass.util.parsingAgent;
import java.io.IOException;
import java.util.Vector;

public class Agent {
	int[] callbackData = null;
	jobRunner jobRunner;
	IftMessageManager manager;
	synchronized int getDirtyCache2(int[] buffer, Device d) {
		int rc = 0;
		int pdt = d.getWorkingMethod().getDeviceId();
		byte [] b = new byte[60];
		int jid = job.getAndIncId();
		job jb = new job();
		try {
			setError(1, 350);
			manager.createGetConfigureMessage(b, jid, pdt, getControllerConfigSize(3, 0x01), 1, 3, 1, null );
			jb.setMessage(b);
			jb.setRequestId(jid);
			jobRunner.run(jb);
			setError(jb.getStatus(), jb.getError());
			rc = jb.status2Rc();
			if (rc == 0) {
				b = jb.getOutput();
				rspGetController rspDef = new rspGetController();
				parsingAgent pa = new parsingAgent(b, rspGetController.pattern, rspDef);
				pa.run();
				if (rspDef.getStatus() >= 0) {
					// controller configuration follows the 12-byte response header
					cfgController31 ctrDef = new cfgController31();
					pa = new parsingAgent(b, 12, b.length - 12, cfgController31.pattern, ctrDef);
					pa.run();
					buffer[0] = ctrDef.getTotalBlocks();
					buffer[1] = ctrDef.getTotalDirtyBlocks();
					jb.setMessage(null);
				}
			}
		} catch (IOException f) {
			rc = 3;
		}
		return rc;
	}
	synchronized int getDirtyCacheBlock(Device d) {
		int rc = 0;
		int pdt = d.getWorkingMethod().getDeviceId();
		byte [] b = new byte[60];
		int jid = job.getAndIncId();
		job jb = new job();
		int dirtyBlocks = 0;
		try {
			setError(1, 350);
			manager.createGetConfigureMessage(b, jid, pdt, getControllerConfigSize(3, 0x01), 1, 3, 1, null );
			jb.setMessage(b);
			jb.setRequestId(jid);
			jobRunner.run(jb);
			setError(jb.getStatus(), jb.getError());
			rc = jb.status2Rc();
			if (rc == 0) {
				b = jb.getOutput();
				rspGetController rspDef = new rspGetController();
				parsingAgent pa = new parsingAgent(b, rspGetController.pattern, rspDef);
				pa.run();
				if (rspDef.getStatus() >= 0) {
					cfgController31 ctrDef = new cfgController31();
					pa = new parsingAgent(b, 12, b.length - 12, cfgController31.pattern, ctrDef);
					pa.run();
					dirtyBlocks = ctrDef.getTotalDirtyBlocks();
					jb.setMessage(null);
				}
			}
		} catch (IOException f) {
			rc = 3;
		}
		return dirtyBlocks;
	}
	synchronized int getDiskAvailableValueList(Device d, rawDataManager dataStore, int diskIdx) {
		byte[][] diskInfo = getScsiDiskList(d);
		if (diskInfo == null) {
			System.out.println("no disk");
			return 2;
		}
		cmdDisk cg = new cmdDisk((byte) 1, diskInfo[0][0], diskInfo[0][1], diskInfo[0][2], null);
		byte[] b = new byte[16];
		job jb = new job();
		int rc = sendCmdAndWait(jb, cg, b, b.length, 58, d);
		setError(jb.getStatus(), jb.getError());
		try {
			if (rc == 0) {
				b = jb.getOutput();
				rspGeneral rspDef = new rspGeneral();
				parsingAgent pa = new parsingAgent(b, rspGeneral.pattern, rspDef);
				int index = 8;
				if (rspDef.getStatus() >= 0) {
					rspDiskValidValueList lvDef = new rspDiskValidValueList();
					pa = new parsingAgent(b, index, b.length, rspDiskValidValueList.pattern, lvDef);
					pa.run();
					// value list starts after the 12-byte list header and the unit field
					index = index + 12 + lvDef.getunit();
					if (lvDef.parseValueList(b, index) == 0) {
						dataStore.setRawData(9, 0, lvDef);
					} else {
						rc = 10;
					}
				} else {
					rc = 2;
				}
			}
		} catch (IOException f) {
			rc = 3;
		}
		return rc;
	}
	synchronized int getDriveErrorCountStatistic(DriveStatistic statistic, Device d, int logicalDriveID, int channel, int vid, int lun) {
		int rc = 0;
		byte[] dataQualifier = {0x3F, (byte)0xD8, (byte)0xFF, 0x1F, 0x63, 0x00, 0x00, 0x00};
		StatisticDriveParameterTargetQualifier  targetQualifier = new StatisticDriveParameterTargetQualifier();
		if (logicalDriveID != -1) {
			if (channel != -1) {
				targetQualifier = new StatisticDriveParameterTargetQualifier(logicalDriveID, channel, vid, lun);
			} else {
				targetQualifier = new StatisticDriveParameterTargetQualifier(logicalDriveID);
			}
		}
		cmdStatistic cg = new cmdStatistic(0x0, 0x0, 0x0, 0x3, 0x8, 0x2, targetQualifier, dataQualifier);
		byte [] b = new byte[24];
		job jb = new job();
		rc = sendCmdAndWait(jb, cg, b, b.length, 0x100, d);
		if (rc == 0) {
			try {
				rspGeneral rspDef = new rspGeneral();
				parsingAgent pa;
				pa = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rspDef);
				pa.run();
				if (rspDef.getStatus() < 0) {
					rc = 2;
				} else {
					// time stamp is split over two words
					long timeStamp = (IftMessageManager.getInt(jb.getOutput(), 4, 20)) | (IftMessageManager.getInt(jb.getOutput(), 4, 24) << 16);
					int errorRecovery = IftMessageManager.getInt(jb.getOutput(), 4, 36);
					int selectTimeOut = IftMessageManager.getInt(jb.getOutput(), 4, 40);
					int scsiNegoErr = IftMessageManager.getInt(jb.getOutput(), 4, 44);
					int disconnect = IftMessageManager.getInt(jb.getOutput(), 4, 48);
					int phaseErr = IftMessageManager.getInt(jb.getOutput(), 4, 52);
					int dataOverUnder = IftMessageManager.getInt(jb.getOutput(), 4, 56);
					int timeOut = IftMessageManager.getInt(jb.getOutput(), 4, 60);
					int ctrlParityErr = IftMessageManager.getInt(jb.getOutput(), 4, 64);
					int tarParityErr = IftMessageManager.getInt(jb.getOutput(), 4, 68);
					int undefineErr = IftMessageManager.getInt(jb.getOutput(), 4, 72);
					int notReadyErr = IftMessageManager.getInt(jb.getOutput(), 4, 76);
					int eccCorectErr = IftMessageManager.getInt(jb.getOutput(), 4, 80);
					int retryReadMediaErr = IftMessageManager.getInt(jb.getOutput(), 4, 84);
					int unrecoverReadMediaErr = IftMessageManager.getInt(jb.getOutput(), 4, 88);
					int retryWriteMediaErr = IftMessageManager.getInt(jb.getOutput(), 4, 92);
					int unrecoverWriteMediaErr = IftMessageManager.getInt(jb.getOutput(), 4, 96);
					int retryReadHWErr = IftMessageManager.getInt(jb.getOutput(), 4, 100);
					int unrecoverHWErr = IftMessageManager.getInt(jb.getOutput(), 4, 104);
					int retryWriteHWErr = IftMessageManager.getInt(jb.getOutput(), 4, 108);
					int unrecoverWriteHWErr = IftMessageManager.getInt(jb.getOutput(), 4, 112);
					int secReassignOK = IftMessageManager.getInt(jb.getOutput(), 4, 116);
					int secReassignFail = IftMessageManager.getInt(jb.getOutput(), 4, 120);
					int tarPowerupReset = IftMessageManager.getInt(jb.getOutput(), 4, 124);
					int undefineUnitAttention = IftMessageManager.getInt(jb.getOutput(), 4, 128);
					int abortCmd = IftMessageManager.getInt(jb.getOutput(), 4, 132);
					int unexpectSenses = IftMessageManager.getInt(jb.getOutput(), 4, 136);
					int undefineSense = IftMessageManager.getInt(jb.getOutput(), 4, 140);
					statistic.setErrorCount(timeStamp, errorRecovery, selectTimeOut, scsiNegoErr,
						disconnect, phaseErr, dataOverUnder, timeOut,
						ctrlParityErr, tarParityErr, undefineErr, notReadyErr,
						eccCorectErr, retryReadMediaErr, unrecoverReadMediaErr, retryWriteMediaErr, unrecoverWriteMediaErr,
						retryReadHWErr, unrecoverHWErr, retryWriteHWErr, unrecoverWriteHWErr,
						secReassignOK, secReassignFail, tarPowerupReset, undefineUnitAttention,
						abortCmd, unexpectSenses, undefineSense);
					rc = 0;
				}
			} catch (IOException f) {
				rc = 3;
			}
		}
		return rc;
	}
	synchronized int getDriveLastErrTimeStatistic(DriveStatistic statistic, Device d, int logicalDriveID, int channel, int vid, int lun) {
		int rc = 0;
		byte[] dataQualifier = {(byte)0xEF, (byte)0xBF, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
		StatisticDriveParameterTargetQualifier  targetQualifier = new StatisticDriveParameterTargetQualifier();

		if (logicalDriveID != -1) {
			if (channel != -1) {
				targetQualifier = new StatisticDriveParameterTargetQualifier(logicalDriveID, channel, vid, lun);
			} else {
				targetQualifier = new StatisticDriveParameterTargetQualifier(logicalDriveID);
			}
		}
		cmdStatistic cg = new cmdStatistic(0x0, 0x0, 0x0, 0x3, 0x8, 0x4, targetQualifier, dataQualifier);
		byte [] b = new byte[24];
		job jb = new job();
		rc = sendCmdAndWait(jb, cg, b, b.length, 0x100, d);
		if (rc == 0) {
			try {
				rspGeneral rspDef = new rspGeneral();
				parsingAgent pa;
				pa = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rspDef);
				pa.run();
				if (rspDef.getStatus() < 0) {
					rc = 2;
				} else {
					long sbReset = (IftMessageManager.getInt(jb.getOutput(), 4, 36)) | (IftMessageManager.getInt(jb.getOutput(), 4, 40) << 16);
					long sUndefineErr = (IftMessageManager.getInt(jb.getOutput(), 4, 44)) | (IftMessageManager.getInt(jb.getOutput(), 4, 48) << 16);
					long tarTimeOut = (IftMessageManager.getInt(jb.getOutput(), 4, 52)) | (IftMessageManager.getInt(jb.getOutput(), 4, 56) << 16);
					long pErr = (IftMessageManager.getInt(jb.getOutput(), 4, 60)) | (IftMessageManager.getInt(jb.getOutput(), 4, 64) << 16);
					long notReady = (IftMessageManager.getInt(jb.getOutput(), 4, 68)) | (IftMessageManager.getInt(jb.getOutput(), 4, 72) << 16);
					long eErr = (IftMessageManager.getInt(jb.getOutput(), 4, 76)) | (IftMessageManager.getInt(jb.getOutput(), 4, 80) << 16);
					long reRead = (IftMessageManager.getInt(jb.getOutput(), 4, 84)) | (IftMessageManager.getInt(jb.getOutput(), 4, 88) << 16);
					long Rerr = (IftMessageManager.getInt(jb.getOutput(), 4, 92)) | (IftMessageManager.getInt(jb.getOutput(), 4, 96) << 16);
					long reWrite = (IftMessageManager.getInt(jb.getOutput(), 4, 100)) | (IftMessageManager.getInt(jb.getOutput(), 4, 104) << 16);
					long Werr = (IftMessageManager.getInt(jb.getOutput(), 4, 108)) | (IftMessageManager.getInt(jb.getOutput(), 4, 112) << 16);
					long secOK = (IftMessageManager.getInt(jb.getOutput(), 4, 116)) | (IftMessageManager.getInt(jb.getOutput(), 4, 120) << 16);
					long secFail = (IftMessageManager.getInt(jb.getOutput(), 4, 124)) | (IftMessageManager.getInt(jb.getOutput(), 4, 128) << 16);
					long tarPowerupReset = (IftMessageManager.getInt(jb.getOutput(), 4, 132)) | (IftMessageManager.getInt(jb.getOutput(), 4, 136) << 16);
					long miscUnexpectSense = (IftMessageManager.getInt(jb.getOutput(), 4, 140)) | (IftMessageManager.getInt(jb.getOutput(), 4, 144) << 16);
					statistic.setLastErrTime(sbReset, sUndefineErr, tarTimeOut, pErr, notReady, eErr, reRead, Rerr, reWrite, Werr,
						secOK, secFail, tarPowerupReset, miscUnexpectSense);
					rc = 0;
				}
			} catch (IOException f) {
				rc = 3;
			}
		}
		return rc;
	}
	synchronized int getDriveReadWriteStatistic(ReadWriteStatistic statistic, Device d) {
		int rc = 0;
		byte[] dataQualifier = {(byte)0xF0, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
		StatisticsDriveParameterTargetQualifier  targetQualifier = new StatisticsDriveParameterTargetQualifier();
		cmdStatistic cg = new cmdStatistic(0x0, 0x0, 0x0, 0x3, 0x8, 0x1, targetQualifier, dataQualifier);
		byte [] b = new byte[24];
		job jb = new job();
		rc = sendCmdAndWait(jb, cg, b, b.length, 0x100, d);
		if (rc == 0) {
			try {
				rspGeneral rspDef = new rspGeneral();
				parsingAgent pa;
				pa = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rspDef);
				pa.run();
				if (rspDef.getStatus() < 0) {
					rc = 2;
				} else {
					long timeStamp = (IftMessageManager.getInt(jb.getOutput(), 4, 20)) | (IftMessageManager.getInt(jb.getOutput(), 4, 24) << 16);
					int readNumberOfRequest = IftMessageManager.getInt(jb.getOutput(), 4, 36);
					int writeNumberOfRequest = IftMessageManager.getInt(jb.getOutput(), 4, 40);
					int readNumber = IftMessageManager.getInt(jb.getOutput(), 4, 44);
					int writeNumber = IftMessageManager.getInt(jb.getOutput(), 4, 48);
					statistic.setAll(timeStamp, readNumber, writeNumber, readNumberOfRequest, writeNumberOfRequest);
					rc = 0;
				}
			} catch (IOException f) {
				rc = 3;
			}
		}
		return rc;
	}
	synchronized int getDriveReqSecCountStatistic(DriveStatistic statistic, Device d, int logicalDriveID, int channel, int vid, int lun) {
		int rc = 0;
		byte[] dataQualifier = {(byte)0xF1, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
		StatisticDriveParameterTargetQualifier  targetQualifier = new StatisticDriveParameterTargetQualifier();
		if (logicalDriveID != -1) {
			if (channel != -1) {
				targetQualifier = new StatisticDriveParameterTargetQualifier(logicalDriveID, channel, vid, lun);
			} else {
				targetQualifier = new StatisticDriveParameterTargetQualifier(logicalDriveID);
			}
		}
		cmdStatistic cg = new cmdStatistic(0x0, 0x0, 0x0, 0x3, 0x8, 0x1, targetQualifier, dataQualifier);
		byte [] b = new byte[24];
		job jb = new job();
		rc = sendCmdAndWait(jb, cg, b, b.length, 0x100, d);
		if (rc == 0) {
			try {
				rspGeneral rspDef = new rspGeneral();
				parsingAgent pa;
				pa = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rspDef);
				pa.run();
				if (rspDef.getStatus() < 0) {
					rc = 2;
				} else {
					long timeStamp = (IftMessageManager.getInt(jb.getOutput(), 4, 20)) | (IftMessageManager.getInt(jb.getOutput(), 4, 24) << 16);
					int scsiNego = IftMessageManager.getInt(jb.getOutput(), 4, 36);
					int reqRead = IftMessageManager.getInt(jb.getOutput(), 4, 40);
					int reqWrite = IftMessageManager.getInt(jb.getOutput(), 4, 44);
					int secRead = IftMessageManager.getInt(jb.getOutput(), 4, 48);
					int secWrite = IftMessageManager.getInt(jb.getOutput(), 4, 52);
					statistic.setReqSec(timeStamp, scsiNego, reqRead, reqWrite, secRead, secWrite);
					rc = 0;
				}
			} catch (IOException f) {
				rc = 3;
			}
		}
		return rc;
	}
	protected int getError() {
		return callbackData[2];
	}
	synchronized int getEvent(int size, int filter, Vector eventV, Device d) {
		int rc = 0;
		if (d == null) {
			rc = 6;
		} else {
			job jb = new job();
			byte[] b = new byte[52];
			rc = sendGetEventAndWait(jb, b, size, filter, eventV, d);
		}
		return rc;
	}
	synchronized int getFibreChannelErrorCountStatistic(IOChannelStatistic channelStatistic, Device d, int channelID) {
		int rc = 0;
		byte[] dataQualifier = {(byte)0xFD, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
		StatisticIOChannelParameterTargetQualifier  targetQualifier = new StatisticIOChannelParameterTargetQualifier();
		if (channelID != 0xFF) {
			targetQualifier = new StatisticIOChannelParameterTargetQualifier(channelID, 0xFF);
		}
		cmdStatistic cg = new cmdStatistic(0x0, 0x0, 0x0, 0x11, 0x8, 0x2, targetQualifier, dataQualifier);
		byte [] b = new byte[24];
		job jb = new job();
		rc = sendCmdAndWait(jb, cg, b, b.length, 0x100, d);
		if (rc == 0) {
			try {
				rspGeneral rspDef = new rspGeneral();
				parsingAgent pa;
				pa = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rspDef);
				pa.run();
				if (rspDef.getStatus() < 0) {
					rc = 2;
				} else {
					long timeStamp = (IftMessageManager.getInt(jb.getOutput(), 4, 20)) | (IftMessageManager.getInt(jb.getOutput(), 4, 24) << 16);
					int libReset = IftMessageManager.getInt(jb.getOutput(), 4, 36);
					int linkFail = IftMessageManager.getInt(jb.getOutput(), 4, 40);
					int lossSync = IftMessageManager.getInt(jb.getOutput(), 4, 44);
					int lossSignal = IftMessageManager.getInt(jb.getOutput(), 4, 48);
					int priSeqProtocalErr = IftMessageManager.getInt(jb.getOutput(), 4, 52);
					int invalidTransWord = IftMessageManager.getInt(jb.getOutput(), 4, 56);
					int invalidCrc = IftMessageManager.getInt(jb.getOutput(), 4, 60);
					channelStatistic.setFibreErrorCount(timeStamp, libReset, linkFail, lossSync, lossSignal, priSeqProtocalErr, invalidTransWord, invalidCrc);
					rc = 0;
				}
			} catch (IOException f) {
				rc = 3;
			}
		}
		return rc;
	}

}
