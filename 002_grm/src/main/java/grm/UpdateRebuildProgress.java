/*
 * Runs a thread that polls a logical drive's completed status every 2.5 s and shows the rebuild
 * percentage on the panel's bar and label. It stops after showing 100% once the drive reports
 * normal, when a status query fails, or when the static ancestorRemoved flag is set. The flag
 * starts true, so the loop returns at once unless it is cleared.
 */
package grm;

import com.quadefen.raidclass.extSpec.rspCompletedStatus;

import java.util.ResourceBundle;

public class UpdateRebuildProgress implements Runnable {
  static final int MY_MAXIMUM = 100;
  static final int MY_MINIMUM = 0;
  LdPanel ldp;
  public static boolean ancestorRemoved = true;
  public static Thread progressThread;
  ResourceBundle res = GrmApplet.messages;

  public UpdateRebuildProgress(LdPanel ldp) {
    this.ldp = ldp;
    try {
      jbInit();
      this.progressThread = new Thread(this);
      this.progressThread.start();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    ldp.rebProgressBar.setMinimum(MY_MINIMUM);
    ldp.rebProgressBar.setMaximum(MY_MAXIMUM);
  }
  public void run() {
    try {
      this.updateProgress();
      if (GrmFrame.rv.contentScrollPane.getViewport().getView() instanceof LdPanel) {
      }
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void updateProgress() {
    int sts;
    int percent;
    float total;
    float completed;
    rspCompletedStatus compSts = new rspCompletedStatus();
    while (true) {
      if (ancestorRemoved) {
        return;
      }
      // The sleep comes after the query, so the checks below act on a result that is 2.5 s old.
      sts = ldp.ld.getCompletedStatus(compSts);

      try {
        Thread.sleep(2500);
      }
      catch(Exception e) {
        e.printStackTrace();
      }
      // A failed query ends polling and leaves the bar as it was.
      if (sts != 0) {
        break;
      }

      // 0: logical drive normal, 1: rebuilding
      switch (compSts.getLdStatus()) {
        case 0:
          ldp.rebProgressBar.setValue(MY_MAXIMUM);
          ldp.rebLabel.setText(res.getString("100% Completed"));
          ldp.rebLabel.revalidate();
          ldp.rebLabel.repaint();
          return;
        case 1:
          total = compSts.getTotalRebuildCount();
          completed = compSts.getCompletedRebuildCount();
          // Example: total 800 and completed 200 give 25; the value is not clamped.
          percent = (int)(completed/total*100);
          ldp.rebProgressBar.setValue(percent);
          ldp.rebLabel.setText(percent + res.getString("% Completed"));
          ldp.rebLabel.revalidate();
          ldp.rebLabel.repaint();
          continue;
      }
    }
  }
}
