/*
 * Decodes a value-list descriptor. The byte and int setByField overloads store header fields by
 * id, and parseValueList then reads the list itself from a raw buffer using the stored count.
 * numbers starts at -1, which marks the count as unset, so parseValueList must follow a call that
 * stores FD_NUMBERS. getByField reads back the byte-sized header fields; ids it does not cover,
 * and any byte-array value, are only logged.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.Debug;
import com.quadefen.raidclass.message.IftMessageManager;

public class cfgValueList extends extSpecObject {
  public static final int FD_FORMAT_MAJOR    =   2;
  public static final int FD_FORMAT_MINOR    =   4;
  public static final int FD_NUMBERS         =   8;
  public static final int FD_BYTES_PER_VALUE =  16;
  public static final int FD_BASE_INDEX      =  32;
  public static final int FD_DEFAULT_INDEX   =  64;
  public static final int FD_DISABLE_INDEX   = 128;
  public static final int FD_DEFAULT_VALUE   = 256;

  public static final int[][] pattern = {
    {  FD_FORMAT_MAJOR,    1,  0 },
    {  FD_FORMAT_MINOR,    1,  0 },
    {  0,                  0,  0 },
    {  FD_NUMBERS,         0,  0 },
    {  FD_BYTES_PER_VALUE, 1,  0 },
    {  FD_BASE_INDEX,      1,  0 },
    {  FD_DEFAULT_INDEX,   1,  0 },
    {  FD_DISABLE_INDEX,   1,  0 },
    {  FD_DEFAULT_VALUE,   0,  0 },
  };

  byte formatMajor;
  byte formatMinor;
  /**
   * -1 is the unset marker that parseValueList checks; a real count comes in through the int
   * overload.
   */
  int numbers = -1;
  int bytesPerValue;
  byte baseIndex;
  byte defaultIndex;
  byte disableIndex;
  int defaultValue;
  short[] valueList;

  public cfgValueList () {
  }

  /**
   * Returns null, after logging, for FD_NUMBERS, FD_DEFAULT_VALUE and any unknown id.
   */
  public Object getByField (int fid) {
    Object obj = null;
    switch ( fid ) {
      case FD_FORMAT_MAJOR:
        obj = new Byte (this.formatMajor);
        break;
      case FD_FORMAT_MINOR:
        obj = new Byte (this.formatMinor);
        break;
      case FD_BYTES_PER_VALUE:
        obj = new Integer (this.bytesPerValue);
        break;
      case FD_BASE_INDEX:
        obj = new Byte (this.baseIndex);
        break;
      case FD_DEFAULT_INDEX:
        obj = new Byte (this.defaultIndex);
        break;
      case FD_DISABLE_INDEX:
        obj = new Byte (this.disableIndex);
        break;
      default:
        Debug.stdout( "cfgValueList::getByField-Not Support id("+fid+")" );
    }
    return obj;
  }

  public int getNumbers () {
    return this.numbers;
  }

  public short[] getValueList () {
    return this.valueList;
  }

  /**
   * Returns 4 and builds no list when the count is unset, otherwise 0. Entries are two bytes
   * apart, so three values starting at index 10 come from offsets 10, 12 and 14, each cast to
   * short. A count of 0 yields an empty list.
   */
  public int parseValueList (byte[] ary, int index) {
    int ret;
    if ( this.numbers != -1 ) {
      super.setPVersion (0, 0);
      this.valueList = new short[this.numbers];
      for ( int i=0 ; i<this.numbers ; i++, index+=2 )
        this.valueList[i] = (short)IftMessageManager.getInt (ary, 2, index);
      ret = 0;
    } else ret = 4;
    return ret;
  }

  public void setByField (int fid, byte[] uint32) {
    Debug.stdout( "cfgValueList::setByField-Not Support id("+fid+")" );
  }

  /**
   * Unknown ids are logged here instead of being passed to the superclass.
   */
  public void setByField (int fid, byte uint8) {
    switch ( fid ) {
      case FD_FORMAT_MAJOR:
        this.formatMajor = uint8;
        break;
      case FD_FORMAT_MINOR:
        this.formatMinor = uint8;
        break;
      case FD_BYTES_PER_VALUE:
        // The byte is sign-extended, so 0x80 or above becomes a negative int.
        this.bytesPerValue = uint8;
        break;
      case FD_BASE_INDEX:
        this.baseIndex= uint8;
        break;
      case FD_DEFAULT_INDEX:
        this.defaultIndex = uint8;
        break;
      case FD_DISABLE_INDEX:
        this.disableIndex = uint8;
        break;
      default:
        Debug.stdout( "cfgValueList::setByField-Not Support id("+fid+")" );
    }
  }

  public void setByField (int fid, int uint32) {
    switch ( fid ) {
      case FD_NUMBERS:
        this.numbers = uint32;
        break;
      case FD_DEFAULT_VALUE:
        this.defaultValue = uint32;
        break;
      default:
        Debug.stdout( "cfgValueList::setByField-Not Support id("+fid+")" );
    }
  }
}
