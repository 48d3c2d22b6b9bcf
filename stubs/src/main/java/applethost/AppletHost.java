/*
 * Example applet host, standing in for a browser's applet host (the Java Plug-in) that once
 * ran RAIDWatch (grm.GrmApplet) and the Event Monitor (grem.EvtWatch) from the controller's
 * web page, and that no registry serves any more. It does the host's part only: it loads the
 * applet class by name, gives the applet a stub whose code base is a folder (file: URL, so
 * the applet reads IFTBundle_<n>.str and oemname there and takes the agent 127.0.0.1, port
 * 58632, or the port given), puts the applet in a frame and calls init() and start().
 * The page has no <param> tags: getParameter answers null. The applets never ask for an
 * AppletContext.
 *
 *     java -cp ... applethost.AppletHost <applet class> <code base folder> [agent port]
 */
package applethost;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.io.File;
import java.net.URL;

public class AppletHost implements AppletStub {
	final URL codeBase;
	final Frame frame;
	boolean active;

	AppletHost(URL codeBase, Frame frame) {
		this.codeBase = codeBase;
		this.frame = frame;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 2 ? Integer.parseInt(args[2]) : -1;
		URL codeBase = new URL("file", "", port, new File(args[1]).getCanonicalFile().toURI().getPath());
		Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		Frame frame = new Frame(args[0]);
		AppletHost host = new AppletHost(codeBase, frame);
		applet.setStub(host);
		frame.add(applet);
		applet.init();
		frame.setVisible(true);
		host.active = true;
		applet.start();
	}

	public boolean isActive() {
		return active;
	}

	public URL getDocumentBase() {
		return codeBase;
	}

	public URL getCodeBase() {
		return codeBase;
	}

	public String getParameter(String name) {
		return null;
	}

	public AppletContext getAppletContext() {
		return null;
	}

	public void appletResize(int width, int height) {
		frame.setSize(width, height);
	}
}
