package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.SplitPanel;
import com.borland.jbcl.layout.PaneConstraints;
import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.Disk;
import com.quadefen.raidclass.event.ControllerEvent;
import com.quadefen.raidclass.event.RaidEvent;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class Enclosure2 extends JInternalFrame {

  ResourceBundle res                  = GrmApplet.messages;

  GrmFrame f;

  String record;
  String sn;
  long sn1;
  String recFileName;
  boolean comboBoxEnable;
  boolean readFromRecord;

  public static DiskPool dp;

  public static JTree allDrvTree      = new JTree(new Vector());

  Object selNode;

  static final int IMG_FILE_CNT       = 6;

  JLabel [] imageLabel;
  JLabel [] ldMapLabel;

  JDialog d;

  BorderLayout borderLayout1          = new BorderLayout();
  SplitPanel splitPanel1              = new SplitPanel();
  BevelPanel bevelPanel1              = new BevelPanel();
  BevelPanel bevelPanel2              = new BevelPanel();
  JScrollPane jScrollPane1            = new JScrollPane();
  BorderLayout borderLayout2          = new BorderLayout();
  BevelPanel bevelPanel3              = new BevelPanel();
  JButton addBut                      = new JButton();
  FlowLayout flowLayout1              = new FlowLayout();
  BevelPanel bevelPanel4              = new BevelPanel();
  BevelPanel bevelPanel5              = new BevelPanel();
  JButton remBut                      = new JButton();
  FlowLayout flowLayout2              = new FlowLayout();
  BorderLayout borderLayout4          = new BorderLayout();
  JPanel jPanel1                      = new JPanel();
  JPanel jPanel2                      = new JPanel();
  JPanel jPanel3                      = new JPanel();
  JPanel jPanel4                      = new JPanel();

  JScrollPane jScrollPane2            = new JScrollPane();
  BorderLayout borderLayout3          = new BorderLayout();
  BevelPanel bevelPanel6              = new BevelPanel();
  BorderLayout borderLayout9          = new BorderLayout();
  BevelPanel bevelPanel7              = new BevelPanel();
  FlowLayout flowLayout7              = new FlowLayout();
  BevelPanel bevelPanel13             = new BevelPanel();
  JPanel jPanel13                     = new JPanel();
  JPanel jPanel14                     = new JPanel();
  BorderLayout borderLayout10         = new BorderLayout();
  JPanel jPanel15                     = new JPanel();
  BorderLayout borderLayout11         = new BorderLayout();
  JPanel jPanel16                     = new JPanel();
  BorderLayout borderLayout12         = new BorderLayout();
  JScrollPane jScrollPane5            = new JScrollPane();
  JPanel jPanel17                     = new JPanel();
  BorderLayout borderLayout13         = new BorderLayout();
  JLabel jLabel3                      = new JLabel();
  JPanel jPanel18                     = new JPanel();
  BorderLayout borderLayout14         = new BorderLayout();
  JPanel jPanel19                     = new JPanel();
  JPanel jPanel20                     = new JPanel();
  JPanel jPanel21                     = new JPanel();
  JPanel jPanel22                     = new JPanel();
  JLabel jLabel4                      = new JLabel();
  JComboBox jComboBox1                = new JComboBox();
  JPanel jPanel5                      = new JPanel();
  JLabel jLabel1                      = new JLabel();
  JLabel jLabel2                      = new JLabel();
  JPanel jPanel7                      = new JPanel();
  JLayeredPane jLayeredPane1          = new JLayeredPane();
  JLabel imageBack                    = new JLabel();
  JPanel jPanel6                      = new JPanel();
  JToggleButton mapBut                = new JToggleButton();
  DefaultTableColumnModel dtcm;
  DefaultTableModel dtm;
  DefaultTableColumnModel tcm;
  DefaultListSelectionModel lsm;
  DefaultListSelectionModel lsm1;

  public Enclosure2(GrmFrame f) {
    readFromRecord = false;
    this.f = f;

    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  public Enclosure2(GrmFrame f, String fileName) {
    readFromRecord = true;
    recFileName = fileName;
    this.f = f;

    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  void addBut_actionPerformed(ActionEvent e) {
    Object value = null;
    int i = 0;
    int j = 0, m = 0;
    int n = 0;

    if (!allDrvTree.isSelectionEmpty()) {
      try {
        selNode = allDrvTree.getSelectionPath().getLastPathComponent();
        value = ((DefaultMutableTreeNode)selNode).getUserObject();
      }
      catch(Exception ee) {
        ee.printStackTrace();
      }

      if (selNode.toString().regionMatches(0, "HDD", 0, 3)) {
        Disk d = (Disk)value;
        dp.add(d);
      }
      else if (value instanceof Device) {
        Device ctlr = (Device)value;
        dp.add(ctlr);
      }
    }
  }


  void allDrvTreeMouseClick1(Object value) {
    if ( value instanceof Disk && mapBut.isSelected() == false ) {
      Disk d = (Disk)value;

      if ((dp.isAdded(d) == false) && (dp.diskCHNL[dp.selSlotNo] == -1) &&
          ((dp.slotType[dp.selSlotNo] == 2) ||
           (dp.slotType[dp.selSlotNo] == 3))) {
        addBut.setEnabled(true);
      }
      else {
        addBut.setEnabled(false);
      }
    }
    else if ( value instanceof Device && mapBut.isSelected() == false ) {
      Device ctlr = (Device)value;

      if ((dp.ctlrID[dp.selSlotNo] == -1) &&
         ((dp.slotType[dp.selSlotNo] == 0) ||
          (dp.slotType[dp.selSlotNo] == 1))) {
        addBut.setEnabled(true);
      }
      else {
        addBut.setEnabled(false);
      }
    }
    else {
      addBut.setEnabled(false);
    }
  }

  void allDrvTreeMouseClick2(Object value) {

    if ( value instanceof Disk && mapBut.isSelected() == false ) {
      Disk d = (Disk)value;

      if ((dp.isAdded(d) == false) && (dp.diskCHNL[dp.selSlotNo] == -1) &&
          ((dp.slotType[dp.selSlotNo] == 2) ||
           (dp.slotType[dp.selSlotNo] == 3))) {
        addBut_actionPerformed(new ActionEvent(new Object(), 0, new String()));
      }
      else {
        JOptionPane.showMessageDialog
          (this,
           res.getString("Disk can not be added to this slot, " +
                         "please choose another slot or disk."),
           res.getString("Information"),
           JOptionPane.INFORMATION_MESSAGE);
      }
    }
    else if ( value instanceof Device && mapBut.isSelected() == false) {
      Device ctlr = (Device)value;

      if ((dp.ctlrID[dp.selSlotNo] == -1) &&
         ((dp.slotType[dp.selSlotNo] == 0) ||
          (dp.slotType[dp.selSlotNo] == 1))) {
        addBut_actionPerformed(new ActionEvent(new Object(), 0, new String()));
      }
      else {
        JOptionPane.showMessageDialog
          (this,
           res.getString("Controller can not be added to this slot, " +
                         "please choose another slot."),
           res.getString("Information"),
           JOptionPane.INFORMATION_MESSAGE);
      }
    }
    else {
      addBut.setEnabled(false);
    }
  }

  static KeyAdapter ka1;
  static KeyAdapter ka2;
  static KeyAdapter ka3;
  static MouseAdapter ma;
  static MouseAdapter ma1;
  static MouseAdapter ma2;
  static MouseAdapter ma3;
  static MouseAdapter ma4;

  void allDrvTree_keyPressed(KeyEvent e) {
    if ( e.getKeyCode() == KeyEvent.VK_INSERT ) {
      if (!allDrvTree.isSelectionEmpty()) {
        Object node = allDrvTree.getSelectionPath().getLastPathComponent();
        allDrvTreeMouseClick2(((DefaultMutableTreeNode)node).getUserObject());
      }
    }
  }

  private Hashtable getAllDrvsHash() {
    Vector dskVect = new Vector();
    Vector chlVect = new Vector();
    Hashtable chlHash = new Hashtable();
    Hashtable allDrvsHash = new Hashtable();

    chlVect = GrmFrame.ctlr.getScsiChannelList();
    for (Enumeration e = chlVect.elements() ; e.hasMoreElements() ; ) {
      Channel chl = (Channel)e.nextElement();
      if ((chl.getMode() & 1) == 0) {
        dskVect = chl.getScsiDiskList();
        if (dskVect.isEmpty()) {
          dskVect.addElement(res.getString("No Drive"));
        }
        chlHash.put(chl, dskVect);
      }
    }

    allDrvsHash.put(GrmFrame.ctlr, chlHash);

    return allDrvsHash;
  }

  private Disk getDisk(int ch, int id) {
    Vector chlVect = new Vector();
    Vector dskVect;

    chlVect = GrmFrame.ctlr.getScsiChannelList();
    for (Enumeration e = chlVect.elements() ; e.hasMoreElements() ; ) {
      Channel chl = (Channel)e.nextElement();
      if(chl.getPhysicalChannelId() == ch) {
        dskVect = chl.getScsiDiskList();
        if (!dskVect.isEmpty()) {
          for (Enumeration en = dskVect.elements() ; en.hasMoreElements() ; ) {
            Disk dsk = (Disk)en.nextElement();
            if (dsk.getScsiId() == id ) {
              return dsk;
            }
          }
        }
      }
    }
    return null;
  }

  private void initAllDrvTree() {

    JTree tempTree = new JTree(getAllDrvsHash());
    TreeModel tm = tempTree.getModel();
    allDrvTree.setModel(tm);

    for(int i = 0; i < allDrvTree.getRowCount(); i++) {
      boolean expanded = allDrvTree.isExpanded(i);
      TreePath path = allDrvTree.getPathForRow(i);
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
      Object value = node.getUserObject();

      if(value instanceof Device || value instanceof Channel)
        if(!expanded) {
          allDrvTree.expandRow(i);
          --i;
        }
    }

    allDrvTree.setCellRenderer(new GrmTreeCellRenderer());

    allDrvTree.setSelectionRow(0);

    allDrvTree.removeMouseListener(ma);
    allDrvTree.addMouseListener(ma = new Enclosure2Closure10(this));
    ToolTipManager.sharedInstance().registerComponent(allDrvTree);
  }

  int isClickValid (int x, int y) {

    for (int i = 0; i < dp.slotCnt; i++) {
      if ( x >= dp.slotPosX[i] && y >= dp.slotPosY[i]  && x >= dp.slotPosX[i] &&
           x <= (dp.slotPosX[i]+dp.slotImgWidth[dp.slotType[i]]) &&
           y >= dp.slotPosY[i] &&
           y <= (dp.slotPosY[i]+dp.slotImgHeight[dp.slotType[i]])) {
           return i;
      }
    }
    return -1;
  }

  void jComboBox1_actionPerformed(ActionEvent e) {
    int sn;
    String ss;

    if ( comboBoxEnable == false ) return;
    sn = jComboBox1.getSelectedIndex();
    if (sn < 0) return;
    ss = (String)jComboBox1.getItemAt(sn);
    ss = ss.substring(5);
    sn = Integer.parseInt(ss) -1;
    if (sn < 0) return;
    dp.move(dp.selSlotNo, sn);
   }

  void jLayeredPane1_mouseClicked(MouseEvent e) {

    try {
      setSelected(true);
      if ( mapBut.isSelected() ) return;
      int xm = e.getX();
      int ym = e.getY();
      int i;

      if ((i = isClickValid(xm, ym)) >= 0) {
        comboBoxEnable = false;
        dp.setSelSlotNo(i);
        comboBoxEnable = true;
      }
    }
    catch(Exception ee) {
      ee.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    boolean initOk = false;

    dp = new DiskPool(f, this);

    if( readFromRecord ) {
      initOk = parseRecord();
    }
    else {
      initOk = parseConfig();
    }

    if (initOk == false) {
      f.Enclosure2Ok = false;
      return;
    }

    jLayeredPane1.setPreferredSize(new Dimension(300,400));
    f.Enclosure2Ok = readImgFile2Icon();

    if (f.TitleColor.equals("y")) {
      jLabel3.setForeground(Color.yellow);
    }
    else if (f.TitleColor.equals("g")) {
      jLabel3.setForeground(Color.green);
    }
    else if (f.TitleColor.equals("r")) {
      jLabel3.setForeground(Color.red);
    }
    else if (f.TitleColor.equals("o")) {
      jLabel3.setForeground(Color.orange);
    }
    else if (f.TitleColor.equals("c")) {
      jLabel3.setForeground(Color.cyan);
    }
    else if (f.TitleColor.equals("b")) {
      jLabel3.setForeground(Color.blue);
    }
    else if (f.TitleColor.equals("m")) {
      jLabel3.setForeground(Color.magenta);
    }
    else if (f.TitleColor.equals("p")) {
      jLabel3.setForeground(Color.pink);
    }
    else {
      jLabel3.setForeground(Color.white);
    }
    jLabel3.setText(f.encName);

    this.setClosable(true);
    this.setResizable(true);
    this.setFrameIcon(new ImageIcon(Enclosure.class.getResource("gif/Enclosure.gif")));
    this.setTitle(res.getString("Enclosure"));
    this.setMaximizable(true);
    this.setIconifiable(true);
    this.setEnabled(true);
    this.setSize(new Dimension(757, 525));
    this.addAncestorListener(new javax.swing.event.AncestorListener() {
      public void ancestorMoved(AncestorEvent e) {
      }
      public void ancestorAdded(AncestorEvent e) {
      }

      public void ancestorRemoved(AncestorEvent e) {
      }
    });
    this.getContentPane().setLayout(borderLayout1);
    this.addInternalFrameListener(new Enclosure2Closure2(this));

    this.setVisible(true);

    addBut.setToolTipText(res.getString("Choose a  target drive to add to the Enclosure."));
    addBut.setActionCommand("Add");
    bevelPanel1.setLayout(borderLayout2);
    addBut.setMnemonic('A');
    addBut.setText(res.getString("Add") + " >>");
    addBut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addBut_actionPerformed(e);
      }
    });
    bevelPanel3.setLayout(flowLayout1);
    bevelPanel2.setLayout(borderLayout3);
    remBut.setToolTipText(res.getString("Choose a target drive to remove from the Enclosure."));
    remBut.setActionCommand("Remove");
    remBut.setMnemonic('R');
    remBut.setText("<< " + res.getString("Remove"));
    remBut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        remBut_actionPerformed(e);
      }
    });
    bevelPanel5.setLayout(flowLayout2);
    bevelPanel4.setLayout(borderLayout4);

    bevelPanel4.setBevelInner(0);
    jPanel2.setBackground(new Color(220,255,255));
    jPanel2.setPreferredSize(new Dimension(20, 20));
    jPanel3.setBackground(new Color(220,255,255));
    jPanel3.setPreferredSize(new Dimension(20, 20));
    jScrollPane2.setPreferredSize(new Dimension(0, 0));
    splitPanel1.setGap(1);
    bevelPanel6.setLayout(borderLayout9);

    bevelPanel7.setBevelInner(0);
    bevelPanel7.setLayout(flowLayout7);

    bevelPanel13.setLayout(borderLayout10);
    jPanel15.setLayout(borderLayout11);
    jPanel15.setPreferredSize(new Dimension(480,380));
    jPanel16.setLayout(borderLayout12);
    jPanel16.setBorder(BorderFactory.createRaisedBevelBorder());
    jPanel16.setPreferredSize(new Dimension(0,0));
    bevelPanel1.setBevelInner(0);
    bevelPanel2.setBevelInner(0);
    jPanel1.setBackground(new Color(220,255,255));
    jPanel4.setBackground(new Color(220,255,255));
    initAllDrvTree();

    allDrvTree.removeKeyListener(ka1);
    allDrvTree.addKeyListener(ka1 = new Enclosure2Closure5(this));
    jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
    jScrollPane1.setPreferredSize(new Dimension(0,0));
    jScrollPane5.setBorder(BorderFactory.createEtchedBorder());
    allDrvTree.setBackground(new Color(220,255,255));
    flowLayout1.setVgap(2);
    flowLayout2.setHgap(0);
    flowLayout2.setVgap(2);
    borderLayout9.setVgap(1);
    bevelPanel6.setBevelInner(0);
    bevelPanel3.setBevelOuter(2);
    bevelPanel5.setBevelOuter(2);

    jPanel13.setLayout(borderLayout13);
    jPanel13.setPreferredSize(new Dimension(10,200));

    if (GrmApplet.langType == 'w') {
      jLabel3.setFont(new java.awt.Font("Dialog", 1, 20));
    }
    else {
      jLabel3.setFont(new java.awt.Font("Dialog", 0, 20));
    }

    jPanel18.setLayout(borderLayout14);

    jLayeredPane1.addMouseListener(new Enclosure2Closure6(this));
    jLabel4.setText(res.getString("MoveTo:"));

    jComboBox1.setEnabled(false);
    jComboBox1.setMinimumSize(new Dimension(64, 24));
    jComboBox1.setPreferredSize(new Dimension(88, 24));
    jComboBox1.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent e) {
        jComboBox1_actionPerformed(e);
      }
    });
    jPanel5.setPreferredSize(new Dimension(20, 25));
    jLabel1.setText(res.getString("LogicDrive: "));
    jPanel7.setPreferredSize(new Dimension(20, 25));
    jLabel2.setPreferredSize(new Dimension(30, 25));

    mapBut.setText(res.getString("Map"));
    mapBut.setMnemonic('M');
    mapBut.setToolTipText(res.getString("Click to view the logical drive mapping"));
    mapBut.setPreferredSize(new Dimension(80, 25));
    mapBut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        mapBut_actionPerformed(e);
      }
    });
    jPanel6.setPreferredSize(new Dimension(20, 25));
    this.getContentPane().add(jScrollPane5, BorderLayout.CENTER);
    jScrollPane5.getViewport().add(splitPanel1, null);
    splitPanel1.add(bevelPanel1, new PaneConstraints("bevelPanel1", "bevelPanel1", "Root", 0.5F));
    bevelPanel1.add(jScrollPane1, BorderLayout.CENTER);
    bevelPanel1.add(bevelPanel3, BorderLayout.SOUTH);
    bevelPanel3.add(addBut, null);
    splitPanel1.add(bevelPanel2,  new PaneConstraints("bevelPanel2", "bevelPanel1", "Right", 0.75F));
    bevelPanel2.add(bevelPanel5, BorderLayout.SOUTH);
    bevelPanel5.add(remBut, null);
    bevelPanel5.add(jPanel7, null);
    bevelPanel5.add(jLabel1, null);
    bevelPanel5.add(jLabel2, null);
    bevelPanel5.add(jPanel5, null);
    bevelPanel5.add(jLabel4, null);
    bevelPanel5.add(jComboBox1, null);
    bevelPanel5.add(jPanel6, null);
    bevelPanel5.add(mapBut, null);
    bevelPanel2.add(jScrollPane2, BorderLayout.CENTER);
    jScrollPane2.getViewport().add(jPanel15, null);
    jPanel15.add(bevelPanel4, BorderLayout.CENTER);
    bevelPanel4.add(jPanel1, BorderLayout.SOUTH);
    bevelPanel4.add(jPanel2, BorderLayout.WEST);
    bevelPanel4.add(jPanel3, BorderLayout.EAST);
    bevelPanel4.add(jPanel4, BorderLayout.NORTH);

    bevelPanel4.add(jPanel16, BorderLayout.CENTER);
    jPanel16.add(bevelPanel6, BorderLayout.CENTER);
    bevelPanel6.add(bevelPanel7, BorderLayout.NORTH);
    bevelPanel7.add(jLabel3, null);
    bevelPanel6.add(bevelPanel13, BorderLayout.CENTER);
    bevelPanel13.add(jPanel18, BorderLayout.CENTER);
    jPanel18.add(jLayeredPane1,  BorderLayout.CENTER);
    jPanel18.add(jPanel19,  BorderLayout.SOUTH);
    jPanel18.add(jPanel20, BorderLayout.WEST);
    jPanel18.add(jPanel21, BorderLayout.EAST);
    jPanel18.add(jPanel22, BorderLayout.NORTH);
    bevelPanel6.add(jPanel13, BorderLayout.WEST);
    bevelPanel6.add(jPanel14, BorderLayout.EAST);
    bevelPanel6.add(jPanel17, BorderLayout.SOUTH);
    jScrollPane1.getViewport().add(allDrvTree, null);

    dp.jInit();
    RaidView.initLdColorHash();
  }

  void mapBut_actionPerformed(ActionEvent e) {
    int ldid;
    Integer ildid;
    Color ldColor;
    int id = 0;
    String color;

    if (mapBut.isSelected()) {
      comboBoxEnable = false;
      f.statusBar1.setText("");
      mapBut.setForeground(Color.red);
      if (GrmApplet.langType == 'w') {
        mapBut.setFont(new Font("Dialog", Font.BOLD, 12));
      }
      addBut.setEnabled(false);
      remBut.setEnabled(false);
      jLabel2.setIcon(null);
      jComboBox1.setEnabled(false);

      if ((id = jLayeredPane1.getIndexOf(imageLabel[dp.slotCnt])) != -1) {
        jLayeredPane1.remove(id);
      }

      if (jComboBox1.getItemCount() != 0) {
        jComboBox1.removeAllItems();
      }
      for (int i=0; i < dp.slotCnt; i++) {
        if ( dp.diskCHNL[i] != -1 && dp.diskCHNL[i] != 99 ) {
          ldColor = Color.lightGray;
          ldid = dp.diskAry[i].getLogicalDriveId();
          if (ldid != 0) {
            ildid = new Integer(ldid);
            color = (String)RaidView.ldColorHash.get(ildid);

            if (color == "yellow") {
              ldColor = Color.yellow;
            }
            else if (color == "cyan")  {
              ldColor = Color.cyan;
            }
            else if (color == "blue")  {
              ldColor = Color.blue;
            }
            else if (color == "green") {
              ldColor = Color.green;
            }
            else if (color == "light green") {
              ldColor = new Color(10,220,10);
            }
            else if (color == "orange") {
              ldColor = Color.orange;
            }
            else if (color == "purple") {
              ldColor = Color.pink;
            }
            else if (color == "magenta") {
              ldColor = Color.magenta;
            }
            else {
              ldColor = Color.lightGray;
            }
          }
          ldMapLabel[i].setBackground(ldColor);
          ldMapLabel[i].setBounds(dp.slotPosX[i]+1, dp.slotPosY[i]+1,
                                  dp.slotImgWidth[dp.slotType[i]]-2,
                                  dp.slotImgHeight[dp.slotType[i]]-2);
          jLayeredPane1.add(ldMapLabel[i]);
          jLayeredPane1.setLayer(ldMapLabel[i], (dp.slotCnt+i+2)*100 );
        }
      }
      jLayeredPane1.repaint();
    }
    else {

      mapBut.setForeground(Color.black);
      if (GrmApplet.langType == 'w') {
        mapBut.setFont(new Font("Dialog", Font.PLAIN, 12));
      }

      for (int i=0; i < dp.slotCnt; i++) {
        if ( dp.diskCHNL[i] != -1 && dp.diskCHNL[i] != 99 ) {
          jLayeredPane1.remove(ldMapLabel[i]);
          dp.plotIcon(i);
        }
      }

      dp.setSelSlotNo(dp.selSlotNo);
      comboBoxEnable = true;
    }
  }

  boolean parseConfig() {
    try {
      int strPtr = 0, endPtr = 0;
      int i, j, k;
      StringBuffer sbuf;
      char ch;

      strPtr = f.config.indexOf( "[ENC", 0 );
      strPtr = f.config.indexOf( f.encName, strPtr );
      strPtr = f.config.lastIndexOf( "[ENC", strPtr );

      strPtr  = f.config.indexOf( "name", strPtr );
      strPtr  = f.config.indexOf( "=", strPtr ) + 1;
      while ( f.config.charAt(strPtr) == ' ' ) {
        strPtr++;
      }
      endPtr  = f.config.indexOf( ",", strPtr );
      while ( f.config.charAt(endPtr) == ' ' || f.config.charAt(endPtr) == ',' ) {
        endPtr--;
      }
      endPtr++;
      f.TitleColor = f.config.substring( strPtr, endPtr );

      System.out.println("trace_1");

      strPtr  = f.config.indexOf( "background", strPtr );
      strPtr  = f.config.indexOf( "=", strPtr ) + 1;
      while ( f.config.charAt(strPtr) == ' ' ) {
        strPtr++;
      }
      endPtr  = f.config.indexOf( "\r", strPtr );
      while ( f.config.charAt(endPtr) == ' ' || f.config.charAt(endPtr) == '\r' ) {
        endPtr--;
      }
      endPtr++;

      sbuf = new StringBuffer();
      for ( i = strPtr, j = 0 ; i <= endPtr ; i++ ) {
        ch = f.config.charAt(i);
        if ( ch != ' ' ) {
          if ( ch == ',' || ch == '\r' ) {
            switch (j) {
              case 0:
                f.bgPosX = Integer.parseInt( new String(sbuf) );
                break;
              case 1:
                f.bgPosY = Integer.parseInt( new String(sbuf) );
                break;
              case 2:
                f.backImgFileNm = new String(sbuf);
                break;
              default:
                continue;
            }
            sbuf = new StringBuffer();
            j++;
          }
          else {
            sbuf.append(ch);
          }
        }
      }

      System.out.println("trace_2");

      strPtr  = f.config.indexOf( "boardercolor", strPtr );
      strPtr  = f.config.indexOf( "=", strPtr ) + 1;
      while ( f.config.charAt(strPtr) == ' ' ) {
        strPtr++;
      }
      endPtr  = f.config.indexOf( "\r", strPtr );
      while ( f.config.charAt(endPtr) == ' ' || f.config.charAt(endPtr) == '\r' ) {
        endPtr--;
      }
      endPtr++;

      f.boderColor = f.config.substring( strPtr, endPtr );

      System.out.println("trace_3");

      for ( k = 0 ; k < 2 ; k++ ) {
        strPtr = f.config.indexOf("ctlr_type" + k, strPtr );
        strPtr  = f.config.indexOf( "=", strPtr ) + 1;
        while ( f.config.charAt(strPtr) == ' ' ) {
          strPtr++;
        }
        endPtr  = f.config.indexOf( "\r", strPtr );
        while ( f.config.charAt(endPtr) == ' ' || f.config.charAt(endPtr) == '\r' ) {
          endPtr--;
        }
        endPtr++;

        sbuf = new StringBuffer();
        for ( i = strPtr, j = 0 ; i <= endPtr ; i++ ) {
          ch = f.config.charAt(i);
          if ( ch != ' ' ) {
            if ( ch == ',' || ch == '\r' ) {
              switch (j) {
                case 0:
                  f.SlotImgFileNmList[k][j] = new String(sbuf);
                  break;
                case 1:
                  f.SlotImgFileNmList[k][j] = new String(sbuf);
                  break;
                default:
                  continue;
              }
              sbuf = new StringBuffer();
              j++;
            }
            else if ( ch == '$' ) {break;}
            else {
              sbuf.append(ch);
            }
          }
        }
      }

      System.out.println("trace_4");

      for ( k = 0 ; k < 2 ; k++ ) {
        strPtr = f.config.indexOf("drv_type" + k, strPtr );
        strPtr  = f.config.indexOf( "=", strPtr ) + 1;
        while ( f.config.charAt(strPtr) == ' ' ) {
          strPtr++;
        }
        endPtr  = f.config.indexOf( "\r", strPtr );
        while ( f.config.charAt(endPtr) == ' ' || f.config.charAt(endPtr) == '\r' ) {
          endPtr--;
        }
        endPtr++;

        sbuf = new StringBuffer();
        for ( i = strPtr, j = 0 ; i <= endPtr ; i++ ) {
          ch = f.config.charAt(i);
          if ( ch != ' ' ) {
            if ( ch == ',' || ch == '\r' ) {
              switch (j) {
                case 0:
                  f.SlotImgFileNmList[k+2][j] = new String(sbuf);
                  break;
                case 1:
                  f.SlotImgFileNmList[k+2][j] = new String(sbuf);
                  break;
                case 2:
                  f.SlotImgFileNmList[k+2][j] = new String(sbuf);
                  break;
                default:
                  continue;
              }
              sbuf = new StringBuffer();
              j++;
            }
            else if ( ch == '$' ) {break;}
            else {
              sbuf.append(ch);
            }
          }
        }
      }

      System.out.println("trace_5");

      strPtr  = f.config.indexOf( "ctlr_cnt", strPtr );
      strPtr  = f.config.indexOf( "=", strPtr ) + 1;
      while ( f.config.charAt(strPtr) == ' ' ) {
        strPtr++;
      }
      endPtr  = f.config.indexOf( "\r", strPtr );
      while ( f.config.charAt(endPtr) == ' ' || f.config.charAt(endPtr) == '\r' ) {
        endPtr--;
      }
      endPtr++;

      f.ctlr_cnt = Integer.parseInt( f.config.substring( strPtr, endPtr ) );

      System.out.println("trace_6");

      strPtr  = f.config.indexOf( "drv_cnt", strPtr );
      strPtr  = f.config.indexOf( "=", strPtr ) + 1;
      while ( f.config.charAt(strPtr) == ' ' ) {
        strPtr++;
      }
      endPtr  = f.config.indexOf( "\r", strPtr );
      while ( f.config.charAt(endPtr) == ' ' || f.config.charAt(endPtr) == '\r' ) {
        endPtr--;
      }
      endPtr++;

      f.drv_cnt = Integer.parseInt( f.config.substring( strPtr, endPtr ) );

      System.out.println("trace_7");

      dp.slotCnt = f.ctlr_cnt + f.drv_cnt;

      dp.slotType   = new int[dp.slotCnt] ;
      dp.slotPosX   = new int[dp.slotCnt] ;
      dp.slotPosY   = new int[dp.slotCnt] ;
      dp.diskStatus = new int[dp.slotCnt] ;
      dp.diskSCID   = new int[dp.slotCnt] ;
      dp.diskCHNL   = new int[dp.slotCnt] ;
      dp.diskLUN    = new int[dp.slotCnt] ;
      dp.diskAry    = new Disk[dp.slotCnt] ;
      dp.ctlrAry    = new Device[dp.slotCnt] ;
      dp.ctlrID     = new int[dp.slotCnt] ;

      for (i = 0 ; i < dp.slotCnt ; i++) {
        dp.diskCHNL[i]   = -1;
        dp.diskSCID[i]   = -1;
        dp.diskLUN[i]    = -1;
        dp.diskStatus[i] = -1;
        dp.diskAry[i]    = null;
        dp.ctlrID[i]     = -1;
        dp.ctlrAry[i]    = null;
      }

      for ( k = 0 ; k < f.ctlr_cnt ; k++ ) {
        strPtr = f.config.indexOf( "ctlr_slot_" + k + "_", strPtr );
        strPtr  = f.config.indexOf( "=", strPtr ) + 1;
        while ( f.config.charAt(strPtr) == ' ' ) {
          strPtr++;
        }
        endPtr  = f.config.indexOf( "\r", strPtr );
        while ( f.config.charAt(endPtr) == ' ' || f.config.charAt(endPtr) == '\r' ) {
          endPtr--;
        }
        endPtr++;

        sbuf = new StringBuffer();
        for ( i = strPtr, j=0 ; i <= endPtr ; i++ ) {
          ch = f.config.charAt(i);
          if ( ch != ' ' ) {
            if ( ch == ',' || ch == '\r' ) {
              switch (j) {
                case 0:
                  dp.slotType[k] = Integer.parseInt( new String(sbuf) );
                  break;
                case 1:
                  dp.slotPosX[k] = Integer.parseInt( new String(sbuf) );
                  break;
                case 2:
                  dp.slotPosY[k] = Integer.parseInt( new String(sbuf) );
                  break;
                default:
                  continue;
              }
              sbuf = new StringBuffer();
              j++;
            }
            else {
              sbuf.append(ch);
            }
          }
        }
      }

      System.out.println("trace_8");

      for ( k = 0 ; k < f.drv_cnt ; k++ ) {
        strPtr = f.config.indexOf( "drv_slot_" + k + "_", strPtr );
        strPtr  = f.config.indexOf( "=", strPtr ) + 1;
        while ( f.config.charAt(strPtr) == ' ' ) {
          strPtr++;
        }
        endPtr  = f.config.indexOf( "\r", strPtr );
        while ( f.config.charAt(endPtr) == ' ' || f.config.charAt(endPtr) == '\r' ) {
          endPtr--;
        }
        endPtr++;

        sbuf = new StringBuffer();
        for ( i = strPtr, j = 0 ; i <= endPtr ; i++ ) {
          ch = f.config.charAt(i);
          if ( ch != ' ' ) {
            if ( ch == ',' || ch == '\r' ) {
              switch (j) {
                case 0:
                  dp.slotType[k+f.ctlr_cnt] = 2 + Integer.parseInt( new String(sbuf) );
                  break;
                case 1:
                  dp.slotPosX[k+f.ctlr_cnt] = Integer.parseInt( new String(sbuf) );
                  break;
                case 2:
                  dp.slotPosY[k+f.ctlr_cnt] = Integer.parseInt( new String(sbuf) );
                  break;
                default:
                  continue;
              }
              sbuf = new StringBuffer();
              j++;
            }
            else {
              sbuf.append(ch);
            }
          }
        }
      }

      System.out.println("trace_9");

      int totalSlot = dp.slotCnt + 1;   //  for selected slot

      imageLabel = new JLabel[totalSlot];
      ldMapLabel = new JLabel[dp.slotCnt];
      for (int ii=0; ii< dp.slotCnt; ii++) {
        imageLabel[ii] = new JLabel();
        ldMapLabel[ii] = new JLabel();
        ldMapLabel[ii].setOpaque(true);
      }

      imageLabel[dp.slotCnt] = new JLabel();  //  for selected slot

      if (f.boderColor.equals("y")) {
        imageLabel[totalSlot-1].setBorder(BorderFactory.createLineBorder(Color.yellow));
      }
      else if (f.boderColor.equals("g")) {
        imageLabel[totalSlot-1].setBorder(BorderFactory.createLineBorder(Color.green));
      }
      else if (f.boderColor.equals("r")) {
        imageLabel[totalSlot-1].setBorder(BorderFactory.createLineBorder(Color.red));
      }
      else if (f.boderColor.equals("o")) {
        imageLabel[totalSlot-1].setBorder(BorderFactory.createLineBorder(Color.orange));
      }
      else if (f.boderColor.equals("c")) {
        imageLabel[totalSlot-1].setBorder(BorderFactory.createLineBorder(Color.cyan));
      }
      else if (f.boderColor.equals("b")) {
        imageLabel[totalSlot-1].setBorder(BorderFactory.createLineBorder(Color.blue));
      }
      else if (f.boderColor.equals("m")) {
        imageLabel[totalSlot-1].setBorder(BorderFactory.createLineBorder(Color.magenta));
      }
      else if (f.boderColor.equals("p")) {
        imageLabel[totalSlot-1].setBorder(BorderFactory.createLineBorder(Color.pink));
      }
      else {
        imageLabel[totalSlot-1].setBorder(BorderFactory.createLineBorder(Color.white));
      }

    }
    catch (Exception e) {
      JOptionPane.showMessageDialog
          (this,
           res.getString("Enclosure setup file content error!"),
           res.getString("Warning"),
           JOptionPane.WARNING_MESSAGE);
      return false;
    }
    return true;
  }

  boolean parseRecord() {
    try {
      int bufLen = 4;
      byte [] dataBuf = new byte [bufLen];  // bufLen must be multiple of 4
      int [] fileLen = new int[1];
      int rc = 0, endPtr = 0, strPtr = 0, j = 0, i = 0, k;
      char ch;
      StringBuffer sbuf;

      rc = GrmFrame.ctlr.readFile( recFileName, 0, bufLen, dataBuf, fileLen );

      if (rc != 0) {
        JOptionPane.showMessageDialog
            (this,
             res.getString("Enclosure record file open error!"),
             res.getString("Warning"),
             JOptionPane.WARNING_MESSAGE);
        return false;
      }

      bufLen = (fileLen[0]/4 + 1)*4;

      dataBuf = new byte [bufLen];  // bufLen must be multiple of 4
      rc = GrmFrame.ctlr.readFile( recFileName, 0, bufLen, dataBuf, fileLen );
      record = new String(dataBuf, 0, fileLen[0]);
      strPtr = 0 ; endPtr = 0;

      strPtr = record.indexOf( "name=", strPtr ) + 5;
      endPtr = record.indexOf( ",", strPtr );
      f.TitleColor = record.substring( strPtr, endPtr );

      strPtr = endPtr + 1;
      endPtr = record.indexOf(1, strPtr);
      f.encName = record.substring( strPtr, endPtr );

      strPtr = record.indexOf("background=", strPtr) + 11;
      endPtr = record.indexOf( ",", strPtr );
      f.bgPosX = Integer.parseInt(record.substring( strPtr, endPtr ));
      strPtr = endPtr + 1;

      endPtr = record.indexOf( ",", strPtr );
      f.bgPosY = Integer.parseInt(record.substring( strPtr, endPtr ));

      strPtr = endPtr + 1;
      endPtr = record.indexOf(1, strPtr);
      f.backImgFileNm = record.substring( strPtr, endPtr );

      strPtr = record.indexOf("boardercolor=") + 13;
      endPtr = record.indexOf(1, strPtr);
      f.boderColor = record.substring(strPtr, endPtr);

      for (k = 0 ; k < 2 ; k++) {
        strPtr = record.indexOf( "ctlr_type" + k + "=", strPtr ) + 11;
        endPtr = record.indexOf(1, strPtr);

        sbuf = new StringBuffer();
        for ( i = strPtr, j = 0 ; i <= endPtr ; i++ ) {
          ch = record.charAt(i);
          if ( ch != ' ' ) {
            if ( ch == ',' || ch == 1 ) {
              switch (j) {
                case 0:
                  f.SlotImgFileNmList[k][j++] = new String(sbuf);
                  break;
                case 1:
                  f.SlotImgFileNmList[k][j++] = new String(sbuf);
                  break;
                default:
                  continue;
              }
              sbuf = new StringBuffer();
            }
            else if ( ch == '$' ) {break;}
            else {
              sbuf.append(ch);
            }
          }
        }
      }

      for (k = 0 ; k < 2 ; k++) {
        strPtr = record.indexOf( "drv_type" + k + "=", strPtr ) + 10;
        endPtr = record.indexOf(1, strPtr);

        sbuf = new StringBuffer();
        for ( i = strPtr, j = 0 ; i <= endPtr ; i++ ) {
          ch = record.charAt(i);
          if ( ch != ' ' ) {
            if ( ch == ',' || ch == 1 ) {
              switch (j) {
                case 0:
                  f.SlotImgFileNmList[k+2][j++] = new String(sbuf);
                  break;
                case 1:
                  f.SlotImgFileNmList[k+2][j++] = new String(sbuf);
                  break;
                case 2:
                  f.SlotImgFileNmList[k+2][j++] = new String(sbuf);
                  break;
                default:
                  continue;
              }
              sbuf = new StringBuffer();
            }
            else if ( ch == '$' ) {break;}
            else {
              sbuf.append(ch);
            }
          }
        }
      }

      strPtr = record.indexOf( "SlotCnt=", strPtr ) + 8;
      endPtr = record.indexOf(1, strPtr);

      dp.slotCnt = Integer.parseInt(record.substring( strPtr, endPtr ));

      dp.slotType   = new int[dp.slotCnt] ;
      dp.slotPosX   = new int[dp.slotCnt] ;
      dp.slotPosY   = new int[dp.slotCnt] ;
      dp.diskStatus = new int[dp.slotCnt] ;
      dp.diskSCID   = new int[dp.slotCnt] ;
      dp.diskCHNL   = new int[dp.slotCnt] ;
      dp.diskLUN    = new int[dp.slotCnt] ;
      dp.diskAry    = new Disk[dp.slotCnt] ;
      dp.ctlrAry    = new Device[dp.slotCnt] ;
      dp.ctlrID     = new int[dp.slotCnt] ;

      for (i = 0 ; i < dp.slotCnt ; i++) {
        dp.diskCHNL[i]   = -1;
        dp.diskSCID[i]   = -1;
        dp.diskLUN[i]    = -1;
        dp.diskStatus[i] = -1;
        dp.diskAry[i]    = null;
        dp.ctlrID[i]     = -1;
        dp.ctlrAry[i]    = null;
      }

      for ( k = 0 ; k < dp.slotCnt ; k++ ) {
        strPtr = record.indexOf( "Slot_" + k + "_=", strPtr );

        strPtr  = record.indexOf( "=", strPtr ) + 1;

        endPtr  = record.indexOf(1, strPtr);

        sbuf = new StringBuffer();
        for ( i = strPtr, j=0 ; i <= endPtr ; i++ ) {
          ch = record.charAt(i);
          if ( ch != ' ' ) {
            if ( ch == ',' || ch == 1 ) {
              switch (j) {
                case 0:
                  dp.slotType[k] = Integer.parseInt( new String(sbuf) );
                  break;
                case 1:
                  dp.slotPosX[k] = Integer.parseInt( new String(sbuf) );
                  break;
                case 2:
                  dp.slotPosY[k] = Integer.parseInt( new String(sbuf) );
                  break;
                case 3:
                  dp.diskCHNL[k] = Integer.parseInt( new String(sbuf) );
                  break;
                case 4:
                  dp.diskSCID[k] = Integer.parseInt( new String(sbuf) );
                  break;
                case 5:
                  dp.diskLUN[k] = Integer.parseInt( new String(sbuf) );
                  break;
                case 6:
                  dp.diskStatus[k] = Integer.parseInt( new String(sbuf) );
                  break;
                case 7:
                  dp.ctlrID[k] = Integer.parseInt( new String(sbuf) );
                  break;
                default:
                  continue;
              }
              j++;
              sbuf = new StringBuffer();
            }
            else {
              sbuf.append(ch);
            }
          }
        }
      }

      int totalSlot = dp.slotCnt + 1;   //  for selected slot

      imageLabel = new JLabel[totalSlot];
      ldMapLabel = new JLabel[dp.slotCnt];
      for (int ii=0; ii< dp.slotCnt; ii++) {
        imageLabel[ii] = new JLabel();
        ldMapLabel[ii] = new JLabel();
        ldMapLabel[ii].setOpaque(true);
      }
      imageLabel[dp.slotCnt] = new JLabel(); //  for selected slot

      if (f.boderColor.equals("y")) {
        imageLabel[totalSlot-1].setBorder(BorderFactory.createLineBorder(Color.yellow));
      }
      else if (f.boderColor.equals("g")) {
        imageLabel[totalSlot-1].setBorder(BorderFactory.createLineBorder(Color.green));
      }
      else if (f.boderColor.equals("r")) {
        imageLabel[totalSlot-1].setBorder(BorderFactory.createLineBorder(Color.red));
      }
      else if (f.boderColor.equals("o")) {
        imageLabel[totalSlot-1].setBorder(BorderFactory.createLineBorder(Color.orange));
      }
      else if (f.boderColor.equals("c")) {
        imageLabel[totalSlot-1].setBorder(BorderFactory.createLineBorder(Color.cyan));
      }
      else if (f.boderColor.equals("b")) {
        imageLabel[totalSlot-1].setBorder(BorderFactory.createLineBorder(Color.blue));
      }
      else if (f.boderColor.equals("m")) {
        imageLabel[totalSlot-1].setBorder(BorderFactory.createLineBorder(Color.magenta));
      }
      else if (f.boderColor.equals("p")) {
        imageLabel[totalSlot-1].setBorder(BorderFactory.createLineBorder(Color.pink));
      }
      else {
        imageLabel[totalSlot-1].setBorder(BorderFactory.createLineBorder(Color.white));
      }
    }
    catch (Exception e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog
          (this,
           res.getString("Enclosure record file content error!"),
           res.getString("Warning"),
           JOptionPane.WARNING_MESSAGE);
      return false;
    }
    return true;
  }

  boolean readImgFile2Icon() {
    try {
      FileOutputStream out;
      File outputFile;
      String resourcePath = "\\usr\\hybrid\\GuiRM\\";
      int i, j, rc;
      int offset = 0;
      int bufLen = 3072;
      byte [] dataBuf = new byte [bufLen];
      int [] fileLen = new int[1];
      int readedLen = 0;

      rc = 0;
      if (!isInWorkDir(f.backImgFileNm)) {
        throw new IOException(f.backImgFileNm);
      }
      outputFile = new File(f.backImgFileNm);
      out = new FileOutputStream(outputFile);
      do {
        rc = GrmFrame.ctlr.readFile( f.backImgFileNm, offset, bufLen, dataBuf, fileLen );
        offset += bufLen;
        if ( offset <= fileLen[0] - 1 ) {
          out.write( dataBuf, 0, bufLen );
        }
        else {
          out.write( dataBuf, 0, fileLen[0] - 1 - offset + bufLen );
          out.close();
        }
      } while ( offset < fileLen[0] - 1 );

      f.backgroundIcon = new ImageIcon(f.backImgFileNm);

      for (i = 0 ; i < 4 ; i++) {
        for (j = 0 ; j < 3 ; j++) {
          if (f.SlotImgFileNmList[i][j] != null) {
            if (!isInWorkDir(f.SlotImgFileNmList[i][j])) {
              throw new IOException(f.SlotImgFileNmList[i][j]);
            }
            outputFile = new File(f.SlotImgFileNmList[i][j]);
            out = new FileOutputStream(outputFile);
            offset = 0; readedLen = 0; rc = 0;
            do {
              rc = GrmFrame.ctlr.readFile( f.SlotImgFileNmList[i][j], offset, bufLen, dataBuf, fileLen );
              offset += bufLen;
              if (offset <= fileLen[0]-1) {
                out.write(dataBuf, 0, bufLen);
              }
              else {
                out.write(dataBuf, 0, fileLen[0]-1-offset+bufLen);
                out.close();
              }
            } while(offset < fileLen[0]-1);
            f.SlotIconList[i][j] = new ImageIcon( f.SlotImgFileNmList[i][j] );
          }
        }
      }

      for (i = 0 ; i < 4 ; i++) {
        if (f.SlotIconList[i][0] != null) {
          dp.slotImgWidth[i] = f.SlotIconList[i][0].getIconWidth();
          dp.slotImgHeight[i] = f.SlotIconList[i][0].getIconHeight();
        }
      }

      imageBack.setIcon(f.backgroundIcon);
      imageBack.setBounds(f.bgPosX, f.bgPosY, f.backgroundIcon.getIconWidth(), f.backgroundIcon.getIconHeight());
      jLayeredPane1.add(imageBack);
      jLayeredPane1.setLayer(imageBack, 50);
      jLayeredPane1.repaint();
    }
    catch(MalformedURLException e1) {
      JOptionPane.showMessageDialog
          (this,
           res.getString("ImageFiles open error!"),
           res.getString("Warning"),
           JOptionPane.WARNING_MESSAGE);
      e1.printStackTrace();
      return false;
    }
    catch(IOException e2) {
      JOptionPane.showMessageDialog
          (this,
           res.getString("ImageFiles open error!"),
           res.getString("Warning"),
           JOptionPane.WARNING_MESSAGE);
      e2.printStackTrace();
      return false;
    }
    return true;
  }

  private static boolean isInWorkDir(String name) {
    try {
      String base = new File("").getCanonicalPath();
      String path = new File(name).getCanonicalPath();
      if (!base.endsWith(File.separator)) {
        base = base + File.separator;
      }
      return path.startsWith(base);
    }
    catch (IOException e) {
      return false;
    }
  }

  void refreshAllDrvTree() {
    allDrvTree.revalidate();
    allDrvTree.repaint();
  }

  void remBut_actionPerformed(ActionEvent e) {
    dp.remove();
  }

  void this_internalFrameClosed(InternalFrameEvent e) {
    dp.update();

    File file = new File(f.backImgFileNm);
    if (isInWorkDir(f.backImgFileNm)) {
      file.delete();
    }
    f.backImgFileNm = null;

    for (int i = 0 ; i < 4 ; i++) {
      for (int j = 0 ; j < 3 ; j++) {
        if (f.SlotImgFileNmList[i][j] != null) {
          file = new File(f.SlotImgFileNmList[i][j]);
          if (isInWorkDir(f.SlotImgFileNmList[i][j])) {
            file.delete();
          }
          f.SlotImgFileNmList[i][j] = null;
        }
      }
    }

    f.menuOpenEnclosure.setEnabled(true);
    f.butEnclosure.setEnabled(true);
    f.butEnclosure.removeMouseListener(f.ma3);
    f.butEnclosure.addMouseListener(f.ma3 = new Enclosure2Closure9(this));
    f.statusBar1.setText("");
    f.en2 = null;
  }

  public void updateData() {
    refreshAllDrvTree();
    dp.refresh();
  }

  public class DiskPool {
    GrmFrame f;
    Enclosure2 en;

    public int [] diskCHNL;
    Disk [] diskAry;
    Device [] ctlrAry;
    int slotCnt;
    int []  slotPosX;
    int [] slotPosY;
    int []  slotType;
    int []  diskStatus;
    int []  slotImgWidth  = new int[4];
    int []  slotImgHeight = new int[4];
    int []  diskSCID;
    int []  ctlrID;
    int []  diskLUN;
    int offset;
    int selSlotNo = 0;
    String fileName;
    Vector ctlrEvtVect = new Vector();

    void selNextSlot() {
      int sel;

      if (selSlotNo == slotCnt-1) {
        sel = 0;
      }
      else {
        sel = selSlotNo+1;
      }
      comboBoxEnable = false;
      setSelSlotNo(sel);
      comboBoxEnable = true;
    }

    void setSelSlotNo(int sn) {
      selSlotNo = sn;

      plotSelIcon(selSlotNo);

      if ( diskCHNL[selSlotNo] == -1 && ctlrID[selSlotNo] == -1 ) {
        f.statusBar1.setText(res.getString("Empty slot."));
        en.remBut.setEnabled(false);
        en.jComboBox1.setEnabled(false);
        if (en.jComboBox1.getItemCount() != 0) {
          en.jComboBox1.removeAllItems();
        }
        if (selNode != null) {
          Object value = ((DefaultMutableTreeNode)selNode).getUserObject();

          if ( value instanceof Disk ) {
            Disk d = (Disk)value;

            if ((isAdded(d) == false) &&
                ((dp.slotType[dp.selSlotNo] == 2) ||
                 (dp.slotType[dp.selSlotNo] == 3))) {
              en.addBut.setEnabled(true);
            }
            else {
              en.addBut.setEnabled(false);
            }
          }
          else if ( value instanceof Device ) {
            Device ctlr = (Device)value;

            if ((dp.slotType[dp.selSlotNo] == 0) ||
                (dp.slotType[dp.selSlotNo] == 1)) {
              en.addBut.setEnabled(true);
            }
            else {
              en.addBut.setEnabled(false);
            }
          }
          else {
            en.addBut.setEnabled(false);
          }
        }
        else {
          en.addBut.setEnabled(false);
        }

        en.jLabel2.setIcon(null);
      }

      else if ((dp.slotType[sn] == 2) || (dp.slotType[sn] == 3)) {
        int status    = diskAry[sn].getStatus();
        long size     = diskAry[sn].getSize();
        String s      = diskAry[sn].getXferRateString();
        String v      = diskAry[sn].getVendorString();
        String sts;

        switch (status) {
          case 0:
            sts = res.getString("New");
            break;
          case 1:
            sts = res.getString("On-Line");
            break;
          case 2:
            sts = res.getString("Used");
            break;
          case 3:
            sts = res.getString("Local Spare");
            break;
          case 4:
            sts = res.getString("Creating");
            break;
          case 5:
            sts = res.getString("Rebuilding");
            break;
          case 6:
            sts = res.getString("Adding");
            break;
          case 9:
            sts = res.getString("Global Spare");
            break;
          case 17:
            sts = res.getString("Cloning");
            break;
          case 18:
            sts = res.getString("Clone");
            break;
          case 19:
            sts = res.getString("Copying");
            break;
          case 63:
            sts = res.getString("Absent");
            break;
          case 252:
          case 253:
          case 254:
            sts = res.getString("Missing");
            break;
          case 255:
            sts = res.getString("Bad");
            break;
          default:
            sts = res.getString("Undefined");
        }

        f.statusBar1.setText("Chl : " + diskCHNL[sn] + res.getString(", ID : ") + diskSCID[sn] +
                             ", LUN: " + diskLUN[sn] + ", " + size + " MB, " + s +
                             "/S, " + sts + ", " + v);

        en.addBut.setEnabled(false);
        en.remBut.setEnabled(true);
        Vector sVect = new Vector();

        en.jComboBox1.setEnabled(false);
        for(int i=0; i < slotCnt; i++) {
          if ((i != selSlotNo) && (dp.diskCHNL[i] == -1) &&
              ((dp.slotType[i] != 0) && (dp.slotType[i] != 1))) {
            sVect.addElement("Slot_"+(i+1));
          }
        }

        if (!sVect.isEmpty()) {
          en.jComboBox1.setModel(new JComboBox(sVect).getModel());
          en.jComboBox1.setEnabled(true);
        }
        en.jLabel2.setIcon(null);

        int ldid = diskAry[selSlotNo].getLogicalDriveId();

        if (ldid != 0) {
          Integer ildid = new Integer(ldid);
          String color = (String)RaidView.ldColorHash.get(ildid);
          if (color == "yellow") {
            en.jLabel2.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/LdY1-Nb.gif")));
          }
          else if (color == "cyan") {
            en.jLabel2.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/LdC1-Nb.gif")));
          }
          else if (color == "blue") {
            en.jLabel2.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/LdB1-Nb.gif")));
          }
          else if (color == "green") {
            en.jLabel2.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/LdG1-Nb.gif")));
          }
          else if (color == "light green") {
            en.jLabel2.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/LdLG1-Nb.gif")));
          }
          else if (color == "orange") {
            en.jLabel2.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/LdO1-Nb.gif")));
          }
          else if (color == "purple") {
            en.jLabel2.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/LdP1-Nb.gif")));
          }
          else if (color == "magenta") {
            en.jLabel2.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/LdM1-Nb.gif")));
          }
          else {
            en.jLabel2.setIcon( new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/ld.GIF")) );
          }
        }
        else {
          en.jLabel2.setOpaque(false);
        }
      }
      else if ((dp.slotType[sn] == 0) || (dp.slotType[sn] == 1)) {

        f.statusBar1.setText("Ctlr ID : " + dp.ctlrID[sn]);
        en.addBut.setEnabled(false);
        en.remBut.setEnabled(true);
        Vector sVect = new Vector();

        en.jComboBox1.setEnabled(false);
        for(int i=0; i < slotCnt; i++) {
          if ((i != selSlotNo) && (dp.diskCHNL[i] == -1) &&
              ((dp.slotType[i] == 0) || (dp.slotType[i] == 1))) {
            sVect.addElement("Slot_"+(i+1));
          }
        }

        if (!sVect.isEmpty()) {
          en.jComboBox1.setModel(new JComboBox(sVect).getModel());
          en.jComboBox1.setEnabled(true);
        }
        en.jLabel2.setIcon(null);
      }
    }

    public DiskPool(GrmFrame f, Enclosure2 en) {
      this.f = f;
      this.en = en;
    }

    void setStatus( int ch, int id, int lun, int status) {
      for (int i = 0 ; i < slotCnt ; i++) {
        if(diskCHNL[i] == ch && diskSCID[i] == id && diskLUN[i] == lun) {
          switch (status) {
            case 1:
            case 2:
            case 18:
              status = 0;
              break;
            case 9:
            case 3:
              status = 1;   // hot spare
              break;
            case 0:
            case 17:
            case 19:
            case 4:
            case 6:
            case 5:
              status = 0;
              break;
            case 255:
            case 252:
            case 253:
            case 254:
            case 63:
              status = 2;
              break;
            default:
              status = 2;
          }

          if (diskStatus[i] != status) {
            diskStatus[i] = status;
            en.jLayeredPane1.remove(imageLabel[i]);
            if (i == selSlotNo) {
              plotSelIcon(i);
            }
            plotIcon(i);
          }
          break;
        }
      }
    }

    void add( Disk dsk ) {
      diskCHNL[selSlotNo]   = dsk.getPhysicalChannelId();
      diskSCID[selSlotNo]   = dsk.getScsiId();
      diskLUN[selSlotNo]    = dsk.getScsiLun();
      diskAry[selSlotNo]    = dsk;

      int status = dsk.getStatus();

      switch(status) {
         case 1:
         case 2:
         case 18:
           diskStatus[selSlotNo] = 0;
           break;
         case 9:
         case 3:
           diskStatus[selSlotNo] = 1;    //hot spare
           break;
         case 0:
         case 17:
         case 19:
         case 4:
         case 6:
         case 5:
           diskStatus[selSlotNo] = 0;
           break;
         case 63:
         case 252:
         case 253:
         case 254:
         case 255:
           diskStatus[selSlotNo] = 2;
           break;
         default:
           diskStatus[selSlotNo] = 2;
      }

      plotIcon(selSlotNo);
      en.addBut.setEnabled(false);
      en.remBut.setEnabled(true);
      selNextSlot();
    }

    void add( Device ctlr ) {
      ctlrAry[selSlotNo] = ctlr;
      ctlrID[selSlotNo] = ctlr.getMyId();

      // diskCHNL means nothing, used here only for water mark
      diskCHNL[selSlotNo]   = 99;

      diskStatus[selSlotNo] = 0;

      plotIcon(selSlotNo);
      en.addBut.setEnabled(false);
      en.remBut.setEnabled(true);
      selNextSlot();


      int j = 0;
      for (int i = 0; i < slotCnt; i++) {
        if ( dp.diskCHNL[i] == 99) {
          j++;
        }
      }

      if (j == 2) {
        JOptionPane.showMessageDialog
            (en,
             res.getString("Adding redundant controller."),
             res.getString("Information"),
             JOptionPane.INFORMATION_MESSAGE);
      }

      if (j > 2) {
        JOptionPane.showMessageDialog
            (en,
             res.getString("Adding the third controller."),
             res.getString("Information"),
             JOptionPane.INFORMATION_MESSAGE);
      }
    }

    void remove(int sn) {
      diskCHNL[sn]   = -1;
      diskSCID[sn]   = -1;
      diskLUN[sn]    = -1;
      diskStatus[sn] = -1;
      diskAry[sn]    = null;
      ctlrAry[sn]    = null;
      ctlrID[sn]     = -1;
      en.jLayeredPane1.remove(imageLabel[sn]);
      en.jLayeredPane1.repaint();
    }

    void remove() {
      diskCHNL[selSlotNo]   = -1;
      diskSCID[selSlotNo]   = -1;
      diskLUN[selSlotNo]    = -1;
      diskStatus[selSlotNo] = -1;
      diskAry[selSlotNo]    = null;
      ctlrAry[selSlotNo]    = null;
      ctlrID[selSlotNo]     = -1;
      en.jLayeredPane1.remove(imageLabel[selSlotNo]);
      en.jLayeredPane1.repaint();
      selNextSlot();
    }

    void move( int oldSlotNo, int newSlotNo ) {
      diskCHNL[newSlotNo]   = diskCHNL[oldSlotNo];
      diskSCID[newSlotNo]   = diskSCID[oldSlotNo];
      diskStatus[newSlotNo] = diskStatus[oldSlotNo];
      diskLUN[newSlotNo]    = diskLUN[oldSlotNo];
      diskAry[newSlotNo]    = diskAry[oldSlotNo];
      ctlrAry[newSlotNo]    = ctlrAry[oldSlotNo];
      ctlrID[newSlotNo]     = ctlrID[oldSlotNo];
      remove(oldSlotNo);
      setSelSlotNo(newSlotNo);
      plotIcon(selSlotNo);
    }

    boolean findDisk(int sn) {
      boolean found   = false;
      Vector chlVect  = new Vector();
      Vector dskVect  = new Vector();
      Channel chl;

      chlVect = GrmFrame.ctlr.getScsiChannelList();
      int ch  = diskCHNL[sn];
      int id  = diskSCID[sn];
      int lun = diskLUN[sn];
      for (Enumeration e = chlVect.elements() ; e.hasMoreElements() ;) {

        chl    = (Channel)e.nextElement();
        int ch2 = chl.getPhysicalChannelId();

        if ((chl.getMode() & 1) == 0) {
          if(ch == ch2) {

            dskVect = chl.getScsiDiskList();

            if (!dskVect.isEmpty()) {
              for(Enumeration ee = dskVect.elements();ee.hasMoreElements();) {

                Disk dsk    = (Disk)ee.nextElement();
                int id2     = dsk.getScsiId();
                int lun2    = dsk.getScsiLun();

                if (id == id2 && lun == lun2) {
                    found = true;
                    int status = dsk.getStatus();

                    diskAry[sn] = dsk;
                    setStatus( ch, id, lun, status);
                    return found;
                }
              }
            }
          }
        }
      }
      diskCHNL[sn]   = -1;
      diskSCID[sn]   = -1;
      diskLUN[sn]    = -1;
      diskStatus[sn] = -1;
      diskAry[sn]    = null;
      return found;
    }

    boolean findCtlr(int sn) {

      if( ctlrID[sn] == f.ctlr.getMyId() ) {
        ctlrAry[sn] = f.ctlr;
        return true;
      }
      else {
        diskCHNL[sn]   = -1;
        diskStatus[sn] = -1;
        ctlrID[sn]     = -1;
        return false;
      }
    }

    public boolean isAdded( Device ctlr ) {
      int id = ctlr.getMyId();

      for (int i = 0 ; i < slotCnt ; i++) {
        if (id == ctlrID[i] && ctlr.equals(ctlrAry[i])) {
          return true;
        }
      }
      return false;
    }

    public boolean isAdded( Disk dsk ) {
      int ch  = dsk.getPhysicalChannelId();
      int id  = dsk.getScsiId();
      int lun = dsk.getScsiLun();

      for (int i = 0 ; i < slotCnt ; i++) {
        if (diskCHNL[i] == ch && diskSCID[i] == id && diskLUN[i] == lun) {
          return true;
        }
      }
      return false;
    }

    void update() {
      StringBuffer strBuf = new StringBuffer("name=" + f.TitleColor + "," + f.encName + '\u0001');
      strBuf.append("background=" + f.bgPosX + "," + f.bgPosY + "," + f.backImgFileNm + '\u0001');
      strBuf.append("boardercolor=" + f.boderColor + '\u0001');

      if (f.SlotImgFileNmList[0][0] != null) {
        strBuf.append("ctlr_type0=" + f.SlotImgFileNmList[0][0] + "," +
                      f.SlotImgFileNmList[0][1] + '\u0001');
      }
      else {
        strBuf.append("ctlr_type0=" + "$" + '\u0001');
      }

      if (f.SlotImgFileNmList[1][0] != null) {
        strBuf.append("ctlr_type1=" + f.SlotImgFileNmList[1][0] + "," +
                      f.SlotImgFileNmList[1][1] + '\u0001');
      }
      else {
        strBuf.append("ctlr_type1=" + "$" + '\u0001');
      }

      if (f.SlotImgFileNmList[2][0] != null) {
        strBuf.append("drv_type0=" + f.SlotImgFileNmList[2][0] + "," +
                      f.SlotImgFileNmList[2][1] + "," +
                      f.SlotImgFileNmList[2][2] + '\u0001');
      }
      else {
        strBuf.append("drv_type0=" + "$" + '\u0001');
      }

      if (f.SlotImgFileNmList[3][0] != null) {
        strBuf.append("drv_type1=" + f.SlotImgFileNmList[3][0] + "," +
                      f.SlotImgFileNmList[3][1] + "," +
                      f.SlotImgFileNmList[3][2] + '\u0001');
      }
      else {
        strBuf.append("drv_type1=" + "$" + '\u0001');
      }

      strBuf.append("SlotCnt=" + slotCnt + '\u0001');

      for (int i = 0 ; i < slotCnt ; i++) {
        strBuf.append("Slot_" + i + "_=" +
                       slotType[i] + "," + slotPosX[i] + "," + slotPosY[i] + "," +
                       diskCHNL[i] + "," + diskSCID[i] + "," + diskLUN[i] + "," +
                       diskStatus[i] + "," + ctlrID[i] + '\u0001');
      }

      strBuf.append("$$$" + '\u0001');

      writeToCtlr( strBuf, 0 );
      f.encMode = 1;
    }

    int writeToCtlr( StringBuffer sBuf, int offset1 ) {
      int bufLen = ( sBuf.toString().getBytes().length/4 + 1 ) * 4; // multiple of 4
      int rc = 0;

      sBuf.setLength(bufLen);
      String str = new String( sBuf );
      byte [] dataBuf = new byte [bufLen];
      System.arraycopy( str.getBytes(), 0, dataBuf, 0, bufLen );
      offset = offset1;

      rc = GrmFrame.ctlr.writeFile( fileName, offset, bufLen, dataBuf );
      offset += bufLen;

      if (rc != 0) {
        JOptionPane.showMessageDialog
            (en,
             res.getString("Enclosure update file error!"),
             res.getString("Warning"),
             JOptionPane.WARNING_MESSAGE);
      }

      return rc;
    }

    int writeToCtlr( StringBuffer sBuf ) {
      int bufLen = ( sBuf.toString().getBytes().length/4 + 1 ) * 4; // multiple of 4
      int rc = 0;

      sBuf.setLength(bufLen);
      String str = new String( sBuf );
      byte [] dataBuf = new byte [bufLen];
      System.arraycopy( str.getBytes(), 0, dataBuf, 0, bufLen );

      rc = GrmFrame.ctlr.writeFile( fileName, offset, bufLen, dataBuf );

      offset += bufLen;

      if (rc != 0) {
        JOptionPane.showMessageDialog
            (en,
             res.getString("Enclosure update file error!"),
             res.getString("Warning"),
             JOptionPane.WARNING_MESSAGE);
      }

      return rc;
    }

    void jInit() {
      if( en.readFromRecord ) {
        fileName = en.recFileName;

        for (int i = 0 ; i < dp.slotCnt ; i++) {
          if(dp.diskCHNL[i] != -1) {
            if ((dp.slotType[i] != 2) && (dp.slotType[i] != 3) || findDisk(i)) {
              if((dp.slotType[i] != 0) && (dp.slotType[i] != 1) || findCtlr(i)) {
                plotIcon(i);
              }
              else {
                JOptionPane.showMessageDialog
                    (en,
                     res.getString("Disk of slot_")+(i+1)+res.getString(" has been removed from Enclosure."),
                     res.getString("Warning"),
                     JOptionPane.WARNING_MESSAGE);
              }
            }
            else {
              JOptionPane.showMessageDialog
                  (en,
                   res.getString("Disk of slot_")+(i+1)+res.getString(" has been removed from Enclosure."),
                   res.getString("Warning"),
                   JOptionPane.WARNING_MESSAGE);
            }
          }
        }

        update();
      }
      else {
        long sn1 = GrmFrame.ctlr.getSerialNo() & 0xFFFFFFFFl;
        String sn = Long.toHexString(sn1);
        fileName = "s" + sn + ".dat";
      }
      selNode = allDrvTree.getSelectionPath().getLastPathComponent();
      setSelSlotNo(0);
    }

    void plotSelIcon(int sn) {
      en.jLayeredPane1.remove(en.imageLabel[slotCnt]);
      en.imageLabel[slotCnt].setBounds(dp.slotPosX[sn]+1, dp.slotPosY[sn]+1,
                                          dp.slotImgWidth[dp.slotType[sn]]-2,
                                          dp.slotImgHeight[dp.slotType[sn]]-2);
      en.jLayeredPane1.add(en.imageLabel[slotCnt]);
      en.jLayeredPane1.setLayer(en.imageLabel[slotCnt], (slotCnt+1)*100 );
      en.jLayeredPane1.repaint();
    }

    void plotIcon(int no) {

      en.imageLabel[no].setIcon(f.SlotIconList[dp.slotType[no]][dp.diskStatus[no]]);
      en.imageLabel[no].setBounds(dp.slotPosX[no], dp.slotPosY[no],
                                  dp.slotImgWidth[dp.slotType[no]],
                                  dp.slotImgHeight[dp.slotType[no]]);
      jLayeredPane1.add(en.imageLabel[no]);
      jLayeredPane1.setLayer(en.imageLabel[no], (no+1)*100 );
    }

    void refresh() {
      RaidEvent evt;
      Vector eee = f.gac.evtVect;

      evt = (RaidEvent)eee.lastElement();

      if (evt instanceof ControllerEvent) {

        int code = evt.getCode();
        boolean isCodeExist = false;
        Enumeration e;
        Integer evtCode;
        switch(code)  {
          case 4:
          case 17:
          case 33:
          case 34:
          case 35:
          case 36:
            for (e = ctlrEvtVect.elements(); e.hasMoreElements();) {
              evtCode = (Integer)e.nextElement();
              if (code == evtCode.intValue()) {
                isCodeExist = true;
              }
            }
            if (isCodeExist == false)
              dp.ctlrEvtVect.addElement(new Integer(code));
            break;
          case 129:
            ctlrEvtVect.removeAllElements();
            break;
          case 161:
          case 162:
          case 163:
          case 164:
            for (e = ctlrEvtVect.elements(); e.hasMoreElements();) {
              evtCode = (Integer)e.nextElement();
              if (code == (evtCode.intValue() + 0x0080)) {
                ctlrEvtVect.removeElement(evtCode);
              }
            }
            break;
          default:
        }
      }

      for (int i = 0 ; i < slotCnt ; i++) {
        if(diskCHNL[i] != -1) {

          if ((dp.slotType[i] == 2) || (dp.slotType[i] == 3)) {
            int status = diskAry[i].getStatus();
            setStatus( diskCHNL[i], diskSCID[i], diskLUN[i], status);
          }
          else if ((dp.slotType[i] == 0) || (dp.slotType[i] == 1)) {
            int ctlrStat = 0;

            if ( ctlrEvtVect.isEmpty() ) {
              ctlrStat = 0;
            }
            else {
              ctlrStat = 1;
            }

            if (ctlrStat != diskStatus[i]) {
              diskStatus[i] = ctlrStat;
              plotIcon(i);
            }
          }
        }
      }
    }
  }
}
