/*
 * Reads every line of an ini file into memory, lets WritePrivateProfileString add or replace
 * KEY=VALUE lines inside a [SECTION], and writes all lines back in their order when save() is
 * called. A file that can't be read starts out empty, and save then creates it.
 */
package installshield;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

///////////////////////////////////////////////////////////////////////
// An ini file of [SECTION] headers and KEY=VALUE lines, changed in
// memory and written back by save()
///////////////////////////////////////////////////////////////////////

class IniFile
{
    String filename;

    Vector lines = new Vector();

    public IniFile(String filename)
    {
        this.filename = filename;

        try
        {
            BufferedReader input = new BufferedReader(new FileReader(filename));

            String buffer;

            while ((buffer = input.readLine()) != null)
                lines.add(buffer);

            input.close();
        }
        catch (IOException e)
        {
            // A missing file is not an error; lines keeps whatever was read before the failure.
            ;
        }
    }

    // a null key only makes sure the section is there
    public void WritePrivateProfileString(String section, String key, String value)
    {
        // The header must match a whole line exactly, so a header with extra spaces or different
        // case gets a new section.
        int i = lines.indexOf("[" + section + "]");

        if (i < 0)
        {
            lines.add("[" + section + "]");

            // A new section is appended at the end, so its first key lands right after it.
            i = lines.size() - 1;
        }

        if (key == null)
            return ;

        int end = i + 1;

        // The scan stops at the next header, so end becomes the spot just after the section's last
        // line, where a new key is inserted.
        for (; end < lines.size() && !((String)lines.get(end)).startsWith("["); end++)
        {
            // The match is on the prefix "key=", so key A does not match "AB=1"; in [S] with A=1,
            // writing A=2 replaces that line.
            if (((String)lines.get(end)).startsWith(key + "="))
            {
                lines.set(end, key + "=" + value);

                return ;
            }
        }

        lines.add(end, key + "=" + value);
    }

    public void save() throws IOException
    {
        BufferedWriter output = new BufferedWriter(new FileWriter(filename));

        for (Enumeration e = lines.elements(); e.hasMoreElements(); )
        {
            output.write((String)e.nextElement());

            output.newLine();
        }

        output.close();
    }
}
