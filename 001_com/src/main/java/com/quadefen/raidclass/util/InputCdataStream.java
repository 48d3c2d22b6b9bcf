/*
 * Wraps a byte stream and decodes little-endian integers of C sizes, namely one, two, four and
 * eight bytes, each built from a buffer read from the wrapped stream.
 */
package com.quadefen.raidclass.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
* Reads little-endian C data types.
* @see FilterInputStream
*/

public class InputCdataStream extends FilterInputStream{

	public InputCdataStream(InputStream in){
		super(in);
	}

	public int readCChar()throws IOException{
		return(in.read());
	}

	public int readCInt()throws IOException{
		int n=0;
		byte[]b=new byte[2];
		in.read(b);
		// The high byte is b[1], so bytes 0x34, 0x12 give 0x1234.
		n=b[1]&0xff;
		n<<=8;
		n|=(b[0]&0xff);
		return(n);
	}

	public int readCLong()throws IOException{
		// The int cast makes values of 0x80000000 and above negative.
		return(((int)readCLongL()));
	}

public long readCLongL()throws IOException{
		int i=0;	
		long n=0;
		byte[]b=new byte[4];
		in.read(b);
		// Shifting from the last byte to the first leaves b[0] in the lowest bits.
		for(i=3;i>=0;i--){
			n<<=8;
			n|=(b[i]&0xff);
			}
		return(n);
	}

	public long readJLong()throws IOException{
		int i=0;	
		long n=0;
		byte[]b=new byte[8];
		in.read(b);
		for(i=7;i>=0;i--){
			n<<=8;
			n|=(b[i]&0xff);
			}
		return(n);
		}

		}
