/*
 * A Channel whose configuration comes from the device using selector 7 and this channel's config
 * index; it changes only the current wide value and gives fixed results for disk lists and scans.
 */
package com.quadefen.raidclass;

import com.quadefen.raidclass.extSpec.cfgChannel;

import java.util.Vector;

public class ChannelSetting extends Channel {

    public ChannelSetting(int cfgIndex, Device device) {
        super(cfgIndex, device);
    }

    public cfgChannel getCfgChannel() {
        return device.getCfgChannel (7, cfgIndex);
    }

    public String getClockString (int kind)
    {
        String rc;

        rc = super.getClockString(kind);

        return rc;
    }

    public Vector getMemberDisksOf (LogicalDrive ld)
    {
        return null;
    }

    public Vector getScsiDiskList() {
        return null;
    }

    public int getWide (int kind) {
        int rc;
        // Only the CURRENT kind is checked: when getTransferData(1, CURRENT) is 0xFF, -1 is
        // returned without asking Channel.
        if ((kind == Channel.CURRENT) && (getCfgChannel().getTransferData(1, Channel.CURRENT) == 0xFF))
            rc = -1;
        else rc = super.getWide(kind);

        return rc;
    }

    public int scanDisk (int id)
    {
        return 4;
    }

}
