package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.Debug;
import com.quadefen.raidclass.Partition;
import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;

/**
 * <p>Title: cmdMap</p>
 * <p>Description: the class is derived to describe the QL command map</p>
 */

public class cmdMap extends cmd {
    byte desMode = 0;
    byte[] wname;
    byte[] hostId;
    byte[] gname;
    byte[] idMask;
    int startEntIdx;
    int desCnt;
    int chl;
    int scsiId;
    int scsiLun;
    int filterType;
    int accessMode;
    byte opKind;
    public int cmdMapMode=0;
    Object mappedObject;
    int seqNum;
    int idCnt;
    int startIdx;
    boolean ifcontroller=false;

    /**
     * the constructor of the class
     * @param opKind int, the operation kind
     * @param wname byte[], the name strings
     * @param hid byte[], the host id
     * @param startEntIdx int, the starting entry index
     * @param desCnt int, the description counts
     */
    public cmdMap(int opKind, byte[] wname, byte[] hid, int startEntIdx, int desCnt) {
        super(0x51 + opKind, 0, 1);
        this.opKind = (byte) opKind;
        this.wname = wname;
        this.hostId = hid;
        this.startEntIdx = startEntIdx;
        this.desCnt = desCnt;
        if (wname == null && hid == null){
        	cmdMapMode=4;
        }
        else
        	cmdMapMode=2;

    }


    /**
	 * the setup command map constructor
	 * @param opKind int, the operation kind
	 * @param chl int
	 * @param scsiId int
	 * @param scsiLun int
	 * @param mappedObject Object, the mapped object
	 * @param startEntIdx int, the starting entry index
	 * @param desCnt int, the description counts
	 */
	public cmdMap(int opKind, int chl, int scsiId, int scsiLun,
				  Object mappedObject, int startEntIdx, int desCnt) {
		super(0x51 + opKind, 0, 1);
		this.chl = chl;
		this.scsiId = scsiId;
		this.scsiLun = scsiLun;
		this.opKind = (byte) opKind;
		this.startEntIdx = startEntIdx;
		this.desCnt = desCnt;
		cmdMapMode=3;
		this.mappedObject = mappedObject;

	}

	/**
	 * the constructor of the class
	 * @param opKind int, the operation kind
	 * @param chl int
	 * @param scsiId int
	 * @param scsiLun int
	 * @param mappedObject Object, the mapped object
	 * @param gname byte[], the name buffer
	 * @param hostId byte[], the host id
	 * @param idMask byte[], the Id mask
	 * @param filterType int, the filter type
	 * @param accessMode int, the access mode
	 * @param startEntIdx int, the starting entry index
	 * @param desCnt int, the description counts
	 */
	public cmdMap(int opKind, int chl, int scsiId, int scsiLun,
				  Object mappedObject, byte[] gname, byte[] hostId,
				  byte[] idMask,int filterType, int accessMode,
				  int startEntIdx, int desCnt) {

		super(0x51 + opKind, 0, 1);
		this.chl = chl;
		this.scsiId = scsiId;
		this.scsiLun = scsiLun;
		this.opKind = (byte) opKind;
		this.gname = gname;
		this.hostId = hostId;
		this.idMask = idMask;
		this.filterType = filterType;
		this.accessMode = accessMode;
		this.startEntIdx = startEntIdx;
		this.desCnt = desCnt;

		cmdMapMode=1;
		this.mappedObject = mappedObject;

	}


	/**
	 * the constructor of the class
	 * @param opKind int, the operation kind
	 * @param chl int
	 * @param scsiId int
	 * @param scsiLun int
	 * @param mappedObject Object, the mapped object
	 */
	public cmdMap(int opKind, int chl, int scsiId, int scsiLun,
				  Object mappedObject) {
		super(0x51 + opKind, 0, 0);
		this.chl = chl;
		this.scsiId = scsiId;
		this.scsiLun = scsiLun;
		this.opKind = (byte) opKind;
		this.mappedObject = mappedObject;
	}

