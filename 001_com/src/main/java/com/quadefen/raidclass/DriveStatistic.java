/*
 * Holds one snapshot of a drive's request, sector and error counters, plus a time value for each
 * error class, all stored as unsigned 32-bit numbers in long fields. Code in the same package
 * fills a snapshot through setReqSec, setErrorCount and setLastErrTime, and each of these masks
 * its inputs to the low 32 bits. Code in other packages can only read the fields through the get
 * methods. The diff methods subtract the matching field of a second snapshot from this one, so
 * calling them on a later snapshot with an earlier one as argument gives how far each counter
 * moved. Each setter writes only its own group of fields, so the three groups can be refreshed
 * independently and at different times.
 */
package com.quadefen.raidclass;

public class DriveStatistic
{
	/**
	 * The group rsScsiNego, rsTime, reqRead, reqWrite, secRead and secWrite is written together by
	 * setReqSec, and only by the constructor otherwise.
	 */
	long			rsScsiNego;
	/**
	 * Only the low 32 bits of the value passed to setReqSec are kept, so this ranges from 0 to
	 * 4294967295.
	 */
	long			rsTime;

	/**
	 * Request and sector counts for reads and writes; diffReqRead, diffSecRead and the others turn
	 * two snapshots into a per-interval count.
	 */
	long			reqRead;
	long			reqWrite;
	long			secRead;
	long			secWrite;

	/**
	 * Set from the time argument of setErrorCount, keeping its low 32 bits. It is stored alongside
	 * the 27 counters below but has no diff method of its own.
	 */
	long			ecTime;
	/**
	 * The numbers 1 to 27 in the trailing comments give the position of each counter among the int
	 * parameters of setErrorCount. A new counter must be added both here and in that parameter
	 * list, in the same order.
	 */
	long			errorRecovery;	//1
	long			selectTimeOut;	//2
	long			scsiNegoErr;	//3
	long			disconnect;		//4
	long			phaseErr;		//5
	long			dataOverUnder;	//6
	long			timeOut;		//7
	long			ctrlParityErr;	//8
	long			tarParityErr;	//9
	long			undefineErr;	//10
	long			notReadyErr;	//11
	long			eccCorectErr;	//12
	long			retryReadMediaErr;//13
	long			unrecoverReadMediaErr;	//14
	long			retryWriteMediaErr;	//15
	long			unrecoverWriteMediaErr;//16
	long			retryReadHWErr;	//17
	long			unrecoverReadHWErr;	//18
	long			retryWriteHWErr;	//19
	long			unrecoverWriteHWErr;//20
	long			secReassignOK;	//21
	long			secReassignFail;//22
	long			tarPowerupReset;	//23
	long			undefineUnitAttention;//24
	long			abortCmd;		//25
	long			unexpectSenses;	//26
	long			undefineSense;	//27

	/**
	 * Per-class time values written together by setLastErrTime, in the same order as its
	 * parameters. They are masked to 32 bits like the counters. Their diff methods therefore give
	 * the gap between two recorded times, not a count.
	 */
	long			tmScsiBusReset;
	long			tmScsiUndefineErr;
	long			tmTarTimeOut;
	long			tmParityErr;
	long			tmNotReady;
	long			tmEccCorrectErr;
	long			tmRetryRecoverReadErr;
	long			tmUnrecoverReadErr;
	long			tmRetryRecoverWriteErr;
	long			tmUnrecoverWriteErr;
	long			tmReassignSecOK;
	long			tmReassignSecFail;
	long			tmTarPowerupReset;
	long			tmMiscUnexpectSense;
	
