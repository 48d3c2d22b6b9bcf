/*
 * Builds an About dialog, centres it on the screen and shows it, with its text area filled from
 * OEM.TXT and OOEM.TXT in the working directory. When OOEM.TXT can't be read, the text falls back
 * to the resource bundle's OEM text or to a built-in product, version and license text. The
 * constructor creates the components and lets jbInit lay them out and load the text before sizing
 * and showing the window. jtextArea1_keyPressed turns one key code into a popup with the full
 * version, and ok_But_actionPerformed disposes the dialog.
 */
package grm;

import com.borland.jbcl.control.GroupBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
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

public class GrmFrame_AboutBox extends JDialog {
  BorderLayout borderLayout1;
  BorderLayout borderLayout2;
  BorderLayout borderLayout3;
  String copyright="Copyright (c) 1999-2003";

	/**
	 * Set on a Control key press and cleared together with step when the version popup opens.
	 */
	boolean ctlr;
	FlowLayout flowLayout1;
  FlowLayout flowLayout2;
  GroupBox groupBox1;
  JLabel imageControl1;
	ImageIcon imageIcon;
	JPanel insetsPanel1;
  JPanel insetsPanel2;
  JScrollPane jScrollPane1;
  JTextArea jtextArea1;
  JButton ok_But;
	/**
	 * Starts true and becomes false only when OOEM.TXT can't be opened.
	 */
	boolean onlyoem;
	
  JPanel panel1 = new JPanel();
  JPanel panel2;
/**
 * Shared message bundle; "OK", "OEM About Box" and "Information" are looked up here, and a missing
 * key makes getString throw.
 */
ResourceBundle res = GrmApplet.messages;
	/**
	 * A, D and C set this to 1, 2 and 3, and B sets it to 4; only the value 4 triggers anything.
	 */
	int step;
	/**
	 * version alone goes into the built-in text, while the popup joins both strings, giving
	 * "1.57.03".
	 */
	static String version = "1.57";
	static String sub_ver = ".03";
  TitledBorder titledBorder1;

  public GrmFrame_AboutBox(Frame parent, String title, boolean modal) {
    super(parent, title, modal);
    panel2 = new JPanel();
    insetsPanel1 = new JPanel();
    insetsPanel2 = new JPanel();
    ok_But = new JButton();
    imageControl1 = new JLabel();
    flowLayout1 = new FlowLayout();
    flowLayout2 = new FlowLayout();
    groupBox1 = new GroupBox();
    borderLayout1 = new BorderLayout();
    borderLayout2 = new BorderLayout();
    borderLayout3 = new BorderLayout();
    jtextArea1 = new JTextArea();
    ctlr = false;
    step = 0;
    onlyoem = true;
    jScrollPane1 = new JScrollPane();
    // Any exception from jbInit, such as the About image resource not being found, is only
    // printed, and the dialog is still sized and shown with whatever was built.
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    
	Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
	// panel1's preferred size is 450 by 200 from jbInit, so on a 1024 by 768 screen x = (1024 -
	// 450) / 2 = 287 and y = (768 - 200) / 2 = 284.
	int w = (int)panel1.getPreferredSize().getWidth();
	int h = (int)panel1.getPreferredSize().getHeight();
	int x = (screen.width - w)/2;
  int y = (screen.height - h)/2;
    setBounds(x, y, w, h);   
    setSize(new Dimension(w,h));
    setResizable(false);
    // pack recomputes the size from the content's preferred sizes plus the window decorations,
    // replacing w and h but keeping the centred position.
    pack();       
    // For a modal dialog show blocks, so the constructor returns only after the dialog is closed.
    show();
  }
  public GrmFrame_AboutBox(Frame parent) {
    this(parent, "", false);
  }
  public GrmFrame_AboutBox(Frame parent, String title) {
    this(parent, title, false);
  }

