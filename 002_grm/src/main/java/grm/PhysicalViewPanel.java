/*
 * Builds a static, read-only help page for the physical view: a bold or plain title with an eye
 * icon, then a scrollable column of rows, each pairing an icon with a localized caption, plus two
 * text panes of notices. The constructor creates every component, and then jbInit sets properties
 * and nests them. All text comes from the shared GrmApplet.messages bundle, and GrmApplet.langType
 * picks bold header fonts. Nothing is updated after construction.
 */
package grm;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

public class PhysicalViewPanel extends JPanel 
{
//  We use the messages translation table in GrmApplet class.
    ResourceBundle res = GrmApplet.messages;

    /**
     * Each BevelPanel holds one row of the list: a 150-pixel icon label followed by a 300-pixel
     * caption label, left-aligned by its own FlowLayout.
     */
    BevelPanel bevelPanel1;
    BevelPanel bevelPanel2;
    BevelPanel bevelPanel3;
    BevelPanel bevelPanel4;
    BevelPanel bevelPanel5;
    BevelPanel bevelPanel6;
    BevelPanel bevelPanel7;
    BevelPanel bevelPanel8;
    BevelPanel bevelPanel9;
    /**
     * The only layout built by a field initializer; it frames the inner panel with four tinted
     * margin panels.
     */
    BorderLayout borderLayout1 = new BorderLayout();
    BorderLayout borderLayout2;
    FlowLayout flowLayout1;
    FlowLayout flowLayout2;
    FlowLayout flowLayout3;
    FlowLayout flowLayout4;
    FlowLayout flowLayout5;
    FlowLayout flowLayout6;
    FlowLayout flowLayout7;
    FlowLayout flowLayout8;
    FlowLayout flowLayout9;
    /**
     * Notice text shown under the HDD row; its background is matched to the surrounding panel so
     * it reads as plain text, not an input box.
     */
    JTextPane hddPane;
    /**
     * Notice text shown under the ID row, set up the same way as hddPane.
     */
    JTextPane idPane;
    JLabel jLabel1;
    JLabel jLabel10;
    JLabel jLabel11;
    JLabel jLabel12;
    JLabel jLabel13;
    JLabel jLabel14;
    JLabel jLabel15;
    JLabel jLabel16;
    JLabel jLabel17;
    JLabel jLabel2;
    JLabel jLabel3;
    JLabel jLabel4;
    JLabel jLabel5;
    JLabel jLabel6;
    JLabel jLabel7;
    JLabel jLabel8;
    JLabel jLabel9;
    JPanel jPanel1;
    JPanel jPanel2;
    JPanel jPanel3;
    JPanel jPanel4;
    JPanel jPanel5;
    JPanel jPanel6;
    JPanel jPanel7;
    JPanel jPanel8;
    JPanel jPanel9;
    JScrollPane jScrollPane1;
    VerticalFlowLayout verticalFlowLayout1;
    public PhysicalViewPanel() 
    {
        // Every component must exist before jbInit runs, because jbInit dereferences them all
        // without null checks.
        jPanel1 	= new JPanel();
        jPanel2 	= new JPanel();
        jPanel3 	= new JPanel();
        jPanel4 	= new JPanel();
        jPanel5 	= new JPanel();
        borderLayout2 	= new BorderLayout();
        jPanel6 	= new JPanel();
        jPanel7 	= new JPanel();
        jPanel8 	= new JPanel();
        bevelPanel1 	= new BevelPanel();
        jLabel1 	= new JLabel();
        flowLayout1 	= new FlowLayout();
        bevelPanel2 	= new BevelPanel();
        flowLayout2 	= new FlowLayout();
        jLabel2 	= new JLabel();
        bevelPanel3 	= new BevelPanel();
        flowLayout3 	= new FlowLayout();
        jLabel3 	= new JLabel();
        bevelPanel4 	= new BevelPanel();
        jLabel4 	= new JLabel();
        flowLayout4 	= new FlowLayout();
        bevelPanel5 	= new BevelPanel();
        jLabel5 	= new JLabel();
        flowLayout5 	= new FlowLayout();
        bevelPanel6 	= new BevelPanel();
        flowLayout6 	= new FlowLayout();
        jLabel6 	= new JLabel();
        hddPane 	= new JTextPane();
        bevelPanel7 	= new BevelPanel();
        flowLayout7 	= new FlowLayout();
        jLabel7 	= new JLabel();
        idPane 		= new JTextPane();
        jLabel8 	= new JLabel();
        jLabel9 	= new JLabel();
        jLabel10 	= new JLabel();
        jLabel11 	= new JLabel();
        bevelPanel8 	= new BevelPanel();
        bevelPanel9 	= new BevelPanel();
        flowLayout8 	= new FlowLayout();
        flowLayout9 	= new FlowLayout();
        jLabel12 	= new JLabel();
        jLabel13 	= new JLabel();
        jLabel14 	= new JLabel();
        jLabel15 	= new JLabel();
        jLabel16 	= new JLabel();
        jLabel17 	= new JLabel();
        jScrollPane1 	= new JScrollPane();
        jPanel9 	= new JPanel();
        verticalFlowLayout1 = new VerticalFlowLayout();
        try 
        {
            // Any exception, such as a missing bundle key (MissingResourceException) or a missing
            // image, stops jbInit at that point; it is only printed here, so the panel can appear
            // partly built.
            jbInit();
        } 
        catch(Exception e) 
        {
            e.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception 
    {
        //jPanel9 has eight BevelPanel in it.
        this.setLayout(borderLayout1);
        // The four outer margin panels share one light cyan tint; the West and East ones ask for
        // 30 pixels, while North and South keep the small size an empty default-layout JPanel
        // reports.
        jPanel5.setBackground(new Color(220, 255, 255));
        jPanel4.setBackground(new Color(220, 255, 255));
        jPanel4.setPreferredSize(new Dimension(30, 30));
        jPanel2.setBackground(new Color(220, 255, 255));
        jPanel3.setBackground(new Color(220, 255, 255));
        jPanel3.setPreferredSize(new Dimension(30, 30));

        // jPanel1 is the raised, bordered card; its own empty East, South and West panels add
        // padding around the scroll area.
        jPanel1.setBorder(BorderFactory.createRaisedBevelBorder());
        jPanel1.setPreferredSize(new Dimension(540, 410));
        jPanel1.setLayout(borderLayout2);
        bevelPanel1.setBevelInner(0);
        bevelPanel1.setLayout(flowLayout1);

        // The style argument 1 is Font.BOLD and 0 is Font.PLAIN, so the title is bold only when
        // langType is 'w'; the row captions below have no else branch and keep their default font
        // otherwise.
        if(GrmApplet.langType == 'w')
        	jLabel1.setFont(new java.awt.Font("Dialog", 1, 14));
        else
		jLabel1.setFont(new java.awt.Font("Dialog", 0, 14));
        jLabel1.setForeground(Color.blue);
        jLabel1.setText(res.getString("Physical View"));
        // Every icon is looked up relative to GrmTreeCellRenderer's package, so the gif folder
        // must sit beside that class.
        jLabel1.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/eye.GIF")));
        bevelPanel2.setLayout(flowLayout2);

        if(GrmApplet.langType == 'w')
        	jLabel2.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel2.setPreferredSize(new Dimension(300, 17));
        jLabel2.setText(res.getString("Drive Channel Settings"));
        flowLayout2.setAlignment(FlowLayout.LEFT);
        bevelPanel3.setLayout(flowLayout3);

        if(GrmApplet.langType == 'w')
        	jLabel3.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel3.setPreferredSize(new Dimension(300, 17));
        jLabel3.setText(res.getString("Host Channel Settings"));
        flowLayout3.setAlignment(FlowLayout.LEFT);

        if(GrmApplet.langType == 'w')
        	jLabel4.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel4.setPreferredSize(new Dimension(300, 17));
        jLabel4.setText(res.getString("Fault Bus Status Configuration"));
        bevelPanel4.setLayout(flowLayout4);
        flowLayout4.setAlignment(FlowLayout.LEFT);

        if(GrmApplet.langType == 'w')
        	jLabel5.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel5.setPreferredSize(new Dimension(300, 17));
        jLabel5.setText(res.getString("View All SCSI Drives"));
        bevelPanel5.setLayout(flowLayout5);
        flowLayout5.setAlignment(FlowLayout.LEFT);
        bevelPanel6.setLayout(flowLayout6);
        jLabel6.setPreferredSize(new Dimension(150, 27));
        jLabel6.setText("HDD");
        jLabel6.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/DirY1.GIF")));
        jLabel6.setIconTextGap(10);
        flowLayout6.setAlignment(FlowLayout.LEFT);
        bevelPanel7.setLayout(flowLayout7);
        jLabel7.setPreferredSize(new Dimension(150, 27));
        jLabel7.setText(res.getString("ID"));
        jLabel7.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/Lunmap.gif")));
        jLabel7.setIconTextGap(10);
        flowLayout7.setAlignment(FlowLayout.LEFT);
        bevelPanel2.setBevelInner(0);
        bevelPanel3.setBevelInner(0);
        bevelPanel4.setBevelInner(0);
        bevelPanel5.setBevelInner(0);
        bevelPanel6.setBevelInner(0);
        bevelPanel7.setBevelInner(0);
        hddPane.setPreferredSize(new Dimension(455, 80));
        hddPane.setBackground( jPanel1.getBackground() );
        // Four separately translated lines joined with newlines, so each translation can differ in
        // length without breaking the line structure.
        hddPane.setText(
        	  res.getString("* Notice: click drive Channel subtree to get HDD") + "\n"
        	  +res.getString("Drive Info: View drive information.") +   "\n" 
        	  +res.getString("Operation: Clone & Replace or Copy & Replace.")+ "\n" 
        	  +res.getString("Scan New Drive: Scan SCSI drive, and Add Spare: Set spare drive."));
        hddPane.setFont(new java.awt.Font("Dialog", 0, 13));
        idPane.setPreferredSize(new Dimension(455, 80));
        idPane.setBackground( jPanel1.getBackground() );
        idPane.setText(
        	  res.getString("* Notice: click host Channel subtree to get ID") + "\n"
        	  +res.getString("LUN Table: View host LUN mapping table.") +   "\n" 
        	  +res.getString("LUN Mapping: Add, delete host LUN mapping.")); 
        idPane.setFont(new java.awt.Font("Dialog", 0, 13));
        jLabel8.setPreferredSize(new Dimension(150, 27));
        // Both channel rows show this literal, untranslated word; only the caption beside each
        // icon differs.
        jLabel8.setText("Channel");
        jLabel8.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/ScsiDri-Nb.gif")));
        jLabel9.setPreferredSize(new Dimension(150, 27));
        jLabel9.setText("Channel");
        jLabel9.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/ScsiHost-Nb.gif")));
        jLabel10.setPreferredSize(new Dimension(150, 27));
        jLabel10.setText("Fault Bus");
        jLabel10.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/busNb.gif")));
        jLabel11.setPreferredSize(new Dimension(150, 27));
        jLabel11.setText(res.getString("All Drives"));
        jLabel11.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/AllDr-Nb.gif")));
        bevelPanel9.setLayout(flowLayout8);
        bevelPanel8.setLayout(flowLayout9);

        if(GrmApplet.langType == 'w')
        	jLabel12.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel12.setPreferredSize(new Dimension(300, 17));
        jLabel12.setText(res.getString("IIC Bus Device Status"));
        jLabel13.setPreferredSize(new Dimension(150, 25));
        jLabel13.setText("IIC Bus");
        jLabel13.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/busNb.gif")));
        flowLayout8.setAlignment(FlowLayout.LEFT);
        bevelPanel9.setBevelInner(0);

        if(GrmApplet.langType == 'w')
        	jLabel14.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel14.setPreferredSize(new Dimension(300, 17));
        jLabel14.setText(res.getString("View SAF-TE Devices Status"));
        jLabel15.setPreferredSize(new Dimension(150, 25));
        jLabel15.setText("SAF-TE");
        jLabel15.setIcon(new ImageIcon(GrmTreeCellRenderer.class.getResource("gif/chipsNb.gif")));
        flowLayout9.setAlignment(FlowLayout.LEFT);
        bevelPanel8.setBevelInner(0);

        if(GrmApplet.langType == 'w')
        	jLabel16.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel16.setPreferredSize(new Dimension(300, 17));
        jLabel16.setText(res.getString("SCSI Drive Info & Operation"));

        if(GrmApplet.langType == 'w')
        	jLabel17.setFont(new java.awt.Font("Dialog", 1, 12));
        jLabel17.setPreferredSize(new Dimension(300, 17));
        jLabel17.setText(res.getString("LUN Mapping Info & Operation"));
        // The outer preferred size of 600x430 leaves room for jPanel1's 540x410 plus the tinted
        // margins.
        this.setPreferredSize(new Dimension(600, 430));
        jPanel9.setLayout(verticalFlowLayout1);
        // The list asks for 465x500, more than the roughly 410-pixel-high card can show under its
        // title, so the scroll pane gets a vertical scrollbar.
        jPanel9.setPreferredSize(new Dimension(465, 500));
        // A zero preferred size makes the scroll pane ask for no space of its own, so it takes
        // whatever Center area BorderLayout leaves and does not push the card larger.
        jScrollPane1.setPreferredSize(new Dimension(0, 0));
        // Keeps only two pixels between stacked rows so the list stays compact.
        verticalFlowLayout1.setVgap(2);
        this.add(jPanel1, "Center");
        jPanel1.add(jPanel6,  "East");
        jPanel1.add(jPanel7,  "South");
        jPanel1.add(jPanel8,  "West");
        jPanel1.add(jScrollPane1,  "Center");
        jPanel1.add(bevelPanel1, "North");
        bevelPanel1.add(jLabel1, null);
        // jPanel9 becomes the scrolled view; adding it to the viewport rather than to the scroll
        // pane is what makes it scroll.
        jScrollPane1.getViewport().add(jPanel9, null);
        // The order of these add calls fixes the top-to-bottom order: drive channel, host channel,
        // IIC bus, SAF-TE, fault bus, all drives, the HDD row with its notice, then the ID row
        // with its notice. Note that bevelPanel9 is shown before bevelPanel8.
        jPanel9.add(bevelPanel2, null);
        // Within each row the icon label is added before the caption, so FlowLayout places the
        // icon on the left.
        bevelPanel2.add(jLabel8, null);
        bevelPanel2.add(jLabel2, null);
        jPanel9.add(bevelPanel3, null);
        bevelPanel3.add(jLabel9, null);
        bevelPanel3.add(jLabel3, null);
        jPanel9.add(bevelPanel9, null);
        bevelPanel9.add(jLabel13, null);
        bevelPanel9.add(jLabel12, null);
        jPanel9.add(bevelPanel8, null);
        bevelPanel8.add(jLabel15, null);
        bevelPanel8.add(jLabel14, null);
        jPanel9.add(bevelPanel4, null);
        bevelPanel4.add(jLabel10, null);
        bevelPanel4.add(jLabel4, null);
        jPanel9.add(bevelPanel5, null);
        bevelPanel5.add(jLabel11, null);
        bevelPanel5.add(jLabel5, null);
        jPanel9.add(bevelPanel6, null);
        bevelPanel6.add(jLabel6, null);
        bevelPanel6.add(jLabel16, null);
        // The notice pane is added directly after its heading row so the vertical flow keeps the
        // two together.
        jPanel9.add(hddPane, null);
        jPanel9.add(bevelPanel7, null);
        bevelPanel7.add(jLabel7, null);
        bevelPanel7.add(jLabel17, null);
        
        jPanel9.add(idPane, null);
        // The tinted margins go on the outer panel's edges, around jPanel1 in the Center.
        this.add(jPanel2,  "South");
        this.add(jPanel3,  "West");
        this.add(jPanel4,  "East");
        this.add(jPanel5,  "North");
    }

}
