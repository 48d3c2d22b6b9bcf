/*
 * Keeps one controller's event log in two vectors, older events in pastEvtVect and newer ones in
 * evtVect, and selects the events that match the severity and time window currently set on the
 * shared EWFrame. putVectTo and updateData both first trim pastEvtVect from the front, then scan
 * past events before newer ones, so results keep that order. putVectTo appends the matching events
 * to a caller's vector, while updateData turns them into a fresh seven-column ef.data array and
 * calls ef.displayTable. evtFilter reads ef.evtCategory and ef.monInterval, and the three truncate
 * helpers compare an event's date fields against ef's start and stop fields. The fields evt and dt
 * are overwritten as scratch on every pass.
 */
package grem;

import com.quadefen.raidclass.event.DateTime;
import com.quadefen.raidclass.event.RaidEvent;

import grm.GrmApplet;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;

public class EWEvtLog {
	/**
	 * index is this controller's position in ec.ctlrNo; ctlrNo is the number read from there once
	 * at construction and written into column 3 of every row.
	 */
	int index, ctlrNo;
	RaidEvent evt;
	DateTime dt;
	String date, time;
	EWFrame ef;
	EWCtlr ec;
	/**
	 * pastEvtVect holds the older events and evtVect the newer ones; only these two are read by
	 * the methods here.
	 */
	Vector evtVect, evtVectCurrent, evtVectPrevious, pastEvtVect;
	boolean isEvtLogClosed = false;

