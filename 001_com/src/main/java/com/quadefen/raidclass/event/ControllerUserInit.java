/*
 * Controller event that carries a one-byte type and shows it as a description in parentheses after
 * the inherited text. A non-empty inherited error string replaces the whole text.
 */
package com.quadefen.raidclass.event;

/**<pre>
* Summary: ControllerUserInit extends ControllerEvent: RAID class package.<br>
* Object can be controller user default configure event.<br>
</pre>
*/
public class ControllerUserInit extends ControllerEvent
{
   
    byte type;

    public ControllerUserInit(byte type)
    {
    	super();
    	this.type=type;
    }

    public byte getErrorType() { return type;}
    
	public String toString()
    {
    	StringBuffer sb = new StringBuffer(super.toString());
    	sb.append("(");
    	// Types 0 to 3 pick fixed text, so type 2 yields "(User-initiated Controller Shutdown
    	// Initiated)" after the inherited text. Any other value leaves empty parentheses "()".
    	switch( type )
    	{
    	case 0:
    	 sb. append("Generic - details not available");
    	 break;
    	case 1:
    	 sb. append( "Default Write-plicy restored" );
    	 break;
    	case 2:
    	 sb. append("User-initiated Controller Shutdown Initiated" );
    	 break;
    	case 3:
    	 sb.append("User-initiated Controller Shutdown Complete");
    	}
    	sb.append(")");
    	if( errstr .compareTo("")==0 ) return sb.toString();
    	else return errstr ;
    }
}
