/*
 * Polls a drive's clone-or-copy status every 2.5 s on a background thread and writes the
 * percentage into the DrvSettingPanel's clone bar and label. Polling ends when the panel is
 * removed, when the query returns nonzero, when the drive leaves status 17, or when the percentage
 * reaches 99.
 */
package grm;

import com.quadefen.raidclass.extSpec.rspCompletedStatus;

import java.util.ResourceBundle;

public class UpdateCloneReplaceProgress 
						implements Runnable {

	DrvSettingPanel dsp = null;

	public static Thread progressThread;
	/**
	 * This flag is static and shared with other instances, and it starts as true, so other code
	 * must clear it before the loop can run.
	 */
	public static boolean ancestorRemoved = true;
	static final int MY_MINIMUM = 0;
    static final int MY_MAXIMUM = 100;
    ResourceBundle res = GrmApplet.messages;    

    public UpdateCloneReplaceProgress(DrvSettingPanel dsp){

    	this.dsp = dsp;
		try{
			jbInit();

			// This static field holds only the most recently started thread.
			progressThread = new Thread(this);
			progressThread.start();

    	}catch(Exception ex){
			ex.printStackTrace();    		
    	}
    }
    
    private void jbInit() throws Exception {

    	dsp.clonePb.setMinimum(MY_MINIMUM);
    	dsp.clonePb.setMaximum(MY_MAXIMUM);    	
    }    
    
	public void run(){
		try{
			updateProgress();
			if( this.ancestorRemoved == false && 
				GrmFrame.rv.contentScrollPane.getViewport().getView() instanceof DrvSettingPanel ){
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void updateProgress(){		
	
		int percent;
		int sts;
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

			// 17: the logical drive is cloning
			if( compSts.getLdStatus() == 17 )
			{				
				float total = compSts.getTotalCopyOrCloneCount();
				float comp = compSts.getCompletedCopyOrCloneCount();
				percent = (int) ((comp / total) * 100.0f);

				// Capping keeps the value inside the 0 to 100 range set in jbInit. A zero total
				// with a nonzero count makes the quotient infinite, the cast turns that into
				// Integer.MAX_VALUE, and this line clamps it.
				if( percent > 100 )
					percent = 100;

				// A zero percentage leaves the previous display unchanged.
				if( percent > 0 ){
					dsp.clonePb.setValue(percent);
					dsp.clonePgs.setText(
								percent+res.getString("% Completed"));
					
					dsp.clonePgs.revalidate();
					dsp.clonePgs.repaint();				
				}
				
				// At 99 or more the display is set to 100 after a short pause and the method
				// returns without another poll, so a value that rounds down to 99 still ends as
				// complete.
				if( percent >= 99 ){
					
					try{
						Thread.sleep(300L);
					}catch(Exception e){
						e.printStackTrace();
					}

					dsp.clonePb.setValue(100);
					dsp.clonePgs.setText(
							100+res.getString("% Completed"));
					
					dsp.clonePgs.revalidate();
					dsp.clonePgs.repaint();
				
					return;
				}
			}else{
				break;
			}			
		}
		
	}

}
