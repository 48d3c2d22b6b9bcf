/*
 * Polls a logical drive's completion status on a background thread and mirrors parity-check
 * progress into the LdPanel's bar and label. The constructor sets the bar range before it starts
 * the thread. When polling ends and an LdPanel is still the visible view, the logical view and
 * navigation tree are refreshed.
 */
package grm;

import com.quadefen.raidclass.extSpec.rspCompletedStatus;

import java.util.ResourceBundle;

public class UpdateCheckParityProgress 
						implements Runnable {

	LdPanel ldp = null;

	public static Thread progressThread;
	/**
	 * This flag is static and shared by every instance, and it starts as true. Polling stops at
	 * once unless other code sets it false, and each poll reads it again.
	 */
	public static boolean ancestorRemoved = true;
	static final int MY_MINIMUM = 0;
    static final int MY_MAXIMUM = 100;
    ResourceBundle res = GrmApplet.messages;

    public UpdateCheckParityProgress(LdPanel ldp){

    	this.ldp = ldp;
		try{
			jbInit();

			progressThread = new Thread(this);
			progressThread.start();

    	}catch(Exception ex){
			ex.printStackTrace();    		
    	}
    }
    
    private void jbInit() throws Exception {

    	ldp.parityProgressBar.setMinimum(MY_MINIMUM);
    	ldp.parityProgressBar.setMaximum(MY_MAXIMUM);    	
    }    
    
	public void run(){
		try{
			updateProgress();
			if( this.ancestorRemoved == false && 
				GrmFrame.rv.contentScrollPane.getViewport().getView() instanceof LdPanel ){

				GrmFrame.ctlr.refreshLogicalComponent();
				ldp.refreshNaviStructTree();

				try{
					Thread.sleep(100L);
				}catch(Exception ee){
					ee.printStackTrace();
				}				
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

			// The sleep sits between the query and the sts check, so polls are 2.5 s apart and a
			// nonzero status still waits once before returning.
			sts = ldp.ld.getCompletedStatus(compSts);

			try{
				Thread.sleep(2500L);
			}catch(Exception e){
				e.printStackTrace();
			}

			if( sts != 0 )
				return;
			
			// keep polling while the parity check task runs
			if( (compSts.getState() & 1) == 1 &&
				compSts.getStatus() == 0 ){

				float total = compSts.getTotalRebuildCount();
				float comp = compSts.getCompletedRebuildCount();
				// Float division keeps the fraction, so 45 of 180 gives 0.25 and then 25.
				percent = (int) ((comp / total) * 100.0f);

				ldp.parityProgressBar.setValue(percent);
				ldp.parityProgressLabel.setText(percent+res.getString("% Completed"));
				
				ldp.parityProgressLabel.revalidate();
				ldp.parityProgressLabel.repaint();				
			}else{
				break;
			}			
		}
		
	}

}
