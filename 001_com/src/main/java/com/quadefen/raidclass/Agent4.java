/*
 * Manages one connection to a RAID controller agent, over a plain TCP socket (connect type 1) or
 * an SSL socket (connect type 2), and sends the protocol requests that run over it. connect goes
 * through startConnect: initializeComponent opens the socket and starts the I/O monitor thread,
 * then logon, doAfterLogon and getController, which turns the controller list into a
 * deviceManager. Most request methods take a job id from the job counter, have the message manager
 * fill a buffer, run the job synchronously through jobRunner and turn its status into a return
 * code, 0 meaning success. readOnlyLock loads the controller's configuration into a rawDataManager
 * and then either registers the device for events or drains its events.
 */
package com.quadefen.raidclass;

import COM.claymoresystems.ptls.SSLContext;
import COM.claymoresystems.ptls.SSLSocket;

import com.quadefen.raidclass.event.EventNotifierList;
import com.quadefen.raidclass.event.registeredDevice;
import com.quadefen.raidclass.event.registeredDeviceTable;
import com.quadefen.raidclass.extSpec.cfgChannel;
import com.quadefen.raidclass.extSpec.cfgController00;
import com.quadefen.raidclass.extSpec.cfgLogicalDrive;
import com.quadefen.raidclass.extSpec.cfgLogicalVolume;
import com.quadefen.raidclass.extSpec.cfgPeripheral;
import com.quadefen.raidclass.extSpec.cmd;
import com.quadefen.raidclass.extSpec.cmdDisk;
import com.quadefen.raidclass.extSpec.cmdGetChannel;
import com.quadefen.raidclass.extSpec.cmdLogicalDrive;
import com.quadefen.raidclass.extSpec.cmdLogicalVolume;
import com.quadefen.raidclass.extSpec.rawDataManager;
import com.quadefen.raidclass.extSpec.rsp;
import com.quadefen.raidclass.extSpec.rspDisk;
import com.quadefen.raidclass.extSpec.rspGeneral;
import com.quadefen.raidclass.extSpec.rspParser;
import com.quadefen.raidclass.job.LockChangeProcessor;
import com.quadefen.raidclass.job.ioMonitor3;
import com.quadefen.raidclass.job.job;
import com.quadefen.raidclass.job.jobRunner;
import com.quadefen.raidclass.job.waitJobList;
import com.quadefen.raidclass.message.IftMessageManager;
import com.quadefen.raidclass.message.IftMessageManager2;
import com.quadefen.raidclass.message.IftMessageManager4;
import com.quadefen.raidclass.method.Method;
import com.quadefen.raidclass.util.InputCdataStream;
import com.quadefen.raidclass.util.parsingAgent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.util.Vector;

import netscape.security.PrivilegeManager;

/**
 * Fills in the agent state inherited from its superclasses (ip, portNumber, manager, jobRunner,
 * ioMonitor, callbackData and others) through init; connecttype decides plain or SSL transport for
 * every socket operation.
 */
public class Agent4 extends Agent3 {

    /**
     * 1 selects a plain socket and 2 an SSL socket; closeTCP, getSocket and startConnect branch on
     * it, and init passes it to the IftMessageManager4 constructor.
     */
    private int connecttype = 1;
    /**
     * Plain socket, opened by initializeComponent when the connect type is not 2 and set to null
     * by closeTCP.
     */
    Socket so;

    /**
     * Class-path resource names opened relative to this class by createSSLContext: root
     * certificates, the client key file and a random file.
     */
    private static final String root = "rootca.pem";
    private static final String keyfile = "client.pem";
    private static final String random = "random.pem";
    /**
     * Key file password, read once when the class loads from the agent.keypassword system
     * property, with a built-in fallback when the property is unset.
     */
    private static final String password = System.getProperty("agent.keypassword", "password");

    /**
     * SSL socket, set by initializeComponent for connect type 2; it is null when sslConnect fails.
     */
    SSLSocket  sslSo;
    /**
     * constructor with protocol version
     */
    public Agent4(String hostIp, int port, String agentIp, int connnecttype, int pmajor, int pminor) {
        super();
        // pmajor and pminor must be set before init, because init passes them to the
        // IftMessageManager4 constructor; setting them afterwards would leave the manager with
        // whatever values the fields held before.
        this.pmajor = pmajor;
        this.pminor = pminor;
        this.connecttype = connnecttype;
        init(hostIp, port, agentIp);
    }

    /**
     * constructor
     */
    public Agent4(String hostIp, int port, String agentIp, int connnecttype) {
        // Leaves pmajor and pminor untouched, so the message manager built in init gets whatever
        // values those fields already hold.
        super();
        this.connecttype = connnecttype;
        init(hostIp, port, agentIp);
    }


    /**
     * constructor
     *
     * @param hostIp IP of the controller this Agent is serving
     */

    public Agent4(String hostIp, int port, int connnecttype, int pmajor, int pminor) {
        super();
        this.connecttype = connnecttype;
        this.pmajor      = pmajor;
        this.pminor      = pminor;
        if (port==-1) {
            port = 58632;
        }

        init(hostIp, port, null);
    }


    /**
     * constructor
     *
     * @param hostIp IP of the controller this Agent is serving
     */

    public Agent4(String hostIp, int port, int connnecttype) {
        super();
        this.connecttype = connnecttype;
        // Same default as the versioned constructor: -1 becomes 58632; the protocol version fields
        // are left as they are.
        if (port==-1) {
            port = 58632;
        }

        init(hostIp, port, null);
    }



    /**
     * constructor for the local host
     *
     * @param agentIp IP sent with the logon request
     */
    public Agent4(String agentIp, int connnecttype) {
        super();
        this.connecttype = connnecttype;
        // Targets the local host on the default port; agentIp becomes myIp and goes into the logon
        // request only when sendIpFlag is set.
        init("127.0.0.1", 58632, agentIp);
    }
    /**
     * init is not called, so this constructor sets up neither the host and port nor the job
     * runner, monitor, processors and message manager that init creates.
     */
    public Agent4( int connnecttype) {
        super();
        this.connecttype = connnecttype;
    }

    /**
     * Class object cached on first use by the resource lookups in createSSLContext.
     */
    static Class agent4Class;

    /**
     * Needed so tha getResource can later be called properly
     */
    static Class classForName(String name) {
        try {
            // A ClassNotFoundException is turned into a NoClassDefFoundError with the same
            // message, so callers need no checked-exception handling.
            return Class.forName(name);
        } catch (ClassNotFoundException cne) {
            throw new NoClassDefFoundError(cne.getMessage());
        }
    }

    /**
     * Stop the I/O monitor and close the TCP connection
     */
    public void closeTCP(){
        // Interrupts the I/O monitor only while it is still running, then closes the socket
        // matching connecttype. The fields are nulled only when close succeeds; an IOException
        // skips the nulling and the finalization and GC requests and just prints a message.
        if (monitor != null && monitor.isAlive())
            monitor.interrupt();

        try{
            if (connecttype == 2 ) {        // SSL connect
                if (sslSo != null) sslSo.close();
            } else {                        // normal connect
                if (so != null) so.close();
            }
            sslSo = null;
            so = null;

            // Asks the JVM to finalize and collect the dropped socket objects; both calls are
            // requests the runtime may or may not act on.
            System.runFinalization();
            System.gc();
        }catch(IOException e){
            System.err.println("Agent4::closeTCP-close ssl socket failed!");
        }
    }

