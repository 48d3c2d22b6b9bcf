/*
 * A host event for a parity error, carrying the controller's event time and an error number beside
 * the channel, SCSI id and LUN.
 */
package com.quadefen.raidclass.event;

public class HostParity extends HostEvent {
	int errorNumber;
	long dateTime;

	public HostParity(long time, int errorNumber, int channel, int scsiId, int scsiLun) {
		super(channel, scsiId, scsiLun);
		dateTime = time;
		this.errorNumber = errorNumber;
	}

	public long getControllerEventDateTime() {
		return dateTime;
	}

	public int getErrorNumber() {
		return errorNumber;
	}
}
