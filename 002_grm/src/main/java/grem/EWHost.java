package grem;

import com.quadefen.raidclass.Agent3;
import com.quadefen.raidclass.Agent4;
import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.event.DateTime;
import com.quadefen.raidclass.event.RaidEvent;
import com.quadefen.raidclass.method.Method;

import grm.GrmApplet;
import grm.GrmResource;
import grm.SearchCtlr;

import java.awt.Cursor;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/** The host class holds the connection information of all hosts and
 * defines the methods to add, delete, connect/disconnect and monitor a RAID agent. */
public class EWHost {
    public static final int MAX_CONNECT_NO = 5;
    public static final int MAX_SORT_SIZE = 300;

    int			index;
    GrmResource		res = EvtWatch.messages;
    EWFrame		ef;
    boolean		connResult;
    JDialog		jdIsConnect = null; // jdIsConnect init as a null obj;
    int[]		port = new int[MAX_CONNECT_NO];	// ctlr port #
    EWCtlr[]		ec = new EWCtlr[MAX_CONNECT_NO];	// controller objects per host
    Agent3[]		agent = new Agent3[MAX_CONNECT_NO];// controller agents
    Hashtable[] 	hostHash = new Hashtable[MAX_CONNECT_NO];
    boolean[]		isConnect = new boolean[MAX_CONNECT_NO];
    DefaultListModel  	listModel  = new DefaultListModel();
    SearchCtlr		sc;
    boolean		tryAgain = true;

    public Vector	ips = new Vector(), ports = new Vector(), pws = new Vector();

    static Class grmAppletClass;

    String		ip[] = new String[MAX_CONNECT_NO],
    			myIp, ipTemp;
    int			sslTemp, portTemp;

    Agent3		newAgent;
    /**
     * Constructor
     */
    public EWHost(EWFrame in_ef) {
    	try {
	    ef = in_ef;
	    jbInit();
    	} catch(Exception e) {
	    e.printStackTrace();
    	}
    }
    /**
     * Method to add new controller to the host object
     *
     * @return 1)  0): Have connected to the agent
     * @return 2)  1): Fail to connect to the agent
     * @return 3)  2): The search dialog was cancelled
     */
    // select a RAID from RAID list
    // add the connection to the RAID selected....
    public int addConnection(String sc_ip, String sc_port, int sc_ssl) {
	connResult = false;

	ef.setCursor(new Cursor(Cursor.WAIT_CURSOR));

	if(EvtWatch.isStandalone && (!EvtWatch.callFromOthers) || !EvtWatch.isPrimaryInServer) {
	    // this should be the standalone mode, the user can select a controller from Search dialog.
	    if(sc_ip.compareTo("") == 0) {
		sc = new SearchCtlr(ef, res.getString("Search_RAID"), true, res);
		if(sc.getResponse() == 1) {
		    ef.statusBar1.setText(res.getString("User_CANCEL"));
		    ef.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		    return 2;
		}
		sc_ip = sc.getIp();
		sc_port = "" + sc.getPort();
		sc_ssl = sc.useSSL;
	    } else {
		sc = new SearchCtlr(ef, res); // use input IP, do not need get input from other window
		sc.setVisible(false);
	    }
	    ipTemp = sc_ip;
	    portTemp = new Integer(sc_port).intValue();
	    sslTemp = sc_ssl;
	    saveIpPort(ipTemp, portTemp); // only for standalone mode
	} else {
	    ipTemp = EvtWatch.ip;
	    portTemp = EvtWatch.port;
	    sslTemp = EvtWatch.ssl;
	}

	// the connection already existed, the old one should be deleted firstly.
	for(int i = 0; i < MAX_CONNECT_NO; i++) {
	    if(ip[i] != null) {
		if(ip[i].equals(ipTemp) || (ec[i].isLocal && ipTemp.equals("127.0.0.1"))) {
		    delConnection(ip[i]);
		    break;
		}
	    }
	}
	// setup connection dialog on panel
	JOptionPane      pane  = new JOptionPane("  Is Connecting Now...");
	Object[]         option1 = {"Cancel"};

	pane.setOptions(option1);
	JDialog dialog = pane.createDialog(ef, "Controller");
	jdIsConnect = dialog;

	// SetupConnection connects the controller, creates the tree node model and updates the tree
    	final SetupConnection con = new SetupConnection(this, this, dialog);
	dialog.addWindowListener(new java.awt.event.WindowAdapter() {
	    public void windowOpened(java.awt.event.WindowEvent e) {
		con.start();	// only once the dialog shows, so that its dispose comes after
	    }
	});
	dialog.show();
	Object selectedValue = pane.getValue();
	if(selectedValue == option1[0]){
	    tryAgain = false;
	    con.stop = true;
	    con.interrupt();
	    saveCtlrList(1, ipTemp, 0, 0);
	 }
	dialog.dispose();

	if(!connResult) {
	    ef.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    ef.statusBar1.setText(res.getString("connection_FAIL_"));
	    saveCtlrList(1, ipTemp, 0, 0);
	    return 1; // connection fail, no "IP" node is added.
	} else {
	    ef.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	    if(agent[index] instanceof Agent4) {	// the worker has registered newAgent there
		Agent4 tempAgent = (Agent4)agent[index];
		if(tempAgent.getconnecttype() == 2){
		    ef.statusBar1.setText(res.getString("connection_SUCCESSFUL_SSL"));
		} else {
		    ef.statusBar1.setText(res.getString("connection_SUCCESSFUL"));
		}
		if (sc != null) {
		    saveCtlrList(0, sc.getIp(), portTemp, tempAgent.getconnecttype());
		}
	    } else {
		// old agent doesn't support SSL, so we know.
		ef.statusBar1.setText(res.getString("connection_SUCCESSFUL"));
		if (sc != null) {
		    saveCtlrList(0, sc.getIp(), portTemp, 1);
		}
	    }

	    ef.selectBox1.setEnabled(true);
	    ef.selectBox2.setEnabled(true);
	    return 0;
	}
    }

