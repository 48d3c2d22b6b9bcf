/*
 * Starts two threads from one instance while the SAF-TE or IIC bus view is shown. The first thread
 * asks the controller to refresh device status every 2.5 s, with arguments chosen by the panel in
 * the viewport. The second repaints the device trees every 5 s. Both threads stop when the view
 * changes or the static ancestorRemoved flag is set.
 */
package grm;

import java.awt.Component;
import java.util.Vector;

/**
 * Update saf-te information
 */
public class UpdateManagementDevicesPanel implements Runnable {
    RaidView rv;
    public static Thread progressThread;
    public static Thread progressThread2;
    public static boolean ancestorRemoved;
    Vector[] boardVect = new Vector[16];
    Vector dataVect;	

    public UpdateManagementDevicesPanel(RaidView rv) {
        this.rv = rv;
        try {
        	// Setting the flag tells a running loop from an earlier instance to stop, and only
        	// that first thread is waited for, polling every 100 ms, before the flag is cleared.
        	this.ancestorRemoved = true;
        	while (this.progressThread != null && this.progressThread.isAlive()) {
        		try {
        			Thread.sleep(100);
        		}
        		catch(Exception e) {
        			e.printStackTrace();
        		}
        	}
        	this.ancestorRemoved = false;
            this.progressThread = new Thread(this);
            this.progressThread2 = new Thread(this);
            this.progressThread.start();
            this.progressThread2.start();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public void run() {
        try{
           // Both threads run this same Runnable, so the work is chosen by comparing the current
           // thread with the static fields, which are assigned before start.
           if (Thread.currentThread() == progressThread) {
              this.updateProgress();
           }
           else if (Thread.currentThread() == progressThread2) {
              this.updateProgress2();
           }
        }
        catch(Exception e) {
           e.printStackTrace();
        }
     }
    
    private void updateProgress() {
    	Component c;
        while(true) {
        	c = rv.contentScrollPane.getViewport().getView();
        	if (c instanceof SaftePanel) {
        		// The SAF-TE panel's type code, 1 or 4, is passed straight to the refresh; any
        		// other code ends the thread.
        		if (((SaftePanel)c).getLU().getTypeCode() == 1) {
            		rv.ctlr.refreshSafteDeviceStatus(1, 0);
            	}
        		else if (((SaftePanel)c).getLU().getTypeCode() == 4) {
            		rv.ctlr.refreshSafteDeviceStatus(4, 0);
            	}
            	else {
                	return;
                }
        	}        	
        	else if (c instanceof IicBusPanel) {
        		rv.ctlr.refreshSafteDeviceStatus(3, 0);
        	}
        	else {
        		return;
        	}
        	
        	// The flag is checked after a refresh, so one more refresh can happen after it is set.
        	if (this.ancestorRemoved == true) {
                break;
            }
        	
            try {
                Thread.sleep(2500);
            }
            catch(Exception e) {
                e.printStackTrace();
            }            
        }
    }
    
    private void updateProgress2() {
        while(true) {
        	// Runs while rv.sp or rv.ib is the view; each tree is repainted only when its panel
        	// field is non-null.
        	if (rv.contentScrollPane.getViewport().getView() == rv.sp ||
        			rv.contentScrollPane.getViewport().getView() == rv.ib) {
        		
        		if (rv.sp != null) {
        			SaftePanel.safteTree.revalidate();
        			SaftePanel.safteTree.repaint();
        		}
        		if (rv.ib != null) {
        			IicBusPanel.ibTree.revalidate();
        			IicBusPanel.ibTree.repaint();
        		}
        	}
        	else {
        		return;
        	}
        	
        	if (this.ancestorRemoved == true) {
                break;
            }
        	
            try {
                Thread.sleep(5000);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }
    
}
