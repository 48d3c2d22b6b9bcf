/*
 * Background worker that starts media checks on the LdPanel's drives, skipping status 6, keeping
 * checkOkBut disabled meanwhile and adding each drive whose check returns zero to drvCheckList; rv
 * refreshes only when every check returned zero.
 */
package grm;

import com.quadefen.raidclass.Disk;
import com.quadefen.raidclass.extSpec.rspCompletedStatus;

class LdPanelClosure41 extends SwingWorker {
	private final LdPanel ldPanel;
	
	LdPanelClosure41(LdPanel ldPanel) {
		this.ldPanel = ldPanel;
	}
	public Object construct() {
	    ldPanel.ldTabbedPane.setSelectedIndex(0);
	    int rc = 0;
	    ldPanel.checkOkBut.setEnabled(false);
	    for(int i=0; i<ldPanel.drvList.size(); i++) {
		    Disk drv = (Disk)ldPanel.drvList.elementAt(i);
		    rspCompletedStatus compSts = new rspCompletedStatus();
		    drv.getCompletedStatusForCloneOrCopy(compSts);
		    // state is ORed across drives and never cleared here, so once bit 1 is set, no later
		    // drive is checked.
		    ldPanel.state = ldPanel.state | compSts.getState();
		    if(6 != drv.getStatus()) {
		        // only start media checking when the clone/copy state allows it
		        if( ((ldPanel.state & 1) == 0)
		            &&( ((ldPanel.state & 2) != 0)
		            ||(drv.getStatus() != 3) ) ){
		            // The priority index is scaled by 3, so index 2 passes 6.
		            int drvRc = drv.drvMediaCheck(ldPanel.opModeCombo.getSelectedIndex(), ldPanel.opPriorityCombo.getSelectedIndex()*3);
		            rc |= drvRc;
		            if(drvRc == 0)
			            ldPanel.drvCheckList.add(drv);
		        }
		    }
	    }
	    ldPanel.checkOkBut.setEnabled(true);
	    if(rc == 0) {
	        ldPanel.rv.updateData();
	    }
	    return this;
	}
}
