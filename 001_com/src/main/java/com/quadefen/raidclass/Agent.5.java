package com.quadefen.raidclass;

import com.quadefen.raidclass.event.EventNotifierList;
import com.quadefen.raidclass.event.registeredDeviceTable;
import com.quadefen.raidclass.extSpec.StatisticHostParameterTargetQualifier;
import com.quadefen.raidclass.extSpec.cfgChannel;
import com.quadefen.raidclass.extSpec.cfgController00;
import com.quadefen.raidclass.extSpec.cmdDisk;
import com.quadefen.raidclass.extSpec.cmdDownloadUploadConfiguration;
import com.quadefen.raidclass.extSpec.cmdPartition;
import com.quadefen.raidclass.extSpec.cmdStatistic;
import com.quadefen.raidclass.extSpec.rawDataManager;
import com.quadefen.raidclass.extSpec.rspGeneral;
import com.quadefen.raidclass.extSpec.rspParser;
import com.quadefen.raidclass.job.ioMonitor;
import com.quadefen.raidclass.job.job;
import com.quadefen.raidclass.job.jobRunner;
import com.quadefen.raidclass.job.waitJobList;
import com.quadefen.raidclass.message.IftMessageManager;
import com.quadefen.raidclass.safte.SAFTECmd12;
import com.quadefen.raidclass.safte.SAFTECmd21;
import com.quadefen.raidclass.safte.SAFTECmd22;
import com.quadefen.raidclass.safte.SAFTECmd29;
import com.quadefen.raidclass.safte.SAFTECmd2a;
import com.quadefen.raidclass.safte.SAFTECmd2c;
import com.quadefen.raidclass.safte.SAFTERsp22;
import com.quadefen.raidclass.safte.SAFTERsp2a;
import com.quadefen.raidclass.util.parsingAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Vector;

public  class Agent {

    boolean scsiDrvChlExist = false;

    public boolean IDEMachine;

    public boolean SATAMachine;

    Socket so;

    IftMessageManager manager;

    waitJobList jobs;

    jobRunner jobRunner;

    public ioMonitor ioMonitor; // own thread

    Thread monitor;

    EventNotifierList notifierList;

    Thread processorT, processorN;

    EventProcessor processor;

    Vector noregeventDevices;

    registeredDeviceTable eventDevices;

    NonRegEventProcessor nonRegProcessor;

    String ip;

    int   portNumber;

    public int pmajor;
    public int pminor;

    int[] callbackData;

    public int getPortNumber() {
        return portNumber;
    }

    protected int getStatus() {

        return callbackData[1];
    }

