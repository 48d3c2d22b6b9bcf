/*
 * The enclosure-services side of the stand-in controller: its SAF-TE logical units (the
 * board sensors, a SAF-TE enclosure on the drive channel, the IIC bus of the chassis and
 * an SES enclosure) with their devices, as the library's SAFTECmd12/21/22/29/2a/2c
 * pass-through commands ask for them and SAFTERsp22/SAFTERsp2a read them. The chassis
 * follows the controller model (Controller.model), so each RAIDWatch panel view can be
 * reached; the device slots show the drives the controller has found.
 */
package hostagent;

import java.util.ArrayList;
import java.util.List;

import static hostagent.Controller.put16;
import static hostagent.Controller.put32;
import static hostagent.Controller.putStr;
import static hostagent.Controller.get32;

class Enclosure {
	// device types (SAFTERsp2a) and logical unit types (SAFTERsp22)
	static final int POWER = 1, FAN = 2, TEMPERATURE = 3, VOLTAGE = 5, DOOR = 9, SPEAKER = 10, BATTERY = 11, SLOT = 17;
	static final int SAFTE = 1, BOARD = 2, IIC = 3, SES = 4;

	static class Device {
		int type, index, value, status;
		String name;
		Device(int type, int index, String name, int value, int status) {
			this.type = type;
			this.index = index;
			this.name = name;
			this.value = value;
			this.status = status;
		}
	}

	static class Unit {
		int type, chl = -1, id = -1;
		String name;
		List<Device> devices = new ArrayList<Device>();
		Unit(int type, String name) {
			this.type = type;
			this.name = name;
		}
		// power supplies, fans and temperature sensors numbered from 1 within their type
		Unit add(int type, String name, int value, int status) {
			int n = 1;
			for (Device d : devices)
				n += d.type == type ? 1 : 0;
			devices.add(new Device(type, n, name, value, status));
			return this;
		}
	}

	final Controller controller;
	final List<Unit> units = new ArrayList<Unit>();

	Enclosure(Controller controller, String model) {
		this.controller = controller;
		units.add(new Unit(BOARD, "Controller Board").add(TEMPERATURE, "CPU Temperature", 46, 0)
				.add(TEMPERATURE, "Board Temperature", 38, 0).add(VOLTAGE, "Voltage +5V", 5, 0)
				.add(VOLTAGE, "Voltage +12V", 12, 0).add(FAN, "Controller Fan", 5200, 0)
				.add(BATTERY, "Battery Backup Unit", 0, 0));
		Unit iic = new Unit(IIC, model.startsWith("ER2510FS-") ? "EonRAID 2510FS-" + model.substring(9) : "IIC Bus");
		units.add(iic.add(POWER, "Power Supply 0", 0, 0).add(POWER, "Power Supply 1", 0, 0)
				.add(FAN, "Cooling Fan 0", 4100, 0).add(FAN, "Cooling Fan 1", 4150, 0)
				.add(FAN, "Cooling Fan 2", 4200, 0).add(FAN, "Cooling Fan 3", 4050, 0)
				.add(TEMPERATURE, "Enclosure Temperature", 31, 0));
		// the SAF-TE enclosure's fan has stopped: status bit 0x01, malfunctioning, at 0 RPM
		units.add(slots(new Unit(SAFTE, "SAF-TE Enclosure"), 14).add(POWER, "Power Supply 0", 0, 0)
				.add(FAN, "Cooling Fan 0", 0, 1).add(TEMPERATURE, "Temperature Sensor 0", 33, 0)
				.add(DOOR, "Door Lock", 0, 0).add(SPEAKER, "Speaker", 0, 0));
		units.add(slots(new Unit(SES, "SES Enclosure"), 15).add(POWER, "Power Supply 0", 0, 0)
				.add(POWER, "Power Supply 1", 0, 0).add(FAN, "Cooling Fan 0", 4000, 0)
				.add(FAN, "Cooling Fan 1", 4020, 0).add(TEMPERATURE, "Temperature Sensor 0", 34, 0));
	}

