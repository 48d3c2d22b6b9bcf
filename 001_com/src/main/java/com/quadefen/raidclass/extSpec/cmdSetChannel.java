/*
 * Fills a caller's buffer with a set-channel command (code 18, 0x12). The base cmd header goes at
 * offset, then channel id, type, a length and a list of values from offset + 4. Which of ip, mask
 * and gateway are null picks the layout: raw value triples from data, a dynamic-address block
 * built from cfgChannel, or a static block that ends in descriptor, mask and gateway bytes. Only
 * the constructor that takes a cfgChannel sets cfgchl, which the last two layouts read.
 */
package com.quadefen.raidclass.extSpec;

import com.quadefen.raidclass.util.OutputCdataStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * <BR>
 * <BR>
 * Set channel command, operation code:0x12
 */
public class cmdSetChannel extends cmd {
	cfgChannel cfgchl;
	int channelId=0;
	int type = 0;
	// non-null mask/gateway defaults make copyByteArray use the raw data layout
	byte[] ip, mask = new byte[1], gateway = new byte[1];
	int[][] data = null; 
	
	public cmdSetChannel(int protocolMajor, int protocolMinor, int type, int channelId, int[][] data ) {
		super(18, protocolMajor, protocolMinor);
	    this.channelId = channelId;
	    this.type = type;
	    this.data = data;
	}
	
	/**
	 * dummy is not read; channel id and type stay 0, and the null ip with the default mask and
	 * gateway leads to the raw data layout.
	 */
	public cmdSetChannel(int protocolMajor, int protocolMinor, int[][] data, int dummy ) {
		super(18, protocolMajor, protocolMinor);
	    this.data = data;
	}

	/**
	 * Passing null for all of ip, mask and gateway selects the dynamic layout; a non-null ip is
	 * sent as the descriptor in the static layout.
	 */
	public cmdSetChannel(int type, int channelId, byte[] ip, byte[] mask, byte[] gateway,cfgChannel cfg) {
		super(18);
	    this.channelId = channelId;
	    this.type = type;
	    this.data = data;
	    this.ip = ip;
	    this.mask = mask;
	    this.gateway = gateway;
	    cfgchl = cfg;
	}

	public cmdSetChannel(int type, int channelId, int[][] data) {
		super(18);
	    this.channelId = channelId;
	    this.type = type;
	    this.data = data;
	}

	public cmdSetChannel(int[][] data) {
		super(18);
	    this.data = data;
	}
	/**
	 * Bit 0x02 of the cfgChannel mode picks the leading triple: (1, 2, 0) when set, (21, -1, 0)
	 * when clear. A nonzero result from the base header skips the payload, and an IOException
	 * returns 1.
	 */
	public int copyByteArray(byte[] scsiCmdIdentifyDescriptorBlock, int offset,byte[] descriptor) {
	    int rc = 0;
		int flag = cfgchl.getMode();
	    rc = super.copyByteArray(scsiCmdIdentifyDescriptorBlock, offset);
		if (rc == 0) {
		    ByteArrayOutputStream bs = new ByteArrayOutputStream();
		    OutputCdataStream out = new OutputCdataStream(bs);
		    try {
				byte[] b ;
				out.writeCChar(channelId);
				out.writeCChar(type);
				if(ip ==null&&mask==null&&gateway==null) {

					int dynamicIpMech = cfgchl.getDynamicIpMech();
					if (dynamicIpMech == -1 ) {
						if ( (flag&0x02) > 0 ) {
							out.writeCInt(12);
							out.writeCLong(1);
							out.writeCLong(2);
							out.writeCLong(0);
						}
						else {
							out.writeCInt(12);
							out.writeCLong(21);
							out.writeCLong(-1);
							out.writeCLong(0);
						}								
					}
					else  {
						// Any mechanism other than -1 sends six values ending in it, so mechanism
						// 3 gives 1, 2, 2, 20, 1, 3 under length 24.
						out.writeCInt(24);
						out.writeCLong(1);
						out.writeCLong(2);
						out.writeCLong(2);
						out.writeCLong(20);
						out.writeCLong(1);
						out.writeCLong(dynamicIpMech);
					}
				}
				else	{
					out.writeCInt(32);
					if ( (flag&0x02) > 0 ) {
						out.writeCLong(1);
						out.writeCLong(2);
						out.writeCLong(0);
					}
					else {
						out.writeCLong(21);
						out.writeCLong(-1);
						out.writeCLong(0);
					}
					out.writeCLong(21);
					out.writeCLong(1);
					
				   out.write(descriptor);
					out.write(mask);		
					out.write(gateway);
				}
				b = bs.toByteArray();
				System.arraycopy( b, 0, scsiCmdIdentifyDescriptorBlock, offset+4, Math.min(scsiCmdIdentifyDescriptorBlock.length, b.length));
				b = null;
				bs = null;
				out = null;
		    } catch(IOException e) { rc = 1; }
		}
		return rc;
	}
	/**
	 * Every case other than a null ip with mask or gateway set goes to the three-argument form,
	 * with ip as the descriptor.
	 */
	public int copyByteArray(byte[] scsiCmdIdentifyDescriptorBlock, int offset) {
	    int rc = 0;
		if( (ip == null) && ( (mask != null) || (gateway!=null) )){
			rc = super.copyByteArray(scsiCmdIdentifyDescriptorBlock, offset);
			if (rc == 0) {
				ByteArrayOutputStream bs = new ByteArrayOutputStream();
				OutputCdataStream out = new OutputCdataStream(bs);
				try {
					byte[] b ;
					out.writeCChar(channelId);
	                out.writeCChar(type);
					// The length counts 12 per row, so a two-row table declares 24 and is followed
					// by six values.
					out.writeCInt(12*data.length);
					for(int i=0;i<data.length;i++) {
						out.writeCLong(data[i][0]);
						out.writeCLong(data[i][1]);
						out.writeCLong(data[i][2]);
					}
	
					b = bs.toByteArray();
					System.arraycopy( b, 0, scsiCmdIdentifyDescriptorBlock, offset+4, Math.min(scsiCmdIdentifyDescriptorBlock.length, b.length));
					b = null;
					bs = null;
					out = null;
				} catch(IOException e) { rc = 1; }
			}
			return rc;
		}
		else{
			return copyByteArray(scsiCmdIdentifyDescriptorBlock, offset, ip);	
						
		}
	}
}
