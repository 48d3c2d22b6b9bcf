/*
 * Builds and shows a fixed-size about dialog: a titled panel with an image on the left, a
 * read-only scrolling text area beside it and an OK button below. The constructor creates the
 * components, lets jbInit lay them out and fill the text, centers the dialog from the panel's
 * preferred size, then packs and shows it. The text comes from the "OEM About Box" resource unless
 * that value is "null", "error!" or empty, in which case built-in product lines are used.
 * jtextArea1_keyPressed can pop up the full version string, and ok_But_actionPerformed closes the
 * dialog.
 */
package grem;

import com.borland.jbcl.control.GroupBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

public class EWDialog extends JDialog {
  JPanel panel1 = new JPanel();
  JPanel panel2;
  JPanel insetsPanel1;
  JPanel insetsPanel2;
  JPanel insetsPanel3;
  JButton ok_But;
  JLabel imageControl1;
  FlowLayout flowLayout1;
  FlowLayout flowLayout2;
  GroupBox groupBox1;
  BorderLayout borderLayout1;
  BorderLayout borderLayout2;
  BorderLayout borderLayout3;
  JTextArea jtextArea1;
  ImageIcon imageIcon;
  GridLayout gridLayout1;
  /**
   * Key state kept across calls to jtextArea1_keyPressed.
   */
  boolean ctlr=false;
  int step=0;  
  boolean onlyoem=true;
  TitledBorder titledBorder1;
  JScrollPane jScrollPane1;
  /**
   * Shared bundle for every label and title here; getString throws MissingResourceException if a
   * key is absent.
   */
  ResourceBundle res=EvtWatch.messages;
  /**
   * Shown joined to sub_ver, so the hidden message reads "Version 1.1402".
   */
  static String version="Version 1.14";
  static String sub_ver="02";
  String copyright= "Copyright (c) 1999-2000";