    /**
     * Main load call to begin connection to UVSM agent and controller
     *
     * @return int error code
     */
    public synchronized int connect() {
        int rc = 0;
        // A connection starts only when callbackData[1] is 0, the value init sets; any other value
        // returns 4 without touching the socket. The method is synchronized, so connect and
        // disconnect on one agent cannot overlap.
        if (callbackData[1] != 0)
            rc = 4;
        else
            rc = startConnect();
        return rc;
    }

    /**
     * Merges the three vectors from parseGetAllCommResponse into a new deviceManager sized from
     * their total: sizes 3, 2 and 1 give 6 and a constructor argument of 6/2+1 = 4. v[1] and v[2]
     * go in first; v[0] is added with put when it is the only non-empty list and with putAndCheck
     * otherwise. With all three empty, deviceManager is left as it was and 0 is returned.
     */
    private int createController(Vector[] v) {
        int count = v[0].size() + v[1].size() + v[2].size();
        if (count == 0) return 0;
        deviceManager = new deviceManager(count/2 + 1 , this);
        if (v[1].size() != 0) deviceManager.put(v[1]);
        if (v[2].size() != 0) deviceManager.put(v[2]);
        if (v[0].size() != 0) {
            if ((v[1].size() == 0) && (v[2].size() == 0) )
                deviceManager.put(v[0]);
            else
                deviceManager.putAndCheck(v[0]);
        }
        return 0;
    }

    /**
     * create a job for logon
     */
    job createLogonJob() {
        // Builds a 68-byte logon request and wraps it in a new job. The current counter value from
        // job.getId is used without incrementing it. An IOException while building the message
        // returns null, so callers must check the result.
        job rval = null;
        String myNetIp = null;
        if (sendIpFlag)
            myNetIp = myIp;

        try {
            byte[] messageBuffer = new byte[68];

            ((IftMessageManager4)manager).createLogonRequest(messageBuffer,
                    messageBuffer.length,
                    job.getId(),
                    4, myNetIp);
            rval = new job(messageBuffer, messageBuffer.length);
        } catch (IOException e) {
            rval = null;
        }
        return rval;
    }


    /**
     * Loads the root certificates and the password-protected key file, both class-path resources
     * next to this class, into a new SSLContext. Any exception, a missing resource included, is
     * printed and the context is still returned, possibly without certificates or key loaded.
     */
    private SSLContext createSSLContext(String eaykeyfile, String Pw) {
        SSLContext context = new SSLContext();
        try {
            InputStream rootcastream = null;
            InputStream keyfilestream = null;
            InputStream randomstream = null;
            try {
               // Requests the UniversalConnect privilege from the Netscape security manager
               // imported above before opening resources.
               PrivilegeManager.enablePrivilege("UniversalConnect");
               // Each lookup fills agent4Class on first use and reuses the cached Class
               // afterwards.
               rootcastream = (agent4Class==null ?
                       (agent4Class = classForName("com.quadefen.raidclass.Agent4")):
                       agent4Class).getResource(root).openStream();
               keyfilestream = (agent4Class==null ?
                       (agent4Class = classForName("com.quadefen.raidclass.Agent4")):
                       agent4Class).getResource(eaykeyfile).openStream();
               randomstream = (agent4Class==null ?
                       (agent4Class = classForName("com.quadefen.raidclass.Agent4")):
                       agent4Class).getResource(random).openStream();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }

            context.loadRootCertificates(rootcastream);
            context.loadEAYKeyFile(keyfilestream,Pw);
        } catch (Exception e) {
                e.printStackTrace();
        }
        return context;
    }

    /**
     * Main unload call to disconnect from UVSM agent and controller
     *
     * @return int error code
     */
    public synchronized int disconnect() {
        int rc = 0;

        // Refuses with 4 when callbackData[1] is 0 or 1; otherwise sends logoff and closes the
        // socket through startDisconnect, and an interrupt while waiting gives 3. Afterwards
        // setError records status 0 on success or 3 with the return code on failure.
        if ((callbackData[1] == 0) ||
            (callbackData[1] == 1))
            rc = 4;
        else {
            setError(1, 350);
            try {
                rc = startDisconnect();
            } catch (InterruptedException e) {
                rc = 3;
            }
        }

        if (rc == 0) {
            setError(0, rc);
        } else {
            setError(3, rc);
        }
        return rc;
    }

    /**
     * Sends an event register or unregister request for the device's id and checks the reply. rc 5
     * means no device or no working method, 6 a malformed reply. The first int of the reply must
     * echo the device id; on register the second int is the device's first event index, stored on
     * the device and in eventDevices, and lockedDeviceCount rises by one. Unregister resets the
     * index to -1, removes the entry and lowers the count.
     */
    synchronized int eventRegisterOrUnregister(job nJob, boolean register, Device device) {
        byte[] buffer = new byte[56];
        int rc = 0;
        int id = 0;
        int index = 0;
        if (device == null) {
            System.err.println("Agent::eventRegisterOrUnregister-Bad Device.(device="+device+")");
            rc = 5;
        } else {
            Method method = null;

            if ((method = device.getWorkingMethod()) == null) {
                System.err.println("Agent::eventRegisterOrUnregister-Null method");
                rc = 5;
            } else {
                id = method.getDeviceId();
                try {
                    // The same counter value goes into the message and into the job's request id.
                    int jobId = job.getAndIncId();
                    manager.createEventRegisterOrUnregister(buffer,
                            buffer.length,
                            register,
                            id,
                            jobId);

                    nJob.setMessage(buffer);
                    nJob.setRequestId(jobId);
                    jobRunner.run(nJob);
                    rc = nJob.status2Rc();
                    if (rc == 0) {
                        byte[] output = nJob.getOutput();
                        // Reads as: null output, or a length wrong for the request kind. A
                        // register reply must be 24 bytes and an unregister reply 4 bytes, so a
                        // 4-byte register reply gives 6 while a 4-byte unregister reply passes.
                        if (((output == null) ||
                             (output.length != 4) &&
                             register == false) ||
                            ((output.length != 24) &&
                             register == true))
                             rc = 6;
                        else {
                            int temp = IftMessageManager.getInt(output, 4, 0);
                            if (temp != id) {
                                System.err.println("agent::eventRegisteredOrUnregister-bad id");
                                rc = 6;
                            } else if (register) {
                                index = IftMessageManager.getInt(output, 4, 4);
                                device.setFirstOldAgentEventIndex(index);
                                eventDevices.putRegisteredDevice(new Integer(id), new registeredDevice(id, index, device));
                                lockedDeviceCount++;
                            } else {
                                device.setFirstOldAgentEventIndex(-1);
                                eventDevices.removeRegisteredDevice(new Integer(id));
                                lockedDeviceCount--;
                            }
                        }
                    }
                    // Clears the job output so a reused job carries no stale reply into the next
                    // request.
                    nJob.setOutput(null);
                    buffer = null;
                } catch (IOException e) {
                    rc = 3;
                    System.out.println("int error exception");
                }
            }
        }
        return rc;
    }
    /**
     *
     * method to fetch controller information from controller
     *
     * @return int error code
     * @exception IOException  message corruption
     */
    public int fetchControllerInformation1(job nJob, Device device, rawDataManager rawData)
    throws IOException, InterruptedException, IllegalAccessException {

        int rc = 0;
        // The passthrough flag is forced to 1 for the three fetches below and the saved value is
        // put back afterwards.
        int iFlag = ((IftMessageManager2)manager).getPassthroughFlag();
        ((IftMessageManager2)manager).setPassthroughFlag(1);

        // Runs controller configuration, then physical components, then logical components,
        // stopping at the first non-zero code. The physical step reads its channel counts from raw
        // data entry (0, 0), so the order matters.
        if ((rc = getControllerCfg(nJob, device, rawData)) == 0) {
            if ((rc = getPhysicalComponents(nJob, device, rawData)) == 0) {
                rc = getLogicalComponents(nJob, device, rawData);
            }
        }

        ((IftMessageManager2)manager).setPassthroughFlag(iFlag);
        return rc;
    }


