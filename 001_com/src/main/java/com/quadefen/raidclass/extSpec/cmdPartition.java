package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * <p>Title: cmdPartition</p>
 * <p>Description: the partition command</p>
 */

public class cmdPartition extends cmd {
    long[]  offsetArray = null;
    long[]  sizeArray = null;
    byte	opKind;
    byte    usestripe = 0;
    int     identifier = -1;
    int     logicalId;
    byte    partitionCount=0;


    /**
     * the constructor of the class
     * @param opKind int, the operation kind
     * @param identifier int, the identifier
     * @param logicalId int, the logical id
     */
    public cmdPartition(int opKind, int identifier, int logicalId) {
        super(65 + opKind);
        this.opKind = (byte) opKind;
        this.logicalId = logicalId;
        this.identifier = identifier;
    }

    /**
     * the constructor of the class
     * @param opKind int, the operation kind
     * @param logicalId int, the logical id
     */
    public cmdPartition(int opKind, int logicalId) {
        super(65 + opKind);
        this.opKind = (byte) opKind;
        this.logicalId = logicalId;
    }

    /**
     * set the partition
     * @param offset long, the offset
     * @param size long, the size(blocks)
     */
    public void addPartition(long offset, long size)
    {
        if (partitionCount == 0) {
            offsetArray = new long[32];
            sizeArray = new long[32];
        }
        offsetArray[partitionCount] = offset;
        sizeArray[partitionCount] = size;
        partitionCount++;
    }

    /**
     * copy the object to a byte array
     * @param buffer byte[], the destination byte array
     * @return int, the return value
     */
    public int copyByteArray(byte[] buffer)
    {
        return copyByteArray(buffer, 0);
    }

    /**
     * copy the object to a byte array with offset
     * @param buffer byte[], the destination byte array
     * @param offset int, the offset of the byte array
     * @return int, the return value
     */
    public int copyByteArray(byte[] buffer, int offset)
    {
        int rc = 0;
        rc = super.copyByteArray(buffer, offset);
        if (rc == 0) {
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            OutputCdataStream out = new OutputCdataStream(bs);
            try {
                out.writeCLong(logicalId);
                if (opKind == 1) {
                    out.writeCChar(partitionCount);
                    out.write(0,1);
                    out.write(usestripe,1);
                    out.write(0,1);
                    if(partitionCount==0) {
                        // nothing to do
                    }
                    else {
                        for (int i = 0; i < partitionCount; i++) {
                            if(identifier==-1) {
                                out.writeCLong(offsetArray[i]);
                                out.writeCLong(sizeArray[i]);
                            }
                            else {
                                out.writeJLong(offsetArray[i]);
                                out.writeJLong(sizeArray[i]);
                            }
                        }
                    }
                }
                else {
                    if(opKind==0 && identifier==-1) {
                        // nothing to do
                    }
                    else {
                        out.writeCChar(identifier);
                        out.write(0, 3);
                    }
                }
                byte[] data = bs.toByteArray();
                System.arraycopy(data, 0, buffer, offset + 4,
                                 Math.min(buffer.length, data.length));
                data = null;
                bs = null;
                out = null;
            }
            catch (IOException ioe) {
                rc = 3;
            }
        }
        return rc;
    }
}
