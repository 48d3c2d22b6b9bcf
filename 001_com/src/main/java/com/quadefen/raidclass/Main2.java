/*
 * Each instance starts its own background thread, named by appending the index to "Main2" (index 3
 * gives "Main23"). The thread polls the device's event log, printing every returned event with the
 * device id and then the peripheral status. It stops once console input is available. The thread
 * starts inside the constructor, so run and testEventlog begin before the caller gets the object
 * back.
 */
package com.quadefen.raidclass;

import com.quadefen.raidclass.event.RaidEvent;

import java.io.IOException;
import java.util.Vector;

/**
 * Test class which reads event log entries from a device until a key is pressed.
 */
public class Main2 implements Runnable
{

    Device device;
    Thread t = null;

    public Main2(Device device, int index)
    {

        this.device = device;
        t = new Thread(this, "Main2" + String.valueOf(index));
        t.start();
    }

    public void run()
    {
        this.testEventlog(this.device);
    }

    public void testEventlog(Device device)
    {
        Eventlog eventlog = device.getEventlog();
        while (true)
        {
            try
            {
                // This is a non-blocking check: available() is nonzero only after input is typed,
                // and up to 50 bytes of it are consumed before exiting.
                if (System.in.available() != 0)
                {
                    byte[] b = new byte[50];
                    System.in.read(b);
                    System.out.println("got key and exit");
                    break;
                }
            }
            catch (IOException e)
            {
                System.out.println("Exception e");
            }
            Vector v = eventlog.readEvent();
            System.out.println("Got an event");

            // A null or empty result skips the status print and goes straight to the next poll.
            if (v == null || v.size() == 0)
            {
                continue;
            }

            RaidEvent event;

            for (int i = 0; i < v.size(); i++)
            {
                event = (RaidEvent) v.elementAt(i);

                System.out.println("<Event " + i + ">: " + event.toString() + "from " + device.getMyId());
            }

            System.out.println(
                    " Peripheral Device status: " + device.getPeripheralDeviceStatus());
        }
    }

}