    /**
     * Get physical components
     *
     * @return status code
     */
    synchronized int getPhysicalComponents(job jb, Device device, rawDataManager rawData)
        throws IOException, InterruptedException {
        int[][] info = {
            {
                0, 7
            }, // channel count, kind
            {
                0, 2
            },
            {
                0, 2
            }
        };

        int[] pid = null;

        int status = 2;

        // get channel counts from the controller configuration

        cfgController00 controller = (cfgController00) rawData.getRawData(0, 0);

        if (info == null) {
            return 6;
        }

        info[0][0] = controller.getChannelCount();
        info[1][0] = controller.getDriveChannelCount();
        info[2][0] = controller.getHostChannelCount();

        pid = new int[info[0][0]];

        // set up a pid table physical channel
        //
        for (int i = 0; i < pid.length; i++) {
            pid[i] = -1;

        }
        // get channel information of every physical channel
        //          check pid of slot id
        int cfgIndex = -1;

        cfgChannel cfgchl;

        for (int channelIndex = 0; channelIndex < info[0][0]; channelIndex++) {

            // Get free node
            if ((cfgIndex = rawData.getFreeNode(info[0][1])) == -1) {
                // Out of memory
                status = 6;
                break;
            }
            cfgchl = (cfgChannel) rawData.getRawData(info[0][1], cfgIndex);

            status = sendGetChannelAndWait(jb, device, 0, channelIndex, cfgchl);

            if (status == 0) {


                if ((cfgchl.getChannelType() & 0x40) > 0) {
                    pid[channelIndex] = 1;

                }

            }
            else {
                rawData.freeNode(info[0][1], cfgIndex);
            }
        } // for loop

        lbKindLoop: for (int kind = 1; kind < info.length; kind++) {
            for (int channelIndex = 0; channelIndex < info[kind][0]; channelIndex++) {

                // Get free node
                if ((cfgIndex = rawData.getFreeNode(info[kind][1])) == -1) {
                    // Out of memory
                    status = 6;
                    break lbKindLoop;
                }
                cfgchl = (cfgChannel) rawData.getRawData(info[kind][1], cfgIndex);

                status = sendGetChannelAndWait(jb, device, kind, channelIndex, cfgchl);

                if (status == 0) {


                    pid[cfgchl.getPhysicalChannelNo()] = -1;

                    // ide info check
                    byte channeltype = cfgchl.getChannelType();
                    if (IDEMachine == false) {
                        if (channeltype == 3 || channeltype == 4) {
                            IDEMachine = true;
                            if (channeltype == 4) {
                                SATAMachine = true;

                            }
                        } // if (channeltype == 3 || channeltype == 4)
                    } // if (IDEMachine == false)

                    if (kind == 1 && (channeltype == 0 || channeltype == 2)) {
                        scsiDrvChlExist = true;
                    }
                }
                else {
                    // stop querying this kind on error
                    break;
                }

            } // for
        } // for

        cfgIndex = -1;
        for (int channelIndex = 0; channelIndex < pid.length; channelIndex++) {
            if (pid[channelIndex] != -1) {
                // Get free node
                if ((cfgIndex = rawData.getFreeNode(info[1][1])) == -1) {
                    // Out of memory
                    status = 6;
                    break;
                }

                cfgchl = (cfgChannel) rawData.getRawData(info[1][1], cfgIndex);
                cfgChannel fromCfg = (cfgChannel) rawData.getRawData(info[0][1], channelIndex);

                fromCfg.copyTo1(cfgchl);
            }
        }
        pid = null;

        if (status == 0) {
            status = sendGetPeripheralAndWait(jb, device, rawData);
            if (status == 0) {

                sendGetDiskAndWait(jb, device, rawData);
            }
        }
        return status;

    }

    /**
     * Read Write Statistic
     *
     * @return status code
     */
    synchronized int getReadWriteStatistic(ReadWriteStatistic readWriteStatistic, Device device)
    {
        StatisticHostParameterTargetQualifier qualifier = new StatisticHostParameterTargetQualifier();
        cmdStatistic statSys = null;
        job jb;
        byte[] b;
        int status;
        byte[] sysByteQualifier = {
            (byte) 0xe0, (byte) 0x01, (byte) 0x00, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0
        };
        statSys = new cmdStatistic(0, 0, 0, 2, 8, 1, qualifier, sysByteQualifier);

        b = new byte[24];
        jb = new job();
        status = sendCmdAndWait(jb, statSys, b, b.length, 0x100, device);

        if (status == 0)
        {
            try {
                // Parse head part

                rspGeneral rsp = new rspGeneral();
                parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
                parser.run();
                if (rsp.getStatus() < 0) {
                    status = 2;
                }
                else {

                    long readCounter = IftMessageManager.getInt(jb.getOutput(), 4, 0x14) | (IftMessageManager.getInt(jb.getOutput(), 4, 0x18)) << 16;
                    int readRequest = IftMessageManager.getInt(jb.getOutput(), 4, 0x24);
                    int writeRequest = IftMessageManager.getInt(jb.getOutput(), 4, 0x28);
                    int readBlock = IftMessageManager.getInt(jb.getOutput(), 4, 0x2C);
                    int writeBlock = IftMessageManager.getInt(jb.getOutput(), 4, 0x30);
                    readWriteStatistic.setAll(readCounter, readBlock, writeBlock, readRequest, writeRequest);
                    status = 0;

                }


            }
            catch (IOException e) {
                status = 3;
            }
        }
        return status;
    }

