/*
 * Builds the firmware download command on op code 0x82 in one of two forms. The first is a length
 * announcement carrying brLen, fwLen and bsLen; the second is one data record with its size and
 * offset. Each constructor fills one slot of downloads, and kind picks the slot. copyByteArray
 * writes the superclass part and then hands off to the chosen inner writer at offset+8.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class  cmdDownload extends cmdMiscellanea {
  // download firmware command
  //   ( recordSize | offset | data )
  short kind=0;
  /**
   * Slot 0 holds the length form and slot 1 the record form; kind stays 0 unless the record
   * constructor ran.
   */
  DownloadDataInterface downloads[] = new DownloadDataInterface[2];
  public cmdDownload (int recordSize, int offset, byte[] data) {
      super (0x82);
      downloads[1] = new DownloadData (recordSize, offset, data);
      kind=1;
  }

  public cmdDownload (int brLen, int fwLen, int bsLen) {
      super (0x82);
      downloads[0] = new DownloadDataLen (brLen, fwLen, bsLen);
  }

  public int copyByteArray (byte[] out, int offset) {
      int ret = 0;
      ret = super.copyByteArray (out, offset);
      if ( ret == 0 ) {
          DownloadDataInterface download = downloads[kind];
          ret = download.copyByteArray (out, offset+8);
      }
      return ret;
  }

  interface DownloadDataInterface {
      public int copyByteArray (byte[] out, int offset);
  }
  
  /**
   * The inner classes are non-static, so each one holds a reference to its enclosing cmdDownload.
   */
  class DownloadDataLen  implements DownloadDataInterface {
    int brLen = 0;
    int fwLen = 0;
    int bsLen = 0;

    DownloadDataLen (int brLen, int fwLen, int bsLen) {
      this.brLen = brLen;
      this.fwLen = fwLen;
      this.bsLen = bsLen;
    }

    /**
     * Writes a zero long, then the three lengths as longs. Returns 0, or 3 on IOException.
     */
    public int copyByteArray (byte[] out, int offset) {
      int ret = 0;
  	  ByteArrayOutputStream bs = new ByteArrayOutputStream();
      OutputCdataStream ocs = new OutputCdataStream (bs);
      try {
          ocs.writeCLong (0);
          ocs.writeCLong (this.brLen);
          ocs.writeCLong (this.fwLen);
          ocs.writeCLong (this.bsLen);
  	  byte[] rawArray = bs.toByteArray();
          System.arraycopy (rawArray, 0, out, offset, Math.min (out.length, rawArray.length) );
  	  rawArray = null;
          bs = null;
          ocs = null;
      } catch (IOException ioe) {
        ret = 3;
      }
      return ret;
    }

  }

  class DownloadData implements DownloadDataInterface {
    int recordSize=0;
    int offset=0;
    byte[] data=null;
    
    DownloadData (int recordSize, int offset, byte[] data) {
      this.recordSize = recordSize;
      this.offset = offset;
      this.data = data;
    }


    /**
     * this.offset is the record offset sent in the body, while the parameter offset is where the
     * body lands in out. data must hold at least recordSize bytes, and only the first recordSize
     * are sent.
     */
    public int copyByteArray (byte[] out, int offset) {
      int ret = 0;
      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      OutputCdataStream ocs = new OutputCdataStream (bs);
      try {
        ocs.writeCLong (this.recordSize);
        ocs.writeCLong (this.offset);  // record offset
        ocs.write (this.data, 0, this.recordSize);
        byte[] rawArray = bs.toByteArray();
        System.arraycopy (rawArray, 0, out, offset, Math.min (out.length, rawArray.length) );
        rawArray = null;
        bs = null;
        ocs = null;
      } catch (IOException ioe) {
        ret = 3;
      }
      return ret;
    }
  }
}
