/*
 * Runs the main window for a disk-array controller: menus, toolbar, connection tree and a desktop
 * pane of internal frames. Connecting copies the selected method node and its parent device into
 * the shared static ctlr, takes a password from a local ipport file or a dialog, and locks the
 * controller. It then starts a lock-watch thread, a SesMonitor thread and a clock thread before
 * opening a panel view or RAID view. Each open view's worker thread is steered through a static
 * ancestorRemoved flag that disconnect, exit and the lock-watch set, wait on or restart. Most
 * methods use ctlr unchecked, so they need a prior connect.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.layout.BoxLayout2;
import com.quadefen.raidclass.Agent4;
import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.Disk;
import com.quadefen.raidclass.LockChangeNotification;
import com.quadefen.raidclass.LogicalDrive;
import com.quadefen.raidclass.SAFTELogicalUnit;
import com.quadefen.raidclass.method.Method;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;

/**
 * Implements Runnable so that run, the lock-watch loop, can run on its own thread; butConnect
 * creates that thread only while lockThread is null, so at most one is started per frame.
 */
public class GrmFrame extends JFrame implements Runnable
{
	/**
	 * Checked right after each Enclosure2 is built; when false that frame is closed and disposed
	 * and the classic Enclosure opens instead. Nothing in this class assigns it, so it stays false
	 * unless set from outside.
	 */
	boolean Enclosure2Ok;
	public static ImageIcon[][] SlotIconList = new ImageIcon[4][3];
	/**
	 * Paths of image files; fileExit deletes the file behind every non-null entry and then clears
	 * the entry.
	 */
	String[][] SlotImgFileNmList;
	String TitleColor;
	/**
	 * Starts non-null, so fileExit always calls delete on it before setting it to null.
	 */
	String backImgFileNm;
	public static ImageIcon backgroundIcon;
	BevelBorder bevel;
  	int bgPosX;
  	int bgPosY;
	String boderColor;
  	BorderLayout borderLayout1;
  	BorderLayout borderLayout2;
  	BorderLayout borderLayout3;
    BoxLayout2 boxLayout21;
  	JButton butConnect;
  	JButton butDisconnect;
  	JButton butEnclosure;
  	JButton butEvtFlag;
  	JButton butEvtlog;
  	JButton butPanelView;
  	JButton butRaidView;
  	JButton butStatistics;
  	JButton butTile;
  	/**
  	 * Static so other classes can reach the password dialog while it is open; butConnect clears it
  	 * before asking and again when the user cancels.
  	 */
  	public static CtlrNamePasswd cnp = null;
  	/**
  	 * The connection method taken from the selected tree leaf; reused by every lock and forceLock
  	 * call, including the retries in getLockEvent.
  	 */
  	Method conMethod;
  	public static JScrollPane conScrollPane = new JScrollPane();
  	public static JTree conTree;
  	String config;
  	/**
  	 * Static controller handle shared with the views; set in butConnect from the parent node of
  	 * the chosen method and set back to null at the end of disconnect, while exit leaves it as it
  	 * is.
  	 */
  	public static Device ctlr;
  	/**
  	 * Serial number read in encModeInit; it names the per-controller enclosure file.
  	 */
  	public static int ctlrID;
  	int ctlr_cnt;
  	/**
  	 * Per-controller enclosure file name built in encModeInit, e.g. serial 0x1A2B gives s1a2b.dat;
  	 * defaultDatFileName is the shared fallback that gets copied onto it.
  	 */
  	String datFileName;
  	String defaultDatFileName;
  	JDesktopPane desktop;
  	int drv_cnt;
  	public static EvtLog el;
  	/**
  	 * Static handles to the classic and the newer enclosure frames. A non-null en2 makes the
  	 * toolbar click do nothing and greys the Open menu item; disconnect clears en2 but not en.
  	 */
  	public static Enclosure en;
  	public static Enclosure2 en2;
  	/**
  	 * Enclosure mode from encModeInit: 1 per-controller file found, 2 default file copied to it, 3
  	 * default.enc read into config, 4 nothing usable. Modes 1 and 2 open Enclosure2, 3 offers a
  	 * list of named enclosures, and 4 or any other value opens the classic Enclosure.
  	 */
  	int encMode;
  	String encName;
  	JPopupMenu encPopupMenu;
  	boolean flagQiAlarm;
  	FlowLayout flowLayout1;
  	GrmAfterConnect gac;
	  GrmFrame gf;
  	GrmTreeCellRenderer grmTreeCellRenderer;
  	GrmInit grminit;
  	JLabel heart;
  	public static HelpFrame helpFrame;
  	public static HelpFrame1 helpFrame1;
  	/**
  	 * Panel-view code from getIft5251fr: -1 hides Panel View and opens RAID View instead; any
  	 * other value is matched by butPanelView against the bounds 1000, 2000, 3000 and 4000.
  	 */
  	public static int ift5251fr = -1;
  	public static String incname = null;
  	boolean isTiled;
  	JPanel jPanel1;
  	JScrollPane jScrollPane1;
  	KeyAdapter ka1;
  	/**
  	 * Lock-watch thread running run(); created only while null, so reconnecting never starts a
  	 * second one.
  	 */
  	Thread lockThread;
  	MouseAdapter ma1;
  	MouseAdapter ma2;
  	MouseAdapter ma3;
  	MouseAdapter ma4;
  	JMenuBar menuBar1;
  	JMenu menuFile;
  	JMenuItem menuFileAgent;
  	JMenuItem menuFileConnect;
  	JMenuItem menuFileDisconnect;
  	JMenuItem menuFileExit;
  	JMenu menuHelp;
  	JMenuItem menuHelpAbout;
  	JMenuItem menuHelpContents;
  	JMenu menuOpen;
  	JMenuItem menuOpenEnclosure;
  	JMenu menuOpenEnclosure2;
  	JMenuItem menuOpenEventlog;
  	JMenuItem menuOpenPanelView;
  	JMenuItem menuOpenRaidView;
  	JMenu menuOpenStatistics;
  	JMenuItem menuOpenStatisticsCache;
  	JMenuItem menuOpenStatisticsRw;
  	JMenuItem menuTileInSequence;
  	JMenuItem menuTileInWindow;
  	JMenu menuView;
  	JMenu menuWizard;
  	JMenuItem menuWizardCreateLd;
  	JMenuItem menuWizardCreateLv;
  	JMenu menuXml;
  	JMenuItem menuXmlLoad;
  	JMenuItem menuXmlSave;
  	JMenuItem mnuCacheHit;
  	JMenuItem mnuDiskRw;
  	public static MonitorServer monitorServer;
  	public static ImageIcon oemlogo = null;
  	public static String oemname = null;
  	boolean packFrame;
  	public static PanelView pv;
  	public static PanelView1 pv1;
  	public static PanelView2 pv2;
  	public static PanelView3 pv3;
  	public static PanelView4 pv4;
  	ResourceBundle res;
  	public static RaidView rv;
  	DefaultMutableTreeNode root;
  	public static StatisticsCache sc;
  	/**
  	 * Starts as a bare Object so the toString checks in butConnect and the selection listener work
  	 * before anything is selected. After that it holds the tree node last selected, or the one
  	 * passed to setSelNode.
  	 */
  	Object selNode;
  	SesMonitor sesMonitor;
  	Thread sesThread;
  	/**
  	 * Loop condition of InitTime; butDisconnect clears it, which ends the clock thread after its
  	 * current tick.
  	 */
  	boolean showTime;
  	SoftBevelBorder softBevel;
  	public static StatisticsRw sr;
  	JPopupMenu staPopupMenu;
  	JLabel statusBar1;
 	BevelPanel statusPanel;
 	/**
 	 * Countdown of local one-second ticks shared with InitTime; when it reaches zero the clock
 	 * re-reads the controller time and resets it to 180.
 	 */
 	public int timeCount = 0;
 	JLabel timeLab;
 	BevelPanel tooBarPanel;
 	JToolBar toolBar;
 	DefaultTreeModel treeModel;
 	DefaultTreeSelectionModel treeSelectionModel;
 	/**
 	 * Set by menuOpen_menuSelected from encMode; when true the Open > Enclosure item tries
 	 * Enclosure2 before the classic view.
 	 */
 	boolean useEnc2;

	/**
	 * Creates every component before jbInit wires them, since jbInit adds listeners and children
	 * to these fields. Exceptions from jbInit are only printed, so the frame can come up partly
	 * built.
	 */
	public GrmFrame() {
		this.bevel = new BevelBorder(BevelBorder.LOWERED);
    	this.softBevel = new SoftBevelBorder(BevelBorder.LOWERED);
    	this.grmTreeCellRenderer = new GrmTreeCellRenderer();
   		this.selNode = new Object();
    	this.treeSelectionModel = new DefaultTreeSelectionModel();
    	this.boxLayout21 = new BoxLayout2();
    	this.toolBar = new JToolBar();
    	this.butTile = new JButton();
    	this.butEnclosure = new JButton();
    	this.butRaidView = new JButton();
    	this.butPanelView = new JButton();
    	this.butEvtlog = new JButton();
    	this.butDisconnect = new JButton();
    	this.butEvtFlag = new JButton();
    	this.butConnect = new JButton();
    	this.desktop = new JDesktopPane();
    	this.butStatistics = new JButton();
    	this.lockThread = null;
    	this.isTiled = false;
    	gf = this;
    	this.statusPanel = new BevelPanel();
    	this.packFrame = false;
    	this.sesMonitor = null;
    	this.sesThread = null;
    	this.timeLab = new JLabel();
    	this.showTime = false;
    	this.borderLayout1 = new BorderLayout();
    	this.menuBar1 = new JMenuBar();
    	this.menuFile = new JMenu();
    	this.menuFileConnect = new JMenuItem();
    	this.menuFileDisconnect = new JMenuItem();
    	this.menuFileExit = new JMenuItem();
    	this.menuHelp = new JMenu();
    	this.menuHelpAbout = new JMenuItem();
    	this.menuHelpContents = new JMenuItem();
    	this.menuOpen = new JMenu();
    	this.menuOpenEnclosure = new JMenuItem();
    	this.menuOpenEnclosure2 = new JMenu();		// used for encMode 3
    	this.menuOpenRaidView = new JMenuItem();
    	this.menuOpenStatistics = new JMenu();
    	this.menuOpenStatisticsCache = new JMenuItem();
    	this.menuOpenStatisticsRw = new JMenuItem();
    	this.menuXml = new JMenu();
    	this.menuXmlSave = new JMenuItem();
    	this.menuXmlLoad = new JMenuItem();
    	this.menuView = new JMenu();
    	this.menuTileInSequence = new JMenuItem();
    	this.menuTileInWindow = new JMenuItem();
    	this.menuWizard = new JMenu();
    	this.menuWizardCreateLv = new JMenuItem();
    	this.menuWizardCreateLd = new JMenuItem();
    	this.tooBarPanel = new BevelPanel();
    	this.borderLayout2 = new BorderLayout();
    	this.jPanel1 = new JPanel();
    	this.heart = new JLabel();
    	this.borderLayout3 = new BorderLayout();
    	this.statusBar1 = new JLabel();
    	this.flowLayout1 = new FlowLayout();
    	this.jScrollPane1 = new JScrollPane();
    	this.staPopupMenu = new JPopupMenu();
    	this.mnuCacheHit = new JMenuItem();
    	this.mnuDiskRw = new JMenuItem();
    	this.menuFileAgent = new JMenuItem();
    	this.encPopupMenu = new JPopupMenu();
    	this.backImgFileNm = new String();
    	this.SlotImgFileNmList = new String[4][3];
    	this.useEnc2 = false;
    	this.defaultDatFileName = "s0.dat";
    	this.flagQiAlarm = true;		// for Quick Install
    	// Message bundle shared with the applet; user-facing strings in this class are looked up
    	// through it.
    	this.res = GrmApplet.messages;
    	this.menuOpenPanelView = new JMenuItem();
    	this.menuOpenEventlog = new JMenuItem();
    	this.grminit = null;
    	// Turns on window events so processWindowEvent receives the close request and runs the
    	// full exit path.
    	enableEvents(WindowEvent.WINDOW_EVENT_MASK);
    	try
    	{
    		jbInit();
    	}
    	catch (Exception ex)
    	{
    		ex.printStackTrace();
    	}
  	}
	
	/**
	 * Closes the quick-install dialog without touching flagQiAlarm, so the offer comes back the
	 * next time RAID View opens.
	 */
	private void butCancel_actionPerformed(JDialog qiDialog) {
		qiDialog.dispose();
	}

