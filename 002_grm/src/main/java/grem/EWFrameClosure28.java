package grem;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

/** the model of the event table: the rows of frame.data, the columns named frame.names */
class EWFrameClosure28 extends AbstractTableModel {

	private final EWFrame frame;

	EWFrameClosure28(EWFrame frame) {
		this.frame = frame;
	}

	public int getColumnCount() {
		return frame.names.length;
	}

	public int getRowCount() {
		return frame.data.length;
	}

	public Object getValueAt(int row, int col) {
		return frame.data[row][col];
	}

	public String getColumnName(int col) {
		return frame.names[col];
	}

	public Class getColumnClass(int col) {
		return col == 0 ? Icon.class : String.class;
	}

}
