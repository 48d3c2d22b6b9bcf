/*
 * Builds the command with opcode 1 for two protocol versions. copyByteArray picks a layout from
 * the inherited protocolMajor and protocolMinor: 0.0 writes only the common header, and 0.1 adds
 * page-version and page fields. rule fills the shared bs and out fields, so rule0 and rule1 call
 * it before writing their own part, and both clear the fields afterwards.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class cmdGetController extends cmd {
	int page = 0;
	int subpage = 0;
	int portIndex = 0;
	int paMajor = 0;
	int paMinor = 0;
	
	ByteArrayOutputStream bs;
	OutputCdataStream out;
	
	public cmdGetController(int protocolMajor, int protocolMinor, int page, int subPage) {
		super(1, protocolMajor, protocolMinor);
		portIndex = 0;
		setPage(page, subPage);
	}

	public cmdGetController(int page, int subPage) {
		super(1);
		portIndex = 0;
		setPage(page, subPage);
	}
	
	public cmdGetController() {
		super(1);
		portIndex = 0;
	}
	
	/**
	 * rc starts at 5, so any protocol version other than 0.0 or 0.1 returns 5 and leaves buffer
	 * untouched; writing always starts at buffer index 0.
	 */
	public int copyByteArray(byte[] buffer) {
		int rc = 5;
		
		try {

			if (protocolMajor == 0 && protocolMinor == 0) {
				rc = rule0(buffer);
			}
			if (protocolMajor == 0 && protocolMinor == 1) {
				rc = rule1(buffer);
			}
		}
		catch (IOException e) {
			rc = 3;
		}
		
		return rc;
	}
	public int getPortIndex() {
		return portIndex;
	}

	private void rule() throws IOException {
		bs = new ByteArrayOutputStream();
		out = new OutputCdataStream(bs);

		out.writeCChar(protocolMajor);
		out.writeCChar(protocolMinor);
		out.writeCInt(opCode);
	}
	
	private int rule0(byte[] buffer) throws IOException {
		int rc = 0;

		try {	
			rule();

			System.arraycopy(bs.toByteArray(), 0, buffer, 0, buffer.length);
			bs = null;
			out = null;
		}
		catch (IOException e) {
			rc = 1;
		}
		
		return rc;
	}
	
	private int rule1(byte[] buffer) {
		int rc = 0;

		try {
			rule();
			out.writeCChar(paMajor);
			out.writeCChar(paMinor);
			out.writeCChar(page);
			out.writeCChar(subpage);
			// The port index and three reserved bytes are added only for page 1, subpage 1; other
			// pages end after the subpage byte.
			if (page == 1 && subpage == 1) {
				out.writeCChar(portIndex);
				out.write(0, 3); // reserved
			}
			
			System.arraycopy(bs.toByteArray(), 0, buffer, 0, buffer.length);
			bs = null;
			out = null;
		}
		catch (IOException e) {
			rc = 1;
		}
		
		return rc;
	} 

	public void setPage(int page, int subPage) {
		this.page = page;
		this.subpage = subPage;
	}
	public void setPageVersion(int major, int minor) {
		paMajor = major;
		paMinor = minor;
	}

	public void setPortIndex(int v) {
		portIndex = v;
	}

}
