/*
 * Opens the agent connections the event watcher starts with. The constructor keeps the frame and
 * runs jbInit. jbInit first connects to the host, port and ssl value held in EvtWatch when that ip
 * is non-empty. Unless EvtWatch.callFromOthers is set, it then parses "ctlr_lst" into controller
 * entries on the frame and connects to every entry the frame lists, pausing two seconds after
 * each. If the file cannot be read, yields no entries, or a step throws, it falls back to the
 * handler's no-argument addConnection.
 */
package grem;

import java.io.FileReader;
import java.util.Vector;

/**
 *
 * <p>Title: EWInit class</p>
 *
 * <p>Description: Opens the initial agent connections: the one given to
 * EvtWatch and those listed in the file "ctlr_lst", written as
 * ip:port&lt;TAB&gt;ssl; for each controller.</p>
 */
public class EWInit {
    EWFrame ef;

    public EWInit(EWFrame f) {
        try {
            ef = f;
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    private void jbInit() throws Exception {
        // initial the default connection
        int status = 0;
        String ip = "";
        String port = "";
        // ssl stays null until a tab is seen, so an entry without a tab carries null.
        String ssl = null;
        try {

            // A failure here is swallowed so the listed controllers are still tried.
            if (!EvtWatch.ip.equals("")) {
                ef.eh.addConnection(EvtWatch.ip, "" + EvtWatch.port, EvtWatch.ssl);
                Thread.currentThread().sleep(2000);    // let it settle, as between the listed hosts below
            }
        }
        catch (Exception localE) {}
        // called from Other applications do not select the controllers at first
        if (EvtWatch.callFromOthers) {
            return;
        }
        try {
                FileReader in = new FileReader("ctlr_lst");
                if (in != null) {
                    int c = in.read();
                    // read returns -1 at end of file, and the test also stops at a NUL character;
                    // any character other than a tab, ':' or ';', line breaks included, is
                    // appended to the current field.
                    while (c > 0) {
                        switch ( (char)c) {
                            case '\t':
                                // Starting from "" stops string concatenation on null from
                                // producing a value that begins with "null".
                                if (ssl == null) {
                                    ssl = "";
                                }
                                status = 2;
                                break;
                            case ':':
                                status = 1;
                                break;
                            // Example: "hostA:9000\t1;" yields the entry [hostA, 9000, 1], and the
                            // fields are reset for the next entry.
                            case ';': {
                                status = 0;
                                Vector vCtlr = new Vector();
                                vCtlr.add(0, ip);
                                vCtlr.add(1, port);
                                vCtlr.add(2, ssl);
                                ef.addCtlrList(vCtlr);
                                ip = "";
                                port = "";
                                ssl=null;
                                break;
                            }
                            default:
                                switch (status) {
                                    case 0:
                                        ip += (char)c;
                                        break;
                                    case 1:
                                        port += (char)c;
                                        break;
                                    case 2:
                                        ssl += (char)c;
                                        break;
                                }
                        }
                        c = in.read();
                    }
                    in.close();
                    // Connections follow the list as the frame returns it after the additions
                    // above.
                    Vector vCtlrList = ef.getCtlrList();
                    if ( (vCtlrList != null) && (vCtlrList.size() > 0)) {
                        for (int i = 0; i < vCtlrList.size(); i++) {
                            Vector vCtlr = (Vector) vCtlrList.elementAt(i);
                            // The ssl text is parsed as an integer; a null or non-numeric value
                            // throws NumberFormatException, which the outer catch turns into the
                            // no-argument addConnection.
                            ef.eh.addConnection( (String) vCtlr.elementAt(0),
                                                (String) vCtlr.elementAt(1), new Integer( (String)vCtlr.elementAt(2)).intValue());
                            try {
                                Thread.currentThread().sleep(2000);
                            }
                            catch(Exception e) {}
                        }
                    }
                    else {
                        ef.eh.addConnection();
                    }
                }
                else {
                    ef.eh.addConnection();
                }
       }
        catch (Exception e) {
            ef.eh.addConnection();
        }
    }
}
