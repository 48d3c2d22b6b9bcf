/*
 * Holds the address of a logical drive's member disk and formats it either as a slot number or as
 * channel and id. It asks the supplied Device which form the channel uses.
 */
package com.quadefen.raidclass.event;

import com.quadefen.raidclass.Device;

public class LogicalDriveDisk extends LogicalDriveEvent {

  byte channel, scsiId, scsiLun;
  Device device;

  public LogicalDriveDisk(int logicalId, int channel, int scsiId,
      int scsiLun, com.quadefen.raidclass.Device device) {
    super(logicalId);
    this.channel = (byte) channel;
    this.scsiId = (byte) scsiId;
    this.scsiLun = (byte) scsiLun;
    this.device = device;
  }

  public int getChannel() {
    return channel;
  }

  public String getDriveString() {

    String rc;

    // A channel stored as -1 skips the device lookup and keeps type 0, so the channel and id form
    // is used. This includes an int of 255, which the byte cast also turns into -1.
    byte type = 0;
    if (channel != -1)
    {
      type = (byte)device.getChannelTypeById(channel,true,0);
    }
    
    // channel types 3 and 4 address their disks by slot number
    if (type == 3 || type == 4)
	    rc =
	        "SLOT= " + Integer.toString(device.getDiskSlotNum(channel, getScsiId()));

    else
	    rc =
	        "CHL=" + Integer.toString(channel) + " ID=" + Integer.toString(scsiId);

    return rc;

  }

  public int getScsiId() {
    return scsiId;
  }

  public int getScsiLun() {
    return scsiLun;
  }

}