    public int addConnection() {
	return addConnection("","0",0);
    }
    /**
     * Build the status tree model by hostHash
     *
     * @param ip1 IP address of the ctlr
     * @param serlNo Serial No. of the ctlr
     */
    void buildStatusTree(String ip1, int serlNo) {
	int i = 0, j = 0, ii = 1;
	Object obj;

	while(i < MAX_CONNECT_NO) {
	    if(ip[i] != null && ip[i].toString().equals(ip1))
		break;
	    else
		i++;
	}
	if(i == MAX_CONNECT_NO)	return;	// host not found
	ec[i].buildStatusTree(i, serlNo);
	ef.ctlrHash = new Hashtable();
	for (j=0; j<MAX_CONNECT_NO; j++) {
	    if (ip[j] != null)
		ef.ctlrHash.put("IP : " + ip[j], hostHash[j]);
	}

	//rebuild control tree for multiple hosts
	ef.ctlrTreeRebuild();
	ef.ctlrTree.setModel(new JTree(ef.ctlrHash).getModel());

	// Expand the JTree
	// Expand this JTree node representing Ctlr
	for(ii = 1; ii < ef.ctlrTree.getRowCount(); ii++) {
	    // Get the UserObject from TreeNode & DefaultMutableTreeNode
	    obj = ((DefaultMutableTreeNode)ef.ctlrTree.getPathForRow(ii).
		getLastPathComponent()).getUserObject();
	    if ((obj.toString().regionMatches(0, "IP", 0, 2) || obj instanceof Device) &&
	    	!ef.ctlrTree.isExpanded(ii)) {
		ef.ctlrTree.expandRow(ii);
		ii = 1;
	    }
	}
	ef.ctlrTree.setSelectionRow(0);
	ef.ctlrTree.grabFocus();
    }


    static Class classForName(String s) {
	try {
	    return Class.forName(s);
	} catch (ClassNotFoundException _ex) {
	    throw new NoClassDefFoundError(_ex.getMessage());
	}
    }

