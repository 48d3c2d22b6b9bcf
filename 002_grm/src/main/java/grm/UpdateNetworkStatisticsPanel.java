/*
 * Runs a thread that, while the content scroll pane shows rv.contPanel, reads network statistics
 * from GrmFrame.ctlr every 2.5 s. It writes them into the first seven rows of the data vector from
 * rv.btm1, with a label in column 0 and a value in column 1. It then repaints lanStsTable. The
 * loop ends when the view changes or ancestorRemoved is set, and exceptions reaching run are
 * dropped without output.
 */
package grm;

import com.quadefen.raidclass.NetworkStatistics;

import java.util.Vector;

public class UpdateNetworkStatisticsPanel implements Runnable {
    RaidView rv;
    public static Thread progressThread;
    public static boolean ancestorRemoved;
    NetworkStatistics netSts;
    Vector[] netVect = new Vector[8];
    Vector dataVect;

    public UpdateNetworkStatisticsPanel(RaidView rv) {
        this.rv = rv;
        try {
            // The flag is set and then cleared at once, so the constructor leaves it false without
            // waiting for any earlier thread.
            this.ancestorRemoved = true;

            this.ancestorRemoved = false;
            this.progressThread = new Thread(this);
            this.progressThread.start();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
    public void run() {
        try{
           this.updateProgress();
        }
        catch(Exception e) {
        }
     }
    private void updateProgress() {
       // The view is tested before each pass, so leaving the panel ends the thread the next time
       // it wakes.
       while (rv.contentScrollPane.getViewport().getView() == rv.contPanel) {
            // Rows are edited in place in the model's own vector; it needs at least seven rows of
            // two or more columns, or the exception ends the thread silently.
            dataVect = rv.btm1.getDataVector();
            netSts = new NetworkStatistics();
            GrmFrame.ctlr.getNetworkStatistics(netSts);

            netVect[0] = (Vector)dataVect.elementAt(0);
            netVect[0].setElementAt("Link Operations",0);
            // Speed code 0 maps to 10 Mbit/s, 1 to 100 Mbit/s and 2 to 1 Gbit/s; any other value
            // shows N/A.
            switch((int)netSts.getTransmissionSpeed()) {
            case 0:
                netVect[0].setElementAt("10MBits/sec",1);
                break;
            case 1:
                netVect[0].setElementAt("100MBits/sec",1);
                break;
            case 2:
                netVect[0].setElementAt("1GBits/sec",1);
                break;
            default:
                netVect[0].setElementAt("N/A",1);

            }

            netVect[1] = (Vector)dataVect.elementAt(1);
            netVect[1].setElementAt("Transmit Packets",0);
            netVect[1].setElementAt(netSts.getTotalPacketsTransmitted()+"", 1);

            netVect[2] = (Vector)dataVect.elementAt(2);
            netVect[2].setElementAt("Receive Packets",0);
            netVect[2].setElementAt(netSts.getTotalPacketsReceived()+"", 1);

            netVect[3] = (Vector)dataVect.elementAt(3);
            netVect[3].setElementAt("Collision Packets",0);
            netVect[3].setElementAt(netSts.getTotalPacketsCollided()+"", 1);

            netVect[4] = (Vector)dataVect.elementAt(4);
            netVect[4].setElementAt("Transmit Errors",0);
            netVect[4].setElementAt(netSts.getTotalTransmitErrors()+"", 1);

            netVect[5] = (Vector)dataVect.elementAt(5);
            netVect[5].setElementAt("Receive Errors",0);
            netVect[5].setElementAt(netSts.getTotalReceiveErrors()+"", 1);

            netVect[6] = (Vector)dataVect.elementAt(6);
            netVect[6].setElementAt("Receive Miss Packets",0);
            netVect[6].setElementAt(netSts.getTotalReceiveMissPackets()+"", 1);

            // Vector.setElementAt notifies no listeners, so the table is revalidated and repainted
            // explicitly.
            rv.lanStsTable.revalidate();
            rv.lanStsTable.repaint();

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
}
