/*
 * Builds a UPS event's text from the base controller text, "-UPS", a source-specific detail, and
 * then a failure or recovery suffix. No brackets are added.
 */
package com.quadefen.raidclass.event;

public class ControllerUps extends ControllerEvent
{
	byte upssource = -1;

	byte byte9 = -1;

	byte upsIndex = -1;

	int kind = -1; // ac or battery

	public ControllerUps(int source, int byte9, int upsIndex, int kind)
	{
		this.upssource = (byte) source;
		this.byte9 = (byte) byte9;
		this.upsIndex = (byte) upsIndex;
		this.kind = kind;
	}

	public int getDeviceIndex()
	{
		return upsIndex;
	}

	public int getUpsSource()
	{
		return upssource;
	}

	public String toString()
	{
		StringBuffer p = new StringBuffer(super.toString());
		p.append("-UPS");
		if (upssource == 0x0A)
		{
			if (upsIndex != -1)
			{
				p.append(upsIndex);
			}
			// Any kind other than 0 is reported as battery.
			if (kind == 0x00)
			{
				p.append(" AC power");
			} else
			{
				p.append(" Baterry");
			}
		} else if (upssource != 0 && upssource == 0x06)
		{
			// For SES, kind carries the packed channel/id and the status mask, byte9 is the
			// element index, and upsIndex is the SES type.
			p.append("SES:ch=");
			p.append(ControllerEvent.getSESChannel(kind));
			p.append(" id=");
			p.append(ControllerEvent.getSESDeviceId(kind));
			p.append(",Ups");
			p.append((int) byte9);
			p.append(',');
			p.append(ControllerEvent.getSESStatusString((int) upsIndex, kind));
		}
		int errCode = getCode();
		// Only code 0x24 counts as a failure; every other code, not just 0xa4, gets the recovery
		// suffix.
		if (errCode == 0x24)
		{
			p.append(" Failure Detected");
		} else
		{
			p.append(" Back on normal");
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
