/*
 * Starting a thread in the constructor, reads uninst.isu from the install folder and handles its
 * entries from last to first, showing each one's name and progress on the Frame1 bar and labels. R
 * entries are run as commands and K entries are skipped. Every other entry is deleted as a file,
 * together with parent folders it leaves empty, up to the install folder. At the end the list
 * itself is deleted, completion is shown, and the window closes after two seconds.
 */
package installshield;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

///////////////////////////////////////////////////////////////////////
// Removes, in a thread, what an installation made, as its uninst.isu
// lists it (last first): F file, L link, D folder, R command to run,
// K registry key (left to the Windows uninstaller). Folders that the
// removed files leave empty go too; then the installer's window closes.
///////////////////////////////////////////////////////////////////////

class uninstallprocess implements Runnable
{
    Frame1 f;

    String installdir;

    Thread uninstallThread;

    public uninstallprocess(Frame1 f, String installdir)
    {
        this.f = f;

        this.installdir = installdir;

        uninstallThread = new Thread(this);

        uninstallThread.start();
    }

    public void run()
    {
        File isu = new File(installdir, "uninst.isu");

        File top = new File(installdir).getAbsoluteFile();

        Vector lines = new Vector();

        try
        {
            BufferedReader input = new BufferedReader(new FileReader(isu));

            String buffer;

            while ((buffer = input.readLine()) != null)
            {
                // Lines of two characters or fewer have no name after the tag; dropping them keeps
                // substring(2) below from failing.
                if (buffer.length() > 2)
                    lines.add(buffer);
            }

            input.close();
        }
        catch (IOException e)
        {
            // Without a readable list, lines stays empty; the loop then does nothing and the
            // window still closes.
            e.printStackTrace();
        }

        f.jProgressBar1.setVisible(true);

        // Last entry first, so things go in the reverse order of creation, files before the
        // folders holding them.
        for (int i = lines.size() - 1; i >= 0; i--)
        {
            String line = (String)lines.get(i);

            String name = line.substring(2);

            f.componentstatus.setText("Removing " + name);

            // With 4 entries, i=3 gives 25 and i=0 gives 100.
            f.jProgressBar1.setValue(100 * (lines.size() - i) / lines.size());

            f.jProgressBar1.setString(100 * (lines.size() - i) / lines.size() + "%");

            if (line.startsWith("R "))
            {
                try
                {
                    // On Windows the string is run directly; elsewhere it is run through /bin/sh
                    // -c so quoting and pipes in the entry work. waitFor runs each command to its
                    // end before the next entry.
                    if (f.installfiles.localOsName.startsWith("WIN"))
                        Runtime.getRuntime().exec(name).waitFor();
                    else
                        Runtime.getRuntime().exec(new String[] {"/bin/sh", "-c", name}).waitFor();
                }
                catch (Exception e)
                {
                    System.err.println("can't run " + name);
                }
            }
            else if (!line.startsWith("K "))
            {
                // A relative name is resolved against the working directory, not against
                // installdir.
                File file = new File(name).getAbsoluteFile();

                file.delete();

                // the folders the installation made under the install folder
                for (File parent = file.getParentFile(); parent != null && !parent.equals(top) && parent.getPath().startsWith(top.getPath()); parent = parent.getParentFile())
                {
                    // delete fails on a folder that still holds files, so the climb stops at the
                    // first folder still in use.
                    if (!parent.delete())
                        break;
                }
            }
        }

        isu.delete();

        f.componentname.setText("Uninstall has completed.");

        f.componentstatus.setText("All installed components have been removed.");

        try
        {
            // The pause keeps the final message on screen before the window goes.
            Thread.sleep(2000);
        }
        catch (InterruptedException e)
        {
            ;
        }

        f.dispose();
    }
}
