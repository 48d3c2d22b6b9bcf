/*
 * Writes integers to the wrapped stream as little-endian byte groups: 2 bytes for CInt, 4 for
 * CLong, 8 for JLong.
 */
package com.quadefen.raidclass.util;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class OutputCdataStream extends FilterOutputStream{

	public OutputCdataStream(OutputStream out){
		super(out);
	}

	public static byte[] longToByteArray(long l){
		int i=0;
		byte[]b=new byte[8];
		for(i=0;i<8;i++){
			b[i]=(byte)(l&0xff);
			l>>=8;
			}
		return(b);
	}

	/**
	 * Writes the low byte of data len times, so write(0,4) emits four zero bytes.
	 */
	public void write(int data,int len)throws IOException{
		byte[]b=new byte[len];
		for(int i=0;i<len;i++){
			b[i]=(byte)data;
			}
		out.write(b);
	}

	public void writeBytes(byte[]bytes)throws IOException{
		out.write(bytes);
	}

	public void writeCChar(int n)throws IOException{
		out.write(n);
	}

	public void writeCChar(byte n)throws IOException{
		out.write(n);
	}

	/**
	 * Low byte first: 0x1234 is written as 0x34 then 0x12, and bits above 16 are dropped.
	 */
	public void writeCInt(int n)throws IOException{
		int i=0;
		byte[]b=new byte[2];
		b[0]=(byte)(n&0xff);
		b[1]=(byte)((n>>8)&0xff);
		out.write(b);
	}

	public void writeCLong(long n)throws IOException{
		int i=0;
		byte[]b=new byte[4];
		for(i=0;i<4;i++){
			b[i]=(byte)(n&0xff);
			n>>=8;
			}
		out.write(b);
	}

	/**
	 * Widens to long; the sign-extended upper bits fall outside the four bytes written.
	 */
	public void writeCLong(int n)throws IOException{
		writeCLong((long)n);
		}

	public void writeJLong(long n)throws IOException{
		int i=0;
		byte[]b=new byte[8];
		for(i=0;i<8;i++){
			b[i]=(byte)(n&0xff);
			n>>=8;
			}
		out.write(b);
	}
	}
