/*
 * Responds to clicks on the view's structure tree by swapping the content scroll pane to a panel
 * for the selected node. The node's label is tested against a fixed chain of prefixes and resource
 * strings, then by user-object type, and the first match wins, so the order of the else-if tests
 * decides which panel a label gets. Each branch writes its result into view fields (selNode,
 * structSelNode, chl, ld, csp, cld, clv) or static RaidView fields (dsp, pp, ldp, sp, ump) that
 * other view code reads. A wait cursor is shown while this runs and is reset at the end, also when
 * the selection is empty.
 */
package grm;

import com.quadefen.raidclass.Channel;
import com.quadefen.raidclass.SAFTELogicalUnit;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

class RaidViewClosure64 extends MouseAdapter {

    private final RaidView view;

    RaidViewClosure64( RaidView view ) {
        this.view = view;
    }

    /**
     * Marks the view as selected, then rebuilds the content pane from the structure tree's current
     * selection; a failure in setSelected is printed and does not stop the rest.
     */
    public void mouseClicked( MouseEvent evt ) {
        try {
            // set flag selected from view 
            view.setSelected( true );
        } catch ( Exception exp ) {
            exp.printStackTrace();
        }
        // The wait cursor stays until the last line of this method resets it, after the new panel
        // is built.
        view.structTree.setCursor( new Cursor( Cursor.WAIT_CURSOR ) );
        // With nothing selected no branch runs and the content pane keeps what it showed before.
        if( !RaidView.structTree.isSelectionEmpty() ) {
            try {
                // The node is stored both as the working selNode and as structSelNode; an
                // exception here is swallowed and selNode then keeps its previous value.
                view.selNode = view.structTree.getSelectionPath().getLastPathComponent();
                view.structSelNode = view.selNode;
            }
            catch( Exception e ) {
            }
            // regionMatches compares only the first 7 characters, so any label beginning with
            // "Channel", such as "Channel 0", takes this branch.
            if( view.selNode.toString().regionMatches( 0, "Channel", 0, 7 ) ) // Selected a channel button
            {   
                // The cast assumes a channel node is a DefaultMutableTreeNode holding a Channel
                // user object; chl stays on the view for later handlers.
                view.chl = ( Channel ) ( ( DefaultMutableTreeNode ) view.selNode ).getUserObject();
                int type = view.chl.getChannelType();
                // Selected a channel of type 3 or 4
                if( type == 3 ||
                    type == 4 ) {
                    // Both the type 3/4 branch and the other branch install a ChlSettingPanel for
                    // the channel and keep it in view.csp.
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
            }
            // Selected a HDD button        
            else if( view.selNode.toString().regionMatches( 0, "HDD", 0, 3 ) ) {
                // HDD nodes get a DrvSettingPanel, which is also stored in the static
                // RaidView.dsp.
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.getViewport().add( RaidView.dsp =
                new DrvSettingPanel( view.selNode, view.rv ) );
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }
            // Selected a No Drive button            
            else if( view.selNode.toString().regionMatches( 0, view.res.getString( "No Drive" ), 0, 8 ) ) {
                // The first 8 characters of the label and of the resource text must agree;
                // String.regionMatches returns false when either string is shorter than 8.
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.getViewport().add( new DrvSettingPanel( view.selNode, view.rv ) );
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }
            // Selected a Logical Drive button
            else if( view.selNode.toString().equals( view.res.getString( "Logical Drive" ) ) ) {
                // Exact equality is used here, unlike the prefix tests, so only a label identical
                // to the resource text opens the CreateLdPanel kept in view.cld.
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.getViewport().add( view.cld =
                new CreateLdPanel( view.selNode, view.rv ) );
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }
            // Selected a Logical Volume button
            else if( view.selNode.toString().equals( view.res.getString( "Logical Volume" ) ) ) {
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.getViewport().add( view.clv =
                new CreateLvPanel( view.selNode, view.rv ) );
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }
            // Selected a LD button 	
            else if( view.selNode.toString().regionMatches( 0, "LD", 0, 2 ) ) {
                // The user object must be a LogicalDrive or this cast throws ClassCastException,
                // which is not caught; view.compSts is passed to the drive and its getState() is
                // read below for the progress-tab test.
                view.ld = ( com.quadefen.raidclass.LogicalDrive ) ( ( javax.swing.tree.DefaultMutableTreeNode ) view.selNode ).getUserObject();
                view.ld.getCompletedStatus( view.compSts );
                System.out.println();
                // LD status 2; display ProgressPanel
                if( view.ld.getStatus() == 2 )
                {
                    // Status 2 replaces the whole content with a ProgressPanel built with the
                    // extra 0 argument and stored in RaidView.pp.
                    view.contentScrollPane.getViewport().removeAll();
                    view.contentScrollPane.getViewport().add( RaidView.pp =
                    new ProgressPanel( view.selNode, view.ld, view.rv, 0 ) );
                    view.contentScrollPane.revalidate();
                    view.contentScrollPane.repaint();
                }
                // Otherwise display LdPanel            
                else {
                    view.contentScrollPane.getViewport().removeAll();
                    // RaidView.ldp must be assigned here, before the progress tab is added below,
                    // because the tab goes into ldp's ldTabbedPane.
                    view.contentScrollPane.getViewport().add( RaidView.ldp =
                    new LdPanel( view.selNode, view.rv ) );
                    // LD status 0 with state flag 0x02 set; add a progress tab
                    if( view.ld.getStatus() == 0
                        && ( view.compSts.getState() & 2 ) == 2 ) {
                        // Bit 0x02 is tested alone: with status 0, a state of 3 (binary 11) gives
                        // 3 & 2 = 2 and adds the "Init. Status" tab, while a state of 1 gives 0
                        // and does not.
                        RaidView.pp = new ProgressPanel( view.selNode, view.ld, view.rv );
                        // The four inner panels of the tab are set to the same grey, RGB 212, 208,
                        // 200.
                        RaidView.pp.jPanel2.setBackground( new Color( 212, 208, 200 ) );
                        RaidView.pp.jPanel1.setBackground( new Color( 212, 208, 200 ) );
                        RaidView.pp.bevelPanel3.setBackground( new Color( 212, 208, 200 ) );
                        RaidView.pp.bevelPanel2.setBackground( new Color( 212, 208, 200 ) );
                        // When the size after the action equals the current capacity, for example
                        // both 500, the panel's canBut_create button is hidden.
                        if( view.ld.getSizeAfterAction() == view.ld.getCapacity() ) {
                            RaidView.pp.canBut_create.setVisible( false );
                        }
                        RaidView.ldp.ldTabbedPane.add( RaidView.pp, "Init. Status" );
                    }
                    view.contentScrollPane.revalidate();
                    view.contentScrollPane.repaint();
                }
            }
            // Selected a LV button        
            else if( view.selNode.toString().regionMatches( 0, "LV", 0, 2 ) ) {
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.getViewport().add( new LvPanel( view.selNode, view.rv ) );
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }
            // Selected a SAF-TE button          
            else if( view.selNode.toString().regionMatches( 0, "SAF-TE Management Devices", 0, 18 ) ) {
                // Only the first 18 characters, "SAF-TE Management ", are compared. The tree model
                // is left as it is; row 0 is expanded and row 1 selected, and the SaftePanel is
                // built from that new selection rather than from selNode.
                view.structTree.expandRow( 0 );
                view.structTree.setSelectionRow( 1 );
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.getViewport().add( RaidView.sp =
                new SaftePanel( view.structTree.getSelectionPath().getLastPathComponent() ) );
                // A fresh UpdateManagementDevicesPanel is stored in RaidView.ump each time a
                // device panel is shown; it is not added to the content pane here.
                RaidView.ump = new UpdateManagementDevicesPanel( view.rv );
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }
            // Selected a SES button          
            else if( view.selNode.toString().regionMatches( 0, "SES Management Devices", 0, 22 ) ) {
                // 22 characters is the full length of "SES Management Devices", so the label must
                // start with that whole text. The structure tree's model is replaced by entry 1 of
                // getSafteHash(); the temporary JTree is built only to obtain its model.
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
            // Select a SAF-TE logic unit node
            else if( ( ( DefaultMutableTreeNode ) view.selNode ).getUserObject() instanceof SAFTELogicalUnit ) {
                // A SAF-TE unit node is recognised by its user object, not its label, and only
                // after every earlier label test has failed; when getDevices() returns null the
                // content pane is left unchanged.
                System.out.println( "safte "
                    + ( ( SAFTELogicalUnit ) ( ( DefaultMutableTreeNode ) view.selNode ).getUserObject() ).getDevices() );
                if( ( ( SAFTELogicalUnit ) ( ( DefaultMutableTreeNode ) view.selNode ).getUserObject() ).getDevices()
                    != null ) {
                    view.contentScrollPane.getViewport().removeAll();
                    view.contentScrollPane.getViewport().add( RaidView.sp =
                    new SaftePanel( view.structTree.getSelectionPath().getLastPathComponent() ) );
                    RaidView.ump = new UpdateManagementDevicesPanel( view.rv );
                    view.contentScrollPane.revalidate();
                    view.contentScrollPane.repaint();
                }
            }
            // Selected a ID button            	                        
            else if( view.selNode.toString().regionMatches( 0, view.res.getString( "ID" ), 0, 2 )
                || view.selNode.toString().regionMatches( 0, view.res.getString( " ID" ), 0, 3 ) ) {
                // A label starting with the resource text for "ID" (2 characters) or for " ID" (3
                // characters) opens a LunMapPanel for the node.
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.getViewport().add( new LunMapPanel( view.selNode ) );
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }
            else if( view.selNode.toString().regionMatches( 0, view.res.getString( "All Drives" ), 0, 10 ) ) {
                // All Drives shows the view's contTree itself, reloaded from getAllDrvsHash for
                // this node with row 0 selected, instead of a separate panel.
                view.contTree.setModel( new JTree( view.getAllDrvsHash( view.selNode ) ).getModel() );
                view.contTree.setSelectionRow( 0 );
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.getViewport().add( view.contTree );
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }
            else {
                // Any other label empties the content pane.
                view.contentScrollPane.getViewport().removeAll();
                view.contentScrollPane.revalidate();
                view.contentScrollPane.repaint();
            }
        }
        view.structTree.setCursor( new Cursor( Cursor.DEFAULT_CURSOR ) );
    }

}
