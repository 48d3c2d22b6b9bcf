/*
 * Carries a type, read back through getType, and a mode that stays 0 unless given.
 */
package grm;

public class DummyControllerPanel
{
    private int type = 0;
    int mode = 0;

    public DummyControllerPanel(int type)
    {
        this.type = type;
    }

    public DummyControllerPanel(int type, int mode)
    {
        this.type = type;
        this.mode = mode;
    }

    public int getType()
    { return type; }
}
