/*
 * Shows a rear-panel picture of a storage controller in a Swing internal frame and keeps it
 * current with three background threads. Setup builds component panels from the controller's
 * channel, network and SAFTE unit lists and places them in the cells of a 2-row, 8-column table.
 * It also builds one PanelViewJBod per enclosure-management unit. The constructor then starts
 * three threads on this same Runnable, and run tells them apart by identity: one samples host and
 * drive I/O counters and the dirty cache count, one rotates the displayed view between the
 * controller and each JBOD, and one refreshes device status. All three loops stop once the static
 * ancestorRemoved flag is set, which closing the frame does.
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
import java.awt.Font;
import java.lang.reflect.Array;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * State is shared between the Swing thread and three worker threads without locking. The busy
 * flags and dirtyCache are written by the sampling thread, nowenclosure and changesec by the
 * rotating thread, and the panels by all of them through their own update calls.
 */
public class PanelView3 extends JInternalFrame implements Runnable{
	FlowLayout flowLayout3 = new FlowLayout();
    /**
     * Static, so a new instance can find and wait for the sampling thread of an earlier one; every
     * constructor replaces all three references before starting them.
     */
    public static Thread pvThread=null,pvThread2=null,pvThread3=null;
    boolean hostBusy ; // identify the controller is busy or not
    /**
     * Set on each sampling pass by updateDriveIOStatus and read through isDriveBusy; false until
     * the first pass completes.
     */
    boolean drvBusy ;

    /**
     * Two host-channel panels shown in row 0, columns 2 and 3, on a slot-0 controller.
     */
    public ChannelPanel[] chp1 = new ChannelPanel[2];
    public LedPanel lep;
    public LanPanel lap;
    /**
     * Each power supply gets two panels built from the same device, variant 1 here and variant 2
     * in psp1. psp fills row 0, columns 0 and 6; psp1 fills columns 1 and 7.
     */
    public PowerSupplyPanel[] psp = new PowerSupplyPanel[2];
    public PowerSupplyPanel[] psp1 = new PowerSupplyPanel[2];
    /**
     * Up to three fan panels, padded with panels over a plain Object when fewer fans are reported.
     */
    public CoolingFanPanel[] cfp = new CoolingFanPanel[3];
    public DummyLeftPanel dlp = new DummyLeftPanel();
    public DummyRightPanel drp = new DummyRightPanel();
    public DummyControllerPanel[] dcp = new DummyControllerPanel[5]; // for aesthetic appearance
    GrmFrame gf;
    /**
     * Static stop flag shared by all three worker loops of every instance; set on close and by a
     * new constructor, cleared just before the new threads start.
     */
    public static boolean ancestorRemoved;
    ReadWriteStatistic[] rwSts = new ReadWriteStatistic[2]; // track read/write activities of host
    ReadWriteStatistic[] rwSts1 = new ReadWriteStatistic[2]; // track read/write activities of drive
    BorderLayout borderLayout1 = new BorderLayout();
    JScrollPane jScrollPane1 = new JScrollPane();
    BevelPanel bevelPanel1 = new BevelPanel();
    BevelPanel bevelPanel2 = new BevelPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JLabel jLabel2 = new JLabel();
    JTable rearTable = new JTable();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jPanel9 = new JPanel();
    BoxLayout2 boxLayout21 = new BoxLayout2();
    JPanel jPanel10 = new JPanel();
    JPanel jPanel11 = new JPanel();
    JPanel jPanel12 = new JPanel();
    JLabel ledBoard = new JLabel();
    JLabel hostdriveLed = new JLabel();
    JLabel driveLed = new JLabel();
    JLabel dirtyLed = new JLabel();
    JLabel partnerLed = new JLabel();
    JLabel readyLed = new JLabel();
    JLabel bbuLed = new JLabel();

    TableColumnModel tcm;
    /**
     * Last dirty cache count read from the controller, refreshed every 6 seconds by the sampling
     * thread and returned by getDirtyCacheBlock.
     */
    int dirtyCache=0;

    /**
     * At most eight enclosure views; only indexes below jbodsno are filled.
     */
    PanelViewJBod[] jbods = new PanelViewJBod[8];
    int jbodsno=0;

    /**
     * Rotation counter in the range 0..jbodsno, where 0 means the controller's own rear table and
     * k+1 means jbods[k].
     */
    int nowenclosure = 0;
    /**
     * Number of 500 ms ticks left before the next view switch; reset to 19 after each switch.
     */
    int changesec=19;
    
    /**
     * Class objects cached lazily on first use and used to locate gif resources relative to those
     * classes.
     */
    static Class class$grm$GrmTreeCellRenderer;
    static Class class$grm$RaidView;

    /**
     * Resolves a class by name and rethrows a lookup failure as NoClassDefFoundError, so the
     * resource lookups need no checked-exception handling.
     */
    static  Class class$(String name) {
    try {
    return Class.forName(name);
    } catch (ClassNotFoundException classNotFoundException) {
    throw new NoClassDefFoundError(classNotFoundException.getMessage());
    }
    }

