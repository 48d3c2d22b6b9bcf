/*
 * Holds one logical volume's configuration as it is decoded field by field. The setByField
 * overloads store values keyed by the FD_ ids listed in the pattern table. parseMyLogicalDriveId
 * then reads the member drive ids from the raw buffer. The drive count must be stored before that
 * parse, because it sizes the id array. Capacity is derived from the stored size and size index.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.InputCdataStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class  cfgLogicalVolume extends extSpecObject {
  static final int  FD_VOLUMEID          =  4;
  static final int  FD_VOLUMESIZE        =  8;
  static final int  FD_SIZEINDEX         = 16;
  static final int  FD_MODE              = 32;
  static final int  FD_LOGICALDRIVECOUNT = 64;

  /**
   * Rows with id 0 match no case in either setByField overload, so they go to the superclass.
   */
  public static final int[][]  pattern = {
    {  FD_VOLUMEID,           2,  0x0000 },
    {  FD_VOLUMESIZE,         2,    0x00 },
    {  0x0000000,             2,       0 },
    {  FD_SIZEINDEX,          1,  0x0000 },
    {  FD_MODE,               1,  0x0000 },
    {  0x0000000,             0,       0 },
    {  FD_LOGICALDRIVECOUNT,  1,  0x0000 },
  };

  int    volumeId;
  int    volumeSize;
  byte   sizeIndex;
  int    mode;
  public int    logicalDriveCount;
  public int[]  logicalDriveIdArray;

  public cfgLogicalVolume () {
    this.volumeId          = 0;
    this.volumeSize        = 0;
    this.sizeIndex         = 0;
    this.mode              = 0;
    this.logicalDriveCount = 0;
  }

  /**
   * Uses long arithmetic: volumeSize 1000 with sizeIndex 3 gives 1000 * 8 = 8000. Java uses only
   * the low six bits of a long shift count.
   */
  public long getCapacity () {
    return this.volumeSize * (1L << this.sizeIndex);
  }

  public int getId () { return this.volumeId; }

  public int[] getLogicalDriveIdList () {
    return this.logicalDriveIdArray;
  }

  public int getMode () { return this.mode; }

  public byte getStripeIdx () {
    System.out.println ( new StringBuffer ("cfgvolume:").append (this.sizeIndex).toString() );
    return this.sizeIndex;
  }

  /**
   * Returns 0, or 3 if a read throws IOException; in that case later entries stay 0. The stream
   * runs from index to the end of out, and each entry takes one readCLong in order.
   */
  public int parseMyLogicalDriveId (byte[] out, int index) {
    int ret = 0;
    int i = 0;
    this.logicalDriveIdArray = new int[this.logicalDriveCount];
    ByteArrayInputStream bs = new ByteArrayInputStream (out, index, out.length);
    InputCdataStream ics = new InputCdataStream (bs);
    try {
      for ( i=0 ; i<this.logicalDriveCount ; i++ )
        this.logicalDriveIdArray[i] = ics.readCLong();
    } catch (IOException e) {
      ret = 3;
    }
    return ret;
  }

  public void setByField (int fid, byte uint8) {
    switch ( fid ) {
      case FD_SIZEINDEX:
        this.sizeIndex = uint8;
        break;
      case FD_MODE:
        this.mode = uint8;
        break;
      // The byte is sign-extended, so a count byte of 0x80 or above is stored as a negative int.
      case FD_LOGICALDRIVECOUNT:
        this.logicalDriveCount = uint8;
        break;
      default:
        super.setByField (fid, uint8);
    }
  }

  public void setByField (int fid, int uint32) {
    switch ( fid ) {
      case FD_VOLUMEID:
        this.volumeId = uint32;
        break;
      case FD_VOLUMESIZE:
        this.volumeSize = uint32;
        break;
      case FD_LOGICALDRIVECOUNT:
        this.logicalDriveCount = uint32;
        break;
      default:
        super.setByField (fid, uint32);
    }
  }
}
