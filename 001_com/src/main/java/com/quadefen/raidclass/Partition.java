package com.quadefen.raidclass;

/**
 * The partition class.
 * <p>
 * This is an abstracted object of a <i>real</i> partition that is kept and
 * managed within firmware.
 * <p>
 * The partition objects are placed in the partition list
 * owned by the parent {@link PartitionContainer}.
 *
 */
public class Partition implements Cloneable
{

    /**
     * Class constructor.
     *
     * @param index
     *            the 0-based element in the partition list
     * @param offset
     *            the offset of this partition from the beginning
     * @param size
     *            the size of this partition
     * @param name
     *            the partition name inputed by user
     * @param container
     *            the container on which this partition is created
     */
    public Partition(int index, int offset, int size, byte[] name,
            PartitionContainer container)
    {
        this.index = index;
        this.offset = offset;
        this.size = size;
        this.name = name;
        this.container = container;
    }

    /**
     * Constructor method which also assigns the size unit.
     *
     * @param index
     * @param offset
     * @param size
     * @param name
     * @param sizeunit
     *            the size unit
     * @param container
     */
    public Partition(int index, long offset, long size, byte[] name, byte sizeunit,
            PartitionContainer container)
    {
        this.index = index;
        this.offset = offset;
        this.size = size;
        this.name = name;
        this.container = container;
        this.sizeunit = sizeunit;
    }

    /**
     * Minimum constructor for the class.
     *
     * @param container
     */
    public Partition(PartitionContainer container)
    {
        this.container = container;
    }

    /**
     * Clone this partition object.
     * @return a new object that is a clone of current partition object
     */
    public Object clone()
    {
        Object obj = new Object();
        try
        {
            obj = super.clone();
        }
        catch (CloneNotSupportedException e)
        {

            e.printStackTrace();
        }

        return obj;
    }

    /**
     * Get the access mode of this partition.
     *
     * @return 0 -- Read and write<br>
     *         1 -- Read only<br>
     */
    public int getAccessMode()
    {
        return this.amode;
    }

    /**
     * Return the string representation of the access mode.
     *
     * @return 0 -- Read and write<br>
     *         otherwise -- Read only<br>
     */
    public String getAccessModeString()
    {
        if (this.amode == 0) // Read and write
            return new String("Read/Write");
        else
            return new String("Read Only");
    }

    /**
     * Get the container of this partition.
     *
     * @return the containter instance which holds this partition
     */
    public PartitionContainer getContainer()
    {
        return this.container;
    }

    /**
     * Get the filter type of this partition.
     *
     * @return 0 -- Include list<br>
     *         1 -- Exclude List<br>
     */
    public int getFilterType()
    {
        return this.ftype;
    }

    /**
     * Return the string representation of the filter type.
     *
     * @return 0 -- Include List<br>
     *         otherwise -- Exclude List<br>
     */
    public String getFilterTypeString()
    {
        if (this.ftype == 0)
            return new String("Include");
        else
            return new String("Exclude");
    }

    /**
     * Return group name in byte type.
     *
     * @return byte type group name
     */
    public byte[] getGroupName()
    {
        return this.grpName;
    }

    /**
     * Get host group name.
     *
     * @param grpName
     *            group name in byte type
     * @return String type group name
     */
    public String getGroupNameString(byte[] grpName)
    {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < grpName.length && grpName[i] != 0; i++)
            sb.append((char) grpName[i]);
        return sb.toString();
    }

    /**
     * Return group name in String type.
     *
     * @return String type group name
     */
    public String getGroupNameTotal()
    {
        return this.groupName;
    }

    /**
     * Get the host id to which the partition is mapped.
     *
     * @return the host ID
     */
    public byte[] getHostId()
    {
        return this.hid;
    }

    /**
     * Get the LUN mask of this partition.
     *
     * @return the LUN mask
     */
    public byte[] getIdMask()
    {
        return this.mask;
    }

    /**
     * Get the index number of this partition in the partition array.
     *
     * @return the index number
     */
    public int getIndex()
    {
        return this.index;
    }

    /**
     * Get the name of this partition.
     *
     * @return the partition name
     */
    public byte[] getName()
    {
        return this.name;
    }

    /**
     * Get the offset of this partition.
     *
     * @return the offset of this partition in MB
     */
    public int getOffset()
    {
        return (int) this.offset;
    }

    /**
     * Get the offset of this partition.
     *
     * @return the offset of this partition in MB
     */
    public long getOffsetL()
    {
        return this.offset;
    }

    /**
     * Get the size of this partition.
     *
     * @return the size of this partition in MB
     */
    public int getSize()
    {
        return (int) this.size;
    }

    /**
     * Get the size of this partition.
     *
     * @return the size of this partition in MB
     */
    public long getSizeL()
    {
        return this.size;
    }

    /**
     * return WWN name in String type
     *
     * @return String type WWN name
     */
    public String getWwnNameTotal()
    {
        return this.wwnName;
    }

    /**
     * Set the name of this partition.
     *
     * @param name
     *            A new partition name.
     */
    public void setName(byte[] name)
    {
        this.name = name;
    }

    /**
     * Set the offset of this partition.
     *
     * @param offset
     *            The offset of this partition in MB.
     */
    public void setOffset(int offset)
    {
        this.offset = offset;
    }

    /**
     * Set the offset of this partition.
     *
     * @param offset
     *            The offset of this partition in MB.
     */
    public void setOffsetL(long offset)
    {
        this.offset = offset;
    }

    /**
     * Sets the size of this partition.
     *
     * @param size
     *            the size of this partition in MB
     */
    public void setSize(int size)
    {
        this.size = size;
    }

    /**
     * This set the size of this partition.
     *
     * @param size
     *            the size of this partition in MB
     */
    public void setSizeL(long size)
    {
        this.size = size;
    }

    /**
     * Get the objects string representation.
     */
    public String toString()
    {
        return new String("Partition " + this.index);
    }

    /**
     * The filter type of this partition.
     * <p>
     * 0 -- Include List<br>
     * 1 -- Exclude List<br>
     */
    int ftype;

    /**
     * The access mode of this partition.
     * <p>
     * 0 -- Read and write<br>
     * 1 -- Read only<br>
     */
    int amode;

    /**
     * The host ID to which this partition is mapped.
     */
    byte[] hid;

    /**
     * LUN mask of this host.
     */
    byte[] mask =
    { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF,
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };

    /**
     * The group name of host group.
     */
    byte[] grpName;

    /**
     * The host group name in String type.
     */
    String groupName = "";

    /**
     * The WWN name in String type.
     */
    String wwnName = "";

    /**
     * The index of this partition in the partition list of its container.
     */
    int index;

    /**
     * The offset to the beginning of the container.
     */
    long offset = 0;

    /**
     * The capacity of this partition.
     */
    long size = 0;

    /**
     * The partition name.
     */
    byte[] name = null;

    /**
     * The size unit of this partition.
     */
    byte sizeunit = 0;

    /**
     * The partition container to which this partition is created on.
     */
    PartitionContainer container;
}
