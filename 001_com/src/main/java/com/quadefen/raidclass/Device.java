/*
 * Models one RAID controller reached through an Agent, and keeps a local picture of its
 * configuration. Configuration pages, channels, disks, logical drives, volumes and SAFTE units are
 * cached as nodes of a rawDataManager held in rawDataArray[0]. Logical ids map to LogicalDrive and
 * LogicalVolume wrappers in two Hashtables. Most operations are synchronized on the Device: they
 * forward a request to the agent, passing this device and the raw data, and then re-read the
 * cached nodes the request touched so later getters see current values. The getters decode fields
 * from pages found with agent.getCfgPageIndex. Locking sets workingMethod and the lock bit and
 * then builds the SAFTE objects; unlock clears the caches through reinit2, and updateRawData
 * applies incoming events to the cache.
 */
package com.quadefen.raidclass;

import com.quadefen.raidclass.event.ControllerEvent;
import com.quadefen.raidclass.event.ControllerPower;
import com.quadefen.raidclass.event.ControllerTemperature;
import com.quadefen.raidclass.event.DriveEvent;
import com.quadefen.raidclass.event.LogicalDriveEvent;
import com.quadefen.raidclass.event.RaidEvent;
import com.quadefen.raidclass.extSpec.cfgChannel;
import com.quadefen.raidclass.extSpec.cfgController00;
import com.quadefen.raidclass.extSpec.cfgController18;
import com.quadefen.raidclass.extSpec.cfgController21;
import com.quadefen.raidclass.extSpec.cfgController23;
import com.quadefen.raidclass.extSpec.cfgController31;
import com.quadefen.raidclass.extSpec.cfgController41;
import com.quadefen.raidclass.extSpec.cfgController51;
import com.quadefen.raidclass.extSpec.cfgController52;
import com.quadefen.raidclass.extSpec.cfgController61;
import com.quadefen.raidclass.extSpec.cfgController62;
import com.quadefen.raidclass.extSpec.cfgIoChlDiagGetProgress;
import com.quadefen.raidclass.extSpec.cfgIssueScsiCmd;
import com.quadefen.raidclass.extSpec.cfgLogicalDrive;
import com.quadefen.raidclass.extSpec.cfgLogicalVolume;
import com.quadefen.raidclass.extSpec.cfgMap;
import com.quadefen.raidclass.extSpec.cfgPeripheral;
import com.quadefen.raidclass.extSpec.cfgValueList;
import com.quadefen.raidclass.extSpec.rawDataManager;
import com.quadefen.raidclass.extSpec.rspCompletedStatus;
import com.quadefen.raidclass.extSpec.rspCrossReferenceValueList;
import com.quadefen.raidclass.extSpec.rspDisk;
import com.quadefen.raidclass.extSpec.rspDiskValidValueList;
import com.quadefen.raidclass.job.job;
import com.quadefen.raidclass.message.IftMessageManager;
import com.quadefen.raidclass.method.Method;
import com.quadefen.raidclass.safte.SAFTERsp22;
import com.quadefen.raidclass.safte.SAFTERsp2a;
import com.quadefen.raidclass.util.Bits32;
import com.quadefen.raidclass.util.InputCdataStream;
import com.quadefen.raidclass.util.IntegerVector;
import com.quadefen.raidclass.util.OutputCdataStream;
import com.quadefen.raidclass.util.parsingAgent;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Holds one controller's state: its connection methods, lock status, strings cached by the getSet*
 * calls, stripe-size tables per RAID level and the two id maps. Almost every public member is
 * synchronized on the instance, so a long agent call (such as the 3000 ms wait in
 * abortLogicalDrive or the retry loop in shutdown) blocks every other synchronized call on the
 * same Device until it returns.
 */
public class Device {

  /**
   * The VL_* kinds start at 4 because getAvailableValueList subtracts VL_MIN to reach value-list
   * nodes 0..3. For example, VL_SCSI_IO_TIMEOUT (4) reads node 0 and VL_AUTO_SWAP_CHECK_PERIOD (7)
   * reads node 3.
   */
  final static int VL_MIN = 4;
  public final static int VL_SCSI_IO_TIMEOUT = VL_MIN;
  public final static int VL_DRIVE_CHECK_PERIOD = VL_MIN+1;
  public final static int VL_SAFTE_POLLING_TIME = VL_MIN+2;
  public final static int VL_AUTO_SWAP_CHECK_PERIOD = VL_MIN+3;

  public final static int MAX_LEN_NAME = 0;
  public final static int MAX_LEN_PASSWD = 1;
  public final static int MAX_LEN_LOGO = 2;
  public final static int MAX_LEN_ID = 3;

  /**
   * Limit selectors passed as the limit argument of the option getters; setRaidParameter uses
   * getRebuildPriority(MIN) and getRebuildPriority(MAX) as the bounds for a new priority.
   */
  public final static int MAX = 0;
  public final static int MIN = 1;
  public final static int DEFAULT = 2;
  public final static int CURRENT = 3;

  /**
   * Tri-state argument values; setCacheParameter, both setControllerParameter overloads and
   * setDriveParameter reject anything outside 0..2 with code 5.
   */
  public final static int TRISTATE_DEFAULT = 0;
  public final static int TRISTATE_ENABLE = 1;
  public final static int TRISTATE_DISABLE = 2;
  
  public final static int PF_ALWAYS_CHECK_LOCK = 0;
  public final static int PF_NO_CHECK_LOCK = 1;

  /**
   * getControllerClass returns one of these, and toString uses it as an index into its two-entry
   * name table: 0 selects "Adapter" and 1 selects "Stand-alone".
   */
  public static final int CCLASS_ADAPTER = 0;
  public static final int CCLASS_NONADAPTER = 1;
  public static final int HWID_3102U2G = 0x135;
  public static final int HWID_5200 = 0x172;
  public static final int HWID_IDE = 0x173;
  public static final int BS_INDEX = 9;

  /**
   * Direction values for the dir argument of checkSetPassword, which hands them unchanged to the
   * agent.
   */
  public final static int DIR_CHECK_PASSWORD = 0;
  public final static int DIR_SET_PASSWORD = 1;

  /**
   * Values of the two-bit field that getSMARTMode extracts from bits 16 and 17 of the page 6/2
   * mode word; setDriveParameter also accepts -1 for the smart setting, meaning no change.
   */
  public static final int SMART_DISABLE = 0;
  public static final int SMART_DETECT_ONLY = 1;
  public static final int SMART_CLONE_ONLY = 2;
  public static final int SMART_CLONE_REPLACE = 3;

  /**
   * Type bytes for getCrossReferenceData, which reads the kind-10 raw node with that index.
   * getTriggerCrossReferenceList accepts only 3 and 4, the FORCETEMP and FORCEUPS entries.
   */
  public final static byte REFERENCE_VALUE_CACHESYNC = 0x00;
  public final static byte REFERENCE_VALUE_CACHEINIT = 0x01;
  public final static byte REFERENCE_VALUE_CACHETERMINATION = 0x02;
  public final static byte REFERENCE_VALUE_FORCETEMP = 0x03;
  public final static byte REFERENCE_VALUE_FORCEUPS = 0x04;

  /**
   * Instance counter shared by all Devices; init gives each new Device the current value as myid
   * and then increments it.
   */
  static int nextmyid = 0;

  /**
   * running_status is a bit set: setLocked ORs RUNNING_STAT_LOCKED in or masks it out, and
   * isLocked compares the whole word with that bit.
   */
  final int RUNNING_STAT_LOCKED = 1;
  final int RUNNING_STAT_INIT = 0;
  int running_status = 0;
  /**
   * Stripe-size tables indexed by RAID level 0..4 and filled by setStripeSizeValidValueList; until
   * that call, every getter returns 0 or a null list for the level.
   */
  int[] ssDefaultVal = { 0, 0, 0, 0, 0 };
  int[] ssDefaultIdx = { 0, 0, 0, 0, 0 };
  int[] ssValidListSize = { 0, 0, 0, 0, 0 };
  int[] ssBaseIdx = { 0, 0, 0, 0, 0 };
  byte[][] ssValidList = new byte[5][];
  int myid;
  /**
   * Connection methods for this controller. getMyId, getControllerClass and hashCode read element
   * 0, so at least one method must have been added before they are called; the Device(Agent)
   * constructor leaves this null until addConnectionMethod runs.
   */
  Vector cmV = null;
  public Agent agent = null;
  /**
   * The method that currently holds the device. lock refuses with 5 while it is non-null,
   * agentPullEventPeriod reads its device id, and reinit2 clears it.
   */
  Method workingMethod = null;
  Eventlog logs = new Eventlog(this);
  /**
   * Starting index for getEvent when the caller passes -1; it stays -1 until the package-level
   * setter stores a value.
   */
  int firstOldAgentEventIndex = -1;
  String logo = null;
  String model = null;
  String vender = null;
  String name = null;
  String fw = null;
  String passwd = "";
  int eventIndex = 0;
  /**
   * Single-slot holder of the raw data cache. getMyRawData always returns slot 0, and the lock
   * calls pass rawDataArray[wIndex] with wIndex left at 0, so both refer to the same manager.
   */
  rawDataManager[] rawDataArray = new rawDataManager[1];
  byte wIndex = 0;
  byte rIndex = -1;
  public int ticktime = 0;
  public int time = 0;
  public int zone = 0;
  private boolean noeventnotify = false;
  public int whoCallMe = 1;
  public SAFTELogicalUnit[] logicalUnitPool = null;

  /**
   * Logical id (as Integer) to wrapper. Filled lazily by getLogicalDriveList and
   * getLogicalVolumeList, on create, and by event handling; emptied by reinit2. An empty map is
   * what triggers a rebuild from raw nodes in the list getters.
   */
  Hashtable id2LogicalDrive = new Hashtable(32);
  Hashtable id2LogicalVolume = new Hashtable(32);

