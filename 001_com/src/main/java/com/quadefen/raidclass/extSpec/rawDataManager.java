/*
 * Keeps a fixed pool of configuration and response objects for each data kind, addressed by a
 * KIND_* row and a slot index, plus separately built arrays of Safte logical units and their
 * devices. A slot counts as in use when both parts of its version differ from -1. The constructor
 * and the free methods reset slots to (-1,-1) without dropping the objects, getFreeNode claims a
 * slot by setting (0,0), and the search and iteration methods skip slots still at -1. setRawData
 * and getRawData share an update flag: a store sets it and the next read clears it.
 * initializeSafteLogicalUnit must run before initializeSafteDevice fills each unit's device row.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.Debug;
import com.quadefen.raidclass.safte.SAFTERsp22;
import com.quadefen.raidclass.safte.SAFTERsp2a;

public class rawDataManager{
	public static int KIND_CONFIGURE=0;
	public static int KIND_PERIPHERAL=1;
	public static int KIND_CHANNEL=2;
	public static int KIND_DISK=3;
	public static int KIND_LOGICAL_DRIVE=4;
	public static int KIND_LOGICAL_VOLUME=5;
	public static int KIND_VALUE_LIST=6;
	public static int KIND_NVRAM_SETTING=7;
	public static int KIND_SAFTE_LOGICALUNIT=8;
	public static int KIND_DISK_VALUE_LIST=9;
	public static int KIND_CROSS_VALUE_LIST=10;
	/**
	 * Set by setRawData and cleared by the next getRawData, so checkUpdated reports whether a
	 * store happened since the last read.
	 */
	boolean isUpdated=false;
	/*****************************************************************************************
	 *				Raw Data
	 ****************************************************************************************/
	final static String packageName="com.quadefen.raidclass.extSpec.";
	/**
	 * One row per kind, indexed by the KIND_* values 0 to 10; the constructor fixes each row's
	 * length.
	 */
	extSpecObject rawDataPool[][]=new extSpecObject[11][];
	/**
	 * Changed only by the inc, dec, set and getAndInc methods below; freeAllNode resets both
	 * counters to 0.
	 */
	int logicalDriveCount=0;
	int logicalVolumeCount=0;

	/**
	 * Each row gets its length and is filled with fresh objects marked free; the configuration row
	 * instead gets one object per entry of cfgPages, with the class picked from that entry's first
	 * two bytes.
	 */
	public rawDataManager(byte[][] cfgPages){
		int i=0,j=0,size=0;
		String cfgPrefix="cfgController00";
		for(i=0;i<rawDataPool.length;i++){
			// the peripheral kind keeps the size of the configuration kind
			if(i==KIND_CONFIGURE) size=cfgPages.length;
			else if(i==KIND_CHANNEL) size=32;
			else if(i==KIND_DISK) size=128;
			else if(i==KIND_LOGICAL_DRIVE) size=32;
			else if(i==KIND_LOGICAL_VOLUME) size=32;
			else if(i==KIND_VALUE_LIST) size=4;
			else if(i==KIND_NVRAM_SETTING) size=32;
			else if(i==KIND_SAFTE_LOGICALUNIT) size=1;
			else if(i==KIND_DISK_VALUE_LIST) size=1;
			else if(i==KIND_CROSS_VALUE_LIST) size=6;
			// For KIND_PERIPHERAL no branch above matches, so size still holds the cfgPages length
			// from the previous pass, yet below only slot 0 of that row is filled.
			rawDataPool[i]=new extSpecObject[size];

			switch(i){
			case 6: //value list
				for(j=0;j<4;j++){
				 rawDataPool[i][j]=new cfgValueList();
				 rawDataPool[i][j].setPVersion(-1,-1);
				}
				break;
			case 3: //disk
				for(j=0;j<128;j++){
				 rawDataPool[i][j]=new rspDisk();
				 rawDataPool[i][j].setPVersion(-1,-1);
				}
				break;
			case 4: //logical dirve
				for(j=0;j<32;j++){
				 rawDataPool[i][j]=new cfgLogicalDrive();
				 rawDataPool[i][j].setPVersion(-1,-1);
				}
				break;
			case 5: //logical volume
				for(j=0;j<32;j++){
				 rawDataPool[i][j]=new cfgLogicalVolume();
				 rawDataPool[i][j].setPVersion(-1,-1);
				}
				break;
			// The nvram row is filled with cfgChannel objects, the same type as the channel row.
			case 7: //nvram
				for(j=0;j<size;j++){
				 rawDataPool[i][j]=new cfgChannel();
				 rawDataPool[i][j].setPVersion(-1,-1);
				}
				break;
			case 2: //channel
				for(j=0;j<32;j++){
				 rawDataPool[i][j]=new cfgChannel();
				 rawDataPool[i][j].setPVersion(-1,-1);
				}
				break;
			case 10: //cross value list
				for(j=0;j<size;j++){
				 rawDataPool[i][j]=new rspCrossReferenceValueList();
				 rawDataPool[i][j].setPVersion(-1,-1);
				}
				break;
			case 9:	//0 value list for disk values
				for(j=0;j<1;j++){
				 rawDataPool[i][j]=new rspDiskValidValueList();
				 rawDataPool[i][j].setPVersion(-1,-1);
				}
				break;
			case 1: //peripheral
				rawDataPool[i][0]=new cfgPeripheral();
				rawDataPool[i][0].setPVersion(-1,-1);
				break;
			case 0: //configuration
				StringBuffer className=new StringBuffer(packageName+cfgPrefix);
				// Points at the two trailing "00" digits of the prefix, which each pass overwrites
				// in place.
				int offset=className.length()-2;
				try{
					for(j=0;j<size;j++){
					 // Each byte is added to '0', so a page whose first two bytes are 1 and 2
					 // loads class cfgController12 from this package.
					 className.setCharAt(offset,(char)(cfgPages[j][0]+(int)'0'));
					 className.setCharAt(offset+1,(char)(cfgPages[j][1]+(int)'0'));
					 rawDataPool[i][j]=(extSpecObject)Class.forName(className.toString()).newInstance();
					 rawDataPool[i][j].setPVersion(-1,-1);
					}//end of for
				}catch(ClassNotFoundException e){
					// A failed load ends the loop, leaving this slot and every later configuration
					// slot null; freeAllNode skips such null slots.
					Debug.stdout("Class("+className+") Not Found");
				}catch(IllegalAccessException e){
					Debug.stdout("Class("+className+") illegalAccess Exception");
				}catch(InstantiationException e){
					Debug.stdout("Class("+className+") instantiation Exception");
				}
				break;
			default: //skip
			}//end of switch
		}//end of for
	}//end of constructor
	/*****************************************************************************************
	 *				Public Method of rawDataManager
	 ****************************************************************************************/
	public synchronized boolean checkUpdated(){
		// Reading does not clear the flag; only getRawData does.
		return isUpdated;
	}
	public synchronized void decLogicalDriveCount(){
		// Logs the value before the decrement.
		Debug.stdout("decLogicalDriveCount:"+logicalDriveCount);
		logicalDriveCount--;
	}
	public synchronized void decLogicalVolumeCount(){
		Debug.stdout("decLogicalVolumeCount:"+logicalVolumeCount);
		logicalVolumeCount--;
	}
	/**
	 * Marks every non-null slot of every row free but keeps the objects, zeroes both counters,
	 * then drops all Safte arrays.
	 */
	public synchronized void freeAllNode(){
		int i,j;

		for(i=0;i<rawDataPool.length;i++){
			for(j=0;j<rawDataPool[i].length;j++){
				if(rawDataPool[i][j]!=null) rawDataPool[i][j].setPVersion(-1,-1);
			 }
		}

		logicalVolumeCount=0;
		logicalDriveCount=0;
		this.freeAllSafteNode();
	}//end of funciton

	/**
	 * Rows are nulled one by one before both arrays are dropped; afterwards
	 * getSafteLogicalUnitCount and getSafteDeviceCount return 0 until initializeSafteLogicalUnit
	 * runs again.
	 */
	public synchronized void freeAllSafteNode(){
		safteLogicalUnits=null;
		for(int i=0;(safteDevices)!=null && i<safteDevices.length;i++){
			for(int j=0;(safteDevices[i])!=null && j<safteDevices[i].length;j++) safteDevices[i][j]=null;
		}
		safteDevices=null;
		System.gc();
	}//end of function


	public synchronized void freeNode(int kind,int index){
		// The object stays in the row; only its version is reset, so the scans treat the slot as
		// empty.
		rawDataPool[kind][index].setPVersion(-1,-1);
	}//end of funciton

	public synchronized void freeNode(extSpecObject source){
		source.setPVersion(-1,-1);
	}//end of function

	public synchronized int getAndIncLogicalDriveCount(){
		// Returns the count before incrementing, so the first call after a reset returns 0 and
		// leaves 1.
		return logicalDriveCount++;
	}
	public synchronized int getAndIncLogicalVolumeCount(){
		return logicalVolumeCount++;
	}

	/**
	* @param int kind: KIND_XXX
	* @param int offset: starting position for slice rawDataPoll
	****/
	public synchronized int getDataNode(int kind,int offset){
		// Scanning starts after offset, so -1 starts at slot 0 and passing the last returned index
		// gives the next in-use slot; -1 means none remain. Example: with only slots 3 and 7 in
		// use, -1 gives 3, 3 gives 7, 7 gives -1.
		int i,id=-1;
		extSpecObject[] source=rawDataPool[kind];
		for(i=offset+1;i<source.length;i++){
			if(source[i].getPMajor()!=-1 && source[i].getPMinor()!=-1){
				id=i;
				break;
			}
		}

		return id;
	}//end of function

	/**
	 * return slot number from one disk item
	 */
	public int getDiskSlotNum(int chl,int id)
	{
		// Returns the slot number of the first in-use disk whose physical channel and SCSI id
		// match, or 0 when none matches.
		int slot=0;
		for(int i=0;i<rawDataPool[KIND_DISK].length;i++)
		{
			if(rawDataPool[KIND_DISK][i]==null){continue;}
			if(rawDataPool[KIND_DISK][i].getPMajor()==-1){continue;}
			rspDisk disk=(rspDisk)rawDataPool[KIND_DISK][i];
			if(disk.getPhysicalChannelId()==chl
				 && disk.getScsiId()==id)
			{
				slot=disk.getSlotNo();
				break;
			}
		}
		return slot;
	}//end of funcion

	public synchronized int getFreeNode(int kind){
		// Setting the version to (0,0) inside this synchronized call claims the slot, so a second
		// call cannot return the same index until it is freed; -1 means every slot is in use.
		int i,id=-1;
		extSpecObject[] source=rawDataPool[kind];

		for(i=0;i<source.length;i++){
			if(source[i].getPMajor()==-1 && source[i].getPMinor()==-1){
				source[i].setPVersion(0,0);
				id=i;
				break;
			}
		}

		return id;
	}//end of method

	public SAFTERsp2a getFreeSafteDevice(SAFTERsp2a sdevice,SAFTERsp22 unit){
		// Searches the row for the unit's raw index, starting at sdevice's own raw index
		// inclusive, for the first device whose descriptor and sequence number are not set; null
		// when unit is null or nothing is found. Example: with sdevice at index 2 and devices 2
		// and 3 unset, device 2 is returned again until its descriptor is set.
		SAFTERsp2a rc=null;
		SAFTERsp2a[] devices;
		int startIndex=0;
		SAFTERsp2a temp;
		if(unit==null) return rc;
		devices=safteDevices[unit.getRawDataIndex()];
		if(sdevice!=null) startIndex=sdevice.getRawDataIndex();
		for(int i=startIndex;i<devices.length;i++){
			temp=devices[i];
			if(!temp.IsSetDescriptorAndSequenceNumber()){
				rc=temp;
				break;
			}
		}
		return rc;
	}//end of function

	public SAFTERsp22 getFreeSafteLogicalUnit(SAFTERsp22 head){
		// Same search over the logical units, starting at head's raw index inclusive, or at 0 when
		// head is null.
		SAFTERsp22 rc=null;
		int startIndex=0;
		SAFTERsp22 temp;

		if(head!=null) startIndex=head.getRawDataIndex();

		for(int i=startIndex;i<safteLogicalUnits.length;i++){
			temp=safteLogicalUnits[i];
			 if(!temp.IsSetDescriptorAndSequenceNumber()) {
			 	rc=temp;
			 	break;
			 }
		}

		return rc;
	}

	public synchronized int getLogicalDriveCount(){
		return logicalDriveCount;
	}
	public synchronized int getLogicalVolumeCount(){
		return logicalVolumeCount;
	}
	public synchronized Object getRawData(int kind,int index){
		// Reading clears the update flag that setRawData sets.
		Object rc=rawDataPool[kind][index];
		if(isUpdated) isUpdated=false;

		return rc;
	}// end of function

	public synchronized Integer getRspDisk(Object order){
		// Iterates the in-use disks: null starts at slot 0, an Integer n resumes at n+1, and any
		// other type returns null at once. Example: passing 5 when slot 9 is the next in-use disk
		// returns 9; null comes back once slot 127 is passed.
		int i=-1;
		Integer rc=null;

		if(order==null) i=0;
		else if(order instanceof Integer) {
			i=((Integer)order).intValue();
			i++;
		}//end of if

		if(i!=-1){
			extSpecObject[] disks=rawDataPool[KIND_DISK];
			while(rc==null && i<128){
				if(disks[i].getPMajor()!=-1 && disks[i].getPMinor()!=-1) rc=new Integer(i);
				i++;
			}

		}//end of if

		return rc;
	}//end of function

	public SAFTERsp2a getSafteDevice(int index,SAFTERsp22 lunit){
		// index is the device's position in the row that initializeSafteDevice built for this
		// unit.
		return safteDevices[lunit.getRawDataIndex()][index];
	}//end of function

	public int getSafteDeviceCount(SAFTERsp22 lunit){
		// Returns 0 when the arrays are not built, lunit is null, or the unit's row has not been
		// filled.
		int rc=0,index;
		if(safteDevices!=null && lunit!=null){
			index=lunit.getRawDataIndex();
			if(safteDevices[index]!=null) rc=safteDevices[index].length;
		}
		return rc;
	}//end of method

	public SAFTERsp22 getSafteLogicalUnit(int index){
		return safteLogicalUnits[index];
	}

	public int getSafteLogicalUnitCount(){
		return safteLogicalUnits==null?0:safteLogicalUnits.length;
	}//end of method

	public synchronized void incLogicalDriveCount(){
		// Logs the value before the increment.
		Debug.stdout("incLogicalDriveCount:"+logicalDriveCount);
		logicalDriveCount++;
	}
	public synchronized void incLogicalVolumeCount(){
		logicalVolumeCount++;
	}

	public int initializeSafteDevice(int deviceCount,SAFTERsp22 container){
		// Builds deviceCount devices, each recording its own position and the container, and
		// stores them in the row at the container's raw index; safteDevices must already exist
		// from initializeSafteLogicalUnit.
		int rc=0,index=container.getRawDataIndex();
		int i=0;
		SAFTERsp2a[] devices=new SAFTERsp2a[deviceCount];

		if(devices!=null){
			for(i=0;i<deviceCount;i++){
				devices[i]=new SAFTERsp2a();
				devices[i].setRawDataIndex(i);
				devices[i].setContainer(container);
			}
			safteDevices[index]=devices;
		}else rc=6;

		return rc;
	}//end of function

	public int initializeSafteLogicalUnit(int count){
		// Replaces any earlier units with count new ones whose raw index equals their position,
		// and creates one empty device row per unit for initializeSafteDevice to fill.
		int rc=0,i;
		safteLogicalUnits=new SAFTERsp22[count];

		if(safteLogicalUnits!=null){
			safteDevices=new SAFTERsp2a[count][];
			if(safteDevices!=null){
				for(i=0;i<count;i++){
				 safteLogicalUnits[i]=new SAFTERsp22();
				 safteLogicalUnits[i].setRawDataIndex(i);
				}
			}else{
				safteLogicalUnits=null;
				rc=6;
			}//end of if
		}else{
			rc=6;
		}//end of else

		return rc;
	}//end of function

	public static boolean isDataNode(extSpecObject node){
		// The same in-use test that the scans in this class apply inline.
		return (node.getPMajor()!=-1 && node.getPMinor()!=-1)?true:false;
	}//end of function

	public synchronized int searchCfgChannelById(int chlId,boolean isPhysical,int chlMode){
		// With isPhysical the first in-use channel whose physical number matches wins. Otherwise
		// the logical number is compared and bit 0 of the mode must also equal chlMode to stop the
		// scan; a logical match with another mode is kept only until a later match replaces it, so
		// without a mode match the last logical match is returned. -1 when nothing matches.
		int i,index=-1,mode=-1,value;
		cfgChannel setting;
		extSpecObject[] source=rawDataPool[KIND_CHANNEL];
		for(i=0;i<32;i++){
			setting=(cfgChannel)source[i];
			if(setting.getPMajor()!=-1 && setting.getPMinor()!=-1){
				if(isPhysical==true) value=setting.getPhysicalChannelNo();
				else{
					value=setting.getLogicalChannelNo();
					mode=setting.getMode()&1;
				}//end of if

				if(chlId==value){
					index=i;
					if(mode==-1) break;
					else if(mode==chlMode) break;
				}//end of if
			}//end of if
		}//end of for

		return index;
	}//end of method

	public synchronized int searchRspDisk(int chl,int logicalId,int logicalLun){
		// Matches on the logical channel id.
		return searchRspDisk(chl,logicalId,logicalLun,true);
	}//end of method
	public synchronized int searchRspDisk(int chl,int Id,int lun,boolean isLogical){
		// Returns the first in-use disk slot whose SCSI id and LUN match and whose logical or
		// physical channel id, as isLogical picks, equals chl; -1 if none.
		extSpecObject[] source=rawDataPool[KIND_DISK];
		rspDisk disk;
		int i=-1,ichl,rc=-1;

		for(i=0;i<128;i++){
			disk=(rspDisk)source[i];
			if(disk.getPMajor()!=-1 && disk.getPMinor()!=-1 && disk.getScsiId()==Id){
				if(disk.getScsiLun()==lun){
					ichl=isLogical?(int)disk.getLogicalChannelId():(int)disk.getPhysicalChannelId();
					if(ichl==chl){
						rc=i;
						break;
					}
				}//end of if
			}//end of if
		}//end of for

		return rc;
	}//end of function

	public synchronized int searchRspDiskOnChannel(int chl,int fromSlot){
		// Scanning begins after fromSlot, so -1 starts at slot 0; matches on the logical channel
		// id only.
		extSpecObject[] source=rawDataPool[KIND_DISK];
		rspDisk disk;
		int i=-1,rc=-1;

		for(i=fromSlot+1;i<128;i++){
			disk=(rspDisk)source[i];
			if(disk.getPMajor()!=-1 && disk.getPMinor()!=-1 && disk.getLogicalChannelId()==chl){
				rc=i;
				break;
			}
		}//end of for

		return rc;
	}
	public synchronized void setLogicalDriveCount(int count){ logicalDriveCount=count;}
	public synchronized void setLogicalVolumeCount(int count){ logicalVolumeCount=count;}
	public synchronized int setRawData(int kind,int index,extSpecObject source){
		// Returns 1 and stores nothing when index is past the row's end; otherwise replaces the
		// slot's object, sets the update flag and returns 0.
		int rc=1;
		if(index<rawDataPool[kind].length){
			rc=0;
			rawDataPool[kind][index]=source;
			if(!isUpdated) isUpdated=true;
		}

		return rc;
	}

	/*****************************************************************************************
	 *					Variable
	 ****************************************************************************************/
	SAFTERsp22[] safteLogicalUnits=null;

	/**
	 * One row per logical unit, indexed by its raw index; rows stay null until
	 * initializeSafteDevice fills them.
	 */
	SAFTERsp2a[][] safteDevices=null;

}//end of class
