/*
 * Starts a StandInAgent that serves TLS when standin.tls is set while it is built, then connects
 * Agent4 with connecttype 2. With "true" the configuration is read as it would be over plain TCP;
 * with the foreign.p12 key store, connect must fail.
 */
package com.quadefen.raidclass;

import static org.junit.Assert.*;

import hostagent.StandInAgent;
import org.junit.After;
import org.junit.Test;

/** Agent4's SSL connection (connecttype 2) to the stand-in agent serving TLS. */
public class SslTest {
	StandInAgent agent;

	int serve(String keyStore) throws Exception {
		System.setProperty("standin.tls", keyStore);
		try {
			agent = new StandInAgent(0);
		} finally {
			// Cleared right after the agent is built, so agents built later in the same JVM serve
			// plain TCP.
			System.clearProperty("standin.tls");
		}
		agent.start();
		return agent.getPort();
	}

	@After
	public void stop() throws Exception {
		agent.stop();
	}

	@Test(timeout = 60000)
	public void agent4ReadsTheConfigurationOverTls() throws Exception {
		Agent4 a = new Agent4("127.0.0.1", serve("true"), "127.0.0.1", 2);
		assertEquals(0, a.connect());
		Device d = (Device) a.getAllComm().elementAt(0);
		assertEquals(0, d.lock(d.getMethod()[0], 0, new byte[4]));
		assertEquals("3.4A", d.getFwVersion());
		assertEquals(0, d.unlock());
		assertEquals(0, a.disconnect());
	}

	@Test(timeout = 60000)
	public void aServerTheRootDidNotSignIsRefused() throws Exception {
		String foreign = getClass().getResource("/foreign.p12").getPath();
		// Any non-zero answer counts as refused.
		assertNotEquals(0, new Agent4("127.0.0.1", serve(foreign), "127.0.0.1", 2).connect());
	}
}