    /**
     * Get SAFTE capability
     *
     * @return capability, 0 on failure
     */
    private int getSafteCapability(job jb, Device device) throws IOException, InterruptedException,
        IllegalAccessException {
        SAFTECmd12 s12 = new SAFTECmd12(0);
        byte[] out;
        int capability = 0;

        int status = sendSAFTECmd(jb, s12, 0x20, device);
        if (status == 0) {
            out = jb.getOutput();
            rspGeneral rsp = new rspGeneral();
            parsingAgent parser = new parsingAgent(out, rspGeneral.pattern, rsp);
            parser.run();

            if (rsp.getStatus() >= 0) {
                capability = IftMessageManager.getInt(out, 2, 0x20);
            }
        }
        return capability;
    }

    private int getSafteDeviceConfiguration(int deviceCategory, int sequenceNumber, SAFTERsp2a sdevice, job jb,
                                            Device device) throws IOException, InterruptedException,
        IllegalAccessException {
        int status;
        byte[] out;
        SAFTECmd2a s2a = new SAFTECmd2a(0, sequenceNumber);

        status = sendSAFTECmd(jb, s2a, 256, device);
        if (status == 0) {
            out = jb.getOutput();
            rspParser parser = new rspParser(out, 12, out.length - 12, SAFTERsp2a.pattern, sdevice);
            parser.run();
            status = parser.getRspStatus();
            if (status < 0) {
                status = 2;
            }
            else {
                status = sdevice.parseForVariableField(out, 20);
                status = 0;
            }
        }
        return status;
    }

    private int[][] getSafteDeviceSequenceNumber(int typeCode, int filter, job jb, Device device) throws IOException,
        InterruptedException, IllegalAccessException {
        int[][] number = null;
        byte[] b;
        int status;

        SAFTECmd29 s29 = new SAFTECmd29(1, typeCode, filter);

        b = jb.getOutput();
        status = sendSAFTECmd(jb, s29, 0x40C, device);
        if (status == 0) {
            rspGeneral rsp = new rspGeneral();
            parsingAgent parser = new parsingAgent(b, rspGeneral.pattern, rsp);
            parser.run();

            if (rsp.getStatus() < 0) {
                return number; // error
            }
            b = jb.getOutput();
            int count = IftMessageManager.getInt(b, 2, 0x22);
            count = Math.min(count, Math.max(0, (b.length - 0x24) / 8));

            if (count > 0) {
                number = new int[count][2];
            }
            else {
                return number;
            }

            if (number == null) {
                return number;
            }

            for (int i = 0; i < count; i++) {
                number[i][0] = IftMessageManager.getInt(b, 4, 0x24 + 8 * i);
                number[i][1] = IftMessageManager.getInt(b, 4, 0x24 + 8 * i + 4);
            }
        }
        return number;
    }