  /**
   * Reports whether the volume map already holds as many wrappers as the raw cache counts volumes,
   * meaning getLogicalVolumeList has already run or both counts are zero. Returns false when there
   * is no raw data.
   */
  boolean isCallGetLogicalVolumeList() {
    boolean rc = false;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      int count = rawData.getLogicalVolumeCount();
      rc = count == id2LogicalVolume.size();
    }
    return rc;
  }

  /**
   * Asks the agent to release the resources held for cmdTag. On a nonzero agent result only status
   * and addStatusCode are copied and the other output fields keep their defaults; the agent's rc
   * itself is not returned, so callers learn about failure from the status fields and the result
   * string. Every IssueScsiCmd* method below follows this same pattern.
   */
  public synchronized IssueScsiCmdOutput IssueScsiCmdFreeResource(long cmdTag)
    throws java.io.IOException, java.lang.InterruptedException {
    int rc = 2;
    IssueScsiCmdOutput outObj = new IssueScsiCmdOutput();
    job job = new job();
    cfgIssueScsiCmd cfg = new cfgIssueScsiCmd();
    // The agent fills cfg in place; all output fields are read back from cfg, never from the
    // arguments.
    rc = agent.sendGetIssueScsiCmdFreeResource(job, this, cmdTag, cfg);
    if (rc != 0) {
      outObj.status = cfg.getStatus();
      outObj.addStatusCode = cfg.getAddStatusCode();
      outObj.setResultString();
      return outObj;
    }
    outObj.cmdTag = cfg.getCmdTag();
    outObj.status = cfg.getStatus();
    outObj.addStatusCode = cfg.getAddStatusCode();
    outObj.opCode = cfg.getOpCode();
    outObj.baseOffset = cfg.getBaseOffset();
    outObj.dataLen = cfg.getDataLen();
    outObj.ioOpStatus = cfg.getIoOpStatus();
    outObj.targetStatus = cfg.getTargetStatus();
    outObj.senseLen = cfg.getSenseLen();

    outObj.setResultString();
    return outObj;
  }

  /**
   * Fetches the response of the command tagged cmdTag and waits up to timeout. When the agent
   * supplied data bytes, they are copied into a fresh array sized exactly to them, so outObj.buf
   * does not share storage with cfg.
   */
  public synchronized IssueScsiCmdOutput IssueScsiCmdGetResponse(long cmdTag, int timeout, int recDataLen)
    throws java.io.IOException, java.lang.InterruptedException {
    int rc = 2;
    IssueScsiCmdOutput outObj = new IssueScsiCmdOutput();
    job job = new job();
    cfgIssueScsiCmd cfg = new cfgIssueScsiCmd();
    rc = agent.sendGetIssueScsiCmdGetResponse(job, this, cmdTag, timeout, recDataLen, cfg);
    if (rc != 0) {
      outObj.status = cfg.getStatus();
      outObj.addStatusCode = cfg.getAddStatusCode();
      outObj.setResultString();
      return outObj;
    }
    outObj.cmdTag = cfg.getCmdTag();
    outObj.status = cfg.getStatus();
    outObj.addStatusCode = cfg.getAddStatusCode();
    outObj.opCode = cfg.getOpCode();
    outObj.baseOffset = cfg.getBaseOffset();
    outObj.dataLen = cfg.getDataLen();
    outObj.ioOpStatus = cfg.getIoOpStatus();
    outObj.targetStatus = cfg.getTargetStatus();
    outObj.senseLen = cfg.getSenseLen();

    // getByteData stays null when the response carries no data; buf is then left at its default.
    if (cfg.getByteData() != null) {
      outObj.buf = new byte[cfg.getByteData().length];
      System.arraycopy(cfg.getByteData(), 0, outObj.buf, 0, cfg.getByteData().length);
    }
    outObj.setResultString();
    return outObj;
  }

  /**
   * Issues a single-shot command in one request. The routing fields (logical channel, id, lun) and
   * flags go straight to the agent, and the command tag assigned by the controller comes back in
   * outObj.cmdTag for later calls.
   */
  public synchronized IssueScsiCmdOutput IssueScsiCmdIssuSimple(int lgChlNum, int deviceID, int deviceLun, boolean transDirect,
    boolean CDBtype, boolean priority, boolean ignoreUnderrun, boolean ignoreOverrun, int senseDataAllocLen,
    int dataTransLen, int timeout, byte[] CDBdata) throws java.io.IOException, java.lang.InterruptedException {
    int rc = 2;
    IssueScsiCmdOutput outObj = new IssueScsiCmdOutput();
    job job = new job();
    cfgIssueScsiCmd cfg = new cfgIssueScsiCmd();
    rc = agent.sendGetIssueScsiCmdIssuSimple(job, this, lgChlNum, deviceID, deviceLun, transDirect, CDBtype,
          priority, ignoreUnderrun, ignoreOverrun, senseDataAllocLen, dataTransLen, timeout, CDBdata, cfg);
    if (rc != 0) {
      outObj.status = cfg.getStatus();
      outObj.addStatusCode = cfg.getAddStatusCode();
      outObj.setResultString();
      return outObj;
    }
    //Success        
    outObj.cmdTag = cfg.getCmdTag();
    outObj.status = cfg.getStatus();
    outObj.addStatusCode = cfg.getAddStatusCode();
    outObj.opCode = cfg.getOpCode();
    outObj.baseOffset = cfg.getBaseOffset();
    outObj.dataLen = cfg.getDataLen();
    outObj.ioOpStatus = cfg.getIoOpStatus();
    outObj.targetStatus = cfg.getTargetStatus();
    outObj.senseLen = cfg.getSenseLen();

    outObj.setResultString();
    return outObj;
  }

  /**
   * Issues a command under an existing tag, with offset giving the position within the command
   * buffers; the fields passed are the same as in IssueScsiCmdIssuSimple.
   */
  public synchronized IssueScsiCmdOutput IssueScsiCmdIssueCmd(long cmdTag, int offset, int lgChlNum, int deviceID,
    int deviceLun, boolean transDirect, boolean CDBtype, boolean priority, boolean ignoreUnderrun, boolean ignoreOverrun,
    int senseDataAllocLen, int dataTransLen, int timeout, byte[] CDBdata)
    throws java.io.IOException, java.lang.InterruptedException {
    int rc = 2;
    IssueScsiCmdOutput outObj = new IssueScsiCmdOutput();
    job job = new job();
    cfgIssueScsiCmd cfg = new cfgIssueScsiCmd();
    rc = agent.sendGetIssueScsiCmdIssueCmd(job, this, cmdTag, offset, lgChlNum, deviceID, deviceLun, transDirect,
          CDBtype, priority, ignoreUnderrun, ignoreOverrun, senseDataAllocLen, dataTransLen, timeout, CDBdata, cfg);
    if (rc != 0) {
      outObj.status = cfg.getStatus();
      outObj.addStatusCode = cfg.getAddStatusCode();
      outObj.setResultString();
      return outObj;
    }
    //Success
    outObj.cmdTag = cfg.getCmdTag();
    outObj.status = cfg.getStatus();
    outObj.addStatusCode = cfg.getAddStatusCode();
    outObj.opCode = cfg.getOpCode();
    outObj.baseOffset = cfg.getBaseOffset();
    outObj.dataLen = cfg.getDataLen();
    outObj.ioOpStatus = cfg.getIoOpStatus();
    outObj.targetStatus = cfg.getTargetStatus();
    outObj.senseLen = cfg.getSenseLen();

    outObj.setResultString();
    return outObj;
  }

  /**
   * Posts totalLen bytes of pending data; the agent reports which tag and offsets it used through
   * cfg.
   */
  public synchronized IssueScsiCmdOutput IssueScsiCmdPostData(int totalLen) throws java.io.IOException,
      java.lang.InterruptedException {
    int rc = 2;
    IssueScsiCmdOutput outObj = new IssueScsiCmdOutput();
    job job = new job();
    cfgIssueScsiCmd cfg = new cfgIssueScsiCmd();
    rc = agent.sendGetIssueScsiCmdPostData(job, this, totalLen, cfg);
    if (rc != 0) {
      outObj.status = cfg.getStatus();
      outObj.addStatusCode = cfg.getAddStatusCode();
      outObj.setResultString();
      return outObj;
    }
    outObj.cmdTag = cfg.getCmdTag();
    outObj.status = cfg.getStatus();
    outObj.addStatusCode = cfg.getAddStatusCode();
    outObj.opCode = cfg.getOpCode();
    outObj.baseOffset = cfg.getBaseOffset();
    outObj.dataLen = cfg.getDataLen();
    outObj.ioOpStatus = cfg.getIoOpStatus();
    outObj.targetStatus = cfg.getTargetStatus();
    outObj.senseLen = cfg.getSenseLen();

    outObj.setResultString();
    return outObj;
  }

  /**
   * Receives up to maxLen bytes at offset for cmdTag, out of totalSize, and copies any returned
   * bytes into outObj.buf, as IssueScsiCmdGetResponse does.
   */
  public synchronized IssueScsiCmdOutput IssueScsiCmdRecData(long cmdTag, int offset, long maxLen, long totalSize)
    throws java.io.IOException, java.lang.InterruptedException {
    int rc = 2;
    IssueScsiCmdOutput outObj = new IssueScsiCmdOutput();
    job job = new job();
    cfgIssueScsiCmd cfg = new cfgIssueScsiCmd();

    rc = agent.sendGetIssueScsiCmdRecData(job, this, cmdTag, offset, maxLen, totalSize, cfg);
    if (rc != 0) {
      outObj.status = cfg.getStatus();
      outObj.addStatusCode = cfg.getAddStatusCode();
      outObj.setResultString();
      return outObj;
    }
    outObj.cmdTag = cfg.getCmdTag();
    outObj.status = cfg.getStatus();
    outObj.addStatusCode = cfg.getAddStatusCode();
    outObj.opCode = cfg.getOpCode();
    outObj.baseOffset = cfg.getBaseOffset();
    outObj.dataLen = cfg.getDataLen();
    outObj.ioOpStatus = cfg.getIoOpStatus();
    outObj.targetStatus = cfg.getTargetStatus();
    outObj.senseLen = cfg.getSenseLen();
    if (cfg.getByteData() != null) {
      outObj.buf = new byte[cfg.getByteData().length];
      System.arraycopy(cfg.getByteData(), 0, outObj.buf, 0, cfg.getByteData().length);
    }
    outObj.setResultString();
    return outObj;
  }

  /**
   * Sends dataSecData at offset for an already issued cmdTag; no data is copied back.
   */
  public synchronized IssueScsiCmdOutput IssueScsiCmdSendData(long cmdTag, int offset, byte[] dataSecData)
    throws java.io.IOException, java.lang.InterruptedException {
    int rc = 2;
    IssueScsiCmdOutput outObj = new IssueScsiCmdOutput();
    job job = new job();
    cfgIssueScsiCmd cfg = new cfgIssueScsiCmd();
    rc = agent.sendGetIssueScsiCmdSendData(job, this, cmdTag, offset, dataSecData, cfg);
    if (rc != 0) {
      outObj.status = cfg.getStatus();
      outObj.addStatusCode = cfg.getAddStatusCode();
      outObj.setResultString();
      return outObj;
    }
    outObj.cmdTag = cfg.getCmdTag();
    outObj.status = cfg.getStatus();
    outObj.addStatusCode = cfg.getAddStatusCode();
    outObj.opCode = cfg.getOpCode();
    outObj.baseOffset = cfg.getBaseOffset();
    outObj.dataLen = cfg.getDataLen();
    outObj.ioOpStatus = cfg.getIoOpStatus();
    outObj.targetStatus = cfg.getTargetStatus();
    outObj.senseLen = cfg.getSenseLen();
    outObj.setResultString();
    return outObj;
  }

  /**
   * Aborts an operation on a logical drive. A drive whose status is 2 is aborted with
   * configuration removal, and its wrapper is then dropped from the id maps. After a successful
   * abort, the method waits and then re-reads the cached record of every member disk on each
   * channel. Returns 3 if the wait is interrupted.
   */
  public synchronized int abortLogicalDrive(int kind, LogicalDrive drive) {
    rawDataManager rawData = getMyRawData();
    int rc;
    try {
      boolean removeCfg;
      // removeCfg also decides, after the agent call, whether the wrapper leaves id2LogicalDrive
      // or id2LogicalVolume.
      if (drive.getStatus() == 2) {
        removeCfg = true;
      } else {
        removeCfg = false;
      }
      // rc is overwritten by the disk refreshes below, so on success the value returned is the
      // last refresh result, or the removal result when there are no member disks.
      rc = agent.sendAbortLogicalDrive(kind, drive.getLogicalId(), rawData, drive.getCfgIndex(), this, removeCfg);
      if (rc == 0) {
        Debug.stdout("Device::abortLogicalDrive-status " + drive.getStatus() + " state " + drive.getState());
        if (removeCfg) {
          rc = removePartitionContainer(drive);
        }
        Thread.currentThread();
        // The device monitor is held through these 3000 ms, so every other synchronized call on
        // this Device waits for the sleep too.
        Thread.sleep(3000);
        //update disks
        Vector chlv = drive.getScsiChannelList();
        Debug.stdout("Device:abort");
        // The break inside stops only the disk loop of the current channel; the remaining channels
        // are still refreshed.
        for (int i = 0; i < chlv.size(); i++) {
          Channel chl = (Channel) chlv.elementAt(i);
          Vector diskv = chl.getMemberDisksOf(drive);
          for (int j = 0; j < diskv.size(); j++) {
            Disk disk = (Disk) diskv.elementAt(j);
            rc = agent.updateRspDisk(rawData, disk.getCfgIndex(), this);
            if (rc != 0) {
              break;
            }
          }
        }
      }

    } catch (InterruptedException e) {
      rc = 3;
    }
    return rc;
  }

  /**
   * Appends cm and creates the vector on first use; the same method can be added twice, because
   * membership is not checked.
   */
  public synchronized void addConnectionMethod(Method cm) {
    if (cmV == null) {
      cmV = new Vector();
    }
    cmV.addElement(cm);
  }

  /**
   * Adds disks to a logical drive and then refreshes the cached rspDisk records of the added
   * disks. When the caller passes no index list, the disks are found by scanning for records whose
   * logical drive id is logicalId and whose status is 6. If none are found, the method returns 4
   * even though the agent call succeeded.
   */
  synchronized int addScsiDrives(int logicalId, byte[][] disk, int cfgIndex, int[] diskCfgList) {
    int[] addedDisk = diskCfgList;
    int rc = agent.addScsiDrives(logicalId, disk, cfgIndex, getMyRawData(), this);
    if (rc == 0) {
      if (addedDisk == null) {
        //get all disks belong to this logical drive
        Vector addedDiskV = getRspDiskByLogicalDriveIdAndStatus(logicalId, 6);
        // Converts the Integer indexes into an int array; for example, matches at slots 3 and 7
        // become {3, 7}.
        if (addedDiskV != null && addedDiskV.size() != 0) {
          addedDisk = new int[addedDiskV.size()];
          for (int i = 0; i < addedDiskV.size(); i++) {
            addedDisk[i] = ((Integer) addedDiskV.elementAt(i)).intValue();
          }
        } else {
          addedDiskV = null;
        }
      }
      // Stops refreshing at the first failing index and returns that failure code.
      if (addedDisk != null) {
        for (int i = 0; i < addedDisk.length; i++) {
          rc = agent.updateRspDisk(getMyRawData(), addedDisk[i], this);
          if (rc != 0) {
            break;
          }
        }
        addedDisk = null;
      } else {
        rc = 4;
      }
    }
    return rc;
  }

  /**
   * Assigns a spare and, on success, re-reads only the spare's own cached record at cfgIndex; the
   * logical drive node is not refreshed here.
   */
  public synchronized int addSpareDiskTo(int chl, int scsiId, int scsiLun, int logicalId, int cfgIndex, int ldCfgIndex) {
    int rc = agent.addSpareDiskTo(chl, scsiId, scsiLun, logicalId, this, ldCfgIndex, getMyRawData());
    if (rc == 0) {
      rc = agent.updateRspDisk(getMyRawData(), cfgIndex, this);
    }
    return rc;
  }

  /**
   * Sizes the request as a 44-byte header plus a password field of one extra byte and the
   * password, padded up to a multiple of 4. For a 6-character password: 1+6=7, 7%4=3, padding 1,
   * field 8, buffer 52. Returns 10 without sending when the agent is not an Agent4, and 3 on any
   * exception.
   */
  public synchronized int agentAuthenticate(String password) {
    //init
    int rc = 10;
    //generate Job
    job jb = new job();
    //generate byte[]
    int pwLength = password.length(); 
    // Padding remainder; it is turned into the bytes needed to reach the next multiple of 4, or
    // stays 0 when already aligned.
    int rearSize = (1+pwLength)%4;
    if (rearSize!=0) rearSize = 4-rearSize;
    int iSize = 1+pwLength+rearSize;
    byte[] buffer = new byte[44 + iSize];
    //send agentAuthenticate()
    if (agent instanceof Agent4) {
      try {
	rc = ((Agent4) agent).sendAgentAuthenticate(jb, buffer, this, password);
      } catch(Exception e) {
        rc = 3;
      }
    }
    //return rc
    return rc;
  }

  /**
   * Sends a discovery address and port to the agent in a fixed 52-byte request. As with the other
   * agent* calls, 10 means the agent is not an Agent4 and 3 means an exception was caught.
   */
  public synchronized int agentAutoDiscovery(byte[] discoveryIP, int discoveryPort) {
    //init
    int rc = 10;
    //generate Job
    job jb = new job();
    //generate byte[]
    byte[] buffer = new byte[52];
    if (agent instanceof Agent4) {
      try {
	rc = ((Agent4) agent).sendAgentAutoDiscoveryAndWait(jb, buffer, this, discoveryIP, discoveryPort);
      } catch(Exception e) {
        rc = 3;
      }
    }
    //return rc
    return rc;
  }

  /**
   * Fills agCfgInf from the agent's reply. Unlike most sibling methods, it prints the exception
   * before returning 3.
   */
  public synchronized int agentGetCfgInfo(AgentCfgInfo agCfgInf) {
    //init
    int rc = 10;
    //generate Job
    job jb = new job();
    //generate byte[]
    byte[] buffer = new byte[44];
    if (agent instanceof Agent4) {
      try {
	rc = ((Agent4) agent).sendAgentGetCfgInfoAndWait(jb, buffer, this, agCfgInf);
      } catch(Exception e) {
        System.out.println(e.toString());
        e.printStackTrace();
        rc = 3;
      }
    }
    //return rc
    return rc;
  }

  /**
   * Sets the agent's listening port with a 48-byte request; only an Agent4 is asked.
   */
  public synchronized int agentPort(int portNum) {
    //init
    int rc = 10;
    //generate Job
    job jb = new job();
    //generate byte[]
    byte[] buffer = new byte[48];
    if (agent instanceof Agent4) {
      try {
	rc = ((Agent4) agent).sendAgentPortAndWait(jb, buffer, this, portNum);
      } catch(Exception e) {
        rc = 3;
      }
    }
    //return rc
    return rc;
  }

  /**
   * Sets the event pull period. deviceId must be 0 or equal to the working method's device id,
   * otherwise 21 is returned without sending. Because getDeviceId is called before the 0 test, a
   * working method must be set whenever this runs.
   */
  public synchronized int agentPullEventPeriod(int deviceId, int pullPeriod) {
    //init
    int rc = 10;
    //generate Job
    job jb = new job();
    //generate byte[]
    byte[] buffer = new byte[52];
    
    if (agent instanceof Agent4) {
      // With working method id 5: deviceId 5 or 0 is sent, while deviceId 7 yields 21.
      if (deviceId!=getWorkingMethod().getDeviceId() && deviceId!=0) {
        rc = 21;
      } else {
        try {
	  rc = ((Agent4) agent).sendAgentPullEventPeriodAndWait(jb, buffer, this, deviceId, pullPeriod);
        } catch(Exception e) {
          rc = 3;
        }
      } 
    }
    //return rc
    return rc;
  }

  /**
   * Asks the agent to reset, with opKind selecting the kind; it uses a 48-byte request.
   */
  public synchronized int agentReset(int opKind) {
    //init
    int rc = 10;
    //generate Job
    job jb = new job();
    //generate byte[]
    byte[] buffer = new byte[48];
    if (agent instanceof Agent4) {
      try {
	rc = ((Agent4) agent).sendAgentResetAndWait(jb, buffer, this, opKind);
      } catch(Exception e) {
        rc = 3;
      }
    }
    //return rc
    return rc;
  }

  /**
   * Turns SSL on the agent on or off with a 48-byte request.
   */
  public synchronized int agentSSL(boolean enableSSL) {
    //init
    int rc = 10;
    //generate Job
    job jb = new job();
    //generate byte[]
    byte[] buffer = new byte[48];
    if (agent instanceof Agent4) {
      try {
	rc = ((Agent4) agent).sendAgentSSLAndWait(jb, buffer, this, enableSSL);
      } catch(Exception e) {
        rc = 3;
      }
    }
    //return rc
    return rc;
  }

  /**
   * Saves all the agent settings in one 56-byte request: SSL, port, discovery address and port,
   * and pull period.
   */
  public synchronized int agentSaveConfigInfor(boolean enableSSL, int portNum, byte[] discoveryIP, int discoveryPort, int pullPeriod) {
    //init
    int rc = 10;
    //generate Job
    job jb = new job();
    //generate byte[]
    byte[] buffer = new byte[56];
    if (agent instanceof Agent4) {
      try {
	rc = ((Agent4) agent).sendAgentSaveConfigInforAndWait(jb, buffer, this, enableSSL, portNum, discoveryIP, discoveryPort, pullPeriod);
      } catch(Exception e) {
System.out.println(e.toString());
        rc = 3;
      }
    }
    //return rc
    return rc;
  }

  /**
   * Same buffer sizing as agentAuthenticate: 44 bytes plus the password padded with its extra byte
   * to a multiple of 4, so a 3-character password gives 1+3=4 with no padding and a 48-byte
   * buffer.
   */
  public synchronized int agentSetPassword(String password) {
    //init
    int rc = 10;
    //generate Job
    job jb = new job();
    //generate byte[]
    int pwLength = password.length(); 
    int rearSize = (1+pwLength)%4;
    if (rearSize!=0) rearSize = 4-rearSize;
    int iSize = 1+pwLength+rearSize;
    byte[] buffer = new byte[44 + iSize];
    //send agentSetPassword()
    if (agent instanceof Agent4) {
      try {
	rc = ((Agent4) agent).sendAgentSetPassword(jb, buffer, this, password);
      } catch(Exception e) {
        rc = 3;
      }
    }
    //return rc
    return rc;
  }

  /**
   * Sends a logical drive setting selected by which. Fails with 5 when logicalId has no cached
   * wrapper or when cfgIndex is 32 or higher, before anything is sent.
   */
  synchronized int assignLogicalDrive(int logicalId, int which, int cfgIndex) {
    int rc;
    if (getPartitionContainer(logicalId) == null) {
      rc = 5;
    } else if (cfgIndex >= 32) {
      rc = 5;
    } else {
      rc = agent.sendSetLogicalDrive(logicalId, which, getMyRawData(), cfgIndex, this);
    }

    return rc;
  }

  /**
   * Like assignLogicalDrive, but for a volume. After success it re-reads every cached member drive
   * through updateMemberLogicalDrive, and any failure there is reported as 15.
   */
  synchronized int assignLogicalVolume(int logicalId, int which, int cfgIndex) {
    int rc;
    if (getPartitionContainer(logicalId) == null) {
      rc = 5;
    } else if (cfgIndex >= 32) {
      rc = 5;
    } else {
      rc = agent.sendSetLogicalVolume(logicalId, which, getMyRawData(), cfgIndex, this);
      // The volume change is already applied by this point; a 15 means only the member refresh
      // failed.
      if (rc == 0) {
        rc = updateMemberLogicalDrive(cfgIndex);
        if (rc != 0) {
          rc = 15;
        }
      }
    }

    return rc;
  }

  /**
   * Authenticates this device with the Agent4 in a 76-byte request. Unlike the other agent calls,
   * it returns 3 directly from the catch block.
   */
  public synchronized int authenticate() {
    //init
    int rc = 10;
    //generate Job
    job jb = new job();
    //generate byte[]
    byte[] buffer = new byte[76];
    //send authenticate()
    if (agent instanceof Agent4) {
      try {
	rc = ((Agent4) agent).sendAuthenticateAndWait(jb, buffer, this);
      } catch(Exception e) {
        return 3;
      }
    }
    //return rc
    return rc;
  }

  /**
   * Builds hex text with the bytes in reverse order. Each byte appends its low nibble and then its
   * high nibble, and the whole buffer is reversed at the end. Example {0x12, 0xAB}: the appended
   * text is "21ba", reversed to "ab12", and returned as "AB12".
   */
  private String byteArrayToHexString(byte[] b) {
    StringBuffer sb = new StringBuffer();
    for(int i = 0; i < b.length; i++) {        
      sb.append(Integer.toHexString(b[i] & 0x0F));
      sb.append(Integer.toHexString((b[i] & 0xF0) >> 4));
    }
    // Reversing both swaps each nibble pair back into high-low order and turns the byte order
    // around.
    sb.reverse();
    return sb.toString().toUpperCase();    
  }

  /**
   * Starts a parity check or regeneration for logicalId with mode opMode; any nonzero genEvt is
   * normalized to the single flag value 0x08 before sending.
   */
  public synchronized int checkGenerateParity(int logicalId, int opMode, int genEvt) {
    if (genEvt != 0) {
      genEvt = 0x08;
    }
    int rc = agent.checkGenerateParity(logicalId, opMode, genEvt, this);
    return rc;
  }

  /**
   * Checks or sets the controller password depending on dir (DIR_CHECK_PASSWORD or
   * DIR_SET_PASSWORD).
   */
  public synchronized int checkSetPassword(int dir, String password) {
    int rc = agent.checkSetPassword(dir, password, this, getMyRawData());
    return rc;
  }

  /**
   * Clears the controller log from entry index; only an Agent4 handles it, so other agents get 10.
   * The stack trace is printed before 3 is returned.
   */
  public synchronized int clearLog(int index) {
    //init
    int rc = 10;
    //generate Job
    job jb = new job();
    //generate byte[]
    byte[] buffer = new byte[52];

    if (agent instanceof Agent4) {
      try {
	rc = ((Agent4) agent).sendClearLogAndWait(jb, buffer, index, this);
      } catch(Exception e) {
        e.printStackTrace();
        rc = 3;
      }
    }
    return rc;
  }

  /**
   * Runs a clone operation and then refreshes the cached rspDisk records at src[0] and dest[0]; a
   * null side is skipped. Any refresh failure is reported as 2, whatever the agent's own code was.
   */
  public synchronized int cloneOperation(int op, int[] src, int[] dest, int priority) {
    int rc = 2;
    int[][] mydata = { src, dest };
    rc = agent.cloneOperation(op, src, dest, this, priority);
    if (rc == 0) {
      // mydata pairs source and destination so that one loop refreshes both; only the first entry
      // of each array is treated as a record index.
      for (int i = 0; i < 2; i++) {
        if (mydata[i] != null) {
          rc = agent.updateRspDisk(getMyRawData(), mydata[i][0], this);
          if (rc != 0) {
            rc = 2;
            break;
          }
        }
      }
    }
    return rc;
  }

  /**
   * Same as the overload above but without a priority argument, which relies on the agent's
   * default.
   */
  public synchronized int cloneOperation(int op, int[] src, int[] dest) {
    int rc = 2;
    int[][] mydata = { src, dest };
    rc = agent.cloneOperation(op, src, dest, this);
    if (rc == 0) {
      for (int i = 0; i < 2; i++) {
        if (mydata[i] != null) {
          rc = agent.updateRspDisk(getMyRawData(), mydata[i][0], this);
          if (rc != 0) {
            rc = 2;
            break;
          }
        }
      }
    }
    return rc;
  }

  /**
   * Translates a channel number between its logical and physical forms by walking the kind-2
   * channel nodes. Returns -1 when no node matches or there is no raw data. Example: with isL2P
   * true and a node holding logical 1 and physical 3, chl 1 gives 3.
   */
  synchronized int convertBetweenLogicalAndPhysicalChannelId(int chl, boolean isL2P) {
    rawDataManager rawData = getMyRawData();

    final int NO_LOGICAL_CHANNEL_MATCH = -1;
    int rc = NO_LOGICAL_CHANNEL_MATCH;
    if (rawData == null) {
    } else {
      int chlCfgIndex = -1;
      // getDataNode(2, previous) starts from -1 and yields the next channel node index, returning
      // -1 after the last one.
      while (true) {
        chlCfgIndex = rawData.getDataNode(2, chlCfgIndex);
        if (chlCfgIndex == -1) {
          break;
        }
        cfgChannel cfg = (cfgChannel) rawData.getRawData(2, chlCfgIndex);
        // isL2P selects which field is compared, and the opposite field is returned on a match.
        int ichl = isL2P ? cfg.getLogicalChannelNo() : cfg.getPhysicalChannelNo();
        if (ichl == chl) {
          rc = isL2P ? cfg.getPhysicalChannelNo() : cfg.getLogicalChannelNo();
          break;
        }
      }
    }
    return rc;
  }

  /**
   * Logical-to-physical form of the channel lookup; returns -1 when no channel node matches.
   */
  public synchronized int convertLogical2PhysicalChannelId(int lid) {
    return convertBetweenLogicalAndPhysicalChannelId(lid, true);
  }

  public synchronized int convertPhysical2LogicalChannelId(int pid) {
    return convertBetweenLogicalAndPhysicalChannelId(pid, false);
  }

  /**
   * Creates a logical drive with an explicit stripe index. Returns null when disk is null,
   * capacity is 0, any disk has a status other than 0 or 2, there is no raw data or no free kind-4
   * node, or the agent call fails. On success the new wrapper is cached and the records of every
   * member and spare disk are re-read.
   */
  public synchronized LogicalDrive createLogicalDrive(Disk[] disk, Disk[] sparedDrive, int raidLevel, int capacity, short flag, int stripeIdx) {
    int cfgIndex = 0;
    LogicalDrive logicalDrive = null;
    final boolean NO_PARTITION = true;
    byte[][] diskb = null;
    byte[][] sparediskb = null;

    // A zero capacity is rejected here rather than sent to the controller.
    if (disk == null || capacity == 0) {
      return null;
    }
    Debug.stdout("start createLogicalDrive");
    //check raw status first
    for (int i = 0; i < disk.length; i++) {
      // All disks are checked before any node is allocated, so a single unusable disk aborts the
      // call with nothing to undo.
      int status = disk[i].getStatus();
      if ((status == 0) ||
          (status == 2)) {
      } else {
        return null;
      }
    }

    try {
      rawDataManager rawData;
      // getFreeNode reserves a kind-4 slot; a negative result means the logical drive table is
      // full.
      if ((rawData = getMyRawData()) == null) {
      } else if ((cfgIndex = rawData.getFreeNode(4)) < 0) {
      } else {
        diskb = new byte[disk.length][];
        for (int i = 0; i < disk.length; i++) {
          diskb[i] = disk[i].toByteArray();
        }
        if (sparedDrive != null) {
          sparediskb = new byte[sparedDrive.length][];
          for (int i = 0; i < sparediskb.length; i++) {
            sparediskb[i] = sparedDrive[i].toByteArray();
          }
        }
        // The agent writes the new drive's configuration into node cfgIndex, which is why the id
        // is read back from that node below.
        int rc = agent.sendCreateAndGetLogicalDrive(diskb, sparediskb, raidLevel, stripeIdx, capacity, flag, rawData,
              cfgIndex, this);
        // On failure the reserved node is released so the table slot can be reused.
        if (rc != 0) {
          rawData.freeNode(4, cfgIndex);
        } else {
          // The cached drive count must follow the node table, because getLogicalDriveList walks
          // exactly that many kind-4 nodes.
          rawData.getAndIncLogicalDriveCount();
          cfgLogicalDrive drive = (cfgLogicalDrive) rawData.getRawData(4, cfgIndex);
          // NO_PARTITION selects the LogicalDrive constructor used for a freshly created drive.
          logicalDrive = new LogicalDrive(NO_PARTITION, drive.getId(), cfgIndex, this);
          putPartitionContainer(logicalDrive);
          //update rawdisks(if nessarly)
          for (int i = 0; i < disk.length; i++) {
            agent.updateRspDisk(rawData, disk[i].getCfgIndex(), this);
          }
          if (sparedDrive != null) {
            for (int i = 0; i < sparedDrive.length; i++) {
              agent.updateRspDisk(rawData, sparedDrive[i].getCfgIndex(), this);
            }
          }
        }
      }
    } catch (IOException e) {
      logicalDrive = null;
      e.printStackTrace();
    }
    Debug.stdout("Exit createLogicalDrive");
    return logicalDrive;
  }

  /**
   * Same as the stripe-index overload but lets the agent pick the stripe size. It also releases
   * the reserved node if an IOException occurs after allocation.
   */
  public synchronized LogicalDrive createLogicalDrive(Disk[] disk, Disk[] sparedDrive, int raidLevel, int capacity, short flag) {
    int cfgIndex = 0;
    LogicalDrive logicalDrive = null;
    final boolean NO_PARTITION = true;
    byte[][] diskb = null;
    byte[][] sparediskb = null;
    // haslocate records that getFreeNode has been called, so the IOException handler knows
    // cfgIndex was reserved.
    boolean haslocate = false;
    rawDataManager rawData = null;
    
    if (disk == null || capacity == 0) {
      return null;
    }
    Debug.stdout("start createLogicalDrive");
    //check raw status first
    for (int i = 0; i < disk.length; i++) {
      int status = disk[i].getStatus();
      if ((status == 0) ||
          (status == 2)) {
      } else {
        return null;
      }
    }

    try {
      if ((rawData = getMyRawData()) == null) {
      } else if ((cfgIndex = rawData.getFreeNode(4)) < 0) {
        haslocate = true;
      } else {
        haslocate = true;
        diskb = new byte[disk.length][];
        for (int i = 0; i < disk.length; i++) {
          diskb[i] = disk[i].toByteArray();
        }
        if (sparedDrive != null) {
          sparediskb = new byte[sparedDrive.length][];
          for (int i = 0; i < sparediskb.length; i++) {
            sparediskb[i] = sparedDrive[i].toByteArray();
          }
        }
        int rc = agent.sendCreateAndGetLogicalDrive(diskb, sparediskb, raidLevel, capacity, flag, rawData,
              cfgIndex, this);
        if (rc != 0) {
          rawData.freeNode(4, cfgIndex);
        } else {
          rawData.getAndIncLogicalDriveCount();
          cfgLogicalDrive drive = (cfgLogicalDrive) rawData.getRawData(4, cfgIndex);
          logicalDrive = new LogicalDrive(NO_PARTITION, drive.getId(), cfgIndex, this);
          putPartitionContainer(logicalDrive);
          //update rawdisks(if nessarly)
          for (int i = 0; i < disk.length; i++) {
            agent.updateRspDisk(rawData, disk[i].getCfgIndex(), this);
          }
          if (sparedDrive != null) {
            for (int i = 0; i < sparedDrive.length; i++) {
              agent.updateRspDisk(rawData, sparedDrive[i].getCfgIndex(), this);
            }
          }
        }
      }
    } catch (IOException e) {
      // Frees the slot reserved above, since the drive was never registered.
      if (haslocate) {
        rawData = getMyRawData();
        rawData.freeNode(4, cfgIndex);
      }
      logicalDrive = null;
    }
    Debug.stdout("Exit createLogicalDrive");
    return logicalDrive;
  }

  /**
   * Joins logical drives into a new volume. A member with more than one partition stops the method
   * with no volume created, and null is returned. A free kind-5 node below 32 must exist. On
   * success the volume is cached, each member drive takes the volume id, and the members are
   * re-read.
   */
  public synchronized LogicalVolume createLogicalVolume(LogicalDrive[] ld, int flag) {
    int rc = 0;
    int cfgIndex = 0;
    LogicalVolume lv = null;

    // Each member may have at most one partition; getPartition(false) is asked here without a
    // refresh flag.
    for (int i = 0; i < ld.length; i++) {
      Partition[] p = null;
      p = ld[i].getPartition(false);
      if (p.length > 1) {
        rc = 5;
        break;
      }
    }
    if (rc == 0) {
      rawDataManager rawData;
      // A free index of 32 or higher is treated as no room, which leaves lv null.
      if ((rawData = getMyRawData()) == null) {
      } else if ((cfgIndex = rawData.getFreeNode(5)) >= 32) {
        /* no free space */
      } else {
        int[] idArray = new int[ld.length];
        for (int i = 0; i < ld.length; i++) {
          idArray[i] = ld[i].getLogicalId();
        }
        rc = agent.sendCreateLogicalVolume(idArray, flag, rawData, cfgIndex, this);
        if (rc != 0) {
          rawData.freeNode(5, cfgIndex);
        } else {
          /* get logical volme list */
          rawData.incLogicalVolumeCount();
          cfgLogicalVolume volume = (cfgLogicalVolume) rawData.getRawData(5, cfgIndex);
          lv = new LogicalVolume(volume.getId(), cfgIndex, this);
          putPartitionContainer(lv);
        }
      }
      if (rc != 0 || lv == null) {}
      else {
        /* update logicalDrive */
        for (int i = 0; i < ld.length; i++) {
          // Stamps the volume id on each member so that deleteLogicalDrive and offlineLogicalDrive
          // refuse to act on it.
          ld[i].setLogicalVolumeId(lv.getLogicalId());
        }
        rc = updateMemberLogicalDrive(cfgIndex);
        if (rc != 0) {
          rc = 15;
        }
        // The volume is returned regardless of the member refresh result; a member refresh failure
        // is not reported to the caller.
        return lv;
      }
    }
    return lv;
  }

  synchronized int createPartitions(long[] offsetArray, long[] sizeArray, int logicalId) {
    int rc = agent.createPartition(offsetArray, sizeArray, logicalId, this);
    return rc;
  }

  /**
   * Maps a SAFTE device type code to its wrapper class. Codes 1, 2, 4, 9, 10 and 11 share the
   * generic managed-object class. Unknown codes are printed and yield null, and the caller then
   * leaves that pool slot empty.
   */
  private SAFTEDevice createSAFTEDevice(int deviceType, int index, Device device, SAFTELogicalUnit unit) {
    SAFTEDevice temp = null;
    switch (deviceType) {
      case 1:
      case 2:
      case 4:
      case 9:
      case 10:
      case 11:
        temp = new SAFTEManagedObject(index, this, unit);
        break;
      case 3:
        temp = new SAFTETemperatureSensor(index, this, unit);
        break;
      case 5:
        temp = new SAFTEVoltageSensor(index, this, unit);
        break;
      case 6:
        temp = new SAFTECurrentSensor(index, this, unit);
        break;
      case 8:
        temp = new SAFTETemperatureOutOfRange(index, this, unit);
        break;
      case 17:
        temp = new SAFTEDeviceSlot(index, this, unit);
        break;
      // A null result does not stop saveSafteObjectTo; the slot simply stays null in the device
      // array.
      default:
        System.err.println("Device::createSafteObject Not Support Type (" + deviceType + ")");
        break;
    }
    return temp;
  }

  /**
   * Builds SAFTE wrappers for every cached logical unit and installs them in logicalUnitPool, but
   * only when saveSafteObjectTo reports success. With no units it returns 0 and leaves the
   * existing pool untouched. Called after a successful lock.
   */
  public int createSafteObject() {
    int i, count, rc = 0;
    rawDataManager rawData = getMyRawData();
    SAFTEDevice[][] devicePool = null;
    SAFTELogicalUnit[] unitPool;

    count = rawData.getSafteLogicalUnitCount();
    // A controller without SAFTE units is not an error for the lock calls, which pass this result
    // on.
    if (count == 0) {
      return rc;
    }
    unitPool = new SAFTELogicalUnit[count];
    devicePool = new SAFTEDevice[count][];
    if (unitPool == null || devicePool == null) {
      return 6;
    }

    // Pools are filled first and only published afterwards, so a failed build never leaves a
    // half-built pool visible in logicalUnitPool.
    rc = saveSafteObjectTo(rawData, unitPool, devicePool);
    if (rc == 0) {
      logicalUnitPool = unitPool;
      for (i = 0; i < logicalUnitPool.length; i++) {
        logicalUnitPool[i].addDevice(devicePool[i]);
      }
    }
    return rc;
  }

  /**
   * Sends a one-argument redundant-controller setting with value 129 and no channel type;
   * forceControllerFailed goes through the same agent entry with different values.
   */
  public synchronized int deassertController() {
    int rc = agent.setRedundantParameter(1, 129, -1, getMyRawData(), this);
    return rc;
  }

  /**
   * Deletes a logical drive that belongs to no volume. A volume member is refused with 5, and a
   * missing raw cache gives 6. On success the wrapper is dropped and the records of its member
   * disks are re-read channel by channel, with the last refresh result returned.
   */
  public synchronized int deleteLogicalDrive(LogicalDrive ld) {
    rawDataManager rawData = getMyRawData();
    int index = ld.getCfgIndex();
    int rc = 6;
    // A nonzero volume id means a volume still references this drive; deleteLogicalVolume resets
    // it to 0.
    if (ld.getLogicalVolumeId() != 0) {
      rc = 5;
    } else {
      if (rawData == null) {
      } else if ((rc = agent.sendDeleteLogicalDrive(ld.getLogicalId(), rawData, index, this)) == 0) {
        rc = removePartitionContainer(ld);
        //update disks
        Vector chlv = ld.getScsiChannelList();
        for (int i = 0; i < chlv.size(); i++) {
          Channel chl = (Channel) chlv.elementAt(i);
          Vector diskv = chl.getMemberDisksOf(ld);
          for (int j = 0; j < diskv.size(); j++) {
            Disk disk = (Disk) diskv.elementAt(j);
            rc = agent.updateRspDisk(rawData, disk.getCfgIndex(), this);
            if (rc != 0) {
              break;
            }
          }
        }
      }
    }
    return rc;
  }

  /**
   * Deletes a volume and, on success, removes its wrapper and resets the volume id of each member
   * drive to 0, so the drives can then be deleted or taken offline one by one.
   */
  public synchronized int deleteLogicalVolume(LogicalVolume lv) {
    rawDataManager rawData;
    int index = lv.getCfgIndex();
    int rc = 6;

    if ((rawData = getMyRawData()) == null) {
    } else if ((rc = agent.sendDeleteLogicalVolume(lv.getLogicalId(), rawData, index, this)) == 0) {
      rc = removePartitionContainer(lv);
      //update lds
      Vector ldv = lv.getLogicalDriveList();
      // Only the wrappers are updated here; the members' raw nodes are not re-read.
      for (int i = 0; i < ldv.size(); i++) {
        ((LogicalDrive) ldv.elementAt(i)).setLogicalVolumeId(0);
      }
    }
    return rc;
  }

  /**
   * Deletes LUN mappings starting at startEntIdx for desCnt entries. The id is encoded by channel
   * type first: type 1 keeps it, type 2 reduces it modulo 16 and sets bit 0x80, and type 0 sets
   * bit 0x80. Any other type, including -1 for an unknown channel, returns 5.
   */
  public synchronized int deletePartitionAt(int chl, int scsiId, int scsiLun, int startEntIdx, int desCnt) {
    final cfgMap cfg = new cfgMap();
    int type = getChannelTypeById(chl, false, 1);
    int rc;
    // chl is taken as a logical channel id, because getChannelTypeById is asked with isPhysicalId
    // false.
    if (type >= 0 && type <= 2) {
      if (type == 1) {
        ;
      } else if (type == 2) {
        // Example for type 2: id 21 becomes 21 % 16 = 5, then 5 | 0x80 = 0x85.
        scsiId %= 16;
        scsiId |= 0x80;
      } else {
        scsiId |= 0x80;
      }
      rc = agent.deletePartitionAt(chl, scsiId, scsiLun, cfg, this, startEntIdx, desCnt);
    } else {
      rc = 5;
    }
    return rc;
  }

  /**
   * Same id encoding as the range overload, but deletes the mapping at one address.
   */
  public synchronized int deletePartitionAt(int chl, int scsiId, int scsiLun) {
    final cfgMap cfg = new cfgMap();
    Partition p = null;
    int type = getChannelTypeById(chl, false, 1);
    int rc;
    if (type >= 0 && type <= 2) {
      if (type == 1) {
        ;
      } else if (type == 2) {
        scsiId %= 16;
        scsiId |= 0x80;
      } else {
        scsiId |= 0x80;
      }
      rc = agent.deletePartitionAt(chl, scsiId, scsiLun, cfg, this);
    } else {
      rc = 5;
    }
    return rc;
  }

  public synchronized int disconnect() {
    return agent.disconnect();
  }

  /**
   * Downloads up to three images (boot, firmware, bios) in that order, as one stream with a
   * running offset. firmware and bios together give 5. Every named file must exist, be readable
   * and be non-empty; with no file named, 5 is returned. All lengths are announced before any data
   * is sent.
   */
  public synchronized int download(String boot, String firmware, String bios, int[] sts2) {
    File[] file;
    int rc = 5;
    int numbers = 0;
    int brLen = 0;
    boolean inProcess = false;
    file = new File[3];
    String[] fileNameArray = new String[] {
      boot,
      firmware,
      bios
    };

    final byte[] buffer = new byte[1024]; //raw data buffer

    if (buffer == null) {
      return 6;
    } else if (firmware != null && bios != null) {
      return 5;
    }

    try {
      for (int i = 0; i < fileNameArray.length; i++) {
        // Null names are skipped so that any single image can be sent alone.
        if ((fileNameArray[i] == null) || (fileNameArray.length == 0)) {
          continue;
        }
        file[i] = new File(fileNameArray[i]);
        if (file[i] == null || !file[i].isFile() || !file[i].canRead() || file[i].length() == 0) {
          return rc;
        }
        numbers++;
      }
      if (numbers == 0) {
        return rc;
      }
      if (file[0] != null) {
        brLen = (int) file[0].length();
      }
      // Lengths are sent as 0 for images not being downloaded, so the controller knows the size of
      // each part before the data arrives.
      rc = agent.setDownloadLen(brLen, file[1] == null ? 0 : (int) file[1].length(), file[2] == null ? 0 : (int) file[2].length(), this);
      if (rc == 0) {
        //download files to controller
        int offset = 0;
        // Offset is not reset between files. Example: a 1500-byte boot image is sent as 1024 bytes
        // at 0 and 476 at 1024, so the firmware starts at 1500.
        for (int i = 0; i < file.length; i++) {
          if (file[i] == null) {
            continue;
          }
          FileInputStream fis = new FileInputStream(file[i]);
          // numbers now holds each read count, and its earlier use as a file counter is over.
          while ((numbers = fis.read(buffer)) != -1) {
            rc = agent.downloadData(numbers, offset, buffer, this, sts2);
            if (rc != 0) {
              break;
            }
            Thread.currentThread();
            Thread.yield();
            offset += numbers;
          } //  while
          fis.close();
          fis = null;
          if (rc != 0) {
            break;
          }
        } //	for
      } //	if (rc==0)
      // A transfer stopped by an interrupt sends offset -1 with no data; that call's result
      // replaces rc.
      if (rc == 3 &&
            Thread.currentThread().isInterrupted()) {
        // interrupted: tell the controller to cancel the download
        rc = agent.downloadData(0, -1, null, this, sts2);
      }
    } catch (FileNotFoundException e) {
      // The same offset -1 request is sent when a file vanished between the checks and the open.
      agent.downloadData(0, -1, null, this, sts2);
      rc = 3;
    } catch (IOException e) {
      rc = 3;
    }
    return rc;
  }

  /**
   * Sends a saved configuration file to the controller: the length first, then 1024-byte chunks at
   * increasing offsets, stopping at the first nonzero result. A missing or empty file gives 5,
   * because File.length is 0 for both.
   */
  public synchronized int downloadConfiguration(String cfgFile) {
    //init
    int    rc = 2;
    int    numbers=0;
    File   file;
    final byte[] buffer = new byte[1024]; //raw data buffer

    file = new File(cfgFile);
    if (file.length()==0)
      return 5;//call agent by bad request

    try {
      //1.set download info first
      agent.setDownloadUploadConfigurationLen((int)file.length(), this);
      //2.download data to controller
      FileInputStream fis = new FileInputStream(file);
      int offset=0;
      // Each chunk is sent with the offset where it starts; the yield between chunks lets other
      // threads run.
      while ( (numbers=fis.read(buffer))!=-1 ) {
        rc = agent.downloadUploadConfigurationData(numbers, offset, buffer, this);
        if (rc!=0) break;
        Thread.currentThread();
        Thread.yield();
        offset += numbers;
      }//while
      fis.close();
      fis = null;

    }catch ( FileNotFoundException e ){
      rc = 3;//java.io.File error
    }catch ( IOException e ){
      rc = 3;//java.io.FileInputStream error
    }
    return rc;
  }

  /**
   * Runs a media check on the disk at src[0] and then re-reads that disk's cached record,
   * reporting any refresh failure as 2.
   */
  public synchronized int drvMediaCheckOperation(int op, int[] src, int priority) {
    int rc = 2;
    int[][] mydata = { src };
    rc = agent.drvMediaCheckOperation(op, src, this, priority);
    if (rc == 0) {
      for (int i = 0; i < 1; i++) {
        if (mydata[i] != null) {
          rc = agent.updateRspDisk(getMyRawData(), mydata[i][0], this);
          if (rc != 0) {
            rc = 2;
            break;
          }
        }
      }
    }
    return rc;
  }

  public synchronized int engageFW() {
    int rc = agent.sendEngage(this);
    return rc;
  }

  synchronized int expandLogicalDrive(int logicalId, long addedSize, int cfgIndex, boolean online) {
    int rc = agent.expandLogicalDrive(logicalId, addedSize, cfgIndex, getMyRawData(), this, online);
    return rc;
  }

  synchronized int expandLogicalVolume(int logicalId, long addedSize, int cfgIndex, int stripesize) {
    int rc = agent.expandLogicalVolume(logicalId, addedSize, cfgIndex, getMyRawData(), this, stripesize);
    return rc;
  }

  synchronized int expandLogicalVolume(int logicalId, long addedSize, int cfgIndex) {
    int rc = agent.expandLogicalVolume(logicalId, addedSize, cfgIndex, getMyRawData(), this);
    return rc;
  }

  /**
   * Forces one controller into the failed state through the one-argument redundant setting;
   * isPrimary selects value 195, otherwise 196.
   */
  public synchronized int forceControllerFailed(boolean isPrimary) {
    int cfg = isPrimary ? 195 : 196;
    int rc = agent.setRedundantParameter(1, cfg, -1, getMyRawData(), this);
    return rc;
  }

  /**
   * Takes the lock through an Agent2 even when another holder has it, then builds SAFTE objects.
   * Unlike lock, it checks neither workingMethod nor the lock bit and does not set the lock bit.
   * Non-Agent2 agents get 4.
   */
  public synchronized int forceLock(Method method, int flag, byte[] lockHolder) {
    int rc = 4;
    if (agent instanceof Agent2) {
      setWorkingMethod(method);
      rc = ((Agent2) agent).forceLock(flag, lockHolder, this, rawDataArray[wIndex]);
      if (rc != 0) {
        setWorkingMethod(null);
      }
    }
    // SAFTE objects are built only after the lock is granted; their build code is what the caller
    // gets back.
    if (rc == 0) {
      rc = createSafteObject();
    }
    return rc;
  }

  /**
   * Creates a Device with no connection method; one must be added before getMyId,
   * getControllerClass or hashCode are used.
   */
  public Device(Agent a) {
    init(a);
  }

  /**
   * Registers cm as the first method, so getMyId and getControllerClass read it.
   */
  public Device(Method cm, Agent a) {
    cmV = new Vector();
    cmV.addElement(cm);
    init(a);
  }

  /**
   * True when bit 0x40000 of the page 6/2 mode word is set; false without raw data.
   */
  public synchronized boolean getAutoAssignGlobalSpare() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController62) rawData.getRawData(0,
            agent.getCfgPageIndex(6, 2))).getMode() & 0x40000;
    }
    return rc != 0;
  }

  /**
   * Returns option slot 3 of page 6/2, scaled by 10 and then divided by 1000 with truncation.
   * Example: raw 500 gives 5000/1000 = 5, and raw 150 gives 1.
   */
  public synchronized int getAutoSwapCheckPeriod(int limit) {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController62 cfg = (cfgController62) rawData.getRawData(0,
            agent.getCfgPageIndex(6, 2));
      rc = cfg.getOption1(3, limit);
      // The multiplication happens first, so small values are not lost before the division.
      rc = rc * 10 / 1000;
    }
    return rc;
  }

  /**
   * Returns the value list for a VL_* kind (4..7), or null for any other kind or when there is no
   * raw data.
   */
  public synchronized short[] getAvailableValueList(int kind) {
    short[] rc = null;
    rawDataManager rawData;
    if (kind < 4 || kind > 7) {
      return null;
    }
    if ((rawData = getMyRawData()) != null) {
      // Kind 4 reads value-list node 0 and kind 7 reads node 3.
      int cfgIndex = kind - 4;
      rc = ((cfgValueList) rawData.getRawData(6, cfgIndex)).getValueList();
    }
    return rc;
  }

  public int getBatteryStatus() {
    return 0;
  }

  public synchronized String getBrVersion() {
    String rc = null;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController00 cfg = (cfgController00) rawData.getRawData(0,
            agent.getCfgPageIndex(0, 0));
      rc = cfg.getBrVersion();
    }
    return rc;
  }

  public int getCacheBlockSize() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController31) rawData.getRawData(0,
            agent.getCfgPageIndex(3, 1))).getBlockSize();
    }
    return rc;
  }

  /**
   * True when the page 3/1 mode word shares a bit with mask. A missing page leaves the word 0, so
   * the result is false.
   */
  public synchronized boolean getCacheModeFlag(int mask) {
    int rc = 0;
    boolean flag = false;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController31 cfg = (cfgController31) rawData.getRawData(0,
            agent.getCfgPageIndex(3, 1));
      if (cfg != null) {
        rc = cfg.getMode();
      }
      // Example: mode 0x15 with mask 0x04 gives 0x04, so true; with mask 0x02 it gives 0, so
      // false.
      rc &= mask;
    }
    flag = (rc != 0);
    return flag;
  }

  public synchronized long getCacheSize() {
    long rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController00) rawData.getRawData(0,
            agent.getCfgPageIndex(0, 0))).getCacheSize();
    }
    return rc;
  }

  public synchronized int getCacheStatistic(CacheStatistic statistic) {
    int rc = agent.getCacheStatistic(statistic, this);
    return rc;
  }

  /**
   * Returns the cross-reference list for cache sync periods, or null without raw data.
   */
  public rspCrossReferenceValueList getCacheSyncPeriodCfg() {
    rspCrossReferenceValueList cfg = null;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfg = getCrossReferenceData(REFERENCE_VALUE_CACHESYNC);
    }
    return cfg;
  }

  /**
   * Default index of the cache sync list; 0 when there is no raw data.
   */
  public int getCacheSyncPeriodDefault() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rspCrossReferenceValueList cfg = getCrossReferenceData(REFERENCE_VALUE_CACHESYNC);
      rc = cfg.getDefaultIndex();
    }
    return rc;
  }

  /**
   * Valid sync period values from the same cross-reference node; null without raw data.
   */
  public int[] getCacheSyncPeriodList() {
    int rc = 0;
    int[] vl = null;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rspCrossReferenceValueList cfg = getCrossReferenceData(REFERENCE_VALUE_CACHESYNC);
      vl = cfg.getValueList();
    }
    return vl;
  }

  /**
   * Extracts the three-bit sync period field in bits 16..18 of the page 3/1 mode word. Example:
   * mode 0x35000 masked with 0x70000 gives 0x30000, shifted down 16 gives 3.
   */
  public int getCacheSyncPeriodValue() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController31 cfg = (cfgController31) rawData.getRawData(0,
            agent.getCfgPageIndex(3, 1));
      if (cfg != null) {
        rc = cfg.getMode();
      }
      rc = (rc & 0x70000) >> 16;
    }
    return rc;
  }

  /**
   * Direct node accessors. They assume the raw cache exists and return whatever object the manager
   * holds for the kind and index (2 channels, 4 logical drives, 5 volumes).
   */
  cfgChannel getCfgChannel(int type, int logicalId) {
    return (cfgChannel) getMyRawData().getRawData(type, logicalId);
  }

  cfgLogicalDrive getCfgLogicalDrive(int id) {
    return (cfgLogicalDrive) getMyRawData().getRawData(4, id);
  }

  cfgLogicalVolume getCfgLogicalVolume(int id) {
    return (cfgLogicalVolume) getMyRawData().getRawData(5, id);
  }

  /**
   * Looks a channel up by number; isPhysicalId picks which form chl is in, and mode is passed
   * through to the search. Returns null when not found.
   */
  public cfgChannel getChannelById(int chl, boolean isPhysicalId, int mode) {
    cfgChannel cfgchl = null;
    int index = getMyRawData().searchCfgChannelById(chl, isPhysicalId, mode);
    int type = -1;
    if (index >= 0) {
      cfgchl = (cfgChannel) getMyRawData().getRawData(2, index);
    }
    return cfgchl;
  }

  /**
   * Index form of getChannelById; -1 when no channel matches.
   */
  public int getChannelIndexById(int chl, boolean isPhysicalId, int mode) {
    cfgChannel cfgchl = null;
    int index = getMyRawData().searchCfgChannelById(chl, isPhysicalId, mode);
    int type = -1;
    if (index >= 0) {
      return (index);
    }
    return -1;
  }

  /**
   * Channel type of the matching channel, or -1 when no channel matches; the partition methods
   * treat any type outside 0..2 as a bad channel.
   */
  public int getChannelTypeById(int chl, boolean isPhysicalId, int mode) {
    int index = getMyRawData().searchCfgChannelById(chl, isPhysicalId, mode);
    int type = -1;
    if (index >= 0) {
      cfgChannel cfgchl = (cfgChannel) getMyRawData().getRawData(2, index);
      type = cfgchl.getChannelType();
    }
    return (type);
  }

  public synchronized float getClockTickPeriod() {
    float rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController00) rawData.getRawData(0,
            agent.getCfgPageIndex(0, 0))).getClockTickPeriod();
    }
    return rc;
  }

  /**
   * Exactly one selector must be given: a nonzero logicalDriveId or a non-null scsiAddress. Both
   * or neither give 5.
   */
  synchronized int getCompletedStatus(int logicalDriveId, byte[] scsiAddress, rspCompletedStatus status) {

    // Example: (0, null) and (3, addr) are refused, while (3, null) and (0, addr) are sent.
    if ((logicalDriveId == 0 && scsiAddress == null) || (logicalDriveId != 0 && scsiAddress != null)) {
      return 5;
    }
    int rc = agent.sendGetCompletedStatus(logicalDriveId, scsiAddress, status, this);
    return rc;
  }

  /**
   * Installs md as the working method only while the configuration is read into rawDataArray[0].
   * Exceptions are printed and leave 2.
   */
  public synchronized int getControllerCfg(Method md) {
    int rc = 2;
    try {
      setWorkingMethod(md);
      rc = agent.getControllerCfg(new job(), this, rawDataArray[0]);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Cleared in every case, so a completed read does not leave the device appearing held.
    setWorkingMethod(null);
    return rc;
  }

  /**
   * Reads the class of the first connection method; cmV must hold at least one entry.
   */
  public synchronized int getControllerClass() {
    Method m = (Method) cmV.elementAt(0);
    return m.getControllerClass();
  }

  public synchronized int getControllerEventCountStatistic(ControllerStatistic statistic) {
    return agent.getControllerEventCountStatistic(statistic, this);
  }

  public synchronized int getControllerLastEventTimeStatistic(ControllerStatistic statistic) {
    return agent.getControllerLastEventTimeStatistic(statistic, this);
  }

  /**
   * Returns 1 when bit 0x80 of the peripheral redundant configuration is set, otherwise 0.
   */
  public int getControllerSlot() {
    if ((getPeripheralRedundantCfg() & 0x80) == 0x80) {
      return 1;
    } else {
      return 0;
    }
  }

  public int getControllerType() {
    return 0;
  }

  public synchronized String getCpuType() {
    String rc = null;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController00) rawData.getRawData(0,
            agent.getCfgPageIndex(0, 0))).getCpuString();
    }
    return rc;
  }

  /**
   * Reads kind-10 node number type; REFERENCE_VALUE_* and 5 (the SCSI I/O timeout list) are the
   * types used here.
   */
  public synchronized rspCrossReferenceValueList getCrossReferenceData(byte type) {
    return (rspCrossReferenceValueList) getMyRawData().getRawData(10,
          type);
  }

  public synchronized int getCurrentCfg() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController52) rawData.getRawData(0,
            agent.getCfgPageIndex(5, 2))).getCurrentCfg();
    }
    return rc;
  }

  /**
   * Queries the controller date and time; any exception gives 2. The result arrives through the
   * agent, not through the return value.
   */
  public int getDateTime() {
    int rc = 2;
    try {
      rc = agent.sendGetDateTimeAndWaitOn(this);
    } catch (Exception e) {
      rc = 2;
    }
    return rc;
  }

  public synchronized int getDirtyCache(int[] cacheArray) {
    int rc = agent.getDirtyCache2(cacheArray, this);
    return rc;
  }

  public synchronized int getDirtyCacheBlock() {
    int rc = agent.getDirtyCacheBlock(this);
    return rc;
  }

  /**
   * Option slot 0 of page 6/2, multiplied by 5. setDriveParameter divides by 5 before storing:
   * setting 17 stores 3, which reads back as 15.
   */
  public synchronized int getDiskAccessLatency(int limit) {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController62 cfg = (cfgController62) rawData.getRawData(0,
            agent.getCfgPageIndex(6, 2));
      rc = (int)cfg.getOption((byte) 0, (byte) limit);
      rc *= 5;
    }
    return rc;
  }

  public synchronized int[] getDiskAvailableValueList() {
    int[] rc = null;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((rspDiskValidValueList) rawData.getRawData(9, 0)).getValueList();
    }
    return rc;
  }

  /**
   * Slot number for a disk at channel and id, as the raw cache knows it.
   */
  public int getDiskSlotNum(int chl, int id) {
    return rawDataArray[0].getDiskSlotNum(chl,id);
  }

  /**
   * Option slot 1 of page 6/2 multiplied by 10; the SCSI I/O timeout and SAFTE polling getters use
   * the same scaling on slots 0 and 2.
   */
  public synchronized int getDriveCheckPeriod(int limit) {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController62 cfg = (cfgController62) rawData.getRawData(0,
            agent.getCfgPageIndex(6, 2));
      rc = cfg.getOption1(1, limit);
      rc *= 10;
    }
    return rc;
  }

  /**
   * Per-drive error counts. The shorter overloads pass -1 for an unspecified logical drive or
   * channel, and 0 for id and lun.
   */
  public synchronized int getDriveErrorCountStatistic(DriveStatistic statistic, int logicalDrvId, int scsiChlId, int scsiId,
    int scsiLun) {
    return agent.getDriveErrorCountStatistic(statistic, this, logicalDrvId, scsiChlId, scsiId, scsiLun);
  }

  /**
   * Narrows to one logical drive without a channel address.
   */
  public synchronized int getDriveErrorCountStatistic(DriveStatistic statistic, int logicalDrvId) {
    return agent.getDriveErrorCountStatistic(statistic, this, logicalDrvId, -1, 0, 0);
  }

  /**
   * Requests counts with logical drive and channel both -1.
   */
  public synchronized int getDriveErrorCountStatistic(DriveStatistic statistic) {
    return agent.getDriveErrorCountStatistic(statistic, this, -1, -1, 0, 0);
  }

  public synchronized int getDriveLastErrTimeStatistic(DriveStatistic statistic, int logicalDrvId, int scsiChlId, int scsiId,
    int scsiLun) {
    return agent.getDriveLastErrTimeStatistic(statistic, this, logicalDrvId, scsiChlId, scsiId, scsiLun);
  }

  public synchronized int getDriveLastErrTimeStatistic(DriveStatistic statistic, int logicalDrvId) {
    return agent.getDriveLastErrTimeStatistic(statistic, this, logicalDrvId, -1, 0, 0);
  }

  public synchronized int getDriveLastErrTimeStatistic(DriveStatistic statistic) {
    return agent.getDriveLastErrTimeStatistic(statistic, this, -1, -1, 0, 0);
  }

  public synchronized int getDriveReadWriteStatistic(ReadWriteStatistic statistic) {
    int rc = agent.getDriveReadWriteStatistic(statistic, this);
    return rc;
  }

  public synchronized int getDriveReqSecCountStatistic(DriveStatistic statistic, int logicalDrvId, int scsiChlId, int scsiId,
    int scsiLun) {
    return agent.getDriveReqSecCountStatistic(statistic, this, logicalDrvId, scsiChlId, scsiId, scsiLun);
  }

  public synchronized int getDriveReqSecCountStatistic(DriveStatistic statistic, int logicalDrvId) {
    return agent.getDriveReqSecCountStatistic(statistic, this, logicalDrvId, -1, 0, 0);
  }

  public synchronized int getDriveReqSecCountStatistic(DriveStatistic statistic) {
    return agent.getDriveReqSecCountStatistic(statistic, this, -1, -1, 0, 0);
  }

  public synchronized int getECCFunctionality() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController00) rawData.getRawData(0,
            agent.getCfgPageIndex(0, 0))).getECCFunctionality();
    }
    return rc;
  }

  /**
   * Checks the request before asking the agent. -1 with a positive count starts at
   * firstOldAgentEventIndex. A non-negative index with a negative count reads backwards: index 100
   * and count -10 become index 90 and count 10. A zero count, or an index below -1, gives 5.
   */
  public synchronized int getEvent(int requestEventIndex, int count, Vector iftevents) {
    int rc = 5;
    // A first call needs no known position; it starts from the stored oldest index.
    if (requestEventIndex == -1) { //get first ixxx th (when call first time)
      if (count > 0) {
        requestEventIndex = firstOldAgentEventIndex;
        rc = 0;
      }
    } else if (requestEventIndex >= 0) {
      // The start is moved back by the count and the count made positive, so the agent always
      // reads forward.
      if (count < 0) { //get previous ixxx
        requestEventIndex = requestEventIndex + count;
        count = 0 - count;
        rc = 0;
      } else if (count > 0) { //get next ixxx
        rc = 0;
      }
    }
    if (rc == 0) {
      rc = agent.getEvent(requestEventIndex, count, iftevents, this);
    }
    return rc;
  }

  public synchronized Eventlog getEventlog() {
    return logs;
  }

  /**
   * Fault bus fields come from page 5/1; all four getters return 0 without raw data.
   */
  public synchronized int getFaultBusMode() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController51) rawData.getRawData(0,
            agent.getCfgPageIndex(5, 1))).getFaultBusMode();
    }
    return rc;
  }

  public synchronized int getFaultBusPolarity() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController51) rawData.getRawData(0,
            agent.getCfgPageIndex(5, 1))).getFaultBusPolarity();
    }
    return rc;
  }

  public synchronized int getFaultBusStatus() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController51) rawData.getRawData(0,
            agent.getCfgPageIndex(5, 1))).getFaultBusStatus();
    }
    return rc;
  }

  public synchronized int getFaultBusSupport() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController51) rawData.getRawData(0,
            agent.getCfgPageIndex(5, 1))).getFaultBusSupport();
    }
    return rc;
  }

  public synchronized int getFibreChannelErrorCountStatistic(IOChannelStatistic statistic, int channelId) {
    return agent.getFibreChannelErrorCountStatistic(statistic, this, channelId);
  }

  public synchronized int getFibreChannelErrorCountStatistic(IOChannelStatistic statistic) {
    // 0xff is passed when no channel is named.
    return agent.getFibreChannelErrorCountStatistic(statistic, this, 0xff);
  }

  public synchronized int getFibreChannelLastErrTimeStatistic(IOChannelStatistic statistic, int channelId) {
    return agent.getFibreChannelLastErrTimeStatistic(statistic, this, channelId);
  }

  public synchronized int getFibreChannelLastErrTimeStatistic(IOChannelStatistic statistic) {
    return agent.getFibreChannelLastErrTimeStatistic(statistic, this, 0xff);
  }

  /**
   * Collects ChannelSetting wrappers for channel nodes of kind 7 whose type is 2, or 2 with 64
   * added. The walk is bounded by the controller's channel count, and the list collected so far is
   * returned when the nodes run out first.
   */
  public Vector getFibreChannelList() {
    Vector v = null;
    int channelCount = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      v = new Vector();
      cfgController00 controller = (cfgController00) rawData.getRawData(0,
            agent.getCfgPageIndex(0, 0));

      channelCount = controller.getChannelCount();
      int cfgIndex = -1;
      for (int i = 0; i < channelCount; i++) {
        // The node cursor starts at -1 and each call yields the next kind-7 index.
        cfgIndex = rawData.getDataNode(7, cfgIndex);
        if (cfgIndex == -1) {
          return v;
        }
        cfgChannel cfg = (cfgChannel) rawData.getRawData(7, cfgIndex);
        int chlType = cfg.getChannelType();
        // Example: type 2 and type 66 both qualify, type 1 does not.
        if (chlType == 2 || chlType - 64 == 2) {
          ChannelSetting chlset = new ChannelSetting(cfgIndex, this);
          v.addElement(chlset);
        }
      }
    }
    return v;
  }

  /**
   * Reads the mode field of page 6/1 directly; 0 without raw data.
   */
  public synchronized int getFibreconnectionoption() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController61 cfg = (cfgController61) rawData.getRawData(0,
            agent.getCfgPageIndex(6, 1));
      rc = cfg.mode;
    }
    return rc;
  }

  public int getFirstEventIndex(int[] index) {
    return agent.getFirstEventIndex(index, this);
  }

  public int getFirstOldAgentEventIndex() {
    return firstOldAgentEventIndex;
  }

  public synchronized String getFwVersion() {
    String rc = null;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController00 cfg = (cfgController00) rawData.getRawData(0,
            agent.getCfgPageIndex(0, 0));
      rc = cfg.getFwVersion();
    }
    return rc;
  }

  public int getHardwareId() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController00) rawData.getRawData(0,
            agent.getCfgPageIndex(0, 0))).getHwId();
    }
    return rc;
  }

  public synchronized int getHostErrorCountStatistic(HostStatistic statistic) {
    return agent.getHostErrorCountStatistic(statistic, this);
  }

  /**
   * Reads the host ids seen on channel chl in two passes: one call with zero counts learns how
   * many ids exist and the sequence number, and a second call fetches that many 20-byte
   * descriptors. The list holds two strings per id, node name then port name, in the order of
   * byteArrayToHexString. On an IOException the entries collected so far are returned.
   */
  public synchronized Vector getHostIdList(int chl, boolean ifcontroller) {
    final cfgMap cfg = new cfgMap();
    int rc, i = 0, idCnt, seqNum;
    Vector hidList = new Vector();
    byte[] buffer;
    byte[] desc;
    parsingAgent parser;
    // First pass: sequence 0 and count 0 only report idCnt and seqNum.
    rc = agent.getHostIdList(cfg, this, chl, 0, 0, 0, ifcontroller);
    try {
      if (rc == 0) {
        idCnt = cfg.getIdCnt();
        seqNum = cfg.getSeqNum();
        if (idCnt == 0) {
          return hidList;
        }
        // Second pass reuses the sequence number from the first so both passes refer to the same
        // list.
        rc = agent.getHostIdList(cfg, this, chl, seqNum, idCnt, 0, ifcontroller);
        if (rc == 0) {
          idCnt = cfg.getIdCnt();
          seqNum = cfg.getSeqNum();
          desc = cfg.getDataStream();
          buffer = new byte[20];
          // Descriptor i starts at byte i*20; each is parsed into cfg, which then holds that
          // entry's names.
          for (i = 0; i < idCnt; i++) {
	    System.arraycopy(desc, i*20, buffer, 0, 20); //copy to the agent buffer
	    parser = new parsingAgent(buffer, cfgMap.pattern113, cfg);
	    parser.run();
	    parser = null;
            // Two adds per descriptor, so three ids give a six-entry list.
            hidList.addElement(byteArrayToHexString(cfg.getNodeName())); //add NodeName + PortName
            hidList.addElement(byteArrayToHexString(cfg.getPortName())); //add NodeName + PortName
          }
          return hidList;
        }
      }
    } catch (IOException e) {
     e.printStackTrace();
    }
    return hidList;
  }

  /**
   * Same two-pass host id read as the overload above, without the controller flag.
   */
  public synchronized Vector getHostIdList(int chl) {
    final cfgMap cfg = new cfgMap();
    int rc, i = 0, idCnt, seqNum;
    Vector hidList = new Vector();
    byte[] buffer;
    byte[] desc;
    parsingAgent parser;

    rc = agent.getHostIdList(cfg, this, chl, 0, 0, 0);
    try {
      if (rc == 0) {
        idCnt = cfg.getIdCnt();
        seqNum = cfg.getSeqNum();
        if (idCnt == 0) {
          return hidList;
        }
        rc = agent.getHostIdList(cfg, this, chl, seqNum, idCnt, 0);
        if (rc == 0) {
          idCnt = cfg.getIdCnt();
          seqNum = cfg.getSeqNum();
          desc = cfg.getDataStream();
          buffer = new byte[20];
          for (i = 0; i < idCnt; i++) {
	    System.arraycopy(desc, i*20, buffer, 0, 20);//copy to the agent buffer
	    parser = new parsingAgent(buffer, cfgMap.pattern113, cfg);
	    parser.run();
	    parser = null;
            hidList.addElement(byteArrayToHexString(cfg.getNodeName())); //add NodeName + PortName
            hidList.addElement(byteArrayToHexString(cfg.getPortName())); //add NodeName + PortName
          }
          return hidList;
        }
      }
    } catch (IOException e) {
     e.printStackTrace();
    }
    return hidList;
  }

  public synchronized int getHostLastErrorTimeStatistic(HostStatistic statistic) {
    return agent.getHostLastErrorTimeStatistic(statistic, this);
  }

  public synchronized int getHostReqSecCountStatistic(HostStatistic statistic) {
    return agent.getHostReqSecCountStatistic(statistic, this);
  }

  /**
   * Returns the logical drive wrappers, building them once from the raw cache. When the map is
   * non-empty its contents are returned in Hashtable order. Otherwise one wrapper per kind-4 node
   * is created and cached, and the volume nodes are walked to stamp each member drive with its
   * volume id. Returns null without raw data.
   */
  public Vector getLogicalDriveList() {
    Vector v = null;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      v = new Vector();

      //already built: return the cached logical drives
      if (id2LogicalDrive.size() != 0) {
        // The cached wrappers are returned as they are; the raw nodes are not re-read.
        Debug.stdout("id2LogicalDrive nonzero size");
        Enumeration e = id2LogicalDrive.elements();
        while (e.hasMoreElements()) {
          LogicalDrive ld = (LogicalDrive) e.nextElement();
          v.addElement(ld);
        }
        return v;
      }
      Debug.stdout("id2LogicalDrive zero size");
      // The count limits the walk to the nodes in use, and getDataNode moves the cursor to each
      // next one.
      int count = rawData.getLogicalDriveCount();
      Debug.stdout("logicalDriveCount:" + count);
      int cfgIndex = -1;
      //set logicalDrive
      for (int i = 0; i < count; i++) {
        cfgIndex = rawData.getDataNode(4, cfgIndex);
        cfgLogicalDrive drive = (cfgLogicalDrive) rawData.getRawData(4, cfgIndex);
        LogicalDrive logicalDrive = new LogicalDrive(drive.getId(), cfgIndex, this);
        putPartitionContainer(logicalDrive);
        v.addElement(logicalDrive);
      }
      //set logicalVolume
      count = rawData.getLogicalVolumeCount();
      cfgIndex = -1;
      // Drives cached above get their volume id; ids naming no cached drive are skipped.
      for (int i = 0; i < count; i++) {
        cfgIndex = rawData.getDataNode(5, cfgIndex);
        cfgLogicalVolume vol = (cfgLogicalVolume) rawData.getRawData(5, cfgIndex);
        int[] id = vol.getLogicalDriveIdList();
        for (int j = 0; j < id.length; j++) {
          LogicalDrive logicalDrive = (LogicalDrive) getPartitionContainer(id[j]);
          if (logicalDrive != null) {
            logicalDrive.setLogicalVolumeId(vol.getId());
          }
        }
      }
    }
    return v;
  }

  /**
   * Same lazy build as getLogicalDriveList but for volumes: wrappers are created from kind-5 nodes
   * only while the volume map is empty, otherwise the cached ones are returned.
   */
  public Vector getLogicalVolumeList() {
    Vector v = null;
    int cfgIndex = -1;
    rawDataManager rawData;

    if ((rawData = getMyRawData()) != null) {

      v = new Vector();

      int count = rawData.getLogicalVolumeCount();
      // The count is read even when the map is used, but it only bounds the rebuild walk.
      if (id2LogicalVolume.size() == 0) {
        for (int i = 0; i < count; i++) {
          cfgIndex = rawData.getDataNode(5, cfgIndex);
          cfgLogicalVolume volume = (cfgLogicalVolume) rawData.getRawData(5, cfgIndex);
          LogicalVolume lv = new LogicalVolume(volume.getId(), cfgIndex, this);
          putPartitionContainer(lv);
          v.addElement(lv);
        }
      } else {
        Enumeration e = id2LogicalVolume.elements();
        while (e.hasMoreElements()) {
          v.addElement(e.nextElement());
        }
      }

    }
    return v;
  }

  /**
   * Decodes option slot 1 of page 6/1 as a power of two: 0 stays 0, and n gives 1 << (n-1).
   * Example: 4 gives 8 and 1 gives 1.
   */
  public synchronized int getLunCount(int limit) {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController61 cfg = (cfgController61) rawData.getRawData(0,
            agent.getCfgPageIndex(6, 1));
      rc = (int)cfg.getOption((byte) 1, (byte) limit);
      // Zero is kept apart because 1 << -1 would not give 0.
      if (rc == 0) {
        rc = 0;
      } else {
        rc -= 1;
        rc = 1 << rc;
      }
    }
    return rc;
  }

  public synchronized int getMaxPartition() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController00) rawData.getRawData(0,
                                            agent.getCfgPageIndex(0, 0))).getMaxPartition();
    }
    return rc;
  }
  /**
   * Returns -1 when there is no raw data, unlike the getters nearby, which return 0.
   */
  public synchronized int getMaximumLength(int kind){
    int rc =-1;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController18) rawData.getRawData(0,agent.getCfgPageIndex(1,8))).getMaximumLength(kind);
    }
    return rc;
  }
  public synchronized int getMemoryType() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController00) rawData.getRawData(0,
            agent.getCfgPageIndex(0, 0))).getMemoryType();
    }
    return rc;
  }

  /**
   * Copies the connection methods into an array; returns null when the vector is empty.
   */
  public synchronized Method[] getMethod() {
    Method[] cmArray = null;
    int size = cmV.size();
    if (size == 0) {
      return cmArray;
    } else {
      cmArray = new Method[size];
      for (int i = 0; i < size; i++) {
        cmArray[i] = (Method) cmV.elementAt(i);
      }
    }
    return cmArray;
  }

  /**
   * Serial number of the first connection method; hashCode and toString both use it.
   */
  public synchronized int getMyId() {
    return ( (Method) cmV.elementAt(0)).getSerialNo();
  }

  /**
   * Every accessor goes through here, so replacing rawDataArray[0] (init, initRawData) changes
   * what all of them read.
   */
  public rawDataManager getMyRawData() {
    return rawDataArray[0];
  }

  public synchronized String getName() {
    return name;
  }

  /**
   * Lists network channels: kind-7 nodes of type 17, returned as raw cfgChannel objects rather
   * than wrappers.
   */
  public Vector getNetworkChannelList() {
    Vector v = null;
    int channelCount = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      v = new Vector();
      cfgController00 controller = (cfgController00) rawData.getRawData(0,
            agent.getCfgPageIndex(0, 0));

      channelCount = controller.getChannelCount();
      int cfgIndex = -1;
      for (int i = 0; i < channelCount; i++) {
        cfgIndex = rawData.getDataNode(7, cfgIndex);
        if (cfgIndex == -1) {
          return v;
        }
        cfgChannel cfg = (cfgChannel) rawData.getRawData(7, cfgIndex);
        // Only type 17 is collected; the walk stops early if the node list ends before the channel
        // count.
        if (cfg.getChannelType() == 17) {
          v.addElement(cfg);
        }
      }
    }
    return v;
  }

  public synchronized int getNetworkStatistics(NetworkStatistics statistics) {
    int rc = agent.getNetworkStatistics(statistics, this);
    return rc;
  }

  public synchronized int getNumberOfRedundantChannelType() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController52) rawData.getRawData(0,
            agent.getCfgPageIndex(5, 2))).getNumberOfChannelType();
    }
    return rc;
  }

  public synchronized String getPPPName() {
    return ((cfgController23) getMyRawData().
          getRawData(0,
          agent.getCfgPageIndex(2, 3))).getPPPName();
  }

  public synchronized String getPPPPassword() {
    return ((cfgController23) getMyRawData().
          getRawData(0,
          agent.getCfgPageIndex(2, 3))).getPPPPW();
  }

  public synchronized int getPartition(int logicalId, int identifier) {
    int rc = agent.getPartition(logicalId, identifier, this);
    return rc;
  }

  public synchronized int getPartition(int logicalId) {
    int rc = agent.getPartition(logicalId, this);
    return rc;
  }

  /**
   * Finds the partition mapped at a host channel, id and lun, using the id encoding of
   * deletePartitionAt. Returns null for a bad channel type, a logical id of 0 or 65535, an empty
   * raw cache, or an unknown container. The drive and volume maps are built first when the raw
   * cache has entries but the maps are empty.
   */
  public synchronized Partition getPartitionAt(int chl, int scsiId, int scsiLun) {
    final cfgMap cfg = new cfgMap(); //for host->raid
    Partition p = null;
    int type = getChannelTypeById(chl, false, 1);
    // Same rule as deletePartitionAt: type 1 keeps the id, type 2 reduces it modulo 16 and sets
    // 0x80, and type 0 sets 0x80.
    if (type >= 0 && type <= 2) {
      if (type == 1) {
        ;
      } else if (type == 2) {
        scsiId %= 16;
        scsiId |= 0x80;
      } else {
        scsiId |= 0x80;
      }
    } else {
      System.err.println("Device::getPartitionAt-bad channel Id");
      return p;
    }
    int rc = agent.getPartitionAt(chl, scsiId, scsiLun, cfg, this);
    if (rc == 0) {
      int id = cfg.getLogicalId(); //get logical drive Id
      // Ids 0 and 65535 fall through with p still null.
      if (id == 65535 || id == 0) {
      } else {
        if (getMyRawData().getLogicalDriveCount() == 0 && getMyRawData().getLogicalVolumeCount() == 0) {
          Debug.stdout("PartitionContainer::getPartitionAt-No raw logical drive count");
        } else {
          // Building the maps here lets getPartitionContainer resolve the id without the caller
          // listing drives first.
          if (getMyRawData().getLogicalDriveCount() != 0 && id2LogicalDrive.size() == 0) {
            getLogicalDriveList();
          }
          if (getMyRawData().getLogicalVolumeCount() != 0 && id2LogicalVolume.size() == 0) {
            getLogicalVolumeList();
          }
          PartitionContainer container = getPartitionContainer(id);
          if (container == null) {
            Debug.stdout("PartitionContainer::getPartitionAt-BadStatus");
          } else {
            // cfg.getIndex is the partition number inside the container's refreshed partition
            // array.
            p = container.getPartition(true)[cfg.getIndex()];
          }
        }
      }
    }
    return p;
  }
  /**
   * Reads a range of mapping entries for one host address, in pages. One call learns the start
   * (65535 means none) and the descriptor count, and the loop then fetches pages of that size,
   * moving startEntIdx forward by the entries returned until a page returns none. Each mapped
   * partition is cloned and given its filter type, access mode, host id, group names and mask.
   */
  public synchronized Vector getPartitionAt(int chl, int scsiId, int scsiLun, int startEntIdx, int desCnt) {
    final cfgMap cfg = new cfgMap();
    Partition p = null;
    Vector pv = new Vector();
    int type = getChannelTypeById(chl, false, 1);
    if (type >= 0 && type <= 2) {
      if (type == 1) {
        ;
      } else if (type == 2) {
        scsiId %= 16;
        scsiId |= 0x80;
      } else {
        scsiId |= 0x80;
      }
    } else {
      System.err.println("Device::getPartitionAt-bad channel Id");
      return pv;
    }
    // This first call only reports the range, so its descriptors are not parsed.
    int rc = agent.getPartitionAt(chl, scsiId, scsiLun, cfg, this, startEntIdx, desCnt);
    int entCnt = 0;
    try {
      if (rc == 0) {
        int startIdx = cfg.getStartEntIdx();
        // 65535 as start index means no entries exist for this address.
        if (startIdx == 65535) {
          return pv;
        }
        int desCount = cfg.getDesCnt();
        if (desCount == 0) {
          return pv;
        }
        // Refetches from the caller's start with the learned count; entCnt then counts the entries
        // actually returned.
        rc = agent.getPartitionAt(chl, scsiId, scsiLun, cfg, this, startEntIdx, desCount);
        entCnt = cfg.getDesCnt();
        // Each pass handles one page, and the request at the end of the body fetches the next page
        // starting after it.
        while (entCnt > 0) {
          if (rc == 0) {
            int i = 0, j = 0;
            byte[] desc = cfg.getDataStream();
            final byte[] buffer = new byte[20];
            // j counts primary entries only, while i indexes every 20-byte slot, continuation
            // slots included; so two primaries with one continuation after the first use slots 0,
            // 1 and 2.
            while (++j <= entCnt) {
	      System.arraycopy(desc, i*20, buffer, 0, 20);
	      parsingAgent parser = new parsingAgent(buffer, cfgMap.pattern2, cfg);
              parser.run();
	      parser = null;
              int id = cfg.getLogicalId(); //get logical drive Id
              if (getMyRawData().getLogicalDriveCount() == 0 && getMyRawData().getLogicalVolumeCount() == 0) {
                Debug.stdout("PartitionContainer::getPartitionAt-No raw logical drive count");
              } else {
                if (getMyRawData().getLogicalDriveCount() != 0 && id2LogicalDrive.size() == 0) {
                  getLogicalDriveList();
                }
                if (getMyRawData().getLogicalVolumeCount() != 0 && id2LogicalVolume.size() == 0) {
                  getLogicalVolumeList();
                }
                PartitionContainer container = getPartitionContainer(id);
                if (container == null) {
                  Debug.stdout("PartitionContainer::getPartitionAt-BadStatus");
                  // A placeholder lets the flag and host id steps below run without adding an
                  // entry to the result.
                  p = new Partition(null);
                }
                else {
                  p = (Partition) container.getPartition(true)[cfg.getPartNo()].clone();
                  pv.addElement(p);
                }
              }
              // Mode bit 2 picks filter type 1 and bit 4 picks access mode 1; otherwise both stay
              // 0.
              byte mode = cfg.getMode();
              if ((mode & 2) == 0) {
                p.ftype = 0;
              } else {
                p.ftype = 1;
              }
              if ((mode & 4) == 0) {
                p.amode = 0;
              } else {
                p.amode = 1;
              }

              // Host id of the primary entry; continuation slots parsed below overwrite cfg but
              // not p.hid.
              p.hid = cfg.getHostId();
              // continuation entries carry group names or the id mask
              while ( (mode & 8) == 8) {
                // Continuation slots follow while bit 8 is set, and each is parsed with the
                // continuation pattern.
                i++;
		System.arraycopy(desc, i*20, buffer, 0, 20);
        	parser = new parsingAgent(buffer, cfgMap.pattern3, cfg);
                parser.run();
		parser = null;
                mode = cfg.getMode();
                // Bit 1 of a continuation marks a group name, which is appended; otherwise the
                // slot's mask replaces p.mask.
                if ( (mode & 1) == 1) {
                  String gname = p.getGroupNameString(cfg.getIdMask());
                  p.groupName += gname;
                } else {
                  p.mask = cfg.getIdMask();
                }
              } //while
              i++;
            } //while
          }
          // Advances by the entries just read, so the next request continues where this page
          // ended.
          startEntIdx += entCnt;
          rc = agent.getPartitionAt(chl, scsiId, scsiLun, cfg, this, startEntIdx, desCount);
          entCnt = cfg.getDesCnt();
        }
      }
    } catch (IOException e) {e.printStackTrace();}
    return pv;
  }

  /**
   * Reads host filter entries not tied to a host address: 12-byte slots, fetched once rather than
   * in pages. A primary slot without bit 8 is skipped. A slot with bit 8 starts a new Partition
   * holding the host id, and its continuation slots append group names to wwnName until a
   * continuation lacks bit 8.
   */
  public synchronized Vector getPartitionAt(int startEntIdx, int desCnt) {
    final cfgMap cfg = new cfgMap();
    Partition p = null;
    Vector pv = new Vector();
    int rc = agent.getPartitionAt(cfg, this, startEntIdx, desCnt);
    try {
      if (rc == 0) {
        int startIdx = cfg.getStartEntIdx();
        if (startIdx == 65535) {
          return pv;
        }
        int desCount = cfg.getDesCnt();
        if (desCount == 0) {
          return pv;
        }
        // Second request, with the count learned from the first, returns the slots parsed below.
        rc = agent.getPartitionAt(cfg, this, startEntIdx, desCount);
        if (rc == 0) {
          int i = 0, j = 0;
          int entCnt = cfg.getDesCnt();
          byte[] desc = cfg.getDataStream();
          final byte[] buffer = new byte[12];
          while (++j <= entCnt) {
	    System.arraycopy(desc, i*12, buffer, 0, 12);
            parsingAgent parser = new parsingAgent(buffer, cfgMap.pattern12, cfg);
	    parser.run();
	    parser = null;
	    byte mode = cfg.getMode();
            // An entry without bit 8 has no continuation slots and is skipped in a single step.
            if ( (mode & 8) == 0) {
              i++;
              continue;
            }
            // The new Partition has no container; it only carries host id and name text.
            pv.addElement(p = new Partition(null));
            p.hid = cfg.getHostId();
            // At least one continuation slot is read, and the loop continues while the last slot
            // read has bit 8 set.
            do {
              i++;
	      System.arraycopy(desc, i*12, buffer, 0, 12);
              parser = new parsingAgent(buffer, cfgMap.pattern13, cfg);
              parser.run();
	      parser = null;
	      mode = cfg.getMode();
              String gname = p.getGroupNameString(cfg.getIdMask());
              p.wwnName += gname;
            } while ( (mode & 8) == 8);
            i++; /*update new filter entry*/
          }
        } //if rc==0
      } //if
    } catch (IOException e) {e.printStackTrace();}
    return pv;
  }

  /**
   * Looks the id up in the drive map first and then in the volume map; null when neither has it.
   * Only wrappers already cached are found.
   */
  public PartitionContainer getPartitionContainer(int id) {
    Integer iobj = new Integer(id);
    PartitionContainer rc = null;
    rc = (PartitionContainer) id2LogicalDrive.get(iobj);
    if (rc == null) {
      rc = (PartitionContainer) id2LogicalVolume.get(iobj);
    }
    return rc;
  }

  public String getPassword() {
    return passwd;
  }

  /**
   * Peripheral values come from kind-1 node 0; each getter returns 0 without raw data.
   */
  public synchronized int getPeripheralDeviceMask() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgPeripheral) rawData.getRawData(1, 0)).getDeviceMask();
    }
    return rc;
  }

  public synchronized int getPeripheralDeviceStatus() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgPeripheral) rawData.getRawData(1, 0)).getDeviceStatus();
    }
    return rc;
  }

  /**
   * getControllerSlot tests bit 0x80 of this value.
   */
  public synchronized int getPeripheralRedundantCfg() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgPeripheral) rawData.getRawData(1, 0)).getRedundantCfg();
    }
    return rc;
  }

  public synchronized int getPeripheralRedundantStatus() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgPeripheral) rawData.getRawData(1, 0)).getRedundantStatus();
    }
    return rc;
  }

  /**
   * True when bit 2 of the page 6/2 mode word is set.
   */
  public synchronized boolean getPowerUpReset() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController62) rawData.getRawData(0,
            agent.getCfgPageIndex(6, 2))).getMode() & 2;
    }
    return rc != 0;
  }

  /**
   * Same power-of-two decoding as getLunCount, but on option slot 0 of page 6/1: stored 3 gives 1
   * << 2 = 4.
   */
  public synchronized int getQueuedIoCount(int limit) {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController61 cfg = (cfgController61) rawData.getRawData(0,
            agent.getCfgPageIndex(6, 1));
      rc = (int)cfg.getOption((byte) 0, (byte) limit);
      if (rc == 0) {
        rc = 0;
      } else {
        rc -= 1;
        rc = 1 << rc;
      }
    }
    return rc;
  }

  /**
   * Lists channels whose mode has both bit 1 and bit 0x200 set, wrapped as ChannelSetting, walking
   * the kind-7 nodes as getFibreChannelList does.
   */
  public Vector getRCCChannelList() {
    Vector v = null;
    int channelCount = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      v = new Vector();
      cfgController00 controller = (cfgController00) rawData.getRawData(0,
            agent.getCfgPageIndex(0, 0));

      channelCount = controller.getChannelCount();
      int cfgIndex = -1;
      for (int i = 0; i < channelCount; i++) {
        cfgIndex = rawData.getDataNode(7, cfgIndex);
        if (cfgIndex == -1) {
          return v;
        }
        cfgChannel cfg = (cfgChannel) rawData.getRawData(7, cfgIndex);
        int mode = cfg.getMode();
        // Example: mode 0x201 qualifies; 0x200 or 0x001 alone does not.
        if ( (mode & 1) == 1 && (mode & 0x200) == 0x200) {
          ChannelSetting chlset = new ChannelSetting(cfgIndex, this);
          v.addElement(chlset);
        }
      }
    }
    return v;
  }

  /**
   * RS232 values come from page 2/1; these three getters have no null check and need the raw cache
   * loaded.
   */
  public synchronized int getRS232Baudrate() {
    return ((cfgController21) getMyRawData().
          getRawData(0,
          agent.getCfgPageIndex(2, 1))).getCurBaudrate();
  }

  public synchronized int getRS232PPPStatus() {
    return ((cfgController21) getMyRawData().
          getRawData(0,
          agent.getCfgPageIndex(2, 1))).getPPPStatus();
  }

  public synchronized int getRS232TerEmuStatus() {
    return ((cfgController21) getMyRawData().
          getRawData(0,
          agent.getCfgPageIndex(2, 1))).getTerEmuStatus();
  }

  public synchronized int getReadWriteStatistic(ReadWriteStatistic statistic) {
    int rc = agent.getReadWriteStatistic(statistic, this);
    return rc;
  }

  /**
   * Option slot 0 of page 4/1, unscaled; setRaidParameter compares new priorities against its MIN
   * and MAX limits.
   */
  public synchronized int getRebuildPriority(int limit) {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController41 cfg = (cfgController41) rawData.getRawData(0,
            agent.getCfgPageIndex(4, 1));
      rc = (int)cfg.getOption((byte) 0, (byte) limit);
    }
    return rc;
  }

  public synchronized int getRedModesConfigurability() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController52) rawData.getRawData(0,
            agent.getCfgPageIndex(5, 2))).getRCModesConfigurability();
    }
    return rc;
  }

  public synchronized int getRedundantCfg() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController51) rawData.getRawData(0,
            agent.getCfgPageIndex(5, 1))).getRedundentCfg();
    }
    return rc;
  }

  public synchronized int getRedundantCfgLoad() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController52) rawData.getRawData(0,
            agent.getCfgPageIndex(5, 2))).getCurrentCfgLoad();
    }
    return rc;
  }

  public synchronized int getRedundantChannelType() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController52) rawData.getRawData(0,
            agent.getCfgPageIndex(5, 2))).getRedundantChannelType();
    }
    return rc;
  }

  public synchronized int getRedundantOffsetToParameter() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController52) rawData.getRawData(0,
            agent.getCfgPageIndex(5, 2))).getOffsetToParameter();
    }
    return rc;
  }

  public synchronized int getRemoteRedundantStatus() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController52) rawData.getRawData(0,
            agent.getCfgPageIndex(5, 2))).getRemoteRedundantStatus();
    }
    return rc;
  }

  public synchronized int getReservedSpaceBaseIndex() {
    return getReservedSpaceData().getBaseIndex();
  }

  /**
   * Reserved space data is kind-9 node 0, the same node getDiskAvailableValueList reads its list
   * from.
   */
  public synchronized rspDiskValidValueList getReservedSpaceData() {
    return (rspDiskValidValueList) getMyRawData().getRawData(9, 0);
  }

  public synchronized int getReservedSpaceDefaultIndex() {
    return getReservedSpaceData().getDefaultIndex();
  }

  /**
   * Cached disk records are kind-3 nodes indexed 0..127 in the scans below.
   */
  rspDisk getRspDisk(int index) {
    return (rspDisk) getMyRawData().getRawData(3, index);
  }

  /**
   * Collects, as Integers, the indexes of disk records whose logical drive id and status both
   * match. A logicalDriveId of 0 or a status of -1 skips every record, and an empty result becomes
   * null, so callers must test for null rather than size 0.
   */
  Vector getRspDiskByLogicalDriveIdAndStatus(int logicalDriveId, int status) {
    Vector bag = new Vector();

    for (int i = 0; i < 128; i++) {
      rspDisk disk = getRspDisk(i);
      if (!rawDataManager.isDataNode(disk)) {
        continue;
      }

      // This test runs for every slot, so those two argument values always yield null.
      if (logicalDriveId == 0 || status == -1) {
        continue;
      }
      if (disk.getLogicalDriveId() != logicalDriveId) {
        continue;
      }
      if (disk.getStatus() != status) {
        continue;
      }

      bag.add(new Integer(i));
    }
    if (bag.size() == 0) {
      bag = null;
    }
    return bag;
  }

  /**
   * Index of the first disk record at this logical channel, id and lun; -1 when none matches.
   */
  int getRspDiskIndexByAddress(int logicalChannel, int id, int lun) {
    int index = -1;
    for (int i = 0; i < 128; i++) {
      rspDisk disk = getRspDisk(i);
      if (!rawDataManager.isDataNode(disk)) {
        continue;
      }
      if (disk.getScsiLun() != lun) {
        continue;
      }
      if (disk.getLogicalChannelId() != logicalChannel) {
        continue;
      }
      if (disk.getScsiId() != id) {
        continue;
      }

      index = i;
      break;
    }
    return index;
  }

  /**
   * Searches with type 0, the default status filter.
   */
  int getRspDiskIndexByPhysicalChannelId(int physicalId, int index) {
    return getRspDiskIndexByPhysicalChannelId(physicalId, index, 0);
  }

  /**
   * Returns the next disk index after index on physical channel physicalId (pass -1 to start at
   * 0), or -1. Records with lun -1 are skipped. Type -1 takes any disk, type 0 applies the status
   * test below, and any other type is ORed with 0x80 and selects disks whose status differs from
   * the result.
   */
  int getRspDiskIndexByPhysicalChannelId(int physicalId, int index, int type) {
    //type : -1 means take anything even if empty
    //type : 0 means without type
    //type : other means select type
    boolean found = false;
    //goto next index
    index++;
    // The search resumes after the given index, so repeated calls with the last result step
    // through the channel.
    for (; index < 128; index++) {
      rspDisk disk = getRspDisk(index);
      if (!rawDataManager.isDataNode(disk)) {
        continue;
      }
      // A lun of -1 marks an empty slot, which no type selects.
      if (disk.getScsiLun() == -1) { // empty disk
        continue;
      }
      if (disk.getPhysicalChannelId() != physicalId) {
        continue;
      }
      if (type == -1) {
        found = true;
        break;
      } else { //by type
        // Type 0 rejects statuses with high nibble 8 and a nonzero low nibble: 0x80 and 0x12
        // match, 0x81 does not.
        if (type == 0) {
          int status = disk.getStatus();
          int hibyte = (status >> 4) & 0xf;
          int lobyte = status & 0xf;
          if (hibyte == 8) {
            if (lobyte == 0) {
              found = true;
              break;
            }
          } else {
            found = true;
            break;
          }
        } else {
          // ORing in 0x80 again on later records leaves the value unchanged, so the comparison
          // stays the same throughout the scan.
          type |= 0x80;
          if (disk.getStatus() != type) {
            found = true;
            break;
          }
        }
      }

    }
    return found ? index : -1;
  }

  /**
   * Option slot 2 of page 6/2 multiplied by 10.
   */
  public synchronized int getSAFTEPollingPeriod(int limit) {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController62 cfg = (cfgController62) rawData.getRawData(0,
            agent.getCfgPageIndex(6, 2));
      rc = cfg.getOption1(2, limit);
      rc *= 10;
    }
    return rc;
  }

  /**
   * Bits 16 and 17 of the page 6/2 mode word, compared against the SMART_* constants.
   */
  public synchronized int getSMARTMode() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController62) rawData.getRawData(0,
            agent.getCfgPageIndex(6, 2))).getMode();
      // Example: mode 0x30000 gives 3 (SMART_CLONE_REPLACE), and 0x10000 gives 1.
      rc = ((rc >> 16) & 3);
    }
    return rc;
  }

  SAFTERsp2a getSafteDevice(int cfgIndex, SAFTERsp22 unit)
  {
    return getMyRawData().getSafteDevice(cfgIndex,unit);
  }

  public SAFTELogicalUnit[] getSafteLogicalUnit() {
    return this.logicalUnitPool;
  }

  SAFTERsp22 getSafteLogicalUnit(int cfgIndex) {
    return getMyRawData().getSafteLogicalUnit(cfgIndex);
  }

  /**
   * Builds a Channel wrapper for each kind-2 node, first storing the controller's channel counts
   * in the Channel class. The walk ends after channelCount steps, or earlier when the cursor
   * returns to the first index it saw.
   */
  public Vector getScsiChannelList() {
    Vector v = null;
    int channelCount = 0;
    rawDataManager rawData;

    if ((rawData = getMyRawData()) != null) {
      v = new Vector();
      cfgController00 controller = (cfgController00) rawData.getRawData(0,
            agent.getCfgPageIndex(0, 0));

      channelCount = controller.getChannelCount();
      // The counts are stored on the Channel class itself, so every Channel built afterwards sees
      // the latest controller's values.
      Channel.setCount(controller.getChannelCount(),
                       controller.getHostChannelCount(),
                       controller.getDriveChannelCount() );

      int cfgIndex = -1;
      int firstindex = -1;

      for (int i = 0; i < channelCount; i++) {
        cfgIndex = rawData.getDataNode(2, cfgIndex);
        // A repeat of the first index means the node list has been walked completely.
        if (firstindex == -1) {
          firstindex = cfgIndex;
        } else if (cfgIndex == firstindex) {
          return v; //check config index by retrieved this time is overlapped with the first time or not
        }
        // A -1 cursor adds nothing but still uses up one of the channelCount steps.
        if (cfgIndex == -1) {
          continue;
        }
        Channel c = new Channel(cfgIndex, this);
        v.addElement(c);
      }
    }
    return v;
  }

  /**
   * Option slot 0 of page 6/2 multiplied by 10.
   */
  public synchronized int getScsiIoTimeout(int limit) {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController62 cfg = (cfgController62) rawData.getRawData(0,
            agent.getCfgPageIndex(6, 2));
      rc = cfg.getOption1(0, limit);
      rc *= 10;
    }
    return rc;
  }

  /**
   * Uses cross-reference type 5, next to the REFERENCE_VALUE_* types; null without raw data.
   */
  public synchronized int[] getScsiIoTimeoutCrossReferenceList() {
    int[] vl = null;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rspCrossReferenceValueList cfg = getCrossReferenceData((byte) 5);
      vl = cfg.getValueList();
    }
    return vl;
  }

  public synchronized boolean getScsiMotorSpinUp() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController62) rawData.getRawData(0,
            agent.getCfgPageIndex(6, 2))).getMode() & 1;
    }
    return rc != 0;
  }

  public synchronized int getSerialNo() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController00) rawData.getRawData(0,
            agent.getCfgPageIndex(0, 0))).getSerialNo();
    }
    return rc;
  }

  /**
   * The getSet* methods return a field and also cache it; toString only shows the full text once
   * logo, model and vender are all cached.
   */
  public synchronized String getSetFwVersion() {
    String rc = null;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController00 cfg = (cfgController00) rawData.getRawData(0,
            agent.getCfgPageIndex(0, 0));
      rc = cfg.getFwVersion();
    }
    fw = rc;
    return rc;
  }

  public synchronized String getSetLogo() {
    String rc = null;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController18) rawData.getRawData(0,
            agent.getCfgPageIndex(1, 8))).getLogo();
    }
    logo = rc;
    return rc;
  }

  public synchronized String getSetModel() {
    String rc = null;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController18) rawData.getRawData(0,
            agent.getCfgPageIndex(1, 8))).getModel();
    }
    model = rc;
    return rc;
  }

  public synchronized String getSetName() {
    String rc = null;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController18) rawData.getRawData(0,
            agent.getCfgPageIndex(1, 8))).getName();
    }
    name = rc;
    return rc;
  }

  public synchronized String getSetVender() {
    String rc = null;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController18) rawData.getRawData(0,
            agent.getCfgPageIndex(1, 8))).getVendor();
    }
    vender = rc;
    return rc;
  }

  /**
   * Walks every cached disk with the getRspDisk cursor and returns the slot of the last one
   * matching channel and id; 0 when none matches.
   */
  public int getSlotByChlID(int chlid, int scsiid) {
    Integer rspDiskIndex = null;
    int slot = 0;
    // Starting the cursor from null yields the first disk index, and null comes back after the
    // last one.
    while ( (rspDiskIndex = getMyRawData().getRspDisk(rspDiskIndex)) != null) {
      rspDisk disk = (rspDisk) getMyRawData().getRawData(3, rspDiskIndex);
      if (disk.getLogicalChannelId() == chlid && disk.getScsiId() == scsiid) {
        slot = disk.getSlotNo();
      }
    }
    return slot;
  }

  /**
   * Stripe getters index the tables by RAID level, so the level must be 0..4.
   */
  public int getStripeSizeBaseIndex(byte raidlevel) {
    return ssBaseIdx[raidlevel];
  }

  public int getStripeSizeDefaultIndex(byte raidlevel) {
    return ssDefaultIdx[raidlevel];
  }

  public int getStripeSizeDefaultValue(byte raidlevel) {
    return ssDefaultVal[raidlevel];
  }

  /**
   * Returns the stored array itself, so changes made by the caller show in later reads.
   */
  public byte[] getStripeSizeValidValueList(byte raidlevel) {
    return ssValidList[raidlevel];
  }

  /**
   * Third byte of controller field 131072 read as unsigned; 0 when the page is missing.
   */
  public synchronized int getSupportedLDCount() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController00 cfg = (cfgController00) rawData.getRawData(0,
            agent.getCfgPageIndex(0, 0));
      if (cfg != null) {
        byte[] ld = (byte[]) cfg.getByField(131072);
        // Masking with 0xff keeps values 128..255 positive.
        rc += (int) ((ld[2] & 0xff));
      }
    }
    return rc;
  }

  /**
   * Reads the third byte of controller field 65536 as the supported volume count.
   */
  public synchronized int getSupportedLVCount() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController00 cfg = (cfgController00) rawData.getRawData(0,
            agent.getCfgPageIndex(0, 0));
      if (cfg != null) {
        byte[] lv = (byte[]) cfg.getByField(65536);
        rc = lv[2];
      }
    }
    return rc;
  }

  /**
   * Channel index bitmaps from page 5/2; getSupportedRedChlIdxBitmapArray returns the same value.
   */
  public synchronized int[] getSupportedRCChannelIndexBitmapArray() {
    int[] rc = null;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController52) rawData.getRawData(0,
            agent.getCfgPageIndex(5, 2))).getChannelIndexBitmapArray();
    }
    return rc;
  }

  public synchronized int getSupportedRCChannelTypeBitmap() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController52) rawData.getRawData(0,
            agent.getCfgPageIndex(5, 2))).getChannelTypeBitmap();
    }
    return rc;
  }

  public synchronized int[] getSupportedRedChlIdxBitmapArray() {
    int[] rc = null;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController52) rawData.getRawData(0,
            agent.getCfgPageIndex(5, 2))).getChannelIndexBitmapArray();
    }
    return rc;
  }

  /**
   * Same power-of-two decoding as getLunCount, on option slot 1 of page 6/2: stored 5 gives 1 << 4
   * = 16.
   */
  public synchronized int getTagCount(int limit) {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController62 cfg = (cfgController62) rawData.getRawData(0,
            agent.getCfgPageIndex(6, 2));
      rc = (int)cfg.getOption((byte) 1, (byte) limit);
      if (rc != 0) {
        rc--;
        rc = 1 << rc;
      }
    }
    return rc;
  }

  /**
   * Valid values for the force-temperature (3) or force-UPS (4) trigger; any other index gives
   * null.
   */
  public synchronized int[] getTriggerCrossReferenceList(byte index) {
    int rc = 0;
    boolean flag = false;
    int[] vl = null;
    rawDataManager rawData;
    // Only REFERENCE_VALUE_FORCETEMP and REFERENCE_VALUE_FORCEUPS pass this check.
    if (index < 3 || index > 4) {
      return vl;
    }
    if ((rawData = getMyRawData()) != null) {
      rspCrossReferenceValueList cfg = getCrossReferenceData(index);
      vl = cfg.getValueList();
    }
    return vl;
  }

  /**
   * Masks the page 5/1 force condition with mask, and shifts the upper nibble down when mask is
   * exactly 0xf0. Example: condition 0x35 gives 3 with mask 0xf0 and 5 with mask 0x0f.
   */
  public synchronized int getTriggerCrossRefferenceValue(int mask) {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController51 cfg = (cfgController51) rawData.getRawData(0,
            agent.getCfgPageIndex(5, 1));
      if (cfg != null) {
        rc = cfg.getForceCondition();
      }
      rc &= mask;
      // Only 0xf0 is shifted; any other mask returns the bits in place.
      if (mask == 0x000000f0) {
        rc >>= 4;
      }
    }
    return rc;
  }

  /**
   * Here mask is a bit position, not a mask: the trigger word is tested against 1 << mask.
   */
  public synchronized boolean getTriggerFlag(int mask) {
    int rc = 0;
    boolean flag = false;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController51 cfg = (cfgController51) rawData.getRawData(0,
            agent.getCfgPageIndex(5, 1));
      if (cfg != null) {
        rc = cfg.getEvtTriger();
      }
      // Example: mask 3 tests 0x8, so a trigger word of 0x0C yields true.
      rc &= (1 << mask);
    }
    flag = (rc != 0);
    return flag;
  }

  /**
   * Converts the page 1/8 unique id bytes to an int through IftMessageManager; 0 when that throws,
   * and -1 without raw data.
   */
  public synchronized int getUniqueId() {
    int rc = -1;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      byte[] b = ( (cfgController18) rawData.getRawData(0,
            agent.getCfgPageIndex(1, 8))).getUniqueId();
      try {
        // The whole byte array length is passed, starting at offset 0.
        rc = IftMessageManager.getInt(b, b.length, 0);
      } catch (Exception e) {
        rc = 0;
      }
    }
    return rc;
  }

  public Method getWorkingMethod() {
    return workingMethod;
  }

  public synchronized int getWriteThroughSync() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController52) rawData.getRawData(0,
            agent.getCfgPageIndex(5, 2))).getWriteThroughSync();
    }
    return rc;
  }

  /**
   * Write verify bits: 1 normal writes, 2 initialization writes, 4 rebuild writes, as the three
   * is* getters below test.
   */
  public synchronized int getWriteVerifyMode() {
    int rc = 0;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      cfgController41 cfg = (cfgController41) rawData.getRawData(0,
            agent.getCfgPageIndex(4, 1));
      rc = cfg.getWriteVerifyMode();
    }
    return rc;
  }

  public boolean getnoeventnotify() { return noeventnotify; }

  /**
   * Hash is the first method's serial number, so two Devices whose first methods share a serial
   * hash alike.
   */
  public int hashCode() {
    return getMyId();
  }

  /**
   * Builds a fresh raw cache from the agent's page layout and takes the next instance id.
   */
  private void init(Agent a) {
    rawDataArray[0] = new rawDataManager(a.getCfgPages());
    agent = a;
    myid = nextmyid++;
  }

  /**
   * Replaces the raw cache with an empty one, leaving the id maps and SAFTE pool as they are.
   */
  public void initRawData(Agent a) {
    rawDataArray[0] = new rawDataManager(a.getCfgPages());
  }

  /**
   * Re-reads every disk record, then walks records from index 0 until one has PMajor -1, and
   * returns 1 when any record names dsk's logical channel and id as its clone source, otherwise 0.
   */
  public int isDiskCopying(Disk dsk) {
    int rc = 0;
    int i = 0;
    boolean found = false;
    updateAllRspDisks();
    rspDisk rdisk = getRspDisk(i);
    // PMajor -1 ends the walk, so records after the first such slot are not checked.
    while (found == false && rdisk.getPMajor() != -1) {
      if (rdisk.getClonedLogicalChannelId() == (int)dsk.getLogicalChannelId() && rdisk.getClonedScsiId() == dsk.getScsiId()) {
        found = true;
      }
      i++;
      rdisk = getRspDisk(i);
    }
    if (found == true) {
      rc = 1;
    } else {
      rc = 0;
    }
    return rc;
  }

  public boolean isDriveBusy() {
    return true;
  }

  public boolean isHostBusy() {
    return true;
  }

  synchronized boolean isLocked() {
    return running_status == RUNNING_STAT_LOCKED;
  }

  /**
   * Asks whether partition index of logicalId is mapped. When the third character of the firmware
   * version is '2' or lower, isMap[0] is set to false and 10 is returned without asking. Any
   * exception, including a missing or short version, gives 3.
   */
  public synchronized int isPartitionMapped(int logicalId, int index, boolean[] isMap) {
    int rc;
    try {
      // Example: version "3.21" has third character '2', so it takes the shortcut.
      if (getFwVersion().charAt(2) <= '2') {
        isMap[0] = false;
        return 10;
      }

      rc = agent.isPartitionMapped(logicalId, index, this, isMap);

    } catch (Exception e) {
      rc = 3;
    }
    return rc;
  }

  public boolean isScsiChannelExist(int chlMode) {
    return agent.isScsiChannelExist(chlMode);
  }

  public synchronized boolean isSequentialOptimized() {
    boolean rc = false;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController31) rawData.getRawData(0,
            agent.getCfgPageIndex(3, 1))).isSequentialOptimized();
    }
    return rc;
  }

  public synchronized boolean isWriteBackCache() {
    boolean rc = false;
    rawDataManager rawData;
    if ((rawData = getMyRawData()) != null) {
      rc = ((cfgController31) rawData.getRawData(0,
            agent.getCfgPageIndex(3, 1))).isWriteBack();
    }
    return rc;
  }

  public synchronized boolean isWriteVerifyOnInitializationWrite() {
    return (getWriteVerifyMode() & 2) != 0;
  }

  public synchronized boolean isWriteVerifyOnNormalWrite() {
    return (getWriteVerifyMode() & 1) != 0;
  }

  public synchronized boolean isWriteVerifyOnRebuildWrite() {
    return (getWriteVerifyMode() & 4) != 0;
  }

  /**
   * Acquires the device for method. It returns 5 while a working method is set and 4 while locked.
   * The lock bit and method are set before asking the agent and rolled back if the agent refuses.
   * SAFTE objects are then built, and their build code is returned.
   */
  public synchronized int lock(Method method) {
    if (workingMethod != null) {
      return 5;
    }
    if (isLocked()) {
      return 4;
    }
    // State is set before the agent call so the lock appears held while the request is in
    // progress.
    setLocked(true);
    setWorkingMethod(method);
    int rc = agent.lock(this, rawDataArray[wIndex]);
    if (rc != 0) {
      setWorkingMethod(null);
      setLocked(false);
    }
    // A SAFTE build failure is returned while the lock stays held; the caller still has to unlock.
    if (rc == 0) {
      rc = createSafteObject();
    }
    return rc;
  }

  /**
   * Same checks and rollback as lock(Method), but goes through an Agent2 with a flag and lock
   * holder; other agents get 4.
   */
  public synchronized int lock(Method method, int flag, byte[] lockHolder) {
    if (workingMethod != null) {
      return 5;
    }
    if (isLocked()) {
      return 4;
    }
    int rc = 4;
    // Method and lock bit are set only when the agent can handle the request.
    if (agent instanceof Agent2) {
      setWorkingMethod(method);
      setLocked(true);
      rc = ( (Agent2) agent).lock(flag, lockHolder, this, rawDataArray[wIndex]);
      if (rc != 0) {
        setWorkingMethod(null);
        setLocked(false);
      }
    }
    if (rc == 0) {
      rc = createSafteObject();
    }
    return rc;
  }

  public synchronized int muteBeep() {
    int rc = agent.sendMuteBeep(this);
    return rc;
  }

  public synchronized int offlineLogicalDrive(LogicalDrive ld) {
    rawDataManager rawData = getMyRawData();
    int index = ld.getCfgIndex();
    int rc = 6;
    if (ld.getLogicalVolumeId() != 0) {
      rc = 5;
    } else if (rawData != null) {
      rc = agent.sendOfflineLogicalDrive(ld.getLogicalId(), rawData, index, this);
    }
    return rc;
  }

  public synchronized int passthroughCmd(byte[] ibuf, byte[] obuf) {
    int rc = agent.passthroughCmd(ibuf, obuf, this);
    return rc;
  }

  /**
   * Drops drives that the controller no longer lists. For each cached drive missing from the
   * returned id list, it refreshes the disk list, frees the drive's node, decrements the count,
   * removes it from the map and destroys the wrapper. An IOException gives 3.
   */
  public synchronized int pollingAndUpdateLogicalDrive() {
    int rc;
    Debug.stdout("enter pollingAndUpdateLogicalDrive.....");
    try {
      IntegerVector v = new IntegerVector();
      // The agent fills v with the logical drive ids currently present.
      rc = agent.sendGetLogicalDriveList(v, getMyRawData(), this);
      Debug.stdout("agent.sendGet.... returns");
      if (rc == 0) {
        Enumeration enumeration = id2LogicalDrive.elements();
        while (enumeration.hasMoreElements()) {
          LogicalDrive ld = (LogicalDrive) enumeration.nextElement();
          Debug.stdout("getLogicalId=" + ld.getLogicalId());
          // Disks are re-read before the node is freed, for every missing drive.
          if (!v.contains(ld.getLogicalId())) {
            agent.refreshDiskListAndWait(this,getMyRawData());
            System.gc();
            getMyRawData().freeNode(4,
                                    ld.getCfgIndex());
            getMyRawData().decLogicalDriveCount();
            Integer ldid = new Integer(ld.getLogicalId());
            id2LogicalDrive.remove(ldid);
            ld.destroy();
          }
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
      rc = 3;
    }
    Debug.stdout("exit pollingAndUpdateLogicalDrive.....");
    return rc;
  }

  /**
   * Drops volumes the controller no longer lists. Before removing a vanished volume, it re-reads
   * each member drive so their raw nodes show the change; the first failed re-read is returned at
   * once and leaves that volume cached.
   */
  public synchronized int pollingAndUpdateLogicalVolume() {
    int rc;
    try {
      IntegerVector v = new IntegerVector();
      rc = agent.sendGetLogicalVolumeList(v, getMyRawData(), this);
      if (rc == 0) {
        Enumeration enumeration = id2LogicalVolume.elements();
        while (enumeration.hasMoreElements()) {
          LogicalVolume lv = (LogicalVolume) enumeration.nextElement();
          if (!v.contains(lv.getLogicalId())) {
            Vector ldv = lv.getLogicalDriveList();
            for (int i = 0; i < ldv.size(); i++) {
              LogicalDrive ld = (LogicalDrive) ldv.elementAt(i);
              // Member drive nodes are refreshed while the volume's wrapper still lists them.
              rc = agent.sendGetLogicalDriveAndWaitOn(this, ld.getLogicalId(),
                    getMyRawData(), ld.getCfgIndex());
              if (rc != 0) {
                return rc;
              }
            }
            getMyRawData().freeNode(5,
                                    lv.getCfgIndex());
            getMyRawData().decLogicalVolumeCount();
            Integer lvid = new Integer(lv.getLogicalId());
            id2LogicalVolume.remove(lvid);
            lv.destroy();
          }
        }
      } else {
        return rc;
      }
    } catch (IOException e) {
      rc = 3;
    }
    return rc;
  }

  /**
   * Caches a drive or volume under its logical id, replacing any earlier wrapper with that id;
   * other container types are ignored.
   */
  public void putPartitionContainer(PartitionContainer pc) {
    Hashtable bag = null;
    if (pc instanceof LogicalDrive) {
      bag = id2LogicalDrive;
    } else if (pc instanceof LogicalVolume) {
      bag = id2LogicalVolume;
    }
    if (bag != null) {
      Integer iobj = new Integer(pc.getLogicalId());
      bag.put(iobj, pc);
    }
  }

  /**
   * Reads part of a named controller file. dataLen and offset must be non-negative, dataLen a
   * multiple of 4, buffer non-null and the name shorter than 12 characters, or 5 is returned.
   */
  public synchronized int readFile(String fileName, int offset, int dataLen, byte[] buffer, int[] fileSize) {
    int rc = 0;
    if (dataLen < 0 || offset < 0 || buffer == null || dataLen % 4 != 0 || fileName.length() >= 12) {
      return 5;
    }
    rc = agent.readFile(fileName, offset, dataLen, buffer, fileSize);
    return rc;
  }

  /**
   * Takes a read-only lock through an Agent3, setting method and lock bit first and rolling them
   * back on failure. Unlike lock, it checks no existing holder and builds no SAFTE objects; other
   * agents get 4.
   */
  public synchronized int readOnlyLock(Method method) {
    int rc = 4;
    if (agent instanceof Agent3) {
      setWorkingMethod(method);
      setLocked(true);
      rc = ( (Agent3) agent).readOnlyLock(this, rawDataArray[wIndex]);
      if (rc != 0) {
        setWorkingMethod(null);
        setLocked(false);
      }
    }
    return rc;
  }

  /**
   * Casts the agent to Agent3 without checking. Results 0 and 13 both count as released, which
   * clears the caches, keeping the event log, and drops the lock bit.
   */
  public synchronized int readOnlyUnlock() {
    int rc = ( (Agent3) agent).readOnlyUnlock(this);
    // Any other result leaves the cache and lock state unchanged.
    if (rc == 0 || rc == 13) {
      reinit();
      setLocked(false);
    }
    return rc;
  }

  public synchronized int rebuild(LogicalDrive ld) {
    int rc;
    rc = agent.sendRebuild(ld.getLogicalId(),
                           ld.getCfgIndex(),
                           getMyRawData(), this);
    if (rc == 0) {
      Vector chlv = ld.getScsiChannelList();
      if (chlv == null) {
      } else {
        Vector cfgIndexV = new Vector();
        for (int i = 0; i < chlv.size(); i++) {
          Vector diskv = ( (Channel) chlv.elementAt(i)).getMemberDisksOf(ld);
          for (int j = 0; diskv != null && j < diskv.size(); j++) {
            Disk disk = (Disk) diskv.elementAt(j);
            cfgIndexV.addElement(new Integer(disk.getCfgIndex()));
          }
        }
        rc = agent.updateRspDiskList(getMyRawData(), cfgIndexV, this);
      }
    }
    return rc;
  }

  /**
   * Asks the agent to reload the logical components into the raw cache; exceptions are swallowed
   * and leave 2.
   */
  public synchronized int refreshLogicalComponent() {
    int rc = 2;
    job jb = new job();
    try {
      rc = agent.getLogicalComponents(jb, this, getMyRawData());
    } catch (java.lang.InterruptedException e) {}
    catch (IOException e) {}
    return rc;
  }

  public synchronized int refreshRedundantCtlrStatus() {
    int rc;
    try {
      rc = agent.sendGetPeripheralAndWait(this, getMyRawData());
    } catch (Exception e) {
      return 3;
    }
    return rc;
  }

  /**
   * Re-reads one cached disk record and prints a debug line when that fails.
   */
  synchronized int refreshRspDisk(int rspIndex) {
    int rc = agent.updateRspDisk(getMyRawData(), rspIndex, this);
    if (rc != 0) {
      Debug.stdout("Device::refreshRspDisk-update Disk fails");
    }
    return rc;
  }

  public synchronized int refreshSafteDeviceStatus(int luTypeCode, int flag) {
    int rc;
    try {
      rc = agent.refreshSafteDevicesStatus(this, getMyRawData(), luTypeCode, flag);
    } catch (java.io.IOException e) { rc = 3; }
    catch (java.lang.InterruptedException e) { rc = 3; }
    catch (java.lang.IllegalAccessException e) {rc = 3; }
    return rc;
  }

  public synchronized int refreshSafteDeviceStatus() {
    int rc;
    try {
      rc = agent.refreshSafteDevicesStatus(this, getMyRawData());
    } catch (java.io.IOException e) { rc = 3; }
    catch (java.lang.InterruptedException e) { rc = 3; }
    catch (java.lang.IllegalAccessException e) {rc = 3; }
    return rc;
  }

  /**
   * Clears the caches but keeps the event log; unlock calls reinit2 with 1 instead.
   */
  public synchronized void reinit() {
    reinit2(0);
  }

  /**
   * Clears the caches: both id maps, every SAFTE unit and its devices, the working method and
   * every raw node, then lets the agent reset its per-device state. The event log is cleared only
   * when flag 1 is set in iflags.
   */
  private synchronized void reinit2(int iflags) {
    id2LogicalDrive.clear();
    id2LogicalVolume.clear();
    // unlock passes 1 and reinit passes 0, so only a full unlock loses the event log.
    if (Bits32.isSet( iflags, 1) ) {
      logs.clear();
    }
    if (logicalUnitPool != null) {
      for (int i = 0; i < logicalUnitPool.length; i++) {
        if (logicalUnitPool[i] != null) {
          logicalUnitPool[i].removeAllDevices();
          logicalUnitPool[i] = null;
        }
      }
      logicalUnitPool = null;
    }
    // Clearing the method here lets a later lock call succeed.
    setWorkingMethod(null);
    getMyRawData().freeAllNode();
    agent.reinit(this);
    System.gc();
  }

  /**
   * Removes the wrapper for container's id from the drive map, or from the volume map if it is not
   * there; 5 when neither held it.
   */
  public int removePartitionContainer(PartitionContainer container) {
    int rc = 0;
    Integer iobj = new Integer(container.getLogicalId());
    Debug.stdout("removePartitionContainer:" + iobj.intValue());
    PartitionContainer target = (PartitionContainer) id2LogicalDrive.remove(iobj);
    if (target == null) {
      Debug.stdout("remove LD ok");
      target = (PartitionContainer) id2LogicalVolume.remove(iobj);
      if (target == null) {
        Debug.stdout("remove lv ok");
        rc = 5;
      }
    }
    return rc;
  }

  public synchronized int reset() {
    int rc = agent.sendReset(this);
    return rc;
  }

  public synchronized int restoreDefault(int mode) {
    int rc = agent.sendRestoreDefault(mode, this);
    return rc;
  }

  public synchronized int saveRestoreCfgDataToDrive(int op2) {
    final byte[] buffer = new byte[0x400];
    return agent.sendSaveRestoreCfgDataToDrive(op2, 0, buffer, this);
  }

  /**
   * Fills unitPool and devicePool from the raw SAFTE data. Each unit's class is chosen by type
   * code (1, 4, or any other), and each of its devices by createSAFTEDevice. The result stays 6
   * unless at least one device wrapper was created.
   */
  private int saveSafteObjectTo(rawDataManager rawData, SAFTELogicalUnit[] unitPool, SAFTEDevice[][] devicePool) {
    int i, j, rc = 6;
    int size = unitPool.length;
    for (i = 0; i < size; i++) {
      SAFTELogicalUnit unit;
      SAFTERsp22 rawUnit = rawData.getSafteLogicalUnit(i);
      int count = rawData.getSafteDeviceCount(rawUnit);
      // Type 1 and type 4 units get their management-device classes; other codes get the plain
      // unit class.
      if (rawUnit.getTypeCode() == 1) {
        unit = new SAFTEManagementDevice(i,this);
      } else if (rawUnit.getTypeCode() == 4) {
        unit = new SAFTESESManagementDevice(i,this);
      } else {
        unit = new SAFTELogicalUnit(i,this);
      }
      // The device array is sized from the raw count before filling, so unsupported types leave
      // null entries.
      devicePool[i] = new SAFTEDevice[count];
      if (unit != null && devicePool != null) {
        unitPool[i] = unit;
        for (j = 0; j < count; j++) {
          SAFTERsp2a rawDevice = rawData.getSafteDevice(j,rawUnit);
          int deviceType = rawDevice.getDeviceTypeCode();
          SAFTEDevice temp;
          temp = createSAFTEDevice(deviceType, j, this, unit);
          if (temp != null) {
            devicePool[i][j] = temp;
            // One created device anywhere is enough for success, even if other units have none.
            rc = 0;
          }
        }
      } else {
        break;
      }
    }
    return rc;
  }

  /**
   * Scans for a disk at logical channel and id, passing the matching cached record index (or the
   * search's not-found value) so the agent can update it; 4 without raw data.
   */
  synchronized int scanDisk(int logicalChannelId, int diskId) {
    rawDataManager rawData = getMyRawData();
    int rc, cfgIndex;
    if (rawData == null) {
      rc = 4;
    } else {
      cfgIndex = rawData.searchRspDisk(logicalChannelId, diskId, 0);
      rc = agent.sendScanScsiDevice(logicalChannelId, diskId, rawData, this, cfgIndex);
    }
    return rc;
  }

  /**
   * Runs an I/O channel diagnostic step. diagOp 1 starts, 2 aborts and 3 reads progress; other
   * values, and an agent result of 2, return null. Progress results are copied from cfg, while
   * start and abort build the output from the arguments, with status rc and zero counters.
   * Exceptions print a message and return null.
   */
  synchronized ioChannelDiagOutput sendCmdIoChannelDiag(int diagOp, int opCode, int diagType,
	int channelNo, int deviceId1, int mode, boolean compareData, boolean stopError,
	int iterationCnt, int payloadSize, byte[] payloadData) {
    int rc = 2;
    ioChannelDiagOutput diagObj = null;
    job job = new job();
    cfgIoChlDiagGetProgress cfg = null;
    int retAddStatus = 0;

    try {
	// Only diagOp 3 creates cfg, which later decides how the output is filled.
	if (diagOp == 1) {
            rc = agent.sendGetIoChlDiagInit(job,this,opCode,diagType,channelNo,
        				     deviceId1,mode,compareData,stopError,
        				     iterationCnt,payloadSize,payloadData, retAddStatus);
  	} else if (diagOp == 2) {
            rc = agent.sendGetIoChlDiagAbort(job,this,opCode,diagType,channelNo,
        				     deviceId1, retAddStatus);
	} else if (diagOp == 3) {
	    cfg = new cfgIoChlDiagGetProgress();
            rc = agent.sendGetIoChlDiagProgress(job,this,opCode,diagType,channelNo,
        				     deviceId1,cfg);
	}
        // Result 2 means no output object is built.
        if (rc != 2) {
            diagObj = new ioChannelDiagOutput();
	if (cfg != null)
	{
            diagObj.status = cfg.getStatus();
            // For progress reads, addStatusCode carries the opCode argument.
            diagObj.addStatusCode = opCode;

            diagObj.opCode = cfg.getOpCode();
            diagObj.diagOp = cfg.getDiagOp();
            diagObj.diagType = cfg.getDiagType();
            diagObj.deviceId = cfg.getDeviceId();
            diagObj.reqItCnt = cfg.getReqItCnt();
            diagObj.actExeItCnt = cfg.getActExeItCnt();
            diagObj.ioErrEncountNum = cfg.getIoErrEncountNum();
            diagObj.lastIoErrItCnt = cfg.getLastIoErrItCnt();
            diagObj.numMiscompEncount = cfg.getNumMiscompEncount();
            diagObj.lastMiscompItCnt = cfg.getLastMiscompItCnt();
	} else {
	    diagObj.status = rc;
            // retAddStatus is an int passed by value, so this field is 0 for start and abort.
            diagObj.addStatusCode = retAddStatus;

            diagObj.opCode = opCode;
            diagObj.diagOp = diagOp;
            diagObj.diagType = diagType;
            diagObj.deviceId = deviceId1;
            diagObj.reqItCnt = 0;
            diagObj.actExeItCnt = 0;
            diagObj.ioErrEncountNum = 0;
            diagObj.lastIoErrItCnt = 0;
            diagObj.numMiscompEncount = 0;
            diagObj.lastMiscompItCnt = 0;
	}
            diagObj.setStatusString();
        }
    } catch (IOException e) {
        System.out.println("IOException catched!");
        return null;
    } catch (InterruptedException e) {
        System.out.println("InterruptedException catched!");
        return null;
    }
    cfg = null;
    return diagObj;
  }

  /**
   * Fetches events starting at the eventIndex field into events.
   */
  public int sendGetEvent(Vector events) {
    return agent.sendGetEvent(eventIndex, this, events);
  }

  /**
   * Thin wrappers that pick the diagOp code and fill unused arguments with 0, false or null.
   */
  public synchronized ioChannelDiagOutput sendGetIoChlDiagAbort(int opCode, int diagType,
	int channelNo, int deviceId1) {
    int rc = 2;
    ioChannelDiagOutput diagObj = null;
    diagObj = sendCmdIoChannelDiag(2,opCode,diagType,
    	channelNo,deviceId1,0,false,false,0,0,null);
    return diagObj;
  }

  public synchronized ioChannelDiagOutput sendGetIoChlDiagInit(int opCode, int diagType,
	int channelNo, int deviceId1, int mode, boolean compareData, boolean stopError,
	int iterationCnt, int payloadSize, byte[] payloadData) {
    int rc = 2;
    ioChannelDiagOutput diagObj = null;
    diagObj = sendCmdIoChannelDiag(1,opCode,diagType,
    	channelNo,deviceId1,mode,compareData,stopError,iterationCnt,payloadSize,payloadData);
    return diagObj;
  }

  public synchronized ioChannelDiagOutput sendGetIoChlDiagProgress(int opCode, int diagType,
	int channelNo, int deviceId1) {
    int rc = 2;
    ioChannelDiagOutput diagObj = null;
    diagObj = sendCmdIoChannelDiag(3,opCode,diagType,
    	channelNo,deviceId1,0,false,false,0,0,null);
    return diagObj;
  }

  public int sendSetLogicalDriveName(int logicalId, byte[] namebuf, int cfgIndex) {
    return agent.sendSetLogicalDriveName(logicalId, namebuf, getMyRawData(), cfgIndex, this);
  }

  public synchronized int setCacheModeFlag(int modeValue) {
    return agent.setCacheMode(modeValue, getMyRawData(), this);
  }

  /**
   * Both arguments must be tri-state values, otherwise 5.
   */
  public synchronized int setCacheParameter(int writeBack, int random) {
    int rc;
    if (writeBack < TRISTATE_DEFAULT || writeBack > TRISTATE_DISABLE ||
          random < TRISTATE_DEFAULT || random > TRISTATE_DISABLE) {
      rc = 5;
    } else {
      rc = agent.setCacheParameter(writeBack, random, getMyRawData(), this);
    }
    return rc;
  }

  public synchronized int setCacheSyncPeriod(int syncPeriod) {
    return agent.setCacheSyncPeriod(syncPeriod, getMyRawData(), this);
  }

  /**
   * All three settings must be tri-state values, otherwise 5; the two-argument overload leaves ECC
   * out of the request.
   */
  public synchronized int setControllerParameter(int spinUp, int powerUpReset, int ecc) {
    int rc;
    if (spinUp < TRISTATE_DEFAULT || spinUp > TRISTATE_DISABLE ||
          powerUpReset < TRISTATE_DEFAULT || powerUpReset > TRISTATE_DISABLE ||
          ecc < TRISTATE_DEFAULT || ecc > TRISTATE_DISABLE) {
      rc = 5;
    } else {
      rc = agent.
            setControllerParameter(spinUp, powerUpReset, ecc, getMyRawData(), this);
    }
    return rc;
  }

  public synchronized int setControllerParameter(int spinUp, int powerUpReset) {
    int rc;
    if (spinUp < TRISTATE_DEFAULT || spinUp > TRISTATE_DISABLE ||
          powerUpReset < TRISTATE_DEFAULT || powerUpReset > TRISTATE_DISABLE) {
      rc = 5;
    } else {
      rc = agent.setControllerParameter(spinUp, powerUpReset, getMyRawData(), this);
    }
    return rc;
  }

  /**
   * Sets the controller name and a numeric id. A null id is sent as -1, a non-numeric id gives 5,
   * and the cached name is updated only when the agent accepts it.
   */
  public synchronized int setControllerString(String name, String id) {
    int rc = 0;
    int value = -1;
    try {
      if (id != null) {
        value = Integer.parseInt(id);
      }
      if (rc == 0) {
        rc = agent.setControllerString(name, value, getMyRawData(), this);
        if (rc == 0) {
          this.name = name;
        }
      }
    } catch (NumberFormatException e) {
      rc = 5;
    }
    return rc;
  }

  /**
   * Sets the clock with mode 0; setTimeZone uses the same call with mode 1, and any exception
   * gives 2.
   */
  public synchronized int setDateTime(int time) {
    int rc = 2;
    try {
      rc = agent.sendSetDateTimeAndWaitOn(this, 0, time);
    } catch (Exception e) {
      rc = 2;
    }
    return rc;
  }

  /**
   * Channel, id and lun are narrowed to bytes, so values above 127 become negative bytes.
   */
  public synchronized int setDiskReservedSpace(int chl, int scsiId, int lun, int resSize, int cfgIndex) {
    return agent.
          sendSetDiskAndWait((byte) chl, (byte) scsiId, (byte) lun, resSize,
                             getMyRawData(),
                             cfgIndex, this);
  }

  /**
   * Sets drive parameters, where -1 means no change. The tri-state mode fields are checked, and
   * smart must be -1..3. Then the values are converted to their stored form: latency divided by 5,
   * tag count to its highest bit position plus 1, and the four period indexes checked against
   * value lists 0..3. Any rejection returns 5 before sending.
   */
  public synchronized int setDriveParameter(DriveMode mode, int latency, int tagCount, int
                                            ioTimeoutIndex,
                                            int checkPeriodIndex, int pollPeriodIndex, int swapPeriodIndex) {
    int rc = 5;
    // A null mode skips these checks; the numeric arguments below are still validated.
    if (mode != null) {
      int temp = mode.getSpinUp();
      if (temp < TRISTATE_DEFAULT || temp > TRISTATE_DISABLE) {
        return rc;
      }
      temp = mode.getPowerUpReset();
      if (temp < TRISTATE_DEFAULT || temp > TRISTATE_DISABLE) {
        return rc;
      }
      temp = mode.getSmart();
      if (temp < -1 || temp > 3) {
        return rc;
      }
      temp = mode.getAutoSpare();
      if (temp < TRISTATE_DEFAULT || temp > TRISTATE_DISABLE) {
        return rc;
      }
    }
    int[] arg = {
      latency,
      tagCount,
      ioTimeoutIndex,
      checkPeriodIndex,
      pollPeriodIndex,
      swapPeriodIndex
    };
    // Index i of arg lines up with the argument order; i 2..5 map to value-list nodes 0..3.
    for (int i = 0; i < arg.length; i++) {
      if (arg[i] < -1) {
        return rc;
      }
      // -1 entries pass through unchanged so the agent can skip them.
      if (arg[i] == -1) {
        continue;
      }
      if (i == 0) {
        // Example: latency 20 is stored as 4, and getDiskAccessLatency reads 4 back as 20.
        arg[0] /= 5;
      } else if (i == 1) {
        // Example: tag count 16 becomes its highest bit position plus 1, the form getTagCount
        // decodes with 1 << (n-1).
        arg[1] = Bits32.getHighestBitPosition(arg[1]) + 1;
      } else {
        // An index is rejected only when it exceeds the node's number count.
        int numbers = ((cfgValueList) getMyRawData().
                       getRawData(6, i - 2)).
              getNumbers();
        if (numbers < arg[i]) {
          return rc;
        }
      }
    }
    rc = agent.setDriveParameter(mode, arg, getMyRawData(), this);
    return rc;
  }

  /**
   * Status must be -1..15 and polarity -1..32783. argc counts the values actually given, and with
   * both -1 the method returns 0 without contacting the agent.
   */
  public synchronized int setFaultBusParameter(int status, int polarity) {
    int maxStatus = 15;
    int maxPolarity = 32783;
    int rc;
    if (status < -1 || status > maxStatus || polarity < -1 || polarity > maxPolarity) {
      rc = 5;
    } else {
      int argc = 0;
      if (status != -1) {
        argc++;
      }
      if (polarity != -1) {
        argc++;
      }
      // Nothing to change is treated as success.
      if (argc == 0) {
        rc = 0;
      } else {
        rc = agent.setFaultBusParameter(argc, status, polarity, getMyRawData(), this);
      }
    }
    return rc;
  }

  void setFirstOldAgentEventIndex(int v) {
    firstOldAgentEventIndex = v;
  }

  /**
   * count and lunCnt must be non-negative; n goes to the agent unchecked.
   */
  public synchronized int setHostParameter(int n, int count, int lunCnt) {
    int rc;
    if (count < 0 || lunCnt < 0) {
      rc = 5;
    } else {
      rc = agent.setHostParameter(n, count, lunCnt, getMyRawData(), this);
    }
    return rc;
  }

  public synchronized int setHostParameter(int count) {
    int rc;
    if (count < 0) {
      rc = 5;
    } else {
      rc = agent.setHostParameter(count, getMyRawData(), this);
    }
    return rc;
  }

  /**
   * Same checks as assignLogicalDrive; narrowing which to a byte selects the agent overload for
   * the write policy.
   */
  synchronized int setLdWritePolicy(int logicalId, int which, int cfgIndex) {
    int rc;
    if (getPartitionContainer(logicalId) == null) {
      rc = 5;
    } else if (cfgIndex >= 32) {
      rc = 5;
    } else {
      rc = agent.sendSetLogicalDrive(logicalId,
            (byte) which,
            getMyRawData(), cfgIndex, this);
    }
    return rc;
  }

  /**
   * Sets or clears only the lock bit, leaving any other bits of running_status as they are.
   */
  synchronized void setLocked(boolean on) {
    if (on) {
      running_status |= RUNNING_STAT_LOCKED;
    } else {
      running_status &= ~RUNNING_STAT_LOCKED;
    }
  }

  public synchronized int setLogicalVolumeOnOffLine(int id, byte online) {

    int rc = agent.sendSetLogicalVolumeOnOffLine(id, online, this);
    return rc;

  }

  synchronized int setLvWritePolicy(int logicalId, int which, int cfgIndex) {
    int rc;
    if (getPartitionContainer(logicalId) == null) {
      rc = 5;
    } else if (cfgIndex >= 32) {
      rc = 5;
    } else {
      rc = agent.sendSetLogicalVolume(logicalId, (byte) which, getMyRawData(), cfgIndex,
                                      this);
    }
    return rc;
  }

  /**
   * chlno -1 is refused with 2 before the agent is asked.
   */
  public synchronized int setNetworkChannel(byte[] ip, byte[] mask, byte[] gateway, int chlno, cfgChannel chlcfg) {
    if (chlno == -1) {
      return 2;
    }
    int rc = agent.setNetworkChannel(ip, mask, gateway, chlno, this, chlcfg);
    return rc;
  }

  public synchronized int setPPPParameter(String name, String pw) {
    int rc = agent.setPPPParameter(name, pw, this, getMyRawData());
    return rc;
  }

  /**
   * Writes a mapping with filter data, encoding the host id by channel type as getPartitionAt
   * does; a bad type prints a message and returns 5.
   */
  public synchronized int setPartitionAt(Partition p, int chl, int scsiId,
                                         int scsiLun, byte[] gname,
                                         byte[] hostId, byte[] idMask,
                                         int filterType,
                                         int accessMode, int startEntIdx, int desCnt) {
    int type = getChannelTypeById(chl, false, 1);
    int rc;
    if (type >= 0 && type <= 2) {
      if (type == 1) {
        ;
      } else if (type == 2) {
        scsiId %= 16;
        scsiId |= 0x80;
      } else {
        scsiId |= 0x80;
      }
      rc = agent.setPartitionAt(p, chl, scsiId, scsiLun, this, gname, hostId, idMask, filterType, accessMode, startEntIdx, desCnt);
    } else {
      System.err.println("Bad Channel Type");
      rc = 5;
    }
    return rc;
  }

  /**
   * Filter-table writes without a host address go straight to the agent with no id encoding.
   */
  public synchronized int setPartitionAt(int startEntIdx, int desCnt) {
    return agent.setPartitionAt(startEntIdx, desCnt, this);
  }

  public synchronized int setPartitionAt(byte[] wname, byte[] hid,
                                         int startEntIdx, int desCnt) {
    return agent.setPartitionAt(wname, hid, startEntIdx, desCnt, this);
  }

  public synchronized int setPartitionAt(Partition p, int chl, int scsiId,
                                         int scsiLun) {
    int type = getChannelTypeById(chl, false, 1);
    int rc;
    if (type >= 0 && type <= 2) {
      if (type == 1) {
        ;
      } else if (type == 2) {
        scsiId %= 16;
        scsiId |= 0x80;
      } else {
        scsiId |= 0x80;
      }
      rc = agent.setPartitionAt(p, chl, scsiId, scsiLun, this);
    } else {
      System.err.println("Bad Channel Type");
      rc = 5;
    }
    return rc;
  }

  public void setPassword(String passwd) {
    this.passwd = passwd;
  }

  public synchronized int setRS232ConfigData(byte portIndex, byte[] dataBlock) {
    int rc = agent.sendSetAndGetRS232Config(portIndex, this, getMyRawData(),
                                            dataBlock,
                                            agent.getCfgPageIndex(2, 1));
    return rc;
  }

  /**
   * Builds an RS232 config block of six C longs in order: 1, mask 17, terStatus with routing in
   * bits 4 and up, 2, 0, rateIndex. An IOException is ignored and returns the bytes written so
   * far.
   */
  public synchronized byte[] setRS232ConfigDataBlock(int terStatus, int routing, int rateIndex) {
    ByteArrayOutputStream bs = new ByteArrayOutputStream();
    OutputCdataStream oms = new OutputCdataStream(bs);
    int mask = 17;
    try {
      oms.writeCLong(1);
      oms.writeCLong(mask);
      // Example: terStatus 1 and routing 2 give 1 | 0x20 = 0x21.
      oms.writeCLong(terStatus | routing << 4);
      oms.writeCLong(2);
      oms.writeCLong(0);
      oms.writeCLong(rateIndex);
    } catch (IOException e) {}
    return bs.toByteArray();
  }

  /**
   * Reloads page 2/1 from the controller for portIndex; any exception gives 3.
   */
  public synchronized int setRS232ConfigPage(byte portIndex) {
    int rc = 0;
    try {
      rc = agent.sendGetRS232Config(new job(), this, getMyRawData(),
                                    agent.getCfgPageIndex(2, 1), portIndex);
    } catch (Exception e) {
      return 3;
    }
    return rc;
  }

  /**
   * Sets rebuild priority and write verify modes. A priority of -1 skips the range check;
   * otherwise it must lie between the MIN and MAX limits. writeVerify, when given, must have at
   * least three entries, each 0..2.
   */
  public synchronized int setRaidParameter(int rebuildPriority, int[] writeVerify) {
    if (rebuildPriority != -1 && (getRebuildPriority(MIN) >
                                  rebuildPriority || getRebuildPriority(MAX) <
                                  rebuildPriority)) {
      return 5;
    }
    if (writeVerify != null) {
      // Only the first three entries are checked and must be in 0..2.
      for (int i = 0; i < 3; i++) {
        if (writeVerify[i] < 0 || writeVerify[i] > 2) {
          return 5;
        }
      }
    }
    int rc = 0;
    rc = agent.setRaidParameter(rebuildPriority, writeVerify, getMyRawData(), this);

    return rc;
  }

  /**
   * Validates cfg and channelType (channelType must be below the controller's number of redundant
   * channel types), counts the values given and sends only when at least one is given; redMode is
   * counted but not range checked.
   */
  public synchronized int setRedundantParameter(int cfg, int channelType, int redMode) {
    int argc = 0;
    int numberOfChannelType = getNumberOfRedundantChannelType();
    int rc;

    // Example: with 2 channel types, channelType 1 passes and 2 gives 5.
    if (cfg < -1 || channelType < -1 || channelType >= numberOfChannelType) {
      rc = 5;
    } else {
      if (cfg != -1) {
        argc++;
      }
      if (channelType != -1) {
        argc++;
      }
      if (redMode != -1) {
        argc++;
      }
      if (argc == 0) {
        rc = 0;
      } else {
        rc = agent.setRedundantParameter(argc, cfg, channelType, redMode, getMyRawData(), this);
      }
    }
    return rc;
  }

  /**
   * Two-value form of the check above, without redMode.
   */
  public synchronized int setRedundantParameter(int cfg, int channelType) {
    int argc = 0;
    int numberOfChannelType = getNumberOfRedundantChannelType();
    int rc;

    if (cfg < -1 || channelType < -1 || channelType >= numberOfChannelType) {
      rc = 5;
    } else {
      if (cfg != -1) {
        argc++;
      }
      if (channelType != -1) {
        argc++;
      }
      if (argc == 0) {
        rc = 0;
      } else {
        rc = agent.setRedundantParameter(argc, cfg, channelType, getMyRawData(), this);
      }
    }
    return rc;
  }
  public synchronized int setStatistic(boolean enable){
    int rc = agent.setStatistic(enable,this);
   return rc;
  }
  /**
   * Parses a stripe-size record for raidlevel: a skipped long, the list size, a skipped char, base
   * index, default index, another skipped char, the default value, and then size bytes of valid
   * values. A parse error is printed and can leave the level partly updated.
   */
  public void setStripeSizeValidValueList(byte raidlevel, byte[] b) {
    try {
      InputCdataStream ics = new InputCdataStream(new ByteArrayInputStream(b));
      // Reads must follow the record layout exactly, since every skipped field shifts the ones
      // after it.
      ics.readCLong();
      ssValidListSize[raidlevel] = ics.readCInt();
      ics.readCChar();
      ssBaseIdx[raidlevel] = (int) ics.readCChar();
      ssDefaultIdx[raidlevel] = (int) ics.readCChar();
      ics.readCChar();
      ssDefaultVal[raidlevel] = (int) ics.readCChar();
      ssValidList[raidlevel] = new byte[ssValidListSize[raidlevel]];
      ics.read(ssValidList[raidlevel], 0, ssValidListSize[raidlevel]);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Sets the time zone through the date/time call with mode 1; any exception gives 2.
   */
  public synchronized int setTimeZone(int zone) {
    int rc = 2;
    try {
      rc = agent.sendSetDateTimeAndWaitOn(this, 1, zone);
    } catch (Exception e) {
      rc = 2;
    }
    return rc;
  }

  public synchronized int setTriggerFlag(int flagTrigger) {
    return agent.setTriggerFlag(flagTrigger, getMyRawData(), this);
  }

  void setWorkingMethod(Method method) {
    workingMethod = method;
  }

  public synchronized void setnoeventnotify(){
    noeventnotify = true;
  }
  /**
   * Repeats the shutdown request until the agent returns 3, sleeping one second after results 0, 1
   * or 2 and retrying other codes at once. Reaching 3 is then reported as 0, while an interrupt
   * during a sleep gives 3.
   */
  public synchronized int shutdown() {
    int rc;
    try {
      do {
        rc = agent.sendShutdown(this);
        if (rc == 0) { //success
          Thread.currentThread();
          Thread.sleep(1000); //sleep 1 sec
        } else if (rc == 1) { //cache issued error
          Thread.currentThread();
          Thread.sleep(1000); //sleep 1 sec
        } else if (rc == 2) { //communication time out
          Thread.currentThread();
          Thread.sleep(1000); //sleep 1 sec
        }
      } while (rc != 3);
      // Only a result of 3 ends the loop, so it is turned into success here.
      rc = 0;
    } catch (InterruptedException e) {
      rc = 3;
    }
    return rc;
  }

  /**
   * Describes the device by controller class and unique id until logo, model and vender are all
   * cached, then as logo with name, hex id and firmware. An empty or null name is replaced by
   * "N/A" and kept in the field.
   */
  public String toString() {
    byte[][] name = {{'A', 'd', 'a', 'p', 't', 'e', 'r'}, {'S',
                   't', 'a', 'n',
                   'd', '-', 'a', 'l', 'o', 'n', 'e'}};
    String a = new String(name[getControllerClass()]);
    long serialNo = getMyId();
    serialNo &= 0xffffffffL;
    Long.toString(serialNo, 10);
    // This assignment changes the cached name, so later getName calls return "N/A".
    if (this.name == null || this.name.equals("")) {
      this.name = "N/A";
    }
    // Example: with nothing cached, class 0 and unique id 7 give "Adapter(ID: 7)".
    if (logo == null || model == null || vender == null) {
      return a+"(ID: "+getUniqueId()+")";
    }
    return logo + "(Name: " + this.name + ", ID: "+Integer.toHexString(getUniqueId()).toUpperCase()+", FW: " +
      fw + ")";
  }

  /**
   * Releases the lock; results 0 and 13 both clear the caches, including the event log, and drop
   * the lock bit.
   */
  public synchronized int unlock() {
    int rc = agent.unlock(this);
    if (rc == 0 || rc == 13) {
      reinit2(1);
      setLocked(false);
    }
    return rc;
  }

  public synchronized int unlockCheck() {
    return agent.unlockCheck(this);
  }

  /**
   * Re-reads every cached disk record, stopping at the first failure; 4 when the cache holds no
   * disks.
   */
  private int updateAllRspDisk(rawDataManager rawData) {
    Integer rspDiskIndex = null;
    int rc = 4;
    while ( (rspDiskIndex = rawData.getRspDisk(rspDiskIndex)) != null) {
      rc = agent.updateRspDisk(rawData, rspDiskIndex.intValue(), this);
      if (rc != 0) {
        Debug.stdout("Device::updateAllRspDisk-update Disk fails");
        break;
      }
    }
    return rc;
  }

  /**
   * Public form that refreshes all disks in the current cache and ignores the result.
   */
  public void updateAllRspDisks() {
    updateAllRspDisk(getMyRawData());
  }

  synchronized int updateChannel(ChannelMode mode, int[] ids, int idBase, int period, int width,
                                 int cfgIndex, boolean isFiber) {
    int rc = agent.updateChannel(mode, ids, idBase, period, width, cfgIndex, getMyRawData(),
                                 this, isFiber);
    return rc;
  }

  /**
   * IDE channels send no id list, -1 for id base and width, and the non-fibre flag.
   */
  synchronized int updateChannelOnIDE(ChannelMode mode, int period, int cfgIndex) {
    int rc = agent.updateChannel(mode, null, -1, period, -1, cfgIndex, getMyRawData(), this,
                                 false);
    return rc;
  }

  /**
   * Event codes 2, 15 and 63 refresh every disk on the event's channel; other drive events refresh
   * a single disk.
   */
  private int updateDriveRawData(DriveEvent raidEvent) {
    int code = raidEvent.getCode();
    int rc;

    if (code == 2 ||
        code == 15 ||
        code == 63) {
      rc = updateDriveRawDataByChannel(raidEvent);
    } else { //single disk

      rc = updateSingleDriveRawData(raidEvent);
    }

    return rc;
  }

  /**
   * Re-reads each cached disk on the event's channel, converting the physical channel from the
   * event to its logical form first, and stops at the first failed read.
   */
  private int updateDriveRawDataByChannel(DriveEvent raidEvent) {
    int pchl = raidEvent.getChannel();
    int lchl = convertPhysical2LogicalChannelId(pchl);
    rawDataManager rawData = getMyRawData();
    int order = -1;
    int rc = 0;
    while (true) {
      // The search resumes after the previous order, starting at -1, and -1 ends the walk.
      order = rawData.searchRspDiskOnChannel(lchl, order);
      if (order == -1) {
        break;
      }
      rspDisk disk = (rspDisk) rawData.getRawData(3, order);
      int id = disk.getScsiId();
      int lun = disk.getScsiLun();
      rc = agent.sendGetDiskAndWait(lchl, id, lun, this, rawData, order);
      if (rc != 0) {
        break;
      }
    }

    return rc;
  }

  /**
   * Applies a logical drive event to the cache. For a cached drive, code 2 frees its node,
   * decrements the count, refreshes the disk list and uncaches it, while other codes re-read it
   * and all disks. For an unknown id, codes 129 and 130 allocate a node, read the new drive and
   * cache it, freeing the node on failure. Other events change nothing and return 0.
   */
  private int updateLogicalDriveData(LogicalDriveEvent raidEvent) {
    int logicalDriveId = raidEvent.getLogicalDriveId();
    PartitionContainer pc = getPartitionContainer(logicalDriveId);
    rawDataManager rawData = getMyRawData();
    int cfgIndex = -1;
    int rc = 2;
    int code = raidEvent.getCode();
    LogicalDrive ld = null;
    // A volume found under this id does not count as a known drive and falls through to the later
    // branches.
    if (pc != null && pc instanceof LogicalDrive) { //exist, known data
      ld = (LogicalDrive) pc;
      cfgIndex = ld.getCfgIndex();
      // Code 2 removes the drive from the cache without re-reading it.
      if (code == 2) {
        rawData.freeNode(4, cfgIndex);
        rawData.decLogicalDriveCount();
	agent.refreshDiskListAndWait(this,rawData);
        id2LogicalDrive.remove(new Integer(logicalDriveId));
        rc = 0;
      } else {
        rc = agent.sendGetLogicalDriveAndWaitOn(this, logicalDriveId, rawData, cfgIndex);
        if (rc == 0) {
          rc = updateAllRspDisk(rawData);
        }
      }
    } else if (code == 129 || code == 130) { //new LD
      // New drives need a free kind-4 slot to receive their data.
      cfgIndex = rawData.getFreeNode(4);
      rc = agent.sendGetLogicalDriveAndWaitOn(this, logicalDriveId, rawData, cfgIndex);
      if (rc == 0) {
        rc = updateAllRspDisk(rawData);
      }
      if (rc != 0) {
        System.err.println("Device::updateLogicalDriveData-fails");
        rawData.freeNode(4, cfgIndex);
      } else {
        rawData.getAndIncLogicalDriveCount();
        ld = new LogicalDrive(logicalDriveId, cfgIndex, this);
        putPartitionContainer(ld);
        rc = 0;
      }
    } else { //known data, no need for update
      // Events for drives that are not cached are accepted as having nothing to update.
      rc = 0;
    }

    return rc;
  }

  /**
   * Re-reads each cached member drive of the volume stored at cfgIndex; ids without a cached
   * wrapper are skipped, and the first failure stops the walk.
   */
  public synchronized int updateMemberLogicalDrive(int cfgIndex) {
    rawDataManager rawData = getMyRawData();
    cfgLogicalVolume cfglv;

    cfglv = (cfgLogicalVolume) rawData.getRawData(rawDataManager.KIND_LOGICAL_VOLUME, cfgIndex);
    int[] ldList = cfglv.getLogicalDriveIdList();
    int rc = 0;
    // The member list comes from the volume node, so the volume must already be read into it.
    for (int i = 0; i < ldList.length; i++) {
      Integer id = new Integer(ldList[i]);
      LogicalDrive ld = (LogicalDrive) id2LogicalDrive.get(id);
      if (ld == null) {
        continue;
      }
      rc = agent.sendGetLogicalDriveAndWaitOn(this, ld.getLogicalId(), getMyRawData(),
                                              ld.getCfgIndex());
      if (rc != 0) {
        break;
      }
    }
    return rc;
  }

  /**
   * Power and temperature events with source 1 need no refresh. All other controller events go on
   * to the fault bus check.
   */
  private int updatePeripherialData(ControllerEvent raidEvent) {
    boolean fromOnBoardSensor = false;
    if (raidEvent instanceof ControllerPower) {
      if ( ( (ControllerPower) raidEvent).getPowerSource() == 1) {
        fromOnBoardSensor = true;
      }
    } else if (raidEvent instanceof ControllerTemperature) {
      if ( ( (ControllerTemperature) raidEvent).getTemperatureSource() == 1) {
        fromOnBoardSensor = true;
      }
    }
    int rc = 0;
    // Only events not from source 1 can trigger a peripheral re-read.
    if (!fromOnBoardSensor) { //handle by foulabus updating
      rc = updatePeripherialFaultBusData(raidEvent);
    } else {
      rc = 0;
    }

    return rc;
  }

  /**
   * Event codes 17, 20, 33–36 and 161–164 re-read the peripheral node; any other code changes
   * nothing and returns 0.
   */
  private int updatePeripherialFaultBusData(ControllerEvent raidEvent) {
    int rc;
    switch (raidEvent.getCode()) {
      case 17:
      case 20:
      case 33:
      case 34:
      case 35:
      case 36:
      case 161:
      case 162:
      case 163:
      case 164:
        rc = agent.sendGetPeripheralAndWait(this, getMyRawData());
        break;
      default:
        rc = 0;

    }
    return rc;
  }

  /**
   * Applies each event to the cache by type: drive, logical drive, controller, and others are
   * ignored. Failed events are added to errorEvents when it is given, and any entry there makes
   * the result 2. Otherwise the result is that of the last event, or 2 when iftevents is empty.
   */
  synchronized int updateRawData(Vector iftevents, Vector errorEvents) {
    int count = 0;
    int rc = 2; //unknown error
    count = iftevents.size();

    for (int i = 0; i < count; i++) {

      RaidEvent raidevent = (RaidEvent) iftevents.elementAt(i);

      if (raidevent instanceof DriveEvent) {
        rc = updateDriveRawData( (DriveEvent) raidevent);
      } else if (raidevent instanceof LogicalDriveEvent) {
        rc = updateLogicalDriveData( (LogicalDriveEvent) raidevent);
      } else if (raidevent instanceof ControllerEvent) {
        rc = updatePeripherialData( (ControllerEvent) raidevent);
      } else {
        rc = 0; //forget device events
      }

      // Events keep being processed after a failure; the collection only records which ones
      // failed.
      if (rc != 0 && errorEvents != null) {
        errorEvents.add(raidevent);
      }
    }

    // The check is on the caller's list, so events already in it before the call also produce 2.
    if (errorEvents != null && errorEvents.size() != 0) {
      rc = 2;
    }

    return rc;
  }

  /**
   * Re-reads one disk named by a drive event. The record is searched with the physical channel;
   * when it is missing, code 193 allocates a new node, which is freed again if the read fails.
   * Other codes without a record return 6.
   */
  private int updateSingleDriveRawData(DriveEvent raidEvent) {
    int chl = raidEvent.getChannel();
    int id = raidEvent.getScsiId();
    int lun = raidEvent.getScsiLun();
    int ldId = raidEvent.getLogicalDriveId();
    int rc = 6;
    boolean shouldFree = false;
    final boolean NOT_LOGICAL = false;
    int code = raidEvent.getCode();
    rawDataManager rawData = getMyRawData();
    // NOT_LOGICAL makes the search use the event's physical channel number.
    int cfgIndex = rawData.searchRspDisk(chl, id, lun, NOT_LOGICAL);
    Debug.stdout("Device::cfgIndex=" + cfgIndex);
    if (cfgIndex == -1) { //new disk?
      // Only code 193 may create a record; other events for unknown disks are left alone.
      if (raidEvent.getCode() == 193) {
        cfgIndex = rawData.getFreeNode(3);
        shouldFree = true;
      } else { //new disk but without correct information
        Debug.stdout("Device::updateDriveRawData-New drive not found by scan");
      }
    }
    Debug.stdout("Device::updateDriveRawData-chl=" + chl + " id=" + id + " lun=" + lun +
                 "cfgIndex=" + cfgIndex);
    Debug.stdout("Device::convertPhysical2LogicalChannelId=" +
                 convertPhysical2LogicalChannelId(chl));
    if (cfgIndex != -1) {
      // The read itself uses the logical channel, converted from the event's physical one.
      rc = agent.sendGetDiskAndWait(convertPhysical2LogicalChannelId(chl), id,
                                    lun, this, rawData, cfgIndex);
      if (rc != 0 && shouldFree) {
        rawData.freeNode(3, cfgIndex);
      }
    }

    return rc;
  }

  /**
   * Saves the controller configuration to cfgFile. The length is fetched first, then chunks of up
   * to 1024 bytes are read and written until the byte total reaches that length or a read fails.
   * arg[0] receives each chunk's size from the agent and arg[1] keeps the running total.
   */
  public synchronized int uploadConfiguration(String cfgFile) {
    //init
    int rc = 2;
    try {
      //1.get current configuration length
      int[] fileSize = {
        0
      };
      int[] arg = {
        0,
        0
      }; //arg[0]=numbers result option, arg[1] = download size of previously
      final byte[] buffer = new byte[0x400]; //raw data buffer
      // fileSize[0] receives the total length the loop below must reach.
      rc = agent.getUploadConfigurationLen(fileSize, this);
      // The output file is opened, and so created or emptied, before rc is checked.
      FileOutputStream fos = new FileOutputStream(cfgFile);
      if (rc == 0) {
        // Example: a 2500-byte configuration is read as 1024, 1024 and 452 bytes, after which
        // arg[1] reaches 2500.
        while (rc == 0 && arg[1] < fileSize[0]) {
          rc = agent.uploadConfigurationData(arg, buffer.length, buffer, this);
          if (rc == 0) {
            fos.write(buffer, 0, arg[0]);
          }
          // The total is advanced even after a failed read, and the failed rc then ends the loop.
          arg[1] += arg[0];
        }
        fos.close();
      }
    } catch (FileNotFoundException e) {
      rc = 3; //java.io.File error
    } catch (IOException e) {
      rc = 3; //java.io.File error

    }
    return rc;
  }

  /**
   * Writes part of a named controller file under the same checks as readFile: non-negative length
   * and offset, length a multiple of 4, non-null buffer, and a name shorter than 12 characters.
   */
  public synchronized int writeFile(String fileName, int offset, int dataLen, byte[] buffer) {
    int rc = 0;
    if (dataLen < 0 || offset < 0 || buffer == null || dataLen % 4 != 0 || fileName.length() >= 12) {
      return 5;
    }
    rc = agent.writeFile(fileName, offset, dataLen, buffer);
    return rc;
  }

}
