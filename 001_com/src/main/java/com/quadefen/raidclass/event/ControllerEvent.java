/*
 * Builds a controller event's text from the inherited numeric code and provides static decoders
 * that subclasses use for enclosure (SES) reports. toString starts from the base event text and
 * appends the name for the code. For the two battery codes it also appends a bracketed detail
 * chosen by subCode. The static helpers split one packed int into a channel in bits 31:24 and a
 * device id in bits 23:16, and turn a status bit mask into one message chosen by the SES element
 * type.
 */
package com.quadefen.raidclass.event;

import com.quadefen.raidclass.util.Bits32;

public class ControllerEvent extends RaidEvent
{

	/**
	 * Stays -1 when the no-argument constructor is used, which matches no case in checkSubCode and
	 * so adds no detail.
	 */
	int subCode = -1;

	public ControllerEvent()
	{}

	public ControllerEvent(int subCode)
	{
		this.subCode = subCode;
	}

	/**
	 * Only codes 0x25 and 0xa5 use subCode; any other code, or a subCode outside 0 to 3, returns
	 * the empty string so toString appends nothing. For example, code 0xa5 with subCode 2 gives
	 * the fully-charged text.
	 */
	String checkSubCode()
	{
		String rc = "";

		if (code == 0x25)
		{
			// Battery Warning
			switch (subCode)
			{
				case 0:
					rc = "(Not-installed)";
					break;
				case 1:
					rc = "(Failed)";
					break;
				case 2:
					rc = "(Not-fully-charged)";
					break;
				case 3:
					rc = "(Battery Thermal Shutdown)";
					break;
			}
		}

		else if (code == 0xa5)
		{
			// Battery Back to Normal
			switch (subCode)
			{
				case 0:
					rc = "(Installed)";
					break;
				case 1:
					rc = "(OK)";
					break;
				case 2:
					rc = "(Fully-charged)";
					break;
				case 3:
					rc = "(OK)";
					break;
			}
		}

		return rc;
	}

	/**
	 * return bit[31:24], the SES channel
	 */
	public static int getSESChannel(int channelCode)
	{
		// The arithmetic shift copies the sign bit, so the mask is needed: 0xFF000000 gives -1
		// after the shift and 255 after masking, while 0x03020000 gives channel 3.
		return (channelCode >> 24) & 0x0FF;
	}

	/**
	 * return current topError from the report.
	 */

	private static String getSESCurrentSensorStatusString(int statusCode)
	{
		// Bit 0x02 is tested before 0x08, so a mask with both reports the critical message.
		String rc;
		if (Bits32.isSet(statusCode, 0x02))
		{
			rc = "Current is above critical threshold";
		} else if (Bits32.isSet(statusCode, 0x08))
		{
			rc = "Current is above warning threshold";
		} else
		{
			rc = "Unknown Current Sensor Status";
		}
		return rc;
	}

	/**
	 * return bit[23:16], the device id, like 0, 1. 2 ...
	 */
	public static int getSESDeviceId(int channelCode)
	{
		// Uses the same packing as getSESChannel: for 0x03020000 the shift leaves 0x0302 and the
		// mask keeps 2.
		return (channelCode >> 16) & 0x0FF;
	}

	/**
	 * return topError from the report.
	 */

	private static String getSESFanStatusString(int statusCode)
	{
		String rc;
		// Bits are tested in the order 0x1000, 0x2000, 0x4000 and the first set bit wins, so
		// 0x5000 reports the not-cooling text.
		if (Bits32.isSet(statusCode, 0x01000))
		{
			rc = "Not Providing Cooling";
		} else if (Bits32.isSet(statusCode, 0x02000))
		{
			rc = "Manually turn on";
		} else if (Bits32.isSet(statusCode, 0x04000))
		{
			rc = "Failure Dected";
		} else
		{
			rc = "Unknown Cooling Status";
		}

		return rc;
	}

	/**
	 * return topError from the report.
	 */