	/**
	 * A fresh instance has every field at zero. Used as the argument of a diff method, it
	 * therefore returns the other snapshot's raw value, for example diffSecRead against it returns
	 * secRead itself.
	 */
	public DriveStatistic()
	{
		// rsTime is zeroed before rsScsiNego, unlike the order used by the field list and by
		// setReqSec; the order has no effect because each line is a plain store.
		rsTime = 0;

		rsScsiNego = 0;
		reqRead = 0;
		reqWrite = 0;
		secRead = 0;
		secWrite = 0;
	
		ecTime = 0;
		errorRecovery = 0;	//1
		selectTimeOut = 0;	//2
		scsiNegoErr = 0;	//3
		disconnect = 0;		//4
		phaseErr = 0;		//5
		dataOverUnder = 0;	//6
		timeOut = 0;		//7
		ctrlParityErr = 0;	//8
		tarParityErr = 0;	//9
		undefineErr = 0;	//10
		notReadyErr = 0;	//11
		eccCorectErr = 0;	//12
		retryReadMediaErr = 0;	//13
		unrecoverReadMediaErr = 0;	//14
		retryWriteMediaErr = 0;	//15
		unrecoverWriteMediaErr = 0;	//16
		retryReadHWErr = 0;	//17
		unrecoverReadHWErr = 0;	//18
		retryWriteHWErr = 0;	//19
		unrecoverWriteHWErr = 0;//20
		secReassignOK = 0;	//21
		secReassignFail = 0;//22
		tarPowerupReset = 0;	//23
		undefineUnitAttention = 0;//24
		abortCmd = 0;		//25
		unexpectSenses = 0;	//26
		undefineSense = 0;	//27
	
		tmScsiBusReset = 0;
		tmScsiUndefineErr = 0;
		tmTarTimeOut = 0;
		tmParityErr = 0;
		tmNotReady = 0;
		tmEccCorrectErr = 0;
		tmRetryRecoverReadErr = 0;
		tmUnrecoverReadErr = 0;
		tmRetryRecoverWriteErr = 0;
		tmUnrecoverWriteErr = 0;
		tmReassignSecOK = 0;
		tmReassignSecFail = 0;
		tmTarPowerupReset = 0;
		tmMiscUnexpectSense = 0;
		
	}

	/**
	 * Each diff method returns this snapshot's field minus the argument's field, and the result is
	 * not masked. For example, with this.abortCmd = 7 and updateError.abortCmd = 3 the result is
	 * 4. If the argument holds the larger value, for instance after the drive's counter restarted,
	 * the result is negative. A null argument throws NullPointerException.
	 */
	public long diffAbortCmd(DriveStatistic updateError){ return abortCmd - updateError.abortCmd;}

	public long diffCtrlParityErr(DriveStatistic updateError){ return ctrlParityErr - updateError.ctrlParityErr;}
	public long diffDataOverUnder(DriveStatistic updateError){ return dataOverUnder - updateError.dataOverUnder;}
	public long diffDisconnect(DriveStatistic updateError){ return disconnect - updateError.disconnect;}

	public long diffEccCorectErr(DriveStatistic updateError){ return eccCorectErr - updateError.eccCorectErr;}
	
	public long diffErrorRecovery(DriveStatistic updateError){ return errorRecovery - updateError.errorRecovery;}

	public long diffNotReadyErr(DriveStatistic updateError){ return notReadyErr - updateError.notReadyErr;}

	public long diffPhaseErr(DriveStatistic updateError){ return phaseErr - updateError.phaseErr;}

	/**
	 * Example: this.reqRead = 1500 and updateError.reqRead = 1200 gives 300 requests between the
	 * two snapshots. The order of the operands decides the sign, so the newer snapshot must be the
	 * receiver.
	 */
	public long diffReqRead(DriveStatistic updateError){ return reqRead - updateError.reqRead;}
	public long diffReqWrite(DriveStatistic updateError){ return reqWrite - updateError.reqWrite;}

	public long diffRetryReadHWErr(DriveStatistic updateError){ return retryReadHWErr - updateError.retryReadHWErr;}
	public long diffRetryReadMediaErr(DriveStatistic updateError){ return retryReadMediaErr - updateError.retryReadMediaErr;}
	public long diffRetryWriteHWErr(DriveStatistic updateError){ return retryWriteHWErr - updateError.retryWriteHWErr;}
	public long diffRetryWriteMediaErr(DriveStatistic updateError){ return retryWriteMediaErr - updateError.retryWriteMediaErr;}
	/**
	 * Both values are masked to 32 bits when stored, so the result lies between -4294967295 and
	 * 4294967295.
	 */
	public long diffRsTime(DriveStatistic updateError){ return rsTime - updateError.rsTime;}
	public long diffScsiNegoErr(DriveStatistic updateError){ return scsiNegoErr - updateError.scsiNegoErr;}
	public long diffSecRead(DriveStatistic updateError){ return secRead - updateError.secRead;}
	
