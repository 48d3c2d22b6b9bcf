package com.quadefen.raidclass.message;

import com.quadefen.raidclass.event.AgentSoftwareEvent;
import com.quadefen.raidclass.event.RaidEvent;
import com.quadefen.raidclass.util.InputCdataStream;
import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class IftMessageManager2 extends IftMessageManager{
	public static final int OP_FLOCK=0x3A;
	public static final int OP_QUERYMODE=0x3C;
	public static final int PTFLAG_CHECK_LOCK=0;
	public static final int PTFLAG_NO_CHECK=1;	
	int passthroughFlag=0;
	public IftMessageManager2(int flag){
		passthroughFlag=flag;
	}
	public IftMessageManager2(){
	}				
	/**
	 * Create a force lock command message
	 * @param msg the byte array that stores the command
	 * @param datalen the buffer size
	 * @param requestId the request number
	 * @param targetId the target device id
	 * @param option reserverd
	 * @return the error on message creation	 
	 */
	public int createForceLockMessage(byte[] msg,int datalen,int requestId,int targetId,int option)
			throws IOException{	

		ByteArrayOutputStream bs=new ByteArrayOutputStream(datalen);
		oms=new OutputCdataStream(bs);
		createHeader(requestId, OP_FLOCK, 0, 4);				
		//get target ID	
		oms.writeCLong(targetId);
		//get CRC
		oms.writeCLong(getCRC32(bs.toByteArray()));
		byte[] ba=bs.toByteArray();		
		System.arraycopy(bs.toByteArray(),0,msg,0,Math.min(ba.length,msg.length));
		return 0;	
	}
	/**
	 * Create a lock command message
	 * @param msg the byte array that stores the command
	 * @param datalen the buffer size
	 * @param requestId the request number
	 * @param targetId the target device id
	 * @param option reserverd
	 * @return the error on message creation	 
	 */		
	public int createLockMessage(byte[] msg,int datalen,int requestId,int targetId,int option)
			throws IOException{	

		ByteArrayOutputStream bs=new ByteArrayOutputStream(datalen);
		oms=new OutputCdataStream(bs);
		createHeader(requestId, 54, 0, 4);	// lock operation			
		//get target ID	
		oms.writeCLong(targetId);
		//get CRC
		oms.writeCLong(getCRC32(bs.toByteArray()));
		byte[] ba=bs.toByteArray();		
		System.arraycopy(bs.toByteArray(),0,msg,0,Math.min(ba.length,msg.length));
		return 0;	
	}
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

		//get the Ip in the format string -> array
		byte[] ipa=new byte[4];

		int rc=ipString2IpArray(Ip,ipa);
		if(rc!=0){
			ipa=null;
			return rc;
		}

		ByteArrayOutputStream bs=new ByteArrayOutputStream(datalen);
		oms=new OutputCdataStream(bs);
		createHeader(requestId, 50, 0, 8);	// logon operation	
		//get max command execution time
		oms.writeCChar(maxExecuteTime);

		//get configuration residence
		int residence=0;
		oms.writeCChar(residence);

		//get IP package type
		oms.writeCChar(2);

		//get Primary Port
		oms.writeCChar(1);
		oms.write(ipa);

		//get CRC
		oms.writeCLong(getCRC32(bs.toByteArray()));		
		byte[] bytes=bs.toByteArray();
		System.arraycopy(bytes,0,msg,0,msg.length);		
		ipa=null;
		return rc;
	}		

	/**
	 * Create Pass through, which is an incapsation mode for delivering SCSI command thorugh RAIDGuard 
	 * @param requestId the request number
     * @param deviceId target device id
     * @param databuf data buffer for message
     * @param databufLen buffer length
     * @param scsi the scsi command message or data content
     * @return error on parsing
	 */
	public int createPassThroughRequest(int requestId,int deviceId,					
               byte[] databuf,int databufLen,byte[] scsi)
			throws IOException{		

		int passthroughLen=scsi.length;
		int totalLen=8+passthroughLen;		
		//create event	
		ByteArrayOutputStream bs=new ByteArrayOutputStream();
		oms=new OutputCdataStream(bs);
		createHeader(requestId,3,databufLen,totalLen);	// pass through operation
		
		// event data section
		//add device id	
		oms.writeCLong(deviceId);//target id	
		//add message passthrouh length
		oms.writeCInt(scsi.length);
		//add check/no check condition flag
		oms.writeCChar((byte)passthroughFlag);
		//add direction flag write
		oms.writeCChar((byte)(0));		
		//add command passthough length
		oms.write(scsi);
		//get CRC
		oms.writeCLong(getCRC32(bs.toByteArray()));
		byte[] message=bs.toByteArray();
		System.arraycopy(message,0,databuf,0,Math.min(message.length,databuf.length));

		// upper layer need to set status and error code
		return 0;					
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
	
	/**
	 * Create a unlock command message
	 * @param msg the byte array that stores the command
	 * @param datalen the buffer size
	 * @param requestId the request number
	 * @param targetId the target device id
	 * @param option reserverd
	 * @return the error on message creation	 
	 */	
	public int createUnlockMessage(byte[] msg,int datalen,int requestId,int targetId,int option)
			throws IOException{	

		ByteArrayOutputStream bs=new ByteArrayOutputStream(datalen);
		oms=new OutputCdataStream(bs);
		createHeader(requestId, 55, 0, 4);	// unlock operation			
		//get target ID	
		oms.writeCLong(targetId);
		//get CRC
		oms.writeCLong(getCRC32(bs.toByteArray()));
		byte[] ba=bs.toByteArray();		
		System.arraycopy(bs.toByteArray(),0,msg,0,Math.min(ba.length,msg.length));
		return 0;	
	}
	
	

	public RaidEvent getNewTypeEvent(int status,int requestId,InputCdataStream iis){
		RaidEvent event=null;
		if(status==81)	// agent software event
			event=new AgentSoftwareEvent(status,requestId,iis);
		return event;
	}
	public int getPassthroughFlag(){
		return passthroughFlag;
	}
	/**
	 * Change a 4 bytes 'ip address' into a string format ip address
	 * @param Ip000 4bytes ip address
	 * @param offset the offset te ip address in Ip000.
	 * @return string representation of the ip address.
	 */

	public static String ipArray2IpString(byte[] Ip000,int offset){
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<4;i++){
			int j;

			j=Ip000[i+offset]&0xff;
			sb.append(Integer.toString(j));
			if(i!=3)
				sb.append('.');
		}		
		return sb.toString();
	}

	public static String ipArray2IpString(byte[] ipa){
		return ipArray2IpString(ipa,0);
	}

	/**
	 * Change string representation into an ip address of 4 bytes
	 * @param ips the string presentation of ip addrsss
	 * @param ipa the array receiving the 4 bytes raw IP address
	 * @return 0 on success, 5 on a bad format
	 */
	public static int ipString2IpArray(String ips,byte[] ipa){
		String source;

		if(ips==null){
			ipa[3]=0;		
			ipa[2]=0;		
			ipa[1]=0;		
			ipa[0]=0;		
			return 0;
		}
		if(ipa.length<4)
			return 5;
		int i;
		source=ips;
		for(i=0;i<4;i++){				
				int index=source.indexOf('.');
				String ss;
				
				if (index ==-1 )
					break;
				ss=source.substring(0,index);
				source=source.substring(index+1);

				ipa[i]=(byte)Integer.parseInt(ss);
				
		}			
		
		if(i<3){
			return 5;	
		}
		
		if(source==null||source.length()==0)
			return 0;
		//last part
		ipa[i]=(byte)Integer.parseInt(source);
		return 0;
	}
	public void setPassthroughFlag(int passthroughFlag){
		this.passthroughFlag=passthroughFlag;
	}
	
}