	/**
	 * Connects to the controller under the selected connection-method leaf: resolve a password,
	 * lock in a retry loop, verify the password, then start background threads and open the first
	 * views. Any other selection only shows a hint, and only when the event's command is Connect.
	 */
	void butConnect_actionPerformed(ActionEvent e)
	{
	    // Cursor type 3 is the wait cursor and 0 the default one; both the frame and the tree get
	    // them.
	    setCursor(new Cursor(3));
	    this.conTree.setCursor(new Cursor(3));
	    int response = -1;
	    int rc = -1;
	    byte[] gip = new byte[4];
	    // Only these four leaf labels are connection methods; their user object is a Method and
	    // their parent's user object is the Device, which becomes the shared ctlr.
	    if (this.selNode.toString().equals("RS-232") || this.selNode.toString().equals("In-Band SCSI") || this.selNode.toString().equals("PCI Bus") || this.selNode.toString().equals("Ethernet")) {
	      this.conMethod = ((Method)((DefaultMutableTreeNode)this.selNode).getUserObject());
	      ctlr = (Device)((DefaultMutableTreeNode)((DefaultMutableTreeNode)this.selNode).getParent()).getUserObject();
	      
	      cnp = null;
	      String pw = null;
		  // Looks up a saved password by the agent's address; null means none is saved, which
		  // leads to the dialog below.
		  pw = loadPW(GrmInit.agent.getIp());
		  if (pw == null) {
			if(GrmInit.agent instanceof Agent4){
				Agent4 tempagent = (Agent4)GrmInit.agent;
				// Connect type 2 on an Agent4 gives the dialog the SSL title; every other case
				// uses the non-SSL title.
				if(tempagent.getconnecttype() == 2)
					cnp = new CtlrNamePasswd(this, "SSL Authentication", true);
				else
					cnp = new CtlrNamePasswd(this, "Non-SSL Authentication", true);
			}
			else
				cnp = new CtlrNamePasswd(this, "Non-SSL Authentication", true); 
	        // Response 1 is the dialog's cancel: cursors are restored and the connect stops
	        // without locking.
	        if (cnp.getResponse() == 1) {
	          conTree.setCursor(new Cursor(0));
	          setCursor(new Cursor(0));
	          cnp = null;
	          return;
	        }
	        pw = cnp.getCtlrPasswd();
		  }
		  // For Agent4 the password is set on the device before locking; for every agent, a
		  // successful lock is followed by checkSetPassword.
		  if ((GrmInit.agent instanceof Agent4) && (pw != null)){
			  ctlr.setPassword(pw);
		  } 
	      
	      // Retries the lock until it succeeds, the user cancels or the password is rejected. gip
	      // receives the four address bytes of the current lock holder; each is masked with 0xFF
	      // so bytes above 127 print as 128 to 255 instead of negatives.
	      lockLoop:
	      do {
	    	  ctlr.whoCallMe = 0;
	    	if(GrmInit.agent instanceof Agent4)
	    		rc = ctlr.lock(this.conMethod, 0, gip);
	        else
	        	rc = ctlr.lock(this.conMethod, 0, gip);
	    	 System.out.println("connect rc " + rc);
	        if (rc != 0) {
	          // rc 11 is answered as locked by another host: a CANCEL reply (2) ends the connect,
	          // anything else goes into the force-lock loop.
	          if (rc == 11) {
	            conTree.setCursor(new Cursor(0));
	            setCursor(new Cursor(0));
	            
	            response = JOptionPane.showConfirmDialog(this, res.getString("This controller has been locked by") + " " + 
	              (gip[0] & 0xFF) + "." + (gip[1] & 0xFF) + "." + 
	              (gip[2] & 0xFF) + "." + (gip[3] & 0xFF) + " !" + "\n" + 
	              res.getString("Would you like to force lock?"), res.getString("Warning"), 2, 2);
	            if (response == 2)
	              return;
	            // Force-lock retry loop, 100 ms apart. Success resets the logical-drive colour
	            // table and breaks the outer loop directly, so this path skips checkSetPassword
	            // and savePW.
	            do {
	            	if(GrmInit.agent instanceof Agent4)
	            		rc = ctlr.forceLock(this.conMethod, 0, gip);
	                else
	                	rc = ctlr.forceLock(this.conMethod, 0, gip);
	               if (rc == 0) {
	                  RaidView.initLdColorHash();
	                  break lockLoop;
	               }
	               response = JOptionPane.showConfirmDialog(this, res.getString("Force lock failed !") + "\n" + 
	            		   res.getString("Try again ?") + " (" + res.getString("rc") + " = " + rc + " )", res.getString("Warning"), 2, 2);
	               if (response == 2)
	              return;
	               try { Thread.sleep(100L);
	               	}
	               catch (Exception ex) {
	               		ex.printStackTrace();
	               	}
	            } while (true);
	          }
	          // rc 0x11 (17, distinct from 11 above) is reported as a wrong password; the saved
	          // password is erased so the next attempt asks again.
	          if (rc == 0x11) {
	        	savePW(null);
	            JOptionPane.showMessageDialog(this, 
	                res.getString("Password Error !") + "\n" + 
	                res.getString("Please verify your password again !"), 
	                res.getString("Warning"), 2);
	            setCursor(new Cursor(0));
	            return;
	          }
	          // Any other failure shows the bundle text under key rc_<rc>, e.g. rc 5 looks up
	          // rc_5, and retries after 100 ms unless cancelled.
	          response = JOptionPane.showConfirmDialog(this, res.getString("Lock controller failed !") + "\n" + 
	            res.getString("Please try again.") + "\n" + 
	            res.getString(new StringBuffer("rc_").append(rc).toString()), 
	            res.getString("Warning"), 2, 2);
	          if (response == 2) {
	            conTree.setCursor(new Cursor(0));
	            setCursor(new Cursor(0));
	            return;
	          }
	          
	          try { Thread.sleep(100L);
	          	}
	          catch (Exception ex) {ex.printStackTrace();
	          	}
	        }
	        else {
	          // The lock succeeded; a rejected password releases the lock again and erases the
	          // saved copy before returning.
	          rc = ctlr.checkSetPassword(0, pw);
	          if (rc != 0) {
	        	ctlr.unlock();
	        	savePW(null);
		        JOptionPane.showMessageDialog(this,
	                res.getString("Password Error !") + "\n" + 
	                res.getString("Please verify your password again !"), 
	                res.getString("Warning"), 2);
	        	setCursor(new Cursor(0));
	        	return;
	          }
	          // Only a password the controller accepted is written back to the ipport file.
	          savePW(pw);
	          break;
	        }
	      } while (true);
	      // Post-connect setup is built before any background thread starts.
	      this.gac = new GrmAfterConnect(this);
	      
	      if (this.lockThread == null) {
	        this.lockThread = new Thread(this);
	        this.lockThread.start();
	      }
	      
	      // The SesMonitor thread is a daemon, so it does not keep the JVM running by itself;
	      // disconnect interrupts it and drops the reference so the next connect starts a fresh
	      // one.
	      if (this.sesMonitor == null) {
	        this.sesMonitor = new SesMonitor(ctlr, this);
	        this.sesThread = new Thread(this.sesMonitor, "sesMonitor");
	        this.sesThread.setDaemon(true);
	        this.sesThread.start();
	      }
	      
	      int option = 0;
	      // Non-Agent4 connections that had no password get one more confirmation: response 1
	      // disconnects at once, 0 continues, and any other value skips the view setup.
	      if((!(GrmInit.agent instanceof Agent4)) && (pw == null)){
			  ConfirmDialog cfd_pwerr = new ConfirmDialog(this, res.getString("Please Confirm"), true, res.getString("Please Input Controller Password"), null);
			  option = cfd_pwerr.getResponse();
		  }
	      if( option == 1)
	      {
		        this.butDisconnect_actionPerformed(e);
	      }
	      else if( option == 0)
	      {
	      savePW(pw);
	      // The model code decides the first view: -1 removes the Panel View item and button and
	      // opens RAID View, any other code puts them back and opens the matching panel view.
	      ift5251fr = getIft5251fr();
		  if (ift5251fr == -1) {
	        if (this.menuOpen.isMenuComponent(this.menuOpenPanelView)) {
	          this.menuOpen.remove(this.menuOpenPanelView);
	        }
	        this.toolBar.remove(this.butPanelView);
	        this.toolBar.revalidate();
	        this.toolBar.repaint();
	        butRaidView_actionPerformed(e);
	      }
	      else {
	    	this.menuOpen.add(this.menuOpenPanelView);
	        // Index 4 counts the leading separator, Connect, Disconnect and the next separator
	        // from jbInit, so Panel View lands just before the Enclosure button.
	        this.toolBar.add(this.butPanelView, 4);
	        this.toolBar.revalidate();
	        this.toolBar.repaint();
	        butPanelView_actionPerformed(e);
	      }
	      // encModeInit must run after ctlr is set. The clock label is then pushed to the right
	      // end of the menu bar by horizontal glue, and the InitTime thread starts updating it.
	      encModeInit();
    	  this.showTime = true;
    	  this.menuBar1.add(Box.createHorizontalGlue());
    	  this.menuBar1.add(this.timeLab);
    	  (new InitTime(this)).start();
	      }
	    }
	    else {
	      if (e.getActionCommand() == "Connect") {
	    	  JOptionPane.showMessageDialog(this,res.getString("Please choose a connection method to use to connect")+"," + "\n" + res.getString("e.g., RS-232, In-Band SCSI, or PCI Bus."),res.getString("Information"),JOptionPane.INFORMATION_MESSAGE);
	      }
	      
	    }
	    this.conTree.setCursor(new Cursor(0));
	    setCursor(new Cursor(0));
	    // The monitor server is started here, after the connect attempt, only when it exists and
	    // is not already running.
	    if ((GrmInit.monitorServer != null) && (! GrmInit.monitorServer.isAlive() ))
	   	{
		  GrmInit.monitorServer.start();
	    }	
    }

  	/**
  	 * Ends a session in a fixed order: stop the clock, make each open view's worker end and wait
  	 * for it, interrupt SesMonitor, release the controller lock with retries, then run
  	 * GrmAfterDisconnect and clear ctlr and en2. When callFromOthers is set it takes the full exit
  	 * path instead.
  	 */
  	void butDisconnect_actionPerformed(ActionEvent e)
  	{
  		if (!GrmApplet.callFromOthers) {
  			setCursor(new Cursor(3));
  			this.butEvtFlag.setVisible(false);
  			this.showTime = false;
  			this.menuBar1.remove(this.timeLab);
  			this.menuBar1.remove(Box.createHorizontalGlue());
  			repaint();
  			// Each block below sets a view's static ancestorRemoved flag and then polls its thread
  			// every 100 ms until isAlive is false; the method does not go on until that view's
  			// thread has ended.
  			if (RaidView.ib != null) {
  				IicBusPanel.ancestorRemoved = true;
  				while (IicBusPanel.iicThread.isAlive())
  					try {
  					  Thread.sleep(100L);
  					} catch (Exception ex) {
  						ex.printStackTrace();
  					}
  			}
  			if (RaidView.sesPanel != null) {
  				SesManDevPanel.ancestorRemoved = true;
  				while (SesManDevPanel.sesThread.isAlive())
  					try {
  					  Thread.sleep(100L);
  					} catch (Exception ex) {
  						ex.printStackTrace();
  					}
  			}
  			if (RaidView.pp != null) {
  				ProgressPanel.ancestorRemoved = true;
  				while (ProgressPanel.progressThread.isAlive())
  					try {
  					  Thread.sleep(100L);
  					} catch (Exception ex) {
  						ex.printStackTrace();
  					}
  			}
  			if (DrvSettingPanel.ucp != null) {
  				UpdateCopyReplaceProgress.ancestorRemoved = true;
  				while (UpdateCopyReplaceProgress.progressThread.isAlive())
  					try {
  					  Thread.sleep(100L);
  					} catch (Exception ex) {
  						ex.printStackTrace();
  					}
  			}
  			if (DrvSettingPanel.urp != null) {
  				UpdateCloneReplaceProgress.ancestorRemoved = true;
  				while (UpdateCloneReplaceProgress.progressThread.isAlive())
  					try {
  					  Thread.sleep(100L);
  					} catch (Exception ex) {
  						ex.printStackTrace();
  					}
  			}
  			if (DrvSettingPanel.udp != null) {
  				UpdateDriveCheckProgress.ancestorRemoved = true;
   				while (UpdateDriveCheckProgress.progressThread.isAlive())
   					try {
   					  Thread.sleep(100L);
   					} catch (Exception ex) {
  						ex.printStackTrace();
  					}
  			}
  			if (LdPanel.uap != null) {
  				UpdateAddProgress.ancestorRemoved = true;
  				while (UpdateAddProgress.progressThread.isAlive())
  					try {
  					  Thread.sleep(100L);
  					} catch (Exception ex) {
  						ex.printStackTrace();
  					}
  			}
  			if (LdPanel.uep != null) {
  				UpdateExpandProgress.ancestorRemoved = true;
  				while (UpdateExpandProgress.progressThread.isAlive())
  					try {
  					  Thread.sleep(100L);
  					} catch (Exception ex) {
  						ex.printStackTrace();
  					}
  			}
  			if (LdPanel.ucp != null) {
  				UpdateCheckParityProgress.ancestorRemoved = true;
  				while (UpdateCheckParityProgress.progressThread.isAlive())
  					try {
  					  Thread.sleep(100L);
  					} catch (Exception ex) {
  						ex.printStackTrace();
  					}
  			}
  			if (LdPanel.urp != null) {
  				UpdateRebuildProgress.ancestorRemoved = true;
  				while (UpdateRebuildProgress.progressThread.isAlive())
  					try {
  					  Thread.sleep(100L);
  					} catch (Exception ex) {
  						ex.printStackTrace();
  					}
  			}
  			if (RaidView.ubp != null) {
  				UpdateBoardInfoPane.ancestorRemoved = true;
  				while (UpdateBoardInfoPane.progressThread.isAlive())
  					try {
  					  Thread.sleep(100L);
  					} catch (Exception ex) {
  						ex.printStackTrace();
  					}
  			}
  			if (RaidView.ump != null) {
  				UpdateManagementDevicesPanel.ancestorRemoved = true;
  				// This view runs two threads, and both must have ended.
  				while (UpdateManagementDevicesPanel.progressThread.isAlive()||
  					UpdateManagementDevicesPanel.progressThread2.isAlive())
  					try {
  					  Thread.sleep(100L);
  					} catch (Exception ex) {
  						ex.printStackTrace();
  					}
  			}
  			if (RaidView.unp != null) {
  				UpdateNetworkStatisticsPanel.ancestorRemoved = true;
	  				while (UpdateNetworkStatisticsPanel.progressThread.isAlive())
	  					try {
	  					  Thread.sleep(100L);
	  					} catch (Exception ex) {
	  						ex.printStackTrace();
	  				}
  			}
  			if (pv != null) {
	  			pv.ancestorRemoved = true;
	 			// Each panel view runs three threads on the same object; all three must end before
	 			// the next view is handled.
	 			while (pv.pvThread.isAlive() || pv.pvThread2.isAlive()|| pv.pvThread3.isAlive())
	 				try {
	 				  Thread.sleep(100L);
	 				} catch (Exception ex) {
	 					ex.printStackTrace();
	 				} 			
  			} 	
  			if (pv1 != null) {
	  			pv1.ancestorRemoved = true;
	 			while (pv1.pvThread.isAlive() || pv1.pvThread2.isAlive()|| pv1.pvThread3.isAlive())
	 				try {
	 				  Thread.sleep(100L);
	 				} catch (Exception ex) {
	 					ex.printStackTrace();
	 				} 			
  			}
  			if (pv2 != null) {
	  			pv2.ancestorRemoved = true;
	 			while (pv2.pvThread.isAlive() || pv2.pvThread2.isAlive()|| pv2.pvThread3.isAlive())
	 				try {
	 				  Thread.sleep(100L);
	 				} catch (Exception ex) {
	 					ex.printStackTrace();
	 				} 			
  			}
  			if (pv3 != null) {
	  			pv3.ancestorRemoved = true;
	 			while (pv3.pvThread.isAlive() || pv3.pvThread2.isAlive()|| pv3.pvThread3.isAlive())
	 				try {
	 				  Thread.sleep(100L);
	 				} catch (Exception ex) {
	 					ex.printStackTrace();
	 				} 			
  			}
  			if (pv4 != null) {
	  			pv4.ancestorRemoved = true;
	 			while (pv4.pvThread.isAlive() || pv4.pvThread2.isAlive()|| pv4.pvThread3.isAlive())
	 				try {
	 				  Thread.sleep(100L);
	 				} catch (Exception ex) {
	 					ex.printStackTrace();
	 				} 			
  			}
  			if (sc != null) {
  				StatisticsCache.ancestorRemoved = true;
  				while (StatisticsCache.cacheThread.isAlive())
  					try {
  					  Thread.sleep(100L);
  					} catch (Exception ex) {
  						ex.printStackTrace();
  					}
  			}
  			if (sr != null) {
  				StatisticsRw.ancestorRemoved = true;
  				while (StatisticsRw.rwThread.isAlive())
  					try {
  					  Thread.sleep(100L);
  					} catch (Exception ex) {
  						ex.printStackTrace();
  					}
  			}
  			// SesMonitor is only interrupted, not waited on; its reference is dropped so the next
  			// connect starts a new one.
  			if (sesThread != null)
  				sesThread.interrupt();
  			sesMonitor = null;
  			if (ctlr != null) {
  			  int i;
		      // Polls unlockCheck once a second while it is non-zero: with i starting at 5 the
		      // check runs at most six times with five sleeps between, and unlocking then proceeds
		      // regardless.
		      for(i=5;ctlr.unlockCheck()!=0 && i-->0;)
				{
					try {Thread.sleep(1000);}
			        catch(Exception ee){ee.printStackTrace();}
			    }
  			  int ii = -1;
  			  // Same bound for unlock, at most six attempts; return codes 13 and 14 stop the
  			  // retries after the controller object is reinitialized.
  			  for (i=5; (ii=ctlr.unlock()) !=0 && i-->0; ) {
  				  if (ii == 13 || ii == 14) {
  					  ctlr.reinit();
  					  break;
  				  }
  				  try {Thread.sleep(1000);}
  				  catch(Exception ee) {ee.printStackTrace();}
  			  }
  			}
  			// The rest of the window's teardown is left to GrmAfterDisconnect before the shared
  			// handles are cleared.
  			new GrmAfterDisconnect(this);
  			ctlr = null;
  			en2 = null;
  			setCursor(new Cursor(0));
  		}
  		else {
  			fileExit_actionPerformed(null);
  		}
  }