	public long diffSecReassignFail(DriveStatistic updateError){ return secReassignFail - updateError.secReassignFail;}
	public long diffSecReassignOK(DriveStatistic updateError){ return secReassignOK - updateError.secReassignOK;}
	
	public long diffSecWrite(DriveStatistic updateError){ return secWrite - updateError.secWrite;}
	public long diffSelectTimeOut(DriveStatistic updateError){ return selectTimeOut - updateError.selectTimeOut;}

	public long diffTarParityErr(DriveStatistic updateError){ return tarParityErr - updateError.tarParityErr;}
	/**
	 * Subtracts in the same direction as the other diff methods, receiver minus argument.
	 */
	public long diffTarPowerupReset(DriveStatistic updateError){ return tarPowerupReset- updateError.tarPowerupReset ;}
	public long diffTimeOut(DriveStatistic updateError){ return timeOut - updateError.timeOut;}

	/**
	 * The tm diff methods subtract stored time values. For example, 5000 minus 4200 gives 800 in
	 * whatever unit setLastErrTime was given.
	 */
	public long diffTmEccCorrectErr(DriveStatistic updateError){ return tmEccCorrectErr - updateError.tmEccCorrectErr;}
	public long diffTmMiscUnexpectSense(DriveStatistic updateError){ return tmMiscUnexpectSense - updateError.tmMiscUnexpectSense;}
	public long diffTmNotReady(DriveStatistic updateError){ return tmNotReady - updateError.tmNotReady;}
	public long diffTmParityErr(DriveStatistic updateError){ return tmParityErr - updateError.tmParityErr;}

	public long diffTmReassignSecFail(DriveStatistic updateError){ return tmReassignSecFail - updateError.tmReassignSecFail;}
	public long diffTmReassignSecOK(DriveStatistic updateError){ return tmReassignSecOK - updateError.tmReassignSecOK;}

	public long diffTmRetryRecoverReadErr(DriveStatistic updateError){ return tmRetryRecoverReadErr - updateError.tmRetryRecoverReadErr;}
	public long diffTmRetryRecoverWriteErr(DriveStatistic updateError){ return tmRetryRecoverWriteErr - updateError.tmRetryRecoverWriteErr;}
	public long diffTmScsiBusReset(DriveStatistic updateError){ return tmScsiBusReset - updateError.tmScsiBusReset;}
	public long diffTmScsiUndefineErr(DriveStatistic updateError){ return tmScsiUndefineErr - updateError.tmScsiUndefineErr;}

	/**
	 * Subtracts in the same direction as the other tm diff methods.
	 */
	public long diffTmTarPowerupReset(DriveStatistic updateError){ return tmTarPowerupReset- updateError.tmTarPowerupReset;}

	public long diffTmTarTimeOut(DriveStatistic updateError){ return tmTarTimeOut - updateError.tmTarTimeOut;}

	public long diffTmUnrecoverReadErr(DriveStatistic updateError){ return tmUnrecoverReadErr - updateError.tmUnrecoverReadErr;}
	public long diffTmUnrecoverWriteErr(DriveStatistic updateError){ return tmUnrecoverWriteErr - updateError.tmUnrecoverWriteErr;}

	/**
	 * The remaining diff methods follow the same receiver-minus-argument rule for counters 10, 24,
	 * 26, 27, 14, 18, 20 and 16.
	 */
	public long diffUndefineErr(DriveStatistic updateError){ return undefineErr - updateError.undefineErr;}
	public long diffUndefineSense(DriveStatistic updateError){ return undefineSense - updateError.undefineSense;}

