/*
 * Drives a fixed-size setup wizard window that tracks its current step by comparing the window
 * title with the resource strings Title1 to Title6. Next_actionPerformed and Back_actionPerformed
 * each pick a branch from the current title, then change the title, the visible panel, the side
 * image and the button labels. The steps run welcome, licence, install type and directory, a
 * controller address and password step for applet-only installs, a component checklist built by
 * initcomponents, and finally a progress view. At that last step installcomponents reads the
 * checklist and fields and hands them, with the progress widgets and buttons, to an
 * installprocess. Exit, reached from the window close and from Stop, confirms with the user, winds
 * down a running install and may start an uninstallprocess on the path kept in theinstalldir.
 */
package installshield;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Every child is placed with absolute bounds under null layouts; panel2, panel3, panel4 and panel7
 * share the same rectangle right of the image panel, and the wizard makes only one of them visible
 * at a time.
 */
public class Frame1 extends JFrame {
   /**
    * Field initializers can call res here because res is static and is created when the class
    * initializes, before any instance field, even though it is declared further down.
    */
   ImagePanel imagepanel1 = new ImagePanel(res.getString("pic1"));
   JPanel jPanel1 = new JPanel();
   Button Next = new Button();
   Button stop = new Button();
   Button Back = new Button();
   Button openUrl = new Button();
   Panel panel1 = new Panel();
   Panel panel2 = new Panel();
   TextArea textArea1 = new TextArea("",0,0,TextArea.SCROLLBARS_VERTICAL_ONLY);
   Panel panel3 = new Panel();
   Label label1 = new Label();
   JRadioButton outband = new JRadioButton();
   JTextPane outbandtext = new JTextPane();
   JRadioButton inband  = new JRadioButton();
   JTextPane inbandtext = new JTextPane();
   JRadioButton appletonly  = new JRadioButton();
   JTextPane appletonlytext = new JTextPane();
   JPanel jPanel2 = new JPanel();
   Label label2 = new Label();
   JTextField installdir = new JTextField();
   Button Browser = new Button();
   ButtonGroup buttonGroup1 = new ButtonGroup();
   Panel panel4 = new Panel();
   Label label3 = new Label();
   Label label4 = new Label();
   public JTextPane jTextPane1 = new JTextPane();
   TitledBorder titledBorder1;
   Border border1;
   JScrollPane jScrollPane1 = new JScrollPane();
   /**
    * Holds the JCheckBox array built by initcomponents; installcomponents reads it back by row
    * index through getcount and getModel.
    */
   CheckBoxList checkboxlist1 = new CheckBoxList();
   JPanel jPanel3 = new JPanel();
   JLabel Description = new JLabel();
   JLabel jLabel1 = new JLabel();
   boolean backok = true;
   //first filed is the module name.
   //second filed is the description of the module
   //third filed is the level of the module
   String packagelist[][] =  {
         {"RAID Watch", "RAID Management Tool", "1"},
         {"Event Monitor", "RAID Event Monitor", "1"},
         {"Primary Agent", "HBA Primary Agent", "2", ""},
         {"Secondary Agent", "HBA Secondary Agent", "2"},
         {"NPC Agent", "Notification Process Center Agent", "2"},
         {"System files", "System require files", "0"},
         {"Sun/Solaris Drivers", "Drivers for Sun or Solaris", "0"}        };
   Panel panel5 = new Panel();
   Panel panel6 = new Panel();
   ImagePanel imagepanel2 = new ImagePanel(res.getString("pic1"));
   JProgressBar jProgressBar1 = new JProgressBar();
   JLabel componentstatus = new JLabel();
   JLabel componentname = new JLabel();
   /**
    * Set from the IP or host field only for applet-only installs, and read by
    * openUrl_actionPerformed to build the page address.
    */
   static public String agentip = "";
   /**
    * Non-null once an install has started; Exit checks its active flag to decide whether it must
    * pause and stop it before quitting.
    */
   installprocess inp = null;
   /**
    * Set only when Exit starts an uninstall; while it is non-null, Exit returns false at once, so
    * the window cannot be closed.
    */
   uninstallprocess uinp = null;
   /**
    * Supplies the parallel arrays which, level, platform and desc, plus localOsName, that
    * initcomponents filters and the default path logic reads.
    */
   installcomponentslist installfiles = new installcomponentslist();
   Panel panel7 = new Panel();
   Label label5 = new Label();
   Panel panel8 = new Panel();
   Label label6 = new Label();
   TextField textField1 = new TextField();
   Label label7 = new Label();
   TextField textField2 = new TextField();
   /**
    * Exit reads this path to find uninst.isu when a cancelled install has to be undone.
    */
   String theinstalldir = "";  // every time change, need to save here.
   /**
    * Lookups are compared with "error!" throughout to detect a missing key and fall back to a
    * built-in value.
    */
   static public Resource res = new Resource("Res_Bundle.str");

public Frame1() {
      // Routes window events to processWindowEvent, which sends a close request to Exit.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);
      try {
      // An exception while building the layout is only printed; the frame is still created and may
      // be partly built.
      jbInit();
   }
   catch(Exception e) {
      e.printStackTrace();
   }
}
//Component initialization
private void jbInit() throws Exception  {
      java.lang.String nowpos = new File(".").getAbsolutePath();
   border1 = new EtchedBorder(EtchedBorder.RAISED,Color.white,new Color(148, 145, 140));
   titledBorder1 = new TitledBorder("");

   textArea1.setBounds(new Rectangle(0, 0, 320, 325));
   textArea1.setText("");
   textArea1.setEditable(false);
   textArea1.setFont(new java.awt.Font("SansSerif", 0, 13));
   textArea1.setForeground(Color.black);
   this.setResizable(false);
   this.setSize(new Dimension(500, 400));
   this.setTitle(res.getString("Title1"));
   this.addWindowListener(new Frame1_this_windowAdapter(this));
   // Null layout: each component below is positioned by setBounds, so the rectangles must fit the
   // 500 by 400 non-resizable frame.
   this.getContentPane().setLayout(null);
   panel1.setLocale(Locale.getDefault());
   panel1.setBounds(new Rectangle(1, 5, 169, 330));
   panel1.setLayout(null);
   jPanel1.setBorder(border1);
   jPanel1.setBounds(new Rectangle(2, 337, 494, 37));
   jPanel1.setLayout(null);
   Next.setBounds(new Rectangle(299, 6, 71, 27));
   Next.addActionListener(new Frame1_Next_actionAdapter(this));
   Next.setLabel("Next");
   // openUrl shares Next's bounds and starts hidden; the button is passed to installprocess along
   // with the other progress widgets.
   openUrl.setVisible(false);
   openUrl.setBounds(new Rectangle(299, 6, 71, 27));
   openUrl.addActionListener(new Frame1_openUrl_actionAdapter(this));
   stop.setBounds(new Rectangle(376, 6, 71, 27));
   stop.addActionListener(new Frame1_stop_actionAdapter(this));
   stop.setLabel("Stop");

   imagepanel1.setForeground(Color.black);
   // Back starts disabled because the first step has nothing to return to; Next_actionPerformed
   // enables it when leaving the welcome step.
   Back.setEnabled(false);
   Back.setLabel("Back");
   Back.setBounds(new Rectangle(222, 6, 71, 27));
   Back.addActionListener(new Frame1_Back_actionAdapter(this));
   panel2.setVisible(true);
   panel2.setBounds(new Rectangle(174, 10, 318, 325));
   panel2.setLayout(null);
   panel3.setVisible(false);
   panel3.setBounds(new Rectangle(174, 10, 318, 325));
   panel3.setLayout(null);
   label1.setFont(new java.awt.Font("Dialog", 1, 12));
   label1.setLocale(Locale.getDefault());
   label1.setText("Choose the type of installation you prefer");
   label1.setBounds(new Rectangle(10, 10, 292, 26));
   outband.setFont(new java.awt.Font("Dialog", 1, 12));
   outband.setActionCommand("outband");
   // Out of Band is the default, so Next on the type step creates the directory and lists level 3
   // components unless the user picks another type.
   outband.setSelected(true);
   outband.setBounds(new Rectangle(1, 43, 112, 25));
   outband.setText("Out of Band");
   outbandtext.setBackground(new Color(212, 208, 200));
   outbandtext.setText("Install out of band components into your local harddisk including GUI only.");
   outbandtext.setBounds(new Rectangle(114, 40, 181, 69));
   inband.setBounds(new Rectangle(1, 116, 102, 25));
   inband.setText("In-Band");
   inband.setFont(new java.awt.Font("Dialog", 1, 12));
   inband.setActionCommand("inband");
   inbandtext.setBounds(new Rectangle(114, 113, 181, 90));
   inbandtext.setText("Install all components including GUI, drivers, agents and other utilities.");
   inbandtext.setBackground(new Color(212, 208, 200));
   appletonly.setFont(new java.awt.Font("Dialog", 1, 12));
   appletonly.setActionCommand("appletonly");
   appletonly.setText("Applet-Only");
   appletonly.setBounds(new Rectangle(1, 201, 102, 25));
   appletonlytext.setBackground(new Color(212, 208, 200));
   appletonlytext.setText("Install applet GUI components into the controller.");
   appletonlytext.setBounds(new Rectangle(114, 198, 181, 56));
   jPanel2.setForeground(Color.black);
   jPanel2.setBorder(BorderFactory.createEtchedBorder());
   jPanel2.setOpaque(true);
   if (! installfiles.localOsName.startsWith("WIN") ) {
        jPanel2.setToolTipText(File.separator+"usr"+File.separator+"Examplecorp");
   } else {
        jPanel2.setToolTipText("C:"+File.separator+"Program Files"+File.separator+"Examplecorp");
   }
   jPanel2.setBounds(new Rectangle(2, 275, 312, 44));
   jPanel2.setLayout(null);
   label2.setFont(new java.awt.Font("Dialog", 0, 12));
   label2.setText("Default Directory");
   label2.setBounds(new Rectangle(11, 252, 97, 22));
   installdir.setBackground(new Color(212, 208, 200));
   installdir.setFont(new java.awt.Font("Dialog", 0, 13));
    // Default path: the "install folder" resource replaces the built-in folder name when present,
    // and the "vendor" resource is put in front when present; vendor V and folder F give
    // /usr/local/V/F off Windows and C:\Program Files\V\F on Windows.
    String folder = "examplecorp";
    if(!res.getString("install folder").equals("error!"))
        folder = res.getString("install folder");

   if (!res.getString("vendor").equals("error!"))
   folder = res.getString("vendor") + File.separator + folder;

   if (! installfiles.localOsName.startsWith("WIN") ) {
        installdir.setText(
        File.separator+"usr"+File.separator+"local"+File.separator+folder);
   } else {
       installdir.setText(
        "C:" + File.separator + "Program Files" + File.separator + folder);
   }
   // Seeds theinstalldir with the default, so Exit has a directory even if the field is never
   // edited.
   theinstalldir = installdir.getText();
   installdir.setBounds(new Rectangle(7, 12, 212, 26));
   installdir.addKeyListener(new Frame1_installdir_keyAdapter(this));
   Browser.setLabel("Browse");
   Browser.setBounds(new Rectangle(226, 9, 79, 27));
   Browser.addMouseListener(new Frame1_Browser_mouseAdapter(this));
   panel4.setLayout(null);
   panel4.setLocale(Locale.getDefault());
   panel4.setVisible(false);
   panel4.setBounds(new Rectangle(174, 10, 318, 325));
   label3.setBounds(new Rectangle(0, 0, 300, 26));
   label3.setText("Select or Unselect the components you want");
   label3.setFont(new java.awt.Font("Dialog", 1, 12));
   label3.setVisible(true);
   label3.setLocale(Locale.getDefault());
   label4.setLocale(Locale.getDefault());
   label4.setVisible(true);
   label4.setText("Available Components:");
   label4.setBounds(new Rectangle(0, 50, 300, 26));
   jScrollPane1.setHorizontalScrollBarPolicy(
   JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
   jScrollPane1.setVerticalScrollBarPolicy(
   JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
   jScrollPane1.setBounds(new Rectangle(0, 70, 291, 152));
   checkboxlist1.setVisibleRowCount(0);
   // Clicking a row shows that component's description in jPanel3.
   checkboxlist1.addMouseListener(new Frame1_checkboxlist1_mouseAdapter(this));
   jPanel3.setBorder(BorderFactory.createEtchedBorder());
   jPanel3.setBounds(new Rectangle(3, 242, 290, 63));
   jPanel3.setLayout(null);
   Description.setText("Description:");
   Description.setBounds(new Rectangle(6, 220, 90, 23));
   jLabel1.setText("");
   jLabel1.setBounds(new Rectangle(9, 21, 273, 22));
   panel6.setVisible(false);
   panel6.setBounds(new Rectangle(3, 1, 489, 123));
   panel6.setLayout(null);
   panel5.setVisible(false);
   panel5.setBounds(new Rectangle(3, 124, 489, 211));
   panel5.setLayout(null);
   imagepanel2.setForeground(Color.black);
   jTextPane1.setBackground(new Color(212, 208, 200));
   jTextPane1.setFont(new java.awt.Font("Dialog", 0, 15));
   jTextPane1.setText("InstallShield is copying the application files to your system. \nClick the <Stop> button to cancel the installation.");
   jTextPane1.setBounds(new Rectangle(13, 12, 472, 71));
   jProgressBar1.setBounds(new Rectangle(11, 128, 471, 35));
   jProgressBar1.setStringPainted(true);
   componentstatus.setFont(new java.awt.Font("Dialog", 0, 12));
   componentstatus.setHorizontalAlignment(SwingConstants.CENTER);
   componentstatus.setHorizontalTextPosition(SwingConstants.CENTER);
   componentstatus.setText("");
   componentstatus.setVerticalAlignment(SwingConstants.CENTER);
   componentstatus.setVerticalTextPosition(SwingConstants.CENTER);
   componentstatus.setBounds(new Rectangle(14, 179, 466, 25));
   componentname.setFont(new java.awt.Font("Dialog", 0, 14));
   componentname.setText("");
   componentname.setBounds(new Rectangle(21, 96, 301, 17));
   panel7.setVisible(false);
   panel7.setBounds(new Rectangle(174, 10, 318, 325));
   panel7.setLayout(null);
   label5.setFont(new java.awt.Font("Dialog", 1, 12));
   label5.setText("Input the IP of controller where applets to install");
   label5.setBounds(new Rectangle(5, 4, 296, 17));
   panel8.setBounds(new Rectangle(4, 27, 316, 291));
   panel8.setLayout(null);
   label6.setAlignment(2);
   label6.setForeground(Color.black);
   label6.setLocale(Locale.getDefault());
   label6.setText("IP or HostName:");
   label6.setVisible(true);
   label6.setBounds(new Rectangle(2, 30, 128, 17));
   textField1.setText("");
   textField1.setBounds(new Rectangle(137, 27, 123, 22));
   label7.setBounds(new Rectangle(2, 67, 129, 17));
   label7.setVisible(true);
   label7.setText("Controller Password:");
   label7.setLocale(Locale.getDefault());
   label7.setAlignment(2);
   label7.setForeground(Color.black);
   textField2.setBounds(new Rectangle(138, 64, 120, 22));
   textField2.setText("");
   this.getContentPane().add(panel6, null);
   panel6.add(imagepanel2);
   this.getContentPane().add(panel5, null);
   panel5.add(jTextPane1, null);
   panel5.add(componentstatus, null);
   panel5.add(jProgressBar1, null);
   panel5.add(componentname, null);
   this.getContentPane().add(panel1,  null);
   imagepanel1.setBounds(new Rectangle(1, 5, 169, 330));
   imagepanel1.setLayout(null);
   imagepanel2.setBounds(new Rectangle(4, 1, 488, 126));
   imagepanel2.setLayout(null);
   panel1.add(imagepanel1);
   this.getContentPane().add(jPanel1,   null);
   jPanel1.add(Next,  null);
   jPanel1.add(openUrl,  null);
   jPanel1.add(stop,   null);
   jPanel1.add(Back,  null);
   this.getContentPane().add(panel4,  null);
   panel4.add(label3, null);
   panel4.add(label4, null);
   panel4.add(jScrollPane1, null);
   jScrollPane1.getViewport().add(checkboxlist1, null);
   this.getContentPane().add(panel3,  null);
   panel2.add(textArea1, null);
   this.getContentPane().add(panel7,  null);
   panel7.add(label5, null);
   panel7.add(panel8, null);
   panel8.add(label6, null);
   panel8.add(label7, null);
   panel8.add(textField1, null);
   panel8.add(textField2, null);
   this.getContentPane().add(panel2,  null);
   panel3.add(label1, null);
   panel3.add(jPanel2,  null);
   jPanel2.add(Browser, null);
   jPanel2.add(installdir, null);
   panel3.add(outband, null);
   panel3.add(inband, null);
   panel3.add(label2, null);
   panel3.add(outbandtext, null);
   panel3.add(inbandtext, null);
   panel3.add(appletonly, null);
   panel3.add(appletonlytext, null);
   // Fills the welcome text; Back_actionPerformed restores the same text when returning from the
   // licence step.
   textArea1.append(res.getString("Welcome"));
   // The group makes the three type buttons mutually exclusive; the wizard tests the choice with
   // buttonGroup1.isSelected on each button model.
   buttonGroup1.add(outband);
   buttonGroup1.add(inband);
   buttonGroup1.add(appletonly);

   panel4.add(Description, null);
   panel4.add(jPanel3, null);
   jPanel3.add(jLabel1, null);

}

/**
 * Fills the checklist for one install type: a component is listed when its level is 0 or 1 or
 * equals the requested level, and its platform code is not 's' unless localOsName starts with
 * SUNOS. With level 3 on Windows, levels 0, 1 and 3 appear, minus any 's' entries. The array is
 * sized in a first pass and filled in a second with the same test, so both conditions must stay
 * identical. A non-numeric level makes parseInt throw NumberFormatException.
 */
void initcomponents(int level) {
  //count how many should show components
   int i, j;
   int counter = 0;
      for (i=0; i<installfiles.which.length; i++) {
          if (
              (Integer.parseInt(installfiles.level[i]) <= 1  ||
              Integer.parseInt(installfiles.level[i]) == level )
              && (installfiles.localOsName.startsWith("SUNOS")  ||
              installfiles.platform[i] != 's' ))
              counter ++ ;
      }

      // Returning here leaves the list as it was, empty the first time or showing the rows from an
      // earlier pass through this step.
      if(counter == 0) {  // no component for this installation type
          return ;
      }
    JCheckBox[] jcheckbox1=new  JCheckBox[counter] ;
     j = 0;
     for (i=0; i<installfiles.which.length; i++) {
     if (
      (Integer.parseInt(installfiles.level[i]) <= 1  ||
      Integer.parseInt(installfiles.level[i]) == level )
      && (installfiles.localOsName.startsWith("SUNOS")  ||
      installfiles.platform[i] != 's' )) {
     jcheckbox1[j] = new JCheckBox();
     // Uses the resource name as the label when one exists, otherwise the raw key from which.
     String name = res.getString(installfiles.which[i]);
        if (!name.equals("error!"))
          jcheckbox1[j].setText(name);
        else
          jcheckbox1[j].setText(installfiles.which[i]);
          // The tooltip carries the description that checkboxlist1_mouseClicked copies into the
          // description panel.
          jcheckbox1[j].setToolTipText(installfiles.desc[i]);
          jcheckbox1[j].setSelected(true);
          // Level 0 components stay ticked and greyed out, so the user cannot deselect them.
          if (Integer.parseInt(installfiles.level[i]) == 0  )
            jcheckbox1[j].setEnabled(false);
      j++;
      }//end if
   }//end for
   // Replaces the earlier contents, so going Back and Next again rebuilds every checkbox ticked
   // and drops the user's earlier choices.
   checkboxlist1.setListData(jcheckbox1);
}

/**
 * Turns the checklist into two parallel arrays, ticked state and name per row, prepares the
 * directory and creates the installprocess that receives componentname, componentstatus,
 * jProgressBar1, stop and openUrl. It is called once, on Next from the component step.
 */
void installcomponents() {
  int i;
  boolean ifinstall[] = new boolean[checkboxlist1.getcount()];
  String ifinstalltxt[] = new String[checkboxlist1.getcount()];
  for (i=0; i<checkboxlist1.getcount(); i++)   {
     JCheckBox jcheckbox1 =  (JCheckBox) checkboxlist1.getModel().getElementAt(i);
     ifinstall[i] = jcheckbox1.isSelected();
    // Rows 0 and 1 get fixed names regardless of the label shown; rows from 2 on use the label,
    // which may be the resource name rather than the which key.
    if (i==0)
       ifinstalltxt[i] = "RAID Watch";
    else if (i==1)
       ifinstalltxt[i] = "Event Monitor";
    else
       ifinstalltxt[i] = jcheckbox1.getText();
  }     //assume that RAID Watch is first
        //and event monitor is second
  if (! new File(installdir.getText()).exists()   &&
  ! appletonly.isSelected()) {
    // No local directory is made for applet-only installs; an existing directory is left as it is.
    new File(installdir.getText()).mkdirs();
  }
  // Records the final path before the install starts, so a later cancel in Exit looks for
  // uninst.isu there.
  theinstalldir = installdir.getText();
  // The two constructions differ only in the boolean, true for applet-only; the IP and password
  // fields are passed in both cases, and the path always ends with a separator.
  if (buttonGroup1.isSelected(appletonly.getModel())) {
    agentip=textField1.getText();
    inp=new installprocess(this,
      "data.zip",
      res.getString("vendor"),
      installdir.getText()+File.separator,
      componentname,
      componentstatus,
      ifinstall,
      ifinstalltxt,
      checkboxlist1.getcount(),
      jProgressBar1,
      stop,
      installfiles,
      true,
      textField1.getText(),
      textField2.getText(),
      openUrl
      );
  }
  else {
    inp=new installprocess(this,
      "data.zip",
      res.getString("vendor"),
      installdir.getText()+File.separator,
      componentname,
      componentstatus,
      ifinstall,
      ifinstalltxt,
      checkboxlist1.getcount(),
      jProgressBar1,
      stop,
      installfiles,
      false,
      textField1.getText(),
      textField2.getText(),
      openUrl
      );
  }
}

void Exit(WindowEvent e) {
   Exit();
}
/**
 * Returns true when the user agreed and the install was wound down, false when the user declined
 * or an uninstall is already running; the paths that call System.exit do not return.
 */
boolean Exit() {

    if(uinp != null) {  //Uninstall Now.
        return false;
    }

    if(inp == null || inp.active == false) {
        // With the stop button labelled "OK", exits without asking.
        if( stop.getLabel().compareTo("OK") == 0)
            System.exit(0);
          // With YES_NO_OPTION, a Yes answer returns 0, the same value as OK_OPTION, so this test
          // matches Yes.
          if (JOptionPane.showConfirmDialog(this,"Are you sure?",
            "Warning Message Dialog",JOptionPane.YES_NO_OPTION) ==
            JOptionPane.OK_OPTION){
            System.exit(0);
            return true;
        }
        return false;
    }
       // here must be inp.active  == true
       inp.suspend();
       // inp is suspended while the dialog is up and resumed whichever answer is given.
       if (JOptionPane.showConfirmDialog(this,"Are you sure?",
          "Warning Message Dialog",JOptionPane.YES_NO_OPTION) ==
          JOptionPane.OK_OPTION){
             //after press ok button, the thread will start again
          inp.interrupt();
          // interrupt is called before resume; the loop below then waits for inp to clear active.
          inp.resume();
             //now wait thread to leave itself.
          while (inp.active){
             // Polls once a second until active goes false; from the Stop button or window close
             // this runs on the event dispatch thread, so the window does not repaint meanwhile.
             try{
                Thread.currentThread().sleep(1000);
             }catch(InterruptedException ie ){}
          }
          // Disabled so a second Stop press cannot enter this path again.
          stop.setEnabled(false);

          // For an applet install (isapplet) the program ends; otherwise an uninstallprocess
          // starts only if uninst.isu exists in theinstalldir, and the method returns true with
          // the window still open.
          if (inp.isapplet)
                System.exit(0);
          else{ // need to delete own files
                //confirm an Uninstall.isu
             if (new java.io.File(theinstalldir+java.io.File.separator+
                    "uninst.isu").exists()) {
                componentname.setText("Uninstall All installed components");
                uinp = new uninstallprocess(this,theinstalldir);
             }
          }//only for application direct exit.
          return true;
       }
       else{
           inp.resume();
           return false;
       }
}

void Exit(MouseEvent e) {
   Exit();
}
   //Overridden so we can exit when window is closed
protected void processWindowEvent(WindowEvent e) {
      // super.processWindowEvent is not called, so registered window listeners and JFrame's
      // default close action do not run; the window goes away only if Exit calls System.exit.
      if (e.getID() ==  WindowEvent.WINDOW_CLOSING) {
         Exit(e);
      }
}

/**
 * Steps back by the current title: Title2 to Title1, Title3 to Title2, Title6 to Title3, and
 * Title4 to Title6 for applet-only or to Title3 otherwise. Any other title, such as the progress
 * step, does nothing.
 */
void Back_actionPerformed(ActionEvent e) {
   if (this.getTitle().compareTo(res.getString("Title2")) == 0) {
      this.setTitle(res.getString("Title1"));
      Back.setEnabled(false);
      // setText replaces the licence with the welcome text rather than appending to it.
      textArea1.setText(res.getString("Welcome"));
      imagepanel1.changeit(res.getString("pic1"));
      imagepanel1.repaint();
      Next.setLabel("Next");
       return;
   }
   if (this.getTitle().compareTo(res.getString("Title3")) == 0) {
      this.setTitle(res.getString("Title2"));
      panel2.setVisible(true);
      panel3.setVisible(false);
      imagepanel1.changeit(res.getString("pic2"));
      imagepanel1.repaint();
      Next.setLabel("Accept");
      Back.setVisible(true);
      return;
   }
   if (this.getTitle().compareTo(res.getString("Title6")) == 0) {
      this.setTitle(res.getString("Title3"));
      panel3.setVisible(true);
      panel7.setVisible(false);
      imagepanel1.changeit(res.getString("pic3"));
      imagepanel1.repaint();
      return;
   }
   if (this.getTitle().compareTo(res.getString("Title4")) == 0) {
        if( buttonGroup1.isSelected(appletonly.getModel()) ) {
            this.setTitle(res.getString("Title6"));
            panel7.setVisible(true);
            panel4.setVisible(false);
            imagepanel1.changeit(res.getString("pic6"));
            imagepanel1.repaint();
            return;
        }
        this.setTitle(res.getString("Title3"));
        panel3.setVisible(true);
        panel4.setVisible(false);
        imagepanel1.changeit(res.getString("pic3"));
        imagepanel1.repaint();
        return;
   }
}
/**
 * Steps forward by the current title; each branch returns, so one press moves exactly one step.
 */
void Next_actionPerformed(ActionEvent e) {
   if (this.getTitle().compareTo(res.getString("Title4")) == 0 ) {
      // Entering the progress step hides the left image and the step panel, shows the banner and
      // progress panels, and hides Back and Next, so only Stop stays usable before the install
      // starts.
      this.setTitle(res.getString("Title5"));
      imagepanel2.changeit(res.getString("logo-pic"));
      imagepanel2.repaint();
      panel4.setVisible(false);
      panel1.setVisible(false);
      panel5.setVisible(true);
      panel6.setVisible(true);
      Back.setVisible(false);
      Next.setVisible(false);
      installcomponents();
      return;
   }

   if(this.getTitle().compareTo(res.getString("Title6")) == 0 ) {
       this.setTitle(res.getString("Title4"));
       // Applet-only installs list level 4 components plus levels 0 and 1.
       int localtype=4;
       initcomponents(localtype);
       panel4.setVisible(true);
       panel7.setVisible(false);
       imagepanel1.changeit(res.getString("pic4"));
       imagepanel1.repaint();
       return;
   }

   if (this.getTitle().compareTo(res.getString("Title3")) == 0) {
        if ((buttonGroup1.isSelected(inband.getModel())
            || buttonGroup1.isSelected(outband.getModel()) ) ) {
            // For local installs the directory is created first and must then be a directory; if
            // not, an error is shown, the chooser opens and the title stays on this step.
            String targetPath=installdir.getText();

            (new File(targetPath)).mkdirs();
            if ( ! (new File(targetPath)).isDirectory() ) {
                JOptionPane.showMessageDialog
                    (
                    this,
                    "The Install Directory is invalid",
                    "Install Directory",
                    JOptionPane.ERROR_MESSAGE
                    );
                Browser_mouseClicked(null);
                return;
            }
        }
      // Title4 is set before the type test; applet-only then overrides it with Title6 and goes to
      // the controller step instead.
      this.setTitle(res.getString("Title4"));
      // In-Band maps to level 2 and Out of Band to level 3; 0 means applet-only, whose list is
      // built later from the controller step.
      int localtype = 0;
      if (buttonGroup1.isSelected(inband.getModel()))
        localtype = 2;
      if (buttonGroup1.isSelected(outband.getModel()))
        localtype = 3;
      if(localtype != 0)
        initcomponents(localtype);
      if( buttonGroup1.isSelected(appletonly.getModel()) ){
            panel3.setVisible(false);
            panel7.setVisible(true);
            this.setTitle(res.getString("Title6"));
            imagepanel1.changeit(res.getString("pic6"));
            imagepanel1.repaint();
            Next.setLabel("Next");
            return;
      }
      panel4.setVisible(true);
      panel3.setVisible(false);
      imagepanel1.changeit(res.getString("pic4"));
      imagepanel1.repaint();
      return;
   }
   if (this.getTitle().compareTo(res.getString("Title2")) == 0) {
      panel2.setVisible(false);
      panel3.setVisible(true);
      this.setTitle(res.getString("Title3"));
      imagepanel1.changeit(res.getString("pic3"));
      imagepanel1.repaint();
      Next.setLabel("Next");
      return;
   }
   // First step: enables Back and shows the licence with Next labelled Accept; Next on the licence
   // step sets the label back to Next.
   if (this.getTitle().compareTo(res.getString("Title1")) == 0) {
       this.setTitle(res.getString("Title2"));
       Back.setEnabled(true);
       textArea1.setText(res.getString("Licence"));
       imagepanel1.changeit(res.getString("pic2"));
       imagepanel1.repaint();
       Next.setLabel("Accept");
      return;
   }
}
/**
 * Opens a directory chooser at the current field path; e is null when Next_actionPerformed calls
 * it after a bad directory. A chosen directory that is missing is created with mkdir, one level
 * only, and the field and its tooltip take the absolute path.
 */
void Browser_mouseClicked(MouseEvent e) {
    JFileChooser chooser = new JFileChooser(new java.io.File(installdir.getText()));
    chooser.setFileSelectionMode(chooser.DIRECTORIES_ONLY);
    chooser.setDialogTitle("Select directory to install this application");
    int option = chooser.showOpenDialog(this);
        if (option == chooser.APPROVE_OPTION){
            File f = chooser.getSelectedFile();
            if (! f.exists())
                f.mkdir();
            String s = f.getAbsolutePath();
            installdir.setText(s);
            this.installdir.setToolTipText(s);
        }
}


   void checkboxlist1_mouseClicked(MouseEvent e) {
       // Shows the selected row's tooltip, which initcomponents set to the component description.
       JCheckBox jcheckbox1 =  (JCheckBox)checkboxlist1.getSelectedValue();
       jLabel1.setText(jcheckbox1.getToolTipText());
   }
   void installdir_keyPressed(KeyEvent e) {
       // Keeps theinstalldir in step with typing; installcomponents also reassigns it from the
       // field before the install starts.
       theinstalldir = installdir.getText();
   }
   void stop_actionPerformed(ActionEvent e) {
       // Stop goes through the same confirm-and-cancel path as closing the window.
       Exit();
   }
   void openUrl_actionPerformed(ActionEvent e) {
       try {
           // Opens the default browser on grm.htm at agentip over http; errors such as an
           // unsupported Desktop are printed, not shown to the user.
           java.awt.Desktop.getDesktop().browse(new java.net.URI("http://" + agentip + "/grm.htm"));
       }
       catch(Exception ex) {
           ex.printStackTrace();
       }
   }

    /**
     * Target of Frame1_this_windowAdapter; closing is handled in processWindowEvent instead.
     */
    void this_windowClosing(WindowEvent e) {

    }
}

/**
 * Forwards windowClosing to this_windowClosing; registered in jbInit.
 */
class Frame1_this_windowAdapter extends java.awt.event.WindowAdapter {
   Frame1 adaptee;

   Frame1_this_windowAdapter(Frame1 adaptee) {
      this.adaptee = adaptee;
   }
   public void windowClosing(WindowEvent e) {
      adaptee.this_windowClosing(e);
   }
}

/**
 * Holds the frame and forwards Next button actions to Next_actionPerformed; the adapters below
 * follow the same pattern for one event each.
 */
class Frame1_Next_actionAdapter implements java.awt.event.ActionListener {
   Frame1 adaptee;

   Frame1_Next_actionAdapter(Frame1 adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.Next_actionPerformed(e);
   }
}

/**
 * Forwards openUrl button actions to openUrl_actionPerformed.
 */
class Frame1_openUrl_actionAdapter implements java.awt.event.ActionListener {
   Frame1 adaptee;

   Frame1_openUrl_actionAdapter(Frame1 adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.openUrl_actionPerformed(e);
   }
}

/**
 * Forwards Stop button actions to stop_actionPerformed, and so to Exit.
 */
class Frame1_stop_actionAdapter implements java.awt.event.ActionListener {
   Frame1 adaptee;

   Frame1_stop_actionAdapter(Frame1 adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.stop_actionPerformed(e);
   }
}

/**
 * Forwards Back button actions to Back_actionPerformed.
 */
class Frame1_Back_actionAdapter implements java.awt.event.ActionListener {
   Frame1 adaptee;

   Frame1_Back_actionAdapter(Frame1 adaptee) {
      this.adaptee = adaptee;
   }
   public void actionPerformed(ActionEvent e) {
      adaptee.Back_actionPerformed(e);
   }
}

/**
 * Forwards key presses in the directory field to installdir_keyPressed.
 */
class Frame1_installdir_keyAdapter extends java.awt.event.KeyAdapter {
   Frame1 adaptee;

   Frame1_installdir_keyAdapter(Frame1 adaptee) {
      this.adaptee = adaptee;
   }
   public void keyPressed(KeyEvent e) {
      adaptee.installdir_keyPressed(e);
   }
}

/**
 * Forwards clicks on the Browse button to Browser_mouseClicked.
 */
class Frame1_Browser_mouseAdapter extends java.awt.event.MouseAdapter {
   Frame1 adaptee;

   Frame1_Browser_mouseAdapter(Frame1 adaptee) {
      this.adaptee = adaptee;
   }
   public void mouseClicked(MouseEvent e) {
      adaptee.Browser_mouseClicked(e);
   }
}

/**
 * Forwards clicks on the component list to checkboxlist1_mouseClicked.
 */
class Frame1_checkboxlist1_mouseAdapter extends java.awt.event.MouseAdapter {
   Frame1 adaptee;

   Frame1_checkboxlist1_mouseAdapter(Frame1 adaptee) {
      this.adaptee = adaptee;
   }
   public void mouseClicked(MouseEvent e) {
      adaptee.checkboxlist1_mouseClicked(e);
   }
}
