/*
 * Shows sustained read and write throughput of a RAID controller in an internal frame: a label
 * pair with the latest rates above a scrolling history chart. The constructor builds the Swing
 * layout and then starts a background thread whose run method polls the controller, turns deltas
 * between successive samples into rates, updates the labels and chart, and sleeps between samples.
 * The Adjust button and the close handler talk to that thread through the isScaleChanged field and
 * the static ancestorRemoved flag, which the loop checks to restart the chart or to stop.
 * Statistics collection on the controller is switched on and off only when no other statistics
 * frame is open on the desktop.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.control.SplitPanel;
import com.borland.jbcl.layout.PaneConstraints;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.quadefen.raidclass.CacheStatistic;
import com.quadefen.raidclass.ControllerStatistic;
import com.quadefen.raidclass.DriveStatistic;
import com.quadefen.raidclass.HostStatistic;
import com.quadefen.raidclass.ReadWriteStatistic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.Array;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.DefaultTableModel;

public class StatisticsRw
    extends JInternalFrame implements Runnable
{
  JButton adjBut;
  public static boolean ancestorRemoved;
  BevelPanel bevelPanel3;
  BevelPanel bevelPanel5;
  BevelPanel bevelPanel6;
  BorderLayout borderLayout1;
  BorderLayout borderLayout2;
  BorderLayout borderLayout3;
  BorderLayout borderLayout4;
  BorderLayout borderLayout6;
  /**
   * Sized for two samples: index 1 holds the previous sample and index 0 the current one, and
   * updateRwChart diffs the two.
   */
  CacheStatistic[] cacheSts;
  static Class statisticsRwClass;
  ControllerStatistic[] ctrlSts;
  Vector dataVect;
  DriveStatistic[] drvSts;
  DefaultTableModel dtm;
  GrmFrame f;
  FlowLayout flowLayout1;
  FlowLayout flowLayout2;
  GridLayout gridLayout1;
  GroupBox groupBox1;
  GroupBox groupBox2;
  HostStatistic[] hostSts;
  boolean isScaleChanged = false;
  JLabel jLabel1;
  JPanel jPanel1;
  JPanel jPanel10;
  JPanel jPanel11;
  JPanel jPanel12;
  JPanel jPanel13;
  JPanel jPanel2;
  JPanel jPanel3;
  JPanel jPanel4;
  JPanel jPanel6;
  JPanel jPanel7;
  JPanel jPanel8;
  JPanel jPanel9;
  JScrollPane jScrollPane1;
  JScrollPane jScrollPane2;
  /**
   * Latest read rate computed by updateRwChart; w below is the matching write rate.
   */
  float r;
  JLabel read;
  ResourceBundle res = GrmApplet.messages;
  Vector[] rowVect;
  CChart rwChart;
  ReadWriteStatistic[] rwSts;
  /**
   * Static, so it refers only to the thread of the most recently constructed frame.
   */
  public static Thread rwThread;
  SplitPanel splitPanel1;
  VerticalFlowLayout verticalFlowLayout1;
  float w;
  JLabel write;

  public StatisticsRw(GrmFrame f) {
    borderLayout1 = new BorderLayout();
    bevelPanel3 = new BevelPanel();
    bevelPanel6 = new BevelPanel();
    flowLayout1 = new FlowLayout();
    jLabel1 = new JLabel();
    adjBut = new JButton();
    flowLayout2 = new FlowLayout();
    groupBox1 = new GroupBox();
    groupBox2 = new GroupBox();
    verticalFlowLayout1 = new VerticalFlowLayout();
    bevelPanel5 = new BevelPanel();
    read = new JLabel();
    write = new JLabel();
    gridLayout1 = new GridLayout();
    borderLayout4 = new BorderLayout();
    jPanel1 = new JPanel();
    jPanel2 = new JPanel();
    jPanel3 = new JPanel();
    jPanel4 = new JPanel();
    rowVect = new Vector[60];
    rwSts = new ReadWriteStatistic[2];
    ctrlSts = new ControllerStatistic[4];
    drvSts = new DriveStatistic[6];
    hostSts = new HostStatistic[6];
    cacheSts = new CacheStatistic[2];
    splitPanel1 = new SplitPanel();
    jScrollPane2 = new JScrollPane();
    rwChart = new CChart();
    borderLayout2 = new BorderLayout();
    jPanel6 = new JPanel();
    borderLayout3 = new BorderLayout();
    jScrollPane1 = new JScrollPane();
    jPanel7 = new JPanel();
    borderLayout6 = new BorderLayout();
    jPanel8 = new JPanel();
    jPanel9 = new JPanel();
    jPanel10 = new JPanel();
    jPanel11 = new JPanel();
    jPanel12 = new JPanel();
    jPanel13 = new JPanel();

    this.f = f;
    try {
      jbInit();
      // The thread starts only after jbInit has built the labels and chart it writes to; if jbInit
      // throws, no polling thread is started.
      rwThread = new Thread(this);
      rwThread.start();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows a modal range dialog and, on OK, maps its selected index to a chart scale: indexes 0 to
   * 5 give 2, 4, 8, 16, 32 and 40, and any other index gives 4.
   */
  void adjBut_actionPerformed(ActionEvent e) {
    RwDialog rw = new RwDialog(f, res.getString("Performance Range"), true);
    if (rw.getResponse() == JOptionPane.OK_OPTION) {
      switch (rw.range.getSelectedIndex()) {
        case 0:
          rwChart.scale = 2;
          break;
        case 1:
          rwChart.scale = 4;
          break;
        case 2:
          rwChart.scale = 8;
          break;
        case 3:
          rwChart.scale = 16;
          break;
        case 4:
          rwChart.scale = 32;
          break;
        case 5:
          rwChart.scale = 40;
          break;
        default:
          rwChart.scale = 4;
      }
      // Picked up by the polling loop after its current sleep, which then clears the chart and
      // starts over from a fresh baseline at position 0.
      isScaleChanged = true;
      rwChart.repaint();
    }
  }

  /**
   * Resolves a class by name and rethrows a missing class as an Error, so callers need no
   * checked-exception handling.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Builds a 60-row, 3-column table model whose cells all start null and whose column identifiers
   * are the Float values 0, 1 and 2.
   */
  private void initRwChartDataModel() {
    Float dataElement[][] = new Float[60][3];
    Float col[] = new Float[3];

    for (int i = 0; i < 60; i++)
      for (int j = 0; j < col.length; j++)
        dataElement[i][j] = null;

    for (int k = 0; k < col.length; k++)
      col[k] = new Float(k);

    dtm = new DefaultTableModel(dataElement, col);
  }

  /**
   * Scans every frame on the parent desktop and returns true as soon as one is a StatisticsCache
   * or one of the PanelView frames, meaning controller statistics are already needed by another
   * window.
   */
  private boolean isStatisticsReady() {
    JInternalFrame[] allframes = f.desktop.getAllFrames();
    int count = Array.getLength(allframes);
    for (int i = 0; i < count; i++)
      if (allframes[i] != null
          && (allframes[i] instanceof StatisticsCache
              || allframes[i] instanceof PanelView
              || allframes[i] instanceof PanelView1
              || allframes[i] instanceof PanelView2
              || allframes[i] instanceof PanelView3
              || allframes[i] instanceof PanelView4)) {
        return true;
      }
    return false;
  }

  private void jbInit() throws Exception {
    this.setClosable(true);
    this.setResizable(true);
    // Caches the Class object in the static field on first use so the icon is resolved relative to
    // this class's package.
    this.setFrameIcon(new ImageIcon( (statisticsRwClass == null ?
        statisticsRwClass = loadClass("grm.StatisticsRw") : statisticsRwClass).
        getResource("gif/Statistics.gif")));
    this.setTitle(res.getString("Read / Write Statistics"));
    this.setMaximizable(true);
    this.setIconifiable(true);
    this.setEnabled(true);
    this.setSize(new Dimension(400, 444));
    this.getContentPane().setLayout(borderLayout1);
    this.addInternalFrameListener(new StatisticsRwClosure(this));
    this.setVisible(true);
    bevelPanel6.setLayout(flowLayout1);
    // A langType of 'w' selects bold text (style 1); other languages get plain text for this label
    // and no font change on the other components.
    if (GrmApplet.langType == 'w')
      jLabel1.setFont(new Font("Dialog", 1, 15));
    else
      jLabel1.setFont(new Font("Dialog", 0, 15));
    jLabel1.setForeground(new Color(0, 0, 128));
    jLabel1.setText(res.getString("Sustained Read / Write Performance"));
    if (GrmApplet.langType == 'w')
      adjBut.setFont(new Font("Dialog", 1, 12));
    adjBut.setMnemonic('A');
    adjBut.setText(res.getString("Adjust"));
    adjBut.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        adjBut_actionPerformed(e);
      }
    });
    bevelPanel3.setLayout(flowLayout2);
    groupBox1.setBackground(new Color(255, 255, 220));
    if (GrmApplet.langType == 'w')
      groupBox1.setFont(new Font("Dialog", 1, 12));
    groupBox1.setForeground(new Color(0, 0, 128));
    groupBox1.setLabel(res.getString("Read/Write Average (MB/Sec.)"));
    groupBox1.setLayout(verticalFlowLayout1);
    groupBox2.setBackground(new Color(255, 255, 220));
    if (GrmApplet.langType == 'w')
      groupBox2.setFont(new Font("Dialog", 1, 12));
    groupBox2.setForeground(new Color(0, 0, 128));
    groupBox2.setLabel(res.getString("Read/Write History"));
    groupBox2.setLayout(borderLayout4);
    bevelPanel6.setBackground(new Color(255, 255, 220));
    bevelPanel6.setBevelInner(0);
    bevelPanel3.setBackground(new Color(255, 255, 220));
    bevelPanel3.setBevelInner(0);
    bevelPanel5.setLayout(gridLayout1);
    read.setBackground(new Color(255, 255, 220));
    if (GrmApplet.langType == 'w')
      read.setFont(new Font("Dialog", 1, 12));
    read.setForeground(Color.blue);
    read.setText(res.getString("Read : "));
    write.setBackground(new Color(255, 255, 220));
    if (GrmApplet.langType == 'w')
      write.setFont(new Font("Dialog", 1, 12));
    write.setForeground(Color.red);
    write.setText(res.getString("Write : "));
    bevelPanel5.setBackground(new Color(255, 255, 220));
    bevelPanel5.setBevelInner(0);
    initRwChartDataModel();
    jScrollPane2.setBorder(BorderFactory.createEtchedBorder());
    jScrollPane2.setPreferredSize(new Dimension(0, 0));
    rwChart.setPreferredSize(new Dimension(300, 200));
    rwChart.addMouseListener(new StatisticsRwClosure3(this));
    rwChart.addMouseMotionListener(new StatisticsRwClosure4(this));
    jPanel6.setLayout(borderLayout3);
    verticalFlowLayout1.setAlignment(1);
    jPanel7.setLayout(borderLayout6);
    jScrollPane1.setBorder(BorderFactory.createEtchedBorder());
    jScrollPane1.setPreferredSize(new Dimension(0, 0));
    jPanel7.setPreferredSize(new Dimension(300, 92));
    splitPanel1.setGap(1);
    jPanel10.setBackground(new Color(255, 255, 220));
    jPanel9.setBackground(new Color(255, 255, 220));
    jPanel8.setBackground(new Color(255, 255, 220));
    jPanel4.setBackground(new Color(255, 255, 220));
    jPanel3.setBackground(new Color(255, 255, 220));
    jPanel2.setBackground(new Color(255, 255, 220));
    jPanel1.setBackground(new Color(255, 255, 220));
    jPanel11.setBackground(new Color(255, 255, 220));
    jPanel13.setBackground(new Color(255, 255, 220));
    jPanel12.setBackground(new Color(255, 255, 220));
    this.getContentPane().add(splitPanel1, BorderLayout.CENTER);
    jScrollPane2.getViewport().add(jPanel6, null);
    jPanel6.add(groupBox2, BorderLayout.CENTER);
    groupBox2.add(jPanel1, BorderLayout.SOUTH);
    groupBox2.add(jPanel2, BorderLayout.WEST);
    groupBox2.add(jPanel3, BorderLayout.EAST);
    groupBox2.add(jPanel4, BorderLayout.NORTH);
    groupBox2.add(rwChart, BorderLayout.CENTER);
    jPanel6.add(bevelPanel3, BorderLayout.SOUTH);
    bevelPanel3.add(adjBut, null);
    jPanel6.add(jPanel11, BorderLayout.NORTH);
    jPanel6.add(jPanel12, BorderLayout.WEST);
    jPanel6.add(jPanel13, BorderLayout.EAST);
    // jScrollPane2 becomes the root pane of the split, and jScrollPane1 is then placed above it,
    // taking roughly 30 percent of the height.
    splitPanel1.add(jScrollPane2,
                    new PaneConstraints("jScrollPane2", "jScrollPane2", "Root",
                                        0.5F));
    splitPanel1.add(jScrollPane1,
                    new PaneConstraints("jScrollPane1", "jScrollPane2", "Top",
                                        0.2971698F));
    jScrollPane1.getViewport().add(jPanel7, null);
    jPanel7.add(groupBox1, BorderLayout.CENTER);
    groupBox1.add(bevelPanel5, null);
    bevelPanel5.add(read, null);
    bevelPanel5.add(write, null);
    jPanel7.add(bevelPanel6, BorderLayout.NORTH);
    bevelPanel6.add(jLabel1, null);
    jPanel7.add(jPanel8, BorderLayout.SOUTH);
    jPanel7.add(jPanel9, BorderLayout.WEST);
    jPanel7.add(jPanel10, BorderLayout.EAST);

  }

  private void reInitRwChartDataModel() {
    Float dataElement[][] = new Float[60][3];
    Float col[] = new Float[3];

    for (int i = 0; i < 60; i++)
      for (int j = 0; j < col.length; j++)
        dataElement[i][j] = null;

    for (int k = 0; k < col.length; k++)
      col[k] = new Float(k);

    try {
      dtm = new DefaultTableModel(dataElement, col);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Body of the polling thread; it returns only once updateRwChart's loop sees ancestorRemoved
   * set.
   */
  public void run() {
    // The flag is static, so starting any frame's thread clears a close signal left by an earlier
    // frame.
    ancestorRemoved = false;
    try {
      updateRwChart();
    // Statistics are switched off only when no other statistics frame still needs them.
    if(!isStatisticsReady())
      GrmFrame.ctlr.setStatistic(false);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Clicking the chart selects this internal frame; a veto from the desktop is only printed.
   */
  void rwChart_mouseClicked(MouseEvent e) {
    try {
      setSelected(true);
    }
    catch (Exception exp) {
      exp.printStackTrace();
    }
  }

  void rwChart_mouseMoved(MouseEvent e) {

  }

  /**
   * Re-enables the parent frame's menu items and button for opening statistics, then signals the
   * polling thread to stop.
   */
  void this_internalFrameClosed(InternalFrameEvent e) {
    f.menuOpenStatisticsRw.setEnabled(true);
    f.mnuDiskRw.setEnabled(true);
    f.butStatistics.setEnabled(true);
    f.menuOpenStatistics.setEnabled(true);
    ancestorRemoved = true;
  }

  /**
   * Polls the controller until the frame is closed: each outer pass takes a baseline sample, then
   * plots up to 200 rate points against it.
   */
  private void updateRwChart() {
    int rc;
    try {
    	// Only switch collection on if no other statistics frame has already done so.
    	if(!isStatisticsReady())
        rc = GrmFrame.ctlr.setStatistic(true);
    }
    catch (Exception e) {
    	e.printStackTrace();
    }
    long dRead, dWrite;
    float   dTime;

    do {
      rwSts[1] = new ReadWriteStatistic();
      rc = GrmFrame.ctlr.getReadWriteStatistic(rwSts[1]);

      // Plotting starts only when the read succeeds and at least one counter is non-zero;
      // otherwise the outer loop retries straight away.
      if (rc == 0 &&
          (rwSts[1].getTotalReadNumbers() != 0 ||
           rwSts[1].getTotalWriteNumbers() != 0)) {

        // i is the horizontal chart position handed to setValue, so each pass plots at most 200
        // points.
        for (int i = 0; i < 200; i++) {
          rwSts[0] = new ReadWriteStatistic();
          rc = GrmFrame.ctlr.getReadWriteStatistic(rwSts[0]);
          // A failed read ends this pass; the next pass takes a new baseline.
          if (rc != 0)

            break;

          dRead = rwSts[0].diffTotalReadNumbers(rwSts[1]);
          dWrite = rwSts[0].diffTotalWriteNumbers(rwSts[1]);
          // The tick difference between samples times the controller's tick period gives the
          // elapsed time.
          dTime = rwSts[0].diffTime(rwSts[1]) * GrmFrame.ctlr.getClockTickPeriod();

          // The current sample becomes the baseline, so each point is the rate over one sampling
          // interval only.
          rwSts[1] = rwSts[0];

          // Shifting right by 11 divides the count delta by 2048, dropping any remainder; for
          // example dRead 6144 gives 3, and over dTime 2.0 gives r 1.5. A zero dTime with a
          // non-zero delta yields infinity, which is shown as 0.
          r = ( (float) (dRead >> 11)) / dTime;
          if (r == Float.POSITIVE_INFINITY)
            r = 0;
          w = ( (float) (dWrite >> 11)) / dTime;
          if (w == Float.POSITIVE_INFINITY)
            w = 0;

          read.setText(res.getString("Read : ") + r);
          write.setText(res.getString("Write : ") + w);
          rwChart.setValue(r, w, i);
          rwChart.repaint();
          // The 1.5 second pause sets the sampling interval and so the time each plotted point
          // covers.
          try{
              Thread.sleep(1500);
          }catch(Exception e){
              e.printStackTrace();
          }
          // Tested after the sleep so the newest point is visible first; reaching the chart's max
          // width or a scale change clears the chart and restarts from position 0 with a fresh
          // baseline.
          if (isScaleChanged || i >= rwChart.max) {
            rwChart.clearData();
            rwChart.repaint();
            isScaleChanged = false;
            break;
          }
        }
      }
      // The close flag is checked only between passes, so after closing the thread can keep
      // sampling until the current pass ends.
      if (ancestorRemoved)
        break;
    }
    while (true);
  }
}