	public long diffUndefineUnitAttention(DriveStatistic updateError){ return undefineUnitAttention - updateError.undefineUnitAttention;}

	public long diffUnexpectSenses(DriveStatistic updateError){ return unexpectSenses - updateError.unexpectSenses;}

	public long diffUnrecoverReadHWErr(DriveStatistic updateError){ return unrecoverReadHWErr - updateError.unrecoverReadHWErr;}
	public long diffUnrecoverReadMediaErr(DriveStatistic updateError){ return unrecoverReadMediaErr - updateError.unrecoverReadMediaErr;}
	
	public long diffUnrecoverWriteHWErr(DriveStatistic updateError){ return unrecoverWriteHWErr - updateError.unrecoverWriteHWErr;}
	public long diffUnrecoverWriteMediaErr(DriveStatistic updateError){ return unrecoverWriteMediaErr - updateError.unrecoverWriteMediaErr;}
	
// Getter
	public long getAbortCmd(){ return abortCmd;}

	/**
	 * Each getter returns the stored, already masked value unchanged. A count reported by the
	 * drive as int -1 therefore reads back as 4294967295, never as a negative number.
	 */
	public long getCtrlParityErr(){ return  ctrlParityErr;}
	public long getDataOverUnder(){ return  dataOverUnder;}
	public long getDisconnect(){ return  disconnect;}

	public long getEccCorectErr(){ return  eccCorectErr;}
	
	public long getErrorRecovery(){ return  errorRecovery;}

	public long getNotReadyErr(){ return  notReadyErr;}

	public long getPhaseErr(){ return  phaseErr;}

	public long getReqRead(){ return  reqRead;}
	public long getReqWrite(){ return  reqWrite;}

	public long getRetryReadHWErr(){ return  retryReadHWErr;}
	public long getRetryReadMediaErr(){ return  retryReadMediaErr;}
	public long getRetryWriteHWErr(){ return  retryWriteHWErr;}
	public long getRetryWriteMediaErr(){ return  retryWriteMediaErr;}
	public long getScsiNegoErr(){ return  scsiNegoErr;}
	public long getSecRead(){ return  secRead;}
	
	public long getSecReassignFail(){ return  secReassignFail;}
	public long getSecReassignOK(){ return  secReassignOK;}
	
	public long getSecWrite(){ return  secWrite;}
	public long getSelectTimeOut(){ return  selectTimeOut;}

	public long getTarParityErr(){ return  tarParityErr;}
	public long getTarPowerupReset(){ return  tarPowerupReset;}
	public long getTimeOut(){ return  timeOut;}

	public long getTmEccCorrectErr(){ return  tmEccCorrectErr;}
	public long getTmMiscUnexpectSense(){ return  tmMiscUnexpectSense;}
	public long getTmNotReady(){ return  tmNotReady;}
	public long getTmParityErr(){ return  tmParityErr;}

	public long getTmReassignSecFail(){ return  tmReassignSecFail;}
	public long getTmReassignSecOK(){ return  tmReassignSecOK;}

	public long getTmRetryRecoverReadErr(){ return  tmRetryRecoverReadErr;}
	public long getTmRetryRecoverWriteErr(){ return  tmRetryRecoverWriteErr;}
	public long getTmScsiBusReset(){ return  tmScsiBusReset;}
	public long getTmScsiUndefineErr(){ return  tmScsiUndefineErr;}

	public long getTmTarPowerupReset(){ return  tmTarPowerupReset;}

	public long getTmTarTimeOut(){ return  tmTarTimeOut;}

	public long getTmUnrecoverReadErr(){ return  tmUnrecoverReadErr;}
	public long getTmUnrecoverWriteErr(){ return  tmUnrecoverWriteErr;}

	public long getUndefineErr(){ return  undefineErr;}
	public long getUndefineSense(){ return  undefineSense;}

	public long getUndefineUnitAttention(){ return  undefineUnitAttention;}

	public long getUnexpectSenses(){ return  unexpectSenses;}

