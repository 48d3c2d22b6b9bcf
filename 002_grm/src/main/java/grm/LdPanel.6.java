package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.Disk;
import com.quadefen.raidclass.LogicalDrive;
import com.quadefen.raidclass.extSpec.rspCompletedStatus;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/** 
   Panel that provides logical drive information.
*/
public class LdPanel extends BevelPanel {
    ResourceBundle res = GrmApplet.messages;

    JTabbedPane ldTabbedPane;
    JPanel ldCheckCenter;
    JScrollPane ldCheckCenterScPane;
    GroupBox ldCheckGBox;
    JProgressBar[] mediaCheckProgressBar;

    DefaultListModel selListModel, addListModel;
    JList globalList;

    LogicalDrive ld;
    public boolean online;

    Object parent;
    Object p;
    int lastp;
    RaidView rv;
    TreePath tp;
    Vector dataVect;

    JButton okBut_add;
    JButton okBut_exp;
    JButton okBut_parity;
    JButton okBut_reb;
    JComboBox exeInit;
    JComboBox ldAssignCmb;
    JComboBox parityEventCmb;
    JComboBox parityOpModeCmb;
    JTextField expSize;
    JTextField freeSize;
    JTextField ldNameTxt;

    public static boolean ancestorRemoved;
    public static JTree assignTree;

    Vector drvList, drvCheckList;
    public static UpdateAddProgress uap;
    public static UpdateRebuildProgress urp;
    public static UpdateCheckParityProgress ucp;

    void ldCheckPanelPerformedComponentResized() {
        if( ldCheckCenterScPane != null ) {
            int width = 0;
            int height = 0;
            int cHeight = 0;
            width = ldCheckGBox.getWidth() - 40;
            height = ldCheckGBox.getHeight() - 40;

            cHeight = height - 20;
            if( cHeight < mediaCheckProgressBar[mediaCheckProgressBar.length-1].getLocation().getY() + 30 )
                cHeight = (int)mediaCheckProgressBar[mediaCheckProgressBar.length-1].getLocation().getY() + 30;

            ldCheckCenter.setPreferredSize(new Dimension(width, cHeight));
            ldCheckCenterScPane.setPreferredSize(new Dimension(width, height));
            ldCheckCenterScPane.getViewport().revalidate();
            ldCheckCenterScPane.repaint();
        }
    }

    private void ldTabbedChangeEvent(int tabIndex) {
        if( ldTabbedPane.getTitleAt(tabIndex).compareTo("Media Check") == 0  ) {
            mediaCheckStatus();

            if( isMediaChecking ) {
                this.initMediaCheckProgressPane();
            }
            else {
                this.initMediaCheckPane();
            }
        }
    }

    boolean isMediaChecking;

