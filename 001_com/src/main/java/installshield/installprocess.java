/*
 * Installs a set of components from one zip archive on a worker thread that the constructor
 * starts, and takes one of two paths in run. In applet mode it connects to a RAID controller,
 * locks the device and makes sure a disk has reserved space. It then uploads the chosen files from
 * the archive to the controller over FTP. Otherwise installhost extracts the selected components
 * under destination, writes an uninstall log and performs setup for the local OS: shortcuts,
 * registry entries and services on Windows, or driver, inittab entries and shell launchers
 * elsewhere. The Swing labels and progress bar are updated from the worker thread, and the
 * interrupt flag of progressThread is polled between steps as the stop signal.
 */
package installshield;

import QuadeFen.QuadeFen_2;

import com.quadefen.raidclass.Agent;
import com.quadefen.raidclass.Agent3;
import com.quadefen.raidclass.Agent4;
import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.Disk;
import com.quadefen.raidclass.method.Method;

import java.awt.Button;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;

///////////////////////////////////////////////////////////////////////
// Creates an installation process, which is executed in a thread
///////////////////////////////////////////////////////////////////////

class installprocess implements Runnable
{
    /**
     * True while an installation is in progress. It is set false when the install completes, when
     * an upload fails or finishes, and by stopthread on a stop or an error.
     */
    boolean active = true;

    /**
     * Uninstall log, one entry per line with a letter tag: F for a file, L for a shortcut, D for a
     * folder, K for a registry key, R for a shell command to run. It is only opened when the
     * constructor's isapplet argument is false, so it stays null in applet mode.
     */
    BufferedWriter uninstallfile = null;

    Agent agent;

    String agentip;

    String passwd;

    Frame1 f;

    /**
     * Parallel to ifinstalltxt: entry j says whether the component labelled ifinstalltxt[j] should
     * be installed. Only the first installitem entries are read by installhost. In applet mode,
     * indexes 0 and 1 decide whether those components' files are uploaded.
     */
    boolean ifinstall[] = null;

    String ifinstalltxt[] = null;

    int installitem = 0;

    /**
     * Component catalogue shared with the rest of the installer. It holds which (labels), dir
     * (archive folder per component), whichcontent (file patterns), installdir (extra subfolder),
     * exestr and iconstr (launch data), select (flags filled in here) and the local OS name,
     * version and CPU bits.
     */
    installcomponentslist installfiles = null;

    JLabel componentname;

    JLabel componentstatus;

    JProgressBar jProgressBar1;

    /**
     * Path of the archive file itself, opened again for each component scan and for the FTP
     * upload. Its length is the denominator for the extraction progress.
     */
    String zipfiledir = null;

    String installfolder = null;

    /**
     * Install root. Most paths append relative names such as "bin", "cfg" or "IFTNative.dll"
     * directly to it, so those paths rely on it ending with a file separator.
     */
    String destination;

    String fileNameArray[];

    /**
     * Byte length of the archive, taken again each time the archive is opened. Progress is the sum
     * of compressed entry sizes divided by this value.
     */
    long filesize;

    /**
     * Thread running run(). Its interrupt flag is the stop request that installhost, ftpupload and
     * the zip scan loops check between steps.
     */
    public Thread progressThread;

    /**
     * Running total of compressed entry sizes seen in the current archive pass. It is reset for
     * each component, because each component rescans the whole archive.
     */
    long progressnumber = 0L;

    Button openUrl = null;

    Button stop = null;
    
    /**
     * Set when the component at catalogue index 6 is selected. It gates the driver copy and
     * registration on systems whose name starts with SUNOS.
     */
    boolean installdrive = false;

    public boolean isapplet = false;

    /**
     * Stores the collaborators and, for a local install, creates destination and opens uninst.isu
     * inside it. Starting the thread is the last step, so run sees every field assigned. If the
     * log file cannot be opened, the constructor returns early, no thread is started and the later
     * fields stay unset.
     */
    public installprocess(Frame1 f, String zipfiledir, String installfolder, String destination, JLabel componentname, JLabel componentstatus, boolean[] ifinstall, String[] ifinstalltxt, int installitem, JProgressBar jProgressBar1, Button stop, installcomponentslist installfiles, boolean isapplet, String agentip, String passwd, Button openUrl)
    {
        this.f = f;

        this.stop = stop;

        this.openUrl = openUrl;

        this.zipfiledir = zipfiledir;

        this.installfolder = installfolder;

        this.componentname = componentname;

        this.destination = destination;

        this.componentstatus = componentstatus;

        this.agentip = agentip;

        while (progressThread != null && progressThread.isAlive())
        {
            try
            {
                Thread.sleep(100);
            }
            catch (Exception e)
            {
                e.printStackTrace();

                return ;
            }
        }

        try
        {
            // This tests the isapplet parameter, not the field, which is only assigned further
            // down. FileWriter truncates any uninst.isu left by an earlier install.
            if (!isapplet)
                uninstallfile = new BufferedWriter(new FileWriter(destination + File.separator + "uninst.isu"));
        }
        catch (IOException e)
        {
            e.printStackTrace();

            return ;
        }

        this.jProgressBar1 = jProgressBar1;

        this.ifinstall = ifinstall;

        this.ifinstalltxt = ifinstalltxt;

        if (!isapplet)
        {
            File installfolderfile = new File(destination);

            // mkdirs creates the whole missing folder chain for destination. Its result is not
            // checked; a failure surfaces later when files are written.
            installfolderfile.mkdirs();
        }


        this.installfiles = installfiles;

        this.isapplet = isapplet;

        this.agentip = agentip;

        this.passwd = passwd;

        this.installitem = installitem;

        progressThread = new Thread(this);

        progressThread.start();
    }

    /**
     * Maps the helper's result to a boolean: -1 means failure, and any other value counts as
     * success.
     */
    boolean CreateRegistryKey(QuadeFen_2 myinfortrend, String SubKey)
    {
        if (myinfortrend.createKey(SubKey) == -1)
        {
            return false;
        }

        return true;
    }

    /**
     * Appends one line to a text file such as /etc/inittab or /etc/devlink.tab. The file is copied
     * line by line into a temp file, includestr is added at the end, and the result is written
     * back with a shell "cp -f". Callers first run removeentry with the same key, so the entry
     * ends up present once. An IOException is ignored, so the target is left as it was if reading
     * or the temp file fails.
     */
    void addentry(String filename, String includestr)
    {
        try
        {
            // Makes sure /tmp exists. createTempFile uses the JVM's default temporary folder,
            // which is not necessarily this directory.
            File tmpdir = new File("/tmp");

            tmpdir.mkdir();

            tmpdir = null;

            File tmpfile = File.createTempFile(".infortrenddevlink", ".tab");

            LineNumberReader input = new LineNumberReader(new FileReader(filename));

            BufferedWriter output = new BufferedWriter(new FileWriter(tmpfile));

            String buffer = null;

            while ((buffer = input.readLine()) != null)
            {
                output.write(buffer);

                output.newLine();

                output.flush();
            }

            input.close();

            output.write(includestr);

            output.newLine();

            output.flush();

            output.close();

            // The temp path is quoted in the command but the target name is not, so the target
            // must be a path without spaces.
            nativeinstall("cp -f \"" + tmpfile.getAbsolutePath() + "\" " + filename);

            tmpfile.delete();
        }
        catch (IOException ioerr)
        {
            ;
        }
    }

    /**
     * Opens a session with the controller agent on port 58632 and reports the local IP on logon.
     * Level 1 or 2 builds an Agent4 and level 3 an Agent3. It returns connect()'s code, where 0
     * means connected as run treats it, and keeps 1 if any exception is thrown.
     */
    int connectagent(int level)
    {
        int rc = 1;

        String myIp;

        try
        {
            // Falls back to the loopback address if the local host name cannot be resolved.
            myIp = InetAddress.getLocalHost().getHostAddress();
        }
        catch (UnknownHostException e)
        {
            myIp = "127.0.0.1";
        }

        try
        {
            if (level <= 2)
                agent = new Agent4(agentip, 58632, myIp, level);

            if (level == 3)
                agent = new Agent3(agentip, 58632, myIp);

            ((Agent3)agent).enableSendMyIpWhenLogon(true);

            rc = agent.connect();
        }
        catch (Exception e)
        {
            ;
        }

        return rc;
    }
    
