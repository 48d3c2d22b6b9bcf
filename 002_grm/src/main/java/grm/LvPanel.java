/*
 * Builds a Swing panel for one logical volume, taken from the user object of a selected tree node,
 * with two tabs. The first tab shows a partition table and lets the user resize, split or merge
 * partitions. The second tab offers write-policy, expand, assignment and delete operations on the
 * volume. jbInit builds every widget, loads the volume, and fills each control from it. Each OK
 * button asks for confirmation, then calls the volume or controller and re-reads state to refresh
 * the table, combos and the shared RaidView trees. Cell edits flow from the shared editor field's
 * ancestor events into tf_ancestorRemoved, which rebuilds the offset and size arrays and writes
 * them back with createPartition.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.ChannelSetting;
import com.quadefen.raidclass.LogicalDrive;
import com.quadefen.raidclass.LogicalVolume;
import com.quadefen.raidclass.Partition;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * <p>Logical Volume Panel.</p>
 */
public class LvPanel extends BevelPanel
{
	/**
	 * Tree node passed to the constructor; its user object is the LogicalVolume shown here, and it
	 * is re-read whenever the table is reloaded.
	 */
	Object			node;
	/**
	 * Node selected in RaidView's navigation tree when the panel was built; after a delete it is
	 * reselected, or removed if it is the volume's own node.
	 */
	Object			n;
	Object			tNode;
	TreePath		tp;
	/**
	 * Parent of n, selected instead of n when n itself is removed from the navigation tree.
	 */
	Object			p;
	Object			parent;
	/**
	 * Number of partitions read at the last table load; rows at or beyond this index are blank and
	 * not editable.
	 */
	int				lastp;
	/**
	 * Controller's partition limit, used as the fixed row count of the table and the length of
	 * part.
	 */
	int				maxPar;
	LogicalVolume	lv;
	JLabel jLabel2 = new JLabel();

	RaidView	rv;

