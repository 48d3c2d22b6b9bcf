/*
 * Builds a dialog that asks for a row count and a column count, with OK and Cancel buttons. jbInit
 * lays out a prompt, two labelled text fields and the buttons inside a BorderLayout panel. The OK
 * handler parses both fields into r and c and sets ok; the Cancel handler clears ok. Each handler
 * then disposes the dialog. The constructor does not show the dialog, and the results stay in the
 * package-visible fields ok, r and c after dispose().
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CreateEnclosureDialog extends JDialog {
	JPanel panel1 = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	GroupBox groupBox1 = new GroupBox();
	BevelPanel bevelPanel1 = new BevelPanel();
	FlowLayout flowLayout1 = new FlowLayout();
	JButton okBut = new JButton();
	JButton canBut = new JButton();
	/**
	 * Both stay 0 until OK parses a value; a field that fails to parse leaves its value as it was.
	 */
	int r,c;
	/**
	 * false until a button is pressed; OK sets it true even when parsing failed, so true alone
	 * does not mean r and c came from the fields.
	 */
	boolean ok;
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	BorderLayout borderLayout2 = new BorderLayout();
	BevelPanel bevelPanel2 = new BevelPanel();
	BevelPanel bevelPanel3 = new BevelPanel();
	FlowLayout flowLayout2 = new FlowLayout();
	ResourceBundle res = GrmApplet.messages;
	JLabel jLabel1 = new JLabel();
	BevelPanel bevelPanel4 = new BevelPanel();
	BevelPanel bevelPanel5 = new BevelPanel();
	FlowLayout flowLayout3 = new FlowLayout();
	FlowLayout flowLayout4 = new FlowLayout();
	JLabel jLabel2 = new JLabel();
	JLabel jLabel3 = new JLabel();
	JTextField row = new JTextField();
	JTextField col = new JTextField();
	VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

	public CreateEnclosureDialog() {
		// No owner frame, an empty title and non-modal, so a caller that shows it is not blocked.
		this(null, "", false);
	}
	public CreateEnclosureDialog(Frame frame, String title, boolean modal) {
		super(frame, title, modal);
		// pack() runs after jbInit so the window takes the size the finished layout asks for.
		try  {
			jbInit();
			pack();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	void canBut_actionPerformed(ActionEvent e) {
		ok = false;
		this.dispose();
	}

	void jbInit() throws Exception {
		panel1.setLayout(borderLayout1);
		bevelPanel1.setLayout(flowLayout1);
		okBut.setMnemonic('O');
		okBut.setText(res.getString("OK"));
		okBut.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				okBut_actionPerformed(e);
			}
		});
		canBut.setMnemonic('C');
		canBut.setText(res.getString("Cancel"));
		canBut.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				canBut_actionPerformed(e);
			}
		});
		flowLayout1.setHgap(10);
		bevelPanel1.setBevelInner(0);
		groupBox1.setLayout(borderLayout2);
		bevelPanel3.setLayout(flowLayout2);
		// Style 1 is bold, so only langType 'w' gets a bold prompt; other language types keep the
		// label's default font.
		if(GrmApplet.langType=='w')
			jLabel1.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabel1.setForeground(Color.blue);
		jLabel1.setText(res.getString("* Plesae input row and column to create enclosure."));
		bevelPanel3.setBevelInner(0);
		bevelPanel2.setLayout(verticalFlowLayout1);
		bevelPanel5.setLayout(flowLayout3);
		bevelPanel4.setLayout(flowLayout4);
		jLabel2.setPreferredSize(new Dimension(120, 25));
		jLabel2.setText(res.getString("Row Number :"));
		jLabel3.setPreferredSize(new Dimension(120, 25));
		jLabel3.setText(res.getString("Column Number :"));
		row.setPreferredSize(new Dimension(100, 25));
		col.setPreferredSize(new Dimension(100, 25));
		bevelPanel5.setBevelInner(0);
		bevelPanel4.setBevelInner(0);
		bevelPanel2.setBevelInner(0);
		verticalFlowLayout1.setAlignment(1);
		getContentPane().add(panel1);
		// The group box takes the center, while the empty jPanel1 to jPanel3 fill the west, east
		// and north edges around it.
		panel1.add(groupBox1, java.awt.BorderLayout.CENTER);
		groupBox1.add(bevelPanel2, java.awt.BorderLayout.CENTER);
		bevelPanel2.add(bevelPanel5, null);
		bevelPanel5.add(jLabel2, null);
		bevelPanel5.add(row, null);
		bevelPanel2.add(bevelPanel4, null);
		bevelPanel4.add(jLabel3, null);
		bevelPanel4.add(col, null);
		groupBox1.add(bevelPanel3, java.awt.BorderLayout.NORTH);
		bevelPanel3.add(jLabel1, null);
		panel1.add(bevelPanel1, java.awt.BorderLayout.SOUTH);
		bevelPanel1.add(okBut, null);
		bevelPanel1.add(canBut, null);
		panel1.add(jPanel1, java.awt.BorderLayout.WEST);
		panel1.add(jPanel2, java.awt.BorderLayout.EAST);
		panel1.add(jPanel3, java.awt.BorderLayout.NORTH);
	}
	void okBut_actionPerformed(ActionEvent e) {
		// Example: row "4" and col "x" set r = 4, then col throws and c keeps its old value; row
		// "x" leaves both unchanged because the col parse is skipped. An empty field also throws,
		// while "0" or "-3" parse and are kept as they are.
		try{
			r = Integer.parseInt(row.getText());
			c = Integer.parseInt(col.getText());
		}catch (NumberFormatException nfe){

		}
		ok = true;
		this.dispose();
	}
}
