/*
 * Drive event that adds an error number and a date-time value to the inherited drive fields. It
 * defines no toString of its own, so its text comes from the drive event code table.
 */
package com.quadefen.raidclass.event;

import com.quadefen.raidclass.Device;

public class DriveParity extends
                                                    DriveEvent {
	int errorNumber;
	long dateTime;

	public DriveParity(long time, int errorNumber,
			int logicalDriveId, int channel, int scsiId, int scsiLun,
			long ldbz, Device device) {
		super(logicalDriveId, channel, scsiId, scsiLun, ldbz, device);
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
