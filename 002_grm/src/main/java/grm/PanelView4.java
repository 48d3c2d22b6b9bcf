/*
 * Shows a controller enclosure's rear panel in an internal frame, keeps it up to date, and can
 * switch to the rear views of attached JBOD enclosures. The layout is a 2×10 read-only table whose
 * cells hold channel, LAN, power-supply, fan, LED and filler panel objects, drawn by
 * PanelCellRenderer5, with a row of LED legend labels below it. The constructor builds everything
 * through jbInit, which calls initAllPanel and then initRearTable, and then initJBodView. It then
 * starts three threads on this same Runnable. One polls host/drive I/O and dirty cache, one
 * repaints and rotates the displayed enclosure, and one refreshes controller and SAFTE status. All
 * three loops end once the static ancestorRemoved flag is set, which the frame-closed handler
 * does.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.layout.BoxLayout2;
import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.ReadWriteStatistic;
import com.quadefen.raidclass.SAFTEDevice;
import com.quadefen.raidclass.SAFTELogicalUnit;
import com.quadefen.raidclass.SAFTESESManagementDevice;
import com.quadefen.raidclass.extSpec.cfgChannel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * run() chooses which polling loop to execute by comparing the current thread with the three
 * static thread fields, so those fields must be assigned before the threads start.
 */
public class PanelView4 extends JInternalFrame implements Runnable{
	//SAFTE Device panel
	public LanPanel lap;
	/**
	 * psp and psp1 hold two panels for the same power-supply device, built with modes 1 and 2.
	 * They fill row 0, columns 0/8 and 1/9 of the rear table. Slots with no real device get a
	 * panel wrapping a plain Object.
	 */
	public PowerSupplyPanel [] psp = new PowerSupplyPanel[2];
	public PowerSupplyPanel [] psp1 = new PowerSupplyPanel[2];
	/**
	 * Only indices 0..2 are filled, because initAllPanel caps fans at fan_limit = 3; index 3 is
	 * never assigned.
	 */
	public CoolingFanPanel [] cfp = new CoolingFanPanel[4];
	public LedPanel lep;
	/**
	 * chp holds drive-channel panels numbered 1 and 2, and chp1 holds host-channel panels numbered
	 * 5 and 6.
	 */
	public ChannelPanel [] chp = new ChannelPanel[2];
	public ChannelPanel [] chp1 = new ChannelPanel[2];

	//backplane view
	public DummyLeftPanel dlp = new DummyLeftPanel();
	public DummyRightPanel drp = new DummyRightPanel();
	/**
	 * Filler panels for the rear table's row 1, created with ids 0, 1, 2, 4 and 5.
	 */
	public DummyControllerPanel [] dcp = new DummyControllerPanel[5];

	/**
	 * Each pair holds two statistics snapshots taken back to back: index 1 is read first and index
	 * 0 second.
	 */
	ReadWriteStatistic [] rwSts = new ReadWriteStatistic[2];
	ReadWriteStatistic [] rwSts1 = new ReadWriteStatistic[2];
	/**
	 * Written by the first polling thread every 6 s and read through getDirtyCacheBlock, so the
	 * value can be up to one polling interval old.
	 */
	int dirtyCache=0;
	boolean hostBusy=false;
	boolean drvBusy = false;

	/**
	 * Static, so a newly constructed view can detect and wait for the first thread of an earlier
	 * instance.
	 */
	public static Thread pvThread, pvThread2, pvThread3;
	BorderLayout borderLayout1 = new BorderLayout();

	JScrollPane jScrollPane1 = new JScrollPane();
	BevelPanel bevelPanel1 = new BevelPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel9 = new JPanel();
	BevelPanel bevelPanel2 = new BevelPanel();
	BoxLayout2 boxLayout21 = new BoxLayout2();
	BorderLayout borderLayout2 = new BorderLayout();
	JLabel jLabel2 = new JLabel();
	JPanel jPanel10 = new JPanel();
	JPanel jPanel11 = new JPanel();
	JPanel jPanel12 = new JPanel();
	JTable rearTable = new JTable();
	JPanel jPanel2 = new JPanel();
	FlowLayout flowLayout3 = new FlowLayout();
	JLabel ledBoard = new JLabel();
	JLabel hostdriveLed = new JLabel();
	JLabel driveLed = new JLabel();
	JLabel dirtyLed = new JLabel();
	JLabel partnerLed = new JLabel();
	JLabel readyLed = new JLabel();
	JLabel bbuLed = new JLabel();
	TableColumnModel tcm;
	/**
	 * Up to eight JBOD enclosure views; only the first jbodsno entries are valid.
	 */
	PanelViewJBod [] jbods = new PanelViewJBod[8];
	int jbodsno = 0;
	/**
	 * Which enclosure is current: 0 means this controller's rear table, and k+1 means jbods[k]. It
	 * advances on every 500 ms tick, modulo jbodsno+1.
	 */
	int nowenclosure = 0;