	private static String getSESPowerStatusString(int statusCode)
	{
		String rc;
		// Bits are tested from 0x002 upward and only the lowest set bit up to 0x400 is reported,
		// so 0x006 gives the over-current text. Bit 0x001 alone falls through to the unknown text.
		if (Bits32.isSet(statusCode, 0x002))
		{
			rc = "DC Over Current";
		} else if (Bits32.isSet(statusCode, 0x004))
		{
			rc = "DC Under Voltage";
		} else if (Bits32.isSet(statusCode, 0x008))
		{
			rc = "DC Over Voltage";
		} else if (Bits32.isSet(statusCode, 0x010))
		{
			rc = "DC Failure Detected";
		} else if (Bits32.isSet(statusCode, 0x020))
		{
			rc = "AC Failure Detected";
		} else if (Bits32.isSet(statusCode, 0x040))
		{
			rc = "Over Temperature Warning";
		} else if (Bits32.isSet(statusCode, 0x080))
		{
			rc = "Over Temperature Failure";
		} else if (Bits32.isSet(statusCode, 0x0100))
		{
			rc = "Not Providing Power";
		} else if (Bits32.isSet(statusCode, 0x0200))
		{
			rc = "Manually turn on";
		} else if (Bits32.isSet(statusCode, 0x0400))
		{
			rc = "Failure Dected";
		} else
		{
			rc = "Unknown Power Status";
		}

		return rc;
	}

	/**
	 * return topError from the report.
	 */

	public static String getSESStatusString(int type, int statusCode)
	{
		// Each type here is the matching typeCode of getSesType in decimal (11 is 0x0b, 18 is
		// 0x12, 19 is 0x13). Type 5 has a name there but no decoder here and, like any other type,
		// returns the generic device text.
		String rc;
		switch (type)
		{
			case 2:
				rc = getSESPowerStatusString(statusCode);
				break;
			case 3:
				rc = getSESFanStatusString(statusCode);
				break;
			case 4:
				rc = getSESTemperatureStatusString(statusCode);
				break;
			case 11:
				rc = getSESUpsStatusString(statusCode);
				break;
			case 18:
				rc = getSESVoltageSensorStatusString(statusCode);
				break;
			case 19:
				rc = getSESCurrentSensorStatusString(statusCode);
				break;
			default:
				rc = "SES Device";
		}
		return rc;
	}

	/**
	 * return topError from the report.
	 */

	private static String getSESTemperatureStatusString(int statusCode)
	{
		String rc;
		// Under-temperature bits are tested before over-temperature bits, so the lower set bit
		// decides the message.
		if (Bits32.isSet(statusCode, 0x0100))
		{
			rc = "Under Temperature Warning";
		} else if (Bits32.isSet(statusCode, 0x0200))
		{
			rc = "Under Temperature Failure";
		} else if (Bits32.isSet(statusCode, 0x0400))
		{
			rc = "Over Temperature Warning";
		} else if (Bits32.isSet(statusCode, 0x0800))
		{
			rc = "Over Temperature Failure";
		} else
		{
			rc = "Unknown Temperature Status";
		}
		return rc;
	}

	/**
	 * return topError from the report.
	 */

	private static String getSESUpsStatusString(int statusCode)
	{
		String rc;

		// Bits 0x0001 through 0x0200 are tested from lowest to highest; the first set bit picks
		// the message.
		if (Bits32.isSet(statusCode, 0x0001))
		{
			rc = "Enclosure Service Interface Failure";
		} else if (Bits32.isSet(statusCode, 0x0002))
		{
			rc = "Low Battery Warning";
		} else if (Bits32.isSet(statusCode, 0x0004))
		{
			rc = "Not Providing Power";
		} else if (Bits32.isSet(statusCode, 0x0008))
		{
			rc = "DC Line Failure Detected";
		} else if (Bits32.isSet(statusCode, 0x0010))
		{
			rc = "AC Failure Detected";
		} else if (Bits32.isSet(statusCode, 0x0020))
		{
			rc = "Quality of AC Line Voltage is beyond range";
		} else if (Bits32.isSet(statusCode, 0x0040))
		{
			rc = "AC Voltage is higher";
		} else if (Bits32.isSet(statusCode, 0x0080))
		{
			rc = "AC Voltage is lower";
		} else if (Bits32.isSet(statusCode, 0x0100))
		{
			rc = "Baterry is approaching a failure condition";
		} else if (Bits32.isSet(statusCode, 0x0200))
		{
			rc = "Baterry Failure Detecd";
		} else
		{
			rc = "Unknown Ups Status";
		}
		return rc;
	}

