/*
 * Growable list of ints backed by an array. put appends and doubles capacity, get reads by index,
 * and shrink trims spare capacity.
 */
package com.quadefen.raidclass.util;

import java.io.IOException;

public class IntegerVector{
// Static fields
	static final int defaultBufferSize=20;
// Instance fields
	int[]buffer;//data buffer
	int size;//number of members in buffer

	public IntegerVector(int size){
		init(size);
	}

	public IntegerVector(){
		init(this.defaultBufferSize);
	}

	public boolean contains(int v){
		for(int i=0;i<size;i++)
			if(buffer[i]==v)
				return(true);
		return(false);
	}

	public String dump(){
		StringBuffer contents=new StringBuffer("IntegerVector::dump-size=");
		contents.append(size);
		contents.append(",[");
		for(int i=0;i<size-1;i++){
			contents.append(buffer[i]);
			contents.append(',');
			}
		if(size>0)
			contents.append(buffer[size-1]);
		contents.append(']');
		return(contents.toString());
	}

	/**
	 * Throws IOException for a position at or beyond size. A negative position throws
	 * ArrayIndexOutOfBoundsException instead.
	 */
	public int get(int position)throws IOException{
		if(position>=size)
			throw new IOException();
		return(buffer[position]);
		}

	void init(int size){
			this.size=0;
			buffer=new int[size];
	}
/**
* The same as addElement of Vector.
*/
	public void put(int v){
		// Reallocates once size reaches length-1, so one slot is always free beforehand. For
		// example, length 20 with size 19 grows to 2*(19+1)=40, and a zero-length buffer grows to
		// 2.
		int[]nb;
		if(size>=(buffer.length-1)){//need reallocation
			nb=new int[2*(size+1)];
			System.arraycopy(buffer,0,nb,0,size);
			buffer=nb;
			nb=null;
			}
		buffer[size]=v;
		size++;
	}

	public void shrink(){
		int[]nb;
		int len=buffer.length;
		if(len>size){ 
			nb=new int[size];
			System.arraycopy(buffer,0,nb,0,size);
			buffer=nb;
			nb=null;
			}
	}

	public int size(){
		return(size);
	}

	}
