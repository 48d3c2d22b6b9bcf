/*
 * Serializes a set-controller command (code 0x02): the base cmd header at offset, then page
 * version, page and subpage bytes followed by one of three bodies at offset + 4. Callers set the
 * page through a constructor or setPage, and fill the parameter, data block or data index with
 * setParametersAndDataBlock, before copyByteArray runs.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * <BR>
 * Set controller command, operation code:0x02
 */
public class cmdSetController extends cmd {
	public static final int OP_CODE = 0x02;

    int paMajor=0;
    int paMinor=0;
    int page=0;
    int subpage=0;
    Object specificParameter=null;
    int parameterLen=0;
    Object dataBlock=null;
    int dataBlockLen=0;
    int dataIndex=0;
    
    /**
     * constructor
     */
    public cmdSetController(int protocolMajor, int protocolMinor, int page, int subPage) {
        super(OP_CODE, protocolMajor, protocolMinor);
        setPage(page, subPage);
    }
    
    public cmdSetController(int page, int subPage) {
        super(OP_CODE);
        setPage(page, subPage);
    }

    public cmdSetController() { super(OP_CODE); }
    
    public int copyByteArray(byte[] scsiCmdIdentifyDescriptorBlock) { return copyByteArray(scsiCmdIdentifyDescriptorBlock, 0); }
    
    /**
     * Returns 0 on success or 3 if a write fails; the starting 5 is replaced once all fields are
     * written. Page 2 subpage 1 sends parameter bytes, the block length, a zero and the block. A
     * nonzero parameterLen sends parameter, that length and block. Otherwise it sends two ints and
     * the data index.
     */
    public int copyByteArray(byte[] scsiCmdIdentifyDescriptorBlock, int offset) {
        int rc = 5;
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        OutputCdataStream ocs = new OutputCdataStream(bs);
        try {
            byte[] b;
            ocs.writeCChar(paMajor);
            ocs.writeCChar(paMinor);
            ocs.writeCChar(page);
            ocs.writeCChar(subpage);
            if(page == 2 && subpage == 1){
                writeParameter(ocs);
                ocs.writeCInt(dataBlockLen);
                ocs.writeCInt(0);
                writeDataBlock(ocs);
            }else if( parameterLen != 0 ){
                writeParameter(ocs);
                ocs.writeCInt(parameterLen);
                writeDataBlock(ocs);
            }else{
                ocs.writeCInt(parameterLen);
                ocs.writeCInt(0);
                ocs.writeCLong(dataIndex);
            }
            rc = 0;
            super.copyByteArray(scsiCmdIdentifyDescriptorBlock, offset);
            b = bs.toByteArray();
            System.arraycopy( b, 0, scsiCmdIdentifyDescriptorBlock, offset+4, Math.min(scsiCmdIdentifyDescriptorBlock.length, b.length));
        } catch(IOException e) {  rc = 3; }
        return rc;
    }
    
    public void setPage(int page, int subPage) {
        this.page = page;
        this.subpage = subPage;
    }
    
    public void setPageVersion(int major, int minor) {
        this.paMajor = major;
        this.paMinor = minor;
    }
    
    /**
     * Clears any data block, so this setup fits the body that sends only dataIndex.
     */
    public void setParametersAndDataBlock(Object specificParameter, int lenOfSpecificParameter, int dataIndex) {
        this.specificParameter = specificParameter;
        this.dataBlock=null;
        this.dataBlockLen=0;
        this.dataIndex=dataIndex;
    }
    
    /**
     * Resets dataIndex to 0 so a block-based body does not keep an index from an earlier call.
     */
    public void setParametersAndDataBlock(Object specificParameter, int lenOfSpecificParameter, Object dataBlock, int lenOfdataBlock) {
        this.specificParameter = specificParameter;
        this.dataBlock=dataBlock;
        this.dataBlockLen=lenOfdataBlock;
        this.dataIndex=0;
    }
    
    /**
     * dataBlock, like specificParameter in writeParameter, must be a byte array; any other type
     * throws ClassCastException, which the IOException handler in copyByteArray does not catch.
     */
    private void writeDataBlock(OutputCdataStream ocs)throws IOException{
        ocs.write((byte[])dataBlock);
    }
    
    private void writeParameter(OutputCdataStream ocs)throws IOException{
        ocs.write((byte[]) specificParameter);
    }
}
