package installshield;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

///////////////////////////////////////////////////////////////////////
// The installer's texts and settings, read from a file of "key=value"
// lines ('#' starts a comment, "\n" in a value is a new line).
// The file in the working directory is an OEM's own (usecustom); without
// it the one shipped beside this class is read.
///////////////////////////////////////////////////////////////////////

class Resource
{
    public boolean usecustom = false;

    Hashtable strings = new Hashtable();

    public Resource(String filename)
    {
        InputStream in;

        try
        {
            in = new FileInputStream(filename);

            usecustom = true;
        }
        catch (FileNotFoundException e)
        {
            in = Resource.class.getResourceAsStream(filename);
        }

        if (in == null)
            return ;

        try
        {
            BufferedReader input = new BufferedReader(new InputStreamReader(in, "UTF-8"));

            String buffer;

            while ((buffer = input.readLine()) != null)
            {
                int eq = buffer.indexOf('=');

                if (buffer.startsWith("#") || eq < 0)
                    continue;

                strings.put(buffer.substring(0, eq).trim(), buffer.substring(eq + 1).trim().replace("\\n", "\n"));
            }

            input.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public String getString(String key)
    {
        String value = (String)strings.get(key);

        if (value == null)
            return "error!";

        return value;
    }
}