	/**
	 * Countdown of display-switch ticks; when it reaches 0 the displayed enclosure is switched and
	 * it is reset to 19.
	 */
	int changesec=19;
	/**
	 * The panels and JBOD views must exist before the threads start, because the loops read
	 * jbodsno and the panel arrays.
	 */
	public PanelView4(GrmFrame parent){
		gf = parent;
		try{
			jbInit();
			initJBodView();
			// Raising the shared flag makes any running loops of a previous instance exit. Only
			// pvThread is waited for; its loop checks the flag after a 6 s sleep, so this can
			// block for about that long.
			ancestorRemoved = true;
			while ((pvThread!=null) && (pvThread.isAlive() == true)){
				try{
					Thread.sleep(100);
				}catch(Exception ex){
					ex.printStackTrace();
				}
			}
			// The flag is lowered again before the new threads start; otherwise they would exit
			// after their first pass.
			ancestorRemoved = false;
			pvThread = new Thread(this);
			pvThread2 = new Thread(this);
			pvThread3 = new Thread(this);
			pvThread.start();
			pvThread2.start();
			pvThread3.start();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	GrmFrame gf;
	/**
	 * Returns the last dirty-cache count stored by updatePanelView; it does not query the
	 * controller.
	 */
	int getDirtyCacheBlock(){
		return dirtyCache;
	}
	/**
	 * Builds every panel object that initColWidth1 later places into the table. Channel, LAN and
	 * SAFTE slots with nothing behind them get placeholder panels, which keeps the filled cells
	 * non-null.
	 */
	public void initAllPanel(){
		int fantype=0,ii;
		Vector chlVect;
		if ( Math.ceil((gf.ift5251fr/10) % 10) == 0.0)
			chlVect = gf.ctlr.getFibreChannelList();
		else
			chlVect = gf.ctlr.getScsiChannelList();
		// With no channels at all, placeholder drive panels 1 and 2 and host panels 5 and 6 are
		// created with a null channel.
		if (chlVect.size() == 0){
			chp[0] = new ChannelPanel(null,gf.ctlr, 1);
			chp[1] = new ChannelPanel(null, gf.ctlr,2);
			chp1[0] = new ChannelPanel(null,gf.ctlr, 5);
			chp1[1] = new ChannelPanel(null, gf.ctlr,6);
		}
		// Looks at no more than six channels: mode-1 channels fill the host slots and any other
		// mode fills the drive slots, and the loop stops once both pairs are full. For example,
		// modes [1,0,1,1,0] give host 5 = channel 0, drive 1 = channel 1, host 6 = channel 2;
		// channel 3 is skipped because the host slots are full; drive 2 = channel 4.
		if (gf.ift5251fr == 4004){
			int hostch =1,drvch =1;
			Enumeration e=chlVect.elements();
			for (int i=0;e.hasMoreElements() && i < 6; i++){
				Channel cc=(Channel)e.nextElement();
				if ( cc.getMode() == 1){
					if (hostch <= 2){
						chp1[hostch-1] = new ChannelPanel(cc, gf.ctlr,hostch+4);
						hostch++;
					}
				}
				else if (drvch <= 2){
					chp[drvch-1] = new ChannelPanel(cc, gf.ctlr,drvch);
					drvch++;
				}
				if ( hostch > 2 && drvch > 2)
					break;
			}
			// Any host or drive slot left empty by the scan gets a null-channel panel with its
			// usual number.
			for(ii=hostch;ii<=2;ii++){
				chp1[ii-1] = new ChannelPanel(null,gf.ctlr, ii+4);
			}
			for(ii=drvch;ii<=2;ii++){
				chp[ii-1] = new ChannelPanel(null, gf.ctlr,ii);
			}
		}
		lep = new LedPanel(this, gf.ctlr, 1);
		ii=0;
		// Only the first network channel is used. With none, a plain Object is passed, so lap is
		// always assigned.
		Vector lanVect = gf.ctlr.getNetworkChannelList();
		Enumeration e=lanVect.elements();
		while (e.hasMoreElements() && ii < 1){
			Object nic=e.nextElement();
			lap = new LanPanel(nic, gf.ctlr,ii+1);
			ii++;
		}
		if ( ii < 1 ){
			Object nic= new Object();
			lap = new LanPanel(nic, gf.ctlr,ii+1);
		}

		// Uses only the first logical unit with type code 3. Device type 1 fills up to two
		// power-supply slots, type 2 fills up to three fan slots, and other devices are ignored.
		// Unfilled slots are then padded and the scan stops.
		SAFTEDevice [] sdev;
		int ps_num = 0, fan_num = 0, k,ps_limit=2,fan_limit=3;
		SAFTELogicalUnit [] lu = gf.ctlr.getSafteLogicalUnit();
		if (lu != null){
			for(k = 0; k < Array.getLength(lu); k++){
				if(lu[k].getTypeCode() == 3){
					sdev = lu[k].getDevices();
					for (int m = 0; m < Array.getLength(sdev); m++){
						if(sdev[m].getDeviceTypeCode() == 0x01){
							if (ps_num <ps_limit ){
								psp[ps_num] = new PowerSupplyPanel(sdev[m], gf.ctlr,1);
								psp1[ps_num++] = new PowerSupplyPanel(sdev[m], gf.ctlr,2);
							}
						}
						else if(sdev[m].getDeviceTypeCode() == 0x02){
							if (fan_num < fan_limit)
								cfp[fan_num++] = new CoolingFanPanel(sdev[m], gf.ctlr,fantype);
						}
					}
					while (ps_num < ps_limit ){
						Object dump_ps= new Object();
						psp[ps_num] = new PowerSupplyPanel(dump_ps, gf.ctlr,1);
						Object dump_ps1= new Object();
						psp1[ps_num++] = new PowerSupplyPanel(dump_ps1, gf.ctlr,2);
					}
					while (fan_num < fan_limit ){
						Object dump_fan= new Object();
						cfp[fan_num++] = new CoolingFanPanel(dump_fan, gf.ctlr,fantype);
					}
					break;
				}        }
			// k equals the array length only when no type-3 unit was found, so every power and fan
			// slot is padded here.
			if (k == Array.getLength(lu))  {
				while (ps_num < ps_limit ){
					Object dump_ps= new Object();
					psp[ps_num] = new PowerSupplyPanel(dump_ps, gf.ctlr,1);
					Object dump_ps1= new Object();
					psp1[ps_num++] = new PowerSupplyPanel(dump_ps1, gf.ctlr,2);
				}
				while (fan_num < fan_limit ){
					Object dump_fan= new Object();
					cfp[fan_num++] = new CoolingFanPanel(dump_fan, gf.ctlr,fantype);
				}
			}
		}
		else
			while (ps_num < ps_limit ){
				Object dump_ps= new Object();
				psp[ps_num] = new PowerSupplyPanel(dump_ps, gf.ctlr,1);
				Object dump_ps1= new Object();
				psp1[ps_num++] = new PowerSupplyPanel(dump_ps1, gf.ctlr,2);
			}
		// Runs on every path. After the branches above it only adds panels when lu is null,
		// because the other paths already reached fan_limit.
		while (fan_num < fan_limit ){
			Object dump_fan= new Object();
			cfp[fan_num++] = new CoolingFanPanel(dump_fan, gf.ctlr,fantype);
		}
		// The battery comes from the first unit with type code 2. Device type 11 becomes the LED
		// panel's battery, and such a unit without one sets null. If there is no type-2 unit,
		// setBattery is not called at all. The early returns require this to stay the last step.
		if (lu != null){
			for(k = 0; k < Array.getLength(lu); k++){
				if(lu[k].getTypeCode() == 2){
					sdev = lu[k].getDevices();
					for (int m = 0; m < Array.getLength(sdev); m++){
						if(sdev[m].getDeviceTypeCode() == 11){
							lep.setBattery(sdev[m]);
							return;
						}
					}
					lep.setBattery(null);//if battery not presented
					return;
				}
			}
		}
	}

	/**
	 * Table model whose cells can never be edited, so clicking the rear view cannot alter the
	 * panel objects stored in it.
	 */
	static class PanelTableModel extends DefaultTableModel {
		public PanelTableModel(){
			super();
		}
		public PanelTableModel(int row, int col){
			super(row,col);
		}
		public PanelTableModel(Object[][] data2, Object[] header){
			super(data2,header);
		}
		public boolean isCellEditable(int r,int c){
			return false;
		}
	}
	/**
	 * Minimum, maximum and preferred widths are all set equal, so no column can be resized. The
	 * widths total 110+110+78+34+62+34+34+70+110+110 = 752 px, close to the table's 750 px
	 * preferred width.
	 */
	public void initColWidth1(){
		TableColumn tc = new TableColumn();
		tcm = (DefaultTableColumnModel)rearTable.getColumnModel();
		int slot1=0,slot2=1;

		int tc_width=110;
		tc = tcm.getColumn(0);
		tc.setPreferredWidth(tc_width );
		tc.setMaxWidth(tc_width );
		tc.setMinWidth(tc_width );

		tc_width=110;
		tc = tcm.getColumn(1);
		tc.setPreferredWidth(tc_width);
		tc.setMaxWidth(tc_width);
		tc.setMinWidth(tc_width);

		tc_width=78;
		tc = tcm.getColumn(2);
		tc.setPreferredWidth(tc_width );
		tc.setMaxWidth(tc_width );
		tc.setMinWidth(tc_width );

		tc_width=34;
		tc = tcm.getColumn(3);
		tc.setPreferredWidth(tc_width );
		tc.setMaxWidth(tc_width );
		tc.setMinWidth(tc_width );

		tc_width=62;
		tc = tcm.getColumn(4);
		tc.setPreferredWidth(tc_width );
		tc.setMaxWidth(tc_width );
		tc.setMinWidth(tc_width );

		tc_width=34;
		tc = tcm.getColumn(5);
		tc.setPreferredWidth(tc_width );
		tc.setMaxWidth(tc_width );
		tc.setMinWidth(tc_width );

		tc_width=34;
		tc = tcm.getColumn(6);
		tc.setPreferredWidth(tc_width );
		tc.setMaxWidth(tc_width );
		tc.setMinWidth(tc_width );

		tc_width=70;
		tc = tcm.getColumn(7);
		tc.setPreferredWidth(tc_width );
		tc.setMaxWidth(tc_width );
		tc.setMinWidth(tc_width );

		tc_width=110;
		tc = tcm.getColumn(8);
		tc.setPreferredWidth(tc_width );
		tc.setMaxWidth(tc_width );
		tc.setMinWidth(tc_width );

		tc_width=110;
		tc = tcm.getColumn(9);
		tc.setPreferredWidth(tc_width );
		tc.setMaxWidth(tc_width );
		tc.setMinWidth(tc_width );

		// Row 1: fan 0 spans columns 0–1, fan 1 spans columns 8–9, fan 2 sits in column 4, and the
		// filler panels take columns 2, 3, 5, 6 and 7. A renderer belongs to the whole column, so
		// repeated setCellRenderer calls simply replace the previous one.
		tc = tcm.getColumn(0);
		rearTable.setValueAt(cfp[slot1], 1, 0);
		tc.setCellRenderer( new PanelCellRenderer5(gf.ift5251fr));
		tc = tcm.getColumn(1);
		rearTable.setValueAt(cfp[slot1], 1, 1);
		tc.setCellRenderer( new PanelCellRenderer5(gf.ift5251fr));
		slot1=1;

		tc = tcm.getColumn(8);
		rearTable.setValueAt(cfp[slot1], 1, 8);
		tc.setCellRenderer( new PanelCellRenderer5(gf.ift5251fr));
		tc = tcm.getColumn(9);
		rearTable.setValueAt(cfp[slot1], 1, 9);
		tc.setCellRenderer( new PanelCellRenderer5(gf.ift5251fr));

		tc = tcm.getColumn(4);
		rearTable.setValueAt(cfp[2], 1, 4);
		tc.setCellRenderer( new PanelCellRenderer5(gf.ift5251fr));

		dcp[0] = new DummyControllerPanel(0);
		dcp[1] = new DummyControllerPanel(1);
		dcp[2] = new DummyControllerPanel(2);
		dcp[3] = new DummyControllerPanel(4);
		dcp[4] = new DummyControllerPanel(5);

		tc = tcm.getColumn(2);
		rearTable.setValueAt(dcp[0], 1, 2);
		tc.setCellRenderer( new PanelCellRenderer5(gf.ift5251fr));
		tc = tcm.getColumn(3);
		rearTable.setValueAt(dcp[1], 1, 3);
		tc.setCellRenderer( new PanelCellRenderer5(gf.ift5251fr));
		tc = tcm.getColumn(5);
		rearTable.setValueAt(dcp[3], 1, 5);
		tc.setCellRenderer( new PanelCellRenderer5(gf.ift5251fr));
		tc = tcm.getColumn(6);
		rearTable.setValueAt(dcp[4], 1, 6);
		tc.setCellRenderer( new PanelCellRenderer5(gf.ift5251fr));

		tc = tcm.getColumn(7);
		rearTable.setValueAt(dcp[2], 1, 7);
		tc.setCellRenderer( new PanelCellRenderer5(gf.ift5251fr));
		tc = tcm.getColumn(0);
		rearTable.setValueAt(psp[0], 0, 0);
		tc.setCellRenderer( new PanelCellRenderer5(gf.ift5251fr));
		tc = tcm.getColumn(1);
		rearTable.setValueAt(psp1[0], 0, 1);
		tc.setCellRenderer( new PanelCellRenderer5(gf.ift5251fr));
		slot1=1;
		tc = tcm.getColumn(8);
		rearTable.setValueAt(psp[slot1], 0, 8);
		tc.setCellRenderer(new PanelCellRenderer5(gf.ift5251fr));
		tc = tcm.getColumn(9);
		rearTable.setValueAt(psp1[slot1], 0, 9);
		tc.setCellRenderer(new PanelCellRenderer5(gf.ift5251fr));
		// slot1 now serves as the row index 0, while slot2 = 1 indexes the arrays. The
		// higher-numbered drive and host channels therefore sit to the left of the lower-numbered
		// ones.
		slot1=0;
		tc = tcm.getColumn(2);
		rearTable.setValueAt(chp[slot2], slot1, 2);
		tc.setCellRenderer( new PanelCellRenderer5(gf.ift5251fr));
		tc = tcm.getColumn(3);
		rearTable.setValueAt(chp[slot1], slot1, 3);
		tc.setCellRenderer( new PanelCellRenderer5(gf.ift5251fr));
		tc = tcm.getColumn(4);
		rearTable.setValueAt(lap,slot1,4);
		tc.setCellRenderer(new PanelCellRenderer5(gf.ift5251fr));
		tc = tcm.getColumn(5);
		rearTable.setValueAt(chp1[slot2], slot1, 5);
		tc.setCellRenderer( new PanelCellRenderer5(gf.ift5251fr));
		tc = tcm.getColumn(6);
		rearTable.setValueAt(chp1[slot1], slot1, 6);
		tc.setCellRenderer( new PanelCellRenderer5(gf.ift5251fr));
		tc = tcm.getColumn(7);
		rearTable.setValueAt(lep, slot1, 7);
		tc.setCellRenderer(new PanelCellRenderer5(gf.ift5251fr));
	}
	/**
	 * Every logical unit with type code 4 is cast to SAFTESESManagementDevice and wrapped in a
	 * JBOD view with a caption naming its channel and device id; units beyond eight are ignored.
	 */
	public void initJBodView(){
		jbodsno = 0;
		SAFTELogicalUnit [] lu = gf.ctlr.getSafteLogicalUnit();
		for(int k = 0; lu != null && k < Array.getLength(lu); k++){
			if(lu[k].getTypeCode() == 4 && jbodsno < jbods.length){
				SAFTESESManagementDevice smd=(SAFTESESManagementDevice)lu[k];
				jbods[jbodsno] = new PanelViewJBod(gf,bevelPanel2, lu[k]);
				jbods[jbodsno].addcaption(", SES (CHL "+smd.getChannelId()+", ID "+smd.getDeviceId()+")");
				jbodsno++;
			}

		}
	}
	/**
	 * Class.getResource resolves these relative names against the class's package, grm, so the
	 * icons load from grm/gif. The Class object is cached in a static field and looked up only
	 * once.
	 */
	private void initLedButton(){
		Class cls;
		if (grmTreeCellRendererClass == null){
			cls = loadClass("grm.GrmTreeCellRenderer");
			grmTreeCellRendererClass = cls;
		}
		else
			cls = grmTreeCellRendererClass;
		driveLed.setIcon( new javax.swing.ImageIcon(cls.getResource("gif/ledGreen.gif")));
		bbuLed.setIcon( new javax.swing.ImageIcon(cls.getResource("gif/ledYellow.gif")));
		partnerLed.setIcon( new javax.swing.ImageIcon(cls.getResource("gif/ledGreen.gif")));
		hostdriveLed.setIcon( new javax.swing.ImageIcon(cls.getResource("gif/ledGreen.gif")));
		dirtyLed.setIcon( new javax.swing.ImageIcon(cls.getResource("gif/ledYellow.gif")));
		readyLed.setIcon( new javax.swing.ImageIcon(cls.getResource("gif/ledGreen.gif")));
	}
	/**
	 * The 2×10 model must be installed before initColWidth1 runs, since that method reads columns
	 * 0–9 and writes cells in rows 0 and 1.
	 */
	void initRearTable(){
		rearTable.setModel(new PanelTableModel(2, 10));
		rearTable.setRowSelectionAllowed(false);
		rearTable.setColumnSelectionAllowed(false);
		rearTable.setCellSelectionEnabled(false);
		rearTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		rearTable.setIntercellSpacing(new Dimension(0 , 0));
		initColWidth1();
		initRowHeight();
	}
	private void initRowHeight(){
		rearTable.setRowHeight(94);
	}

	boolean isDriveBusy(){
		return drvBusy;
	}
	boolean isHostBusy(){
		return hostBusy;
	}
	/**
	 * Reports whether a StatisticsRw or StatisticsCache frame is open on the desktop. The polling
	 * code uses this to decide whether to switch controller statistics on or off without
	 * disturbing such a window.
	 */
	private boolean isStatisticsReady(){
		JInternalFrame [] allframes = gf.desktop.getAllFrames();
		for (int i =0; i < Array.getLength(allframes) ; i++){
			if (allframes[i] != null){
				if ( (allframes[i] instanceof StatisticsRw) ||
					 (allframes[i] instanceof StatisticsCache ) ){
					return true;
				}
			}
		}
		return false;
	}

  /**
   * initAllPanel must run first, because initRearTable places its panels into cells.
   */
  public void jbInit() throws Exception{
		initAllPanel();
		this.setClosable(true);
		this.setIconifiable(true);
		this.setMaximizable(true);
		this.setResizable(true);
		Class cls;
		if (raidViewClass == null){
			cls = loadClass("grm.RaidView");
			raidViewClass = cls;
		}
		else
			cls = raidViewClass;
		this.setFrameIcon(new javax.swing.ImageIcon(cls.getResource("gif/panelView.gif")));

		this.setTitle("Panel View"  );
		this.getContentPane().setLayout(borderLayout1);
		this.setSize(200, 300);
		this.setVisible(true);
		this.addInternalFrameListener(new PanelView4Closure(this));

		jScrollPane1.setBorder(BorderFactory.createEtchedBorder());

		bevelPanel1.setLayout(borderLayout4);
		bevelPanel1.setBackground(Color.white);
		bevelPanel1.setBevelInner(0);
		bevelPanel1.setForeground(Color.white);

		bevelPanel2.setLayout(borderLayout2);
		bevelPanel2.setBackground(Color.white);
		bevelPanel2.setBevelInner(0);

		jLabel2.setBackground(Color.white);
		jLabel2.setFont(new java.awt.Font("Dialog", 1, 14));
		jLabel2.setForeground(Color.blue);
		jLabel2.setHorizontalAlignment(JLabel.CENTER);
		jLabel2.setText("Rear View");
		jPanel9.setLayout(boxLayout21);
		boxLayout21.setAxis(javax.swing.BoxLayout.Y_AXIS);
		jPanel10.setBackground(Color.white);
		jPanel10.setPreferredSize(new Dimension(40, 40));
		jPanel11.setBackground(Color.white);
		jPanel11.setPreferredSize(new Dimension(30, 30));

		jPanel12.setBackground(Color.white);
		jPanel12.setPreferredSize(new Dimension(30, 30));
		jPanel2.setBackground(Color.white);
		jPanel2.setPreferredSize(new Dimension(50, 70));
		jPanel2.setLayout(flowLayout3);
		flowLayout3.setAlignment(FlowLayout.LEFT);
		flowLayout3.setHgap(0);
		flowLayout3.setVgap(0);
		jPanel9.setBackground(Color.white);
		rearTable.setPreferredSize(new Dimension(750, 75));
		ledBoard.setFont(new java.awt.Font("Dialog", 1, 12));
		ledBoard.setMaximumSize(new Dimension(40, 17));
		ledBoard.setPreferredSize(new Dimension(140, 17));
		ledBoard.setText("LED Board Indicators : ");
		hostdriveLed.setFont(new java.awt.Font("Dialog", 1, 12));
		hostdriveLed.setPreferredSize(new Dimension(100, 17));
		hostdriveLed.setDisplayedMnemonic('B');
		// Model 2011 shows a combined "Host/Drive Busy" label, and its legend later uses three
		// labels instead of six.
		if (gf.ift5251fr == 2011){
			hostdriveLed.setPreferredSize(new Dimension(120, 17));
			hostdriveLed.setText("Host/Drive Busy");
			hostdriveLed.setDisplayedMnemonic('B');
		}
		else{
			hostdriveLed.setPreferredSize(new Dimension(85, 17));
			hostdriveLed.setText("Host Busy");
			hostdriveLed.setDisplayedMnemonic('H');
		}
		driveLed.setFont(new java.awt.Font("Dialog", 1, 12));
		driveLed.setPreferredSize(new Dimension(85, 17));
		driveLed.setDisplayedMnemonic('D');
		driveLed.setText("Drive Busy");
		dirtyLed.setFont(new java.awt.Font("Dialog", 1, 12));
		dirtyLed.setPreferredSize(new Dimension(90, 17));
		dirtyLed.setDisplayedMnemonic('C');
		dirtyLed.setText("Cache Dirty");
		partnerLed.setFont(new java.awt.Font("Dialog", 1, 12));
		partnerLed.setPreferredSize(new Dimension(90, 17));
		partnerLed.setDisplayedMnemonic('P');
		partnerLed.setText("Power");
		readyLed.setFont(new java.awt.Font("Dialog", 1, 12));
		readyLed.setPreferredSize(new Dimension(120, 17));
		readyLed.setDisplayedMnemonic('R');
		readyLed.setText("Ready Controller");
		bbuLed.setFont(new java.awt.Font("Dialog", 1, 12));
		bbuLed.setPreferredSize(new Dimension(140, 17));
		// Models whose value ends in the digit 3 get a different battery label.
		if ((gf.ift5251fr % 10 )== 3 )
			bbuLed.setText("B N/A");
		else
			bbuLed.setText("Battery Backup Unit");
		bbuLed.setDisplayedMnemonic('B');

		getContentPane().add(jScrollPane1, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(bevelPanel1, null);
		bevelPanel1.add(jPanel9, BorderLayout.CENTER);
		jPanel9.add(bevelPanel2, null);
		bevelPanel2.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(ledBoard, null);

		if (gf.ift5251fr == 2011){
			jPanel2.add(bbuLed, null);
			jPanel2.add(hostdriveLed, null);
			jPanel2.add(readyLed, null);
		}
		else{
			jPanel2.add(driveLed, null);
			jPanel2.add(bbuLed, null);
			jPanel2.add(partnerLed, null);
			jPanel2.add(hostdriveLed, null);
			jPanel2.add(dirtyLed, null);
			jPanel2.add(readyLed, null);
		}
		bevelPanel2.add(jLabel2, BorderLayout.NORTH);
		bevelPanel2.add(rearTable, BorderLayout.CENTER);
		bevelPanel1.add(jPanel10, BorderLayout.SOUTH);
		bevelPanel1.add(jPanel11, BorderLayout.WEST);
		bevelPanel1.add(jPanel12, BorderLayout.EAST);
		initRearTable();
		initLedButton();
	}
	public static boolean ancestorRemoved;

  /**
   * Setting the static flag ends the polling loops. Each thread notices it only at its next check,
   * after up to 6, 0.5 or 5 s.
   */
  void this_internalFrameClosed(InternalFrameEvent e) {
		gf.menuOpenPanelView.setEnabled(true);
		gf.butPanelView.setEnabled(true);
		ancestorRemoved = true;
	}

	/**
	 * Triggers a SAFTE refresh with arguments (3, 1), repaints the table and then asks each JBOD
	 * view to update itself.
	 */
	public void updateData(){
		gf.ctlr.refreshSafteDeviceStatus(3, 1);
		rearTable.revalidate();
		rearTable.repaint();
		if (jbodsno > 0){
			for (int k=0;k<jbodsno;k++)
				jbods[k].updateData();
		}
	}

	/**
	 * Acts only when the controller reports slot 0. It hands the first network channel, cast to
	 * cfgChannel, to the LAN panel; with no channels, lap keeps its current channel.
	 */
	public void reInitLanPanel(){
		Enumeration e;
		int j;
		if ( gf.ctlr.getControllerSlot() == 0){
			Vector lanVect = gf.ctlr.getNetworkChannelList();
			e=lanVect.elements();
			j=0;
			while (e.hasMoreElements() && j < 1){
				cfgChannel nic=(cfgChannel) e.nextElement();
				lap.setNetworkChannel(nic);
				j++;
			}
		}

	}


	/**
	 * Takes two drive statistics snapshots in a row and marks the drive busy when any of the four
	 * differences between them is positive. A failed read of either snapshot clears the busy flag.
	 */
	void updateDriveIOStatus(){
		long dRead=0,dWrite=0,dReadOfRequest=0,dWriteOfRequest=0;
		rwSts1[1] = new ReadWriteStatistic();
		int rc = gf.ctlr.getDriveReadWriteStatistic(rwSts1[1]);
		if (rc != 0){
			drvBusy = false;
			return;
		}

		rwSts1[0] = new ReadWriteStatistic();
		rc = gf.ctlr.getDriveReadWriteStatistic(rwSts1[0]);
		if (rc != 0){
			drvBusy = false;
			return;
		}
		dRead=rwSts1[0].diffTotalReadNumbers(rwSts1[1]);
		dWrite=rwSts1[0].diffTotalWriteNumbers(rwSts1[1]);
		dReadOfRequest=rwSts1[0].diffTotalReadNumbersOfRequests(rwSts1[1]);
		dWriteOfRequest=rwSts1[0].diffTotalWriteNumbersOfRequests(rwSts1[1]);
		if ( dRead  > 0 || dWrite > 0 ||
			 dReadOfRequest > 0 || dWriteOfRequest > 0 )
			 drvBusy = true;
		else
			drvBusy = false;
	}
	/**
	 * Controller statistics are switched on first unless a statistics window is open; the host
	 * snapshots are then compared the same way as in updateDriveIOStatus.
	 */
	void updateHostIOStatus(){
		int rc =0;
		long dRead=0,dWrite=0,dReadOfRequest=0,dWriteOfRequest=0;

    try{
			if (!isStatisticsReady())
    		rc = gf.ctlr.setStatistic(true);
    }catch(Exception ex){
			ex.printStackTrace();
    }
		rwSts[1]=new ReadWriteStatistic();
		rc= gf.ctlr.getReadWriteStatistic(rwSts[1]);
		if (rc != 0){
			hostBusy = false;
			return;
		}

		rwSts[0]= new ReadWriteStatistic();
		rc= gf.ctlr.getReadWriteStatistic(rwSts[0]);
		if (rc != 0){
			hostBusy = false;
			return;
		}
		dRead=rwSts[0].diffTotalReadNumbers(rwSts[1]);
		dWrite=rwSts[0].diffTotalWriteNumbers(rwSts[1]);
		dReadOfRequest=rwSts[0].diffTotalReadNumbersOfRequests(rwSts[1]);
		dWriteOfRequest=rwSts[0].diffTotalWriteNumbersOfRequests(rwSts[1]);
		if ( dRead  > 0 || dWrite > 0 ||
			 dReadOfRequest > 0 || dWriteOfRequest > 0 )
			 hostBusy = true;
		else
			hostBusy = false;
	}

	public void run(){
		try{
			if (Thread.currentThread() == pvThread)
				updatePanelView();
			else if (Thread.currentThread() == pvThread2)
				updatePanelView2();
			else if (Thread.currentThread() == pvThread3)
				updatePanelView3();
			// When a polling loop ends, its thread switches controller statistics off, but only if
			// no statistics window still needs them.
			if (!isStatisticsReady() ){
				gf.ctlr.setStatistic(false);
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * The flag is checked only after the 6 s sleep, which is why the constructor may wait that
	 * long for an earlier pvThread to finish.
	 */
	private void updatePanelView(){
		while(true){
			updateHostIOStatus();
			updateDriveIOStatus();
			dirtyCache = gf.ctlr.getDirtyCacheBlock();
			try{
				Thread.sleep(6000);
			}catch(Exception e){
				e.printStackTrace();
			}
			if(ancestorRemoved){
				break;
			}
		}
 	}
	/**
	 * Each tick repaints the table. When changesec reaches 0, the Swing work of removing every
	 * rear table and adding the chosen one is posted to the event thread.
	 */
	private void updatePanelView2(){
		while(true){
			if (changesec == 0){
				// nowenclosure changes on every tick, so it is copied first; the posted Runnable
				// then uses the value it had when it was scheduled.
				final int encl = nowenclosure;
				SwingUtilities.invokeLater(new Runnable(){
					public void run(){
						bevelPanel2.remove(rearTable);

						if (jbodsno >0){
							for (int k=0;k<jbodsno;k++)
								jbods[k].removereartable();
						}

						if (encl == 0){
							jLabel2.setText("Rear View");
							bevelPanel2.add(rearTable, BorderLayout.CENTER);
						}
						if (jbodsno >0){
							for (int k=0;k<jbodsno;k++){
								if((k+1) == encl){
									jLabel2.setText("No "+(k+1)+" JBod Rear View"+jbods[k].Caption);
									jbods[k].addreartable();
								}
							}
						}
					}
				});
				changesec=19;
			}
			rearTable.revalidate();
			rearTable.repaint();
			// Refreshes whichever JBOD nowenclosure points to on this tick, whether or not that
			// JBOD is the one on display. Over jbodsno+1 ticks, each JBOD gets one turn.
			for (int k=0;k<jbodsno;k++){
				if((k+1) == nowenclosure){
					jbods[k].updatePanelView2();
				}
			}
			if(ancestorRemoved)
				break;
			try{
				Thread.sleep(500);
			}catch(Exception e){
				e.printStackTrace();
			}
			changesec=changesec-1;
			// A switch happens every 19 sleeps, about 9.5 s. With two JBODs the modulus is 3, so
			// the shown enclosure at successive switches is 19 mod 3 = 1, then 38 mod 3 = 2, then
			// 57 mod 3 = 0. With no JBODs it stays 0.
			nowenclosure = (nowenclosure + 1) % (jbodsno+1);
		}
	}
	/**
	 * Every 5 s refreshes redundant-controller and SAFTE status, with arguments (3, 0), plus each
	 * JBOD view. The flag is checked before sleeping.
	 */
	private void updatePanelView3(){
		while(true){
			gf.ctlr.refreshRedundantCtlrStatus();
			gf.ctlr.refreshSafteDeviceStatus(3, 0);
			if (jbodsno >0){
				for (int k=0;k<jbodsno;k++)
					jbods[k].updatePanelView3();
			}
			if(ancestorRemoved)
				break;
			try{
				Thread.sleep(5000);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Turns ClassNotFoundException into the unchecked NoClassDefFoundError, so callers need not
	 * declare or catch it.
	 */
	static Class loadClass (String className){
		try {
			return Class.forName (className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	private static Class grmTreeCellRendererClass;
	private static Class raidViewClass;
}