  	/**
  	 * Opens the enclosure view for the current encMode; does nothing while an Enclosure2 is
  	 * already open.
  	 */
  	void butEnclosure_mouseClicked(MouseEvent e)
  	{
  		if (GrmFrame.en2 != null) {
  			return;
  		}
  		switch (encMode)
  		{
  		case 1:
  		case 2:
  			setCursor(new Cursor(3));
  			this.menuOpenEnclosure.setEnabled(false);
  			this.butEnclosure.setEnabled(false);
  			// Modes 1 and 2 both open Enclosure2 on the per-controller file; in mode 2 encModeInit
  			// has already copied the default file onto it.
  			GrmFrame.en2 = new Enclosure2(this, datFileName);
  			if (Enclosure2Ok == true)
  			{
  				desktop.add(en2);
  				this.desktop.getDesktopManager().activateFrame(en2);
  				butTile_actionPerformed(new ActionEvent(this, 0, new String()));
  				Enclosure2.allDrvTree.grabFocus();
  				setCursor(new Cursor(0));
  			} else {
  				// On failure the new frame is closed through its own close handler, and encMode
  				// drops to 4 so later clicks go straight to the classic view.
  				en2.this_internalFrameClosed(new InternalFrameEvent(en2, 0));
  				en2.dispose();
  				encMode = 4;
  				trdEnclosure();
  			}
  			break;
  		case 3:
  	  		int str_ptr = 0, end_ptr = 0;
  			JMenuItem jMenuItem1;
  			String title;
  			
  	  		// Mode 3 rebuilds the popup from config on each click. Each [ENC section yields one
  	  		// item titled by the text after the first comma following name, up to the carriage
  	  		// return, with spaces around it trimmed; e.g. name=2,  Rear  followed by a carriage
  	  		// return gives the title Rear.
  	  		encPopupMenu.removeAll();
  			
  	  		str_ptr = 0;
  	  		while ( (str_ptr = config.indexOf("[ENC", str_ptr)) !=-1) {
  	  	  		str_ptr = config.indexOf("name", str_ptr);
  	  	  		str_ptr = config.indexOf(",", str_ptr) + 1;
  	  			while( config.charAt(str_ptr) == ' ') { str_ptr ++; }
  	  	  		end_ptr = config.indexOf("\r", str_ptr);
  	  	  		while ( config.charAt(end_ptr) == ' ' || config.charAt(end_ptr) == '\r' ) { end_ptr --; }
  	  	  		end_ptr ++;
  	  	  		title = config.substring(str_ptr, end_ptr);
  	  			jMenuItem1 = new JMenuItem(title);
  	  			jMenuItem1.addActionListener(new java.awt.event.ActionListener()
  	  			{
  	  				public void actionPerformed(ActionEvent e)
  	  				{
  	  					jMenuItem1_actionPerformed(e);
  	  				}
  	  			});
  	  			encPopupMenu.add(jMenuItem1);
  			}
  	  		// No section found means the file cannot be used: warn, switch to mode 4 and open the
  	  		// classic view instead.
  	  		if(encPopupMenu.getComponentCount()==0) {
  	  			encPopupMenu.getComponentCount();
  	  			JOptionPane.showMessageDialog(this, res.getString("Enclosure cofig file error !"), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
  				encMode = 4;
  				trdEnclosure();
  			} else {
  				// The popup appears at the click point on the button; choosing an item runs
  				// jMenuItem1_actionPerformed.
  				encPopupMenu.show(this.butEnclosure, e.getX(), e.getY());
  			}
  	  		break;
  		default:
  			trdEnclosure();
  		}	
  	}

  	/**
  	 * Reopens the event log from the flag button: any existing log frame is removed from the
  	 * desktop first, so only the new one is tiled, and the flag button is hidden again.
  	 */
  	void butEvtFlag_actionPerformed(ActionEvent e)
  	{
  		setCursor(new Cursor(3));
  		menuOpenEventlog.setEnabled(false);
    	butEvtlog.setEnabled(false);
  		if(el != null) {
  			desktop.remove(el);
  		}
  		this.desktop.add(this.el = new EvtLog(this));
  		this.desktop.getDesktopManager().activateFrame(el);
    	butTile_actionPerformed(e);
    	this.butEvtFlag.setVisible(false);
    	this.toolBar.revalidate();
  		this.toolBar.repaint();
  		setCursor(new Cursor(0));
  	}

  	/**
  	 * Opens a new event log and disables its menu item and button, so neither can start a second
  	 * copy; unlike butEvtFlag it does not remove an earlier log frame.
  	 */
  	void butEvtlog_actionPerformed(ActionEvent e)
  	{
  		setCursor(new Cursor(3));
  		this.butEvtFlag.setVisible(false);
  		menuOpenEventlog.setEnabled(false);
    	butEvtlog.setEnabled(false);
  		this.desktop.add(el = new EvtLog(this));
  		this.desktop.getDesktopManager().activateFrame(el);
    	butTile_actionPerformed(e);
    	setCursor(new Cursor(0));
    }
	
	/**
	 * Creates one logical drive from all listed disks: maps the chosen label to a level code and
	 * flag bits, trims the list for parity levels, picks the controller's default stripe size, and
	 * sizes every member to the smallest disk.
	 */
	private void butOK_actionPerformed(JDialog qiDialog, DefaultListModel model, String strRaidLv) {
		int ii;
		// Both the raw and the localized Non RAID label are accepted, because quickInstall lists
		// the localized one for up to three disks and the raw one for four or more. An unmatched
		// label leaves raidLvl 0, which skips the stripe lookup and passes stripe index 0.
		int raidLvl = 0;
		
		ii = Array.getLength(model.toArray());
		short flag = 0;
		short flag1 = 0;
		
		// Get right RaidLevel value
		if(strRaidLv.equals("Non RAID") || strRaidLv.equals(res.getString("Non RAID"))) { raidLvl = 1; }
		else if (strRaidLv.equals("RAID 0")) { raidLvl = 2; }
		else if (strRaidLv.equals("RAID 1")) { raidLvl = 3; }
		else if (strRaidLv.equals("RAID 3")) { raidLvl = 4; }
		else if (strRaidLv.equals("RAID 5")) { raidLvl = 6; }
		else if (strRaidLv.equals("RAID 1 + Spare")) { raidLvl = 7; }
		else if (strRaidLv.equals("RAID 3 + Spare")) { raidLvl = 8; }
		else if (strRaidLv.equals("RAID 5 + Spare")) { raidLvl = 9; }
		
		// Spare variants become their base level plus flag1 value 2: RAID 5 + Spare maps code 9 to
		// 6, and after the two ORs below flag1 is 0x13; plain RAID 0 ends with 0x11.
		switch(raidLvl) {
		case 7:
			raidLvl = 3;
			flag1 = 2;
			break;
		case 8:
			raidLvl = 4;
			flag1 = 2;
			break;
		case 9:
			raidLvl = 6;
			flag1 = 2;
			break;
		}

		flag1 |= 1;
		flag1 |= 0x10;
		
		// RAID 3 and RAID 5 take at most 31 drives
		if(raidLvl == 4 || raidLvl == 6) {
			// Parity levels (codes 4 and 6) keep only the first 31 disks: with 40 listed, indices
			// 31 to 39 are removed from the model, which is also the list the sizing and disk
			// array below read.
			if(model.size() > 31) {
				for(int k = model.size()-1;k > 30 ;k--)	
					model.removeElementAt(k);
			}
		}

		/***********************************
		 * Stripe Size *
		 ***********************************/
		byte[][] sslist = new byte[5][];
		int[] ssDefVal = {0,0,0,0,0};
		int[] ssBaseIdx = {0,0,0,0,0};
		
		// Fetches, for each of the five stripe-size tables indexed 0 to 4, the valid values, the
		// default value and the base index that turns a list position into the controller's stripe
		// index.
		for(int i=0;i<5;i++) {
			sslist[i] = ctlr.getStripeSizeValidValueList((byte) i);	
			ssDefVal[i] = ctlr.getStripeSizeDefaultValue((byte) i);
			ssBaseIdx[i] = ctlr.getStripeSizeBaseIndex((byte) i);		//get StripeSize StartIndex
		}
		
		flag = 0;
		int ssidx = 0;
		// Table index is level code minus 2, capped at 4: RAID 0 uses 0, RAID 1 uses 1, RAID 3
		// uses 2 and RAID 5 (code 6) uses 4.
		int idx = raidLvl - 2;
		
		if(raidLvl > 1) {
			if(idx>4) idx = 4;
			// The last position holding the default value wins; if the default sits at position 2
			// and the base index is 8, ssidx becomes 10. Non RAID keeps 0.
			for(int i=0;i<sslist[idx].length;i++) {
				if(sslist[idx][i] == ssDefVal[idx])		//use default Stripe size
					ssidx = i;
			}
		}
		
		if(raidLvl >= 2){
			ssidx += ssBaseIdx[raidLvl-2];
		}
		else ssidx = 0;
		
		GrmFrame f = GrmApplet.f;
		String CtlrVer = ctlr.getFwVersion();
		Disk[] dsk = new Disk[model.size()];
		// All members are sized to the smallest disk, as computed by getMaxSize.
		int drvSize = getMaxSize(model);
		int i = 0;
		Enumeration eu = model.elements();
		while(eu.hasMoreElements())
			dsk[i++] = (Disk)eu.nextElement();
		
		// The flags are passed as flag1 + flag, and flag is 0 on this path.
		LogicalDrive ld = ctlr.createLogicalDrive(dsk,null, raidLvl, drvSize, (short)(flag1+flag), ssidx);
		if(ld != null)
			JOptionPane.showMessageDialog(this, res.getString("Create Logical Drive Success !"), res.getString("OK"), JOptionPane.INFORMATION_MESSAGE);
		else
			JOptionPane.showMessageDialog(this, res.getString("Create Logical Drive failed !"), res.getString("Error"), JOptionPane.ERROR_MESSAGE);
		
		// OK clears flagQiAlarm whether or not creation succeeded, so quickInstall does not offer
		// again.
		flagQiAlarm = false;
		qiDialog.dispose();

	}
	
  	/**
  	 * Opens the panel-view class chosen by ift5251fr: up to 1000 PanelView, up to 2000 PanelView1,
  	 * up to 3000 PanelView2, up to 4000 PanelView3, anything above PanelView4; e.g. code 2011
  	 * opens PanelView2. The frame is tiled before it is selected.
  	 */
  	public void butPanelView_actionPerformed(ActionEvent e)
  	{
  		setCursor(new Cursor(3));
  		menuOpenPanelView.setEnabled(false);
    	butPanelView.setEnabled(false);
    	if (ift5251fr <= 1000 ) {
	  		//PanelView
	  		this.desktop.add(this.pv = new PanelView(this));
	  		this.desktop.getDesktopManager().activateFrame(this.pv);
    	} else if (ift5251fr <= 2000) {
  			//PanelView1
  	  		this.desktop.add(this.pv1 = new PanelView1(this));
  	  		this.desktop.getDesktopManager().activateFrame(this.pv1);
    	} else if (ift5251fr <= 3000) {
  			//PanelView2
  	  		this.desktop.add(this.pv2 = new PanelView2(this));
  	  		this.desktop.getDesktopManager().activateFrame(this.pv2);
    	} else if (ift5251fr <= 4000) {
  			//PanelView3
  	  		this.desktop.add(this.pv3 = new PanelView3(this));
  	  		this.desktop.getDesktopManager().activateFrame(this.pv3);
    	} else {
  			//PanelView4
  	  		this.desktop.add(this.pv4 = new PanelView4(this));  			
  		}
  		butTile_actionPerformed(e);
  		setCursor(new Cursor(0));
  		try {
  			// Selection comes after tiling and is the only activation step for PanelView4; a veto
  			// or any other error from setSelected is ignored.
  			if (ift5251fr <= 1000 )  			 
  			this.pv.setSelected(true);
  			else if (ift5251fr <= 2000) 
  	  		this.pv1.setSelected(true);  		
  			else if (ift5251fr <= 3000) 
  	  		this.pv2.setSelected(true);
  			else if (ift5251fr <= 4000) 
  	  		this.pv3.setSelected(true);
  			else 
  	  		this.pv4.setSelected(true);
  		}catch (Exception exp) {}
    }
    
  	/**
  	 * quickInstall runs first and may show its modal dialogs, so a drive created there already
  	 * exists when RAID View is built. RaidView's static ancestorRemoved flag is reset to false
  	 * afterwards, since a previous disconnect may have set it.
  	 */
  	void butRaidView_actionPerformed(ActionEvent e)
  	{
  		quickInstall();
  		setCursor(new Cursor(3));
  		menuOpenRaidView.setEnabled(false);
    	butRaidView.setEnabled(false);
    	this.desktop.add(rv = new RaidView(this));
  		this.desktop.getDesktopManager().activateFrame(rv);
  		butTile_actionPerformed(e);
  		RaidView.naviTree.grabFocus();
  		RaidView.ancestorRemoved = false;
  		setCursor(new Cursor(0));
  	}

  	void butStatistics_actionPerformed(ActionEvent e)
  	{
  	}

  	void butStatistics_keyPressed(KeyEvent e)
  	{
  		if (e.getKeyCode() == 32)
  		{

  		}
  	}

  	/**
  	 * Shows the statistics popup at the click point; its two items open the cache-hit and disk
  	 * read/write views.
  	 */
  	void butStatistics_mouseClicked(MouseEvent e)
  	{
  		this.staPopupMenu.show(this.butStatistics, e.getX(), e.getY());
  	}

  	/**
  	 * Tiles every internal frame into a near-square grid in a fixed order: enclosure, RAID View,
  	 * cache statistics, disk R/W, event log, then panel view. Rows and columns start at the
  	 * integer square root of the count and grow one at a time until they hold every frame; e.g. 5
  	 * frames give 2 rows of 3 and 3 frames give 2 by 2.
  	 */
  	public void butTile_actionPerformed(ActionEvent e)
    {
      this.isTiled = true;
      JInternalFrame subframe = null;
      JInternalFrame[] allframes = null;
      // One slot per frame category; a later frame of the same category overwrites its slot, and
      // the filled slots are then copied over the front of allframes.
      JInternalFrame[] af = new JInternalFrame[6];
      allframes = this.desktop.getAllFrames();
      
      int count = allframes.length;
      if (count == 0) {
        return;
      }
      for (int i = 0; i < count; i++) {
        subframe = allframes[i];
        
        if (((subframe instanceof Enclosure)) || ((subframe instanceof Enclosure2))) {
          af[0] = subframe;
        } else if ((subframe instanceof RaidView)) {
          af[1] = subframe;
        } else if ((subframe instanceof StatisticsCache)) {
          af[2] = subframe;
        } else if ((subframe instanceof StatisticsRw)) {
          af[3] = subframe;
        } else if ((subframe instanceof EvtLog)) {
          af[4] = subframe;
        } else if ((subframe instanceof PanelView)) {
        	af[5] = subframe;
        } else if ((subframe instanceof PanelView1)) {
        	af[5] = subframe;
        } else if ((subframe instanceof PanelView2)) {
        	af[5] = subframe;
        } else if ((subframe instanceof PanelView3)) {
        	af[5] = subframe;
        } else if ((subframe instanceof PanelView4)) {
        	af[5] = subframe;
        } 
      }
      int jk = 0;
      for (int i = 0; i < 6; i++)
      {
        if (af[i] != null) {
          allframes[(jk++)] = af[i];
        }
      }
      int sqrt = (int)Math.sqrt(count);
      
      int rows = sqrt;
      int cols = sqrt;
      if (rows * cols < count) {
        cols++;
        if (rows * cols < count) {
          rows++;
        }
      }
      Dimension size = this.desktop.getSize();
      int w = size.width / cols;
      int h = size.height / rows;
      int x = 0;
      int y = 0;

      for (int i = 0; i < rows; i++)
      {
        for (int j = 0; (j < cols) && (i * cols + j < count); j++) {
          subframe = allframes[(i * cols + j)];
          // Iconified frames are restored first so resizeFrame acts on a visible frame; a veto
          // leaves the frame iconified.
          if( !subframe.isClosed() && subframe.isIcon() )
          {
        	  try
        	  {
        		  subframe.setIcon(false);
        	  }
        	  catch(PropertyVetoException ex)
        	  {}
          }
          // Each cell is the desktop size divided by the grid, e.g. a 1200 by 800 desktop with 2
          // rows of 3 gives 400 by 400; x moves right one cell per column and returns to 0 on each
          // new row.
          this.desktop.getDesktopManager().resizeFrame(subframe, x, y, w, h);
          x += w;
        }
        y += h;
        x = 0;
      }
    }
    
    /**
     * Disposes every window this frame owns, such as open dialogs; getLockEvent calls it before
     * disconnecting.
     */
    void cleanWindows() {
    	Window[] w = this.getOwnedWindows();
    	for(int i=0;i<Array.getLength(w);i++) {
    		w[i].dispose();
    	}
    }
    
    /**
     * Double-click and key press on the tree both connect through a synthetic event with an empty
     * command, so an unsuitable selection is ignored without showing the hint.
     */
    public void conTreeDoubleClick_actionPerformed(MouseEvent evt) {
    	butConnect_actionPerformed(new ActionEvent(new Object(), 0, new String()));
    }
    
    void conTree_keyPressed(KeyEvent e) {
    	butConnect_actionPerformed(new ActionEvent(new Object(), 0, new String()));
    }
    
    /**
     * Finds the enclosure layout source in three steps: the per-controller file, else the shared
     * default file copied to the per-controller name, else default.enc kept as text. The serial is
     * masked to 32 unsigned bits before hex formatting, so serial -1 gives sffffffff.dat rather
     * than a signed value.
     */
    void encModeInit() {
    	ctlrID = ctlr.getSerialNo();
    	
    	encMode = 0;
    	long sn1=ctlrID&0xFFFFFFFFL;
    	String sn=Long.toHexString(sn1);
    	
    	datFileName = "s"+sn+".dat";
		int[] fileLen = new int[1];
		byte[] dataBuf = new byte[4];
		int rc;
		
		// Each probe reads only 4 bytes; a 0 return is taken as success, and fileLen[0] is then
		// used as the file's length.
		if (ctlr.readFile(datFileName, 0, 4, dataBuf, fileLen) == 0)	{
			encMode = 1;
		} else {
			if (ctlr.readFile(defaultDatFileName, 0, 4, dataBuf, fileLen) == 0)	{
				encMode = 2;
				// Buffer length is rounded up past the length to the next multiple of 4: 10
				// becomes 12, and 12 becomes 16.
				fileLen[0] = fileLen[0]/4*4+4;
				dataBuf = new byte[fileLen[0]];
				rc = ctlr.readFile(defaultDatFileName, 0, fileLen[0], dataBuf, fileLen);

				if (rc!=0) {
					JOptionPane.showMessageDialog(this, res.getString("Read config file error!"), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
					encMode = 4;
				} else {
					rc = ctlr.writeFile(datFileName, 0, fileLen[0], dataBuf);
					
					if(rc!=0) {
						// A failed write to the per-controller name also falls back to mode 4.
						JOptionPane.showMessageDialog(en, res.getString("Enclosure update file error!"), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
						encMode = 4;
					}
				}
			} else {
				if (ctlr.readFile("default.enc", 0, 4, dataBuf, fileLen) == 0)	{
					encMode = 3;

					fileLen[0] = fileLen[0]/4*4+4;
					dataBuf = new byte[fileLen[0]];
					rc = ctlr.readFile("default.enc", 0, fileLen[0], dataBuf, fileLen);
					
					if (rc!=0) {
						JOptionPane.showMessageDialog(this, res.getString("Read config file error!"), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
						encMode = 4;
					} else {
						// Stored as text in the platform default charset;
						// butEnclosure_mouseClicked and menuOpen_menuSelected parse it for [ENC
						// sections.
						config = new String (dataBuf);
					}
				} else {
					encMode = 4;
				}
			}
		}
    }
    
    /**
     * Exit path for the menu, window close and callFromOthers: push Enclosure2 data, delete image
     * files, stop and wait for each view thread as disconnect does, turn statistics off, save the
     * classic enclosure file, release the lock with retries, close the agent's TCP link and end
     * the application.
     */
    public void fileExit_actionPerformed(ActionEvent e){
    	setCursor(new Cursor(3));
    	// Enclosure2 data is pushed through its dp update only while a controller is connected.
    	if ((ctlr != null) && (en2 != null)) {
    	(en2.dp).update();
      	}
    	// Image files are deleted and their names cleared, so a repeated pass finds nothing to
    	// delete.
    	File file;
    	if ( backImgFileNm != null )
		{
	      file = new File(backImgFileNm);
	      file.delete();
      	  backImgFileNm = null;
      	}
    	for(int i=0;i<4;i++)
		{
    	  for(int j=0;j<3;j++)
    	  {
     	    if ( SlotImgFileNmList[i][j] != null )
     	    {
     	  	  file = new File(SlotImgFileNmList[i][j]);
     	  	  file.delete();
     	  	  SlotImgFileNmList[i][j] = null;
     	    }
    	  }
    	}
    	// As in disconnect, each open view's flag is raised and its thread polled every 100 ms
    	// until it ends; here SesMonitor is interrupted between the first two views.
    	if (RaidView.ib != null) {
  			IicBusPanel.ancestorRemoved = true;
  			while (IicBusPanel.iicThread.isAlive())
  				try {
  				  Thread.sleep(100L);
  				} catch (Exception ex) {
  					ex.printStackTrace();
  				}
  		}
    	// Exit interrupts SesMonitor only if it is still alive.
    	if (sesThread != null && sesThread.isAlive())
    		sesThread.interrupt();
    	if (RaidView.sesPanel != null) {
  			SesManDevPanel.ancestorRemoved = true;
  			while (SesManDevPanel.sesThread.isAlive())
  				try {
  				  Thread.sleep(100L);
  				} catch (Exception ex) {
  					ex.printStackTrace();
  				}
  		}
  		if (RaidView.pp != null) {
  			ProgressPanel.ancestorRemoved = true;
  			while (ProgressPanel.progressThread.isAlive())
  				try {
  				  Thread.sleep(100L);
  				} catch (Exception ex) {
  					ex.printStackTrace();
  				}
  		}
  		if (DrvSettingPanel.ucp != null) {
  			UpdateCopyReplaceProgress.ancestorRemoved = true;
  			while (UpdateCopyReplaceProgress.progressThread.isAlive())
  				try {
  				  Thread.sleep(100L);
  				} catch (Exception ex) {
  					ex.printStackTrace();
  				}
  		}
  		if (DrvSettingPanel.urp != null) {
  			UpdateCloneReplaceProgress.ancestorRemoved = true;
  			while (UpdateCloneReplaceProgress.progressThread.isAlive())
  				try {
  				  Thread.sleep(100L);
  				} catch (Exception ex) {
  					ex.printStackTrace();
  				}
  		}
  		if (DrvSettingPanel.udp != null) {
  			UpdateDriveCheckProgress.ancestorRemoved = true;
   			while (UpdateDriveCheckProgress.progressThread.isAlive())
   				try {
   				  Thread.sleep(100L);
   				} catch (Exception ex) {
  					ex.printStackTrace();
  				}
  		}
  		if (LdPanel.uap != null) {
  			UpdateAddProgress.ancestorRemoved = true;
  			while (UpdateAddProgress.progressThread.isAlive())
  				try {
  				  Thread.sleep(100L);
  				} catch (Exception ex) {
  					ex.printStackTrace();
  				}
  		}
  		if (LdPanel.uep != null) {
  			UpdateExpandProgress.ancestorRemoved = true;
  			while (UpdateExpandProgress.progressThread.isAlive())
  				try {
  				  Thread.sleep(100L);
  				} catch (Exception ex) {
  					ex.printStackTrace();
  				}
  		}
  		if (LdPanel.ucp != null) {
  			UpdateCheckParityProgress.ancestorRemoved = true;
  			while (UpdateCheckParityProgress.progressThread.isAlive())
  				try {
  				  Thread.sleep(100L);
  				} catch (Exception ex) {
  					ex.printStackTrace();
  				}
  		}
  		if (LdPanel.urp != null) {
  			UpdateRebuildProgress.ancestorRemoved = true;
  			while (UpdateRebuildProgress.progressThread.isAlive())
  				try {
  				  Thread.sleep(100L);
  				} catch (Exception ex) {
  					ex.printStackTrace();
  				}
  		}
  		if (RaidView.ubp != null) {
  			UpdateBoardInfoPane.ancestorRemoved = true;
  			while (UpdateBoardInfoPane.progressThread.isAlive())
  				try {
  				  Thread.sleep(100L);
  				} catch (Exception ex) {
  					ex.printStackTrace();
  				}
  		}
  		if (RaidView.ump != null){
  			UpdateManagementDevicesPanel.ancestorRemoved = true;
  			while (UpdateManagementDevicesPanel.progressThread.isAlive()||
  				UpdateManagementDevicesPanel.progressThread2.isAlive())
  				try {
  					Thread.sleep(100L);
  				} catch(Exception exp) {
  					exp.printStackTrace();
  				}
  		}
  		if (RaidView.unp != null) {
  			UpdateNetworkStatisticsPanel.ancestorRemoved = true;
				while (UpdateNetworkStatisticsPanel.progressThread.isAlive())
  					try {
  					  Thread.sleep(100L);
  					} catch (Exception ex) {
  						ex.printStackTrace();
  					}
  		}
  		if (pv != null) {
  			pv.ancestorRemoved = true;
 			while (pv.pvThread.isAlive() || pv.pvThread2.isAlive()|| pv.pvThread3.isAlive())
 				try {
 				  Thread.sleep(100L);
 				} catch (Exception exp) {
 					exp.printStackTrace();
 				} 			
  		} 	
  		if (pv1 != null) {
  			pv1.ancestorRemoved = true;
 			while (pv1.pvThread.isAlive() || pv1.pvThread2.isAlive()|| pv1.pvThread3.isAlive())
 				try {
 				  Thread.sleep(100L);
 				} catch (Exception exp) {
 					exp.printStackTrace();
 				} 			
  		}
  		if (pv2 != null) {
  			pv2.ancestorRemoved = true;
 			while (pv2.pvThread.isAlive() || pv2.pvThread2.isAlive()|| pv2.pvThread3.isAlive())
 				try {
 				  Thread.sleep(100L);
 				} catch (Exception exp) {
 					exp.printStackTrace();
 				} 			
  		}
  		if (pv3 != null) {
  			pv3.ancestorRemoved = true;
 			while (pv3.pvThread.isAlive() || pv3.pvThread2.isAlive()|| pv3.pvThread3.isAlive())
 				try {
 				  Thread.sleep(100L);
 				} catch (Exception exp) {
 					exp.printStackTrace();
 				} 			
  		}
  		if (pv4 != null) {
  			pv4.ancestorRemoved = true;
 			while (pv4.pvThread.isAlive() || pv4.pvThread2.isAlive()|| pv4.pvThread3.isAlive())
 				try {
 				  Thread.sleep(100L);
 				} catch (Exception exp) {
 					exp.printStackTrace();
 				} 			
  		}
//  		Statistics
  		if (sc != null) {
			StatisticsCache.ancestorRemoved = true;
 			while (StatisticsCache.cacheThread.isAlive())
 				try {
 				  Thread.sleep(100L);
 				} catch (Exception ex) {
 					ex.printStackTrace();
 				}
  		}
  		if (sr != null) {
  			StatisticsRw.ancestorRemoved = true;
 			while (StatisticsRw.rwThread.isAlive())
 				try {
 				  Thread.sleep(100L);
 				} catch (Exception ex) {
 					ex.printStackTrace();
 				}
  		}
  		// Statistics collection is turned off only when the controller still has a working method.
  		if ((ctlr != null) && (ctlr.getWorkingMethod() != null)) {
			ctlr.setStatistic(false);
  		}
  		// The classic enclosure layout is saved through GrmAfterDisconnect, and only when that
  		// view exists.
  		if ((ctlr != null) && (en != null)) {
  			GrmAfterDisconnect.saveEnclosureFile(this);
  		}
  		if(ctlr != null) {
  			int i;
		      // Same bounded wait and unlock retries as in disconnect: at most six checks and six
		      // unlock attempts, with 13 or 14 ending in reinit.
		      for(i=5;ctlr.unlockCheck()!=0 && i-->0;)
				{
					try {Thread.sleep(1000L);}
			        catch(Exception ee){ee.printStackTrace();}
			    }
  			  int ii = -1;
  			  for (i=5; (ii=ctlr.unlock()) !=0 && i-->0; ) {
  				  System.out.println(new StringBuffer("Exit, rc=").append(ii).toString());
  				  if (ii == 13 || ii == 14) {
  					  ctlr.reinit();
  					  break;
  				  }
  				  try {Thread.sleep(1000L);}
  				  catch(Exception ee) {ee.printStackTrace();}
  			  }
  		}
  		if(GrmInit.agent != null) {
  			GrmInit.agent.closeTCP();
  		}
  		setCursor(new Cursor(0));
  		GrmApplet.myExit();
  }

    /**
     * Maps the connected hardware to a panel-view code. A first guess comes from the first
     * SAFTELogicalUnit whose type code is 3, by exact id match to codes 0 to 7; the model string
     * then overrides it where it matches. Later matches overwrite earlier ones, so a longer prefix
     * tested after its shorter one wins, e.g. 1002 becoming 1005. No match keeps the earlier
     * value, -1 by default.
     */
    int getIft5251fr() {
    	int i = -1;
    	SAFTELogicalUnit[] lu = ctlr.getSafteLogicalUnit();
    	String luIdStr = null;
    	if (lu != null)
        {
          for (int j = 0; j < Array.getLength(lu); j++)
            if (lu[j].getTypeCode() == 3) {
              luIdStr = lu[j].getLogicalUnitId();
              if ( luIdStr.equals("EonRAID 2510FS-4S") ) {
            	  i = 0;
            	  break;
              }
              if ( luIdStr.equals("EonRAID 2510FS-6S") ) {
            	  i = 1;
            	  break;
              }
              if ( luIdStr.equals("EonRAID 2510FS-4D") ) {
              	  i = 2;
              	  break;
              }
              if ( luIdStr.equals("EonRAID 2510FS-6D") ) {
              	  i = 3;
              	  break;
              }
              if ( luIdStr.equals("EonRAID 2510FS-4R") ) {
                  	  i = 4;
                  	  break;
              }
              if ( luIdStr.equals("EonRAID 2510FS-4RH") ) {
                  	  i = 5;
                  	  break;
              }
              if ( luIdStr.equals("EonRAID 2510FS-6R") ) {
                  	  i = 6;
                  	  break;
              }
              if ( luIdStr.equals("EonRAID 2510FS-6RH") ) {
                  	  i = 7;
                  	  break;
              }
              // Only the first unit with type code 3 is examined; the loop stops there whether or
              // not its id matched.
              break;
            }
        }

    	try	
    	{
		if (ctlr.getSetModel().equals("ER2510FS-4S") ) 
			i = 0;
		else if (ctlr.getSetModel().equals("ER2510FS-6S") ) 
			i = 1;
		else if (ctlr.getSetModel().equals("ER2510FS-4D") ) 
			i = 2;
		else if (ctlr.getSetModel().equals("ER2510FS-6D") ) 
			i = 3;
		else if (ctlr.getSetModel().equals("ER2510FS-4R") ) 
			i = 4;
		else if (ctlr.getSetModel().equals("ER2510FS-4RH") ) 
			i = 5;
		else if (ctlr.getSetModel().equals("ER2510FS-6R") ) 
			i = 6;
		else if (ctlr.getSetModel().equals("ER2510FS-6RH") ) 
			i = 7;

		// The codes set from here select the panel class in butPanelView by range: 1001 to 1006
		// PanelView1, 2002 to 2016 PanelView2, 3011 PanelView3, 4004 PanelView4. Any exception in
		// this block forces -1.
		if ( ctlr.getSetModel().startsWith("ES F16F") ||
			ctlr.getSetModel().startsWith("ES-F16F") ||
			ctlr.getSetModel().startsWith("F16F") )	
			i = 1001;

		if ( ctlr.getSetModel().startsWith("ES A16") ||
			ctlr.getSetModel().startsWith("ES-A16") ||
			ctlr.getSetModel().startsWith("A16") )	{
			i = 1002;
			if ( ctlr.getSetModel().startsWith("ES A16F-G") ||
				  ctlr.getSetModel().startsWith("ES A16U-G") ||
				  ctlr.getSetModel().startsWith("A16F-G") ||
				  ctlr.getSetModel().startsWith("A16U-G") )	{
				  i = 1002;
			}
			if ( ctlr.getSetModel().startsWith("ES A16F-S") ||
				  ctlr.getSetModel().startsWith("ES A16U-S") ||
				  ctlr.getSetModel().startsWith("A16F-S") ||
				  ctlr.getSetModel().startsWith("A16U-S") )	{
				  i = 1003;
			}
			if ( ctlr.getSetModel().startsWith("ES A16F-R") ||
				  ctlr.getSetModel().startsWith("ES A16U-R") ||
				  ctlr.getSetModel().startsWith("A16F-R") ||
				  ctlr.getSetModel().startsWith("A16U-R") )	{
				  i = 1004;
			}
			if ( ctlr.getSetModel().startsWith("ES A16F-G2410") ||
				  ctlr.getSetModel().startsWith("ES A16U-G2410") ||
				  ctlr.getSetModel().startsWith("A16U-G2410") )	{
				  i = 1005;
		
			}
			if ( ctlr.getSetModel().startsWith("ES A16F-R1211") ||
				  ctlr.getSetModel().startsWith("A16F-R1211") )	{
				  i = 1006;
			}
		}

		if ( ctlr.getSetModel().startsWith("ES U16U-G") ||
			ctlr.getSetModel().startsWith("ES-U16U-G") ||
			ctlr.getSetModel().startsWith("U16U-G") )	
			i = 2011;

		if ( ctlr.getSetModel().startsWith("ES A12F") ||
			ctlr.getSetModel().startsWith("ES-A12F") ||
			ctlr.getSetModel().startsWith("A12F") )	
			i = 2002;

		if ( ctlr.getSetModel().startsWith("ES A12U") ||
			ctlr.getSetModel().startsWith("ES-A12U") ||
			ctlr.getSetModel().startsWith("A12U") )	
			i = 2012;
		
		if ( ctlr.getSetModel().startsWith("ES A12U-G2410") ||
			ctlr.getSetModel().startsWith("ES-A12U-G2410") ||
			ctlr.getSetModel().startsWith("A12U-G2410") )	
			i = 2015;

		if ( ctlr.getSetModel().startsWith("ES A08F") ||
			ctlr.getSetModel().startsWith("ES-A08F") ||
			ctlr.getSetModel().startsWith("A08F") )	
			i = 2003;

		if ( ctlr.getSetModel().startsWith("ES A08U") ||
			ctlr.getSetModel().startsWith("ES-A08U") ||
			ctlr.getSetModel().startsWith("A08U") )	
			i = 2013;

		if ( ctlr.getSetModel().startsWith("ES A08U-G2410") ||
			ctlr.getSetModel().startsWith("ES-A08U-G2410") ||
			ctlr.getSetModel().startsWith("A08U-G2410") )	
			i = 2016;

		if ( ctlr.getSetModel().startsWith("ES U12U") ||
			ctlr.getSetModel().startsWith("ES-U12U") ||
			ctlr.getSetModel().startsWith("U12U") )
			i = 3011;
		
		if ( ctlr.getSetModel().startsWith("ES F12F") ||
			ctlr.getSetModel().startsWith("ES-F12F") ||
			ctlr.getSetModel().startsWith("F12F") )	
			i = 4004;
		}	
		catch(Exception e)
		{
			System.out.println(e.toString());
			i = -1;
		}

    	System.out.println(new StringBuffer("Model: ").append(ctlr.getSetModel()).append(" (").append(i).append(")").toString());
    	return i;
    }
    public int getIft5251frType() { return ift5251fr; }
  	/**
  	 * Waits for a lock-change notice, pauses the view threads and asks whether to take the lock
  	 * back. OK reinitializes the controller object and force-locks every 3 seconds until success,
  	 * which restarts the threads, or until cancel, which restarts them, closes owned windows and
  	 * disconnects. Cancel at the first question closes owned windows and disconnects straight
  	 * away.
  	 */
  	private void getLockEvent() {
  		byte[] gip = new byte[4];
  		int response = -1;
  	    int rc = -1;
  	    LockChangeNotification lcn;
  		// Polls with argument 0L until a notice comes back; the loop has no sleep between polls.
  		do {
  			 lcn = LockChangeNotification.getLockChangeNotification(0L);
  		} while(lcn == null);
  		String holder = lcn.getNewLockHolder();
  		// grmThreadStop only raises the flags; it does not wait for the threads to end.
  		grmThreadStop();
  		response = JOptionPane.showConfirmDialog(this, res.getString("This controller has been forced unlock by ") + holder + ", \n" + 
	    		  res.getString("Would you like to lock again?"), res.getString("Warning"), 2, 2);
		if (response != 2) {
			ctlr.reinit();
			ctlr.whoCallMe = 0;
	    	do {
	    		rc = -1;
	    		if(GrmInit.agent instanceof Agent4)
	    			rc = ctlr.forceLock(this.conMethod, 0, gip);
	            else
	            	rc = ctlr.forceLock(this.conMethod, 0, gip);
	    		if (rc == 0) {
	                  RaidView.initLdColorHash();
	                  grmThreadRestart();
	                  return;
	               }
	            response = JOptionPane.showConfirmDialog(this, res.getString("Force lock failed !") + "\n" + 
	            		res.getString("Try again ?") + " (" + res.getString("rc") + " = " + rc + " )", res.getString("Warning"), 2, 2);
	            if (response == 2) {
	            	// Threads are restarted before disconnecting, so butDisconnect finds live
	            	// threads to flag and wait on.
	            	grmThreadRestart();
	            	cleanWindows();
	            	butDisconnect_actionPerformed(new ActionEvent(this, 0, null));
	            	return;
	            }
	            try { Thread.sleep(3000L);
	            } catch (Exception e) {
	               		e.printStackTrace();
	               	}
	            } while (true);
			}
		else {
	        cleanWindows();
	        butDisconnect_actionPerformed(new ActionEvent(this, 0, null));
        }
  	}
    
    /**
     * Returns the smallest disk size in the model, each getSize result cast to int; an empty model
     * gives Integer.MAX_VALUE.
     */
    private int getMaxSize(DefaultListModel model) {
		int min = Integer.MAX_VALUE;
		int cur = 0;
		Enumeration e = model.elements();
		while (e.hasMoreElements()) {
			Disk dsk = (Disk) e.nextElement();
			cur = (int) dsk.getSize();
			if(min > cur) min = cur;
		}
		return min;
	}
	
    /**
     * Resumes each view that is still open after grmThreadStop: clears its ancestorRemoved flag
     * and starts a new Thread on the same Runnable, since a finished Thread cannot be started
     * again. Panel views get three fresh threads each; UpdateManagementDevicesPanel gets only its
     * first thread back.
     */
    void grmThreadRestart() {
  		if (RaidView.ib != null) {
  			IicBusPanel.ancestorRemoved = false;
  			IicBusPanel.iicThread = new Thread(RaidView.ib);
  			IicBusPanel.iicThread.start();
  		}
  		if (RaidView.sesPanel != null) {
  			SesManDevPanel.ancestorRemoved = false;
  			SesManDevPanel.sesThread = new Thread(RaidView.sesPanel);
  			SesManDevPanel.sesThread.start();
  		}
  		if (RaidView.pp != null) {
  			ProgressPanel.ancestorRemoved = false;
  			ProgressPanel.progressThread = new Thread(RaidView.pp);
  			ProgressPanel.progressThread.start();
  		}
  		if (DrvSettingPanel.ucp != null) {
  			UpdateCopyReplaceProgress.ancestorRemoved = false;
  			UpdateCopyReplaceProgress.progressThread = new Thread(DrvSettingPanel.ucp);
  			UpdateCopyReplaceProgress.progressThread.start();
  		}
  		if (DrvSettingPanel.urp != null) {
  			UpdateCloneReplaceProgress.ancestorRemoved = false;
  			UpdateCloneReplaceProgress.progressThread = new Thread(DrvSettingPanel.urp);
  			UpdateCloneReplaceProgress.progressThread.start();
  		}
  		if (DrvSettingPanel.udp != null) {
  			UpdateDriveCheckProgress.ancestorRemoved = false;
  			UpdateDriveCheckProgress.progressThread = new Thread(DrvSettingPanel.udp);
  			UpdateDriveCheckProgress.progressThread.start();
  		}
  		if (LdPanel.uap != null) {
  			UpdateAddProgress.ancestorRemoved = false;
  			UpdateAddProgress.progressThread = new Thread(LdPanel.uap);
  			UpdateAddProgress.progressThread.start();
  		}
  		if (LdPanel.uep != null) {
  			UpdateExpandProgress.ancestorRemoved = false;
  			UpdateExpandProgress.progressThread = new Thread(LdPanel.uep);
  			UpdateExpandProgress.progressThread.start();
  		}
  		if (LdPanel.ucp != null) {
  			UpdateCheckParityProgress.ancestorRemoved = false;
  			UpdateCheckParityProgress.progressThread = new Thread(LdPanel.ucp);
  			UpdateCheckParityProgress.progressThread.start();
  		}
  		if (LdPanel.urp != null) {
  			UpdateRebuildProgress.ancestorRemoved = false;
  			UpdateRebuildProgress.progressThread = new Thread(LdPanel.urp);
  			UpdateRebuildProgress.progressThread.start();
  		}
  		if (RaidView.ubp != null) {
  			UpdateBoardInfoPane.ancestorRemoved = false;
  			UpdateBoardInfoPane.progressThread = new Thread(RaidView.ubp);
  			UpdateBoardInfoPane.progressThread.start();
  		}
  		if (RaidView.ump != null) {
  			UpdateManagementDevicesPanel.ancestorRemoved = false;
  			UpdateManagementDevicesPanel.progressThread = new Thread(RaidView.ump);
  			UpdateManagementDevicesPanel.progressThread.start();
  		}
  		if (RaidView.unp != null) {
  			UpdateNetworkStatisticsPanel.ancestorRemoved = false;
  			UpdateNetworkStatisticsPanel.progressThread = new Thread(RaidView.unp);
		  	UpdateNetworkStatisticsPanel.progressThread.start();
  		}
  		if (sc != null) {
			StatisticsCache.ancestorRemoved = false;
 			StatisticsCache.cacheThread = new Thread(sc);
 			StatisticsCache.cacheThread.start();
  		}
  		if (sr != null) {
  			StatisticsRw.ancestorRemoved = false;
 			StatisticsRw.rwThread = new Thread(sr);
 			StatisticsRw.rwThread.start();
  		}
  		if (pv != null) {
  			pv.ancestorRemoved = false;
 			pv.pvThread =new Thread(pv);
 			pv.pvThread2 =new Thread(pv);
 			pv.pvThread3 =new Thread(pv);
 			pv.pvThread.start();
 			pv.pvThread2.start();
 			pv.pvThread3.start();
  		}
  		if (pv1 != null) {
  			pv1.ancestorRemoved = false;
 			pv1.pvThread =new Thread(pv1);
 			pv1.pvThread2 =new Thread(pv1);
 			pv1.pvThread3 =new Thread(pv1);
 			pv1.pvThread.start();
 			pv1.pvThread2.start();
 			pv1.pvThread3.start();
  		}
  		if (pv2 != null) {
  			pv2.ancestorRemoved = false;
 			pv2.pvThread =new Thread(pv2);
 			pv2.pvThread2 =new Thread(pv2);
 			pv2.pvThread3 =new Thread(pv2);
 			pv2.pvThread.start();
 			pv2.pvThread2.start();
 			pv2.pvThread3.start();
  		}		
  		if (pv3 != null) {
  			pv3.ancestorRemoved = false;
 			pv3.pvThread =new Thread(pv3);
 			pv3.pvThread2 =new Thread(pv3);
 			pv3.pvThread3 =new Thread(pv3);
 			pv3.pvThread.start();
 			pv3.pvThread2.start();
 			pv3.pvThread3.start();
  		}
  		if (pv4 != null) {
  			pv4.ancestorRemoved = false;
 			pv4.pvThread =new Thread(pv4);
 			pv4.pvThread2 =new Thread(pv4);
 			pv4.pvThread3 =new Thread(pv4);
 			pv4.pvThread.start();
 			pv4.pvThread2.start();
 			pv4.pvThread3.start();
  		}  		
  	}
    
    /**
     * Sets the ancestorRemoved flag of every open view, the same set grmThreadRestart resumes;
     * unlike disconnect it returns without waiting.
     */
    void grmThreadStop() {
  		if (RaidView.ib != null) {
  			IicBusPanel.ancestorRemoved = true;
  		}
  		if (RaidView.sesPanel != null) {
  			SesManDevPanel.ancestorRemoved = true;
  		}
  		if (RaidView.pp != null) {
  			ProgressPanel.ancestorRemoved = true;
  		}
  		if (DrvSettingPanel.ucp != null) {
  			UpdateCopyReplaceProgress.ancestorRemoved = true;
  		}
  		if (DrvSettingPanel.urp != null) {
  			UpdateCloneReplaceProgress.ancestorRemoved = true;
  		}
  		if (DrvSettingPanel.udp != null) {
  			UpdateDriveCheckProgress.ancestorRemoved = true;
  		}
  		if (LdPanel.uap != null) {
  			UpdateAddProgress.ancestorRemoved = true;
  		}
  		if (LdPanel.uep != null) {
  			UpdateExpandProgress.ancestorRemoved = true;
  		}
  		if (LdPanel.ucp != null) {
  			UpdateCheckParityProgress.ancestorRemoved = true;
  		}
  		if (LdPanel.urp != null) {
  			UpdateRebuildProgress.ancestorRemoved = true;
  		}
  		if (RaidView.ubp != null) {
  			UpdateBoardInfoPane.ancestorRemoved = true;
  		}
  		if (RaidView.ump != null) {
  			UpdateManagementDevicesPanel.ancestorRemoved = true;
  		} 
  		if (RaidView.unp != null) {
  			UpdateNetworkStatisticsPanel.ancestorRemoved = true;
  		}
  		if (pv != null) {
  			pv.ancestorRemoved = true;
  		}
  		if (pv1 != null) {
  			pv1.ancestorRemoved = true;
  		}
  		if (pv2 != null) {
  			pv2.ancestorRemoved = true;
  		}
  		if (pv3 != null) {
  			pv3.ancestorRemoved = true;
  		}
  		if (pv4 != null) {
  			pv4.ancestorRemoved = true;
  		}
//  		Statistics
  		if (sc != null) {
			StatisticsCache.ancestorRemoved = true;
  		}
  		if (sr != null) {
  			StatisticsRw.ancestorRemoved = true;
  		}
  	}

    /**
     * The about box puts the OEM name in its title only when both the name and the logo are set;
     * otherwise it uses the bundle's default title.
     */
    public void helpAbout_actionPerformed(ActionEvent e) {
    	setCursor(new Cursor(3));
    	if(oemname != null && oemlogo != null) {
    	new GrmFrame_AboutBox(gf, new StringBuffer("About ").append(oemname).toString(), true);
    	} else {
    		new GrmFrame_AboutBox(gf, res.getString("About RAIDWatch"), true);
    	}
    	setCursor(new Cursor(0));
    }

    /**
     * The Agent item is shown only when running standalone.
     */
    void initMenuBar() {
    	if (GrmApplet.isStandalone)
    		this.menuFileAgent.setVisible(true);
    	else
    		this.menuFileAgent.setVisible(false);
    }

    /**
     * A bundle value of error! or null counts as absent and leaves the static name unchanged.
     */
    void initOem() {
    	if ((res.getString("RAID Watch").compareTo("error!") != 0) &&
    	(res.getString("RAID Watch").compareTo("null") != 0))
    	{
    		oemname = res.getString("RAID Watch");			
    	}
    	if ((res.getString("OEM INC").compareTo("error!") != 0) &&
    	 (res.getString("OEM INC").compareTo("null") != 0))
    	{
    		incname = res.getString("OEM INC");					     	
        }
    }

    /**
     * Handles a named-enclosure item from mode 3: the item text becomes encName and Enclosure2 is
     * built without a file name. On failure the classic view opens, but encMode is left as it was.
     */
    void jMenuItem1_actionPerformed(ActionEvent e)
    {
      	this.encName = e.getActionCommand();
      	setCursor(new Cursor(3));
      	this.menuOpenEnclosure.setEnabled(false);
      	this.butEnclosure.setEnabled(false);
      	GrmFrame.en2 = new Enclosure2(this);
      	if (Enclosure2Ok == true)
      	{
      		desktop.add(en2);
      		this.desktop.getDesktopManager().activateFrame(en2);
      		butTile_actionPerformed(new ActionEvent(this, 0, new String()));
      		Enclosure2.allDrvTree.grabFocus();
      		setCursor(new Cursor(0));
      	} else {
      		en2.this_internalFrameClosed(new InternalFrameEvent(en2, 0));
  			en2.dispose();
  			trdEnclosure();
  		}
    }
    
    /**
     * Lays out the window: clock label style, title, menus with their listeners, toolbar buttons,
     * connection tree, desktop and status bar. It then sizes the frame to the whole screen at the
     * origin and shows it, so the frame is visible as soon as the constructor returns.
     */
    private void jbInit()
    throws Exception
  	{
    	timeLab.setFont(new Font("Dialog", 1, 12));
    	timeLab.setForeground(Color.blue);
    	timeLab.setBorder(BorderFactory.createBevelBorder(1));
    	initOem();
    	setIconImage(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/about-S.GIF")).getImage());
    	setResizable(false);
    	// The title falls back to a fixed name when the bundle value is null, error! or empty.
    	if (!((this.res.getString("RAID Watch").compareTo("null") == 0) || 
    			(this.res.getString("RAID Watch").compareTo("error!") == 0) || (this.res.getString("RAID Watch").compareTo("") == 0))) {
    		oemname = this.res.getString("RAID Watch");
    	}
    	else
    		oemname = "RAIDWatch";
    	this.setTitle(oemname);

    	this.getContentPane().setLayout(this.borderLayout1);
    	this.menuFile.setText("Connect");
    	this.menuFile.setMargin(new Insets(2, 2, 2, 10));
    	this.menuFile.setMnemonic('C');

    	this.menuFileConnect.setMnemonic('O');
    	this.menuFileConnect.setText("Controller");
    	this.menuFileConnect.setActionCommand("Connect");
    	this.menuFileConnect.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			menuFileConnect_actionPerformed(e);
    		}
    	});

    	this.menuFileDisconnect.setEnabled(false);
    	this.menuFileDisconnect.setMnemonic('D');
    	this.menuFileDisconnect.setText("Disconnect");
    	this.menuFileDisconnect.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			menuFileDisconnect_actionPerformed(e);
    		}
    	});