    /**
     * Requests the list of controllers reachable through the agent and hands the reply to
     * getSerialNo. An IOException sets error (3, 3), clears the job output and returns 3.
     */
    private int getController(job nJob) {

        int rc = 0;

        nJob.setMessage(null);
        try {
            // Room for 64 controller records of 48 bytes each, 3072 bytes in all.
            int transactionSize = 48*64;                // 48 bytes for one controller
            byte[] messageBuffer = new byte[44];

            manager.createGetAllCommRequest(messageBuffer,
                                          messageBuffer.length,
                                          job.getId(),
                                          transactionSize);
            nJob.setMessage(messageBuffer);
            // The message is built with the current counter value before getSetAndIncId is called
            // on the job.
            nJob.getSetAndIncId();
            jobRunner.run(nJob);
            rc = nJob.status2Rc();
            if (rc == 0) {
                rc = getSerialNo(nJob);
                System.out.println("Agent::getSerialNo-getSerialNo (" + rc + ")");
            }
        } catch (IOException e) {
            setError(3, 3);
            rc = 3;
            nJob.setOutput(null);
        }
        return rc;
    }

    synchronized int getLogicalComponents(job nJob, Device device, rawDataManager rawData)
    throws IOException, InterruptedException{

        int rc = 2;

        // Logical volumes are fetched only when the logical drives succeed, and the return code
        // reflects these two steps. The stripe size value lists below are fetched in every case
        // and their result is dropped.
        if (((rc = sendGetLogicalDriveAndWait(nJob, device, rawData)) == 0) &&
            ((rc = sendGetLogicalVolumeAndWait(nJob, device, rawData)) == 0)) {
        }
        sendGetLogicalDriveStripingSizeValidValueListAndWait(nJob, device, rawData);
        return rc;
    }

    /**
     * Fills raw data with every physical channel (class 7) and every drive and host channel (class
     * 2), sets the IDEMachine, SATAMachine and scsiDrvChlExist flags, and then fetches peripherals
     * and disks when the channel work ended with 0. raidChannel marks physical channels with bit
     * 0x40 in their type that no drive or host channel claims; those are copied into the
     * drive-channel class. rc 6 means no free raw data node.
     */
    synchronized int getPhysicalComponents(job nJob, Device device, rawDataManager rawData)
    throws IOException, InterruptedException{
        int rc = 2;
        // each row: {channel count, raw data class index}; rows are all, drive and host channels
        int[][] pattern = {{0, 7},
                           {0, 2},
                           {0, 2}};

        // Reads the channel counts from the controller configuration object held at raw data (0,
        // 0), which must already be filled.
        cfgController00 controller = (cfgController00)rawData.getRawData(0, 0);
        if (pattern == null) {
            rc = 6;
            return rc;
        }

        // Only the count column of pattern is overwritten; the second column stays the raw data
        // class that each row's channels are stored in.
        pattern[0][0] = controller.getChannelCount();
        pattern[1][0] = controller.getDriveChannelCount();
        pattern[2][0] = controller.getHostChannelCount();
        int[] raidChannel = new int[pattern[0][0]];


        //first, run over all channel, re-arrange raidChannel as (-1, -1)
        for (int i = 0; i<raidChannel.length; i++)
            raidChannel[i] = -1;
        int index = -1;

        //get all of the Physical channel ID
        for (int i = 0; i < pattern[0][0]; i++) {
            // A failed channel fetch frees its node again, so no half-filled entry stays behind;
            // the loop goes on with the next channel and rc keeps the last result.
            if ((index = rawData.getFreeNode(pattern[0][1])) == -1) {
                rc = 6;
                break;
            }

            cfgChannel ch = (cfgChannel)rawData.getRawData(pattern[0][1], index);
            rc = sendGetChannelAndWait(nJob, device, 0, i, ch);
            if (rc == 0) {
                // Type 0x41 has bit 0x40 set and marks the channel as a copy candidate; type 0x02
                // does not.
                if ((ch.getChannelType() & 0x40) > 0)
                    raidChannel[i] = 1;
            } else {
                rawData.freeNode(pattern[0][1], index);
            }
        }

        //get all of the logic channel ID, pattern is from 1 to all
        outer:
        for (int i = 1; i < pattern.length; i++)  // 1 for drive 2 for host
            for (int j = 0; j < pattern[i][0]; j++) {
                // Running out of nodes breaks out of both classes; the plain break below ends only
                // the current class, so a failing drive channel still lets the host channels be
                // fetched.
                if ((index = rawData.getFreeNode(pattern[i][1])) == - 1) {
                    rc = 6;
                    break outer;
                }
                cfgChannel ch = (cfgChannel)rawData.getRawData(pattern[i][1], index);
                rc = sendGetChannelAndWait(nJob, device, i, j, ch);
                if (rc == 0) {
                    // A drive or host channel claims its physical channel, which is then not
                    // copied below: physical channel 2, marked by bit 0x40 and reported by a drive
                    // channel, ends as -1 here.
                    raidChannel[ch.getPhysicalChannelNo()] = -1;
                    // The first channel of type 3 or 4 sets IDEMachine, and type 4 also sets
                    // SATAMachine; once IDEMachine is true later channels are not checked, so
                    // SATAMachine depends on that first match only. Only drive channels (i == 1)
                    // of type 0 or 2 set scsiDrvChlExist.
                    byte chType = ch.getChannelType();
                    if (IDEMachine == false &&
                        (chType == 3 || chType == 4)
                       ) {
                        IDEMachine = true;
                        if (chType == 4)
                            SATAMachine = true;
                    }
                    //backend SCSI channel existence
                    if ((i==1)&&((chType == 0)||(chType == 2)))
                        scsiDrvChlExist = true;
                } else
                    break;
            }


        index = -1;

        //get the left physical channel ID into logic channel
        for (int i = 0; i < raidChannel.length; i++)
            if (raidChannel[i] != -1) {
                // Each physical channel still marked 1 gets a new drive-class node, filled by
                // copyTo1 from physical-channel node i.
                if ((index = rawData.getFreeNode(pattern[1][1])) == -1) {
                    rc = 6;
                    break;
                }
                cfgChannel ch = (cfgChannel)rawData.getRawData(pattern[1][1], index);
                cfgChannel ch2 = (cfgChannel)rawData.getRawData(pattern[0][1], i);
                ch2.copyTo1(ch);
            }
        raidChannel = null;


        //get all of the peripherial devices
        if (rc == 0) {
            // Disks are fetched only after the peripheral fetch succeeds, and a disk fetch failure
            // does not change the returned code.
            if ((rc = sendGetPeripheralAndWait(nJob, device, rawData)) == 0) {
                sendGetDiskAndWait(nJob, device, rawData);
            }
        }


        return rc;
    }

