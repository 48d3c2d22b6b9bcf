package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SearchCtlr extends JDialog
{
	/**
	 * Values stored in response, which stays -1 if the window is closed without pressing a button.
	 */
	public static final int DEFAULT_OPTION = 2;
	public static final int EXIT_OPTION = 1;
	public static final int OK_OPTION = 0;
	BevelPanel bevelPanel1;
	BevelPanel bevelPanel2;
	BevelPanel bevelPanel3;
	BevelPanel bevelPanel4;
	BevelPanel bevelPanel6;
	BorderLayout borderLayout1;
	BorderLayout borderLayout2;
	BoxLayout2 boxLayout21;
	BevelPanel bpanSSL;
	JButton butDefault;
	JButton butExit;
	JButton butOk;
	JLabel connect;
	FlowLayout flowLayout1;
	FlowLayout flowLayout3;
	FlowLayout flowLayout4;
	GroupBox groupBox1;
	public String ip = "";
	/**
	 * Parallel lists holding the address, port text and password text of each distinct saved
	 * record, in file order.
	 */
	public Vector ips;
	JLabel jLabel3;
	JLabel jLabel4;
	JCheckBox jcboxSSL;
	JLabel jlabSSL;
	KeyAdapter ka1, ka2;
	JPanel panel1;
	public int port;
	public String port1 = "";
	/**
	 * Password text of the chosen saved address; a leading "2" in this text is what marks a record
	 * as SSL.
	 */
	public String pw = "";
	public Vector pws;
	public Vector ports;
	GrmResource res;

	public int response = -1;
	JComboBox txtIp;
	/**
	 * Kept in a field so the combo's action listener can detach and re-attach this same listener.
	 */
	ItemListener txtIplisten;
	JTextField txtPort;
	public int useSSL = 1; // 1:not use SSL,2:use SSL

	VerticalFlowLayout verticalFlowLayout1;

	/**
	 * Construct the dialog
	 */
	public SearchCtlr(Frame parent, String title, boolean modal)
	{
		super(parent, title, modal);
		ips = new Vector();
		ports = new Vector();
		pws = new Vector();

		panel1 = new JPanel();
		bevelPanel1 = new BevelPanel();
		connect = new JLabel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		txtIp = new JComboBox();
		txtPort = new JTextField();
		butOk = new JButton();
		butDefault = new JButton();
		butExit = new JButton();
		bevelPanel2 = new BevelPanel();
		verticalFlowLayout1 = new VerticalFlowLayout();
		groupBox1 = new GroupBox();
		bevelPanel3 = new BevelPanel();
		bevelPanel4 = new BevelPanel();
		bevelPanel6 = new BevelPanel();
		boxLayout21 = new BoxLayout2();
		flowLayout1 = new FlowLayout();
		flowLayout3 = new FlowLayout();
		flowLayout4 = new FlowLayout();
		borderLayout1 = new BorderLayout();
		borderLayout2 = new BorderLayout();
		bpanSSL = new BevelPanel();
		jlabSSL = new JLabel();
		jcboxSSL = new JCheckBox();

		try
		{
			// jbInit reads all labels through res, so res must be set before it runs.
			res = GrmApplet.messages;
			jbInit();
			pack();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		// Centers using panel1's preferred size; for a 420x250 panel on a 1024x768 screen, x =
		// (1024-420)/2 = 302 and y = (768-250)/2 = 259.
		Dimension dimen = Toolkit.getDefaultToolkit().getScreenSize();
		int w = (int) panel1.getPreferredSize().getWidth();
		int h = (int) panel1.getPreferredSize().getHeight();
		int x = (dimen.width - w) / 2;
		int y = (dimen.height - h) / 2;
		this.setBounds(x, y, w, h);
		this.setResizable(false);
		this.show();
	}

	/**
	 * Same as the three-argument constructor, except the caller supplies the string resource.
	 */
	public SearchCtlr(Frame parent, String title, boolean modal, GrmResource ss)
	{
		super(parent, title, modal);
		ips = new Vector();
		ports = new Vector();
		pws = new Vector();

		panel1 = new JPanel();
		bevelPanel1 = new BevelPanel();
		connect = new JLabel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		txtIp = new JComboBox();
		txtPort = new JTextField();
		butOk = new JButton();
		butDefault = new JButton();
		butExit = new JButton();
		bevelPanel2 = new BevelPanel();
		verticalFlowLayout1 = new VerticalFlowLayout();
		groupBox1 = new GroupBox();
		bevelPanel3 = new BevelPanel();
		bevelPanel4 = new BevelPanel();
		bevelPanel6 = new BevelPanel();
		boxLayout21 = new BoxLayout2();
		flowLayout1 = new FlowLayout();
		flowLayout3 = new FlowLayout();
		flowLayout4 = new FlowLayout();
		borderLayout1 = new BorderLayout();
		borderLayout2 = new BorderLayout();
		bpanSSL = new BevelPanel();
		jlabSSL = new JLabel();
		jcboxSSL = new JCheckBox();
		try
		{
			res = ss;
			jbInit();
			pack();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}

		Dimension dimen = Toolkit.getDefaultToolkit().getScreenSize();
		int w = (int) panel1.getPreferredSize().getWidth();
		int h = (int) panel1.getPreferredSize().getHeight();
		int x = (dimen.width - w) / 2;
		int y = (dimen.height - h) / 2;
		this.setBounds(x, y, w, h);
		this.setResizable(false);
		this.show();
	}

	public SearchCtlr(Frame frame, GrmResource res)
	{
		this(frame, "", false, res);
	}

	/**
	 * Construct the dialog
	 */
	public SearchCtlr(Frame parent)
	{
		this(parent, "", false);
	}

	/**
	 * Construct the dialog
	 */
	public SearchCtlr(Frame parent, String title)
	{
		this(parent, title, false);
	}

	/**
	 * Builds the components and loads the saved addresses without showing the dialog
	 */
	public SearchCtlr()
	{
		// Leaves res unset and never calls jbInit, so no listeners, layout or labels are set up;
		// only the saved records are loaded.
		ips = new Vector();
		ports = new Vector();
		pws = new Vector();

		panel1 = new JPanel();
		bevelPanel1 = new BevelPanel();
		connect = new JLabel();
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		txtIp = new JComboBox();
		txtPort = new JTextField();
		butOk = new JButton();
		butDefault = new JButton();
		butExit = new JButton();
		bevelPanel2 = new BevelPanel();
		verticalFlowLayout1 = new VerticalFlowLayout();
		groupBox1 = new GroupBox();
		bevelPanel3 = new BevelPanel();
		bevelPanel4 = new BevelPanel();
		bevelPanel6 = new BevelPanel();
		boxLayout21 = new BoxLayout2();
		flowLayout1 = new FlowLayout();
		flowLayout3 = new FlowLayout();
		flowLayout4 = new FlowLayout();
		borderLayout1 = new BorderLayout();
		borderLayout2 = new BorderLayout();
		bpanSSL = new BevelPanel();
		jlabSSL = new JLabel();
		jcboxSSL = new JCheckBox();
		initIpPort();
	}

	/**
	 * Leaves pw and useSSL as they were; only the address, port and response change.
	 */
	void butDefault_actionPerformed(ActionEvent e)
	{
		response = DEFAULT_OPTION;
		ip = "127.0.0.1";
		port = 58632;
		port1 = "58632";
		dispose();
	}

	void butExit_actionPerformed(ActionEvent e)
	{
		response = EXIT_OPTION;
		dispose();
	}

	void butOk_actionPerformed(ActionEvent e)
	{
		// Stops the monitor thread and closes the agent's TCP link before the new address is even
		// checked.
		if (GrmInit.agent != null)
		{
			if (GrmInit.monitorServer != null)
				GrmInit.monitorServer.interrupt();
			GrmInit.agent.closeTCP();
		}
		response = OK_OPTION;
		// Reads the editor text rather than the selected item, so a typed address that is not in
		// the list is accepted.
		ip = txtIp.getEditor().getItem().toString();
		if (ip.compareTo("") != 0)
			try
			{
				// For an address not in ips, indexOf returns -1 and elementAt throws; the catch
				// then leaves pw unchanged.
				pw = pws.elementAt(ips.indexOf(ip)) != null ? (String) pws.elementAt(ips.indexOf(ip)) : null;
			}
			catch (Exception ex)
			{
			}
		// An empty address shows a warning and returns without disposing, so the dialog stays open
		// for another try.
		if (ip.length() == 0)
		{
			JOptionPane.showMessageDialog(this, res.getString("Please input IP address to connect !"), res
					.getString("Warning"), JOptionPane.WARNING_MESSAGE);
			return;
		}
		try
		{
			// If the port text is not a number, parseInt throws before useSSL is set, so port and
			// useSSL keep their earlier values while port1 already holds the text.
			port1 = txtPort.getText();
			port = Integer.parseInt(port1);
			if (jcboxSSL.isSelected())
				useSSL = 2;
			else
				useSSL = 1;
		}
		catch (NumberFormatException nfe)
		{
		}
		dispose();
	}

	void butOk_keyPressed(KeyEvent e)
	{
		// Key code 10 is Enter. Unlike the button click, this path does not look up pw, closes the
		// agent only after a non-empty address is found, and then sets GrmInit.agent to null.
		if (e.getKeyCode() == 10)
		{
			response = OK_OPTION;
			ip = txtIp.getEditor().getItem().toString();
			if (ip.length() == 0)
			{
				JOptionPane.showMessageDialog(this, res.getString("Please input IP address to connect !"), res
						.getString("Warning"), JOptionPane.WARNING_MESSAGE);
				return;
			}
			try
			{
				port1 = txtPort.getText();
				port = Integer.parseInt(port1);
				if (jcboxSSL.isSelected())
					useSSL = 2;
				else
					useSSL = 1;
			}
			catch (NumberFormatException nfe)
			{
			}
			try
			{
				if (GrmInit.agent != null)
					GrmInit.agent.closeTCP();
				GrmInit.agent = null;
			}
			catch (Exception ee)
			{
				ee.printStackTrace();
			}
			dispose();
		}
	}

	void butOk_keyTyped(KeyEvent e)
	{
	}

	public String getIp()
	{
		return ip;
	}

	public int getPort()
	{
		return port;
	}

	public String getPort1()
	{
		return port1;
	}

	public int getResponse()
	{
		return response;
	}

	void initIpPort()
	{
		int c;
		int status = 0; // [0]-in ip; [1]-in port; [2]-in password
		String sip = "";
		String sport = "";
		String sssl = "1";
		String spw = null;
		try
		{
			// A missing file throws FileNotFoundException, an IOException, so the catch below
			// leaves the lists empty.
			InputStreamReader in = new FileReader("ipport");
			if (in != null)
				while ((c = in.read()) > 0)
				{
					switch ((char) c)
					{
					// A record is kept only when its address differs from every combo item, so the
					// first occurrence of a duplicate wins. Text after the last semicolon is never
					// added.
					case ';':
						boolean flgChk = false;
						for (int i = 0; i < txtIp.getItemCount(); i++)
							if (txtIp.getItemAt(i).toString().compareTo(sip) == 0)
								flgChk = true;
						// Copies of the buffers are stored because the buffers are reset to empty
						// right after.
						if (!flgChk)
						{
							txtIp.addItem(new String(sip));
							ips.addElement(new String(sip));
							ports.addElement(new String(sport));
							pws.addElement(spw);
						}
						status = 0;
						sip = "";
						sport = "";
						spw = null;
						break;
					// A colon always switches to the port field, even after a tab has begun the
					// password.
					case ':':
						status = 1; // turn into port
						break;
					// The first tab starts an empty password, so a record with a tab but no text
					// keeps "" instead of null; later tabs are kept as part of the password.
					case '\t':
						if (status == 2)
							spw += (char) c;
						else
						{
							if (spw == null)
								spw = "";
						}
						status = 2;
						break;
					default:
						switch (status)
						{
						case 0:
							sip += (char) c;
							break;
						case 1:
							sport += (char) c;
							break;
						case 2:
							spw += (char) c;
							break;
						default:
							break;
						}
					}
				}
			in.close();
		}
		catch (IOException ex)
		{
		}
		// With no saved records, the port field defaults to 58632; otherwise the first record's
		// port and SSL mark are shown.
		if (ips.size() == 0)
			txtPort.setText("58632");
		else
		{
			txtPort.setText(ports.elementAt(0).toString());
			if( pws.elementAt(0) != null && pws.elementAt(0).toString().substring(0, 1).equals("2") )
				jcboxSSL.setSelected(true);
		}
	}

	/**
	 * Initialize the dialog
	 */
	private void jbInit() throws Exception
	{
		// Each label is first given literal text and then overwritten by the res lookup of that
		// same text used as the key.
		butOk.setSelected(true);
		butOk.setText("OK");
		butOk.setText(res.getString("OK2"));
		butOk.addKeyListener(new java.awt.event.KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				butOk_keyPressed(e);
			}

			public void keyTyped(KeyEvent e)
			{
				butOk_keyTyped(e);
			}
		});
		butOk.setToolTipText(res.getString("Connect to specified IP address"));
		butOk.setMnemonic('O');
		butOk.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				butOk_actionPerformed(e);
			}
		});
		butDefault.setText("Default");
		butDefault.setText(res.getString("Default"));
		butDefault.setToolTipText(res.getString("Connect to local host"));
		butDefault.setMnemonic('D');
		butDefault.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				butDefault_actionPerformed(e);
			}
		});
		butExit.setText("Cancel");
		butExit.setText(res.getString("Cancel"));
		butExit.setToolTipText(res.getString("Exit to Connection View"));
		butExit.setMnemonic('C');
		butExit.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				butExit_actionPerformed(e);
			}
		});
		connect.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/connect.GIF")));
		connect.setIconTextGap(20);

		// Font style 1 is bold and 0 is plain, so the header is bold only when langType is 'w'.
		if (grm.GrmApplet.langType == 'w')
		{
			connect.setFont(new java.awt.Font("Dialog", 1, 14));
		}
		else
		{
			connect.setFont(new java.awt.Font("Dialog", 0, 14));
		}
		connect.setForeground(Color.blue);
		connect.setText("Connect to RAID agent");
		jLabel3.setText(" IP  address :");
		jLabel4.setText("Port number :");
		connect.setText(res.getString("Connect to RAID agent"));
		jLabel3.setText(res.getString(" IP  address :"));
		jLabel4.setText(res.getString("Port number :"));
		txtIp.setPreferredSize(new Dimension(120, 21));
		txtIp.setToolTipText(res.getString("Input IP address format as : xxx.xxx.xxx.xxx"));
		txtIp.setEditable(true);
		// Runs before the item listener is added, so filling the combo here does not trigger that
		// listener.
		initIpPort();
		txtIp.addItemListener(txtIplisten = new ItemListener()
		{
			public void itemStateChanged(ItemEvent ie)
			{
				// ip takes the selected text before the index check, so even text that is not in
				// the list updates ip.
				ip = txtIp.getSelectedItem().toString();
				// Index -1 means the text is not a saved entry, so the port and SSL fields are
				// left as they are.
				if (txtIp.getSelectedIndex() == -1)
					return;
				// The combo index is valid for ports and pws because all of them were appended in
				// the same order. A null password leaves the checkbox as it was.
				txtPort.setText(ports.elementAt(txtIp.getSelectedIndex()).toString());
				if (pws.elementAt(txtIp.getSelectedIndex()) != null)
					if (pws.elementAt(txtIp.getSelectedIndex()).toString().substring(0, 1).equals("2"))
						jcboxSSL.setSelected(true);
					else
						jcboxSSL.setSelected(false);
				txtPort.requestFocus();
			}
		});
		txtIp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				// The item listener is removed while focus moves to the port field after Enter in
				// the combo, then attached again.
				txtIp.removeItemListener(txtIplisten);
				txtPort.requestFocus();
				txtIp.addItemListener(txtIplisten);
			}
		});

		txtPort.setPreferredSize(new Dimension(120, 21));
		txtPort.setEditable(true);
		// Removing the previous key listener first keeps repeated jbInit calls from stacking
		// listeners; removing a null listener does nothing in AWT.
		txtPort.removeKeyListener(ka2);
		txtPort.addKeyListener(ka2 = new SearchCtlrClosure7(this));
		// Enter in the port field moves focus to OK, where a second Enter reaches
		// butOk_keyPressed.
		txtPort.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				txtPort_actionPerformed(e);
			}
		});
		addWindowListener(new WindowAdapter()
		{
			// Closing the window disposes the dialog and calls GrmApplet.myExit, ignoring any
			// exception; response stays -1.
			public void windowClosing(WindowEvent e)
			{
				try
				{
					dispose();
					GrmApplet.myExit();
				}
				catch (Exception ex)
				{
				}
			}
		});
		panel1.setLayout(borderLayout2);
		bevelPanel2.setLayout(verticalFlowLayout1);
		groupBox1.setLayout(boxLayout21);
		boxLayout21.setAxis(1);
		bevelPanel6.setLayout(flowLayout1);
		bevelPanel4.setLayout(flowLayout3);
		flowLayout3.setHgap(20);
		bevelPanel3.setLayout(flowLayout4);
		flowLayout4.setHgap(20);
		bevelPanel2.setBevelInner(0);
		bevelPanel1.setLayout(borderLayout1);
		bevelPanel1.setBevelInner(0);
		bevelPanel6.setBevelInner(0);
		bevelPanel4.setBevelInner(0);
		bevelPanel3.setBevelInner(0);
		// This preferred size is what the constructors use to size and center the dialog.
		panel1.setPreferredSize(new Dimension(420, 250));
		panel1.add(bevelPanel1, BorderLayout.CENTER);
		bevelPanel1.add(groupBox1, BorderLayout.CENTER);
		groupBox1.add(bevelPanel6, null);
		bevelPanel6.add(connect, null);
		groupBox1.add(bevelPanel4, null);
		bevelPanel4.add(jLabel3, null);
		bevelPanel4.add(txtIp, null);
		groupBox1.add(bevelPanel3, null);
		bevelPanel3.add(jLabel4, null);
		bevelPanel3.add(txtPort, null);

		panel1.add(bevelPanel2, BorderLayout.EAST);
		bevelPanel2.add(butOk, null);
		bevelPanel2.add(butExit, null);
		bevelPanel2.add(butDefault, null);
		groupBox1.add(bpanSSL, null);
		bpanSSL.setBevelInner(0);
		bpanSSL.setLayout(new FlowLayout());
		jlabSSL.setText("Use SSL Connection: ");
		bpanSSL.add(jlabSSL, null);
		bpanSSL.add(jcboxSSL, null);
		getContentPane().add(panel1);

		pack();
	}

	public static void main(String[] args)
	{
	}

	/**
	 * Sets only the ip field; the combo box text does not change.
	 */
	public void setIp(String ip1)
	{
		ip = ip1;
	}

	void txtPort_actionPerformed(ActionEvent e)
	{
		butOk.requestFocus();
	}

	void txtPort_keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_ALT)
		{
		}
	}
}
