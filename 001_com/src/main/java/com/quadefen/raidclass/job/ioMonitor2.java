/*
 * Extended receive loop that adds three opcodes to those ioMonitor handles: lock-holder change,
 * agent reset or shutdown, and agent data update, each passed to its own method. Unlike the base
 * loop, it stops after signalling SIG_SERVER_DOWN on code 102, and its processResponse has no own
 * branch for status 344. Its constructors set no stream, so initialize must be called before run.
 */
package com.quadefen.raidclass.job;

import com.quadefen.raidclass.Debug;
import com.quadefen.raidclass.message.messageHeader;
import com.quadefen.raidclass.util.parsingAgent;

import java.io.IOException;

public class ioMonitor2 extends ioMonitor {
	public static final int OP_AGENT_DATA_UPDATE = 0x72;
	public static final int OP_AGENT_RESET_SHUTDOWN = 0x71;
	public static final int OP_LOCK_HOLDER_CHANGE = 0x3b;

	LockChangeProcessor lockChangeProcessor;

	public ioMonitor2(boolean debug, LockChangeProcessor lcp)
	{
		super(debug);
		lockChangeProcessor = lcp;		
	}
	
	public ioMonitor2(LockChangeProcessor lcp)
	{
		super(false);
		lockChangeProcessor = lcp;		
	}

	/**
	 * Writes the raw payload, CRC bytes included, to eventNotifiers.updateLog; any exception is
	 * swallowed.
	 */
	void processAgentDataUpdate(byte[] b) {
		try {
			eventNotifiers.updateLog.writeLog(b);
		}
		catch(Exception e) {
			
		}
	}

	/**
	 * Builds a value from the first two payload bytes and keeps the low 16 bits. First byte 1 with
	 * second byte 0 gives 1 and signals shutdown; any other result signals reset. Exceptions, such
	 * as a short payload, are swallowed.
	 */
	void processAgentResetShutdown(byte[] b) {
		try {
			int i = 0xffff & ((int)b[0] | 
							  ((int)b[1] << 16));
			
			if (i == 1) {
				jobs.signal(waitJobList.SIG_SERVER_SHUTDOWN);
			}
			else {
				jobs.signal(waitJobList.SIG_SERVER_RESET);
			}
		}
		catch(Exception e){
			
		}
	}

	/**
	 * Hands the whole payload, CRC included, to the lock change processor and swallows any
	 * exception.
	 */
	void processLockHolderChange(byte[] b)
	{
		try {
			this.lockChangeProcessor.addRawLockChangeNotification(b);
		}
		catch(Exception e) {
			
		}
	}

	/**
	 * Same mapping as in ioMonitor, except that 344 has no own branch: with bit 0x8000000 clear it
	 * gives result 3 with status 344.
	 */
	void processResponse(int id, int status, byte[] dataBuffer)
	{
		int resultCode = 2;
		int status2 = 350;
		if ((status & 0x8000000) != 0) {
			status = status ^ 0x80000000;
		}

		byte[] opBuffer = null;
		
		if (status != 350) {

			if ((status & 0x8000000) != 0) {
				status = status ^ 0x80000000;

				if (status == 350) {
					resultCode = 2;
					status2 = 999;
				}
				else {
					resultCode = 3;
					status2 = status;
				}
			}
			else {
				resultCode = 3;
				status2 = status;
			}
		}

		if (dataBuffer.length > 4) {
			opBuffer = new byte[dataBuffer.length-4];
			System.arraycopy(dataBuffer, 0, opBuffer, 0, opBuffer.length);
		}

		jobs.complete(id, 
					  resultCode,
					  status2,
					  opBuffer);
	}


	public void run()
	{
		int rc = 0;
		messageHeader header = new messageHeader();
		int op;

		Debug.stdout("io monitor 2 is going up...");
		
		try {
			for (;;) {
				if (Thread.currentThread().isInterrupted()) {
					break;
				}

				rc = ism.readHeader(this.headerBuffer, HEADER_SIZE, 
									this.magicCode, TIME_OUT);

				// A down server ends this loop and the thread.
				if (rc == 102) {
					jobs.signal(waitJobList.SIG_SERVER_DOWN);
					break;
				}
				else if (rc == 0) {
					parsingAgent px = new parsingAgent(this.headerBuffer, headerPattern, header);
					px.run();
					px = null;

					int size = header.getOutputSize()+4; // include crc
					
					byte[] dataBuffer = new byte[size];
					rc = ism.readMessage(dataBuffer, size, TIME_OUT);

					if (rc == 102) {
						jobs.signal(waitJobList.SIG_SERVER_DOWN);
						break;
					}
					else if (rc == 0) {
						if (header.getMessageType() == 1) {

							if (checkCRC(headerBuffer, dataBuffer)) {
								// check incoming operation what it is

								op=header.getOpCommand();

								if (debug) { 
									System.out.println("getOpCommand="+op);
								}
								
								// Known opcodes are tried in order. Any other opcode is treated as
								// the reply to a pending request, keyed by the header's request
								// id.
								if (op==OP_EVENT_NOTIFIER) {
									processEventNotifier(dataBuffer);
								}
								else if (op == OP_LOCK_HOLDER_CHANGE) {
									processLockHolderChange(dataBuffer);
								}
								else if (op == OP_AGENT_RESET_SHUTDOWN) {
									processAgentResetShutdown(dataBuffer);
								}
								else if (op == OP_AGENT_DATA_UPDATE) {
									processAgentDataUpdate(dataBuffer);
								}
								else {
									processResponse(header.getRequestId(), header.getStatus(), dataBuffer);
								}
							}
							else {
								// BAD CRC
								if (debug) {
									System.out.println("bad CRC");
								}
							}
						}
						else if (header.getMessageType() == 0) {
							if (checkCRC(headerBuffer, dataBuffer)) {
								if (header.getOpCommand() == OP_CHECK_ALIVE) {
									processCheckAlive(dataBuffer, header.getRequestId());
								}
							}
							else {
								if (debug) {
									System.out.println("bad CRC");
								}
							}
						}
					}
					
					dataBuffer = null;
				}
				Thread.currentThread().yield();
			}
		}
		catch (IOException io) {
			System.out.println("ioMonitor:run-catch ioexception");
		}

		Debug.stdout("io monitor 2 is going down...");
	}
}
