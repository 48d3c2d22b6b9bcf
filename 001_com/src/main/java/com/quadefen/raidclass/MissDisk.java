package com.quadefen.raidclass;

/**
 * An object to hold the information of the <i>physical</i> disk drive which can't
 * be found.
 *
 */
public class MissDisk
{

    /**
     * Class constructor.
     *
     * @param chlid
     *            the parent channel ID
     * @param scsiid
     *            the SCSI ID of this disk
     * @param scsilun
     *            the SCSI LUN of this disk
     * @param status
     *            the status of this drive
     * @param logicalid
     *            the parent logical drive id
     */
    public MissDisk(
            int chlid,
            int scsiid,
            int scsilun,
            int status,
            int logicalid)
    {
        this.chlid = chlid;
        this.scsiid = scsiid;
        this.scsilun = scsilun;
        this.logicalid = logicalid;
        this.status = status;
    }

    /**
     * Get the status of this disk.
     *
     * @return the status of this disk
     */
    public int getStatus()
    {
        return this.status;
    }

    /**
     * Get the parent channel ID of this disk.
     *
     * @return the parent channel ID
     */
    public int getchlid()
    {
        return this.chlid;
    }

    /**
     * Get the parent logical drive id.
     *
     * @return the parent logical drive id.
     */
    public int getlogicalid()
    {
        return this.logicalid;
    }

    /**
     * Get the SCSI ID of this disk.
     *
     * @return the SCSI ID of this disk
     */
    public int getscsiid()
    {
        return this.scsiid;
    }

    /**
     * Get the object's string representation.
     */
    public String toString()
    {
        return new String("MISSEDHD");
    }

    int chlid = 0;

    int scsiid = 0;

    int scsilun = 0;

    int status = 0;

    int logicalid = 0;
}