  //Construct the dialog
  public EWDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    panel2 = new JPanel();
    insetsPanel1 = new JPanel();
    insetsPanel2 = new JPanel();
    insetsPanel3 = new JPanel();
    ok_But = new JButton();
    imageControl1 = new JLabel();
    flowLayout1 = new FlowLayout();
    flowLayout2 = new FlowLayout();
    groupBox1 = new GroupBox();
    borderLayout1 = new BorderLayout();
    borderLayout2 = new BorderLayout();
    borderLayout3 = new BorderLayout();
    jtextArea1 = new JTextArea();
    gridLayout1 = new GridLayout();
    jScrollPane1 = new JScrollPane();
    // A failure here is only printed, so the dialog still opens with whatever was built before the
    // exception.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    //center the dialog
	Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	// Uses the 450x200 preferred size set in jbInit, so jbInit must run first; e.g. a 1024x768
	// screen gives x=287, y=284.
	int w = (int)panel1.getPreferredSize().getWidth();
	int h = (int)panel1.getPreferredSize().getHeight();
	int x=(screen.width-w)/2;
	int y=(screen.height-h)/2;
	setBounds(x, y, w, h);
	setSize(new Dimension(w, h));
    setResizable(false);
    // pack may resize to the content's preferred size but keeps the centered location.
    pack();
    show();
   
  }

  //Construct the dialog
  public EWDialog(Frame frame) {
    this(frame, "", false);
  }

  public EWDialog(Frame frame, String title) {
    this(frame, title, false);
  }

  //Component initialization
  private void jbInit() throws Exception  {
    titledBorder1 = new TitledBorder("");
    panel1.setLayout(borderLayout1);
    panel2.setLayout(borderLayout3);
    insetsPanel1.setLayout(flowLayout1);
    // Shares flowLayout1 with insetsPanel1, so the vertical gap of 2 set below applies to both.
    insetsPanel2.setLayout(flowLayout1);
    insetsPanel2.setBorder(new EmptyBorder(10,10,10,10));
    insetsPanel2.setPreferredSize(new Dimension(80, 24));
    insetsPanel3.setLayout(gridLayout1);
    insetsPanel3.setBorder(new EmptyBorder(10,60,10,10));
    insetsPanel3.setPreferredSize(new Dimension(280, 50));
    ok_But.setMnemonic('O');
    ok_But.setText(res.getString("OK1"));
    ok_But.addActionListener(new EWDialog_ok_But_actionAdapter(this));
    insetsPanel1.setPreferredSize(new Dimension(400, 37));
    groupBox1.setLayout(borderLayout2);
    panel1.setBorder(titledBorder1);
    panel1.setPreferredSize(new Dimension(450, 200));
    flowLayout1.setVgap(2);
    panel2.setPreferredSize(new Dimension(360, 116));
    jtextArea1.addKeyListener(new EWDialogClosure(this));
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    panel1.add(groupBox1, BorderLayout.CENTER);
    groupBox1.add(panel2, BorderLayout.CENTER);
    panel2.add(insetsPanel2, BorderLayout.WEST);
  
  	// Looks up grm.GrmApplet once and caches it in grmAppletClass; the image path is resolved
  	// relative to that class.
  	imageControl1.setIcon(new ImageIcon((grmAppletClass == null ? (grmAppletClass = classForName("grm.GrmApplet")) : grmAppletClass).getResource("gif/about-Nb.gif")));       
  	jtextArea1.setEditable(false);
    insetsPanel2.add(imageControl1, null);
    panel2.add(insetsPanel3,  BorderLayout.CENTER);
    insetsPanel3.add(jScrollPane1, null);
    jScrollPane1.getViewport().add(jtextArea1, null);
    insetsPanel1.add(ok_But, null);
    panel1.add(insetsPanel1, BorderLayout.SOUTH);
    this.getContentPane().add(panel1);
    String tempstr="";
    String licensestr="";
    int numrows=0;
	// Any of these three values means no OEM text is configured, so built-in product lines are
	// used instead.
	if(res.getString("OEM About Box").compareTo("null")==0 || res.getString("OEM About Box").compareTo("error!")==0 || res.getString("OEM About Box").compareTo("")==0){
	   jtextArea1.append("Product: Event Monitor (TM)");
	   jtextArea1.append("\n");
	   jtextArea1.append("Version: ");
	   jtextArea1.append(version);
	   jtextArea1.append("\n");
	   jtextArea1.append(copyright);
       jtextArea1.append("\n");
 	   jtextArea1.append("Company: Sample Vendor Corp.");
	   jtextArea1.setLineWrap(true);
	   jtextArea1.setAutoscrolls(true);	
	   // Style 1 is Font.BOLD.
	   jtextArea1.setFont(new Font("Dialog", 1, (int) 12));
       setTitle("Event Monitor");
	}
	else{
	  // OEM text replaces the built-in lines whole, and the title also comes from the bundle.
	  jtextArea1.setText(res.getString("OEM About Box"));		  
	  setTitle(res.getString("Event Monitor"));
	}
	pack();
   }
	
  static Class grmAppletClass;

	
	/**
	 * Turns a checked ClassNotFoundException into an unchecked error so it can be called inside a
	 * field expression.
	 */
	static Class classForName(String p0) {
		try {
			return Class.forName(p0);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	

   /**
    * Each press of A, D, C or B overwrites step with 1, 2, 3 or 4; only B reaches 4, so pressing B
    * at any time shows the version and resets both ctlr and step to their initial values.
    */
   void jtextArea1_keyPressed(KeyEvent e) {
   	 
	if (e.getKeyCode() == KeyEvent.VK_CONTROL )  // Key *P*ressed
       ctlr=true;
    if (e.getKeyCode() == KeyEvent.VK_A)  // Key *P*ressed
       step=1;
    if(e.getKeyCode() == KeyEvent.VK_D)  // Key *P*ressed
       step=2;
    if(e.getKeyCode() == KeyEvent.VK_C)  // Key *P*ressed
       step=3;
    if(e.getKeyCode() == KeyEvent.VK_B)  // Key *P*ressed
       step=4;
    if(step==4){
      ctlr=false;
      step=0;   	
  	  JOptionPane.showMessageDialog(this,
    			version+EWDialog.sub_ver,
      	  		res.getString("Information"),
      	  		JOptionPane.INFORMATION_MESSAGE); 
    }
   }

   /**
    * Releases the dialog's window resources; the dialog is not reused afterwards.
    */
   void ok_But_actionPerformed(ActionEvent e) {
     dispose();
   }
      

}
