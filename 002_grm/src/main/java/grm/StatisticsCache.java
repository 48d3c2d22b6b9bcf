/*
 * Shows a live cache hit-rate window on the application desktop. The constructor builds the
 * JBCL/Swing layout and then starts a background thread that polls the controller for cache
 * counters. About every 1.5 seconds the thread takes a new CacheStatistic snapshot and compares it
 * with the previous one. It turns the read and write hit deltas into percentages, which go to two
 * labels and the chart. Closing the frame sets the shared ancestorRemoved flag, which lets the
 * polling loop finish. Controller statistics are switched on and off here only when no other
 * statistics or panel view frame is open on the desktop.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.control.SplitPanel;
import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.quadefen.raidclass.CacheStatistic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseEvent;
import java.lang.reflect.Array;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableModel;

public class StatisticsCache extends JInternalFrame implements Runnable
{
    BorderLayout borderLayout1 = new BorderLayout();
    JLabel jLabel1 = new JLabel();
    GroupBox groupBox2 = new GroupBox();
    BevelPanel bevelPanel5 = new BevelPanel();
    JLabel read = new JLabel();
    JLabel write = new JLabel();
    GridLayout gridLayout1 = new GridLayout();
    /**
     * Shared message bundle; every visible text in this frame is looked up by key here.
     */
    ResourceBundle res = GrmApplet.messages;
    BorderLayout borderLayout4 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    Vector dataVect;
    Vector[] rowVect = new Vector[20];
    DefaultTableModel dtm;
    /**
     * Two snapshot slots: index 1 holds the previous reading and index 0 the newest. Deltas come
     * from calling the diff methods on index 0 with index 1 as argument, after which the newest
     * becomes the previous.
     */
    CacheStatistic[] cacheSts = new CacheStatistic[2];
    /**
     * Holds the most recently started polling thread; being static, a second frame overwrites it.
     */
    public static Thread cacheThread;
    SplitPanel splitPanel1 = new SplitPanel();
    CChart1 rwChart = new CChart1();
    JScrollPane jScrollPane2 = new JScrollPane();
    BevelPanel bevelPanel1 = new BevelPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel6 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JPanel jPanel7 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    GroupBox groupBox1 = new GroupBox();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    JPanel jPanel8 = new JPanel();
    BorderLayout borderLayout3 = new BorderLayout();
    /**
     * Latest read and write hit percentages, set to 0 when the interval had no requests or the
     * ratio came out negative or infinite.
     */
    float rHit;
    float wHit;
    GrmFrame f;
    JPanel jPanel9 = new JPanel();
    JPanel jPanel10 = new JPanel();
    JPanel jPanel11 = new JPanel();
    JPanel jPanel12 = new JPanel();
    JPanel jPanel13 = new JPanel();
    JPanel jPanel14 = new JPanel();
    JPanel jPanel15 = new JPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    FlowLayout flowLayout3 = new FlowLayout();
    FlowLayout flowLayout4 = new FlowLayout();
    FlowLayout flowLayout5 = new FlowLayout();
    BorderLayout borderLayout5 = new BorderLayout();
    /**
     * Cached Class object for this class, filled lazily in jbInit to locate the frame icon
     * resource.
     */
    static Class statisticsCacheClass;
    FlowLayout flowLayout6 = new FlowLayout();
    FlowLayout flowLayout7 = new FlowLayout();
    FlowLayout flowLayout8 = new FlowLayout();
    FlowLayout flowLayout9 = new FlowLayout();

    /**
     * jbInit runs before the thread starts so the labels and chart exist when run begins updating
     * them; if jbInit throws, the exception is printed and no polling thread is started.
     */
    public StatisticsCache(GrmFrame f)
    {
        this.f = f;
        try
        {
            jbInit();
            cacheThread = new Thread(this);
            cacheThread.start();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers such as the
     * icon lookup in jbInit need no checked-exception handling.
     */
    static Class loadClass(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Builds a 20-row, 3-column table model whose cells are all null and whose column identifiers
     * are the Floats 0, 1 and 2.
     */
    private void initRwChartDataModel()
    {
        Float aa[][] = new Float[20][3];
        Float a[] = new Float[3];

        for (int i=0;i<20;i++)
            for (int j=0;j<3;j++)
                aa[i][j] = null;
        for (int k=0;k<3;k++)
            a[k] = new Float(k);
        dtm = new DefaultTableModel(aa, a);
    }

    /**
     * Returns true as soon as any desktop frame is a StatisticsRw or one of the PanelView
     * variants; this frame itself never matches, so false means none of those windows is open.
     */
    private boolean isStatisticsReady()
    {
        JInternalFrame[] allframes = f.desktop.getAllFrames();
        for (int j = 0; j < Array.getLength(allframes); j++)
            if(allframes[j]!=null)
                if(allframes[j] instanceof StatisticsRw ||
                   allframes[j] instanceof PanelView	||
                   allframes[j] instanceof PanelView1	||
                   allframes[j] instanceof PanelView2	||
                   allframes[j] instanceof PanelView3	||
                   allframes[j] instanceof PanelView4)
                    return true;
        return false;
    }

    /* Component initialization */
    private void jbInit() throws Exception
    {
        this.setClosable(true);
        this.setResizable(true);
        // The Class is looked up once and kept in statisticsCacheClass; the relative icon path
        // resolves against the grm package.
        this.setFrameIcon(new ImageIcon((statisticsCacheClass != null ? statisticsCacheClass : (statisticsCacheClass = loadClass("grm.StatisticsCache"))).getResource("gif/Statistics.gif")));
        this.setTitle(res.getString("Cache Hits Statistics"));
        this.setMaximizable(true);
        this.setIconifiable(true);
        this.setEnabled(true);
        this.setSize(new Dimension(426, 416));
        this.getContentPane().setLayout(borderLayout1);
        this.addInternalFrameListener(new StatisticsCacheClosure(this));
        this.setVisible(true);
        // Fonts are bold only when GrmApplet.langType is 'w'; the same test repeats for the group
        // boxes and the read and write labels.
        if (GrmApplet.langType=='w') jLabel1.setFont(new Font("Dialog", Font.BOLD, 15));
        else jLabel1.setFont(new Font("Dialog", Font.PLAIN, 15));
        jLabel1.setForeground(new Color(0, 0, 128));
        jLabel1.setText(res.getString("Cache Hits Performance"));
        groupBox2.setBackground(new Color(255, 255, 220));
        if (GrmApplet.langType=='w') groupBox2.setFont(new Font("Dialog", Font.BOLD, 12));
        groupBox2.setForeground(new Color(0, 0, 128));
        groupBox2.setLabel(res.getString("Cache Hits History"));
        groupBox2.setLayout(borderLayout4);
        bevelPanel5.setLayout(gridLayout1);
        read.setBackground(new Color(255, 255, 220));
        if (GrmApplet.langType=='w') read.setFont(new Font("Dialog", Font.BOLD, 12));
        read.setForeground(Color.blue);
        read.setText(res.getString("Read : "));
        write.setBackground(new Color(255, 255, 220));
        if (GrmApplet.langType=='w') write.setFont(new Font("Dialog", Font.BOLD, 12));
        write.setForeground(Color.red);
        write.setText(res.getString("Write : "));
        bevelPanel5.setBackground(new Color(255, 255, 220));
        bevelPanel5.setBevelInner(0);
        initRwChartDataModel();
        BorderLayout _borderLayout1 = new BorderLayout();
        rwChart.setPreferredSize(new Dimension(300, 200));
        rwChart.addMouseListener(new StatisticsCacheClosure2(this));
        rwChart.addMouseMotionListener(new StatisticsCacheClosure3(this));
        rwChart.setLayout(_borderLayout1);
        bevelPanel1.setLayout(flowLayout1);
        bevelPanel1.setBackground(new Color(255, 255, 220));
        bevelPanel1.setBevelInner(0);
        jScrollPane2.setBorder(BorderFactory.createEtchedBorder());
        jScrollPane2.setPreferredSize(new Dimension(300, 200));
        jPanel7.setLayout(borderLayout2);
        jPanel7.setPreferredSize(new Dimension(300, 92));
        jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
        splitPanel1.setGap(1);
        groupBox1.setBackground(new Color(255, 255, 220));
        if (GrmApplet.langType=='w') groupBox1.setFont(new Font("Dialog", Font.BOLD, 12));
        groupBox1.setForeground(new Color(0, 0, 128));
        groupBox1.setLabel(res.getString("Cache Hits Average (%)"));
        groupBox1.setLayout(verticalFlowLayout1);
        verticalFlowLayout1.setAlignment(1);
        jPanel8.setLayout(borderLayout3);
        jPanel6.setBackground(new Color(255, 255, 220));
        jPanel6.setLayout(flowLayout6);
        jPanel3.setBackground(new Color(255, 255, 220));
        jPanel3.setLayout(flowLayout8);
        jPanel1.setBackground(new Color(255, 255, 220));
        jPanel1.setLayout(flowLayout9);
        jPanel4.setBackground(new Color(255, 255, 220));
        jPanel4.setLayout(flowLayout7);
        jPanel11.setBackground(new Color(255, 255, 220));
        jPanel11.setLayout(flowLayout3);
        jPanel12.setBackground(new Color(255, 255, 220));
        jPanel12.setLayout(flowLayout2);
        jPanel10.setBackground(new Color(255, 255, 220));
        jPanel10.setLayout(flowLayout4);
        jPanel9.setBackground(new Color(255, 255, 220));
        jPanel9.setLayout(flowLayout5);
        jPanel15.setBackground(new Color(255, 255, 220));
        jPanel13.setBackground(new Color(255, 255, 220));
        jPanel14.setBackground(new Color(255, 255, 220));
        this.getContentPane().add(splitPanel1, BorderLayout.CENTER);
        // The chart scroll pane is the root of the split panel; the summary pane is then placed on
        // top of it with a split proportion of 0.2924282.
        splitPanel1.add(jScrollPane2, new PaneConstraints("jScrollPane2", "jScrollPane2", "Root", 0.5f));
        jScrollPane2.getViewport().add(jPanel8, null);
        jPanel8.add(groupBox2, BorderLayout.CENTER);
        groupBox2.add(jPanel1, BorderLayout.SOUTH);
        groupBox2.add(jPanel3, BorderLayout.EAST);
        groupBox2.add(jPanel4, BorderLayout.WEST);
        groupBox2.add(rwChart, BorderLayout.CENTER);
        groupBox2.add(jPanel6, BorderLayout.NORTH);
        jPanel8.add(jPanel9, BorderLayout.SOUTH);
        jPanel8.add(jPanel10, BorderLayout.WEST);
        jPanel8.add(jPanel11, BorderLayout.EAST);
        jPanel8.add(jPanel12, BorderLayout.NORTH);
        splitPanel1.add(jScrollPane1, new PaneConstraints("jScrollPane1", "jScrollPane2", "Top", 0.2924282f));
        jScrollPane1.getViewport().add(jPanel7, null);
        jPanel7.add(bevelPanel1, BorderLayout.NORTH);
        bevelPanel1.add(jLabel1, null);
        jPanel7.add(groupBox1, BorderLayout.CENTER);
        groupBox1.add(bevelPanel5, null);
        bevelPanel5.add(read, null);
        bevelPanel5.add(write, null);
        jPanel7.add(jPanel13, BorderLayout.SOUTH);
        jPanel7.add(jPanel14, BorderLayout.WEST);
        jPanel7.add(jPanel15, BorderLayout.EAST);
    }
    /**
     * Same 20-by-3 all-null model as initRwChartDataModel, except that any exception from the
     * model constructor is printed instead of thrown.
     */
    private void reInitRwChartDataModel()
    {
        Float aa[][] = new Float[20][3];
        Float a[] = new Float[3];

        for (int i=0;i<20;i++)
            for (int j=0;j<3;j++)
                aa[i][j] = null;
        for (int k=0;k<3;k++)
            a[k] = new Float(k);
        try{
            dtm = new DefaultTableModel(aa, a);
        }catch(Exception e){e.printStackTrace();}
    }

    /**
     * Static, so shared by every StatisticsCache. It is set false when a polling thread starts and
     * true when a frame closes, and it is the only exit condition of the outer polling loop.
     */
    public static boolean ancestorRemoved;
    /**
     * Runs on cacheThread and polls until the frame closes. It then turns controller statistics
     * off unless another statistics or panel view frame is still open; any exception is printed
     * and the thread ends.
     */
    public void run()
    {
        // Reset here so a flag left true by an earlier closed frame does not end this thread's
        // loop at once.
        ancestorRemoved = false;
        try
        {
            updateRwChart();
        	if(isStatisticsReady() == false) GrmFrame.ctlr.setStatistic(false);
        }
        catch (Exception e)
    	{
            e.printStackTrace();
    	}
    }

    /**
     * Activates this internal frame when the chart is clicked; setSelected can throw
     * PropertyVetoException, which is printed.
     */
    void rwChart_mouseClicked(MouseEvent e)
    {
        try
        {
            this.setSelected(true);
        }
        catch(Exception exp){exp.printStackTrace();}
    }

    void rwChart_mouseMoved(MouseEvent e)
    {
    }

    /**
     * Re-enables the GrmFrame menu items and button that open statistics windows, then raises
     * ancestorRemoved. The polling thread sees the flag only when its outer loop comes round
     * again, after the current sampling run ends.
     */
    void this_internalFrameClosed(InternalFrameEvent e)
    {
        f.menuOpenStatisticsCache.setEnabled(true);
        f.mnuCacheHit.setEnabled(true);
        f.butStatistics.setEnabled(true);
        f.menuOpenStatistics.setEnabled(true);
        ancestorRemoved = true;
    }

    void this_internalFrameClosing(InternalFrameEvent e)
    {
        rwChart.setCursor(new Cursor(Cursor.WAIT_CURSOR));
    }

    /**
     * Outer loop: take a baseline snapshot and, if the controller returned rc 0 and has seen any
     * read or write requests, run up to 450 sampling steps against it. Steps stop early on a
     * controller error, when the index reaches CChart1.max, or when the desktop was tiled; the
     * outer loop then takes a new baseline.
     */
    private void updateRwChart()
    {
        int rc = 1;

        try
        {
            // Collection is switched on only when no other statistics or panel view frame is open.
            if(isStatisticsReady() == false) GrmFrame.ctlr.setStatistic(true);
        }
        catch(Exception e){e.printStackTrace();}

    	do
        {
            cacheSts[1] = new CacheStatistic();
            rc = GrmFrame.ctlr.getCacheStatistic(cacheSts[1]);

            // When rc is nonzero or both request counts are zero the pass does nothing, and the
            // do-while goes straight to the next snapshot without sleeping.
            if(rc==0 && (cacheSts[1].getReadRequestCount() != 0 || cacheSts[1].getWriteRequestCount() != 0))
            {
                for (int i=0;i<450;i++)
                {
                    cacheSts[0] = new CacheStatistic();
                    // A failed read (rc not 0) ends this sampling run; the outer loop then tries a
                    // new baseline.
                    rc = GrmFrame.ctlr.getCacheStatistic(cacheSts[0]);
                    if(rc!=0)
                        break;

                    long dReadHit = cacheSts[0].diffReadHitCount(cacheSts[1]);
                    long dWriteHit = cacheSts[0].diffWriteHitCount(cacheSts[1]);
                    long dReadReq = cacheSts[0].diffReadRequestCount(cacheSts[1]);
                    long dWriteReq = cacheSts[0].diffWriteRequestCount(cacheSts[1]);

                    // The newest snapshot becomes the baseline, so each step measures only the
                    // last interval rather than the total since the run began.
                    cacheSts[1] = cacheSts[0];

                    // Example: 45 new read hits over 60 new read requests gives 45*100.0f/60 =
                    // 75.0. A negative or infinite result is forced to 0, and an interval with no
                    // requests also gives 0.
                    if (dReadReq != 0)
                    {
                        rHit = dReadHit*100.0f/dReadReq;
                        if(rHit<0 || rHit == Float.POSITIVE_INFINITY) rHit = 0;
                    }
                    else rHit = 0;

                    if (dWriteReq != 0)
                    {
                        wHit = dWriteHit*100.0f/dWriteReq;
                        if(wHit<0 || wHit == Float.POSITIVE_INFINITY) wHit = 0;
                    }
                    else wHit = 0;

                    // Label text is the resource string followed by the float value, so the read
                    // label shows its prefix followed by 75.0 in the example above.
                    read.setText(res.getString("Read : ")+rHit);
                    write.setText(res.getString("Write : ")+wHit);
                    // The step index i is the chart position for this sample.
                    rwChart.setValue(rHit,wHit,i);
                    rwChart.repaint();
                    try
                    {
                        // Sampling interval of 1.5 seconds between snapshots, so 450 steps span
                        // about 11 minutes plus polling time.
                        Thread.sleep(1500);
                    }
                    catch(Exception exp)
                    {
                        exp.printStackTrace();
                    }

                    //if i over max number or tiled
                    if (i >= CChart1.max || f.isTiled)
                    {
                        // isTiled is reset so each tiling is handled once; the chart is emptied
                        // and the run ends, so the next pass starts from a fresh baseline at index
                        // 0.
                        f.isTiled = false;
                        rwChart.clearData();
                        rwChart.repaint();
                        break;
                    }
                }//end of for
			}

    	}while(!ancestorRemoved);
    }
}
