/*
 * Holds four drive-mode settings as plain ints, fixed at construction and read back through
 * getters. The three-argument constructor leaves autoSpare at 0, so getAutoSpare returns 0 for
 * such objects.
 */
package com.quadefen.raidclass;

public class DriveMode
{
    int spinUp = 0;
    int powerUpReset = 0;
    int smart = 0;
    int autoSpare = 0;

    public DriveMode(int spinUp, int powerUpReset, int smart, int autoSpare)
    {
        this.spinUp = spinUp;
        this.powerUpReset = powerUpReset;
        this.smart = smart;
        this.autoSpare = autoSpare;
    }

    public DriveMode(int spinUp, int powerUpReset, int smart)
    {
        this.spinUp = spinUp;
        this.powerUpReset = powerUpReset;
        this.smart = smart;
    }

    public int getAutoSpare()
    {
        return this.autoSpare;
    }

    public int getPowerUpReset()
    {
        return this.powerUpReset;
    }

    public int getSmart()
    {
        return this.smart;
    }

    public int getSpinUp()
    {
        return this.spinUp;
    }
}
