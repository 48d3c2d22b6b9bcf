/*
 * Holds one controller's configuration record as typed members and maps numeric field ids onto
 * them, so that generic code can fill and read the record by id. The pattern table lists, in
 * order, each field id with a value type and array length; rows with id 0 match no member of this
 * class. The three setByField overloads store int, byte and byte-array values into the matching
 * members, and getByField hands them back, boxed or as the live arrays. Ids this class does not
 * list, including 1 and 2, go to the superclass. Other getters decode stored values into version
 * strings, baudrates from power-of-two indexes, a clock period and a delay.
 */
package com.quadefen.raidclass.extSpec;

/**
 * 0x00
 */
public class cfgController00 extends extSpecObject {
	/**
	 * Field ids are distinct single-bit values from 4 upward, so each id selects exactly one case
	 * in the switches below.
	 */
	static final int FD_HWID = 4;
	static final int FD_HWVER = 8;
	static final int FD_CLASS = 16;
	static final int FD_BR = 32;
	static final int FD_FW = 64;
	static final int FD_SERIALNO = 128;
	static final int FD_MEM = 256;
	static final int FD_CHANNEL = 512;
	static final int FD_CACHE = 1024;
	static final int FD_PERIOD = 2048;
	static final int FD_CPU = 4096;
	static final int FD_MODE = 8192;
	static final int FD_OPTION = 16384;
	static final int FD_BAUDRATE = 32768;
	static final int FD_LVCOUNT = 65536;
	static final int FD_LDCOUNT = 131072;
	static final int FD_MAXPARTITIONCOUNT = 262144;
	static final int FD_SAVEDPARTITIONCOUNT = 524288;
	static final int FD_CURPARTITIONCOUNT = 1048576;
	static final int FD_MAXDRIVECOUNT = 2097152;
	static final int FD_SAVEDDRIVECOUNT = 4194304;
	static final int FD_CURDRIVECOUNT = 8388608;
	static final int FD_ECCFUNCTIONALITY = 16777216;

	/**
	 * Indexes into channelCount, read by getChannelCount, getHostChannelCount and
	 * getDriveChannelCount.
	 */
	public static final int TOTAL = 0;
	public static final int HOST = 1;
	public static final int DRIVE = 2;

	public static final int MJ = 0;
	public static final int MN = 1;
	public static final int EN = 2;
	public static final int IN = 3;

	static final int REDUNTDANT_STATUS = 1;
	static final int BASE1542 = 2;

	// rows: field id, value type, array length
   	public static final int [][] pattern = { {1,1,0},
   									  		  {2,1,0},
											  {FD_HWID,0,0},
											  {FD_HWVER,0,0},
											  {FD_CLASS,1,0},
											  {0,1,0},
		   									  {FD_BR,3,4},
											  {FD_FW,3,4},
											  {FD_SERIALNO,2,0},
											  {FD_MEM,1,0},
											  {FD_CHANNEL,3,3},
											  {FD_CACHE,0,0},
											  {FD_ECCFUNCTIONALITY,1,0},
											  {0,1,0},
											  {FD_PERIOD,2,0},
											  {FD_CPU,3,16},
											  {FD_MODE,2,0},
											  {FD_OPTION,3,4},
											  {0,3,8},
											  {FD_BAUDRATE,3,4},
											  {0,3,8},
											  {FD_LVCOUNT,3,4},
											  {FD_LDCOUNT,3,4},
											  {FD_MAXPARTITIONCOUNT,1,0},
											  {FD_SAVEDPARTITIONCOUNT,1,0},
                                              {FD_CURPARTITIONCOUNT,1,0},
                                              {0,3,1},
                                              {FD_MAXDRIVECOUNT,0,0},
                                              {FD_SAVEDDRIVECOUNT,0,0},
                                              {FD_CURDRIVECOUNT,0,0}
                                          };

	int hwId = 0;
	int hwVer = 0;
	byte controllerclass = 0;
	/**
	 * VersionInteger2String reads indexes 0 to 2 as major, minor and letter offset; the getters
	 * never read index 3.
	 */
	byte[] brVersion = new byte[4];
	byte[] fwVersion = new byte[4];
	int serialNo = 0;
	byte memoryType = 0;
	byte[] channelCount = new byte[3];
	int cacheSize;
	/**
	 * Packed value that only getClockTickPeriod decodes.
	 */
	int period;
	/**
	 * Fixed-size text that getCpuString cuts at the first whitespace or NUL.
	 */
	byte[] cpuString = new byte[16];
	int mode;
	byte ECCFunctionality;
	/**
	 * Index DELAY holds the delay in steps of 5.
	 */
	public byte[] options = new byte[4];
	/**
	 * Holds baudrates as exponents, rate = 300 * 2^index, in slots MAX, 1 (minimum) and CURRENT.
	 */
	public byte[] baudrateIndex = new byte[4];

	/**
	 * Slots in baudrateIndex; the minimum uses slot 1 directly.
	 */
	static final int MAX = 0;
	static final int SAVED = 1;
	static final int CURRENT = 2;


