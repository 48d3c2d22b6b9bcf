/*
 * Keeps a controller's event counts (ctrlReset, preFwVer, parityMemErr) and matching last-event
 * times as unsigned 32-bit values held in longs; each diff method subtracts the same field of an
 * earlier snapshot to give the change since then.
 */
package com.quadefen.raidclass;

public class ControllerStatistic {

    /**
     * Every field starts at 0, so a diff against a fresh instance returns the full current value.
     */
    long ctrlReset = 0;
    long parityMemErr = 0;
    long preFwVer = 0;
    
    long tmCtrl = 0;
    long tmCtrlReset = 0;
    long tmPreFwVer = 0;
    long tmMemParityErr = 0;

    /**
     * previous must not be null; the result is negative when the earlier snapshot holds the larger
     * value.
     */
    public long diffCtrlReset (ControllerStatistic previous) {
        return ctrlReset-previous.ctrlReset;
    }
    
    public long diffParityMemErr (ControllerStatistic previous) {
        return parityMemErr-previous.parityMemErr;
    }
    
    public long diffPreFwVer (ControllerStatistic previous) {
        return preFwVer-previous.preFwVer;
    }
    
    public long diffTmCtrl (ControllerStatistic previous) {
        return tmCtrl-previous.tmCtrl;
    }
    
    public long diffTmCtrlReset (ControllerStatistic previous) {
        return tmCtrlReset-previous.tmCtrlReset;
    }
    
    public long diffTmMemParityErr (ControllerStatistic previous) {
        return tmMemParityErr-previous.tmMemParityErr;
    }
    
    public long diffTmPreFwVer (ControllerStatistic previous) {
        return tmPreFwVer-previous.tmPreFwVer;
    }

    public long getCtrlReset() {
        return ctrlReset;
    }
    
    public long getParityMemErr() {
        return parityMemErr;
    }
    
    public long getPreFwVer() {
        return preFwVer;
    }
    
    public long getTmCtrl() {
        return tmCtrl;
    }
    
    public long getTmCtrlReset() {
        return tmCtrlReset;
    }
    
    public long getTmMemParityErr() {
        return tmMemParityErr;
    }

    public long getTmPreFwVer() {
        return tmPreFwVer;
    }
    
    void setEventCount (int inCtrlReset, int inPreFwVer, int inParityMemErr) {
        // Masking with 0xFFFFFFFFL reads each int as unsigned: an input of -1 is stored as
        // 4294967295, not -1.
        ctrlReset = inCtrlReset & (0xFFFFFFFFL);
        preFwVer = inPreFwVer & (0xFFFFFFFFL);
        parityMemErr = inParityMemErr & (0xFFFFFFFFL);
    }

    void setLastEventTime (long inTmCtrl, long inTmCtrlReset, long inTmPreFwVer, long inTmParityMemErr) {
        // The long times keep only their low 32 bits, so 0x100000005L is stored as 5.
        tmCtrl = inTmCtrl & (0xFFFFFFFFL);
        tmCtrlReset = inTmCtrlReset & (0xFFFFFFFFL);
        tmPreFwVer = inTmPreFwVer & (0xFFFFFFFFL);
        tmMemParityErr = inTmParityMemErr & (0xFFFFFFFFL);
    }


    
}
