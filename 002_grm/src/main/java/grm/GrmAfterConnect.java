/*
 * Once a controller is locked, switches the main frame from the connection view to the desktop,
 * loads the controller's earlier events and starts a daemon thread that waits for new ones. The
 * constructor works in order: mark connected, enable the controls, retire any earlier polling
 * thread, replace evtVect, read past events, then start the new thread. The thread appends only
 * events whose agent index is above lastIndex, then schedules updateWindows on the Swing thread to
 * refresh the open event windows and show the event flag. Clearing isConnected or replacing
 * evtThread ends the loop after its current read.
 */
package grm;

import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.Eventlog;
import com.quadefen.raidclass.event.RaidEvent;

import java.awt.BorderLayout;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;

/*
 * Turns the main frame to its desktop once a controller is locked, and
 * keeps the controller's events coming (the reverse of GrmAfterDisconnect).
 */
public class GrmAfterConnect implements Runnable {

	/**
	 * Checked by the polling loop each time round; clearing it stops the thread once its current
	 * readEvent returns.
	 */
	public static boolean isConnected = false;

	/** the controller's events, the newest last */
	public static Vector evtVect = new Vector();

	/**
	 * Only the thread stored here keeps polling; a newer instance replacing it makes the older
	 * loop exit.
	 */
	static Thread evtThread = null;

	ResourceBundle res = GrmApplet.messages;

	GrmFrame f;

	Device ctlr;

	/**
	 * Highest agent event index already listed; events at or below it are skipped.
	 */
	int lastIndex = -1;

	/**
	 * Constructs the object
	 */
	public GrmAfterConnect(GrmFrame gFrame) {

		try {

			f = gFrame;
			ctlr = GrmFrame.ctlr;
			isConnected = true;

			setGrmFrame(gFrame);

			// The old loop sees evtThread changed after its current read and quits without adding
			// events.
			if (evtThread != null) {
				evtThread.interrupt();
			} //if
			// Starts from an empty list so events of an earlier controller are not mixed in.
			evtVect = new Vector();
			getPastEvent();
			evtThread = new Thread(this, "evtPolling");
			// A daemon thread, so a poller blocked in readEvent does not keep the JVM running.
			evtThread.setDaemon(true);
			evtThread.start();

		} //try
		catch (Exception e) {
			e.printStackTrace();
		} //catch

	} //Constructor

	/**
	 * Reads the events the controller logged before the lock
	 */
	void getPastEvent() {

		// A one-element array used as an out parameter for the first index.
		int[] firstIndex = new int[1];
		int last = ctlr.getFirstOldAgentEventIndex();

		// Past events are fetched only when getFirstEventIndex returns 0; lastIndex is set either
		// way.
		if (ctlr.getFirstEventIndex(firstIndex) == 0) {
			// Fetches in batches of at most 20: with first 5 and last 47 it reads 5 to 24, then 25
			// to 44, then the 2 events at 45 and 46.
			for (int i = firstIndex[0]; i < last; i += 20) {
				ctlr.getEvent(i, Math.min(20, last - i), evtVect);
			} //for
		} //if
		// Indices below getFirstOldAgentEventIndex were read here, so the poller accepts only
		// indices from that value up.
		lastIndex = last - 1;

	} //getPastEvent

