package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.control.SplitPanel;
import com.borland.jbcl.layout.PaneConstraints;
import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.Disk;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

//create an Enclosure

public class Enclosure extends JInternalFrame {
	/**
	 * JTree that acts as a drag source. A drag starts only from a node whose user object is a Disk
	 * or a Device.
	 */
	static class DndTree extends JTree implements DragSourceListener, DragGestureListener {
		//	used by DragGestureListener
		DragSource dragSource = null;
		
		/**
		 * The Vector becomes the root's children, as with the plain JTree(Vector) constructor. The
		 * tree then registers itself as both the gesture listener and the drag source listener.
		 */
		public DndTree(Vector allDriversVect) {
			
			super(allDriversVect);

			// Each tree owns its DragSource. The recognizer created here calls
			// dragGestureRecognized on this tree when a move gesture is detected over it.
			dragSource = new DragSource();
			dragSource.createDefaultDragGestureRecognizer(
				this, DnDConstants.ACTION_MOVE, this);
		}

		//	begin DragSourceListener interface methods
		public void dragDropEnd(DragSourceDropEvent event) {
			if (event.getDropSuccess()) {
			}
		}

		public void dragEnter(DragSourceDragEvent event) {
		}

		public void dragExit(DragSourceEvent event) {
		}

		public void dragOver(DragSourceDragEvent event) {
		}

		public void dropActionChanged(DragSourceDragEvent event) {
		}
		//	end of DragSourceListener interface methods

		//	begin DragGestureListener interface method
		public void dragGestureRecognized(DragGestureEvent event) {
			// The gesture acts on the current selection, not on the node under the pointer, so the
			// user has to select a node before dragging it.
			DefaultMutableTreeNode selected;
			selected = (DefaultMutableTreeNode) getLastSelectedPathComponent();
			Object selectedNode = (selected != null) ? selected.getUserObject() : null;

			// When nothing is selected, or the selection is a channel or a placeholder string, no
			// drag starts and the gesture is silently dropped.
			if ((selected != null) && ((selectedNode instanceof Disk) || (selectedNode instanceof Device))) {
				// initialize the transferable object, in this case a color
				GrmObject grmObject = new GrmObject(Color.red);

				// start the drag operation with this tree as DragSourceListener
				dragSource.startDrag(event, DragSource.DefaultMoveDrop, grmObject, this);

			}
		}
		//	end of DragGestureListener interface method
	}

	/**
	 * JTable that accepts move drops. The dropped data is read and then discarded, so a drop
	 * changes no cell.
	 */
	static class DndTable extends JTable implements DropTargetListener {
		//	used by DropTargetListener
		DropTarget dropTarget = null;

		public DndTable() {
			dropTarget = new DropTarget(this, this);
		}

		//	begin DropTargetListener interface method
		public void dragEnter(DropTargetDragEvent event) {
			// Accepting the drag on entry is what lets the move cursor show and the drop reach
			// drop().
			event.acceptDrag(DnDConstants.ACTION_MOVE);
		}

		public void dragExit(DropTargetEvent event) {
		}

		public void dragOver(DropTargetDragEvent event) {
		}

		/**
		 * Accepts the drop, pulls the payload as stringFlavor and reports success. If reading the
		 * payload throws, the exception is printed and the drop is rejected.
		 */
		public void drop(DropTargetDropEvent event) {
			//	get the transferable object for the current drop operation
			Transferable transferable;
			transferable = event.getTransferable();

			try {
				// acceptDrop has to come before getTransferData, because the drag-and-drop
				// framework only hands over data once the target has accepted the drop.
				event.acceptDrop(DnDConstants.ACTION_MOVE);

				// GrmObject returns its stored object for any flavor, so with a GrmObject payload
				// this call succeeds and yields the Color, which is ignored here.
				transferable.getTransferData(DataFlavor.stringFlavor);

				//	drop data transfer successful
				event.getDropTargetContext().dropComplete(true);
				//	handle exceptions
			} catch (IOException exception) {
				exception.printStackTrace();
				System.err.println("Exception" + exception.getMessage());
				event.rejectDrop();
			} catch (UnsupportedFlavorException ufException) {
				ufException.printStackTrace();
				System.err.println("Exception" + ufException.getMessage());
				event.rejectDrop();
			}
		}

		public void dropActionChanged(DropTargetDragEvent event) {
		}
		//	end of DropTargetListener interface method
	}

	/**
	 * Serializable holder for one object reference, returned unchanged by getObj.
	 */
	static class SerializedGrmObject implements Serializable {
		Object obj;

		public SerializedGrmObject(Object object) {
			obj = object;
		}

		public Object getObj() {
			return obj;
		}
	}

	/**
	 * Transferable payload for the tree drag. It advertises string and plain-text flavors, yet
	 * returns the same stored object for any flavor asked for.
	 */
	static class GrmObject implements Transferable {
		private Object data;

		/**
		 * Only getTransferDataFlavors reads this array; isDataFlavorSupported does not consult it.
		 */
		DataFlavor flavors[] =
			{
				DataFlavor.stringFlavor,
				DataFlavor.plainTextFlavor,
			};

		public GrmObject(Object object) {
			data = object;
		}

		/**
		 * Ignores the flavor argument and never throws, whatever is stored.
		 */
		public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
			return data;
		}

		public synchronized DataFlavor[] getTransferDataFlavors() {
			return flavors;
		}

