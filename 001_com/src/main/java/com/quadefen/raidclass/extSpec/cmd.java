/*
 * Builds the common command header: the protocol major and minor held by the superclass, followed
 * by the op code. The header is serialized through OutputCdataStream and then copied into the
 * caller's buffer.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class cmd extends extSpecObject {
  int opCode;
  
  public cmd (int op, int pMajor, int pMinor) {
    super (pMajor, pMinor);
    this.opCode = op;
  }

  public cmd (int op) {
    this.opCode = op;
  }

  public int copyByteArray (byte[] out) {
    return this.copyByteArray (out, 0);
  }

  /**
   * Returns 0, or 1 on IOException. If out is shorter than the header, only its first out.length
   * bytes are copied.
   */
  public int copyByteArray (byte[] out, int index) {
    int ret = 0;
    ByteArrayOutputStream bs = new ByteArrayOutputStream();
    OutputCdataStream ocs = new OutputCdataStream (bs);
    try {
      ocs.writeCChar (protocolMajor);
      ocs.writeCChar (protocolMinor);
      ocs.writeCInt (this.opCode);

      byte[] rawArray = bs.toByteArray();

      System.arraycopy (rawArray, 0, out, 0, Math.min (out.length, rawArray.length));
      rawArray = null;
      bs = null;
      ocs = null;
    } catch (IOException ioe) {
      ret = 1;
    }
    return ret;
  }

  public static int sizeof () {
    return 4;
  }
}
