/*
 * Parses an agent configuration reply and serves its fields. Byte 0 is the SSL flag, bytes 2–3 the
 * listen port, 4–7 the discovery IPv4 address and 8–9 the discovery port. From offset 12, each 8
 * bytes form one device record. The getters return defaults until parseAgentCfgInfo sets ready.
 */
package com.quadefen.raidclass;

import com.quadefen.raidclass.message.IftMessageManager;
import com.quadefen.raidclass.message.IftMessageManager4;
import com.quadefen.raidclass.util.OutputCdataStream;

import java.util.Vector;

public class AgentCfgInfo{

	private boolean ready;
	private int listenPort;//ID(2)
	private byte[] discoveryIp=null;//ID(4)
	private int discoveryPort;//ID(2)
	private Vector deviceCfg;//ID(8)
	private byte ssl = 0;//ID(1)

	public AgentCfgInfo(){
		ready=false;
		listenPort=0;
		discoveryPort=0;
		deviceCfg = new Vector();
	}
	
	public Vector getDeviceData() {
		return deviceCfg;
	}
	
	/**
	 * Records are indexed from 0 in parse order; an index past the end returns null.
	 */
	public byte[] getDeviceData(int deviceID) {
		if ( deviceID < deviceCfg.size() ) return (byte[]) deviceCfg.get(deviceID);
		else return null;
	}

	public String getDiscoveryIp() {
		String retIp = "";
		// Before parsing, this returns an empty string because discoveryIp is still null.
		if (ready != false) {
			retIp = new StringBuffer().append( 0xff & discoveryIp[0] ).append( "." )
				.append( 0xff & discoveryIp[1] ).append( "." )
				.append( 0xff & discoveryIp[2] ).append( "." )
				.append( 0xff & discoveryIp[3] ).toString();
		}

		return retIp;
	}
	public int getDiscoveryPort() {
        return (0xffff & discoveryPort);
	}
	
	public int getListenPort() {
		return (0xffff & listenPort);
	}
	
	public boolean getSSL() {
		if (ssl == 1){
			return true;
		}else {
			return false;
		}
	}
	
	public boolean isReady() {
		return ready;
	}
	
	public int parseAgentCfgInfo(byte[] inbuf)
	{
		ssl = (byte) (0xff & IftMessageManager4.getInt(inbuf,1,0));
		listenPort=IftMessageManager.getInt(inbuf,2,2);
		discoveryIp = OutputCdataStream.longToByteArray((long)IftMessageManager.getInt(inbuf,4,4));
		discoveryPort=IftMessageManager.getInt(inbuf,2,8);
		int index=12;
		// Example: a 28-byte buffer adds the records at offsets 12 and 20. A second parse appends
		// to the earlier records rather than replacing them.
		while (index < inbuf.length){
			 deviceCfg.add(IftMessageManager.getBytes(inbuf,8,index));
			 index+=8;
		}
		ready=true;
		return 0;
	}
}
