/*
 * Holds a channel's mode, termination and parity settings as ints, where -1 means keep the current
 * value; the constructor stores the three given values, and checkData checks them one field at a
 * time.
 */
package com.quadefen.raidclass;

public class ChannelMode {

    int mode;  // -1 for retain
    int terminated;   // -1 for retain
    int parity;   // -1 for retain

    public ChannelMode (int mode, int terminated, int parity) {
        // The -1 defaults are replaced at once by init with the arguments passed in.
        this.mode = -1;
        this.parity = -1;
        this.terminated = -1;
        init(mode, terminated, parity);
    }

    public int checkData () {
        int rc;

        // Checks parity, then mode, then terminated, stopping at and returning the first nonzero
        // code, or 0 when all three pass.
        if ((rc = isTriState(parity)) == 0) {
            if ((rc = isTriState(mode)) == 0) {
                rc = isTriState(terminated);
            }
        }
        return rc;
    }

    public int getMode() {
        return mode;
    }

    public int getParity() {
        return parity;
    }

    public int getTerminated() {
        return terminated;
    }

    private void init (int mode, int terminated, int parity) {
        this.mode = mode;
        this.terminated = terminated;
        this.parity = parity;
    }

    // Every value is accepted.
    private int isTriState (int value) {
        int rc = 0;
        return rc;
    }

    /**
     * The byte widens with its sign, so (byte) 0xFF is stored as -1, the retain value.
     */
    public void setMode (byte m) {
        mode = m;
    }

    public void setParity (byte p) {
        parity = p;
    }

    public void setTerminated (byte t) {
        terminated = t;
    }

}
