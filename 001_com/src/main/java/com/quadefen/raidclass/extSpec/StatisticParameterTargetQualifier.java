package com.quadefen.raidclass.extSpec;

public abstract class StatisticParameterTargetQualifier
{
    /**
     * Writes the target qualifier of a statistic page into the buffer
     */
    public abstract int copyByteArray(byte[] buffer, int offset);
}
