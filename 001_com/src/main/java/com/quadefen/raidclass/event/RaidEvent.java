/*
 * Holds the fields common to all RAID events: the code triple, source, severity, index, timestamp,
 * four device-info slots and an optional error string. Callers fill an event through one of the
 * init overloads plus setDeviceInfo and setType. Subclasses read the fields directly to build
 * their text.
 */
package com.quadefen.raidclass.event;

public class RaidEvent {

	int eventIndex;		//	event index
	int code;			//	event code
	int type;			//	Information type.

	public static final int HardwareId = 0;
	public static final int MyControllerId = 1;

	int subCode;		//  sub code
	int extCode;		//  external code

	int severity;
	int source;

	public int getSource()	{
		return source;
	}
	DateTime dateTime;

	/**
	 * Has exactly four slots; getDeviceInfo and setDeviceInfo throw for an index outside 0 to 3.
	 */
	Object[] deviceInfo = new Object[4];
	String errstr = "";
	int AgentEventIndex = 0;

	public int getAgentEventIndex()	{
		return AgentEventIndex;
	}

	public void setAgentEventIndex(int v) {
		AgentEventIndex = v;
	}

	public int getCode()	{
		return code;
	}

	public DateTime getDateTime() {
		return dateTime;
	}

	public Object getDeviceInfo(int infoId)	{
		return deviceInfo[infoId];
	}

	public int getEventIndex() {
		return eventIndex;
	}

	public int getExtCode() {
		return extCode;
	}

	public int getSeverity() {
		return severity;
	}

	public int getSubCode() {
		return subCode;
	}

	public int getType() {
		return type;
	}

	public RaidEvent()	{
		severity = 0;
		eventIndex = 0;
		code = 0;
		type = 0;
		subCode = 0;
		extCode = 0;
		deviceInfo = new Object[4];
		errstr = "";
		dateTime = new DateTime();
	}

	/**
	 * Orders by timestamp, then by event index when the timestamps compare equal. For example, two
	 * events with the same time and indexes 7 and 4 give 3.
	 */
	public int compare(RaidEvent r) {
		int rc = dateTime.compare(r.dateTime);

		if (rc == 0)	{
			rc = eventIndex - r.eventIndex;
		}
		return rc;
	}

	/**
	 * Sets only the code triple and leaves the source, severity, index and time as they were.
	 */
	public void init(int code, int subCode, int extCode) {
		this.code = code;
		this.subCode = subCode;
		this.extCode = extCode;
	}

	public void init(int code, int subCode, int extCode, int source, int severity, int eventIndex, int year, int month, int day,
			int hour, int minute, int second)	{
		this.code = code;
		this.subCode = subCode;
		this.extCode = extCode;
		this.source = source;
		this.severity = severity;
		this.eventIndex = eventIndex;
		dateTime.setDateTime(year, month, day, hour, minute, second);
	}

	/**
	 * Leaves subCode and extCode unchanged, so they keep the zeros set by the constructor unless
	 * set earlier.
	 */
	public void init(int code, int source, int severity, int eventIndex, int year, int month, int day,
			int hour, int minute, int second)	{
		this.code = code;
		this.source = source;
		this.severity = severity;
		this.eventIndex = eventIndex;
		dateTime.setDateTime(year, month, day, hour, minute, second);
	}

	public void setDeviceInfo(int infoId, Object obj)	{
		deviceInfo[infoId] = obj;
	}

	public void changeeventstr() {
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Returns the error string alone, which is empty unless addErrString was called.
	 */
	public String toString() {
		return errstr;
	}

	public void addErrString(String errstr) {
		this.errstr = errstr;
	}

}
