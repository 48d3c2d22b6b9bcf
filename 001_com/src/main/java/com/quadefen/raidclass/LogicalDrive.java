package com.quadefen.raidclass;

import com.quadefen.raidclass.extSpec.cfgLogicalDrive;
import com.quadefen.raidclass.extSpec.rspCompletedStatus;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

/**
 * LogicalDrive is an "abstraction" of a <i>real</i> logical drive - one configured within the firmware.
 * <p>
 * Most of the method calls defined in this class are wrappers of the corresponding
 * device calls. They retrieve the configuration of the drive from the parent
 * device and present it to the user application.
 */
public class LogicalDrive extends PartitionContainer
{

    /**
     * LD_ASSIGN_TO_PRIMARY_CTLR
     */
    public final static int TO_PRIMARY = 0;

    /**
     * LD_ASSIGN_TO_SECONDARY_CTLR
     */
    public final static int TO_SECONDARY = 1;

    /**
     * LOCAL SPARE
     */
    public static final int LOCAL_SPARE = 0x02;

    /**
     * GLOBAL SPARE
     */
    public static final int GLOBAL_SPARE = 0x01;

    // own logical volume
    int logicalVolumeId = 0;

    /**
     * Class constructor.
     *
     * @param noPartition
     *            true if there is no need to get the LD's partition info
     * @param logicalId
     *            the logical ID of this partition container
     * @param cfgIndex
     *            the configuration index of this logical drive
     * @param device
     *            the parent device of this logical drive
     */
    public LogicalDrive(boolean noPartition, int logicalId, int cfgIndex, Device device)
    {
        super(noPartition, logicalId, device);

        this.cfgIndex = cfgIndex;

    }

    public LogicalDrive(int logicalId, int cfgIndex, Device device)
    {
        super(false, logicalId, device);

        this.cfgIndex = cfgIndex;
    }

    /**
     * Add disks into the selected logical drive.
     *
     * @param disk
     *            an array of <code>Disk</code> objects
     * @return the return status of the device call, 4 if this instance no longer exists,
     *         3 if an I/O error occurred
     */
    public int addScsiDrives(Disk[] disk)
    {
        int rc;

        try
        {

            byte[][] b = null;

            int cfgList[] = null;

            if (disk != null)
            {
                b = new byte[disk.length][];

                cfgList = new int[disk.length];

                for (int i = 0; i < disk.length; i++)
                {
                    b[i] = disk[i].toByteArray();
                }
            }

            if (this.state != PartitionContainer.STS_OK)
            {
                // this instance has been destroyed
                return 4;
            }

            rc =
                    this.device.addScsiDrives(this.logicalId, b, this.cfgIndex, cfgList);
        }
        catch (IOException e)
        {
            rc = 3;
        }

        return rc;
    }