    /**
     * Method to compare the time of two RaidEvents, e1 -> e2
     *
     * @param  e1 RaidEvent 1
     * @param  e2 RaidEvent 2
     * @return  "true" if e1 is later than e2 (equal times: higher serial No.), otherwise "false"
     * @see	RaidEvent
     * @see	DateTime
     */
    boolean compareEvent(RaidEvent e1, RaidEvent e2) {
	int serlNo1, serlNo2;
	DateTime dateTime1 = e1.getDateTime();
	DateTime dateTime2 = e2.getDateTime();

	if (dateTime1.getYear() > dateTime2.getYear()) {
	    return true;
	} else if (dateTime1.getYear() < dateTime2.getYear()) {
	    return false;
	} else if (dateTime1.getMonth() > dateTime2.getMonth()) {
	    return true;
	} else if (dateTime1.getMonth() < dateTime2.getMonth()) {
	    return false;
	} else if (dateTime1.getDay() > dateTime2.getDay()) {
	    return true;
	} else if (dateTime1.getDay() < dateTime2.getDay()) {
	    return false;
	} else if (dateTime1.getHour() > dateTime2.getHour()) {
	    return true;
	} else if (dateTime1.getHour() < dateTime2.getHour()) {
	    return false;
	} else if (dateTime1.getMinute() > dateTime2.getMinute()) {
	    return true;
	} else if (dateTime1.getMinute() < dateTime2.getMinute()) {
	    return false;
	} else if (dateTime1.getSecond() > dateTime2.getSecond()) {
	    return true;
	} else if (dateTime1.getSecond() < dateTime2.getSecond()) {
	    return false;
	}
	serlNo1 = ((Integer)e1.getDeviceInfo(1)).intValue();
	serlNo2 = ((Integer)e2.getDeviceInfo(1)).intValue();
	if (serlNo1 > serlNo2) return true;
	else return false;
    }
    /**
     * Method fired while a controller connected at ctlr tree
     *
     * @param  selNode Current selected node of the ctlr tree
     * @return Result of the operation
     */
    public boolean connectCtlr(Object selNode){

	Method conMethod = (Method)((DefaultMutableTreeNode)selNode).getUserObject();
	Device ctlr = (Device)((DefaultMutableTreeNode)
	    ((DefaultMutableTreeNode)selNode).getParent()).getUserObject();

	for(int i = 0; i < MAX_CONNECT_NO; i++) {
	    if(ec[i] == null) {
		continue;
	    }
	    for(int j = 0; j < MAX_CONNECT_NO; j++) {
		if(ec[i].ctlr[j] == null) {
		    continue;
		}
		if((ctlr.toString()).equals(ec[i].ctlr[j].toString())
		    && !ec[i].isConnect[j]) {
		    return ec[i].connect(conMethod, ctlr, j);
		}
	    }
	}
	return false;
    }
    /**
     * Method fired while deleting all connection.
     */
    void delAllConnect() {
	for(int i = 0; i < MAX_CONNECT_NO; i++) {
	    if(ip[i] == null) {
		continue;
	    }
	    isConnect[i] = false;
	    ip[i] = null;
	    port[i] = 0;
	    hostHash[i] = null;
	    sc = null;
	    ec[i].disconnect();
	    ec[i] = null;
	    if(agent[i] != null){
		agent[i].disconnect();
	    }
	    agent[i] = null;
	}
	ef.menuItemClose.setEnabled(false);
	ef.menuItemCtlr.setEnabled(false);
	try {
	    Thread.sleep(1500);
	} catch(Exception e) {}
    }
    /**
     * Method fired while deleting one connection.
     * Here is method is different from delConnection which takes an object parameter.
     *
     * @param ipaddr IP address of the host
     * @return  0: Normal, 2: Not existed connection
     */
    public int delConnection(String ipaddr) {

	int index;

	String ipToDel = ipaddr;
	String ip_addr = (String)ipToDel;

	saveCtlrList(1, ip_addr, 0, 0);

	for(index = 0; index < MAX_CONNECT_NO; index++) {
	    if(ip[index] != null && ip[index].equals(ip_addr)) {
		break;
	    }
	}

	if ((index ) == MAX_CONNECT_NO) {
	    return 2;
	}

	// set the host flag to be false
	isConnect[index] = false;
	// sleep before anything happened
	try {
	    Thread.sleep(1500);
	} catch(Exception e){}

	ec[index].disconnect();
	ec[index] = null;
	ip[index] = null;
	hostHash[index] = null;
	port[index] = 0;

	if(agent[index] != null){
	    int count=0;
	    while(agent[index].disconnect() != 0 && count++<=60) {
		System.out.println("Disconnect Host ...... wait!!");
	    }
	}
	agent[index] = null;


	ef.ctlrHash.remove("IP : " + ip_addr);
	// rebuild the tree after removing the node
	ef.ctlrTree.setEnabled(false);
	ef.ctlrTree.setModel(new JTree(ef.ctlrHash).getModel());


	// update ctlr tree ui
	// expand the control tree
	int ii = 1;
	Object obj;
	for (ii = 1; ii < ef.ctlrTree.getRowCount(); ii++) {
	    // Get the UserObject from TreeNode & DefaultMutableTreeNode
	    obj = ((DefaultMutableTreeNode)ef.ctlrTree.getPathForRow(ii).
		getLastPathComponent()).getUserObject();
	    if ((obj.toString().regionMatches(0, "IP", 0, 2) || obj instanceof Device) &&
	    	!ef.ctlrTree.isExpanded(ii)) {
		ef.ctlrTree.expandRow(ii);
		ii = 1;
	    }
	}
	ef.ctlrTree.setSelectionRow(0); //selected the first row in the tree
	ef.ctlrTree.setEnabled(true);
	ef.ctlrTree.grabFocus(); // cause the the JTree component get the focus from keyboard


	for(int i = 0; i < MAX_CONNECT_NO; i++) {
	    if(ip[i] == null){
		continue;
	    }
	    for(int j = 0; j < MAX_CONNECT_NO; j++) {
		if(ec[i].isConnect[j]) {
		    displayCtlrLog(ec[i].ctlrNo[j]);

		    return 0;
		}
	    }
	}
	displayCtlrLog(-2);
	ef.menuItemClose.setEnabled(false);
	ef.menuItemCtlr.setEnabled(false);
	ef.selectBox1.setEnabled(false);
	ef.selectBox2.setEnabled(false);

	ef.selectBox1.setSelectedIndex(0);
	ef.selectBox2.setSelectedIndex(0);
	ef.startSecSelectBox.setEnabled(false);
	ef.startMinSelectBox.setEnabled(false);
	ef.startHourSelectBox.setEnabled(false);
	ef.startDaySelectBox.setEnabled(false);
	ef.startMonthSelectBox.setEnabled(false);
	ef.startYearSelectBox.setEnabled(false);
	ef.stopSecSelectBox.setEnabled(false);
	ef.stopMinSelectBox.setEnabled(false);
	ef.stopHourSelectBox.setEnabled(false);
	ef.stopDaySelectBox.setEnabled(false);
	ef.stopMonthSelectBox.setEnabled(false);
	ef.stopYearSelectBox.setEnabled(false);

	return 0;

    }

    /**
     * Method fired while deleting one connection by the controller
     * Here is method is different from delConnection which takes an String parameter.
     *
     * @param  selNode current selected Node
     * @return 0: Normal, 1: Not connection, 2: Not existed connection
     */