    private int getSafteDeviceStatusOrValue(int sequenceNumber, SAFTERsp2a sdevice, job jb, Device device) throws
        IOException, InterruptedException, IllegalAccessException {
        int status;
        int[][] map = {
            {
                -1, 0, 0
            },
            {
                1, 0, 0
            },
            {
                2, 0, 1
            },
            {
                3, 0, 1
            },
            {
                4, 0, 0
            },
            {
                5, 0, 0
            },
            {
                6, 0, 0
            },
            { -1, 0, 0 },
            {
                8, 0, 0
            },
            {
                9, 0, 0
            },
            { //0xa
                10, 0, 0
            },
            { //0xb
                11, 0, 0
            },
            {
                -1, 0, 0
            },
            {
                -1, 0, 0
            },
            {
                -1, 0, 0
            },
            {
                -1, 0, 0
            },
            {
                -1, 0, 0
            },
            { //0x11
                0x11, 0, 0
            }
        };
        int deviceCategory;
        byte[] out;

        deviceCategory = sdevice.getDeviceTypeCode();
        if (deviceCategory < 0 || deviceCategory >= map.length || map[deviceCategory][0] == -1) {
            status = 10;
        } // not support device type

        else {

            SAFTECmd2c sc2 = new SAFTECmd2c(sequenceNumber);
            sc2.setDataVersion(map[deviceCategory][1], map[deviceCategory][2]);
            status = sendSAFTECmd(jb, sc2, 0x60, device);

            if (status == 0) {
                out = jb.getOutput();
                rspGeneral rsp = new rspGeneral();
                parsingAgent parser = new parsingAgent(out, rspGeneral.pattern, rsp);
                parser.run();

                if (rsp.getStatus() < 0) {
                    status = 2;
                }
                else {
                    int dombase = 20;
                    if (deviceCategory == 8) {
                        int groups = IftMessageManager.getInt(out, 1, 20 + dombase);
                        int status2 = IftMessageManager.getInt(out, 1, 20 + dombase + 1);
                        sdevice.setStatus(status2);
                        int status3 = IftMessageManager.getInt(out, (groups + 7) / 8,
                                                               20 + dombase + 2);
                        sdevice.setStatus2(status3);
                    }
                    else {
                        if (deviceCategory == 3 || deviceCategory == 5 || deviceCategory == 2 || deviceCategory == 6 ||
                            deviceCategory == 1) {
                            int value = IftMessageManager.getInt(out, 2, 20 + dombase + 4);
                            sdevice.setValue(value);
                        }
                        int deviceStatus = IftMessageManager.getInt(out, 1, 20 + dombase);
                        sdevice.setStatus(deviceStatus);
                    }
                }

            }
        }

        return status;
    }

    private int getSafteLogicalUnitConfiguration(int sequenceNumber, SAFTERsp22 unit, job jb, Device device) throws
        IOException, InterruptedException, IllegalAccessException {
        int status;
        byte[] out;
        SAFTECmd22 s22 = new SAFTECmd22(0, sequenceNumber);

        status = sendSAFTECmd(jb, s22, 200, device);
        if (status == 0) {
            out = jb.getOutput();
            rspParser parser = new rspParser(out, 12, out.length - 12 - 8, SAFTERsp22.pattern, unit);
            parser.run();
            status = parser.getRspStatus();
            if (status < 0) {
                status = 2;
            }
            else {
                status = unit.parseForVariableField(out, 20);
            }
        }
        return status;
    }

    private int[][] getSafteLuSequenceNumbersList(job jb, Device device) throws IOException, InterruptedException,
        IllegalAccessException {
        byte[] out;
        int[][] number = null;

        SAFTECmd21 sc21 = new SAFTECmd21(1, 0);

        int status = sendSAFTECmd(jb, sc21, 0x3f4, device);
        if (status == 0) {
            out = jb.getOutput();
            rspGeneral rsp = new rspGeneral();
            parsingAgent parser = new parsingAgent(out, rspGeneral.pattern, rsp);
            parser.run();
            status = rsp.getStatus();
            if (status < 0) {
                status = 2;
            }
            else {
                int count = IftMessageManager.getInt(out, 2, 30);
                count = Math.min(count, Math.max(0, (out.length - 32) / 8));

                if (count == 0) {
                    return number;
                }
                else {
                    number = new int[count][2];
                }
                if (number == null) {
                    return number;
                }

                for (int i = 0; i < count; i++) {
                    number[i][0] = IftMessageManager.getInt(out, 4, 32 + i * 8);
                    number[i][1] = IftMessageManager.getInt(out, 4, 36 + i * 8);
                }
            }
        }
        return number;
    }

