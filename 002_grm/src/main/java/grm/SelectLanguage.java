/*
 * Shows a small window that lets the user pick a language from up to five numbered string bundle
 * files, and reports the choice through getLangNo and getLangType. The constructor calls jbInit,
 * which builds the layout and sets the title from the first bytes of a given URL. jbInit then
 * calls scanStrFiles, which probes each bundle and fills the static tables strFilesNo, langNames
 * and langTypes. When at most one bundle is found the choice is made without asking and the window
 * is never shown. Otherwise one radio button per bundle is added, and OK, Cancel or closing the
 * window sets confirmed and ends the dialog.
 */
package grm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

public class SelectLanguage extends JFrame {

	/**
	 * Upper bound on bundle numbers probed and on radio buttons; the static tables are sized by
	 * it.
	 */
	static final int MaxLangCnt = 5;

	BorderLayout borderLayout1;

	/**
	 * Set once the choice is final, by OK, Cancel, window closing, or by scanStrFiles when there
	 * is nothing to ask; getLangNo reports -1 until then.
	 */
	boolean confirmed;

	JButton jButton1;

	JButton jButton2;

	JLabel jLabel1;

	JPanel jPanel1 = new JPanel();

	JPanel jPanel2;

	JRadioButton jRadioButton0;

	JRadioButton jRadioButton1;

	JRadioButton jRadioButton2;

	JRadioButton jRadioButton3;

	JRadioButton jRadioButton4;

	TitledBorder titledBorder1;

	TitledBorder titledBorder2;

	static char[] langTypes = new char[MaxLangCnt];

	FlowLayout flowLayout1;

	JPanel jPanel4;

	JPanel jPanel7;

	GridLayout gridLayout1;

	URL oemnameURL;

	/**
	 * Bundle number of the current choice; -1 when nothing was found, -2 after Cancel.
	 */
	int langNo;

	FlowLayout flowLayout2;

	JPanel jPanel5;

	JPanel jPanel6;

	FlowLayout flowLayout3;

	FlowLayout flowLayout4;

	char langType;

	/**
	 * Static flags set by scanStrFiles when zero (defaultLangNo) or exactly one (defaultLangNo1)
	 * bundle was found; while either is true the constructor returns without showing the window,
	 * also for later instances.
	 */
	public static boolean defaultLangNo = false;
	public static boolean defaultLangNo1 = false;

	/**
	 * Static tables filled by scanStrFiles in packed order: slot j holds the j-th usable bundle,
	 * so slot j also belongs to radio button j, and unused slots of strFilesNo hold -1.
	 */
	static int[] strFilesNo = new int[MaxLangCnt];
	static String[] langNames = new String[MaxLangCnt];

	String protocol; // for the URL of the .str files
	String host; // for the URL of the .str files
	String file; // for the URL of the .str files
	int selectCnt;

	public SelectLanguage(URL oemnameURL, String desProtocol, String desHost, String desFile) {
		borderLayout1 = new BorderLayout();
		jPanel4 = new JPanel();
		jPanel7 = new JPanel();
		jPanel2 = new JPanel();
		jLabel1 = new JLabel();
		jRadioButton0 = new JRadioButton();
		jRadioButton1 = new JRadioButton();
		jRadioButton2 = new JRadioButton();
		jRadioButton3 = new JRadioButton();
		jRadioButton4 = new JRadioButton();
		flowLayout1 = new FlowLayout();
		gridLayout1 = new GridLayout();
		jButton1 = new JButton();
		jButton2 = new JButton();
		flowLayout2 = new FlowLayout();
		jPanel5 = new JPanel();
		jPanel6 = new JPanel();
		flowLayout3 = new FlowLayout();
		flowLayout4 = new FlowLayout();

		langNo = -1;
		confirmed = false;

		try {
			this.oemnameURL = oemnameURL;
			protocol = desProtocol;
			host = desHost;
			file = desFile;
			jbInit();
			// The choice was already made in scanStrFiles, so the window is left hidden and
			// unsized.
			if (defaultLangNo || defaultLangNo1)
				return;
		}
		catch (Exception e) {
			// A failure in jbInit is only printed; the window is still sized and shown with
			// whatever was built.
			e.printStackTrace();
		}

		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers a frame of jPanel1's preferred size (360 by 200): on a 1920 by 1080 screen x =
		// (1920 - 360) / 2 = 780 and y = (1080 - 200) / 2 = 440.
		int w = (int) jPanel1.getPreferredSize().getWidth();
		int h = (int) jPanel1.getPreferredSize().getHeight();
		int x = (screen.width - w) / 2;
		int y = (screen.height - h) / 2;
		setBounds(x, y, w, h);
		setResizable(false);
		setVisible(true);
	}

