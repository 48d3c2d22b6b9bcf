/*
 * Appends a bracketed fan detail to the base controller text, laid out by the fan source byte. The
 * layouts are device and fan number (0x0F), an on-controller fan with optional speed (0x01), a fan
 * reading or marker (0x0A), and an SES fan (0x06). Source 0 adds no brackets.
 */
package com.quadefen.raidclass.event;

public class ControllerFan extends ControllerEvent
{

	byte fansource = -1;

	byte detectedSourceOrOthers = 0;

	byte threshold = 0;

	byte fanNumber = 0;

	long rate = 0;

	/**
	 * Each int is narrowed to its low 8 bits, so a getter returns -1 for an input of 0xFF.
	 */
	public ControllerFan(int source, int sourceOrOther, int threshold, int fanNumber, long rate)
	{
		fansource = (byte) source;
		detectedSourceOrOthers = (byte) sourceOrOther;
		this.threshold = (byte) threshold;
		this.fanNumber = (byte) fanNumber;
		this.rate = rate;
	}

	public int getDetectedSourceOrOthers()
	{
		return detectedSourceOrOthers;
	}

	public int getFanNumber()
	{
		return fanNumber;
	}

	public int getFanSource()
	{
		return fansource;
	}

	public long getRate()
	{
		return rate;
	}

	public int getThreshold()
	{
		return threshold;
	}

	public String toString()
	{

		StringBuffer p = new StringBuffer(super.toString());
		// deviceInfo[0] must hold an Integer, or this cast throws.
		int hardwareId = ((Integer) deviceInfo[0]).intValue();

		if (fansource != 0)
		{
			p.append('(');
		}
		if (fansource == 0x0F)
		{
			p.append("Device");
			p.append((int) detectedSourceOrOthers);
			p.append(',');
			p.append("Fan");
			p.append(fanNumber);
		} else if (fansource == 0x01)
		{ // on-controller
			p.append("Fan");
			// this hardware numbers its fans from 1 instead of 0
			if (hardwareId == 0x0173)
			{
				p.append((int) detectedSourceOrOthers + 1);
			} else
			{
				p.append((int) detectedSourceOrOthers);
			}

			// Only the low 32 bits are compared, so a rate of 0xFFFFFFFFL also hides the speed.
			if (((int) rate) != -1)
			{
				p.append(",speed=");
				p.append(rate);
				p.append(" rpm");
			}
		} else if (fansource == 0x0A)
		{ // FAN
			p.append("Fan");
			p.append((int) fanNumber);
			// These two rate values are markers, not speeds. The wording then depends on whether
			// the code is the fan failure code 0x22 or the recovery code 0xa2; any other code
			// appends nothing.
			if (rate == 0x12345678L)
			{
				if (code == 0x22)
				{
					p.append(" Malfunction");
				} else if (code == 0xa2)
				{
					p.append(" Function Properly");
				}
			} else if (rate == 0x87654321L)
			{
				if (code == 0x22)
				{
					p.append(" Not Present");
				} else if (code == 0xa2)
				{
					p.append(" Found");
				}
			} else
			{
				p.append(",speed=");
				p.append(rate);
				p.append(" rpm");
			}
		}

		else if (fansource != 0 && fansource == 0x06)
		{ // SES
			p.append("ch=");
			p.append(ControllerEvent.getSESChannel((int) rate));
			p.append(" id=");
			p.append(ControllerEvent.getSESDeviceId((int) rate));
			p.append(",Fan");
			p.append((int) detectedSourceOrOthers);
			p.append(',');
			p.append(ControllerEvent.getSESStatusString((int) fanNumber, (int) rate));
		}

		if (fansource != 0)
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
