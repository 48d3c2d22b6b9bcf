/*
 * Shows a RAID controller's rear view in a desktop internal frame as a three-row JTable whose
 * cells hold status panels for channels, LEDs, LAN ports, power supplies, fans and placeholders,
 * built from controller channel and SAF-TE data. jbInit builds those panels and the component
 * tree, and initJBodView then adds one PanelViewJBod per enclosure unit and lays out the table by
 * GrmFrame.ift5251fr. The constructor then starts three threads on this Runnable, and run picks
 * each thread's loop by its identity: I/O and dirty-cache polling, enclosure rotation, and status
 * refresh. All loops end once the static ancestorRemoved flag is true.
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
 * Each instance is the Runnable for three threads. The thread handles are static, so only the set
 * started by the latest instance is tracked and compared in run.
 */
public class PanelView1 extends JInternalFrame implements Runnable{

  /**
   * Static stop flag read by all three update loops. this_internalFrameClosed sets it, and the
   * constructor sets it to drain the previous instance's thread before clearing it again.
   */
  public static boolean ancestorRemoved = false;
  /**
   * Channel panels built by initAllPanel. In every layout, index 0 of chp and chp1 goes into table
   * row 1 and index 1 into row 2, the rows used for the slot 0 controller and for the other slot.
   */
  public  ChannelPanel[] chp    = new ChannelPanel[2];
  public  ChannelPanel[] chp1   = new ChannelPanel[2];
  /**
   * chp2 and chp3 are filled from the third and fourth channels. initColWidth1 places them in row
   * 0, initColWidth3 places chp2[0] in row 1 and either chp2[1] or chp3[0] in row 2, and
   * initColWidth2 does not use them.
   */
  public  ChannelPanel[] chp2   = new ChannelPanel[2];
  public  ChannelPanel[] chp3   = new ChannelPanel[2];
  /**
   * LED panels built with indexes 1 and 2. Depending on the controller slot, initAllPanel may pass
   * one of them the battery device, or null.
   */
  public  LedPanel[] lep       = new LedPanel[2];
  /**
   * Filled in slot order: forward for slot 0, backward starting at lap[1] otherwise, with
   * placeholder objects wherever no network channel is available.
   */
  public  LanPanel[] lap       = new LanPanel[2];
  /**
   * psp and psp1 wrap the same power supply device with the variant arguments 1 and 2. In every
   * layout psp[0] and psp1[0] sit in columns 0 and 1 of row 2, and psp[1] and psp1[1] sit in the
   * two rightmost columns.
   */
  public PowerSupplyPanel[] psp    = new PowerSupplyPanel[2];
  public PowerSupplyPanel[] psp1   = new PowerSupplyPanel[2];
  /**
   * Four fan panels for the outer columns of row 1. Every layout puts cfp[0] and cfp[1] on the
   * left and cfp[2] and cfp[3] on the right.
   */
  public CoolingFanPanel[] cfp    = new CoolingFanPanel[4];
  /**
   * Side panels shown only in row 0: dlp in column 0 and the second-to-last column, drp in column
   * 1 and the last column.
   */
  public DummyLeftPanel dlp       = new DummyLeftPanel();
  public DummyRightPanel drp       = new DummyRightPanel();
  /**
   * Placeholder controller panels. initColWidth1 fills four of them with numbers 1 to 4, while
   * initColWidth2 and initColWidth3 fill all five with numbers 5 down to 1.
   */
  public DummyControllerPanel[] dcp    = new DummyControllerPanel[5];

  /**
   * Two consecutive host statistic snapshots. Index 1 is read first and index 0 second, and the
   * busy flag comes from their difference; rwSts1 does the same for the drives.
   */
  ReadWriteStatistic[] rwSts    = new ReadWriteStatistic[2];
  ReadWriteStatistic[] rwSts1   = new ReadWriteStatistic[2];
  TableColumnModel tcm;
  GrmFrame gf;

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
  FlowLayout flowLayout3 = new FlowLayout();
  JLabel ledBoard = new JLabel();
  JLabel hostLed = new JLabel();
  JLabel driveLed = new JLabel();
  JLabel dirtyLed = new JLabel();
  JLabel partnerLed = new JLabel();
        JLabel readyLed = new JLabel();
        JLabel bbuLed = new JLabel();
  /**
   * These three values are written by the pvThread loop and read back through isHostBusy,
   * isDriveBusy and getDirtyCacheBlock.
   */
  boolean hostBusy = false;//Host Busy indi
  boolean drvBusy = false;//Drive Busy indi
  int dirtyCache = 0;
  /**
   * Assigned before start() in the constructor, so run, executing on the new thread, can tell
   * which loop to enter by comparing Thread.currentThread() with these fields.
   */
  public static Thread pvThread;
  public static Thread pvThread2;
  public static Thread pvThread3;
	
	/**
	 * jbods holds at most eight enclosure views and jbodsno counts the filled slots. nowenclosure
	 * 0 stands for the controller table and k+1 for jbods[k]. changesec counts 500 ms ticks until
	 * the next swap of the shown table and starts at 19.
	 */
	PanelViewJBod[] jbods = new PanelViewJBod[8];
	int jbodsno = 0,nowenclosure = 0,changesec = 5+14;

  /**
   * Class objects cached by class$ on first use and used as anchors for loading the gif resources.
   */
  static Class class$grm$GrmTreeCellRenderer;
  static Class class$grm$RaidView;

