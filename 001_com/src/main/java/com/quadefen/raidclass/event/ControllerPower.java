/*
 * Appends a bracketed power detail to the base controller text, laid out by the power source byte
 * as in the fan event. The layouts are device and number (0x0F), an on-board rail with optional
 * millivolts (0x01), a supply slot (0x04), a supply reading or marker (0x0A), and an SES supply
 * (0x06). Source 0 adds no brackets.
 */
package com.quadefen.raidclass.event;

public class ControllerPower extends ControllerEvent
{
	// (static) powerSource
	public static final int SRC_FAULTBUS = 0x00;
	public static final int SRC_BOARD = 0x01;

	public static final int DTC_LOW = 0x00;
	public static final int DTC_MIDDLE = 0x01;
	public static final int DTC_HIGH = 0x02;

	byte powerSource = 0 ;

	// for SRC_BOARD
	byte detectSource = 0;

	byte threshold = 0;

	byte powerNumber = 0;

	long value = 0;

	public ControllerPower(int powerSource, int detectSource, int threshold, int number, long value)
	{
		this.powerSource = (byte) powerSource;

		this.detectSource = (byte) detectSource;
		this.threshold = (byte) threshold;

		powerNumber = (byte) number;
		this.value = value;
	}

	public byte getDetectSource()
	{
		return detectSource;
	}

	public byte getPowerSource()
	{
		return powerSource;
	}

	public byte getThreshold()
	{
		return threshold;
	}

	public long getValue()
	{
		return value;
	}

	public String toString()
	{
		StringBuffer p = new StringBuffer(super.toString());
		// deviceInfo[0] must hold an Integer; it is read before the source check, even for sources
		// that never use it.
		int hardwareId = ((Integer) deviceInfo[0]).intValue();
		if (powerSource != 0)
		{
			p.append('(');
		}
		if (powerSource == 0x0F)
		{
			p.append("Device");
			p.append((int) detectSource);
			p.append(',');
			p.append("Power");
			p.append(powerNumber);
		} else if (powerSource == 0x01)
		{
			if (detectSource == 0x00)
			{
				p.append("3.3v/3.45v");
			} else if (detectSource == 0x01)
			{
				p.append("5v");
			} else if (detectSource == 0x02)
			{
				p.append("12v");
			}
			// Only a value of exactly -1 suppresses the millivolt reading.
			if (value != (long) -1)
			{
				p.append(",value=");
				p.append(value);
				p.append(" mV");
			}
		} else if (powerSource == 0x04)
		{
			// For any other hardware id this source prints nothing between the brackets.
			if (hardwareId == 0x0173)
			{
				p.append("Power");
				// A detectSource of -1 means no slot number is printed. A threshold of 0 reports a
				// failure whatever the code; otherwise code 0x21 or 0xa1 picks removed or
				// inserted.
				if (detectSource != (byte) -1)
				{
					p.append((int) detectSource);
				}
				if (threshold == 0x00)
				{
					p.append(" Fail");
				} else if (code == 0x21)
				{
					p.append(" Removed");
				} else if (code == 0xa1)
				{
					p.append(" Inserted");
				}
			}
		} else if (powerSource == 0x0A)
		{
			p.append("Power");
			p.append((int) powerNumber);
			if (value == 0x12345678L)
			{
				if (code == 0x21)
				{
					p.append(" Malfunction");
				} else if (code == 0xa1)
				{
					p.append(" Function Properly");
				}
			} else if (value == 0x87654321L)
			{
				if (code == 0x21)
				{
					p.append(" Not Present");
				} else if (code == 0xa1)
				{
					p.append(" Found");
				}
			} else
			{
				p.append(",value=");
				p.append(value);
				p.append(" mV");
			}
		}

		else if (powerSource != 0 && powerSource == 0x06)
		{
			p.append("ch=");
			p.append(ControllerEvent.getSESChannel((int) value));
			p.append(" id=");
			p.append(ControllerEvent.getSESDeviceId((int) value));
			p.append(",Power");
			p.append((int) detectSource);
			p.append(',');
			p.append(ControllerEvent.getSESStatusString((int) powerNumber, (int) value));
		}

		if (powerSource != 0)
		{
			p.append(')');
		}

		if (errstr.compareTo("") == 0)
		{
			return p.toString();
		} else
		{
			return errstr;
		}

	}
}
