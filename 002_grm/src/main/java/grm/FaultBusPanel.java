/*
 * Shows and edits the controller's fault bus settings for four devices, each tied to one bit:
 * power supply 1, fan 2, temperature 4, UPS 8. The Monitor tab holds a tree listing the devices
 * whose status bit is set. The Operation tab has a Device page and a Signal page, each with four
 * two-entry combo boxes and OK and Cancel buttons. The tree and combo boxes are filled from three
 * controller bitmasks (support, status, polarity) read through GrmFrame.ctlr. OK packs the
 * selected indices into one mask, sends it with -1 for the other mask, then reloads its page;
 * Cancel only reloads.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.quadefen.raidclass.Device;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;

/**
 * Builds its whole component hierarchy once in the constructor; after that, only the combo
 * selections and the tree model change, each time they are reloaded from the controller.
 */
public class FaultBusPanel extends BevelPanel {
  BorderLayout borderLayout1;
  BevelPanel bevelPanel1;
  JTabbedPane jTabbedPane1;
  BevelPanel bevelPanel2;
  JPanel jPanel1;
  JPanel jPanel2;
  BorderLayout borderLayout2;
  BevelPanel bevelPanel5;
  FlowLayout flowLayout1;
  JLabel jLabel1;
  GroupBox groupBox1;
  BorderLayout borderLayout3;
  JPanel jPanel3;
  JPanel jPanel4;
  JPanel jPanel5;
  JScrollPane jScrollPane1;
  JPanel jPanel6;
  JPanel jPanel7;
  JPanel jPanel8;
  JPanel jPanel9;
  /**
   * Static, so every panel instance fills and shows this same tree; initFbTree swaps its model
   * rather than the component, and because an AWT component has only one parent, a later panel's
   * jbInit moves it into that panel's scroll pane.
   */
  public static JTree fbTree = new JTree(new Vector());
  BorderLayout borderLayout4;
  JTabbedPane jTabbedPane2;
  BevelPanel bevelPanel6;
  BevelPanel bevelPanel7;
  JPanel jPanel10;
  JPanel jPanel11;
  JPanel jPanel12;
  JPanel jPanel13;
  BorderLayout borderLayout5;
  GroupBox groupBox2;
  BevelPanel bevelPanel8;
  FlowLayout flowLayout2;
  JLabel jLabel2;
  BevelPanel bevelPanel9;
  FlowLayout flowLayout3;
  JButton canBut_device;
  JButton okBut_device;
  JPanel jPanel14;
  JPanel jPanel15;
  BevelPanel bevelPanel10;
  BevelPanel bevelPanel11;
  BevelPanel bevelPanel12;
  BevelPanel bevelPanel13;
  JLabel jLabel3;
  JComboBox powerCmb;
  BoxLayout2 boxLayout22;
  JLabel jLabel4;
  JComboBox fanCmb;
  BoxLayout2 boxLayout23;
  JLabel jLabel5;
  JComboBox upsCmb;
  BoxLayout2 boxLayout24;
  JLabel jLabel6;
  JComboBox tempCmb;
  BoxLayout2 boxLayout25;
  VerticalFlowLayout verticalFlowLayout1;
  BorderLayout borderLayout6;
  GroupBox groupBox3;
  BevelPanel bevelPanel14;
  FlowLayout flowLayout4;
  JLabel jLabel7;
  BevelPanel bevelPanel15;
  FlowLayout flowLayout5;
  JButton okBut_signal;
  JButton canBut_signal;
  JPanel jPanel16;
  JPanel jPanel17;
  VerticalFlowLayout verticalFlowLayout2;
  BevelPanel bevelPanel16;
  BevelPanel bevelPanel17;
  BevelPanel bevelPanel18;
  BevelPanel bevelPanel19;
  BoxLayout2 boxLayout21;
  JLabel jLabel8;
  JComboBox pActiveCmb;
  JLabel jLabel9;
  JComboBox fActiveCmb;
  BoxLayout2 boxLayout26;
  JLabel jLabel10;
  JComboBox uActiveCmb;
  BoxLayout2 boxLayout27;
  JLabel jLabel11;
  JComboBox tActiveCmb;
  BoxLayout2 boxLayout28;
  JPanel jPanel18;
  JPanel jPanel19;
  /**
   * Taken from GrmApplet.messages when the panel is constructed; every label, combo entry and
   * warning text here is looked up in it, and ResourceBundle.getString throws
   * MissingResourceException for an absent key.
   */
  ResourceBundle res = GrmApplet.messages;
  /**
   * Captured once from GrmFrame.ctlr and used only by the two OK handlers to write settings, while
   * the isFbDev* readers query GrmFrame.ctlr afresh on each call.
   */
  Device ctlr;

