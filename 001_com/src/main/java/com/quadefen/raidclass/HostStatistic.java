package com.quadefen.raidclass;

/**
 * This class contains the counters of host port.
 */
public class HostStatistic {

    long totalReadNumbers;
    long totalWriteNumbers;
    long tmCtrlDetectParityErr;
    long tmInitDetectErr;
    long tmUnrecoverReselectTimeout;
    long tmReselectTimeout;
    long tmAborts;
    long scsiBusDevReset;
    long tmScsiBusDevReset;
    long scsiBusReset;
    long tmScsiBusReset;
    long ecTime;
    long leTime;
    long totalReadNumbersOfRequests;
    long totalWriteNumbersOfRequests;
    long rsTime;
    long scsiAbort;
    long totalReselect;
    long unrecoverReselectTimeout;
    long ctrlDetectParityErr;
    long initDetectErr;

    /** Constructor **/
    public HostStatistic() {
	totalReadNumbers = 0;
	totalWriteNumbers = 0;
	totalReadNumbersOfRequests = 0;
	totalWriteNumbersOfRequests = 0;
	ecTime = 0;
	rsTime = 0;
	scsiBusReset = 0;
	scsiBusDevReset = 0;
	scsiAbort = 0;
	totalReselect = 0;
	unrecoverReselectTimeout = 0;
	ctrlDetectParityErr = 0;
	initDetectErr = 0;
	leTime = 0;
	tmScsiBusReset = 0;
	tmScsiBusDevReset = 0;
	tmAborts = 0;
	tmReselectTimeout = 0;
	tmUnrecoverReselectTimeout = 0;
	tmCtrlDetectParityErr = 0;
	tmInitDetectErr = 0;
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffCtrlDetectParityErr(HostStatistic before) {
	return (ctrlDetectParityErr - before.ctrlDetectParityErr);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffEcTime(HostStatistic before) {
	return (ecTime - before.ecTime);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffInitDetectErr(HostStatistic before) {
	return (initDetectErr - before.initDetectErr);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffLetime(HostStatistic before) {
	return (leTime - before.leTime);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffRsTime(HostStatistic before) {
	return (rsTime - before.rsTime);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffScsiAbort(HostStatistic before) {
	return (scsiAbort - before.scsiAbort);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffScsiBusDevReset(HostStatistic before) {
	return (scsiBusDevReset - before.scsiBusDevReset);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffScsiBusReset(HostStatistic before) {
	return (scsiBusReset - before.scsiBusReset);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffTmAborts(HostStatistic before) {
	return (tmAborts - before.tmAborts);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffTmCtrlDetectParityErr(HostStatistic before) {
	return (tmCtrlDetectParityErr - before.tmCtrlDetectParityErr);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffTmInitDetectErr(HostStatistic before) {
	return (tmInitDetectErr - before.tmInitDetectErr);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffTmReselectTimeout(HostStatistic before) {
	return (tmReselectTimeout - before.tmReselectTimeout);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffTmScsiBusDevReset(HostStatistic before) {
	return (tmScsiBusDevReset - before.tmScsiBusDevReset);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffTmScsiBusReset(HostStatistic before) {
	return (tmScsiBusReset - before.tmScsiBusReset);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffTmUnrecoverReselectTimeout(HostStatistic before) {
	return (tmUnrecoverReselectTimeout - before.tmUnrecoverReselectTimeout);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffTotalReadNumbers(HostStatistic before) {
	return (totalReadNumbers - before.totalReadNumbers);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffTotalReadNumbersOfRequests(HostStatistic before) {
	return (totalReadNumbersOfRequests - before.totalReadNumbersOfRequests);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffTotalReselect(HostStatistic before) {
	return (totalReselect - before.totalReselect);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffTotalWriteNumbers(HostStatistic before) {
	return (totalWriteNumbers - before.totalWriteNumbers);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffTotalWriteNumbersOfRequests(HostStatistic before) {
	return (totalWriteNumbersOfRequests - before.totalWriteNumbersOfRequests);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffUnrecoverReselectTimeout(HostStatistic before) {
	return (unrecoverReselectTimeout - before.unrecoverReselectTimeout);
    }

    /**
       Causes the ctrl_detect_parity_err recorded by this object to be returned.
       @return ctrl_detect_parity_err stored by this object
    **/
    public long getCtrlDetectParityErr() {
	return ctrlDetectParityErr;
    }

    /**
       Causes the ec_time recorded by this object to be returned.
       @return ec_time stored by this object
    **/
    public long getEcTime() {
	return ecTime;
    }

    /**
       Causes the init_detect_err recorded by this object to be returned.
       @return init_detect_err stored by this object
    **/
    public long getInitDetectErr() {
	return initDetectErr;
    }

    /**
       Causes the LETime recorded by this object to be returned.
       @return leTime stored by this object
    **/
    public long getLetime() {
	return leTime;
    }

    /**
       Causes the rs_timestamp recorded by this object to be returned.
       @return rs_timestamp stored by this object
    **/
    public long getRsTime() {
	return rsTime;
    }

    /**
       Causes the scsi_abort recorded by this object to be returned.
       @return scsi_abort stored by this object
    **/
    public long getScsiAbort() {
	return scsiAbort;
    }

    /**
       Causes the scsi_bus_device_reset recorded by this object to be returned.
       @return scsi_bus_device_reset stored by this object
    **/
    public long getScsiBusDevReset() {
	return scsiBusDevReset;
    }

    /**
       Causes the scsi_bus_reset recorded by this object to be returned.
       @return scsi_bus_reset stored by this object
    **/
    public long getScsiBusReset() {
	return scsiBusReset;
    }

    /**
       Causes the tm_abort recorded by this object to be returned.
       @return tm_abort stored by this object
    **/
    public long getTmAborts() {
	return tmAborts;
    }

    /**
       Causes the tm_ctrl_detect_parity_err recorded by this object to be returned.
       @return tm_ctrl_detect_parity_err stored by this object
    **/
    public long getTmCtrlDetectParityErr() {
	return tmCtrlDetectParityErr;
    }

    /**
       Causes the tm_init_detect_err recorded by this object to be returned.
       @return tm_init_detect_err stored by this object
    **/
    public long getTmInitDetectErr() {
	return tmInitDetectErr;
    }

    /**
       Causes the tm_reselect_timeout recorded by this object to be returned.
       @return tm_reselect_timeout stored by this object
    **/
    public long getTmReselectTimeout() {
	return tmReselectTimeout;
    }

    /**
       Causes the tm_scsi_bus_device_reset recorded by this object to be returned.
       @return tm_scsi_bus_device_reset stored by this object
    **/
    public long getTmScsiBusDevReset() {
	return tmScsiBusDevReset;
    }

    /**
       Causes the tm_scsi_bus_reset recorded by this object to be returned.
       @return tm_scsi_bus_reset stored by this object
    **/
    public long getTmScsiBusReset() {
	return tmScsiBusReset;
    }

    /**
       Causes the tm_unrecover_reselect_timeout recorded by this object to be returned.
       @return tm_unrecover_reselect_timeout stored by this object
    **/
    public long getTmUnrecoverReselectTimeout() {
	return tmUnrecoverReselectTimeout;
    }

    /**
       Causes the total_read_numbers recorded by this object to be returned.
       @return total_read_numbers stored by this object
    **/
    public long getTotalReadNumbers() {
	return totalReadNumbers;
    }

    /**
       Causes the total_read_numbers_of_requests recorded by this object to be returned.
       @return total_read_numbers_of_requests stored by this object
    **/
    public long getTotalReadNumbersOfRequests() {
	return totalReadNumbersOfRequests;
    }

    /**
       Causes the total_reselect recorded by this object to be returned.
       @return total_reselect stored by this object
    **/
    public long getTotalReselect() {
	return totalReselect;
    }

    /**
       Causes the total_write_numbers recorded by this object to be returned.
       @return total_write_numbers stored by this object
    **/
    public long getTotalWriteNumbers() {
	return totalWriteNumbers;
    }

    /**
       Causes the total_write_numbers_of_requests recorded by this object to be returned.
       @return total_write_numbers_of_requests stored by this object
    **/
    public long getTotalWriteNumbersOfRequests() {
	return totalWriteNumbersOfRequests;
    }

    /**
       Causes the unrecover_reselect_timeout recorded by this object to be returned.
       @return unrecover_reselect_timeout stored by this object
    **/
    public long getUnrecoverReselectTimeout() {
	return unrecoverReselectTimeout;
    }

    /**
       Update all error counters in this object; each value is stored as an unsigned 32-bit number.
       @param ecTime the timestamp of refreshing error counters
       @param scsiBusReset the number of scsi bus resets
       @param scsiBusDevReset the number of scsi bus device resets
       @param scsiAbort the number of scsi aborts
       @param totalReselect the total number of reselections
       @param unrecoverReselectTimeout the number of unrecovered reselect timeouts
       @param ctrlDetectParityErr the number of controller detected parity errors
       @param initDetectParityErr the number of initiator detected errors
    **/
    void setErrorCount(long ecTime, int scsiBusReset, int scsiBusDevReset, int scsiAbort, int totalReselect, int unrecoverReselectTimeout, int ctrlDetectParityErr, int initDetectParityErr)
    {
       this.ecTime = ecTime & 0xFFFFFFFFL;
       this.scsiBusReset = scsiBusReset & 0xFFFFFFFFL;
       this.scsiBusDevReset = scsiBusDevReset & 0xFFFFFFFFL;
       this.scsiAbort = scsiAbort & 0xFFFFFFFFL;
       this.totalReselect = totalReselect & 0xFFFFFFFFL;
       this.unrecoverReselectTimeout = unrecoverReselectTimeout & 0xFFFFFFFFL;
       this.ctrlDetectParityErr = ctrlDetectParityErr & 0xFFFFFFFFL;
       this.initDetectErr = initDetectParityErr & 0xFFFFFFFFL;
    }

    /**
       Update all last error time values in this object; each value is stored as an unsigned 32-bit number.
       @param leTime timestamp
       @param tmScsiBusReset last scsi bus reset
       @param tmScsiBusDevReset last scsi bus device reset
       @param tmAborts last abort
       @param tmReselectTimeout last reselect timeout
       @param tmUnrecoverReselectTimeout last unrecovered reselect timeout
       @param tmCtrlDetectParityErr last controller detected parity error
       @param tmInitDetectParityErr last initiator detected error
    **/
    void setLastErrorTime(long leTime, long tmScsiBusReset, long tmScsiBusDevReset, long tmAborts, long tmReselectTimeout, long tmUnrecoverReselectTimeout, long tmCtrlDetectParityErr, long tmInitDetectParityErr)
    {
       this.leTime = leTime & 0xFFFFFFFFL;
       this.tmScsiBusReset = tmScsiBusReset & 0xFFFFFFFFL;
       this.tmScsiBusDevReset = tmScsiBusDevReset & 0xFFFFFFFFL;
       this.tmAborts = tmAborts & 0xFFFFFFFFL;
       this.tmReselectTimeout = tmReselectTimeout & 0xFFFFFFFFL;
       this.tmUnrecoverReselectTimeout = tmUnrecoverReselectTimeout & 0xFFFFFFFFL;
       this.tmCtrlDetectParityErr = tmCtrlDetectParityErr & 0xFFFFFFFFL;
       this.tmInitDetectErr = tmInitDetectParityErr & 0xFFFFFFFFL;
    }

    /**
       Update all requests in this object
       @param rsTime timestamp
       @param totalReadNumbers read sectors
       @param totalWriteNumbers write sectors
       @param totalReadNumbersOfRequests read requests
       @param totalWriteNumbersOfRequests write requests
    **/
    void setReqSec(long rsTime, int totalReadNumbers, int totalWriteNumbers, int totalReadNumbersOfRequests, int totalWriteNumbersOfRequests)
    {
       this.rsTime = rsTime & 0xFFFFFFFFL;
       this.totalReadNumbers = totalReadNumbers & 0xFFFFFFFFL;
       this.totalWriteNumbers = totalWriteNumbers & 0xFFFFFFFFL;
       this.totalReadNumbersOfRequests = totalReadNumbersOfRequests & 0xFFFFFFFFL;
       this.totalWriteNumbersOfRequests = totalWriteNumbersOfRequests & 0xFFFFFFFFL;
    }
}
