/*
 * Decodes a slice of a byte array against a pattern table of {id, type, length} rows and hands
 * each value to a parsingTarget. A full constructor or init must set the buffer, pattern and
 * target before run; the no-argument constructor leaves them null. run reads the fields through an
 * InputCdataStream in pattern order.
 */
package com.quadefen.raidclass.util;

import com.quadefen.raidclass.Debug;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class parsingAgent{
// Public static final fields
	public static final int TYPE_CINT=0;
	public static final int TYPE_CCHAR=1;
	public static final int TYPE_CLONG=2;
	public static final int TYPE_BYTE_ARRAY=3;
	public static final int TYPE_CLONGL=4;
	public static final int TYPE_JLONG=5;
// Package scope static fields
	static final int ID_COL=0;
	static final int TYPE_COL=1;
	static final int LENGTH_COL=2;
// Instance fields
	int len=0;
	int offset=0;
	byte[]buffer;
	int[][]pattern;
	parsingTarget target;

	public parsingAgent(byte[]buffer,int offset,int len,int[][]pattern,parsingTarget target){
		super();
		init(buffer,offset,len,pattern,target);
	}

	public parsingAgent(byte[]buffer,int[][]pattern,parsingTarget target){
		super();
		len=0;
		init(buffer,0,buffer.length,pattern,target);
	}

	public parsingAgent(){
		super();
		len=0;
	}

	public void init(byte[]buffer,int offset,int len,int[][]pattern,parsingTarget target){
		this.pattern=pattern;
		this.target=target;
		this.buffer=buffer;
		this.offset=offset;
		this.len=len;
	}

	public void run()throws IOException{
		// Mask -1 has every bit set, so each row with a nonzero id is delivered. Id-0 rows are
		// still read but never delivered.
		run(-1);
	}

	// Reads every pattern entry in turn; only fields selected by mask are passed to the target.
	public void run(int mask)throws IOException{
		InputCdataStream ics=new InputCdataStream(new ByteArrayInputStream(buffer,offset,len));
		boolean isGo=false;
		for(int i=0;i<pattern.length;i++){
			// Bytes are read whatever the mask, which keeps later rows aligned. For example, mask
			// 0xC0 on the SAFTERsp2a pattern delivers only device type and capability.
			isGo=((mask&(pattern[i][0]))!=0);
			int data;
			long datal;
			long datalj;
			byte[]datab;
			switch(pattern[i][1]){
				case TYPE_CINT:
		            data=ics.readCInt();
					if(isGo)
						target.setByField(pattern[i][ID_COL],data);
					break;
				case TYPE_CCHAR:
					data=ics.readCChar();
					// Cast to byte so that the single-byte setByField overload is chosen.
					if(isGo)
						target.setByField(pattern[i][ID_COL],(byte)data);
					break;
				case TYPE_CLONG:
					data=ics.readCLong();
					if(isGo)
						target.setByField(pattern[i][ID_COL],data);
					break;
				case TYPE_CLONGL:
					datal=ics.readCLongL();
					if(isGo)
						target.setByField(pattern[i][ID_COL],datal);
					break;
				case TYPE_JLONG:
					datalj=ics.readJLong();
					if(isGo)
						target.setByField(pattern[i][ID_COL],datalj);
					break;
				case TYPE_BYTE_ARRAY:
					datab=new byte[pattern[i][LENGTH_COL]];
					ics.read(datab,0,datab.length);
					if(isGo)
						target.setByField(pattern[i][ID_COL],datab);
					datab=null;
					break;
				// An unknown type reads no bytes for that row.
				default:
					System.out.println("parseAgent error");
					Debug.stdout(new StringBuffer("parseAgent:bad patern on Type-").append(pattern[i][1]).toString());
					break;
				}
			}
		}
	}