	/**
	 * Resets the static okToEdit, so every new panel starts with the partition table locked until
	 * Edit is confirmed. Any exception from jbInit is only printed, so a failure can leave a
	 * partly built panel.
	 */
	public LvPanel(Object selNode, RaidView rv)
	{
		okToEdit = false;
		this.rv = rv;
		node = selNode;
		parent = ( (DefaultMutableTreeNode) node ).getParent();
		n = RaidView.naviSelNode;
		p = ( (DefaultMutableTreeNode) n ).getParent();
		try
		{
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	BevelPanel bevelPanel3 = new BevelPanel();
	BevelPanel bevelPanel4 = new BevelPanel();
	BevelPanel bevelPanel5 = new BevelPanel();
	BevelPanel bevelPanel10 = new BevelPanel();
	BevelPanel bevelPanel6 = new BevelPanel();
	BevelPanel bevelPanel7 = new BevelPanel();
	BevelPanel bevelPanel8 = new BevelPanel();
	BevelPanel bevelPanel9 = new BevelPanel();
	BevelPanel bevelPanel28 = new BevelPanel();
	BevelPanel bevelPanel29 = new BevelPanel();
	BevelPanel bevelPanel30 = new BevelPanel();
	BevelPanel bevelPanel31 = new BevelPanel();
	BevelPanel assPanel;

	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout4 = new BorderLayout();
	BorderLayout borderLayout5 = new BorderLayout();
	BorderLayout borderLayout6 = new BorderLayout();
	BorderLayout borderLayout7 = new BorderLayout();

	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	FlowLayout flowLayout3 = new FlowLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	BevelPanel partPanel = new BevelPanel();
	BevelPanel opPanel = new BevelPanel();
	BevelPanel delPanel;
	BevelPanel expPanel = new BevelPanel();
	/**
	 * Static, so one Edit confirmation unlocks the Size column for every LvPanel until a new panel
	 * is constructed.
	 */
	public static boolean okToEdit; // controls whether the partition table may be modified.
	FlowLayout flowLayout5 = new FlowLayout();
	GroupBox lvGb = new GroupBox();
	JButton edit;
	JButton okBut_ass;
	JLabel jLabel1 = new JLabel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	JPanel jPanel8 = new JPanel();
	JPanel jPanel9 = new JPanel();
	JLabel jLabel5 = new JLabel();
	BorderLayout borderLayout23;
	BorderLayout borderLayout24;
	BorderLayout borderLayout25;
	BorderLayout borderLayout29;
	FlowLayout flowLayout4;
	FlowLayout flowLayout27;
	FlowLayout flowLayout26;
	FlowLayout flowLayout17 = new FlowLayout();
	FlowLayout flowLayout18 = new FlowLayout();
	FlowLayout flowLayout19;
	FlowLayout flowLayout110;
	FlowLayout flowLayout6 = new FlowLayout();
	FlowLayout flowLayout7 = new FlowLayout();
	FlowLayout flowLayout8 = new FlowLayout();
	JPanel jPanel10 = new JPanel();
	JPanel jPanel11 = new JPanel();
	JPanel jPanel12 = new JPanel();
	JPanel jPanel13 = new JPanel();
	JPanel jPanel14 = new JPanel();
	JPanel jPanel15 = new JPanel();
	JPanel jPanel16 = new JPanel();
	JPanel jPanel17 = new JPanel();
	JPanel jPanel18 = new JPanel();
	JPanel jPanel19 = new JPanel();
	BevelPanel bevelPanel210;
	JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * Holds maxPar rows of {index, offset, size} strings; blank offset and size mean the row has
	 * no partition.
	 */
	PartTableModel dtm;
	/**
	 * Row vectors of dtm, indexed by table row, filled by initPartTable and refreshPartTable and
	 * read back when a size edit is turned into partition arrays.
	 */
	Vector[] part;
	JTable lvPartTable = new JTable();
	JScrollPane jScrollPane2 = new JScrollPane();
	JScrollPane jScrollPane11 = new JScrollPane();
	/**
	 * Static tree holding the volume and its logical drives on the Delete tab; it is replaced each
	 * time a panel is built.
	 */
	public static JTree delLvTree;
	JComboBox lvAssignCmb;
	JTextField tf = new JTextField();
	/**
	 * Single editor for the Size column; its ancestor events start and finish each size edit.
	 */
	DefaultCellEditor ce = new DefaultCellEditor(tf);
	Vector dataVect;
	/**
	 * Size typed into the editor, parsed when the editor is removed.
	 */
	int newsize;
	/**
	 * Size the edited row had when its editor was shown, used to tell shrink from grow and to give
	 * freed space to a neighbour.
	 */
	int oldsize;
	JLabel jLabel7;
	JTree assignTree;
	KeyAdapter ka1;
	JPanel jPanel20;
	JPanel jPanel21;
	JPanel jPanel22;
	GroupBox groupBox11;
	GroupBox groupBox2;
	GroupBox groupBox3;
	JTextField expSize;
	JTextField freeSize;
	JLabel jLabel3;
	JLabel jLabel4;
	JButton okBut_delLv;
	JPanel jPanel23;
	JPanel jPanel24;
	JComboBox writePolicyCmb;
	JLabel jLabel8;
	JTabbedPane lvTabbedPane = new JTabbedPane();
	JTabbedPane opTabbedPane = new JTabbedPane();
	VerticalFlowLayout verticalFlowLayout1;
	JButton okBut_exp;
	JLabel jLabel6;
	JPanel jPanel3;

	/**
	 * Row whose Size cell is being edited, captured when the editor is shown because the selection
	 * can change before it closes.
	 */
	int selrow;
	ResourceBundle	res = GrmApplet.messages;
	JPanel jPanel43;
	JPanel jPanel44;
	BevelPanel bevelPanel26;
	BevelPanel writePolicyPanel;
	VerticalFlowLayout verticalFlowLayout3;
	GroupBox parityGroupBox1;
	JButton okBut_writePolicy;
	BevelPanel bevelPanel32;
	JLabel parityLabel1;
	
	/**
	 * A response of 0 is treated as confirmation, as in the other handlers; any other answer locks
	 * the table again.
	 */
	void edit_actionPerformed(ActionEvent e)
	{
		int option = (new ConfirmDialog(RaidView.f, res.getString("Please Confirm"), true, null, res.getString("*This may cause host LUN mapping lost !") )).getResponse();
		
		if (option != 0)
		{
			okToEdit = false;
			return;
		} else
		{
			okToEdit = true;
		}
	}

	void expSize_keyPressed(KeyEvent e)
	{

	}

	/**
	 * Maps the single volume to its logical-drive Vector, so a JTree built from it shows the
	 * volume with its drives as children under a hidden root.
	 */
	private Hashtable getLvHash()
	{
		Hashtable lvHash;
		LogicalVolume lv;

		lvHash = new Hashtable();
		lv = (LogicalVolume) ( (DefaultMutableTreeNode) node ).getUserObject();
		lvHash.put(lv, lv.getLogicalDriveList() );

		return lvHash;
	}

	private void initDelLvTree()
	{
		// Built from getLvHash on each call; row 0 below is the volume itself.
		delLvTree = new JTree(getLvHash());
		delLvTree.getSelectionModel().setSelectionMode(
			DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
		delLvTree.setCellRenderer(new GrmTreeCellRenderer());
		ToolTipManager.sharedInstance().registerComponent(delLvTree);
		delLvTree.setSelectionRow(0);
	}

	private void initExpSize()
	{
		expSize.setText("");
	}

	/**
	 * Shows how much each drive can still grow: the smallest drive capacity minus the volume's
	 * capacity split evenly over its drives. For example, drives of 1000 and 800 under a 1200
	 * volume give 800 - 600 = 200; a negative result shows 0, and a missing drive list shows -1.
	 * okBut_exp parses this text as the expansion limit.
	 */
	private void initFreeSize()
	{
		long curSize = 0;
		long defSize = 0;
		Vector ldVect;
		Enumeration en;

		ldVect = lv.getLogicalDriveList();
		if (ldVect != null)
		{
			en = ldVect.elements();
			while (en.hasMoreElements())
			{
				LogicalDrive ld = (LogicalDrive) en.nextElement();
				// defSize 0 means no drive has been read yet, so the first drive always sets it.
				if ( (defSize == 0) || (ld.getCapacity() < defSize))
				{
					defSize = ld.getCapacity();
				}
			}
			curSize = lv.getCapacity() / ldVect.size();
			freeSize.setText(String.valueOf(defSize - curSize > 0 ? defSize - curSize : 0));
		} else
		{
			freeSize.setText("-1");
		}
	}

	/**
	 * Selection follows the volume's current assignment: 0 picks the first entry, and any other
	 * value picks the second.
	 */
	void initLvAssignCmb()
	{
		Vector lvAssignVect;

		lvAssignVect = new Vector();
		lvAssignVect.addElement(res.getString("Primary Controller") );
		lvAssignVect.addElement(res.getString("Secondary Controller"));
		lvAssignCmb.setModel( (new JComboBox(lvAssignVect)).getModel());
		if (lv.getAssignment() == 0)
		{
			lvAssignCmb.setSelectedIndex( 0);
		} else
		{
			lvAssignCmb.setSelectedIndex( 1);
		}
		// The Assignment tab is added only when the low three bits of the redundant configuration
		// value are not all set and the value is non-zero; otherwise the tab is removed.
		if (( ( (GrmFrame.ctlr.getRedundantCfgLoad() & 0x07) != 0x07) &&
			 ( GrmFrame.ctlr.getRedundantCfgLoad() != 0)))
		{
			lvAssignCmb.setEnabled(true);
			opTabbedPane.add(assPanel, res.getString("Assignment"));
		} else
		{
			lvAssignCmb.setEnabled(false);
			opTabbedPane.remove(assPanel);
		}
	}

	void initLvAssignTree()
	{
		assignTree = new JTree(getLvHash());
		assignTree.getSelectionModel().setSelectionMode(
			DefaultTreeSelectionModel.SINGLE_TREE_SELECTION);
		assignTree.setCellRenderer(new GrmTreeCellRenderer());
		ToolTipManager.sharedInstance().registerComponent(assignTree);
		assignTree.setSelectionRow(0);
	}

	void initLvGb()
	{
		lvGb.setLabel(node.toString() + res.getString(" Partition Table") );
	}

	/**
	 * Must run after dtm is set on lvPartTable and before the other init methods, because it sets
	 * lv, which they read. Offsets and sizes are shifted right by 11 for the MB columns; for
	 * example, 4096 becomes 2. Only the first lastp rows are filled.
	 */
	private void initPartTable()
	{
		int i;
		Partition[]   p;

		JTableHeader th = lvPartTable.getTableHeader();
		th.setReorderingAllowed(false);
		th.setResizingAllowed(false);

		dataVect = dtm.getDataVector();
		lv = (LogicalVolume) ( (DefaultMutableTreeNode) node).getUserObject();
		p = lv.getPartition(false);
		if (p != null)
		{
			// If getPartition returns null, only the warning is shown; lastp stays 0 and the table
			// stays blank.
			lastp = Array.getLength(p);
			for (i = 0; i < Array.getLength(p); i++)
			{
				part[i] = (Vector) dataVect.elementAt(i);
				part[i].setElementAt(String.valueOf(p[i].getOffsetL() >> 11), 1);
				part[i].setElementAt(String.valueOf(p[i].getSizeL() >> 11), 2);
			}
		} else
		{
			JOptionPane.showMessageDialog(this,
										  res.getString("lv.getPartition failed !"),
										  res.getString("Warning"),
										  JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Entry 0 is labelled with the controller's cache mode. The stored policy maps 0 to index 0,
	 * 0x40 to index 1 and 0x60 to index 2. Any other value keeps the first entry, which the new
	 * model selects.
	 */
	void initWritePolicyCmb() {
		int wp;
		Vector wpVect;
		String defaultSetting;

		wpVect = new Vector();
		if (GrmFrame.ctlr.isWriteBackCache()) {
			defaultSetting= "Write Back";		
		} else {
			defaultSetting = "Write Through";
		}
		
		wpVect.addElement("Default(" + defaultSetting + ")");
		wpVect.addElement("Write Through");
		wpVect.addElement("Write Back");
		writePolicyCmb.setModel( (new JComboBox(wpVect)).getModel());
		wp = lv.getWritePolicy();
		if (wp == 0) {
			writePolicyCmb.setSelectedIndex(0);
		} else if (wp == 0x40) {
			writePolicyCmb.setSelectedIndex(1);
		} else if (wp == 0x60) {
			writePolicyCmb.setSelectedIndex(2);
		}
	}

	/**
	 * Returns false as soon as any channel of any of the volume's drives has an empty ID string.
	 * The volume's drive list must be non-null here, unlike in initFreeSize.
	 */
	private boolean isLvCanBeReassigned()
	{
		Vector ldVect;
		Enumeration e;
		Enumeration ee;
		LogicalDrive ld;
		Vector chlVect;
		ChannelSetting chlset;
		Channel chl;

		ldVect = lv.getLogicalDriveList(); // LD list
		e = ldVect.elements();
		while (e.hasMoreElements())
		{
			ld = (LogicalDrive) e.nextElement();
			chlVect = ld.getScsiChannelList();
			ee = chlVect.elements();
			while (ee.hasMoreElements())
			{
				chl = (Channel) ee.nextElement();
				chlset = chl.getChannelSettings(); // Channel Information
				if (chlset.getAllIdString(false).isEmpty() )
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Builds the whole panel. Order matters: dtm and part must exist before initPartTable, and
	 * initPartTable must run before initWritePolicyCmb, initFreeSize and initLvAssignCmb because
	 * it assigns lv. assPanel is created early so initLvAssignCmb can add it as a tab.
	 */
	private void jbInit() throws Exception
	{
		GrmFrame f = GrmApplet.f;
		maxPar = f.ctlr.getMaxPartition();
		// One row per possible partition, numbered in column 0, with blank offset and size until
		// initPartTable fills them.
		String[][] dd = new String[maxPar][3];
		for (int i = 0; i < maxPar; i++)
		{
			dd[i][0] = String.valueOf(i);
			dd[i][1] = "";
			dd[i][2] = "";
		}
		dtm = new PartTableModel(this, dd, new String[]{res.getString("Partition"), "Offset(MB)", res.getString("Size(MB)")});

		part = new Vector[maxPar];

		partPanel.setLayout(borderLayout3);
		opPanel.setLayout(borderLayout5);
		delPanel = new BevelPanel();
		delPanel.setLayout(borderLayout6);
		assPanel = new BevelPanel();
		expPanel.setLayout(borderLayout7);
		groupBox2 = new GroupBox();
		groupBox3 = new GroupBox();
		expSize = new JTextField();
		freeSize = new JTextField();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		okBut_delLv = new JButton();
		verticalFlowLayout1 = new VerticalFlowLayout();
		flowLayout4 = new FlowLayout();
		setLayout(borderLayout2);
		if (GrmApplet.langType=='w') lvGb.setFont(new Font("Dialog", 1, 12));
		lvGb.setForeground(new Color(0, 0, 128));
		lvGb.setLabel(res.getString("LV Partition Table"));
		lvGb.setLayout(borderLayout4);
		lvPartTable.setBackground(new Color(255, 255, 255));
		lvPartTable.setBorder(BorderFactory.createLineBorder(Color.black));
		lvPartTable.setRowSelectionAllowed(false);
		lvPartTable.setModel(dtm);
		// Columns are looked up by header text, so this key must match the localized header passed
		// to PartTableModel.
		TableColumn size = lvPartTable.getColumn(res.getString("Size(MB)"));
		size.setCellEditor(ce);
		initPartTable();
		if (GrmApplet.langType=='w') jLabel1.setFont(new Font("SansSerif", 1, 14));
		else jLabel1.setFont(new Font("Dialog", 0, 14));
		
		jLabel1.setForeground(Color.blue);
		jLabel1.setPreferredSize(new Dimension(300, 20));
		jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel1.setText(res.getString("View and Edit LV Partition Table"));
		if (GrmApplet.langType=='w') jLabel2.setFont(new Font("SansSerif", 1, 14));
		else jLabel2.setFont(new Font("Dialog", 0, 14));
		jLabel2.setForeground(Color.red);
		jLabel2.setPreferredSize(new Dimension(240, 22));
		jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel2.setText(res.getString("Delete Logical Volume ?" ) );
		if (GrmApplet.langType=='w') groupBox2.setFont(new Font("Dialog", 1, 12));
		groupBox2.setForeground(new Color(0, 0, 128));
		groupBox2.setLabel(res.getString("Target LV"));
		groupBox2.setLayout(borderLayout1);
		okBut_delLv.setToolTipText(res.getString("Delete logical volume.") );
		okBut_delLv.setMnemonic('O');
		okBut_delLv.setText(res.getString("OK"));
		okBut_delLv.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okBut_delLv_actionPerformed(e);
			}
		});
		jPanel1.setBackground(new Color(220, 255, 255));
		jPanel2.setBackground(new Color(220, 255, 255));
		bevelPanel3.setLayout(flowLayout1);
		bevelPanel3.setBevelInner(0);
		bevelPanel4.setLayout(flowLayout2);
		bevelPanel5.setLayout(flowLayout3);
		bevelPanel4.setBevelInner(0);
		bevelPanel5.setBevelInner(0);
		jScrollPane1.setPreferredSize(new Dimension(200, 200));
		jScrollPane2.setPreferredSize(new Dimension(82, 80));
		// ancestorAdded fires when the table installs the editor in a cell and ancestorRemoved
		// fires when it takes it out; these bracket one size edit.
		tf.addAncestorListener(new AncestorListener()
		{
			public void ancestorAdded(AncestorEvent e)
			{
				tf_ancestorAdded(e);
			}

			public void ancestorMoved(AncestorEvent e)
			{
			}

			public void ancestorRemoved(AncestorEvent e)
			{
				tf_ancestorRemoved(e);
			}
		});
		expPanel.setLayout(borderLayout7);
		jLabel3.setPreferredSize(new Dimension(240, 20));
		jLabel3.setText("Size to Expand (MB) :");
		bevelPanel6.setLayout(flowLayout5);
		jLabel4.setPreferredSize(new Dimension(240, 20));
		jLabel4.setText(res.getString("Maximum Free Capacity (MB) :"));
		bevelPanel7.setLayout(flowLayout4);
		if (GrmApplet.langType=='w') groupBox3.setFont(new Font("Dialog", 1, 12));
		groupBox3.setForeground(new Color(0, 0, 128));
		groupBox3.setLabel(res.getString("Set Expansion Size"));
		groupBox3.setLayout(verticalFlowLayout1);
		verticalFlowLayout1.setHgap(10);
		verticalFlowLayout1.setVgap(20);
		freeSize.setEnabled(false);
		freeSize.setPreferredSize(new Dimension(120, 20));
		expSize.setPreferredSize(new Dimension(120, 20));
		// ka1 is replaced here, so jbInit adds only one listener of this kind to expSize.
		expSize.removeKeyListener(ka1);
		expSize.addKeyListener(ka1 = new LvPanelClosure3(this));
		bevelPanel7.setBevelInner(0);
		bevelPanel6.setBevelInner(0);
		if (GrmApplet.langType=='w') jLabel5.setFont(new Font("SansSerif", 1, 14));
		else jLabel5.setFont(new Font("Dialog", 0, 14));
		jLabel5.setForeground(Color.blue);
		jLabel5.setText(res.getString("Expand Logical Volume ?"));
		bevelPanel9.setLayout(flowLayout6);
		bevelPanel9.setBevelInner(0);
		okBut_exp = new JButton();
		okBut_exp.setToolTipText(res.getString("Start to expand logical volume.") );
		okBut_exp.setActionCommand("OK");
		okBut_exp.setMnemonic('O');
		okBut_exp.setText(res.getString("OK"));
		okBut_exp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okBut_exp_actionPerformed(e);
			}
		});
		bevelPanel8.setLayout(flowLayout7);
		bevelPanel8.setBevelInner(0);
		this.setBackground(new Color(220, 255, 255));
		this.setBevelInner(0);
		lvTabbedPane.setPreferredSize(new Dimension(480, 410));
		bevelPanel210 = new BevelPanel();
		jPanel23 = new JPanel();
		jPanel24 = new JPanel();
		jLabel7 = new JLabel();
		lvAssignCmb = new JComboBox();
		borderLayout23 = new BorderLayout();
		borderLayout24 = new BorderLayout();
		borderLayout25 = new BorderLayout();
		flowLayout19 = new FlowLayout();
		flowLayout110 = new FlowLayout();
		// Placeholder; initLvAssignTree later replaces it with a tree of this volume.
		assignTree = new JTree(new Vector());
		groupBox11 = new GroupBox();
		jPanel3 = new JPanel();
		jPanel20 = new JPanel();
		jPanel21 = new JPanel();
		jPanel22 = new JPanel();
		jLabel6 = new JLabel();
		jLabel8 = new JLabel();
		bevelPanel26 = new BevelPanel();
		bevelPanel32 = new BevelPanel();
		jPanel43 = new JPanel();
		jPanel44 = new JPanel();
		flowLayout26 = new FlowLayout();
		flowLayout27 = new FlowLayout();
		writePolicyCmb = new JComboBox();
		writePolicyPanel = new BevelPanel();
		parityLabel1 = new JLabel();
		parityGroupBox1 = new GroupBox();
		bevelPanel210.setBevelInner(0);
		flowLayout27.setAlignment(FlowLayout.LEFT);
		verticalFlowLayout3 = new VerticalFlowLayout();
		okBut_writePolicy = new JButton();
		borderLayout29 = new BorderLayout();
		bevelPanel210.setLayout(flowLayout27);
		bevelPanel26.setLayout(flowLayout110);
		bevelPanel26.setBevelInner(0);
		jLabel8.setText("Write Policy:");
		jLabel8.setPreferredSize(new Dimension(120, 17));
		jLabel8.setHorizontalAlignment(SwingConstants.CENTER);

		bevelPanel32.setLayout(flowLayout26);
		bevelPanel32.setBevelInner(0);
		writePolicyCmb.setPreferredSize(new Dimension(180, 24));
		writePolicyPanel.setLayout(borderLayout29);
		writePolicyPanel.setBevelInner(0);
		parityLabel1.setFont(new java.awt.Font("Dialog", 1, 14));
		parityLabel1.setForeground(Color.blue);
		parityLabel1.setText("Change Write Policy of LV?");
		parityGroupBox1.setFont(new java.awt.Font("Dialog", 1, 12));
		parityGroupBox1.setForeground(new Color(0, 0, 128));
		parityGroupBox1.setLayout(verticalFlowLayout3);
		okBut_writePolicy.setMnemonic('O');
		okBut_writePolicy.setText("OK");
		okBut_writePolicy.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okBut_writePolicy_actionPerformed(e);
			}
		});
		tf.setColumns(8);
		bevelPanel10.setBevelInner(0);
		bevelPanel10.setLayout(flowLayout8);
		
		edit = new JButton();
		edit.setToolTipText(res.getString("Edit logical volume partition table."));
		edit.setMnemonic('E');
		edit.setText(res.getString("Edit"));
		edit.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				edit_actionPerformed(e);
			}
		});
		okBut_ass = new JButton();
		okBut_ass.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				okBut_ass_actionPerformed(e);
			}
		});
		okBut_ass.setToolTipText(res.getString("Change logical volume assignment setting.") );
		okBut_ass.setMnemonic('O');
		okBut_ass.setText(res.getString("OK"));
		bevelPanel28.setLayout(flowLayout17);
		bevelPanel28.setBevelInner(0);
		bevelPanel29.setBevelInner(0);
		bevelPanel29.setLayout(flowLayout18);
		if (GrmApplet.langType=='w')  jLabel6.setFont(new Font("SansSerif", 1, 14));
		else jLabel6.setFont(new Font("Dialog", 0, 14));
		
		jLabel6.setForeground(Color.blue);
		jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
		jLabel6.setText(res.getString("Change Logical Volume Assignment ?") );

		jLabel7.setPreferredSize(new Dimension(160, 20));
		jLabel7.setText(res.getString("LV Assignment : "));
		bevelPanel30.setLayout(borderLayout25);
		bevelPanel30.setBevelInner(0);
		bevelPanel31.setLayout(flowLayout19);
		bevelPanel31.setBevelInner(0);
		assPanel.setLayout(borderLayout23);
		flowLayout19.setAlignment(FlowLayout.LEFT);
		flowLayout19.setHgap(10);
		if (GrmApplet.langType=='w') groupBox11.setFont(new Font("Dialog", 1, 12));
		groupBox11.setForeground(new Color(0, 0, 128));
		groupBox11.setLabel(res.getString("Target LV"));
		groupBox11.setLayout(borderLayout24);
		flowLayout4.setAlignment(FlowLayout.LEFT);
		flowLayout4.setHgap(10);
		flowLayout5.setAlignment(FlowLayout.LEFT);
		flowLayout5.setHgap(10);
		jPanel24.setBackground(new Color(220, 255, 255));
		jPanel24.setPreferredSize(new Dimension(60, 60));
		jPanel20.setBackground(new Color(220, 255, 255));
		jPanel20.setPreferredSize(new Dimension(60, 60));
		lvAssignCmb.setPreferredSize(new Dimension(200, 24));
		partPanel.setBevelInner(0);
		opPanel.setBevelInner(0);
		delPanel.setBevelInner(0);
		expPanel.setBevelInner(0);
		assPanel.setBevelInner(0);

		this.add(lvTabbedPane, BorderLayout.CENTER);
		lvTabbedPane.add(partPanel, "Partition");
		initLvGb();
		partPanel.add(lvGb, BorderLayout.CENTER);
		lvGb.add(jScrollPane1, BorderLayout.CENTER);
		lvGb.add(jPanel6, BorderLayout.NORTH);
		lvGb.add(jPanel7, BorderLayout.SOUTH);
		lvGb.add(jPanel8, BorderLayout.EAST);
		lvGb.add(jPanel9, BorderLayout.WEST);
		partPanel.add(bevelPanel3, BorderLayout.NORTH);
		bevelPanel3.add(jLabel1, null);
		partPanel.add(jPanel4, BorderLayout.EAST);
		partPanel.add(jPanel5, BorderLayout.WEST);
		partPanel.add(bevelPanel10, BorderLayout.SOUTH);
		bevelPanel10.add(edit, null);
		jScrollPane1.getViewport().add(lvPartTable, null);
		lvTabbedPane.add(opPanel, "Operation");

		opPanel.add(opTabbedPane, BorderLayout.CENTER);
		delPanel.add(groupBox2, BorderLayout.CENTER);
		groupBox2.add(jScrollPane2, BorderLayout.CENTER);
		groupBox2.add(jPanel16, BorderLayout.SOUTH);
		groupBox2.add(jPanel17, BorderLayout.WEST);
		groupBox2.add(jPanel18, BorderLayout.EAST);
		groupBox2.add(jPanel19, BorderLayout.NORTH);
		delPanel.add(bevelPanel4, BorderLayout.NORTH);
		bevelPanel4.add(jLabel2, null);
		delPanel.add(bevelPanel5, BorderLayout.SOUTH);
		bevelPanel5.add(okBut_delLv, null);
		delPanel.add(jPanel14, BorderLayout.EAST);
		delPanel.add(jPanel15, BorderLayout.WEST);
		// Tabs are added in this order: Write Policy, Expand, Assignment when allowed, then
		// Delete.
		opTabbedPane.add(writePolicyPanel, "Write Policy");
		writePolicyPanel.add(parityGroupBox1, BorderLayout.CENTER);
		parityGroupBox1.add(bevelPanel210, null);
		bevelPanel210.add(jLabel8, null);
		bevelPanel210.add(writePolicyCmb, null);
		initWritePolicyCmb();
		writePolicyPanel.add(bevelPanel26, BorderLayout.SOUTH);
		bevelPanel26.add(okBut_writePolicy, null);
		writePolicyPanel.add(bevelPanel32, BorderLayout.NORTH);
		bevelPanel32.add(parityLabel1, null);
		writePolicyPanel.add(jPanel43, BorderLayout.EAST);
		writePolicyPanel.add(jPanel44, BorderLayout.WEST);

		initDelLvTree();
		delLvTree.setBackground(new Color(255, 255, 255));
		jScrollPane2.getViewport().add(delLvTree, null);
		opTabbedPane.add(expPanel, "Expand");

		expPanel.add(groupBox3, BorderLayout.CENTER);
		groupBox3.add(bevelPanel7, null);
		bevelPanel7.add(jLabel4, null);
		initFreeSize();
		bevelPanel7.add(freeSize, null);
		groupBox3.add(bevelPanel6, null);
		bevelPanel6.add(jLabel3, null);
		initExpSize();
		bevelPanel6.add(expSize, null);
		expPanel.add(jPanel21, BorderLayout.WEST);
		expPanel.add(jPanel22, BorderLayout.EAST);
		expPanel.add(bevelPanel8, BorderLayout.SOUTH);
		bevelPanel8.add(okBut_exp, null);
		expPanel.add(bevelPanel9, BorderLayout.NORTH);
		bevelPanel9.add(jLabel5, null);

		assPanel.add(bevelPanel28, BorderLayout.NORTH);
		bevelPanel28.add(jLabel6, null);
		assPanel.add(bevelPanel29, BorderLayout.SOUTH);
		bevelPanel29.add(okBut_ass, null);
		assPanel.add(jPanel3, BorderLayout.WEST);
		assPanel.add(jPanel23, BorderLayout.EAST);
		assPanel.add(bevelPanel30, BorderLayout.CENTER);
		bevelPanel30.add(groupBox11, BorderLayout.CENTER);
		groupBox11.add(jScrollPane11, BorderLayout.CENTER);
		bevelPanel30.add(bevelPanel31, BorderLayout.NORTH);
		bevelPanel31.add(jLabel7, null);
		initLvAssignCmb();
		bevelPanel31.add(lvAssignCmb, null);
		initLvAssignTree();
		assignTree.setBackground(new Color(255, 255, 255));
		jScrollPane11.getViewport().add(assignTree, null);
		
		opPanel.add(jPanel10, BorderLayout.NORTH);
		opPanel.add(jPanel11, BorderLayout.WEST);
		opPanel.add(jPanel12, BorderLayout.SOUTH);
		opPanel.add(jPanel13, BorderLayout.EAST);
		add(jPanel1, BorderLayout.NORTH);
		add(jPanel2, BorderLayout.SOUTH);
		add(jPanel20, BorderLayout.EAST);
		add(jPanel24, BorderLayout.WEST);

		opTabbedPane.add(delPanel, "Delete");

		// if any LD is not good, don't allow it to be modified.
		Vector ldVect;
		Enumeration en;

		ldVect = lv.getLogicalDriveList();
		if (ldVect != null)
		{
			en = ldVect.elements();
			while (en.hasMoreElements())
			{
				LogicalDrive ld = (LogicalDrive) en.nextElement();
				// A drive whose low three status bits are 4 to 7 removes the Expand, Write Policy
				// and Assignment tabs. Only Delete stays, along with the partition tab. One such
				// drive is enough, so the loop stops there.
				if( (ld.getStatus() & 0x07) >= 4 && (ld.getStatus() & 0x07) <= 7) {
					opTabbedPane.remove(expPanel);
					opTabbedPane.remove(writePolicyPanel);
					opTabbedPane.remove(assPanel);
					break;			
				}
			}
		}
	}

	/**
	 * Writes the combo choice as assignment 0 or 1. It then re-reads the stored value, so a failed
	 * change returns the combo to the real setting. The trees are repainted because their
	 * renderers show the volume.
	 */
	void okBut_ass_actionPerformed(ActionEvent e)
	{
		int option = (new ConfirmDialog(RaidView.f, res.getString("Please Confirm"), true, null, res.getString("*Settings will take effect after controller reset."))).getResponse();
		if (option != 0)
		{
			return;
		}
		
		int flag;
		if (lvAssignCmb.getSelectedIndex() == 0)
		{
			flag = 0;
		} else
		{
			flag = 1;
		}
		int rc = lv.setAssignment(flag);
		if (rc != 0)
		{
			JOptionPane.showMessageDialog(this,
										  res.getString("Change LV assignment failed !"),
										  res.getString("Warning"),
										  JOptionPane.WARNING_MESSAGE);
		}
		if (lv.getAssignment() == 0)
		{
			lvAssignCmb.setSelectedIndex( 0);
		} else
		{
			lvAssignCmb.setSelectedIndex( 1);
		}
		assignTree.revalidate();
		assignTree.repaint();
		RaidView.naviTree.revalidate();
		RaidView.naviTree.repaint();
		RaidView.structTree.revalidate();
		RaidView.structTree.repaint();
	}

	/**
	 * Refuses to delete while any of the first lastp partitions is mapped; isPartitionMapped
	 * reports through the one-element array. After a successful delete, the navigation tree is
	 * updated and the content area is replaced with a CreateLvPanel for the same node.
	 */
	void okBut_delLv_actionPerformed(ActionEvent e)
	{
		int option = (new ConfirmDialog(RaidView.f, res.getString("Please Confirm"), true, null, res.getString("*After delete LV, you may lose all data on it!") )).getResponse();
		if (option != 0)
		{
			return;
		}

		boolean[] map = new boolean[1];

		for (int j=0; j<lastp; j++) {
			GrmFrame f = GrmApplet.f;
			f.ctlr.isPartitionMapped(lv.getLogicalId(), j, map);
			if (map[0]) {
				JOptionPane.showMessageDialog(this, "Partition has mapped, Can't be deleted", res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
				return;
			}
		}
		map = null;
		
		int rc = -1;
		if (lv != null)
		{
			rc = GrmFrame.ctlr.deleteLogicalVolume(lv);
			if (rc == 0 ) {
				// If the volume is a child of the selected navigation node, only that child is
				// removed and n stays selected. Otherwise n is the volume's own node, so n is
				// removed and its parent becomes the selection and RaidView.naviSelNode.
				tNode = searchTargetLv();
				if (tNode != null)
				{
					((DefaultTreeModel) RaidView.naviTree.getModel()).removeNodeFromParent(
						(MutableTreeNode) tNode);
					tp = new TreePath(((DefaultMutableTreeNode) n).getPath());
					RaidView.naviTree.setSelectionPath(tp);
				} else
				{
					((DefaultTreeModel) RaidView.naviTree.getModel()).removeNodeFromParent(
						(MutableTreeNode) n);
					tp = new TreePath(((DefaultMutableTreeNode) p).getPath());
					RaidView.naviTree.setSelectionPath(tp);
					RaidView.naviSelNode = p;
				}
				RaidView.naviTree.revalidate();
				RaidView.naviTree.repaint();
				
				RaidView.structTree.setModel(new JTree(new Vector()).getModel());
				rv.contentScrollPane.getViewport().removeAll();
				rv.contentScrollPane.getViewport().add(new CreateLvPanel(node, rv));
				rv.contentScrollPane.revalidate();
				rv.contentScrollPane.repaint();
			} else	{
				JOptionPane.showMessageDialog(this,
											  res.getString("Delete logical volume failed !") + "\n" + res.getString("rc_" + rc),
											  res.getString("Warning"),
											  JOptionPane.WARNING_MESSAGE);
			}
		} else
		{
			JOptionPane.showMessageDialog(this,
										  res.getString("Logical Volume to delete is NULL !"),
										  res.getString("Warning"),
										  JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * Rejects expansion when any drive's full status is exactly 4, 5, 6 or 7, with a message
	 * naming the mode. After confirmation, it expands by the typed size, capped at the free size
	 * shown.
	 */
	void okBut_exp_actionPerformed(ActionEvent e)
	{
		long fsize;
		long size;

		Vector ldVect;
		Enumeration en;

		ldVect = lv.getLogicalDriveList();
		if (ldVect != null)
		{
			en = ldVect.elements();
			while (en.hasMoreElements())
			{
				LogicalDrive ld = (LogicalDrive) en.nextElement();
				int status = ld.getStatus();
				switch (status) {
					case 4:
						JOptionPane.showMessageDialog(this,
							"LD ID (" + ld.getLogicalId() + ") in dead mode, can't be expanded",
							res.getString("Warning"),
							JOptionPane.WARNING_MESSAGE);
						return;
					case 5:
						JOptionPane.showMessageDialog(this,
							"LD ID (" + ld.getLogicalId() + ") in invalid mode, can't be expanded",
							res.getString("Warning"),
							JOptionPane.WARNING_MESSAGE);
						return;
					case 6:
	                    JOptionPane.showMessageDialog(this,
                            "LD ID (" + ld.getLogicalId() + ") in incomplete mode, can't be expanded",
                            res.getString("Warning"),
                            JOptionPane.WARNING_MESSAGE);
	                    return;
					case 7:
	                    JOptionPane.showMessageDialog(this, 
	                    	"LD ID (" + ld.getLogicalId() + ") in drive missing mode, can't be expanded",
	                    	res.getString("Warning"),
	                    	JOptionPane.WARNING_MESSAGE);
	                    return;
					default:
						break;
				}
			}
		}

		expSize.setEditable(true);
		int option = (new ConfirmDialog(RaidView.f, res.getString("Please Confirm"), true, null, res.getString("*This will expand LV and create a new partition.") )).getResponse();
		if (option != 0)
		{
			return;
		}
		size = 0;
		// freeSize holds a number written by initFreeSize, so this parse is expected to succeed. A
		// failed parse of expSize leaves size 0, which skips the expand.
		fsize = Long.parseLong(freeSize.getText());
		try
		{
			size = Long.parseLong(expSize.getText());
		}
		catch (Exception ee)
		{
		}
		// jbInit sets this command to "OK", so the block runs unless the command is changed
		// elsewhere.
		if (okBut_exp.getActionCommand().equals("OK") )
		{
			if ( (size > 0) && (fsize > 0))
			{
				// Requests above the free space are cut down; for example, free 200 and typed 500
				// expand by 200.
				if (fsize < size)
				{
					size = fsize;
				}
				// After expanding, free space and the table are reloaded, because the expansion
				// can add a partition.
				lv.expand(size);
				initFreeSize();
				refreshPartTable();
			}
			initExpSize();

		}
	}
	
	/**
	 * Maps combo index 0, 1 and 2 to policy values 0, 0x40 and 0x60, the same pairing
	 * initWritePolicyCmb reads. It then re-reads the stored policy, so a failed change returns the
	 * combo to the real value, and refreshes the controller's logical components before repainting
	 * the trees.
	 */
	void okBut_writePolicy_actionPerformed(ActionEvent e) {
		int flag;
		int idx;
		int rc;

		int option = (new ConfirmDialog(RaidView.f, res.getString("Please Confirm"), true, null, null )).getResponse();
		if (option != 0) {
			return;
		}
		
		flag = 0;
		idx = writePolicyCmb.getSelectedIndex();
		if (idx == 0) {
			flag = 0x0000;
		} else if (idx == 1) {
			flag = 0x0040;
		} else if (idx == 2) {
			flag = 0x0060;
		}
		rc = lv.setLvWritePolicy(flag);
		if (rc != 0) {
			JOptionPane.showMessageDialog(this,
				"Change LV write policy failed!\n" + res.getString("rc_" + rc),
				res.getString("Warning"),
				JOptionPane.WARNING_MESSAGE);
		}
		
		
		int wp = lv.getWritePolicy();
		if (wp == 0) {
			writePolicyCmb.setSelectedIndex(0);
		} else if (wp == 0x0040) {
			writePolicyCmb.setSelectedIndex(1);
		} else if (wp == 0x0060) {
			writePolicyCmb.setSelectedIndex(2);
		}	

		GrmFrame f = GrmApplet.f;
		f.ctlr.refreshLogicalComponent();
		RaidView.naviTree.revalidate();
		RaidView.naviTree.repaint();
		RaidView.structTree.revalidate();
		RaidView.structTree.repaint();
		
	}
	
	/**
	 * Reloads every row from the volume: rows below lastp get offset and size shifted right by 11,
	 * and later rows are blanked so they are no longer editable. lastp is reset here, so each edit
	 * branch works from a fresh count. Assumes getPartition returns an array.
	 */
	private void refreshPartTable()
	{
		int i;
		Partition[]   p;

		dataVect = dtm.getDataVector();
		lv = (LogicalVolume) ( (DefaultMutableTreeNode) node).getUserObject();
		p = lv.getPartition(false);
		lastp = Array.getLength(p);
		for (i = 0; i < maxPar; i++)
		{
			part[i] = (Vector) dataVect.elementAt(i);
			if (i < lastp)
			{
				part[i].setElementAt(String.valueOf(p[i].getOffsetL() >> 11), 1);
				part[i].setElementAt(String.valueOf(p[i].getSizeL() >> 11), 2);
			} else
			{
				part[i].setElementAt("", 1);
				part[i].setElementAt("", 2);
			}
		}
		lvPartTable.revalidate();
		lvPartTable.repaint();
	}

	/**
	 * Looks among the children of n for one whose user object equals this panel's volume. It
	 * returns null when n has no such child.
	 */
	private Object searchTargetLv()
	{
		Enumeration e;
		Object d;
		Object vol;

		e = ( (DefaultMutableTreeNode) n).children();
		while (e.hasMoreElements())
		{
			d = e.nextElement();
			vol = ( ( (DefaultMutableTreeNode) d).getUserObject() );
			if ( ( (DefaultMutableTreeNode) node).getUserObject().equals(vol) )
			{
				return d;
			}
		}
		return null;
	}

	/**
	 * Records the edited row and its size before any change. A cell that is empty, unparsable or
	 * not positive reloads the table, which shows its stored values again.
	 */
	void tf_ancestorAdded(AncestorEvent e)
	{
		selrow = lvPartTable.getSelectedRow();

		try
		{
			oldsize = Integer.parseInt(tf.getText());
			if (oldsize > 0)
			{
				return;
			}
			refreshPartTable();
		}
		catch (Exception ee)
		{
			refreshPartTable();
		}
	}

	/**
	 * Turns a finished size edit into a new partition layout. Negative or unparsable input, a size
	 * that is not smaller, a mapped partition, or any unreadable row only reloads the table.
	 * Otherwise one branch builds the arrays for shrinking the last partition, deleting the first,
	 * deleting another, or splitting, and then passes them to createPartition.
	 */
	void tf_ancestorRemoved(AncestorEvent e)
	{

		int i;
		int j;
		boolean[] map = new boolean[1];
		long[]  offset;
		long[]   size;

		try
		{
			newsize = Integer.parseInt(tf.getText());
			if (newsize < 0)
			{
				refreshPartTable();
				return;
			}
		}
		catch (Exception ee)
		{
			refreshPartTable();
			return;
		}
		if (newsize >= oldsize) {
			refreshPartTable();
		} else {
			map = new boolean[1];

			GrmFrame f = GrmApplet.f;
			f.ctlr.isPartitionMapped(lv.getLogicalId(), selrow, map);
			if (map[0]) {
				JOptionPane.showMessageDialog(this, "Partition is mapped, Can't be modified", res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
				refreshPartTable();
				return;
			}
			map = null;
		
			// Shrinking the last partition keeps the same count; offsets and sizes are taken from
			// the table rows as they stand.
			if (selrow == lastp - 1 && newsize != 0) {
				offset = new long[lastp];
				size = new long[lastp];
				for (i = 0; i < lastp; i++)
				{
					try
					{
						offset[i] = Long.parseLong(part[i].elementAt(1).toString());
						size[i] = Long.parseLong(part[i].elementAt(2).toString());
					}
					catch (Exception e1)
					{
						refreshPartTable();
						return;
					}
				}
				lv.createPartition(offset, size);
			} else if (selrow == 0 && newsize == 0) {
				map = new boolean[1];
				f = GrmApplet.f;
				f.ctlr.isPartitionMapped(lv.getLogicalId(), selrow+1, map);
				if (map[0]) {
					JOptionPane.showMessageDialog(this, "Next Partition is mapped, Can't be modified", res.getString("Warning"), JOptionPane.WARNING_MESSAGE);
					refreshPartTable();
					return;
				}
				if (lastp == 1) {
					refreshPartTable();
					return;
				}
				offset = new long[lastp - 1];
				size = new long[lastp - 1];
				for (i = selrow; i < lastp - 1; i++)
				{
					try
					{
						offset[i] = Long.parseLong(part[i + 1].elementAt(1).toString());
						size[i] = Long.parseLong(part[i + 1].elementAt(2).toString());
					}
					catch (Exception e1)
					{
						refreshPartTable();
						return;
					}
				}
				size[0] = size[0] + offset[0];
				offset[0] = 0;
			} else if (newsize == 0) {
				offset = new long[lastp - 1];
				size = new long[lastp - 1];
				j = 0;
				for (i = 0; i < lastp; i++)
				{
					if (i != selrow)
					{
						try
						{
							offset[j] = Long.parseLong(part[i].elementAt(1).toString());
							size[j] = Long.parseLong(part[i].elementAt(2).toString());
							j++;
						}
						catch (Exception e1)
						{
							refreshPartTable();
							return;
						}
					}
				}
				size[selrow - 1] += oldsize;
				if (selrow != lastp -1) offset[selrow]=offset[selrow-1]+size[selrow-1];				
			} else if (lastp == maxPar) {
				refreshPartTable();
				return;
			} else {
				// Shrinking a non-last partition splits it, and the remainder becomes a new
				// partition right after it. For example, row 0 at 0 shrunk from 100 to 40 gets a
				// new row at offset 40 with size 60, and the later rows move down one.
				offset = new long[lastp + 1];
				size = new long[lastp + 1];
				j = 0;
				for (i = 0; i < lastp + 1; i++)
				{
					if (i != selrow + 1)
					{
						try
						{
							offset[i] = Long.parseLong(part[j].elementAt(1).toString());
							size[i] = Long.parseLong(part[j].elementAt(2).toString());
							j++;
						} catch (Exception e1) {
							refreshPartTable();
							return;
						}
					}
				}
				offset[selrow + 1] = offset[selrow] + newsize;
				size[selrow + 1] = oldsize - newsize;
			}
			lv.createPartition(offset, size);
			refreshPartTable();			
		}
	}

	/**
	 * Table model that allows editing only in the Size column, only after Edit is confirmed, and
	 * only on rows holding a partition.
	 */
	static class PartTableModel extends DefaultTableModel {
		
		private final LvPanel lvPanel;

		public PartTableModel(LvPanel lvPanel, Object[][] data, Object[] header) {
			super(data, header);
			this.lvPanel = lvPanel;
		}
		public boolean isCellEditable(int r, int c) {
			if (c != 2 || !okToEdit) return false;
			if (lvPanel.part[r] == null) return false;
			// refreshPartTable and the initial data fill rows without a partition with the empty
			// literal, so such rows are refused here.
			if (lvPanel.part[r].elementAt(1).toString() == "") return false;
			return true;
		}
	}	
}
