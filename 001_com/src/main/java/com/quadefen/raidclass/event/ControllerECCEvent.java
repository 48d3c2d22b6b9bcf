/*
 * Appends a bracketed "kind On source" detail to the base controller text. The kind comes from the
 * type byte and the source from an int.
 */
package com.quadefen.raidclass.event;

public class ControllerECCEvent extends ControllerEvent
{
	int source = 0;

	byte type = 0;

	public ControllerECCEvent(byte type, int source)
	{
		this.type = type;
		this.source = source;
	}

	public int getErrorSource()
	{
		return source;
	}

	public byte getErrorType()
	{
		return type;
	}

	public String toString()
	{

		StringBuffer sb = new StringBuffer(super.toString());
		sb.append("(");
		// An unmatched type or source adds nothing in its slot, so type 5 with source 1 yields "(
		// On Secondary Chipset ASIC)".
		switch (type)
		{
			case 0x00:
				sb.append("Parity Error");
				break;
			case 0x01:
				sb.append("ECC Single-bit Error");
				break;
			case 0x02:
				sb.append("ECC Multi-bit Error");
				break;
		}
		sb.append(" On ");
		switch (source)
		{
			case 0:
				sb.append("Primary Chipset ASIC");
				break;
			case 1:
				sb.append("Secondary Chipset ASIC");
				break;
		}
		sb.append(")");

		if (errstr.compareTo("") == 0)
		{
			return sb.toString();
		} else
		{
			return errstr;
		}

	}
}
