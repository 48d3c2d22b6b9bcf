/*
 * Serializes a drive target into a caller's buffer at a given offset: a logical drive id, then a
 * packed SCSI qualifier, each written as a C long through OutputCdataStream.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class StatisticDriveParameterTargetQualifier
    extends StatisticParameterTargetQualifier
{
    int logicalDriveId;


    int scsiDriveQualifier;

    public StatisticDriveParameterTargetQualifier(int logical_drive_id)
    {
        logicalDriveId = logical_drive_id;
        // With no SCSI address given, the qualifier has all 32 bits set.
        scsiDriveQualifier = 0xffffffff;
    }

    public StatisticDriveParameterTargetQualifier(int logical_drive_id, int scsi_channel, int scsi_id, int scsi_lun)
    {
        logicalDriveId = logical_drive_id;
        // Channel fills bits 0-7, id bits 8-15 and lun bits 16-23, and the top byte stays zero;
        // e.g. channel 1, id 2, lun 3 gives 0x00030201.
        scsiDriveQualifier = (((scsi_channel & 0xff) << 0) | ((scsi_id & 0xff) << 8) | ((scsi_lun & 0xff) << 16) | 0);
    }

    public StatisticDriveParameterTargetQualifier()
    {
        logicalDriveId = 0;
        scsiDriveQualifier = 0xffffffff;
    }

    /**
     * @see com.quadefen.raidclass.extSpec.StatisticParameterTargetQualifier#copyByteArray(byte[], int)
     */
    public int copyByteArray(byte[] buffer, int offset)
    {
        int rc = 0;
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        OutputCdataStream out = new OutputCdataStream(bs);
        try
        {
            out.writeCLong(logicalDriveId);
            out.writeCLong(scsiDriveQualifier);
            byte[] b = bs.toByteArray();
            // The copy is cut to the space left after offset; the method returns 0, or 3 if the
            // stream throws.
            System.arraycopy(b, 0, buffer, offset, Math.min(b.length, buffer.length - offset));
        }
        catch (IOException e)
        {
            rc = 3;
        }
        return rc;
    }

}
