/*
 * Variant of ioMonitor2 that accepts every packet without a CRC check. On the first response only,
 * it passes the first two payload bytes to the agent through setpversion, before the usual
 * response handling.
 */
package com.quadefen.raidclass.job;

import com.quadefen.raidclass.Agent4;

public class ioMonitor3 extends ioMonitor2 {
	Agent4 agent; //sets pversion.
	boolean first=true;
	int pmajor=0;
	int pminor=0;
	public ioMonitor3(boolean debug, 
		 com.quadefen.raidclass.job.LockChangeProcessor lcp,
		 com.quadefen.raidclass.Agent4 a) {
		super(debug, lcp);
		this.agent=a;
	}

	public ioMonitor3(com.quadefen.raidclass.job.LockChangeProcessor lcp,
		 com.quadefen.raidclass.Agent4 a) {
		super(lcp);
		this.agent=a;
	}

	// CRC check is skipped for this monitor.
	boolean checkCRC(byte[] headerBuffer, byte[] dataBuffer) {
		return true;
	}

	void processResponse(int id, int status, byte[] dataBuffer)
	{
		// The first flag makes the version hand-off happen once per monitor instance.
		if (first) {
			agent.setpversion(dataBuffer[0], dataBuffer[1]);
			first=false;
		}
		super.processResponse(id,status,dataBuffer);
	}
}
