package com.quadefen.raidclass.event;

import com.quadefen.raidclass.Device;

/**<pre>
* Summary: DriveChannelEvent extends DriveEvent: RAID class package.<br>
* Object can contain  drive events on channel from Onboard monitor device.<br>
</pre>
*/
public class DriveChannelEvent extends DriveEvent {
	public DriveChannelEvent( int channelidx , long state ,
							  Device device ) {
		super( -1 ,channelidx , -1 , -1 , state , device );
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer("Channel fatal error-chl=");
		buffer.append( channel );
		buffer.append(",state=");
		buffer.append( sector );
		if( this .errstr .compareTo("") ==0 ) return buffer.toString();
		else return errstr;
	}
}
