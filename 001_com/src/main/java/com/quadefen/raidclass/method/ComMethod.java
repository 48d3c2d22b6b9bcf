/*
 * Holds RS-232 connection settings (baud rate, port number and a controller class that defaults to
 * 1) as plain fields with getters and setters; toString always reports "RS-232".
 */
package com.quadefen.raidclass.method;

public class ComMethod  extends Method {
	
	int baudrate;
	int controllerClass = 1;	
	int portNo;
	
	public int getBaudrate(){
		return baudrate;
	}
	
	public int getControllerClass(){
		return controllerClass;
	}
	
	public int getPortNo(){
		return portNo;
	}

	public void setBaudrate(int baudrate){
		this.baudrate = baudrate;
	}
	
	public void setClass(int Controller_Class){
		this.controllerClass = Controller_Class;
	}
	
	public void setPortNo(int PortNo){
		this.portNo = PortNo;
	}
	public String toString(){
		return new String("RS-232");
	}
}
