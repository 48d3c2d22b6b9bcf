/*
 * Wraps one controller Device so it can be passed around and read back.
 */
package grm;

import com.quadefen.raidclass.Device;

public class ControllerPanel
{
    Device ctlr;

    public ControllerPanel(Device ctlr)
    {
        this.ctlr = ctlr;
    }

    public Device getController()
    { return ctlr; }
}