    void localBut_actionPerformed(ActionEvent e) {

        int option = new ConfirmDialog(RaidView.f,res.getString("Please Confirm"),true).getResponse();

        if( option != JOptionPane.OK_OPTION ) {
            return;
        }

        if(!selListModel.isEmpty()){
            Enumeration eu = selListModel.elements();

            while(eu.hasMoreElements()){
                Disk dsk = (Disk) eu.nextElement();
                dsk.addSpareDiskTo(ld);
            }

            initLocalList();
            initSpareTree();
            initStructTree();

            selListModel.clear();
            initAddTree();
            addListModel.clear();
            initDelLdTree();
            initAssignTree();
            initRebLdTree();


        }else{
            JOptionPane.showMessageDialog(this,res.getString("No drive selected !"),
            res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
        }
    }
    void localList_focusGained(FocusEvent e) {
        globalList.setModel(globalList.getModel());
    }

    /** Collects the member drives of this LD and those with a media check running.
     */
    void mediaCheckStatus() {
        Channel chl;
        Disk drv;
        rspCompletedStatus compSts;
        Vector chlList;
        Vector scsiDrvList;
        int i, j;
        int state = 0;

        drvList.removeAllElements();
        drvCheckList.removeAllElements();

        isMediaChecking = false;

        compSts = new rspCompletedStatus();

        chlList = ld.getScsiChannelList();
        for( i = 0; i < chlList.size(); i++ ) {

            chl = (Channel)chlList.elementAt(i);
            scsiDrvList = chl.getScsiDiskList();

            for( j = 0; j < scsiDrvList.size(); j++ ) {
                drv = (Disk)scsiDrvList.elementAt(j);
                if( drv.getLogicalDriveId() == ld.getLogicalId() ) {
                    drvList.add(drv);

                    drv.getCompletedStatusForCloneOrCopy(compSts);
                    state |= compSts.getState();

                    if( (state & 1) != 0 ) {
                        drvCheckList.add(drv);
                        isMediaChecking = true;
                    }
                }
            }
        }
    }
    /**
       Add drive into LD.
       @param e: the <code>ActionEvent</code> event.
    */
    void okBut_add_actionPerformed(ActionEvent e) {
        int option, i=0;

        Disk []dsk = new Disk[Array.getLength(addListModel.toArray())];
        Enumeration eu = addListModel.elements();
        while(eu.hasMoreElements()){
            dsk[i++] = (Disk)eu.nextElement();
        }


        if( okBut_add.getActionCommand().equals("OK")) {

            if( ld.getPartitionCount() >= GrmFrame.ctlr.getMaxPartition() ) {
                JOptionPane.showMessageDialog(this,res.getString("The partitions had been all used, so it can't add "+
                                                                 "more drive."), res.getString("Warning"),
                                              JOptionPane.WARNING_MESSAGE
                );
                return;
            }

            option = new ConfirmDialog(RaidView.f,
                                       res.getString("Please Confirm"),true,
                                       null, res.getString("*This will add new member drives into target LD.")
            ).getResponse();

            if( option != JOptionPane.OK_OPTION ) {
                return;
            }

            int rc;

            if(Array.getLength(dsk) <= 0){
                JOptionPane.showMessageDialog(this,res.getString("No drive selected !"),
                                              res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
                return;
            }

            if( ld.getRaidLevel()==3 && dsk.length % 2 != 0 ) {
                JOptionPane.showMessageDialog(this, "Please Add even number of drives", res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
                return;
            }

            rc = ld.addScsiDrives( dsk );

            if( rc != 0 ){
                JOptionPane.showMessageDialog(this,res.getString("Add drives failed !"),
                                              res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
                return;
            }

            refreshNaviStructTree();

            LdPanel.uap.ancestorRemoved = false;
            initAddProgressPane();
        }
        else if( okBut_add.getActionCommand().equals("Cancel") ) {
            option = new ConfirmDialog(RaidView.f,
                                       res.getString("Please Confirm"),true, null, null
            ).getResponse();

            if( option != JOptionPane.OK_OPTION ) {
                return;
            }

            int rc = GrmFrame.ctlr.abortLogicalDrive(1, ld);

            if( rc != 0 ) {
                JOptionPane.showMessageDialog(this,res.getString("Abort adding drives failed !")+"\n"+
                                              res.getString("rc_"+rc),
                                              res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        else if( okBut_add.getActionCommand().equals("Continue") ) {
            option = new ConfirmDialog(RaidView.f,
                                       res.getString("Please Confirm"),true, null, null
            ).getResponse();

            if( option != JOptionPane.OK_OPTION ) {
                return;
            }

            int rc = ld.addScsiDrives(null);

            if( rc != 0 ){
                JOptionPane.showMessageDialog(this,res.getString("Continue to add drives failed !") +"\n" +
                                              res.getString("rc_"+rc),
                                              res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
                return;
            }

        }
    }
    /**
    Change LD assignment.
    @param e: the <code>ActionEvent</code> event.
    */
    void okBut_ass_actionPerformed(ActionEvent e) {

        int option = new ConfirmDialog(RaidView.f,
                                       res.getString("Please Confirm"),true, null,
                                       res.getString("*Settings will take effect after controller reset.")
        ).getResponse();

        if( option != JOptionPane.OK_OPTION ) {
            return;
        }

        int flag;
        if( ldAssignCmb.getSelectedIndex() == 0 ){
            flag = 0;
        }
        else {
            flag = 1;
        }

        int rc = ld.setAssignment(flag);
        if(rc != 0){
            JOptionPane.showMessageDialog(this,res.getString("Change LD assignment failed !") +"\n"+
                                          res.getString("rc_"+rc),
                                          res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
        }

        if(ld.getAssignment() == 0){
            ldAssignCmb.setSelectedIndex(0);
        }else{
            ldAssignCmb.setSelectedIndex(1);
        }

        assignTree.revalidate();
        assignTree.repaint();

        RaidView.naviTree.revalidate();
        RaidView.naviTree.repaint();
        RaidView.structTree.revalidate();
        RaidView.structTree.repaint();
    }

    void okBut_check_actionPerformer(ActionEvent e) {
        int option;

        option = new ConfirmDialog(RaidView.f,res.getString("Please Confirm"),true).getResponse();

        if( option != JOptionPane.OK_OPTION ) {
            return;
        }

        mediaCheckStatus();

        if( e.getActionCommand().equals("OK") ) {
            SwingWorker media = new LdPanelClosure41(this);

            media.start();
        }
        else {

            SwingWorker media = new LdPanelClosure42(this);

            media.start();
        }
    }


    /**
       Delete LD from controller firmware.
       @param e: the <code>ActionEvent</code> event.
    */
    void okBut_del_actionPerformed(ActionEvent e) {


        int option = new ConfirmDialog(RaidView.f,
                                       res.getString("Please Confirm"),true, null,
                                       res.getString("*After delete LD, you may lose all data on it!")
        ).getResponse();

        if( option != JOptionPane.OK_OPTION ) {
            return;
        }
        if( ld.getLogicalVolumeId() != 0 ) {
            JOptionPane.showMessageDialog(this, res.getString("LD is a member of an LV, LD cannot be deleted !"), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }

        boolean map[] = new boolean[1];
        for( int i = 0; i < lastp; i++ ) {
            GrmFrame.ctlr.isPartitionMapped( ld.getLogicalId(), i, map );
            if( map[0] ) {
                JOptionPane.showMessageDialog(this, "Partition has mapped, Can't be deleted", res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
        map = null;



        if(ld != null){
            int rc = GrmFrame.ctlr.deleteLogicalDrive( ld );

            if( rc != 0 ) {
                JOptionPane.showMessageDialog(this,
                                              res.getString("Delete Logical Drive failed !")+"\n" + " "+ res.getString("rc") + " = " +rc,
                                              res.getString("Error"),JOptionPane.ERROR_MESSAGE);
                return;
            }

            ldTabbedPane.setSelectedIndex(0);
	    RaidView.initLdColorHash();

            if( ((RaidView.naviSelNode)).toString().regionMatches(0,"LD",0,2) ){
                ((DefaultTreeModel)((RaidView.naviTree).getModel())).removeNodeFromParent((MutableTreeNode)(RaidView.naviSelNode));
                tp = new TreePath(((DefaultMutableTreeNode)p).getPath());
                (RaidView.naviTree).setSelectionPath(tp);
                (RaidView.naviSelNode) = p;
            }
            (RaidView.structTree).setModel(new JTree(new Vector()).getModel());

            rv.contentScrollPane.getViewport().removeAll();
            rv.contentScrollPane.getViewport().add(new CreateLdPanel(parent,rv));
            rv.contentScrollPane.revalidate();
            rv.contentScrollPane.repaint();
        }else{
            JOptionPane.showMessageDialog(this,res.getString("Logical drive to delete is NULL !"),
                                          res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
        }
    }
    void okBut_exp_actionPerformed(ActionEvent e) {

      expSize.setEditable(true);
      long size = 0;
      long fsize = Long.parseLong(freeSize.getText());
      try{
          size = Long.parseLong(expSize.getText());
      }catch(Exception ee){
      }

      if(okBut_exp.getActionCommand().equals("OK")){

          int option = new ConfirmDialog(RaidView.f,
                                         res.getString("Please Confirm"),true, null,
                                         res.getString("*This will expand LD and create a new partition.")
          ).getResponse();

          if( option != JOptionPane.OK_OPTION ) {
              return;
          }

          online = (exeInit.getSelectedIndex() == 1);
          if(fsize <= 0){
	      JOptionPane.showMessageDialog(this,"No free capacity to expand",
                                        res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
	    return;
  	  }
          int rc;
	  if(size > 0 && fsize > 0){
		  if(fsize >= size){
			rc = ld.expand(size,online);
	  		if(rc != 0){
          			JOptionPane.showMessageDialog(this,res.getString("Expand logical drive failed !") +"\n"
					+res.getString("rc_"+rc),
                        		res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
				return;
			}
		  }else{
			rc = ld.expand(fsize,online);
                        if(rc != 0){
				JOptionPane.showMessageDialog(this,res.getString("Expand logical drive failed !") +"\n"
                                        +res.getString("rc_"+rc),
                                        res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
                        	return;
			}

	  	  }
		}
      }else{
          int option = new ConfirmDialog(RaidView.f,
                                         res.getString("Please Confirm"),true, null,
                                         null
          ).getResponse();

          if( option != JOptionPane.OK_OPTION ) {
              return;
          }

          int rc = GrmFrame.ctlr.abortLogicalDrive(1, ld);
          if( rc != 0 ) {
              JOptionPane.showMessageDialog(this,res.getString("Abort expanding logical drive failed !")+"\n" +
                                            res.getString("rc_"+rc),
                                            res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
              return;
          }

      }
    }
    /**
       Set LD's name.
       @param e: the <code>ActionEvent</code> event.
    */
    void okBut_ldName_actionPerformed(ActionEvent e) {
        if(25 < (ldNameTxt.getText()).length()){
            JOptionPane.showMessageDialog(this,"Name Length is too long", res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        int rc = ld.setLdName(ldNameTxt.getText());
        if( rc != 0) {
            JOptionPane.showMessageDialog(this,"Setting Name failed", res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
        }else{
            JOptionPane.showMessageDialog(this,"Setting Successfully", null, JOptionPane.INFORMATION_MESSAGE);
            RaidView.naviTree.revalidate();
            RaidView.naviTree.repaint();
            RaidView.structTree.revalidate();
            RaidView.structTree.repaint();
        }
    }
    private void okBut_offline_actionPerformed(ActionEvent e) {

        int option = new ConfirmDialog(RaidView.f,
                                       res.getString("Please Confirm"),true, null,
                                       res.getString("*After off-line LD, you should restart the controller to make LD on-line!")
        ).getResponse();

        if( option != JOptionPane.OK_OPTION ) {
            return;
        }

        if( ld.getLogicalVolumeId() != 0 ) {
            JOptionPane.showMessageDialog(this,
                                          res.getString("LD is a member of an LV, LD cannot be off-lined !"),
                                          res.getString("Warning"),
                                          JOptionPane.WARNING_MESSAGE
            );
            return;
        }
        if( ld != null ){
            int rc = GrmFrame.ctlr.offlineLogicalDrive(ld);

            if( rc != 0 ) {
                JOptionPane.showMessageDialog(this,
                                              res.getString("Off-line Logical Drive") +  " "
                                              + res.getString("failed") +
                                              " !\n "+res.getString("rc_")+rc,
                                              res.getString("Error"),
                                              JOptionPane.ERROR_MESSAGE
                );
                return;
            }
            // repeat the off-line request, at most 1000 times, until the controller returns 3
            b:{
                for (int i=0; i++<1000;) {
                    if (rc==3)
                        break b;
                    rc = GrmFrame.ctlr.offlineLogicalDrive(ld);
                }
            }
            GrmFrame.ctlr.refreshLogicalComponent();
            ldTabbedPane.setSelectedIndex(0);
            RaidView.initLdColorHash();
            if( ((RaidView.naviSelNode)).toString().regionMatches(0,"LD",0,2) ){
                tp = new TreePath(((DefaultMutableTreeNode)p).getPath());
                (RaidView.naviTree).setSelectionPath(tp);
                (RaidView.naviSelNode) = p;
            }
            rv.contentScrollPane.revalidate();
            rv.contentScrollPane.repaint();

            if ((ld.getStatus() & 0x80)==0x80){
                JOptionPane.showMessageDialog(this,
                                              res.getString("Off-line Logical Drive") +  " "
                                              + res.getString("success") +
                                              " !",
                                              res.getString("Information"),JOptionPane.INFORMATION_MESSAGE
                );
                (RaidView.structTree).setModel(new JTree(new Vector()).getModel());
            }
            else {
                JOptionPane.showMessageDialog(this,
                                              res.getString("Off-line Logical Drive") +  " "
                                              + res.getString("fail") +
                                              " !",
                                              res.getString("Error"),
                                              JOptionPane.WARNING_MESSAGE
                );
                (RaidView.structTree).setModel(new JTree(new Vector()).getModel());

            }
        }
    }




    /**
       Start or abort checking/regenerating the parity of the LD.
       @param e: the <code>ActionEvent</code> event.
    */
    void okBut_parity_actionPerformed(ActionEvent e) {
        if( okBut_parity.getActionCommand().equals("OK") ) {

            int option = new ConfirmDialog(RaidView.f,
                                           res.getString("Please Confirm"),true, null,
                                           "*This operation will not affect access to LD."
            ).getResponse();

            if( option != JOptionPane.OK_OPTION ) {
                return;
            }
            int rc = GrmFrame.ctlr.checkGenerateParity( ld.getLogicalId(),
                                                  parityOpModeCmb.getSelectedIndex(),
                                                  parityEventCmb.getSelectedIndex()
            );
        
            if(rc != 0) {
                JOptionPane.showMessageDialog(this,"Check/Regenerate Parity of LD Failed!"+"\n"+
                                              res.getString("rc_"+rc),
                                              res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
                return;
            }
            LdPanel.ucp.ancestorRemoved = false;
        }
        else {

            int option = new ConfirmDialog(RaidView.f,
                                           res.getString("Please Confirm"),true, null, null
            ).getResponse();

            if( option != JOptionPane.OK_OPTION ) {
                return;
            }
            int rc = GrmFrame.ctlr.abortLogicalDrive(0, ld);
            if( rc != 0 ) {
                JOptionPane.showMessageDialog(this,"Abort Checking/Regenerating Parity of LD Failed!"+"\n"+
                                              res.getString("rc_"+rc),
                                              res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
    }
    
    void okBut_part_actionPerformed(ActionEvent e) {
        Vector[] dataVect = new Vector[8];
        for( int i = 0; i < 8; i ++){
            dataVect[i] = (Vector)this.dataVect.elementAt(i);
        }


    }

    void okBut_reb_actionPerformed(ActionEvent e) {
        if( okBut_reb.getActionCommand().equals("OK") ) {
            int option = new ConfirmDialog(RaidView.f,
                                           res.getString("Please Confirm"),true, null,
                                           res.getString("*Local spare drive will kick in first.")
            ).getResponse();

            if( option != JOptionPane.OK_OPTION ) {
                return;
            }

            if( ld.getStatus() == 3 ||
                ld.getStatus() == 7 ) {
                int rc = GrmFrame.ctlr.rebuild( ld );
                if( rc != 0 ) {
                    JOptionPane.showMessageDialog(this,res.getString("Rebuild failed !")+"\n"+res.getString("rc_"+rc),
                                                  res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
                    return;
                }
                LdPanel.urp.ancestorRemoved = false;
            }
        }
        else {

            int option = new ConfirmDialog(RaidView.f,
                                           res.getString("Please Confirm"),true, null, null
            ).getResponse();

            if( option != JOptionPane.OK_OPTION ) {
                return;
            }

            int rc = GrmFrame.ctlr.abortLogicalDrive(0, ld);
            if( rc != 0 ) {
                JOptionPane.showMessageDialog(this,res.getString("Abort rebuilding LD failed !")+"\n" +
                                              res.getString("rc_"+rc),
                                              res.getString("Warning"),JOptionPane.WARNING_MESSAGE);
                return;
            }
        }
    }
}