    /**
     * Splits the get-all reply into 48-byte records, for example 480 bytes give 10, sorts them
     * into three vectors and builds the deviceManager from them. A null output returns 7.
     * Otherwise the job's own status code is returned, so a parse failure shows only through
     * setError(3, 3).
     */
    private int getSerialNo(job nJob)
    {
        byte[] output = nJob.getOutput();
        if (output == null) return 7;
        Vector[] vectors = new Vector[3];
        for (int i = 0; i < vectors.length; i++)
            vectors[i] = new Vector();
        try {
            manager.parseGetAllCommResponse(output, output.length, (output.length)/48, vectors);

            nJob.setOutput(null);
            createController(vectors);
        } catch (IOException e) {
            setError(3, 3);
            nJob.setOutput(null);
        }
        return nJob.status2Rc();
    }

    /**
     * Returns the socket matching connecttype; it is null before the socket is opened and after a
     * successful closeTCP.
     */
    public Socket getSocket(){
        if ( connecttype ==  2 ) return sslSo;
        else return so;
    }
    /**
     *
     */
    public int getconnecttype(){
        return this.connecttype;
    }
    /**
     *
     * Private method to setup initial TCP connections for the Agent
     * @param hostIp host (controller) name
     * @param agentIp agent (UVSM station) name
     */
    private void init(String hostIp, int port, String agentIp) {
        // Records host, port and agent IP and creates the job runner, event tables, processors,
        // I/O monitor and message manager. eventDevices goes to the lock-change processor, which
        // in turn goes to the I/O monitor, so both see the same registrations. callbackData gets
        // slots 0, 0 and 350; connect needs slot 1 to be 0. connecttype, pmajor and pminor must be
        // set before this runs.
        dumpVersion();
        myIp = agentIp;
        ip = hostIp;
        portNumber = port;
        jobRunner = new jobRunner(false);
        eventDevices = new registeredDeviceTable();
        lockChangeProcessor = new LockChangeProcessor(eventDevices);
        ioMonitor = new ioMonitor3(false, lockChangeProcessor, this);
        notifierList = new EventNotifierList();
        processor = new EventProcessor(false);
        manager = new IftMessageManager4(connecttype, pmajor, pminor);
        nonRegProcessor = new NonRegEventProcessor(noregeventDevices);
        // The DataUpdateLog is created and not kept, so only its constructor's effects remain.
        new DataUpdateLog();
        callbackData= new int[3];
        callbackData[0] = 0;
        callbackData[1] = 0;
        callbackData[2] = 350;
   }


    /**
     * Connects to host and port with a context built from the bundled key file and password.
     * Returns null when the connection fails, which makes initializeComponent return 3.
     */
    private SSLSocket initSSLSocket(String host,int port){
    SSLSocket s = null;
    try {
        SSLContext sslctx=createSSLContext(keyfile,password);
        /*
         * Connect, authenticate, and handshake the SSL Connection
         */
        s = sslConnect(sslctx,host,port);
        } catch (IOException IO) {
            IO.printStackTrace();
    }
    return s;
    }//end initial SSL socket
    /**
     *
     * Method to initialize the I/O structures
     * @param match connection type, 2 for SSL
     * @return int error code
     */
    int initializeComponent(int match) {
        // Creates a fresh wait list, opens the socket for the given type, and wires the job runner
        // to its output and the I/O monitor to its input, both through 4096-byte buffers. Only the
        // monitor thread starts here; the lock-change thread is created here and started by
        // readOnlyLock. Any exception, including a null SSL socket, returns 3.
        jobs = new waitJobList();
        int rc = 2;

        try {   // initialize IO components to the controller

            if (match == 2) {// SSL Connect
                sslSo= initSSLSocket(ip,portNumber);
                // A timeout of 0 makes reads block without limit, so the monitor thread waits for
                // replies and events until the socket closes.
                sslSo.setSoTimeout(0);
                jobRunner.initialize(jobs, new BufferedOutputStream(sslSo.getOutputStream(), 4096));
                ioMonitor.initialize(new BufferedInputStream(sslSo.getInputStream(), 4096), jobs, notifierList);
            } else {        // normal connect
                so = new Socket(ip, portNumber);
                so.setSoTimeout(0);
                jobRunner.initialize(jobs, new BufferedOutputStream(so.getOutputStream(), 4096));
                ioMonitor.initialize(new BufferedInputStream(so.getInputStream(), 4096), jobs, notifierList);
            }
            monitor = new Thread(ioMonitor, "ioMonitor");
            // Daemon threads do not keep the JVM running once the application's other threads end.
            monitor.setDaemon(true);
            lockChangeProcessorT = new Thread(lockChangeProcessor, "LCN processor");
            lockChangeProcessorT.setDaemon(true);
            monitor.start();
            rc = 0;
        } catch (Exception e) {
            rc = 3;
        }
        return rc;
    }


    /**
     * Fetches the controller information of the indicated Device and registers it
     * for event notification.
     *
     * @param device the Device to lock
     * @param rawData the raw data storage for the fetched information
     * @return int status code representing the success or failure of the operation
     */
    public int readOnlyLock(Device device, rawDataManager rawData) {
        Integer key;
        byte[] buffer = new byte[52];
        int rc = 0;
        int deviceId;
        // The device is put into eventDevices under its device id before any fetch.
        key = new Integer(deviceId = device.getWorkingMethod().getDeviceId());
        eventDevices.putRegisteredDevice(key, new registeredDevice(device.getWorkingMethod().getDeviceId(), device));
        job nJob = new job();

        try {
            // Starts the lock-change thread on the first call; later calls find it alive and leave
            // it.
            if (lockChangeProcessorT.isAlive() == false)
                lockChangeProcessorT.start();
            if ((rc = fetchControllerInformation1(nJob, device, rawData)) == 0) {
                setPassthroughFlag(1);
                // A non-zero getEvent result for the device's first event index takes the
                // non-registration path: events are drained, written to the event log when
                // whoCallMe is 1, and the device moves from eventDevices to noregeventDevices,
                // returning 0.
                if (device.getEvent(device.getFirstOldAgentEventIndex(), 1, new Vector()) != 0) {
                    device.getDateTime();
                    device.setnoeventnotify();
                    Vector events = new Vector();
                    // Reads events until sendGetEvent returns non-zero; the vector is emptied each
                    // round so no event is written twice.
                    while (device.sendGetEvent(events) == 0) {
                        if (device.whoCallMe == 1)
                            device.getEventlog().writeEvent(events);
                        events.removeAllElements();
                    }
                    noregeventDevices.addElement(device);
                    eventDevices.removeRegisteredDevice(new Integer(device.getWorkingMethod().getDeviceId()));
                    // The non-registered event thread is created once and serves every device
                    // added to noregeventDevices.
                    if (processorN == null) {
                        processorN = new Thread(nonRegProcessor, "NotRegEventProcessor Thread");
                        processorN.setDaemon(true);
                        processorN.start();
                    }

                    return rc;
                }
                // The event processor thread starts only when this registration makes
                // lockedDeviceCount exactly 1, that is, for the first registered device.
                if (((rc = eventRegisterOrUnregister(nJob, true, device)) == 0) &&
                    (lockedDeviceCount == 1)) {
                    processor.init(notifierList, eventDevices);
                    processorT = new Thread(processor, "eventProcessor Thread");
                    processorT.setDaemon(true);
                    processorT.start();
                }
            }
        } catch (IOException e) {
            rc = 3;
        } catch (IllegalAccessException i) {
            rc = 3;
        } catch (InterruptedException in) {
            rc = 3;
        }
        return rc;
    }

