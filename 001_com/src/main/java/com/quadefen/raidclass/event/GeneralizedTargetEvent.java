/*
 * Builds readable text for enclosure and environment events identified by a numeric device type
 * and event code. A constructor stores the unit class, device, index and SCSI address values.
 * toString then starts from the superclass text and may add an enclosure label chosen by class and
 * subclass. It next appends a device name, a display index and a phrase looked up in a per-type
 * table of codes. A non-empty errstr from the superclass overrides the whole result.
 */
package com.quadefen.raidclass.event;

public class GeneralizedTargetEvent extends RaidEvent {

  /**
   * The code field declared here hides the inherited code field that HostEvent reads, so toString
   * in this class uses the value given to the constructor.
   */
  int logicalUnitDescriptor, safteDeviceDescriptor, deviceType,
      deviceIndex, code;
  /**
   * The subclass is examined only when the class is 0x01, and it picks the enclosure label.
   */
  int logicalUnitClass, logicalUnitSubClass;
  int channel, scsiId, scsiLun;

  /**
   * This is the full form; its subclass value decides whether a label such as SAF-TE or SES with
   * channel and id is added.
   */
  public GeneralizedTargetEvent(int logicalUnit, int safteDevice,
      int unitclass, int unitsubclass, int deviceType, int code,
      int deviceIndex, int channel, int scsiId, int scsiLun) {
    logicalUnitDescriptor = logicalUnit;
    safteDeviceDescriptor = safteDevice;
    logicalUnitClass = unitclass;
    logicalUnitSubClass = unitsubclass;
    this.deviceType = deviceType;
    this.code = code;
    this.deviceIndex = deviceIndex;
    this.channel = channel;
    this.scsiId = scsiId;
    this.scsiLun = scsiLun;
  }

  /**
   * This form leaves logicalUnitSubClass at its default of 0. No prefix case matches 0, so no
   * enclosure label appears even when the class is 0x01.
   */
  public GeneralizedTargetEvent(int logicalUnit, int safteDevice,
      int unitclass, int deviceType, int code, int deviceIndex,
      int channel, int scsiId, int scsiLun) {
    logicalUnitDescriptor = logicalUnit;
    safteDeviceDescriptor = safteDevice;
    logicalUnitClass = unitclass;
    this.deviceType = deviceType;
    this.code = code;
    this.deviceIndex = deviceIndex;
    this.channel = channel;
    this.scsiId = scsiId;
    this.scsiLun = scsiLun;
  }

