/*
 * Collects the fields of a mapping configuration record. The static pattern tables list field ids
 * for several record layouts. Each decoded value arrives through one of three setByField
 * overloads, chosen by value type (byte, int or byte array), which store it for the getters. The
 * same number names different fields in different overloads, so an id has meaning only together
 * with the overload that receives it. Address and name arrays are filled by copying in reverse
 * byte order; other arrays are kept as passed.
 */
package com.quadefen.raidclass.extSpec;

public class  cfgMap extends extSpecObject {
  /**
   * These values overlap: 4 is HOST_ID, LOGICAL_ID, MODE and FD_ID alike, and 32 is both NODE_NAME
   * and IDENTIFIER_COUNT. So 32 sets idCnt through the int overload but nodeName through the
   * byte[] overload.
   */
  static final int  HOST_ID                  =  4;
  static final int  LOGICAL_ID               =  4;
  static final int  LOGICAL_HOST_CHL_NO      = 128;
  static final int  LOGICAL_CHL_NO           = 256;

  static final int  ID_MASK                  =  8;
  static final int  PORT_NAME                = 64;
  static final int  NODE_NAME                = 32;
  static final int  START_INDEX              =256;
  static final int  START_ENTRY_INDEX        = 64;
  static final int  PARTITION_INDEX          = 64;
  static final int  NATIVE_ADDR_ID           = 16;
  static final int  MODE                     = 4;
  static final int  IDENTIFIER_COUNT         = 32;
  static final int  DESCRIPTOR_COUNT         = 128;
  static final int  SEQUENCE_NUMBER          = 16;
  static final int  DATA_STREAM              =256;
  
  static final int  FD_ID    =  4;
  static final int  FD_BYTE12=  8;
  static final int  FD_BYTE13= 16;         
  static final int  FD_BYTE14= 32;		

  /**
   * Rows with id 0 match no case below; the byte and int overloads pass them to the superclass,
   * and the byte[] overload ignores them.
   */
  public static int[][]  pattern = {
    {  FD_ID,         2,   0 },
    {  FD_BYTE12,     1,   0 },
    {  FD_BYTE13,     1,   0 },
    {  FD_BYTE14,     1,   0 },     		
  };
  
  public static int[][]  pattern111 = {
    {  NATIVE_ADDR_ID,         2,        0x0000 },
    {  NODE_NAME,              2,           0 },
    {  START_INDEX,            2,        0x0000 },
    {  DATA_STREAM,            3,           1280 },    
  };
  
  public static int[][]  pattern112 = {
    {  MODE,                 1,        0x0000 },
    {  0,                    3,           11 },
    {  HOST_ID,              3,            8 },     
  };  
  
  public static int[][]  pattern113 = {
      {  LOGICAL_CHL_NO,       1,               0 },
      {  NATIVE_ADDR_ID,       3,               3 },     
      {  NODE_NAME,            3,               8 },
      {  PORT_NAME,            3,               8 }       
    };    
  
  public static int[][]  pattern11 = {
    {  START_ENTRY_INDEX,      0,            0x0000 },
    {  DESCRIPTOR_COUNT,       0,            0x0000 },
    {  DATA_STREAM,            3,           768 },    
  };  

  public static int[][]  pattern12 = {
      {  MODE,                 1,        0x0000 },
      {  0,                    1,           0 },
      {  LOGICAL_HOST_CHL_NO,  1,        0x0000 },     
      {  0,                    1,           0 },     
      {  HOST_ID,              3,           8 },        
    };    
  
  public static int[][]  pattern1 = {
    {  START_ENTRY_INDEX,      0,            0x0000 },
    {  DESCRIPTOR_COUNT,       0,            0x0000 },
    {  DATA_STREAM,            3,           1280 },    
  };  
  
  public static int[][]  pattern13 = {
      {  MODE,                 1,        0x0000 },
      {  0,                    3,      3 },
      {  ID_MASK,              3,      8 },     
    };  

  
  public static int[][]  pattern2 = {
    {  MODE,             1,                0x0000 },
    {  0,                3,            3 },
    {  LOGICAL_ID,       2,                0x0000 },
    {  PARTITION_INDEX,  1,             0x0000 },
    {  0,                3,             3 },
    {  HOST_ID,          3,             8 },    
  };

  public static int[][]  pattern3 = {
      {  MODE,                 1,        0x0000 },
      {  0,                    3,           11 },
      {  ID_MASK,              3,            8 },     
    };

