package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.PaneConstraints;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.TableColumn;

public class LdPanel extends BevelPanel{
    JButton addBut_add;
    JButton addBut_spare;
    JButton addBut_spr;
    GroupBox addGroupBox;
    JLabel addLabel;
    JList addList;
    public BevelPanel addPanel;
    JLabel addProgressLabel;
    public static JTree addTree;
    public static boolean ancestorRemoved;
    public BevelPanel assPanel;
    public static JTree assignTree;
    BevelPanel bevelPanel1;
    BevelPanel bevelPanel10;
    BevelPanel bevelPanel11;
    BevelPanel bevelPanel110;
    BevelPanel bevelPanel111;
    BevelPanel bevelPanel12;
    BevelPanel bevelPanel13;
    BevelPanel bevelPanel14;
    BevelPanel bevelPanel15;
    BevelPanel bevelPanel16;
    BevelPanel bevelPanel17;
    BevelPanel bevelPanel18;
    BevelPanel bevelPanel19;
    BevelPanel bevelPanel2;
    BevelPanel bevelPanel20;
    BevelPanel bevelPanel21;
    BevelPanel bevelPanel210;
    BevelPanel bevelPanel211;
    BevelPanel bevelPanel212;
    BevelPanel bevelPanel213;
    BevelPanel bevelPanel214;
    BevelPanel bevelPanel22;
    BevelPanel bevelPanel23;
    BevelPanel bevelPanel24;
    BevelPanel bevelPanel25;
    BevelPanel bevelPanel26;
    BevelPanel bevelPanel27;
    BevelPanel bevelPanel28;
    BevelPanel bevelPanel29;
    BevelPanel bevelPanel3;
    BevelPanel bevelPanel30;
    BevelPanel bevelPanel31;
    BevelPanel bevelPanel32;
    BevelPanel bevelPanel33;
    BevelPanel bevelPanel34;
    BevelPanel bevelPanel35;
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
    BorderLayout borderLayout13;
    BorderLayout borderLayout14;
    BorderLayout borderLayout15;
    BorderLayout borderLayout16;
    BorderLayout borderLayout17;
    BorderLayout borderLayout18;
    BorderLayout borderLayout19;
    BorderLayout borderLayout2;
    BorderLayout borderLayout20;
    BorderLayout borderLayout21;
    BorderLayout borderLayout210;
    BorderLayout borderLayout22;
    BorderLayout borderLayout23;
    BorderLayout borderLayout24;
    BorderLayout borderLayout25;
    BorderLayout borderLayout26;
    BorderLayout borderLayout27;
    BorderLayout borderLayout28;
    BorderLayout borderLayout29;
    BorderLayout borderLayout3;
    BorderLayout borderLayout4;
    BorderLayout borderLayout5;
    BorderLayout borderLayout6;
    BorderLayout borderLayout7;
    BorderLayout borderLayout8;
    BorderLayout borderLayout9;
    BoxLayout2 boxLayout21;
    BoxLayout2 boxLayout23;
    BoxLayout2 boxLayout24;
    BoxLayout2 boxLayout25;
    BoxLayout2 boxLayout26;
    BoxLayout2 boxLayout27;
    BevelPanel bpanStat;
    DefaultCellEditor ce;
    JButton checkOkBut;
    JButton delBut;
    public static JTree delLdTree = new JTree(new Vector());
    JList delList;
    public BevelPanel delPanel;
    PartTableModel dtm;
    JButton edit;
    JComboBox exeInit;
    GroupBox expGroupBox;
    JLabel expLabel;
    public BevelPanel expPanel;
    JTextField expSize;
    JLabel expandLabel;
    FlowLayout flowLayout1;
    FlowLayout flowLayout10;
    FlowLayout flowLayout11;
    FlowLayout flowLayout110;
    FlowLayout flowLayout111;
    FlowLayout flowLayout112;
    FlowLayout flowLayout113;
    FlowLayout flowLayout114;
    FlowLayout flowLayout12;
    FlowLayout flowLayout13;
    FlowLayout flowLayout14;
    FlowLayout flowLayout15;
    FlowLayout flowLayout16;
    FlowLayout flowLayout17;
    FlowLayout flowLayout18;
    FlowLayout flowLayout19;
    FlowLayout flowLayout2;
    FlowLayout flowLayout20;
    FlowLayout flowLayout21;
    FlowLayout flowLayout210;
    FlowLayout flowLayout211;
    FlowLayout flowLayout22;
    FlowLayout flowLayout23;
    FlowLayout flowLayout24;
    FlowLayout flowLayout25;
    FlowLayout flowLayout26;
    FlowLayout flowLayout27;
    FlowLayout flowLayout28;
    FlowLayout flowLayout29;
   
