/*
 * Builds request packets for a controller management protocol and decodes the matching responses
 * and event logs. Each create method points the shared oms field at a fresh byte stream and writes
 * a fixed header through createHeader. It then appends its payload and a CRC32 of every byte
 * written so far, and copies the result into the caller's buffer. Configuration and
 * cross-reference builders first assemble a parameter block and hand it to
 * createPassThroughRequest. Parsing methods point the shared ims field at the received bytes and
 * read fields strictly in wire order, so helpers such as parseMethod and parseHeader depend on ims
 * being set and positioned first. Event parsing turns fixed-length log records into RaidEvent
 * objects and delegates type 0x7f blobs to parsingGetEvent7f.
 */
package com.quadefen.raidclass.message;

import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.event.ControllerECCEvent;
import com.quadefen.raidclass.event.ControllerEvent;
import com.quadefen.raidclass.event.ControllerFan;
import com.quadefen.raidclass.event.ControllerForce;
import com.quadefen.raidclass.event.ControllerParity;
import com.quadefen.raidclass.event.ControllerPower;
import com.quadefen.raidclass.event.ControllerTemperature;
import com.quadefen.raidclass.event.ControllerUps;
import com.quadefen.raidclass.event.ControllerUserInit;
import com.quadefen.raidclass.event.DriveChannelEvent;
import com.quadefen.raidclass.event.DriveChannelFailEvent;
import com.quadefen.raidclass.event.DriveEvent;
import com.quadefen.raidclass.event.DriveFiberChannelEvent;
import com.quadefen.raidclass.event.DriveParity;
import com.quadefen.raidclass.event.DriveTarget;
import com.quadefen.raidclass.event.GeneralizedTargetEvent;
import com.quadefen.raidclass.event.HostEvent;
import com.quadefen.raidclass.event.HostParity;
import com.quadefen.raidclass.event.LogicalDriveDisk;
import com.quadefen.raidclass.event.LogicalDriveEvent;
import com.quadefen.raidclass.event.RaidEvent;
import com.quadefen.raidclass.extSpec.Datablock;
import com.quadefen.raidclass.method.ComMethod;
import com.quadefen.raidclass.method.HbaMethod;
import com.quadefen.raidclass.method.Method;
import com.quadefen.raidclass.method.ScsiMethod;
import com.quadefen.raidclass.util.Bits32;
import com.quadefen.raidclass.util.InputCdataStream;
import com.quadefen.raidclass.util.OutputCdataStream;
import com.quadefen.raidclass.util.byteArray;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.CRC32;

public class IftMessageManager
{
	static final int LOCAL_OBJ = 0;

	public static final int COMM_TYPE_SCSI_INBAND = 1;
	public static final int COMM_TYPE_SCSI_LAN = 2;

	/**
	 * Values of the second byte of each record in a GetAllComm response; parseGetAllCommResponse
	 * files RS232, HBA and SCSI entries into v[0], v[1] and v[2].
	 */
	static final int COMM_TYPE_HBA = 1;
	static final int COMM_TYPE_SCSI = 3;
	static final int COMM_TYPE_RS232 = 0;

	/**
	 * Status codes placed in element 0 of the array parseHeader returns; ERR_OK means every header
	 * check passed.
	 */
	static final int ERR_OK = 0;
	static final int ERR_BAD_CHECKSUM = 1;
	static final int ERR_BAD_HEADERSIZE = 2;
	static final int ERR_BAD_MAGICCODE = 3;
	static final int ERR_BAD_OPCODE = 4;
	static final int ERR_BAD_MESSAGETYPE = 5;
	static final int ERR_BAD_REQUESTID = 6;
	static final int ERR_NOT_SUPPORT = 56;

	/**
	 * Written into every request header by createHeader; parseHeader instead expects 24 in the
	 * same position of a response.
	 */
	static final int HEADER_SIZE = 40;
	static final int MAGIC_CODE = 0xAEFA;

	/**
	 * createHeader always writes 0 as the message type, while parseHeader accepts only
	 * MESSAGE_RESPONSE.
	 */
	static final int MESSAGE_REQUEST = 0;
	static final int MESSAGE_RESPONSE = 1;

	/**
	 * Opcodes written into the header's third field; parseHeader compares a response's opcode
	 * against the one passed to it.
	 */
	static final int OP_LOGON = 50;
	static final int OP_LOGOFF = 51;
	static final int OP_LOCK = 54;
	static final int OP_UNLOCK = 55;
	static final int OP_READFILE = 56;
	static final int OP_WRITEFILE = 57;
	static final int OP_PASSTHROUGH = 3;
	static final int OP_PASSTHROUGH_NONDESTRUCTIVE = 4;
	static final int OP_GETALLCOMM = 5;
	static final int OP_GETALLCOMMCOUNT = 10;
	static final int OP_GETEVENT = 9;
	static final int OP_EVENT_REGISTER = 8;
	static final int OP_EVENT_UNREGISTER = 11;

	/**
	 * Shared read stream, replaced by parseGetAllCommResponse and parsingGetEventAndTranslate and
	 * read by the parse helpers. One instance must not run two parses or builds at the same time,
	 * because both streams are fields.
	 */
	InputCdataStream ims;
	/**
	 * Shared write stream; every create method assigns a new one before calling createHeader,
	 * which writes to whatever oms currently holds.
	 */
	OutputCdataStream oms = null;

	public IftMessageManager()
	{
		super();

		ims = null;
	}

	/**
	 * Copies obuffSize bytes starting at offset in buffer into obuff and returns 0. It returns 1
	 * without copying only when offset lies beyond bufferSize. offset + obuffSize must stay within
	 * buffer and obuffSize within obuff, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public int crackPassThroughResponse(byte[] buffer, int bufferSize, int offset, byte[] obuff,
			int obuffSize) throws IOException
	{
		int i;

		if (bufferSize < offset)
		{
			return 1;
		}

		for (i = 0; i < obuffSize; i++)
		{
			obuff[i] = buffer[offset + i];
		}

		return 0;
	}

	/**
	 * Builds an event register (opcode 8) or unregister (opcode 11) request: a header with output
	 * size 0 and input size 12, then deviceId, eight zero bytes and the CRC. bufferSize only sizes
	 * the stream's initial capacity, and the packet is cut to buffer's length if buffer is
	 * shorter.
	 */
	public int createEventRegisterOrUnregister(byte[] buffer, int bufferSize, boolean isRegistered,
			int deviceId, int requestId) throws IOException
	{
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);
		oms = new OutputCdataStream(bs);

		int opCode;

		if (isRegistered)
		{
			opCode = OP_EVENT_REGISTER;
		}
		else
		{
			opCode = OP_EVENT_UNREGISTER;
		}

		createHeader(requestId, opCode, 0, 12);

		oms.writeCLong(deviceId);
		oms.write(0, 8); // data2
		// The CRC32 covers the header and payload written so far, so it has to be the last field
		// written.
		oms.writeCLong(getCRC32(bs.toByteArray()));

