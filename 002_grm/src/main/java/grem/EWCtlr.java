/*
 * Tracks up to five RAID controller connections in parallel per-slot arrays, where a slot's
 * `ctlrNo` of -1 marks it unused. `jbInit` clears every slot, `addCtlr` puts a `Device` in the
 * first slot whose `ctlr` entry is null, and `connect` takes a read-only lock on a device before
 * creating that slot's event log and poller. `disconnect` undoes this for every slot that has a
 * controller id. The private builders turn SAF-TE logical units, the IIC unit and physical
 * channels into `Hashtable`s keyed by unit or channel, and set the per-slot presence flags along
 * the way.
 */
package grem;

import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.Eventlog;
import com.quadefen.raidclass.SAFTEDevice;
import com.quadefen.raidclass.SAFTELogicalUnit;
import com.quadefen.raidclass.method.Method;

import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class EWCtlr {
	 /**
	  * Every array field below has `MAX_CONNECT_NO` entries and is indexed by slot number.
	  */
	 EWEvtLog[] evtLog;
	 ResourceBundle res = EvtWatch.messages;
	 /**
	  * Slot chosen by the last `getFreeIndex` or `connect` call; `addCtlr` reads it right after
	  * `getFreeIndex` sets it.
	  */
	 int index;
	 Eventlog[] log;
	 Device ctlr[];
	 int[] ctlrNo;
	 EWPolling[] ep;
	 boolean[] isConnect;
	 boolean[] hasNewEvent;
	 SAFTELogicalUnit[] lu;
	 boolean isLocal;
	 EWHost eh;
	 String ip;
     public Hashtable[] ldColorHash;
     public boolean isSafteControllerExist[];
     public boolean isIicBusControllerExist[];
     public boolean isRaidBoardSensorExist[];
     public SAFTELogicalUnit iic[]; 
     SAFTELogicalUnit board[]; 
	
	public static final int MAX_CONNECT_NO=5;
	
	public static String[] color={"yellow","cyan","light green","blue","orange",
								  "purple","green","magenta"};

	
	EWCtlr(EWHost ehost,String hostIp) {
		isSafteControllerExist=new boolean[MAX_CONNECT_NO];
		isIicBusControllerExist=new boolean[MAX_CONNECT_NO];
		isRaidBoardSensorExist=new boolean[MAX_CONNECT_NO];
		iic=new SAFTELogicalUnit[MAX_CONNECT_NO]; 
		board=new SAFTELogicalUnit[MAX_CONNECT_NO]; 
		  ldColorHash=new Hashtable[MAX_CONNECT_NO];
		 ctlr=new Device[MAX_CONNECT_NO];
		 ctlrNo=new int[MAX_CONNECT_NO];
		 log=new Eventlog[MAX_CONNECT_NO];
		 ep=new EWPolling[MAX_CONNECT_NO];
		 evtLog=new EWEvtLog[MAX_CONNECT_NO];
		 isConnect=new boolean[MAX_CONNECT_NO];
		 hasNewEvent=new boolean[MAX_CONNECT_NO];
		 isLocal=false;
		 try {
		 	eh=ehost;
		 	ip=hostIp;
	    	jbInit();
	    } catch (Exception e) {
  	    	e.printStackTrace();
	     }
	}

	 void buildStatusTree(int hIdx,int serNo) {
	 	int i;
	 	for(i=0;i<MAX_CONNECT_NO;i++) {
	 		if(ctlrNo[i]==-1)
	 			continue;
	 	}
	}
	

	 /**
	  * Tests `ctlr` for null rather than `ctlrNo`, so a slot filled by `addCtlr` but never
	  * connected still counts as taken.
	  */
	 private boolean getFreeIndex() {
		int i; 
		for(i=0;i<MAX_CONNECT_NO;i++) {
			if(ctlr[i]==null) {
				index=i;
				return(true);
			}
		}
		return(false);
	}
	
	 /**
	  * Returns 0 after storing the device, or 1 when all five slots hold a device.
	  */
	 public int addCtlr(Device ctlr) {
		int rc;
		if(!getFreeIndex()) {
		   rc=1;
		}else {	
			this.ctlr[index]=ctlr;
		    rc=0;
		}
		return(rc);
	}
	
	
	   @SuppressWarnings("unchecked")
     public boolean connect(Method AM,Device ctlr,int index) {
	    int rc,count=0;
	    this.index=index;
	    Method conMethod=AM;
	    Device connectCtlr=ctlr;
	    
	    // Each failed lock sleeps 100 ms; the prompt appears when `count` is already 61, i.e. on
	    // the 62nd consecutive failure (about 6.2 s). Any answer but Cancel, including closing the
	    // dialog, resets the count and keeps trying.
	    for(;;) {
	       if((rc=connectCtlr.readOnlyLock(conMethod))!= 0) {
	    	try{
	    	 Thread.sleep(100);
	        }catch(Exception ee) {ee.printStackTrace();}
	       if(count++>60) {
			  int ii=JOptionPane.showConfirmDialog(eh.ef,
	      	  			res.getString("Connet_to_controller")
	      	  			+"\n"+res.getString("rc_"+rc),
	      	  			res.getString("Warning"),
	      	  			JOptionPane.OK_CANCEL_OPTION,
	   	 				JOptionPane.WARNING_MESSAGE); 
		  	   
		  		if(ii!=JOptionPane.CANCEL_OPTION) {
		  			count=0; //retry
		  			continue;
		  		}else {
		  			return(false);
		  		}
		    }
		   
	    	 continue; //retry
	       }
	       else {  		
  	        break; //success
  	       }
	    }
  		// The lock was taken on the `ctlr` argument, but `t` below is read from the slot array,
  		// which only `addCtlr` fills.
  		ctlrNo[index]=connectCtlr.getMyId();
  		eh.ef.displayCtlrNo=ctlrNo[index];
  		evtLog[index]=new EWEvtLog(eh.ef,this,index);
  		isConnect[index]=true;
  		
		Device t=this.ctlr[index];

  		ep[index]=new EWPolling(this,index);
  			
  		return(true);
	    
	}
	
	   @SuppressWarnings("unchecked")
     public int disconnect() {
		int rc=0;
		for(int i=0;i<MAX_CONNECT_NO;i++) {
			// Only slots with a controller id are torn down; the poller is stopped before the
			// slot's references are dropped.
			if(ctlrNo[i]!=-1) {
			  isConnect[i]=false;
  	   		  ctlrNo[i]=-1;
	   		  ep[i].stop();
	   		  ep[i]=null;
	   		  evtLog[i]=null;
	   		  int count=0;
	   		  // At most 62 unlock calls with 61 sleeps between them; `rc` is overwritten per slot,
	   		  // so the caller sees the last slot's final unlock result.
	   		  while((rc=ctlr[i].readOnlyUnlock())!= 0 && count++<=60) {  
	          try{
	    	 		Thread.sleep(100);
	          }catch(Exception ee) {ee.printStackTrace();}
	   		  }
  	   		  ctlr[i]=null;
	   		  log[i]=null;
			}
		}
	   		  

	 	return(rc);
	}
		
	 Device getCtlrVect(int serId) {
		for(int i=0;i<MAX_CONNECT_NO;i++) {
			// Because of the -1 check, a search for -1 never matches a free slot and returns null.
			if(ctlrNo[i]!=-1 && ctlrNo[i]==serId) {
				return(ctlr[i]);
			}
		}
		return(null);
	}
	
	private boolean isFbDevEnabled(Device ctlr,int devID) {
		int inputSts,sts;
		
		inputSts=ctlr.getFaultBusStatus();
		// The quotient is nonzero only when every bit of `devID` is set, since `inputSts & devID`
		// can equal `devID` but never exceed it. For example, status 0x0C with `devID` 0x04 gives
		// 4/4=1 (true), and `devID` 0x02 gives 0. A `devID` of zero throws `ArithmeticException`.
		sts=(inputSts & devID)/devID;
		
		if(sts==0)
			return(false);
		else
			return(true);
	}
	

	
	   @SuppressWarnings("unchecked")
     private Hashtable getSafteHash(int index) {
		SAFTEDevice[] dev;
		SAFTELogicalUnit lu[];
		int i;
		Hashtable safteHash=new Hashtable();
		Vector safteVect;   
		lu=ctlr[index].getSafteLogicalUnit();
		if(lu!=null) {
			  for(i=0;i<Array.getLength(lu);i++){
			    // Type 1 units go into the table; types 2 and 3 are only remembered per slot for
			    // `getIicHash` and the board sensor. The flags are set here but never cleared.
			    // With no units at all, an empty table is returned.
			    if(lu[i].getTypeCode()==1) {
			        isSafteControllerExist[index]=true;
					safteVect=new Vector();
					dev=lu[i].getDevices();
					for(int j=0;j<Array.getLength(dev);j++){
					    dev[j].getDeviceTypeCode();
					    
					  	safteVect.addElement(dev[j]);
					}  
					// A localized placeholder string stands in when the unit has no devices, so
					// the value is never an empty `Vector`.
					if(safteVect.isEmpty()){
					   	safteVect.addElement(res.getString("No SAF-TE Devices"));
					}
					safteHash.put(lu[i],safteVect);
			    }                      
			    else  
			    if(lu[i].getTypeCode()==2) {
			        isRaidBoardSensorExist[index]=true;
			        board[index]=lu[i];
			    }
			    else
			    if(lu[i].getTypeCode()==3) {
			        isIicBusControllerExist[index]=true;
			        iic[index]=lu[i];
			    }
		      }	
			  return(safteHash);
		}
		else {
		      return (safteHash);
		}    
	}
	
	
	private Hashtable getIicHash(int index) {
		SAFTEDevice[] dev;
		int i;
		Hashtable iicHash=new Hashtable();
		Vector iicVect=new Vector();
		// Relies on `getSafteHash` having stored a type-3 unit for this slot first.
		dev=iic[index].getDevices();
		for(i=0;i<Array.getLength(dev);i++){
		   	iicVect.addElement(dev[i]);
		}  
		if(iicVect.isEmpty()){
		   	iicVect.addElement(res.getString("No IIC Bus Devices"));
		}
		iicHash.put(iic[index],iicVect);
		return(iicHash);
	}
	
   @SuppressWarnings("unchecked")
   private Hashtable getPhysicHash(Vector phyVect) {
   	   Vector c;
   	   Hashtable phyHash=new Hashtable();
   	   
	   for(int i=0;i<phyVect.size();i++){
	  	    Channel chl = (Channel)phyVect.elementAt(i);
	  	    // Channels of type 64 are left out of the table entirely.
	  	    if(chl.getChannelType() == 64)
	  	    	continue;
	  	    // Nonzero-mode channels map to their ID strings, primary before secondary; mode 0 maps
	  	    // to the SCSI disk list.
	  	    if(chl.getMode()!=0) { 
	  	    	
              Vector idVect=new Vector();
              Vector phyVect0=chl.getAllIdString(true); //get primary ID
              Vector sndVect0=chl.getAllIdString(false); //get secondary ID
              if(phyVect0.isEmpty() && sndVect0.isEmpty()){
                    idVect.addElement("No ID");
	          }
	          else {
	              if(!phyVect0.isEmpty()){
		              Enumeration e=phyVect0.elements();
		              while(e.hasMoreElements()){
		                idVect.addElement(e.nextElement());
		              }
		          }//end if phyVect0
		          if(!sndVect0.isEmpty()){
		              Enumeration ee=sndVect0.elements();
		              while(ee.hasMoreElements()){
		                idVect.addElement(ee.nextElement());
		              }
		          } //end if sndVect0
	          }//end else
	           phyHash.put(chl,idVect);
 			}else{
			   c=chl.getScsiDiskList();
		  	   if(c.isEmpty()){
		       	     // The placeholder is added to the `Vector` returned by `getScsiDiskList`
		       	     // itself.
		       	     c.addElement(res.getString("No Drive"));
		  	   }
			   phyHash.put(chl,c);
	  	   }
	    } 
	    return (phyHash);
	}
	private void jbInit() {

  	   try {
  	   	for(int i=0;i<MAX_CONNECT_NO;i++) {
  	   		  // -1 is the free-slot marker tested by `disconnect` and `getCtlrVect`.
  	   		  ctlrNo[i]=-1;
	   		  log[i]=null;
	   		  evtLog[i]=null;
	   		  ctlr[i]=null;
	   		  isConnect[i]=false;
  	   	}
  	   } catch (Exception e) {
  	   	e.printStackTrace();
  	   }
	}
	
	public boolean isHostConnect() {
	  return(eh.isConnect(ip));
	}
}
