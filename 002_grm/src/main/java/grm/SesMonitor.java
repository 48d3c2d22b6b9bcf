/*
 * Polls one device every five seconds on its own thread and mirrors its SES logical units into the
 * Swing frame. Each pass clears the device's logical unit pool, has the agent re-read it, and
 * counts the units whose type code is 4. The count is then handed to the event thread through
 * invokeAndWait. There, a changed count rebuilds the navigation and structure trees and recreates
 * any visible panel views; an unchanged count only refreshes the structure tree when "SES
 * Management Devices" is selected. The thread ends once the frame's sesMonitor no longer refers to
 * this instance, or on interrupt.
 */
package grm;

import com.quadefen.raidclass.Agent;
import com.quadefen.raidclass.Device;
import com.quadefen.raidclass.job.job;

import java.util.Vector;

import javax.swing.JTree;

public class SesMonitor implements Runnable {
	Agent	agent		= null;
	Device	device		= null;
	GrmFrame	grmFrame	= null;
	/**
	 * Last count seen, starting at 0, so the first pass that finds any type-4 unit triggers a full
	 * rebuild, while a first pass finding none does not.
	 */
	int		sesCount	= 0;
	
	public SesMonitor(Device device, GrmFrame grmFrame) {
		this.device = device;
		agent = device.agent;
		this.grmFrame = grmFrame;
	}