    /**
     * Checks if this logical drive contains <code>Disk</code> object with
     * clone type.
     *
     * @return <code>true</code> if the logical drive contains a clone disk
     * <code>Disk</code> object
     */
    public boolean containClone()
    {
        Vector chlVect = this.getScsiChannelList();
        for (Enumeration e = chlVect.elements(); e.hasMoreElements();)
        {
            Channel ch = (Channel) e.nextElement();

            Vector dskVect = ch.getMemberDisksOf(this);
            for (Enumeration en = dskVect.elements(); en.hasMoreElements();)
            {
                Disk dsk = (Disk) en.nextElement();
                if (dsk.getStatus() == 18)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Expand a logical drive.
     *
     * @param addedSize
     *            the size to be added to the drive
     * @param online
     *            True if the LD expansion is run online. <br />
     *            False if the LD expansion is run offline.
     * @return the return status of the device call, 4 if this instance no longer exists
     */
    public int expand(long addedSize, boolean online)
    {
        int rc;

        if (this.state != PartitionContainer.STS_OK)
        {
            // this instance has been destroyed
            rc = 4;
        }
        else
        {

            rc = this.device.expandLogicalDrive(
                    this.logicalId, addedSize, this.cfgIndex, online);
            if (rc == 0)
            {
                // we update the partition info.
                this.getPartition(false);
            }
        }

        return rc;
    }

    /**
     * Get the value of the assignment of the logical drive.
     *
     * @return the controller index to which this logical drive is assigned
     */
    public int getAssignment()
    {
        int rc = (this.getCfgLogicalDrive().getMode()) >> 7;

        return (rc) & 0x1; // Primary or Secondary Controller
    }

    /**
     * Get the value of logical drive capacity.
     *
     * @return the capacity of logical drive in MB.
     */
    public long getCapacity()
    {
        return (this.getCfgLogicalDrive().getCapacity() >> 20);
    }

    /**
     * Get the index of the cfgLogicalDrive list associated with my device.
     *
     * @return the configuration index of this logical drive.
     */

    public int getCfgIndex()
    {
        return cfgIndex;
    }

    /**
     * Get the information from the device (configuration array) based on this
     * object's configuration index.
     *
     * @return a configuration of this drive
     */
    private cfgLogicalDrive getCfgLogicalDrive()
    {
        return this.device.getCfgLogicalDrive(this.cfgIndex);
    }

    /**
     * Get the "completed status" of this logical drive.
     *
     * @param status
     *            the container of the status
     * @return the return status of the device call
     */
    public int getCompletedStatus(rspCompletedStatus status)
    {

        status.setlogicalid(this.logicalId);
        int rc = this.device.getCompletedStatus(this.logicalId, null, status);

        return rc;
    }

    /**
     * The total drive count of this logical drive.
     *
     * @return the total drive count of the drive
     */
    public int getDriveCount()
    {
        return this.getCfgLogicalDrive().getDriveCount(0);
    }

    /**
     * The failed drive count of this logical drive.
     *
     * @return the failed drive count of the drive
     */
    public int getFailedDriveCount()
    {
        return this.getCfgLogicalDrive().getDriveCount(3);
    }

    /**
     * Get the logicalId of LV which the LD belongs to.
     *
     * @return the logical volume Id to which this drive is attached.
     */
    public int getLogicalVolumeId()
    {
        return this.logicalVolumeId;
    }

    /**
     * Get the maximum length of this drive's name.
     *
     * @return the maximum length for the drive name
     */
    public int getMaxNameLen()
    {
        return this.getCfgLogicalDrive().getMaxNameLen();
    }

    /**
     * Get the logical volume of the logical drive.
     *
     * @return the logical volume to which this drive is attached, or null
     */
    public LogicalVolume getMyLogicalVolume()
    {
        LogicalVolume lv = null;
        PartitionContainer pc = null;
        Vector v = null;

        if (this.device.isCallGetLogicalVolumeList() == false)
        {
            v = this.device.getLogicalVolumeList();
        }
        pc = this.device.getPartitionContainer(this.getLogicalVolumeId());
        if (pc != null)
        {
            lv = (LogicalVolume) pc;
        }
        if (v != null)
        {
            v = null;
        }

        return lv;
    }

    /**
     * Get the name of the logical drive.
     *
     * @return the drive name
     */
    public String getName()
    {
        return this.getCfgLogicalDrive().getName();
    }

    /**
     * Set a new name for the logical drive.
     *
     * @param name
     *            the new name of the logical drive
     * @return the return status of the device call
     */
    public int setLdName(String name)
    {

        int rc = this.device.sendSetLogicalDriveName(
                this.logicalId, name.getBytes(), this.cfgIndex);

        return rc;
    }

    /**
     * The online drive count of this logical drive.
     *
     * @return the online drive count of the drive
     */
    public int getOnlinDriveCount()
    {
        return this.getCfgLogicalDrive().getDriveCount(1);
    }

    /**
     * Get the RAID Level of the drive.
     *
     * @return the drive's RAID level
     */
    public int getRaidLevel()
    {
        return this.getCfgLogicalDrive().getMode() & 0x0F;
    }

    /**
     * Get the list of channels the disks in this logical drive are on.
     * <p>
     * The overall channel list is retrieved first, then the channels which do not
     * contain any member disk of this logical drive are removed.
     *
     * @return a list of channels contained in this LD, null if this instance no longer exists
     */
    public Vector getScsiChannelList()
    {
        if (this.state != PartitionContainer.STS_OK)
        {
            // this instance has been destroyed
            return null;
        }
        Vector v = this.device.getScsiChannelList();

        int i = 0;
        try
        {
            while (i < v.size())
            {
                Channel chl = (Channel) v.elementAt(i);
                Vector member = chl.getMemberDisksOf(this);

                if (member == null || member.size() == 0)
                {
                    v.removeElementAt(v.indexOf(chl));
                }
                else
                {
                    i++;
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            v = null;
            System.err.println("Logical Drive::getScsiChannelList-outOfBoundsAt("
                    + i + ")");
        }

        return v;
    }

    /**
     * Get the total size of the drive after the action.
     *
     * @return the drive size after the action in MB
     */
    public long getSizeAfterAction()
    {
        return (this.getCfgLogicalDrive().getSizeAfterAction() >> 20);
    }

    /**
     * The total spare count of this logical drive.
     *
     * @return the total spare count of the drive
     */
    public int getSpareCount()
    {
        return this.getCfgLogicalDrive().getDriveCount(2);
    }

    /**
     * Get the state of the logical drive.
     *
     * @return the LD's state
     */
    public int getState()
    {
        return ((this.getCfgLogicalDrive().getState()));
    }

    /**
     * Get the status of the logical drive.
     *
     * @return the LD's status
     */
    public int getStatus()
    {
        return this.getCfgLogicalDrive().getStatus();
    }

    /**
     * Get the index of the stripe size of the logical drive.
     *
     * @return an index
     */
    public byte getStripeIdx()
    {
        return this.getCfgLogicalDrive().getStripeIdx();
    }

    /**
     * Get the stripe size of the drive in kilobytes.
     *
     * @return 2^(stripe index - 10)
     */
    public int getStripeSize()
    {
        return 1 << (this.getCfgLogicalDrive().getStripeIdx() - 10);
    }

    /**
     * Get the write policy of the logical drive.
     *
     * @return the write policy of the logical drive
     */
    public int getWritePolicy()
    {
        int rc = this.getCfgLogicalDrive().getMode() & 0x60;

        return rc;
    }

    /**
     * Check if the LD is (or a member of) a copying or cloning operation.
     *
     * @return true if the LD is being part of a copy or clone operation, false
     *         otherwise
     */
    public boolean isLDCopyingOrCloning()
    {
        boolean rc = false;

        byte[][] disks =
                this.device.agent.getMemberDiskListByID(this.device, this.logicalId);

        for (int i = 0; i < disks.length; i++)
        {
            if ((disks[i][3] == 19)
                    || (disks[i][3] == 17))
            {
                // this drive is being copied or cloned
                rc = true;
                break;
            }
        }

        return rc;
    }

    /**
     * Get the logical ID of this object.
     *
     * @return the logical ID of this LogicalDrive object
     */
    public int logicalId()
    {
        return this.logicalId;
    }

    /**
     * Set the assignment of the logical drive.
     *
     * @param which
     *            which controller this logical drive is assigned to. Should be
     *            either TO_PRIMARY or TO_SECONDARY
     * @return the return status of the device call, 5 for an invalid parameter,
     *         4 if this instance no longer exists
     */
    public int setAssignment(int which)
    {
        int rc;

        if ((which < TO_PRIMARY) || (which > TO_SECONDARY))
        {
            // LogicalDrive is assigned to either primary or secondary
            // controller.
            rc = 5;
        }
        else
        {
            if (this.state != PartitionContainer.STS_OK)
            {
                // This LogicalDrive instance has been destroyed and cannot
                // be used anymore.
                rc = 4;
            }
            else
            {
                rc = this.device.assignLogicalDrive(
                        this.logicalId, which, this.cfgIndex);
            }
        }

        return rc;
    }

    /**
     * Set write policy of the Logical Drive.
     *
     * @param which
     *            the write policy of this logical drive
     * @return the return status of the device call, 4 if this instance no longer exists
     */
    public int setLdWritePolicy(int which)
    {
        int rc;

        if (this.state != PartitionContainer.STS_OK)
        {
            // This LogicalDrive instance has been destroyed and cannot
            // be used anymore.
            rc = 4;
        }
        else
        {
            rc = this.device.setLdWritePolicy(
                    this.logicalId, which, this.cfgIndex);
        }

        return (rc);
    }

    void setLogicalVolumeId(int volId)
    {
        this.logicalVolumeId = volId;
    }

    public String toString()
    {
        return new String("LD " + this.cfgIndex);
    }

}