    /**
     * Get the list of SCSI disks
     *
     * @return one entry of three bytes per disk, or null
     */
    private synchronized byte[][] getScsiDiskList(Device device) {
        byte[][] diskList = null;
        try {
            cmdDisk cmdD = new cmdDisk((byte) -1, (byte) 0, 0);
            byte[] b = new byte[12];
            job jb = new job();
            int status = 2;
            status = sendCmdAndWait(jb, cmdD, b, b.length, 1024, device);
            if (status != 0) {
                return diskList;
            }
            rspGeneral rsp = new rspGeneral();
            parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
            parser.run();
            if (rsp.getStatus() < 0) {
                return diskList;
            }
            byte[] out = jb.getOutput();
            // 16-bit disk count, low byte first
            int count = (out[9] & 0xFF) << 8 | (out[8] & 0xFF);
            count = Math.min(count, Math.max(0, (out.length - 12) / 4));
            if (count != 0) {
                diskList = new byte[count][3];
                Debug.stdout("Agent::getScsiDiskList-count=" + count + " ");
                // entries of 4 bytes start at offset 12
                for (int i = 0; i < count; i++) {
                    diskList[i][0] = out[i * 4 + 12];
                    diskList[i][1] = out[i * 4 + 12 + 1];
                    diskList[i][2] = out[i * 4 + 12 + 2];
                    Debug.stdout("Agent::getScsiDiskList-(" + diskList[i][0] + "," + diskList[i][1] + ","
                                 + diskList[i][2] + ")");
                }
                Debug.stdout(" ");
                return diskList;
            }
            return null;
        }
        catch (IOException e) {
            System.err.println("Agent::getScsiDiskList-Exception Error!!");
            diskList = null;
            return diskList;
        }
    }

    private int getSerialNo(job job1) {
        byte[] out = job1.getOutput();
        if (out == null) {
            return 7;
        }
        Vector[] v = new Vector[3];
        for (int i = 0; i < v.length; i++) {
            v[i] = new Vector();
        }
        try {
            // the response holds 48-byte entries
            manager.parseGetAllCommResponse(out, out.length, out.length / 48, v);
            job1.setOutput(null);
            createController(v);
        }
        catch (IOException e) {
            setError(3, 3);
            job1.setOutput(null);
        }
        return job1.status2Rc();
    }

    public Socket getSocket() {
        return so;
    }

