/*
 * Builds a date/time command whose op code is 5 plus the kind. Kind 0 sends the header alone.
 * Other kinds append a body chosen by whichever of SetDateTime or setTimeZone was called last
 * before copyByteArray.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class cmdDateTime extends cmd {
  int opKind=0;
  int time=0;
  int zone=0;
  int dataidx=0;
  public cmdDateTime (int kind) {
    super (5+kind);
	opKind=kind;
  }

  public void SetDateTime (int t) {
	dataidx=4;
    time = t;
  }

  /**
   * Writes the body at offset+4: length 12, two zero chars, the selector (4 for time, 5 for zone)
   * and a zero long. Then it writes the time as a long, or the zone plus three zero chars. If
   * neither setter was called, only the fixed part is written.
   */
  public int copyByteArray (byte[] out, int offset) {
    int ret = 0;
    ret = super.copyByteArray (out, offset);
    if (opKind==0) { return ret;}
    if ( ret == 0 ) {
      ByteArrayOutputStream bs = new ByteArrayOutputStream();
      OutputCdataStream ocs = new OutputCdataStream (bs);
      try {
        ocs.writeCInt(12); // LENGTH FIELD
        ocs.writeCChar(0);
        ocs.writeCChar(0);
        ocs.writeCLong(dataidx);
        ocs.writeCLong(0);
        if (dataidx==4)
        	ocs.writeCLong (time);
        if (dataidx==5)
        {
        	ocs.writeCChar(zone);
        	ocs.writeCChar(0);
        	ocs.writeCChar(0);
        	ocs.writeCChar(0);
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
  public void setTimeZone (int t) {
	dataidx=5;
	zone = t;
  }
  
}