  /**
   * jbInit must run before initJBodView, because initRearTable inside initJBodView places the
   * panels that initAllPanel creates during jbInit. Any exception from setup or thread start is
   * printed, and the frame stays as far as setup got.
   */
  public PanelView1(GrmFrame grmFrame)
  {
    gf = grmFrame;
    try
    {
      jbInit();
      initJBodView();
      // stop the update threads of a previous panel view before starting new ones
      ancestorRemoved = true;
      // Polls every 100 ms until the previous instance's pvThread has left its loop. Because that
      // loop sleeps 6000 ms between checks of ancestorRemoved, this wait can last about six
      // seconds. Only pvThread is awaited here.
      while(pvThread != null && pvThread.isAlive())
      {
        try
        {
          Thread.sleep(100);
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
      }
      // Must be cleared before the new threads start. Otherwise updatePanelView would make a
      // single pass and the other two loops would stop after their first iteration.
      ancestorRemoved = false;
      // All three threads run this same object, and run tells them apart by which static field
      // holds the current thread.
      pvThread = new Thread(this);
      pvThread2 = new Thread(this);
      pvThread3 = new Thread(this);
      pvThread.start();
      pvThread2.start();
      pvThread3.start();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  int getDirtyCacheBlock() {
    return dirtyCache;
  }

  /**
   * Builds every panel the table layouts place, using the controller behind gf.ctlr. Channel
   * panels come from the channel lists, power supply and fan panels from the first SAF-TE logical
   * unit with type code 3, and the battery device from the first unit with type code 2. Power
   * supply, fan and LAN slots that lack hardware get panels built on a plain Object. With no
   * channels at all, every channel panel gets a null channel.
   */
  public void initAllPanel() {

    int i=0;
    // Fibre channels take precedence. The SCSI list is used only when there is no fibre channel,
    // and only its entries whose mode is 1 are kept.
    Vector cthlVect = gf.ctlr.getFibreChannelList();
    if(cthlVect.size() == 0){
        cthlVect = gf.ctlr.getScsiChannelList();
        // keep only the channels in mode 1
        for( int z = 0 ; z < cthlVect.size() ; z++ ){
          Channel tmpchlVect = (Channel)cthlVect.elementAt(z);
          if(tmpchlVect.getMode() != 1){
            // Removing an element shifts the later ones down by one, so z is stepped back to
            // examine the element that moved into the current position. With modes [1, 0, 0, 1],
            // both middle entries are removed and two mode-1 channels remain.
            cthlVect.removeElement(tmpchlVect);
            if(z >= 0 )
              z--;
          }
        }
    }
    // With no usable channel, all eight channel panels are still created, with a null channel, so
    // the layouts have an object for every channel cell in this case.
    if(cthlVect.size() == 0)
    {
      chp[0]= new ChannelPanel(null,gf.ctlr,1);
      chp[1]= new ChannelPanel(null,gf.ctlr,5);

      chp1[0]= new ChannelPanel(null,gf.ctlr,2);
      chp1[1]= new ChannelPanel(null,gf.ctlr,6);

      chp2[0]= new ChannelPanel(null,gf.ctlr,3);
      chp2[1]= new ChannelPanel(null,gf.ctlr,4);

      chp3[0]= new ChannelPanel(null,gf.ctlr,3);
      chp3[1]= new ChannelPanel(null,gf.ctlr,4);
    }
    // Only the first four channels are used: the first feeds chp, the second chp1, the third
    // chp2[0] and chp3[0], and the fourth chp2[1] and chp3[1]. Each panel gets its own third
    // argument, 1 to 6 for chp and chp1 and 3 or 4 for chp2 and chp3.
    for(Enumeration e=cthlVect.elements(); e.hasMoreElements() && i<4; i++)
    {
        Object tmpchlVect = e.nextElement();
        if(i==1)
        {
          chp1[0] = new ChannelPanel(tmpchlVect,gf.ctlr,2);
          chp1[1] = new ChannelPanel(tmpchlVect,gf.ctlr,6);
        }
        if(i==0)
        {
          chp[0] = new ChannelPanel(tmpchlVect,gf.ctlr,1);
          chp[1] = new ChannelPanel(tmpchlVect,gf.ctlr,5);
        }
        if(i==2)
        {
          chp2[0] = new ChannelPanel(tmpchlVect,gf.ctlr,3);
          chp3[0] = new ChannelPanel(tmpchlVect,gf.ctlr,4);
        }
        if(i==3)
        {
          chp2[1] = new ChannelPanel(tmpchlVect,gf.ctlr,3);
          chp3[1] = new ChannelPanel(tmpchlVect,gf.ctlr,4);
        }
    }

    // One LED panel per controller row, built with indexes 1 and 2.
    for(int j=1; j<=2; j++)
      lep[j-1] = new LedPanel(this, gf.ctlr, j);


	// The LAN order depends on the controller slot. In slot 0 the network channels fill lap[0] and
	// then lap[1]. In any other slot they fill lap[1] first, so with a single network channel
	// lap[1] gets it and lap[0] becomes a placeholder built on a plain Object with index 1.
	if( gf.ctlr.getControllerSlot() == 0 )
	{
		i=0;
		for(Enumeration e=gf.ctlr.getNetworkChannelList().elements(); e.hasMoreElements() && i < 2; i++)
			lap[i] = new LanPanel(e.nextElement(),gf.ctlr,i+1);

		// Any positions the channel list did not reach are padded with placeholders, continuing
		// from the i left by the loop.
		if( i < 2)
			for( ; i < 2; i++)
				lap[i] = new LanPanel(new Object(),gf.ctlr,i+1);
	}
	else
	{
		i=1;
		for(Enumeration e=gf.ctlr.getNetworkChannelList().elements(); e.hasMoreElements() && i >= 0; i--)
			lap[i] = new LanPanel(e.nextElement(),gf.ctlr,i+1);

		if( i >= 0)
			for( ; i >= 0; i--)
				lap[i] = new LanPanel(new Object(),gf.ctlr,i+1);
	}

    // May be null; each branch below checks for that before indexing.
    SAFTELogicalUnit[] lu = gf.ctlr.getSafteLogicalUnit();

     // A nonzero redundant status always uses forward filling of the power supply and fan panels.
     // Without redundancy, slot 0 fills forward as well, and only another slot fills the fans
     // backwards.
     if( gf.ctlr.getPeripheralRedundantStatus() != 0 )
    {
      int psCnt=0, cfCnt=0;
      if(lu!=null)
      {
        int k=0;
        // Only the first logical unit with type code 3 is used. Within it, devices with type code
        // 1 become up to two power supply pairs and devices with type code 2 become up to four fan
        // panels; further devices are ignored.
        for(; k<Array.getLength(lu); k++)
        {
          if( lu[k].getTypeCode() == 3 )
          {
            SAFTEDevice[] sdev=lu[k].getDevices();

            for(int m=0; m<Array.getLength(sdev); m++)
            {
              if(sdev[m].getDeviceTypeCode() == 1)
              {
                if(psCnt < 2)
                {
                  psp[psCnt] = new PowerSupplyPanel(
                       sdev[m],gf.ctlr,1);
                  psp1[psCnt++] = new PowerSupplyPanel(
                       sdev[m],gf.ctlr,2);
                }
              }
              else if(sdev[m].getDeviceTypeCode() == 2)
              {
                if(cfCnt < 4)
                  cfp[cfCnt++] = new CoolingFanPanel(sdev[m],gf.ctlr,0);
              }
            }
            // Pads the remaining power supply and fan slots with placeholder panels so the
            // initColWidth methods can place all of them.
            if(psCnt < 2)
            {
              for(; psCnt<2; psCnt++)
              {
                  psp[psCnt] = new PowerSupplyPanel(new Object(),gf.ctlr,1);
                  psp1[psCnt] = new PowerSupplyPanel(new Object(),gf.ctlr,2);
              }
            }
            if(cfCnt < 4)
            {
              for(; cfCnt<4; cfCnt++)
                cfp[cfCnt] = new CoolingFanPanel(new Object(),gf.ctlr,0);
            }
            break;
          }
        }
        // k reaches the array length only when the loop ended without the break, meaning no unit
        // with type code 3 exists. psCnt and cfCnt are still 0 then, so every slot becomes a
        // placeholder.
        if(k==Array.getLength(lu))
        {
          if(psCnt < 2)
          {
            for(; psCnt<2; psCnt++)
            {
              psp[psCnt] = new PowerSupplyPanel(new Object(),gf.ctlr,1);
              psp1[psCnt] = new PowerSupplyPanel(new Object(),gf.ctlr,2);
            }
          }
          if(cfCnt < 4)
          {
              for(; cfCnt<4; cfCnt++)
                  cfp[cfCnt] = new CoolingFanPanel(new Object(),gf.ctlr,0);
          }
        }
      }
      else
      {
        // With no logical units at all, every power supply and fan slot becomes a placeholder.
        if(psCnt < 2)
        {
          for(; psCnt<2; psCnt++)
          {
              psp[psCnt] = new PowerSupplyPanel(new Object(),gf.ctlr,1);
              psp1[psCnt] = new PowerSupplyPanel(new Object(),gf.ctlr,2);
          }
        }
        if(cfCnt < 4)
        {
          for(; cfCnt<4; cfCnt++)
            cfp[cfCnt] = new CoolingFanPanel(new Object(),gf.ctlr,0);
        }
      }
    } else {
        // Without redundant peripherals, the slot 0 controller fills the slots forward in the same
        // way as the redundant case above.
        if( gf.ctlr.getControllerSlot()==0 )
        {
          int psCnt=0, cfCnt=0;
          if(lu!=null)
          {
            int k=0;
            for(; k<Array.getLength(lu); k++)
            {
              if( lu[k].getTypeCode() == 3 )
              {
                SAFTEDevice[] sdev=lu[k].getDevices();

                 for(int m=0; m<Array.getLength(sdev); m++)
                {
                    if(sdev[m].getDeviceTypeCode() == 1)
                    {
                        if(psCnt < 2)
                        {
                            psp[psCnt] = new PowerSupplyPanel(
                                    sdev[m],gf.ctlr,
                                      1);
                            psp1[psCnt++] = new PowerSupplyPanel(
                                                sdev[m],gf.ctlr,
                                                2);
                        }
                    }
                    else if(sdev[m].getDeviceTypeCode() == 2)
                    {
                        if(cfCnt < 4)
                            cfp[cfCnt++] = new CoolingFanPanel(sdev[m],gf.ctlr,0);
                    }
                }
                if(psCnt < 2)
                {
                    for(; psCnt<2; psCnt++)
                    {
                        psp[psCnt] = new PowerSupplyPanel(new Object(),gf.ctlr,1);
                        psp1[psCnt] = new PowerSupplyPanel(new Object(),gf.ctlr,2);
                    }
                }
                if(cfCnt < 4)
                {
                  for(; cfCnt<4; cfCnt++)
                    cfp[cfCnt] = new CoolingFanPanel(new Object(),gf.ctlr,0);
                }
                break;
              }
            }
            if(k==Array.getLength(lu))
            {
              if(psCnt < 2)
              {
                  for(; psCnt<2; psCnt++)
                  {
                      psp[psCnt] = new PowerSupplyPanel(new Object(),gf.ctlr,1);
                      psp1[psCnt] = new PowerSupplyPanel(new Object(),gf.ctlr,2);
                  }
              }
              if(cfCnt < 4)
              {
                  for(; cfCnt<4; cfCnt++)
                      cfp[cfCnt] = new CoolingFanPanel(new Object(),gf.ctlr,0);
              }
            }
          }
          else
          {
                if(psCnt < 2)
                {
                  for(; psCnt<2; psCnt++)
                  {
                      psp[psCnt] = new PowerSupplyPanel(new Object(),gf.ctlr,1);
                      psp1[psCnt] = new PowerSupplyPanel(new Object(),gf.ctlr,2);
                  }
                }
                if(cfCnt < 4)
                {
                    for(; cfCnt<4; cfCnt++)
                      cfp[cfCnt] = new CoolingFanPanel(new Object(),gf.ctlr,0);
                }
          }
        }
          else
          {
                // the second controller fills the fan panels from the last one backwards
                int psCnt=0, cfCnt=3;
                if(lu!=null)
                {
                    int k=0;
                    for(; k<Array.getLength(lu); k++)
                    {
                        if( lu[k].getTypeCode() == 3 )
                        {
                          SAFTEDevice[] sdev=lu[k].getDevices();

                          for(int m=0; m<Array.getLength(sdev); m++)
                          {
                            if(sdev[m].getDeviceTypeCode() == 1)
                            {
                                if(psCnt < 2)
                                {
                                    psp[psCnt] = new PowerSupplyPanel(sdev[m],
                                           gf.ctlr,1);
                                    psp1[psCnt++] = new PowerSupplyPanel(
                                            sdev[m],gf.ctlr,
                                      2);
                                }
                            }
                            else if(sdev[m].getDeviceTypeCode() == 2)
                            {
                                // cfCnt counts down from 3, so the first fan device found lands in
                                // cfp[3], the second in cfp[2], and so on.
                                if(cfCnt >= 0)
                                    cfp[cfCnt--] = new CoolingFanPanel(sdev[m],gf.ctlr,0);
                            }
                          }
                          if(psCnt < 2)
                          {
                            for(; psCnt<2; psCnt++)
                            {
                                psp[psCnt] = new PowerSupplyPanel(new Object(),gf.ctlr,1);
                                psp1[psCnt] = new PowerSupplyPanel(new Object(),gf.ctlr,2);
                            }
                          }
                          if(cfCnt >= 0)
                          {
                            for(; cfCnt>=0; cfCnt--)
                              cfp[cfCnt] = new CoolingFanPanel(new Object(),gf.ctlr,0);
                          }
                          // After the backward fill the last two slots are swapped. With two fans
                          // A and B found, cfp[3]=A and cfp[2]=B, cfp[1] and cfp[0] are
                          // placeholders, and the swap leaves cfp[2]=A and cfp[3]=B.
                          CoolingFanPanel TmpPanel;
                          TmpPanel = cfp[3];
                          cfp[3] = cfp[2];
                          cfp[2] = TmpPanel;
                          break;
                        }
                    }
                    // No type-3 unit was found, so cfCnt is still 3 and all four fan slots are
                    // filled downward with placeholders.
                    if(k==Array.getLength(lu))
                    {
                      if(psCnt < 2)
                      {
                        for(; psCnt<2; psCnt++)
                        {
                            psp[psCnt] = new PowerSupplyPanel(new Object(),gf.ctlr,1);
                            psp1[psCnt] = new PowerSupplyPanel(new Object(),gf.ctlr,2);
                        }
                      }
                      if(cfCnt >= 0)
                      {
                            for(; cfCnt>=0; cfCnt--)
                              cfp[cfCnt] = new CoolingFanPanel(new Object(),gf.ctlr,0);
                      }
                    }
                }
                else
                {
                    if(psCnt < 2)
                    {
                      for(; psCnt<2; psCnt++)
                      {
                          psp[psCnt] = new PowerSupplyPanel(new Object(),gf.ctlr,1);
                          psp1[psCnt] = new PowerSupplyPanel(new Object(),gf.ctlr,2);
                      }
                    }
                    if(cfCnt >= 0)
                    {
                        for(; cfCnt>=0; cfCnt--)
                          cfp[cfCnt] = new CoolingFanPanel(new Object(),gf.ctlr,0);
                    }
                }
            }
    }

    // The battery goes to lep[0] for slot 0 and to lep[1] otherwise. The first logical unit with
    // type code 2 is searched for a device with type code 11. If none is found, the LED panel gets
    // null, and the method returns after that first type-2 unit either way. Without a type-2 unit,
    // setBattery is not called.
    if( gf.ctlr.getControllerSlot()==0 )
    {

      if(lu!=null) {
        int k=0;
        for(; k<Array.getLength(lu); k++)
        {
          if( lu[k].getTypeCode() == 2 )
          {
            SAFTEDevice[] sdev=lu[k].getDevices();
            int m=0;
            for(; m<Array.getLength(sdev); m++)
            {
              if(sdev[m].getDeviceTypeCode() == 11)
              {
                lep[0].setBattery(sdev[m]);//access controller bbu object
                break;
              }
            }
            if( m==Array.getLength(sdev) )
              lep[0].setBattery(null);
              return;
          }
        }
      }
    }
    else
    {
      // Same search for the other controller slot, writing to lep[1].
      if(lu!=null)
      {
        int k=0;
        for(; k<Array.getLength(lu); k++)
        {
          if( lu[k].getTypeCode() == 2 )
          {
            SAFTEDevice[] sdev=lu[k].getDevices();
            int m=0;
            for(; m<Array.getLength(sdev); m++)
            {
              if(sdev[m].getDeviceTypeCode() == 11)
              {
                lep[1].setBattery(sdev[m]);//access controller bbu object
                break;
              }
            }
            if( m==Array.getLength(sdev) )
              lep[1].setBattery(null);
              return;
          }
        }
      }
    }
  }

  /**
   * Layout used when ift5251fr is 1001, on a 3 by 8 table. Columns 0, 1, 6 and 7 are fixed at 110
   * pixels and columns 2 to 5 at 78. Setting minimum, maximum and preferred width to the same
   * value pins each column, since auto-resize is off. Row 0 holds the side panels and chp2/chp3,
   * row 1 the fans and the slot 0 controller, and row 2 the power supplies and the other
   * controller. Without redundancy, the absent controller's row gets DummyControllerPanel objects
   * in its middle.
   */
  public void initColWidth1()
  {
    tcm = (DefaultTableColumnModel    ) rearTable.getColumnModel ();
    TableColumn tc = new TableColumn ();

    // Skipping i from 3 to 6 leaves the four middle columns, indexes 2 to 5, to the channel loop
    // below.
    for(int i=1; i<=8; i++)
    {
      if(i>=3 && i<=6)
      {
        continue;
      }
      tc = tcm.getColumn (i-1);
      tc.setPreferredWidth (110);
      tc.setMaxWidth (110);
      tc.setMinWidth (110);
      if(i==1 || i==7)
        rearTable.setValueAt(dlp,0,i-1);
      if(i==2 || i==8)
        rearTable.setValueAt(drp,0,i-1);
      tc.setCellRenderer (new PanelCellRenderer1());
    }
    for(int i=1; i<=2; i++)
    {
      // i=1 fills columns 2 and 3 with chp2[0] and chp3[0], and i=2 fills columns 4 and 5 with
      // chp2[1] and chp3[1].
      tc = tcm.getColumn(i*2);
      tc.setPreferredWidth (78);
      tc.setMaxWidth (78);
      tc.setMinWidth (78);
      rearTable.setValueAt(chp2[i-1],0,i*2);
      tc.setCellRenderer (new PanelCellRenderer1());
      tc = tcm.getColumn(i*2+1);
      tc.setPreferredWidth (78);
      tc.setMaxWidth (78);
      tc.setMinWidth (78);
      rearTable.setValueAt(chp3[i-1],0,i*2+1);
      tc.setCellRenderer (new PanelCellRenderer1());

    }

    // j lags behind i across the skipped middle because it is stepped back once for each i from 3
    // to 6. Columns 0 and 1 get cfp[0] and cfp[1], and columns 6 and 7 get cfp[2] and cfp[3].
    for(int i=1,j=1; i<=8; i++,j++)
    {
      if(i>=3 && i<=6)
      {
        j--;
        continue;
      }
      tc = tcm.getColumn (i-1);
      tc.setPreferredWidth (110);
      tc.setMaxWidth (110);
      tc.setMinWidth (110);
      rearTable.setValueAt(cfp[j-1],1,i-1);
      tc.setCellRenderer (new PanelCellRenderer1());
    }
	// A non-redundant controller in a slot other than 0 shows placeholders numbered 1 to 4 in row
	// 1, in place of the slot 0 controller's LED, LAN and channel panels.
	if((gf.ctlr.getControllerSlot()!=0) && gf.ctlr.getPeripheralRedundantStatus() == 0 )
	{
      for(int k=1; k<=4; k++)
        dcp[k-1] = new DummyControllerPanel(k);

      for(int i=3; i<=6; i++)
      {
        tc = tcm.getColumn (i-1);
        tc.setPreferredWidth (78);
        tc.setMaxWidth (78);
        tc.setMinWidth (78);
        rearTable.setValueAt(dcp[i-3],1,i-1);
        tc.setCellRenderer (new PanelCellRenderer1());
      }
	}
    else
    {

	  // Row 1 middle: lep[0], lap[0], chp[0] and chp1[0] in columns 2 to 5.
	  tc = tcm.getColumn (2);
      tc.setPreferredWidth (78);
      tc.setMaxWidth (78);
      tc.setMinWidth (78);
      rearTable.setValueAt(lep[0],1,2);
      tc.setCellRenderer (new PanelCellRenderer1());
	  tc = tcm.getColumn (3);//LAN
      tc.setPreferredWidth (78);
      tc.setMaxWidth (78);
      tc.setMinWidth (78);
      rearTable.setValueAt(lap[0],1,3);
      tc.setCellRenderer (new PanelCellRenderer1());

      for(int i=1; i<=2; i++)
      {
        tc = tcm.getColumn(i+3);
        tc.setPreferredWidth (78);
        tc.setMaxWidth (78);
        tc.setMinWidth (78);
        if(i==1)
          rearTable.setValueAt(chp[0],1,i+3);
        else
          rearTable.setValueAt(chp1[0],1,i+3);
        tc.setCellRenderer (new PanelCellRenderer1());
      }
    }

    // i=1 puts psp[0] and psp1[0] in columns 0 and 1, and i=2 puts psp[1] and psp1[1] in columns 6
    // and 7.
    for(int i=1; i<=2; i++)
    {
      if(i==1)
        tc = tcm.getColumn(i-1);
      else
        tc = tcm.getColumn(i+4);
      tc.setPreferredWidth (110);
      tc.setMaxWidth (110);
      tc.setMinWidth (110);
      if(i==1)
        rearTable.setValueAt(psp[i-1],2,i-1);
      else
        rearTable.setValueAt(psp[i-1],2,i+4);
      tc.setCellRenderer (new PanelCellRenderer1());
      if(i==1)
        tc = tcm.getColumn(i);
      else
        tc = tcm.getColumn(i+5);
      tc.setPreferredWidth (110);
      tc.setMaxWidth (110);
      tc.setMinWidth (110);
      if(i==1)
        rearTable.setValueAt(psp1[i-1],2,i);
      else
        rearTable.setValueAt(psp1[i-1],2,i+5);
      tc.setCellRenderer (new PanelCellRenderer1());
    }

	// The slot 0 controller without redundant peripherals gets placeholders in row 2. The return
	// keeps the code below from overwriting them with lep[1], lap[1], chp[1] and chp1[1].
	if( gf.ctlr.getControllerSlot()==0  && gf.ctlr.getPeripheralRedundantStatus() == 0 )
	{
        for(int k=1; k<=4; k++)
          dcp[k-1] = new DummyControllerPanel(k);

        for(int i=3; i<=6; i++)
        {
            tc = tcm.getColumn (i-1);
            tc.setPreferredWidth (78);
            tc.setMaxWidth (78);
            tc.setMinWidth (78);
            rearTable.setValueAt(dcp[i-3],2,i-1);
            tc.setCellRenderer (new PanelCellRenderer1());
        }
        return;
    }

	tc = tcm.getColumn (2);
    tc.setPreferredWidth (78);
    tc.setMaxWidth (78);
    tc.setMinWidth (78);
	rearTable.setValueAt(lep[1],2,2);
	tc.setCellRenderer (new PanelCellRenderer1());
	tc = tcm.getColumn (3);
    tc.setPreferredWidth (78);
    tc.setMaxWidth (78);
    tc.setMinWidth (78);
	rearTable.setValueAt(lap[1],2,3);
	tc.setCellRenderer (new PanelCellRenderer1());

    for(int i=1; i<=2; i++)
    {
      tc = tcm.getColumn(i+3);
      tc.setPreferredWidth (78);
      tc.setMaxWidth (78);
      tc.setMinWidth (78);
      if(i==1)
        rearTable.setValueAt(chp[1],2,i+3);
      else
        rearTable.setValueAt(chp1[1],2,i+3);
      tc.setCellRenderer (new PanelCellRenderer1());
    }
  }

  /**
   * Layout used when ift5251fr is 1002 or 1005, on the same 3 by 8 table but drawn with
   * PanelCellRenderer2. The middle columns get fixed widths of 78, 47, 62 and 125 pixels, the same
   * 312-pixel total as four 78-pixel columns. Row 0's middle always shows placeholder panels.
   */
  public void initColWidth2()
  {
    tcm = (DefaultTableColumnModel    ) rearTable.getColumnModel ();
    TableColumn tc = new TableColumn ();

    for(int i=1; i<=8; i++)
    {
      if(i>=3 && i<=6)
      {
        continue;
      }
      tc = tcm.getColumn (i-1);
      tc.setPreferredWidth (110);
      tc.setMaxWidth (110);
      tc.setMinWidth (110);
      if(i==1 || i==7)
        rearTable.setValueAt(dlp,0,i-1);
      if(i==2 || i==8)
        rearTable.setValueAt(drp,0,i-1);
      tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
    }

    // dcp[0] to dcp[4] get the numbers 5, 4, 3, 2 and 1.
    for(int i=1; i<=5; i++)
    {
      dcp[i-1] = new DummyControllerPanel(6-i);
    }

    // Columns 2 and 3 take dcp[0] and dcp[1] (5 and 4), and columns 4 and 5 take dcp[3] and dcp[4]
    // (2 and 1), so number 3 in dcp[2] is never placed in this layout.
    for(int i=3,j=0; i<7; i++)
    {
      tc = tcm.getColumn (i-1);
      if(i==3)
        j = 78;
      if(i==4)
        j = 47;
      if(i==5)
        j = 62;
      if(i==6)
        j = 125;
      tc.setPreferredWidth (j);
      tc.setMaxWidth (j);
      tc.setMinWidth (j);
      if(i>=5)
        rearTable.setValueAt(dcp[i-2],0,i-1);
      else
        rearTable.setValueAt(dcp[i-3],0,i-1);
      tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
    }


    for(int i=1,j=1; i<=8; i++,j++)
    {
      if(i>=3 && i<=6)
      {
        j--;
        continue;
      }
      tc = tcm.getColumn (i-1);
      tc.setPreferredWidth (110);
      tc.setMaxWidth (110);
      tc.setMinWidth (110);
      rearTable.setValueAt(cfp[j-1],1,i-1);
      tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
    }

	// Same rule as in initColWidth1: a non-redundant controller outside slot 0 shows the
	// placeholders in row 1, reusing the dcp objects already placed in row 0.
	if( gf.ctlr.getControllerSlot()!=0 && gf.ctlr.getPeripheralRedundantStatus() == 0 )
	{
	  for(int i=3,j=0; i<7; i++)
      {
        tc = tcm.getColumn (i-1);
        if(i==3)
          j = 78;
        if(i==4)
          j = 47;
        if(i==5)
          j = 62;
        if(i==6)
          j = 125;
        tc.setPreferredWidth (j);
        tc.setMaxWidth (j);
        tc.setMinWidth (j);
        if(i>=5)
          rearTable.setValueAt(dcp[i-2],1,i-1);
        else
          rearTable.setValueAt(dcp[i-3],1,i-1);
        tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
      }
	}
	else
	{
      // Row 1 middle in this layout: chp[0], chp1[0], lep[0] and lap[0] in columns 2 to 5, with
      // widths 78, 47, 62 and 125.
      tc = tcm.getColumn (2);
      tc.setPreferredWidth (78);
      tc.setMaxWidth (78);
      tc.setMinWidth (78);
      rearTable.setValueAt(chp[0],1,2);
      tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
      tc = tcm.getColumn (3);
      tc.setPreferredWidth (47);
      tc.setMaxWidth (47);
      tc.setMinWidth (47);
      rearTable.setValueAt(chp1[0],1,3);
      tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
      tc = tcm.getColumn (4);
      tc.setPreferredWidth (62);
      tc.setMaxWidth (62);
      tc.setMinWidth (62);
      rearTable.setValueAt(lep[0],1,4);
      tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
      tc = tcm.getColumn (5);//LAN
      tc.setPreferredWidth (125);
      tc.setMaxWidth (125);
      tc.setMinWidth (125);
      rearTable.setValueAt(lap[0],1,5);
      tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
   }

    for(int i=1; i<=2; i++)
    {
      if(i==1)
        tc = tcm.getColumn(i-1);
      else
        tc = tcm.getColumn(i+4);
      tc.setPreferredWidth (110);
      tc.setMaxWidth (110);
      tc.setMinWidth (110);
      if(i==1)
        rearTable.setValueAt(psp[i-1],2,i-1);
      else
        rearTable.setValueAt(psp[i-1],2,i+4);
      tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
      if(i==1)
        tc = tcm.getColumn(i);
      else
        tc = tcm.getColumn(i+5);
      tc.setPreferredWidth (110);
      tc.setMaxWidth (110);
      tc.setMinWidth (110);
      if(i==1)
        rearTable.setValueAt(psp1[i-1],2,i);
      else
        rearTable.setValueAt(psp1[i-1],2,i+5);
      tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
    }

	// The slot 0 controller without redundancy gets placeholders in row 2, then returns before the
	// real panels are placed.
	if( gf.ctlr.getControllerSlot()==0  && gf.ctlr.getPeripheralRedundantStatus() == 0 )
	{
        for(int i=3,j=0; i<7; i++)
        {
			tc = tcm.getColumn (i-1);
			if(i==3)
			j = 78;
			if(i==4)
			j = 47;
			if(i==5)
			j = 62;
			if(i==6)
			j = 125;
			tc.setPreferredWidth (j);
			tc.setMaxWidth (j);
			tc.setMinWidth (j);
			if(i>=5)
				rearTable.setValueAt(dcp[i-2],2,i-1);
			else
				rearTable.setValueAt(dcp[i-3],2,i-1);
			tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
	    }
          return;
    }


	// Row 2 middle for the other controller: chp[1], chp1[1], lep[1] and lap[1].
	tc = tcm.getColumn (2);
	tc.setPreferredWidth (78);
	tc.setMaxWidth (78);
	tc.setMinWidth (78);
	rearTable.setValueAt(chp[1],2,2);
	tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
	tc = tcm.getColumn (3);
	tc.setPreferredWidth (47);
	tc.setMaxWidth (47);
	tc.setMinWidth (47);
	rearTable.setValueAt(chp1[1],2,3);
	tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
	tc = tcm.getColumn (4);
	tc.setPreferredWidth (62);
	tc.setMaxWidth (62);
	tc.setMinWidth (62);
	rearTable.setValueAt(lep[1],2,4);
	tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
	tc = tcm.getColumn (5);//LAN
	tc.setPreferredWidth (125);
	tc.setMaxWidth (125);
	tc.setMinWidth (125);
	rearTable.setValueAt(lap[1],2,5);
	tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
  }

  /**
   * Layout used when ift5251fr is 1003, 1004 or 1006, on a 3 by 9 table. Outer columns 0, 1, 7 and
   * 8 are 110 pixels, and the five middle columns are 57, 31, 37, 62 and 125, again 312 pixels in
   * all. Row 0 shows dcp numbers 5 to 1 across the middle, and each controller row gains a third
   * channel column.
   */
  public void initColWidth3()
  {
    // Writes a trace line to standard output on every call.
    System.out.println("initColWidth3");
    tcm = (DefaultTableColumnModel    ) rearTable.getColumnModel ();
    TableColumn tc = new TableColumn ();

    // Skipping i from 3 to 7 leaves middle indexes 2 to 6. Columns 0 and 7 get dlp, and columns 1
    // and 8 get drp.
    for(int i=1; i<=9; i++)
    {
        if(i>=3 && i<=7)
            continue;
        tc = tcm.getColumn (i-1);
        tc.setPreferredWidth (110);
        tc.setMaxWidth (110);
        tc.setMinWidth (110);
        if(i==1 || i==8)
            rearTable.setValueAt(dlp,0,i-1);
        if(i==2 || i==9)
            rearTable.setValueAt(drp,0,i-1);
        tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
    }

    for(int i=1; i<=5; i++)
        dcp[i-1] = new DummyControllerPanel(6-i);

    for(int i=3,j=0; i<=7; i++)
    {
        tc = tcm.getColumn (i-1);
        if(i==3)
            j = 57;
        if(i==4)
            j = 31;
        if(i==5)
            j = 37;
        if(i==6)
            j = 62;
        if(i==7)
            j = 125;
        tc.setPreferredWidth (j);
        tc.setMaxWidth (j);
        tc.setMinWidth (j);
        rearTable.setValueAt(dcp[i-3],0,i-1);
        tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
    }


    // As in the 8-column layouts, j stays behind during the five skipped columns, so columns 7 and
    // 8 receive cfp[2] and cfp[3].
    for(int i=1,j=1; i<=9; i++,j++)
    {
        if(i>=3 && i<=7)
        {
          j--;
          continue;
        }
        tc = tcm.getColumn (i-1);
        tc.setPreferredWidth (110);
        tc.setMaxWidth (110);
        tc.setMinWidth (110);
        rearTable.setValueAt(cfp[j-1],1,i-1);
        tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
    }

    if( gf.ctlr.getControllerSlot()!=0 && gf.ctlr.getPeripheralRedundantStatus() == 0 )
    {
        // Fresh placeholder objects, so row 1 shares no panel instances with row 0.
        for(int i=1; i<=5; i++)
            dcp[i-1] = new DummyControllerPanel(6-i);

        for(int i=3,j=0; i<=7; i++)
        {
            tc = tcm.getColumn (i-1);
            if(i==3)
                j = 57;
            if(i==4)
                j = 31;
            if(i==5)
                j = 37;
            if(i==6)
                j = 62;
            if(i==7)
                j = 125;
            tc.setPreferredWidth (j);
            tc.setMaxWidth (j);
            tc.setMinWidth (j);
            rearTable.setValueAt(dcp[i-3],1,i-1);
            tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
        }
    }
    else
    {
        // Row 1 middle: chp[0], chp1[0], chp2[0], lep[0] and lap[0] in columns 2 to 6.
        tc = tcm.getColumn (2);
        tc.setPreferredWidth (57);
        tc.setMaxWidth (57);
        tc.setMinWidth (57);
        rearTable.setValueAt(chp[0],1,2);
        tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
        tc = tcm.getColumn (3);
        tc.setPreferredWidth (31);
        tc.setMaxWidth (31);
        tc.setMinWidth (31);
        rearTable.setValueAt(chp1[0],1,3);
        tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
        tc = tcm.getColumn (4);
        tc.setPreferredWidth (37);
        tc.setMaxWidth (37);
        tc.setMinWidth (37);
        rearTable.setValueAt(chp2[0],1,4);
        tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
        tc = tcm.getColumn (5);
        tc.setPreferredWidth (62);
        tc.setMaxWidth (62);
        tc.setMinWidth (62);
        rearTable.setValueAt(lep[0],1,5);
        tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
        tc = tcm.getColumn (6);//LAN
        tc.setPreferredWidth (125);
        tc.setMaxWidth (125);
        tc.setMinWidth (125);
        rearTable.setValueAt(lap[0],1,6);
        tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
    }

    // Power supplies: psp[0] and psp1[0] in columns 0 and 1, psp[1] and psp1[1] in columns 7 and
    // 8.
    for(int i=1; i<=2; i++)
    {
        if(i==1)
            tc = tcm.getColumn(i-1);
        else
            tc = tcm.getColumn(i+5);
        tc.setPreferredWidth (110);
        tc.setMaxWidth (110);
        tc.setMinWidth (110);
        if(i==1)
            rearTable.setValueAt(psp[i-1],2,i-1);
        else
            rearTable.setValueAt(psp[i-1],2,i+5);
        tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
        if(i==1)
            tc = tcm.getColumn(i);
        else
            tc = tcm.getColumn(i+6);
        tc.setPreferredWidth (110);
        tc.setMaxWidth (110);
        tc.setMinWidth (110);
        if(i==1)
            rearTable.setValueAt(psp1[i-1],2,i);
        else
            rearTable.setValueAt(psp1[i-1],2,i+6);
        tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
    }

    // Row 2 placeholders for the slot 0 controller without redundancy, again as separate
    // instances, followed by an early return.
    if( gf.ctlr.getControllerSlot()==0  && gf.ctlr.getPeripheralRedundantStatus() == 0 )
    {
        for(int i=1; i<=5; i++)
                dcp[i-1] = new DummyControllerPanel(6-i);

        for(int i=3,j=0; i<=7; i++)
        {
            tc = tcm.getColumn (i-1);
            if(i==3)
                j = 57;
            if(i==4)
                j = 31;
            if(i==5)
                j = 37;
            if(i==6)
                j = 62;
            if(i==7)
                j = 125;
            tc.setPreferredWidth (j);
            tc.setMaxWidth (j);
            tc.setMinWidth (j);
            rearTable.setValueAt(dcp[i-3],2,i-1);
            tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
        }
        return;
    }

    tc = tcm.getColumn (2);
    tc.setPreferredWidth (57);
    tc.setMaxWidth (57);
    tc.setMinWidth (57);
    rearTable.setValueAt(chp[1],2,2);
    tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
    tc = tcm.getColumn (3);
    tc.setPreferredWidth (31);
    tc.setMaxWidth (31);
    tc.setMinWidth (31);
    rearTable.setValueAt(chp1[1],2,3);
    tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
    tc = tcm.getColumn (4);
    tc.setPreferredWidth (37);
    tc.setMaxWidth (37);
    tc.setMinWidth (37);
    // The third channel column of row 2 shows chp3[0] when ift5251fr is 1004, and chp2[1] for the
    // other values that reach this layout.
    if( grm.GrmFrame.ift5251fr == 1004 )
        rearTable.setValueAt(chp3[0],2,4);
    else
        rearTable.setValueAt(chp2[1],2,4);

    tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
    tc = tcm.getColumn (5);
    tc.setPreferredWidth (62);
    tc.setMaxWidth (62);
    tc.setMinWidth (62);
    rearTable.setValueAt(lep[1],2,5);
    tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));
    tc = tcm.getColumn (6);//LAN
    tc.setPreferredWidth (125);
    tc.setMaxWidth (125);
    tc.setMinWidth (125);
    rearTable.setValueAt(lap[1],2,6);
    tc.setCellRenderer (new PanelCellRenderer2(grm.GrmFrame.ift5251fr));

  }

  /**
   * Creates one PanelViewJBod per logical unit with type code 4, up to the eight slots in jbods,
   * and then builds the rear table. jbodsno is reset first, so the array is refilled from index 0.
   * Each view gets a caption suffix of the form ", SES (CHL 2, ID 5)" built from the unit's
   * channel and device ids, which updatePanelView2 appends to the title label.
   */
  public void initJBodView()
  {
	jbodsno = 0;
	SAFTELogicalUnit[] lu = gf.ctlr.getSafteLogicalUnit();
	for(int k=0; lu != null && k<Array.getLength(lu); k++)
	{
		if( lu[k].getTypeCode() == 4 && jbodsno < jbods.length)
		{
			// The cast requires each unit with type code 4 to be a SAFTESESManagementDevice, which
			// supplies the channel and device ids for the caption.
			SAFTESESManagementDevice smd = (SAFTESESManagementDevice)lu[k];
			jbods[jbodsno] = new PanelViewJBod(gf,bevelPanel2,lu[k]);
            jbods[jbodsno].addcaption(new StringBuffer().append(", SES (CHL ").append(smd.getChannelId()).append(", ID ").append(smd.getDeviceId()).append(")").toString());
			jbodsno++;
		}
	}
	initRearTable();
  }

  /**
   * Sets the legend label icons, loaded as resources relative to GrmTreeCellRenderer: yellow for
   * the battery, partner and dirty-cache labels, and green for the ready, drive and host labels.
   */
  private void initLedButton() {
    bbuLed.setIcon(new ImageIcon((class$grm$GrmTreeCellRenderer != null ? class$grm$GrmTreeCellRenderer : (class$grm$GrmTreeCellRenderer = class$("grm.GrmTreeCellRenderer"))).getResource("gif/ledYellow.gif")));
    readyLed.setIcon(new ImageIcon((class$grm$GrmTreeCellRenderer != null ? class$grm$GrmTreeCellRenderer : (class$grm$GrmTreeCellRenderer = class$("grm.GrmTreeCellRenderer"))).getResource("gif/ledGreen.gif")));
        partnerLed.setIcon(new ImageIcon((class$grm$GrmTreeCellRenderer != null ? class$grm$GrmTreeCellRenderer : (class$grm$GrmTreeCellRenderer = class$("grm.GrmTreeCellRenderer"))).getResource("gif/ledYellow.gif")));
    dirtyLed.setIcon(new ImageIcon((class$grm$GrmTreeCellRenderer != null ? class$grm$GrmTreeCellRenderer : (class$grm$GrmTreeCellRenderer = class$("grm.GrmTreeCellRenderer"))).getResource("gif/ledYellow.gif")));
    driveLed.setIcon(new ImageIcon((class$grm$GrmTreeCellRenderer != null ? class$grm$GrmTreeCellRenderer : (class$grm$GrmTreeCellRenderer = class$("grm.GrmTreeCellRenderer"))).getResource("gif/ledGreen.gif")));
    hostLed.setIcon(new ImageIcon((class$grm$GrmTreeCellRenderer != null ?  class$grm$GrmTreeCellRenderer : (class$grm$GrmTreeCellRenderer = class$("grm.GrmTreeCellRenderer"))).getResource("gif/ledGreen.gif")));
}

  /**
   * The model must be set before an initColWidth method runs, because replacing a JTable's model
   * rebuilds the column model those methods index into. Values 1001, 1002 and 1005 give 3 by 8
   * tables, and 1003, 1004 and 1006 give 3 by 9. For any other value, no model or column layout is
   * applied here. Selection is off and intercell spacing is zero, so the cell panels touch.
   */
  void initRearTable() {


    if(grm.GrmFrame.ift5251fr == 1001)
      rearTable.setModel(new PanelTableModel(this,3,8));
    if(grm.GrmFrame.ift5251fr == 1002 || grm.GrmFrame.ift5251fr == 1005)
      rearTable.setModel(new PanelTableModel(this,3,8));
    if(grm.GrmFrame.ift5251fr == 1003 || grm.GrmFrame.ift5251fr == 1004 || grm.GrmFrame.ift5251fr == 1006 )
      rearTable.setModel(new PanelTableModel(this,3,9));
    rearTable.setRowSelectionAllowed (false);
    rearTable.setColumnSelectionAllowed (false);
    rearTable.setCellSelectionEnabled (false);
    rearTable.setAutoResizeMode (JTable.AUTO_RESIZE_OFF);
    rearTable.setIntercellSpacing(new java.awt.Dimension(0, 0));
    if(grm.GrmFrame.ift5251fr == 1001)
      initColWidth1();
    if(grm.GrmFrame.ift5251fr == 1002 || grm.GrmFrame.ift5251fr == 1005)
        initColWidth2();
    if(grm.GrmFrame.ift5251fr == 1003 || grm.GrmFrame.ift5251fr == 1004 || grm.GrmFrame.ift5251fr == 1006 )
        initColWidth3();
    initRowHeight1();
  }

  private void initRowHeight1(){
    // All three rows share one fixed height of 94 pixels.
    rearTable.setRowHeight(94);
  }

  boolean isDriveBusy() {
    return drvBusy;
  }

  boolean isHostBusy() {
    return hostBusy;
  }

  /**
   * Returns true when any open desktop frame is a StatisticsRw or StatisticsCache window. Callers
   * use it so this view neither switches statistics on for itself nor off at exit while one of
   * those windows is open.
   */
  private boolean isStatisticsReady()
  {
      JInternalFrame[] allframes = gf.desktop.getAllFrames();
      //check whether open StatisticRw or not
      for(int i=0; i<Array.getLength(allframes); i++)
      {
        if( allframes[i] != null )
        {
          if( allframes[i] instanceof StatisticsRw || allframes[i] instanceof StatisticsCache)
            return true;
        }
      }
      return false;
  }


  /* ----------------------------------------------------------------------
  * Name: jbInit
  * Return void
  * Purpose : Initialize this frame
  * ----------------------------------------------------------------------
  */


  public void jbInit() throws Exception {
    // initAllPanel runs before the components are arranged. The panels it creates are placed into
    // the table later, by initRearTable.
    initAllPanel();
    this.setClosable(true);
    this.setIconifiable(true);
    this.setMaximizable(true);
    this.setResizable(true);
    this.setFrameIcon(new ImageIcon((class$grm$RaidView != null ? class$grm$RaidView : (class$grm$RaidView = class$("grm.RaidView"))).getResource("gif/panelView.gif")));
    this.setTitle("Panel View");
    this.getContentPane().setLayout(borderLayout1);
    this.setSize(200, 300);
    this.setVisible(true);
    // PanelView1Closure receives this frame's internal frame events.
    this.addInternalFrameListener(new PanelView1Closure(this));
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
    ledBoard.setFont(new java.awt.Font("Dialog", 1, 12));
    ledBoard.setMaximumSize(new Dimension(40, 17));
    ledBoard.setPreferredSize(new Dimension(140, 17));
    ledBoard.setText("LED Board Indicators : ");
    hostLed.setFont(new java.awt.Font("Dialog", 1, 12));
    hostLed.setPreferredSize(new Dimension(80, 17));
    hostLed.setDisplayedMnemonic('H');
    hostLed.setText("Host Busy");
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
    partnerLed.setText("Partner Fail");
    readyLed.setFont(new java.awt.Font("Dialog", 1, 12));
    readyLed.setPreferredSize(new Dimension(120, 17));
    readyLed.setDisplayedMnemonic('R');
    readyLed.setText("Ready Controller");
    bbuLed.setFont(new java.awt.Font("Dialog", 1, 12));
    bbuLed.setPreferredSize(new Dimension(140, 17));
    bbuLed.setDisplayedMnemonic('B');
    bbuLed.setText("Battery Backup Unit");

    // Component tree: content pane, scroll pane, bevelPanel1 with padding panels on three sides,
    // the vertical box jPanel9, and then bevelPanel2. bevelPanel2 holds the title label on top,
    // the rear table in the center and the LED legend at the bottom. updatePanelView2 later swaps
    // bevelPanel2's center and the title text.
    this.getContentPane().add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(bevelPanel1, null);
    bevelPanel1.add(jPanel9, BorderLayout.CENTER);
    jPanel9.add(bevelPanel2, null);
    bevelPanel2.add(jPanel2, BorderLayout.SOUTH);

    jPanel2.add(ledBoard, null);
    jPanel2.add(readyLed, null);
    jPanel2.add(hostLed, null);
    jPanel2.add(driveLed, null);
    jPanel2.add(dirtyLed, null);
    // The partner LED label is left out only when ift5251fr is 1005. The battery label is always
    // added.
    if( GrmFrame.ift5251fr != 1005 )
        jPanel2.add(partnerLed, null);

        jPanel2.add(bbuLed, null);

    bevelPanel2.add(jLabel2,BorderLayout.NORTH);
    bevelPanel2.add(rearTable,BorderLayout.CENTER);//add rearTable to bevalPanel

    bevelPanel1.add(jPanel10,BorderLayout.SOUTH);
    bevelPanel1.add(jPanel11,BorderLayout.WEST);
    bevelPanel1.add(jPanel12,BorderLayout.EAST);
    initLedButton();
  }

  /**
   * Points the existing LAN panels at the current network channels, in the same slot-dependent
   * order initAllPanel used: lap[0] first for slot 0, lap[1] first otherwise. Positions with no
   * channel keep their previous one, and each element is cast to cfgChannel.
   */
  public void reInitLanPanel()
  {
	if( gf.ctlr.getControllerSlot() == 0 )
	{
		Enumeration e=gf.ctlr.getNetworkChannelList().elements();
		for(int j=0; e.hasMoreElements() && j < 2; j++)
			lap[j].setNetworkChannel((cfgChannel)(e.nextElement()));
	}
	else
	{
		Enumeration e=gf.ctlr.getNetworkChannelList().elements();
		for(int j=1; e.hasMoreElements() && j >= 0; j--)
			lap[j].setNetworkChannel((cfgChannel)(e.nextElement()));
	}
  }

  /**
   * Entry point for all three threads. After a thread's loop finishes, statistics collection is
   * switched off unless a statistics window still needs it. An exception is printed and ends only
   * that thread.
   */
  public void run(){
    try
    {
        if (Thread.currentThread() == this.pvThread){
          this.updatePanelView();
        }
        else if (Thread.currentThread() == this.pvThread2){
          this.updatePanelView2();
        }
        else if (Thread.currentThread() == this.pvThread3){
         this.updatePanelView3();
        }

        if( !isStatisticsReady() ) //not open StatisticRw
           gf.ctlr.setStatistic(false);

    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Re-enables the GrmFrame menu item and button that open this view, then raises the stop flag.
   * Each loop notices the flag within roughly one of its sleep periods: 6 s, 0.5 s or 5 s.
   */
  void this_internalFrameClosed(InternalFrameEvent e)
  {
    gf.menuOpenPanelView.setEnabled(true);
    gf.butPanelView.setEnabled(true);
    ancestorRemoved = true;

  }

  /**
   * Refreshes SAF-TE device status with arguments 3 and 1, repaints the rear table, and asks each
   * enclosure view to update as well.
   */
  public void updateData()
  {
    gf.ctlr.refreshSafteDeviceStatus(3,1);
    rearTable.revalidate();
    rearTable.repaint();

	if( jbodsno > 0 )
	{
		for(int k=0; k<jbodsno; k++)
			jbods[k].updateData();
	}
	else return;
  }

  /**
   * Takes two drive statistic snapshots back to back, rwSts1[1] first and rwSts1[0] second. The
   * drives count as busy if any of the four differences rwSts1[0] reports against rwSts1[1] is
   * positive, and a nonzero return code from either read means not busy. If only the write-request
   * difference is 2, for example, drvBusy becomes true.
   */
  void updateDriveIOStatus(){
    int rc = 0;
    long dRead = 0 , dWrite = 0;
    long dReadOfRequest = 0 , dWriteOfRequest = 0;

    rwSts1[1] = new ReadWriteStatistic();
    rc = gf.ctlr.getDriveReadWriteStatistic(rwSts1[1]);
    if (rc == 0) {
      rwSts1[0]= new ReadWriteStatistic();
      rc = gf.ctlr.getDriveReadWriteStatistic(rwSts1[0]);
      if(rc == 0) {
        dRead  = rwSts1[0].diffTotalReadNumbers (rwSts1[1]);
        dWrite = rwSts1[0].diffTotalWriteNumbers(rwSts1[1]);
        dReadOfRequest = rwSts1[0].diffTotalReadNumbersOfRequests (rwSts1[1]);
          dWriteOfRequest = rwSts1[0].diffTotalWriteNumbersOfRequests(rwSts1[1]);
        if (dRead>0 || dWrite>0 || dReadOfRequest >0 || dWriteOfRequest>0)
        {
          drvBusy = true;
        }
        else drvBusy = false;
      }else
       drvBusy = false;
    }else
     drvBusy = false;

 }

  /**
   * Host counterpart of updateDriveIOStatus. It first switches controller statistics on unless a
   * statistics window is open, then compares two rwSts snapshots the same way. The first snapshot
   * read overwrites the return code of setStatistic.
   */
  void updateHostIOStatus() {
    int rc=0;
    long dRead = 0 , dWrite = 0;
    long dReadOfRequest = 0 , dWriteOfRequest = 0;
    try
    {
                if( !isStatisticsReady() ) //not open StatisticRw or StatisticsCache
                  rc = gf.ctlr.setStatistic(true);
    }
    catch(Exception e){
     e.printStackTrace();
    }
     rwSts[1] = new ReadWriteStatistic();
     rc = gf.ctlr.getReadWriteStatistic(rwSts[1]);
     if ( rc == 0 ) {
       rwSts[0] = new ReadWriteStatistic();
       rc = gf.ctlr.getReadWriteStatistic(rwSts[0]);
       if(rc == 0) {
         dRead  = rwSts[0].diffTotalReadNumbers (rwSts[1]);
         dWrite = rwSts[0].diffTotalWriteNumbers(rwSts[1]);
         dReadOfRequest = rwSts[0].diffTotalReadNumbersOfRequests (rwSts[1]);
         dWriteOfRequest = rwSts[0].diffTotalWriteNumbersOfRequests(rwSts[1]);
         if (dRead >0 || dWrite >0 || dReadOfRequest >0 || dWriteOfRequest >0 )
         hostBusy = true;
         else hostBusy = false;

       }else
       hostBusy = false;

     }else
     hostBusy = false;
  }

  private void updatePanelView(){
    // A do-while, so one full poll runs even if the flag is already set. After that the loop
    // repeats every 6000 ms, plus the time the three controller reads take.
    do{
      updateHostIOStatus();
      updateDriveIOStatus();
             // ---update cache status
      dirtyCache = gf.ctlr.getDirtyCacheBlock();
      try{
         Thread.sleep(6000);
        }catch(Exception e){
      e.printStackTrace();
        }
    }while(!ancestorRemoved);
  }
  
  // cycles the shown rear view between the controller and the JBODs
  private void updatePanelView2()
  {
  	// Each pass is one 500 ms tick. The flag is tested after the tick's work, so the loop body
  	// runs at least once.
  	while(true)
  	{

		// When the countdown reaches zero, the shown table is swapped to the one nowenclosure
		// points at in that tick, since nowenclosure advances every tick. With one JBOD,
		// nowenclosure alternates 0, 1, 0, 1. The first swap comes on tick 20 with value 1 (the
		// JBOD), the next on tick 39 with value 0 (the controller), and the next on tick 58 with 1
		// again, about every 9.5 s.
		if( changesec == 0 )
		{
			// Copied into a final local because the Swing task runs later on the event thread,
			// while this loop keeps changing nowenclosure.
			final int encl = nowenclosure;
			// Component changes are queued onto the event dispatch thread. Every table is removed
			// first, and then only the selected one is added back with its title.
			SwingUtilities.invokeLater(new Runnable(){ public void run(){
				bevelPanel2.remove(rearTable);
				if( jbodsno > 0 )
				{
					for(int k=0; k<jbodsno; k++)
						jbods[k].removereartable();
				}

				if( encl == 0)
				{
					jLabel2.setText("Rear View");
					bevelPanel2.add(rearTable,BorderLayout.CENTER);
				}
				if( jbodsno > 0 )
				{
					for(int k=0; k<jbodsno; k++)
					{
						if( (k+1) == encl)
						{
							jLabel2.setText(new StringBuffer().append("No ").append(k+1).append(" JBod Rear View").append(jbods[k].Caption).toString());
							jbods[k].addreartable();
						}
					}
				}
			}});
			// Restarts the countdown. Because the decrement at the end of this same pass still
			// applies, the next swap comes 19 ticks later.
			changesec = 19;
		}

		rearTable.revalidate();
		rearTable.repaint();

		// Each tick, the enclosure whose number matches nowenclosure gets its own updatePanelView2
		// call, so with J JBODs each one is refreshed once every J+1 ticks.
		if( jbodsno > 0 )
		{
			for(int k=0; k<jbodsno; k++)
			{
				if( (k+1) == nowenclosure)
				{
					jbods[k].updatePanelView2();
				}
			}
		}

		if( ancestorRemoved ) break;

		try
		{
			Thread.sleep(500);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		// With no JBOD the modulus is 1 and nowenclosure stays 0, so the controller table is
		// always the one shown.
		changesec--;
		nowenclosure++;
		nowenclosure %= (jbodsno+1);
  	}
  }

private void updatePanelView3()
  {
  	// Every 5 s, refreshes the redundant controller status and the SAF-TE status (arguments 3 and
  	// 0), then runs each enclosure view's own refresh. The stop flag is checked after this work
  	// and before sleeping.
  	while(true)
    {
	   gf.ctlr.refreshRedundantCtlrStatus();
	   gf.ctlr.refreshSafteDeviceStatus(3,0);

	   if( jbodsno > 0 )
	   {
	 	for(int k=0; k<jbodsno; k++)
	  		jbods[k].updatePanelView3();
	   }

	   if( ancestorRemoved ) break;

          try
          {
             Thread.sleep(5*1000);
          }
          catch(Exception e)
          {
             e.printStackTrace();
          }
    }
  }

   /* ----------------------------------------------------------------------
    * Purpose  : PanelTableModel for model information of PanelView
    * ----------------------------------------------------------------------
    */

   static class PanelTableModel extends DefaultTableModel {

     private final PanelView1 panelView;

     /**
      * Each constructor keeps a reference to the owning view and otherwise defers to
      * DefaultTableModel.
      */
     public PanelTableModel(PanelView1 panelView){
       this.panelView = panelView;
     }

     /**
      * initRearTable uses this form to create 3 rows and 8 or 9 columns of null cells, which the
      * initColWidth methods then fill.
      */
     public PanelTableModel(PanelView1 panelView,int row,int col){
       super(row,col);
       this.panelView = panelView;
     }

     public PanelTableModel(PanelView1 panelView,Object data[][],Object header[]){
       super(data,header);
       this.panelView = panelView;
     }

     /**
      * No cell is editable, so clicks never start an editor on the panel objects in the cells.
      */
     public boolean isCellEditable(int r,int c){
       return false;
    }
   }

   /**
    * Loads a class by name for the resource anchors and turns a ClassNotFoundException into a
    * NoClassDefFoundError carrying the same message.
    */
   static Class class$(String x0) {
 	    Class x1;
 	    try {
 	      x1 = Class.forName(x0);
   	  } catch (ClassNotFoundException x2) {
 	      throw new NoClassDefFoundError(x2.getMessage());
	    }
        return x1;
    }
    
}
