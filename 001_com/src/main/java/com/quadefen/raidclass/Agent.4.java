package com.quadefen.raidclass;
import com.quadefen.raidclass.extSpec.StatisticHostParameterTargetQualifier;
import com.quadefen.raidclass.extSpec.StatisticIOChannelParameterTargetQualifier;
import com.quadefen.raidclass.extSpec.cfgMap;
import com.quadefen.raidclass.extSpec.cfgPartition;
import com.quadefen.raidclass.extSpec.cmd;
import com.quadefen.raidclass.extSpec.cmdDisk;
import com.quadefen.raidclass.extSpec.cmdMap;
import com.quadefen.raidclass.extSpec.cmdPartition;
import com.quadefen.raidclass.extSpec.cmdStatistic;
import com.quadefen.raidclass.extSpec.rawDataManager;
import com.quadefen.raidclass.extSpec.rsp;
import com.quadefen.raidclass.extSpec.rspGeneral;
import com.quadefen.raidclass.extSpec.rspParser;
import com.quadefen.raidclass.job.job;
import com.quadefen.raidclass.message.IftMessageManager;
import com.quadefen.raidclass.util.InputCdataStream;
import com.quadefen.raidclass.util.parsingAgent;
import java.io.ByteArrayInputStream;
import java.io.IOException;

public class Agent {
	String ip;

	// get fibre channel last error time statistic information
	synchronized int getFibreChannelLastErrTimeStatistic(
			IOChannelStatistic lastErrorTimeStatistic, Device dv, int chl) {
		byte[] b;
		byte dataQualifier[] = { (byte) 0xfd, (byte) 0x00, (byte) 0x00,
				(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
		StatisticIOChannelParameterTargetQualifier target = new StatisticIOChannelParameterTargetQualifier();
		if (chl != 0xff) {
			target = new StatisticIOChannelParameterTargetQualifier(chl, 0xff);
		}
		cmdStatistic cmd = new cmdStatistic(0, 0, 0, 0x11, 0x08, 0x04, target,
				dataQualifier);
		b = new byte[24];
		job jb = new job();
		int reVal = sendCmdAndWait(jb, cmd, b, b.length, 256, dv);
		if (reVal == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp)
						.run();
				if (rsp.getStatus() < 0) {
					reVal = 2;
				} else {
					// each time value is built from a low and a high part
					long time = IftMessageManager.getInt(jb.getOutput(), 4, 20)
							| IftMessageManager.getInt(jb.getOutput(), 4, 24)
							<< 16;
					long tmLipReset = IftMessageManager.getInt(jb.getOutput(),
							4, 36)
							| IftMessageManager.getInt(jb.getOutput(), 4, 40)
							<< 16;
					long tmLinkFail = IftMessageManager.getInt(jb.getOutput(),
							4, 44)
							| IftMessageManager.getInt(jb.getOutput(), 4, 48)
							<< 16;
					long tmLossSync = IftMessageManager.getInt(jb.getOutput(),
							4, 52)
							| IftMessageManager.getInt(jb.getOutput(), 4, 56)
							<< 16;
					long tmLossSignal = IftMessageManager.getInt(
							jb.getOutput(), 4, 60)
							| IftMessageManager.getInt(jb.getOutput(), 4, 64)
							<< 16;
					long tmPriSeqProtocalErr = IftMessageManager.getInt(
							jb.getOutput(), 4, 68)
							| IftMessageManager.getInt(jb.getOutput(), 4, 72)
							<< 16;
					long tmInvalidTransWord = IftMessageManager.getInt(
							jb.getOutput(), 4, 76)
							| IftMessageManager.getInt(jb.getOutput(), 4, 80)
							<< 16;
					long tmInvalidCrc = IftMessageManager.getInt(
							jb.getOutput(), 4, 84)
							| IftMessageManager.getInt(jb.getOutput(), 4, 88)
							<< 16;
					lastErrorTimeStatistic.setFibreLastErrTime(time,
							tmLipReset, tmLinkFail, tmLossSync, tmLossSignal,
							tmPriSeqProtocalErr, tmInvalidTransWord,
							tmInvalidCrc);
					reVal = 0;
				}
			} catch (IOException e) {
				reVal = 3;
			}
		}
		return reVal;
	}

