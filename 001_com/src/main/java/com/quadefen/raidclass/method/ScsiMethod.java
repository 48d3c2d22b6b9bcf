package com.quadefen.raidclass.method;

public class ScsiMethod extends Method{
	
	private String driverName;
	private int hbaIndex;
	private int ioAddress;
	private int irq;
	private int scsiId;
	private int scsiIndex;
	
	public ScsiMethod(){
		 scsiIndex = -1;
		 this.ioAddress = -1;
		 this.irq = -1;
		 this.hbaIndex = -1;
		 this.scsiId = -1;
		 this.driverName = null;
	}
	
	public int getControllerClass(){
		return 1;
	}
	
	/**
	 * @return Returns the driverName.
	 */
	public String getDriverName() {
		return driverName;
	}
	/**
	 * @return Returns the hbaIndex.
	 */
	public int getHbaIndex() {
		return hbaIndex;
	}
	/**
	 * @return Returns the ioAddress.
	 */
	public int getIoAddress() {
		return ioAddress;
	}
	/**
	 * @return Returns the irq.
	 */
	public int getIrq() {
		return irq;
	}
	/**
	 * @return Returns the scsiId.
	 */
	public int getScsiId() {
		return scsiId;
	}
	/**
	 * @return Returns the scsiIndex.
	 */
	public int getScsiIndex() {
		return scsiIndex;
	}
	/**
	 * @param driverName The driverName to set.
	 */
	public void setDriverName(byte []driverName) {
		this.driverName = new String (driverName);
	}	
	/**
	 * @param driverName The driverName to set.
	 */
	public void setDriverName(String driverName) {
		this.driverName = new String (driverName);
	}
	/**
	 * @param hbaIndex The hbaIndex to set.
	 */
	public void setHbaIndex(int hbaIndex) {
		this.hbaIndex = hbaIndex;
	}
	/**
	 * @param IOAddress The ioAddress to set.
	 */
	public void setIoAddress(int IOAddress) {
		this.ioAddress = IOAddress;
	}
	/**
	 * @param irq The irq to set.
	 */
	public void setIrq(int irq) {
		this.irq = irq;
	}
	/**
	 * @param scsiId The scsiId to set.
	 */
	public void setScsiId(int scsiId) {
		this.scsiId = scsiId;
	}
	/**
	 * @param scsiIndex The scsiIndex to set.
	 */
	public void setScsiIndex(int scsiIndex) {
		this.scsiIndex = scsiIndex;
	}
	
	public String toString(){
		if (getType() == 1)
			return new String("In-Band SCSI");
		else
			if (getType() == 2)
				return new String("Ethernet");
			else
				return new String("In-Band SCSI");		
	}

}