    /**
     * Sends the agent authentication request with the given password. Like the other sendAgent
     * methods, it takes a new counter id for both the message and the job's request id, runs the
     * job synchronously, passes the job's status and error to setError and returns status2Rc.
     */
    synchronized int sendAgentAuthenticate(job mjob, byte[] buffer, Device device, String uvsmPassword) throws IOException {

        int rc = 10;
        int deviceId = device.getWorkingMethod().getDeviceId();
        int jobId = job.getAndIncId();

        // The state set before the run is followed by a second setError with the job's own status
        // and error once run returns.
        setError(1, 350);
        ((IftMessageManager4)manager).createAgentAuthenticate(buffer, buffer.length, jobId, deviceId, device, uvsmPassword);
        mjob.setMessage(buffer);
        mjob.setRequestId(jobId);
        jobRunner.run(mjob);

        setError(mjob.getStatus(), mjob.getError());
        rc = mjob.status2Rc();
        return rc;
    }

    /**
     * Sends the discoveryIP bytes and discoveryPort to the agent and returns the job's code.
     */
    synchronized int sendAgentAutoDiscoveryAndWait(job mjob, byte[] buffer, Device device, byte[] discoveryIP, int discoveryPort) throws IOException {

        int rc = 10;
        int deviceId = device.getWorkingMethod().getDeviceId();
        int jobId = job.getAndIncId();

        setError(1, 350);
        ((IftMessageManager4)manager).createAgentAutoDiscoveryMessage(buffer, buffer.length, jobId, deviceId, device, discoveryIP, discoveryPort);
        mjob.setMessage(buffer);
        mjob.setRequestId(jobId);
        jobRunner.run(mjob);

        setError(mjob.getStatus(), mjob.getError());
        rc = mjob.status2Rc();
        return rc;
    }
    /**
     * Parses the agent configuration reply into agCfgInf. What follows the first 12 bytes must be
     * whole 8-byte units: a 36-byte reply leaves 24 and is parsed, a 30-byte reply leaves 18 and
     * gives 6.
     */
    synchronized int sendAgentGetCfgInfoAndWait(job mjob, byte[] buffer, Device device, AgentCfgInfo agCfgInf) throws IOException {

        int rc = 10;
        int deviceId = device.getWorkingMethod().getDeviceId();
        int jobId = job.getAndIncId();

        setError(1, 350);
        ((IftMessageManager4)manager).createAgentGetCfgInfoMessage(buffer, buffer.length, jobId, deviceId, device);
        mjob.setMessage(buffer);
        mjob.setRequestId(jobId);
        jobRunner.run(mjob);


        setError(mjob.getStatus(), mjob.getError());
        // A failed job leaves rc at 10 instead of returning the job's code, although setError has
        // already recorded the job's status.
        if (mjob.status2Rc() == 0) {
            byte[] output = mjob.getOutput();
            if ((output == null) ) {
                rc = 6;
            } else
            if ( ((output.length-12) % 8)!=0 ) {
                rc = 6;
            } else {
              agCfgInf.parseAgentCfgInfo(output);
              rc=0;
            }
      }

        return rc;
      }

    /**
     * Sends the agentProt value to the agent and returns the job's code.
     */
    synchronized int sendAgentPortAndWait(job mjob, byte[] buffer, Device device, int agentProt) throws IOException {

        int rc = 10;
        int deviceId = device.getWorkingMethod().getDeviceId();
        int jobId = job.getAndIncId();

        setError(1, 350);
        ((IftMessageManager4)manager).createAgentPortMessage(buffer, buffer.length, jobId, deviceId, device, agentProt);
        mjob.setMessage(buffer);
        mjob.setRequestId(jobId);
        jobRunner.run(mjob);

        setError(mjob.getStatus(), mjob.getError());
        rc = mjob.status2Rc();
        return rc;
    }

    /**
     * Unlike the other sendAgent methods, this one takes the device id from the caller instead of
     * the device's working method.
     */
    synchronized int sendAgentPullEventPeriodAndWait(job mjob, byte[] buffer, Device device, int deviceId, int pullPeriod) throws IOException {

        int rc = 10;
        int jobId = job.getAndIncId();

        setError(1, 350);
        ((IftMessageManager4)manager).createAgentPullEventPeriodMessage(buffer, buffer.length, jobId, deviceId, device, pullPeriod);
        mjob.setMessage(buffer);
        mjob.setRequestId(jobId);
        jobRunner.run(mjob);

        setError(mjob.getStatus(), mjob.getError());
        rc = mjob.status2Rc();
        return rc;
    }

    synchronized int sendAgentResetAndWait(job mjob, byte[] buffer, Device device, int opKind) throws IOException {
        int rc = 10;
        int deviceId = device.getWorkingMethod().getDeviceId();
        int jobId = job.getAndIncId();

        // Only operation kinds 1 and 2 are sent; any other value returns 10 with nothing sent,
        // though an id has already been taken from the counter.
        if ((opKind!=1)&&(opKind!=2)) return rc;

        setError(1, 350);

        ((IftMessageManager4)manager).createAgentResetMessage(buffer, buffer.length, jobId, deviceId, device, opKind);
        mjob.setMessage(buffer);
        mjob.setRequestId(jobId);
        jobRunner.run(mjob);


        setError(mjob.getStatus(), mjob.getError());
        rc = mjob.status2Rc();

        return rc;
    }

    /**
     * Sends the enableSSL flag to the agent; this connection's own connecttype is not changed
     * here.
     */
    synchronized int sendAgentSSLAndWait(job mjob, byte[] buffer, Device device, boolean enableSSL) throws IOException {
        int rc = 10;
        int deviceId = device.getWorkingMethod().getDeviceId();
        int jobId = job.getAndIncId();

        setError(1, 350);

        ((IftMessageManager4)manager).createAgentSSLMessage(buffer, buffer.length, jobId, deviceId, device, enableSSL);
        mjob.setMessage(buffer);
        mjob.setRequestId(jobId);
        jobRunner.run(mjob);


        setError(mjob.getStatus(), mjob.getError());
        rc = mjob.status2Rc();

        return rc;
    }


    /**
     * Sends the SSL flag, agent port, discovery address and port and pull period together in one
     * save request.
     */
    synchronized int sendAgentSaveConfigInforAndWait(job mjob, byte[] buffer, Device device, boolean enableSSL, int agentProt, byte[] discoveryIP, int discoveryPort, int pullPeriod) throws IOException {
        int rc = 10;
        int deviceId = device.getWorkingMethod().getDeviceId();
        int jobId = job.getAndIncId();

        setError(1, 350);

        ((IftMessageManager4)manager).createAgentSaveConfigInfor(buffer, buffer.length, jobId, deviceId, device, enableSSL, agentProt, discoveryIP, discoveryPort, pullPeriod);
        mjob.setMessage(buffer);
        mjob.setRequestId(jobId);
        jobRunner.run(mjob);


        setError(mjob.getStatus(), mjob.getError());
        rc = mjob.status2Rc();

        return rc;
    }

    /**
     * Sends newPassword to the agent and returns the job's code.
     */
    synchronized int sendAgentSetPassword(job mjob, byte[] buffer, Device device, String newPassword) throws IOException {

        int rc = 10;
        int deviceId = device.getWorkingMethod().getDeviceId();
        int jobId = job.getAndIncId();

        setError(1, 350);
        ((IftMessageManager4)manager).createAgentSetPasswordMessage(buffer, buffer.length, jobId, deviceId, device, newPassword);
        mjob.setMessage(buffer);
        mjob.setRequestId(jobId);
        jobRunner.run(mjob);

        setError(mjob.getStatus(), mjob.getError());
        rc = mjob.status2Rc();

        return rc;
    }

