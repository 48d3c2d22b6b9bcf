package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * <p>Title: cmdPassword</p>
 * <p>Description: the class is used to describe the command password</p>
 */

public class cmdPassword extends cmdMiscellanea {
    int dir = 0;
    String password = null;

    /**
     * the constructor of the class
     * @param dir int, the operation mode, 0 to check, 1 to set
     * @param pw String, the password string
     * @param fileId int, the file Id
     * @param packetSeq int, the packet sequence
     */
    public cmdPassword(int dir, String pw, int fileId, int packetSeq) {
        super(17, fileId, packetSeq);
        init(dir, pw);
    }

    /**
     * the constructor of the class
     * @param dir int, the operation mode, 0 to check, 1 to set
     * @param pw String, the password string
     */
    public cmdPassword(int dir, String pw) {
        super(17);
        init(dir, pw);
    }
    public void checkPassword(String pw)
    {
        init(0, pw);
    }

    /**
     * the method of get the size
     * @return int
     */
    public static int sizeof()
    {
        return 11;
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
                out.writeCChar(dir);
                out.writeCInt(0);
                if (password == null || (password != null && password.length() == 0)) {
                    out.writeCChar(0);
                }
                else {
                    byte[] pwBytes = password.getBytes();
                    out.writeCChar(pwBytes.length);
                    out.write(pwBytes);
                }
                byte[] data = bs.toByteArray();
                System.arraycopy(data, 0, buffer, offset + cmdMiscellanea.sizeof(),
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
     * init
     * @param dir int, the operation mode, 0 to check, 1 to set
     * @param pw String, the password string
     */
    private void init(int dir, String pw)
    {
        this.dir = dir;
        password = pw;
    }

    /**
     * set the password
     * @param pw String, the password string
     */
    public void setPassword(String pw)
    {
        init(1, pw);
    }
}
