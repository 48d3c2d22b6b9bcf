/*
 * Parses a reply buffer in two passes: first a response header into an rsp object, then the
 * payload into a target supplied by the caller. Two parsingAgent instances share the buffer. One
 * uses the rsp object's own pattern, and the other uses the caller's pattern over offset and len.
 * Calling run parses the header, and only a non-negative status lets the payload pass and
 * setPVersion follow.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.parsingAgent;
import com.quadefen.raidclass.util.parsingTarget;

import java.io.IOException;

public class rspParser {
	parsingAgent rspAgent,dataAgent;
	extSpecObject obj = null;
	rsp rspInfo = null;

	//
	// user have to allocate rsp object for use
	//
	public rspParser(byte[] buf, int offset, int len, rsp rspInfo, int[][] pattern,parsingTarget target) 
	{
		init(buf,offset, len, rspInfo, pattern, target);
	}

	public rspParser(byte[] buf, int offset, int len, int[][] pattern,parsingTarget target) 
	{
		// Set before init, because init reads the header pattern from it.
		rspInfo = new rspGeneral();
		init(buf,offset, len, pattern, target);
	}
       
	//
	// assume buf[0] is rsp
	//
	public rspParser(byte[] buf, int[][] pattern,parsingTarget target) 
	{
		rspInfo = new rspGeneral();
		int offset = rsp.sizeof();

		init(buf,offset, buf.length - offset, pattern, target);
	}

	public int getRspStatus() 
	{
		return rspInfo.getStatus();
	}

	private void init(byte[] buf, int offset, int len, rsp rspInfo, int[][] pattern, parsingTarget target) 
	{
		this.rspInfo = rspInfo;
		rspAgent = new parsingAgent(buf, rspInfo.getPattern(), rspInfo);
		dataAgent = new parsingAgent(buf, offset, len, pattern, target);
		// The target must also be an extSpecObject, or this cast throws ClassCastException during
		// construction.
		obj = (extSpecObject)target;
	}

	private void init(byte[] buf, int offset, int len, int[][] pattern, parsingTarget target) 
	{
		rspAgent = new parsingAgent(buf, rspInfo.getPattern(), rspInfo);
		dataAgent = new parsingAgent(buf, offset, len, pattern, target);
		obj = (extSpecObject)target;
	}

	//
	// only if status >=0, then dataAgent will parse rest of buf.
	// 
	public void  run() throws IOException
	{
		rspAgent.run();

		if (rspInfo.getStatus() >=0) {
			dataAgent.run();
			obj.setPVersion(rspInfo);
		}
	}
}
