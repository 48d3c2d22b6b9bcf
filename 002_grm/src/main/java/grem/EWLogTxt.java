/*
 * Writes an array of event rows to a file, either as space-padded text columns or through
 * XMLWriter as tagged records, chosen by sel: 0 gives text, anything else XML. The constructor
 * fixes the column widths and adds a ".txt" or ".xml" extension when needed; save then dispatches
 * to saveTxt or saveXML. Each row's column 5 holds an Integer category code, columns 1 to 4 are
 * written as text, and column 0 is not written.
 */
package grem;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 *
 * <p>Title: output the events to a text file</p>
 *
 * <p>Description: out put the selected events to a .txt file with
 * space-padded columns, or to an .xml file</p>
 */
public class EWLogTxt {
    final String[] tag = { "Event", "Category", "Date", "Time", "ID", "Description"};
    int sel;
    Object[][] data;
    File file;
    int[] colLen;

    public EWLogTxt(Object[][] data, File f, int sel) {
        // Widths apply to the category and data columns 1 to 4; width 0 means the value is written
        // unpadded.
        colLen = new int[]{14, 14, 14, 10, 0, 0}; // column width of each column of the data
        this.data = data;
        this.sel = sel;
        file = f;

        String fileName = file.getAbsolutePath();
        int extPos = fileName.indexOf('.');
        // An extension is added only when the absolute path contains no '.' anywhere.
        if (extPos == -1) {
            if (sel==0)
                file = new File(fileName + ".txt");
            else
                file = new File(fileName + ".xml");
        }
    }

    /**
     * Trims s and pads it with spaces to flen characters; longer values are kept whole, so
     * format("Stop", 14) gives "Stop" plus ten spaces and format("abc", 0) gives "abc".
     */
    public String format(String s, int flen) {
        StringBuffer sb = new StringBuffer(s.trim());
        int slen = sb.length();
        int i = flen - slen;
        while (i > 0) {
            sb.append(" ");
            i--;
        }
        return sb.toString();
    }

    public void save(){
        if(sel == 0)
            saveTxt();
        else
            saveXML();
    }

    public void saveTxt() {

        PrintWriter out;
        // If the file cannot be opened, nothing is written and the error is only printed.
        try {
            out = new PrintWriter(new FileWriter(file));
        }
        catch (IOException e) {
            e.printStackTrace();
            return;
        }

        out.println("CATEGORY      DATE          TIME          ID        DESCRIPTION");
        out.println("-----------------------------------------------------------------------");

        for (int i = 0; i < data.length; i++) {
            // Codes 1, 2 and 3 map to Information, Warning and Stop; any other code prints
            // Unknown.
            switch ( ( (Integer) data[i][5]).intValue()) {
                case 1:
                    out.print(format("Information", colLen[0]));
                    break;
                case 2:
                    out.print(format("Warning", colLen[0]));
                    break;
                case 3:
                    out.print(format("Stop", colLen[0]));
                    break;
                default:
                    out.print(format("Unknown", colLen[0]));
                    break;
            }
            for (int j = 1; j < 5; j++) {
                out.print(format(data[i][j].toString(), colLen[j]));
            }
            out.println();
        }
        out.close();
    }

    public void saveXML() {

        XMLWriter write;
        try {
            write = new XMLWriter(tag, file);
        }
        catch (IOException e) {
            e.printStackTrace();
            return;
        }

        for (int i = 0; i < data.length; i++) {
            // Tag index 0 (Event) wraps each row; index j+1 pairs data column j with Date, Time,
            // ID and Description.
            write.beginTag(0);
            switch ( ( (Integer) data[i][5]).intValue()) {
                case 1:
                    write.closeTag(1, "Information");
                    break;
                case 2:
                   write.closeTag(1, "Warning");
                    break;
                case 3:
                   write.closeTag(1, "Stop");
                    break;
                default:
                   write.closeTag(1, "Unknown");
                    break;
            }
            for (int j = 1; j < 5; j++) {
                write.closeTag(j+1,data[i][j].toString());
            }
             write.endTag(0);
        }
       write.close();
    }
}
