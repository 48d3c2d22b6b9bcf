/*
 * Receive loop meant to run on its own thread; it reads framed packets from a PackageInputStream,
 * checks them and routes them. Each pass reads a 40-byte header, passing the two-byte magic code
 * to readHeader, and decodes it into a messageHeader with headerPattern. It then reads the payload
 * plus a 4-byte CRC. Type 1 packets go to processEventNotifier, which queues an EventNotifier, or
 * to processResponse, which completes the waiting job. Type 0 check-alive packets go to
 * processCheckAlive. initialize must run before run, since it creates the stream and sets jobs and
 * eventNotifiers.
 */
package com.quadefen.raidclass.job;

import com.quadefen.raidclass.Debug;
import com.quadefen.raidclass.event.EventNotifier;
import com.quadefen.raidclass.event.EventNotifierList;
import com.quadefen.raidclass.message.IftMessageManager;
import com.quadefen.raidclass.message.messageHeader;
import com.quadefen.raidclass.util.PackageInputStream;
import com.quadefen.raidclass.util.parsingAgent;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.zip.CRC32;

public class ioMonitor implements Runnable{

	static final int HEADER_SIZE = 40;
	static final int TIME_OUT=10;
	static final int MESSAGE_REPONSE = 1;
	public static final int OP_EVENT_NOTIFIER = 52;
	public static final int OP_CHECK_ALIVE = 53;
	public static final int OP_HOST_DOWN = 68;
	byte[] headerBuffer = new byte[HEADER_SIZE];
	boolean ready = false;
	PackageInputStream ism = null;
	byte magicCode[] = {(byte)0xfa,(byte)0xae};
	//
	// Response packet seen by receive threads
	//
	int[][] headerPattern = {
		{1, 0, 0},
		{2, 0, 0},
		{4, 0, 0},
		{0, 0, 0},
		{8, 1, 0},
		{0, 3, 3},
		{16, 2, 0},
		{32, 0, 0},
		{0, 0, 0},
		{64, 2, 0},
	};

	//
	//  Event notifier packet seen by receive threads.
	//
	int[][] eventPattern = {
		{1, 2, 0},
		{0, 1, 0},
		{2, 1, 0},
		{4, 0, 0},
		{8, 2, 0},
		{0, 2, 0},
		{16, 0, 0},
		{0, 0, 0},
		{32, 3, 8},
		{64, 3, 32},
	};

	
	public EventNotifierList eventNotifiers;
	public waitJobList jobs;
	boolean debug=false;

	public ioMonitor(boolean debug) {
		this.debug = debug;
	}

	public ioMonitor(BufferedInputStream in, 
					 waitJobList jobs,
					 EventNotifierList eventNotifiers,
					 boolean debug)
	{
		this.debug = debug;
		initialize(in, jobs, eventNotifiers);
	}

	/**
	 * Hashes the whole header plus all payload bytes except the last four with CRC32. It then
	 * rebuilds the stored CRC from those four bytes, with the last byte most significant. For
	 * example, trailing bytes 78 56 34 12 give 0x12345678.
	 */
	boolean checkCRC(byte[] headerBuffer, byte[] dataBuffer) {
		CRC32 crc = new CRC32();
		
		int crcBufferIndex = dataBuffer.length-4;
		int computedCRC =0;
		crc.update(headerBuffer, 0, headerBuffer.length);
		// A payload that holds only the 4 CRC bytes gives index 0, so only the header is hashed.
		if (crcBufferIndex > 0) {
			crc.update(dataBuffer, 0, crcBufferIndex);
		}
		crcBufferIndex+=3;
		for(int i=0; i<4; ++i) {
			computedCRC <<=8;
			computedCRC |= (0xff & dataBuffer[crcBufferIndex]);
			if (debug)
				System.out.println(Integer.toString(computedCRC, 16));
			crcBufferIndex--;
		}
		crc.getValue();
		// The int cast keeps the low 32 bits, so a CRC above 0x7FFFFFFF still matches the signed
		// int built above.
		return (computedCRC == (int)crc.getValue());
	}

