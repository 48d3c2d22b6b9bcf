/*
 * Builds and runs a Swing panel for viewing and editing one controller channel's settings, with a
 * Settings tab and, when the controller's channel list is non-empty, a Statistics tab.
 * Construction runs jbInit, which styles the lists, calls initChannelSettings and lays out the
 * widgets; initChannelSettings rereads the ChannelSetting and refills the termination, width,
 * clock and mode combos and the three ID lists in an order that later steps rely on. The Add and
 * Remove buttons move ID strings between the pool, PID and SID list models, re-render the lists
 * and re-sort the pool. OK turns the combo choices and list contents into a ChannelMode and ID
 * arrays for Channel.updateChannel and then rescans; Cancel only rescans. Selecting the Statistics
 * tab starts a new QueryStatistics that is handed the fourteen counter labels, and leaving that
 * tab stops it.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.ChannelMode;
import com.quadefen.raidclass.ChannelSetting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public
class ChlSettingPanel extends BevelPanel
{
    /**
     * The channel this panel edits. The constructor sets it once; it is then used to read
     * settings, build the title, check RCC support and make the final updateChannel call.
     */
    Channel chl;
    /**
     * Settings snapshot reread from chl on every initChannelSettings call, so both OK and Cancel
     * end with fresh values from the channel.
     */
    ChannelSetting chlset;
    /**
     * Type and mode codes cached from chlset. Every init method and button handler branches on
     * them, so they must be set before any of those run. Types 0 and 0x40 take the same branches,
     * as do 2 and 0x42 (0x40 | 2); 3 and 4 are the PATA and SATA cases. A mode of 0 takes the
     * drive-mode branches and any other value takes the host-mode ones.
     */
    byte chlType, chlMode;

    GroupBox gboxStat = new GroupBox();

    /**
     * Static, so every panel instance shares one slot per list kind. initIdList removes the stored
     * adapter from its list before it stores and adds a new one, so repeated rescans of a panel do
     * not stack mouse handlers.
     */
    static MouseAdapter idMa;
    static MouseAdapter pidMa;
    static MouseAdapter sidMa;

    JComboBox clkCmb = new JComboBox();
    GroupBox groupBox2 = new GroupBox();
    GroupBox groupBox3 = new GroupBox();
    /**
     * The field models for the PID, SID and pool lists stay the source of data for every handler,
     * even after the re-render helpers give the lists separate display copies.
     */
    DefaultListModel pidModel = new DefaultListModel();
    JList pidList = new JList(pidModel);
    GroupBox groupBox4 = new GroupBox();
    DefaultListModel sidModel = new DefaultListModel();
    JList sidList = new JList(sidModel);
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BorderLayout borderLayout3 = new BorderLayout();
    DefaultListModel idModel = new DefaultListModel();
    JList idList = new JList(idModel);
    JScrollPane jScrollPane1 = new JScrollPane();
    JScrollPane jScrollPane2 = new JScrollPane();
    JScrollPane jScrollPane3 = new JScrollPane();
    BevelPanel bevelPanel1 = new BevelPanel();
    BevelPanel bevelPanel2 = new BevelPanel();
    BorderLayout borderLayout5 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    BevelPanel bevelPanel5 = new BevelPanel();
    JLabel jLabel1 = new JLabel();
    JComboBox modeCmb = new JComboBox();
    JLabel jLabel2 = new JLabel();
    JComboBox termCmb = new JComboBox();
    BevelPanel bevelPanel6 = new BevelPanel();
    JComboBox widCmb = new JComboBox();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel3 = new JLabel();
    BevelPanel bevelPanel7 = new BevelPanel();
    BevelPanel bevelPanel8 = new BevelPanel();
    BevelPanel bevelPanel9 = new BevelPanel();
    BevelPanel bevelPanel10 = new BevelPanel();
    BorderLayout borderLayout6 = new BorderLayout();
    BevelPanel bevelPanel11 = new BevelPanel();
    VerticalFlowLayout verticalFlowLayout4 = new VerticalFlowLayout();
    BevelPanel bevelPanel12 = new BevelPanel();
    BevelPanel bevelPanel13 = new BevelPanel();
    BevelPanel bevelPanel14 = new BevelPanel();
    FlowLayout flowLayout4 = new FlowLayout();
    FlowLayout flowLayout5 = new FlowLayout();
    BevelPanel bevelPanel15 = new BevelPanel();
    BevelPanel bevelPanel16 = new BevelPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    FlowLayout flowLayout6 = new FlowLayout();
    BevelPanel bevelPanel17 = new BevelPanel();
    FlowLayout flowLayout3 = new FlowLayout();

    BevelPanel bevelPanel18 = new BevelPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    BoxLayout2 boxLayout21 = new BoxLayout2();
    BoxLayout2 boxLayout22 = new BoxLayout2();
    BoxLayout2 boxLayout23 = new BoxLayout2();
    BoxLayout2 boxLayout24 = new BoxLayout2();
    BoxLayout2 boxLayout26 = new BoxLayout2();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel7 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    BorderLayout borderLayout8 = new BorderLayout();
    JPanel jPanel8 = new JPanel();
    JPanel jPanel9 = new JPanel();
    JLabel chlsetTitle = new JLabel();
    JButton remPidBut = new JButton();
    JButton addPidBut = new JButton();
    JButton remSidBut = new JButton();
    JButton addSidBut = new JButton();
    JButton canBut_chl = new JButton();
    JButton okBut_chl = new JButton();
    JTabbedPane chlTabbedPane = new JTabbedPane();
    BevelPanel bpanChlSet = new BevelPanel();
    JPanel jpanChlSet_E = new JPanel();
    JPanel jpanChlSet_W = new JPanel();
    JPanel jpanChlSet_S = new JPanel();
    JPanel jpanChlSet_N = new JPanel();
    BevelPanel bpanStat = new BevelPanel();
    JPanel jpanStat_E = new JPanel();
    JPanel jpanStat_W = new JPanel();
    JPanel jpanStat_S = new JPanel();
    JPanel jpanStat_N = new JPanel();
    JLabel jlabStatChlEC_lip_reset = new JLabel();
    JLabel jlabStatChlEC_link_fail = new JLabel();
    JLabel jlabStatChlEC_loss_sync = new JLabel();
    JLabel jlabStatChlEC_loss_signal = new JLabel();
    JLabel jlabStatChlEC_primitive_seq_pro_err = new JLabel();
    JLabel jlabStatChlEC_invalid_trans_words = new JLabel();
    JLabel jlabStatChlEC_invalid_crc = new JLabel();
    JLabel jlabStatChlLE_lip_reset = new JLabel();
    JLabel jlabStatChlLE_link_fail = new JLabel();
    JLabel jlabStatChlLE_loss_sync = new JLabel();
    JLabel jlabStatChlLE_loss_signal = new JLabel();
    JLabel jlabStatChlLE_primitive_seq_pro_err = new JLabel();
    JLabel jlabStatChlLE_invalid_trans_word = new JLabel();
    JLabel jlabStatChlLE_invalid_crc = new JLabel();

    /**
     * Created up front so that leaving a tab before Statistics was ever opened still has an
     * instance to stop. Each visit to Statistics replaces it with a new one.
     */
    QueryStatistics thrStatChannel = new QueryStatistics();
    JScrollPane jScrollPane4 = new JScrollPane();
    JPanel jPanel10 = new JPanel();
    BorderLayout borderLayout9 = new BorderLayout();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    FlowLayout flowLayout7 = new FlowLayout();
    FlowLayout flowLayout8 = new FlowLayout();
    BoxLayout2 boxLayout27 = new BoxLayout2();
    BevelPanel bevelPanel19 = new BevelPanel();
    BevelPanel bevelPanel110 = new BevelPanel();
    BevelPanel bevelPanel111 = new BevelPanel();
    JLabel curClkLbl = new JLabel();
    JLabel curWidLbl = new JLabel();
    JLabel chipFw  = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    FlowLayout flowLayout9 = new FlowLayout();
    FlowLayout flowLayout10 = new FlowLayout();
    BoxLayout2 boxLayout28 = new BoxLayout2();
    BevelPanel bevelPanel112 = new BevelPanel();
    BevelPanel bevelPanel113 = new BevelPanel();
    JLabel chipRev = new JLabel();
    BevelPanel bevelPanel114 = new BevelPanel();
    JLabel jLabel9 = new JLabel();
    FlowLayout flowLayout11 = new FlowLayout();
    BevelPanel bevelPanel115 = new BevelPanel();
    JLabel chipType = new JLabel();
    BevelPanel bevelPanel3 = new BevelPanel();
    FlowLayout flowLayout12 = new FlowLayout();
    /**
     * Shown only through bevelPanel3, which initHostIdWwn makes visible for host-mode type 2
     * channels; jbInit sets its text to sixteen zeros.
     */
    JLabel wwn = new JLabel();
    JLabel jLabel11 = new JLabel();
    BoxLayout2 boxLayout25 = new BoxLayout2();
    /**
     * The same message bundle the rest of the class reads through GrmApplet.messages.
     */
    ResourceBundle res = GrmApplet.messages;


    /**
     * The channel is stored before jbInit because jbInit calls initChannelSettings, which reads it
     * at once. Any exception during setup is only printed, so the panel can be left partly built.
     */
    public ChlSettingPanel(Channel chl)
    {
        this.chl = chl;
        try {
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
	
	/**
	 * Called on every tab change with the selected index. Choosing the tab titled Statistics
	 * builds a new QueryStatistics bound to this channel's physical ID and the fourteen counter
	 * labels, then starts it. Choosing any other tab calls setContinue(false) and interrupt() on
	 * the current instance. The test uses the literal title Statistics that jbInit gives the tab,
	 * so renaming one means renaming the other.
	 */
	private void ChlSettingTabbedChangeEvent(int selectIndex)
	{
		String title = chlTabbedPane.getTitleAt(selectIndex);
		if(title.compareTo("Statistics") == 0)
		{
			thrStatChannel = new QueryStatistics();
			thrStatChannel.setCSChannel(chl.getPhysicalChannelId(), (int)(0xFF), 
					chlTabbedPane, 
					jlabStatChlEC_lip_reset, jlabStatChlEC_link_fail, jlabStatChlEC_loss_sync, 
					jlabStatChlEC_loss_signal, jlabStatChlEC_primitive_seq_pro_err,
					jlabStatChlEC_invalid_trans_words, jlabStatChlEC_invalid_crc,
					jlabStatChlLE_lip_reset, jlabStatChlLE_link_fail, jlabStatChlLE_loss_sync,
					jlabStatChlLE_loss_signal, jlabStatChlLE_primitive_seq_pro_err,
					jlabStatChlLE_invalid_trans_word, jlabStatChlLE_invalid_crc );
			// The continue flag is set before start so the new instance begins in the running
			// state.
			thrStatChannel.setContinue(true);
			thrStatChannel.start();
		} 
		else
		{
			// If Statistics was never opened, this stops the instance created by the field
			// initializer, which was never started.
			thrStatChannel.setContinue(false);
			thrStatChannel.interrupt();
		}
	}

    /**
     * Moves the selected pool entry into the PID list. In drive mode (chlMode 0) only one PID is
     * allowed: the move happens only while the PID list is empty or holds the N/A placeholder, and
     * otherwise a warning is shown and nothing moves. In host mode any non-AUTO entry may be added
     * and AUTO never moves. Either way the lists are re-rendered and initIdList2 re-sorts the
     * pool.
     */
    void addPidBut_actionPerformed(ActionEvent e)
    {
        if (chlMode == 0) {
            // The placeholder is cleared before the move so the single PID replaces it rather than
            // sitting beside it.
            if (pidModel.isEmpty() || pidModel.getElementAt(0).equals(GrmApplet.messages.getString("N/A"))) {
                pidModel.clear();

                Object obj = idList.getSelectedValue();


                if(obj != null)
                {
                    // AUTO as PID leaves no SID choice. The SID list is reset to one N/A entry and
                    // its list and buttons stay disabled until remPidBut takes AUTO back out.
                    if(obj.toString().equals(GrmApplet.messages.getString("AUTO"))) {
                        idModel.removeElement(obj);
                        pidModel.addElement(obj);
                        sidModel.clear();
                        sidModel.addElement(GrmApplet.messages.getString("N/A"));
                        sidList.setEnabled(false);
                        addSidBut.setEnabled(false);
                        remSidBut.setEnabled(false);
                    }
                    else {
                        idModel.removeElement(obj);
                        pidModel.addElement(obj);
                    }
                }
            }
            else
            {
                // Reached when a drive-mode PID already exists; the user must remove it first.
                JOptionPane.showMessageDialog
                (
                    this,
                    GrmApplet.messages.getString("Drive channel can only have one ID !") + "\n" +
                        GrmApplet.messages.getString("Please remove ID from PID list first, and then add."),
                    GrmApplet.messages.getString("Warning"),
                    JOptionPane.WARNING_MESSAGE
                );
            }

            // Drive-mode entries are re-rendered with reInitIdList1, which parses the number after
            // four characters. Host mode uses reInitIdList, which parses after three, matching the
            // two label prefixes that initIdList uses.
            reInitIdList1(idModel, idList);
            reInitIdList1(pidModel, pidList);
        }
        else
        {
            // Local alias of the field model; the handlers keep editing the field models even
            // after the lists show rebuilt copies.
            DefaultListModel pidModel = this.pidModel;

            if (pidModel.isEmpty() || pidModel.getElementAt(0).equals(GrmApplet.messages.getString("N/A"))) {
                pidModel.clear();
            }

            Object obj = idList.getSelectedValue();
            if (obj != null) {
                // AUTO is skipped in host mode, so it stays in the pool.
                if(!obj.toString().equals(GrmApplet.messages.getString("AUTO"))) {
                    idModel.removeElement(obj);
                    pidModel.addElement(obj);
                }
            }
            reInitIdList(idModel, idList);
            reInitIdList(pidModel, pidList);
        }

        // Puts the field idModel back on idList in sorted order, replacing the copy that
        // reInitIdList just installed.
        initIdList2();
    }

    /**
     * Moves the selected pool entry into the SID list. In drive mode at most one SID is allowed:
     * types 2 and 0x42 refuse AUTO, types 0 and 0x40 accept any entry, and an existing SID
     * triggers a warning. Other types do nothing in drive mode. In host mode any number of
     * non-AUTO entries may be added. The lists are then re-rendered and the pool re-sorted, as in
     * addPidBut_actionPerformed.
     */
    void addSidBut_actionPerformed(ActionEvent e)
    {
        if (chlMode == 0) {

            // Type 2 with or without the 0x40 bit.
            if ((chlType == 2) || (chlType == (0x40 | 2))) {
                if (sidModel.isEmpty() || sidModel.getElementAt(0).equals(GrmApplet.messages.getString("N/A"))) {
                    sidModel.clear();

                    Object obj = idList.getSelectedValue();

                    if (obj != null) {
                        if(!obj.toString().equals(GrmApplet.messages.getString("AUTO"))) {
                            idModel.removeElement(obj);
                            sidModel.addElement(obj);
                        }
                    }
                }
                else {
                    JOptionPane.showMessageDialog
                    (
                        this,
                        GrmApplet.messages.getString("Drive channel can only have one ID !") + "\n" +
                            GrmApplet.messages.getString("Please remove ID from SID list first, and then add."),
                        GrmApplet.messages.getString("Warning"),
                        JOptionPane.WARNING_MESSAGE
                    );
                }
            }
            else if ((chlType == 0) || (chlType == 0x40)) {

                // Types 0 and 0x40. There is no AUTO check here because initIdList adds AUTO to
                // the lists only for types 2 and 0x42.
                if (sidModel.isEmpty() || sidModel.getElementAt(0).equals(GrmApplet.messages.getString("N/A"))) {
                    sidModel.clear();

                    Object obj = idList.getSelectedValue();

                    if (obj != null) {
                        idModel.removeElement(obj);
                        sidModel.addElement(obj);
                    }
                }
                else {
                    JOptionPane.showMessageDialog
                    (
                        this,
                        GrmApplet.messages.getString("Drive channel can only have one ID !") + "\n" +
                            GrmApplet.messages.getString("Please remove ID from SID list first, and then add."),
                        GrmApplet.messages.getString("Warning"),
                        JOptionPane.WARNING_MESSAGE
                    );
                }
            }

            reInitIdList1(idModel, idList);
            reInitIdList1(sidModel, sidList);
        }
        else {       // 1) initial Host-SID, 2) Host-SID modify

            // Only the N/A placeholder is dropped; existing SIDs are kept, so several can be
            // added.
            if (sidModel.isEmpty() || sidModel.getElementAt(0).equals(GrmApplet.messages.getString("N/A"))) {
                sidModel.clear();
            }

            Object obj = idList.getSelectedValue();
            if (obj != null) {

                if(!obj.toString().equals(GrmApplet.messages.getString("AUTO"))) {
                    idModel.removeElement(obj);
                    sidModel.addElement(obj);
                }
            }
            reInitIdList(idModel, idList);
            reInitIdList(sidModel, sidList);
        }

        initIdList2();
    }

    /**
     * Hooked in jbInit to the Settings tab panel's ancestor-removed event; its body does nothing.
     */
    void bevelPanel1_ancestorRemoved(AncestorEvent e)
    {

    }

    /**
     * Cancel discards edits by reloading everything from the channel, the same rescan that OK ends
     * with.
     */
    void canBut_chl_actionPerformed(ActionEvent e)
    {
        initChannelSettings();
    }


    /**
     * Reloads chlset and the cached type and mode, then rebuilds each control. Termination, width
     * and clock come first. initModeCmb sets enable states, and initIdList may then override them
     * for the SID controls; the SID locks below run after both, so they win. initHostIdWwn must
     * follow initModeCmb because it reads the mode combo's selection.
     */
    void initChannelSettings()
    {
        chlset = chl.getChannelSettings();
        chlType = chlset.getChannelType();
        chlMode = chlset.getMode();

        initTermCmb();
        initWidCmb();
        initClkCmb();

        initModeCmb();

        initIdList();

        // This local shadows the field. It holds the type from getCfgChannel, not the
        // chlset.getChannelType value that the rest of the class branches on.
        byte chlType = chlset.getCfgChannel().getChannelType();
        // With the 0x40 bit set in the configured type, SID editing is turned off, overriding the
        // enabling done at the end of initIdList.
        if((chlType & 0x40) == 0x40)
        {
            sidList.setEnabled(false);
            addSidBut.setEnabled(false);
            remSidBut.setEnabled(false);
        }

        initChipInfo();

        initHostIdWwn();

        // SID editing is locked when the redundant-config value is zero or has its low three bits
        // all set. For example, 7 and 15 lock it, 0 locks it, and 3 leaves it as initIdList set
        // it.
        if( ((GrmApplet.f.ctlr.getRedundantCfgLoad() & 7) == 7) ||
                (GrmApplet.f.ctlr.getRedundantCfgLoad() == 0))
        {
            addSidBut.setEnabled(false);
            remSidBut.setEnabled(false);
            sidList.setEnabled(false);
        }
    }


    /**
     * Leaves the chip type, revision and firmware labels showing the N/A text that jbInit sets.
     */
    void initChipInfo()
    {
    }


    /**
     * Sets the header to Channel, the physical ID and the bundle's Settings word, then picks one
     * of four icons from the channel's own type and mode. Type 0 uses the Scsi images and any
     * other type uses the Fib images; mode 0 selects the Dri variant and any other mode the Host
     * one. The images load as resources next to GrmTreeCellRenderer.
     */
    private void initChlsetTitle()
    {
        // Change the Title and Icon
        chlsetTitle.setText("Channel " + chl.getPhysicalChannelId() + " " + GrmApplet.messages.getString("Settings"));
        if (chl.getChannelType() == 0) {
            if (chl.getMode() == 0) {
                chlsetTitle.setIcon(
                    new
                        ImageIcon
                        (
                            GrmTreeCellRenderer.class.getResource("gif/ScsiDri-Nb.gif")
                        )
                );
            }
            else {
                chlsetTitle.setIcon(
                    new
                        ImageIcon
                        (
                            GrmTreeCellRenderer.class.getResource("gif/ScsiHost-Nb.gif")
                        )
                );
            }
        } else {
            if (chl.getMode() == 0) {
                chlsetTitle.setIcon(
                    new
                        ImageIcon
                        (
                            GrmTreeCellRenderer.class.getResource("gif/FibDri-Nb.gif")
                        )
                );
            } else {
                chlsetTitle.setIcon(
                    new
                        ImageIcon
                        (
                            GrmTreeCellRenderer.class.getResource("gif/FibHost-Nb.gif")
                        )
                );
            }
        }
    }

    /**
     * Builds the default-clock choices for the channel type from the code chlset.getClock(1). It
     * then selects the configured clock from getClockString(2) and shows the current clock from
     * getClockString(3). A type not listed here leaves the combo empty.
     */
    private void initClkCmb()
    {
        Vector v = new Vector();
        ChannelSetting chlset = this.chlset;
        Channel chl = this.chl;
        int maxclk = chlset.getClock(1);

        // For types 0 and 0x40 the list always starts with Async through 10.0 Mhz. A smaller code
        // adds more fast entries: 7 adds eight entries up to 320 Mhz, each step up drops the top
        // one, so 12 adds only 13.8 to 20 Mhz. Any other code adds none.
        if((chlType == 0) || (chlType == 0x40))
        {
            v.addElement(GrmApplet.messages.getString("Async"));
            v.addElement("2.5 Mhz");
            v.addElement("2.8 Mhz");
            v.addElement("3.3 Mhz");
            v.addElement("4.0 Mhz");
            v.addElement("5.0 Mhz");
            v.addElement("5.8 Mhz");
            v.addElement("6.7 Mhz");
            v.addElement("8.0 Mhz");
            v.addElement("10.0 Mhz");


            if (maxclk == 7)
            {
                v.addElement("13.8 Mhz");
                v.addElement("16.6 Mhz");
                v.addElement("20 Mhz");
                v.addElement("33 Mhz");
                v.addElement("40 Mhz");
                v.addElement("80 Mhz");
                v.addElement("160 Mhz");
                v.addElement("320 Mhz");
            }
            else if (maxclk == 8)
            {
                v.addElement("13.8 Mhz");
                v.addElement("16.6 Mhz");
                v.addElement("20 Mhz");
                v.addElement("33 Mhz");
                v.addElement("40 Mhz");
                v.addElement("80 Mhz");
                v.addElement("160 Mhz");
            }
            else if (maxclk == 9)
            {
                v.addElement("13.8 Mhz");
                v.addElement("16.6 Mhz");
                v.addElement("20 Mhz");
                v.addElement("33 Mhz");
                v.addElement("40 Mhz");
                v.addElement("80 Mhz");
            }
            else if (maxclk == 10)
            {
                v.addElement("13.8 Mhz");
                v.addElement("16.6 Mhz");
                v.addElement("20 Mhz");
                v.addElement("33 Mhz");
                v.addElement("40 Mhz");
            }
            else if (maxclk == 11)
            {
                v.addElement("13.8 Mhz");
                v.addElement("16.6 Mhz");
                v.addElement("20 Mhz");
                v.addElement("33 Mhz");
            }
            else if (maxclk == 12)
            {
                v.addElement("13.8 Mhz");
                v.addElement("16.6 Mhz");
                v.addElement("20 Mhz");
            }
        }
        else if ((chlType == 2) || (chlType == (0x40 | 2)))
        {
            // For types 2 and 0x42 only codes 32 and 16 produce entries: 32 gives one fixed speed,
            // and 16 gives Auto, 1 Ghz and 2 Ghz. Any other code leaves the combo empty, and
            // okBut_chl_actionPerformed then sends no clock because the item count is at most one.
            if (maxclk == 32)
            {
                v.addElement("1 Ghz");
            }
            else if (maxclk == 16)
            {
                v.addElement("Auto");
                v.addElement("1 Ghz");
                v.addElement("2 Ghz");
            }
        }
        else if (chlType == 3)
        {
            // Types 3 and 4 share the list Auto through 133 MB; type 4 adds 150 MB.
            v.addElement("Auto");
            v.addElement("33 MB");
            v.addElement("44 MB");
            v.addElement("66 MB");
            v.addElement("100 MB");
            v.addElement("133 MB");
        }
        else if (chlType == 4)
        {
            v.addElement("Auto");
            v.addElement("33 MB");
            v.addElement("44 MB");
            v.addElement("66 MB");
            v.addElement("100 MB");
            v.addElement("133 MB");
            v.addElement("150 MB");
        }

        // The combo's model is swapped rather than its items edited, so old entries never linger
        // across rescans.
        clkCmb.setModel((new JComboBox(v)).getModel());

        // setSelectedItem selects only when the string equals an entry of this non-editable combo;
        // otherwise the selection is left as it was.
        clkCmb.setSelectedItem(chlset.getClockString(2));


        // PATA and SATA speeds are shown in MB
        if(chlType == 3 || chlType == 4) {
            // Mhz in the reported strings is rewritten to MB so they can match the MB entries
            // above. For example, a reported 66 Mhz becomes 66 MB and selects that entry.
            curClkLbl.setText(
                chlset.getClockString(3).replaceAll("Mhz", "MB"));
            clkCmb.setSelectedItem(
                chlset.getClockString(2).
                    replaceAll("Mhz", "MB"));
        }
        else {
            curClkLbl.setText(chlset.getClockString(3));
        }
    }

    /**
     * Shows the WWN row only for a type 2 channel whose mode combo currently reads Host; type 0x42
     * and every other mode hide it. It reads the combo, so it must run after initModeCmb.
     */
    void initHostIdWwn()
    {
        if(chlType == 2 && 
           modeCmb.getSelectedItem().toString().equals("Host"))
        {
            jLabel11.setVisible(true);
            wwn.setVisible(true);
            bevelPanel3.setVisible(true);
        }
        else
            bevelPanel3.setVisible(false);
    }

    /**
     * Refills the pool, PID and SID models from chlset and configures the three lists. IDs in
     * getAllIdString(true) go to PID, those in getAllIdString(false) go to SID, and the rest go to
     * the pool. An ID found in both vectors lands only in PID because PID is tested first. An
     * empty PID or SID model gets one N/A placeholder. The method ends by installing the models,
     * single selection, renderers and mouse adapters.
     */
    private void initIdList()
    {
        // All three models are cleared first, so a rescan fully replaces earlier edits.
        pidModel.clear();
        sidModel.clear();
        idModel.clear();

        // get PID and SID strings
        Vector vpid = chlset.getAllIdString(true);
        Vector vsid = chlset.getAllIdString(false);

        chlset.getAllId(true);
        chlset.getAllId(false);

        // A null answer is treated as no IDs, so every ID goes to the pool.
        if (vpid == null) { vpid = new Vector(); }
        if (vsid == null) { vsid = new Vector(); }

        // Types 0 and 0x40 use IDs 0 to 15. The lookup string is the literal "ID " plus the
        // number, while the displayed entry uses the ID1 prefix in drive mode and the ID prefix in
        // host mode.
        if((chlType == 0) || (chlType == 0x40))
        {
            // drive mode
            if(chlMode == 0)
            {
                for (int i = 0; i < 16; i++) {

                    if(vpid.contains("ID " + i)) {
                        pidModel.addElement(GrmApplet.messages.getString("ID1") + i);
                    }
                    else if(vsid.contains("ID " + i)) {
                        sidModel.addElement(GrmApplet.messages.getString("ID1") + i);
                    }
                    else {
                        idModel.addElement(GrmApplet.messages.getString("ID1") + i);
                    }
                }

                if (pidModel.isEmpty()) {
                    pidModel.addElement(GrmApplet.messages.getString("N/A"));
                }

                if (sidModel.isEmpty()) {
                    GrmApplet.messages.getString("N/A");
                    sidModel.addElement(GrmApplet.messages.getString("N/A"));
                }
            }
            // host mode
            else
            {
                int i;
                for (i = 0; i < 16; i++) {
                    if (vpid.contains("ID " + i)) {
                        pidModel.addElement(GrmApplet.messages.getString("ID") + i);
                    } else if (vsid.contains("ID " + i)) {
                        sidModel.addElement(GrmApplet.messages.getString("ID") + i);
                    } else {
                        idModel.addElement(GrmApplet.messages.getString("ID") + i);
                    }
                }

                if (pidModel.isEmpty()) {
                    pidModel.addElement(GrmApplet.messages.getString("N/A"));
                }

                if (sidModel.isEmpty()) {
                    sidModel.addElement(GrmApplet.messages.getString("N/A"));
                }
            }
        }

        else if((chlType == 2) || (chlType == (0x40 | 2)))
        {
            // Types 2 and 0x42 use IDs 0 to 125, looked up with the bundle's ID prefix.
            if (chlMode == 0) {
                for (int i = 0; i < 126; i++) {
                    if(vpid.contains(GrmApplet.messages.getString("ID") + i)) {
                        pidModel.addElement(GrmApplet.messages.getString("ID1") + i);
                    }
                    else if(vsid.contains(GrmApplet.messages.getString("ID") + i)) {
                        sidModel.addElement(GrmApplet.messages.getString("ID1") + i);
                    }
                    else {
                        idModel.addElement(GrmApplet.messages.getString("ID1") + i);
                    }
                }

                // If AUTO is among the PIDs, it is shown in both the PID and SID lists and SID
                // editing is locked. Otherwise AUTO is offered at the end of the pool and SID
                // editing is enabled.
                if(vpid.contains(GrmApplet.messages.getString("AUTO"))) {
                    pidModel.addElement(GrmApplet.messages.getString("AUTO"));
                    sidModel.addElement(GrmApplet.messages.getString("AUTO"));
                    sidList.setEnabled(false);
                    addSidBut.setEnabled(false);
                    remSidBut.setEnabled(false);
                }
                else {
                    sidList.setEnabled(true);
                    addSidBut.setEnabled(true);
                    remSidBut.setEnabled(true);
                    idModel.addElement(GrmApplet.messages.getString("AUTO"));
                }

                if (pidModel.isEmpty()) {
                    pidModel.addElement(GrmApplet.messages.getString("N/A"));
                }

                if (sidModel.isEmpty()) {
                    sidModel.addElement(GrmApplet.messages.getString("N/A"));
                }
            }
            else    // Host PID & Host SID
            {
                // Host mode for types 2 and 0x42. Each ID belongs to group number/16. pid_bit and
                // sid_bit record the group of the last PID or SID seen, and id_bit the last of
                // either. Once any PID or SID has been seen, later free IDs are not added to the
                // pool, which is rebuilt below.
                int pid_bit = -1;
                int sid_bit = -1;
                int id_bit = -1;
                for (int i = 0; i < 126; i++)
                {
                    if(vpid.contains(GrmApplet.messages.getString("ID") + i)) {
                        pidModel.addElement
                        (
                            GrmApplet.messages.getString("ID") + i
                        );

                        pid_bit = i / 16;
                        id_bit = pid_bit;
                    }
                    else if(vsid.contains(GrmApplet.messages.getString("ID") + i)) {
                        sidModel.addElement
                        (
                            GrmApplet.messages.getString("ID") + i
                        );

                        sid_bit = i / 16;
                        id_bit = sid_bit;
                    }

                    else {
                        if ((pid_bit == -1) && (sid_bit == -1)) {
                            idModel.addElement(GrmApplet.messages.getString("ID") + i);
                        }
                    }
                }

                if (pidModel.isEmpty()) {
                    pidModel.addElement(GrmApplet.messages.getString("N/A"));
                }

                if (sidModel.isEmpty()) {
                    sidModel.addElement(GrmApplet.messages.getString("N/A"));
                }

                // limit the ID pool to the group of 16 IDs already in use
                if (id_bit != -1) {
                    idModel.clear();
                    for (int i = 0; i < 16; i++) {
                        int j = i + id_bit * 16;
                        if (j <= 125) {
                            idModel.addElement(new String(GrmApplet.messages.getString("ID") + j));
                        }
                    }


                    // Both enumerations walk the PID and SID models, which removing entries from
                    // idModel does not change.
                    Enumeration pids = pidModel.elements();
                    Enumeration sids = sidModel.elements();
                    // Each guard requires that list to hold a real ID, so an N/A placeholder is
                    // never enumerated here.
                    if (pid_bit != -1) {
                        while(pids.hasMoreElements()) {
                            idModel.removeElement(pids.nextElement());
                        }
                    }
                    if (sid_bit != -1) {
                        while(sids.hasMoreElements()) {
                            idModel.removeElement(sids.nextElement());
                        }
                    }
                }
            }
        }

        // PATA and SATA
        else if ( (chlType == 3) || (chlType == 4) )
        {
            // Types 3 and 4 have no ID editing: the lists are hidden, all four buttons are
            // disabled and the models stay empty.
            pidList.setVisible(false);
            sidList.setVisible(false);
            idList.setVisible(false);

            addPidBut.setEnabled(false);
            addSidBut.setEnabled(false);
            remPidBut.setEnabled(false);
            remSidBut.setEnabled(false);
        }

        // Reinstalling the field models here replaces any display copies installed by reInitIdList
        // or reInitIdList1 during earlier edits.
        idList.setModel(idModel);
        pidList.setModel(pidModel);
        sidList.setModel(sidModel);

        // apply the ListSelectionMode
        int listSelectionMode = ListSelectionModel.SINGLE_SELECTION;
        idList.getSelectionModel().setSelectionMode(listSelectionMode);
        pidList.getSelectionModel().setSelectionMode(listSelectionMode);
        sidList.getSelectionModel().setSelectionMode(listSelectionMode);

        // apply the CellRender
        idList.setCellRenderer(new GrmListCellRenderer());
        pidList.setCellRenderer(new GrmListCellRenderer());
        sidList.setCellRenderer(new GrmListCellRenderer());

        // apply the MouseAdapter
        idList.removeMouseListener(idMa);
        idList.addMouseListener(idMa = new ChlSettingPanelClosure9(this));

        pidList.removeMouseListener(pidMa);
        pidList.addMouseListener(pidMa = new ChlSettingPanelClosure10(this));

        sidList.removeMouseListener(sidMa);
        sidList.addMouseListener(sidMa = new ChlSettingPanelClosure11(this));

        // Re-enables SID editing whenever the first PID is anything other than AUTO, including the
        // N/A placeholder. initChannelSettings applies its own SID locks after this call.
        if(pidModel.size() > 0 && !(pidModel.getElementAt(0).toString().equals("AUTO"))) {
            sidList.setEnabled(true);
            addSidBut.setEnabled(true);
            remSidBut.setEnabled(true);
        }
    }


    // sort the ID pool by number, AUTO last
    private void initIdList2()
    {
        // Sorts the field idModel and reinstalls it on idList with a new renderer. The comparator
        // puts AUTO after everything else and otherwise compares the integer parsed after the
        // first three characters. That puts the entry numbered 9 before 10, which plain string
        // order would reverse.
        Object[] id = idModel.toArray();

        class IdComparator implements Comparator
        {
            public int compare(Object obj1, Object obj2)
            {
                if(obj1.equals(new String("AUTO"))) {
                    return 1;
                }
                if(obj2.equals(new String("AUTO"))) {
                    return -1;
                }
                // Each entry must be AUTO or carry a number after its first three characters, with
                // trim removing any leading space; anything else makes the Integer constructor
                // throw NumberFormatException.
                int o1 = (new Integer(((String)obj1).substring(3).trim())).intValue();
                int o2 = (new Integer(((String)obj2).substring(3).trim())).intValue();
                return ( o1 >= o2) ? 1 : -1;
            }
        }

        Arrays.sort(id, new IdComparator());
        idModel.clear();
        for(int i = 0; i < id.length; i++) {
            idModel.addElement(id[i]);
        }
        idList.setModel(idModel);
        idList.setCellRenderer(new GrmListCellRenderer());
    }


    /**
     * Fills the mode combo and sets enable states from chlset.getMode1(), decoding bits 0x01 and
     * 0x200. Neither bit set means Drive, 0x01 alone Host, both RCCOM, and 0x200 alone DRV+RCC.
     * RCCOM and DRV+RCC are offered only when supportRCC is true. okBut_chl_actionPerformed
     * reverses this decoding when saving, writing Drive 0, Host 1, RCCOM 513 and DRV+RCC 512.
     */
    private void initModeCmb()
    {
        Vector v = new Vector();
        int mode = chlset.getMode1();
        byte channelType = chlset.getCfgChannel().getChannelType();
        // When the configured channel type has the 0x40 bit and the controller model string is not
        // the one value named here, the combo offers only RCCOM and everything but the clock is
        // locked. The early return skips the termination and width handling at the end.
        if(((channelType & 0x40) == 0x40) &&
            (!GrmApplet.f.ctlr.getSetModel().equals("ER2510FS-6RH")))
        {
            v.addElement("RCCOM");
            modeCmb.setModel((new JComboBox(v)).getModel());
            modeCmb.setEnabled(false);
            clkCmb.setEnabled(true);
            termCmb.setEnabled(false);
            widCmb.setEnabled(false);
            idList.setEnabled(false);
            pidList.setEnabled(false);
            sidList.setEnabled(false);
            addPidBut.setEnabled(false);
            addSidBut.setEnabled(false);
            remPidBut.setEnabled(false);
            remSidBut.setEnabled(false);

            return;
        }

        v.addElement(GrmApplet.messages.getString("Drive"));
        v.addElement(GrmApplet.messages.getString("Host"));
        if(supportRCC())
        {
            v.addElement("RCCOM");
            v.addElement("DRV+RCC");
        }

        modeCmb.setModel((new JComboBox(v)).getModel());
        if( ((mode & 0x01) == 0x01) &&
            ((mode & 0x200) == 0x00) )
        {
            modeCmb.setSelectedItem(GrmApplet.messages.getString("Host"));
            clkCmb.setEnabled(true);
            idList.setEnabled(true);
            pidList.setEnabled(true);
            sidList.setEnabled(true);
            addPidBut.setEnabled(true);
            addSidBut.setEnabled(true);
            remPidBut.setEnabled(true);
            remSidBut.setEnabled(true);

        }
        else if( ((mode & 0x01) == 0x00) &&
                 ((mode & 0x200) == 0x00) &&
            ((chlType != 3)||(chlType != 4)))
        {
            modeCmb.setSelectedItem(GrmApplet.messages.getString("Drive"));
            clkCmb.setEnabled(true);
            widCmb.setEnabled(false);
            idList.setEnabled(true);
            pidList.setEnabled(true);
            sidList.setEnabled(true);
            addPidBut.setEnabled(true);
            addSidBut.setEnabled(true);
            remPidBut.setEnabled(true);
            remSidBut.setEnabled(true);
        }
        else if( ((mode & 0x01) == 0x01) &&
                 ((mode & 0x200) == 0x200) )
        {
            modeCmb.setSelectedItem("RCCOM");
            clkCmb.setEnabled(true);
            idList.setEnabled(true);
            pidList.setEnabled(true);
            sidList.setEnabled(true);
            addPidBut.setEnabled(true);
            addSidBut.setEnabled(true);
            remPidBut.setEnabled(true);
            remSidBut.setEnabled(true);
        }
        else if( ((mode & 0x01) == 0x00) &&
                 ((mode & 0x200) == 0x200))
        {
            modeCmb.setSelectedItem("DRV+RCC");
            clkCmb.setEnabled(true);
            idList.setEnabled(true);
            pidList.setEnabled(true);
            sidList.setEnabled(true);
            addPidBut.setEnabled(true);
            addSidBut.setEnabled(true);
            remPidBut.setEnabled(true);
            remSidBut.setEnabled(true);
        }
        else
        {
            System.out.println("Undefined Channel Mode(mode = " + mode + ")");
            clkCmb.setEnabled(false);
            System.out.println("3");
            idList.setEnabled(false);
            pidList.setEnabled(false);
            sidList.setEnabled(false);
            addPidBut.setEnabled(false);
            addSidBut.setEnabled(false);
            remPidBut.setEnabled(false);
            remSidBut.setEnabled(false);
        }
        // Termination and width are first disabled for every mode and re-enabled only for type 0,
        // so type 0x40 and all other types keep them locked.
        termCmb.setEnabled(false);
        widCmb.setEnabled(false);
        if (chlType == 0) {
            termCmb.setEnabled(true);
            widCmb.setEnabled(true);
        }

    }

    /**
     * Types 0 and 0x40 get Off then On, selected from getTerminator. okBut_chl_actionPerformed
     * sends the selected index, so Off is 0 and On is 1. Types 2, 0x42, 3 and 4 get a single N/A
     * entry, and other types leave the model unchanged.
     */
    private void initTermCmb()
    {
        Vector v = new Vector();

        if((chlType == 0) || (chlType == 0x40))
        {
            v.addElement(GrmApplet.messages.getString("Off"));
            v.addElement(GrmApplet.messages.getString("On"));

            termCmb.setModel((new JComboBox(v)).getModel());
            if (chlset.getTerminator()) {
                termCmb.setSelectedItem(GrmApplet.messages.getString("On"));
            } else {
                termCmb.setSelectedItem(GrmApplet.messages.getString("Off"));
            }
        }
        else if((chlType == 2) || (chlType == (0x40 | 2)))
        {
            v.addElement(GrmApplet.messages.getString("N/A"));
            termCmb.setModel((new JComboBox(v)).getModel());
            termCmb.setSelectedItem(GrmApplet.messages.getString("N/A"));
        }
        else if ( (chlType == 3) || (chlType == 4) )
        {
            v.addElement(GrmApplet.messages.getString("N/A"));
            termCmb.setModel((new JComboBox(v)).getModel());
            termCmb.setSelectedItem(GrmApplet.messages.getString("N/A"));
        }
    }

    /**
     * Types 0 and 0x40 offer Narrow then Wide. getWide(2) equal to 1 selects Wide, and getWide(3)
     * equal to 1 labels the current width Wide. okBut_chl_actionPerformed sends the selected
     * index, so Narrow is 0 and Wide is 1.
     */
    private void initWidCmb()
    {
        Vector v = new Vector();

        if((chlType == 0) || (chlType == 0x40))
        {
            v.addElement(GrmApplet.messages.getString("Narrow"));
            v.addElement(GrmApplet.messages.getString("Wide"));
            widCmb.setModel((new JComboBox(v)).getModel());
            if (chlset.getWide(2) == 1) {
                widCmb.setSelectedItem(GrmApplet.messages.getString("Wide"));
            } else {
                widCmb.setSelectedItem(GrmApplet.messages.getString("Narrow"));
            }

            if(chlset.getWide(3) == 1) {
                curWidLbl.setText("Wide");
            }
            else {
                curWidLbl.setText("Narrow");
            }
        }
        else if((chlType == 2) || (chlType == (0x40 | 2)))
        {
            v.addElement(GrmApplet.messages.getString("Serial"));
            widCmb.setModel((new JComboBox(v)).getModel());
            widCmb.setSelectedItem(GrmApplet.messages.getString("Serial"));

            // a current clock of 0 means the channel is not active
            curWidLbl.setText("Serial");
            if(chlset.getClock(3) == 0) {
                curWidLbl.setText("");
            }
        }
        else if(chlType == 3)
        {
            // PATA and SATA add their single entry to the existing model instead of swapping it,
            // then disable the combo.
            widCmb.addItem("PATA");
            widCmb.setSelectedIndex(0);
            widCmb.setEnabled(false);

            curWidLbl.setText("PATA");
        }
        else if(chlType == 4)
        {
            widCmb.addItem("SATA");
            widCmb.setSelectedIndex(0);
            widCmb.setEnabled(false);

            curWidLbl.setText("SATA");
        }

    }



    /**
     * Styles the three lists, loads the settings, then builds the Settings tab. From top to bottom
     * it holds the mode and termination row, the clock and width row, and the current clock and
     * width row. Below them sit the pool, the two Add/Remove button columns and the PID and SID
     * boxes, with OK and Cancel at the bottom. It then decides whether to add the Statistics tab,
     * registers the tab-change listener and stacks the fourteen counter labels in a vertical group
     * box.
     */
    private void jbInit() throws Exception
    {
        this.setLayout(borderLayout8);
        this.setBackground(new Color(220, 255, 255));
        groupBox2.setFont(new java.awt.Font("Dialog", 1, 12));
        groupBox2.setForeground(new Color(0, 0, 128));
        groupBox2.setLabel("ID pool");
        groupBox2.setLayout(borderLayout1);
        groupBox3.setFont(new java.awt.Font("Dialog", 1, 12));
        groupBox3.setForeground(new Color(0, 0, 128));
        groupBox3.setLabel("PID");
        groupBox3.setLayout(borderLayout2);
        groupBox4.setFont(new java.awt.Font("Dialog", 1, 12));
        groupBox4.setForeground(new Color(0, 0, 128));
        groupBox4.setLabel("SID");
        groupBox4.setLayout(borderLayout3);
        idList.setVisibleRowCount(256);
        idList.setBackground(new Color(255, 255, 255));
        pidList.setVisibleRowCount(256);
        pidList.setBackground(new Color(255, 255, 255));
        sidList.setVisibleRowCount(256);
        sidList.setBackground(new Color(255, 255, 255));
        // Runs before the widgets are placed so the combos and lists already hold data; it needs
        // chl, which the constructor has already set.
        initChannelSettings();
        bevelPanel1.setLayout(borderLayout5);
        bevelPanel2.setLayout(flowLayout1);
        flowLayout1.setHgap(20);
        bevelPanel2.setBevelInner(0);
        jPanel1.setPreferredSize(new Dimension(20, 20));
        jPanel2.setPreferredSize(new Dimension(20, 20));
        jLabel1.setPreferredSize(new Dimension(130, 17));
        jLabel1.setText("Channel Mode :");
        bevelPanel5.setLayout(boxLayout24);
        jLabel2.setPreferredSize(new Dimension(130, 17));
        jLabel2.setText("Termination :");
        termCmb.setPreferredSize(new Dimension(100, 24));
        modeCmb.setPreferredSize(new Dimension(100, 24));
        jLabel4.setPreferredSize(new Dimension(130, 17));
        jLabel4.setText("Def  Xfer Clock :");
        jLabel3.setPreferredSize(new Dimension(130, 17));
        jLabel3.setText("Def  Xfer Width :");
        bevelPanel6.setLayout(boxLayout26);
        bevelPanel7.setLayout(boxLayout22);
        bevelPanel10.setLayout(boxLayout23);
        bevelPanel9.setLayout(boxLayout21);
        widCmb.setPreferredSize(new Dimension(100, 24));
        clkCmb.setPreferredSize(new Dimension(100, 24));
        bevelPanel8.setLayout(borderLayout6);
        jScrollPane1.setPreferredSize(new Dimension(40, 6));
        jScrollPane2.setPreferredSize(new Dimension(40, 6));
        jScrollPane3.setPreferredSize(new Dimension(40, 5));
        bevelPanel11.setLayout(verticalFlowLayout4);
        bevelPanel12.setLayout(verticalFlowLayout1);
        verticalFlowLayout4.setAlignment(1);
        bevelPanel7.setBevelInner(0);
        bevelPanel8.setBevelInner(0);
        bevelPanel9.setBevelInner(0);
        bevelPanel9.setMargins(new Insets(0, 20, 0, 20));
        bevelPanel12.setBevelInner(0);
        bevelPanel11.setBevelInner(0);
        bevelPanel10.setBevelInner(0);
        bevelPanel14.setLayout(flowLayout4);
        bevelPanel13.setLayout(flowLayout5);
        flowLayout4.setAlignment(0);
        flowLayout4.setHgap(1);
        flowLayout4.setVgap(0);
        flowLayout5.setAlignment(0);
        flowLayout5.setHgap(1);
        flowLayout5.setVgap(0);
        bevelPanel13.setBevelInner(0);
        bevelPanel14.setBevelInner(0);
        bevelPanel5.setBevelInner(0);
        bevelPanel5.setMargins(new Insets(5, 0, 5, 0));
        bevelPanel16.setLayout(flowLayout2);
        bevelPanel15.setLayout(flowLayout6);
        flowLayout2.setAlignment(0);
        flowLayout2.setHgap(1);
        flowLayout2.setVgap(0);
        flowLayout6.setAlignment(0);
        flowLayout6.setHgap(1);
        flowLayout6.setVgap(0);
        bevelPanel15.setBevelInner(0);
        bevelPanel16.setBevelInner(0);
        bevelPanel6.setBevelInner(0);
        bevelPanel6.setMargins(new Insets(5, 0, 5, 0));
        bevelPanel17.setLayout(flowLayout3);
        bevelPanel17.setBevelInner(0);
        bevelPanel18.setLayout(boxLayout25);
        bevelPanel18.setBevelInner(0);
        verticalFlowLayout1.setAlignment(1);
        boxLayout21.setAxis(1);
        jPanel3.setBackground(new Color(220, 255, 255));
        jPanel3.setPreferredSize(new Dimension(40, 40));
        jPanel4.setBackground(new Color(220, 255, 255));
        boxLayout23.setAxis(1);
        jPanel7.setLayout(borderLayout4);
        jPanel7.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel7.setPreferredSize(new Dimension(560, 400));
        this.setBevelInner(0);
        jPanel8.setBackground(new Color(220, 255, 255));
        jPanel8.setPreferredSize(new Dimension(40, 40));
        jPanel9.setBackground(new Color(220, 255, 255));

        // The title font changes only when langType is 'w'; otherwise the label keeps its default
        // font.
        if (GrmApplet.langType == 'w')
            chlsetTitle.setFont(new java.awt.Font("SansSerif", 1, 14));
        chlsetTitle.setForeground(Color.blue);
        chlsetTitle.setHorizontalAlignment(SwingConstants.CENTER);
        chlsetTitle.setIconTextGap(8);
        chlsetTitle.setText("Channel Settings");
        remPidBut.setMnemonic('R');
        remPidBut.setText("<< Remove");
        // Each button forwards to its handler method, which Swing calls on the event dispatch
        // thread.
        remPidBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                remPidBut_actionPerformed(e);
            }
        });
        addPidBut.setMnemonic('A');
        addPidBut.setText("Add >>");
        addPidBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addPidBut_actionPerformed(e);
            }
        });
        remSidBut.setMnemonic('E');
        remSidBut.setText("<< Remove");
        remSidBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                remSidBut_actionPerformed(e);
            }
        });
        addSidBut.setMnemonic('D');
        addSidBut.setText("Add >>");
        addSidBut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addSidBut_actionPerformed(e);
            }
        });
        canBut_chl.setMnemonic('C');
        canBut_chl.setText("Cancel");
        canBut_chl.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                canBut_chl_actionPerformed(e);
            }
        });
        okBut_chl.setMnemonic('O');
        okBut_chl.setText("OK");
        okBut_chl.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okBut_chl_actionPerformed(e);
            }
        });
        bevelPanel1.setBevelInner(0);
        jPanel10.setLayout(borderLayout9);
        jLabel5.setText("Cur Xfer Width :");
        jLabel5.setPreferredSize(new Dimension(130, 17));
        jLabel6.setText("Cur Xfer Clock :");
        jLabel6.setPreferredSize(new Dimension(130, 17));
        flowLayout7.setVgap(0);
        flowLayout7.setAlignment(0);
        flowLayout7.setHgap(1);
        flowLayout8.setVgap(0);
        flowLayout8.setAlignment(0);
        flowLayout8.setHgap(1);
        bevelPanel19.setMargins(new Insets(5, 0, 5, 0));
        bevelPanel19.setBevelInner(0);
        bevelPanel19.setLayout(boxLayout27);
        bevelPanel110.setLayout(flowLayout8);
        bevelPanel110.setBevelInner(0);
        bevelPanel111.setLayout(flowLayout7);
        bevelPanel111.setBevelInner(0);
        curClkLbl.setPreferredSize(new Dimension(100, 17));
        curWidLbl.setPreferredSize(new Dimension(100, 17));
        chipFw.setText("N/A");
        chipFw.setPreferredSize(new Dimension(100, 17));
        jLabel7.setPreferredSize(new Dimension(90, 17));
        jLabel7.setText("Chip FW Rev. :");
        jLabel8.setPreferredSize(new Dimension(80, 17));
        jLabel8.setText("Chip Rev. :");
        flowLayout9.setHgap(1);
        flowLayout9.setAlignment(0);
        flowLayout9.setVgap(0);
        flowLayout10.setHgap(1);
        flowLayout10.setAlignment(0);
        flowLayout10.setVgap(0);
        bevelPanel112.setBevelInner(0);
        bevelPanel112.setLayout(flowLayout10);
        bevelPanel113.setLayout(flowLayout9);
        bevelPanel113.setBevelInner(0);
        chipRev.setPreferredSize(new Dimension(40, 17));
        chipRev.setText("N/A");
        bevelPanel114.setMargins(new Insets(5, 0, 5, 0));
        bevelPanel114.setBevelInner(0);
        bevelPanel114.setLayout(boxLayout28);
        jLabel9.setText("Chip Type :");
        jLabel9.setPreferredSize(new Dimension(70, 17));
        flowLayout11.setVgap(0);
        flowLayout11.setAlignment(0);
        flowLayout11.setHgap(1);
        bevelPanel115.setBevelInner(0);
        bevelPanel115.setLayout(flowLayout11);
        chipType.setText("N/A");
        chipType.setPreferredSize(new Dimension(80, 17));
        bevelPanel3.setLayout(flowLayout12);
        wwn.setPreferredSize(new Dimension(120, 17));
        wwn.setText("0000000000000000");
        jLabel11.setPreferredSize(new Dimension(200, 17));
        jLabel11.setText("Host Channel Host-ID/WWN(Hex) : ");
        bevelPanel3.setBevelInner(0);
        flowLayout12.setAlignment(0);
        jScrollPane4.setPreferredSize(new Dimension(0, 0));
        boxLayout25.setAxis(1);
        jPanel10.setPreferredSize(new Dimension(469, 400));
        this.add(jPanel3, BorderLayout.WEST);
        this.add(jPanel4, BorderLayout.SOUTH);
        this.add(chlTabbedPane, BorderLayout.CENTER);
        chlTabbedPane.setPreferredSize(new Dimension(520, 410));
        chlTabbedPane.add(bevelPanel1, "Settings");
        bevelPanel1.addAncestorListener(new AncestorListener() {
            public void ancestorMoved(AncestorEvent e) {
            }

            public void ancestorAdded(AncestorEvent e) {
            }

            public void ancestorRemoved(AncestorEvent e) {
                bevelPanel1_ancestorRemoved(e);
            }
        });
        bevelPanel1.add(bevelPanel2, BorderLayout.SOUTH);
        bevelPanel2.add(okBut_chl, null);
        bevelPanel2.add(canBut_chl, null);
        bevelPanel1.add(jPanel1, BorderLayout.WEST);
        bevelPanel1.add(jPanel2, BorderLayout.EAST);
        bevelPanel1.add(bevelPanel17, BorderLayout.NORTH);
        // Sets the channel-specific title and icon before the label is added, replacing the
        // generic text set above.
        initChlsetTitle();
        bevelPanel17.add(chlsetTitle, null);
        bevelPanel1.add(jScrollPane4, BorderLayout.CENTER);
        jScrollPane4.getViewport().add(jPanel10, null);
        jPanel10.add(jPanel5, BorderLayout.SOUTH);
        jPanel10.add(bevelPanel7, BorderLayout.CENTER);
        bevelPanel7.add(bevelPanel8, null);
        bevelPanel8.add(groupBox2, BorderLayout.CENTER);
        groupBox2.add(jScrollPane1, BorderLayout.CENTER);
        bevelPanel7.add(bevelPanel9, null);
        bevelPanel9.add(bevelPanel12, null);
        bevelPanel12.add(addPidBut, null);
        bevelPanel12.add(remPidBut, null);
        bevelPanel9.add(bevelPanel11, null);
        bevelPanel11.add(addSidBut, null);
        bevelPanel11.add(remSidBut, null);
        bevelPanel7.add(bevelPanel10, null);
        bevelPanel10.add(groupBox3, null);
        groupBox3.add(jScrollPane2, BorderLayout.CENTER);
        bevelPanel10.add(groupBox4, null);
        groupBox4.add(jScrollPane3, BorderLayout.CENTER);
        jPanel10.add(bevelPanel18, BorderLayout.NORTH);
        bevelPanel18.add(bevelPanel5, null);

		// the mode selector is shown only when no PATA/SATA drive channel exists
		Channel chl = null;
		// The local chl shadows the field for the rest of jbInit. After the loop it holds the
		// channel where the scan stopped, the last channel when none matched, or null when the
		// list is empty.
		Vector chlVect = new Vector();
		boolean isscsi=true;
		chlVect = GrmApplet.f.ctlr.getScsiChannelList();
		for(Enumeration e = chlVect.elements(); e.hasMoreElements();)
		{
			chl = (Channel)e.nextElement();
			  // A drive-mode channel of type 3 or 4 anywhere on the controller stops the scan and
			  // clears isscsi.
			  if(chl.getMode() == 0 && 
				  (chl.getChannelType() == 3 
				   || chl.getChannelType() == 4))
			  {
				  isscsi = false;
				  break;
			  }
		}
		
		// Only the container is skipped. jLabel1 and modeCmb are still added to bevelPanel13,
		// which then stays out of the layout.
		if(isscsi)
			bevelPanel5.add(bevelPanel13, null);
        bevelPanel13.add(jLabel1, null);
        bevelPanel13.add(modeCmb, null);
        bevelPanel5.add(bevelPanel14, null);
        bevelPanel14.add(jLabel2, null);
        bevelPanel14.add(termCmb, null);
        bevelPanel18.add(bevelPanel6, null);
        bevelPanel6.add(bevelPanel15, null);
        bevelPanel15.add(jLabel4, null);
        bevelPanel15.add(clkCmb, null);
        bevelPanel6.add(bevelPanel16, null);
        bevelPanel16.add(jLabel3, null);
        bevelPanel16.add(widCmb, null);
        bevelPanel18.add(bevelPanel19, null);
        bevelPanel19.add(bevelPanel110, null);
        bevelPanel110.add(jLabel6, null);
        bevelPanel110.add(curClkLbl, null);
        bevelPanel19.add(bevelPanel111, null);
        bevelPanel111.add(jLabel5, null);
        bevelPanel111.add(curWidLbl, null);
        bevelPanel114.add(bevelPanel115, null);
        bevelPanel115.add(jLabel9, null);
        bevelPanel115.add(chipType, null);
        bevelPanel114.add(bevelPanel112, null);
        bevelPanel112.add(jLabel8, null);
        bevelPanel112.add(chipRev, null);
        bevelPanel114.add(bevelPanel113, null);
        bevelPanel113.add(jLabel7, null);
        bevelPanel113.add(chipFw, null);
        bevelPanel3.add(jLabel11, null);
        bevelPanel3.add(wwn, null);
        jScrollPane3.getViewport().add(sidList, null);
        jScrollPane2.getViewport().add(pidList, null);
        jScrollPane1.getViewport().add(idList, null);
        this.add(jPanel8, BorderLayout.EAST);
        this.add(jPanel9, BorderLayout.NORTH);

        // Same SID lock as at the end of initChannelSettings: together the two branches disable
        // SID editing when the value is 0 or has its low three bits set.
        if( !((GrmApplet.f.ctlr.getRedundantCfgLoad() & 7) == 7) &&
                (GrmApplet.f.ctlr.getRedundantCfgLoad() == 0))
        {
            addSidBut.setEnabled(false);
            remSidBut.setEnabled(false);
            sidList.setEnabled(false);
        }
        else if ((GrmApplet.f.ctlr.getRedundantCfgLoad() & 7) == 7)
        {
            addSidBut.setEnabled(false);
            remSidBut.setEnabled(false);
            sidList.setEnabled(false);
        }


        // Tests the local chl from the scan above, not the panel's channel, so the Statistics tab
        // is added whenever the controller channel list was non-empty.
        if(chl!=null)
        	chlTabbedPane.add(bpanStat, "Statistics");

		// Registered after both tabs exist. Adding the first tab selected it before any listener
		// was attached, so no statistics query starts during construction.
		chlTabbedPane.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				ChlSettingTabbedChangeEvent(chlTabbedPane.getSelectedIndex());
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
		gboxStat.setForeground(new Color(0, 0, 128));
		// The group title is read through res, the same bundle.
		gboxStat.setLabel(res.getString("Statistics of Channel"));
		gboxStat.setLayout(new VerticalFlowLayout());
		  gboxStat.add(jlabStatChlEC_lip_reset);
		  gboxStat.add(jlabStatChlEC_link_fail);
		  gboxStat.add(jlabStatChlEC_loss_sync);
		  gboxStat.add(jlabStatChlEC_loss_signal);
		  gboxStat.add(jlabStatChlEC_primitive_seq_pro_err);
		  gboxStat.add(jlabStatChlEC_invalid_trans_words);
		  gboxStat.add(jlabStatChlEC_invalid_crc);
		  gboxStat.add(jlabStatChlLE_lip_reset);
		  gboxStat.add(jlabStatChlLE_link_fail);
		  gboxStat.add(jlabStatChlLE_loss_sync);
		  gboxStat.add(jlabStatChlLE_loss_signal);
		  gboxStat.add(jlabStatChlLE_primitive_seq_pro_err);
		  gboxStat.add(jlabStatChlLE_invalid_trans_word);
		  gboxStat.add(jlabStatChlLE_invalid_crc);

    }

    /**
     * Asks for confirmation, validates the input and converts the controls into arguments for
     * chl.updateChannel. It reports a nonzero return code, then always rescans with
     * initChannelSettings so the panel shows what the channel now holds. A Drive or DRV+RCC
     * channel without a real PID is refused, as is a host-mode type 2 or 0x42 channel whose IDs
     * span more than one group of 16.
     */
    void okBut_chl_actionPerformed(ActionEvent e)
    {
        ConfirmDialog dlg_Confirm = new ConfirmDialog
        (
            RaidView.f,
            GrmApplet.messages.getString("Please Confirm"),
            true,
            null,
            GrmApplet.messages.getString("*Settings will take effect only after controller reset.")
        );

        // Any answer other than YES_OPTION, including closing the dialog, returns without touching
        // the channel and without a rescan.
        int flag = dlg_Confirm.getResponse();
        if (flag != JOptionPane.YES_OPTION) {
            return;
        }

        int rc = -1;
        int i = 0, j = 0;
        int[] pidBase = new int[16];
        int[] sidBase = new int[16];
        int[] idBase = new int[16];
        String[][] id = new String[2][];


        // The missing-PID check covers an empty model on any type except 3 and 4, and a model
        // whose first entry is the literal N/A.
        if ( (pidModel.isEmpty() && 
			((chlType != 3)&&(chlType != 4)))
            || (!pidModel.isEmpty() && pidModel.getElementAt(0).equals("N/A"))) {
            if (modeCmb.getSelectedItem().equals("Drive") ||
                    modeCmb.getSelectedItem().equals("DRV+RCC"))
			{
                JOptionPane.showMessageDialog(this, "Drive/DRV+RCC channel should have at least one PID !", "Warning", JOptionPane.WARNING_MESSAGE);
                initChannelSettings();
                return;
            }
         }

        // The mode string becomes a code from 0 to 3, which is then mapped to the bits that
        // initModeCmb decodes: Drive 0, Host 1 (bit 0x01), RCCOM 513 (0x201, both bits) and
        // DRV+RCC 512 (0x200). An unmatched string yields -1.
        String modestr = modeCmb.getSelectedItem().toString().toLowerCase();
        int chlmode;

        if(modestr.equals("drive")) {
            chlmode = 0;
        }
        else if (modestr.equals("host")) {
            chlmode = (int)(1);
        }
        else if (modestr.equals("rccom")) {
            chlmode = (int)(2);
        }
        else if (modestr.equals("drv+rcc")) {
            chlmode = (int)(3);
        }
        else {
            chlmode = -1;
        }

        int mode2;

        switch(chlmode) {
            case 0:
                mode2 = 0;
                break;
            case 1:
                mode2 = 1;
                break;
            case 2:
                mode2 = 513;
                break;
            case 3:
                mode2 = 512;
                break;
            default:
                mode2 = -1;
                break;
        }

        // Index 0 or 1 from the Off/On order; for types with only an N/A entry it is 0.
        int terminator = termCmb.getSelectedIndex();
        int parity = -1;


        //transfer width
        DefaultComboBoxModel model = (DefaultComboBoxModel)widCmb.getModel();
        // Position in the width combo: 0 for Narrow and 1 for Wide on types 0 and 0x40.
        int wideSize = model.getIndexOf(widCmb.getSelectedItem());


        // The selected clock string, which is null when the combo is empty.
        String period = (String)(clkCmb.getSelectedItem());
        String[] pid;


        // collect the PIDs and their ID groups
        int pidSize = pidModel.getSize();
        // pid holds the PID strings, while pidBase and idBase record a group (number/16) only for
        // real IDs, with i counting them. Drive-mode strings are parsed after four characters and
        // host-mode strings after three, as in the re-render helpers. For example, a number of 37
        // gives group 2, which covers 32 to 47.
        if (pidSize != 0) {
            pid = new String[pidSize];
            Enumeration eu = pidModel.elements();
            while(eu.hasMoreElements()) {

                pid[i] = (String)(eu.nextElement());
                if (pid[i].equals("N/A") || pid[i].equals("AUTO")) {
                    pidBase[i] = 0;
                }
                else {
                    if (chlMode == 0)
                        pidBase[i] = Integer.parseInt(pid[i].substring(4)) / 16;
                    else
                        pidBase[i] = Integer.parseInt(pid[i].substring(3)) / 16;
                    idBase[i] = pidBase[i];
                    i++;
                }
            }
        } else {
            // An empty model is sent as a single N/A entry.
            pid = new String[1];
            pid[0] = GrmApplet.messages.getString("N/A");
        }

        // collect the SIDs and their ID groups
        int sidSize = sidModel.getSize();
        String[] sid;
        // SIDs are handled the same way, with j counting them. Their groups follow the PIDs in
        // idBase, at positions i to i+j-1.
        if (sidSize != 0) {
            sid = new String[sidSize];
            Enumeration en = sidModel.elements();
            while(en.hasMoreElements()) {
                sid[j] = (String)(en.nextElement());
                if (sid[j].equals("N/A") || sid[j].equals("AUTO")) {
                    sidBase[j] = 0;
                }
                else {
                    if (chlMode == 0)
                        sidBase[j] = Integer.parseInt(sid[j].substring(4)) / 16;
                    else
                        sidBase[j] = Integer.parseInt(sid[j].substring(3)) / 16;
                    idBase[i + j] = sidBase[j];
                    j++;
                }
            }
        } else {
            sid = new String[1];
            sid[0] = GrmApplet.messages.getString("N/A");
        }
        // id[0] carries the PID strings and id[1] the SID strings to updateChannel.
        id[0] = pid;
        id[1] = sid;


        if((chlType==2)||
                (chlType==(0x40 | 2)))
        {
            // In Host mode every recorded group must equal the first. For example, a PID of 3
            // (group 0) with a SID of 20 (group 1) is rejected and the panel is reset.
            if (modeCmb.getSelectedItem().equals("Host")) {

                boolean isSameGroup = true;

                for (int k = 0; k < i + j; k++) {
                    if (idBase[0] != idBase[k]) {
                        isSameGroup = false;
                    }
                }
                if (isSameGroup == false) {
                    JOptionPane.showMessageDialog
                    (
                        this,
                        GrmApplet.messages.getString("PID and SID must be in the same group !"),
                        GrmApplet.messages.getString("Warning"),
                        JOptionPane.WARNING_MESSAGE
                    );
                    initChannelSettings();
                    return;
                }
            }

            // With at most one clock entry, no clock string is sent.
            if (clkCmb.getItemCount() <= 1) {
                rc = chl.updateChannel(new ChannelMode(mode2, -1, parity), id, null, (int)(-1));
            }else {
                rc = chl.updateChannel(new ChannelMode(mode2, -1, parity), id, period, (int)(-1));
            }
        }
        else if((chlType==0)||
                (chlType==0x40))
        {
            // Types 0 and 0x40 also send the termination index and the width index.
            rc = chl.updateChannel(new ChannelMode(mode2, terminator, parity), id, period, wideSize);
        }
        else if((chlType==3)||(chlType==4))
        {
            // Types 3 and 4 send only the clock; the mode fields are -1 and the ID array is null.
            rc = chl.updateChannel(new ChannelMode(-1, -1, -1), null, period, (int)(-1));
        }

        // A return code of 0 means success. A code of 10 shows Not Supported, and any other
        // nonzero value is shown with its number. If the type matched none of the branches, rc
        // stays -1 and the failure message appears.
        if (rc != 0) {
            if (rc == 10) {
                JOptionPane.showMessageDialog
                (
                    this,
                    GrmApplet.messages.getString("Not Supported!"),
                    GrmApplet.messages.getString("Warning"),
                    JOptionPane.WARNING_MESSAGE
                );
            }
            else {
                JOptionPane.showMessageDialog
                (
                    this,
                    GrmApplet.messages.getString("Channel settings failed ! rc = ") + rc ,
                    GrmApplet.messages.getString("Warning"),
                    JOptionPane.WARNING_MESSAGE
                );
            }
        }
        // rescan
        initChannelSettings();
    }

    /**
     * Builds a new model from a host-mode ID list and installs it on jl, leaving the passed model
     * as it was. Entries whose first two characters match the bundle's ID3 string are keyed by
     * 1001 minus the number parsed after three characters, so 5 gets key 996. Any other entry gets
     * key 1. Entries sharing a key keep only the last one, so at most one non-ID entry survives,
     * and an empty result gets an N/A entry. The new order comes from Hashtable enumeration.
     */
    private void reInitIdList(DefaultListModel model, JList jl)
    {
        Hashtable ht = new Hashtable();
        DefaultListModel model1 = new DefaultListModel();

        Enumeration e = model.elements();

        while(e.hasMoreElements())
        {
            String str = (String)e.nextElement();
            int i;
            if (str.regionMatches(0, GrmApplet.messages.getString("ID3"), 0, 2)) {
                i = Integer.parseInt(str.substring(3));
            }
            else {
                i = 1000;
            }

            i = 1001 - i;
            ht.put(new Integer(i), str);
        }
        Enumeration e1 = ht.elements();

        while (e1.hasMoreElements()) {
            model1.addElement(e1.nextElement());
        }

        if (model1.isEmpty()) {
            model1.addElement(GrmApplet.messages.getString("N/A"));
        }

        jl.setModel(model1);
    }

    /**
     * Drive-mode counterpart of reInitIdList. It matches the first three characters against the
     * bundle's ID2 string and parses the number after four characters; the key rule, duplicate
     * handling and N/A fallback are the same.
     */
    private void reInitIdList1(DefaultListModel model, JList jl)
    {
        Hashtable ht = new Hashtable();
        DefaultListModel model1 = new DefaultListModel();

        Enumeration e = model.elements();

        while(e.hasMoreElements())
        {
            String str = (String)e.nextElement();
            int i;
            if (str.regionMatches(0, GrmApplet.messages.getString("ID2"), 0, 3)) {
                i = Integer.parseInt(str.substring(4));
            }
            else {
                i = 1000;
            }

            i = 1001 - i;
            ht.put(new Integer(i), str);
        }
        Enumeration e1 = ht.elements();

        while (e1.hasMoreElements()) {
            model1.addElement(e1.nextElement());
        }

        if (model1.isEmpty()) {
            model1.addElement(GrmApplet.messages.getString("N/A"));
        }

        jl.setModel(model1);
    }

    /**
     * Moves the selected PID back to the pool; an empty selection or the N/A placeholder is
     * ignored. In drive mode, removing AUTO also resets the SID list to N/A and re-enables SID
     * editing, undoing the lock set when AUTO was added. An emptied PID model gets the placeholder
     * back, then the lists are re-rendered with the mode's helper and the pool is re-sorted.
     */
    void remPidBut_actionPerformed(ActionEvent e)
    {
        if (chlMode == 0) {

            Object obj = pidList.getSelectedValue();
            if (obj != null) {
                if (!obj.equals(GrmApplet.messages.getString("N/A"))) {

                    if(obj.toString().equals(GrmApplet.messages.getString("AUTO"))) {
                        pidModel.removeElement(obj);
                        idModel.addElement(obj);
                        sidModel.clear();
                        sidModel.addElement(GrmApplet.messages.getString("N/A"));
                        sidList.setEnabled(true);
                        addSidBut.setEnabled(true);
                        remSidBut.setEnabled(true);
                    }
                    else {
                        pidModel.removeElement(obj);
                        idModel.addElement(obj);
                    }
                }
            }

            if (pidModel.isEmpty()) {
                pidModel.addElement(GrmApplet.messages.getString("N/A"));
            }

            reInitIdList1(idModel, idList);
            reInitIdList1(pidModel, pidList);
        } else {

            Object obj = pidList.getSelectedValue();
            if (obj != null) {
                if (!obj.toString().equals(GrmApplet.messages.getString("N/A")))
                {
                    pidModel.removeElement(obj);
                    idModel.addElement(obj);
                }
            }

            if (pidModel.isEmpty()) {
                pidModel.addElement(GrmApplet.messages.getString("N/A"));
            }

            reInitIdList(idModel, idList);
            reInitIdList(pidModel, pidList);
        }

        initIdList2();
    }

    /**
     * Moves the selected SID back to the pool under the same rules as remPidBut_actionPerformed,
     * with no AUTO special case. Drive and host mode differ only in which re-render helper runs.
     */
    void remSidBut_actionPerformed(ActionEvent e)
    {
        if (chlMode == 0) {

            Object obj = sidList.getSelectedValue();
            if (obj != null) {
                if (!obj.equals(GrmApplet.messages.getString("N/A"))) {

                    sidModel.removeElement(obj);
                    idModel.addElement(obj);
                }
            }

            if (sidModel.isEmpty()) {
                sidModel.addElement(GrmApplet.messages.getString("N/A"));
            }

            reInitIdList1(idModel, idList);
            reInitIdList1(sidModel, sidList);
        } else {

            Object obj = sidList.getSelectedValue();
            if (obj != null) {
                if (!obj.equals(GrmApplet.messages.getString("N/A")))
                {
                    sidModel.removeElement(obj);
                    idModel.addElement(obj);
                }
            }

            if (sidModel.isEmpty()) {
                sidModel.addElement(GrmApplet.messages.getString("N/A"));
            }

            reInitIdList(idModel, idList);
            reInitIdList(sidModel, sidList);
        }

        initIdList2();
    }

    /**
     * Returns true when any word of the array from getSupportedRedChlIdxBitmapArray has the bit
     * for this channel's physical ID set. For example, channel 3 gives mask 8, so a word of 0x0C
     * matches and 0x04 does not. A null array returns false.
     */
    boolean supportRCC()
    {
        int chlIndex, chlBit;
        int []bitmap = chl.getDevice().getSupportedRedChlIdxBitmapArray();

        if(bitmap == null)
            return false;

        chlIndex = chl.getPhysicalChannelId();
        chlBit = (1 << chlIndex);
        for(int i = 0; i < bitmap.length; i++)
        {
            if((chlBit & bitmap[i]) == chlBit)
                return true;
        }

        return false;
    }
}