    /**
     * Sends the Authenticate command (for UVSM station<->agent<->controller authentication)
     * and waits for a response.
     *
     * @param nJob a job used to run this request
     * @param buffer the message bytes
     * @param device the Device containing the controller needing this request
     * @return int error code
     * @exception IOException stream issues
     * @exception InterruptedException thread issues
     */
    int sendAuthenticateAndWait(job nJob, byte[] buffer, Device device)
      throws IOException, InterruptedException {
        // Not synchronized, unlike the sendAgent methods, so it does not take this agent's lock;
        // the same holds for the clear log, force lock and lock requests below.
        int rc = 0;
        int deviceId = device.getWorkingMethod().getDeviceId();
        int jobId = job.getAndIncId();

        setError(1, 350);
        ((IftMessageManager4)manager).createAuthenticateMessage(buffer, buffer.length, jobId, deviceId, device);
        nJob.setMessage(buffer);
        nJob.setRequestId(jobId);
        jobRunner.run(nJob);

        setError(nJob.getStatus(), nJob.getError());
        rc = nJob.status2Rc();
        return rc;
    }

    /**
     * Clears the log of the selected device on the controller and waits for a
     * response.
     *
     * @param nJob the job used to run this request
     * @param buffer the message bytes
     * @param status value passed in the clear log request
     * @param device the Device containing the controller needing this request
     * @return int error code
     * @exception IOException stream issues
     * @exception InterruptedException thread issues
     */
    int sendClearLogAndWait(job nJob, byte[] buffer, int status, Device device) throws IOException, InterruptedException {
        int rc = 0;
        int deviceId = device.getWorkingMethod().getDeviceId();
        int jobId = job.getAndIncId();

        setError(1, 350);
        ((IftMessageManager4)manager).createClearLogMessage(buffer, buffer.length, jobId, deviceId, status);
        nJob.setMessage(buffer);
        nJob.setRequestId(jobId);
        jobRunner.run(nJob);

        setError(nJob.getStatus(), nJob.getError());

        rc = nJob.status2Rc();
        return rc;
    }

    /**
     * Sends the force lock change request to the controller and waits for a
     * response.
     *
     * @param nJob the job used to run this request
     * @param buffer the message bytes
     * @param device the Device containing the controller needing this request
     * @return int error code
     * @exception IOException stream issues
     * @exception InterruptedException thread issues
     */
    int sendForceLockAndWait(job nJob, byte[] buffer, Device device)
      throws IOException, InterruptedException {
        int rc=0;
        int deviceId = device.getWorkingMethod().getDeviceId();
        int jobId = job.getAndIncId();

        setError(1, 350);
        ((IftMessageManager4)manager).createForceLockMessage(buffer, buffer.length, jobId, deviceId, device);
        nJob.setMessage(buffer);
        nJob.setRequestId(jobId);
        jobRunner.run(nJob);

        setError(nJob.getStatus(), nJob.getError());
        rc = nJob.status2Rc();
        return rc;
    }

    /**
     * Fetches one channel of class channelClass at position index into ch; getPhysicalComponents
     * passes 0 for physical, 1 for drive and 2 for host channels. The base reply is parsed with
     * cfgChannel.pattern, and fiber channels (type 2) and type 17 channels need a second request
     * for their type-specific fields. A negative parser status gives 2, a null pattern 6.
     */
    private int sendGetChannelAndWait(job nJob, Device device, int channelClass, int index, cfgChannel ch) throws IOException, InterruptedException{
        byte[] b = new byte[6];
        int rc = 0;
        cmdGetChannel cmd = new cmdGetChannel(index, channelClass);
        rc = sendCmdAndWait(nJob, cmd, b, b.length,
                            58,
                            device, false);
        setError(nJob.getStatus(), nJob.getError());


        if (rc == 0) {
            rspParser rparser = new rspParser(nJob.getOutput(), cfgChannel.pattern, ch);
            rparser.run();

            if (rparser.getRspStatus() < 0) {
                rc = 2;
            } else {
                // from here, we are going to get individual channel configuration, first fiber channel
                if (ch.getChannelType() == 2) {
                    // The same command is re-sent with setPVersion(1, 1) applied, and its reply is
                    // parsed from cfgChannel.FIBER_DATA_START.
                    cmd.setPVersion(1, 1);
                    rc = sendCmdAndWait(nJob, cmd, b, b.length, 58, device, false);
                    if (rc == 0) {
                        // get better pattern according to mode
                        int[][] pattern = null;
                        // Bit 0 of the mode picks the layout: mode 3 has bit 0 set and uses
                        // fiberHostPattern, mode 2 does not and uses fiberDrivePattern.
                        if ((ch.getMode()&1) == 1)
                            pattern = cfgChannel.fiberHostPattern;
                        else if ((ch.getMode() & 1) == 0)
                            pattern = cfgChannel.fiberDrivePattern;

                        if (pattern == null) {
                            // corrupted
                            rc = 6;
                        } else {
                            rparser = new rspParser(nJob.getOutput(), cfgChannel.FIBER_DATA_START, 14, pattern, ch);
                            rparser.run();
                            if (rparser.getRspStatus() < 0)
                                rc = 2;
                            else
                                rc = 0;
                        }
                    }
                } else if (ch.getChannelType() == 17) {
                    // Type 17 channels are re-sent with size 88; the reply is parsed with
                    // networkPattern and then its variable part from offset 8.
                    rc = sendCmdAndWait(nJob, cmd, b, b.length, 88, device, false);
                    if (rc == 0) {
                        //parse out scalar info
                        int[][] pattern = cfgChannel.networkPattern;
                        if (pattern == null) {
                            // pattern corrupted
                            rc = 6;
                        } else {
                            rparser = new rspParser(nJob.getOutput(), pattern, ch);
                            rparser.run();
                            if (rparser.getRspStatus() < 0)
                                rc = 2;
                            else
                                rc = 0;
                            if (rc == 0) {
                                rc = ch.parseVariablePart(nJob.getOutput(), 8);
                            }
                        }
                    }   // command succeeded
                } else
                    rc = 0;
            }
        }

        return rc;
    }

    /**
     * Fetches one disk by channel, id and LUN into the rspDisk at raw data class 3, slot
     * rawDataIndex, name included. A negative parsed status gives 2.
     */
    private int sendGetDiskAndWait(int driveChannelNo, int deviceId, int lun, job nJob, Device device, rawDataManager rawData, int rawDataIndex) throws IOException, InterruptedException {
        cmdDisk cmd = new cmdDisk((byte)0,(byte)driveChannelNo,(byte)deviceId,(byte)lun,null);
        byte[] b = new byte[8];
        int rc = 0;

        rc = sendCmdAndWait(nJob, cmd, b, b.length, 256, device, false);
        if (rc == 0) {
            rspDisk rsp = (rspDisk)rawData.getRawData(3, rawDataIndex);

            byte[] output = nJob.getOutput();
            rspParser rparser = new rspParser(output, rspDisk.pattern, rsp);
            rparser.run();
            rsp.parseForName(output);

            if (rsp.getStatus() >= 0) {
                rc = 0;
            } else {
                rc = 2;
            }
        }

        return rc;
    }

