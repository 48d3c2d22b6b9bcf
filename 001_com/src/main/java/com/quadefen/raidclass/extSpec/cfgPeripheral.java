/*
 * Keeps peripheral status fields decoded by id. The byte overload stores the redundancy
 * configuration and status, and the int overload stores the device mask, device flag and secondary
 * serial number. All other ids, and every byte-array value, go to the superclass.
 */
package com.quadefen.raidclass.extSpec;

public class cfgPeripheral extends extSpecObject {
  static final int FD_CURRENTREDCFG=    4; // byte
  static final int FD_REDSTATUS    =    8; // byte
  static final int FD_DEVICEMASK   =   16; // int
  static final int FD_DEVICEFLAG   =   32; // int
  static final int FD_SECSERIALNO  =   64; // int

  /**
   * Rows with id 0 match no case here, so they reach the superclass overloads.
   */
  public static final int[][] pattern = {
    { 0,                0, 0x00 },
    { FD_CURRENTREDCFG, 1, 0x00 },
    { FD_REDSTATUS,     1, 0x00 },
    { FD_DEVICEMASK,    0, 0 },
    { FD_DEVICEFLAG,    0, 0 },
    { 0,                3, 8 },
    { FD_SECSERIALNO,   2, 0 },
  };

  byte currentRedCfg;
  byte redStatus;
  int deviceMask;
  int deviceFlag;
  int secSerialNo;

  public int getDeviceMask () { return this.deviceMask; }

  /**
   * Returns the value stored under FD_DEVICEFLAG.
   */
  public int getDeviceStatus () { return this.deviceFlag; }

  /**
   * The byte widens with its sign, so values of 0x80 and above come back negative.
   */
  public int getRedundantCfg () { return this.currentRedCfg; }

  /**
   * Keeps only the low six bits: 0xC5 yields 0x05.
   */
  public int getRedundantStatus () { return this.redStatus&0x3F; }

  public int getSecondarySerialNo () { return this.secSerialNo; }

  public void setByField (int fid, byte[] uint32) {
    super.setByField ( fid, uint32 );
  }

  public void setByField (int fid, byte uint8) {
    switch ( fid ) {
      case FD_CURRENTREDCFG:
        this.currentRedCfg = uint8;
        break;
      case FD_REDSTATUS:
        this.redStatus= uint8;
        break;
      default:
        super.setByField (fid, uint8); 
    }
  }

  public void setByField (int fid, int uint32) {
    switch ( fid ) {
      case FD_DEVICEMASK:
        this.deviceMask= uint32;
        break;
      case FD_DEVICEFLAG:
        this.deviceFlag= uint32;
        break;
      case FD_SECSERIALNO:
        this.secSerialNo = uint32;
        break;
      default:
        super.setByField (fid, uint32);
    }
  }
}
