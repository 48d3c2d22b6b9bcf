/*
 * Shows the events in a read-only table of icon, date, time and description. The constructor
 * builds the frame and fills it once. GrmAfterConnect then calls updateData on the Swing thread
 * whenever new events arrive, and each call rebuilds every row. Closing the frame re-enables the
 * menu item and toolbar button that open it and clears GrmFrame.el, through EvtLogClosure.
 */
package grm;

import com.quadefen.raidclass.event.RaidEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableModel;

/*
 * The controller's event log: one row for each event of
 * GrmAfterConnect.evtVect, with the icon of its severity.
 */
public class EvtLog extends JInternalFrame {

	ResourceBundle res = GrmApplet.messages;

	GrmFrame f;

	BorderLayout borderLayout1 = new BorderLayout();

	JScrollPane jScrollPane1 = new JScrollPane();

	EvtTableModel dtm = new EvtTableModel();

	JTable evtTable = new JTable(dtm);

	/**
	 * Indexed by severity; slot 0 is never filled, so only severities 1 to 3 get an icon.
	 */
	ImageIcon[] evtIcon = new ImageIcon[4];

	public EvtLog(GrmFrame gFrame) {

		f = gFrame;
		try {
			jbInit();
			updateData();
		} //try
		catch (Exception e) {
			e.printStackTrace();
		} //catch

	} //EvtLog

	private void jbInit() throws Exception {

		this.setClosable(true);
		this.setResizable(true);
		this.setMaximizable(true);
		this.setIconifiable(true);
		this.setFrameIcon(new ImageIcon(GrmFrame.class.getResource("gif/Evtlog.gif")));
		this.setTitle(res.getString("Event Log"));
		this.setSize(new Dimension(500, 300));
		this.getContentPane().setLayout(borderLayout1);
		// The close listener restores the opener controls once the frame is gone.
		this.addInternalFrameListener(new EvtLogClosure(this));

		evtIcon[1] = new ImageIcon(GrmApplet.class.getResource("gif/evtInfoNewNb.gif"));
		evtIcon[2] = new ImageIcon(GrmApplet.class.getResource("gif/evtWarnNew1Nb.gif"));
		evtIcon[3] = new ImageIcon(GrmApplet.class.getResource("gif/evtStopNewNb.gif"));

		dtm.setColumnIdentifiers(new Object[] {
			res.getString("Category"),
			res.getString("Date"),
			res.getString("Time"),
			res.getString("Description")});
		evtTable.setShowGrid(false);
		evtTable.setRowHeight(21);
		evtTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		evtTable.getColumnModel().getColumn(0).setPreferredWidth(60);
		evtTable.getColumnModel().getColumn(1).setPreferredWidth(90);
		evtTable.getColumnModel().getColumn(2).setPreferredWidth(70);
		evtTable.getColumnModel().getColumn(3).setPreferredWidth(280);

		this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(evtTable, null);
		this.setVisible(true);

	} //jbInit

	/**
	 * Clearing GrmFrame.el together with re-enabling the controls lets a new log frame be opened.
	 */
	void this_internalFrameClosed(InternalFrameEvent e) {

		f.menuOpenEventlog.setEnabled(true);
		f.butEvtlog.setEnabled(true);
		GrmFrame.el = null;

	} //this_internalFrameClosed

	/**
	 * Lists the events of GrmAfterConnect.evtVect, the newest last
	 */
	public void updateData() {

		// Works on a snapshot array; events the polling thread appends afterwards appear on the
		// next call.
		Object[] evts = GrmAfterConnect.evtVect.toArray();

		// Clears all rows first, so each call rebuilds the whole table instead of appending to it.
		dtm.setRowCount(0);
		for (int i = 0; i < evts.length; i++) {
			RaidEvent evt = (RaidEvent) evts[i];
			String dt = evt.getDateTime().toString();
			// The timestamp text must contain a space: the part before the first space fills the
			// date column and the rest fills the time column.
			int sp = dt.indexOf(' ');
			int catg = evt.getSeverity();
			Vector row = new Vector();
			// Severities outside 1 to 3, including 0, get an empty icon cell.
			row.addElement(((catg > 0) && (catg < 4)) ? evtIcon[catg] : null);
			row.addElement(dt.substring(0, sp));
			row.addElement(dt.substring(sp + 1));
			row.addElement(evt.toString());
			dtm.addRow(row);
		} //for

		// Scrolls to a point just below the last row so the newest event, listed last, is in view;
		// with 10 rows of height 21 that point is at y = 210.
		evtTable.scrollRectToVisible(
			new Rectangle(0, evtTable.getRowCount() * evtTable.getRowHeight(), 1, 1));

	} //updateData

	class EvtTableModel extends DefaultTableModel {

		/**
		 * Declaring column 0 as ImageIcon makes JTable draw the icon rather than its toString
		 * text.
		 */
		public Class getColumnClass(int column) {
			return (column == 0) ? ImageIcon.class : String.class;
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}
	}

} //EvtLog
