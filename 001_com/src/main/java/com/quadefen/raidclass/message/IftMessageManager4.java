/*
 * Builds binary request packets for a controller protocol. Each builder opens a fresh
 * ByteArrayOutputStream, wraps it in a new OutputCdataStream stored in the inherited oms field,
 * and writes a header through createHeader with an opcode and a declared payload size. It then
 * writes the payload and appends a CRC32 from getCRC32 over every byte written so far. The
 * finished packet is copied into the caller's buffer and cut to buffer.length when longer. Every
 * builder replaces oms, so two builds on one instance must not interleave;
 * createGetConfigureMessage instead assembles an inner block and hands it to
 * createPassThroughRequestNondestructive without writing a CRC itself.
 */
package com.quadefen.raidclass.message;

import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * Override/overload of several message builders from IftMessageManager3.
 */

public class IftMessageManager4 extends IftMessageManager3 {

	// MII command
	static final int OP_CLEARLOG = 0x49;
	static final int OP_AUTHENTICATE = 0x48;	
	// MII agent command
	static final int OP_AgentReset = 0x61;
	static final int OP_AgentSSL = 0x62;
	static final int OP_AgentPort = 0x63;
	static final int OP_AgentAutoDiscovery = 0x64;
	static final int OP_AgentPullEventPeriod = 0x65;
	static final int OP_AgentGetConfigInfo = 0x66;
	static final int OP_AgentSaveConfigInfor = 0x67;
	static final int OP_AgentAuthenticate = 0x68;
	static final int OP_AgentSetPassword = 0x69;

	/**
	 * connecttype decides whether getCRC32 computes a checksum, and only value 1 does; pmajor and
	 * pminor are written only into the logon request.
	 */
	private int connecttype, pmajor, pminor;

	/**
	 * Default constructor
	 * 
	 * @param connecttype
	 * @param pmajor
	 * @param pminor
	 */
	public IftMessageManager4(int connecttype, int pmajor, int pminor) {
		super();
		this.connecttype = connecttype;
		this.pmajor = pmajor;
		this.pminor = pminor;
	}
	
	///////////////////////////////////////////////////////////////////////////
	
	public int createAgentAuthenticate(byte[] buffer, int bufferSize, int requestId, int deviceId, Device ctlr,String password) throws IOException {
		// The payload is a block of bufferSize - 0x2c bytes: the password length in byte 0, the
		// password bytes from byte 1, zeros after. With bufferSize 128 the block is 84 bytes, so
		// the password must fit in 83 bytes or arraycopy throws IndexOutOfBoundsException.
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);						
		this.oms = new OutputCdataStream(bs);
		int pwLength = password.length();
		int iSize = bufferSize - 0x2c;
		createHeader(requestId, OP_AgentAuthenticate, 0, iSize);
				
		byte[] iData = new byte[iSize];
		for(int i=0; i < iData.length; i++)
			iData[i] = (byte) 0;
		
		byte pwLen = (byte) password.length();
		iData[0] = pwLen;
		byte[] pwByte = password.getBytes();
		System.arraycopy(pwByte, 0, iData, 1, pwLength);
			
		oms.writeBytes(iData);
		// The CRC covers header and payload together, so it must be the last write; anything
		// written after it would fall outside the checksum.
		oms.writeCLong(getCRC32(bs.toByteArray()));
				
		byte[] packet = bs.toByteArray();
		// At most buffer.length bytes are copied; a longer packet is cut and the method still
		// returns 0.
		System.arraycopy(bs.toByteArray(), 0, buffer, 0, Math.min(packet.length, buffer.length));
		