    /**
     * Streams every file entry of a zip to the FTP server. For each entry it announces the name
     * with uploadfile, copies exactly getSize() bytes into the data socket in 2 KB reads, then
     * closes the data channel. Answering Yes in the failure dialog exits the JVM; No goes on to
     * stream the entry anyway. An entry whose size is unknown (-1) sends no bytes, because the
     * copy loop's condition is false from the start.
     */
    void copyFromZipFile(String zipfile, Tinyftp tinyftp) throws Exception
    {
        byte buffer[] = new byte[2048];

        ZipInputStream in = new ZipInputStream(new FileInputStream(zipfile));

        ZipEntry nextEntry = null;

        while ((nextEntry = in.getNextEntry()) != null)
        {
            if (nextEntry.isDirectory())
                continue;
            else
            {
                long size = nextEntry.getSize();

                String fname = nextEntry.getName();

                if (!tinyftp.uploadfile(fname))
                {
                    if (JOptionPane.showConfirmDialog( null, "Ftp file " + fname + " upload " + " failed!, would you terminate this installation or retry ageint?", "Warning Message Dialog", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                    {
                        System.exit(0);
                    }
                }

                OutputStream fos = tinyftp.getdatasocksrv().getOutputStream();

                int rsize = 0;

                while (size > 0)
                {
                    rsize = in.read(buffer, 0, buffer.length);

                    fos.write(buffer, 0, rsize);

                    size -= rsize;
                }

                fos.close();

                tinyftp.closedata();
            }
        }

        in.close();
    }

    /**
     * Extracts every file entry of a zip under destination and logs each one as F before its bytes
     * are written. The entry name is appended directly, so destination must end with a separator;
     * for example, destination "C:\app\" and entry "img/a.gif" give "C:\app\img/a.gif".
     * installhost uses this to unpack the help and icon archives.
     */
    void copyFromZipFile(String zipfile, String destination, BufferedWriter uninstallfile) throws Exception
    {
        byte buffer[] = new byte[2048];

        ZipInputStream in = new ZipInputStream(new FileInputStream(zipfile));

        ZipEntry nextEntry = null;

        while ((nextEntry = in.getNextEntry()) != null)
        {
            if (nextEntry.isDirectory())
                continue;
            else
            {
                long size = nextEntry.getSize();

                String fname = destination + nextEntry.getName();

                String fdir = new File(fname).getParent();

                // Missing parent folders are created first so that the FileOutputStream can open
                // the file.
                if (!(new File(fdir)).exists())
                    new File(fdir).mkdirs();

                FileOutputStream fout = new FileOutputStream(fname);

                uninstallfile.write("F " + fname);

                uninstallfile.newLine();

                uninstallfile.flush();

                int rsize = 0;

                while (size > 0)
                {
                    rsize = in.read(buffer, 0, buffer.length);

                    fout.write(buffer, 0, rsize);

                    size -= rsize;
                }

                fout.close();
            }
        }

        in.close();
    }

    /**
     * Copies one file. On Windows it copies with Java streams in 1 KB blocks. Elsewhere it runs
     * "cp -f" through /bin/sh, which is why the driver copies in installhost wrap destination in
     * quotes. In both cases errors are ignored and nothing is reported to the caller.
     */
    void copyfile(String filefrom, String fileto)
    {
        if (installfiles.localOsName.startsWith("WIN"))
        {
            try
            {
                FileOutputStream output = null;

                output = new FileOutputStream(fileto);

                byte buffer[] = new byte[1024];

                FileInputStream input = new FileInputStream(filefrom);

                int count;

                while ((count = input.read(buffer)) != -1)
                {
                    output.write(buffer, 0, count);
                }

                output.close();
            }
            catch (IOException ioerr)
            {
                ;
            }
        }
        else
        {
            nativeinstall("cp -f " + filefrom + " " + fileto);
        }
    }

    /**
     * Creates a shortcut named title.lnk in desktopdir. It launches jvmdir with exestr, starts in
     * destination and takes its icon from destination + iconstr. A positive result from CreateLink
     * is only printed. The L entry is logged either way, so uninstall will try to remove the link.
     */
    void createdesktopLink(String title, String jvmdir, QuadeFen_2 myinfortrend, String desktopdir, String exestr, String iconstr)
    {
        componentstatus.setText("Creating desktop shortcut link for " + title);

        delay(500);

        if (myinfortrend.CreateLink(jvmdir, exestr, destination, 0, ( char )0, desktopdir + "\\" + title + ".lnk", title, 0, destination + iconstr) > 0)
        {
            System.out.println("created " + title + " link to desktop failed");
        }

        try
        {
            uninstallfile.write("L " + desktopdir + "\\" + title + ".lnk");

            uninstallfile.newLine();

            uninstallfile.flush();
        }
        catch (IOException e)
        {
            ;
        }
    }

    /**
     * Makes sure one disk on the controller has reserved space and returns 0 when it exists or was
     * created, 1 when no eligible disk was found, and 2 when the controller rejected the creation.
     * Channels are collected into a Hashtable keyed by toString, so channels with equal text are
     * counted once. Channels of type 64 and channels whose mode is not 0 are skipped. As soon as
     * any disk already has reserved space, the method returns 0. Otherwise the last disk scanned
     * becomes the target; for example, disks A then B with none reserved leads to B being set up.
     */
    int creatervs(Device device)
    {
        Vector v = device.getScsiChannelList();

        Channel ch = null;

        int diskindex = 0;

        Hashtable ht = new Hashtable();

        Disk disk = null;

        int creatediskid = 0;

        int createchid = 0;

        int createlunid = 0;

        int cfgIndex = 0;

        componentname.setText("Checking or Creating reserved space");

        componentstatus.setText("Checking disk reserved space of channels in Controller");

        int i;
        
        for (i = 0; i < v.size(); i++)
        {
            ch = (Channel)v.elementAt(i);

            ht.put(ch.toString(), ch);
        }

        Enumeration e = ht.elements();

        i = 0;

        while (e.hasMoreElements())
        {
            ch = (Channel)e.nextElement();

            if (ch.getChannelType() != 64)
            {
                if (ch.getMode() == 0)
                {
                    Vector vs = ch.getScsiDiskList();

                    for (int k = 0; k < vs.size(); k++)
                    {
                        disk = (Disk)vs.elementAt(k);

                        diskindex++;

                        if (disk.getDrvResvSpace() > 0)
                        {
                            return 0;
                        }
                        else
                        {
                            creatediskid = disk.getScsiId();

                            createchid = disk.getLogicalChannelId();

                            System.out.println("physical id: " + disk.getPhysicalChannelId() + " logical id:" + disk.getLogicalChannelId());

                            createlunid = disk.getScsiLun();

                            cfgIndex = disk.getCfgDiskIdx();
                        }
                    }
                }

                // Shows the share of channels processed as a bare number without "%". The index
                // counts deduplicated channels, but the divisor is the original list size.
                jProgressBar1.setString(Integer.toString(100 * i / v.size()));
            }

            i++;
        }

        // ch is null only when the channel list is empty. disk is null when no eligible channel
        // had a disk, which is the same case as diskindex 0.
        if (diskindex == 0 || ch == null || disk == null)
        {
            return 1;
        }

        componentstatus.setText("Creating disk reserved space of channel in Controller");

        System.out.println("chnnale id: " + createchid + " scsiid: " + creatediskid + " lunid: " + createlunid);

        int baseIndex = device.getReservedSpaceBaseIndex();

        // The new reserved space uses the slot one above the base index the device reports. The
        // ids passed are the logical channel id, SCSI id, LUN and configuration index of the
        // target disk.
        int selIndex = baseIndex + 1;

        int rc = device.setDiskReservedSpace(createchid, creatediskid, createlunid, selIndex, cfgIndex);

        System.out.println("result code " + rc);

        if (rc != 0)
        {
            return 2;
        }

        try
        {
            // Waits 1.5 s after the reserved space is created, before run starts the FTP upload.
            componentstatus.setText("Please wait for ftp server come lived");

            Thread.sleep(1500);
        }
        catch (Exception exception)
        {
            ;
        }

        return 0;
    }

    /**
     * Registers a service named title, described as title + " for RAID Controller", whose program
     * is destination + path + separator + prog. installhost passes the component's installdir as
     * path and its first content file as prog. A non-zero result is only printed.
     */
    void createservice(String title, String path, String prog, QuadeFen_2 myinfortrend)
    {
        componentstatus.setText("Creating service for " + title);

        delay(500);

        if (myinfortrend.AddSvc(title, title + " for RAID Controller", destination + path + File.separator + prog) != 0)
        {
            System.out.println(title + " Add service failed");
        }
    }

    /**
     * Creates a shortcut in the installfolder subfolder of the start menu and logs both the link
     * (L) and the folder (D). The D line is written again for every link created here.
     */
    void createstartmenuLink(String title, String jvmdir, QuadeFen_2 myinfortrend, String startmenudir, String exestr, String iconstr)
    {
        componentstatus.setText("Creating startup menu shortcut link for " + title);

        delay(500);

        if (myinfortrend.CreateLink(jvmdir, exestr, destination, 0, ( char )0, startmenudir + "\\" + installfolder + "\\" + title + ".lnk", title, 0, destination + iconstr) > 0)
        {
            System.out.println("created " + title + " link to startup menu failed");
        }

        try
        {
            uninstallfile.write("L " + startmenudir + "\\" + installfolder + "\\" + title + ".lnk");

            uninstallfile.newLine();

            uninstallfile.flush();

            uninstallfile.write("D " + startmenudir + "\\" + installfolder);

            uninstallfile.newLine();

            uninstallfile.flush();
        }
        catch (IOException e)
        {
            ;
        }
    }

    /**
     * Sleeps for the given time. If the sleep is interrupted, the interrupt flag is set again,
     * because catching InterruptedException clears it and installhost's later isInterrupted checks
     * would otherwise miss a stop request made during a delay.
     */
    void delay(int ms)
    {
        try
        {
            Thread.currentThread();

            Thread.sleep(ms);
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Deletes a folder tree depth first: files directly, subfolders by recursion, and finally the
     * folder itself once it is empty. Delete results are not checked.
     */
    void deleteFiles(File dir) throws Exception
    {
        File[] files=dir.listFiles(); //获取目录下所有文件

        for(int i=0; i<files.length; i++)
        {
            String f=files[i].getName(); // 获取文件名

            if(files[i].isFile()) // 判断是否文件

            {
                files[i].delete(); // 是文件，删除

            }

            if (files[i].isDirectory())

            {
                deleteFiles(files[i]);
            }
        }

        dir.delete();
    }

    /**
     * Uploads the named files from the archive to the controller over FTP in a single forward pass
     * through the archive. filename holds bare names; path holds exactly three archive folder
     * prefixes, which run fills as dir[5], dir[0], dir[1]. An entry matches a name when it equals
     * prefix + "/" + name for any of the three, ignoring case. It returns true for an empty list
     * without connecting, and false on any exception or failed data write.
     */
    boolean ftpupload(Vector filename, Vector path)
    {
        if (filename.size() == 0)
        {
            return true;
        }

        ZipInputStream zipfileinstream = null;

        try
        {
            File zipfile = new File(zipfiledir);

            filesize = zipfile.length();

            zipfileinstream = new ZipInputStream(new FileInputStream(zipfile));

            componentname.setText("Upload the files....");

            Tinyftp tinyftp = new Tinyftp(agentip, "root", passwd);

            // Retries the connection until it succeeds. Each failure asks whether to quit: Yes
            // exits the JVM, and No closes the client and tries again.
            while (!tinyftp.connect())
            {
                if (JOptionPane.showConfirmDialog(null, "Ftp server connected " + " failed!, would you terminate this installation or retry ageint?", "Warning Message Dialog", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                {
                    System.exit(0);
                }
                tinyftp.close();
            }

            ZipEntry nextEntry = null;

            byte buffer[];

            while ((nextEntry = zipfileinstream.getNextEntry()) != null && progressThread.isInterrupted() == false)
            {
                // The label lets an early end of the entry data skip to the next name in the list.
                nextfile:
                for (int i = 0; i < filename.size(); i++)
                {
                    long size;

                    // only a file entry with a known size is taken
                    boolean listed = !nextEntry.isDirectory() && nextEntry.getSize() != -1 &&
                            (nextEntry.getName().equalsIgnoreCase( path.get(0) + "/" + filename.get(i)) ||
                             nextEntry.getName().equalsIgnoreCase( path.get(1) + "/" + filename.get(i)));

                    // Combined with listed, an entry is used only if it is a file with a known
                    // size whose name is one of the three prefixes plus this file name; everything
                    // else moves to the next name.
                    if (!listed && (nextEntry.isDirectory() || nextEntry.getSize() == -1 || !nextEntry.getName().equalsIgnoreCase( path.get(2) + "/" + filename.get(i))))
                        continue;

                    if (passwd.length() == 0)
                        passwd = " ";

                    // The progress bar is reset per uploaded file, so here it shows the progress
                    // of the current file, not of the whole archive.
                    componentstatus.setText(filename.get(i) + " is uploading");

                    jProgressBar1.setValue(0);

                    jProgressBar1.setString("0%");

                    if (tinyftp.uploadfile(( String )filename.get(i)) == true)
                    {
                        OutputStream fos = tinyftp.getdatasocksrv().getOutputStream();

                        size = nextEntry.getSize();

                        buffer = new byte[10 * 1024];

                        long l; // current read size  buffer

                        long offset = 0; // overall read size

                        // Reads are capped at 2 KB even though the buffer holds 10 KB, and the
                        // last read shrinks to the bytes left. For a 5000-byte entry, full reads
                        // go 2048, 2048, then 904, offset reaches 5000 and the loop ends. offset
                        // adds the count actually returned, so short reads are handled as well.
                        int readsize = 2 * 1024;

                        if (size <= readsize)
                        {
                            readsize = ( int )size;
                        }
                        else
                        {
                            readsize = 2 * 1024;
                        }

                        while (true)
                        {
                            if ( (l = zipfileinstream.read(buffer, 0, readsize)) == -1) continue nextfile;

                            offset += l;

                            if (size - offset <= 2 * 1024)
                            {
                                readsize = ( int ) (size - offset);
                            }
                            else
                            {
                                readsize = 2 * 1024;
                            }

                            // The percentage is computed in long arithmetic before the cast; for
                            // example, offset 3000 of size 5000 gives 60.
                            jProgressBar1.setString(Integer.toString( ( int ) (100 * offset / size)) + "%");

                            jProgressBar1.setValue( ( int ) (100 * offset / size));

                            try
                            {
                                fos.write(buffer, 0, ( int )l);

                                fos.flush();
                            }
                            catch (IOException ex)
                            {
                                fos.close();

                                fos = null;

                                buffer = null;

                                tinyftp.closedata();

                                return false;
                            }

                            if (offset == size)
                                break;
                        }

                        jProgressBar1.setValue(100);

                        jProgressBar1.setString("100%");

                        fos.close();

                        fos = null;

                        buffer = null;

                        tinyftp.closedata();

                        // checkfinished is asked after the data channel is closed. If it fails,
                        // Yes exits; No moves on to the next name without retrying.
                        if (tinyftp.checkfinished() == false && JOptionPane.showConfirmDialog(null, "Ftp file " + filename.get(i) + " failed!, would you terminate this installation or retry ageint?", "Warning Message Dialog", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                            System.exit(0);
                    }
                    else
                    {
                        if (JOptionPane.showConfirmDialog(null, "Ftp file " + filename.get(i) + " upload " + " failed!, would you terminate this installation or retry ageint?", "Warning Message Dialog", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                        {
                            tinyftp.close();
                            System.exit(0);
                        }

                        // When uploadfile is refused and the user answers No, the index is
                        // decremented so the loop retries the same name. The entry has not been
                        // read yet, so its data is still available.
                        i--;
                    }
                }

                // Checked once per archive entry; a stop request ends the pass and moves on to the
                // custom-file step with the client still open.
                if (progressThread.isInterrupted() == true)
                {
                    stopthread();

                    break;
                }
            }

            String localname = "customize.sets";

            String fname = null;

            // With custom settings enabled, customize.sets is read from the working directory and
            // uploaded after the archive files. Errors in this step are printed, and the method
            // still returns true.
            if (Frame1.res.usecustom == true)
            {
                try
                {
                    FileInputStream fin = new FileInputStream(localname);

                    if (tinyftp.uploadfile(localname) == false)
                    {
                        if (JOptionPane.showConfirmDialog(null, "Ftp file " + localname + " upload " + " failed!, would you terminate this installation or retry ageint?", "Warning Message Dialog", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                        {
                            tinyftp.close();

                            System.exit(0);
                        }
                        tinyftp.close();
                    }

                    OutputStream fos = tinyftp.getdatasocksrv().getOutputStream();

                    byte[] buffers = new byte[1024];

                    int count = 0;

                    while ((count = fin.read(buffers)) != -1)
                    {
                        try
                        {
                            fos.write(buffers, 0, count);

                            fos.flush();
                        }
                        catch (IOException ex1)
                        {
                            fos.close();

                            fos = null;

                            buffer = null;

                            tinyftp.closedata();

                            return false;
                        }
                    }

                    fin.close();

                    fos.close();

                    fos = null;

                    buffers = null;

                    tinyftp.closedata();
                }
                catch (Exception eee)
                {
                    System.err.println("Tool::copyCustomeFile-Exception");

                    eee.printStackTrace();
                }
            }

            tinyftp.close();
        }
        catch (Exception ioerr)
        {
            return false;
        }

        return true;
    }

    /**
     * Writes a one-line shell launcher into destination. The script changes into destination and
     * runs jvmdir/bin/java with exestr in the background, discarding output. It then makes the
     * script readable and executable and logs it as F. The chmod and log paths omit the separator
     * that the FileWriter path adds, so both match only when destination ends with one.
     */
    void generateshfile(String filename, String jvmdir, String exestr)
    {
        try
        {
            BufferedWriter output = new BufferedWriter(new FileWriter(destination + File.separator + filename));

            output.write("cd \"" + destination + "\";\"" + jvmdir + File.separator + "bin" + File.separator + "java\" " + exestr + " > /dev/null &");

            output.flush();

            output.close();

            output = null;

            nativeinstall("chmod +rx \"" + destination + filename + "\"");
        }
        catch (IOException ioerr)
        {
            ;
        }

        try
        {
            uninstallfile.write("F " + destination + filename);

            uninstallfile.newLine();

            uninstallfile.flush();
        }
        catch (IOException e)
        {
            ;
        }
    }

    /**
     * Returns the helper's value as is. installhost treats an empty string as "not found".
     */
    String getRegistryValue(QuadeFen_2 myinfortrend, String SubKey, String valuename)
    {
        return myinfortrend.GetValue(SubKey, valuename);
    }

    /**
     * Performs the local install. On Windows it first stops the three agent services. For each
     * selected component it rescans the archive and extracts that component's files, then copies
     * optional branding, help and icon files and writes cfg/agent.ini if it is missing. It
     * finishes with Windows shortcuts, registry keys and services, or with driver, inittab and
     * launcher setup elsewhere. A stop request is checked between steps; on a stop, stopthread
     * closes the log and the method returns.
     */
    public void installhost()
    {
        QuadeFen_2 myinfortrend = null;

        if (installfiles.localOsName.startsWith("WIN"))
        {
            myinfortrend = new QuadeFen_2();

            ///////////////////////////////////////////////////////////////////////
            // stop all services
            ///////////////////////////////////////////////////////////////////////

            System.out.println("stop all agents");

            myinfortrend.DoStopSvc("Primary Agent");

            myinfortrend.DoStopSvc("Secondary Agent");

            myinfortrend.DoStopSvc("NPC");
        }

        // One pass per listed component. The archive is reopened each time because a
        // ZipInputStream can only read forward.
        for (int j = 0; j < installitem; j++)
        {
            int whichitem = -1;

            if (ifinstall[j] == true)
            {
                try
                {
                    ZipInputStream zipfileinstream = null;

                    try
                    {
                        File zipfile = new File(zipfiledir);

                        filesize = zipfile.length();

                        zipfileinstream = new ZipInputStream(new FileInputStream(zipfile));
                    }
                    catch (FileNotFoundException fe)
                    {
                        // The dialog asks whether to quit. If the user answers No, the stream
                        // stays null, so getNextEntry below throws and the catch ends the install
                        // with an error dialog.
                        if (JOptionPane.showConfirmDialog(null, "installation archive file not found?", "Warning Message Dialog", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                        {
                            System.exit(0);
                        }
                    }

                    // Finds the catalogue index whose label equals this component's text. A label
                    // that is not found skips the component.
                    for (whichitem = 0; whichitem < installfiles.which.length; whichitem++)
                    {
                        if (installfiles.which[whichitem].compareTo(ifinstalltxt[j]) == 0)
                        {
                            break;
                        }
                    }
                    if (whichitem >= installfiles.which.length)
                        continue;

                    // select records which catalogue slots were installed. Later steps read it:
                    // slots 0 and 1 get shortcuts, slots 2 to 4 get services, and slot 6 sets
                    // installdrive.
                    installfiles.select[whichitem] = true;
                    
                    if (whichitem == 6)
                    	installdrive = true;
                    
                    // A result of "error!" is treated as a missing translation, and the raw label
                    // is shown instead.
                    String name = Frame1.res.getString(ifinstalltxt[j]);

                    if (name.equals("error!"))
                        componentname.setText(ifinstalltxt[j]);
                    else
                        componentname.setText(name);

                    jProgressBar1.setValue(0);

                    jProgressBar1.setString("0%");

                    progressnumber = 0;

                    ZipEntry nextEntry = null;

                    while ((nextEntry = zipfileinstream.getNextEntry()) != null && progressThread.isInterrupted() == false)
                    {
                        componentstatus.setText("Name:" + nextEntry.getName() + " Size:" + nextEntry.getSize() + " Time:" + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(nextEntry.getTime())));

                        componentstatus.repaint();

                        if (!nextEntry.isDirectory())
                        {
                            long size = nextEntry.getSize();

                            // Only file entries with a known size under the component's archive
                            // folder are considered. All other entries are skipped but still
                            // counted in the progress total.
                            if (size != -1 && nextEntry.getName().startsWith(installfiles.dir[whichitem]))
                            {
                                nextfile:
                                for (int i = 0; i < installfiles.whichcontent[whichitem].length; i++)
                                {
                                    String fileName = installfiles.whichcontent[whichitem][i];

                                    if (fileName.endsWith("/*"))
                                    {
                                        String destDir = fileName.substring(0, fileName.indexOf("/*"));

                                        String entryName = nextEntry.getName();

                                        String matchPattern = installfiles.dir[whichitem] + "/" + destDir + "/";

                                        if (entryName.startsWith(matchPattern))
                                        {
                                            String myName = entryName.substring(matchPattern.length());

                                            if (myName.indexOf('/') >= 0)
                                                myName = myName.replace('/', File.separatorChar);

                                            String fullFileName = destination + destDir + File.separator + myName;

                                            // A non-empty installdir inserts one more folder
                                            // level, giving destination + sub + separator +
                                            // installdir + separator + myName.
                                            if (installfiles.installdir[whichitem].length() > 0)
                                            {
                                                //如果需要将文件安装在其它的文件目录下

                                                File installdirfile = new File(destination + destDir + File.separator + installfiles.installdir[whichitem]);

                                                if(!installdirfile.exists())
                                                	installdirfile.mkdir();

                                                fullFileName = destination + destDir + File.separator + installfiles.installdir[whichitem] + File.separator + myName;
                                            }

                                            // Parent folders come from the last separator in the
                                            // target path. For a subtree file such as "x\a.dat"
                                            // the whole chain is created.
                                            String parent = fullFileName.substring(0, fullFileName.lastIndexOf(File.separator));

                                            File destDirFile = new File(parent);

                                            if (!destDirFile.exists())
                                                destDirFile.mkdirs();

                                            destDirFile = null;

                                            parent = null;

                                            try
                                            {
                                                // The file is logged before the existence check, so
                                                // a kept agent file is still listed for uninstall.
                                                uninstallfile.write("F " + fullFileName);

                                                uninstallfile.newLine();

                                                uninstallfile.flush();
                                            }
                                            catch (IOException e)
                                            {
                                                ;
                                            }

                                            // existing agent files are kept
                                            if (new File(fullFileName).exists() && fullFileName.indexOf("agent") > 0)
                                            {
                                                // The test matches "agent" anywhere after the first
                                                // character of the full path, including the
                                                // destination part. Every existing file under a
                                                // destination whose path contains "agent" is
                                                // therefore kept.
                                                continue;
                                            }

                                            FileOutputStream fos = new FileOutputStream(fullFileName);

                                            // The whole entry is buffered in memory, with the
                                            // array length taken from the entry's declared size.
                                            // The read loop fills it until offset equals size. If
                                            // the data ends early, the method jumps to the next
                                            // pattern without writing the buffer.
                                            byte buffer[] = new byte[ ( int )size];

                                            long l;

                                            long offset = 0;

                                            while (true)
                                            {
                                                if ( (l = zipfileinstream.read(buffer, ( int )offset, ( int ) (size - offset))) == -1) continue nextfile;

                                                offset += l;

                                                if (offset == size)
                                                    break;
                                            }

                                            fos.write(buffer, 0, buffer.length);

                                            fos.close();

                                            fos = null;

                                            destDirFile = null;

                                            fullFileName = null;

                                            myName = null;

                                            matchPattern = null;

                                            entryName = null;

                                            destDir = null;

                                            buffer = null;
                                        }
                                    }
                                    else if (nextEntry.getName().equalsIgnoreCase(installfiles.dir[whichitem] + "/" + fileName))
                                    {
                                        // An exact-name file keeps any folders in its name
                                        // relative to destination. The parent folder is not
                                        // created here, so it must already exist.
                                        String fullFileName = destination + fileName;

                                        if (installfiles.installdir[whichitem].length() > 0)
                                        {
                                            //如果需要将文件安装在其它的文件目录下

                                            File installdirfile = new File(destination + File.separator + installfiles.installdir[whichitem]);

                                            if(!installdirfile.exists())
                                            	installdirfile.mkdir();

                                            fullFileName = destination + installfiles.installdir[whichitem] + File.separator + fileName;
                                        }

                                        try
                                        {
                                            uninstallfile.write("F " + fullFileName);

                                            uninstallfile.newLine();

                                            uninstallfile.flush();
                                        }
                                        catch (IOException e)
                                        {
                                            ;
                                        }

                                        FileOutputStream fos = new FileOutputStream(fullFileName);

                                        byte buffer[] = new byte[ ( int )size];

                                        long l, offset = 0;

                                        while (true)
                                        {
                                            if ( (l = zipfileinstream.read(buffer, ( int )offset, ( int ) (size - offset))) == -1) continue nextfile;

                                            offset += l;

                                            if (offset == size)
                                                break;
                                        }

                                        fos.write(buffer, 0, buffer.length);

                                        fos.close();

                                        fos = null;

                                        buffer = null;
                                    }
                                }
                            }
                        }

                        // Progress uses compressed bytes because the total is the archive's file
                        // length. For example, 250,000 of 1,000,000 bytes gives 25%. The
                        // multiplication is done in long arithmetic.
                        progressnumber += nextEntry.getCompressedSize();
                        
                        jProgressBar1.setValue( ( int ) ( (100 * progressnumber) / filesize));

                        jProgressBar1.setString(Integer.toString( ( int ) ( (100 * progressnumber) / filesize)) + "%");
                    }

                    // After a full scan the bar is set to 100%, since the scan always reaches the
                    // end of the archive unless stopped.
                    if (progressThread.isInterrupted() == false)
                    {
                        jProgressBar1.setValue(100);

                        jProgressBar1.setString("100%");
                    }

                    zipfileinstream.close();
                }
                catch (Exception ex)
                {
                    System.err.println("Tool::copyFromZipFile-Exception" + ex.toString());

                    JOptionPane.showMessageDialog(null, "Installation failed: " + ex.toString(), "Warning Message Dialog", JOptionPane.ERROR_MESSAGE);

                    stopthread();

                    return ;
                }
            }

            if (progressThread.isInterrupted() == true)
            {
                stopthread();

                return ;
            }
        }

        String fname = null;

        // With custom settings, two files from the working directory are copied into destination:
        // the logo picture named by the resource "logo-pic" (only if it exists) and
        // Res_Bundle.str. Both are logged as F. An exception here is printed and the install
        // continues.
        if (Frame1.res.usecustom == true)
        {
            String localname = Frame1.res.getString("logo-pic");

            try
            {
                for(int i=0; i<2; i++)
                {
                    if(i==0 && (new File(localname)).isFile())
                    {
                        fname = destination + localname;
                    }
                    else if(i==1)
                    {
                        fname = destination + "Res_Bundle.str";

                        localname = "Res_Bundle.str";
                    }
                    else
                        continue;

                    FileOutputStream fout = new FileOutputStream(fname);

                    FileInputStream fin = new FileInputStream(localname);

                    uninstallfile.write("F " + fname);

                    uninstallfile.newLine();

                    uninstallfile.flush();

                    byte[] buffer = new byte[1024];

                    int count = 0;

                    while ((count = fin.read(buffer)) != -1)
                    {
                        fout.write(buffer, 0, count);
                    }

                    fin.close();

                    fout.close();
                }
                
                // copy the help files
                for(int i=0;i<2;i++)
                {
                    String helpfile;
                    
                    File dir;
                    
                    // Each help resource names a zip file. If that file exists, it is extracted
                    // into destination plus the part of its name before the first dot, and then
                    // destination + "help" (or "em_help") is deleted recursively. A value of
                    // "error!" means the resource is not set, and that help is skipped.
                    if(i==0)
                    {
                    	helpfile = Frame1.res.getString("RAIDWatch help");
                    	
                    	dir = new File(destination+"help");
                    }
                    else
                    {
                    	helpfile = Frame1.res.getString("Event Monitor help");
                    	
                    	dir = new File(destination+"em_help");
                    }
                    
                    if(helpfile.equals("error!"))
                    {
                    	
                    }
                    else if((new File(helpfile)).exists())
                    {
                    	copyFromZipFile(helpfile,destination+helpfile.substring(0,helpfile.indexOf("."))+File.separator,uninstallfile);
                        
                        deleteFiles(dir);
                    }
                }
                
                // The icon archive, if named and present, is unpacked straight into destination.
                String iconfiles = Frame1.res.getString("icon files");
                
                if(!iconfiles.equals("error!") && (new File(iconfiles)).exists())
                {
                	copyFromZipFile(iconfiles,destination,uninstallfile);
                }
            }
            catch (Exception ex)
            {
                System.err.println("Tool::copyCustomeFile-Exception"+ex.toString());
            }
        }

        // The bar is hidden once the file phase ends. The remaining steps report progress only
        // through the two labels.
        jProgressBar1.setVisible(false);

        if (progressThread.isInterrupted() == true)
        {
            stopthread();

            return ;
        }

        componentname.setText("System is doing configuration");

        componentstatus.setText("Create config file");

        delay(500);

        try
        {
            (new File(destination + File.separator + "cfg")).mkdir();

            // agent.ini is only written when missing, so a reinstall keeps the existing agent
            // configuration. The cfg folder is created first, and a failure of mkdir or
            // createNewFile is caught below.
            if (!(new File(destination + File.separator + "cfg" + File.separator + "agent.ini")).exists())
            {
                (new File(destination + File.separator + "cfg" + File.separator + "agent.ini")).createNewFile();

                IniFile cfgfile = new IniFile(destination + File.separator + "cfg" + File.separator + "agent.ini");

                String hostName = "";

                try
                {
                    hostName = new String(InetAddress.getLocalHost().getHostAddress());
                }
                catch (UnknownHostException uhe)
                {
                    hostName = "127.0.0.1";
                }

                if (hostName.length() == 0 || hostName.length() > 15)
                {
                    hostName = "127.0.0.1";
                }

                System.out.println(hostName);

                cfgfile.WritePrivateProfileString("PRIMARY", null, null);

                cfgfile.WritePrivateProfileString("PRIMARY", "IPADDR", hostName);

                // The primary agent listens on 58632, the port the applet path connects to. HOST1
                // points at the secondary agent on 58633, the port set in the SECONDARY section.
                cfgfile.WritePrivateProfileString("PRIMARY", "PORT", "58632");

                cfgfile.WritePrivateProfileString("PRIMARY", "HOST1", hostName + ", 58633");

                cfgfile.WritePrivateProfileString("SECONDARY", "PORT", "58633");

                cfgfile.WritePrivateProfileString("SECONDARY", "EVENT_POLL_TIME", "10");

                cfgfile.save();
            }
        }
        catch (IOException ex1)
        {
            System.out.println("can't create cfg directory or agent.ini file");
        }

        (new File(destination + File.separator + "bin" + File.separator + "evtmsg.conf")).renameTo(new File(destination + File.separator + "cfg" + File.separator + "evtmsg.conf"));

        // evtmsg.conf has just been moved from bin to cfg. renameTo's result is ignored, so a
        // missing file is passed over.
        if (progressThread.isInterrupted() == true)
        {
            stopthread();

            return ;
        }

        componentstatus.setText("System is setting");

        delay(500);

        if (installfiles.localOsName.startsWith("WIN"))
        {
            // The agent services are stopped again before the native library is copied into the
            // working directory, the first of its two copies.
            myinfortrend = new QuadeFen_2();

            ///////////////////////////////////////////////////////////////////////
            // stop all services
            ///////////////////////////////////////////////////////////////////////

            System.out.println("stop all agents");

            myinfortrend.DoStopSvc("Primary Agent");

            myinfortrend.DoStopSvc("Secondary Agent");

            myinfortrend.DoStopSvc("NPC");

            copyfile(destination + "IFTNative.dll", System.getProperty("user.dir") + File.separator + "IFTNative.dll");

            ///////////////////////////////////////////////////////////////////////
            // Find the registry location
            ///////////////////////////////////////////////////////////////////////

            String desktopdir = getRegistryValue(myinfortrend, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders", "Common Desktop");

            // "Common Desktop" and "Common Programs" are the all-users desktop and start-menu
            // folders. The shortcuts below are created there.
            String startmenudir = getRegistryValue(myinfortrend, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders", "Common Programs");
            
            String jvmver = getRegistryValue(myinfortrend, "SOFTWARE\\JavaSoft\\Java Runtime Environment", "CurrentVersion");

            String windowsdir = myinfortrend.WindowsDirectory();
            
            // A missing JRE version aborts the install only if component 0 or 1 was installed,
            // since only their shortcuts launch Java.
            if (jvmver.length() == 0)
            {
                if(installfiles.select[0] || installfiles.select[1])
                {
                    System.out.println("java runtime machine not found");

                    JOptionPane.showMessageDialog(null, "You didn't install java runtime machine?", "Warning Message Dialog", JOptionPane.ERROR_MESSAGE);

                    System.exit(0);
                }
            }

            // The Java home found for that version plus \bin\javaw.exe is the program every
            // shortcut and the uninstall entry launch.
            String jvmdir = getRegistryValue(myinfortrend, "SOFTWARE\\JavaSoft\\Java Runtime Environment\\" + jvmver, "JavaHome") + "\\bin\\javaw.exe";
            
            if (jvmdir.length() == 0)
            {
                if(installfiles.select[0] || installfiles.select[1])
                {
                    System.out.println("java runtime machine not found");

                    JOptionPane.showMessageDialog(null, "You didn't install java runtime machine?", "Warning Message Dialog", JOptionPane.ERROR_MESSAGE);

                    System.exit(0);
                }
            }

            if (progressThread.isInterrupted() == true)
            {
                stopthread();

                return ;
            }

            // Desktop shortcuts are made only for catalogue slots 0 and 1. Their titles and icons
            // are looked up by label in the resources.
            for (int i3 = 0; i3 < 2; i3++)
            {
                if (installfiles.select[i3] == true)
                {
                    createdesktopLink(Frame1.res.getString(installfiles.which[i3]), jvmdir, myinfortrend, desktopdir, installfiles.exestr[i3], Frame1.res.getString(installfiles.iconstr[i3]));

                    if (progressThread.isInterrupted() == true)
                    {
                        stopthread();

                        return ;
                    }
                }
            }

            (new File(startmenudir + "\\" + installfolder)).mkdir();

            // The start-menu folder named installfolder was just created. The Configure shortcut
            // is only added when the frame's inband option is selected.
            if(f.inband.isSelected())
            	createstartmenuLink(Frame1.res.getString("Configure"), jvmdir, myinfortrend, startmenudir, "-cp configure.jar;installshield.jar configure.Application1", Frame1.res.getString("Configure icon"));

            if (progressThread.isInterrupted() == true)
            {
                stopthread();

                return ;
            }

            // The Uninstall shortcut is created in every Windows install and runs
            // uninstallshield.jar with the JVM found above.
            createstartmenuLink(Frame1.res.getString("Uninstall"), jvmdir, myinfortrend, startmenudir, "-jar uninstallshield.jar", Frame1.res.getString("Uninstall icon"));

            if (progressThread.isInterrupted() == true)
            {
                stopthread();

                return ;
            }

            for (int i3 = 0; i3 < 2; i3++)
            {
                if (installfiles.select[i3] == true)
                {
                    createstartmenuLink(Frame1.res.getString(installfiles.which[i3]), jvmdir, myinfortrend, startmenudir, installfiles.exestr[i3], Frame1.res.getString(installfiles.iconstr[i3]));

                    if (progressThread.isInterrupted() == true)
                    {
                        stopthread();

                        return ;
                    }
                }
            }

            ///////////////////////////////////////////////////////////////////////
            // create registry key: "SOFTWARE\\Quadefen"
            ///////////////////////////////////////////////////////////////////////

            if (CreateRegistryKey(myinfortrend, "SOFTWARE\\Quadefen") == false)
            {
                System.out.println("create key failed");
            }

            try
            {
                // K lines name registry keys for the uninstaller. The install-path value set right
                // after lets other tools find destination.
                uninstallfile.write("K SOFTWARE\\Quadefen");

                uninstallfile.newLine();

                uninstallfile.flush();
            }
            catch (IOException ex1a)
            {
                ;
            }

            ///////////////////////////////////////////////////////////////////////
            // Add key value "InstallPath" with the destination
            ///////////////////////////////////////////////////////////////////////

            if (setRegistryValue(myinfortrend, "SOFTWARE\\Quadefen", "InstallPath", destination) == false)
            {
                System.out.println("set key value failed");
            }

            if (progressThread.isInterrupted() == true)
            {
                stopthread();

                return ;
            }

            try
            {
                // A key under the Windows Uninstall list, with DisplayName and UninstallString, is
                // what makes the product appear in the system's list of installed programs. The
                // UninstallString runs uninstallshield.Application1 with the JVM found above.
                uninstallfile.write("K SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Quadefen");

                uninstallfile.newLine();

                uninstallfile.flush();
            }
            catch (IOException ex1a)
            {
                ;
            }

            if (CreateRegistryKey(myinfortrend, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Quadefen") == false)
            {
                System.out.println("create key failed");
            }

            try
            {
                uninstallfile.write("K SOFTWARE\\Quadefen");

                uninstallfile.newLine();

                uninstallfile.flush();
            }
            catch (IOException ex1a)
            {
                ;
            }

            //自己的信息
            if (setRegistryValue(myinfortrend, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Quadefen", "DisplayName", Frame1.res.getString("vendor") + " RAID GUI Tools") == false)
            {
                System.out.println("set key value failed");
            }
            
            //自己的信息
            if (setRegistryValue(myinfortrend, "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Uninstall\\Quadefen", "UninstallString", jvmdir + " -cp \"" + destination + File.separator + "uninstallshield.jar\" uninstallshield.Application1") == false)
            {
                System.out.println("set key value failed");
            }
            
            // The native library is also copied into the Windows folder. Both copies are logged as
            // F so uninstall removes them.
            copyfile(destination + "IFTNative.dll", windowsdir + File.separator + "IFTNative.dll");

            try
            {
                uninstallfile.write("F " + destination + "IFTNative.dll");

                uninstallfile.newLine();

                uninstallfile.write("F " + windowsdir + File.separator + "IFTNative.dll");

                uninstallfile.newLine();

                uninstallfile.flush();
            }
            catch (IOException e)
            {
                ;
            }

            if (progressThread.isInterrupted() == true)
            {
                stopthread();

                return ;
            }

            // Services are created for catalogue slots 2, 3 and 4 in that order. Each one's
            // program is the component's first content file inside its installdir.
            for (int i3 = 2; i3 < 5; i3++)
            {
                if (installfiles.select[i3] == true)
                {
                    createservice(installfiles.which[i3], installfiles.installdir[i3], installfiles.whichcontent[i3][0], myinfortrend);

                    if (progressThread.isInterrupted() == true)
                    {
                        stopthread();

                        return ;
                    }
                }
            }

            // The started services are processed in reverse order: slot 4 first, then 3, then 2.
            for (int i3 = 4; i3 > 1; i3--)
            {
                if (installfiles.select[i3] == true)
                {
                    startservice(installfiles.which[i3], myinfortrend);

                    if (progressThread.isInterrupted() == true)
                    {
                        stopthread();

                        return ;
                    }
                }
            }

            try
            {
                // The uninstall log is closed here, after the last Windows step has written to it.
                uninstallfile.close();
            }
            catch (IOException ex1a)
            {
                ;
            }
        }
        else
        {
            // Non-Windows launchers use the same Java runtime that runs this installer.
            String jvmdir = System.getProperty("java.home");

            if (installfiles.localOsName.startsWith("SUNOS") && installfiles.localOsVersion.startsWith("5.7"))
            {
                installpatchforsun();
            }

            if (installfiles.localOsName.startsWith("SUNOS"))
            {
                // The driver is installed only if slot 6 was selected. Any old driver registration
                // and devlink line are removed before the new files are copied. The destination
                // part of each source path is quoted because copyfile passes it to the shell.
                if (installdrive == true)
                {
                    ///////////////////////////////////////////////////////////////////////
                    // copy device drivers, and modify configuration file
                    ///////////////////////////////////////////////////////////////////////

                    componentstatus.setText("installing driver");

                    nativeinstall("rem_drv dasc");

                    removeentry("/etc/devlink.tab", "name=dasc");

                    delay(500);

                    // CpuBits 32 uses the plain kernel driver folder; any other value uses the
                    // sparcv9 subfolder.
                    if (installfiles.CpuBits == 32)
                        copyfile("\"" + destination + "\"" + File.separator + "driver" + File.separator + "dasc.ori", "/usr/kernel/drv/dasc");
                    else
                        copyfile("\"" + destination + "\"" + File.separator + "driver" + File.separator + "dasc.ori", "/usr/kernel/drv/sparcv9/dasc");

                    componentstatus.setText("installing driver configuration step 1");

                    delay(500);

                    copyfile("\"" + destination + "\"" + File.separator + "driver" + File.separator + "dasc.con", "/usr/kernel/drv/dasc.conf");
                    
                    addentry("/etc/devlink.tab", "type=scsi_config;name=dasc;minor=raw\tdasc");

                    if (progressThread.isInterrupted() == true)
                    {
                        stopthread();

                        return ;
                    }

                    componentstatus.setText("installing driver configuration step 2");

                    delay(500);

                    nativeinstall("add_drv dasc");

                    try
                    {
                        // R lines are shell commands the uninstaller runs, here unloading the
                        // driver before its files are deleted.
                        uninstallfile.write("R rem_drv dasc");

                        uninstallfile.newLine();

                        if (installfiles.CpuBits == 32)
                            uninstallfile.write("F /usr/kernel/drv/dasc");
                        else
                            uninstallfile.write("F /usr/kernel/drv/sparcv9/dasc");

                        uninstallfile.newLine();

                        uninstallfile.write("F /usr/kernel/drv/dasc.conf");

                        uninstallfile.newLine();

                        uninstallfile.flush();
                    }
                    catch (IOException e)
                    {
                        ;
                    }

                    if (progressThread.isInterrupted() == true)
                    {
                        stopthread();

                        return ;
                    }
                }

                componentstatus.setText("installing driver configuration step 3");

                delay(500);

                // Each inittab id is removed and then added again, so exactly one line per id
                // remains. removeentry matches by substring, so "pa:2345:once:" would also drop a
                // line containing "ifpa:2345:once:". The once action runs the program once when
                // the system enters run level 2, 3, 4 or 5.
                removeentry("/etc/inittab", "pa:2345:once:");

                addentry("/etc/inittab", "pa:2345:once:\"" + destination + "bin" + File.separator + "primary\"");

                if (progressThread.isInterrupted() == true)
                {
                    stopthread();

                    return ;
                }

                removeentry("/etc/inittab", "sa:2345:once:");

                addentry("/etc/inittab", "sa:2345:once:\"" + destination + "bin" + File.separator + "secondary\"");

                if (progressThread.isInterrupted() == true)
                {
                    stopthread();

                    return ;
                }

                removeentry("/etc/inittab", "pc:2345:once:");

                addentry("/etc/inittab", "pc:2345:once:\"" + destination + "bin" + File.separator + "npc\"");

                if (progressThread.isInterrupted() == true)
                {
                    stopthread();

                    return ;
                }
            }

            if (installfiles.localOsName.startsWith("AIX"))
            {
                ///////////////////////////////////////////////////////////////////////
                // copy device drivers, and modify configuration file
                ///////////////////////////////////////////////////////////////////////

                componentstatus.setText("installing driver");

                delay(500);

                // The AIX driver files are copied out of destination/driver. The driver is then
                // registered with odmadd and a device node is made with mkdev. The matching rmdev
                // and odmdelete commands are logged for uninstall.
                copyfile("\"" + destination + "\"" + File.separator + "driver" + File.separator + "dasc.ori", "/usr/lib/drivers/dasc");

                copyfile("\"" + destination + "\"" + File.separator + "driver" + File.separator + "cfgdasc.ori", "/usr/lib/methods/cfgdasc");

                copyfile("\"" + destination + "\"" + File.separator + "driver" + File.separator + "dasc.add", "/usr/lib/methods/dasc.add");

                copyfile("\"" + destination + "\"" + File.separator + "driver" + File.separator + "dasc.cat", "/usr/lib/methods/dasc.cat");

                copyfile("\"" + destination + "\"" + File.separator + "driver" + File.separator + "dasc_uty.ori", "/usr/lib/methods/dasc_uty");

                copyfile("\"" + destination + "\"" + File.separator + "driver" + File.separator + "defdasc.ori", "/usr/lib/methods/defdasc");

                copyfile("\"" + destination + "\"" + File.separator + "driver" + File.separator + "readme.ori", "/usr/lib/methods/readme");

                copyfile("\"" + destination + "\"" + File.separator + "driver" + File.separator + "startdas.ori", "/usr/lib/methods/startdas");

                copyfile("\"" + destination + "\"" + File.separator + "driver" + File.separator + "ucfgdasc.ori", "/usr/lib/methods/ucfgdasc");

                componentstatus.setText("installing driver configuration step 1");

                delay(500);

                nativeinstall("/usr/bin/odmadd /usr/lib/methods/dasc.add");

                componentstatus.setText("installing driver configuration step 2");

                delay(500);

                nativeinstall("/etc/mkdev -c dasc -s node -t dasc");

                try
                {
                    uninstallfile.write("R /etc/rmdev -l -d dasc");

                    uninstallfile.newLine();

                    uninstallfile.write("R /usr/bin/odmdelete -o dasc");

                    uninstallfile.newLine();

                    uninstallfile.write("F /usr/lib/drivers/dasc");

                    uninstallfile.newLine();

                    uninstallfile.write("F /usr/lib/methods/cfgdasc");

                    uninstallfile.newLine();

                    uninstallfile.write("F /usr/lib/methods/dasc.add");

                    uninstallfile.newLine();

                    uninstallfile.write("F /usr/lib/methods/dasc.cat");

                    uninstallfile.newLine();

                    uninstallfile.write("F /usr/lib/methods/dasc_uty");

                    uninstallfile.newLine();

                    uninstallfile.write("F /usr/lib/methods/defdasc");

                    uninstallfile.newLine();

                    uninstallfile.write("F /usr/lib/methods/readme");

                    uninstallfile.newLine();

                    uninstallfile.write("F /usr/lib/methods/startdas");

                    uninstallfile.newLine();

                    uninstallfile.write("F /usr/lib/methods/ucfgdasc");

                    uninstallfile.newLine();

                    uninstallfile.flush();
                }
                catch (IOException e)
                {
                    ;
                }

                if (progressThread.isInterrupted() == true)
                {
                    stopthread();

                    return ;
                }

                componentstatus.setText("installing driver configuration step 3");

                delay(500);

                removeentry("/etc/inittab", "ifpa:2345:once:");

                addentry("/etc/inittab", "ifpa:2345:once:\"" + destination + "bin" + File.separator + "primary\"");

                if (progressThread.isInterrupted() == true)
                {
                    stopthread();

                    return ;
                }

                removeentry("/etc/inittab", "ifsa:2345:once:");

                addentry("/etc/inittab", "ifsa:2345:once:\"" + destination + "bin" + File.separator + "secondary\"");

                if (progressThread.isInterrupted() == true)
                {
                    stopthread();

                    return ;
                }

                removeentry("/etc/inittab", "ifpc:2345:once:");

                addentry("/etc/inittab", "ifpc:2345:once:\"" + destination + "bin" + File.separator + "npc\"");

                if (progressThread.isInterrupted() == true)
                {
                    stopthread();

                    return ;
                }
            }

            // On Linux only the three agent entries are registered in inittab; no driver is
            // installed.
            if (installfiles.localOsName.startsWith("LINUX"))
            {
                ///////////////////////////////////////////////////////////////////////
                // register the agents in inittab
                ///////////////////////////////////////////////////////////////////////

                componentstatus.setText("installing driver configuration");

                delay(500);

                removeentry("/etc/inittab", "ifpa:2345:once:");

                addentry("/etc/inittab", "ifpa:2345:once:\"" + destination + "bin" + File.separator + "primary\"");

                if (progressThread.isInterrupted() == true)
                {
                    stopthread();

                    return ;
                }

                removeentry("/etc/inittab", "ifsa:2345:once:");

                addentry("/etc/inittab", "ifsa:2345:once:\"" + destination + "bin" + File.separator + "secondary\"");

                if (progressThread.isInterrupted() == true)
                {
                    stopthread();

                    return ;
                }

                removeentry("/etc/inittab", "ifpc:2345:once:");

                addentry("/etc/inittab", "ifpc:2345:once:\"" + destination + "bin" + File.separator + "npc\"");

                if (progressThread.isInterrupted() == true)
                {
                    stopthread();

                    return ;
                }
            }

            // The two launchers are written from the launch arguments of slots 0 and 1 whether or
            // not those components were selected. The uninstall and configure launchers pass
            // destination as an argument.
            generateshfile("grm.sh", jvmdir, installfiles.exestr[0]);

            if (progressThread.isInterrupted() == true)
            {
                stopthread();

                return ;
            }

            generateshfile("grem.sh", jvmdir, installfiles.exestr[1]);

            if (progressThread.isInterrupted() == true)
            {
                stopthread();

                return ;
            }

            generateshfile("uninstall.sh", jvmdir, "-cp uninstallshield.jar uninstallshield.Application1" + " \"" + destination + "\"");

            if (progressThread.isInterrupted() == true)
            {
                stopthread();

                return ;
            }

            generateshfile("configure.sh", jvmdir, "-cp configure.jar:installshield.jar configure.Application1" + " \"" + destination + "\"");

            if (progressThread.isInterrupted() == true)
            {
                stopthread();

                return ;
            }

            // The agent binaries are made executable and then started directly, in the order npc,
            // secondary, primary. nativeinstall waits for each command to exit before running the
            // next one.
            nativeinstall("chmod +rx \"" + destination + "bin" + File.separator + "primary\"");

            nativeinstall("chmod +rx \"" + destination + "bin" + File.separator + "secondary\"");

            nativeinstall("chmod +rx \"" + destination + "bin" + File.separator + "npc\"");

            nativeinstall("chmod +rx \"" + destination + "bin" + File.separator + "rcshell\"");

            nativeinstall("\"" + destination + "bin" + File.separator + "npc\"");

            nativeinstall("\"" + destination + "bin" + File.separator + "secondary\"");

            nativeinstall("\"" + destination + "bin" + File.separator + "primary\"");

            // Sending SIGHUP to process 1 makes init reread /etc/inittab, so the new entries take
            // effect without a reboot.
            nativeinstall("kill -1 1");
        }

        componentname.setText("Installation has completed.");

        componentstatus.setText("The application installation was successful and it is now ready.");

        // The Stop button becomes OK and active is cleared to mark the install as finished.
        stop.setLabel("OK");

        active = false;
    }

    void installpatchforsun()
    {
    }

    /**
     * Only sets the thread's interrupt flag. The worker stops at its next isInterrupted check, and
     * a sleep inside delay ends early.
     */
    public void interrupt()
    {
        progressThread.interrupt();
    }

    /**
     * Runs a command and waits for it to exit. On Windows the string goes straight to
     * Runtime.exec, which splits it on whitespace. Elsewhere it is run through "/bin/sh -c", so
     * quotes and redirection in the text work. Up to 100 bytes of standard output are read after
     * exit and only appear in the InterruptedException message. Failures are printed and never
     * reported to the caller.
     */
    void nativeinstall(String cmd)
    {
        String[] cmd1 = new String[3];

        cmd1[0] = "/bin/sh";

        cmd1[1] = "-c";

        cmd1[2] = cmd;

        String outputString = null;

        try
        {
            Process p = null;

            if (installfiles.localOsName.startsWith("WIN"))
            {
                p = Runtime.getRuntime().exec(cmd);
            }
            else
            {
                p = Runtime.getRuntime().exec(cmd1);
            }

            p.waitFor();

            DataInputStream dis = new DataInputStream(p.getInputStream());

            byte[] b = new byte[100];

            dis.read(b);

            outputString = new String(b).trim();

            p.destroy();

            p = null;
        }
        catch (IOException e)
        {
            System.err.println("IOException found");
        }
        catch (SecurityException e)
        {
            System.err.println("securityException");
        }
        catch (InterruptedException e)
        {
            System.err.println("InterruptedException (" + outputString + ")");
        }
        catch (NumberFormatException e)
        {
            System.err.println("NumberFormatException e");
        }
    }

    /**
     * Removes every line that contains includestr anywhere in it, not just at the start. It uses
     * the same temp-file-then-"cp -f" scheme as addentry, so the target path must not contain
     * spaces. An IOException leaves the file as it was.
     */
    void removeentry(String filename, String includestr)
    {
        try
        {
            File tmpdir = new File("/tmp");

            tmpdir.mkdir();

            tmpdir = null;

            File tmpfile = File.createTempFile(".infortrenddevlink", ".tab");

            LineNumberReader input = new LineNumberReader(new FileReader(filename));

            BufferedWriter output = new BufferedWriter(new FileWriter(tmpfile));

            String buffer = null;

            while ((buffer = input.readLine()) != null)
            {
                if (buffer.indexOf(includestr) >= 0)
                {
                    continue;
                }
                else
                {
                    output.write(buffer);

                    output.newLine();

                    output.flush();
                }
            }

            input.close();

            output.close();

            output = null;

            nativeinstall("cp -f \"" + tmpfile.getAbsolutePath() + "\" " + filename);

            tmpfile.delete();
        }
        catch (IOException ioerr)
        {
            ;
        }
    }

    /**
     * Lets a worker suspended by suspend() continue.
     */
    public void resume()
    {
        progressThread.resume();
    }

    /**
     * In applet mode it loops until the controller is reached and the upload is done or abandoned;
     * otherwise it runs installhost. The text pane of the frame is hidden afterwards on both
     * paths, including after an early return from installhost.
     */
    public void run()
    {
        if (isapplet == true)
        {
            int rc = 1;

            rc = 0;

            int proto = 0;

            while (true)
            {
                jProgressBar1.setValue(0);

                jProgressBar1.setString("0%");

                componentname.setText("Connecting to Controller");

                // Tries five connections in total: the i-- makes each of levels 1 and 2 run twice.
                // The order is Agent4(1,3,4), Agent4(1,3,2), Agent4(2,3,4), Agent4(2,3,2), then
                // Agent3. The status shows "trying 1, 1, 2, 2, 3" and the bar reads 0, 33, 33, 66
                // and 100 percent after each failure.
                for (int i = 1; i <= 3; i++)
                {
                    componentstatus.setText("trying " + i);

                    String myIp;

                    try
                    {
                        myIp = InetAddress.getLocalHost().getHostAddress();
                    }
                    catch (UnknownHostException e)
                    {
                        myIp = "127.0.0.1";
                    }

                    try
                    {
                        if (i < 3)
                            if (proto == 0)
                            {
                                agent = new Agent4(agentip, 58632, myIp, i, 3, 4);

                                proto++;

                                i--;
                            }
                            else
                            {
                                proto = 0;

                                agent = new Agent4(agentip, 58632, myIp, i, 3, 2);
                            }

                        if (i == 3)
                            agent = new Agent3(agentip, 58632, myIp);

                        ( (Agent3)agent).enableSendMyIpWhenLogon(true);

                        rc = agent.connect();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();

                        rc = 1;
                    }

                    if (rc == 0)
                    {
                        break;
                    }
                    
                    jProgressBar1.setValue(100 * i / 3);
                    
                    jProgressBar1.setString(Integer.toString(100 * i / 3) + "%");
                }

                // After five failed attempts, Yes exits. Otherwise the user can enter a new
                // address and password, and the outer loop starts the attempts again.
                if (rc != 0)
                {
                    if (JOptionPane.showConfirmDialog(null, "Controller can't be connected!, would you terminate this installation?", "Warning Message Dialog", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                    {
                        System.exit(0);
                    }

                    String inputlabel = "Please input the ip";

                    agentip = ( String )JOptionPane.showInputDialog(
                                                                       null,
                                                                       "Please input the ip",
                                                                       "Controller IP",
                                                                       JOptionPane.PLAIN_MESSAGE,
                                                                       null,
                                                                       null,
                                                                       agentip);

                    passwd = ( String )JOptionPane.showInputDialog(
                                                                      null,
                                                                      "Please input the password",
                                                                      "Controller Password",
                                                                      JOptionPane.PLAIN_MESSAGE,
                                                                      null,
                                                                      null,
                                                                      passwd);
                }
                else
                {
                    jProgressBar1.setString("0%");

                    jProgressBar1.setValue(0);

                    while (true)
                    {
                        // The loop keeps the last device in the list, and its first method is used
                        // for locking.
                        Vector v = agent.getAllComm();

                        byte[] holder = new byte[4];

                        Device device = (Device)v.elementAt(0);

                        for (int i = 0; i < v.size(); i++)
                        {
                            device = (Device)v.elementAt(i);
                        }

                        Method[] m = device.getMethod();

                        if (passwd == null)
                            passwd = "";

                        device.setPassword(passwd);

                        rc = device.lock(m[0], 0, holder);

                        // When the lock is refused, the four holder bytes are printed as a dotted
                        // address and a forced lock is tried. If that also fails, Yes exits, and
                        // No restarts this inner loop with a fresh device list.
                        if (rc != 0)
                        {
                            System.out.println( (holder[0] & 0xff) + "." + (holder[1] & 0xff) + "." + (holder[2] & 0xff) + "." + (holder[3] & 0xff));

                            try
                            {
                                if (passwd == null)
                                    passwd = "";

                                device.setPassword(passwd);

                                rc = device.forceLock(m[0], 0, holder);
                            }
                            catch (Exception e)
                            {
                                rc = 2;
                            }

                            if (rc != 0)
                            {
                                if (JOptionPane.showConfirmDialog(null, "Controller can't forcing lock!, would you terminate this installation or continue forcing lock?", "Warning Message Dialog", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
                                {
                                    System.exit(0);
                                }
                                continue;
                            }
                            else
                            {
                                rc = device.lock(m[0], 0, holder);
                            }
                        }

                        // Reserved-space result: 0 goes on to the upload, 1 (no disk) exits, and 2
                        // asks whether to try again. Yes runs the inner loop again, including the
                        // lock.
                        rc = creatervs(device);

                        if (rc == 0)
                        {
                            try
                            {
                                agent.disconnect();
                            }
                            catch (Exception e)
                            {
                                ;
                            }

                            // The upload list always starts with configure.jar and configure.htm.
                            // The content of slots 0 and 1 is added only if they were chosen,
                            // without duplicates. paths is always dir[5], dir[0], dir[1] in that
                            // order, the order ftpupload indexes.
                            Vector filenames = new Vector();

                            Vector paths = new Vector();

                            filenames.add("configure.jar");

                            filenames.add("configure.htm");

                            paths.add(installfiles.dir[5]);

                            for (int i = 0; i <= 1; i++)
                            {
                                paths.add(installfiles.dir[i]);

                                if (ifinstall[i] == true)
                                {
                                    for (int j = 0; j < installfiles.whichcontent[i].length; j++)
                                    {
                                        int z = 0;

                                        for (; z < filenames.size(); z++)
                                            if (installfiles.whichcontent[i][j].equals( ( String )filenames.get(z)))
                                                break;

                                        if (z >= filenames.size())
                                            filenames.add(installfiles.whichcontent[i][j]);
                                    }
                                }
                            }

                            if (!ftpupload(filenames, paths))
                            {
                                // The failure dialog is not shown if the upload ended because a
                                // stop was requested.
                                if (!progressThread.isInterrupted())
                                    JOptionPane.showMessageDialog(null, "Ftp upload failed!", "Warning Message Dialog", JOptionPane.ERROR_MESSAGE);

                                componentname.setText("Upload failed!");

                                stop.setLabel("OK");

                                active = false;

                                break;
                            }

                            jProgressBar1.setVisible(false);

                            // On success the controller's web page address is shown and the Goto
                            // Web button is revealed.
                            componentstatus.setText("You can try to connect the url http://" + agentip + "/grm.htm right now");

                            componentname.setText("Upload had finished!");

                            openUrl.setLabel("Goto Web");

                            openUrl.setVisible(true);

                            stop.setLabel("OK");

                            active = false;

                            break;
                        }

                        if (rc == 1)
                        {
                            JOptionPane.showMessageDialog(null, "Controller didn't have any disk to installing GUI tools", "Warning Message Dialog", JOptionPane.ERROR_MESSAGE);

                            try
                            {
                                agent.disconnect();
                            }
                            catch (Exception e)
                            {
                                ;
                            }

                            System.exit(0);
                        }

                        if (rc == 2)
                        {
                            if (JOptionPane.showConfirmDialog(null, "Controller disk can't be created reserved space, try again?", "Warning Message Dialog", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
                            {
                                try
                                {
                                    agent.disconnect();
                                }
                                catch (Exception e)
                                {
                                    ;
                                }

                                System.exit(0);
                            }
                        }
                    }

                    // Leaves the connect loop once the inner upload loop has finished, whether the
                    // upload succeeded or failed.
                    break;
                }
            }
        }
        else
        {
            installhost();
        }
        
        f.jTextPane1.setVisible(false);
    }

    /**
     * Maps the helper's result to a boolean: -1 means failure, and any other value counts as
     * success.
     */
    boolean setRegistryValue(QuadeFen_2 myinfortrend, String SubKey, String valuename, String value)
    {
        if (myinfortrend.AddValue(SubKey, valuename, value) == -1)
        {
            return false;
        }

        return true;
    }

    /**
     * Starts the service by title after showing its status. A non-zero result is only printed.
     */
    void startservice(String title, QuadeFen_2 myinfortrend)
    {
        componentstatus.setText("Starting service for " + title);

        delay(500);

        if (myinfortrend.DoStartSvc(title) != 0)
        {
            System.out.println(title + " start service failed");
        }
    }

    /**
     * Closes the uninstall log, which flushes any pending lines, and clears active. Callers return
     * right after calling it.
     */
    void stopthread()
    {
        try
        {
            uninstallfile.close();
        }
        catch (IOException ex1a)
        {
            ;
        }

        active = false;
    }

    /**
     * Pauses the worker thread wherever it is until resume() is called.
     */
    public void suspend()
    {
        progressThread.suspend();
    }
}