    int getDirtyCacheBlock()
    {
        return(dirtyCache);
    }
    /**
     * Order matters here. jbInit builds every panel and the table before any thread reads them,
     * and initJBodView fills jbods before the rotating thread takes its modulus from jbodsno.
     * Setting the static flag tells an earlier instance's loops to stop. The wait polls only
     * pvThread, every 100 ms, and that thread's 6-second sleep can hold the new frame up by that
     * long. Clearing the flag before the starts keeps the new loops running.
     */
    public PanelView3(GrmFrame grmframe) {
        hostBusy = false;
        drvBusy = false;    
        gf = grmframe;
        // If any setup step throws, the stack trace is printed and none of the three threads is
        // started.
        try {
            jbInit();
			initJBodView();
            ancestorRemoved = true;
            while(pvThread!=null && pvThread.isAlive()){
                try{
                    Thread.sleep(100);
                }catch(Exception ex){ex.printStackTrace();}
            }
            ancestorRemoved = false;
            pvThread = new Thread(this);
            pvThread2 = new Thread(this);
            pvThread3 = new Thread(this);
            pvThread.start();
            pvThread2.start();
            pvThread3.start();
        } catch(Exception exception) {
            exception.printStackTrace();
        }
    }
    /**
     * Builds every panel the rear table shows; initRearTable later places them into cells, so this
     * must run first.
     */
    public void initAllPanel(){
        int i,j;
        Vector vector;
        Object o;
        SAFTEDevice asafcomponent[];
        SAFTELogicalUnit asafteservice[];
        Enumeration enumeration;
        int no_host_ch=1;
        int no_drv_ch=1;
        int no_ps=0;
        int no_fan=0;
        int fantype=0;
        int no_fan_limit=3;
        // The channel list is the fibre list when this digit test on ift5251fr gives zero,
        // otherwise the SCSI list; for 3011 the test is nonzero, so the SCSI list is used.
        if(Math.ceil(GrmFrame.ift5251fr/10)%10==0)
            vector = gf.ctlr.getFibreChannelList();
        else
            vector = gf.ctlr.getScsiChannelList();
        // With an empty channel list, both host-channel slots get panels with a null channel,
        // numbered 5 and 6.
        if(vector.size()==0)
        {
            chp1[0] = new ChannelPanel(null, gf.ctlr, 5);
            chp1[1] = new ChannelPanel(null, gf.ctlr, 6);
        }
        // For 3011 only, the first host-mode channels (mode 1) among at most six list entries
        // become panels numbered 5 and 6, and missing ones are padded with null-channel panels.
        // Example: a list of [mode 2, mode 1] gives chp1[0] from the second channel and an empty
        // chp1[1] numbered 6.
        if(GrmFrame.ift5251fr==3011)
        {
            enumeration = vector.elements();
            for(j=0;enumeration.hasMoreElements()&&
                (j<6)&&(no_host_ch<=2||no_drv_ch<=2);j++)
            {
                Channel ch=(Channel)(enumeration.nextElement());
                if(ch.getMode()==1&&no_host_ch<=2)
                {
                    chp1[no_host_ch-1] = new ChannelPanel(ch, gf.ctlr,
                        no_host_ch+4);
                    no_host_ch++;
                }
            }
            if((no_host_ch<=2))
            for(;no_host_ch<=2;no_host_ch++)
            {
                chp1[no_host_ch-1] = new ChannelPanel(null, gf.ctlr,
                    no_host_ch+4);
            }
        }
        // The LED panel is always built; its battery device is set at the end of this method.
        lep = new LedPanel(this, gf.ctlr,1);
        // Only a slot-0 controller gets a LAN panel, built from the first network channel. With no
        // network channel, j stays 0 and a panel over a plain Object is built, numbered 1.
        if(gf.ctlr.getControllerSlot()==0)
        {
            j=0;
            vector = gf.ctlr.getNetworkChannelList();
            enumeration = vector.elements();
            for(;enumeration.hasMoreElements()&&
                (j<1);j++)
            {
                    o = enumeration.nextElement();
                    lap = new LanPanel(o, gf.ctlr,j+1);
            }
            if(j<1)
            {
                o = new Object();
                lap = new LanPanel(o, gf.ctlr, j+1);
            }    
        }
        // SAFTE units are scanned for the first one with type code 3. Its devices supply power
        // supplies (device type 1, first two kept) and fans (device type 2, first three kept);
        // later devices of either type are dropped.
        asafteservice = gf.ctlr.getSafteLogicalUnit();
        if(gf.ctlr.getControllerSlot()==0)//it is a host controller
        {
            i=0;
            if(asafteservice!=null)
            {
            for(;i < Array.getLength(asafteservice);i++)
            {
                if(asafteservice[i].getTypeCode()==3)
                {
                    asafcomponent = asafteservice[i].getDevices();
                    for(j = 0; j <(Array.getLength(asafcomponent)); j++)
                    {
                        if((asafcomponent[j].getDeviceTypeCode() == 1))
                        {
                            if(no_ps<2){
                            psp[no_ps]= new PowerSupplyPanel(
                                asafcomponent[j], gf.ctlr, 1);
                            psp1[no_ps]= new PowerSupplyPanel(
                                asafcomponent[j], gf.ctlr, 2);
                            no_ps++;
                            }
                        }else if((asafcomponent[j].getDeviceTypeCode() == 2)){
                            if(no_fan<no_fan_limit)
                            {
							cfp[no_fan++] = new CoolingFanPanel(asafcomponent[j], gf.ctlr,fantype);
                            }
                        }
                    }
                    // Pads to exactly two power supply pairs and three fans with panels over a
                    // plain Object, so every table cell that expects one of these panels receives
                    // one.
                    if(no_ps<2)
                    for(;no_ps<2;no_ps++)
                    {
                        psp[no_ps]= new PowerSupplyPanel(
                            new Object(), gf.ctlr, 1);
                        psp1[no_ps]= new PowerSupplyPanel(
                            new Object(), gf.ctlr, 2);
                    }
                    if(no_fan<no_fan_limit)
                    for(;no_fan<no_fan_limit;no_fan++)
                    {
                        cfp[no_fan] = new CoolingFanPanel(new Object(), gf.ctlr,fantype);
                    }
                    break;//only the first one is used
                }
            }
            // Reaching the end of the array means no type-3 unit was found, so all slots are
            // padded; after the break above, i is smaller and this block is skipped.
            if(i==Array.getLength(asafteservice))
            {
                if(no_ps<2)
                for(;no_ps<2;no_ps++)
                {
                    psp[no_ps]= new PowerSupplyPanel(
                        new Object(), gf.ctlr, 1);
                    psp1[no_ps]= new PowerSupplyPanel(
                        new Object(), gf.ctlr, 2);
                }
                if(no_fan<no_fan_limit)
                for(;no_fan<no_fan_limit;no_fan++)
                {
                    cfp[no_fan] = new CoolingFanPanel(new Object(), gf.ctlr,fantype);
                }
            }
            }
            else
            {
                // No SAFTE units at all, so every power supply and fan slot is padded.
                if(no_ps<2)
                for(;no_ps<2;no_ps++)
                {
                    psp[no_ps]= new PowerSupplyPanel(
                        new Object(), gf.ctlr, 1);
                    psp1[no_ps]= new PowerSupplyPanel(
                        new Object(), gf.ctlr, 2);
                }
                if(no_fan<no_fan_limit)
                for(;no_fan<no_fan_limit;no_fan++)
                {
                    cfp[no_fan] = new CoolingFanPanel(new Object(), gf.ctlr,fantype);
                }
            }
        }
        // The first unit with type code 2 is searched for a device of type 11, which is handed to
        // the LED panel as its battery. If that unit has no such device, null is passed; if no
        // type-2 unit exists, setBattery is not called at all.
        if((gf.ctlr.getControllerSlot()==0)&&(asafteservice!=null))//it is a host controller
        {
            for(i=0;i < Array.getLength(asafteservice);i++)
            {
                if(asafteservice[i].getTypeCode() == 2)
                {
                    asafcomponent = asafteservice[i].getDevices();
                    for(j = 0; j <(Array.getLength(asafcomponent)); j++)
                    {
                        if(asafcomponent[j].getDeviceTypeCode() == 11)
                        {
                            lep.setBattery(asafcomponent[j]);
                            break;
                        }
                    }
                    // j equals the length only when the inner loop ran to the end without the
                    // break, that is, when no type-11 device was found.
                    if(j==Array.getLength(asafcomponent))
                    {
                        lep.setBattery(null);
                    }
                    break;//only the first one is used
                }
            }
        }
    }
    /**
     * Places the panels into the 2x8 rear table and fixes the column widths, each cell drawn by
     * PanelCellRenderer4. Row 0 ends up holding psp[0], psp1[0], chp1[0], chp1[1], lep, lap,
     * psp[1] and psp1[1] in columns 0 to 7, with columns 2 to 5 filled only on slot 0. Row 1 holds
     * cfp[0], cfp[0], dcp[0], dcp[1], cfp[2], dcp[4], cfp[1] and cfp[1]. Widths are 110 for
     * columns 0, 1, 6 and 7, and 78, 47, 62 and 125 for columns 2 to 5.
     */
    public void initColWidth1()
    {
        TableColumn tablecolumn = new TableColumn();
        int w=0;
        // The model must already be set, as initRearTable does, because getColumn throws on an
        // empty column model.
        tcm = (DefaultTableColumnModel)rearTable.getColumnModel();
        tablecolumn = tcm.getColumn(0);
        // These fan columns get no width here; they receive 110 in the power-supply loop below.
        rearTable.setValueAt(cfp[0], 1, 0);
        tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
        tablecolumn = tcm.getColumn(1);
        rearTable.setValueAt(cfp[0], 1, 1);
        tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
        tablecolumn = tcm.getColumn(6);
        rearTable.setValueAt(cfp[1], 1, 6);
        tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
        tablecolumn = tcm.getColumn(7);
        rearTable.setValueAt(cfp[1], 1, 7);
        tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
        // Only a slot-0 controller shows its channels, LED panel and LAN panel in row 0; otherwise
        // those cells stay null.
        if(gf.ctlr.getControllerSlot()==0)
        {
            tablecolumn = tcm.getColumn(2);
            tablecolumn.setPreferredWidth(78);
            tablecolumn.setMaxWidth(78);
            tablecolumn.setMinWidth(78);
            rearTable.setValueAt(chp1[0], 0, 2);
            tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
            tablecolumn = tcm.getColumn(3);
            tablecolumn.setPreferredWidth(47);
            tablecolumn.setMaxWidth(47);
            tablecolumn.setMinWidth(47);
            rearTable.setValueAt(chp1[1], 0, 3);
            tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
            tablecolumn = tcm.getColumn(4);
            tablecolumn.setPreferredWidth(62);
            tablecolumn.setMaxWidth(62);
            tablecolumn.setMinWidth(62);
            rearTable.setValueAt(lep, 0, 4);
            tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
            tablecolumn = tcm.getColumn(5);
            tablecolumn.setPreferredWidth(125);
            tablecolumn.setMaxWidth(125);
            tablecolumn.setMinWidth(125);
            rearTable.setValueAt(lap, 0, 5);
            tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
        }
        // dcp[k] is numbered 5-k, so dcp[0] is 5 and dcp[4] is 1.
        for (int i=1;i<=5;i++)
            dcp[i-1] = new DummyControllerPanel(5-i+1);
        // The loop runs i from 3 to 6 over columns 2 to 5, with widths 78, 47, 62 and 125. From
        // i=5 on the index skips one, so row 1 gets dcp[0], dcp[1], dcp[3] and dcp[4], and dcp[2]
        // is not placed. These widths match the slot-0 ones, so the columns keep the same size
        // whether or not row 0 holds controller panels.
        for (int i = 3; i < (3+4); i++)	{
            tablecolumn = tcm.getColumn(i-1);
            if(i==3)w=78;if(i==4)w=47;if(i==5)w=62;if(i==6)w=125;
            tablecolumn.setPreferredWidth(w);
            tablecolumn.setMaxWidth(w);
            tablecolumn.setMinWidth(w);
            if(i>=5)
                rearTable.setValueAt(dcp[i-2], 1, i-1);
            else
                rearTable.setValueAt(dcp[i-3], 1, i-1);
            tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
        }
        // i=1 fills columns 0 and 1, and i=2 fills columns 6 and 7 (i+5-1 and i+6-1, with i+5 used
        // for the value). Every one of these columns is set to width 110.
        for (int i=1;i<=2;i++)
        {
            if(i==1)
                tablecolumn = tcm.getColumn(i-1);
            else
                tablecolumn = tcm.getColumn(i+5-1);
            tablecolumn.setPreferredWidth(110);
            tablecolumn.setMaxWidth(110);
            tablecolumn.setMinWidth(110);
            if(i==1)
                rearTable.setValueAt(psp[i-1], 0, i-1);
            else
                rearTable.setValueAt(psp[i-1], 0, i+5-1);
            tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
            if(i==1)
                tablecolumn = tcm.getColumn(i);
            else
                tablecolumn = tcm.getColumn(i+6-1);
            tablecolumn.setPreferredWidth(110);
            tablecolumn.setMaxWidth(110);
            tablecolumn.setMinWidth(110);
            if(i==1)
                rearTable.setValueAt(psp1[i-1], 0, i);
            else
                rearTable.setValueAt(psp1[i-1], 0, i+5);
            tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
        }
        // The dummy pass runs again with fresh instances, replacing the row-1 dummies placed
        // above.
        for (int i=1;i<=5;i++)
            dcp[i-1] = new DummyControllerPanel(5-i+1);
        for (int i = 3; i < (3+4); i++)
        {
            tablecolumn = tcm.getColumn(i-1);
            if(i==3)w=78;if(i==4)w=47;if(i==5)w=62;if(i==6)w=125;
            tablecolumn.setPreferredWidth(w);
            tablecolumn.setMaxWidth(w);
            tablecolumn.setMinWidth(w);
            if(i>=5)
                rearTable.setValueAt(dcp[i-2], 1, i-1);
            else
                rearTable.setValueAt(dcp[i-3], 1, i-1);
            tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
        }
        // The third fan replaces dcp[3] in row 1, column 4; this must come after the dummy pass,
        // or the dummy would overwrite it.
        tablecolumn = tcm.getColumn(4);
        rearTable.setValueAt(cfp[2], 1, 4);
        tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
    }
    /**
     * An alternative fill of the same table. Dummies go in first, then fans cfp[0], cfp[1] and
     * cfp[2] go into row 1, columns 0, 7 and 4, with widths 110, 110 and 62. The controller and
     * power-supply cells are then set as in initColWidth1. Unlike initColWidth1, this method does
     * not set row 1, columns 1 and 6.
     */
    public void initColWidth2()
    {
        TableColumn tablecolumn = new TableColumn();
        tcm = (DefaultTableColumnModel)rearTable.getColumnModel();
        int w=0;
        for (int i=1;i<=5;i++)
            dcp[i-1] = new DummyControllerPanel(5-i+1);
        for (int i = 3; i < (3+4); i++)
        {
            tablecolumn = tcm.getColumn(i-1);
            if(i==3)w=78;if(i==4)w=47;if(i==5)w=62;if(i==6)w=125;
            tablecolumn.setPreferredWidth(w);
            tablecolumn.setMaxWidth(w);
            tablecolumn.setMinWidth(w);
            if(i>=5)
                rearTable.setValueAt(dcp[i-2], 1, i-1);
            else
                rearTable.setValueAt(dcp[i-3], 1, i-1);
            tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
        }
        for (int i=0;i<cfp.length;i++)
        {
            if(i==0)
            {
                tablecolumn = tcm.getColumn(0);
                tablecolumn.setPreferredWidth(110);
                tablecolumn.setMaxWidth(110);
                tablecolumn.setMinWidth(110);
                rearTable.setValueAt(cfp[i], 1, 0);
                tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
            }
            else if(i==1)
            {
                tablecolumn = tcm.getColumn(7);
                tablecolumn.setPreferredWidth(110);
                tablecolumn.setMaxWidth(110);
                tablecolumn.setMinWidth(110);
                rearTable.setValueAt(cfp[i], 1, 7);
                tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
            }
            else if(i==2)
            {
                tablecolumn = tcm.getColumn(4);
                tablecolumn.setPreferredWidth(62);
                tablecolumn.setMaxWidth(62);
                tablecolumn.setMinWidth(62);
                rearTable.setValueAt(cfp[i], 1, 4);
                tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
            }
            else {
                for (int j=1; j<=6;j+=5)
                {
                    tablecolumn = tcm.getColumn(j);
                    tablecolumn.setPreferredWidth(110);
                    tablecolumn.setMaxWidth(110);
                    tablecolumn.setMinWidth(110);
                    rearTable.setValueAt(cfp[i], 1, j);
                    tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
                }
            }
        }
        if(gf.ctlr.getControllerSlot()==0)
        {
            tablecolumn = tcm.getColumn(2);
            tablecolumn.setPreferredWidth(78);
            tablecolumn.setMaxWidth(78);
            tablecolumn.setMinWidth(78);
            rearTable.setValueAt(chp1[0], 0, 2);
            tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
            tablecolumn = tcm.getColumn(3);
            tablecolumn.setPreferredWidth(47);
            tablecolumn.setMaxWidth(47);
            tablecolumn.setMinWidth(47);
            rearTable.setValueAt(chp1[1], 0, 3);
            tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
            tablecolumn = tcm.getColumn(4);
            tablecolumn.setPreferredWidth(62);
            tablecolumn.setMaxWidth(62);
            tablecolumn.setMinWidth(62);
            rearTable.setValueAt(lep, 0, 4);
            tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
            tablecolumn = tcm.getColumn(5);
            tablecolumn.setPreferredWidth(125);
            tablecolumn.setMaxWidth(125);
            tablecolumn.setMinWidth(125);
            rearTable.setValueAt(lap, 0, 5);
            tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
        }
        for (int i=1;i<=2;i++)
        {
            if(i==1)
                tablecolumn = tcm.getColumn(i-1);
            else
                tablecolumn = tcm.getColumn(i+5-1);
            tablecolumn.setPreferredWidth(110);
            tablecolumn.setMaxWidth(110);
            tablecolumn.setMinWidth(110);
            if(i==1)
                rearTable.setValueAt(psp[i-1], 0, i-1);
            else
                rearTable.setValueAt(psp[i-1], 0, i+5-1);
            tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
            if(i==1)
                tablecolumn = tcm.getColumn(i);
            else
                tablecolumn = tcm.getColumn(i+6-1);
            tablecolumn.setPreferredWidth(110);
            tablecolumn.setMaxWidth(110);
            tablecolumn.setMinWidth(110);
            if(i==1)
                rearTable.setValueAt(psp1[i-1], 0, i);
            else
                rearTable.setValueAt(psp1[i-1], 0, i+5);
            tablecolumn.setCellRenderer(new PanelCellRenderer4(GrmFrame.ift5251fr));
        }
    }
	/**
	 * Builds one PanelViewJBod for each SAFTE unit with type code 4, in array order, up to the
	 * eight slots of jbods; each view shares bevelPanel2 as its container. The cast requires every
	 * type-4 unit to be a SAFTESESManagementDevice. The caption shows the unit's channel and
	 * device ID, for example ", SES (CHL 1, ID 14)". jbodsno restarts at 0, so a repeat call
	 * rebuilds the list from the first slot.
	 */
	public void initJBodView(){
		int k;
        SAFTESESManagementDevice smd;
        SAFTELogicalUnit asafteservice[];

        jbodsno=0;
        asafteservice = gf.ctlr.getSafteLogicalUnit();
		for(k=0; asafteservice!=null && k< Array.getLength(asafteservice); k++){
			if(asafteservice[k].getTypeCode() == 4 && jbodsno < jbods.length){
				smd = (SAFTESESManagementDevice)asafteservice[k];
				jbods[jbodsno] = new PanelViewJBod(gf, bevelPanel2,asafteservice[k]);
				jbods[jbodsno].addcaption(", SES "+ "(CHL "+smd.getChannelId()+", ID "+smd.getDeviceId()+")");
				jbodsno++;
			}
		}
	}
    /**
     * Icons are looked up relative to GrmTreeCellRenderer, so the gif paths resolve next to that
     * class. Unless ift5251fr is 3011, the partner, drive and dirty labels get icons; the battery,
     * ready and host/drive labels always do. For 3011, those three labels are also left out of the
     * legend in jbInit.
     */
    private void initLedButton() {
        if(GrmFrame.ift5251fr!=3011)
        {
            partnerLed.setIcon(new ImageIcon(
                (class$grm$GrmTreeCellRenderer == null ? (class$grm$GrmTreeCellRenderer = class$("grm.GrmTreeCellRenderer")) : class$grm$GrmTreeCellRenderer).getResource("gif/ledYellow.gif")));
            driveLed.setIcon(new ImageIcon(
                (class$grm$GrmTreeCellRenderer == null ? (class$grm$GrmTreeCellRenderer = class$("grm.GrmTreeCellRenderer")) : class$grm$GrmTreeCellRenderer).getResource("gif/ledGreen.gif")));
            dirtyLed.setIcon(new ImageIcon(
                (class$grm$GrmTreeCellRenderer == null ? (class$grm$GrmTreeCellRenderer = class$("grm.GrmTreeCellRenderer")) : class$grm$GrmTreeCellRenderer).getResource("gif/ledYellow.gif")));
        }
        bbuLed.setIcon(new ImageIcon((class$grm$GrmTreeCellRenderer == null ? (class$grm$GrmTreeCellRenderer = class$("grm.GrmTreeCellRenderer")) : class$grm$GrmTreeCellRenderer).getResource("gif/ledYellow.gif")));
        readyLed.setIcon(new ImageIcon((class$grm$GrmTreeCellRenderer == null ? (class$grm$GrmTreeCellRenderer = class$("grm.GrmTreeCellRenderer")) : class$grm$GrmTreeCellRenderer).getResource("gif/ledGreen.gif")));
        hostdriveLed.setIcon(new ImageIcon((class$grm$GrmTreeCellRenderer == null ? (class$grm$GrmTreeCellRenderer = class$("grm.GrmTreeCellRenderer")) : class$grm$GrmTreeCellRenderer).getResource("gif/ledGreen.gif")));
    }
    /**
     * The model comes first: 2 rows by 8 columns of null, non-editable cells, whose values become
     * the panel objects themselves. AUTO_RESIZE_OFF keeps the fixed widths set in initColWidth1,
     * and zero intercell spacing lets neighbouring panels touch.
     */
    void initRearTable() {
        rearTable.setModel(new PanelTableModel(this, 2, 8));
        rearTable.setRowSelectionAllowed(false);
        rearTable.setColumnSelectionAllowed(false);
        rearTable.setCellSelectionEnabled(false);
        rearTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        rearTable.setIntercellSpacing(new Dimension(0, 0));
        initColWidth1();
        initRowHeight();
    }
    private void initRowHeight() {
        rearTable.setRowHeight(94);
    }
    /**
     * Returns the result of the latest sampling pass, refreshed about every 6 seconds.
     */
    boolean isDriveBusy() {
        return drvBusy;
    }
    /**
     * Returns the result of the latest sampling pass, refreshed about every 6 seconds.
     */
    boolean isHostBusy() {
        return hostBusy;
    }
    /**
     * True when any internal frame on the desktop is a StatisticsRw or StatisticsCache window; the
     * host sampling and run use it to avoid toggling statistics while such a window is open.
     */
    private boolean isStatisticsReady() {
        JInternalFrame ajinternalframe[] = gf.desktop.getAllFrames();
        for(int i = 0; i < Array.getLength(ajinternalframe); i++) {
            if(ajinternalframe[i] != null && (ajinternalframe[i] instanceof StatisticsRw || ajinternalframe[i] instanceof StatisticsCache))
            {
                return true;
            }
        }
        return false;
    }
    /**
     * initAllPanel runs first because initRearTable, near the end, puts the panels it builds into
     * table cells. The component tree is: content pane, then scroll pane, then bevelPanel1 with
     * white margins south, west and east, then jPanel9 as a vertical box, then bevelPanel2 holding
     * the title north, the rear table in the center and the LED legend south.
     */
    public void jbInit()
            throws Exception {
        initAllPanel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setFrameIcon(new ImageIcon((class$grm$RaidView == null ? (class$grm$RaidView = class$("grm.RaidView")) : class$grm$RaidView).getResource("gif/panelView.gif")));
        setTitle("Panel View");
        getContentPane().setLayout(borderLayout1);
        setSize(200, 300);
        setVisible(true);
        addInternalFrameListener(new PanelView3Closure(this));
        jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
        bevelPanel1.setLayout(borderLayout4);
        bevelPanel1.setBackground(Color.white);
        bevelPanel1.setBevelInner(0);
        bevelPanel1.setForeground(Color.white);
        bevelPanel2.setLayout(borderLayout2);
        bevelPanel2.setBackground(Color.white);
        bevelPanel2.setBevelInner(0);
        jLabel2.setBackground(Color.white);
        jLabel2.setFont(new Font("Dialog", 1, 14));
        jLabel2.setForeground(Color.blue);
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("Rear View");
        jPanel9.setLayout(boxLayout21);
        boxLayout21.setAxis(BoxLayout.Y_AXIS);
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
        ledBoard.setFont(new Font("Dialog", 1, 12));
        ledBoard.setMaximumSize(new Dimension(40, 17));
        ledBoard.setPreferredSize(new Dimension(140, 17));
        ledBoard.setText("LED Board Indicators : ");
        hostdriveLed.setFont(new Font("Dialog", 1, 12));
        hostdriveLed.setPreferredSize(new Dimension(100, 17));
        hostdriveLed.setDisplayedMnemonic('B');
        // For 3011 one shared indicator is labelled Host/Drive Busy with a wider label; other
        // values get separate Host Busy and Drive Busy labels.
        if(GrmFrame.ift5251fr==3011)
        {
            hostdriveLed.setPreferredSize(new Dimension(120, 17));
            hostdriveLed.setText("Host/Drive Busy");
            hostdriveLed.setDisplayedMnemonic('B');
        }else
        {
            hostdriveLed.setPreferredSize(new Dimension(85, 17));
            hostdriveLed.setText("Host Busy");
            hostdriveLed.setDisplayedMnemonic('H');
        }
        driveLed.setFont(new Font("Dialog", 1, 12));
        driveLed.setPreferredSize(new Dimension(85, 17));
        driveLed.setDisplayedMnemonic('D');
        driveLed.setText("Drive Busy");
        dirtyLed.setFont(new Font("Dialog", 1, 12));
        dirtyLed.setPreferredSize(new Dimension(90, 17));
        dirtyLed.setDisplayedMnemonic('C');
        dirtyLed.setText("Cache Dirty");
        partnerLed.setFont(new Font("Dialog", 1, 12));
        partnerLed.setPreferredSize(new Dimension(90, 17));
        partnerLed.setDisplayedMnemonic('P');
        partnerLed.setText("P N/A");
        readyLed.setFont(new Font("Dialog", 1, 12));
        readyLed.setPreferredSize(new Dimension(120, 17));
        readyLed.setDisplayedMnemonic('R');
        readyLed.setText("Ready Controller");
        bbuLed.setFont(new Font("Dialog", 1, 12));
        bbuLed.setPreferredSize(new Dimension(140, 17));
        // Any value ending in 3, such as 3013, shows B N/A in place of the battery caption.
        if(GrmFrame.ift5251fr%10==3)//no battery
            bbuLed.setText("B N/A");
        else bbuLed.setText("Battery Backup Unit");
        bbuLed.setDisplayedMnemonic('B');
        getContentPane().add(jScrollPane1, "Center");
        jScrollPane1.getViewport().add(bevelPanel1, null);
        bevelPanel1.add(jPanel9, "Center");
        jPanel9.add(bevelPanel2, null);
        bevelPanel2.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(ledBoard, null);
        // The legend order depends on the same test: for 3011 only battery, host/drive and ready
        // are shown; otherwise all six labels appear, with battery last.
        if(GrmFrame.ift5251fr==3011)
        {
            jPanel2.add(bbuLed, null);
            jPanel2.add(hostdriveLed, null);
            jPanel2.add(readyLed, null);
        }else{
            jPanel2.add(readyLed, null);
            jPanel2.add(hostdriveLed, null);
            jPanel2.add(driveLed, null);
            jPanel2.add(partnerLed, null);
            jPanel2.add(dirtyLed, null);
            jPanel2.add(bbuLed, null);
        }
        bevelPanel2.add(jLabel2, BorderLayout.NORTH);
        bevelPanel2.add(rearTable, "Center");
        bevelPanel1.add(jPanel10, BorderLayout.SOUTH);
        bevelPanel1.add(jPanel11, BorderLayout.WEST);
        bevelPanel1.add(jPanel12, BorderLayout.EAST);
        // Runs after the table is added to bevelPanel2; the icons are set last, once the labels
        // exist in the legend.
        initRearTable();
        initLedButton();
    }

