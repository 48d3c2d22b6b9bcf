/*
 * Turns raw controller event records into RaidEvent objects and appends them to a caller's vector.
 * The setByField overloads store the header values first: source, severity, index, and the current
 * and event tick counts. parsingEvent depends on those values. It converts the tick gap into
 * wall-clock time in the device's zone, reads a type byte and dispatches on type and code to an
 * event constructor, then applies the header values and a primary/secondary note. Type 127 records
 * embed a binary block that parsingGetEvent7f decodes at fixed offsets matching the stream layout;
 * types neither parser knows go to getNewTypeEvent.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.event.ControllerECCEvent;
import com.quadefen.raidclass.event.ControllerEvent;
import com.quadefen.raidclass.event.ControllerFan;
import com.quadefen.raidclass.event.ControllerForce;
import com.quadefen.raidclass.event.ControllerParity;
import com.quadefen.raidclass.event.ControllerPower;
import com.quadefen.raidclass.event.ControllerTemperature;
import com.quadefen.raidclass.event.ControllerUps;
import com.quadefen.raidclass.event.ControllerUserInit;
import com.quadefen.raidclass.event.DriveChannelEvent;
import com.quadefen.raidclass.event.DriveChannelFailEvent;
import com.quadefen.raidclass.event.DriveEvent;
import com.quadefen.raidclass.event.DriveFiberChannelEvent;
import com.quadefen.raidclass.event.DriveParity;
import com.quadefen.raidclass.event.DriveTarget;
import com.quadefen.raidclass.event.GeneralizedTargetEvent;
import com.quadefen.raidclass.event.HostEvent;
import com.quadefen.raidclass.event.HostParity;
import com.quadefen.raidclass.event.LogicalDriveDisk;
import com.quadefen.raidclass.event.LogicalDriveEvent;
import com.quadefen.raidclass.event.RaidEvent;
import com.quadefen.raidclass.util.Bits32;
import com.quadefen.raidclass.util.InputCdataStream;
import com.quadefen.raidclass.util.OutputCdataStream;
import com.quadefen.raidclass.util.byteArray;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.Vector;

public class rspEvent extends rsp
{
	// field domains
	static final int FD_SOURCE 	= 0x00000004;	
	/**
	 * Each domain is a distinct bit; the setByField overloads switch on these exact values and
	 * pass any other domain up to rsp.
	 */
	static final int FD_SEVERITY 	= 0x00000008;	
	static final int FD_INDEX 	= 0x00000010;	
	static final int FD_CURTIME 	= 0x00000020;	
	static final int FD_EVENTITME 	= 0x00000040;	
	
	/**
	 * Rows pair a domain with a number that tracks the setter overload used for it: 1 for source
	 * and severity (byte overload), 2 for the index, 5 for the two tick counts (long overload); a
	 * zero row sits between severity and index.
	 */
	static public final int [][] pattern = 
	{ 
		{ /* FD_SOURCE		*/  0x00000004,	1,	       		0	},
		{ /* FD_SEVERITY	*/  0x00000008,	1,					0	},
		{                       0x00000000,	0,					0	},
		{ /* FD_INDEX		*/  0x00000010,	2, 	       		0	},
		{ /* FD_CURTIME		*/  0x00000020,	5,	       		0	},
		{ /* FD_EVENTITME	*/  0x00000040,	5,	       		0	},
	};
	
	/**
	 * Tick counts taken when the event occurred and when the record was read; parsingEvent
	 * multiplies their difference by the device's clock tick period to back-date pRd.time.
	 */
	long eventTime;		
	long curTime; 		
	int source;			
	int severity;		
	int eventIndex;		
	
	/**
	 * Returns null here, so both parsers report any unrecognized type as bad and drop it; a
	 * subclass may override it to decode more types from ims, which is positioned just past the
	 * code.
	 */
	public RaidEvent getNewTypeEvent(int eventType, int eventCode, InputCdataStream ims)
	{
		return null;
	}
	
	public int getevtidx()
	{
		return eventIndex;
	}
	
	/**
	 * Decodes one record from buffer after skipping its first 32 bytes and appends the event to
	 * eventV; when no event can be built it returns without adding anything.
	 */
	public void parsingEvent(byte[] buffer, int bufLen, Vector eventV, Device pRd) throws IOException
	{
		int subCode = 0, extCode = 0, offset = 32, controllerType = 0;
		OutputCdataStream oms = null;
		InputCdataStream ims = null;
		
		RaidEvent raidEvent = null;
		
		ims = new InputCdataStream(new ByteArrayInputStream(buffer));
		ims.skip(offset);
		
		// Get time base 
		float period = pRd.getClockTickPeriod();
		
		// Result is in seconds. Example: pRd.time 1000000, curTime 500, eventTime 300, period 0.5
		// gives 1000000 - 100 = 999900; the cast drops fractions, so a gap of 3 ticks at 0.5
		// subtracts 1, not 1.5.
		long times = pRd.time - (long)((curTime - eventTime) * period);
		
		// Get time zone (device zone is in 15-minute units)
		int zone = pRd.zone * 15;
		
		// Time zone
		int tz_hour = 0, tz_min = 0;
		// Sign is handled separately when the ID is built, so hours and minutes come from the
		// absolute value. Example: pRd.zone -22 gives -330 minutes, so tz_hour 5 and tz_min 30.
		tz_hour = Math.abs(zone) / 60;
		tz_min = Math.abs(zone) % 60;
		
		// Get time
		Calendar cal = Calendar.getInstance();
		// Builds a custom ID such as "GMT-5:30", or "GMT+1:00" for pRd.zone 4; minutes are
		// zero-padded to two digits. Java falls back to GMT for an ID it cannot parse.
		TimeZone tz = TimeZone.getTimeZone("GMT" + (zone < 0 ? "-" : "+") + tz_hour + ":" + (tz_min < 10 ? "0" : "") + tz_min);
	 	cal.setTimeZone(tz);
	 	
		// Date takes milliseconds while times holds seconds.
		cal.setTime(new Date(times * 1000));
			
		int year   = cal.get(Calendar.YEAR);
		// Calendar months count from 0, so the +1 yields 1 to 12.
		int month  = cal.get(Calendar.MONTH) + 1;
		int day    = cal.get(Calendar.DATE);
		int hour   = cal.get(Calendar.HOUR_OF_DAY);
		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);
				
		// Header bytes: event type, two skipped bytes, then a controller type that is used only
		// when the record is type 127.
		int eventType = ims.readCChar();
		ims.skip(2);
		controllerType = ims.readCChar();
		int code;

		if (eventType == 1) {
			// controller event
			code = ims.readCChar();
			// Skipping three bytes after the code puts every controller payload at the same
			// position, matching offset 8 in parsingGetEvent7f.
			ims.skip(3);
			if (code == 4) {
				// ECC
				int tsource = ims.readCChar();
				byte errorType = (byte) ims.readCChar();
				raidEvent = new 
					ControllerECCEvent(errorType, tsource);
			}
			else if (code == 5) {
				// Parity
				int tsource = ims.readCChar();
				raidEvent = new ControllerParity(tsource);
			}
			else if (code == 18) {
				// Force
				byte errorType = (byte) ims.readCChar();
				ims.skip(3);
				// The byte cast sign-extends, so a cause byte of 128 to 255 becomes a negative
				// int.
				int tcause = (byte) ims.readCChar();
				raidEvent = new ControllerForce(errorType, tcause);
			}
			else if (code == 35 ||
				code == 163) {
				// Temperature
				int tsource = ims.readCChar();
				int tsensesource = ims.readCChar();
				int threshold = ims.readCChar();
				int number = ims.readCChar();
				long valueL = ims.readCLongL();
				raidEvent = new ControllerTemperature(tsource, tsensesource, threshold, number, valueL);		
			} 
			else if (code == 33 ||
				code == 161) {
				// Power
				int tsource = ims.readCChar();
				int tsensesource = ims.readCChar();
				int threshold = ims.readCChar();
				int number = ims.readCChar();
				long valueL = ims.readCLong();
				raidEvent = new ControllerPower(tsource, tsensesource, threshold, number, valueL);
			}
			else if (code == 34 ||
				code == 162) {
				// Fan
				int tsource = ims.readCChar();
				int tsensesource = ims.readCChar();
				int threshold = ims.readCChar();
				int number = ims.readCChar();
				long valueL = ims.readCLongL();
				raidEvent = new ControllerFan(tsource, tsensesource, threshold, number, valueL);
			}
			else if (code == 36 ||
				code == 164) {
				// UPS
				int tsource = ims.readCChar();
				int tsensesource = ims.readCChar();
				// UPS records leave the threshold byte, which the other sensor events read,
				// unread.
				ims.skip(1);
				int number = ims.readCChar();
				int value = ims.readCLong();
				raidEvent = new ControllerUps(tsource, tsensesource, number, value);
			}
			else if (code == 146) {
				// User init
				byte errorType = (byte) ims.readCChar();
				ims.skip(3);
				raidEvent = new ControllerUserInit(errorType);
			}
			else
				raidEvent = new ControllerEvent();
		}
		else if (eventType == 17) {
			// drive event
			int ldId = ims.readCLong();
			int channel = ims.readCChar();
			int scsiId = ims.readCChar();
			int scsiLun = ims.readCChar();
			ims.skip(1);
			code = ims.readCChar();
			ims.skip(3);
			long sector = ims.readCLongL();
			
			// A target id of 254 keeps the channel as reported; any other id has its channel
			// mapped from logical to physical by the device.
			if (scsiId != 254){
				channel = pRd.convertLogical2PhysicalChannelId(channel);
			}

			if (code == 6) {
				long dateTime = ims.readJLong();
				int errorNumber = ims.readCLong();
				raidEvent = new 
					DriveParity(dateTime, errorNumber, ldId, channel, scsiId, scsiLun, sector, pRd);
			}
			else if (code == 16) {
				raidEvent = new 
					DriveChannelEvent(channel, sector, pRd);
			}
			else if (code == 18 ||
				code == 19) {
				int sensestatus = ims.readCChar();
				int sensekey = ims.readCChar();
				int sensecode = ims.readCChar();
				int sensequalifier = ims.readCChar();
				raidEvent = new 
					DriveTarget(sensestatus, sensekey, sensecode, sensequalifier, ldId, channel, scsiId, scsiLun, sector, pRd);
			} 
			else if (code == 63) {
				int byte20 = ims.readCChar();
				int byte21 = ims.readCChar();
				int byte22 = ims.readCChar();
				raidEvent = new 
						DriveChannelFailEvent (byte20, byte21, byte22,
						ldId, channel, scsiId, scsiLun, sector, pRd);
			}
			else if (code == 15) { 
				int scsiStatus = ims.readCChar();
				// Status 2 selects the fiber channel form, whose two following bytes are passed to
				// the constructor in reverse order of reading; other statuses fall back to a plain
				// drive event.
				if(scsiStatus == 2) {
					int p1 = ims.readCChar();
					int p2 = ims.readCChar();
					raidEvent = new 
							DriveFiberChannelEvent(channel, sector, scsiId, p2, p1, pRd);
				} else {
					raidEvent = new 
							DriveEvent(ldId, channel, scsiId, scsiLun, sector, pRd);
				}
			} else {
				raidEvent = new 
						DriveEvent(ldId, channel, scsiId, scsiLun, sector, pRd);
			}
		}
		else if (eventType == 18) {
			// host event
			int channel = ims.readCChar();
			int scsiId = ims.readCChar();
			ims.skip(1);
			int scsiLun = ims.readCChar();
			code = ims.readCChar();
			ims.skip(3);
			if (code == 4) {
				long dateTime = ims.readJLong();
				int errorNumber = ims.readCLong();
				raidEvent = new 
					HostParity(dateTime, errorNumber, channel, scsiId, scsiLun);
			}
			else
				raidEvent = new 
					HostEvent(channel, scsiId, scsiLun);
		}
		else if (eventType == 33) {
			// logical drive event
			int ldId = ims.readCLong();
			code = ims.readCChar();
			int tem=ims.readCChar();
			// The packed byte splits into bits 0–2 for subCode and bits 6–7 for extCode,
			// discarding bits 3–5. Example: 0xC5 gives subCode 5 and extCode 3.
			subCode=tem & 0x07;   //cache buffer number
			tem=tem>>6;
			extCode=tem;//operation mode
			ims.skip(2);
			if (code == 1) {
				// Only code 1 carries a disk address after the two padding bytes.
				int channel = ims.readCChar();
				int scsiId = ims.readCChar();
				int scsiLun = ims.readCChar();
				if (scsiId != 254){
					channel = pRd.convertLogical2PhysicalChannelId(channel);
				}
				raidEvent = new 
					LogicalDriveDisk(ldId, channel, scsiId, scsiLun, pRd);
			} else {
				raidEvent = new 
						LogicalDriveEvent(ldId);
			}
		}
		else if (eventType == 63) { 
			// generalized target event
			int logicalUnit = ims.readCLong();
			int safteDevice = ims.readCLong();
			int unitclass = ims.readCInt();
			int unitsubclass = ims.readCInt();
			int deviceType = ims.readCInt();
			code = ims.readCChar();
			ims.skip(1);
			int deviceIndex = ims.readCInt();
			ims.skip(2);
			int channel = ims.readCChar();
			int scsiId = ims.readCChar();
			int scsiLun = ims.readCChar();
			ims.skip(1);
			raidEvent = new 
				GeneralizedTargetEvent(logicalUnit, safteDevice, unitclass, unitsubclass, deviceType,
										code, deviceIndex, channel, scsiId, scsiLun);
		}
		else if (eventType == 127) {
			// binary event data followed by an event string
			byte[] binData = null;
			byte[] binEvt = null;
			// Offsets are only tested for being above zero, as presence flags; both blocks are
			// read in sequence right after these four values, the binary block first.
			int binLength = ims.readCInt();
			int binOffset = ims.readCInt();
			int evtStrLength = ims.readCInt();
			int evtStrOffset = ims.readCInt();
			if (binOffset > 0) {
				binData = new byte[binLength];
				for (int i = 0; i < binLength; i++) {
					binData[i] = (byte) ims.readCChar();
				}
			}
			if (evtStrOffset > 0) {
				binEvt = new byte[evtStrLength];
				for (int i = 0; i < evtStrLength; i++) {
					binEvt[i] = (byte) ims.readCChar();
				}
			}
			// With no binary block no event is built and the method returns, even if a string
			// block was present.
			raidEvent = (binData != null) ? parsingGetEvent7f(binData, pRd, controllerType, ims) : null;
			if (raidEvent != null) {
				code = raidEvent.getCode();
				subCode = raidEvent.getSubCode();
				extCode = raidEvent.getCode();
				// Replacing eventType with the embedded type makes the init choice below follow
				// the embedded record, so an embedded type 33 keeps its sub and extended codes.
				eventType = raidEvent.getType();
			} else {
				code = 0;
				return;
			}
			// The string block, when present, is attached to the event as error text.
			if (binEvt != null)
				raidEvent.addErrString(new String(binEvt));
		} else {
				
				// Unknown types carry a 4-byte code, which is handed with the stream to the hook.
				code = ims.readCLong();
				
				// Get new type event
				raidEvent = getNewTypeEvent(eventType, code, ims);
				
				
				if (raidEvent == null) {
					System.err.println("rspEvent::parsingGetEvent -bad event Type(" + eventType + ")");
					return;
				}
			}
			

		//	Logical drive events also carry the sub and extended codes
		if (eventType == 33) {
			// subCode and extCode come from the packed byte for stream records, or from the
			// event's getters for type 127 records.
			raidEvent.init(code, subCode, extCode, source, severity, eventIndex,
					   	   year, month, day, hour, minute, second);			
		}
		else {
			raidEvent.init(code, source, severity, eventIndex,
					   	   year, month, day, hour, minute, second);
		}
    		
		raidEvent.setType(eventType);
    		// The header index is applied twice, once through init and once as the agent index.
    		raidEvent.setAgentEventIndex(eventIndex);
    		// record the hardware ID and the ID of the device that reported the event
    		raidEvent.setDeviceInfo(0, new Integer(pRd.getHardwareId()));
    		// Slot 0 holds the hardware id and slot 1 the id of the reporting device.
    		raidEvent.setDeviceInfo(1, new Integer(pRd.getMyId()));
		// add primary/secondary information	
		if( Bits32.isSet(ims.readCChar(), 0x80) ){
			raidEvent.addErrString("in Secondary Controller ");
		}
		else if( pRd.getRemoteRedundantStatus() > 0 ){
			raidEvent.addErrString("in Primary Controller ");
		}
		eventV.addElement(raidEvent);
	}
	
	/**
	 * Mirrors parsingEvent's dispatch but reads fixed offsets from recvData instead of the stream.
	 * It returns null only when the hook yields nothing. Header values such as time and severity
	 * are applied later by the caller.
	 */
	private RaidEvent parsingGetEvent7f(byte [] recvData, Device pRd, int controllertype, InputCdataStream ims)
	{
		RaidEvent raidEvent = null;

		// recvData[0] is a signed Java byte, so a type byte of 128 or more becomes negative and
		// reaches the hook branch.
		int type = recvData[0];
		int code = 0, subCode = 0, extCode = 0;
		byte errorType = 0;

		if (type == 1) {
			// Offsets follow the stream header: type at 0, the two skipped bytes and controller
			// type fill 1–3, code is at 4 and the payload starts at 8.
			code  = byteArray.getInt(recvData, 4, 1);		
			if (code == 4) {
				// ECC
				int tsource = byteArray.getInt(recvData, 8, 1);		
				errorType = (byte) byteArray.getInt(recvData, 9, 1);		
				
				raidEvent = new ControllerECCEvent(errorType, tsource);
			}
			else if (code == 5) {
				// Parity
				int tsource = byteArray.getInt(recvData, 8, 1);	
				raidEvent = new ControllerParity(tsource);
			}
			else if (code == 18) {
				// Force Reboot
				errorType = (byte) byteArray.getInt(recvData, 8, 1);		
				// The byte cast sign-extends, as in the stream path.
				int tcause = (byte) byteArray.getInt(recvData, 12, 1);		
				raidEvent = new ControllerForce(errorType, tcause);
			}
			else if (	code == 35 ||
				code == 163	) {
				// Temperature
				int tsource = byteArray.getInt(recvData, 8, 1);	
				int tsensesource = byteArray.getInt(recvData, 9, 1);	
				int threshold = byteArray.getInt(recvData, 10, 1);	
				int number = byteArray.getInt(recvData, 11, 1);		
				long valueL = byteArray.getInt(recvData, 12, 4);		
				
				raidEvent = new ControllerTemperature(tsource, tsensesource, threshold, number, valueL);	
			}
			else if (	code == 33 ||
				code == 161	) {
				// Power
				int tsource = byteArray.getInt(recvData, 8, 1);	
				int tsensesource = byteArray.getInt(recvData, 9, 1);	
				int threshold = byteArray.getInt(recvData, 10, 1);	
				int number = byteArray.getInt(recvData, 11, 1);		
				long valueL = byteArray.getInt(recvData, 12, 1);		
				
				raidEvent = new ControllerPower(tsource, tsensesource, threshold, number, valueL);	
			}
			else if (	code == 34 ||
				code == 162	) {
				// Fan
				int tsource = byteArray.getInt(recvData, 8, 1);	
				int tsensesource = byteArray.getInt(recvData, 9, 1);	
				int threshold = byteArray.getInt(recvData, 10, 1);	
				int number = byteArray.getInt(recvData, 11, 1);		
				long valueL = byteArray.getInt(recvData, 12, 4);	
					
				raidEvent = new ControllerFan(tsource, tsensesource, threshold, number, valueL);	
			}
			else if (	code == 36 ||
				code == 164	) {
				// UPS
				int tsource = byteArray.getInt(recvData, 8, 1);	
				int tsensesource = byteArray.getInt(recvData, 9, 1);	
				int number = byteArray.getInt(recvData, 11, 1);		
				int value = byteArray.getInt(recvData, 12, 1);		
				
				raidEvent = new ControllerUps(tsource, tsensesource, number, value);
			}
			else if (code == 146) {
				errorType = (byte) byteArray.getInt(recvData, 8, 1);
				raidEvent = new ControllerUserInit(errorType);
			}
			else {
				// Unlike the stream path, a generic controller event here carries byte 10 as its
				// subCode, which also reaches init below.
				subCode = byteArray.getInt(recvData, 10, 1);	
				
				// Controller Event
				raidEvent = new ControllerEvent(subCode);
			}
		}
		else if (type == 17) {
			// Offsets match the stream drive layout: id 4–7, channel 8, target 9, lun 10, code 12,
			// sector 16–19.
			int ldId = byteArray.getInt(recvData, 4, 4);
			int channel = byteArray.getInt(recvData, 8, 1);
			int scsiId = byteArray.getInt(recvData, 9, 1);
			int scsiLun = byteArray.getInt(recvData, 10, 1);
			code = byteArray.getInt(recvData, 12, 1);		
			long sector = byteArray.getInt(recvData, 16, 4);		
			if (scsiId != 254){
				channel = pRd.convertLogical2PhysicalChannelId(channel);
			}

			if (code == 6) {
				long dateTime = byteArray.getLong(recvData, 20, 8);
				int errorNumber = byteArray.getInt(recvData, 28, 4);
				raidEvent = new 
					DriveParity(dateTime, errorNumber, ldId, channel, scsiId, scsiLun, sector, pRd);
			}
			else if (code == 16) {
				raidEvent = new 
					DriveChannelEvent(channel, sector, pRd);
			}
			else if (code == 18 ||
				code == 19) {
				int sensestatus = byteArray.getInt(recvData, 20, 1);
				int sensekey = byteArray.getInt(recvData, 21, 1);
				int sensecode = byteArray.getInt(recvData, 22, 1);
				int sensequalifier = byteArray.getInt(recvData, 23, 1);
				raidEvent = new 
					DriveTarget(sensestatus, sensekey, sensecode, sensequalifier, ldId, channel, scsiId, scsiLun, sector, pRd);
			} 
			else if (code == 63) {
				int byte20 = byteArray.getInt(recvData, 20, 1);
				int byte21 = byteArray.getInt(recvData, 21, 1);
				int byte22 = byteArray.getInt(recvData, 22, 1);
				raidEvent = new 
						DriveChannelFailEvent (byte20, byte21, byte22,
						ldId, channel, scsiId, scsiLun, sector, pRd);
			}
			else if (code == 15) { 
				int scsiStatus = byteArray.getInt(recvData, 20, 1);
				if(scsiStatus == 2) {
					int p1 = byteArray.getInt(recvData, 21, 1);
					int p2 = byteArray.getInt(recvData, 22, 1);
					raidEvent = new 
							DriveFiberChannelEvent(channel, sector, scsiId, p2, p1, pRd);
				} else {
					raidEvent = new 
							DriveEvent(ldId, channel, scsiId, scsiLun, sector, pRd);
				}
			} else {
				raidEvent = new 
						DriveEvent(ldId, channel, scsiId, scsiLun, sector, pRd);
			}
		}
		else if (type == 33) {
			int ldId = byteArray.getInt(recvData, 4, 4);
			code  = byteArray.getInt(recvData, 8, 1);
			int tem = byteArray.getInt(recvData, 9, 1);
					
			//cache buffer number
            subCode=tem & 0x07;   
            //operation mode         
            tem=tem>>6;
            extCode=tem; 
            
			
			if (code == 1) {
				int channel = byteArray.getInt(recvData, 12, 1);
				int scsiId = byteArray.getInt(recvData, 13, 1);
				int scsiLun = byteArray.getInt(recvData, 14, 1);
				if (scsiId != 254){
					channel = pRd.convertLogical2PhysicalChannelId(channel);
				}
				raidEvent = new 
					LogicalDriveDisk(ldId, channel, scsiId, scsiLun, pRd);
			}
			else if (code == 66) { // bad block
			    // Bad block and strip size both take a single byte at offset 12.
			    long badblock = byteArray.getInt(recvData, 12, 1);
				raidEvent = new LogicalDriveEvent(ldId,badblock);
			}
			else if (code == 68) { // strip size
			    long stripsize  = byteArray.getInt(recvData, 12, 1);
				raidEvent = new LogicalDriveEvent(ldId,stripsize);
		    }
			else {
				raidEvent = new 
						LogicalDriveEvent(ldId);
			}
		    // Only logical drive events react to the high bit of the controller type from the
		    // record header.
		    if ((controllertype & 0x80)==0x80){
			raidEvent.changeeventstr();
		    } 
		}
		else if (type == 18) {
			int channel = byteArray.getInt(recvData, 4, 1);
			int scsiId = byteArray.getInt(recvData, 5, 1);
			// Byte 6 is skipped, as with the stream's one-byte skip between target id and lun.
			int scsiLun = byteArray.getInt(recvData, 7, 1);
			code = byteArray.getInt(recvData, 8, 1);		
			if (code == 4) {
				long dateTime = byteArray.getLong(recvData, 12, 8);
				int errorNumber = byteArray.getInt(recvData, 20, 4);
				
				raidEvent = new 
					HostParity(dateTime, errorNumber, channel, scsiId, scsiLun);
			}
			else
				raidEvent = new 
					HostEvent(channel, scsiId, scsiLun);
		} else if (type == 63) {
			int logicalUnit = byteArray.getInt(recvData, 4, 4);
			int safteDevice = byteArray.getInt(recvData, 8, 4);		
			int unitclass = byteArray.getInt(recvData, 12, 2);		
			int unitsubclass = byteArray.getInt(recvData, 14, 2);		
			int deviceType = byteArray.getInt(recvData, 16, 2);		
			code = byteArray.getInt(recvData, 18, 1);		
			int deviceIndex = byteArray.getInt(recvData, 20, 2);		
			int channel = byteArray.getInt(recvData, 24, 1);
			int scsiId = byteArray.getInt(recvData, 25, 1);
			int scsiLun = byteArray.getInt(recvData, 26, 1);
			
			raidEvent = new 
				GeneralizedTargetEvent( logicalUnit, safteDevice, unitclass, unitsubclass, deviceType, 
										code, deviceIndex,
												 channel, scsiId, scsiLun);
		} else {
			// The ims handed to the hook is the outer stream, already past both embedded blocks,
			// not recvData.
			code = byteArray.getInt(recvData, 4, 4);	
			
			// Others
			raidEvent = getNewTypeEvent(type, code, ims);
			
			if (raidEvent == null) {
				System.err.println("rspEvent::parsingGetEvent -bad event Type(" + type + ")");
				return null;
			}
		}
		
		raidEvent.setType(type);
		// Only the codes are set here; parsingEvent reads them back through the getters before its
		// own init.
		raidEvent.init(code, subCode, extCode);
		
		return raidEvent;
	}
	
	/**
	 * Handles the one-byte domains; assigning a byte sign-extends, so 0xFF stores -1. Other
	 * domains go to rsp.
	 */
	public void setByField(int field, byte value)
	{
		switch (field) {
			case FD_SOURCE:        	source = value;				break;
			case FD_SEVERITY:        severity = value;			break;
			
			default:  super.setByField(field, value);	break;
		}
	}

	/**
	 * Only the index is accepted as an int; other domains go to rsp.
	 */
	public void setByField(int field, int value)
	{
		switch (field) {
			case FD_INDEX:       	  eventIndex = value;		break;
			
			default:  super.setByField(field, value);	break;
		}
	}	

	/**
	 * The index is narrowed to int, dropping high bits, while both tick counts are kept whole;
	 * other domains go to rsp.
	 */
	public void setByField(int field, long value)
	{
		switch (field) {
			case FD_INDEX:       	eventIndex = (int)value;	break;
			case FD_CURTIME:       	curTime = value;			break;
			case FD_EVENTITME:    	eventTime = value;	break;
			
			default:  super.setByField(field, value);	break;
		}
	}
}
