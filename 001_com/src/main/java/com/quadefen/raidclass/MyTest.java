/*
 * Command-line check that connects to a RAID agent at the host and port given by the agent.ip and
 * agent.port system properties, prints the agent's version details and walks the devices it
 * reports. On the first device it takes a lock, forcing it if another owner holds it. It then
 * reads the raw data and clears the log. Each step runs only after the previous connect or version
 * check succeeds.
 */
package com.quadefen.raidclass;

import com.quadefen.raidclass.extSpec.rawDataManager;
import com.quadefen.raidclass.message.IftMessageManager2;
import com.quadefen.raidclass.method.Method;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

public class MyTest
{
    Agent4 agent;
    rawDataManager dataMgr;

    public MyTest(String ip, int port)
    {
        String myIp;

        try
        {
            // The local address is sent at logon because enableSendMyIpWhenLogon(true) is set
            // before connecting. The literal is used when the local host can't be resolved.
            myIp = InetAddress.getLocalHost().getHostAddress();
        }
        catch (UnknownHostException e)
        {
            myIp = "127.0.0.1";
        }

        this.agent =
                new Agent4(ip, port, myIp, 0);
    }

    public static void main(String args[])
    {

        MyTest test = new MyTest(System.getProperty("agent.ip", "192.168.199.225"), Integer.getInteger("agent.port", 58632));
        test.run();
    }

    public void run()
    {
        agent.enableSendMyIpWhenLogon(true);
        int rc = agent.connect();

        if (rc != 0)
        {
            System.out.println("Connect Fails(" + rc + ")");
            return;
        }
        else
        {

            System.out.println("agentMajorVer=" + agent.getAgentMajorVersion());
            System.out.println("agentMinorVer=" + agent.getAgentMinorVersion());
            System.out.println("agentEngineeering=" + agent.getAgentEngineeringVersion());
            System.out.println("agentPlatform=" + agent.getAgentPlatformTag());

            // The run stops when the primary agent's major version is below 3; for example, 2 ends
            // it here.
            if ((agent.getpversionmajor() < 3))
            {
                System.out.println("Primary agent too old");
                return;
            }
        }

        Vector v = this.agent.getAllComm();
        System.out.println("deveic#:" + v.size());
        this.testGetAllComm(v);

        byte[] holder = new byte[4];
        // Only the first device is used, so the agent must report at least one.
        Device dev = (Device) v.get(0);
        Method[] m = dev.getMethod();
        Method m0 = m[0];

        // raidIndex picks the raw data manager, the lock method and the log to clear, so all three
        // refer to the same index.
        int raidIndex = 0;
        this.dataMgr = dev.rawDataArray[raidIndex];

        // On failure the 4-byte holder receives the current lock owner's address, which is printed
        // before forceLock is tried.
        rc = dev.lock(m[raidIndex], 0, holder);

        if (rc != 0)
        {

            System.out.println("lock fails and current lock owner=" +
                    IftMessageManager2.ipArray2IpString(holder));
            rc = dev.forceLock(m[raidIndex], 0, holder);
            if (rc != 0)
            {
                System.out.println("forceLock fails\n");
            }
        }

        // The raw data is read even if forceLock also failed.
        dev.getMyRawData();

        rc = dev.clearLog(raidIndex);
    }

    public void testGetAllComm(Vector v)
    {
        for (int i = 0; i < v.size(); i++)
        {
            Device device = (Device) v.elementAt(i);
            Method[] m = device.getMethod();
            for (int j = 0; j < m.length; j++)
            {
            }
        }
    }

}
