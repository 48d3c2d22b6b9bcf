/*
 * Calendar timestamp stored as byte fields, with the year split into low and high bytes.
 */
package com.quadefen.raidclass.util;

public class dateTime{
	byte yearL=0;
	byte yearH=0;
	byte month=0;
	byte day=0;
	byte hour=0;
	byte minute=0;
	byte second=0;
	byte reserved=0;

	public dateTime(){
		super();
		month=day=hour=minute=second=reserved=0;
	}

	/**
	 * Splits the year little-endian, so 300 gives yearL 44 and yearH 1. The other values are cast
	 * to byte, so anything above 127 wraps negative.
	 */
	public dateTime(int year,int month,int day,int hour,int minute,int second){
		super();
		this.yearL=(byte)(year&0xff);
		this.yearH=(byte)((year>>8)&0xff);
		this.month=(byte)month;
		this.day=(byte)day;
		this.hour=(byte)hour;
		this.minute=(byte)minute;
		this.second=(byte)second;
	}

	public dateTime(int yearL,int yearH,int month,int day,int hour,int minute,int second){
		super();
		this.yearL=(byte)(yearL&0xff);
		this.yearH=(byte)(yearH&0xff);
		this.month=(byte)month;
		this.day=(byte)day;
		this.hour=(byte)hour;
		this.minute=(byte)minute;
		this.second=(byte)second;
	}

	/**
	 * Compares every field except reserved.
	 */
	public boolean equal(dateTime dTime){
		boolean rc=false;
		if((yearH==dTime.yearH)&&(yearL==dTime.yearL)&&(month==dTime.month)&&(day==dTime.day)
			&&(hour==dTime.hour)&&(minute==dTime.minute)&&(second==dTime.second))
			rc=true;
		return(rc);
		}

	public byte getDay(){
		return(day);
	}

	public byte getMinute(){
		return(minute);
	}

	public byte getMonth(){
		return(month);
	}

	public byte getSecond(){
		return(second);
	}

	/**
	 * Masks with 0xff so a negative yearL byte is not sign-extended; yearH 1 and yearL 44 give
	 * 300.
	 */
	public int getYear(){
		return(((yearH&0xff)<<8)|(yearL&0xff));
	}

	public byte gethour(){
		return(hour);
	}

	}
