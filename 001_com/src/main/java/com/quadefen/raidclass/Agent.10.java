package com.quadefen.raidclass;

import com.quadefen.raidclass.event.EventNotifierList;
import com.quadefen.raidclass.event.registeredDeviceTable;
import com.quadefen.raidclass.extSpec.Datablock;
import com.quadefen.raidclass.extSpec.cfgChannel;
import com.quadefen.raidclass.extSpec.cmd;
import com.quadefen.raidclass.extSpec.cmdDownloadUploadConfiguration;
import com.quadefen.raidclass.extSpec.cmdMap;
import com.quadefen.raidclass.extSpec.cmdSetChannel;
import com.quadefen.raidclass.extSpec.cmdStatistic;
import com.quadefen.raidclass.extSpec.rawDataManager;
import com.quadefen.raidclass.extSpec.rspDisk;
import com.quadefen.raidclass.extSpec.rspGeneral;
import com.quadefen.raidclass.job.job;
import com.quadefen.raidclass.job.jobRunner;
import com.quadefen.raidclass.message.IftMessageManager;
import com.quadefen.raidclass.util.Bits32;
import com.quadefen.raidclass.util.parsingAgent;
import java.io.IOException;
import java.util.Vector;

public class Agent {
	registeredDeviceTable eventDevices;
	String ip;
	jobRunner jobRunner;
	IftMessageManager manager;
	Vector noregeventDevices;
	EventNotifierList notifierList;
	int portNumber;

	public int pmajor, pminor;
    Thread processorN;
    Thread processorT;

	private int startConnect() {
		int rc = 0;
		boolean HasLoginOk = false;
		job logonJob = new job();

		setError(1, 0);

		rc = initializeComponent();
		if (rc == 0) {
			rc = logon();
			if (rc == 0) {
				HasLoginOk = true;
				rc = doAfterLogon();
					if (rc == 0) {
						rc = getController(logonJob);
					}
			}
		}

		if (rc == 1) return rc;

		if (rc != 0) {
			closeTCP();
			setError(0, rc);
			if (HasLoginOk) {
				rc = sendLogoffMessage();
			}
		} else {
			setError(2, 0);
		}

		return (rc);
	}

	private int startDisconnect() throws InterruptedException {
		int rc;

		rc = sendLogoffMessage();
		if (rc == 0) {
			closeTCP();
		}

		return (rc);
	}

	/**
	 * @param device 設備 */
	synchronized int setHostParameter(int hid, rawDataManager rawData, Device device) {
		int page = 0x06;
		int subpage = 0x01;
		int rc;

		Datablock[] data = new Datablock[1];
		int i = 0;

		data[i++] = new Datablock(0x02, 0, Bits32.getHighestBitPosition(hid)+1, null);

		rc = setGetPageAndWait(page, subpage, data, rawData, device);

        return rc;
	}


