package com.quadefen.raidclass;

import com.quadefen.raidclass.util.parsingTarget;

/**
 * controllerCount
 *
 *
 */
public class controllerCount implements parsingTarget
{

	/**
	 * FD_HBACOUNT = 1
	 */	
	static final int 
FD_HBACOUNT = 1, FD_RS232COUNT = 2, FD_SCSICOUNT = 4;
/**
 * hbaCount default to 0
 */	
int hbaCount = 0;
/**
 * pattern
 */	
static int[][] pattern = { {FD_HBACOUNT , 2, 0}, {FD_RS232COUNT, 2, 0}, 
				{FD_SCSICOUNT, 2, 0}};
/**
 * rs232Count default to 0
 */				
int rs232Count = 0;
/**
 * scsiCount default to 0
 */				
int scsiCount = 0;

/**
 * controllerCount constructor comment.
 */
public controllerCount() {
	super();
}

/* (non-Javadoc)
 * @see com.quadefen.raidclass.util.parsingTarget#getByField(int)
 */
public Object getByField(int fieldId)
{
	switch(fieldId)
	{
			case FD_HBACOUNT :
				return new Integer(hbaCount);
			case FD_RS232COUNT :
				return new Integer(rs232Count);
			case FD_SCSICOUNT :
				return new Integer(scsiCount);
			default :
				Debug.stdout("Not support");
				return null;
	}
}

/**
 * getHbaCount
 * 
 * @return int
 */
public int getHbaCount()
{
	return hbaCount;
}

/**
 * getRs232Count
 * 
 * @return int
 */
public int getRs232Count()
{
	return rs232Count;
}

/**
 * getScsiCount
 * 
 * @return int
 */
public int getScsiCount()
{
	return scsiCount;
}

/**
 * getTotalCount
 * 
 * @return int
 */
public int getTotalCount()
{
	return hbaCount + scsiCount + rs232Count;
}

/* (non-Javadoc)
 * @see com.quadefen.raidclass.util.parsingTarget#setByField(int, byte[])
 */
public void setByField(int fieldId, byte[] value)
{
	Debug.stdout("Not support");
}

/* (non-Javadoc)
 * @see com.quadefen.raidclass.util.parsingTarget#setByField(int, byte)
 */
public void setByField(int fieldId, byte value)
{
	Debug.stdout("Not support");
}

/* (non-Javadoc)
 * @see com.quadefen.raidclass.util.parsingTarget#setByField(int, int)
 */
public void setByField(int fieldId, int value)
{
	switch(fieldId)
	{
			case FD_HBACOUNT :
				hbaCount = value;
				break;
			case FD_RS232COUNT :
				rs232Count = value;
				break;
			case FD_SCSICOUNT :
				scsiCount = value;
				break;
			default :
				Debug.stdout("Not support");
				break;
	}
}

/* (non-Javadoc)
 * @see com.quadefen.raidclass.util.parsingTarget#setByField(int, long)
 */
public void setByField(int fieldId, long value)
{
}
}
