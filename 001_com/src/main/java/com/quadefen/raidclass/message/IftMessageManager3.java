package com.quadefen.raidclass.message;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 *	Generate and receive messages
 */
public class IftMessageManager3 extends IftMessageManager2{

	/**
	 * Create log on message
	 * @param msg the byte array that stores the command
	 * @param datalen the buffer size
	 * @param requestId the request number
	 * @param maxExecuteTime maximum time for executing the command
	 * @param Ip the remote Ip address
	 */	
	public int createLogonRequest(byte[] msg,int datalen,int requestId,//buffer
	int maxExecuteTime,
	String Ip
	)throws IOException{	
		System.out.println("run ift mssage 3");
		//get the Ip in the format string -> array
		byte[] ipa=new byte[4];

		int rc=ipString2IpArray(Ip,ipa);
		if(rc!=0){
			ipa=null;
			return rc;
		}
		ByteArrayOutputStream bs=new ByteArrayOutputStream(datalen);
		oms=new OutputCdataStream(bs);
		createHeader(requestId, 50, 16, 24);	// logon operation	
		//get max command execution time
		oms.writeCChar(maxExecuteTime);

		//get configuration residence
		int residence=0;
		oms.writeCChar(residence);

		//get IP package type
		oms.writeCChar(3);

		//get Primary Port
		oms.writeCChar(2);
		oms.write(ipa);
		oms.write(0,16);
		//get CRC
		oms.writeCLong(getCRC32(bs.toByteArray()));		
		byte[] bytes=bs.toByteArray();
		System.arraycopy(bytes,0,msg,0,msg.length);		
		ipa=null;
		return rc;
	}	
	/**
	 * Create a query mode to query real-time events and NVRAM changes
	 * @param msg the command message
	 * @param datalen the begger size 
	 * @param requestId the request ID
	 * @return the reult of message creation
	 */
	public int createQueryModeMessage(byte[] msg,int datalen,int requestId)
			throws IOException{	

		ByteArrayOutputStream bs=new ByteArrayOutputStream(datalen);
		oms=new OutputCdataStream(bs);
		createHeader(requestId, OP_QUERYMODE, 0,0);		
		//get CRC
		oms.writeCLong(getCRC32(bs.toByteArray()));		
		byte[] bytes=bs.toByteArray();
		System.arraycopy(bs.toByteArray(),0,msg,0,Math.min(bytes.length,msg.length));
		return 0;		
	}	
		
}
