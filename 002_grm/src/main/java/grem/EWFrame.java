/*
 * Builds and runs a Swing window for watching controller event logs: a tree of hosts and
 * controllers on the left, an event table with category and date-range filters on the right, a
 * status bar, and menus for connecting, closing, saving and help. The constructor creates the
 * components, and then jbInit lays them out, wires every listener, fills the combo boxes and
 * builds the tree, in that order. Because eh is created at the start of jbInit, the handlers can
 * call it. A tree selection stores the chosen node in selNode, or the ids of several controllers
 * in selVect and selLength, and asks the EWHost in eh to show the matching log. Each filter change
 * records its value in fields such as evtCategory, monInterval and the startMon and stopMon
 * fields, then asks eh again, either for the multi-controller list or for displayCtlrNo. Closing
 * the window or choosing Exit goes through windowExit, which drops all connections before
 * EvtWatch.myExit.
 */
package grem;

import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.method.Method;

import grm.GrmApplet;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Array;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * UI and selection state live in package-visible fields, and eh is public; EWHost, the tree
 * renderer and the listener objects are all constructed with a reference to this frame.
 */
public class EWFrame extends JFrame {
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2;
	BorderLayout borderLayout3;
	BorderLayout borderLayout4;
	BorderLayout borderLayout5;
	BorderLayout borderLayout6;

	Component component1;

	Method conMethod;
	/**控制器hash表**/
	Hashtable ctlrHash = new Hashtable();

	// data in jtree
	JTree ctlrTree;

	/**
	 * Calendar year read once in jbInit; the year lists and all year-index arithmetic are relative
	 * to it, so a window left open across a year change keeps the old base.
	 */
	int curYear;

	/**
	 * Event rows handed to EWLogTxt when one of the Save menu items is used.
	 */
	Object[][] data;
	TableModel dataModel;

	/**
	 * Id of the controller whose log is requested in single-selection mode; it is set to -1
	 * whenever the multi-controller list is requested, and every filter handler passes it back to
	 * eh.displayCtlrLog.
	 */
	int displayCtlrNo;
	/**
	 * Tree path of the last singly selected controller node, taken from selPaths[0] in the
	 * selection listener.
	 */
	TreePath displayCtlrPath;

	public EWHost eh;
	EWInit ei;

	/**
	 * Selected index of the category box: 0 All, 1 Information, 2 Warning, 3 Critical, following
	 * the item order in initSelectBox1.
	 */
	int evtCategory;
	EWHelp2 ewHelp2;
	EWTreeCellRenderer ewTreeCellRenderer;
	FlowLayout flowLayout1;
	FlowLayout flowLayout2;
	FlowLayout flowLayout3;
	FlowLayout flowLayout4;
	FlowLayout flowLayout5;
	FlowLayout flowLayout6;
	GrmApplet ga;
	public static String incname = null;
	JLabel jLabel1;
	JLabel jLabel2;
	JLabel jLabel5;
	JLabel jLabel6;
	JMenu jMenu1;
	JMenu jMenu2;
	JMenuBar jMenuBar1 = new JMenuBar();
	JPanel jPanel1;
	JPanel jPanel3;
	JPanel jPanel4;
	JPanel jPanel5;
	JPanel jPanel6;
	JPanel jPanel7;
	JPanel jPanel8;
	JPanel jPanel9;
	JPanel jPanel10;
	JPanel jPanel11;
	
	JPanel jPanel2 = new JPanel();
	JPanel jPanel12 = new JPanel();
	
	JScrollPane jScrollPane1;
	JScrollPane jScrollPane2;
	JSplitPane jSplitPane1;
	JTextArea jTextArea1 = new JTextArea();
	JMenuItem jmnuitmClearEvt;
	KeyAdapter ka1;
	MouseAdapter ma2;
	JMenuItem menuItemAbout;
	JMenuItem menuItemClose;
	JMenuItem menuItemCtlr;
	JMenuItem menuItemExit;
	JMenuItem menuItemHelp;
	JMenuItem menuItemOpen;
	JMenuItem menuItemSaveTxt;	
	JMenuItem menuItemSaveXml;
	JMenu menuSave;
	
	/**
	 * Time filter mode from selectBox2: 0 all, 1 from a start time, 2 until a stop time, 3 between
	 * both; checkStartAndStopTime only validates mode 3.
	 */
	int monInterval;
	boolean multiViewEnable = false;
	final String[] names;
	/**
	 * Window title text, static so it is shared by every frame; jbInit sets it from the "Event
	 * Monitor" resource entry or its literal fallback.
	 */
	public static String oemname = null;
	JPopupMenu pmnuEvt;
	ResourceBundle res = EvtWatch.messages;
	DefaultMutableTreeNode root;
	/**
	 * When non-null, used as a resource key for the controller menu item label; when null that
	 * label comes from a fixed key.
	 */
	public static String rw_oemname = null;
	/**
	 * 0 after a single selection, otherwise the number of entries in selVect; every filter handler
	 * tests > 1 to choose the multi-controller path.
	 */
	int selLength;
	/**
	 * Starts as a plain Object so the toString checks in the tree listener and
	 * Connect_actionPerformed work before any selection; the handlers that cast it are reached
	 * only after a tree selection has enabled their menu items.
	 */
	Object selNode = new Object();
	TreePath[] selPaths;
	/**
	 * Controller ids of a multi-selection, one slot per selected path in selection order; assigned
	 * only when two or more paths are selected.
	 */
	int[] selVect;
	JComboBox selectBox1;
	JComboBox selectBox2;
	EWTableSorter sorter;
	JComboBox startDaySelectBox;
	JComboBox startHourSelectBox;
	JComboBox startMinSelectBox;
	int startMonDay;
	int startMonHour;
	int startMonMin;
	int startMonMon;
	int startMonSec;
	int startMonYear;
	JComboBox startMonthSelectBox;
	JComboBox startSecSelectBox;
	JComboBox startYearSelectBox;
	JLabel statusBar1;
	JComboBox stopDaySelectBox;
	JComboBox stopHourSelectBox;
	JComboBox stopMinSelectBox;
	int stopMonDay;
	int stopMonHour;
	int stopMonMin;
	int stopMonMon;
	int stopMonSec;
	int stopMonYear;
	JComboBox stopMonthSelectBox;
	JComboBox stopSecSelectBox;
	JComboBox stopYearSelectBox;
	JTable tableView;
	/**
	 * Preferred pixel widths for the columns, in the same order as names, 665 pixels in total;
	 * displayTable turns auto-resize off, so these widths stay as set.
	 */
	final int[] tableWidth = new int[] { 60, 100, 80, 80,345 };
	TitledBorder titledBorder1;
	TitledBorder titledBorder2;
	TitledBorder titledBorder3;
	DefaultTreeModel treeModel;
	DefaultTreeSelectionModel treeSelectionModel;
	/**控制器列表**/
	Vector vCtlrList = new Vector();

