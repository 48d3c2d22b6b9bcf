/*
 * Holds one controller event record and acts as the parsingTarget that a parsingAgent fills field
 * by field. The EVENT_ constants are distinct single bits used as field ids. The int setter stores
 * serial, severity, controller index, event index and source, while date and info arrive through
 * the dateTime and byte array setters. getByField returns the same fields boxed or by reference,
 * and the plain getters read them directly.
 */
package com.quadefen.raidclass.job;

import com.quadefen.raidclass.Debug;
import com.quadefen.raidclass.util.Node;
import com.quadefen.raidclass.util.dateTime;
import com.quadefen.raidclass.util.parsingTarget;

public class eventNode extends Node implements parsingTarget{

	static public final int EVENT_SERIAL=1;
	static public final int EVENT_SEVERITY=2;
	static public final int EVENT_CONTROLLERINDEX=4;
	static public final int EVENT_INDEX=8;
	static public final int EVENT_SOURCE=16;
	static public final int EVENT_DATE=32;
	static public final int EVENT_INFO=64;

	int serialNo=0;
	int severity=0;
	int controllerIndex=0;
	int eventIndex=0;
	int eventSource=0;
	dateTime eventDate = null;
	byte[] eventInfo= null;

	public eventNode() 
	{
		super();
	}
	/**
	 * No byte-sized field exists, so every id here is only reported through Debug.stdout.
	 */
	public void setByField(int fieldId, byte b)
	{
		switch(fieldId) {
		default:
			Debug.stdout("non-supported fieldId");
		}
	}
	
	public void setByField(int fieldId, int i) 
	{
		switch(fieldId) {
		case EVENT_SERIAL:
			serialNo = i;
			break;

		case EVENT_SEVERITY:
			severity = i;
			break;

		case EVENT_CONTROLLERINDEX:
			controllerIndex = i;
			break;

		case EVENT_INDEX:
			eventIndex = i;
			break;

		case EVENT_SOURCE:
			eventSource = i;
			break;

		// The date and info ids also land here, since they are set through the other overloads.
		default:
			Debug.stdout("Not support Field");
			break;
		}
	}
	public void setByField(int fieldId, long l) {

	}

	public void setByField(int fieldId, dateTime date)
	{
		if (fieldId == EVENT_DATE) {
			eventDate = date;
		}
	}

	public void setByField(int fieldId, byte[] b) {

		if (fieldId == EVENT_INFO) {
			eventInfo = b;
		}
		else if (fieldId == EVENT_DATE) {
			// A raw date array must hold at least eight bytes because index 7 is read; a shorter
			// one throws ArrayIndexOutOfBoundsException.
			eventDate = new dateTime(b[0], b[1], b[2], b[3], 
									 b[4], b[6], b[7]);
		}
	}

	/**
	 * Unknown ids give null. Int fields come back as new Integer objects, while date and info
	 * return the stored references, so changes to the returned array show up in this node.
	 */
	public Object getByField(int fieldId) {
		
		Object o=null;

		switch(fieldId) {
		case EVENT_SERIAL:
			o = new Integer(serialNo);
			break;

		case EVENT_SEVERITY:
			o = new Integer(severity);
			break;

		case EVENT_CONTROLLERINDEX:
			o = new Integer(controllerIndex);
			break;

		case EVENT_INDEX:
			o = new Integer(eventIndex);
			break;

		case EVENT_SOURCE:
			o = new Integer(eventSource);
			break;

		case EVENT_DATE:
			o = eventDate;
			break;

		case EVENT_INFO:
			o = eventInfo;
			break;
		default:
			o = null;
			Debug.stdout("Not support Field");
			break;
		}

		return o;
	}

	public int getControllerIndex() {
		return controllerIndex;
	}

	public dateTime getDate() {
		return eventDate;
	}

	public int getEventIndex() {
		return eventIndex;
	}

	public int getEventSource() {
		return eventSource;
	}

	public byte[] getInfo() {
		return eventInfo;
	}

	public int getSerialNo() {
		return serialNo;
	}

	public int getSeverity() {
		return severity;
	}
}
