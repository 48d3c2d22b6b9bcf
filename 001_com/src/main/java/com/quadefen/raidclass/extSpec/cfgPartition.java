/*
 * Holds one partition entry (offset, size, an 8-byte name and a size unit) plus a class-wide table
 * of entries that addToList replaces as a whole. The table and its count are static, so every
 * instance and caller sees the same list.
 */
package com.quadefen.raidclass.extSpec;

public class cfgPartition extends extSpecObject {
  // partition table
  static int count = 0;
  static cfgPartition[] partitions = null;
  
   //  each partiton entry
  long offset = 0; //NO.1 Offset Number
  long size = 0; // NO.2  partition size
  byte[] name = new byte[8];           // NO.3  partition name
  byte  sizeunit=0;
  
  public cfgPartition () {
	offset = 0L;
    size = 0;
    name = new byte[8];
    sizeunit=0;
  }
  public cfgPartition (int Offset, int Size) {
	offset = Offset;
    size = Size;
    name = new byte[8];
    sizeunit=0;
  }
  
  /**
   * Stores the array reference and the count as given; the count is not derived from cfg.length.
   */
  public static void addToList (int i, cfgPartition[] cfg) {
	partitions = cfg;
    count = i;
  }

  public byte[] getName () { return this.name; }
  /**
   * The int getters cast the long, so a value above 2147483647, such as 3000000000, comes back
   * negative.
   */
  public int getOffset () { return (int) this.offset; }
  public long getOffsetL () { return this.offset; }
  public static cfgPartition[] getPartition() { return partitions; }
  public static int getPartitionCount () { return count; }
  public int getSize () { return (int) this.size; }
  public long getSizeL () { return this.size; }
  public byte getsizeunit () { return this.sizeunit; }

  public void setName (byte[] name) { this.name = name; }
  public void setOffset (int size) { this.offset = size; }
  public void setOffsetL (long size) { this.offset = size; }
  public void setSize ( int size) { this.size = size; }
  public void setSizeL ( long size) { this.size = size; }
  public void setsizeunit (byte sizeunit) { this.sizeunit= sizeunit; }
  
}