	/**
	 * return topError from the report.
	 */

	private static String getSESVoltageSensorStatusString(int statusCode)
	{
		String rc;

		// Critical bits are checked before warning bits, so a mask of 0x05 reports below critical.
		if (Bits32.isSet(statusCode, 0x01))
		{
			rc = "Voltage is below critical threshold";
		} else if (Bits32.isSet(statusCode, 0x02))
		{
			rc = "Voltage is above critical threshold";
		} else if (Bits32.isSet(statusCode, 0x04))
		{
			rc = "Voltage is below warning threshold";
		} else if (Bits32.isSet(statusCode, 0x08))
		{
			rc = "Voltage is above warning threshold";
		} else
		{
			rc = "Unknown Voltage Sensor Status";
		}
		return rc;
	}

	/**
	 * A code without a case gets the generic device text, the same fallback getSESStatusString
	 * uses.
	 */
	public static String getSesType(int typeCode)
	{
		String rc;
		switch (typeCode)
		{
			case 0x00000002:
				rc = "Power Supply";
				break;
			case 0x00000003:
				rc = "Cooling Element";
				break;
			case 0x00000004:
				rc = "Temporature Sesor";
				break;
			case 0x00000005:
				rc = "Door Lock";
				break;
			case 0x0000000b:
				rc = "UPS";
				break;
			case 0x00000012:
				rc = "Voltage Sensor";
				break;
			case 0x00000013:
				rc = "Current Sensor";
				break;
			default:
				rc = "SES Device";
		}
		return rc;
	}

	public String toString()
	{
		// The event name is appended directly after the base text with no separator.
		String des = super.toString();

		// Each failure code 0x21 to 0x25 has a recovery code with 0x80 added (0xa1 to 0xa5). The
		// fan, power, temperature and UPS subclasses compare against these pairs to choose their
		// wording.
		switch (code)
		{
			case 0x0001:
				des += "Controller Reset";
				break;
			case 0x0004:
				des += "DRAM Parity/ECC Error";
				break;
			case 0x0005:
				des += "PCI Bus Parity Error";
				break;
			case 0x0007:
				des += "Insufficient Memory";
				break;
			case 0x0011:
				des += "Redudant Controller Failure";
				break;
			case 0x0012:
				des += "Force-Controller-Shutdown/Write-Through";
				break;
			case 0x0014:
				des += "Power Supply Alter/Failure";
				break;
			case 0x0021:
				des += "Power Source Unstable";
				break;
			case 0x0022:
				des += "Fan Failure";
				break;
			case 0x0023:
				des += "Temperature Alter";
				break;
			case 0x0024:
				des += "UPS AC Power Loss";
				break;
			case 0x0025:
				des += "Battery-Backup Battery Alert";
				des += checkSubCode();
				break;
			case 0x0081:
				des += "Controller Init Complete";
				break;
			case 0x0087:
				des += "Memory Now Sufficient";
				break;
			case 0x0089:
				des += "NVRAM Defaults Restored";
				break;
			case 0x0092:
				des += "User-initiated-Controller-Shutdown/default-write-policy-restored";
				break;
			case 0x00a1:
				des += "Power Supply Back On-line";
				break;
			case 0x00a2:
				des += "Fan Back On-line";
				break;
			case 0x00a3:
				des += "Temperature Back to Normal";
				break;
			case 0x00a4:
				des += "UPS AC Power Back On";
				break;
			case 0x00a5:
				des += "Battery-Backup Battery Notification";
				des += checkSubCode();
				break;

			default:
				// The code is printed in decimal, so an unknown 0x30 reads as 48.
				des += "Unknown Events(" + (Integer.toString(code)) + ")";
				break;
		}
		// A non-empty inherited errstr replaces the whole built description.
		if (errstr.compareTo("") == 0)
		{
			return des;
		} else
		{
			return errstr;
		}

	}
}