    public int delConnection(Object selNode){

	String	ip_addr;

	int	index;

	if(!selNode.toString().regionMatches(0, "IP", 0, 2)) {
	    return 1;
	}

	String ipToDel = selNode.toString().substring(5);
	ip_addr = (String)ipToDel;

	saveCtlrList(1, ip_addr, 0, 0);

	for(index = 0; index < MAX_CONNECT_NO; index++) {
	    if(ip[index] != null && ip[index].equals(ip_addr)) {
		break;
	    }
	}

	if ((index ) == MAX_CONNECT_NO)
	    return 2;

	// set the host flag to be false
	isConnect[index] = false;
	ec[index].disconnect();
	try {
	    Thread.sleep(1500);
	} catch(Exception e){}

	ec[index] = null;
	ip[index] = null;
	hostHash[index] = null;
	port[index] = 0;

	if(agent[index] != null) {
	    int count=0;
	    while(agent[index].disconnect() != 0 && count++<=60) {}
	}
	agent[index] = null;


	ef.ctlrHash.remove("IP : " + ip_addr);
	// rebuild the tree after removing the node
	ef.ctlrTree.setEnabled(false);
	ef.ctlrTree.setModel(new JTree(ef.ctlrHash).getModel());


	// update ctlr tree ui
	// expand the control tree
	int ii = 1;
	Object obj;
	for (ii = 1; ii < ef.ctlrTree.getRowCount(); ii++) {
	    // Get the UserObject from TreeNode & DefaultMutableTreeNode
	    obj = ((DefaultMutableTreeNode)ef.ctlrTree.getPathForRow(ii).
		getLastPathComponent()).getUserObject();
	    if ((obj.toString().regionMatches(0, "IP", 0, 2) || obj instanceof Device) &&
	    	!ef.ctlrTree.isExpanded(ii)) {
		ef.ctlrTree.expandRow(ii);
		ii = 1;
	    }
	}
	ef.ctlrTree.setSelectionRow(0); //selected the first row in the tree
	ef.ctlrTree.setEnabled(true);
	ef.ctlrTree.grabFocus(); // cause the the JTree component get the focus from keyboard



	for(int i = 0; i < MAX_CONNECT_NO; i++) {
	    if(ip[i] == null){
		continue;
	    }
	    for(int j = 0; j < MAX_CONNECT_NO; j++) {
		if(ec[i].isConnect[j]) {

		    displayCtlrLog(ec[i].ctlrNo[j]);

		    return 0;
		}
	    }
	}
	displayCtlrLog(-2);
	ef.menuItemClose.setEnabled(false);
	ef.menuItemCtlr.setEnabled(false);
	ef.selectBox1.setEnabled(false);
	ef.selectBox2.setEnabled(false);

	ef.selectBox1.setSelectedIndex(0);
	ef.selectBox2.setSelectedIndex(0);
	ef.startSecSelectBox.setEnabled(false);
	ef.startMinSelectBox.setEnabled(false);
	ef.startHourSelectBox.setEnabled(false);
	ef.startDaySelectBox.setEnabled(false);
	ef.startMonthSelectBox.setEnabled(false);
	ef.startYearSelectBox.setEnabled(false);
	ef.stopSecSelectBox.setEnabled(false);
	ef.stopMinSelectBox.setEnabled(false);
	ef.stopHourSelectBox.setEnabled(false);
	ef.stopDaySelectBox.setEnabled(false);
	ef.stopMonthSelectBox.setEnabled(false);
	ef.stopYearSelectBox.setEnabled(false);
	return 0;
    }


    /**
     * Method to display controller Latest events, if controller doesn't has latest events,
     * display null events
     *
     * @param  serlNo Serial No. of the controller
     */
    void displayCtlrLog(int serlNo) {
	for(int i = 0; i < MAX_CONNECT_NO; i++) {
	    if(ec[i] == null){
		continue;
	    }
	    for(int j = 0; j < MAX_CONNECT_NO; j++) {
		if(ec[i].ctlr[j] != null && ec[i].ctlrNo[j] == serlNo) {
		    ef.displayCtlrNo = serlNo;

		    ef.selLength = 0;


		    ec[i].hasNewEvent[j] = false;
		    ec[i].evtLog[j].updateData();
		    return;
		}
	    }
	}
	// display null given controller log.
	ef.displayCtlrNo = serlNo;
	ef.data = null;
	ef.data = new Object[0][5];
	ef.displayTable();
    }


    private int getConTreeHashtable(Vector cv, Hashtable ctlrHash) {

	Method	conMethod[]; // connection method vector[i]
	Vector  ctlrCon[] = new Vector[cv.size()];
	Hashtable ctlrConHash[] = new Hashtable[cv.size()];
	String iplist[] = new String[cv.size()];

	int i, j=0, n=0;
	String ip;
	Enumeration e;
	Device ctlr;

	Vector allConnections = cv;

	for (e = allConnections.elements(); e.hasMoreElements(); j++) {

	    ctlrCon[j] = new Vector();
	    ctlrConHash[j] = new Hashtable();
	    ctlr = (Device)e.nextElement();
	    iplist[j] = new String();
	    if (ctlr.getControllerClass() != 0) {

		conMethod = ctlr.getMethod();
        	for (i = 0; i < Array.getLength(conMethod); i++) {
		    if (!conMethod[i].toString().equals("RS-232"))
			ctlrCon[j].addElement(conMethod[i]);
		}
		if (ctlrCon[j].size() != 0) {	// this controller has connection
		    initControllerDescriptionString(ctlr, conMethod[0]);
		    ip = conMethod[0].getIp();

        	    for (n = 0; n < j; n++) {
		    	if (ip.equals(iplist[n]))	break;
		    }
		    if (n == j) {	// here coming is a new IP
			iplist[n] = ip;
		        ctlrConHash[n].put(ctlr, ctlrCon[j]);
		        ctlr.hashCode();
			if(getFreeIndex() == false) return 1; //system has exceed max. capacity.
			this.ip[index] = ip;

			this.port[index] = portTemp;

			isConnect[index] = true;

			ec[index] = new EWCtlr(this, ip);
			ec[index].addCtlr(ctlr);
			agent[index] = newAgent;
			newAgent = null;

			// a local connection is registered under the real IP
			if (ipTemp.equals("127.0.0.1") && !ec[index].isLocal) {
			    ec[index].isLocal = true;
			    if (sc != null)
				sc.setIp(ip);
			}
		    } else {
			ctlrConHash[n].put(ctlr, ctlrCon[j]);
		        ctlr.hashCode();
			ec[getHostIndex(ip)].addCtlr(ctlr);
        	    }
		}
	    }
	}

	for (i = 0; i < cv.size(); i++) {
	    if (iplist[i] != null) updateHashtable(iplist[i], ctlrConHash[i]);
	}

	ef.ctlrHash = new Hashtable();
	ef.ctlrHash.clear();
	for (i=0; i<MAX_CONNECT_NO; i++) {
	    if (this.ip[i] != null)
		ef.ctlrHash.put("IP : " + this.ip[i],
				(Hashtable)hostHash[i]);
	}
	return 0;
    }

