/*
 * Polls a logical-drive status object on a background thread and mirrors drive-addition progress
 * into a panel's progress bar and label. The constructor sets the bar range to 0–100, then starts
 * the thread. The loop ends when the shared ancestorRemoved flag is set, the status call returns
 * nonzero, or state bit 4 clears. If the flag is still false and the frame's content view is a
 * panel, it then refreshes the logical component and navigation tree.
 */
package grm;

import com.quadefen.raidclass.extSpec.rspCompletedStatus;

import java.util.ResourceBundle;

public class UpdateAddProgress
    implements Runnable
{
  static final int MY_MAXIMUM = 100;
  static final int MY_MINIMUM = 0;
  /**
   * Starts true, so polling stops at its first check unless other code clears the flag first.
   */
  public static boolean ancestorRemoved = true;
  LdPanel ldp;
  public static Thread progressThread;
  ResourceBundle res = GrmApplet.messages;

  public UpdateAddProgress(LdPanel ldp) {
    this.ldp = ldp;
    try {
      jbInit();
      progressThread = new Thread(this);
      progressThread.start();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    ldp.addProgressBar.setMinimum(MY_MINIMUM);
    ldp.addProgressBar.setMaximum(MY_MAXIMUM);
  }

  public void run() {
    try {
      updateProgress();
      if (!ancestorRemoved) {
        if (GrmFrame.rv.contentScrollPane.getViewport().getView() instanceof
            LdPanel) {
          GrmFrame.ctlr.refreshLogicalComponent();
          ldp.refreshNaviStructTree();
          try {
            Thread.sleep(100);
          }
          catch (Exception ee) {
            ee.printStackTrace();
          }
        }
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void updateProgress() {
    float total, comp;
    int percent;
    int sts;
    rspCompletedStatus compSts;

    compSts = new rspCompletedStatus();
    do {
      if (ancestorRemoved)
        break;

      sts = ldp.ld.getCompletedStatus(compSts);
      try {
        // Each pass waits 2.5 seconds after querying, so the status result is checked after the
        // pause.
        Thread.sleep(2500);
      }
      catch (Exception e) {
        e.printStackTrace();
      }
      if (sts != 0)
        break;
      compSts.getState();
      if ( (compSts.getState() & 4) != 4)
        break;
      total = compSts.getTotalAddDriveCount();
      comp = compSts.getCompletedAddDriveCount();
      // Float division keeps fractions: 3 of 4 drives gives 0.75 * 100 = 75.
      percent = (int) ( (comp / total) * 100);
      ldp.addProgressBar.setValue(percent);
      ldp.addProgressLabel.setText(percent + res.getString("% Completed"));
      ldp.addProgressLabel.revalidate();
      ldp.addProgressLabel.repaint();
    }
    while (true);
  }
}
