/*
 * Serializes a drive target into a caller's buffer: a zero C long, followed by a C long that packs
 * channel, id and lun.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class StatisticsDriveParameterTargetQualifier
    extends StatisticParameterTargetQualifier
{
    int status = 0;
    
    public StatisticsDriveParameterTargetQualifier()
    {
        status = 0xffffffff;
    }
    
    public StatisticsDriveParameterTargetQualifier(int drvChannel, int drvId, int drvLun)
    {
        status |= (drvChannel & 0xff);
        status |= ((drvId & 0xff) << 8);
        // Lun goes to bits 24-31, leaving bits 16-23 zero; e.g. channel 1, id 2, lun 3 gives
        // 0x03000201.
        status |= ((drvLun & 0xff) << 24);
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
            out.writeCLong(0);
            out.writeCLong(status);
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
