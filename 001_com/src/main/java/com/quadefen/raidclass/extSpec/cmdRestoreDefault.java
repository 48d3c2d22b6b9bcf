package com.quadefen.raidclass.extSpec;

/**
 * <p>Title: cmdRestoreDefault</p>
 * <p>Description: the restore default command</p>
 */

public class cmdRestoreDefault extends cmdMiscellanea {
    int mode = 0;

    /**
     * the default constructor
     */
    public cmdRestoreDefault() {
        super(129);
    }

    /**
     * the constructor of the class
     * @param mode int, the restore mode
     */
    public cmdRestoreDefault(int mode) {
        super(129);
        this.mode = mode;
    }

    /**
     * copy the object to a byte array
     * @param buffer byte[], the destination byte array
     * @param offset int, the offset of the byte array
     * @return int, the return value
     */
    public int copyByteArray(byte[] buffer, int offset)
    {
        int rc = 0;
        rc = super.copyByteArray(buffer, offset);
        if (rc == 0) {
            if (buffer.length < (offset + 8) + 1)
                rc = 5;
            else {
                buffer[offset + 8] = (byte) (mode & 0xFF);
                rc = 0;
            }
        }
        return rc;
    }
}
