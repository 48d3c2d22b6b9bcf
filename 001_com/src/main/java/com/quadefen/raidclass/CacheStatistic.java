/*
 * Holds one sample of cache read and write counters with its time. setAll stores each 32-bit value
 * as unsigned. Each diff method subtracts the matching field of another sample, so calling it on a
 * later sample with an earlier one as the argument gives the change over that interval.
 */
package com.quadefen.raidclass;

public class CacheStatistic {

	/**
	 * Every field starts at 0, so diffing against a fresh instance returns this sample's raw
	 * values.
	 */
	long time = 0;

	long readHitCount = 0;
	long writeHitCount = 0;
	long readRequestCount = 0;
	long writeRequestCount = 0;
	long readPartialHit = 0;
	long writePartialHit = 0;
	long readEntireMiss = 0;
	long writeEntireMiss = 0;
	
	long readSec = 0;
	long writeSec = 0;
	long readSecHit = 0;
	long readSecMiss = 0;
	long writeSecHit = 0;
	long writeSecMiss = 0;

	/**
	 * Example: readEntireMiss of 150 here and 100 in CS returns 50; swapping the two samples gives
	 * -50.
	 */
	public long diffReadEntireMiss( CacheStatistic CS ) {
		return readEntireMiss - CS.readEntireMiss;
	}

	public long diffReadHitCount( CacheStatistic CS ) {
		return readHitCount - CS.readHitCount;
	}

	public long diffReadPartialHit( CacheStatistic CS ) {
		return readPartialHit - CS.readPartialHit;
	}

	public long diffReadRequestCount( CacheStatistic CS ) {
		return readRequestCount - CS.readRequestCount;
	}

	public long diffReadSec( CacheStatistic CS ) {
		return readSec - CS.readSec;
	}

	public long diffReadSecHit( CacheStatistic CS ) {
		return readSecHit - CS.readSecHit;
	}

	public long diffReadSecMiss( CacheStatistic CS ) {
		return readSecMiss - CS.readSecMiss;
	}

	/**
	 * Elapsed time between the two samples, in whatever units setAll received.
	 */
	public long diffTime( CacheStatistic CS ) {
		return time - CS.time;
	}

	public long diffWriteEntireMiss( CacheStatistic CS ) {
		return writeEntireMiss - CS.writeEntireMiss;
	}

	public long diffWriteHitCount( CacheStatistic CS ) {
		return writeHitCount - CS.writeHitCount;
	}

	public long diffWritePartialHit( CacheStatistic CS ) {
		return writePartialHit - CS.writePartialHit;
	}

	public long diffWriteRequestCount( CacheStatistic CS ) {
		return writeRequestCount - CS.writeRequestCount;
	}

	public long diffWriteSec( CacheStatistic CS ) {
		return writeSec - CS.writeSec;
	}

	public long diffWriteSecHit( CacheStatistic CS ) {
		return writeSecHit - CS.writeSecHit;
	}

	public long diffWriteSecMiss( CacheStatistic CS ) {
		return writeSecMiss - CS.writeSecMiss;
	}

	/**
	 * Getters return the unsigned values stored by setAll, in the range 0 to 4294967295, or 0
	 * before setAll is called.
	 */
	public long getReadEntireMiss() {
		return readEntireMiss;
	}

	public long getReadHitCount() {
		return readHitCount;
	}

	public long getReadPartialHit() {
		return readPartialHit;
	}

	public long getReadRequestCount() {
		return readRequestCount;
	}

	public long getReadSec() {
		return readSec;
	}

	public long getReadSecHit() {
		return readSecHit;
	}

	public long getReadSecMiss() {
		return readSecMiss;
	}

	public long getWriteEntireMiss() {
		return writeEntireMiss;
	}

	public long getWriteHitCount() {
		return writeHitCount;
	}

	public long getWritePartialHit() {
		return writePartialHit;
	}

	public long getWriteRequestCount() {
		return writeRequestCount;
	}

	public long getWriteSec() {
		return writeSec;
	}

	public long getWriteSecHit() {
		return writeSecHit;
	}

	public long getWriteSecMiss() {
		return writeSecMiss;
	}

	/**
	 * Each int argument is read as unsigned 32-bit. time is a long, but it is also cut to its low
	 * 32 bits.
	 */
	void setAll(	long time,
					int readHitCount,
					int writeHitCount,
					int readRequestCount,
					int writeRequestCount,
					int readPartialHit,
					int writePartialHit,
					int readEntireMiss,
					int writeEntireMiss,
					int readSec,
					int writeSec,
					int readSecHit,
					int readSecMiss,
					int writeSecHit,
					int writeSecMiss )
	{
		// Example: an int of -1 is stored as 4294967295. Stored values are then subtracted as
		// plain longs, so a later 5 against an earlier 4294967290 gives -4294967285.
		this.time = 0xffffffffL & time;
		this.readHitCount = 0xffffffffL & readHitCount;
		this.writeHitCount = 0xffffffffL & writeHitCount;
		this.readRequestCount = 0xffffffffL & readRequestCount;
		this.writeRequestCount = 0xffffffffL & writeRequestCount;
		this.readPartialHit = 0xffffffffL & readPartialHit;
		this.writePartialHit = 0xffffffffL & writePartialHit;
		this.readEntireMiss = 0xffffffffL & readEntireMiss;
		this.writeEntireMiss = 0xffffffffL & writeEntireMiss;
		this.readSec = 0xffffffffL & readSec;
		this.writeSec = 0xffffffffL & writeSec;
		this.readSecHit = 0xffffffffL & readSecHit;
		this.readSecMiss = 0xffffffffL & readSecMiss;
		this.writeSecHit = 0xffffffffL & writeSecHit;
		// No value is checked or scaled beyond the mask, so each counter is kept as it was passed
		// in.
		this.writeSecMiss = 0xffffffffL & writeSecMiss;
	}

}


//--------- end of CacheStatistic ---------
