/*
 * Appends the PCI bus that reported a parity error, in brackets, to the base controller text.
 */
package com.quadefen.raidclass.event;

public class ControllerParity extends ControllerEvent
{

	int errorNumber = 0;

	long dateTime = 0;

	int source = 0;

	/**
	 * This constructor leaves source at 0, which matches no case, so toString appends empty
	 * brackets. The date-time and error number are only returned by getters.
	 */
	public ControllerParity(long dateTime, int errorNumber)
	{
		this.dateTime = dateTime;
		this.errorNumber = errorNumber;
	}

	public ControllerParity(int source)
	{
		this.source = source;

	}

	public long getControllerEventDateTime()
	{
		return dateTime;
	}

	public int getControllerEventErrorSource()
	{
		return source;
	}

	public int getErrorNumber()
	{
		return errorNumber;
	}

	public String toString()
	{

		StringBuffer sb = new StringBuffer(super.toString());
		sb.append("(");
		switch (source)
		{
			case 0x01:
				sb.append("PCI Bus 2");
				break;
			case 0x02:
				sb.append("PCI Bus 3");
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