	synchronized int setNetworkChannel(byte[] ip, byte[] mask, byte[] gateway, int chlno, Device device, cfgChannel chlcfg) {
		int rc = 0;
		byte[] b = new byte[40];
		cmdSetChannel cmd = new cmdSetChannel
			(0, chlno, ip, mask, gateway, chlcfg);
		job jb = new job();
		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		if (rc == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) {
					rc = 2;
				} else {
					rc = sendGetChannelAndWait(jb, device, 0, chlno, chlcfg);
				}
			} catch (IOException e) {
				rc = 3;
			}
			catch (InterruptedException ee)
			{
				rc=3;
			}
		}
		return rc;
	}
    /**
     * @param name PPP 名稱.
     * @param pw PPP 密碼.
     * @param device Device 類別的實體 .
     * @return 狀態碼.
     */
    synchronized int setPPPParameter(String name, String pw, Device device, rawDataManager rawData) {
    	int page = 0x02;
    	int subpage = 0x03;
    	int rc = 0;
    	int size = 0;
    	int index1 = 0, index2 = 0;
    	if(!name.equals(device.getPPPName()))
    	{
    		size++;
    		index1 = 0x11;
    	}
    	if(!pw.equals(device.getPPPPassword()))
    	{
    		size++;
    		index2 = 0x12;
    	}
		if(size!=0)
		{
    		Datablock data[] = new Datablock[size];
    		int mask = 0;
    		for(int i=0; i<size; i++)
    		{
    			if(index1!=0)
    			{
    				data[i] = new Datablock(index1, mask, name.length(), name.getBytes());
    				index1 = 0;
    			}
    			else if(index2!=0)
    			{
    				data[i] = new Datablock(index2, mask, pw.length(), pw.getBytes());
    			}
    		}
    		rc = setGetPageAndWait(page, subpage, data, rawData, device);
    	}
    	return rc;
    }	

	synchronized int setPartitionAt(Partition p, int chl, int scsiId, int scsiLun, Device device, byte[] gname, byte[] hostId, byte[] idMask, int filterType, int accessMode, int startEntIdx, int desCnt)
	{
		int rc = 0;
		byte[] b = new byte[20+40+32];
		job jb = new job();

		cmdMap cmd = new cmdMap
			(1, chl, scsiId, scsiLun,
			p, gname, hostId, idMask, filterType, accessMode, startEntIdx, desCnt);
		byte[] out;

		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		if (rc == 0) {
			try {
				out = jb.getOutput();
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(out, rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) rc = 2;
			}
			catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}

	synchronized int setPartitionAt(int startEntIdx, int desCnt, Device device) {
		int rc = 0;
		byte[] b = new byte[12];
		job jb = new job();

		cmdMap cmd = new cmdMap
			(1, null, null, startEntIdx, desCnt);
		byte[] out;

		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		if (rc == 0) {
			try {
				out = jb.getOutput();
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(out, rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) rc = 2;
			}
			catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}

	synchronized int setPartitionAt(byte[] wname, byte[] hid, int startEntIdx, int desCnt, Device device) {
		int rc = 0;
		byte[] b = new byte[40+8];
		job jb = new job();


		cmdMap cmd = new cmdMap(1, wname, hid, startEntIdx, desCnt);
		byte[] out;

		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		if (rc == 0) {
			try {
				out = jb.getOutput();
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(out, rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) rc = 2;
			}
			catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}


	synchronized int setPartitionAt(Partition p, int chl, int scsiId, int scsiLun, Device device) {
		int rc = 0;
		byte[] b = new byte[16];
		job jb = new job();

		cmdMap cmd = new cmdMap(1, chl, scsiId, scsiLun, p);
		byte[] out;

		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		if (rc == 0) {
			try {
				out = jb.getOutput();
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(out, rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) rc = 2;
			}
			catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}

    public void setIp(String ip) {
        this.ip = ip;
    }


    public void setPortNumber(int portNumber) {
        this.portNumber = portNumber;
    }

	synchronized int setRaidParameter(int rp, int[] wv, rawDataManager rawData, Device device) {
		int page = 0x04;
		int subpage = 0x01;
		int rc;
		Datablock[] data;

		int size = 0;
		int mode = 0;
		int value = 0;
		int j = 0;
		if (rp != -1) {
			size++;
		}
		if (wv != null) {
			for (j=0; j<3; j++) {
				if (wv[j] != 0) {
					size++;
					break;
				}
			}
		}

		if (size == 0)
			return 0;

		data = new Datablock[size];
		int i = 0;

		if (rp != -1) {
			data[i++] = new Datablock(0x02, 0, rp, null);
		}

		if (wv != null) {
			for (j=0; j<3; j++) {
				if (wv[j] != 0) {
					mode |= 1<<j;
					value |= (wv[j]&1)<<j;
				}
			}
			if (mode != 0)
				data[i++] = new Datablock(0x03, mode, value, null);
		}

		rc = setGetPageAndWait(page, subpage, data, rawData, device);

		return rc;
	}

	/**
	 * @param rcmd 要設定的項目數
	 * @param device 設備
	 */
	synchronized int setRedundantParameter(int rcmd, int red, int srb, rawDataManager rawData, Device device) {
		int page = 0x05;
		int subpage = 0x02;
		int rc;
		Datablock[] data = new Datablock[rcmd];

		int i = 0;

		if (red != -1) {
			data[i++] = new Datablock(0x02, 0, red, null);
		}

		if (srb != -1) {
			data[i++] = new Datablock(0x09, 0, srb, null);
		}

		rc = setGetPageAndWait(page, subpage, data, rawData, device);

		if (rc==0 && red!=-1) {
			rc = setGetPageAndWait(page, 0x01, null, rawData, device);
		}

        return rc;
	}

	synchronized int setRedundantParameter(int rcmd, int red, int srb, int redMode, rawDataManager rawData, Device device) {
		int page = 0x05;
		int subpage = 0x02;
		int rc;
		Datablock[] data = new Datablock[rcmd];

		int i = 0;

		if (red != -1) {
			data[i++] = new Datablock(0x02, 0, red, null);
		}

		if (srb != -1) {
			data[i++] = new Datablock(0x09, 0, srb, null);
                }
		if(redMode !=-1)
			data[i++] = new Datablock(0x06, 0x0C, redMode, null);

		rc = setGetPageAndWait(page, subpage, data, rawData, device);

		if (rc==0 && red!=-1) {
			rc = setGetPageAndWait(page, 0x01, null, rawData, device);
		}

        return rc;
	}

	synchronized int setStatistic(boolean enable, Device device) {
		cmd cmd;
		int mode = 0x42;
		int rc;
		byte[] b = new byte[8];

		if (enable) {
			mode |= 1<<7;
		}

		cmd = new cmdStatistic(0, 0,
			0x1, 0, mode, 0, null, null);


		job jb = new job();
		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		if (rc == 0) {
			try {
				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) rc = 2;
				else rc = 0;
			}
			catch (IOException e) {
				rc = 3;
			}
		}
		return rc;
	}
    /**
     * @param mtf 觸發旗標
     */
    synchronized int setTriggerFlag(int mtf, rawDataManager rawData, Device device) {
    	int page = 0x05;
    	int subpage = 0x01;
    	int rc;
    	int mask = 0xFF;

    	Datablock[] data = new Datablock[1];
    	data[0] = new Datablock(0x08, mask, mtf, null);

    	rc = setGetPageAndWait(page, subpage, data, rawData, device);

    	return rc;
    }

    public void setpversion(int i, int j) {
        pmajor = i;
        pminor = j;
        System.out.println(i+":"+j);
    }

    synchronized int unlock(Device device) {
        return unlock(device, false);
    }

    /**
     * @param device 設備
     * @param bfalsereg true 時不送出 unlock 命令<br>
     */
    synchronized int unlock(Device device, boolean bfalsereg) {
        int rc;
        boolean isRegistered = false;

        try {
            byte[] buffer = new byte[52];
            job jb = new job();

            if (device.getnoeventnotify()) {
                rc = 0;
		if (this.noregeventDevices.size() == 0) processorN.interrupt();
                this.noregeventDevices.remove(device);
            }
	    else {
            		if (!eventDevices.getRegisteredDeviceEnumeration().hasMoreElements()) {
                		processorT.interrupt();
            		}
            		rc = eventRegisterOrUnregister(jb, false, device);
	    }

            if (rc == 0 && !bfalsereg)
                rc = sendUnlockAndWait(jb, buffer, device);
        } catch (InterruptedException e) {
            rc = 3;
        }
        catch (IOException e) {
            rc = 3;
        }

        return rc;
    }

    synchronized int unlockCheck(Device device) {
        int rc = 8;
        if (this.notifierList.size() == 0) rc = 0;
        return rc;
    }

    synchronized int updateChannel(ChannelMode mode, int[] ids, int idBase, int period,  int width, int cfgIndex, rawDataManager rawData, Device device, boolean isFiber) {
        byte[] b;
		int physicalId, MODE_INDEX = 0x01, IDS_INDEX = 0x04, PERIOD_INDEX = 0x0F, WIDTH_INDEX = 0x11;

        cfgChannel cfg = (cfgChannel) rawData.getRawData(2, cfgIndex);
		cfgChannel pcfg = null;
		cfg.getLogicalChannelNo();
        physicalId =  cfg.getPhysicalChannelNo();
		// search downwards for the physical channel entry matching this channel
		for(int i=physicalId; i>=0; i--){
			pcfg = (cfgChannel) rawData.getRawData(7, i);
        	if ( pcfg != null && pcfg.getPMajor() != -1 && pcfg.getPMinor() != -1 && pcfg.getPhysicalChannelNo() == physicalId)
        		break;
        	pcfg = null;
        }
        if (pcfg == null)
        	return 5;

        int size = getDatablockCount(mode, ids, idBase, period, width);
        int[][] data = new int[size][3];

		int index = 0;
		if (mode.getMode() != -1) {
			data[index][0] = MODE_INDEX;
			data[index][1] = 0x0201;
			data[index][2] = mode.getMode();
			index++;
		}
		if (mode.getTerminated() != -1) {
			data[index][0] = MODE_INDEX;
			data[index][1] = 0x02;
			data[index][2] = mode.getTerminated()<<1;
			index++;
		}
		if (mode.getParity() != -1) {
			data[index][0] = MODE_INDEX;
			data[index][1] = 0x04;
			data[index][2] = mode.getParity()<<2;
			index++;
		}
		if (ids!=null && ids.length >= 1) {
			data[index][0] = IDS_INDEX;
			data[index][1] = 0x00;
			data[index][2] = ids[0];
			index++;
			if (ids.length == 2 && ids[1] != -1) {
				data[index][0] = IDS_INDEX+1;
				data[index][1] = 0x00;
				data[index][2] = ids[1];
				index++;
			}
		}

		if (period != -1) {
			data[index][0] = PERIOD_INDEX;
			data[index][1] = 0x00;
			data[index][2] = period;
			index++;
		}
		if (width != -1) {
			data[index][0] = WIDTH_INDEX;
			data[index][1] = 0x00;
			data[index][2] = width;
			index++;
		}
		if (idBase != -1) {
			data[index][0] = 0x003;
			data[index][1] = 0x00;
			data[index][2] = idBase<<5;
		}

		b = new byte[8+(12)*data.length];

		cmdSetChannel cmd = new cmdSetChannel
			(isFiber?1:0, 1, 0, physicalId, data);

		int rc;
		job jb = new job();
		rc = sendCmdAndWait(jb, cmd, b, b.length, 8, device);
		if (rc == 0) {
			try {

		System.out.println("chli "+Main6.rbyteArrayToHexString(b));
byte[] out = jb.getOutput();
		System.out.println("chlo "+Main6.rbyteArrayToHexString(out));

				rspGeneral rsp = new rspGeneral();
				parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
				parser.run();
				if (rsp.getStatus() < 0) {
					rc = 2;
				} else {
			    	rc = sendGetChannelAndWait(jb, device, 0, physicalId, pcfg);
				}
			} catch (IOException e) {
				rc = 3;
			} catch (InterruptedException e) {
				rc = 3;
			}
		}
		return rc;
    }

    public int updateRspDisk(rawDataManager rawData, int cfgIndex, Device device) {
    	job job = new job();
    	int rc = updateRspDisk(job, rawData, cfgIndex, device);

    	return rc;
    }

	public int updateRspDisk(job job, rawDataManager rawData, int cfgIndex, Device device) {
    	rspDisk disk = (rspDisk) rawData.getRawData(3, cfgIndex);
        int rc = 0;
        if (disk == null)
        	rc = 5;
        else {
			int chl = disk.getLogicalChannelId();
			int scsiId = disk.getScsiId();
			int scsiLun = disk.getScsiLun();
        	try {
            	rc = sendGetDiskAndWait(chl, scsiId, scsiLun, job, device, rawData, cfgIndex);
        	} catch (InterruptedException e) {
            	rc = 3;
        	} catch (IOException e) {
            	rc = 3;
        	}
        }

        return rc;
    }

    synchronized int updateRspDiskList(rawDataManager rawData, Vector cfgIndexV, Device device) {
    	int rc = 5;
        int loop = 0;
        job jb = new job();
        jb.startTransaction();
        loop = cfgIndexV.size();

        for (int i = 0; i < loop; ++i) {
            if (i == loop-1)
                jb.endTransaction();

            rc = updateRspDisk(jb, rawData, ((Integer)cfgIndexV.elementAt(i)).intValue(), device);

            if (rc != 0)
                break;
        }

        return rc;
    }
    /**
     * <br>
     * @param arg <br>
     * @param maxLen <br>
     * @param buffer <br>
     * @param device 設備
     */
    synchronized int uploadConfigurationData(int[] arg, int maxLen, byte[] buffer, Device device) {
		int rc = 0;
		byte [] b;
		cmdDownloadUploadConfiguration cmd;

		if (maxLen > buffer.length) {
			rc = 5;
		} else {
			cmd = new cmdDownloadUploadConfiguration(maxLen, arg[1]);
			b = new byte[16+maxLen+(4-maxLen%4)];
			job jb = new job();
			rc = sendCmdAndWait(jb, cmd, b, b.length, maxLen+16, device);
			if (rc == 0) {
				try {
					rspGeneral rsp = new rspGeneral();
					parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
					parser.run();
					if (rsp.getStatus() < 0) {
						rc = 2;
					} else {
						byte[] out = jb.getOutput();
						arg[0] = IftMessageManager.getInt(out, 2, 10); //sizeOfBuf
						arg[1] = IftMessageManager.getInt(out, 4, 12); //offset
						System.arraycopy(out, 16, buffer, 0, Math.min(buffer.length, arg[0]));
					}
				} catch (IOException e) {
					rc = 3;
				}
			}
		}
		return rc;
    }
    /**
     * <br>
     * @param fileName <br>
     * @param offset <br>
     * @param dataLen <br>
     * @param buffer <br>
     * @return 狀態碼 <br>
     */
    synchronized int writeFile(String fileName, int offset, int dataLen, byte[] buffer) {
        int size = 44;
        int rc = 2;
        byte[] b = null;

        try {
		size += 24 + buffer.length;
		b = new byte[size];

            int jid = job.getId();
            manager.createWriteFileRequest(jid, b, fileName, offset, dataLen, buffer);

            job jb = new job(b, b.length);
            jb.setRequestId(jid);

            jobRunner.run(jb);

            rc = jb.status2Rc();
        }
        catch (IOException e) {
            rc = 3;
        }

        return rc;
    }
}
