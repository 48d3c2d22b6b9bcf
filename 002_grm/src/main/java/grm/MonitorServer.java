/*
 * Runs as a background thread that checks the shared waitJobList signal every 10 seconds. When it
 * sees server down, reset or shutdown, it shows a modal warning and calls GrmApplet.myExit. The
 * loop ends only when kill is set to true or the sleep is interrupted.
 */
package grm;

import com.quadefen.raidclass.job.waitJobList;

import javax.swing.JOptionPane;

public class MonitorServer extends Thread{

    waitJobList jobs;
    public  boolean kill=false;


    public MonitorServer(waitJobList jobs) {
        this.jobs = jobs;
    }


    public void run(){
        try {
            while (kill==false) {
                this.sleep(10000);
                // kill is checked again after each sleep, so setting kill during the wait
                // suppresses the warning. The modal dialog blocks this thread until the user
                // dismisses it.
                if (jobs.signal==jobs.SIG_SERVER_DOWN && kill==false) {
                    JOptionPane.showMessageDialog(GrmApplet.f,"Server is down\nNetwork is broken, and GUI will be terminated.\nPlease restart GUI when controller gets ready", "Warning", JOptionPane.WARNING_MESSAGE);

                    GrmApplet.myExit();
                    continue;
                }
                if (jobs.signal==jobs.SIG_SERVER_RESET && kill==false) {
                    JOptionPane.showMessageDialog(GrmApplet.f,"Server will be reset.", "Warning", JOptionPane.WARNING_MESSAGE);

                    GrmApplet.myExit();
                    continue;
                }
                if (jobs.signal==jobs.SIG_SERVER_SHUTDOWN && kill==false) {
                    JOptionPane.showMessageDialog(GrmApplet.f,"Server will be shutdown.", "Warning", JOptionPane.WARNING_MESSAGE);

                    GrmApplet.myExit();
                }

            }
        }
        catch(InterruptedException e) {}
    }
}
