/*
 * Shows a dialog asking for the IP address and port of the agent to connect to, prefilled from the
 * file "ipport" or a default port. jbInit builds the layout, wires the buttons and field listeners
 * and loads the saved values; the constructor then centres the dialog and shows it. The buttons
 * store their choice in response and dispose the dialog, OK only once an IP was typed, so a caller
 * reads getResponse, ip and port after it closes. With modal true, show blocks until then; the two
 * shorter constructors pass false and return at once.
 */
package grem;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 *
 * <p>Title: EWSearchCtlr class</p>
 *
 * <p>Description: Input dialog of IP address and Port of agent we want to monitor event.</p>
 */

public class EWSearchCtlr extends JDialog {
    public static final int OK_OPTION = 0;
    public static final int EXIT_OPTION = 1;
    public static final int DEFAULT_OPTION = 2;
    /** declaration of global variable **/
    ResourceBundle res=EvtWatch.messages;
    /**
     * Stays -1 until one of the three buttons sets it.
     */
    int response = -1;
    String ip = new String();
    /**
     * port is set only by the OK and Default buttons; port1 holds the text read from "ipport" or
     * the default.
     */
    int port;
    String port1 = new String();
    URL ipURL;
    InputStream inStream;
    OutputStream outStream;
    /** declaration of ui-design variable **/
    JPanel panel1 = new JPanel();
    BevelPanel bevelPanel1 = new BevelPanel();
    JLabel connect= new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JTextField txtIp = new JTextField();
    JTextField txtPort = new JTextField();
    FlowLayout flowLayout3 = new FlowLayout();
    FlowLayout flowLayout4 = new FlowLayout();
    JButton butOk = new JButton();
    JButton butDefault = new JButton();
    JButton butExit = new JButton();
    BorderLayout borderLayout2 = new BorderLayout();
    BevelPanel bevelPanel2 = new BevelPanel();
    VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
    GroupBox groupBox1 = new GroupBox();
    BevelPanel bevelPanel3 = new BevelPanel();
    BevelPanel bevelPanel4 = new BevelPanel();
    BevelPanel bevelPanel6 = new BevelPanel();
    BoxLayout2 boxLayout21 = new BoxLayout2();
    /** declaration of keyAdapter variable **/
    KeyAdapter ka1;
    KeyAdapter ka2;