    private void jbInit() throws Exception {
	GrmFrame f = GrmApplet.f;
	maxPar = GrmFrame.ctlr.getMaxPartition();
	String[][] dd = new String[maxPar][3];
	
	for(int i=0; i<maxPar; i++){
	    dd[i][0] = String.valueOf(i);
	    dd[i][1] = "";
	    dd[i][2] = "";
	}

	part = new Vector[maxPar];
	
	dtm = new PartTableModel(this,dd,
				 new String[]{res.getString("Partition"),"Offset(MB)",res.getString("Size(MB)")});

	this.setLayout(borderLayout6);
	partPanel.setLayout(borderLayout3);
	partTable.setBackground(new Color(255,255,255));
	partTable.setBorder(BorderFactory.createLineBorder(Color.black));
	partTable.setModel(dtm);
	partTable.setRowSelectionAllowed(false);
	TableColumn size = partTable.getColumn(res.getString("Size(MB)"));
	size.setCellEditor(ce);

	//initialize partition table
	initPartTable();

	if(GrmApplet.langType == 'w')
	    ldGb.setFont(new java.awt.Font("Dialog", 1, 12));
	ldGb.setForeground(new Color(0, 0, 128));
	ldGb.setLabel("LD Partition Table");
	ldGb.setLayout(borderLayout4);
	if(GrmApplet.langType == 'w')
	    groupBox3.setFont(new java.awt.Font("Dialog", 1, 12));
	groupBox3.setForeground(new Color(0, 0, 128));
	groupBox3.setLabel("Available");
	groupBox3.setLayout(borderLayout1);
	if(GrmApplet.langType == 'w')
	    groupBox4.setFont(new java.awt.Font("Dialog", 1, 12));
	groupBox4.setForeground(new Color(0, 0, 128));
	groupBox4.setLabel("Selected");
	groupBox4.setLayout(borderLayout2);

	groupBox5.setLayout(borderLayout10);
	if(GrmApplet.langType == 'w')
	    rebGroupBox.setFont(new java.awt.Font("Dialog", 1, 12));
	rebGroupBox.setForeground(new Color(0, 0, 128));
	rebGroupBox.setLabel("Target LD");
	rebGroupBox.setLayout(borderLayout8);
	if(GrmApplet.langType == 'w')
	    jLabel1.setFont(new java.awt.Font("SansSerif", 1, 14));
	else
	    jLabel1.setFont(new java.awt.Font("Dialog", 0, 14));
	jLabel1.setForeground(Color.blue);
	jLabel1.setPreferredSize(new Dimension(300, 30));
	jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel1.setText("View and Edit LD Partition Table");
	tf.addAncestorListener(new AncestorListener() {
		public void ancestorAdded(AncestorEvent e) {
		    tf_ancestorAdded(e);
		}
		public void ancestorMoved(AncestorEvent e) {
		}
		public void ancestorRemoved(AncestorEvent e) {
		    tf_ancestorRemoved(e);
		}
	    });
	
	if(GrmApplet.langType == 'w')
	    groupBox5.setFont(new java.awt.Font("Dialog", 1, 12));
	groupBox5.setForeground(new Color(0, 0, 128));
	groupBox5.setLabel("Target LD");
	opPanel.setLayout(borderLayout21);
	delPanel.setLayout(borderLayout9);
	rebLabel.setHorizontalAlignment(SwingConstants.CENTER);
	rebLabel.setText("0% Completed");
	verticalFlowLayout4.setAlignment(1);
	jPanel2.setBackground(new Color(220, 255, 255));
	jPanel1.setBackground(new Color(220, 255, 255));
	jPanel5.setPreferredSize(new Dimension(30, 30));
	jPanel4.setPreferredSize(new Dimension(30, 30));
	jScrollPane1.setPreferredSize(new Dimension(102, 161));
	rebPanel.setLayout(borderLayout7);
	bevelPanel4.setLayout(flowLayout2);
	bevelPanel4.setBevelInner(0);
	bevelPanel5.setLayout(flowLayout4);
	jScrollPane2.setPreferredSize(new Dimension(100, 200));
	bevelPanel5.setBevelInner(0);
	sprPanel.setLayout(borderLayout28);
	bevelPanel8.setLayout(flowLayout22);
	bevelPanel7.setLayout(borderLayout11);
	jScrollPane3.setPreferredSize(new Dimension(60, 80));
	bevelPanel9.setLayout(borderLayout12);
	jScrollPane5.setPreferredSize(new Dimension(60, 80));
	bevelPanel7.setBevelInner(0);
	bevelPanel8.setBevelInner(0);
	bevelPanel9.setBevelInner(0);
	jScrollPane6.setPreferredSize(new Dimension(100, 200));

	//initialize the rebLdTree
	initRebLdTree();

	bevelPanel1.setLayout(flowLayout5);
	bevelPanel1.setBevelInner(0);
	bevelPanel14.setLayout(flowLayout6);
	bevelPanel14.setBevelInner(0);
	bevelPanel15.setLayout(flowLayout7);
	bevelPanel15.setBevelInner(0);
	jPanel10.setPreferredSize(new Dimension(40, 40));
	jPanel12.setPreferredSize(new Dimension(40, 40));
	jPanel11.setPreferredSize(new Dimension(20, 20));
	jPanel13.setPreferredSize(new Dimension(20, 20));
	expPanel.setLayout(borderLayout13);
	if(GrmApplet.langType == 'w')
	    expGroupBox.setFont(new java.awt.Font("Dialog", 1, 12));
	expGroupBox.setForeground(new Color(0, 0, 128));
	expGroupBox.setLabel("Set Expansion Size");
	expGroupBox.setLayout(verticalFlowLayout1);
	okBut_exp.setToolTipText("Start to Expand logical drive");
	okBut_exp.setActionCommand("OK");
	okBut_exp.setMnemonic('O');
	okBut_exp.setText("OK");
	okBut_exp.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    okBut_exp_actionPerformed(e);
		}
	    });
	bevelPanel10.setLayout(flowLayout8);
	if(GrmApplet.langType == 'w')
	    expLabel.setFont(new java.awt.Font("SansSerif", 1, 14));
	else
	    expLabel.setFont(new java.awt.Font("Dialog", 0, 14));
	expLabel.setForeground(Color.blue);
	expLabel.setText("Expand Logical Drive ?");

	bevelPanel11.setLayout(flowLayout9);
	bevelPanel11.setBevelInner(0);
	bevelPanel10.setBevelInner(0);
	bevelPanel13.setLayout(boxLayout23);
	freeLabel.setPreferredSize(new Dimension(240, 17));
	freeLabel.setText("Maximum Free Capacity (MB) :");
	bevelPanel16.setLayout(flowLayout10);
	bevelPanel17.setLayout(flowLayout11);
	freeSize.setEnabled(false);
	freeSize.setPreferredSize(new Dimension(120,21));
	freeSize.setEditable(false);
	bevelPanel12.setLayout(boxLayout24);
	expandLabel.setPreferredSize(new Dimension(240, 17));
	expandLabel.setText("Set Expansion Size (MB) :");
	bevelPanel19.setLayout(flowLayout12);
	expSize.setPreferredSize(new Dimension(120,21));

	expSize.removeKeyListener(ka1);
	ka1 = new LdPanelClosure3(this);
	
	expSize.addKeyListener(ka1);
	bevelPanel18.setLayout(flowLayout13);
	bevelPanel18.setBevelInner(0);
	bevelPanel19.setBevelInner(0);

	bevelPanel12.setBevelInner(0);
	bevelPanel17.setBevelInner(0);
	bevelPanel16.setBevelInner(0);
	bevelPanel13.setBevelInner(0);
	
	addPanel.setLayout(borderLayout14);
	if(GrmApplet.langType == 'w')
	    addGroupBox.setFont(new java.awt.Font("Dialog", 1, 12));
	addGroupBox.setForeground(new Color(0, 0, 128));
	addGroupBox.setLabel("Drives Selection");
	addGroupBox.setLayout(borderLayout22);
	if(GrmApplet.langType == 'w')
	    addLabel.setFont(new java.awt.Font("SansSerif", 1, 14));
	else
	    addLabel.setFont(new java.awt.Font("Dialog", 0, 14));
	addLabel.setForeground(Color.blue);
	addLabel.setText("Add Drives Into Logical Drive ?");
	bevelPanel21.setBevelInner(0);
	bevelPanel21.setLayout(flowLayout14);
	okBut_add.setMnemonic('O');
	okBut_add.setToolTipText(res.getString("Start to add drives into logical drive."));
	okBut_add.setActionCommand("OK");
	okBut_add.setMargin(new Insets(2, 16, 2, 16));
	okBut_add.setText("OK");
	okBut_add.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    okBut_add_actionPerformed(e);
		}
	    });
	if(GrmApplet.langType == 'w')
	    groupBox6.setFont(new java.awt.Font("Dialog", 1, 12));
	groupBox6.setForeground(new Color(0, 0, 128));
	groupBox6.setLabel("Available");
	    groupBox6.setLayout(borderLayout17);
	bevelPanel24.setLayout(borderLayout15);
	remBut_add.setToolTipText(res.getString("Remove drives from Selected list to Available list."));
	remBut_add.setMargin(new Insets(2, 5, 2, 5));
	remBut_add.setMnemonic('R');
	remBut_add.setText("<< Remove");
	remBut_add.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    remBut_add_actionPerformed(e);
		}
	    });
	bevelPanel23.setLayout(flowLayout20);
	if(GrmApplet.langType == 'w')
	    groupBox8.setFont(new java.awt.Font("Dialog", 1, 12));
	groupBox8.setForeground(new Color(0, 0, 128));
	groupBox8.setLabel("Selected");
	    groupBox8.setLayout(borderLayout18);
	bevelPanel22.setLayout(borderLayout16);
	jScrollPane7.setPreferredSize(new Dimension(82, 100));
	jScrollPane8.setPreferredSize(new Dimension(82, 100));
	bevelPanel22.setBevelInner(0);
	bevelPanel23.setBevelInner(0);
	bevelPanel24.setBevelInner(0);
	progressLabel.setHorizontalAlignment(SwingConstants.CENTER);
	progressLabel.setText("0 % Completed");
	parityProgressLabel.setHorizontalAlignment(SwingConstants.CENTER);
	parityProgressLabel.setText("0 % Completed");
	jPanel16.setLayout(flowLayout16);
	verticalFlowLayout5.setAlignment(1);
	addProgressLabel.setHorizontalAlignment(SwingConstants.CENTER);
	addProgressLabel.setText("0 % Completed");
	globalBut.setToolTipText(res.getString("Create global spare drives."));
	globalBut.setMnemonic('G');
	globalBut.setText("Global");
	globalBut.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    globalBut_actionPerformed(e);
		}
	    });
	jScrollPane4.setPreferredSize(new Dimension(50, 50));
	jScrollPane9.setPreferredSize(new Dimension(50, 50));
	if(GrmApplet.langType == 'w')
	    groupBox12.setFont(new java.awt.Font("Dialog", 1, 12));
	groupBox12.setForeground(new Color(0, 0, 128));
	groupBox12.setLabel("Selected");
	groupBox12.setLayout(borderLayout20);
	bevelPanel25.setLayout(flowLayout21);
	remBut_spr.setMargin(new Insets(2, 4, 2, 4));
	remBut_spr.setMnemonic('R');
	remBut_spr.setText("<< Remove");
	remBut_spr.setToolTipText(res.getString("Remove drives from Selected list to Spare Drives list."));
	remBut_spr.setActionCommand("Remove");
	remBut_spr.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    remBut_spr_actionPerformed(e);
		}
	    });
	bevelPanel25.setBevelInner(0);
	jScrollPane10.setPreferredSize(new Dimension(40, 40));
	ldTabbedPane.setPreferredSize(new Dimension(520, 410));
	this.setBackground(new Color(220, 255, 255));
	this.setBevelInner(0);
	this.addAncestorListener(new AncestorListener() {
		public void ancestorAdded(AncestorEvent e) {
		}
		public void ancestorMoved(AncestorEvent e) {
		}
		public void ancestorRemoved(AncestorEvent e) {
		    this_ancestorRemoved(e);
		}
	    });
	opTabbedPane.setPreferredSize(new Dimension(480, 400));	
	okBut_reb.setToolTipText(res.getString("Start to rebuild logical drive."));
	okBut_reb.setMnemonic('O');
	okBut_reb.setText("OK");
	okBut_reb.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e){
		    okBut_reb_actionPerformed(e);
		}
	    });

	okBut_del.setToolTipText(res.getString("Delete logical drive."));
	okBut_del.setMnemonic('D');
	okBut_del.setText("Delete");
	okBut_del.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed (ActionEvent e) {
		    okBut_del_actionPerformed(e);
		}
	    });
	okBut_offline.setToolTipText(res.getString("Make logical drive off-line."));
	okBut_offline.setMnemonic('f');
	okBut_offline.setText("Off-line");
	okBut_offline.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e){
		    okBut_offline_actionPerformed(e);
		}
	    });
	
	tf.setColumns(8);
	bevelPanel27.setLayout(flowLayout1);
	edit.setToolTipText(res.getString("Edit logical drive partition table."));
	edit.setMnemonic('E');
	edit.setText("Edit");
	edit.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    edit_actionPerformed(e);
		}
	    });
	bevelPanel27.setBevelInner(0);
	
	if(GrmApplet.langType == 'w')
	    groupBox11.setFont(new java.awt.Font("Dialog", 1, 12));
	groupBox11.setForeground(new Color(0, 0, 128));
	groupBox11.setLabel("Target LD");
	groupBox11.setLayout(borderLayout24);
	assPanel.setLayout(borderLayout23);
	bevelPanel28.setBevelInner(0);
	bevelPanel28.setLayout(flowLayout17);
	if(GrmApplet.langType == 'w')
	    jLabel2.setFont(new java.awt.Font("Dialog", 1, 14));
	else
	    jLabel2.setFont(new java.awt.Font("Dialog", 0, 14));
	jLabel2.setForeground(Color.blue);
	jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel2.setText("Change Logical Drive Assignment ?");
	
	bevelPanel29.setBevelInner(0);
	bevelPanel29.setLayout(flowLayout18);
	okBut_ass.setToolTipText(res.getString("Change logical drive assignment"));
	okBut_ass.setMnemonic('O');
	okBut_ass.setText("OK");
	okBut_ass.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    okBut_ass_actionPerformed(e);
		}
	    });
	bevelPanel30.setLayout(borderLayout25);
	bevelPanel31.setLayout(flowLayout19);
	jLabel3.setPreferredSize(new Dimension(180,20));
	jLabel3.setText("LD Assignment : ");
	flowLayout19.setAlignment(0);
	flowLayout19.setHgap(10);
	bevelPanel31.setBevelInner(0);
	bevelPanel30.setBevelInner(0);
	
	verticalFlowLayout1.setAlignment(1);
	verticalFlowLayout1.setVgap(10);
	jPanel24.setBackground(new Color(220, 255, 255));
	jPanel24.setPreferredSize(new Dimension(40, 40));
	jPanel23.setBackground(new Color(220, 255, 255));
	jPanel23.setPreferredSize(new Dimension(40, 40));
	ldAssignCmb.setPreferredSize(new Dimension(200, 24));
	if(GrmApplet.langType == 'w')
	    rebTextControl.setFont(new java.awt.Font("SansSerif", 1, 14));
	else
	    rebTextControl.setFont(new java.awt.Font("Dialog", 0, 14));
	rebTextControl.setForeground(Color.blue);
	rebTextControl.setText("Rebuild Logical Drive ?");
	if(GrmApplet.langType == 'w')
	    jLabel4.setFont(new java.awt.Font("SansSerif", 1, 14));
	else
	    jLabel4.setFont(new java.awt.Font("Dialog", 0, 14));
	jLabel4.setForeground(Color.red);
	jLabel4.setText("Delete Logical Drive ?");
	partPanel.setBevelInner(0);
	opPanel.setBevelInner(0);
	rebPanel.setBevelInner(0);
	delPanel.setBevelInner(0);
	expPanel.setBevelInner(0);
	addPanel.setBevelInner(0);
	sprPanel.setBevelInner(0);
	assPanel.setBevelInner(0);
	jPanel25.setLayout(boxLayout25);
	flowLayout20.setHgap(20);
	flowLayout20.setVgap(0);

	jPanel26.setLayout(boxLayout26);
	
	jPanel27.setLayout(boxLayout21);
	if(GrmApplet.langType == 'w')
	    groupBox1.setFont(new java.awt.Font("Dialog", 1, 12));
	groupBox1.setForeground(new Color(0, 0, 128));
	groupBox1.setLabel("Spare Drives");
	groupBox1.setLayout(borderLayout5);
	splitPanel1.setGap(1);
	flowLayout21.setHgap(10);
	flowLayout21.setVgap(2);
	flowLayout22.setHgap(10);
	flowLayout22.setVgap(2);
	jPanel32.setLayout(borderLayout19);
	jPanel33.setLayout(borderLayout27);
	addBut_spare.setMnemonic('A');
	addBut_spare.setText("Add >> ");
	addBut_spare.setToolTipText(res.getString("Add drives from Available list to Selected list."));
	addBut_spare.setActionCommand("Add");
	addBut_spare.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    addBut_spare_actionPerformed(e);
		}
	    });
	localBut.setToolTipText(res.getString("Create local spare drives."));
	localBut.setMnemonic('L');
	localBut.setText("Local");
	localBut.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    localBut_actionPerformed(e);
		}
	    });
	addBut_spr.setMargin(new Insets(2, 13, 2, 13));
	addBut_spr.setMnemonic('A');
	addBut_spr.setText("Add >> ");
	addBut_spr.setToolTipText(res.getString("Add drives from Spare Drives list to Selected list."));
	addBut_spr.setActionCommand("Add");
	addBut_spr.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    addBut_spr_actionPerformed(e);
		}
	    });
	remBut_spare.setMargin(new Insets(2, 4, 2, 4));
	remBut_spare.setMnemonic('R');
	remBut_spare.setText("<< Remove");
	remBut_spare.setToolTipText(res.getString("Remove drives from Selected list to Available list."));
	remBut_spare.setActionCommand("Remove");
	remBut_spare.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    remBut_spare_actionPerformed(e);
		}
	    });
	delBut.setToolTipText(res.getString("Delete spare drives."));
	delBut.setMnemonic('D');
	delBut.setText(" Delete ");
	delBut.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    delBut_actionPerformed(e);
		}
	    });
	addBut_add.setMnemonic('A');
	addBut_add.setText("Add >> ");
	addBut_add.setToolTipText(res.getString("Add drives from Available list to Selected list."));
	addBut_add.setActionCommand("Add");
	addBut_add.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    addBut_add_actionPerformed(e);
		}
	    });

	//spare management
	localList.addFocusListener(new LdPanelClosure20(this));
	globalList.addFocusListener(new LdPanelClosure21(this));
	flowLayout10.setAlignment(0);
	flowLayout11.setAlignment(0);
	flowLayout12.setAlignment(0);
	flowLayout13.setAlignment(0);

	jPanel32.setPreferredSize(new Dimension(420, 155));
	jTabbedPane1.setPreferredSize(new Dimension(440, 211));

	jPanel33.setPreferredSize(new Dimension(420, 180));
	jPanel26.setPreferredSize(new Dimension(400, 139));
	
	parityPanel.setBevelInner(0);
	
	parityPanel.setLayout(borderLayout26);
	parityGroupBox.setFont(new java.awt.Font("Dialog", 1, 12));
	parityGroupBox.setForeground(new Color(0, 0, 128));
	parityGroupBox.setLabel("Check/Regenerate Parity");
	parityGroupBox.setLayout(verticalFlowLayout2);
	bevelPanel3.setBevelInner(0);
	bevelPanel3.setLayout(flowLayout3);
	parityLabel.setFont(new java.awt.Font("Dialog", 1, 14));
	parityLabel.setForeground(Color.blue);
	parityLabel.setText("Check/Regenerate Parity Bits of LD?");
	okBut_parity.setMnemonic('O');        
	okBut_parity.setText("OK");
	okBut_parity.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    okBut_parity_actionPerformed(e);
		}
	    });
	bevelPanel2.setBevelInner(0);
	bevelPanel2.setLayout(flowLayout15);
	bevelPanel20.setBevelInner(0);
	bevelPanel20.setLayout(flowLayout23);

	bevelPanel6.setBevelInner(0);
	bevelPanel6.setLayout(flowLayout24);
	jLabel6.setPreferredSize(new Dimension(120, 17));
	jLabel6.setText("Operation Mode :   ");
	flowLayout23.setAlignment(0);
	parityOpModeCmb.setPreferredSize(new Dimension(180,24));
	jLabel7.setPreferredSize(new Dimension(120,17));
	jLabel7.setText("Issuing Event :   ");
	flowLayout24.setAlignment(0);
	parityEventCmb.setPreferredSize(new Dimension(180,24));
	jPanel31.setLayout(flowLayout25);
	jLabel5.setFont(new java.awt.Font("Dialog", 1, 14));
	jLabel5.setForeground(Color.blue);
	jLabel5.setText("Add/Delete Local/Global Spare Drives");
	jLabel8.setText("Write Policy:");
	jLabel8.setPreferredSize(new Dimension(120, 17));
	jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
	writePolicyCmb.setPreferredSize(new Dimension(180,24));

	writePolicyPanel.setLayout(borderLayout29);
	writePolicyPanel.setBevelInner(0);
	flowLayout27.setAlignment(0);
	parityLabel1.setFont(new java.awt.Font("Dialog", 1, 14));
	parityLabel1.setForeground(Color.blue);
	parityLabel1.setText("Change Write Policy of LD?");
	writePolicyGroupBox.setFont(new java.awt.Font("Dialog", 1, 12));
	writePolicyGroupBox.setForeground(new Color(0, 0, 128));
	writePolicyGroupBox.setLayout(verticalFlowLayout3);
	bevelPanel26.setBevelInner(0);
	bevelPanel26.setLayout(flowLayout110);
	bevelPanel32.setBevelInner(0);
	bevelPanel32.setLayout(flowLayout26);
	okBut_writePolicy.setMnemonic('O');
	okBut_writePolicy.setText("OK");
	okBut_writePolicy.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    okBut_writePolicy_actionPerformed(e);
		}
	    });
	bevelPanel210.setBevelInner(0);
	bevelPanel210.setLayout(flowLayout27);
	jLabel10.setText("Execute Init :   ");
	jLabel10.setPreferredSize(new Dimension(240, 17));
	exeInit.setPreferredSize(new Dimension(120, 24));
	bevelPanel33.setBevelInner(0);
	bevelPanel33.setLayout(boxLayout27);
	flowLayout111.setAlignment(0);
	bevelPanel110.setBevelInner(0);
	bevelPanel110.setLayout(flowLayout111);
	flowLayout112.setAlignment(0);
	bevelPanel111.setBevelInner(0);
	bevelPanel111.setLayout(flowLayout112);

	jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel9.setPreferredSize(new Dimension(120, 17));
	jLabel9.setText("Write Policy:");
	writePolicyGroupBox1.setLabel("Write Policy Setting");
	writePolicyGroupBox1.setLayout(verticalFlowLayout6);
	writePolicyGroupBox1.setForeground(new Color(0, 0, 128));
	writePolicyGroupBox1.setFont(new java.awt.Font("Dialog", 1, 12));
	bevelPanel34.setBevelInner(0);
	bevelPanel34.setLayout(flowLayout29);
	bevelPanel211.setBevelInner(0);
	bevelPanel211.setLayout(flowLayout113);
	flowLayout28.setAlignment(0);
	parityLabel2.setFont(new java.awt.Font("Dialog", 1, 14));
	parityLabel2.setForeground(Color.blue);
	parityLabel2.setText("Change Write Policy of LD?");

	//logical drive name
	ldNamePanel.setLayout(borderLayout210);
	ldNamePanel.setBevelInner(0);
	bevelPanel212.setBevelInner(0);
	bevelPanel212.setLayout(flowLayout28);
	jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
	jLabel11.setPreferredSize(new Dimension(120, 17));
	jLabel11.setText("Logical Drive Name:");
	ldNameGroupBox.setLabel("Logical Drive Name Setting");
	ldNameGroupBox.setLayout(verticalFlowLayout7);
	ldNameGroupBox.setForeground(new Color(0, 0, 128));
	ldNameGroupBox.setFont(new java.awt.Font("Dialog", 1, 12));
	flowLayout210.setAlignment(0);
	bevelPanel213.setBevelInner(0);
	bevelPanel213.setLayout(flowLayout210);
	bevelPanel214.setLayout(flowLayout114);
	bevelPanel214.setBevelInner(0);
	okBut_ldName.setMnemonic('O');
	okBut_ldName.setText("OK");
	okBut_ldName.addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    okBut_ldName_actionPerformed(e);
		}
	    });
	bevelPanel35.setLayout(flowLayout211);
	bevelPanel35.setBevelInner(0);
	ldNameLab.setFont(new java.awt.Font("Dialog", 1, 14));
	ldNameLab.setForeground(Color.blue);
	ldNameLab.setText("Change Logical Drive Name");
	
	this.add(jPanel1, BorderLayout.SOUTH);
	this.add(ldTabbedPane, BorderLayout.CENTER);
	ldTabbedPane.add(partPanel,"Partition");
	initLdGb();
	partPanel.add(ldGb, BorderLayout.CENTER);
	ldGb.add(jScrollPane1, BorderLayout.CENTER);
	ldGb.add(jPanel10, BorderLayout.NORTH);
	ldGb.add(jPanel11, BorderLayout.WEST);
	ldGb.add(jPanel12, BorderLayout.SOUTH);
	ldGb.add(jPanel13, BorderLayout.EAST);
	partPanel.add(jPanel4, BorderLayout.WEST);
	partPanel.add(jPanel5, BorderLayout.EAST);
	partPanel.add(bevelPanel1, BorderLayout.NORTH);
	bevelPanel1.add(jLabel1, null);
	partPanel.add(bevelPanel27, BorderLayout.SOUTH);
	bevelPanel27.add(edit, null);

	ldTabbedPane.add(opPanel,"Operation");
	opPanel.add(opTabbedPane, BorderLayout.CENTER);
	opTabbedPane.add(rebPanel,"Rebuild");
	rebPanel.add(rebGroupBox, java.awt.BorderLayout.CENTER);
	rebGroupBox.add(jScrollPane6, BorderLayout.CENTER);

	rebPanel.add(bevelPanel4, java.awt.BorderLayout.SOUTH);
	bevelPanel4.add(okBut_reb, null);

	rebPanel.add(jPanel6, java.awt.BorderLayout.EAST);
	rebPanel.add(jPanel7, java.awt.BorderLayout.WEST);
	rebPanel.add(bevelPanel14, java.awt.BorderLayout.NORTH);
	bevelPanel14.add(rebTextControl, null);

	opTabbedPane.add(expPanel,"Expand");  
	expPanel.add(expGroupBox, java.awt.BorderLayout.CENTER);
	expGroupBox.add(bevelPanel13, null);
	bevelPanel13.add(bevelPanel16, null);
	bevelPanel16.add(freeLabel, null);
	bevelPanel13.add(bevelPanel17, null);
	bevelPanel17.add(freeSize, null);
	expGroupBox.add(bevelPanel12, null);
	bevelPanel12.add(bevelPanel19, null);
	bevelPanel19.add(expandLabel, null);
	bevelPanel12.add(bevelPanel18, null);
	bevelPanel18.add(expSize, null);
	expGroupBox.add(bevelPanel33, null);
	bevelPanel33.add(bevelPanel110, null);
	bevelPanel110.add(jLabel10, null);
	bevelPanel33.add(bevelPanel111, null);
	bevelPanel111.add(exeInit, null);
	
	initExpSize();
	initExeInit();
	initFreeSize();
	
	expPanel.add(jPanel14, java.awt.BorderLayout.EAST);
	expPanel.add(jPanel15, java.awt.BorderLayout.WEST);
	expPanel.add(bevelPanel10, java.awt.BorderLayout.SOUTH);
	bevelPanel10.add(okBut_exp, null);

	expPanel.add(bevelPanel11, java.awt.BorderLayout.NORTH);
	bevelPanel11.add(expLabel, null);
	
	opTabbedPane.add(addPanel,"Add Drive");
	
	addPanel.add(addGroupBox, BorderLayout.CENTER);
	initAddTree();
	addGroupBox.add(bevelPanel23, BorderLayout.SOUTH);
	bevelPanel23.add(addBut_add, null);
	bevelPanel23.add(remBut_add, null);
	bevelPanel23.add(okBut_add, null);

	addGroupBox.add(jPanel25, BorderLayout.CENTER);
	jPanel25.add(bevelPanel24, null);
	bevelPanel24.add(groupBox6, BorderLayout.CENTER);	
	groupBox6.add(jScrollPane7, java.awt.BorderLayout.CENTER);

	jPanel25.add(bevelPanel22, null);
	bevelPanel22.add(groupBox8, BorderLayout.CENTER);
	groupBox8.add(jScrollPane8, java.awt.BorderLayout.CENTER);
	addList.setBackground(new Color(255, 255, 255));
	jScrollPane8.getViewport().add(addList, null);
	addTree.setBackground(new Color(255, 255, 255));
	jScrollPane7.getViewport().add(addTree, null);
	initAddList();
	addPanel.add(jPanel16, java.awt.BorderLayout.EAST);
	addPanel.add(jPanel17, java.awt.BorderLayout.WEST);
	addPanel.add(bevelPanel21, java.awt.BorderLayout.NORTH);
	bevelPanel21.add(addLabel, null);
	addPanel.add(jPanel40, java.awt.BorderLayout.SOUTH);
	opTabbedPane.add(sprPanel,"Spare");
	
	initLocalList();
	initDelList();
	initGlobalList();
	initSpareTree();

	sprPanel.add(jTabbedPane1, java.awt.BorderLayout.CENTER);
	jTabbedPane1.add(jPanel32, "Add");
	jPanel32.add(bevelPanel8, java.awt.BorderLayout.SOUTH);
	bevelPanel8.add(addBut_spare, null);
	bevelPanel8.add(remBut_spare, null);
	bevelPanel8.add(localBut, null); 
	bevelPanel8.add(globalBut, null); 
	jPanel32.add(jPanel27, java.awt.BorderLayout.CENTER);
	jPanel27.add(bevelPanel7, null);
	bevelPanel7.add(groupBox3, BorderLayout.CENTER); 
	groupBox3.add(jScrollPane3, BorderLayout.CENTER);
	jPanel27.add(bevelPanel9, null);
	bevelPanel9.add(groupBox4, BorderLayout.CENTER);
	groupBox4.add(jScrollPane5, BorderLayout.CENTER);

	jPanel32.add(jPanel37, java.awt.BorderLayout.WEST);
	jPanel32.add(jPanel38, java.awt.BorderLayout.EAST);
	jPanel32.add(jPanel39, java.awt.BorderLayout.NORTH);
	jTabbedPane1.add(jPanel33, "Delete");
	jPanel33.add(bevelPanel25, java.awt.BorderLayout.SOUTH);
	bevelPanel25.add(addBut_spr, null);
	bevelPanel25.add(remBut_spr, null);
	bevelPanel25.add(delBut, null);

	jPanel33.add(jPanel26, java.awt.BorderLayout.CENTER);
	jPanel26.add(groupBox1, null);
	
	groupBox1.add(splitPanel1, java.awt.BorderLayout.CENTER);
	splitPanel1.add(jScrollPane4,new PaneConstraints("jScrollPane4", "jScrollPane4", "Root", (float) 0.5));
	splitPanel1.add(jScrollPane9,new PaneConstraints("jScrollPane9", "jScrollPane4", "Bottom", (float) 0.5121951));	
	jPanel26.add(groupBox12, null);
	
	groupBox12.add(jScrollPane10, BorderLayout.CENTER);

	jPanel33.add(jPanel34, java.awt.BorderLayout.WEST);
	jPanel33.add(jPanel35, java.awt.BorderLayout.EAST);
	jPanel33.add(jPanel36, java.awt.BorderLayout.NORTH);
	
	//for spare
	delList.setBackground(new Color(255,255,255));
	jScrollPane10.getViewport().add(delList, null);
	globalList.setBackground(new Color(255,255,255));
	jScrollPane9.getViewport().add(globalList,null);

	localList.setBackground(new Color(255,255,255));
	jScrollPane4.getViewport().add(localList,null);

	selList.setBackground(new Color(255,255,255));
	jScrollPane5.getViewport().add(selList, null);
	
	spareTree.setBackground(new Color(255,255,255));

	jScrollPane3.getViewport().add(spareTree,null);
	sprPanel.add(jPanel28, java.awt.BorderLayout.SOUTH);
	sprPanel.add(jPanel29, java.awt.BorderLayout.WEST);
	sprPanel.add(jPanel30, java.awt.BorderLayout.EAST);
	sprPanel.add(jPanel31, java.awt.BorderLayout.NORTH);

	jPanel31.add(jLabel5, null);
	opTabbedPane.add(assPanel,"Assignment");
	
	//Assign Tree
	initAssignTree();
	assPanel.add(bevelPanel28, BorderLayout.NORTH);
	bevelPanel28.add(jLabel2, null);
	assPanel.add(bevelPanel29, BorderLayout.SOUTH);	
	bevelPanel29.add(okBut_ass, null);
	assPanel.add(jPanel3, BorderLayout.WEST);
	assPanel.add(jPanel22, BorderLayout.EAST);
	assPanel.add(bevelPanel30, BorderLayout.CENTER);
	bevelPanel30.add(groupBox11, BorderLayout.CENTER);
	groupBox11.add(jScrollPane11,BorderLayout.CENTER);
	bevelPanel30.add(bevelPanel31, BorderLayout.NORTH);
	bevelPanel31.add(jLabel3, null);	

	initLdAssignCmb();
	bevelPanel31.add(ldAssignCmb, null);
	assignTree.setBackground(new Color(255,255,255));
	jScrollPane11.getViewport().add(assignTree, null);

	opTabbedPane.add(parityPanel,"Parity");
	opTabbedPane.add(writePolicyPanel,"Write Policy");
	writePolicyPanel.add(writePolicyGroupBox,BorderLayout.CENTER);
	writePolicyGroupBox.setLabel("Write Policy Setting");
	writePolicyGroupBox.add(bevelPanel210,null);
	bevelPanel210.add(jLabel8,null);
	bevelPanel210.add(writePolicyCmb, null);
	initWritePolicyCmb();
	writePolicyPanel.add(bevelPanel26, BorderLayout.SOUTH);
	bevelPanel26.add(okBut_writePolicy, null);
	writePolicyPanel.add(bevelPanel32, BorderLayout.NORTH);
	bevelPanel32.add(parityLabel1, null);
	writePolicyPanel.add(jPanel43, BorderLayout.EAST);
	writePolicyPanel.add(jPanel44, BorderLayout.WEST);

	opTabbedPane.add(delPanel,"Delete / Off-line");
	delPanel.add(groupBox5, BorderLayout.CENTER);
	groupBox5.add(jScrollPane2,BorderLayout.CENTER);
	delPanel.add(bevelPanel5, BorderLayout.SOUTH);
	bevelPanel5.add(okBut_del, null);
	bevelPanel5.add(okBut_offline, null);
	delPanel.add(jPanel8, BorderLayout.WEST);
	delPanel.add(jPanel9, BorderLayout.EAST);
	delPanel.add(bevelPanel15, BorderLayout.NORTH);
	bevelPanel15.add(jLabel4, null);

	opTabbedPane.add(ldNamePanel,"Logical Drive Name");
	jScrollPane2.getViewport().add(delLdTree, null);
	parityPanel.add(parityGroupBox, BorderLayout.CENTER);
	parityGroupBox.add(bevelPanel20, null);
	bevelPanel20.add(jLabel6, null);
	bevelPanel20.add(parityOpModeCmb, null);
	parityGroupBox.add(bevelPanel6, null);
	bevelPanel6.add(jLabel7, null);
	bevelPanel6.add(parityEventCmb, null);
	parityPanel.add(bevelPanel2, BorderLayout.SOUTH);
	bevelPanel2.add(okBut_parity, null);
	parityPanel.add(bevelPanel3, BorderLayout.NORTH);
	bevelPanel3.add(parityLabel, null);
	parityPanel.add(jPanel41, BorderLayout.EAST);
	parityPanel.add(jPanel42, BorderLayout.WEST);
	initParityOpModeCmb();
	initParityEventCmb();
	opPanel.add(jPanel18, BorderLayout.SOUTH);
	opPanel.add(jPanel19, BorderLayout.WEST);
	opPanel.add(jPanel20, BorderLayout.EAST);
	opPanel.add(jPanel21, BorderLayout.NORTH);
	this.add(jPanel2, BorderLayout.NORTH);
	this.add(jPanel23, BorderLayout.EAST);
	this.add(jPanel24, BorderLayout.WEST);
	initSelList();
	initDelLdTree();
	delLdTree.setBackground(new Color(255,255,255));
	rebLdTree.setBackground(new Color(255,255,255));
	jScrollPane6.getViewport().add(rebLdTree, null);
	jScrollPane1.getViewport().add(partTable, null);
	status = ld.getStatus();
	state = ld.getState();
	ldNamePanel.add(ldNameGroupBox, BorderLayout.CENTER);
	ldNamePanel.add(jPanel45, BorderLayout.EAST);
	ldNamePanel.add(jPanel46, BorderLayout.WEST);
	bevelPanel213.add(jLabel11, null);	
	ldNameGroupBox.add(bevelPanel213, null);
	bevelPanel213.add(ldNameTxt, null);
	ldNamePanel.add(bevelPanel214, BorderLayout.SOUTH);

	bevelPanel214.add(okBut_ldName, null);
	ldNamePanel.add(bevelPanel35, BorderLayout.NORTH);
	bevelPanel35.add(ldNameLab, null);
	
	
	status = ld.getStatus();
	state = ld.getState();
	
	
	ldTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
		public void stateChanged(ChangeEvent changeEvent) {
		}
	    });

	ldTabbedPane.add(ldCheckPanel,"Media Check");
	if((state & 2) != 0){ //when under expanding
	    ldTabbedPane.remove(ldCheckPanel);
	}
	
	//Media Check Tab Page
	ldCheckPanel.setBevelInner(0);
	ldCheckPanel.setLayout(new BorderLayout());
	ldCheckPanel.add(ldCheckGBox,"Center");
	ldCheckPanel.add(ldCheckNorth,"North");
	ldCheckPanel.add(ldCheckSouth,"South");
	ldCheckPanel.add(ldCheckEast,"East");
	ldCheckPanel.add(ldCheckWest,"West");
	    
	ldCheckLab.setFont(new java.awt.Font("Dialog", 1, 14));
	ldCheckLab.setForeground(Color.blue);
	
	ldCheckNorth.add(ldCheckLab);
	
	ldCheckSouth.add(checkOkBut);
	checkOkBut.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent actionEvent) {
		  okBut_check_actionPerformer(actionEvent);
		}
	    });

	mediaCheckStatus();
	
	if(isMediaChecking){
	    initMediaCheckProgressPane();
	}else{
	    initMediaCheckPane();
	}
	ldCheckPanel.addComponentListener(new java.awt.event.ComponentListener(){
	    public  void componentHidden(ComponentEvent e) {
	    }
	    public void componentMoved(ComponentEvent e) {
	    }
	    public void componentResized(ComponentEvent e) {
		ldCheckPanelPerformedComponentResized();
	    }
	    public void componentShown(ComponentEvent e) {
	    }
	});
	
	initRaidOperationPane();
	ldTabbedPane.addChangeListener(new ChangeListener(){
	  public void stateChanged(ChangeEvent e){
	    ldTabbedChangeEvent(ldTabbedPane.getSelectedIndex());
	  }
	});
	
	bpanStat.setLayout(new BorderLayout());
	bpanStat.setBevelInner(0);
	bpanStat.add(gboxStat, BorderLayout.CENTER);
	bpanStat.add(jpanStat_E, BorderLayout.EAST);
	bpanStat.add(jpanStat_W, BorderLayout.WEST);
	bpanStat.add(jpanStat_S, BorderLayout.SOUTH);
	bpanStat.add(jpanStat_N, BorderLayout.NORTH);
	gboxStat.setFont(new java.awt.Font("Dialog", 1, 12));
	gboxStat.setForeground(new Color(0,0,128));
	gboxStat.setLabel(res.getString("Statistics of Logical Drive"));
	gboxStat.setLayout(new GridLayout(25,2));
	gboxStat.add(jlabStatDrvRS_read_req);
	gboxStat.add(jlabStatDrvRS_write_req);
	gboxStat.add(jlabStatDrvRS_read_sec);
	gboxStat.add(jlabStatDrvRS_write_sec);
	gboxStat.add(jlabStatDrvEC_err_recovery_scsi_reset);
	gboxStat.add(jlabStatDrvEC_select_timout);
	gboxStat.add(jlabStatDrvEC_negotiation_err);
	gboxStat.add(jlabStatDrvEC_disconnect);
	gboxStat.add(jlabStatDrvEC_phase_err);
	gboxStat.add(jlabStatDrvEC_data_overrun_underrun);
	gboxStat.add(jlabStatDrvEC_timeout);
	gboxStat.add(jlabStatDrvEC_ctlr_parity_err);
	gboxStat.add(jlabStatDrvEC_target_parity_err);
	gboxStat.add(jlabStatDrvEC_undefine_err);
	gboxStat.add(jlabStatDrvEC_not_ready_err);
	gboxStat.add(jlabStatDrvEC_ecc_correct_err);
	gboxStat.add(jlabStatDrvEC_retry_recover_read_media_err);
	gboxStat.add(jlabStatDrvEC_unrecover_read_media_err);
	gboxStat.add(jlabStatDrvEC_retry_recover_write_media_err);
	gboxStat.add(jlabStatDrvEC_unrecover_write_media_err);
	gboxStat.add(jlabStatDrvEC_retry_recover_read_hw_err);
	gboxStat.add(jlabStatDrvEC_unrecover_read_hw_err);
	gboxStat.add(jlabStatDrvEC_retry_recover_write_hw_err);
	gboxStat.add(jlabStatDrvEC_unrecover_write_hw_err);
	gboxStat.add(jlabStatDrvEC_reassign_sec_ok);
	gboxStat.add(jlabStatDrvEC_reassign_sec_fail);
	gboxStat.add(jlabStatDrvEC_target_powerup_reset);
	gboxStat.add(jlabStatDrvEC_undefine_attention);
	gboxStat.add(jlabStatDrvEC_abort_cmd);
	gboxStat.add(jlabStatDrvEC_unexpect_senses);
	gboxStat.add(jlabStatDrvEC_undefine_senses);
	gboxStat.add(jlabStatDrvLE_scsi_reset);
	gboxStat.add(jlabStatDrvLE_scsi_err);
	gboxStat.add(jlabStatDrvLE_target_timeout);
	gboxStat.add(jlabStatDrvLE_parity_err);
	gboxStat.add(jlabStatDrvLE_not_ready);
	gboxStat.add(jlabStatDrvLE_ecc_corrected_err);
	gboxStat.add(jlabStatDrvLE_retry_recover_read_err);
	gboxStat.add(jlabStatDrvLE_unrecoverable_read_err);
	gboxStat.add(jlabStatDrvLE_retry_recover_write_err);
	gboxStat.add(jlabStatDrvLE_unrecoverable_write_err);
	gboxStat.add(jlabStatDrvLE_sec_reassign_ok);
	gboxStat.add(jlabStatDrvLE_sec_reassign_fail);
	gboxStat.add(jlabStatDrvLE_target_powerup_reset);
	gboxStat.add(jlabStatDrvLE_misc_sense);

	if((state & (1)) != 0){// RAID operation is executing
	    if(status == 1)
		initRebuildProgressPane();
	    else if(status == 0)
		initCheckParityProgressPane();
	}else{
	    if(status == 4){ 	// off-line
		ldTabbedPane.remove(partPanel);
		ldTabbedPane.remove(ldCheckPanel);
		okBut_offline.setEnabled(false);
	    }else{
		initRebuildPane();
		initCheckParityPane();
	    }
	}
	
	if((state & (1<<1)) != 0){  // under expanding
	    if(ld.getSizeAfterAction() == ld.getCapacity())
		initExpandProgressPane(true);
	    else
		initExpandProgressPane(false);
	}else{
	    initExpandPane();
	}
	
	if((state & (1<<2)) != 0){ // under adding
	    initAddProgressPane();
	}else{
	    initAddPane();
	}
    }
}
