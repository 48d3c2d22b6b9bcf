/*
 * Base drive event that records the logical drive, channel, target ID, LUN and sector, and renders
 * one line from the inherited event code. The prefix depends on the channel type, read from the
 * device's raw configuration data for this channel. The code then selects a fixed message. As in
 * the sibling events, a non-empty inherited error string replaces the built text.
 */
package com.quadefen.raidclass.event;

import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.extSpec.cfgChannel;

/**<pre>
* Title: DriveEvent
* Summary: DriveEvent belong to RaidEvent
</pre>
*/
public class DriveEvent extends RaidEvent {
	int logicalDriveId;
	int channel;
	int scsiId;
	byte scsiLun;
	long sector;
	Device device;

  public DriveEvent(int logicalId ,
                                         	 int channelidx , int id , int lun ,
                                         	 long information, Device device)
  {
  	logicalDriveId = logicalId;
    channel = channelidx;
    scsiId = id;
    // The LUN is narrowed to a byte, so -1 stays -1 but 256 would become 0.
    scsiLun = (byte) lun;
    sector = information;
    this.device = device;
  }

  	public int getChannel() { return channel;}
  	public int getLogicalDriveId() { return logicalDriveId; }
  	public int getScsiId() { return scsiId;}
  	public byte getScsiLun() { return scsiLun;}
  	public long getSector() { return sector;}

	public String toString() {
		String dea=null, dea2=null;
		 // The channel number is first turned into an index into the device's channel data so that
		 // its configuration can be fetched.
		 int chlIdx =device. getChannelIndexById( getChannel() , true , 0 );
		 // raw data index 2 holds the channel configuration
		 cfgChannel cha= (cfgChannel ) device. getMyRawData(). getRawData( 2 , chlIdx );
		 byte chlType = cha .getChannelType();
		
		 // For channel types 3 and 4 the drive is named by its disk slot from the device.
		 // Otherwise it is named by channel and ID, so channel 1 with ID 5 gives "CHL=1 ID=5,"
		 // after the inherited text.
		 if( chlType == 3 || chlType == 4 ) {
			  //ata channel
		  	 dea = super.toString()+
			  "SLOT= " + Integer.toString(device. getDiskSlotNum(getChannel(), getScsiId())  ) + ","; 

		  } else {
			  //scsi channel
			  dea =super.toString() + "CHL=" + Integer.toString(channel)+ " ID=" + Integer.toString(scsiId ) +",";
			  dea2 =super.toString() + "CHL=" + Integer.toString(channel)+ ",";
		  }

		// Code 193 picks IDE or SCSI wording by the same channel type, and code 63 adds nothing
		// after the prefix. An unlisted code such as 99 ends the line with "Unknown Event(99)".
		switch( code ) {
		case 193: 
			if( chlType == 3 || chlType == 4 )
		    	dea = dea +"Scan IDE Drive/Device Successful";
		   else
		    	dea = dea +"Scan SCSI Drive/Device Successful";
		  break;
		case 63:
		  break;
		case 66:
		 	dea = dea +"SMART Warning Detected";
		  break;
		case 17:
		  	dea = dea +"Not Ready" ;
		  break;
		case 1:
		 	dea = dea +"Select Timeout" ;
		  break;
		case 15:
		 	dea = dea+ "Bus Reset" ;
		  break;
		case 6:
		 	dea = dea +"Parity Error" ;
		  break;
		case 2:
		 	dea = dea +"Gross Error on the Bus" ;
		  break;
		case 3:
		  	dea = dea +"Unexpected Disconnect" ;
		  break;
		case 7:
		 	dea = dea +"Data Under/Overrun" ;
		  break;
		case 4:
		 	dea = dea +"Negotiation Error" ;
		  break;
		case 24:
		 	dea = dea +"SCSI Aborted Command" ;
		  break;
		case 21:
		 	dea = dea +"Unexpected Sense Data" ;
		  break;
		case 20:
		 	dea = dea +"Unexpected Unit Attention" ;
		  break;
		case 22:
		  	dea = dea+ "Block Reassignment Failure";
		    break;
		case 23:
		 	dea = dea+ "Block Reassignment Succeeded";
		  break;

		case 8:
			dea = dea +"Undefined Error";
			break;
		case 5:
			dea = dea +"Target Timeout";
			break;
		case 18:
			dea = dea +"Target Hw Error";
		  	break;
		case 19:
			dea = dea +"Target Media Error";
		  	break;
		
		default: dea = dea +"Unknown Event(" + code + ")";
		}
		if( this.errstr .compareTo("") == 0 ) return dea ;
		else return errstr ;
		
	}
}
