/*
 * Drive event for a fibre channel loop report that names only a channel. Logical ID, target ID and
 * LUN are passed up as -1, and the second argument becomes the sector.
 */
package com.quadefen.raidclass.event;

import com.quadefen.raidclass.Device;

/**<pre>
* Title: DriveFiberChannelEvent
* Summary: class for fiber channel lip
</pre>
*/
public class DriveFiberChannelEvent extends DriveEvent
{
  int  lip;
  int  parameter2;
  int  parameter3;

  public DriveFiberChannelEvent( int ch , long ld ,
  								 int lip, int par2, int par3 ,
  								 Device device)
  {
    super( -1 , ch , -1 , -1 , ld , device );
    this.lip= lip;
    parameter2 = par2;
    parameter3= par3;
  }

	public long getLip(){ return lip;}
	public int getParameter2(){ return parameter2;}

	public String toString()
	{
		StringBuffer buffer = new StringBuffer( "Channel ");

		buffer.append( channel );
		// Only a parameter3 of 1 adds details, written in lowercase hex without padding. For
		// example, channel 2 with lip 31 and p2 0 gives "Channel 2:LIP error is
		// detected(p1=0x1f,p2=0x0)"; otherwise the text is just "Channel 2".
		if ( parameter3 == 1 ) { // LIP error
		buffer.append( ":LIP error is detected(p1=0x");
		buffer.append( Integer.toString(lip, 16) );
		buffer.append( ",p2=0x");
		buffer.append( Integer.toString( parameter2 , 16) );
		buffer.append(")");
		}

		if( this .errstr .compareTo("") ==0 ) return buffer.toString();
		else   return errstr;
	}
}
