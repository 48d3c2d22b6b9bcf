package grem;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * The event table's rows in the order of the column whose header was last
 * clicked (a second click on the same header reverses the order). The order
 * is kept when the table is built again for new events.
 */
public class EWTableSorter extends AbstractTableModel {
	TableModel model;
	EWFrame ef;
	Integer[] indexes;
	static int sortColumn = -1;
	static boolean ascending = true;

	public EWTableSorter(TableModel model, EWFrame ef) {
		this.model = model;
		this.ef = ef;
		indexes = new Integer[model.getRowCount()];
		for (int i = 0; i < indexes.length; i++)
			indexes[i] = Integer.valueOf(i);
	}

	public int getRowCount() {
		return indexes.length;
	}

	public int getColumnCount() {
		return model.getColumnCount();
	}

	public String getColumnName(int column) {
		return model.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return model.getColumnClass(column);
	}

	public Object getValueAt(int row, int column) {
		return model.getValueAt(indexes[row].intValue(), column);
	}

	/** The value a row is sorted by: the category icon sorts by the severity kept beside it. */
	Object key(int row, int column) {
		Object v = model.getValueAt(row, column);
		if (v instanceof Icon)
			return ef.data[row].length > 5 ? ef.data[row][5] : v.toString();
		return v;
	}

	void sortByColumn(int column, boolean asc) {
		sortColumn = column;
		ascending = asc;
		Arrays.sort(indexes, new Comparator() {
			public int compare(Object o1, Object o2) {
				Object a = key(((Integer) o1).intValue(), sortColumn);
				Object b = key(((Integer) o2).intValue(), sortColumn);
				int c = (a instanceof Comparable && b != null && a.getClass() == b.getClass())
						? ((Comparable) a).compareTo(b) : String.valueOf(a).compareTo(String.valueOf(b));
				return ascending ? c : -c;
			}
		});
		fireTableDataChanged();
	}

	/** Sorts the rows again by the column clicked last, if any. */
	public void mouseClicked2() {
		if (sortColumn >= 0 && sortColumn < getColumnCount())
			sortByColumn(sortColumn, ascending);
	}

	public void addMouseListenerToHeaderInTable(JTable table) {
		final JTable tableView = table;
		tableView.setColumnSelectionAllowed(false);
		tableView.getTableHeader().addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int column = tableView.convertColumnIndexToModel(tableView.getColumnModel().getColumnIndexAtX(e.getX()));
				if (e.getClickCount() == 1 && column != -1)
					sortByColumn(column, column == sortColumn ? !ascending : true);
			}
		});
	}
}