    /**
     * Method to obtain the logical drive color table of a controller.
     *
     * @param serlNo Serial No. of the controller
     * @return the color table, or null if the controller is not found
     */
    Hashtable getCtlrLdColorHash(int serlNo) {

	for(int i = 0; i < MAX_CONNECT_NO; i++) {
	    if(ip[i] == null){
		continue;
	    }
	    for(int j = 0; j < MAX_CONNECT_NO; j++) {
		if(ec[i].ctlrNo[j] != -1 && ec[i].ctlrNo[j] == serlNo) {

		    return ec[i].ldColorHash[j];
		}
	    }
	}

	return null;
    }



    // stores the first free host slot in index; false if all slots are used
    private boolean getFreeIndex(){
	int i = 0;

	while(i < MAX_CONNECT_NO) {
	    if(ip[i] == null) {
		index = i;
		return true;
	    } else {
		i++;
	    }
	}
	return false;
    }

    public int getHostIndex(String ip_addr) {
	for(int i = 0; i < MAX_CONNECT_NO; i++) {
	    if(ip[i] != null && ip[i].equals(ip_addr))
		return i;
	}
	return -1;
    }
    /**
     * Method to check if controller has latest events.
     *
     * @return True: Has latest event, False: No latest events
     */
    boolean hasNewEvent(int serlNo){
	for(int i = 0; i < MAX_CONNECT_NO; i++) {
	    if(ec[i] == null)	continue;
	    for(int j = 0; j < MAX_CONNECT_NO; j++) {
		if(ec[i].ctlr[j] != null && serlNo == ec[i].ctlrNo[j]) {
		    return ec[i].hasNewEvent[j];
		}
	    }
	}
	return false;
    }


    /**
     * Load the controller configuration and its description strings
     * (logo, model, vendor, name, firmware version).
     *
     * @param  ctlr Controller
     * @param  md Controller method
     */
    void initControllerDescriptionString(Device ctlr, Method md) {
	try {
	    int rc = ctlr.getControllerCfg(md);
	    if (rc == 0) {
		ctlr.getSetLogo();
		ctlr.getSetModel();
		ctlr.getSetVender();
		ctlr.getSetName();
		ctlr.getSetFwVersion();
	    }
	} catch(Exception e){
	    e.printStackTrace();
	}
    }
    /**
     * Method to check if the controller is still connected to the software.
     *
     * @param	ip_addr IP address of the ctlr
     * @return True: connected, False: disconnected
     */
    public boolean isConnect(String ip_addr){
	for(int i = 0; i < MAX_CONNECT_NO; i++) {
	    if(ip[i] != null && ip[i].toString().equals(ip_addr.toString())) {
		return isConnect[i];
	    }
	}
	return false;
    }
    /**
     * Method to Check if the controller is still connected.
     *
     * @param serlNo Serial No. of the controller
     * @return True: Is connected, False: Not connected
     */
    public boolean isCtlrConnect(int serlNo) {
	for(int i = 0; i < MAX_CONNECT_NO; i++) {
	    if(ip[i] == null){
		continue;
	    }
	    for(int j = 0; j < MAX_CONNECT_NO; j++) {
		if(ec[i].ctlrNo[j] != -1 && ec[i].ctlrNo[j] == serlNo) {
		    return true;
		}
	    }
	}
	return false;
    }
    /**
     * Method to check if specific controller has problem.
     *
     * @param serlNo Serial No. of the controller
     * @param flag peripheral device status bit to check
     * @return True: Controller has no problem, False: Controller has problem
     */
    boolean isFbDevOk(int serlNo, int flag){
	int sts;
	int status;
	for(int i = 0; i < MAX_CONNECT_NO; i++) {
	    if(ip[i] == null){
		continue;
	    }
	    for(int j = 0; j < MAX_CONNECT_NO; j++) {
		if(ec[i].ctlrNo[j] != -1 && ec[i].ctlrNo[j] == serlNo) {
		    ec[i].ctlr[j].refreshSafteDeviceStatus();
		    status = ec[i].ctlr[j].getPeripheralDeviceStatus();
		    sts = (status & flag)/flag;
		    if(sts == 0){
			return true;
		    }
		    else {
			return false;
		    }
		}
	    }
	}
	return false;	// no any fault information
    }
    /**
     * Initialized member variables.
     */
    private void jbInit() throws Exception {
	try {
	    myIp = InetAddress.getLocalHost().getHostAddress();
	} catch(UnknownHostException e){
	    myIp = "127.0.0.1";
	}
	for(int i = 0; i < MAX_CONNECT_NO; i++) {
	    isConnect[i] = false;
	}

    }

    // collect the events of the selected controllers
    void multiCtlrEvtList(int[] selVect, int length){
	Vector resultEvtVect = new Vector(100, 10);
	for(int i = 0; i < MAX_CONNECT_NO; i++){
	    if(ip[i] == null){
		continue;
	    }
	    for(int j = 0; j < MAX_CONNECT_NO; j++){
		if(ec[i].ctlrNo[j] != -1){
		    for(int k = 0; k < length; k++){
			if(ec[i].ctlrNo[j] == selVect[k]){
			    ec[i].evtLog[j].putVectTo(resultEvtVect);
			}
		    }
		}
	    }
	}
	System.out.println("VL: "+resultEvtVect.size());
    }

    /** Methods to save controller connection list to a local file **/

