/*
 * Drive event that adds a SCSI status, sense key, sense code and qualifier, each narrowed to a
 * byte. It appends a bad-block address to the drive event text.
 */
package com.quadefen.raidclass.event;

import com.quadefen.raidclass.Device;

/**<pre>
* Title: DriveTarget
* Summary: DriveTarget extended from DriveEvent
</pre>
*/
public class DriveTarget extends DriveEvent
{
  byte        senseKey;
  byte        scsiStatus;
  byte        senseCode;
  byte        senseQualifier;
  /**
   * This field hides the inherited sector, so toString here reads this copy. Both copies are set
   * from the same information argument.
   */
  long        sector;
  public DriveTarget( int status , int key , int senseCodeValue , int qualifier ,
                      int logicalId , int channelidx ,
                      int id , int lun , long information,
                      Device device)
  {
    super( logicalId ,channelidx , id , lun , information , device );
    scsiStatus = (byte) status;
    senseCode = (byte) senseCodeValue;
    senseKey = (byte) key;
    senseQualifier = (byte) qualifier;
    sector = information;
  }

  public byte getQualifier() { return senseQualifier;}
  public byte getScsiStatus() { return scsiStatus;}
  public byte getSenseKey() { return senseKey;}
  public byte getsenseCode() { return senseCode;}

  public String toString()
  {
  	String rc = super.toString();
    // A sector of -1 adds nothing. Sector 4096 appends " has bad block encount at (0x1000)".
    if (sector != -1 ) rc += " has bad block encount at (0x" + Long.toString(sector,16) + ")";
    if( this .errstr .compareTo("") ==0 ) return rc;
    else return errstr ;
  }
}
