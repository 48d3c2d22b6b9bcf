package com.quadefen.raidclass;

import com.quadefen.raidclass.extSpec.cfgLogicalVolume;

import java.util.Vector;

/**
 * The LogicalVolume class is an abstracted object of a <i>real</i> Logical volume
 * configured within the firmware. The method <b>hashCode</b> depends on the
 * configuration index.
 */
public class LogicalVolume extends PartitionContainer
{
    /** LD_ASSIGN_TO_PRIMARY_CTLR */
    public final static int TO_PRIMARY = 0;
    /** LD_ASSIGN_TO_SECONDARY_CTLR */
    public final static int TO_SECONDARY = 1;

    /**
     * Class constructor.
     *
     * @param id
     *            The logical volume ID
     * @param cfgIndex
     *            the configuration index number of the LV. It is used to get
     *            all necessary information from the internal device object
     *            instance directly
     * @param device
     *            the parent device of this LogicalVolume
     */
    public LogicalVolume(int id, int cfgIndex, Device device)
    {
        super(false, id, device);
        this.cfgIndex = cfgIndex;
    }

    /**
     * Expand a logical volume.
     *
     * @param addedSize
     *            The size to be added to the volume.
     * @return the return code of the device call, <b>0</b> on success
     */
    public int expand(long addedSize)
    {

        int rc =
                device.expandLogicalVolume(this.logicalId, addedSize, this.cfgIndex,
                        getStripeIdx());

        if (rc == 0)
        {
            // we update the partition info.
            this.getPartition(false);
        }

        return rc;
    }

    /**
     * Get the value of the assignment of the logical volume.
     *
     * @return the controller index to which this logical volume is assigned.
     */
    public int getAssignment()
    {
        int rc = (this.getCfgLogicalVolume().getMode()) >> 7;

        return (rc) & 0x1;
    }

    /**
     * Get the value of logical volume capacity.
     *
     * @return the capacity of logical volume in mb.
     */
    public long getCapacity()
    {
        cfgLogicalVolume volume = this.getCfgLogicalVolume();
        return volume.getCapacity() >> 20;
    }

    public int getCfgIndex()
    {
        return this.cfgIndex;
    }

    /**
     * Get the information from the device (configuration array) based on this
     * object's configuration index.
     *
     * @return a configuration record of this volume
     */
    private cfgLogicalVolume getCfgLogicalVolume()
    {
        return this.device.getCfgLogicalVolume(this.cfgIndex);
    }

    /**
     * Get a list of logical drives in the logical volume.
     * @return a list of logical drives
     */
    public Vector getLogicalDriveList()
    {
        Vector v = new Vector();
        if (v != null)
        {
            cfgLogicalVolume clv = this.getCfgLogicalVolume();
            int[] idList = clv.getLogicalDriveIdList();
            for (int i = 0; (idList != null) && i < idList.length; i++)
            {
                v.addElement(this.device.getPartitionContainer(idList[i]));
            }
        }
        return v;
    }

    /**
     * Get index of the stripe size of the logical volume.
     * @return an index
     */
    public byte getStripeIdx()
    {
        return this.getCfgLogicalVolume().getStripeIdx();
    }

    /**
     * Get the stripe size of the volume in kilobytes.
     *
     * @return 2^(stripe index - 10)
     */
    public int getStripeSize()
    {
        return 1 << ((this.getCfgLogicalVolume().getStripeIdx()) - 10);
    }

    /**
     * Get the write policy of the logical volume.
     *
     * @return the write policy of the logical volume.
     */
    public int getWritePolicy()
    {
        int rc = this.getCfgLogicalVolume().getMode() & 0x60;

        return rc;
    }

    /**
     * The configuration index is used as the hash code.
     */
    public int hashCode()
    {
        return this.cfgIndex;
    }

    /**
     * Set the assignment of the logical volume.
     *
     * @param which
     *            which controller this logical volume is assigned to. Its value
     *            should be either TO_PRIMARY or TO_SECONDARY.
     * @return the return status of the device call, 5 for an invalid parameter,
     *         4 if this instance no longer exists
     */
    public int setAssignment(int which)
    {
        int rc;

        if ((which < TO_PRIMARY) || (which > TO_SECONDARY))
        {
            // LogicalVolume is assigned to either primary or secondary controller.
            rc = 5;
        }
        else
        {
            if (this.state != PartitionContainer.STS_OK)
            {
                // This LogicalVolume instance has been destroyed and cannot
                // be used anymore.
                rc = 4;
            }
            else
            {
                rc = this.device.assignLogicalVolume(this.logicalId, which, this.cfgIndex);
            }
        }

        return rc;
    }

    /**
     * Set write policy of the logical volume.
     *
     * @param which
     *            the write policy of this logical volume
     * @return the return status of the device call, 4 if this instance no longer exists
     */
    public int setLvWritePolicy(int which)
    {

        if (this.state != PartitionContainer.STS_OK)
        {
            // This LogicalVolume instance has been destroyed and cannot
            // be used anymore.
            return 4;
        }

        int rc =
                device.setLvWritePolicy(this.logicalId, which, this.cfgIndex);

        return rc;
    }

    public String toString()
    {
        return new String("LV " + this.cfgIndex);
    }
}