	public void initialize(BufferedInputStream in, 
						   waitJobList jobs,
						   EventNotifierList eventNotifiers) 
	{
		this.ism = new PackageInputStream(in);
		this.jobs = jobs;
		this.eventNotifiers = eventNotifiers;
		ready = true;
	}

	void processCheckAlive(byte[] dataBuffer, int id) {

	}

	/**
	 * Reads a device handle from payload offset 0 and a count from offset 4. The 12 bytes expected
	 * in debug mode are these eight plus the CRC.
	 */
	void processEventNotifier(byte[] dataBuffer)
	{
		if ((debug) &&(dataBuffer.length!=12)) {
			System.out.println("processEventNotifier:too long");
		}
		int deviceHandle=0;
		deviceHandle = IftMessageManager.getInt(dataBuffer, dataBuffer.length, 0);
		int count = IftMessageManager.getInt(dataBuffer, dataBuffer.length, 4);
		EventNotifier e = new EventNotifier(deviceHandle, count);
		if (e == null) {
			if (debug) {
				System.out.println("fails to alloc event notifier");
			}
		}
		else {
			eventNotifiers.add(e);
		}
	}

	/**
	 * Maps the status to a result code and status for jobs.complete. With bit 0x8000000 clear, 350
	 * gives result 2 with status 350, 344 gives result 2 with status 344, and any other value,
	 * such as 17, gives result 3 with status 17.
	 */
	void processResponse(int id, int status, byte[] dataBuffer)
	{
		int resultCode = 2;
		int status2 = 350;
		if ((status & 0x8000000) != 0) {
			status = status ^ 0x80000000;
		}

		byte[] opBuffer = null;
		
		if (status == 344) {
			resultCode = 2;
			status2 = status;
		}
		else if (status != 350) {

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

		// The four CRC bytes are dropped, so a 10-byte payload yields a 6-byte opBuffer and a
		// CRC-only payload leaves it null.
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

		Debug.stdout("io monitor 1 is going up...");

		try {
			for (;;) {
				// The loop ends only on interrupt or a thrown exception; a down server does not
				// stop it.
				if (Thread.currentThread().isInterrupted()) {
					break;
				}

				rc = ism.readHeader(this.headerBuffer, HEADER_SIZE, 
									this.magicCode, TIME_OUT);

				// Code 102 from either read signals jobs that the server is down. Any other
				// non-zero code just moves on to the next read.
				if (rc == 102) {
					jobs.signal(waitJobList.SIG_SERVER_DOWN);
				}
				else if (rc == 0) {
					parsingAgent px = new parsingAgent(this.headerBuffer, headerPattern, header);
					px.run();					
					px = null;

					// For example, an output size of 8 reads 12 bytes.
					int size = header.getOutputSize()+4; // include crc
					
					byte[] dataBuffer = new byte[size];
					rc = ism.readMessage(dataBuffer, size, TIME_OUT);

					if (rc == 102) {
						jobs.signal(waitJobList.SIG_SERVER_DOWN);
					}
					else if (rc == 0) {
						// Packets that fail the CRC check are dropped, with a message only in
						// debug mode. Message types other than 1 and 0 are read and discarded.
						if (header.getMessageType() == MESSAGE_REPONSE) {

							if (checkCRC(headerBuffer, dataBuffer)) {
								// check incoming operation what it is
								if (debug) {
									System.out.println("getOpCommand "+header.getOpCommand());
								}
								if (header.getOpCommand() == OP_EVENT_NOTIFIER) {
									processEventNotifier(dataBuffer);
								}
								else {
									processResponse(header.getRequestId(), header.getStatus(), dataBuffer);
								}
							}
							else {
								if (debug) {
									System.out.println("ioMonitor::run-bad CRC");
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
		Debug.stdout("io monitor 1 is going down...");
	}
}
