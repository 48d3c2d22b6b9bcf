/*
 * Serializes the save/restore configuration command. The inherited miscellanea header is written
 * first with operation 132, then an inner header carrying op2 is written at offset + 8. The result
 * code is 0 on success; otherwise it is the first nonzero code from the parent, or 3 when the
 * inner stream throws.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * <p>Title: cmdSaveRestoreConfiguration</p>
 * <p>Description: the command of save restore configuration</p>
 */

public class cmdSaveRestoreConfiguration extends cmdMiscellanea {
    short kind = 0;
    int op2 = 0;


    public cmdSaveRestoreConfiguration(int op2)
    {
        super(132);
        this.op2 = op2;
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
        // The header is created before the parent write, but it is only used if that write returns
        // 0.
        SaveRestoreConfigurationHeader header = new SaveRestoreConfigurationHeader(op2);
        rc = super.copyByteArray(buffer, offset);
        if (rc == 0) {
            // When this runs, its code (0, or 3 on IOException) replaces the parent's.
            rc = header.copyByteArray(buffer, offset + 8);
        }
        return rc;
    }

    /**
     * Holds the op2 value and writes it as an 8-byte block.
     */
    class SaveRestoreConfigurationHeader {

        public static final int OP2_PollOpStatus = 0x00000013;
        public static final int OP2_RestoreFromDrive = 0x00000012;
        public static final int OP2_SaveToDrive = 0x00000011;
        int op2;

        SaveRestoreConfigurationHeader(int op2) {
            this.op2 = op2;
        }

        public int copyByteArray(byte[] buffer, int offset) {
            int rc = 0;
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            OutputCdataStream out = new OutputCdataStream(bs);
            try {
                // op2 is written as one C char followed by seven zero bytes. For example,
                // OP2_SaveToDrive gives 0x11 and then zeros.
                out.writeCChar(op2);
                out.write(0, 3);
                out.write(0, 4);
                byte[] data = bs.toByteArray();
                // The data is copied at the given offset with no added header size, because the
                // caller already passes offset + 8.
                System.arraycopy(data, 0, buffer, offset,
                                 Math.min(buffer.length, data.length));
                data = null;
                bs = null;
                out = null;
            }
            catch (IOException ioe) {
                rc = 3;
            }
            return rc;
        }
    }
}
