/*
 * Builds disk commands in two forms. The three-argument constructor makes op code 0x21, which
 * addresses a drive by channel, type and drive id. The five-argument one makes 0x22 plus the mode
 * (GET, SET or SCAN) and addresses by channel, id and lun. copyByteArray appends the matching body
 * after the 4-byte header.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class cmdDisk  extends cmd {
  public static final int GET  = 0;
  public static final int SET  = 1;
  public static final int SCAN = 2;

  byte cmdKind;
  byte channel;
  byte type;
  int  driveId;
  byte id;
  byte lun;
  int  dataLen;
  int[] data;

  public cmdDisk (byte chl, byte type, int driveId) {
    super (0x21);
	// 3 lies outside GET, SET and SCAN, which lets copyByteArray tell this form apart.
	cmdKind = 3;
    this.channel = chl;
    this.type = type;
    this.driveId = driveId;
  }

  public cmdDisk (byte mode, byte chl, byte id, byte lun, int[] data) {
    super (0x22+mode);
    this.channel = chl;
    this.id = id;
    this.lun = lun;
    this.cmdKind = mode;
    if ( data != null ) {
      // The length in bytes is four per int, so three ints give 12.
      this.dataLen = data.length *4;
      this.data = data;
    } else this.dataLen = 0;
  }

  public int copyByteArray (byte[] out, int offset) {
    int ret = 0;
    ret = super.copyByteArray (out, offset);
    if ( ret == 0 ) {
      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      OutputCdataStream ocs = new OutputCdataStream (bs);
      try {
        ocs.writeCChar(channel);
        if ( cmdKind == 3 ) {
          ocs.writeCChar(type);
          ocs.writeCInt(0);
          ocs.writeCLong(driveId);
        } else {
          ocs.writeCChar(id);
          ocs.writeCChar(lun);
          // Only SET carries a payload; GET and SCAN stop after channel, id and lun.
          if ( cmdKind == SET ) {
            ocs.writeCChar(0);
			
            ocs.writeCInt(this.dataLen);
            ocs.writeCInt(0);
            if ( dataLen > 0 ) {
              for ( int i=0 ; i<data.length ; i++ )
                ocs.writeCLong(data[i]);
            } else ocs.writeCLong(0x12);
          }
        }
        byte[] rawArray = bs.toByteArray();
        System.arraycopy (rawArray, 0, out, offset + 4, Math.min (out.length, rawArray.length) );
        rawArray = null;
        bs = null;
        ocs = null;
      } catch (IOException ioe) {
        ret = 1;
      }
    }
    return ret;
  }
}