	public EWEvtLog(EWFrame f, EWCtlr c, int ctlrIndex) {
		evtVect = new Vector();
		pastEvtVect = new Vector();
		ef = f;
		ec = c;
		index = ctlrIndex;
		// index must be a valid position in ec.ctlrNo; a later change to that array is not seen
		// because the value is copied here.
		ctlrNo = ec.ctlrNo[index];
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds every kept event that passes evtFilter to vect, past events first; vect is not cleared,
	 * so matches are appended to whatever it already holds.
	 */
	void putVectTo(Vector vect) {
		int evtCount = 0;
		// drop the oldest past events so that at most 1024 events are kept
		int dist = pastEvtVect.size() - (1024 - evtVect.size());
		// Example: with 1000 newer and 100 past events, dist = 100 - 24 = 76, so the 76 oldest
		// past events go and 24 remain.
		if (dist > 0) {
			for (int i = 0; i < dist; i++)
				pastEvtVect.removeElementAt(0);
		}
		int mon, d, y, h, m, s, catg;
		Enumeration e = pastEvtVect.elements();
		while (e.hasMoreElements()) {
			evt = (RaidEvent) e.nextElement();
			dt = evt.getDateTime();
			y = dt.getYear();
			mon = dt.getMonth();
			d = dt.getDay();
			h = dt.getHour();
			m = dt.getMinute();
			s = dt.getSecond();
			catg = evt.getSeverity();
			if (evtFilter(y, mon, d, h, m, s, catg))
				vect.add(evt);
		}

		e = evtVect.elements();
		while (e.hasMoreElements()) {
			evt = (RaidEvent) e.nextElement();
			dt = evt.getDateTime();
			mon = dt.getMonth();
			d = dt.getDay();
			y = dt.getYear();
			h = dt.getHour();
			m = dt.getMinute();
			s = dt.getSecond();
			catg = evt.getSeverity();
			if (evtFilter(y, mon, d, h, m, s, catg))
				vect.add(evt);
		}
	}

	/**
	 * Rebuilds the table shown by ef from both vectors, after the same trimming as putVectTo,
	 * keeping only events accepted by evtFilter.
	 */
	public void updateData() {
		int mon, d, y, h, m, s, catg;
		Vector filtedVect = new Vector();
		int evtCount = 0;
		// drop the oldest past events so that at most 1024 events are kept
		int dist = pastEvtVect.size() - (1024 - evtVect.size());
		if (dist > 0) {
			for (int i = 0; i < dist; i++)
				pastEvtVect.removeElementAt(0);
		}

		Enumeration e = pastEvtVect.elements();
		while (e.hasMoreElements()) {
			evtCount++;
			evt = (RaidEvent) e.nextElement();

			dt = evt.getDateTime();
			y = dt.getYear();
			mon = dt.getMonth();
			d = dt.getDay();
			h = dt.getHour();
			m = dt.getMinute();
			s = dt.getSecond();
			catg = evt.getSeverity();
			if (evtFilter(y, mon, d, h, m, s, catg))
				filtedVect.addElement(evt);
		}
		e = evtVect.elements();
		while (e.hasMoreElements()) {
			evtCount++;
			evt = (RaidEvent) e.nextElement();

			dt = evt.getDateTime();
			mon = dt.getMonth();
			d = dt.getDay();
			y = dt.getYear();
			h = dt.getHour();
			m = dt.getMinute();
			s = dt.getSecond();
			catg = evt.getSeverity();
			if (evtFilter(y, mon, d, h, m, s, catg))
				filtedVect.addElement(evt);
		}

		ef.data = null;
		// Rows are sized to the filtered count, so the loop below fills every row in order.
		ef.data = new Object[filtedVect.size()][7];
		evtCount = 0;
		String month, day, hour, minute, second;

		e = filtedVect.elements();
		while (e.hasMoreElements()) {
			evt = (RaidEvent) e.nextElement();
			dt = evt.getDateTime();
			mon = dt.getMonth();
			d = dt.getDay();
			y = dt.getYear();
			h = dt.getHour();
			m = dt.getMinute();
			s = dt.getSecond();
			catg = evt.getSeverity();
			// Fields below 10 get a leading zero: month 3 and day 7 become "03" and "07", and hour
			// 9, minute 5, second 0 give the time "09:05:00"; both cells end with four spaces.
			if (mon < 10)
				month = "0" + mon;
			else
				month = "" + mon;
			if (d < 10)
				day = "0" + d;
			else
				day = "" + d;
			if (h < 10)
				hour = "0" + h;
			else
				hour = "" + h;
			if (m < 10)
				minute = "0" + m;
			else
				minute = "" + m;
			if (s < 10)
				second = "0" + s;
			else
				second = "" + s;
			date = "" + y + "/" + month + "/" + day + "    ";
			time = "" + hour + ":" + minute + ":" + second + "    ";
			// Severities 1, 2 and 3 each load a different gif resource next to GrmApplet into
			// column 0; any other severity leaves that cell null, while column 5 keeps the raw
			// severity and column 6 the agent event index.
			switch (catg) {
			case 1:
				ef.data[evtCount][0] = new ImageIcon(
						GrmApplet.class.getResource("gif/evtInfoNewNb.gif"));
				break;
			case 2:
				ef.data[evtCount][0] = new ImageIcon(
						GrmApplet.class.getResource("gif/evtWarnNew1Nb.gif"));
				break;
			case 3:
				ef.data[evtCount][0] = new ImageIcon(
						GrmApplet.class.getResource("gif/evtStopNewNb.gif"));
				break;
			}
			ef.data[evtCount][1] = date;
			ef.data[evtCount][2] = time;
			ef.data[evtCount][3] = new Integer(ctlrNo).toString();
			ef.data[evtCount][4] = evt.toString();
			ef.data[evtCount][5] = new Integer(catg);
			ef.data[evtCount][6] = new Integer(evt.getAgentEventIndex());
			evtCount ++;
		}
		ef.displayTable();
	}

	private void jbInit() throws Exception {
	}

	/**
	 * A non-zero ef.evtCategory must equal the event's severity. monInterval 0 applies no time
	 * bound, 1 only the start bound, 2 only the stop bound and 3 both; any other value rejects
	 * every event.
	 */
	private boolean evtFilter(int y, int mon, int d, int h, int m, int s,
			int catg) {
		if ((ef.evtCategory != 0) && (ef.evtCategory != catg))
			return false;
		switch (ef.monInterval) {
		case 0:
			return true;
		case 1:
			return frontTruncate(y, mon, d, h, m, s);
		case 2:
			return backTruncate(y, mon, d, h, m, s);
		case 3:
			return coreTruncate(y, mon, d, h, m, s);
		default:
			return false;
		}
	}

	/**
	 * Compares field by field from year down to second, returning at the first field that differs;
	 * an event exactly at the start second is accepted. Example: on the start date with start
	 * 10:30:00, an event at 10:29:59 fails at the minute check.
	 */
	private boolean frontTruncate(int y, int mon, int d, int h, int m, int s) {
		if (y < ef.startMonYear)
			return false;
		else if (y > ef.startMonYear)
			return true;
		else if (mon < ef.startMonMon)
			return false;
		else if (mon > ef.startMonMon)
			return true;
		else if (d < ef.startMonDay)
			return false;
		else if (d > ef.startMonDay)
			return true;
		else if (h < ef.startMonHour)
			return false;
		else if (h > ef.startMonHour)
			return true;
		else if (m < ef.startMonMin)
			return false;
		else if (m > ef.startMonMin)
			return true;
		else if (s < ef.startMonSec)
			return false;
		else
			return true;
	}

	/**
	 * Mirror of frontTruncate against the stop fields: accepts events at or before the stop time,
	 * including the stop second itself.
	 */
	private boolean backTruncate(int y, int mon, int d, int h, int m, int s) {
		if (y > ef.stopMonYear)
			return false;
		else if (y < ef.stopMonYear)
			return true;
		else if (mon > ef.stopMonMon)
			return false;
		else if (mon < ef.stopMonMon)
			return true;
		else if (d > ef.stopMonDay)
			return false;
		else if (d < ef.stopMonDay)
			return true;
		else if (h > ef.stopMonHour)
			return false;
		else if (h < ef.stopMonHour)
			return true;
		else if (m > ef.stopMonMin)
			return false;
		else if (m < ef.stopMonMin)
			return true;
		else if (s > ef.stopMonSec)
			return false;
		else
			return true;
	}

	/**
	 * Accepts events between start and stop, both ends inclusive. At each field, a value equal
	 * only to the start value compares the rest against start, equal only to the stop value
	 * compares against stop, equal to both narrows to the next field, and a value strictly between
	 * returns true at once.
	 */
	private boolean coreTruncate(int y, int mon, int d, int h, int m, int s) {
		if ((y < ef.startMonYear) || (y > ef.stopMonYear))
			return false;
		else {
			// Example: start and stop in the same year with months 3 and 5; an event in month 4
			// reaches the final else of the month level and is accepted without checking day or
			// time.
			if ((y == ef.startMonYear) && (y < ef.stopMonYear)) {
				if (mon < ef.startMonMon)
					return false;
				else if (mon > ef.startMonMon)
					return true;
				else if (d < ef.startMonDay)
					return false;
				else if (d > ef.startMonDay)
					return true;
				else if (h < ef.startMonHour)
					return false;
				else if (h > ef.startMonHour)
					return true;
				else if (m < ef.startMonMin)
					return false;
				else if (m > ef.startMonMin)
					return true;
				else if (s < ef.startMonSec)
					return false;
				else
					return true;
			} else if ((y == ef.stopMonYear) && (y > ef.startMonYear)) {
				if (mon > ef.stopMonMon)
					return false;
				else if (mon < ef.stopMonMon)
					return true;
				else if (d > ef.stopMonDay)
					return false;
				else if (d < ef.stopMonDay)
					return true;
				else if (h > ef.stopMonHour)
					return false;
				else if (h < ef.stopMonHour)
					return true;
				else if (m > ef.stopMonMin)
					return false;
				else if (m < ef.stopMonMin)
					return true;
				else if (s > ef.stopMonSec)
					return false;
				else
					return true;
			} else if ((y == ef.startMonYear) && (y == ef.stopMonYear)) {
				if ((mon < ef.startMonMon) || (mon > ef.stopMonMon))
					return false;
				else {
					if ((mon == ef.startMonMon) && (mon < ef.stopMonMon)) {
						if (d < ef.startMonDay)
							return false;
						else if (d > ef.startMonDay)
							return true;
						else if (h < ef.startMonHour)
							return false;
						else if (h > ef.startMonHour)
							return true;
						else if (m < ef.startMonMin)
							return false;
						else if (m > ef.startMonMin)
							return true;
						else if (s < ef.startMonSec)
							return false;
						else
							return true;
					} else if ((mon == ef.stopMonMon) && (mon > ef.startMonMon)) {
						if (d > ef.stopMonDay)
							return false;
						else if (d < ef.stopMonDay)
							return true;
						else if (h > ef.stopMonHour)
							return false;
						else if (h < ef.stopMonHour)
							return true;
						else if (m > ef.stopMonMin)
							return false;
						else if (m < ef.stopMonMin)
							return true;
						else if (s > ef.stopMonSec)
							return false;
						else
							return true;
					} else if ((mon == ef.startMonMon)
							&& (mon == ef.stopMonMon)) {
						if ((d < ef.startMonDay) || (d > ef.stopMonDay))
							return false;
						if ((d == ef.startMonDay) && (d < ef.stopMonDay)) {
							if (h < ef.startMonHour)
								return false;
							else if (h > ef.startMonHour)
								return true;
							else if (m < ef.startMonMin)
								return false;
							else if (m > ef.startMonMin)
								return true;
							else if (s < ef.startMonSec)
								return false;
							else
								return true;
						} else if ((d == ef.stopMonDay)
								&& (d > ef.startMonDay)) {
							if (h > ef.stopMonHour)
								return false;
							else if (h < ef.stopMonHour)
								return true;
							else if (m > ef.stopMonMin)
								return false;
							else if (m < ef.stopMonMin)
								return true;
							else if (s > ef.stopMonSec)
								return false;
							else
								return true;
						} else if ((d == ef.startMonDay)
								&& (d == ef.stopMonDay)) {
							if ((h < ef.startMonHour) || (h > ef.stopMonHour))
								return false;
							else {
								if ((h == ef.startMonHour)
										&& (h < ef.stopMonHour)) {
									if (m < ef.startMonMin)
										return false;
									else if (m > ef.startMonMin)
										return true;
									else if (s < ef.startMonSec)
										return false;
									else
										return true;
								} else if ((h == ef.stopMonHour)
										&& (h > ef.startMonHour)) {
									if (m > ef.stopMonMin)
										return false;
									else if (m < ef.stopMonMin)
										return true;
									else if (s > ef.stopMonSec)
										return false;
									else
										return true;
								} else if ((h == ef.startMonHour)
										&& (h == ef.stopMonHour)) {
									if ((m < ef.startMonMin)
											|| (m > ef.stopMonMin))
										return false;
									else {
										if ((m == ef.startMonMin)
												&& (m < ef.stopMonMin)) {
											if (s < ef.startMonSec)
												return false;
											else
												return true;
										} else if ((m == ef.stopMonMin)
												&& (m > ef.startMonMin)) {
											if (s > ef.stopMonSec)
												return false;
											else
												return true;
										} else if ((m == ef.startMonMin)
												&& (m == ef.stopMonMin)) {
											if ((s < ef.startMonSec)
													|| (s > ef.stopMonSec))
												return false;
											else
												return true;
										} else
											return true;
									}
								} else
									return true;
							}
						} else
							return true;
					} else
						return true;
				}
			} else
				return true;
		}
	}
}
