/*
 * Describes a host-side SCSI event at a channel, id and LUN, stored as bytes, and toString turns
 * the inherited event code into a phrase.
 */
package com.quadefen.raidclass.event;

public class HostEvent extends RaidEvent {

  byte channel, scsiId, scsiLun;

  public HostEvent(int channel, int scsiId, int scsiLun) {
    // The casts keep only the low 8 bits, so values above 127 read back negative; e.g. 200 becomes
    // -56.
    this.channel = (byte) channel;
    this.scsiId = (byte) scsiId;
    this.scsiLun = (byte) scsiLun;
  }

  public byte getChannel() {
    return channel;
  }

  public byte getScsiId() {
    return scsiId;
  }

  public byte getScsiLun() {
    return scsiLun;
  }

  public String toString() {

    String des = super.toString();
    des +=
        " CHL=" + Integer.toString(channel) + " ID=" +
            Integer.toString(scsiId) + " LUN=" + Integer.toString(scsiLun) +
            ",";

    // Unlisted codes print as "Unknown Events.(n)", and a non-empty errstr replaces the whole
    // text.
    switch (code) {

      case 1:
        des += "SCSI Bus Reset";
        break;

      case 2:
        des += "SCSI Bus Device Reset";
        break;

      case 3:
        des += "Abort/Clear-Q/Abort-Tag received";
        break;

      case 4:
        des += "Parity Error";
        break;

      case 5:
        des += "Reselect Timeout";
        break;

      default:
        des += "Unknown Events.(" + Integer.toString(code) + ")";
        break;

    }

    if (errstr.compareTo("") == 0) {
      return des;
    }

    return errstr;

  }

}
