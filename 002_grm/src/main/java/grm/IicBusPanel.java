/*
 * Shows the IIC bus devices of RaidView.iic in a shared static tree inside a Monitor tab, and
 * keeps that tree redrawn from a background thread. The constructor builds the layout through
 * jbInit, which fills the tree through initIbTree and getIbHash. It then stops any earlier monitor
 * thread and creates a new one bound to this panel. The static ancestorRemoved flag is the only
 * stop signal: run checks it after each refresh, and the constructor sets it true and polls until
 * the old thread dies before clearing it.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.SAFTEDevice;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.lang.reflect.Array;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;

public class IicBusPanel extends BevelPanel implements Runnable
{
	BorderLayout borderLayout1;
    JPanel jPanel1;
    JPanel jPanel2;
    BevelPanel bevelPanel1;
    BorderLayout borderLayout2;
    /**
     * Static, so every panel instance shares one tree; each constructor call replaces its model
     * through initIbTree rather than making a new tree.
     */
    public static JTree ibTree = new JTree(new Vector());
    BevelPanel bevelPanel5;
    GroupBox groupBox1;
    JPanel jPanel3;
    JPanel jPanel4;
    JPanel jPanel5;
    FlowLayout flowLayout1;
    JLabel jLabel1;
    BorderLayout borderLayout3;
    JTabbedPane jTabbedPane1 = new JTabbedPane();
    /**
     * Copied from GrmFrame.ctlr once at construction; run asks this controller to refresh the
     * SAFTE device status.
     */
    Device ctlr;
    JScrollPane jScrollPane1;
    JPanel jPanel6;
    JPanel jPanel7;
    JPanel jPanel8;
    JPanel jPanel9;
    JPanel jPanel10;
    JPanel jPanel11;
    /**
     * Filled by getIbHash from RaidView.iic.getDevices(); null entries are left out of the tree.
     */
    SAFTEDevice[] dev;
    /**
     * Static handle to the monitor thread; the constructor waits on it before replacing it.
     */
    public static Thread iicThread;
    /**
     * Stop flag read by run after every refresh; true makes the running loop return.
     */
    public static boolean ancestorRemoved;

    public IicBusPanel()
    {
        borderLayout1 = new BorderLayout();
        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        bevelPanel1 = new BevelPanel();
        borderLayout2 = new BorderLayout();
        bevelPanel5 = new BevelPanel();
        groupBox1 = new GroupBox();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        jPanel5 = new JPanel();
        flowLayout1 = new FlowLayout();
        jLabel1 = new JLabel();
        borderLayout3 = new BorderLayout();
        jScrollPane1 = new JScrollPane();
        jPanel6 = new JPanel();
        jPanel7 = new JPanel();
        jPanel8 = new JPanel();
        jPanel9 = new JPanel();
        jPanel10 = new JPanel();
        jPanel11 = new JPanel();
        this.ctlr = GrmFrame.ctlr;
        try
        {
            jbInit();
            // Raising the flag before waiting makes an earlier monitor thread leave its loop after
            // its current refresh; without it the wait below would not end, since run otherwise
            // loops forever.
            ancestorRemoved = true;
            // wait for a previous monitor thread to finish
            while(iicThread != null && iicThread.isAlive())
            {
                // Polls every 100 ms; the wait can last up to the old thread's 5-second sleep plus
                // one refresh.
                try 
                {
                    iicThread.sleep(100);
                } 
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // Cleared only after the old thread is dead, so the new thread does not see a stale
            // stop request.
            ancestorRemoved = false;
            // The thread is only created here; run starts once start is called on iicThread.
            iicThread = new Thread(this);
        }
        catch (Exception ex)
        {
            // If jbInit throws, the thread handover above is skipped, leaving ancestorRemoved and
            // iicThread as they were.
            ex.printStackTrace();
        }
    }

    /**
     * Returns a one-entry table that maps RaidView.iic to a Vector of its non-null SAFTE devices.
     * The JTree(Hashtable) constructor turns this into one node keyed by RaidView.iic, with a
     * child for each vector element. With no devices, the vector holds a localized message string
     * instead, so the tree shows one text leaf rather than an empty node.
     */
    private Hashtable getIbHash()
    {
        Vector safteVect = new Vector();
        Hashtable safteHash = new Hashtable();
        dev = RaidView.iic.getDevices();
        for(int i=0; i< Array.getLength(dev); i++)
        {
            if(dev[i]!=null)
            {
                dev[i].getDeviceTypeCode();
                safteVect.addElement(dev[i]);
            }            
        }
        if(safteVect.isEmpty())
            safteVect.addElement(GrmApplet.messages.getString("No IIC Bus Devices"));
        
        safteHash.put(RaidView.iic, safteVect);
        return safteHash;
    }

    /**
     * Replaces the model of the shared tree rather than the tree itself, so the component in the
     * scroll pane stays the same. The JTree(Hashtable) constructor hides its own root, so row 0 is
     * the IIC bus node, which is selected and expanded to show its devices.
     */
    private void initIbTree()
    {
        ibTree.setBackground(new Color(255,255,255));
        ibTree.setModel(new JTree(getIbHash()).getModel());
        ibTree.setCellRenderer(new GrmTreeCellRenderer());
        // Tree cells show tooltips only once the tree is registered with the shared
        // ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(ibTree);
        ibTree.setSelectionRow(0);
        ibTree.expandRow(0);
    }

    /**
     * Builds a Monitor tab holding a heading label over a group box, with the scrolled device tree
     * in the centre. Fixed-size empty panels pad each border side.
     */
    private void jbInit() throws Exception
    {
        this.setLayout(borderLayout1);
        jPanel1.setBackground(new Color(220, 255, 255));
        jPanel1.setPreferredSize(new Dimension(20, 20));
        jPanel2.setBackground(new Color(220, 255, 255));
        jPanel2.setPreferredSize(new Dimension(20, 20));
        bevelPanel1.setLayout(borderLayout2);
        bevelPanel5.setBevelInner(0);
        bevelPanel5.setLayout(flowLayout1);
        // In java.awt.Font, style 1 is bold and style 0 is plain.
        if(GrmApplet.langType == 'w')
            jLabel1.setFont(new java.awt.Font("SansSerif", 1, 14));
        else
            jLabel1.setFont(new java.awt.Font("Dialog", 0, 14));
        jLabel1.setForeground(Color.blue);
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText(GrmApplet.messages.getString("IIC Bus Device Status"));
        groupBox1.setLayout(borderLayout3);
        jPanel5.setPreferredSize(new Dimension(30, 30));
        jPanel4.setPreferredSize(new Dimension(30, 30));
        jPanel3.setPreferredSize(new Dimension(20, 20));
        jTabbedPane1.setPreferredSize(new Dimension(460, 400));
        ibTree.setRowHeight(25);
        this.setBackground(new Color(220, 255, 255));
        this.setBevelInner(0);
        jScrollPane1.setPreferredSize(new Dimension(0, 0));
        jPanel11.setBackground(new Color(220, 255, 255));
        jPanel11.setPreferredSize(new Dimension(60, 60));
        jPanel10.setBackground(new Color(220, 255, 255));
        jPanel10.setPreferredSize(new Dimension(60, 60));
        bevelPanel1.setBevelInner(0);
        this.add(jTabbedPane1, BorderLayout.CENTER);
        jTabbedPane1.add(bevelPanel1,GrmApplet.messages.getString("Monitor"));
        bevelPanel1.add(bevelPanel5, java.awt.BorderLayout.NORTH);
        bevelPanel5.add(jLabel1, null);
        bevelPanel1.add(groupBox1, java.awt.BorderLayout.CENTER);
        groupBox1.add(jScrollPane1, java.awt.BorderLayout.CENTER);
        groupBox1.add(jPanel6, java.awt.BorderLayout.SOUTH);
        groupBox1.add(jPanel7, java.awt.BorderLayout.WEST);
        groupBox1.add(jPanel8, java.awt.BorderLayout.EAST);
        groupBox1.add(jPanel9, java.awt.BorderLayout.NORTH);
        initIbTree();
        jScrollPane1.getViewport().add(ibTree, null);
        bevelPanel1.add(jPanel3, java.awt.BorderLayout.SOUTH);
        bevelPanel1.add(jPanel4, java.awt.BorderLayout.EAST);
        bevelPanel1.add(jPanel5, java.awt.BorderLayout.WEST);
        this.add(jPanel1, java.awt.BorderLayout.NORTH);
        this.add(jPanel2, java.awt.BorderLayout.SOUTH);
        this.add(jPanel10, java.awt.BorderLayout.EAST);
        this.add(jPanel11, java.awt.BorderLayout.WEST);
    }

    /**
     * Every 5 seconds, asks the controller to refresh SAFTE device status, then re-lays out and
     * redraws the tree's existing nodes; the model itself is not rebuilt here. The stop flag is
     * checked after the refresh, so one more refresh runs after ancestorRemoved is set. An
     * exception from the refresh or redraw reaches the outer catch and ends the thread.
     */
    public void run()
    {
        try
        {
            while(true)
            {
                ctlr.refreshSafteDeviceStatus();
                ibTree.revalidate();
                ibTree.repaint();
                
                if(ancestorRemoved)
                    return;
                 
                // An interrupted sleep is only printed, so interrupting the thread does not stop
                // the loop; only ancestorRemoved does.
                try
                {
                    iicThread.sleep(5000);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
