/*
 * Builds a Swing panel whose single "Monitor" tab shows a tree of SES management devices, and
 * keeps that tree current from a background thread. The constructor lays out colored padding
 * panels around the tree, fills the shared static tree from RaidView.ses's device list, then stops
 * any earlier polling thread before starting a new one. The static flag ancestorRemoved links the
 * two: setting it true makes the running loop exit after its current pass.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.SAFTEDevice;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;

public class SesManDevPanel extends BevelPanel implements Runnable {

	/**
	 * Shared by all instances; run() reads it after each refresh and leaves its loop when it is
	 * true.
	 */
	public static boolean ancestorRemoved;

	BevelPanel bevelPanel1;

	BevelPanel bevelPanel5;

	BorderLayout borderLayout1;

	BorderLayout borderLayout2;

	BorderLayout borderLayout3;

	Device ctlr;

	SAFTEDevice[] dev;

	FlowLayout flowLayout1;

	GroupBox groupBox1;

	/**
	 * Static, so every panel instance shows this same tree, and each new panel replaces its model.
	 */
	public static JTree ibTree = new JTree(new Vector());

	JLabel jLabel1;

	JPanel jPanel1;

	JPanel jPanel10;

	JPanel jPanel11;

	JPanel jPanel2;

	JPanel jPanel3;

	JPanel jPanel4;

	JPanel jPanel5;

	JPanel jPanel6;

	JPanel jPanel7;

	JPanel jPanel8;

	JPanel jPanel9;

	JScrollPane jScrollPane1;

	JTabbedPane jTabbedPane1 = new JTabbedPane();

	/**
	 * The one polling thread across all instances; a new panel waits for it to end before
	 * replacing it.
	 */
	public static Thread sesThread;

	public SesManDevPanel() {
		bevelPanel1 = new BevelPanel();
		jPanel1 = new JPanel();
		jPanel2 = new JPanel();
		borderLayout1 = new BorderLayout();
		borderLayout2 = new BorderLayout();
		bevelPanel5 = new BevelPanel();
		groupBox1 = new GroupBox();
		jPanel3 = new JPanel();
		jPanel4 = new JPanel();
		jPanel5 = new JPanel();
		flowLayout1 = new FlowLayout();
		jLabel1 = new JLabel();
		borderLayout3 = new BorderLayout();
		jScrollPane1 = new JScrollPane();
		jPanel6 = new JPanel();
		jPanel7 = new JPanel();
		jPanel8 = new JPanel();
		jPanel9 = new JPanel();
		jPanel10 = new JPanel();
		jPanel11 = new JPanel();
		ctlr = GrmFrame.ctlr;

		try {
			jbInit();
			// Raising the flag and polling every 100 ms until the old thread dies keeps a single
			// refresh loop running. The wait can last about five seconds plus one refresh, because
			// the old loop only checks the flag after its sleep. The flag must be cleared before
			// the new thread starts, or that thread would quit after its first pass.
			ancestorRemoved = true;
			while (sesThread != null && sesThread.isAlive())
				try {
					Thread.sleep(100);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			ancestorRemoved = false;
			sesThread = new Thread(this);
			sesThread.start();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Gathers the non-null devices into a vector keyed by the SES object, so the SES object
	 * becomes a tree node with the devices as its children. With no devices, a single localized
	 * message string is the only child, so the node still has something to show.
	 */
	private Hashtable getIbHash() {
		Vector safteVect = new Vector();
		Hashtable safteHash = new Hashtable();

		dev = RaidView.ses.getDevices();

		for (int i = 0; i < Array.getLength(dev); i++) {
			if (dev[i] != null) {
				dev[i].getDeviceTypeCode();
				safteVect.addElement(dev[i]);
			}
		}

		if (safteVect.isEmpty())
			safteVect.addElement(GrmApplet.messages.getString("No SES Management Devices"));

		safteHash.put(RaidView.ses, safteVect);
		return safteHash;
	}

	private void initIbTree() {
		ibTree.setBackground(new Color(255, 255, 255));
		// A throwaway JTree is built only to turn the hashtable into a tree model.
		ibTree.setModel(new JTree(getIbHash()).getModel());
		ibTree.setCellRenderer(new SesManDevTreeCellRenderer());
		ToolTipManager.sharedInstance().registerComponent(ibTree);

		// A JTree built from a Hashtable hides its root, so row 0 is the SES node and expanding it
		// shows the devices.
		ibTree.setSelectionRow(0);
		ibTree.expandRow(0);
	}

	private void jbInit() throws Exception {
		setLayout(borderLayout1);
		jPanel1.setBackground(new Color(220, 255, 255));
		jPanel1.setPreferredSize(new Dimension(20, 20));
		jPanel2.setBackground(new Color(220, 255, 255));
		jPanel2.setPreferredSize(new Dimension(20, 20));
		bevelPanel1.setLayout(borderLayout2);
		bevelPanel5.setBevelInner(0);
		bevelPanel5.setLayout(flowLayout1);

		// Language type 'w' gets bold SansSerif; any other value gets plain Dialog, both at 14
		// points.
		if (GrmApplet.langType == 'w')
			jLabel1.setFont(new java.awt.Font("SansSerif", Font.BOLD, 14));
		else
			jLabel1.setFont(new java.awt.Font("Dialog", 0, 14));

		jLabel1.setForeground(Color.blue);
		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setText("SES Management Device Status");
		groupBox1.setLayout(borderLayout3);
		jPanel5.setPreferredSize(new Dimension(30, 30));
		jPanel4.setPreferredSize(new Dimension(30, 30));
		jPanel3.setPreferredSize(new Dimension(20, 20));
		jTabbedPane1.setPreferredSize(new Dimension(400, 380));
		ibTree.setRowHeight(25);
		setBackground(new Color(220, 255, 255));
		setBevelInner(0);
		jScrollPane1.setPreferredSize(new Dimension(0, 0));
		jPanel11.setBackground(new Color(220, 255, 255));
		jPanel11.setPreferredSize(new Dimension(60, 60));
		jPanel10.setBackground(new Color(220, 255, 255));
		jPanel10.setPreferredSize(new Dimension(60, 60));
		bevelPanel1.setBevelInner(0);
		add(jTabbedPane1, BorderLayout.CENTER);
		jTabbedPane1.add(bevelPanel1, GrmApplet.messages.getString("Monitor"));
		bevelPanel1.add(bevelPanel5, BorderLayout.NORTH);
		bevelPanel5.add(jLabel1, null);
		bevelPanel1.add(groupBox1, BorderLayout.CENTER);
		groupBox1.add(jScrollPane1, BorderLayout.CENTER);
		groupBox1.add(jPanel6, BorderLayout.SOUTH);
		groupBox1.add(jPanel7, BorderLayout.WEST);
		groupBox1.add(jPanel8, BorderLayout.EAST);
		groupBox1.add(jPanel9, BorderLayout.NORTH);
		initIbTree();
		jScrollPane1.getViewport().add(ibTree, null);
		bevelPanel1.add(jPanel3, BorderLayout.SOUTH);
		bevelPanel1.add(jPanel4, BorderLayout.EAST);
		bevelPanel1.add(jPanel5, BorderLayout.WEST);
		add(jPanel1, BorderLayout.NORTH);
		add(jPanel2, BorderLayout.SOUTH);
		add(jPanel10, BorderLayout.EAST);
		add(jPanel11, BorderLayout.WEST);
	}

	/**
	 * Each pass refreshes device status on the controller, then revalidates and repaints the tree.
	 * Because the flag is checked after the refresh, one final refresh still runs after a stop is
	 * requested. An interrupted sleep is printed and the loop goes on, but any exception from the
	 * refresh ends the thread through the outer catch.
	 */
	public void run() {
		try {
			while (true) {
				ctlr.refreshSafteDeviceStatus();
				ibTree.revalidate();
				ibTree.repaint();

				if (ancestorRemoved)
					break;
				try {
					Thread.sleep(5000);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
