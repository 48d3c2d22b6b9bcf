package grm;

import com.quadefen.raidclass.Agent;
import com.quadefen.raidclass.Agent3;
import com.quadefen.raidclass.Agent4;
import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.method.Method;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/*
 * Connects RAIDWatch to a host agent and fills the connection tree
 * with the agent's controllers and their connection methods.
 */
public class GrmInit implements Runnable {

	public static Agent agent = null;

	public static MonitorServer monitorServer = null;

	ResourceBundle res = GrmApplet.messages;

	GrmFrame f;

	Vector ctlrVect;

	DefaultMutableTreeNode target = null;

	/**
	 * Constructs the object
	 *
	 * @param n milliseconds to keep trying the agent before giving up
	 * @param gFrame the main frame
	 */
	public GrmInit(int n, GrmFrame gFrame) {

		f = gFrame;
		String ip;
		int port;
		int ssl;
		int rc;

		do {
			if ((GrmApplet.isStandalone) && (GrmApplet.enterType == 0)) {
				SearchCtlr sc =
					new SearchCtlr(f, res.getString("Connect to RAID agent"), true, GrmApplet.messages);
				if (sc.getResponse() == SearchCtlr.EXIT_OPTION) {
					return;
				} //if
				ip = sc.getIp();
				port = sc.getPort();
				ssl = sc.useSSL;
			} //if
			else {
				ip = GrmApplet.ip;
				port = GrmApplet.port;
				ssl = GrmApplet.ssl;
			} //else

			f.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			long endTime = System.currentTimeMillis() + n;
			while (((rc = connectAgent(ip, port, ssl)) != 0)
				&& (System.currentTimeMillis() + 1000 < endTime)) {
				try {
					Thread.sleep(1000);
				} //try
				catch (InterruptedException e) {
				} //catch
			} //while
			f.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

			if (rc != 0) {
				int response =
					JOptionPane.showConfirmDialog(
						f,
						res.getString("Connect to agent failed !")
							+ "\n"
							+ res.getString("rc_" + rc)
							+ "\nIP="
							+ ip
							+ "\nPort="
							+ port,
						res.getString("Warning"),
						JOptionPane.OK_CANCEL_OPTION,
						JOptionPane.WARNING_MESSAGE);
				if ((response != JOptionPane.OK_OPTION)
					|| !((GrmApplet.isStandalone) && (GrmApplet.enterType == 0))) {
					return;
				} //if
			} //if
		} while (rc != 0);

		saveIpPort(ip, port, ssl);

		// the connection tree is filled on the event dispatch thread
		ctlrVect = agent.getAllComm();
		try {
			if (SwingUtilities.isEventDispatchThread()) {
				run();
			} //if
			else {
				SwingUtilities.invokeAndWait(this);
			} //else
		} //try
		catch (Exception e) {
			e.printStackTrace();
		} //catch

		monitorServer = new MonitorServer(agent.ioMonitor.jobs);
		monitorServer.start();

		// called for one controller of the agent: connect to it
		if (target != null) {
			f.setSelNode(target);
			f.butConnect_actionPerformed(new ActionEvent(new Object(), 0, new String()));
		} //if

	} //GrmInit

	/**
	 * Connects to the agent, an Agent4 first and an Agent3 if that fails
	 */
	int connectAgent(String ip, int port, int ssl) {

		int rc;

		if (monitorServer != null) {
			monitorServer.interrupt();
		} //if
		if (agent != null) {
			agent.closeTCP();
		} //if

		agent = new Agent4(ip, port, ssl);
		rc = agent.connect();
		if ((rc == 0) && (((Agent4) agent).getpversionmajor() < 3)) {
			agent.disconnect();
			rc = 1;
		} //if
		if (rc != 0) {
			agent.closeTCP();
			agent = new Agent3(ip, port);
			rc = agent.connect();
		} //if
		if (rc != 0) {
			agent.closeTCP();
			agent = null;
		} //if

		return rc;

	} //connectAgent

	/**
	 * Puts each controller with its connection methods under the root;
	 * target becomes the first method of GrmApplet.targetCtlr if there is one
	 */
	public void run() {

		f.root.removeAllChildren();
		if (ctlrVect != null) {
			for (int i = 0; i < ctlrVect.size(); i++) {
				Device ctlr = (Device) ctlrVect.elementAt(i);
				DefaultMutableTreeNode ctlrNode = new DefaultMutableTreeNode(ctlr);
				Method[] conMethod = ctlr.getMethod();
				for (int j = 0; (conMethod != null) && (j < conMethod.length); j++) {
					ctlrNode.add(new DefaultMutableTreeNode(conMethod[j]));
				} //for
				f.root.add(ctlrNode);
				if ((GrmApplet.enterType == 2)
					&& (GrmApplet.targetCtlr != null)
					&& (ctlr.getMyId() == GrmApplet.targetCtlr.getMyId())
					&& (ctlrNode.getChildCount() > 0)) {
					target = (DefaultMutableTreeNode) ctlrNode.getFirstChild();
				} //if
			} //for
		} //if
		f.treeModel.reload();
		for (int i = 0; i < GrmFrame.conTree.getRowCount(); i++) {
			GrmFrame.conTree.expandRow(i);
		} //for

		// the frame waits for a controller to be chosen
		new GrmAfterDisconnect(f);

		if (target != null) {
			GrmFrame.conTree.setSelectionPath(new TreePath(target.getPath()));
		} //if

	} //run

	/**
	 * Puts the agent first in the saved list ip:port\tssl[\tpassword];...
	 * keeping its saved password and at most ten entries
	 */
	void saveIpPort(String ip, int port, int ssl) {

		StringBuffer old = new StringBuffer();
		String pw = "";
		StringBuffer out = new StringBuffer();
		int count = 1;

		try {
			FileReader in = new FileReader("ipport");
			int c;
			while ((c = in.read()) > 0) {
				old.append((char) c);
			} //while
			in.close();
		} //try
		catch (IOException e) {
		} //catch

		String[] entries = old.toString().split(";");
		for (int i = 0; i < entries.length; i++) {
			int colon = entries[i].indexOf(':');
			if (colon < 0) {
				continue;
			} //if
			if (entries[i].substring(0, colon).equals(ip)) {
				int tab = entries[i].indexOf('\t', colon);
				int tab2 = (tab < 0) ? -1 : entries[i].indexOf('\t', tab + 1);
				if (tab2 >= 0) {
					pw = entries[i].substring(tab2);
				} //if
			} //if
			else if (count++ < 10) {
				out.append(entries[i]).append(';');
			} //else
		} //for

		try {
			FileWriter fw = new FileWriter("ipport");
			fw.write(ip + ":" + port + "\t" + ssl + pw + ";" + out);
			fw.flush();
			fw.close();
		} //try
		catch (IOException e) {
			System.err.println(e);
		} //catch

	} //saveIpPort

} //GrmInit