	synchronized int getFirstEventIndex(int[] index, Device dv) {
		byte[] b;
		job jb;
		int rc;

		if (dv == null) {
			return 6;
		} else {
			jb = new job();
		}
		b = new byte[52];
		rc = sendGetFirstEventIndex(jb, b, dv, index);
		return rc;
	}

	// get host error count statistic information
	synchronized int getHostErrorCountStatistic(
			HostStatistic hostErrCountStatistic, Device dv) {
		byte[] b;
		byte dataQualifier[] = { (byte) 0xf7, (byte) 0x00, (byte) 0x00,
				(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
		StatisticHostParameterTargetQualifier target = new StatisticHostParameterTargetQualifier();
		cmdStatistic cmd = new cmdStatistic(0, 0, 0, 0x02, 0x08, 0x02, target,
				dataQualifier);
		b = new byte[24];
		job jb = new job();
		int rc = sendCmdAndWait(jb, cmd, b, b.length, 256, dv);
		if (rc == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp)
						.run();
				if (rsp.getStatus() < 0) {
					rc = 2;
				} else {
					long time = IftMessageManager.getInt(jb.getOutput(), 4, 20)
							| IftMessageManager.getInt(jb.getOutput(), 4, 24)
							<< 16;
					int scsiBusReset = IftMessageManager.getInt(jb.getOutput(),
							4, 36);
					int scsiBusDevReset = IftMessageManager.getInt(
							jb.getOutput(), 4, 40);
					int scsiAbort = IftMessageManager.getInt(jb.getOutput(), 4,
							44);
					int totalReselect = IftMessageManager.getInt(jb.getOutput(),
							4, 48);
					int unrecoverReselectTimeout = IftMessageManager.getInt(
							jb.getOutput(), 4, 52);
					int ctrlDetectParityErr = IftMessageManager.getInt(
							jb.getOutput(), 4, 56);
					int initDetectErr = IftMessageManager.getInt(jb.getOutput(),
							4, 60);
					hostErrCountStatistic.setErrorCount(time, scsiBusReset,
							scsiBusDevReset, scsiAbort, totalReselect,
							unrecoverReselectTimeout, ctrlDetectParityErr,
							initDetectErr);
					rc = 0;
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}

	synchronized int getHostIdList(cfgMap map, Device dv, int chl,
			int seqNum, int idCnt, int startIdx, boolean ifcontroller) {
		byte[] b;
		byte[] out;
		b = new byte[20];
		job jb = new job();
		cmdMap cmd = new cmdMap(0x8, chl, seqNum, idCnt, startIdx, ifcontroller);
		int rc;

		rc = sendCmdAndWait(jb, cmd, b, b.length, 640, dv);
		if (rc == 0) {
			out = jb.getOutput();
			rspParser rparser = new rspParser(out, cfgMap.pattern111, map);
			try {
				rparser.run();
				if (rparser.getRspStatus() < 0) {
					rc = 2;
				} else {
					rc = 0;
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		jb.setOutput(null);
		return rc;
	}

	synchronized int getHostIdList(cfgMap map, Device dv, int chl,
			int seqNum, int idCnt, int startIdx) {
		byte[] b;
		byte[] out;
		b = new byte[20];
		job jb = new job();
		cmdMap cmd = new cmdMap(0x8, chl, seqNum, idCnt, startIdx);
		int rc;
		rc = sendCmdAndWait(jb, cmd, b, b.length, 640, dv);

		if (rc == 0) {
			out = jb.getOutput();
			rspParser rparser = new rspParser(out, cfgMap.pattern111, map);
			try {
				rparser.run();
				if (rparser.getRspStatus() < 0) {
					rc = 2;
				} else {
					rc = 0;
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		jb.setOutput(null);
		return rc;
	}

	// get last error time host status statistic information
	synchronized int getHostLastErrorTimeStatistic(
			HostStatistic hostLastErrTmStatistic, Device dv) {
		byte[] b;
		byte dataQualifier[] = { (byte) 0xf7, (byte) 0x00, (byte) 0x00,
				(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
		StatisticHostParameterTargetQualifier target = new StatisticHostParameterTargetQualifier();
		cmdStatistic cmd = new cmdStatistic(0, 0, 0, 0x02, 0x08, 0x04, target,
				dataQualifier);
		b = new byte[24];
		job jb = new job();
		int reVal = sendCmdAndWait(jb, cmd, b, b.length, 256, dv);
		if (reVal == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp)
						.run();
				if (rsp.getStatus() < 0) {
					reVal = 2;
				} else {
					long time = IftMessageManager.getInt(jb.getOutput(), 4, 20)
							| IftMessageManager.getInt(jb.getOutput(), 4, 24)
							<< 16;
					long tmScsiBusReset = IftMessageManager.getInt(
							jb.getOutput(), 4, 36)
							| IftMessageManager.getInt(jb.getOutput(), 4, 40)
							<< 16;
					long tmScsiBusDevReset = IftMessageManager.getInt(
							jb.getOutput(), 4, 44)
							| IftMessageManager.getInt(jb.getOutput(), 4, 48)
							<< 16;
					long tmAborts = IftMessageManager.getInt(jb.getOutput(), 4,
							52)
							| IftMessageManager.getInt(jb.getOutput(), 4, 56)
							<< 16;
					long tmReselectTimeout = IftMessageManager.getInt(
							jb.getOutput(), 4, 60)
							| IftMessageManager.getInt(jb.getOutput(), 4, 64)
							<< 16;
					long tmUnrecoverReselectTimeout = IftMessageManager
							.getInt(jb.getOutput(), 4, 68)
							| IftMessageManager.getInt(jb.getOutput(), 4, 72)
							<< 16;
					long tmCtrlDetectParityErr = IftMessageManager.getInt(
							jb.getOutput(), 4, 76)
							| IftMessageManager.getInt(jb.getOutput(), 4, 80)
							<< 16;
					long tmInitDetectErr = IftMessageManager.getInt(
							jb.getOutput(), 4, 84)
							| IftMessageManager.getInt(jb.getOutput(), 4, 88)
							<< 16;
					hostLastErrTmStatistic.setLastErrorTime(time,
							tmScsiBusReset, tmScsiBusDevReset, tmAborts,
							tmReselectTimeout, tmUnrecoverReselectTimeout,
							tmCtrlDetectParityErr, tmInitDetectErr);
					reVal = 0;
				}
			} catch (IOException e) {
				reVal = 3;
			}
		}
		return reVal;
	}

	// get host request count statistic information
	synchronized int getHostReqSecCountStatistic(HostStatistic reqSecStatistic,
			Device dv) {
		byte[] b;
		byte dataQualifier[] = { (byte) 0xe0, (byte) 0x01, (byte) 0x00,
				(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00 };
		StatisticHostParameterTargetQualifier target = new StatisticHostParameterTargetQualifier();
		cmdStatistic cmd = new cmdStatistic(0, 0, 0, 0x02, 0x08, 0x01, target,
				dataQualifier);
		b = new byte[24];

		job jb = new job();
		int reVal = sendCmdAndWait(jb, cmd, b, b.length, 256, dv);
		if (reVal == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp)
						.run();
				if (rsp.getStatus() < 0) {
					reVal = 2;
				} else {
					long time = IftMessageManager.getInt(jb.getOutput(), 4, 20)
							| IftMessageManager.getInt(jb.getOutput(), 4, 24)
							<< 16;
					int readNumberOfRequest = IftMessageManager.getInt(
							jb.getOutput(), 4, 36);
					int writeNumberOfRequest = IftMessageManager.getInt(
							jb.getOutput(), 4, 40);
					int readNumber = IftMessageManager.getInt(jb.getOutput(), 4,
							44);
					int writeNumber = IftMessageManager.getInt(jb.getOutput(),
							4, 48);

					reqSecStatistic.setReqSec(time, readNumber, writeNumber,
							readNumberOfRequest, writeNumberOfRequest);
					reVal = 0;
				}
			} catch (IOException e) {
				reVal = 3;
			}
		}
		return reVal;
	}

	public String getIp() {
		return ip;
	}

	synchronized int getLogicalComponents(job jb, Device dv,
			rawDataManager rawData) throws IOException, InterruptedException {

		int rc = 2;
		rc = sendGetLogicalDriveAndWait(jb, dv, rawData);
		if (rc == 0) {
			rc = sendGetLogicalVolumeAndWait(jb, dv, rawData);
			if (rc == 0) {
			}
		}
		sendGetLogicalDriveStripingSizeValidValueListAndWait(jb, dv,
				rawData);
		return rc;
	}

	public synchronized byte[][] getMemberDiskListByID(Device device, int id) {
		byte[][] diskPools = null;
		try {
			cmdDisk cmd = new cmdDisk((byte) 0xff, (byte) 0, id);
			byte[] b = new byte[12];
			job jb = new job();

			int rc = 2;

			rc = sendCmdAndWait(jb, cmd, b, b.length, 1024, device);
			if (rc != 0) {
				return diskPools;
			}

			rspGeneral rsp = new rspGeneral();
			parsingAgent parser = new parsingAgent(jb.getOutput(),
					rspGeneral.pattern, rsp);
			parser.run();

			if (rsp.getStatus() < 0) {
				return diskPools;
			}

			byte[] out = jb.getOutput();
			if (out == null || out.length < 12) {
				return diskPools;
			}
			int count = ((out[9] & 0xff) << 8) | (out[8] & 0xff);
			if (count > (out.length - 12) / 4) {
				return diskPools;
			}
			if (count != 0)
				diskPools = new byte[count][4];
			else
				return null;

			Debug.stdout("Agent::getScsiDiskList-count=" + count + " ");
			for (int i = 0; i < count; i++) {

				diskPools[i][0] = out[i * 4 + 12];
				diskPools[i][1] = out[i * 4 + 12 + 1];
				diskPools[i][2] = out[i * 4 + 12 + 2];
				diskPools[i][3] = out[i * 4 + 12 + 3];
				Debug.stdout("Agent::getScsiDiskList-(" + diskPools[i][0]
						+ "," + diskPools[i][1] + "," + diskPools[i][2] + ","
						+ diskPools[i][3] + ")");
			}

			Debug.stdout(" ");

		} catch (IOException e) {
			System.err.println("Agent::getScsiDiskList-Exception Error!!");
			diskPools = null;
		}

		return diskPools;
	}

	synchronized int getNetworkStatistics(NetworkStatistics networkStatistics,
			Device dv) {
		byte[] b;
		byte dataQualifier[] = { (byte) 0x49, (byte) 0x00, (byte) 0x00,
				(byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
				(byte) 0x0f, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
				(byte) 0x00, (byte) 0x00, (byte) 0x00 };
		StatisticHostParameterTargetQualifier target = new StatisticHostParameterTargetQualifier();
		cmdStatistic cmd = new cmdStatistic(0, 0, 0, 0x02, 0x08, 0x03, target,
				dataQualifier);
		b = new byte[32];
		job jb = new job();
		int rc = sendCmdAndWait(jb, cmd, b, b.length, 256, dv);
		if (rc == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp)
						.run();
				if (rsp.getStatus() < 0) {
					rc = 2;
				} else {
					byte[] output = jb.getOutput();
					int transmissionSpeed = IftMessageManager.getInt(output, 4,
							36);
					int totalPacketsReceived = IftMessageManager.getInt(output,
							4, 52);
					int totalPacketsTransmitted = IftMessageManager.getInt(
							output, 4, 56);
					int totalPacketsCollided = IftMessageManager.getInt(output,
							4, 196);
					int totalReceiveErrors = IftMessageManager.getInt(output, 4,
							200);
					int totalTransmitErrors = IftMessageManager.getInt(output,
							4, 204);
					int totalReceiveMissErrors = IftMessageManager.getInt(
							output, 4, 208);
					networkStatistics.setAll(transmissionSpeed,
							totalPacketsReceived, totalPacketsTransmitted,
							totalPacketsCollided, totalReceiveErrors,
							totalTransmitErrors, totalReceiveMissErrors);
					rc = 0;
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}

	synchronized int getPartition(int logicalId, int identifier, Device dv) {
		cmdPartition cmd = new cmdPartition(0, identifier, logicalId);
		byte[] b = new byte[12];
		job jb = new job();
		int rc = sendCmdAndWait(jb, cmd, b, b.length, 512, dv);
		if (rc == 0) {

			byte[] out = jb.getOutput();

			rspGeneral rsp = new rspGeneral();

			new parsingAgent(out, rspGeneral.pattern, rsp);

			if (rsp.getStatus() < 0) {
				rc = 2;
			} else {
				int count = (int) out[8];
				if (count > 0) {
					ByteArrayInputStream bs = new ByteArrayInputStream(out, 16,
							out.length);
					InputCdataStream ics = new InputCdataStream(bs);
					cfgPartition[] cfg = new cfgPartition[count];
					try {
						int i;
						for (i = 0; i < count; i++) {
							cfg[i] = new cfgPartition();
							if (cfg[i] != null) {
								cfg[i].setOffsetL(ics.readJLong());
								cfg[i].setSizeL(ics.readJLong());
							}
						}
						cfgPartition.addToList(i, cfg);
					} catch (java.io.IOException e) {
						rc = 3;
					}
				}
			}
		}
		return rc;
	}

	synchronized int getPartition(int logicalId, Device dv) {
		cmdPartition cmd = new cmdPartition(0, logicalId);
		byte[] b = new byte[8];
		job jb = new job();
		int rc = sendCmdAndWait(jb, cmd, b, b.length, 512, dv);
		if (rc == 0) {
			byte[] out = jb.getOutput();
			rspGeneral rsp = new rspGeneral();
			new parsingAgent(out, rspGeneral.pattern, rsp);
			if (rsp.getStatus() < 0) {
				rc = 2;
			} else {
				int count = (int) out[8];
				byte sizeunit = out[10];
				if (count > 0) {
					ByteArrayInputStream bs = new ByteArrayInputStream(out, 12,
							out.length);
					InputCdataStream ics = new InputCdataStream(bs);
					byte[] name = new byte[8];
					cfgPartition[] cfg = new cfgPartition[count];
					try {
						int i;
						for (i = 0; i < count; i++) {
							cfg[i] = new cfgPartition();
							if (cfg[i] != null) {
								cfg[i].setOffsetL(ics.readCLongL());
								cfg[i].setSizeL(ics.readCLongL());
								ics.read(name);
								cfg[i].setName(name);
								cfg[i].setsizeunit(sizeunit);
							}
						}
						cfgPartition.addToList(i, cfg);
					} catch (java.io.IOException e) {
						rc = 3;
					}
				}
			}
		}
		return rc;
	}

	synchronized int getPartitionAt(int chl, int scsiId, int scsiLun,
			cfgMap map, Device dv) {
		byte[] b;
		byte[] out;
		job jb;
		rspParser rparser;
		int rc;

		b = new byte[8];
		jb = new job();
		cmdMap cmd = new cmdMap(0, chl, scsiId, scsiLun, null);

		rc = sendCmdAndWait(jb, cmd, b, b.length, 16, dv);
		if (rc == 0) {
			out = jb.getOutput();
			rparser = new rspParser(out, cfgMap.pattern, map);
			try {
				rparser.run();
				if (rparser.getRspStatus() < 0) {
					rc = 2;
				} else {
					rc = 0;
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		jb.setOutput(null);
		return rc;
	}

	synchronized int getPartitionAt(cfgMap map, Device dv, int startEntIdx,
			int desCnt) {
		byte[] b;
		byte[] out;
		job jb;
		int rc;

		b = new byte[12];
		jb = new job();
		cmdMap cmd = new cmdMap(0, null, null, startEntIdx, desCnt);

		rc = sendCmdAndWait(jb, cmd, b, b.length, 780, dv);
		if (rc == 0) {
			out = jb.getOutput();
			rspParser rparser = new rspParser(out, cfgMap.pattern11, map);
			try {
				rparser.run();
				if (rparser.getRspStatus() < 0) {
					rc = 2;
				} else {
					rc = 0;
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		jb.setOutput(null);
		return rc;
	}

	synchronized int getPartitionAt(int chl, int scsiId, int scsiLun,
			cfgMap map, Device dv, int startEntIdx, int desCnt) {
		byte[] b;
		byte[] out;
		job jb;
		int rc;

		b = new byte[12];
		jb = new job();
		cmdMap cmd = new cmdMap(0, chl, scsiId, scsiLun, null, null, null, null,
				-1, -1, startEntIdx, desCnt);

		rc = sendCmdAndWait(jb, cmd, b, b.length, 1292, dv);
		if (rc == 0) {
			out = jb.getOutput();
			rspParser rparser = new rspParser(out, cfgMap.pattern1, map);
			try {
				rparser.run();
				if (rparser.getRspStatus() < 0) {
					rc = 2;
				} else {
					rc = 0;
				}
			} catch (IOException e) {
				rc = 3;
			}
		}
		jb.setOutput(null);
		return rc;
	}

}
