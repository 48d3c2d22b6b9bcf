/*
 * Responds to clicks on the view's navigation tree: for the selected node it reloads or clears the
 * structure tree's model and swaps the content scroll pane to a matching panel. The label is
 * tested against a fixed chain of exact strings, prefixes and resource texts, then by user-object
 * type, and the first match wins. Results go into view fields (selNode, naviSelNode, chl, ld, csp,
 * cld, clv, fb) and static RaidView fields (pp, ldp, sp, ump, ib, ubp) that other view code reads.
 * A wait cursor covers the whole method.
 */
package grm;

import com.quadefen.raidclass.Device;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

class RaidViewClosure65 extends MouseAdapter {

    private final RaidView view;

    RaidViewClosure65( RaidView view ) {
        this.view = view;
    }

    /**
     * Marks the view as selected, printing and ignoring any failure, then handles the navigation
     * tree's current selection under a wait cursor.
     */
    public void mouseClicked( MouseEvent evt ) {
        try
        {
            // set flag selected from view 
            view.setSelected( true );
        }
        catch( Exception exp )
        {
            exp.printStackTrace();
        }
        view.naviTree.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
        // The selection is read before the emptiness check: with nothing selected
        // getSelectionPath() returns null, the exception is swallowed, and selNode, naviSelNode
        // and structSelNode keep their old values. Otherwise structSelNode is reset to null.
        try {
            view.selNode = view.naviTree.getSelectionPath().getLastPathComponent();
            view.naviSelNode = view.selNode;
            view.structSelNode = null;
        }
        catch( Exception e ) {
        }

        // An empty selection skips every branch and leaves both trees and the content pane
        // untouched.
        if( !view.naviTree.isSelectionEmpty() ) {
            // Selected a channel button	
            if( view.selNode.toString().regionMatches( 0, "Channel", 0, 7 ) ) {
                view.chl = ( com.quadefen.raidclass.Channel ) ( ( javax.swing.tree.DefaultMutableTreeNode ) view.selNode ).getUserObject();

                // Selected a RCC channel button - not allowed
                if( view.chl.getChannelType() == 64 ) {
                    // Channel type 64 is refused: the empty pane shows a message and the structure
                    // tree is cleared.
                    view.emptyLab.setText( "This is a fixed RCC channel, and can't be configured!" );
                    view.contentScrollPane.getViewport().removeAll();
                    view.contentScrollPane.getViewport().add( view.emptyPane );
                    view.contentScrollPane.revalidate();
                    view.contentScrollPane.repaint();
                    // new JTree(new Vector()) yields a model whose hidden root has no children, so
                    // the structure tree shows no nodes; only the temporary JTree's model is kept.
                    view.structTree.setModel( new JTree( new Vector() ).getModel() );
                }
                // Selected a normal channel button            
                else {
                    // Bit 0x01 of the channel mode picks the tree: clear, for example mode 0x04,
                    // loads getDrvChlHash; set, for example mode 0x05, loads getHstChlHash.
                    if( ( view.chl.getMode() & 0x01 ) == 0x00 )
                        view.structTree.setModel( new JTree( view.getDrvChlHash( view.chl ) ).getModel() );
                    else
                        view.structTree.setModel( new JTree( view.getHstChlHash( view.chl ) ).getModel() );

                    view.structTree.setSelectionRow( 0 );
                    // Selected a channel of type 3 or 4            
                    if( view.chl.getChannelType() == 3 ||
                        view.chl.getChannelType() == 4 ) {
                        // Both the type 3/4 branch and the other branch install a ChlSettingPanel
                        // for the channel into view.csp.
                        view.contentScrollPane.getViewport().removeAll();
                        view.contentScrollPane.getViewport().add( view.csp =
                        new ChlSettingPanel( view.chl ) );
                        view.contentScrollPane.revalidate();
                        view.contentScrollPane.repaint();
                    }
                    // Selected a normal channel button                
                    else {
                        view.contentScrollPane.getViewport().removeAll();
                        view.contentScrollPane.getViewport().add( view.csp =
                        new ChlSettingPanel( view.chl ) );
                        view.contentScrollPane.revalidate();
                        view.contentScrollPane.repaint();
                    }
                    // Row 0 of the new structure tree is expanded after the panel is installed.
                    view.structTree.expandRow( 0 );
                }
            }
            // Selected a SAF-TE Management Devices button         
            else if( view.selNode.toString().equals( "SAF-TE Management Devices" ) ) {
                // These tests use exact equality, so the label must be exactly "SAF-TE Management
                // Devices"; entry 0 of getSafteHash() feeds the SAF-TE tree and entry 1 the SES
                // tree below.
                view.structTree.setModel( new JTree( view.getSafteHash()[ 0 ] ).getModel() );
                view.structTree.expandRow( 0 );
                // Row 1 is selected before the SaftePanel is built, because the panel takes the
                // structure tree's selected node, not selNode.
                view.structTree.setSelectionRow( 1 );
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.getViewport().add( RaidView.sp =
                new SaftePanel( view.structTree.getSelectionPath().getLastPathComponent() ) );
                // A new UpdateManagementDevicesPanel is stored in RaidView.ump but is not added to
                // the content pane here.
                RaidView.ump = new UpdateManagementDevicesPanel( view.rv );
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }
            // Selected a SES Management Devices button             
            else if( view.selNode.toString().equals( "SES Management Devices" ) ) {
                view.structTree.setModel( new JTree( view.getSafteHash()[ 1 ] ).getModel() );
                view.structTree.expandRow( 0 );
                view.structTree.setSelectionRow( 1 );
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.getViewport().add( RaidView.sp =
                new SaftePanel( view.structTree.getSelectionPath().getLastPathComponent() ) );
                RaidView.ump = new UpdateManagementDevicesPanel( view.rv );
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }
            // Selected a All Drives button         
            else if( view.selNode.toString().equals( view.res.getString( "All Drives" ) ) ) {
                // All Drives is handled entirely by the view's initSelAllDriveTree.
                view.initSelAllDriveTree();
            }
            // Selected a Fault Bus button         
            else if( view.selNode.toString().equals( "Fault Bus" ) ) {
                // Fault Bus and IIC Bus clear the structure tree and show their own panels, kept
                // in view.fb and RaidView.ib; only IIC Bus also creates a new RaidView.ump.
                view.structTree.setModel( new JTree( new Vector() ).getModel() );
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.getViewport().add( view.fb =
                new FaultBusPanel() );
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }
            // Selected a IIC Bus button         
            else if( view.selNode.toString().equals( "IIC Bus" ) ) {
                view.structTree.setModel( new JTree( new Vector() ).getModel() );
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.getViewport().add( RaidView.ib =
                new IicBusPanel() );
                RaidView.ump = new UpdateManagementDevicesPanel( view.rv );
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }
            // Selected a Logical Drive button           
            else if( view.selNode.toString().equals( view.res.getString( "Logical Drive" ) ) ) {
                // Logical Drive clears the structure tree and opens a CreateLdPanel, kept in
                // view.cld.
                view.structTree.setModel( new JTree( new Vector() ).getModel() );
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.getViewport().add( view.cld =
                new CreateLdPanel( view.selNode, view.rv ) );
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }
            // Selected a Logical View button
            else if( view.selNode.toString().equals( view.res.getString( "Logical View" ) ) ) {                
                // Logical View and Physical View clear the structure tree and add a new panel with
                // a null constraint.
                view.structTree.setModel( new JTree( new Vector() ).getModel() );
                view.structTree.setSelectionRow( 0 );
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.getViewport().add( new LogicalViewPanel(), null );    
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }
                     // Selected a Physical View button
            else if( view.selNode.toString().equals( view.res.getString( "Physical View" ) ) ) {                
                view.structTree.setModel( new JTree( new Vector() ).getModel() );
                view.structTree.setSelectionRow( 0 );
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.getViewport().add( new PhysicalViewPanel(), null );    
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }    
            // Selected a LD button           
            else if( view.selNode.toString().regionMatches( 0, "LD", 0, 2 ) ) {
                // "LD" is tested only after the exact resource-text checks above; the user object
                // must be a LogicalDrive or the cast throws. view.compSts is passed to the drive
                // and its getState() decides the progress tab below.
                view.ld = ( com.quadefen.raidclass.LogicalDrive ) ( ( javax.swing.tree.DefaultMutableTreeNode ) view.selNode ).getUserObject();                
                view.ld.getCompletedStatus( view.compSts );                
                // LD status 2; display ProgressPanel
                if( view.ld.getStatus() == 2 ) {
                    // Both status branches load the structure tree from getLdHash for this node
                    // and select row 0 before swapping the content.
                    view.structTree.setModel( new JTree( view.getLdHash( view.selNode ) ).getModel() );
                    view.structTree.setSelectionRow( 0 );
                    view.contentScrollPane.getViewport().removeAll();
                    view.contentScrollPane.getViewport().add( RaidView.pp =
                    new ProgressPanel( view.selNode, view.ld, view.rv, 0 ) );
                    view.contentScrollPane.revalidate();
                    view.contentScrollPane.repaint();
                }
                // Otherwise display LdPanel                                
                else {
                    view.structTree.setModel( new JTree( view.getLdHash( view.selNode ) ).getModel() );
                    view.structTree.setSelectionRow( 0 );
                    view.contentScrollPane.getViewport().removeAll();
                    view.contentScrollPane.getViewport().add( RaidView.ldp =
                    new LdPanel( view.selNode, view.rv ) );
                    // LD status 0 with state flag 0x02 set; add a progress tab
                    if( view.ld.getStatus() == 0 && ( view.compSts.getState() & 2 ) == 2 ) {                        
                        // With status 0, a state such as 6 (binary 110) has bit 0x02 set and gets
                        // an "Init. Status" tab, while a state of 4 does not. The tab goes into
                        // RaidView.ldp, which was assigned just above.
                        RaidView.pp = new ProgressPanel( view.selNode, view.ld, view.rv );
                        RaidView.pp.jPanel2.setBackground( new Color( 212, 208, 200 ) );
                        RaidView.pp.jPanel1.setBackground( new Color( 212, 208, 200 ) );
                        RaidView.pp.bevelPanel3.setBackground( new Color( 212, 208, 200 ) );
                        RaidView.pp.bevelPanel2.setBackground( new Color( 212, 208, 200 ) );
                        // canBut_create is hidden when getSizeAfterAction() equals getCapacity(),
                        // for example both 1000.
                        if( view.ld.getSizeAfterAction() == view.ld.getCapacity() ) {
                            RaidView.pp.canBut_create.setVisible( false );
                        }
                        RaidView.ldp.ldTabbedPane.add( RaidView.pp, "Init. Status" );
                    }                    
                    view.contentScrollPane.revalidate();
                    view.contentScrollPane.repaint();
                }
                // Row 0 is expanded for both status cases.
                view.structTree.expandRow( 0 );
            }
            // Selected a Logical Volume button
            else if( view.selNode.toString().equals( view.res.getString( "Logical Volume" ) ) ) {
                view.structTree.setModel( new JTree( new Vector() ).getModel() );
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.getViewport().add( view.clv =
                new CreateLvPanel( view.selNode, view.rv ) );
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }
            // Selected a LV button      
            else if( view.selNode.toString().regionMatches( 0, "LV", 0, 2 ) ) {
                // LV nodes load the structure tree from getLvHash and show an LvPanel; row 0 is
                // expanded after the panel is in place.
                view.structTree.setModel( new JTree( view.getLvHash( view.selNode ) ).getModel() );
                view.structTree.setSelectionRow( 0 );
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.getViewport().add( new LvPanel( view.selNode, view.rv ) );
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
                view.structTree.expandRow( 0 );
            }
            // Selected a All LDs button
            else if( view.selNode.toString().equals( view.res.getString( "All LDs" ) ) ) {
                // All LDs clears the structure tree and shows contTree instead: filled from
                // getAllLdsHash, sorted from its root by GrmTreeCellRenderer.sortTree, then row 0
                // expanded and selected.
                view.structTree.setModel( new JTree( new Vector() ).getModel() );
                view.contTree.setModel( new JTree( view.getAllLdsHash( view.selNode ) ).getModel() );                
                new GrmTreeCellRenderer().sortTree((DefaultMutableTreeNode) view.contTree.getModel().getRoot());                
                view.contTree.expandRow( 0 );               
                view.contTree.setSelectionRow( 0 );                                
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.getViewport().add( view.contTree );
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }
            // Selected a Host IDs button
            else if( view.selNode.toString().equals( "Host IDs" ) ) {
                // Host IDs loads the structure tree from getHostIdHash and leaves the content pane
                // empty.
                view.structTree.setModel( new JTree( view.getHostIdHash() ).getModel() );
                view.structTree.setSelectionRow( 0 );
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }
            // Selected controller's physical devices
            else if( ( ( DefaultMutableTreeNode ) view.selNode ).getUserObject() instanceof Device ) {
                // Tested after every label check, so a Device node whose label matches an earlier
                // test is handled by that branch; otherwise the intro pane is shown.
                view.structTree.setModel( new JTree( new Vector() ).getModel() );
                view.structTree.setSelectionRow( 0 );
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.getViewport().add( view.introPane, null );
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
                // Only a controller of class 1 gets a new UpdateBoardInfoPane, stored in
                // RaidView.ubp and not added to the content pane.
                if( view.ctlr.getControllerClass() == 1 )
                    RaidView.ubp = new UpdateBoardInfoPane( view.rv );
            }
            // Selected NO button        
            else {
                // Any other node clears both the structure tree and the content pane.
                view.structTree.setModel( new JTree( new Vector() ).getModel() );
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }
        }
        view.naviTree.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
    }
}
