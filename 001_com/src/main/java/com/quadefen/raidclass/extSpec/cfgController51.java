/*
 * Holds a decoded controller configuration record. Each named field id in the pattern table has a
 * case in one of the setByField overloads, which stores the value for the typed getters to return;
 * ids not matched here, such as 1 and 2, are passed on to the superclass.
 */
package com.quadefen.raidclass.extSpec;

public class cfgController51 extends extSpecObject {

	static final int FD_REDCFG = 0x04;
	static final int FD_FBMODE = 0x08;
	static final int FD_FBINPUTSUPPORT = 0x10;
	static final int FD_FBINPUTSTATUS = 0x20;
	static final int FD_FBINPUTPOLARITY = 0x40;
	static final int FD_EVENTTRIGER = 0x80;
	static final int FD_FORCECONTROLLER = 0x100;
	/**
	 * Rows with 1 in the second column are stored by the byte overload of setByField and rows with
	 * 0 by the int overload, so keep the column and the overload in step when adding a field. Rows
	 * with id 0 are reserved and stored nowhere.
	 */
	public static final int[][] pattern = new int[][] {
			{ 1, 1, 0 },
			{ 2, 1, 0 },
			{ FD_REDCFG, 1, 0 }, // redCfg
			{ FD_FBMODE, 1, 0 }, // fbMode
			{ FD_FBINPUTSUPPORT, 0, 0 }, // fbInputSupport
			{ FD_FBINPUTSTATUS, 0, 0 }, // fbInputStatus
			{ FD_FBINPUTPOLARITY, 0, 0 }, // fbInputPolarity
			{ 0, 0, 0 }, // reserved
			{ FD_EVENTTRIGER, 1, 0 },// evttriger
			{ 0, 3, 3 }, // reserved
			{ FD_FORCECONTROLLER, 1, 0 },// forceCondition
	};

	byte fbMode; // Fault Bus
	byte redCfg;

	int evttriger;
	int fbInputPolarity;
	int fbInputStatus;
	int fbInputSupport;
	int forceCondition;

	public cfgController51() {
		redCfg = 0;
		fbMode = 0;
		fbInputSupport = 0;
		fbInputStatus = 0;
		fbInputPolarity = 0;
		evttriger = 0;
		forceCondition = 0;
	}

	public Object getByField(int fieldId) {
		Object rc = super.getByField(fieldId);
		return rc;
	}

	public int getEvtTriger() {
		return evttriger;
	}

	/**
	 * fbMode is a byte, so it is sign-extended on return: a stored 0xFF comes back as -1.
	 */
	public int getFaultBusMode() {
		return fbMode;
	}

	public int getFaultBusPolarity() {
		return fbInputPolarity;
	}

	public int getFaultBusStatus() {
		return fbInputStatus;
	}

	public int getFaultBusSupport() {
		return fbInputSupport;
	}

	public int getForceCondition() {
		return forceCondition;
	}

	/**
	 * Keeps only bits 1:0, so a stored redCfg of 0x07 gives 0x03; getRedundentCfg1 returns the
	 * unmasked byte.
	 */
	public byte getRedundentCfg() {
		return (byte) (redCfg & 0x3); // [1:0]
	}

	public byte getRedundentCfg1() {
		return redCfg;
	}

	public void setByField(int fieldId, byte[] value) {
		switch (fieldId) {
		default:
			super.setByField(fieldId, value);
			break;
		}
	}

	public void setByField(int fieldId, byte value) {
		switch (fieldId) {
		case FD_REDCFG:
			redCfg = value;
			break;
		case FD_FBMODE:
			fbMode = value;
			break;
		case FD_EVENTTRIGER:
			// The byte is sign-extended into the int field, so 0x80 is stored as -128.
			evttriger = value;
			break;
		case FD_FORCECONTROLLER:
			forceCondition = value;
			break;
		default:
			super.setByField(fieldId, value);
		}
	}

	public void setByField(int fieldId, int value) {
		switch (fieldId) {
		case FD_FBINPUTSUPPORT:
			fbInputSupport = value;
			break;
		case FD_FBINPUTSTATUS:
			fbInputStatus = value;
			break;
		case FD_FBINPUTPOLARITY:
			fbInputPolarity = value;
			break;
		default:
			super.setByField(fieldId, value);
			break;
		}
	}
}
