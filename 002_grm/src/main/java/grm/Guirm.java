/*
 * Each construction replaces the shared static GrmInit, first clearing the previous one's agent.
 */
package grm;

public class Guirm
{

    public Guirm()
    {

        if(grminit != null && grminit.agent != null)
            grminit.agent = null;
        grminit = new GrmInit(10000, GrmApplet.f);
    }

    static GrmInit grminit = null;
}
