/*
 * Records an index, a mask and a value, and optionally copies the first value bytes of a given
 * array, so value also serves as the data length.
 */
package com.quadefen.raidclass.extSpec;

public class Datablock
{
    byte[] data = null;
    int index;
    int mask;
    int value;                     
    
    public Datablock(int index, int mask, int value, byte[] array)
    {
        super();
        this.index = index;
        this.mask = mask;
        this.value = value;
        if (array != null)
        {
            // array must hold at least value bytes for this copy; a null array leaves data null.
            data = new byte[value];
            System.arraycopy(array, 0, data, 0, value);
        }
    }
    
    public byte[] getData()
    {
        return data;
    }
    
    public int getIndex()
    {
        return index;
    }
    
    public int getMask()
    {
        return mask;
    }
    
    public int getValue()
    {
        return value;
    }
}