	/**
	 * Most components are created here so that jbInit only configures and assembles them; any
	 * exception from jbInit is printed and the frame is left as far as jbInit got.
	 */
	public EWFrame() {
		jSplitPane1 = new JSplitPane();
		jPanel1 = new JPanel();
		borderLayout2 = new BorderLayout();
		jScrollPane2 = new JScrollPane();
		jPanel3 = new JPanel();
		borderLayout3 = new BorderLayout();
		statusBar1 = new JLabel();
		selectBox1 = new JComboBox();
		menuItemOpen = new JMenuItem();
		menuItemClose = new JMenuItem();
		jMenu1 = new JMenu();
		jMenu2 = new JMenu();
		menuItemAbout = new JMenuItem();
		menuItemExit = new JMenuItem();
		jPanel4 = new JPanel();
		jPanel5 = new JPanel();
		jLabel1 = new JLabel();
		stopYearSelectBox = new JComboBox();
		jPanel6 = new JPanel();
		jLabel2 = new JLabel();
		startYearSelectBox = new JComboBox();
		startMonthSelectBox = new JComboBox();
		startDaySelectBox = new JComboBox();
		stopMonthSelectBox = new JComboBox();
		stopDaySelectBox = new JComboBox();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();
		stopHourSelectBox = new JComboBox();
		stopMinSelectBox = new JComboBox();
		stopSecSelectBox = new JComboBox();
		startHourSelectBox = new JComboBox();
		startMinSelectBox = new JComboBox();
		startSecSelectBox = new JComboBox();
		menuItemCtlr = new JMenuItem();
		jPanel7 = new JPanel();
		jScrollPane1 = new JScrollPane();
		borderLayout4 = new BorderLayout();
		flowLayout1 = new FlowLayout();
		selectBox2 = new JComboBox();
		// Column headers from the resource bundle in display order; names is final, so it must be
		// assigned here, after res has been set by its field initializer. displayTable also uses
		// these strings to find the columns.
		names = new String[] { res.getString("Category"),
				res.getString("Date"), res.getString("Time"),
				res.getString("ID3"),res.getString("Description") };
		jPanel8 = new JPanel();
		jPanel9 = new JPanel();
		borderLayout5 = new BorderLayout();
		flowLayout3 = new FlowLayout();
		flowLayout4 = new FlowLayout();
		flowLayout2 = new FlowLayout();
		jPanel10 = new JPanel();
		jPanel11 = new JPanel();
		borderLayout6 = new BorderLayout();
		flowLayout5 = new FlowLayout();
		flowLayout6 = new FlowLayout();
		menuItemHelp = new JMenuItem();
		menuSave = new JMenu();
		menuItemSaveTxt = new JMenuItem();
		menuItemSaveXml = new JMenuItem();
		pmnuEvt = new JPopupMenu();
		jmnuitmClearEvt = new JMenuItem();
		// Window events must be enabled so processWindowEvent receives the close request, which it
		// turns into windowExit.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true when no interval is chosen, or when the stop time is strictly later than the
	 * start time, comparing selected indices field by field from year down to second; equal times
	 * return false. The year comparison is reversed because the year list runs downward from
	 * curYear + 1, so a smaller index means a later year: a start index of 2 and a stop index of 1
	 * give stopYear < startYear and true. The month, day and time lists run upward, so there a
	 * larger stop index means later.
	 */
	private boolean checkStartAndStopTime() {
		if (monInterval != 3)
			// 如果不是指定时间段
	  		return true;

		int startYear = startYearSelectBox.getSelectedIndex();
		int stopYear = stopYearSelectBox.getSelectedIndex();
		if (stopYear < startYear)
			return true;
		if (stopYear > startYear)
			return false;

		int startMonth = startMonthSelectBox.getSelectedIndex();
		int stopMonth = stopMonthSelectBox.getSelectedIndex();
		if (stopMonth > startMonth)
			return true;
		if (stopMonth < startMonth)
			return false;

		int startDay = startDaySelectBox.getSelectedIndex();
		int stopDay = stopDaySelectBox.getSelectedIndex();
		if (stopDay > startDay)
			return true;
		if (stopDay < startDay)
			return false;

		int startHour = startHourSelectBox.getSelectedIndex();
		int stopHour = stopHourSelectBox.getSelectedIndex();
		if (stopHour > startHour)
			return true;
		if (stopHour < startHour)
			return false;

		int startMin = startMinSelectBox.getSelectedIndex();
		int stopMin = stopMinSelectBox.getSelectedIndex();
		if (stopMin > startMin)
			return true;
		if (stopMin < startMin)
			return false;

		int startSec = startSecSelectBox.getSelectedIndex();
		int stopSec = stopSecSelectBox.getSelectedIndex();
		if (stopSec > startSec)
			return true;
		if (stopSec < startSec)
			return false;

		return false;

	}

	/**
	 * Uses the "Event Monitor" resource value as the title unless that value is the text "null",
	 * "error!" or empty.
	 */
	void initOem() {
		if ((res.getString("Event Monitor").compareTo("null") != 0)
				&& (res.getString("Event Monitor").compareTo("error!") != 0)
				&& (res.getString("Event Monitor").compareTo("") != 0))
			oemname = res.getString("Event Monitor");
		else
			oemname = "Event Monitor";

	}//标题无其他修正值使用默认

	void initrwOem() {
		if ((res.getString("Event Monitor").compareTo("null") != 0)
				&& (res.getString("Event Monitor").compareTo("error!") != 0))
			oemname = res.getString("Event Monitor");
		else
			oemname = "";

	}
	/**
	 * The item order here fixes the meaning of evtCategory, so reordering or inserting items
	 * changes the index that each filter handler reports.
	 */
	private void initSelectBox1() {
		Vector select1Vect = new Vector();
		select1Vect.addElement(res.getString("All"));
		select1Vect.addElement(res.getString("Information"));
		select1Vect.addElement(res.getString("Warning"));
		select1Vect.addElement(res.getString("Critical"));
		// A throwaway JComboBox builds a model from the Vector; only that model is kept.
		selectBox1.setModel(new JComboBox(select1Vect).getModel());
		return;
	}	
	/**
	 * The item order fixes the monInterval values 0 to 3 that selectBox2_actionPerformed and
	 * checkStartAndStopTime switch on.
	 */
	private void initSelectBox2() {
		Vector select2Vect = new Vector();
		select2Vect.addElement(res.getString("All"));
		select2Vect.addElement(res.getString("From1"));
		select2Vect.addElement(res.getString("Until"));
		select2Vect.addElement(res.getString("Interval"));
		selectBox2.setModel(new JComboBox(select2Vect).getModel());
		return;
	}
	/**
	 * Fills the start boxes: five years from curYear + 1 down to curYear - 3, months 1 to 12, days
	 * 1 to 31, hours 0 to 23, and minutes and seconds 0 to 59. Month and day values are therefore
	 * index + 1, while the time values equal the index.
	 */
	private void initStartMonTimeSelectBox() {
		Vector startYearVect = new Vector();
		Vector startMonVect = new Vector();
		Vector startDayVect = new Vector();
		Vector startHourVect = new Vector();
		Vector startMinVect = new Vector();
		Vector startSecVect = new Vector();
		int i;
		// Index i holds curYear - i + 1, so index 0 is next year and index 1 the current year; the
		// year handlers invert this with the same formula.
		for (i = 0; i < 5; i++)
			startYearVect.addElement("" + (curYear - i + 1));
		startYearSelectBox.setModel(new JComboBox(startYearVect).getModel());

		for (i = 0; i < 12; i++)
			startMonVect.addElement("" + (i + 1));
		startMonthSelectBox.setModel(new JComboBox(startMonVect).getModel());

		for (i = 0; i < 31; i++)
			startDayVect.addElement("" + (i + 1));
		startDaySelectBox.setModel(new JComboBox(startDayVect).getModel());

		for (i = 0; i < 24; i++)
			startHourVect.addElement("" + i);
		startHourSelectBox.setModel(new JComboBox(startHourVect).getModel());

		for (i = 0; i < 60; i++)
			startMinVect.addElement("" + i);
		startMinSelectBox.setModel(new JComboBox(startMinVect).getModel());

		for (i = 0; i < 60; i++)
			startSecVect.addElement("" + i);
		startSecSelectBox.setModel(new JComboBox(startSecVect).getModel());


		// set initial selection of start time
		startYearSelectBox.setSelectedIndex(1);
		// Month and day index 0 select the first items. The listeners were attached in jbInit
		// before this call, so each of these setSelectedIndex calls also runs the matching
		// handler, which first fills fields such as startMonYear and startMonDay.
		startMonthSelectBox.setSelectedIndex(0);
		startDaySelectBox.setSelectedIndex(0);

	}

	/**
	 * Builds the same lists as the start boxes, so the same index-to-value rules hold for the stop
	 * fields.
	 */
	private void initStopMonTimeSelectBox() {
		Vector stopYearVect = new Vector();
		Vector stopMonVect = new Vector();
		Vector stopDayVect = new Vector();
		Vector stopHourVect = new Vector();
		Vector stopMinVect = new Vector();
		Vector stopSecVect = new Vector();

		int i;
		for (i = 0; i < 5; i++)
			stopYearVect.addElement("" + (curYear - i + 1));
		stopYearSelectBox.setModel(new JComboBox(stopYearVect).getModel());

		for (i = 0; i < 12; i++)
			stopMonVect.addElement("" + (i + 1));
		stopMonthSelectBox.setModel(new JComboBox(stopMonVect).getModel());

		for (i = 0; i < 31; i++)
			stopDayVect.addElement("" + (i + 1));
		stopDaySelectBox.setModel(new JComboBox(stopDayVect).getModel());

		for (i = 0; i < 24; i++)
			stopHourVect.addElement("" + i);
		stopHourSelectBox.setModel(new JComboBox(stopHourVect).getModel());

		for (i = 0; i < 60; i++)
			stopMinVect.addElement("" + i);
		stopMinSelectBox.setModel(new JComboBox(stopMinVect).getModel());

		for (i = 0; i < 60; i++)
			stopSecVect.addElement("" + i);
		stopSecSelectBox.setModel(new JComboBox(stopSecVect).getModel());

		// set initial selection of stop time
		stopYearSelectBox.setSelectedIndex(1);
		// The stop time defaults to the current year (index 1), month index 4 and day index 16,
		// the items "5" and "17"; as with the start boxes, each of these calls runs its handler.
		stopMonthSelectBox.setSelectedIndex(4);
		stopDaySelectBox.setSelectedIndex(16);
	}

	/**
	 * Linear search of selVect for ctlrNo. It requires selVect to have been assigned by a
	 * multi-selection, because Array.getLength throws NullPointerException on null.
	 */
	boolean isCtlrSelected(int ctlrNo) {
		int len = Array.getLength(selVect);
		for (int i = 0; i < len; i++)
			if (ctlrNo == selVect[i])
				return true;
		return false;
	}
	/**
	 * Order matters here: eh is created first so the handlers and ctlrTreeRebuild can call it,
	 * curYear is read before the year lists are filled, and the combo boxes get their listeners
	 * before the init methods select defaults. Close and controller management start disabled; the
	 * tree selection listener enables them for host and controller nodes.
	 */
	private void jbInit() throws Exception {
			initOem();
			initrwOem() ;
		eh = new EWHost(this);
		component1 = Box.createHorizontalStrut(8);
		titledBorder1 = new TitledBorder("");
		titledBorder2 = new TitledBorder("");
		titledBorder3 = new TitledBorder("");
		setIconImage((new ImageIcon(GrmApplet.class.getResource("gif/about-S.GIF"))).getImage());

		Calendar calendar = new GregorianCalendar();
		curYear = calendar.get(Calendar.YEAR);

		// Screen size sets the frame size and the split between tree and table. The tree pane
		// prefers width / 4 + 40 and the table panel width * 3 / 4 - 40, which add up to the
		// screen width: on a screen 1280 wide that is 360 and 920.
		final Dimension screenSize = Toolkit.getDefaultToolkit()
				.getScreenSize();//检测屏幕尺寸

		getContentPane().setLayout(borderLayout1);
		setJMenuBar(jMenuBar1);
		addWindowListener(new EWFrameClosure(this));

		// Repeats the initOem rule, so the title is the resource value unless that value is
		// "null", "error!" or empty.
		if ((res.getString("Event Monitor").compareTo("null") != 0)
				&& (res.getString("Event Monitor").compareTo("error!") != 0)
				&& (res.getString("Event Monitor").compareTo("") != 0))
			oemname = res.getString("Event Monitor");
		else
			oemname = "Event Monitor";

		this.setTitle(oemname);

		jPanel1.setLayout(borderLayout2);
		jTextArea1.setText("jTextArea1");

		jPanel3.setLayout(borderLayout3);

		statusBar1.setBackground(new Color(128, 104, 88));
		statusBar1.setFont(new Font("Dialog", Font.BOLD, 12));
		statusBar1.setForeground(Color.blue);
		statusBar1.setMaximumSize(new Dimension(557, 17));
		statusBar1.setPreferredSize(new Dimension(141, 17));
		statusBar1.setHorizontalAlignment(SwingConstants.CENTER);
		statusBar1.setText(res.getString("Status_Bar"));

		menuItemOpen.setToolTipText(res.getString("Connect to new host."));
		menuItemOpen.setText(res.getString("Open"));
		menuItemOpen.setMnemonic('O');
		menuItemOpen.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuItemOpen_actionPerformed(e);
			}
		});

		menuItemClose.setText(res.getString("Close"));
		menuItemClose.setMnemonic('l');
		menuItemClose.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuItemClose_actionPerformed(e);
			}
		});

		jMenu1.setText(res.getString("Connect1"));
		jMenu1.setMargin(new Insets(2, 2, 2, 15));
		jMenu1.setMnemonic('C');
		jMenu2.setText(res.getString("About1"));
		jMenu2.setMargin(new Insets(2, 2, 2, 15));
		jMenu2.setMnemonic('A');
		menuItemAbout.setText(res.getString("About"));
		menuItemAbout.setMnemonic('b');
		menuItemAbout.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuItemAbout_actionPerformed(e);
			}
		});

		menuItemExit.setText(res.getString("Exit"));
		menuItemExit.setMnemonic('x');
		menuItemExit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuItemExit_actionPerformed(e);
			}
		});

		jScrollPane2.setMinimumSize(new Dimension(200, 100));
		jScrollPane2.setPreferredSize(new Dimension(screenSize.width / 4 + 40,
				screenSize.height));

		selectBox1.setMinimumSize(new Dimension(120, 24));
		selectBox1.setPreferredSize(new Dimension(120, 24));
		selectBox1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectBox1_actionPerformed(e);
			}
		});

		jLabel1.setFont(new Font("Dialog", Font.BOLD, 14));
		jLabel1.setForeground(Color.blue);
		jLabel1.setMaximumSize(new Dimension(1000, 1000));
		jLabel1.setMinimumSize(new Dimension(24, 17));
		jLabel1.setPreferredSize(new Dimension(30, 27));
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText(res.getString("To"));
		jPanel5.setLayout(borderLayout6);
		jPanel3.setPreferredSize(new Dimension(660, 823));//主要用于初始选定选择窗口大小

		stopYearSelectBox.setPreferredSize(new Dimension(75, 24));
		stopYearSelectBox.setToolTipText(res.getString("year"));
		stopYearSelectBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopYearSelectBox_actionPerformed(e);
			}
		});

		jLabel2.setFont(new Font("Dialog", Font.BOLD, 14));
		jLabel2.setForeground(Color.blue);
		jLabel2.setMaximumSize(new Dimension(1000, 1000));
		jLabel2.setMinimumSize(new Dimension(45, 27));
		jLabel2.setPreferredSize(new Dimension(70, 30));
		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setText(res.getString("From"));
		jPanel6.setLayout(borderLayout5);
		startYearSelectBox.setPreferredSize(new Dimension(75, 24));
		startYearSelectBox.setToolTipText(res.getString("year"));
		startYearSelectBox
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						startYearSelectBox_actionPerformed(e);
					}
				});

		startMonthSelectBox.setPreferredSize(new Dimension(50, 24));
		startMonthSelectBox.setToolTipText(res.getString("month"));
		startMonthSelectBox
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						startMonthSelectBox_actionPerformed(e);
					}
				});

		startDaySelectBox.setPreferredSize(new Dimension(50, 24));
		startDaySelectBox.setToolTipText(res.getString("day"));
		startDaySelectBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				startDaySelectBox_actionPerformed(e);
			}
		});
		// The date and time boxes start disabled here and in the blocks below, because the time
		// filter starts in mode 0; selectBox2_actionPerformed enables them according to the mode.
		startYearSelectBox.setEnabled(false);
		startYearSelectBox.setMinimumSize(new Dimension(70, 24));
		startMonthSelectBox.setEnabled(false);
		startMonthSelectBox.setMinimumSize(new Dimension(60, 24));
		startDaySelectBox.setEnabled(false);
		startDaySelectBox.setMinimumSize(new Dimension(50, 24));

		stopMonthSelectBox.setPreferredSize(new Dimension(50, 24));
		stopMonthSelectBox.setToolTipText(res.getString("month"));
		stopMonthSelectBox
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						stopMonthSelectBox_actionPerformed(e);
					}
				});

		stopDaySelectBox.setPreferredSize(new Dimension(50, 24));
		stopDaySelectBox.setToolTipText(res.getString("day"));
		stopDaySelectBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopDaySelectBox_actionPerformed(e);
			}
		});

		stopYearSelectBox.setEnabled(false);
		stopYearSelectBox.setMinimumSize(new Dimension(70, 24));
		stopMonthSelectBox.setEnabled(false);
		stopMonthSelectBox.setMinimumSize(new Dimension(50, 24));
		stopDaySelectBox.setEnabled(false);
		stopDaySelectBox.setMinimumSize(new Dimension(50, 24));

		jLabel5.setMaximumSize(new Dimension(1000, 1000));
		jLabel5.setMinimumSize(new Dimension(59, 17));
		jLabel5.setPreferredSize(new Dimension(79, 17));
		jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel5.setText(res.getString("Interval1"));

		
		jPanel2.setBorder(titledBorder1);
		jPanel2.setLayout(flowLayout1);
		jPanel2.setMinimumSize(new Dimension(100, 25));
		jLabel6.setMaximumSize(new Dimension(1000, 1000));
		jLabel6.setMinimumSize(new Dimension(59, 17));
		jLabel6.setPreferredSize(new Dimension(79, 17));
		jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel6.setText(res.getString("Category")); 

		jPanel6.setMinimumSize(new Dimension(170, 60));
		jPanel6.setPreferredSize(new Dimension(200, 65));
		jPanel5.setMinimumSize(new Dimension(170, 65));
		jPanel5.setPreferredSize(new Dimension(200, 65));
		stopHourSelectBox.setPreferredSize(new Dimension(50, 24));
		stopHourSelectBox.setToolTipText(res.getString("hour"));
		stopHourSelectBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopHourSelectBox_actionPerformed(e);
			}
		});

		stopMinSelectBox.setPreferredSize(new Dimension(50, 24));
		stopMinSelectBox.setToolTipText(res.getString("minute"));
		stopMinSelectBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopMinSelectBox_actionPerformed(e);
			}
		});

		stopSecSelectBox.setPreferredSize(new Dimension(50, 24));
		stopSecSelectBox.setToolTipText(res.getString("second"));
		stopSecSelectBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stopSecSelectBox_actionPerformed(e);
			}
		});

		startHourSelectBox.setPreferredSize(new Dimension(50, 24));
		startHourSelectBox.setToolTipText(res.getString("hour"));
		startHourSelectBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				startHourSelectBox_actionPerformed(e);
			}
		});

		startMinSelectBox.setPreferredSize(new Dimension(50, 24));
		startMinSelectBox.setToolTipText(res.getString("minute"));
		startMinSelectBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				startMinSelectBox_actionPerformed(e);
			}
		});

		startSecSelectBox.setPreferredSize(new Dimension(50, 24));
		startSecSelectBox.setToolTipText(res.getString("second"));
		startSecSelectBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				startSecSelectBox_actionPerformed(e);
			}
		});
		stopHourSelectBox.setEnabled(false);
		stopHourSelectBox.setMinimumSize(new Dimension(50, 24));
		stopMinSelectBox.setEnabled(false);
		stopMinSelectBox.setMinimumSize(new Dimension(50, 24));
		stopSecSelectBox.setEnabled(false);
		stopSecSelectBox.setMinimumSize(new Dimension(50, 24));
		startHourSelectBox.setEnabled(false);
		startHourSelectBox.setMinimumSize(new Dimension(50, 24));
		startMinSelectBox.setEnabled(false);
		startMinSelectBox.setMinimumSize(new Dimension(50, 24));
		startSecSelectBox.setEnabled(false);
		startSecSelectBox.setMinimumSize(new Dimension(50, 24));

		// oemname was just assigned a non-null value, so the else branch runs: the title text is
		// looked up again as a resource key, and a bundle value of "error!" means the text itself
		// is kept.
		if (oemname == null)
			this.setTitle(res.getString("Event Monitor"));
		else {
			String oemstr = res.getString(oemname);
			if (oemstr.compareTo("error!") != 0)
				this.setTitle(oemstr);
			else
				this.setTitle(oemname);
		}

		// jbInit never sets rw_oemname. When it is null the label comes from a fixed key;
		// otherwise it is looked up as a key with the same "error!" fallback.
		if (rw_oemname == null)
			menuItemCtlr.setText(res.getString("RAIDWatch"));
		else {
			String oemstr = res.getString(rw_oemname);
			if (oemstr.compareTo("error!") != 0)
				menuItemCtlr.setText(oemstr);
			else
				menuItemCtlr.setText(rw_oemname);
		}

		menuItemCtlr.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuItemCtlr_actionPerformed(e);
			}
		});

		selectBox2.setMaximumSize(new Dimension(Short.MAX_VALUE, 1000));
		selectBox2.setMinimumSize(new Dimension(120, 24));
		selectBox2.setPreferredSize(new Dimension(120, 24));
		selectBox2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectBox2_actionPerformed(e);
			}
		});

		jPanel1.setMinimumSize(new Dimension(500, 500));
		jPanel4.setBorder(titledBorder2);
		jPanel4.setMinimumSize(new Dimension(446, 100));
		jPanel4.setPreferredSize(new Dimension(450, 100));
		jPanel4.setLayout(flowLayout2);
		jPanel7.setLayout(borderLayout4);
		jScrollPane1.setPreferredSize(new Dimension(300, 200));
		jPanel8.setLayout(flowLayout3);
		jPanel9.setLayout(flowLayout4);
		flowLayout3.setHgap(0);
		flowLayout4.setHgap(0);
		jPanel10.setLayout(flowLayout5);
		flowLayout5.setHgap(0);
		jPanel11.setLayout(flowLayout6);
		flowLayout6.setHgap(0); 
		jPanel8.setMinimumSize(new Dimension(170, 24));
		jPanel8.setPreferredSize(new Dimension(170, 30));
		jPanel9.setMinimumSize(new Dimension(170, 24));
		jPanel9.setPreferredSize(new Dimension(170, 30));
		jPanel10.setMinimumSize(new Dimension(170, 30));
		jPanel10.setPreferredSize(new Dimension(170, 30));
		jPanel11.setMinimumSize(new Dimension(170, 30));
		jPanel11.setPreferredSize(new Dimension(170, 30));
		flowLayout1.setVgap(2);
		menuItemHelp.setText(res.getString("Help"));
		menuItemHelp.setMnemonic('H');
		menuItemHelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuItemHelp_actionPerformed(e);
			}
		});
		menuSave.setText(res.getString("Events Save"));
		menuSave.setMnemonic('E');
		
		menuItemSaveTxt.setText(res.getString("Save Current Events As Text Format"));
		menuItemSaveXml.setText(res.getString("Save Current Events As XML Format"));
		// Both save items share one handler, which tells them apart by the event source.
		menuItemSaveTxt.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuItemSave_actionPerformed(e);
			}
		});
		
		menuItemSaveXml.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				menuItemSave_actionPerformed(e);
			}
		});
		
		// jPanel2 holds the category and interval boxes in the center of jPanel1. jPanel4, at the
		// south, holds the From label with the start date and time rows and the To label with the
		// stop rows. jPanel7, at the north, holds the event table, and jPanel1 sits on the right
		// of the split pane with the tree on the left.
		jPanel2.add(jPanel12);
		jPanel12.add(jLabel6,null);
		jPanel12.add(selectBox1, null);
		jPanel12.add(jLabel5,null);
		jPanel12.add(selectBox2, null);
		
		jPanel1.add(jPanel4, BorderLayout.SOUTH);
		jPanel4.add(jLabel2, null);
		jPanel4.add(jPanel6, null);
		jPanel6.add(jPanel8, BorderLayout.CENTER);
		jPanel8.add(startYearSelectBox, null);
		jPanel8.add(startMonthSelectBox, null);
		jPanel8.add(startDaySelectBox, null);
		jPanel6.add(jPanel9, BorderLayout.SOUTH);
		jPanel9.add(startHourSelectBox, null);
		jPanel9.add(startMinSelectBox, null);
		jPanel9.add(startSecSelectBox, null);
		jPanel4.add(jLabel1, null);
		jPanel4.add(jPanel5, null);
		jPanel5.add(jPanel10, BorderLayout.CENTER);
		jPanel10.add(stopYearSelectBox, null);
		jPanel10.add(stopMonthSelectBox, null);
		jPanel10.add(stopDaySelectBox, null);
		jPanel5.add(jPanel11, BorderLayout.SOUTH);
		jPanel11.add(stopHourSelectBox, null);
		jPanel11.add(stopMinSelectBox, null);
		jPanel11.add(stopSecSelectBox, null);
		jPanel1.add(jPanel7, BorderLayout.NORTH);
		jPanel7.setBorder(titledBorder3);
		getContentPane().add(jPanel3, BorderLayout.CENTER);
		jPanel3.add(statusBar1, BorderLayout.SOUTH);
		jPanel3.add(jSplitPane1, BorderLayout.CENTER);
		jSplitPane1.add(jPanel1, JSplitPane.RIGHT);
		jPanel1.add(jPanel2, BorderLayout.CENTER);

		initSelectBox1();
		initSelectBox2();
		initStartMonTimeSelectBox();
		initStopMonTimeSelectBox();
		jPanel7.add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.add(tableView);

		jSplitPane1.add(jScrollPane2, JSplitPane.LEFT);

		// Builds the first tree and puts it in the left pane; later selections in that tree call
		// eh.
		ctlrTreeRebuild();

		jMenu1.add(menuItemOpen);
		jMenu1.add(menuItemClose);
		jMenu1.addSeparator();
		jMenu1.add(menuItemCtlr);
		jMenu1.addSeparator();
		jMenu1.add(menuItemExit);
		menuSave.add(menuItemSaveTxt);
		menuSave.add(menuItemSaveXml);
		jMenuBar1.add(jMenu1);
		jMenuBar1.add(menuSave);
		jMenuBar1.add(jMenu2);
		jMenu2.add(menuItemHelp);
		jMenu2.addSeparator();
		jMenu2.add(menuItemAbout);
		menuItemClose.setEnabled(false);
		menuItemCtlr.setEnabled(false);
		selectBox1.setEnabled(false);
		selectBox2.setEnabled(false);

		// The frame covers the whole screen from the top-left corner.
		this.setSize(screenSize.width, screenSize.height);
		this.setLocation(0, 0);
		
		// The table area prefers three quarters of the screen width less 40 and the screen height
		// less 270, matching the tree pane width set earlier.
		jPanel7.setPreferredSize(new Dimension(
				screenSize.width * 3 / 4 - 40, screenSize.height - 170 - 100));//jtable的尺寸
		this.setVisible(true);
		
		// Register a popup menu.
		pmnuEvt.add(jmnuitmClearEvt);
		jmnuitmClearEvt.setText("Clear event logs which earlier then this event");
		jmnuitmClearEvt.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) { 
				// getSelectedRow gives a view row index, and the table's model is the sorter, so
				// the handler reads that same row from the sorter.
				jmnuitmClearEvt_actionPerformed(e,tableView.getSelectedRow());
			}
		});
	}
	
	/**右键菜单事件响应**/
	public void jmnuitmClearEvt_actionPerformed(ActionEvent e, int idxEvt) {
		// Column 3 of the sorted rows holds the controller serial as a decimal string; a
		// non-numeric value throws NumberFormatException.
		int serlNo = new Integer((String) sorter.getValueAt(idxEvt, 3)).intValue();
		// Searches eh.ec entries 0 to 4, and their ctlr slots 0 to 4, for a controller whose
		// ctlrNo equals the serial; the last match wins, and target stays 0 when nothing matches.
		int target = 0;
		for (int i = 0; i < 5; i++) {
			if (eh.ec[i] == null)
				continue;
			for (int j = 0; j < 5; j++){
				if (eh.ec[i].ctlr[j] != null) {
					if (eh.ec[i].ctlrNo[j] == serlNo)
						 target = i;
				}
			}
		} 
		// Calls getCtlrVect on the matched entry with the serial, then redisplays that
		// controller's log.
		eh.ec[target].getCtlrVect(new Integer((String) sorter.getValueAt(idxEvt, 3)));	
		eh.displayCtlrLog(serlNo);
		}
	
	
	/**
	 * Shows a wait cursor while the about dialog is built, then restores the default cursor.
	 */
	void menuItemAbout_actionPerformed(ActionEvent e) {
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		new EWDialog(this, res.getString("About_Global_RAID"), true);
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Asks eh to drop the connection for the selected node. A return code of 0 ends quietly; any
	 * other code shows a warning built from the "rc_" key for that code, so rc 3 reads "rc_3".
	 * When EvtWatch.callFromOthers is set, no dialog is shown and the program exits instead.
	 */
	void menuItemClose_actionPerformed(ActionEvent e) {
		int rc = eh.delConnection(selNode);
		if (!EvtWatch.callFromOthers) {
			switch (rc) {
			case 0:
				return;
			default:
				JOptionPane.showConfirmDialog(this, res
						.getString("Host_disconnect")
						+ "\n"
						+ res.getString("rc_" + rc), res.getString("Warning"),
						JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE);
				break;
			}
		} else
			EvtWatch.myExit();
	}

	/** 开启管理控制器 **/
	void menuItemCtlr_actionPerformed(ActionEvent e) {
		// A host node is recognized by a label starting with "IP"; its address is the label text
		// after the fifth character, and the fixed port 58632 is used.
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		ctlrTree.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		if (selNode.toString().regionMatches(0, "IP", 0, 2)) {
			String ip1 = ((DefaultMutableTreeNode) selNode).toString()
					.substring(5);
			int port1 = 58632;
			// Only one management applet is kept: any earlier one is shut down through the static
			// GrmApplet.myExit, and the reference is dropped before a new applet is created.
			if (ga != null) {
				GrmApplet.myExit();
				ga = null;
			}
			ga = new GrmApplet(ip1, port1, EvtWatch.langNo,
					EvtWatch.langType, EvtWatch.messages,
					EvtWatch.isStandalone);
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			ctlrTree.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			return;
		}
		// A controller node carries a Device; its host address comes from the parent node's label
		// by the same fifth-character rule, and the Device is passed to the applet. Any other node
		// only gets a status-bar hint, and all three paths restore both cursors.
		Object obj = ((DefaultMutableTreeNode) selNode).getUserObject();
		if (obj instanceof Device) {
			String ip1 = ((DefaultMutableTreeNode) selNode).getParent()
					.toString().substring(5);
			int port1 = 58632;
			Device ctlr1 = (Device) obj;
			if (ga != null) {
				GrmApplet.myExit();
				ga = null;
			}
			ga = new GrmApplet(ip1, port1, ctlr1, EvtWatch.langNo,
					EvtWatch.langType, EvtWatch.messages,
					EvtWatch.isStandalone);
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			ctlrTree.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		} else {
			statusBar1.setText(res.getString("Please_select_an"));
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			ctlrTree.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	void menuItemExit_actionPerformed(ActionEvent e) {
		windowExit();
	}

	/**
	 * The Help item is disabled before the help window is created, and this method never
	 * re-enables it; if construction throws, the trace is printed and the item stays disabled.
	 */
	void menuItemHelp_actionPerformed(ActionEvent e) { 
		try {
			menuItemHelp.setEnabled(false);/**help标签**/
			ewHelp2 = new EWHelp2(this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	void menuItemOpen_actionPerformed(ActionEvent e) {
		eh.addConnection();
	}

	/** 保存选项的事件响应 **/
	void menuItemSave_actionPerformed(ActionEvent e) {
		// The save dialog is shown first. sel is 0 for the text item and 1 for the XML item, and
		// EWLogTxt writes the current data rows to the chosen file only on APPROVE_OPTION, so
		// Cancel or closing the dialog writes nothing.
		JFileChooser fc=new JFileChooser();
		int rc = fc.showSaveDialog(EWFrame.this);
		int sel = 0;
		if (e.getSource().equals(menuItemSaveXml)) {
			sel = 1;
		}
		if(rc == JFileChooser.APPROVE_OPTION){
			File f = fc.getSelectedFile();
			new EWLogTxt(data, f, sel).save();
		}
	}

	/**
	 * Replaces the whole tree with a new root labeled from the Connect_View key, a new model,
	 * renderer, selection model and listeners, then swaps it into the left scroll pane. The new
	 * tree holds only that root.
	 */
	void ctlrTreeRebuild() {
		root = null;
		root = new DefaultMutableTreeNode(res.getString("Connect_View"));
		treeModel = new DefaultTreeModel(root);
		ctlrTree = new JTree(treeModel);
		ctlrTree.setBackground(new Color(255, 255, 200));
		ewTreeCellRenderer = new EWTreeCellRenderer(this);
		ctlrTree.setCellRenderer(ewTreeCellRenderer);
		// Registering with ToolTipManager and setting an empty, non-null tip turn on tooltips for
		// the tree.
		ToolTipManager.sharedInstance().registerComponent(ctlrTree);
		ewTreeCellRenderer.setLabelFor(ctlrTree);
		ctlrTree.setVisibleRowCount(100);
		ctlrTree.setToolTipText("");
		ctlrTree.setVisible(true);

		// The listener is attached to this selection model before the model is installed on the
		// tree, so it sees every later selection change.
		treeSelectionModel = new DefaultTreeSelectionModel();

		treeSelectionModel.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent e) {
				// An empty selection leaves length at 0 and selNode unchanged; any exception in
				// the block below is ignored, and the status-bar logic still runs with the current
				// selNode.
				int length = 0;

				try {
					selPaths = ctlrTree.getSelectionModel()
							.getSelectionPaths();
					length = Array.getLength(selPaths);
					// For a single selection, selLength is reset to 0 so the filter handlers use
					// displayCtlrNo, and selNode becomes the last component of the new lead path.
					if (length == 1) {
						selLength = 0;
						selNode = e.getNewLeadSelectionPath()
								.getLastPathComponent();
					} else if (length > 1) {
						// Get selection index.
						selVect = new int[length];
						// A multi-selection keeps only controller nodes: other paths are removed
						// from the selection while their slot in selVect stays 0. Two or more
						// entries switch to the multi-controller list, with displayCtlrNo set to
						// -1.
						for (int i = 0; i < length; i++) {
							Object obj = ((DefaultMutableTreeNode) selPaths[i]
									.getLastPathComponent()).getUserObject();
							if (obj instanceof Device == false)
								ctlrTree.getSelectionModel()
										.removeSelectionPath(selPaths[i]);
							else
								selVect[i] = ((Device) obj).getMyId();
						}
						selLength = Array.getLength(selVect);
						if (selLength > 1) {
							displayCtlrNo = -1;
							eh.multiCtlrEvtList(selVect, selLength);
						}
					}
				} catch (Exception ee) {
				}
				// Both menu items are disabled first and re-enabled below, only for a single host
				// node (Close and management) or a single controller node (management only).
				menuItemClose.setEnabled(false);
				menuItemCtlr.setEnabled(false);
				Object selObj = ((DefaultMutableTreeNode) selNode)
						.getUserObject();

				// Connection-method nodes are matched by fixed English labels and only get a hint
				// to double-click, which Connect_actionPerformed handles.
				if (selNode.toString().equals("RS-232")) {
					statusBar1.setText(res.getString("Double click this connection method to get connected."));
					System.out.println("RS-232");
				} else if (selNode.toString().equals("In-Band SCSI")) {
					statusBar1.setText(res.getString("Double click this connection method to get connected."));
					System.out.println("In-Band SCSI");
				} else if (selNode.toString().equals("PCI Bus")) {
					statusBar1.setText(res.getString("Double click this connection method to get connected."));
					System.out.println("PCI Bus");
				} else if (selNode.toString().equals("Ethernet")) {
					statusBar1.setText(res.getString("Double click this connection method to get connected."));
					System.out.println("Ethernet");
				} else if (selNode.toString().regionMatches(0, "IP", 0, 2)
						&& (length == 1)) {
					menuItemClose.setEnabled(true);
					menuItemCtlr.setEnabled(true);

				} else if ((selObj instanceof Device) && (length == 1)) {
					menuItemCtlr.setEnabled(true);
					int serlNo = ((Device) selObj).getMyId();
					displayCtlrPath = selPaths[0];

					// A connected controller's log is requested only when serlNo differs from
					// displayCtlrNo; an unconnected controller gets displayCtlrLog(-2).
					if (eh.isCtlrConnect(serlNo)) {
						statusBar1.setText(res.getString("This_controller_is_ON"));
						if (serlNo != displayCtlrNo)
							eh.displayCtlrLog(serlNo);
					} else {
						statusBar1.setText(res.getString("This_controller_is"));
						eh.displayCtlrLog(-2);
					}

				} else if (selNode.toString().equals("Fault Bus")) {
					statusBar1.setText(res.getString("Fault_Bus_status_view"));
				} else if (selNode.toString().equals(res.getString("Physical_View"))) {
					// The view labels in these branches come from the resource bundle, so they
					// match the localized node text rather than fixed English.
					statusBar1.setText(res.getString("Physical_status_view_"));
				} else if (selNode.toString().equals(res.getString("Logical_View"))) {
					statusBar1.setText(res.getString("Logical_status_view_"));
				} else if (selNode.toString().equals(res.getString("Logical_Volume"))) {
					statusBar1.setText(res.getString("Logical_Volume_status"));
				} else if (selNode.toString().equals(res.getString("Logical_Drive"))) { 
					statusBar1.setText(res.getString("Logical_Drive_status"));
				} else
					statusBar1.setText("");

			}

		});
		// The previous key and mouse listener references are removed before new ones are added and
		// stored in ka1 and ma2.
		ctlrTree.removeKeyListener(ka1);
		ctlrTree.addKeyListener(ka1 = new EWFrameClosure26(this));

		// Discontiguous mode allows the multi-controller selection that the listener handles.
		treeSelectionModel.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		ctlrTree.setSelectionModel(treeSelectionModel);
		ctlrTree.removeMouseListener(ma2);
		ctlrTree.addMouseListener(ma2 = new EWFrameClosure27(this));

		// The left pane's viewport is cleared so only the new tree is shown.
		jScrollPane2.getViewport().removeAll();
		jScrollPane2.getViewport().add(ctlrTree, null);
	}

	void ctlrTree_keyPressed(KeyEvent e) {
	}
	
	/**
	 * Runs the connect step under a wait cursor.
	 */
	void ctlrTree_DoubleClick_actionPerformed(MouseEvent evt) {
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		Connect_actionPerformed();
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
	}

	/**
	 * Acts only on connection-method nodes. It starts the connection through eh, then derives the
	 * host address and the controller serial from the labels of the grandparent and parent nodes
	 * and builds the status tree for them. Nodes whose label starts with "Stand", and all other
	 * nodes, do nothing.
	 */
	void Connect_actionPerformed() {
		if ((selNode.toString().equals("RS-232"))
				|| (selNode.toString().equals("In-Band SCSI"))
				|| (selNode.toString().equals("PCI Bus"))
				|| (selNode.toString().equals("Ethernet"))) {
			statusBar1.setText(res.getString("Connecting_"));
			eh.connectCtlr(selNode);

			// build status tree
			String ip1 = ((DefaultMutableTreeNode) selNode).getParent().getParent().toString().substring(5);
		
	   		// The host address is the grandparent label after its fifth character; the controller
	   		// label is the parent node's text.
	   		String ctlrName = ((DefaultMutableTreeNode) selNode).getParent().toString();
	      	// The serial starts four characters after "ID:", skipping the tag and one more
	      	// character. It ends at the first comma or, when there is none, at the closing
	      	// parenthesis: substring with an index of -1 throws, and the catch then uses ")"
	      	// instead.
	      	String snnumber = ctlrName.substring(ctlrName.indexOf("ID:") + 4);
			System.out.println("connect " + ip1 + ", " + ctlrName + ", " + snnumber);
			String ss = "";
			try {
				ss = snnumber.substring(0, snnumber.indexOf(","));	
			} catch (Exception e) {
				ss = snnumber.substring(0, snnumber.indexOf(")"));			
			}
			// A comma anywhere after the first character of the parent label selects hexadecimal,
			// otherwise decimal. A label ending "(ID: 1A2B, x)" yields "1A2B" and 6699, while
			// "(ID: 123)" yields "123" and 123.
			int serlNo = Integer.valueOf(ss, ctlrName.indexOf(",") > 0 ? 16 : 10).intValue();
			eh.buildStatusTree(ip1, serlNo);
		} else if (selNode.toString().regionMatches(0, "Stand", 0, 5)) {
			return;
		}
	}

	/**
	 * Stores the category index and refreshes: the multi-controller list when more than one
	 * controller is selected, otherwise the log for displayCtlrNo. Every filter handler below ends
	 * with this same refresh step.
	 */
	void selectBox1_actionPerformed(ActionEvent e) {
		evtCategory = selectBox1.getSelectedIndex();
		if (selLength > 1) {
			displayCtlrNo = -1;
			eh.multiCtlrEvtList(selVect, selLength);
		} else
			eh.displayCtlrLog(displayCtlrNo);
	}

	/**
	 * Stores the mode index and enables only the boxes that mode uses: none for 0, the start boxes
	 * for 1, the stop boxes for 2 and both for 3, then refreshes. An index outside 0 to 3 changes
	 * nothing and skips the refresh.
	 */
	void selectBox2_actionPerformed(ActionEvent e) {

		monInterval = selectBox2.getSelectedIndex();

		switch (monInterval) {
		case 0://All
			stopYearSelectBox.setEnabled(false);
			stopMonthSelectBox.setEnabled(false);
			stopDaySelectBox.setEnabled(false);
			startYearSelectBox.setEnabled(false);
			startMonthSelectBox.setEnabled(false);
			startDaySelectBox.setEnabled(false);
			stopHourSelectBox.setEnabled(false);
			stopMinSelectBox.setEnabled(false);
			stopSecSelectBox.setEnabled(false);
			startHourSelectBox.setEnabled(false);
			startMinSelectBox.setEnabled(false);
			startSecSelectBox.setEnabled(false); 
			if (selLength > 1) {
				displayCtlrNo = -1;
				eh.multiCtlrEvtList(selVect, selLength);
			} else
				eh.displayCtlrLog(displayCtlrNo);
			break;
		case 1://From 
			startYearSelectBox.setEnabled(true);
			startMonthSelectBox.setEnabled(true);
			startDaySelectBox.setEnabled(true);
			startHourSelectBox.setEnabled(true);
			startMinSelectBox.setEnabled(true);
			startSecSelectBox.setEnabled(true);
			stopYearSelectBox.setEnabled(false);
			stopMonthSelectBox.setEnabled(false);
			stopDaySelectBox.setEnabled(false);
			stopHourSelectBox.setEnabled(false);
			stopMinSelectBox.setEnabled(false);
			stopSecSelectBox.setEnabled(false);
			if (selLength > 1) {
				displayCtlrNo = -1;
				eh.multiCtlrEvtList(selVect, selLength);
			} else
				eh.displayCtlrLog(displayCtlrNo);
			break;
		case 2://until
			stopYearSelectBox.setEnabled(true);
			stopMonthSelectBox.setEnabled(true);
			stopDaySelectBox.setEnabled(true);
			stopHourSelectBox.setEnabled(true);
			stopMinSelectBox.setEnabled(true);
			stopSecSelectBox.setEnabled(true);
			startYearSelectBox.setEnabled(false);
			startMonthSelectBox.setEnabled(false);
			startDaySelectBox.setEnabled(false);
			startHourSelectBox.setEnabled(false);
			startMinSelectBox.setEnabled(false);
			startSecSelectBox.setEnabled(false); 
			if (selLength > 1) {
				displayCtlrNo = -1;
				eh.multiCtlrEvtList(selVect, selLength);
			} else
				eh.displayCtlrLog(displayCtlrNo);
			break;
		case 3://Interval
			stopYearSelectBox.setEnabled(true);
			stopMonthSelectBox.setEnabled(true);
			stopDaySelectBox.setEnabled(true);
			startYearSelectBox.setEnabled(true);
			startMonthSelectBox.setEnabled(true);
			startDaySelectBox.setEnabled(true);
			stopHourSelectBox.setEnabled(true);
			stopMinSelectBox.setEnabled(true);
			stopSecSelectBox.setEnabled(true);
			startHourSelectBox.setEnabled(true);
			startMinSelectBox.setEnabled(true);
			startSecSelectBox.setEnabled(true);
			if (selLength > 1) {
				displayCtlrNo = -1;
				eh.multiCtlrEvtList(selVect, selLength);
			} else
				eh.displayCtlrLog(displayCtlrNo);
			break;
		default:
		}
	}

	/**
	 * Replaces the node read by the close, management and connect handlers; unlike the tree
	 * listener, it leaves selLength, selVect and the menu states as they are.
	 */
	public void setSelNode(DefaultMutableTreeNode selNode) {
		this.selNode = selNode;
	}

	/**
	 * The day lists start at 1, so the stored day is index + 1.
	 */
	void startDaySelectBox_actionPerformed(ActionEvent e) {
		startMonDay = startDaySelectBox.getSelectedIndex() + 1;
		if (selLength > 1) {
			displayCtlrNo = -1;
			eh.multiCtlrEvtList(selVect, selLength);
		} else
			eh.displayCtlrLog(displayCtlrNo);
	}

	/**
	 * The hour, minute and second lists start at 0, so the stored value is the index itself; the
	 * matching stop handlers follow the same rule.
	 */
	void startHourSelectBox_actionPerformed(ActionEvent e) {
		startMonHour = startHourSelectBox.getSelectedIndex();
		if (selLength > 1) {
			displayCtlrNo = -1;
			eh.multiCtlrEvtList(selVect, selLength);
		} else
			eh.displayCtlrLog(displayCtlrNo);
	}

	void startMinSelectBox_actionPerformed(ActionEvent e) {
		startMonMin = startMinSelectBox.getSelectedIndex();
		if (selLength > 1) {
			displayCtlrNo = -1;
			eh.multiCtlrEvtList(selVect, selLength);
		} else
			eh.displayCtlrLog(displayCtlrNo);
	}

	/**
	 * Rebuilds the day list for the new month before the month is read. Months are stored as index
	 * + 1, so index 1 is month 2, which gets 28 or 29 days.
	 */
	void startMonthSelectBox_actionPerformed(ActionEvent e) {
		updateStartMonDaySelectBox();
		startMonMon = startMonthSelectBox.getSelectedIndex() + 1;
		if (selLength > 1) {
			displayCtlrNo = -1;
			eh.multiCtlrEvtList(selVect, selLength);
		} else
			eh.displayCtlrLog(displayCtlrNo);
	}

	void startSecSelectBox_actionPerformed(ActionEvent e) {
		startMonSec = startSecSelectBox.getSelectedIndex();
		if (selLength > 1) {
			displayCtlrNo = -1;
			eh.multiCtlrEvtList(selVect, selLength);
		} else
			eh.displayCtlrLog(displayCtlrNo);
	}

	/**
	 * A year change also updates the day list, because the length of month 2 depends on the year.
	 * The index is turned back into a year with curYear - index + 1, so index 2 gives curYear - 1.
	 */
	void startYearSelectBox_actionPerformed(ActionEvent e) {
		updateStartMonDaySelectBox();
		startMonYear = curYear - startYearSelectBox.getSelectedIndex() + 1;
		if (selLength > 1) {
			displayCtlrNo = -1;
			eh.multiCtlrEvtList(selVect, selLength);
		} else
			eh.displayCtlrLog(displayCtlrNo);
	}

	void stopDaySelectBox_actionPerformed(ActionEvent e) {
		stopMonDay = stopDaySelectBox.getSelectedIndex() + 1;
		if (selLength > 1) {
			displayCtlrNo = -1;
			eh.multiCtlrEvtList(selVect, selLength);
		} else
			eh.displayCtlrLog(displayCtlrNo);
	}

	void stopHourSelectBox_actionPerformed(ActionEvent e) {
		stopMonHour = stopHourSelectBox.getSelectedIndex();
		if (selLength > 1) {
			displayCtlrNo = -1;
			eh.multiCtlrEvtList(selVect, selLength);
		} else
			eh.displayCtlrLog(displayCtlrNo);
	}

	void stopMinSelectBox_actionPerformed(ActionEvent e) {
		stopMonMin = stopMinSelectBox.getSelectedIndex();
		if (selLength > 1) {
			displayCtlrNo = -1;
			eh.multiCtlrEvtList(selVect, selLength);
		} else
			eh.displayCtlrLog(displayCtlrNo);
	}

	/**
	 * Mirrors the start month handler for the stop day list and stopMonMon.
	 */
	void stopMonthSelectBox_actionPerformed(ActionEvent e) {
		updateStopMonDaySelectBox();
		stopMonMon = stopMonthSelectBox.getSelectedIndex() + 1;
		if (selLength > 1) {
			displayCtlrNo = -1;
			eh.multiCtlrEvtList(selVect, selLength);
		} else
			eh.displayCtlrLog(displayCtlrNo);
	}

	void stopSecSelectBox_actionPerformed(ActionEvent e) {
		stopMonSec = stopSecSelectBox.getSelectedIndex();
		if (selLength > 1) {
			displayCtlrNo = -1;
			eh.multiCtlrEvtList(selVect, selLength);
		} else
			eh.displayCtlrLog(displayCtlrNo);
	}

	/**
	 * Mirrors the start year handler, storing curYear - index + 1 in stopMonYear.
	 */
	void stopYearSelectBox_actionPerformed(ActionEvent e) {
		updateStopMonDaySelectBox();
		stopMonYear = curYear - stopYearSelectBox.getSelectedIndex() + 1;
		if (selLength > 1) {
			displayCtlrNo = -1;
			eh.multiCtlrEvtList(selVect, selLength);
		} else
			eh.displayCtlrLog(displayCtlrNo);
	}

	void this_windowClosing(WindowEvent e) {
	} 

	/**
	 * Resizes the start day list to the selected month's length, rebuilding the model only when
	 * the item count differs, so moving between months of the same length keeps the current day.
	 */
	private void updateStartMonDaySelectBox() {
		int year;
		switch (startMonthSelectBox.getSelectedIndex()) {
		case 0:
		case 2:
		case 4:
		case 6:
		case 7:
		case 9:
		case 11:
			if (startDaySelectBox.getItemCount() != 31) {
				Vector startDayVect = new Vector();
				for (int i = 0; i < 31; i++) {
					startDayVect.addElement("" + (i + 1));
				}
				startDaySelectBox.setModel(new JComboBox(startDayVect)
						.getModel());
				startDaySelectBox.setSelectedIndex(startMonDay - 1);
			}

			break;
		case 1:
			// the year list starts at curYear + 1
			year = curYear - startYearSelectBox.getSelectedIndex() + 1;
			// Gregorian leap rule: a year divisible by 400, or by 4 but not by 100, gets 29 days;
			// a year divisible by 100 but not by 400 gets 28.
			if ((year % 400 == 0) || ((year % 4 == 0) && (year % 100 != 0))) {
				if (startDaySelectBox.getItemCount() != 29) {
					Vector startDayVect = new Vector();
					for (int i = 0; i < 29; i++) {
						startDayVect.addElement("" + (i + 1));
					}
					startDaySelectBox.setModel(new JComboBox(startDayVect)
							.getModel());
					// A remembered day past the new end resets to 1; the freshly built model
					// already selects its first item, so the box and the field agree.
					if (startMonDay > 29)
						startMonDay = 1;
					else
						startDaySelectBox.setSelectedIndex(startMonDay - 1);
				}
			} else {
				if (startDaySelectBox.getItemCount() != 28) {
					Vector startDayVect = new Vector();
					for (int i = 0; i < 28; i++) {
						startDayVect.addElement("" + (i + 1));
					}
					startDaySelectBox.setModel(new JComboBox(startDayVect)
							.getModel());
					if (startMonDay > 28)
						startMonDay = 1;
					else
						startDaySelectBox.setSelectedIndex(startMonDay - 1);
				}
			}

			break;
		// Month indices 3, 5, 8 and 10 get 30 days, with the same reset to day 1 when the
		// remembered day no longer fits.
		case 3:
		case 5:
		case 8:
		case 10:
			if (startDaySelectBox.getItemCount() != 30) {
				Vector startDayVect = new Vector();
				for (int i = 0; i < 30; i++) {
					startDayVect.addElement("" + (i + 1));
				}
				startDaySelectBox.setModel(new JComboBox(startDayVect)
						.getModel());
				if (startMonDay > 30)
					startMonDay = 1;
				else
					startDaySelectBox.setSelectedIndex(startMonDay - 1);
			}
			break;
		}
	}

	/**
	 * Applies the same month-length rules as updateStartMonDaySelectBox to the stop day list and
	 * stopMonDay.
	 */
	private void updateStopMonDaySelectBox() {
		int year;
		switch (stopMonthSelectBox.getSelectedIndex()) {
		case 0:
		case 2:
		case 4:
		case 6:
		case 7:
		case 9:
		case 11:
			if (stopDaySelectBox.getItemCount() != 31) {
				Vector stopDayVect = new Vector();
				for (int i = 0; i < 31; i++) {
					stopDayVect.addElement("" + (i + 1));
				}
				stopDaySelectBox.setModel(new JComboBox(stopDayVect).getModel());
				stopDaySelectBox.setSelectedIndex(stopMonDay - 1);
			}
			break;
		case 1:
			// the year list starts at curYear + 1
			year = curYear - stopYearSelectBox.getSelectedIndex() + 1;
			if ((year % 400 == 0) || ((year % 4 == 0) && (year % 100 != 0))) {
				if (stopDaySelectBox.getItemCount() != 29) {
					Vector stopDayVect = new Vector();
					for (int i = 0; i < 29; i++) {
						stopDayVect.addElement("" + (i + 1));
					}
					stopDaySelectBox.setModel(new JComboBox(stopDayVect)
							.getModel());
					if (stopMonDay > 29)
						stopMonDay = 1;
					else
						stopDaySelectBox.setSelectedIndex(stopMonDay - 1);
				}
			} else {
				if (stopDaySelectBox.getItemCount() != 28) {
					Vector stopDayVect = new Vector();
					for (int i = 0; i < 28; i++) {
						stopDayVect.addElement("" + (i + 1));
					}
					stopDaySelectBox.setModel(new JComboBox(stopDayVect)
							.getModel());
					if (stopMonDay > 28)
						stopMonDay = 1;
					else
						stopDaySelectBox.setSelectedIndex(stopMonDay - 1);
				}
			}
			break;
		case 3:
		case 5:
		case 8:
		case 10:
			if (stopDaySelectBox.getItemCount() != 30) {
				Vector stopDayVect = new Vector();
				for (int i = 0; i < 30; i++) {
					stopDayVect.addElement("" + (i + 1));
				}
				stopDaySelectBox.setModel(new JComboBox(stopDayVect).getModel());
				if (stopMonDay > 30)
					stopMonDay = 1;
				else
					stopDaySelectBox.setSelectedIndex(stopMonDay - 1);
			}
			break;
		default:
		}
	}
	/**
	 * Shuts down in order: drops every connection through eh and clears it, clears ei, closes any
	 * help window, then hands over to EvtWatch.myExit. eh is null after the first call, so a
	 * second call skips the connection step.
	 */
	void windowExit() {
			this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			if (eh != null) {
				eh.delAllConnect();
				eh = null;
			} 
			ei = null;
			this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			if (ewHelp2 != null) {
				ewHelp2.dispose();
				ewHelp2 = null;
			}
			EvtWatch.myExit();
	}
	

	/**
	 * Lets JFrame handle the event first, then runs windowExit on a close request; any exception
	 * from either step is ignored.
	 */
	protected void processWindowEvent(WindowEvent e) {
		try {
			super.processWindowEvent(e);
			if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			windowExit();
			
			}
		} catch (Exception exp) {
		}
	
	
		}
	
	/** 建立事件表格并滚到最下方显示最新事件 **/
	void displayTable() {
		// Each call builds a new model, sorter and table and replaces the table in the scroll
		// pane, so listeners and column widths are set again every time.
		dataModel = new EWFrameClosure28(this);

		sorter = new EWTableSorter(dataModel,this);
		tableView = new JTable(sorter);
		tableView.setShowGrid(false);
		tableView.setRowHeight(21);

		tableView.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// getColumn finds columns by the header strings in names, so the model's column names must
		// equal them, or JTable throws IllegalArgumentException.
		for (int i = 0; i < 5; i++)
			tableView.getColumn(names[i]).setPreferredWidth(tableWidth[i]);

		MouseAdapter ma1 = null;

		tableView.addMouseListener(ma1 = new EWFrameClosure29(this));
		sorter.addMouseListenerToHeaderInTable(tableView);
		sorter.mouseClicked2(); 
		jScrollPane1.getViewport().removeAll();
		jScrollPane1.getViewport().add(tableView, null);
		// Scrolls toward the last row: the offset is the row count times the 21-pixel row height
		// plus the row margin, so 100 rows with a margin of 1 give 2200.
		int hh = tableView.getRowCount() * (21 + tableView.getRowMargin());
		jScrollPane1.getViewport().setViewPosition(new Point(0, hh));
		jScrollPane1.revalidate();
		jScrollPane1.repaint();
	}

	/**
	 * 为选中的事件行生成提示信息
	 * @param e
	 */
	public void generatehint_mouseClicked(MouseEvent e) { 
		// Does nothing without a selected row; otherwise the table's tooltip becomes column 4 of
		// that row in the sorted model, which is the Description column in the order of names.
		if ( tableView.getSelectedRow()==-1 ) return;
		TableModel data = tableView.getModel();
		Object o1 = data.getValueAt(tableView.getSelectedRow(), 4);
		tableView.setToolTipText((String) o1);
		if (e.getButton() == MouseEvent.BUTTON3) 
		{
			}
		}

	/**
	 * Appends the given Vector as one element, so vCtlrList is a list of lists.
	 */
	public void addCtlrList(Vector vCtlr) {
		vCtlrList.add(vCtlr);
	}
	/**
	 * Returns the field itself, so changes made by the caller show up here.
	 */
	public Vector getCtlrList() {
		return vCtlrList;
	} 
}
