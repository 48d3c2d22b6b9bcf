/*
 * Holds PCI host-bus connection settings (base port, bus, device, host bus type and IRQ) as plain
 * fields with getters and setters; toString always reports "PCI Bus".
 */
package com.quadefen.raidclass.method;

public class HbaMethod extends Method{
	int basePort;
	int busNo;
	int devNo;
	int hostBusType;
	int irq;
	
	public int getBasePort(){
		return basePort;
	}
	
	public int getBusNo(){
		return busNo;
	}

	/**
	 * Fixed at 0, with no backing field or setter, unlike the RS-232 method, whose class defaults
	 * to 1.
	 */
	public int getControllerClass(){
		return 0;
	}
	
	public int getDevNo(){
		return devNo;
	}
	
	public int getHostBusType(){
		return hostBusType;
	}
	
	public int getIrq(){
		return irq;
	}    
	
	public void setBasePort(int baseport){
		this.basePort = baseport;
	}
	
	public void setBusNo(int busNo){
		this.busNo = busNo;
	}
	
	public void setDevNo(int devNo){
		this.devNo = devNo;
	}
	public void setHostBusType(int hostBusType){
		this.hostBusType = hostBusType;
	}
	public void setIrq(int irq){
		this.irq = irq;
	}    

	public String toString(){
		return new String("PCI Bus");
	}
}
