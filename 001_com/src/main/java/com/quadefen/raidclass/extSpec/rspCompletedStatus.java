/*
 * Holds total and completed counts read from a response buffer. Callers set ldStatus and state
 * through setByField and the logical id through setlogicalid, then call parseForStatus. That call
 * resets the counters and picks the layout from those values: a copy or clone pair when ldStatus
 * has bit 0x10, otherwise pairs of longs for each set bit of state, read in a fixed order. Getters
 * without the L suffix cast the long values to int.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.InputCdataStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class rspCompletedStatus extends rsp{
	/**
	 * Field ids handled by setByField; any other id is passed to the superclass.
	 */
	static final int FD_LDSTATUS=0x4;
	static final int FD_STATE=0x8;
	static final int FD_TOTALCOUNT=0x10;
	static final int FD_COMPLETEDCOUNT=0x20;

	public static int[][] pattern={
		{1,1,0},
		{2,1,0},
		{4,0,0},
		{8,0,0},
		{4,1,0},
		{8,1,0},
	} ;

	long totalInitializingCount;
	long completedInitializingCount;
	long totalRebuildCount;
	long completedRebuildCount;
	long totalExpandCount;
	long completedExpandCount;
	long totalAddDriveCount;
	long completedAddDriveCount;
	long totalMediCheckCount;
	long completedMediCheckCount;
	long totalCopyOrCloneCount;
	long completedCopyOrCloneCount;
	long iterationCount;
	byte ldStatus;
	int logicalid;
	byte state;

	public rspCompletedStatus(){
		// Zeroes both status bytes and every counter that init2 resets.
		init();
	}

	public int getCompletedAddDriveCount(){
		return (int)completedAddDriveCount;
	}

	public long getCompletedAddDriveCountL(){
		return completedAddDriveCount;
	}

	public int getCompletedCopyOrCloneCount(){
		return (int)completedCopyOrCloneCount;
	}

	public long getCompletedCopyOrCloneCountL(){
		return completedCopyOrCloneCount;
	}

	public int getCompletedExpandCount(){
		return (int)completedExpandCount;
	}

	public long getCompletedExpandCountL(){
		return completedExpandCount;
	}

	public int getCompletedInitializingCount(){
		return (int)completedInitializingCount;
	}

	public long getCompletedInitializingCountL(){
		return completedInitializingCount;
	}

	public long getCompletedMediCheckCountL(){
		return completedMediCheckCount;
	}

	public int getCompletedRebuildCount(){
		return (int)completedRebuildCount;
	}

	public long getCompletedRebuildCountL(){
		return completedRebuildCount;
	}

	public int getIterationCount(){
		return (int)iterationCount;
	}

	public byte getLdStatus(){
		return ldStatus;
	}

	public byte getState(){
		return state;
	}

	public int getTotalAddDriveCount(){
		return (int)totalAddDriveCount;
	}

	public long getTotalAddDriveCountL(){
		return totalAddDriveCount;
	}

	public int getTotalCopyOrCloneCount(){
		return (int)totalCopyOrCloneCount;
	}

	public long getTotalCopyOrCloneCountL(){
		return totalCopyOrCloneCount;
	}

	public int getTotalExpandCount(){
		return (int)totalExpandCount;
	}

	public long getTotalExpandCountL(){
		return totalExpandCount;
	}

	public int getTotalInitializingCount(){
		return (int)totalInitializingCount;
	}

	public long getTotalInitializingCountL(){
		return totalInitializingCount;
	}

	public long getTotalMediCheckCountL(){
		return totalMediCheckCount;
	}

	public int getTotalRebuildCount(){
		return (int)totalRebuildCount;
	}

	public long getTotalRebuildCountL(){
		return totalRebuildCount;
	}

	private void init(){
		ldStatus=0;
		state=0;
		init2();
	}

	private void init2(){
		// Leaves the media check counts untouched, so they keep an earlier parse's values when the
		// next parse does not read them.
		totalInitializingCount=0;
		completedInitializingCount=0;
		totalRebuildCount=0;
		completedRebuildCount=0;
		totalExpandCount=0;
		completedExpandCount=0;
		totalAddDriveCount=0;
		completedAddDriveCount=0;
		totalCopyOrCloneCount=0;
		completedCopyOrCloneCount=0;
		iterationCount=0;
	}

	private void parseForMultipleStatus(byte[] out,int offset) throws IOException{
		ByteArrayInputStream bis=new ByteArrayInputStream(out,offset,out.length-offset);
		InputCdataStream ics=new InputCdataStream(bis);
		int state;

		// Only the low three state bits are used; bit 0x100 is added when ldStatus is 2 so the
		// loop is entered even when those bits are clear.
		state=this.state&0x7;
		if(ldStatus==0x2) state|=0x100;
		// Each branch clears its bit from the local copy, so for any ldStatus other than 2 the
		// body runs at most once.
		while(state!=0){
			// With ldStatus 2 only the initializing pair is read and the rest of the loop is
			// skipped.
			if(ldStatus==2){
				totalInitializingCount=ics.readCLongL();
				completedInitializingCount=ics.readCLongL();
				state&=~2;
				break;
			}//end of if

			if((state&1)!=0){ //mediacheck or rebuild
				// logicalid 0 reads three values (media check total, completed and iteration); any
				// other id reads the rebuild pair. Example: state 5 with logicalid 3 reads rebuild
				// total and completed, then the add drive pair, four longs in all.
				if(logicalid==0){
					totalMediCheckCount=ics.readCLongL();
					completedMediCheckCount=ics.readCLongL();
					iterationCount=ics.readCLongL();
				}else{
					totalRebuildCount=ics.readCLongL();
					completedRebuildCount=ics.readCLongL();
				} // end of if
				state&=~1;
			}//end of if


			if((state&2)!=0){
				/* expand count is the same as initializing count
				* */
				totalInitializingCount=(totalExpandCount=ics.readCLongL());
				completedInitializingCount=(completedExpandCount=ics.readCLongL());
				state&=~2;
			}//end of if

			if((this.state&4)!=0){
				totalAddDriveCount=ics.readCLongL();
				completedAddDriveCount=ics.readCLongL();
				state&=~4;
				if((state&0x40)!=0) state&=~0x40;
			}//end of if


			if(this.state==0){ //init
				completedInitializingCount=0;
				totalInitializingCount=0;
				completedRebuildCount=0;
				totalRebuildCount=0;
				completedAddDriveCount=0;
				totalAddDriveCount=0;
			}//end of if
		}//end of while
	}//end of function

	private void parseForSingleStatus(byte[] out,int offset)throws IOException{
		ByteArrayInputStream bis=new ByteArrayInputStream(out,offset,out.length-offset);
		InputCdataStream ics=new InputCdataStream(bis);

		totalCopyOrCloneCount=ics.readCLongL();
		completedCopyOrCloneCount=ics.readCLongL();
	}//end of function

	public void parseForStatus(byte[] out,int offset) throws IOException{
		init2();
		// Bit 0x10 of ldStatus selects the two-value copy or clone layout; otherwise state decides
		// what is read.
		if((ldStatus&0x10)!=0) parseForSingleStatus(out,offset);
		else parseForMultipleStatus(out,offset);

	}//end of function

	public String rbyteArrayToHexString(byte[] b){
		// Each byte is appended low nibble then high nibble, from the last byte back, and the
		// whole string is then reversed, giving the bytes in order with the high nibble first.
		// Example: {0x12,0x34} builds "4321", which reverses to "1234".
		StringBuffer sb=new StringBuffer();
		for(int i=b.length-1;i>=0;i--){
			sb.append(Integer.toHexString(b[i]&0xF));
			sb.append(Integer.toHexString((b[i]&0xF0)>>4));
		}//end of forloop
		sb.reverse();
		return sb.toString().toUpperCase();
	}//end of method

	public void setByField(int id,byte value){
		// parseForStatus reads the stored ldStatus and state, so both must be set here before
		// parsing.
		switch(id){
		case FD_LDSTATUS:
			ldStatus=value;
			break;
		case FD_STATE:
			state=value;
			break;
		default:
			super.setByField(id,value);
		}
	}//end of method

	public void setlogicalid(int id){
		// 0 makes state bit 1 read the media check counts; any other value reads the rebuild
		// counts.
		logicalid=id;
	}

}//end of class