    /**
	 * constructor of command map
	 * @param opKind int
	 * @param chl int
	 * @param seqNum int
	 * @param idCnt int
	 * @param startIdx int
	 * @param ifcontroller boolean
	 */
	public cmdMap(int opKind, int chl, int seqNum, int idCnt, int startIdx, boolean ifcontroller) {
		super(0x51 + opKind, 0, 0);
		this.ifcontroller=ifcontroller;
		this.chl = chl;
		this.seqNum = seqNum;
		this.idCnt = idCnt;
		this.startIdx = startIdx;
		cmdMapMode=5;
		this.opKind = (byte) opKind;
	}

	/**
	 * constructor of command map
	 * @param opKind int
	 * @param chl int
	 * @param seqNum int
	 * @param idCnt int
	 * @param startIdx int
	 */
	public cmdMap(int opKind, int chl, int seqNum, int idCnt, int startIdx) {
		super(0x51 + opKind, 0, 0);
		this.chl = chl;
		this.seqNum = seqNum;
		this.idCnt = idCnt;
		this.startIdx = startIdx;
		cmdMapMode=5;
		this.opKind = (byte) opKind;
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
    	if(this.cmdMapMode==1)
	    	return copyByteArray(buffer, offset, startEntIdx, desCnt);
	     if(this.cmdMapMode==2)
	    		return copyByteArray(buffer, offset, startEntIdx);
			if (this.cmdMapMode == 3)
				return copyByteArray(buffer, offset, startEntIdx, desCnt);
			 if(this.cmdMapMode==4)
			    		return copyByteArray(buffer, offset, startEntIdx);
			 if(this.cmdMapMode==5)
				 		return copyByteArray(buffer,offset,seqNum, idCnt, startIdx);
			    		
        int rc = 0;
        rc = super.copyByteArray(buffer, offset);
        if (rc == 0) {
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            OutputCdataStream out = new OutputCdataStream(bs);
            try {
                out.writeCChar(chl);
                out.writeCChar(scsiId);
                out.writeCChar(scsiLun);
                out.writeCChar(0);
                if (opKind == 1)
                    if (mappedObject != null) {
                        if (!mappedObject.getClass().isArray()) {
                            Partition part = (Partition) mappedObject;
                            out.writeCLong(part.getContainer().getLogicalId());
                            out.writeCChar(part.getIndex());
                            out.write(0, 3);
                        }
                        else {
                            if (mappedObject.getClass().getComponentType() !=
                                Byte.TYPE)
                                Debug.stdout(
                                    "cmdMap::copyToByte-Invalid nondisk device");
                            else {
                                byte[] natmap = (byte[]) mappedObject;
                                out.write(natmap);
                            }
                        }
                    } else
                        Debug.stdout("cmdMap::copyToByte-No device to be mapped");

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

    /**
     * copy the object to a byte array with offset
     * @param buffer byte[], the destination byte array
     * @param offset int, the offset of the byte array
     * @param seqNum int, the sequence number
     * @param idCnt int, the id count
     * @param startIdx int, the starting index
     * @return int, the return value
     */
    public int copyByteArray(byte[] buffer, int offset, int seqNum, int idCnt, int startIdx)
    {
        int rc = 0;
        rc = super.copyByteArray(buffer, offset);
        if (rc == 0) {
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            OutputCdataStream out = new OutputCdataStream(bs);
            try {
            	if(ifcontroller==true)
            	out.writeCChar(chl | 0x80);
            	else
                out.writeCChar(chl);
                out.write(0,3);
                out.writeCLong(seqNum);
                out.writeCLong(idCnt);
                out.writeCLong(startIdx);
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


    /**
     * copy the object to a byte array with offset
     * @param buffer byte[], the destination byte array
     * @param offset int, the offset of the byte array
     * @param entIdx int, the entry index
     * @return int, the return value
     */
    public int copyByteArray(byte[] buffer, int offset,int entIdx)
    {
        int rc = 0;
        rc = super.copyByteArray(buffer, offset);
        if (rc == 0) {
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            OutputCdataStream out = new OutputCdataStream(bs);
            try {

                out.writeCChar(0xFF);
                out.writeCChar(0);
                out.writeCChar(0xFF);
                out.writeCChar(0);
                if (opKind == 1)
                {
                	if(desCnt==-1)
                	{
                		 out.writeCInt(startEntIdx);
                         out.writeCInt(desCnt);
                	}
                	else
                	{
                	  int _nameCnt =Array.getLength(wname);
                      if (_nameCnt <= 0)
                          _nameCnt = 0;
                      else if (_nameCnt >= 16)
                          _nameCnt = 2;
                      else
                          _nameCnt = (_nameCnt / 8) + 1;
                      out.writeCInt(startEntIdx);
                      out.writeCInt(desCnt + _nameCnt);
                      out.writeCChar(0x8);
                      out.write(0,3);
                      out.write(hostId);
                      for (int j=0;_nameCnt-- > 0;j++)
                      {
                          if(_nameCnt > 0)
                              out.writeCChar(0x9);
                          else
                              out.writeCChar(1);
                          out.write(0,3);
                          out.write(getName(wname, _nameCnt,j));

                      }
                   }
                }
                else
                {
                	out.writeCInt(startEntIdx);
                    out.writeCInt(desCnt);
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

    /**
	 * copy the object to a byte array with offset
	 * @param buffer byte[], the destination byte array
	 * @param offset int, the offset of the byte array
	 * @param entIdx int, the entry index
	 * @param desCnt int, the description counts
	 * @return int, the return value
	 */
	public int copyByteArray(byte[] buffer, int offset, int entIdx, int desCnt)
	{
		int rc = 0;
		rc = super.copyByteArray(buffer, offset);
		if (rc == 0) {
			ByteArrayOutputStream bs = new ByteArrayOutputStream();
			OutputCdataStream out = new OutputCdataStream(bs);
			try {

				out.writeCChar(chl);
				out.writeCChar(scsiId);
				out.writeCChar(scsiLun);
				out.writeCChar(0);
				if (opKind == 1)
				{
					if(desCnt==-1)
					{
						 out.writeCInt(startEntIdx);
						out.writeCInt(desCnt);
					}
					else
					{
						if (mappedObject != null) {
							if (!mappedObject.getClass().isArray()) {
								int _nameCnt = Array.getLength(gname);
								if (_nameCnt <= 0) {
									_nameCnt = 0;
								}
								else if (_nameCnt >= 16) {
									_nameCnt = 2;
								}
								else {
									_nameCnt = (_nameCnt / 8) + 1;
								}
								out.writeCInt(startEntIdx);
								out.writeCInt(desCnt + _nameCnt); desMode = 0;
								if (filterType == 1)
									desMode |= 2;
								if (accessMode == 1)
									desMode |= 4;
								desMode |= 8;
								out.writeCChar(desMode);
								out.write(0, 3);
								Partition part = (Partition) mappedObject;
								out.writeCLong(part.getContainer().
											   getLogicalId());
								out.writeCChar(part.getIndex());
								out.write(0, 3);

								out.write(hostId);
								if (_nameCnt > 0) {
									out.writeCChar(0x8);
								}
								else {
									out.writeCChar(0x0);
								}
								out.write(0, 11);
								out.write(idMask);
								// write WWN name strings
								for (int j = 0; _nameCnt-- > 0; j++) {
									if (_nameCnt > 0) {
										out.writeCChar(0x9);
									}
									else {
										out.writeCChar(0x1);
									}
									out.write(0, 11);
									out.write(getName(gname, _nameCnt, j));
								}

							}
							else {
								if (mappedObject.getClass().getComponentType() !=
										Byte.TYPE)
									Debug.stdout(
											"cmdMap::copyToByte-Invalid nondisk device");
								else {
									byte[] natmap = (byte[]) mappedObject;
									out.write(natmap);
								}
							}
						}
						else
							Debug.stdout(
									"cmdMap::copyToByte-No device to be mapped");
					}
				}
				else
				{
					out.writeCInt(startEntIdx);
					out.writeCInt(desCnt);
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

    /**
     * get the internal name
     * @param gname byte[], the buffer for the name
     * @param nameCnt int, the remaining name count
     * @param i int, the index of the 8-byte name chunk
     * @return byte[],  the return value
     */
    byte[] getName(byte[] gname, int nameCnt, int i)
    {
        byte[] b = new byte[8];
        for (int k=0;k<8;k++)
            b[k] = 0;

        if (nameCnt > 0)
            System.arraycopy(gname, i*8, b, 0, 8);
        else
            System.arraycopy(gname, i*8, b, 0, Math.min(Array.getLength(gname)-i*8, 8));
        return b;
    }
}
