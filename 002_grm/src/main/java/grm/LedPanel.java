/*
 * Pairs a controller with one panel view, of a type from PanelView through PanelView4, along with
 * a type mask and an optional SAFTE device exposed as the battery. Each constructor fills exactly
 * one of the five view fields, so the getters for the other four return null. The PanelView
 * constructor leaves the type at 0. The battery stays null until setBattery is called, since no
 * constructor sets it.
 */
package grm;

import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.SAFTEDevice;

public class LedPanel
{
    PanelView pv;
    PanelView1 pv1;
    PanelView2 pv2;
    PanelView3 pv3;
    PanelView4 pv4;
    Device ctlr;
    SAFTEDevice saftedevice=null;
    private int type=0;

    public LedPanel(PanelView4 pv4, Device ctlr, int mask)
    {
        type = mask;
        this.ctlr = ctlr;
        this.pv4 = pv4;
    }
    
    public LedPanel(PanelView3 pv3, Device ctlr, int mask)
    {
        type = mask;
        this.ctlr = ctlr;
        this.pv3 = pv3;
    }
    
    public LedPanel(PanelView2 pv2, Device ctlr, int mask)
    {
        type = mask;
        this.ctlr = ctlr;
        this.pv2 = pv2;
    }
    
    public LedPanel(PanelView1 pv1, Device ctlr, int mask)
    {
        type = mask;
        this.ctlr = ctlr;
        this.pv1 = pv1;
    }

    public LedPanel(PanelView pv, Device ctlr)
    {
        this.ctlr = ctlr;
        this.pv = pv;
    }

    public SAFTEDevice getBattery()
    {
        return saftedevice;
    }

    public Device getController()
    {
        return ctlr;
    }

    public PanelView getPanelView()
    {
        return pv;
    }
    
    public PanelView1 getPanelView1()
    {
        return pv1;
    }
    
    public PanelView2 getPanelView2()
    {
        return pv2;
    }
    
    public PanelView3 getPanelView3()
    {
        return pv3;
    }
    
    public PanelView4 getPanelView4()
    {

        return pv4;
    }

    public int getType()
    {
        return type;
    }

    public void setBattery(SAFTEDevice device)
    {
        saftedevice = device;
    }       

    public void setType(int mask)
    {
        this.type=mask;
    }
}