    	this.menuFileExit.setMnemonic('E');
    	this.menuFileExit.setText("Exit");
    	this.menuFileExit.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			fileExit_actionPerformed(e);
    		}
    	});

    	this.menuHelp.setMargin(new Insets(2, 2, 2, 10));
    	this.menuHelp.setMnemonic('H');
    	this.menuHelp.setText("Help");
    	this.menuHelpContents.setEnabled(true);
    	this.menuHelpContents.setMnemonic('C');
    	this.menuHelpContents.setText("Contents");
    	this.menuHelpContents.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			menuHelpContents_actionPerformed(e);
    		}
    	});

    	this.menuHelpAbout.setMnemonic('A');
    	this.menuHelpAbout.setText("About...");
    	this.menuHelpAbout.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			helpAbout_actionPerformed(e);
    		}
    	});

    	this.menuOpen.setMargin(new Insets(2, 2, 2, 10));
    	this.menuOpen.setMnemonic('O');
    	this.menuOpen.setText("Open");
    	this.menuOpen.addMenuListener(new MenuListener() {
    		public void menuCanceled(MenuEvent e) {
    		}

    		public void menuDeselected(MenuEvent e) {
    		}

    		public void menuSelected(MenuEvent e) {
    			menuOpen_menuSelected(e);
    		}
    	});


    	this.menuOpenEnclosure.setMnemonic('E');
    	this.menuOpenEnclosure.setText("Enclosure");
    	this.menuOpenEnclosure.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			menuOpenEnclosure_actionPerformed(e);
    		}
    	});
    	
    	this.menuOpenEnclosure2.setMnemonic('E');
    	this.menuOpenEnclosure2.setText("Enclosure");

    	this.menuOpenRaidView.setMnemonic('R');
    	this.menuOpenRaidView.setText("RAID View");
    	this.menuOpenRaidView.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			menuOpenRaidView_actionPerformed(e);
    		}
    	});

    	this.menuOpenStatistics.setMnemonic('S');
    	this.menuOpenStatistics.setText("Statistics");

    	this.menuOpenStatisticsCache.setMnemonic('C');
    	this.menuOpenStatisticsCache.setText("Cache Hits");
    	this.menuOpenStatisticsCache.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			menuOpenStatisticsCache_actionPerformed(e);
    		}
    	});

    	this.menuOpenStatisticsRw.setMnemonic('D');
    	this.menuOpenStatisticsRw.setText("Disk R/W");
    	this.menuOpenStatisticsRw.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			menuOpenStatisticsRw_actionPerformed(e);
    		}
    	});

    	this.menuView.setMargin(new Insets(2, 2, 2, 10));
    	this.menuView.setMnemonic('V');
    	this.menuView.setText("View");

    	this.menuXml.setMargin(new Insets(2, 2, 2, 10));
    	this.menuXml.setMnemonic('a');
    	this.menuXml.setText("Save");
    	this.menuXml.setEnabled(false);
    	this.menuTileInSequence.setEnabled(false);

    	this.menuTileInSequence.setMnemonic('S');
    	this.menuTileInSequence.setText("Tile In-Sequence");
    	this.menuTileInSequence.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			menuTileInSequence_actionPerformed(e);
    		}
    	});

    	this.menuTileInWindow.setMnemonic('W');
    	this.menuTileInWindow.setText("Tile In-Window");
    	this.menuTileInWindow.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			menuTileInWindow_actionPerformed(e);
    		}
    	});

    	this.butConnect.setIcon(new ImageIcon(GrmFrame.class.getResource("gif/net09a-Nb.gif")));
    	this.butConnect.setActionCommand("Connect");
    	this.butDisconnect.setIcon(new ImageIcon(GrmFrame.class.getResource("gif/net09b-Nb.gif")));
   
    	this.butEvtlog.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			butEvtlog_actionPerformed(e);
    		}
    	});

    	this.butStatistics.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			butStatistics_actionPerformed(e);
    		}
    	});

    	this.mnuCacheHit.setMnemonic('C');
    	this.mnuCacheHit.setText("Cache Hits");
    	this.mnuCacheHit.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			mnuCacheHit_actionPerformed(e);
    		}
    	});

    	this.mnuDiskRw.setMnemonic('D');
    	this.mnuDiskRw.setText("Disk R/W");
    	this.mnuDiskRw.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			mnuDiskRw_actionPerformed(e);
    		}
    	});

    	this.butStatistics.removeMouseListener(this.ma1);
    	this.butStatistics.addMouseListener(this.ma1 = new GrmFrameClosure17(this));

    	this.menuFileAgent.setMnemonic('A');
    	this.menuFileAgent.setText("Agent");
    	this.menuFileAgent.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			menuFileAgent_actionPerformed(e);
    		}
    	});

    	this.jPanel1.setPreferredSize(new Dimension(38, 30));
    	this.jPanel1.setLayout(this.borderLayout3);
    	this.heart.setIconTextGap(0);
    	if(GrmApplet.langType == 'w')
    		this.statusBar1.setFont(new Font("Dialog", 1, 12));
    	this.statusBar1.setForeground(Color.blue);
    	this.statusBar1.setText("Disconnect");
    	this.statusPanel.setBevelInner(2);
    	this.statusPanel.setBevelOuter(2);
    	this.flowLayout1.setVgap(2);

    	this.butStatistics.addKeyListener(new GrmFrameClosure19(this));
    	this.staPopupMenu.setInvoker(this.butStatistics);
    	this.tooBarPanel.setMargins(new Insets(2, 0, 0, 0));
      	this.conScrollPane.setBorder(BorderFactory.createEtchedBorder());
      	// Policies 31 and 21 are the never settings for horizontal and vertical scroll bars, so
      	// the status strip never shows scroll bars.
      	this.jScrollPane1.setHorizontalScrollBarPolicy(31);
      	this.jScrollPane1.setVerticalScrollBarPolicy(21);
      	this.jScrollPane1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, Color.white, Color.lightGray, Color.gray, Color.black));
      	this.jScrollPane1.setPreferredSize(new Dimension(100, 30));
      	this.menuOpenPanelView.setMnemonic('P');
      	this.menuOpenPanelView.setText("Panel View");
      	this.menuOpenPanelView.addActionListener(new ActionListener() {
      	    public void actionPerformed(ActionEvent e) {
      	   	    menuOpenPanelView_actionPerformed(e);
      	    }
      	});
      	this.menuOpenEventlog.setMnemonic('L');
      	this.menuOpenEventlog.setText("Event Log");
      	this.menuOpenEventlog.addActionListener(new ActionListener() {
      	    public void actionPerformed(ActionEvent e) {
      	   	    menuOpenEventlog_actionPerformed(e);
      	    }
      	});
      	this.butPanelView.addActionListener(new ActionListener() {
      	    public void actionPerformed(ActionEvent e) {
      	   	    butPanelView_actionPerformed(e);
      	    }
      	});
    	this.menuFile.add(this.menuFileConnect);
    	this.menuFile.add(this.menuFileAgent);
    	this.menuFile.addSeparator();
    	this.menuFile.add(this.menuFileDisconnect);
    	this.menuFile.addSeparator();
    	this.menuFile.add(this.menuFileExit);
    	this.menuHelp.add(this.menuHelpContents);
    	this.menuHelp.addSeparator();
    	this.menuHelp.add(this.menuHelpAbout);

    	this.menuOpen.add(this.menuOpenRaidView);
    	this.menuOpen.addSeparator();
    	this.menuOpen.add(this.menuOpenEventlog);
    	// the Panel View item is added after connecting
    	this.menuOpen.add(this.menuOpenStatistics);
    	this.menuOpenStatistics.add(this.menuOpenStatisticsCache);
    	this.menuOpenStatistics.add(this.menuOpenStatisticsRw);

    	this.menuView.add(this.menuTileInWindow);
    	this.menuBar1.add(this.menuFile);
    	this.menuBar1.add(this.menuOpen);
      	
      	this.menuXmlSave.setText("Save Configure");
      	this.menuXmlSave.setMnemonic('S');
      	this.menuXmlLoad.setText("Load Configure");
      	this.menuXmlLoad.setMnemonic('L');
      	this.menuXml.add(this.menuXmlSave);
      	this.menuXml.add(this.menuXmlLoad);
      	
      	this.menuBar1.add(this.menuView);
    	
    	this.menuWizard.setText("Wizard");
    	this.menuWizard.setMnemonic('W');
    	this.menuWizardCreateLd.setText("Create New Logical Drive");
    	this.menuWizardCreateLd.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			wizard_actionPerformed(e,"logicaldrive");
    		}
    	});
    	this.menuWizardCreateLv.setText("Create New Logical Volume");
    	this.menuWizardCreateLv.addActionListener(new java.awt.event.ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			wizard_actionPerformed(e,"logicalvolume");
    		}
    	});
    	this.menuWizard.add(this.menuWizardCreateLd);
    	this.menuWizard.add(this.menuWizardCreateLv);
    	this.menuBar1.add(this.menuHelp);
    	this.setJMenuBar(this.menuBar1);

    	this.butStatistics.setIcon(new ImageIcon(GrmFrame.class.getResource("gif/Statistics.gif")));
    	this.butStatistics.setMinimumSize(new Dimension(25, 25));
    	this.butStatistics.setToolTipText(res.getString("Statistics"));
    	this.butStatistics.setText("");
    	this.butStatistics.setPreferredSize(new Dimension(25, 25));
    	this.butStatistics.setMargin(new Insets(0, 0, 0, 0));
    	this.butStatistics.setMaximumSize(new Dimension(25, 25));

    	this.butConnect.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			butConnect_actionPerformed(e);
    		}
    	});
    	this.butConnect.setMinimumSize(new Dimension(25, 25));
    	this.butConnect.setToolTipText(res.getString("Connect"));
    	this.butConnect.setPreferredSize(new Dimension(25, 25));
    	this.butConnect.setMargin(new Insets(0, 0, 0, 0));
    	this.butConnect.setMaximumSize(new Dimension(25, 25));

    	this.butEvtFlag.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			butEvtFlag_actionPerformed(e);
    		}
    	});
    	this.butEvtFlag.setMinimumSize(new Dimension(25, 25));
    	this.butEvtFlag.setToolTipText(res.getString("Event Flag"));
    	this.butEvtFlag.setIcon(new ImageIcon(GrmFrame.class.getResource("gif/flagRG.gif")));
    	this.butEvtFlag.setText("");
    	this.butEvtFlag.setPreferredSize(new Dimension(25, 25));
    	this.butEvtFlag.setMargin(new Insets(0, 0, 0, 0));
    	this.butEvtFlag.setMaximumSize(new Dimension(25, 25));
    	this.butEvtFlag.setVisible(false);
    
    	this.butDisconnect.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			butDisconnect_actionPerformed(e);
    		}
    	});
    	this.butDisconnect.setMinimumSize(new Dimension(25, 25));
    	this.butDisconnect.setToolTipText(res.getString("Disconnect"));
    	this.butDisconnect.setPreferredSize(new Dimension(25, 25));
    	this.butDisconnect.setMargin(new Insets(0, 0, 0, 0));
    	this.butDisconnect.setMaximumSize(new Dimension(25, 25));

    	this.butEvtlog.setIcon(new ImageIcon(GrmFrame.class.getResource("gif/Evtlog.gif")));
    	this.butEvtlog.setMinimumSize(new Dimension(25, 25));
    	this.butEvtlog.setToolTipText(res.getString("Event Log"));
    	this.butEvtlog.setText("");
    	this.butEvtlog.setPreferredSize(new Dimension(25, 25));
    	this.butEvtlog.setMargin(new Insets(0, 0, 0, 0));
    	this.butEvtlog.setMaximumSize(new Dimension(25, 25));

    	this.butRaidView.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			butRaidView_actionPerformed(e);
    		}
    	});
    	this.butRaidView.setIcon(new ImageIcon(GrmFrame.class.getResource("gif/Ldrive.gif")));
    	this.butRaidView.setMinimumSize(new Dimension(25, 25));
    	this.butRaidView.setToolTipText(res.getString("RAID View"));
    	this.butRaidView.setText("");
    	this.butRaidView.setPreferredSize(new Dimension(25, 25));
    	this.butRaidView.setMargin(new Insets(0, 0, 0, 0));
    	this.butRaidView.setMaximumSize(new Dimension(25, 25));

    	this.butPanelView.setIcon(new ImageIcon(GrmFrame.class.getResource("gif/panelView.gif")));
    	this.butPanelView.setMinimumSize(new Dimension(25, 25));
    	this.butPanelView.setToolTipText("Panel View");
    	this.butPanelView.setText("");
    	this.butPanelView.setPreferredSize(new Dimension(25, 25));
    	this.butPanelView.setMargin(new Insets(0, 0, 0, 0));
    	this.butPanelView.setMaximumSize(new Dimension(25, 25));
    	
    	this.butEnclosure.removeMouseListener(this.ma3);
    	this.butEnclosure.addMouseListener(this.ma3 = new GrmFrameClosure29(this));
    	this.encPopupMenu.setInvoker(this.butEnclosure);
    	this.butEnclosure.setText("");
    	this.butEnclosure.setIcon(new ImageIcon(GrmFrame.class.getResource("gif/Enclosure.gif")));
    	this.butEnclosure.setMinimumSize(new Dimension(25, 25));
    	this.butEnclosure.setToolTipText(res.getString("Enclosure"));
    	this.butEnclosure.setPreferredSize(new Dimension(25, 25));
    	this.butEnclosure.setMargin(new Insets(0, 0, 0, 0));
    	this.butEnclosure.setMaximumSize(new Dimension(25, 25));
    	
    	this.butTile.addActionListener(new ActionListener() {
    		public void actionPerformed(ActionEvent e) {
    			butTile_actionPerformed(e);
    		}
    	});
    	this.butTile.setIcon(new ImageIcon(GrmFrame.class.getResource("gif/Tile.gif")));
    	this.butTile.setText("");
    	this.butTile.setMinimumSize(new Dimension(25, 25));
    	this.butTile.setToolTipText(res.getString("Tile"));
    	this.butTile.setPreferredSize(new Dimension(25, 25));
    	this.butTile.setMargin(new Insets(0, 0, 0, 0));
    	this.butTile.setMaximumSize(new Dimension(25, 25));

    	this.tooBarPanel.setLayout(this.borderLayout2);
    	this.tooBarPanel.setBevelOuter(2);
    	this.toolBar.setBorderPainted(false);

    	this.toolBar.setFloatable(false);
    	this.toolBar.setEnabled(false);
    	this.toolBar.setPreferredSize(new Dimension(81, 30));
    	this.toolBar.setLayout(this.boxLayout21);
    	this.toolBar.setAlignmentX(0.0F);
    	this.toolBar.setBorder(this.bevel);
    	this.statusPanel.setLayout(this.flowLayout1);
    	// The tree starts with only its root; conTree is a static field, so other classes can
    	// reach it and add connection nodes.
    	this.root = new DefaultMutableTreeNode(this.res.getString("Connection View"));
    	this.treeModel = new DefaultTreeModel(this.root);
    	conTree = new JTree(this.treeModel);
    	this.conTree.setBackground(new Color(220, 255, 255));
    	this.conTree.setCellRenderer(this.grmTreeCellRenderer);
    	ToolTipManager.sharedInstance().registerComponent(this.conTree);
    	this.grmTreeCellRenderer.setLabelFor(this.conTree);
    	this.conTree.setVisibleRowCount(100);
    	this.conTree.setToolTipText("");
    	this.treeSelectionModel.addTreeSelectionListener(new TreeSelectionListener()
    	{
    		public void valueChanged(TreeSelectionEvent e)
    		{
    			try {
    				// A null selection path throws here; the catch keeps the previous selNode, so
    				// the status text below reflects the last selection.
    				selNode = e.getNewLeadSelectionPath().getLastPathComponent();
    			}
    			catch (Exception ex) {
    			}
    			if (selNode.toString().equals("RS-232")) {
    				statusBar1.setText(res.getString("Double click this connection method to get connected."));	          
				} else if (selNode.toString().equals("In-Band SCSI")) {
					statusBar1.setText(res.getString("Double click this connection method to get connected.")); 
				} else if (selNode.toString().equals("Ethernet")) {
					statusBar1.setText(res.getString("Double click this connection method to get connected.")); 
				} else if (selNode.toString().equals("PCI Bus")) {
					statusBar1.setText(res.getString("Double click this connection method to get connected.")); 
				} else {
				statusBar1.setText(res.getString("Disconnected")); 
				}
    		}
    	});

    	// Listeners are removed before being added, so a repeated call would not stack duplicates;
    	// ka1 and ma2 are still null on the first call.
    	this.conTree.removeKeyListener(this.ka1);
    	this.conTree.addKeyListener(this.ka1 = new GrmFrameClosure32(this));
    	// The listener above lives on this selection model, so it must be installed on the tree
    	// for status updates to appear.
    	this.conTree.setSelectionModel(this.treeSelectionModel);
    	this.conTree.removeMouseListener(this.ma2);
    	this.conTree.addMouseListener(this.ma2 = new GrmFrameClosure33(this));

    	this.desktop.setAutoscrolls(true);
    	this.desktop.setMaximumSize(new Dimension(100, 100));
    	this.desktop.setBorder(this.softBevel);
    	this.desktop.setBackground(Color.white);
    	// GrmDesktopMgr receives every activateFrame and resizeFrame call made through
    	// getDesktopManager in this class.
    	this.desktop.setDesktopManager(new GrmDesktopMgr());
    	this.conScrollPane.setEnabled(false);
    	this.conScrollPane.setAutoscrolls(true);
    	// conScrollPane is static and created at class load, so the tree goes into that one shared
    	// viewport.
    	conScrollPane.getViewport().add(conTree, null);
    	this.getContentPane().add(this.conScrollPane, "Center");

    	this.getContentPane().add(this.tooBarPanel, "North");
    	this.tooBarPanel.add(this.toolBar, "Center");
    	this.toolBar.addSeparator();
    	this.toolBar.add(this.butConnect, null);
    	this.toolBar.add(this.butDisconnect, null);
    	this.toolBar.addSeparator();
    	this.toolBar.add(this.butEnclosure, null);
    	this.toolBar.add(this.butRaidView, null);
    	this.toolBar.addSeparator();
    	this.toolBar.add(this.butEvtlog, null);
    	this.toolBar.add(this.butStatistics, null);
    	this.toolBar.addSeparator();
    	this.toolBar.add(this.butTile, null);
    	this.toolBar.addSeparator();
    	this.toolBar.add(this.butEvtFlag, null);
    	this.tooBarPanel.add(this.jPanel1, "East");
    	this.jPanel1.add(this.heart, "Center");	
        this.getContentPane().add(this.jScrollPane1, "South");
    	this.jScrollPane1.getViewport().add(this.statusPanel, null);
    	this.statusPanel.add(this.statusBar1, null);

    	this.staPopupMenu.add(this.mnuCacheHit);
    	this.staPopupMenu.add(this.mnuDiskRw);
    	if (this.packFrame)
    	{
    		pack();
    	}
    	else
    	{
    		validate();
    	}
    	Dimension i = Toolkit.getDefaultToolkit().getScreenSize();
    	this.setSize(i.width, i.height);
    	this.setLocation(0,0);
    	this.setVisible(true);
    }
    
    /**
     * Reads the ipport file character by character and returns the password stored for the given
     * host, or null. Entries end with ; and the host runs up to :, and from the first tab on every
     * character is kept, later tabs included. For HOST:PORT<tab>FLAG<tab>PW; the kept text is
     * FLAG<tab>PW and PW is returned; a single tab yields null. When several entries match, the
     * last wins.
     */
    private String loadPW(String sIP) {
    	InputStreamReader in;
    	int c, status;
    	String ip, pw, rpw;
    	status = 0;
    	ip = "";
    	pw = null;
    	rpw = null;
    	
    	// The loopback address is swapped for this host's own address before comparing, and stays
    	// loopback if that lookup fails.
    	if(sIP.compareTo("127.0.0.1")==0) {
    		try {
    		sIP = InetAddress.getLocalHost().getHostAddress();
    		} catch(UnknownHostException e) {
    			sIP = "127.0.0.1";
    		}
    	}
    	
    	try {
    		in = new FileReader("ipport");
    		if(in != null) {
    			c = in.read();
    			// Reading stops at end of file or a NUL character, and only entries closed by ;
    			// are compared, so a final entry without it never matches. Any read error is
    			// swallowed and leaves the result null.
    			while(c>0) {
    				switch((char)c) {
    				case ';':
    					status = 0;
    					if(ip.compareTo(sIP)==0)
    						rpw = pw;
    					ip = "";
    					pw = null;
    					break;
    				case ':':
    					status = 1;
    					break;
    				case '\t':
    					if(status==2)
    						pw += (char)c;
    					else {
    						if(pw==null)
    							pw = "";
    					}
    					status = 2;
    					break;
    				default:
    					switch(status) {
    					case 0: ip += (char)c; break;
    					case 2: pw += (char)c; break;
    					}
    				}
    				c=in.read();
    			}
    			in.close();
    		 }
    	} catch(Exception e) {
    		;
    	}
    	
    	if(rpw!=null) {
    		int pos = rpw.indexOf("\t");
    		if(pos>=0)
    			rpw = rpw.substring(pos+1);
    		else
    			rpw = null;
    	}
		return rpw;
    }
    
    void menuFileAgent_actionPerformed(ActionEvent e) {
    	grminit = new GrmInit(100,this);
    }

    void menuFileConnect_actionPerformed(ActionEvent e) {
    	butConnect_actionPerformed(e);
    }

    void menuFileDisconnect_actionPerformed(ActionEvent e) {
    	butDisconnect_actionPerformed(e);
    }

    /**
     * Fetching the help URL's content checks that it can be reached: success opens HelpFrame, any
     * exception opens HelpFrame1. The menu item is disabled here and not re-enabled in this class.
     */
    void menuHelpContents_actionPerformed(ActionEvent e) {
    	setCursor(new Cursor(3));
    	menuHelpContents.setEnabled(false);
    	try {
    		GrmApplet.helpUrl.getContent();
    		helpFrame = new HelpFrame(this);
    	} catch(Exception ee) {
    		helpFrame1 = new HelpFrame1(this);
    		}
    	setCursor(new Cursor(0));
    }

    void menuItemSave_actionPerformed(ActionEvent e)
    {
      JFileChooser fc = new JFileChooser();
      int rc = fc.showSaveDialog(this);
      int sel = 0;
      if (e.getSource().equals(this.menuXmlSave)) sel = 1;
      if (rc == 0) {
        fc.getSelectedFile();
      }
    }

    /**
     * Uses Enclosure2 on the per-controller file when menuOpen_menuSelected has set useEnc2,
     * falling back to the classic view if that fails; otherwise it opens the classic view
     * directly.
     */
    void menuOpenEnclosure_actionPerformed(ActionEvent e) {
    	if (useEnc2) {
      		en2 = new Enclosure2(this, datFileName);
      		if (Enclosure2Ok == true)
      		{
	      		desktop.add(en2);
	      		this.desktop.getDesktopManager().activateFrame(en2);
	      		butTile_actionPerformed(new ActionEvent(this, 0, new String()));
	      		Enclosure2.allDrvTree.grabFocus();
	      		setCursor(new Cursor(0));
	      		this.menuOpenEnclosure.setEnabled(false);
	      		this.butEnclosure.setEnabled(false);
      		} else {
      			en2.this_internalFrameClosed(new InternalFrameEvent(en2, 0));
      			en2.dispose();
      			trdEnclosure();
      		}
      	} else {
      		trdEnclosure();
      	}
    }

    void menuOpenEventlog_actionPerformed(ActionEvent e) {
    	butEvtlog_actionPerformed(e);
    }

    void menuOpenPanelView_actionPerformed(ActionEvent e) {
    	butPanelView_actionPerformed(e);
    }
    
    void menuOpenRaidView_actionPerformed(ActionEvent e) {
    	butRaidView_actionPerformed(e);
    }

    void menuOpenStatisticsCache_actionPerformed(ActionEvent e) {
    	mnuCacheHit_actionPerformed(e);
    }

    /**
     * Disables both routes to the disk R/W view; the Statistics button and menu are disabled only
     * once the cache-hit item is disabled too, i.e. when both views are open. A construction error
     * is printed and activation is still attempted.
     */
    void menuOpenStatisticsRw_actionPerformed(ActionEvent e) {
    	setCursor(new Cursor(3));
    	menuOpenStatisticsRw.setEnabled(false);
    	mnuDiskRw.setEnabled(false);
    	if (!mnuCacheHit.isEnabled()) {
    		butStatistics.setEnabled(false);
    		menuOpenStatistics.setEnabled(false);
    	}
    	try {
    	desktop.add(sr = new StatisticsRw(this));
    	sr.adjBut.grabFocus();
    	} catch(Exception ee) {
    		ee.printStackTrace();
    	}
    	this.desktop.getDesktopManager().activateFrame(sr);
    	butTile_actionPerformed(e);
    	setCursor(new Cursor(0));
    }

    /**
     * Rebuilds the enclosure entry of the Open menu each time the menu opens and sets useEnc2 to
     * match. Adding an item already in the menu moves it to the end rather than duplicating it,
     * since a Swing component has only one parent.
     */
    void menuOpen_menuSelected(MenuEvent e) {
        if (en2 != null){
        	menuOpen.add(menuOpenEnclosure);
        	menuOpenEnclosure.setEnabled(false);
        } else {
        	switch (encMode) {
        	case 3:
    	  		int str_ptr = 0, end_ptr = 0;
    			JMenuItem jMenuItem1;
    			String title;
    			menuOpenEnclosure2.removeAll();
    			
    	  		str_ptr = 0;
    	  		// Parses config like butEnclosure_mouseClicked but anchored on name= and without
    	  		// trimming: the title runs from just after the following comma to the carriage
    	  		// return, so name=2, Rear gives a title that keeps its leading space.
    	  		while ( (str_ptr = config.indexOf("[ENC", str_ptr)) !=-1) {
    	  			str_ptr = config.indexOf("name=", str_ptr) + 5;
    	  	  		str_ptr = config.indexOf(",", str_ptr) + 1;
    	  	  		end_ptr = config.indexOf("\r", str_ptr);
    	  	  		title = config.substring(str_ptr, end_ptr);
    	  			jMenuItem1 = new JMenuItem(title);
    	  			jMenuItem1.addActionListener(new java.awt.event.ActionListener()
    	  			{
    	  				public void actionPerformed(ActionEvent e)
    	  				{
    	  					jMenuItem1_actionPerformed(e);
    	  				}
    	  			});
    	  			menuOpenEnclosure2.add(jMenuItem1);
    			}
    	  		// No sections found: fall back to the plain Enclosure item and mode 4, then warn.
    	  		if(menuOpenEnclosure2.getMenuComponentCount()==0) {
    	  			menuOpenEnclosure2.getMenuComponentCount();
    	  			menuOpen.add(menuOpenEnclosure);
    				encMode = 4;
    				useEnc2 = false;
    				JOptionPane.showMessageDialog(this, res.getString("Enclosure cofig file error !"), res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
    			} else {
    				menuOpen.add(menuOpenEnclosure2);
    				menuOpen.repaint();
    				useEnc2 = true;
    			}
    	  		break;
        	// Modes 1 and 2 keep the plain item but route it to Enclosure2 through useEnc2.
        	case 1: 
        	case 2:
        		menuOpen.add(menuOpenEnclosure);
      			useEnc2 = true;
      			break;   	
        	default:
        		menuOpen.add(menuOpenEnclosure);
        		useEnc2 = false;
        	}
        }
     }

    void menuTileInSequence_actionPerformed(ActionEvent e) {
    	butTile_actionPerformed(e);
    }

    void menuTileInWindow_actionPerformed(ActionEvent e) {
    	butTile_actionPerformed(e);
    }

    /**
     * Mirror of the disk R/W opener for the cache-hit view, with the same rule for disabling the
     * Statistics button and menu.
     */
    void mnuCacheHit_actionPerformed(ActionEvent e) {
    	setCursor(new Cursor(3));
    	menuOpenStatisticsCache.setEnabled(false);
    	mnuCacheHit.setEnabled(false);
    	if (!mnuDiskRw.isEnabled()) {
    		butStatistics.setEnabled(false);
    		menuOpenStatistics.setEnabled(false);
    	}
    	try {
    	desktop.add(sc = new StatisticsCache(this));
    	} catch(Exception ee) {
    		ee.printStackTrace();
    	}
    	this.desktop.getDesktopManager().activateFrame(sc);
    	butTile_actionPerformed(e);
    	setCursor(new Cursor(0));
    }

    void mnuDiskRw_actionPerformed(ActionEvent e) {
    	menuOpenStatisticsRw_actionPerformed(e);
    }
    
    /**
     * Closing the window takes the full exit path after the default handling.
     */
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            fileExit_actionPerformed(null);
        }
    }
    
    /**
     * Offers to build a first logical drive when flagQiAlarm is set and the controller has none.
     * After a Yes it collects usable disks, lists the levels that fit their count and shows a
     * modal dialog whose OK runs butOK_actionPerformed. It returns 0 on every path.
     */
    public int quickInstall()
{
    if ( flagQiAlarm  && (ctlr.getLogicalDriveList().size() <= 0)) {
    	int disk_count = 0;
    	Channel chl = null;
    	Vector chl_list;
    	chl_list = ctlr.getScsiChannelList();
    	for(int i = 0; i < chl_list.size(); i++)
    	{
		chl = (Channel)chl_list.elementAt(i);
		if(chl.getMode() == 0) {
		    Vector disks = chl.getScsiDeviceList(-1);
		    for(int k = 0; k < disks.size(); k++)
			if((disks.get(k) instanceof Disk) && ((Disk)disks.get(k)).getStatus() == 0) 
			    disk_count ++;
		}
    	}
    	// No disk with status 0 on a mode-0 channel: return without asking, and flagQiAlarm stays
    	// set so the check repeats on the next RAID View.
    	if(disk_count == 0) return 0;
		int ans = 0;
		if ( (ans = JOptionPane.showConfirmDialog(this,
			res.getString("This Controller has no Logical Drive, do you want to quick install a new Logical Driver"),
			"Quick Install", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE)) != JOptionPane.YES_OPTION) {
			// Declining clears flagQiAlarm, so later RAID View openings skip the question.
			flagQiAlarm = false;
			return 0;
		} else {
        	int n;
        	DefaultListModel model = new DefaultListModel();
        	Vector chlVect = new Vector();
        	Vector dskVect;
        	Disk dsk = null;
        	Enumeration en;
        
//        	Get the idle disks list
        	
        	model.clear();
        	
        	chlVect = ctlr.getScsiChannelList();
       		en = chlVect.elements();
        	while(en.hasMoreElements()) {
        		chl = (Channel)en.nextElement();
        		// Here the test is bit 0 of the mode, looser than the exact-zero test used for
        		// counting above, and disks with status 2 are included as well.
        		if((chl.getMode() & 1) == 0)
        			if((dskVect=chl.getScsiDiskList()).isEmpty() == false) {
        				Enumeration ee = dskVect.elements();
        				while(ee.hasMoreElements()) {
        					dsk = (Disk)ee.nextElement();
        					int dsksts = dsk.getStatus();
        					if(dsksts == 0 || dsksts == 2) {
                				model.addElement(dsk);
          					}
        				}
        			}
        	}
        	// Get the available RAID level
			Vector rlVect = new Vector();
        	// Level choices by disk count: 1 gives Non RAID only; 2 adds RAID 0 and 1; 3 gives
        	// RAID 0, 3, 5 and RAID 1 + Spare; 4 or more gives RAID 0, 3, 5 and both 3 and 5 +
        	// Spare, plus RAID 1 for an even count or RAID 1 + Spare for an odd one, e.g. 5 disks
        	// get RAID 1 + Spare.
        	switch (n = model.getSize()) {
        	case 0: break;
        	case 1: 
    			rlVect.addElement(res.getString("Non RAID"));
        		break;
        	case 2:
    			rlVect.addElement(res.getString("Non RAID"));
        		rlVect.addElement("RAID 0");
        		rlVect.addElement("RAID 1");
        		break;
        	case 3:
    			rlVect.addElement(res.getString("Non RAID"));
        		rlVect.addElement("RAID 0");
        		rlVect.addElement("RAID 3");
        		rlVect.addElement("RAID 5");
        		rlVect.addElement("RAID 1 + Spare");
        		break;
        	default: 
        		if(n%2==0) {
	    			rlVect.addElement("Non RAID");
        			rlVect.addElement("RAID 0");
            		rlVect.addElement("RAID 1");
            		rlVect.addElement("RAID 3");
            		rlVect.addElement("RAID 5");
            		rlVect.addElement("RAID 3 + Spare");
            		rlVect.addElement("RAID 5 + Spare");
           		} else {
	    			rlVect.addElement("Non RAID");
        			rlVect.addElement("RAID 0");
            		rlVect.addElement("RAID 3");
            		rlVect.addElement("RAID 5");
            		rlVect.addElement("RAID 1 + Spare");
            		rlVect.addElement("RAID 3 + Spare");
            		rlVect.addElement("RAID 5 + Spare");
           		}
            	break;
        	}

        	// Dialog to choose the RAID level
        	final JDialog qiDialog = new JDialog(this, "Quick Install", true);
        	final JComboBox raidLevel = new JComboBox();
        	final JLabel labRaid = new JLabel("RAID Level: ");       	
        	// The combo takes its model from a throwaway JComboBox built on the level vector.
        	raidLevel.setModel(new JComboBox(rlVect).getModel());        	

        	// Final copy so the OK listener can pass the disk list on.
        	final DefaultListModel nmodel = model;
        	
        	JButton butOK = new JButton("OK");
        	butOK.addActionListener(new ActionListener(){
        		public void actionPerformed(ActionEvent e) {
        				butOK_actionPerformed(qiDialog, nmodel, raidLevel.getSelectedItem().toString());
        			}
        	});
        	
        	JButton butCancel = new JButton("Cancel");
        	butCancel.addActionListener(new ActionListener(){
        		public void actionPerformed(ActionEvent e) {
        			butCancel_actionPerformed(qiDialog);
        		}
        	});
        	
        	qiDialog.getContentPane().setLayout(new FlowLayout());
        	qiDialog.getContentPane().add(labRaid);
        	qiDialog.getContentPane().add(raidLevel);
        	qiDialog.getContentPane().add(butOK);
        	qiDialog.getContentPane().add(butCancel);
        	
        	Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    		// The dialog is sized to this frame's preferred size and centred on the screen.
    		int w = (int) getPreferredSize().getWidth();
    		int h = (int) getPreferredSize().getHeight();
    		int x = (screen.width - w) / 2;
    		int y = (screen.height - h) / 2;
    		qiDialog.setBounds(x, y, w, h);
    		qiDialog.setResizable(false);

        	// show blocks until the modal dialog is closed by OK, Cancel or the window itself.
        	qiDialog.show();
        	}
    }
    return 0;
}
    
    /**
     * Lock-watch loop: handles one lock-change notice per pass and ends only when getLockEvent
     * throws.
     */
    public void run() {
    	while(true) {
    	try {
    		getLockEvent();
    	}catch(Exception e) { 
    		e.printStackTrace();
    		break;
    		}
    	}
    }
    
    /**
     * Rewrites the first entry of the ipport file with the given password, or without one when
     * null, and copies later entries unchanged. For HOST:PORT<tab>FLAG<tab>OLD; and password NEW
     * the file becomes HOST:PORT<tab>FLAG<tab>NEW; followed by the rest; characters after a second
     * tab are dropped. A missing file throws before anything is written, and every error is
     * swallowed.
     */
    private void savePW(String sPW) {
    	InputStreamReader in;
    	FileWriter out;
    	int status;
    	String ip, port, ssl;
    	String rear;
    	
    	status = 0;
    	ip = "";
    	port = "";
    	ssl = "";
    	rear = "";
    	try {
    		in = new FileReader("ipport");
    		if(in != null) {
    			int ci = in.read();
    			while(ci>0) {
    				if(status<4) {
    					switch((char)ci) {
    	    			case ';':
    	    				status = 4;
    	    				break;
    	    			case '\t':
    	    				if (status==1)
    	    					status = 2;
    	    				else
    	    					status = 3;
    	    				break;
    	    			case ':':
    	    				status = 1;
    	    				break;
    	    			}
    				}
    				if(status<4) {
	    				if((char)ci!=':' && (char)ci !='\t' && (char)ci!=';')
		    				switch(status) {
		    				case 0: ip += (char)ci; break;
		    				case 1: port += (char)ci; break;
		    				case 2: ssl += (char)ci; break;
		    				}
    				} else {
    					// From the first ; on, everything, that ; included, goes into rear; the
    					// leading ; is dropped before writing, since the write adds its own.
    					rear += (char)ci;
    				}
    				ci=in.read();
    			}
    		}
    		in.close();
    		out = new FileWriter("ipport");
    		if(sPW != null)
    			sPW = "\t"+sPW;
    		else
    			sPW = "";
	    	if(rear.startsWith(";"))
	    		rear = rear.substring(1);
    		out.write(ip+":"+port+"\t"+ssl+sPW+";"+rear);
    		out.flush();
    		out.close();
    		new File("ipport").setReadable(false, false); // the saved password is for this user alone
    		new File("ipport").setReadable(true, true);
    	}catch(IOException e) { 
    	}catch(Exception e) { 
    		
    	}
    }

    /**
     * Lets other classes set the node that butConnect reads next.
     */
    public void setSelNode(DefaultMutableTreeNode treeNode) {
    	selNode = treeNode;
    }
    
    /**
     * Opens the classic Enclosure view and disables both ways of opening another one; the failed
     * and mode-4 paths above end here.
     */
    void trdEnclosure() {
		setCursor(new Cursor(3));
		menuOpenEnclosure.setEnabled(false);
		butEnclosure.setEnabled(false);
		GrmFrame.en = new Enclosure(this);
		desktop.add(GrmFrame.en);
		this.desktop.getDesktopManager().activateFrame(GrmFrame.en);
		butTile_actionPerformed(new ActionEvent(this, 0, new String()));
		Enclosure.allDrvTree.grabFocus();
		setCursor(new Cursor(0));  	
    }
    
    /**
     * Builds the wizard by reflection: the menu text with spaces removed names a class in
     * grm.wizard.<packName>, e.g. Create New Logical Drive with logicaldrive loads
     * grm.wizard.logicaldrive.CreateNewLogicalDrive. The items set no action command, so
     * getActionCommand returns their text. The first public constructor gets this frame as its
     * only argument; failures are printed.
     */
    public void wizard_actionPerformed(ActionEvent ae, String packName) {
    	Class shadowClass = null;
    	try {
    		// the wizard class is named after the menu item text
    		String className = ae.getActionCommand().replaceAll(" ", "");
    		Object[] args = {this};
    		shadowClass = Class.forName("grm.wizard." + packName + "." + className);
    		Constructor constructor = shadowClass.getConstructors()[0];
    		constructor.newInstance(args);
    	} catch (Exception ex) {
    		ex.printStackTrace();
    	}
    }
    
    /**
     * Clock thread for the menu-bar label: reads the controller's time and zone, then advances a
     * local copy one second per tick and re-reads the controller every 180 ticks, until showTime
     * is cleared or a read fails.
     */
    static class InitTime extends Thread
    {
    	Calendar cal;
    	long nowTime;
    	private final GrmFrame frame;
    	TimeZone tz;
    	
    	/**
    	 * Keeps the frame for its shared fields and takes a default Calendar; the time zone is set
    	 * at the first controller read.
    	 */
    	InitTime( GrmFrame frame )
    	{
    		this.frame = frame;
    		cal = Calendar.getInstance();
    	}
    	
    	public void run()
    	{
    		String month;
    		String day;
    		String hour;
    		String min;
    		String sec;
    		int rc;
    		int zone = 0;
    		frame.timeCount = 0;
    		while (frame.showTime)
    		{
    			// While the countdown is positive, time advances locally by one second per sleep
    			// and ctlr.time is bumped to match; at zero the controller is asked again. With
    			// 180 ticks the label is resynced about every three minutes.
    			if (frame.timeCount-- > 0)
    			{
    				nowTime += 1000;
    				frame.ctlr.time ++;
    				try {  Thread.sleep(1000);  }
    				catch (InterruptedException e)
    				{}
    			}
    			else
    			{
    				// A failed read ends the thread, and the label stops updating.
    				if ((rc=frame.ctlr.getDateTime()) != 0) 
    				{
    					return;
    				}
    				// ctlr.time is treated as seconds and scaled to milliseconds for Date.
    				nowTime = frame.ctlr.time;
    				nowTime = nowTime * 1000;
    				// The zone is read in 15-minute units: 32 gives 480 minutes, sign +, 8 hours
    				// and 00 minutes, so GMT+8:00; -20 gives GMT-5:00. Zero takes the - sign and
    				// gives GMT-0:00, the same offset.
    				zone = frame.ctlr.zone * 15;
    				char sign = (zone > 0) ? '+' : '-'; 
    				zone = Math.abs(zone);
    				int mm = zone % 60;
    				int hh = zone / 60;
    				String mms = (mm >= 10) ? Integer.toString(mm) : 
    				new StringBuffer("0").append(Integer.toString(mm)).toString();
    				tz = TimeZone.getTimeZone(new StringBuffer("GMT").append(sign).append(hh).append(":").append(mms).toString());
    				// The fresh reading is shown at once without a sleep; each of the next 180
    				// passes sleeps one second.
    				frame.timeCount = 180;
    			}   			
    			cal.setTime(new Date(nowTime));
    			cal.setTimeZone(tz);    			
    			// Calendar months start at 0, so 1 is added; each field is zero-padded to two
    			// digits, e.g. minute 5 shows as 05.
    			month = (cal.get(Calendar.MONTH) + 1 < 10) ? new StringBuffer("0").append(String.valueOf(cal.get(Calendar.MONTH) + 1)).toString() : 
    				String.valueOf(cal.get(Calendar.MONTH) + 1); 
    			day = (cal.get(Calendar.DAY_OF_MONTH) < 10) ? new StringBuffer("0").append(String.valueOf(cal.get(Calendar.DAY_OF_MONTH))).toString() : 
    				String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
    			hour = (cal.get(Calendar.HOUR_OF_DAY) < 10) ? new StringBuffer("0").append(String.valueOf(cal.get(Calendar.HOUR_OF_DAY))).toString() : 
    				String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
    			min = (cal.get(Calendar.MINUTE) < 10) ? new StringBuffer("0").append(String.valueOf(cal.get(Calendar.MINUTE))).toString() : 
    				String.valueOf(cal.get(Calendar.MINUTE));
    			sec = (cal.get(Calendar.SECOND) < 10) ? new StringBuffer("0").append(String.valueOf(cal.get(Calendar.SECOND))).toString() : 
    				String.valueOf(cal.get(Calendar.SECOND));
    			frame.timeLab.setText(new StringBuffer("Controller Time: ").append(cal.get(Calendar.YEAR)).append("/").append(month).append("/").append(day).append(" ").
    		    				 append(hour).append(":").append(min).append(":").append(sec).toString());
    		}
    	}
    }
}
