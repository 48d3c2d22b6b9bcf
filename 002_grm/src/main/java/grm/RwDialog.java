/*
 * Asks the user to pick a display range in megabytes from a fixed list and records whether they
 * confirmed it. The constructor builds and lays out the widgets, centers the window and shows it.
 * The OK and Cancel handlers store a response code and dispose the dialog. Callers then read
 * getResponse and the public range combo box. When the dialog is modal, show blocks, so those
 * reads happen only after a button has closed it.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RwDialog extends JDialog {
  
  /**
   * Response code read by callers: 0 after OK and 2 after Cancel. It stays 2 if the window is
   * closed any other way, or if the dialog is non-modal and still open.
   */
  int response = 2;
  ResourceBundle res = GrmApplet.messages;
  
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  BevelPanel bevelPanel1 = new BevelPanel();
  BevelPanel bevelPanel2 = new BevelPanel();
  BevelPanel bevelPanel3 = new BevelPanel();
  FlowLayout flowLayout1 = new FlowLayout();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  public JComboBox range = new JComboBox();
  VerticalFlowLayout verticalFlowLayout1;
  JButton okBut = new JButton();
  JButton canBut = new JButton();
  FlowLayout flowLayout3 = new FlowLayout();
  FlowLayout flowLayout4 = new FlowLayout();
  BevelPanel bevelPanel4 = new BevelPanel();
  
  public RwDialog() {
    this(null, "", false);
  }
  
  //Constructor
  public RwDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    verticalFlowLayout1 = new VerticalFlowLayout();
    // A failure while building the layout is only printed. The dialog is still positioned and
    // shown.
    try {
      jbInit();
      pack();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    // Centers on an assumed 400x200 size rather than the packed size. On a 1024x768 screen this
    // gives x=312 and y=284.
    int x = (screen.width -400) / 2;
    int y = (screen.height -200) / 2;
    setLocation(x, y);
    setResizable(false);
    
    // For a modal dialog this call blocks until dispose runs in a button handler, so the
    // constructor returns only after a response has been set.
    show();
  }
  
  void canBut_actionPerformed(ActionEvent e) {
    response = 2;
    dispose();
  }
  
  public int getResponse() {
    return response;
  }
  
  private void initRange() {
    Vector rangeVect = new Vector();
    rangeVect.addElement("10");
    rangeVect.addElement("20");
    rangeVect.addElement("40");
    rangeVect.addElement("80");
    rangeVect.addElement("160");
    rangeVect.addElement("200");
    
    // The model is taken from a temporary combo box built on the vector, so the items are the
    // plain strings listed above.
    range.setModel((new JComboBox(rangeVect)).getModel());
    // Selection matches the string items by equals, so the default must be written exactly as one
    // of the entries.
    range.setSelectedItem("40");
  }
  
  void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    bevelPanel3.setLayout(flowLayout1);
    jLabel1.setText(res.getString("Choose a range to display :"));
    bevelPanel1.setLayout(verticalFlowLayout1);
    jLabel2.setText(res.getString("Range (MB) : "));
    okBut.setMnemonic('O');
    okBut.setText(res.getString("OK"));
    okBut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        okBut_actionPerformed(e);
      }
    });
    bevelPanel2.setLayout(flowLayout3);
    canBut.setMnemonic('C');
    canBut.setText(res.getString("Cancel"));
    canBut.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        canBut_actionPerformed(e);
      }
    });
    bevelPanel4.setLayout(flowLayout4);
    bevelPanel4.setBevelInner(0);
    verticalFlowLayout1.setAlignment(1);
    bevelPanel1.setBevelInner(0);
    bevelPanel3.setBevelInner(0);
    bevelPanel2.setBevelInner(0);
    flowLayout3.setHgap(10);
    panel1.setPreferredSize(new Dimension(240, 120));
    // Key events on the combo box go to a separate listener object that is given this dialog.
    range.addKeyListener(new RwDialogClosure3(this));
    this.getContentPane().add(panel1);
    panel1.add(bevelPanel1, java.awt.BorderLayout.CENTER);
    bevelPanel1.add(bevelPanel4, null);
    bevelPanel4.add(jLabel2, null);
    initRange();
    bevelPanel4.add(range, null);
    panel1.add(bevelPanel2, java.awt.BorderLayout.SOUTH);
    bevelPanel2.add(okBut, null);
    bevelPanel2.add(canBut, null);
    panel1.add(bevelPanel3, java.awt.BorderLayout.NORTH);
    bevelPanel3.add(jLabel1, null);
  }
  void okBut_actionPerformed(ActionEvent e) {
    response = 0;
    dispose();
  }
  void range_keyPressed(KeyEvent e) {
    // Enter in the combo box only moves focus to OK. The user still has to press OK to confirm the
    // choice.
    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
      okBut.requestFocus();
    }
  }
}