    /**
     * Asks for the disk list, then fetches each disk, and the return code is the last disk's
     * result. A reply shorter than 12 bytes gives 6.
     */
    private int sendGetDiskAndWait(job nJob, Device device, rawDataManager rawData)
    throws IOException, InterruptedException{
        cmdDisk cmd = new cmdDisk((byte)-1, (byte)0, 0);
        byte[] b = new byte[12];
        int rc = 2;

        rc = sendCmdAndWait(nJob, cmd, b, b.length, 1024, device, false);
        setError(nJob.getStatus(), nJob.getError());


        if (rc == 0) {
            rspGeneral rsp = new rspGeneral();
            parsingAgent parser = new parsingAgent(nJob.getOutput(), rspGeneral.pattern, rsp);
            parser.run();

            byte[] output = nJob.getOutput();
            if (output == null || output.length < 12) {
                rc = 6;
            } else if (rsp.getStatus() >= 0) {
                // Little-endian 16-bit count from bytes 8 and 9, capped by the 4-byte entries
                // after byte 12: bytes 5 and 0 give 5, but a 24-byte reply holds (24 - 12) / 4 =
                // 3, so 3 disks are read.
                int diskCount = ((output[9] & 0xff) << 8) | (output[8] & 0xff);
                int available = (output.length - 12) / 4;
                if (diskCount > available)
                    diskCount = available;
                for (int i = 0; i < diskCount; i++) {
                    // Each entry holds channel, id and LUN in its first three bytes; the fourth
                    // byte is not read.
                    byte driveChannelNo = output[12+(i*4)];
                    byte deviceId = output[12+(i*4)+1];
                    byte lun = output[12+(i*4)+2];
                    rc = sendGetDiskAndWait(driveChannelNo, deviceId, lun, nJob, device, rawData, i);
                }
            }
        }

        return rc;
    }

    /**
     *
     * @exception IOException stream issue exception
     * @return int error code
     */
    int sendGetLogicalDriveAndWait(job nJob, Device device, rawDataManager rawData)
    throws IOException, InterruptedException {

        // Reads the logical drive list: the count is the signed byte at offset 8 and the drive
        // numbers are readCLong values from offset 12. Each number is fetched into raw data class
        // 4 at its list position; rc is the last fetch's result, and a reply shorter than 12 bytes
        // gives 6.
        int rc = 0;

        device.getWorkingMethod().getDeviceId();
        cmdLogicalDrive cmd = new cmdLogicalDrive(0, 0, (byte[][])null);
        byte[] b = new byte[8];

        rc = sendCmdAndWait(nJob, cmd, b, b.length,
                            256,
                            device, false);
        setError(nJob.getStatus(), nJob.getError());
        if (rc == 0 && (nJob.getOutput() == null || nJob.getOutput().length < 12)) {
            rc = 6;
        } else if (rc == 0) {
            byte[] output = nJob.getOutput();
            int count = output[8];

            // The count is stored before any drive is fetched and stays even when a later fetch
            // fails.
            rawData.setLogicalDriveCount(count);
            InputCdataStream cis = new InputCdataStream(new ByteArrayInputStream(output, 12,output.length-12));
            for (int i=0;i<count;i++) {
                int index = cis.readCLong();
                rc = sendGetLogicalDriveAndWaitOn(nJob, device, index, rawData, i);
            }
        }

        return rc;
    }

    /**
     * Fetches one logical drive and its name into the cfgLogicalDrive at raw data class 4, slot
     * rawDataIndex. A null device gives 4 and a negative parser status 2; the job output is
     * cleared after parsing.
     */
    int sendGetLogicalDriveAndWaitOn(job nJob, Device device, int logicalDriveIndex, rawDataManager rawData, int rawDataIndex)
    throws IOException, InterruptedException {
        int rc = 2;
        if (device == null) {
            rc = 4;
            return rc;
        }
        device.getWorkingMethod().getDeviceId();
        cmdLogicalDrive cmd = new cmdLogicalDrive(1, logicalDriveIndex, (byte[][])null);
        byte[] b = new byte[8];

        rc = sendCmdAndWait(nJob, cmd, b, b.length,
                            1024,
                            device, false);
        setError(nJob.getStatus(), nJob.getError());
        if (rc == 0) {
            cfgLogicalDrive rsp = (cfgLogicalDrive)rawData.getRawData(4, rawDataIndex);
            byte[] output = nJob.getOutput();
            rspParser rparser = new rspParser(output, cfgLogicalDrive.pattern, rsp);
            rparser.run();

            if (rparser.getRspStatus() >= 0) {
                rc = 0;
                rsp.parseLDName(nJob.getOutput());
            } else {
                rc = 2;
            }
            nJob.setOutput(null);
        }

        return rc;
    }

    /**
     * Sends five requests, one for each i from 0 to 4, and stores the data from offset 8 of each
     * reply on the device under that i. rc reflects only the last request.
     */
    int sendGetLogicalDriveStripingSizeValidValueListAndWait(job nJob, Device device, rawDataManager rawData)
    throws IOException, InterruptedException {

        int rc = 2;

        for (int i = 0; i<5; i++) {

            if (device == null) {
                rc = 4;
                return rc;
            }
            device.getWorkingMethod().getDeviceId();
            cmdLogicalDrive cmd = new cmdLogicalDrive(6, 0, 3, (byte)i);
            byte[] b = new byte[24];

            rc = sendCmdAndWait(nJob, cmd ,b, b.length,
                                    1024,
                                    device, false);
            setError(nJob.getStatus(), nJob.getError());

            if (rc == 0) {
                byte[] output = nJob.getOutput();

                rsp rParser = new rspGeneral();
                parsingAgent parser = new parsingAgent(output,rParser.getPattern(), rParser);
                parser.run();
                if (rParser.getStatus() == 0) {
                    // Copies at most 24 bytes and no more than the reply holds past its first 8
                    // bytes: a 40-byte reply gives 24 bytes, a 20-byte reply 12.
                    int size = Math.min(24, output.length - 8);
                    byte[] data = new byte[size];
                    System.arraycopy(output, 8, data, 0, size);
                    device.setStripeSizeValidValueList((byte)i,data);
                    rc = 0;
                } else {
                    rc = 2;
                }
                nJob.setOutput(null);
            }
        }
        return rc;
    }

    /**
     *
     * Sends the logical volume list request and fetches each listed logical volume
     * @param nJob the job used for the request
     * @return int error code
     * @exception IOException stream issue exception
     */
    int sendGetLogicalVolumeAndWait(job nJob, Device device, rawDataManager rawData)
    throws IOException, InterruptedException{
        // Builds the passthrough request directly instead of going through sendCmdAndWait. The
        // count and volume numbers are read like the logical drive list, the byte at offset 8 and
        // then readCLong values from offset 12, each fetched into raw data class 5.
        int rc = 0;

        int deviceId = device.getWorkingMethod().getDeviceId();

        cmdLogicalVolume cmd = new cmdLogicalVolume();
        byte[] b = new byte[4];
        byte[] mesg = new byte[56];

        cmd.copyByteArray(b);

        int jobId = job.getAndIncId();

        // Protocol major versions below 3 use createPassThroughRequest; later versions use the
        // nondestructive variant, as in the other passthrough builders here.
        if (pmajor < 3)
            manager.createPassThroughRequest(jobId, deviceId, mesg,
                                      256,
                                      b);
        else
            manager.createPassThroughRequestNondestructive(jobId, deviceId, mesg,
                                      256,
                                      b);

        nJob.setMessage(mesg);
        nJob.setRequestId(jobId);
        jobRunner.run(nJob);

        setError(nJob.getStatus(), nJob.getError());

        mesg = null;
        b = null;
        rc = nJob.status2Rc();
        if (rc == 0 && (nJob.getOutput() == null || nJob.getOutput().length < 12)) {
            rc = 6;
        } else if (rc == 0) {
            byte[] output = nJob.getOutput();
            int count = output[8];
            rawData.setLogicalVolumeCount(count);
            InputCdataStream cis = new InputCdataStream(new ByteArrayInputStream(output, 12,output.length-12));
            for (int i=0;i<count;i++) {
                int index = cis.readCLong();
                rc = sendGetLogicalVolumeAndWaitOn(nJob, device, index, rawData, i);
            }

        }

        return rc;
    }

