/*
 * Runs as a SwingWorker to abort media checking on each queued disk whose status is not 6. It
 * shows the first tab and disables the check button while it works. Return codes are ORed
 * together, so codes 2 and 4 give 6 and the warning looks up key rc_6. The queue is cleared
 * whether or not the abort failed.
 */
package grm;

import com.quadefen.raidclass.Disk;

import javax.swing.JOptionPane;

class LdPanelClosure42 extends SwingWorker {
	private final LdPanel ldPanel;
	
	LdPanelClosure42(LdPanel ldPanel) {
		this.ldPanel = ldPanel;
	}
	public Object construct() {
	    int rc = 0;
	    ldPanel.ldTabbedPane.setSelectedIndex(0);
	    ldPanel.checkOkBut.setEnabled(false);
	    for(int i=0; i<ldPanel.drvCheckList.size(); i++) {
		    Disk drv = (Disk)ldPanel.drvCheckList.elementAt(i);
		    if(6 != drv.getStatus()) {
		        rc |= drv.abortDrvMediaChecking();
		    }
	    }
	    ldPanel.checkOkBut.setEnabled(true);
	    ldPanel.drvCheckList.removeAllElements();
	    if(rc != 0) {
	        // Message type 2 is JOptionPane.WARNING_MESSAGE.
	        JOptionPane.showMessageDialog(ldPanel.rv, new StringBuffer().append("Abort drive media checking failed !\n").append(ldPanel.res.getString(new StringBuffer().append("rc_").append(rc).toString())).toString(), ldPanel.res.getString("Warning"), 2);
	    }
	    else {
	        ldPanel.rv.updateData();
	    }
	    return this;
	}
}
