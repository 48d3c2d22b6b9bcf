/*
 * Shows the application's help as HTML pages in a small browser window with Contents, Previous and
 * Next buttons. The constructor builds the home URL in initHelpVect, loads it into the editor
 * pane, and only then lays out and shows the window via jbInit. If any of these steps fails, it
 * warns, re-enables the owner's Help Contents menu item and disposes the frame without showing it.
 * helpVect lists the visited URLs and idx marks the one on screen; link clicks and the three
 * buttons move idx through that list and disable the button that points past either end.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;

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

public class HelpFrame1 extends JFrame
{

    /**
     * The components and the history are created first because initHelpVect, the page load and
     * jbInit all use them. f1 is kept in f for this_windowClosing.
     */
    public HelpFrame1(GrmFrame f1)
    {
        res = GrmApplet.messages;
        jScrollPane1 = new JScrollPane();
        borderLayout1 = new BorderLayout();
        helpPane = new JEditorPane();
        bevelPanel1 = new BevelPanel();
        flowLayout1 = new FlowLayout();
        contents = new JButton();
        previous = new JButton();
        next = new JButton();
        helpVect = new Vector();
        idx = 0;
        f = f1;
        try
        {
            initHelpVect();
            try
            {
                // If initHelpVect failed, helpVect is empty and elementAt throws
                // ArrayIndexOutOfBoundsException, which the outer catch handles like a missing
                // page.
                helpPane.setPage((URL)helpVect.elementAt(idx));
            }
            catch(IOException io)
            {
                // The owner f1 is the dialog parent because this frame is not on screen yet. Type
                // 2 is WARNING_MESSAGE.
                JOptionPane.showMessageDialog(f1, res.getString("Help files are missing !"), res.getString("Warning"), 2);
                // The menu item is re-enabled here because jbInit, which registers the window
                // listener, has not run yet.
                f1.menuHelpContents.setEnabled(true);
                dispose();
                // Returning skips setBounds and setVisible, so a failed window never appears.
                return;
            }
            jbInit();
        }
        catch(Exception exception)
        {
            JOptionPane.showMessageDialog(f1, res.getString("Help files are missing !"), res.getString("Warning"), 2);
            f1.menuHelpContents.setEnabled(true);
            dispose();
            return;
        }
        // Centers a 640x480 window. On a 1280x1024 screen, x = (1280 - 640) / 2 = 320 and y =
        // (1024 - 480) / 2 = 272.
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int x = (screen.width - 640) / 2;
        int y = (screen.height - 480) / 2;
        setBounds(x, y, 640, 480);
        setVisible(true);
    }

    /**
     * Looks up a class by name and turns ClassNotFoundException into NoClassDefFoundError, so the
     * icon lookup needs no checked-exception handling.
     */
    static Class loadClass(String x0)
    {
        try
        {
            return Class.forName(x0);
        }
        catch(ClassNotFoundException x1)
        {
            throw new NoClassDefFoundError(x1.getMessage());
        }
    }

    /**
     * Visits the home page (helpVect's first entry) as a new history step. Entries after idx are
     * removed, the home URL is appended and idx advances to it. Example: [A, B] with idx 1 becomes
     * [A, B, A] with idx 2.
     */
    void contents_actionPerformed(ActionEvent e)
    {
        current = (URL)helpVect.elementAt(0);
        try
        {
            // Walks down from the last index so each removal leaves the lower indices unchanged.
            for(int i = helpVect.size() - 1; i > idx; i--)
                helpVect.remove(i);

            helpVect.add(current);
            helpPane.setPage(current);
            index = idx = idx + 1;
            // The buttons are enabled first, then whichever faces an end of the history is
            // disabled.
            previous.setEnabled(true);
            next.setEnabled(true);
            if(idx == 0)
            {
                previous.setEnabled(false);
                return;
            }
            if(idx == helpVect.size() - 1)
                next.setEnabled(false);
        }
        catch(IOException io)
        {
            JOptionPane.showMessageDialog(this, res.getString("Help files are missing !"), res.getString("Warning"), 2);
        }
        catch(Exception exp)
        {
            return;
        }
    }

    /**
     * Handles the pane's hyperlink events. A click loads the link target and pushes it onto the
     * history the way Contents does, while entering or leaving a link only changes the cursor.
     */
    void helpPane_hyperlinkUpdate(HyperlinkEvent e)
    {
        try
        {
            if(e.getEventType() == javax.swing.event.HyperlinkEvent.EventType.ACTIVATED)
            {
                // Cursor 3 is WAIT_CURSOR during the load, 12 is HAND_CURSOR over a link and 0 is
                // the default.
                setCursor(new Cursor(3));
                current = e.getURL();
                // Example: history [A, B, C] with idx 0 becomes [A, D] with idx 1 after clicking a
                // link to D.
                for(int i = helpVect.size() - 1; i > idx; i--)
                    helpVect.remove(i);

                helpVect.add(current);
                helpPane.setPage(current);
                index = idx = idx + 1;
                previous.setEnabled(true);
                next.setEnabled(true);
                if(idx == 0)
                    previous.setEnabled(false);
                else
                if(idx == helpVect.size() - 1)
                    next.setEnabled(false);
                setCursor(new Cursor(0));
            } else
            if(e.getEventType() == javax.swing.event.HyperlinkEvent.EventType.ENTERED)
                setCursor(new Cursor(12));
            else
            if(e.getEventType() == javax.swing.event.HyperlinkEvent.EventType.EXITED)
                setCursor(new Cursor(0));
        }
        catch(IOException ex) { }
        catch(Exception exp)
        {
            return;
        }
    }

    /**
     * Puts the help home URL into helpVect. Resource values "null", "error!" and the empty string,
     * or a help name without a dot, fall back to help.zip and toc.htm. If getString throws for a
     * missing key, the catch leaves helpVect empty.
     */
    void initHelpVect()
    {
        try
        {
            String helpZipName = res.getString("RAIDWatch help");
            String helpIdx = res.getString("RAIDWatch help index page");
            if(helpZipName.compareTo("null") == 0 || helpZipName.compareTo("error!") == 0 || helpZipName.compareTo("") == 0 || helpZipName.indexOf('.') == -1)
                helpZipName = "help.zip";
            if(helpIdx.compareTo("null") == 0 || helpIdx.compareTo("error!") == 0 || helpIdx.compareTo("") == 0)
                helpIdx = "toc.htm";
            // Takes the text before the first dot as the directory, so help.zip gives help.
            int pos = helpZipName.indexOf('.');
            String helpDir = helpZipName.substring(0, pos);
            String ret = isFileExist(helpDir, helpIdx);
            String helpHome;
            if(ret.compareTo("") == 0)
                helpHome = "help/contents/toc.htm";
            else
                helpHome = ret;
            // With protocol, host and file all set on GrmApplet, the URL is file followed by
            // helpHome on that host. Otherwise a file URL holding the relative path is used.
            if(GrmApplet.protocol != null && GrmApplet.host != null && GrmApplet.file != null)
                helpVect.addElement(new URL(GrmApplet.protocol, GrmApplet.host, GrmApplet.file + helpHome));
            else
                helpVect.addElement(new URL("file", "", helpHome));
        }
        catch(Exception e)
        {
            return;
        }
    }

    /**
     * Recursive depth-first lookup. It checks dirName/fileName first, then each subdirectory in
     * File.list order, and returns the first slash-joined path found. A non-directory or a search
     * with no match yields an empty string. Example: ("help", "toc.htm") with only help/en/toc.htm
     * present gives "help/en/toc.htm".
     */
    public String isFileExist(String dirName, String fileName)
    {
        if(!(new File(dirName)).isDirectory())
            return "";
        if((new File(dirName + "/" + fileName)).isFile())
            return dirName + "/" + fileName;
        String subList[] = (new File(dirName)).list();
        for(int i = 0; i < subList.length; i++)
            if((new File(dirName + "/" + subList[i])).isDirectory())
            {
                String found = isFileExist(dirName + "/" + subList[i], fileName);
                if(found.length() != 0)
                    return found;
            }

        return "";
    }

    /**
     * Lays out the browser after the constructor has loaded the first page. Anything thrown here
     * reaches the constructor's catch.
     */
    private void jbInit()
        throws Exception
    {
        setTitle(res.getString("Help Contents"));
        setIconImage((new ImageIcon((grmTreeCellRendererClass != null ? grmTreeCellRendererClass : (grmTreeCellRendererClass = loadClass("grm.GrmTreeCellRenderer"))).getResource("gif/about-S.GIF"))).getImage());
        // The window listener is added only here, so it is absent when the constructor gives up
        // before jbInit.
        addWindowListener(new HelpFrame1Closure(this));
        getContentPane().setLayout(borderLayout1);
        helpPane.addHyperlinkListener(new HyperlinkListener() {

            public void hyperlinkUpdate(HyperlinkEvent e)
            {
                helpPane_hyperlinkUpdate(e);
            }

        });
        // Non-editable is required for JEditorPane to deliver the hyperlink events that drive
        // navigation.
        helpPane.setContentType("text/html");
        helpPane.setEditable(false);
        bevelPanel1.setLayout(flowLayout1);
        bevelPanel1.setBevelInner(0);
        contents.setText(res.getString("Contents"));
        contents.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                contents_actionPerformed(e);
            }

        });
        previous.setText(res.getString("Previous"));
        previous.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                previous_actionPerformed(e);
            }

        });
        next.setText(res.getString("Next"));
        next.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e)
            {
                next_actionPerformed(e);
            }

        });
        // Alignment 0 is FlowLayout.LEFT.
        flowLayout1.setAlignment(0);
        getContentPane().add(jScrollPane1, "Center");
        getContentPane().add(bevelPanel1, "North");
        bevelPanel1.add(contents, null);
        bevelPanel1.add(previous, null);
        bevelPanel1.add(next, null);
        // Only the home page is in the history at this point, so both navigation buttons start
        // disabled.
        previous.setEnabled(false);
        next.setEnabled(false);
        jScrollPane1.getViewport().add(helpPane, null);
    }

    /**
     * Moves to the next stored page. The last-index guard prevents ++idx from running past
     * helpVect.
     */
    void next_actionPerformed(ActionEvent e)
    {
        if(idx == helpVect.size() - 1)
            return;
        current = (URL)helpVect.elementAt(++idx);
        try
        {
            helpPane.setPage(current);
            previous.setEnabled(true);
            next.setEnabled(true);
            if(idx == 0)
                previous.setEnabled(false);
            else
            if(idx == helpVect.size() - 1)
                next.setEnabled(false);
        }
        catch(IOException io)
        {
            JOptionPane.showMessageDialog(this, res.getString("Help files are missing !"), res.getString("Warning"), 2);
        }
        catch(Exception exp)
        {
            return;
        }
    }

    /**
     * Moves to the previous stored page. The guard stops at the first entry.
     */
    void previous_actionPerformed(ActionEvent e)
    {
        if(idx == 0)
            return;
        current = (URL)helpVect.elementAt(--idx);
        try
        {
            helpPane.setPage(current);
            previous.setEnabled(true);
            next.setEnabled(true);
            if(idx == 0)
                previous.setEnabled(false);
            else
            if(idx == helpVect.size() - 1)
                next.setEnabled(false);
        }
        catch(IOException io)
        {
            JOptionPane.showMessageDialog(this, res.getString("Help files are missing !"), res.getString("Warning"), 2);
        }
        catch(Exception exp)
        {
            return;
        }
    }

    /**
     * Gives the owner back its Help Contents menu item and disposes this window.
     */
    void this_windowClosing(WindowEvent e)
    {
        f.menuHelpContents.setEnabled(true);
        dispose();
    }

    JScrollPane jScrollPane1;
    BorderLayout borderLayout1;
    JEditorPane helpPane;
    BevelPanel bevelPanel1;
    FlowLayout flowLayout1;
    JButton contents;
    JButton previous;
    JButton next;
    URL current;
    /**
     * Visited URLs in order, with index 0 holding the home page.
     */
    Vector helpVect;
    /**
     * Position of the displayed page within helpVect.
     */
    int idx;
    GrmFrame f;
    ResourceBundle res;
    int index;
    /**
     * Lazily loaded class used as the base for finding the window icon resource.
     */
    static Class grmTreeCellRendererClass;




}