		byte[] packet = bs.toByteArray();

		System.arraycopy(bs.toByteArray(), 0, buffer, 0, Math.min(packet.length, buffer.length));

		return 0;
	}

	public int createGetAllCommCountRequest(byte[] buffer, int bufferSize, int requestId)
			throws IOException
	{
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);
		oms = new OutputCdataStream(bs);

		// Header-only request with a fixed output size of 12 and no input payload, followed by the
		// CRC.
		createHeader(requestId, OP_GETALLCOMMCOUNT, 12, 0);
		oms.writeCLong(getCRC32(bs.toByteArray()));

		byte[] packet = bs.toByteArray();

		System.arraycopy(packet, 0, buffer, 0, Math.min(packet.length, buffer.length));

		return 0;
	}

	/**
	 * Same shape as the count request, but with opcode 5 and the caller's outputSize placed in the
	 * header's output size field.
	 */
	public int createGetAllCommRequest(byte[] buffer, int bufferSize, int requestId, int outputSize)
			throws IOException
	{
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);
		oms = new OutputCdataStream(bs);

		createHeader(requestId, OP_GETALLCOMM, outputSize, 0);
		oms.writeCLong(getCRC32(bs.toByteArray()));

		byte[] packet = bs.toByteArray();

		System.arraycopy(packet, 0, buffer, 0, Math.min(packet.length, buffer.length));

		return 0;
	}

	/**
	 * Assembles a configuration parameter block and wraps it in a pass-through request. flag 1
	 * selects minor version 1 and a block naming page and subpage, with optional extra bytes b.
	 * Any other flag writes the shorter form, which gains content only for page 1 subpage 1 with a
	 * non-null b.
	 */
	public int createGetConfigureMessage(byte[] buffer, int requestId, int deviceId,
			int outputSize, int flag, int page, int subpage, byte[] b) throws IOException
	{
		ByteArrayOutputStream bs = new ByteArrayOutputStream();

		// ibuf is sized in advance, not from the stream: 8 bytes for flag 1 and 4 otherwise, plus
		// b.length. For example, flag 1 with a 6-byte b gives 14. The final copy cuts the packet
		// to that size or leaves trailing zeros.
		int ibufLen = (flag == 1) ? 8 : 4;
		if (b != null)
		{
			ibufLen += b.length;
		}

		byte[] ibuf = new byte[ibufLen];

		oms = new OutputCdataStream(bs);

		int major = 0;
		int minor = (flag == 1) ? 1 : 0;

		oms.writeCChar(major);
		oms.writeCChar(minor);
		oms.writeCInt(1);

		if (flag == 1)
		{
			// Page 0 subpage 0 and page 5 subpage 2 get the marker pair 0,1, and every other page
			// gets 0,0; createSetConfigureMessage applies the same rule.
			if (((page == 0) && (subpage == 0)) || ((page == 5) && (subpage == 2)))
			{
				oms.writeCChar(0);
				oms.writeCChar(1);
			}
			else
			{
				oms.writeCChar(0);
				oms.writeCChar(0);
			}
			oms.writeCChar(page);
			oms.writeCChar(subpage);
			// b is appended only for page 1 subpage 1 or page 2 subpage 1. For any other page it
			// still enlarges ibuf, which then ends in zeros.
			if ((page == 1) && (subpage == 1) && (b != null))
			{
				oms.write(b);
			}

			if ((page == 2) && (subpage == 1) && (b != null))
			{
				oms.write(b);
			}

		}
		else
		// get
		{
			// Only the first byte of b is used here, placed between zero fields.
			if ((page == 1) && (subpage == 1) && (b != null))
			{
				oms.write(0, 4);
				oms.writeCChar(b[0]);
				oms.writeCChar(0);
				oms.writeCInt(0);
			}
		}

		byte[] packet = bs.toByteArray();
		System.arraycopy(packet, 0, ibuf, 0, Math.min(packet.length, ibuf.length));

		return createPassThroughRequest(requestId, deviceId, buffer, outputSize, ibuf);
	}

	/**
	 * Builds a minor version 1 block with count 2 for the given page and subpage, two zero fields
	 * and a packed index word, then wraps it in a pass-through request.
	 */
	public int createGetCrossReferenceMessage(byte[] buffer, int requestId, int deviceId,
			int outputSize, int page, int subpage, int index, int bit) throws IOException
	{
		ByteArrayOutputStream bs = new ByteArrayOutputStream();

		oms = new OutputCdataStream(bs);

		int major = 0;
		int minor = 1;

		oms.writeCChar(major);
		oms.writeCChar(minor);
		oms.writeCInt(2);

		oms.writeCChar(0);
		oms.writeCChar(0);
		oms.writeCChar(page);
		oms.writeCChar(subpage);

		oms.writeCInt((int) 0);
		oms.writeCInt(0);

		// bit goes into the top byte and index below it. For example, bit 2 with index 0x15 gives
		// 0x02000015. index has to fit in 24 bits or its high bits merge into bit's byte.
		int dataIndex = (int) (bit << 24) | index;
		oms.writeCLong(dataIndex);

		byte[] packet = bs.toByteArray();

		int len = packet.length;
		// ibuf is an exact-length copy of the block.
		byte[] ibuf = new byte[len];

		System.arraycopy(packet, 0, ibuf, 0, Math.min(packet.length, ibuf.length));

		return createPassThroughRequest(requestId, deviceId, buffer, outputSize, ibuf);
	}

	/**
	 * Builds a get-event request (opcode 9) for deviceId, using jid as the request id, with an
	 * input of deviceId followed by logSize.
	 */
	public int createGetEventMessage(byte[] b, int len, int logSize, int logCount, int deviceId,
			int jid, int evtLength) throws IOException
	{
		ByteArrayOutputStream bs = new ByteArrayOutputStream(len);
		oms = new OutputCdataStream(bs);
		// Reply space is one evtLength per requested record plus 8. For example, logCount 20 and
		// evtLength 64 give 1288. The product overflows int for very large inputs.
		int outputSize = logCount * evtLength + 8;

		createHeader(jid, OP_GETEVENT, outputSize, 8);

		oms.writeCLong(deviceId);
		oms.writeCLong(logSize);

		oms.writeCLong(getCRC32(bs.toByteArray()));
		byte[] packet = bs.toByteArray();

		System.arraycopy(bs.toByteArray(), 0, b, 0, Math.min(packet.length, b.length));

		return 0;
	}

	/**
	 * Writes the fixed request header to the current oms, so the caller must assign oms first.
	 * Fields go in this order: magic code, HEADER_SIZE, opcode, zero data size, zero message type,
	 * three pad bytes, request id, output size, input size, sixteen pad bytes. outputSize comes
	 * before inputSize in both the argument list and the wire order.
	 */
	protected void createHeader(int requestId, int op, int outputSize, int inputSize)
			throws IOException
	{
		oms.writeCInt(IftMessageManager.MAGIC_CODE);
		oms.writeCInt(IftMessageManager.HEADER_SIZE);
		oms.writeCInt(op);
		oms.writeCInt(0); // datasize

		oms.writeCChar(0); // messageType
		oms.write(0, 3); // Not Used.
		oms.writeCLong(requestId);
		oms.writeCLong(outputSize);
		oms.writeCLong(inputSize);
		oms.write(0, 16); // Not Used.
	}

	/**
	 * Lock request (opcode 54): after the header come deviceId, flag and a zero field, declared as
	 * an 8-byte input, then the CRC.
	 */
	public int createLockMessage(byte[] buffer, int bufferSize, int requestId, int deviceId,
			int flag) throws IOException
	{
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);
		oms = new OutputCdataStream(bs);

		createHeader(requestId, OP_LOCK, 0, 8);

		oms.writeCLong(deviceId);
		oms.writeCInt(flag);
		oms.writeCInt(0);
		oms.writeCLong(getCRC32(bs.toByteArray()));

		byte[] packet = bs.toByteArray();

		System.arraycopy(bs.toByteArray(), 0, buffer, 0, Math.min(packet.length, buffer.length));

		return 0;
	}

	/**
	 * Header-only logoff request; clientId is not written. The final copy uses buffer.length, so
	 * buffer must be no longer than the packet or arraycopy throws IndexOutOfBoundsException.
	 */
	public int createLogoffRequest(byte[] buffer, int bufferSize, int requestId, int clientId)
			throws IOException
	{
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);
		oms = new OutputCdataStream(bs);

		createHeader(requestId, OP_LOGOFF, 0, 0);

		oms.writeCLong(getCRC32(bs.toByteArray()));

		System.arraycopy(bs.toByteArray(), 0, buffer, 0, buffer.length);

		return 0;
	}

	/**
	 * Logon request with a 16-byte input: clientId as one char followed by 15 zero bytes. As with
	 * logoff, buffer must not be longer than the packet.
	 */
	public int createLogonRequest(byte[] buffer, int bufferSize, int requestId, int clientId)
			throws IOException
	{
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);
		oms = new OutputCdataStream(bs);

		createHeader(requestId, OP_LOGON, 0, 16);

		// clientId to byte array
		oms.writeCChar(clientId);
		oms.write(0, 15); // the rest of bytes are padding

		oms.writeCLong(getCRC32(bs.toByteArray()));

		System.arraycopy(bs.toByteArray(), 0, buffer, 0, buffer.length);

		return 0;
	}

	/**
	 * Wraps ibuf in a pass-through request (opcode 3): header, deviceId, ibuf's length, a zero
	 * field, ibuf itself, then the CRC. The header's input size is ibuf.length + 8, so a 16-byte
	 * ibuf declares 24. The packet is cut off if buf is shorter.
	 */
	public int createPassThroughRequest(int requestId, int deviceId, byte[] buf, int outputSize,
			byte[] ibuf) throws IOException
	{
		int size = ibuf.length;

		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		oms = new OutputCdataStream(bs);

		createHeader(requestId, OP_PASSTHROUGH, outputSize, ibuf.length + 8);

		oms.writeCLong(deviceId);

		oms.writeCInt(ibuf.length);
		oms.writeCInt(0); // data3
		oms.write(ibuf);

		oms.writeCLong(getCRC32(bs.toByteArray()));

		byte[] packet = bs.toByteArray();
		System.arraycopy(packet, 0, buf, 0, Math.min(packet.length, buf.length));

		return 0;
	}

	/**
	 * Same layout as createPassThroughRequest; only the opcode differs, 4 instead of 3.
	 */
	public int createPassThroughRequestNondestructive(int requestId, int deviceId, byte[] buf,
			int outputSize, byte[] ibuf) throws IOException
	{

		int size = ibuf.length;

		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		oms = new OutputCdataStream(bs);

		createHeader(requestId, OP_PASSTHROUGH_NONDESTRUCTIVE, outputSize, ibuf.length + 8);

		oms.writeCLong(deviceId);

		oms.writeCInt(ibuf.length);
		oms.writeCInt(0); // data3

		oms.write(ibuf);

		oms.writeCLong(getCRC32(bs.toByteArray()));
		byte[] packet = bs.toByteArray();

		System.arraycopy(packet, 0, buf, 0, Math.min(packet.length, buf.length));

		return 0;
	}

	/**
	 * Read-file request: a header with input size 20 and output size dataLen + 12, the file-name
	 * fields, then the CRC. buffer must not be longer than the packet, because the copy uses
	 * buffer.length.
	 */
	public int createReadFileRequest(int requestId, byte[] buffer, String fileName, int offset,
			int dataLen) throws IOException
	{
		ByteArrayOutputStream bs = new ByteArrayOutputStream(64);
		oms = new OutputCdataStream(bs);

		createReadWriteFileRequestHeader(requestId, IftMessageManager.OP_READFILE, 20,
				dataLen + 12, fileName, offset, dataLen);

		oms.writeCLong(getCRC32(bs.toByteArray()));

		System.arraycopy(bs.toByteArray(), 0, buffer, 0, buffer.length);

		return 0;
	}

	/**
	 * Writes the header and then the file parameters: the name in a 12-byte zero-padded field,
	 * then offset and dataLen. intputSize goes to the header's input size and outputSize to its
	 * output size, passed in createHeader's order.
	 */
	void createReadWriteFileRequestHeader(int requestId, int op, int intputSize, int outputSize,
			String fileName, int offset, int dataLen) throws IOException
	{
		// getBytes uses the platform default charset, so non-ASCII names can encode to different
		// bytes on different platforms.
		byte[] fileArray = fileName.getBytes();
		createHeader(requestId, op, outputSize, intputSize);

		// At most 11 name bytes are kept, so the 12-byte field always ends with at least one zero.
		// A 10-byte name gets 2 zero bytes; a 20-byte name is cut to 11 bytes plus 1 zero.
		oms.write(fileArray, 0, Math.min(11, fileArray.length));
		int size = 12 - Math.min(11, fileArray.length);
		oms.write(0, size);
		oms.writeCLong(offset);
		oms.writeCLong(dataLen);
	}

	/**
	 * Builds a set-configuration block with count 2: the marker pair, page, subpage, dataSize and
	 * a zero field. For each Datablock it then writes index, mask and value, followed by the
	 * block's raw data bytes when present; a null data array writes no blocks. The block is copied
	 * into an exact-length ibuf and wrapped in a pass-through request.
	 */
	public int createSetConfigureMessage(byte[] buffer, int requestId, int deviceId, int outputSize,
			int flag, int page, int subpage, Datablock[] data, int dataSize) throws IOException
	{
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		oms = new OutputCdataStream(bs);

		int major = 0;
		int minor = (flag == 1) ? 1 : 0;

		oms.writeCChar(major);
		oms.writeCChar(minor);
		oms.writeCInt(2);

		if (((page == 0) && (subpage == 0)) || ((page == 5) && (subpage == 2)))
		{
			oms.writeCChar(0);
			oms.writeCChar(1);
		}
		else
		{
			oms.writeCChar(0);
			oms.writeCChar(0);
		}

		oms.writeCChar(page);
		oms.writeCChar(subpage);

		// dataSize is written as given and is not compared with the blocks actually written.
		oms.writeCInt(dataSize);
		oms.writeCInt(0);

		byte[] name;
		if (data != null)
		{
			for (int i = 0; i < data.length; i++)
			{
				oms.writeCLong(data[i].getIndex());
				oms.writeCLong(data[i].getMask());
				oms.writeCLong(data[i].getValue());

				if ((name = data[i].getData()) != null)
				{
					oms.write(name);
				}
			}
		}

		byte[] packet = bs.toByteArray();

		int len = packet.length;
		byte[] ibuf = new byte[len];

		System.arraycopy(packet, 0, ibuf, 0, Math.min(packet.length, ibuf.length));

		return createPassThroughRequest(requestId, deviceId, buffer, outputSize, ibuf);
	}

	/**
	 * Same layout as createLockMessage, with opcode 55.
	 */
	public int createUnlockMessage(byte[] buffer, int bufferSize, int requestId, int deviceId,
			int flag) throws IOException
	{
		ByteArrayOutputStream bs = new ByteArrayOutputStream(bufferSize);
		oms = new OutputCdataStream(bs);

		createHeader(requestId, OP_UNLOCK, 0, 8);

		oms.writeCLong(deviceId);

		oms.writeCInt(flag);
		oms.writeCInt(0);
		oms.writeCLong(getCRC32(bs.toByteArray()));
		byte[] packet = bs.toByteArray();

		System.arraycopy(bs.toByteArray(), 0, buffer, 0, Math.min(packet.length, buffer.length));

		return 0;
	}

	/**
	 * Write-file request: a header with input size 24 + dataLen and output size 0, the file
	 * fields, the value 24, the data bytes, then the CRC. For example, dataLen 100 declares an
	 * input of 124. The whole data array is written whatever dataLen says, and buffer must not be
	 * longer than the packet.
	 */
	public int createWriteFileRequest(int requestId, byte[] buffer, String fileName, int offset,
			int dataLen, byte[] data) throws IOException
	{
		ByteArrayOutputStream bs = new ByteArrayOutputStream(24 + dataLen + 44);
		oms = new OutputCdataStream(bs);

		createReadWriteFileRequestHeader(requestId, IftMessageManager.OP_WRITEFILE, 24 + dataLen, 0,
				fileName, offset, dataLen);

		oms.writeCLong(24);
		oms.write(data);
		oms.writeCLong(getCRC32(bs.toByteArray()));
		System.arraycopy(bs.toByteArray(), 0, buffer, 0, buffer.length);

		return 0;
	}

	/**
	 * Returns a new len-byte array copied from b starting at offset. It returns all zeros when b
	 * is null or when offset + len runs past b; the range case also prints to standard error. For
	 * example, an 8-byte b with len 4 and offset 6 fails the check and yields four zeros.
	 */
	static public byte[] getBytes(byte[] b, int len, int offset)
	{
		int i;
		byte[] v = new byte[len];

		for (i = 0; i < len; i++)
		{
			v[i] = (byte) 0;
		}

		if (b == null)
		{
			return v;
		}

		if ((b.length < offset + len) || (b.length <= offset))
		{
			System.err.println("getInt:bad input-array.length=" + b.length + " len=" + len
					+ " offset=" + offset);
			return v;
		}

		for (i = 0; i < len; i++)
		{
			// v[i] is still 0 here, and + binds tighter than &, so this stores b[offset + i]
			// unchanged.
			v[i] = (byte) (0x0ff & v[i] + b[offset + i]);
		}

		return v;
	}

	/**
	 * Returns the CRC32 of the whole array as a non-negative long between 0 and 2^32 - 1; callers
	 * write it as the packet's last field.
	 */
	protected long getCRC32(byte[] buffer)
	{
		CRC32 crc = new CRC32();
		crc.update(buffer);

		long rc = crc.getValue();
		crc = null;

		return rc;
	}

	/**
	 * Builds a little-endian value from up to four bytes of b at offset, placing byte i at bits
	 * 8*i. For example, b {0x34, 0x12} with len 2 and offset 0 gives 0x1234. Returns 0 for a null
	 * b, for b shorter than len, or for offset past the end. len above 4 still reads only four
	 * bytes, and with four bytes a top byte of 0x80 or more makes the result negative.
	 */
	static public int getInt(byte[] b, int len, int offset)
	{
		int i;
		int v = 0;

		if (b == null)
		{
			v = 0;
		}
		else if ((b.length < len) || (b.length <= offset))
		{
			v = 0;
		}
		else
		{
			for (i = 0; (i < 4) && (i < len); i++)
			{
				v |= ((b[offset + i] & 0xff) << (8 * i));
			}
		}
		return v;
	}

	/**
	 * Returning null makes the default branches of both event parsers report the type as bad; in
	 * parsingGetEventAndTranslate that also ends the whole parse.
	 */
	public RaidEvent getNewTypeEvent(int type, int code, InputCdataStream ims)
	{
		return null;
	}

	/**
	 * Reads the common part through parseMethod, then the RS232 fields: baud rate, port number,
	 * class, two skipped bytes, serial number and 24 trailing skipped bytes. The skips keep ims
	 * aligned on the next record.
	 */
	void parseComMethod(Method method, int deviceId, int type) throws IOException
	{
		parseMethod(method, deviceId, type);

		((ComMethod) method).setBaudrate(ims.readCLong());
		((ComMethod) method).setPortNo(ims.readCChar());
		((ComMethod) method).setClass(ims.readCChar());
		ims.skip(2);

		((ComMethod) method).setSerialNo(ims.readCLong());
		ims.skip(24);
	}

	/**
	 * Reads count records from buffer and files each one by its second byte into v[0], v[1] or
	 * v[2], so v needs at least three non-null vectors. bufferSize is not consulted; the stream
	 * runs to the end of buffer.
	 */
	public void parseGetAllCommResponse(byte[] buffer, int bufferSize, int count, Vector[] v)
			throws IOException
	{
		int deviceId;
		ims = new InputCdataStream(new ByteArrayInputStream(buffer));
		int type;

		// count must not be negative, because the loop stops only when it reaches exactly 0.
		while (count != 0)
		{
			type = ims.readCChar();
			int inform_type = ims.readCChar();

			ims.skip(2);
			deviceId = ims.readCLong();

			switch (inform_type)
			{
			case IftMessageManager.COMM_TYPE_HBA:
			{
				Method method = new HbaMethod();

				parseHbaMethod(method, deviceId, type);
				v[1].addElement(method);

				break;
			}

			case IftMessageManager.COMM_TYPE_SCSI:
			{
				Method method = new ScsiMethod();

				parseScsiMethod(method, deviceId, type);
				v[2].addElement(method);

				break;
			}

			case IftMessageManager.COMM_TYPE_RS232:
			{
				Method method = new ComMethod();

				parseComMethod(method, deviceId, type);
				v[0].addElement(method);

				break;
			}

			// An unknown kind reads no body bytes, so the next record is read from the current
			// position.
			default:
			{
				break;
			}
			}

			count--;
		}
	}

	/**
	 * After the common fields it reads base port, four skipped bytes, host bus type, IRQ, bus
	 * number, device number and serial number, then skips 20 trailing bytes.
	 */
	void parseHbaMethod(Method method, int deviceId, int type) throws IOException
	{
		parseMethod(method, deviceId, type);

		((HbaMethod) method).setBasePort(ims.readCLong());
		ims.skip(4);

		((HbaMethod) method).setHostBusType(ims.readCChar());
		((HbaMethod) method).setIrq(ims.readCChar());
		((HbaMethod) method).setBusNo(ims.readCChar());
		((HbaMethod) method).setDevNo(ims.readCChar());

		((HbaMethod) method).setSerialNo(ims.readCLong());
		ims.skip(20);
	}

	/**
	 * Checks a response whose bytes are in buffer and must also be readable through ims from the
	 * first byte; this method reads ims but never sets it. Returns {status, value}. status is one
	 * ERR_ code, and value is the field read after the request id and four skipped bytes, left 0
	 * on any failure.
	 */
	protected int[] parseHeader(int requestId, int op, byte[] buffer, int size) throws IOException
	{
		int[] result = new int[2];

		if (!ims.markSupported())
		{
			result = new int[2];
			result[0] = ERR_NOT_SUPPORT;
			return result;
		}

		CRC32 crc = new CRC32();

		// size is the total packet length and the CRC fills its last four bytes. For example, size
		// 60 checks bytes 0 to 55 against the value stored at 56.
		int pos = size - 4; // 4 bytes of CRC

		crc.update(buffer, 0, pos);

		// Marks before jumping ahead, so reset returns to the packet's first byte for the header
		// checks.
		ims.mark(99);
		ims.skip(pos);

		if (ims.readCLong() != crc.getValue())
		{
			// checkSum error
			result[0] = ERR_BAD_CHECKSUM;
		}
		else
		{
			ims.reset();

			// The checks run in order and stop at the first mismatch: magic code, header size 24,
			// opcode, message type MESSAGE_RESPONSE, request id.
			if (ims.readCInt() != IftMessageManager.MAGIC_CODE)
			{
				// magic code error
				result[0] = ERR_BAD_MAGICCODE;
			}
			else if (ims.readCInt() != 24)
			{
				// header size : 24
				result[0] = ERR_BAD_HEADERSIZE;
			}
			else if (ims.readCInt() != op)
			{
				// opCode error
				result[0] = ERR_BAD_OPCODE;
			}
			else
			{
				ims.skip(2);

				if (ims.readCInt() != MESSAGE_RESPONSE)
				{
					// messageType error
					result[0] = ERR_BAD_MESSAGETYPE;
				}
				else
				{
					ims.skip(3);
					if (ims.readCInt() != requestId)
					{
						// requestId error
						result[0] = ERR_BAD_REQUESTID;
					}
					else
					{
						ims.skip(4);
						result[1] = ims.readCInt();

						result[0] = ERR_OK;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Stores deviceId and type, then reads four chars as the IP address that opens each method
	 * body. The caller must already have read the record's leading fields.
	 */
	void parseMethod(Method method, int deviceId, int type) throws IOException
	{
		int i;
		int[] ip = new int[4];

		method.setDeviceId(deviceId);
		method.setType(type);

		for (i = 0; i < 4; i++)
		{
			ip[i] = ims.readCChar();
		}

		method.setIpAddress(ip);
	}

	/**
	 * After the common fields it reads SCSI index, a 12-byte driver name, I/O address, IRQ, three
	 * pad bytes, serial number, HBA index and SCSI id.
	 */
	void parseScsiMethod(Method baseMethod, int deviceId, int type) throws IOException
	{
		byte[] b = new byte[12];
		ScsiMethod method = (ScsiMethod) baseMethod;

		parseMethod(method, deviceId, type);

		method.setScsiIndex(ims.readCLong());
		ims.read(b);
		try
		{
			// new String(b) uses the default charset and keeps any zero padding as characters in
			// the name.
			method.setDriverName(new String(b));
		}
		catch (Exception e)
		{
		}

		method.setIoAddress(ims.readCLong());
		method.setIrq(ims.readCChar());
		ims.skip(3);

		method.setSerialNo(ims.readCLong());
		method.setHbaIndex(ims.readCLong());
		method.setScsiId(ims.readCLong());
	}

	/**
	 * Decodes the binary blob of a type 0x7f record into a RaidEvent, reading fields at fixed byte
	 * positions through byteArray calls that each name a position and a width. binData[0] selects
	 * the event family the way the type byte does in parsingGetEventAndTranslate, and the branches
	 * mirror that method's decoding. Returns null for an unknown family and otherwise stamps the
	 * type on the event.
	 */
	private RaidEvent parsingGetEvent7f(byte[] binData, Device device, int controllertype)
	{
		RaidEvent raidEvent = null;
		// binData[0] is a signed byte, so values of 0x80 and above become negative and fall to the
		// default branch.
		int type = binData[0];
		int code = 0, subCode = 0, extCode = 0;
		byte errorType;

		switch (type)
		{
		case 1: // Controller Event
			code = byteArray.getInt(binData, 4, 1);
			if (code == 4)
			{
				int tsource = byteArray.getInt(binData, 8, 1);
				errorType = (byte) byteArray.getInt(binData, 9, 1);
				raidEvent = new ControllerECCEvent(errorType, tsource);
			}
			else if (code == 5)
			{
				int tsource = byteArray.getInt(binData, 8, 1);
				raidEvent = new ControllerParity(tsource);
			}
			else if (code == 18)
			{
				errorType = (byte) byteArray.getInt(binData, 8, 1);
				// The byte cast sign-extends, so a cause of 0x80 or more reaches ControllerForce
				// as a negative number.
				int tcause = (byte) byteArray.getInt(binData, 12, 1);
				raidEvent = new ControllerForce(errorType, tcause);
			}
			else if ((code == 35) || (code == 163))
			{
				int tsource = byteArray.getInt(binData, 8, 1);
				int tsensesource = byteArray.getInt(binData, 9, 1);
				int threshold = byteArray.getInt(binData, 10, 1);
				int number = byteArray.getInt(binData, 11, 1);
				long valueL = byteArray.getInt(binData, 12, 4);
				raidEvent = new ControllerTemperature(tsource, tsensesource, threshold, number,
						valueL);
			}
			else if ((code == 33) || (code == 161))
			{
				int tsource = byteArray.getInt(binData, 8, 1);
				int tsensesource = byteArray.getInt(binData, 9, 1);
				int threshold = byteArray.getInt(binData, 10, 1);
				int number = byteArray.getInt(binData, 11, 1);
				long valueL = byteArray.getInt(binData, 12, 1);

				raidEvent = new ControllerPower(tsource, tsensesource, threshold, number, valueL);
			}
			else if ((code == 34) || (code == 162))
			{
				int tsource = byteArray.getInt(binData, 8, 1);
				int tsensesource = byteArray.getInt(binData, 9, 1);
				int threshold = byteArray.getInt(binData, 10, 1);
				int number = byteArray.getInt(binData, 11, 1);
				long valueL = byteArray.getInt(binData, 12, 4);

				raidEvent = new ControllerFan(tsource, tsensesource, threshold, number, valueL);
			}
			else if ((code == 36) || (code == 164))
			{
				int tsource = byteArray.getInt(binData, 8, 1);
				int tsensesource = byteArray.getInt(binData, 9, 1);
				int number = byteArray.getInt(binData, 11, 1);
				int value = byteArray.getInt(binData, 12, 1);

				raidEvent = new ControllerUps(tsource, tsensesource, number, value);
			}
			else if (code == 146)
			{
				errorType = (byte) byteArray.getInt(binData, 8, 1);

				raidEvent = new ControllerUserInit(errorType);
			}
			else
			{
				subCode = byteArray.getInt(binData, 10, 1);
				raidEvent = new ControllerEvent(subCode);
			}
			break;
		case 0x11:
			int ldId = byteArray.getInt(binData, 4, 4);
			int channel = byteArray.getInt(binData, 8, 1);
			int scsiId = byteArray.getInt(binData, 9, 1);
			int scsiLun = byteArray.getInt(binData, 10, 1);
			int sense = byteArray.getInt(binData, 12, 1);
			long sector = byteArray.getInt(binData, 16, 4);
			// A SCSI id of 254 leaves channel as reported; any other id maps the logical channel
			// to a physical one through device.
			if (scsiId != 254)
			{ // for not member disk
				channel = device.convertLogical2PhysicalChannelId(channel);
			}
			if (sense == 6)
			{
				long dateTime = byteArray.getLong(binData, 20, 8);
				int errorNumber = byteArray.getInt(binData, 28, 4);

				raidEvent = new DriveParity(dateTime, errorNumber, ldId, channel, scsiId, scsiLun,
						sector, device);
			}
			else if (sense == 0x10)
			{
				raidEvent = new DriveChannelEvent(channel, sector, device);
			}
			else if ((sense == 0x12) || (sense == 0x13))
			{
				int sensestatus = byteArray.getInt(binData, 20, 1);
				int sensekey = byteArray.getInt(binData, 21, 1);
				int sensecode = byteArray.getInt(binData, 22, 1);
				int sensequalifier = byteArray.getInt(binData, 23, 1);

				raidEvent = new DriveTarget(sensestatus, sensekey, sensecode, sensequalifier, ldId,
						channel, scsiId, scsiLun, sector, device);

			}
			else if (sense == 0x3f)
			{
				int byte20 = byteArray.getInt(binData, 20, 1);
				int byte21 = byteArray.getInt(binData, 21, 1);
				int byte22 = byteArray.getInt(binData, 22, 1);

				raidEvent = new DriveChannelFailEvent(byte20, byte21, byte22, ldId, channel, scsiId,
						scsiLun, sector, device);

			}
			else if (sense == 0x0f)
			{
				int scsiStatus = byteArray.getInt(binData, 20, 1);
				if (scsiStatus == 2)
				{
					int p1 = byteArray.getInt(binData, 21, 1);
					int p2 = byteArray.getInt(binData, 22, 1);

					raidEvent = new DriveFiberChannelEvent(channel, sector, scsiId, p2, p1, device);
				}
				else
				{
					raidEvent = new DriveEvent(ldId, channel, scsiId, scsiLun, sector, device);
				}

			}
			else
			// other device Error
			{
				raidEvent = new DriveEvent(ldId, channel, scsiId, scsiLun, sector, device);
			}
			break;
		case 0x12:
			channel = byteArray.getInt(binData, 4, 1);
			scsiId = byteArray.getInt(binData, 5, 1);
			scsiLun = byteArray.getInt(binData, 7, 1);
			sense = byteArray.getInt(binData, 8, 1);
			if (sense == 4)
			{
				long dateTime = byteArray.getLong(binData, 12, 8);
				int errorNumber = byteArray.getInt(binData, 20, 4);

				raidEvent = new HostParity(dateTime, errorNumber, channel, scsiId, scsiLun);
			}
			else
			{
				raidEvent = new HostEvent(channel, scsiId, scsiLun);
			}
			break;
		case 0x21:
			ldId = byteArray.getInt(binData, 4, 4);
			code = byteArray.getInt(binData, 8, 1);
			int tem = byteArray.getInt(binData, 9, 1);
			// The low three bits give subCode and the bits from 6 upward give extCode. For
			// example, 0xC5 gives subCode 5 and extCode 3.
			subCode = tem & 0x07;
			tem = tem >> 6;
			extCode = tem;
			if (code == 0x01)
			{
				channel = byteArray.getInt(binData, 12, 1);
				scsiId = byteArray.getInt(binData, 13, 1);
				scsiLun = byteArray.getInt(binData, 14, 1);
				if (scsiId != 254)
				{ // for not member disk
					channel = device.convertLogical2PhysicalChannelId(channel);
				}
				raidEvent = new LogicalDriveDisk(ldId, channel, scsiId, scsiLun, device);
			}
			else if (code == 0x42)
			{
				long badblock = byteArray.getInt(binData, 12, 1);
				raidEvent = new LogicalDriveEvent(ldId, badblock);
			}
			else if (code == 0x44)
			{
				long stripsize = byteArray.getInt(binData, 12, 1);
				raidEvent = new LogicalDriveEvent(ldId, stripsize);
			}
			else
			{
				raidEvent = new LogicalDriveEvent(ldId);
			}
			// Bit 0x80 of the controller type switches the event's text through changeeventstr.
			if ((controllertype & 0x80) == 0x80)
			{
				raidEvent.changeeventstr();
			}
			break;
		case 0x3f:
			int logicalUnit = byteArray.getInt(binData, 4, 4);
			int safteDevice = byteArray.getInt(binData, 8, 4);
			int unitclass = byteArray.getInt(binData, 12, 2);
			int unitsubclass = byteArray.getInt(binData, 14, 2);
			int deviceType = byteArray.getInt(binData, 16, 2);
			code = byteArray.getInt(binData, 18, 1);
			int deviceIndex = byteArray.getInt(binData, 20, 2);
			channel = byteArray.getInt(binData, 24, 1);
			scsiId = byteArray.getInt(binData, 25, 1);
			scsiLun = byteArray.getInt(binData, 26, 1);

			raidEvent = new GeneralizedTargetEvent(logicalUnit, safteDevice, unitclass,
					unitsubclass, deviceType, code, deviceIndex, channel, scsiId, scsiLun);

			break;
		default:
			// Only the value at position 4 is read here; getNewTypeEvent receives the shared ims,
			// not binData.
			code = byteArray.getInt(binData, 4, 4);
			raidEvent = getNewTypeEvent(type, code, ims);
			if (raidEvent == null)
			{
				System.err.println("IftMessageManager::parsingGetEvent7f -"
						+ "bad event Type(" + type + ")");
				return null;
			}
		}
		raidEvent.setType(type);

		return raidEvent;
	}

	/**
	 * Parses event records in buffer starting at offset and appends each as a RaidEvent to eventV,
	 * numbering them from firstEventIndex and tagging them with the device's ids. Each record
	 * opens with a common header (severity, event index, source, timestamp, type, controller
	 * type). A type-specific body and a flag byte follow, and the stream then skips to the next
	 * multiple of evtLength. Parsing stops early, keeping events already appended, when a record's
	 * type cannot be decoded.
	 */
	public void parsingGetEventAndTranslate(byte buffer[], int bufLen, int offset, Vector eventV,
			int firstEventIndex, Device device, int evtLength) throws IOException
	{
		int code, source, severity, eventIndex; // read from buffer
		int subCode = 0, extCode = 0;
		int controllertype = 0;
		byte errorType;
		RaidEvent raidEvent;

		NewByteArrayInputStream nbis = new NewByteArrayInputStream(this, buffer, offset,
				buffer.length);
		// bufLen becomes the number of bytes available from offset, which the loop compares with
		// the distance read so far.
		bufLen = bufLen - offset;
		ims = new InputCdataStream(nbis);

		while (bufLen > nbis.getDistance())
		{
			// The following block of lines will read the header.

			ims.skip(1);
			severity = ims.readCChar();

			ims.skip(2);
			eventIndex = ims.readCLong();

			ims.skip(4);

			source = ims.readCInt();
			ims.skip(2);
			int year = ims.readCInt();
			int month = ims.readCChar();
			int day = ims.readCChar();
			int hour = ims.readCChar();
			int minute = ims.readCChar();
			int second = ims.readCChar();

			ims.skip(1);
			// The following block of lines will read the event type.
			int type = ims.readCChar();

			ims.skip(2);

			// controllertype is read for every record but changes only logical-drive events.
			controllertype = ims.readCChar();

			switch (type)
			{
			case 0x01:
				code = ims.readCChar();

				ims.skip(3);

				if (code == 4)
				{
					int tsource = ims.readCChar();
					errorType = (byte) ims.readCChar();
					raidEvent = new ControllerECCEvent(errorType, tsource);
				}
				else if (code == 5)
				{
					int tsource = ims.readCChar();
					raidEvent = new ControllerParity(tsource);
				}
				else if (code == 18)
				{
					errorType = (byte) ims.readCChar();
					ims.skip(3);
					int tcause = (byte) ims.readCChar();
					raidEvent = new ControllerForce(errorType, tcause);
				}
				else if ((code == 35) || (code == 163))
				{

					int tsource = ims.readCChar();
					int tsensesource = ims.readCChar();
					int threshold = ims.readCChar();
					int number = ims.readCChar();
					long valueL = ims.readCLongL();
					raidEvent = new ControllerTemperature(tsource, tsensesource, threshold, number,
							valueL);
				}
				else if ((code == 33) || (code == 161))
				{
					int tsource = ims.readCChar();
					int tsensesource = ims.readCChar();
					int threshold = ims.readCChar();
					int number = ims.readCChar();
					long valueL = ims.readCLong();
					raidEvent = new ControllerPower(tsource, tsensesource, threshold, number,
							valueL);
				}
				else if ((code == 34) || (code == 162))
				{
					int tsource = ims.readCChar();
					int tsensesource = ims.readCChar();
					int threshold = ims.readCChar();
					int number = ims.readCChar();
					long valueL = ims.readCLongL();
					raidEvent = new ControllerFan(tsource, tsensesource, threshold, number, valueL);
				}
				else if ((code == 36) || (code == 164))
				{
					int tsource = ims.readCChar();
					int tsensesource = ims.readCChar();
					ims.skip(1);
					int number = ims.readCChar();
					int value = ims.readCLong();

					raidEvent = new ControllerUps(tsource, tsensesource, number, value);
				}
				else if (code == 146)
				{
					errorType = (byte) ims.readCChar();
					ims.skip(3);
					raidEvent = new ControllerUserInit(errorType);
				}
				else
				{
					ims.skip(2);
					subCode = ims.readCChar();
					raidEvent = new ControllerEvent(subCode);
				}

				break;

			case 0x11:
				int ldId = ims.readCLong();
				int channel = ims.readCChar();
				int scsiId = ims.readCChar();
				int scsiLun = ims.readCChar();
				ims.skip(1);
				code = ims.readCChar();
				ims.skip(3);
				long sector = ims.readCLongL();
				if (scsiId != 254)
				{ // for not member disk
					channel = device.convertLogical2PhysicalChannelId(channel);
				}

				// The code byte here plays the role that sense plays in parsingGetEvent7f and
				// selects the same event classes.
				if (code == 6)
				{
					long dateTime = ims.readJLong();
					int errorNumber = ims.readCLong();

					raidEvent = new DriveParity(dateTime, errorNumber, ldId, channel, scsiId,
							scsiLun, sector, device);
				}
				else if (code == 0x10)
				{
					raidEvent = new DriveChannelEvent(channel, sector, device);
				}

				else if ((code == 0x12) || (code == 0x13))
				{
					int sensestatus = ims.readCChar();
					int sensekey = ims.readCChar();
					int sensecode = ims.readCChar();
					int sensequalifier = ims.readCChar();

					raidEvent = new DriveTarget(sensestatus, sensekey, sensecode, sensequalifier,
							ldId, channel, scsiId, scsiLun, sector, device);
				}
				else if (code == 0x3f)
				{
					int byte20 = ims.readCChar();
					int byte21 = ims.readCChar();
					int byte22 = ims.readCChar();

					raidEvent = new DriveChannelFailEvent(byte20, byte21, byte22, ldId, channel,
							scsiId, scsiLun, sector, device);
				}
				else if (code == 0x0f)
				{
					int scsiStatus = ims.readCChar();
					if (scsiStatus == 2)
					{
						int p1 = ims.readCChar();
						int p2 = ims.readCChar();

						raidEvent = new DriveFiberChannelEvent(channel, sector, scsiId, p2, p1,
								device);
					}
					else
					{
						raidEvent = new DriveEvent(ldId, channel, scsiId, scsiLun, sector, device);
					}
				}
				else
				// other device Error
				{
					raidEvent = new DriveEvent(ldId, channel, scsiId, scsiLun, sector, device);
				}

				break;

			// Host events read channel, SCSI id, one skipped byte, LUN and code; only code 4
			// carries a timestamp and an error number.
			case 0x12:
				channel = ims.readCChar();
				scsiId = ims.readCChar();
				ims.skip(1);
				scsiLun = ims.readCChar();
				code = ims.readCChar();

				ims.skip(3);
				if (code == 4)
				{
					long dateTime = ims.readJLong();
					int errorNumber = ims.readCLong();

					raidEvent = new HostParity(dateTime, errorNumber, channel, scsiId, scsiLun);
				}
				else
				{
					raidEvent = new HostEvent(channel, scsiId, scsiLun);
				}
				break;

			case 0x21:
				ldId = ims.readCLong();
				code = ims.readCChar();
				int tem = ims.readCChar();
				subCode = tem & 0x07;
				tem = tem >> 6;
				extCode = tem;
				ims.skip(2);
				if (code == 0x01)
				{
					channel = ims.readCChar();
					scsiId = ims.readCChar();
					scsiLun = ims.readCChar();
					if (scsiId != 254)
					{ // for not member disk
						channel = device.convertLogical2PhysicalChannelId(channel);
					}
					raidEvent = new LogicalDriveDisk(ldId, channel, scsiId, scsiLun, device);
				}
				else if (code == 0x42)
				{
					long badblock = ims.readJLong();
					raidEvent = new LogicalDriveEvent(ldId, badblock);
				}
				else if (code == 0x44)
				{
					long stripsize = ims.readJLong();
					raidEvent = new LogicalDriveEvent(ldId, stripsize);
				}
				else
				{
					raidEvent = new LogicalDriveEvent(ldId);
				}
				if ((controllertype & 0x80) == 0x80)
				{
					raidEvent.changeeventstr();
				}
				break;

			case 0x3f:
				int logicalUnit = ims.readCLong();
				int safteDevice = ims.readCLong();
				int unitclass = ims.readCInt();
				int unitsubclass = ims.readCInt();
				int deviceType = ims.readCInt();
				code = ims.readCChar();
				ims.skip(1);
				int deviceIndex = ims.readCInt();
				ims.skip(2);
				channel = ims.readCChar();
				scsiId = ims.readCChar();
				scsiLun = ims.readCChar();
				ims.skip(1);
				raidEvent = new GeneralizedTargetEvent(logicalUnit, safteDevice, unitclass,
						unitsubclass, deviceType, code, deviceIndex, channel, scsiId, scsiLun);
				break;
			// The four leading fields give blob length, blob offset, string length and string
			// offset. The offsets act only as presence flags, because both parts are read in
			// sequence right after these fields.
			case 0x7f:
				byte[] binData = null, binEvt = null;

				int binLength = ims.readCInt();
				int binOffset = ims.readCInt();
				int evtStrLength = ims.readCInt();
				int evtStrOffset = ims.readCInt();

				if (binOffset > 0)
				{
					binData = new byte[binLength];
					for (int i = 0; i < binLength; ++i)
					{
						binData[i] = (byte) ims.readCChar();
					}
				}

				if (evtStrOffset > 0)
				{
					binEvt = new byte[evtStrLength];
					for (int i = 0; i < evtStrLength; ++i)
					{
						binEvt[i] = (byte) ims.readCChar();
					}
				}

				// A missing or undecodable blob returns at once, so no later record in the buffer
				// is parsed.
				raidEvent = (binData != null) ? parsingGetEvent7f(binData, device, controllertype)
						: null;
				if (raidEvent != null)
				{
					// Values from the decoded event replace the locals, so the common init below
					// uses them.
					code = raidEvent.getCode();
					subCode = raidEvent.getSubCode();
					extCode = raidEvent.getCode();
					type = raidEvent.getType();
				}
				else
				{
					code = 0;
					return;
				}

				if (binEvt != null)
				{
					raidEvent.addErrString(new String(binEvt));
				}
				break;

			default:
				// An unknown type reads its code as a long and stops the parse when
				// getNewTypeEvent returns null.
				code = ims.readCLong();
				raidEvent = getNewTypeEvent(type, code, ims);

				if (raidEvent == null)
				{
					System.err.println("IftMessageManager1::parsingGetEvent -"
							+ "bad event Type(" + type + ")");
					return;
				}
			}
			// Only events whose type is 0x21, including decoded 0x7f blobs of that family, pass
			// subCode and extCode to init.
			if (type == 0x21)
			{
				raidEvent.init(code, subCode, extCode, source, severity, eventIndex, year, month,
						day, hour, minute, second);
			}
			else
			{
				raidEvent.init(code, source, severity, eventIndex, year, month, day, hour, minute,
						second);
			}

			raidEvent.setType(type);
			// The index advances for every parsed record, including ones filtered out below, so
			// numbering follows record position.
			raidEvent.setAgentEventIndex(firstEventIndex++);
			raidEvent.setDeviceInfo(0, new Integer(device.getHardwareId()));
			raidEvent.setDeviceInfo(1, new Integer(device.getMyId()));
			// The byte after the body flags a secondary controller in bit 0x80. Without that bit,
			// the primary label is added only when device.getRemoteRedundantStatus() is positive.
			if (Bits32.isSet(ims.readCChar(), 0x80))
			{
				raidEvent.addErrString("in Secondary Controller ");
			}
			else
			{
				if (device.getRemoteRedundantStatus() > 0)
				{
					raidEvent.addErrString("in Primary Controller ");
				}
			}

			// Controller events with code 0xff are parsed and numbered but not added to eventV.
			if (!((type == 0x01) && (code == 0xff)))
			{
				eventV.addElement(raidEvent);
			}

			// Realigns the stream to the next record. For example, with evtLength 64 and 104 bytes
			// consumed, 104 % 64 is 40, so 24 bytes are skipped to reach 128. evtLength must be
			// positive, or the modulo throws ArithmeticException.
			int extraData = (int) (nbis.getDistance() % evtLength);

			// Skip the rest of the event record.
			ims.skip((int) (evtLength - extraData));
		}
	}

	/**
	 * ByteArrayInputStream that remembers its starting offset, so callers can ask how many bytes
	 * have been consumed since then through the inherited pos field.
	 */
	static class NewByteArrayInputStream extends ByteArrayInputStream
	{
		int offset;
		private final IftMessageManager owner;

		/**
		 * @param owner IftMessageManager
		 * @param b byte[]
		 * @param offset int
		 * @param len int
		 */
		public NewByteArrayInputStream(IftMessageManager owner, byte b[], int offset, int len)
		{
			// Passing buffer.length as the length lets ByteArrayInputStream cap the end at the
			// array's end, so the stream covers offset through the last byte.
			super(b, offset, len);

			this.owner = owner;
			this.offset = offset;
		}

		/**
		 * Bytes read since construction; for example, offset 100 and pos 164 give 64.
		 */
		public int getDistance()
		{
			return (pos - offset);
		}

		/**
		 * Absolute index in the underlying array, which includes the starting offset.
		 */
		public int getPosition()
		{
			return pos;
		}
	}

}