    /**
     * The position comes from the panel's preferred size of 420 by 160, so a 1920 by 1080 screen
     * gives x 750 and y 460; pack then resizes the dialog to its contents while keeping that
     * location.
     */
    public EWSearchCtlr(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            int w = (int)panel1.getPreferredSize().getWidth();
            int h = (int)panel1.getPreferredSize().getHeight();
            int x = (screen.width - w) / 2;
            int y = (screen.height - h) / 2;
            this.setBounds(x, y, w, h);
            this.setResizable(false);
            pack();          
            show();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public EWSearchCtlr(Frame frame, String title) {
        this(frame, title, false);
    }

    public EWSearchCtlr(Frame frame) {
        this(frame, "", false);
    }

    void butDefault_actionPerformed(ActionEvent e) {
        // Connects to the local host on the default port without reading or changing the text
        // fields.
        response = DEFAULT_OPTION;
        ip = "127.0.0.1";
        port = 58632;
        dispose();
    }

    void butExit_actionPerformed(ActionEvent e) {
        response = EXIT_OPTION;
        this.dispose();
    }

    /**
     * An empty IP shows a warning and returns without disposing, so the dialog stays open for
     * another try.
     */
    void butOk_actionPerformed(ActionEvent e) {
        response = OK_OPTION;
        ip = txtIp.getText();
        if (ip.length() == 0) {
            JOptionPane.showMessageDialog(this, res.getString("Please input IP address to connect !"),
                                          res.getString("Warning"),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {
            // When the port text is not a number, port keeps its earlier value and the dialog
            // still closes.
            port = Integer.parseInt(txtPort.getText());
        }
        catch (NumberFormatException nfe) {

        }
        dispose();
    }

    // Loads a class by name; the result is cached in grmAppletClass.
    static Class grmAppletClass;
    /**
     * Wraps Class.forName so a missing class surfaces as NoClassDefFoundError rather than a
     * checked exception; the caller stores the result in grmAppletClass so the lookup runs once.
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
     * getResponse
     *
     * @return the option chosen in the dialog, or -1 if none
     */
    public int getResponse() {
        return response;
    }
    /**
     * Text before the first ':' goes to ip and text after it to port1, stopping at ';', end of
     * file or a NUL; "hostA:9000;" gives ip "hostA" and port1 "9000". Further ':' characters are
     * dropped. A missing file throws FileNotFoundException, an IOException, so both stay empty.
     */
    void initIpPort() {
        boolean flag = true;
        // reads "ip:port;" from the file "ipport"
      try{
        FileReader in=new FileReader("ipport");
        if(in!=null){
          int c;
          c=in.read();
          while(c>0 && (char)c!=';') {
              if((char)c!=':'&& flag==true)
                  ip+=(char)c;
              else if((char)c!=':'&& flag==false)
                  port1+=(char)c;
              else flag=false;
           c=in.read();
          }
        }
      }
      catch(IOException e){ }
        txtIp.setText(ip);
        // An empty port falls back to 58632 for both the field and port1.
        if (port1.equals("")) {
            txtPort.setText("58632");
            port1="58632";
        }
        else {
            txtPort.setText(port1);
        }
    }
    private void jbInit() throws Exception {
        butOk.setSelected(true);
        butOk.setText(res.getString("OK1"));
        butOk.setToolTipText(res.getString("Connect to specified IP address"));
        butOk.setMnemonic('O');
        butOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                butOk_actionPerformed(e);
            }
        });
        butDefault.setText(res.getString("Default"));
        butDefault.setToolTipText(res.getString("Connect to local host"));
        butDefault.setMnemonic('L');
        butDefault.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                butDefault_actionPerformed(e);
            }
        });
        butExit.setText(res.getString("Cancel"));
        butExit.setToolTipText("Exit to Connection View");
        butExit.setMnemonic('C');
        butExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                butExit_actionPerformed(e);
            }
        });
        // The icon path is resolved relative to the package of grm.GrmApplet, which is loaded on
        // first use and cached.
        connect.setIcon(new ImageIcon( (grmAppletClass == null ? (grmAppletClass = loadClass(
            "grm.GrmApplet")) : grmAppletClass).getResource("gif/connect.GIF")));
        connect.setIconTextGap(20);
        connect.setFont(new Font("Dialog", 1, 14));
        connect.setForeground(Color.blue);
        connect.setText(res.getString("Connect to RAID agent"));
        jLabel3.setText(res.getString(" IP  address :"));
        jLabel4.setText(res.getString("Port number :"));
        txtIp.setPreferredSize(new Dimension(100, 21));
        txtIp.setToolTipText(res.getString("Input IP address format as : xxx.xxx.xxx.xxx"));
        txtIp.setText("");
        // Removing the previous adapter first, where a null listener is ignored, keeps a single
        // key listener on the field if jbInit runs again.
        txtIp.removeKeyListener(ka1);
        txtIp.addKeyListener(ka1 = new EWSearchCtlrClosure4(this));
        // Enter in the IP field moves focus to the port field, and Enter there moves it to the OK
        // button without pressing it.
        txtIp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                txtIp_actionPerformed(e);
            }
        });
        txtPort.setPreferredSize(new Dimension(100, 21));
        txtPort.setToolTipText(res.getString("Input port number for agent"));
        txtPort.removeKeyListener(ka2);
        txtPort.addKeyListener(ka2 = new EWSearchCtlrClosure6(this));
        txtPort.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                txtPort_actionPerformed(e);
            }
        });
        this.addWindowListener(new EWSearchCtlrClosure8(this));
        // The centre holds a vertical box of three rows (icon label, IP row, port row), and the
        // east side stacks OK, Cancel and Default.
        panel1.setLayout(borderLayout2);
        bevelPanel2.setLayout(verticalFlowLayout1);
        groupBox1.setLayout(boxLayout21);
        boxLayout21.setAxis(1);
        bevelPanel6.setLayout(flowLayout1);
        bevelPanel4.setLayout(flowLayout3);
        flowLayout3.setHgap(20);
        bevelPanel3.setLayout(flowLayout4);
        flowLayout4.setHgap(20);
        bevelPanel2.setBevelInner(0);
        bevelPanel1.setLayout(borderLayout1);
        bevelPanel1.setBevelInner(0);
        bevelPanel6.setBevelInner(0);
        bevelPanel4.setBevelInner(0);
        bevelPanel3.setBevelInner(0);
        panel1.setPreferredSize(new Dimension(420, 160));
        panel1.add(bevelPanel1, BorderLayout.CENTER);
        bevelPanel1.add(groupBox1, BorderLayout.CENTER);
        groupBox1.add(bevelPanel6, null);
        bevelPanel6.add(connect, null);
        groupBox1.add(bevelPanel4, null);
        bevelPanel4.add(jLabel3, null);
        bevelPanel4.add(txtIp, null);
        groupBox1.add(bevelPanel3, null);
        bevelPanel3.add(jLabel4, null);
        bevelPanel3.add(txtPort, null);
        panel1.add(bevelPanel2, BorderLayout.EAST);
        bevelPanel2.add(butOk, null);
        bevelPanel2.add(butExit, null);
        bevelPanel2.add(butDefault, null);
        this.getContentPane().add(panel1);
        // Runs after txtIp.setText("") so the values loaded from "ipport" are the ones shown.
        initIpPort();
        this.pack();
    }

    void txtIp_actionPerformed(ActionEvent e) {
        // move the focus from IP address input to port input
        txtPort.requestFocus();

    }

    /**
     * A key code of 18 makes the IP field read-only.
     */
    void txtIp_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == 18) { txtIp.setEditable(false); }
    }

    void txtPort_actionPerformed(ActionEvent e) {
        butOk.requestFocus();
    }

    /**
     * Same rule for the port field: key code 18 makes it read-only.
     */
    void txtPort_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == 18) { txtPort.setEditable(false); }
    }


}