  /**
   * Every component field is created before jbInit runs, because jbInit configures and links them
   * and would meet nulls otherwise.
   */
  public FaultBusPanel()
  {
    borderLayout1 = new BorderLayout();
    bevelPanel1 = new BevelPanel();
    jTabbedPane1 = new JTabbedPane();
    bevelPanel2 = new BevelPanel();
    jPanel1 = new JPanel();
    jPanel2 = new JPanel();
    borderLayout2 = new BorderLayout();
    bevelPanel5 = new BevelPanel();
    flowLayout1 = new FlowLayout();
    jLabel1 = new JLabel();
    groupBox1 = new GroupBox();
    borderLayout3 = new BorderLayout();
    jPanel3 = new JPanel();
    jPanel4 = new JPanel();
    jPanel5 = new JPanel();
    jScrollPane1 = new JScrollPane();
    jPanel6 = new JPanel();
    jPanel7 = new JPanel();
    jPanel8 = new JPanel();
    jPanel9 = new JPanel();
    borderLayout4 = new BorderLayout();
    jTabbedPane2 = new JTabbedPane();
    bevelPanel6 = new BevelPanel();
    bevelPanel7 = new BevelPanel();
    jPanel10 = new JPanel();
    jPanel11 = new JPanel();
    jPanel12 = new JPanel();
    jPanel13 = new JPanel();
    borderLayout5 = new BorderLayout();
    groupBox2 = new GroupBox();
    bevelPanel8 = new BevelPanel();
    flowLayout2 = new FlowLayout();
    jLabel2 = new JLabel();
    bevelPanel9 = new BevelPanel();
    flowLayout3 = new FlowLayout();
    canBut_device = new JButton();
    okBut_device = new JButton();
    jPanel14 = new JPanel();
    jPanel15 = new JPanel();
    bevelPanel10 = new BevelPanel();
    bevelPanel11 = new BevelPanel();
    bevelPanel12 = new BevelPanel();
    bevelPanel13 = new BevelPanel();
    jLabel3 = new JLabel();
    powerCmb = new JComboBox();
    boxLayout22 = new BoxLayout2();
    jLabel4 = new JLabel();
    fanCmb = new JComboBox();
    boxLayout23 = new BoxLayout2();
    jLabel5 = new JLabel();
    upsCmb = new JComboBox();
    boxLayout24 = new BoxLayout2();
    jLabel6 = new JLabel();
    tempCmb = new JComboBox();
    boxLayout25 = new BoxLayout2();
    verticalFlowLayout1 = new VerticalFlowLayout();
    borderLayout6 = new BorderLayout();
    groupBox3 = new GroupBox();
    bevelPanel14 = new BevelPanel();
    flowLayout4 = new FlowLayout();
    jLabel7 = new JLabel();
    bevelPanel15 = new BevelPanel();
    flowLayout5 = new FlowLayout();
    okBut_signal = new JButton();
    canBut_signal = new JButton();
    jPanel16 = new JPanel();
    jPanel17 = new JPanel();
    verticalFlowLayout2 = new VerticalFlowLayout();
    bevelPanel16 = new BevelPanel();
    bevelPanel17 = new BevelPanel();
    bevelPanel18 = new BevelPanel();
    bevelPanel19 = new BevelPanel();
    boxLayout21 = new BoxLayout2();
    jLabel8 = new JLabel();
    pActiveCmb = new JComboBox();
    jLabel9 = new JLabel();
    fActiveCmb = new JComboBox();
    boxLayout26 = new BoxLayout2();
    jLabel10 = new JLabel();
    uActiveCmb = new JComboBox();
    boxLayout27 = new BoxLayout2();
    jLabel11 = new JLabel();
    tActiveCmb = new JComboBox();
    boxLayout28 = new BoxLayout2();
    jPanel18 = new JPanel();
    jPanel19 = new JPanel();

    ctlr = GrmFrame.ctlr;

    // An exception from jbInit is printed and swallowed, so construction still returns but the
    // panel may be only partly laid out.
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  /**
   * Reloads the Signal page from the polarity mask: a set bit selects index 1 (High), a clear bit
   * index 0 (Low). It does not consult the support mask, and setSelectedIndex also works on a
   * combo that init disabled.
   */
  void ReInitFbDevActivePane()
  {
    if (isFbDevActiveHigh(1))
    {
      pActiveCmb.setSelectedIndex(1);
    }
    else
    {
      pActiveCmb.setSelectedIndex(0);
    }

    if (isFbDevActiveHigh(2))
    {
      fActiveCmb.setSelectedIndex(1);
    }
    else
    {
      fActiveCmb.setSelectedIndex(0);
    }

    // Bit 4 drives the temperature combo and bit 8 the UPS combo.
    if (isFbDevActiveHigh(4))
    {
      tActiveCmb.setSelectedIndex(1);
    }
    else
    {
      tActiveCmb.setSelectedIndex(0);
    }

    if (isFbDevActiveHigh(8))
    {
      uActiveCmb.setSelectedIndex(1);
    }
    else
    {
      uActiveCmb.setSelectedIndex(0);
    }
  }

  /**
   * Reloads the Device page from the status mask by the same rule: a set bit gives index 1
   * (Enabled), a clear bit index 0 (Disabled).
   */
  void ReInitFbDevPane()
  {
    if (isFbDevEnabled(1))
    {
      powerCmb.setSelectedIndex(1);
    }
    else
    {
      powerCmb.setSelectedIndex(0);
    }

    if (isFbDevEnabled(2))
    {
      fanCmb.setSelectedIndex(1);
    }
    else
    {
      fanCmb.setSelectedIndex(0);
    }

    if (isFbDevEnabled(4))
    {
      tempCmb.setSelectedIndex(1);
    }
    else
    {
      tempCmb.setSelectedIndex(0);
    }

    if (isFbDevEnabled(8))
    {
      upsCmb.setSelectedIndex(1);
    }
    else
    {
      upsCmb.setSelectedIndex(0);
    }
  }

  /**
   * Discards Device page edits by re-reading the controller, and also rebuilds the Monitor tree,
   * which is drawn from the same status mask.
   */
  void canBut_device_actionPerformed(ActionEvent e)
  {
      ReInitFbDevPane();
      initFbTree();
  }

  /**
   * Reloads just the Signal page from the polarity mask.
   */
  void canBut_signal_actionPerformed(ActionEvent e)
  {
    ReInitFbDevActivePane();
  }


  /**
   * Each of the eight init*Cmb methods follows one pattern: build a two-entry model, then, if the
   * device's support bit is clear, force index 0 and disable the combo, otherwise select by the
   * device's bit. Entry order matters, since the OK handlers use the selected index directly as
   * the bit value.
   */
  private void initFanActiveCmb()
  {
    Vector fanVect = new Vector();

    //
    // add content into combo box list
    //
    fanVect.addElement( res.getString("Low")  );
    // Low must stay at index 0 and High at index 1 to match the polarity bit that okBut_signal
    // builds from the index.
    fanVect.addElement( res.getString("High")  );

    //
    // initial this panel value by reading online config
    //
    fActiveCmb.setModel( (new JComboBox(fanVect)).getModel() );

    // An unsupported fan is set to Low and disabled, so the user cannot pick High for it on this
    // page.
    if (!isFbDevSupported(2))
    {
      fActiveCmb.setSelectedIndex(0);
      fActiveCmb.setEnabled(false);
      return;
    }

    if (isFbDevActiveHigh(2))
    {
      fActiveCmb.setSelectedIndex(1);
    }
    else
    {
      fActiveCmb.setSelectedIndex(0);
    }
  }

  /**
   * Device page fan entry, driven by bit 2 of the support and status masks.
   */
  private void initFanCmb()
  {
    Vector fanVect = new Vector();

    //
    // add content into combo box list
    //
    fanVect.addElement( res.getString("Disabled")  );
    // Enabled at index 1 becomes the value 2 when okBut_device multiplies the fan index by 2.
    fanVect.addElement( res.getString("Enabled") );

    //
    // initial this panel value by reading online config
    //
    fanCmb.setModel( (new JComboBox(fanVect)).getModel() );

    if (!isFbDevSupported(2))
    {
      fanCmb.setSelectedIndex(0);
      fanCmb.setEnabled(false);
      return;
    }


    if (isFbDevEnabled(2))
    {
      fanCmb.setSelectedIndex(1);
    }
    else
    {
      fanCmb.setSelectedIndex(0);
    }
  }

  /**
   * Rebuilds the Monitor tree from the status mask: a Hashtable with the one key Fault Bus maps to
   * the names of devices whose status bit is set, in bit order power, fan, temperature, UPS. A
   * temporary JTree built from that Hashtable supplies the model, which is copied onto the shared
   * fbTree. Example: status 5 (bits 1 and 4) lists Power Supply and Temperature.
   */
  private void initFbTree()
  {
       Hashtable fbHash = new Hashtable();
       Vector devVect = new Vector();

       //
       //  init Fault Bus device tree
       //
       if (isFbDevEnabled(1))
       {
            devVect.addElement( res.getString("Power Supply "));
       }
       if (isFbDevEnabled(2))
       {
            devVect.addElement( res.getString("Fan "));
       }
       if (isFbDevEnabled(4))
       {
            devVect.addElement( res.getString("Temperature "));
       }
       if (isFbDevEnabled(8))
       {
            // The UPS name is added as a literal rather than looked up in the resource bundle.
            devVect.addElement( "UPS ");
       }
       //  if there is no Fault Bus devices
       if (  devVect.isEmpty() )
       {
               // With no status bit set, this single entry keeps the Fault Bus node from having no
               // children.
               devVect.addElement( res.getString("No Devices") );
       }

       // Only one key is stored, so Hashtable ordering cannot reorder anything; the Vector keeps
       // the device order.
       fbHash.put("Fault Bus", devVect);
       //  initial JTree
       fbTree.setModel( (new JTree(fbHash)).getModel() );
       //
       // set renderer
       //
       GrmTreeCellRenderer treeRender = new GrmTreeCellRenderer();
       fbTree.setCellRenderer(treeRender);
       // ToolTipManager shows tooltips only for registered components; this call and the renderer
       // are applied on every rebuild.
       ToolTipManager.sharedInstance().registerComponent(fbTree);
       // A JTree built from a Hashtable hides its root, so row 0 is the Fault Bus node; selecting
       // and expanding it shows the device list at once.
       fbTree.setSelectionRow(0);
       fbTree.expandRow(0);
  }




  /**
   * Signal page power supply entry, driven by bit 1 of the support and polarity masks.
   */
  private void initPowerActiveCmb()
  {
    Vector powerVect = new Vector();

    //
    // add content into combo box list
    //
    powerVect.addElement( res.getString("Low")  );
    powerVect.addElement( res.getString("High")  );


    //
    // initial this panel value by reading online config
    //
    pActiveCmb.setModel( (new JComboBox(powerVect)).getModel() );

    if (!isFbDevSupported(1))
    {
      pActiveCmb.setSelectedIndex(0);
      pActiveCmb.setEnabled(false);
      return;
    }
    if ( isFbDevActiveHigh(1))
    {
      pActiveCmb.setSelectedIndex(1);
    }
    else
    {
      pActiveCmb.setSelectedIndex(0);
    }
  }

  /**
   * Device page power supply entry, driven by bit 1 of the support and status masks.
   */
  private void initPowerCmb()
  {
    Vector powerVect = new Vector();

    //
    // add content into combo box list
    //
    powerVect.addElement( res.getString("Disabled")  );
    powerVect.addElement( res.getString("Enabled") );

    //
    // initial this panel value by reading online config
    //
    powerCmb.setModel( (new JComboBox(powerVect)).getModel() );

    if (!isFbDevSupported(1))
    {
      powerCmb.setSelectedIndex(0);
      powerCmb.setEnabled(false);
      return;
    }
    if ( isFbDevEnabled(1))
    {
      powerCmb.setSelectedIndex(1);
    }
    else
    {
      powerCmb.setSelectedIndex(0);
    }
  }


  /**
   * Signal page temperature entry, driven by bit 4 of the support and polarity masks.
   */
  private void initTempActiveCmb()
  {
    Vector tempVect = new Vector();

    //
    // add content into combo box list
    //
    tempVect.addElement( res.getString("Low")  );
    tempVect.addElement( res.getString("High")  );


    //
    // initial this panel value by reading online config
    //
    tActiveCmb.setModel( (new JComboBox(tempVect)).getModel() );

    if (!isFbDevSupported(4))
    {
      tActiveCmb.setSelectedIndex(0);
      tActiveCmb.setEnabled(false);
      return;
    }

    if (isFbDevActiveHigh(4))
    {
      tActiveCmb.setSelectedIndex(1);
    }
    else
    {
      tActiveCmb.setSelectedIndex(0);
    }
  }

  /**
   * Device page temperature entry, driven by bit 4 of the support and status masks.
   */
  private void initTempCmb()
  {
    Vector tempVect = new Vector();

    //
    // add content into combo box list
    //
    tempVect.addElement( res.getString("Disabled")  );
    tempVect.addElement( res.getString("Enabled") );

    //
    // initial this panel value by reading online config
    //
    tempCmb.setModel( (new JComboBox(tempVect)).getModel() );

    if (!isFbDevSupported(4))
    {
      tempCmb.setSelectedIndex(0);
      tempCmb.setEnabled(false);
      return;
    }

    if (isFbDevEnabled(4))
    {
      tempCmb.setSelectedIndex(1);
    }
    else
    {
      tempCmb.setSelectedIndex(0);
    }
  }


  /**
   * Signal page UPS entry, driven by bit 8 of the support and polarity masks.
   */
  private void initUpsActiveCmb()
  {
    Vector upsVect = new Vector();

    //
    // add content into combo box list
    //
    upsVect.addElement( res.getString("Low")  );
    upsVect.addElement( res.getString("High")  );

    //
    // initial this panel value by reading online config
    //
    uActiveCmb.setModel( (new JComboBox(upsVect)).getModel() );

    if (!isFbDevSupported(8))
    {
      uActiveCmb.setSelectedIndex(0);
      uActiveCmb.setEnabled(false);
      return;
    }

    if (isFbDevActiveHigh(8))
    {
      uActiveCmb.setSelectedIndex(1);
    }
    else
    {
      uActiveCmb.setSelectedIndex(0);
    }
  }

  /**
   * Device page UPS entry, driven by bit 8 of the support and status masks.
   */
  private void initUpsCmb()
  {
    Vector upsVect = new Vector();

    //
    // add content into combo box list
    //
    upsVect.addElement( res.getString("Disabled")  );
    upsVect.addElement( res.getString("Enabled") );

    //
    // initial this panel value by reading online config
    //
    upsCmb.setModel( (new JComboBox(upsVect)).getModel() );

    if (!isFbDevSupported(8))
    {
      upsCmb.setSelectedIndex(0);
      upsCmb.setEnabled(false);
      return;
    }

    if (isFbDevEnabled(8))
    {
      upsCmb.setSelectedIndex(1);
    }
    else
    {
      upsCmb.setSelectedIndex(0);
    }
  }


  //
  //  flag is a device bit and can be one of the following
  //    power supply  0x01
  //    fan           0x02
  //    temperature   0x04
  //    UPS           0x08
  //
  private boolean isFbDevActiveHigh(int flag)
  {
      // Reads the polarity mask on each call, so the answer reflects the controller's current
      // value.
      int polarity = GrmFrame.ctlr.getFaultBusPolarity();
      int sts;

      // (polarity & flag) / flag is 1 only when every bit of flag is set: polarity 6 with flag 4
      // gives 4 / 4 = 1 (true), with flag 1 gives 0 / 1 = 0 (false). A zero flag makes the
      // division throw ArithmeticException.
      sts = ( polarity & flag ) / flag;
      if (sts == 0)
      {
         return false;
      }

      return true;
  }

  private boolean isFbDevEnabled(int flag)
  {
      // Same bit test on the status mask, whose set bits mean Enabled on the Device page and a
      // listing in the tree.
      int inputSts = GrmFrame.ctlr.getFaultBusStatus();
      int sts;
      sts = ( inputSts & flag ) / flag;

      if (sts == 0)
      {
         return false;
      }
      return true;
  }

  // a cleared status bit means the device is OK
  public static boolean isFbDevOk(int flag)
  {
      // Reads a separate mask, getPeripheralDeviceStatus, and inverts the usual test: status 2
      // with flag 2 gives false, with flag 1 gives true. Being public and static, it can be called
      // without a panel, but it still needs GrmFrame.ctlr set.
      int status = GrmFrame.ctlr.getPeripheralDeviceStatus();
      int sts;

      sts = ( status & flag ) / flag;
      if (sts == 0)
         return true;
      return false;
  }

  private boolean isFbDevSupported(int flag)
  {
      // A clear support bit makes the init methods force that device's combo boxes to index 0 and
      // disable them.
      int inputSts = GrmFrame.ctlr.getFaultBusSupport();
      int sts;

      sts = ( inputSts & flag ) / flag;
      if (sts == 0)
      {
         return false;
      }
      return true;
  }

  /**
   * Configures the components first, then assembles the hierarchy: Monitor and Operation tabs in
   * jTabbedPane1, Device and Signal pages in jTabbedPane2, and empty panels on the edges as
   * margins. Each combo box is filled by its init method just before it is added, and initFbTree
   * runs before fbTree goes into the scroll pane.
   */
  private void jbInit() throws Exception
  {
    setLayout(borderLayout1);
    jPanel1.setBackground(new Color(220,255,255));
    jPanel2.setBackground(new Color(220,255,255));
    bevelPanel1.setLayout(borderLayout2);
    bevelPanel5.setBevelInner(0);
    bevelPanel5.setLayout(flowLayout1);

    // A langType of 'w' gets bold SansSerif, any other value plain Dialog; the same choice is
    // repeated for jLabel2 and jLabel7.
    if (GrmApplet.langType == 'w')
    {
      jLabel1.setFont(new Font("SansSerif", Font.BOLD, 14));
    }
    else
    {
      jLabel1.setFont(new Font("Dialog", Font.PLAIN, 14));
    }

    jLabel1.setForeground(Color.blue);
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setText(res.getString("Fault Bus Device Status"));
    groupBox1.setLayout(borderLayout3);
    bevelPanel2.setLayout(borderLayout4);
    bevelPanel6.setLayout(borderLayout5);
    bevelPanel8.setLayout(flowLayout2);
    bevelPanel8.setBevelInner(0);

    if (GrmApplet.langType == 'w')
    {
      jLabel2.setFont(new Font("SansSerif", Font.BOLD, 14));
    }
    else
    {
      jLabel2.setFont(new Font("Dialog", Font.PLAIN, 14));
    }

    jLabel2.setForeground(Color.blue);
    jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel2.setText(res.getString("Fault Bus Device Entries"));
    bevelPanel9.setLayout(flowLayout3);
    bevelPanel9.setBevelInner(0);
    canBut_device.setMnemonic('C');
    canBut_device.setText(res.getString("Cancel"));
    // Anonymous listeners forward each of the four buttons to its handler method below.
    canBut_device.addActionListener(new java.awt.event.ActionListener()
                             {

       public void actionPerformed(ActionEvent e) {
          canBut_device_actionPerformed(e);
          }
      }
      );
    okBut_device.setMnemonic('O');
    okBut_device.setText(res.getString("OK"));
    okBut_device.addActionListener(new java.awt.event.ActionListener()
                                    {

        public void actionPerformed(ActionEvent e) {
          okBut_device_actionPerformed(e);
          }
      }
      );

    // Places the Device page OK and Cancel buttons 10 pixels apart; verticalFlowLayout1 then puts
    // 10 pixels between the device rows.
    flowLayout3.setHgap(10);
    groupBox2.setLayout(verticalFlowLayout1);
    bevelPanel13.setLayout(boxLayout22);
    // Every Device page row pairs a 200-pixel label with an 80-pixel combo box in a BoxLayout2
    // panel, so all four rows get the same sizes.
    jLabel3.setPreferredSize(new Dimension(200, 17));
    jLabel3.setText(res.getString("Power Supply Alarm : "));
    powerCmb.setPreferredSize(new Dimension(80, 24));
    bevelPanel13.setBevelInner(0);
    jLabel4.setPreferredSize(new Dimension(200, 17));
    jLabel4.setText(res.getString("Fan Alarm : "));
    bevelPanel12.setLayout(boxLayout23);
    fanCmb.setPreferredSize(new Dimension(80, 24));
    bevelPanel12.setBevelInner(0);
    jLabel5.setPreferredSize(new Dimension(200, 17));
    jLabel5.setText(res.getString("UPS Alarm : "));
    bevelPanel11.setLayout(boxLayout24);
    bevelPanel11.setBevelInner(0);
    upsCmb.setPreferredSize(new Dimension(80, 24));
    jLabel6.setPreferredSize(new Dimension(200, 17));
    jLabel6.setText(res.getString("Temperature Alarm : "));
    bevelPanel10.setLayout(boxLayout25);
    bevelPanel10.setBevelInner(0);
    tempCmb.setPreferredSize(new Dimension(80, 24));
    verticalFlowLayout1.setVgap(10);
    bevelPanel7.setLayout(borderLayout6);
    bevelPanel14.setBevelInner(0);
    bevelPanel14.setLayout(flowLayout4);

    if (GrmApplet.langType == 'w')
    {
      jLabel7.setFont(new Font("SansSerif", Font.BOLD, 14));
    }
    else
    {
      jLabel7.setFont(new Font("Dialog", Font.PLAIN, 14));
    }

    jLabel7.setForeground(Color.blue);
    jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel7.setText(res.getString("Fault Bus Device Active Signal Settings"));
    bevelPanel15.setBevelInner(0);
    bevelPanel15.setLayout(flowLayout5);
    okBut_signal.setMnemonic('O');
    okBut_signal.setText(res.getString("OK"));
    okBut_signal.addActionListener(new java.awt.event.ActionListener()
                                   {

       public void actionPerformed(ActionEvent e) {
          okBut_signal_actionPerformed(e);
          }
      }
      );

    canBut_signal.setMnemonic('C');
    canBut_signal.setText(res.getString("Cancel"));
    canBut_signal.addActionListener(new java.awt.event.ActionListener()
                             {

       public void actionPerformed(ActionEvent e) {
          canBut_signal_actionPerformed(e);
          }
      }
      );


    flowLayout5.setHgap(10);
    groupBox3.setLayout(verticalFlowLayout2);
    verticalFlowLayout2.setVgap(10);
    bevelPanel19.setLayout(boxLayout21);
    bevelPanel19.setBevelInner(0);
    // Signal page rows use 240-pixel labels and 60-pixel combo boxes.
    jLabel8.setPreferredSize(new Dimension(240, 17));
    jLabel8.setText(res.getString("Power Supply Active Signal :"));
    pActiveCmb.setPreferredSize(new Dimension(60, 24));
    jLabel9.setPreferredSize(new Dimension(240, 17));
    jLabel9.setText(res.getString("Fan Active Signal : "));
    bevelPanel18.setBevelInner(0);
    bevelPanel18.setLayout(boxLayout26);
    fActiveCmb.setPreferredSize(new Dimension(60, 24));
    jLabel10.setPreferredSize(new Dimension(240, 17));
    jLabel10.setText(res.getString("UPS Active Signal : "));
    bevelPanel17.setBevelInner(0);
    bevelPanel17.setLayout(boxLayout27);
    uActiveCmb.setPreferredSize(new Dimension(60, 24));
    jLabel11.setPreferredSize(new Dimension(240, 17));
    jLabel11.setText(res.getString("Temperature Active Signal : "));
    bevelPanel16.setBevelInner(0);
    bevelPanel16.setLayout(boxLayout28);
    tActiveCmb.setPreferredSize(new Dimension(60, 24));
    jPanel13.setPreferredSize(new Dimension(20, 20));
    jPanel12.setPreferredSize(new Dimension(30, 30));
    jPanel11.setPreferredSize(new Dimension(30, 30));
    jPanel10.setPreferredSize(new Dimension(20, 20));
    jPanel5.setPreferredSize(new Dimension(30, 30));
    jPanel4.setPreferredSize(new Dimension(30, 30));
    jPanel3.setPreferredSize(new Dimension(20, 20));
    jTabbedPane1.setPreferredSize(new Dimension(460, 400));
    fbTree.setRowHeight(25);
    setBackground(new Color(220,255,255));
    setBevelInner(0);
    // A 0 x 0 preferred size keeps the nested tabbed pane and the tree's scroll pane from
    // enlarging their parents' preferred sizes; as BorderLayout center components they still fill
    // the space they are given.
    jTabbedPane2.setPreferredSize(new Dimension(0, 0));
    jScrollPane1.setPreferredSize(new Dimension(0, 0));
    jPanel18.setBackground(new Color(220,255,255));
    jPanel18.setPreferredSize(new Dimension(60, 60));
    jPanel19.setBackground(new Color(220,255,255));
    jPanel19.setPreferredSize(new Dimension(60, 60));
    bevelPanel1.setBevelInner(0);
    bevelPanel2.setBevelInner(0);
    bevelPanel6.setBevelInner(0);
    bevelPanel7.setBevelInner(0);



    add(jTabbedPane1, BorderLayout.CENTER);
    jTabbedPane1.add(bevelPanel1, res.getString("Monitor"));
    bevelPanel1.add(bevelPanel5, BorderLayout.NORTH);
    bevelPanel5.add(jLabel1, null);
    bevelPanel1.add(groupBox1, BorderLayout.CENTER);
    groupBox1.add(jScrollPane1, BorderLayout.CENTER);
    groupBox1.add(jPanel6, BorderLayout.SOUTH);
    groupBox1.add(jPanel7, BorderLayout.WEST);
    groupBox1.add(jPanel8, BorderLayout.EAST);
    groupBox1.add(jPanel9, BorderLayout.NORTH);

    //
    // initiate Fault Bus tree
    //
    initFbTree();
    fbTree.setBackground(new Color(255,255,255));
    jScrollPane1.getViewport().add(fbTree, null);
    bevelPanel1.add(jPanel3, BorderLayout.SOUTH);
    bevelPanel1.add(jPanel4, BorderLayout.EAST);
    bevelPanel1.add(jPanel5, BorderLayout.WEST);
    jTabbedPane1.add(bevelPanel2, res.getString("Operation"));
    bevelPanel2.add(jTabbedPane2, BorderLayout.CENTER);
    jTabbedPane2.add(bevelPanel6, res.getString("Device"));
    bevelPanel6.add(groupBox2, BorderLayout.CENTER);
    // Rows go into groupBox2 in the order power, fan, UPS, temperature, which differs from the bit
    // order of temperature 4 and UPS 8; the Signal page repeats that order.
    groupBox2.add( bevelPanel13, null);
    bevelPanel13.add(jLabel3, null);

    //
    // initiate Fault Bus device combo box
    //
    initPowerCmb();
    bevelPanel13.add(powerCmb, null);
    groupBox2.add( bevelPanel12, null);
    bevelPanel12.add(jLabel4, null);

    //
    // initiate Fault Bus device combo box
    //
    initFanCmb();
    bevelPanel12.add(fanCmb, null);
    groupBox2.add( bevelPanel11, null);
    bevelPanel11.add(jLabel5, null);

    //
    // initiate Fault Bus device combo box
    //
    initUpsCmb();
    bevelPanel11.add(upsCmb, null);
    groupBox2.add( bevelPanel10, null);
    bevelPanel10.add(jLabel6, null);

    //
    // initiate Fault Bus device combo box
    //
    initTempCmb();
    bevelPanel10.add(tempCmb, null);
    bevelPanel6.add(bevelPanel8, BorderLayout.NORTH);
    bevelPanel8.add(jLabel2, null);
    bevelPanel6.add(bevelPanel9, BorderLayout.SOUTH);
    bevelPanel9.add(okBut_device, null);
    bevelPanel9.add(canBut_device, null);
    bevelPanel6.add(jPanel14, BorderLayout.EAST);
    bevelPanel6.add(jPanel15, BorderLayout.WEST);
    jTabbedPane2.add(bevelPanel7, res.getString("Signal"));
    bevelPanel7.add(groupBox3, BorderLayout.CENTER);
    groupBox3.add( bevelPanel19, null);
    bevelPanel19.add(jLabel8, null);

    //
    // initiate Fault Bus device active combo box
    //
    initPowerActiveCmb();
    bevelPanel19.add(pActiveCmb, null);
    groupBox3.add( bevelPanel18, null);
    bevelPanel18.add(jLabel9, null);

    //
    // initiate Fault Bus device active combo box
    //
    initFanActiveCmb();
    bevelPanel18.add(fActiveCmb, null);
    groupBox3.add( bevelPanel17, null);
    bevelPanel17.add(jLabel10, null);

    //
    // initiate Fault Bus device active combo box
    //
    initUpsActiveCmb();
    bevelPanel17.add(uActiveCmb, null);
    groupBox3.add( bevelPanel16, null);
    bevelPanel16.add(jLabel11, null);

    //
    // initiate Fault Bus device active combo box
    //
    initTempActiveCmb();
    bevelPanel16.add(tActiveCmb, null);
    bevelPanel7.add(bevelPanel14, BorderLayout.NORTH);
    bevelPanel14.add(jLabel7, null);
    bevelPanel7.add(bevelPanel15, BorderLayout.SOUTH);
    bevelPanel15.add(okBut_signal, null);
    bevelPanel15.add(canBut_signal, null);
    bevelPanel7.add(jPanel16, BorderLayout.WEST);
    bevelPanel7.add(jPanel17, BorderLayout.EAST);
    bevelPanel2.add(jPanel10, BorderLayout.SOUTH);
    bevelPanel2.add(jPanel11, BorderLayout.WEST);
    bevelPanel2.add(jPanel12, BorderLayout.EAST);
    bevelPanel2.add(jPanel13, BorderLayout.NORTH);
    add(jPanel1, BorderLayout.NORTH);
    add(jPanel2, BorderLayout.SOUTH);
    add(jPanel18, BorderLayout.EAST);
    add(jPanel19, BorderLayout.WEST);
  }

  /**
   * Writes the Device page: after confirmation, the four selected indices become a status mask,
   * which is sent with polarity -1.
   */
  void okBut_device_actionPerformed(ActionEvent e)
  {
     // Only YES_OPTION continues; any other response leaves the controller untouched.
     int option = (new ConfirmDialog(RaidView.f, res.getString("Please Confirm"), true, null, null)).getResponse();
     if (option != JOptionPane.YES_OPTION) {
         return;
     }

     int status;
     int polarity;
     int rc;

     // Each index is 0 or 1, so each term sets at most one bit: power Enabled, fan Disabled,
     // temperature Enabled and UPS Disabled give 1 + 0 + 4 + 0 = 5.
     status =  powerCmb.getSelectedIndex() * 1 +
               fanCmb.getSelectedIndex() * 2 +
               tempCmb.getSelectedIndex() * 4 +
               upsCmb.getSelectedIndex() * 8;

     polarity = -1;

     //  set status and do not change polarity
     rc =   ctlr.setFaultBusParameter(status, polarity);
     // A nonzero rc shows a warning whose second line is looked up under rc_ followed by the code,
     // so rc 3 reads key rc_3; rc 0 counts as success.
     if( rc != 0)  {
       JOptionPane.showMessageDialog(this,
         res.getString("Set Fault Bus devices entries failed !") + "\n" +
         res.getString("rc_"+rc),
         res.getString("Warning"),
         JOptionPane.WARNING_MESSAGE);
     }

     // Reloads from the controller whether or not the write succeeded, so the page shows what the
     // controller now holds rather than the user's unsaved choice.
     ReInitFbDevPane();

     //  refresh Fault Bus Tree information.
     initFbTree();
  }

  /**
   * Signal page counterpart of okBut_device_actionPerformed: after confirmation it packs the four
   * active-signal combos into a polarity mask and sends it with status -1.
   */
  void okBut_signal_actionPerformed(ActionEvent e)
  {
     int option = (new ConfirmDialog(RaidView.f, res.getString("Please Confirm"), true, null, null)).getResponse();
     if (option != JOptionPane.YES_OPTION) {
         return;
     }

     int status;
     int polarity;
     int rc;

     // Example: High for fan and UPS only gives 0 + 2 + 0 + 8 = 10; tActiveCmb is weighted 4 and
     // uActiveCmb 8, matching the bits read in ReInitFbDevActivePane.
     polarity = pActiveCmb.getSelectedIndex() * 1 +
                fActiveCmb.getSelectedIndex() * 2 +
                tActiveCmb.getSelectedIndex() * 4 +
                uActiveCmb.getSelectedIndex() * 8;

     status = -1;

     //  set polarity and do not change status
     rc = ctlr.setFaultBusParameter(status, polarity );
     // Same warning path as on the Device page, with rc looked up under the rc_ key prefix.
     if( rc != 0)  {
       JOptionPane.showMessageDialog(this,
         res.getString("Set Fault Bus devices active signals failed !") + "\n" +
         res.getString("rc_"+rc),
         res.getString("Warning"),
         JOptionPane.WARNING_MESSAGE);
     }

     // Only the Signal page is reloaded; the tree is drawn from the status mask alone, so it is
     // not rebuilt here.
     ReInitFbDevActivePane();
  }
}
