package com.quadefen.raidclass;

import com.quadefen.raidclass.extSpec.cfgPartition;

import java.util.Vector;

/**
 * Common base of the objects which hold partitions, such as logical drives and logical volumes.
 */
public class PartitionContainer
{

    /**
     * A value which indicates that this container was created as an actual object.
     */
    static final int STS_OK = 0;

    /**
     * A value which indicates this container was destroyed and is no longer available.
     */
    static final int STS_DESTROYED = 1;

    /**
     * The partitions of this container.
     */
    Partition[] partition = null;

    /**
     * The instance of the {@link Device} object.
     */
    Device device = null;

    /**
     * The configuration array index from which we get the configuration of this container.
     */
    protected int cfgIndex;

    /**
     * The logical ID of this container.
     */
    int logicalId = 0;

    /**
     * The state (either STS_OK or STS_DESTROYED) of this container.
     */
    int state = STS_OK;

    /**
     * Initialize some specified properties for the current {@link PartitionContainer} object with appropriate input
     * values.
     *
     * @param noPartition
     *            <code>true</code> if the partitions of this container should not be loaded here.
     * @param logicalId
     *            the identifier of this container object.
     * @param device
     *            the {@link Device} instance which is holding this container object.
     */
    public PartitionContainer(boolean noPartition, int logicalId, Device device)
    {
        this.logicalId = logicalId;
        this.device = device;

        if (!noPartition)
        {
            this.partition = this.getPartition(false);
        }
    }

    /**
     * Create partitions on this container by the given values.
     * <p>
     * After a successful creation the partition list of this container is reloaded.
     *
     * @param sizeArray
     *            the size (length) of the partitions.
     * @param offsetArray
     *            the offset of the partitions.
     *
     * @return a return status of this method call, 0 on success, 5 if the counts of the offset and size
     *         values differ, 2 if the partitions cannot be reloaded, otherwise the status of the device call
     */
    public int createPartition(long[] offsetArray, long[] sizeArray)
    {

        int offsetCount = offsetArray.length;
        int sizeCount = sizeArray.length;

        int rc = 5;

        if (offsetCount == sizeCount)
        {

            rc = device.createPartitions(offsetArray, sizeArray, logicalId);
            // Then lets update the partition list.
            if (rc == 0)
            {
                Partition[] p = this.getPartition(false);

                if (p != null)
                {
                    rc = 0;
                }
                else
                {
                    rc = 2;
                }
            }
        }
        return rc;
    }

    /**
     * Destroy this container.
     * <p>
     * After calling this method, the container will no longer be available. However, the object is still valid within
     * its value.
     */
    public void destroy()
    {
        this.state = STS_DESTROYED;
    }

    /**
     * Expand a container.
     * <p>
     * NOT IMPLEMENTED YET
     *
     * @param addedSize
     *            The size to be added.
     * @return always 0
     */
    public int expand(long addedSize)
    {
        return 0;
    }

    /**
     * Get the capacity of the container.
     * <p>
     * NOT IMPLEMENTED YET
     *
     * @return always 0
     */
    public long getCapacity()
    {
        return 0;
    }

    /**
     * Get the configuration index number.
     *
     * @return always 0
     */
    public int getCfgIndex()
    {
        return 0;
    }

    /**
     * Get this container's ID number.
     *
     * @return the logical ID number of this container
     */
    public int getLogicalId()
    {
        return this.logicalId;
    }

    /**
     * Get a list of partition currently configured on this container.
     *
     * @param fromCache
     *            whether the cached partition list of this container may be used.<br>
     *            <code>true</code> - use the cached list if there is one<br>
     *            <code>false</code> - get from the device<br>
     * @return a list of partitions.
     */
    public Partition[] getPartition(boolean fromCache)
    {

        int count = this.getPartitionCount();

        int rc = 0;

        if (!fromCache || count == 0)
        {

            // the request form depends on the firmware version
            if (device.getFwVersion().charAt(2)
                    >
                            '2')
            {
                rc = device.getPartition(this.logicalId, 0);
            }
            else
            {
                rc = device.getPartition(this.logicalId);
            }
            count = cfgPartition.getPartitionCount();
            Partition[] p = null;
            if (rc == 0 && count != 0)
            {
                p = new Partition[count];
                cfgPartition[] cp = cfgPartition.getPartition();
                for (int i = 0; i < count; i++)
                {
                    p[i] =
                            new Partition(i, cp[i].getOffsetL(), cp[i].getSizeL(), cp[i].getName(), cp[i].getsizeunit(),
                                    this);
                }
            }
            this.partition = p; // buffering the current partition array.

        }
        return this.partition;
    }

    /**
     * Get the count of the partition array.
     *
     * @return the size of partition array, 0 if there is no partition configured
     */
    public int getPartitionCount()
    {
        return this.partition == null ? 0 : this.partition.length;
    }

    /**
     * The configuration index is used as the hash code.
     *
     * @return the hash code
     */
    public int hashCode()
    {
        return this.cfgIndex;
    }

    /**
     * Check whether a partition of this container is mapped on a host channel.
     *
     * @return true if this is mapped
     */
    public boolean isMapped()
    {
        Vector chlList = this.device.getScsiChannelList();
        int size = chlList.size();
        boolean rc = false;
        for (int i = 0; i < size; i++)
        {
            Channel chl = (Channel) chlList.elementAt(i);
            // check if this channel is in host mode
            if (chl.getMode() == 1)
            {
                int idList[][] = new int[2][];
                idList[0] = chl.getAllId(true);
                idList[1] = chl.getAllId(false);
                for (int j = 0; j < 2; j++)
                {
                    if (idList[j] == null)
                    {
                        continue;
                    }
                    int count = idList[j].length;

                    for (int k = 0; k < count; k++)
                    {
                        for (int l = 0; l < 8; l++)
                        {
                            Partition p = device.getPartitionAt(chl.getLogicalChannelId(), idList[j][k], l);
                            if (p == null)
                            {
                                continue;
                            }
                            PartitionContainer container = p.getContainer();
                            if (container != null && container.logicalId == this.logicalId)
                            {
                                rc = true;
                                return rc;
                            }
                        }
                    }
                }
            }
        }
        return rc;
    }
}
