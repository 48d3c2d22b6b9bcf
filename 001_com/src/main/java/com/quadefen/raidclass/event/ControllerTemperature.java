/*
 * Appends a bracketed sensor detail to the base controller text, chosen by the source byte. Unlike
 * the fan and power events, the brackets are added for every source, so an unmatched source yields
 * "()".
 */
package com.quadefen.raidclass.event;

public class ControllerTemperature extends ControllerEvent
{

	byte temperatureSource = 0;
	// for CPU / BOARD
	byte sensor = 0;

	byte threshold = 0;

	byte temperatureNumber = 0;

	long value = 0;

	public ControllerTemperature(int temperatureSource, int sensor, int threshold, int number, long value)
	{
		this.temperatureSource = (byte) temperatureSource;
		this.sensor = (byte) sensor;
		this.threshold = (byte) threshold;
		temperatureNumber = (byte) number;
		this.value = value;
	}

	public byte getSensor()
	{
		return sensor;
	}

	public byte getTemperatureSource()
	{
		return temperatureSource;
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
		p.append('(');
		if (temperatureSource == 0x0F)
		{
			p.append("Device");
			p.append((int) sensor);
			p.append(",Sensor");
			p.append((int) temperatureNumber);
		}

		else if (temperatureSource == 0x01)
		{
			String sensorName = "";
			// A sensor value outside 0 to 2 prints no name.
			switch (sensor)
			{
				case 0:
					sensorName = "CPU";
					break;
				case 1:
					sensorName = "Board1";
					break;
				case 2:
					sensorName = "Board2";
					break;
			}
			p.append(sensorName);
			if (value != -1)
			{
				p.append(",degree=");
				// The reading is halved with integer division, so a value of 91 prints degree=45.
				p.append(value / 2);
			}
		} else if (temperatureSource == 0 || temperatureSource == 0x0A)
		{

			// Source 0 shares this branch with 0x0A, so it prints a sensor line rather than
			// nothing.
			p.append("Sensor");
			p.append((int) temperatureNumber);

			if (value == 0x87654321L)
			{
				if (code == 0x23)
				{
					p.append(" Not Present");
				} else if (code == 0xa3)
				{
					p.append(" Found");
				}
			} else if (value == 0x12345678L)
			{
				if (code == 0x23)
				{
					p.append(" Malfunction");
				} else if (code == 0xa3)
				{
					p.append(" Function Properly");
				}
			} else
			{
				p.append(",degree=");
				// Source 0x0A prints the raw reading, while source 0 halves it, so a reading of 90
				// prints 90 and 45 respectively.
				if (temperatureSource == 0x0A)
				{
					p.append(value);
				} else
				{
					p.append(value / 2);
				}
			}
		}

		else if (temperatureSource != 0 && temperatureSource == 0x06)
		{
			// SES
			p.append("ch=");
			// value supplies the channel, the id and the status mask, and temperatureNumber is the
			// SES element type.
			p.append(ControllerEvent.getSESChannel((int) value));
			p.append(" id=");
			p.append(ControllerEvent.getSESDeviceId((int) value));
			p.append(",Temperature");
			p.append((int) sensor);
			p.append(',');
			p.append(ControllerEvent.getSESStatusString((int) temperatureNumber, (int) value));
		}

		p.append(')');

		if (errstr.compareTo("") == 0)
		{
			return p.toString();
		} else
		{
			return errstr;
		}

	}
}