	/**
	 * Callers must use this exact name, with a lowercase u, to read unrecoverReadHWErr.
	 */
	public long getunrecoverReadHWErr(){ return  unrecoverReadHWErr;}
	public long getUnrecoverReadMediaErr(){ return  unrecoverReadMediaErr;}
	
	public long getUnrecoverWriteHWErr(){ return  unrecoverWriteHWErr;}
	public long getUnrecoverWriteMediaErr(){ return  unrecoverWriteMediaErr;}

	/**
	 * Package-private, so only code in com.quadefen.raidclass can fill a snapshot. Each argument
	 * is widened to long and masked with 0xffffffff, which turns the int into its unsigned value.
	 * For example, inTimeOut = -2 is sign-extended to 0xFFFFFFFFFFFFFFFE and masked to 4294967294.
	 */
	void setErrorCount(
		long time,
		int inErrorRecovery,	//1
		int inSelectTimeOut,	//2
		int inScsiNegoErr,	//3
		int inDisconnect,		//4
		int inPhaseErr,		//5
		int inDataOverUnder,	//6
		int inTimeOut,		//7
		int inCtrlParityErr,	//8
		int inTarParityErr,	//9
		int inUndefineErr,	//10
		int inNotReadyErr,	//11
		int inEccCorectErr,	//12
		int inRetryReadMediaErr,	//13
		int inUnrecoverReadMediaErr,	//14
		int inRetryWriteMediaErr,	//15
		int inUnrecoverWriteMediaErr,	//16
		int inRetryReadHWErr,	//17
		int inunrecoverReadHWErr,	//18
		int inRetryWriteHWErr,	//19
		int inUnrecoverWriteHWErr,//20
		int inSecReassignOK,	//21
		int inSecReassignFail,//22
		int inTarPowerupReset,	//23
		int inUndefineUnitAttention,//24
		int inAbortCmd,		//25
		int inUnexpectSenses,	//26
		int inUndefineSense)	//27
	{
		// time is already a long, so the cast changes nothing. The mask drops the upper 32 bits,
		// so 0x100000005 is stored as 5.
		ecTime = 0x00000000ffffffffl & (long)time;
		// The cast widens the int with sign extension, so the mask is what keeps negative inputs
		// from becoming huge negative longs.
		errorRecovery = 0x00000000ffffffffl & (long)inErrorRecovery;	//1
		selectTimeOut = 0x00000000ffffffffl & (long)inSelectTimeOut;	//2
		scsiNegoErr = 0x00000000ffffffffl & (long)inScsiNegoErr;	//3
		disconnect = 0x00000000ffffffffl & (long)inDisconnect;		//4
		phaseErr = 0x00000000ffffffffl & (long)inPhaseErr;		//5
		dataOverUnder = 0x00000000ffffffffl & (long)inDataOverUnder;	//6
		timeOut = 0x00000000ffffffffl & (long)inTimeOut;		//7
		ctrlParityErr = 0x00000000ffffffffl & (long)inCtrlParityErr;	//8
		tarParityErr = 0x00000000ffffffffl & (long)inTarParityErr;	//9
		undefineErr = 0x00000000ffffffffl & (long)inUndefineErr;	//10
		notReadyErr = 0x00000000ffffffffl & (long)inNotReadyErr;	//11
		eccCorectErr = 0x00000000ffffffffl & (long)inEccCorectErr;	//12
		retryReadMediaErr= 0x00000000ffffffffl & (long)inRetryReadMediaErr;	//13
		unrecoverReadMediaErr= 0x00000000ffffffffl & (long)inUnrecoverReadMediaErr;	//14
		retryWriteMediaErr= 0x00000000ffffffffl & (long)inRetryWriteMediaErr;	//15
		unrecoverWriteMediaErr= 0x00000000ffffffffl & (long)inUnrecoverWriteMediaErr;	//16
		retryReadHWErr= 0x00000000ffffffffl & (long)inRetryReadHWErr;	//17
		unrecoverReadHWErr= 0x00000000ffffffffl & (long)inunrecoverReadHWErr;	//18
		retryWriteHWErr= 0x00000000ffffffffl & (long)inRetryWriteHWErr;	//19
		unrecoverWriteHWErr= 0x00000000ffffffffl & (long)inUnrecoverWriteHWErr;	//20
		secReassignOK= 0x00000000ffffffffl & (long)inSecReassignOK;	//21
		secReassignFail= 0x00000000ffffffffl & (long)inSecReassignFail;	//22
		tarPowerupReset= 0x00000000ffffffffl & (long)inTarPowerupReset;	//23
		undefineUnitAttention= 0x00000000ffffffffl & (long)inUndefineUnitAttention;	//24
		abortCmd= 0x00000000ffffffffl & (long)inAbortCmd;	//25
		unexpectSenses= 0x00000000ffffffffl & (long)inUnexpectSenses;	//26
		undefineSense= 0x00000000ffffffffl & (long)inUndefineSense;	//27
	}

