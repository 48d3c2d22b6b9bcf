/*
 * Polls a drive's media-check status on a background thread, updating the DrvSettingPanel's check
 * bar and label every 2.5 s with the percentage and passed iterations. Unlike the clone poller, it
 * does not stop at 99 percent. It keeps polling until bit 0 of the state clears, then calls
 * rv.updateData, and run rebuilds the check pane if the panel is still attached.
 */
package grm;

import com.quadefen.raidclass.extSpec.rspCompletedStatus;

import java.util.ResourceBundle;

public class UpdateDriveCheckProgress 
						implements Runnable {

	DrvSettingPanel dsp = null;

	public static Thread progressThread;
	/**
	 * This flag is static, shared across instances and initially true, so the loop exits on its
	 * first check unless other code has cleared it.
	 */
	public static boolean ancestorRemoved = true;
	static final int MY_MINIMUM = 0;
    static final int MY_MAXIMUM = 100;
    ResourceBundle res = GrmApplet.messages;
    
    public UpdateDriveCheckProgress(DrvSettingPanel dsp){

    	this.dsp = dsp;
		try{
			jbInit();

			progressThread = new Thread(this);
			progressThread.start();

    	}catch(Exception ex){
			ex.printStackTrace();    		
    	}
    }
    
    private void jbInit() throws Exception {

    	dsp.drvCheckPb.setMinimum(MY_MINIMUM);
    	dsp.drvCheckPb.setMaximum(MY_MAXIMUM);    	
    }        
    
	public void run(){
		try{
			updateProgress();
			if( this.ancestorRemoved == false ){
				dsp.initDrvCheckPane();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void updateProgress(){		
	
		int percent = 0;
		int sts;
		int state;
		int iteration;
		rspCompletedStatus compSts = 
				new rspCompletedStatus();
		
		while( true ){			

			if( this.ancestorRemoved == true ){
				return;
			}

			sts = dsp.dsk.getCompletedStatusForCloneOrCopy(compSts);

			try{
				Thread.sleep(2500L);
			}catch(Exception e){
				e.printStackTrace();
			}

			if( sts != 0 ){
				return;
			}

			state = compSts.getState();

			// bit 0 set while the media check is running
			if( (state & 1) == 1 )
			{	
				float total = compSts.getTotalMediCheckCountL();
				float comp = compSts.getCompletedMediCheckCountL();

				// One is taken off the reported iteration count before display, so 3 shows as
				// "(Passed: 2)" and 1 or 0 show no suffix.
				iteration = compSts.getIterationCount();

				if( iteration > 0 ){
					iteration -= 1;
				}

				percent = (int) ((comp / total) * 100.0f);

				if( percent > 100 )
					percent = 100;

				if( percent > 0 ){
					dsp.drvCheckPb.setValue(percent);

					if( iteration == 0 ){
						dsp.perDrvCheck.setText(
								percent+res.getString("% Completed"));
					}else{
						dsp.perDrvCheck.setText(
								percent+res.getString("% Completed")+"(Passed: "+iteration+")");
					}
					
					dsp.perDrvCheck.revalidate();
					dsp.perDrvCheck.repaint();				
				}
				
				// Forces the bar and text to 100 but keeps polling, and the final text drops any
				// passed-count suffix.
				if( percent >= 99 ){
					
					try{
						Thread.sleep(300L);
					}catch(Exception e){
						e.printStackTrace();
					}

					dsp.drvCheckPb.setValue(100);
					dsp.perDrvCheck.setText(
							100+res.getString("% Completed"));
					
					dsp.perDrvCheck.revalidate();
					dsp.perDrvCheck.repaint();
				}
			}else{
				break;
			}			
		}
		
		// Reached only through the break, not when the loop returns on a removed panel or a
		// nonzero status.
		dsp.rv.updateData();
	}

}
