/*
 * Shows the initialization progress of a logical drive and polls the controller on a background
 * thread to fill in a progress bar. The constructors build the Swing layout and may hide the
 * Cancel button. They then wait for any earlier poller held in the static progressThread to end
 * and start a new one. The ancestor listener starts another poller each time the panel is shown
 * and stops polling when it is removed. run calls updateProgress, which reads the drive's
 * completion status every 2.5 seconds until the work is done or the panel is hidden, then asks the
 * controller to refresh; Cancel aborts the work and may rebuild the navigation tree and content
 * pane.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.quadefen.raidclass.LogicalDrive;
import com.quadefen.raidclass.extSpec.rspCompletedStatus;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ProgressPanel extends BevelPanel implements Runnable {
  
  /**
   * node and n hold the same tree node, which must be a DefaultMutableTreeNode because the
   * constructors cast it to read its parent.
   */
  Object node,  n;
  TreeNode parent;
  /**
   * Shared by every instance: the constructors wait for the thread stored here to finish before
   * replacing it, and the ancestor listener overwrites it each time a panel is added.
   */
  public static Thread progressThread = null;
  /**
   * Shared stop flag for the polling loop. It starts true, so a poller started before the panel is
   * on screen returns at once; ancestorAdded clears it.
   */
  public static boolean ancestorRemoved = true;
  /**
   * Set true by the constructors and false once a cancel is confirmed; run refreshes the
   * controller's logical components only while it is true.
   */
  public static boolean ancestorRemoved1 = false;
  
  ResourceBundle res = GrmApplet.messages;
  /**
   * Status record filled by LogicalDrive.getCompletedStatus; updateProgress replaces it with a
   * fresh object on each call, and the cancel handler reads into the same object.
   */
  public rspCompletedStatus compSts;
  public LogicalDrive ld;
  RaidView rv;
  
  JLabel jLabel1 = new JLabel();
  GroupBox groupBox1 = new GroupBox();
  JProgressBar createProgressBar = new JProgressBar();
  JLabel createLabel = new JLabel();
  JButton canBut_create = new JButton();
  BevelPanel bevelPanel1 = new BevelPanel();
  BevelPanel bevelPanel2 = new BevelPanel();
  BevelPanel bevelPanel3 = new BevelPanel();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  BorderLayout borderLayout2 = new BorderLayout();
  BevelPanel bevelPanel4 = new BevelPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  BevelPanel bevelPanel5 = new BevelPanel();
  FlowLayout flowLayout2 = new FlowLayout();
  JPanel jPanel3 = new JPanel();
  JPanel jPanel4 = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel jPanel5 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  /**
   * Holds the installed ancestor listener so jbInit can remove it before adding a new one.
   */
  AncestorListener trigger;
  static final int MY_MINIMUM = 0;
  static final int MY_MAXIMUM = 100;
  
  public ProgressPanel(Object node, LogicalDrive ld, RaidView rv,
      int online) {
    ancestorRemoved1 = true;
    this.rv = rv;
    this.ld = ld;
    this.node = node;
    n = node;
    parent = ( (DefaultMutableTreeNode) n).getParent();
    try {
      jbInit();
      // The third character of the firmware version string is compared by character code, so a
      // version such as "1.30" ('3' > '2') hides Cancel when the drive is online.
      if (online == 1 &&
        GrmFrame.ctlr.getFwVersion().charAt(2) > '2')
        canBut_create.setVisible(false);
      // Polls every 100 ms until the previous poller has ended, so this constructor never starts
      // its poller alongside one that is still running.
      while(progressThread != null && progressThread.isAlive()) {
        try {
          Thread.sleep(100);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      progressThread = new Thread(this);
      progressThread.start();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  public ProgressPanel(Object node, LogicalDrive ld, RaidView rv) {
    ancestorRemoved1 = true;
    this.rv = rv;
    this.ld = ld;
    this.node = node;
    n = node;
    parent = ( (DefaultMutableTreeNode) n).getParent();
    try {
      jbInit();
      // Same hiding rule as the other constructor, but it tests whether the drive's size after the
      // pending action equals its current capacity instead of using an online flag.
      if (ld.getSizeAfterAction() == ld.getCapacity() &&
        GrmFrame.ctlr.getFwVersion().charAt(2) > '2')
        canBut_create.setVisible(false);
      while(progressThread != null && progressThread.isAlive()) {
        try {
          Thread.sleep(100);
        }
        catch (Exception e) {
          e.printStackTrace();
        }
      }
      progressThread = new Thread(this);
      progressThread.start();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  void canBut_create_actionPerformed(ActionEvent e) {
    // A response of 0 means the user confirmed; any other value leaves the work running.
    int option = new ConfirmDialog(RaidView.f,
      res.getString("Please Confirm"), true, null, null).getResponse();
    if (option != 0)
      return;
    // Clearing this stops run from refreshing the controller after the poller ends, since the pane
    // may be replaced below.
    ancestorRemoved1 = false;
    int rc = GrmFrame.ctlr.abortLogicalDrive(1, ld);
    if (rc != 0) {
      // The return code also selects a localized message through the key "rc_" plus the code, e.g.
      // "rc_5" for a code of 5.
      JOptionPane.showMessageDialog(this,
        res.getString("Abort Initializing Failed !") + "\n" +
        res.getString("rc_" + rc));
      return;
    } else {
      canBut_create.setEnabled(false);
    }
    // Re-reads the status after the abort. A zero capacity or a failed status read sends the pane
    // back to creating a logical drive.
    int sts = ld.getCompletedStatus(compSts);

    if (ld.getCapacity() == 0 || sts != 0) {
      resetCreatePane();
    }

  }
  
  private void initCreateLdPanel() {
    
    TreePath tp = new TreePath( ( (DefaultMutableTreeNode) n).getPath());
    RaidView.naviTree.setSelectionPath(tp);
    RaidView.naviSelNode = n;

    RaidView.structTree.setModel( (new JTree(new Vector()).getModel()));
    rv.contentScrollPane.getViewport().removeAll();
    rv.contentScrollPane.getViewport().add(
      new CreateLdPanel(node, rv));
    rv.contentScrollPane.revalidate();
    rv.contentScrollPane.repaint();
  }
  
  private void jbInit() throws Exception {
    
    // Bold title for language type 'w', plain otherwise; style 1 is Font.BOLD in AWT.
    if (GrmApplet.langType == 'w')
      jLabel1.setFont(new java.awt.Font("Dialog", 1,
        16));
    else
      jLabel1.setFont(new java.awt.Font("Dialog", 0,
        16));
    jLabel1.setForeground(Color.blue);
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setText(res.getString("Initializing In Progress"));
    setLayout(borderLayout3);
    groupBox1.setLayout(verticalFlowLayout1);
    createLabel.setHorizontalAlignment(SwingConstants.CENTER);
    // The whole key "0 % Completed" is looked up in the bundle, while later updates prepend the
    // number to the "% Completed" text.
    createLabel.setText(res.getString("0 " + "% Completed"));
    createProgressBar.setMinimum(0);
    createProgressBar.setPreferredSize(new Dimension(126, 15));
    createProgressBar.setMaximum(100);
    canBut_create.setToolTipText(res.getString(
      "Abort Initializing"));
    canBut_create.setMnemonic('C');
    canBut_create.setText(res.getString("Cancel"));
    canBut_create.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        canBut_create_actionPerformed(e);
      }
    });
    if (GrmApplet.langType == 'w')
      groupBox1.setFont(new java.awt.Font("Dialog", 1,
        12));
    groupBox1.setForeground(new java.awt.Color(0, 0, 128));
    groupBox1.setLabel(res.getString(
      "Initializing Status"));
    // Light cyan padding panels surround the raised center panel on all four sides.
    jPanel2.setBackground(new Color(220, 255, 255));
    jPanel2.setPreferredSize(new Dimension(30, 30));
    jPanel1.setBackground(new Color(220, 255, 255));
    jPanel1.setPreferredSize(new Dimension(30, 30));
    bevelPanel3.setBackground(new Color(220, 255, 255));
    bevelPanel3.setBevelInner(0);
    bevelPanel2.setBackground(new Color(220, 255, 255));
    bevelPanel2.setBevelInner(0);
    bevelPanel1.setLayout(borderLayout2);
    bevelPanel4.setLayout(flowLayout1);
    bevelPanel5.setLayout(flowLayout2);
    jPanel3.setPreferredSize(new Dimension(30, 30));
    jPanel4.setPreferredSize(new Dimension(30, 30));
    verticalFlowLayout1.setAlignment(1);
    verticalFlowLayout1.setVgap(20);
    bevelPanel4.setBevelInner(0);
    bevelPanel5.setBevelInner(0);
    flowLayout1.setVgap(20);
    flowLayout2.setVgap(20);
    setBevelInner(0);
    jPanel5.setLayout(borderLayout1);
    jPanel5.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel5.setPreferredSize(new Dimension(400, 360));
    add(bevelPanel2, java.awt.BorderLayout.EAST);
    add(bevelPanel3, java.awt.BorderLayout.WEST);
    add(jPanel1, java.awt.BorderLayout.NORTH);
    add(jPanel2, java.awt.BorderLayout.SOUTH);
    add(jPanel5, java.awt.BorderLayout.CENTER);
    jPanel5.add(bevelPanel1, java.awt.BorderLayout.CENTER);
    bevelPanel1.add(groupBox1, java.awt.BorderLayout.CENTER);
    groupBox1.add(createProgressBar, null);
    groupBox1.add(createLabel, null);
    bevelPanel1.add(bevelPanel4, java.awt.BorderLayout.NORTH);
    bevelPanel4.add(jLabel1, null);
    bevelPanel1.add(bevelPanel5, java.awt.BorderLayout.SOUTH);
    bevelPanel5.add(canBut_create, null);
    bevelPanel1.add(jPanel3, java.awt.BorderLayout.WEST);
    bevelPanel1.add(jPanel4, java.awt.BorderLayout.EAST);
    removeAncestorListener(trigger);
    // Each time the panel enters a shown hierarchy, a new poller starts without waiting for the
    // old one. Removal sets the shared flag, so every running poller exits at its next loop check.
    addAncestorListener(trigger = new AncestorListener() {
      public void ancestorAdded(AncestorEvent e) {
        ancestorRemoved = false;
        progressThread = new Thread(ProgressPanel.this);
        progressThread.start();
      }

      public void ancestorMoved(AncestorEvent e) {
      }

      public void ancestorRemoved(AncestorEvent e) {
        ancestorRemoved = true;
      }
    });
    canBut_create.setEnabled(true);
  }
  
  /**
   * Removes the selected navigation node from the tree model, selects its parent and shows a fresh
   * CreateLdPanel for that parent.
   */
  private void resetCreatePane() {
    Object selNode = RaidView.naviSelNode;
    Object parent = ( (DefaultMutableTreeNode) selNode).getParent();
    ( (DefaultTreeModel) RaidView.naviTree.getModel()).removeNodeFromParent( (MutableTreeNode) selNode);
    TreePath tp = new TreePath( ( (DefaultMutableTreeNode) parent).getPath());
    RaidView.naviTree.setSelectionPath(tp);
    RaidView.naviSelNode = parent;
    
    // Assigns the model of a new JTree built from an empty Vector, which empties the structure
    // tree.
    RaidView.structTree.setModel( (new JTree(new Vector()).getModel()));
    rv.contentScrollPane.getViewport().removeAll();
    rv.contentScrollPane.getViewport().add(
      new CreateLdPanel(parent, rv));
    rv.contentScrollPane.revalidate();
    rv.contentScrollPane.repaint();
  }
  
  /**
   * Runs on progressThread. After polling ends, it waits 2.5 seconds and refreshes the
   * controller's logical components, but only if the panel is still shown and no cancel was
   * confirmed.
   */
  public void run() {
    try {
      updateProgress();
      if (!ancestorRemoved && ancestorRemoved1) {
        try {
          Thread.sleep(2500);
        }
        catch (Exception ee) {
          ee.printStackTrace();
        }
        GrmFrame.ctlr.refreshLogicalComponent();
      }
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  private void updateProgress() {
    
    compSts = new rspCompletedStatus();
    int sts;
    int percent;
    float total,comp;
      
    while(true) {
      if(ancestorRemoved)
        return;
      // The status is read before the 2.5 second sleep but acted on after it, so the display lags
      // the read by that interval. A nonzero return code ends polling without touching the
      // display.
      sts = ld.getCompletedStatus(compSts);
      try {
        Thread.sleep(2500);
      }
      catch (Exception e) { }
      if(sts != 0)
        return;
      // Only status values 2 and 0 are handled; any other value leaves the display unchanged and
      // polls again.
      switch(compSts.getLdStatus()) {
        case 2 :
          total = compSts.getTotalInitializingCount();
          comp = compSts.getCompletedInitializingCount();
          // Float division, then truncation: 495 of 500 gives 99.0, shown as 99, which triggers
          // the final 100% step below. If total is 0, 0/0 is NaN and casts to 0. A positive count
          // over 0 is infinity, which casts to Integer.MAX_VALUE and is clamped to 100.
          percent = (int)(comp / total * 100);
          if(percent > 100) percent = 100;
          // A 0% result is not written, so the bar keeps its last value.
          if (percent > 0) {
             createProgressBar.setValue(percent);
             createLabel.setText(percent + res.getString("% Completed"));
             createLabel.revalidate();
             createLabel.repaint();
          }
          // At 99% or more, the bar is held briefly, then forced to 100, and polling ends.
          if (percent >= 99) {
            try {
              Thread.sleep(300);
            }
            catch (Exception e) {
              e.printStackTrace();
            }
            createProgressBar.setValue(100);
            createLabel.setText(100 + res.getString("% Completed"));
            createLabel.revalidate();
            createLabel.repaint();
            return;
          }
          break;
        case 0 :
          // With bit value 2 set in the state, progress is shown as for status 2 and polling
          // continues; without it, the work is treated as finished.
          if ( (compSts.getState() & 2) == 2) {
            total = compSts.getTotalInitializingCount();
            comp = compSts.getCompletedInitializingCount();
            percent = (int)(comp / total * 100);
            if(percent > 100) percent = 100;
            if (percent > 0) {
              createProgressBar.setValue(percent);
              createLabel.setText(percent + res.getString("% Completed"));
              createLabel.revalidate();
              createLabel.repaint();
            }
            else if (percent >= 99) {
              try {
                Thread.sleep(300);
              }
              catch (Exception e) {
                e.printStackTrace();
              }
              createProgressBar.setValue(100);
              createLabel.setText(100 + res.getString("% Completed"));
              createLabel.revalidate();
              createLabel.repaint();
              return;
            }
          }
          else {
            // Uses the whole localized key "100% Completed", unlike the numeric text built
            // elsewhere.
            createProgressBar.setValue(100);
            createLabel.setText(res.getString("100% Completed"));
            createLabel.revalidate();
            createLabel.repaint();
            return;
          }
          break;
      }
    }
  }
  
}
