/*
 * Bundles a network channel configuration, its controller and an integer type mask into one holder
 * with getters and setters. Both constructors cast the given object to cfgChannel and store null
 * if the cast throws. The two-argument form leaves the type at 0.
 */
package grm;

import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.extSpec.cfgChannel;

public class LanPanel
{
    cfgChannel cfgchl;
    Device ctlr;
    private int type = 0;

    public LanPanel(Object tree, Device ctlr, int mask)
    {
        type = mask;
        try
        {
            // A null argument casts without error and is stored as null as well.
            cfgchl = (cfgChannel)tree;
        }
        catch(Exception e)
        {
           cfgchl = null;
        }
        this.ctlr = ctlr;
    }
    
    public LanPanel(Object tree, Device ctlr)
    {
         try
        {
            cfgchl = (cfgChannel)tree;
        }
        catch(Exception e)
        {
           cfgchl = null;
        }
        this.ctlr = ctlr;
    }
    
    public Device getController()
    {
        return ctlr;
    }
    
    public cfgChannel getNetworkChannel()
    {
        return cfgchl;
    }
    
    public int getType()
    {
        return type;
    }
    
    public void setNetworkChannel(cfgChannel cfgchl)
    {
        this.cfgchl = cfgchl;
    }
    
    public void setType(int mask)
    {
        this.type=mask;
    }    
}