		/**
		 * Answers true for every flavor, so a drop target that first checks support always goes on
		 * to getTransferData.
		 */
		public boolean isDataFlavorSupported(DataFlavor flavor) {
			return true;
		}
	}

	/**
	 * Creates every component before jbInit runs, because jbInit only configures and wires fields
	 * that must already exist. An exception from jbInit is printed and the half-built frame is
	 * still returned.
	 */
	public Enclosure(GrmFrame f) {
		borderLayout1 = new BorderLayout();
		splitPanel1 = new SplitPanel();
		bevelPanel1 = new BevelPanel();
		bevelPanel2 = new BevelPanel();
		jScrollPane1 = new JScrollPane();
		borderLayout2 = new BorderLayout();
		bevelPanel3 = new BevelPanel();
		addBut = new JButton();
		flowLayout1 = new FlowLayout();
		bevelPanel4 = new BevelPanel();
		bevelPanel5 = new BevelPanel();
		remBut = new JButton();
		flowLayout2 = new FlowLayout();
		borderLayout4 = new BorderLayout();
		enclosureTabbedPane = new JTabbedPane();
		hPanel = new BevelPanel();
		vPanel = new BevelPanel();
		jPanel1 = new JPanel();
		jPanel2 = new JPanel();
		jPanel3 = new JPanel();
		jPanel4 = new JPanel();
		borderLayout5 = new BorderLayout();
		groupBox1 = new GroupBox();
		bevelPanel8 = new BevelPanel();
		bevelPanel9 = new BevelPanel();
		flowLayout3 = new FlowLayout();
		jLabel1 = new JLabel();
		flowLayout4 = new FlowLayout();
		hCreateBut = new JButton();
		hDeleteBut = new JButton();
		jPanel5 = new JPanel();
		jPanel6 = new JPanel();
		hTableScrollPane = new JScrollPane();
		borderLayout7 = new BorderLayout();
		groupBox2 = new GroupBox();
		bevelPanel10 = new BevelPanel();
		bevelPanel11 = new BevelPanel();
		flowLayout5 = new FlowLayout();
		jLabel2 = new JLabel();
		flowLayout6 = new FlowLayout();
		vCreateBut = new JButton();
		vDeleteBut = new JButton();
		jPanel7 = new JPanel();
		jPanel8 = new JPanel();
		borderLayout8 = new BorderLayout();
		vTableScrollPane = new JScrollPane();
		borderLayout6 = new BorderLayout();
		jPanel9 = new JPanel();
		jPanel10 = new JPanel();
		jPanel11 = new JPanel();
		jPanel12 = new JPanel();
		hInsertBut = new JButton();
		vInsertBut = new JButton();
		mnuDel = new JPopupMenu();
		mnuDelRow = new JMenuItem();
		mnuDelCol = new JMenuItem();
		mnuAdd = new JPopupMenu();
		mnuAddRow = new JMenuItem();
		mnuAddCol = new JMenuItem();
		jScrollPane2 = new JScrollPane();
		borderLayout3 = new BorderLayout();
		hEditBut = new JButton();
		vEditBut = new JButton();
		bevelPanel6 = new BevelPanel();
		borderLayout9 = new BorderLayout();
		bevelPanel7 = new BevelPanel();
		flowLayout7 = new FlowLayout();
		enTitle = new JLabel();
		editBut = new JButton();
		bevelPanel13 = new BevelPanel();
		jPanel13 = new JPanel();
		jPanel14 = new JPanel();
		borderLayout10 = new BorderLayout();
		splitPanel2 = new SplitPanel();
		jScrollPane3 = new JScrollPane();
		jScrollPane4 = new JScrollPane();
		modeTitle = new JLabel();
		jPanel15 = new JPanel();
		borderLayout11 = new BorderLayout();
		jPanel16 = new JPanel();
		borderLayout12 = new BorderLayout();
		jScrollPane5 = new JScrollPane();
		jPanel17 = new JPanel();
		mnuNode = new JPopupMenu();
		mnuAddTo = new JMenuItem();
		mnuCell = new JPopupMenu();
		mnuRemFrom = new JMenuItem();
		mnuView = new JMenuItem();
		mnuEdit = new JMenuItem();
		bevelPanel12 = new BevelPanel();
		flowLayout9 = new FlowLayout();
		// These start values are overwritten at the end of jbInit, which forces both mode flags to
		// false, so a new frame always opens in the view state.
		isHTableSelected = false;
		isVTableSelected = false;
		editMode = true;
		this.f = f;
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Places the object selected in allDrvTree into the chosen cell of hTable or vTable. Disks are
	 * refused when a disk with the same physical channel and SCSI id is already in either grid. A
	 * Device is accepted only when getControllerClass() returns 1, and only if no Device is in
	 * either grid yet. A target cell counts as occupied when it holds a Disk or a Device.
	 */
	void addBut_actionPerformed(ActionEvent e) {
		boolean found = false;
		Object val, value = null;
		int ch0, id0, ch, id, i = 0, j = 0, m = 0, n = 0;

		// With an empty tree selection the method warns and returns before selNode is read. If the
		// lookup below throws, value stays null and only the HDD text test can still match.
		if (!allDrvTree.isSelectionEmpty())
			try {
				// selNode is a field, so it keeps the last node looked up even after this method
				// returns.
				selNode = allDrvTree.getSelectionPath().getLastPathComponent();
				value = ((DefaultMutableTreeNode) selNode).getUserObject();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		else {
			JOptionPane.showMessageDialog(
				this,
				res.getString("Please choose a target drive."),
				res.getString("Warning"),
				JOptionPane.WARNING_MESSAGE);

			return;
		}

		// Disk nodes are recognised by their displayed text starting with "HDD", not by the user
		// object's type, and the user object is then cast to Disk.
		if (selNode.toString().regionMatches(0, "HDD", 0, 3)) {
			Disk d = (Disk) ((DefaultMutableTreeNode) selNode).getUserObject();

			// Scans hTable column by column using the cached col and row from reshapeHTable. A
			// match breaks out of both loops and leaves i and j short of their bounds.
			for (i = 0; i < col; i++) {
				for (j = 0; j < row; j++) {
					val = hTable.getValueAt(j, i);
					if (val instanceof Disk) {
						ch0 = d.getPhysicalChannelId();
						id0 = d.getScsiId();
						ch = ((Disk) val).getPhysicalChannelId();
						id = ((Disk) val).getScsiId();
						if ((ch0 == ch) && (id0 == id)) {
							found = true;
							break;
						}
					}
				}
				if (found)
					break;
			}
			// vTable is scanned only when hTable had no match, using col1 and row1 from
			// reshapeVTable. If hTable matched, m and n stay 0.
			if (!found) {
				for (m = 0; m < col1; m++) {
					for (n = 0; n < row1; n++) {
						val = vTable.getValueAt(n, m);
						if (val instanceof Disk) {
							ch0 = d.getPhysicalChannelId();
							id0 = d.getScsiId();
							ch = ((Disk) val).getPhysicalChannelId();
							id = ((Disk) val).getScsiId();
							if ((ch0 == ch) && (id0 == id)) {
								found = true;
								break;
							}
						}
					}
					if (found)
						break;
				}
			}
			// A search that runs to the end leaves each index equal to its bound, and a break
			// leaves it short. For example, with col 3, row 2 and no match in hTable, i ends at 3
			// and j at 2. Any index off its bound is read here as a duplicate.
			if ((i != col) || (j != row) || (m != col1) || (n != row1)) {
				JOptionPane.showMessageDialog(
					this,
					res.getString("Can't add the "
						+ "same drive twice into "
						+ "an enclosure !"),
					res.getString("Warning"),
					JOptionPane.WARNING_MESSAGE);

				return;
			}
			int r, c;
			// The hTable branch applies only when the last click or key press chose hTable and its
			// selection model lsm has a selected cell.
			if (isHTableSelected && !(lsm.isSelectionEmpty())) {
				r = hTable.getSelectedRow();
				c = hTable.getSelectedColumn();
				// Successive adds step down from the selected row. cnt1 is only ever reset to 0,
				// so the first add after a click puts the disk in the selected row r and sets cnt
				// to 1. The second puts it in r+1, the third in r+2, and so on. When r+cnt reaches
				// row, r stays at the selected row, which is already filled, so the occupied
				// warning below is shown.
				if (cnt > cnt1 && r + cnt < row) {
					r += cnt;
					cnt++;
				} else {
					cnt++;
				}
				// Clicking a cell in the edit state resets cnt, which restarts the stepping from
				// the newly selected cell.
				if (hTable.getValueAt(r, c) instanceof Disk
					|| hTable.getValueAt(r, c) instanceof Device) {
					JOptionPane.showMessageDialog(
						this,
						res.getString("Target cell is not empty !"),
						res.getString("Warning"),
						JOptionPane.WARNING_MESSAGE);
					return;
				}
				hTable.setValueAt(d, r, c);
			} else if (isVTableSelected && !(lsm1.isSelectionEmpty())) {
				r = vTable.getSelectedRow();
				c = vTable.getSelectedColumn();
				// Same stepping as for hTable, but to the right: the column advances by count
				// while c+count stays below col1, so a horizontal run of disks fills one row of
				// vTable.
				if (count > count1 && c + count < col1) {
					c += count;
					count++;
				} else {
					count++;
				}
				if (vTable.getValueAt(r, c) instanceof Disk
					|| vTable.getValueAt(r, c) instanceof Device) {
					JOptionPane.showMessageDialog(
						this,
						res.getString("Target cell is not empty !"),
						res.getString("Warning"),
						JOptionPane.WARNING_MESSAGE);
					return;
				}
				vTable.setValueAt(d, r, c);
			} else {
				JOptionPane.showMessageDialog(
					this,
					res.getString("Please choose an enclosure destination cell !"),
					res.getString("Warning"),
					JOptionPane.WARNING_MESSAGE);
			}
		} else if (value instanceof Device && (((Device) value).getControllerClass() == 1)) {
			// Device placement mirrors the disk branch without stepping. The duplicate test is
			// type-only, so any Device already in either grid blocks a second one.
			Device d = (Device) ((DefaultMutableTreeNode) selNode).getUserObject();
			for (i = 0; i < col; i++) {
				for (j = 0; j < row; j++) {
					val = hTable.getValueAt(j, i);
					if (val instanceof Device) {
						found = true;
						break;
					}
				}
				if (found)
					break;
			}

			if (!found) {
				for (m = 0; m < col1; m++) {
					for (n = 0; n < row1; n++) {
						val = vTable.getValueAt(n, m);
						if (val instanceof Device) {
							found = true;
							break;
						}
					}
					if (found)
						break;
				}
			}
			// Same index-against-bound test as in the disk branch. The warnings in this branch are
			// compared by reference against the literal "Add", so the Insert-key path, which
			// passes an empty new String() as its command, gets no dialog here.
			if ((i != col) || (j != row) || (m != col1) || (n != row1)) {
				if (e.getActionCommand() == "Add")
					JOptionPane.showMessageDialog(
						this,
						res.getString("Can't add the same controller twice into an enclosure !"),
						res.getString("Warning"),
						JOptionPane.WARNING_MESSAGE);

				return;
			}
			int r, c;
			// The target cell is the one currently selected. cnt and count are neither read nor
			// advanced for a Device.
			if (isHTableSelected && !(lsm.isSelectionEmpty())) {
				r = hTable.getSelectedRow();
				c = hTable.getSelectedColumn();
				if (hTable.getValueAt(r, c) instanceof Disk
					|| hTable.getValueAt(r, c) instanceof Device) {
					JOptionPane.showMessageDialog(
						this,
						res.getString("Target cell is not empty !"),
						res.getString("Warning"),
						JOptionPane.WARNING_MESSAGE);
					return;
				}
				hTable.setValueAt(d, r, c);
			} else if (isVTableSelected && !(lsm1.isSelectionEmpty())) {
				r = vTable.getSelectedRow();
				c = vTable.getSelectedColumn();
				if (vTable.getValueAt(r, c) instanceof Disk
					|| vTable.getValueAt(r, c) instanceof Device) {
					JOptionPane.showMessageDialog(
						this,
						res.getString("Target cell is not empty !"),
						res.getString("Warning"),
						JOptionPane.WARNING_MESSAGE);
					return;
				}
				vTable.setValueAt(d, r, c);
			} else {
				// Reached when neither grid has an active selection. As with the duplicate
				// warning, this dialog appears only for an "Add" command.
				if (e.getActionCommand() == "Add")
					JOptionPane.showMessageDialog(
						this,
						res.getString("Please choose an enclosure destination cell !"),
						res.getString("Warning"),
						JOptionPane.WARNING_MESSAGE);
			}
		} else
			//non Dev or Disk is put in
			if (e.getActionCommand() == "Add")
				JOptionPane.showMessageDialog(
					this,
					res.getString("Please choose a target drive."),
					res.getString("Warning"),
					JOptionPane.WARNING_MESSAGE);
	}

	//add a drive to the enclosure
	JButton addBut;
	/**
	 * The tree and both grid tables are static, so they are shared by every Enclosure instance and
	 * survive after a frame closes. For that reason each instance swaps its listeners in rather
	 * than adding to them.
	 */
	public static JTree allDrvTree = new JTree(new Vector());
	BevelPanel bevelPanel1;
	BevelPanel bevelPanel10;
	BevelPanel bevelPanel11;
	BevelPanel bevelPanel12;
	BevelPanel bevelPanel13;
	BevelPanel bevelPanel2;
	BevelPanel bevelPanel3;
	BevelPanel bevelPanel4;
	BevelPanel bevelPanel5;
	BevelPanel bevelPanel6;
	BevelPanel bevelPanel7;
	BevelPanel bevelPanel8;
	BevelPanel bevelPanel9;
	BorderLayout borderLayout1;
	BorderLayout borderLayout10;
	BorderLayout borderLayout11;
	BorderLayout borderLayout12;
	BorderLayout borderLayout2;
	BorderLayout borderLayout3;
	BorderLayout borderLayout4;
	BorderLayout borderLayout5;
	BorderLayout borderLayout6;
	BorderLayout borderLayout7;
	BorderLayout borderLayout8;
	BorderLayout borderLayout9;
	/**
	 * Caches the Class object for grm.Enclosure after its first lookup through loadClass, used for
	 * loading the frame icon resource.
	 */
	static Class enclosureClass;
	/**
	 * row/col and row1/col1 hold the sizes of hTable and vTable as of the last reshape call. cnt
	 * and count are the add-stepping offsets for each table; cnt1 and count1 stay 0 and act as the
	 * base that the offsets are compared with.
	 */
	int cnt = 0, cnt1 = 0, col, col1, count = 0, count1 = 0, row, row1;
	JOptionPane createOptPane;
	JDialog d;
	DefaultTableColumnModel dtcm;
	DefaultTableModel dtm;
	JButton editBut;
	/**
	 * Static, like viewMode, so every frame shares one mode. The Edit actions set both flags to
	 * true and the View actions set both to false.
	 */
	public static boolean editMode;
	JLabel enTitle;
	JTabbedPane enclosureTabbedPane;
	GrmFrame f;
	FlowLayout flowLayout1;
	FlowLayout flowLayout2;
	FlowLayout flowLayout3;
	FlowLayout flowLayout4;
	FlowLayout flowLayout5;
	FlowLayout flowLayout6;
	FlowLayout flowLayout7;
	FlowLayout flowLayout9;
	/**
	 * The current mouse adapters of hTable and vTable. Keeping them static lets a new frame remove
	 * the previous frame's adapter before adding its own, since the tables themselves are static.
	 */
	static GrmMouseAdapter gma, gma1;
	GroupBox groupBox1;
	GroupBox groupBox2;

	/**
	 * Mouse handler attached to both grid tables. It activates the frame, opens the cell popup on
	 * a right-click, and in the edit state records which table is active and resets that table's
	 * add-stepping counters.
	 */
	static class GrmMouseAdapter extends MouseAdapter {
		private final Enclosure enclosure;

		GrmMouseAdapter(Enclosure enclosure) {
			this.enclosure = enclosure;
		}

		/**
		 * Any click, on either button, first tries to make this internal frame the selected one. A
		 * veto from the frame is printed and the click is still processed.
		 */
		public void mouseClicked(MouseEvent evt) {
			try {
				enclosure.setSelected(true);
			} catch (Exception exp) {
				exp.printStackTrace();
			}

			// The value 4 is InputEvent.BUTTON3_MASK. The comparison is exact, so a right-click
			// while Shift or Ctrl is held does not open the menu.
			if (evt.getClickCount() == 1 && evt.getModifiers() == 4) {
				// viewMode true means the edit state is on. The popup then offers View and Remove,
				// and in the view state it offers only Edit.
				if (viewMode) {
					enclosure.mnuEdit.setEnabled(false);
					enclosure.mnuView.setEnabled(true);
					enclosure.mnuRemFrom.setEnabled(true);
				} else {
					enclosure.mnuEdit.setEnabled(true);
					enclosure.mnuView.setEnabled(false);
					enclosure.mnuRemFrom.setEnabled(false);
				}
				enclosure.mnuCell.show((Component) evt.getSource(), evt.getX(), evt.getY());
			}

			// Only in the edit state does a click choose the target table for add and remove. In
			// the view state the previous choice is left as it was.
			if (viewMode) {
				// Any component other than hTable is taken to be vTable, since this adapter is
				// attached only to the two tables.
				if (evt.getComponent().equals(hTable)) {
					enclosure.cnt = 0;
					enclosure.cnt1 = 0;
					isHTableSelected = true;
					isVTableSelected = false;
				} else {
					enclosure.count = 0;
					enclosure.count1 = 0;
					isHTableSelected = false;
					isVTableSelected = true;
				}
			}
			// Both tables are refreshed because the click can change how either one shows its
			// selection.
			hTable.revalidate();
			hTable.repaint();
			vTable.revalidate();
			vTable.repaint();
		}
	}

	JButton hCreateBut;
	JButton hDeleteBut;
	JButton hEditBut;
	JButton hInsertBut;
	BevelPanel hPanel;
	/**
	 * Left grid, with 42-pixel-wide by 18-pixel-high cells. Its model comes from initHTable or
	 * hCreateBut, and its layout from reshapeHTable.
	 */
	public static JTable hTable = new JTable();
	JScrollPane hTableScrollPane;
	/**
	 * Exactly one of these two flags is set by the table mouse and key handlers. The add and
	 * remove actions use them to choose which table to change.
	 */
	public static boolean isHTableSelected;
	public static boolean isVTableSelected;

	JLabel jLabel1;
	JLabel jLabel2;
	JPanel jPanel1;
	JPanel jPanel10;
	JPanel jPanel11;
	JPanel jPanel12;
	JPanel jPanel13;
	JPanel jPanel14;
	JPanel jPanel15;
	JPanel jPanel16;
	JPanel jPanel17;
	JPanel jPanel2;
	JPanel jPanel3;
	JPanel jPanel4;
	JPanel jPanel5;
	JPanel jPanel6;
	JPanel jPanel7;
	JPanel jPanel8;
	JPanel jPanel9;
	JScrollPane jScrollPane1;
	JScrollPane jScrollPane2;
	JScrollPane jScrollPane3;
	JScrollPane jScrollPane4;
	JScrollPane jScrollPane5;
	/**
	 * Key listeners for the tree and the two tables, static for the same remove-then-add reason as
	 * the mouse adapters.
	 */
	static KeyAdapter ka1, ka2, ka3;
	/**
	 * Selection model of hTable, refreshed by reshapeHTable. Until the first reshape it is null,
	 * and the add and remove handlers would throw when they call isSelectionEmpty.
	 */
	DefaultListSelectionModel lsm;
	DefaultListSelectionModel lsm1;
	/**
	 * ma is the tree's mouse listener, replaced on each mode switch. ma1 to ma4 belong to the two
	 * Delete and two Insert buttons.
	 */
	static MouseAdapter ma, ma1, ma2, ma3, ma4;
	JPopupMenu mnuAdd;
	JMenuItem mnuAddCol;
	JMenuItem mnuAddRow;
	JMenuItem mnuAddTo;
	JPopupMenu mnuCell;
	JPopupMenu mnuDel;
	JMenuItem mnuDelCol;
	JMenuItem mnuDelRow;
	JMenuItem mnuEdit;
	JPopupMenu mnuNode;
	JMenuItem mnuRemFrom;
	JMenuItem mnuView;
	JLabel modeTitle;
	JButton remBut;

	/**
	 * Every user-visible message passes through this bundle. A missing key makes getString throw a
	 * MissingResourceException.
	 */
	ResourceBundle res = GrmApplet.messages;

	int selCol;
	Object selNode;
	BevelPanel selPanel;
	int selRow;
	/**
	 * Hex form of the masked serial, used to build the layout file names such as "s" + sn + ".h".
	 */
	String sn;
	/**
	 * Serial of f.ctlr masked to its low 32 bits, so a negative int serial such as -1 becomes
	 * 4294967295 rather than a negative long.
	 */
	long sn1;

	SplitPanel splitPanel1;

	SplitPanel splitPanel2;

	DefaultTableColumnModel tcm;
	JButton vCreateBut;
	JButton vDeleteBut;
	JButton vEditBut;
	JButton vInsertBut;
	BevelPanel vPanel;
	/**
	 * Right grid, the transposed shape of hTable: 18-pixel-wide by 42-pixel-high cells, sized by
	 * reshapeVTable.
	 */
	public static JTable vTable = new JTable();
	JScrollPane vTableScrollPane;
	/**
	 * True while the edit state is active, despite its name. GrmMouseAdapter reads it to pick
	 * popup items and to decide whether clicks choose a target table.
	 */
	public static boolean viewMode = true;

	/**
	 * The Insert key on the tree runs the add action with an empty command. That string is never
	 * the same reference as "Add", so warnings that test the command stay quiet on this path.
	 */
	void allDrvTree_keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_INSERT) {
			addBut_actionPerformed(new ActionEvent(new Object(), 0, new String()));
		}
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, so callers need no checked-exception
	 * handling.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Flips between the edit and view states based on the button's current command. "Edit" enters
	 * editing, sets both flags true, enables cell selection with 1-pixel grid lines, enables
	 * add/remove and installs a fresh tree listener. Any other command undoes all of that and sets
	 * both flags false.
	 */
	void editBut_actionPerformed(ActionEvent e) {
		if (editBut.getActionCommand() == "Edit") {
			viewMode = true;
			editMode = true;
			editBut.setActionCommand("View");
			editBut.setMnemonic('V');
			editBut.setText(res.getString("View1"));
			editBut.setToolTipText(res.getString("Go to View Mode"));

			hTable.setCellSelectionEnabled(true);
			hTable.setIntercellSpacing(new Dimension(1, 1));
			vTable.setCellSelectionEnabled(true);
			vTable.setIntercellSpacing(new Dimension(1, 1));

			addBut.setEnabled(true);
			remBut.setEnabled(true);

			// Removing before adding keeps at most one of this frame's listeners on the shared
			// static tree, however often the mode is toggled.
			allDrvTree.removeMouseListener(ma);
			allDrvTree.addMouseListener(ma = new EnclosureClosure30(this));

			hTable.removeMouseListener(gma);
			hTable.addMouseListener(gma = new GrmMouseAdapter(this));

			vTable.removeMouseListener(gma1);
			vTable.addMouseListener(gma1 = new GrmMouseAdapter(this));

			modeTitle.setText(res.getString("(Edit Mode)"));
		} else {
			viewMode = false;
			editMode = false;
			editBut.setActionCommand("Edit");
			editBut.setMnemonic('E');
			editBut.setText(res.getString("Edit1"));
			editBut.setToolTipText(res.getString("Go to Edit Mode"));

			hTable.setCellSelectionEnabled(false);
			hTable.setIntercellSpacing(new Dimension(0, 0));
			vTable.setCellSelectionEnabled(false);
			vTable.setIntercellSpacing(new Dimension(0, 0));

			addBut.setEnabled(false);
			remBut.setEnabled(false);

			// In the view state the tree keeps no mouse listener from this class, so clicks on it
			// do nothing here.
			allDrvTree.removeMouseListener(ma);

			modeTitle.setText(res.getString("(View Mode)"));
		}
	}

	/**
	 * Builds a nested Hashtable for the drive tree: f.ctlr maps to a Hashtable that maps each
	 * qualifying Channel to its disk Vector. JTree turns the keys at each level into child nodes,
	 * in Hashtable order rather than channel-list order.
	 */
	private Hashtable getAllDrvsHash() {
		Vector dskVect = new Vector();
		Vector chlVect = new Vector();
		Hashtable chlHash = new Hashtable();
		Hashtable allDrvsHash = new Hashtable();

		chlVect = f.ctlr.getScsiChannelList();
		Enumeration e = chlVect.elements();
		while (e.hasMoreElements()) {
			Channel chl = (Channel) e.nextElement();
			// A channel is listed only when bit 0 of its mode is clear and its type is not 64.
			if ((chl.getMode() & 1) == 0) {
				if (chl.getChannelType() != 64) {
					dskVect = chl.getScsiDiskList();
					// An empty disk list gets a placeholder string so the channel node still shows
					// a child. That child is neither Disk nor Device, so it cannot be added or
					// dragged.
					if (dskVect.isEmpty()) {
						dskVect.addElement(res.getString("No Drives"));
					}
					chlHash.put(chl, dskVect);
				}
			}
		}
		allDrvsHash.put(f.ctlr, chlHash);

		return allDrvsHash;
	}

	/**
	 * Linear search: first the channel with the given physical id, then the disk on it with the
	 * given SCSI id. Returns null when either is absent.
	 */
	private Disk getDisk(int ch, int id) {
		Vector chlVect = new Vector();
		Vector dskVect;
		chlVect = f.ctlr.getScsiChannelList();
		Enumeration e = chlVect.elements();
		while (e.hasMoreElements()) {
			Channel chl = (Channel) e.nextElement();
			if (chl.getPhysicalChannelId() == ch) {
				if (!((dskVect = chl.getScsiDiskList()).isEmpty())) {
					Enumeration en = dskVect.elements();
					while (en.hasMoreElements()) {
						Disk dsk = (Disk) en.nextElement();
						if (dsk.getScsiId() == id) {
							return dsk;
						}
					}
				}
			}
		}
		return null;
	}

	/**
	 * Builds one label per enabled fault-bus flag: 1 power supply, 2 fan, 4 temperature, 8 UPS. If
	 * no flag is set, a single "No_Device" entry is returned instead of an empty Vector.
	 */
	private Vector getFbVect() {
		Vector devVect = new Vector();
		if (isFbDevEnabled(1))
			devVect.addElement(res.getString("Power Supply "));
		if (isFbDevEnabled(2))
			devVect.addElement(res.getString("Fan "));
		if (isFbDevEnabled(4))
			devVect.addElement(res.getString("Temperature "));
		if (isFbDevEnabled(8))
			devVect.addElement("UPS ");

		if (devVect.isEmpty())
			devVect.addElement(res.getString("No_Device"));
		return devVect;
	}

	/**
	 * Forces every record to exactly 16 characters, which is the fixed record size
	 * restoreEnclosureTable reads. "Row Count:30" has 12 characters and gets four NUL characters
	 * appended; anything longer than 16 is cut off.
	 */
	private String getFormattedString(String s) {
		StringBuffer sb = new StringBuffer(s);
		sb.setLength(16);
		return sb.toString();
	}

	/**
	 * Joins every digit in the 16-character record, wherever it appears. "Row:12" plus padding
	 * gives 12. A record without digits makes parseInt throw NumberFormatException, which
	 * restoreEnclosureTable does not catch.
	 */
	private int getNumber(char[] buf) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 16; i++) {
			if (Character.isDigit(buf[i]))
				sb.append(buf[i]);
		}
		return Integer.parseInt(sb.toString());
	}

	/**
	 * Asks for a size in a modal dialog and replaces hTable's model with a new empty grid of that
	 * size. Every placed object is discarded, and reshapeHTable is called either way so the cached
	 * sizes and lsm match the new model.
	 */
	void hCreateBut_actionPerformed(ActionEvent e) {

		int r = 0, c = 0, val;

		// JOptionPane.createDialog returns a modal dialog, so setVisible below blocks until the
		// user closes it and getValue then holds the pressed button.
		createOptPane = new JOptionPane(new CreateEnclosurePanel(), JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);

		d = createOptPane.createDialog(this, res.getString("Create Enclosure"));

		d.setVisible(true);

		Object o = createOptPane.getValue();

		// Closing the dialog without a button leaves a non-Integer value, which skips the switch
		// and keeps the old table.
		if (o != null && o instanceof Integer) {
			val = ((Integer) o).intValue();
			switch (val) {
				case JOptionPane.OK_OPTION :
					{
						CreateEnclosurePanel p = (CreateEnclosurePanel) createOptPane.getMessage();
						try {
							// A text that fails to parse leaves its value at 0. For example, row
							// "4" with column "x" gives r 4 and c 0, which falls to the 0 x 0
							// model below.
							r = Integer.parseInt(p.row.getText());
							c = Integer.parseInt(p.col.getText());
						} catch (NumberFormatException nfe) {
							//	do nothing
						}
						if (r > 0 && c > 0) {
							hTable.setModel(new EnclosureTableModel(this, r, c));
							reshapeHTable();
						} else {
							hTable.setModel(new EnclosureTableModel(this));
							reshapeHTable();
						}
						break;
					}
				case JOptionPane.CANCEL_OPTION :
					break;
			}
		}
	}

	void hDeleteBut_actionPerformed(ActionEvent e) {

	}
	/**
	 * Clicking Delete opens the row/column removal popup at the pointer position; the button's
	 * action handler itself does nothing.
	 */
	void hDeleteBut_mouseClicked(MouseEvent e) {
		mnuDel.show(hDeleteBut, e.getX(), e.getY());
	}
	/**
	 * Toggles only hTable's cell selection and grid spacing, with no effect on the shared mode
	 * flags. The button starts with command "View", so its first press takes the else branch and
	 * turns selection off.
	 */
	void hEditBut_actionPerformed(ActionEvent e) {
		if (hEditBut.getActionCommand() == "Edit") {
			hEditBut.setActionCommand("View");
			hEditBut.setMnemonic('V');
			hEditBut.setText(res.getString("View1"));
			hTable.setCellSelectionEnabled(true);
			hEditBut.setToolTipText("Go to View Mode");
			hTable.setIntercellSpacing(new Dimension(1, 1));

		} else {
			hEditBut.setActionCommand("Edit");
			hEditBut.setMnemonic('E');
			hEditBut.setText(res.getString("Edit1"));
			hTable.setCellSelectionEnabled(false);
			hTable.setIntercellSpacing(new Dimension(0, 0));
			hEditBut.setToolTipText(res.getString("Go to Edit Mode"));
		}
	}

	void hInsertBut_actionPerformed(ActionEvent e) {

	}
	/**
	 * Opens the row/column insertion popup at the pointer position; the menu items act on
	 * whichever tab index is selected.
	 */
	void hInsertBut_mouseClicked(MouseEvent e) {
		mnuAdd.show(hInsertBut, e.getX(), e.getY());
	}

	/**
	 * Enter makes hTable the target, Delete removes the selected cell's object, Shift moves focus
	 * and the target to vTable, and Escape returns focus to the drive tree.
	 */
	void hTable_keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			isHTableSelected = true;
			isVTableSelected = false;
		} else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			// The synthetic event's command is ignored by remBut_actionPerformed, which relies
			// only on the target flags and selection.
			remBut_actionPerformed(new ActionEvent(new Object(), 0, new String()));
		} else if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
			vTable.grabFocus();
			isHTableSelected = false;
			isVTableSelected = true;
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			allDrvTree.grabFocus();
		}

		hTable.revalidate();
		hTable.repaint();
		vTable.revalidate();
		vTable.repaint();
	}

	/**
	 * Loads the drive tree from getAllDrvsHash and opens it two levels deep. The hidden root's
	 * first child is the f.ctlr node, and its children are the channels.
	 */
	private void initAllDrvTree() {

		// Only the model of a temporary JTree built from the Hashtable is kept. The shared static
		// tree gets the new contents without being replaced, so containers already holding it stay
		// valid.
		allDrvTree.setModel(new JTree(getAllDrvsHash()).getModel());
		// Row 0 is the f.ctlr node because the tree hides its root. Expanding it puts the channels
		// at rows 1 to count.
		allDrvTree.expandRow(0);
		Object root = ((DefaultTreeModel) allDrvTree.getModel()).getRoot();
		Object firstChild = ((DefaultTreeModel) allDrvTree.getModel()).getChild(root, 0);
		int count = ((DefaultTreeModel) allDrvTree.getModel()).getChildCount(firstChild);
		// All channel paths are collected before any is expanded. Expanding a channel inserts its
		// disks as rows and would push later channels to other row numbers. With three channels,
		// rows 1 to 3 are read first and only then expanded.
		TreePath[] tp = new TreePath[count];
		for (int i = 0; i < count; i++) {
			tp[i] = allDrvTree.getPathForRow(i + 1);
		}
		for (int i = 0; i < count; i++) {
			allDrvTree.expandPath(tp[i]);
		}

		allDrvTree.setCellRenderer(new GrmTreeCellRenderer());

		allDrvTree.setSelectionRow(0);

		// The tree is static, so the previous listener, possibly from another frame, is removed
		// before this frame's listener is added.
		allDrvTree.removeMouseListener(ma);
		allDrvTree.addMouseListener(ma = new EnclosureClosure29(this));
		ToolTipManager.sharedInstance().registerComponent(allDrvTree);
	}

	/**
	 * Fixes every hTable column at exactly 42 pixels. Equal min, max and preferred widths stop the
	 * columns from being resized, and each column gets a new renderer.
	 */
	private void initColWidth() {
		tcm = (DefaultTableColumnModel) hTable.getColumnModel();
		int col = tcm.getColumnCount();
		for (int i = 0; i < col; i++) {
			TableColumn tc = tcm.getColumn(i);
			tc.setPreferredWidth(42);
			tc.setMaxWidth(42);
			tc.setMinWidth(42);

			tc.setCellRenderer(new EnclosureCellRenderer());
		}
	}

	/**
	 * Same as initColWidth for vTable, at 18 pixels, giving the narrow, tall cells that suit the
	 * horizontal grid.
	 */
	private void initColWidth1() {
		tcm = (DefaultTableColumnModel) vTable.getColumnModel();
		int col = tcm.getColumnCount();
		for (int i = 0; i < col; i++) {
			TableColumn tc = tcm.getColumn(i);
			tc.setPreferredWidth(18);
			tc.setMaxWidth(18);
			tc.setMinWidth(18);

			tc.setCellRenderer(new EnclosureCellRenderer1());
		}
	}

	/**
	 * Starts Enclosure.log afresh (no append flag) with three 16-character header records whose
	 * prefixes match the ones restoreEnclosureTable looks for.
	 */
	private void initEnclosureFile(int r, int c) {

		try {
			FileWriter out = new FileWriter("Enclosure.log");
			// The same 32-bit mask as in jbInit keeps the written serial non-negative, so
			// isTheSameCtlr can compare it with the digits read back.
			out.write(getFormattedString("S/N:" + (f.ctlr.getSerialNo() & 0x0ffffffffL)));
			out.write(getFormattedString("Row Count:" + r));
			out.write(getFormattedString("Column Count:" + c));
			out.flush();
			out.close();
		} catch (IOException e) {
			System.err.println(e);
		}
	}

	/**
	 * Rebuilds hTable's model: copies "s<hex serial>.h" from f.ctlr into a local file, restores
	 * the grid from it, then passes the name to GrmAfterDisconnect.clearFromLocal. A failed read
	 * or a missing local file gives a 30 x 30 empty grid.
	 */
	private void initHTable() {
		if (readFromServer("s" + sn + ".h")) {
			if (isEnclosureFileExist("s" + sn + ".h")) {
				restoreEnclosureTable(hTable, "s" + sn + ".h");
				// Runs only after restoreEnclosureTable has finished reading the file.
				GrmAfterDisconnect.clearFromLocal("s" + sn + ".h");
			} else
				hTable.setModel(new EnclosureTableModel(this, 30, 30));
		} else
			hTable.setModel(new EnclosureTableModel(this, 30, 30));

		// Must follow every model change, because row, col and lsm are taken from the new model
		// here.
		reshapeHTable();

		// Zero spacing is the view-state look; the edit actions switch it to 1 pixel.
		hTable.setIntercellSpacing(new Dimension(0, 0));
	}

	private void initRowHeight() {
		hTable.setRowHeight(18);
	}

	private void initRowHeight1() {
		vTable.setRowHeight(42);
	}

	/**
	 * Same sequence as initHTable, using the ".v" file and vTable.
	 */
	private void initVTable() {
		if (readFromServer("s" + sn + ".v")) {
			if (isEnclosureFileExist("s" + sn + ".v")) {
				restoreEnclosureTable(vTable, "s" + sn + ".v");
				GrmAfterDisconnect.clearFromLocal("s" + sn + ".v");
			} else
				vTable.setModel(new EnclosureTableModel(this, 30, 30));
		} else
			vTable.setModel(new EnclosureTableModel(this, 30, 30));

		reshapeVTable();

		vTable.setIntercellSpacing(new Dimension(0, 0));

	}

	/**
	 * Reports whether the named file can be opened for reading. Any exception counts as absent and
	 * is printed.
	 */
	private boolean isEnclosureFileExist(String s) {
		boolean isExist;
		try {
			FileReader in = new FileReader(s);
			isExist = true;
			in.close();
		} catch (FileNotFoundException e) {
			isExist = false;
			System.err.println(e);
		} catch (IOException e) {
			isExist = false;
			System.err.println(e);
		} catch (Exception e) {
			isExist = false;
			e.printStackTrace();
		}
		return isExist;
	}

	/**
	 * Isolates one flag bit of the fault-bus status. With status 6, flag 4 gives (6 & 4) / 4 = 1,
	 * so true; flag 1 gives 0, so false. The division yields 1 only for single-bit flags such as
	 * 1, 2, 4 and 8.
	 */
	private boolean isFbDevEnabled(int flag) {
		int inputSts = f.ctlr.getFaultBusStatus();
		int sts = (inputSts & flag) / flag;

		if (sts == 0)
			return false;
		else
			return true;
	}

	/**
	 * Compares the digits of a "S/N:" record with the masked serial of f.ctlr. A record without
	 * digits makes parseLong throw.
	 */
	private boolean isTheSameCtlr(char[] buf) {
		StringBuffer sb = new StringBuffer();
		long sn = f.ctlr.getSerialNo() & 0x0ffffffffL;
		for (int i = 0; i < 16; i++) {
			if (Character.isDigit(buf[i]))
				sb.append(buf[i]);
		}
		if (sn == Long.parseLong(sb.toString()))
			return true;
		else
			return false;
	}

	/**
	 * Configures and lays out every component, loads the tree and both grids, and ends in the view
	 * state. It must run once per instance, after all fields have been created in the constructor.
	 */
	private void jbInit() throws Exception {
		sn1 = f.ctlr.getSerialNo() & 0x0ffffffffL;
		// For example, a masked serial of 255 becomes "ff", so the layout files are "sff.h" and
		// "sff.v".
		sn = Long.toHexString(sn1);

		setClosable(true);
		setResizable(true);
		// The icon is looked up relative to the grm.Enclosure class; a missing resource gives null
		// to ImageIcon.
		setFrameIcon(
			new ImageIcon((enclosureClass == null ? (enclosureClass = loadClass("grm.Enclosure")) : enclosureClass).getResource("gif/Enclosure.gif")));
		setTitle("Enclosure");
		setMaximizable(true);
		setIconifiable(true);
		setEnabled(true);
		setSize(new Dimension(632, 475));
		addAncestorListener(new AncestorListener() {
			public void ancestorAdded(AncestorEvent e) {
			}
			public void ancestorMoved(AncestorEvent e) {
			}
			public void ancestorRemoved(AncestorEvent e) {
				this_ancestorRemoved(e);
			}
		});
		getContentPane().setLayout(borderLayout1);
		addInternalFrameListener(new EnclosureClosure2(this));
		setVisible(true);
		// addBut and remBut receive several texts in a row; only the last setText on each counts,
		// leaving them as "Add >>" and "<< Remove" set further down.
		addBut.setToolTipText("Choose a target drive to add to the Enclosure.");
		// addBut_actionPerformed compares the command with this literal, so the button's command
		// has to stay "Add" for its warnings to show.
		addBut.setActionCommand("Add");
		addBut.setText("Add  >>");
		remBut.setText("<< Remove");
		addBut.setText("Delete");
		remBut.setText("Create");
		addBut.setText("Create");
		remBut.setText("Delete");
		bevelPanel1.setLayout(borderLayout2);
		addBut.setMnemonic('A');
		addBut.setText("Add >>");
		addBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addBut_actionPerformed(e);
			}
		});
		bevelPanel3.setLayout(flowLayout1);
		bevelPanel2.setLayout(borderLayout3);
		remBut.setToolTipText("Choose a target drive to remove from the Enclosure.");
		remBut.setActionCommand("Remove");
		remBut.setMnemonic('R');
		remBut.setText("<< Remove");
		remBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				remBut_actionPerformed(e);
			}
		});
		bevelPanel5.setLayout(flowLayout2);
		bevelPanel4.setLayout(borderLayout4);
		hPanel.setLayout(borderLayout5);
		bevelPanel9.setLayout(flowLayout3);

		if (GrmApplet.langType == 'w') {
			jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
		} else {
			jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 14));
		}

		jLabel1.setForeground(java.awt.Color.blue);
		jLabel1.setText("Vertical Enclosure");
		bevelPanel8.setLayout(flowLayout4);
		hCreateBut.setMnemonic('C');
		hCreateBut.setText("Create");
		hCreateBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hCreateBut_actionPerformed(e);
			}
		});
		hDeleteBut.setMnemonic('D');
		hDeleteBut.setText(res.getString("Delete"));
		// remove-then-add on ma1..ma4 keeps a single listener per button even though the listener
		// fields are static and shared between frames.
		hDeleteBut.removeMouseListener(ma1);
		hDeleteBut.addMouseListener(ma1 = new EnclosureClosure6(this));
		hDeleteBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hDeleteBut_actionPerformed(e);
			}
		});
		groupBox1.setLayout(borderLayout6);
		vPanel.setLayout(borderLayout7);
		bevelPanel11.setLayout(flowLayout5);

		if (GrmApplet.langType == 'w') {
			jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 14));
		} else {
			jLabel2.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 14));
		}

		jLabel2.setForeground(java.awt.Color.blue);
		jLabel2.setText(res.getString("Horizontal Enclosure"));
		bevelPanel10.setLayout(flowLayout6);
		vCreateBut.setMnemonic('C');
		vCreateBut.setText(res.getString("Create"));
		vCreateBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				vCreateBut_actionPerformed(e);
			}
		});
		vDeleteBut.setMnemonic('D');
		vDeleteBut.setText(res.getString("Delete"));
		vDeleteBut.removeMouseListener(ma2);
		vDeleteBut.addMouseListener(ma2 = new EnclosureClosure9(this));
		vDeleteBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				vDeleteBut_actionPerformed(e);
			}
		});
		groupBox2.setLayout(borderLayout8);
		bevelPanel9.setBevelInner(0);
		bevelPanel8.setBevelInner(0);
		bevelPanel11.setBevelInner(0);
		bevelPanel10.setBevelInner(0);
		bevelPanel4.setBevelInner(0);
		hTableScrollPane.setPreferredSize(new Dimension(50, 100));
		hInsertBut.setMnemonic('I');
		hInsertBut.setText(res.getString("Insert"));
		hInsertBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hInsertBut_actionPerformed(e);
			}
		});
		hInsertBut.removeMouseListener(ma3);
		hInsertBut.addMouseListener(ma3 = new EnclosureClosure12(this));
		vInsertBut.setMnemonic('I');
		vInsertBut.setText(res.getString("Insert"));
		vInsertBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				vInsertBut_actionPerformed(e);
			}
		});
		vInsertBut.removeMouseListener(ma4);
		vInsertBut.addMouseListener(ma4 = new EnclosureClosure14(this));
		mnuDelRow.setMnemonic('R');
		mnuDelRow.setText(res.getString("Row"));
		mnuDelRow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnuDelRow_actionPerformed(e);
			}
		});
		mnuDelCol.setMnemonic('C');
		mnuDelCol.setText(res.getString("Column"));
		mnuDelCol.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnuDelCol_actionPerformed(e);
			}
		});
		mnuAddRow.setMnemonic('R');
		mnuAddRow.setText(res.getString("Row"));
		mnuAddRow.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnuAddRow_actionPerformed(e);
			}
		});
		mnuAddCol.setMnemonic('C');
		mnuAddCol.setText(res.getString("Column"));
		mnuAddCol.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnuAddCol_actionPerformed(e);
			}
		});
		jPanel2.setBackground(new java.awt.Color(220, 255, 255));
		jPanel2.setPreferredSize(new Dimension(20, 20));
		jPanel3.setBackground(new java.awt.Color(220, 255, 255));
		jPanel3.setPreferredSize(new Dimension(20, 20));
		jScrollPane2.setPreferredSize(new Dimension(0, 0));
		enclosureTabbedPane.setPreferredSize(new Dimension(400, 380));
		splitPanel1.setGap(1);
		hEditBut.setActionCommand("View");
		hEditBut.setMnemonic('V');
		hEditBut.setText("View");
		// Focus traversal cycles between the two tables, and the Shift key handlers rely on this
		// pairing.
		hTable.setNextFocusableComponent(vTable);
		hTable.setIntercellSpacing(new Dimension(1, 1));
		hTable.removeKeyListener(ka2);
		hTable.addKeyListener(ka2 = new EnclosureClosure19(this));
		hEditBut.setToolTipText(res.getString("Go to View Mode"));
		hEditBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				hEditBut_actionPerformed(e);
			}
		});
		vEditBut.setMnemonic('V');
		vEditBut.setText("View1");
		vEditBut.setActionCommand("View");
		vEditBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				vEditBut_actionPerformed(e);
			}
		});
		bevelPanel6.setLayout(borderLayout9);
		bevelPanel7.setBevelInner(0);
		bevelPanel7.setLayout(flowLayout7);

		if (GrmApplet.langType == 'w') {
			enTitle.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 15));
		} else {
			enTitle.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 15));
		}

		enTitle.setForeground(java.awt.Color.blue);
		enTitle.setHorizontalAlignment(JLabel.CENTER);
		enTitle.setText("Enclosure");
		enTitle.setVisible(false);
		editBut.setActionCommand("Edit");
		editBut.setMnemonic('E');
		editBut.setText("Edit");
		editBut.setToolTipText("Go to Edit Mode");
		editBut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The wait cursor covers the mode switch, and the default cursor is set back once
				// it returns.
				editBut.setCursor(new Cursor(Cursor.WAIT_CURSOR));
				editBut_actionPerformed(e);
				editBut.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});
		bevelPanel13.setLayout(borderLayout10);
		jScrollPane3.setPreferredSize(new Dimension(0, 0));
		jScrollPane4.setPreferredSize(new Dimension(0, 0));
		vTable.setNextFocusableComponent(hTable);

		vTable.removeKeyListener(ka3);
		vTable.addKeyListener(ka3 = new EnclosureClosure23(this));
		if (GrmApplet.langType == 'w') {
			modeTitle.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 15));
		} else {
			modeTitle.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 15));
		}

		modeTitle.setForeground(java.awt.Color.yellow);
		modeTitle.setHorizontalAlignment(JLabel.CENTER);
		modeTitle.setText("(View Mode)");
		modeTitle.setVisible(false);

		jPanel15.setLayout(borderLayout11);
		jPanel15.setPreferredSize(new Dimension(480, 380));

		jPanel16.setLayout(borderLayout12);
		jPanel16.setBorder(BorderFactory.createRaisedBevelBorder());
		jPanel16.setPreferredSize(new Dimension(0, 0));

		bevelPanel1.setBevelInner(0);
		bevelPanel2.setBevelInner(0);
		jPanel1.setBackground(new java.awt.Color(220, 255, 255));
		jPanel4.setBackground(new java.awt.Color(220, 255, 255));

		// The tree is loaded before its key listener is attached and before the grids, because the
		// layout restore looks up disks through f.ctlr.
		initAllDrvTree();

		allDrvTree.removeKeyListener(ka1);
		allDrvTree.addKeyListener(ka1 = new EnclosureClosure24(this));

		// Each grid's model is built first and its mouse adapter attached afterwards, so the
		// adapter refers to this frame.
		initHTable();

		hTable.removeMouseListener(gma);
		hTable.addMouseListener(gma = new GrmMouseAdapter(this));

		initVTable();

		vTable.removeMouseListener(gma1);
		vTable.addMouseListener(gma1 = new GrmMouseAdapter(this));

		jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
		jScrollPane1.setPreferredSize(new Dimension(0, 0));
		jScrollPane5.setBorder(null);
		jScrollPane5.setPreferredSize(new Dimension(0, 0));
		allDrvTree.setBackground(new java.awt.Color(220, 255, 255));

		flowLayout1.setVgap(2);
		flowLayout2.setVgap(2);
		borderLayout9.setVgap(1);

		mnuAddTo.setText("Add");
		mnuAddTo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnuAddTo_actionPerformed(e);
			}
		});
		mnuRemFrom.setText("Remove");
		mnuRemFrom.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnuRemFrom_actionPerformed(e);
			}
		});
		mnuView.setText("View");
		mnuView.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnuView_actionPerformed(e);
			}
		});
		mnuEdit.setText("Edit");
		mnuEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				mnuEdit_actionPerformed(e);
			}
		});
		bevelPanel6.setBevelInner(0);
		bevelPanel3.setBevelOuter(2);
		bevelPanel5.setBevelOuter(2);
		bevelPanel12.setLayout(flowLayout9);
		bevelPanel12.setBevelInner(0);
		// Layout: jScrollPane5 holds splitPanel1, whose left pane holds the drive tree and Add
		// button and whose right pane holds the Remove button and the nested panels with both
		// grids split side by side.
		getContentPane().add(jScrollPane5, "Center");
		jScrollPane5.getViewport().add(splitPanel1, null);

		splitPanel1.add(bevelPanel1, new PaneConstraints("bevelPanel1", "bevelPanel1", "Root", 0.5f));
		bevelPanel1.add(jScrollPane1, "Center");
		bevelPanel1.add(bevelPanel3, "South");
		bevelPanel3.add(addBut, null);

		splitPanel1.add(bevelPanel2, new PaneConstraints("bevelPanel2", "bevelPanel1", "Right", 0.75f));
		bevelPanel2.add(bevelPanel5, "South");

		bevelPanel5.add(remBut, null);
		bevelPanel2.add(jScrollPane2, "Center");
		jScrollPane2.getViewport().add(jPanel15, null);
		jPanel15.add(bevelPanel4, "Center");

		bevelPanel4.add(jPanel1, "South");
		bevelPanel4.add(jPanel2, "West");
		bevelPanel4.add(jPanel3, "East");
		bevelPanel4.add(jPanel4, "North");

		bevelPanel4.add(jPanel16, "Center");
		jPanel16.add(bevelPanel6, "Center");
		bevelPanel6.add(bevelPanel7, "South");
		bevelPanel7.add(bevelPanel12, null);
		bevelPanel12.add(editBut, null);
		bevelPanel7.add(enTitle, null);
		bevelPanel7.add(modeTitle, null);
		bevelPanel6.add(bevelPanel13, "Center");
		bevelPanel13.add(splitPanel2, "Center");

		splitPanel2.add(jScrollPane3, new PaneConstraints("jScrollPane3", "jScrollPane3", "Root", 0.5f));
		splitPanel2.add(jScrollPane4, new PaneConstraints("jScrollPane4", "jScrollPane3", "Right", 0.5f));

		bevelPanel6.add(jPanel13, "West");
		bevelPanel6.add(jPanel14, "East");
		bevelPanel6.add(jPanel17, "North");
		jScrollPane4.getViewport().add(vTable, null);
		jScrollPane3.getViewport().add(hTable, null);

		jScrollPane1.getViewport().add(allDrvTree, null);

		// The tabbed pane gets hPanel with the "Vertical" label and vPanel with the "Horizontal"
		// label; the row/column menu handlers use its selected index to pick hTable (0) or vTable
		// (1).
		enclosureTabbedPane.add(hPanel, res.getString("Vertical"));
		hPanel.add(groupBox1, "Center");
		groupBox1.add(hTableScrollPane, "Center");

		groupBox1.add(jPanel9, "South");
		groupBox1.add(jPanel10, "West");
		groupBox1.add(jPanel11, "East");
		groupBox1.add(jPanel12, "North");
		hPanel.add(bevelPanel8, "South");
		bevelPanel8.add(hCreateBut, null);
		bevelPanel8.add(hDeleteBut, null);
		bevelPanel8.add(hInsertBut, null);
		bevelPanel8.add(hEditBut, null);
		hPanel.add(bevelPanel9, "North");
		bevelPanel9.add(jLabel1, null);
		hPanel.add(jPanel5, "East");
		hPanel.add(jPanel6, "West");
		enclosureTabbedPane.add(vPanel, res.getString("Horizontal"));
		vPanel.add(groupBox2, "Center");
		groupBox2.add(vTableScrollPane, "Center");
		vPanel.add(bevelPanel10, "South");
		bevelPanel10.add(vCreateBut, null);
		bevelPanel10.add(vDeleteBut, null);
		bevelPanel10.add(vInsertBut, null);
		bevelPanel10.add(vEditBut, null);
		vPanel.add(bevelPanel11, "North");
		bevelPanel11.add(jLabel2, null);
		vPanel.add(jPanel7, "West");
		vPanel.add(jPanel8, "East");

		mnuDel.add(mnuDelRow);
		mnuDel.add(mnuDelCol);
		mnuAdd.add(mnuAddRow);
		mnuAdd.add(mnuAddCol);
		mnuNode.add(mnuAddTo);
		mnuCell.add(mnuRemFrom);
		mnuCell.addSeparator();
		mnuCell.add(mnuView);
		mnuCell.add(mnuEdit);
		RaidView.initLdColorHash();

		// Ends in the view state whatever the constructor set: both flags false, no cell
		// selection, add/remove disabled and no tree mouse listener.
		viewMode = false;
		editMode = false;

		hTable.setCellSelectionEnabled(false);
		hTable.setIntercellSpacing(new Dimension(0, 0));
		vTable.setCellSelectionEnabled(false);
		vTable.setIntercellSpacing(new Dimension(0, 0));

		addBut.setEnabled(false);
		remBut.setEnabled(false);

		allDrvTree.removeMouseListener(ma);
	}

	/**
	 * Appends one column to the grid of the selected tab, then reshapes it so the new column gets
	 * its fixed width and renderer.
	 */
	void mnuAddCol_actionPerformed(ActionEvent e) {
		int idx = enclosureTabbedPane.getSelectedIndex();

		if (idx == 0) {
			dtm = (DefaultTableModel) hTable.getModel();
			if (!(lsm.isSelectionEmpty())) {
				selCol = hTable.getSelectedColumn();
				// A selection only has to give an index of 0 or more; the column is always
				// appended at the end. new Vector(row) is an empty Vector with row as its
				// capacity.
				if (selCol >= 0)
					dtm.addColumn(new Object(), new Vector(row));
			} else
				dtm.addColumn(new Object(), new Vector(row));
			reshapeHTable();
		} else if (idx == 1) {
			dtm = (DefaultTableModel) vTable.getModel();
			if (!(lsm1.isSelectionEmpty())) {
				selCol = vTable.getSelectedRow();
				if (selCol >= 0)
					dtm.addColumn(new Object(), new Vector(row1));
			} else
				dtm.addColumn(new Object(), new Vector(row1));
			reshapeVTable();
		}
	}

	/**
	 * Inserts an empty row above the selected row, or appends one when nothing is selected, then
	 * reshapes so row and row1 include it.
	 */
	void mnuAddRow_actionPerformed(ActionEvent e) {
		int idx = enclosureTabbedPane.getSelectedIndex();

		if (idx == 0) {
			dtm = (DefaultTableModel) hTable.getModel();
			if (!(lsm.isSelectionEmpty())) {
				selRow = hTable.getSelectedRow();
				if (selRow >= 0)
					dtm.insertRow(selRow, new Vector(col));
			} else
				dtm.addRow(new Vector(col));
			reshapeHTable();
		} else if (idx == 1) {
			dtm = (DefaultTableModel) vTable.getModel();
			if (!(lsm1.isSelectionEmpty())) {
				selRow = vTable.getSelectedRow();
				if (selRow >= 0)
					dtm.insertRow(selRow, new Vector(col1));
			} else
				dtm.addRow(new Vector(col1));
			reshapeVTable();
		}
	}

	void mnuAddTo_actionPerformed(ActionEvent e) {
		addBut_actionPerformed(e);
	}

	/**
	 * Removes a column from the table's column model, where JTable.removeColumn works, not from
	 * the data model. Then calls GrmAfterDisconnect.saveEnclosureFile and rebuilds the grid
	 * through initHTable or initVTable.
	 */
	void mnuDelCol_actionPerformed(ActionEvent e) {
		int idx = enclosureTabbedPane.getSelectedIndex();

		if (idx == 0) {
			dtcm = (DefaultTableColumnModel) hTable.getColumnModel();
			// With nothing selected the last column goes. With no columns at all, col - 1 is -1
			// and getColumn throws.
			if (!(lsm.isSelectionEmpty())) {
				selCol = hTable.getSelectedColumn();
				if (selCol >= 0)
					hTable.removeColumn(dtcm.getColumn(selCol));
			} else
				hTable.removeColumn(dtcm.getColumn(col - 1));
			GrmAfterDisconnect.saveEnclosureFile(f);
			initHTable();
		} else if (idx == 1) {
			dtcm = (DefaultTableColumnModel) vTable.getColumnModel();
			if (!(lsm1.isSelectionEmpty())) {
				selCol = vTable.getSelectedColumn();
				if (selCol >= 0)
					vTable.removeColumn(dtcm.getColumn(selCol));
			} else
				vTable.removeColumn(dtcm.getColumn(col1 - 1));
			GrmAfterDisconnect.saveEnclosureFile(f);
			initVTable();

		}
	}

	/**
	 * Removes the selected row, or the last one when nothing is selected, from the data model.
	 * With row at 0 that index is -1 and removeRow throws ArrayIndexOutOfBoundsException.
	 */
	void mnuDelRow_actionPerformed(ActionEvent e) {
		int idx = enclosureTabbedPane.getSelectedIndex();

		if (idx == 0) {
			dtm = (DefaultTableModel) hTable.getModel();
			if (!(lsm.isSelectionEmpty())) {
				selRow = hTable.getSelectedRow();
				if (selRow >= 0)
					dtm.removeRow(selRow);
			} else
				dtm.removeRow(row - 1);
			reshapeHTable();
		} else if (idx == 1) {
			dtm = (DefaultTableModel) vTable.getModel();
			if (!(lsm1.isSelectionEmpty())) {
				selRow = vTable.getSelectedRow();
				if (selRow >= 0)
					dtm.removeRow(selRow);
			} else
				dtm.removeRow(row1 - 1);
			reshapeVTable();
		}
	}

	/**
	 * Popup version of the Edit command. It also swaps which popup item is enabled and sets the
	 * same state as editBut_actionPerformed, including the editBut caption.
	 */
	void mnuEdit_actionPerformed(ActionEvent e) {
		mnuEdit.setEnabled(false);
		mnuView.setEnabled(true);

		editMode = true;
		viewMode = true;
		editBut.setActionCommand("View");
		editBut.setMnemonic('V');
		editBut.setText(res.getString("View1"));
		editBut.setToolTipText(res.getString("Go to View Mode"));

		hTable.setCellSelectionEnabled(true);
		hTable.setIntercellSpacing(new Dimension(1, 1));
		vTable.setCellSelectionEnabled(true);
		vTable.setIntercellSpacing(new Dimension(1, 1));

		addBut.setEnabled(true);
		remBut.setEnabled(true);

		allDrvTree.removeMouseListener(ma);
		allDrvTree.addMouseListener(ma = new EnclosureClosure31(this));

		hTable.removeMouseListener(gma);
		hTable.addMouseListener(gma = new GrmMouseAdapter(this));

		vTable.removeMouseListener(gma1);
		vTable.addMouseListener(gma1 = new GrmMouseAdapter(this));

		modeTitle.setText(res.getString("(Edit Mode)"));
	}

	/**
	 * Delegates to the remove action, which uses the last chosen table and its current selection
	 * rather than the cell under the popup.
	 */
	void mnuRemFrom_actionPerformed(ActionEvent e) {
		remBut_actionPerformed(e);
	}

	/**
	 * Popup version of the View command, undoing everything mnuEdit sets up.
	 */
	void mnuView_actionPerformed(ActionEvent e) {
		mnuEdit.setEnabled(true);
		mnuView.setEnabled(false);

		viewMode = false;
		editMode = false;
		editBut.setActionCommand("Edit");
		editBut.setMnemonic('E');
		editBut.setText(res.getString("Edit1"));
		editBut.setToolTipText(res.getString("Go to Edit Mode"));

		hTable.setCellSelectionEnabled(false);
		hTable.setIntercellSpacing(new Dimension(0, 0));
		vTable.setCellSelectionEnabled(false);
		vTable.setIntercellSpacing(new Dimension(0, 0));

		addBut.setEnabled(false);
		remBut.setEnabled(false);

		allDrvTree.removeMouseListener(ma);

		modeTitle.setText(res.getString("(View Mode)"));

	}

	/**
	 * Copies the named file from f.ctlr into a local file of the same name. The first 4-byte read
	 * gives the status and the size in fsize[0]; only a status of 0 counts as found.
	 */
	private boolean readFromServer(String s) {
		byte buffer[] = new byte[16];
		byte b[] = new byte[4];
		int fsize[] = new int[1];

		int rc = f.ctlr.readFile(s, 0, 4, b, fsize);
		int dataLen = fsize[0];
		if (rc == 0) {
			// buf is sized to the reported length, and the loop below copies 16 bytes per step.
			byte buf[] = new byte[dataLen];
			int offset = 0;
			// Reads in 16-byte chunks at offsets 0, 16, 32 and so on until the reported length is
			// covered; a size of 48 takes three reads.
			while (dataLen > 0) {
				f.ctlr.readFile(s, offset, 16, buffer, fsize);
				for (int i = 0; i < 16; i++) {
					buf[i + offset] = buffer[i];
				}

				dataLen = dataLen - 16;
				offset = offset + 16;
			}
			try {
				// Each byte is written through FileWriter.write(int) as a single character. Write
				// errors are printed, and true is still returned.
				FileWriter out = new FileWriter(s);
				for (int i = 0; i < fsize[0]; i++)
					out.write(buf[i]);
				out.flush();
				out.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		} else
			return false;
	}

	/**
	 * Repaints the tree with its current model; it does not reload drives from f.ctlr, which only
	 * initAllDrvTree does.
	 */
	void refreshAllDrvTree() {
		allDrvTree.revalidate();
		allDrvTree.repaint();
	}

	/**
	 * Appends one four-record placement (Row, Column, Channel, ID) to Enclosure.log, in the format
	 * restoreEnclosureTable reads.
	 */
	private void refreshEnclosureFile(Disk d, int r, int c) {
		try {
			FileWriter out = new FileWriter("Enclosure.log", true);
			out.write(getFormattedString("Row:" + r));
			out.write(getFormattedString("Column:" + c));

			out.write(getFormattedString("Channel:" + d.getChannel().getPhysicalChannelId()));
			out.write(getFormattedString("ID:" + d.getScsiId()));
			out.flush();
			out.close();
		} catch (IOException e) {
			System.err.println(e);
		}
	}

	void refreshHTable() {
		hTable.revalidate();
		hTable.repaint();
	}

	void refreshVTable() {
		vTable.revalidate();
		vTable.repaint();
	}

	/**
	 * Empties the selected cell of the active grid by storing a plain Object, which counts as
	 * empty because it is neither Disk nor Device. An empty cell or a missing selection only shows
	 * a warning.
	 */
	void remBut_actionPerformed(ActionEvent e) {

		int i = 0, j = 0, r, c;

		if (isHTableSelected && !(lsm.isSelectionEmpty())) {
			r = hTable.getSelectedRow();
			c = hTable.getSelectedColumn();
			if ((hTable.getValueAt(r, c) instanceof Disk) || (hTable.getValueAt(r, c) instanceof Device))
				hTable.setValueAt(new Object(), r, c);
			else {
				JOptionPane.showMessageDialog(
					this,
					res.getString("Target cell is Empty !"),
					res.getString("Warning"),
					JOptionPane.WARNING_MESSAGE);
			}
		} else if (isVTableSelected && !(lsm1.isSelectionEmpty())) {
			r = vTable.getSelectedRow();
			c = vTable.getSelectedColumn();
			if ((vTable.getValueAt(r, c) instanceof Disk) || (vTable.getValueAt(r, c) instanceof Device))
				vTable.setValueAt(new Object(), r, c);
			else {
				JOptionPane.showMessageDialog(
					this,
					res.getString("Target cell is Empty !"),
					res.getString("Warning"),
					JOptionPane.WARNING_MESSAGE);
			}
		} else {
			JOptionPane.showMessageDialog(
				this,
				res.getString("Please choose a target cell to remove !"),
				res.getString("Warning"),
				JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Re-derives hTable's cached row/col, resets its header and selection to single-cell mode,
	 * fixes column widths and row height, and refreshes lsm. It must run after every model
	 * replacement or row change.
	 */
	private void reshapeHTable() {

		row = hTable.getRowCount();
		col = hTable.getColumnCount();

		// A fresh header is needed because the new model's columns are otherwise tied to the old
		// header.
		hTable.setTableHeader(new JTableHeader());

		hTable.setRowSelectionAllowed(false);
		hTable.setColumnSelectionAllowed(false);
		hTable.setCellSelectionEnabled(true);
		hTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		hTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// setModel keeps the table's selection model, but it is re-read here so lsm always points
		// at the table's current one.
		lsm = (DefaultListSelectionModel) hTable.getSelectionModel();

		initColWidth();

		initRowHeight();
	}

	/**
	 * vTable counterpart of reshapeHTable, updating row1, col1 and lsm1.
	 */
	private void reshapeVTable() {
		row1 = vTable.getRowCount();
		col1 = vTable.getColumnCount();

		vTable.setTableHeader(new JTableHeader());

		vTable.setRowSelectionAllowed(false);
		vTable.setColumnSelectionAllowed(false);
		vTable.setCellSelectionEnabled(true);
		vTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		vTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		lsm1 = (DefaultListSelectionModel) vTable.getSelectionModel();

		initColWidth1();

		initRowHeight1();

	}

	/**
	 * Rebuilds a grid from the local file as a stream of 16-character records: "S/N:" must match
	 * f.ctlr, "Row Count:" and "Column Count:" size the grid, "Disk Count:" limits placements, and
	 * each group of four position records places one object.
	 */
	private void restoreEnclosureTable(final JTable t, String s) {
		// This sn is a local int for "SerialNo" records and hides the hex-string field of the same
		// name.
		int rc = 0, cc = 0, count = 0, chl = 0, id = 0, r = 0, c = 0, dc = 0, ctype = -1, sn = -1;
		final String REG_STR_S_NO_STARTER = "S/N:";
		final String REG_STR_ROW_CNT_STARTER = "Row Count:";
		final String REG_STR_COL_CNT_STARTER = "Column Count:";
		final String REG_STR_DSK_CNT_STARTER = "Disk Count:";
		final String REG_STR_ROW_STARTER = "Row:";
		final String REG_STR_COL_STARTER = "Column:";
		final String REG_STR_CHL_STARTER = "Channel:";
		final String REG_STR_ID_STARTER = "ID:";
		final String REG_STR_CTRLER_STARTER = "Controller:";
		final String REG_STR_SERIALNO_STARTER = "SerialNo";

		try {
			FileReader in = new FileReader(s);
			int howmany;
			char[] buf = new char[16];
			// the file is a sequence of fixed 16-character records
			while ((howmany = in.read(buf)) >= 0) {
				String subs = new String(buf);
				if (subs.regionMatches(0, REG_STR_S_NO_STARTER, 0, REG_STR_S_NO_STARTER.length())) {
					// A serial mismatch stops the restore right away and leaves a 30 x 30 empty
					// grid.
					if (!(isTheSameCtlr(buf))) {
						t.setModel(new EnclosureTableModel(this, 30, 30));
						in.close();
						return;
					}
				} else if (subs.regionMatches(0, REG_STR_ROW_CNT_STARTER, 0, REG_STR_ROW_CNT_STARTER.length())) {
					rc = getNumber(buf);
				} else if (subs.regionMatches(0, REG_STR_COL_CNT_STARTER, 0, REG_STR_COL_CNT_STARTER.length())) {
					cc = getNumber(buf);
				} else if (subs.regionMatches(0, REG_STR_DSK_CNT_STARTER, 0, REG_STR_DSK_CNT_STARTER.length())) {
					// A disk count of zero also ends with a 30 x 30 empty grid, even if row and
					// column counts were read earlier.
					dc = getNumber(buf);
					if (dc == 0) {
						//	creates Enclosure with default value
						t.setModel(new EnclosureTableModel(this, 30, 30));
						in.close();
						return;
					}
				} else if (subs.regionMatches(0, REG_STR_ROW_STARTER, 0, REG_STR_ROW_STARTER.length())) {
					// Row, Column, Channel, ID, Controller and SerialNo each add one to count, so
					// four of them make one placement: Row, Column, Channel and ID for a disk, or
					// Row, Column, Controller and SerialNo for f.ctlr.
					r = getNumber(buf);
					count++;
				} else if (subs.regionMatches(0, REG_STR_COL_STARTER, 0, REG_STR_COL_STARTER.length())) {
					c = getNumber(buf);
					count++;
				} else if (subs.regionMatches(0, REG_STR_CHL_STARTER, 0, REG_STR_CHL_STARTER.length())) {
					chl = getNumber(buf);
					count++;
				} else if (subs.regionMatches(0, REG_STR_ID_STARTER, 0, REG_STR_ID_STARTER.length())) {
					id = getNumber(buf);
					count++;
				} else if (subs.regionMatches(0, REG_STR_CTRLER_STARTER, 0, REG_STR_CTRLER_STARTER.length())) {
					ctype = getNumber(buf);
					count++;
				} else if (subs.regionMatches(0, REG_STR_SERIALNO_STARTER, 0, REG_STR_SERIALNO_STARTER.length())) {
					sn = getNumber(buf);
					count++;
				}

				// Once both counts are known and before any position record, the grid is given an
				// empty rc x cc model for the placements to follow.
				if (rc != 0 && cc != 0 && count == 0) {
					//	creates a row X col Enclosure with default value
					t.setModel(new EnclosureTableModel(this, rc, cc));
				}
				// Checked after every record. Once count reaches a multiple of 4, the object
				// described by the latest values is placed at (r, c).
				if (count % 4 == 0 && count >= 4) {
					// With a disk count of 2, placements happen at counts 4 and 8, and reaching 12
					// gives 12 / 4 = 3 > 2, which ends the restore.
					if ((count / 4 > dc)) {
						in.close();
						return;
					}
					// When both Controller and SerialNo were seen, f.ctlr itself is placed and the
					// two markers are reset, so the next group falls back to a disk lookup.
					if (ctype != -1 && sn != -1) {
						t.setValueAt(f.ctlr, r, c);
						ctype = -1;
						sn = -1;
					} else {
						// A disk no longer present on f.ctlr gives null, and its cell is left as
						// it was.
						Disk d = getDisk(chl, id);
						if (d != null)
							t.setValueAt(d, r, c);
					}
				}
			}
			in.close();
		} catch (FileNotFoundException e) {
			System.err.println(e);
		} catch (IOException e) {
			System.err.println(e);
		}
	}

	void this_ancestorRemoved(AncestorEvent e) {

	}

	/**
	 * When the frame closes, re-enables the two controls on f that open it, calls
	 * GrmAfterDisconnect.saveEnclosureFile and clears f.en, in that order.
	 */
	void this_internalFrameClosed(InternalFrameEvent e) {

		f.menuOpenEnclosure.setEnabled(true);
		f.butEnclosure.setEnabled(true);
		GrmAfterDisconnect.saveEnclosureFile(f);
		f.en = null;
	}

	/**
	 * Repaints the tree and both grids with their current models; nothing is reloaded.
	 */
	public void updateData() {

		refreshAllDrvTree();
		refreshHTable();
		refreshVTable();
	}

	/**
	 * vTable counterpart of hCreateBut_actionPerformed. It discards vTable's contents for an empty
	 * grid of the entered size, or 0 x 0 when the size is not positive.
	 */
	void vCreateBut_actionPerformed(ActionEvent e) {
		int r = 0, c = 0, val;

		createOptPane = new JOptionPane(new CreateEnclosurePanel(), JOptionPane.PLAIN_MESSAGE, JOptionPane.OK_CANCEL_OPTION);

		d = createOptPane.createDialog(this, res.getString("Create Enclosure"));
		d.setVisible(true);
		Object o = createOptPane.getValue();
		if (o != null && o instanceof Integer) {
			val = ((Integer) o).intValue();
			switch (val) {
				case JOptionPane.OK_OPTION :
					{
						CreateEnclosurePanel p = (CreateEnclosurePanel) createOptPane.getMessage();
						try {
							r = Integer.parseInt(p.row.getText());
							c = Integer.parseInt(p.col.getText());
						} catch (NumberFormatException nfe) {
							//	do nothing
						}
						if (r > 0 && c > 0) {
							vTable.setModel(new EnclosureTableModel(this, r, c));
							reshapeVTable();
						} else {
							vTable.setModel(new EnclosureTableModel(this));
							reshapeVTable();
						}
						break;
					}
				case JOptionPane.CANCEL_OPTION :
					break;
			}
		}
	}

	void vDeleteBut_actionPerformed(ActionEvent e) {

	}
	/**
	 * Opens the same deletion popup as the hTable Delete button; the tab index then decides which
	 * table is changed.
	 */
	void vDeleteBut_mouseClicked(MouseEvent e) {
		mnuDel.show(vDeleteBut, e.getX(), e.getY());
	}
	/**
	 * Toggles only vTable's selection and spacing. The button starts with command "View", so the
	 * first press turns selection off.
	 */
	void vEditBut_actionPerformed(ActionEvent e) {
		if (vEditBut.getActionCommand() == "Edit") {
			vEditBut.setActionCommand("View");
			vEditBut.setMnemonic('V');
			vEditBut.setText(res.getString("View1"));
			vTable.setCellSelectionEnabled(true);
			vEditBut.setToolTipText(res.getString("Go to View Mode"));

			vTable.setIntercellSpacing(new Dimension(1, 1));
		} else {
			vEditBut.setActionCommand("Edit");
			vEditBut.setMnemonic('E');
			vEditBut.setText(res.getString("Edit1"));
			vTable.setCellSelectionEnabled(false);
			vTable.setIntercellSpacing(new Dimension(0, 0));
			vEditBut.setToolTipText(res.getString("Go to Edit Mode"));
		}
	}

	void vInsertBut_actionPerformed(ActionEvent e) {

	}
	/**
	 * Opens the shared insertion popup next to the vTable Insert button.
	 */
	void vInsertBut_mouseClicked(MouseEvent e) {
		mnuAdd.show(vInsertBut, e.getX(), e.getY());
	}
	/**
	 * Mirror of hTable_keyPressed: Enter makes vTable the target, Shift passes focus and the
	 * target to hTable, Delete removes, and Escape returns to the tree.
	 */
	void vTable_keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			isHTableSelected = false;
			isVTableSelected = true;
		} else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			remBut_actionPerformed(new ActionEvent(new Object(), 0, new String()));
		} else if (e.getKeyCode() == KeyEvent.VK_SHIFT) {
			hTable.grabFocus();
			isHTableSelected = true;
			isVTableSelected = false;
		} else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			allDrvTree.grabFocus();
		}
		hTable.revalidate();
		hTable.repaint();
		vTable.revalidate();
		vTable.repaint();
	}

	/**
	 * Table model for both grids that accepts values only through setValueAt calls in code; the
	 * constructors match the three DefaultTableModel shapes used above.
	 */
	static class EnclosureTableModel extends DefaultTableModel {
		private final Enclosure enclosure;

		public EnclosureTableModel(Enclosure enclosure) {
			this.enclosure = enclosure;
		}

		public EnclosureTableModel(Enclosure enclosure, int row, int col) {
			super(row, col);
			this.enclosure = enclosure;
		}

		public EnclosureTableModel(Enclosure enclosure, Object[][] data, Object[] header) {
			super(data, header);
			this.enclosure = enclosure;
		}

		/**
		 * No cell can be edited by typing, so cells change only through the add, remove and
		 * restore paths.
		 */
		public boolean isCellEditable(int r, int c) {
			return false;
		}
	}
}
