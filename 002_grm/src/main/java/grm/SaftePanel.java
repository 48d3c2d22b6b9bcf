/*
 * Builds a Swing panel for one SAFTE logical unit taken from a tree node: a "Monitor" tab holding
 * a tree of the unit's devices and an "Information" tab holding vendor, product and revision
 * labels. The constructor creates every component, stores the node, then calls jbInit, which lays
 * out both tabs and, as its last steps, fills the tree and then the labels. getSafteHash reads the
 * node and sets the lu and dev fields, so the tree must be filled before the labels. The tree is
 * static, so each new panel re-models and reuses the same JTree.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.quadefen.raidclass.SAFTEDevice;
import com.quadefen.raidclass.SAFTELogicalUnit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;

public class SaftePanel extends BevelPanel{
  BevelPanel bevelPanel1;
  BorderLayout borderLayout1;
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  JPanel jPanel1;
  JPanel jPanel2;
  GroupBox groupBox1;
  BevelPanel bevelPanel5;
  BevelPanel bevelPanel6;
  FlowLayout flowLayout3;
  JLabel jLabel5;
  JLabel hwRev;
  JLabel jLabel7;
  JLabel swRev;
  GroupBox groupBox2;
  BorderLayout borderLayout2;
  BevelPanel bevelPanel7;
  FlowLayout flowLayout4;
  BorderLayout borderLayout3;
  JScrollPane jScrollPane1;
  BevelPanel bevelPanel8;
  BorderLayout borderLayout4;
  BevelPanel bevelPanel9;
  FlowLayout flowLayout5;
  JLabel jLabel2;
  JPanel jPanel3;
  JPanel jPanel4;
  JPanel jPanel5;
  BevelPanel bevelPanel10;
  FlowLayout flowLayout6;
  JLabel jLabel4;
  JPanel jPanel6;
  JPanel jPanel7;
  JPanel jPanel8;
  JPanel jPanel9;
  JPanel jPanel10;
  /**
   * Expected to be a DefaultMutableTreeNode whose user object is a SAFTELogicalUnit; getSafteHash
   * casts it without checks, so any other object throws ClassCastException.
   */
  Object node;
  /**
   * Stays null until getSafteHash runs during construction, so getLU returns null if jbInit failed
   * before initSafteTree.
   */
  SAFTELogicalUnit lu;
  SAFTEDevice[] dev;

  /**
   * Read when the field is initialized, so GrmApplet.messages must already be set; a null bundle
   * makes jbInit throw, and the constructor only prints that exception.
   */
  ResourceBundle res = GrmApplet.messages;

  public SAFTELogicalUnit getLU()
    {
        return lu;
   }
  // Builds the tree data: the logical unit mapped to its managed devices
  private Hashtable getSafteHash() {
    Vector safteVect = new Vector();
    Hashtable safteHash = new Hashtable();
    // Setting lu and dev here is a side effect that initSafteCtlrPane and getLU depend on.
    lu = (SAFTELogicalUnit)((DefaultMutableTreeNode)node).getUserObject();
    dev = lu.getDevices();
    System.out.println("dev " + dev);
    // A null array from getDevices makes Array.getLength throw, which aborts the rest of jbInit.
    for (int i=0;i<Array.getLength(dev);i++)
    {
      if (dev[i] != null)
      {
        // The returned type code is discarded; only null slots are filtered out of the list.
        dev[i].getDeviceTypeCode();
        safteVect.addElement(dev[i]);
      }
    }
    // The placeholder string gives the unit node a child row when it has no non-null devices, e.g.
    // an array of three nulls.
    if (safteVect.isEmpty()) {
      safteVect.addElement("No Managed Units");
        }
        // A single key means JTree's Hashtable constructor yields a hidden root with the logical
        // unit as its only child and each vector element beneath it.
        safteHash.put(lu, safteVect);
    return safteHash;
}
  JLabel safteId;
  /**
   * Static and shared by every SaftePanel; it starts with an empty model until initSafteTree
   * replaces it.
   */
  public static JTree safteTree =  new JTree(new Vector());
  JLabel venderId;

  /**
   * Requires lu to be set, so it must run after initSafteTree.
   */
  private void initSafteCtlrPane() {
    venderId.setText(lu.getVendorId());
    safteId.setText(lu.getLogicalUnitId());
    swRev.setText(lu.getSwVer());    hwRev.setText(lu.getHwVer());
  }

  private void initSafteTree() {
    // A temporary JTree is built only to convert the Hashtable and Vector into a tree model; the
    // shared tree keeps its own renderer, row height and listeners.
    safteTree.setModel( (new JTree(getSafteHash())).getModel());
    safteTree.setCellRenderer(new GrmTreeCellRenderer());
    // Tooltips from the renderer only appear once the tree is registered with the shared
    // ToolTipManager.
    ToolTipManager.sharedInstance().registerComponent(safteTree);
    // Row 0 is the logical unit node because the root made from the Hashtable is hidden, so
    // expanding it reveals the devices.
    safteTree.setSelectionRow(0);
    safteTree.expandRow(0);
  }
  public SaftePanel(Object node) {
    bevelPanel1 = new BevelPanel();
    borderLayout1 = new BorderLayout();
    jPanel1 = new JPanel();
    jPanel2 = new JPanel();
    groupBox1 = new GroupBox();
    borderLayout2 = new BorderLayout();
    groupBox2 = new GroupBox();
    verticalFlowLayout1 = new VerticalFlowLayout();
    bevelPanel4 = new BevelPanel();
    bevelPanel5 = new BevelPanel();
    bevelPanel6 = new BevelPanel();
    bevelPanel7 = new BevelPanel();
    flowLayout1 = new FlowLayout();
    jLabel1 = new JLabel();
    venderId = new JLabel();
    jLabel3 = new JLabel();
    safteId = new JLabel();
    flowLayout2 = new FlowLayout();
    flowLayout3 = new FlowLayout();
    jLabel5 = new JLabel();
    hwRev = new JLabel();
    jLabel7 = new JLabel();
    swRev = new JLabel();
    flowLayout4 = new FlowLayout();
    borderLayout3 = new BorderLayout();
    jScrollPane1 = new JScrollPane();
    bevelPanel8 = new BevelPanel();
    borderLayout4 = new BorderLayout();
    bevelPanel9 = new BevelPanel();
    flowLayout5 = new FlowLayout();
    jLabel2 = new JLabel();
    jPanel3 = new JPanel();
    jPanel4 = new JPanel();
    jPanel5 = new JPanel();
    bevelPanel10 = new BevelPanel();
    flowLayout6 = new FlowLayout();
    jLabel4 = new JLabel();
    jPanel6 = new JPanel();
    jPanel7 = new JPanel();
    jPanel8 = new JPanel();
    jPanel9 = new JPanel();
    jPanel10 = new JPanel();
    // Must be stored before jbInit, because initSafteTree reads it through getSafteHash.
    this.node = node;
    // Any exception is printed and swallowed, leaving a partly built panel whose later labels keep
    // their placeholder text.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }
  VerticalFlowLayout verticalFlowLayout1;
  BevelPanel bevelPanel4;
  FlowLayout flowLayout1;
  JLabel jLabel1;
  JLabel jLabel3;
  FlowLayout flowLayout2;
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    jTabbedPane1.setPreferredSize(new Dimension(460,400));
    jPanel1.setBackground(new Color(220, 255, 255));
    jPanel1.setPreferredSize(new Dimension(20, 20));
    jPanel2.setBackground(new Color(220, 255, 255));
    jPanel2.setPreferredSize(new Dimension(20, 20));
    groupBox1.setLayout(verticalFlowLayout1);
    bevelPanel1.setLayout(borderLayout2);
    groupBox2.setLayout(borderLayout3);
    bevelPanel4.setLayout(flowLayout1);
    jLabel1.setPreferredSize(new Dimension(180, 17));
    jLabel1.setText("Vendor ID : ");
    // Alignment 0 is FlowLayout.LEFT and a zero vertical gap packs the four label rows tightly.
    flowLayout1.setAlignment(0);
    flowLayout1.setVgap(0);
    venderId.setPreferredSize(new Dimension(180, 17));
    venderId.setText("Vendor Id");
    bevelPanel4.setBevelInner(0);
    jLabel3.setPreferredSize(new Dimension(180, 17));
    jLabel3.setText("Product ID : ");
    safteId.setPreferredSize(new Dimension(180, 17));
    // This placeholder from the bundle is overwritten by initSafteCtlrPane once lu is known.
    safteId.setText(res.getString("safteId"));
    bevelPanel5.setLayout(flowLayout2);
    flowLayout2.setAlignment(0);
    flowLayout2.setVgap(0);
    bevelPanel5.setBevelInner(0);
    bevelPanel6.setLayout(flowLayout3);
     bevelPanel6.setBevelInner(0);
    jLabel5.setPreferredSize(new Dimension(180, 17));
    jLabel5.setText("Hardware Rev. : ");
 hwRev.setPreferredSize(new Dimension(180,17));
    hwRev.setText("hwRev");
    flowLayout3.setAlignment(0);
    flowLayout3.setVgap(0);
    jLabel7.setPreferredSize(new Dimension(180, 17));
    jLabel7.setText("Software Rev. : ");
    swRev.setPreferredSize(new Dimension(180, 17));
    swRev.setText("swRev");
    bevelPanel7.setLayout(flowLayout4);
    bevelPanel7.setBevelInner(0);
    flowLayout4.setAlignment(0);
    flowLayout4.setVgap(0);
    bevelPanel8.setLayout(borderLayout4);
    bevelPanel9.setLayout(flowLayout5);
    // Font style 1 is bold and 0 is plain, so the 'w' language type gets a bold SansSerif heading.
    if (GrmApplet.langType=='w')
    {
      jLabel2.setFont(new Font("SansSerif", 1, 14));
      }else
    {
      jLabel2.setFont(new Font("Dialog", 0, 14));
    }
    jLabel2.setForeground(Color.blue);
    jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel2.setText("Management Device Information");
    bevelPanel9.setBevelInner(0);

    jPanel5.setPreferredSize(new Dimension(20, 20));
    jPanel4.setPreferredSize(new Dimension(20, 20));
    jPanel3.setPreferredSize(new Dimension(20, 20));
    bevelPanel10.setBevelInner(0);
    bevelPanel10.setLayout(flowLayout6);
    if (GrmApplet.langType=='w')
    {
      jLabel4.setFont(new Font("SansSerif", 1, 14));
      }else
      {
        jLabel4.setFont(new Font("Dialog", 0, 14));
      }
    jLabel4.setForeground(Color.blue);
    jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel4.setText("Managed Unit Status");
    jPanel6.setPreferredSize(new Dimension(20, 20));
    jPanel7.setPreferredSize(new Dimension(20, 20));
    jPanel8.setPreferredSize(new Dimension(20, 20));

    // Row height is set on the static tree, so it also applies to every other panel sharing it.
    safteTree.setRowHeight(26);
    this.setBackground(new Color(220, 255, 255));
    this.setBevelInner(0);
    verticalFlowLayout1.setVgap(15);
    jPanel10.setBackground(new Color(220, 255, 255));
    jPanel10.setPreferredSize(new Dimension(60, 60));
    jPanel9.setBackground(new Color(220, 255, 255));
    jPanel9.setPreferredSize(new Dimension(60, 60));
    bevelPanel1.setBevelInner(0);
    bevelPanel8.setBevelInner(0);

    // Fixed-size 20 and 60 pixel spacer panels in the border regions act as margins around the
    // tabbed pane.
    this.add(jTabbedPane1,  "Center");
    this.add(jPanel1,  "North");
    this.add(jPanel2,  "South");
    this.add(jPanel9,  "East");
    this.add(jPanel10,  "West");
    // Tabs appear in insertion order, so Monitor is the first and initially selected tab.
    jTabbedPane1.add(bevelPanel1, "Monitor");
    bevelPanel1.add(groupBox2,  "Center");
    groupBox2.add(jScrollPane1,  "Center");
    bevelPanel1.add(bevelPanel10,  "North");
    bevelPanel10.add(jLabel4, null);
    bevelPanel1.add(jPanel6,  "South");
    bevelPanel1.add(jPanel7,  "West");
    bevelPanel1.add(jPanel8,  "East");
    jTabbedPane1.add(bevelPanel8, "Information");
    bevelPanel8.add(groupBox1,  "Center");
    groupBox1.add(bevelPanel4, null);
    bevelPanel4.add(jLabel1, null);
    bevelPanel4.add(venderId, null);
    groupBox1.add(bevelPanel5, null);
    bevelPanel5.add(jLabel3, null);
    bevelPanel5.add(safteId, null);
    groupBox1.add(bevelPanel6, null);
    bevelPanel6.add(jLabel5, null);
    bevelPanel6.add(hwRev, null);
    groupBox1.add(bevelPanel7, null);
    bevelPanel7.add(jLabel7, null);
    bevelPanel7.add(swRev, null);
    bevelPanel8.add(bevelPanel9,  "North");
    bevelPanel9.add(jLabel2, null);
    bevelPanel8.add(jPanel3,  "East");
    bevelPanel8.add(jPanel4,  "West");
    bevelPanel8.add(jPanel5,  "South");

     // The tree is filled before the labels because initSafteCtlrPane reads lu, which getSafteHash
     // sets.
     initSafteTree();
    // Adding the shared static tree here moves it out of any earlier panel's viewport, since a
    // Swing component has only one parent.
    jScrollPane1.getViewport().add(safteTree,null);
    initSafteCtlrPane();
  }
}
