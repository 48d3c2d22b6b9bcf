/*
 * Shows the selected controller's name (GrmFrame.ctlr) above a masked password field and records
 * whether the user confirmed or cancelled. The constructor builds the layout, centres the dialog
 * on screen and calls show() itself, so when modal is true it returns only after the dialog is
 * dismissed. Callers then read getResponse() and getCtlrPasswd(). OK, Enter in the password field,
 * Cancel and closing the window each set response and dispose the dialog; the three adapter
 * classes at the end route the Swing events to those handlers.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.layout.BoxLayout2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class CtlrNamePasswd extends JDialog {		// asks the password of the controller to connect
	ResourceBundle res = GrmApplet.messages;
	public final static int CANCEL_OPTION = 1;
	public final static int OK_OPTION = 0;
	/**
	 * Stays -1 until a button or a window close sets it, so reading it before the dialog is
	 * dismissed gives neither OK_OPTION nor CANCEL_OPTION.
	 */
	private int response = -1;

	JPanel dialogPanel = new JPanel();
	JButton okBut = new JButton();
	JButton canBut = new JButton();
	JLabel ctlrName = new JLabel();
	JLabel pwdLbl = new JLabel();
	JPasswordField passwd = new JPasswordField();
	BoxLayout2 boxLayout21 = new BoxLayout2();
	BevelPanel bevelPanel1 = new BevelPanel();
	BevelPanel bevelPanel2 = new BevelPanel();
	BevelPanel bevelPanel3 = new BevelPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	FlowLayout flowLayout3 = new FlowLayout();

	public CtlrNamePasswd(Frame frame, String title, boolean modal) {
		super(frame, title, modal);

		try  {
			jbInit();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}

		// Centres on the panel's preferred size (420 by 160, set in jbInit) rather than the packed
		// size; on a 1280 by 1024 screen this gives x = 430 and y = 432.
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		int w = (int)dialogPanel.getPreferredSize().getWidth();
		int h = (int)dialogPanel.getPreferredSize().getHeight();
		int x = (screen.width - w) / 2;
		int y = (screen.height - h) / 2;
		this.setBounds(x, y, w, h);
		this.setResizable(false);
		// When modal, show() blocks here, so the response and password are only meaningful once
		// the constructor has returned.
		show();
	}

	/**
	 * Cancel leaves any typed password in the field; callers must check getResponse before using
	 * it.
	 */
	void canBut_actionPerformed(ActionEvent e) {	// cancel button
		response = CANCEL_OPTION;
		dispose();
	}

	/**
	 * Builds a new String from the field's char array on each call; an empty field yields an empty
	 * string, not null.
	 */
	public String getCtlrPasswd() {
		return new String(passwd.getPassword());
	}

	public int getResponse(){		// get response
		return response;
	}

	private void jbInit() throws Exception {
		dialogPanel.setLayout(boxLayout21);
		boxLayout21.setAxis(1);
		dialogPanel.setBorder(new TitledBorder(""));
		dialogPanel.setPreferredSize(new Dimension(420, 160));
		okBut.setMnemonic('O');
		okBut.setText(res.getString("OK1"));
		okBut.addActionListener(new CtlrNamePasswd_okBut_actionAdapter(this));
		canBut.setMnemonic('C');
		canBut.setText(res.getString("Cancel"));
		canBut.addActionListener(new CtlrNamePasswd_canBut_actionAdapter(this));
		this.addWindowListener(new CtlrNamePasswd_this_windowAdapter(this));
		// langType 'w' gets a bold controller name, any other value a plain one; the size is 14
		// either way.
		if(GrmApplet.langType=='w')
			ctlrName.setFont(new java.awt.Font("Dialog", 1, 14));
		else
			ctlrName.setFont(new java.awt.Font("Dialog", 0, 14));
		ctlrName.setForeground(Color.blue);
		ctlrName.setHorizontalAlignment(SwingConstants.CENTER);
		// String.valueOf shows the text "null" rather than throwing when no controller is
		// selected.
		ctlrName.setText(String.valueOf(GrmFrame.ctlr));
		pwdLbl.setHorizontalAlignment(SwingConstants.CENTER);
		// Loaded relative to GrmTreeCellRenderer's package, so gif/question.GIF must sit among
		// that class's resources.
		pwdLbl.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/question.GIF")));
		pwdLbl.setIconTextGap(30);
		pwdLbl.setText(res.getString("Password :"));
		passwd.setEchoChar('*');
		passwd.setPreferredSize(new Dimension(150, 21));
		// Enter in a password field fires an ActionEvent, so wiring the OK adapter here lets Enter
		// confirm the dialog.
		passwd.addActionListener(new CtlrNamePasswd_okBut_actionAdapter(this));
		bevelPanel1.setLayout(flowLayout1);
		bevelPanel1.setBevelInner(0);
		bevelPanel2.setLayout(flowLayout2);
		bevelPanel2.setBevelInner(0);
		bevelPanel3.setLayout(flowLayout3);
		bevelPanel3.setBevelInner(0);
		// Puts 20 pixels between the OK and Cancel buttons.
		flowLayout3.setHgap(20);
		dialogPanel.add(bevelPanel1, null);
		bevelPanel1.add(ctlrName, null);
		dialogPanel.add(bevelPanel2, null);
		bevelPanel2.add(pwdLbl, null);
		bevelPanel2.add(passwd, null);
		dialogPanel.add(bevelPanel3, null);
		bevelPanel3.add(okBut, null);
		bevelPanel3.add(canBut, null);
		this.getContentPane().add(dialogPanel);
	}

	/**
	 * Sets OK before dispose so the blocked caller sees the choice once show() returns.
	 */
	void okBut_actionPerformed(ActionEvent e) {		// ok button or Enter in the password field
		response = OK_OPTION;
		dispose();
	}

	/**
	 * Closing the window from its frame counts the same as pressing Cancel.
	 */
	void this_windowClosing(WindowEvent e) {
		response = CANCEL_OPTION;
		dispose();
	}
}

/**
 * Routes Cancel button clicks to canBut_actionPerformed.
 */
class CtlrNamePasswd_canBut_actionAdapter implements java.awt.event.ActionListener {
	CtlrNamePasswd adaptee;

	CtlrNamePasswd_canBut_actionAdapter(CtlrNamePasswd adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.canBut_actionPerformed(e);
	}
}

/**
 * Routes the window-closing event to this_windowClosing so a closed dialog still records
 * CANCEL_OPTION.
 */
class CtlrNamePasswd_this_windowAdapter extends java.awt.event.WindowAdapter {
	CtlrNamePasswd adaptee;

	CtlrNamePasswd_this_windowAdapter(CtlrNamePasswd adaptee) {
		this.adaptee = adaptee;
	}

	public void windowClosing(WindowEvent e) {
		adaptee.this_windowClosing(e);
	}
}

/**
 * Shared by the OK button and the password field, both ending in okBut_actionPerformed.
 */
class CtlrNamePasswd_okBut_actionAdapter implements java.awt.event.ActionListener {
	CtlrNamePasswd adaptee;

	CtlrNamePasswd_okBut_actionAdapter(CtlrNamePasswd adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.okBut_actionPerformed(e);
	}
}