	/**
	 * Waits for the controller's new events and shows them
	 */
	public void run() {

		Thread me = Thread.currentThread();
		Eventlog log = ctlr.getEventlog();

		// Continues only while connected and while this thread is still the current poller.
		while (isConnected && (evtThread == me)) {
			// readEvent may block; the state is checked again after it returns so a disconnect or
			// a newer poller discards this batch.
			Vector v = log.readEvent();
			if (!isConnected || (evtThread != me)) {
				break;
			} //if
			// Any pending update log of the agent is emptied each round; its contents are not used
			// here.
			Vector updateLog = ctlr.agent.getUpdateLog();
			if ((updateLog != null) && (updateLog.size() > 0)) {
				ctlr.agent.removeUpdateLog();
			} //if
			boolean isNew = false;
			for (int i = 0; i < v.size(); i++) {
				RaidEvent evt = (RaidEvent) v.elementAt(i);
				// An event that follows a higher-indexed one in the same batch is skipped, as are
				// repeats of events already listed.
				if (evt.getAgentEventIndex() > lastIndex) {
					lastIndex = evt.getAgentEventIndex();
					evtVect.addElement(evt);
					isNew = true;
				} //if
			} //for
			if (isNew) {
				// The windows are updated through invokeLater because Swing components must be
				// touched only on the event dispatch thread.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						updateWindows();
					}
				});
			} //if
		} //while

	} //run

	/**
	 * Disables Connect and agent selection and enables every control that needs a connected
	 * controller.
	 */
	public void setGrmFrame(GrmFrame gFrame) {

		gFrame.menuFileConnect.setEnabled(false);
		gFrame.menuFileDisconnect.setEnabled(true);
		gFrame.menuFileAgent.setEnabled(false);
		gFrame.menuOpen.setEnabled(true);
		gFrame.menuOpenEnclosure.setEnabled(true);
		gFrame.menuOpenPanelView.setEnabled(true);
		gFrame.menuOpenRaidView.setEnabled(true);
		gFrame.menuOpenEventlog.setEnabled(true);
		gFrame.menuOpenStatistics.setEnabled(true);
		gFrame.menuOpenStatisticsCache.setEnabled(true);
		gFrame.menuOpenStatisticsRw.setEnabled(true);
		gFrame.mnuCacheHit.setEnabled(true);
		gFrame.mnuDiskRw.setEnabled(true);
		gFrame.menuView.setEnabled(true);
		gFrame.menuHelp.setEnabled(true);
		gFrame.menuHelpAbout.setEnabled(true);

		gFrame.butConnect.setEnabled(false);
		gFrame.butDisconnect.setEnabled(true);
		gFrame.butEnclosure.setEnabled(true);
		gFrame.butPanelView.setEnabled(true);
		gFrame.butRaidView.setEnabled(true);
		gFrame.butEvtlog.setEnabled(true);
		gFrame.butStatistics.setEnabled(true);
		gFrame.butTile.setEnabled(true);
		// The flag stays hidden until updateWindows reports new events.
		gFrame.butEvtFlag.setVisible(false);

		// Swaps the connection scroll pane for the desktop; validate and repaint make the change
		// show at once.
		gFrame.getContentPane().remove(gFrame.conScrollPane);

		gFrame.getContentPane().add(gFrame.desktop, BorderLayout.CENTER);

		gFrame.getContentPane().validate();
		gFrame.getContentPane().repaint();

		gFrame.statusBar1.setText(
			res.getString("Connected") + " : " + ctlr + " (" + gFrame.conMethod + ")");

	} //setGrmFrame

	/**
	 * Brings the windows that show events up to date and raises the event flag
	 */
	void updateWindows() {

		JInternalFrame[] allframes = f.desktop.getAllFrames();
		for (int i = 0; i < allframes.length; i++) {
			try {
				// Each window type is refreshed on its own; one that throws is printed and the
				// rest still update.
				if (allframes[i] instanceof EvtLog) {
					((EvtLog) allframes[i]).updateData();
				} else if (allframes[i] instanceof Enclosure) {
					((Enclosure) allframes[i]).updateData();
				} else if (allframes[i] instanceof Enclosure2) {
					((Enclosure2) allframes[i]).updateData();
				} else if (allframes[i] instanceof PanelView) {
					((PanelView) allframes[i]).updateData();
				} else if (allframes[i] instanceof PanelView1) {
					((PanelView1) allframes[i]).updateData();
				} else if (allframes[i] instanceof PanelView2) {
					((PanelView2) allframes[i]).updateData();
				} else if (allframes[i] instanceof PanelView3) {
					((PanelView3) allframes[i]).updateData();
				} else if (allframes[i] instanceof PanelView4) {
					((PanelView4) allframes[i]).updateData();
				} //else if
			} //try
			catch (Exception e) {
				e.printStackTrace();
			} //catch
		} //for

		// Shows the event flag after every batch of new events, whether or not an event window is
		// open.
		f.butEvtFlag.setVisible(true);
		f.toolBar.revalidate();
		f.toolBar.repaint();

	} //updateWindows

} //GrmAfterConnect
