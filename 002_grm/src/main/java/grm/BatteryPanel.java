/*
 * Holds a controller and the object passed as its SAFTE device; an argument of any other type
 * leaves sdev null instead of throwing.
 */
package grm;

import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.SAFTEDevice;

public class BatteryPanel
{
    Device ctlr;
    SAFTEDevice sdev;

    public BatteryPanel(Object sdev, Device ctlr)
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

    public SAFTEDevice getSafteDevice()
    { return sdev; }
}
