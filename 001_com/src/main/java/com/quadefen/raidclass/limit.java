package com.quadefen.raidclass;

/**
 * interface for defining the capacities in firwmare
 */
public interface limit
{
	/**
		* LOGICAL_DRIVE = 32, LOGICAL_VOLUME = 32, PARTITION_PER_UNIT = 32,
		* WAIT_QUANTUM = 3000, SCSI_DISK = 128, PURE_RC = 8, SCSI_CHANNEL = 32,
		* LOCKED_DEVICE_COUNT = 64,
		*/   
	int
		LOGICAL_DRIVE = 32,
		LOGICAL_VOLUME = 32,
		PARTITION_PER_UNIT = 32,
		WAIT_QUANTUM = 3000,
		SCSI_DISK = 128,
		PURE_RC = 8,
		SCSI_CHANNEL = 32,
		LOCKED_DEVICE_COUNT = 64;
}
