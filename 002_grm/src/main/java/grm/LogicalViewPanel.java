/*
 * Builds a display-only panel that describes logical volumes and logical drives with icons,
 * section titles and two notice texts, and it has no event handling. The constructor runs jbInit,
 * which first sets the properties of every field-created component and then nests them. An outer
 * BorderLayout puts four padding panels around jPanel1. Inside jPanel1, a raised title bar sits at
 * the north and groupBox1 fills the centre, stacking the rows top to bottom. All visible text
 * except "LV" and "LD" is looked up in the shared resource bundle, so translations come from that
 * bundle.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.GroupBox;
import com.borland.jbcl.layout.BoxLayout2;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;

public class LogicalViewPanel extends JPanel {

    /**
     * The bundle is read from GrmApplet.messages when the object is created, so it must be loaded
     * before this panel is built. A missing key throws MissingResourceException, which stops
     * jbInit partway through.
     */
    ResourceBundle res = GrmApplet.messages;

    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    BevelPanel bevelPanel1 = new BevelPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    JLabel jLabel1 = new JLabel();
    GroupBox groupBox1 = new GroupBox();
    BoxLayout2 boxLayout21 = new BoxLayout2();
    BevelPanel bevelPanel2 = new BevelPanel();
    FlowLayout flowLayout2 = new FlowLayout();
    JLabel jLabel2 = new JLabel();
    BevelPanel bevelPanel3 = new BevelPanel();
    FlowLayout flowLayout3 = new FlowLayout();
    JLabel jLabel3 = new JLabel();
    BevelPanel bevelPanel4 = new BevelPanel();
    FlowLayout flowLayout4 = new FlowLayout();
    JLabel jLabel4 = new JLabel();
    BevelPanel bevelPanel5 = new BevelPanel();
    FlowLayout flowLayout5 = new FlowLayout();
    JTextPane lvPane = new JTextPane();
    BevelPanel bevelPanel6 = new BevelPanel();
    FlowLayout flowLayout6 = new FlowLayout();
    JTextPane ldPane = new JTextPane();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JPanel jPanel6 = new JPanel();
    JPanel jPanel7 = new JPanel();
    JPanel jPanel8 = new JPanel();
    JLabel jLabel5 = new JLabel();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel9 = new JLabel();
    JLabel jLabel10 = new JLabel();
    JLabel jLabel11 = new JLabel();


    public LogicalViewPanel() {
        try {
            // Any failure inside jbInit is only printed here, so the caller gets a panel that may
            // be only partly built and has no sign of the error.
            jbInit();
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Properties are set before any add call. The add calls at the end fix the visual order, so
     * reordering them moves rows on screen.
     */
    private void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        // The four outer padding panels share this background colour. jPanel1 keeps the default
        // background, which the text panes copy later.
        jPanel5.setBackground(new Color(220, 255, 255));
        jPanel2.setBackground(new Color(220, 255, 255));
        jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel1.setPreferredSize(new Dimension(560, 410));
        jPanel1.setLayout(borderLayout2);
        jPanel3.setBackground(new Color(220, 255, 255));
        // Only the west and east padding panels get a fixed 30-pixel width. The north and south
        // ones keep the preferred size of an empty JPanel.
        jPanel3.setPreferredSize(new Dimension(30, 30));
        jPanel4.setBackground(new Color(220, 255, 255));
        jPanel4.setPreferredSize(new Dimension(30, 30));
        bevelPanel1.setLayout(flowLayout1);
        // In java.awt.Font, style 1 is bold and 0 is plain. The title is therefore bold 14-point
        // only when langType is 'w', and plain 14-point otherwise.
        if(GrmApplet.langType == 'w')
        	jLabel1.setFont(new java.awt.Font("Dialog", 1, 14));
        else
        	jLabel1.setFont(new java.awt.Font("Dialog", 0, 14));
        jLabel1.setForeground(Color.blue);
        jLabel1.setText(res.getString("Logical View"));
        // Icons are resolved relative to RaidView's package. A missing gif makes getResource
        // return null, and ImageIcon(URL) then throws NullPointerException, which ends jbInit at
        // that point.
        jLabel1.setIcon(new ImageIcon(RaidView.class.getResource("gif/think-Nb.gif")));
        bevelPanel1.setBevelInner(BevelBorder.RAISED);
        // groupBox1's BoxLayout2 gets its Y axis a few lines later, so every add to groupBox1
        // becomes a new row below the previous one.
        groupBox1.setLayout(boxLayout21);
        bevelPanel2.setLayout(flowLayout2);
        if(GrmApplet.langType == 'w')
        	jLabel2.setFont(new java.awt.Font("Dialog", 1, 12));
        // The fixed 300x17 size keeps all section titles the same width, so they line up after the
        // 180-wide icon labels whatever the text length.
        jLabel2.setPreferredSize(new Dimension(300, 17));
        jLabel2.setText(res.getString("View All Created Logical Drives"));
        flowLayout2.setAlignment(FlowLayout.LEFT);
        boxLayout21.setAxis(BoxLayout.Y_AXIS);
        bevelPanel2.setBevelInner(BevelBorder.RAISED);
        // Each row panel gets a 5-pixel bottom margin, which spaces the stacked rows apart.
        bevelPanel2.setMargins(new java.awt.Insets(0, 0, 5, 0));
        bevelPanel3.setLayout(flowLayout3);
        if(GrmApplet.langType == 'w')
        	jLabel3.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel3.setPreferredSize(new Dimension(300, 17));
        jLabel3.setText(res.getString("Create A New Logical Volume"));
        flowLayout3.setAlignment(FlowLayout.LEFT);
        bevelPanel3.setBevelInner(BevelBorder.RAISED);
        bevelPanel3.setMargins(new java.awt.Insets(0, 0, 5, 0));
        bevelPanel4.setLayout(flowLayout4);
        if(GrmApplet.langType == 'w')
        	jLabel4.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel4.setPreferredSize(new Dimension(300, 17));
        jLabel4.setText(res.getString("Create A New Logical Drive"));
        flowLayout4.setAlignment(FlowLayout.LEFT);
        bevelPanel4.setBevelInner(BevelBorder.RAISED);
        bevelPanel4.setMargins(new java.awt.Insets(0, 0, 5, 0));
        bevelPanel5.setLayout(flowLayout5);
        flowLayout5.setAlignment(FlowLayout.LEFT);
        bevelPanel5.setBevelInner(BevelBorder.RAISED);
        bevelPanel5.setMargins(new java.awt.Insets(0, 0, 5, 0));
        bevelPanel6.setLayout(flowLayout6);
        flowLayout6.setAlignment(FlowLayout.LEFT);
        bevelPanel6.setBevelInner(BevelBorder.RAISED);
        bevelPanel6.setMargins(new java.awt.Insets(0, 0, 5, 0));
        // The text panes borrow jPanel1's background so they blend into the surrounding panel.
        lvPane.setBackground(jPanel1.getBackground());
        // Three bundle strings are joined with "\n", so each one shows on its own line in the
        // pane.
        lvPane.setText(res.getString("* Notice: click Logical Volume subtree to get LV") + "\n" + res.getString("Partition: view and edit partition of logical volume.") + "\n"+res.getString("Operation: delete, expand, and logical volume assignment."));
        lvPane.setFont(new java.awt.Font("Dialog", 0, 13));
        ldPane.setBackground(jPanel1.getBackground());
        ldPane.setText(res.getString("* Notice: click Logical Drive subtree to get LD") + "\n" + res.getString("Partition: view and edit partition of logical drive.")+"\n"+res.getString("Operation: rebuild, delete, expand, add drive, set spare, and logical drive assignment."));
        ldPane.setFont(new java.awt.Font("Dialog", 0, 13));
        jLabel7.setIcon(new ImageIcon(RaidView.class.getResource("gif/VolY1-Nb.gif")));
        jLabel7.setIconTextGap(10);
        jLabel7.setPreferredSize(new Dimension(180, 17));
        // Unlike the other labels, "LV" and "LD" are literal texts and are not looked up in the
        // bundle, so they stay the same in every language.
        jLabel7.setText("LV");
        jLabel8.setIcon(new ImageIcon(RaidView.class.getResource("gif/LdY1-Nb.gif")));
        jLabel8.setIconTextGap(10);
        jLabel8.setPreferredSize(new Dimension(180, 17));
        jLabel8.setText("LD");
        // The three legend rows (All LDs, Logical Volume, Logical Drive) are 27 pixels high,
        // compared with 17 for the LV and LD header icons.
        jLabel5.setPreferredSize(new Dimension(180, 27));
        jLabel5.setIconTextGap(10);
        jLabel5.setText(res.getString("All LDs"));
        jLabel5.setIcon(new ImageIcon(RaidView.class.getResource("gif/Allld-Nb.gif")));
        jLabel6.setPreferredSize(new Dimension(180, 27));
        jLabel6.setIconTextGap(10);
        jLabel6.setText(res.getString("Logical Volume"));
        jLabel6.setIcon(new ImageIcon(RaidView.class.getResource("gif/LogVol-Nb.gif")));
        jLabel9.setPreferredSize(new Dimension(180, 27));
        jLabel9.setIconTextGap(10);
        jLabel9.setText(res.getString("Logical Drive"));
        jLabel9.setIcon(new ImageIcon(RaidView.class.getResource("gif/LogDri-Nb.gif")));
        // The same bold-only-for-'w' rule as the other section titles applies to both info
        // headers.
        if(GrmApplet.langType == 'w')
        	jLabel10.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel10.setPreferredSize(new Dimension(300, 17));
        jLabel10.setText(res.getString("Logical Volume Info & Operation"));
        if(GrmApplet.langType == 'w')
        	jLabel11.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel11.setPreferredSize(new Dimension(300, 17));
        jLabel11.setText(res.getString("Logical Drive Info & Operation"));
        // Assembly order inside groupBox1 gives these rows from top to bottom: All LDs, Logical
        // Volume, Logical Drive, the LV header, lvPane, the LD header, and ldPane.
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(bevelPanel1, BorderLayout.NORTH);
        bevelPanel1.add(jLabel1, null);
        jPanel1.add(groupBox1, BorderLayout.CENTER);
        groupBox1.add(bevelPanel2, null);
        bevelPanel2.add(jLabel5, null);
        bevelPanel2.add(jLabel2, null);
        groupBox1.add(bevelPanel3, null);
        bevelPanel3.add(jLabel6, null);
        bevelPanel3.add(jLabel3, null);
        groupBox1.add(bevelPanel4, null);
        bevelPanel4.add(jLabel9, null);
        bevelPanel4.add(jLabel4, null);
        groupBox1.add(bevelPanel5, null);
        bevelPanel5.add(jLabel7, null);
        bevelPanel5.add(jLabel10, null);
        groupBox1.add(lvPane, null);
        groupBox1.add(bevelPanel6, null);
        bevelPanel6.add(jLabel8, null);
        bevelPanel6.add(jLabel11, null);
        groupBox1.add(ldPane, null);
        // jPanel6 to jPanel8 are empty default panels that act as inner padding on three sides of
        // the group box.
        jPanel1.add(jPanel6, BorderLayout.WEST);
        jPanel1.add(jPanel7, BorderLayout.EAST);
        jPanel1.add(jPanel8, BorderLayout.SOUTH);
        // The outer padding ring around jPanel1 is added last.
        this.add(jPanel2, BorderLayout.SOUTH);
        this.add(jPanel3, BorderLayout.WEST);
        this.add(jPanel4, BorderLayout.EAST);
        this.add(jPanel5, BorderLayout.NORTH);
    }
}
