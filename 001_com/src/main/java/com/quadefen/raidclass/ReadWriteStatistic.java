package com.quadefen.raidclass;

/**
 * ReadWriteStatistic
 */
public class ReadWriteStatistic
{
	/**
	 * time
	 */
	long time = 0;
	/**
	 * totalReadNumbers
	 */
	long totalReadNumbers = 0;
	/**
	 * totalReadNumbersOfRequests
	 */
	long totalReadNumbersOfRequests;
	/**
	 * totalWriteNumbers
	 */
	long totalWriteNumbers = 0;
	/**
	 * totalWriteNumbersOfRequests
	 */
	long totalWriteNumbersOfRequests;
	
	public ReadWriteStatistic()
	{
	  totalReadNumbersOfRequests = 0;
	  totalWriteNumbersOfRequests = 0;
	}
	/**
	 * diffTime
	 * 
	 * @param previous ReadWriteStatistic
	 * @return long
	 */
	public long diffTime(ReadWriteStatistic previous)
	{
		return time-previous.time;
	}
	
	/**
	 * diffTotalReadNumbers
	 * 
	 * @param previous ReadWriteStatistic
	 * @return long
	 */
	public long diffTotalReadNumbers(ReadWriteStatistic previous)
	{
		return totalReadNumbers - previous.totalReadNumbers;
	}
	/**
	 * diffTotalReadNumbersOfRequests
	 * 
	 * @param previous ReadWriteStatistic
	 * @return long
	 */
	public long diffTotalReadNumbersOfRequests(ReadWriteStatistic previous)
	{
		return totalReadNumbersOfRequests - previous.totalReadNumbersOfRequests;
	}
	/**
	 * diffTotalWriteNumbers
	 * 
	 * @param previous ReadWriteStatistic
	 * @return long
	 */
	public long diffTotalWriteNumbers(ReadWriteStatistic previous)
	{
		return totalWriteNumbers - previous.totalWriteNumbers;
	}
	/**
	 * diffTotalWriteNumbersOfRequests
	 * 
	 * @param previous ReadWriteStatistic
	 * @return long
	 */
	public long diffTotalWriteNumbersOfRequests(ReadWriteStatistic previous)
	{
		return totalWriteNumbersOfRequests - previous.totalWriteNumbersOfRequests;
	}
	/**
	 * getTotalReadNumbers
	 * 
	 * @return long
	 */
	public long getTotalReadNumbers()
	{
		return totalReadNumbers;
	}
	/**
	 * getTotalReadNumbersOfRequests
	 * 
	 * @return long
	 */
	public long getTotalReadNumbersOfRequests()
	{
		return totalReadNumbersOfRequests;
	}
	/**
	 * getTotalWriteNumbers
	 * 
	 * @return long
	 */
	public long getTotalWriteNumbers()
	{
		return totalWriteNumbers;
	}
	/**
	 * getTotalWriteNumbersOfRequests
	 * 
	 * @return long
	 */
	public long getTotalWriteNumbersOfRequests()
	{
		return totalWriteNumbersOfRequests;
	}
	/**
	 * setAll; the int counters are treated as unsigned 32-bit values
	 * 
	 * @param tm long
	 * @param readNumbers int
	 * @param writeNumbers int
	 * @param readRequests int
	 * @param writeRequests int
	 */
	void setAll(long tm , int readNumbers, int writeNumbers, int readRequests, int writeRequests)
	{
		time = tm;
		totalReadNumbers = readNumbers & 0xFFFFFFFFL;
		totalWriteNumbers = writeNumbers & 0xFFFFFFFFL;
		totalReadNumbersOfRequests = readRequests & 0xFFFFFFFFL;
		totalWriteNumbersOfRequests = writeRequests & 0xFFFFFFFFL;
	}
}
