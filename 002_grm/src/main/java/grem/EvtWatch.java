/*
 * Starts an event-monitoring window either as an applet (start) or from a main entry point (main,
 * or main2 when called by another routine), sharing all state through static fields. Each path
 * creates a SelectLanguage dialog and polls it until it reports a language number other than -1.
 * It then loads GrmResource messages for that language and builds an EWFrame with an attached
 * EWInit. A result of -2 goes to myExit instead, and destroy keeps the windows open while reload
 * is set.
 */
package grem;

import grm.GrmResource;
import grm.SelectLanguage;

import java.applet.Applet;
import java.awt.Dimension;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.UIManager;

public class EvtWatch extends Applet {

  /**
   * Filled from the applet code base in start; main and main2 leave these null when passing them
   * to SelectLanguage and GrmResource.
   */
  public static String protocol = null;
  public static String host = null;
  public static String file = null;
  public static boolean isStandalone = false;
  public static boolean callFromOthers = false;

  public static SelectLanguage sl = null;
  public static boolean reload = false;
  /**
   * -1 means no language chosen yet and keeps the polling loops waiting; -2 makes every start path
   * call myExit.
   */
  public static int langNo = -1;
  public static char langType = 'w';
  public static GrmResource messages;
  public static boolean isPrimaryInServer = true;

  public static URL oemname;
  public static URL rw_oemname;
  public static URL helpUrl;

  public static EWFrame frame;
  public static String ip;
  public static int port;
  /**
   * Set only by main2: 2 when SSL is enabled, 1 otherwise.
   */
  public static int ssl;

  static {
    try {
      System.out.println("RAIDMonitor: " + EWDialog.version);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  //Construct the applet
  public EvtWatch() {
  }

  public void destroy() {
    // A repeated start sets reload, so the frame, help window and language dialog survive; myExit
    // clears reload first so that its destroy call does dispose them.
    if (frame != null && reload == false) {
      if (frame.ewHelp2 != null) {
        frame.ewHelp2.dispose();
        frame.ewHelp2 = null;
      }
      frame.dispose();
      frame = null;
    }
    if (sl != null && reload == false) {
      sl.dispose();
      sl = null;
    }
  }

  //Initialize the applet
  public void init() {
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    setSize(new Dimension(400, 300));
  }

  public static void main(String args[]) {
    try {
      isStandalone = true;
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      sl = new SelectLanguage(oemname, protocol, host, file);
      // Polls every 100 ms with no timeout until the dialog reports a choice.
      while (langNo == -1) {
        Thread.sleep(100);
        langNo = sl.getLangNo();
      }
      if (langNo == -2) {
        Thread.sleep(100);
        // In main, callFromOthers is still false, so myExit ends the JVM here.
        myExit();
      }
      langType = sl.getLangType();
      messages = new GrmResource(langNo, protocol, host, file);
    }
    catch (InterruptedException e) {
      e.printStackTrace();
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    frame = new EWFrame();
    frame.ei = new EWInit(frame);
  }

  public static void main2(String ip1, int port1, boolean isSSLEnabled) {

    // distinguish a call from another routine from a standalone start
    isStandalone = true;
    // With both flags true, myExit disposes the windows without calling System.exit, leaving the
    // caller's JVM running.
    callFromOthers = true;

    try {
      sl = new SelectLanguage(oemname, protocol, host, file);
      while (langNo == -1) {
        langNo = sl.getLangNo();
        try {
          Thread.sleep(100);
        }
        catch (InterruptedException e) {}
      }
      if (langNo == -2) {
        myExit();
        // The return is needed because myExit does not exit in this mode; without it the frame
        // would still be built.
        return;
      }
      langType = sl.getLangType();
      messages = new GrmResource(langNo, protocol, host, file);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    ip = ip1;
    port = port1;
    ssl = isSSLEnabled?2:1;
    frame = new EWFrame();
    frame.ei = new EWInit(frame);
  }

  public static void myExit() {
    reload = false;
    if (isStandalone == true && callFromOthers == false) {
      System.out.println("stand alone");
      // destroy only touches static fields, so a fresh instance is enough to release the shared
      // frame and dialog.
      EvtWatch e = new EvtWatch();
      e.destroy();
      System.exit(0);
    } else {
      System.out.println("not stand alone");
      EvtWatch e = new EvtWatch();
      e.destroy();
    }
  }

  //Start the applet
  public void start() {
    // Already started: treat this start as a reload
    if (sl != null) {
      // The reload flag set here makes a later destroy keep the existing windows.
      reload = true;
      return;
    }

    try {
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
    }
    catch (Exception e) {
      e.printStackTrace();
    }

    isStandalone = false;

    port = getCodeBase().getPort();
    // getPort returns -1 when the code base URL has no explicit port, so 58632 is used instead.
    if(port==-1) port = 58632;
    try {
      byte[] ba = InetAddress.getByName(getCodeBase().getHost()).getAddress();
      // Masking with 0xFF turns signed bytes into 0..255, e.g. byte -64 prints as 192, and the
      // first four address bytes become a dotted quad.
      ip = ""+(ba[0]&0xFF)+"."+(ba[1]&0xFF)+"."+(ba[2]&0xFF)+"."+(ba[3]&0xFF);
    }
    catch (UnknownHostException ue) {
      ue.printStackTrace();
    }

    try {
      protocol = getCodeBase().getProtocol();
      host = getCodeBase().getHost();
      file = getCodeBase().getFile();
      System.out.println("Protocol=" + protocol + ", host=" + host + ", filePath=" + file);

      // file is the code base path, so "/gui/" yields "/gui/em_oemname" on the same host.
      oemname = new URL(protocol, host, file + "em_oemname");
      rw_oemname = new URL(protocol, host, file + "oemname");
      helpUrl = new URL(protocol, host, file + "em_javahelp/guihelp.hs");

      sl = new SelectLanguage(oemname, protocol, host, file);
      while (langNo == -1) {
        langNo = sl.getLangNo();
        Thread.sleep(100);
      }
      System.out.println("Language Number: "+langNo);
      if (langNo == -2) {
        myExit();
        return;
      }
      langType = sl.getLangType();
      messages = new GrmResource(langNo, protocol, host, file);
    }
    catch (MalformedURLException e1) {
      e1.printStackTrace();
    }
    catch (InterruptedException e2) {
      e2.printStackTrace();
    }
    try {
      String sb = getParameter("PrimaryInServer");
      // When the parameter is absent, getParameter returns null and toLowerCase throws, which the
      // catch below absorbs.
      sb = sb.toLowerCase();
      System.out.println("PrimaryInServer = " +sb);
      if (!sb.equals("yes") && sb.equals("no"))
        isPrimaryInServer = false;
    } catch (Exception exp) {
      // missing parameter: keep the default
    }
    // Help menu is disabled when running as an applet
    frame = new EWFrame();
    frame.menuItemHelp.setEnabled(false);
    frame.ei = new EWInit(frame);
  }

  //Stop the applet
  public void stop() {
  }
}