    public Vector getUpdateLog() {
        try {
            return processor.notifiers.updateLog.getAllLog();
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Get the length of the uploaded configuration
     *
     * @param fileSize receives the length in fileSize[0]
     * @return status code
     */
    synchronized int getUploadConfigurationLen(int[] fileSize, Device device) {
        int status = 0;
        cmdDownloadUploadConfiguration cmdConfig = new cmdDownloadUploadConfiguration();
        byte[] b = new byte[12];
        job jb = new job();
        status = sendCmdAndWait(jb, cmdConfig, b, b.length, 16, device);
        if (status == 0) {
            try {
                rspGeneral rsp = new rspGeneral();
                parsingAgent parser = new parsingAgent(jb.getOutput(), rspGeneral.pattern, rsp);
                parser.run();
                if (rsp.getStatus() < 0) {
                    status = 2;
                }
                else {
                    fileSize[0] = IftMessageManager.getInt(jb.getOutput(), 4, 12);
                    status = 0;
                }
            }
            catch (IOException e) {
                status = 3;
            }
        }
        return status;
    }

    public int getpversionmajor() {
        return pmajor;
    }

    public int getpversionminor() {
        return pminor;
    }

    //------------------------------------------------------------------------
    // Initializer
    private void init(String ipAddress, int port) {
        dumpVersion();

        ip = ipAddress;
        portNumber = port;

        jobRunner = new jobRunner(false);

        eventDevices = new  registeredDeviceTable();

        ioMonitor = new ioMonitor(false);

        notifierList =  new EventNotifierList();

        processor = new EventProcessor(false);

        nonRegProcessor = new NonRegEventProcessor(noregeventDevices);

        manager = new IftMessageManager();

        callbackData = new int[3];
        callbackData[0] = 0;
        callbackData[1] = 0;
        callbackData[2] = 350;
    }

    /**
     * Initialize agent
     *
     * @return status code
     */
    int initializeComponent() {
        jobs = new waitJobList();

        int status = 2;
        try {
            so = new Socket(ip, portNumber);
            so.setSoTimeout(0);
            jobRunner.initialize(jobs, new BufferedOutputStream(so.getOutputStream(),
                                                                4096));
            ioMonitor.initialize(new BufferedInputStream(so.getInputStream(),
                                                         4096), jobs, notifierList);
            monitor = new Thread(ioMonitor, "ioMonitor");
            monitor.setDaemon(true);
            monitor.start();
            status = 0;
        }
        catch (IOException e) {
            status = 3;
        }
        return status;
    }

    //------------------------------------------------------------------------

    /**
     * Validate if the partition is mapped to host
     */
    synchronized int isPartitionMapped(int ld_id, int parIndex, Device device, boolean[] result) {
        byte[] b;
        int status;
        int deviceLun = parIndex + 1;

        cmdPartition cmdPI = new cmdPartition(0, deviceLun, ld_id);

        b = new byte[12];
        job jb = new job();
        status = sendCmdAndWait(jb, cmdPI, b, b.length, 32,
                                device);

        // Parse
        if (status == 0) {
            b = jb.getOutput();

            rspGeneral rsp = new rspGeneral();
            parsingAgent parser = new parsingAgent(b, rspGeneral.pattern, rsp);

            if (rsp.getStatus() < 0) {
                status = 2;
                return status;
            }

            if ( (b[12] & 0x10) != 0) {
                result[0] = true;
            }
            else {
                result[0] = false;
            }
        }
        return status;
    }


    //------------------------------------------------------------------------

    public boolean isScsiChannelExist(int kind) {
        if (kind == 0)
            return scsiDrvChlExist;
        return false;
    }

    //------------------------------------------------------------------------

    synchronized int lock(Device device, rawDataManager rawData) {
        byte[] b = new byte[80];

        int status;
        boolean lockHasBeenSent = false;

        // register the event notification of the agent
        boolean eventStateRegistered = true;

        job jb = new job();

        try {

            /* --  Lock device   */
            if ((status = sendLockAndWait(jb, b, device)) == 0) {
                lockHasBeenSent = true;

                /* -- Get controller configuration, channel view and logical view configuration */
                if ((status = getControllerCfg(jb, device, rawData)) == 0
                    && (status = getPhysicalComponents(jb, device, rawData)) == 0
                    && (status = getLogicalComponents(jb, device, rawData)) == 0) {

                    /* -- Get available value list */
                    for (int i = 0; i < 4; i++) {
                        status = getAvailableValueList(4 + i, device, rawData, i);
                        if (status != 0) {
                            return status;
                        }
                    }

                    /* -- Set perpheral disk state */
                    status = getDiskAvailableValueList(device, rawData, 0);
                    /* -- Get cross reference value list*/
                    if (status != 0 || (status = getCrossReferenceValueList(device, rawData)) != 0) {
                        return status;
                    }

                    /* -- Get SAFTE devices related information*/
                    if ((status = getAllSafteDevices(jb, device, rawData)) != 3) {

                        if (device.getEvent(device.getFirstOldAgentEventIndex(),
                                            1, new Vector()) != 0) {

                            device.getDateTime();

                            // process the events without registration in a thread
                            device.setnoeventnotify();
                            Vector deviceCollectAllEventVector = new Vector();
                            while (device.sendGetEvent(deviceCollectAllEventVector) ==
                                   0) {
                                deviceCollectAllEventVector.removeAllElements();

                            }

                            noregeventDevices.addElement(device);

                            if (processorN == null) {
                                processorN = new Thread(nonRegProcessor, "NotRegEventProcessor Thread");
                                processorN.setDaemon(true);
                                processorN.start();
                            }

                        }
                        else if ((status = eventRegisterOrUnregister(jb,
                            eventStateRegistered, device)) == 0 && processorT == null) {

                            processor.init(notifierList, eventDevices);
                            processorT = new Thread(processor, "eventProcessor Thread");
                            processorT.setDaemon(true);
                            processorT.start();
                        }
                    }
                }
            }
        }
        catch (IOException ioe) {
            status = 3;
        }
        catch (IllegalAccessException iae) {
            status = 3;
        }
        catch (InterruptedException ex) {
            status = 3;
        }

        try {
            if ( (status != 0) && lockHasBeenSent) {
                status = sendUnlockAndWait(jb, b, device);
            }
        }
        catch (InterruptedException ex1) {
            status = 3;
        }
        catch (IOException ioe) {
            status = 3;
        }

        return status;
    }

}