	/**
	 * Package-private. The arguments are already long and are not cast. The mask alone truncates
	 * each one to its low 32 bits, so a value of -1 is stored as 4294967295 and any bits above bit
	 * 31 are lost.
	 */
	void setLastErrTime(long inScsiBusReset,
						long inScsiUndefineErr,
						long inTarTimeOut,
						long inParityErr,
						long inNotReady,
						long inEccCorrectErr,
						long inRetryRecoverReadErr,
						long inUnrecoverReadErr,
						long inRetryRecoverWriteErr,
						long inUnrecoverWriteErr,
						long inReassignSecOK,
						long inReassignSecFail,
						long inTarPowerupReset,
						long inMiscUnexpectSense)
	{
		// The assignment order matches the parameter order and the field declarations, which lets
		// tm fields be checked against their inputs line by line.
		tmScsiBusReset = 0x00000000ffffffffl & inScsiBusReset;
		tmScsiUndefineErr = 0x00000000ffffffffl & inScsiUndefineErr;
		tmTarTimeOut = 0x00000000ffffffffl & inTarTimeOut;
		tmParityErr = 0x00000000ffffffffl & inParityErr;
		tmNotReady = 0x00000000ffffffffl & inNotReady;
		tmEccCorrectErr = 0x00000000ffffffffl & inEccCorrectErr;
		tmRetryRecoverReadErr = 0x00000000ffffffffl & inRetryRecoverReadErr;
		tmUnrecoverReadErr = 0x00000000ffffffffl & inUnrecoverReadErr;
		tmRetryRecoverWriteErr = 0x00000000ffffffffl & inRetryRecoverWriteErr;
		tmUnrecoverWriteErr = 0x00000000ffffffffl & inUnrecoverWriteErr;
		tmReassignSecOK = 0x00000000ffffffffl & inReassignSecOK;
		tmReassignSecFail = 0x00000000ffffffffl & inReassignSecFail;
		tmTarPowerupReset = 0x00000000ffffffffl & inTarPowerupReset;
		tmMiscUnexpectSense = 0x00000000ffffffffl & inMiscUnexpectSense;
	}
	
	/**
	 * Package-private. It writes the request and sector group and leaves the error counters and tm
	 * times untouched. inRsTime is a long and keeps only its low 32 bits. The int arguments are
	 * promoted to long with sign extension before the mask, so inReqRead = -2 becomes 4294967294.
	 */
	void setReqSec(
				long inRsTime,
				int inScsiNego,
				int inReqRead,
				int inReqWrite,
				int inSecRead,
				int inSecWrite)
	{
		rsTime = 0x00000000ffffffffl & inRsTime;
		// No explicit cast is needed here: the long mask operand promotes the int to long before
		// the AND.
		rsScsiNego = 0x00000000ffffffffl & inScsiNego;
		reqRead = 0x00000000ffffffffl & inReqRead;
		reqWrite = 0x00000000ffffffffl & inReqWrite;
		secRead = 0x00000000ffffffffl & inSecRead;
		secWrite = 0x00000000ffffffffl & inSecWrite;
	}
};