    /**
     * Renew the information kept by the "LanPanel".
     */
    public void reInitLanPanel () {
        int i;
        Vector vector;

        Enumeration enumeration;
        // Only slot 0 has a LAN panel. The first network channel, if any, is cast to cfgChannel
        // and handed to it; with no network channel, lap keeps what it held.
        if(gf.ctlr.getControllerSlot()==0)
        {
            vector = gf.ctlr.getNetworkChannelList();
            enumeration = vector.elements();
            for(i=0;enumeration.hasMoreElements()&&
                (i<1);i++)
            {
                lap.setNetworkChannel((cfgChannel)(enumeration.nextElement()));
            }
        }
    }

    /**
     * All three threads run this method, and comparing the current thread with the static
     * references picks the loop. Each thread reaches the statistics check after its loop ends, so
     * the check can run up to three times per shutdown. An exception ends the thread after its
     * trace is printed.
     */
    public void run(){
        try{
        if (Thread.currentThread() == pvThread)
                updatePanelView();
        else if (Thread.currentThread() == pvThread2)
                updatePanelView2();
		else if (Thread.currentThread() == pvThread3)
                updatePanelView3();
        //statistics stay on only while a statistics window is open
        if( isStatisticsReady() == false)
            gf.ctlr.setStatistic(false);
        }catch(Exception ex){
           ex.printStackTrace();
        }
    }

