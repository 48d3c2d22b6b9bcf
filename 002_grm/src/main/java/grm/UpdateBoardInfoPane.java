/*
 * Keeps a board-device table current on a background thread: each pass refreshes device status
 * through the controller, rewrites four columns of one table row per board device from that
 * device's type code, status bits and reading, then repaints the table and waits three seconds.
 * The thread and stop flag are static and shared by every instance, so a new instance first
 * signals the running updater to stop and waits for it to end before starting its own. The loop
 * ends when the Information tab is no longer selected or showing.
 */
package grm;

import java.util.Vector;

public class UpdateBoardInfoPane 
						implements Runnable {

	RaidView rv = null;
	/**
	 * Rebuilt on each pass; slots from 5 onward hold the row vectors taken from the model, one per
	 * device.
	 */
	Vector[] boardVect = null;
	Vector dataVect = null;
	
	public static Thread progressThread;
	/**
	 * Shared stop signal: true asks the running updater to quit after its current pass or failure.
	 */
	public static boolean ancestorRemoved;

    public UpdateBoardInfoPane(RaidView rv){

    	this.rv = rv;
		try{
			// The flag is static, so this reaches the thread started by an earlier instance; the
			// loop below blocks the caller, polling every two seconds, until that thread has
			// exited.
			this.ancestorRemoved = true;

			while( progressThread != null && 
				progressThread.isAlive() == true){
				try{
					Thread.sleep(2000L);
				}catch(Exception e){
					e.printStackTrace();
				}
			}

	        // Cleared before starting, otherwise the new thread would quit after its first pass.
	        this.ancestorRemoved = false;			
			progressThread = new Thread(this);
			progressThread.start();

    	}catch(Exception ex){
			ex.printStackTrace();    		
    	}
    }

	public void run(){
		try{
			updateProgress();
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void updateProgress(){		

		while( true ){

			try{

			// The thread ends as soon as the user leaves the Information tab or the pane is
			// hidden.
			if( rv.ctlrTabbedPane.getTitleAt(rv.ctlrTabbedPane.getSelectedIndex()).compareTo("Information") != 0 || 
					rv.ctlrTabbedPane.isShowing() == false ){
				progressThread.interrupt();
				return;				
			}

			rv.ctlr.refreshSafteDeviceStatus(2, 1);

			// Rows are edited in place inside the model's own data vector, so no new model is
			// built and the table only needs revalidating and repainting.
			dataVect = rv.btm.getDataVector();
			this.boardVect = new Vector[48];

			// Device rows start at row 5, and pos carries on across controllers, so the second
			// controller's first device follows the first controller's last; scanning stops at the
			// first null controller entry. pos must stay below 48 and inside the model's rows, or
			// the exception goes to the catch below and the pass is retried.
			for( int c = 0, pos = 5 ; c < rv.bdev.length && rv.bdev[c] != null ; c++ ){

				for( int i = 0 ; i < rv.bdev[c].length ; i++, pos++ ){

					this.boardVect[pos] = (Vector) dataVect.elementAt(pos);

					// Column 0 gets the type label, 1 the device string, 2 the reading and 3 the
					// status text.
					this.boardVect[pos].setElementAt(rv.bdev[c][i].getDeviceString(), 1);

					switch (rv.bdev[c][i].getDeviceTypeCode()){
					case 11:
						boardVect[pos].setElementAt("BBU", 0);
						boardVect[pos].setElementAt("", 2);
						// Bits are tested in priority order, so a status of 0xC1 reports the
						// battery as not present because 0x80 is checked first.
						if((rv.bdev[c][i].getStatus() & 0x80) == 0x80)
							boardVect[pos].setElementAt("Battery not Present", 3);
						else if((rv.bdev[c][i].getStatus() & 0x40) == 0x40)
							boardVect[pos].setElementAt("Battery-backup is disabled", 3);
						else if((rv.bdev[c][i].getStatus() & 1) == 1)
							boardVect[pos].setElementAt("Battery malfunctioning", 3);
						else if((rv.bdev[c][i].getStatus() & 2) == 2)
							boardVect[pos].setElementAt("Battery charging ON", 3);
						else
							boardVect[pos].setElementAt("Battery charging OFF", 3);
						break;
					case 3:
						{
							boardVect[pos].setElementAt("Temperature Sensor", 0);
							// A negative reading with the malfunction bit set shows as 0 C; any
							// other reading, zero or negative included, is shown as it is.
							if( rv.bdev[c][i].getValue() < 0 &&
								(rv.bdev[c][i].getStatus() & 1) == 1 ){

								boardVect[pos].setElementAt("0"+" C", 2);
							}else if( rv.bdev[c][i].getValue() > 0 ){

								boardVect[pos].setElementAt(rv.bdev[c][i].getValue()+" C", 2);
							}else{
								
								boardVect[pos].setElementAt(rv.bdev[c][i].getValue()+" C", 2);
							}

							if( (rv.bdev[c][i].getStatus() & 0x80) == 0x80 )
								boardVect[pos].setElementAt("Temp. sensor is NOT present", 3);
							else if( (rv.bdev[c][i].getStatus() & 0x40) == 0x40 )
								boardVect[pos].setElementAt("Temp. sensor is NOT activated", 3);
							else if( (rv.bdev[c][i].getStatus() & 1) == 1 )
								boardVect[pos].setElementAt("Temp. sensor malfunctioning", 3);
							else{

								// bits 1-3 of the status hold the range state
								int sts = (rv.bdev[c][i].getStatus() & 0xe) >> 1; 

								// Example: status 0x06 gives (0x06 & 0xe) >> 1 = 3, a hot warning;
								// values 1, 6 and 7 match no case, so column 3 keeps its previous
								// text.
								switch (sts){
								case 0:		    
									boardVect[pos].setElementAt("Temperature within safe range", 3);
									break;					
								case 2:    
									boardVect[pos].setElementAt("Cold Temperature Warning", 3);
									break;					
								case 3:	   
									boardVect[pos].setElementAt("Hot Temperature Warning", 3);
									break;					
								case 4:	   
									boardVect[pos].setElementAt("Cold Temperature Limit Exceeded", 3);
									break;					
								case 5:		   
									boardVect[pos].setElementAt("Hot Temperature Limit Exceeded", 3);
									break;					
								}
							}
							break;
						}
					case 5:
						{
							boardVect[pos].setElementAt("Voltage Sensor", 0);
							// Unlike temperature, a zero reading, or a negative one without bit 0,
							// shows as Not Support.
							if( rv.bdev[c][i].getValue() < 0 &&
								(rv.bdev[c][i].getStatus() & 1) == 1)
								
								boardVect[pos].setElementAt("0"+" V", 2);
							else if( rv.bdev[c][i].getValue() > 0 )
								
								boardVect[pos].setElementAt(rv.bdev[c][i].getValue()+" V", 2);
							else
							
								boardVect[pos].setElementAt("Not Support", 2);
							
							if( (rv.bdev[c][i].getStatus() & 0x80) == 0x80 )
								boardVect[pos].setElementAt("Voltage Sensor is NOT present", 3);
							else if( (rv.bdev[c][i].getStatus() & 0x40) == 0x40 )
								boardVect[pos].setElementAt("Voltage Sensor is NOT activated", 3);
							else if( (rv.bdev[c][i].getStatus() & 1) == 1 )
								boardVect[pos].setElementAt("Voltage Sensor malfunctioning", 3);
							else{

								// bits 1-3 of the status hold the range state
								int sts = (rv.bdev[c][i].getStatus() & 0xe) >> 1;

								// Same range decoding as for temperature, with low and high in
								// place of cold and hot.
								switch (sts){
								case 0:		    
									boardVect[pos].setElementAt("Voltage within acceptable range", 3);
									break;					
								case 2: 
									boardVect[pos].setElementAt("Low Voltage Warning", 3);
									break;					
								case 3:
									boardVect[pos].setElementAt("High Voltage Warning", 3);
									break;					
								case 4:    
									boardVect[pos].setElementAt("Low Voltage Limit Exceeded", 3);
									break;					
								case 5:   
									boardVect[pos].setElementAt("High Voltage Limit Exceeded", 3);
									break;					
								}
							}
							break;
						}
					case 2:

						boardVect[pos].setElementAt("Fan", 0);
						
						// Fans follow the voltage rule for the reading, in RPM.
						if( rv.bdev[c][i].getValue() < 0 &&
							(rv.bdev[c][i].getStatus() & 1) == 1 )
							
							boardVect[pos].setElementAt("0"+" RPM", 2);
						else if( rv.bdev[c][i].getValue() > 0 )
							
							boardVect[pos].setElementAt(rv.bdev[c][i].getValue()+" RPM", 2);
						else
							
							boardVect[pos].setElementAt("Not Support", 2);
						
						// Fans report only bit 0; the presence and activation bits are not
						// consulted.
						if( (rv.bdev[c][i].getStatus() & 1) == 1 )
							
							boardVect[pos].setElementAt("Cooling Fan Alert", 3);
						else
							
							boardVect[pos].setElementAt("Operation Normally", 3);
						
						break;					
						
					default: 
						
						// Every other type gets only a label, an empty reading and an alert or
						// normal status from bit 0.
						switch (rv.bdev[c][i].getDeviceTypeCode()){ 
						
						case 6:
							boardVect[pos].setElementAt("Current Sensor", 0);
							break;					
						case 17:
							boardVect[pos].setElementAt("Slot States", 0);
							break;					
						case 10:	
							boardVect[pos].setElementAt("Speaker", 0);
							break;					
						case 9:		
							boardVect[pos].setElementAt("Door", 0);
							break;					
						case 4:		
							boardVect[pos].setElementAt("UPS", 0);
							break;					
						case 8:
							boardVect[pos].setElementAt("Temperature Out-of-Range Flags", 0);
							break;					
						default:					    
							boardVect[pos].setElementAt("Undefind Device Type", 0);
							break;					
						}
						
						boardVect[pos].setElementAt("", 2);
						
						if( (rv.bdev[c][i].getStatus() & 1) == 1 )
							boardVect[pos].setElementAt("Device Alert", 3);
						else
							boardVect[pos].setElementAt("Operation Normally", 3);
						break;					
					}
				}
			}

			rv.boardTable.revalidate();
			rv.boardTable.repaint();			

			// A newer instance has set the flag, so quit now to let its constructor go on.
			if( this.ancestorRemoved == true ){
				return;
			}			
			Thread.sleep(3000L);

			}catch(Exception e){
				// A failed pass, including an interrupt during the wait above, is logged and
				// retried after three seconds unless a stop was requested; an interrupt during
				// this wait ends the thread.
				e.printStackTrace();
				if( this.ancestorRemoved == true ){
					return;
				}
				try{
					Thread.sleep(3000L);
				}catch(InterruptedException ie){
					return;
				}
			}

		}

	}

}
