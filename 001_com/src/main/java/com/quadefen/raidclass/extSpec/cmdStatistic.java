/*
 * Serializes a statistic get or set command. The low bit of the direction turns base operation
 * code 0x89 into 0x8A for set. copyByteArray writes the base header, then the page, optional mode
 * and qualifier bytes at offset + sizeof(). An optional parameter object then adds a page
 * qualifier and a target qualifier. That parameter is built only when a target qualifier is given.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * <BR>
 * Get/set statistic command, operation code:0x89 (get) or 0x8A (set)
 */
public class cmdStatistic extends cmd {
    public static final int IO_CHANNEL_PAGE = 0x11;
    public static final int DRIVE_ACC_PAGE = 0x41;
    public static final int ALL_PAGES = 0x00;    
    public static final int CTRL_PAGE = 0x01;
    public static final int HOST_PAGE = 0x02;
    public static final int DRIVE_PAGE = 0x03;
    public static final int CACHE_PAGE = 0x04;
    public static final int GET_STATISTIC = 0x00;
    public static final int SET_STATISTIC = 0x01;
    int opKind=0;
    int page=0; 
    int mode=0;
    cmdStatisticParameter parameter=null;
    byte[] dataQualifier=null;
    
    public cmdStatistic(int protocolMajor, int protocolMinor, int direction, int page, int mode, int pageQualifier, StatisticParameterTargetQualifier targetQualifier,  byte[] dataQualifier) {
        // Direction 0 gives 0x89 and 1 gives 0x8A; direction 2 also yields 0x89 here, but
        // copyByteArray then returns 5 for it.
        super(0x89+(direction&0x01), protocolMajor, protocolMinor);
        this.opKind = direction;
        this.page = page;
        this.mode = mode;
        this.dataQualifier = dataQualifier;
        if (targetQualifier!=null) this.parameter = new commonStaticParameter(pageQualifier, targetQualifier);
    }
  
    public cmdStatistic(int direction, int page, int mode, int pageQualifier, StatisticParameterTargetQualifier targetQualifier,  byte[] dataQualifier) {
        super(0x89+(direction&0x01));
        this.opKind = direction;
        this.page = page;
        this.mode = mode;
        this.dataQualifier = dataQualifier;
        if (targetQualifier!=null) this.parameter = new commonStaticParameter(pageQualifier, targetQualifier);
    }

    class driveAccessStatistic implements cmdStatisticParameter{    
        public int copyByteArray(byte[] b, int offset) {
            return 2;
        }
    }

    class commonStaticParameter implements cmdStatisticParameter{    
    	int pageQualifier=0;
    	StatisticParameterTargetQualifier qualifier = null;
        commonStaticParameter(int pageQualifier, StatisticParameterTargetQualifier targetQualifier){
        	this.pageQualifier = pageQualifier; this.qualifier=targetQualifier;
        }
        /**
         * Puts the page qualifier as one byte at offset and lets the target qualifier write from
         * offset + 1. Its result becomes this result, or 3 on an IOException.
         */
        public int copyByteArray(byte[] b, int offset) {
            int rc = 2;
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            OutputCdataStream ocs = new OutputCdataStream(bs);
            try {
            	ocs.writeCChar(this.pageQualifier);
                byte[] b1 = bs.toByteArray();
                System.arraycopy( b1, 0, b, offset, Math.min(b.length-offset, b1.length));
            	
                rc = this.qualifier.copyByteArray(b, offset+1);
            } catch(IOException e) {  rc = 3; }
            return rc;
        }
    }
    /**
     * Returns the base header's nonzero code unchanged, 5 for a direction outside 0 and 1, and 3
     * on a write failure. Otherwise it returns the parameter's result, or 0 when there is none.
     */
    public int copyByteArray(byte[] b, int offset) {
    	int rc = 0;
    	if ((rc = super.copyByteArray(b, offset)) == 0) {
            if (this.opKind >= 0 && this.opKind <= 1) {
                ByteArrayOutputStream bs = new ByteArrayOutputStream();
                OutputCdataStream out = new OutputCdataStream(bs);
                try {
                    out.writeCChar(this.page);
                    
                    // Mode and a zero byte go out for every set, and for a get only when a
                    // parameter exists.
                    if(opKind != 0 || this.parameter instanceof commonStaticParameter){
                        out.writeCChar(this.mode);
                        out.writeCChar(0);
                    }
                    // A data qualifier is sent only for a get.
                    if (opKind == 0 && this.dataQualifier!=null) {
                        out.write(0, 9);
                        out.write(this.dataQualifier);
                    }
                    byte[] b1 = bs.toByteArray();
                    System.arraycopy(b1, 0, b, offset+sizeof(), Math.min(b1.length, b.length-(offset+sizeof())));
                    if(this.parameter!=null){
                        // The parameter always writes from index 7 of b, independent of offset.
                        rc = this.parameter.copyByteArray(b, 7);
                    }else rc = 0;
                } catch(IOException e) { rc = 3; }
            } else rc = 5;
        }
        return rc;
    }
    
    interface cmdStatisticParameter{
        public abstract int copyByteArray(byte[] buffer, int offset);
    }

}
