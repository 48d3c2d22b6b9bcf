/*
 * Decodes cache settings: the block-size index arrives through setByField(byte), and mode and
 * block counts arrive through setByField(int,int). getBlockSize expands the index to bytes,
 * getCacheSize combines that with totalBlocks, and the is-methods each test one bit of mode.
 */
package com.quadefen.raidclass.extSpec;

/**
 * 0x31
 */
public class cfgController31 extends extSpecObject {
	static final int FD_MODE = 4;
	static final int FD_CACHEBLOCKSIZEINDEX = 8;
	static final int FD_TOTALBLOCKS = 16;
	static final int FD_TOTALDIRTYBLOCKS = 32;

   	// rows: field id, value type, array length
   	public static final int [][] pattern = {{1,1,0},
   									  		  {2,1,0},
											  {0,0,0},
											  {FD_MODE,2,0},
											  {FD_CACHEBLOCKSIZEINDEX,1,0},
											  {0,3,3},
											  {FD_TOTALBLOCKS,2,0},
		   									  {FD_TOTALDIRTYBLOCKS,2,0}
                                          };
	byte cacheBlockSizeIndex; // 2^index x 512;
	//0x200 = 512. We use 512 as unit.
	int mode;
	int totalBlocks;
	int totalDirtyBlocks;

	/**
	 * Bit 8 of mode, tested by isSequentialOptimized.
	 */
	static final int BIT8 = 0x100;
	public int getBlockSize() {
		int rc = cacheBlockSizeIndex;
		// Only the low four bits count, so a byte 0x83 gives index 3 and 512 * 8 = 4096; the
		// largest result is 512 * 2^15.
		rc &= 0x0F;
		rc = 512 * (1 << rc);// block size is 512 multiple
		return rc;
	}
	public long getCacheSize() {
		// The cast makes the multiplication happen in long, so it can't overflow int; shifting by
		// 20 gives MiB, for example 262144 blocks of 4096 bytes gives 1024.
		return (totalBlocks * (long)(getBlockSize()))>>20;
	}

	public int getMode() {
		return mode;
	}

	public int getTotalBlocks() {
		return totalBlocks;
	}

	public int getTotalDirtyBlocks() {
		return totalDirtyBlocks;
	}

	public boolean isKeepLDLVOffAfterInit() {
		return (mode & 4) == 4;
	}
	public boolean isReadAheadDisable() {
		return (mode & 2) == 2;
	}

	public boolean isSequentialOptimized(){
        return (mode & BIT8) == BIT8;
    }
	public boolean isWriteBack() {
		return ((mode & 1) == 1) ;
	}

	public void setByField(int field,byte value){
        switch(field){
			case FD_CACHEBLOCKSIZEINDEX:
				cacheBlockSizeIndex = value;
				break;
			default:
				super.setByField(field,value);
				break;
			}
		}

	public void setByField(int field,int value){
		switch(field){
			case FD_MODE:
				mode = value;
				break;
			case FD_TOTALBLOCKS:
				totalBlocks = value;
				break;
			case FD_TOTALDIRTYBLOCKS:
				totalDirtyBlocks = value;
				break;
			default:
				super.setByField(field,value);
				break;
			}
	}
}