    // sType: 0--> add
    // 1--> del
    void saveCtlrList(int sType, String sip, int sport, int sSSL){

	if (sip.compareTo("") == 0)	return;
	if (sip.compareTo("127.0.0.1") == 0)	sip = myIp;

	Vector ips = new Vector(), ports = new Vector(), ssls = new Vector();
	int status = 0;
	String ip = "", port = "", ssl = null;
	
	try {
	    InputStreamReader in = new FileReader("ctlr_lst");

	    if (in != null) {
		for (int idx = in.read(); idx > 0; idx = in.read()) {
		    switch ((char)idx) {
		    case (':'):
			status = 1;
			break;
		    case('\t'):
			if (ssl == null)	ssl = "";
			status = 2;
			break;
		    case (';'):
			status = 0;
			ips.add(ip);
			ports.add(port);
			ssls.add(ssl);
			ip = "";
			port = "";
			ssl = null;
			break;
		    default:
			switch (status) {
			case 0:
			    ip+=(char)idx;
			    break;
			case 1:
			    port+=(char)idx;
			    break;
			case(2):
			    ssl+=(char)idx;
			    break;
			}
		    }
		}
		in.close();
	    }
	}catch(Exception ex) {
	} 
	try {
	    FileWriter out = new FileWriter("ctlr_lst");
	    String nip, nport, nssl;
	    boolean checkFlag = false;
	    while (ips.size() > 0) {
		nip = (String)ips.get(0);
		ips.remove(0);
		nport = (String)ports.get(0);
		ports.remove(0);
		nssl = (String)ssls.get(0);
		ssls.remove(0);

		if (nip.compareTo(sip) == 0) {
		    switch (sType) {
		    case 0:
			out.write(sip+":"+sport+"\t"+sSSL+";");
			checkFlag=true;
			break;
		    case 1:
			break;
		    }
		} else {
		    out.write(nip+":"+nport+"\t"+nssl+";");
		}
	    }

	    if (!checkFlag && sType == 0) {
		out.write(sip+":"+sport+"\t"+sSSL+";");
	    }
	    out.flush();
	    out.close();
	}catch(IOException e){
	} catch(Exception ex) {
	}
    }

    //------------------------------------------------------------------------------------------------------------------------
    // use to track all the previous ip address you use.
    // used by the search dialog.

    void saveIpPort(String sip, int sport){
	int status = 0;
	String ip ="", port ="", pw = null, spw = null;
	Vector vip = new Vector(), vport = new Vector(), vpw = new Vector();
	try {
	    //reading the ip/port history
	    InputStreamReader in = new FileReader("ipport");

	    if(in != null) {
		for(int idx = in.read(); idx > 0; idx = in.read()) {
		    switch((char)idx){
		    case (':'):
			status = 1;
			break;
		    case ('\t'):
			if (pw == null)	pw = "";
			status = 2;
			break;
		    case(';'):
			vip.add(ip);
			vport.add(port);
			vpw.add(pw);
			status = 0;
			ip ="";
			port="";
			pw = null;
			break;
		    default:
			switch(status){
			case(0):
			    ip += (char) idx;
			    break;
			case(1):
			    port += (char) idx;
			    break;
			case(2):
			    pw += (char) idx;
			    break;
			}
		    }
		}
		in.close();
	    }
	}catch(IOException e) { }

	//writing the ip/port history
	try {
	    FileWriter out =  new FileWriter("ipport");

	    if (vip.contains(sip))	{
		// delete the current ctlr item in the vector;
		int idx = vip.indexOf(sip);
		if (idx >= 0) {
		    if (vpw.elementAt(idx) != null)
			spw = (String)vpw.elementAt(idx);
		    vip.removeElementAt(idx);
		    vport.removeElementAt(idx);
		    vpw.removeElementAt(idx);
		}
	    }
	    vip.add(0, sip);
	    String temp = new String();
	    vport.add(0, String.valueOf(sport));
	    vpw.add(0, spw);

	    //saving only 10 connection items previously used.
	    for (int i=0; i< vip.size(); i++){
		if (!vip.elementAt(i).toString().equals("")){
		    out.write(vip.elementAt(i).toString()+":"+vport.elementAt(i).toString());
		    if (vpw.elementAt(i) != null)
			out.write("\t"+vpw.elementAt(i).toString());
		    out.write(";");
		    if (i == 9)
			break;
		}
	    }
	    out.flush();
	    out.close();
	}catch(IOException e){
	    System.err.println(e);
	}catch(Exception e){
	    e.printStackTrace();
	}
    }

