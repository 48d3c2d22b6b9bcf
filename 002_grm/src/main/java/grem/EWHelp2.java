/*
 * Shows HTML help pages in a JEditorPane with browser-style history. initHelpVect finds the
 * starting page, using resource bundle names and a search of the local directory tree, and stores
 * its URL as the first history entry; jbInit then loads that page and wires the buttons and the
 * link listener. helpVect is the history and idx the position shown: following a link or pressing
 * Contents drops every entry after idx, appends the new URL and moves to it, while Previous and
 * Next only move idx and reload. Closing re-enables the frame's help menu item and disposes the
 * window.
 */
package grem;

import com.borland.jbcl.control.BevelPanel;

import grm.GrmApplet;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class EWHelp2 extends JFrame {
  BevelPanel bevelPanel1 = new BevelPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JEditorPane helpPane = new JEditorPane();
  JScrollPane jScrollPane1 = new JScrollPane();
  JButton contents = new JButton(), previous = new JButton(), next = new JButton();
  FlowLayout flowLayout1 = new FlowLayout();
  URL current;
  Vector helpVect = new Vector();
  /**
   * idx is the position in helpVect of the page shown; index only carries idx + 1 while advancing.
   */
  int idx = 0, index;
  EWFrame f;
  ResourceBundle res;

  /**
   * initHelpVect must run before jbInit, because jbInit loads the history entry at idx; setup
   * exceptions are swallowed so the window still opens, centred at 640x480.
   */
  public EWHelp2(EWFrame f) {
    res = EvtWatch.messages;
    try {
      this.f = f;
      initHelpVect();
      jbInit();
    }
    catch (Exception e) {}
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    // Example: on a 1024x768 screen, x = 192 and y = 144.
    int x = (screen.width - 640) / 2 ;
    int y = (screen.height - 480) / 2;
    setBounds(x, y, 640, 480);
    setVisible(true);
  }

  /**
   * Reopens the first history entry as a new entry. Example: history [toc, a, b] with idx 1
   * becomes [toc, a, toc] with idx 2, and Next is disabled.
   */
  void contents_actionPerformed(ActionEvent e) {
    current = (URL)helpVect.elementAt(0);
    try {
      // Dropping the forward entries makes the appended page the last one, as in a browser.
      for (int i = helpVect.size() - 1; i > idx; i--) {
        helpVect.remove(i);
      }
      helpVect.add(current);
      helpPane.setPage(current);
      index = idx + 1;
      idx = index;
      previous.setEnabled(true);
      next.setEnabled(true);
      if (idx == 0) {
        previous.setEnabled(false);
      }
      else if (idx == helpVect.size() - 1) {
        next.setEnabled(false);
      }
    }
    catch (IOException io) {
      JOptionPane.showMessageDialog(this, res.getString("Help files are missing !"),
                                    res.getString("Warning"),
                                    JOptionPane.WARNING_MESSAGE);
    }
    catch (Exception exp) {}
  }

  /**
   * Only ACTIVATED changes the history, the same way Contents does; ENTERED and EXITED only switch
   * between the hand and default cursors.
   */
  void helpPane_hyperlinkUpdate(HyperlinkEvent e) {
    try {
      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
        setCursor(new Cursor(Cursor.WAIT_CURSOR));
        current = e.getURL();
        for (int i = helpVect.size() - 1; i > idx; i--) {
          helpVect.remove(i);
        }
        helpVect.add(current);
        helpPane.setPage(current);
        index = idx + 1;
        idx = index;
        previous.setEnabled(true);
        next.setEnabled(true);
        if (idx == 0) {
          previous.setEnabled(false);
        }
        else if (idx == (helpVect.size() - 1)) {
          next.setEnabled(false);
        }
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
      else if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
        setCursor(new Cursor(Cursor.HAND_CURSOR));
      }
      else if (e.getEventType() == HyperlinkEvent.EventType.EXITED) {
        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
    }
    catch (IOException ex) {}
    catch (Exception exp) {}
  }

  /**
   * Bundle values "null", "error!" or empty fall back to em_help.zip and toc.htm, and a help name
   * with no dot also falls back. The search directory is the name up to its first dot, so
   * "em_help.zip" gives "em_help".
   */
  void initHelpVect() {
    String ret, helpHome;
    try {
      String helpZipName = res.getString("Event Monitor help");
      String helpIdx = res.getString("Event Monitor help index page");
      if ((helpZipName.compareTo("null") == 0) || (helpZipName.compareTo("error!") == 0)
          || (helpZipName.compareTo("") == 0) || (helpZipName.indexOf('.') == -1))
        helpZipName = "em_help.zip";
      if ((helpIdx.compareTo("null") == 0) || (helpIdx.compareTo("error!") == 0)
          || (helpIdx.compareTo("") == 0))
        helpIdx = "toc.htm";
      int pos = helpZipName.indexOf('.');
      String helpDir = helpZipName.substring(0, pos);
      ret = isFileExist(helpDir, helpIdx);
      // When the index page is not found under that directory, a fixed relative path is used.
      if (ret.compareTo("") == 0) {
        helpHome = "em_help/contents/toc.htm";
      }
      else
        helpHome = ret;
      // With protocol, host and file all set on EvtWatch, the page path is appended to
      // EvtWatch.file on that host; otherwise a file URL with the relative path is built.
      if (EvtWatch.protocol != null && EvtWatch.host != null && EvtWatch.file != null )
        helpVect.addElement(new URL(EvtWatch.protocol, EvtWatch.host, EvtWatch.file + helpHome));
      else
        helpVect.addElement(new URL("file", "", helpHome));
    }
    catch (Exception e) {}
  }

  /**
   * Depth-first search: checks the file directly inside dirName before going into subdirectories,
   * in the order File.list returns them, and returns the first path joined with "/", or "" if
   * dirName is not a directory or nothing matches.
   */
  public String isFileExist(String dirName, String fileName) {
    if (! (new File(dirName)).isDirectory())
      return "";
    if ((new File(dirName + "/" + fileName)).isFile())
      return dirName + "/" + fileName;
    String subList[] = (new File(dirName)).list();
    for (int i = 0; i < subList.length; i++) {
      if ( (new File(dirName + "/" + subList[i])).isDirectory()) {
        String found = isFileExist(dirName + "/" + subList[i], fileName);
        if (found.compareTo("") != 0)
          return found;
      }
    }
    return "";
  }

  private void jbInit() throws Exception {
    try {
      helpPane.setPage((URL)helpVect.elementAt(idx));
    }
    catch (IOException io) {
      JOptionPane.showMessageDialog(this, res.getString("Help files are missing !"),
                                    res.getString("Warning"),
                                    JOptionPane.WARNING_MESSAGE);
    }
    setTitle(res.getString("Help Contents"));
    setIconImage(new ImageIcon(GrmApplet.class.getResource("gif/about-S.GIF")).
                 getImage());
    addWindowListener(new EWHelp2Closure(this));
    getContentPane().setLayout(borderLayout1);
    helpPane.addHyperlinkListener(new HyperlinkListener() {
      public void hyperlinkUpdate(HyperlinkEvent e) {
        helpPane_hyperlinkUpdate(e);
      }
    });
    helpPane.setContentType("text/html");
    helpPane.setEditable(false);
    bevelPanel1.setLayout(flowLayout1);
    bevelPanel1.setBevelInner(0);
    contents.setText(res.getString("Contents"));
    contents.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        contents_actionPerformed(e);
      }
    });
    previous.setText(res.getString("Previous"));
    previous.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        previous_actionPerformed(e);
      }
    });
    next.setText(res.getString("Next"));
    next.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        next_actionPerformed(e);
      }
    });
    flowLayout1.setAlignment(FlowLayout.LEFT);
    getContentPane().add(jScrollPane1, BorderLayout.CENTER);
    getContentPane().add(bevelPanel1, BorderLayout.NORTH);
    bevelPanel1.add(contents, null);
    bevelPanel1.add(previous, null);
    bevelPanel1.add(next, null);
    // Both arrows start disabled because the history holds one entry.
    previous.setEnabled(false);
    next.setEnabled(false);
    jScrollPane1.getViewport().add(helpPane, null);
  }

  /**
   * Does nothing at the last entry; otherwise steps forward, sets the buttons for the new position
   * and reloads that page without changing the history.
   */
  void next_actionPerformed(ActionEvent e) {
    if (idx == helpVect.size() - 1)
      return;
    current = (URL)helpVect.elementAt(++idx);
    previous.setEnabled(true);
    next.setEnabled(true);
    if (idx == 0)
      previous.setEnabled(false);
    else if (idx == helpVect.size() - 1)
      next.setEnabled(false);
    try {
      helpPane.setPage(current);
    }
    catch (IOException io) {
      JOptionPane.showMessageDialog(this, res.getString("Help files are missing !"),
                                    res.getString("Warning"),
                                    JOptionPane.WARNING_MESSAGE);
    }
    catch (Exception exp1) {
    }
  }

  /**
   * Does nothing at the first entry; otherwise steps back, disables Previous on reaching entry 0
   * and reloads that page.
   */
  void previous_actionPerformed(ActionEvent e) {
    if (idx == 0)
      return;
    current = (URL)helpVect.elementAt(--idx);
    previous.setEnabled(true);
    next.setEnabled(true);
    if (idx == 0)
      previous.setEnabled(false);
    else if (idx == helpVect.size() - 1)
      next.setEnabled(false);
    try {
      helpPane.setPage(current);
    }
    catch (IOException io) {
      JOptionPane.showMessageDialog(this, res.getString("Help files are missing !"),
                                    res.getString("Warning"),
                                    JOptionPane.WARNING_MESSAGE);
    }
    catch (Exception exp1) {
    }
  }

  /**
   * Called on window closing; re-enables the frame's help menu item before disposing.
   */
  void this_windowClosing(WindowEvent e) {
    f.menuItemHelp.setEnabled(true);
    dispose();
  }
}