		return 0;
	}
	
	public int createAgentAutoDiscoveryMessage(byte[] buffer, int bufferSize, int requestId, int deviceId, Device ctlr,byte[] discoveryIP, int discoveryProt) throws IOException {
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);						
		this.oms = new OutputCdataStream(bs);
		
		// The header declares 8 payload bytes; the body is the discoveryIP bytes exactly as given,
		// then discoveryProt and a zero int.
		createHeader(requestId, OP_AgentAutoDiscovery, 0, 8);
		
		oms.writeBytes(discoveryIP);
		
		oms.writeCInt(discoveryProt);
		oms.writeCInt(0);
		oms.writeCLong(getCRC32(bs.toByteArray()));
				
		byte[] packet = bs.toByteArray();
		System.arraycopy(bs.toByteArray(), 0, buffer, 0, Math.min(packet.length, buffer.length));
		return 0;
	}
	
	public int createAgentGetCfgInfoMessage(byte[] buffer, int bufferSize, int requestId, int deviceId, Device ctlr) throws IOException {
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);						
		this.oms = new OutputCdataStream(bs);
		
		// With no payload, the header declares size 0 and the CRC follows it directly.
		createHeader(requestId, OP_AgentGetConfigInfo, 0, 0);
		oms.writeCLong(getCRC32(bs.toByteArray()));
				
		byte[] packet = bs.toByteArray();
		System.arraycopy(bs.toByteArray(), 0, buffer, 0, Math.min(packet.length, buffer.length));
		return 0;	
	}

	public int createAgentPortMessage(byte[] buffer, int bufferSize, int requestId, int deviceId, Device ctlr, int portNum) throws IOException {
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);						
		this.oms = new OutputCdataStream(bs);
		
		// portNum goes out followed by a zero int, under a declared payload size of 4.
		createHeader(requestId, OP_AgentPort, 0, 4);
		oms.writeCInt(portNum);
		oms.writeCInt(0);
		oms.writeCLong(getCRC32(bs.toByteArray()));
				
		byte[] packet = bs.toByteArray();
		System.arraycopy(bs.toByteArray(), 0, buffer, 0, Math.min(packet.length, buffer.length));
		return 0;	
	} 
	
	public int createAgentPullEventPeriodMessage(byte[] buffer, int bufferSize, int requestId, int deviceId, Device ctlr, int pullPeriod) throws IOException {
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);						
		this.oms = new OutputCdataStream(bs);
		
		// Unlike the other agent builders, this payload starts with deviceId, then pullPeriod,
		// then the padding from write(0, 2).
		createHeader(requestId, OP_AgentPullEventPeriod, 0, 8);
		oms.writeCLong(deviceId);
		oms.writeCInt(pullPeriod);
		oms.write(0, 2);
				
		oms.writeCLong(getCRC32(bs.toByteArray()));
				
		byte[] packet = bs.toByteArray();
		System.arraycopy(bs.toByteArray(), 0, buffer, 0, Math.min(packet.length, buffer.length));
		return 0;	
	}
	
	public int createAgentResetMessage(byte[] buffer, int bufferSize, int requestId, int deviceId, Device ctlr, int opKind) throws IOException {
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);						
		this.oms = new OutputCdataStream(bs);
		
		// opKind is sent as given, followed by a zero int.
		createHeader(requestId, OP_AgentReset, 0, 4);
		oms.writeCInt(opKind);
		oms.writeCInt(0);	
		oms.writeCLong(getCRC32(bs.toByteArray()));
				
		byte[] packet = bs.toByteArray();
		System.arraycopy(bs.toByteArray(), 0, buffer, 0, Math.min(packet.length, buffer.length));
		return 0;	
	}	

	public int createAgentSSLMessage(byte[] buffer, int bufferSize, int requestId, int deviceId, Device ctlr, boolean enableSSL) throws IOException {
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);						
		this.oms = new OutputCdataStream(bs);
		
		createHeader(requestId, OP_AgentSSL, 0, 4);
		// The boolean goes out as int 1 or 0.
		if(enableSSL)
			oms.writeCInt(1);
		else
			oms.writeCInt(0);
		oms.writeCInt(0);
		oms.writeCLong(getCRC32(bs.toByteArray()));
				
		byte[] packet = bs.toByteArray();
		System.arraycopy(bs.toByteArray(), 0, buffer, 0, Math.min(packet.length, buffer.length));
		return 0;	
	} 
	
	public int createAgentSaveConfigInfor(byte[] buffer, int bufferSize, int requestId, int deviceId, Device ctlr, boolean enableSSL, int portNum, byte[] discoveryIP, int discoveryProt,int pullPeriod) throws IOException {
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);						
		this.oms = new OutputCdataStream(bs);
		
		createHeader(requestId, OP_AgentSaveConfigInfor, 0, 12);
		// Here the SSL flag is a single CChar, 1 or 0, followed by a zero CChar, whereas
		// createAgentSSLMessage sends it as an int.
		if(enableSSL)
			oms.writeCChar(1);
		else
			oms.writeCChar(0);
		oms.writeCChar(0);
		oms.writeCInt(portNum);
		oms.writeBytes(discoveryIP);
		oms.writeCInt(discoveryProt);
		oms.writeCInt(pullPeriod);
		oms.writeCLong(getCRC32(bs.toByteArray()));
				
		byte[] packet = bs.toByteArray();
		System.arraycopy(bs.toByteArray(), 0, buffer, 0, Math.min(packet.length, buffer.length));
		return 0;	
	} 

