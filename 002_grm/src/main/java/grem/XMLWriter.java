/*
 * Writes a simple XML file. The constructor opens the file and writes the XML declaration and the
 * opening Controller_Events_List root. Callers then add elements by their index in the tag array,
 * using beginTag/endTag pairs or closeTag for a single line. close() must come last because it
 * writes the root end tag and closes the stream.
 */
package grem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * XMLWriter.java
 *
 * This class is to write XML format
 *
 */
public class XMLWriter {
    PrintWriter out;
    File f;

    String tag[];

    public XMLWriter( String tag[], File f) throws IOException{
	this.tag = tag;

	out = new PrintWriter(new FileOutputStream(f));

	out.println("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
	out.println("<Controller_Events_List>");
    }

    public void beginTag(int index){
	out.println("<"+tag[index]+">");
    }

    public void endTag(int index){
	out.println("</"+tag[index]+">");
    }

    public void closeTag(int index, String value){
	// The value is trimmed before it is written, so a null value throws NullPointerException.
	out.println("<"+tag[index]+">"+value.trim()+"</"+tag[index]+">");
    }

    public void close(){
	out.println("</Controller_Events_List>");
	out.close();
    }
}
