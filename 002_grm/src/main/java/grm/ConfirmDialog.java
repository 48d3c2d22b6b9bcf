/*
 * Shows a centered confirmation dialog with a header, a notice line, and OK and Cancel buttons. It
 * also shows a password field unless the controller's agent is an Agent4. The constructor builds
 * the widgets in jbInit, replaces the header and notice text, sizes and centers the window, then
 * calls show(). So a modal caller can read getResponse() once the dialog is gone. Three small
 * adapter classes forward the button clicks and the window closing to the dialog's handlers, and
 * each handler sets response before calling dispose().
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;
import com.quadefen.raidclass.Agent4;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class ConfirmDialog extends JDialog {		// Confirm Dialog
	ResourceBundle res = GrmApplet.messages;
	public final static int CANCEL_OPTION = 1;
	public final static int OK_OPTION = 0;
	/**
	 * -1 means no choice has been made yet; exactly one handler sets OK_OPTION or CANCEL_OPTION,
	 * right before dispose().
	 */
	private int response = -1;

	JPanel dialogPanel = new JPanel();
	JButton okBut_confirm = new JButton();
	JButton canBut_confirm = new JButton();
	JLabel pwdLbl = new JLabel();
	JPasswordField passwd = new JPasswordField();
	/**
	 * Static, so every ConfirmDialog shares these two labels; each new dialog resets their font
	 * and text, and adding them to its panel removes them from any earlier one.
	 */
	public static JLabel title = new JLabel();
	public static JLabel notice = new JLabel();
	BevelPanel bevelPanel2 = new BevelPanel();
	TitledBorder titledBorder1;
	BoxLayout2 boxLayout21 = new BoxLayout2();
	BevelPanel bevelPanel4 = new BevelPanel();
	JPanel jPanel1 = new JPanel();
	FlowLayout flowLayout2 = new FlowLayout();
	VerticalFlowLayout verticalFlowLayout3 = new VerticalFlowLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	BevelPanel bevelPanel3 = new BevelPanel();
	FlowLayout flowLayout3 = new FlowLayout();
	KeyAdapter ka1;

	public ConfirmDialog(Frame frame) {
		this(frame, "", false,null,null);
	}

	public ConfirmDialog(Frame frame, String title) {
		this(frame, title, false,null,null);
	}

	public ConfirmDialog(Frame frame, String title, boolean modal ) {
		this(frame, title, modal,null,null);
	}
	/**
	 * The modal flag decides whether show() at the end blocks; when true, this constructor returns
	 * only after a handler has called dispose(), so getResponse() already holds the answer.
	 */
	public ConfirmDialog(Frame frame, String title, boolean modal,String header,String notice) {
		super(frame, title, modal);

		try  {
			jbInit();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		// Replaces the texts jbInit set: a null header falls back to the same default prompt,
		// while a null notice blanks the line instead of keeping "Notice:".
		if(header!=null)
			this.title.setText(header);
		else
			this.title.setText(res.getString("Are You Sure ?"));
			
		if(notice!=null)
			this.notice.setText(notice);
		else	
			this.notice.setText(null);
			
		// Bounds come from the panel's preferred size (460 x 200, set in jbInit), not the packed
		// window; on a 1024 x 768 screen, x = (1024 - 460) / 2 = 282 and y = (768 - 200) / 2 =
		// 284.
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		int w = (int)dialogPanel.getPreferredSize().getWidth();
		int h = (int)dialogPanel.getPreferredSize().getHeight();
		int x = (screen.width - w) / 2;
		int y = (screen.height - h) / 2;
		this.setBounds(x, y, w, h);
		this.setResizable(false);
		show();
	}
	void canBut_confirm_actionPerformed(ActionEvent e) {	// cancel button
		response = CANCEL_OPTION;
		dispose();
	}

	public int getResponse(){		// get response
		return response;
	}

	private void jbInit() throws Exception {
		titledBorder1 = new TitledBorder("");
		dialogPanel.setLayout(boxLayout21);
		okBut_confirm.setMnemonic('O');
		okBut_confirm.setText(res.getString("OK1"));
		okBut_confirm.addActionListener(new ConfirmDialog_okBut_confirm_actionAdapter(this));
		canBut_confirm.setMnemonic('C');
		canBut_confirm.setText(res.getString("Cancel"));
		pwdLbl.setPreferredSize(new Dimension(220, 45));
		pwdLbl.setHorizontalAlignment(SwingConstants.CENTER);
		pwdLbl.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/question.GIF")));
		pwdLbl.setIconTextGap(30);
		pwdLbl.setText(res.getString("Password :"));
		passwd.setEchoChar('*');
		passwd.setPreferredSize(new Dimension(150, 21));
		passwd.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				passwd_actionPerformed(e);
			}
		});

		// ka1 is still null on the first call, which removeKeyListener ignores; removing first
		// keeps a repeated call from stacking two ConfirmDialogClosure2 listeners.
		passwd.removeKeyListener(ka1);
		ka1 = new ConfirmDialogClosure2(this);
		passwd.addKeyListener(ka1);
		canBut_confirm.addActionListener(new ConfirmDialog_canBut_confirm_actionAdapter(this));
		this.addWindowListener(new ConfirmDialog_this_windowAdapter(this));
		// Style 1 is bold and 0 is plain, so only langType 'w' gets a bold header.
		if(GrmApplet.langType=='w')
			title.setFont(new java.awt.Font("Dialog", 1, 16));
		else
			title.setFont(new java.awt.Font("Dialog", 0, 16));
		title.setForeground(Color.red);
		title.setPreferredSize(new Dimension(400, 22));
		title.setHorizontalAlignment(SwingConstants.CENTER);
		title.setText(res.getString("Are You Sure ?"));
		bevelPanel2.setLayout(flowLayout1);
		bevelPanel2.setBevelInner(0);
		bevelPanel4.setLayout(verticalFlowLayout3);
		bevelPanel4.setBevelInner(0);
		dialogPanel.setBorder(titledBorder1);
		dialogPanel.setPreferredSize(new Dimension(460, 200));
		notice.setForeground(Color.blue);
		notice.setPreferredSize(new Dimension(440, 17));
		notice.setHorizontalAlignment(SwingConstants.CENTER);
		notice.setText(res.getString("Notice:"));
		jPanel1.setLayout(flowLayout2);
		flowLayout2.setHgap(20);
		verticalFlowLayout3.setAlignment(1);
		verticalFlowLayout3.setHgap(10);
		verticalFlowLayout3.setVgap(1);
		jPanel1.setPreferredSize(new Dimension(423, 47));
		flowLayout1.setVgap(10);
		bevelPanel3.setLayout(flowLayout3);
		bevelPanel3.setBevelInner(0);
		boxLayout21.setAxis(1);
		flowLayout3.setAlignment(FlowLayout.LEFT);
		dialogPanel.add(bevelPanel2, null);
		bevelPanel2.add(title, null);
		// the password row is only shown when the agent is not an Agent4
		if(!(GrmFrame.ctlr.agent instanceof Agent4)){
			dialogPanel.add(bevelPanel3, null);
		}
		// The password label and field always go into bevelPanel3, but that panel appears only if
		// it was added to dialogPanel above.
		bevelPanel3.add(pwdLbl, null);
		bevelPanel3.add(passwd, null);
		dialogPanel.add(bevelPanel4, null);
		bevelPanel4.add(jPanel1, null);
		jPanel1.add(okBut_confirm, null);
		jPanel1.add(canBut_confirm, null);
		bevelPanel4.add(notice, null);
		this.getContentPane().add(dialogPanel);

	}
	
	void okBut_confirm_actionPerformed(ActionEvent e) {		// ok button
		this.setCursor(new Cursor(Cursor.WAIT_CURSOR));
		// rc starts at 0, so an Agent4 agent, which has no password row, confirms without a check;
		// otherwise any non-zero result from checkSetPassword counts as a wrong password.
		int rc = 0;
		if(!(GrmFrame.ctlr.agent instanceof Agent4))			
			rc =  GrmFrame.ctlr.checkSetPassword(0,new String(passwd.getPassword()));
			
		if(rc==0)
			response = OK_OPTION;
		else {
			response = CANCEL_OPTION;
			// The error box appears before dispose(), while the wait cursor is still set, and the
			// result is CANCEL_OPTION just as if Cancel had been pressed.
			JOptionPane.showMessageDialog(this,res.getString("Password Error !"),
								res.getString("Error"),JOptionPane.ERROR_MESSAGE);
		}
		this.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		dispose();
	}

	/**
	 * Enter in the password field only moves focus to OK; it does not run the password check.
	 */
	void passwd_actionPerformed(ActionEvent e) {
		okBut_confirm.requestFocus();
	}

	/**
	 * Pressing Alt makes the field read-only, and no method of this class sets it editable again.
	 */
	void passwd_keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ALT)
			passwd.setEditable(false);
	}

	/**
	 * Closing the window from its frame gives the same result as Cancel.
	 */
	void this_windowClosing(WindowEvent e) {
		response = CANCEL_OPTION;
		dispose();
	}
}

/**
 * Forwards Cancel clicks to the dialog's package-private handler; the two adapters below do the
 * same for window closing and for OK.
 */
class ConfirmDialog_canBut_confirm_actionAdapter implements java.awt.event.ActionListener {
	ConfirmDialog adaptee;

	ConfirmDialog_canBut_confirm_actionAdapter(ConfirmDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.canBut_confirm_actionPerformed(e);
	}
}

class ConfirmDialog_this_windowAdapter extends java.awt.event.WindowAdapter {
	ConfirmDialog adaptee;

	ConfirmDialog_this_windowAdapter(ConfirmDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void windowClosing(WindowEvent e) {
		adaptee.this_windowClosing(e);
	}
}

class ConfirmDialog_okBut_confirm_actionAdapter implements java.awt.event.ActionListener {
	ConfirmDialog adaptee;

	ConfirmDialog_okBut_confirm_actionAdapter(ConfirmDialog adaptee) {
		this.adaptee = adaptee;
	}

	public void actionPerformed(ActionEvent e) {
		adaptee.okBut_confirm_actionPerformed(e);
	}
}