    /**
     * Re-enables the menu item and the toolbar button that open this view, then sets the static
     * stop flag. Each loop notices the flag within about one cycle: 6 s, 0.5 s or 5 s.
     */
    void this_internalFrameClosed(InternalFrameEvent e) {        
        gf.menuOpenPanelView.setEnabled(true);
        gf.butPanelView.setEnabled(true);
        ancestorRemoved = true;        
    }

    /**
     * Asks the controller to refresh SAFTE device status with arguments 3 and 1 (the status thread
     * uses 3 and 0). It then revalidates and repaints the rear table so its cell panels are drawn
     * again, and updates each JBOD view.
     */
    public void updateData() {
        gf.ctlr.refreshSafteDeviceStatus(3,1);

        rearTable.revalidate();
        rearTable.repaint();

        if(jbodsno>0)
		{
			for(int k = 0; k< jbodsno;k++)
            {
				jbods[k].updateData();
            }	
		}
    }
    /**
     * Takes two counter snapshots back to back, the first into rwSts1[1] and the second into
     * rwSts1[0], and compares the second against the first. The drive counts as busy when any of
     * the four differences in read or write totals or request counts is positive, for example
     * dWrite 3 with the others 0. A nonzero return code from either read counts as idle. Fresh
     * objects are used on each pass, so no earlier values carry over.
     */
    void updateDriveIOStatus()    {
        int rc = 0;
        long dRead=0, dWrite=0, dReadOfRequest=0, dWriteOfRequest=0;
        rwSts1[1] = new ReadWriteStatistic();
        rc = gf.ctlr.getDriveReadWriteStatistic(rwSts1[1]);

        if (rc == 0) {
            rwSts1[0] = new ReadWriteStatistic();
            rc = gf.ctlr.getDriveReadWriteStatistic(rwSts1[0]);
            if (rc == 0) {
                dRead = rwSts1[0].diffTotalReadNumbers(rwSts1[1]);
                dWrite = rwSts1[0].diffTotalWriteNumbers(rwSts1[1]);
                dReadOfRequest = rwSts1[0].diffTotalReadNumbersOfRequests(rwSts1[1]);
                dWriteOfRequest = rwSts1[0].diffTotalWriteNumbersOfRequests(rwSts1[1]);
                if (dRead> 0 || dWrite > 0 || dReadOfRequest >0 || dWriteOfRequest > 0)
                    drvBusy = true;
                else
                    drvBusy = false;
            }else
                drvBusy = false;
        }else
                drvBusy = false;    
    }
    /**
     * Applies the same two-snapshot test as updateDriveIOStatus to the host counters. Statistics
     * are switched on first when no statistics window is open, and run switches them off under the
     * same condition when the thread ends. The code returned by setStatistic is overwritten by the
     * first read.
     */
    void updateHostIOStatus()    {
        int rc = 0;
        long dRead=0, dWrite=0, dReadOfRequest=0, dWriteOfRequest=0;

        try {
            if (isStatisticsReady() == false)
                rc = gf.ctlr.setStatistic(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rwSts[1] = new ReadWriteStatistic();
        rc = gf.ctlr.getReadWriteStatistic(rwSts[1]);

        if (rc == 0) {
            rwSts[0] = new ReadWriteStatistic();
            rc = gf.ctlr.getReadWriteStatistic(rwSts[0]);
            if (rc == 0) {
                dRead = rwSts[0].diffTotalReadNumbers(rwSts[1]);
                dWrite = rwSts[0].diffTotalWriteNumbers(rwSts[1]);
                dReadOfRequest = rwSts[0].diffTotalReadNumbersOfRequests(rwSts[1]);
                dWriteOfRequest = rwSts[0].diffTotalWriteNumbersOfRequests(rwSts[1]);
                if (dRead> 0 || dWrite > 0 || dReadOfRequest >0 || dWriteOfRequest > 0)
                    hostBusy = true;
                else
                    hostBusy = false;
                    
            }else
                hostBusy = false;
        }else
                hostBusy = false;
    }
    /**
     * The sampling loop is a do-while, so one pass always runs even if the flag is already set.
     * Each pass refreshes hostBusy, drvBusy and dirtyCache, then sleeps 6 seconds before checking
     * the stop flag.
     */
    private void updatePanelView(){
        do {
            updateHostIOStatus();
            updateDriveIOStatus();
            dirtyCache = gf.ctlr.getDirtyCacheBlock();
            try{
                Thread.sleep(6*1000);
                }catch(Exception ex){ex.printStackTrace();}
        }while (!ancestorRemoved);
    }

    // switches the rear view between the controller and each JBOD enclosure
    private void updatePanelView2(){
        
        while(true){            
            // changesec starts at 19 and drops by one per 500 ms tick. The first switch therefore
            // happens on the 20th pass, and later ones every 19 passes, about 9.5 s apart.
            if(changesec==0){
				// encl is copied because nowenclosure keeps changing on this thread while the
				// Swing task runs later. Component changes go through invokeLater so they happen
				// on the event thread.
				final int encl = nowenclosure;
				SwingUtilities.invokeLater(new Runnable(){ public void run(){
					// Every table is removed first so that exactly one is shown: encl 0 re-adds
					// the controller table, and encl k+1 adds jbods[k]'s table and its caption.
					bevelPanel2.remove(rearTable);
					if(jbodsno>0){
						for(int k = 0; k< jbodsno;k++)
						{
							jbods[k].removereartable();
						}
					}
					if(encl==0){
	                	jLabel2.setText("Rear View");
						bevelPanel2.add(rearTable, "Center");
					}
					if(jbodsno>0){
						for(int k = 0; k< jbodsno;k++)
						{
							if(k+1==encl){
								jLabel2.setText("No "+(k+1)+" JBod Rear View"+jbods[k].Caption);
								jbods[k].addreartable();
							}
						}		
					}
				}});
                changesec=19;
            }            
            rearTable.revalidate();
            rearTable.repaint();
			// Each tick updates only the JBOD whose number equals the counter's current value.
			for(int k = 0; k< jbodsno;k++)
			{
				if(k+1==nowenclosure){
					jbods[k].updatePanelView2();
				}
			}
            // The flag is checked before the sleep, so the loop ends within one tick of being told
            // to stop.
            if(ancestorRemoved)
                break;
            
            try{
                Thread.sleep(500);
            }catch(Exception e){e.printStackTrace();}

            changesec--;
            // nowenclosure advances on every tick, not only on a switch, so the view shown is
            // wherever the counter stands at switch time. With two JBODs the modulus is 3, and
            // passes 20, 39 and 58 see 1, 2 and 0, because 19 mod 3 is 1. With no JBODs the
            // modulus is 1 and the controller view stays.
            nowenclosure++;
            nowenclosure%=(jbodsno+1);
        }
    }
	/**
	 * A status loop every 5 seconds. It refreshes the redundant-controller state and SAFTE device
	 * status (arguments 3 and 0), then lets each JBOD view refresh itself. The flag is checked
	 * after the work, so a pass that wakes after close still does one last refresh before ending.
	 */
	private void updatePanelView3(){
        while(true){
            gf.ctlr.refreshRedundantCtlrStatus();
            gf.ctlr.refreshSafteDeviceStatus(3,0);
            if(jbodsno>0){
                for(int k = 0; k< jbodsno;k++)
                {                    
                    jbods[k].updatePanelView3();
                }
            }
    		if(ancestorRemoved)
                break;
            try{
                Thread.sleep(5000);
            }catch(Exception e){e.printStackTrace();}
        }
    }

    //--- inner class ---
    static class PanelTableModel extends DefaultTableModel
    {
        /**
         * Final, so each constructor must assign it.
         */
        private final PanelView3 owner;
        public PanelTableModel(
            PanelView3 owner)
        {
            this.owner = owner;
        }
        /**
         * No cell can be edited, so a click never opens an editor over the panels.
         */
        public boolean isCellEditable(int row, int col)
        {
            return false;
        }
        /**
         * Used by initRearTable to create the 2x8 grid of null cells that the column setup then
         * fills.
         */
        public PanelTableModel(
            PanelView3 owner, int row, int col)
        {
            super(row, col);
            this.owner = owner;
        }
        public PanelTableModel(
            PanelView3 owner, Object data[][], Object header[])
        {
            super(data, header);
            this.owner = owner;
        }
    }
}