	// an enclosure on the drive channel at the given ID, with a slot for each drive ID 0..7
	static Unit slots(Unit u, int id) {
		u.chl = Controller.DRIVE_PHYSICAL;
		u.id = id;
		for (int i = 0; i < 8; i++)
			u.add(SLOT, "Device Slot " + i, i, 0);
		return u;
	}

	// descriptors: 0x100 per unit, its devices numbered from 1 after it
	static int unitDescriptor(int u) {
		return 0x100 * (u + 1);
	}

	Device device(int descriptor) {
		int u = descriptor / 0x100 - 1, d = descriptor % 0x100 - 1;
		if (u < 0 || u >= units.size() || d < 0 || d >= units.get(u).devices.size())
			return null;
		return units.get(u).devices.get(d);
	}

	// c: the page 1/1 read, the SAF-TE command from byte 8 (code at 11, descriptor at 16)
	boolean command(byte[] c, byte[] r) {
		int code = c[11] & 0xFF, p = get32(c, 16);
		r[14] = 1;
		r[15] = (byte) code;
		if (code == 0x12) {
			put16(r, 0x20, 1);                  // capability: SAF-TE present
		} else if (code == 0x21) {
			put16(r, 30, units.size());
			for (int i = 0; i < units.size(); i++) {
				put32(r, 32 + 8 * i, unitDescriptor(i));
				put32(r, 36 + 8 * i, i + 1);
			}
		} else if (code == 0x22 && p % 0x100 == 0 && p / 0x100 - 1 < units.size()) {
			unit(units.get(p / 0x100 - 1), r);
		} else if (code == 0x29 && p % 0x100 == 0 && p / 0x100 - 1 < units.size()) {
			int n = units.get(p / 0x100 - 1).devices.size();
			put16(r, 0x22, n);
			for (int i = 0; i < n; i++) {
				put32(r, 0x24 + 8 * i, p + i + 1);
				put32(r, 0x28 + 8 * i, i + 1);
			}
		} else if (code == 0x2A && device(p) != null) {
			device(p / 0x100 - 1, device(p), r);
		} else if (code == 0x2C && device(p) != null) {
			Device d = device(p);
			r[40] = (byte) d.status;
			put16(r, 44, d.type == SLOT ? 0 : d.value);
		} else {
			return false;
		}
		return true;
	}

	// the unit configuration: offsets (after byte 20) of the type block and the four strings
	void unit(Unit u, byte[] r) {
		put16(r, 34, 1);                        // class code
		String[] s = {"StandIn", u.name, "1.0", "2.1"};
		int o = 44;
		put16(r, 54, o);
		put16(r, 20 + o, 8);
		put16(r, 20 + o + 4, u.type);
		if (u.type == SAFTE || u.type == SES) {
			put16(r, 20 + o + 6, u.chl);
			put16(r, 20 + o + 8, u.id);
		}
		o += 10;
		for (int i = 0; i < s.length; i++) {
			put16(r, 56 + 2 * i, o);
			put16(r, 20 + o, s[i].length());
			putStr(r, 20 + o + 2, s[i], s[i].length());
			o += 2 + s[i].length();
		}
	}

	// the device configuration: type, index, the unit of its value or its slot, and its name
	void device(int unit, Device d, byte[] r) {
		put16(r, 32, units.get(unit).type);
		put16(r, 34, d.type);
		put16(r, 44, d.index);
		put16(r, 52, 40);
		put16(r, 60, 8);
		if (d.type == SLOT) {
			Controller.Disk k = controller.disk(d.value, 0);
			put16(r, 66, Controller.DRIVE_PHYSICAL);
			put16(r, 68, k == null ? 0xFF : k.id);
		} else {
			put32(r, 66, 1);                    // one unit of the value per count
		}
		put16(r, 54, 50);
		put16(r, 70, d.name.length());
		putStr(r, 72, d.name, d.name.length());
	}
}
