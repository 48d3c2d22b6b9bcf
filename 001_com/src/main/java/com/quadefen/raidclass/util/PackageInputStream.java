/*
 * Reads fixed-size packages from an input stream into a caller buffer and reports results as RC_
 * codes. readHeader first scans incoming bytes for a magic code and shifts the match to buffer[0],
 * then keeps reading until size bytes are held. readMessage simply collects size bytes. Both check
 * the clock only after each read returns, so a blocking read can run past the timeout.
 */
package com.quadefen.raidclass.util;

import java.io.IOException;
import java.io.InputStream;

public class PackageInputStream{
// Public static final fields
	public static final int RC_OK=0;
	public static final int RC_TIMEOUT=100;
	public static final int RC_BADBUFFER=101;
	public static final int RC_NETWORKFAIL=102;
// Package scope static fields
	static boolean debug=false;
// Instance fields
	InputStream is;

	public PackageInputStream(InputStream in){
		super();
		is=in;
		}

	/**
	 * True only when every magicCode byte matches starting at offset within b. An empty magicCode
	 * always matches.
	 */
	private boolean checkMagicCode(byte[]b,int offset,byte[]magicCode){
		int i=offset;
		int j=0;
		boolean rc=false;
		while((i<b.length)&&(j<magicCode.length)){
			if(b[i]==magicCode[j]){
				i++;
				j++;
			}
			else
				break;
			}
		if(j==magicCode.length)
			rc=true;
		return(rc);
		}

	/**
	 * Returns RC_BADBUFFER if buffer is shorter than size, and RC_NETWORKFAIL on a read exception
	 * or end of stream. Returns RC_TIMEOUT once elapsed whole seconds exceed timeout (timeout 2
	 * stops after 3000 ms), and RC_OK when size bytes are in.
	 */
	public int readHeader(byte[]buffer,int size,byte[]magicCode,long timeout)throws IOException{
		int total=0;
		int delta=0;
		int rc=RC_OK;
		boolean gotHeader=false;
		long st=System.currentTimeMillis();
		long ct=0;
		if(buffer.length<size)
			return(RC_BADBUFFER);
		do{
			try{
				delta=is.read(buffer,total,size-total);
				}
			catch(IOException e){
				rc=RC_NETWORKFAIL;
				e.printStackTrace();
				return(rc);
				}
			if(delta>0){
				if(debug)
					System.out.println("PackageInputStream:readHeader-got a suspected package");
				if(!gotHeader){
					int i=0;
					while(i<delta){
						if(!checkMagicCode(buffer,i,magicCode))
							i++;
						else{
							gotHeader=true;
							System.arraycopy(buffer,i,buffer,0,delta-i);
							if(debug)
								System.out.println("PackageInputStream::readHeader-got a package");
							break;
							}
						}
					// Until the magic code is found, i equals delta, so delta becomes 0 and total
					// stays 0. The next read then overwrites the discarded bytes.
					delta-=i;
			}
				total+=delta;
				if(total>=size){
					return(rc);
					}
				}
			else if(delta<0){//EOF, socket read return=-1
				if(debug){
					System.out.println(new StringBuffer("PackageInputStream:readHeader-unexpected returned value-").append(delta).toString());
					System.out.println("Server has shutdowned");
					}
				rc=RC_NETWORKFAIL;
				System.out.println(new StringBuffer("Socket read return = ").append(delta).toString());
				return(rc);
				}
				ct=System.currentTimeMillis();
		}while(((ct-st)/1000)<=timeout);
		rc=RC_TIMEOUT;
		System.out.println("Socket read timeout!");
		return(rc);
		}

	public int readMessage(byte[]buffer,int size,long timeout)throws IOException{
		int delta=0;
		int total=0;
		int rc=RC_OK;
		long st=System.currentTimeMillis();
		long ct=0;
		do{
			try{
				delta=is.read(buffer,total,size-total);
				}
			catch(IOException e){
				rc=RC_NETWORKFAIL;
				e.printStackTrace();
				return(rc);
				}
			if(delta>0){
				total+=delta;
				if(total>=size){
					return(rc);
					}
				}
			else if(delta<0){//EOF, socket read return=-1
				if(debug){
					System.out.println(new StringBuffer("readMessage:unexpected returned value-").append(delta).toString());
					System.out.println("server has shutdowned");
				}

				rc=RC_NETWORKFAIL;
				System.out.println(new StringBuffer("Socket read return = ").append(delta).toString());
				return(rc);
				}
			ct=System.currentTimeMillis();
		}while (((ct-st)/1000)<=timeout);
		rc=RC_TIMEOUT;
		System.out.println("Socket read timeout!");
		return(rc);
	}
	}
