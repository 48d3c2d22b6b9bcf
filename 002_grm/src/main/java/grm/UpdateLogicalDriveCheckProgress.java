/*
 * Runs a background thread that polls the controller for the media-check progress of each disk in
 * the panel's check list and writes a percentage into the progress bar and label at the same
 * index. The constructor sets each bar's range and then starts the thread, which it keeps in the
 * static progressThread. Each pass rebuilds every listed disk from its config index and channel
 * and reads its status. Disks whose query fails, or that match types 3 or 4 with status 3, are
 * skipped, and a disk whose state is 0 gets a full bar. The loop ends when the static
 * ancestorRemoved flag is set, or when a pass finds no disk still checking. Because the flag
 * starts true, the loop returns at once unless something clears it first.
 */
package grm;

import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.Disk;
import com.quadefen.raidclass.extSpec.rspCompletedStatus;

import java.util.ResourceBundle;

public class UpdateLogicalDriveCheckProgress implements Runnable {
        static final int MY_MAXIMUM = 100;
        static final int MY_MINIMUM = 0;
        LdPanel ldp;
        /**
         * Shared by every instance; setting it true stops the polling loop at the top of its next
         * pass.
         */
        public static boolean ancestorRemoved = true;
        public static Thread progressThread;
        ResourceBundle res = GrmApplet.messages;

        public UpdateLogicalDriveCheckProgress(LdPanel ldp) {
           this.ldp = ldp;
           try {
              jbInit();
              // Assigning the static field replaces the reference to any earlier thread without
              // stopping that thread.
              this.progressThread = new Thread(this);
              this.progressThread.start();
           }
           catch(Exception ex) {
              ex.printStackTrace();
           }
        }
        private void jbInit() throws Exception {
           // Index i is shared between drvCheckList and the bar and label arrays, so the arrays
           // need at least as many entries as the list.
           for (int i=0; i<ldp.drvCheckList.size(); i++) {
              ldp.mediaCheckProgressBar[i].setMinimum(MY_MINIMUM);
              ldp.mediaCheckProgressBar[i].setMaximum(MY_MAXIMUM);
           }
        }
        public void run() {
           try {
              this.updateProgress();
              // The pane is rebuilt only if the flag is still clear, which means the loop ended
              // because no disk was checking.
              if (this.ancestorRemoved == false) {
		ldp.initMediaCheckPane();
              }
           }
           catch(Exception e) {
              e.printStackTrace();
           }
        }
        private void updateProgress() {
           int drvCount;
           int percent=0;
           int state=0;
           int cfgDiskIdx;
           int iteration;
           Disk drv;
           Channel chl;
           boolean isChecking=false;
           float completed;
           float total;
           rspCompletedStatus compSts = new rspCompletedStatus();
           while (true) {
        	   if (ancestorRemoved) {
        		   return;
        	   }
        	   
                   // Reset on each pass; if every disk is skipped or finished, it stays false and
                   // the method returns after the pass.
                   isChecking = false;
        	   drvCount = ldp.drvCheckList.size();
        	   for (int i=0; i<drvCount; i++) {
                      drv = (Disk)ldp.drvCheckList.elementAt(i);
                      cfgDiskIdx = drv.getCfgDiskIdx();
                      chl = drv.getChannel();
                      // A fresh Disk is built from the cached entry's index and channel, so the
                      // status comes from the controller now.
                      drv = new Disk(cfgDiskIdx, chl, GrmFrame.ctlr);
                      drv.getCompletedStatusForCloneOrCopy(compSts);
                      compSts.getState();
                      // A nonzero return means the status query failed; the bar is left untouched
                      // and the disk does not count as checking.
                      if (drv.getCompletedStatusForCloneOrCopy(compSts) != 0 ||
                              ((state & 1) != 0) || ((drv.getDiskType() == 3 || drv.getDiskType() == 4) && drv.getStatus() == 3)) {
                    	  drvCount = ldp.drvCheckList.size();
                    	  continue;                   	  
                      }
                      
                      // State 0 means no check is running on this disk, so its bar is shown full.
                      if (compSts.getState() == 0) {
                    	  ldp.mediaCheckProgressBar[i].setValue(MY_MAXIMUM);
                    	  continue;
                      }
                      isChecking = true;
                      total = compSts.getTotalMediCheckCountL();
                      completed = compSts.getCompletedMediCheckCountL();
                      // Example: total 2000 and completed 500 give 25. A zero total with zero
                      // completed gives NaN, which casts to 0, so the display is not updated.
                      percent = (int)(completed/total*100);
                      if (percent > 100) {
                       	percent=100;
                      }
                      iteration = compSts.getIterationCount();

                      if (percent > 0) {
                         ldp.mediaCheckProgressBar[i].setValue(percent);
                         // The iteration count is shown minus one as passes done, so an iteration
                         // of 3 displays "(Passed: 2)".
                         if (iteration == 0) {
                            ldp.mediaCheckProgressLabel[i].setText(drv.getSerialNumString() + ": " + percent + res.getString("% Completed"));
                         } else {
                            iteration = iteration - 1;
                            ldp.mediaCheckProgressLabel[i].setText(drv.getSerialNumString() + ": " + percent + res.getString("% Completed") + " (Passed: " + iteration + ")");
                         }
                         ldp.mediaCheckProgressLabel[i].revalidate();
                         ldp.mediaCheckProgressLabel[i].repaint();
                      }
                      // At 99 or more, a 300 ms pause is followed by a forced 100%, so the bar
                      // ends full even if the counts stop short.
                      if (percent >= 99) {
                         try {
                            Thread.sleep(300);
                         }
                         catch(Exception e) {
                            e.printStackTrace();
                         }
                         ldp.mediaCheckProgressBar[i].setValue(MY_MAXIMUM);
                         ldp.mediaCheckProgressLabel[i].setText(drv.getSerialNumString() + ": " + "100" + res.getString("% Completed"));
                         ldp.mediaCheckProgressLabel[i].revalidate();
                         ldp.mediaCheckProgressLabel[i].repaint();
                      }
                      // Re-read after each disk so the loop bound follows changes to the list.
                      drvCount = ldp.drvCheckList.size();
        	   }
        	   if (isChecking == false) {
        		   return;
        	   }
           }
        }
     }
