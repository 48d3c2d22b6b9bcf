package com.quadefen.raidclass.method;

public class Method {

	private int deviceId;
	private int[] ipAddress = new int[4];
	private int serialNo;
	private int type;
	
	public int getControllerClass(){
		return 0;
	}
	/**
	 * @return Returns the deviceId.
	 */
	public int getDeviceId() {
		return deviceId;
	}
	/**
	 * @return Returns the ip.
	 */
	public String getIp() {
		String rc = null;
		if (ipAddress != null){
			rc = Integer.toString(ipAddress[0]);
			for (int i = 1; i < 4; i++) {
				rc = rc + ".";
				rc = rc + Integer.toString(ipAddress[i]);
			}
			return rc;
		}
		else
			return rc;
	}
	/**
	 * @return Returns the ip.
	 */
	public int[] getIpAddress() {
		return ipAddress;
	}
	/**
	 * @return Returns the serialNo.
	 */
	public int getSerialNo() {
		return serialNo;
	}
	/**
	 * @return Returns the type.
	 */
	public int getType() {
		return type;
	}
	/**
	 * @param id The deviceId to set.
	 */
	public void setDeviceId(int id) {
		this.deviceId = id;
	}
	/**
	 * @param ip The ip to set.
	 */
	public void setIpAddress(int[] ip) {
		this.ipAddress = ip;
	}
	/**
	 * @param serialNo The serialNo to set.
	 */
	public void setSerialNo(int serialNo) {
		this.serialNo = serialNo;
	}
	/**
	 * @param type The type to set.
	 */
	public void setType(int type) {
		this.type = type;
	}
}
