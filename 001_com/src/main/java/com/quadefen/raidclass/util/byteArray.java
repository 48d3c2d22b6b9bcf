/*
 * Static helpers for byte arrays: hex formatting, zeroing, copying and little-endian integer
 * extraction.
 */
package com.quadefen.raidclass.util;

public class byteArray
{
	/**
	 * Appends the low then high nibble from the last byte back, then reverses, giving bytes in
	 * order with the high nibble first. For example, {0x1A,0x2B} builds "b2a1", which reverses to
	 * "1A2B".
	 */
	public static String byteArrayToHexString(byte[] b)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = b.length - 1; i >= 0; i--)
		{
		sb.append(Integer.toHexString( b[i] & 0x0f ));
		sb.append(Integer.toHexString(( b[i] & 0xf0 ) >> 4 ));
		}
		sb.reverse();
		return sb.toString().toUpperCase();
	}

	public static void clearByteArray(byte[]b){
		clearByteArray(b,b.length);
		}

	public static void clearByteArray(byte[]b,int length){
		for(int i=0;i<length;i++)
			b[i]=0;
		}

	/**
	 * Null rows in in are skipped; each out row must be at least as long as the matching in row.
	 */
	public static void duplicate(int[][]in,int[][]out){//out must be allocated
		for(int i=0;i<in.length;i++){
			if(in[i]!=null){
				for(int j=0;j<in[i].length;j++)
					out[i][j]=in[i][j];
				}
			}
		}

	public static byte[]getByte(byte[]source,int offset,int length){
		byte[]decoded=new byte[length];
		System.arraycopy(source,offset,decoded,0,length);
		return(decoded);
	}

	/**
	 * Assembles up to four bytes from pos, least significant first, so {0x34,0x12} with pos 0 and
	 * l 2 gives 0x1234. Returns 0 for null data, or prints an error line and returns 0 when data
	 * is shorter than l or pos is past the end.
	 */
	public static int getInt(byte[]data,int pos,int l){
		int value=0;
		if(data==null)
			value=0;
		else if((data.length<l)||(data.length<=pos)){
			System.err.println(new StringBuffer("getInt:bad input-array.length=").append(data.length).append(" len=").append(l).append(" offset=").append(pos).toString());
			value=0;
			}
		else{
			int i=0;
			for(i=0;(i<4)&&(i<l);i++){
				value|=((data[pos+i]&0xff)<<(8*i));
				}
			}
		return(value);
	}

	/**
	 * Same rule as getInt, but takes up to eight bytes into a long.
	 */
	public static long getLong(byte[]data,int pos,int l){
		long value=0;
		if(data==null)
			value=0;
		else if((data.length<l)||(data.length<=pos)){
			System.err.println(new StringBuffer("getInt:bad input-array.length=").append(data.length).append(" len=").append(l).append(" offset=").append(pos).toString());
			value=0;
			}
		else{
			int i=0;
			for(i=0;(i<8)&&(i<l);i++){
				value|=(((long)(data[pos+i]&0xff))<<(8*i));
				}
			}
		return(value);
	}
	public static String rbyteArrayToHexString(byte[] b)
	{
		StringBuffer sb = new StringBuffer();
		for (int i = b.length - 1; i >= 0; i--)
		{
		sb.append(Integer.toHexString( b[i] & 0x0f ));
		sb.append(Integer.toHexString(( b[i] & 0xf0 ) >> 4 ));
		}
		sb.reverse();
		return sb.toString().toUpperCase();
	}
	
}
