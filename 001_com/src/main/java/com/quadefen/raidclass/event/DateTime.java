/*
 * Holds a date and time as six int fields that are set together, compared field by field from year
 * down to second, and printed as year/MM/dd HH:mm:ss.
 */
package com.quadefen.raidclass.event;

public class DateTime {

	int year, month, day, hour, minute, second;

	public DateTime() {
	}

	public void setDateTime(int year, int month, int day, int hour, int minute, int second) {
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	// < 0 when this one is earlier, 0 when equal, > 0 when later
	public int compare(DateTime d) {
		int[] a = {year, month, day, hour, minute, second};
		int[] b = {d.year, d.month, d.day, d.hour, d.minute, d.second};
		for (int i = 0; i < a.length; i++) {
			// The first field that differs decides, so month 3 against month 5 gives -2 whatever
			// the days are.
			if (a[i] != b[i]) return a[i] - b[i];
		}
		return 0;
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getSecond() {
		return second;
	}

	public String toString() {
		return year + "/" + two(month) + "/" + two(day) + " " + two(hour) + ":" + two(minute) + ":" + two(second);
	}

	static String two(int v) {
		// Values below 10 get a leading zero: 7 becomes "07", while 12 stays "12".
		return (v < 10 ? "0" : "") + v;
	}
}