    private void setupCtlrTree() {

	Vector ctlrVect = new Vector();
	int trytime = 0;
	int rc = -1;
	int proto = 0; // alternates between the two Agent4 connect modes before falling back to Agent3
	while((rc != 0) && (trytime < 3)  && tryAgain ){
	    if(trytime == 2){
		newAgent = new Agent3(ipTemp, portTemp, myIp);
	    } else {

		if(proto == 0){
		    newAgent = new Agent4(ipTemp, portTemp, sslTemp, 3, 4);
		    trytime--;
		    proto++;
		} else {
		    proto = 0;
		    newAgent = new Agent4(ipTemp, portTemp, sslTemp, 3, 2);
		}
	    }

	    if (newAgent == null) {
		connResult = false;
		return;
	    }
	    if (newAgent instanceof Agent3) {
		newAgent.enableSendMyIpWhenLogon(true);
	    }
	    trytime++;
	    try {
		rc = newAgent.connect();
	    } catch(Exception e1) {
		rc = 4;
	    }

	    switch(rc) {
	    case 0:
		if(newAgent instanceof Agent4) {
		    Agent4 tempagent = (Agent4)newAgent;
		    if(tempagent.getpversionmajor() < 3) {
			newAgent.disconnect();
			System.out.println("agent too old");
			newAgent = null;
			rc = 1;
			break;
		    }
		}

		trytime = 3;//break out of loop
		ctlrVect = newAgent.getAllComm();
		break;

	    default:
		if(trytime > 2) {
		    if(jdIsConnect != null) jdIsConnect.dispose();
		    int response = JOptionPane.showConfirmDialog(ef,
			res.getString("Connect to agent failed !") + "\n" +
			res.getString("rc_" + rc) +
			"\nIP=" + ipTemp + "\nPort=" + portTemp,
			res.getString("Warning"), JOptionPane.OK_CANCEL_OPTION,
			JOptionPane.WARNING_MESSAGE);
		    if (response == JOptionPane.OK_OPTION) {
			try {
			    response = addConnection();
			    if(response != 0 ){
				connResult = false;
				return;
			    } else {
				connResult = true;
				return;
			    }
			} catch(Exception connE) { connE.printStackTrace();}
		    } else {
			connResult = false;
			return;
		    }
		}
	    } // End switch (rc)
	} // End while((rc !=

	if(getConTreeHashtable(ctlrVect, ef.ctlrHash) != 0){
	    connResult = false;
	    return;
	}

	ef.ctlrTreeRebuild();  // rebuild controller tree for multiple hosts
	ef.ctlrTree.setModel(new JTree(ef.ctlrHash).getModel());

	// Expand the JTree
	// Expand this JTree node representing Ctlr
	int i;

	Object obj;
	for(i = 1; i < ef.ctlrTree.getRowCount(); i++) {
	    // Get the UserObject from TreeNode & DefaultMutableTreeNode
	    obj = ((DefaultMutableTreeNode)ef.ctlrTree.getPathForRow(i).
		getLastPathComponent()).getUserObject();
	    if ((obj.toString().regionMatches(0, "IP", 0, 2) || obj instanceof Device) &&
	    	!ef.ctlrTree.isExpanded(i)) {
		ef.ctlrTree.expandRow(i);
		i = 1;
	    }
	}
	ef.ctlrTree.setSelectionRow(0);
	ef.ctlrTree.grabFocus();
	connResult = true;
    }


    /** setupEWFrameAfterSearching()
     * Currently does nothing.
     */
    private void setupEWFrameAfterSearching() {
    }

    /**
     * Fill the event table of the frame with the given events.
     *
     * @param vect Vector of RaidEvents
     */
    void showVect(Vector vect) {
	int evtCount = 0;
	//rebuild data array
	ef.data = null;
	ef.data = new Object[vect.size()][5];

	evtCount = 0;
	for(Enumeration e = vect.elements(); e.hasMoreElements();) {
	    RaidEvent evt = (RaidEvent)e.nextElement();
	    DateTime dt = evt.getDateTime();

	    String month, day, h, m, s, date, time;
	    int mon, d, y, hh, mm, ss, catg;

	    mon = dt.getMonth();
	    d = dt.getDay();
	    y = dt.getYear();
	    hh = dt.getHour();
	    mm = dt.getMinute();
	    ss = dt.getSecond();
	    catg = evt.getSeverity(); // category
	    if(mon < 10 ) month = "0" + mon;
	    else month = "" + mon;

	    if(d < 10 ) day = "0" + d;
	    else day = "" + d;

	    if(hh < 10) h = "0" + hh;
	    else h = "" + hh;

	    if(mm < 10) m = "0" + mm;
	    else m = "" + mm;

	    if(ss < 10) s = "0" + ss;
	    else s = "" + ss;

	    date = y+"/"+month+"/"+day+"    ";
	    time = h+":"+m+":"+s+"    ";

	    int ctlrNo = ((Integer)evt.getDeviceInfo(1)).intValue();
	    switch(catg) {
	    case 1:
		ef.data[evtCount][0] = new ImageIcon((grmAppletClass == null ? (grmAppletClass = classForName("grm.GrmApplet")) : grmAppletClass).getResource("gif/evtInfoNewNb.gif"));
		break;
	    case 2:
		ef.data[evtCount][0] = new ImageIcon((grmAppletClass == null ? (grmAppletClass = classForName("grm.GrmApplet")) : grmAppletClass).getResource("gif/evtWarnNew1Nb.gif"));
		break;
	    case 3:
		ef.data[evtCount][0] = new ImageIcon((grmAppletClass == null ? (grmAppletClass = classForName("grm.GrmApplet")) : grmAppletClass).getResource("gif/evtStopNewNb.gif"));
		break;
	    }
	    ef.data[evtCount][1] = date;
	    ef.data[evtCount][2] = time;
	    ef.data[evtCount][3] = (new Integer(ctlrNo)).toString();
	    ef.data[evtCount][4] = evt.toString();
	    evtCount++;
	}
	ef.displayTable();
    }

    /**
     * Method to used to update the tree table hash for multiple host.
     *
     * @param ip IP address of the Host
     * @param hash1 Hash content to be updated
     */
    private void updateHashtable(String ip, Hashtable hash1) {
	for (int j=0; j < MAX_CONNECT_NO; j++) {
	    if (ip.equals((String)this.ip[j])) {
		hostHash[j] = hash1;
	    }
	}
    }

    /**
     * Thread that connects to the agent and builds the controller tree.
     *
     */
    static class SetupConnection extends Thread {
	EWHost ew;

	public boolean stop;

    	JDialog pane;

	private final EWHost outer;

	/**
         * Construct to store pane and other parameters
	 *
	 */
	public SetupConnection(EWHost outer, EWHost ew, JDialog p) {
	    this.outer = outer;
	    stop = false;
	    this.pane = p;
	    this.ew = ew;
	}

