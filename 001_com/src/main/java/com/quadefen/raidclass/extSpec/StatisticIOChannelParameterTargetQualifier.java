/*
 * Serializes an I/O channel target into a caller's buffer: a packed channel and device id written
 * as one C int, followed by three zero C chars.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class StatisticIOChannelParameterTargetQualifier
    extends StatisticParameterTargetQualifier
{
    int status = 0;

    public StatisticIOChannelParameterTargetQualifier(int channelId, int deviceId)
    {
        status |= (channelId & 0xff);
        // Channel sits in bits 0-7 and device in bits 8-15; e.g. channel 5, device 1 gives 0x0105.
        // The no-argument form sets both bytes to 0xff.
        status |= ((deviceId & 0xff) <<  8);
    }
    
    public StatisticIOChannelParameterTargetQualifier()
    {
        status = 0xffff;
    }
    /**
     * @see com.quadefen.raidclass.extSpec.StatisticParameterTargetQualifier#copyByteArray(byte[], int)
     */
    public int copyByteArray(byte[] buffer, int offset)
    {
        // Returns 2 once written and 3 if the stream throws; the copy is cut to the space left
        // after offset.
        int rc = 2;
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        OutputCdataStream out = new OutputCdataStream(bs);
        try
        {
            out.writeCInt(status);
            out.writeCChar(0);
            out.writeCChar(0);
            out.writeCChar(0);
            byte[] b = bs.toByteArray();
            System.arraycopy(b, 0, buffer, offset, Math.min(b.length, buffer.length - offset));
        }
        catch (IOException e)
        {
            rc = 3;
        }
        return rc;
    }

}
