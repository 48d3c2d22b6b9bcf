/*
 * Builds a Swing form that asks for a row count and a column count, with a blue instruction label
 * above it. The constructor runs jbInit, which sets fonts, sizes and label texts, then nests the
 * panels inside a group box. The two text fields stay package-visible as row and col, so other
 * classes in the package can reach them.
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
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class CreateEnclosurePanel extends JPanel {
	BorderLayout borderLayout1 = new BorderLayout();
	GroupBox groupBox1 = new GroupBox();
	BorderLayout borderLayout2 = new BorderLayout();
	BevelPanel bevelPanel2 = new BevelPanel();
	BevelPanel bevelPanel3 = new BevelPanel();
	FlowLayout flowLayout2 = new FlowLayout();
	/**
	 * Read once per instance when the field initialises, so GrmApplet.messages must already be
	 * loaded; getString on a missing key throws MissingResourceException.
	 */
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

	public CreateEnclosurePanel() {
		try  {
			jbInit();
		}
		catch(Exception ex) {
			// A failure here is only printed, so the panel may be left partly built.
			ex.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.setLayout(borderLayout1);
		// Only this branch sets the bold font; otherwise the label keeps its default font.
		if(GrmApplet.langType=='w')
			jLabel1.setFont(new java.awt.Font("Dialog", 1, 12));
		jLabel1.setForeground(Color.blue);
		jLabel1.setText(res.getString("* Plesae input row and column to create enclosure."));
		jLabel2.setPreferredSize(new Dimension(120, 25));
		jLabel2.setText(res.getString("Row Number :"));
		jLabel3.setPreferredSize(new Dimension(120, 25));
		jLabel3.setText(res.getString("Column Number :"));
		row.setPreferredSize(new Dimension(100, 25));
		col.setPreferredSize(new Dimension(100, 25));
		verticalFlowLayout1.setAlignment(1);
		groupBox1.setLayout(borderLayout2);
		bevelPanel2.setLayout(verticalFlowLayout1);
		bevelPanel3.setLayout(flowLayout2);
		bevelPanel5.setLayout(flowLayout3);
		bevelPanel4.setLayout(flowLayout4);
		bevelPanel2.setBevelInner(0);
		bevelPanel3.setBevelInner(0);
		bevelPanel4.setBevelInner(0);
		bevelPanel5.setBevelInner(0);
		// The group box gets the instruction line at NORTH and the stacked input lines in CENTER.
		this.add(groupBox1, java.awt.BorderLayout.CENTER);
		groupBox1.add(bevelPanel2, java.awt.BorderLayout.CENTER);
		// The add order sets the vertical order, so the row line sits above the column line.
		bevelPanel2.add(bevelPanel5, null);
		bevelPanel5.add(jLabel2, null);
		bevelPanel5.add(row, null);
		bevelPanel2.add(bevelPanel4, null);
		bevelPanel4.add(jLabel3, null);
		bevelPanel4.add(col, null);
		groupBox1.add(bevelPanel3, java.awt.BorderLayout.NORTH);
		bevelPanel3.add(jLabel1, null);
	}
}