    static final int MAX_PASSWD_LEN = 0;

	static final int DELAY = 3;

	public byte[] lvCount = new byte[4];
	public byte[] ldCount = new byte[4];

    public int maxPartitionCount = 0;
    public int savedPartitionCount = 0;
    public byte [] partionCount = new byte[4];
    public int currentPartitionCount = 0;
    
    public int maxDriveCount = 0;
    public int savedDriveCount = 0;
    public int currentDriveCount = 0;
    
    
	/**
	 * Appends a letter in which eng 1 gives 'A' and eng 2 gives 'B', so (2, 5, 3) yields "2.5C";
	 * an eng of 0 yields '@'.
	 */
	private static String VersionInteger2String(int major,int minor,int eng){
		int floor = (int)('A' + eng) - 1;
		return Integer.toString(major,10) + "." + minor + (char)floor;
	}

	/**
	 * Inverts index2Baudrate by taking floor(log2(baudrate / 300)): 9600 / 300 = 32 needs six
	 * shifts to reach zero, giving index 5. 14400 / 300 = 48 would also give 5 and read back as
	 * 9600, so it is raised to 19200 first, which gives index 6. Rates below 300 give -1.
	 */
	private byte baudrate2index(int baudrate){
		if(baudrate == 14400)
			baudrate = 19200;
		baudrate /= 300;
		int counter = 0;
		while(baudrate != 0){
			baudrate >>= 1;
			counter++;
		}
		return (byte)(counter - 1);
	}

	public String getBrVersion(){
		return VersionInteger2String(brVersion[0],brVersion[1],brVersion[2]);
	}

    /**
     * Returns int fields boxed, period as a Long, and byte-array fields as the member arrays
     * themselves, so writing into a returned array changes this object. The byte fields FD_CLASS,
     * FD_MEM and FD_ECCFUNCTIONALITY are not listed here and fall through to the superclass.
     */
    public Object getByField(int field){
        Object des = null;
        switch(field){
            case FD_HWID:
                des = new Integer(hwId);
                break;
            case FD_HWVER :
                des = new Integer(hwVer);
                break;
            case FD_BR:
                des = brVersion;
                break;
            case FD_FW :
                des = fwVersion;
                break;
            case FD_SERIALNO :
                des  = new Integer(serialNo);
                break;
            case FD_CHANNEL :
                des = channelCount;
                break;
            case FD_PERIOD :
                des = new Long(period);
                break;
            case FD_CPU :
                des = cpuString;
                break;
            case FD_CACHE:
                des = new Integer(cacheSize) ;
                break;
            case FD_MODE :
                des = new Integer(mode);
                break;
            case FD_OPTION :
                des = options;
                break;
            case FD_BAUDRATE :
                des = baudrateIndex;
                break;
            case FD_LVCOUNT :
                des = lvCount;
                break;
            case FD_LDCOUNT:
                des = ldCount;
                break;
            case FD_MAXPARTITIONCOUNT:
                des = new Integer(maxPartitionCount);
                break;
            case FD_SAVEDPARTITIONCOUNT:
                des = new Integer(savedPartitionCount);
                break;
            case FD_CURPARTITIONCOUNT:
                des = new Integer(currentPartitionCount);
                break;
            case FD_MAXDRIVECOUNT:
                des = new Integer(maxDriveCount);
                break;
            case FD_SAVEDDRIVECOUNT:
                des = new Integer(savedDriveCount);
                break;
            case FD_CURDRIVECOUNT:
                des = new Integer(currentDriveCount);
                break;
            default :
                des = super.getByField(field);
                break;
                }
        return des;
    }

	public int getCacheSize() {
		return cacheSize;
	}

	public int getChannelCount() {
		return channelCount[TOTAL];
	}

	/**
	 * Computes (1 + m / 2^25) * 2^e, where m is the low 25 bits and e = period >> 26; for example,
	 * m = 2^24 with e = 3 gives 1.5 * 8 = 12. Bit 25 is ignored, and the arithmetic shift keeps
	 * the sign, so a negative period gives a fractional power of two.
	 */
	public float getClockTickPeriod(){
		// low 25 bits: mantissa over 2^25, bits from 26 up: power-of-two exponent
		float bFrequency =  (float) (33554432 + (period & 0x1ffffff)) ;
		bFrequency /= 33554432;
		float bPeriod = (float)Math.pow(2,(period>>26));
		return  bFrequency*bPeriod;
	}

	public byte getControllerClass(){
		return controllerclass;
	}

	/**
	 * Returns the bytes before the first space, NUL, CR, tab or newline, or all 16 bytes when none
	 * occurs, decoded with the platform default charset.
	 */
	public String getCpuString() {
		int counter = 0;
		for(counter = 0; counter < cpuString.length ; counter++)
			switch (cpuString[counter]){
				case ' ' :
				case '\0' :
				case 13:
				case '\t':
				case '\n':
					return new String(cpuString,0,counter);
				default :
				}
		return new String(cpuString,0,counter);
	}

