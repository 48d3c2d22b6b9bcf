/*
 * Appends a bracketed cause and action to the base controller text when the type byte is 1, 2 or
 * 3; any other type leaves the base text alone.
 */
package com.quadefen.raidclass.event;

public class ControllerForce extends ControllerEvent
{

	int tcause = 0;

	byte type = 0;

	public ControllerForce(byte type, int tcause)
	{
		this.type = type;
		this.tcause = tcause;
	}

	public int getCause()
	{
		return tcause;
	}

	public byte getErrorType()
	{
		return type;
	}

	public String toString()
	{

		StringBuffer sb = new StringBuffer(super.toString());
		if (type > 0 && type < 4)
		{
			sb.append("(");
			// The cause is matched as an exact value, so a mask with two bits such as 0x03 adds no
			// cause text. Type 2 with cause 0x08 gives the power-supply-failure cause followed by
			// the shutdown-initiated action.
			switch (tcause)
			{
				case 0x01:
					sb.append("Controller Failure");
					break;
				case 0x02:
					sb.append("BBU Low or Failed");
					break;
				case 0x04:
					sb.append("UPS AC Power Loss");
					break;
				case 0x08:
					sb.append("Power Supply Failure");
					break;
				case 0x10:
					sb.append("Fan Failure");
					break;
				case 0x40:
					sb.append("Temperature exceeds threshold");
					break;
			}

			sb.append(" cause ");
			switch (type)
			{
				case 1:
					sb.append("Force Write Through on trigger");
					break;
				case 2:
					sb.append("Force Controller Shutdown initiated");
					break;
				case 3:
					sb.append("Force Controller Shutdown Complete");
					break;
			}
			sb.append(")");
		}

		if (errstr.compareTo("") == 0)
		{
			return sb.toString();
		} else
		{
			return errstr;
		}

	}
}