	/**
	 * Class objects looked up on first use and cached, used to locate resources next to those
	 * classes.
	 */
	static Class grmFrameClass;
	static Class grmTreeCellRendererClass;

	/**
	 * Turns a ClassNotFoundException into an unchecked NoClassDefFoundError so callers need no try
	 * block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	/**
	 * Returns -1 while the user has not decided, -2 after Cancel or window closing, else the
	 * chosen bundle number.
	 */
	public int getLangNo() {
		if (confirmed)
			return langNo;
		else
			return -1;
	}

	/**
	 * Gives char 0 whenever langNo is negative, i.e. after Cancel (-2) or when no bundle exists.
	 */
	public char getLangType() {
		if (langNo >= 0)
			return langType;
		else
			return (char) 0;
	}

	void jButton1_actionPerformed(ActionEvent e) // Cancel
	{
		// Cancel still counts as confirmed, so getLangNo reports -2 rather than -1.
		confirmed = true;
		langNo = -2;
		dispose();
	}

	void jButton2_actionPerformed(ActionEvent e) {
		confirmed = true;
		dispose();
	}

	/**
	 * The radio buttons share no button group, so each handler clears the other four by hand; the
	 * button's position indexes the packed tables, e.g. radio 1 with strFilesNo = {0, 2, -1, -1,
	 * -1} selects bundle 2.
	 */
	void jRadioButton0_actionPerformed(ActionEvent e) {
		jRadioButton0.setSelected(true);
		jRadioButton1.setSelected(false);
		jRadioButton2.setSelected(false);
		jRadioButton3.setSelected(false);
		jRadioButton4.setSelected(false);
		langNo = strFilesNo[0];
		langType = langTypes[0];
	}

	void jRadioButton1_actionPerformed(ActionEvent e) {
		jRadioButton0.setSelected(false);
		jRadioButton1.setSelected(true);
		jRadioButton2.setSelected(false);
		jRadioButton3.setSelected(false);
		jRadioButton4.setSelected(false);
		langNo = strFilesNo[1];
		langType = langTypes[1];
	}

	void jRadioButton2_actionPerformed(ActionEvent e) {
		jRadioButton0.setSelected(false);
		jRadioButton1.setSelected(false);
		jRadioButton2.setSelected(true);
		jRadioButton3.setSelected(false);
		jRadioButton4.setSelected(false);
		langNo = strFilesNo[2];
		langType = langTypes[2];
	}

	void jRadioButton3_actionPerformed(ActionEvent e) {
		jRadioButton0.setSelected(false);
		jRadioButton1.setSelected(false);
		jRadioButton2.setSelected(false);
		jRadioButton3.setSelected(true);
		jRadioButton4.setSelected(false);
		langNo = strFilesNo[3];
		langType = langTypes[3];
	}

	void jRadioButton4_actionPerformed(ActionEvent e) {
		jRadioButton0.setSelected(false);
		jRadioButton1.setSelected(false);
		jRadioButton2.setSelected(false);
		jRadioButton3.setSelected(false);
		jRadioButton4.setSelected(true);
		langNo = strFilesNo[4];
		langType = langTypes[4];
	}