    /**
     * Fetches one logical volume into the cfgLogicalVolume at raw data class 5, slot rawDataIndex,
     * then the ids of its logical drives from offset 28 of the reply. The output is cleared on
     * every path, success or not.
     */
    int sendGetLogicalVolumeAndWaitOn(job nJob, Device device, int logicalVolumeIndex, rawDataManager rawData, int rawDataIndex)
    throws IOException, InterruptedException {
        int rc = 2;
        int deviceId = device.getWorkingMethod().getDeviceId();

        cmdLogicalVolume cmd = new cmdLogicalVolume(1, logicalVolumeIndex);
        byte[] b = new byte[8];
        byte[] mesg = new byte[60];

        cmd.copyByteArray(b);

        int jobId = job.getAndIncId();

        if (pmajor < 3)
            manager.createPassThroughRequest(jobId, deviceId, mesg,
                                      1024,
                                      b);
        else
            manager.createPassThroughRequestNondestructive(jobId, deviceId, mesg,
                                      1024,
                                      b);

        nJob.setMessage(mesg);
        nJob.setRequestId(jobId);
        jobRunner.run(nJob);

        setError(nJob.getStatus(), nJob.getError());

        mesg = null;
        b = null;
        rc = nJob.status2Rc();
        if (rc == 0) {
            cfgLogicalVolume rsp = (cfgLogicalVolume)rawData.getRawData(5, rawDataIndex);
            rspParser rparser = new rspParser(nJob.getOutput(), cfgLogicalVolume.pattern, rsp);
            rparser.run();
            if (rparser.getRspStatus() >= 0) {
                rsp.parseMyLogicalDriveId(nJob.getOutput(), 28);
                rc = 0;
            } else {
                rc = 2;
            }
        }
        nJob.setOutput(null);

        return rc;
    }

    /**
     * Fetches the peripheral configuration (command 41) into raw data class 1, slot 0. Protocols
     * with pmajor below 3 ask with size 256; later ones use size 48 through the nondestructive
     * request.
     */
    private int sendGetPeripheralAndWait(job nJob, Device device, rawDataManager rawData)
            throws IOException, InterruptedException {

        // fill in the peripheral configuration
        cmd cmdP = new cmd(41);
        byte[] b = new byte[4];
        byte[] mesg = new byte[56];

        int deviceId = device.getWorkingMethod().getDeviceId();
        cmdP.copyByteArray(b, 0);
        int jobId = job.getAndIncId();

        if (pmajor < 3)
            manager.createPassThroughRequest(jobId, deviceId, mesg,
                    256,
                    b);
        else
            manager.createPassThroughRequestNondestructive(jobId, deviceId, mesg,
                    48,
                    b);
        nJob.setMessage(mesg);
        nJob.setRequestId(jobId);
        jobRunner.run(nJob);

        setError(nJob.getStatus(), nJob.getError());
        cmdP = null;
        int rc;
        if ((rc = nJob.status2Rc()) == 0) {
            cfgPeripheral rsp = (cfgPeripheral) rawData.getRawData(1, 0);
            rspParser rparser = new rspParser(nJob.getOutput(), cfgPeripheral.pattern, rsp);
            rparser.run();

            if (rparser.getRspStatus() < 0) {
                rc = 2;
            } else {
                rc = 0;
            }
        }
        mesg = null;
        b = null;
        return rc;
    }

    /**
     * Sends the lock command (for UVSM station<->agent<->controller locking)
     * and waits for a response.
     *
     * @param nJob a job used to run this request
     * @param buffer the message bytes
     * @param device the Device containing the controller needing this request
     * @return int error code
     * @exception IOException stream issues
     * @exception InterruptedException thread issues
     */
    int sendLockAndWait(job nJob, byte[] buffer, Device device)
    throws IOException, InterruptedException {

        int rc = 0;
        int deviceId = device.getWorkingMethod().getDeviceId();
        int jobId = job.getAndIncId();

        setError(1, 350);
        ((IftMessageManager4)manager).createLockMessage(buffer, buffer.length, jobId, deviceId, device);
        nJob.setMessage(buffer);
        nJob.setRequestId(jobId);
        jobRunner.run(nJob);


        setError(nJob.getStatus(), nJob.getError());
        rc = nJob.status2Rc();
        return rc;
    }

    /**
     * Establishes an SSL connection via the specified SSLContext.
     *
     * @param cntx the SSLContext to be used to connect.
     * @param host String argument defining the hosts name.
     * @param port int defining the port.
     */
    public SSLSocket sslConnect(SSLContext cntx, String host, int port) throws IOException {
        // Opens the SSL socket in the SSLSocket constructor; any exception there is printed and
        // null is returned, so this method does not throw its declared IOException.
        SSLSocket s = null;
        try {
            s = new SSLSocket(cntx, host, port);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }//end sslConnect

/**
   * Main entry point to calls from interface between station and UVSM agent
   *
   * @return int error code
   */
    private int startConnect(){
        // Runs the connection steps in order: open I/O, logon, doAfterLogon, then getController
        // with a fresh job. A return code of 1 is passed back with no cleanup. Any other failure
        // records setError(0, rc), sends logoff when logon had succeeded (the logoff code then
        // becomes the result) and closes the socket; success records setError(2, 0).
        int rc = 0;
        boolean HasLoginOk = false;
        job logonJob = new job();
        setError(1, 0);
        if (connecttype ==  2 ){
                System.out.println("SSL running");
        }else
            System.out.println("SSL not running");


        if ((rc = initializeComponent(connecttype)) == 0) {
            if ((rc = logon()) == 0) {
                HasLoginOk = true;
                if ((rc = doAfterLogon()) == 0)
                    rc = getController(logonJob);
            } else{
                // A plain connection whose logon fails is closed here, and closeTCP runs again
                // below; the nulled socket field makes the second call skip the close.
                if ( connecttype == 1 ) closeTCP();
            }
        }

        if (rc == 1)
            return rc;
        if (rc != 0) {
            setError(0, rc);

            if (HasLoginOk)
                rc = sendLogoffMessage();

            closeTCP();
        } else
            setError(2, 0);

        return rc;
    }


    /**
     * Main entry point to calls from interface between station and UVSM agent
     *
     *
     * @return int error code
     */
    private int startDisconnect() throws InterruptedException {
        // Sends logoff and closes the socket only when logoff succeeds; on failure the connection
        // stays open.
        int rc = 0;

        rc = sendLogoffMessage();

        if (rc == 0) {
            closeTCP();
        }

        return rc;
    }

    /**
     * @return String This agent's class name.
     */
    public String toString() {
        return "Agent4";
    }
}
