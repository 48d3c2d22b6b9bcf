/*
 * Drive event for a channel failure whose text is built from the rack type in deviceInfo and the
 * subcode in byte20. A base failure kind is chosen first, then the subcode appends a detail. The
 * result is replaced by the inherited error string when that is not empty.
 */
package com.quadefen.raidclass.event;

import com.quadefen.raidclass.Device;

/**<pre>
* Title: DriveChannelFailEvent
* Summary: DriveChannelFailEvent class for channel fail event
</pre>
*/
public class DriveChannelFailEvent extends DriveEvent
{
  int byte20;
  int byte21;
  int byte22;

  public DriveChannelFailEvent( int b20 , int b21, int b22,
			   						int ld , int chl , int id , int lun ,long info,
			   						Device device)
  {
   super( ld , chl , id , lun , info , device );
   byte20 = b20;
   byte21 = b21;
   byte22 = b22;
  }

  public String toString()
  {
   	String des1 = "";
   	des1 = des1 +"CHL=" + Integer.toString(channel)+ ",";
   	// product id 371 has IDE channels
   	int typeOfRacks= (Integer) deviceInfo[0];
   	// Rack 371 always gets the IDE kind. Otherwise a byte20 of zero gives SCSI and any other value
   	// gives Fibre.
   	if ( typeOfRacks != 371 ) {
   		if ( byte20 == 0 ) {
   			des1 = des1 +"SCSI Channel Failure";
   		} else {
   			des1 = des1 +"Fibre Channel Failure";
   		}
   	} else {
   		des1 = des1 +"IDE Channel Failure";
   	}
   	switch( byte20 )
   	{
		case 63:
			if ( typeOfRacks != 371 ) {
		   		des1 = des1 +"SCSI Channel Failure";
			} else {
		   		des1 = des1 +"IDE Channel Failure";
			}
			break;

		case 0: break;
		// Example: a non-371 rack on channel 0 with byte20 164 gives "CHL=0,Fibre Channel
		// Failure-Redundant Path Restored".
		case 164: des1 = des1 +"-Redundant Path Restored"; break;
		case 36:
		 	// Subcode 36 splits on the target ID and byte22. Both equal to 255 means a loop
		 	// failure, an ID of 255 alone means an expected path that was not found, and any other
		 	// ID means a path failure.
		 	if ( scsiId == 255 ) {
				if ( byte22 == 255 ) {
		   			des1 = des1 +"-Redundant Loop Failure";
				} else {
		   			des1 = des1 +"-Redundant Path Expected but Not Found";
				}
		 	} else {
		   		des1 = des1 +"-Redundant Path Failure!";
		 	}
		 	break;
		 case 161: des1 = des1 +"-Fibre Loop Connection Restored"; break;
		 case 17: des1 = des1 +"-Fibre Loop Connection Failure"; break;
		 case 33: des1 = des1 +"-Redundant Loop Connection Error"; break;
		 default: des1 = des1 +"Unknown Events.Event Subcode=(" + Integer.toString(byte20 )+ ")";
   	}
   	if( this.errstr .compareTo("") == 0 ) {
   	 	return des1;
   	} else {
  	 	return errstr;
   	}
  }
}