  /**
   * The text is built by appending to the superclass string: an optional enclosure label, then the
   * device name with its index, then the event phrase. For example, class 0x01, subclass 0x02,
   * channel 0, id 8, type 0x02, code 0x13 and index 1 append "SES(Chl 0, Id 8) Cooling Fan 0 Low
   * RPM Critical".
   */
  public String toString() {

    String indexString, des = super.toString();
    String eventString = "";

    if (logicalUnitClass == 0x01) {
      // Subclasses other than 0x01, 0x02, 0x04 and 0x31 match no case here and add nothing.
      switch (logicalUnitSubClass) {

        case 0x01:
          des += "SAF-TE(Chl " + channel + ", Id " + scsiId + ") ";
          break;

        case 0x02:
          des += "SES(Chl " + channel + ", Id " + scsiId + ") ";
          break;

        case 0x04:
          des += "IDE-RAID ";
          break;

        case 0x31:
          des += "I2C ";
          break;

      }
    }

    // An index of 0 prints no number, which leaves two spaces between the device name and the
    // phrase. Any other index is shown one lower, so 1 prints as 0 and 3 as 2.
    if (deviceIndex == 0x00) {
      indexString = "";
    } else {
      indexString = Integer.toString(deviceIndex - 1);
    }

    // Each device type has its own table of codes. A code missing from the table becomes "Unknown
    // Event Code(n)" with n in decimal, e.g. 0x20 prints as 32, and the device name is still
    // printed.
    switch (deviceType) {

      // Power supply codes 0x01 to 0x3F report a fault, warning or absence. Codes 0x81 to 0x95
      // report that a condition ended or that the unit is present, and 0xDF reports back on-line.
      case 0x01:
        switch (code) {

          case 0x01:
            eventString = "General Failure Detected";
            break;

          case 0x02:
            eventString = "DC Failure Detected";
            break;

          case 0x03:
            eventString = "AC Failure Detected";
            break;

          case 0x11:
            eventString = "DC Over Voltage Warning";
            break;

          case 0x12:
            eventString = "DC Under Voltage Warning";
            break;

          case 0x13:
            eventString = "DC Over Voltage Critical";
            break;

          case 0x14:
            eventString = "DC Under Voltage Critical";
            break;

          case 0x15:
            eventString = "Not Present";
            break;

          case 0x3F:
            eventString = "Failure Detected";
            break;

          case 0x81:
            eventString = "General Failure Condition Ended";
            break;

          case 0x82:
            eventString = "DC Failure Condition Ended";
            break;

          case 0x83:
            eventString = "AC Failure Condition Ended";
            break;

          case 0x91:
            eventString = "DC Under Voltage Condition Ended";
            break;

          case 0x92:
            eventString = "DC Over Voltage Condition Ended";
            break;

          case 0x95:
            eventString = "Present";
            break;

          case 0xDF:
            eventString = "Back On-Line";
            break;

          default:
            eventString = "Unknown Event Code(" + code + ")";
            break;

        }

        des += "Power Supply " + indexString + " " + eventString;

        break;

      // Fan codes share the power supply layout with RPM limits in place of voltage; e.g. 0x13 is
      // Low RPM Critical and 0x91 ends the low RPM condition.
      case 0x02:
        switch (code) {

          case 0x01:
            eventString = "General Failure Detected";
            break;

          case 0x11:
            eventString = "Low RPM Warning";
            break;

          case 0x12:
            eventString = "High RPM Warning";
            break;

          case 0x13:
            eventString = "Low RPM Critical";
            break;

          case 0x14:
            eventString = "High RPM Critical";
            break;

          case 0x15:
            eventString = "Not Present";
            break;

          case 0x3F:
            eventString = "Failure Detected";
            break;

          case 0x81:
            eventString = "General Failure Condition Ended";
            break;

          case 0x91:
            eventString = "Low RPM Condition Ended";
            break;

          case 0x92:
            eventString = "High RPM Condition Ended";
            break;

          case 0x95:
            eventString = "Present";
            break;

          case 0xDF:
            eventString = "Return To Normal";
            break;

          default:
            eventString = "Unknown Event Code(" + code + ")";
            break;

        }

        des += "Cooling Fan " + indexString + " " + eventString;

        break;

      // For temperature, 0x11 and 0x13 are the high warning and critical levels and 0x12 and 0x14
      // the low ones. Codes 0x91 and 0x92 end the high and low conditions.
      case 0x03:
        switch (code) {

          case 0x01:
            eventString = "General Temperature Alert";
            break;

          case 0x11:
            eventString = "High Temperature Warning";
            break;

          case 0x12:
            eventString = "Low Temperature Warning";
            break;

          case 0x13:
            eventString = "High Temperature Critical";
            break;

          case 0x14:
            eventString = "Low Temperature Critical";
            break;

          case 0x15:
            eventString = "Not Present";
            break;

          case 0x3F:
            eventString = "Temperature Alert";
            break;

          case 0x81:
            eventString = "General Temperature Alert Ended";
            break;

          case 0x91:
            eventString = " High Temperature Condition Ended";
            break;

          case 0x92:
            eventString = "Low Temperature Condition Ended";
            break;

          case 0x95:
            eventString = "Present";
            break;

          case 0xDF:
            eventString = "Temperature Return To Normal";
            break;

          default:
            eventString = "Unknown Event Code(" + code + ")";
            break;

        }

        des += "Temperature Sensor " + indexString + " " + eventString;

        break;

      // UPS codes 0x02 to 0x04 name AC line, DC line and battery failures, and 0x82 to 0x84 end
      // them in the same order.
      case 0x04:
        switch (code) {

          case 0x01:
            eventString = "General Failure Detected";
            break;

          case 0x02:
            eventString = "AC Line Failure Detected";
            break;

          case 0x03:
            eventString = "DC Line Failure Detected";
            break;

          case 0x04:
            eventString = "Battery Failure Detected";
            break;

          case 0x15:
            eventString = "Not Present";
            break;

          case 0x3F:
            eventString = "Failure Detected";
            break;

          case 0x81:
            eventString = "General Failure Condition Ended";
            break;

          case 0x82:
            eventString = "AC Line Failure Condition Ended";
            break;

          case 0x83:
            eventString = "DC Line Failure Condition Ended";
            break;

          case 0x84:
            eventString = "Battery Failure Condition Ended";
            break;

          case 0x95:
            eventString = "Present";
            break;

          case 0xDF:
            eventString = "Return To Normal";
            break;

          default:
            eventString = "Unknown Event Code(" + code + ")";
            break;

        }

        des += "UPS " + indexString + " " + eventString;

        break;

      // Voltage sensor codes follow the temperature table: 0x91 ends high voltage and 0x92 ends
      // low voltage.
      case 0x05:
        switch (code) {

          case 0x01:
            eventString = "General Voltage Alert";
            break;

          case 0x11:
            eventString = "High Voltage Warning";
            break;

          case 0x12:
            eventString = "Low Voltage Warning";
            break;

          case 0x13:
            eventString = "High Voltage Critical";
            break;

          case 0x14:
            eventString = "Low Voltage Critical";
            break;

          case 0x15:
            eventString = "Not Present";
            break;

          case 0x3F:
            eventString = "Voltage Alert";
            break;

          case 0x81:
            eventString = "General Voltage Alert Ended";
            break;

          case 0x91:
            eventString = " High Voltage Condition Ended";
            break;

          case 0x92:
            eventString = "Low Voltage Condition Ended";
            break;

          case 0x95:
            eventString = "Present";
            break;

          case 0xDF:
            eventString = "Voltage Return To Normal";
            break;

          default:
            eventString = "Unknown Event Code(" + code + ")";
            break;

        }

        des += "Voltage Sensor " + indexString + " " + eventString;

        break;

      // Current sensors have only high limits, so the low codes 0x12, 0x14 and 0x92 seen in other
      // tables fall to the unknown default here.
      case 0x06:
        switch (code) {

          case 0x01:
            eventString = "General Current Alert";
            break;

          case 0x11:
            eventString = "High Current Warning";
            break;

          case 0x13:
            eventString = "High Current Critical";
            break;

          case 0x15:
            eventString = "Not Present";
            break;

          case 0x3F:
            eventString = "Current Alert";
            break;

          case 0x81:
            eventString = "General Current Alert Ended";
            break;

          case 0x91:
            eventString = " High Current Condition Ended";
            break;

          case 0x95:
            eventString = "Present";
            break;

          case 0xDF:
            eventString = "Current Return To Normal";
            break;

          default:
            eventString = "Unknown Event Code(" + code + ")";
            break;

        }

        des += "Current Sensor " + indexString + " " + eventString;

        break;

      // For door locks, 0x01 means unlocked and 0x81 means locked again.
      case 0x31:
        switch (code) {

          case 0x01:
            eventString = "Door Is Unlocked";
            break;

          case 0x15:
            eventString = "Not Present";
            break;

          case 0x3F:
            eventString = "Failure Detected";
            break;

          case 0x81:
            eventString = "Door Is Now Locked";
            break;

          case 0x95:
            eventString = "Present";
            break;

          case 0xDF:
            eventString = "Return To Normal";
            break;

          default:
            eventString = "Unknown Event Code(" + code + ")";
            break;

        }

        des += "Door Lock " + indexString + " " + eventString;

        break;

      // An unrecognised device type prints both the type and the code in decimal, with no index.
      default:
        des += "Unknown Device Type(" + deviceType + ")" +
            " With Unkown Event Code(" + code + ")";

    }

    // A non-empty errstr from the superclass replaces the whole built description, so the
    // enclosure and event text are discarded.
    if (this.errstr.compareTo("") == 0) {
      return des;
    }

    return errstr;

  }

}
