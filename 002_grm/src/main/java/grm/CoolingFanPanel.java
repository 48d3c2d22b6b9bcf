/*
 * Holds a controller Device, an int type, and the given object cast to SAFTEDevice (null when the
 * cast fails), and hands each back unchanged through getters.
 */
package grm;

import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.SAFTEDevice;

public class CoolingFanPanel {
	Device ctlr;
	SAFTEDevice sdev;
	int type;
	
	public CoolingFanPanel(Object sdev,Device ctlr,int type) {
		try{
			this.sdev = (SAFTEDevice)sdev;
		}catch (Exception e){
			this.sdev = null;
		}
		this.ctlr = ctlr;
		this.type = type;
	}

	public Device getController(){
		return ctlr;
	}

	public SAFTEDevice getSafteDevice(){
		return sdev;
	}
	
	public int gettype(){
		return type;
	}

	
}
