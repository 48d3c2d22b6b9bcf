package grm;

import com.quadefen.raidclass.Device;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;

import javax.swing.JApplet;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/*
 * The application's applet subclass. It can also be run as a standalone
 * application through main().
 */
public class GrmApplet extends JApplet {

	public static boolean reload = false;

	public static int langNo = -1;

	public static char langType = 'w';

	public static SelectLanguage sl = null;

	public static int enterType = 0;

	public static GrmFrame f;

	public static Guirm g;

	public static String ip;

	public static int port;

	public static String protocol = null;

	public static String host = null;

	public static String file = null;

	public static URL helpUrl;

	public static Device targetCtlr;

	public static boolean isStandalone = false;

	public static boolean callFromOthers = false;

	public static int ssl;

	public static URL oemname, oemlogo;

	public static GrmResource messages;

	static {

		//Set native look and feel
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			System.out.println("Java VM Version " + System.getProperty("java.version"));
			System.out.println("RAIDWatch " + GrmFrame_AboutBox.version);
		} //try
		catch (Exception e) {
			e.printStackTrace();
		} //catch

	}

	/**
	 * Constructs a new applet.
	 */
	public GrmApplet(
		String prmIp,
		int prmPort,
		Device prmTarget,
		int prmLangNo,
		char prmLangType,
		GrmResource prmReso,
		boolean prmIsStandalone) {

		enterType = 2;
		isStandalone = prmIsStandalone;

		targetCtlr = prmTarget;
		langNo = prmLangNo;
		langType = prmLangType;

		try {
			oemname = new URL("file", "localhost", "oemname");
			oemlogo = new URL("file", "localhost", "oemlogo.gif");
		} //try
		catch (MalformedURLException e) {
			e.printStackTrace();
		} //catch

		ip = prmIp;
		port = prmPort;
		messages = prmReso;

		f = new GrmFrame();

		g = new Guirm();

	} //GrmApplet

	public GrmApplet(
		String prmIp,
		int prmPort,
		int prmLangNo,
		char prmLangType,
		GrmResource prmReso,
		boolean prmIsStandalone) {

		enterType = 1;
		isStandalone = prmIsStandalone;

		langNo = prmLangNo;
		langType = prmLangType;

		try {
			oemname = new URL("file", "localhost", "oemname");
			oemlogo = new URL("file", "localhost", "oemlogo.gif");
		} //try
		catch (MalformedURLException e) {
			e.printStackTrace();
		} //catch

		ip = prmIp;
		port = prmPort;
		messages = prmReso;

		f = new GrmFrame();

		g = new Guirm();

	} //GrmApplet

	public GrmApplet() {

	}

	/**
	 * Initializes the applet. You may add any additional initialization code
	 * here.
	 */
	public void init() {

		try {
			langNo = -1;
			jbInit();
		} //try
		catch (Exception e) {
			e.printStackTrace();
		} //catch

	} //init

	/**
	 * Creates and sets up the applet's user interface. You may modify this
	 * method to adjust the applet's look.
	 *
	 * @throws Exception user interface initialization exception
	 */
	private void jbInit() throws Exception {

		//Applet's size
		this.setSize(new Dimension(400, 300));

	} //jbInit

	public static void main3(String[] args) {

		String prmIp = args[0];
		int prmPort = Integer.parseInt(args[1]);
		boolean prmSSL = !args[2].equals("1");

		enterType = 1;
		isStandalone = true;

		callFromOthers = true;

		sl = new SelectLanguage(oemname, protocol, host, file);
		while (langNo == -1) {
			langNo = sl.getLangNo();
			try {
				Thread.sleep(100);
			} //try
			catch (InterruptedException e) {
			} //catch
		} //while

		if (langNo == -2) {
			myExit();
		} //if
		langType = sl.getLangType();

		messages = new GrmResource(langNo, protocol, host, file);
		try {
			oemname = new URL("file", "localhost", "oemname");
			oemlogo = new URL("file", "localhost", "oemlogo.gif");
		} //try
		catch (MalformedURLException e) {
			e.printStackTrace();
		} //catch

		ip = prmIp;
		port = prmPort;
		ssl = prmSSL ? 2 : 1;

		f = new GrmFrame();

		g = new Guirm();

		DefaultMutableTreeNode currRoot =
			(DefaultMutableTreeNode) ((DefaultTreeModel) GrmFrame.conTree
				.getModel())
				.getRoot();
		DefaultMutableTreeNode currNode;

		// walk down to the last leaf of the connection tree
		while (currRoot.getChildCount() > 0) {
			currRoot =
				(DefaultMutableTreeNode) currRoot.getChildAt(
					currRoot.getChildCount() - 1);
		} //while
		currNode = currRoot;

		f.setSelNode(currNode);

		f.butConnect_actionPerformed(new ActionEvent(new Object(), 0, new String()));

	} //main3

	/**
	 * Main method. Allows you to run the applet as an application.
	 *
	 * @param args command line arguments
	 */
	public static void main(String[] args) {

		System.out.println(System.getProperty("os.name"));

		if (args.length > 0) {
			main3(args);
		} //if
		else {
			try {

				isStandalone = true;
				{
					oemname = new URL("file", "localhost", "oemname");
					oemlogo = new URL("file", "localhost", "oemlogo.gif");
					helpUrl = new URL("file", "localhost", "javahelp/grmhelp.hs");
				}

				sl = new SelectLanguage(oemname, protocol, host, file);
				while (langNo == -1) {
					langNo = sl.getLangNo();
					Thread.sleep(100);
				} //while

				if (langNo == -2) {
					myExit();
				} //if
				langType = sl.getLangType();
				messages = new GrmResource(langNo, protocol, host, file);

			} //try
			catch (MalformedURLException e) {
				e.printStackTrace();
			} //catch
			catch (InterruptedException e) {
				e.printStackTrace();
			}

			f = new GrmFrame();
			f.menuFileAgent.doClick();

		} //main else

	} //main

	public static void myExit() {

		reload = false;

		if (GrmInit.monitorServer != null) {
			GrmInit.monitorServer.interrupt();
		} //if

		if ((isStandalone) && (enterType == 0)) {
			new GrmApplet().destroy();
			System.exit(0);
		} //if
		else if (callFromOthers) {
			new GrmApplet().destroy();
			System.exit(0);
		} //else
		else {
			new GrmApplet().destroy();
		} //else

	}

	//Start the applet
	public void start() {

		if (sl != null) {
			reload = true;
			return;
		} //if

		//Set native look and feel
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} //try
		catch (Exception e) {
			e.printStackTrace();
		} //catch

		isStandalone = false;
		port = this.getCodeBase().getPort();
		if (port == -1) {
			port = 58632;
		} //if

		try {
			byte addr[] =
				InetAddress.getByName(this.getCodeBase().getHost()).getAddress();
			ip =
				(addr[0] & 0xff)
					+ "."
					+ (addr[1] & 0xff)
					+ "."
					+ (addr[2] & 0xff)
					+ "."
					+ (addr[3] & 0xff);
		} //try
		catch (UnknownHostException e) {
			e.printStackTrace();
		} //catch

		try {
			protocol = this.getCodeBase().getProtocol();
			host = this.getCodeBase().getHost();
			file = this.getCodeBase().getFile();
			oemname = new URL(protocol, host, file + "oemname");
			oemlogo = new URL(protocol, host, file + "oemlogo.gif");
			helpUrl =
				new URL(protocol, host, file + "javahelp/grmhelp.hs");

			sl = new SelectLanguage(oemname, protocol, host, file);
			while (langNo == -1) {
				langNo = sl.getLangNo();
				Thread.sleep(100);
			} //while

			if (langNo == -2) {
				myExit();
				return;
			} //if
			langType = sl.getLangType();

			messages =
				new GrmResource(langNo, protocol, host, file);

		} //try
		catch (MalformedURLException e) {
			e.printStackTrace();
		} //catch
		catch (InterruptedException e) {
			e.printStackTrace();
		}

		f = new GrmFrame();
		g = new Guirm();

		f.menuHelpContents.setEnabled(false);

	} //start

	//	Stop the applet
	public void stop() {
	}

	//Destroy the applet
	public void destroy() {

		if ((GrmFrame.helpFrame != null) && !reload) {
			GrmFrame.helpFrame.dispose();
			GrmFrame.helpFrame = null;
		} //if

		if ((f != null) && !reload) {
			f.dispose();
			f = null;
		} //if

		if ((sl != null) && !reload) {
			sl.dispose();
			sl = null;
		} //if

	} //destroy

	//Get Applet information
	public String getAppletInfo() {
		return "Applet Information";
	} //getAppletInfo

	//Get parameter info
	public String[][] getParameterInfo() {
		return null;
	} //getParameterInfo

	public String getParameter(String key, String def) {
		return isStandalone
			? System.getProperty(key, def)
			: (getParameter(key) != null ? getParameter(key) : def);
	}

} //GrmApplet
