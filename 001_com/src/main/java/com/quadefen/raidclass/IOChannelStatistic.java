package com.quadefen.raidclass;

/**
 * This class contains the counters of Fibre ports.
 */
public class IOChannelStatistic {


    // Fibre Error Counters
    long fbLipReset;
    long fbLinkFail;
    long fbLossSync;
    long fbLossSignal;
    long fbPriSeqProtocalErr;
    long fbInvalidTransWord;
    long fbInvalidCrc;
    long fbLetime;
    long fbEcTime;
    long tmLipReset;
    long tmLinkFail;
    long tmLossSync;
    long tmLossSignal;
    long tmPriSeqProtocalErr;
    long tmInvalidTransWord;
    long tmInvalidCrc;


    /** Constructor **/
    public IOChannelStatistic() {

	// Fibre Error Counters
	fbEcTime = 0;
	fbLipReset = 0;
	fbLinkFail = 0;
	fbLossSync = 0;
	fbLossSignal = 0;
	fbPriSeqProtocalErr = 0;
	fbInvalidTransWord = 0;
	fbInvalidCrc = 0;
	fbLetime = 0;
	tmLipReset = 0;
	tmLinkFail = 0;
	tmLossSync = 0;
	tmLossSignal = 0;
	tmPriSeqProtocalErr = 0;
	tmInvalidTransWord = 0;
	tmInvalidCrc = 0;
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffFbEcTime(IOChannelStatistic before) {
	return (fbEcTime - before.fbEcTime);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffFbInvalidCrc(IOChannelStatistic before) {
	return (fbInvalidCrc - before.fbInvalidCrc);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffFbInvalidTransWord(IOChannelStatistic before) {
	return (fbInvalidTransWord - before.fbInvalidTransWord);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffFbLetime(IOChannelStatistic before) {
	return (fbLetime - before.fbLetime);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffFbLinkFail(IOChannelStatistic before) {
	return (fbLinkFail - before.fbLinkFail);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffFbLipReset(IOChannelStatistic before) {
	return (fbLipReset - before.fbLipReset);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffFbLossSignal(IOChannelStatistic before) {
	return (fbLossSignal - before.fbLossSignal);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffFbLossSync(IOChannelStatistic before) {
	return (fbLossSync - before.fbLossSync);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffFbPriSeqProtocalErr(IOChannelStatistic before) {
	return (fbPriSeqProtocalErr- before.fbPriSeqProtocalErr);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffFbTmInvalidCrc(IOChannelStatistic before) {
	return (tmInvalidCrc - before.tmInvalidCrc);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffFbTmInvalidTransWord(IOChannelStatistic before) {
	return (tmInvalidTransWord - before.tmInvalidTransWord);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffFbTmLinkFail(IOChannelStatistic before) {
	return (tmLinkFail - before.tmLinkFail);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffFbTmLipReset(IOChannelStatistic before) {
	return (tmLipReset - before.tmLipReset);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffFbTmLossSignal(IOChannelStatistic before) {
	return (tmLossSignal - before.tmLossSignal);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffFbTmLossSync(IOChannelStatistic before) {
	return (tmLossSync - before.tmLossSync);
    }

    /**
       Compare the controller error counters from "before"
       @param before The "before" variable for comparison
       @return diffrences
    **/
    public long diffFbTmPriSeqProtocalErr(IOChannelStatistic before) {
	return (tmPriSeqProtocalErr - before.tmPriSeqProtocalErr);
    }




    /**
       Causes the fb_ec_time recorded by this object to be returned.
       @return fb_ec_time stored by this object
    **/
    public long getFbEcTime() {
	return fbEcTime;
    }

    /**
       Causes the fb_invalid_crc recorded by this object to be returned.
       @return fb_invalid_crc stored by this object
    **/
    public long getFbInvalidCrc() {
	return fbInvalidCrc;
    }

    /**
       Causes the fb_invalid_trans_word recorded by this object to be returned.
       @return fb_invalid_trans_word stored by this object
    **/
    public long getFbInvalidTransWord() {
	return fbInvalidTransWord;
    }

    /**
       Causes the fb_letime recorded by this object to be returned.
       @return fb_letime stored by this object
    **/
    public long getFbLetime() {
	return fbLetime;
    }

    /**
       Causes the fb_link_fail recorded by this object to be returned.
       @return fb_link_fail stored by this object
    **/
    public long getFbLinkFail() {
	return fbLinkFail;
    }

    /**
       Causes the fb_lip_reset recorded by this object to be returned.
       @return fb_lip_reset stored by this object
    **/
    public long getFbLipReset() {
	return fbLipReset;
    }

    /**
       Causes the fb_loss_signal recorded by this object to be returned.
       @return fb_loss_signal stored by this object
    **/
    public long getFbLossSignal() {
	return fbLossSignal;
    }

    /**
       Causes the fb_loss_sync recorded by this object to be returned.
       @return fb_loss_sync stored by this object
    **/
    public long getFbLossSync() {
	return fbLossSync;
    }

    /**
       Causes the fb_pri_seq_procol_err error counters recorded by this object to be returned.
       @return fb_pri_seq_procol_err stored by this object
    **/
    public long getFbPriSeqProtocalErr() {
	return fbPriSeqProtocalErr;
    }

    /**
       Causes the tm_fb_invalid_crc recorded by this object to be returned.
       @return tm_fb_invalid_crc stored by this object
    **/
    public long getFbTmInvalidCrc() {
	return tmInvalidCrc;
    }

    /**
       Causes the tm_fb_invalid_trans_word recorded by this object to be returned.
       @return tm_fb_invalid_trans_word stored by this object
    **/
    public long getFbTmInvalidTransWord() {
	return tmInvalidTransWord;
    }

    /**
       Causes the tm_fb_link_fail recorded by this object to be returned.
       @return tm_fb_link_fail stored by this object
    **/
    public long getFbTmLinkFail() {
	return tmLinkFail;
    }

    /**
       Causes the tm_fb_lip_reset recorded by this object to be returned.
       @return tm_fb_lip_reset stored by this object
    **/
    public long getFbTmLipReset() {
	return tmLipReset;
    }

    /**
       Causes the tm_fb_loss_signal recorded by this object to be returned.
       @return tm_fb_loss_signal stored by this object
    **/
    public long getFbTmLossSignal() {
	return tmLossSignal;
    }

    /**
       Causes the tm_fb_loss_sync recorded by this object to be returned.
       @return tm_fb_loss_sync stored by this object
    **/
    public long getFbTmLossSync() {
	return tmLossSync;
    }

    /**
       Causes the tm_fb_pri_seq_procol_err error counters recorded by this object to be returned.
       @return tm_fb_pri_seq_procol_err stored by this object
    **/
    public long getFbTmPriSeqProtocalErr() {
	return tmPriSeqProtocalErr;
    }

    /**
       Update all fibre error counters in this object; each value is stored as an unsigned 32-bit number.
    **/
    void setFibreErrorCount(long fbEcTime, int fbLipReset, int fbLinkFail, int fbLossSync, int fbLossSignal, int fbPriSeqProtocalErr, int fbInvalidTransWord, int fbInvalidCrc)
    {
	this.fbEcTime = fbEcTime & 0xFFFFFFFFL;
	this.fbLipReset = fbLipReset & 0xFFFFFFFFL;
	this.fbLinkFail = fbLinkFail & 0xFFFFFFFFL;
	this.fbLossSync = fbLossSync & 0xFFFFFFFFL;
	this.fbLossSignal = fbLossSignal & 0xFFFFFFFFL;
	this.fbPriSeqProtocalErr = fbPriSeqProtocalErr & 0xFFFFFFFFL;
	this.fbInvalidTransWord = fbInvalidTransWord & 0xFFFFFFFFL;
	this.fbInvalidCrc = fbInvalidCrc & 0xFFFFFFFFL;
    }

    /**
       Update all fibre last error time values in this object; each value is stored as an unsigned 32-bit number.
    **/
    void setFibreLastErrTime(long fbLetime, long tmFbLipReset, long tmFbLinkFail, long tmFbLossSync, long tmFbLossSignal, long tmFbPriSeqProtocalErr, long tmFbInvalidTransWord, long tmFbInvalidCrc)
    {
	this.fbLetime = fbLetime & 0xFFFFFFFFL;
	this.tmLipReset = tmFbLipReset & 0xFFFFFFFFL;
	this.tmLinkFail = tmFbLinkFail & 0xFFFFFFFFL;
	this.tmLossSync = tmFbLossSync & 0xFFFFFFFFL;
	this.tmLossSignal = tmFbLossSignal & 0xFFFFFFFFL;
	this.tmPriSeqProtocalErr = tmFbPriSeqProtocalErr & 0xFFFFFFFFL;
	this.tmInvalidTransWord = tmFbInvalidTransWord & 0xFFFFFFFFL;
	this.tmInvalidCrc = tmFbInvalidCrc & 0xFFFFFFFFL;
    }
}
