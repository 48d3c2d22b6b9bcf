/*
 * Bundles a controller, a device cast from an untyped argument, and a settable integer type, and
 * hands them back through getters without further logic.
 */
package grm;

import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.SAFTEDevice;

public class PowerSupplyPanel
{
    Device 		ctlr;
    SAFTEDevice 	sdev;
    private int 	type = 0;

    public PowerSupplyPanel(Object sdev, Device ctlr, int type)
    {
   	this.type	= type;
   	// An argument that is not a SAFTEDevice makes the cast throw, which is caught so sdev ends up
   	// null, so callers must null-check getSafteDevice().
   	try
   	{
        	this.sdev 	= (SAFTEDevice) sdev; 	
        }
        catch (Exception e)
        {
        	this.sdev 	= null;
        }
	this.ctlr 	= ctlr;
    }
    
	/**
	 * Leaves type at its default of 0.
	 */
	public PowerSupplyPanel(Object sdev, Device ctlr)
	{
		try
    {
    	this.sdev = (SAFTEDevice) sdev;
   	}
   	catch (Exception e)
   	{
   		this.sdev = null;
   	}
		this.ctlr = ctlr;
	}

    public Device getController()
    { return ctlr; }

    public SAFTEDevice getSafteDevice()
    { return sdev; }
    
    public int getType()
    { return type; }

    public void setType(int type)
    { this.type = type; }

}
