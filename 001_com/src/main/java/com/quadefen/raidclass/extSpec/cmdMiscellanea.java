package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * <p>Title: cmdMiscellanea</p>
 * <p>Description: the miscellanea command</p>
 */

public class cmdMiscellanea extends cmd {
    int op = 0;
    int op1 = 0;

    /**
     * the constructor of the class
     * @param op int, the operation mode
     * @param op1 int, the second operator
     */
    public cmdMiscellanea(int op, int op1, int messageCode, int packetSeq) {
        super(8, messageCode, packetSeq);
        setOp(op, op1);
    }

    /**
     * the constructor of the class
     * @param op int, the operation mode
     */
    public cmdMiscellanea(int op, int messageCode, int packetSeq) {
        super(8, messageCode, packetSeq);
        setOp(op);
    }

        /**
     * the constructor of the class
     * @param op int, the operation mode
     */
    public cmdMiscellanea(int op) {
        super(8);
        setOp(op);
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
        if (op1 != 0)
            return copyByteArray(buffer, offset, op1);
        int rc = 0;
        rc = super.copyByteArray(buffer, offset);
        if (rc == 0) {
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            OutputCdataStream out = new OutputCdataStream(bs);
            try {
                out.writeCChar(op);
                out.write(0, 3);
                byte[] data = bs.toByteArray();
                System.arraycopy(data, 0, buffer, offset + cmd.sizeof(),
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

    /**
     * copy the object to a byte array with offset
     * @param buffer byte[], the destination byte array
     * @param offset int, the offset of the byte array
     * @param op1 int
     * @return int, the return value
     */
    public int copyByteArray(byte[] buffer, int offset, int op1)
    {
        int rc = 0;
        rc = super.copyByteArray(buffer, offset);
        if (rc == 0) {
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            OutputCdataStream out = new OutputCdataStream(bs);
            try {
                out.writeCChar(op);
                out.write(0, 3);
                out.writeCChar(op1);
                out.write(0, 3);
                byte[] data = bs.toByteArray();
                System.arraycopy(data, 0, buffer, offset + cmd.sizeof(),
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

    /**
     * set the operator1 and operator2
     * @param op int, the operator1
     * @param op1 int, the operator2
     */
    public void setOp(int op, int op1)
    {
        this.op = op;
        this.op1 = op1;
    }


    /**
     * set the operator
     * @param op int, the operator
     */
    public void setOp(int op)
    {
        this.op = op;
    }

    /**
     * the method of get the size
     * @return int
     */
    public static int sizeof()
    {
        return 8;
    }

}