	/**
         * Method fired while a SetupConnection created.
	 *
	 */
	public void run() {
	    Vector ctlrVect = new Vector();
	    int trytime = 0;
	    int rc = -1;
	    int proto = 0;
	    while((rc != 0) && (trytime < 3) && !stop) {
		if(trytime == 2) {
		    outer.newAgent = new Agent3(outer.ipTemp, outer.portTemp, outer.myIp);
		} else {
		    if(outer.sc != null) {
			if(proto == 0) {
		    	    outer.newAgent = new Agent4(outer.ipTemp, outer.portTemp, outer.sslTemp, 
						3, 4);
			    trytime--;
			    proto++;
			} else {
			    proto = 0;
		    	    outer.newAgent = new Agent4(outer.ipTemp, outer.portTemp, outer.sslTemp, 
						3, 2);
			}
		    } else if(trytime == 0) {
			if(proto == 0) {
		    	    outer.newAgent = new Agent4(outer.ipTemp, outer.portTemp, trytime+1, 
						3, 4);
			    trytime--;
			    proto++;
			} else {
			    proto = 0;
		    	    outer.newAgent = new Agent4(outer.ipTemp, outer.portTemp, trytime+1, 
						3, 2);
			}
		    } else { // when install applet on web, we can't support SSL connection on applet-mode currently.
			JOptionPane.showMessageDialog(GrmApplet.f, "The applet-mode is not " +
			    "support SSL connection currently.\n" +
			    "It will terminate the Event Monitor now.\n" +
			    "Please disable SSL in Configure then restart the controller.", 
			    "Warning", JOptionPane.WARNING_MESSAGE);
			EvtWatch c = new EvtWatch();
			c.destroy();// terminate the applet-mode here.
			System.exit(0);
		    }
		}

		if (outer.newAgent == null) {
		    ew.connResult = false;
		    return;
		}
		if (outer.newAgent instanceof Agent3) {
		    outer.newAgent.enableSendMyIpWhenLogon(true);
		}
		trytime++;
		try {
		    rc = outer.newAgent.connect();
		} catch(Exception e1) {
		    rc = 4;
		}

		switch(rc) {
		case 0:
		    if(outer.newAgent instanceof Agent4) {
		        Agent4 tempagent = (Agent4)outer.newAgent;
			if(tempagent.getpversionmajor() < 3) {
			    outer.newAgent.disconnect();
			    System.out.println("agent too old");
			    outer.newAgent = null;
			    rc = 1;
			    break;
			}
		    }

		    ew.connResult = true;

		    trytime = 3;//break out of loop
		    if (outer.newAgent != null) ctlrVect = outer.newAgent.getAllComm();

		    break;
		default:
		    if(trytime > 2) {
			if(ew.jdIsConnect != null) ew.jdIsConnect.dispose();
			int response = JOptionPane.showConfirmDialog(outer.ef,
			    outer.res.getString("Connect to agent failed !") + "\n" +
			    outer.res.getString("rc_" + rc) +
			    "\nIP=" + outer.ipTemp + "\nPort=" + outer.portTemp, 
			    outer.res.getString("Warning"), JOptionPane.OK_CANCEL_OPTION, 
			    JOptionPane.WARNING_MESSAGE);
			if (response == JOptionPane.OK_OPTION) {
			    try {
				response = ew.addConnection();
				if(response != 0) {
				    ew.connResult = false;
				    return;
				} else {
				    ew.connResult = true;
				    return;
				}
			    } catch(Exception connE) { 
				connE.printStackTrace();
			    }
			} else {
			    ew.connResult = false;
			    return;
			}
		    }
		} // End switch (rc)
	    } // End while((rc !=

	    if(stop || outer.getConTreeHashtable(ctlrVect, outer.ef.ctlrHash) != 0) {
		if(stop && rc == 0) outer.newAgent.disconnect();	// cancelled: the host is not kept
		ew.connResult = false;
		pane.dispose();
		return;
	    }

	    outer.ef.ctlrTreeRebuild();  // rebuild controller tree for multiple hosts
	    outer.ef.ctlrTree.setModel(new JTree(outer.ef.ctlrHash).getModel());

	    // Expand the JTree
	    // Expand this JTree node representing Ctlr
	    int i;
	    Object obj;
	    for(i = 1; i < outer.ef.ctlrTree.getRowCount(); i++) {
		// Get the UserObject from TreeNode & DefaultMutableTreeNode
		obj = ((DefaultMutableTreeNode)outer.ef.ctlrTree.getPathForRow(i).
		    getLastPathComponent()).getUserObject();
		if ((obj.toString().regionMatches(0, "IP", 0, 2) || obj instanceof Device) &&
		    !outer.ef.ctlrTree.isExpanded(i)) {
		    outer.ef.ctlrTree.expandRow(i);
		    i = 1;
		}
	    }
	    outer.ef.ctlrTree.setSelectionRow(0);
	    outer.ef.ctlrTree.grabFocus();
	    ew.connResult = true;
	    pane.dispose();	// addConnection goes on once the tree is built

	    // connect every controller of the host once the agent is connected
	    DefaultTreeModel dtm = (DefaultTreeModel)outer.ef.ctlrTree.getModel();
	    DefaultMutableTreeNode nodeIP;
	    DefaultMutableTreeNode nodeDev;
	    DefaultMutableTreeNode selNode;
	    DefaultMutableTreeNode root;

	    root = (DefaultMutableTreeNode)dtm.getRoot();
	    root.getChildCount();
	    for(i = 0; i < root.getChildCount(); i++) {
		nodeIP = (DefaultMutableTreeNode)root.getChildAt(i);
		for(int j = 0; j < nodeIP.getChildCount(); j++) {
		    nodeDev = (DefaultMutableTreeNode)nodeIP.getChildAt(j);
		    if(nodeDev.getChildCount() > 0) {
			selNode = (DefaultMutableTreeNode)nodeDev.getChildAt(0);
			outer.ef.setSelNode(selNode);
			outer.ef.Connect_actionPerformed();
		    }
		}
	    }
	}
    }
}