  int     id;
  byte    byte12;
  byte    byte13;
  byte    byte14;
  byte    mode;
  byte    logChlNo;
  int     startIdx;
  int     idCnt;
  int     desCnt=0;
  int     startEntIdx=0;
  int     seqNum;
  byte    partno;
  byte[]  hostId;
  byte[]  data;
  /**
   * These arrays are preallocated because byteArrayReverse writes into them instead of replacing
   * them; their lengths 3, 8 and 8 equal the third column of the matching pattern113 rows.
   */
  byte[]  nativeAddrId = new byte[3];
  byte[]  nodeName = new byte[8];
  byte[]  portName = new byte[8];
  byte[]  idMask;
  byte[]  grpName;
  
  /**
   * Copies b into a in reverse, so b = {1, 2, 3} gives a = {3, 2, 1}. a must be at least as long
   * as b, and any extra slots of a keep their old bytes.
   */
  public void byteArrayReverse(byte[] a,byte[] b){
	  int i=0,leng=b.length;
	  for (int j=leng-1;i<leng;j--){
		  a[i]=b[j];
		  i++;
	  }  
  }

  public int getDesCnt (){
	  return this.desCnt;
  }
  
  public int getStartEntIdx (){
	  return this.startEntIdx;
  }
  
  public byte[] getDataStream () {
    return this.data;
  }

  public byte[] getHostId () {
    return this.hostId;
  }

  public int getIdCnt (){
	  return this.idCnt;
  }
  
  public byte[] getIdMask () {
    return this.idMask;
  }

  /**
   * Masks to 0..255, so a stored byte of -1 reads back as 255.
   */
  public int getIndex () {
    return byte12&0x0FF;
  }
  
  public int getLogicalId () {
    return this.id;
  }

  public byte getMode () {
    return this.mode;
  }

  public byte[] getNativeAddrId () {
    return this.nativeAddrId;
  }

  public byte[] getNodeName () {
    return this.nodeName;
  }  
  
  public int getPartNo () {
    return this.partno;
  }
  
  public byte[] getPortName () {
    return this.portName;
  }
    
  public int getSeqNum (){
	  return this.seqNum;
  }
  
  public int getStartIdx (){
	  return this.startIdx;
  }
  
  /**
   * LOGICAL_HOST_CHL_NO (128) has no case here, so it goes to the superclass.
   */
  public void setByField (int fid, byte uint8) {
    switch ( fid ) {
      case FD_BYTE12:
        this.byte12 = uint8;
        break;
      case FD_BYTE13:
        this.byte13 = uint8;
        break;
      case FD_BYTE14:
        this.byte14 = uint8;
        break;
      case MODE:
        this.mode = uint8;
        break;
      case PARTITION_INDEX:
        this.partno = uint8;
        break;
      case LOGICAL_CHL_NO:
    	this.logChlNo = uint8;
        break;    	  
      default:
        super.setByField (fid, uint8);
    }
  }
  
  /**
   * Every case here stores an int field, and the same number can mean something else in the byte
   * overload: 64 sets startEntIdx here but partno there.
   */
  public void setByField (int fid, int uint32) {
    switch ( fid ) {
      case LOGICAL_ID:
        this.id = uint32;
        break;
      case IDENTIFIER_COUNT:
    	this.idCnt = uint32;
        break;
      case SEQUENCE_NUMBER:
        this.seqNum = uint32;
        break;
      case START_ENTRY_INDEX:
        this.startEntIdx= uint32;
        break;
      case DESCRIPTOR_COUNT:
        this.desCnt= uint32;
        break;
      case START_INDEX:
        this.startIdx= uint32;
        break;
      default:
        super.setByField (fid, uint32);
    }
  }

  /**
   * hostId, idMask and data keep the caller's array itself, while portName, nodeName and
   * nativeAddrId receive a reversed copy. An incoming name longer than its target array throws
   * ArrayIndexOutOfBoundsException.
   */
  public void setByField (int fid, byte[] uint32) {
    switch ( fid ) {
      case HOST_ID:
        this.hostId = uint32;
        break;
      case ID_MASK:
        this.idMask = uint32;
        break;
      case PORT_NAME:
    	byteArrayReverse (this.portName, uint32);  
    	break;
      case NODE_NAME:
     	byteArrayReverse (this.nodeName, uint32);
     	break;
      case DATA_STREAM:
      	this.data = uint32;
        break;      
      case NATIVE_ADDR_ID:
  	  	byteArrayReverse (this.nativeAddrId, uint32);   	 	  
    }
  }    
}