  private void jbInit() throws Exception {
    titledBorder1=new TitledBorder("");
    panel1.setLayout(borderLayout1);
    panel2.setLayout(borderLayout3);
    insetsPanel1.setLayout(flowLayout1);
    // Both insets panels share flowLayout1, so the vertical gap of 2 set below applies to each.
    insetsPanel2.setLayout(flowLayout1);
    insetsPanel2.setBorder(new EmptyBorder(10, 10, 10, 10));
    insetsPanel2.setPreferredSize(new Dimension(80, 24));
    ok_But.setMnemonic('O');
    ok_But.setText(res.getString("OK"));
    ok_But.addActionListener(new GrmFrame_AboutBox_ok_But_actionAdapter(this));
    insetsPanel1.setPreferredSize(new Dimension(420, 30));
    groupBox1.setLayout(borderLayout2);
    panel1.setBorder(titledBorder1);
    panel1.setPreferredSize(new Dimension(450, 200));
    flowLayout1.setVgap(2);
    panel2.setPreferredSize(new Dimension(400, 116));
    // The image path is resolved relative to the grm package through that class's loader.
    imageControl1.setIcon(new ImageIcon(grm.GrmTreeCellRenderer.class.getResource("gif/about-Nb.gif")));
    jtextArea1.setEditable(false);
    jtextArea1.addKeyListener(new GrmFrameAboutBoxClosure(this));
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    panel1.add(insetsPanel1, BorderLayout.SOUTH);
    insetsPanel1.add(ok_But, null);
    panel1.add(groupBox1, BorderLayout.CENTER);
    groupBox1.add(panel2, BorderLayout.CENTER);
    panel2.add(insetsPanel2, BorderLayout.WEST);
    insetsPanel2.add(imageControl1, null);
    panel2.add(jScrollPane1, BorderLayout.CENTER);
    jScrollPane1.getViewport().add(jtextArea1, null);
    getContentPane().add(panel1);
		String tempstr=""; 
		String licensestr=""; 
		int numrows=0;
        // OEM.TXT is read relative to the working directory; if it can't be opened the IOException
        // is swallowed and nothing is appended.
        try{	
			BufferedReader in =
			new BufferedReader(new FileReader("OEM.TXT"));		
			while((tempstr = in.readLine()) != null){
				numrows++;
				// licensestr is not reset after this loop, so the OOEM.TXT read below keeps adding
				// to the same string.
				licensestr = licensestr + tempstr +"\n";
			}																					
			jtextArea1.append(licensestr);
			jtextArea1.append("\n");
		}					
		catch (IOException ioe) 	{}	
		
       // Without OOEM.TXT the OEM text from the resources or the default license is shown
       try{	
			BufferedReader in =
			new BufferedReader(new FileReader("OOEM.TXT"));		
			while((tempstr = in.readLine()) != null){
				numrows++;
				licensestr = licensestr + tempstr +"\n";
			}																					
			// Appends the whole accumulated string, so any OEM.TXT lines read above appear again
			// ahead of the OOEM.TXT lines.
			jtextArea1.append(licensestr);
			jtextArea1.append("\n");
		}					
		catch (IOException ioe) 	{ 
		onlyoem=false;
		
			// The bundle text is used only when it differs from both "null" and "error!"; setText
			// then replaces anything OEM.TXT added, and the title becomes GrmFrame.oemname.
			if(res.getString("OEM About Box").compareTo("null")!=0 && res.getString("OEM About Box").compareTo("error!")!=0){ 
		   
		   jtextArea1.setText(res.getString("OEM About Box"));
		   setTitle(grm.GrmFrame.oemname);
		   
			}
			else{
				// This branch appends rather than replaces, so OEM.TXT content, if any, stays
				// above the built-in text.
				jtextArea1.append("Product: RAIDWatch (TM)"); 
				jtextArea1.append("\n");
				jtextArea1.append("Version: ");
				jtextArea1.append(version);
				jtextArea1.append("\n");
			    jtextArea1.append("License Agreement\n"+
"PLEASE READ THIS LICENSE AGREEMENT BEFORE USING THIS SOFTWARE. THIS AGREEMENT IS A LEGAL CONTRACT BETWEEN YOU (THE \u201cCUSTOMER\u201d) AND ACME STORAGE CORP. (THE \u201cACME\u201d) GOVERNING THE USE OF THIS SOFTWARE. YOUR FIRST USE OF THIS SOFTWARE INDICATES YOUR ACCEPTANCE OF THE TERMS OF THIS AGREEMENT. IF YOU DO NOT AGREE TO THESE TERMS AND CONDITIONS, YOU MAY NOT INSTALL OR USE THE SOFTWARE.\n\n"+
"1. CUSTOMER may use RAIDWatch (the \u201cSOFTWARE\u201d) on a single-user computer or a single terminal or workstation of a multi-user computer or network.\n\n"+
"2. CUSTOMER may not sublicense, assign, rent, lease or transfer, in whole or in part, the SOFTWARE without the prior written consent of Acme.\n\n"+
"3. CUSTOMER may not decompile, disassemble, modify, decrypt, extract or otherwise reverse engineer, or make further copies of the SOFTWARE or parts thereof.\n\n"+
"4. Acme is the sole owner of the industrial property rights and copyright to the SOFTWARE and accompanying user documentation.\n\n"+
"5. This AGREEMENT is effective until terminated.\n\n"+
"6. This AGREEMENT is subject to immediate termination if CUSTOMER violates a provision of this AGREEMENT.\n\n"+
"7. In the event of termination of this AGREEMENT, CUSTOMER shall discontinue all further use of the SOFTWARE and return all copies of the SOFTWARE and documentation supplied by Acme.\n\n"+
"8. The SOFTWARE is provided \u201cas is\u201d, and Acme disclaims any warranties, expressed or implied whatsoever, including but not limited to implied warranties of merchantability, fitness or usefulness for a particular purpose and non-infringement.\n\n"+
"9. Acme will not be liable to CUSTOMER, or any other party, for direct, indirect, special, incidental or consequential loss or damages arising from the use, operation, or modification of the SOFTWARE by CUSTOMER. Acme will not be responsible for any loss, damage, or claim resulting from reliance by CUSTOMER or any other party on results obtained by use of the SOFTWARE.\n\n"+
"10. If the SOFTWARE is used in conjunction with other software, there may be other requirements in addition to those listed above, and CUSTOMER shall read the requirements before using it. By using other software, CUSTOMER hereby consents to comply with the terms and conditions of such software.\n\n"+
"11. If any provision of this AGREEMENT shall be unlawful, void, or for any reason unenforceable, then that provision shall be deemed severable from this AGREEMENT and shall not affect the validity and enforceability of the remaining provisions of this AGREEMENT.\n\n"+
"12. Copyright Notice: \"RAIDWatch (TM), Copyright (C) 1999-2003 Acme Storage Corp. All Rights Reserved.\"\n\n"+
"CUSTOMER cannot remove or obscure any of the copyright or trademark notices in this SOFTWARE."
) ;
			    jtextArea1.append(copyright);
			    jtextArea1.append("\n");
		     	jtextArea1.append("Company: Acme Storage Corp.");
		     	// Horizontal scrolling is disabled for the scroll pane, so wrapping keeps the long
		     	// license paragraphs readable; it is switched on only in this fallback branch.
		     	jtextArea1.setLineWrap(true);
		     	jtextArea1.setAutoscrolls(true);
				jtextArea1.setFont(new Font("Dialog", 1, 12));
			    setTitle("RAIDWatch");
			} 
		}
		// Packs once the text is in place; the constructor packs again after centring.
		pack();
   }

  // Pressing B in the text area shows the full version including the sub-version
  void jtextArea1_keyPressed(KeyEvent e) {
	  
	if(e.getKeyCode()==KeyEvent.VK_CONTROL) ctlr=true;
	if(e.getKeyCode()==KeyEvent.VK_A) step=1;
	if(e.getKeyCode()==KeyEvent.VK_D) step=2;
	if(e.getKeyCode()==KeyEvent.VK_C) step=3;    
	if(e.getKeyCode()==KeyEvent.VK_B) step=4;
	// Pressing B jumps straight to 4 whatever came before, so for example A then B or B alone both
	// open the popup and reset step to 0.
	if(step==4){   	 
		ctlr=false;
		step=0;
		JOptionPane.showMessageDialog(this,version+sub_ver,res.getString("Information"),JOptionPane.INFORMATION_MESSAGE);	
	}
	  
  }
	/**
	 * dispose closes the window and frees its native resources, which also ends the blocking show
	 * of a modal dialog.
	 */
	void ok_But_actionPerformed(ActionEvent e) {
		dispose();
	}
	
}