	void jbInit() throws Exception {
		titledBorder1 = new TitledBorder("");
		titledBorder2 = new TitledBorder("");
		jPanel1.setLayout(borderLayout1);
		jLabel1.setFont(new java.awt.Font("Dialog", 1, 20));
		jLabel1.setForeground(Color.blue);
		jLabel1.setText("Select Language");
		jPanel4.setLayout(flowLayout1);
		// Three rows by two columns give six cells, enough for the five radio buttons.
		jPanel7.setLayout(gridLayout1);
		gridLayout1.setColumns(2);
		gridLayout1.setRows(3);
		jButton1.setActionCommand("Cancel");
		jButton1.setMnemonic('C');
		jButton1.setText("Cancel");
		jButton2.setActionCommand("OK");
		jButton2.setMnemonic('O');
		jButton2.setText("   OK   ");
		jPanel2.setLayout(flowLayout2);
		jPanel5.setPreferredSize(new Dimension(50, 50));
		jPanel5.setLayout(flowLayout4);
		flowLayout2.setHgap(30);
		jPanel1.setPreferredSize(new Dimension(360, 200));
		jPanel6.setLayout(flowLayout3);
		getContentPane().add(jPanel1);
		jPanel1.add(jPanel4, BorderLayout.NORTH);
		jPanel4.add(jLabel1, null);
		jPanel1.add(jPanel7, BorderLayout.CENTER);
		jPanel1.add(jPanel2, BorderLayout.SOUTH);
		jPanel2.add(jButton2, null);
		jPanel2.add(jButton1, null);
		jPanel1.add(jPanel5, BorderLayout.WEST);
		jPanel1.add(jPanel6, BorderLayout.EAST);

		// The title is the text of oemnameURL up to the first ';' or ':', end of stream or zero
		// byte, read only when fewer than 128 bytes are reported available.
		String oemname = "";
		try {
			InputStream in = (InputStream) oemnameURL.getContent();
			int c;
			if (in != null && in.available() < 128) {
				for (c = in.read(); c > 0; c = in.read()) {
					if ((char) c != ';' && (char) c != ':')
						oemname += (char) c;
					else
						break;
				}
			}
			in.close();
			// Reference comparison works here because oemname still points to the initial literal
			// exactly when no character was appended.
			if (oemname == "")
				oemname = "RAIDWatch";
		}
		catch (IOException e) {
			// A read failure gives one fixed default title, any other exception gives another.
			oemname = "RAIDWatch";
		}
		catch (Exception e) {
			oemname = "RAIDMonitor";
		}
		this.setTitle(oemname);
		// The icon is a resource found relative to grm.GrmFrame.
		this.setIconImage(new ImageIcon((grmFrameClass == null ? (grmFrameClass = classForName("grm.GrmFrame")) : grmFrameClass)
				.getResource("gif/about-S.GIF")).getImage());
		addWindowListener(new SelectLanguageClosure(this));

		int i, j;
		scanStrFiles();
		// scanStrFiles already fixed the choice, so no buttons or listeners are added.
		if (confirmed)
			return;
		// i walks the table slots and j counts used ones; since used slots are packed from 0, the
		// j-th goes to radio button j and the remaining buttons are never added to the panel.
		for (i = j = 0; i < MaxLangCnt; i++) {
			if (strFilesNo[i] == -1)
				continue;
			switch (j++) {
			case 0:
				jRadioButton0.setPreferredSize(new java.awt.Dimension(150, 27));
				jRadioButton0.setText(langNames[i]);
				jRadioButton0.addActionListener(new java.awt.event.ActionListener() {

					public void actionPerformed(ActionEvent e) {
						jRadioButton0_actionPerformed(e);
					}
				});
				jPanel7.add(jRadioButton0, null);
				break;
			case 1:
				jRadioButton1.setPreferredSize(new java.awt.Dimension(150, 27));
				jRadioButton1.setText(langNames[i]);
				jRadioButton1.addActionListener(new java.awt.event.ActionListener() {

					public void actionPerformed(ActionEvent e) {
						jRadioButton1_actionPerformed(e);
					}
				});
				jPanel7.add(jRadioButton1, null);
				break;
			case 2:
				jRadioButton2.setPreferredSize(new java.awt.Dimension(150, 27));
				jRadioButton2.setText(langNames[i]);
				jRadioButton2.addActionListener(new java.awt.event.ActionListener() {

					public void actionPerformed(ActionEvent e) {
						jRadioButton2_actionPerformed(e);
					}
				});
				jPanel7.add(jRadioButton2, null);
				break;
			case 3:
				jRadioButton3.setPreferredSize(new java.awt.Dimension(150, 27));
				jRadioButton3.setText(langNames[i]);
				jRadioButton3.addActionListener(new java.awt.event.ActionListener() {

					public void actionPerformed(ActionEvent e) {
						jRadioButton3_actionPerformed(e);
					}
				});
				jPanel7.add(jRadioButton3, null);
				break;
			case 4:
				jRadioButton4.setPreferredSize(new java.awt.Dimension(150, 27));
				jRadioButton4.setText(langNames[i]);
				jRadioButton4.addActionListener(new java.awt.event.ActionListener() {

					public void actionPerformed(ActionEvent e) {
						jRadioButton4_actionPerformed(e);
					}
				});
				jPanel7.add(jRadioButton4, null);
				break;
			default:
				break;
			}
		}

		jButton1.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButton1_actionPerformed(e);
			}
		});
		jButton2.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				jButton2_actionPerformed(e);
			}
		});

		// Preselects the first button; if nothing was found and the fallback failed, strFilesNo[0]
		// is -1 and so is langNo.
		jRadioButton0.setSelected(true);
		langNo = strFilesNo[0];
		langType = langTypes[0];
	}

	private void scanStrFiles() {
		int i, j, k, len;
		URL url; // for read the resource file
		URL inputURL;
		InputStream in, in1;
		byte[] buf;
		String str;

		final int LANGUAGE_NAME_LENTH = 64;
		// Every slot starts unused so entries from an earlier scan do not remain.
		for (i = 0; i < MaxLangCnt; i++)
			strFilesNo[i] = -1;
		for (i = j = 0; i < MaxLangCnt; i++) {
			try {
				// With any URL part missing, bundles are opened as local files IFTBundle_0.str to
				// IFTBundle_4.str; otherwise the name is appended to the given file path.
				if (protocol == null || host == null || file == null) {
					inputURL = new URL("file", "localhost", "IFTBundle_" + i + ".str");
				}
				else {
					inputURL = new URL(protocol, host, file + "IFTBundle_" + i + ".str");
				}
				in = inputURL.openStream();
				len = in.available();
				System.out.print("\nSelectLanguage.scanStrFiles(): IFTBundle_" + i + " length=" + len);

				// Only files reporting at least 64 bytes are read; the header is the language
				// name, a ':', then one type character, decoded in the platform default charset.
				if (len >= LANGUAGE_NAME_LENTH) {
					buf = new byte[LANGUAGE_NAME_LENTH];
					in.read(buf, 0, LANGUAGE_NAME_LENTH);
					in.close();
					str = new String(buf);
					k = str.indexOf(":", 0);
					System.out.print(" endIndex=" + k);

					if (k >= 0) {
						System.out.print("IFTBundle_" + i + "=\n" + str);
						// Entries are packed: with bundles 0 and 3 usable, strFilesNo becomes {0,
						// 3, -1, -1, -1}.
						strFilesNo[j] = i;
						langNames[j] = str.substring(0, k);
						langTypes[j] = str.charAt(k + 1);
						j++;
					}
				}
			}
			catch (MalformedURLException e1) {

			}
			catch (IOException e2) {

			}
		}
		// No usable bundle: fall back to IFTBundle_0.str found beside grm.GrmTreeCellRenderer and
		// accept it without asking; any failure here is swallowed and the scan ends with nothing
		// selected.
		if (j == 0) {
			try {
				url = (grmTreeCellRendererClass == null ? (grmTreeCellRendererClass = classForName("grm.GrmTreeCellRenderer"))
						: grmTreeCellRendererClass).getResource("IFTBundle_0.str");
				in1 = url.openStream();
				buf = new byte[LANGUAGE_NAME_LENTH];
				in1.read(buf, 0, LANGUAGE_NAME_LENTH);
				in1.close();
				str = new String(buf);
				k = str.indexOf(":", 0);
				strFilesNo[0] = 0;
				langNames[0] = str.substring(0, k);
				langTypes[0] = str.charAt(k + 1);
				langNo = strFilesNo[0];
				langType = langTypes[0];
				defaultLangNo = true;
				confirmed = true;
				return;
			}
			catch (Exception e) {

			}
		}
		else if (j == 1) {
			// A single bundle leaves nothing to choose, so it is accepted directly.
			defaultLangNo1 = true;
			langNo = strFilesNo[0];
			langType = langTypes[0];
			confirmed = true;
			return;
		}
		// Reached with two or more bundles, or with zero when the fallback failed.
		selectCnt = j;
	}

	/**
	 * Closing the window is handled like Cancel, so getLangNo returns -2.
	 */
	void this_windowClosing(WindowEvent e) {
		jButton1_actionPerformed(null);
	}
}
