/*
 * Qualifies a statistic page by one cache: copyByteArray encodes the cache id and then a zero with
 * OutputCdataStream into a byte stream and copies the result into the caller's buffer at the given
 * offset.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class StatisticCacheParameterTargetQualifier
    extends StatisticParameterTargetQualifier
{
    int cacheId;

    public StatisticCacheParameterTargetQualifier(int cache_id)
    {
        cacheId = cache_id;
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
            out.writeCLong(cacheId);
            out.writeCLong(0);
            byte[] b = bs.toByteArray();
            // Copies only as many bytes as fit between offset and the buffer's end, so a short
            // buffer gets a cut-off qualifier.
            System.arraycopy(b, 0, buffer, offset, Math.min(b.length, buffer.length - offset));
        }
        catch (IOException e)
        {
            // 3 reports a failed write; 0 means the bytes were copied.
            rc = 3;
        }
        return rc;
    }

}
