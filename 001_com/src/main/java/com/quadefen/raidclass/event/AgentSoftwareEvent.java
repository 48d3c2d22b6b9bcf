/*
 * Maps an agent software event code from 1 to 4 to a fixed message; the type is only stored for
 * getType.
 */
package com.quadefen.raidclass.event;

import com.quadefen.raidclass.util.InputCdataStream;

public class AgentSoftwareEvent extends RaidEvent
{
	int code = 0;
	int type = 0;

	public AgentSoftwareEvent(int type, int code, InputCdataStream ims)
	{
		this.type = type;
		this.code = code;
	}

	public int getCode()
	{
		return code;
	}

	public int getType()
	{
		return type;
	}

	public String toString()
	{

		// Any code outside 1 to 4 keeps this default text.
		String rc = "Undefined AgentSoftwareEvent";
		switch (code)
		{
			case 1:
				rc = "Secondary Agent Down";
				break;
			case 2:
				rc = "Standby Primary Up";
				break;
			case 3:
				rc = "Standby Primary Down";
				break;
			case 4:
				rc = "Takeover Ok";
				break;

		}
		// A non-empty errstr, inherited from the base event, replaces the mapped message.
		if (errstr.compareTo("") == 0)
		{
			return rc;
		} else
		{
			return errstr;
		}

	}
}
