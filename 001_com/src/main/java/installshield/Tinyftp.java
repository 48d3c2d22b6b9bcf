/*
 * Keeps one control connection to port 21, through which command sends a line and reply reads the
 * code of the server's answer. connect logs in and sets binary mode. uploadfile opens a passive
 * data socket to the port taken from the PASV reply and starts a STOR. The caller then streams the
 * file into that socket, and checkfinished reads the final reply.
 */
package installshield;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;

///////////////////////////////////////////////////////////////////////
// A small FTP client for uploading files to the controller: log in,
// then for each file uploadfile(name), write to getdatasocksrv(),
// close it, closedata() and checkfinished()
///////////////////////////////////////////////////////////////////////

class Tinyftp
{
    String host;

    String user;

    String passwd;

    Socket controlsock = null;

    BufferedReader controlin = null;

    Writer controlout = null;

    Socket datasock = null;

    /**
     * Full last line of the latest reply; uploadfile parses the PASV port from it.
     */
    String lastreply = "";

    public Tinyftp(String host, String user, String passwd)
    {
        this.host = host;

        this.user = user;

        this.passwd = passwd;
    }

    // the code of the server's next reply; a reply of several lines ends with "ddd "
    int reply() throws IOException
    {
        String line = controlin.readLine();

        if (line == null || line.length() < 3)
            throw new IOException("ftp connection closed");

        // A hyphen after the code marks a reply of several lines.
        while (line.length() > 3 && line.charAt(3) == '-')
        {
            String next = controlin.readLine();

            if (next == null)
                throw new IOException("ftp connection closed");

            // Only a line with the same code and a space ends the reply; lines in between are
            // skipped, and the ending line stops the loop because its fourth character is a space.
            if (next.startsWith(line.substring(0, 3) + " "))
                line = next;
        }

        lastreply = line;

        return Integer.parseInt(line.substring(0, 3));
    }

    int command(String cmd) throws IOException
    {
        // FTP commands end with CRLF, and the flush makes sure the server has the line before
        // reply blocks reading.
        controlout.write(cmd + "\r\n");

        controlout.flush();

        return reply();
    }

    public boolean connect()
    {
        try
        {
            controlsock = new Socket(host, 21);

            controlin = new BufferedReader(new InputStreamReader(controlsock.getInputStream(), "ISO-8859-1"));

            controlout = new OutputStreamWriter(controlsock.getOutputStream(), "ISO-8859-1");

            if (reply() != 220)
                return false;

            int rc = command("USER " + user);

            // 331 asks for a password; a server that answers USER with 230 straight away skips
            // PASS.
            if (rc == 331)
                rc = command("PASS " + passwd);

            if (rc != 230)
                return false;

            return command("TYPE I") == 200;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    // opens a passive data connection and asks the server to store the file
    public boolean uploadfile(String filename)
    {
        try
        {
            if (command("PASV") != 227)
                return false;

            // The reply holds six numbers in parentheses; the last two give the port, e.g. 19 and
            // 137 give 19*256+137 = 5001.
            String[] hp = lastreply.substring(lastreply.indexOf('(') + 1, lastreply.indexOf(')')).split(",");

            // The four address numbers are not used; the data socket goes to the same host as the
            // control connection.
            datasock = new Socket(host, Integer.parseInt(hp[4].trim()) * 256 + Integer.parseInt(hp[5].trim()));

            int rc = command("STOR " + filename);

            // 125 and 150 both mean the server waits for the data; any other code drops the data
            // socket.
            if (rc == 125 || rc == 150)
                return true;
        }
        catch (Exception e)
        {
            ;
        }

        // Reached on a refused command or any exception, so no half-open data socket is left
        // behind.
        closedata();

        return false;
    }

    public Socket getdatasocksrv()
    {
        return datasock;
    }

    public void closedata()
    {
        try
        {
            if (datasock != null)
                datasock.close();
        }
        catch (IOException e)
        {
            ;
        }

        datasock = null;
    }

    // true when the server says the file was stored
    public boolean checkfinished()
    {
        try
        {
            // The server sends 226 once the transfer ends, which follows the caller closing the
            // data socket, so that socket must be closed first.
            return reply() == 226;
        }
        catch (IOException e)
        {
            return false;
        }
    }

    public void close()
    {
        try
        {
            if (controlsock != null)
            {
                // QUIT is sent before closing so the server ends the session itself; an error here
                // still leads to controlsock being cleared.
                command("QUIT");

                controlsock.close();
            }
        }
        catch (IOException e)
        {
            ;
        }

        controlsock = null;
    }
}
