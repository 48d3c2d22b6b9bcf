/*
 * Polls a logical drive's completion status on a background thread while bit 1 of the state is
 * set, writing expansion progress into the LdPanel's bar and label every 2.5 s. When polling ends
 * and an LdPanel is still the visible view, the expand pane is reinitialised.
 */
package grm;

import com.quadefen.raidclass.extSpec.rspCompletedStatus;

import java.util.ResourceBundle;

public class UpdateExpandProgress 
							implements Runnable {

	LdPanel ldp = null;

	public static Thread progressThread;
	/**
	 * This flag is static and shared across instances, and because it starts as true the loop
	 * returns immediately until other code clears it.
	 */
	public static boolean ancestorRemoved = true;
	static final int MY_MINIMUM = 0;
    static final int MY_MAXIMUM = 100;
    ResourceBundle res = GrmApplet.messages;

    public UpdateExpandProgress(LdPanel ldp){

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

    	ldp.expProgressBar.setMinimum(MY_MINIMUM);
    	ldp.expProgressBar.setMaximum(MY_MAXIMUM);    	
    }    
    
	public void run(){
		try{
			updateProgress();
			if( this.ancestorRemoved == false && 
				GrmFrame.rv.contentScrollPane.getViewport().getView() instanceof LdPanel ){				

				ldp.initExpandPane();				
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

			sts = ldp.ld.getCompletedStatus(compSts);

			try{
				Thread.sleep(2500L);
			}catch(Exception e){
				e.printStackTrace();
			}

			// A nonzero status returns to run, which still reinitialises the pane if the panel is
			// shown.
			if( sts != 0 )
				return;

			// bit 1 set while the logical drive is expanding
			if( (compSts.getState() & 2) != 0 ){

				float total = compSts.getTotalExpandCount();
				float comp  = compSts.getCompletedExpandCount();
				// For example, 30 of 120 gives 25 percent, and this poller does not cap the value
				// at 100.
				percent = (int) ((comp / total) * 100.0f);

				ldp.expProgressBar.setValue(percent);
				ldp.progressLabel.setText(percent+res.getString("% Completed"));
				
				ldp.progressLabel.revalidate();
				ldp.progressLabel.repaint();				
			}else{
				break;
			}			
		}
		
	}

}
