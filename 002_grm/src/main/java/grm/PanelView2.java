/*
 * Builds an internal frame that shows a controller enclosure's rear view as a read-only JTable,
 * whose cells hold channel, power-supply, fan, LAN, LED and placeholder panel objects, and keeps
 * it live with three background threads. The constructor runs jbInit, where initAllPanel creates
 * the panels from the controller's channel and SAFTE data before initRearTable places them in the
 * grid; initJBodView then collects SES enclosures. All three threads run this same Runnable, and
 * run() picks a loop by thread identity. The static ancestorRemoved flag, set when the frame
 * closes, ends every loop.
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

public class PanelView2 extends JInternalFrame implements Runnable
{
	GrmFrame gf;
	BorderLayout borderLayout1 = new BorderLayout();
	JScrollPane jScrollPane1 = new JScrollPane();
	/**
	 * Static so that a newly built view can find and wait for the first thread of an earlier view.
	 * run() compares Thread.currentThread() against these three fields to choose its loop, so they
	 * must be assigned before start() is called.
	 */
	public static Thread pvThread;
	public static Thread pvThread2;
	public static Thread pvThread3;
	BevelPanel bevelPanel1 = new BevelPanel();
	BorderLayout borderLayout4 = new BorderLayout();
	JPanel jPanel9 = new JPanel();
	BoxLayout2 boxLayout21 = new BoxLayout2();
	BevelPanel bevelPanel2 = new BevelPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	JLabel jLabel2 = new JLabel();
	JTable rearTable = new JTable();
	/**
	 * Column model fetched again by initColWidth1 or initColWidth2 before fixing widths and
	 * renderers.
	 */
	TableColumnModel tcm;
	JPanel jPanel2 = new JPanel();
	JPanel jPanel10 = new JPanel();
	JPanel jPanel11 = new JPanel();
	JPanel jPanel12 = new JPanel();
	FlowLayout flowLayout3 = new FlowLayout();
	JLabel ledBoard = new JLabel();
	JLabel hostdriveLed = new JLabel();
	JLabel driveLed = new JLabel();
	JLabel dirtyLed = new JLabel();
	JLabel partnerLed = new JLabel();
	JLabel readyLed = new JLabel();
	JLabel bbuLed = new JLabel();

    /**
     * Class objects filled in lazily on the first icon lookup and reused afterwards; icon
     * resources are resolved relative to these classes.
     */
    static Class grmTreeCellRendererClass;
    static Class raidViewClass;
    /**
     * Turns a ClassNotFoundException into an unchecked NoClassDefFoundError, so callers such as
     * the inline icon lookups need no try block.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

	/**
	 * Table model for the rear grid. The cells hold panel objects rather than text, and the model
	 * keeps a reference to its owning view.
	 */
	static class PanelTableModel extends DefaultTableModel
	{
		private final PanelView2 panelView;

		public PanelTableModel(PanelView2 panelView)
		{
			this.panelView = panelView;
		}
		public PanelTableModel(PanelView2 panelView, int row, int col)
		{
			super(row,col);
			this.panelView = panelView;
		}
		public PanelTableModel(PanelView2 panelView, Object[][]data, Object[] header)
		{
			super(data,header);
			this.panelView = panelView;
		}
        /**
         * Returns false for every row and column, so clicking a panel cell never starts an editor.
         */
        public boolean isCellEditable(int r, int c)
		{
			return false;
		}
	}

	/**
	 * Order matters: jbInit builds the panels and the table before the threads exist, so no loop
	 * ever sees a half-built table.
	 */
	public PanelView2(GrmFrame grmFrame)
	{
		gf = grmFrame;
		try
		{
			jbInit();
			initJBodView();
			ancestorRemoved = true;//stop the threads of a previous view before starting new ones
			// Waits only for pvThread, checking every 100 ms. Because ancestorRemoved is static,
			// setting it also makes the loops of an earlier view's threads exit at their next
			// check.
			while((pvThread!=null) && (pvThread.isAlive()))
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
			// Must be cleared before the new threads start; otherwise their loops would end after
			// the first pass.
			ancestorRemoved = false;
			// All three threads wrap this same object, so they share its fields, such as hostBusy,
			// dirtyCache, nowenclosure and the panel arrays.
			pvThread = new Thread(this);
			pvThread2 = new Thread(this);
			pvThread3 = new Thread(this);
			pvThread.start();
			pvThread2.start();
			pvThread3.start();
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * Written by the I/O polling loop every 6 s and read through isHostBusy and isDriveBusy.
	 */
	boolean hostBusy = false;
	boolean drvBusy	= false;

	/**
	 * Static stop flag shared by every instance. The frame-close handler sets it, and the
	 * constructor sets it while handing over to new threads.
	 */
	public static boolean ancestorRemoved;

	/**
	 * chp holds channel panels numbered 1 and 2, and chp1 holds those numbered 5 and 6. Each power
	 * supply gets a pair of panels, one in psp built with 1 and one in psp1 built with 2.
	 */
	public ChannelPanel[] chp = new ChannelPanel[2];
	public ChannelPanel[] chp1 = new ChannelPanel[2];
	public PowerSupplyPanel[] psp = new PowerSupplyPanel[2];
	public PowerSupplyPanel[] psp1 = new PowerSupplyPanel[2];
	/**
	 * Four fan slots. Any slot without a real SAFTE device gets a panel built on a plain new
	 * Object().
	 */
	public CoolingFanPanel[] cfp = new CoolingFanPanel[4];
	public LanPanel lap;
	public DummyLeftPanel dlp = new DummyLeftPanel();
	public DummyRightPanel drp = new DummyRightPanel();
	public LedPanel lep;

	/**
	 * Five placeholder controller panels, built with the numbers 5 down to 1, for grid cells that
	 * have no device.
	 */
	public DummyControllerPanel[] dcp = new DummyControllerPanel[5];

	/**
	 * Fills every panel array from the controller: channels, the LED panel, the LAN panel on slot
	 * 0, power supplies and fans from the first SAFTE unit with type code 3, and the battery on
	 * slot 0. It must run before initRearTable, which reads these arrays.
	 */
	public void initAllPanel()
	{
		int i=0;
		Vector chlVect;
		// Uses the fibre channel list when ceil(ift5251fr / 10) is a multiple of 10, and the SCSI
		// list otherwise.
		if (Math.ceil(gf.ift5251fr / 10) % 10 == 0) {
			 chlVect = gf.ctlr.getFibreChannelList();
		} else {
			 chlVect = gf.ctlr.getScsiChannelList();
		}
		// With no channels at all, all four channel slots get panels with a null channel.
		if ((chlVect.size()) == 0)
		{
			chp[0] = new ChannelPanel(null, gf.ctlr, 1);
			chp[1] = new ChannelPanel(null, gf.ctlr, 2);
			chp1[0] = new ChannelPanel(null, gf.ctlr, 5);
			chp1[1] = new ChannelPanel(null, gf.ctlr, 6);
		}

		// Walks at most six channels. Mode-1 channels fill chp1 (numbered 5, 6). Channels of other
		// modes fill chp (numbered 1, 2), but only from the third channel on. For example, modes
		// [0,0,1,0,0] give: channels 1 and 2 skipped, channel 3 goes to chp1[0], channel 4 to
		// chp[0] and channel 5 to chp[1]; chp1[1] then stays empty until the fill below.
		if (gf.ift5251fr == 2011) {
			int channelCount = 1;
			  int j=1,ju=1;
		      	Enumeration e=chlVect.elements();
			  Channel  chnTmp;
			for(j=1,ju=1; e.hasMoreElements()&& j<7&& ((ju<=2 || channelCount<=2)); j++)
			{
			  chnTmp=(Channel) e.nextElement();
			  if(chnTmp.getMode()==1)
			  {
				if(ju<=2)
				  chp1[ju-1] = new ChannelPanel(chnTmp, gf.ctlr, ju+4);
				ju++;
			  }
			  else if( j>=3)
			  {
				if(channelCount<=2)
				  chp[channelCount-1] = new ChannelPanel(chnTmp, gf.ctlr, channelCount);
				channelCount++;
			  }
			}
			// Any chp1 or chp slot the loop left unset gets a panel with a null channel, keeping
			// its slot number.
			if(ju<=2)
			{
			   for(ju=ju; ju<=2; ju++)
				chp1[ju-1] = new ChannelPanel(null, gf.ctlr, ju+4);
			}
			if(channelCount<=2)
			{
			   for(channelCount=channelCount; channelCount<=2; channelCount++)
				chp[channelCount-1] = new ChannelPanel(null, gf.ctlr, channelCount);
			}
	        } else {
			// Here only the first two mode-1 channels are used, going into chp1. chp is set only
			// by the empty-list block above, and initColWidth2 reads chp1 alone.
			int xi=1;
			Enumeration e=chlVect.elements();
			while (e.hasMoreElements() && xi<=2)
			{
				Channel chnTmp = (Channel) e.nextElement();
				if (chnTmp.getMode()== 1)
				{
					chp1[xi-1] = new ChannelPanel(chnTmp, gf.ctlr, xi+4);
					xi++;
				}
			}
			// The filler panels here take the numbers 1 or 2 (i), not i+4.
			if(xi<3)
			{
			   for(i=xi; i<3; i++)
				chp1[i-1] = new ChannelPanel(null, gf.ctlr, i);
			}
	        }
		lep= new LedPanel(this, gf.ctlr, 1);

		int j=0;

		// The LAN panel exists only on controller slot 0: it takes the first network channel, or a
		// plain Object when the list is empty. On other slots lap stays null.
		if (gf.ctlr.getControllerSlot() ==0)
		{
		    Vector n=gf.ctlr.getNetworkChannelList();
		    Enumeration e;
		    for(e = n.elements(); e.hasMoreElements() && j < 1; j++)
			lap = new LanPanel(e.nextElement(), gf.ctlr, j+1);
		    if(j < 1)
			  lap = new LanPanel(new Object(), gf.ctlr, j+1);
		}

		SAFTELogicalUnit SluA[];
		SluA = gf.ctlr.getSafteLogicalUnit();
		SAFTEDevice sdevA[];
		int fantype=0;
		// Three branches follow: redundant peripheral status set, slot 0, and any other slot. The
		// first two are identical. The third fills fans from the top index down and then swaps the
		// last two.
		if(gf.ctlr.getPeripheralRedundantStatus() != 0)
		{
			int j1=0;
			int j2=0;
			if(SluA != null)
			{
				int SluA_length = Array.getLength(SluA);
				for (i = 0; i < SluA_length; i++)
				{
					// Only the first logical unit with type code 3 is used. Its devices with type
					// code 1 become power supplies, and those with type code 2 become fans.
					// Devices beyond two supplies or four fans are ignored.
					if (SluA[i].getTypeCode() == 3)
					{
						sdevA = SluA[i].getDevices();
						int sdevA_length = Array.getLength(sdevA);
						for(int i1=0; i1<sdevA_length; i1++)
						{
						  if (sdevA[i1].getDeviceTypeCode() == 1)
						  {
							if(j1<2)
							{
							  // One device fills two panels, one built with 1 and one built with
							  // 2, at the same index.
							  psp[j1] = new PowerSupplyPanel(sdevA[i1], gf.ctlr, 1);
							  psp1[j1] = new PowerSupplyPanel(sdevA[i1], gf.ctlr, 2);
							  j1++;
							}
						  }
						  else if (sdevA[i1].getDeviceTypeCode() == 2) {
							if(j2<4)
							{
							  cfp[j2++] = new CoolingFanPanel(sdevA[i1], gf.ctlr, fantype);
							}
						  }
						}
						if(j1<2)
						{
						  for(j1=j1; j1<2; j1++)
						  {
							psp[j1] = new PowerSupplyPanel(new Object(), gf.ctlr, 1);
							psp1[j1] = new PowerSupplyPanel(new Object(), gf.ctlr, 2);
						  }
						}
						if(j2<4)
						{
						  for(j2=j2; j2<4; j2++)
						  {
							cfp[j2] = new CoolingFanPanel(new Object(), gf.ctlr, fantype);
						  }
						}
						// Leaves the loop with i below the array length, so the fill check after
						// the loop is skipped.
						break;
					}
				}

				// i equals the length only when no unit had type code 3; then every slot is filled
				// with a placeholder.
				if (i == Array.getLength(SluA))
				{
					  if(j1<2)
					  {
						  for(j1=j1; j1<2; j1++)
						  {
							psp[j1] = new PowerSupplyPanel(new Object(), gf.ctlr, 1);
							psp1[j1] = new PowerSupplyPanel(new Object(), gf.ctlr, 2);
						  }
					  }
					  if(j2<4)
					  {
						  for(j2=j2; j2<4; j2++)
						  {
							cfp[j2] = new CoolingFanPanel(new Object(), gf.ctlr, fantype);
						  }
					  }
				}
			}
			else
			{
				 // With no SAFTE unit array at all, every supply and fan slot gets a placeholder.
				 if(j1<2)
				 {
					 for(j1=j1; j1<2; j1++)
					 {
					   psp[j1] = new PowerSupplyPanel(new Object(), gf.ctlr, 1);
					   psp1[j1] = new PowerSupplyPanel(new Object(), gf.ctlr, 2);
					 }
				 }
				 if(j2<4)
				 {
					 for(j2=j2; j2<4; j2++)
					 {
					   cfp[j2] = new CoolingFanPanel(new Object(), gf.ctlr, fantype);
					 }
				 }
			}
		}
		else if(gf.ctlr.getControllerSlot() == 0)
		{
			// Same logic as the branch above, taken when the redundant status is 0 and the
			// controller is in slot 0.
			int j1=0;
			int j2=0;
			if(SluA != null)
			{
				int SluA_length = Array.getLength(SluA);
				for (i = 0; i < SluA_length; i++)
				{
					if (SluA[i].getTypeCode() == 3)
					{
						sdevA = SluA[i].getDevices();
						int sdevA_length = Array.getLength(sdevA);
						for(int i1=0; i1<sdevA_length; i1++)
						{
						  if (sdevA[i1].getDeviceTypeCode() == 1)
						  {
							if(j1<2)
							{
							  psp[j1] = new PowerSupplyPanel(sdevA[i1], gf.ctlr, 1);
							  psp1[j1] = new PowerSupplyPanel(sdevA[i1], gf.ctlr, 2);
							  j1++;
							}
						  }
						  else if (sdevA[i1].getDeviceTypeCode() == 2) {
							if(j2<4)
							{
							  cfp[j2++] = new CoolingFanPanel(sdevA[i1], gf.ctlr, fantype);
							}
						  }
						}
						if(j1<2)
						{
						  for(j1=j1; j1<2; j1++)
						  {
							psp[j1] = new PowerSupplyPanel(new Object(), gf.ctlr, 1);
							psp1[j1] = new PowerSupplyPanel(new Object(), gf.ctlr, 2);
						  }
						}
						if(j2<4)
						{
						  for(j2=j2; j2<4; j2++)
						  {
							cfp[j2] = new CoolingFanPanel(new Object(), gf.ctlr, fantype);
						  }
						}
						break;
					}
				}

				if (i == Array.getLength(SluA))
				{
					  if(j1<2)
					  {
						  for(j1=j1; j1<2; j1++)
						  {
							psp[j1] = new PowerSupplyPanel(new Object(), gf.ctlr, 1);
							psp1[j1] = new PowerSupplyPanel(new Object(), gf.ctlr, 2);
						  }
					  }
					  if(j2<4)
					  {
						  for(j2=j2; j2<4; j2++)
						  {
						  cfp[j2] = new CoolingFanPanel(new Object(), gf.ctlr, fantype);
						  }
					  }
				}
			}
			else
			{
				 if(j1<2)
				 {
					 for(j1=j1; j1<2; j1++)
					 {
					   psp[j1] = new PowerSupplyPanel(new Object(), gf.ctlr, 1);
					   psp1[j1] = new PowerSupplyPanel(new Object(), gf.ctlr, 2);
					 }
				 }
				 if(j2<4)
				 {
					 for(j2=j2; j2<4; j2++)
					 {
					   cfp[j2] = new CoolingFanPanel(new Object(), gf.ctlr, fantype);
					 }
				 }
			}
		}
		else
		{
			int j1=0;
			// Fans fill cfp from index 3 downward.
			int j2=3;
			if(SluA != null)
			{
				int SluA_length = Array.getLength(SluA);
				for (i = 0; i < SluA_length; i++)
				{
					if (SluA[i].getTypeCode() == 3)
					{
						sdevA = SluA[i].getDevices();
						int sdevA_length = Array.getLength(sdevA);
						for(int i1=0; i1<sdevA_length; i1++)
						{
						  if (sdevA[i1].getDeviceTypeCode() == 1)
						  {
							if(j1<2)
							{
							  psp[j1] = new PowerSupplyPanel(sdevA[i1], gf.ctlr, 1);
							  psp1[j1] = new PowerSupplyPanel(sdevA[i1], gf.ctlr, 2);
							  j1++;
							}
						  }
						  else if (sdevA[i1].getDeviceTypeCode() == 2) {
							if(j2>=0)
							{
							  cfp[j2--] = new CoolingFanPanel(sdevA[i1], gf.ctlr, fantype);
							}
						  }
						}
						if(j1<2)
						{
						  for(j1=j1; j1<2; j1++)
						  {
							psp[j1] = new PowerSupplyPanel(new Object(), gf.ctlr, 1);
							psp1[j1] = new PowerSupplyPanel(new Object(), gf.ctlr, 2);
						  }
						}
						if(j2>=0)
						{
						  for(j2=j2; j2>=0; j2--)
						  {
							cfp[j2] = new CoolingFanPanel(new Object(), gf.ctlr, fantype);
						  }
						}
						// Swaps the two highest fan slots. For example, with fans F1 and F2, the
						// loop sets cfp[3]=F1 and cfp[2]=F2, and the swap leaves cfp[2]=F1 and
						// cfp[3]=F2. This swap happens only on the path where a type-3 unit was
						// found.
						CoolingFanPanel change = cfp[3];
						cfp[3]=cfp[2];
						cfp[2]=change;
						break;
					}
				}

				if (i == Array.getLength(SluA))
				{
					  if(j1<2)
					  {
						  for(j1=j1; j1<2; j1++)
						  {
							psp[j1] = new PowerSupplyPanel(new Object(), gf.ctlr, 1);
							psp1[j1] = new PowerSupplyPanel(new Object(), gf.ctlr, 2);
						  }
					  }
					  if(j2>=0)
					  {
						  for(j2=j2; j2>=0; j2--)
						  {
						  cfp[j2] = new CoolingFanPanel(new Object(), gf.ctlr, fantype);
						  }
					  }
				}
			}
			else
			{
				 if(j1<2)
				 {
					 for(j1=j1; j1<2; j1++)
					 {
					   psp[j1] = new PowerSupplyPanel(new Object(), gf.ctlr, 1);
					   psp1[j1] = new PowerSupplyPanel(new Object(), gf.ctlr, 2);
					 }
				 }
				 if(j2>=0)
				 {
					 for(j2=j2; j2>=0; j2--)
					 {
					   cfp[j2] = new CoolingFanPanel(new Object(), gf.ctlr, fantype);
					 }
				 }
			}
		}
		// On slot 0, the first unit with type code 2 supplies the battery: its first non-null
		// device with type code 11 is passed to the LED panel. If no device matches, j reaches the
		// length and the battery is set to null. Later type-2 units are not examined.
		if (gf.ctlr.getControllerSlot() ==0 && SluA != null)
		{
		  for(i=0; i<Array.getLength(SluA); i++)
		  {
			if(SluA[i].getTypeCode()==2)
			{
			   sdevA = SluA[i].getDevices();
			   for(j = 0; j<Array.getLength(sdevA); j++)
			   {
				if(sdevA[j]!=null && sdevA[j].getDeviceTypeCode() == 11)
				{
					lep.setBattery(sdevA[j]);
					break;
				}
			   }
			   if(j==Array.getLength(sdevA))
			   {
				lep.setBattery(null);
			   }
			   break;
			}
		  }
		}
	} // of initAllPanel() ---------------------------------------------------------------------------------------------

	/**
	 * Layout for the three-row grid. Row 0 has placeholder panels and, on slot 0, channels. Row 1
	 * has fans in columns 0, 1, 6 and 7 and a controller area in columns 2 to 5. Row 2 has power
	 * supplies and placeholder controller panels. The outer columns are fixed at 110 px, and the
	 * middle ones at 78, 47, 62 and 125 px.
	 */
	public void initColWidth1()
	{
		TableColumn tc = new TableColumn();
		tcm = (DefaultTableColumnModel) rearTable.getColumnModel();
		    // Handles only columns 0, 1, 6 and 7: dlp goes to columns 0 and 6, and drp to columns
		    // 1 and 7.
		    for(int i=1; i<9; i++)
		    {
			if(i<3||i>6)
			{
			  tc = tcm.getColumn(i-1);
			  tc.setPreferredWidth(110);
			  tc.setMaxWidth(110);
			  tc.setMinWidth(110);
			  if(i==1 || i==7)
				rearTable.setValueAt(dlp, 0, i-1);
			  if(i==2 || i==8)
				rearTable.setValueAt(drp, 0, i-1);
			  tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
			}
		    }
		    // For middle columns j is decreased and then increased again, so it stays the same.
		    // The fans therefore map to i=1→cfp[0], i=2→cfp[1], i=7→cfp[2] and i=8→cfp[3].
		    for(int i=1,j=1; i<9; i++)
		    {
			if(i>=3&&i<=6)
			{
			  j--;
			}
			else
			{
			  tc = tcm.getColumn(i-1);
			  tc.setPreferredWidth(110);
			  tc.setMaxWidth(110);
			  tc.setMinWidth(110);
			  rearTable.setValueAt(cfp[j-1], 1, i-1);
			  tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
			}
		     j++;
		    }
		   // On a slot other than 0, row 1's middle columns get placeholder controller panels, and
		   // row 0's middle columns stay empty.
		   if(!(gf.ctlr.getControllerSlot() == 0))
		   {
		    for(int i=1; i<6; i++)
		    {
			dcp[i-1] = new DummyControllerPanel(6-i);
		    }
		    int cs=0;
		    for(int i=3; i<7; i++)
		    {
			tc = tcm.getColumn(i-1);

			if(i==3)
				cs= 78;
			if(i==4)
				cs= 47;
			if(i==5)
				cs= 62;
			if(i==6)
				cs= 125;
			tc.setPreferredWidth(cs);
			tc.setMaxWidth(cs);
			tc.setMinWidth(cs);
			// Maps columns 2, 3, 4 and 5 to dcp[0], dcp[1], dcp[3] and dcp[4]. dcp[2] is never
			// placed.
			if(i>=5&&i<7)
				rearTable.setValueAt(dcp[i-2], 1, i-1);
			else
			  rearTable.setValueAt(dcp[i-3], 1, i-1);
			tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
		    }
		  }
		  else
		  {
			// On slot 0, each chp1 panel fills two row-0 cells (columns 2–3 and 4–5). chp fills
			// row 1, columns 2 and 3, the LED panel fills column 4, and LAN fills column 5.
			tc = tcm.getColumn(2);
			tc.setPreferredWidth(78);
			tc.setMaxWidth(78);
			tc.setMinWidth(78);
			rearTable.setValueAt(chp[0], 1, 2);
			rearTable.setValueAt(chp1[0], 0, 2);
			rearTable.setValueAt(chp1[0], 0, 3);
			tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
			tc = tcm.getColumn(3);
			tc.setPreferredWidth(47);
			tc.setMaxWidth(47);
			tc.setMinWidth(47);
			rearTable.setValueAt(chp[1], 1, 3);
			rearTable.setValueAt(chp1[1], 0, 4);
			rearTable.setValueAt(chp1[1], 0, 5);
			tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
			tc = tcm.getColumn(4);
			tc.setPreferredWidth(62);
			tc.setMaxWidth(62);
			tc.setMinWidth(62);
			rearTable.setValueAt(lep, 1, 4);
			tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
			tc = tcm.getColumn(5);
			tc.setPreferredWidth(125);
			tc.setMaxWidth(125);
			tc.setMinWidth(125);
			rearTable.setValueAt(lap, 1, 5);
			tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
		  }
		  // Power supplies go in row 2: psp[0] and psp1[0] in columns 0 and 1, and psp[1] and
		  // psp1[1] in columns 6 and 7.
		  for(int i=1; i<3; i++)
		  {
		    if(i==1)
			tc = tcm.getColumn(i-1);
		    else
			tc = tcm.getColumn(i+4);
		    tc.setPreferredWidth(110);
		    tc.setMaxWidth(110);
		    tc.setMinWidth(110);
		    if(i==1)
			rearTable.setValueAt(psp[i-1], 2, i-1);
		    else
			rearTable.setValueAt(psp[i-1], 2, i+4);
		    tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
		    if(i==1)
			tc = tcm.getColumn(i);
		    else
			tc = tcm.getColumn(i+5);
		    tc.setPreferredWidth(110);
		    tc.setMaxWidth(110);
		    tc.setMinWidth(110);
		    if(i==1)
			rearTable.setValueAt(psp1[i-1], 2, i);
		    else
			rearTable.setValueAt(psp1[i-1], 2, i+5);
		    tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
		  }
		  // The placeholder panels are built again, so row 2 holds new objects, separate from
		  // those in row 1.
		  for(int i=1; i<6; i++)
		  {
			dcp[i-1] = new DummyControllerPanel(6-i);
		  }
		  int cs=0;
		  for(int i=3; i<7; i++)
		  {
			tc = tcm.getColumn(i-1);

			if(i==3)
				cs= 78;
			if(i==4)
				cs= 47;
			if(i==5)
				cs= 62;
			if(i==6)
				cs= 125;
			tc.setPreferredWidth(cs);
			tc.setMaxWidth(cs);
			tc.setMinWidth(cs);
			if(i>=5&&i<7)
				rearTable.setValueAt(dcp[i-2], 2, i-1);
			else
			  rearTable.setValueAt(dcp[i-3], 2, i-1);
			tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
		  }
	} // of initColWidth1() ---------------------------------------------------------------------------------------------

	/**
	 * Layout for the two-row grid. Row 1 gets placeholder controller panels first and then fans,
	 * which overwrite some of them. Row 0 holds power supplies and, on slot 0, channels, LED and
	 * LAN.
	 */
	public void initColWidth2()
	{
		TableColumn tc = new TableColumn();
		tcm = (DefaultTableColumnModel) rearTable.getColumnModel();
		  for(int i=1; i<6; i++)
		  {
			dcp[i-1] = new DummyControllerPanel(6-i);
		  }
		  int cs=0;
		  for(int i=3; i<7; i++)
		  {
			tc = tcm.getColumn(i-1);

			if(i==3)
				cs= 78;
			if(i==4)
				cs= 47;
			if(i==5)
				cs= 62;
			if(i==6)
				cs= 125;
			tc.setPreferredWidth(cs);
			tc.setMaxWidth(cs);
			tc.setMinWidth(cs);
			if(i>=5&&i<7)
			  rearTable.setValueAt(dcp[i-2], 1, i-1);
			else
			  rearTable.setValueAt(dcp[i-3], 1, i-1);
			tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
		  }
		  // The fans map as cfp[0]→column 0, cfp[1]→column 7 and cfp[2]→column 4, and cfp[3] fills
		  // two cells.
		  for(int i=1,j=0; i<=4; i++,j++)
		  {
			if(i==1)
			{
			  tc = tcm.getColumn(i-1);
			  tc.setPreferredWidth(110);
			  tc.setMaxWidth(110);
			  tc.setMinWidth(110);
			  rearTable.setValueAt(cfp[j], 1, i-1);
			  tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
			}
			else if(i==2)
			{
			  tc = tcm.getColumn(i+5);
			  tc.setPreferredWidth(110);
			  tc.setMaxWidth(110);
			  tc.setMinWidth(110);
			  rearTable.setValueAt(cfp[j], 1, i+5);
			  tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
			}
			else if(i==3)
			{
			  // Replaces the placeholder dcp[3] set in column 4 above, and keeps the 62 px width.
			  tc = tcm.getColumn(4);
			  tc.setPreferredWidth(62);
			  tc.setMaxWidth(62);
			  tc.setMinWidth(62);
			  rearTable.setValueAt(cfp[j], 1, 4);
			  tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
		        }
			else if(i==4)
			{
			  // the fourth fan is shown in columns 1 and 6
			  for(int pj=1;pj<=6;pj+=5)
			  {
			  tc = tcm.getColumn(pj);
			  tc.setPreferredWidth(110);
			  tc.setMaxWidth(110);
			  tc.setMinWidth(110);
			  rearTable.setValueAt(cfp[j], 1, pj);
			  tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
			  }
		   	}
		  }

		  // On slot 0, row 0 gets chp1[0] and chp1[1] in columns 2 and 3, the LED panel in column
		  // 4 and LAN in column 5. Elsewhere these cells stay empty.
		  if((gf.ctlr.getControllerSlot() == 0))
		  {
			tc = tcm.getColumn(2);
			tc.setPreferredWidth(78);
			tc.setMaxWidth(78);
			tc.setMinWidth(78);
			rearTable.setValueAt(chp1[0], 0, 2);
			tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
			tc = tcm.getColumn(3);
			tc.setPreferredWidth(47);
			tc.setMaxWidth(47);
			tc.setMinWidth(47);
			rearTable.setValueAt(chp1[1], 0, 3);
			tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
			tc = tcm.getColumn(4);
			tc.setPreferredWidth(62);
			tc.setMaxWidth(62);
			tc.setMinWidth(62);
			rearTable.setValueAt(lep, 0, 4);
			tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
			tc = tcm.getColumn(5);
			tc.setPreferredWidth(125);
			tc.setMaxWidth(125);
			tc.setMinWidth(125);
			rearTable.setValueAt(lap, 0, 5);
			tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
		  }

		  // Same column mapping for power supplies as in initColWidth1, but in row 0.
		  for(int i=1; i<3; i++)
		  {
		    if(i==1)
			tc = tcm.getColumn(i-1);
		    else
			tc = tcm.getColumn(i+4);
		    tc.setPreferredWidth(110);
		    tc.setMaxWidth(110);
		    tc.setMinWidth(110);
		    if(i==1)
			rearTable.setValueAt(psp[i-1], 0, i-1);
		    else
			rearTable.setValueAt(psp[i-1], 0, i+4);
		    tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
		    if(i==1)
			tc = tcm.getColumn(i);
		    else
			tc = tcm.getColumn(i+5);
		    tc.setPreferredWidth(110);
		    tc.setMaxWidth(110);
		    tc.setMinWidth(110);
		    if(i==1)
			rearTable.setValueAt(psp1[i-1], 0, i);
		    else
			rearTable.setValueAt(psp1[i-1], 0, i+5);
		    tc.setCellRenderer(new PanelCellRenderer3(gf.ift5251fr));
		  }
	} // of initColWidth2() ---------------------------------------------------------------------------------------------

        /**
         * Collects up to jbods.length (8) logical units with type code 0x04 into JBOD views that
         * share bevelPanel2. It resets jbodsno first, so later units are ignored once the array is
         * full.
         */
        public void initJBodView(){

			jbodsno =0;
      SAFTELogicalUnit[] lu = gf.ctlr.getSafteLogicalUnit();
      for(int c=0; lu != null && c<Array.getLength(lu); c++){
        if(lu[c].getTypeCode()==(byte)0x04 && jbodsno < jbods.length){
            // Assumes that every type-0x04 unit is a SAFTESESManagementDevice; any other kind
            // would throw a ClassCastException here.
            SAFTESESManagementDevice sesdev= (SAFTESESManagementDevice)lu[c];
            jbods[jbodsno] = new PanelViewJBod(gf,bevelPanel2, lu[c]);
            // The suffix is later added to the header label when this enclosure is displayed.
            jbods[jbodsno].addcaption(", SES (CHL "+ sesdev.getChannelId() +", ID " + sesdev.getDeviceId() +")");
            jbodsno++;
        }
      }
	}

	/**
	 * Icons are loaded from gif resources found relative to the GrmTreeCellRenderer class.
	 */
	private void initLedButton()
	{
		// The partner, drive and dirty-cache labels are placed in the strip only when ift5251fr is
		// not 2011, so they get icons only then.
		if (gf.ift5251fr != 2011) {
			partnerLed.setIcon(new ImageIcon(((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass)).getResource("gif/ledYellow.gif")));
			driveLed.setIcon(new ImageIcon(((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass)).getResource("gif/ledGreen.gif")));
			dirtyLed.setIcon(new ImageIcon(((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass)).getResource("gif/ledYellow.gif")));
		}
		bbuLed.setIcon(new ImageIcon(((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass)).getResource("gif/ledYellow.gif")));
		readyLed.setIcon(new ImageIcon(((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass)).getResource("gif/ledGreen.gif")));
		hostdriveLed.setIcon(new ImageIcon(((grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer")) : grmTreeCellRendererClass)).getResource("gif/ledGreen.gif")));
	}

	//------------------------------------------------------------------------------------

	void initRearTable()
	{

		// The grid has three rows when ift5251fr is 2011 and two rows otherwise, with eight
		// columns in both cases. The matching initColWidth method then fills the cells.
		if (gf.ift5251fr == 2011) {
			rearTable.setModel(new PanelTableModel(this, 3, 8));
		} else {
			rearTable.setModel(new PanelTableModel(this, 2, 8));
		}

		rearTable.setRowSelectionAllowed(false);
		rearTable.setColumnSelectionAllowed(false);
		rearTable.setCellSelectionEnabled(false);
		// Auto-resize is turned off so the fixed min, max and preferred widths set per column are
		// kept. Zero intercell spacing lets neighbouring panel images touch.
		rearTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		rearTable.setIntercellSpacing(new Dimension(0, 0));
		if (gf.ift5251fr == 2011) {
			initColWidth1();
		} else {
			initColWidth2();
		}
		initRowHeight();
	} // of initRearTable() ---------------------------------------------------------------------------------------------


	/**
	 * One height of 94 px for every row.
	 */
	private void initRowHeight()
	{
		rearTable.setRowHeight(94);
	}

	/**
	 * Passes the first network channel to the existing LAN panel. It runs only on slot 0, where
	 * initAllPanel always creates lap.
	 */
	public void reInitLanPanel()
	{
		     if(gf.ctlr.getControllerSlot() == 0)
			{
				int j=0;
			        Vector n=gf.ctlr.getNetworkChannelList();
			        Enumeration e;
			        // Each element is cast to cfgChannel, and the j < 1 bound stops after the
			        // first one.
			        for(e = n.elements(); e.hasMoreElements() && j < 1; j++)
					  lap.setNetworkChannel((cfgChannel) e.nextElement());
			}
	}

	boolean isDriveBusy()
	{
		return drvBusy;
	}

 	boolean isHostBusy()
 	{
		return hostBusy;
	}

	/**
	 * True when any open desktop frame is a StatisticsRw or StatisticsCache window. The I/O loop
	 * and run() use this to decide whether to turn controller statistics on or off.
	 */
	private boolean isStatisticsReady()
	{
		JInternalFrame[] allframes =  gf.desktop.getAllFrames();
		for(int i=0; i<Array.getLength(allframes); i++)
		{
			if( (allframes[i]!=null) && ((allframes[i] instanceof StatisticsRw) || (allframes[i] instanceof StatisticsCache)) )
				return true;
		}
		return false;
	}

	/**
	 * Dispatches by thread identity. After its loop ends, each thread turns controller statistics
	 * off unless a statistics window still needs them.
	 */
	public void run()
	{
		try
		{
			if (Thread.currentThread() == pvThread)
			{
				updatePanelView();
			}
			else if (Thread.currentThread() == pvThread2)
			{
				updatePanelView2();
			}
			else if (Thread.currentThread() == pvThread3)
			{
				updatePanelView3();
			}

			//if no statistics reference this, then set setStatistic(false) to shutdown statistic function
			if(!(isStatisticsReady()))
				gf.ctlr.setStatistic(false);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

   // Thread 1 - maintain the status of IO here togather with dirty cache/busy/...
   int dirtyCache = 0;

   int getDirtyCacheBlock()
   {return dirtyCache;}

   /**
    * Index 1 holds the earlier snapshot and index 0 the later one. The diff methods are called on
    * index 0 with index 1 as the argument.
    */
   ReadWriteStatistic[] rwSts = new ReadWriteStatistic[2];
   ReadWriteStatistic[] rwSts1 = new ReadWriteStatistic[2];

   /**
    * Takes two drive statistic snapshots back to back. The drive counts as busy if any read, write
    * or request total grew between them. A nonzero return code from either call counts as idle.
    */
   void updateDriveIOStatus()
   {
		int rc=0;
		long dRead=0, dWrite=0, dReadOfRequest=0, dWriteOfRequest=0;

		rwSts1[1] = new ReadWriteStatistic();
		rc = gf.ctlr.getDriveReadWriteStatistic(rwSts1[1]);
		if (rc == 0)
		{
			rwSts1[0] = new ReadWriteStatistic();
			rc = gf.ctlr.getDriveReadWriteStatistic(rwSts1[0]);
			if(rc == 0)
			{
			  dRead = rwSts1[0].diffTotalReadNumbers(rwSts1[1]);
			  dWrite = rwSts1[0].diffTotalWriteNumbers(rwSts1[1]);
			  dReadOfRequest = rwSts1[0].diffTotalReadNumbersOfRequests(rwSts1[1]);
			  dWriteOfRequest = rwSts1[0].diffTotalWriteNumbersOfRequests(rwSts1[1]);
			  if(dRead<=0 && dWrite<=0 &&  dReadOfRequest<=0 && dWriteOfRequest<=0)
				drvBusy = false;
			  else
				drvBusy = true;
			}
			else
			{
				drvBusy = false;
			}
		}
		else
		  drvBusy = false;
   }
   void updateHostIOStatus()
   {
		int rc=0;
		long dRead=0, dWrite=0, dReadOfRequest=0, dWriteOfRequest=0;
		try
		{
		  // Switches statistics on only when no statistics window is open; run() switches them off
		  // again on exit.
		  if( !(isStatisticsReady()))
			rc = gf.ctlr.setStatistic(true);
		}
		catch(Exception e){e.printStackTrace();}
		// Same two-snapshot comparison as updateDriveIOStatus, but on host statistics, storing the
		// result in hostBusy.
		rwSts[1] = new ReadWriteStatistic();
		rc = gf.ctlr.getReadWriteStatistic(rwSts[1]);
		if (rc == 0)
		{
			rwSts[0] = new ReadWriteStatistic();
			rc = gf.ctlr.getReadWriteStatistic(rwSts[0]);
			if(rc == 0)
			{
			  dRead = rwSts[0].diffTotalReadNumbers(rwSts[1]);
			  dWrite = rwSts[0].diffTotalWriteNumbers(rwSts[1]);
			  dReadOfRequest = rwSts[0].diffTotalReadNumbersOfRequests(rwSts[1]);
			  dWriteOfRequest = rwSts[0].diffTotalWriteNumbersOfRequests(rwSts[1]);
			  // For example, read totals of 100 and then 103 give dRead = 3, so hostBusy becomes
			  // true. All four differences at zero or below give false.
			  if(dRead<=0 && dWrite<=0 &&  dReadOfRequest<=0 && dWriteOfRequest<=0)
				hostBusy = false;
			  else
				hostBusy = true;
			}
			else
			{
				hostBusy = false;
			}
		}
		else
		  hostBusy = false;
   }


   /**
    * First loop. It refreshes the busy flags and the dirty-cache count about every 6 s, checking
    * the stop flag only after sleeping.
    */
   private void updatePanelView()
   {
     // A do-while, so one full poll happens even if the flag is already set.
     do
     {
	    updateHostIOStatus();
	    updateDriveIOStatus();

	// update dirty cache bolck
	dirtyCache = gf.ctlr.getDirtyCacheBlock();

	try
	{
		Thread.currentThread().sleep(6000);//6 secs
	}
	catch(Exception ee){ee.printStackTrace();}
      } while(!ancestorRemoved);
   }

   /**
    * Ticks left before the display switches. Every tick is 0.5 s, and because the reset to 19 is
    * followed by a decrement in the same pass, a switch comes every 19 ticks, about 9.5 s.
    */
   int changesec = 20-1;
   /**
    * Moves forward every tick and wraps modulo jbodsno+1. 0 stands for the controller's own rear
    * table, and c+1 for jbods[c].
    */
   int nowenclosure=0;
   PanelViewJBod[] jbods = new PanelViewJBod[8];
   int jbodsno=0;
   /**
    * Second loop. It repaints the table every 0.5 s, and when changesec reaches 0 it swaps
    * bevelPanel2's content to the enclosure chosen by nowenclosure. For example, with one JBOD the
    * index alternates 0,1,0,…, so at tick 19 it is 1 and JBOD 1 is shown, and at tick 38 it is 0
    * again.
    */
   private void updatePanelView2()
   {
   	   while(true)
	   {
	      if(changesec==0)
	      {
	         // Copied into a final local so the Swing task uses the value from this tick, even
	         // though this thread changes nowenclosure before the task runs.
	         final int encl = nowenclosure;
	         // Changes to the component tree are queued on the event dispatch thread rather than
	         // made from this worker thread.
	         SwingUtilities.invokeLater(new Runnable(){ public void run(){
		         // Removes every view before adding the chosen one, so only one rear table sits in
		         // the centre at a time.
		         bevelPanel2.remove(rearTable);
	             if (jbodsno > 0){
	            	for(int c=0; c<jbodsno; c++)
	            	   jbods[c].removereartable();
	             }
		         if(encl==0){
	        	    jLabel2.setText("Rear View");
	        	    bevelPanel2.add(rearTable, BorderLayout.CENTER);
		         }
	             if (jbodsno > 0){
	        	   for(int c=0; c<jbodsno; c++){
	        	     if(c+1==encl){
		        		jLabel2.setText("No "+(c+1)+" JBod Rear View"+jbods[c].Caption);
		        		jbods[c].addreartable();
		        	 }
	        	   }
	             }
	         }});
	        changesec = 20-1;
	      }
	      rearTable.revalidate();
	      rearTable.repaint();
          // Refreshes the JBOD whose number matches the current nowenclosure, which changes on
          // every tick.
          for(int c=0; c<jbodsno; c++){
        	if(c+1==nowenclosure){
                  jbods[c].updatePanelView2();
        	}
          }
	      // Checked before sleeping, so the loop ends within one tick of the frame closing.
	      if(ancestorRemoved)
		       break;
	      try
	      {
		   Thread.currentThread().sleep(500);//0.5 secs
	      }catch(Exception ee){ee.printStackTrace();}
	      changesec--;
	      nowenclosure++;
	      nowenclosure%=(jbodsno+1);
	   }
   }

	/**
	 * Third loop. Every 5 s it refreshes redundant-controller and SAFTE status with arguments
	 * (3,0), then refreshes each JBOD view.
	 */
	private void updatePanelView3()
	{
	  while (true)
	  {
		gf.ctlr.refreshRedundantCtlrStatus();
		gf.ctlr.refreshSafteDeviceStatus(3,0);

	        if (jbodsno > 0){
        	  for(int c=0; c<jbodsno; c++)
        	    jbods[c].updatePanelView3();
		}
		if(ancestorRemoved)
		       break;
		try
			{
			  Thread.currentThread().sleep(5000);//5 secs
		        }catch(Exception ee){ee.printStackTrace();}
	  }
	} // of updatePanelView3() -------------------------------------------

	/**
	 * Refreshes SAFTE status with arguments (3,1) instead of the (3,0) used by the polling loop,
	 * then repaints this table and every JBOD view.
	 */
	public void updateData()
	{
		gf.ctlr.refreshSafteDeviceStatus(3,1);
		rearTable.revalidate();
		rearTable.repaint();
	        if (jbodsno > 0){
              for(int c=0; c<jbodsno; c++)
                jbods[c].updateData();
          }
	}

	/**
	 * Re-enables the controls that open this view and sets the static flag that ends all three
	 * loops.
	 */
	void this_internalFrameClosed(InternalFrameEvent e)
	{
		gf.menuOpenPanelView.setEnabled(true);
		gf.butPanelView.setEnabled(true);
		ancestorRemoved = true;
	} // of this_internalFrameClosed() ------------------------------------------------[ ]

	/**
	 * Builds the panels, the frame, the label and LED strip and the rear table, in that order.
	 */
	public void jbInit() throws Exception
	{
		// Must come first, because initRearTable below puts the panel arrays filled here into the
		// table.
		initAllPanel();

		this.setClosable(true);

		this.setIconifiable(true);
		this.setMaximizable(true);
		this.setResizable(true);
		this.setFrameIcon(new ImageIcon(((raidViewClass == null ? (raidViewClass = loadClass("grm.RaidView")) : raidViewClass)).getResource("gif/panelView.gif")));
        this.setTitle("Panel View");

		getContentPane().setLayout(borderLayout1);
		this.setSize(200,300);
		this.setVisible(true);
		// PanelView2Closure is the listener registered here for internal-frame events on this
		// view.
		this.addInternalFrameListener(new PanelView2Closure(this));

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
        boxLayout21.setAxis(1);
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
		// The host-busy label's width, text and mnemonic depend on whether ift5251fr is 2011.
		if (gf.ift5251fr == 2011) {
    		hostdriveLed.setPreferredSize(new Dimension(120, 17));
			hostdriveLed.setText("Host/Drive Busy");
			hostdriveLed.setDisplayedMnemonic('B');
		} else {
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
		partnerLed.setText("P N/A");
    	readyLed.setFont(new java.awt.Font("Dialog", 1, 12));
    	readyLed.setPreferredSize(new Dimension(120, 17));
		readyLed.setDisplayedMnemonic('R');
		readyLed.setText("Ready Controller");
    	bbuLed.setFont(new java.awt.Font("Dialog", 1, 12));
    	bbuLed.setPreferredSize(new Dimension(140, 17));
		// The battery label reads "B N/A" when the last digit of ift5251fr is 3 or when it equals
		// 2016.
		if (((gf.ift5251fr % 10) == 3) || (gf.ift5251fr== 2016))
			bbuLed.setText("B N/A");
		else
			bbuLed.setText("Battery Backup Unit");
		bbuLed.setDisplayedMnemonic('B');
		getContentPane().add(jScrollPane1, BorderLayout.CENTER);
		// Nesting: scroll pane, then bevelPanel1, then jPanel9, then bevelPanel2. bevelPanel2
		// holds the header label at NORTH, the rear table at CENTER and the LED strip at SOUTH.
		jScrollPane1.getViewport().add(bevelPanel1, null);
        bevelPanel1.add(jPanel9, BorderLayout.CENTER);
		jPanel9.add(bevelPanel2, null);
		bevelPanel2.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(ledBoard, null);
		// For 2011 the strip shows only battery, host/drive and ready. Otherwise it shows ready,
		// host, drive, an optional partner, dirty cache and battery.
		if (gf.ift5251fr == 2011) {
       		jPanel2.add(bbuLed, null);
       		jPanel2.add(hostdriveLed, null);
       		jPanel2.add(readyLed, null);
       	} else {
       		jPanel2.add(readyLed, null);
       		jPanel2.add(hostdriveLed, null);
       		jPanel2.add(driveLed, null);
		    // The partner label is added only when the last digit of ift5251fr is below 5.
		    if( (gf.ift5251fr % 10) < 5 )
    	       		jPanel2.add(partnerLed, null);
       		jPanel2.add(dirtyLed, null);
      	  	jPanel2.add(bbuLed, null);
       	}
        bevelPanel2.add(jLabel2, BorderLayout.NORTH);
		bevelPanel2.add(rearTable, BorderLayout.CENTER);
        // jPanel10, jPanel11 and jPanel12 are empty white panels that pad the south, west and east
        // edges.
        bevelPanel1.add(jPanel10, BorderLayout.SOUTH);
        bevelPanel1.add(jPanel11, BorderLayout.WEST);
        bevelPanel1.add(jPanel12, BorderLayout.EAST);

        // Runs after the table has been added to bevelPanel2, and sets its model, columns and row
        // height.
        initRearTable();
        initLedButton();
	} // of jbInit() ---------------------------------------------------------------------------------------------

} // of class PanelView2