	public int getCurrentBaudrate() {
		return index2Baudrate(baudrateIndex[CURRENT]);
	}

	/**
	 * A stored 4 reads as 20; the byte is signed, so stored values above 127 read as negative
	 * delays.
	 */
	public int getDelay(){
		return (int)options[DELAY] * 5;
		}

	public int getDriveChannelCount() {
		return channelCount[DRIVE];
	}
    /**
     * Takes bit 12 of mode, so the result is 0 or 1; for example, mode 0x1000 gives 1.
     */
    public int getECCFunctionality(){
        int ecc_status = (mode & 0x1000) >> 12;
        return ecc_status;
    }

	public String getFwVersion(){
		return VersionInteger2String(fwVersion[0],fwVersion[1],fwVersion[2]);
	}

	public int getHostChannelCount() {
		return channelCount[HOST];
	}

	public int getHwId() {
		return hwId;
	}

	public int getHwVer() {
		return hwVer;
	}

	public int getMaxBaudrate() {
		return index2Baudrate(baudrateIndex[MAX]);
	}

    public int getMaxPartition(){
        return maxPartitionCount;
    }

	public byte getMemoryType() {
		return memoryType;
	}

	/**
	 * Slot 1 of baudrateIndex holds the minimum rate.
	 */
	public int getMinBaudrate(){
		return index2Baudrate(baudrateIndex[1]);
	}

	public int getMode() {
		return mode;
	}

	public int getSerialNo() {
		return serialNo;
	}

	/**
	 * Index 5 gives 300 * 32 = 9600. An index of -1, which baudrate2index returns for rates below
	 * 300, shifts by 31, and the product wraps to 0.
	 */
	private int index2Baudrate(byte i){
		return 300 * (1 << (int)i);
	}

	/**
	 * Copies into the existing member array instead of replacing it, so arrays already returned by
	 * getByField see the new bytes. Only the shorter of the two lengths is copied: extra input is
	 * dropped, and a short input leaves the tail unchanged.
	 */
	public void setByField(int field,byte [] value){
		byte [] des = null;
		switch(field){
			case FD_BR :
				des = brVersion;
				break;
			case FD_FW :
				des = fwVersion;
				break;
			case FD_CPU :
				des = cpuString;
				break;
			case FD_CHANNEL:
				des = channelCount;
				break;
			case FD_OPTION:
				des = options;
				break;
			case FD_BAUDRATE:
				des = baudrateIndex;
				break;
			case FD_LVCOUNT:
				des = lvCount;
				break;
			case FD_LDCOUNT:
				des = ldCount;
				break;
			default:
				super.setByField(field,value);
				break;
			}
		if(des != null)
			System.arraycopy(value,0,des,0,Math.min(value.length,des.length));
		}

	/**
	 * Masks each partition count with 0xFF so that bytes 128 to 255 become positive; for example,
	 * (byte)0xC8 stores 200 instead of -56.
	 */
	public void setByField(int field,byte value){
		switch(field){
			case FD_CLASS:
				controllerclass  = value;
                break;
            case FD_MEM:
				memoryType = value;
                break;
            case FD_ECCFUNCTIONALITY:
                ECCFunctionality = value;
                break;

            case FD_MAXPARTITIONCOUNT:
                maxPartitionCount = 0xFF & value;
                break;

            case FD_SAVEDPARTITIONCOUNT:
                savedPartitionCount = 0xFF & value;
                break;
            case FD_CURPARTITIONCOUNT:
                currentPartitionCount = 0xFF & value;

                break;
            default:
				super.setByField(field,value);
				break;
        }
    }

	public void setByField(int field, int value){
		switch(field){
			case FD_HWID :
				hwId = value;
				break;
			case FD_HWVER :
				hwVer = value;
				break;
			case FD_SERIALNO :
				serialNo = value;
				break;
			case FD_CACHE :
				cacheSize = value;
				break;
			case FD_PERIOD :
				period = value;
				break;
            case FD_MODE :
				mode = value;
				break;
            case FD_MAXDRIVECOUNT:
                maxDriveCount = value;
                break;
            case FD_SAVEDDRIVECOUNT:
                savedDriveCount= value;
                break;
            case FD_CURDRIVECOUNT:
                currentDriveCount = value;
                break;
			default :
				super.setByField(field,value);
				break;
			}
	}

	/**
	 * Only the exponent is stored, so rates between powers of two round down: 4800 round-trips
	 * exactly, while 7200 reads back as 4800.
	 */
	public void setCurrentBaudrate(int baudrate){
		baudrateIndex[CURRENT] = baudrate2index(baudrate);
	}

	/**
	 * Integer division drops the remainder, so 23 is stored as 4 and reads back as 20; quotients
	 * outside the byte range wrap.
	 */
	public void setDelay(int delay){
		options[DELAY] = (byte)(delay/5);
		}

	public void setMaxBaudrate(int baudrate){
		baudrateIndex[MAX] = baudrate2index(baudrate);
	}

	public void setMinBaudrate(int baudrate){
		baudrateIndex[1] = baudrate2index(baudrate);
	}
}