public int createAgentSetPasswordMessage(byte[] buffer, int bufferSize, int requestId, int deviceId, Device ctlr,String password) throws IOException {
	ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);						
	this.oms = new OutputCdataStream(bs);
	int pwLength = password.length();
	// This has the same layout as createAgentAuthenticate under OP_AgentSetPassword: length byte,
	// password bytes, zero fill up to bufferSize - 0x2c, with the same size limit on the password.
	int iSize = bufferSize - 0x2c;
	createHeader(requestId, OP_AgentSetPassword, 0, iSize);
			
	byte[] iData = new byte[iSize];
	for(int i=0; i < iData.length; i++)
		iData[i] = (byte) 0;
	
	byte pwLen = (byte) password.length();
	iData[0] = pwLen;
	byte[] pwByte = password.getBytes();
	System.arraycopy(pwByte, 0, iData, 1, pwLength);
		
	oms.writeBytes(iData);
	oms.writeCLong(getCRC32(bs.toByteArray()));
			
	byte[] packet = bs.toByteArray();
	System.arraycopy(bs.toByteArray(), 0, buffer, 0, Math.min(packet.length, buffer.length));
	
	return 0;
}
	///////////////////////////////////////////////////////////////////////////
	
	public int createAuthenticateMessage(byte[] buffer, int bufferSize, int requestId, int deviceId, Device ctlr) throws IOException {
		
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);						
		this.oms = new OutputCdataStream(bs);
		
		// The declared size is 12 plus the password length, for example 15 for a 3-character
		// password. getPassword() must be non-null here, since length() on null throws
		// NullPointerException; createLockMessage is the builder that handles null.
		createHeader(requestId, OP_AUTHENTICATE, 0, 12 + ctlr.getPassword().length());
		oms.writeCLong(deviceId);
		oms.writeCLong(0);
		// The password length is one CChar, then comes the padding from write(0, 3), then the raw
		// password bytes.
		oms.writeCChar(ctlr.getPassword().length());
		oms.write(0, 3);
		
		oms.write(ctlr.getPassword().getBytes());
		oms.writeCLong(getCRC32(bs.toByteArray()));
				
		byte[] packet = bs.toByteArray();
		System.arraycopy(bs.toByteArray(), 0, buffer, 0, Math.min(packet.length, buffer.length));
		
	return 0;
	}
	
	// index is sent as the log start point
	public int createClearLogMessage(byte[] buffer, int bufferSize, int requestId, int deviceId, int index) throws IOException {
	
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);						
		this.oms = new OutputCdataStream(bs);
		
		createHeader(requestId, OP_CLEARLOG, 0, 8);
		// deviceId comes first, then the start index, under a declared payload size of 8.
		oms.writeCLong(deviceId);
		oms.writeCLong(index);	
		oms.writeCLong(getCRC32(bs.toByteArray()));
				
		byte[] packet = bs.toByteArray();
		System.arraycopy(bs.toByteArray(), 0, buffer, 0, Math.min(packet.length, buffer.length));
		return 0;	
	}

	public int createForceLockMessage(byte[] buffer, int bufferSize, int requestId, int deviceId, Device ctlr) throws IOException {
		
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);						
		this.oms = new OutputCdataStream(bs);
		
		// The body is the same as in createAuthenticateMessage but sent with opcode 0x3a, and it
		// likewise needs a non-null password.
		createHeader(requestId, 0x3a, 0, 12 + ctlr.getPassword().length());
		oms.writeCLong(deviceId);
		oms.writeCLong(0);
		oms.writeCChar(ctlr.getPassword().length());
		oms.write(0, 3);
		
		oms.write(ctlr.getPassword().getBytes());
		oms.writeCLong(getCRC32(bs.toByteArray()));
			
		
		byte[] packet = bs.toByteArray();
		System.arraycopy(bs.toByteArray(), 0, buffer, 0, Math.min(packet.length, buffer.length));
		
		return 0;	
	}
	
	// Builds a GET CONFIGURE request and wraps it in a nondestructive pass-through request.
	public int createGetConfigureMessage(byte[] buffer, int requestId, int deviceId,
			int outputSize, int flag, int page, int subpage, byte[] b) throws IOException {
			
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			
			int ibufLen;
			
			// The inner block is 8 bytes with flag 1, else 4, plus b.length when b is given; flag
			// 1 with a 4-byte b gives 12.
			if (flag == 1)
			ibufLen = 8;
			else
			ibufLen = 4;
			
			if (b != null)
			ibufLen += b.length;
			
			byte[] ibuf = new byte[ibufLen];			
			this.oms = new OutputCdataStream(bs);
			
			oms.writeCChar(0); 
			
			int minor = 0; 
			// The second byte is 1 only when flag is 1.
			if (flag == 1)
			minor = 1;		
			
			oms.writeCChar(minor);
			oms.writeCInt(1);
		
			if (flag == 1) {
			// Pages 0/0 and 5/2 get a 0x00, 0x01 pair before the page and subpage bytes; every
			// other page gets 0x00, 0x00.
			if ((page == 0x00 && subpage == 0x00) || (page == 0x05 && subpage == 0x02) ) {		
				oms.writeCChar(0x00);
				oms.writeCChar(0x01);
			}
			else {
				oms.writeCChar(0x00);
				oms.writeCChar(0x00);
			}
					
			oms.writeCChar(page);
			oms.writeCChar(subpage);
	
			// b is appended only for pages 1/1 and 2/1; for other pages it is not written even
			// though ibufLen counted its length.
			if (page == 0x01 && subpage == 0x01 && b != null)
			oms.write(b);
		
			if (page == 0x02 && subpage == 0x01 && b != null)
			oms.write(b);
			}
		
			else {
			// With any flag other than 1, only page 1/1 with a non-null b adds a body, and it
			// takes just b[0].
			if (page == 0x01 && subpage == 0x01 && b != null) {
			
			oms.write(0, 4);
			oms.writeCChar(b[0]);
			oms.writeCChar(0x00);
			oms.writeCInt(0);
			}
		}
			
			byte[] packet = bs.toByteArray();						
			// ibuf keeps exactly ibufLen bytes whatever was written: extra bytes are dropped and a
			// shortfall stays zero, because new Java arrays start zeroed.
			System.arraycopy(packet, 0, ibuf, 0, Math.min(packet.length, ibuf.length));

			// The result is whatever the pass-through builder returns; it fills buffer, given
			// outputSize, with ibuf as its input.
			return createPassThroughRequestNondestructive(
			requestId, deviceId, buffer, outputSize, ibuf); 
	}		
	
	public int createLockMessage(byte[] buffer, int bufferSize, int requestId, int deviceId, Device ctlr) throws IOException {
		
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);						
		this.oms = new OutputCdataStream(bs);
		
		// A null password is accepted here: the size becomes 12, the length byte 0, and no
		// password bytes follow.
		if(ctlr.getPassword() != null)
			createHeader(requestId, 0x36, 0, 12 + ctlr.getPassword().length());
		else createHeader(requestId, 0x36, 0, 12);
		
		oms.writeCLong(deviceId);
		oms.writeCLong(0);
		
		if(ctlr.getPassword() != null) 
			oms.writeCChar(ctlr.getPassword().length());
		else oms.writeCChar(0);
			
		oms.write(0, 3);
		if(ctlr.getPassword() != null)
			oms.write(ctlr.getPassword().getBytes());
		oms.writeCLong(getCRC32(bs.toByteArray()));
				
		
		byte[] packet = bs.toByteArray();
		System.arraycopy(bs.toByteArray(), 0, buffer, 0, Math.min(packet.length, buffer.length));
		
		return 0;	
	}

	public int createLogonRequest(byte[] buffer, int bufferSize, int requestId, int clientId, String ip) throws IOException {
		
		byte[] ips = new byte[4];
		// On a parse failure the nonzero code is returned before anything is written to buffer.
		int rc = IftMessageManager2.ipString2IpArray(ip, ips);
		if(rc != 0) {
			ips = null;
			return rc;
		}
			
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);						
		this.oms = new OutputCdataStream(bs);
		
		// 0x10, clientId, xx, XX(major, minor), ip, reserved.
		// size (0x18) 
		
		createHeader(requestId, 0x32, 0x10, 24);
		oms.writeCChar(clientId);
		oms.writeCChar(0);
		
		// pmajor and pminor come from the constructor.
		oms.writeCChar(pmajor);
		oms.writeCChar(pminor);
		oms.write(ips);
		oms.write(0, 16);
		oms.writeCLong(getCRC32(bs.toByteArray()));
		
		byte[] packet = bs.toByteArray();
		System.arraycopy(packet, 0, buffer, 0, Math.min(packet.length, buffer.length));
		ips = null;
		// rc is 0 at this point, because any failure has already returned.
		return rc;
	}
	
	///////////////////////////////////////////////////////////////////////////

	// CRC is only computed when connecttype is 1; otherwise 0 is sent.
	protected long getCRC32(byte[] buffer) {
		CRC32 crc = new CRC32();
		if(this.connecttype == 1) {
			// The checksum covers the whole array passed in, which the builders give as every
			// packet byte written so far.
			crc.update(buffer);
			long rc = crc.getValue();
			crc = null;
			return rc;
		}
		else
			return(0);
	}

}