	public void run() {
		try {
			while (true) {
				Thread.sleep(5000);
				// Comparing identity lets the loop stop when a newer monitor replaces this one,
				// even if no interrupt reaches it.
				if (grmFrame.sesMonitor != this)	// disconnected (an interrupt may have been taken by a sleep it called)
					return;
				//release the current logical units before reading them again
				for (int i = 0 ; device.logicalUnitPool != null && i < device.logicalUnitPool.length ; i++){
					if (device.logicalUnitPool[i] != null){
						device.logicalUnitPool[i].removeAllDevices();
						device.logicalUnitPool[i] = null;
					}
				}
				// The pool stays null if the re-read below throws, so the count on that pass is
				// skipped and the next pass starts from an empty pool again.
				device.logicalUnitPool = null;	
				try {
					// The raw data is fetched before createSafteObject runs; the count below reads
					// whatever pool these two calls leave behind.
					agent.getAllSafteDevices(new job(), device, device.getMyRawData());
					device.createSafteObject();

					int i, tmp = 0;
					for (i = 0; device.logicalUnitPool != null && i < device.logicalUnitPool.length; i++) {
						// For example, units with type codes 4, 0, 4 give a count of 2.
						if (device.logicalUnitPool[i].getTypeCode() == 4) {
							tmp++;
						}
					}
					if (GrmFrame.rv != null){
						GrmFrame.rv.getSafteHash();
					}
					// Copied into a final local so the anonymous Runnable can capture it.
					final int count = tmp;
					// Blocks this thread until the UI update finishes, so the next five-second
					// wait starts only afterwards.
					javax.swing.SwingUtilities.invokeAndWait(new Runnable() {
					GrmFrame grmFrame = SesMonitor.this.grmFrame;
					public void run() {
					try {
					if (grmFrame.sesMonitor != SesMonitor.this)	// disconnected while this waited
						return;
					// For example, with sesCount 1 and count 2 this prints "ses update 1->2" and
					// stores 2.
					if (sesCount != count) {
						System.out.println("ses update " + sesCount + "->" + count);
						sesCount = count;
						if (GrmFrame.rv != null) {
							GrmFrame.rv.getSafteHash();

							GrmFrame.rv.initNavigateTree();
							
							GrmFrame.rv.naviTree.setSelectionRow(0);
							GrmFrame.rv.contentScrollPane.getViewport().removeAll();
							GrmFrame.rv.contentScrollPane.getViewport().add(GrmFrame.rv.contPanel, null);
							
							// A tree built from an empty Vector supplies an empty model, clearing
							// the structure view.
							GrmFrame.rv.structTree.setModel(new JTree(new Vector()).getModel());
							GrmFrame.rv.structTree.setSelectionRow(0);
							
							GrmFrame.rv.contentScrollPane.getViewport().removeAll();
							GrmFrame.rv.contentScrollPane.getViewport().add(GrmFrame.rv.introPane, null);
							GrmFrame.rv.contentScrollPane.revalidate();
							GrmFrame.rv.contentScrollPane.repaint();
							
							if (device.getControllerClass() == 1) {
								GrmFrame.rv.ubp = new UpdateBoardInfoPane(GrmFrame.rv);
							}
						}
						//panel view
						if (this.grmFrame.pv != null)	{
							// Only a visible view is replaced with a fresh instance built from the
							// re-read device, then retiled; a hidden view keeps its old instance.
							if (this.grmFrame.pv.isVisible()) {
								this.grmFrame.desktop.remove(this.grmFrame.pv);
								this.grmFrame.desktop.add(this.grmFrame.pv = new PanelView(this.grmFrame));
								this.grmFrame.desktop.getDesktopManager().activateFrame(this.grmFrame.pv);
								this.grmFrame.butTile_actionPerformed(null);
								this.grmFrame.desktop.revalidate();
								this.grmFrame.desktop.repaint();
							}
						}	
						//panel view  1
				    	if (this.grmFrame.pv1 != null){
				    		if (this.grmFrame.pv1.isVisible()){
				    			this.grmFrame.desktop.remove(this.grmFrame.pv1);
				    			this.grmFrame.desktop.add(this.grmFrame.pv1 = new PanelView1(this.grmFrame));	
								this.grmFrame.desktop.getDesktopManager().activateFrame(this.grmFrame.pv1); 
								this.grmFrame.butTile_actionPerformed(null);
								this.grmFrame.desktop.revalidate();
								this.grmFrame.desktop.repaint(); 
				    		}
				    	}
				    	//panel view2
				    	if (this.grmFrame.pv2 != null){ 
				    		if (this.grmFrame.pv2.isVisible()){
				    			this.grmFrame.desktop.remove(this.grmFrame.pv2);
				    			this.grmFrame.desktop.add(this.grmFrame.pv2 = new PanelView2(this.grmFrame));	
								this.grmFrame.desktop.getDesktopManager().activateFrame(this.grmFrame.pv2); 
								this.grmFrame.butTile_actionPerformed(null);
								this.grmFrame.desktop.revalidate();
								this.grmFrame.desktop.repaint();
				    		}
				    	}
				    	//panel view3
				    	if (this.grmFrame.pv3 != null){ 
				    		if (this.grmFrame.pv3.isVisible()){
				    			this.grmFrame.desktop.remove(this.grmFrame.pv3);
				    			this.grmFrame.desktop.add(this.grmFrame.pv3 = new PanelView3(this.grmFrame));	
								this.grmFrame.desktop.getDesktopManager().activateFrame(this.grmFrame.pv3); 
								this.grmFrame.butTile_actionPerformed(null);
								this.grmFrame.desktop.revalidate();
								this.grmFrame.desktop.repaint(); 
				    		}
				    	}
				    	//panel view4
				    	if(this.grmFrame.pv4 != null){
				    		if (this.grmFrame.pv4.isVisible()) {
				    			this.grmFrame.desktop.remove(this.grmFrame.pv4);
				    			this.grmFrame.desktop.add(this.grmFrame.pv4 = new PanelView4(this.grmFrame));	
								this.grmFrame.desktop.getDesktopManager().activateFrame(this.grmFrame.pv4); 
								this.grmFrame.butTile_actionPerformed(null);
								this.grmFrame.desktop.revalidate();
								this.grmFrame.desktop.repaint(); 
				    		}
				    	}
					} else if (GrmFrame.rv != null) {
						// Count unchanged: the structure tree is reloaded from the second entry of
						// getSafteHash only while that node is selected.
						if (GrmFrame.rv.naviTree.getSelectionPath().getLastPathComponent().toString()
								.equals("SES Management Devices")) {
							GrmFrame.rv.structTree.setModel(new JTree(
									GrmFrame.rv.getSafteHash()[1]).getModel());
							GrmFrame.rv.structTree.expandRow(0);
						}

					}
					} catch (Exception e) {
						e.printStackTrace();
					}
					}
					});
				} catch (InterruptedException ex) {
					// An interrupt during invokeAndWait ends the thread.
					return;
				} catch (Exception ex) {
					// Any other failure is printed and polling continues on the next pass.
					ex.printStackTrace();
				}
			}
		} catch (InterruptedException ex) {
			// An interrupt during the sleep ends the thread.
			return;
		}
	}

}
